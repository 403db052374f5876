package pritenix.wintcontrol;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.Authenticator;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;

import pritenix.components.BasicApplet;
import pritenix.online.applets.BasicOnlineApplet;
import pritenix.tools.html.HtmlParameter;
import pritenix.tools.security.SigmaAuthenticator;

/**
 * Class for editing settings
 */

public class InbetApplet extends BasicOnlineApplet implements ActionListener, Runnable {

    /**
     * Applet version.
     */
    public static final String APPLET_VERSION = "2010-KW44-04.11.2010";

    /**
     * Hostaddress for communication between client and server host.
     */
    private String szHost;

    /**
     * Local working directory.
     */
    private String szLocalDir;

    /**
     * Panel for viewing and changing settings.
     */
    private SettingsPanel SettingsDisplay;

    /**
     * "GO"-Button for sending settings.
     */
    private JButton GoButton;

    /**
     * Displays messages.
     */
    private JLabel StatusBar;

    /**
     * Start configuration file.
     */
    /* @link aggregation */
    private WinTControlSettings StartupSettings;

    /**
     * Initialisiert den Applet.
     *
     * @see #start
     */
    public void init() {

        /* IP-Adresse und Arbeitsverzeichnis angeben */
        if (bTestFlag) {

            /* Testwerte setzen */
            szHost = "192.168.1.80"; /* Server */
            // Test mode skips super.init() and getDocumentBase(), which need a browser's applet
            // context, and uses these fixed values instead.
            szLocalDir = "C:\\PT_CM\\Online\\PT164"; /* lokales Verzeichnis */

        } else {

            /* Parameter des BasicApplets übernehmen */
            super.init();

            /* Host-Adresse */
            szHost = getDocumentBase().getHost();

            /* Lokales Verzeichnis für Dateien */
            GetHtmlParameters();
        }


        /* Erzeuge Oberfläche */
        this.getContentPane().setLayout(new BorderLayout());

        /* Erzeuge äußeren Panel (für Settings und Button jeweils ein Panel) */
        GridBagLayout MasterLayout = new GridBagLayout();
        JPanel ThePanel = new JPanel(MasterLayout);
        ThePanel.setBorder(new EtchedBorder());
        GridBagConstraints GbConstraints = new GridBagConstraints();
        {
            GbConstraints.fill = GridBagConstraints.BOTH;
            GbConstraints.gridx = 0;
            GbConstraints.gridy = 0;
            GbConstraints.gridwidth = 1;
            GbConstraints.gridheight = 1;
            GbConstraints.weightx = 1;
            GbConstraints.weighty = 1;
            GbConstraints.insets = new Insets(10, 10, 10, 10);

            SettingsDisplay = new SettingsPanel();
            MasterLayout.setConstraints(SettingsDisplay, GbConstraints);
            ThePanel.add(SettingsDisplay);
        }

        /* Button */
        {
            GbConstraints.fill = GridBagConstraints.NONE;
            GbConstraints.gridy = 1;
            GbConstraints.weightx = 0;
            GbConstraints.weighty = 0;
            // GridBagLayout.setConstraints stores a copy, insets included, so changing the shared
            // constraints here does not alter the settings panel's. The button keeps gridx 0,
            // width and height 1, and the side insets.
            GbConstraints.insets.top = 0;

            // The button stays disabled until run() has set StartupSettings. actionPerformed
            // dereferences StartupSettings, so a click before then would fail.
            GoButton = new JButton(BasicApplet.GetInstance().GetText("label.button.go", "Save"));
            GoButton.addActionListener(this);
            GoButton.setEnabled(false);
            MasterLayout.setConstraints(GoButton, GbConstraints);
            ThePanel.add(GoButton);
        }

        /* Äußerer Panel füllt ganze Applet */
        this.getContentPane().add(ThePanel);

        /* Zeilenanzeige */
        StatusBar = new JLabel();
        // Only the 25-pixel height takes effect; BorderLayout.SOUTH stretches the width.
        StatusBar.setPreferredSize(new Dimension(100, 25));
        StatusBar.setBorder(new EtchedBorder());
        this.getContentPane().add(StatusBar, BorderLayout.SOUTH);

    }

