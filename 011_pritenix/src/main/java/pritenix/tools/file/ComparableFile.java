package pritenix.tools.file;

import java.io.File;

/**
 * Die Klasse ComparableFile dient als "File" Ersatz,
 * der in der Lage ist, sich mit anderen zu vergleichen.
 */
public class ComparableFile extends File
{
    /*****************************************************************************************************************************
     * Oeffentliche Konstanten
     *****************************************************************************************************************************/

	/**
	 * Vergleichsmethode.<br/>
	 * Der Name wird fuer den Vergleich herangezogen.
	 */
	public static final int COMPARE_MODE_NAME = 1;
	
	/**
	 * Vergleichsmethode.<br/>
	 * Die Aenderungszeit wird fuer den Vergleich herangezogen.
	 */
	public static final int COMPARE_MODE_LAST_MODIFIED = 2;

    /*****************************************************************************************************************************
     * Konstruktoren
     *****************************************************************************************************************************/

	
    /**
     * ComparableFile Konstruktor.<br/>
     * Erzeugt ein ComparableFile aus der uebergebenen Datei.
	 *
     * @param	szFile		Name der Zieldatei.
     * @param	nMode		Vergleichsmodus
     */
	public ComparableFile(String szFile, int nMode)
	{
		// Only the two COMPARE_MODE constants are accepted, so compareTo never sees any other
		// mode. Any other value fails here, before the object can be used.
		super(szFile);
		switch ( nMode )
		{
			case COMPARE_MODE_NAME :
			case COMPARE_MODE_LAST_MODIFIED :
				nCompareMode = nMode;
				break;
			default :
				throw new IllegalArgumentException("ComparableFile: invalid compare mode");
		}
	}

    /*****************************************************************************************************************************
     * Oeffentliche Methoden
     *****************************************************************************************************************************/

	/**
	 * Diese Methode vergleicht zwei Dateien mit einander.<br>
	 * Das Vergleichsergebnis haengt vom gewaehlten Vergleichsmodus ab:<br>
	 * Name oder Aenderungszeit.
	 */
	public int compareTo(File OtherFile)
	{
		int nComp = 0;

		// Name mode uses File.compareTo, which compares the whole abstract path names, not just
		// the last name component.
		if ( nCompareMode == COMPARE_MODE_NAME )
		{
			nComp = super.compareTo(OtherFile);
		}
		else
		{
			// Only the order matters, so -1, 0 or +1 is returned instead of a subtraction that
			// could overflow int. Equal times give 0. A missing file reports 0 from
			// lastModified(), so it sorts first.
			if ( lastModified() < OtherFile.lastModified() )
			{
		  		nComp = -1;
			}
			else if ( lastModified() > OtherFile.lastModified() )
			{
		  		nComp = +1;
			}
		}
		return nComp;
	}


    /*****************************************************************************************************************************
     * Private Attribute
     *****************************************************************************************************************************/

	/**
	 * Vergleichsmodus
	 * @associates <{ComparableFile#COMPARE_MODE_NAME}> <{ComparableFile#COMPARE_MODE_LAST_MODIFIED}>
	 *
	 */
	private int nCompareMode;


	
}
