/*
 * Swing dialog that lists the oil import templates stored on the report server and lets the user
 * create, edit, copy and delete them, or start an import from one. The constructor runs initUI,
 * which configures the base dialog, applies localized texts, checks the logged-in user's rights,
 * loads the templates into the list model and selects the first one. initUI and initLanguage
 * dereference the label and buttons built in AddComponentsToMainPanel, so that method must have
 * run before initUI. Button clicks go to actionPerformed by their action command; list selection
 * changes go to valueChanged, which enables or disables the buttons.
 */
package pritenix.webomt.client.tools.oil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import pritenix.tools.general.ToolClass;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;
import pritenix.webomt.client.SrvComExceptionHandler;
import pritenix.webomt.client.UserHandler;
import pritenix.webomt.client.gui.ErrorMessages;
import pritenix.webomt.client.gui.StandardTexts;
import pritenix.webomt.client.gui.dialogs.BasicDialog;
import pritenix.webomt.client.help.HelpSupport;
import pritenix.webomt.client.srvcom.AbstractSrvComFactory;
import pritenix.webomt.client.srvcom.ReportSrvCom;
import pritenix.webomt.client.srvcom.SrvComFactory;
import pritenix.webomt.dao.ErrorCodes;
import pritenix.webomt.data.user.UserInfo;
import pritenix.webomt.oil.OilTemplate;

/**
 * This is the administrative dialog for the manipulation on templates that
 * can be used for importing oil data.
 */
public class OilImportManagement extends BasicDialog implements ListSelectionListener {

  /**
   * Set in initUI when the user's rights value equals 3; valueChanged then keeps Copy and Import
   * disabled for that user.
   */
  private boolean bAdminLoggedIn;

  private JLabel labelTemplates;

  private JButton buttonNew;
  private JButton buttonEdit;
  private JButton buttonDelete;
  private JButton buttonCopy;
  private JButton buttonImport;

  /**
   * Single-selection list backed by modelTemplates, whose elements are OilTemplate objects shown
   * by name through TemplateListCellRenderer.
   */
  private JList listTemplates;
  private DefaultListModel modelTemplates;

  /**
   * Title and text of the delete confirmation, filled by initLanguage so a locale change updates
   * them too.
   */
  private String szDeleteMsgTitle;
  private String szDeleteMsg;

  /**
   * Each command string is matched with equals in actionPerformed, so every constant must stay
   * distinct from the others.
   */
  private static final String AC_NEW = "AC NEW TEMPLATE";
  private static final String AC_EDIT = "AC EDIT TEMPLATE";
  private static final String AC_DELETE = "AC DELETE TEMPLATE";
  private static final String AC_COPY = "AC COPY TEMPLATE";

  private static final String AC_IMPORT = "AC IMPORT DATA";

  private static final String LANG_RESOURCE = "language/webomt/dialogs/oil/OilDataImportBundle";

  /*----------------------------------------------------------------------+
   |  Constructors                                                         |
   +----------------------------------------------------------------------*/

  /**
   * Standard constructor taking the needed parameters for the correct presentation.
   * @param Owner <code>JFrame</code> serving as frame for the alignment of this dialog.
   */
  public OilImportManagement( JFrame Owner ) {
    super( Owner );
    initUI();
  }

  /*----------------------------------------------------------------------+
   |  Implementation of ActionListener interface                           |
   +----------------------------------------------------------------------*/

