/*
 * Shows a dialog listing the file export applications the logged-in user may use, and lets the
 * user create, edit, copy, delete and run them. The constructor first asks the main service
 * whether a license for this export exists, then runs Init for the admin rule and InitLanguage for
 * the localized texts, and finally loads the applications from the report service, filtered by
 * user. Each button carries an action command that actionPerformed matches to one branch; every
 * branch talks to the report service and keeps FEAListModel in step with what the server saved.
 * valueChanged enables the per-item buttons from the selection and the admin flag. The trial flag
 * set in the constructor feeds the title, the exporter and the success message.
 */
package pritenix.webomt.client.gui.dialogs.fileexport;

import extra.lic.LicenseConstants;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.tools.general.ToolClass;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.SrvComExceptionHandler;
import pritenix.webomt.client.UserHandler;
import pritenix.webomt.client.gui.ErrorMessages;
import pritenix.webomt.client.gui.StandardTexts;
import pritenix.webomt.client.gui.dialogs.BasicDialog;
import pritenix.webomt.client.help.HelpSupport;
import pritenix.webomt.client.srvcom.AbstractSrvComFactory;
import pritenix.webomt.client.srvcom.MainSrvCom;
import pritenix.webomt.client.srvcom.ReportSrvCom;
import pritenix.webomt.client.srvcom.SrvComFactory;
import pritenix.webomt.client.tools.fileexport.FileExportApplicationHandler;
import pritenix.webomt.client.tools.fileexport.FileExportResult;
import pritenix.webomt.dao.ErrorCodes;
import pritenix.webomt.data.fileexport.FileExportApplication;
import pritenix.webomt.data.user.LicenseInfo;
import pritenix.webomt.data.user.UserInfo;

/**
 * This dialog is used to show the file export applications.
 * In this dialog the user can edit the properties of the export applications.
 *
 * A new <CODE>FileExportDialog</CODE> is created by calling the constructor with
 * a valid instance of the parent frame.
 */
