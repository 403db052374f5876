package pritenix.webomt.client.gui.editor;

import java.awt.AWTEvent;

/**
 * Basisklasse fuer Events, die sich auf Elemente im Editor beziehen.
 */
public abstract class EditorEvent extends AWTEvent
{
	/** Titel des Editors hat sich geaendert. */
	public static final int TYPE_EDITOR_TITLE_CHANGED = 1;

	/** Der Editor schliesst. */
	public static final int TYPE_EDITOR_CLOSING = 2;

	/** Die Rechte des Editors haben sich geaendert. */
	public static final int TYPE_EDITOR_RIGHTS_CHANGED = 3;

	/** Die ID des Editors wurde gesetzt. */
	public static final int TYPE_EDITOR_ADD_ID = 4;

	/** Die ID des Editors wurde entfernt. */
	public static final int TYPE_EDITOR_REMOVE_ID = 5;

	/** Marktiertes Element wurde gesetzt. */
	public static final int TYPE_EDITOR_ELEMENT_SELECTED = 6;

	/** Marktierung aufgehoben. */
	public static final int TYPE_EDITOR_NO_ELEMENT_SELECTED = 7;

	/** Selektiertes Element wurde um einen Eintrag nach oben gesetzt. */
	public static final int TYPE_EDITOR_ELEMENT_UP = 8;

	/** Selektiertes Element wurde um einen Eintrag nach unten gesetzt. */
	public static final int TYPE_EDITOR_ELEMENT_DOWN = 9;

	/** Selektiertes Element wurde kopiert. */
	public static final int TYPE_EDITOR_ELEMENT_COPIED = 10;

	/** Im Editor wird das Raster angezeigt. */
	public static final int TYPE_EDITOR_SHOW_GRID = 11;

	/** Im Editor wird das Raster nicht angezeigt. */
	public static final int TYPE_EDITOR_SHOW_NO_GRID = 12;

	/** Im Raster wird auf Punkte gefangen. */
	public static final int TYPE_EDITOR_SNAP_TO_GRID = 13;

	/** Im Raster wird nicht auf Punkte gefangen. */
	public static final int TYPE_EDITOR_NOT_SNAP_TO_GRID = 14;

	/** Grosse Rasterweite. */
	public static final int TYPE_EDITOR_GRIDSPACING_BIG = 15;

	/** Mittlere Rasterweite. */
	public static final int TYPE_EDITOR_GRIDSPACING_MIDDLE = 16;

	/** Kleine Rasterweite. */
	public static final int TYPE_EDITOR_GRIDSPACING_SMALL = 17;

	/** Der Drucksteile-Subtyp wurde geändert */
	public static final int TYPE_EDITOR_ELEMENT_SUBTYPE_CHANGED = 18;

	/** Ein Element des Editors wurde geöffnet. */
	public static final int TYPE_EDITOR_ELEMENT_OPEN = 19;

	/**
	 * Konstruktor EditorEvent.
	 * 
	 * @param Src
	 *            Refererenz auf das Sourceobjekt.
	 * @param nType
	 *            Typ des Events.
	 */
	public EditorEvent(Object Src, int nType)
	{
		// The AWT id is always 0, so getID() does not tell events apart; the editor type is kept
		// in nEventType instead.
		super(Src, 0);

		nEventType = nType;
	}

	/**
	 * Liefert den EventType zurueck.
	 * 
	 * @return Der Eventtype. (z.B. TYPE_EDITOR_CLOSING)
	 */
	public int GetEventType()
	{
		// The value is not checked against the TYPE_ constants, so any int given to the
		// constructor comes back unchanged.
		return nEventType;
	}

	// Der Typ des Events.
	private int nEventType;
}
