/*
 * Swing panel with two checkboxes that edit the reference-spectrum flags of a GraphDisplaySettings
 * object. One checkbox shows the reference spectrum in addition to the data; the other shows only
 * the reference spectrum. The constructor creates the checkboxes, localizes their texts, then
 * loads default settings. SetDisplaySettings copies both flags into the checkboxes and keeps the
 * given object. GetDisplaySettings writes the checkbox states back into that same object and
 * returns it. The two flags are stored separately, and the panel does not stop both from being
 * checked.
 */
package pritenix.webomt.client.gui.dialogs.panes;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.data.template.DisplaySettingsFactory;
import pritenix.webomt.data.template.GraphDisplaySettings;

/**
 * <p>Title: DiagramReferenceSpectrumPanel</p>
 * <p>Description: Panel to provide some common settings to define a diagram's
 * reference spectrum display.</p>
 */
public class DiagramReferenceSpectrumPanel extends JPanel
{
	
	/**
	 * //////////////////////////////////////////////////////////////////////////
	 * PUBLIC METHODS
	 * //////////////////////////////////////////////////////////////////////////
	 */
	
	/**
	 * Standard constructor.
	 */
	public DiagramReferenceSpectrumPanel()
	{
		Init();
	}
	
	//**************************************************************************
	/**
	 * A new instance of GraphDisplaySettings is set to this panel.<br>
	 * If Settings null, a default instance of the GraphDisplaySettings is retrieved
	 * from the DisplaySettingsFactory.
	 * @param Settings The GraphDisplaySettings to set.
	 */
	public void SetDisplaySettings(GraphDisplaySettings Settings)
	{
		// A null argument is replaced by the factory default. A given object is kept by reference,
		// so a later GetDisplaySettings call changes the caller's instance.
		if (Settings == null)
		{
			DSettings = DisplaySettingsFactory.GetDefaultGraphDisplaySettings(1);
		}
		else
		{
			DSettings = Settings;
		}
		
		CheckBoxShowRefSpectrum.setSelected(DSettings.isShowReferenceSpectrum());
		CheckBoxShowOnlyRefSpectrum.setSelected(DSettings.isShowOnlyReferenceSpectrum());
	}
	//**************************************************************************
	
	//**************************************************************************
	/**
	 * The current instance of GraphDisplaySettings is returned.
	 * @return The current instance of GraphDisplaySettings.
	 */
	public GraphDisplaySettings GetDisplaySettings()
	{
		// Only the two reference-spectrum flags are written. Every other field of the object keeps
		// the value it had when it was passed in.
		DSettings.setShowReferenceSpectrum(CheckBoxShowRefSpectrum.isSelected());
		DSettings.setShowOnlyReferenceSpectrum(CheckBoxShowOnlyRefSpectrum.isSelected());
		return DSettings;
	}
	//**************************************************************************
	
	//**************************************************************************
	/**
	 * Inits all components needed for the panel.
	 */
	private void Init()
	{
		// CreateLayout must run first, because InitLanguage sets texts on the checkboxes it
		// creates and SetDisplaySettings sets their states.
		CreateLayout();
		InitLanguage(Locale.getDefault());
		// Passing null loads defaults, so a panel used without SetDisplaySettings still has an
		// object for GetDisplaySettings to fill.
		SetDisplaySettings(null);
	}
	//**************************************************************************
	
	//**************************************************************************
	/**
	 * Sets the current language.
	 */
	private void InitLanguage(Locale LangLocale)
	{
		setLocale(LangLocale);
		ResourceBundle TextBundle = null;
		
		try
		{
			// A missing bundle is logged and leaves TextBundle null. The GetText calls below
			// receive the English texts as their fallback argument.
			TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
		}
		catch (MissingResourceException Exc)
		{
			if (Logger != null && Logger.isWarnEnabled())
				Logger.warn("Missing language file: ", Exc);
		}
		
		CheckBoxShowRefSpectrum.setText(LanguageLoader.GetText(TextBundle, "label.check.show_ref", "Show additionally reference spectrum"));
		CheckBoxShowOnlyRefSpectrum.setText(LanguageLoader.GetText(TextBundle, "label.check.show_onlyref", "Show only reference spectrum"));
	}
	//**************************************************************************
	
	//**************************************************************************
	/**
	 * Creates all gui components with its settings.
	 */
	private void CreateLayout()
	{
		//////////////////////////////////////////////////////////////////////////
		// Set the layout's configuration.
		//////////////////////////////////////////////////////////////////////////
		GridBagLayout MainLayout = new GridBagLayout();
		// The layout is a single column with two left-aligned checkboxes at their natural size, 6
		// pixels apart. One constraints object is reused because GridBagLayout keeps its own copy
		// for each component.
		GridBagConstraints GbConstraints = new GridBagConstraints();
		
		//////////////////////////////////////////////////////////////////////////
		// Create the panel.
		//////////////////////////////////////////////////////////////////////////
		// set the layout.
		this.setLayout(MainLayout);
		
		//////////////////////////////////////////////////////////////////////////
		// show reference spectrum:
		//////////////////////////////////////////////////////////////////////////
		GbConstraints.gridx = 0;
		GbConstraints.gridy = 0;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0.0;
		GbConstraints.weighty = 0.0;
		GbConstraints.insets.top = 0;
		GbConstraints.insets.left = 0;
		GbConstraints.insets.bottom = 6;
		GbConstraints.insets.right = 0;
		GbConstraints.fill = GridBagConstraints.NONE;
		GbConstraints.anchor = GridBagConstraints.WEST;
		// The checkbox fields are null until this point, so CreateLayout must run before any
		// method that touches them.
		CheckBoxShowRefSpectrum = new JCheckBox();
		MainLayout.addLayoutComponent(CheckBoxShowRefSpectrum, GbConstraints);
		add(CheckBoxShowRefSpectrum);
		
		//////////////////////////////////////////////////////////////////////////
		// show only reference spectrum:
		//////////////////////////////////////////////////////////////////////////
		GbConstraints.gridx = 0;
		GbConstraints.gridy = 1;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0.0;
		GbConstraints.weighty = 0.0;
		GbConstraints.insets.top = 6;
		GbConstraints.insets.left = 0;
		GbConstraints.insets.bottom = 0;
		GbConstraints.insets.right = 0;
		GbConstraints.fill = GridBagConstraints.NONE;
		GbConstraints.anchor = GridBagConstraints.WEST;
		CheckBoxShowOnlyRefSpectrum = new JCheckBox();
		MainLayout.addLayoutComponent(CheckBoxShowOnlyRefSpectrum, GbConstraints);
		add(CheckBoxShowOnlyRefSpectrum);
	}
	//**************************************************************************
	
	/**
	 * //////////////////////////////////////////////////////////////////////////
	 * MEMBERS
	 * //////////////////////////////////////////////////////////////////////////
	 */
	
	// Our GraphDisplaySettings instance:
	private GraphDisplaySettings DSettings;
	
	// GUI components to provide the specified design:
	private JCheckBox CheckBoxShowRefSpectrum;
	private JCheckBox CheckBoxShowOnlyRefSpectrum;
	
	// Our own little logger:
	private static Log Logger = LogFactory.getLog("omt");
	/**
	 * Same bundle name as DiagramLineStylePanel uses for its texts.
	 */
	private static final String LANG_RESOURCE = "language/webomt/DiagramViewPanelBundle";
}
