package pritenix.tools.language;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.InvalidObjectException;
import java.io.RandomAccessFile;
import java.net.URL;
import java.util.ListResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Special list resource bundle to read text based texts. The input file must
 * have the following syntax: [ key ][ text ], e.g. with button names:
 *
 * [LanguageCode][English] [okButton][OK] [cancelButton][Cancel]
 *
 */

public class TextResourceFile
    extends ListResourceBundle
    implements LanguageAccess
{

    /**
     * Each row is {key, text}, both Strings, in file order; the language-code row is not included.
     */
    private Object[][] aResourceList;
    /**
     * Set only from a first line keyed "LanguageCode"; the loading constructors throw IOException
     * when it stays null.
     */
    private String szLanguageCode;

    public TextResourceFile()
    {
        // Empty bundle with "" as language code; every lookup returns null.
        this.aResourceList = new String[0][0];
        this.szLanguageCode = "";
    }


    /**
     * constructor for class to access list of text based phrases.
     *
     * @param szFilename String
     * @throws NullPointerException
     * @throws IOException
     */
    public TextResourceFile( String szFilename )
        throws NullPointerException, IOException
    {
        if ( szFilename == null )
        {
            throw new NullPointerException( "TextResourceFile: filename null!" );
        }

        // The loader prints and swallows its own errors, so failures show up only through the
        // checks below.
        LoadResourceFile( new File( szFilename ) );

        if ( this.szLanguageCode == null )
        {
            throw new IOException(
                "TextResourceFile: no language code specified!" );
        }

        // A file holding nothing but the language-code line is rejected as well.
        if ( this.aResourceList.length == 0 )
        {
            throw new InvalidObjectException(
                "TextResourceFile: no elements in list!" );
        }
    }


    public TextResourceFile( URL FileUrl )
        throws NullPointerException, IOException
    {
        if ( FileUrl == null )
        {
            throw new NullPointerException( "TextResourceFile: file URL null!" );
        }

        // The same post-load checks as the file constructor apply here.
        LoadResourceFileUrl( FileUrl );

        if ( this.szLanguageCode == null )
        {
            throw new IOException(
                "TextResourceFile: no language code specified!" );
        }

        if ( this.aResourceList.length == 0 )
        {
            throw new InvalidObjectException(
                "TextResourceFile: no elements in list!" );
        }
    }


    /**
     * Overrides ListResourceBundle.getContents returns resource list of text
     * based phrases.
     *
     * @return Object[][] with all resources.
     */
    public Object[][] getContents()
    {
        return aResourceList;
    }


    /**
     * The extended access function. Here it's only possible to load one
     * language.
     *
     * @param szKey String
     * @return String
     */
    public String getText( String szKey )
    {
        String szText = null;

        // handleGetObject looks only in this bundle, never in a parent, and returns null for an
        // unknown key; a null key throws NullPointerException.
        Object Help = handleGetObject( szKey ); // handleGetObject() with only
                                                // one language;
        if ( Help instanceof String )
        {
            szText = ( String ) Help;
        }

        return szText;
    }


    /**
     * Accessor method for language code.
     *
     * @return String language code of loaded resource file.
     */
    public String getLanguageCode()
    {
        return szLanguageCode;
    }


    /**
     * Low level function to load text based phrases from a file.
     *
     * @param ResourceFile File
     * @throws FileNotFoundException
     */
    private void LoadResourceFile( File ResourceFile )
        throws FileNotFoundException
    {
        if ( ResourceFile.exists() == false )
        {
            throw new FileNotFoundException(
                "TextResourceFile: resource file does not exist!" );
        }

        RandomAccessFile ResFile = null;
        try
        {
            String szLine;
            StringTokenizer LineExt;
            Object[] aTextRec;
            Vector ResourceLines = new Vector( 0, 1 );
            boolean bEndOfFile;

            ResFile = new RandomAccessFile( ResourceFile, "r" ); // read-only
            bEndOfFile = false;

            // read all lines of text
            do
            {
                szLine = ResFile.readLine();
                if ( szLine != null )
                { // a valid line
                    // Both brackets are delimiters: "[okButton][OK]" yields "okButton" and "OK".
                    // "[key][]" yields one token and "[a] [b]" three, since the space counts, so
                    // such lines are skipped, as is text containing a bracket.
                    LineExt = new StringTokenizer( szLine, "[]" );
                    if ( LineExt.countTokens() == 2 ) // key, text
                    {
                        aTextRec = new Object[2];
                        aTextRec[0] = LineExt.nextElement(); // key
                        aTextRec[1] = this.ReplaceUnicodeChars(
                            ( String ) LineExt.nextElement() ); // replace UNICODE
                                                // syntax
                        ResourceLines.add( aTextRec );
                    }
                }
                else
                {
                    bEndOfFile = true;
                }
            }
            while ( !bEndOfFile );

            // get language code from first element
            // This element needs a specific format:
            // [LanguageCode][szLanguageCode]
            Object[] aLangRec = ( Object[] ) ResourceLines.elementAt( 0 );
            // Only the first parsed line is checked; a LanguageCode line anywhere else becomes an
            // ordinary entry.
            if ( aLangRec[0].equals( "LanguageCode" ) )
            {
                this.szLanguageCode = new String( ( String ) aLangRec[1] );
                // Removed so the language code is not served as a text; getText("LanguageCode")
                // returns null.
                ResourceLines.removeElementAt( 0 );
            }

            // copy all text rows in one dynamic array
            this.aResourceList = new Object[ResourceLines.size()][];
            for ( int nIndex = 0; nIndex < this.aResourceList.length; nIndex++ )
            {
                this.aResourceList[nIndex] = ( Object[] )
                    ResourceLines.elementAt( nIndex );
            }

        }
        catch ( Exception Exc )
        {
            // Any read or parse error ends here, including an empty file, whose missing first
            // element makes elementAt(0) throw; the fields keep whatever was set before the
            // failure.
            System.out.println( Exc );
            System.out.println(
                "TextResourceFile.LoadResourceFile(): loading resources failed." );
        }
        finally
        {
            try
            {
                // Also reached when the file never opened; any exception from closing is swallowed
                // so it cannot replace the load result.
                ResFile.close();
            }
            catch ( Exception Exc )
            {}
        }
    }


    /**
     * Load text based phrases using an URL to the resource file, which is
     * JAR-based.
     *
     * @param FileURL URL
     */
    private void LoadResourceFileUrl( URL FileURL )
    {
        try
        {
            // Handles resources inside a jar that lies in a local directory.
            if ( FileURL.getProtocol().equalsIgnoreCase( "jar" ) == true )
            { // check for a jar file which is located in a directory

                URL TempURL = new URL( FileURL.getFile() );
                if ( TempURL.getProtocol().equalsIgnoreCase( "file" ) == true )
                {
                    // convert the internal URL to an normal URL
                    String szURL = FileURL.toString();
                    // Without any "//", indexOf returns -1, substring throws and the URL is used
                    // unchanged.
                    try
                    {
                        String szNew =
                            szURL.substring( 0, szURL.indexOf( "//" ) ) + "/" +
                            szURL.substring( szURL.indexOf( "//" ) + 2 );
                        FileURL = new URL( szNew );
                    }
                    catch ( StringIndexOutOfBoundsException Exc )
                    {
                    }
                }
            }

            // InputStreamReader without a charset decodes with the platform default, unlike the
            // byte-per-char reading of the file loader.
            BufferedReader InFile = new BufferedReader(
                new InputStreamReader( FileURL.openStream() ) );
            boolean bEndOfFile = false;
            String szLine;
            StringTokenizer LineExt;
            Object[] aTextRec;
            Vector ResourceLines = new Vector( 0, 1 );

            // read all lines of text from resource file
            do
            {
                szLine = InFile.readLine(); // delete CR/LF
                if ( szLine != null )
                { // a valid line
                    // Parsing matches LoadResourceFile line for line; both loaders must stay in
                    // step so file and URL resources read alike.
                    LineExt = new StringTokenizer( szLine, "[]" );
                    if ( LineExt.countTokens() == 2 ) // key, text
                    {
                        aTextRec = new Object[2];
                        aTextRec[0] = LineExt.nextElement(); // key
                        aTextRec[1] = this.ReplaceUnicodeChars(
                            ( String ) LineExt.nextElement() ); // replace UNICODE
                                                // syntax
                        ResourceLines.add( aTextRec );
                    }
                }
                else
                {
                    bEndOfFile = true;
                }
            }
            while ( !bEndOfFile );

            // get language code from first element
            // This element needs a specific format:
            // [LanguageCode][szLanguageCode]
            Object[] aLangRec = ( Object[] ) ResourceLines.elementAt( 0 );
            if ( aLangRec[0].equals( "LanguageCode" ) )
            {
                this.szLanguageCode = new String( ( String ) aLangRec[1] );
                ResourceLines.removeElementAt( 0 );
            }

            // copy all text rows in one dynamic array
            this.aResourceList = new Object[ResourceLines.size()][];
            for ( int nIndex = 0; nIndex < this.aResourceList.length; nIndex++ )
            {
                this.aResourceList[nIndex] = ( Object[] )
                    ResourceLines.elementAt( nIndex );
            }
        }
        catch ( Exception Exc )
        {
            // Errors, including an empty stream, are only printed; the constructor checks then
            // report a missing code or empty list.
            System.out.println( Exc );
            System.out.println(
                "TextResourceFile.LoadResourceFileUrl(): loading resources failed." );
        }
    }


    /**
     * replaces UNICODE syntax \\uxxxx with the character represented by the UNICODe value;
     *
     * Example: to translate a string with an "ä":
     *
     * [LanguageCode][German]
     * [string][abc\u00E4123]
     *
     * \u00E4 represents the UNICODE character decimal 228 (0000 0000, 1110 0100)
     * which is a lower case 'a' with two points above.
     *
     * @param szInput - A UNICODE string value which might contain
     * UNICODE character sequences "\\uxxxx"
     * @return - A string with all UNICODE sequences "\\uxxxx" translated in
     * corresponding UNICODE characters
     */
    private String ReplaceUnicodeChars(
        String szInput )
    {
        char[] acOutput;
        char cTemp;
        String szUniValue;
        int nUnicodeCount = -1; // number of UNICODE character sequences found
        // in szInput
        int nIndex = -2; // index to search for UNICODE character sequences
                         // set to -2 because it will be increased before
                         // processing
        int nOutPointer = 0; // pointer to write UNICODE characters in output array
        int nInPointer; // pointer to read UNICODE syntax from szInput
        int nUniValue; // Value of the Unicode Character

        do // count number of UNICODE sequences in string
        {
            nIndex += 2; // increase index by the 2 characters that are "\\"
            nIndex = szInput.indexOf( "\\u", nIndex ); // search next appearance
                                       // of "\\u"
            nUnicodeCount++; // count this match
        }
        while ( nIndex != -1 ); // repeat searching if corresponding
                                // UNICODE syntax was found

        // make character array to write characters in
        acOutput = new char[szInput.length() - 5 * nUnicodeCount];

        try
        {
            nOutPointer = 0; // start writing at beginning of output array
            nInPointer = 0; // start reading from beginning of input string
            while ( nInPointer < szInput.length() ) // check all input characters
            { // end when input array is out of range
                cTemp = szInput.charAt( nInPointer++ ); // copy next char
                if ( cTemp == '\\' )
                { // character sequence found?
                    // A backslash always consumes the next char; for anything but 'u' only that
                    // char is kept, so a backslash before n yields n and two backslashes yield
                    // one.
                    cTemp = szInput.charAt( nInPointer++ ); // copy following
                                            // character
                    if ( cTemp == 'u' )
                    { // transform character sequences marked by "\\u"
                        // get Unicode value
                        // skip 4 characters
                        szUniValue = szInput.substring( nInPointer,
                            nInPointer + 4 );
                        nInPointer += 4;
                        // Exactly four chars are parsed as hex; a non-hex char throws
                        // NumberFormatException, which is not caught here and so aborts the
                        // caller's load.
                        nUniValue = Integer.parseInt( szUniValue, 16 );
                        acOutput[nOutPointer++] = ( char ) nUniValue;
                    }
                    else
                    {
                        acOutput[nOutPointer++] = cTemp; // copy this character
                        // without changes
                    }
                }
                else
                {
                    acOutput[nOutPointer++] = cTemp; // copy previously copied
                    // character
                }
            } // end while for reading character sequence "\\uxxxx"
        } // try at beginning of character loop
        catch ( IndexOutOfBoundsException	Exc )
        {
        	// Reached by a trailing backslash or an escape with fewer than four chars; the chars
        	// written so far are still returned.
        	Exc.printStackTrace();
        }
        // only the characters actually written belong to the result
        return new String( acOutput, 0, nOutPointer ); // return new string
    }
}
