/*
 * Reads a line-based configuration file into an ordered list of option and comment entries, lets
 * callers edit them, and writes them back. load() reads the whole file as bytes and splits it into
 * lines. Lines starting with the option prefix become options, and runs of lines starting with the
 * comment prefix become comment blocks; a block directly followed by an option is attached to that
 * option. Comments are addressed by numeric string keys from a counter that restarts on each load,
 * while options are addressed by name, ignoring case. saveAs() writes each entry's config text
 * followed by a blank line.
 */
package pritenix.tools.configfile;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

public class ConfigFile extends BaseEntry {

	/**
	 * Uses "#" for comments and "." for options. The single-space placeholders only get past the
	 * other constructor's non-empty checks before they are replaced.
	 */
	public ConfigFile(File ConfigurationFile)
		throws NullPointerException {

		this(ConfigurationFile, " ", " ");
        szCommentID = szCommentDefaultID;
        szOptionID  = szOptionDefaultID;

	}

	/**
	 * Both prefixes must be non-empty, because parsing cuts them off by length and
	 * extracFirstString rejects a length below one. The entry list starts empty until load() is
	 * called.
	 */
	public ConfigFile(File ConfigurationFile, String szCommentID, String szOptionID)
            throws NullPointerException, IllegalArgumentException {

        super("ConfigFile", 20);

        if (ConfigurationFile == null) {
            throw new NullPointerException();
        } 
        else {
            this.ConfigurationFile = ConfigurationFile;
        }

        if (szCommentID == null) {
            throw new NullPointerException();
        } 
		else if (szCommentID.equals("")) {
			throw new IllegalArgumentException();
		}
		else{
        	this.szCommentID = szCommentID;
		}

        if (szOptionID == null) {
            throw new NullPointerException();
        } 
		else if (szOptionID.equals("")) {
			throw new IllegalArgumentException();
		}
		else {
        	this.szOptionID = szOptionID;
		}

		nCommentIDs  = 0;

	} 

	public void load()
	        throws IOException, ConfigFileFormatException {

		int		nLines;
		int		nBinaryLength;		

		// The file is read before the old entries are cleared, so an IOException here leaves the
		// current contents untouched.
		nBinaryLength = loadBinary();
		removeAllElements();
		// Restarting the counter makes the first parsed comment block get key "0" again.
		nCommentIDs = 0;
		nLines = createLines(nBinaryLength);
	
		// On a format error the partly built list is cleared before rethrowing, so the caller sees
		// either a full parse or no entries.
		try {
			createObjects(nLines);
		}		
		catch (ConfigFileFormatException ErrorException) {
			
			try {
				removeAllElements();
			} 
			catch (Exception DummyException) {
			}

			throw ErrorException;

		}
	} 

	/**
	 * Writes to the file given at construction or by setFile, which is the same file load reads.
	 */
	public void save()
		throws IOException, NoSuchElementException {
		saveAs(ConfigurationFile);
	} 

	public void saveAs(File SaveFile)
        throws NullPointerException, IOException, NoSuchElementException {

	    if (SaveFile == null) {
	        throw new NullPointerException();
	    }

	    // An empty list is refused before the FileWriter is created, so an existing file on disk
	    // is not truncated.
	    if (Elements.isEmpty()) {
	        throw new NoSuchElementException();
	    }

	    FileWriter writer = null;

        try {

	        writer = new FileWriter(SaveFile);
	        
	        Enumeration EnumEntries = Elements.elements();

	        while (EnumEntries.hasMoreElements()) {

	            ConfigFileSaveable CurEntry = 
				        (ConfigFileSaveable) EnumEntries.nextElement();
	            String szCurBlock = CurEntry.toConfigString();

	            // Entries whose config text is null, such as comment blocks without lines, are
	            // left out. The extra CRLF leaves a blank line after each block. On reload that
	            // blank line becomes the token "\r", which closes a standalone comment block so it
	            // does not attach to the following option.
	            if (szCurBlock != null) {
					writer.write(szCurBlock);
					writer.write("\r\n");
				}

	        } 

			writer.close();

		} 
		catch (IOException FatalException) {		
		
			if (writer != null) {
				writer.close();
			}
		
			System.out.println("ConfigFile: saveAs() " +  FatalException);
			throw FatalException;
		
		}
		catch (Exception AllExceptions ) {		
            
			// Any other failure, such as an entry that is not ConfigFileSaveable, is logged and
			// reported as a plain IOException after the writer is closed.
			if (writer != null) {
				writer.close();
			} 

			System.out.println("ConfigFile: saveAs() " +  AllExceptions);
			throw new IOException();
            
		}

	} 

