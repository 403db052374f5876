package pritenix.wintcontrol;

import java.io.File;
import java.util.Vector;

import pritenix.net.http.FileDownload;
import pritenix.net.http.FileUpload;

/**
 * Class for downloading / uploading measuring task informations
 */

public class ConfigFileTransfer {

    /**
	 * List of files (constant string array).
	 *
	 * @see #ReceiveFiles
	 */
	 public static final String[] aszFileList = {    "table.csv", /* enthält Messkanäle, Koordinaten und Überwachung */
	 												"warn.txt", /* enthält Vorwarnung */
	 												"alarm.txt", /* enthält Alarm */
	 												"email.txt", /* enthält Informationen über Versendung von Nachrichten via Email */
	 												"test.txt", /* enthält Testeinstellungen */
	 												"usrprm.cfg", /* enthält Navigationseinstellungen */
													"module.cfg", /* enthält Geräteeinstellungen */
													"tav.cfg", /* enthält Einstellungen für automatische Datenübertragungen */
													"webtext.cfg", /* enthält Website-Information */
													"ip.cfg", /* enthält IP-Adresse von InBET Server */
													"channel.cfg", /* enthält Anzahl der verwendeten Kanäle */
													"inbet.txt" /* enthält Zyklusinformation für InBET-Abfragen */ };

    /**
     * Lädt Konfigdateien herunter bzw. speichert Konfigdateien
     * im bestimmten Unterverzeichnis.
     *
     * Es werden nur die Dateien, die in aszFileList definiert
     * sind oder die angegebenen, geladen.
     *
     * @param szHost Hostname
     * @param szLocalDir Verzeichnisname, wo Dateien gespeichert werden
     * @param aszFiles Dateinamen für übergebene Config-Parameter
     * @return Dateinamen, die nicht geladen wurden
     *         oder nich existieren
     * @throws NullPointerException wenn Hostname gleich nullReferenz ist
     * @see #SendFiles
     * @see #aszFileList
     */
    public static String[] ReceiveFiles(String szHost, String szLocalDir, String[] aszFiles) {

        if (szHost == null) {
            throw new NullPointerException("ReceiveFiles: host null");
        }

        /* welche Dateien heruntergeladen werden ? */
        String[] aszFileJob = aszFiles;
        // null selects the full default list of twelve names. An empty array transfers nothing and
        // returns an empty array.
        if (aszFiles == null) {
            aszFileJob = aszFileList;
        }

        /* versuchte, die Dateien aufeinander zu herunterzuladen */
        Vector ErrorFileList = new Vector(0, 1);
        for (int nIndex = 0; nIndex < aszFileJob.length; nIndex++) {

            /* Datei laden */
            boolean bOk = ReceiveRemoteFile(szHost, new File(szLocalDir, aszFileJob[nIndex]));
            // A failed file is recorded and the loop moves on to the next one; nothing is thrown.
            if (bOk == false) {
                ErrorFileList.addElement(aszFileJob[nIndex]);
            }

            /* benoetigt zum Verschnaufen */
            try {
                // The half-second pause follows every file, including the last, so the default
                // list spends at least 6 s pausing. An interrupt only cuts the current pause
                // short.
                Thread.sleep(500);
            } catch (Exception Exc) {
            }
        }

        /* ausfallene Dateien zurückgeben */
        String[] aszErrorFiles = new String[ErrorFileList.size()];
        // Holds the failed names in transfer order. An empty array means every file went through.
        ErrorFileList.toArray(aszErrorFiles);


        return aszErrorFiles;
    }

    /**
     * Uploads Konfigdateien aus bestimmtem Unterverzeichnis.
     *
     * Es werden nur die Dateien, die in aszFileList definiert
     * sind oder die angegebenen, hochgeladen.
     *
     * @param szHost Hostname
     * @param szLocalDir Verzeichnisname, das hochgeladen wird
     * @param aszFiles Dateinamen für übergebene Config-Parameter
     * @return Dateinamen, die nicht hochgeladen wurden
     *         oder nich existieren
     * @throws NullPointerException wenn Hostname gleich nullReferenz ist
     * @see #ReceiveFiles
     * @see #aszFileList
     */
    public static String[] SendFiles(String szHost, String szLocalDir, String[] aszFiles) {
        if (szHost == null) {
            throw new NullPointerException("ReceiveFiles: host null");
        }

        /* welche Dateien geupload werden sollen ? */
        String[] aszFileJob = aszFiles;
        // null and empty arrays are handled the same way as in ReceiveFiles.
        if (aszFiles == null) {
            aszFileJob = aszFileList;
        }

        /* versuchte, die Dateien aufeinander zu Uploaden */
        Vector ErrorFileList = new Vector(0, 1);
        for (int nIndex = 0; nIndex < aszFileJob.length; nIndex++) {

            /* Datei senden */
            boolean bOk = SendLocalFile(szHost, new File(szLocalDir, aszFileJob[nIndex]));
            if (bOk == false) {
                ErrorFileList.addElement(aszFileJob[nIndex]);
            }

            /* benoetigt zum Verschnaufen */
            try {
                Thread.sleep(500);
            } catch (Exception Exc) {
            }
        }

        /* ausfallene Dateien zurückgeben */
        String[] aszErrorFiles = new String[ErrorFileList.size()];
        ErrorFileList.toArray(aszErrorFiles);


        return aszErrorFiles;
    }

    /**
     * Lädt eine Konfigdatei herunter bzw. speichert eine Konfigdatei
     * im bestimmten Unterverzeichnis.
     *
     * @param szHost Hostname
     * @param TargetFile Name der zu speichernder Datei
     * @return erfolgreicher Lauf (true/false)
     * @see #SendLocalFile
     * @see #aszFileList
     */
    private static boolean ReceiveRemoteFile(String szHost, File TargetFile) {

        boolean bSuccess = false;

        try {

            File TargetDir = TargetFile.getParentFile();
            String szName = TargetFile.getName();

            FileDownload DownRequest = new FileDownload(szHost, TargetDir, szName, null);
            DownRequest.SetRemoteDir(FileDownload.REMOTE_DISK_FLASH, null);
            DownRequest.SetClearArchiveFlag(false);
            DownRequest.SetDeleteFlag(false);
            DownRequest.ExecTransfer();
            // Success only means ExecTransfer returned without throwing.
            bSuccess = true;
        }

        catch (Exception Exc) {
            System.err.println("ReceiveRemoteFile - " + Exc);
        }

        return bSuccess;
    }

    /**
     * Uploads eine Konfigdatei aus bestimmtem Unterverzeichnis.
     *
     * @param szHost Hostname
     * @param SourceFile Name von hochzuladender Datei
     * @return erfolgreicher Lauf (true/false)
     * @see #ReceiveRemoteFile
     * @see #aszFileList
     */
    private static boolean SendLocalFile(String szHost, File SourceFile) {

        boolean bSuccess = false;

        try {
            File TargetDir = SourceFile.getParentFile();
            String szName = SourceFile.getName();

            FileUpload UpRequest = new FileUpload(szHost, TargetDir, szName);
            // Success only means ExecTransfer returned without throwing.
            UpRequest.ExecTransfer();
            bSuccess = true;
        }

        catch (Exception Exc) {
            System.err.println("SendLocalFile - " + Exc);
        }

        return bSuccess;
    }

} // end of class
