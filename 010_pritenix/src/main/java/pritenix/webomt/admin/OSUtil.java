/*
 * Wraps the operating-system specific steps of the admin tool. A static initializer picks the OS
 * code and line separator when the class loads. The heap-size helpers build and parse the heap
 * assignment kept in starter.ini, and the script helpers run script files through cscript and
 * print what the scripts write to stderr. CreateAutostartFile loads a link-script template from
 * the classpath and patches markers in it with the user's credentials, heap size and directories;
 * it then writes the script to the user's home directory, runs it there and deletes it. Every
 * OS-dependent method switches on OS_IN_USE and throws IllegalStateException for any value other
 * than OS_WINDOWS.
 */
package pritenix.webomt.admin;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import pritenix.tools.general.ToolClass;
import pritenix.webomt.config.Configuration;
import pritenix.webomt.data.user.DaoContext;
import pritenix.webomt.data.user.UserInfo;

/**
 * This class does all os specific things
 */
public class OSUtil {
// usage:
//
// 1. Initialization (OSUtil.InitHeapsizeProperty())
//
// <<Code to see of the heapsize line must be removed from the lines>>
//
// 2. Create the heapsize property line (Heapsize property must be initialized)
// ( OSUtil.CreateHeapsizeLine(nToSet) )
//
// -> write the created line to the file.
//
// 3. If you create a new line the get the property from - OSUtil.GetHeapSize()
// can be used


// Constants
    /**
     * The different new line character combinations (all, lf, lf/cr) are
     coded in this variable for use in text files.
     */
    public static String NEW_LINE;

// class static members
    private static final String SCRIPT_MENU_LINK_WIN = "mk_launch_lnk.js"; // filename of javascript
    /**
     * Classpath location of the link-script template that CreateAutostartFile loads and patches;
     * the constant above names a script run from the process working directory.
     */
    private static final String SCRIPT_MENU_LINK_WIN2 = "conf/autostart/mk_launch_lnk.js";
    /**
     * Name under which the patched autostart script is written into user.home and run there.
     */
    private static final String SCRIPT_AUTOSTART_LINK_WIN = "mk_autostart_lnk.js";
    private static final String SCRIPT_AUTOSTART_REMOVE_WIN = "rm_autostart_lnk.js";
    /**
     * Prefix shared by InitHeapsizeProperty and CreateHeapsizeLine; with it a 500 MB heap is
     * written as "JavaHeap = 500;".
     */
    private static final String PROPERTY_WINDOWS = "JavaHeap = ";
    private static final int OS_WINDOWS = 10;
    /**
     * Set once by the static initializer; the OS switches below only handle OS_WINDOWS.
     */
    private static final int OS_IN_USE;

    static { // init os
        // A null os.name throws inside the static initializer, which aborts class initialization
        // so OSUtil cannot be used at all.
        String szOS = System.getProperty("os.name");
        if (szOS == null) {
            throw new IllegalStateException("unsupported operating system: " + szOS);
        }
        szOS = szOS.toLowerCase();

        // Names containing "windows" or "linux", compared in lower case, both map to OS_WINDOWS;
        // any other name aborts class initialization.
        if (szOS.indexOf("windows") >= 0 || szOS.indexOf("linux") >= 0) {
            OS_IN_USE = OS_WINDOWS;
        } else {
            throw new IllegalStateException("unsupported operating system: " + szOS);
        }

        // Since OS_WINDOWS is always chosen above, NEW_LINE becomes "\r\n"; the line.separator
        // fallback runs only if OS_IN_USE holds another value.
        switch(OS_IN_USE) {
            case OS_WINDOWS:
                NEW_LINE = "\r\n";
                break;
            default:
                NEW_LINE = System.getProperty ("line.separator","\n");
        }
    }

