/*
 * Converts an HTML source tree into a target tree for one language. It reads key=value pairs from
 * a language file and copies every source file into the target tree. In non-binary files, each
 * ${name}$ marker is replaced with the value for that key. It can then start an external packer on
 * the result. main works in one of two ways: with three arguments it sets language, device and
 * archive flag from them and converts on a background thread, then exits; with fewer arguments it
 * shows the frame, restores saved preferences and converts when the button fires. The static
 * MainFrame and bCommandLineMode are shared by every instance and static helper, and MainFrame is
 * set before any other method uses it.
 */
package pritenix.tools.html.langconverter;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.RandomAccessFile;
import java.text.ParseException;
import java.util.Arrays;
import java.util.Date;
import java.util.Hashtable;
import java.util.StringTokenizer;

import javax.swing.JOptionPane;

public class LangConverterMain implements ActionListener, Runnable
{
	// --------------------------------------  PUBLIC METHODS  -----------------------------------------

  public static void main(String[] aszArgs)
  {
    MainFrame = new LangConverterFrame();
    // Three or more arguments select command-line mode: language code, device name, archive flag;
    // any later arguments are ignored. The frame is still built because it holds the selections,
    // but it is never shown.
    if (aszArgs.length >= 3)
    {
      try
      {
        // Set before the conversion starts, so run and Log print to the console instead of opening
        // dialogs.
        bCommandLineMode = true;
        // An unknown language code or device name leaves the frame's default, the first entry of
        // each box.
        MainFrame.SetSelectedLanguage(aszArgs[0]);
        MainFrame.SetSelectedDevice(aszArgs[1]);
        // parseBoolean yields true only for "true", ignoring case; anything else turns archiving
        // off.
        boolean bArch = Boolean.parseBoolean(aszArgs[2]);
        MainFrame.SetCreateArchiveSelected(bArch);

        System.out.println( MainFrame.getTitle() );
        System.out.println();
        LangConverterMain converter = new LangConverterMain();
        // bRunning is set directly here because no button event goes through actionPerformed in
        // this mode.
        converter.bRunning = true;
        Thread convertThread = new Thread(converter);
        convertThread.start();
      }
      catch (Exception exc)
      {
        exc.printStackTrace();
        System.exit(0);
      }
    }
    else
    {
      // The listener is its own instance, so its bRunning field guards that button against
      // starting overlapping conversions.
      MainFrame.AddActionListener(new LangConverterMain(), START_COMMAND);
      Dimension ScreenSize = Toolkit.getDefaultToolkit().getScreenSize();
      MainFrame.setLocation( (ScreenSize.width - MainFrame.getWidth()) / 2,
                             (ScreenSize.height - MainFrame.getHeight()) / 2 );
      // Preferences are loaded before setVisible, so the window first appears with the restored
      // choices.
      LoadPrefs();
      MainFrame.setVisible(true);
    }
  }

  // ActionListener interface
  public void actionPerformed(ActionEvent Evt)
  {
    // A click while a conversion is running is ignored; run clears bRunning when it finishes.
    if (Evt.getActionCommand().equals(START_COMMAND) && !bRunning)
    {
      bRunning = true;
      Thread ConvertThread = new Thread(this);
      ConvertThread.start();
    }
  }

