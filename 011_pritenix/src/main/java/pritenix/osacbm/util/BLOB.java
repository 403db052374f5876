package pritenix.osacbm.util;

/**
 * Die Klasse BLOB beinhaltet binäre Objekte.
 */
public class BLOB {
	/**Die binären Daten.*/
	private byte[] abyData;
	/**Das Medienformat der Daten.*/
	private Mime ContentType;
	
	/**
	 * Konstruktor für die Klasse BLOB.
	 * @param abyData Die binären Daten.
	 * @param ContentType Das Medienformat der Daten.
	 */
	public BLOB(byte[] abyData, Mime ContentType) {
		// The array is kept by reference, so later writes by the caller show up in this BLOB.
		this.abyData = abyData;
		this.ContentType = ContentType;
	}
	
	/**
	 * Liefert abyData.
	 * @return abyData.
	 */
	public byte[] GetData() {
		// This returns the internal array itself, so changes made by the receiver alter this BLOB.
		return abyData;
	}

	/**
	 * Liefert ContentType.
	 * @return ContentType.
	 */
	public Mime GetContentType() {
		return ContentType;
	}
}