    /**
     * Initializes the os specific parts of the heap size property. A heap
     * size line must be terminated afterwards.
     */
    public static String InitHeapsizeProperty() {
        // Returns only the prefix; the caller appends the value and the terminating ';', as
        // CreateHeapsizeLine does.
        switch(OS_IN_USE) {
            case OS_WINDOWS:
                String szProperty = PROPERTY_WINDOWS;
                return szProperty;
            default:
                String szClass = OSUtil.class.getName();
                throw new IllegalStateException("check initialization in " + szClass);
        }
    } // InitHeapsizeProperty()

    /**
     * Creates the line for the hardware definition file (starter.ini) with
     * the heap size parameter.<br>
     * InitHeapsizeProperty must be called at least once before using
     * this method.
     * @param nHeapsize a value greater 1 - in mb
     */
    public static String CreateHeapsizeLine(int nHeapsize) {
        switch(OS_IN_USE) {
            case OS_WINDOWS:
                // Example: nHeapsize 500 gives "JavaHeap = 500;". No range check is made, so 0 or
                // negative values pass through unchanged.
                String szAssignment = PROPERTY_WINDOWS + nHeapsize + ";";
                return szAssignment;
            default:
                String szClass = OSUtil.class.getName();
                throw new IllegalStateException("check initialization in " + szClass);
        }
    } // CreateHeapsizeLine()

    /**
     * Extract the heap size property line out of the properties file<br>
     * (no test where the heapsize was in the line)
     * @param szLine the line with the property
     */
    public static int GetHeapSize(String szLine) {
        switch(OS_IN_USE) {
            case OS_WINDOWS:
                // Drops the last character, the ';' terminator, and parses the rest, so "500;"
                // becomes 500. The argument must already be stripped of the "JavaHeap = " prefix,
                // otherwise parsing throws NumberFormatException; an empty string throws
                // StringIndexOutOfBoundsException.
                szLine = szLine.substring(0,szLine.length()-1);

                return new Integer(szLine).intValue();
            default:
                String szClass = OSUtil.class.getName();
                throw new IllegalStateException("check initialization in " + szClass);
        }
    }

    /**
     * Creates a menu link by running the link script (on windows os)
     */
    public static void ExecuteScript() throws IOException {
        // No directory is passed, so the script is looked up relative to the process working
        // directory.
        ExecuteScript(SCRIPT_MENU_LINK_WIN, null);
    } // ExecuteScript()

