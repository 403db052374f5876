package pritenix.smartnode.config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Parameter Management for program.
 */
public class InputStorageList {
    /** Size of one ISL entry in bytes */
    public static final int ENTRY_SIZE = 32;
    /** Maximum allowed length per entry */
    public static final int MAX_ENTRY_LENGTH = ENTRY_SIZE-2;
    /** Maximum number of entries in ISL file */
    public static final int MAX_ENTRY_COUNT = 1024;
    /** Name of file for ISL entries */
    public static String szISLFile = "/isa.list";
    /** Buffer for all entries being added before writing them in one burst */
    private static ByteArrayOutputStream EntryBuffer;

    /**
     * Initialize system parameter management.
     */
    public static void Init() {
        // throw away old file if present
        (new File(szISLFile)).delete();
        // allow initial building of total strem
        EntryBuffer = new ByteArrayOutputStream(ENTRY_SIZE * MAX_ENTRY_COUNT);
    }

    /**
     * Write all entry data to file.
     *
     * @return <code>true</code> if all entries are written to flash
     */
    public static boolean Flush() {
        // open stream
        FileOutputStream FOut = null;
        // Any failure while opening or writing returns false, and the buffer is dropped either
        // way.
        try {
            FOut = new FileOutputStream(szISLFile);
            // write all at once
            EntryBuffer.writeTo(FOut);
            // return success
            return true;
        } catch (Exception ex) {
            return false;
        } finally {
            // clean up
            try { FOut.close(); }
            catch (Exception ignore2) {}
            // The buffer is released even on failure, so another Add or Flush needs Init first.
            EntryBuffer = null;
        }
    }

    /**
     * Append an entry to the buffer (description and value
     * together take at most MAX_ENTRY_LENGTH chars, a longer
     * description is cut).
     *
     * @param szDesc description
     * @param szVal  value
     * @return index of added entry >= 0; failure < 0
     */
    public static int Add(String szDesc, String szVal) {
        // Stays -1 if writing to the buffer fails.
        int index = -1;
        // allocate buffer
        int BytesLeft = MAX_ENTRY_LENGTH - (szDesc.length() + szVal.length());
        // Cut the description so description plus value take exactly MAX_ENTRY_LENGTH chars. For
        // example, a 25-char description with a 10-char value gives BytesLeft -5, a 19-char
        // description plus "~" (20 chars), and 20 + 10 + 2 terminators = 32 bytes.
        if (BytesLeft < 0) {
            // a value that leaves no room for a cut description fails
            if (szVal.length() >= MAX_ENTRY_LENGTH) {
                return index;
            }
            // cut description at last possible char if too long
            szDesc = szDesc.substring(0, szDesc.length() + BytesLeft - 1) + "~";
            BytesLeft = 0;
        }
        try {
            // append strings to array, one byte per char as ISO-8859-1, so the counts above are bytes
            EntryBuffer.write(szDesc.getBytes("ISO-8859-1"));
            // null termination and fill entry to ENTRY_SIZE bytes
            EntryBuffer.write('\0');
            EntryBuffer.write(szVal.getBytes("ISO-8859-1"));
            EntryBuffer.write('\0');
            // Pad so every entry starts at a multiple of ENTRY_SIZE, which ListEntries relies on
            // when it seeks.
            while (BytesLeft-- > 0) {
                EntryBuffer.write('\0');
            }
            // entry has been appended
            index = EntryBuffer.size() / ENTRY_SIZE - 1;
        } catch (Exception ex) {
            System.err.println("append failed: " + ex);
        }
        return index;
    }

