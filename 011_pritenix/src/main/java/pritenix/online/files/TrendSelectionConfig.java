package pritenix.online.files;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Vector;

import pritenix.tools.configfile.ConfigFile;
import pritenix.tools.configfile.ConfigFileTool;

/**
 *  Diese Klasse verwaltet eine TSA-Datei.
 *  Sie enthält eine Liste aller Profildateien (PRF-Files).
 *  Für jeden Datenlogger (Sammelanzeige) existiert eine Liste (ID's) der Profildateien.
 */
public class TrendSelectionConfig
{
	/**
	 * @param LocalLocation Ein gefülltes Objekt der Klasse "LocationFile".
	 *
	 * @throws NullPointerException Fehlt das Objekt.
	 * @throws FileNotFoundException Existiert die Datei nicht.
	 */
	public TrendSelectionConfig ( LocationFile LocalLocation )
	throws NullPointerException, FileNotFoundException
	{
		// The location file is needed later to turn unit link numbers into unit names, so it is
		// checked before anything is stored.
		if ( LocalLocation == null )
		{
			throw new NullPointerException ( "location file null." );
		}

		File LocFile = LocalLocation.getFile();

		// Only existence is checked here. The location file is not read at this point.
		if ( !LocFile.exists() )
		{
			throw new FileNotFoundException ( "location file doesn't exist." );
		}

		this.LocFile = LocalLocation;

	 	// This creates the six empty lists. Nothing is loaded until Load is called.
	 	Init();
	}

