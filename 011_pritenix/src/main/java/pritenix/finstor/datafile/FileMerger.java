/*
 * Concatenates two data files into a target: all of the first source, a CRLF, then the second
 * source from its first data digit on. The constructor validates and stores the paths, and merge
 * reads both sources into memory, extracts each channel header and writes only if the headers
 * match. The helpers scan for fixed byte markers and return -1 when one is absent, and every
 * failure surfaces as a message on standard output and a false return.
 */
package pritenix.finstor.datafile;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.RandomAccessFile;

public class FileMerger {

    protected String szSourceFile1;

    protected String szSourceFile2;

    protected String szTargetFile;

    public FileMerger(String szSourceFile1, String szSourceFile2, String szTargetFile) 
    throws NullPointerException, FileNotFoundException, IllegalArgumentException {

        // Null paths are rejected before any file access; the target path only needs to be
        // non-null here, since merge creates or replaces it later.
        if ( szSourceFile1 == null ) {
            throw new NullPointerException("FileMerger: SourceFile 1 is null.");
        }
        
        if ( szSourceFile2 == null ) {
            throw new NullPointerException("FileMerger: SourceFile 2 is null.");
        }
          
        if ( szTargetFile == null ) {
            throw new NullPointerException("FileMerger: TargetFile is null.");
        }
          
        File TestFile = new File(szSourceFile1);
        if ( !TestFile.exists() ) {
            throw new FileNotFoundException("FileMerger: SourceFile 1 does not exist.");
        }
        if ( !TestFile.isFile() ) {
            throw new IllegalArgumentException("FileMerger: SourceFile 1 does not represent a file.");
        }

        TestFile = new File(szSourceFile2);
        if ( !TestFile.exists() ) {
            throw new FileNotFoundException("FileMerger: SourceFile 2 does not exist.");
        }
        if ( !TestFile.isFile() ) {
            throw new IllegalArgumentException("FileMerger: SourceFile 2 does not represent a file.");
        }
        
        this.szSourceFile1 = szSourceFile1;
        this.szSourceFile2 = szSourceFile2;
        this.szTargetFile  = szTargetFile;
     }


    /**
     * Writes source file 1 followed by the data part of source file 2 into the
     * target file, provided both files have identical channel headers.
     */
    public boolean merge() {

        boolean bReturn = true;
        RandomAccessFile DataFile1 = null;
        RandomAccessFile DataFile2 = null;
        byte[] abContentFile1 = null;
        byte[] abContentFile2 = null;

        if ( bReturn == true ) {
            try {
                DataFile1 = new RandomAccessFile(this.szSourceFile1, "r");
                DataFile2 = new RandomAccessFile(this.szSourceFile2, "r");
                // Each file is buffered whole and its length is cast to int, so both sizes must
                // stay within array limits.
                abContentFile1 = new byte[(int)DataFile1.length()];
                abContentFile2 = new byte[(int)DataFile2.length()];
                
                DataFile1.readFully(abContentFile1);
                DataFile2.readFully(abContentFile2);
            }
            catch (Exception Exc) {
                System.out.println("FileMerger.merge(): reading source files failed!");
                bReturn = false;
            }
            finally {
                // Each close sits in its own try, so a failure closing the first file does not
                // skip closing the second.
                try {
                    DataFile1.close(); 
                }
                catch (Exception Exc) {}
                try {
                    DataFile2.close();
                }
                catch (Exception Exc) {}
            }
        }
        
        int nDataIndex = 0;  
        if ( bReturn == true ) {
            // The header of each file is the text from the first digit after three bytes of value
            // 21 up to, but not including, the first "&&&".
            int nStart1 = getChannelHeaderIndex(abContentFile1, START_INDEX);
            int nEnd1   = getChannelHeaderIndex(abContentFile1, END_INDEX);
            int nStart2 = getChannelHeaderIndex(abContentFile2, START_INDEX);
            int nEnd2   = getChannelHeaderIndex(abContentFile2, END_INDEX);
            nDataIndex  = getDataStartIndex(abContentFile2);
            
            if ( nStart1 == -1 || nEnd1 == -1 || nStart2 == -1 || nEnd2 == -1 || nDataIndex == -1 ) {
                System.out.println("FileMerger.merge(): channel header not found!");
                bReturn = false;
            }
            else {
                // The headers are compared as strings built with the platform default charset, so
                // any byte difference, including in length, aborts the merge.
                String szTest1 = new String(abContentFile1, nStart1, nEnd1 - nStart1);
                String szTest2 = new String(abContentFile2, nStart2, nEnd2 - nStart2);
                if ( !szTest1.equals(szTest2) ) {
                    System.out.println("FileMerger.merge(): channel headers not indentical!");
                    bReturn = false;
                }
            }
        }
        
        if ( bReturn == true ) {
            File OldTarget = new File(this.szTargetFile);
            // RandomAccessFile in rw mode does not truncate an existing file, so removing the old
            // target first keeps bytes of a longer previous target from trailing the new content.
            if ( OldTarget.exists() ) {
                OldTarget.delete();
            }
            
            RandomAccessFile TargetDataFile = null;
            try {
                TargetDataFile = new RandomAccessFile(this.szTargetFile, "rw");
                TargetDataFile.write(abContentFile1);
                // The CRLF separates the end of the first file from the data lines appended from
                // the second.
                TargetDataFile.writeBytes("\r\n");
                // Writes from nDataIndex to the end; if no digit followed the marker, nDataIndex
                // equals the array length and nothing is appended.
                TargetDataFile.write(abContentFile2, nDataIndex, abContentFile2.length - nDataIndex);
            }
            catch (Exception Exc) {
                System.out.println("FileMerger.merge(): reading source files failed!");
                bReturn = false;
            }
            finally {
                try {
                    TargetDataFile.close();
                }
                catch (Exception Exc) {}
            }
        }
        
        return bReturn;
    }