    /**
     * List requested entries.
     *
     * @param SubList pairs of (startindex, count)
     * @return list of all entries, { "--" , "--" } if entry is undefined
     */
    public static String[][] ListEntries(int[][] SubList) {
        RandomAccessFile RAF = null;
        // calculate total array size
        String[][] EntryList = new String[CountISL(SubList)][2];
        // Counted in whole entries, not bytes.
        int filesize = InputStorageList.GetSize();
        int listIndex = 0;
        try {
            // open file
            RAF = new RandomAccessFile(szISLFile, "r");
            // walk through all sublists
            for (int pair = 0; pair < SubList.length; pair++) {
                // calculate start and end
                int EntryIndex = SubList[pair][0] - 1;
                int FinalIndex = EntryIndex + SubList[pair][1];
                // for each entry:
                while (EntryIndex < FinalIndex) {
                    // Requests past the end of the file are answered with placeholders instead of
                    // being read.
                    if (EntryIndex >= filesize) {
                        // if ISL too small -> add placeholder strings
                        EntryList[listIndex][0] = "--";
                        EntryList[listIndex][1] = "--";
                    } else {
                        // read entry in buffer
                        RAF.seek(ENTRY_SIZE * EntryIndex);
                        // read until block complete
                        int ByteRead = 0;
                        do {
                            // read may return fewer bytes than asked, so keep reading until the
                            // whole entry is in.
                            ByteRead += RAF.read(ENTRY_BUFFER, ByteRead, ENTRY_SIZE - ByteRead);
                        } while (ByteRead < ENTRY_SIZE);
                        // find null termination
                        int pos = 0;
                        // Afterwards pos points one past the terminator, so the string length is
                        // pos - 1.
                        while (ENTRY_BUFFER[pos++] != '\0') {}
                        // convert first string
                        EntryList[listIndex][0] = new String(ENTRY_BUFFER, 0, pos - 1, "ISO-8859-1");
                        // find null terminator
                        int StartPos = pos;
                        while (ENTRY_BUFFER[pos++] != '\0') {}
                        // convert second string
                        EntryList[listIndex][1] = new String(ENTRY_BUFFER, StartPos, pos - StartPos - 1, "ISO-8859-1");
                    }
                    // next entry
                    EntryIndex++;
                    listIndex++;
                }
            }
        } catch (Exception ex) {
            // Any read error replaces the whole result with placeholders, including entries
            // already read.
            for (int i = 0; i < EntryList.length; i++) {
                EntryList[i][0] = "--";
                EntryList[i][1] = "--";
            }
        } finally {
            try { RAF.close(); }
            catch (Exception ignore2) {}
        }
        return EntryList;
    }


    /**
     * Returns current size of file in ISL entries.
     *
     * @return number of ISL entries in file
     */
    public static int GetSize() {
        // Integer division leaves out a trailing partial entry.
        return (int)(new File(szISLFile)).length() / ENTRY_SIZE;
    }

    /**
     * Convert parameter string to sublists.
     * <p/>
     * Parsing string 'a,c-f' gives '[[a,1],[c,4]]'.
     *
     * @param listdef input parameter string representing nodes
     * @return array of { SubListStart, SubListCount } sublists
     */
    public static int[][] ParseISLNumbers(String listdef) {
        // create tokenizier for ',' and '-'
        StringTokenizer Paramter = new StringTokenizer(listdef, ",-", true);
        // array for all sublist pairs
        Vector SubLists = new Vector();
        // for all tokens: convert to number
        while (Paramter.hasMoreTokens()) {
            // Delimiters come back as tokens, and spaces around numbers are allowed.
            String curParam = Paramter.nextToken().trim();
            if (curParam.equals(",")) {
                // skip
            } else if (curParam.equals("-")) {
                // find sublist count based on last sublist start and end entry
                if (Paramter.hasMoreTokens()) {
                    // get sublist vector
                    int[] SubList = (int[]) SubLists.lastElement();
                    // calculate entry so that begin+count = end
                    SubList[1] = Integer.parseInt(Paramter.nextToken().trim()) - SubList[0] + 1;
                }
            } else {
                // parse entry as integer an add as single entry
                SubLists.addElement(new int[]{ Integer.parseInt(curParam), 1 });
            }
        }
        // copy vector to array
        int[][] SubArray = new int[SubLists.size()][];
        SubLists.copyInto(SubArray);
        return SubArray;
    }

    /**
     * Return total number of ISLs requested in sublist.
     *
     * @param SubLists sublists
     * @return total count of ISL entries
     * @throws IllegalArgumentException if a sublist lies outside 1..MAX_ENTRY_COUNT
     */
    private static int CountISL(int[][] SubLists) {
        int count = 0;
        for (int i = 0; i < SubLists.length; i++) {
            int start = SubLists[i][0];
            int cnt = SubLists[i][1];
            // The range must lie within 1..MAX_ENTRY_COUNT, so start 1000 allows a count of at
            // most 25.
            if (start < 1 || start > MAX_ENTRY_COUNT || cnt < 0 || cnt > MAX_ENTRY_COUNT - start + 1) {
                throw new IllegalArgumentException("ISL range out of bounds");
            }
            count += cnt;
        }
        return count;
    }

    /**
     * Data buffer for reading ISL entries.
     */
    private static final byte[] ENTRY_BUFFER = new byte[ENTRY_SIZE];
}
