/*
 * Bridges a web page and a socket server through files: run() polls for the request file and, when
 * it appears, opens a session with openSocket() and loops processData(), which sends the request,
 * deletes the file, reads one telegram and calls processBuffer(). processBuffer() writes a
 * buffered telegram to a temp file and renames it to the answer file only while no answer file
 * exists, so the page must remove each answer first. init() must run before start(): it builds the
 * three files and sets bStartError, which blocks the thread. stop() only raises bStopThread, and a
 * status button shows a snapshot of the counters.
 */
package pritenix.online.vibronet;

import java.applet.Applet;
import java.awt.Button;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.net.URL;

import pritenix.tools.html.HtmlParameter;

/*
    Beschreibung / Description    : Eine HTML-Seite kommuniziert mit dem Vibronet-Server nach dem Schema einer
                                    File-Rendezvous-Verbindung. Dazu werden folgende Dateien benutzt:

                                    a ) Anfragedatei		: Ist diese Datei vorhanden, wird ihr Inhalt über den Socket an den
                                                          Server geschickt und die Datei danach gelöscht.

                                    b ) Antwortdatei		: Empfangene Telegramme werden zuerst in eine Tempdatei geschrieben,
                                                          die danach in die Antwortdatei umbenannt wird. Eine neue Antwort
                                                          wird erst geschrieben, wenn die Antwortdatei nicht mehr existiert.

                                    A Web Page communicates with the Vibronet-Server according to a file rendezvous way.

                                    The following files are provided for the communication:

                                    a ) Request File      : If this file exists, its contents are sent to the server over the
                                                            socket and the file is deleted afterwards.

                                    b ) Answer File       : Received telegrams are written into a temporary file which is then
                                                            renamed into the answer file. A new answer is only written when the
                                                            answer file doesn't exist any more.
*/
public class VibronetApplet extends Applet implements Runnable, ActionListener, VibronetSocketProtocol
{
	/****************************************************************************************************************************/
	/* Debug Parameter                                                                                                          */
	/*                                                                                                                          */
	/* HTML - Parameter   :	-"show_debug_info"                        : Boolean : Debugging Information im Java-Konsolfenster an [true] */
	/*                                                                                                                          */
	/* Socket - Parameter :	-"server_ip_address"                      : String  : IP-Adresse                                    */
	/*							                                                               -"port_address"                      : Int     : Port-Adresse                                  */
	/*							                                                               -"socket_open_tries"                 : Int     : Anzahl Öffnen-Wiederholungen                  */
	/*							                                                               -"socket_send_tries"                 : Int     : Anzahl Senden-Wiederholungen                  */
	/*    						                                                             -"socket_receive_timeout"            : Int     : Timeout beim Empfangen [ms]                   */
	/*							                                                               -"request_file"                      : String  : Anfrage-Datei mit Path                        */
	/*							                                                               -"answer_file"                       : String  : Antwort-Datei mit Path                        */
	/*							                                                               -"transfer_delay"                    : Int     : Transferpause [ms]                            */
	/*							                                                               -"idle_delay"                        : Int     : Wartepause bei keinem Senden/Empfangen [ms]   */
	/****************************************************************************************************************************/

	// HTML-Parameter-Namen
	private final String      szSHOW_DEBUG_INFO_PARAMETER         = "show_debug_info";
	private final String      szIP_ADDRESS_PARAMETER              = "server_ip_address";
	private final String      szPORT_PARAMETER                    = "port_address";
	private final String      szSOCKET_OPEN_TRIES_PARAMETER       = "socket_open_tries";
	private final String      szSOCKET_SEND_TRIES_PARAMETER       = "socket_send_tries";
	private final String      szSOCKET_RECEIVE_TIMEOUT_PARAMETER  = "socket_receive_timeout";
	private final String      szREQUEST_FILE_PARAMETER            = "request_file";
	private final String      szANSWER_FILE_PARAMETER             = "answer_file";
	private final String      szTRANSFER_DELAY_PARAMETER          = "transfer_delay";
	private final String      szIDLE_DELAY_PARAMETER              = "idle_delay";