	/**
	 * @param TsaFile Eine Datei des Typs "TSA-Datei".
	 *
	 * @throws NullPointerException Fehlt das Objekt.
	 * @throws FileNotFoundException Existiert die Datei nicht.
	 */
	public boolean Load( File TsaFile )
	throws NullPointerException, FileNotFoundException
	{
		// These two checks throw instead of returning false. Every later failure is reported only
		// through the return value.
		if ( TsaFile == null )
		{
			throw new NullPointerException ( "tsa file null." );
		}

		if ( !TsaFile.exists() )
		{
			throw new FileNotFoundException ( "tsa file doesn't exist." );
		}

		boolean bSuccess = false;

		Init();

		try
		{
			ConfigFile TrendSelctionFile = new ConfigFile ( TsaFile );
			ConfigFileTool TrendSelctionFileTool = new ConfigFileTool ( TrendSelctionFile );

			TrendSelctionFile.load();

			// Any count below zero aborts the load. Zero is accepted and leaves the profile lists
			// empty.
			int nNumProfiles = TrendSelctionFileTool.getIntParameter ( "num_profiles", -1, 0 );

			if ( nNumProfiles < 0 )
			{
				throw new Exception ( "no profiles defined." );
			}

			// Profiles are numbered from 1, so "profile_1_file" is stored at index 0. The unit
			// profile references below use the same 1-based numbers.
			for ( int nProfile = 1 ; nProfile <= nNumProfiles ; nProfile++ )
			{
				String szOption = "profile_" + nProfile + "_";
				String szFilename = TrendSelctionFileTool.getStringParameter ( szOption + "file", null, 0 );
				String szDescription = TrendSelctionFileTool.getStringsParameter ( szOption + "name", null );
				String szLink = TrendSelctionFileTool.getStringsParameter ( szOption + "link", null );


				// File and name are required, and the link is optional. The three profile lists
				// grow together and always have the same length.
				if ( ( szFilename == null ) || ( szDescription == null ) )
				{
					throw new Exception ( "definition of profile " + nProfile + " invalid or missing" );
				}

				ProfileList.add ( szFilename );
				ProfileNames.add ( szDescription );
				ProfileLinks.add ( szLink ); // Kann auch null sein
			}

			// The same rule as for the profile count applies: below zero fails, and zero gives no
			// units.
			int nNumUnits = TrendSelctionFileTool.getIntParameter ( "num_units", -1, 0 );

			if ( nNumUnits < 0 )
			{
				throw new Exception ( "no units defined." );
			}

			for ( int nUnit = 1 ; nUnit <= nNumUnits ; nUnit++ )
			{
				String szOption = "unit_" + nUnit + "_";

				// The link is a location number and must be 1 or more.
				int nMeasLoc = TrendSelctionFileTool.getIntParameter ( szOption + "link", 0, 0 );

				if ( nMeasLoc < 1 )
				{
					throw new Exception ( "missing link at unit " + nUnit + "." );
				}

				// The number is looked up as its decimal string, so 7 becomes "7".
				String szUnitName = LocFile.getNameByNr ( String.valueOf ( nMeasLoc ) );

				if ( szUnitName == null )
				{
					throw new Exception ( "invalid link: " + nMeasLoc );
				}

				// The part after the last "/" is cut off, so "Hall/Logger/Ch1" becomes
				// "Hall/Logger". A name without "/" is kept as it is.
				int nLastSeparator = szUnitName.lastIndexOf ( "/" );

				if ( nLastSeparator != -1 )
				{
					szUnitName = szUnitName.substring ( 0, nLastSeparator );
				}

				// Unit names must be unique after the cut, so two links into the same logger make
				// the load fail.
				if ( UnitNames.indexOf ( szUnitName ) != -1 )
				{
					throw new Exception ( "double unit: " + nUnit + " (" + szUnitName + ")." );
				}

				int nFinstor = TrendSelctionFileTool.getIntParameter ( szOption + "finstor", 0, 0 );

				if ( nFinstor == 0 )
				{
					throw new Exception ( "missing finstor at unit " + nUnit + "." );
				}

				// Finstor values must be at least 3 and unique across all units. A value of 0 is
				// reported separately as missing.
				if ( ( nFinstor < 3 ) || ( UnitFinstors.indexOf ( new Integer ( nFinstor ) ) != -1 ) )
				{
					throw new Exception ( "invalid or double finstor at unit "
						 + nUnit + "." );
				}

				// A unit may list no profiles. It then gets an empty array, not null.
				int nPrfCount = TrendSelctionFile.getNrOfParameters ( szOption + "profiles" );

				int [] anProfileList = new int [ nPrfCount ];

				for ( int nIndex = 0 ; nIndex < nPrfCount ; nIndex++ )
				{
					anProfileList [ nIndex ] = TrendSelctionFileTool.getIntParameter ( szOption + "profiles" , -1, nIndex );
					
					if ( anProfileList [ nIndex ] == -1 )
					{
						throw new Exception ( "missing profile " + ( nIndex + 1 ) + " definition at unit " + nUnit + "." );
					}

					// Each reference must lie in 1..nNumProfiles. With 4 profiles, only 1 to 4
					// pass.
					if ( ( anProfileList [ nIndex ] < 1 )
						 || ( anProfileList [ nIndex ] > nNumProfiles ) )
					{
						throw new Exception ( "profile " + anProfileList [ nIndex ] + " at unit "
							 + nUnit + " not definined." );
					}
				}

				// The unit is added only after all its checks pass. The three unit lists grow
				// together and share the same index.
				UnitNames.add ( szUnitName );
				UnitFinstors.add ( new Integer ( nFinstor ) );
				UnitProfiles.add ( anProfileList );
			}

			bSuccess = true;
		}
		catch ( Exception Exc )
		{
			// Any failure empties all lists, so the object never keeps a partial load, and false
			// is returned.
			System.err.println ( "TrendSelectionConfig.Load(): loading process failed." );
			System.err.println ( Exc );
			
			Init();
		}

		return bSuccess;
	}