  /**
   * Interface that allows to handle action events via an action listener.
   * @param evt Action event from GUI element.
   */
  public void actionPerformed( ActionEvent evt ) {
    // The base dialog handles its own commands first; the template commands below do not match
    // those and fall through to the chain of equals checks.
    super.actionPerformed( evt );

    String szCommand = evt.getActionCommand();

    try {
      // A fresh ReportSrvCom is obtained on every action; any failure here or in a branch lands in
      // the catch at the end.
      SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
      ReportSrvCom ReportCom = ComFactory.MakeReportSrvCom();
      if( szCommand.equals( AC_NEW ) ) {

        // handle with a modal dialog
        OilDataImportDialog importDialog = new OilDataImportDialog( this );
        // Loops until the dialog is cancelled or the server accepts the template, reopening the
        // same dialog instance after each failed save.
        importLoop:
        while( true ) {

          // leave in case of cancellation
          int nReturn = importDialog.ShowDialog();
          // Any return value other than 1 from ShowDialog ends the loop without saving.
          if( 1 != nReturn ) {
            break importLoop;
          }

          // get the template at first ...
          OilTemplate newTemplate = importDialog.getTemplate();

          // ...and save it at server
          newTemplate.setID( -1 );
          // With ID -1 the server treats the template as new; a positive result is the assigned
          // ID, anything else is an error code.
          int nResult = ReportCom.SaveOilTemplate( newTemplate );
          if( nResult > 0 ) {
            newTemplate.setID( nResult );
            modelTemplates.addElement( newTemplate );
            break importLoop;
          }

          // show an error message
          SrvComExceptionHandler.CheckErrorCode( this, nResult, null );
        }

      } else if( szCommand.equals( AC_EDIT ) ) {
        // handle with a modal dialog
        int nSelectIndex = listTemplates.getSelectedIndex();
        // Edit, Copy and Delete are only enabled while valueChanged sees an index of 0 or more, so
        // get receives a valid position here.
        OilTemplate temp = (OilTemplate) modelTemplates.get( nSelectIndex );
        if( temp != null ) {
          OilDataImportDialog importDialog = new OilDataImportDialog( this );

          // The dialog edits the template held in the list model, which is why no replacement
          // element is put into the model afterwards.
          importDialog.setTemplate( temp );
          editLoop:
          while( true ) {
            int nReturn = importDialog.ShowDialog();
            if( 1 != nReturn ) {
              break editLoop;
            }

            // save content at server
            importDialog.getTemplate();
            // The return value of getTemplate is discarded and temp itself is saved, so only
            // changes the dialog writes into that instance reach the server.
            int nResult = ReportCom.SaveOilTemplate( temp );
            if( nResult > 0 ) {
              // Repaints the list so a renamed template shows its new name.
              listTemplates.updateUI();
              break editLoop;
            }

            // show an error message
            SrvComExceptionHandler.CheckErrorCode( this, nResult, null );
          }
        }
      } else if( szCommand.equals( AC_COPY ) ) {
        int nSelectIndex = listTemplates.getSelectedIndex();
        OilTemplate temp = (OilTemplate) modelTemplates.get( nSelectIndex );
        if( temp != null ) {
          // A serialized deep copy, so renaming and re-saving the clone leaves the selected
          // template untouched.
          OilTemplate clone = (OilTemplate) ToolClass.CloneBySerialization( temp );

          String szNewName = "Copy of " + temp.getName();
          clone.setName( szNewName );

          // ID -1 makes the server store the clone as a new template.
          clone.setID( -1 );
          int nReturn = ReportCom.SaveOilTemplate( clone );
          // name already in use: retry with a numbered name
          if( nReturn == ErrorCodes.SAVE_OIL_TEMPLATE_NAME_ALREADY_EXIST ) {
            // Pre-increment makes the first numbered try "Copy (2) of X", then "Copy (3) of X",
            // and so on while the server keeps reporting the name as taken.
            int nNewItemIdx = 1;
            do {
              szNewName = "Copy (" + ++nNewItemIdx + ") of " + temp.getName();
              clone.setName( szNewName );
              nReturn = ReportCom.SaveOilTemplate( clone );
            } while( nReturn == ErrorCodes.SAVE_OIL_TEMPLATE_NAME_ALREADY_EXIST );
          }

          // A positive result is the new ID; any other code, including errors from the numbered
          // retries, is shown to the user.
          if( nReturn > 0 ) {
            clone.setID( nReturn );
            modelTemplates.addElement( clone );
          } else {
            SrvComExceptionHandler.CheckErrorCode( this, nReturn, null );
          }
        }
      } else if( szCommand.equals( AC_DELETE ) ) {

        // determine the template to delete
        int nSelectIndex = listTemplates.getSelectedIndex();
        OilTemplate temp = (OilTemplate) modelTemplates.get( nSelectIndex );
        if( temp != null ) {
          int nDeleteAnswer = JOptionPane.showConfirmDialog( this,
            szDeleteMsg, szDeleteMsgTitle, JOptionPane.YES_NO_OPTION );

          // delete the selected template
          if( JOptionPane.YES_OPTION == nDeleteAnswer ) {
            // The first attempt passes false; the server may answer OIL_TEMPLATE_IN_USE instead of
            // deleting.
            int nResult = ReportCom.DeleteOilTemplate(temp.getID(), false);

            // template in use? ask whether to force the deletion
            if (nResult == ErrorCodes.OIL_TEMPLATE_IN_USE) {
              // Combines the server's error text for the template name with the standard delete
              // prompt texts into a second confirmation.
              String szMessage = "";
              szMessage = ErrorMessages.GetErrorMsg(nResult, temp.getName());
              szMessage += "\n";
              szMessage += StandardTexts.GetText( StandardTexts.DELETE_MSG_BEFORENAME ) + " ";

              szMessage += StandardTexts.GetText( StandardTexts.DELETE_MSG_AFTERNAME );
              int nReturn = JOptionPane.showConfirmDialog(this, szMessage,
                  StandardTexts.GetText( StandardTexts.INFO ) , JOptionPane.YES_NO_OPTION );


              if (nReturn == JOptionPane.YES_OPTION) {
                // Retries with true after the user agrees; if the user declines, nResult stays
                // OIL_TEMPLATE_IN_USE.
                nResult = ReportCom.DeleteOilTemplate( temp.getID(), true );
              }
            }
            // The element is removed by its stored index, which still points at temp because the
            // list allows only single selection and nothing changed it in between.
            if( nResult > 0 ) {
              modelTemplates.removeElementAt(nSelectIndex);
            } else {
              // An in-use result is not reported again, because the user has already seen that
              // message in the prompt above.
              if (nResult != ErrorCodes.OIL_TEMPLATE_IN_USE) {
                SrvComExceptionHandler.CheckErrorCode( this, nResult, null );
              }
            }
          }
        }
      } else if( szCommand.equals( AC_IMPORT ) ) {
        int nSelectIndex = listTemplates.getSelectedIndex();
        OilTemplate temp = (OilTemplate) modelTemplates.get( nSelectIndex );
        if( temp != null ) {
            OilDataImportHandler handler = new OilDataImportHandler( temp, this );

            // The import runs on its own named thread so the event dispatch thread and this dialog
            // stay responsive; this method does not wait for the handler.
            Thread importThread = new Thread( handler, "Oil-Data-Import" );
            importThread.start();
        }
      }
    } catch( Exception exc ) {
      // Covers server communication failures as well as runtime errors from any branch above.
      SrvComExceptionHandler.handleSrvComException( this, exc );
    }
  }