	// Default-Parameter-Werte
	private final boolean     bSHOW_DEBUG_INFO_DEFAULT            = false;
	/**
	 * Fallback values used by init() when a page parameter is absent. For the tries and the
	 * delays, init() also clamps values below 1: tries become 1, the transfer delay 20 ms and the
	 * idle delay 130 ms.
	 */
	private final int         nSOCKET_OPEN_TRIES_DEFAULT          = 5;
	private final int         nSOCKET_SEND_TRIES_DEFAULT          = 5;
	private final int         nSOCKET_RECEIVE_TIMEOUT_DEFAULT     = 100;
	private final String      szREQUEST_FILE_DEFAULT              = "C:\\temp\\reqFile";
	private final String      szANSWER_FILE_DEFAULT               = "C:\\temp\\ansFile";
	private final int         nTRANSFER_DELAY_DEFAULT             = 20;
	private final int         nIDLE_DELAY_DEFAULT                 = 130;

	// Name der Tempdatei
	private final String      szTEMP_FILENAME                     = "xxxFile";

	// Debug-Info und Socket-Parameter
	private boolean           bDebug;
	/**
	 * Runtime settings filled once by init() and only read afterwards. szIpAddress stays null when
	 * the parameter is missing or empty, and init() rejects that only for pages loaded over file:.
	 */
	private String            szIpAddress;
	private int               nPort;
	private int               nSocketOpenTries;
	private int               nSocketSendTries;
	private int               nSocketReceiveTimeout;
	private int               nIdleDelay;
	private int               nTransferDelay;
	
	// Dateien für die File-Rendezvous-Verbindung
	private File              AnsFile;
	/**
	 * ReqFile and AnsFile come from the request_file and answer_file parameters. TempFile is
	 * placed in the answer file's directory, then filled and renamed onto AnsFile.
	 */
	private File              ReqFile;
	private File              TempFile;

	// Applet-Button
	private Button            StatusButton;

	// Status-Dialog
	private VibronetStatusDialog StatusDialog;

	// Start-Error-Flag, Stop-Flag und Communication-Thread
	private boolean           bStartError;
	/**
	 * bStopThread ends both loops in run(). bStartError, set by init(), keeps start() from
	 * creating a thread at all.
	 */
	private boolean           bStopThread;
	/**
	 * The thread running run(), replaced on each start(). Its sleep() calls are the static
	 * Thread.sleep, so they pause whichever thread calls them, which here is this thread.
	 */
	private Thread            CommunicationThread;

	// Variablen zum Socket-Handling
	private VibronetSocketCommunication VibronetSocket;
	/**
	 * State shared by run(), processData() and actionPerformed(). bRequestDataRead marks a request
	 * that has been read but not yet sent and deleted. nOpenTries is the zero-based index of the
	 * last open attempt, and nSendTries counts failed sends of the current request. bReconnect
	 * ends the inner transfer loop, and bReqFileFound lets processData() skip one existence check
	 * after run() has just seen the file.
	 */
	private boolean           bRequestDataRead;
	private int               nOpenTries;
	private int               nSendTries;
	private boolean           bReconnect;
	private boolean           bReqFileFound;
	private String            szRequestData;



