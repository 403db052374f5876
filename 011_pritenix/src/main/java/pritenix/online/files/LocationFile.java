package pritenix.online.files;

import java.io.File;
import java.util.Enumeration;
import java.util.Vector;

import pritenix.tools.configfile.ConfigFile;

/**
 * Configuration file holding measurement locations.
 *
*/
public class LocationFile extends ConfigFile
{
    /**
     * @param LocationConfigFile File object for location file
     * @exception NullPointerException if parameter is NULL
     */
    public LocationFile(File LocationConfigFile) throws NullPointerException
    {
        super(LocationConfigFile);
    }

    /**
     * Append options to file.
     *
     * A dynamic file header is added, in case the file is empty.
     * Only new entries are created. For existing entries no modification is done.
     * Every entry is initialized with "/" followed by it's location number as parameter.
     * If an exception is caught for an entry, the remaining entries are still
     * processed, but the return value indicates that not all location
     * entries have successfully been appended.
     *
     * @param aszLocationNrs String array containing all location numbers as strings
     * @return true if ok, false if error occured or no numbers were given
     */
    public boolean createLocationEntries(String []aszLocationNrs)
    {
        boolean bSuccess = false;

        try
        {
            // The header is written only into a file without entries, and before the first option
            // is added.
            if(super.getNrOfEntries() < 1)
            {
                super.removeAllElements();
                createDynamicFileHeader(super.getFile().getName());
            }

            if(aszLocationNrs != null)
            {
                // Only a null array returns false. An empty array returns true and changes nothing
                // beyond the header.
                bSuccess = true;

                for(int nCount=0; nCount<aszLocationNrs.length; nCount++)
                {
                    boolean bNewOption = false;
                    boolean bNewParameter = false;

                    try
                    {
                        // An exception here is taken to mean the option is missing, so both option
                        // and parameter are created. A null parameter means the option exists
                        // without one, so only the parameter is added.
                        String szParam = super.getParameter(aszLocationNrs[nCount]);

                        if(szParam == null)
                        {
                            bNewParameter = true;
                        }
                    }
                    catch(Exception ErrorException1)
                    {
                        bNewOption = true;
                        bNewParameter = true;
                    }

                    // A failing addOption only clears bSuccess; addParameter is still tried for
                    // the same number.
                    if(bNewOption)
                    {
                        try
                        {
                            super.addOption(aszLocationNrs[nCount]);
                            super.addOptionCommentLine(aszLocationNrs[nCount], " " + szAUTO_CREATE_TEXT);
                        }
                        catch(Exception ErrorException2)
                        {
                            bSuccess = false;
                        }
                    }

                    if(bNewParameter)
                    {
                        try
                        {
                            // Each parameter is the separator plus the number, e.g. "12" gives
                            // "/12". A number repeated in the array is created once, because later
                            // copies find the parameter and are skipped.
                            super.addParameter(aszLocationNrs[nCount], "/" + aszLocationNrs[nCount]);
                        }
                        catch(Exception ErrorException3)
                        {
                            bSuccess = false;
                        }
                    }
                }
            }
        }
        catch(Exception ErrorException)
        {
            // An exception before the loop leaves bSuccess false and is only logged.
            System.out.println("LocationFile: createLocationEntries() " + ErrorException);
        }

        return bSuccess;
    }