  /*----------------------------------------------------------------------+
   |  Implementatio of ListSelectionListener interface                     |
   +----------------------------------------------------------------------*/

  public void valueChanged( ListSelectionEvent evt ) {

    // All selection-dependent buttons are cleared first so that an empty selection (index -1)
    // leaves them all disabled.
    buttonEdit.setEnabled( false );
    buttonDelete.setEnabled( false );
    buttonCopy.setEnabled( false );
    buttonImport.setEnabled( false );

    int nSelectIndex = listTemplates.getSelectedIndex();
    if( nSelectIndex >= 0 ) {
      buttonEdit.setEnabled( true );
      buttonDelete.setEnabled( true );
      // Edit and Delete are enabled for every user; Copy and Import only when bAdminLoggedIn is
      // false.
      if( !bAdminLoggedIn ) {
        buttonCopy.setEnabled( true );
        buttonImport.setEnabled( true );
      }
    }
  }

  /*----------------------------------------------------------------------+
   |  Implementation of Languageable interface                             |
   +----------------------------------------------------------------------*/

  public void LocaleHasChanged( Locale newLocale ) {
    super.LocaleHasChanged( newLocale );
    // A null locale is passed to the base dialog but does not trigger a text reload here.
    if( newLocale != null ) {
      initLanguage( newLocale );
    }
  }

