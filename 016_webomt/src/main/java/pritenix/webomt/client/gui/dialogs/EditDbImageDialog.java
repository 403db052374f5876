/*
 * Shows the server's database images in a table and lets the user add, delete, rename, edit
 * properties of, preview and replace them, from buttons or a right-click menu. Buttons and menu
 * items share the same action commands, so both routes reach the same handler through
 * actionPerformed. Every selection change runs EditRights, which enables controls from system
 * properties and from the rights bits of the selected images. Handlers get a ReportSrvCom from
 * AbstractSrvComFactory; a server result of zero or below is thrown as an InterruptedException
 * carrying the code, which is parsed back and handed to SrvComExceptionHandler. Init needs the
 * table and buttons built by AddComponentsToMainPanel, and it builds the context menu before
 * InitLanguage writes texts into its items.
 */
package pritenix.webomt.client.gui.dialogs;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.tools.language2.LocaleListener;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;
import pritenix.webomt.client.SrvComExceptionHandler;
import pritenix.webomt.client.UserHandler;
import pritenix.webomt.client.gui.ErrorMessages;
import pritenix.webomt.client.gui.StandardTexts;
import pritenix.webomt.client.gui.dialogs.view.TextAndImageCellEditor;
import pritenix.webomt.client.gui.dialogs.view.TextAndImageTable;
import pritenix.webomt.client.help.HelpSupport;
import pritenix.webomt.client.report.template.element.DbImage;
import pritenix.webomt.client.srvcom.AbstractSrvComFactory;
import pritenix.webomt.client.srvcom.ReportSrvCom;
import pritenix.webomt.client.srvcom.SrvComFactory;
import pritenix.webomt.client.tools.image.WebReportImage;
import pritenix.webomt.dao.ErrorCodes;
import pritenix.webomt.data.user.GroupRightConstants;
import pritenix.webomt.data.user.UserGroup;

/**
 * Database image dialog to manage the images that are put in a template. It is
 * possible to add, delete, replace, rename and modify the properties of an
 * image. Furthermore it is possible to preview an image.
 */
@SuppressWarnings("serial")
public class EditDbImageDialog extends BasicDialog implements ListSelectionListener, MouseListener, LocaleListener {

	/**
	 * Init runs right after the superclass constructor and uses ImageTable and the buttons without
	 * null checks, so they must already have been created by AddComponentsToMainPanel by then.
	 */
	public EditDbImageDialog(JFrame ParentFrame) {
		super(ParentFrame);

		Init();
	}

	@Override
	public void actionPerformed(ActionEvent Evt) {
		// The superclass handles its own commands first; any command not matched below falls
		// through with no effect.
		super.actionPerformed(Evt);

		String szCommand = Evt.getActionCommand();

		// Each command string is set on both a button and its context menu item, so either one
		// reaches the same handler.
		if (szCommand.equals(AC_ADD)) {
			Add();
		} else if (szCommand.equals(AC_DELETE)) {
			Delete();
		} else if (szCommand.equals(AC_RENAME)) {
			Rename();
		} else if (szCommand.equals(AC_PROPERTIES)) {
			Properties();
		} else if (szCommand.equals(AC_SHOW)) {
			Show();
		} else if (szCommand.equals(AC_REPLACE)) {
			Replace();
		}
	}

	/**
	 * Table item is changed. Edits buttons accordingly.
	 */
	@Override
	public void valueChanged(ListSelectionEvent Evt) {
		// Evt is never read, so Properties can call this with null just to refresh the button
		// states from the current selection.
		try {
			// EditRights casts every element to DbImage; a non-image element ends up in the
			// ClassCastException branch and leaves the buttons as they were.
			Object[] aImg = ImageTable.GetSelectedElements();

			EditRights(aImg);
		} catch (ClassCastException Exc) {
			Logger.error("", Exc);
		}
	}

	public void mouseClicked(MouseEvent Evt) {
	}

	public void mouseEntered(MouseEvent Evt) {
	}

	public void mouseExited(MouseEvent Evt) {
	}

	public void mousePressed(MouseEvent Evt) {
		// The modifiers must equal BUTTON3_MASK exactly, so a right press with Shift or Ctrl held
		// does not match and does not change the selection.
		int nModifierFlag = InputEvent.BUTTON3_MASK;

		if (Evt.getModifiers() == nModifierFlag) {
			int nPosX = Evt.getX();
			int nPosY = Evt.getY();

			// Selecting the row under the pointer on press means the context menu opened on
			// release works on that row, unless it was already part of a multi-row selection,
			// which is kept.
			int nRow = ImageTable.rowAtPoint(new Point(nPosX, nPosY));
			if (!ImageTable.isRowSelected(nRow)) {
				ImageTable.setRowSelectionInterval(nRow, nRow);
			}
		}
	}

