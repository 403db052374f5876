/*
 * Shared renderer for a replication result table. ElementResult rows show type, name, action and
 * error code on a background chosen by the error code range, and String rows show a slave alias as
 * a white-on-black header row. GetInstance creates the one instance lazily. Because that component
 * is reused for every cell, each call sets text, colours, opacity and font again.
 */
package pritenix.webomt.client.gui.dialogs.view;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import pritenix.webomt.dao.tools.replication.ElementResult;

public class ReplicationResultTableCellRenderer extends DefaultTableCellRenderer {

	public static ReplicationResultTableCellRenderer GetInstance()
	{
		if(replicationResultRenderer == null)
			replicationResultRenderer = new ReplicationResultTableCellRenderer();

		return replicationResultRenderer;
	}

	public Component getTableCellRendererComponent(JTable CurTable, Object ObjValue, boolean bIsSelected, boolean bHasFocus, int nRow, int nColumn)
	{
		if (ObjValue instanceof ElementResult)
		{
			ElementResult result = (ElementResult) ObjValue;

			// einzelnes Element
			switch(nColumn) {
				case 0 : // Type
					setText(((ElementResult) ObjValue).getElementType().toString());
					break;
				case 1 : // Name
					setText(result.getElementName());
					break;
				case 2 : // Action
					setText(result.getAction().toString());
					break;
				case 3 : // Error Code
					setText(String.valueOf(result.getErrorCode()));
					break;
			}
			
			// Ranges: above 0 is green, 0 down to -2149999 red, -2150000 down to -2159999 yellow,
			// anything lower blue. For example -2150005 is yellow and -3000000 blue.
			if(result.getErrorCode() > 0) {
				setBackground(GREEN_COLOR);
			} else if(result.getErrorCode() <= 0 && result.getErrorCode() >= -2149999) {
				setBackground(RED_COLOR);
			} else if(result.getErrorCode() <= -2150000 && result.getErrorCode() >= -2159999) {
				setBackground(YELLOW_COLOR);
			} else {
				setBackground(UNKNOWN_COLOR);
			}
			
			setForeground(Color.BLACK);
			
		} 
		else if(ObjValue instanceof String)
		{
			String slaveAlias = (String) ObjValue;
			
			// Slavename
			switch(nColumn) {
				case 0 : // Type
					setText("SLAVE");
					setBackground(Color.BLACK);
					break;
				case 1 : // Name
					setText(slaveAlias);
					setBackground(Color.BLACK);
					break;
				case 2 : // Action
					setText("");
					setBackground(Color.BLACK);
					break;
				case 3 : // Error Code
					setText("");
					setBackground(Color.BLACK);
					break;
			}
			
			setForeground(Color.WHITE);
		}

		setOpaque(true);		

		setFont(BoldFont);

		return this;
	}


	/**
	 * Plain 11-point Arial.
	 */
	private static Font BoldFont =  new Font("Arial",Font.PLAIN, 11);
	private static final java.awt.Color GREEN_COLOR = new java.awt.Color(128,255,0);
	private static final java.awt.Color YELLOW_COLOR = new java.awt.Color(255,255,0);
	private static final java.awt.Color RED_COLOR = new java.awt.Color(225,0,0);
	private static final java.awt.Color UNKNOWN_COLOR = new java.awt.Color(23,139,202);
	private static ReplicationResultTableCellRenderer replicationResultRenderer = null;
}
