/*
 * Serves a fixed, read-only grid of report values to a JTable, backed by a column-name array and a
 * two-dimensional row array. The constructors choose the sources: no arguments uses the built-in
 * escalator sample of seven columns and five rows, one argument pairs custom names with that
 * sample data, and two arguments uses both arrays as given. Counts and values are read straight
 * from the arrays, so the column count follows the names and the row count follows the data.
 */
package pritenix.print.table;

import javax.swing.table.AbstractTableModel;

public class DbReportTableModel extends AbstractTableModel
{
//---------------------------------------------------------------------------
// Private Attribute, die nach aussen nicht sichtbar sind.
//---------------------------------------------------------------------------
private  String   			aszColumnNames[];
/**
 * Indexed as aData[row][column]; every row must hold at least as many entries as there are column
 * names, or getValueAt throws.
 */
private  Object   			aData[][];

/**
 * The embedded line breaks let a multi-line header renderer show each of the last two headers on
 * two lines.
 */
private final String 		aszDefaultColumnNames[] = {"Line",
                           			                   "Station",
                                                       "Escalator Nr.",
	                                                   "Replaced",
			                                           "Refurbishment",
                                                       "MOM.O.S. \n[number]",
													   "MOM.O.S. \n[hours]"};

/**
 * Sample rows, one per escalator: line, station and escalator label, then four Integer counts
 * matching the last four column names.
 */
private final Object 		aDefaultData[][] = {{"Victoria",
			                                	     "Seven Sisters",
                                                     "Escalator 1",new Integer(0), new Integer(0), new Integer(5), new Integer(12)},
			                                	     {"Victoria","Walthamstow Central","Escalator 2",
                                                     new Integer(0), new Integer(0), new Integer(0), new Integer(0)},
			                                	     {"Victoria","Seven Sisters Station","Escalator 4",
                                                     new Integer(0), new Integer(0), new Integer(0), new Integer(0)},
			                                	     {"Bakerloo","Piccadilly Circus","Escalator 1",
                                                     new Integer(0), new Integer(3), new Integer(2), new Integer(3)},
			                                	     {"Central","Bond Street","Escalator 1",
                                                     new Integer(0), new Integer(0), new Integer(1), new Integer(1)}
                                                    };
//---------------------------------------------------------------------------
// programmer-defined constructor 
//---------------------------------------------------------------------------
public DbReportTableModel ()
{
   // Field initialisers run before the constructor body, so the default arrays are already filled
   // when Init copies their references.
   Init();
}
//---------------------------------------------------------------------------
public DbReportTableModel (String aszColumnNames[])
//---------------------------------------------------------------------------
{
   if (aszColumnNames == null)
   {
      throw new NullPointerException("header is null!");
   }
   this.aszColumnNames = aszColumnNames;
   // Only the names are custom here, so more than seven names would index past the end of the
   // seven-value sample rows.
   aData = aDefaultData;
} 
//---------------------------------------------------------------------------
// Class constructor with a String array for the header and an Object
// array for the data
//---------------------------------------------------------------------------
public DbReportTableModel (String aszColumnNames[], Object aData[][])
//---------------------------------------------------------------------------
{
   if (aszColumnNames == null)
   {
      throw new NullPointerException("header is null!");
   }
   if (aData == null)
   {
      throw new NullPointerException("data is null!");
   }
   // Both arrays are kept by reference, so later changes the caller makes to them show through
   // this model without any change event being fired.
   this.aszColumnNames = aszColumnNames;
   this.aData = aData;
}
//---------------------------------------------------------------------------
// Other required methods
//---------------------------------------------------------------------------
public int getColumnCount() 
{ 
   return aszColumnNames.length; 
}
//---------------------------------------------------------------------------
public int getRowCount()
{
   return aData.length; 
}
//---------------------------------------------------------------------------
public String getColumnName(int nColumn)
{
   return aszColumnNames[nColumn]; 
}
//---------------------------------------------------------------------------
public Object getValueAt(int nRow, int nColumn)
{
   // There is no bounds check, so an index outside the arrays throws
   // ArrayIndexOutOfBoundsException; isCellEditable is inherited from AbstractTableModel, so cells
   // stay read-only.
   return aData[nRow][nColumn]; 
}
//---------------------------------------------------------------------------
// sets default data to be used by class
//---------------------------------------------------------------------------
private void Init()
{
   aData = aDefaultData;
   aszColumnNames = aszDefaultColumnNames;
}
}