  /*----------------------------------------------------------------------+
   |  Overwritten methods                                                  |
   +----------------------------------------------------------------------*/

  /**
   * By overwriting this method, subclasses can add their GUI-components
   * into the main panel of the dialog.
   * @param mainPanel The pane to add the components onto.
   */
  protected void AddComponentsToMainPanel( JPanel mainPanel ) {

    // initially add layout components as needed
    GridBagLayout mainLayout = new GridBagLayout();
    // One constraints object is reused for every component, so each block below resets all its
    // fields rather than relying on earlier values.
    GridBagConstraints gbConstraints = new GridBagConstraints();
    mainPanel.setLayout( mainLayout );

    gbConstraints.fill = GridBagConstraints.BOTH;
    gbConstraints.weightx = 0.0;
    gbConstraints.weighty = 0.0;

    // first row: label for oil data import templates
    gbConstraints.gridx = 0;
    gbConstraints.gridy = 0;
    gbConstraints.gridwidth = 2;
    gbConstraints.gridheight = 1;
    gbConstraints.weightx = 0.0;
    gbConstraints.weighty = 0.0;
    gbConstraints.insets.top = 12;
    gbConstraints.insets.left = 12;
    gbConstraints.insets.bottom = 6;
    gbConstraints.insets.right = 12;

    labelTemplates = new JLabel( "Oil data import templates:" );
    labelTemplates.setHorizontalAlignment( JLabel.LEFT );
    mainLayout.setConstraints( labelTemplates, gbConstraints );
    mainPanel.add( labelTemplates );

    // second row, first column: list with import templates
    gbConstraints.gridx = 0;
    gbConstraints.gridy = 1;
    gbConstraints.gridwidth = 1;
    // The list spans rows 1 to 6 and takes all extra width and height through its weights of 1.0,
    // while the buttons keep their size.
    gbConstraints.gridheight = 6;
    gbConstraints.weightx = 1.0;
    gbConstraints.weighty = 1.0;
    gbConstraints.insets.top = 6;
    gbConstraints.insets.left = 12;
    gbConstraints.insets.bottom = 12;
    gbConstraints.insets.right = 6;

    listTemplates = new JList();
    modelTemplates = new DefaultListModel();
    listTemplates.setModel( modelTemplates );
    listTemplates.setCellRenderer( new TemplateListCellRenderer() );
    listTemplates.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
    listTemplates.addListSelectionListener( this );

    JScrollPane ListPane = new JScrollPane( listTemplates );
    ListPane.setPreferredSize( new Dimension( 300, 150 ) );
    ListPane.getViewport().setBackground( Color.WHITE );
    // The scroll pane, not the list, is the component placed in the grid.
    mainLayout.addLayoutComponent( ListPane, gbConstraints );
    mainLayout.setConstraints( ListPane, gbConstraints );
    mainPanel.add( ListPane );

    // second row, second column: button set
    gbConstraints.gridx = 1;
    gbConstraints.gridy = 1;
    gbConstraints.gridwidth = 1;
    gbConstraints.gridheight = 1;
    gbConstraints.weightx = 0.0;
    gbConstraints.weighty = 0.0;
    gbConstraints.insets.top = 6;
    gbConstraints.insets.left = 6;
    gbConstraints.insets.bottom = 6;
    gbConstraints.insets.right = 12;

    buttonNew = new JButton( "New" );
    buttonNew.setActionCommand( AC_NEW );
    buttonNew.addActionListener( this );
    mainLayout.setConstraints( buttonNew, gbConstraints );
    mainPanel.add( buttonNew );

    gbConstraints.gridx = 1;
    gbConstraints.gridy = 2;
    gbConstraints.gridwidth = 1;
    gbConstraints.gridheight = 1;
    gbConstraints.weightx = 0.0;
    gbConstraints.weighty = 0.0;
    gbConstraints.insets.top = 6;
    gbConstraints.insets.left = 6;
    gbConstraints.insets.bottom = 6;
    gbConstraints.insets.right = 12;

    buttonEdit = new JButton( "Edit" );
    buttonEdit.setEnabled( false );
    buttonEdit.setActionCommand( AC_EDIT );
    buttonEdit.addActionListener( this );
    mainLayout.setConstraints( buttonEdit, gbConstraints );
    mainPanel.add( buttonEdit );

    gbConstraints.gridx = 1;
    gbConstraints.gridy = 3;
    gbConstraints.gridwidth = 1;
    gbConstraints.gridheight = 1;
    gbConstraints.weightx = 0.0;
    gbConstraints.weighty = 0.0;
    gbConstraints.insets.top = 6;
    gbConstraints.insets.left = 6;
    gbConstraints.insets.bottom = 6;
    gbConstraints.insets.right = 12;

    buttonCopy = new JButton( "Copy" );
    buttonCopy.setEnabled( false );
    buttonCopy.setActionCommand( AC_COPY );
    buttonCopy.addActionListener( this );
    mainLayout.setConstraints( buttonCopy, gbConstraints );
    mainPanel.add( buttonCopy );

    gbConstraints.gridx = 1;
    gbConstraints.gridy = 4;
    gbConstraints.gridwidth = 1;
    gbConstraints.gridheight = 1;
    gbConstraints.weightx = 0.0;
    gbConstraints.weighty = 0.0;
    gbConstraints.insets.top = 6;
    gbConstraints.insets.left = 6;
    gbConstraints.insets.bottom = 6;
    gbConstraints.insets.right = 12;

    buttonDelete = new JButton( "Delete" );
    buttonDelete.setEnabled( false );
    buttonDelete.setActionCommand( AC_DELETE );
    buttonDelete.addActionListener( this );
    mainLayout.setConstraints( buttonDelete, gbConstraints );
    mainPanel.add( buttonDelete );

    gbConstraints.gridx = 1;
    gbConstraints.gridy = 5;
    gbConstraints.gridwidth = 1;
    gbConstraints.gridheight = 1;
    gbConstraints.weightx = 0.0;
    gbConstraints.weighty = 0.0;
    gbConstraints.insets.top = 6;
    gbConstraints.insets.left = 6;
    gbConstraints.insets.bottom = 12;
    gbConstraints.insets.right = 12;

    buttonImport = new JButton( "Import" );
    buttonImport.setEnabled( false );
    buttonImport.setActionCommand( AC_IMPORT );
    buttonImport.addActionListener( this );
    // Created hidden; initUI makes it visible only when Main.isStandalone() is true.
    buttonImport.setVisible( false ); // shown in standalone mode only
    mainLayout.setConstraints( buttonImport, gbConstraints );
    mainPanel.add( buttonImport );

    gbConstraints.gridx = 1;
    gbConstraints.gridy = 6;
    gbConstraints.gridwidth = 1;
    gbConstraints.gridheight = 1;
    gbConstraints.weightx = 0.0;
    gbConstraints.weighty = 0.0;
    gbConstraints.insets.top = 6;
    gbConstraints.insets.left = 6;
    gbConstraints.insets.bottom = 12;
    gbConstraints.insets.right = 12;

    // Empty filler in row 6 of the button column, the last row the list spans.
    JPanel dummy = new JPanel();
    mainLayout.setConstraints( dummy, gbConstraints );
    mainPanel.add( dummy );
  }

