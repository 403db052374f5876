/*
 * Matches an RPMFile's filename against a simple wildcard pattern, ignoring case; a null pattern
 * is stored as the empty string, which accept treats as matching nothing.
 */
package pritenix.net.rpm.commands.general;

public class RPMFilenameFilter
{
    public RPMFilenameFilter(String szFilter)
    {
        super();
        this.szFilter = szFilter;
        if (szFilter == null)
        {
                this.szFilter = "";
        }
    };

    public String getFilenameFilter()
    {
        return szFilter;
    }

    /**
     * Rejects a null file and a missing or empty filename, so directories, whose filename getter
     * returns null, never match.
     */
    public boolean accept(RPMFile oFile)
    {
        boolean bAccept = false;
        if (szFilter.equals("") == true)
        {
            return bAccept;
        }
        if (oFile == null)
        {
            return bAccept;
        }
        if (oFile.getInterMACFilename() == null)
        {
            return bAccept;
        }
        if (oFile.getInterMACFilename().equals("") == true)
        {
            return bAccept;
        }

        String szFilename = oFile.getInterMACFilename().toLowerCase();

        String szLFilter = szFilter.toLowerCase();
        // Skips the pattern logic for "*", which accepts every name, and for "?" against a
        // one-character name.
        if ((!szLFilter.equals("*")) && ((!szLFilter.equals("?")) || (szFilename.length() != 1)))
        {

            boolean bStarFound = false;
            // A star counts only at either end: "*.log" accepts "x.LOG" by suffix and "rep*"
            // accepts "report.txt" by prefix. A star in the middle is compared literally, and a
            // star pattern that fails at both ends is rejected.
            if (szLFilter.startsWith("*") == true)
            {
                bStarFound = true;
                String szNewFilter = szLFilter.substring(1);
                if (szFilename.endsWith(szNewFilter))
                {
                    return true;
                }
            }
            if (szLFilter.endsWith("*") == true)
            {
                bStarFound = true;
                String szNewFilter = szLFilter.substring(0, szLFilter.length() - 1);
                if (szFilename.startsWith(szNewFilter))
                {
                    return true;
                }
            }
            if (bStarFound == true)
            {
                return bAccept;
            }

            // Without a star, the pattern and the name must be the same length and agree position
            // by position, so "A?C.TXT" accepts "abc.txt" but not "ab.txt".
            if (szLFilter.length() != szFilename.length())
            {
                return bAccept;
            }

            // '?' matches any single character
            byte[] abyFilter = szLFilter.getBytes();
            byte[] abyFilename = szFilename.getBytes();
            bAccept = true;
            for (int nCount = 0; nCount < abyFilter.length; nCount++)
            {
                if (abyFilter[nCount] != (byte) ('?'))
                {
                    if (abyFilter[nCount] != abyFilename[nCount])
                        bAccept = false;
                }
            }
            return bAccept;
        }
        return true;
    }

    private String szFilter;
}
