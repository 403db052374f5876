/*
 * Loads a setup file line by line into Setup objects and hands them out by index. The constructor
 * runs load, which reads every line, converts each into a Setup and records whether any line
 * failed. A single failing line, a blank one included, makes the constructor throw
 * InvalidObjectException. A constructed SetupConfig therefore holds one Setup per line, in file
 * order. getSetupAt returns copies, never the stored objects.
 */
package pritenix.omnitrend.config.setup;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InvalidObjectException;
import java.io.RandomAccessFile;
import java.util.Vector;

/**
 * the SetupConfig class reads a setup file line by line and keeps each line
 * as a Setup object.
 * 
 */
public class SetupConfig
  {
       /**
        * creates a new SetupConfig object from the specified setup file.
        * 
        * @param szFilename name of the setup file to be read
        * 
        * @exception InvalidObjectException Thrown if a line of the file could
        *            not be converted into a Setup.
        * @exception FileNotFoundException Thrown if szFilename is not a file.
        */
       public SetupConfig(String szFilename) throws InvalidObjectException,
                                                    FileNotFoundException,
                                                    SecurityException
         {
              // load returns false if at least one line could not be converted. Reading continues
              // past bad lines, but the object is then rejected here.
              if (load(szFilename) == false) 
                {
                     throw new InvalidObjectException("SetupConfig.init: " +
                                                      "converting setup file failed.");
                }
         } /* of SetupConfig.SetupConfig */

       public int getNumSetups()
         {
              // This equals the number of lines in the file, since construction fails otherwise.
              return SetupLines.size();
         } /* of SetupConfig.getNumSetups */
       
       public Setup getSetupAt(int nAt)
         {
              Setup SetupAt = null;
              try 
                {
                     // An index outside 0 to getNumSetups()-1 throws in elementAt and is caught
                     // below; the method then prints a message and returns null.
                     Setup Temp = (Setup) SetupLines.elementAt(nAt);
                     // Returning a clone means callers never share the stored Setup instance;
                     // clone can itself yield null.
                     SetupAt = (Setup) Temp.clone();
                }
              catch (Exception Exc)
                {
                     System.err.println("SetupConfig.getSetupAt(): invalid setup index.");
                }
              return SetupAt;
         }

       /*
        * private part
        */
       private boolean load(String szFilename) throws FileNotFoundException,
                                                       SecurityException
         {
       	boolean bOk = true;
              RandomAccessFile SetupFile = null;
              
              File StpCfg = new File(szFilename);
              // The check runs before opening, so a directory or missing path raises
              // FileNotFoundException to the caller instead of being absorbed by the catch below.
              if ((StpCfg.isFile() == false) || (StpCfg.exists() == false))
                {
                     throw new FileNotFoundException("SetupConfig.load(): filename " +
                                                     "not found.");
                }
              try 
                { 
                     SetupFile = new RandomAccessFile(StpCfg, "r");
                     // The loop ends only through an exception: the NullPointerException thrown at
                     // end of file, or any other exception from reading. Each lands in the catch
                     // that returns bOk.
                     while (true)
                       {
                            String szLine = SetupFile.readLine();
                            // end of file leaves the loop through the catch below
                            if (szLine == null)
                              {
                                   throw new NullPointerException();
                              }
                            try 
                              {
                                   Setup Stp = new Setup(szLine);
                                   SetupLines.addElement(Stp);
                              }
                            catch (Exception Exc)
                              {
                   	           // A failing line is only recorded here, and the following lines are
                   	           // still read.
                   	           bOk = false;
                              }
                       } /* of while */
                }
              catch (Exception Exc)
                {
                   return bOk;
                }
              finally
                {
                     try
                       {
                            // This also runs when the file could not be opened; SetupFile is then
                            // null, and the resulting exception is swallowed like a failed close.
                            SetupFile.close();
                       }
                     catch (Exception Exc)
                       { /* don't care, we can't handle it anyway */
                       }
                }
         } /* of SetupConfig.load */
       
       /**
        * The Vector starts with capacity 0 and grows by one element at a time.
        */
       private Vector SetupLines = new Vector(0, 1); 
  }
