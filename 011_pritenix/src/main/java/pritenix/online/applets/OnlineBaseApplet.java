package pritenix.online.applets;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Dimension;
import java.io.File;
import java.net.URL;
import java.util.Enumeration;
import java.util.Vector;

import pritenix.net.SocketCommand;
import pritenix.net.SocketCommunication;
import pritenix.net.SocketIOException;
import pritenix.net.SocketTime;
import pritenix.net.http.FileUpload;
import pritenix.online.general.ConnectionState;
import pritenix.signalmaster.data.IslNameUnit;
import pritenix.tools.configfile.ConfigFile;
import pritenix.tools.configfile.ConfigFileTool;
import pritenix.tools.date.TimeFormat;
import pritenix.tools.html.HtmlParameter;
import pritenix.tools.language.LanguageManager;
import pritenix.tools.language.TextResourceFile;
import pritenix.tools.localfile.FileAccess;

/**
 * Diese Klasse (OnlineBaseApplet.java) dient als Basisapplet fuer die OnlineSystem-Applets.
 */

public abstract class OnlineBaseApplet extends Applet implements Runnable, SocketCommand, ConnectionState
{
    /**
     * Allgemeine Option-Konstante zum Laden aus einer lokalen Konfigurationsdatei.
     * Diese Konstante gilt fuer die Option <b>load_mode</b>.
     * <p>
     */
    public final int nLOAD_MODE_LOCAL = 1;

    /**
     * Allgemeine Option-Konstante zum Laden aus Parametern der HTML-Seite.
     * Diese Konstante gilt fuer die Option <b>load_mode</b>.
     * <p>
     */
    public final int nLOAD_MODE_HTML = 2;

    /**
     * Allgemeine Option-Konstante zum Sichern in die lokale Konfigurationsdatei.
     * Diese Konstante gilt fuer die Option <b>save_mode</b>.
     * <p>
     */
    public final int nSAVE_MODE_LOCAL = 1;

    /**
     * Allgemeine Option-Konstante zum Senden an einen InterMAC-Host.
     * Diese Konstante gilt fuer die Option <b>save_mode</b>.
     * <p>
     */
    public final int nSAVE_MODE_INTERMAC = 2;

    /**
     * Allgemeine Option-Konstante zum Speichern ohne Ziel/Speicherung.
     * Diese Konstante gilt fuer die Option <b>save_mode</b>.
     * <p>
     */
    public final int nSAVE_MODE_NO = 3;

    /**
     * Allgemeine Option-Konstante zum Betrieb mit Eingangsspeichernummern.
     * Diese Konstante gilt fuer die Option <b>channel_mode</b>.
     * <p>
     */
    public final int nCHANNEL_MODE_ISL = 1;

    /**
     * Allgemeine Option-Konstante zum Betrieb mit Eingangsspeichernamen.
     * Diese Konstante gilt fuer die Option <b>channel_mode</b>.
     * <p>
     */
    public final int nCHANNEL_MODE_NAME = 2;

    /**
     * Allgemeine Option-Konstante zum Betrieb mit der Konfiguration der Eingangsspeicher
     * in der HTML-Seite.
     * Es werden keine Daten zu den Eingangsspeichern von InterMAC angefordert.
     * Diese Konstante gilt fuer die Option <b>channel_mode</b>.
     * <p>
     */
    public final int nCHANNEL_MODE_GIVEN = 3;

    /**
     * Allgemeine Option Erweiterung fuer dynamic HTML Parameter
     * <p>
     */
    public final String szDYN_HTML_OPTION_EXT = "_p";

    /**
     * Beinhaltet die uebergebenen Applet-Parameter.
     * ({@link pritenix.tools.html.HtmlParameter})
     * <p>
     */
    public HtmlParameter Html = new HtmlParameter(this);

    /**
     * Breite des Applets
     * <p>
     */
    public int nAppletWidth;

    /**
     * Hoehe des Applets
     * <p>
     */
    public int nAppletHeight;

    /**
     * Kommunikationsobjekt zum InterMAC Socket-Server
     * ({@link pritenix.net.SocketCommunication})
     * <p>
     */
    public SocketCommunication SocketInterMAC;

    /**
     * Konfiguration wo, ob bzw. in welcher Form diese Parameter geladen werden.
     * Applet-Java Parameter <b>load_mode</b>.
     * <p>
     */
    public String szLoadMode;

    /**
     * Ladeart intern als Zahl.
     * Applet-Java Parameter <b>load_mode</b>.
     * <p>
     */
    public int nLoadMode;

    /**
     * Aufrufname, der als Konfigurationsdateiname verwendet wird.
     * Applet-Java Parameter <b>identity</b>.
     * <p>
     */
    public String szIdentity;

    /**
     * Lokaler Pfadname
     * Applet-Java Parameter <b>local_path</b>.
     * <p>
     */
    public String szLocalPath;

    /**
     * Pfadname zur lokalen Konfigurationsdatei.
     * ({@link java.io.File})
     * <p>
     */
    public File LocalPath;

    /**
     * Anzeige von allgemeinen Testinformationen (DebugMode) in der Java Console.
     * Applet-Java Parameter <b>show_debug_info</b>.
     * <p>
     */
    public boolean bDebug;

    /**
     * Sicherungsart der Aenderung vorgenommen ueber Pop-Up-Menue.
     * Applet-Java Parameter <b>save_mode</b>.
     * <p>
     */
    public String szSaveMode;

    /**
     * Speicherart intern als Zahl.
     * Applet-Java Parameter <b>save_mode</b>.
     * <p>
     */
    public int nSaveMode;

    /**
     * Hintergrundfarbe des Applets.
     * Applet-Java Parameter <b>applet_backgr_clr</b>.
     * ({@link java.awt.Color})
     * <p>
     */
    public Color AppletBGColor;

    /**
     * Einbinden von Kommentaren in eine Konfigurationsdatei, die von
     * <b>OnlineSystem</b> geschrieben wird.
     * Applet-Java Parameter <b>configfile_comments</b>.
     * <p>
     */
    public boolean bUseConfigFileComments;

    /**
     * Datenaufnahme - Ob die Daten direkt von der HTML-Seite,
     * ueber die Isl-Nr. oder Isl-Namen verwendet werden.
     * Applet-Java Parameter <b>channel_mode</b>.
     * <p>
     */
    public String szChannelMode;

    /**
     * Datenaufnahme - Ob die Daten direkt von der HTML-Seite,
     * ueber die Isl-Nr. oder Isl-Namen verwendet werden intern als Zahl.
     * Applet-Java Parameter <b>channel_mode</b>.
     * <p>
     */
    public int nChannelMode;

    /**
     * Freigabe zum Anzeigen des InfoButtons.
     * Applet-Java Parameter <b>info_button</b>.
     * <p>
     */
    public boolean bShowInfoButton;

    /**
     * Freigabe zum Einblenden des Pop-Up-Menues.
     * Applet-Java Parameter <b>enable_popup_menu</b>.
     * <p>
     */
    public boolean bEnablePopUpMenu;

    /**
     * Freigabe zum "Editieren"-Button im Pop-Up-Menue.
     * Applet-Java Parameter <b>enable_edit</b>.
     * <p>
     */
    public boolean bEnableEditFunction;

    /**
     * Host, von dem die HTML-Seite des Applets geladen wurde.
     * <p>
     */
    public String szAppletHost;

    /**
     * Applet HTML Server Port Nummer
     * <p>
     */
    public int nAppletHostPortNr;

    /**
     * Rechnername oder IP-Adresse fuer den Aufbau des InterMAC-Sockets.
     * Applet-Java Parameter <b>server_name</b>, sonst der Applet-Host.
     * <p>
     */
    public String szInterMACHost;

    /**
     * Enthaelt die der <b>OnlineSystem</b> zurueckgegebene
     * Kanal-/Quellenselektion.
     * ({@link IslNameUnit})
     * <p>
     */
    public IslNameUnit InterMACChannels;

    /**
     * Zeit/Datum von InterMAC beim ersten Verbindungsaufbau.
     * ({@link pritenix.tools.date.TimeFormat})
     * <p>
     */
    public TimeFormat FirstInterMACTime;

    /**
     * Init-Methode von <b>OnlineBaseApplet</b>.<br>
     * Diese Methode ist fuer alle <b>OnlineSystem</b> Applets vorgesehen.<br>
     *
     * Die eigentliche Initialisierung erfolgt im Online-Thread in der
     * {@link #run()} Methode, bei der die {@link #onlineInit()} Methode
     * aufgerufen wird.
     * <p>
     */
    public void init()
    {
        // bDebug is only read from the options in run(), so at this point it still has its default
        // value, false.
        super.init();

        // start() creates a new thread only while this field is null.
        OnlineThread = null;

        if (bDebug)
            System.out.println("OnlineBaseApplet: init()");
    }

    /**
     * Start-Methode von <b>OnlineBaseApplet</b>.<br>
     * Diese Methode ist fuer alle <b>OnlineSystem</b> Applets vorgesehen.<br>
     * Der Online-Thread wird hier gestartet und der Hintergrund mit der
     * eingestellten Farbe gefuellt.<br>
     * Diese Methode kann mehrere Male aufgerufen werden. - Bei Seitendurchlauf.
     * <p>
     */
    public void start()
    {
        if (bDebug)
            System.out.println("OnlineBaseApplet: start()");

        // Always read from the HTML page here. A color from the configuration file replaces the
        // field later, in the online thread.
        AppletBGColor = Html.getColor("applet_backgr_clr", BACKGROUND_COLOR_DEFAULT);

        setBackground(AppletBGColor);
        repaint();

        szAppletHost = getAppletHost();
        nAppletHostPortNr = getAppletHostPortNr();

        // Width and height are stored before LoadBackground, so an override can use them.
        Dimension AppletDim = getSize();

        nAppletWidth = AppletDim.width;
        nAppletHeight = AppletDim.height;

        // Hintergrund erstellen.
        LoadBackground();

        // Reset here, not in the online thread, so a stop() while run() still loads the options or
        // connects ends that thread; a thread still alive goes on.
        bThreadEnd = false;

        if (OnlineThread == null) {
            OnlineThread = new Thread(this);
            OnlineThread.setPriority(Thread.NORM_PRIORITY - 1);
            OnlineThread.start();
        }
        else {
            // Reached when start() is called again before the previous run() has cleared
            // OnlineThread.
            System.out.println("OnlineBaseApplet: startCommunication() online thread is still alive");
        }
    }