	/**
	 * Exceptions from File.delete are logged and rethrown as IOException; the entries in memory
	 * stay as they are.
	 */
	public void delete()
		throws IOException {

		try {

			ConfigurationFile.delete();
			
		} 
		catch (Exception AllExceptions ) {
			
			System.out.println("ConfigFile: delete() " +  AllExceptions);
			throw new IOException();
		
		}

	} 

	/**
	 * Lists entry IDs in order, e.g. an option "port" followed by comment block "0" gives "port
	 * 0". Returns null when there are no entries.
	 */
	public String toString() {

		if (Elements.isEmpty()) {
			return null;
		} 
		// else

		StringBuffer	Summary = new StringBuffer();
		Enumeration		EnumEntries = Elements.elements();
		ConfigFileEntry CurEntry;

		while (EnumEntries.hasMoreElements()) {

			CurEntry = (ConfigFileEntry) EnumEntries.nextElement();
			Summary.append(CurEntry.getID());
			
			if (EnumEntries.hasMoreElements()) {
				Summary.append(" ");
			}

		}

		return Summary.toString();

	} 

	public File getFile() {

		return ConfigurationFile;

	} 

	/**
	 * Only changes the target for later load and save calls; the entries in memory are kept.
	 */
	public void setFile(File NewConfigurationFile)
		throws NullPointerException {

		if (NewConfigurationFile == null) {
			throw new NullPointerException();
		} 
		// else

		ConfigurationFile = NewConfigurationFile;

	} 

	public int getNrOfEntries() {       
        
		return getNrOfElements();

	}

	/**
	 * Each result pairs an entry's ID with whether it is an option, so callers can tell option
	 * names from comment keys. Returns null when the list is empty.
	 */
	public Vector getEntries() {

		if (Elements.isEmpty()) {
			return null;
		} // else

		Vector			Summary = new Vector();
		Enumeration		EnumEntries = Elements.elements();
		ConfigFileEntry CurEntry;

		while (EnumEntries.hasMoreElements()) {

			CurEntry = (ConfigFileEntry) EnumEntries.nextElement();
			Summary.addElement(new Entry(CurEntry.getID(), 
											CurEntry.isOption()));

		} 

		return Summary;

	}

	/**
	 * The new block has no lines yet, so it is omitted when saving until lines are added. Keys
	 * come from a counter that only grows until the next load: after "0" to "2" the next key is
	 * "3", even if "1" was removed.
	 */
	public String addComment() {

		String szComment = (new Integer(nCommentIDs)).toString();
        
		addElement(new Comment(szComment, szCommentID));
        ++nCommentIDs;
        
		return szComment;

	}

	public String addCommentAt(int nNr)
		throws ArrayIndexOutOfBoundsException {

        String szComment = (new Integer(nCommentIDs)).toString();

        // An out-of-range index throws before the counter advances, so no key is used up.
        addElementAt(new Comment(szComment, szCommentID), nNr);
        ++nCommentIDs; 
		
		return szComment;

	}

	// losche den ersten Elements mathching mit szComment!
	public void removeComment(String szComment)
        throws NullPointerException, NoSuchElementException {

        // Keys match case-sensitively. A missing key throws NoSuchElementException, and then
        // nothing is removed.
        int nIndex = indexOfComment(szComment);       
		removeElement(nIndex);

	}

	//gibt den index von elementen zurueck!!!
	public int existsComment(String szComment)
        throws NullPointerException, NoSuchElementException {
		
		// The index counts every entry, options included, so it lines up with positions in the
		// entry list.
		return indexOfComment(szComment);

	} 

