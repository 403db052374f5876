/*
 * Builds a modal wizard dialog with a replaceable content panel on top, a separator, and a bottom
 * bar holding Home, a progress field with a Stop button, Back, Next, Finish, Cancel and Help. Both
 * constructors call Init, which creates a placeholder content panel, lays everything out, applies
 * texts for the default locale and then packs, so the buttons exist before any text is set.
 * Callers drive the wizard through the StdReportWizard methods: they swap the content panel,
 * toggle buttons and register one ActionListener that receives every button's click and tells them
 * apart by the WIZARD_* action commands. Locale changes arrive through LocaleHasChanged, and
 * Ctrl+Alt+L lets the user pick a new language at runtime.
 */
package pritenix.webomt.client.gui.dialogs;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

import pritenix.components.status.StatusField;
import pritenix.tools.language2.LocaleControl;
import pritenix.tools.language2.LocaleListener;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;
import pritenix.webomt.client.gui.ProgressField;
import pritenix.webomt.client.gui.StandardTexts;

/**
 * All seven buttons and the progress field are created inside CreateLayout during Init, so every
 * setter and getter below relies on construction having finished; after that none of them is null.
 */
public class WizardDialog extends JDialog implements LocaleListener, StdReportWizard
{

	/**
	 * Contains the wizard specific content.
	 */
	private JPanel MainPanel;

	/**
	 * The home button.
	 */
	private JButton ButtonHome;

	/**
	 * The back button.
	 */
	private JButton ButtonBack;

	/**
	 * The next button.
	 */
	private JButton ButtonNext;

	/**
	 * The finish button.
	 */
	private JButton ButtonFinish;

	/**
	 * The cancel button.
	 */
	private JButton ButtonCancel;

	/**
	 * The help button.
	 */
	private JButton ButtonHelp;

	/**
	 * The stop button.
	 */
	private JButton ButtonStop;

	/**
	 * The bar for the progress.
	 */
	private ProgressField ProgressF;

	/**
	 * Base name passed to ResourceBundle.getBundle in InitLanguage; the usual bundle lookup tries
	 * the locale-specific variants first and then falls back toward the base bundle.
	 */
	private static final String LANG_RESOURCE = "language/webomt/BasicDialogBundle";

	/**
	 * Passing true makes the dialog modal, so setVisible(true) blocks the caller until the dialog
	 * is hidden.
	 */
	public WizardDialog(JFrame ParentFrame)
	{
		super(ParentFrame, true);
		Init();
	}

	/**
	 * Same as the frame constructor, but owned by another dialog, so a wizard can open on top of a
	 * modal dialog.
	 */
	public WizardDialog(JDialog ParentDialog)
	{
		super(ParentDialog, true);
		Init();
	}

	@Override
	public void LocaleHasChanged(Locale NewLocale)
	{
		// A null locale is ignored and the current texts stay as they are.
		if (NewLocale != null)
			InitLanguage(NewLocale);
	}

	/**
	 * One listener is registered on all seven buttons, so it must switch on getActionCommand
	 * (WIZARD_HOME, WIZARD_BACK, WIZARD_NEXT, WIZARD_FINISH, WIZARD_CANCEL, WIZARD_HELP,
	 * WIZARD_STOP). Null is ignored; registering the same listener twice makes Swing call it twice
	 * per click.
	 */
	@Override
	public void AddActionListener(ActionListener ActList)
	{
		if (ActList != null)
		{
			ButtonHome.addActionListener(ActList);
			ButtonBack.addActionListener(ActList);
			ButtonCancel.addActionListener(ActList);
			ButtonFinish.addActionListener(ActList);
			ButtonHelp.addActionListener(ActList);
			ButtonNext.addActionListener(ActList);
			ButtonStop.addActionListener(ActList);
		}
	}