  // Runnable interface
  public synchronized void run()
  {
    // Preferences are saved before any work, so the choices persist even if the conversion fails.
    // In command-line mode this also stores the arguments.
    SavePrefs();
    try
    {
      File SrcDir = new File(DIR_CONV_ROOT + File.separator + DIR_SOURCE);
      // Throws before anything is written if convert/html is missing. Every regular file is
      // counted, binary or not, to match the one-per-file progress steps in ProcessFiles.
      int nFileCount = GetFileCount(SrcDir);
      MainFrame.SetProgressLimits(0, nFileCount);
      MainFrame.SetProgressState(0);

      String szLangDir = DIR_CONV_ROOT + File.separator + DIR_LANGUAGE;
      String szLang = MainFrame.GetSelectedLanguage();
      File LangFile = new File(szLangDir, "lang_" + szLang + ".lng");
      Hashtable LangHash = ScanLanguagFile(LangFile);
      // Added after scanning, so put replaces any SYSTEM key from the language file with the
      // device's HTML name.
      LangHash.put(WILDCARD_SYSTEM, MainFrame.GetSelectedDeviceHTML());

      File TargetDir = new File(DIR_CONV_ROOT + File.separator + DIR_TARGET);
      // Removes the previous run's output before writing; the target directory itself is kept.
      EmptyDirectory(TargetDir);
      ProcessFiles(0, SrcDir, TargetDir, LangHash);

      if ( MainFrame.IsCreateArchive() )
      {
        // The packer program can be chosen with the pt.lang.packer system property. The command
        // has the form: program p convert<sep>http_de.a followed by the absolute path of
        // convert<sep>http.
        String szPacker = System.getProperty("pt.lang.packer", "packer.exe");
        StringBuffer ArchCmdBuf = new StringBuffer(szPacker);
        ArchCmdBuf.append(" p ");
        ArchCmdBuf.append(DIR_CONV_ROOT).append(File.separator).append("http_").append(szLang).append(".a ");
        File f=new File(DIR_CONV_ROOT,DIR_TARGET);
        String absolutePath = f.getAbsolutePath();
        ArchCmdBuf.append(absolutePath);
        try
        {
          System.out.println(ArchCmdBuf.toString());
          // exec starts the process without waiting for it, so the success message can appear
          // before the archive is finished.
          Runtime.getRuntime().exec( ArchCmdBuf.toString() );
        }
        catch (IOException Exc)
        {
          // Any failure to start the packer becomes an IOException with this fixed message, which
          // the IOException handler below reports.
          throw new IOException("Couldn't find program \"packer.exe\".");
        }
      }

      if (!bCommandLineMode)
      {
        JOptionPane.showMessageDialog(MainFrame, "Successfully converted.", "Info", JOptionPane.INFORMATION_MESSAGE);
      }
      else
      {
        System.out.println("Successfully converted.");
      }
    }
    catch (ParseException Exc)
    {
      String szText = Exc.getMessage() + "at line " + Exc.getErrorOffset() + ".";
      if (!bCommandLineMode) MainFrame.ShowErrorDlg(szText);
      Log(szText);
    }
    catch (IOException Exc)
    {
      if (!bCommandLineMode) MainFrame.ShowErrorDlg(Exc.getMessage());
      Log( Exc.getMessage() );
    }
    catch (Exception Exc)
    {
      Exc.printStackTrace();
    }
    // Reached after every catch path, so the GUI can start another run. In command-line mode the
    // process exits with status 0 whatever the outcome.
    bRunning = false;
    if (bCommandLineMode) System.exit(0);
  }

	// -------------------------------------  INTERNAL METHODS  ----------------------------------------

  private int ProcessFiles(int nCount, File SourceDir, File TargetDir, Hashtable LangHash)
  {
    // Recursively mirrors SourceDir into TargetDir. The running file count is passed down and
    // returned so the progress bar advances across the whole tree. A missing SourceDir returns the
    // count unchanged. Target subdirectories are not made here; ProcessSingleFile and CopyFile
    // create them when they write a file, so empty source directories produce nothing.
    if ( SourceDir.exists() )
    {
      File[] aList = SourceDir.listFiles();
      for (int nFile = 0; nFile < aList.length; nFile++)
      {
        if (aList[nFile].isDirectory())
        {
          File SubTarget = new File(TargetDir, aList[nFile].getName());
          nCount = ProcessFiles(nCount, aList[nFile], SubTarget, LangHash);
        }
        else
        {
          String szFilename = aList[nFile].getName();
          // Files with an extension in BINARIES are copied byte for byte; all others get wildcard
          // substitution.
          if ( IsNonBinary(szFilename) )
          {
            ProcessSingleFile(aList[nFile], TargetDir, LangHash);
          }
          else
          {
            CopyFile(aList[nFile], new File(TargetDir, szFilename) );
          }
          MainFrame.SetProgressState(++nCount);
        }
      }
    }
    return nCount;
  }

