/*
 * Renders each cell of the project table from the row's ProjectGeneral object, with the column
 * index choosing what to show: one text field for columns 0 to 3, a finished or unfinished icon
 * for column 4, and blank for any other column. GetInstance lazily creates one static renderer and
 * hands it out. Because that component is reused for every cell, each branch resets the icon, text
 * and alignment before the shared font and background are applied.
 */
package pritenix.project;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/////////////////////////////////////////////////////////////////////////////
//
// EXPLANATION:
// This a special cellrenderer class used for the project table.
//
/////////////////////////////////////////////////////////////////////////////

public class ProjectTableCellRenderer extends DefaultTableCellRenderer  {

//-------CLASS VARIABLES ----------------------------------------------------

	private static Font BoldFont=new Font( "SansSerif", Font.PLAIN, 11);
	
	/**
	 * Background for selected rows, used in place of the table's own selection color.
	 */
	private static final Color SelectionCol = new Color(200, 220, 255);

	private static ProjectTableCellRenderer MyTableRenderer=null;

//----------PUBLIC METHODS------------------------------------------------

	//--------------------------------------
	/**
	 * Constructor
	 */
	public ProjectTableCellRenderer()
	{
		// nothing to do
	}

	//--------------------------------------
	public static ProjectTableCellRenderer GetInstance()
	{
		if ( MyTableRenderer == null  )
		{
			MyTableRenderer = new ProjectTableCellRenderer();
		}

		return MyTableRenderer;
	}
	
	//--------------------------------------
	/**
	 * Configures the renderer for a cell of the project table.
	 *
	 * @param CurTable
	 * @param ObjValue the project of the row
	 * @param bIsSelected
	 * @param bHasFocus
	 * @param nRow
	 * @param nColumn
	 * @return this renderer
	 **/
	@Override
	public Component getTableCellRendererComponent( JTable CurTable,
			                                        Object ObjValue,
			                                        boolean bIsSelected,
			                                        boolean bHasFocus,
			                                        int nRow,
			                                        int nColumn )
	{
		// Configurate the component (the default cell renderer).
	    switch(nColumn) {
       	// The cell value must be the whole ProjectGeneral of the row, not a single field; every
       	// column casts it, so any other value type throws ClassCastException.
       	case 0:
       		// The icon is cleared because the component is reused; without this, a column-4 icon
       		// would remain on later text cells.
       		setIcon( null );
      		setText( ( (ProjectGeneral) ObjValue).getSzCustomer());
      		this.setHorizontalAlignment(SwingConstants.LEFT);
       		break;
       	case 1:
       		setIcon( null );
      		setText( ( (ProjectGeneral) ObjValue).getSzProject());
      		this.setHorizontalAlignment(SwingConstants.LEFT);
       		break;
       	case 2:
       		setIcon( null );
      		setText( ( (ProjectGeneral) ObjValue).getSzSapNumber());
      		this.setHorizontalAlignment(SwingConstants.LEFT);
       		break;
       	case 3:
       		setIcon( null );
      		setText( ( (ProjectGeneral) ObjValue).getSzKommission());
       		this.setHorizontalAlignment(SwingConstants.LEFT);
       		break;
      		
       	case 4:
       		if(((ProjectGeneral) ObjValue).isFinished()) {
    			URL imgURL = this.getClass().getResource("/project/true.gif");
    			Icon icon = new ImageIcon(imgURL);
    			setIcon( icon );
    		} else {
    			URL imgURL = this.getClass().getResource("/project/false.gif");
    			Icon icon = new ImageIcon(imgURL);
    			setIcon( icon );
    		}

    		// Clearing the text keeps earlier cell text from showing beside the status icon.
    		setText("");
    		this.setHorizontalAlignment(SwingConstants.CENTER);
       		break;
       	default:
       		setIcon( null );
      		setText( "" );
    		this.setHorizontalAlignment(SwingConstants.LEFT);
	    }
	    
	    // Opaque must be set, or the background chosen below would not be painted.
	    this.setOpaque(true);

	    // Every cell gets the shared 11-point plain SansSerif font, overriding the table's font.
	    this.setFont( BoldFont );
	    
		// Only selection changes the background; the focus flag is ignored.
		if (bIsSelected) {
      		this.setBackground( SelectionCol );
		} else {
     		this.setBackground( Color.WHITE );
		}
		return this;
	}

}