	/****************************************************************************************************************************/
	/*    Funktion      : public void init()                                                                                    */
	/*    Eingang       : -                                                                                                     */
	/*    Ausgang       : -                                                                                                     */
	/*                                                                                                                          */
	/*    Aufgabe       : Die Applet-Parameter sind aus der "HTML-Seite" zu holen. Diese werden analysiert und die für die     */
	/*                    Ausführung notwendigen Daten setzen. Danach wird der Status-Button aufgebaut. Wenn keine gultigen     */
	/*                    Parameter angegeben wurden, wird das Start-Error-Flag gesetzt.                                        */
	/****************************************************************************************************************************/
	public void init() {
		String     szRequestPathFilename;
		String     szAnswerPathFilename;
		String     szPath;
		String     szFilename;
		int        nIndex;

		// HTML-Parameter holen
		HtmlParameter html = new HtmlParameter( this );
		// Parameters are looked up by literal names. The port falls back to 2708, and both try
		// counts are raised to at least 1, so openSocket() and processData() always make at least
		// one attempt.
		bDebug                = html.getBoolean("show_debug_info", bSHOW_DEBUG_INFO_DEFAULT );
		szIpAddress           = html.getString ("server_ip_address", null );
		// An empty address is treated like a missing one, so the file: check below sees null in
		// both cases.
		if ((szIpAddress != null) && (szIpAddress.equals(""))) szIpAddress = null;
		nPort                 = html.getInt    ( "port_address", 2708 );
		nSocketOpenTries      = html.getInt    ( "socket_open_tries", nSOCKET_OPEN_TRIES_DEFAULT );
		if (nSocketOpenTries < 1) nSocketOpenTries = 1;
		nSocketSendTries      = html.getInt    ( "socket_send_tries", nSOCKET_SEND_TRIES_DEFAULT );
		if (nSocketSendTries < 1) nSocketSendTries = 1;
		// The receive timeout has no lower bound here and is handed unchanged to the socket
		// object.
		nSocketReceiveTimeout = html.getInt    ( "socket_receive_timeout", nSOCKET_RECEIVE_TIMEOUT_DEFAULT );
		// The defaults apply only when the parameter is absent. An explicitly empty value passes
		// through here and is rejected below as a start error.
		szRequestPathFilename = html.getString( "request_file" , szREQUEST_FILE_DEFAULT );
		szAnswerPathFilename  = html.getString( "answer_file", szANSWER_FILE_DEFAULT );
		nTransferDelay        = html.getInt    ( "transfer_delay", nTRANSFER_DELAY_DEFAULT );
		// Example: a transfer_delay of 0 or below becomes 20 ms, so the inner loop in run() always
		// sleeps between passes.
		if (nTransferDelay < 1) nTransferDelay = 20;
		nIdleDelay            = html.getInt    ( "idle_delay", nIDLE_DELAY_DEFAULT );
		if (nIdleDelay < 1) nIdleDelay = 130;
	
		// Start-Error-Flag löschen
		bStartError = false;

		// Über das java.net.URL-Objekt holen wir uns das Protokoll, mit denen das "codebase"-Dokument (die HTMl-Seite) aufgerufen wurde
		URL url = this.getCodeBase();

		// Prüfen, ob die HTML-Seite mit dem "file:" Protokoll aufgerufen wurde
		if (( "file".equalsIgnoreCase(url.getProtocol()) ) && (szIpAddress == null)) {
			// Loaded via file: without a server_ip_address, the applet counts this as a start
			// error, and start() then does nothing but log.
			bStartError = true;
		}

		// Zusammenbauen der Anfragedatei (ReqFile)
		if (!bStartError) {
			// Each setup block runs only if no error has occurred yet, so the first failure skips
			// the remaining file setup.
			if ((szRequestPathFilename == null) || (szRequestPathFilename.equals(""))) {
				bStartError = true;
				System.out.println( "VibronetApplet: init() request filename not available" );
			}
			else {
				// The path is split at the last platform separator: the parent is everything
				// before it and the name everything after. With no separator, the whole string
				// becomes the name under an empty parent.
				nIndex = szRequestPathFilename.lastIndexOf(File.separatorChar);
				if (nIndex > -1) {
					try {
						szPath = szRequestPathFilename.substring(0, nIndex);
						szFilename = szRequestPathFilename.substring(nIndex + 1);
						ReqFile = new File( szPath, szFilename );
					}
					catch (StringIndexOutOfBoundsException ex) {
						bStartError = true;
						System.out.println( "VibronetApplet: init() request filename or path is invalid " + ex );
					}

				}
				else {
					// A File built with an empty parent string resolves the name against the
					// system-dependent default directory.
					ReqFile = new File( "", szRequestPathFilename );
				}
			}
		}

		// Zusammenbauen der Antwortdatei (AnsFile)
		if (!bStartError) {
			// Same split as for the request file, giving the answer file's directory and name.
			if ((szAnswerPathFilename == null) || (szAnswerPathFilename.equals(""))) {
				bStartError = true;
				System.out.println( "VibronetApplet: init() answer filename not available" );
			}
			else {
				nIndex = szAnswerPathFilename.lastIndexOf(File.separatorChar);
				if (nIndex > -1) {
					try {
						szPath = szAnswerPathFilename.substring(0, nIndex);
						szFilename = szAnswerPathFilename.substring(nIndex + 1);
						AnsFile = new File( szPath, szFilename );
					}
					catch (StringIndexOutOfBoundsException ex) {
						bStartError = true;
						System.out.println( "VibronetApplet: init() answer filename or path is invalid" + ex );
					}
				}
				else {
					AnsFile = new File( "", szAnswerPathFilename );
				}
			}
		}

		// Zusammenbauen der Tempdatei (TempFile)
		if (!bStartError) {
			try {
				// The temp file's directory is the answer path up to its last separator. If
				// getPath() held no separator, lastIndexOf returns -1, substring throws, and the
				// catch turns that into a start error.
				TempFile = new File( AnsFile.getPath().substring( 0, AnsFile.getPath().lastIndexOf(java.io.File.separator) ), szTEMP_FILENAME );
			}
			catch (Exception ex) {
				bStartError = true;
				System.out.println( "VibronetApplet: init() can't create temp filename" + ex );
			}
		}

		// StopThread löschen, Socket löschen
		bStopThread = false;
		// Cleared here so that processBuffer() in run()'s idle branch skips the answer step until
		// a socket object exists.
		VibronetSocket = null;

		// Layout auf "null" setzen, da wir keinen LayoutManager benutzen
		setLayout(null);

		// Der Status-Button wird generiert und dann dem Applet hinzugefügt
		StatusButton = new Button();
		// "Status" is the command string that actionPerformed() matches on.
		StatusButton.setActionCommand("Status");
		StatusButton.setLabel("Data Transfer Status");	
		// The button covers the whole applet area as sized at init time, since no layout manager
		// resizes it later.
		StatusButton.setBounds(0, 0, getSize().width, getSize().height);			

		StatusButton.addActionListener(this);
		add(StatusButton);

		if (bDebug) System.out.println( "VibronetApplet: init() successfull" );
	}
	// init()