    /**
     * Get list of location parameter strings below specified location (the remainder after the location string).
     * Example:<BR>
     * Location string = "PFT/PUMPE 1/"<BR>
     * Location options = "PFT/PUMPE 1/SAUG", "PFT/PUMPE 1/DRUCK", "PFT/PUMPE 1/LAGER/LAGER L", "PFT/PUMPE 1/LAGER/LAGER R", "PFT/PUMPE 2", "PCA/ABC/DEF"<BR>
     * Return values = "SAUG", "DRUCK", "LAGER/LAGER L", "LAGER/LAGER R"
     *
     * @param szFirstLevels Location parameter string to be searched
     * @return String array with nodes below or NULL if no matching location entries are available
     * @exception NullPointerException If statndard parameter string is NULL
     * @exception IllegalArgumentException If standard parameter string is empty
     */
    public String[] getLevelsBelow(String szFirstLevels) throws NullPointerException, IllegalArgumentException
    {
        if(szFirstLevels == null)
        {
            throw new NullPointerException();
        }
        else
        {
            if(szFirstLevels.equals(""))
            {
                throw new IllegalArgumentException();
            }
        }

        String []aszAllNames = getAllNames();       //Get a list of ALL locations.

        if(aszAllNames == null)
        {
            return null;
        }

        //Get all trees below specified level.
        Vector BelowLevels = new Vector();          //Temporary vector to store the locations.
        String szCurName;                           //The location which currently is tested.
        int nLength = szFirstLevels.length();       //Length of the parameter string.

        for(int nCount=0; nCount<aszAllNames.length; nCount++)
        {
            szCurName = aszAllNames[nCount];

            // Matching is a plain prefix test, so only a trailing separator in the argument keeps
            // "PFT/PUMPE 1/" apart from "PFT/PUMPE 10/X". Without that separator, "PFT/PUMPE 1"
            // also matches "PFT/PUMPE 10".
            if(szCurName.startsWith(szFirstLevels))
            {
                // A name equal to the argument has nothing below it and is left out.
                if(szCurName.length() > nLength)
                {
                    BelowLevels.addElement(szCurName.substring(nLength));
                }
            }
        }

        // No match gives null, never an empty array.
        if(BelowLevels.isEmpty())
        {
            return null;
        }

        //Set the location found into the array.
        String []aszReturn = new String[BelowLevels.size()];
        Enumeration EnumLevels = BelowLevels.elements();
        int nCount = 0;

        while(EnumLevels.hasMoreElements())
        {
            aszReturn[nCount] = (String)EnumLevels.nextElement();
            nCount++;
        }

        return aszReturn;
    }

    /**
     * Get measurement point numbers one and lower levels below specified location.
     * Example:<BR>
     * Location string = "PFT/PUMPE 1/"<BR>
     * Location options = "PFT/PUMPE 1/SAUG=4", "PFT/PUMPE 1/DRUCK=5", "PFT/PUMPE 1/LAGER/LAGER L=6", "PFT/PUMPE 1/LAGER/LAGER R=7", "PFT/PUMPE 2=8", "PCA/ABC/DEF=9"<BR>
     * Return values = 4, 5, 6, 7
     *
     * @param szAggregate Location parameter string of aggregate to be searched
     * @return String array with nodes or NULL if no location entries are available
     * @exception NullPointerException If statndard parameter string is NULL
     * @exception IllegalArgumentException If standard parameter string is empty
     */
    public String[] getNrsByAggregate(String szAggregate) throws NullPointerException, IllegalArgumentException
    {
        if(szAggregate == null)
        {
            throw new NullPointerException();
        }
        else
        {
            if(szAggregate.equals(""))
            {
                throw new IllegalArgumentException();
            }
        }

        String []aszMeasLocNames = getLevelsBelow(szAggregate);

        if(aszMeasLocNames == null)
        {
            return null;
        }
        else
        {
            Vector MPNumbers = new Vector();
            int nLength = szAggregate.length();

            for(int nCount=0; nCount<aszMeasLocNames.length; nCount++)
            {
                // Prefix plus remainder rebuilds the full name. getNrByName returns null for a
                // name without a number, so the result may hold null elements. Its order follows
                // the option order in the file.
                MPNumbers.addElement(getNrByName(szAggregate+aszMeasLocNames[nCount]));
            }

            if(MPNumbers.isEmpty())
            {
                return null;
            }

            String []aszReturn = new String[MPNumbers.size()];
            Enumeration EnumLevels = MPNumbers.elements();
            int nCount = 0;

            while(EnumLevels.hasMoreElements())
            {
                aszReturn[nCount] = (String)EnumLevels.nextElement();
                nCount++;
            }

            return aszReturn;
        }
    }