  /*----------------------------------------------------------------------+
   |  Private methods                                                      |
   +----------------------------------------------------------------------*/

  private void initUI() {

    // Hides the standard confirm button and relabels cancel as Close, so closing the dialog is the
    // only way out.
    SetHeaderVisible( false );
    SetHelpButtonVisible( true );
    setResizable( true );

    // set up the dialog buttons
    SetConfirmButtonVisible( false );
    GetCancelButtonInstance().setText( StandardTexts.GetText( StandardTexts.CLOSE ) );

    // Called before the Import visibility and rights checks because it needs the components to
    // exist but nothing else.
    initLanguage( Locale.getDefault() );

    // import is only offered in standalone mode
    if( Main.isStandalone() ) {
      buttonImport.setVisible( true );
    }

    JButton helpButton = GetHelpButtonInstance();
    HelpSupport.AddHelp( this, helpButton, "oil_data_import" );

    // disable change features for administration login
    UserInfo user = UserHandler.GetHandler().GetUserLoggedIn();
    int nUserRights = user.getRights();
    // A user with rights value 3 cannot create templates and, through bAdminLoggedIn, cannot copy
    // or import.
    if( nUserRights == 3 ) {
      bAdminLoggedIn = true;
      buttonNew.setEnabled( false );
    }

    // at second, fill the list with the defined templates
    try {
      SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
      ReportSrvCom ReportCom = ComFactory.MakeReportSrvCom();
      // A null array leaves the list empty and all selection-dependent buttons disabled.
      OilTemplate[] aTempaltes = ReportCom.GetOilTemplates();
      if( aTempaltes != null ) {
        for( OilTemplate Template : aTempaltes ) {
          modelTemplates.addElement( Template );
        }

        // select the first entry in the template list box
        if( modelTemplates.getSize() > 0 ) {
          // Selecting the first entry fires valueChanged, which enables the buttons that fit this
          // user's rights.
          listTemplates.setSelectedIndex( 0 );
        }
      }

    } catch( Exception exc ) {
      SrvComExceptionHandler.handleSrvComException( this, exc );
    }
    // Runs even when loading failed, so the dialog is sized to its components either way.
    pack();
  }

