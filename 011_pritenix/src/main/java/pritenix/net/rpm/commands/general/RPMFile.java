/*
 * Models one entry on a remote disk, either a file or a directory as fixed at construction,
 * together with an optional local File, a size and a timestamp. The remote location is kept as a
 * separate path and filename. setInterMACPath normalises slashes, setInterMACPathAndFilename
 * splits a full name at the last slash, and getInterMACPathAndFilename joins the two back
 * together. Setters throw on null or out-of-range input, and several behave differently for
 * directories, which never carry a filename. setDateAndTime parses a fixed-column text date into a
 * TimeFormat, and equalsInterMACfilenames compares entries by joined name and disk type.
 */
package pritenix.net.rpm.commands.general;

import java.io.File;

import pritenix.tools.date.TimeFormat;

public class RPMFile 
{
    /**
     * Used both to split incoming names and to join path and filename.
     */
    public static final String szDIR_SEPARATOR  = "/";

    public static final int    nFLASH_DISK      = 0;
    public static final int    nRAM_DISK        = 1;
    public static final int    nEXTERNAL_DISK   = 2;

    public RPMFile( boolean bIsDirectory )
    {
        // -1 marks an unset disk type; setInterMACDiskType accepts only 0, 1 or 2, so -1 can only
        // come from here.
        nInterMACDisk = -1;
        szInterMACPath = null;
        szInterMACFilename = null;
        LocalFileOrDir = null;
        this.bIsDirectory = bIsDirectory;
        nSizeInByte = 0;
        DateAndTime = null;
    };

    public int getInterMACDiskType()
    { 
        return nInterMACDisk; 
    };
    
    public String getInterMACPath()
    { 
        return szInterMACPath; 
    };
    
    /**
     * Directories always yield null, whatever the field holds.
     */
    public String getInterMACFilename()
    { 
        if (bIsDirectory == true)
            return null;
        return szInterMACFilename; 
    };

    /**
     * A directory gives its path alone, and a file with no filename gives null. With path "data"
     * and filename "a.txt" the result is "data/a.txt"; with a null path it is the filename alone.
     */
    public String getInterMACPathAndFilename()
    { 
        if (bIsDirectory == true)
            return szInterMACPath; 
        
        if (szInterMACFilename == null)
            return null;
        
        StringBuffer ReturnPath = new StringBuffer();
        if (szInterMACPath != null)
        {
            ReturnPath.append( szInterMACPath );
            ReturnPath.append( szDIR_SEPARATOR );
        }
        ReturnPath.append( szInterMACFilename );
        return ReturnPath.toString(); 
    };

    public File getLocalFileOrDir()
    { 
        return LocalFileOrDir; 
    };

    public boolean isDirectory()
    { 
        return bIsDirectory; 
    };
    
    /**
     * A directory counts as root when its path is null or empty or begins with a dot; a file is
     * never root.
     */
    public boolean isRootDirectory()
    { 
        if (!bIsDirectory)
            return false;
        if ((szInterMACPath == null) || (szInterMACPath.equals( "" ) == true))
            return true;
        if (szInterMACPath.startsWith( "." ) == true)
            return true;
        return false;
    };
    
    public int getFileSize()
    { 
        return nSizeInByte; 
    };

    /**
     * Reads the same field as getFileSize; no separate count is kept.
     */
    public int GetArchivedFileCount()
    { 
        return nSizeInByte; 
    };

    public TimeFormat getFileDateAndTime()
    { 
        return DateAndTime; 
    };

    public void setInterMACDiskType( int nDiskType ) throws IllegalArgumentException
    { 
        if ((( nDiskType == nFLASH_DISK)    ||
             ( nDiskType == nRAM_DISK)      ||
             ( nDiskType == nEXTERNAL_DISK )) == false)
                throw new IllegalArgumentException();
        nInterMACDisk = nDiskType; 
    };
    
    public void setFileSize( int nSizeInByte ) throws IllegalArgumentException
    { 
        if (nSizeInByte < 0)
            throw new IllegalArgumentException();
        this.nSizeInByte = nSizeInByte; 
    };
    
    /**
     * Removes at most one leading and one trailing slash, stores null for an empty result, and
     * returns what was stored. "/data/logs/" becomes "data/logs", while "/" and "//" both end as
     * null.
     */
    public String setInterMACPath( String szInterMACPath ) throws NullPointerException
    { 
        if (szInterMACPath == null)
            throw new NullPointerException();
        String szNewPath = new String( szInterMACPath );
        if (szNewPath.startsWith( szDIR_SEPARATOR ) == true)
        {
            try
            {
                szNewPath = szNewPath.substring( 1 );
            }
            catch (StringIndexOutOfBoundsException e)
            {
                szNewPath = "";
            }
        }
        if (szNewPath.endsWith( szDIR_SEPARATOR ) == true)
        {
            try
            {
                szNewPath = szNewPath.substring( 0, szNewPath.length() - 1 );
            }
            catch (StringIndexOutOfBoundsException e)
            {
                szNewPath = "";
            }
        }
        
        if (szNewPath.equals( "" ) == true)
            this.szInterMACPath = null;
        else    
            this.szInterMACPath = szNewPath; 
        return this.szInterMACPath;
    };
    
