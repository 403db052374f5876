/*
 * Shows a caller-supplied JTree as a read-only preview inside a resizable dialog. The base
 * dialog's main panel gets a single scroll pane from AddComponentsToMainPanel, and each
 * constructor then puts the tree into that pane. Titles and the close button text are loaded from
 * a resource bundle at construction and reloaded whenever the locale changes.
 */
package pritenix.webomt.client.gui.dialogs;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;

import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;

/** Class OmtTreePreviewDialog is responsible for gui showing preview of a datasheet in tree-like view
 */
public class OmtTreePreviewDialog extends BasicDialog
{
	//Scroll pane holding the omt tree
	private JScrollPane TreePane;

	//language resources
	private static final String LANG_RESOURCE="language/webomt/OmtTreePreviewDialogBundle";


	public OmtTreePreviewDialog(JFrame ParentFrame, JTree OMTTree)
	{
		super(ParentFrame);

		this.InitLanguage(Locale.getDefault());

		setSize(400, 500);
		setResizable(true);
		// Offsets the dialog 50 pixels right and down from the parent's top-left corner.
		setLocation(ParentFrame.getX() + 50, ParentFrame.getY() + 50);

		// Hides the header and the confirm and help buttons, which leaves the cancel button
		// labelled as Close.
		this.SetHeaderVisible(false);
		this.SetConfirmButtonVisible(false);
		this.SetHelpButtonVisible(false);

		// TreePane is assigned only in AddComponentsToMainPanel, so that method must already have
		// run here or this line throws a NullPointerException.
		this.TreePane.setViewportView(OMTTree);
	}

	public OmtTreePreviewDialog(JDialog ParentDialog, JTree OMTTree)
	{
		super(ParentDialog);

		this.InitLanguage(Locale.getDefault());

		setSize(400, 500);
		setResizable(true);
		setLocation(ParentDialog.getX() + 50, ParentDialog.getY() + 50);

		this.SetHeaderVisible(false);
		this.SetConfirmButtonVisible(false);
		this.SetHelpButtonVisible(false);

		this.TreePane.setViewportView(OMTTree);
	}

	public void LocaleHasChanged(Locale NewLocale)
	{
		super.LocaleHasChanged(NewLocale);

		// A null locale keeps the current texts.
		if(NewLocale != null)
			this.InitLanguage(NewLocale);
	}

	protected void AddComponentsToMainPanel(JPanel MainPanel)
	{
		GridBagLayout MainLayout = new GridBagLayout();
		GridBagConstraints GbConstraints = new GridBagConstraints();

		MainPanel.setLayout(MainLayout);

		// Fill BOTH with both weights at 1.0 lets the scroll pane take all extra space when the
		// dialog is resized, with a 12 pixel margin on every side.
		GbConstraints.fill = GridBagConstraints.BOTH;
		GbConstraints.weightx = 1.0;
		GbConstraints.weighty = 1.0;
		GbConstraints.gridx = 0;
		GbConstraints.gridy = 0;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.insets.top = 12;
		GbConstraints.insets.left = 12;
		GbConstraints.insets.bottom = 12;
		GbConstraints.insets.right = 12;

		this.TreePane = new JScrollPane();

		MainLayout.setConstraints(this.TreePane,GbConstraints);
		MainPanel.add(this.TreePane);
	}

	private void InitLanguage(Locale LangLocale)
	{
		this.setLocale(LangLocale);

		ResourceBundle TextBundle = null;

		try
		{
			// If the bundle is missing, TextBundle stays null and is passed to GetText along with
			// the English default.
			TextBundle = ResourceBundle.getBundle(this.LANG_RESOURCE,LangLocale);
		}
		catch(MissingResourceException Exc)
		{
			// MainLogger may be null, so it is checked before logging.
			if(Main.MainLogger != null && Main.MainLogger.isWarnEnabled())
				Main.MainLogger.warn("Missing language file: ",Exc);
		}

		this.setTitle(LanguageLoader.GetText(TextBundle,"title.preview","DB Preview"));
		this.SetCancelButtonText(LanguageLoader.GetText(TextBundle,"label.button.close","Close"));
	}
}
