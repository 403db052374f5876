package pritenix.components.dndandedit;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableModel;

/**
 * Dient dem Drag und Editieren.
 */
public abstract class AbstractEditorDNDTable extends AbstractDNDTable implements Runnable, MouseListener
{
	/**
	 * Konstruktor.
	 * @param Editor TableCellEditor
	 */
	public AbstractEditorDNDTable( TableCellEditor Editor)
	{
		//--- Aufruf der internen Initialisierung
		Init( Editor);

	} // AbstractEditorDNDTable()



	// //////////////////////////////////////////////////////////////////////////
	//
	// Events
	//
	// //////////////////////////////////////////////////////////////////////////

	/**
	 * Startet die eigentliche Editierung. Es muss dabei eine feste Zeit gewartet
	 * werden, da sonst der Doppelklick (welcher die Tabelle wieder freigibt)
	 * Probleme bereiten wuerde.
	 * @see java.lang.Runnable#run()
	 */
	public void run()
	{
		boolean bInterrupted = false;
		try
		{
			//--- Warte bis der Doppelklick-Timer abgelaufen ist
			Thread.sleep( 500);
		}
		catch( InterruptedException Exc)
		{
			bInterrupted = true;
		}

		// A double click interrupts the sleep, and then no editor is started.
		if( bInterrupted == false)
		{
			SwingUtilities.invokeLater( new Runnable()
			{
				public void run()
				{
			//--- Star the editor
			editCellAt( nEditRow, nEditColumn);
			
			//--- Setze auch den Fokus auf die Editor Komponente
			TableModel TempModel = getModel();
			// Focus is only requested for a DefaultTableModel. The value passed to the editor
			// comes from column 0, whatever nEditColumn is.
			if( TempModel instanceof DefaultTableModel)
			{
				DefaultTableModel Model = (DefaultTableModel)getModel();
				Object Element = Model.getValueAt( nEditRow, 0);
	
				// The editor component is fetched again here only so it can receive focus.
				Component EditComp = Editor.getTableCellEditorComponent( AbstractEditorDNDTable.this,
																		 Element,
																		 true,
																		 nEditRow,
																		 nEditColumn);
				EditComp.requestFocus();
			}
				}
			});
		}

	} // run()



	/**
	 * Returns true if the cell can be edited. <br>
	 * @param nRow Row to test
	 * @param nColumn Column to test
	 * @return True = editable / false = not editable
	 */
	@Override
	public boolean isCellEditable( int nRow, int nColumn)
	{
		//--- Ermittle ob das Editieren aktiviert ist und ob
		//    die Zelle die Moegliche ist
		boolean bSelected = false;
		// Only the row counts, not the column: a cell is editable only when editing is enabled and
		// exactly this one row is selected.
		if( bEdit)
		{
			int[] anSelectedRow = getSelectedRows();
			if( anSelectedRow.length == 1
			 && anSelectedRow[0] == nRow)
				bSelected = true;
		}

		//--- Feststellen ob Editieren moeglich ist
		bRowSelectedForEdit = bSelected;
		return bSelected;

	} // isCellEditable()



	/**
	 * Hierdurch ist ein Abbruch des Editieren Modus moeglich.
	 * @see javax.swing.JTable#tableChanged(javax.swing.event.TableModelEvent)
	 */
	@Override
	public void tableChanged( TableModelEvent Evt)
	{
		//--- Wenn noch im Editieren Modus, dann diesen abbrechen
		if( isEditing())
			Editor.cancelCellEditing();

		//--- Super
		super.tableChanged( Evt);

	} // tableChanged()



	/**
	 * Null Methode.
	 * @see java.awt.event.MouseListener#mouseClicked(java.awt.event.MouseEvent)
	 */
	public void mouseClicked( MouseEvent Evt) {}



	/**
	 * Null Methode.
	 * @see java.awt.event.MouseListener#mouseEntered(java.awt.event.MouseEvent)
	 */
	public void mouseEntered( MouseEvent Evt) {}



	/**
	 * Null Methode.
	 * @see java.awt.event.MouseListener#mouseExited(java.awt.event.MouseEvent)
	 */
	public void mouseExited( MouseEvent Evt) {}