    /**
     * Get list of location parameter strings cut after the given level.
     * Example:<BR>
     * Location options = "PFT/PUMPE 1/SAUG", "PFT/PUMPE 1/DRUCK", "PFT/PUMPE 2", "PCA/ABC/DEF"<BR>
     * For level <B>1</B> parameter strings are "PFT/PUMPE 1", "PFT/PUMPE 2", "PCA/ABC"<BR>
     *
     * @param nLevel Level to get list of strings for (starting with 1)
     * @return String array with nodes for requested level or NULL if no location entries are available
     * @exception IllegalArgumentException If level parameter is less than 1
     */
    public String[] getNamesUntilLevel(int nLevel) throws IllegalArgumentException
    {
        // Level 1 cuts before the second separator, so "PCA/ABC/DEF" gives "PCA/ABC".
        if(nLevel < 1)
        {
            throw new IllegalArgumentException();
        }

        String []aszAllNames = getAllNames();

        if(aszAllNames == null)
        {
            return null;
        }

        //Get full length location strings and trim them all to the specified level (split them at specified level).
        String szCurName;
        String []aszLevelNames = new String[aszAllNames.length];
        String []aszDividedNames;

        for(int nCount=0; nCount<aszAllNames.length; nCount++)
        {
            szCurName = aszAllNames[nCount];
            aszDividedNames = getLevelStrings(szCurName, nLevel);

            // Element 0 is never null, so a name with fewer separators than the level is kept
            // whole, e.g. "PFT/PUMPE 2" at level 1.
            aszLevelNames[nCount] = aszDividedNames[0];
        }

        //Clean up the list by deleting double entries and entries which are NULL.
        int nEntries = 0;

        for(int nCount=0; nCount<aszLevelNames.length; nCount++)
        {
            // Nulls here only mark duplicates removed by the inner loop. The first occurrence and
            // its order are kept, and the pass is quadratic in the number of names.
            if(aszLevelNames[nCount] != null)
            {
                nEntries++;

                //Does this element have double(s)? If so, delete them
                for(int nSource=nCount+1; nSource<aszLevelNames.length; nSource++)
                {
                    if(aszLevelNames[nCount].equals(aszLevelNames[nSource]))
                    {
                        aszLevelNames[nSource] = null;
                    }
                }
            }
        }

        //Now copy the clean list into an array which holds only the relevant entries.
        String []aszResult = new String[nEntries];
        // nEntries counts exactly the non-null entries, so the copy fills the result array with no
        // gaps.
        int nWrite = 0;

        for(int nRead=0; nRead<aszLevelNames.length; nRead++)
        {
            if(aszLevelNames[nRead] != null)
            {
                aszResult[nWrite] = aszLevelNames[nRead];
                nWrite++;
            }
        }

        return aszResult;
    }