    /**
     * Runs the applet.
     */
    public void start() {
        try {
            // Downloads, pauses and retry dialogs run on this new thread, not on the caller of
            // start(). Each call to start() begins another download.
            Thread DownLoadThread = new Thread(this);
            DownLoadThread.start();
        } catch (Exception Exc) {
        }
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    public void run() {
        /* Info */
        StatusBar.setText("  " +
                BasicApplet.GetInstance().GetText("message.info.load_conf", "Pleas wait, the configuration will be received ..."));

        /* Konfigurationsdateien laden */
        boolean bOk = HandleFileReceive(null);
        // true when all files arrived or the user chose Ignore; false on Cancel or when the dialog
        // is closed.
        if (bOk == true) {

            /* Konfiguration laden */
            StartupSettings = new WinTControlSettings();
            // Reads from the same directory the files were just downloaded into.
            StartupSettings.LoadFromDirectory(szLocalDir);
            SettingsDisplay.ChangeSettings(StartupSettings);

            /* Text */
            GoButton.setEnabled(true);
            StatusBar.setText("  " + BasicApplet.GetInstance().GetText("message.info.load_conf1", "The configuration was received successfully."));

        } else {
            StatusBar.setText("  " + BasicApplet.GetInstance().GetText("message.err.load_conf", "Receiving configuration files failed."));
        }
    }


    /*
     * (non-Javadoc)
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent Evt) {

        /* Info */
        StatusBar.setText("  " + BasicApplet.GetInstance().GetText("message.info.send_conf", "Pleas wait, the configuration will be sent ..."));

        /* neue Einstellungen übernehmen */
        final WinTControlSettings NewSettings = new WinTControlSettings();
        // A fresh settings object is filled from the panel. WriteNewConfiguration then writes into
        // szLocalDir, taking GetNumberWEA() and GetNameCustomer() from StartupSettings, which
        // run() sets before the button is enabled.
        SettingsDisplay.GetSettings(NewSettings);

        // Locked while the upload thread runs, so a second click cannot start another upload.
        GoButton.setEnabled(false);
        new Thread(new Runnable() {
        public void run() {
        /* neue Konfiguration schreiben */
        NewSettings.WriteNewConfiguration(szLocalDir, StartupSettings.GetNumberWEA(), StartupSettings.GetNameCustomer());

        /* Konfigurationsdateien hochladen */
        boolean bOk = HandleFileSend(null);
        // The upload runs on its own thread, not on the thread that delivered the click. The
        // result dialog appears only after every file has been tried and paused for.
        GoButton.setEnabled(true);
        if (bOk == true) {

            /* Text */
            StatusBar.setText("  " + BasicApplet.GetInstance().GetText("message.info.install", "The installation was successfully."));
            String szMessage = BasicApplet.GetInstance().GetText("message.info.send_conf2", "The configuration was transmitted successfully.");
            szMessage += "\n";
            szMessage += BasicApplet.GetInstance().GetText("message.info.send_conf3", "Pleas restart the device to activate the changes.");
            JOptionPane.showMessageDialog(InbetApplet.this,
                    szMessage,
                    BasicApplet.GetInstance().GetText("message.info.install_finish", "Installation finished"),
                    JOptionPane.INFORMATION_MESSAGE);

        } else {
            StatusBar.setText("  " + BasicApplet.GetInstance().GetText("message.err.send_conf", "Sending configuration files failed."));
            String szMessage = BasicApplet.GetInstance().GetText("message.err.send_conf2", "The configuration couldn't transmitted completely.");
            szMessage += "\n";
            szMessage += BasicApplet.GetInstance().GetText("message.err.send_conf3", "The subdirectory \"backup\" contains the old configuration.");
            JOptionPane.showMessageDialog(InbetApplet.this,
                    szMessage,
                    BasicApplet.GetInstance().GetText("message.info.install_finish", "Installation finished"),
                    JOptionPane.ERROR_MESSAGE);
        }
        }
        }).start();
    }


