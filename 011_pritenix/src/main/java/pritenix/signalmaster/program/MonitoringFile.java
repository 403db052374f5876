package pritenix.signalmaster.program;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JOptionPane;

import pritenix.tools.language.LanguageManager;

/**
 * Holds a semicolon-separated text file as a Vector of rows, each row a Vector of String cells
 * padded to at least MIN_NUM_FIELDS. Rows from nStartUserPart on form the user block, which can
 * also be kept in a companion file named like the data file plus USER_FILE_POSTFIX.
 */
public class MonitoringFile
{
  protected Vector Data = new Vector(0, 1);
  private RandomAccessFile DataFile;
  private boolean bAvoidErrorDialog = false;

  /**
   * loads a previously saved Omnitrend/Alignment file and prepares for appending another monitoring cycle
   * @param szFilename - complete path to file
   * @param LangMan - LanguageManager object being used
   * @return true if success, false otherwise
   */
  public boolean load(String szFilename, LanguageManager LangMan)
  {
    boolean bSuccess = true;
    RandomAccessFile UserBlockFile = null;

    try
    {
      DataFile = new RandomAccessFile(szFilename, "r");
      byte[] abData = new byte[(int)DataFile.length()];

      try
      {
        DataFile.readFully(abData);
        // Bytes are decoded as ISO-8859-1, one char per byte, as the saves write them with writeBytes.
        String szData = new String(abData, "ISO-8859-1");

        try
        {
          // ConvertData appends, so rows already in Data stay in front of the loaded ones.
          ConvertData(szData);
          // Leaves nStartUserPart at 0 when the file has no user header, which selects the branch
          // below.
          ScanForUserBlock();

          // append user block header if not already available
          if((IsOmnitrendAutoFile()) && (nStartUserPart == 0))
          {
            AddUserBlockHeader();
            // Points at the blank fourth row AddUserBlockHeader just appended, the row right after
            // the three header lines, which is what ScanForUserBlock would report.
            nStartUserPart = Data.size() - 1;

            // check if user data stored in separate file
            File UserFile = new File(szFilename + USER_FILE_POSTFIX);

            if(UserFile.exists())
            {
              // The blank row is removed only if the companion file supplies rows. With an empty
              // companion file it stays as the first user row.
              int nLineToRemove = Data.size() - 1;
              UserBlockFile = new RandomAccessFile(UserFile, "r");
              byte[] abyUserData = new byte[(int)UserBlockFile.length()];
              UserBlockFile.readFully(abyUserData);
              ConvertData(new String(abyUserData, "ISO-8859-1"));

              // remove empty line in between (added with AddUserBlockHeader())
              if(Data.size() > nLineToRemove + 1)
              {
                Data.removeElementAt(nLineToRemove);
              }
            }
          }
        }
        catch(Exception Exc)
        {
          System.err.println("MonitoringFile.load(): converting error!");
          bSuccess = false;
        }
      }
      catch(Exception Exc)
      {
        System.err.println("MonitoringFile.load(): reading error!");
        bSuccess = false;
      }
      finally
      {
        try
        {
          DataFile.close();
        }
        catch(Exception Exc) {}

        try
        {
          // UserBlockFile is still null when no companion file was opened, and the resulting
          // exception is swallowed here.
          UserBlockFile.close();
        }
        catch(Exception Exc) {}
      }
    }
    catch(Exception Exc)
    {
      System.err.println("MonitoringFile.load(): open file error!");
      bSuccess = false;
    }

    // Partial rows are discarded only when the dialog is shown. With dialogs suppressed they stay
    // in Data.
    if(( ! bSuccess) && ( ! bAvoidErrorDialog))
    {
      // error appeared: read data unsuccessful
      String[] aszMessage = {LangMan.getText("Error_Read")};
      JOptionPane.showMessageDialog(null, aszMessage, LangMan.getText("Error_Title"), JOptionPane.ERROR_MESSAGE);

      // delete all data that was read till error occured
      Data.removeAllElements();
    }

    return bSuccess;
  }

