/*
 * Provides a Swing panel for editing one finding and its ordered list of actions, shown as two
 * tables with buttons and a right-click menu. SetContext hands the same FindingElement to both
 * tables. Selection changes in either table run valueChanged, which decides which buttons and
 * which popup edit item are enabled. Clicks, double-clicks and popup commands go to
 * Edit/Add/Delete/Move handlers. These handlers rewrite the finding's action array and action cell
 * grid, then ask the table to refresh. Format changes go through editCellAt, which opens a font
 * dialog and writes the result back into the cell objects. The bInformed flag, set with the
 * context, locks every editing path that checks the buttons.
 */
package pritenix.webomt.client.gui.dialogs.panes;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.components.renderer.CellData;
import pritenix.tools.graphics.AlignedArea;
import pritenix.tools.graphics.AlignedLabel;
import pritenix.tools.graphics.PointAlignedComponent;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.UserHandler;
import pritenix.webomt.client.gui.StandardTexts;
import pritenix.webomt.client.gui.dialogs.BasicDialog;
import pritenix.webomt.client.gui.dialogs.FontDialog;
import pritenix.webomt.client.gui.dialogs.finding.CodeDetailsDialog;
import pritenix.webomt.client.gui.report.ReportFrame;
import pritenix.webomt.client.report.ActionTable;
import pritenix.webomt.client.report.FindingTable;
import pritenix.webomt.client.tools.report.FindingInfoProvider;
import pritenix.webomt.data.finding.Action;
import pritenix.webomt.data.finding.Finding;
import pritenix.webomt.data.finding.FindingDefinitionHandler;
import pritenix.webomt.data.template.FindingElement;
import pritenix.webomt.data.template.GenericCell;
import pritenix.webomt.data.user.UserInfo;

/**
 * Listens to its own buttons and popup items, to the row and column selection models of both
 * tables, and to mouse clicks and motion on both tables. Table row 0 is treated as a header
 * everywhere. Action rows 1..n map to actions whose posIndex is row - 1.
 */
