package pritenix.online.files;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import pritenix.tools.configfile.ConfigFile;
import pritenix.tools.configfile.ConfigFileFormatException;

/**
 * Configuration file MEASLOC.CFG
 *
*/
public class MeaslocFile extends ConfigFile
{
    /**
     * @param MeaslocConfigFile File object for measloc file
     * @exception NullPointerException if parameter is NULL
     */
    public MeaslocFile(File MeaslocConfigFile) throws NullPointerException
    {
        super(MeaslocConfigFile);
    }

    /**
     * Load file specified in constructor.
     * In case the file can not be read a new header is added and an IOException is thrown.
     * @exception IOException if I/O operation failed
     * @exception ConfigFileFormatException If file format is invalid
     */
    @Override
    public void load() throws IOException, ConfigFileFormatException
    {
        try
        {
            super.load();
        }
        catch(IOException ErrorException)
        {
            createFileHeader();
            throw new IOException();
        }
    }////end of load()

    /**
     * Delete all location options.
     */
    public void removeAllNrOptions()
    {
        String []aszNrs = getAllNrs();

        if(aszNrs != null)
        {
            if(aszNrs.length > 0)
            {
                for(int nCount=0; nCount<aszNrs.length; nCount++)
                {
                    try
                    {
                        removeOption(aszNrs[nCount]);
                    }
                    catch(Exception ErrorException){}
                }
            }
        }
    }////end of removeAllNrOptions()

    /**
     * Get list of all options.
     * @return String array with parameters or NULL if file empty
     */
    public String []getAllNames()
    {
        Vector AllNames = new Vector();
        String []aszNames = null;
        int nCount = 0;

        try
        {
            Vector OptList = getOptions();
            if(OptList != null)
            {
                Enumeration EnumList = OptList.elements();

                while(EnumList.hasMoreElements())
                {
                    String szCurOption = (String)EnumList.nextElement();
                    String szCurParameter = toParameterString(szCurOption);
                    if(szCurParameter != null)
                    {
                        if(!szCurParameter.equals(""))
                        {
                            AllNames.addElement(szCurParameter);
                            nCount++;
                        }
                    }
                }
            }
        }
        catch(Exception AllExceptions){}

        if(nCount > 0)
        {
            aszNames = new String[nCount];
            Enumeration EnumNames = AllNames.elements();
            nCount = 0;

            while(EnumNames.hasMoreElements())
            {
                aszNames[nCount] = (String)EnumNames.nextElement();
                nCount++;
            }
        }

        return aszNames;
    }////end of getAllNames()

    /**
     * Get list of all measurement point numbers (file options)
     * @return String array with measurement point numbers or NULL if file is empty
     */
    public String []getAllNrs()
    {
        String []aszNrs = null;
        Vector OptList = getOptions();

        if(OptList != null)
        {
            if(!OptList.isEmpty())
            {
                aszNrs = new String[OptList.size()];
                Enumeration EnumNrs = OptList.elements();
                int nCount = 0;
                while(EnumNrs.hasMoreElements())
                {
                    aszNrs[nCount] = (String)EnumNrs.nextElement();
                    nCount++;
                }
            }
        }

        return aszNrs;
    }////end of getAllNrs()

    /**
     * Get location name for specified number.
     * @param szNr Number for parameter string to be found
     * @return String with name or NULL if parameter string is not found
     * @exception NullPointerException If standard parameter string is NULL
     * @exception IllegalArgumentException If standard parameter string is empty
     */
    public String getNameByNr(String szNr) throws IllegalArgumentException, NullPointerException
    {
        if(szNr == null)
        {
            throw new NullPointerException();
        }

        if(szNr.equals(""))
        {
            throw new IllegalArgumentException();
        }

        String szName = null;

        try
        {
            szName = toParameterString(szNr);
            if(szName.equals(""))
            {
                szName = null;
            }
        }
        catch(Exception AllExceptions){}

        return szName;
    }////end of getNameByNr(String szNr)

