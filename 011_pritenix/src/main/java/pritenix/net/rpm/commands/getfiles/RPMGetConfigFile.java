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
 * <p>Titel: RPMGetConfigFile </p>
 * <p>Beschreibung: Klasse zum Anfordern von Konfigurationsdateien</p>
 */
public class RPMGetConfigFile implements RPMComfortHandler
{
	private RPMHandler Handler;
	private RPMGetFiles Command;
	private boolean bArchiveMode = false;
	private RPMFile ReceivedFile;

	public RPMGetConfigFile(String szRpmName) throws NullPointerException, IllegalArgumentException
	{
		// Each instance owns one RPMGetFiles command and the handler built on it. The disk type of
		// that command is used for every received file.
		Command = new RPMGetFiles(szRpmName);
		Handler = new RPMHandler(Command);
		ReceivedFile = null;
	}

	/**
	 * Lädt eine Datei von einer Remote Konsole, falls die Funktion erfolgreich
	 * war, holen Sie die Datei mit GetSingleFileData() ab.
	 * @param szHost Zugrunde liegender Hostname
	 * @param TheFile Objekt mit Dateibeschreibung
	 * @param szFlags Serverparameter: muss das Lade-Flag '1' genau einmal enthalten
	 * @return Wahr solange keine interne Fehlermeldung durch Kommando vom Server &uuml;bertragen wurde
	 * @throws NullPointerException bei nicht initialisierten Parameter
	 * @throws IllegalArgumentException bei ungegzielem Dateityp
	 */
	public synchronized boolean GetSingleFile(String szHost, RPMFile TheFile,
		String szFlags)
	{
		if (szHost == null) throw new NullPointerException();
		if (szHost.equals("")) throw new IllegalArgumentException();
		if (TheFile == null) throw new NullPointerException();
		if (TheFile.isDirectory()) throw new IllegalArgumentException();
		if (szFlags == null) throw new NullPointerException();
		if ( (szFlags != null) && szFlags.equals(""))
		{
			throw new IllegalArgumentException();
		}
		// szFlags must contain '1' exactly once: "01" passes, while "11" or "00" throws
		// IllegalArgumentException. Other characters are not checked.
		if (szFlags != null)
		{
			// Parsing
			int nCountFlags = 0;
			char cFlag = '1';
			for (int i = 0; i < szFlags.length(); i++)
			{
				if (cFlag == szFlags.charAt(i)) nCountFlags++;
			}
			if ( (nCountFlags > 1) || (nCountFlags == 0))
			{
				throw new IllegalArgumentException();
			}
		}

		ReceivedFile = null;
		boolean bGeneralError = true, bSuccess = false;
		try
		{
			// The requested file is not named in the request. Only the flags are sent, in slot 6,
			// and the file is identified afterwards from the response.
			String[] aszParameter = new String[7];
			aszParameter[0] = null;
			aszParameter[1] = null;
			aszParameter[2] = null;
			aszParameter[3] = null;
			aszParameter[4] = null;
			aszParameter[5] = null;
			aszParameter[6] = szFlags;
			// Aufruf der Funktion Get Config File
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
			System.out.println("RPMGetConfigFile: GetSingleFile() " + requestException);
		}
		catch (RPMProtocolException protocolException)
		{
		}
		// Versuche Daten zu holen
		try
		{
			// The result is read even after a request or protocol exception.
			RPMGetFilesData ResponseData = (RPMGetFilesData) Handler.getResult();
			// Auf Fehler überprüfen
			if ( (ResponseData.getNrOfFilesNotSent() == 0)
				&& (ResponseData.getNrOfFilesSent() > 0))
			{
				// Richtige Datei übertragen
				Enumeration EnumFileSent = ResponseData.getFilesSent();
				String szFilename = (String) EnumFileSent.nextElement();
				if (szFilename.equalsIgnoreCase(TheFile.getInterMACFilename()))
				{
					// Datei wurde geladen
					RPMFile NewFile = new RPMFile(false);
					NewFile.setInterMACDiskType(Command.getDiskType());
					NewFile.setInterMACFilename(szFilename);
					if (TheFile.getInterMACPath() != null)
					{
						// Pfad wurde eingestellt, übernehme die Daten in die Ergebnisdatei
						NewFile.setInterMACPath(TheFile.getInterMACPath());
					}
					ReceivedFile = NewFile;
					// ReceivedFile is set even when isOkay failed, so GetSingleFileData can return
					// a file although this method returned false.
					if (!bGeneralError)
					{
						bSuccess = true; // Command fully successful
					}
				}
			}
		}
		catch (RPMException resultException)
		{
			System.out.println("RPMGetConfigFile: GetSingleFile() " + resultException);
		}
		return bSuccess;
	}

	/**
	 * Falls die Funktion GetSingleFile erfolgreich gewesen ist, holen Sie die Daten aus dieser Funktion
	 * @return Datei-Objekt oder null im Fehlerfall
	 */
	public synchronized RPMFile GetSingleFileData()
	{
		// Returns the file once and clears it, so a second call returns null until the next
		// GetSingleFile.
		if (ReceivedFile != null)
		{
			RPMFile Temp = ReceivedFile;
			ReceivedFile = null;
			return Temp;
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

	public void SetArchiveMode(boolean bArch)
	{
		bArchiveMode = bArch;
	}
}
