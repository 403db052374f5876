package pritenix.online.islmeter;

/**
 *  Diese Klasse enthält alle Daten für einen einzelnen Channel im ISL446-Meter.
 */
public class MeterChannel implements Cloneable
{
	/**
	 *  Speichert die Kanalnummer der Isl446-Karte.
	 */
	public String szIslNr;

    /**
     *  Speichert den Name des Kanals.
     */
	public String szName;

	/**
	 *  Diese Variable speichert die Einheit.
	 */
	public String szUnit;

	/**
	 *  Diese Textzeile wird in der Headerzeile des Meters angezeigt,
	 *  wenn die Option "bShowHeader" (=true) gesetzt wurde.
	 */
	public String szCaption;

	/**
	 *  Diese Variable gibt an, ob die minimalen und maximalen Werte auf der Skala
	 *  von der Meter-Instanz dynamisch (=true) gesetzt werden sollen.
	 */
	public boolean bAutoScale;

	/**
	 *  Diese Variable setzt die minimale Anzahl der Skalastriche.
	 */
	public int nSteps;

	/**
	 *  Diese Variable speichert den initialen Wert, der auf der Skala als kleinster zu
	 *  verwendenen Wert übernommen wird. Dieser Wert ist veänderbar.
	 */
	public double dFrom;

    /**
     *  Diese Variable speichert den initialen Wert, der auf der Skala als größter zu
     *  verwendenen Wert übernommen wird. Dieser Wert ist veänderbar.
     */
	public double dTo;

	/**
	 *  Diese Variable enthält den Wert, der am Start bei einem Fehler angezeigt wird.
	 */
	public double dStartErrorValue;

	
	//--
 	// Folgende Variable steuern die Anzeige und Berechnung der Warnings
 	//--

	/**
	 *  Wird diese Variable auf "true" gesetzt, wird
	 *  ein hohes Grenzwertwarning angezeigt.
	 */
 	public boolean bHiWarning;

 	/**
 	 *  Wird diese Variable auf "true" gesetzt, wird
 	 *  ein niedriges Grenzwertwarning angezeigt.
 	 */
 	public boolean bLoWarning;

  	/**
  	 *  Wird diese Variable auf "true" gesetzt, wird
  	 *  ein hoher Grenzwertalarm angezeigt.
  	 */
 	public boolean bHiAlarm;

 	/**
  	 *  Wird diese Variable auf "true" gesetzt, wird
  	 *  ein niedriger Grenzwertalarm angezeigt.
  	 */
 	public boolean bLoAlarm;

 	/**
 	 *  Diese Variable speichert den initialen Wert, ab dem ein Warning für den
 	 *  hohen Grenzwert aktiviert wird.
     *  Die Voraussetzung für das Funktionieren dieser Variable ist, dass
     *  das Boolen "bHiWarning" angeschalten wurde.
  	 */
 	public double dHiWarning;

    /**
     *  Diese Variable speichert den initialen Wert, ab dem ein Warning für den
     *  niedrigen Grenzwert aktiviert wird.
     *  Die Voraussetzung für das Funktionieren dieser Variable ist, dass
     *  das Boolen "bLoWarning" angeschalten wurde.
     */
 	public double dLoWarning;

    /**
     *  Diese Variable speichert den initialen Wert, ab dem ein Alarm für den
     *  hohen Grenzwert aktiviert wird.
     *  Die Voraussetzung für das Funktionieren dieser Variable ist, dass
     *  das Boolen "bHiAlarm" angeschalten wurde.
     */
 	public double dHiAlarm;

    /**
     *  Diese Variable speichert den initialen Wert, ab dem ein Alarm für den
     *  niedrigen Grenzwert aktiviert wird.
     *  Die Voraussetzung für das Funktionieren dieser Variable ist, dass
     *  das Boolen "bLoAlarm" angeschalten wurde.
     */
 	public double dLoAlarm;

    /**
     *  Diese Variable speichert die Anzahl der Dezimalstellen, die im digitalen Anteil
     *  der Anzeige hinter dem Komma angezeigt werden sollen.
     */
    public int nDigitsAfter;


	/*
	 *  (non-Javadoc)
	 * @see java.lang.Object#clone()
	 */
	public Object clone()
	{
		// CloneNotSupportedException is not expected, because the class implements Cloneable. If
		// it occurs anyway, it is turned into an InternalError.
		try
		{
			// super.clone copies all numbers and flags. The four strings are then replaced below.
			MeterChannel Other = ( MeterChannel ) super.clone();

			// The string fields start as null, so a null in this object stays null in the copy.
			Other.szIslNr = null;
			Other.szName = null;
			Other.szUnit = null;
			Other.szCaption = null;


			// Each non-null string gets a new String object, so the copy shares no String instance
			// with this object.
			if ( szIslNr != null )
			{
				Other.szIslNr = new String ( szIslNr.toString() );
			}

			if ( szName != null )
			{
				Other.szName = new String ( szName.toString() );
			}

			if ( szUnit != null )
			{
				Other.szUnit = new String ( szUnit.toString() );
			}

			if ( szCaption != null )
			{
				Other.szCaption = new String ( szCaption.toString() );
			}


			// The copy can now be changed without touching this object's fields.
			return Other;
		}
		catch ( CloneNotSupportedException FatalException )
		{
			// This should never happen
			throw new InternalError();
		}
	}
}
