package pritenix.webomt.client.gui.editor;

/**
 * Carries either an element id with its category or an element subtype, depending on the
 * constructor. Fields the chosen constructor does not set stay 0.
 */
public class TemplateEditorEvent extends EditorEvent {

  /**
   * Erzeugt ein Ereignisobjekt für die Schnittstelle zwischen Editor-Komponenten
   *
   * @param Src Komponente, die das Ereignis ausgelöst hat
   * @param nType Ereignis-Typ
   */
  public TemplateEditorEvent (Object Src, int nType) {
    super(Src, nType);
  } /* endmethod */

  /**
   * Erzeugt ein Ereignisobjekt für die Schnittstelle zwischen Editor-Komponenten
   *
   * @param Src Komponente, die das Ereignis ausgelöst hat
   * @param nType Ereignis-Typ
   * @param nElementId Id des Elements
   * @param nElementCatId Kategorie des Elements
   */
  public TemplateEditorEvent (Object Src, int nType, int nElementId, int nElementCatId) {
    super(Src, nType);
    this.nElementId = nElementId;
    this.nCatId  = nElementCatId;
  } /* endmethod */

  public TemplateEditorEvent(Object Src, int nType, int nElementSubType){
  	super(Src, nType);
  	this.nElementSubType = nElementSubType;
  } // endmethod


  /**
   * Liefert die Element-Id des Ereignisses
   *
   * @return int Element-ID
   */
  public int GetElementId() {
  	// Returns 0 for events built without an element id, e.g. with the two-argument constructor.
  	return this.nElementId;
  } /* endmethod */

  /**
   * Liefert die Element-Kategorie des Ereignisses
   *
   * @return int Element-Kategory
   */
  public int GetCatId() {
  	return this.nCatId;
  } // endmethod

  /**
   * Liefert den Elementsubtyp im ReportKnotenbaum
   * @return int Elementsubtyp
   */
  public int GetElementSubType(){
  	return this.nElementSubType;
  } // endmethod

	private int nElementId; // Element-ID
	private int nCatId; // Element-Kategorie
	/**
	 * Set only by the three-argument constructor; 0 otherwise.
	 */
	private int nElementSubType; // Elementsubtype, nur für ReportKnotenbaum relevant

} /* endclass*/