    /**
     * Creates a "autostart" link (for windows)
     * @param User the user to use when starting OMT
     * @param Cntxt the context to use when starting OMT
     */
    public static void CreateAutostartFile(UserInfo User, DaoContext Cntxt) throws IOException {
        // Check mode - only supported iff standalone
        String szRuntimeMode = System.getProperty("pritenix.webomt.client.mode");
        // Only the standalone client mode gets an autostart link; a missing property counts as
        // unsupported.
        boolean bUnsupported = (szRuntimeMode == null) || (!szRuntimeMode.equals("standalone"));
        if (bUnsupported) {
            // not supported -> return
            System.out.println("autostart not supported for mode=" + szRuntimeMode);
            return;
        }

        String szUser = User.getUserName();
        String szPass = User.getPasswd();

        try {
            byte[] abyUser = szUser.getBytes();
            // The user name goes through ToolClass.EncodeBase64 while the password is kept as is;
            // in both, '=' becomes '#' because '=' separates user from password in the --user
            // option.
            szUser = ToolClass.EncodeBase64(abyUser, 0, abyUser.length, false);

            // '=' separates user and password in the option -> mask it
            szUser = szUser.replace('=', '#');
            szPass =  szPass.replace('=', '#');
        } catch (Exception Exc) {
            // On failure the stack trace is printed and the method goes on with whatever szUser
            // and szPass hold at that point.
            Exc.printStackTrace();
        }
        String szDAO = Cntxt.getAliasName();
        // shortcut --user name=pass word --dao daoname --server server:port
        String szOptions = "--user " + szUser + "=" + szPass + " --dao " + szDAO +
                           " --server null --mode standalone";

        // get the script to execute
        ClassLoader Loader = OSUtil.class.getClassLoader();
        // getResourceAsStream returns null when the template is not on the classpath, which makes
        // the next line throw NullPointerException.
        InputStream Stream = Loader.getResourceAsStream(SCRIPT_MENU_LINK_WIN2);

        // The buffer is sized from available() and filled by a single read; the bytes become text
        // in the platform default charset.
        byte[] abyData = new byte[Stream.available()];
        Stream.read(abyData);
        Stream.close();

        StringBuffer ScriptBuffer = new StringBuffer(1500);
        ScriptBuffer.append(new String(abyData));

        // now add the options at the right position to our start on windows script
        String szSpecialFolder = "AllUsersPrograms";
        String szPath = "ProgramsPath + \"";
        String szLink = ".lnk\");";
        String szStartOptions  = "-o null -m standalone";
        String szDescription = "start OMNITREND WEB as application";
        String szJavaHeap    = "JavaHeap = 500;";
        String szJavaBinDir  = "JAVA_BIN_DIR";
        String szWebReportDir = "WEBREPORT_DIR";

        // Each marker below is located with indexOf; if one is missing, indexOf gives -1 and
        // replace throws StringIndexOutOfBoundsException, so the template must contain every
        // marker. The first replacement switches the target folder to "Startup".
        int nFolderIndex = ScriptBuffer.indexOf(szSpecialFolder);
        ScriptBuffer.replace(nFolderIndex, nFolderIndex + szSpecialFolder.length(),
                             "Startup");

        // The replaced span starts two characters after the quote that follows ProgramsPath + and
        // ends just after ".lnk": the marker's length 7 minus 3 stops before the closing quote,
        // parenthesis and semicolon. The Java literal puts two backslashes into the script text
        // before the new link name.
        int nPathStart = ScriptBuffer.indexOf(szPath) + szPath.length() + 2;
        int nPathEnd = ScriptBuffer.indexOf(szLink) + szLink.length() - 3;
        ScriptBuffer.replace(nPathStart, nPathEnd, "\\\\_OMNITREND-ONLINE.lnk");

        // The template's fixed start options are replaced by the --user/--dao/--server/--mode
        // string built above.
        int nOptionIndex = ScriptBuffer.indexOf(szStartOptions);
        ScriptBuffer.replace(nOptionIndex, nOptionIndex + szStartOptions.length(),
                             szOptions);

        int nDescrIndex = ScriptBuffer.indexOf(szDescription);
        ScriptBuffer.replace(nDescrIndex, nDescrIndex + szDescription.length(),
                             "autostart OMNITREND Web ONLINE");

        // copy the last settings from the starter.ini
        File ConfigDir = Configuration.GetInstance().GetConfigDir();
        // starter.ini is looked up two directory levels above the configuration directory.
        File StarterIniFile = new File(ConfigDir.getParentFile().getParentFile(),
                                       "starter.ini");

        StarterIniFile = DecodeFile(StarterIniFile);
        int nHeap = StarterFile.GetHeapSize(StarterIniFile);

        // Replaces the template's default heap assignment of 500 with the value read from
        // starter.ini, in the same "JavaHeap = n;" form that CreateHeapsizeLine produces.
        int nJavaHeapIndex = ScriptBuffer.indexOf(szJavaHeap);
        ScriptBuffer.replace(nJavaHeapIndex, nJavaHeapIndex + szJavaHeap.length(),
                             "JavaHeap = " + nHeap + ";");

        // copy java bin directory
        int nJavaBinDirIndex = ScriptBuffer.indexOf(szJavaBinDir);

        // Backslashes are turned into forward slashes so the path needs no escaping inside the
        // script's string literals.
        String szJavaHome = System.getProperty("java.home") + File.separatorChar + "bin";
        szJavaHome = szJavaHome.replace('\\', '/');
        ScriptBuffer.replace(nJavaBinDirIndex, nJavaBinDirIndex + szJavaBinDir.length(),
                             szJavaHome);

        String szUserHome = System.getProperty("user.dir");
        szUserHome = szUserHome.replace('\\', '/');

        // the user dir must be replaced in the javascript (the user dir is a variable there)
        boolean bOk = true;
        // Replaces every occurrence of WEBREPORT_DIR, one per pass, until indexOf finds none.
        while(bOk) {
            int nUserDirIndex = ScriptBuffer.indexOf(szWebReportDir);
            if (nUserDirIndex > -1) {
                ScriptBuffer.replace(nUserDirIndex, nUserDirIndex + szWebReportDir.length(),
                                     szUserHome);
            } else {
                bOk = false;
            }
        }

        // write the script to the user's home directory
        String szUserDir = System.getProperty("user.home");

        File TempScript = new File(szUserDir +
                                   File.separator + SCRIPT_AUTOSTART_LINK_WIN);

        // Removes a script left from an earlier run; the result of delete is ignored.
        TempScript.delete(); // - maybe the last exists

        FileWriter FOS = new FileWriter(TempScript);
        FOS.write(ScriptBuffer.toString());
        FOS.close();

        // Runs with user.home as the working directory, so cscript finds the script by its bare
        // file name.
        ExecuteScript(SCRIPT_AUTOSTART_LINK_WIN, new File(szUserDir));

        // Runs only after ExecuteScript returns, which happens once the script's stderr reaches
        // end of stream.
        TempScript.delete(); // remove the script
    } // CreateAutostartFile()