    /**
     * Stopmethode - die Methode dient zum vorlaeufigen Beenden des Applets.<br>
     *
     * Ist das Beenden in stop() eingestellt, wird der Online-Thread beendet und
     * die Kommunikation mit InterMAC (der InterMAC-Socket-Server) geschlossen.
     * Das Socket-Objekt bleibt bestehen, da der Wert !bReset
     * uebergeben wird.
     */
    public void stop()
    {
        if (bDebug)
            System.out.println("OnlineBaseApplet: stop()");

        // With bReset false the communication object is kept, but run() clears it when the online
        // thread starts again.
        if (bCloseCommunicationAtStop)
            stopCommunicationFinally(false);
    }

    /**
     * Zerstoermethode - dient zum endgueltigen Beenden des Applets.
     * Die Kommunikation mit InterMAC (der InterMAC-Socket-Server) wird beendet.
     * <p>
     *
     * Im Gegensatz zur stop-Methode wird das Socket-Objekt mit gesetztem
     * bReset freigegeben.
     */
    public void destroy()
    {
        if (bDebug)
            System.out.println("OnlineBaseApplet: destroy()");

        // bReset true releases the communication object and clears bSocketAvailable.
        stopCommunicationFinally(true);
    }

    /**
     * Methode des Online-Threads.<br>
     *
     * Die Online-Variablen werden zurueckgesetzt, die Optionen aus der
     * HTML-Seite bzw. der Konfigurationsdatei gelesen und
     * <br><b>onlineInit</b><br> aufgerufen.
     * Danach wird die InterMAC-Kommunikation ueber <i>startCommunication()</i>
     * aufgebaut und in die {@link #onlineRun()} Methode eingestiegen.<br><br>
     * Ist <i>show_debug_info true</i> wird der Verbindungsstatus der SocketKlasse
     * ausgegeben.
     * <p>
     */
    public final void run()
    {
        // Every start of the online thread begins without a communication object, so
        // startCommunication takes its create branch. An object kept by stop() is dropped here.
        SocketInterMAC = null;
        bSocketAvailable = false;

        bInitMethodWasCalled = true;
        InterMACChannels = null;
        FirstInterMACTime = null;
        lSocketOpenTime = 0;

        szInterMACHost = null;
        szHost = null;
        // The lock must exist before loadOptions, because getOptionsFromConfigFile synchronizes on
        // it.
        oLockConfigFile = new Object();
        setConnectionState(nCLOSED);

        // getCoreHtmlOptions must run first. loadOptions picks between the configuration file and
        // the HTML page using nLoadMode, bIdentityAvailable and bLocalPathAvailable, which are
        // only set there.
        getCoreHtmlOptions();
        loadOptions();

        // szHost is known only after loadOptions. Without server_name the socket goes to the host
        // the page came from, which is null for a page opened from a file.
        if (szHost != null)
            szInterMACHost = szHost;
        else
            szInterMACHost = szAppletHost;

        onlineInit();

        if (bInitMethodWasCalled || bCloseCommunicationAtStop)
            startCommunication();

        bInitMethodWasCalled = false;

        if (bDebug) {
            if (SocketInterMAC != null) {
                System.out.println("OnlineBaseApplet: run() socket status: " + SocketInterMAC.isSocketOpen());
            } else {
                System.out.println("OnlineBaseApplet: run() socket status: socket communication object not available");
            }
        }

        if (bDebug)
            System.out.println("OnlineBaseApplet: run()");

        onlineRun();

        OnlineThread = null;

        if (bDebug)
            System.out.println("OnlineBaseApplet: run() online thread has finished");
    }

    /**
     * Die Methode {@link #onlineRun()} enthaelt das Aufrufen der abgeleiteten Methoden.<br>
     *
     * Zuerst wird {@link #onlineRunInit()} aufgerufen, um die Datenanfragen vorzubereiten.<br><br>
     *
     * In der while Schleife werden bei jedem Durchlauf<br>
     * - die Daten mit dem Aufruf von {@link #onlineGetData()} geholt,<br>
     * - durch {@link #onlineVisualize()} angezeigt,<br>
     * - die Socketzeiten ueberprueft und<br>
     * - der Thread fuer nSleepTime Millisekunden in den Ruhezustand geschickt.<br>
     * Wird die Methode {@link #stopThread()} aufgerufen, wird die Schleife
     * verlassen.<br>
     * <p>
     */
    public void onlineRun()
    {
        onlineRunInit();
        setConnectionStateVisible(bShowSocketState);

        // The loop ends on a stopThread since the last start(). The thread check lets an old
        // thread finish once OnlineThread has been cleared or points to a newer thread.
        while (! bThreadEnd && OnlineThread == Thread.currentThread()) {
            if (bDebug)
                System.out.println("OnlineBaseApplet: onlineRun() online thread is still alive");

            // Connection states used in this class: 0 before creating or reopening the socket, 1
            // after success, 2 at the start of each pass, 3 before closing, 4 after closing or on
            // failure.
            setConnectionState(nCOMMUNICATE);

            onlineGetData();
            onlineVisualize();

            checkSocketTimeLimit();

            // The sleep is skipped when a stop was requested during this pass, so the wait in
            // stopThread ends sooner.
            if (! bThreadEnd)
                suspendThread(nSleepTime);
        }
    }

    /**
     * Wird beim Starten oder nach einem Wiederanzeigen des Applets
     * aufgerufen.
     */
    public void LoadBackground() {}

    /**
     * Kommunikation nachdem sie unterbrochen wurde neu aufbauen.
     */
    public final void reOpenSocket()
    {
        if (bDebug)
            System.out.println("OnlineBaseApplet: reOpenSocket()");

        // Does nothing until a communication object has been created successfully.
        if (bSocketAvailable && SocketInterMAC != null) {
            try {
                SocketInterMAC.reOpenSocket();
            }
            catch (SocketIOException ErrorException) {
                System.out.println("OnlineBaseApplet: reOpenSocket() " + ErrorException);
            }
        }
    }

    /**
     * Socketstatus abfragen.
     *
     * @return boolean  Status des Sockets.
     */
    public final boolean isSocketOpened()
    {
        if (bSocketAvailable && SocketInterMAC != null)
            return SocketInterMAC.isSocketOpen();
        else
            return false;
    }

    /**
     * Pausiert den Thread nSleepMs plus/minus Schwankungen der CPU Zeit.
     *
     * @param nSleepMs  Schlafzeit des Threads in Millisekunden.
     */
    public final void suspendThread(int nSleepMs)
    {
        try {
            // An interrupt only cuts this sleep short; it is logged and the loop goes on.
            Thread.sleep(nSleepMs);
        }
        catch (InterruptedException DummyException) {
            System.out.println("OnlineBaseApplet: suspendThread() " + DummyException);
        }
    }

    /**
     * Hier wird der Thread beendet (ohne direkt die
     * thread.stop() Methode aufzurufen).
     * Es wird hoechstens 5 Sekunden auf das Ende des Threads gewartet.
     */
    public final void stopThread()
    {
        long lTime, lCurTime;

        if (bDebug)
            System.out.println("OnlineBaseApplet: stopThread() online thread should stop");

        // This only sets a flag. onlineRun sees it at its next loop check or before sleeping, so a
        // pass already under way is finished first.
        bThreadEnd = true;

        lTime = System.currentTimeMillis();
        lCurTime = lTime;

        // Waits until run() clears OnlineThread at its end, for at most 5000 ms, polling the clock
        // without sleeping. After the timeout it returns even if the thread is still running.
        while (OnlineThread != null && lCurTime - lTime < 5000) {
            lCurTime = System.currentTimeMillis();
        }
    }

    /**
     * Hier wird die Socketkommunikation aufgebaut.<br>
     *
     * Sofern kein Host mitgegeben wurde, erfolgt der Aufruf
     * mit dem Applet-Objekt.
     * Bei der Erstanmeldung wird, ausser bei channel_mode <i>given</i>,
     * eine Liste der Eingangsspeicher von <b>InterMAC</b> uebertragen
     * und einmalig Zeit und Datum von <b>InterMAC</b> angefordert.
     * Sollte die Verbindung erfolgreich erstellt sein, wird das Flag
     * bSocketAvailable auf true gesetzt.
     */
    public final void startCommunication()        // Hierzu muss man sagen, dass dies
    {                                             // in der run() methode ausgefuehrt wird.
        // szAppletHost is null when the page was loaded through the file protocol. Then only
        // server_name can give a target.
        if (szAppletHost == null && szHost == null) {
            System.out.println("OnlineBaseApplet: startCommunication() applet was loaded from local host " +
                               "and a socket server was not configured. The communication can't " +
                               "be started.");
            return;
        }

        if (SocketInterMAC == null) {
            // Objekt zur Kommunikation mit den InterMAC Daten erzeugen
            try {
                setConnectionState(nOPEN);

                // Without server_name the applet itself is passed to SocketCommunication in place
                // of a host name.
                if (szHost != null)
                    SocketInterMAC = new SocketCommunication(szHost, nSocketServerPort, bDebug);
                else
                    SocketInterMAC = new SocketCommunication(this, nSocketServerPort, bDebug);

                setConnectionState(nOPENED);

                // This flag must be true before getChannelInfo and getInterMACTime run. Both go
                // through isSocketOpened, which returns false while the flag is false, and they
                // would then return without asking InterMAC.
                bSocketAvailable = true;
                lSocketOpenTime = System.currentTimeMillis();

                // einmalige Kanalliste besorgen
                if (nChannelMode != nCHANNEL_MODE_GIVEN) {
                    if (getChannelInfo()) {
                        if (bDebug)
                            System.out.println("OnlineBaseApplet: startCommunication() InterMAC channel information read");
                    } else {
                        System.out.println("OnlineBaseApplet: startCommunication() InterMAC channel information is not available");
                    }
                }

                // InterMAC-Zeit nur beim ersten Verbindungsaufbau besorgen
                if (FirstInterMACTime == null) {
                    // run() resets FirstInterMACTime to null, so the time is fetched once per
                    // start of the online thread.
                    FirstInterMACTime = getInterMACTime();

                    if (FirstInterMACTime == null) {
                        System.out.println("OnlineBaseApplet: startCommunication() InterMAC time and date is not available");
                    } else {
                        if (bDebug)
                            System.out.println("OnlineBaseApplet: startCommunication() InterMAC time and date read");
                    }
                }
            }
            catch (Exception ErrorException) {
                bSocketAvailable = false;
                setConnectionState(nCLOSED);
                System.out.println("OnlineBaseApplet: startCommunication() " + ErrorException);
                System.out.println("OnlineBaseApplet: startCommuniction() socket communication isn't available");
            }
        } else {
            // A socket is only reopened when communication is closed in stop(); otherwise the
            // existing object is used as it is.
            if (bCloseCommunicationAtStop) {
                try {
                    setConnectionState(nOPEN);

                    SocketInterMAC.createSocket();

                    setConnectionState(nOPENED);

                    // Restarts the time-limit clock for the reopened socket.
                    lSocketOpenTime = System.currentTimeMillis();
                }
                catch (Exception ErrorException) {
                    setConnectionState(nCLOSED);
                    System.out.println("OnlineBaseApplet: startCommunication() " + ErrorException);
                    System.out.println("OnlineBaseApplet: startCommunication() socket communication isn't available");
                }
            }
        }
    }

