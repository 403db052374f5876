/*
 * Renders Category rows in three columns: an icon for the category type, the 1-based row number,
 * and the names from the category up to the root, root excluded, joined by " / ". GetInstance
 * builds the single instance lazily. Its private constructor fills the static icon fields, so the
 * icons exist only after the first GetInstance call. Unselected rows alternate between white and
 * light grey.
 */
package pritenix.webomt.client.gui.dialogs.view;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import pritenix.tools.tree.Category;
import pritenix.webomt.client.gui.ResourceLocations;
import pritenix.webomt.data.category.CategoryTypes;

/**
 * Anzeigerenderer für Report- und Template-Kategorien
 */
public class ReportTableCellRenderer extends DefaultTableCellRenderer implements ResourceLocations
{

	public static ReportTableCellRenderer GetInstance()
	{
		if(MyTableRenderer == null)
			MyTableRenderer = new ReportTableCellRenderer();

		return MyTableRenderer;
	}

	public Component getTableCellRendererComponent(JTable CurTable, Object ObjValue, boolean bIsSelected, boolean bHasFocus, int nRow, int nColumn)
	{
        	// Every value must be a Category; anything else fails the cast.
        	Category Cat = (Category) ObjValue;

		switch(nColumn)
		{
			case 0 :
				// Kategorietyp: 0 Template, 1 Sequenz, 2 Report, 7 Live-Dokument
				switch(Cat.getType())
				{
					case CategoryTypes.TEMPLATE :
						setIcon(TemplateImgIcon);
						break;
					case CategoryTypes.SEQUENCE :
						setIcon(SequenceImgIcon);
						break;
					case CategoryTypes.REPORT :
						setIcon(ReportImgIcon);
						break;
					case CategoryTypes.LIVE_DOCUMENT :
						setIcon(LiveDocumentImgIcon);
						break;
				}
				setHorizontalAlignment(LEFT);
				setText("");
				break;

			case 1 :
				setIcon(null);
				// Row 0 shows "1. ", right-aligned.
				setText(String.valueOf((nRow + 1)) + ". ");
				setHorizontalAlignment(RIGHT);
				break;

			case 2 :
				// Prepends ancestor names while the current ancestor still has a parent, so the
				// root is left out, and the category itself must have a parent. Example: root R,
				// then A, then B, then category C gives "A / B / C".
				String szPathName = Cat.getName();

				Cat = (Category) Cat.getParent();
				while(Cat.getParent() != null)
				{
					szPathName = Cat.getName() + DB_SEPARATOR + szPathName;
					Cat = (Category) Cat.getParent();
				}
				setText(szPathName);
				setHorizontalAlignment(LEFT);
				setIcon(null);
				break;
		}

		setFont(BoldFont);

		setOpaque(true);

		if(bIsSelected)
			setBackground(SelectionCol);
		else
		{
			// Rows with an odd index (the second, fourth and so on) get grey 240, and even ones
			// white.
			boolean bOdd = (nRow % 2) != 0;
			setBackground((bOdd ? OddColumnCol : Color.white));
		}
		return this;
	}


	/**
	 * Lädt die Icons; bei Fehler werden leere Icons verwendet.
	 */
	private ReportTableCellRenderer()
	{
		// Any exception while loading replaces all four icons from the same one-byte array,
		// including icons that were already loaded.
		try
		{
			URL ReportImgURL = getClass().getClassLoader().getResource("images/webomt/report/node.gif");
			ReportImgIcon = new javax.swing.ImageIcon(ReportImgURL);
		
			URL LiveDocumentImgURL = getClass().getClassLoader().getResource("images/webomt/report/live_document.gif");
			LiveDocumentImgIcon = new javax.swing.ImageIcon(LiveDocumentImgURL);
		
			URL SequenceImgURL = getClass().getClassLoader().getResource("images/webomt/template/seq.gif");
			SequenceImgIcon = new javax.swing.ImageIcon(SequenceImgURL);
		
			URL TemplateImgURL = getClass().getClassLoader().getResource("images/webomt/template/template.gif");
			TemplateImgIcon = new javax.swing.ImageIcon(TemplateImgURL);
		}
		catch(Exception Exc)
		{
			byte[] abyEmptyWhite = {0x00};

			ReportImgIcon = new ImageIcon(abyEmptyWhite);
			LiveDocumentImgIcon = new ImageIcon(abyEmptyWhite);
			SequenceImgIcon = new ImageIcon(abyEmptyWhite);
			TemplateImgIcon = new ImageIcon(abyEmptyWhite);
		}
	}

	/**
	 * Plain 12-point SansSerif.
	 */
	private static Font BoldFont =  new Font("SansSerif",Font.PLAIN, 12);
	private static final java.awt.Color SelectionCol = new java.awt.Color(200, 220, 255);
	private static final java.awt.Color OddColumnCol = new java.awt.Color(240, 240, 240);

	private static javax.swing.ImageIcon ReportImgIcon;
	private static javax.swing.ImageIcon LiveDocumentImgIcon;
	private static javax.swing.ImageIcon SequenceImgIcon;
	private static javax.swing.ImageIcon TemplateImgIcon;

	private static ReportTableCellRenderer MyTableRenderer = null;

	private final static String DB_SEPARATOR = " / ";
}
