package pritenix.prorep.display;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Ditese Klasse dient zum Einf&auml;rben von Text in Abh&auml;ngigkeit des Zellenindexes
 * innerhalb einer <code>JTable</code>-Komponente. Diese Klasse erm&ouml;glicht es z.B.
 * die i. Zeile j. Spalte ein diskrette einzuf&auml;rben, wobei jede Zelle der i. Zeile
 * gleich eingef&auml;rbt w&uml;rde.
 */
public class AlarmCellRenderer extends DefaultTableCellRenderer {

	/**
	 * Die Farben im spez. Status. Je Status koennen mehrere Spalten existieren.
	 */
	private Color[] aDisplayColors;

	/**
	 * Die zwischengespeicherten Labels je Status (Zeile) und Spalte.
	 */
	private JLabel[][] aLabels;

	/**
	 * Initialisiert das <code>AlarmCellRenderer</code>-Objekt mit den dazugeh&ouml;rigen Farben.
	 *
	 * @param aClrs Ein Farbdiskrette.
	 * @param nColCount Die Anzahl der Spalten.
	 * @throws IllegalArgumentException Es wurde eine Anzahl von 0 Spalten &uuml;bergeben.
	 * @throws NullPointerException Es wurde kein Farbarray &uuml;bergeben.
	 */
	public AlarmCellRenderer(Color[] aClrs, int nColCount) {

		// A null colour array is refused here, before any row count is taken from its length.
		if (aClrs == null) {

			throw new NullPointerException();
		}

		if (nColCount < 1) {

			throw new IllegalArgumentException();
		}

		aDisplayColors = aClrs;

		// There is one row per colour and nColCount columns, so the table must have no more rows
		// than colours and no more columns than nColCount.
		aLabels = new JLabel[aClrs.length][nColCount];

	}

	/**
	 * Liefert eine <code>Component</code>-Referenz, welche die Darstellung
	 * einer <code>AlarmTable</code>-Zelle enth&auml;lt.
	 *
	 * @param CurTable Die Referenz der Tabelle.
	 * @param ObjValue Der Wert der Zelle.
	 * @param nRow Die Zeile der Zellenposition.
	 * @param nColumn Die Spalte der Zellenposition.
	 * @return Der Renderer.
	 */
	public Component getTableCellRendererComponent(JTable CurTable, Object ObjValue, boolean bIsSelected, boolean bHasFocus,int nRow,int nColumn) {

		// Each cell's label is built on the first call and reused. Later calls ignore the value,
		// selection and focus. A value that is not a String fails the cast.
		if (aLabels[nRow][nColumn] == null) {

			aLabels[nRow][nColumn] = new JLabel((String)ObjValue);

			aLabels[nRow][nColumn].setForeground(aDisplayColors[nRow]);

			// Column 0 keeps the label's default alignment; every other column is right-aligned.
			if (nColumn > 0) {
			
				aLabels[nRow][nColumn].setHorizontalAlignment(JLabel.RIGHT);
			}
		}

		return aLabels[nRow][nColumn];
	}
}