	/**
	 * Swaps the content panel in place: the old panel's constraints are read, the old panel is
	 * removed and the new one is added under the same constraints, so it takes row 0 with 12-pixel
	 * insets and fills that cell. Null is ignored, and nothing changes unless the content pane
	 * still uses a GridBagLayout.
	 */
	@Override
	public void SetMainPanel(JPanel NewMainPanel)
	{
		if (NewMainPanel != null)
		{
			LayoutManager LayoutM = getContentPane().getLayout();
			if (LayoutM instanceof GridBagLayout)
			{
				GridBagLayout MasterLayout = (GridBagLayout)LayoutM;

				// The constraints must be read before remove, because GridBagLayout discards a
				// component's constraints when that component is removed from the container.
				GridBagConstraints GbConstraints = MasterLayout.getConstraints(MainPanel);
				getContentPane().remove(MainPanel);

				MainPanel = NewMainPanel;
				MasterLayout.setConstraints(MainPanel, GbConstraints);
				getContentPane().add(MainPanel);
				// validate lays the new panel out within the current dialog size; the dialog is
				// not packed again here.
				validate();
				repaint();
			}
		}
	}

	@Override
	public void SetHomeButtonEnabled(boolean bEnable)
	{
		ButtonHome.setEnabled(bEnable);
	}

	@Override
	public void SetBackButtonEnabled(boolean bEnable)
	{
		ButtonBack.setEnabled(bEnable);
	}

	@Override
	public void SetNextButtonEnabled(boolean bEnable)
	{
		ButtonNext.setEnabled(bEnable);
	}

	/**
	 * Stop starts disabled (see CreateProgressPanel), so callers enable it while work is running.
	 */
	@Override
	public void SetStopButtonEnabled(boolean bEnable)
	{
		ButtonStop.setEnabled(bEnable);
	}

	@Override
	public void SetFinishButtonEnabled(boolean bEnable)
	{
		ButtonFinish.setEnabled(bEnable);
	}

	@Override
	public void SetHelpButtonEnabled(boolean bEnable)
	{
		ButtonHelp.setEnabled(bEnable);
	}

	@Override
	public void SetCancelButtonEnabled(boolean bEnable)
	{
		ButtonCancel.setEnabled(bEnable);
	}

	/**
	 * GridBagLayout skips invisible components, so hiding Help collapses its column and the
	 * remaining buttons close up at the right edge.
	 */
	@Override
	public void SetHelpButtonVisible(boolean bVisible)
	{
		ButtonHelp.setVisible(bVisible);
	}

	/**
	 * The getters return the live buttons, so anything a caller changes on them (text, icon,
	 * listeners) shows directly in the dialog.
	 */
	@Override
	public JButton GetNextButtonInstance()
	{
		return ButtonNext;
	}

	@Override
	public JButton GetBackButtonInstance()
	{
		return ButtonBack;
	}

	@Override
	public JButton GetFinishButtonInstance()
	{
		return ButtonFinish;
	}

	@Override
	public JButton GetHomeButtonInstance()
	{
		return ButtonHome;
	}

	@Override
	public JButton GetStopButtonInstance()
	{
		return ButtonStop;
	}

	@Override
	public JButton GetHelpButtonInstance()
	{
		return ButtonHelp;
	}

	@Override
	public JButton GetCancelButtonInstance()
	{
		return ButtonCancel;
	}

	/**
	 * Returns the panel last passed to SetMainPanel, or the empty placeholder created in Init.
	 */
	@Override
	public JPanel GetWizardPanel()
	{
		return MainPanel;
	}

	@Override
	public void SetTitle(String szTitle)
	{
		setTitle(szTitle);
	}

	/**
	 * Stand-alone preview: opens the dialog over a frame that is never shown, with a blue panel in
	 * place of wizard content and Help hidden.
	 */
	public static void main(String[] aszArgs)
	{
		try
		{
			// If the system look and feel cannot be set, the exception is swallowed and the
			// default look and feel stays.
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		}
		catch (Exception Exc)
		{
		}

		JFrame TestFrame = new JFrame("Test");
		TestFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

		WizardDialog TestDialog = new WizardDialog(TestFrame);
		JPanel TextPanel = new JPanel();

		TextPanel.setBackground(Color.BLUE);
		TextPanel.setSize(700, 700);

		TestDialog.SetMainPanel(TextPanel);

		TestDialog.SetHelpButtonVisible(false);
		// Because the dialog is modal, this call blocks until the dialog is hidden.
		TestDialog.setVisible(true);
	}