  /**
   * saves ALL data in one file
   * @param szFilename - complete filename incl. path
   * @param LangMan - LanguageManager object to use for translating error messages
   * @return true if save was successful, false otherwise
   */
  public boolean SaveAll(String szFilename, LanguageManager LangMan)
  {
    boolean bSuccess = true;

    if((szFilename == null) || (LangMan == null))
    {
      throw new NullPointerException("MonitoringFile.SaveAll(): parameter null");
    }

    try
    {
      // delete old file if exists
      File Temp = new File(szFilename);
      // RandomAccessFile in rw mode does not truncate, so without the delete a shorter save would
      // leave old bytes at the end.
      Temp.delete();

      try
      {
        DataFile = new RandomAccessFile(szFilename, "rw");

        try
        {
          for(int nLine = 0; nLine < Data.size(); nLine++)
          {
            Object Line = Data.elementAt(nLine);

            // Rows that are not Vectors are skipped entirely.
            if(Line instanceof Vector)
            {
              Vector LineData = (Vector)Line;

              for(int nColumn = 0; nColumn < LineData.size(); nColumn++)
              {
                if(nColumn != 0)
                {
                  DataFile.writeBytes(";");
                }  // if nColumn //

                // write cell data
                Object Cell = LineData.elementAt(nColumn);

                // A cell that is not a String writes nothing, but its separator is still written,
                // so the column count is kept.
                if(Cell instanceof String)
                {
                  String szData = (String)Cell;
                  // writeBytes keeps only the low eight bits of each char.
                  DataFile.writeBytes(szData);
                }  // if String //

              }  // for nColumn //

              // A row with no cells writes a bare line break, which ConvertData drops on reload.
              DataFile.writeBytes("\r\n");
            }  // if Vector //

          }  // for nLine //
        }
        catch(Exception Exc)
        {
          System.err.println("MonitoringFile.SaveAll(): writing error!");
          bSuccess = false;

        }
        finally
        {
          try
          {
            DataFile.close();
          }
          catch(Exception Exc1) {}
        }
      }
      catch(Exception Exc1)
      {
        System.err.println("MonitoringFile.SaveAll(): file open error!");
        bSuccess = false;
      }
    }
    catch(Exception Exc)
    {
      System.out.println("MonitoringFile.SaveAll(): delete old file error!");
      bSuccess = false;
    }

    if(( ! bSuccess) && ( ! bAvoidErrorDialog))
    {
      // error appeared: save data unsuccessful
      String[] aszMessage = {LangMan.getText("Error_Save")};
      JOptionPane.showMessageDialog(null, aszMessage, LangMan.getText("Error_Title"), JOptionPane.ERROR_MESSAGE);
    }

    return bSuccess;
  }

  /**
   * saves only the final User block part of the data
   * @param szFilename - String containing desired storage location
   * @param LangMan - LanguageManager object to use for translating error messages
   * @return true if save successful, false otherwise
   */
  public boolean SaveUserPart(String szFilename, LanguageManager LangMan) throws NoSuchFieldException
  {
  	boolean bSuccess = true;

    if((szFilename == null) || (LangMan == null))
    {
      throw new NullPointerException("MonitoringFile.SaveUserPart(): parameter null");
    }

    // Rescans because Data may have been edited through getData or setData since the last scan.
    ScanForUserBlock();

    if(nStartUserPart > 0)
    {
      // Same suffix that load looks for, so both files are picked up together.
      szFilename = szFilename + USER_FILE_POSTFIX; 

    	try
    	{
      	// delete old file if exists
      	File Temp = new File(szFilename);
      	Temp.delete();

      	try
      	{
        	DataFile = new RandomAccessFile(szFilename, "rw");

        	try
        	{
          	// Only rows after the three header lines are written. load adds the header again when
          	// it reads the companion file.
          	for(int nLine = nStartUserPart; nLine < Data.size(); nLine++)
          	{
            	Object Line = Data.elementAt(nLine);

            	if(Line instanceof Vector)
            	{
              	Vector LineData = (Vector)Line;

              	for(int nColumn = 0; nColumn < LineData.size(); nColumn++)
              	{
                	if(nColumn != 0)
                	{
                  		DataFile.writeBytes(";");
                	}  // if nColumn //

                	// write cell data
                	Object Cell = LineData.elementAt(nColumn);

                	if(Cell instanceof String)
                	{
                  	String szData = (String)Cell;
                  	DataFile.writeBytes(szData);
                	}  // if String //

              	}  // for nColumn //

              	DataFile.writeBytes("\r\n");
            	}  // if Vector //

          	}  // for nLine //
        	}
        	catch(Exception Exc)
        	{
          	System.err.println("MonitoringFile.SaveUserPart(): writing error!");
          	bSuccess = false;

        	}
        	finally
        	{
          	try
          	{
                		DataFile.close();
          	}
          	catch(Exception Exc1) {}
        	}
      	}
      	catch(Exception Exc1)
      	{
        	System.err.println("MonitoringFile.SaveUserPart(): file open error!");
        	bSuccess = false;
      	}
    	}
    	catch(Exception Exc)
    	{
      	System.out.println("MonitoringFile.SaveUserPart(): delete old file error!");
      	bSuccess = false;
    	}

	    if(( ! bSuccess) && ( ! bAvoidErrorDialog))
  	  {
    	  // error appeared: save data unsuccessful
      	String[] aszMessage = {LangMan.getText("Error_Save")};
      	JOptionPane.showMessageDialog(null, aszMessage, LangMan.getText("Error_Title"), JOptionPane.ERROR_MESSAGE);
    	}
    }  // if start final block found //
    else
    {
      // Thrown when Data holds no border, user header, border sequence.
      throw new NoSuchFieldException("MonitoringFile.SaveUserPart(): no user block found in data file");
    }

    return bSuccess;
  }

