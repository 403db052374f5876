/*
 * Drives the config-file classes by hand from an applet and prints the results to standard output.
 * The lifecycle methods only log, while four public methods each build a ConfigFile on a fixed
 * file and call its loading, querying, editing and saving methods. Each of those methods wraps all
 * its steps in one catch of Exception, so the first failing call skips the rest of that method and
 * prints the exception after the method's name. The save method works on the newip.cfg file that
 * reSave writes with saveAs, and createConfigFile fills a ConfigFile from scratch without calling
 * load.
 */
package pritenix.tools.configfile;

import java.applet.Applet;
import java.awt.Color;
import java.io.File;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Test-Applet für die ConfigFile-Klassen.
 */
public class ConfigFileApplet extends Applet
{
    /**
     * Because this is a final true constant, every debug print guarded by it runs; switching it to
     * false silences them all.
     */
    private final boolean bDebug = true;

    public void init()
    {
        if (bDebug)
            System.out.println("ConfigFileApplet: init()");
    }

    public void start()
    {
        if (bDebug)
            System.out.println("ConfigFileApplet : start()");
    }

    public void stop()
    {
        if (bDebug)
            System.out.println("ConfigFileApplet : stop()");
    }

    public void getInformation()
    {
        File IpFile = new File("C:\\InterMAC\\test\\", "ip.cfg");
        try
        {
            ConfigFile TestConfig = new ConfigFile(IpFile, "#", "k");
            TestConfig.load();
            System.out.println("Nr of Entries: " + TestConfig.getNrOfEntries());
            System.out.println("toString(): " + TestConfig.toString());
            System.out.println("Entries: ");
            // The same Entries and EnumElements variables are reused for the options and comments
            // below, each time with a fresh enumeration.
            Vector Entries = TestConfig.getEntries();
            Enumeration EnumElements = Entries.elements();
            while (EnumElements.hasMoreElements())
            {
                // Each element is cast to ConfigFileEntry, so any other element type would throw
                // ClassCastException into the catch block.
                System.out.println(((ConfigFileEntry)EnumElements.nextElement()).getID());
            }
            System.out.println("Options: ");
            Entries = TestConfig.getOptions();
            EnumElements = Entries.elements();
            while (EnumElements.hasMoreElements())
            {
                System.out.println((String)EnumElements.nextElement());
            }
            System.out.println("Comments: ");
            Entries = TestConfig.getComments();
            EnumElements = Entries.elements();
            while (EnumElements.hasMoreElements())
            {
                System.out.println((String)EnumElements.nextElement());
            }
            System.out.println("Exists Comment: " + TestConfig.existsComment("0"));
            System.out.println("Exists Option: " + TestConfig.existsOption("IP_addr"));
        }
        catch (Exception AllExceptions)
        {
            System.out.println("ConfigFileApplet: getInformation() " + AllExceptions);
        }
    }

    public void reSave()
    {
        File IpFile = new File("C:\\InterMAC\\test\\", "ip.cfg");
        File NewIpFile = new File("C:\\InterMAC\\test\\", "newip.cfg");
        try
        {
            ConfigFile TestConfig = new ConfigFile(IpFile);
            // The tool keeps the ConfigFile reference, so creating it before load is fine: its
            // getters read whatever the file holds at call time.
            ConfigFileTool Tool = new ConfigFileTool(TestConfig);
            TestConfig.load();
            // Returns 2 if option "test" is absent, has no parameter at index 0, or that value
            // does not parse as a long.
            long lDummy = Tool.getLongParameter("test", 2L, 0);
            if (bDebug)
                System.out.println("ConfigFileApplet: reSave() getLong..() " + lDummy);
            // Blue is written as the name "blue". An index past the last parameter appends
            // instead: with one parameter present, the value lands at index 1, not 6.
            Tool.setColorParameter("test", Color.blue, 6);
            TestConfig.saveAs(NewIpFile);
            String szID = TestConfig.addOption("hallo");
            szID= "";
            TestConfig.save();
        }
        catch (Exception AllExceptions)
        {
            System.out.println("ConfigFileApplet: reSave() " + AllExceptions);
        }
    }

    public void save()
    {
        File IpFile = new File("C:\\InterMAC\\test\\", "newip.cfg");
        try
        {
            ConfigFile TestConfig = new ConfigFile(IpFile);
            TestConfig.load();
            TestConfig.addOptionCommentLine("SMTP_subject", "Betreff");
            TestConfig.save();
        }
        catch (Exception AllExceptions)
        {
            System.out.println("ConfigFileApplet: save() " + AllExceptions);
        }
    }

    public void createConfigFile()
    {
        File IpFile = new File("C:\\InterMAC\\test\\", "xxx1.cfg");
        try
        {
            ConfigFile TestConfig = new ConfigFile(IpFile);
            // The ID returned here addresses this comment block in the following comment-line
            // calls.
            String szID = TestConfig.addComment();
            TestConfig.addCommentLine(szID, " 1 Halli, Hallo, Hallöle");
            TestConfig.addCommentLine(szID, " 2 Halli, Hallo, Hallöle");
            TestConfig.addCommentLine(szID, " 3 Halli, Hallo, Hallöle");
            TestConfig.addCommentLine(szID, " 4 Halli, Hallo, Hallöle");
            TestConfig.addCommentLineAt(szID, "insertion", 2);
            TestConfig.setCommentLineAt(szID, "new", 0);
            System.out.println("getNrOfCommentLines(): " + TestConfig.getNrOfCommentLines(szID));
            System.out.println("getCommentLine() : " + TestConfig.getCommentLine(szID));
            System.out.println("getCommentLineAt() : " + TestConfig.getCommentLineAt(szID, 2));
            TestConfig.removeCommentLineAt(szID, 0);
            TestConfig.removeAllCommentLines(szID);
            szID = TestConfig.addComment();
            // Only the ID from the last of these three addComment calls is kept, so the next
            // comment line goes to that block.
            szID = TestConfig.addComment();
            szID = TestConfig.addComment();
            TestConfig.addCommentLine(szID, " Grüß Gott  ");
            szID = TestConfig.addOption("");
            TestConfig.addParameter(szID, "level2");
            szID = TestConfig.addOption("levels");
            TestConfig.addParameter(szID, "level3");
            TestConfig.addParameter(szID, "level4");
            TestConfig.addParameter(szID, "");
            // The ID returned by setOption replaces szID, and the following comment-line and
            // parameter-string calls use that value.
            szID = TestConfig.setOption(szID, "leben");
            TestConfig.addOptionCommentLine(szID, " Zugangsberechtigung");
            System.out.println("toParameterString(): " + TestConfig.toParameterString(szID));
            TestConfig.save();
        }
        catch (Exception AllExceptions)
        {
            System.out.println("ConfigFileApplet: createConfigFile() " + AllExceptions);
        }
    }
}