  /**
   * Reads the whole file into memory, then alternates between copying the bytes before a marker,
   * writing the marker's value and moving past it; finally it writes the tail. For "a${T}$b" with
   * T=Hi, LookForWildcard from 0 returns start 1, end 6 and name "T"; "a" and "Hi" are written,
   * nPos becomes 6, no more markers are found, and "b" is written, giving "aHib".
   */
  private boolean ProcessSingleFile(File SourceFile, File TargetDir, Hashtable LangHash)
  {
    boolean bSuccess = false;
    FileOutputStream OutStream = null;

    try
    {
      RandomAccessFile HtmlFile = new RandomAccessFile(SourceFile, "r");
      byte[] abyBuffer = new byte[(int)HtmlFile.length()];
      HtmlFile.readFully(abyBuffer);
      HtmlFile.close();

      if (!TargetDir.exists()) TargetDir.mkdirs();
      File TargetFile = new File(TargetDir, SourceFile.getName());
      OutStream = new FileOutputStream(TargetFile, false);

      WildCard NextWildcard = null;
      int nPos = 0;
      do
      {
        NextWildcard = LookForWildcard(abyBuffer, nPos);
        if (NextWildcard != null)
        {
          int nLength = NextWildcard.nStartIndex - nPos;
          OutStream.write(abyBuffer, nPos, nLength);            // write everything before the tag

          String szValue = (String)LangHash.get(NextWildcard.szName);
          if (szValue != null)
          {
            // getBytes encodes with the platform default charset, the same one LookForWildcard
            // uses to decode the name.
            OutStream.write( szValue.getBytes() );              // write the tag's replacement (text from language file)
          }
          else
          {
            // Each unknown occurrence produces its own warning and log entry. The marker,
            // delimiters included, is copied unchanged.
            if (!bCommandLineMode)
            {
              MainFrame.ShowWarningDlg("Unknown wildcard in file " + SourceFile.getName() +
                                       ".\nThe wildcard {" + NextWildcard.szName + "} won't be replaced!");
            }
            Log("Unknown wildcard in file " + SourceFile.getName() +
                ". Wildcard {" + NextWildcard.szName + "} not replaced!");
            nLength = NextWildcard.nEndIndex - NextWildcard.nStartIndex;
            OutStream.write(abyBuffer, NextWildcard.nStartIndex, nLength);  // write tag unchanged
          }
          nPos = NextWildcard.nEndIndex;
        }
      }
      while (NextWildcard != null);

      OutStream.write(abyBuffer, nPos, abyBuffer.length - nPos);  // write everything after the last tag
      bSuccess = true;
    }
    catch (Exception Exc)
    {
      Exc.printStackTrace();
    }
    finally
    {
      try { OutStream.close(); } catch (IOException Exc) {}
    }
    return bSuccess;
  }

  /**
   * Format rules: lines are trimmed, and blank lines and lines starting with "[" are skipped. The
   * key is the text before the first "=", and the value is the next "="-delimited token. So
   * "TITLE=Hello" maps to Hello, "A=b=c" maps A to "b", and "A=" maps A to "". A space before "="
   * stays part of the key. RandomAccessFile.readLine turns each byte into one char.
   */
  private Hashtable ScanLanguagFile(File LangFile) throws IOException, ParseException
  {
    if ( !LangFile.exists() )
    {
      // FileNotFoundException is an IOException, so run shows this text in an error dialog.
      throw new FileNotFoundException("Language file doesn't exist.");
    }

    RandomAccessFile FileParser = null;
    Hashtable LanguagHash = new Hashtable();
    String szLine = null;
    String szKey = null;
    String szVal = null;

    try
    {
      FileParser = new RandomAccessFile(LangFile, "r");
      int nSepIndex = -1;
      int nLine = 0;
      StringTokenizer KeyValueParser = null;
      while ( FileParser.getFilePointer() < FileParser.length() )
      {
        szLine = FileParser.readLine().trim();
        nLine++;
        if (!szLine.equals("") && !szLine.startsWith("["))        // I may ignore empty and section lines
        {
          nSepIndex = szLine.indexOf("=");
          // A value below 1 covers both a line with no "=" (-1) and a line starting with "=" (0).
          if (nSepIndex < 1) continue;                            // I may ignore the line if it has no key
                                                                  // in front of an equal sign
          KeyValueParser = new StringTokenizer(szLine, "=", false);
          szKey = KeyValueParser.nextToken();
          szVal = KeyValueParser.hasMoreTokens() ? KeyValueParser.nextToken() : "";

          // Values are never null, since a missing value is stored as "", so a non-null get means
          // the key was already seen.
          if ( LanguagHash.get(szKey) != null )                   // exception if the key is already stored in hash
          {
            throw new ParseException("Ambiguous wildcard ", nLine);
          }
          else
          {
            LanguagHash.put(szKey, szVal);                        // put key and value into hash
          }
        }  // end if
      }  // end while
    }
    finally
    {
      try { FileParser.close(); } catch (IOException Exc) {}
    }
    return LanguagHash;
  }