  /**
   * sets wether to avoid showing modal dialog message box on errors or not
   * @param bState - true = avoid dialog boxes, false = show them
   */
  public void SetAvoidDialog(boolean bState)
  {
    bAvoidErrorDialog = bState;
  }

  /**
   * gets data from current file
   * @return Vector containing data
   */
  public Vector getData()
  {
    return Data;
  }

  /**
   * replaces the data of the current file
   * @param Data - Vector that contains data to store
   */
  public void setData(Vector Data)
  {
    this.Data = Data;
  }

  /**
   * removes any Omnitrend automatic file data block
   * @return true if user block header found, false otherwise
   */
  public boolean removeAutoBlock()
  {
    // remove welcome block for Omnitrend auto file
    Vector Line = new Vector(0, 1);
    String szComment;

    boolean bHeaderFound = false;

    // Removes leading rows until rows 0 to 2 hold border, user header, border, and keeps that
    // header. The loop stops once three or fewer rows remain, so a header with no row after it is
    // not found.
    while((Data.size() > 3) && ( ! bHeaderFound))
    {
      Line = (Vector)Data.elementAt(0);
      szComment = (String)Line.elementAt(0);

      if(szComment.equals(szHeaderBorder))
      {
        Line = (Vector)Data.elementAt(1);
        szComment = (String)Line.elementAt(0);

        if(szComment.equals(szUserHeader))
        {
          Line = (Vector)Data.elementAt(2);
          szComment = (String)Line.elementAt(0);

          if(szComment.equals(szHeaderBorder))
          {
            // header found
            bHeaderFound = true;
          }  // if szComment //
          else
          {
            // false alert...remove lines (2, ) 1, 0
            Data.removeElementAt(2);
            Data.removeElementAt(1);
            Data.removeElementAt(0);
          }  // else
        }  // if szComment //
        else
        {
          // false alert...remove lines (1, ) 0
          Data.removeElementAt(1);
          Data.removeElementAt(0);
        }  // else
      }  // if szComment //
      else
      {
        // false alert...remove line 0
        Data.removeElementAt(0);
      }  // else
    }  // while size and not found //

    // Without a header nothing is kept, not even the last three rows.
    if( ! bHeaderFound)
    {
      // remove what data was there
      Data.removeAllElements();
    }  // if ! found //

    return bHeaderFound;
  }

  /**
   * determines if the current file originates from Omnitrend's automatic file storage
   * @return true if file has Omnitrend signature, false otherwise
   */
  public boolean IsOmnitrendAutoFile()
  {
    boolean bAutoFile = false;

    if(Data.size() > 0)
    {
      Vector FirstLine = (Vector)Data.elementAt(0);
      String szComment = (String)FirstLine.elementAt(0);
      // Only the first cell of the first row decides.
      bAutoFile = szComment.equals(OMT_HEADER);
    }  // if elements in data //

    return bAutoFile;
  }

  /**
   * gets the first row of the user block
   * @return 0 if non-existent, otherwise index of the first row below the user block header
   */
  public int GetSizeFinalBlock()
  {
    // Reflects the last load, SaveUserPart or scan. Later edits to Data do not update it.
    return nStartUserPart;
  }

  // private methods