	/**
	 *  Ermittelt die zum Datenlogger zugeordneten Profilnamen.
	 *  
	 * @param szUnit Der Name des Datenloggers aus dem LocationFile.
	 *
	 * @return Ein Array aus Profilnamen der gewünschten Datenlogger (Sammelanzeige)
	 *         oder "null".
	 *
	 * @throws NullPointerException Fehlt das Objekt.
	 */
	public String[] GetProfileNamesAt ( String szUnit )
	throws NullPointerException
	{
		if ( szUnit == null )
		{
			throw new NullPointerException ( "unit null error." );
		}

		String[] aszNames = null;

		// An unknown unit gives null. A known unit without profiles gives an empty array.
		int nIndex = UnitNames.indexOf ( szUnit );

		if ( nIndex != -1 )
		{
			int[] anIndecies = ( int[] )UnitProfiles.elementAt ( nIndex );
			aszNames = new String [ anIndecies.length ];

			for ( int nProfile = 0 ; nProfile < anIndecies.length ; nProfile++ )
			{
				// The stored references are 1-based, hence the minus one.
				aszNames [ nProfile ] =
					 ( String )ProfileNames.elementAt ( anIndecies [ nProfile ] - 1 );
			}
		}

		return aszNames;
	}

	/**
	 *  Ermittelt die zum Datenlogger zugeordneten Profildateien.
	 * 
	 * @param szUnit Der Name des Datenloggers aus dem LocationFile.
	 *
	 * @return Ein Array aus Profildateinamen der gewünschten Datenlogger (Sammelanzeige)
	 *         oder "null".
	 *
	 * @throws NullPointerException Fehlt das Objekt.
	 */
	public String[] GetProfilesAt ( String szUnit )
	throws NullPointerException
	{
		if ( szUnit == null )
		{
			throw new NullPointerException ( "unit null error." );
		}

		String[] aszFile = null;

		int nIndex = UnitNames.indexOf ( szUnit );

		if ( nIndex != -1 )
		{
			int[] anIndecies = ( int[] )UnitProfiles.elementAt ( nIndex );
			aszFile = new String [ anIndecies.length ];

			for ( int nProfile = 0 ; nProfile < anIndecies.length ; nProfile++ )
			{
				aszFile [ nProfile ] =
					 ( String )ProfileList.elementAt ( anIndecies [ nProfile ] - 1 );
			}
		}

		return aszFile;
	}

	/**
	 *  Ermittelt die zum Datenlogger zugeordneten Profil-Links.
	 * 
	 * @param szUnit Der Name des Datenloggers aus dem LocationFile.
	 *
	 * @return Ein Array aus Profil-Links der gewünschten Datenlogger (Sammelanzeige)
	 *         oder "null". Einzelne Einträge können "null" sein.
	 *
	 * @throws NullPointerException Fehlt das Objekt.
	 */
	public String[] GetProfileLinksAt ( String szUnit )
	throws NullPointerException
	{
		if ( szUnit == null )
		{
			throw new NullPointerException ( "unit null error." );
		}

		String[] aszFile = null;

		int nIndex = UnitNames.indexOf ( szUnit );

		if ( nIndex != -1 )
		{
			int[] anIndecies = ( int[] )UnitProfiles.elementAt ( nIndex );
			aszFile = new String [ anIndecies.length ];

			for ( int nProfile = 0 ; nProfile < anIndecies.length ; nProfile++ )
			{
				// Entries are null where the profile had no link.
				aszFile [ nProfile ] =
					 ( String )ProfileLinks.elementAt ( anIndecies [ nProfile ] - 1 );
			}
		}

		return aszFile;
	}

	/**
	 *  Ermittelt die zum Datenlogger zugeordnete Profildatei, ermittelt über die Position.
	 * 
	 * @param szUnit Der Name des Datenloggers aus dem LocationFile.
	 * @param nPos Die Position innerhalb der Profilliste.
	 *
	 * @return Die Profildatei an der Position "nPos" oder "null".
	 *
	 * @throws NullPointerException Fehlt das Objekt.
	 */
	public String GetSingleProfileAt ( String szUnit, int nPos )
	throws NullPointerException, IndexOutOfBoundsException
	{
		String szFile = null;
		String[] aszFiles = GetProfilesAt ( szUnit );

		// A position outside the list gives null rather than an exception.
		if ( ( aszFiles != null ) && ( nPos >= 0 ) && ( nPos < aszFiles.length ) )
		{
			szFile = aszFiles [ nPos ];
		}

		return szFile;
	}