	/**
	 * A double click shows the selected image, a right click will open a
	 * context menu, if any image is selected.
	 */
	public void mouseReleased(MouseEvent Evt) {
		int nModifierLeft = InputEvent.BUTTON1_MASK;
		int nModifierRight = InputEvent.BUTTON3_MASK;

		// Comparing for equality with BUTTON1_MASK or BUTTON3_MASK means clicks with any modifier
		// key held are ignored by both branches.
		if (Evt.getModifiers() == nModifierLeft) {
			if (Evt.getClickCount() == 2) // Doubleclick
			{
				if (Evt.getSource() == ImageTable) {
					// cancelCellEditing discards any uncommitted name text, so a double-click
					// never leaves the rename editor open over the preview.
					if (ImageTable.isEditing()) {
						ImageTableEditor.cancelCellEditing();
					}
					Object SelElement = ImageTable.GetSelectedElement();
					if (SelElement instanceof DbImage) {
						DbImage Img = (DbImage) SelElement;
						// Show is only reached when bit 4 of the image's rights is set, the same
						// bit EditRights requires to enable the Show button.
						boolean bReadRight = (Img.getRights() & 4) != 0;
						if (bReadRight) {
							Show();
						}
					}
				}
			}
		} else if (Evt.getModifiers() == nModifierRight) {
			int nPosX = Evt.getX();
			int nPosY = Evt.getY();
			boolean bShowContext = false;
			// The menu is only offered when the event comes from a table and at least one row is
			// selected; getSelectedRow is -1 otherwise.
			if (Evt.getComponent() instanceof JTable) {
				int nSelectRow = ImageTable.getSelectedRow();
				if (nSelectRow >= 0) {
					bShowContext = true;
				}
			}

			/*
			 * Menu items take over the enabled state of the matching buttons
			 */
			if (bShowContext) {
				// Copying the button states means the menu never enables an action that EditRights
				// disabled for the current selection.
				MI_Context_Delete.setEnabled(DeleteButton.isEnabled());
				MI_Context_Rename.setEnabled(RenameButton.isEnabled());
				MI_Context_Properties.setEnabled(PropertiesButton.isEnabled());
				MI_Context_Show.setEnabled(ShowButton.isEnabled());
				MI_Context_Replace.setEnabled(ReplaceButton.isEnabled());

				ContextMenu.show(Evt.getComponent(), nPosX, nPosY);
			}
		}
	}

	public void LocaleHasChanged(Locale NewLocale) {
		super.LocaleHasChanged(NewLocale);

		// The superclass is always notified, but this class leaves its texts unchanged for a null
		// locale.
		if (NewLocale != null) {
			InitLanguage(NewLocale);
		}
	}

	/**
	 * Lays the panel out as a grid: the table fills column 0 across rows 0 to 6, the six buttons
	 * sit in column 1, rows 0 to 5, and a filler panel takes row 6.
	 */
	protected void AddComponentsToMainPanel(JPanel MainPanel) {
		GridBagLayout MainLayout = new GridBagLayout();
		GridBagConstraints GbConstraints = new GridBagConstraints();

		MainPanel.setLayout(MainLayout);

		// A single constraints object is reused for every component; GridBagLayout.setConstraints
		// stores a copy, so each block below can overwrite the fields without affecting earlier
		// components.
		GbConstraints.fill = GridBagConstraints.BOTH;
		GbConstraints.weightx = 0.0;
		GbConstraints.weighty = 0.0;

		// Use table over the whole panel
		GbConstraints.gridx = 0;
		// gridheight 7 spans the table over all button rows plus the filler row, and weight 1.0 in
		// both directions gives it all extra space when the dialog is resized.
		GbConstraints.gridy = 0;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 7;
		GbConstraints.weightx = 1.0;
		GbConstraints.weighty = 1.0;
		GbConstraints.insets.top = 12;
		GbConstraints.insets.left = 12;
		GbConstraints.insets.bottom = 12;
		GbConstraints.insets.right = 6;

		// Create table
		ImageTableEditor = new TextAndImageCellEditor();
		// The editor is passed in and also kept in ImageTableEditor, so Rename and mouseReleased
		// can drive the same editor the table uses.
		ImageTable = new TextAndImageTable(ImageTableEditor);
		JScrollPane TablePane = new JScrollPane(ImageTable);
		// The preferred size of the scroll pane, not the table, drives the size chosen by pack in
		// Init.
		TablePane.setPreferredSize(new Dimension(400, 300));
		TablePane.getViewport().setBackground(Color.white);
		MainLayout.setConstraints(TablePane, GbConstraints);
		MainPanel.add(TablePane);

		// Add button add
		GbConstraints.gridx = 1;
		// Buttons get weight 0.0, so they keep their preferred size while the table grows.
		GbConstraints.gridy = 0;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0.0;
		GbConstraints.weighty = 0.0;
		GbConstraints.insets.top = 12;
		GbConstraints.insets.left = 6;
		GbConstraints.insets.bottom = 6;
		GbConstraints.insets.right = 12;

		AddButton = new JButton();
		AddButton.setActionCommand(AC_ADD);
		AddButton.addActionListener(this);
		MainLayout.setConstraints(AddButton, GbConstraints);
		MainPanel.add(AddButton);

		// Add button delete
		GbConstraints.gridx = 1;
		GbConstraints.gridy = 1;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0.0;
		GbConstraints.weighty = 0.0;
		GbConstraints.insets.top = 6;
		GbConstraints.insets.left = 6;
		GbConstraints.insets.bottom = 6;
		GbConstraints.insets.right = 12;

		DeleteButton = new JButton();
		DeleteButton.setActionCommand(AC_DELETE);
		DeleteButton.addActionListener(this);
		MainLayout.setConstraints(DeleteButton, GbConstraints);
		MainPanel.add(DeleteButton);

		// Add button rename
		GbConstraints.gridx = 1;
		GbConstraints.gridy = 2;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0.0;
		GbConstraints.weighty = 0.0;
		GbConstraints.insets.top = 6;
		GbConstraints.insets.left = 6;
		GbConstraints.insets.bottom = 6;
		GbConstraints.insets.right = 12;

		RenameButton = new JButton();
		RenameButton.setActionCommand(AC_RENAME);
		RenameButton.addActionListener(this);
		MainLayout.setConstraints(RenameButton, GbConstraints);
		MainPanel.add(RenameButton);

		// Add button properties
		GbConstraints.gridx = 1;
		GbConstraints.gridy = 3;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0.0;
		GbConstraints.weighty = 0.0;
		GbConstraints.insets.top = 6;
		GbConstraints.insets.left = 6;
		GbConstraints.insets.bottom = 6;
		GbConstraints.insets.right = 12;

		PropertiesButton = new JButton();
		PropertiesButton.setActionCommand(AC_PROPERTIES);
		PropertiesButton.addActionListener(this);
		MainLayout.setConstraints(PropertiesButton, GbConstraints);
		MainPanel.add(PropertiesButton);

		// Add button show
		GbConstraints.gridx = 1;
		GbConstraints.gridy = 4;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0.0;
		GbConstraints.weighty = 0.0;
		GbConstraints.insets.top = 6;
		GbConstraints.insets.left = 6;
		GbConstraints.insets.bottom = 12;
		GbConstraints.insets.right = 12;

		ShowButton = new JButton();
		ShowButton.setActionCommand(AC_SHOW);
		ShowButton.addActionListener(this);
		MainLayout.setConstraints(ShowButton, GbConstraints);
		MainPanel.add(ShowButton);

		// Add replace button
		GbConstraints.gridx = 1;
		GbConstraints.gridy = 5;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0.0;
		GbConstraints.weighty = 0.0;
		// The larger top inset, 12 instead of 6, sets Replace apart from the buttons above, as the
		// separator does in the context menu.
		GbConstraints.insets.top = 12;
		GbConstraints.insets.left = 6;
		GbConstraints.insets.bottom = 6;
		GbConstraints.insets.right = 12;

		ReplaceButton = new JButton();
		ReplaceButton.setActionCommand(AC_REPLACE);
		ReplaceButton.addActionListener(this);
		MainLayout.setConstraints(ReplaceButton, GbConstraints);
		MainPanel.add(ReplaceButton);

		// Dummy auch die letzte Reihe auf die volle Groesse ziehen
		GbConstraints.gridx = 1;
		GbConstraints.gridy = 6;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0.0;
		// weighty 1.0 lets this empty panel take all spare height in column 1, keeping the buttons
		// stacked at the top.
		GbConstraints.weighty = 1.0;
		GbConstraints.insets.top = 6;
		GbConstraints.insets.left = 6;
		GbConstraints.insets.bottom = 12;
		GbConstraints.insets.right = 12;

		JPanel LayoutHelpPanel = new JPanel();
		MainLayout.setConstraints(LayoutHelpPanel, GbConstraints);
		MainPanel.add(LayoutHelpPanel);
	}

