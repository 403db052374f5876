package pritenix.webomt.client.online.autostart;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;

import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;
import pritenix.webomt.client.gui.dialogs.BasicDialog;
import pritenix.webomt.client.help.HelpSupport;
import pritenix.webomt.online.OnlineAutoStart;

public class AutostartEditorDialog extends BasicDialog {

	/** Creates an element dialog with FRAME as parent. */
	public AutostartEditorDialog(JFrame ParentFrame) {
		super(ParentFrame);
		Init();
	}

	/** Creates an element dialog with DIALOG as parent. */
	public AutostartEditorDialog(JDialog ParentDialog) {
		super(ParentDialog);
		Init();
	}

	/** Sets the context for the dialog. */
	public void SetContext(OnlineAutoStart Con) {
		// Packs again so the dialog resizes to fit the new context.
		OAutostartEditor.SetContext(Con);
		pack();
	}

	/** Gets the dialog context. */
	public OnlineAutoStart GetContext() {
		return OAutostartEditor.GetContext();
	}

	/**
	 * Sets the source component of an key listener.
	 * 
	 * @arg Comp the component that generates events
	 */
	public void SetKeyListenerSource(Component Comp) {
		OAutostartEditor.SetKeyListenerSource(Comp);
	}

	/** Adds the autostart editor into container. */
	protected void AddComponentsToMainPanel(JPanel MainPanel) {
		GridBagLayout MainLayout = new GridBagLayout();
		GridBagConstraints GbConstraints = new GridBagConstraints();

		MainPanel.setLayout(MainLayout);

		GbConstraints.fill = GridBagConstraints.BOTH;
		GbConstraints.weightx = 0.0;
		GbConstraints.weighty = 0.0;

		// put the editor at top most left
		GbConstraints.gridx = 0;
		GbConstraints.gridy = 0;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 1.0;
		GbConstraints.weighty = 1.0;
		GbConstraints.insets.top = 0;
		GbConstraints.insets.left = 0;
		GbConstraints.insets.bottom = 0;
		GbConstraints.insets.right = 0;

		OAutostartEditor = new AutostartEditor();
		// The dialog itself supplies the key events for the editor.
		OAutostartEditor.SetKeyListenerSource(this);
		MainLayout.addLayoutComponent(OAutostartEditor, GbConstraints);
		MainPanel.add(OAutostartEditor);
	}

	private void Init() {
		// dialog with no header
		SetHeaderVisible(false);

		setResizable(true);
		// Fixed screen offset in pixels from the top left corner.
		setLocation(50, 50);
		// The title must be set before pack so its width is included in the layout.
		InitLanguage(Locale.getDefault());
		pack();

		// init help system
		JButton HelpButton = GetHelpButtonInstance();
		// "online_auto_edit" is the help topic bound to this dialog's help button.
		HelpSupport.AddHelp(this, HelpButton, "online_auto_edit");
	}

	private void InitLanguage(Locale LangLocale) {
		setLocale(LangLocale);
		ResourceBundle TextBundle = null;

		try {
			// When the bundle is missing, TextBundle stays null and GetText is given the fallback
			// title.
			TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
		} catch (MissingResourceException Exc) {
			if (Main.MainLogger != null && Main.MainLogger.isWarnEnabled())
				Main.MainLogger.warn("Missing language file: ", Exc);
		}

		setTitle(LanguageLoader.GetText(TextBundle, "title.editordialog", "Text properties"));
	}

	private AutostartEditor OAutostartEditor;

	private static final String LANG_RESOURCE = "language/webomt/online/AutostartBundle";
}
