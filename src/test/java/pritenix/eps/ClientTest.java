/*
 * Exercises the ePS Client against an EpsPortalStandIn started once for the whole class. The
 * portal is reached through the HTTPS proxy system properties, so the client keeps its own URL
 * while traffic goes to the local proxy port. The portal's key store is installed as the default
 * SSL trust so its certificate is accepted. The tests cover the machine-name query, a refused
 * login and a last-event run whose result arrives through the Observer callback.
 */
package pritenix.eps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.Observable;
import java.util.Observer;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import eps.EpsPortalStandIn;
import pritenix.webomt.data.scheduler.EPSMachineInfo;

/** The ePS client against the portal stand-in, reached at the client's own URL through the HTTPS proxy settings. */
public class ClientTest
{
    private static EpsPortalStandIn Portal;
    private static URL Url;

    @BeforeClass
    public static void StartPortal() throws Exception
    {
        // Gives winfolders.root a fresh temporary folder for each run.
        System.setProperty("winfolders.root", Files.createTempDirectory("winfolders").toString());
        Portal = new EpsPortalStandIn(new File("src/test/resources/eps/portal.xml"), new File("target/eps-portal.p12"));
        Portal.Start(0);
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(Portal.GetProxyPort()));
        KeyStore Trusted = KeyStore.getInstance("PKCS12");
        try (InputStream In = new FileInputStream(Portal.GetKeyStore()))
        {
            Trusted.load(In, EpsPortalStandIn.PASSWORD.toCharArray());
        }
        TrustManagerFactory Trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        Trust.init(Trusted);
        SSLContext Context = SSLContext.getInstance("TLS");
        Context.init(null, Trust.getTrustManagers(), null);
        // Setting the default context changes the trust for every connection in this JVM that uses
        // it, which is how the client's connections accept the portal's certificate.
        SSLContext.setDefault(Context);
        Url = new URL("https://api.service.example/services/ApiServices/");
    }

    @AfterClass
    public static void StopPortal() throws Exception
    {
        Portal.Stop();
    }

    /** login, then the machine names of the organisation from the portal's data (empty names left out) */
    @Test
    public void GetMachineNamesLogsInAndReadsAttributes() throws Exception
    {
        Client EpsClient = new Client(Url, new Credentials("EXAMPLEORG", "demo_user", "PASSWORD_PLACEHOLDER"), null, XpathQuery.QUERY_TYPE_MACHINE_NAMES, null);
        assertEquals(Arrays.asList("DEMO", "SIM840D_D"), EpsClient.GetMachineNames());
    }

    @Test(expected = LoginException.class)
    public void GetMachineNamesRefusesWrongPassword() throws Exception
    {
        // Only the password differs from the accepted login, and GetMachineNames must throw
        // LoginException.
        new Client(Url, new Credentials("EXAMPLEORG", "demo_user", "wrong"), null, XpathQuery.QUERY_TYPE_MACHINE_NAMES, null).GetMachineNames();
    }

    /** the last event of the control monitor: its data file, and its time as the last query */
    @Test
    public void RunFetchesTheLastEventsFile() throws Exception
    {
        EPSMachineInfo Machine = new EPSMachineInfo();
        Machine.setName("DEMO");
        Machine.setControlMonitor("SpindleUploadMon");
        Client EpsClient = new Client(Url, new Credentials("EXAMPLEORG", "demo_user", "PASSWORD_PLACEHOLDER"), new EPSMachineInfo[] {Machine}, XpathQuery.QUERY_TYPE_LAST, null);
        // A one-element array lets the anonymous observer hand the result back, because a captured
        // local must be effectively final.
        final Object[] aResult = new Object[1];
        EpsClient.addObserver(new Observer() {
            public void update(Observable Source, Object Arg) { aResult[0] = Arg; }
        });
        // run is called on the test thread, and the assertions below rely on it having notified
        // the observer before it returns.
        EpsClient.run();

        Result EpsResult = (Result) aResult[0];
        assertEquals(1, EpsResult.GetXMLDatafiles().size());
        assertTrue(((String) EpsResult.GetXMLDatafiles().get(0)).contains("<type>VibNode Data Export</type>"));
        assertEquals(1709380800000L, EpsResult.GetEpsTimeStamp());
    }
}