	/**
	 * Initialization of dialog.
	 *
	 */
	private void Init() {
		// The dialog shows no header and no cancel button, only the confirm button, which
		// InitLanguage labels as the close button.
		SetHeaderVisible(false);
		SetCancelButtonVisible(false);

		setResizable(true);

		// The menu items must exist before InitLanguage, which sets their texts without null
		// checks.
		CreateContextMenu();
		// Listening to the selection model routes every selection change, by mouse, keyboard or
		// code, through valueChanged and EditRights.
		ImageTable.getSelectionModel().addListSelectionListener(this);
		ImageTable.addMouseListener(this);

		// Column headers are set here, so the table's four columns must already exist before this
		// call.
		InitLanguage(Locale.getDefault());

		// Create table with information
		CreateImageTable();

		// Nothing selected yet...
		EditRights(new Object[0]);

		// The help button from the superclass opens help for the "db_image" topic.
		JButton HelpButton = GetHelpButtonInstance();
		HelpSupport.AddHelp(this, HelpButton, "db_image");

		// pack runs last so the button texts set above count toward the preferred size.
		pack();
	}

	/**
	 * True only when every bit of nRequired is set in nTaskRights; for example 6 & 2 equals 2
	 * gives true, while 4 & 2 equals 0 gives false.
	 */
	private boolean CheckRights(int nTaskRights, int nRequired) {
		return ((nTaskRights & nRequired) == nRequired);
	}

	/**
	 * Edits the rights of the dialog after the selection of the image list was
	 * changed.
	 *
	 * @param aImg array of currently selected images
	 */
	private void EditRights(Object[] aImg) {
		// Nothing is enabled for a start
		AddButton.setEnabled(false);
		// Starting from all disabled means each call fully recomputes the state, with no leftovers
		// from the previous selection.
		DeleteButton.setEnabled(false);
		RenameButton.setEnabled(false);
		ImageTable.SetEditorEnabled(false);
		PropertiesButton.setEnabled(false);
		ShowButton.setEnabled(false);
		ReplaceButton.setEnabled(false);

		// Has user add right, then add should enabled
		if (Boolean.getBoolean("omt.privilege.create_image")) {
			// Boolean.getBoolean is true only if the named system property exists and equals
			// "true", ignoring case; an unset property leaves Add disabled.
			AddButton.setEnabled(true);
		}

		// A null or empty selection leaves only Add possibly enabled.
		if (aImg != null && aImg.length > 0) {
			// The single-selection states are first computed from the first element alone; the
			// block below overrides them when more than one is selected.
			DbImage FirstImage = (DbImage) aImg[0];

			// Has user delete right, then delete should enabled
			// for the single case
			if (Boolean.getBoolean("omt.privilege.del_image")) {
				// Delete needs both the system property and bit 2 of the image's rights.
				DeleteButton.setEnabled(CheckRights(FirstImage.getRights(), 2));
			}

			if (Boolean.getBoolean("omt.privilege.edit_image")) {
				RenameButton.setEnabled(CheckRights(FirstImage.getRights(), 2));
				ImageTable.SetEditorEnabled(CheckRights(FirstImage.getRights(), 2));
				PropertiesButton.setEnabled(CheckRights(FirstImage.getRights(), 2));
				ReplaceButton.setEnabled(CheckRights(FirstImage.getRights(), 2));
			}

			// Show depends only on bit 4 of the rights, with no system property involved.
			ShowButton.setEnabled(CheckRights(FirstImage.getRights(), 4));

			// With several images selected, only Delete may stay enabled; rename, the cell editor,
			// properties, replace and show each act on a single image.
			if (aImg.length > 1) {
				RenameButton.setEnabled(false);
				ImageTable.SetEditorEnabled(false);
				PropertiesButton.setEnabled(false);
				ReplaceButton.setEnabled(false);
				ShowButton.setEnabled(false);

				// Delete for a multi-selection needs bit 2 on every selected image; for example,
				// with three images where the second lacks bit 2, the loop stops there and Delete
				// stays disabled.
				boolean bWrite = true;

				for (int nID = 0; nID < aImg.length; nID++) {
					DbImage TempImage = (DbImage) aImg[nID];

					if (!CheckRights(TempImage.getRights(), 2)) {
						bWrite = false;
						break;
					}
				}

				DeleteButton.setEnabled(bWrite && Boolean.getBoolean("omt.privilege.del_image"));
			}
		}
	}

