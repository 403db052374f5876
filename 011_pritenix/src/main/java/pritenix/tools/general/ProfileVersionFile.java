/*
 * Keeps the signal and trend version numbers from a text file whose lines look like "SIGNAL: x"
 * and "TREND: y", starting both at "0". Load reads those lines into the two fields.
 * CompareVersionNumber checks one type against another instance. Save rewrites the other
 * instance's file, taking the chosen type from this instance and the other type from the target.
 * Test shows the expected order: load the copy in temp, load the local file, compare, and save
 * into the local file when the compare gives 1.
 */
package pritenix.tools.general;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.StringTokenizer;

public class ProfileVersionFile
{

    /**
     * This Tool offers methods to save and update profile version file (prof_ver.txt)
     */

    private VersionNumber TrendVersionNumber;
    /**
     * Both version fields are set to "0" by Init and replaced only when Load finds a matching
     * line, so a file lacking one key leaves that version at "0".
     */
    private VersionNumber SignalVersionNumber;
    private File VersionFile;
    /**
     * Any value other than these two makes CompareVersionNumber return 0 and makes Save write
     * nothing.
     */
    public final static int VERSION_TYPE_SIGNAL = 1;
    public final static int VERSION_TYPE_TREND = 2;

    public static void main(String[] aszArgs)
    {
        Test();
    }

    /**
     *
     * @param VersionFile
     * <pre>Preconditions: VersionFile is not null</pre>
     * <pre>Postconditions: create instance with verison file</pre>
     */
    public ProfileVersionFile(File VersionFile)
    {
        // Init runs after the null check, so every instance has non-null versions even if Load is
        // never called or fails.
        if (VersionFile == null)
        {
            throw new NullPointerException("ProfileVersionFile: file in constructor is null!");
        }
        this.VersionFile = VersionFile;
        Init();
    }

    /**
     *
     * <pre>Preconditions: none</pre>
     * <pre>Postconditions: true, if no error; false if the file does not exist or a line can not be parsed</pre>
     */
    public boolean Load()
    {
        // bSuccess is also the loop condition, so the first line that fails to parse stops
        // reading; versions already assigned from earlier lines stay.
        boolean bSuccess = true;
        RandomAccessFile TempVersionFile = null;
        String szLine = "";
        StringTokenizer Tokens;
        String szApplet;
        String szVersion;

        // A missing file returns false without touching the current versions.
        if (!VersionFile.exists())
        {
            System.err.println("File: " + VersionFile.getAbsolutePath() + " does not exists!");
            bSuccess = false;
        }
        else
        {
            try {
                TempVersionFile = new RandomAccessFile(VersionFile, "r");
                while (bSuccess)
                {
                    // readLine gives null at end of file; the thrown exception is swallowed by the
                    // outer empty catch, leaving bSuccess true.
                    szLine = TempVersionFile.readLine();
                    // end of file leaves the loop through the outer catch
                    if (szLine == null) throw new NullPointerException();

                    try {
                        // get rid of trailing and leading whitespace
                        szLine = szLine.trim();

                        // StringTokenizer splits on every colon, so "TREND: 1.2" yields "TREND"
                        // and " 1.2" (trimmed to "1.2"), but "TREND: 1:2" yields only "1" as the
                        // version; a blank line gives no tokens and is ignored.
                        Tokens = new StringTokenizer(szLine, ":");
                        szApplet = "";
                        if (Tokens.hasMoreTokens())
                        {
                            szApplet = Tokens.nextToken();
                        }
                        // The key match ignores case, and a key repeated later in the file
                        // overwrites the earlier value.
                        if (szApplet.equalsIgnoreCase("TREND"))
                        {
                            szVersion = "";
                            if (Tokens.hasMoreTokens())
                            {
                                szVersion = Tokens.nextToken();
                            }
                            TrendVersionNumber = new VersionNumber(szVersion.trim());
                        }
                        if (szApplet.equalsIgnoreCase("SIGNAL"))
                        {
                            szVersion = "";
                            if (Tokens.hasMoreTokens())
                            {
                                szVersion = Tokens.nextToken();
                            }
                            SignalVersionNumber = new VersionNumber(szVersion.trim());
                        }
                    }
                    catch (Exception Exc)
                    {
                        // Any failure while parsing, such as from the VersionNumber constructor,
                        // is printed and ends the read.
                        System.err.println(Exc);
                        bSuccess = false;
                    }
                }
            } catch (NullPointerException Exc)
                  { }
            catch (Exception Exc)
                  { System.err.println(Exc); bSuccess = false; }

            finally
            {
                  // If opening failed, TempVersionFile is still null, and the close exception is
                  // swallowed here.
                  try {
                    TempVersionFile.close();
                  } catch (Exception Exc) { }
            }
        }
        return bSuccess;
    }

