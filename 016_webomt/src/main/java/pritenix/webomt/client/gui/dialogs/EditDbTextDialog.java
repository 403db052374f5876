/*
 * Manages the database texts shown in a table. It loads the texts from the report server when it
 * opens, then lets the user add, delete, rename, copy, view, edit and change the properties of
 * texts through side buttons, a right-click popup menu and a double click. Buttons and popup items
 * share action command strings, so every command goes through actionPerformed to one private
 * method each. Each selection change runs EditRights, which enables controls from system property
 * privileges and the rights bits of the selected texts; the popup copies those states when it
 * opens. Edit and Properties lock a text on the server while their dialog is open, and server
 * error codes travel inside InterruptedException messages to
 * SrvComExceptionHandler.CheckErrorCode.
 */
package pritenix.webomt.client.gui.dialogs;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JFrame;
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
import pritenix.webomt.client.report.template.element.DbText;
import pritenix.webomt.client.srvcom.AbstractSrvComFactory;
import pritenix.webomt.client.srvcom.ReportSrvCom;
import pritenix.webomt.client.srvcom.SrvComFactory;
import pritenix.webomt.dao.ErrorCodes;
import pritenix.webomt.data.user.GroupRightConstants;
import pritenix.webomt.data.user.UserGroup;

/**
 * Listens to its own table for selection and mouse events and to locale changes; Init hides the
 * inherited header and cancel button and uses the inherited help button.
 */