    /**
     * Gets html parameters.
     *
     * @see #init
     */
    private void GetHtmlParameters() {
        try {

            // A missing "local_path" parameter or any exception falls back to the same default
            // directory.
            HtmlParameter AppletParams = new HtmlParameter(this);

            /* lokales Verzeichnis */
            szLocalDir = AppletParams.getString("local_path", "c:\\intermac\\inbet");

        } catch (Exception Exc) {
            System.err.println("InbetApplet.GetHtmlParameters(): getting html-parameters failed..." + "using defaults.");
            szLocalDir = "c:\\intermac\\inbet";
        }

    }


    /**
     * Lädt Konfigdateien herunter bzw. speichert Konfigdateien
     * im lokalen Verzeichnis.
     *
     * Es werden nur die Dateien, die in aszFileList definiert
     * sind oder die angegebenen, geladen.
     *
     * @param aszFilesList Dateinamen für übergebene Config-Parameter
     * @return erfolgreicher Lauf (true/false)
     * @see ConfigFileTransfer#ReceiveFiles
     * @see #HandleFileSend
     * @see ConfigFileTransfer#aszFileList
     */
    private synchronized boolean HandleFileReceive(String[] aszFilesList) {

        // synchronized on the applet, so a send from the button waits until a running receive,
        // including its dialogs, has finished.
        boolean bSuccess = false;

        /* Dateien herunterladen */
        String[] aszFiles = ConfigFileTransfer.ReceiveFiles(szHost, szLocalDir, aszFilesList);

        /* wenn Dateien ausgefallen sind, nach den nachladen */
        if (aszFiles.length > 0) {

            /* Nachricht anfertigen */
            String szMessage = BasicApplet.GetInstance().GetText("message.err.load_files", "Following files couldn't be received:");
            szMessage += "\n";
            for (int nIndex = 0; nIndex < aszFiles.length; nIndex++) {
                szMessage += "\"" + aszFiles[nIndex] + "\"\n";
            }
            szMessage += BasicApplet.GetInstance().GetText("message.err.load_files2", "The installation couldn't be finished without these files.");
            szMessage += "\n";
            szMessage += BasicApplet.GetInstance().GetText("message.err.load_files3", "Should these files loaded again?");

            /* Button */
            String szYesOption = BasicApplet.GetInstance().GetText("label.button.yes", "Yes");
            String szIgnoreOption = BasicApplet.GetInstance().GetText("label.button.ignore", "Ignore");
            String szCancelOption = BasicApplet.GetInstance().GetText("label.button.cancel", "Cancel");
            String aszOptions[] = {szYesOption, szIgnoreOption, szCancelOption};

            /* Nachricht rausgeben */
            int nOption = JOptionPane.showOptionDialog(SettingsDisplay,
                    szMessage,
                    BasicApplet.GetInstance().GetText("message.err.download", "Download error"),
                    JOptionPane.YES_NO_CANCEL_OPTION,
                    JOptionPane.ERROR_MESSAGE,
                    null,
                    aszOptions,
                    null);

            // The button index maps to the JOptionPane constants: 0 Yes is YES_OPTION, 1 Ignore is
            // NO_OPTION, 2 Cancel is CANCEL_OPTION. Reordering aszOptions changes what each button
            // does. Closing the dialog gives CLOSED_OPTION, which matches no case, so false is
            // returned.
            switch (nOption) {
                case JOptionPane.YES_OPTION:
                    // Retries only the files that failed, and each Yes adds one level of
                    // recursion. The monitor is reentrant, so the recursive call does not block on
                    // itself.
                    bSuccess = HandleFileReceive(aszFiles);
                    break;

                case JOptionPane.NO_OPTION:
                    // Ignore counts as success even though the listed files were not received.
                    bSuccess = true;
                    break;

                case JOptionPane.CANCEL_OPTION:
                    bSuccess = false;
                    break;
            }

        } else {
            bSuccess = true;
        }

        return bSuccess;
    }

