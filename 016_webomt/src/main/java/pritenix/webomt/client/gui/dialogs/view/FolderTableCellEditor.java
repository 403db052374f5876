/*
 * Edits the name of a Category row in a JTextField and, when editing stops, renames the matching
 * item on the server. The Category type decides which call is made: type 5 folders, type 0
 * templates, type 1 sequences, and types 2, 4 and 7 reports, all through a FolderServiceWrapper.
 * Templates, sequences and reports that are currently open are not sent to the server and get a
 * locked error code instead. The local Category is renamed only when no error is raised, and the
 * error codes reach SrvComExceptionHandler. Whichever of UseContainerDatabase or SetSessionInfo
 * was called last decides how the wrapper reaches the server.
 */
package pritenix.webomt.client.gui.dialogs.view;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.tree.DefaultMutableTreeNode;

import pritenix.components.dndandedit.AbstractTableCellEditor;
import pritenix.tools.tree.Category;
import pritenix.webomt.client.SrvComExceptionHandler;
import pritenix.webomt.client.gui.dialogs.chooser.FolderServiceWrapper;
import pritenix.webomt.client.gui.report.OpenReportManager;
import pritenix.webomt.client.report.template.Template;
import pritenix.webomt.dao.ErrorCodes;
import pritenix.webomt.data.report.Report;
import pritenix.webomt.data.seq.Sequence;
import pritenix.webomt.data.user.DaoContext;
import pritenix.webomt.data.user.Session;

/**
 * This class is the JTable cell editor for the ViewManager dialog.
 */
public class FolderTableCellEditor extends AbstractTableCellEditor implements FocusListener
{
    // --- Interface implementation
    // ----------------------------------------------------------------------
    /**
     * Implementation of the FocusListener interface
     */
    @Override
    public void focusGained( final FocusEvent Evt )
    {
        // Selecting all the text on focus means the first keystroke replaces the old name instead
        // of adding to it.
        if ( Evt.getSource() instanceof JTextField )
        {
            final JTextField TextObj = (JTextField) Evt.getSource();
            TextObj.selectAll();
        }
    }

    /**
     * Implementation of the FocusListener interface
     */
    @Override
    public void focusLost( final FocusEvent Evt )
    {
        if( Evt.getSource() instanceof JTextField )
        {
            final JTextField TextObj = (JTextField) Evt.getSource();
            TextObj.select( 0, 0 );       // remove the current selection
        }
    }

    /**
     * Implementation of the TableCellEditor interface
     */
    @Override
    public Component getTableCellEditorComponent( final JTable TableObj, final Object ObjValue, final boolean bSelected, final int nRow, final int nColumn )
    {
        // The value must be a tree node whose user object is a Category; a null value is rejected
        // at once.
        if ( null == ObjValue )
            throw new NullPointerException( "ObjValue is null." );

        // --- Set the value in the text field
        EditNode = (DefaultMutableTreeNode) ObjValue;
        final Category TempCategory = (Category) EditNode.getUserObject();
        
        // The field starts with the current name, which stopCellEditing later compares with the
        // edited text.
        TextFieldObj.setText( TempCategory.getName() );  // sets the text of the UI component
        
        // --- Register a listener to get notified when the user leaves the text field
        TextFieldObj.removeFocusListener(this);
        // The same text field is reused for every edit, so the listener is removed first to keep
        // it registered only once.
        TextFieldObj.addFocusListener(this);
        
        // The component returned is the single shared text field, not a new one for each cell.
        return TextFieldObj;
    }