public class FindingEditPanel extends JPanel implements ActionListener, ListSelectionListener, 
                                                  MouseListener, MouseMotionListener
{
  /**
   * Action command strings shared by the buttons and popup menu items; actionPerformed matches on
   * these exact values, so a new control needs both a constant here and a branch there.
   */
  private final String AC_ADD           = "AC_ADD";             //NOI18N
  private final String AC_EDIT_FINDING  = "AC_EDIT_FINDING";    //NOI18N
  private final String AC_EDIT_ACTION   = "AC_EDIT_ACTION";     //NOI18N
  private final String AC_DELETE        = "AC_DELETE";          //NOI18N
  private final String AC_UP            = "AC_UP";              //NOI18N
  private final String AC_DOWN          = "AC_DOWN";            //NOI18N
  private final String AC_EDIT_VIEW     = "AC_EDIT_VIEW";       //NOI18N
  private final String AC_EDIT_CELL     = "AC_EDIT_CELL";       //NOI18N
  private final String AC_VIEW_FINDING  = "AC_VIEW_FINDING";    //NOI18N
  private final String AC_VIEW_ACTION   = "AC_VIEW_ACTION";     //NOI18N

  /**
   * Localised texts loaded in InitLanguage and used later as dialog titles and prompts; they stay
   * null until InitLanguage runs.
   */
  private String szStatusSelectQuestion;
  private String szSelectComment;
  private String szSelectUrgency;
  private String szCellPropsDlgTitle;


  private static final Log logger = LogFactory.getLog("omt");
  //language bundle
  private static final String LANG_RESOURCE = "language/webomt/dialogs/FindingSearchBundle";
  
  /**
   * Owner window for the code and font dialogs opened from this panel.
   */
  private JDialog parent;

  /**
   * Finding element being edited, as set through SetContext and returned by GetContext.
   */
  private FindingElement Context;

  /**
   * When true, the panel is read-only: every button enable state in valueChanged is ANDed with its
   * negation.
   */
  private boolean bInformed;
  /**
   * Recomputed by valueChanged from the last single-cell selection and copied into the popup's
   * Edit item each time the menu opens.
   */
  private boolean bEditCell;

  private FindingTable FindingTableObj;
  private ActionTable  ActionTableObj;

  private JLabel LabelFinding;
  private JLabel LabelActions;

  private JButton ButtonAdd;
  private JButton ButtonEditFinding;
  private JButton ButtonViewFinding;
  private JButton ButtonEditAction;
  private JButton ButtonViewAction;
  private JButton ButtonDelete;
  private JButton ButtonUp;
  private JButton ButtonDown;
  /**
   * First item of popupMenu; mouseReleased relies on it being component 0 when it hides it for
   * multi-cell selections.
   */
  private JMenuItem menuItemEditCell;
  
  /**
   * Context menu shared by both tables; its items are added in InitLanguage, so it must be created
   * before that call.
   */
  private JPopupMenu popupMenu;
  /**
   * Point and table of the last popup trigger, stored by mouseReleased and read back by the popup
   * commands in actionPerformed.
   */
  private Point popupLocation;
  private JTable popupTarget;
  
  /**
   * The parent dialog is stored before Init because later dialogs use it as their owner.
   */
  public FindingEditPanel(JDialog parent)
  {
    this.parent = parent;
    Init();
  }

  /**
   * Routes every button and popup command to its handler. Popup commands first move the table
   * selection to the clicked cell, so the edit handlers, which read the selection rather than the
   * point, act on that cell.
   */
  public void actionPerformed(ActionEvent Evt)
  {
    String szCommand = Evt.getActionCommand();

    if( szCommand.equals( AC_ADD ) )
    {
      Add();
    }
    else if( szCommand.equals( AC_EDIT_FINDING ) )
    {
     EditFinding();
    }
    else if( szCommand.equals( AC_EDIT_ACTION ) )
    {
     EditAction();
    }
    else if( szCommand.equals( AC_DELETE ) )
    {
      Delete();
    }
    else if( szCommand.equals( AC_UP ) )
    {
      Up();
    }
    else if( szCommand.equals( AC_DOWN ) )
    {
      Down();
    }        
    else if( szCommand.equals( AC_EDIT_VIEW ) )
    {
      // With a rectangular multi-cell selection the selection is kept, so the format change can go
      // to all selected cells; otherwise the clicked cell becomes the selection.
      if (!isMultiSelected(popupTarget)) {
        setCellSelected(popupTarget, popupLocation);
      }
      // popupLocation is set only by a popup trigger, so this skips the edit when no menu has been
      // shown yet.
      if (popupLocation != null){
        editCellView(popupTarget, popupLocation);
      }
    }        
    else if( szCommand.equals( AC_EDIT_CELL ) )
    {  
      // Both values come from mouseReleased; before any popup trigger there is nothing to edit.
      if (popupLocation == null || popupTarget == null){
        return;
      }
        
      setCellSelected(popupTarget, popupLocation);
            
      // Both checks run, but one table is only one of the two types, so at most one handler runs.
      if( popupTarget instanceof FindingTable )
      {
        EditFinding();
      }
      if( popupTarget instanceof ActionTable )
      {
        EditAction();
      }     
    }        
    else if( szCommand.equals( AC_VIEW_FINDING ) )
    {
      // A null location makes editCellView use the table's current selection instead of a mouse
      // point.
      editCellView(FindingTableObj, null);
    }        
    else if( szCommand.equals( AC_VIEW_ACTION ) )
    {
      editCellView(ActionTableObj, null);
    }
  }

  /**
   * Spinner model that wraps around at its limits and, on wrap, steps a linked model once in the
   * same direction. EditUrgency uses it so that stepping days past 29 rolls over into the months
   * spinner.
   */
  private class CyclingNumberModel extends SpinnerNumberModel
  {
    /**
     * Boxed bounds returned when the base model reports no next or previous value.
     */
    private Object firstValue;
    private Object lastValue;
    /**
     * Optional second model stepped on wrap-around; null disables the carry.
     */
    private SpinnerModel linkedModel = null;

    public CyclingNumberModel(int nValue, int nMin, int nMax, int nStep)
    {
      super(nValue, nMin, nMax, nStep);
      firstValue = new Integer(nMin);
      lastValue  = new Integer(nMax);
    }

    public void setLinkedModel(SpinnerModel linkedModel)
    {
      this.linkedModel = linkedModel;
    }

    /**
     * The base model returns null when the step would leave the range. That null is replaced by
     * the minimum, and the linked model is stepped up. Example: days 29 plus 1 exceeds max 29, so
     * the result is 0 and months go from 3 to 4.
     */
    public Object getNextValue()
    {
      Object value = super.getNextValue();

      if (value == null)
      {
        value = firstValue;
        
        // When the linked model is itself at its maximum (months 99), its next value is null, so
        // only this model wraps and no carry happens.
        if (linkedModel != null && linkedModel.getNextValue() != null)
        {
          linkedModel.setValue(linkedModel.getNextValue());
        }
      }

      return value;
    }

    public Object getPreviousValue()
    {
      Object value = super.getPreviousValue();

      if (value == null)
      {
        // Mirror of getNextValue: stepping below the minimum returns the maximum and borrows one
        // from the linked model, e.g. days 0 with months 4 gives days 29 with months 3; with
        // months at 0 no borrow happens.
        value = lastValue;

        if (linkedModel != null && linkedModel.getPreviousValue() != null)
        {
          linkedModel.setValue(linkedModel.getPreviousValue());
        }
      }

      return value;
    }
  }

  /**
   * Called for every row or column selection change in either table, and it rebuilds all button
   * states from scratch each time. The finding table is evaluated first, then the action table.
   * When both have a single cell selected, bEditCell ends with the action table's result.
   */
  public void valueChanged(ListSelectionEvent Evt)
  {
    boolean bEditAllowed;
    boolean bRemove;
    boolean bUp;
    boolean bDown;
    boolean bCellSelected;
    boolean bMultiSelected;
    int nFindingSelectedRow;
    int[] aEditColumn;
    int nSelectedColumn;
    int nActionSelectedRow;
    int nActionSelectedColumn;

    bEditAllowed      = false;
    bMultiSelected    = isMultiSelected(FindingTableObj);
    // A multi-cell selection counts as selected (enabling View) but skips the per-cell edit checks
    // below, so Edit stays disabled for it.
    bCellSelected     = (bMultiSelected ? true : this.isCellSelected(FindingTableObj));

    if( bCellSelected && !bMultiSelected )
    {
      nFindingSelectedRow    = FindingTableObj.getSelectedRow();
      nSelectedColumn        = FindingTableObj.getSelectedColumn();
      // Header row 0 is never editable from the Edit button; only the data row is checked against
      // the table's editable columns.
      boolean bIsHeader      = nFindingSelectedRow == 0;
      if( !bIsHeader )
      {
        aEditColumn = FindingTableObj.GetEditableColumnIndeces();
        //check column
        for( int nColIndex = 0; nColIndex < aEditColumn.length; nColIndex++ )
        {
          if( aEditColumn[nColIndex] == nSelectedColumn )
          {
            bEditAllowed = true;
            break;
          }
        }
      }

      // Updated only for a single-cell selection; otherwise the previous value stays in force for
      // the popup.
      bEditCell = !bInformed && bEditAllowed;
    }

    // View is allowed for any selection, single or multiple, while Edit needs an editable single
    // cell.
    ButtonEditFinding.setEnabled( !bInformed && bEditAllowed );
    ButtonViewFinding.setEnabled( !bInformed && bCellSelected  );

    bRemove           = false;
    bUp               = false;
    bDown             = false;
    bEditAllowed      = false;
    bMultiSelected    = isMultiSelected(ActionTableObj);
    bCellSelected     = (bMultiSelected ? true : this.isCellSelected(ActionTableObj));
    // Same evaluation for the action table, adding delete and move permissions. Example with
    // header plus three actions (rowCount 4): row 1 allows Down but not Up, row 3 allows Up but
    // not Down, row 2 allows both.
    if( bCellSelected && !bMultiSelected )
    {
      nActionSelectedRow    = ActionTableObj.getSelectedRow();
      nActionSelectedColumn = ActionTableObj.getSelectedColumn();
      boolean bHeader       = nActionSelectedRow == 0;

      if( !bHeader )
      {
        //Allow delete of existing row
        bRemove = true;
        //Allow up if row pos > 1
        if( nActionSelectedRow != 1 )
        {
          bUp = true;
        }
        //Allow down if row pos < number of rows
        if( nActionSelectedRow != ActionTableObj.getRowCount() - 1 )
        {
          bDown = true;
        }

        aEditColumn = ActionTableObj.GetEditableColumnIndeces();
        //check column
        for( int nColIndex = 0; nColIndex < aEditColumn.length; nColIndex++ )
        {
          if( aEditColumn[nColIndex] == nActionSelectedColumn )
          {
            bEditAllowed = true;
            break;
          }
        }

        if( bEditAllowed )
        {
          Action Selected = GetSelectedAction( nActionSelectedRow );

          if( Selected != null )
          {
            //Check column of selected cell
            switch( nActionSelectedColumn )
            {
              case 0:
                 break;
              case 1:
                 break;
              case 2:
              {
                 //Column Status: can't edit if action is completed
                 switch( Selected.getActionState() )
                 {
                   // State 1 is the state EditStatus writes for the third, closed choice; once
                   // set, the status cell no longer enables the Edit button.
                   case 1:
                           bEditAllowed = false;
                        break;
                   default:
                        break;
                 }
                 break;
              }
            }
          }
        }
      }

      // Same rule as for the finding table: the popup edit item follows the Edit button state for
      // this cell.
      bEditCell = !bInformed && bEditAllowed;
    }

    // Buttons are written even with nothing selected, which disables them all.
    ButtonDelete.setEnabled( !bInformed && bRemove        );
    ButtonUp.setEnabled( !bInformed && bUp            );
    ButtonDown.setEnabled( !bInformed && bDown          );
    ButtonEditAction.setEnabled( !bInformed && bEditAllowed   );
    ButtonViewAction.setEnabled( !bInformed && bCellSelected   );
  }


   /**
    * A double-click edits the clicked table's selection; the edit methods still check the Edit
    * button for code columns but not for formatting cells.
    */
   public void mouseClicked(MouseEvent Evt)
   {
      if( Evt.getClickCount() == 2 )
      {
         if( Evt.getSource() == FindingTableObj )
         {
          EditFinding();
         }
         else if( Evt.getSource() == ActionTableObj )
         {
          EditAction();
         }
         else {
           logger.info(getClass().getName() + ": unknown mouseClicked source " + Evt.getSource());
         }
      }
   }

   /**
    * Only click, release and motion events are used; the remaining listener methods are empty.
    */
   public void mouseEntered( MouseEvent Evt ){}
   public void mouseExited( MouseEvent Evt ){}
   public void mousePressed( MouseEvent Evt )
   {
   }

  /**
   * Show the context menu for a table cell.
   *
   */
  public void mouseReleased(MouseEvent evt)
  {
    Object source = evt.getSource();

    // Only releases that the platform marks as popup triggers on a table open the menu; the point
    // is kept for the command that follows.
    if (evt.isPopupTrigger() && (source instanceof JTable)) {
      popupLocation = new Point(evt.getX(), evt.getY());
      popupTarget = (JTable) source;
      boolean bMultiSelected    = isMultiSelected(popupTarget);
      // Hides the Edit item for multi-cell selections, leaving only View, which can format all
      // selected cells at once.
      popupMenu.getComponent(0).setVisible(!bMultiSelected);  
      // bEditCell reflects the selection evaluated by valueChanged before this release.
      menuItemEditCell.setEnabled(bEditCell);    
      // No menu is shown unless a row is selected in the target table.
      if (popupTarget.getSelectedRow() >= 0){
      popupMenu.show(popupTarget, evt.getX(), evt.getY());
      }
    }
  }

  /**
   * Shows code description tooltips; the tooltip is reset to null for every other cell so stale
   * text does not linger.
   */
  public void mouseMoved(MouseEvent evt)
  {
    int nRow;
    int nColumn;
    String szTooltip;

    if( evt.getComponent() instanceof FindingTable )
    {
      nRow = FindingTableObj.rowAtPoint( evt.getPoint() );
      nColumn = FindingTableObj.columnAtPoint( evt.getPoint() );
      szTooltip = null;
      // Row 1 is the finding's single data row: column 0 shows the diagnostic code and column 2
      // the defect code.
      if( nRow == 1 )
      {
        Finding findingObj = FindingTableObj.GetContext().getFindingObj();
        if( nColumn == 0 )
        {
          String szCode = findingObj.getDiagnosticCode();
          szTooltip  = FindingInfoProvider.GetInstance( FindingDefinitionHandler.DefinitionType.DIAGNOSTIC_CODE ).createToolTipText( szCode );
        }
        else if( nColumn == 2 )
        {
          String szCode = findingObj.getDefectCode();
          szTooltip  = FindingInfoProvider.GetInstance( FindingDefinitionHandler.DefinitionType.DEFECT_CODE ).createToolTipText( szCode );
        }
      }
      FindingTableObj.setToolTipText( szTooltip );
    }
    else if( evt.getComponent() instanceof ActionTable )
    {
      nRow = ActionTableObj.rowAtPoint( evt.getPoint() );
      nColumn = ActionTableObj.columnAtPoint( evt.getPoint() );
      szTooltip = null;
      // Action rows start at 1, so the action is taken at array index nRow - 1; this assumes the
      // array order matches the displayed row order.
      if( nRow >= 1 && nColumn == 0 )
      {
        Finding findObj = ActionTableObj.GetContext().getFindingObj();
        Action actionObj = findObj.getActions()[nRow - 1];
        szTooltip  = FindingInfoProvider.GetInstance( FindingDefinitionHandler.DefinitionType.CORRECTION_CODE ).createToolTipText( actionObj.getCorrectionCode() );
      }

      ActionTableObj.setToolTipText( szTooltip );
    }
  }

  public void mouseDragged(MouseEvent evt){}

  /**
   * Both tables receive the same context. The flag only locks here: passing false does not
   * re-enable buttons, which waits for the next valueChanged. ButtonAdd, enabled at creation, is
   * disabled only on this path.
   */
  public void SetContext( FindingElement Context, boolean bInformed )
  {
    this.Context  = Context;
    this.bInformed = bInformed;

    FindingTableObj.SetContext( Context );
    ActionTableObj.SetContext( Context );
    if( bInformed )
    {
      //Lock components
      ButtonAdd.setEnabled( !this.bInformed );
      ButtonDelete.setEnabled( !this.bInformed );
      ButtonDown.setEnabled( !this.bInformed );
      ButtonUp.setEnabled( !this.bInformed );
      ButtonEditFinding.setEnabled( !this.bInformed );
      ButtonEditAction.setEnabled( !this.bInformed );
      ButtonViewFinding.setEnabled( !this.bInformed  );
      ButtonViewAction.setEnabled( !this.bInformed  );
      // Disables the popup Edit item as well, since mouseReleased copies this flag into it.
      bEditCell = !this.bInformed;
    }
  }

  /**
   * Returns the element last passed to SetContext, or null before any call.
   */
  public FindingElement GetContext()
  {
    return Context;
  }

  /**
   * Order matters: CreateLayout builds the buttons and labels that InitLanguage labels, and
   * popupMenu must exist before InitLanguage adds its items.
   */
  private void Init()
  {
    CreateLayout();
    popupMenu = new JPopupMenu();
    popupMenu.setVisible(true);
    bEditCell = false;
    InitLanguage( Locale.getDefault() );
  }

  /**
   * Loads labels and prompts for the given locale and builds the two popup items; Edit must be
   * added first because mouseReleased addresses it as component 0.
   */
  private void InitLanguage( Locale LangLocale )
  {
    ResourceBundle TextBundle;
    ResourceBundle otherBundle;
    String BundleName  = LANG_RESOURCE;

    setLocale( LangLocale );
    TextBundle = null;
    otherBundle = null;

    // The two bundles load in one try block, so if the first is missing the second is not
    // attempted and both remain null for the calls below.
    try
    {
      //Find the text bundles
      TextBundle  = ResourceBundle.getBundle( BundleName, LangLocale );
      otherBundle = ResourceBundle.getBundle("language/webomt/ReportElementPropDialogBundle", LangLocale);
    }
    catch( MissingResourceException Exc )
    {
      if( logger != null )
      {
         logger.warn( "Missing language file: ", Exc );
      }
    }

    // The View caption comes from a separate dialog bundle, while the standard captions come from
    // StandardTexts.
    String szView = LanguageLoader.GetText( otherBundle, "label.button.view","View...");
    String szEdit = StandardTexts.GetText( StandardTexts.EDIT );
    ButtonAdd.setText( StandardTexts.GetText( StandardTexts.ADD ) );
    ButtonEditFinding.setText( szEdit );
    ButtonEditAction.setText( szEdit );
    ButtonDelete.setText( StandardTexts.GetText( StandardTexts.DELETE ) );
    ButtonUp.setText( StandardTexts.GetText( StandardTexts.UP ) );
    ButtonDown.setText( StandardTexts.GetText( StandardTexts.DOWN ) );
    ButtonViewAction.setText(   szView );
    ButtonViewFinding.setText(   szView );
    LabelFinding.setText( LanguageLoader.GetText( TextBundle,
                                              "label.finding_desc",
                                              "Finding settings:" ) );
    LabelActions.setText( LanguageLoader.GetText( TextBundle,
                                              "label.action_desc",
                                              "Actions settings:" ) );
     szStatusSelectQuestion = LanguageLoader.GetText(TextBundle,
                                                    "label.status_select",
                                                    "Select the status");
     this.szSelectComment  = LanguageLoader.GetText( TextBundle,
                                                "label.edit_comment",
                                                "Select comment"  );
     this.szSelectUrgency  = LanguageLoader.GetText( TextBundle,
                                                "label.edit_urgency",
                                                "Edit urgency"  );
    this.szCellPropsDlgTitle = LanguageLoader.GetText(TextBundle, "title.cell_props", "Cell properties");
    
    // Edit item at index 0, View item at index 1; both send their commands back to
    // actionPerformed.
    menuItemEditCell = new JMenuItem(szEdit);
    menuItemEditCell.setActionCommand(AC_EDIT_CELL);
    menuItemEditCell.addActionListener(this);
    popupMenu.add(menuItemEditCell);
    
    JMenuItem menuItemEditView = new JMenuItem(szView);
    menuItemEditView.setActionCommand(AC_EDIT_VIEW);
    menuItemEditView.addActionListener(this);
    popupMenu.add(menuItemEditView);

  }

  /**
   * Lays out a two-column grid. Column 0 holds the labels and tables, and column 1 stacks the
   * buttons next to each table. Row 0 is the finding label, rows 1-3 the finding table, row 4 the
   * action label and rows 5-10 the action table.
   */
  private void CreateLayout()
  {
    GridBagLayout      MainLayout;
    GridBagConstraints GbConstraints;

    //Instantiate base object
    MainLayout    = new GridBagLayout();
    GbConstraints = new GridBagConstraints();

    //Set layout
    setLayout( MainLayout );

    // The label takes no extra space and only fills horizontally; the tables below take the
    // stretch.
    GbConstraints.gridx        = 0;
    GbConstraints.gridy        = 0;
    GbConstraints.gridwidth    = 1;
    GbConstraints.gridheight   = 1;
    GbConstraints.weightx      = 0d;
    GbConstraints.weighty      = 0d;
    GbConstraints.insets.top    = 0;
    GbConstraints.insets.left   = 0;
    GbConstraints.insets.bottom = 3;
    GbConstraints.insets.right  = 0;
    GbConstraints.fill         = GridBagConstraints.HORIZONTAL;
    GbConstraints.anchor       = GridBagConstraints.WEST;
    LabelFinding = new JLabel( );
    LabelFinding.setHorizontalAlignment( JLabel.LEFT );
    MainLayout.addLayoutComponent( LabelFinding, GbConstraints );
    this.add( LabelFinding );

    CreateFindingPanel(MainLayout);

    // The same constraints object is reused, so every field is reset before placing the actions
    // label at grid row 4.
    GbConstraints.gridx        = 0;
    GbConstraints.gridy        = 4;
    GbConstraints.gridwidth    = 1;
    GbConstraints.gridheight   = 1;
    GbConstraints.weightx      = 0d;
    GbConstraints.weighty      = 0d;
    GbConstraints.insets.top    = 0;
    GbConstraints.insets.left   = 0;
    GbConstraints.insets.bottom = 3;
    GbConstraints.insets.right  = 0;
    GbConstraints.fill         = GridBagConstraints.HORIZONTAL;
    GbConstraints.anchor       = GridBagConstraints.WEST;
    LabelActions = new JLabel();
    LabelActions.setHorizontalAlignment( JLabel.LEFT );
    MainLayout.addLayoutComponent( LabelActions, GbConstraints );
    this.add( LabelActions );

    CreateActionPanel(MainLayout);
  }

  /**
   * Builds the finding table over grid rows 1-3, with Edit in row 1, View in row 2 and a filler in
   * row 3 of the button column.
   */
  private void CreateFindingPanel(GridBagLayout MainLayout)
  {
    JScrollPane       TablePane;
    GridBagConstraints GbConstraints;
    GbConstraints = new GridBagConstraints();

    GbConstraints.gridx        = 0;
    GbConstraints.gridy        = 1;
    GbConstraints.gridwidth    = 1;
    // Spanning three rows lets the table sit beside both buttons and the filler.
    GbConstraints.gridheight   = 3;
    GbConstraints.weightx      = 1d;
    GbConstraints.weighty      = 1d;
    GbConstraints.insets.top    = 0;
    GbConstraints.insets.left   = 0;
    GbConstraints.insets.bottom = 12;
    GbConstraints.insets.right  = 6;
    GbConstraints.fill         = GridBagConstraints.BOTH;
    GbConstraints.anchor       = GridBagConstraints.WEST;
    FindingTableObj = new FindingTable( null );
    // Cell selection within one interval lets the user select a rectangle of cells, which
    // isMultiSelected and editCellView rely on.
    FindingTableObj.setSelectionMode( ListSelectionModel.SINGLE_INTERVAL_SELECTION );
    FindingTableObj.setCellSelectionEnabled( true );
    // Listening on both the row and the column selection models means a move to another column in
    // the same row also triggers valueChanged.
    FindingTableObj.getSelectionModel().addListSelectionListener( this );
    FindingTableObj.getColumnModel().getSelectionModel().addListSelectionListener( this );
    FindingTableObj.addMouseListener( this );
    FindingTableObj.addMouseMotionListener( this );
    TablePane  = new JScrollPane( FindingTableObj );
    // The viewport is sized to the table's own preferred height plus 35 pixels, so the single data
    // row and header show without scrolling at 600 pixels wide.
    TablePane.getViewport().setPreferredSize( new Dimension(600, FindingTableObj.getPreferredSize().height + 35 ) );
    MainLayout.addLayoutComponent( TablePane, GbConstraints );
    this.add( TablePane );

    GbConstraints.gridx        = 1;
    GbConstraints.gridy        = 1;
    GbConstraints.gridwidth    = 1;
    GbConstraints.gridheight   = 1;
    GbConstraints.weightx      = 0d;
    GbConstraints.weighty      = 0d;
    GbConstraints.insets.top    = 0;
    GbConstraints.insets.left   = 6;
    GbConstraints.insets.bottom = 6;
    GbConstraints.insets.right  = 0;
    GbConstraints.fill         = GridBagConstraints.HORIZONTAL;
    GbConstraints.anchor       = GridBagConstraints.WEST;
    ButtonEditFinding = new JButton( );
    ButtonEditFinding.setEnabled( false );
    ButtonEditFinding.setActionCommand( AC_EDIT_FINDING );
    ButtonEditFinding.addActionListener( this );
    MainLayout.addLayoutComponent( ButtonEditFinding, GbConstraints );
    this.add( ButtonEditFinding );
     // View button below the edit button
    GbConstraints.gridx        = 1;
    GbConstraints.gridy        = 2;
    GbConstraints.gridwidth    = 1;
    GbConstraints.gridheight   = 1;
    GbConstraints.weightx      = 0d;
    GbConstraints.weighty      = 0d;
    GbConstraints.insets.top    = 0;
    GbConstraints.insets.left   = 6;
    GbConstraints.insets.bottom = 6;
    GbConstraints.insets.right  = 0;
    GbConstraints.fill         = GridBagConstraints.HORIZONTAL;
    GbConstraints.anchor       = GridBagConstraints.WEST;
    ButtonViewFinding = new JButton( );
    ButtonViewFinding.setEnabled( false );
    ButtonViewFinding.setActionCommand( AC_VIEW_FINDING );
    ButtonViewFinding.addActionListener( this );
    MainLayout.addLayoutComponent( ButtonViewFinding, GbConstraints );
    this.add( ButtonViewFinding );

    //Dummy panel which pushes the full row
    GbConstraints.gridx        = 1;
    // Vertical fill with no weight keeps the two buttons packed at the top of the table's span.
    GbConstraints.gridy        = 3;
    GbConstraints.gridwidth    = 1;
    GbConstraints.gridheight   = 1;
    GbConstraints.weightx      = 0d;
    GbConstraints.weighty      = 0d;
    GbConstraints.insets.top    = 0;
    GbConstraints.insets.left   = 6;
    GbConstraints.insets.bottom = 0;
    GbConstraints.insets.right  = 0;
    GbConstraints.fill         = GridBagConstraints.VERTICAL;
    GbConstraints.anchor       = GridBagConstraints.WEST;
    JPanel DummyPanel = new JPanel( );
    MainLayout.addLayoutComponent( DummyPanel, GbConstraints );
    this.add( DummyPanel );
  }

  /**
   * Builds the action table over grid rows 5-10, with Add, Edit, View, Delete, Up and Down stacked
   * in column 1 and a stretching filler at row 11.
   */
  private void CreateActionPanel( GridBagLayout MainLayout )
  {
    JScrollPane       TablePane;
    GridBagConstraints GbConstraints;

    GbConstraints = new GridBagConstraints();

    GbConstraints.gridx        = 0;
    GbConstraints.gridy        = 5;
    GbConstraints.gridwidth    = 1;
    GbConstraints.gridheight   = 6;
    GbConstraints.weightx      = 1d;
    // A vertical weight of 2 against the finding table's 1 gives the action table the larger share
    // of extra height when the dialog grows.
    GbConstraints.weighty      = 2d;
    GbConstraints.insets.top    = 0;
    GbConstraints.insets.left   = 0;
    GbConstraints.insets.bottom = 0;
    GbConstraints.insets.right  = 6;
    GbConstraints.fill         = GridBagConstraints.BOTH;
    GbConstraints.anchor       = GridBagConstraints.WEST;
    // Unlike the finding table, no selection mode is set here, so the table's default mode
    // applies.
    ActionTableObj = new ActionTable( null );
    ActionTableObj.setCellSelectionEnabled( true );
    ActionTableObj.getSelectionModel().addListSelectionListener( this );
    ActionTableObj.getColumnModel().getSelectionModel().addListSelectionListener( this );
    ActionTableObj.addMouseListener( this );
    ActionTableObj.addMouseMotionListener( this );
    TablePane = new JScrollPane( ActionTableObj );
    // Fixed preferred viewport height of 200 pixels; the table scrolls when there are more actions
    // than fit.
    TablePane.getViewport().setPreferredSize( new Dimension(600, 200 ) );
    MainLayout.addLayoutComponent( TablePane, GbConstraints );
    this.add( TablePane );

    GbConstraints.gridx        = 1;
    GbConstraints.gridy        = 5;
    GbConstraints.gridwidth    = 1;
    GbConstraints.gridheight   = 1;
    GbConstraints.weightx      = 0d;
    GbConstraints.weighty      = 0d;
    GbConstraints.insets.top    = 0;
    GbConstraints.insets.left   = 6;
    GbConstraints.insets.bottom = 6;
    GbConstraints.insets.right  = 0;
    GbConstraints.fill         = GridBagConstraints.HORIZONTAL;
    GbConstraints.anchor       = GridBagConstraints.WEST;
    // Add is the only button left enabled at creation; SetContext disables it for read-only
    // contexts.
    ButtonAdd  = new JButton( );
    ButtonAdd.setActionCommand( AC_ADD );
    ButtonAdd.addActionListener( this );
    MainLayout.addLayoutComponent( ButtonAdd, GbConstraints );
    this.add( ButtonAdd );

    GbConstraints.gridx        = 1;
    GbConstraints.gridy        = 6;
    GbConstraints.gridwidth    = 1;
    GbConstraints.gridheight   = 1;
    GbConstraints.weightx      = 0d;
    GbConstraints.weighty      = 0d;
    GbConstraints.insets.top    = 6;
    GbConstraints.insets.left   = 6;
    GbConstraints.insets.bottom = 6;
    GbConstraints.insets.right  = 0;
    GbConstraints.fill         = GridBagConstraints.HORIZONTAL;
    GbConstraints.anchor       = GridBagConstraints.WEST;
    ButtonEditAction = new JButton( );
    ButtonEditAction.setEnabled( false );
    ButtonEditAction.setActionCommand( AC_EDIT_ACTION );
    ButtonEditAction.addActionListener( this );
    MainLayout.addLayoutComponent( ButtonEditAction, GbConstraints );
    this.add( ButtonEditAction );

    GbConstraints.gridx        = 1;
    GbConstraints.gridy        = 7;
    GbConstraints.gridwidth    = 1;
    GbConstraints.gridheight   = 1;
    GbConstraints.weightx      = 0d;
    GbConstraints.weighty      = 0d;
    GbConstraints.insets.top    = 6;
    GbConstraints.insets.left   = 6;
    GbConstraints.insets.bottom = 6;
    GbConstraints.insets.right  = 0;
    GbConstraints.fill         = GridBagConstraints.HORIZONTAL;
    GbConstraints.anchor       = GridBagConstraints.WEST;
    ButtonViewAction = new JButton( );
    ButtonViewAction.setEnabled( false );
    ButtonViewAction.setActionCommand( AC_VIEW_ACTION );
    ButtonViewAction.addActionListener( this );
    MainLayout.addLayoutComponent( ButtonViewAction, GbConstraints );
    this.add( ButtonViewAction );

    GbConstraints.gridx        = 1;
    GbConstraints.gridy        = 8;
    GbConstraints.gridwidth    = 1;
    GbConstraints.gridheight   = 1;
    GbConstraints.weightx      = 0d;
    GbConstraints.weighty      = 0d;
    GbConstraints.insets.top    = 6;
    GbConstraints.insets.left   = 6;
    GbConstraints.insets.bottom = 6;
    GbConstraints.insets.right  = 0;
    GbConstraints.fill         = GridBagConstraints.HORIZONTAL;
    GbConstraints.anchor       = GridBagConstraints.WEST;
    ButtonDelete = new JButton( );
    ButtonDelete.setEnabled( false );
    ButtonDelete.setActionCommand( AC_DELETE );
    ButtonDelete.addActionListener( this );
    MainLayout.addLayoutComponent( ButtonDelete, GbConstraints );
    this.add( ButtonDelete );

    GbConstraints.gridx        = 1;
    GbConstraints.gridy        = 9;
    GbConstraints.gridwidth    = 1;
    GbConstraints.gridheight   = 1;
    GbConstraints.weightx      = 0d;
    GbConstraints.weighty      = 0d;
    GbConstraints.insets.top    = 6;
    GbConstraints.insets.left   = 6;
    GbConstraints.insets.bottom = 6;
    GbConstraints.insets.right  = 0;
    GbConstraints.fill         = GridBagConstraints.HORIZONTAL;
    GbConstraints.anchor       = GridBagConstraints.WEST;
    ButtonUp = new JButton( );
    ButtonUp.setEnabled( false );
    ButtonUp.setActionCommand( AC_UP );
    ButtonUp.addActionListener( this );
    MainLayout.addLayoutComponent( ButtonUp, GbConstraints );
    this.add( ButtonUp );

    GbConstraints.gridx        = 1;
    GbConstraints.gridy        = 10;
    GbConstraints.gridwidth    = 1;
    GbConstraints.gridheight   = 1;
    GbConstraints.weightx      = 0d;
    GbConstraints.weighty      = 0d;
    GbConstraints.insets.top    = 6;
    GbConstraints.insets.left   = 6;
    GbConstraints.insets.bottom = 6;
    GbConstraints.insets.right  = 0;
    GbConstraints.fill         = GridBagConstraints.HORIZONTAL;
    GbConstraints.anchor       = GridBagConstraints.WEST;
    ButtonDown = new JButton( );
    ButtonDown.setEnabled( false );
    ButtonDown.setActionCommand( AC_DOWN );
    ButtonDown.addActionListener( this );
    MainLayout.addLayoutComponent( ButtonDown, GbConstraints );
    this.add( ButtonDown );

    //Dummy panel which pushes the full row
    GbConstraints.gridx        = 1;
    GbConstraints.gridy        = 11;
    GbConstraints.gridwidth    = 1;
    GbConstraints.gridheight   = 1;
    GbConstraints.weightx      = 0d;
    // The weighted filler below the buttons absorbs extra height so the buttons stay at their
    // natural size at the top.
    GbConstraints.weighty      = 1d;
    GbConstraints.insets.top    = 0;
    GbConstraints.insets.left   = 6;
    GbConstraints.insets.bottom = 0;
    GbConstraints.insets.right  = 0;
    GbConstraints.fill         = GridBagConstraints.HORIZONTAL;
    GbConstraints.anchor       = GridBagConstraints.WEST;
    JPanel DummyPanel = new JPanel( );
    MainLayout.addLayoutComponent( DummyPanel, GbConstraints );
    this.add( DummyPanel );
  }

  /**
   * Appends one new action at the end of the finding's action list and refreshes the table. Only
   * the action array is replaced here; the action cell grid is not touched by this method.
   */
  private void Add()
  {
    Action[] aActions;
    Action[] aNewActionContext;
    Action   NewAction;
    FindingElement Context;
    int      nNewPosIndex;
    int      nReportingDate;
    List     NewActions;
    UserInfo UserLoggedIn;

    // Reporting date is seconds since the epoch, narrowed to int.
    nReportingDate  = (int)(System.currentTimeMillis() / 1000);
    nNewPosIndex    = 0;
    NewAction = new Action();
    // State 0 is the state EditStatus shows as opened.
    NewAction.setActionState( 0 );
    // Default urgency in seconds: 2592000 / 86400 = 30 days, which EditUrgency displays as 1 month
    // and 0 days.
    NewAction.setActionUrgency( 2592000 );
    NewAction.setReportingDate( nReportingDate );

    // The new action is still added without inspector data when no user is logged in; only a
    // warning is logged.
    UserLoggedIn = UserHandler.GetHandler().GetUserLoggedIn();
    if( UserLoggedIn != null )
    {
      NewAction.setInspectorId( UserLoggedIn.getUserId() );
      NewAction.setInspectorName( UserLoggedIn.getUserName() );
    }
    else
    {
      logger.warn( "FindingEditPanel: user is null!" );
    }

    aActions = ActionTableObj.GetActionContext();
    NewActions = new ArrayList();

    // Existing posIndex values run 0..n-1, so the new action takes n, e.g. the fourth action gets
    // posIndex 3 and appears at table row 4.
    if( aActions != null )
    {
       //Have to create new Action array
       NewActions = new ArrayList( Arrays.asList( aActions ) );
       //New index is number of actions
       nNewPosIndex = aActions.length;
       NewAction.setPosIndex( nNewPosIndex );
    }
    else
    {
       //Index is 0
       NewAction.setPosIndex( nNewPosIndex );
    }
    //Add new element
    NewActions.add( NewAction );
    //Create action array
    aNewActionContext = new Action[NewActions.size()];
    // toArray fills the pre-sized array, giving the typed Action[] the finding expects.
    aNewActionContext = (Action[])NewActions.toArray( aNewActionContext );
    //Fetch finding context
    Context = ActionTableObj.GetContext();
    //Update context object with new action array
    Context.getFindingObj().setActions( aNewActionContext );
    //Update the action table
    ActionTableObj.UpdateTable();

  }
  /**
   * Routes an edit of the selected finding cell. The header row and columns 1 and 3 get the format
   * dialog, and code columns 0 and 2 get the code dialogs. Nothing happens without a selection
   * (-1).
   */
  private void EditFinding()
  {
    int nSelectedColumn;
    nSelectedColumn = FindingTableObj.getSelectedColumn();
    int nSelectedRow    = FindingTableObj.getSelectedRow();
    if( nSelectedColumn != -1 && nSelectedRow != -1)
    {

      // These cells are edited for formatting only; any other data cell holds a code value with
      // its own dialog.
      if (nSelectedRow == 0 || nSelectedColumn == 1 || nSelectedColumn == 3){
        // Header text may be changed but data text may not, so the text field is hidden for row 1.
        boolean bHideContent = nSelectedRow > 0;
       
        editCellAt(FindingTableObj, nSelectedRow, nSelectedColumn, bHideContent, false, null);
      }
      else {
        // Checked here because a double-click reaches this method even when the button is
        // disabled, e.g. in read-only mode.
        if (ButtonEditFinding.isEnabled()){
          //Edit the code of the selected column
          switch( nSelectedColumn )
          {
            case 0:
              EditDiagnosticCode();
              break;
            case 2:
              EditDefectCode();
              break;
            default:
              break;
          }
          //Update finding table
          FindingTableObj.UpdateTable();
        }
      }
    }
  }

  /**
   * Routes an edit of the selected action cell. The header row and columns 1 and 4 get the format
   * dialog. Columns 0, 2, 3 and 5 open editors for correction code, status, urgency and comment.
   * Each path writes into the selected Action object.
   */
  private void EditAction()
  {
    int nSelectedColumn;
    int nSelectedRow;
    
    nSelectedColumn = ActionTableObj.getSelectedColumn();
    nSelectedRow    = ActionTableObj.getSelectedRow();
    if( nSelectedColumn != -1 && nSelectedRow != -1)
    {
      
      // The status column bypasses the Edit-button check below, so a status cell still reaches
      // EditStatus even when valueChanged disabled Edit for a closed action.
      boolean bEditActionState = nSelectedColumn == 2;
      
      // Same formatting-only rule as for findings; data text is hidden from the dialog for rows
      // below the header.
      if (nSelectedRow == 0 || nSelectedColumn == 1 || nSelectedColumn == 4){
        boolean bHideContent = nSelectedRow > 0;
        editCellAt(ActionTableObj, nSelectedRow, nSelectedColumn, bHideContent, false, null);
      }
      else {
        if (ButtonEditAction.isEnabled() || bEditActionState ){
          Action  EditAction = GetSelectedAction( nSelectedRow );
          // A row with no action of matching posIndex leaves the data untouched and only logs a
          // warning.
          if( EditAction != null )
          {  
            switch( nSelectedColumn )
            {
              case 0:
                   //Correction code
                   EditCorrectionCode( EditAction );
                   break;
              case 2:
                   //Status column
                   EditStatus( EditAction );
                   break;
              case 3:
                   //Urgency column
                   EditUrgency( EditAction );
                   break;
              case 5:
                   //Comment column
                   EditComment( EditAction );
                   break;
              default: break;
            }
            //Fetch finding context
            FindingElement Context = ActionTableObj.GetContext();
            //Update context object with the action array,
            //nothing else changed
          
            Context.getFindingObj().setActions( ActionTableObj.GetActionContext());
            //Update the action table
            ActionTableObj.UpdateTable();
          }
          else
          {
            logger.warn( getClass().getName()+": selected row not found!" );
          }
        }
      }
    }
  }

  /**
   * Finds the action by its posIndex rather than its array position, so the array order need not
   * match the display order. Example: row 3 looks for posIndex 2. Returns null when no action
   * matches.
   */
  private Action GetSelectedAction(int nSelectedRow)
  {
      Action EditAction = null;
      //Get all actions
      Action []aActionContext = ActionTableObj.GetActionContext();
      // GetActionContext must not return null here, unlike Add, Delete and MoveRow, which test for
      // it.
      for( int nIndex = 0; nIndex < aActionContext.length; nIndex++ )
      {
        //Position index is selected row - 1 (row 0 is the heading)
        //and must be converted to an array index which starts with 0
        if( aActionContext[nIndex].getPosIndex() == nSelectedRow - 1 )
        {
          //Index found
          EditAction = aActionContext[nIndex];
          break;
        }
      }
      
      return EditAction;
  }
  
  /**
   * Removes the action shown in the selected row, renumbers the following actions, drops the
   * matching row from the cell grid, and then restores a selection.
   */
  private void Delete()
  {
    //Peek out the selected row and column
    int nSelectedRowIndex    = ActionTableObj.getSelectedRow();
    int nSelectedcolumnIndex = ActionTableObj.getSelectedColumn();
    //Actions need to be removed from a list
    Action []aActionContext = ActionTableObj.GetActionContext();
    List     AllActions = new ArrayList();
    // A null action array is treated as empty.
    if( aActionContext != null )
    {
      //Create list from actions
      AllActions = new ArrayList(Arrays.asList(aActionContext));
    }

    //Remove selected element from list and decrement the
    //pos index of all elements after it
    for(Iterator AIt = AllActions.iterator(); AIt.hasNext();)
    {
      //Get current object
      Action CurrentAction = (Action)AIt.next();
      // Example with posIndex 0,1,2 and row 2 selected: posIndex 1 is removed and the former 2
      // becomes 1, keeping the indices contiguous.
      if( CurrentAction.getPosIndex() == nSelectedRowIndex - 1)
      {
        //Remove from iterator which
        //also removes from list
        AIt.remove();
      }
      //Element after the removed one:
      //decrement its pos index
      else if( CurrentAction.getPosIndex() > nSelectedRowIndex - 1 )
      {
        CurrentAction.setPosIndex( CurrentAction.getPosIndex() - 1 );        
      }
    }

    //Create action array
    aActionContext = new Action[AllActions.size()];
    //Create action array from list
    aActionContext = (Action[])AllActions.toArray( aActionContext );
    //Get old cell content
    GenericCell [][]OldCells = ActionTableObj.GetContext().getFindingObj().getActionCells();
    //Create new cell content with one row less
    int nRows = OldCells.length - 1;
    // The grid is indexed by table row (row 0 included) and always has six columns.
    GenericCell [][]NewCells = new GenericCell[nRows][6];
    //Cycle through old array, skip deleted row object and
    //copy all other objects
    boolean bRemovedFound = false;
    int nRowIndex;
    int nColumnIndex;
    // Rows before the deleted one are copied in place; from the deleted index on, each row takes
    // the next old row. Example: 4 old rows with row 2 deleted give new rows 0,1 from old 0,1 and
    // new row 2 from old 3.
    for( nRowIndex = 0; nRowIndex < nRows; nRowIndex++)
    {
      if( nSelectedRowIndex == nRowIndex )
        bRemovedFound = true;
  
      for( nColumnIndex = 0; nColumnIndex < 6; nColumnIndex++)
      {
         if (bRemovedFound)
           NewCells[nRowIndex][nColumnIndex] = OldCells[nRowIndex + 1][nColumnIndex];
         else
           NewCells[nRowIndex][nColumnIndex] = OldCells[nRowIndex][nColumnIndex];
      }
    }

    //Fetch finding context
    FindingElement Context = ActionTableObj.GetContext();
    //Update context object with new
    //action array and new cell content
    Context.getFindingObj().setActions( aActionContext );
    Context.getFindingObj().setActionCells( NewCells );
    //Update the action table
    ActionTableObj.UpdateTable();

    // If the deleted row was the last one, the selection moves to the new last row (e.g. row 3 of
    // 4 deleted selects row 2); otherwise the same row index, now the next action, stays selected.
    if (nRows != 0) {
        // set sel.
      if (nRows <= nSelectedRowIndex)
        ActionTableObj.setRowSelectionInterval(nRows -1, nRows -1);
      else        
        ActionTableObj.setRowSelectionInterval(nSelectedRowIndex, nSelectedRowIndex);
      // The previous column is reselected so the button states from valueChanged match the same
      // column.
      ActionTableObj.setColumnSelectionInterval(nSelectedcolumnIndex, nSelectedcolumnIndex);
    }
  }

  /**
   * Up and Down pass the selected table row to MoveRow; valueChanged disables them at the first
   * and last action rows, so a neighbour always exists.
   */
  private void Up()
  {
    int nSelectedRowIndex    = ActionTableObj.getSelectedRow();

    MoveRow( nSelectedRowIndex, true );
  }
  private void Down()
  {
    int nSelectedRowIndex    = ActionTableObj.getSelectedRow();

    MoveRow( nSelectedRowIndex, false );
  }

  /**
   * Swaps the action at nMoveRowIndex with its neighbour above or below, both in posIndex and in
   * the cell grid, then moves the selection along with it.
   */
  private void MoveRow(int nMoveRowIndex, boolean bUp)
  {

    // Read before UpdateTable, which may clear the table's selection.
    int nSelectedcolumnIndex = ActionTableObj.getSelectedColumn();

    //Actions need to be moved to a list
    List     AllActions = new ArrayList();
    Action []aActionContext = ActionTableObj.GetActionContext();
    // The posIndex of a row is row - 1. Moving row 3 up changes posIndex 2 to 1 and posIndex 1 to
    // 2; moving row 3 down changes posIndex 2 to 3 and posIndex 3 to 2.
    if( aActionContext != null )
    {
      //Create list from actions
      AllActions = new ArrayList(Arrays.asList(aActionContext));
    }

    //Change pos index of moved element
    for(Iterator AIt = AllActions.iterator(); AIt.hasNext();)
    {
      //Get current object
      Action CurrentAction = (Action)AIt.next();

      //The current pos index is the row selected - 1 (0 is heading)
      if( bUp )
      {
        //Current element
        if( CurrentAction.getPosIndex() + 1 == nMoveRowIndex)
        {
          //Set new pos index
          CurrentAction.setPosIndex( CurrentAction.getPosIndex() - 1 );
        }
        //Element before current
        else if( CurrentAction.getPosIndex() + 1 == nMoveRowIndex - 1)
        {
          //Set new pos index
          CurrentAction.setPosIndex( CurrentAction.getPosIndex() + 1 );
        }
      }
      else
      {
        //Current element
        if( CurrentAction.getPosIndex() + 1 == nMoveRowIndex)
        {
           //Set new pos index
           CurrentAction.setPosIndex( CurrentAction.getPosIndex() + 1 );
        }
        //Element after current
        else if( CurrentAction.getPosIndex() + 1 == nMoveRowIndex +1)
        {
           //Set new pos index
           CurrentAction.setPosIndex( CurrentAction.getPosIndex() - 1 );
        }
      }
    }
    //Create action array
    aActionContext = new Action[AllActions.size()];
    //Create action array from list
    aActionContext = (Action[])AllActions.toArray( aActionContext );
    //Get old cell content
    GenericCell [][]OldCells = ActionTableObj.GetContext().getFindingObj().getActionCells();
    //Create new cell content
    GenericCell [][]NewCells = new GenericCell[OldCells.length][6];
    //Cycle through old array, swap moved object and
    //copy all other objects
    int nRowIndex;
    int nColumnIndex;
    // The loop runs to the table's current row count, which here is assumed to match the cell
    // grid's row count.
    for( nRowIndex = 0; nRowIndex < ActionTableObj.getRowCount(); nRowIndex++)
    {
      for( nColumnIndex = 0; nColumnIndex < 6; nColumnIndex++)
      {
        //Element up
        if( bUp )
        {
          // Up: the moved row takes the cells of the row above, and the row above takes the moved
          // row's cells, a plain swap of two grid rows.
          if (nMoveRowIndex == nRowIndex)
          {
           //Cell content of moved element is set to upper one
            NewCells[nRowIndex][nColumnIndex]    = OldCells[nRowIndex - 1][nColumnIndex];
          }
          else
          {
            // Row just above the moved one.
            if (nMoveRowIndex == nRowIndex + 1)
            {
            //Cell content of element before moved is set to moved one
               NewCells[nRowIndex][nColumnIndex] = OldCells[nRowIndex + 1][nColumnIndex];
            }
            else
            {
               //Move doesn't concern any of the other elements
               NewCells[nRowIndex][nColumnIndex] = OldCells[nRowIndex][nColumnIndex];
            }
          }
        }
        //Element down
        else
        {
          // Down: the moved row takes the cells of the row below, and the row below takes the
          // moved row's cells.
          if (nMoveRowIndex == nRowIndex)
          {
           //Cell content of moved element is set to lower one
             NewCells[nRowIndex][nColumnIndex]    = OldCells[nRowIndex + 1][nColumnIndex];
          }
          else
          {
            // Row just below the moved one.
            if (nMoveRowIndex == nRowIndex - 1)
            {
            //Cell content of element after moved is set to moved one
               NewCells[nRowIndex][nColumnIndex] = OldCells[nRowIndex - 1][nColumnIndex];
            }
            else
            {
               //Move doesn't concern any of the other elements
               NewCells[nRowIndex][nColumnIndex] = OldCells[nRowIndex][nColumnIndex];
            }
          }
        }
      }
    }

    //Fetch finding context
    FindingElement Context = ActionTableObj.GetContext();
    //Update context object with new
    //action array and new cell content
    Context.getFindingObj().setActions( aActionContext );
    Context.getFindingObj().setActionCells( NewCells );
    //Update the action table
    ActionTableObj.UpdateTable();

    // The selection follows the moved action to its new row, e.g. row 3 moved up selects row 2.
    int nRowCount = ActionTableObj.getRowCount();
    if (nRowCount != 0) {
      // set sel.
      if (bUp)
        ActionTableObj.setRowSelectionInterval(nMoveRowIndex - 1, nMoveRowIndex - 1);
      else
        ActionTableObj.setRowSelectionInterval(nMoveRowIndex + 1, nMoveRowIndex + 1);
      
      ActionTableObj.setColumnSelectionInterval(nSelectedcolumnIndex, nSelectedcolumnIndex);
    }

  }

  /**
   * Shows an OK/Cancel dialog with a wrapping text area preloaded with the current comment; the
   * text is stored only on OK.
   */
  private void EditComment(Action ActObj)
  {
    int nReturn;
    String szComment  = ActObj.getComment();
    String szNewText;

    final JTextArea AreaComment = new JTextArea(szComment);
    AreaComment.setLineWrap(true);
    AreaComment.setWrapStyleWord(true);

    // The text area sits in a 300 x 100 scroll pane, so long comments scroll instead of growing
    // the dialog.
    final JScrollPane TablePane = new JScrollPane( AreaComment );
    TablePane.getViewport().setPreferredSize( new Dimension(300, 100 ) );
    
    //Keep requesting focus until the text area has it, caret at the end
    new Thread(new Runnable(){
    // Runs while the modal dialog below blocks this thread, polling every 50 ms until the area has
    // focus and placing the caret after the last character.
    public void run() {
      while(!AreaComment.hasFocus()){
        AreaComment.requestFocusInWindow();
        AreaComment.setCaretPosition(AreaComment.getText().length());
        try {
          Thread.sleep(50);
        } catch (InterruptedException e) {}
      }}}).start();

    // Modal and blocking; the focus thread started above keeps running alongside it.
    nReturn  = JOptionPane.showConfirmDialog( ActionTableObj.getParent(),
                                               TablePane,
                                               this.szSelectComment,
                                               JOptionPane.OK_CANCEL_OPTION,
                                               JOptionPane.PLAIN_MESSAGE,
                                               null );
    if( nReturn == JOptionPane.OK_OPTION )
    {
        szNewText = AreaComment.getText();
        ActObj.setComment( szNewText );
    }

  }


  /**
   * Edits urgency, stored in seconds, as months of 30 days plus days. Example: 3888000 s is 45
   * days, shown as 1 month and 15 days. The days spinner wraps into the months spinner.
   */
  private void EditUrgency(Action ActObj)
  {
    int nReturn;
    // Integer division drops any remainder below a whole day, so saving again rounds the value
    // down to full days.
    int nUrgencyAllDays = ActObj.getActionUrgency()/60/60/24;
    int nUrgencyMonths  = nUrgencyAllDays/30;
    // Days lie in 0..29, matching the cycling model's range below.
    int nUrgencyDays    = nUrgencyAllDays%30;

    GridBagLayout MainLayout;
    GridBagConstraints GbConstraints;

    //Instantiate base object
    MainLayout    = new GridBagLayout();
    GbConstraints = new GridBagConstraints();

    JLabel LabelMonth;
    JLabel LabelDays;

    final String szLabelMonth = StandardTexts.GetText( StandardTexts.MONTHS ) + ":";
    final String szLabelDays  = StandardTexts.GetText( StandardTexts.DAYS ) + ":";

    JPanel UrgencySelectPanel;
    UrgencySelectPanel = new JPanel();
    //Set layout
    UrgencySelectPanel.setLayout( MainLayout );

    GbConstraints.gridx        = 0;
    GbConstraints.gridy        = 0;
    GbConstraints.gridwidth    = 1;
    GbConstraints.gridheight   = 1;
    GbConstraints.weightx      = 0d;
    GbConstraints.weighty      = 0d;
    GbConstraints.insets.top    = 12;
    GbConstraints.insets.left   = 12;
    GbConstraints.insets.bottom = 12;
    GbConstraints.insets.right  = 3;
    GbConstraints.fill         = GridBagConstraints.NONE;
    GbConstraints.anchor       = GridBagConstraints.WEST;
    LabelMonth  = new JLabel( );
    LabelMonth.setHorizontalAlignment( JLabel.LEFT );
    LabelMonth.setText( szLabelMonth );
    MainLayout.addLayoutComponent(  LabelMonth, GbConstraints );
    UrgencySelectPanel.add(  LabelMonth );

    GbConstraints.gridx        = 1;
    GbConstraints.gridy        = 0;
    GbConstraints.gridwidth    = 1;
    GbConstraints.gridheight   = 1;
    GbConstraints.weightx      = 0d;
    GbConstraints.weighty      = 0d;
    GbConstraints.insets.top    = 12;
    GbConstraints.insets.left   = 3;
    GbConstraints.insets.bottom = 12;
    GbConstraints.insets.right  = 6;
    GbConstraints.fill         = GridBagConstraints.HORIZONTAL;
    GbConstraints.anchor       = GridBagConstraints.WEST;
    // Months are limited to 0..99; an initial value outside this range is not clamped here.
    SpinnerModel SpinModelMonths = new SpinnerNumberModel(nUrgencyMonths, 0 ,99, 1 );
    JSpinner SpinnerMonths = new JSpinner( SpinModelMonths );
    MainLayout.addLayoutComponent( SpinnerMonths, GbConstraints );
    UrgencySelectPanel.add( SpinnerMonths );

    GbConstraints.gridx        = 2;
    GbConstraints.gridy        = 0;
    GbConstraints.gridwidth    = 1;
    GbConstraints.gridheight   = 1;
    GbConstraints.weightx      = 0d;
    GbConstraints.weighty      = 0d;
    GbConstraints.insets.top    = 12;
    GbConstraints.insets.left   = 6;
    GbConstraints.insets.bottom = 12;
    GbConstraints.insets.right  = 3;
    GbConstraints.fill         = GridBagConstraints.NONE;
    GbConstraints.anchor       = GridBagConstraints.WEST;
    LabelDays  = new JLabel( );
    LabelDays.setHorizontalAlignment( JLabel.LEFT );
    LabelDays.setText( szLabelDays );
    MainLayout.addLayoutComponent(  LabelDays, GbConstraints );
    UrgencySelectPanel.add(  LabelDays );

    GbConstraints.gridx        = 3;
    GbConstraints.gridy        = 0;
    GbConstraints.gridwidth    = 1;
    GbConstraints.gridheight   = 1;
    GbConstraints.weightx      = 0d;
    GbConstraints.weighty      = 0d;
    GbConstraints.insets.top    = 12;
    GbConstraints.insets.left   = 3;
    GbConstraints.insets.bottom = 12;
    GbConstraints.insets.right  = 12;
    GbConstraints.fill         = GridBagConstraints.HORIZONTAL;
    GbConstraints.anchor       = GridBagConstraints.WEST;
    // The days spinner cycles 0..29 and carries into months, e.g. stepping up from 1 month 29 days
    // gives 2 months 0 days.
    CyclingNumberModel SpinModelDays = new CyclingNumberModel(nUrgencyDays, 0 ,29, 1 );
    SpinModelDays.setLinkedModel(SpinModelMonths);
    JSpinner SpinnerDays= new JSpinner( SpinModelDays );
    MainLayout.addLayoutComponent( SpinnerDays, GbConstraints );
    UrgencySelectPanel.add( SpinnerDays );

    // The urgency is only stored on OK; Cancel or closing leaves it unchanged.
    nReturn  = JOptionPane.showConfirmDialog( ActionTableObj.getParent(),
                                               UrgencySelectPanel,
                                               this.szSelectUrgency,
                                               JOptionPane.OK_CANCEL_OPTION,
                                               JOptionPane.PLAIN_MESSAGE,
                                               null );
    if( nReturn == JOptionPane.OK_OPTION )
    {
       nUrgencyMonths = ((Integer)SpinnerMonths.getValue()).intValue();
       nUrgencyDays   = ((Integer)SpinnerDays.getValue()).intValue();
       // Example: 2 months and 5 days gives 65 days, stored as 65 * 86400 = 5616000 seconds. The
       // largest input, 99 months and 29 days, is 2999 days or 259113600 seconds, which fits in an
       // int.
       nUrgencyAllDays = nUrgencyMonths * 30 + nUrgencyDays;
       //Urgency is stored in seconds
       ActObj.setActionUrgency( nUrgencyAllDays * 60 * 60 * 24 );
    }

  }

  /**
   * Lets the user choose between three states. State 0 is offered as opened, 2 as in progress and
   * 1 as closed. Choosing closed also stamps the closing time.
   */
  private void EditStatus(Action ActObj)
  {
    int nActionState  = ActObj.getActionState();

    // Choice texts in a fixed order that maps back to states 0, 2 and 1 below; the mapping
    // compares the returned text against this array.
    final String []STATUS             = { StandardTexts.GetText( StandardTexts.OPENED ),
                                          StandardTexts.GetText( StandardTexts.IN_PROGRESS ),
                                          StandardTexts.GetText( StandardTexts.CLOSED )};

    String szStatusDefault = StandardTexts.GetText( StandardTexts.OPENED );

    // Only open (0) and in-progress (2) actions show the choice dialog; a closed action (1) or any
    // other value passes through without a dialog or a change.
    switch( nActionState )
    {
      case 0:
      case 2:
           if( nActionState == 0 )
           {
              szStatusDefault =  STATUS[0];
           }
           else
           {
           //Restricted
              szStatusDefault =  STATUS[1];
           }
           // Modal choice list, preselected with the action's current state.
           String szSelectedStatus  = (String)JOptionPane.showInputDialog( ActionTableObj.getParent(),
                                                 szStatusSelectQuestion,
                                                 StandardTexts.GetText( StandardTexts.INPUT ),
                                                 JOptionPane.QUESTION_MESSAGE,
                                                 null,
                                                 STATUS,
                                                 szStatusDefault );
          // A null result means the dialog was cancelled, and the state stays as it was.
          if( szSelectedStatus != null )
          {
            if( szSelectedStatus.equals( STATUS[0] ) )
            {
              ActObj.setActionState( 0 );
            }
            else if( szSelectedStatus.equals( STATUS[1] ) )
            {
              ActObj.setActionState( 2 );
            }
            else
            {
              // Closing records the closed date in seconds since the epoch, narrowed to int like
              // the reporting date in Add.
              ActObj.setActionState( 1 );
              ActObj.setClosedDate( (int)(System.currentTimeMillis()/1000));
            }
          }
           break;
       case 1:
           szStatusDefault =  STATUS[2];
           break;
       default:
           break;
    }
  }

  /**
   * Opens the correction code dialog for one action and stores the code only when the dialog
   * returns its confirm result.
   */
  private void EditCorrectionCode( Action ActObj )
  {
    String szCorrectionCode = ActObj.getCorrectionCode();
    CodeDetailsDialog EditCodeDlg =
         new CodeDetailsDialog( this.parent, FindingDefinitionHandler.DefinitionType.CORRECTION_CODE, false );

    // The dialog is placed at the top-left screen corner of the table's parent container.
    Point LocationOnScreen = ActionTableObj.getParent().getLocationOnScreen();
    EditCodeDlg.setLocation( LocationOnScreen.x, LocationOnScreen.y );

    // A null or empty code leaves the dialog without a preset value.
    if( szCorrectionCode != null && !szCorrectionCode.equals( "" )  )
    {
      EditCodeDlg.setCode( szCorrectionCode );
    }

    int nButtonPressed = EditCodeDlg.ShowDialog();

    if( nButtonPressed == BasicDialog.CONFIRM_BUTTON_PRESSED )
    {
      ActObj.setCorrectionCode( EditCodeDlg.getCode() );
    }

  }
  /**
   * Same flow as EditCorrectionCode for the finding's diagnostic code, writing back into the
   * finding object on confirm.
   */
  private void EditDiagnosticCode()
  {
    String szDiagnosticCode = FindingTableObj.GetContext().getFindingObj().getDiagnosticCode();
    CodeDetailsDialog EditCodeDlg =
         new CodeDetailsDialog( this.parent, FindingDefinitionHandler.DefinitionType.DIAGNOSTIC_CODE, false );

    Point LocationOnScreen = FindingTableObj.getParent().getLocationOnScreen();
    EditCodeDlg.setLocation( LocationOnScreen.x, LocationOnScreen.y );

    if( szDiagnosticCode != null && !szDiagnosticCode.equals( "" )  )
    {
      EditCodeDlg.setCode( szDiagnosticCode );
    }

    int nButtonPressed = EditCodeDlg.ShowDialog();

    if( nButtonPressed == BasicDialog.CONFIRM_BUTTON_PRESSED )
    {
      FindingTableObj.GetContext().getFindingObj().setDiagnosticCode( EditCodeDlg.getCode() );
    }
  }

  /**
   * Same flow for the finding's defect code.
   */
  private void EditDefectCode()
  {
    String szDefectCode = FindingTableObj.GetContext().getFindingObj().getDefectCode();
    CodeDetailsDialog EditCodeDlg =
         new CodeDetailsDialog( this.parent, FindingDefinitionHandler.DefinitionType.DEFECT_CODE, false );

    Point LocationOnScreen = FindingTableObj.getParent().getLocationOnScreen();
    // Placed 300 pixels to the right of the diagnostic code dialog's position.
    EditCodeDlg.setLocation( LocationOnScreen.x+300, LocationOnScreen.y );
    if( szDefectCode != null && !szDefectCode.equals( "" )  )
    {
      EditCodeDlg.setCode( szDefectCode );
    }

    int nButtonPressed = EditCodeDlg.ShowDialog();

    if( nButtonPressed == BasicDialog.CONFIRM_BUTTON_PRESSED )
    {
      FindingTableObj.GetContext().getFindingObj().setDefectCode( EditCodeDlg.getCode() );
    }
  }

  /**
   * Walks up the container chain to the first JFrame ancestor. If none is found, it returns a new
   * JFrame, which is not a ReportFrame, so editCellAt skips the modified flag.
   */
  private Container getParentFrame() {
    Container parent = this.getParent();     
  
    while (parent != null)
    {
      // The step up comes before the check, so the panel's direct parent is never tested itself.
      parent = parent.getParent();
         
      if (parent instanceof JFrame)
      {
        break;
      }
    }

    if (parent == null)
    {
      parent = new JFrame();
    }
    return parent;  
  }

  /**
   * Opens the font dialog for one cell and applies the confirmed properties. With anSelected null,
   * only that cell changes. Otherwise font, foreground, alignment and background go to every
   * selected cell, but the text never does. bHideContent and bHideBGColor hide the text and
   * background fields in the dialog.
   */
  private void editCellAt(JTable table, int nRow, int nColumn, 
                          boolean bHideContent, boolean bHideBGColor, int[][] anSelected){
    Object cell = table.getValueAt(nRow, nColumn);
    // The cell's current width and height are passed to the dialog, whose own size fields are
    // hidden below.
    int nColumnWidth = table.getColumnModel().getColumn(nColumn).getWidth();
    int nRowHeight   = table.getRowHeight(nRow);
    // Only CellData cells holding an AlignedLabel or AlignedArea can be formatted; other contents
    // return without opening a dialog.
    if (cell instanceof CellData)
    {
      PointAlignedComponent alignedContent = null;
      Font      cellFont        = null;
      Color     cellFGColor     = null;
      Color     cellBGColor     = null;
      String    szCellText      = null;
      Object    cellContent     = ((CellData) cell).getObject();
      if (cellContent instanceof AlignedLabel)
      {
        alignedContent = (AlignedLabel)cellContent;
        cellFont  = ((AlignedLabel)cellContent).getFont();
        cellFGColor = ((AlignedLabel)cellContent).getForeground();
        cellBGColor = ((AlignedLabel)cellContent).getBackground();
        szCellText = ((AlignedLabel)cellContent).getText();
      }
      else if (cellContent instanceof AlignedArea)
      {
        alignedContent = (AlignedArea)cellContent;
        cellFont  = ((AlignedArea)cellContent).getFont();
        cellFGColor = ((AlignedArea)cellContent).getForeground();
        cellBGColor = ((AlignedArea)cellContent).getBackground();
        szCellText = ((AlignedArea)cellContent).getText();
      }
      else{
        return;
      }

      // The dialog opens with the anchor cell's current font, text, colours and alignment.
      FontDialog editingDlg =
        new FontDialog(this.parent,
                       cellFont,
                       szCellText,
                       cellFGColor,
                       cellBGColor,
                       alignedContent.GetAlignment(),
                       nColumnWidth,
                       nRowHeight);
      editingDlg.SetTextFieldVisible(true);
      editingDlg.SetBackgroundColorVisible(true);
      editingDlg.SetHorizontalAlignmentVisible(true);
      editingDlg.SetCellHeightVisible(false);
      editingDlg.SetCellWidthVisible(false);
      editingDlg.setTitle(szCellPropsDlgTitle);
      // Text and background fields are hidden per call: data rows hide their text, and status
      // cells hide their background.
      editingDlg.GetFontPanel().SetContentTextFieldVisible(!bHideContent);
      editingDlg.GetFontPanel().SetBackgroundColorVisible(!bHideBGColor);
      editingDlg.pack();
      // Any result other than confirm leaves every cell unchanged.
      int nButtonPressed = editingDlg.ShowDialog();
      if (BasicDialog.CONFIRM_BUTTON_PRESSED != nButtonPressed)
      {
        return;
      }

      FontPropertiesPanel fontPanel = editingDlg.GetFontPanel();
      // All five properties are compared; when none differs from the anchor cell, nothing is
      // applied and the report is not marked modified.
      boolean bModified = !cellFont.equals(fontPanel.GetFont());
      bModified        |= !szCellText.equals(fontPanel.GetTextContent());
      bModified        |= !cellFGColor.equals(fontPanel.GetForegroundColor());
      bModified        |= !cellBGColor.equals(fontPanel.GetBackgroundColor());
      bModified        |= alignedContent.GetAlignment() != fontPanel.GetHorizontalAlignment();

      if (!bModified)
      {
        return;
      }

      // Single-cell path: text and background are written only when their fields were shown in the
      // dialog.
      if(anSelected == null)
      {
        alignedContent.SetFont(fontPanel.GetFont());
        alignedContent.SetForeground(fontPanel.GetForegroundColor());
        alignedContent.SetAlignment(fontPanel.GetHorizontalAlignment());

        if(!bHideContent)
        {
          alignedContent.SetText(fontPanel.GetTextContent());
        }

        if(!bHideBGColor)
        {
          alignedContent.SetBackground(fontPanel.GetBackgroundColor());
        }
      }
      else {

        // anSelected[0] holds row indices and anSelected[1] column indices; every row-column pair
        // in them is updated.
        int[] nRows = anSelected[0];
        int[] nCols = anSelected[1];

        // Cells whose content is not an AlignedLabel or AlignedArea are skipped.
        for (int nColCounter = 0; nColCounter < nCols.length; nColCounter++) {
          for (int nRowCounter = 0; nRowCounter < nRows.length; nRowCounter++) {
            cell = table.getValueAt(nRows[nRowCounter], nCols[nColCounter]);
            if (cell instanceof CellData) {
              cellContent = ((CellData) cell).getObject();
              if (cellContent instanceof AlignedLabel) {
                alignedContent = (AlignedLabel) cellContent;
              }
              else if (cellContent instanceof AlignedArea) {
                alignedContent = (AlignedArea) cellContent;
              }
              else {
                continue;
              }

              alignedContent.SetFont(fontPanel.GetFont());
              alignedContent.SetForeground(fontPanel.GetForegroundColor());
              alignedContent.SetAlignment(fontPanel.GetHorizontalAlignment());
              // In the action table, status cells keep their background; all other cells take the
              // chosen one.
              boolean skipBG = !(table instanceof ActionTable) ?
                  false : 
                  ((ActionTable)table).isStatusField(nRows[nRowCounter], nCols[nColCounter]);
               
              if(!skipBG)
              {
                alignedContent.SetBackground(fontPanel.GetBackgroundColor());
              }
            }
          }
        }
      }

      // The enclosing ReportFrame, when there is one, is flagged as modified.
      Container frame = getParentFrame();
      if (frame instanceof ReportFrame)
      {
        ReportFrame reportFrame = (ReportFrame) frame;
        reportFrame.SetModifiedFlag(true);
      }

      // Only the anchor cell is reported as updated to the table model.
      AbstractTableModel tableModel = (AbstractTableModel) table.getModel();
      tableModel.fireTableCellUpdated(nRow, nColumn);
    }
  }

  /**
   * Opens formatting for a cell chosen either by a popup point or, with a null location, by the
   * current selection. For a multi-cell selection it also passes all selected rows and columns.
   */
  private void editCellView(JTable table, Point location) {

    if (table == null) {
      return;
    }

    int[] anSelectedRows = table.getSelectedRows();
    int[] anSelectedColumns = table.getSelectedColumns();
    int[][] anSelected = null;
    

    // The row and column arrays are only passed on for a multi-cell selection; for a single cell
    // editCellAt takes its single-cell path.
    if (isMultiSelected(table)) {
        anSelected = new int[2][];
        anSelected[0] = anSelectedRows;
        anSelected[1] = anSelectedColumns;
      
    }
    
    // Starts true only for the action table and is then narrowed to whether the chosen cell is its
    // status field.
    boolean bIsStatusField = (table instanceof ActionTable);
    int nRow = -1;
    int nCol = -1;
    
    // A popup point takes precedence over the selection when both exist.
    if (location != null){
        nRow = table.rowAtPoint(location);          
        nCol = table.columnAtPoint(location);
        bIsStatusField   = bIsStatusField ?                           
                           ((ActionTable)table).isStatusField(nRow, nCol) :
                            false;
    }
    else if(isCellSelected(table))
    {
        nRow = table.getSelectedRow();   
        nCol = table.getSelectedColumn();
        bIsStatusField    = bIsStatusField ?                           
                            ((ActionTable)table).isStatusField(nRow, nCol) :
                            false;
    }

    // Nothing opens when neither a point nor a selection gives a valid cell.
    if(nRow >= 0 && nCol >= 0)
    {
      // Header row 0 may have its text edited; data rows only get formatting.
      boolean bHideContent = nRow > 0;

      editCellAt(table, nRow, nCol, bHideContent, bIsStatusField, anSelected);
    }
  }

  /**
   * Reports whether more than one cell is selected. With at least one row and one column, the sum
   * exceeds 2 only if one dimension has two or more. Example: 1 row + 1 column = 2 gives false; 1
   * row + 2 columns = 3 gives true.
   */
  private boolean isMultiSelected(JTable table) {
    boolean bMultiSelected = false;
    int[] anSelectedRows = table.getSelectedRows();
    int[] anSelectedColumns = table.getSelectedColumns();
    if (anSelectedRows != null && anSelectedColumns != null 
        && anSelectedRows.length > 0 && anSelectedColumns.length > 0){
      // Selection is always rectangular  
      int nSelectionCount = anSelectedColumns.length + anSelectedRows.length;
      if (nSelectionCount > 2){
        bMultiSelected = true;
      }
    }        
    
    return bMultiSelected;
  }

  /**
   * True when at least one row and one column are selected, whether that is one cell or many.
   */
  private boolean isCellSelected(JTable table) {
    boolean bCellSelected = false;
    int[] anFindingSelectedRows = table.getSelectedRows();
    int[] anFindingSelectedColumns = table.getSelectedColumns();
    if (anFindingSelectedRows != null && anFindingSelectedColumns != null
        && anFindingSelectedRows.length > 0 && anFindingSelectedColumns.length > 0) {
      bCellSelected = true;
    }

    return bCellSelected;
  }

  /**
   * Replaces the table's selection with the single cell under the given point, clearing row and
   * column selections first so no earlier range survives.
   */
  private void setCellSelected(JTable table, Point location){
        int nRow     = table.rowAtPoint(location);                                                
        int nCol     = table.columnAtPoint(location);         
        ListSelectionModel rowSelectionModel = table.getSelectionModel();
        ListSelectionModel colSelectionModel = table.getColumnModel().getSelectionModel();
        // Each change fires valueChanged, so the button states follow the new cell.
        rowSelectionModel.clearSelection();
        colSelectionModel.clearSelection();
        rowSelectionModel.setSelectionInterval(nRow, nRow);
        colSelectionModel.setSelectionInterval(nCol, nCol);

  }
}