	public Vector getComments() {        

		// Returns null for an empty list, but an empty vector when entries exist and none of them
		// is a comment.
		if (Elements.isEmpty()) {
			return null;
		} 

		// else
		
		Vector			Summary = new Vector();
		Enumeration		EnumEntries = Elements.elements();
		ConfigFileEntry CurEntry;        

        // for each CurEntry in Elements        
		while (EnumEntries.hasMoreElements()) {        
            
			CurEntry = (ConfigFileEntry) EnumEntries.nextElement();        

			if (CurEntry.isComment()) {                
				Summary.addElement(CurEntry.getID());        
                
			} 

		}

		return Summary;

	}

	public int getNrOfCommentLines(String szComment)
        throws NullPointerException, NoSuchElementException {

		// A missing key throws NoSuchElementException rather than returning zero.
		Comment CurComment = getComment(szComment);

		return CurComment.getNrOfElements();

	}

	public void addCommentLine(String szComment, String szValue)
        throws NullPointerException, NoSuchElementException {

        Comment CurComment;

        CurComment = getComment(szComment);

        // Lines are stored without the prefix, and Comment.toConfigString adds it back when
        // saving. A null line throws NullPointerException.
        CurComment.addElement(szValue);

	}

	public void addCommentLineAt(String szComment,
								 String szValue,
								 int nNr)
        throws NullPointerException,
                NoSuchElementException,
                ArrayIndexOutOfBoundsException {

        Comment CurComment = getComment(szComment);

        CurComment.addElementAt(szValue, nNr);

	}

	public void setCommentLineAt(String szComment,
								 String szValue,
								 int nNr)
        throws NullPointerException,
                NoSuchElementException,
                ArrayIndexOutOfBoundsException {

        Comment CurComment;

        CurComment = getComment(szComment);
        CurComment.setElementAt(szValue, nNr);

	}

	public String getCommentLine(String szComment)
        throws NullPointerException, NoSuchElementException {

        Comment CurComment;        

        CurComment = getComment(szComment);
        
		// Returns the block's first line, or null if the block has no lines.
		return (String) CurComment.getElement();

	} 

	public String getCommentLineAt(String szComment, int nNr)
        throws NullPointerException, NoSuchElementException {

        Comment CurComment;        

        CurComment = getComment(szComment);
        
		// An out-of-range index gives null here, whereas the add, set and remove variants let the
		// index exception through.
		return (String) CurComment.getElement(nNr);

	} 

	public void removeCommentLineAt(String szComment, int nNr)
        throws NullPointerException,
                NoSuchElementException,
                ArrayIndexOutOfBoundsException {

        Comment CurComment;        

        CurComment = getComment(szComment);        

		CurComment.removeElement(nNr);

	}

	public void removeAllCommentLines(String szComment)
        throws NullPointerException, NoSuchElementException {

        Comment CurComment;        
        
		CurComment = getComment(szComment);        
        
		CurComment.removeAllElements();
        
	}

	/**
	 * There is no duplicate check. Lookups return the first match ignoring case, so a later "Port"
	 * added after "port" cannot be reached by name.
	 */
	public String addOption(String szOption)
        throws NullPointerException {

        if (szOption == null) {
            throw new NullPointerException();
        } 

		// else

        addElement(new Option(szOption, szOptionID, szCommentID));

        return szOption;

	} 

	public String addOptionAt(String szOption, int nNr)
        throws NullPointerException, ArrayIndexOutOfBoundsException {

        if (szOption == null) {
            throw new NullPointerException();
        } 

		// else

        addElementAt(new Option(szOption, szOptionID, szCommentID), nNr);

        return szOption;

	} 

	/**
	 * Finds the option by name, ignoring case, and passes szValue to its setName; the returned
	 * string is the argument itself.
	 */
	public String setOption(String szOption, String szValue)
        throws NullPointerException, NoSuchElementException {

        Option CurOption = getOption(szOption);

        CurOption.setName(szValue);

        return szValue;

	} 