    /**
     * Returns the offset of the header start or end marker, or -1 for null data, an unknown type
     * or no match; only the first match counts.
     */
    private int getChannelHeaderIndex(byte[] abData, int nType) {

        int nIndex = -1;
        
        if ( abData != null ) {
            
            switch ( nType ) {
                case START_INDEX : // suche nach zahlen nach drei 0x15-Bytes
                    for (int nCount = 0; nCount < abData.length - 2; nCount++ ) {
                        if ( abData[nCount + 0] == 21 && abData[nCount + 1] == 21 && abData[nCount + 2] == 21 ) {
                            // From the first byte 21, skips forward to the first digit, so the
                            // returned start lies on that digit rather than on the marker.
                            while ( (abData[nCount + 0] < '0' || abData[nCount + 0] > '9') ) {
                                nCount++;
                            }
                            nIndex = nCount;
                            break;
                        }
                    }
                    break;
                case END_INDEX :
                    for (int nCount = 0; nCount < abData.length - 2; nCount++ ) {
                        if ( abData[nCount + 0] == '&' && abData[nCount + 1] == '&' && abData[nCount + 2] == '&' ) {
                            nIndex = nCount;
                            break;
                        }
                    }
                    break;
                default:    
            }
        }
        
        return nIndex;
    }


    /**
     * Finds the first "&&&" and skips to the next digit; for "AB&&&\r\n12" the marker is at 2, the
     * five bytes &&&\r\n are skipped and 7 is returned.
     */
    private int getDataStartIndex(byte[] abData) {

        int nIndex = -1;
        
        if ( abData != null ) {
            for (int nCount = 0; nCount < abData.length - 2; nCount++ ) {
                if ( abData[nCount + 0] == '&' && abData[nCount + 1] == '&' && abData[nCount + 2] == '&' ) {
                    while (nCount < abData.length && (abData[nCount + 0] < '0' || abData[nCount + 0] > '9') ) {
                        nCount++;
                    }
                    nIndex = nCount;
                    break;
                }
            }
        }
        
        return nIndex;
    }

    /**
     * Constant selectors for getChannelHeaderIndex; being final with constant values, they can
     * serve as switch labels.
     */
    private final int START_INDEX = 1;

    private final int END_INDEX = 2;

}