    /**
     * Die Socketkommunikation wird beendet.<br>
     *
     * Der Online-Thread wird beendet und die
     * Socketkommunikation wird ueber die Klasse
     * <b>SocketInterMAC</b> geschlossen.
     * Sollte der Wert bReset gesetzt sein, wird das Socket-Objekt
     * wieder frei gegeben.
     *
     * @param bReset  Socket-Objekt muss neu initialisiert werden.
     */
    public synchronized void stopCommunication(boolean bReset)
    {
        stopThread();

        // The closing states are only shown when an object exists. With bReset false the object is
        // kept, so createSocket can reopen it.
        if (SocketInterMAC != null) {
            setConnectionState(nCLOSE);
            SocketInterMAC.closeSocket();
            setConnectionState(nCLOSED);

            if (bDebug)
                System.out.println("OnlineBaseApplet: stopCommunication() socket connection closed");
        }

        if (bReset) {
            SocketInterMAC = null;
            bSocketAvailable = false;
        }
    }

    /**
     * Prueft, ob die Optionen aus der lokalen Konfigurationsdatei geladen werden.
     *
     * @return boolean  true - bei Ladeart local und erfolgreichem Laden der Optionen.<br>
     *                  false - sonst.
     */
    public final boolean loadOptionsFromConfigFile()
    {
        // With load_mode html this is false even though nothing failed.
        if (nLoadMode == nLOAD_MODE_LOCAL)
            return getLoadState();
        else
            return false;
    }

    /**
     * Eine Methode, welche bei {@link #loadExtConfigFileOptions()} aufgerufen wird,
     * um applet-spezifische Parameter zu lesen.
     *
     * @param Tool  Hiermit kann die Java-ConfigFile gelesen werden.
     *
     * @exception NullPointerException  Indiziert Fehler bei der Parameteruebergabe
     *                                  oder bei der Zuweisung in die Parameter.
     */
    public abstract void loadExtendedConfigFileOptions(ConfigFileTool Tool)
        throws NullPointerException;

    /**
     * Liest die applet-spezifischen Optionen aus der Konfigurationsdatei
     * ueber {@link #loadExtendedConfigFileOptions(ConfigFileTool)}.
     *
     * @return boolean  true - bei erfolgreichem Laden der Optionen.<br>
     *                  false - wenn der Ladezustand fehlerhaft ist,
     *                          bzw. ein Fehler aufgetreten ist.
     */
    public final boolean loadExtConfigFileOptions()
    {
        File ConfigurationFile;
        ConfigFile Parameters;
        ConfigFileTool Tool;
        boolean bResult = false;

        // Returns false without touching the file when loading the options from the configuration
        // file failed.
        if (! getLoadState())       // Ohne Dateicheck eventuelle NullPointerException
            return bResult;

        synchronized(oLockConfigFile) {
            try {
                // For example, identity "pump1" gives the file pump1.cfg in LocalPath.
                ConfigurationFile = new File(LocalPath, szIdentity + szID_FILENAME_EXTENSION);
                Parameters = new ConfigFile(ConfigurationFile);
                Tool = new ConfigFileTool(Parameters);

                Parameters.load();

                // applet-spezifische Parameter:
                // Hier erfolgt ein Aufruf an die Applet,
                // welche dann Options hierbei auswerten kann und implementieren.
                loadExtendedConfigFileOptions(Tool);

                bResult = true;
            }
            catch (Exception ErrorException) {
                System.out.println("OnlineBaseApplet: loadExtConfigFileOptions() " + ErrorException);
            }
        }

        return bResult;
    }

    /**
     * Applet-Aenderungen sichern.<br>
     *
     * Bei save_mode <i>local</i> wird die lokale Konfigurationsdatei geschrieben,
     * bei <i>intermac</i> wird eine temporaere Datei geschrieben, an den
     * Applet-Host gesendet und wieder geloescht.
     *
     * @param bNew   Wird eine neue Konfigurationsdatei angelegt.
     *               [false-Applet-Aenderungen uebernehmen, true-neue Datei erstellen]
     *
     * @return boolean  false, wenn das Sichern nicht moeglich war
     *                  bzw. ein Fehler aufgetreten ist.
     */
    public synchronized boolean saveOptions(boolean bNew)
    {
        boolean bReturn = true;

        // nSAVE_MODE_NO and any unknown number fall through with true, so "no" reports success
        // without writing anything.
        if (nSaveMode == nSAVE_MODE_LOCAL) {
            if (bLocalPathAvailable && bIdentityAvailable) {
                // The common options are written first; the applet-specific ones are added only if
                // that worked.
                bReturn = createConfigFile(bNew, null);

                if (bReturn)
                    bReturn = saveExtConfigFileOptions(false, null);
            } else {
                bReturn = false;
            }
        } else if (nSaveMode == nSAVE_MODE_INTERMAC) {
            if (bReturn) {
                if (bLocalPathAvailable && bIdentityAvailable && szAppletHost != null) {
                    // The copy for InterMAC uses the .cfi extension, so the local .cfg file is
                    // left alone. For example, identity "pump1" gives pump1.cfi.
                    String szFilename = szIdentity + szID_IMAC_FILENAME_EXTENSION;

                    bReturn = createConfigFile(bNew, szFilename);

                    if (bReturn) {
                        // Passes false rather than bNew, so the file that createConfigFile has
                        // just written is loaded first and the applet-specific entries are added
                        // to it. With true, the common options written a moment ago would be
                        // dropped.
                        bReturn = saveExtConfigFileOptions(false, szFilename);

                        if (bReturn)
                            bReturn = SendLocalFile(getHostPortString(szAppletHost, nAppletHostPortNr),
                                                    new File(LocalPath, szFilename));
                    }

                    // Runs whether or not writing or the upload worked, so the temporary .cfi file
                    // is removed on failure too.
                    deleteConfigFile(LocalPath, szFilename);
                } else {
                    bReturn = false;
                }
            }
        }

        return bReturn;
    }

    /**
     * Fordert von <b>InterMAC</b> die Zeit und das Datum zurueck.
     *
     * @return TimeFormat  Liefert null zurueck, wenn die Daten nicht erfolgreich
     *                     zurueck kamen.
     */
    public final TimeFormat getInterMACTime()
    {
        Vector SocketVector;
        TimeFormat InterMACTime = null;

        if (SocketInterMAC == null || (! isSocketOpened()))
            return null;

        try {
            SocketVector = SocketInterMAC.getSocketData("T", null);

            if (SocketVector != null) {
                if (bDebug)
                    System.out.println("OnlineBaseApplet: getInterMACTime() InterMAC time and date read");

                // An empty answer makes elementAt(0) throw, and a first element of another type
                // causes a ClassCastException. Both end in the catch, which closes the
                // communication.
                SocketTime CoreTime = (SocketTime) SocketVector.elementAt(0);

                InterMACTime = new TimeFormat();
                InterMACTime.setYear(CoreTime.getYear());
                InterMACTime.setMonth(CoreTime.getMonth());
                InterMACTime.setDay(CoreTime.getDate());
                InterMACTime.setHour(CoreTime.getHour());
                InterMACTime.setMinute(CoreTime.getMinute());
                InterMACTime.setSecond(CoreTime.getSecond());
            }
        }
        catch (Exception ErrorException) {
            System.out.println("OnlineBaseApplet: getInterMACTime() " + ErrorException);
            stopCommunication(true);
        }

        return InterMACTime;
    }

    /**
     * Gibt an, ob beim Laden der Optionen kein Fehler aufgetreten ist.
     *
     * @return boolean  true - wenn das Laden der Optionen nicht fehlgeschlagen ist.<br>
     *                  false - wenn das Laden aus der Konfigurationsdatei
     *                          fehlgeschlagen ist.
     */
    public final boolean getLoadState()
    {
        // nUsedLoadMode is only set when loadOptions takes its local branch; otherwise it keeps
        // its old value. On the first run that value is 0, which counts as success.
        return (nUsedLoadMode >= 0);
    }

    /**
     * Gibt an, ob das Speichern moeglich ist.
     * Das Speichern erfolgt ueber {@link #saveOptions}.
     *
     * @return boolean  true - Wenn lokaler Pfad und Identity vorhanden sind.<br>
     *                  false - Sonst.
     */
    public final boolean getSaveState()
    {
        return bLocalPathAvailable && bIdentityAvailable;
    }

    /**
     * Es wird ueberprueft, ob der uebergebene String ein erlaubter oder
     * unbekannter String ist. Ist er unbekannt, wird <b>given</b>
     * zurueckgegeben.
     *
     * @param szChannelMode   Art des Eingangsspeichermodus.<br>
     *                        Erlaubt sind <i>isl, name oder given</i>.
     *
     * @return String  Der uebergebene String, wenn er nicht zulaessig war wird
     *                 "given" zurueckgegeben
     */
    public String checkChannelMode(String szChannelMode)
    {
        // A null argument throws NullPointerException. Unlike checkLoadMode, there is no null
        // check.
        if (szChannelMode.equalsIgnoreCase(szCHANNEL_MODE_ISL) ||
            szChannelMode.equalsIgnoreCase(szCHANNEL_MODE_NAME) ||
            szChannelMode.equalsIgnoreCase(szCHANNEL_MODE_GIVEN))

            return szChannelMode;
        else
            return szCHANNEL_MODE_DEFAULT;
    }