	public void removeOption(String szOption)
        throws NullPointerException, NoSuchElementException {

        // Removes only the first option whose name matches, ignoring case.
        int nIndex = indexOfOption(szOption);

        removeElement(nIndex);

	}

	public int existsOption(String szOption)
        throws NullPointerException, NoSuchElementException {

        return indexOfOption(szOption);

	}

	public boolean IsOptionExisting(String szOption) throws NullPointerException {

		// Only a missing option yields false. indexOfOption checks for an empty list before
		// checking for null, so a null name gives false on an empty list but throws
		// NullPointerException otherwise.
		boolean        bExists = true;  

		try {
			indexOfOption(szOption);
		} catch(NoSuchElementException Exc) {
			bExists = false;
		}
		return bExists;
	}

	/**
	 * Returns option names in list order. Returns null with no entries, and an empty vector when
	 * there are entries but no options.
	 */
	public Vector getOptions() {

		if (Elements.isEmpty()) {
			return null;
		} // else

		Vector			Summary = new Vector();
		Enumeration     EnumEntries = Elements.elements();
		ConfigFileEntry CurEntry;

		while (EnumEntries.hasMoreElements()) {

			CurEntry = (ConfigFileEntry) EnumEntries.nextElement();

			if (CurEntry.isOption()) {
				Summary.addElement(CurEntry.getID());
			} 

		}

		return Summary;

	} 

	public int getNrOfParameters(String szOption)
        throws NullPointerException, NoSuchElementException {

        Option CurOption = getOption(szOption);

        return CurOption.getNrOfElements();

	}

	public void addParameter(String szOption, String szValue)
        throws NullPointerException, NoSuchElementException {

        Option CurOption;

        CurOption = getOption(szOption);
        CurOption.addElement(szValue);

	}

	public void addParameterAt(String szOption,
								String szValue,
								int nNr)
        throws NullPointerException, 
                NoSuchElementException, 
                ArrayIndexOutOfBoundsException {

        Option CurOption;

        CurOption = getOption(szOption);
        CurOption.addElementAt(szValue, nNr);

	}

	public void setParameterAt(String szOption,
								String szValue,
								int nNr)
        throws NullPointerException, 
                NoSuchElementException, 
                ArrayIndexOutOfBoundsException {

        Option CurOption;

        CurOption = getOption(szOption);
        CurOption.setElementAt(szValue, nNr);

	}

	public String getParameter(String szOption)
        throws NullPointerException, NoSuchElementException {

        Option CurOption = getOption(szOption);

        // Returns the first parameter, or null when there is none; e.g. a loaded line ".port 80
        // 81" yields "80".
        return (String) CurOption.getElement();

	}

	public String getParameterAt(String szOption, int nNr)
        throws NullPointerException, NoSuchElementException {

        Option CurOption = getOption(szOption);

        // An out-of-range index gives null instead of an exception.
        return (String) CurOption.getElement(nNr);

	}

	public String toParameterString(String szOption)
        throws NullPointerException, NoSuchElementException {

        Option CurOption = getOption(szOption);

        return CurOption.toString();

	}

	public void removeParameterAt(String szOption, int nNr)
        throws NullPointerException,
                NoSuchElementException,
                ArrayIndexOutOfBoundsException {

        Option CurOption;

        CurOption = getOption(szOption);

		CurOption.removeElement(nNr);

	}

	public void removeAllParameters(String szOption)
        throws NullPointerException, NoSuchElementException {

        Option CurOption;

        CurOption = getOption(szOption);
        CurOption.removeAllElements();

	}

	public int getNrOfOptionCommentLines(String szOption)
        throws NullPointerException, NoSuchElementException {

        Option CurOption = getOption(szOption);

        // These lines live in the option's OptionComments block. load() fills that block by
        // passing the comment lines directly above the option to setOptionComments.
        return CurOption.OptionComments.getNrOfElements();

	}

