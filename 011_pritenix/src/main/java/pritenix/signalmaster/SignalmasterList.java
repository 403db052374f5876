/*
 * Keeps an ordered list of SignalmasterInfo entries, one of which can be marked active, and stores
 * it as a CRLF text file. Every insertion, including those made while loading, goes through
 * addElement, which refuses null, the same object twice, or a second entry with an equal unique
 * name, and makes the first entry active. SaveToFile writes a header, the active index and the
 * sort mode, then one block per entry. LoadFromFile reads that layout back and also accepts an
 * older version-1 layout without a header. Both methods print errors and return false instead of
 * throwing.
 */
package pritenix.signalmaster;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Vector;

/**
 * Elements are cast to SignalmasterInfo everywhere, so only such objects may be stored.
 */
public class SignalmasterList extends Vector
{
  /**
   * Set only through SetActiveElement, and only to an object found in the list at that moment;
   * null on an empty list.
   */
  private SignalmasterInfo ActiveSigma = null;                              //aktiver Signalmaster
  /**
   * Written into the header as "SIGNALMASTER LIST V" plus this number; a first line without that
   * prefix is read as version 1.
   */
  public static final int FILE_VERSION = 2;                                 //Version des akt. Signalmaster List History Formates

                          //KONSTRUKTOR
  public SignalmasterList ()
    {
    // Starts with capacity 0 and grows by one slot at a time.
    super (0,1);

    // A default entry means a new list is never empty, and as the first element it becomes active.
    SignalmasterInfo SigmaObj = new SignalmasterInfo ("Initial Signalmaster", //Name
                                                      "192.168.1.1",          //Host
                                                      "C:\\intermac\\station",//Homedir
                                                      2);                     //Version
    addElement (SigmaObj);
    }

  public void addElement (Object Obj)
    {
    if (Obj == null)
      throw new NullPointerException ("SignalmasterList.addElement(): element null.");

    SignalmasterInfo SigmaObj = (SignalmasterInfo) Obj;
    // indexOf goes by equals, while IsUnique compares unique names, so both an equal object and a
    // name clash are refused.
    int nObjIndex = indexOf (SigmaObj);

    if ((nObjIndex != -1) || !IsUnique (SigmaObj))
      throw new IllegalArgumentException ("SignalmasterList.addElement(): element is not unique.");

    // The element must be stored before SetActiveElement can find it; when the size is 1 it
    // becomes active.
    super.addElement (SigmaObj);

    //beim ersten Sigma auch gleich als aktuelles benutzen
    if (size() == 1)
      SetActiveElement (SigmaObj);
    }

  public void removeAllElements()
    {
    super.removeAllElements();
    // Cleared so the active entry cannot refer to an element that is no longer in the list.
    ActiveSigma = null;
    }

  //pr?ft, ob das zu setzende Element im Vector vorkommt und erst dann wird das akt. Element gesetzt
  public void SetActiveElement (SignalmasterInfo SigmaObj)
    {
    if (SigmaObj == null)
      throw new NullPointerException ("SignalmasterList.SetActiveElement(): element null.");

    // An object not in the list is ignored and the previous active entry stays.
    int nIndex = indexOf (SigmaObj);
    if (nIndex != -1)                                                                //wenn das Element gefunden wurde...
      ActiveSigma = SigmaObj;
    }

  //gibt das akt. Element zur?ck, das vllt. null ist
  public SignalmasterInfo GetActiveElement()
    {
    return ActiveSigma;
    }

  //erzeugt die Matrix f?r die Darstellung als JTable...
  //es werden nur die Werte ?bernommen, nicht die Listenelemente selbst (als Reference)
  public Object[][] GetValuesMatrix()
    {
    // One row per entry, in list order; an empty list gives a zero-row array.
    Object[][] aMatrix = new Object[size()][];
    for (int nIndex = 0; nIndex < aMatrix.length; nIndex++)
      aMatrix[nIndex] = ((SignalmasterInfo) elementAt(nIndex)).GetValuesAsArray();

    return aMatrix;
    }

