/*
 * Provides an abstract Swing dialog for moving elements in or out of the database. It has a
 * General tab for choosing an internal database context or an external database file, a Data tab
 * with the element table and folder options, and a Rights tab holding a GroupRightsPanel. Listener
 * callbacks re-evaluate the confirm button and required labels through ShouldEnableImExportButton,
 * while UpdateButtons enables the fields of the chosen source kind. Picking an internal context
 * logs in a second user through ShowLoginDlg; that Session is kept until UserLogout runs on
 * cancel, window close or a new selection. Confirming builds an ImportInfo or ExportInfo from the
 * dialog state, sends it through a ReportSrvCom and reports the result in a message box.
 */
package pritenix.webomt.client.gui.dialogs;

import extra.crypto.PwdTool;
import extra.lic.LicenseConstants;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.tools.file.PritenixFileFilter;
import pritenix.tools.language2.LocaleControl;
import pritenix.tools.tree.Category;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.SrvComExceptionHandler;
import pritenix.webomt.client.UserHandler;
import pritenix.webomt.client.gui.ErrorMessages;
import pritenix.webomt.client.gui.StandardTexts;
import pritenix.webomt.client.gui.dialogs.panes.GroupRightsPanel;
import pritenix.webomt.client.gui.dialogs.view.TableView;
import pritenix.webomt.client.srvcom.AbstractSrvComFactory;
import pritenix.webomt.client.srvcom.ComType;
import pritenix.webomt.client.srvcom.MainSrvCom;
import pritenix.webomt.client.srvcom.ReportSrvCom;
import pritenix.webomt.client.srvcom.SrvComFactory;
import pritenix.webomt.client.tools.JTextFieldLimit;
import pritenix.webomt.client.tools.date.DateTimeFormator;
import pritenix.webomt.config.Configuration;
import pritenix.webomt.data.imexport.ExportInfo;
import pritenix.webomt.data.imexport.ImExportResult;
import pritenix.webomt.data.imexport.ImportInfo;
import pritenix.webomt.data.user.DaoContext;
import pritenix.webomt.data.user.Session;
import pritenix.webomt.data.user.StartPreferences;
import pritenix.webomt.data.user.UserInfo;

/**
 * Subclasses supply the element ids through GetSelectedElements. The type sent to the server is
 * chosen by instanceof against four known dialog classes, so any other subclass leaves the import
 * or export type unset. All controls are shared fields, and the listener methods of this class
 * read and toggle them directly.
 */