    /**
     * Removes an existing "autostart" link (for windows)
     */
    public static void RemoveAutostartFile() throws IOException {
        String szRuntimeMode = System.getProperty("pritenix.webomt.client.mode");
        boolean bUnsupported = (szRuntimeMode == null) || (!szRuntimeMode.equals("standalone"));
        if (bUnsupported) {
            // not supported -> return
            System.out.println("autostart not supported for mode=" + szRuntimeMode);
            return;
        }
        // The same standalone-only check as in CreateAutostartFile applies; the removal script is
        // run from the process working directory.
        ExecuteScript(SCRIPT_AUTOSTART_REMOVE_WIN, null);
    } // RemoveAutostartFile()

// implementation
    private static File DecodeFile(File DecodeFile) throws UnsupportedEncodingException {
        String szTemp = DecodeFile.getAbsolutePath();

        // Decodes %xx escapes in the absolute path, for example "%20" to a space; '+' also becomes
        // a space.
        szTemp = URLDecoder.decode(szTemp, "ASCII");
        return new File(szTemp);
    }


    /**
     * Executes a script
     * @param szFilename the file w the script
     * @param Dir the directory to start the application (null is allowed)
     */
    private static void ExecuteScript(String szFilename, File Dir) throws IOException {
        // Control returns only after the script's error stream is exhausted, i.e. when the process
        // closes stderr; stdout is not read.
        switch(OS_IN_USE) {
            case OS_WINDOWS: // the script output is read from stderr
                Process Proc = null;
                if (Dir != null) {
                    // With a directory, cscript starts there and inherits this process's
                    // environment, because the env argument is null.
                    Proc = Runtime.getRuntime().exec("cscript " + szFilename, null, Dir);
                } else {
                    Proc = Runtime.getRuntime().exec("cscript " + szFilename);
                }

                InputStream IS = Proc.getErrorStream();

                String szOut = "";

                byte[] abyBuffer = new byte[128];
                int nRead = 1;

                // Reads 128-byte chunks until read returns -1, appending each chunk decoded in the
                // default charset; the collected text is then printed to standard output.
                while (nRead > 0) {
                    nRead = IS.read(abyBuffer);
                    if (nRead > 0) {
                        szOut += new String(abyBuffer, 0, nRead);
                    }
                }

                System.out.println(szOut);
                break;

            default:
                String szMsg = "os=" + OS_IN_USE + ": check static initialization in ";
                String szClass = OSUtil.class.getName();
                throw new IllegalStateException(szMsg + szClass);
        }
    } // ExecuteScript()

}