    /**
     *
     * @param VersionFile
     * @param nType
     */
    public int CompareVersionNumber(ProfileVersionFile VersionFile, int nType)
    {
        // With an unknown type nothing is compared and the initial 0 is returned; a null argument
        // fails on field access.
        int nReturn = 0;

        if (nType == VERSION_TYPE_SIGNAL)
        {
            nReturn = this.SignalVersionNumber.Compare(VersionFile.SignalVersionNumber);
        }
        if (nType == VERSION_TYPE_TREND)
        {
            nReturn = this.TrendVersionNumber.Compare(VersionFile.TrendVersionNumber);
        }
        return nReturn;
    }

    /**
     *
     * @param LocalProfilVersionFile
     * @param nType
     * <pre>Preconditions: local ProfileVersionFile is not null</pre>
     * <pre>Postconditions: rewrite the local prof_ver.txt with this version of the given type</pre>
     */
    public void Save(ProfileVersionFile LocalProfilVersionFile, int nType)
    {
        if (LocalProfilVersionFile == null)
        {
            throw new NullPointerException("ProfileVersionFile.Save(): local profile version file is null!");
        }

        // The old file is deleted first because opening with "rw" does not truncate, so a shorter
        // new content would otherwise leave stale bytes at the end.
        String szFile = LocalProfilVersionFile.VersionFile.getAbsolutePath();
        LocalProfilVersionFile.VersionFile.delete();
        RandomAccessFile TempProfileVersionFile = null;
        try {
            TempProfileVersionFile = new RandomAccessFile(new File(szFile), "rw");
            switch (nType)
            {
                case VERSION_TYPE_SIGNAL:
                    // The chosen type's line comes first, from this instance; the other line keeps
                    // the target's value, which is "0" unless the target was loaded.
                    TempProfileVersionFile.writeBytes("SIGNAL: " + this.SignalVersionNumber.ToString() + "\r\n");
                    TempProfileVersionFile.writeBytes("TREND: " + LocalProfilVersionFile.GetTrendVersionNumber().ToString() + "\r\n");
                    break;
                case VERSION_TYPE_TREND:
                    TempProfileVersionFile.writeBytes("TREND: " + this.TrendVersionNumber.ToString() + "\r\n");
                    TempProfileVersionFile.writeBytes("SIGNAL: " + LocalProfilVersionFile.GetSignalVersionNumber().ToString() + "\r\n");
                    break;
                // With an invalid type the target file has already been deleted and is left
                // recreated empty.
                default:
                    System.err.println("ProfileVersionFile.Save(): invalid version type.");
            }
        } catch (Exception Exc)
              { System.err.println("ProfileVersionFile.Save(): can´t create new profile version file."); System.err.println(Exc);}
        finally
        {
            try {
              // TempProfileVersionFile is null if opening failed; the resulting exception is
              // ignored.
              TempProfileVersionFile.close();
            } catch (Exception exc)
              { }
        }
    }

