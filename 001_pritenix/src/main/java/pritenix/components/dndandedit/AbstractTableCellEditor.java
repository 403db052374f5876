package pritenix.components.dndandedit;

import java.util.EventObject;

import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.EventListenerList;
import javax.swing.table.TableCellEditor;

/**
 * Basis Klasse fuer die Editoren, in dieser sind alle gemeinsamen Methoden
 * und Operationen die die Editoren theoretisch haben werden, integriert.
 */
public abstract class AbstractTableCellEditor implements TableCellEditor
{

	/**
	 * Liefert den aktuellen Wert des Wert Objekts. Es wird darauf verzichtet,
	 * hier die Editieren Methode ein zu bauen, denn die muss der Editor selbst
	 * uebernehmen. Deswegen liefert diese Methode eigentlich nur einen Wert zurueck
	 * der im Wert Objekt abgespeichert ist.
	 * @return Objekt mit dem Wert welcher in diesem Moment zum Editieren feststeht
	 */
	public Object getCellEditorValue()
	{
		//--- Liefere den Wert zurueck
		return Value;

	} // getCellEditorValue()



	/**
	 * Veraendert den Wert der in diesem Moment anliegt. Es ist nicht moeglich, dass
	 * der Wert <i>Null</i> ist, deswegen wird der Wert geprueft.
	 * @param Value Wert des zu uebernehmenden Objekten
	 */
	public void SetCellEditorValue( Object Value)
	{
		//--- Assertions
		if( Value == null)
			throw new NullPointerException( "AbstractTableCellEditor.SetCellEditorValue(): Value is null.");

		//--- Wert setzen
		this.Value = Value;

	} // SetCellEditorValue()



	/**
	 * Editieren ist nur ohne ausloesendes Ereignis (null) moeglich.
	 * Bei jedem anderen Ereignis ist das Editieren verboten.
	 * @param Evt Ausloesendes Ereignis oder null
	 * @return true = editable / false = not editable
	 */
	public boolean isCellEditable( EventObject Evt)
	{
		//--- Default, immer der Fall
		boolean bEditCell = true;

		//--- Test ob das Ereignis nicht null ist
		if( Evt != null)
			//--- Bei vorhandenem Ereignis nicht editierbar
			bEditCell = false;

		//--- Ergebnis
		return bEditCell;

	} // isCellEditable()



	/**
	 * Prueft ob die Zelle, basierend auf dem uebergebenen Ereignis, selektiert werden
	 * soll oder nicht.
	 * @param Evt Ausloesendes Ereignis
	 * @return true = selected / false = not selected
	 */
	public boolean shouldSelectCell( EventObject Evt)
	{
		//--- Default, immer der Fall
		boolean bSelectCell = true;

		//--- Ergebnis
		return bSelectCell;

	} // shouldSelectCell()



	/**
	 * Versucht das editieren zu stoppen, Editoren geben immer ein <i>True</i> zurueck,
	 * deswegen gibt es hier gleich nach den Benachrichtigungs Lauf die Antwort zurueck.
	 * @return true = wenn das editieren nun beendet wurde / false = wenn das editieren zu einem spattePoint nicht beendet werden kann
	 */
	public boolean stopCellEditing()
	{
		//--- Benachrichtigen der anderen Objekte
		FireEditingStopped();

		//--- Ergebnis
		return true;

	} // stopCellEditing()



	/**
	 * Wird zum Canceln des Editieren verwandt. Im Gegensatz zu <i>stopCellEditing()</i>
	 * ist hier kein Boolean Wert als Rueckgabe vorgesehen.
	 */
	public void cancelCellEditing()
	{
		//--- Benachrichtigen der anderen Objekte
		FireEditingCanceled();

	} // cancelCellEditing()



	/**
	 * Fuegt einen Listener hinzu. Diese werden, wenn das Editieren gestoppt wurde
	 * oder gecanceld wurde, benachrichtigt.
	 * @param Lis Neuer Cell Editor Listener
	 * @see javax.swing.event.EventListenerList
	 */
	public void addCellEditorListener( CellEditorListener Lis)
	{
		//--- Adden
		ListenerList.add( CellEditorListener.class, Lis);

	} // addCellEditorListener()



	/**
	 * Entfernt einen bestehenden Listener.
	 * @param Lis Zu entfernender Listener
	 * @see javax.swing.event.EventListenerList
	 */
	public void removeCellEditorListener( CellEditorListener Lis)
	{
		//--- Entfernen
		ListenerList.remove( CellEditorListener.class, Lis);

	} // removeCellEditorListener()



	/**
	 * Loest die Notifikation fuer alle momentan angemeldeten Listeners aus.
	 */
	protected void FireEditingStopped()
	{
		//--- Hole Listener Array
		Object[] aListener = ListenerList.getListenerList();

		//--- Alle angemeldeten Listener benachrichtigen
		for( int nIndex=aListener.length-2; nIndex>=0; nIndex-=2)
			if( aListener[nIndex] == CellEditorListener.class)
			{
				//--- Ist das ChangeEvent bereits erzeugt worden
				if( ChangeEvent == null)
					ChangeEvent = new ChangeEvent( this);

				//--- Notifiziere die Intressenten
				((CellEditorListener)aListener[nIndex+1]).editingStopped( ChangeEvent);
			}

	} // FireEditingStopped()



	/**
	 * Loest die Notifikation fuer alle momentan angemeldeten Listeners aus.
	 */
	protected void FireEditingCanceled()
	{
		//--- Hole Listener Array
		Object[] aListener = ListenerList.getListenerList();

		//--- Alle angemeldeten Listener benachrichtigen
		for( int nIndex=aListener.length-2; nIndex>=0; nIndex-=2)
			if( aListener[nIndex] == CellEditorListener.class)
			{
				//--- Ist das ChangeEvent bereits erzeugt worden
				if( ChangeEvent == null)
					ChangeEvent = new ChangeEvent( this);

				//--- Notifiziere die Intressenten
				((CellEditorListener)aListener[nIndex+1]).editingCanceled( ChangeEvent);
			}

	} // FireEditingCanceled()



	/**
	 * Holds class and listener pairs. The fire methods walk it from the end in steps of two, so
	 * listeners are notified in reverse order of registration.
	 */
	private EventListenerList ListenerList = new EventListenerList();
	/**
	 * Null until SetCellEditorValue is first called, and that setter rejects null. isCellEditable
	 * accepts only a null event, so editing starts only through calls like editCellAt(row,
	 * column), which pass no event, as the editor table's run() does.
	 */
	private Object            Value;
	/**
	 * Created on the first notification that finds a listener, then reused for every later stopped
	 * and canceled notification. Its source is always this editor. In expressions the name means
	 * this field; after new it means the class.
	 */
	private ChangeEvent       ChangeEvent = null;  // Wird ein Mal erzeugt und dann ueber die Objekte wieder geliefert

} // AbstractTableCellEditor