	public void addOptionCommentLine(String szOption, String szValue)
        throws NullPointerException, NoSuchElementException {

        Option CurOption;

        CurOption = getOption(szOption);
        CurOption.OptionComments.addElement(szValue);

	}

	public void addOptionCommentLineAt(String szOption,
										String szValue, 
										int nNr)
        throws NullPointerException, 
                NoSuchElementException, 
                ArrayIndexOutOfBoundsException {

        Option CurOption;

        CurOption = getOption(szOption);
        CurOption.OptionComments.addElementAt(szValue, nNr);

	}

	public void setOptionCommentLineAt(String szOption,
										String szValue, 
										int nNr)
        throws NullPointerException, 
                NoSuchElementException, 
                ArrayIndexOutOfBoundsException {

        Option CurOption;

        CurOption = getOption(szOption);
        CurOption.OptionComments.setElementAt(szValue, nNr);

	}

	public String getOptionCommentLine(String szOption)
        throws NullPointerException, NoSuchElementException {

        Option CurOption = getOption(szOption);

        return (String) CurOption.OptionComments.getElement();

	}

	public String getOptionCommentLineAt(String szOption, int nNr)
        throws NullPointerException, NoSuchElementException {

        Option CurOption = getOption(szOption);

        return (String) CurOption.OptionComments.getElement(nNr);

	}

	public void removeOptionCommentLineAt(String szOption, int nNr)
        throws NullPointerException,
                NoSuchElementException,
                ArrayIndexOutOfBoundsException {

        Option CurOption = getOption(szOption);

        CurOption.OptionComments.removeElement(nNr);

	}

	public void removeAllOptionCommentLines(String szOption)
        throws NullPointerException, NoSuchElementException {

        Option CurOption = getOption(szOption);

        CurOption.OptionComments.removeAllElements();

	} 

	/**
	 * Both getters return the built-in prefixes, not the ones this instance was constructed with.
	 */
	public String getDefaultCommentID() {
        return szCommentDefaultID;
    }

	public String getDefaultOptionID() {
        return szOptionDefaultID;
    }

    /**
     * Reads the whole file into abyBinary and returns its length; an empty file leaves abyBinary
     * null and returns 0. A failure to open or close the file clears abyBinary and surfaces as an
     * IOException.
     */
    private int loadBinary()
        throws IOException  {

        try {

            abyBinary = null;

            RandomAccessFile    BinaryFile = 
                            new RandomAccessFile(ConfigurationFile, "r");
            
			try {
				int nFileLength = (int) BinaryFile.length();

                if (nFileLength > 0) {
                    abyBinary = new byte[nFileLength];
                    BinaryFile.readFully(abyBinary);
                }

            } 
            catch (Exception ErrorException) {
            }
			finally {
                BinaryFile.close();
            }

        } 
        catch (Exception AllExceptions) {
            abyBinary = null;    
            throw new IOException();
        }

        if (abyBinary == null) {
            return 0;
        }

        return abyBinary.length;

    }

    /**
     * Decodes the bytes with the platform default charset and splits them on "\n". Each line is
     * cut at its first "\r" unless that is its first character. StringTokenizer drops empty
     * tokens, so with bare LF endings blank lines vanish. With CRLF endings a blank line survives
     * as "\r", which later ends a comment block.
     */
    private int createLines(int nLength) {

        Lines = null;
        // Lines is rebuilt on each call, so nothing from an earlier load is carried over.
        Lines = new Vector(10);

        if ((nLength < 1) || (abyBinary == null)) {
            return 0;
        }

        // else

        int             nCount = 0;            
        int             nDelimiterIndex;            
        String          szBinary = new String(abyBinary);
        StringTokenizer ConfigLines = new StringTokenizer(szBinary, "\n");
        String          szCurToken;

        while (ConfigLines.hasMoreTokens()) {

            szCurToken = ConfigLines.nextToken();
            nDelimiterIndex = szCurToken.indexOf("\r");

            if (nDelimiterIndex > 0) {
                
				try {
                    szCurToken = szCurToken.substring(0, nDelimiterIndex);

                    if (szCurToken == null) {
                        szCurToken = new String("");
                    }

                } 
				catch (StringIndexOutOfBoundsException DummyException) {
                }

            }
            
            Lines.addElement(szCurToken);
            ++nCount;

        } 

        return nCount;

    } 

