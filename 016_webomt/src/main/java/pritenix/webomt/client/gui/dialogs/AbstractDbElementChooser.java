package pritenix.webomt.client.gui.dialogs;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.webomt.client.gui.dialogs.view.TableView;

/**
 * Abstract dialog that lists elements in a TableView and returns the user's choice in one of three
 * modes. Subclasses create the table in InitializeTable. A double click on the table acts like
 * pressing the confirm button.
 */
public  abstract class  AbstractDbElementChooser
                         extends      BasicDialog
                         implements    MouseListener {



    /**
     * Only these three values are accepted; SetDialogMode rejects any other value.
     */
    public static final int nMODE_SELECT       = 1;
    public static final int nMODE_OPEN         = 2;
    public static final int nMODE_DELETE       = 3;

    protected   int                     nDialogMode;


        /*
         *  This pane displays the names of the available elements.
         *
         */
    protected   TableView         ElementPane;
    protected   JScrollPane      Pane;

    protected   static   final   String   DEFAULT_OK_BUTTON_TEXT          = "OK";
    protected   static   final   String   DEFAULT_OPEN_BUTTON_TEXT        = "Open";
    protected   static   final   String   DEFAULT_DELETE_BUTTON_TEXT      = "Delete";

    protected                          static         Log          Logger       = LogFactory.getLog("omt");


    private     JTextArea                DescriptionTextArea;

        // Contains an introducing message text
    private     JLabel                      NameLabel;

        // Explains the elements description, which appears next to the label.
    private     JLabel                      DescriptionLabel;




    /*
     *  constructor of AbstractDbElementChooser.
     *
     */
    public AbstractDbElementChooser(JFrame ParentFrame, int   nDlgMode) {


        super(ParentFrame);
        // The mode is checked first, so an illegal mode aborts construction before the dialog is
        // sized or the table is built.
        SetDialogMode(nDlgMode);
        Init();

        // This runs inside the base constructor, so the subclass override executes before the
        // subclass's own field initializers.
        InitializeTable();
        // If a subclass leaves ElementPane null, the dialog still works but double clicks are not
        // handled.
        if( ElementPane != null ) {
            ElementPane.addMouseListener(this);
        }
    }   // constructor of AbstractDbElementChooser




    /*
     *  constructor of AbstractDbElementChooser.
     *
     */
    public AbstractDbElementChooser(JDialog ParentDialog, int   nDlgMode) {


        super(ParentDialog);

        SetDialogMode(nDlgMode);
        Init();
        
        InitializeTable();
        if( ElementPane != null ) {
            ElementPane.addMouseListener(this);
        }
    }   // constructor of AbstractDbElementChooser





    /*
     *  @see java.awt.event.MouseListener#mouseClicked(java.awt.event.MouseEvent)
     *
     *  A double click confirms the dialog.
     *
     */
    public void mouseClicked(MouseEvent MouseEvt) {

        // Only a click count of exactly 2 confirms, so a third rapid click does not fire again.
        // doClick goes through the button model, so while the confirm button is disabled (as Init
        // leaves it) a double click fires no action.
        if( MouseEvt.getClickCount() == 2)
            GetConfirmButtonInstance().doClick();
    } // mouseClicked


    /**
     * The remaining MouseListener methods are intentionally empty; only clicks matter to this
     * dialog.
     */
    public void mouseEntered(MouseEvent MouseEvt) {

    } // mouseEntered


    public void mouseExited(MouseEvent MouseEvt) {


    } // mouseExited


    public void mousePressed(MouseEvent MouseEvt) {


    } // mousePressed


    public void mouseReleased(MouseEvent MouseEvt) {


    } // mouseReleased



    /*
     *  Sets the mode of this chooser. The mode can be eiter MODE_SELECT, MODE_OPEN or MODE_DELETE.
     *
     */
    public void  SetDialogMode(int nMode) {


        // Any other value throws and leaves the previous mode in place.
        switch( nMode ) {
            case nMODE_SELECT:
                nDialogMode  = nMode;
                break;

            case nMODE_OPEN:
                nDialogMode  = nMode;
                break;

            case  nMODE_DELETE:
                nDialogMode  = nMode;
                break;

            default:
                throw new IllegalArgumentException("AbstractDbElementChooser.SetDialogMode: The dialog mode is illegal.");
        }   // switch

    }   // SetDialogMode



    /*
     *  Returns the mode of this chooser. The mode can be eiter MODE_SELECT, MODE_OPEN or MODE_DELETE.
     *
     */
    public int    GetDialogMode() {


        return   nDialogMode;
    }   // GetDialogMode





    /*
     *  Changes the description of the currently selected element.
     *
     */
    public void SetDescription(String szNewDescription) {


        // Null is rejected explicitly; an empty string clears the text area. Line wrapping is
        // re-enabled on every call.
        if( szNewDescription == null )
            throw new NullPointerException("AbstractDbElementChooser.SetDescription(): The description is null.");

        DescriptionTextArea.setLineWrap(true);        
        DescriptionTextArea.setText(szNewDescription);
    }   // SetDescription




    /*
     *  Returns the currently selected element.
     *
     */
    public Object GetSelectedElement() {


        return ElementPane.GetSelectedElement();
    }   // GetSelectedElement





    /*
     *  Returns the currently selected elements. This method is required, if the user
     *  is permitted to choose more than one element from list of server elements.
     *
     */
    public Object[] GetSelectedElements() {


        return  ElementPane.GetSelectedElements();
    }   // GetSelectedElements





    /*
     *  Enables the choice of multiple elements.
     *
     */
    public void SetMultipleSelection() {


        // After this call, GetSelectedElements may return more than one element.
        ElementPane.setSelectionMode(DefaultListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    }   // SetMultipleSelection





    /*
     *  This method is useful, if some method wants to visualize the available data objects
     *  to the user.
     *
     *
     *
     */
     protected          void AddComponentsToMainPanel(JPanel MainPanel) {

        // Grid layout: row 0 holds the name label. Rows 1-2 hold the table, spanning 3 columns.
        // Row 3 holds the description label in column 0, and the text area occupies columns 1-2,
        // rows 3-4. Only the table and the text area have weight 1.0, so they share all extra
        // space.
        GridBagLayout     MasterLayout   = new GridBagLayout();


        MainPanel.setLayout(MasterLayout);

        GridBagConstraints GbConstraints = new GridBagConstraints();

        GbConstraints.fill      = GridBagConstraints.BOTH;
        GbConstraints.anchor    = GridBagConstraints.NORTH;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.insets = new Insets(3,3,3,3);

            // Adds the info label to the first row
        GbConstraints.gridx      = 0;
        // One constraints object is reused for every component. setConstraints stores a copy, so
        // every field must be set again for each component.
        GbConstraints.gridy      = 0;
        GbConstraints.weightx    = 0.0;
        GbConstraints.weighty    = 0.0;
        GbConstraints.gridwidth  = 1;
        GbConstraints.gridheight = 1;

        NameLabel  = new JLabel();
        MasterLayout.setConstraints(NameLabel, GbConstraints);
        MainPanel.add(NameLabel);

            // Adds the table containing all the choosable elements
        GbConstraints.gridx      = 0;
        GbConstraints.gridy      = 1;
        GbConstraints.weightx    = 1.0;
        GbConstraints.weighty    = 1.0;
        GbConstraints.gridwidth  = 3;
        GbConstraints.gridheight = 2;
        
        // The scroll pane wraps ElementPane as it is at this moment. A table assigned to
        // ElementPane later is not shown here.
        Pane  = new JScrollPane(ElementPane);
        Pane.setPreferredSize(new Dimension(100, 150));
        Pane.getViewport().setBackground(Color.white);
        MasterLayout.setConstraints(Pane, GbConstraints);
        MainPanel.add(Pane);

            // Adds the label describing the element description
        GbConstraints.gridx   = 0;
        GbConstraints.gridy   = 3;
        GbConstraints.gridwidth  = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx    = 0.0;
        GbConstraints.weighty    = 0.0;
        DescriptionLabel = new JLabel();
        MasterLayout.setConstraints(DescriptionLabel, GbConstraints);
        MainPanel.add(DescriptionLabel);

            // Adds a text area for visualizing the description of the selected data element
        GbConstraints.gridx    = 1;
        GbConstraints.gridy    = 3;
        GbConstraints.gridwidth  = 2;
        GbConstraints.gridheight = 2;
        GbConstraints.weightx    = 1.0;
        GbConstraints.weighty    = 1.0;
        // 4 rows by 20 columns sets the preferred size of the description area.
        DescriptionTextArea = new JTextArea(4, 20);
        DescriptionTextArea.setBorder(BorderFactory.createEtchedBorder(Color.white, Color.gray));
        DescriptionTextArea.setEditable(false);

        // This local Pane hides the field; the Pane field keeps referring to the table's scroll
        // pane.
        JScrollPane   Pane = new JScrollPane(DescriptionTextArea);
        MasterLayout.setConstraints(Pane, GbConstraints);
        MainPanel.add(Pane);
    } // AddComponentsToMainPanel






    /*
     *  Makes the db objects known to the list
     *
     */
    protected          void AddItemsToList(Object[] Objects) {


        // A null array leaves the elements already shown unchanged.
        if( Objects != null )
            ElementPane.SetElements(Objects);

    } // AddItemsToList




    /*
     *  Sets the text of the description label (one instance is named 'NameLabel'
     *  and other is named 'DescriptionLabel'.
     *
     */
    protected void SetDescriptionLabelText(String szDescriptionLabelText) {


        // DescriptionLabel exists only after AddComponentsToMainPanel has run; before that, this
        // call throws.
        if( szDescriptionLabelText == null )
            throw new NullPointerException("AbstractDbElementChooser.SetDescriptionLabelText: Label text is null.");

        DescriptionLabel.setText(szDescriptionLabelText);
    }   // SetDescriptionLabelText




    /*
     *  Sets the text of the name label (one instance is named 'NameLabel'
     *  and other is named 'DescriptionLabel'.
     *
     */
    protected void SetNameLabelText(String szNameLabelText) {


        // NameLabel exists only after AddComponentsToMainPanel has run; before that, this call
        // throws.
        if( szNameLabelText == null )
            throw new NullPointerException("AbstractDbElementChooser.SetNameLabelText: Label text is null.");

        NameLabel.setText(szNameLabelText);
    }   // SetNameLabelText




    /*
     *  Creates the table containing the available elements.
     *
     */
    abstract protected  void InitializeTable();





    /*
     *                                       P R I V A T E  M E T H O D S
     *
     */



    private void Init() {


        // The dialog has a fixed 400x300 size. The confirm button starts disabled and must be
        // enabled elsewhere before a confirm or double click has any effect.
        setSize(400, 300);
        setResizable(false);
        SetHeaderVisible(false);
        SetConfirmButtonEnabled(false);
    }   // Init

} // class AbstractDbElementChooser