    /**
     * Get list of location parameter strings which are the upper levels for all location strings.
     *
     * Example:<BR>
     * File entry is "PFT/PUMPE 1/SAUG"<BR>
     * 1) File entry is "PFT/PUMPE 1/DRUCK"<BR>
     * Parameter string is returned as "PFT/PUMPE 1"<BR><BR>
     *
     * Example:<BR>
     * File entry is "PFT/PUMPE 1/SAUG"<BR>
     * File entry is "PCA/ABC/DEF"<BR>
     * 2) File entry is "PFT/PUMPE 1/DRUCK"<BR>
     * Parameter strings are returned as "PFT/PUMPE 1", "PCA/ABC"<BR><BR>
     *
     * Example:<BR>
     * File entry is "PFT/PUMPE 1/SAUG"<BR>
     * File entry is "PCA/ABC/DEF"<BR>
     * 3) File entry is "PFT/PUMPE 1/DRUCK"<BR>
     * File entry is "PCA/ABC/DEF"<BR>
     * Parameter strings are returned as "PFT/PUMPE 1", "PCA/ABC"<BR>
     *
     * @return String array with nodes (fir all upper levels) or <BR>NULL if no location entries are available
     */
    public String[] getUpperLevels()
    {
        String[] aszAllNames = getAllNames();

        if (aszAllNames == null)
        {
            return null;
        }

        //Get full length location strings and trim them all to the specified levels (eliminate the last parameter).
        String szCurrentName;
        String[] aszLevelNames = new String[aszAllNames.length];

        for(int nCount=0; nCount<aszAllNames.length; nCount++)
        {
            szCurrentName = aszAllNames[nCount];

            // Everything before the last separator is kept, e.g. "PFT/PUMPE 1/SAUG" gives
            // "PFT/PUMPE 1".
            int nLastLevelIndex = szCurrentName.lastIndexOf(szLEVEL_SEPARATOR);

            String aszUpperLevels = (nLastLevelIndex < 0) ? null : szCurrentName.substring(0, nLastLevelIndex);
            aszLevelNames[nCount] = aszUpperLevels;
        }

        //Clean up the list by deleting double entries and entries which are NULL.
        int nEntries = 0;

        // This is the same duplicate removal as in getNamesUntilLevel, and the order of first
        // occurrence is kept.
        for (int nCount = 0; nCount < aszLevelNames.length; nCount++)
        {
            if (aszLevelNames[nCount] != null)
            {
                nEntries++;

                //Does this element have double(s)? If so, delete them
                for(int nSource=nCount+1; nSource < aszLevelNames.length; nSource++)
                {
                    if (aszLevelNames[nCount].equals(aszLevelNames[nSource]))
                    {
                        aszLevelNames[nSource] = null;
                    }
                }
            }
        }

        //Now copy the clean list into an array which holds only the relevant entries.
        String[] aszResult = new String[nEntries];
        int nWrite = 0;

        for(int nRead = 0; nRead < aszLevelNames.length; nRead++)
        {
            if (aszLevelNames[nRead] != null)
            {
                aszResult[nWrite] = aszLevelNames[nRead];
                nWrite++;
            }
        }

        return aszResult;
    }

    /**
     * Get location parameter string split into upper levels.
     * Example:<BR>
     * Requested level is 1<BR>
     * Location string is "PFT/PUMPE 1/SAUG"<BR>
     * Return values are "PFT/PUMPE 1", "/SAUG"<BR>
     * Requested level is 5<BR>
     * Location string is "PFT/PUMPE 1/SAUG"<BR>
     * Return values are "PFT/PUMPE 1/SAUG", NULL<BR>
     *
     * @param szName Location parameter string to split
     * @param nLevel Level to get list of string for
     * @return String array holding the two strings which represent the split location parameter string (equals defined parameter string for specified level)
     * @exception NullPointerException If standard parameter string is NULL
     * @exception IllegalArgumentException If standard parameter string is empty
     * @exception IllegalArgumentException If level parameter is less than 1
     */
    public String[] getLevelStrings(String szName, int nLevel) throws NullPointerException, IllegalArgumentException
    {
        if(szName == null)
        {
            throw new NullPointerException();
        }

        if(szName.equals(""))
        {
            throw new IllegalArgumentException();
        }

        if(nLevel < 1)
        {
            throw new IllegalArgumentException();
        }

        String []aszLevelNames = new String[2];
        int nIndex = 0;
        int nLevelCount = 0;

        // The loop counts separators until it has passed nLevel+1 of them or runs out. For
        // "PFT/PUMPE 1/SAUG" at level 1 the separators sit at 3 and 11, so nIndex ends at 12 and
        // the cut falls at 11.
        while(nLevelCount <= nLevel)
        {
            nIndex = szName.indexOf(szLEVEL_SEPARATOR, nIndex);

            if(nIndex < 0)
            {
                nLevelCount = nLevel+1;
            }
            else
            {
                nIndex++;
                nLevelCount++;
            }
        }

        // nIndex is negative only when the name holds fewer than nLevel+1 separators. The whole
        // name is then returned with a null remainder; otherwise the remainder keeps its leading
        // separator.
        if(nIndex < 0)
        {
            aszLevelNames[0] = new String(szName);
            aszLevelNames[1] = null;
        }
        else
        {
            // nIndex points one past the separator, hence the minus one on both cuts.
            aszLevelNames[0] = szName.substring(0, nIndex-1);
            aszLevelNames[1] = szName.substring(nIndex-1);
        }

        return aszLevelNames;
    }////end of getLevelStrings(szName, nLevel)