  /**
   * Scans forward from nPos for OPEN_TAG, counting matched bytes and restarting the count on a
   * mismatch, then scans on for CLOSE_TAG. It returns the marker's start (the first OPEN_TAG
   * byte), its end (just past CLOSE_TAG) and the name between them. It returns null if no opener
   * remains or if an opener has no closer after it.
   */
  private WildCard LookForWildcard(byte[] abyBuffer, int nPos)
  {
    WildCard FoundWildcard = null;
    int nPointer = 0;
    byte byCurChar;
    while (nPos < abyBuffer.length)                                               // search for OPEN_TAG
    {
      byCurChar = abyBuffer[nPos++];
      if (byCurChar != WildCard.OPEN_TAG[nPointer])
      {
        nPointer = 0;
      }
      else
      {
        nPointer++;
        if (nPointer == WildCard.OPEN_TAG.length)                                 // if the OPEN_TAG was found
        {
          FoundWildcard = new WildCard();
          // When the opener is complete, nPos points just past it. With "${" at bytes 1 and 2,
          // nPos is 3 and the start is 1.
          FoundWildcard.nStartIndex = nPos - WildCard.OPEN_TAG.length;
          FoundWildcard.nEndIndex = nPos;
          nPointer = 0;
          while (FoundWildcard.nEndIndex < abyBuffer.length)                      // search for CLOSE_TAG
          {
            byCurChar = abyBuffer[FoundWildcard.nEndIndex++];
            if (byCurChar != WildCard.CLOSE_TAG[nPointer])
            {
              nPointer = 0;
            }
            else
            {
              nPointer++;
              if (nPointer == WildCard.CLOSE_TAG.length)                          // if the CLOSE_TAG was found
              {
                // The name runs from just after the opener (nPos) to the start of the closer, e.g.
                // 6 - 3 - 2 = 1 byte for "T".
                int nWildcardLength = FoundWildcard.nEndIndex - nPos - WildCard.CLOSE_TAG.length;
                FoundWildcard.szName = new String(abyBuffer, nPos, nWildcardLength);
                break;
              }  // end if (CLOSE_TAG found)
            }  // end if (search CLOSE_TAG)
          }  // end while
          // An unclosed opener ends the search with null, so the caller copies the rest of the
          // file as it is.
          if (FoundWildcard.szName == null) FoundWildcard = null;                 // no CLOSE_TAG found
          break;
        }  // end if (OPEN_TAG found)
      }  // end if (search OPEN_TAG)
    }  // end while

    return FoundWildcard;
  }

  /**
   * The extension runs from the last dot and is lowercased, so "logo.GIF" gives ".gif" and counts
   * as binary. A name with no dot gives "", which is not listed, so that file is treated as text.
   */
  private boolean IsNonBinary(String szFile)
  {
    int nIndex = szFile.lastIndexOf(".");
	String szExt = (nIndex == -1 ? "" : szFile.substring(nIndex).toLowerCase());
    // Arrays.binarySearch only works on a sorted array, so BINARIES must stay in ascending order.
    int nPos = Arrays.binarySearch(BINARIES, szExt);
    return (nPos < 0);
  }

  /**
   * Counts regular files at every depth. Only a missing top-level directory throws; subdirectories
   * come from listFiles and so exist.
   */
  private int GetFileCount(File SourceDir) throws IOException
  {
    if ( !SourceDir.exists() )
    {
      throw new IOException("Source directory doesn't exist.");
    }

    int nCount = 0;
    File[] aList = SourceDir.listFiles();
    for (int nFile = 0; nFile < aList.length; nFile++)
    {
      if ( aList[nFile].isDirectory() )
      {
        nCount += GetFileCount(aList[nFile]);
      }
      else
      {
        nCount++;
      }
    }
    return nCount;
  }

  private boolean CopyFile(File Source, File Target)
  {
    boolean bSuccess = false;
    RandomAccessFile InStream = null;
    FileOutputStream OutStream = null;
    File TargetDir = Target.getParentFile();
    // The parent is created here because ProcessFiles never creates target subdirectories.
    if ( !TargetDir.exists() ) TargetDir.mkdirs();
    try
    {
      InStream = new RandomAccessFile(Source, "r");
      OutStream = new FileOutputStream(Target);
      int nRead;
      // The size is read once before the loop, and data moves in chunks of up to 4 KB through the
      // shared static BUFFER until that many bytes have been copied.
      for (int nMoved = 0, nSize = (int)InStream.length(); nMoved < nSize; nMoved += nRead)
      {
        nRead = InStream.read(BUFFER);
        OutStream.write(BUFFER, 0, nRead);
      }
      bSuccess = true;
    }
    catch (Exception Exc)
    {
      System.err.println("CopyFile: " + Exc);
      Exc.printStackTrace();
    }
    finally
    {
      try { InStream.close(); } catch (Exception Exc) {}
      try { OutStream.close(); } catch (Exception Exc) {}
    }
    return bSuccess;
  }

