/*
 * Shared renderer for route tables, created on the first GetInstance call. Column 0 shows the
 * RouteInfo name and every other column is blank. The background is light blue when selected and
 * white otherwise.
 */
package pritenix.webomt.client.gui.dialogs.view;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import pritenix.webomt.client.gui.ResourceLocations;
import pritenix.webomt.data.route.RouteInfo;

public class RouteTableCellRenderer extends DefaultTableCellRenderer implements ResourceLocations
{

	public static RouteTableCellRenderer GetInstance()
	{
		if(MyTableRenderer == null)
			MyTableRenderer = new RouteTableCellRenderer();

		return MyTableRenderer;
	}

	public Component getTableCellRendererComponent(JTable CurTable, Object ObjValue, boolean bIsSelected, boolean bHasFocus, int nRow, int nColumn)
	{
		switch(nColumn)
		{
			case 0 : // Spalte für Route Name
				setIcon(null);
				// Only column 0 reads the value, which must be a RouteInfo there.
				setText(((RouteInfo) ObjValue).getName());
				setHorizontalAlignment(LEFT);
				break;
				
			default : // Alle anderen Spalten
				setIcon(null);
				setText("");
				setHorizontalAlignment(LEFT);
				break;
		}
		
		setOpaque(true);
		
		setFont(BoldFont);
		
		if(bIsSelected)
			setBackground(SelectionCol);
		else
			setBackground(Color.WHITE);
		
		return this;
	}

	/**
	 * Plain 11-point SansSerif.
	 */
	private static Font BoldFont =  new Font("SansSerif",Font.PLAIN, 11);
	private static final Color SelectionCol = new Color(200, 220, 255);

	private static RouteTableCellRenderer MyTableRenderer = null;
}