  private void initLanguage( Locale langLocale ) {

    ResourceBundle messageBundle = null;
    try {
      // A missing bundle is only logged; messageBundle then stays null.
      messageBundle = ResourceBundle.getBundle( LANG_RESOURCE, langLocale );
    } catch( MissingResourceException mre ) {
      if( Main.MainLogger != null && Main.MainLogger.isWarnEnabled() ) {
        Main.MainLogger.warn( "Missing language file: ", mre );
      }
    }

    // set up the main panel
    setTitle( LanguageLoader.GetText( messageBundle, "title.oil_import_mgt",
      "Oil Data Import Management" ) );

    // fill in the labels and button texts
    labelTemplates.setText( LanguageLoader.GetText( messageBundle, "label.templates", "Oil data import templates:" ) );
    // Each call passes an English default as its third argument, the same text the component was
    // built with.
    buttonNew.setText( LanguageLoader.GetText( messageBundle, "label.button.new", "New" ) );
    buttonEdit.setText( LanguageLoader.GetText( messageBundle, "label.button.edit", "Edit" ) );
    buttonDelete.setText( LanguageLoader.GetText( messageBundle, "label.button.delete", "Delete" ) );
    buttonImport.setText( LanguageLoader.GetText( messageBundle, "label.button.import", "Import" ) );
    buttonCopy.setText( LanguageLoader.GetText( messageBundle, "label.button.copy", "Copy" ) );
    szDeleteMsg = LanguageLoader.GetText( messageBundle, "message.confirm.delete",
      "Do you really want to delete the selected import tempalte?" );
    szDeleteMsgTitle = LanguageLoader.GetText( messageBundle, "title.confirm.delete",
      "Delete template" );
  }

  /**
   * Shows the template name instead of the object's string form; values that are not OilTemplate
   * keep the text set by the default renderer.
   */
  private class TemplateListCellRenderer extends DefaultListCellRenderer {
    public Component getListCellRendererComponent( JList list, Object value, int nIndex,
                                                   boolean bIsSelected, boolean bCellHasFocus ) {
      super.getListCellRendererComponent( list, value, nIndex, bIsSelected, bCellHasFocus );
      if( value instanceof OilTemplate ) {
        OilTemplate temp = (OilTemplate) value;
        setText( temp.getName() );
      }
      return this;
    }
  }
}