	/****************************************************************************************************************************/
	/*    Funktion      : public void start()                                                                                   */
	/*    Eingang       : -                                                                                                     */
	/*    Ausgang       : -                                                                                                     */
	/*                                                                                                                          */
	/*    Aufgabe       : Das Applet aufgrund der vorgenommenen Parametereinstellungen und Datenkorrekturen starten. Ist ein     */
	/*                    Start-Fehler aufgetreten, wird das entsprechend in der Konsole ausgegeben.                            */
	/****************************************************************************************************************************/
	public void start() {
		if (bDebug) System.out.println( "VibronetApplet: start()" );
		if (bStartError) {
			System.out.println( "VibronetApplet: start() Applet can't be started. Invalid data." );
		}
		else {
			// An earlier thread, if any, is halted before the new one is created, so only one
			// thread at a time drives the shared fields.
			if (CommunicationThread != null)	CommunicationThread.stop();
			CommunicationThread = new Thread(this);	
			CommunicationThread.start();
		}
	}
	// start()



	/****************************************************************************************************************************/
	/*    Funktion      : public void run()                                                                                     */
	/*    Eingang       : -                                                                                                     */
	/*    Ausgang       : -                                                                                                     */
	/*                                                                                                                          */
	/*    Aufgabe       : Pollen der Anfragedatei nach gültigem Datum. Pollen des Datenstroms auf gültiges Datum.             */
	/****************************************************************************************************************************/
	public void run()
	{
		if (bDebug) System.out.println( "VibronetApplet: run()" );
		// The flag is reset here rather than in start(), so a restart after stop() resumes
		// polling.
		bStopThread     = false;

		while (!bStopThread)
		{
			try {
				// Each outer pass works in one of two ways. If a request file is present, a socket
				// session starts. Otherwise pending telegrams are only flushed and the thread
				// idles. An exception from the file check, such as a null ReqFile, is logged by
				// the last catch and the loop tries again.
				if (VibronetFiles.existsFile(ReqFile)) {
					// Marks the file as already seen, so processData()'s first call reads it
					// without a second check.
					bReqFileFound = true;
					nOpenTries = 0;
					// If every open attempt fails, bStopThread is set and the thread ends for
					// good. Only a new start() restarts polling.
					if (openSocket()) {		
						// Per-session reset. A request left unsent by a previous session is
						// dropped here and read again from the file, which still exists because it
						// is deleted only after a successful send.
						szRequestData   = null;
						bReconnect      = false;
						bRequestDataRead= false;
						nSendTries      = 0;
						// Transfer solange ok, wie kein Reconnect erfolgen soll und die Kommunikationsthread läuft
						while (!bReconnect & !bStopThread) {
							try{
								processData();
								if (!bReconnect & !bStopThread) CommunicationThread.sleep(nTransferDelay);
							}
							catch (InterruptedException e)	{
								System.out.println( "VibronetApplet: run() Error in thread dispatching " + e );
							}
						}
						// The socket is torn down after a reconnect request or a stop. The outer
						// loop opens a new one only if the request file exists on the next pass.
						VibronetSocket.destroySocket();
					}
					else {
						bStopThread = true;
						System.out.println( "VibronetApplet: run() Error, socket couldn't be opened" );
					}
				}
				else {
					// Outside a session, processBuffer() still uses the last VibronetSocket
					// reference, if any, so a telegram it reports as available still reaches the
					// answer file.
					processBuffer();
					// wir Idlen
					CommunicationThread.sleep(nIdleDelay);
				}
			}
			catch (InterruptedException e)	{
				System.out.println( "VibronetApplet: run() Error in thread dispatching " + e );
			}
			catch (Exception ex) {
				System.out.println( "VibronetApplet: run() Error searching for request file " + ex );
			}
		}
	}
	// run()