    /**
     * For a directory the name is ignored and the current value is returned unchanged, but null is
     * still rejected.
     */
    public String setInterMACFilename( String szInterMACFilename ) throws NullPointerException
    { 
        if (szInterMACFilename == null)
            throw new NullPointerException();
        if (bIsDirectory == true)
            return this.szInterMACFilename;
        this.szInterMACFilename = szInterMACFilename;
        return this.szInterMACFilename; 
    };

    /**
     * A directory treats the whole string as its path and drops any filename. A file is split at
     * the last slash: "a/b/c.txt" gives path "a/b" and name "c.txt", "/c.txt" gives a null path,
     * and a string ending in a slash gives an empty filename.
     */
    public void setInterMACPathAndFilename( String szPathAndFilename ) throws NullPointerException,IllegalArgumentException
    { 
        if (szPathAndFilename == null)
            throw new NullPointerException();
        
        if (bIsDirectory == true)
        {
            String szDummy = setInterMACPath( szPathAndFilename );
            szInterMACFilename = null;
            szDummy = null;
        }    
        else
        {
            int nLastSeparator = szPathAndFilename.lastIndexOf( szDIR_SEPARATOR );
            if (nLastSeparator < 0)
            {
                // With no slash, the whole string is the filename and any earlier path is cleared.
                szInterMACPath = null;
                setInterMACFilename( szPathAndFilename );
            }
            else
            {
                try
                {
                    String szFilename = szPathAndFilename.substring( nLastSeparator + 1 );
                    String szDir = szPathAndFilename.substring( 0, nLastSeparator );
                    setInterMACPath( szDir );
                    setInterMACFilename( szFilename );
                }
                catch (StringIndexOutOfBoundsException e)
                {
                    throw new IllegalArgumentException();
                }
            }
        }
    };
    
    /**
     * The kind of the File must match the kind of the entry. File.isDirectory is false for a path
     * that does not exist, so such a path is accepted for a file entry but rejected for a
     * directory entry.
     */
    public void setLocalFileOrDir( File FileOrDir ) throws NullPointerException,IllegalArgumentException
    {
        if (FileOrDir == null)
            throw new NullPointerException();

        if (bIsDirectory == true)
        {
            if (FileOrDir.isDirectory() == false)
                throw new IllegalArgumentException();
        }
        else
        {
            if (FileOrDir.isDirectory() == true)
                throw new IllegalArgumentException();
        }

        LocalFileOrDir = FileOrDir;
    };

    // Expects a fixed-column date string of the form "Www Mmm dd hh:mm:ss yyyy"
    public void setDateAndTime( String szDateTime ) throws NullPointerException,IllegalArgumentException
    { 
        if (szDateTime == null)
            throw new NullPointerException();


        int nMonth;
        try
        {
            // Columns 0 to 3, the weekday and a space, are never read. The month at columns 4 to 6
            // is matched without regard to case and counted from 0, so JAN gives 0 and DEC gives
            // 11.
            String szMonth = szDateTime.substring( 4,7 );
            if (szMonth.equalsIgnoreCase( "JAN" ) == true)
                nMonth = 0;
            else if (szMonth.equalsIgnoreCase( "FEB" ) == true)
                nMonth = 1;
            else if (szMonth.equalsIgnoreCase( "MAR" ) == true)
                nMonth = 2;
            else if (szMonth.equalsIgnoreCase( "APR" ) == true)
                nMonth = 3;
            else if (szMonth.equalsIgnoreCase( "MAY" ) == true)
                nMonth = 4;
            else if (szMonth.equalsIgnoreCase( "JUN" ) == true)
                nMonth = 5;
            else if (szMonth.equalsIgnoreCase( "JUL" ) == true)
                nMonth = 6;
            else if (szMonth.equalsIgnoreCase( "AUG" ) == true)
                nMonth = 7;
            else if (szMonth.equalsIgnoreCase( "SEP" ) == true)
                nMonth = 8;
            else if (szMonth.equalsIgnoreCase( "OCT" ) == true)
                nMonth = 9;
            else if (szMonth.equalsIgnoreCase( "NOV" ) == true)
                nMonth = 10;
            else if (szMonth.equalsIgnoreCase( "DEC" ) == true)
                nMonth = 11;
            else
                throw new IllegalArgumentException();

        }
        catch (StringIndexOutOfBoundsException e)
        {
            throw new IllegalArgumentException();
        }

        int nDay;
        try
        {
            // Integer.valueOf does not trim, so the day must be two digits: "05" parses, but " 5"
            // throws and becomes IllegalArgumentException. The range 1 to 31 is not checked
            // against the month.
            String szDay = szDateTime.substring( 8,10 );
            nDay = Integer.valueOf( szDay );
            if ((nDay < 1) || (nDay > 31))
                throw new IllegalArgumentException();
        }
        catch (StringIndexOutOfBoundsException e)
        {
            throw new IllegalArgumentException();
        }
        catch (NumberFormatException e)
        {
            throw new IllegalArgumentException();
        }
        
        int nYear;
        try
        {
            // The year occupies columns 20 to 23, so a string shorter than 24 characters fails
            // here; anything after column 23 is ignored.
            String szYear = szDateTime.substring( 20,24 );
            nYear = Integer.valueOf( szYear );
            if (nYear < 1)
                throw new IllegalArgumentException();
        }
        catch (StringIndexOutOfBoundsException e)
        {
            throw new IllegalArgumentException();
        }
        catch (NumberFormatException e)
        {
            throw new IllegalArgumentException();
        }

        int nHour;
        try
        {
            // Hour, minute and second start at columns 11, 14 and 17; the colons at columns 13 and
            // 16 are not checked.
            String szHour = szDateTime.substring( 11,13 );
            nHour = Integer.valueOf( szHour );
            if ((nHour < 0) || (nHour > 23))
                throw new IllegalArgumentException();
        }
        catch (StringIndexOutOfBoundsException e)
        {
            throw new IllegalArgumentException();
        }
        catch (NumberFormatException e)
        {
            throw new IllegalArgumentException();
        }

        int nMinute;
        try
        {
            String szMinute = szDateTime.substring( 14,16 );
            nMinute = Integer.valueOf( szMinute );
            if ((nMinute < 0) || (nMinute > 59))
                throw new IllegalArgumentException();
        }
        catch (StringIndexOutOfBoundsException e)
        {
            throw new IllegalArgumentException();
        }
        catch (NumberFormatException e)
        {
            throw new IllegalArgumentException();
        }

        int nSecond;
        try
        {
            String szSecond = szDateTime.substring( 17,19 );
            nSecond = Integer.valueOf( szSecond );
            if ((nSecond < 0) || (nSecond > 59))
                throw new IllegalArgumentException();
        }
        catch (StringIndexOutOfBoundsException e)
        {
            throw new IllegalArgumentException();
        }
        catch (NumberFormatException e)
        {
            throw new IllegalArgumentException();
        }

        // The month is passed 0-based, as computed above.
        DateAndTime = new TimeFormat( nYear, nMonth, nDay, nHour, nMinute, nSecond );
    };
    