    /**
     * Wandelt einen aus der Html-Ebene/Konfig.-Datei
     * uebergebenen String in eine interne Zahl um.
     *
     * @param szChannelMode  Textrepresentation, des verwendeten
     *                       Eingangsspeichermodus.
     *
     * @return int  Interne Zahl des Eingangsspeichermodus, -1 wenn unbekannt.<br>
     *              <i>nCHANNEL_MODE_ISL - nur Isl-Nr.<br>
     *                 nCHANNEL_MODE_NAME - nur Isl-Name<br>
     *                 nCHANNEL_MODE_GIVEN - Werte in der HTML-Seite statisch festgelegt
     *                 und nicht ueber InterMAC anfordern.
     *                </i>
     */
    public int getChannelMode(String szChannelMode)
    {
        // Returns -1 for unknown text. The callers here pass the result of checkChannelMode, which
        // never yields an unknown value.
        if (szChannelMode.equalsIgnoreCase(szCHANNEL_MODE_ISL))
            return nCHANNEL_MODE_ISL;
        else if (szChannelMode.equalsIgnoreCase(szCHANNEL_MODE_NAME))
            return nCHANNEL_MODE_NAME;
        else if (szChannelMode.equalsIgnoreCase(szCHANNEL_MODE_GIVEN))
            return nCHANNEL_MODE_GIVEN;
        else
            return -1;
    }

    /**
     * Wandelt die interne Zahl des Eingangsspeichermodus in die
     * Textrepresentation um.
     *
     * @param nChannelMode  Interne Zahl des Eingangsspeichermodus.<br>
     *                      <i>nCHANNEL_MODE_ISL - nur Isl-Nr.<br>
     *                      nCHANNEL_MODE_NAME - nur Isl-Name<br>
     *                      nCHANNEL_MODE_GIVEN - Werte in der HTML-Seite statisch festgelegt
     *                      und nicht ueber InterMAC anfordern.
     *                      </i>
     *
     * @return String  Textrepresentation, des verwendeten
     *                 Eingangsspeichermodus, null wenn unbekannt.
     */
    public String getChannelMode(int nChannelMode)
    {
        // The inverse of getChannelMode(String). Unknown numbers give null.
        if (nChannelMode == nCHANNEL_MODE_ISL)
            return szCHANNEL_MODE_ISL;
        else if (nChannelMode == nCHANNEL_MODE_NAME)
            return szCHANNEL_MODE_NAME;
        else if (nChannelMode == nCHANNEL_MODE_GIVEN)
            return szCHANNEL_MODE_GIVEN;
        else
            return null;
    }

    /**
     * Es wird ueberprueft, ob der uebergebene String ein erlaubter oder
     * unbekannter String ist. Ist er unbekannt, wird <b>no</b>
     * zurueckgegeben.
     *
     * @param szSaveMode   Art der Sicherung der in der Applet getaetigten Aenderungen.<br>
     *                     Erlaubt sind <i>no, local oder intermac</i>.
     *
     * @return String  Der uebergebene String, wenn er nicht zulaessig war wird
     *                 "no" zurueckgegeben.
     */
    public String checkSaveMode(String szSaveMode)
    {
        // A null argument throws NullPointerException.
        if (szSaveMode.equalsIgnoreCase(szSAVE_MODE_INTERMAC) ||
            szSaveMode.equalsIgnoreCase(szSAVE_MODE_LOCAL) ||
            szSaveMode.equalsIgnoreCase(szSAVE_MODE_NO))

            return szSaveMode;
        else
            return szSAVE_MODE_DEFAULT;
    }

    /**
     * Wandelt einen aus der Html-Ebene/Konfig.-Datei
     * uebergebenen String in eine interne Zahl um.
     *
     * @param szSaveMode  Textrepresentation, des verwendeten
     *                    Sicherungsparameters.
     *
     * @return int  Interne Zahl des Sicherungsparameters, -1 wenn unbekannt.<br>
     *              <i>nSAVE_MODE_LOCAL - lokale Konfig.-Dateispeicherung<br>
     *                 nSAVE_MODE_INTERMAC - ueber InterMAC speichern<br>
     *                 nSAVE_MODE_NO - Daten nicht (dauerhaft) sichern
     *                 </i>
     */
    public int getSaveMode(String szSaveMode)
    {
        // Returns -1 for unknown text. Callers here pass the result of checkSaveMode first.
        if (szSaveMode.equalsIgnoreCase(szSAVE_MODE_INTERMAC))
            return nSAVE_MODE_INTERMAC;
        else if (szSaveMode.equalsIgnoreCase(szSAVE_MODE_LOCAL))
            return nSAVE_MODE_LOCAL;
        else if (szSaveMode.equalsIgnoreCase(szSAVE_MODE_NO))
            return nSAVE_MODE_NO;
        else
            return -1;
    }

    /**
     * Wandelt die interne Zahl des Sicherungsparameters in die
     * Textrepresentation um.
     *
     * @param nSaveMode  Interne Zahl des Sicherungsparameters.<br>
     *                   <i>nSAVE_MODE_LOCAL - lokale Konfig.-Dateispeicherung<br>
     *                      nSAVE_MODE_INTERMAC - ueber InterMAC speichern<br>
     *                      nSAVE_MODE_NO - Daten nicht (dauerhaft) sichern
     *                      </i>
     *
     * @return String  Textrepresentation, des verwendeten
     *                 Sicherungsparameters, null wenn unbekannt.
     */
    public String getSaveMode(int nSaveMode)
    {
        if (nSaveMode == nSAVE_MODE_INTERMAC)
            return szSAVE_MODE_INTERMAC;
        else if (nSaveMode == nSAVE_MODE_LOCAL)
            return szSAVE_MODE_LOCAL;
        else if (nSaveMode == nSAVE_MODE_NO)
            return szSAVE_MODE_NO;
        else
            return null;
    }

    /**
     * Es wird ueberprueft, ob der uebergebene String ein erlaubter oder
     * unbekannter String ist. Ist er unbekannt oder null, wird <b>html</b>
     * zurueckgegeben.
     *
     * @param szLoadMode   Art des Ladeparameters.<br>
     *                     erlaubt sind <i>html oder local</i>.
     *
     * @return String  Der uebergebene String, wenn er nicht zulaessig war wird
     *                 "html" zurueckgegeben.
     */
    public String checkLoadMode(String szLoadMode)
    {
        // null gives "html" here. getCoreHtmlOptions handles a missing load_mode itself, before
        // calling this method.
        if( szLoadMode==null ) {
            return( szLOAD_MODE_HTML );
        }
        else if (szLoadMode.equalsIgnoreCase(szLOAD_MODE_HTML) ||
                 szLoadMode.equalsIgnoreCase(szLOAD_MODE_LOCAL))

            return szLoadMode;
        else
            return szLOAD_MODE_DEFAULT;
    }

    /**
     * Wandelt einen aus der Html-Ebene/Konfig.-Datei
     * uebergebenen String in eine interne Zahl um.
     *
     * @param szLoadMode  Textrepresentation, des verwendeten
     *                    Ladeparameters.
     *
     * @return int  Interne Zahl des Ladeparameters, -1 wenn unbekannt.<br>
     *              <i>nLOAD_MODE_LOCAL - lokale Konfig.-Dateiladung<br>
     *                 nLOAD_MODE_HTML - Laden ueber die Parameter der HTML-Seite
     *                 </i>
     */
    public int getLoadMode(String szLoadMode)
    {
        // A null argument throws NullPointerException. getCoreHtmlOptions replaces null before
        // calling this.
        if (szLoadMode.equalsIgnoreCase(szLOAD_MODE_HTML))
            return nLOAD_MODE_HTML;
        else if (szLoadMode.equalsIgnoreCase(szLOAD_MODE_LOCAL))
            return nLOAD_MODE_LOCAL;
        else
            return -1;
    }

    /**
     * Wandelt die interne Zahl des Ladeparameters in die
     * Textrepresentation um.
     *
     * @param nLoadMode  Interne Zahl des Ladeparameters.<br>
     *                   <i>nLOAD_MODE_LOCAL - lokale Konfig.-Dateiladung<br>
     *                      nLOAD_MODE_HTML - Laden ueber die Parameter der HTML-Seite
     *                      </i>
     *
     * @return String  Textrepresentation, des verwendeten
     *                 Ladeparameters, null wenn unbekannt.
     */
    public String getLoadMode(int nLoadMode)
    {
        if (nLoadMode == nLOAD_MODE_HTML)
            return szLOAD_MODE_HTML;
        else if (nLoadMode == nLOAD_MODE_LOCAL)
            return szLOAD_MODE_LOCAL;
        else
            return null;
    }

    /**
     * Aus dem String <b>HOST</b> und der Portnummer nPortNr wird der String
     * <b>HOST:PORT</b> zurueckgegeben
     *
     * @param szHost                 Host des Zielrechners.
     * @param nPortNr                Port des Zielrechners.
     *
     * @return String  <i>HOST:PORT</i>, bei negativem Port nur <i>HOST</i>
     */
    public String getHostPortString(String szHost, int nPortNr)
    {
        // ("host", 8080) gives "host:8080" and ("host", -1) gives "host". A null host gives null
        // for any port.
        if (szHost == null)
            return null;
        else if (nPortNr < 0)
            return szHost;
        else
            return szHost + ":" + Integer.toString(nPortNr);
    }

    /**
     * Gibt den Text zu dem gegebenen Schlüssel zurück.
     *
     * @param szKey  Schlüssel des gewünschten Textes
     *
     * @return String  Der Text zum übergebenen Schlüssel
     */
    public String GetText(String szKey)
    {
        String szText;
        // A null key is rejected even when no language file is loaded.
        if (szKey == null)
            throw new NullPointerException("OnlineBaseApplet.getText(): key!");
        szText = "";

        // Without a language file every key yields the empty string.
        if (TextResource != null)
            szText = TextResource.getText(szKey);

        return szText;
    }

    /**
     * Gibt den Text zu dem gegebenen Schlüssel zurück.
     *
     * @param szKey      Schlüssel des gewünschten Textes
     * @param szDefault  Default Text
     *
     * @return String  Der Text zum übergebenen Schlüssel
     *                 ansonsten default Text
     */
    public String GetText(String szKey, String szDefault)
    {
        String szText = GetText(szKey);
        // The default is used for an empty text, which includes the case where no language file is
        // loaded.
        if (szText.equals(""))
            szText = szDefault;

        return szText;
    }

    /**
     * Gibt den Sprachcode der aktuelle verwendeten Sprache zurück.
     *
     * @return String  Aktuelle Sprache
     */
    public String GetLanguageCode()
    {
        String szCode = null;

        // Stays null when no language file is loaded.
        if (TextResource != null)
            szCode = TextResource.getLanguageCode();

        return szCode;
    }


