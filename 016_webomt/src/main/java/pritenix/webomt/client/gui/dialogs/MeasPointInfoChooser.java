package pritenix.webomt.client.gui.dialogs;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;

import pritenix.tools.language2.LocaleListener;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;

/**
 * Dialog window to select the desired MeasPointInfo
 *
 */

public class MeasPointInfoChooser extends JOptionPane implements MouseListener, ListCellRenderer, LocaleListener
{

  private JList ListMeasValue;
  private JCheckBox[] CheckBoxes;
  private int nSelectedIndex;
  private String szDialogTitle;

  private static final String LANG_RESOURCE = "language/webomt/MeasPointInfoChooserBundle";


  public MeasPointInfoChooser( Component Parent, String[] aszMeasPointInfoNames , String szTile)
  {
	szDialogTitle = szTile;
    if( aszMeasPointInfoNames == null )
    {
      throw new NullPointerException( "MeasPointInfoChooser: The aszMeasPointInfoNames parameter is null" );
    }

    // Rejected because CreateListPane preselects index 0, which needs at least one entry.
    if( aszMeasPointInfoNames.length == 0 )
    {
      throw new NullPointerException( "MeasPointInfoChooser: The aszMeasPointInfoNames parameter length is 0" );
    }

    this.Init( aszMeasPointInfoNames );
    // Must run before the dialog is shown: it fills szDialogTitle from the bundle when no title
    // was passed.
    this.InitLanguage( Locale.getDefault() );
    
    
    this.setLocation( Parent.getLocation().x + 50, Parent.getLocation().y + 50 );
    // Blocks until the user closes the dialog. -1 is PLAIN_MESSAGE, so no icon is shown. On OK,
    // nSelectedIndex keeps the last clicked entry, or 0 from the preselection.
    int nResult = showConfirmDialog( Parent, this.CreateListPane(),szDialogTitle, OK_CANCEL_OPTION, -1 );
    if( nResult == CANCEL_OPTION )
    {
      this.nSelectedIndex = -1;
    }
    if( nResult == CLOSED_OPTION )
    {
      this.nSelectedIndex = -1;
    }
  }


  public MeasPointInfoChooser( Component Parent, String[] aszMeasPointInfoNames )
  {
    this( Parent, aszMeasPointInfoNames, null);
  }


  /**
   * Sets the checkbox at the location where the user clicked
   * @param MouseEvt The event.
   */

  public void mouseClicked( MouseEvent MouseEvt )
  {
    // Clears the previous checkbox first, so at most one stays checked. Only the two affected
    // cells are repainted.
    int nIndex = this.GetSelectedIndex();
    this.SetSelectedValue( nIndex, false );
    Rectangle Rect = ListMeasValue.getCellBounds( nIndex, nIndex );
    ListMeasValue.repaint( Rect );

    // A click below the last row maps to the nearest (last) entry.
    nIndex = ListMeasValue.locationToIndex( MouseEvt.getPoint() );
    this.SetSelectedValue( nIndex, true );
    Rect = ListMeasValue.getCellBounds( nIndex, nIndex );
    ListMeasValue.repaint( Rect );
  }


  /**
   * Nothing to do
   * @param MouseEvt The event.
   */

  public void mouseEntered( MouseEvent MouseEvt )
  {
  }


  /**
   * Nothing to do
   * @param MouseEvt The event.
   */

  public void mouseExited( MouseEvent MouseEvt )
  {
  }


  /**
   * Nothing to do
   * @param MouseEvt The event.
   */

  public void mousePressed( MouseEvent MouseEvt )
  {
  }


  /**
   * Nothing to do
   * @param MouseEvt The event.
   */

  public void mouseReleased( MouseEvent MouseEvt )
  {
  }


  /**
   * Renders the JCheckBox element of JCheckBoxList
   * @param CheckBoxList Displaying JList
   * @param Value Value to display
   * @param nIndex Cell index
   * @param bIsSelected Is the cell selected
   * @param bHasFocus Does the cell have the focus
   * @return Configured JCheckBox element
   */

  public Component getListCellRendererComponent( JList CheckBoxList, Object Value, int nIndex, boolean bIsSelected, boolean bHasFocus )
  {
    // The list items are the JCheckBox objects themselves, so each is returned as its own
    // renderer. bIsSelected is ignored; the check mark alone shows the choice.
    JCheckBox ListBox = ( JCheckBox ) Value;
    ListBox.setEnabled( CheckBoxList.isEnabled() );
    ListBox.setSelected( ( ( JCheckBox ) Value ).isSelected() );
    ListBox.setFont( CheckBoxList.getFont() );
    ListBox.setText( ( ( JCheckBox ) Value ).getText() );
    return ListBox;
  }


  /**
   * Changes the language
   * @param NewLocale New language locale
   */

  public void LocaleHasChanged( Locale NewLocale )
  {
    // A null locale is ignored and the current texts stay.
    if( NewLocale != null )
    {
      this.InitLanguage( NewLocale );
    }
  }


  /**
   * Sets the selection
   * @param nIndex Index of the CheckBox
   * @param bSelection Selection flag
   */

  public void SetSelectedValue( int nIndex, boolean bSelection )
  {
    // nIndex must be between 0 and length-1. The index is recorded even when bSelection is false.
    CheckBoxes[ nIndex ].setSelected( bSelection );
    nSelectedIndex = nIndex;
  }


  /**
   * Returns the selected MeasPoint
   * @return Index of the selected element. -1 if no selection is set
   */

  public int GetSelectedIndex()
  {
    return nSelectedIndex;
  }


  /**
   * Initialises the list and the ocntained elements
   * @param aszMeasPointInfoNames Name array of the MeasPointInfo objects
   */

  private void Init( String[] aszMeasPointInfoNames )
  {
    CheckBoxes = new JCheckBox[ aszMeasPointInfoNames.length ];
    for( int nIndex = 0; nIndex < CheckBoxes.length; nIndex++ )
      CheckBoxes[ nIndex ] = new JCheckBox( aszMeasPointInfoNames[ nIndex ] );
  }


  /**
   * Initialises the texts in the selected Locale
   * @param LangLocale The Loacle of the language
   */

  private void InitLanguage( Locale LangLocale )
  {
    this.setLocale( LangLocale );
    ResourceBundle TextBundle = null;
    try
    {
      TextBundle = ResourceBundle.getBundle( LANG_RESOURCE, LangLocale );
    }
    catch(MissingResourceException Exc)
    {
      if( ( Main.MainLogger != null ) && Main.MainLogger.isWarnEnabled() )
      {
        Main.MainLogger.warn( "Missing language file: ", Exc );
      }
    }
    // The title is only filled once. After that, locale changes leave it as is, and a title passed
    // to the constructor is never replaced. TextBundle stays null here if the bundle was missing.
    if(szDialogTitle == null)
    	szDialogTitle = LanguageLoader.GetText( TextBundle, "title", "Choose datasource" );
  }


  /**
   * Creates the scroll pane to display the list
   * @return JScrollPane object
   */

  private JScrollPane CreateListPane()
  {
    ListMeasValue = new JList( CheckBoxes );
    ListMeasValue.setCellRenderer( this );
    ListMeasValue.addMouseListener( this );
    // Shows every entry without scrolling at first.
    ListMeasValue.setVisibleRowCount( CheckBoxes.length );
    ListMeasValue.setBackground( this.getBackground() );

    JScrollPane ListScroller = new JScrollPane( ListMeasValue );
    // Preselects the first entry, so OK without any click yields index 0.
    this.SetSelectedValue( 0, true );
    return ListScroller;
  }
}
