package pritenix.components.dndandedit;

import java.awt.datatransfer.DataFlavor;

/**
 * Hiermit ist es moeglich, das Objekt was in die Tabelle geschoben werden
 * soll, nun ueber <i>GetFlavorObject</i> dem Empfaenger zur Verfuegung zu
 * stellen.
 */
public abstract class AbstractDataFlavor extends DataFlavor
{

	/**
	 * Konstruktor.
	 * @param Representation Die Klassenzugehoerigkeit das Objekte 
	 * @param szPresentable String zum Praesentieren des Objekten
	 * @param Data Das Objekten, was uebermittelt werden soll
	 */
	@SuppressWarnings("unchecked")
	public AbstractDataFlavor( Class Representation, String szPresentable, Object Data)
	{
		//--- Read und write
		super( Representation, szPresentable);

		//--- Assertions
		if( Data == null)
			throw new NullPointerException( "AbstractDataFlavor: flavor object is null.");

		//--- Daten setzen
		DataObj = Data;

	} // AbstractDataFlavor()



	/**
	 * Liefert das uebergebene Objekten zurueck.
	 * @return Das Objekten wie es uebergeben wurde
	 */
	public Object GetFlavorObject()
	{
		//--- Return
		return DataObj;

	} // GetFlavorObject()



	/**
	 * Held as given and never null. It takes no part in DataFlavor equality, so two flavors with
	 * the same class and name compare equal whatever object they carry.
	 */
	private Object DataObj;

} // AbstractDataFlavor