    /**
     * Methode zum Initialisieren von Online-Variablen.<br>
     *
     * Wird im Online-Thread nach dem Lesen der Optionen und vor dem
     * Aufbau der InterMAC-Kommunikation aufgerufen.
     */
    public abstract void onlineInit();


    /**
     * Anzeigemethode von <b>OnlineSystem</b> Applets.<br>
     *
     * Wird zyklisch im Online-Thread nach {@link #onlineGetData()} aufgerufen.
     */
    public abstract void onlineVisualize();


    /**
     * Hier werden die Daten von InterMAC zyklisch angefordert.
     */
    public abstract void onlineGetData();


    /**
     * Methode zum Initialisieren der Online-Anwendung.<br>
     *
     * Wird einmal zu Beginn von {@link #onlineRun()} aufgerufen.
     */
    public abstract void onlineRunInit();


    /**
     * Eine Methode, welche bei {@link #saveExtConfigFileOptions(boolean, String)}
     * aufgerufen wird, um applet-spezifische Parameter zu schreiben.
     *
     * @param Tool  Hiermit kann die Java-ConfigFile gelesen und
     *              geschrieben werden.
     */
    public abstract void saveExtendedConfigFileOptions(ConfigFileTool Tool);


    /**
     * Setzen des Verbindungsstatus.
     *
     * @param nState  Verbindungsstatus.
     */
    public abstract void setConnectionState(int nState);


    /**
     * Setzt die Sichtbarkeit der Anzeige des Connection-States.
     *
     * @param bVisible  true, wenn der ConnectionState angezeigt werden soll.
     */
    public abstract void setConnectionStateVisible(boolean bVisible);


    /**
     * Finale Variante der stopCommunication-Methode.
     *
     * ( {@link #stopCommunication} s.o.)<br><br>
     * Der Thread wird beendet und die Socketkommunikation wird geschlossen,
     * ohne den Verbindungsstatus zu setzen.
     * Sollte der Wert bReset gesetzt sein, wird die Socket-Objekt-Variable
     * freigegeben.
     *
     * @param bReset  Socketobjekt freigeben
     */
    private synchronized void stopCommunicationFinally(boolean bReset)
    {
        // Unlike stopCommunication, this sets no connection state; it is only called from stop()
        // and destroy().
        stopThread();

        if (SocketInterMAC != null) {
            SocketInterMAC.closeSocket();
        }

        if (bReset) {
            SocketInterMAC = null;
            bSocketAvailable = false;
        }
    }

    /**
     * Mit dieser Methode wird die Dauer der geoeffneten Verbindung zum
     * InterMAC-Socket-Server ueberprueft. Sind mehr als lTimeLimit Millisekunden
     * verstrichen, wird die SocketVerbindung geschlossen.
     */
    private void checkSocketTimeLimit()
    {
        if (bTimeLimit) {
            // If run() could not create the socket, lSocketOpenTime is still 0. The difference is
            // then the whole current epoch time, so the limit is exceeded on the first pass
            // whenever the time limit is enabled. With the default of 1800000 ms, an opened
            // connection is closed after 30 minutes.
            long lRelTime = System.currentTimeMillis() - lSocketOpenTime;

            if (lRelTime > lTimeLimit) {
                // stopCommunication sets bThreadEnd, so onlineRun skips the sleep and leaves its
                // loop after this pass.
                stopCommunication(true);
            }
        }
    }

    /**
     * Fordert die Liste der Eingangsspeicher (Nummer, Name, Einheit)
     * von InterMAC an und legt sie in {@link #InterMACChannels} ab.
     *
     * @return boolean   true, wenn mindestens ein Eingangsspeicher
     *                   uebertragen wurde, sonst false.
     */
    private boolean getChannelInfo()
    {
        Vector SocketVector;
        Enumeration SocketData;
        boolean bResult = false;

        if (SocketInterMAC == null || (! isSocketOpened()))
            return bResult;

        try {
            SocketVector = SocketInterMAC.getSocketData("n", null);

            if (SocketVector != null) {
                if (bDebug)
                    System.out.println("OnlineBaseApplet: getChannelInfo() channel information read");

                SocketData = SocketVector.elements();

                // As soon as any answer arrives, a new empty list replaces the previous one, even
                // if no complete triplet follows.
                InterMACChannels = new IslNameUnit();

                // <Isl-Nr.as_Integer> <Isl-Name> <Isl-Einheit>

                while (SocketData.hasMoreElements()) {
                    // Channel data arrive as flat triplets: number as Integer, name as String,
                    // unit as String. For example [7, "Temp", "C", ...] gives addChannel("7",
                    // "Temp", "C"). An incomplete triplet at the end is dropped. An element of
                    // another type raises a ClassCastException, which the catch below handles.
                    Integer onIslNr = (Integer) SocketData.nextElement();
                    String szIslNr = onIslNr.toString();

                    if (SocketData.hasMoreElements()) {
                        String szIslName = (String) SocketData.nextElement();

                        if (SocketData.hasMoreElements()) {
                            String szIslUnit = (String) SocketData.nextElement();

                            InterMACChannels.addChannel(szIslNr, szIslName, szIslUnit);

                            if (! bResult)
                                bResult = true;
                        }
                    }
                }
            }
        }
        catch (Exception ErrorException) {
            System.out.println("OnlineBaseApplet: getChannelInfo() " + ErrorException);
            // Closes the socket and releases the object, so the getInterMACTime that follows in
            // startCommunication finds SocketInterMAC null and returns null.
            stopCommunication(true);
        }

        return bResult;
    }

    /**
     * Enthaelt die Quelle, von der das Applet geladen wurde.<br>
     *
     * Wurde das Applet ueber ein File gestartet ist der Wert null.
     *
     * @return String  Hostname oder IP-Adresse
     */
    private String getAppletHost()
    {
        String szAHost = null;

        URL AppletURL = getDocumentBase();

        String szProtocol = AppletURL.getProtocol();

        // A page opened through the file protocol has no server to connect to, so null is
        // returned. startCommunication uses this to detect that case.
        if (! szProtocol.equalsIgnoreCase("file"))
            szAHost = getDocumentBase().getHost();

        return szAHost;
    }

    /**
     * Enthaelt die Portnummer der Quelle, von der das Applet geladen wurde.<br>
     * Wurde das Applet ueber ein File gestartet, wird <b>-1</b>
     * zurueckgegeben.
     *
     * @return int  Portnummer oder -1 (standard)
     */
    private int getAppletHostPortNr()
    {
        int nAPortNr = -1;

        URL AppletURL = getDocumentBase();

        String szProtocol = AppletURL.getProtocol();
        // URL.getPort returns -1 when the URL names no port, so -1 also covers a page served on
        // the protocol's default port.
        if (! szProtocol.equalsIgnoreCase("file"))
            nAPortNr = getDocumentBase().getPort();

        return nAPortNr;
    }

    /**
     * Applet-spezifische Optionen in die Konfigurationsdatei schreiben.<br>
     *
     * @param bNew  Wird eine neue Konfigurationsdatei angelegt.
     * @param szFilename  Name der Konfigurationsdatei
     *                    (null fuer <i>identity</i>.cfg).
     *
     * @return boolean  false, wenn ein Fehler entstanden ist.
     */
    private boolean saveExtConfigFileOptions(boolean bNew, String szFilename)
    {
        File ConfigurationFile;
        ConfigFile Parameters;
        ConfigFileTool Tool;
        boolean bResult = false;

        // Without a local path or an identity nothing is written, and false is returned.
        if (! getSaveState())       // Ohne Dateicheck eventuelle NullPointerException
            return bResult;

        synchronized(oLockConfigFile) {
            try {
                if (szFilename == null)
                    ConfigurationFile = new File(LocalPath, szIdentity + szID_FILENAME_EXTENSION);
                else
                    ConfigurationFile = new File(LocalPath, szFilename);

                Parameters = new ConfigFile(ConfigurationFile);
                Tool = new ConfigFileTool(Parameters);

                // Bei bNew=false wird die vorhandene Datei zuerst gelesen,
                // sonst wird eine neue Datei erzeugt.
                if (! bNew) {
                    try {
                        Parameters.load();
                    } catch (Exception DummyException) { }
                }

                // Hier kommt noch die applet-spezifische Bedingung rein
                saveExtendedConfigFileOptions(Tool);

                Parameters.save();

                bResult = true;
            }
            catch (Exception ErrorException) {
                System.out.println("OnlineBaseApplet: saveExtConfigFileOptions() " + ErrorException);
            }
        }

        return bResult;
    }