  //l?dt die Liste aus einem File
  public boolean LoadFromFile (File SigmaListFile)
    {
    RandomAccessFile DataFile    = null;
    boolean          bSuccess    = false;

    try                                                     //Readonly
      {
      DataFile = new RandomAccessFile (SigmaListFile, "r");
      // The list is emptied before any line is parsed, so a failed load leaves it empty or partly
      // filled and returns false.
      removeAllElements();

      try
        {
        int nRealVersion = FILE_VERSION;

        // Example: "SIGNALMASTER LIST V2" has the 19-character prefix, so substring(19) gives 2.
        // Any other first line is a version-1 file whose first line already holds the first host,
        // cut at the first space. An empty file gives null here, and the outer catch handles the
        // exception.
        String szLine = DataFile.readLine();
        //Beginnt File mit "SIGNALMASTER LIST"?
        if (szLine.startsWith ("SIGNALMASTER LIST V"))
          nRealVersion =  Integer.valueOf (szLine.substring (19));
        else
          {                                                                      // alte Versionen < 2
          nRealVersion = 1;
          int nSpaceIndex = szLine.indexOf (" ");                                // bis Leerzeichen oder Zeilenende
          if (nSpaceIndex != -1)
            szLine = szLine.substring (0, nSpaceIndex);
          }

        // Skips the blank separator that SaveToFile writes after the header.
        if (nRealVersion >= 2)
          DataFile.readLine();

        int nActiveSigma = 0;
        int nSortMode    = 1;                                                    // Default Sortierung

        if (nRealVersion >= 2)                                                   // Index des aktiven Signalmaster
          {
          szLine = DataFile.readLine();
          // Offsets 20 and 11 are the lengths of the prefixes "active sigma index: " and "sort
          // mode: " written by SaveToFile.
          nActiveSigma = Integer.valueOf (szLine.substring (20));
          szLine = DataFile.readLine();
          nSortMode = Integer.valueOf (szLine.substring (11));
          }

        // No upper bound: at end of file readLine returns null, and Integer.valueOf(null) throws
        // NumberFormatException, which ends the loop.
        for (int nIndex = 0; ; nIndex++)
          {
          String szName    = null;
          String szHost    = null;
          String szDir     = null;
          String szVer     = null;

          try
            {
            // Each version-2 block starts with a blank line and a "[Signalmaster n]" heading that
            // carry no data.
            if (nRealVersion >= 2)                                          // Separatoren ueberlesen
              {
              DataFile.readLine();
              DataFile.readLine();
              }

            if (nRealVersion >= 2)                                          // Default Namen
              szName = DataFile.readLine();
            else
              szName = "Sigma " + (nIndex + 1);

            // Version 1 stores no names, so they are numbered "Sigma 1", "Sigma 2" and so on. The
            // first host was already taken from the first line; later host lines are cut at the
            // first space.
            if (nRealVersion == 1)
              {
              if (nIndex == 0)                                              // erste noch in szLine
                szHost = szLine;
              else
                {                                                           // ab dem zweiten manuell lesen
                szHost = DataFile.readLine();                               // bis Leerzeichen oder Zeilenende
                int nSpaceIndex = szHost.indexOf (" ");
                if (nSpaceIndex != -1)
                  szHost = szHost.substring (0, nSpaceIndex);
                }
              }
            else
              szHost = DataFile.readLine();                                 // Normalfall

            szDir = DataFile.readLine();
            szVer = DataFile.readLine();

            SignalmasterInfo SigmaObj = new SignalmasterInfo (szName, szHost,
                                                              szDir, Integer.valueOf (szVer));
            // A duplicate name throws IllegalArgumentException, which this loop does not catch, so
            // the whole load fails.
            addElement (SigmaObj);
            }

          catch (NumberFormatException Exc)
            {
            // Ends the entry loop normally, and the incomplete block is dropped.
            break;                                                           //Bedingung zum verlassen der for-Schleife
            }
          catch (NullPointerException Exc)
            {
            break;                                                           //Bedingung zum verlassen der for-Schleife
            }
          }

        // The stored index refers to file order, which addElement keeps. The sort mode is set
        // through a static method on SignalmasterInfo.
        SetActiveElement ((SignalmasterInfo) elementAt (nActiveSigma));
        SignalmasterInfo.SetSortMode (nSortMode);
        bSuccess = true;
        }

      catch (Exception Exc)
        {
        System.err.println ("SignalmasterList.LoadFromFile(): reading error");
        System.out.println (Exc);
        }
      finally
        {
        // Runs after success or failure so the file is released; a failing close is ignored.
        try  {DataFile.close();}
        catch (Exception Exc) {}
        }
      }

    catch (Exception Exc)
      {
      System.err.println ("SignalmasterList.LoadFromFile(): can't open file for read");
      System.out.println (Exc);
      }

    return bSuccess;
    }