	/****************************************************************************************************************************/
	/*    Funktion      : public void stop()                                                                                    */
	/*    Eingang       : -                                                                                                     */
	/*    Ausgang       : -                                                                                                     */
	/*                                                                                                                          */
	/*    Aufgabe       : Applet stopen und Thread beenden.                                                                   */
	/****************************************************************************************************************************/
	public void stop()
	{
		if (bDebug) System.out.println("VibronetApplet: stop()");
		
		// The flag is only polled. The thread finishes its current sleep or processData() pass,
		// destroys the socket if a session is open, and then leaves run().
		bStopThread = true;
	}
	// stop()



	/****************************************************************************************************************************/
	/*    Funktion      : public void destroy()                                                                                 */
	/*    Eingang       : -                                                                                                     */
	/*    Ausgang       : -                                                                                                     */
	/*                                                                                                                          */
	/*    Aufgabe       : Applet destroyen.                                                                                   */
	/****************************************************************************************************************************/
	public void destroy() {
		if (bDebug) System.out.println( "VibronetApplet: destroy()" );
		// Drops the socket and file references but does not touch the thread. A status dialog, if
		// one was opened, is hidden and released.
		VibronetSocket    = null;
		AnsFile           = null;
		ReqFile           = null;
		TempFile          = null;
		if (StatusDialog != null) {
			StatusDialog.setVisible(false);
			StatusDialog.dispose();
		}
	}
	// destroy()