	private void Init()
	{
		// getParent returns the owner passed to the constructor, so the dialog opens offset from
		// it; an owner at (100, 80) puts the wizard at (150, 130).
		setLocation(getParent().getX() + 50, getParent().getY() + 50);
		setResizable(false);
		setDefaultCloseOperation(HIDE_ON_CLOSE);

		// Must exist before CreateLayout, which registers this placeholder in row 0; SetMainPanel
		// later reads its constraints to place a replacement.
		MainPanel = new JPanel();

		CreateLayout();
		// Must follow CreateLayout, since the buttons it labels are created there, and precede
		// pack so the preferred sizes include the texts.
		InitLanguage(Locale.getDefault());
		pack();

		// Ctrl and Alt are combined into one modifier mask; the false passed below makes the
		// shortcut fire on key press rather than release.
		int nModifiers = 0;
		nModifiers |= InputEvent.CTRL_MASK;
		nModifiers |= InputEvent.ALT_MASK;

		KeyStroke LanguageKStroke = KeyStroke.getKeyStroke(KeyEvent.VK_L, nModifiers, false);

		// Ctrl+Alt+L lets the user switch the language at runtime.
		Action LanguageAction = new AbstractAction()
		{

			@Override
			public void actionPerformed(ActionEvent Evt)
			{
				String szLanguageCode = JOptionPane.showInputDialog(new JFrame(), "New language (en, de, it, ...):", "Language", JOptionPane.PLAIN_MESSAGE);
				// Cancelling the input dialog returns null, and blank input is ignored. The trim
				// is only used for that check: the comparison below uses the raw text against the
				// lowercase codes from getISOLanguages, so "de" matches while "DE" or " de"
				// changes nothing.
				if (szLanguageCode != null && !szLanguageCode.trim().equals(""))
				{
					String[] aszAll = Locale.getISOLanguages();
					for (int nCount = 0; nCount < aszAll.length; nCount++)
					{
						if (aszAll[nCount].equals(szLanguageCode))
						{
							// The JVM default locale is set first so later bundle lookups use it,
							// then LocaleControl.ChangeLocale receives the same locale; return
							// ends the search after the first match.
							Locale.setDefault(new Locale(szLanguageCode));
							LocaleControl.ChangeLocale(new Locale(szLanguageCode));
							return;
						}
					}
				}
			}

		};

		// WHEN_IN_FOCUSED_WINDOW makes the shortcut work whichever component in the dialog has
		// focus; the "LANGUAGE" key ties the input map entry to the action registered in the
		// action map.
		getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(LanguageKStroke, "LANGUAGE");
		getRootPane().getActionMap().put("LANGUAGE", LanguageAction);
	}

	/**
	 * Initialises all user interface elements with a specific locale.
	 * 
	 * @param LangLocale The locale that will be used for retrieving the language text resources.
	 */
	private void InitLanguage(Locale LangLocale)
	{
		// The dialog's own locale is updated together with the texts.
		setLocale(LangLocale);
		ResourceBundle TextBundle = null;
		try
		{
			TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
		}
		catch (MissingResourceException Exc)
		{
			// A missing bundle is logged only when a logger exists and warnings are enabled;
			// TextBundle then stays null and is still handed to LanguageLoader.GetText along with
			// each English fallback text.
			if (Main.MainLogger != null && Main.MainLogger.isWarnEnabled())
			{
				Main.MainLogger.warn("Missing language file: ", Exc);
			}
		}

		ButtonHome.setText(LanguageLoader.GetText(TextBundle, "label.button.home", "Home"));
		ButtonBack.setText(LanguageLoader.GetText(TextBundle, "label.button.back", "Back"));
		ButtonNext.setText(LanguageLoader.GetText(TextBundle, "label.button.next", "Next"));
		// The Stop button is labelled from the "label.button.cancel" key, while the Cancel button
		// gets the shared CLOSE text from StandardTexts.
		ButtonStop.setText(LanguageLoader.GetText(TextBundle, "label.button.cancel", "Cancel"));
		ButtonFinish.setText(LanguageLoader.GetText(TextBundle, "label.button.finish", "Finish"));
		ButtonCancel.setText(StandardTexts.GetText(StandardTexts.CLOSE));
		ButtonHelp.setText(LanguageLoader.GetText(TextBundle, "label.button.help", "Help"));
	}