    /**
     *
     * <pre>Preconditions: none</pre>
     * <pre>Postconditions: trend version number</pre>
     */
    public VersionNumber GetTrendVersionNumber()
    {
        // Returns the held VersionNumber object itself, which Save uses to copy the target's
        // untouched type.
        return TrendVersionNumber;
    }
    /**
     *
     * <pre>Preconditions: none</pre>
     * <pre>Postconditions: signal version number</pre>
     */
    public VersionNumber GetSignalVersionNumber()
    {
        return SignalVersionNumber;
    }

    private static void Test()
    {
        boolean bSuccess = false;
        // The temp file acts as the source of new versions, and the profile file is the local copy
        // that gets rewritten.
        ProfileVersionFile InterMACProfilVersionFile = new ProfileVersionFile(new File("c:\\intermac\\site1\\temp\\prof_ver.txt"));
        ProfileVersionFile LocalProfilVersionFile = new ProfileVersionFile(new File("c:\\intermac\\site1\\profile\\prof_ver.txt"));
        int nResult;

        bSuccess = InterMACProfilVersionFile.Load();
        System.out.println("bSuccess = InterMACProfilVersionFile.Load(): " + bSuccess);
        if (!bSuccess)
        {
            System.err.println("InterMAC profile file does not exists!");
        }
        else
        {
            bSuccess = LocalProfilVersionFile.Load();
            System.out.println("bSuccess = LocalProfilVersionFile.Load(): " + bSuccess);
            if (!bSuccess)
            {
                // When the local file is missing or unreadable, it is rebuilt with the source's
                // signal version and the local trend, which may still be "0".
                InterMACProfilVersionFile.Save(LocalProfilVersionFile, ProfileVersionFile.VERSION_TYPE_SIGNAL);
            }
            else
            {
                nResult = LocalProfilVersionFile.CompareVersionNumber(InterMACProfilVersionFile, ProfileVersionFile.VERSION_TYPE_SIGNAL);
                System.out.println("nResult in Signal: " + nResult);
                // A save happens only when Compare returns exactly 1; other results leave the
                // local file as it is.
                if (nResult == 1)
                {
                    InterMACProfilVersionFile.Save(LocalProfilVersionFile, ProfileVersionFile.VERSION_TYPE_SIGNAL);
                }
            }
        }

        bSuccess = false;
        nResult = 0;

        // Fresh instances make the trend pass reread the local file, which the signal pass may
        // just have rewritten, so its signal line is kept.
        ProfileVersionFile InterMACProfilVersionFile2 = new ProfileVersionFile(new File("c:\\intermac\\site1\\temp\\prof_ver.txt"));
        ProfileVersionFile LocalProfilVersionFile2 = new ProfileVersionFile(new File("c:\\intermac\\site1\\profile\\prof_ver.txt"));

        bSuccess = InterMACProfilVersionFile2.Load();
        System.out.println("bSuccess = InterMACProfilVersionFile2.Load(): " + bSuccess);
        if (!bSuccess)
        {
            System.err.println("InterMAC profile file does not exists!");
        }
        else
        {
            bSuccess = LocalProfilVersionFile2.Load();
            System.out.println("bSuccess = LocalProfilVersionFile2.Load(): " + bSuccess);
            if (!bSuccess)
            {
                InterMACProfilVersionFile2.Save(LocalProfilVersionFile2, ProfileVersionFile.VERSION_TYPE_TREND);

            }
            else
            {
                nResult = LocalProfilVersionFile2.CompareVersionNumber(InterMACProfilVersionFile2, ProfileVersionFile.VERSION_TYPE_TREND);
                System.out.println("nResult in Trend: " + nResult);
                if (nResult == 1)
                {
                    InterMACProfilVersionFile2.Save(LocalProfilVersionFile2, ProfileVersionFile.VERSION_TYPE_TREND);
                }
            }
        }
    }

    /**
     * The "0" defaults are what Save writes for a type that was never loaded.
     */
    private void Init()
    {
        SignalVersionNumber = new VersionNumber("0");
        TrendVersionNumber = new VersionNumber("0");
    }
}