	/**
	 *  Ermittelt den zum Datenlogger zugeordneten Profil-Link, ermittelt über die Position.
	 * 
	 * @param szUnit Der Name des Datenloggers aus dem LocationFile.
	 * @param nPos Die Position innerhalb der Profilliste.
	 *
	 * @return Der Profil-Link an der Position "nPos" oder "null".
	 *
	 * @throws NullPointerException Fehlt das Objekt.
	 */
	public String GetShortTimeProfileAt ( String szUnit, int nPos )
	throws NullPointerException, IndexOutOfBoundsException
	{
		String szFile = null;
		String[] aszFiles = GetProfileLinksAt ( szUnit );

		if ( ( aszFiles != null ) && ( nPos >= 0 ) && ( nPos < aszFiles.length ) )
		{
			szFile = aszFiles [ nPos ];
		}

		return szFile;
	}

	/**
	 *  Ermittelt den Finstor einer Sammelanzeige.
	 * 
	 * @param szUnit Der Name des Datenloggers aus dem LocationFile.
	 *
	 * @return Der FI des gewünschten Datenloggers (Sammelanzeige) oder -1.
	 *
	 * @throws NullPointerException Fehlt das Objekt.
	 */
	public int GetFintorAt ( String szUnit )
	throws NullPointerException
	{
		int nFinstor = -1;

		if ( szUnit == null )
		{
			throw new NullPointerException ( "unit null error." );
		}

		int nIndex = UnitNames.indexOf ( szUnit );

		if ( nIndex != -1 )
		{
			nFinstor = ( ( Integer )UnitFinstors.elementAt ( nIndex ) ).intValue();
		}

		return nFinstor;
	}
	
	/**
	 * Erzeugt aus allen Profilen eine Liste.
	 * 
	 * @return Alle Profildateien, gefolgt von allen Profil-Links.
	 */
	public String[] GetCompleteProfileList()
	{
		// The result length is files plus links. For example, 3 profiles give 6 entries, with
		// files at 0..2 and links at 3..5. Link entries can be null.
		String[] aszProfileList = new String [ ProfileList.size() + ProfileLinks.size () ];
		
		int nPrfIndex = 0;
		
		for( int nIndex = 0; nIndex < ProfileList.size(); nIndex++ )
		{
			aszProfileList [ nPrfIndex ] = ( String ) ProfileList.elementAt ( nIndex );
			
			nPrfIndex++;
		}
		
		for( int nIndex = 0; nIndex < ProfileLinks.size(); nIndex++ )
		{
			aszProfileList [ nPrfIndex ] = ( String ) ProfileLinks.elementAt ( nIndex );
			
			nPrfIndex++;
		}
		
		return aszProfileList;
	}

	/**
	 *  Legt die internen Listen an oder leert sie.
	 */
	private void Init()
	{
		// The first call creates the lists. Later calls clear them in place, so the same Vector
		// objects are kept.
		if ( ProfileList == null )
		{
			ProfileList = new Vector( 0, 1 );
			ProfileNames = new Vector( 0, 1 );
			ProfileLinks = new Vector( 0, 1 );
			UnitNames = new Vector( 0, 1 );
			UnitFinstors = new Vector( 0, 1 );
			UnitProfiles = new Vector( 0, 1 );
		}
		else
		{
			ProfileList.removeAllElements();
			ProfileNames.removeAllElements();
			ProfileLinks.removeAllElements();
			UnitNames.removeAllElements();
			UnitFinstors.removeAllElements();
			UnitProfiles.removeAllElements();
		}
	}


	private LocationFile LocFile; // Für die spätere Auflösung des Links
	private Vector ProfileList;
	private Vector ProfileNames;
	private Vector ProfileLinks;
	private Vector UnitNames;
	private Vector UnitFinstors;
	private Vector UnitProfiles;
}