	/**
	 * Creates the layout for this dialog.
	 */
	private void CreateLayout()
	{
		// The content pane is one column of three rows: row 0 holds the content panel and is the
		// only cell with weighty 1, so it alone takes extra height; row 1 holds the separator and
		// row 2 the button bar. One GridBagConstraints object is reused, which works because
		// setConstraints stores a copy, so later changes to its fields do not affect components
		// already placed.
		GridBagLayout MasterLayout = new GridBagLayout();
		GridBagConstraints GbConstraints = new GridBagConstraints();

		getContentPane().setLayout(MasterLayout);

		GbConstraints.gridx = 0;
		GbConstraints.gridy = 0;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;

		GbConstraints.weightx = 1.0;
		GbConstraints.weighty = 1.0;

		// Define insets to keep a distance from the dialog's borders.
		GbConstraints.insets.top = 12;
		GbConstraints.insets.left = 12;
		GbConstraints.insets.bottom = 12;
		GbConstraints.insets.right = 12;

		GbConstraints.anchor = GridBagConstraints.CENTER;
		GbConstraints.fill = GridBagConstraints.BOTH;

		MasterLayout.setConstraints(MainPanel, GbConstraints);
		getContentPane().add(MainPanel);

		GbConstraints.gridx = 0;
		GbConstraints.gridy = 1;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;

		GbConstraints.weightx = 0.0;
		GbConstraints.weighty = 0.0;

		// Define insets to keep a distance from the dialog's borders.
		GbConstraints.insets.top = 0;
		// Left and right insets of 12 keep the separator in line with the edges of the content
		// panel, with no vertical gap above or below.
		GbConstraints.insets.left = 12;
		GbConstraints.insets.bottom = 0;
		GbConstraints.insets.right = 12;

		GbConstraints.anchor = GridBagConstraints.SOUTH;
		GbConstraints.fill = GridBagConstraints.HORIZONTAL;

		JSeparator ButtonSeparator = new JSeparator(SwingConstants.HORIZONTAL);

		MasterLayout.setConstraints(ButtonSeparator, GbConstraints);
		getContentPane().add(ButtonSeparator);

		GbConstraints.gridx = 0;
		GbConstraints.gridy = 2;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;

		GbConstraints.weightx = 1.0;
		GbConstraints.weighty = 0.0;

		// Define insets to keep a distance from the dialog's borders.
		GbConstraints.insets.top = 12;
		GbConstraints.insets.left = 12;
		GbConstraints.insets.bottom = 12;
		GbConstraints.insets.right = 12;

		GbConstraints.anchor = GridBagConstraints.SOUTH;
		GbConstraints.fill = GridBagConstraints.BOTH;

		// Creating the button bar also creates all seven buttons and the progress field that the
		// rest of the class uses.
		JPanel ButtonPanel = CreateButtonPanel();

		MasterLayout.setConstraints(ButtonPanel, GbConstraints);
		getContentPane().add(ButtonPanel);
	}