  /**
   * filters strings tokenized by semicolons out and stores them into Vectors for use with JTable
   * @param szData - complete String containing memory file to convert
   */
  private void ConvertData(String szData)
  {
    Vector LineX;
    String szLine = "";
    String szTemp;
    StringTokenizer stLine;

    // Both line break characters act as delimiters and runs of them merge, so CRLF pairs and blank
    // lines produce no rows.
    StringTokenizer st = new StringTokenizer(szData, "\n\r");

    while(st.hasMoreTokens())
    {
      szLine = st.nextToken();

      // Delimiters come back as tokens so empty fields can be told apart. Example: "a;;b;" gives
      // "a", "", "b", "", because a trailing semicolon yields a trailing empty cell.
      stLine = new StringTokenizer(szLine, ";", true);

      LineX = new Vector(0, 1);

      do
      {
        // if we have a zero length element,
        if(stLine.hasMoreTokens() == false)
        {
          // add zero length entry
          LineX.addElement("");
          break;
        }

        szTemp = stLine.nextToken();

        // if next token is a semi-colon ,
        if(szTemp.equals(";"))
        {
          // add zero length entry
          LineX.addElement("");
        }
        else
        {
          // add token
          LineX.addElement(szTemp);
          if(stLine.hasMoreTokens() == false) break;
          // skip semi-colon
          szTemp = stLine.nextToken();
        }
      }
      while(true);

      // ensure we have at least MIN_NUM_FIELDS entries
      while(LineX.size() < MIN_NUM_FIELDS)
      {
        LineX.addElement("");
      }

      // add our line X array to data vector
      Data.addElement(LineX);
    }  // while tokens //

  }

  /**
   * adds a header to the active data file to keep auto loading file separated from manual entered data
   */
  private void AddUserBlockHeader()
  {
    Vector Line1 = new Vector(MIN_NUM_FIELDS, 1);
    Vector Line2, Line3, Line4;

    // make sure all elements are initialized
    for(int nIndex = 0; nIndex < MIN_NUM_FIELDS; nIndex++)
    {
      Line1.add("");
    }  // for nIndex //

    // the remaining lines start as copies of the empty line
    Line2 = (Vector)Line1.clone();
    Line3 = (Vector)Line1.clone();
    Line4 = (Vector)Line1.clone();

    Line1.setElementAt(szHeaderBorder, 0);
    Line2.setElementAt(szUserHeader, 0);
    Line3.setElementAt(szHeaderBorder, 0);

    // add to data block
    Data.add(Line1);
    Data.add(Line2);
    Data.add(Line3);
    // Line4 is a blank row after the header. load replaces it when the companion file supplies
    // rows.
    Data.add(Line4);
  }

  /**
   * scans file for separating comment line
   */
  private void ScanForUserBlock()
  {
    Vector Line;
    String szComment;
    // Stays 0 when no header is found. A found header always gives at least 3.
    nStartUserPart = 0;

    int nRow = 0;

    while(nRow < Data.size())
    {
      Line = (Vector)Data.elementAt(nRow);
      szComment = (String)Line.elementAt(0);

      if((szComment.equals(szHeaderBorder)) && (nRow + 2 < Data.size()))
      {
        Line = (Vector)Data.elementAt(nRow + 1);
        szComment = (String)Line.elementAt(0);

        if(szComment.equals(szUserHeader))
        {
          Line = (Vector)Data.elementAt(nRow + 2);
          szComment = (String)Line.elementAt(0);

          if(szComment.equals(szHeaderBorder))
          {
            // header found...
            nStartUserPart = nRow + 3;
            break;
          }
          else
          {
            // false alert...
            nRow++;
          }
        }  // if szComment //
        else if(szComment.equals(szHeaderBorder))
        {
          // could be start of header...
          nRow--;
        }
        // Net steps: a border followed by another border advances one row, so the second border
        // can start the header. A border followed by anything else advances two. Border, user
        // header, other advances three.
        nRow++;
      }

      // false alert...
      nRow++;
    } // while rows //
  }

  // private members

  private String szHeaderBorder = "##############################";
  /**
   * Header rows are matched by exact equality of the first cell only.
   */
  private String szUserHeader   = "# U S E R - P A R T";

  private int nStartUserPart = 0;

  private static final String OMT_HEADER = "#OMT-AUTO-FILE";  // check to see if it is an omnitrend file
  private static final String USER_FILE_POSTFIX = "u";

  private static final int USER_HEADER_SIZE = 3;
  /**
   * Every row is padded to at least this many cells.
   */
  private final int MIN_NUM_FIELDS = 28;
}