public abstract class ImExportDialog extends BasicDialog
		implements ListSelectionListener, ChangeListener, WindowListener, DocumentListener
{

	//------------------------------------------------------------------------
	// Constants
	//------------------------------------------------------------------------

	public static final int			MODE_IMPORT = 0;
	/**
	 * The constructor accepts only these two values. The mode is fixed for the dialog's lifetime
	 * and selects the wording, the required fields and whether an ImportInfo or an ExportInfo is
	 * sent.
	 */
	public static final int			MODE_EXPORT	= 1;

	/**
	 * Known database suffixes.
	 */
	private static final String[] FIREBIRD_DBS = { ".fdb", ".gdb" };
	/**
	 * Stored with its leading dot; PerformDbSelection strips the dot before passing the extension
	 * to PritenixFileFilter.
	 */
	private static final String ACCESS_DB = ".mdb";

	//------------------------------------------------------------------------
	// Member
	//------------------------------------------------------------------------

	private DaoContext						SelContext;
	protected int									nDialogMode;
	/**
	 * Session of the second login made in ShowLoginDlg. While it is null, internal im/export
	 * cannot be confirmed and the context-dependent controls stay disabled. UserLogout ends the
	 * session and resets this field to null.
	 */
	protected Session							SessionSelContext;
	/**
	 * Sent as the target category only while the 'use default folder' box is cleared; otherwise
	 * null is sent. In export mode ContextChanged resets it to null whenever a new target context
	 * is chosen.
	 */
	protected Category						TargetFolder;
	protected TableView						ElementView;
	protected JTextField					FolderField;
	protected JLabel							ElementLabel;
	/**
	 * True when the server factory has an AXIS or JIBX communication config. It switches the
	 * database picker from a local file chooser to a server-provided list, selects which license
	 * check ShowLoginDlg applies, lets the DB field be typed into and skips the local file-exists
	 * check.
	 */
	private boolean 			bClientServer;
	protected GroupRightsPanel	GroupPanel;
	protected boolean					bTrialVersion	= false;
	/**
	 * True only while a confirmed im/export is running. ShouldEnableImExportButton, UpdateButtons,
	 * stateChanged and valueChanged all return early while it is set, so controls disabled for the
	 * run are not re-enabled by events fired during it.
	 */
	private boolean		bStartet;
	private String 				szSameContext;
	private String 				szAdminAccount;
	/**
	 * Absolute path of the file last accepted in PerformDbSelection. While it is null, the chooser
	 * proposes a generated file name instead.
	 */
	private String				szLastExternalDb;
	/**
	 * These localized texts are refreshed by InitLanguage each time the locale changes.
	 */
	private String				szDatabases;
	private String				szFirebirdDatabases;
	private String				szAccessDatabases;
	private String				szOEMFiles;
	private String				szInvalidFile;
	private String				szFileNotExists;
	private String				szInvalidDbFile;
	private String				szSelectDb;
	private String				szRequiredDbVersion;
	private String				szCurrentDbVersion;
	private String				szImExportOkMsg;
	private String				szImExportFailedMsg;
	private String				szImExportText;
	private JRadioButton	ExternalButton;
	private JLabel				DbLabel;
	private JTextField		DbField;
	private JButton				SelectDbButton;
	private JLabel				UsernameLabel;
	private JTextField		UsernameField;
	private JLabel				PasswordLabel;
	private JPasswordField	PasswordField;
	private JRadioButton	InternalButton;
	private JLabel				ContextLabel;
	private JTextField		ContextField;
	private JButton				SelectContextButton;
	/**
	 * Tabs are added in the order General, Data, Rights. InitLanguage retitles them by index 0 to
	 * 2, so inserting a tab elsewhere would shift those titles.
	 */
	protected JTabbedPane	Pane;
	private JButton				AddElemButton;
	private JButton				RemoveElemButton;
	protected JCheckBox			OverwriteCheckBox;
	protected JCheckBox			TakeDataSourcesCheckBox;
	private JCheckBox			FolderCheckBox;
	private JButton				FolderButton;
	private JLabel				FolderLabel;
	/**
	 * The field is static and not final, so the code below checks it for null before logging.
	 */
	protected static Log Logger							= LogFactory.getLog("omt");
	/**
	 * Base name of the ResourceBundle loaded by InitLanguage. If the bundle is missing,
	 * InitLanguage passes a null bundle on to LanguageLoader.GetText together with each default
	 * text.
	 */
	protected static final String LANG_RESOURCE				= "language/webomt/ImExportDialogBundle";

	/**
	 * Action commands route button clicks in actionPerformed. AC_ADD_ELEMENT and AC_SELECT_FOLDER
	 * match no branch there, so for them actionPerformed only re-evaluates the confirm button.
	 */
	public static final String	AC_ADD_ELEMENT			= "ADD_ELEMENT";
	private static final String	AC_REMOVE_ELEMENT		= "REMOVE_ELEMENT";
	private static final String	AC_SELECT_CONTEXT		= "SELECT CONTEXT";
	public static final String	AC_SELECT_FOLDER		= "SELECT FOLDER";
	private static final String	AC_SELECT_DB				= "AC SELECT DB";

	//------------------------------------------------------------------------
	/**
	 * Constructur
	 */
	public ImExportDialog(JFrame ParentFrame, int nDialogMode)
	{
		// The code below dereferences GroupPanel, the labels, fields and buttons. These are
		// assigned in AddComponentsToMainPanel and its Create methods, so they must exist once the
		// base constructor returns.
		super(ParentFrame);
		// Any other mode is rejected before any state is set, so the rest of the class can assume
		// exactly two modes.
		if (nDialogMode != MODE_IMPORT && nDialogMode != MODE_EXPORT)
		{
			throw new IllegalArgumentException("Invalid dialog mode: " + nDialogMode);
		}

		this.nDialogMode = nDialogMode;

		//Add Listener
		this.addWindowListener(this);
		//Make Dialog
		SetHeaderVisible(false);
		SetHelpButtonVisible(true);
		if (this.nDialogMode == MODE_IMPORT)
		{
			// Import loads the user groups immediately with a null session. Export loads them only
			// after a target context is chosen, through UpdateGroupList.
			this.GroupPanel.RequestUserGroups(null);
		}
		// Must follow the mode assignment because it picks import or export wording and labels the
		// confirm button with it.
		this.InitLanguage(Locale.getDefault());
		this.UpdateButtons();
		// In import mode no context is selected yet and internal is preselected, so the button
		// starts disabled.
		this.ShouldEnableImExportButton();
		// we need to know if we are offline or online too know wheter the ExternalDB
		// selection is possible or not
		SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
		// With neither config present, bClientServer stays false and the dialog works in local
		// mode: a local file chooser, the application license check and the file-exists check on
		// import.
		if (ComFactory.GetSrvComConfig(ComType.AXIS) != null
				|| ComFactory.GetSrvComConfig(ComType.JIBX) != null)
			this.bClientServer = true;

	}

	//------------------------------------------------------------------------
	//Methods: Interface ActionListener

	/** {@inheritDoc} */
	@Override
	public void actionPerformed(ActionEvent Evt)
	{
		{
			// The two radio buttons are recognised by source, everything else by action command.
			// The branches are exclusive, and each path ends in the shared
			// ShouldEnableImExportButton call.
			String szCommand = Evt.getActionCommand();
			// Switching between internal and external only toggles which fields are usable. It
			// clears nothing that was already entered.
			if (Evt.getSource() == this.InternalButton || Evt.getSource() == this.ExternalButton)
			{
				this.UpdateButtons();
			}
			else
			{
				//Select source/target database
				if (szCommand.equals(AC_SELECT_CONTEXT))
				{
					this.ShowLoginDlg();
				}
				else
				{
					//Remove Element from List
					if (szCommand.equals(AC_REMOVE_ELEMENT))
					{
						// Removing rows lowers the row count, which the final
						// ShouldEnableImExportButton call uses to decide whether confirming is
						// still allowed.
						this.ElementView.RemoveSelectedElements();
					}
					else
					{
						//Button CANCEL
						if (szCommand.equals(this.GetCancelButtonInstance().getActionCommand()))
						{
							// Ends the second login session before the base class handles cancel.
							// windowClosed calls UserLogout again, which only logs out while
							// SessionSelContext is non-null.
							this.UserLogout();
							super.actionPerformed(Evt);
						}
						else
						{
							if (szCommand.equals(AC_SELECT_DB))
							{
								// In client-server mode the server's list of im/export files is
								// offered instead of a local chooser. If fetching the list fails,
								// the error is shown and the list dialog still opens with a null
								// array.
								if (this.bClientServer)
								{
									String[] aszFiles = null;
									try
									{
										SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
										MainSrvCom Com = ComFactory.MakeMainSrvCom();
										aszFiles = Com.GetImExportFiles();
									}
									catch (Exception Exc)
									{
										SrvComExceptionHandler.HandleSrvComException(this, Exc);
									}
									ListSelectionDialog Dialog = new ListSelectionDialog(this, aszFiles);
									Dialog.SetTexts(this.szSelectDb, this.szDatabases + ":");
									// Only a confirmed choice replaces the DB field. Its document
									// listener then re-evaluates the confirm button.
									if (Dialog.ShowDialog() == BasicDialog.CONFIRM_BUTTON_PRESSED)
									{
										this.DbField.setText(Dialog.GetSelectedElement());
									}
								}
								else
								{
									this.PerformDbSelection();
								}
							}
							else
							{
								//Button import/export
								if (Evt.getActionCommand().equals(this.GetConfirmButtonInstance().getActionCommand()))
								{
									// bStartet is set before the controls are disabled. Disabling
									// the folder checkbox fires a state change, and that callback
									// must see the flag so it returns early.
									this.bStartet = true;
									this.GetConfirmButtonInstance().setEnabled(false);
									this.GetCancelButtonInstance().setEnabled(false);
									this.InternalButton.setEnabled(false);
									this.ExternalButton.setEnabled(false);
									this.SelectContextButton.setEnabled(false);
									this.RemoveElemButton.setEnabled(false);
									this.AddElemButton.setEnabled(false);
									this.FolderButton.setEnabled(false);
									this.FolderCheckBox.setEnabled(false);
									this.GroupPanel.EnableButtons(false);
									try
									{
										//Exec import or export
										SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
										ReportSrvCom Com = ComFactory.MakeReportSrvCom();
										// Starts with the success text. Each error branch below
										// overwrites it, so one message box reports either
										// outcome.
										String szMessage = this.szImExportOkMsg;
										if (this.nDialogMode == MODE_IMPORT)
										{
											ImportInfo Info = new ImportInfo();
											// The import type is chosen by dialog class: 1 for
											// TemplateImExportDialog, 2 for TextImExportDialog, 3
											// for ImageImExportDialog and 6 for
											// OnlineTemplateImExportDialog. Any other class sets
											// no type.
											if (this instanceof TemplateImExportDialog)
												Info.setImportType(1);
											else
												if (this instanceof TextImExportDialog)
													Info.setImportType(2);
												else
													if (this instanceof ImageImExportDialog)
														Info.setImportType(3);
													else
														if (this instanceof OnlineTemplateImExportDialog)
															Info.setImportType(6);
											Info.setOverwrite(this.OverwriteCheckBox.isSelected());
											Info.setTakeDataSources(this.TakeDataSourcesCheckBox.isSelected());
											Info.setExternal(this.ExternalButton.isSelected());
											Info.setClientServer(this.bClientServer);
											Info.setGroups(this.GroupPanel.GetUserGroups());
											// The target category stays null while 'use default
											// folder' is checked; TargetFolder is sent only when
											// the box is cleared.
											Info.setTargetCategory(null);
											if (!this.FolderCheckBox.isSelected())
											{
												Info.setTargetCategory(this.TargetFolder);
											}
											// The logged-in user is the import target. The
											// source-side fields are nulled first and then filled
											// only for the chosen source kind, so nothing from the
											// other kind is sent.
											Info.setUserIdTargetContext(UserHandler.GetHandler().GetUserLoggedIn().getUserId());
											Info.setUserIdSourceContext(-1);
											Info.setSourceContext(null);
											Info.setIds(null);
											Info.setSeqIds(null);
											Info.setDbFile(null);
											Info.setUserName(null);
											Info.setPasswd(null);
											Info.setTreeInfo(null);
											// External import sends the trimmed file path, the
											// trimmed user name and the trimmed password encrypted
											// by PwdTool. Internal import sends the second
											// session's context instead.
											if (Info.isExternal())
											{
												Info.setDbFile(this.DbField.getText().trim());
												Info.setUserName(this.UsernameField.getText().trim());
												String szPwd = new String(this.PasswordField.getPassword()).trim();
												Info.setPasswd(PwdTool.EncryptPassword(szPwd));
											}
											else
											{
												Info.setSourceContext(this.SessionSelContext.getContext());
												// List type 0 fills the element ids and list type 1
												// fills the sequence ids, both taken from the
												// subclass.
												Info.setIds(this.GetSelectedElements(0));
												Info.setSeqIds(this.GetSelectedElements(1));
											}
											//Exec import
											ImExportResult Result = Com.Import(Info);
											// The checks run in order: missing file, then invalid
											// file, then any error code other than 1. Only code 1
											// keeps the success text and empties the element
											// table.
											if (Result.isDbFileNotExists() == true)
											{
												szMessage = this.szFileNotExists;
											}
											else
												if (Result.isInvalidDbFile() == true)
												{
													szMessage = this.szInvalidDbFile;
												}
												else
													if (Result.getErrorCode() != 1)
													{
														szMessage = ErrorMessages.GetErrorMsg(Result.getErrorCode());
														// For code -10 the required and current database
														// versions are added, giving three lines: the error
														// text, 'Required database version: x' and 'Current
														// database version: y'.
														if (Result.getErrorCode() == -10)
														{
															szMessage += "\n";
															szMessage += this.szRequiredDbVersion + ": ";
															szMessage += Result.getRequiredDbVersion();
															szMessage += "\n";
															szMessage += this.szCurrentDbVersion + ": ";
															szMessage += Result.getCurrentDbVersion();
														}
													}
													else
													{
														//Remove all elements from list
														this.ElementView.ClearTable();
													}
										}
										else
										{
											// Same class-to-type mapping as for import (1, 2, 3,
											// 6); any other dialog class leaves the export type
											// unset.
											ExportInfo Info = new ExportInfo();
											if (this instanceof TemplateImExportDialog)
												Info.setExportType(1);
											else
												if (this instanceof TextImExportDialog)
													Info.setExportType(2);
												else
													if (this instanceof ImageImExportDialog)
														Info.setExportType(3);
													else
														if (this instanceof OnlineTemplateImExportDialog)
															Info.setExportType(6);
											Info.setOverwrite(this.OverwriteCheckBox.isSelected());
											Info.setTakeDataSources(this.TakeDataSourcesCheckBox.isSelected());
											Info.setExternal(this.ExternalButton.isSelected());
											Info.setClientServer(this.bClientServer);
											// Export always sends the selected ids of both lists
											// and the logged-in user as the source. The
											// target-side fields are nulled first and filled only
											// for the chosen kind.
											Info.setIds(this.GetSelectedElements(0));
											Info.setSeqIds(this.GetSelectedElements(1));
											Info.setUserIdTargetContext(-1);
											Info.setUserIdSourceContext(UserHandler.GetHandler().GetUserLoggedIn().getUserId());
											Info.setTargetContext(null);
											Info.setTargetCategory(null);
											Info.setGroups(null);
											Info.setDbFile(null);
											Info.setUserName(null);
											Info.setPasswd(null);
											Info.setTreeInfo(null);
											if (Info.isExternal())
											{
												Info.setDbFile(this.DbField.getText().trim());
												Info.setUserName(this.UsernameField.getText().trim());
												String szPwd = new String(this.PasswordField.getPassword()).trim();
												Info.setPasswd(PwdTool.EncryptPassword(szPwd));
											}
											else
											{
												// Internal export targets the second session: its
												// context, its user id, the groups from the Rights
												// tab and, if the default folder is not used,
												// TargetFolder. External export sends no groups and
												// no target category.
												Info.setGroups(this.GroupPanel.GetUserGroups());
												Info.setTargetContext(this.SessionSelContext.getContext());
												Info.setUserIdTargetContext(this.SessionSelContext.getUserId());
												if (!this.FolderCheckBox.isSelected())
												{
													Info.setTargetCategory(this.TargetFolder);
												}
											}
											//Exec export
											ImExportResult Result = Com.Export(Info);
											// Export has no missing-file check. An invalid file is
											// reported first, then error codes are handled as for
											// import.
											if (Result.isInvalidDbFile())
											{
												szMessage = this.szInvalidDbFile;
											}
											else
												if (Result.getErrorCode() != 1)
												{
													szMessage = ErrorMessages.GetErrorMsg(Result.getErrorCode());
													if (Result.getErrorCode() == -10)
													{
														szMessage += "\n";
														szMessage += this.szRequiredDbVersion + ": ";
														szMessage += Result.getRequiredDbVersion();
														szMessage += "\n";
														szMessage += this.szCurrentDbVersion + ": ";
														szMessage += Result.getCurrentDbVersion();
													}
												}
												else
												{
													//Remove all elements from list
													this.ElementView.ClearTable();
												}
										}
										//show dialog with success or error message
										JOptionPane.showMessageDialog(this, szMessage, StandardTexts.GetText(StandardTexts.INFO), JOptionPane.INFORMATION_MESSAGE);
									}
									catch (Exception Exc)
									{
										// On a communication failure the message box is skipped.
										// The restore steps below still run because they come
										// after the try block.
										SrvComExceptionHandler.HandleSrvComException(this, Exc);
									}
									// bStartet must be cleared before UpdateButtons and
									// ShouldEnableImExportButton run, since both return early
									// while it is set. Cancel and the two radio buttons are
									// re-enabled directly here.
									this.bStartet = false;
									this.UpdateButtons();
									this.ShouldEnableImExportButton();
									this.GetCancelButtonInstance().setEnabled(true);
									this.InternalButton.setEnabled(true);
									this.ExternalButton.setEnabled(true);
								}
							}
						}
					}
				}
			}
			// Runs after every action, so any change made by a branch is reflected in the confirm
			// button.
			this.ShouldEnableImExportButton();
		}
	}

	//------------------------------------------------------------------------
	//Method: Interface ChangeListener

	/** {@inheritDoc} */
	@Override
	public void stateChanged(ChangeEvent Evt)
	{
		// Ignored during a run. While 'use default folder' is checked, the folder button and field
		// are disabled; clearing the box enables them so a folder can be chosen.
		if (!this.bStartet)
		{
			if (Evt.getSource() == this.FolderCheckBox)
			{
				this.FolderButton.setEnabled(!this.FolderCheckBox.isSelected());
				this.FolderField.setEnabled(!this.FolderCheckBox.isSelected());
			}
			this.ShouldEnableImExportButton();
		}
	}

	//------------------------------------------------------------------------
	//Method: Interface ListSelectionListener

	/** {@inheritDoc} */
	@Override
	public void valueChanged(ListSelectionEvent Evt)
	{
		// The Remove button follows the table selection: enabled only while at least one row is
		// selected.
		if (!this.bStartet)
		{
			//If selection is empty, remove elements button is disabled
			if (this.ElementView.getSelectionModel().isSelectionEmpty())
			{
				this.RemoveElemButton.setEnabled(false);
			}
			else
			{
				this.RemoveElemButton.setEnabled(true);
			}
			this.ShouldEnableImExportButton();
		}
	}

	//------------------------------------------------------------------------
	//Method: Interface DocumentListener

	/**
	 * {@inheritDoc}
	 *
	 * @param DocEvt
	 */
	@Override
	public void insertUpdate(DocumentEvent DocEvt)
	{
		// The user name, password and DB file documents report here. Every insert, removal or
		// attribute change re-evaluates the confirm button.
		this.ShouldEnableImExportButton();
	}

	//------------------------------------------------------------------------
	/**
	 * {@inheritDoc}
	 *
	 * @param DocEvt
	 */
	@Override
	public void removeUpdate(DocumentEvent DocEvt)
	{
		this.ShouldEnableImExportButton();
	}

	/**
	 * {@inheritDoc}
	 *
	 * @param DocEvt
	 */
	@Override
	public void changedUpdate(DocumentEvent DocEvt)
	{
		this.ShouldEnableImExportButton();
	}

	//------------------------------------------------------------------------
	//Method: Interface WindowListener

	/**
	 * Non used listener-method
	 *
	 * @param Evt
	 */
	@Override
	public void windowClosing(WindowEvent Evt) { }

	/**
	 * Non used listener-method
	 *
	 * @param WinEvt
	 */
	@Override
	public void windowDeactivated(WindowEvent WinEvt) { }

	/**
	 * Non used listener-method
	 *
	 * @param WinEvt
	 */
	@Override
	public void windowActivated(WindowEvent WinEvt) { }

	/** {@inheritDoc} */
	@Override
	public void windowClosed(WindowEvent WinEvt)
	{
		// Closing the window ends the second login session if one exists, so it does not outlive
		// the dialog.
		this.UserLogout();
	}

	/**
	 * Non used listener-method
	 *
	 * @param WinEvt
	 */
	@Override
	public void windowDeiconified(WindowEvent WinEvt) { }

	/**
	 * Non used listener-method
	 *
	 * @param WinEvt
	 */
	@Override
	public void windowIconified(WindowEvent WinEvt) { }

	/**
	 * Non used listener-method
	 *
	 * @param WinEvt
	 */
	@Override
	public void windowOpened(WindowEvent WinEvt) { }

	//------------------------------------------------------------------------
	//Method: LocaleListener

	/** {@inheritDoc} */
	@Override
	public void LocaleHasChanged(Locale NewLocale)
	{
		super.LocaleHasChanged(NewLocale);
		// A null locale is passed only to the base class. Otherwise all texts are reloaded, which
		// also empties the context and folder text fields.
		if (NewLocale != null)
		{
			this.InitLanguage(NewLocale);
		}
	}

	//------------------------------------------------------------------------
	//Methods

	public void ShowFolderSelection(boolean bShow)
	{
		// Shows or hides only the folder controls. The checkbox value is not changed, so a hidden
		// but cleared box still makes TargetFolder required.
		this.FolderCheckBox.setVisible(bShow);
		this.FolderButton.setVisible(bShow);
		this.FolderField.setVisible(bShow);
		this.FolderLabel.setVisible(bShow);
	}

	//------------------------------------------------------------------------

	/** {@inheritDoc} */
	@Override
	protected void AddComponentsToMainPanel(JPanel MainPanel)
	{
		//Init grid bag layout
		GridBagLayout MasterLayout = new GridBagLayout();
		MainPanel.setLayout(MasterLayout);
		GridBagConstraints GbConstraints = new GridBagConstraints();
		// A single cell that fills both directions with weight 1 lets the tabbed pane take all the
		// space of the main panel.
		GbConstraints.anchor = GridBagConstraints.WEST;
		GbConstraints.fill = GridBagConstraints.BOTH;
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
		//Init tabbed pane
		this.Pane = new JTabbedPane();
		this.Pane.addTab("General", this.CreateGeneralPanel());
		this.Pane.addTab("Data", this.CreateDataPanel());
		this.Pane.addTab("Rights", this.CreateGroupPanel());
		//Add tabbed pane to dialog
		MasterLayout.setConstraints(this.Pane, GbConstraints);
		MainPanel.add(this.Pane);
	}

	//------------------------------------------------------------------------

	protected void ShouldEnableImExportButton()
	{
		// Skipped while a run is active, so the confirm button stays disabled until
		// actionPerformed restores state.
		if (!this.bStartet)
		{
			// For example, an external export with two rows, user name 'a' and file 'x.mdb'
			// enables the button even with an empty password, because the password is never
			// checked. An internal import with default folder, a session and zero rows stays
			// disabled.
			boolean bEnable = false;
			String szUser = this.UsernameField.getText().trim();
			new String(this.PasswordField.getPassword()).trim();
			String szDb = this.DbField.getText().trim();
			if (this.nDialogMode == MODE_IMPORT)
			{
				//Folder must be selected. Internal import needs a context
				//and elements, external import a user name and db file
				bEnable = this.FolderCheckBox.isSelected() || this.TargetFolder != null;
				if (bEnable && this.InternalButton.isSelected())
				{
					//Internal import
					bEnable &= (this.SessionSelContext != null );
					bEnable &= this.ElementView.getRowCount() > 0;
				}
				else
					if (bEnable && this.ExternalButton.isSelected())
					{
						//Extern import
						bEnable &= !szUser.trim().equals("");
						bEnable &= !szDb.trim().equals("");
					}
			}
			else
			{
				//There must at least one element on list
				bEnable = this.ElementView.getRowCount() > 0;
				if (bEnable && this.InternalButton.isSelected())
				{
					//Intern export. First an export context must selected
					bEnable &= (this.SessionSelContext != null );
					bEnable &= (this.FolderCheckBox.isSelected() || this.TargetFolder != null);
				}
				else
					if (bEnable && this.ExternalButton.isSelected())
					{
						//Extern export. First user name and db file must set.
						//There fore enter password is not obligate
						bEnable &= !szUser.trim().equals("");
						bEnable &= !szDb.trim().equals("");
					}
			}
			//Mark required fields bold
			Font Default = new JLabel().getFont();
			// Bold variant of the same face and size as a default JLabel's font.
			Font Bold = new Font(Default.getName(), Font.BOLD, Default.getSize());
			this.DbLabel.setFont(Default);
			this.PasswordLabel.setFont(Default);
			this.UsernameLabel.setFont(Default);
			this.ElementLabel.setFont(Default);
			this.ContextLabel.setFont(Default);
			this.FolderLabel.setFont(Default);
			if (this.nDialogMode == MODE_IMPORT)
			{
				if (!this.FolderCheckBox.isSelected())
				{
					this.FolderLabel.setFont(Bold);
				}
				if (this.InternalButton.isSelected())
				{
					//Intern import requires context and elements
					this.ContextLabel.setFont(Bold);
					this.ElementLabel.setFont(Bold);
				}
				else
				{
					this.DbLabel.setFont(Bold);
					this.PasswordLabel.setFont(Bold);
					this.UsernameLabel.setFont(Bold);
				}
			}
			else
			{
				this.ElementLabel.setFont(Bold);
				if (this.InternalButton.isSelected())
				{
					if (!this.FolderCheckBox.isSelected())
					{
						this.FolderLabel.setFont(Bold);
					}
					this.ContextLabel.setFont(Bold);
				}
				else
				{
					this.DbLabel.setFont(Bold);
					this.PasswordLabel.setFont(Bold);
					this.UsernameLabel.setFont(Bold);
				}
			}
			this.GetConfirmButtonInstance().setEnabled(bEnable);
		}
	}

	//------------------------------------------------------------------------

	protected abstract int[] GetSelectedElements(int nListType);

	//------------------------------------------------------------------------
	/**
	 * Create general panel
	 */
	private JPanel CreateGeneralPanel()
	{
		// panel
		JPanel GeneralPanel = new JPanel();
		// Uses a five-column grid: labels in column 0, fields spanning columns 1 to 3 and Select
		// buttons in column 4. Rows 0 to 5 hold the internal option, context, external option,
		// user name, password and DB file.
		GridBagLayout MasterLayout = new GridBagLayout();
		GeneralPanel.setLayout(MasterLayout);
		GridBagConstraints GbConstraints = new GridBagConstraints();
		GbConstraints.anchor = GridBagConstraints.WEST;
		GbConstraints.fill = GridBagConstraints.BOTH;
		GbConstraints.gridx = 0;
		GbConstraints.gridy = 0;
		GbConstraints.weightx = 0.0;
		GbConstraints.weighty = 0.0;
		GbConstraints.gridwidth = 5;
		GbConstraints.gridheight = 1;
		GbConstraints.insets.top = 12;
		GbConstraints.insets.left = 12;
		GbConstraints.insets.bottom = 0;
		GbConstraints.insets.right = 6;
		// Import from internal database
		this.InternalButton = new JRadioButton("Internal database data im-export:");
		// The radio buttons have no action command of their own; actionPerformed recognises them
		// by source.
		this.InternalButton.addActionListener(this);
		MasterLayout.setConstraints(this.InternalButton, GbConstraints);
		GeneralPanel.add(this.InternalButton);
		GbConstraints.gridx = 0;
		GbConstraints.gridy++;
		GbConstraints.weightx = 0.0;
		GbConstraints.weighty = 0.0;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.insets.top = 6;
		GbConstraints.insets.left = 12;
		GbConstraints.insets.bottom = 6;
		GbConstraints.insets.right = 6;
		GbConstraints.anchor = GridBagConstraints.WEST;
		GbConstraints.fill = GridBagConstraints.BOTH;
		// Context name
		this.ContextLabel = new JLabel("Database:");
		this.ContextLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		MasterLayout.setConstraints(this.ContextLabel, GbConstraints);
		GeneralPanel.add(this.ContextLabel);
		GbConstraints.gridx = 4;
		GbConstraints.gridy = 1;
		GbConstraints.weightx = 0.0;
		GbConstraints.weighty = 0.0;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.insets.top = 6;
		GbConstraints.insets.left = 6;
		GbConstraints.insets.bottom = 6;
		GbConstraints.insets.right = 12;
		// Select context button
		this.SelectContextButton = new JButton("Select");
		this.SelectContextButton.addActionListener(this);
		this.SelectContextButton.setActionCommand(AC_SELECT_CONTEXT);
		MasterLayout.setConstraints(this.SelectContextButton, GbConstraints);
		GeneralPanel.add(this.SelectContextButton);
		GbConstraints.gridx = 1;
		GbConstraints.gridy = 1;
		GbConstraints.weightx = 1.0;
		GbConstraints.weighty = 0.0;
		GbConstraints.gridwidth = 3;
		GbConstraints.gridheight = 1;
		GbConstraints.insets.top = 6;
		GbConstraints.insets.left = 6;
		GbConstraints.insets.bottom = 6;
		GbConstraints.insets.right = 6;
		// Context field
		this.ContextField = new JTextField(20);
		// The field is read-only. It only shows the alias chosen in ShowLoginDlg and is cleared by
		// UserLogout and InitLanguage.
		this.ContextField.setDocument(new JTextFieldLimit(255));
		this.ContextField.setEditable(false);
		MasterLayout.setConstraints(this.ContextField, GbConstraints);
		GeneralPanel.add(this.ContextField);
		// Import from a file
		GbConstraints.gridx = 0;
		GbConstraints.gridy = 2;
		GbConstraints.weightx = 0.0;
		GbConstraints.weighty = 0.0;
		GbConstraints.gridwidth = 5;
		GbConstraints.gridheight = 1;
		GbConstraints.insets.top = 6;
		GbConstraints.insets.left = 12;
		GbConstraints.insets.bottom = 0;
		GbConstraints.insets.right = 6;
		this.ExternalButton = new JRadioButton("External im-export:");
		this.ExternalButton.addActionListener(this);
		MasterLayout.setConstraints(this.ExternalButton, GbConstraints);
		GeneralPanel.add(this.ExternalButton);
		// Grouping the both options
		ButtonGroup Group = new ButtonGroup();
		Group.add(this.InternalButton);
		Group.add(this.ExternalButton);
		// Set default, import from internal database
		this.InternalButton.setSelected(true);
		// Username for database
		GbConstraints.gridx = 0;
		GbConstraints.gridy = 3;
		GbConstraints.weightx = 0.0;
		GbConstraints.weighty = 0.0;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.insets.top = 6;
		GbConstraints.insets.left = 12;
		GbConstraints.insets.bottom = 0;
		GbConstraints.insets.right = 6;
		this.UsernameLabel = new JLabel("Username:");
		this.UsernameLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		MasterLayout.setConstraints(this.UsernameLabel, GbConstraints);
		GeneralPanel.add(this.UsernameLabel);
		GbConstraints.gridx = 1;
		GbConstraints.gridy = 3;
		GbConstraints.weightx = 1.0;
		GbConstraints.weighty = 0.0;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.insets.top = 6;
		GbConstraints.insets.left = 6;
		GbConstraints.insets.bottom = 0;
		GbConstraints.insets.right = 6;
		this.UsernameField = new JTextField(20);
		this.UsernameField.setDocument(new JTextFieldLimit(50));
		// A document listener on the user name, password and DB file lets every keystroke
		// re-evaluate the confirm button.
		this.UsernameField.getDocument().addDocumentListener(this);
		// The external-mode fields start disabled because internal is preselected. UpdateButtons
		// toggles them afterwards.
		this.UsernameField.setEditable(false);
		this.UsernameField.setEnabled(false);
		MasterLayout.setConstraints(this.UsernameField, GbConstraints);
		GeneralPanel.add(this.UsernameField);
		GbConstraints.gridx = 2;
		GbConstraints.gridy = 3;
		GbConstraints.weightx = 1.0;
		GbConstraints.weighty = 0.0;
		GbConstraints.gridwidth = 2;
		GbConstraints.gridheight = 1;
		GbConstraints.insets.top = 6;
		GbConstraints.insets.left = 6;
		GbConstraints.insets.bottom = 0;
		GbConstraints.insets.right = 6;
		// An empty filler occupies columns 2 and 3 of the user name row so the field keeps a
		// single column instead of stretching to the button column.
		JPanel Dummy = new JPanel();
		MasterLayout.setConstraints(Dummy, GbConstraints);
		GeneralPanel.add(Dummy);
		// Password for database
		GbConstraints.gridx = 0 ;
		GbConstraints.gridy = 4;
		GbConstraints.weightx = 0.0;
		GbConstraints.weighty = 0.0;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.insets.top = 6;
		GbConstraints.insets.left = 12;
		GbConstraints.insets.bottom = 0;
		GbConstraints.insets.right = 6;
		this.PasswordLabel = new JLabel("Password:");
		this.PasswordLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		MasterLayout.setConstraints(this.PasswordLabel, GbConstraints);
		GeneralPanel.add(this.PasswordLabel);
		GbConstraints.gridx = 1;
		GbConstraints.gridy = 4;
		GbConstraints.weightx = 1.0;
		GbConstraints.weighty = 0.0;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.insets.top = 6;
		GbConstraints.insets.left = 6;
		GbConstraints.insets.bottom = 0;
		GbConstraints.insets.right = 6;
		this.PasswordField = new JPasswordField(20);
		this.PasswordField.setDocument(new JTextFieldLimit(50));
		this.PasswordField.getDocument().addDocumentListener(this);
		this.PasswordField.setEditable(false);
		this.PasswordField.setEnabled(false);
		MasterLayout.setConstraints(this.PasswordField, GbConstraints);
		GeneralPanel.add(this.PasswordField);
		// Database file
		GbConstraints.gridx = 0;
		GbConstraints.gridy = 5;
		GbConstraints.weightx = 0.0;
		GbConstraints.weighty = 0.0;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.insets.top = 6;
		GbConstraints.insets.left = 12;
		GbConstraints.insets.bottom = 12;
		GbConstraints.insets.right = 6;
		this.DbLabel = new JLabel("Database file:");
		this.DbLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		MasterLayout.setConstraints(this.DbLabel, GbConstraints);
		GeneralPanel.add(this.DbLabel);
		GbConstraints.gridx = 4;
		GbConstraints.gridy = 5;
		GbConstraints.weightx = 0.0;
		GbConstraints.weighty = 0.0;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.insets.top = 6;
		GbConstraints.insets.left = 6;
		GbConstraints.insets.bottom = 12;
		GbConstraints.insets.right = 12;
		this.SelectDbButton = new JButton("Select");
		this.SelectDbButton.addActionListener(this);
		this.SelectDbButton.setActionCommand(AC_SELECT_DB);
		MasterLayout.setConstraints(this.SelectDbButton, GbConstraints);
		GeneralPanel.add(this.SelectDbButton);
		GbConstraints.gridx = 1;
		GbConstraints.gridy = 5;
		GbConstraints.weightx = 1.0;
		GbConstraints.weighty = 0.0;
		GbConstraints.gridwidth = 3;
		GbConstraints.gridheight = 1;
		GbConstraints.insets.top = 6;
		GbConstraints.insets.left = 6;
		GbConstraints.insets.bottom = 12;
		GbConstraints.insets.right = 6;
		this.DbField = new JTextField(20);
		this.DbField.setDocument(new JTextFieldLimit(255));
		this.DbField.getDocument().addDocumentListener(this);
		// The field starts read-only. UpdateButtons makes it editable only for external in
		// client-server mode; in local mode it is filled through the file chooser.
		this.DbField.setEditable(false);
		this.DbField.setEnabled(false);
		MasterLayout.setConstraints(this.DbField, GbConstraints);
		GeneralPanel.add(this.DbField);

		return GeneralPanel;
	}

	//------------------------------------------------------------------------
	/**
	 * Create data Panel
	 */
	private JPanel CreateDataPanel()
	{
		//Init data
		JPanel DataPanel = new JPanel();
		// Rows start at 6 here, but GridBagLayout only uses the relative order of rows, so the
		// offset leaves no empty space.
		GridBagLayout MasterLayout = new GridBagLayout();
		DataPanel.setLayout(MasterLayout);
		GridBagConstraints GbConstraints = new GridBagConstraints();
		GbConstraints.anchor = GridBagConstraints.WEST;
		GbConstraints.fill = GridBagConstraints.BOTH;
		GbConstraints.gridx = 0;
		GbConstraints.gridy = 6;
		GbConstraints.weightx = 0.0;
		GbConstraints.weighty = 0.0;
		GbConstraints.gridwidth = 3;
		GbConstraints.gridheight = 1;
		GbConstraints.insets.top = 12;
		GbConstraints.insets.left = 12;
		GbConstraints.insets.bottom = 3;
		GbConstraints.insets.right = 12;
		//Init element label
		this.ElementLabel = new JLabel("Elements");
		MasterLayout.setConstraints(this.ElementLabel, GbConstraints);
		DataPanel.add(this.ElementLabel);
		GbConstraints.gridx = 0;
		GbConstraints.gridy = 7;
		GbConstraints.weightx = 1.0;
		GbConstraints.weighty = 1.0;
		GbConstraints.gridwidth = 4;
		GbConstraints.gridheight = 3;
		GbConstraints.insets.top = 3;
		GbConstraints.insets.left = 12;
		GbConstraints.insets.bottom = 0;
		GbConstraints.insets.right = 3;
		//Init element table
		this.ElementView = new TableView();
		JScrollPane SequenceScrollView = new JScrollPane(this.ElementView);
		// The small preferred size is a minimum start; the scroll pane's cell has both weights set
		// to 1, so it grows with the dialog.
		SequenceScrollView.setPreferredSize(new Dimension(220, 50));
		SequenceScrollView.getViewport().setBackground(Color.white);
		MasterLayout.setConstraints(SequenceScrollView, GbConstraints);
		DataPanel.add(SequenceScrollView);
		GbConstraints.gridx = 4;
		GbConstraints.gridy = 7;
		GbConstraints.weightx = 0.0;
		GbConstraints.weighty = 0.0;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.insets.top = 3;
		GbConstraints.insets.left = 6;
		GbConstraints.insets.bottom = 3;
		GbConstraints.insets.right = 12;
		this.AddElemButton = new JButton("Add");
		this.AddElemButton.addActionListener(this);
		this.AddElemButton.setActionCommand(AC_ADD_ELEMENT);
		MasterLayout.setConstraints(this.AddElemButton, GbConstraints);
		DataPanel.add(this.AddElemButton);
		GbConstraints.gridx = 4;
		GbConstraints.gridy = 8;
		GbConstraints.weightx = 0.0;
		GbConstraints.weighty = 0.0;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.insets.top = 3;
		GbConstraints.insets.left = 6;
		GbConstraints.insets.bottom = 3;
		GbConstraints.insets.right = 12;
		this.RemoveElemButton = new JButton("Remove");
		this.RemoveElemButton.addActionListener(this);
		this.RemoveElemButton.setActionCommand(AC_REMOVE_ELEMENT);
		// Remove starts disabled until valueChanged sees a non-empty selection.
		this.RemoveElemButton.setEnabled(false);
		MasterLayout.setConstraints(this.RemoveElemButton, GbConstraints);
		DataPanel.add(this.RemoveElemButton);
		GbConstraints.gridx = 2;
		GbConstraints.gridy = 9;
		GbConstraints.weightx = 0.0;
		GbConstraints.weighty = 1.0;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.insets.top = 3;
		GbConstraints.insets.left = 6;
		GbConstraints.insets.bottom = 0;
		GbConstraints.insets.right = 12;
		// A filler with vertical weight sits below the Add and Remove buttons and keeps them at
		// the top of the table's height.
		JPanel Dummy2 = new JPanel();
		MasterLayout.setConstraints(Dummy2, GbConstraints);
		DataPanel.add(Dummy2);
		// Overwite
		GbConstraints.gridx = 0;
		GbConstraints.gridy = 10;
		GbConstraints.weightx = 0.0;
		GbConstraints.weighty = 0.0;
		GbConstraints.gridwidth = 5;
		GbConstraints.gridheight = 1;
		GbConstraints.insets.top = 12;
		GbConstraints.insets.left = 12;
		GbConstraints.insets.bottom = 12;
		GbConstraints.insets.right = 12;
		this.OverwriteCheckBox = new JCheckBox("Overwrite existing elements");
		MasterLayout.setConstraints(this.OverwriteCheckBox, GbConstraints);
		DataPanel.add(this.OverwriteCheckBox);
		// take data sources over
		GbConstraints.gridx = 0;
		GbConstraints.gridy = 11;
		GbConstraints.weightx = 0.0;
		GbConstraints.weighty = 0.0;
		GbConstraints.gridwidth = 5;
		GbConstraints.gridheight = 1;
		GbConstraints.insets.top = 0;
		GbConstraints.insets.left = 12;
		GbConstraints.insets.bottom = 12;
		GbConstraints.insets.right = 12;
		this.TakeDataSourcesCheckBox = new JCheckBox("Take data sources over");
		// Hidden by default, yet its selected state is still sent as TakeDataSources in both
		// modes.
		this.TakeDataSourcesCheckBox.setVisible(false);
		MasterLayout.setConstraints(this.TakeDataSourcesCheckBox, GbConstraints);
		DataPanel.add(this.TakeDataSourcesCheckBox);
		//Use default folder (position)
		GbConstraints.gridx = 0;
		GbConstraints.gridy = 12;
		GbConstraints.weightx = 0.0;
		GbConstraints.weighty = 0.0;
		GbConstraints.gridwidth = 5;
		GbConstraints.gridheight = 1;
		GbConstraints.insets.top = 0;
		GbConstraints.insets.left = 12;
		GbConstraints.insets.bottom = 3;
		GbConstraints.insets.right = 12;
		this.FolderCheckBox = new JCheckBox("Use default folder");
		// The default folder is on at start, so the folder button and field start disabled and no
		// TargetFolder is required.
		this.FolderCheckBox.setSelected(true);
		this.FolderCheckBox.addChangeListener(this);
		MasterLayout.setConstraints(this.FolderCheckBox, GbConstraints);
		DataPanel.add(this.FolderCheckBox);
		GbConstraints.gridx = 0;
		GbConstraints.gridy = 13;
		GbConstraints.weightx = 0.0;
		GbConstraints.weighty = 0.0;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.insets.top = 3;
		GbConstraints.insets.left = 12;
		GbConstraints.insets.bottom = 12;
		GbConstraints.insets.right = 3;
		this.FolderLabel = new JLabel("Folder:");
		this.FolderLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		MasterLayout.setConstraints(this.FolderLabel, GbConstraints);
		DataPanel.add(this.FolderLabel);
		GbConstraints.gridx = 4;
		GbConstraints.gridy = 13;
		GbConstraints.weightx = 0.0;
		GbConstraints.weighty = 0.0;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.insets.top = 3;
		GbConstraints.insets.left = 3;
		GbConstraints.insets.bottom = 12;
		GbConstraints.insets.right = 12;
		this.FolderButton = new JButton("Select");
		this.FolderButton.setEnabled(false);
		this.FolderButton.addActionListener(this);
		this.FolderButton.setActionCommand(AC_SELECT_FOLDER);
		MasterLayout.setConstraints(this.FolderButton, GbConstraints);
		DataPanel.add(this.FolderButton);
		GbConstraints.gridx = 1;
		GbConstraints.gridy = 13;
		GbConstraints.weightx = 0.0;
		GbConstraints.weighty = 0.0;
		GbConstraints.gridwidth = 3;
		GbConstraints.gridheight = 1;
		GbConstraints.insets.top = 3;
		GbConstraints.insets.left = 3;
		GbConstraints.insets.bottom = 12;
		GbConstraints.insets.right = 3;
		this.FolderField = new JTextField(20);
		this.FolderField.setDocument(new JTextFieldLimit(255));
		this.FolderField.setEditable(false);
		this.FolderField.setEnabled(false);
		MasterLayout.setConstraints(this.FolderField, GbConstraints);
		DataPanel.add(this.FolderField);

		return DataPanel;
	}

	//------------------------------------------------------------------------
	/**
	 * Create panel for group list
	 */
	private JPanel CreateGroupPanel()
	{
		//Init
		JPanel GroupPanel = new JPanel();
		// The local panel shadows the field of the same name. this.GroupPanel is the
		// GroupRightsPanel placed inside it, and that field is what the rest of the class uses.
		GridBagLayout MasterLayout = new GridBagLayout();
		GroupPanel.setLayout(MasterLayout);
		GridBagConstraints GbConstraints = new GridBagConstraints();
		GbConstraints.anchor = GridBagConstraints.WEST;
		GbConstraints.fill = GridBagConstraints.BOTH;
		GbConstraints.gridx = 0;
		GbConstraints.gridy = 0;
		GbConstraints.weightx = 0.0;
		GbConstraints.weighty = 0.0;
		GbConstraints.gridwidth = 5;
		GbConstraints.gridheight = 1;
		GbConstraints.insets.top = 12;
		GbConstraints.insets.left = 12;
		GbConstraints.insets.bottom = 12;
		GbConstraints.insets.right = 12;
		this.GroupPanel = new GroupRightsPanel(this, false);
		this.GroupPanel.SetShowExecuteFlag(false);
		MasterLayout.setConstraints(this.GroupPanel, GbConstraints);
		GroupPanel.add(this.GroupPanel);

		return GroupPanel;
	}

	//------------------------------------------------------------------------
	/**
	 * Init language (translate)
	 */
	private void InitLanguage(Locale LangLocale)
	{
		//Set locale in base class
		this.setLocale(LangLocale);
		ResourceBundle TextBundle = null;
		try
		{
			// A missing bundle is only logged as a warning. TextBundle then stays null and is
			// passed on to every GetText call below.
			TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
		}
		catch (MissingResourceException Exc)
		{
			if (Logger != null && Logger.isWarnEnabled())
			{
				Logger.warn("Missing language file: ", Exc);
			}
		}
		String szExImport = null;
		// szExImport completes the radio button labels, for example 'File' + ' ' + 'import' gives
		// 'File import' with the default texts.
		if (this.nDialogMode == MODE_IMPORT)
		{
			szExImport = LanguageLoader.GetText(TextBundle, "label.import", "import");
			this.szImExportText = LanguageLoader.GetText(TextBundle, "label.button.import", "Import");
			this.szImExportOkMsg = LanguageLoader.GetText(TextBundle, "message.info.import_ok", "Import was successfull.");
			this.szImExportFailedMsg = LanguageLoader.GetText(TextBundle, "message.info.import_failed", "Import failed!");
			this.ContextLabel.setText(LanguageLoader.GetText(TextBundle, "label.source_database", "Source database") + ":");
			this.DbLabel.setText(LanguageLoader.GetText(TextBundle, "label.source_db_file", "Source database file") + ":");
		}
		else
		{
			szExImport = LanguageLoader.GetText(TextBundle, "label.export", "export");
			this.szImExportText = LanguageLoader.GetText(TextBundle, "label.button.export", "Export");
			this.szImExportOkMsg = LanguageLoader.GetText(TextBundle, "message.info.export_ok", "Export was successfull.");
			this.szImExportFailedMsg = LanguageLoader.GetText(TextBundle, "message.info.export_failed", "Export failed!");
			this.ContextLabel.setText(LanguageLoader.GetText(TextBundle, "label.target_database", "Target database") + ":");
			this.DbLabel.setText(LanguageLoader.GetText(TextBundle, "label.target_db_file", "Target database file") + ":");
		}
		// The confirm button is relabelled Import or Export here. The same text szImExportText
		// also forms part of the file name that PerformDbSelection proposes.
		this.GetConfirmButtonInstance().setText(this.szImExportText);
		this.FolderButton.setText(LanguageLoader.GetText(TextBundle, "label.button.select", "Select"));
		this.FolderLabel.setText(LanguageLoader.GetText(TextBundle, "label.folder", "Folder") + ":");
		this.FolderCheckBox.setText(LanguageLoader.GetText(TextBundle, "label.checkbox.folder", "Use default folder"));
		this.ExternalButton.setText(LanguageLoader.GetText(TextBundle, "label.button.external", "File") + " " +
			szExImport);
		this.UsernameLabel.setText(LanguageLoader.GetText(TextBundle, "label.username", "User name") + ":");
		this.PasswordLabel.setText(LanguageLoader.GetText(TextBundle, "label.password", "Password") + ":");
		this.SelectDbButton.setText(LanguageLoader.GetText(TextBundle, "label.button.select", "Select"));
		this.InternalButton.setText(LanguageLoader.GetText(TextBundle, "label.button.internal", "Internal database data") + " " +
			szExImport);
		this.SelectContextButton.setText(LanguageLoader.GetText(TextBundle, "label.button.select", "Select"));
		this.szDatabases = LanguageLoader.GetText(TextBundle, "message.info.databases", "All databases");
		this.szAccessDatabases = LanguageLoader.GetText(TextBundle, "message.info.access_db", "Access database");
		this.szFirebirdDatabases = LanguageLoader.GetText(TextBundle, "message.info.firebird_db", "Firebird database");
		this.szOEMFiles = LanguageLoader.GetText(TextBundle, "message.info.oem_db", "OME files");
		this.szInvalidFile = LanguageLoader.GetText(TextBundle, "message.info.invalid_file", "The selected file is invalid.");
		this.szFileNotExists = LanguageLoader.GetText(TextBundle, "message.info.file_not_exist", "The selected file doen't exist.");
		this.szInvalidDbFile = LanguageLoader.GetText(TextBundle, "message.info.invalid_db_file", "The selected file is invalid.");
		this.szSelectDb = LanguageLoader.GetText(TextBundle, "message.info.select_db", "Select a database");
		this.szRequiredDbVersion = LanguageLoader.GetText(TextBundle, "message.info.required_db_version", "Required database version");
		this.szCurrentDbVersion = LanguageLoader.GetText(TextBundle, "message.info.current_db_version", "Current database version");
		this.szSameContext = LanguageLoader.GetText(TextBundle, "message.info.context", "Selected database is current database. Please select other database!");
		this.szAdminAccount = LanguageLoader.GetText(TextBundle, "message.info.admin_account", "Selected user is a administrator. Pleas select a other user.");
		this.AddElemButton.setText(StandardTexts.GetText(StandardTexts.ADD));
		this.RemoveElemButton.setText(StandardTexts.GetText(StandardTexts.REMOVE));
		//Init cancel button
		this.SetCancelButtonText(StandardTexts.GetText(StandardTexts.CLOSE));
		//Clear fields
		this.ContextField.setText("");
		this.FolderField.setText("");
		// set language of TabbedPane
		this.Pane.setTitleAt(0, LanguageLoader.GetText(TextBundle, "title.general", "General"));
		this.Pane.setTitleAt(1, LanguageLoader.GetText(TextBundle, "title.data", "Data"));
		this.Pane.setTitleAt(2, LanguageLoader.GetText(TextBundle, "title.rights", "Rights"));
		this.TakeDataSourcesCheckBox.setText(LanguageLoader.GetText(TextBundle, "label.button.take_data_sources", "Take data sources over"));
	}

	//------------------------------------------------------------------------

	private void ShowLoginDlg()
	{
		//Get message access component
		SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
		// If fetching the context list fails, the error is shown and the login dialog still opens
		// with a null context array.
		MainSrvCom Com = null;
		DaoContext[] Contexts = null;
		try
		{
			Com = ComFactory.MakeMainSrvCom();
			//Get db context list
			Contexts = Com.GetContextList();
		}
		catch (Exception Exc)
		{
			SrvComExceptionHandler.HandleSrvComException(this, Exc);
		}
		//Show dialog
		WebOmtLoginDialog LoginDialog = new WebOmtLoginDialog(this, 1);
		//Attach the login dialog to the locale master
		LocaleControl.AddLocaleListener(LoginDialog);
		//Preselect the last selected or the current context
		UserInfo LastUser = UserHandler.GetHandler().GetUserLoggedIn();
		DaoContext CurrentContext = LastUser.getSessionInfo().getContext();
		// Preselects the context chosen last in this dialog, or the logged-in user's current
		// context when none was chosen yet.
		if (this.SelContext != null)
		{
			LoginDialog.SetContexts(Contexts, this.SelContext.getAliasName());
		}
		else
		{
			LoginDialog.SetContexts(Contexts, CurrentContext.getAliasName());
		}

		boolean bBreak = false;
		// Repeats until a login succeeds with a non-admin account or the dialog returns anything
		// other than 1. A missing license, the same database or an admin account reopens the
		// dialog.
		while (!bBreak)
		{
			int nPressedButton = LoginDialog.ShowDialog();
			if (nPressedButton == 1)
			{
				//Check if the selected DB is the current DB.If the selected
				//DB is the current DB, one have to select new DB
				this.UserLogout();
				DaoContext SelectedContext = LoginDialog.GetSelectedContext();
				Session Info = new Session();
				Info.setContext(SelectedContext);
				Info.setSessionType(0);
				try
				{
					// In client-server mode either of the two one-user basic licenses for the
					// selected session suffices. In local mode the application license is checked
					// first; if it is absent, a one-user license is accepted only when the start
					// preferences say to ignore licenses. For example, local mode with no
					// application license, the ignore flag set and a fixed one-user license
					// present gives bLicOk true.
					int nLic1 = LicenseConstants.BASIC_FIXED_1_USER_LICENSE.getValue();
					int nLic2 = LicenseConstants.BASIC_FLOAT_1_USER_LICENSE.getValue();
					boolean bLicOk = true;
					if (this.bClientServer)
					{
						if ((Com.ExistsLicense(Info, nLic1) == null) && (Com.ExistsLicense(Info, nLic2) == null) )
						{
							bLicOk = false;
						}
						else
						{
							bLicOk = true;
						}
					}
					else
					{
						int nLic = LicenseConstants.WEBREPORT_APPLICATION_LICENSE.getValue();
						if (Com.ExistsLicense(Info, nLic) == null)
						{
							StartPreferences startPrefs = new StartPreferences(Logger);

							if (startPrefs.isIgnoreLicense() && (Com.ExistsLicense(nLic1) != null || Com.ExistsLicense(nLic2) != null))
							{
								bLicOk = true;
							}
							else
							{
								bLicOk = false;
							}
						}
					}
					//no license available
					if (bLicOk == false)
					{
						JOptionPane.showMessageDialog(this, ErrorMessages.GetErrorMsg(-21), StandardTexts.GetText(StandardTexts.INFO), JOptionPane.INFORMATION_MESSAGE);
					}
					else
						//has license
						if (CurrentContext.getAliasName().equals(SelectedContext.getAliasName()))
						{
							JOptionPane.showMessageDialog(this, this.szSameContext, StandardTexts.GetText(StandardTexts.INFO), JOptionPane.INFORMATION_MESSAGE);
						}
						else
						{
							UserInfo UserToLogin = new UserInfo();
							UserToLogin.setUserName(LoginDialog.GetUserName());
							UserToLogin.setPasswd(PwdTool.EncryptPassword(LoginDialog.GetPwd()));
							UserToLogin.setSessionInfo(Info);
							// The session and context are stored before the rights check so that a
							// rejected admin login can be ended again by UserLogout.
							UserInfo User = UserHandler.GetHandler().UserLogin(UserToLogin);
							this.SessionSelContext = User.getSessionInfo();
							this.SelContext = SelectedContext;
							//Set context
							this.ContextField.setText(SelectedContext.getAliasName());
							//Administrator accounts are rejected
							switch(User.getRights())
							{
								// Rights value 3 is rejected with the admin message and logged out
								// at once, and the loop continues. Any other value ends the loop.
								case 3:
									JOptionPane.showMessageDialog(this, this.szAdminAccount, StandardTexts.GetText(StandardTexts.INFO), JOptionPane.INFORMATION_MESSAGE);
									this.UserLogout();
									break;
								default:
									bBreak = true;
									break;
							}
						}
				}
				catch (Exception Exc)
				{
					SrvComExceptionHandler.HandleSrvComException(this, Exc);
				}
				// Runs after every confirmed attempt, including refusals and failures. Import
				// empties the element table; export reloads the group list and resets the folder
				// choice.
				this.ContextChanged();
			}
			else
			{
				break;
			}
		}
		this.UpdateButtons();
	}

	//------------------------------------------------------------------------
	private void UserLogout()
	{
		// The context field and SelContext are cleared before the server logout, but
		// SessionSelContext is nulled only after Com.UserLogout returns, so if that call throws
		// the old session stays stored.
		try
		{
			//Get message access component
			SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
			MainSrvCom Com = ComFactory.MakeMainSrvCom();
			if (this.SessionSelContext != null)
			{
				this.ContextField.setText("");
				this.SelContext = null;
				this.ShouldEnableImExportButton();
				Com.UserLogout(this.SessionSelContext);
				this.SessionSelContext = null;
			}
		}
		catch (Exception Exc)
		{
			SrvComExceptionHandler.HandleSrvComException(this, Exc);
		}
	}

	//------------------------------------------------------------------------
	private void ContextChanged()
	{
		// In import mode the listed elements came from the previous source, so they are dropped.
		// In export mode the groups and folder belong to the previous target, so they are reloaded
		// or reset.
		if (this.nDialogMode == MODE_IMPORT)
		{
			//Remove all elements from list
			this.ElementView.ClearTable();
		}
		else
		{
			this.UpdateGroupList();
			this.TargetFolder = null;
			this.FolderField.setText("");
			this.FolderCheckBox.setSelected(true);
		}
	}

	//------------------------------------------------------------------------
	private void UpdateButtons()
	{
		// Internal enables the context row; external enables user name, password, DB field and
		// picker. The DB field accepts typing only when bClientServer is also true.
		if (!this.bStartet)
		{
			this.UsernameField.setEditable(!this.InternalButton.isSelected());
			this.UsernameField.setEnabled(!this.InternalButton.isSelected());
			this.UsernameLabel.setEnabled(!this.InternalButton.isSelected());
			this.PasswordField.setEditable(!this.InternalButton.isSelected());
			this.PasswordField.setEnabled(!this.InternalButton.isSelected());
			this.PasswordLabel.setEnabled(!this.InternalButton.isSelected());
			this.DbField.setEditable(!this.InternalButton.isSelected() && this.bClientServer);
			this.DbField.setEnabled(!this.InternalButton.isSelected());
			this.DbLabel.setEnabled(!this.InternalButton.isSelected());
			this.SelectDbButton.setEnabled(!this.InternalButton.isSelected());
			this.SelectContextButton.setEnabled(this.InternalButton.isSelected());
			this.ContextField.setEnabled(this.InternalButton.isSelected());
			this.ContextLabel.setEnabled(this.InternalButton.isSelected());
			// In export mode the folder controls and group buttons need an internal session,
			// because internal export sends groups and the folder of that target. Add stays
			// enabled in either case.
			if (this.nDialogMode == MODE_EXPORT)
			{
				this.FolderLabel.setEnabled(this.InternalButton.isSelected() && this.SessionSelContext != null);
				this.FolderCheckBox.setEnabled(this.InternalButton.isSelected() && this.SessionSelContext != null);
				this.GroupPanel.EnableButtons(this.InternalButton.isSelected() && this.SessionSelContext != null);
				this.AddElemButton.setEnabled(true);
			}
			else
			{
				// In import mode, switching to external clears the table selection. Add, the
				// element label and the table need an internal session.
				if (this.ExternalButton.isSelected()) this.ElementView.clearSelection();
				this.AddElemButton.setEnabled(this.InternalButton.isSelected() && this.SessionSelContext != null);
				this.ElementLabel.setEnabled(this.InternalButton.isSelected() && this.SessionSelContext != null);
				this.ElementView.setEnabled(this.InternalButton.isSelected() && this.SessionSelContext != null);
				this.FolderCheckBox.setEnabled(true);
				this.GroupPanel.EnableButtons(true);
			}
		}
	}

	//------------------------------------------------------------------------

	private void UpdateGroupList()
	{
		// Only export sends a target's groups. The tables are cleared first so that groups of a
		// previous context do not remain when no session is selected.
		if (this.nDialogMode == MODE_EXPORT)
		{
			this.GroupPanel.ClearTables();
			if (this.InternalButton.isSelected() && this.SessionSelContext != null)
			{
				this.GroupPanel.RequestUserGroups(this.SessionSelContext);
			}
		}
	}

	//------------------------------------------------------------------------

	private void PerformDbSelection()
	{
		// Sets the default locale before the chooser is created so the chooser's own texts follow
		// the current locale.
		JFileChooser.setDefaultLocale(Locale.getDefault());
		JFileChooser FileChooser = new JFileChooser();
		// Keeps only PritenixFileFilter instances in the chooser, which the cast in the
		// extension check below relies on.
		FileChooser.setAcceptAllFileFilterUsed(false);
		FileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		// FilterAll gathers the extensions of the specific filters below and shows the localized
		// 'all databases' text.
		PritenixFileFilter FilterAll = new PritenixFileFilter() {
			@Override
			public String getDescription()
			{
				return ImExportDialog.this.szDatabases;
			}
		};
		//Filter access
		String szTemp = ACCESS_DB;
		// '.mdb' becomes 'mdb', the form the filter expects.
		szTemp = szTemp.substring(1);
		PritenixFileFilter Filter = new PritenixFileFilter(szTemp, this.szAccessDatabases);
		FileChooser.addChoosableFileFilter(Filter);
		FileChooser.setFileFilter(Filter);
		FilterAll.AddExtension(szTemp);
		//Filter all OEM databases (special import export format)
		PritenixFileFilter FilterOEM = new PritenixFileFilter("ome", this.szOEMFiles);
		FileChooser.addChoosableFileFilter(FilterOEM);
		FileChooser.setFileFilter(FilterOEM);
		FilterAll.AddExtension("ome");
		//Preset the file name from the last selection or the stored export path
		String szLastDb = "";
		String szUserName = UserHandler.GetHandler().GetUserLoggedIn().getUserName();
		StartPreferences startPrefs = new StartPreferences(Logger);

		// Without an earlier choice the proposed name is the export path, a separator, the current
		// date-time string, '_', the Import or Export text and '.mdb'. The export path is this
		// user's stored export path or, if none is stored, the grandparent of the common OMT
		// documents folder. For example, with export path /data and text Export the name is
		// /data/<date-time>_Export.mdb. Any failure leaves the name empty.
		if (this.szLastExternalDb == null)
		{
			try
			{
				String szDate = DateTimeFormator.GetCurrentDateTimeString();
				File UserHome = Configuration.GetInstance().getCommonDocumentsOMTDirectory();
				String szPath = startPrefs.getExportPath(szUserName);
				if (szPath == null)
				{
					szPath = UserHome.getParentFile().getParent();
				}
				szLastDb = szPath + File.separator + szDate + "_" + this.szImExportText + ".mdb";
			}
			catch (Exception Exc)
			{
				if (Logger != null)
				{
					Logger.error(Exc);
				}
			}
		}
		else
		{
			szLastDb = this.szLastExternalDb;
		}
		// The earlier setFileFilter calls only register the specific filters; this last call makes
		// FilterAll the filter that is active when the chooser opens.
		FileChooser.setFileFilter(FilterAll);
		FileChooser.setSelectedFile(new File(szLastDb));
		// Repeats until a file is accepted or the chooser closes without approval. Each rejected
		// file shows a message and reopens the chooser.
		while (true)
		{
			int nAction = FileChooser.showOpenDialog(this);
			if (nAction == JFileChooser.APPROVE_OPTION)
			{
				File Selected = FileChooser.getSelectedFile();
				//Check extension
				if (FilterAll.accept(Selected) == false)
				{
					// The accept-all filter is switched off, so every choosable filter is a
					// PritenixFileFilter and this cast holds. Only when the active filter has
					// exactly one extension is it appended: with the OME filter active, a typed
					// name "backup" becomes "backup.ome" and is checked again. FilterAll was given
					// two extensions, so under it nothing is appended and a wrong name is
					// rejected.
					PritenixFileFilter Tmp = (PritenixFileFilter)FileChooser.getFileFilter();
					Vector Extensions = Tmp.GetExtensions();
					boolean bValid = false;
					if (Extensions.size() == 1)
					{
						String szExt = (String)Extensions.get(0);
						Selected = new File(Selected.getAbsolutePath() + "." + szExt);
						bValid = FilterAll.accept(Selected);
					}
					//Invalid file selected
					if (bValid == false)
					{
						JOptionPane.showMessageDialog(this, this.szInvalidFile, StandardTexts.GetText(StandardTexts.INFO), JOptionPane.INFORMATION_MESSAGE);
						continue;
					}
				}
				// A missing file is refused only for a local import. An export may name a new
				// file, and in client-server mode the path is not checked locally.
				if (Selected.exists() == false && this.nDialogMode == MODE_IMPORT && this.bClientServer == false)
				{
					JOptionPane.showMessageDialog(this, this.szFileNotExists, StandardTexts.GetText(StandardTexts.INFO), JOptionPane.INFORMATION_MESSAGE);
					continue;
				}
				this.DbField.setText(Selected.getAbsolutePath());
				// The path is remembered for the next call and its parent folder is stored as this
				// user's export path. A failure to store it is only logged and the selection still
				// counts.
				this.szLastExternalDb = Selected.getAbsolutePath();
				// save path
				try
				{
					startPrefs.setExportPath(szUserName, Selected.getParent());
				}
				catch (Exception Exc)
				{
					if (Logger != null && Logger.isErrorEnabled())
						Logger.error(Exc);
				}
				return;
			}
			// Cancel or a chooser error leaves the DB field and the remembered path unchanged.
			return;
		}
	}
}