  //speichert die Liste in einem File
  //liefert nur genau dann true, wenn es bis zum erfolg gebracht hat
  public boolean SaveToFile (File SigmaListFile)
    {
    RandomAccessFile DataFile    = null;
    boolean          bSuccess    = false;

    try                //alte Datei loeschen
      {
      // Any earlier file is removed first; a delete that returns false does not stop the write.
      SigmaListFile.delete();

      try            //NEUE DATEI OEFFNEN
        {
        DataFile = new RandomAccessFile (SigmaListFile, "rw");

        try                //file beschreiben
          {
          // The layout must match LoadFromFile: header, blank line, active index, sort mode, then
          // for each entry a blank line, a heading, then name, host, home dir and version.
          DataFile.writeBytes ("SIGNALMASTER LIST V" + FILE_VERSION + "\r\n");
          DataFile.writeBytes ("\r\n");                                                    // Separator

          // indexOf(null) gives -1 when no entry is active.
          int nActiveSigma = indexOf (ActiveSigma);                                        // Index aktiver Signalmaster
          DataFile.writeBytes ("active sigma index: " + nActiveSigma + "\r\n");

          DataFile.writeBytes ("sort mode: " + SignalmasterInfo.GetSortMode() + "\r\n");   // Sortiermodus

          for (int nIndex = 0; nIndex < size(); nIndex++)
            {
            DataFile.writeBytes ("\r\n");                                                  // Separator

            SignalmasterInfo SigmaObj = (SignalmasterInfo) elementAt (nIndex);

            DataFile.writeBytes ("[Signalmaster " + (nIndex+1) + "]\r\n");                 // Name
            DataFile.writeBytes (SigmaObj.GetUniqueName() + "\r\n");

            DataFile.writeBytes (SigmaObj.GetHostString() + "\r\n");                       // Hostname

            DataFile.writeBytes (SigmaObj.GetHomeDir() + "\r\n");                          // Homedir

            DataFile.writeBytes (SigmaObj.GetVersion() + "\r\n");   //Version
            }
          // Reached only when every line was written without an exception.
          bSuccess = true;         //weil try durchlaufen wurde
          }

        catch (Exception Exc)
          {
          System.err.println ("SignalmasterList.SaveToFile(): writing error");
          System.out.println (Exc);
          }

        finally
          {
          try  {DataFile.close();}
          catch (Exception Exc) {}
          }
        }

      catch (Exception Exc)
        {
        System.err.println ("SignalmasterList.SaveToFile(): can't open file for write");
        System.out.println (Exc);
        }
      }

    catch (Exception Exc)
      {
      System.err.println ("SignalmasterList.SaveToFile(): can't delete old file");
      System.out.println (Exc);
      }

    return bSuccess;
    }

  /**
   * Linear scan, so each insertion costs one name comparison per existing entry.
   */
  private boolean IsUnique (SignalmasterInfo SigmaObj)
    {
    boolean bUnique = true;

    for (int nIndex = 0; nIndex < size(); nIndex++)
      {
      SignalmasterInfo SigmaObj2 = (SignalmasterInfo) elementAt (nIndex);
      if (SigmaObj2.GetUniqueName().equals (SigmaObj.GetUniqueName()))
        {
        bUnique = false;
        break;
        }
      }

    return bUnique;
    }

  }