public class FileExportDialog extends BasicDialog
   implements ActionListener, ErrorCodes, ListSelectionListener
{

   ////////////////////////////////////////////////////////////////////////
   // *** Class-Fields: Constants                                      ***
   ////////////////////////////////////////////////////////////////////////

   /** Name of language text resources (Java language bundle) */
   private static final String LANG_RESOURCE = "language/webomt/fileexport/FileExportApplicationBundle";

   /**
    * Action commands tie each button to its branch in actionPerformed: AddComponentsToMainPanel
    * assigns them with setActionCommand and actionPerformed compares the event's command with
    * equals, so each of the five values must differ from the others.
    */
   private static final String AC_NEW_FEA = "AC NEW FEA";

   private static final String AC_EDIT_FEA = "AC EDIT FEA";

   private static final String AC_DELETE_FEA = "AC DELETE FEA";
   
   private static final String AC_COPY_FEA = "AC COPY FEA";

   private static final String AC_EXPORT = "AC EXPORT";
   
   /** Logging */
   private static Log  Logger = LogFactory.getLog( "omt" );

   ////////////////////////////////////////////////////////////////////////
   // *** Class-Fields: Variables                                      ***
   ////////////////////////////////////////////////////////////////////////

   private JLabel FEALabel;

   /**
    * Disabled in Init when an administrator is logged in, so administrators cannot create
    * applications from this dialog.
    */
   private JButton NewFEAButton;

   /**
    * Edit, Copy, Delete and Export start disabled and are switched on and off by valueChanged
    * according to the current selection.
    */
   private JButton EditFEAButton;

   private JButton DeleteFEAButton;

   private JButton CopyFEAButton;

   private JButton ExportButton;

   /**
    * Single-selection list whose rows are drawn by FEAListCellRenderer; this dialog is registered
    * as its selection listener.
    */
   private JList FEAList;

   /**
    * Holds FileExportApplication objects only, since every branch of actionPerformed and the
    * renderer cast its elements to that type.
    */
   private DefaultListModel FEAListModel;

   /**
    * Localized texts filled by InitLanguage, refreshed on each locale change and read whenever a
    * message box is shown.
    */
   private String szErrMsgTitle;

   private String szInfoMsgTitle;

   private String szDeleteMsgTitle;

   private String szDeleteMsg;

   /**
    * Prefix for the names of copied applications, New_ by default; the copy branch appends a
    * counter and an underscore before the original name.
    */
   private String szFEACopyNameAddition;

   private String szExportSuccessfull;

   /**
    * Trial note appended to the export success message only while bTrialVersion is true.
    */
   private String szTrialVersionInfo;

   /** Indicates if admin is logged in */
   private boolean bAdminLoggedIn = false;
   /** Indicates if SAP IBIP Export runs as trial version */
   private boolean bTrialVersion = true;
   
   ////////////////////////////////////////////////////////////////////////
   // *** Constructors                                                 ***
   ////////////////////////////////////////////////////////////////////////

   /**
    * Constructor, takes the parent frame as parameter.
    * @param ParentFrame      The parent object
    *
    */
   public FileExportDialog( JFrame ParentFrame )
   {
      // The base dialog is set up first; Init and InitLanguage below use the label and buttons
      // created in AddComponentsToMainPanel, so those components must already exist when they run.
      super( ParentFrame );
      
      // The license query runs before InitLanguage because the window title gets a trial suffix
      // from bTrialVersion; any failure here is swallowed, so the flag keeps its initial true and
      // the dialog works in trial mode.
      try
      {
         // Check if trial version
         SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
         MainSrvCom Com = ComFactory.MakeMainSrvCom();
         // A null LicenseInfo means no license for this export was returned, which also leaves the
         // trial flag at true.
         LicenseInfo LicInfo = Com.ExistsLicense( LicenseConstants.SAP_IBIP_EXPORT_LICENSE.getValue() );
         // Without license info it stays a trial version
         if( LicInfo!=null )
            bTrialVersion = LicInfo.isTrial();
         
      }
      catch( Exception Exc )
      {
         // ignore
      }

      // Init sets the admin flag and disables New for administrators; InitLanguage then sets every
      // caption and message string, including the title that depends on the trial flag.
      Init();
      InitLanguage( Locale.getDefault() );

      // PANEL
      pack();

      // Loading has its own try block, so a failed license query cannot stop it; a service failure
      // here is reported through SrvComExceptionHandler and the dialog stays open with an empty
      // list.
      try
      {
      // Load existing applications
      SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
      ReportSrvCom ReportCom = ComFactory.MakeReportSrvCom();
      FileExportApplication[] Apps = ReportCom.GetFileExportApplications();
      // A null array leaves the list empty with no selection, so the per-item buttons stay
      // disabled.
      if( Apps != null )
      {
         // Add the applications to the list
         // Only add applications where the current user is a valid application user (or administrator)
         UserInfo UserLoggedIn = UserHandler.GetHandler().GetUserLoggedIn();

         // Check if administrator (rights 3)
         boolean bAdmin = (UserLoggedIn.getRights()==3);
         
         // Applications are added in the order the server returned them: administrators see all of
         // them, other users only those whose user-id list contains their own id.
         for( int nApp=0; nApp<Apps.length; nApp++ )
         {
            // Check if the app should be displayed for the user
            boolean bAuthorized = bAdmin;
            // A null or empty user list hides the application from every non-administrator,
            // because no match can be found. Example: user id 7 with list {3, 7} is shown after
            // the second comparison; with list {3, 4} it is skipped.
            int[] anAppUsers = Apps[nApp].getApplicationUsers();
            if( bAuthorized==false && anAppUsers!=null )
            {
               for( int nUser=0; nUser<anAppUsers.length; nUser++ )
               {
                  if( anAppUsers[nUser]==UserLoggedIn.getUserId() )
                  {
                     bAuthorized = true;
                     break;
                  }
               }
            }
            
            // Display
            if( bAuthorized )
               FEAListModel.addElement( Apps[nApp] );
         }

         // Select the first application
         if( FEAListModel.getSize()>0 )
         {
            // Selecting an item fires valueChanged, which enables the buttons that need a
            // selection.
            FEAList.setSelectedIndex( 0 );
         }
      }
      }
      catch( Exception Exc )
      {
         SrvComExceptionHandler.HandleSrvComException( this, Exc );
      }
   }

   ////////////////////////////////////////////////////////////////////////
   // *** Methods: Implementation of interfaces                        ***
   ////////////////////////////////////////////////////////////////////////

   ////////////////////////////////////////////////////////////////////////
   // *** Methods: Overrides of superclass Methods                     ***
   ////////////////////////////////////////////////////////////////////////

   /**
    * Called if action event occurs.
    *
    * @param Evt Event object
    */
   public void actionPerformed( ActionEvent Evt )
   {
      // The base class handles its own buttons first; a command matching none of the constants
      // below falls through every branch and does nothing here.
      super.actionPerformed( Evt );
      String szCommand = Evt.getActionCommand();

      // Setup service communication
      try
      {
         // One report service connection serves whichever branch runs; any exception thrown in any
         // branch, including while creating the connection, ends in HandleSrvComException.
         SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
         ReportSrvCom ReportCom = ComFactory.MakeReportSrvCom();

         // Check selected action
         if( szCommand.equals(AC_NEW_FEA) )
         {
            // SetFEA(null) opens the editor for a fresh application; the same editor instance is
            // shown again on every pass of the loop below.
            FileExportApplicationDialog Dialog
               = new FileExportApplicationDialog(this);

            // General
            Dialog.SetFEA(null);
            
            // Loops until the application is saved or the user cancels: a failed field check shows
            // its message, a failed save shows the server error, and in both cases the editor
            // opens again.
            while( true )
            {
               // Show dialog
               int nReturn = Dialog.ShowDialog();

               // Check if OK was pressed
               if( nReturn==BasicDialog.CONFIRM_BUTTON_PRESSED )
               {
                  // Check values
                  String szFEACheck = Dialog.CheckFEA();
                  // CheckFEA returns null when the input is acceptable, otherwise the error text
                  // to show.
                  if( szFEACheck==null )
                  {
                     // Get file export application
                     FileExportApplication NewApp = Dialog.GetFEA();
                     // Id -1 marks the object as new for the save call; a positive return is the
                     // id the server assigned, which is written back so later edits and deletes
                     // address the right record.
                     NewApp.setId( -1 );
                     // Store application in database
                     int nResult = ReportCom.SaveFileExportApplication( NewApp );
                     if( nResult>0 )
                     {
                        NewApp.setId( nResult );

                        // Add to list
                        FEAListModel.addElement( NewApp );

                        break;
                     }
                     else
                     {
                        // Error from service communication, show dialog again
                        SrvComExceptionHandler.CheckErrorCode( this, nResult, null );
                     }
                  }
                  else
                  {
                     // Show error message
                     JOptionPane.showMessageDialog( this, szFEACheck, 
                                    szErrMsgTitle, JOptionPane.ERROR_MESSAGE );
                  }
               }
               else
               {
                  // Dialog was canceled, do nothing
                  break;
               }
            }
         }
         else if( szCommand.equals(AC_EDIT_FEA) )
         {
            // Get application
            int nSelectIndex = FEAList.getSelectedIndex();
            // The Edit button is only enabled while an item is selected, so the index normally
            // points into the model.
            FileExportApplication App
               = (FileExportApplication) FEAListModel.get( nSelectIndex );

            if( App!=null )
            {
               FileExportApplicationDialog Dialog
                  = new FileExportApplicationDialog(this);

                  // General
                  Dialog.SetFEA( App );
                  
                  // Same retry loop as in the create branch: repeat until a valid save succeeds or
                  // the editor is cancelled.
                  while( true )
                  {
                     // Show dialog
                     int nReturn = Dialog.ShowDialog();
         
                     // Check if OK was pressed
                     if( nReturn==BasicDialog.CONFIRM_BUTTON_PRESSED )
                     {
                        // Check values
                        String szFEACheck = Dialog.CheckFEA();
                        if( szFEACheck==null )
                        {
                           // Get file export application
                           Dialog.GetFEA();

                           // Store application in database
                           int nResult = ReportCom.SaveFileExportApplication( App );
                           // The object sent to the server is App, the same instance the list
                           // model holds, so a successful save only needs a repaint through
                           // updateUI, not a change to the model.
                           if( nResult>0 )
                           {
                              // Update list
                              FEAList.updateUI();

                              break;
                           }
                           else
                           {
                              // Error from service communication, show dialog again
                              SrvComExceptionHandler.CheckErrorCode( this, nResult, null );
                           }
                        }
                        else
                        {
                           // Show error message
                           JOptionPane.showMessageDialog( this, szFEACheck, 
                                          szErrMsgTitle, JOptionPane.ERROR_MESSAGE );
                        }
                     }
                     else
                     {
                        // Dialog was canceled, do nothing
                        break;
                     }
                  }
            }
         }
         else if( szCommand.equals(AC_COPY_FEA) )
         {
            // Get application
            int nSelectIndex = FEAList.getSelectedIndex();
            FileExportApplication SelectedApp
               = (FileExportApplication) FEAListModel.get( nSelectIndex );

            // Copy needs no editor: the selected application is deep-copied by serialization, so
            // changing the clone's name, id and last export leaves the original in the list
            // untouched.
            if( SelectedApp!=null )
            {
               // Deep copy of the application
               FileExportApplication NewApp = (FileExportApplication) ToolClass.CloneBySerialization( SelectedApp );
               // We must know how many copies of the application already exist that we donot have duplicate names
               // So get a list of already used names
               HashMap FEAAppNames = new HashMap();
               // Taken names are collected from the list model, which holds only the applications
               // visible to this user; the HashMap serves as a set, with null values.
               int nValues = FEAList.getModel().getSize();
               FileExportApplication TempFEA = null;
               //put all names of the applications which exist in a container
               for( int nAp = 0; nAp<nValues; nAp++ )
               {
                  TempFEA = (FileExportApplication) FEAList.getModel().getElementAt( nAp );
                  FEAAppNames.put( TempFEA.getName(), null );
               }
               
               // The counter starts at 0 and rises until the name is free. Example: copying Orders
               // with prefix New_ while New_0_Orders exists tries New_0_Orders, then New_1_Orders,
               // which is used.
               int nIndex = 0;
               // create names with name+index to get a uniqe name for this application
               String szNewFEAName
                  = szFEACopyNameAddition + nIndex + "_" + NewApp.getName();
               while( FEAAppNames.containsKey( szNewFEAName ) )
               {
                  nIndex++;
                  szNewFEAName
                     = szFEACopyNameAddition + nIndex + "_" + NewApp.getName();                     
               }
               NewApp.setName( szNewFEAName );
               // Id -1 and last export 0 turn the clone into a new, never-exported record before
               // it is saved.
               NewApp.setId( -1 );
               NewApp.setLastExport( 0 );
               
               // Save new application
               // Store application in database
               int nResult = ReportCom.SaveFileExportApplication( NewApp );
               // A positive result is the new id, and the copy is appended at the end of the list
               // without changing the selection; otherwise CheckErrorCode reports the code and
               // nothing is added.
               if( nResult>0 )
               {
                  NewApp.setId( nResult );

                  // Add to list
                  FEAListModel.addElement( NewApp );
               }
               else
               {
                  // Error from service communication
                  SrvComExceptionHandler.CheckErrorCode( this, nResult, null );
               }
            }
         }
         else if( szCommand.equals(AC_DELETE_FEA) )
         {
            // Get application
            int nSelectIndex = FEAList.getSelectedIndex();
            FileExportApplication App
               = (FileExportApplication) FEAListModel.get( nSelectIndex );

            if( App!=null )
            {
               // Ask user again
               int nDeleteAnswer
                  = JOptionPane.showConfirmDialog( this, szDeleteMsg, 
                                    szDeleteMsgTitle, JOptionPane.YES_NO_OPTION );

               // Nothing is deleted unless the user answers Yes to this first confirmation.
               if( nDeleteAnswer==JOptionPane.YES_OPTION )
               {
                  // Delete application
                  int nResult = ReportCom.DeleteFileExportApplication( App.getId(), false );
                  // The first delete call passes false; if the server answers FEA_IN_USE, the user
                  // is asked again with the error text for this name plus the standard delete
                  // texts, and only a Yes repeats the call with true.
                  if( nResult==FEA_IN_USE )
                  {
                     // Message
                     String szMessage = ErrorMessages.GetErrorMsg( nResult, App.getName() );
                     szMessage = szMessage + "\n";
                     szMessage = szMessage + StandardTexts.GetText( StandardTexts.DELETE_MSG_BEFORENAME );
                     szMessage = szMessage + " ";
                     szMessage = szMessage + StandardTexts.GetText( StandardTexts.DELETE_MSG_AFTERNAME );
                     // Confirmation
                     int nReturn = JOptionPane.showConfirmDialog( this,
                                                      szMessage,
                                                      StandardTexts.GetText( StandardTexts.INFO ),
                                                      JOptionPane.YES_NO_OPTION );
                     // Check if yes
                     if( nReturn==javax.swing.JOptionPane.YES_OPTION )
                     {
                        // Delete
                        nResult = ReportCom.DeleteFileExportApplication( App.getId(), true );
                     }
                  }
                  
                  // On success the row at the index captured before the prompts is removed. A
                  // result still equal to FEA_IN_USE, as after the user declines the second
                  // prompt, is not passed to CheckErrorCode, so no further message appears.
                  if( nResult>0 )
                  {
                     // Delete from list
                     FEAListModel.removeElementAt( nSelectIndex );
                     // Update list
                     FEAList.updateUI();
                  }
                  else if( nResult!=FEA_IN_USE )
                  {
                     // Error from service communication
                     SrvComExceptionHandler.CheckErrorCode( this, nResult, null );
                  }
               }
            }
         }
         else if( szCommand.equals(AC_EXPORT) )
         {
            // Get application
            int nSelectIndex = FEAList.getSelectedIndex();
            FileExportApplication App
               = (FileExportApplication) FEAListModel.get( nSelectIndex );

            // Export
            if( App!=null )
            {
               // The handler receives the trial flag along with the application; the export time
               // is taken once, in whole seconds, and passed to DoExport.
               FileExportApplicationHandler Handler = new FileExportApplicationHandler( App, bTrialVersion );
               // get current system time in seconds
               int nCurrentTime = (int) (System.currentTimeMillis() / 1000);
               // Export
               FileExportResult Result = Handler.DoExport( nCurrentTime );
               // A null result or a result without a message counts as success; only then is the
               // last export time set on the list's instance, and the trial note is added in trial
               // mode.
               if( Result==null || Result.getMessage()==null )
               {
                  // The seconds value is widened to long before the multiplication by 1000,
                  // because the product overflows int for current times: 1,700,000,000 seconds
                  // times 1000 is far beyond 2,147,483,647.
                  App.setLastExport( (long) nCurrentTime * 1000 );
                  String szMessage = szExportSuccessfull;
                  if( bTrialVersion )
                     szMessage = szMessage + "\n" + szTrialVersionInfo;
                  JOptionPane.showMessageDialog( this, szMessage, 
                        szInfoMsgTitle, JOptionPane.INFORMATION_MESSAGE );
               }
               else
               {
                  // A result with a message is shown as an error or as information depending on
                  // isError; the last export time is left unchanged in both cases.
                  if( Result.isError() )
                  {
                     // Show error message
                     JOptionPane.showMessageDialog( this, Result.getMessage(), 
                                    szErrMsgTitle, JOptionPane.ERROR_MESSAGE );
                  }
                  else
                  {
                     // Show info message
                     JOptionPane.showMessageDialog( this, Result.getMessage(),
                           szInfoMsgTitle, JOptionPane.INFORMATION_MESSAGE );
                  }
               }
            }
         }
      }
      catch( Exception Exc )
      {
         SrvComExceptionHandler.HandleSrvComException( this, Exc );
      }

   }

  /**
   * Called if value of list was changed.
   *
   * @param Evt Event object
   */
  public void valueChanged( ListSelectionEvent Evt )
  {
    // All per-item buttons are cleared first, so a lost selection (index -1) leaves every one of
    // them disabled.
    EditFEAButton.setEnabled( false );
    DeleteFEAButton.setEnabled( false );
    CopyFEAButton.setEnabled( false );
    ExportButton.setEnabled( false );

    int nSelectIndex = FEAList.getSelectedIndex();
    if( nSelectIndex>=0 )
    {
        EditFEAButton.setEnabled( true );
      DeleteFEAButton.setEnabled( true );
      // Check if admin
      if( !bAdminLoggedIn )
      {
        // Copy and Export are enabled only for non-administrators; together with New being
        // disabled in Init, administrators can edit and delete but not create, copy or export.
        CopyFEAButton.setEnabled( true );
        ExportButton.setEnabled( true );
      }
    }
  }

   /**
    * Method called if locale changed.
    *
    * @param NewLocale    The new locale
    */
   public void LocaleHasChanged( Locale NewLocale )
   {
      super.LocaleHasChanged( NewLocale );

      // A null locale keeps the current texts, while the base class is informed in either case.
      if( NewLocale!=null )
      {
         InitLanguage( NewLocale );
      }
   }

   ////////////////////////////////////////////////////////////////////////
   // *** Methods: Abstract or optional implementation of superclass   ***
   ////////////////////////////////////////////////////////////////////////

   protected void AddComponentsToMainPanel( JPanel MainPanel )
   {
      // Layout variables
      GridBagLayout MainLayout = new GridBagLayout();
      // One constraints object is reused for every component; this works because
      // GridBagLayout.setConstraints stores a copy, which is why each block sets every field
      // again.
      GridBagConstraints GbConstraints = new GridBagConstraints();
      MainPanel.setLayout( MainLayout );

      // General values for layout
      GbConstraints.fill    = GridBagConstraints.BOTH;
      GbConstraints.weightx = 0.0f;
      GbConstraints.weighty = 0.0f;

      // General
      // Label
      GbConstraints.gridx      = 0;
      GbConstraints.gridy      = 0;
      // Row 0 holds the label across both columns; below it, column 0 holds the list over six
      // rows, and column 1 holds the five buttons in rows 1 to 5 and a filler panel in row 6.
      GbConstraints.gridwidth  = 2;
      GbConstraints.gridheight = 1;
      GbConstraints.weightx    = 0.0f;
      GbConstraints.weighty    = 0.0f;
      GbConstraints.insets.top    = 12;
      GbConstraints.insets.left   = 12;
      GbConstraints.insets.bottom = 6;
      GbConstraints.insets.right  = 12;
      // This caption is replaced by InitLanguage right after construction.
      FEALabel = new JLabel( "File export applications:" );
      FEALabel.setHorizontalAlignment( JLabel.LEFT );
      MainLayout.setConstraints( FEALabel, GbConstraints );
      MainPanel.add( FEALabel );

      // FEA list
      GbConstraints.gridx      = 0;
      GbConstraints.gridy      = 1;
      GbConstraints.gridwidth  = 1;
      GbConstraints.gridheight = 6;
      // Only the list has weight 1 in both directions, so all extra space from resizing goes to it
      // while the buttons keep their size.
      GbConstraints.weightx    = 1.0f;
      GbConstraints.weighty    = 1.0f;
      GbConstraints.insets.top    = 6;
      GbConstraints.insets.left   = 12;
      GbConstraints.insets.bottom = 12;
      GbConstraints.insets.right  = 6;

      // Creating list
      FEAList = new JList();
      FEAListModel = new DefaultListModel();
      FEAList.setModel( FEAListModel );
      // The renderer shows each application's name; single selection matters because every action
      // works on getSelectedIndex alone.
      FEAList.setCellRenderer( new FEAListCellRenderer() );
      FEAList.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
      // Registering this dialog makes valueChanged run on every selection change.
      FEAList.addListSelectionListener( this );
      // Embedded in scroll pane
      JScrollPane ListPane = new JScrollPane( FEAList );
      // Initial list area of 300 by 150 pixels, used when the dialog is packed.
      ListPane.setPreferredSize( new Dimension(300,150) );
      ListPane.getViewport().setBackground( Color.WHITE );
      // Add to layout and panel
      MainLayout.addLayoutComponent( ListPane, GbConstraints );
      MainLayout.setConstraints( ListPane, GbConstraints );
      MainPanel.add( ListPane );

      // New file export application button
      GbConstraints.gridx      = 1;
      GbConstraints.gridy      = 1;
      GbConstraints.gridwidth  = 1;
      GbConstraints.gridheight = 1;
      GbConstraints.weightx    = 0.0f;
      GbConstraints.weighty    = 0.0f;
      GbConstraints.insets.top    = 6;
      GbConstraints.insets.left   = 6;
      GbConstraints.insets.bottom = 6;
      GbConstraints.insets.right  = 12;
      NewFEAButton = new JButton( "New" );
      NewFEAButton.setActionCommand( AC_NEW_FEA );
      NewFEAButton.addActionListener( this );
      MainLayout.setConstraints( NewFEAButton, GbConstraints );
      MainPanel.add( NewFEAButton );

      // Edit file export application button
      GbConstraints.gridx      = 1;
      GbConstraints.gridy      = 2;
      GbConstraints.gridwidth  = 1;
      GbConstraints.gridheight = 1;
      GbConstraints.weightx    = 0.0f;
      GbConstraints.weighty    = 0.0f;
      GbConstraints.insets.top    = 6;
      GbConstraints.insets.left   = 6;
      GbConstraints.insets.bottom = 6;
      GbConstraints.insets.right  = 12;
      EditFEAButton = new JButton( "Edit" );      
      EditFEAButton.setEnabled( false );
      EditFEAButton.setActionCommand( AC_EDIT_FEA );
      EditFEAButton.addActionListener( this );
      MainLayout.setConstraints( EditFEAButton, GbConstraints );
      MainPanel.add( EditFEAButton );
      
      // Copy file export application button
      GbConstraints.gridx      = 1;
      GbConstraints.gridy      = 3;
      GbConstraints.gridwidth  = 1;
      GbConstraints.gridheight = 1;
      GbConstraints.weightx    = 0.0f;
      GbConstraints.weighty    = 0.0f;
      GbConstraints.insets.top    = 6;
      GbConstraints.insets.left   = 6;
      GbConstraints.insets.bottom = 6;
      GbConstraints.insets.right  = 12;
      CopyFEAButton = new JButton( "Copy" );
      CopyFEAButton.setEnabled( false );
      CopyFEAButton.setActionCommand( AC_COPY_FEA );
      CopyFEAButton.addActionListener( this );
      MainLayout.setConstraints( CopyFEAButton, GbConstraints );
      MainPanel.add( CopyFEAButton );      

      // Delete file export application button
      GbConstraints.gridx      = 1;
      GbConstraints.gridy      = 4;
      GbConstraints.gridwidth  = 1;
      GbConstraints.gridheight = 1;
      GbConstraints.weightx    = 0.0f;
      GbConstraints.weighty    = 0.0f;
      GbConstraints.insets.top    = 6;
      GbConstraints.insets.left   = 6;
      GbConstraints.insets.bottom = 6;
      GbConstraints.insets.right  = 12;
      DeleteFEAButton = new JButton( "Delete" );
      DeleteFEAButton.setEnabled( false );
      DeleteFEAButton.setActionCommand( AC_DELETE_FEA );
      DeleteFEAButton.addActionListener( this );
      MainLayout.setConstraints( DeleteFEAButton, GbConstraints );
      MainPanel.add( DeleteFEAButton );

      // Export button
      GbConstraints.gridx      = 1;
      GbConstraints.gridy      = 5;
      GbConstraints.gridwidth  = 1;
      GbConstraints.gridheight = 1;
      GbConstraints.weightx    = 0.0f;
      GbConstraints.weighty    = 0.0f;
      GbConstraints.insets.top    = 6;
      GbConstraints.insets.left   = 6;
      // Export gets the 12-pixel bottom inset that closes the button column.
      GbConstraints.insets.bottom = 12;
      GbConstraints.insets.right  = 12;
      ExportButton = new JButton( "Export" );
      ExportButton.setEnabled( false );
      ExportButton.setActionCommand( AC_EXPORT );
      ExportButton.addActionListener( this );
      MainLayout.setConstraints( ExportButton, GbConstraints );
      MainPanel.add( ExportButton );

      // Dummy panel filling the remaining space below the buttons
      GbConstraints.gridx      = 1;
      GbConstraints.gridy      = 6;
      GbConstraints.gridwidth  = 1;
      GbConstraints.gridheight = 1;
      GbConstraints.weightx    = 0.0f;
      GbConstraints.weighty    = 0.0f;
      GbConstraints.insets.top    = 6;
      GbConstraints.insets.left   = 6;
      GbConstraints.insets.bottom = 12;
      GbConstraints.insets.right  = 12;
      // The empty panel fills row 6 of column 1 so the six-row span of the list has a matching
      // cell beside it.
      JPanel Dummy = new JPanel();
      MainLayout.setConstraints( Dummy, GbConstraints );
      MainPanel.add( Dummy );
      
   }

   ////////////////////////////////////////////////////////////////////////
   // *** Inner Classes                                                ***
   ////////////////////////////////////////////////////////////////////////

   /**
    *  List-cell-renderer for file export applications.
    */
   class FEAListCellRenderer extends JLabel
           implements ListCellRenderer
   {

      /**
       * One label is reused for every cell: each call resets text, icon, colors, enabled state and
       * font, so no setting from a previous row carries over; Value must be a
       * FileExportApplication.
       */
      public Component getListCellRendererComponent( JList List, Object Value,
      int nIndex, boolean bIsSelected, boolean bCellHasFocus )
      {
         FileExportApplication FEA = (FileExportApplication) Value;

         // Set the text, no icon
         setText( FEA.getName() );
         setIcon( null );

         // Set selection colors
         if( bIsSelected )
         {
                setBackground( List.getSelectionBackground() );
                setForeground( List.getSelectionForeground() );
         }
         else
         {
            setBackground( List.getBackground() );
            setForeground( List.getForeground() );
         }

         setEnabled( List.isEnabled() );
         setFont( List.getFont() );
         // A JLabel is transparent by default, so it must be opaque for the selection background
         // to be painted.
         setOpaque( true );
         return this;
      }
   }

   ////////////////////////////////////////////////////////////////////////
   // *** Methods: Private                                             ***
   ////////////////////////////////////////////////////////////////////////

   private void Init()
   {

      // Set default size
      setLocation( getParent().getX()+50, getParent().getY()+50 );
      // Together with the position set above, which opens the dialog 50 pixels right of and below
      // the parent's origin, the dialog can be resized by the user.
      setResizable( true );

      // Pack before help
      pack();

      // Set addiditonal button and handle
      SetHelpButtonVisible( true );
      // Only the help and cancel buttons remain in the button bar; InitLanguage labels the cancel
      // button Close.
      SetConfirmButtonVisible( false );

      // No header
      SetHeaderVisible( false );
      
      // Activate help
      JButton HelpButton = GetHelpButtonInstance();
      // Links the help button to the help topic id given here.
      HelpSupport.AddHelp( this, HelpButton, "cmms_spread_sheet_export" );
      
      // Check if the right is set and Disable NewFEAButton if User is Admin (rights 3)
      UserInfo User = UserHandler.GetHandler().GetUserLoggedIn();
       // A rights value of 3 marks an administrator, as in the constructor's list filter; the flag
       // is read later by valueChanged.
       if( User.getRights()==3 )
      {
        bAdminLoggedIn = true;
           NewFEAButton.setEnabled( false );
      }

   }

  /**
    * Sets the language.
    *
    * @param LangLocale   New language for the controller
    */
   private void InitLanguage( Locale LangLocale )
   {

      // Get language bundle
      ResourceBundle TextBundle = null;
      // A missing bundle is only logged as a warning; TextBundle then stays null and is passed on
      // as such, with every GetText call also carrying an English fallback text.
      try
      {
         TextBundle = ResourceBundle.getBundle( LANG_RESOURCE, LangLocale );
      }
      catch( MissingResourceException Exc )
      {
         if( Logger!=null && Logger.isWarnEnabled() == true )
         {
            Logger.warn( "Missing language file: ", Exc );
         }
      }

      String szTitle = LanguageLoader.GetText( TextBundle, "dialog.title.file_export_dialog", "SAP IBIP Export" );
      // The trial suffix depends on bTrialVersion, which is why the constructor resolves the
      // license before the first call of this method.
      if( bTrialVersion )
         szTitle = szTitle + " - " + LanguageLoader.GetText( TextBundle, "title.main.trial",
         "Trial version" ); 
      
      setTitle( szTitle );
      
      FEALabel.setText( LanguageLoader.GetText( TextBundle, "label.fea", "SAP IBIP export applications:" ) );
      NewFEAButton.setText( LanguageLoader.GetText( TextBundle, "label.button.new", "New" ) );
      EditFEAButton.setText( LanguageLoader.GetText( TextBundle, "label.button.edit", "Edit" ) );
      DeleteFEAButton.setText( LanguageLoader.GetText( TextBundle, "label.button.delete", "Delete" ) );
      ExportButton.setText( LanguageLoader.GetText( TextBundle, "label.button.export", "Export" ) );
      SetCancelButtonText( LanguageLoader.GetText( TextBundle, "label.button.close", "Close" ) );
      CopyFEAButton.setText( LanguageLoader.GetText( TextBundle, "label.button.copy", "Copy") );

      szErrMsgTitle = LanguageLoader.GetText( TextBundle, "title.dialog.error", "Error" );
      szInfoMsgTitle = LanguageLoader.GetText( TextBundle, "title.dialog.info", "Information" );
      szDeleteMsg = LanguageLoader.GetText( TextBundle, "message.info.confirmdelete", "Do you really want to delete the selected export application?" );
      szDeleteMsgTitle = LanguageLoader.GetText( TextBundle, "title.delete_info", "Confirm delete" );
      szFEACopyNameAddition = LanguageLoader.GetText( TextBundle, "label_copy_fea_addition", "New_");
      szExportSuccessfull = LanguageLoader.GetText( TextBundle, "message.info.exportsuccess", "The export was successfull." );
      // The trial note is assembled from two localized parts with the fixed count 5 between them,
      // each joined with a space.
      szTrialVersionInfo = LanguageLoader.GetText( TextBundle, "message.info.trial_version1", "SAP IBIP export runs as trial version! Max. ") + 
      " " + 5 + " " +
      LanguageLoader.GetText( TextBundle, "message.info.trial_version2", " lines will be exported!");
   }

}
