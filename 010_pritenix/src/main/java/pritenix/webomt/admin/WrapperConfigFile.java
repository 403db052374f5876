package pritenix.webomt.admin;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * This class reads and writes configuration settings from/to the wrapper config file.
 * Settings include heap size, log dir, log level.
 */
public class WrapperConfigFile
{
    /** Config file relative path. */
    public static final String WRAPPER_CONFIG_FILE = "conf" + File.separator + "wrapper.conf";

    /** Initial heap size. */
    private static final String INIT_HEAP_SIZE = "wrapper.java.initmemory";
    /** Maximum heap size. */
    private static final String MAX_HEAP_SIZE = "wrapper.java.maxmemory";
    /** Phoenix log path. */
    private static final String PHOENIX_LOG = "wrapper.app.parameter.1";
    /** Wrapper log file path. */
    private static final String WRAPPER_LOG = "wrapper.logfile";
    /** Wrapper log level. */
    private static final String WRAPPER_LOG_LEVEL = "wrapper.logfile.loglevel";
    /** Wrapper console log level. */
    private static final String CONSOLE_LOG_LEVEL = "wrapper.console.loglevel";

    /** Flag for comment line in the properties file. */
    private static final String COMMENT_LINE = "#";
    /** Flag for property line in textfile. */
    private static final String PROPERTY_LINE_BEGIN = "wrapper.";

    /**
     * Loads and returns WrapperConfigSettings "struct" out from the wrapper config file.
     * @param WrapperConfigFile1 the configuration file
     * @return the settings
     * @throws FileNotFoundException If the wrapper config file cannot be opened
     * @throws IOException If any error occures while reading the wrapper config file
     */
    public static WrapperConfigSettings GetSettings(File WrapperConfigFile1)
            throws FileNotFoundException, IOException
    {
        // The file must exist and be a regular file. A null path, a missing path or a directory is
        // rejected before anything is read.
        if (WrapperConfigFile1 == null || !WrapperConfigFile1.exists()
                || !WrapperConfigFile1.isFile())
        {
            throw new IllegalArgumentException("WrapperConfigFile.GetSettings " +
                    "Invalid wrapper config file parameter!");
        }

        WrapperConfigSettings Settings = new WrapperConfigSettings();
        // Passing false makes the parser fill Settings from the file instead of writing it.
        ParseWrapperConfigFile(WrapperConfigFile1, Settings, false);

        return Settings;
    }

    /**
     * Saves Web wrapper config settings to wrapper config file.
     * @param WrapperConfigFile1 the wrapper config file
     * @param NewSettings the settings to save
     * @throws FileNotFoundException If the wrapper config file cannot be opened
     * @throws IOException If any error occures while reading or writing the wrapper config file
     */
    public static void SaveSettings(File WrapperConfigFile1, WrapperConfigSettings NewSettings)
            throws FileNotFoundException, IOException
    {
        if (WrapperConfigFile1 == null || !WrapperConfigFile1.exists()
                || !WrapperConfigFile1.isFile())
        {
            throw new IllegalArgumentException("WrapperConfigFile.SaveSettings " +
                    "Invalid wrapper config file parameter!");
        }

        if (NewSettings == null)
        {
            throw new IllegalArgumentException("WrapperConfigFile.SaveSettings " +
                    "Web wrapper config settings parameter null!");
        }

        // The file is read first, its wrapper.* entries are merged with NewSettings, and then the
        // whole file is rewritten.
        ParseWrapperConfigFile(WrapperConfigFile1, NewSettings, true);
    }

    /**
     * @param szRawProps This properties strings is readed.
     * @return All properties from config file.
     */
    private static Properties ReadProperties(final String szRawProps)
    {
        Properties Props = new Properties();

        // StringTokenizer treats each character of OSUtil.NEW_LINE as a separator of its own and
        // never returns empty tokens, so blank lines disappear.
        StringTokenizer Lines = new StringTokenizer(szRawProps, OSUtil.NEW_LINE);
        while (Lines.hasMoreTokens())
        {
            String szLine = Lines.nextToken().trim();

            if (szLine.startsWith(COMMENT_LINE))
            {
                continue;
            }

            // Only lines starting with "wrapper." are kept. The save path writes the comments and
            // all other lines back ahead of these properties.
            if (!szLine.startsWith(PROPERTY_LINE_BEGIN))
            {
                continue;
            }

            // Lines without '=' are skipped. The key keeps any spaces before '=', and a later line
            // with the same key replaces an earlier one. For example, "wrapper.java.maxmemory=512"
            // gives key "wrapper.java.maxmemory" and value "512".
            int nPos = szLine.indexOf('=');
            if(nPos > 0)
            {
              String szKey = szLine.substring(0, nPos);
              String szValue;
              if (nPos < (szLine.length() - 1))
              {
                szValue = szLine.substring(nPos +1);
              }
              else
              {
                szValue = "";
              }
              Props.setProperty(szKey, szValue);
            }
        }
        return Props;
    }