    /**
     * Walks the lines with one pending comment block. Comment lines collect into it, an option
     * line takes it as the option's comments, and any other line turns it into a standalone
     * comment. Lines that are neither comments nor options are otherwise dropped.
     */
    private void createObjects(int nLines)
        throws ConfigFileFormatException {

        if (nLines < 1) {
            return;
        }       // else

        Enumeration EnumLines = Lines.elements();

        String  szCurLine;
        String  szFirst;

        boolean bCommentActive = false;

        // This is only a placeholder; the first comment line replaces it with a fresh block.
        Comment ActiveComment = new Comment("Dummy Comment", szCommentID);

        Option  CurOption;

		    while (EnumLines.hasMoreElements()) {

            szCurLine = (String) EnumLines.nextElement();

            // The option prefix is tested first, so a line starting with both prefixes counts as
            // an option. "\b" marks every other line.
            if ((szCurLine == null) || (szCurLine.equals(""))) {
                szFirst = "\b";
            } 
			else if (szCurLine.startsWith(szOptionID)){
                szFirst = szOptionID;                                
            } 
			else if (szCurLine.startsWith(szCommentID)){
                szFirst = szCommentID;
            } 
			else {
                szFirst = "\b";
            }

            if (szFirst.equals(szCommentID)) {

                if (bCommentActive) {
                    // Stores the text after the prefix, e.g. "# port" with prefix "#" stores "
                    // port", including the leading space.
                    ActiveComment.addElement(extracFirstString(szCurLine, 
														szCommentID.length()));
                    continue;
                }

				              // else

                bCommentActive = true;

                ActiveComment = new Comment("ActiveComment", szCommentID);
				ActiveComment.addElement(extracFirstString(szCurLine, 
											szCommentID.length()));    

			} 
			else if (szFirst.equals(szOptionID)){

				if(bCommentActive) {

					// createOption throws ConfigFileFormatException for a line with no name after
					// the prefix, which aborts the whole load.
					CurOption = createOption(extracFirstString(szCurLine, 
												szOptionID.length()));                

					//weise Option seine Comments zu
					CurOption.setOptionComments(ActiveComment);
					addOption(CurOption);
					bCommentActive = false;
					ActiveComment = new Comment("Dummy Comment", szCommentID);

				}             
				else {
					addOption(createOption(extracFirstString(szCurLine, 
											szOptionID.length())));                
				}

			} 
			else {
            
				if(bCommentActive) {
					// The block's "ActiveComment" ID is replaced by the next numeric key inside
					// addComment.
					addComment(ActiveComment);

					// initialisiere Stati und Kommentar
					bCommentActive = false;
					ActiveComment = new Comment("Dummy Comment", szCommentID);
                                              
				} // else bCommentActive
            
			}
        
		} // for each Strings

        // A block still open after the last line becomes a standalone comment.
        if (bCommentActive) {
            addComment(ActiveComment);
        }

    } 

	private Comment getComment(String szComment)
        throws NullPointerException, NoSuchElementException {

		int nIndex = indexOfComment(szComment);

		return (Comment) Elements.elementAt(nIndex);

	}

    /**
     * Only comment entries are matched, case-sensitively, but the returned position counts every
     * entry; e.g. entries option, comment "0", option give 1 for "0". Null is checked before
     * emptiness, so a null key always throws NullPointerException.
     */
    private int indexOfComment(String szComment)
        throws NullPointerException, NoSuchElementException {                       
                
        if (szComment == null) {
            throw new NullPointerException();
        } 

		// else

        if (Elements.isEmpty()) {
            throw new NoSuchElementException();          
        }

		// else
        
		int				nCount = 0;        
        Enumeration     EnumEntries = Elements.elements();
        ConfigFileEntry CurEntry;        
                
        // for each CurEntry in Elements.                
		while (EnumEntries.hasMoreElements()) {
        
			CurEntry = (ConfigFileEntry) EnumEntries.nextElement();        

            if (CurEntry.isComment()) {
				
				if (CurEntry.getID().equals(szComment)) {
					return nCount;
				}
            
			} 

			++nCount;        
 
		}

        throw new NoSuchElementException();

    }