    /**
     * Get number for specified location name.
     * @param szName Name of location to search
     * @return String with number or NULL if parameter string is not found
     * @exception NullPointerException If standard parameter string is NULL
     * @exception IllegalArgumentException If standard parameter string is empty
     */
    public String getNrByName(String szName) throws IllegalArgumentException, NullPointerException
    {
        if(szName == null)
        {
            throw new NullPointerException();
        }

        if(szName.equals(""))
        {
            throw new IllegalArgumentException();
        }

        String szNr = null;

        try
        {
            Vector OptList = getOptions();
            if(OptList != null)
            {
                Enumeration EnumList = OptList.elements();
                boolean bFound = false;

                while(EnumList.hasMoreElements() && !bFound)
                {
                    String szCurOption = (String)EnumList.nextElement();
                    String szCurParameter = toParameterString(szCurOption);

                    if(szCurParameter != null)
                    {
                        if(!szCurParameter.equals(""))
                        {
                            if(szCurParameter.equals(szName))
                            {
                                szNr = szCurOption;
                                bFound = true;
                                if(szNr.equals(""))
                                {
                                    szNr = null;
                                }
                            }
                        }
                    }
                }
            }
        }
        catch(Exception AllExceptions){}

        return szNr;
    }////end of getNrByName(String szName)

    /**
     * Set the name for a given number.
     * If the entry does not exist for the given number a new one is created.
     * All entries are removed, in case the entry has to be created.
     * @param szNr String holding a location number (digits only)
     * @param szName String holding the location name
     * @exception NullPointerException If the number string is NULL
     * @exception IllegalArgumentException If the number string is not valid
      */
    public void setNrAndName(String szNr, String szName) throws IllegalArgumentException, NullPointerException
    {
        //Check for valid parameters.
        if(szNr == null)
        {
            throw new NullPointerException();
        }

        if(szNr.equals(""))
        {
            throw new IllegalArgumentException();
        }

        try
        {
            int nNr = Integer.parseInt(szNr);
            nNr = 0;
        }
        catch(Exception ErrorException)
        {
            throw new IllegalArgumentException();
        }

        //Test if entry already exists.
        String []aszNrs = getAllNrs();
        boolean bSet = false;

        if(aszNrs != null)
        {
            for(int nCount=0; nCount<aszNrs.length; nCount++)
            {
                if(aszNrs[nCount] != null)
                {
                    if(aszNrs[nCount].equals(szNr))
                    {
                        bSet = true;
                    }
                }
            }
        }

        if(!bSet)
        {
            //Entry does not exist, remove all location options which currently are in the file...
            removeAllNrOptions();

            //... and create a new one.
            String szOptionID = addOption(szNr);

            if(szName != null)
            {
                addParameter(szOptionID, szName);
            }
        }
        else if(szName != null && !szName.equals(getNameByNr(szNr)))
        {
            //Entry exists with another name, replace it.
            try
            {
                removeOption(szNr);
                addParameter(addOption(szNr), szName);
            }
            catch(Exception ErrorException){}
        }
    }////end of setNrAndName(String szNr, String szName)

    ///////////////////////////////// PRIVATE
    /**
     * Create and append file header
     */
    private void createFileHeader()
    {
        try
        {
            String szCommentID = addComment();
            addCommentLine(szCommentID, "#####################################################################");
            addCommentLine(szCommentID, " measloc.cfg");
            addCommentLine(szCommentID, " ");
            addCommentLine(szCommentID, " Local Selected Measurement Location - Configuration File");
            addCommentLine(szCommentID, "#####################################################################");

            szCommentID = addComment();
            addCommentLine(szCommentID, "#####################################################################");
            addCommentLine(szCommentID, " This is a generated file. Do not edit, delete or modify this file!");
            addCommentLine(szCommentID, "#####################################################################");
        }
        catch(Exception ErrorException)
        {
            System.out.println("MeaslocFile: createFileHeader() " + ErrorException);
        }
    }////end of createFileHeader()
}