    /**
     * Schreibt die allgemeinen Optionen des Basisapplets in die Konfigurationsdatei.
     *
     * @param bNew        Wird eine neue Konfigurationsdatei angelegt.
     * @param szFilename  Name der Konfigurationsdatei
     *                    (null fuer <i>identity</i>.cfg).
     *
     * @return boolean  false, wenn ein Fehler entstanden ist.
     */
    private boolean createConfigFile(boolean bNew, String szFilename)
    {
        File ConfigurationFile;
        ConfigFile Parameters;
        ConfigFileTool Tool;

        boolean bReturn;
        int nDummy;
        String szDummy, szComment;

        synchronized(oLockConfigFile) {
            bReturn = true;

            try {
                if (szFilename == null)
                    ConfigurationFile = new File(LocalPath, szIdentity + szID_FILENAME_EXTENSION);
                else
                    ConfigurationFile = new File(LocalPath, szFilename);

                Parameters  = new ConfigFile(ConfigurationFile);
                Tool = new ConfigFileTool(Parameters);

                // Bei bNew=false wird die vorhandene Datei zuerst gelesen,
                // sonst wird eine neue Datei erzeugt.
                //
                // Dadurch bleiben "fremde Eintraege", welche ich hier nicht
                // erwarte, erhalten.
                if (! bNew) {
                    try {
                        Parameters.load();
                    } catch (Exception DummyException) { }
                }

                // Alle allgemeinen Parameter (DWWT)
                szComment = "";
                if (bUseConfigFileComments)
                    szComment = GetText("LOAD_MODE_COMMENT",
                                        szLOAD_MODE_COMMENT_DEFAULT);

                // Each setter reports failure with a negative value. A failure makes the result
                // false, but the remaining entries are still written and the file is saved.
                nDummy = Tool.setStringParameter(szLOAD_MODE_PARAMETER, getLoadMode(nLoadMode), 0, szComment);

                if (nDummy < 0)
                    bReturn = false;

                szComment = "";
                if (bUseConfigFileComments)
                    szComment = GetText("IDENTITY_COMMENT",
                                        szIDENTITY_COMMENT_DEFAULT);

                nDummy = Tool.setStringParameter(szIDENTITY_PARAMETER, szIdentity, 0, szComment);

                if (nDummy < 0)
                    bReturn = false;

                szComment = "";
                if (bUseConfigFileComments)
                    szComment = GetText("LOCAL_PATH_COMMENT",
                                        szLOCAL_PATH_COMMENT_DEFAULT);

                // Without a usable local path, the default path is written instead of the given
                // one.
                if (bLocalPathAvailable)
                    szDummy = szLocalPath;
                else
                    szDummy = szLOCAL_PATH_DEFAULT;

                nDummy = Tool.setStringParameter(szLOCAL_PATH_PARAMETER, szDummy, 0, szComment);

                if (nDummy < 0)
                    bReturn = false;

                szComment = "";
                if (bUseConfigFileComments)
                    szComment = GetText("SHOW_DEBUG_INFO_COMMENT",
                                        szSHOW_DEBUG_INFO_COMMENT_DEFAULT);

                nDummy = Tool.setBooleanParameter(szSHOW_DEBUG_INFO_PARAMETER, bDebug, 0, szComment);

                if (nDummy < 0)
                    bReturn = false;

                szComment = "";
                if (bUseConfigFileComments)
                    szComment = GetText("SLEEP_TIME_COMMENT",
                                        szSLEEP_TIME_COMMENT_DEFAULT);

                nDummy = Tool.setIntParameter(szSLEEP_TIME_PARAMETER, nSleepTime, 0, szComment);

                if (nDummy < 0)
                    bReturn = false;

                szComment = "";
                if (bUseConfigFileComments)
                    szComment = GetText("SOCKET_SERVER_COMMENT",
                                        szSOCKET_SERVER_COMMENT_DEFAULT);

                // A missing host is stored as a single space.
                if (szHost == null)
                    szDummy = " ";
                else
                    szDummy = szHost;

                nDummy = Tool.setStringParameter(szSOCKET_SERVER_PARAMETER, szDummy, 0, szComment);

                if (nDummy < 0)
                    bReturn = false;

                szComment = "";
                if (bUseConfigFileComments)
                    szComment = GetText("SERVER_PORT_COMMENT",
                                        szSERVER_PORT_COMMENT_DEFAULT);

                nDummy = Tool.setIntParameter(szSERVER_PORT_PARAMETER,
                                              nSocketServerPort, 0, szComment);
                if (nDummy < 0)
                    bReturn = false;

                szComment = "";
                if (bUseConfigFileComments)
                    szComment = GetText("STOP_COMMUNICATION_AT_COMMENT",
                                        szSTOP_COMMUNICATION_AT_COMMENT_DEFAULT);

                // Written as "stop" or "destroy", matching how close_socket_at is read back.
                if (bCloseCommunicationAtStop)
                    szDummy = szSTOP_COMMUNICATION_AT_DEFAULT;
                else
                    szDummy = "destroy";

                nDummy = Tool.setStringParameter(szSTOP_COMMUNICATION_AT_PARAMETER, szDummy, 0, szComment);

                if (nDummy < 0)
                    bReturn = false;

                szComment = "";
                if (bUseConfigFileComments)
                    szComment = GetText("COMMUNICATION_TIME_LIMIT_COMMENT",
                                        szCOMMUNICATION_TIME_LIMIT_COMMENT_DEFAULT);

                nDummy = Tool.setBooleanParameter(szCOMMUNICATION_TIME_LIMIT_PARAMETER, bTimeLimit, 0, szComment);

                if (nDummy < 0)
                    bReturn = false;

                szComment = "";
                if (bUseConfigFileComments)
                    szComment = GetText("COMMUNICATION_TIME_COMMENT",
                                        szCOMMUNICATION_TIME_COMMENT_DEFAULT);

                nDummy = Tool.setLongParameter(szCOMMUNICATION_TIME_PARAMETER, lTimeLimit, 0, szComment);

                if (nDummy < 0)
                    bReturn = false;

                szComment = "";
                if (bUseConfigFileComments)
                    szComment = GetText("SAVE_MODE_COMMENT",
                                        szSAVE_MODE_COMMENT_DEFAULT);

                nDummy = Tool.setStringParameter(szSAVE_MODE_PARAMETER, szSaveMode, 0,
                                                 szComment);

                if (nDummy < 0)
                    bReturn = false;

                szComment = "";
                if (bUseConfigFileComments)
                    szComment = GetText("BACKGROUND_COLOR_COMMENT",
                                        szBACKGROUND_COLOR_COMMENT_DEFAULT);


                nDummy = Tool.setColorParameter(szBACKGROUND_COLOR_PARAMETER, AppletBGColor,
                                                0, szComment);

                if (nDummy < 0)
                    bReturn = false;

                szComment = "";
                if (bUseConfigFileComments)
                    szComment = GetText("CONFIGFILE_COMMENT_COMMENT",
                                        szCONFIGFILE_COMMENT_COMMENT_DEFAULT);

                nDummy = Tool.setBooleanParameter(szCONFIGFILE_COMMENT_PARAMETER, bUseConfigFileComments, 0,
                                                  szComment);

                if (nDummy < 0)
                    bReturn = false;

                szComment = "";
                if (bUseConfigFileComments)
                    szComment = GetText("CHANNEL_MODE_COMMENT",
                                        szCHANNEL_MODE_COMMENT_DEFAULT);

                nDummy = Tool.setStringParameter(szCHANNEL_MODE_PARAMETER, szChannelMode, 0, szComment);

                if (nDummy < 0)
                    bReturn = false;

                szComment = "";
                if (bUseConfigFileComments)
                    szComment = GetText("SHOW_SOCKETSTATE_COMMENT",
                                        szSHOW_SOCKETSTATE_COMMENT_DEFAULT);

                nDummy = Tool.setBooleanParameter(szSHOW_SOCKETSTATE_PARAMETER, bShowSocketState, 0, szComment);

                if (nDummy < 0)
                    bReturn = false;

                szComment = "";
                if (bUseConfigFileComments)
                    szComment = GetText("SHOW_INFO_BUTTON_COMMENT",
                                        szSHOW_INFO_BUTTON_COMMENT_DEFAULT);

                nDummy = Tool.setBooleanParameter(szSHOW_INFO_BUTTON_PARAMETER, bShowInfoButton, 0, szComment);

                if (nDummy < 0)
                    bReturn = false;

                szComment = "";
                if (bUseConfigFileComments)
                    szComment = GetText("ENABLE_POPUP_MENU_COMMENT",
                                        szENABLE_POPUP_MENU_COMMENT_DEFAULT);

                nDummy = Tool.setBooleanParameter(szENABLE_POPUP_MENU_PARAMETER, bEnablePopUpMenu, 0, szComment);

                if (nDummy < 0)
                    bReturn = false;

                szComment = "";
                if (bUseConfigFileComments)
                    szComment = GetText("ENABLE_EDIT_COMMENT",
                                        szENABLE_EDIT_COMMENT_DEFAULT);

                nDummy = Tool.setBooleanParameter(szENABLE_EDIT_PARAMETER, bEnableEditFunction, 0, szComment);

                if (nDummy < 0)
                    bReturn = false;

                // Zu jedem allgemeinen Parameter (DWWT) einen Eintrag
                // mit der Endung "_p" schreiben, der den Parameternamen enthaelt.
                nDummy = Tool.setStringParameter(szLOAD_MODE_PARAMETER + szDYN_HTML_OPTION_EXT,
                                                 szLOAD_MODE_PARAMETER, 0);
                if (nDummy < 0)
                    bReturn = false;

                nDummy = Tool.setStringParameter(szIDENTITY_PARAMETER + szDYN_HTML_OPTION_EXT,
                                                 szIDENTITY_PARAMETER, 0);
                if (nDummy < 0)
                    bReturn = false;

                nDummy = Tool.setStringParameter(szLOCAL_PATH_PARAMETER + szDYN_HTML_OPTION_EXT,
                                                 szLOCAL_PATH_PARAMETER, 0);
                if (nDummy < 0)
                    bReturn = false;

                nDummy = Tool.setStringParameter(szSHOW_DEBUG_INFO_PARAMETER + szDYN_HTML_OPTION_EXT,
                                                 szSHOW_DEBUG_INFO_PARAMETER, 0);
                if (nDummy < 0)
                    bReturn = false;

                nDummy = Tool.setStringParameter(szSLEEP_TIME_PARAMETER + szDYN_HTML_OPTION_EXT,
                                                 szSLEEP_TIME_PARAMETER, 0);
                if (nDummy < 0)
                    bReturn = false;

                nDummy = Tool.setStringParameter(szSOCKET_SERVER_PARAMETER + szDYN_HTML_OPTION_EXT,
                                                 szSOCKET_SERVER_PARAMETER, 0);
                if (nDummy < 0)
                    bReturn = false;

                nDummy = Tool.setStringParameter(szSERVER_PORT_PARAMETER + szDYN_HTML_OPTION_EXT,
                                                 szSERVER_PORT_PARAMETER, 0);
                if (nDummy < 0)
                    bReturn = false;

                nDummy = Tool.setStringParameter(szSTOP_COMMUNICATION_AT_PARAMETER + szDYN_HTML_OPTION_EXT,
                                                 szSTOP_COMMUNICATION_AT_PARAMETER, 0);
                if (nDummy < 0)
                    bReturn = false;

                nDummy = Tool.setStringParameter(szCOMMUNICATION_TIME_LIMIT_PARAMETER + szDYN_HTML_OPTION_EXT,
                                                 szCOMMUNICATION_TIME_LIMIT_PARAMETER, 0);
                if (nDummy < 0)
                    bReturn = false;

                nDummy = Tool.setStringParameter(szCOMMUNICATION_TIME_PARAMETER + szDYN_HTML_OPTION_EXT,
                                                 szCOMMUNICATION_TIME_PARAMETER, 0);
                if (nDummy < 0)
                    bReturn = false;

                nDummy = Tool.setStringParameter(szSAVE_MODE_PARAMETER + szDYN_HTML_OPTION_EXT, szSAVE_MODE_PARAMETER, 0);
                if (nDummy < 0)
                    bReturn = false;

                nDummy = Tool.setStringParameter(szBACKGROUND_COLOR_PARAMETER + szDYN_HTML_OPTION_EXT,
                                                 szBACKGROUND_COLOR_PARAMETER, 0);
                if (nDummy < 0)
                    bReturn = false;

                nDummy = Tool.setStringParameter(szCONFIGFILE_COMMENT_PARAMETER + szDYN_HTML_OPTION_EXT,
                                                 szCONFIGFILE_COMMENT_PARAMETER, 0);
                if (nDummy < 0)
                    bReturn = false;

                nDummy = Tool.setStringParameter(szCHANNEL_MODE_PARAMETER + szDYN_HTML_OPTION_EXT,
                                                 szCHANNEL_MODE_PARAMETER, 0);
                if (nDummy < 0)
                    bReturn = false;

                nDummy = Tool.setStringParameter(szSHOW_SOCKETSTATE_PARAMETER + szDYN_HTML_OPTION_EXT,
                                                 szSHOW_SOCKETSTATE_PARAMETER, 0);
                if (nDummy < 0)
                    bReturn = false;

                nDummy = Tool.setStringParameter(szSHOW_INFO_BUTTON_PARAMETER + szDYN_HTML_OPTION_EXT,
                                                 szSHOW_INFO_BUTTON_PARAMETER, 0);
                if (nDummy < 0)
                    bReturn = false;

                nDummy = Tool.setStringParameter(szENABLE_POPUP_MENU_PARAMETER + szDYN_HTML_OPTION_EXT,
                                                 szENABLE_POPUP_MENU_PARAMETER, 0);
                if (nDummy < 0)
                    bReturn = false;

                nDummy = Tool.setStringParameter(szENABLE_EDIT_PARAMETER + szDYN_HTML_OPTION_EXT,
                                                 szENABLE_EDIT_PARAMETER, 0);
                if (nDummy < 0)
                    bReturn = false;

                // Saved even when a setter failed; only an exception skips the save.
                Parameters.save();
            }
            catch (Exception ErrorException) {
                bReturn = false;
                System.out.println("OnlineBaseApplet: createConfigFile() " + ErrorException);
            }
        }

        return bReturn;
    }