  /**
   * Deletes the children depth first, emptying each subdirectory before deleting it, because
   * File.delete does not remove a non-empty directory. Dir itself is left in place; a missing Dir
   * does nothing.
   */
  private void EmptyDirectory(File Dir)
  {
    if ( Dir.exists() )
    {
      File[] aList = Dir.listFiles();
      for (int nFile = 0; nFile < aList.length; nFile++)
      {
        if ( aList[nFile].isDirectory() ) EmptyDirectory(aList[nFile]);
        aList[nFile].delete();
      }
    }
  }

  /**
   * Reads three lines in the order SavePrefs writes them: language code, device name, archive
   * flag. Past the end of the file readLine returns null, which the setters ignore and
   * Boolean.valueOf treats as false. Any exception leaves the remaining settings unchanged.
   */
  private static void LoadPrefs()
  {
    File IniFile = new File(PREFS_FILE);
    if ( IniFile.exists() )
    {
      try
      {
        RandomAccessFile PrefsFile = new RandomAccessFile(IniFile, "r");
        MainFrame.SetSelectedLanguage( PrefsFile.readLine() );
        MainFrame.SetSelectedDevice( PrefsFile.readLine() );
        boolean bSelect = Boolean.valueOf( PrefsFile.readLine() ).booleanValue();
        MainFrame.SetCreateArchiveSelected(bSelect);
        PrefsFile.close();
      }
      catch (Exception Exc) {;}
    }
  }

  private static void SavePrefs()
  {
    File IniFile = new File(PREFS_FILE);
    try
    {
      RandomAccessFile PrefsFile = new RandomAccessFile(IniFile, "rw");
      // Truncating first keeps bytes from a longer, older file from lingering after the new
      // content.
      PrefsFile.setLength(0L);
      PrefsFile.writeBytes(MainFrame.GetSelectedLanguage());
      PrefsFile.writeBytes("\r\n");
      PrefsFile.writeBytes(MainFrame.GetSelectedDevice());
      PrefsFile.writeBytes("\r\n");
      PrefsFile.writeBytes( String.valueOf(MainFrame.IsCreateArchive()) );
      PrefsFile.writeBytes("\r\n");
      PrefsFile.close();
    }
    catch (Exception Exc) {;}
  }

  /**
   * In command-line mode it prints to standard output. Otherwise it appends a timestamped line to
   * error.log in the working directory, creating the file if needed. A null message writes
   * nothing.
   */
  private static void Log(String szMsg)
  {
    FileOutputStream OutStream = null;

    if (bCommandLineMode)
    {
      System.out.println(szMsg);
      return;
    }
    try
    {
      OutStream = new FileOutputStream("error.log", true);
      PrintStream Out = new PrintStream(OutStream);
      if (szMsg != null)
      {
        Out.print( (new Date()).toString() );
        Out.print(": ");
        Out.println(szMsg);
      }
    }
    catch (Exception Exc)
    {
      Exc.printStackTrace();
    }
    finally
    {
      try { OutStream.close(); } catch (Exception Exc) {}
    }
  }

  /**
   * Per instance; in GUI mode only the listener instance uses it, to block a second start.
   */
  private boolean bRunning = false;
  /**
   * Set only by main, before any conversion starts; it chooses between console output and dialogs
   * throughout.
   */
  private static boolean bCommandLineMode = false;
  private static LangConverterFrame MainFrame;
  private static final String PREFS_FILE = "prefs.txt";
  /**
   * All four directories are relative to the working directory: convert/html is read, convert/lang
   * holds the language files, and convert/http is replaced on each run.
   */
  private static final String DIR_CONV_ROOT = "convert";
  private static final String DIR_LANGUAGE = "lang";
  private static final String DIR_SOURCE = "html";
  private static final String DIR_TARGET = "http";
  /**
   * Key under which run stores the selected device's HTML name, so markers named SYSTEM receive
   * it.
   */
  private static final String WILDCARD_SYSTEM = "SYSTEM";
  private static final String START_COMMAND = "CONVERT";
  static final String PARSER_VERSION = "1.1.3";
  protected static final byte[] BUFFER = new byte[0x1000];                              // 4 kb buffer for copy action
  private static final String[] BINARIES = {".bmp", ".css", ".gif", ".jar",             // list of file extensions which
                                            ".jpg", ".js"};                             // don't have to be processed
}
