/*
 * Shared renderer for sensor tables: column 0 shows a blank placeholder icon and column 1 shows
 * the SensorInfo name. The private constructor runs on the first GetInstance call and creates the
 * static placeholder icon that column 0 needs.
 */
package pritenix.webomt.client.gui.dialogs.view;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import pritenix.webomt.data.tree.SensorInfo;

public class SensorTableCellRenderer extends DefaultTableCellRenderer
{

	public static SensorTableCellRenderer GetInstance()
	{
		if(tableRenderer == null)
			tableRenderer = new SensorTableCellRenderer();

		return tableRenderer;
	}

	public Component getTableCellRendererComponent(JTable CurTable, Object ObjValue, boolean bIsSelected, boolean bHasFocus, int nRow, int nColumn)
	{
		// Every value must be a SensorInfo, even in column 0 where it is not read.
		SensorInfo sensor = (SensorInfo) ObjValue;

		switch(nColumn)
		{
			
			//Bild
			case 0 :
				// Alignment is not set here, so it stays at whatever an earlier cell left.
				setIcon(placeholderIcon);
				setText("");
				break;

			//Sensorname
			case 1 :
				setHorizontalAlignment(LEFT);
				String szSensorName = sensor.getName();

				// A null, empty or whitespace-only name is shown as "-".
				if(szSensorName == null || szSensorName.trim().equals(""))
					szSensorName = "-";

				setIcon(null);
				setText(szSensorName);
				break;
		}

		setOpaque(true);

		setFont(BoldFont);

		if(bIsSelected)
			setBackground(SelectionCol);
		else {
			setBackground(Color.WHITE);
		}
		
		return this;
	}

	
	/**
	 * Erzeugt ein leeres, transparentes Platzhalterbild
	 */
	private SensorTableCellRenderer()
	{
		// A 15x15 ARGB image, whose pixels start fully transparent.
		BufferedImage bImage = new BufferedImage(15, 15, BufferedImage.TYPE_INT_ARGB);
		placeholderIcon = new ImageIcon(bImage);
		
	}

	private static Font BoldFont =  new Font("SansSerif",Font.PLAIN, 11);
	private static final java.awt.Color SelectionCol = new java.awt.Color(200, 220, 255);
	private static SensorTableCellRenderer tableRenderer = null;
	private static ImageIcon placeholderIcon;
	
}