	/**
	 * Stores the locale and pulls every visible text and message of the dialog from the bundle, so
	 * calling it again, as LocaleHasChanged does, relabels everything in place.
	 */
	private void InitLanguage(Locale LangLocale) {
		setLocale(LangLocale);

		// A missing bundle leaves this null; every lookup below still passes an English fallback
		// text as its third argument.
		ResourceBundle TextBundle = null;

		try {
			TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
		} catch (MissingResourceException Exc) {
			if (Main.MainLogger != null && Main.MainLogger.isWarnEnabled()) {
				Main.MainLogger.warn("Missing language file: ", Exc);
			}
		}

		// Columns 0 to 3 are symbol, name, last modified and owner; column 1 is the one Rename
		// edits.
		setTitle(LanguageLoader.GetText(TextBundle, "title.main", "Edit database image"));

		// Columnnames : Symbol as Icon, Name of image, last modify time and owner
		ImageTable.getColumnModel().getColumn(0).setHeaderValue(LanguageLoader.GetText(TextBundle,
				"label.tableheader_symbol",
				""));
		ImageTable.getColumnModel().getColumn(1).setHeaderValue(LanguageLoader.GetText(TextBundle,
				"label.tableheader_name", "Name"));
		ImageTable.getColumnModel().getColumn(2).setHeaderValue(LanguageLoader.GetText(TextBundle,
				"label.tableheader_lastmodified", "Last modified"));
		ImageTable.getColumnModel().getColumn(3).setHeaderValue(LanguageLoader.GetText(TextBundle,
				"label.tableheader_owner", "Owner"));

		AddButton.setText(LanguageLoader.GetText(TextBundle, "label.button.add", "Add..."));
		// The delete label comes from the shared StandardTexts, not from this dialog's bundle.
		DeleteButton.setText(StandardTexts.GetInstance().GetText(StandardTexts.DELETE));
		RenameButton.setText(LanguageLoader.GetText(TextBundle, "label.button.rename", "Rename"));
		PropertiesButton.setText(LanguageLoader.GetText(TextBundle, "label.button.properties", "Properties"));
		ShowButton.setText(LanguageLoader.GetText(TextBundle, "label.button.show", "Show"));
		ReplaceButton.setText(LanguageLoader.GetText(TextBundle, "label.button.replace", "Replace..."));

		/* Language of popup menu */
		MI_Context_Delete.setText(StandardTexts.GetInstance().GetText(StandardTexts.DELETE));
		MI_Context_Rename.setText(LanguageLoader.GetText(TextBundle, "label.button.rename", "Rename"));
		MI_Context_Properties.setText(LanguageLoader.GetText(TextBundle, "label.button.properties", "Properties"));
		MI_Context_Show.setText(LanguageLoader.GetText(TextBundle, "label.button.show", "Show"));
		MI_Context_Replace.setText(LanguageLoader.GetText(TextBundle, "label.button.replace", "Replace..."));

		// Messages
		szDeleteMsgTitle = LanguageLoader.GetText(TextBundle,
				"title.delete_info",
				"Confirm delete");
		// The delete confirmations are built from before and after parts around the name or count;
		// with the fallbacks, one image named logo reads: Do you really want to delete "logo" ?
		szDeleteMsg = LanguageLoader.GetText(TextBundle,
				"message.info.confirmdelete_before_name",
				"Do you really want to delete");
		szDeleteMsgAfterName = LanguageLoader.GetText(TextBundle,
				"message.info.confirmdelete_after_name",
				"?");
		szDeleteManyMsg = LanguageLoader.GetText(TextBundle,
				"message.info.confirmdelete_many_before_name",
				"Do you really want to delete this");
		szDeleteManyMsgAfterName = LanguageLoader.GetText(TextBundle,
				"message.info.confirmdelete_many_after_name",
				"images?");
		szWhileDeletion = LanguageLoader.GetText(TextBundle, "title.add_err_delete_info", "while deletion of");
		szDeleteDbImageMessage = LanguageLoader.GetText(TextBundle,
				"message.error.delete_dbimage",
				"Should the database image deleted?");
		szErrorImageNotAvailable = LanguageLoader.GetText(TextBundle,
				"message.error.no_image",
				"Image is not available!");
		szError = LanguageLoader.GetText(TextBundle, "title.error", "Error");

		// The superclass confirm button is relabelled to close the dialog.
		SetConfirmButtonText(LanguageLoader.GetText(TextBundle, "label.button.close", "Close"));

		szInfo = LanguageLoader.GetText(TextBundle, "title.info", "Info");
		szPropertiesInfo = LanguageLoader.GetText(TextBundle,
				"message.info.properies",
				"Properties of image could not edited because the image is locked.");
	}