    public void setDateAndTime( TimeFormat DateTime ) throws NullPointerException
    { 
        if (DateTime == null)
            throw new NullPointerException();
        DateAndTime = DateTime; 
    };
    
    /**
     * Names are compared without regard to case, and the disk types must also match. When both
     * joined names are null, as for two root directories, the disk type alone decides; when only
     * one is null the result is false.
     */
    public boolean equalsInterMACfilenames( RPMFile Compare )
    { 
        if (Compare == null)
            return false;

        String szPath = getInterMACPathAndFilename();
        String szComparePath = Compare.getInterMACPathAndFilename();

        if ((szPath == null) && (szComparePath == null))
        {
            if (this.getInterMACDiskType() == Compare.getInterMACDiskType())
                return true;
            else
                return false;
        }
        
        if ((szPath == null) || (szComparePath == null))
            return false;
        
        if ((szPath.equalsIgnoreCase( szComparePath ) == true) &&
            (this.getInterMACDiskType() == Compare.getInterMACDiskType()))
            return true;
        else
            return false;
    };

    /**
     * Each line ends in CRLF. An unset path, filename, date or local file prints as empty after
     * its label, and disk type -1 prints as unknown.
     */
    public String toString()
    {
        StringBuffer Data = new StringBuffer();
        Data.append( "Disk type: " );
        if ( nInterMACDisk == nFLASH_DISK)
            Data.append( "Flash Disk" );
        else if ( nInterMACDisk == nRAM_DISK )
            Data.append( "RAM Disk" );
        else if ( nInterMACDisk == nEXTERNAL_DISK )
            Data.append( "External Disk" );
        else
            Data.append( "Unknown Disk type" );
        Data.append( "\r\n" );
        
        Data.append( "Type: " );
        if (bIsDirectory == true)
            Data.append( "dir" );
        else
            Data.append( "file" );
        Data.append( "\r\n" );

        Data.append( "Path: " );
        if (szInterMACPath != null)
            Data.append( szInterMACPath );
        Data.append( "\r\n" );

        Data.append( "Filename: " );
        if (szInterMACFilename != null)
            Data.append( szInterMACFilename );
        Data.append( "\r\n" );
       
        Data.append( "Size: " );
        Data.append( Integer.toString( nSizeInByte ) );
        Data.append( "\r\n" );

        Data.append( "Date and time: " );
        if (DateAndTime != null)
            Data.append( DateAndTime.getFullTimeString() );
        Data.append( "\r\n" );

        Data.append( "Local file or dir: " );
        if (LocalFileOrDir != null)
            Data.append( LocalFileOrDir.toString() );
        Data.append( "\r\n" );

        return Data.toString();
    }

    private int             nInterMACDisk;
    private String          szInterMACPath;
    private String          szInterMACFilename;
    private File            LocalFileOrDir;
    private boolean         bIsDirectory;
    private int             nSizeInByte;
    private TimeFormat      DateAndTime;
}
