package pritenix.components.dndandedit;

import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;

import javax.swing.JTable;

import pritenix.components.BaseTable;

/**
 * Dient dem Drag starten aus der Tabelle heraus.
 */
public abstract class AbstractDNDTable extends BaseTable implements DragGestureListener
{

	/**
	 * Konstruktor.
	 */
	public AbstractDNDTable()
	{
		//--- Aufruf der internen Initialisierung
		Init();

	} // AbstractDNDTable()



	// //////////////////////////////////////////////////////////////////////////
	//
	// Events
	//
	// //////////////////////////////////////////////////////////////////////////

	/**
	 * Nimmt <i>DragGestureRecognized</i> Events entgegen und startet den Drag.
	 * @param Evt Ursprungs Event
	 */
	public void dragGestureRecognized( DragGestureEvent Evt)
	{
		// The cast below needs the instanceof test. When drag is disabled, gestures are ignored.
		if( Evt.getComponent() instanceof JTable && bDragEnable)
		{
			JTable TempTable = (JTable)Evt.getComponent();
			
			// These are view row indices as JTable returns them; column selection plays no part.
			int[] anRow = TempTable.getSelectedRows(); // anRow[0] == Row

			//--- Nur wenn Zeilen selektiert sind
			if( anRow.length > 0)
				InitDrag( Evt, anRow);
		}

	} // dragGestureRecognized()



	/**
	 * Setzt ob Drag angehen muss oder nicht.
	 * @param bDrag true = Drag Enable / false = Drag Disable 
	 */
	public void SetDragEnabled( boolean bDrag)
	{
		//--- Set
		bDragEnable = bDrag;

	} // SetDragEnabled()



	/**
	 * Wird zum initialisiere des Drag Vorgangs benutzt und stellt den DataFlavor
	 * und die Daten zusammen. Wird die Zelle nicht gewaehlt, so ist der Drag hier
	 * zu beenden.
	 * @param Evt Ursprungs Event
	 * @param anRow Selektierte Zeilen, <i>ColumnSelection</i> wird nicht beachtet
	 */
	protected abstract void InitDrag( DragGestureEvent Evt, int[] anRow);


	
	// //////////////////////////////////////////////////////////////////////////
	//
	// Intern
	//
	// //////////////////////////////////////////////////////////////////////////

	/**
	 * Interne Initialisierung.
	 */
	private void Init()
	{
		//--- Source initialisieren
		final DragSource DragSourceObj = DragSource.getDefaultDragSource(); 
		// Only move gestures are recognised, with this table as both source and listener.
		DragSourceObj.createDefaultDragGestureRecognizer( this, DnDConstants.ACTION_MOVE, this);

		// Drag is enabled by default.
		bDragEnable = true;

	} // Init()



	private boolean bDragEnable;

} // AbstractDNDTable