public class EditDbTextDialog extends BasicDialog
                           implements ListSelectionListener,
                                      MouseListener,
                                      LocaleListener
{	
	/**
	 * Init runs after the super constructor and reads TextTable and the buttons, so those must
	 * already exist when it starts.
	 */
	public EditDbTextDialog(JFrame ParentFrame)
	{
		super(ParentFrame);		
		Init();
	}
	
	
	/********************************************************
	 * Implementation of interface ActionListener
	 ********************************************************/
   public void actionPerformed(ActionEvent Evt)
   {
      // BasicDialog handles its own commands first; the commands tested below belong to this
      // dialog and come from both the side buttons and the popup items.
      super.actionPerformed(Evt);
      
		String szCommand = Evt.getActionCommand();
      if (szCommand.equals(AC_ADD))
      {
      	Add();
      }
      else if (szCommand.equals(AC_DELETE))
      {      		
      	Delete();
      }
      else if (szCommand.equals(AC_RENAME))
      {
      	Rename();
      }    
      else if (szCommand.equals(AC_PROPERTIES))
      {
      	Properties();
      }
      else if (szCommand.equals(AC_SHOW))
      {
      	Show();
      }      
      else if (szCommand.equals(AC_COPY))
      {
      	Copy();
      }
      else if (szCommand.equals(AC_EDIT))
      {
      	Edit();
      }
   }
	
   /********************************************************
	 * Implementation of interface ListSelectionListener
	 ********************************************************/   
   public void valueChanged(ListSelectionEvent Evt)
   {     
   	// check selected row      
      try
      { 
	      // Evt is never read, so Properties can call valueChanged(null) to refresh the buttons.
	      // EditRights casts every selected element to DbText, and that cast is where a
	      // ClassCastException would come from.
	      Object[] aText = TextTable.GetSelectedElements();
	      EditRights(aText);     
      }
      catch (ClassCastException Exc)
      {
			Logger.error("", Exc);         
      }
	}

   /********************************************************
	 * Implementation of interface mouseListener
	 ********************************************************/   
	public void mouseClicked(MouseEvent Evt)
	{
	}

	public void mouseEntered(MouseEvent Evt)
	{
	}

	public void mouseExited(MouseEvent Evt)
	{
	}

	public void mousePressed(MouseEvent Evt)
	{
		// The test is exact equality, so only a right press with no other modifier bit takes this
		// branch. A right press on a row outside the selection makes it the only selected row, so
		// the popup shown on release acts on it. A row inside a multi-selection keeps the whole
		// selection.
		if (Evt.getModifiers() == MouseEvent.BUTTON3_MASK)
		{
	      // calculate data for context menue       
	      int nPosX = Evt.getX();
	      int nPosY = Evt.getY();
	      int nRow = TextTable.rowAtPoint(new Point(nPosX, nPosY));
	      
	      // set context after preselection      
	      if (nRow >= 0 && !TextTable.isRowSelected(nRow))
	      {
	        TextTable.setRowSelectionInterval(nRow, nRow);
	      }
		}
	}

	public void mouseReleased(MouseEvent Evt)
	{
		// Like mousePressed, this matches only when the modifiers equal the button mask alone, so
		// a left double click with Ctrl or Shift held opens nothing.
		if (Evt.getModifiers() == MouseEvent.BUTTON1_MASK)
		{	
			if (Evt.getClickCount() == 2)
			{
				if (Evt.getSource() == TextTable)
				{
					if (TextTable.isEditing())
					{
						// Drops any in-place name edit the clicks may have started, so the cell is
						// not left in edit mode behind the text window.
						TextTableEditor.cancelCellEditing();
					}
					
					Object SelElement = TextTable.GetSelectedElement();
					if (SelElement instanceof DbText)
					{
						DbText Text = (DbText) SelElement;
						// Opens the text only when bit 4 is set in its rights, the same bit
						// EditRights requires for the Show button.
						boolean bReadRight = ((Text.getRights() & 4) != 0);
						if (bReadRight)
						{
							Show();						
						}
					}
				}
			}				
		}
      else if (Evt.getModifiers() == MouseEvent.BUTTON3_MASK)
      {
	      // calculate data for context menue       
	      int nPosX = Evt.getX();
	      int nPosY = Evt.getY();
	      
	      // calculate data for context menue 
	      boolean bShowContext = false;   
	      // The popup opens only while at least one row is selected; a right click on empty table
	      // space with no selection shows nothing.
	      if (Evt.getComponent() instanceof JTable)
	      {	   	
      		int nSelectRow = TextTable.getSelectedRow();
		   	if (nSelectRow >= 0)
		   	{		   		 
					bShowContext = true;
		   	}
	      }       
	      
	      // show context menue      
	      if (bShowContext)
	      {
	      	// Each popup item copies the enabled state of its matching button, so EditRights stays
	      	// the one place that decides what is allowed. The popup has no Add item.
	      	MI_Context_Delete.setEnabled(DeleteButton.isEnabled());
	      	MI_Context_Rename.setEnabled(RenameButton.isEnabled());
	      	MI_Context_Properties.setEnabled(PropertiesButton.isEnabled());
	      	MI_Context_Show.setEnabled(ShowButton.isEnabled());
	      	MI_Context_Copy.setEnabled(CopyButton.isEnabled());
	      	MI_Context_Edit.setEnabled(EditButton.isEnabled());
	        // The coordinates come from the event and are relative to the table, which is passed
	        // as the invoker.
	        ContextMenu.show(Evt.getComponent(), nPosX, nPosY);
	      }
      }
	}

	/********************************************************
	 * Implementation of interface LocaleListener
	 ********************************************************/     
   public void LocaleHasChanged(Locale NewLocale)
   {    
   	super.LocaleHasChanged(NewLocale);
      // A null locale still reaches the base class but leaves this dialog's own texts unchanged.
      if (NewLocale != null)
      {
         InitLanguage(NewLocale);
      }
   }

	/********************************************************
	 * Overriden protected BasicDialog methods
	 ********************************************************/
	protected void AddComponentsToMainPanel(JPanel MainPanel)
	{
		// Two-column grid: column 0 holds the table across rows 0 to 7, column 1 holds seven
		// buttons in rows 0 to 6 and a filler panel in row 7.
		GridBagLayout MainLayout = new GridBagLayout();
		GridBagConstraints GbConstraints = new GridBagConstraints();
	
		MainPanel.setLayout(MainLayout); 
		
		// text table cell    
		GbConstraints.fill = GridBagConstraints.BOTH;
		GbConstraints.weightx = 0;
		GbConstraints.weighty = 0;
		GbConstraints.gridx = 0;
		GbConstraints.gridy = 0; 
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 8; 
		// These weights replace the zeros set just above, so the table takes all extra width and
		// height when the dialog is resized.
		GbConstraints.weightx = 1.0;
		GbConstraints.weighty = 1.0; 
		GbConstraints.insets.top = 12;
		GbConstraints.insets.left = 12;
		GbConstraints.insets.bottom = 12;
		GbConstraints.insets.right = 6;
      // The editor is kept in a field because Rename and the double-click handler call it
      // directly.
      TextTableEditor = new TextAndImageCellEditor();
		TextTable = new TextAndImageTable(TextTableEditor);	
		
		JScrollPane TablePane = new JScrollPane(TextTable);
		TablePane.setPreferredSize(new Dimension(400, 300));
		// Paints the viewport area below the last row white.
		TablePane.getViewport().setBackground(Color.white);
		MainLayout.setConstraints(TablePane, GbConstraints);
		MainPanel.add(TablePane);

		// add button cell
		GbConstraints.gridx = 1;
		GbConstraints.gridy = 0;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		// Weight 0 keeps each button at its preferred size and gives it no extra space.
		GbConstraints.weightx = 0;
		GbConstraints.weighty = 0;
		GbConstraints.insets.top = 12;
		GbConstraints.insets.left = 6;
		GbConstraints.insets.bottom = 6;
		GbConstraints.insets.right = 12;
		AddButton = new JButton();      
		AddButton.setActionCommand(AC_ADD);
		AddButton.addActionListener(this);
		MainLayout.setConstraints(AddButton, GbConstraints);
		MainPanel.add(AddButton);                    
		
		// delete button cell
		GbConstraints.gridx = 1;
		GbConstraints.gridy = 1;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0;
		GbConstraints.weighty = 0;
		GbConstraints.insets.top = 6;
		GbConstraints.insets.left = 6;
		GbConstraints.insets.bottom = 6;
		GbConstraints.insets.right = 12;
		DeleteButton = new JButton();      
		DeleteButton.setActionCommand(AC_DELETE);
		DeleteButton.addActionListener(this);
		MainLayout.setConstraints(DeleteButton, GbConstraints);
		MainPanel.add(DeleteButton);                    

		// rename button cell
		GbConstraints.gridx = 1;
		GbConstraints.gridy = 2;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0;
		GbConstraints.weighty = 0;
		GbConstraints.insets.top = 6;
		GbConstraints.insets.left = 6;
		GbConstraints.insets.bottom = 6;
		GbConstraints.insets.right = 12;
		RenameButton = new JButton();      
		RenameButton.setActionCommand(AC_RENAME);
		RenameButton.addActionListener(this);
		MainLayout.setConstraints(RenameButton, GbConstraints);
		MainPanel.add(RenameButton);                       

		// properties button cell
		GbConstraints.gridx = 1;
		GbConstraints.gridy = 3;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0;
		GbConstraints.weighty = 0;
		GbConstraints.insets.top = 6;
		GbConstraints.insets.left = 6;
		GbConstraints.insets.bottom = 6;
		GbConstraints.insets.right = 12;
		PropertiesButton = new JButton();      
		PropertiesButton.setActionCommand(AC_PROPERTIES);
		PropertiesButton.addActionListener(this);
		MainLayout.setConstraints(PropertiesButton, GbConstraints);
		MainPanel.add(PropertiesButton);                       

		// show button cell
		GbConstraints.gridx = 1;
		GbConstraints.gridy = 4;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0;
		GbConstraints.weighty = 0;
		GbConstraints.insets.top = 6;
		GbConstraints.insets.left = 6; 
		GbConstraints.insets.bottom = 6;
		GbConstraints.insets.right = 12;
		ShowButton = new JButton();      
		ShowButton.setActionCommand(AC_SHOW);
		ShowButton.addActionListener(this);
		MainLayout.setConstraints(ShowButton, GbConstraints);
		MainPanel.add(ShowButton);                       

		// copy button cell
		GbConstraints.gridx = 1;
		GbConstraints.gridy = 5;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0;
		GbConstraints.weighty = 0;
		// The larger top inset of 18 sets Copy and Edit apart from the buttons above, matching the
		// separator before those items in the popup menu.
		GbConstraints.insets.top = 18;
		GbConstraints.insets.left = 6; 
		GbConstraints.insets.bottom = 6;
		GbConstraints.insets.right = 12;
		CopyButton = new JButton();      
		CopyButton.setActionCommand(AC_COPY);
		CopyButton.addActionListener(this);
		MainLayout.setConstraints(CopyButton, GbConstraints);
		MainPanel.add(CopyButton);
		
		// edit button cell
		GbConstraints.gridx = 1;
		GbConstraints.gridy = 6;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0;
		GbConstraints.weighty = 0;
		GbConstraints.insets.top = 6;
		GbConstraints.insets.left = 6; 
		GbConstraints.insets.bottom = 6;
		GbConstraints.insets.right = 12;
		EditButton = new JButton();      
		EditButton.setActionCommand(AC_EDIT);
		EditButton.addActionListener(this);
		MainLayout.setConstraints(EditButton, GbConstraints);
		MainPanel.add(EditButton);     
		
		// filler panel taking the remaining height below the buttons
		GbConstraints.gridx = 1;
		GbConstraints.gridy = 7;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0;
		// weighty 1 lets the filler take the spare height of column 1, so the buttons stay packed
		// at the top instead of spreading down beside the table.
		GbConstraints.weighty = 1;
		GbConstraints.insets.top  = 6;
		GbConstraints.insets.left = 6; 
		GbConstraints.insets.bottom = 12;
		GbConstraints.insets.right = 12;
      JPanel LayoutHelpPanel = new JPanel();
		MainLayout.setConstraints(LayoutHelpPanel, GbConstraints);
		MainPanel.add(LayoutHelpPanel);      	
	}
	
	/********************************************************
	 * PRIVATE methods
	 ********************************************************/
	private void Init()
	{
		// With the cancel button hidden, the confirm button is the only way to close, and
		// InitLanguage labels it Close.
		SetHeaderVisible(false);
		SetCancelButtonVisible(false);
		setResizable(true);
		
		// The popup items must exist before InitLanguage sets their texts, and EditRights and
		// mouseReleased later touch them too.
		CreateContextMenu();
      TextTable.getSelectionModel().addListSelectionListener(this);
      TextTable.addMouseListener(this);
      
      // Texts start from the default locale; later changes arrive through LocaleHasChanged.
      InitLanguage(Locale.getDefault());
      CreateTextTable();     
      // With null every control stays disabled except Add, which needs only the create privilege.
      EditRights(null); 
      
		JButton HelpButton = GetHelpButtonInstance();
      HelpSupport.AddHelp(this, HelpButton, "db_text");
      
		// pack comes last so the dialog size fits the button texts set by InitLanguage and the
		// table's preferred size.
		pack();
	}
	
	private void InitLanguage(Locale LangLocale)
   {
   	setLocale(LangLocale);
		ResourceBundle TextBundle = null;
		try
		{
		   // On a missing bundle TextBundle stays null and a warning is logged only when the main
		   // logger exists and has warn enabled.
		   TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
		}
		catch (MissingResourceException Exc)
		{
			if ((Main.MainLogger != null) && Main.MainLogger.isWarnEnabled())
			{
				Main.MainLogger.warn("Missing language file: ", Exc);
			}
		}
		
   	// main properties
      setTitle(LanguageLoader.GetText(TextBundle, "title.main", "Manage texts"));		 
		
      // table
      TextTable.getColumnModel().getColumn(0).setHeaderValue(
      	LanguageLoader.GetText(TextBundle, "label.tableheader_symbol", ""));
		TextTable.getColumnModel().getColumn(1).setHeaderValue(
			LanguageLoader.GetText(TextBundle, "label.tableheader_name", "Name"));
		TextTable.getColumnModel().getColumn(2).setHeaderValue(
			LanguageLoader.GetText(TextBundle, "label.tableheader_lastmodified", "last modified"));
		TextTable.getColumnModel().getColumn(3).setHeaderValue(
			LanguageLoader.GetText(TextBundle, "label.tableheader_owner", "Owner"));
		
		// table buttons
		AddButton.setText(LanguageLoader.GetText(TextBundle, "label.button.add", "Add..."));
		// The Delete label comes from the shared StandardTexts rather than this dialog's bundle,
		// for both the button and the popup item.
		DeleteButton.setText(StandardTexts.GetInstance().GetText(StandardTexts.DELETE));
      RenameButton.setText(LanguageLoader.GetText(TextBundle,"label.button.rename", "Rename"));
      PropertiesButton.setText(LanguageLoader.GetText(TextBundle, "label.button.properties", "Properties"));
      ShowButton.setText(LanguageLoader.GetText(TextBundle, "label.button.show", "Show"));
      CopyButton.setText(LanguageLoader.GetText(TextBundle, "label.button.copy", "Copy"));
      EditButton.setText(LanguageLoader.GetText(TextBundle, "label.button.edit", "Edit"));  
      
      // table context menu
      MI_Context_Delete.setText(StandardTexts.GetInstance().GetText(StandardTexts.DELETE));
      MI_Context_Rename.setText(LanguageLoader.GetText(TextBundle, "label.button.rename", "Rename"));
      MI_Context_Properties.setText(LanguageLoader.GetText(TextBundle, "label.button.properties", "Properties"));
      MI_Context_Show.setText(LanguageLoader.GetText(TextBundle, "label.button.show", "Show"));
      MI_Context_Copy.setText(LanguageLoader.GetText(TextBundle, "label.button.copy", "Copy"));
      MI_Context_Edit.setText(LanguageLoader.GetText(TextBundle, "label.button.edit", "Edit"));
      
      // others
		szCloseButtonText = LanguageLoader.GetText(TextBundle, "label.button.close", "Close");
		
		// delete messages
		szDeleteMsgTitle = LanguageLoader.GetText(TextBundle, "title.delete_info", "Confirm delete");
		// Delete joins these pieces with spaces and quotes; with the fallbacks, one text named
		// Letter gives Do you really want to delete "Letter" ?, and three selected texts give Do
		// you really want to delete this 3 text?
		szDeleteMsg = LanguageLoader.GetText(TextBundle, "message.info.confirmdelete_before_name", "Do you really want to delete");
		szDeleteMsgAfterName = LanguageLoader.GetText(TextBundle, "message.info.confirmdelete_after_name", "?");
		szDeleteManyMsg = LanguageLoader.GetText(TextBundle, "message.info.confirmdelete_many_before_name", "Do you really want to delete this");
		szDeleteManyMsgAfterName = LanguageLoader.GetText(TextBundle, "message.info.confirmdelete_many_after_name", "text?");	
		szWhileDeletion = LanguageLoader.GetText(TextBundle, "title.add_err_delete_info", "while deletion of");
		szDeleteDbTextMessage = LanguageLoader.GetText(TextBundle, "message.error.delete_dbtext", "Should the database text deleted?");

      // edit text dialog	
      szEditTextsTitle_Edit = LanguageLoader.GetText(TextBundle, "title.edittext", "Edit text");
      szEditTextsTitle_New = LanguageLoader.GetText(TextBundle, "title.newtext", "Create new text");
      szEditTextsTitle_Show = LanguageLoader.GetText(TextBundle, "title.showtext", "Show text");      
      
      // popup dialogs and frames
      szError = LanguageLoader.GetText(TextBundle, "title.error", "Error");
      // Labels this dialog's own confirm button, the only close button left after Init hides
      // cancel.
      SetConfirmButtonText(LanguageLoader.GetText(TextBundle, "label.button.close", "Close"));	
      szInfo = LanguageLoader.GetText(TextBundle, "title.info", "Info");
      szPropertiesInfo = LanguageLoader.GetText(TextBundle, "message.info.properies", "Properties of text could not edited because the text is locked.");
      szEditInfo = LanguageLoader.GetText(TextBundle, "message.info.edit", "Text could not edited because the text is locked.");
   }
	   
   private void CreateContextMenu()
   {
   	// Each item reuses the action command of its side button, so actionPerformed handles both the
   	// same way.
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
   	MI_Context_Copy = new JMenuItem();      
   	MI_Context_Copy.addActionListener(this);
   	MI_Context_Copy.setActionCommand(AC_COPY);   	
   	MI_Context_Edit = new JMenuItem();      
   	MI_Context_Edit.addActionListener(this);
   	MI_Context_Edit.setActionCommand(AC_EDIT);
      
      ContextMenu.add(MI_Context_Delete);  
      ContextMenu.add(MI_Context_Rename);
      ContextMenu.add(MI_Context_Properties);  
      ContextMenu.add(MI_Context_Show);  
      // Separates Copy and Edit from the item group above, as the larger inset does for the
      // buttons.
      ContextMenu.addSeparator();
      ContextMenu.add(MI_Context_Copy);  
      ContextMenu.add(MI_Context_Edit);    
   }
   
	private boolean CheckRights(int nTaskRights, int nRequired)
	{
		// True only when every bit of nRequired is set: rights 6 with required 2 gives 6 & 2 = 2,
		// true; rights 5 gives 5 & 2 = 0, false.
		return ((nTaskRights & nRequired) == nRequired);
	}	
	
	private void EditRights(Object[] aText)
	{
		// Starts from everything disabled and only turns controls on, so an empty or null
		// selection leaves all but Add off.
		AddButton.setEnabled(false);
		DeleteButton.setEnabled(false);
		RenameButton.setEnabled(false);
		TextTable.SetEditorEnabled(false);		
		PropertiesButton.setEnabled(false);
		ShowButton.setEnabled(false);
		CopyButton.setEnabled(false);
		EditButton.setEnabled(false);
		
		// Boolean.getBoolean reads a system property and is true only when its value is "true"
		// ignoring case; an unset property counts as false.
		if (Boolean.getBoolean("omt.privilege.create_text"))
		{
			AddButton.setEnabled(true);
		}

		if (aText!= null)
		{
			if (aText.length > 0)
			{
				// The first selected text decides the single-selection state. With rights 6 and
				// all three privileges set, Copy and Show pass on bit 4 and the others on bit 2,
				// so every control is on; with rights 4, only Copy and Show are.
				DbText FirstText = (DbText) aText[0];						
				
				if (Boolean.getBoolean("omt.privilege.create_text"))
				{
					CopyButton.setEnabled(CheckRights(FirstText.getRights(), 4));
				}
				if (Boolean.getBoolean("omt.privilege.del_text"))
				{
					DeleteButton.setEnabled(CheckRights(FirstText.getRights(), 2));
				}
				if (Boolean.getBoolean("omt.privilege.edit_text"))
				{
					RenameButton.setEnabled(CheckRights(FirstText.getRights(), 2));
					TextTable.SetEditorEnabled(CheckRights(FirstText.getRights(), 2));					
					PropertiesButton.setEnabled(CheckRights(FirstText.getRights(), 2));
					EditButton.setEnabled(CheckRights(FirstText.getRights(), 2));					
					// A logged-in user whose rights value is exactly 3 never gets the Edit button,
					// whatever the text's rights or the edit privilege.
					int nRights = UserHandler.GetHandler().GetUserLoggedIn().getRights();
					if (nRights == 3)
						EditButton.setEnabled(false);					
				}			
				// Show needs only bit 4 and no privilege property.
				ShowButton.setEnabled(CheckRights(FirstText.getRights(), 4));
				
				// With several texts selected only Add and Delete can stay enabled, since the
				// other actions work on one text.
				if (aText.length > 1)
				{
					// more than one text selected
					CopyButton.setEnabled(false);
					RenameButton.setEnabled(false);
					TextTable.SetEditorEnabled(false);					
               PropertiesButton.setEnabled(false);
               EditButton.setEnabled(false);
               ShowButton.setEnabled(false);
               
               boolean bWrite = true;
					// delete is only enabled if every selected text grants right 2
					for (int nID = 0; nID < aText.length; ++nID)
					{
						// Delete must pass for every selected text: for rights 6, 6 and 4 the loop
						// stops at the third text and Delete stays off.
						DbText TempText = (DbText) aText[nID];
                  if (!CheckRights(TempText.getRights(), 2))
                  {
                  	bWrite = false;
                     break;
                  }
					}
					// The delete privilege is still required on top of every selected text
					// passing.
					DeleteButton.setEnabled(bWrite && Boolean.getBoolean("omt.privilege.del_text"));
				}
			}
		}
	}
	
	

	// Action Methods
	private void Add()
	{	
		// Edit Text Dialog
		EditTextDialog EditTextDlg = new EditTextDialog(this, 0);
		// The dialog is opened with mode argument 0 and starts without any text.
		EditTextDlg.setTitle(szEditTextsTitle_New);
		int nPressedButton = EditTextDlg.ShowDialog();
		
		// check result values
		if (nPressedButton == BasicDialog.CONFIRM_BUTTON_PRESSED)
		{			
			// create dbtext and set owner, text and rights
			int nUserID = UserHandler.GetHandler().GetUserLoggedIn().getUserId();
			UserGroup[] UserGroups = UserHandler.GetHandler().GetUserLoggedIn().getGroups();
			List<UserGroup> AllGroups = new ArrayList<UserGroup>();
			// Every new text gets a first group with id 0, named All users and rights 4, followed
			// by the logged-in user's groups in their order; a null group array gives only this
			// default group.
			UserGroup DefaultGroup = new UserGroup();
			DefaultGroup.setUserGroupName("All users");			
			DefaultGroup.setUserGroupId(0);
			DefaultGroup.setRights(4);
			AllGroups.add(DefaultGroup);
			if (UserGroups != null)
			{
				for (int nCount = 0; nCount < UserGroups.length; ++nCount)
				{				
					AllGroups.add(UserGroups[nCount]);
				}
			}			 
			// Tmp is sized to the list, so toArray fills it rather than allocating another array.
			UserGroup [] Tmp = new UserGroup[AllGroups.size()];
			AllGroups.toArray(Tmp);
            
			DbText Text = new DbText();
			Text.setOwner(nUserID);
			Text.setDescription("");
			Text.setGroups(Tmp);
			Text.setLastModifyTime(0.0);
			Text.setText(EditTextDlg.GetText());
			// A new text gets rights 7, the current user as owner, an empty description and modify
			// time 0.0.
			Text.setRights(7);				
			
			// get service communicator
			SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
			
			try
			{					
				// create new text and save it to server
				ReportSrvCom ReportCom = ComFactory.MakeReportSrvCom();
			
				// retry with the next numbered name while the server answers -12103
				int nNewTextTimer = 1;
				int nRetValue = 0;
				do
				{
					// The id is reset to -1 before every attempt, so a retry again asks the server
					// to create a record.
					Text.setId(-1);
					Text.setName("new text " + nNewTextTimer++);
					nRetValue = ReportCom.SaveDbText(Text);
				}
				while (nRetValue == ErrorCodes.SAVEDBTEXT_DBTEXT_ALREADY_EXIST);
			
				// A positive answer is the new text's id, and the text is fetched back from the
				// server for the table row; zero or below is an error code.
				if (nRetValue > 0)
				{
					// add created text to text table 
					DbText NewText = ReportCom.GetDbText(nRetValue);
					TextTable.AddRow(NewText);
					
					int nRowCount = TextTable.getModel().getRowCount();
					// New rows go to the end of the model, so the last index selects the new text.
					// The selection change runs EditRights before Rename opens the name cell of
					// that row.
					TextTable.setRowSelectionInterval(nRowCount-1,nRowCount-1);
					
					// start rename process
					Rename();
				}
				else
				{
					// The error code travels as the exception message and is parsed back with
					// Integer.valueOf in the catch below.
					throw new InterruptedException(String.valueOf(nRetValue));
				}			
			} 
			catch (InterruptedException Exc)
			{
				SrvComExceptionHandler.CheckErrorCode(this, Integer.valueOf(Exc.getMessage()).intValue(), null);
			}
			catch (Exception Exc)
			{
				// Any other exception from the server calls is handed to the generic handler.
				SrvComExceptionHandler.HandleSrvComException(this, Exc);
			}
		}			
	}
	
	private void Delete()
	{
      try 
      { 
      	// get selected elements
		   Object[] aText = TextTable.GetSelectedElements();
			// Nothing is selected, so no dialog is shown.
			if (aText.length == 0)
			{
				// no texts selected
				return;
			}
			
			// show delete message depend on count of selected texts
			int nDeleteAnswer;
			if (aText.length == 1)
			{
				DbText TempText = (DbText) aText[0];				
				// The name is put in quotes between the two message pieces; the title is
				// szDeleteMsgTitle.
				nDeleteAnswer = JOptionPane.showConfirmDialog(
					this, szDeleteMsg + " " + "\"" +
					TempText.getName() + "\"" + " " + szDeleteMsgAfterName, szDeleteMsgTitle,
					JOptionPane.YES_NO_OPTION);						
			} 
			else
			{
				// For several texts the count takes the place of the name.
				nDeleteAnswer = JOptionPane.showConfirmDialog(
					this, szDeleteManyMsg + " " + aText.length + " " + szDeleteManyMsgAfterName,					
					szDeleteMsgTitle, JOptionPane.YES_NO_OPTION);
			}
			
			// Process delete
			if (nDeleteAnswer == JOptionPane.YES_OPTION)
			{
				// Each text is deleted with its own server call and may ask its own follow-up
				// question in DeleteText; DeleteText handles its own server errors, so a failing
				// text does not end the loop.
				for (int nID = 0; nID < aText.length; ++nID)
				{
					DeleteText((DbText) aText[nID]);					
				}
			}
      }
      catch (ClassCastException Exc)
      {
			Logger.error("", Exc);      	
      }
      catch (RuntimeException Exc)
      {
		   Logger.error(getClass().getName(), Exc);         
      }
	}
	
	/**
	 * Starts in-place editing of column 1 in the first selected row; this method sends nothing to
	 * the server, and with no selection getSelectedRow gives -1 and nothing happens.
	 */
	private void Rename()
	{	
		// check selected row
		int nSelectedRow = TextTable.getSelectedRow();		
		if (nSelectedRow >= 0)
		{
			TextTable.editCellAt(nSelectedRow, 1);			
			// Moves focus into the editor so typing goes straight into the name field.
			TextTableEditor.RequestFocus();
		}
	}
	
	private void Properties()
	{
		try
		{					
			// get service communicator
			SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
			ReportSrvCom ReportCom = ComFactory.MakeReportSrvCom();
	
			// get selected text from text table
			DbText TextDummy = (DbText) TextTable.GetSelectedElement();
			
			// With no selection nothing happens.
			if (TextDummy != null)
			{
				// load selected text sync. and lock it
				DbText Text = ReportCom.GetDbText(TextDummy.getId(), true);
				// The second argument true asks for the lock. When the returned text reports
				// isLocked, only szPropertiesInfo is shown and no release is sent.
				if (!Text.isLocked())
				{
					// The finally below releases the lock on every way out of this block, also
					// when the dialog is cancelled.
					try
					{
					// properties dialog
					DbTextDialog PropertiesDlg = new DbTextDialog(this, AbstractReportDialog.EDIT_MODE);
					String szTitle = PropertiesDlg.getTitle();
					szTitle = szTitle + " \"" + Text.getName() + "\"";
					PropertiesDlg.setTitle(szTitle);              
					// The name fields are hidden, but the name is still handed over so GetName
					// returns it for the save.
					PropertiesDlg.SetNameComponentsVisible(false);
					PropertiesDlg.SetUserGroups(Text.getGroups());
	            	if (Text.getName() != null)
	        		{
	            		PropertiesDlg.SetName(Text.getName());
	        		}		
					String szDescription = Text.getDescription();
					// A null description is shown as an empty field.
					szDescription = (szDescription == null) ? "" : szDescription;
					PropertiesDlg.SetDescription(szDescription);
	            
					// show edit dialog
					int nPressedButton = PropertiesDlg.ShowDialog();
	            
					// check result values and save text to server
					if (nPressedButton == BasicDialog.CONFIRM_BUTTON_PRESSED)
					{
						// set new values to selected text
						Text.setName(PropertiesDlg.GetName());
						Text.setDescription(PropertiesDlg.GetDescription());
						Text.setGroups(PropertiesDlg.GetUserGroups());	
	                  
						// save text to server
						int nErrorCode = ReportCom.SaveDbText(Text);
						// Zero or below is an error code; the lock is still released by the
						// finally before the catch handles it.
						if (nErrorCode <= 0)
						{
							throw new InterruptedException(String.valueOf(nErrorCode));
						}

						// get user id of logged in user
						int nUserId = UserHandler.GetHandler().GetUserLoggedIn().getUserId();
	                	 // Rights are computed again from user, owner, text rights and the groups
	                	 // that may have just changed. They are stored on TextDummy, the object
	                	 // held by the table row, because the loaded Text is not in the table.
	                	 int nUserRights = UserHandler.GetHandler().GetUserLoggedIn().getRights();
	            	 
						// get current rights
						int nRights = GroupRightConstants.DetermineRights(
	                     nUserId, nUserRights, Text.getOwner(), Text.getRights(),
	                     Text.getGroups());				
						TextDummy.setRights(nRights);
	                  
						// get current time as milliseconds
						long lLastModifyTime = System.currentTimeMillis();
						// The row object takes the local clock time in milliseconds. The repaint
						// and valueChanged(null) that follow show the new values and run
						// EditRights again against the new rights.
						TextDummy.setLastModifyTime(lLastModifyTime);
	                  
						// reload table
						TextTable.updateUI();
						
						// update rights buttons
	                  valueChanged(null);
					}
	
					}
					finally
					{
						// Release text, also when the save fails or throws
						ReportCom.ReleaseText(Text.getId());
					}
				}
				else
				{
					// Shown when the text came back locked; nothing is changed.
					JOptionPane.showMessageDialog(this, szPropertiesInfo, szInfo, JOptionPane.INFORMATION_MESSAGE);
				}
			}		
		}
		catch (ClassCastException Exc) 
		{
			Logger.error("", Exc);        	
		}
		catch (InterruptedException Exc)
		{
			// Turns the error code carried in the exception message back into an int for the
			// handler.
			SrvComExceptionHandler.CheckErrorCode(this, Integer.valueOf(Exc.getMessage()).intValue(), null);
		} 
		catch (Exception Exc) 
		{
			SrvComExceptionHandler.HandleSrvComException(this, Exc);
		}        
	}

	private void Show()
	{
		try
		{					
			// get service communicator
			SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
			ReportSrvCom ReportCom = ComFactory.MakeReportSrvCom();
	
			// get selected text from text table
			DbText TextDummy = (DbText) TextTable.GetSelectedElement();
			
			// Without a selection nothing happens; unlike Edit, the text is loaded without a lock,
			// so no release is needed.
			if (TextDummy != null)
			{
				// load selected text sync. without locking it
				DbText Text = ReportCom.GetDbText(TextDummy.getId());

		   	// Edit Text Dialog
	        	EditTextDialog EditTextDlg = new EditTextDialog(this, 2);
	        	// The title adds the text's name in quotes, as Edit and Properties do.
	        	EditTextDlg.setTitle(szEditTextsTitle_Show + " \"" + Text.getName() + "\"");
	        	// The window only displays the text, so its confirm button reads Close and the
	        	// button pressed is not checked.
	        	EditTextDlg.SetConfirmButtonText(szCloseButtonText);
	        	EditTextDlg.SetText(Text.getText());
	        
	        	// show edit dialog
	        	EditTextDlg.ShowDialog();
			}		
		}
		catch (Exception Exc) 
		{
			SrvComExceptionHandler.HandleSrvComException(this, Exc);
		}        
	}


	private void Copy()
	{
		try 
		{					
			// create new copied text and save it to server
			SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
			ReportSrvCom ReportCom = ComFactory.MakeReportSrvCom();
			DbText TextDummy = (DbText) TextTable.GetSelectedElement();
	                  
			// The selected text is loaded from the server and turned into a new record: owner
			// becomes the current user, rights 7 and modify time 0.0, as in Add.
			if (TextDummy != null)
			{
				// get current text
				DbText Text = ReportCom.GetDbText(TextDummy.getId());
	                  
				// get user id of logged in user
				int nUserID = UserHandler.GetHandler().GetUserLoggedIn().getUserId();
	                  
	            Text.setLastModifyTime(0.0);
	            Text.setOwner(nUserID);
				Text.setRights(7);				
	
	            // save text to server, retrying with the next numbered name while the server answers -12103
	            int nNewTextTimer = 1;
				int nRetValue = 0;
	            do
	            {
	            	Text.setId(-1);
	            	// The name comes from TextDummy because Text's own name is overwritten on each
	            	// try; copying Letter tries copy of Letter 1, then copy of Letter 2, and so
	            	// on.
	            	Text.setName("copy of " + TextDummy.getName() + " " + nNewTextTimer++);
	            	nRetValue = ReportCom.SaveDbText(Text);
	            }
	            while (nRetValue == ErrorCodes.SAVEDBTEXT_DBTEXT_ALREADY_EXIST);
						
				// On success the copy is appended and selected, but unlike Add no rename follows.
				if (nRetValue > 0)
				{					
					DbText NewText = ReportCom.GetDbText(nRetValue);
	                  
					// add copied text to text table
					TextTable.AddRow(NewText);
					int nRowCount = TextTable.getModel().getRowCount();
					TextTable.setRowSelectionInterval(nRowCount-1,nRowCount-1);
				}
				else
				{
					throw new InterruptedException(String.valueOf(nRetValue));
				}			
			}
		}
		catch (ClassCastException Exc)
		{
			Logger.error("", Exc);        	        
		}		
		catch (InterruptedException Exc)
		{
			SrvComExceptionHandler.CheckErrorCode(this, Integer.valueOf(Exc.getMessage()).intValue(), null);
		} 
		catch (Exception Exc) 
		{
			SrvComExceptionHandler.HandleSrvComException(this, Exc);
		} 
	}

	private void Edit()
	{
		try
		{					
			// get service communicator
			SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
			ReportSrvCom ReportCom = ComFactory.MakeReportSrvCom();
	
			// get selected text from text table
			DbText TextDummy = (DbText) TextTable.GetSelectedElement();
			
			if (TextDummy != null)
			{
				// load selected text sync. and lock it
				DbText Text = ReportCom.GetDbText(TextDummy.getId(), true);
				// Same lock rule as Properties: a text that reports isLocked only shows szEditInfo
				// and is not released.
				if (!Text.isLocked())
				{
					try
					{
					// Edit Text Dialog
		        	EditTextDialog EditTextDlg = new EditTextDialog(this, 1);
		        	EditTextDlg.setTitle(szEditTextsTitle_Edit + " \"" + Text.getName() + "\"");
		        	// The dialog is opened with mode argument 1 and filled with the stored text.
		        	EditTextDlg.SetText(Text.getText());
		        
		        	// show edit dialog
		        	int nPressedButton = EditTextDlg.ShowDialog();
		        
		        	// check result values and save text to server
		        	if (nPressedButton == BasicDialog.CONFIRM_BUTTON_PRESSED)
		        	{
		        		// set new values to selected text
		        		Text.setText(EditTextDlg.GetText());
		        
		        		// save text to server
		        		int nErrorCode = ReportCom.SaveDbText(Text);
		            	// Zero or below is an error code; the finally still releases the lock
		            	// first.
		            	if (nErrorCode <= 0)
		            	{
		            		throw new InterruptedException(String.valueOf(nErrorCode));
		            	}
		       	
		        		// get current time as milliseconds
		            	long lLastModifyTime = System.currentTimeMillis();
		            	// Only the modify time of the row object changes here; rights stay the
		            	// same, so the buttons are not re-evaluated.
		            	TextDummy.setLastModifyTime(lLastModifyTime);
		        
		            	// reload table
		            	TextTable.updateUI();
		        	}
		        
					}
					finally
					{
						// Release text, also when the save fails or throws
						ReportCom.ReleaseText(Text.getId());
					}
				}
				else
				{
					JOptionPane.showMessageDialog(this, szEditInfo, szInfo, JOptionPane.INFORMATION_MESSAGE);
				}
			}		
		}
		catch (ClassCastException Exc) 
		{
			Logger.error("", Exc);        	        
		}
		catch (InterruptedException Exc)
		{
			SrvComExceptionHandler.CheckErrorCode(this, Integer.valueOf(Exc.getMessage()).intValue(), null);
		}  
		catch (Exception Exc) 
		{
			SrvComExceptionHandler.HandleSrvComException(this, Exc);
		}        
	}
	
	private void DeleteText(DbText DeleteObject)
	{
		// get properties of text  
		int nDeleteId = DeleteObject.getId();
		String szDeleteName = DeleteObject.getName();		
		
      // get service communicator
		SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
		
      try 
      {    
        	try
        	{
				// delete text
				ReportSrvCom ReportCom = ComFactory.MakeReportSrvCom();
				// The first try passes false; only the template-element case below retries with
				// true.
				int nErrorCode = ReportCom.DeleteDbText(nDeleteId, false);
	 
				// -12401: ask the user before deleting with force
				if (nErrorCode == ErrorCodes.DELETEDBTEXT_DBTEXT_CAN_NOT_BE_DELETED_CAUSE_TEMPLATEELEMENT)
				{
					// The server's message for this code is followed by szDeleteDbTextMessage. A
					// second call with true happens only after Yes; No or closing the dialog
					// returns without removing the row.
					String szErrMessage = ErrorMessages.GetErrorMsg(nErrorCode) + " " + szDeleteDbTextMessage;					
					int nReturn = JOptionPane.showConfirmDialog(
						this,
						szErrMessage,
						szDeleteMsgTitle + " \"" + szDeleteName + "\"",
						JOptionPane.YES_NO_OPTION,
						JOptionPane.QUESTION_MESSAGE);					
					if (nReturn != JOptionPane.YES_OPTION)
					{
						return;
					}
					nErrorCode = ReportCom.DeleteDbText(nDeleteId, true);
					if (nErrorCode <= 0)
	        	{
							// A failed second call goes to the inner catch, which names the text
							// in the error message.
							throw new InterruptedException(String.valueOf(nErrorCode));
					}	            		
        	}
				else if (nErrorCode <= 0)
				{
        			throw new InterruptedException(String.valueOf(nErrorCode));
				}
        	
		        // The row is removed only after the server reports success, and is found by id
		        // because this method gets the text object, not its row index.
		        Object[] aAllTexts = TextTable.GetElements();
		                
		        // find the deleted entry in table
		        for (int nTextIndex = 0; nTextIndex < aAllTexts.length; ++nTextIndex)
		        {
		        	DbText TextElement = (DbText) aAllTexts[nTextIndex];
		                  
		        	if (TextElement.getId() == nDeleteId)
		        	{
	            		// The cast assumes the table uses a DefaultTableModel; the loop stops at
	            		// the first row with a matching id.
	            		DefaultTableModel TempModel = (DefaultTableModel) TextTable.getModel();
	            		TempModel.removeRow(nTextIndex);
	            		break;
		        	}
		        }
        	}
        	catch (InterruptedException Exc)
        	{
    			// Adds the context while deletion of "Name" to the error shown for this code.
    			SrvComExceptionHandler.CheckErrorCode(this, Integer.valueOf(Exc.getMessage()).intValue(),
					szWhileDeletion + " \"" + szDeleteName + "\"");
        	} 
      }
   	catch (ClassCastException Exc)
   	{
			Logger.error("", Exc);   
   	}
    catch (Exception Exc) 
    {
    	// Exceptions other than the carried error codes are handed to the generic handler.
    	SrvComExceptionHandler.HandleSrvComException(this, Exc);
    }        
	}
	
	private void CreateTextTable()
   {
      // create table
		SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
      try
		{
         ReportSrvCom ReportCom = ComFactory.MakeReportSrvCom();
			// The rows returned here replace the table content; the argument 0 is passed as given.
			DbText [] aDbTexts = ReportCom.GetDbTexts(0);
            
         // A null answer leaves the table as it was.
         if (aDbTexts != null)
         {   	
         	// clear text table
         	TextTable.ClearTable();
    
         	// add rows
            TextTable.SetElements(aDbTexts);
         }
		}
		catch (Exception Exc)
		{
		    // A failed load leaves the table empty or unchanged and reports the error.
		    SrvComExceptionHandler.HandleSrvComException(this, Exc);
		}
   }
	
	private JFrame GetParentFrame()
   {
      JFrame ParentFrame = null;
      Container Parent = getParent();
      while (Parent != null)
      {
         Parent = Parent.getParent();
         if (Parent instanceof JFrame)
         {
            ParentFrame = (JFrame) Parent;
            break;
         }
      }
         
      if (ParentFrame == null)
      {
         ParentFrame = new JFrame();
      }
      
      return ParentFrame;
   }
	
	/********************************************************
	 * PRIVATE fields
	 ********************************************************/	
	// logging
   private Log Logger = LogFactory.getLog("omt");
	
	// components
	private JButton AddButton;
	/**
	 * The buttons are created in AddComponentsToMainPanel; only EditRights changes their enabled
	 * state, and the popup copies it.
	 */
	private JButton DeleteButton;
	private JButton RenameButton;	
	private JButton PropertiesButton;
	private JButton ShowButton;
	private JButton CopyButton;
	private JButton EditButton;
	
	// context menus
   private JPopupMenu ContextMenu;
   /**
    * Created in CreateContextMenu; each item's enabled state is copied from its button every time
    * the popup opens.
    */
   private JMenuItem MI_Context_Delete;
   private JMenuItem MI_Context_Rename;
   private JMenuItem MI_Context_Properties;
   private JMenuItem MI_Context_Show;
   private JMenuItem MI_Context_Copy;
   private JMenuItem MI_Context_Edit;
   
	
	// action commands
	private static final String AC_ADD = "AC_ADD";
	/**
	 * actionPerformed compares the command strings with equals, so each value must differ from the
	 * others and from the base dialog's commands.
	 */
	private static final String AC_DELETE = "AC_DELETE";
	private static final String AC_RENAME = "AC_RENAME";
	private static final String AC_PROPERTIES = "AC_PROPERTIES";
	private static final String AC_SHOW = "AC_SHOW";
	private static final String AC_COPY = "AC_COPY";
	private static final String AC_EDIT = "AC_EDIT";
	
	// text table
   private TextAndImageCellEditor TextTableEditor;
	/**
	 * Rows hold DbText objects; the methods cast what GetSelectedElement, GetSelectedElements and
	 * GetElements return to DbText.
	 */
	private TextAndImageTable TextTable;
	
	// language strings
	private String szEditTextsTitle_New = "";
	/**
	 * Filled by InitLanguage and replaced on each locale change; empty until then.
	 */
	private String szEditTextsTitle_Show = "";
	private String szEditTextsTitle_Edit = "";
	private String szDeleteMsgTitle = "";
	private String szDeleteMsg = "";
	private String szDeleteMsgAfterName = "";
	private String szDeleteDbTextMessage = "";
	private String szDeleteManyMsg = "";
	private String szDeleteManyMsgAfterName = "";
	private String szWhileDeletion = "";
	/**
	 * No initial value, so these stay null until InitLanguage runs from Init.
	 */
	private String szError;
	private String szInfo;
	private String szCloseButtonText = "";      
	private String szEditInfo;
	private String szPropertiesInfo;
	
	/**
	 * Base name passed to ResourceBundle.getBundle; the locale chooses the variant.
	 */
	private static final String LANG_RESOURCE = "language/webomt/EditDbTextDialogBundle";	
}