    /**
     * Get list of all parameter strings (all location nodes).
     * @return String array with nodes or NULL if no location entries are available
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

                    // Only options that parse as int count as locations. Any other option is
                    // ignored here, in getAllNrs and in getNrByName.
                    if(isNr(szCurOption))
                    {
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
        }
        catch(Exception AllExceptions){}

        // nCount equals the vector size, so null is returned when no name was found.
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
     * Get list of all location numbers (file options)
     * @return String array with measurement location numbers or NULL if no location entries are available
     */
    public String []getAllNrs()
    {
        String []aszNrs = null;
        Vector OptList = getOptions();

        if(OptList != null)
        {
            // An option list with no numeric option yields an empty array, not null. Null comes
            // only when there are no options at all.
            if(!OptList.isEmpty())
            {
                Vector NewVector = new Vector();
                String szOption;

                Enumeration EnumOptions = OptList.elements();
                while(EnumOptions.hasMoreElements())
                {
                    szOption = (String)EnumOptions.nextElement();

                    if(isNr(szOption))
                    {
                        NewVector.addElement(szOption);
                    }
                }

                aszNrs = new String[NewVector.size()];
                Enumeration EnumNrs = NewVector.elements();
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
     * Get location parameter string (name) for specified number.
     * @param szNr Number for parameter string to be found
     * @return Complete parameter string or NULL if String not found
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
            // A null parameter makes equals throw, and the catch turns it into null, as with an
            // empty parameter.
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
     * Get location number for specified location parameter string (name).
     * @param szName Parameter string of number to be found
     * @return Number string or NULL if String not found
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

                // The first numeric option whose parameter equals the name wins; later entries
                // with the same name are never reached.
                while(EnumList.hasMoreElements() && !bFound)
                {
                    String szCurOption = (String)EnumList.nextElement();

                    if(isNr(szCurOption))
                    {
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
        }
        catch(Exception AllExceptions){}

        return szNr;
    }////end of getNrByName(String szName)

    ///////////////////////////// PRIVATE
    /**
     * Check for valid number string.
     * Checks if string can be parsed as an integer number
     * @param szNrOption String in question
     * @return TRUE in case it is an integer number
     */
    private boolean isNr(String szNrOption)
    {
        boolean bNr = false;

        if(szNrOption != null)
        {
            if(!szNrOption.equals(""))
            {
                try
                {
                    // parseInt accepts an optional leading sign. It fails for digits beyond the
                    // int range, e.g. "2147483648", which then counts as not a number.
                    int nNr = Integer.parseInt(szNrOption);
                    bNr = true;
                    nNr = 0;
                }
                catch(Exception ErrorException){}
            }
        }
        return bNr;
    }////end of isNr(String szNrOption)

    /**
     * Create and append dynamic file header
     * @param szFilename Name of file shown in the header
     */
    private void createDynamicFileHeader(String szFilename)
    {
        String szFile = szFilename;
        if(szFile == null)
        {
            szFile = "Unknown filename";
        }

        try
        {
            // The header has two comment blocks: the title with the file name, then the
            // generated-file notice. A failure is only logged, and the caller goes on adding
            // options.
            String szCommentID = addComment();
            addCommentLine(szCommentID, "#####################################################################");
            addCommentLine(szCommentID, " Measurement Locations");
            addCommentLine(szCommentID, " ");

            if(szFilename != null)
            {
                addCommentLine(szCommentID, " " + szFile);
            }

            addCommentLine(szCommentID, "#####################################################################");

            szCommentID = addComment();
            addCommentLine(szCommentID, "#####################################################################");
            addCommentLine(szCommentID, " This is a generated file!");
            addCommentLine(szCommentID, "#####################################################################");
        }
        catch(Exception ErrorException)
        {
            System.out.println("LocationFile: createDynamicFileHeader() " + ErrorException);
        }
    }////end of createDynamicFileHeader(String szFilename)

    /**
     * getLevelStrings and getUpperLevels split levels on this separator.
     */
    private final String szLEVEL_SEPARATOR = "/";
    private final String szAUTO_CREATE_TEXT = "Generated entry.";
}
