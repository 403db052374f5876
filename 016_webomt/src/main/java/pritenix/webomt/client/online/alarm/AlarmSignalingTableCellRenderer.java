/*
 * Renders AlarmSignaling rows in a JTable through one shared renderer instance, with the device
 * name in column 0 and the connection state in column 1. The table's selection or normal colors
 * and its font are applied to every cell.
 */
package pritenix.webomt.client.online.alarm;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import pritenix.webomt.client.gui.StandardTexts;

public class AlarmSignalingTableCellRenderer extends DefaultTableCellRenderer {

	public static AlarmSignalingTableCellRenderer GetInstance()
	{
		if(MyTableRenderer == null)
		{
			MyTableRenderer = new AlarmSignalingTableCellRenderer();
		}
		return MyTableRenderer;
	}
	
	public Component getTableCellRendererComponent(
			JTable CurTable, 
			Object ObjValue, 
			boolean bIsSelected,
			boolean bHasFocus,
			int nRow,
			int nColumn)
	{
			
		if(ObjValue instanceof AlarmSignaling)
		{
			AlarmSignaling Settings = (AlarmSignaling)ObjValue;
			String szText = "";
			
			// Other columns set no text, so the reused component keeps whatever text and icon the
			// previous cell left; the same holds for values that are not AlarmSignaling.
			switch(nColumn)
			{
				case 0:
					szText = Settings.getDeviceName();
					// A missing device name falls back to the standard undefined text.
					if(szText == null) szText = StandardTexts.GetText(StandardTexts.UNDEFINED);
					this.setText(szText);
					this.setHorizontalAlignment(LEFT);
					this.setIcon(null);
					break;
				case 1:
					if(Settings.isConnected())
						szText = StandardTexts.GetText(StandardTexts.CONNECTED);
					else
						szText = StandardTexts.GetText(StandardTexts.DISCONNECTED);
					this.setText(szText);
					this.setHorizontalAlignment(LEFT);
					this.setIcon(null);
					break;
			};			
		}
		
		// Colors and font are set again on every call because this one component paints all cells.
		if(bIsSelected)
		{
			super.setForeground(CurTable.getSelectionForeground());
			super.setBackground(CurTable.getSelectionBackground());
		}else
		{
			super.setForeground(CurTable.getForeground());
			super.setBackground(CurTable.getBackground());
		}
		
		super.setFont(CurTable.getFont());
		
		return this;
	}
	
	private static AlarmSignalingTableCellRenderer MyTableRenderer;
}