	private JPanel CreateButtonPanel()
	{
		// The bar has seven columns. Home (column 0) and the progress panel (column 1) both have
		// weightx 1, so extra width is split between them, while Back, Next, Finish, Cancel and
		// Help keep weight 0 and stay grouped at the right. The insets leave no gap between Back
		// and Next and a 6-pixel gap (3 + 3) between each later pair.
		GridBagLayout MasterLayout = new GridBagLayout();
		GridBagConstraints GbConstraints = new GridBagConstraints();
		JPanel ButtonPanel = new JPanel(MasterLayout);

		GbConstraints.gridx = 0;
		GbConstraints.gridy = 0;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;

		GbConstraints.weightx = 1.0;
		GbConstraints.weighty = 0.0;

		GbConstraints.insets.top = 0;
		GbConstraints.insets.left = 0;
		GbConstraints.insets.bottom = 0;
		GbConstraints.insets.right = 0;

		GbConstraints.anchor = GridBagConstraints.WEST;
		GbConstraints.fill = GridBagConstraints.NONE;

		ButtonHome = new JButton();
		ButtonHome.setActionCommand("WIZARD_HOME");
		MasterLayout.setConstraints(ButtonHome, GbConstraints);
		ButtonPanel.add(ButtonHome);

		GbConstraints.gridx = 1;
		GbConstraints.gridy = 0;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;

		GbConstraints.weightx = 1.0;
		GbConstraints.weighty = 0.0;

		GbConstraints.insets.top = 0;
		GbConstraints.insets.left = 0;
		GbConstraints.insets.bottom = 0;
		GbConstraints.insets.right = 0;

		GbConstraints.anchor = GridBagConstraints.WEST;
		GbConstraints.fill = GridBagConstraints.NONE;

		// CreateProgressPanel runs here, before Next exists, and makes Stop the root pane's
		// default button; the setDefaultButton call for Next further down replaces it, so Enter
		// ends up triggering Next.
		JPanel ProgressPanel = CreateProgressPanel();

		MasterLayout.setConstraints(ProgressPanel, GbConstraints);
		ButtonPanel.add(ProgressPanel);

		GbConstraints.gridx = 2;
		GbConstraints.gridy = 0;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;

		GbConstraints.weightx = 0.0;
		GbConstraints.weighty = 0.0;

		GbConstraints.insets.top = 0;
		GbConstraints.insets.left = 0;
		GbConstraints.insets.bottom = 0;
		GbConstraints.insets.right = 0;

		GbConstraints.anchor = GridBagConstraints.CENTER;
		GbConstraints.fill = GridBagConstraints.NONE;

		ButtonBack = new JButton();
		ButtonBack.setActionCommand("WIZARD_BACK");
		MasterLayout.setConstraints(ButtonBack, GbConstraints);
		ButtonPanel.add(ButtonBack);

		GbConstraints.gridx = 3;
		GbConstraints.gridy = 0;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;

		GbConstraints.weightx = 0.0;
		GbConstraints.weighty = 0.0;

		// Keep a small gap to the neighbouring button.
		GbConstraints.insets.top = 0;
		GbConstraints.insets.left = 0;
		GbConstraints.insets.bottom = 0;
		GbConstraints.insets.right = 3;

		GbConstraints.anchor = GridBagConstraints.CENTER;
		GbConstraints.fill = GridBagConstraints.NONE;

		ButtonNext = new JButton();
		ButtonNext.setActionCommand("WIZARD_NEXT");
		MasterLayout.setConstraints(ButtonNext, GbConstraints);
		ButtonPanel.add(ButtonNext);
		getRootPane().setDefaultButton(ButtonNext);

		GbConstraints.gridx = 4;
		GbConstraints.gridy = 0;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;

		GbConstraints.weightx = 0.0;
		GbConstraints.weighty = 0.0;

		// Keep a small gap to the neighbouring buttons.
		GbConstraints.insets.top = 0;
		GbConstraints.insets.left = 3;
		GbConstraints.insets.bottom = 0;
		GbConstraints.insets.right = 3;

		GbConstraints.anchor = GridBagConstraints.CENTER;
		GbConstraints.fill = GridBagConstraints.NONE;

		ButtonFinish = new JButton();
		ButtonFinish.setActionCommand("WIZARD_FINISH");
		MasterLayout.setConstraints(ButtonFinish, GbConstraints);
		ButtonPanel.add(ButtonFinish);

		GbConstraints.gridx = 5;
		GbConstraints.gridy = 0;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;

		GbConstraints.weightx = 0.0;
		GbConstraints.weighty = 0.0;

		// Keep a small gap to the neighbouring buttons.
		GbConstraints.insets.top = 0;
		GbConstraints.insets.left = 3;
		GbConstraints.insets.bottom = 0;
		GbConstraints.insets.right = 3;

		GbConstraints.anchor = GridBagConstraints.CENTER;
		GbConstraints.fill = GridBagConstraints.NONE;

		ButtonCancel = new JButton();
		ButtonCancel.setActionCommand("WIZARD_CANCEL");
		MasterLayout.setConstraints(ButtonCancel, GbConstraints);
		ButtonPanel.add(ButtonCancel);

		GbConstraints.gridx = 6;
		GbConstraints.gridy = 0;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;

		GbConstraints.weightx = 0.0;
		GbConstraints.weighty = 0.0;

		// Keep a small gap to the neighbouring button.
		GbConstraints.insets.top = 0;
		GbConstraints.insets.left = 3;
		GbConstraints.insets.bottom = 0;
		GbConstraints.insets.right = 0;

		GbConstraints.anchor = GridBagConstraints.CENTER;
		GbConstraints.fill = GridBagConstraints.NONE;

		ButtonHelp = new JButton();
		ButtonHelp.setActionCommand("WIZARD_HELP");
		MasterLayout.setConstraints(ButtonHelp, GbConstraints);
		ButtonPanel.add(ButtonHelp);

		return ButtonPanel;
	}