    /**
     * This function is called when the user finished the text input
     * in the JTextField. Write any changes back into the current edit row.
     */
    @Override
    public boolean stopCellEditing()
    {
        final Category TempCategory = (Category) EditNode.getUserObject();
        // Trimming means "  Reports  " is compared as "Reports", so added spaces alone never count
        // as a change.
        String szNewName = TextFieldObj.getText().trim();
        // An empty name or an unchanged name skips the server and only ends the edit.
        if( null != szNewName && !szNewName.equals("") && !TempCategory.getName().equals(szNewName))
        {
            try
            {
                // The wrapper is built for each rename from the current container flag, container
                // and session, so calls to UseContainerDatabase or SetSessionInfo take effect on
                // the next rename.
                final FolderServiceWrapper SrvWrap = new FolderServiceWrapper( bContainerUsed, Container, SessionInfo );
                if( 5 == TempCategory.getType() )
                {
                    // The folder is sent as a new Category with the same id and parent but the new
                    // name, so MoveFolder changes only the name.
                    final Category NewCategory = new Category();
                    NewCategory.setName( szNewName );
                    NewCategory.setParent( TempCategory.getParent() );
                    NewCategory.setIdNumber( TempCategory.getIdNumber() );
                    
                    final int nReturn = SrvWrap.MoveFolder( NewCategory );
                    if ( nReturn <= 0 )
                    {
                        // A result of zero or below is carried as the exception message so that
                        // the one catch block below can pass the code to CheckErrorCode.
                        throw new InterruptedException ( String.valueOf( nReturn ) );
                    }
                }
                else if( 0 == TempCategory.getType() )
                {
                    final Template Templ = new Template();
                    Templ.setId( TempCategory.getIdNumber() );
                    Templ.setName( szNewName );
                    Templ.setCategoryId( TempCategory.getIdParent() );

                    // When the template is open, this preset code takes the place of the server
                    // result and goes through the same check as a failed move.
                    int nReturn = ErrorCodes.SAVETEMPLATE_TEMPLATE_LOCKED; // error code if the template is open
                    if ( !OpenReportManager.GetInstance().IsTemplateOpen( new Integer( Templ.getId() ) ) )
                    {
                        nReturn = SrvWrap.MoveTemplate( Templ );
                    }

                    if ( nReturn <= 0 )
                    {
                        throw new InterruptedException ( String.valueOf( nReturn ) );
                    }
                }
                else if( 1 == TempCategory.getType() )
                {
                    final Sequence Seq = new Sequence();
                    Seq.setId( TempCategory.getIdNumber() );
                    Seq.setName( szNewName );
                    // The parent id is sent unchanged, so the sequence keeps its place and only
                    // the name changes.
                    Seq.setCategoryId( TempCategory.getIdParent() );

                    int nReturn = ErrorCodes.SAVINGSEQUENCE_SEQUENCE_LOCKED; // error code if the sequence is open
                    if ( !OpenReportManager.GetInstance().IsSequenceOpen( new Integer( Seq.getId() ) ) )
                    {
                        nReturn = SrvWrap.MoveSequence( Seq );
                    }

                    if ( nReturn <= 0 )
                    {
                        throw new InterruptedException ( String.valueOf( nReturn ) );
                    }
                }
                else if ( 2 == TempCategory.getType() ||
                        4 == TempCategory.getType() ||
                        7 == TempCategory.getType())
                {
                    final Report Rep = new Report();
                    Rep.setId( TempCategory.getIdNumber() );
                    Rep.setName( szNewName );
                    Rep.setCategoryId( TempCategory.getIdParent() );

                    int nReturn = ErrorCodes.SAVEREPORT_REPORT_LOCKED; // error code if the report is open
                    // Open reports are keyed by the id as a string, for example id 42 becomes the
                    // key "42".
                    if ( !OpenReportManager.GetInstance().OpenReportContainsKey( "" + Rep.getId() ) )
                    {
                        nReturn = SrvWrap.MoveReport( Rep );
                    }

                    if ( nReturn <= 0 )
                    {
                        throw new InterruptedException ( String.valueOf( nReturn ) );
                    }
                }

                // Reached only when no error was thrown; category types other than 0, 1, 2, 4, 5
                // and 7 reach this point without any server call and are renamed only locally.
                TempCategory.setName( szNewName );
                final long lLastModifyTime = System.currentTimeMillis();
                TempCategory.setLastModifyTime( lLastModifyTime );
            }
            catch ( final InterruptedException Exc )
            {
                // Turns the message back into the numeric code, for example "-3" becomes -3.
                SrvComExceptionHandler.CheckErrorCode( Integer.valueOf( Exc.getMessage() ).intValue(), null );
            }
            catch ( final Exception Exc )
            {
                // Other failures, such as server communication errors, go to the general handler
                // and leave the local name unchanged.
                SrvComExceptionHandler.HandleSrvComException( Exc );
            }
        }
        
        // The node is set as the editor value even after a failed rename, so the table gets the
        // node with its old name.
        SetCellEditorValue( EditNode );
        return super.stopCellEditing();
    }

    public void RequestFocus()
    {
        // Gives the shared text field keyboard focus, which also starts the select-all behaviour
        // in focusGained.
        TextFieldObj.requestFocusInWindow();
    }

    /**
     * Sets the container used for the module with this editor
     *
     * @param DBContext the container used
     */
    public void UseContainerDatabase( final DaoContext DBContext )
    {
        // Container mode stays on until SetSessionInfo switches it off.
        bContainerUsed = true;
        Container = DBContext;
    }


    public void SetSessionInfo( final Session SessionInfo )
    {
        // Switches the editor to session mode, so a container set earlier is ignored on the next
        // rename.
        this.bContainerUsed = false;
        this.SessionInfo = SessionInfo;
    }

    /** Variables **/
    // ----------------------------------------------------------------------
    private JTextField TextFieldObj = new JTextField();
    /**
     * Starts as an empty placeholder node; getTableCellEditorComponent replaces it with the row
     * being edited, which stopCellEditing reads.
     */
    private DefaultMutableTreeNode EditNode = new DefaultMutableTreeNode(); // The node currently being edited.
    private boolean bContainerUsed = false;
    private DaoContext Container;
    private Session SessionInfo;
}