	/**
	 * Items carry the same action commands as the buttons; Replace is placed after a separator.
	 * Their enabled states are set from the buttons each time mouseReleased shows the menu.
	 */
	private void CreateContextMenu() {
		ContextMenu = new JPopupMenu();

		MI_Context_Delete = new JMenuItem();
		MI_Context_Delete.addActionListener(this);
		MI_Context_Delete.setActionCommand(AC_DELETE);
		MI_Context_Rename = new JMenuItem();
		MI_Context_Rename.addActionListener(this);
		MI_Context_Rename.setActionCommand(AC_RENAME);
		MI_Context_Properties = new JMenuItem();
		MI_Context_Properties.addActionListener(this);
		MI_Context_Properties.setActionCommand(AC_PROPERTIES);
		MI_Context_Show = new JMenuItem();
		MI_Context_Show.addActionListener(this);
		MI_Context_Show.setActionCommand(AC_SHOW);
		MI_Context_Replace = new JMenuItem();
		MI_Context_Replace.addActionListener(this);
		MI_Context_Replace.setActionCommand(AC_REPLACE);

		ContextMenu.add(MI_Context_Delete);
		ContextMenu.add(MI_Context_Rename);
		ContextMenu.add(MI_Context_Properties);
		ContextMenu.add(MI_Context_Show);
		ContextMenu.addSeparator();
		ContextMenu.add(MI_Context_Replace);
	}

	/**
	 * Show the image on a new dialog window.
	 */
	private void Show() {
		// Loads the full image from the server, because the table row only serves as a handle for
		// its id.
		try {
			SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
			ReportSrvCom ReportCom = ComFactory.MakeReportSrvCom();
			// A selected element of another type goes to the ClassCastException branch and is only
			// logged.
			DbImage ImageDummy = (DbImage) ImageTable.GetSelectedElement();
			if (ImageDummy != null) {
				DbImage Image1 = ReportCom.GetDbImage(ImageDummy.getId());
				// A null from the conversion, for example for bytes that are not a readable image,
				// skips the preview without a message.
				Image Img = WebReportImage.ByteArrayToImage(Image1.getImage());
				if (Img != null) {
					ImagePreviewDialog PreviewDialog = new ImagePreviewDialog(this);

					// Add image name to title
					String szTitle = PreviewDialog.getTitle();
					szTitle += (" \"" + Image1.getName() + "\"");
					PreviewDialog.setTitle(szTitle);

					JPanel Panel = PreviewDialog.GetMainPanel();

					// The dialog is the image size plus 10 by plus 70, with a floor of 250 by 200;
					// a 100 by 50 image gives 110 by 120, raised to 250 by 200, while a 600 by 400
					// image gives 610 by 470.
					int nDialogWidth = Img.getWidth(this) + 10;
					int nDialogHeigth = Img.getHeight(this) + 70;

					if (nDialogWidth < 250) {
						nDialogWidth = 250;
					}
					if (nDialogHeigth < 200) {
						nDialogHeigth = 200;
					}

					// The panel is set to the image's own size, while the extra margin goes to the
					// dialog frame.
					Panel.setSize(Img.getWidth(this), Img.getHeight(this));
					PreviewDialog.setSize(nDialogWidth, nDialogHeigth);

					ImageIcon MyIcon = new ImageIcon(Img);
					JLabel MyImage = new JLabel(MyIcon);
					Panel.removeAll();
					Panel.add(MyImage);
					// The old panel content is replaced by a label holding the image, and updateUI
					// refreshes the panel's look.
					Panel.updateUI();
					PreviewDialog.setResizable(true);
					PreviewDialog.setLocation(50, 50);
					PreviewDialog.ShowDialog();
				}
			}
		} catch (ClassCastException Exc) {
			// Selection cast errors are only logged; any other failure, including a server error,
			// is reported to the user by SrvComExceptionHandler.
			Logger.error("", Exc);
		} catch (Exception Exc) {
			SrvComExceptionHandler.HandleSrvComException(this, Exc);
		}
	}

	/**
	 * Edits the name, description and user groups of the selected image through DbImageDialog and
	 * saves them, then updates the table row's rights and time locally.
	 */
	private void Properties() {
		try {
			SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
			ReportSrvCom ReportCom = ComFactory.MakeReportSrvCom();
			// The properties dialog is built before the selection is checked, and its name
			// components are hidden.
			DbImageDialog PropertiesDlg = new DbImageDialog(this, AbstractReportDialog.EDIT_MODE);
			PropertiesDlg.SetNameComponentsVisible(false);

			DbImage ImageDummy = (DbImage) ImageTable.GetSelectedElement();
			if (ImageDummy != null) {
				// The true argument requests the image in a form that must be handed back with
				// ReleaseImage, which the finally block below does.
				DbImage Image = ReportCom.GetDbImage(ImageDummy.getId(), true);
				// A locked image is not edited; the user only gets the info message.
				if (!Image.isLocked()) {
					try {
					PropertiesDlg.SetUserGroups(Image.getGroups());

					if (Image.getName() != null) {
						PropertiesDlg.SetName(Image.getName());

						/*
						 * Add image name to title, only works if name is not
						 * null
						 */
						String szTitle = PropertiesDlg.getTitle();
						szTitle += (" \"" + Image.getName() + "\"");
						PropertiesDlg.setTitle(szTitle);
					}

					String szDescription = Image.getDescription();
					// A null description is shown as an empty string in the dialog.
					szDescription = (szDescription == null) ? "" : szDescription;
					PropertiesDlg.SetDescription(szDescription);

					int nPressedButton = PropertiesDlg.ShowDialog();

					// Only the confirm button saves; any other result closes the dialog with no
					// server call.
					if (nPressedButton == BasicDialog.CONFIRM_BUTTON_PRESSED) {
						Image.setName(PropertiesDlg.GetName());
						Image.setDescription(PropertiesDlg.GetDescription());
						Image.setGroups(PropertiesDlg.GetUserGroups());

						// A result of zero or below means failure; the code becomes the exception
						// message and is parsed back to an int in the InterruptedException branch.
						int nErrorCode = ReportCom.SaveDbImage(Image);
						if (nErrorCode <= 0) {
							throw new InterruptedException(String.valueOf(nErrorCode));
						}

						// The rights shown in the table are recomputed from the logged-in user and
						// the new groups, since changing the groups can change what this user may
						// do with the image.
						int nUserId = UserHandler.GetHandler().GetUserLoggedIn().getUserId();
						int nUserRights = UserHandler.GetHandler().GetUserLoggedIn().getRights();
						int nRights = GroupRightConstants.DetermineRights(nUserId,
								nUserRights,
								Image.getOwner(),
								Image.getRights(),
								Image.getGroups());

						// Only the table's row object is updated, not reloaded from the server;
						// its last modified time is taken from the local clock.
						ImageDummy.setRights(nRights);

						long lLastModifyTime = System.currentTimeMillis();
						ImageDummy.setLastModifyTime(lLastModifyTime);

						// updateUI repaints the table with the new values, and valueChanged(null)
						// reruns EditRights because the rights may have changed.
						ImageTable.updateUI();
						valueChanged(null);
					}
					} finally {
						// The image taken with GetDbImage(id, true) is released on every outcome.
						ReportCom.ReleaseImage(Image.getId());
					}
				} else {
					JOptionPane.showMessageDialog(this, szPropertiesInfo, szInfo, JOptionPane.INFORMATION_MESSAGE);
				}
			}
		} catch (ClassCastException Exc) {
			Logger.error("", Exc);
		} catch (InterruptedException Exc) {
			// The message is the code written by String.valueOf above; for example -3 is written
			// as "-3" and parsed back to -3.
			int nErrorCode = Integer.valueOf(Exc.getMessage()).intValue();
			SrvComExceptionHandler.CheckErrorCode(this, nErrorCode, null);
		} catch (Exception Exc) {
			SrvComExceptionHandler.HandleSrvComException(this, Exc);
		}
	}