    /**
     * Sendet eine lokale Datei an den InterMAC-Host
     *
     * @param szHost  InterMAC-Host
     * @param SourceFile   Quelldatei die gesichert werden soll
     *
     * @return boolean  true, wenn die Uebertragung erfolgreich war
     */
    private boolean SendLocalFile(String szHost, File SourceFile)
    {
        boolean bSuccess = false;
        try {
            // The upload is built from the file's directory and name. Any exception makes the
            // result false.
            File TargetDir = SourceFile.getParentFile();
            String szName = SourceFile.getName();
            FileUpload UpRequest = new FileUpload(szHost, TargetDir, szName);

            UpRequest.ExecTransfer();
            bSuccess = true;
        } catch (Exception Exc) {
            System.err.println("SendLocalFile - " + Exc);
        }
        return bSuccess;
    }

    /**
     * Loeschen einer Konfigurationsdatei.
     *
     * @param Path                 Verzeichnis der Datei
     * @param szFilename           Zu loeschende Datei
     *
     * @return boolean  true, wenn erfolgreich geloescht wurde
     */
    private boolean deleteConfigFile(File Path, String szFilename)
    {
        boolean bSuccess = false;   // Rueckgabewert

        synchronized(oLockConfigFile) {
            try {
                FileAccess FileTool = new FileAccess();
                String szPath = Path.getPath();

                if (szPath.endsWith("/") || szPath.endsWith("\\"))
                    szPath = szPath.substring(0, szPath.length() -1);

                FileTool.deleteFile(szPath, szFilename);
                bSuccess = true;
            } catch (Exception ErrorException) {
                System.out.println("OnlineBaseApplet: deleteConfigFile() file can't be deleted: " + szFilename + " " + ErrorException);
            }
        }

        return bSuccess;
    }

    /**
     * Optionen einlesen.
     * Bei load_mode = local und vorhandenem {@link #szIdentity} und
     * lokalem Pfad werden die Optionen aus der Konfigurationsdatei gelesen.
     *
     * Schlaegt dies fehl oder sind die Voraussetzungen
     * nicht gegeben, werden die Optionen aus der HTML-Seite gelesen.
     */
    private void loadOptions()
    {
        boolean bReadHtmlOptions = true;

        // All three conditions must hold. Otherwise the HTML options are read and nUsedLoadMode is
        // left unchanged.
        if (nLoadMode == nLOAD_MODE_LOCAL && bIdentityAvailable && bLocalPathAvailable) {
            if (getOptionsFromConfigFile()) {
                nUsedLoadMode = nLOAD_MODE_LOCAL;
                bReadHtmlOptions = false;

            } else {
                // On failure the HTML options are read below, and the load state is marked as
                // failed, so loadExtConfigFileOptions later returns false.
                nUsedLoadMode = -1;
            }
        }

        if (bReadHtmlOptions)
            getOptionsFromHtml();
    }

    /**
     * Wenn die Optionen aus der HTML-Seite gelesen werden sollen,
     * werden diese hier abgefragt und in die Instanzvariablen gespeichert.
     */
    private void getOptionsFromHtml()
    {
        bDebug = Html.getBoolean("show_debug_info", false);
        // The default is 1200 ms between two passes of the online loop.
        nSleepTime = Html.getInt("sleep_time", 1200);

        // An empty server_name counts as missing.
        String szDummy = Html.getString("server_name", null);

        if (szDummy == null || szDummy.equals(""))
            szHost = null;
        else
            szHost = szDummy;

        nSocketServerPort = Html.getInt("server_port", -1);
        szDummy = Html.getString("close_socket_at", "stop");
        // Only "stop" (in any case) closes the communication in stop(). Every other value,
        // "destroy" included, keeps it until destroy().
        bCloseCommunicationAtStop = szDummy.equalsIgnoreCase("stop");
        bTimeLimit =  Html.getBoolean("enable_time_limit", true);
        // Read with getInt, so the limit cannot exceed Integer.MAX_VALUE ms, about 24.8 days. The
        // default of 1800000 ms is 30 minutes.
        lTimeLimit = Html.getInt("socket_time_limit", 1800000);
        String szSaveMode = Html.getString("save_mode", "no");
        // checkSaveMode turns unknown values into "no" first, so getSaveMode never returns -1
        // here.
        this.szSaveMode = checkSaveMode(szSaveMode);
        nSaveMode = getSaveMode(this.szSaveMode);
        bUseConfigFileComments = Html.getBoolean("configfile_comments", false);
        String szChannelMode = Html.getString("channel_mode", "given");
        // Unknown values become "given", which maps to nCHANNEL_MODE_GIVEN, so no channel list is
        // requested from InterMAC.
        this.szChannelMode = checkChannelMode(szChannelMode);
        nChannelMode = getChannelMode(this.szChannelMode);
        bShowSocketState = Html.getBoolean("socket_state", false);
        bShowInfoButton = Html.getBoolean("info_button", false);
        bEnablePopUpMenu = Html.getBoolean("enable_popup_menu", false);
        bEnableEditFunction = Html.getBoolean("enable_edit", false);
    }

    /**
     * Wenn die Optionen aus der Konfigurationsdatei gelesen werden sollen,
     * werden diese hier abgefragt und in die Instanzvariablen gespeichert.
     *
     * @return boolean  Wurden die Optionen erfolgreich aus der Konfigurationsdatei gelesen?
     */
    private boolean getOptionsFromConfigFile()
    {
        File ConfigurationFile;
        ConfigFile Parameters;
        ConfigFileTool Tool;
        boolean bResult = true;
        String szDummy;

        synchronized(oLockConfigFile) {
            try {
                ConfigurationFile = new File(LocalPath, szIdentity + szID_FILENAME_EXTENSION);
                Parameters = new ConfigFile(ConfigurationFile);
                Tool = new ConfigFileTool(Parameters);

                Parameters.load();

                bDebug      = Tool.getBooleanParameter("show_debug_info", false, 0);
                nSleepTime  = Tool.getIntParameter("sleep_time", 1200, 0);

                szDummy = Tool.getStringParameter("server_name", null, 0);

                if (szDummy == null || szDummy.equals(""))
                    szHost = null;
                else
                    szHost = szDummy;

                nSocketServerPort = Tool.getIntParameter("server_port", -1, 0);
                szDummy = Tool.getStringParameter("close_socket_at", "stop", 0);
                // Same rule as for the HTML page: only "stop" closes in stop().
                bCloseCommunicationAtStop = szDummy.equalsIgnoreCase("stop");
                bTimeLimit =  Tool.getBooleanParameter("enable_time_limit", true, 0);
                lTimeLimit = Tool.getIntParameter("socket_time_limit", 1800000, 0);
                szDummy = Tool.getStringParameter("save_mode", "no", 0);
                szSaveMode = checkSaveMode(szDummy);
                nSaveMode = getSaveMode(szSaveMode);
                // In the configuration-file path the color comes from the file and replaces the
                // field that start() read from the HTML page. start() runs before the online
                // thread, so setBackground has already been called with the HTML value.
                AppletBGColor = Tool.getColorParameter("applet_backgr_clr", BACKGROUND_COLOR_DEFAULT, 0);
                bUseConfigFileComments = Tool.getBooleanParameter("configfile_comments", false, 0);
                szDummy = Tool.getStringParameter("channel_mode", "given", 0);
                szChannelMode = checkChannelMode(szDummy);
                nChannelMode = getChannelMode(szChannelMode);
                bShowSocketState = Tool.getBooleanParameter("socket_state", false, 0);
                bShowInfoButton = Tool.getBooleanParameter("info_button", false, 0);
                bEnablePopUpMenu = Tool.getBooleanParameter("enable_popup_menu", false, 0);
                bEnableEditFunction = Tool.getBooleanParameter("enable_edit", false, 0);
            }
            catch (Exception ErrorException) {
                System.out.println("OnlineBaseApplet: getOptionsFromConfigFile() " + ErrorException);
                bResult = false;
            }
        }

        return bResult;
    }

