package pritenix.webomt.client.gui.dialogs.panes;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import pritenix.tools.language2.LocaleListener;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;
import pritenix.webomt.client.gui.dialogs.view.TableView;
import pritenix.webomt.client.gui.dialogs.view.UserTableCellRenderer;
import pritenix.webomt.data.user.UserInfo;

/**
 * Page showing selected and additional available users. The
 * ActionListener must be directly added for the buttons.
 */
public class UserPanel extends JPanel 
                       implements ListSelectionListener,
                                  ActionListener,                             
                                  LocaleListener                                  
{
   /**
    * Creates the user editor panel.
    * 
    * @param nInsetsTop ordinate of panel top insets.
    */
   public UserPanel(int nInsetsTop)
   {
       this(nInsetsTop, 12, true, 200);
   }
   
   /**
    * Creates the user editor panel.
    * 
    * @param nInsetsTop  ordinate of panel top insets.
    * @param nInsetsLeft Left inset spaces.
    * @param bShowLabels <code>true</code> labels for the selected and available user will be shown.
    */
   public UserPanel(int nInsetsTop, int nInsetsLeft, boolean bShowLabels, int nTableWidth)
   {
      CreateUserPanel(nInsetsTop, nInsetsLeft, bShowLabels, nTableWidth);  
      // Init and InitLanguage use the buttons and labels created by CreateUserPanel, so they must
      // run after it.
      Init();
      // initialize the name of fields with the default language
      InitLanguage(Locale.getDefault());
      
      // -1 disables the limit check in actionPerformed until the three-argument SetUsers sets a
      // maximum.
      m_nMaxSelectedUsers = -1;
   }

   /**
    * Invoked when an action occurs.
    */  
   public void actionPerformed(ActionEvent Evt)
   {
      String szCommand = Evt.getActionCommand();

      if (szCommand.equals(AC_ADD_ELEMENT))
      {    
         Object[] Selected = m_AllElementsPane.GetSelectedElements();
            
         if (Selected != null)
         {             
            // Wurde die Max. Anzahl der ausgewaehlten User ueberschritten ?
            int nUserCount = m_AddedElementsPane.getRowCount() + Selected.length;             
            
            if (m_nMaxSelectedUsers > -1 
                &&
                nUserCount > m_nMaxSelectedUsers)
            {                
                JOptionPane.showMessageDialog(this, 
                                              m_szToManyUsers, 
                                              m_szInfoMsgTitle, 
                                              JOptionPane.INFORMATION_MESSAGE);                        
            }
            else
            {     
               for (int nSelected = 0; nSelected < Selected.length; nSelected ++)
               {
                   m_AddedElementsPane.AddElement(Selected[nSelected]);
               }
               
               // Removal comes after copying because it acts on the current selection of the
               // available table.
               m_AllElementsPane.RemoveSelectedElements();       
            }
         }
         
         // keine Elemente ausgewaehlt       
         m_RemoveButton.setEnabled(false);
         // Both buttons stay off until valueChanged sees a new selection.
         m_AddButton.setEnabled(false);
      }
      else if (szCommand.equals(AC_REMOVE_ELEMENT))
      {
         Object[] Selected = m_AddedElementsPane.GetSelectedElements();
  
         if (Selected != null)
         {
            // Moving users back to the available table has no limit.
            for (int nSelected = 0; nSelected < Selected.length; nSelected ++)
            {
               m_AllElementsPane.AddElement(Selected[nSelected]);
            }
                          
            m_AddedElementsPane.RemoveSelectedElements();
         }

         // keine Elemente ausgewaehlt       
         m_RemoveButton.setEnabled(false);
         m_AddButton.setEnabled(false);
      }
   }
   
   /**
    * This method can add an additional action listener to the add button.
    * 
    * @param ActList Listener to an action.
    */
   public void AddActionListener(ActionListener ActList)
   {
       // Only the add button gets the extra listener, and it runs in addition to this panel's own
       // handler. Null is ignored.
       if (ActList != null) m_AddButton.addActionListener(ActList);
   }
   
   /**
    * Called when set of selected values changes
    */
   public void valueChanged(ListSelectionEvent Event)
   {
      Object SrcObj = Event.getSource();

      // Both buttons are turned off first. Then only the button for the table that now has a
      // selection is turned on, and the other table's selection is cleared, so only one direction
      // can be active.
      m_RemoveButton.setEnabled(false);
      m_AddButton.setEnabled(false);
      
      // Any source other than the available table's selection model is treated as the assigned
      // table.
      if (SrcObj.equals(m_AllElementsPane.getSelectionModel()))
      {
         if (!m_AllElementsPane.getSelectionModel().isSelectionEmpty())
         {
            m_RemoveButton.setEnabled(false);
            m_AddButton.setEnabled(true);

            m_AddedElementsPane.getSelectionModel().clearSelection();
         }
      }
      else
      {
         if (!m_AddedElementsPane.getSelectionModel().isSelectionEmpty())
         {
            m_AddButton.setEnabled(false);
            m_RemoveButton.setEnabled(true);

            m_AllElementsPane.getSelectionModel().clearSelection();
         }
      }
   }
   
   /**
    * When this function is called the user language changed. 
    * 
    * @param NewLocale The new locale to be set.
    */
   public void LocaleHasChanged(Locale NewLocale)
   {
      // A null locale is ignored and the current texts stay.
      if (NewLocale != null)
      {
         InitLanguage(NewLocale);
      }
   } 

   /**
    * Returns an array of all selected users.
    * 
    * @return Users or <code>null</code>.
    */
   public UserInfo[] GetAddedUsers()
   {
       Object[] Elements = m_AddedElementsPane.GetElements();          
       UserInfo[] Users = null;
       
       // An empty or missing list gives null, not an empty array, so callers must check for null.
       // The same holds for GetAllUsers and GetAddedUserIds.
       if (Elements != null && Elements.length > 0)
       {
           Users = new UserInfo[Elements.length];
           
           for (int nUser = 0; nUser < Elements.length; nUser ++)
           {
                // Every element must be a UserInfo, otherwise the cast throws ClassCastException.
                Users[nUser] = (UserInfo)Elements[nUser];
           }
       }
          
       return Users;
    }

   /**
    * Returns an array of all elements displayed in the available users.
    * 
    * @return All users or <code>null</code>.
    */
   public UserInfo[] GetAllUsers()
   {
       Object[] Elements = m_AllElementsPane.GetElements();          
       UserInfo[] Users = null;
       
       if (Elements != null && Elements.length > 0)
       {
           Users = new UserInfo[Elements.length];
           
           for (int nUser = 0; nUser < Elements.length; nUser ++)
           {
                Users[nUser] = (UserInfo)Elements[nUser];
           }
       }
          
       return Users;
    }
  
   /** 
    * Returns an array of all selected user-ids.
    * 
    * @return User-IDs or <code>null</code>.
    */  
   public int[] GetAddedUserIds()
   {
      Object[] Elements = m_AddedElementsPane.GetElements();          
      int[] anUsers = null;
      
      if (Elements != null && Elements.length > 0)
      {
          anUsers = new int[Elements.length];
          
          for (int nUser = 0; nUser < Elements.length; nUser ++)
          {
               anUsers[nUser] = ((UserInfo)Elements[nUser]).getUserId();
          }
      }
         
      return anUsers;
   }
   /** 
    * Sets the list of selected and available users.
    * 
    * @param anAddedUsers Ordinates of selected users. Maybe <code>null</code>.
    * @param AllUsers    List of all available users. Maybe <code>null</code>.
    * @param nMaxSelectedUsers  Maximun of selected users.
    */
   public void SetUsers(int[] anAddedUsers, UserInfo[] AllUsers, int nMaxSelectedUsers)
   {
       // The maximum is checked only when the add button is used. The preset assignment below is
       // not limited by it.
       m_nMaxSelectedUsers = nMaxSelectedUsers;
       SetUsers(anAddedUsers, AllUsers);
   }
   
   /** 
    * Sets the list of selected and available users.
    * 
    * @param anAddedUsers Ordinates of selected users. Maybe <code>null</code>.
    * @param AllUsers    List of all available users. Maybe <code>null</code>.
    */
   public void SetUsers(int[] anAddedUsers, UserInfo[] AllUsers)
   {               
       // Hashmap wird verwendet, damit man nicht jedesmal eine interne Liste bearbeiten muss.
       HashMap AddedElements = new HashMap();
       
       // The map serves as a set of IDs. Duplicate IDs collapse into one entry.
       if (anAddedUsers != null)
       {              
           for (int nUser = 0; nUser < anAddedUsers.length; nUser ++)
           {
              AddedElements.put(new Integer(anAddedUsers[nUser]), null);
           }
       }
       
      // With AllUsers null both tables stay as they are and anAddedUsers is ignored. Otherwise
      // both tables are cleared first, so repeated calls replace their content instead of
      // appending. IDs in anAddedUsers that are not in AllUsers are dropped.
      if (AllUsers != null)
      {      
         // Objekte, die schon  Available Pane enthaelte (zB. durch andere Aufrufe..) zu loeschen
         m_AddedElementsPane.ClearTable();
         m_AllElementsPane.ClearTable();
          
         // oeffentliche User werden keiner Pane zugewiesen         
         for (int nUser = 0; nUser < AllUsers.length; nUser ++)
         {                
            // Users with rights 3 go into neither table, so GetAddedUsers, GetAllUsers and
            // GetAddedUserIds never return them.
            if (AllUsers[nUser].getRights() != 3)
            {                             
                // Within each table the order follows AllUsers, not anAddedUsers.
                if (AddedElements.containsKey(new Integer(AllUsers[nUser].getUserId())) == true)
                {
                   // User ist schon ausgewaehlt worden.                      
                   m_AddedElementsPane.AddElement(AllUsers[nUser]);              
                }
                else
                {              
                   m_AllElementsPane.AddElement(AllUsers[nUser]);         
                }
           }
         }
      }
   }
   
   /**
    * Initializes the pane by disabling the add and remove buttons.
    */
   private void Init()
   {      
      // keine Elemente selektiert
      m_RemoveButton.setEnabled(false);
      m_AddButton.setEnabled(false);    
   }

   /**
    * Creates the pane with all controls.
    * 
    * @param nTop    Top inset of the pane.
    * @param nLeft   Left inset of the pane.
    * @param bLabels Label for the pane will be displayed if <code>true</code>.
    */
   private void CreateUserPanel(int nTop, int nLeft, boolean bLabels, int nWidth)
   {
       GridBagLayout MasterLayout = new GridBagLayout();     
       setLayout(MasterLayout);   
            
       GridBagConstraints GbConstr = new GridBagConstraints();
       GbConstr.anchor     = GridBagConstraints.NORTH;    
       GbConstr.fill       = GridBagConstraints.BOTH;
       
       GbConstr.gridx      = 0;
       GbConstr.gridy      = 0;  
       GbConstr.weighty    = 0.0D; 
       GbConstr.weightx    = 1.0D; 
       // Layout: column 0 holds the assigned table, column 1 the buttons, and column 2 the
       // available table. Row 0 holds the labels.
       GbConstr.insets.top = nTop;
       GbConstr.insets.left = nLeft;
       GbConstr.insets.bottom = 6;
       GbConstr.insets.right  = 6;   
              
       // initialize label of selected elements
       m_AddedPaneLabel = new JLabel("Assigned users:");
       // The labels are always created, even when not shown, because InitLanguage sets their text.
       if (bLabels)
       {
          MasterLayout.setConstraints(m_AddedPaneLabel, GbConstr);
          add(m_AddedPaneLabel);
       }
       
       // create table which shows the selected elements and fill the pane
       GbConstr.gridx      = 0;
       GbConstr.gridy      = 1;
       // The table spans rows 1 to 4, matching the button column: dummy label, add, remove, dummy
       // label.
       GbConstr.gridheight = 4;
       GbConstr.weighty    = 1.0D;
       GbConstr.insets.top = 6;
       GbConstr.insets.left = nLeft;
       GbConstr.insets.bottom = 12;
       GbConstr.insets.right  = 6;
       
       m_AddedElementsPane = new TableView(2, UserTableCellRenderer.GetInstance(), 2);
       m_AddedElementsPane.AddListSelectionListener(this);
       m_AddedElementsPane.getColumnModel().setColumnMargin(0);
       
       // Column 0 is fixed at 20 pixels, since min, max and preferred width are equal.
       m_AddedElementsPane.getColumnModel().getColumn(0).setMinWidth(20);
       m_AddedElementsPane.getColumnModel().getColumn(0).setMaxWidth(20);
       m_AddedElementsPane.getColumnModel().getColumn(0).setPreferredWidth(20);
       
       m_AddedElementsPane.getColumnModel().getColumn(1).setMinWidth(60);
       // A preferred width of 1000 lets column 1 take the rest of the table width.
       m_AddedElementsPane.getColumnModel().getColumn(1).setPreferredWidth(1000); 
       
      
       JScrollPane AddedScrollView = new JScrollPane(m_AddedElementsPane);
       AddedScrollView.setPreferredSize(new Dimension(nWidth, 80)); 
       AddedScrollView.getViewport().setBackground(Color.white);
       
       MasterLayout.setConstraints(AddedScrollView, GbConstr);
       add(AddedScrollView);
       
      // adds dummy label to table
      GbConstr.gridx      = 1;
      GbConstr.gridy      = 1;
      // The GridBagConstraints object is reused, so every field not reset here carries over, for
      // example fill BOTH and anchor NORTH.
      GbConstr.gridheight = 1;
      GbConstr.weighty    = 1.0D;
      GbConstr.weightx    = 0.0D;
      
      GbConstr.insets.top = 6;
      GbConstr.insets.left = 6;
      GbConstr.insets.bottom = 6;
      GbConstr.insets.right  = 6; 
      
      // The dummy labels in rows 1 and 4 have weighty 1.0, so they take the spare height and keep
      // the buttons vertically centred.
      JLabel DummyLabel = new JLabel("");
      MasterLayout.setConstraints(DummyLabel, GbConstr);
      add(DummyLabel);      

      // adds "add" button
      GbConstr.gridx      = 1;
      GbConstr.gridy      = 2;
      // With weighty 0 the buttons keep their preferred height.
      GbConstr.weighty    = 0.0D;
      GbConstr.insets.top = 6;
      GbConstr.insets.left = 6;
      GbConstr.insets.bottom = 6;
      GbConstr.insets.right  = 6; 
      
      m_AddButton = new JButton("<< Add <<");
      m_AddButton.addActionListener(this);
      m_AddButton.setActionCommand(AC_ADD_ELEMENT);
      MasterLayout.setConstraints(m_AddButton, GbConstr);
      add(m_AddButton);

      // adds "remove" button
      GbConstr.gridx      = 1;
      GbConstr.gridy      = 3;
      GbConstr.insets.top = 6;
      GbConstr.insets.left = 6;
      GbConstr.insets.bottom = 6;
      GbConstr.insets.right  = 6; 
      
      m_RemoveButton = new JButton(">> Remove >>");
      m_RemoveButton.addActionListener(this);
      m_RemoveButton.setActionCommand(AC_REMOVE_ELEMENT);
      MasterLayout.setConstraints(m_RemoveButton, GbConstr);
      add(m_RemoveButton);

      // adds dummy label to table
      GbConstr.gridx      = 1;
      GbConstr.gridy      = 4;
      GbConstr.weighty    = 1.0D;
      GbConstr.insets.top = 6;
      GbConstr.insets.left = 6;
      GbConstr.insets.bottom = 12;
      GbConstr.insets.right  = 6; 
      
      DummyLabel = new JLabel("");
      MasterLayout.setConstraints(DummyLabel, GbConstr);
      add(DummyLabel);
      
      // adds label of elements table
      GbConstr.gridx      = 2;
      GbConstr.gridy      = 0;
      GbConstr.weightx    = 1.0D;
      GbConstr.weighty    = 0.0D;
      GbConstr.insets.top = nTop;
      GbConstr.insets.left = 6;
      GbConstr.insets.bottom = 12;
      GbConstr.insets.right  = 12; 
      
      m_AllPaneLabel = new JLabel("All available users:");
      if (bLabels)
      {
         MasterLayout.setConstraints(m_AllPaneLabel, GbConstr);
         add(m_AllPaneLabel);
      }

      // creates the model for all elements
      GbConstr.gridx      = 2;
      GbConstr.gridy      = 1;
      GbConstr.gridheight = 4;
      GbConstr.weighty    = 1.0D;
      GbConstr.insets.top = 6;
      GbConstr.insets.left = 6;
      GbConstr.insets.bottom = 12;
      GbConstr.insets.right  = 12; 
      
      m_AllElementsPane  = new TableView(2, UserTableCellRenderer.GetInstance(), 2);
      m_AllElementsPane.AddListSelectionListener(this);
      m_AllElementsPane.getColumnModel().setColumnMargin(0);
      
      m_AllElementsPane.getColumnModel().getColumn(0).setMinWidth(20); 
      m_AllElementsPane.getColumnModel().getColumn(0).setMaxWidth(20);
      m_AllElementsPane.getColumnModel().getColumn(0).setPreferredWidth(20); 
      
      m_AllElementsPane.getColumnModel().getColumn(1).setMinWidth(60);
      
      JScrollPane AllScrollView = new JScrollPane(m_AllElementsPane);
      AllScrollView.getViewport().setBackground(Color.white);
      AllScrollView.setPreferredSize(new Dimension(nWidth, 80)); 
      
      MasterLayout.setConstraints(AllScrollView, GbConstr);
      add(AllScrollView);      
   }
   
   /**
    * Initializes the language for labels.
    * 
    * @param LangLocale Selected language.
    */
   private void InitLanguage(Locale LangLocale)
   {
      // Set locale for the client pane
      setLocale(LangLocale);
      
      ResourceBundle TextBundle = null;
      
      try
      {
         // If the bundle is missing, only a warning is logged and TextBundle is passed on as null.
         // The defaults given to GetText match the initial English texts.
         TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
      }
      catch (MissingResourceException Exc)
      {
         if (Main.MainLogger != null && Main.MainLogger.isWarnEnabled())
         {
            Main.MainLogger.warn("Missing language file: ", Exc);
         }
      }

      m_AddButton.setText(LanguageLoader.GetText(TextBundle, "label.button.add", "<< Add <<"));
      m_RemoveButton.setText(LanguageLoader.GetText(TextBundle, "label.button.remove", ">> Remove >>"));
      m_AddedPaneLabel.setText(LanguageLoader.GetText(TextBundle, "label.assigned", "Assigned users:"));
      m_AllPaneLabel.setText(LanguageLoader.GetText(TextBundle, "label.available", "All available users:"));  
      
      m_szInfoMsgTitle = LanguageLoader.GetText(TextBundle,"title.dialog.info", "Information");
      m_szToManyUsers  = LanguageLoader.GetText(TextBundle,"message.info.to_many_users", "Please note the max. count of users.");
   }
   
   /** Max. number of Selected Users */
   private int m_nMaxSelectedUsers;
   
   private JButton m_AddButton;
   private JButton m_RemoveButton;
   private JLabel  m_AddedPaneLabel;
   private JLabel  m_AllPaneLabel;

   private TableView m_AllElementsPane;
   private TableView m_AddedElementsPane;
   
   /**
    * These stay empty only until the constructor calls InitLanguage.
    */
   private String m_szInfoMsgTitle = "";   
   private String m_szToManyUsers  = "";
   
   private static final String AC_ADD_ELEMENT    = "ADD_ELEMENT";
   private static final String AC_REMOVE_ELEMENT = "REMOVE_ELEMENT";
   private static final String LANG_RESOURCE = "language/webomt/UserPanelBundle";
}
