package pritenix.tools.prorep.profiles;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class Tools
{
	/**
	 * Kennung des neueren Profilformats
	 */
	private final String szVERSION_ID = "PROREPORT-PROFILE-V2";
	/**
	 * Zeilentrenner
	 */
	private final String szLineDelimiter = "\n";
	/**
	 * Die Profildatei
	 */
	private File Profile;
	/**
	 * Die Filenamen
	 */
	private String[] aszFilenames;
	/**
	 * Die Versionskennung
	 */
	private String szProReportID;
	/**
	 * Die Reportdaten
	 */
	private String szProfile;

	
/* Methods --------------------------------------------------------------*/

	/**
	 * Der einzige Konstruktor; laedt das Profil direkt.
	 */
	public Tools(File Profile)
		throws NullPointerException, IOException, ProRepProfileFormatException
	{
		if(Profile == null)
			throw new NullPointerException();
		this.Profile = Profile;
		load();
	}

	/**
	 * Oeffnet die Profiledatei und prueft, ob es sich tatsaechlich um eine 
	 * solche handelt. 
	 */
	public void load()
		throws IOException, ProRepProfileFormatException
	{
		aszFilenames = null;
		szProfile = null;
		szProReportID = null;

		// Erstmal versuchen den File zu binde...
		byte[] abyPFile;
		try
		{
			abyPFile = null;
			// Ich nehm' dann mal den RandomAccess und ein read only
			RandomAccessFile ProRepProFile = new RandomAccessFile(Profile, "r");
			try
			{
				// Ist das Ding ueberhaupt allokierbar?
				int nFileLength = (int) ProRepProFile.length();
				if(nFileLength > 0)
				{
					// Mach einen Block
					abyPFile = new byte[nFileLength];
					// Und einlesen
					ProRepProFile.readFully(abyPFile);
				}
			}
			catch (Exception ErrorException){}
			// In jedem Fall schliessen
			finally
			{
				ProRepProFile.close();
			}
		}
		// Da hat man wohl nicht an alles gedacht
		catch (Exception AllExceptions)
		{
			// Reached when opening or closing fails. Read errors are swallowed above.
			System.out.println("Tools: load() "+AllExceptions);
			abyPFile = null;
			throw new IOException();
		}		
		
		// Als naechstes versuchen die Daten aus dem Block zu verwursteln
		try
		{
			// Die Filenameliste hat vier Plaetze
			aszFilenames = new String[4];
			// An empty file leaves abyPFile null, so this throws and the catch below clears all
			// fields. load then returns without an exception. Bytes are decoded as ISO-8859-1,
			// matching the single bytes that writeBytes writes in saveAs.
			String szData = new String(abyPFile, "ISO-8859-1");
			// Mit diesem zaehle ich die Filenamen
			int nLines = 0;
			// Hiermit suche ich die Zeilenumbrueche
			int nPos = 0;
			// Merk, ob die erste Zeile re-read werden muss
			boolean bFirst = true;
			String szCurrent = null;
			// The first line is optional and must equal szVERSION_ID, ignoring case. Four filename
			// lines follow, each ending in a line break, and the rest is report data. With CR LF
			// endings every line keeps its CR, so the version line no longer matches.
			try
			{
				// Ich lauf hoch, bis ich vier Namen gefunden habe
				do
				{
					// Naechsten Zeilenumbruch suchen
					int nNewPos = szData.indexOf(szLineDelimiter, nPos);
					// Nicht?
					if(nNewPos < 0)
						// Formatfehler
						throw new ProRepProfileFormatException();
					// Die Zeile herausloesen
					szCurrent = szData.substring(nPos, nNewPos);
					// Es gab ein LD, also auch Text dahinter
					nPos = nNewPos+1;
					
					// War das die erste Zeile?
					if(bFirst)
					{
						bFirst = false;
						// Es gibt ein neueres Profile-Format 
						if(szCurrent.equalsIgnoreCase(szVERSION_ID))
							// Versionskennung merken
							szProReportID = szCurrent;
						// Wohl nicht, also altes Format
						else
						{
							// Die erste Zeile ist schon ein Filename
							aszFilenames[nLines] = szCurrent;
							nLines++;
						}
					}
					// Wird schon weitergehen brauchen...
					else
					{
						aszFilenames[nLines] = szCurrent;
						nLines++;
					}
				} while(nLines < 4);
				// Der Rest sind die Reportdaten
				szProfile = szData.substring(nPos);
			}
			catch(StringIndexOutOfBoundsException ErrorException)
			{
				System.out.println("Tools: load() "+ErrorException);
			}
		}
		// Bei jedem anderen Fehler alles verwerfen
		catch (Exception AllException)
		{
			// A missing line break ends here too, so callers get null fields instead of the
			// exception. saveAs then returns false.
			szProfile = null;
			aszFilenames = null;
			szProReportID = null;
		}
	}


	/**
	 * Speichert die Datei ueber den alten Filenamen wieder.
	 */
	public boolean save()
		throws NullPointerException, IOException
	{
		return saveAs(Profile);
	}
	
	/**
	 * Speichert die Daten in die Datei NewProfile.
	 */
	public boolean saveAs(File NewProfile)
		throws NullPointerException, IOException
	{
		// Hoppla, keine eingelesene Datei
		if(aszFilenames == null)
			return false;
		// Keine Daten
		if(szProfile == null)
			return false;
				
		// Alte Datei loeschen
		try
		{
			// Mode "rw" does not truncate. Deleting first keeps bytes of a longer earlier file
			// from remaining past the new end.
			NewProfile.delete();
		}
		catch (Exception AllExceptions)
		{
		}

		RandomAccessFile ProRepProFile = null;
		try
		{
			// File explizit NEU anlegen.
			ProRepProFile = new RandomAccessFile(NewProfile, "rw");
	
			// Schreib erst einmal den Versionstext ins File.
			if(szProReportID != null)
			{
				// writeBytes keeps only the low eight bits of each char.
				ProRepProFile.writeBytes(szProReportID+szLineDelimiter);
			}

			// Jetzt die Dateinamen
			for (int nCount = 0; nCount <= 3; nCount++)
			{
				if (aszFilenames[nCount] != null)
				{
					ProRepProFile.writeBytes(aszFilenames[nCount]+szLineDelimiter);
				}
				// Wenn der Filename fehlt, nur ein Zeilenumbruch
				else
				{
					// A null name still takes a line, so there are always four. load reads it back
					// as an empty string.
					ProRepProFile.writeBytes(szLineDelimiter);					
				}
			}
			
			// Die Reportdaten
			ProRepProFile.writeBytes(szProfile);
			// Schliessen
			ProRepProFile.close();

			return true;
		}
		// Damit das nicht unterschlagen wird
		catch (IOException FatalException)
		{
			if (ProRepProFile != null)
			{
				ProRepProFile.close();
			}
			System.out.println("Tools: saveAs() "+FatalException);
			throw FatalException;
		}
		// Alle anderen Fehler als IOException weiterreichen
		catch (Exception AllExceptions)
		{
			// Also catches a null NewProfile, which reaches the caller as IOException.
			if (ProRepProFile != null)
			{
				ProRepProFile.close();
			}
			System.out.println("Tools: saveAs() "+AllExceptions);
			throw new IOException();
		}
	}

	/**
	 * Setzt die Ausgabenamen, solange es geht
	 */
	public String setFilename(String szFilename, int nNumber)
	{
		if(aszFilenames == null)
			return null;
			
		// Only slots 0 to 3 exist. The result is null when out of range or when no profile was
		// loaded.
		if((nNumber < 0) || (nNumber > 3))
			return null;
		
		aszFilenames[nNumber] = szFilename;
		return szFilename;
	}
}
