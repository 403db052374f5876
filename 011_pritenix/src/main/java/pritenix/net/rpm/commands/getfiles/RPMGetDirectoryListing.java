package pritenix.net.rpm.commands.getfiles;

import java.util.Enumeration;

import pritenix.net.rpm.RPMComfortHandler;
import pritenix.net.rpm.RPMCommand;
import pritenix.net.rpm.RPMHandler;
import pritenix.net.rpm.RPMProtocolException;
import pritenix.net.rpm.RPMRequestException;
import pritenix.net.rpm.commands.RPMException;
import pritenix.net.rpm.commands.general.RPMFile;

/**
 * <p>Titel: RPMGetDirectoryListing </p>
 * <p>Beschreibung: Klasse zum Anfordern von Verzeichnislisten</p>
 */
public class RPMGetDirectoryListing implements RPMComfortHandler
{
	private RPMHandler Handler;

	private RPMGetFiles Command;

	private RPMFile[] aoDirListing; // Das Ergebnis

	private boolean bArchiveMode = false;

	public RPMGetDirectoryListing(String szRpmName) throws NullPointerException, IllegalArgumentException
	{
		// Each instance owns one RPMGetFiles command and the handler built on it, and reuses them
		// for every listing.
		Command = new RPMGetFiles(szRpmName);
		Handler = new RPMHandler(Command);
		aoDirListing = null;
	}

	/**
	 * Setzt den Archivierungsmodus für die Abfrage
	 * @param bArch Ja/Nein
	 */
	public void SetArchiveMode(boolean bArch)
	{
		bArchiveMode = bArch;
	}

	/**
	 * Fragt eine Dateiliste von einer Remote Konsole, falls die Funktion erfolgreich
	 * war, holen sie die Dateiliste mit der Funktion getDirectoryListingData().
	 * @param szHost Hostname des Zielgerates
	 * @param Directory Dateiobjekt, welches das Verzeichnis darstellt,
	 * das geholt werden soll.
	 * @throws NullPointerException bei nicht initialisierten Parameter
	 * @throws IllegalArgumentException bei ungegzielem Dateityp, das  Objekt sollte ein Verzeichnis darstellen
	 * @return Wahr solange keine interne Fehlermeldung durch Kommando vom Server &uuml;bertragen wurde
	 */
	public synchronized boolean getDirectoryListing(String szHost, RPMFile Directory)
	{
		if (szHost == null) throw new NullPointerException();
		if (szHost.equals("")) throw new IllegalArgumentException();
		if (Directory == null) throw new NullPointerException();
		if (!Directory.isDirectory()) throw new IllegalArgumentException();

		// Clears the previous listing, so a failed call leaves getDirectoryListingData returning
		// null.
		aoDirListing = null;
		boolean bGeneralError = true, bSuccess = false;
		try
		{
			// Slot 0 holds the directory path. Slot 5 is "1" in archive mode and null otherwise.
			String[] aszParameter = new String[6];
			aszParameter[0] = Directory.getInterMACPath();
			aszParameter[1] = null;
			aszParameter[2] = null;
			aszParameter[3] = null;
			aszParameter[4] = null;
			aszParameter[5] = bArchiveMode ? "1" : null;
			// Aufruf der Funktion GetDirectoryListing
			Handler.send(szHost, aszParameter, true);
			// Only an explicit true from isOkay clears the general error. A null result counts as
			// an error.
			Boolean GeneralResult = Handler.isOkay();
			if ( (GeneralResult != null) && (GeneralResult.booleanValue()))
			{
				bGeneralError = false;
			}
		}
		catch (RPMRequestException requestException)
		{
			System.out.println("RPMGetDirectoryListing: getDirectoryListing() "
				+ requestException);
		}
		catch (RPMProtocolException protocolException)
		{
		}
		// Versuche Daten zu holen
		try
		{
			// Bei einem Rootverzeichnis bleibt der erste Eintrag der Liste frei
			boolean bRootDir = Directory.isRootDirectory();
			// The result is read even after a request or protocol exception.
			RPMGetFilesData ResponseData = (RPMGetFilesData) Handler.getResult();
			Enumeration EnumFileInfo = ResponseData.getFileInfos();
			int nCount;
			RPMFile[] aoFiles;
			// For a root directory the array is one longer and index 0 stays null. For example, 3
			// entries give length 4, filled at indices 1 to 3, so callers must expect a null first
			// element.
			if (bRootDir)
			{
				nCount = 1;
				aoFiles = new RPMFile[ResponseData.getNrOfFileInfos() + 1];
				aoFiles[0] = null; // Weiterer anzuhängender Verzeichniseintrag
			}
			else
			{
				nCount = 0;
				aoFiles = new RPMFile[ResponseData.getNrOfFileInfos()];
			}
			// Relies on the enumeration yielding no more than getNrOfFileInfos() entries. If it
			// yields fewer, the trailing slots stay null.
			while (EnumFileInfo.hasMoreElements())
			{
				RPMFile CurFile = (RPMFile) EnumFileInfo.nextElement();
				aoFiles[nCount] = CurFile;
				nCount++;
			}
			// The listing is stored even when isOkay failed, so getDirectoryListingData can return
			// data although this method returned false.
			aoDirListing = aoFiles;
			if (!bGeneralError)
			{
				bSuccess = true; // Command fully successful
			}
		}
		catch (RPMException resultException)
		{
			System.out.println("RPMGetDirectoryListing: getDirectoryListing() "
				+ resultException);
		}
		return bSuccess;
	}

	/**
	 * Falls die Funktion getDirectoryListing erfolgreich gewesen ist,
	 * holen Sie die Daten aus dieser Funktion
	 * @return Listing oder null im Fehlerfall
	 */
	public synchronized RPMFile[] getDirectoryListingData()
	{
		// Returns the listing once and clears it, so a second call returns null until the next
		// getDirectoryListing.
		if (aoDirListing != null)
		{
			RPMFile[] aoTemp = aoDirListing;
			aoDirListing = null;
			return aoTemp;
		}
		else
		{
			return null;
		}
	}

	@Override
	public RPMHandler getUsedRPMHandler()
	{
		return Handler;
	}

	@Override
	public RPMCommand getUsedRPMCommand()
	{
		return Command;
	}
}