	private void Rename() {
		// Starts inline editing of the name column in the first selected row; the edit only opens
		// if EditRights enabled the table editor.
		int nSelectedRow = ImageTable.getSelectedRow();
		if (nSelectedRow >= 0) {
			// Put row in cell edit mode
			ImageTable.editCellAt(nSelectedRow, 1);
			// Make editor to gain the focus
			ImageTableEditor.RequestFocus();
		}
	}

	/**
	 * Delete images. Questions if multiple or single image.
	 */
	private void Delete() {
		// Asks once for all selected images, then deletes them one by one through DeleteImage,
		// which handles each server error itself.
		try {
			Object[] aImage = ImageTable.GetSelectedElements();

			if (aImage.length != 0) {
				int nDeleteAnswer;

				// One image is confirmed by name, several by count; with the fallbacks, three
				// images read: Do you really want to delete this 3 images?
				if (aImage.length == 1) {
					DbImage TempImage = (DbImage) aImage[0];

					nDeleteAnswer = JOptionPane.showConfirmDialog(this,
							szDeleteMsg + " \"" + TempImage.getName() + "\" " + szDeleteMsgAfterName,
							szDeleteMsgTitle,
							JOptionPane.YES_NO_OPTION);
				} else {
					nDeleteAnswer = JOptionPane.showConfirmDialog(this,
							szDeleteManyMsg + " " + aImage.length + " " + szDeleteManyMsgAfterName,
							szDeleteMsgTitle,
							JOptionPane.YES_NO_OPTION);
				}

				// Closing the dialog or answering No deletes nothing.
				if (nDeleteAnswer == JOptionPane.YES_OPTION) {
					for (int nID = 0; nID < aImage.length; nID++) {
						DbImage TempImage = (DbImage) aImage[nID];

						DeleteImage(TempImage);
					}
				}
			}
		} catch (RuntimeException Exc) {
			// Only runtime errors raised here, such as a cast error on a selected element, are
			// logged; server errors are handled inside DeleteImage.
			Logger.error(this.getClass().getName(), Exc);
		}
	}

	/**
	 * Shows the file choosing dialog and saves the chosen image file.
	 */
	private void Add() {
		// A null file, meaning the chooser was left without a choice, does nothing.
		File ImageFile = WebReportImage.OpenImageFileChooser(this);

		if (ImageFile != null) {
			SaveImage(ImageFile);
		}
	}

	/**
	 * Replaces the data base image by a new one. For that a file is chosen.
	 */
	private void Replace() {
		// Reads a new file, checks its bytes and stores them as the image of the selected entry,
		// keeping its id, name and groups.
		File ImageFile = WebReportImage.OpenImageFileChooser(this);

		if (ImageFile != null) {
			// This check runs before the try block, so the IllegalArgumentException leaves Replace
			// rather than going to SrvComExceptionHandler.
			if (ImageFile.isDirectory()) {
				throw new IllegalArgumentException("EditDbImageDialog.SaveImage: image file is not of type file (directory).");
			}

			try {
				// create byte array, merge path to canonical path
				byte[] abyImg = WebReportImage.ImageFileToByteArray(ImageFile.getCanonicalPath());
				// Null bytes, meaning the file could not be read as an image, lead to the error
				// dialog.
				if (abyImg != null) {
					DbImage ImageDummy = (DbImage) ImageTable.GetSelectedElement();
					if (ImageDummy != null) {
						// CheckImageBytes takes this dialog as its parent, and a false result
						// skips the save.
						boolean bSetImage = WebReportImage.CheckImageBytes(this, abyImg);

						if (bSetImage) {
							SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
							ReportSrvCom ReportCom = ComFactory.MakeReportSrvCom();

							// The image is fetched with the true flag and is only saved if it is
							// not locked; a locked image is skipped without a message.
							DbImage Image = ReportCom.GetDbImage(ImageDummy.getId(), true);
							if (!Image.isLocked()) {
								Image.setImage(abyImg);

								int nErrorCode;
								// ReleaseImage runs whether or not SaveDbImage throws, so the
								// image taken above is always handed back.
								try {
									nErrorCode = ReportCom.SaveDbImage(Image);
								} finally {
									ReportCom.ReleaseImage(Image.getId());
								}
								// The error check comes after the release, so the image is
								// released before the code is reported.
								if (nErrorCode <= 0) {
									throw new InterruptedException(String.valueOf(nErrorCode));
								}
							}
						}
					}
				} else {
					ShowErrorDialog(szErrorImageNotAvailable);
				}
			} catch (InterruptedException Exc) {
				// Same encoding as in Properties: the negative or zero server code travels as the
				// exception message.
				int nErrorCode = Integer.valueOf(Exc.getMessage()).intValue();
				SrvComExceptionHandler.CheckErrorCode(this, nErrorCode, null);
			} catch (Exception Exc) {
				SrvComExceptionHandler.HandleSrvComException(this, Exc);
			}
		}
	}