    /**
     * Grundlegende Optionen (DWWT) aus der HTML-Seite einlesen:
     * Ladeart, Identity, lokaler Pfad und Sprachdatei.
     */
    private void getCoreHtmlOptions()
    {
        String szLoadMode = Html.getString("load_mode", null);

        // A missing load_mode falls back to "local". A load_mode that is given but unknown goes
        // through checkLoadMode and becomes "html". So leaving the parameter out and misspelling
        // it lead to different load modes.
        if (szLoadMode == null) szLoadMode = szLOAD_MODE_LOCAL;
        else                    szLoadMode = checkLoadMode(szLoadMode);

        this.szLoadMode = szLoadMode;
        nLoadMode = getLoadMode(szLoadMode);

        // identity auswerten
        String szIdentity = Html.getString("identity", null);

        // An empty identity counts as missing. "unknown" is used, and local loading and saving
        // stay off.
        if (szIdentity != null && !szIdentity.equals("")) {
            bIdentityAvailable = true;
        } else {
            szIdentity = szIDENTITY_DEFAULT;
            bIdentityAvailable = false;
        }

        this.szIdentity = szIdentity;

        // einen lokalen Pfadnamen zusammensetzen
        FileAccess FileTool = new FileAccess();

        szLocalPath = Html.getString("local_path", szLOCAL_PATH_DEFAULT);
        // A null result marks the path as unusable, which turns off local loading and saving.
        LocalPath = FileTool.createLocalPath(szLocalPath);

        if (LocalPath == null)
            bLocalPathAvailable = false;
        else
            bLocalPathAvailable = true;

        // Sprachdatei laden
        String szLangFileMode = Html.getString("LANGUAGE_FILE_MODE", null);
        String szLangFile = Html.getString("LANGUAGE_FILE", null);

        try {
            if (szLangFile != null && szLangFileMode != null) {
                // The mode is compared case-sensitively. "JAR" loads the file as a resource
                // relative to the class of the concrete applet, "DISK" from the file system. Any
                // other value, or a missing parameter, leaves TextResource unchanged.
                if (szLangFileMode.equals("JAR")) {
                    TextResourceFile LangFile = new TextResourceFile(this.getClass().getResource(szLangFile));

                    TextResource = new LanguageManager(LangFile);

                } else if (szLangFileMode.equals("DISK")) {
                    TextResourceFile LangFile = new TextResourceFile(szLangFile);

                    TextResource = new LanguageManager(LangFile);
                }
            }
        }

        catch (Exception Exc) {
            // Without language texts GetText returns empty strings, and the default comments are
            // used.
            TextResource = null;

            System.err.println("OnlineBaseApplet: no language specific information.");
            System.err.println(Exc);
        }
    }

    // Applet Parameter
    private final String szLOAD_MODE_DEFAULT = "html";
    private final String szIDENTITY_DEFAULT = "unknown";
    /**
     * This default path is also written to the configuration file when no local path could be
     * created.
     */
    private final String szLOCAL_PATH_DEFAULT = "C:\\InterMAC\\unknown";
    private final boolean bSHOW_DEBUG_INFO_DEFAULT = false;
    private final int nSLEEP_TIME_DEFAULT = 1200;
    private final String szSTOP_COMMUNICATION_AT_DEFAULT = "stop";
    private final String szSOCKET_SERVER_DEFAULT = null;
    private final int nSERVER_PORT_DEFAULT = -1;
    private final boolean bCOMMUNICATION_TIME_LIMIT_DEFAULT = true;
    private final int nCOMMUNICATION_TIME_DEFAULT = 1800000;
    private final String szSAVE_MODE_DEFAULT = "no";
    private final Color BACKGROUND_COLOR_DEFAULT = new Color(199, 233, 255);
    private final boolean bCONFIGFILE_COMMENT_DEFAULT = false;
    private final String szCHANNEL_MODE_DEFAULT = "given";
    private final boolean bSHOW_SOCKETSTATE_DEFAULT = false;
    private final boolean bSHOW_INFO_BUTTON_DEFAULT = false;
    private final boolean bENABLE_POPUP_MENU_DEFAULT = false;
    private final boolean bENABLE_EDIT_DEFAULT = false;

    /**
     * The read methods use literal parameter names, not these constants. Renaming one here only
     * changes what createConfigFile writes.
     */
    private final String szLOAD_MODE_PARAMETER = "load_mode";
    private final String szIDENTITY_PARAMETER = "identity";
    private final String szLOCAL_PATH_PARAMETER = "local_path";
    private final String szSHOW_DEBUG_INFO_PARAMETER = "show_debug_info";
    private final String szSLEEP_TIME_PARAMETER = "sleep_time";
    private final String szSTOP_COMMUNICATION_AT_PARAMETER = "close_socket_at";
    private final String szSOCKET_SERVER_PARAMETER = "server_name";
    private final String szSERVER_PORT_PARAMETER = "server_port";
    private final String szCOMMUNICATION_TIME_LIMIT_PARAMETER = "enable_time_limit";
    private final String szCOMMUNICATION_TIME_PARAMETER = "socket_time_limit";
    private final String szSAVE_MODE_PARAMETER = "save_mode";
    private final String szBACKGROUND_COLOR_PARAMETER = "applet_backgr_clr";
    private final String szCONFIGFILE_COMMENT_PARAMETER = "configfile_comments";
    private final String szCHANNEL_MODE_PARAMETER = "channel_mode";
    private final String szSHOW_SOCKETSTATE_PARAMETER = "socket_state";
    private final String szSHOW_INFO_BUTTON_PARAMETER = "info_button";
    private final String szENABLE_POPUP_MENU_PARAMETER = "enable_popup_menu";
    private final String szENABLE_EDIT_PARAMETER = "enable_edit";

    /**
     * These texts are written as comments only when GetText finds no text for the key.
     */
    private final String szLOAD_MODE_COMMENT_DEFAULT =
        "(DWWT) (html/local) Load mode of the applet configuration";
    private final String szIDENTITY_COMMENT_DEFAULT =
        "(DWWT) Unique ID of the applet. The ID (+ .cfg) will be used as filename for the configuration file";
    private final String szLOCAL_PATH_COMMENT_DEFAULT =
        "(DWWT) Local directory in which the configuration file will be loaded or stored";
    private final String szSHOW_DEBUG_INFO_COMMENT_DEFAULT =
        "(true/false) Output of test and debug information at the java console";
    private final String szSLEEP_TIME_COMMENT_DEFAULT =
        "(> 1000) Time in ms in which cyclic input storage data will be requestet";
    private final String szSTOP_COMMUNICATION_AT_COMMENT_DEFAULT =
        "(stop/destroy) Stop the InterMAC communication in the stop() or destroy() method";
    private final String szSOCKET_SERVER_COMMENT_DEFAULT =
        "InterMAC hostname or IP address";
    private final String szSERVER_PORT_COMMENT_DEFAULT =
        "(-1 for default/> 0) Port number of the used InterMAC socket server";
    private final String szCOMMUNICATION_TIME_LIMIT_COMMENT_DEFAULT =
        "(true/false) Stop connection of the InterMAC communication after a specific time";
    private final String szCOMMUNICATION_TIME_COMMENT_DEFAULT =
        "(> 0) Time in ms after the InterMAC communication will be ended if the connection stop option is active";
    private final String szSAVE_MODE_COMMENT_DEFAULT =
        "(no/local/InterMAC) Save mode of the applet configuration";
    private final String szBACKGROUND_COLOR_COMMENT_DEFAULT =
        "Background color of the applet";
    private final String szCONFIGFILE_COMMENT_COMMENT_DEFAULT =
        "(false/true) Usage of comments in the configuration file";
    private final String szCHANNEL_MODE_COMMENT_DEFAULT =
        "(given/isl/name) Configuration mode of the InterMAC input storages. " +
        "Either the direct configured entries are used or it will be by input storage number " +
        "respectively by input storage names the corresponding missing data over the InterMAC " +
        "communication requestet";
    private final String szSHOW_SOCKETSTATE_COMMENT_DEFAULT =
        "(false/true) Display the socket connection state";
    private final String szSHOW_INFO_BUTTON_COMMENT_DEFAULT =
        "(false/true) Display a info button to fade in the pop up menu";
    private final String szENABLE_POPUP_MENU_COMMENT_DEFAULT =
        "(false/true) Usage of a pop up menu for parametrization of the applet";
    private final String szENABLE_EDIT_COMMENT_DEFAULT =
        "(false/true) Enable the edit function of the applet";

    // Parameterbestandteile oder Dateiendungen
    private final String szLOAD_MODE_LOCAL = "local";
    private final String szLOAD_MODE_HTML = "html";

    private final String szSAVE_MODE_LOCAL = "local";
    private final String szSAVE_MODE_INTERMAC = "intermac";
    private final String szSAVE_MODE_NO = "no";

    private final String szCHANNEL_MODE_ISL = "isl";
    private final String szCHANNEL_MODE_NAME = "name";
    private final String szCHANNEL_MODE_GIVEN = "given";

    /**
     * <identity>.cfg is the local file; <identity>.cfi is the temporary file uploaded in save_mode
     * intermac.
     */
    private final String szID_FILENAME_EXTENSION = ".cfg";
    private final String szID_IMAC_FILENAME_EXTENSION = ".cfi";

    // Der Parameter identity wurde in der HTML-Seite uebergeben.
    private boolean bIdentityAvailable;

    // Der lokale Pfad konnte angelegt werden.
    private boolean bLocalPathAvailable;

    // Die Ladeart, die tatsaechlich verwendet wurde
    // (-1, wenn das Laden aus der Konfigurationsdatei fehlgeschlagen ist).
    public int nUsedLoadMode;

    // Sperrobjekt fuer den Zugriff auf die Konfigurationsdatei.
    private Object oLockConfigFile;

    // Der Online-Thread; wird am Ende von run() auf null gesetzt (volatile, da stopThread darauf wartet).
    private volatile Thread OnlineThread;

    // Stoppt oder startet den Thread
    private boolean bThreadEnd;

    // Schlafzeit des Online-Threads in ms
    private int nSleepTime;

    // Kommunikation bereits in stop() beenden (sonst erst in destroy())
    private boolean bCloseCommunicationAtStop;

    // Ist waehrend des ersten Durchlaufs von run() bis nach dem Kommunikationsaufbau gesetzt
    private boolean bInitMethodWasCalled;

    // Rechnername oder IP-Adresse fuer den Aufbau des InterMAC-Sockets
    private String szHost;

    // Portnummer des InterMAC-Socket-Servers, -1 fuer den Standardport
    private int nSocketServerPort;

    // Das Socket-Kommunikationsobjekt wurde erfolgreich erzeugt.
    private boolean bSocketAvailable;

    // Schraenkt die Verbindungszeit ein
    private boolean bTimeLimit;

    // Time in ms, after the communication will be ended
    private long lTimeLimit;

    // Zeit in ms, wann der Socket geoeffnet wurde.
    private long lSocketOpenTime;

    // Zeigt den Verbindungsstatus an
    private boolean bShowSocketState;

    // Sprachabhaengige Texte
    private LanguageManager TextResource;
}