	/****************************************************************************************************************************/
	/*    Funktion      : public void actionPerformed(ActionEvent evt)                                                          */
	/*    Eingang       : ActionEvent                                                                                           */
	/*    Ausgang       : -                                                                                                     */
	/*                                                                                                                          */
	/*    Aufgabe       : Beim Klick auf den Status-Button wird ein Status-Dialog mit den aktuellen Verbindungsdaten angezeigt. */
	/****************************************************************************************************************************/
	public void actionPerformed(ActionEvent evt) {
		Object source   = evt.getSource();
		String szCommand= evt.getActionCommand();
	
		// A fresh VibronetStatus is filled on every click from the fields as they stand at that
		// moment.
		if    (szCommand.equals("Status"))    {
			VibronetStatus Status = new VibronetStatus();
			Status.nSocketReceiveTimeout = nSocketReceiveTimeout;
			if (ReqFile != null) Status.szRequestFile = ReqFile.getAbsolutePath();
			if (AnsFile != null) Status.szAnswerFile  = AnsFile.getAbsolutePath();
			if (VibronetSocket != null) Status.bSocketOpen   = VibronetSocket.isSocketOpen();
			// Counters are shown one-based. nOpenTries of 0 after success on the first attempt
			// displays 1. nSendTries counts failed sends, so 2 failures display 3, the number of
			// the next attempt.
			Status.nSocketOpenTries  = nOpenTries+1;
			Status.nSocketSendTries  = nSendTries+1;
			// Any earlier dialog is closed first, so at most one status dialog stays open.
			if (StatusDialog != null) {
				StatusDialog.setVisible(false);
				StatusDialog.dispose();
			}
			// A new Frame that is never shown serves as the dialog's owner.
			Frame StatusFrame = new Frame();
			StatusDialog = new VibronetStatusDialog( StatusFrame, false, Status );
			StatusDialog.show();
		}
	}
	// actionPerformed()



	/****************************************************************************************************************************/
	/*    Funktion      : private boolean openSocket()                                                                          */
	/*    Eingang       : -                                                                                                     */
	/*    Ausgang       : boolean                                                                                               */
	/*    if true       : Socket erfolgreich geöffnet                                                                           */
	/*    else false    : Socket nicht geöffnet                                                                                 */
	/*                                                                                                                          */
	/*    Aufgabe       : Socket-Verbindung zur IP-Adresse und Port-Adresse aufbauen. Im Fehlerfall wird false zurückgegeben,    */
	/*                    dass ein Fehler bei der Socket-Verbindung erfolgte, sonst wird das Ergebnis aus isSocketOpen übernommen*/
	/****************************************************************************************************************************/
	private boolean openSocket() {
		// Example with nSocketOpenTries = 5: attempts run for nTries 0 to 4. If attempt 2
		// succeeds, nOpenTries keeps 2, nTries jumps to 5, and the increment to 6 ends the loop.
		// If all attempts throw, the loop ends after 5 of them.
		int     nTries    = 0;
		if (bDebug) System.out.println( "VibronetApplet: openSocket()" );
		
		while (nTries < nSocketOpenTries) {
			try {
				// Socket der Ziel-IP öffnen
				nOpenTries = nTries;
				VibronetSocket = new VibronetSocketCommunication( this, szIpAddress, nPort, nSocketReceiveTimeout, bDebug );
				nTries = nSocketOpenTries;
			}
			catch (Exception ex) {
				System.out.println( "VibronetApplet: openSocket() " + ex );
			}
			nTries++;
		}
		// Without a constructed object the result is false. Otherwise the object's own
		// isSocketOpen() decides, so a construction that returns without an open socket also
		// counts as failure.
		if (VibronetSocket==null) {
			return false;
		}
		else {
			return VibronetSocket.isSocketOpen();
		}
	}
	// openSocket()