	private void SaveImage(File ImageFile) {
		// Add only calls this with a non-null file; the checks still guard direct calls.
		if (ImageFile == null) {
			throw new NullPointerException("EditDbImageDialog.SaveImage: file instance null");
		}

		if (ImageFile.isDirectory()) {
			throw new IllegalArgumentException("EditDbImageDialog.SaveImage: image file is not of type file (directory).");
		}

		// extract ID
		int nUserID = UserHandler.GetHandler().GetUserLoggedIn().getUserId();

		// The logged-in user's id becomes the owner of the new image.
		try {
			// create byte array
			byte[] abyImg = WebReportImage.ImageFileToByteArray(ImageFile.getCanonicalPath());
			if (abyImg != null) {
				boolean bSetImage = WebReportImage.CheckImageBytes(this, abyImg);

				if (bSetImage) {
					// The new image's groups are a default group with id 0 and rights 4, followed
					// by every group of the logged-in user, in that order.
					UserGroup[] UserGroups = UserHandler.GetHandler().GetUserLoggedIn().getGroups();
					List<UserGroup> AllGroups = new ArrayList<>();

					UserGroup DefaultGroup = new UserGroup();
					DefaultGroup.setUserGroupName("All users");
					DefaultGroup.setUserGroupId(0);
					DefaultGroup.setRights(4);
					AllGroups.add(DefaultGroup);

					// A user with no groups gets only the default group.
					if (UserGroups != null) {
						for (int nCount = 0; nCount < UserGroups.length; nCount++) {
							AllGroups.add(UserGroups[nCount]);
						}
					}

					// The list is copied into an array because DbImage.setGroups takes an array.
					UserGroup Tmp[] = new UserGroup[AllGroups.size()];
					AllGroups.toArray(Tmp);

					String szFileNameString = ImageFile.getName();
					String szNewFileName = szFileNameString;

					// cut extension of file at the first point
					int nIndexOfPoint = szFileNameString.indexOf("."); ///$NON-NLS-1$
					// The name is the file name cut at the first dot: "logo.v2.png" gives "logo",
					// while ".hidden" has its dot at index 0 and keeps its full name.
					if (nIndexOfPoint > 0) {
						szNewFileName = szFileNameString.substring(0, nIndexOfPoint);
					}

					DbImage NewDbImage = new DbImage();

					NewDbImage.setOwner(nUserID);
					NewDbImage.setName(szNewFileName);
					NewDbImage.setDescription("");
					NewDbImage.setGroups(Tmp);
					// Id -1 and time 0 mark a new image; rights 7 set bits 1, 2 and 4, so
					// CheckRights passes both the 2 and 4 checks used by EditRights.
					NewDbImage.setId(-1);
					NewDbImage.setLastModifyTime(0);
					NewDbImage.setImage(abyImg);
					NewDbImage.setRights(7);

					SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
					ReportSrvCom ReportCom = ComFactory.MakeReportSrvCom();

					// A positive result is used as the new image's id: it is passed to GetDbImage
					// to load the stored image for the table.
					int nErrorCode = ReportCom.SaveDbImage(NewDbImage);
					if (nErrorCode <= 0) {
						throw new InterruptedException(String.valueOf(nErrorCode));
					}

					DbImage Image = ReportCom.GetDbImage(nErrorCode);
					// The new row is added at the end; selecting it fires valueChanged, so the
					// buttons follow the new image's rights.
					ImageTable.AddRow(Image);

					int nRowCount = ImageTable.getModel().getRowCount();
					ImageTable.setRowSelectionInterval(nRowCount - 1, nRowCount - 1);
				}
			} else {
				ShowErrorDialog(szErrorImageNotAvailable);
			}
		} catch (InterruptedException Exc) {
			// Codes of zero or below from SaveDbImage arrive here; all other failures go to
			// HandleSrvComException.
			int nErrorCode = Integer.valueOf(Exc.getMessage()).intValue();
			SrvComExceptionHandler.CheckErrorCode(this, nErrorCode, null);
		} catch (Exception Exc) {
			SrvComExceptionHandler.HandleSrvComException(this, Exc);
		}
	}