    /**
     * Reads the wrapper properties from the config file. Depending on bChange
     * either fills the settings from them, or puts the settings into them
     * and writes them back to the file.
     * @param WrapperConfigFile1 the wrapper config file
     * @param Settings settings in/out parameter depending on bChange.
     * If bChange = false, then the wrapper config settigs is filled out with
     * values from config file. If bChange = true then it
     * contains new config values for save
     * @param bChange true if settings has to be changed
     * @throws FileNotFoundException If the wrapper config file cannot be opened
     * @throws IOException If any error occures while reading or writing the wrapper config file
     */
    private static void ParseWrapperConfigFile(File WrapperConfigFile1
            , WrapperConfigSettings Settings, boolean bChange)
            throws FileNotFoundException, IOException
    {
        InputStream In = new FileInputStream(WrapperConfigFile1);
        byte[] abyData = new byte[In.available()];
        In.read(abyData);
        In.close();

        // Bytes are decoded with the platform default charset, the same one getBytes uses when the
        // file is written back.
        Properties Props = ReadProperties(new String(abyData));

        if(bChange)
        {
            // One heap size is written as both the initial and the maximum heap, so saving makes
            // them equal.
            Props.put(INIT_HEAP_SIZE, "" + Settings.getHeapSize());
            Props.put(MAX_HEAP_SIZE, "" + Settings.getHeapSize());

            // The file log and the console log always get the same level.
            Props.put(WRAPPER_LOG_LEVEL, ""
                    + LogConstants.LevelToText(Settings.getLogLevel()));
            Props.put(CONSOLE_LOG_LEVEL, ""
                    + LogConstants.LevelToText(Settings.getLogLevel()));

            // A null or blank log dir keeps the existing log paths. For example, dir "logs" with
            // '/' as separator gives "logs/wrapper.log" and -l"logs/phoenix.log".
            if (Settings.getLogDir() != null && !Settings.getLogDir().trim().equals(""))
            {
                String szLogDir = Settings.getLogDir();
                Props.put(WRAPPER_LOG, "" + szLogDir + File.separator + "wrapper.log");
                Props.put(PHOENIX_LOG, "-l\"" + szLogDir + File.separator + "phoenix.log\"");
            }

            // The lines that are no wrapper.* property (comments, includes, other settings) come
            // first, in their order. Properties iterates in hash order, so the rewritten file does
            // not keep the original order of the properties. Values are written exactly as
            // stored, without escaping.
            String szChangedProperties = "";
            StringTokenizer Lines = new StringTokenizer(new String(abyData), OSUtil.NEW_LINE);
            while (Lines.hasMoreTokens())
            {
                String szLine = Lines.nextToken();
                if (!szLine.trim().startsWith(PROPERTY_LINE_BEGIN))
                {
                    szChangedProperties += szLine + OSUtil.NEW_LINE;
                }
            }
            for (Iterator It = Props.keySet().iterator(); It.hasNext(); )
            {
                String szKey = (String)It.next();
                String szValue = Props.getProperty(szKey);
                String szResult = szKey + "=" + szValue;
                szChangedProperties += szResult + OSUtil.NEW_LINE;
            }

            // Opening the stream truncates the file, so everything left in it comes from
            // szChangedProperties.
            FileOutputStream Stream = new FileOutputStream(WrapperConfigFile1);
            Stream.write(szChangedProperties.getBytes());
            Stream.close();
        }
        else
        {
            // Each bit marks one required property: 0x01 init heap, 0x02 max heap, 0x04 wrapper
            // log, 0x08 Phoenix log. 0x0f means all four were found. The log level is not
            // required.
            int nState = 0;

            String szInitHeapSize = Props.getProperty(INIT_HEAP_SIZE);
            if (szInitHeapSize != null)
            {
                nState |= 0x01;
            }

            String szMaxHeapSize = Props.getProperty(MAX_HEAP_SIZE);
            if (szMaxHeapSize != null)
            {
                nState |= 0x02;
            }

            String szWrapperLog = Props.getProperty(WRAPPER_LOG);
            if (szWrapperLog != null)
            {
                nState |= 0x04;
            }

            String szPhoenixLog = Props.getProperty(PHOENIX_LOG);
            if (szPhoenixLog != null)
            {
                nState |= 0x08;
            }

            String szWrapperLogLevel = Props.getProperty(WRAPPER_LOG_LEVEL);

            // The message joins every missing key with " and ". For example, if the init heap and
            // the Phoenix log are missing, it names "wrapper.java.initmemory and
            // wrapper.app.parameter.1".
            if (nState != 0x0f)
            {
                String szElement = "";
                if ((nState & 0x01) == 0)
                {
                    szElement = INIT_HEAP_SIZE;
                }
                if ((nState & 0x02) == 0)
                {
                    szElement += (szElement.equals("") ?
                        MAX_HEAP_SIZE : " and " + MAX_HEAP_SIZE);
                }
                if ((nState & 0x04) == 0)
                {
                    szElement += (szElement.equals("") ? WRAPPER_LOG : " and " + WRAPPER_LOG);
                }
                if ((nState & 0x08) == 0)
                {
                    szElement += (szElement.equals("") ? PHOENIX_LOG : " and " + PHOENIX_LOG);
                }
                throw new IllegalStateException("WrapperConfigFile.ParseWrapperConfigFile" +
                        " A '" + szElement + "' poperty required but not found.");
            }

            // Only the initial heap is read back. The max heap is checked for presence but its
            // value is ignored. A non-numeric value throws NumberFormatException.
            int nHeapSize = new Integer(szInitHeapSize);
            Settings.setHeapSize(nHeapSize);

            // This cuts off the file name and the one character before it, so "logs/wrapper.log"
            // gives "logs". A value that does not contain "wrapper.log", or that equals it, gives
            // an empty log dir, which the save path takes as "keep the existing log paths".
            Settings.setLogDir(szWrapperLog
                    .substring(0, Math.max(0, szWrapperLog.lastIndexOf("wrapper.log")-1)));

            Settings.setLogLevel(LogConstants.TextToLevel(szWrapperLogLevel));
        }
    }
}
