/*
 * Renders a table header cell as a JList with one item per line of the header text, so a value
 * such as "MOM.O.S. \n[number]" shows as the two stacked lines "MOM.O.S. " and "[number]". The
 * constructor gives the list the look-and-feel's header colours and border and centres its items.
 * Each render call refills the list and returns this same instance.
 */
package pritenix.print.table;

import java.awt.Component;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;

public class MultiLineHeaderRenderer extends JList
	                                 implements TableCellRenderer
{
//---------------------------------------------------------------------------
public MultiLineHeaderRenderer()
//---------------------------------------------------------------------------
{
  setOpaque(true);
  setForeground(UIManager.getColor("TableHeader.foreground"));
  setBackground(UIManager.getColor("TableHeader.background"));
  setBorder(UIManager.getBorder("TableHeader.cellBorder"));

  // The list's default item renderer is a JLabel, which this cast relies on to centre each line.
  ListCellRenderer ListRenderer = getCellRenderer();
  ((JLabel)ListRenderer).setHorizontalAlignment(SwingConstants.CENTER);
  setCellRenderer(ListRenderer);
}
//---------------------------------------------------------------------------
public Component getTableCellRendererComponent(JTable  ReportTable,
  		                                       Object  CellValue, 
                                               boolean bIsSelected,
                                               boolean bHasFocus,
                                               int     nRow,
					        				  	   int     nColumn)
//---------------------------------------------------------------------------
{ 
  setFont(ReportTable.getFont());

  // A null value becomes an empty string, which gives an empty list.
  String szStringValue = (CellValue == null) ? "" : CellValue.toString();

  BufferedReader TextStream =
  new BufferedReader(new StringReader(szStringValue));

  Vector LinesOfText = new Vector();

  try
  {
	String szLineOfText = TextStream.readLine();
	// readLine splits at \n, \r or \r\n and drops the terminators, so each item holds exactly one
	// line of text.
	while (szLineOfText != null)
	{
	  LinesOfText.addElement(szLineOfText);
	  szLineOfText = TextStream.readLine();
	}
  } // try
  catch (IOException NullStringException)
  {
	NullStringException.printStackTrace();
  }

  setListData(LinesOfText);

  return(this);
}
}
