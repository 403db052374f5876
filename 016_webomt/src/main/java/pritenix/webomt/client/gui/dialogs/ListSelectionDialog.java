package pritenix.webomt.client.gui.dialogs;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.DefaultListModel;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Dialog window to select an element of an string list
 *
 */

public class ListSelectionDialog extends BasicDialog
  implements ListSelectionListener
{

  private JLabel ElementLabel;
  private JList ElementList;
  private DefaultListModel ElementListModel;


  /**
   * Creates a dialog to select an element of the given string list
   * @param ParentDialog The parent JDialog
   * @param Elements The string list
   */

  public ListSelectionDialog( JDialog ParentDialog,
                              String[] Elements )
  {
    // ElementListModel is only assigned in AddComponentsToMainPanel, so that method must have run
    // before the elements are added below.
    super( ParentDialog );
    Init();
    // A null array leaves the list empty, so the OK button stays disabled.
    if( Elements != null )
    {
      for( int nElement = 0; nElement < Elements.length; nElement++ )
      {
        ElementListModel.addElement( Elements[ nElement ] );
      }
    }
  }


  /**
   * Handles the selection events. OK button will be enabled when at least one
   * entry is selected.
   */

  public void valueChanged( ListSelectionEvent Event )
  {
    // Keeps OK enabled exactly while at least one entry is selected, so GetSelectedElement returns
    // non-null after confirmation.
    this.GetConfirmButtonInstance().setEnabled( !ElementList.isSelectionEmpty() );
  }


  /**
   * Sets the texts of the dialog
   * @param szTitle The title of the dialog. Null if not to be changed
   * @param szElementLabel The label of the list. Null if not to be changed
   */

  public void SetTexts( String szTitle,
                        String szElementLabel )
  {
    if( szTitle != null ) setTitle( szTitle );
    if( szElementLabel != null ) ElementLabel.setText( szElementLabel );
  }


  /**
   * Returns the selected element from the list
   * @return The selected element. Null if there is no selection
   */

  public String GetSelectedElement()
  {
    // Entries are only the strings added in the constructor. With several entries selected, only
    // the first selected value is returned.
    return ( String ) ElementList.getSelectedValue();
  }


  /**
   * Adds the elements to the main panel of the dialog
   */

  protected void AddComponentsToMainPanel( JPanel MainPanel )
  {
    GridBagLayout MainLayout = new GridBagLayout();
    GridBagConstraints GbConstraints = new GridBagConstraints();

    MainPanel.setLayout( MainLayout );

    GbConstraints.fill = GridBagConstraints.BOTH;
    GbConstraints.gridx = 0;
    GbConstraints.gridy = 0;
    // The label row gets no extra height on resize; the list row below (weighty 1.0) takes all of
    // it.
    GbConstraints.weighty = 0.0;
    GbConstraints.weightx = 1.0;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.insets.top = 12;
    GbConstraints.insets.left = 12;
    // Bottom 6 here plus top 6 on the list gives a 12 pixel gap, matching the 12 pixel outer
    // margins.
    GbConstraints.insets.bottom = 6;
    GbConstraints.insets.right = 12;

    ElementLabel = new JLabel( "Elements:" );
    MainLayout.setConstraints( ElementLabel, GbConstraints );
    MainPanel.add( ElementLabel );

    GbConstraints.gridx = 0;
    GbConstraints.gridy = 1;
    GbConstraints.weighty = 1.0;
    GbConstraints.weightx = 1.0;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.insets.top = 6;
    GbConstraints.insets.left = 12;
    GbConstraints.insets.bottom = 12;
    GbConstraints.insets.right = 12;

    ElementList = new JList();
    ElementListModel = new DefaultListModel();
    ElementList.addListSelectionListener( this );
    ElementList.setModel( ElementListModel );
    ElementList.setSelectionMode( ListSelectionModel.MULTIPLE_INTERVAL_SELECTION );

    JScrollPane SelListPane = new JScrollPane( ElementList );
    SelListPane.setPreferredSize( new Dimension( 220, 50 ) );
    SelListPane.getViewport().setBackground( Color.white );
    MainLayout.setConstraints( SelListPane, GbConstraints );
    MainPanel.add( SelListPane );
  }


  /**
   * Initialises this dialog
   */

  private void Init()
  {
    this.SetHeaderVisible( false );
    this.SetHelpButtonVisible( false );

    this.setResizable( true );

    // The list starts with no selection, so OK starts disabled; valueChanged enables it.
    this.GetConfirmButtonInstance().setEnabled( false );

    // Packs to the components' preferred sizes, including the 220x50 list pane.
    this.pack();
  }
}