	/****************************************************************************************************************************/
	/*    Funktion      : private void processData()                                                                            */
	/*    Eingang       : -                                                                                                     */
	/*    Ausgang       : -                                                                                                     */
	/*                                                                                                                          */
	/*    Aufgabe       : Die Anfragedatei wird gelesen und an den Server geschickt. Danach wird ein Telegramm empfangen und    */
	/*                    ggf. in die Antwortdatei geschrieben.                                                                 */
	/****************************************************************************************************************************/
	private void processData() {
		if (bDebug) System.out.println( "VibronetApplet: processData()" );
		// Wenn noch kein Request gelesen wurde
		if (!bRequestDataRead) {
			try {
				// bReqFileFound saves one exists() call right after run() found the file. It is
				// cleared before reading, so every later pass checks again.
				if (!bReqFileFound) bReqFileFound = VibronetFiles.existsFile(ReqFile);
				if (bReqFileFound) {
					try {
						bReqFileFound = false;
						szRequestData = null;
						byte[] abyRequestData = VibronetFiles.readRequestFile( ReqFile );
						// An empty request file yields null. bRequestDataRead then stays false and
						// the file stays in place, so it is checked and read again on every pass
						// until it has content.
						if (abyRequestData != null) {
							szRequestData    = new String( abyRequestData );
							bRequestDataRead = true;
							nSendTries       = 0;
						}
					}
					catch (Exception ex2) {
						System.out.println( "VibronetApplet: processData() Error reading request file " + ex2 );
					}
				}
			}
			catch (Exception ex) {
				System.out.println( "VibronetApplet: processData() Error searching for request file " + ex );
			}
		}
		// Anfragen an den VIB-Server schicken
		if (bRequestDataRead) {
			try {
				VibronetSocket.writeTelegrams( szRequestData );
				try {
					VibronetFiles.deleteFile( ReqFile );
					bRequestDataRead = false;
				}
				catch (Exception ex2) {
					System.out.println( "VibronetApplet: processData() Error deleting request file " + ex2 );				
				}
			}
			catch (Exception ex) {
				// Example with nSocketSendTries = 5: failures 1 to 4 keep the data for the next
				// pass. The fifth sets bReconnect, and run() opens a fresh socket and reads the
				// still present file again.
				nSendTries++;
				if (nSendTries >= nSocketSendTries) bReconnect = true;
				System.out.println( "VibronetApplet: processData() Error sending telegrams " + ex );				
			}
		}
		// Stage 3 runs only when this pass did not trigger a reconnect. It reads one telegram from
		// the socket and then serves the answer file.
		if (!bReconnect) {
			// Telegramm einlesen
			try {
				VibronetSocket.readTelegram();
			}
			catch (VibronetSocketClosedException fatalEx) {
				// Socket nicht mehr offen und es gibt keine Telegramme mehr, die noch im Stream sind
				bReconnect = true;
				if (bDebug) System.out.println( "VibronetApplet: processData() " + fatalEx );
			}
			catch (Exception ex) {
				// Any other receive error is logged only in debug mode, and the session continues.
				if (bDebug) System.out.println( "VibronetApplet: processData() Error receiving telegram " + ex );
			}
			// Called even after a failed read, so a telegram already buffered can still be
			// delivered.
			processBuffer();
		}
	}
	// processData()



	/****************************************************************************************************************************/
	/*    Funktion      : private void processBuffer()                                                                          */
	/*    Eingang       : -                                                                                                     */
	/*    Ausgang       : -                                                                                                     */
	/*                                                                                                                          */
	/*    Aufgabe       : Es wird die Anwort in die Antwortsdatei geschrieben, wenn diese nicht vorhanden ist und ein           */
	/*                    Telegramm empfangen wurde.                                                                            */
	/****************************************************************************************************************************/
	private void processBuffer() {
		// At most one telegram is handed over per call, and only after the page has removed the
		// previous answer file. createAnswerFile() closes the temp file before the rename, so the
		// answer name appears only with complete content.
		try {
			// Wenn die Antwortdatei noch nicht existiert und es ein Receivebuffer gibt
			if (!VibronetFiles.existsFile( AnsFile ) && (VibronetSocket != null) && ( VibronetSocket.telegramAvailable() )) {
				try {
					// getTelegram() is called only after telegramAvailable() has reported true. An
					// empty telegram makes createAnswerFile() throw IllegalArgumentException,
					// which is logged here, and no answer file is written.
					String szDummyString = VibronetSocket.getTelegram();
					VibronetFiles.createAnswerFile ( TempFile , szDummyString.getBytes() );
					VibronetFiles.renameFile ( TempFile , AnsFile );
				}
				catch (Exception ex2) {
					System.out.println( "VibronetApplet: processBuffer() Error creating answer file " + ex2 );
				}
			}
		}
		catch (Exception ex) {
			// Reached when existsFile() throws, for example on a null AnsFile after destroy().
			System.out.println( "VibronetApplet: processBuffer() Error searching for answer file " + ex );
		}
	}
	// processBuffer()

}
// VibronetApplet
