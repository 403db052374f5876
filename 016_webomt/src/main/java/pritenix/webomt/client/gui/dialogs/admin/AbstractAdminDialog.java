/*
 * Builds an administration dialog that shows a list of objects in a table and, beside it, a column
 * of command buttons whose action commands a caller handles through one shared ActionListener. The
 * constructor runs Init, then InitLanguage with the default locale, then the subclass's
 * InitializeTable, and finally packs the dialog. Subclasses supply selection handling, privilege
 * updates and the table setup. Button captions are reloaded from a resource bundle whenever the
 * locale changes.
 */
package pritenix.webomt.client.gui.dialogs.admin;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import pritenix.tools.privilege.PrivilegeListener;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;
import pritenix.webomt.client.gui.dialogs.BasicDialog;
import pritenix.webomt.client.gui.dialogs.view.TableView;

/**
 * Table View component on a dialog.
 * 
 */
public abstract class AbstractAdminDialog extends BasicDialog
	implements ListSelectionListener, PrivilegeListener
{
	/**
	 * Action command strings set on the buttons, so one listener can tell them apart with
	 * getActionCommand. AC_SEND_MSG's value differs from its name, so listeners should compare
	 * against the constant rather than a literal.
	 */
	public static final String AC_NEW = "AC_NEW";
	public static final String AC_EDIT = "AC_EDIT";
	public static final String AC_DELETE = "AC_DELETE"; 
	public static final String AC_COPY = "AC_COPY";
	public static final String AC_LOGOUT = "AC_LOGOUT";
	public static final String AC_SUSPEND = "AC_SUSPEND";
	public static final String AC_UNLOCK = "AC_UNLOCK";
	public static final String AC_SEND_MSG = "AC_SEND_MESSAGE";


	/**
	 * Buttons and the table are created in AddComponentsToMainPanel. Any method that touches them,
	 * such as Init, InitLanguage or AddActionListener, fails with a NullPointerException if it
	 * runs before that.
	 */
	protected JButton NewButton;
	protected JButton EditButton;
	protected JButton DeleteButton; 
	protected JButton CopyButton;
	protected JButton LogoutButton;
	protected JButton SuspendButton;
	protected JButton UnlockButton;
	protected JButton SendMsgButton;
	protected TableView ElementPane;
	protected JScrollPane Pane;

	private JLabel NameLabel;

	/**
	 * Base name for ResourceBundle.getBundle; locale suffixes are added by the standard bundle
	 * lookup.
	 */
	private static final String LANG_RESOURCE =
	    "language/webomt/AbstractAdminDialogBundle";

	/**
	 * Init must follow super so the dialog's base parts exist. InitLanguage must run before pack
	 * so the preferred sizes reflect the translated captions.
	 */
	public		AbstractAdminDialog(JFrame ParentFrame)
	{
		super(ParentFrame);

		Init();
		InitLanguage(Locale.getDefault());
		InitializeTable();

		pack();
	}

	/**
	 * The same listener is added to all eight buttons, including the hidden ones. Calling this
	 * twice with one listener registers it twice, so it would fire twice per click.
	 */
	public void  AddActionListener(ActionListener ActListener)
	{
		NewButton.addActionListener(ActListener);
		EditButton.addActionListener(ActListener);
		DeleteButton.addActionListener(ActListener);
		CopyButton.addActionListener(ActListener);
		LogoutButton.addActionListener(ActListener);
		SuspendButton.addActionListener(ActListener);
		UnlockButton.addActionListener(ActListener);
		SendMsgButton.addActionListener(ActListener);
	}

    /**
     * Called when the table selection changes.
     * This has to be defined by derived classes
	 */
	abstract public void  valueChanged(ListSelectionEvent event);

	public void LocaleHasChanged(Locale NewLocale)
	{
	      // The base class is notified even when NewLocale is null; only the relabelling is
	      // skipped.
	      super.LocaleHasChanged(NewLocale);
	    
		  if (NewLocale != null)
		  {
		      InitLanguage(NewLocale);
		  }
	}

	abstract public void  PrivilegesHaveChanged();

    /**
     * Clears the table and shows the given objects. List may be null
     * @param Objects objects in an array
     */
	public void SetListElements(Object[] Objects)
	{
	    // The table is cleared first, so a null or empty array leaves it empty rather than keeping
	    // the old rows.
	    ElementPane.ClearTable();
		if (Objects != null)
		{
			ElementPane.SetElements(Objects);
		}
	}

	protected void  AddComponentsToMainPanel(JPanel MainPanel)
	{
	    // Create all basic layout and GridBag constraints
	    GridBagLayout MasterLayout = new GridBagLayout();
	    // GbConstraints is reused for every component. GridBagLayout.setConstraints stores a copy,
	    // so later changes do not affect components already added.
	    MainPanel.setLayout(MasterLayout);
	    GridBagConstraints GbConstraints = new GridBagConstraints();
	    GbConstraints.fill = GridBagConstraints.BOTH;
		// Layout: Column0-elements are in the left of the window, Column-1 are in the right

	    GbConstraints.anchor = GridBagConstraints.NORTH;
	    GbConstraints.insets = new Insets(3, 3, 3, 3);

	    GbConstraints.gridx = 0;
	    GbConstraints.gridy = 0;
	    GbConstraints.weightx = 0.0;
	    GbConstraints.weighty = 0;
	    GbConstraints.gridwidth = 1;
	    GbConstraints.gridheight = 1;
		NameLabel = new JLabel();
	    MasterLayout.setConstraints(NameLabel, GbConstraints);
		MainPanel.add(NameLabel);

	    GbConstraints.gridx = 0;
	    GbConstraints.gridy = 1;
	    GbConstraints.weightx = 1.0;
	    GbConstraints.weighty = 1.0;
	    GbConstraints.gridwidth = 1;
	    // The scroll pane spans rows 1 to 9 of column 0, matching the button rows 1 to 8 plus the
	    // filler in row 9. Its weights of 1.0 make it take all extra space when the dialog is
	    // resized.
	    GbConstraints.gridheight = 9;
	    Pane = new JScrollPane(ElementPane);
		Pane.setPreferredSize(new Dimension(200,180));
		Pane.getViewport().setBackground(Color.white);
		MasterLayout.setConstraints(Pane, GbConstraints);
		MainPanel.add(Pane);

	    GbConstraints.gridx = 1;
	    GbConstraints.gridy = 1;
	    GbConstraints.gridwidth = 1;
	    GbConstraints.gridheight = 1;
	    // Weights of 0 here carry over to the following buttons, so they keep their preferred
	    // height and do not stretch.
	    GbConstraints.weightx = 0.0;
	    GbConstraints.weighty = 0.0;
	    NewButton = new JButton("New");
	    NewButton.setActionCommand(AC_NEW);
	    MasterLayout.setConstraints(NewButton, GbConstraints);
	    MainPanel.add(NewButton);

	    GbConstraints.gridx = 1;
	    GbConstraints.gridy = 2;
	    EditButton = new JButton("Edit");
	    EditButton.setActionCommand(AC_EDIT);
	    MasterLayout.setConstraints(EditButton, GbConstraints);
	    MainPanel.add(EditButton);

	    GbConstraints.gridx = 1;
	    GbConstraints.gridy = 3;
	    DeleteButton = new JButton("Delete");
	    DeleteButton.setActionCommand(AC_DELETE);
	    MasterLayout.setConstraints(DeleteButton, GbConstraints);
	    MainPanel.add(DeleteButton);

	    GbConstraints.gridx = 1;
	    GbConstraints.gridy = 4;
	    CopyButton = new JButton("Copy");
	    CopyButton.setActionCommand(AC_COPY);
	    MasterLayout.setConstraints(CopyButton, GbConstraints);
	    MainPanel.add(CopyButton);

	    GbConstraints.gridx = 1;
	    GbConstraints.gridy = 5;
	    LogoutButton = new JButton("Logout");
	    LogoutButton.setActionCommand(AC_LOGOUT);
	    // Logout, Suspend, Unlock and Send Message start hidden. They still occupy grid rows 5 to
	    // 8, so showing them later needs no re-layout of the other buttons.
	    LogoutButton.setVisible(false);
	    MasterLayout.setConstraints(LogoutButton, GbConstraints);
	    MainPanel.add(LogoutButton);

	    GbConstraints.gridx = 1;
	    GbConstraints.gridy = 6;
	    SuspendButton = new JButton("Suspend");
	    SuspendButton.setActionCommand(AC_SUSPEND);
	    SuspendButton.setVisible(false);
	    MasterLayout.setConstraints(SuspendButton, GbConstraints);
	    MainPanel.add(SuspendButton);

	    GbConstraints.gridx = 1;
	    GbConstraints.gridy = 7;
	    UnlockButton = new JButton("Unlock");
	    UnlockButton.setActionCommand(AC_UNLOCK);
	    UnlockButton.setVisible(false);
	    MasterLayout.setConstraints(UnlockButton, GbConstraints);
	    MainPanel.add(UnlockButton);

	    GbConstraints.gridx = 1;
	    GbConstraints.gridy = 8;
	    SendMsgButton = new JButton("Send Message");
	    SendMsgButton.setActionCommand(AC_SEND_MSG);
	    SendMsgButton.setVisible(false);
	    MasterLayout.setConstraints(SendMsgButton, GbConstraints);
	    MainPanel.add(SendMsgButton);

	    GbConstraints.gridx = 1;
	    GbConstraints.gridy = 9;
	    // This filler panel takes the leftover vertical space in column 1, which keeps the buttons
	    // packed at the top.
	    GbConstraints.weighty = 1.0;
		JPanel Dummy = new JPanel();
	    MasterLayout.setConstraints(Dummy, GbConstraints);
	    MainPanel.add(Dummy);
	}

	protected abstract void InitializeTable();

	/**
	 * Only New, Edit, Delete and Copy are affected; the four initially hidden buttons keep their
	 * own visibility.
	 */
	protected void SetButtonsVisible(boolean bVisible) { 
		DeleteButton.setVisible(bVisible);
		EditButton.setVisible(bVisible);
		NewButton.setVisible(bVisible);
		CopyButton.setVisible(bVisible); }

	/**
	 * Disables every button except New, so only New can be used before something changes the
	 * enabled state.
	 */
	private void	Init()
	{
	    setResizable(true);
	    SetHeaderVisible(false);
	    SetConfirmButtonVisible(false);
	    SetHelpButtonVisible(false);
    	EditButton.setEnabled(false);
		DeleteButton.setEnabled(false);
		CopyButton.setEnabled(false);
		LogoutButton.setEnabled(false);
		SuspendButton.setEnabled(false);
		UnlockButton.setEnabled(false);
		SendMsgButton.setEnabled(false);
	}

	private void	InitLanguage(Locale LangLocale)
	{
	    // setLocale runs before the bundle lookup so the dialog's own locale matches the captions
	    // even if loading fails.
	    setLocale(LangLocale);

	    ResourceBundle TextBundle = null;

	    // If the bundle is missing, TextBundle stays null and is still passed to GetText below.
	    // The warning is logged only when a logger exists and warn level is on.
	    try {
	        TextBundle = ResourceBundle.getBundle(LANG_RESOURCE,LangLocale);
	    }	catch (MissingResourceException Exc)	{
	        if (Main.MainLogger != null &&
	            Main.MainLogger.isWarnEnabled())    {
	            Main.MainLogger.warn("Missing language file: ", Exc);
	        }
	    }

	    // Each call passes the bundle, a key and the English caption that was also used when the
	    // button was created.
	    NewButton.setText(LanguageLoader.GetText(TextBundle,"label.button.new","New"));
	    EditButton.setText(LanguageLoader.GetText(TextBundle,"label.button.edit","Edit"));
	    DeleteButton.setText(LanguageLoader.GetText(TextBundle,"label.button.delete","Delete"));
	    CopyButton.setText(LanguageLoader.GetText(TextBundle,"label.button.copy","Copy"));
	    (GetCancelButtonInstance()).setText(LanguageLoader.GetText(TextBundle, "label.button.close", "Close"));
	    LogoutButton.setText(LanguageLoader.GetText(TextBundle,"label.button.logout","Logout"));
	    SuspendButton.setText(LanguageLoader.GetText(TextBundle,"label.button.suspend","Suspend"));
	    UnlockButton.setText(LanguageLoader.GetText(TextBundle,"label.button.unlock","Unlock"));
	    SendMsgButton.setText(LanguageLoader.GetText(TextBundle,"label.button.send_msg","Send Message"));
	}

}
