package pritenix.webomt.releaseinfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;

public class OMTVersionAccess {
    public static void main(String[] aszIgnored) throws ParseException {

        System.out.println(WebOMTClientVersion.getProject());            // Name
        System.out.println("Version: " + getVersion());                  // Version
        System.out.println("Build-Date:" + getBuildDate());            // BuildDate
    }

    public static String getInstallshieldOMTVersion() {
        // Loaded once on first use; after a failed load Props is empty, not null, so only
        // reloadVersion retries.
        if (Props == null)
            initProps();
        return Props.getProperty("version.omtwebversion", "");
    }

    public static String getInstallshieldBuildNumber() {
        if (Props == null)
            initProps();
        return Props.getProperty("version.buildnumber", "");
    }

    public static Date getBuildDate() {
        if (Props == null)
            initProps();
        // A missing entry gives "", which fails both parses below and yields Date(0).
        String szDate = Props.getProperty("version.date", "");

        Date buildDate;
        try {
            // A numeric value is taken as epoch milliseconds.
            long lDate = Long.parseLong(szDate);
            buildDate  = new Date(lDate);
        } catch(NumberFormatException numFormExc) {
            // the date is not given as a number, so try to parse it as a date text
            try {
                // The default pattern is the default locale's short date and time style.
                SimpleDateFormat formatter = new SimpleDateFormat();

                formatter.setLenient(true); // accept a broad range of formats
                buildDate = formatter.parse(szDate);
            } catch(ParseException parseExc) {
                System.out.println(parseExc.getMessage());
                buildDate  = new Date(0);
            }
        }
        return buildDate;
    }

    public static String getVersion() {
        String szVersion     = getInstallshieldOMTVersion();
        String szBuildNumber = getInstallshieldBuildNumber();

        // Left-pads to at least three digits: version "1.2" with build "7" gives "1.2
        // (build-007)"; an empty number gives "000".
        while (szBuildNumber.length() < 3) {
            szBuildNumber = "0" + szBuildNumber;
        }
        return (szVersion + " (build-" + szBuildNumber + ')');
    }

    public static String reloadVersion() {
        // Always rereads, replacing whatever set was cached.
        initProps();
        return getVersion();
    }

    /** 
    * Loads the release properties (version.properties): from the server
    * in WebStart mode, otherwise from a local file.
    */
    private static void initProps()
    {
        // Assigned before loading so a failure below still leaves a non-null set.
        Props = new Properties();
        try {
            InputStream versionIn = null;
            String      szAppMode = System.getProperty("pritenix.webomt.client.mode", "");
            
            boolean bWebStartMode    = szAppMode.equalsIgnoreCase("webstart");
            boolean bSingleUserMode  = szAppMode.equalsIgnoreCase("standalone");
            
            // Mode is matched ignoring case; any other value, including unset, uses
            // default/version.properties.
            if (bWebStartMode) {
              String szAddress = System.getProperty("pritenix.webomt.server.address", ""); 
              versionIn = getVersionInfoFromServer(szAddress);
            }
            else if (bSingleUserMode) {
                //en:File version (when not via WebStart - this happen locally only)
                /* with local usage the file version.properties is searched
                  inside the working directory of the application.
                */
              versionIn = new FileInputStream(PropertyVersionFile);
            }
            else {
                //en:File version (when not via WebStart - this happen locally only)
                // fallback: the default version file
                PropertyVersionFile = new File("default/version.properties");
                versionIn = new FileInputStream(PropertyVersionFile);
            }
            Props.load( versionIn );
        }
        catch (IOException exc) {
            // On failure every string getter falls back to its "" default.
            Props = new Properties();
            System.out.println(exc.getMessage());
        }
    }
    /**
     * Opens the version.properties of the server at the given address.
     */
    private static InputStream getVersionInfoFromServer(String szAddress)
        throws IOException
    {
      URL InfoURL = new URL(szAddress + "/version.properties");
      HttpURLConnection Connect = (HttpURLConnection)InfoURL.openConnection();

      // Milliseconds: 4 s to connect, 15 s per read.
      Connect.setConnectTimeout(4000);
      Connect.setReadTimeout   (15000);

      int nCode = Connect.getResponseCode();
      // Any status but 200 becomes an IOException, which initProps catches.
      if( nCode != HttpURLConnection.HTTP_OK ) {
          String szMessage = "failed to get version info from server - HTTP error:"+ String.valueOf( nCode ) + " (" + Connect.getResponseMessage() + ")";
          throw new IOException( szMessage );
      }
      
      return Connect.getInputStream();
    }

    private static File       PropertyVersionFile = new File("version.properties");
    /** the Version properties themselves **/
    private static Properties Props;

}