	private Option getOption(String szOption)
        throws NoSuchElementException, NullPointerException {

		int nIndex = indexOfOption(szOption);        
        
		return (Option) Elements.elementAt(nIndex);

	}

    /**
     * Works like indexOfComment but ignores case and tests for emptiness before null.
     */
    private int indexOfOption(String szOption)
        throws NullPointerException, NoSuchElementException {                    
                
        if (Elements.isEmpty()) {
            throw new NoSuchElementException();          
        }

		// else        

		if (szOption == null) {
			throw new NullPointerException();
		} 

		// else

        int				nCount = 0;        
        Enumeration		EnumEntries = Elements.elements();
        ConfigFileEntry CurEntry;        
                
        // for each CurEntry in Elements.                
		while (EnumEntries.hasMoreElements()) {
        
			CurEntry = (ConfigFileEntry) EnumEntries.nextElement();        

			if (CurEntry.isOption()) {
				
				if (CurEntry.getID().equalsIgnoreCase(szOption)) {
					return nCount;
				}
            
			} 

			++nCount;        
 
		}

        throw new NoSuchElementException();

    }

	/**
	 * Gives the parsed block the next counter key, so parsed blocks and blocks added through
	 * addComment() share one key sequence.
	 */
	private void addComment(Comment NewComment) {

		String szComment =  (new Integer(nCommentIDs)).toString();

		NewComment.setID(szComment);
		addElement(NewComment);                
		++nCommentIDs;

	}

	private void addOption(Option NewOption) {
		addElement(NewOption);
	}

	/**
	 * Returns the text after the first nLength characters. Callers pass lines already known to
	 * start with the prefix, so the result is at most empty; e.g. a bare "#" gives "".
	 */
	private String extracFirstString(String szValue, int nLength)
        throws ConfigFileFormatException {

		if (szValue == null) {
			return null;
		}
        
		else if (nLength < 1) {
            throw new ConfigFileFormatException();
        }
        
		try {
			return szValue.substring(nLength);
		}		
		catch (StringIndexOutOfBoundsException ErrorException) {
			throw new ConfigFileFormatException();
		}

    }

    /**
     * Splits on spaces and tabs: the first token is the name and the rest become parameters in
     * order, e.g. "port 80 81" gives name "port" with "80" and "81". Text with no tokens, such as
     * a bare option prefix, is a format error.
     */
    private Option createOption(String szOptionLine) 
                                        throws ConfigFileFormatException {

        StringTokenizer tokenizer = new StringTokenizer(szOptionLine, " \t");
        String          szName;
        Option          NewOption;

        if (tokenizer.hasMoreElements()) {

            szName = (String) tokenizer.nextElement();
            NewOption = new Option(szName, szOptionID, szCommentID);
        
            while (tokenizer.hasMoreElements()) {
                NewOption.addElement(tokenizer.nextElement());
            }
        
			return NewOption;
        
		}
		else {
            throw new ConfigFileFormatException();
        }
    
	}

 	/**
 	 * Built-in prefixes used by the one-argument constructor and returned by getDefaultCommentID
 	 * and getDefaultOptionID.
 	 */
 	private final String	szCommentDefaultID = "#";
	private final String	szOptionDefaultID = ".";
	/**
	 * These prefixes mark comment and option lines. Both are non-empty and are handed to every new
	 * Comment and Option.
	 */
	private String			szCommentID;
	private String			szOptionID;	

	private File            ConfigurationFile;
	/**
	 * Holds the next comment key; load resets it to 0 and each added block advances it.
	 */
	private int				nCommentIDs;
	/**
	 * Both are written by load and read only during it: abyBinary by createLines, Lines by
	 * createObjects.
	 */
	private byte[]			abyBinary;
	private Vector			Lines;

}
