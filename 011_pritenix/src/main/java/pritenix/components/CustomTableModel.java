package pritenix.components;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

public class CustomTableModel extends DefaultTableModel
{
	public CustomTableModel ( )
	{
	   super();
	} // CustomTableModel
	
	
   public CustomTableModel (int nRowCount, int nColumnCount)
	{
	   super(nRowCount, nColumnCount);
	} // CustomTableModel

		   
	public CustomTableModel(Vector ColumnNames, int nRowCount)
	{
	   super(ColumnNames, nRowCount);
	} // CustomTableModel
	
	
	public CustomTableModel(Object[] aColumnNames, int nRowCount)
	{
	   super(aColumnNames, nRowCount);
	} // CustomTableModel
	
	
	public CustomTableModel(Vector Data, Vector ColumnNames)
	{
	   super(Data, ColumnNames);
	} // CustomTableModel
	
	
	public CustomTableModel(Object[][] aData, Object[] aColumnNames)
	{
	   super(aData, aColumnNames);
	} // CustomTableModel

	
	/**
	 * Gets back the class where the values in the column is stored.
    *
	 * @param nColumnIndex Index of column.
	 * @see javax.swing.table.TableModel#getColumnClass(int)
	 */
	public Class getColumnClass ( int nColumnIndex )
	{
	   // The class is taken from the first row only. No rows or a null cell give Object, and later
	   // rows with other types still get the first row's class.
	   Class ReturnClass = Object.class;
		
		if ( this.dataVector.size () > 0 )
		{
		   /*
			 * Take the first row only for detect the class.
			 */
			Vector Vec = ( this.dataVector.elementAt ( 0 ) );
			
			if ( Vec != null )
			{
			   Object ElementAt = Vec.elementAt( nColumnIndex );
				
				if ( ElementAt != null)
				{
				   ReturnClass = ElementAt.getClass( );
				}
			}
		}
		
	   return ( ReturnClass);
	} // getColumnClass

	
	/**
	 *	Test if a cell of the table is editable.
	 *
	 *  @param nRowIndex Index of row.
	 *  @param nColumnIndex Index of column.
	 *  @return <B>true</B> if cell is editable, <BR><B>false</B> if not.
	 */
	public boolean isCellEditable ( int nRowIndex, int nColumnIndex )
	{
		// Editability depends on the column only; the row is ignored. By default no column is
		// editable.
		boolean bEdit = false;
		
		for ( int nColIndex = 0;
				nColIndex < this.anEditColumn.length;
				nColIndex++)
		{
		   if ( nColumnIndex == this.anEditColumn[nColIndex])
			{
			   bEdit = true;
				break;
			}
		}
		
		return ( bEdit );
	} // isCellEditable


	/**
	 * Set a array with the column indexes which can be edited in the table.
	 * 
	 * @param anEditColumnObj Array with indexes of the columns.
	 */
	public void SetEditableColumns ( int [ ] anEditColumnObj )
	{
		// Null keeps the previous setting. The array is kept by reference, so later changes by the
		// caller take effect.
		if ( anEditColumnObj != null )
		{
		   this.anEditColumn = anEditColumnObj;
		}
	} // SetEditableColumns
	
	
	private int [ ] anEditColumn = new int [ 0 ];
} // CustomTableModel