	/**
	 * Null Methode.
	 * @see java.awt.event.MouseListener#mousePressed(java.awt.event.MouseEvent)
	 */
	public void mousePressed( MouseEvent Evt) {}



	/**
	 * Dient zum Start des Editierens bei einfachem Klick mit der linken Maustaste.
	 * @see java.awt.event.MouseListener#mouseReleased(java.awt.event.MouseEvent)
	 */
	public void mouseReleased( MouseEvent Evt)
	{
		//--- Richtiges Modifiers
		if( Evt.getModifiers() == InputEvent.BUTTON1_MASK)
		{
			//--- Es darf nur eine Zeile Markiert sein
			int[] anSelectedRow = getSelectedRows();
			// Reached only for a plain left-button release, since any held modifier fails the
			// exact mask comparison above. No selection or several selected rows start nothing.
			if( anSelectedRow.length == 1)
			{
				// The first click of a double click has already started the thread, so the second
				// release cancels it within its 500 ms wait.
				if( Evt.getClickCount() >= 2)
				{
					//--- Doppelklick
					//    Ein eventuell laufender Start-Thread wird abgebrochen
					if( StartEditorThread != null)
					{
						//--- Stoppe den Thread
						StartEditorThread.interrupt();
						StartEditorThread = null;
					}
				}
				//--- Einfacher-Klick
				else if( bRowSelectedForEdit)
				{
					//--- Richtige Koordinaten ermitteln
					int nPosX = Evt.getX();
					int nPosY = Evt.getY();

					//--- Spalte der Selektierten Row ermitteln
					int nColumn = columnAtPoint( new Point( nPosX, nPosY));

					//--- Editieren freigeben
					nEditRow    = anSelectedRow[0];
					// Written on the event thread and read by run() on the worker thread.
					// columnAtPoint returns -1 when x is outside every column.
					nEditColumn = nColumn;
					
					//--- GC anstossen
					System.gc();

					//--- Editor Starten
					StartEditorThread = new Thread( this, "Start-Editor");
					// Each qualifying click starts a new thread; the reference is kept so a
					// following double click can interrupt it.
					StartEditorThread.start();
				}
			}
		}

	} // mouseReleased()



	/**
	 * Liefert den Editor der ausgewaehlten Tabelle zurueck.
	 * @return Editor
	 */
	public TableCellEditor GetEditor()
	{
		//--- Return
		return Editor;

	} // GetEditor()



	/**
	 * Setzt ob das Editieren aktiv ist oder nicht.
	 * @param bEditor true = Editor Enable / false = Editor Disable 
	 */
	public void SetEditorEnabled( boolean bEditor)
	{
		//--- Set
		bEdit = bEditor;

	} // SetEditorEnabled()



	/**
	 * Liefert true, wenn Editieren moeglich ist.
	 * @return true = Editor Enable / false = Editor Disable 
	 */
	public boolean IsEditorEnabled()
	{
		//--- true = editable ansonsten false
		return bEdit;

	} // IsEditorEnabled()



	// //////////////////////////////////////////////////////////////////////////
	//
	// Intern
	//
	// //////////////////////////////////////////////////////////////////////////

	/**
	 * Interne Initialisierung.
	 * @param Editor TableCellEditor
	 */
	private void Init( TableCellEditor Editor)
	{
		//--- Assertions
		if( Editor == null)
			throw new NullPointerException( "AbstractEditorDNDTable.Init(): Editor is null.");

		//--- Lokale Variablen Speichern
		this.Editor = Editor;

		//--- Default Werte setzen
		bEdit = true;

		//--- Mouse Listener hinzufuegen
		addMouseListener( this);

		//--- Der Table Model Listener wird bereits von JTable registriert

	} // Init()



	/**
	 * Set to true in Init.
	 */
	private boolean bEdit; // true = Editieren Moeglich, False nicht moeglich
	private TableCellEditor Editor;
	private boolean bRowSelectedForEdit = false;

	private Thread StartEditorThread;

	// Zum Editieren vorgesehene Zeile
	private int nEditRow;

	// Spalte der Selektierten Zelle
	private int nEditColumn;

} // AbstractEditorDNDTable