	/**
	 * Delete the given object.
	 *
	 * @param DeleteObject DbImage to delete
	 */
	private void DeleteImage(DbImage DeleteObject) {
		// Name and id are read first because they are still needed for messages and for finding
		// the table row after the server delete.
		int nDeleteId = DeleteObject.getId();
		String szDeleteName = DeleteObject.getName();
		SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();

		try {
			ReportSrvCom ReportCom = ComFactory.MakeReportSrvCom();

			// The first attempt passes false; only a refusal because a template element uses the
			// image leads to a second try with true, after the user agrees.
			int nErrorCode = ReportCom.DeleteDbImage(nDeleteId, false);
			if (nErrorCode == ErrorCodes.DELETEDBIMAGE_DBIMAGE_CAN_NOT_BE_DELETED_CAUSE_TEMPLATEELEMENT) {
				String szErrMessage = ErrorMessages.GetErrorMsg(nErrorCode) + " " + szDeleteDbImageMessage;
				int nReturn = JOptionPane.showConfirmDialog(this,
						szErrMessage,
						szDeleteMsgTitle + " \"" + szDeleteName + "\"",
						JOptionPane.YES_NO_OPTION,
						JOptionPane.QUESTION_MESSAGE);

				// Answering No keeps the image and its table row; Delete then goes on to the next
				// selected image.
				if (nReturn != JOptionPane.YES_OPTION) {
					return;
				}

				// The retry's result is checked on its own; a failure here is reported with the
				// image name.
				nErrorCode = ReportCom.DeleteDbImage(nDeleteId, true);
				if (nErrorCode <= 0) {
					throw new InterruptedException(String.valueOf(nErrorCode));
				}
			} else if (nErrorCode <= 0) {
				throw new InterruptedException(String.valueOf(nErrorCode));
			}
			// The table row is removed only after the server delete succeeded, found by matching
			// ids, not by selection index.
			Object[] aAllImage = ImageTable.GetElements();
			for (int nImageIndex = 0; nImageIndex < aAllImage.length; nImageIndex++) {
				DbImage ImageElement = (DbImage) aAllImage[nImageIndex];
				// Removing shifts the later rows, so the method returns at the first match instead
				// of continuing the loop.
				if (ImageElement.getId() == nDeleteId) {
					DefaultTableModel TempModel = (DefaultTableModel) ImageTable.getModel();
					TempModel.removeRow(nImageIndex);
					return;
				}
			}
		} catch (InterruptedException Exc) {
			// The error message is extended with the while-deletion text and the quoted image
			// name.
			int nErrorCode = Integer.valueOf(Exc.getMessage()).intValue();
			SrvComExceptionHandler.CheckErrorCode(this, nErrorCode, szWhileDeletion + " \"" + szDeleteName + "\"");
		} catch (ClassCastException Exc) {
			Logger.error("", Exc);
		} catch (Exception Exc) {
			SrvComExceptionHandler.HandleSrvComException(this, Exc);
		}
	}

	/**
	 * Loads all images from the server into the table; a null result leaves the current rows
	 * untouched, and any failure is shown by SrvComExceptionHandler.
	 */
	private void CreateImageTable() {
		SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();

		try {
			ReportSrvCom ReportCom = ComFactory.MakeReportSrvCom();
			DbImage[] aDbImages = ReportCom.GetDbImages(0); // all Users
															// Images

			if (aDbImages != null) {
				// The table is cleared only when new data arrived, so a null reply keeps the old
				// rows.
				ImageTable.ClearTable();
				ImageTable.SetElements(aDbImages);
			}
		} catch (Exception Exc) {
			SrvComExceptionHandler.HandleSrvComException(this, Exc);
		}
	}

	/**
	 * @param szErrorMessage Text of Error Dialog
	 */
	private void ShowErrorDialog(String szErrorMessage) {
		// The title is the localized error text set by InitLanguage.
		JOptionPane.showMessageDialog(this, szErrorMessage, szError, JOptionPane.ERROR_MESSAGE);
	}

	/**
	 * Logs only cast errors from selection handling; user-facing errors go through
	 * SrvComExceptionHandler or message dialogs.
	 */
	private Log Logger = LogFactory.getLog("omt");

	/**
	 * Their enabled states are the single source for the context menu items, copied in
	 * mouseReleased.
	 */
	private JButton AddButton;
	private JButton DeleteButton;
	private JButton RenameButton;
	private JButton PropertiesButton;
	private JButton ShowButton;
	private JButton ReplaceButton;

	/**
	 * Its items are created once in CreateContextMenu and relabelled on every locale change.
	 */
	private JPopupMenu ContextMenu;
	private JMenuItem MI_Context_Delete;
	private JMenuItem MI_Context_Rename;
	private JMenuItem MI_Context_Properties;
	private JMenuItem MI_Context_Show;
	private JMenuItem MI_Context_Replace;

	/**
	 * Shared by the buttons and the menu items; actionPerformed compares them with equals.
	 */
	private static final String AC_ADD = "AC_ADD"; ///$NON-NLS-1$
	private static final String AC_DELETE = "AC_DELETE"; ///$NON-NLS-1$
	private static final String AC_RENAME = "AC_RENAME"; ///$NON-NLS-1$
	private static final String AC_PROPERTIES = "AC_PROPERTIES"; ///$NON-NLS-1$
	private static final String AC_SHOW = "AC_SHOW"; ///$NON-NLS-1$
	private static final String AC_REPLACE = "AC_REPLACE"; ///$NON-NLS-1$

	/**
	 * Both are created in AddComponentsToMainPanel, and the editor is used by Rename and by the
	 * double-click handling.
	 */
	private TextAndImageCellEditor ImageTableEditor;
	private TextAndImageTable ImageTable;

	/**
	 * Empty until InitLanguage fills them; Init calls InitLanguage before any action can show
	 * these texts.
	 */
	private String szDeleteMsgTitle = ""; ///$NON-NLS-1$
	private String szDeleteMsg = ""; ///$NON-NLS-1$
	private String szDeleteMsgAfterName = ""; ///$NON-NLS-1$
	private String szDeleteManyMsg = ""; ///$NON-NLS-1$
	private String szDeleteManyMsgAfterName = ""; ///$NON-NLS-1$
	private String szWhileDeletion = ""; ///$NON-NLS-1$
	private String szDeleteDbImageMessage = "";
	private String szErrorImageNotAvailable = ""; ///$NON-NLS-1$
	private String szError = ""; ///$NON-NLS-1$
	/**
	 * These two have no initializer and stay null until InitLanguage runs.
	 */
	private String szInfo;
	private String szPropertiesInfo;

	/**
	 * Base name for ResourceBundle.getBundle; the locale passed to InitLanguage selects the
	 * matching bundle.
	 */
	private static final String LANG_RESOURCE = "language/webomt/EditDbImageDialogBundle"; ///$NON-NLS-1$
}