    /**
     * Lädt Konfigdateien aus dem lokalen Verzeichnis hoch.
     *
     * Es werden nur die Dateien, die in aszFileList definiert
     * sind oder die angegebenen, hochgeladen.
     *
     * @param aszFilesList Dateinamen für übergebene Config-Parameter
     * @return erfolgreicher Lauf (true/false)
     * @see ConfigFileTransfer#SendFiles
     * @see #HandleFileReceive
     * @see ConfigFileTransfer#aszFileList
     */
    private synchronized boolean HandleFileSend(String[] aszFilesList) {

        boolean bSuccess = false;

        /* sende Dateien */
        String[] aszFiles = ConfigFileTransfer.SendFiles(szHost, szLocalDir, aszFilesList);

        /* wenn Dateien ausgefallen sind, nach den nachsenden */
        if (aszFiles.length > 0) {

            /* Nachricht anfertigen */
            String szMessage = BasicApplet.GetInstance().GetText("message.err.send_files", "Following files couldn't be sent:");
            szMessage += "\n";
            for (int nIndex = 0; nIndex < aszFiles.length; nIndex++) {
                szMessage += "\"" + aszFiles[nIndex] + "\"\n";
            }
            szMessage += BasicApplet.GetInstance().GetText("message.err.send_files2", "The installation couldn't be finished without these files.");
            szMessage += "\n";
            szMessage += BasicApplet.GetInstance().GetText("message.err.send_files3", "Should these files sent again?");

            /* Button */
            String szYesOption = BasicApplet.GetInstance().GetText("label.button.yes", "Yes");
            String szIgnoreOption = BasicApplet.GetInstance().GetText("label.button.ignore", "Ignore");
            String szCancelOption = BasicApplet.GetInstance().GetText("label.button.cancel", "Cancel");
            String aszOptions[] = {szYesOption, szIgnoreOption, szCancelOption};

            /* Nachricht rausgeben */
            int nOption = JOptionPane.showOptionDialog(SettingsDisplay,
                    szMessage,
                    BasicApplet.GetInstance().GetText("message.err.upload", "Upload error"),
                    JOptionPane.YES_NO_CANCEL_OPTION,
                    JOptionPane.ERROR_MESSAGE,
                    null,
                    aszOptions,
                    null);

            switch (nOption) {
                case JOptionPane.YES_OPTION:
                    // Resends only the files that failed, with the same button mapping and
                    // recursion as HandleFileReceive.
                    bSuccess = HandleFileSend(aszFiles);
                    break;

                case JOptionPane.NO_OPTION:
                    bSuccess = true;
                    break;

                case JOptionPane.CANCEL_OPTION:
                    bSuccess = false;
                    break;
            }

        } else {
            bSuccess = true;
        }

        return bSuccess;
    }

    /**
     * Main-Methode
     *
     * @param aszArgs Argumente
     * @see #init
     */
    public static void main(String[] aszArgs) {

        /* Logindaten */
        SigmaAuthenticator Authentication = new SigmaAuthenticator("<user>", "<password>");
        // These credentials become the JVM-wide default for every HTTP request in this process
        // that asks for authentication.
        Authenticator.setDefault(Authentication);

        /* setze Testschalter für init() an */
        bTestFlag = true;
        // bTestFlag has to be set before init(), which reads it to pick the test host and
        // directory.
        InbetApplet TestAppl = new InbetApplet();
        TestAppl.init();
        JFrame TestFrame = new JFrame();
        TestFrame.getContentPane().add(TestAppl);
        TestFrame.setBounds(200, 200, 500, 350);
        TestFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        TestFrame.setVisible(true);

        /* Konfiguration laden */
        TestAppl.start();
    }

    /**
     * Ob init() im Testmode ist oder nicht.
     */
    private static boolean bTestFlag = false;

}   // end of class
