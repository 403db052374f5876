package pritenix.components.dndandedit;

import java.awt.Point;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.IOException;

import javax.swing.JTree;
import javax.swing.tree.TreePath;

/**
 * Baum mit Drag&Drop Unterstuetzung.
 */
public abstract class AbstractDNDTree extends JTree implements DragGestureListener,
																DropTargetListener,
																MouseListener
{

	/**
	 * Konstruktor.
	 */
	public AbstractDNDTree()
	{
		//--- Aufruf der internen Initialisierung
		Init();

	} // AbstractDNDTree()



	// //////////////////////////////////////////////////////////////////////////
	//
	// Events
	//
	// //////////////////////////////////////////////////////////////////////////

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
	 * @see java.awt.event.MouseListener#mouseReleased(java.awt.event.MouseEvent)
	 */
	public void mouseReleased( MouseEvent Evt) {}



	/**
	 * Prueft, ob der angeklickte Pfad bereits selektiert ist.
	 * @see java.awt.event.MouseListener#mousePressed(java.awt.event.MouseEvent)
	 */
	public void mousePressed( MouseEvent Evt)
	{
		// Yields the nearest row even when the press is below the last one. It is null only when
		// the tree shows no rows.
		TreePath ClickedPath = getClosestPathForLocation( Evt.getX(),
														  Evt.getY());
		if( ClickedPath != null)
		{
			TreePath[] aSelectedPath = getSelectionPaths();
			if( aSelectedPath != null)
			{
				boolean bClickedPathSelected = false;
				for( int nSelPathIndex=0;
					 nSelPathIndex < aSelectedPath.length;
					 nSelPathIndex++)
				{
					if( aSelectedPath[nSelPathIndex].equals( ClickedPath))
					{
						bClickedPathSelected = true;
						break;
					}
				}
				// Whether or not the path was selected, the method ends without changing any
				// state.
				if (bClickedPathSelected)return;
			}
		}
	}
	

	
	/**
	 * Nimmt <i>DragGestureRecognized</i> Events entgegen und startet den Drag.
	 * @param Evt Ursprungs Event
	 */
	public void dragGestureRecognized( DragGestureEvent Evt)
	{
		if( Evt.getComponent() instanceof JTree && bDragEnable)
		{
			JTree TempTree = (JTree)Evt.getComponent();
			TreePath[] aDestinationPath = TempTree.getSelectionPaths();

			// Nothing is dragged when no path is selected.
			if( aDestinationPath != null)
				InitDrag( Evt,aDestinationPath);
		}

	} // dragGestureRecognized()



	/**
	 * Die Methode wird aufgerufen, wenn der DnD-Vorgang in deiner Bereich eintritt.
	 * @param Evt Drag&Drop Event
	 */
	public void dragEnter( DropTargetDragEvent Evt)
	{

	} // dragEnter()



	/**
	 * Wenn der Benutzer sich im Drag&Drop Bereich bewegt obwohl dieser noch nicht
	 * gedroppt hat, wird hierdurch der <i>DataFlavor</i> mit dem Baum abgeglichen.
	 * Wenn dieser passt wird der Drop aktiv geschalten ansonsten wird dieser verboten.
	 * @param Evt Drag&Drop Event
	 */
	public void dragOver( DropTargetDragEvent Evt)
	{
		if( bDropEnable)
		{
			//--- Drop und DataFlavor ermitteln
			try
			{
				// This event is built only to reach the transferable during a drag. It is never
				// dispatched, so both actions are ACTION_NONE.
				DropTargetDropEvent TempDTDropEvent = new DropTargetDropEvent( Evt.getDropTargetContext(),
																			   Evt.getLocation(),
																			   DnDConstants.ACTION_NONE,
																			   DnDConstants.ACTION_NONE);
				Transferable TransferObj = TempDTDropEvent.getTransferable();

				//--- Test ob der DataFlavor unterstuetzt wird
				Point Loc = Evt.getLocation();
				// Unlike mousePressed, this yields null when the pointer is not over a row, so
				// drags over empty space are rejected.
				TreePath DestinationPath = getPathForLocation( Loc.x, Loc.y);
				// The short circuit ensures TestDropTarget never receives a null path.
				if( DestinationPath != null
				 && TestDropTarget( DestinationPath, TransferObj))
					Evt.acceptDrag( DnDConstants.ACTION_MOVE);
				else
					Evt.rejectDrag();
			}
			catch( UnsupportedFlavorException Exc)
			{
				//--- Rejected und Fehler ausgeben
				Evt.rejectDrag();
				// The drag is rejected before the trace is printed, so a failed data read never
				// leaves the drag accepted.
				Exc.printStackTrace();
			}
			catch( IOException Exc)
			{
				//--- Rejected und Fehler ausgeben
				Evt.rejectDrag();
				Exc.printStackTrace();
			}
		}

	} // dragOver()



	/**
	 * Diese Methode wird aufgerufen, wenn die Drop Source zufaellig oder nicht
	 * zufaellig ihre Drop Ation aendert. Bisher findet hierdurch keine Beeinflussung
	 * der Installierten Methoden statt.
	 * @param Evt Drag&Drop Event
	 */
	public void dropActionChanged( DropTargetDragEvent Evt)
	{

	} // dropActionChanged()



	/**
	 * Wird aufgerufen, wenn die DropTarget Component verlassen wurde.
	 * @param Evt Drag&Drop Event
	 */
	public void dragExit( DropTargetEvent Evt)
	{

	} // dragExit()



	/**
	 * Wird aufgerufen, wenn in der Droptarget component das Loslassen der Maustaste
	 * durchgefuert wurde.
	 * @param Evt Drag&Drop Event
	 */
	public void drop( DropTargetDropEvent Evt)
	{
		// With drop disabled, the drop is rejected.
		if( bDropEnable)
		{
			Evt.acceptDrop( DnDConstants.ACTION_MOVE);
			//--- DataFLavor ermitteln
			Transferable TransferableObj = Evt.getTransferable();

			try
			{
				//--- Inhalt ermitteln und eintragen
				Point Loc = Evt.getLocation();
				// Unlike dragOver, the path may be null here when the button is released outside
				// any row, so EditTreeData must handle a null path.
				TreePath DestinationPath = getPathForLocation( Loc.x, Loc.y);
				EditTreeData( DestinationPath, TransferableObj);
				Evt.dropComplete( true);
			}
			catch( UnsupportedFlavorException Exc)
			{
				Evt.dropComplete( false);
			}
			catch( IOException Exc)
			{
				Evt.dropComplete( false);
				Exc.printStackTrace();
			}
		}
		else
			Evt.rejectDrop();

	} // drop()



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
	 * Setzt ob Drop.
	 * @param bDrop true = Drop Enable / false = Drop Disable 
	 */
	public void SetDropEnabled( boolean bDrop)
	{
		//--- Set
		bDropEnable = bDrop;

	} // SetDropEnabled()



	/**
	 * Wird zum initialisiere des Drag Vorgangs benutzt und stellt den DataFlavor
	 * und die Daten zusammen. Wird die Zelle nicht gewaehlt, so ist der Drag hier
	 * zu beenden.
	 * @param Evt Ursprungs Event
	 * @param aDestinationPath Die Pfade zu den Selektierte Zeilen
	 */
	protected abstract void InitDrag( DragGestureEvent Evt, TreePath[] aDestinationPath);



	/**
	 * Testet ob der DataFlavor unterstuetzt wird und ob der Zielpfad gueltig ist.
	 * @param DestinationPath Pfad der angewaehlten Zelle
	 * @param TransferObj TransferObjekt
	 * @return true = Kann uebernommen werden / false = Ist aus welchem Grund auch immer nicht gueltig
	 * @throws UnsupportedFlavorException Wenn DataFlavor nicht unterstuetzt wird
	 * @throws IOException Sollte nicht passieren
	 */
	protected abstract boolean TestDropTarget( TreePath DestinationPath,
											   Transferable TransferObj)
			throws UnsupportedFlavorException, IOException;



	/**
	 * Ausfuehren der notwenigen Aenderungen.
	 * @param DestinationPath Pfad der angewaehlten Zelle
	 * @param TransferObj TransferObjekt
	 * @throws UnsupportedFlavorException Wenn DataFlavor nicht unterstuetzt wird
	 * @throws IOException Sollte nicht passieren
	 */
	protected abstract void EditTreeData( TreePath DestinationPath, Transferable TransferObj) throws UnsupportedFlavorException, IOException;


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
		DragSourceObj.createDefaultDragGestureRecognizer( this, DnDConstants.ACTION_MOVE, this);

		// The DropTarget installs itself on this tree, so no field holds it.
		new DropTarget( this, DnDConstants.ACTION_MOVE, this);
		addMouseListener(this);
		
		/*
		put all previous mouselisteners to end of listener queue only for this tree to adjust treepath
		*/
		MouseListener[] aMousLis = getMouseListeners();
		// Must run after addMouseListener(this). Only listeners present at this point are
		// reordered; those added later already follow this one.
		for( int nMLIndex = 0;nMLIndex < aMousLis.length;nMLIndex++)
		{
			if( aMousLis[nMLIndex]!=this)
			{
				removeMouseListener( aMousLis[nMLIndex]);
				addMouseListener( aMousLis[nMLIndex]);
			}
		}
		
		// Drag and drop are both enabled by default.
		bDragEnable = true;
		bDropEnable = true;

	} // Init()



	private boolean bDragEnable;
	private boolean bDropEnable;

} // AbstractDNDTree