	private JPanel CreateProgressPanel()
	{
		// The ProgressField, wrapped in a StatusField, fills column 0 and takes all spare width;
		// the Stop button sits in column 1 at its natural size.
		GridBagLayout MasterLayout = new GridBagLayout();
		GridBagConstraints GbConstraints = new GridBagConstraints();
		JPanel ButtonPanel = new JPanel(MasterLayout);

		GbConstraints.gridx = 0;
		GbConstraints.gridy = 0;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;

		GbConstraints.weightx = 1.0;
		GbConstraints.weighty = 0.0;

		GbConstraints.insets.top = 0;
		GbConstraints.insets.left = 0;
		GbConstraints.insets.bottom = 0;
		GbConstraints.insets.right = 0;

		GbConstraints.anchor = GridBagConstraints.WEST;
		GbConstraints.fill = GridBagConstraints.BOTH;

		ProgressF = new ProgressField();

		StatusField NewField = new StatusField(ProgressF);

		MasterLayout.setConstraints(NewField, GbConstraints);
		ButtonPanel.add(NewField);

		GbConstraints.gridx = 1;
		GbConstraints.gridy = 0;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;

		GbConstraints.weightx = 0.0;
		GbConstraints.weighty = 0.0;

		GbConstraints.insets.top = 0;
		GbConstraints.insets.left = 0;
		GbConstraints.insets.bottom = 0;
		GbConstraints.insets.right = 0;

		GbConstraints.anchor = GridBagConstraints.WEST;
		GbConstraints.fill = GridBagConstraints.NONE;

		ButtonStop = new JButton();
		ButtonStop.setActionCommand("WIZARD_STOP");
		// Stop starts disabled, so it cannot be clicked until a caller enables it through
		// SetStopButtonEnabled.
		ButtonStop.setEnabled(false);
		MasterLayout.setConstraints(ButtonStop, GbConstraints);
		ButtonPanel.add(ButtonStop);
		getRootPane().setDefaultButton(ButtonStop);

		// These sizes are set after the field has been wrapped but before Init calls pack, so they
		// still count toward the packed size of the dialog.
		ProgressF.setPreferredSize(new Dimension(200, 10));
		ProgressF.setMinimumSize(new Dimension(50, 10));

		return ButtonPanel;
	}
}
