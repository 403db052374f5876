/*
 * Holds a byte buffer of fixed length split across several smaller arrays, so a large buffer does
 * not need one contiguous allocation. The constructor computes the segment count and allocates
 * every segment up front. Each public accessor checks bounds, then maps a logical index to a
 * segment number and an offset within it through getSegment and getSegmentIndex. Access is
 * synchronized on the instance, and arrayCopy and getString gather bytes that may span segment
 * borders.
 */
package pritenix.tools.general;

public class ExtendetByteArray
{
    /**
     * Public copy of the length set at construction. getLength returns the private nSize, which
     * holds the same value.
     */
    public  int             nArraySize;
    
    /**
     * Equals the segment size that the one-argument constructor passes as a literal.
     */
    public  final int       nDEFAULT_SEGMENT_SIZE = 512000;
        
    private byte[][]        abyData;
    private int             nSize;
    private int             nSegmentSize;
    private int             nSegments;
    
    public ExtendetByteArray(int nSize)
        throws IllegalArgumentException
    {
        this(nSize, 512000);
    }
    
    public ExtendetByteArray(int nSize, int nSegmentSize)
        throws IllegalArgumentException
    {
        int     nSegs;
        int     nSegments = 1;
        
        // Basisinitialisierung
        if(nSize < 0)
        {
            throw new IllegalArgumentException();
        }
        
        if(nSegmentSize < 1)
        {
            throw new IllegalArgumentException();
        }
        
        // Anzahl an Segmenten ermitteln
        if(nSize > nSegmentSize)
        {
            // Rounds up: nSize 1100 with segment size 500 gives 1100 / 500 = 2, plus one for the
            // remainder 100, so 3 segments. When nSize does not exceed the segment size, including
            // nSize 0, a single segment is kept.
            nSegments = nSize / nSegmentSize;
            if((nSize % nSegmentSize) > 0)
            {
                nSegments++;
            }
        }
        
        // Variablen initialisieren
        this.nArraySize = nSize;
        this.nSize = nSize;
        this.nSegmentSize = nSegmentSize;
        this.nSegments = nSegments;
        
        // Array erzeugen
        abyData = new byte[nSegments][];
        
        // Byte-Arrays allokieren
        for(nSegs = 0; nSegs < this.nSegments; nSegs++)
        {
            // Every segment but the last is full, and the last takes what remains. In the example
            // above it holds 1100 - 2 * 500 = 100 bytes, and for nSize 0 it is an empty array.
            if(nSegs == (nSegments - 1))
            {
                // Letztes Segment
                abyData[nSegs] = new byte[this.nSize - nSegs * nSegmentSize];
            }
            else
            {
                abyData[nSegs] = new byte[nSegmentSize];
            }
        }
    }
    
    public int getLength()
    {
        return nSize;
    }
    
    public int getSegments()
    {
        return nSegments;
    }
    
    public synchronized byte get(int nIndex)
        throws IllegalArgumentException
    {
        // The index must lie in 0..nSize-1. An index outside that range throws
        // IllegalArgumentException rather than an array index exception.
        if(nIndex < 0)
        {
            throw new IllegalArgumentException();
        }
        if(nIndex >= nSize)
        {
            throw new IllegalArgumentException();
        }

        return getByte(nIndex);
    }
    
    public synchronized void set(int nIndex, byte byData)
        throws IllegalArgumentException
    {
        if(nIndex < 0)
        {
            throw new IllegalArgumentException();
        }
        if(nIndex >= nSize)
        {
            throw new IllegalArgumentException();
        }
        
        setByte(nIndex, byData);
    }
    
    public synchronized void arrayCopy(int nSrcPos, byte[] abyDest, 
                                       int nDestPos,int nLength)
        throws NullPointerException, IllegalArgumentException
    {
        int     nSegs;
        int     nSegmentIndex;
        int     nCurBytes;
        int     nProcessedBytes;
        int     nStartSegment;
        int     nEndSegment;

        if(abyDest == null)
        {
            throw new NullPointerException();
        }
        
        if(nSrcPos < 0)
        {
            throw new IllegalArgumentException();
        }
        
        if(nSrcPos >= nSize)
        {
            throw new IllegalArgumentException();
        }
        
        // The source range must end within this buffer and the destination range within abyDest.
        // nSrcPos must also point at an existing byte, so copying from an empty buffer always
        // throws.
        if((nSrcPos + nLength) > nSize)
        {
            throw new IllegalArgumentException();
        }
        
        if(nDestPos < 0)
        {
            throw new IllegalArgumentException();
        }
        
        if(nDestPos >= abyDest.length)
        {
            throw new IllegalArgumentException();
        }
        
        if((nDestPos + nLength) > abyDest.length)
        {
            throw new IllegalArgumentException();
        }
        
        // kann in einem Segment kopiert werden
        if(isInSingleSegment(nSrcPos, nLength) == true)
        {
            // Ja
            System.arraycopy(abyData[getSegment(nSrcPos)], 
                             getSegmentIndex(nSrcPos), 
                             abyDest, nDestPos, nLength);
        }
        else
        {
            // Nein
            nStartSegment = getSegment(nSrcPos);
            // Traced with segment size 500, nSrcPos 400 and nLength 300: the start segment is 0
            // and the end segment is 699 / 500 = 1. The first pass copies 500 - 400 = 100 bytes,
            // and the last copies 199 + 1 = 200 bytes at destination offset 100, totalling 300.
            // Segments in between are copied whole. nProcessedBytes doubles as the running
            // destination offset.
            nEndSegment = getSegment(nSrcPos + nLength - 1);
            nProcessedBytes = 0;
            
            for(nSegs = nStartSegment; nSegs <= nEndSegment; nSegs++)
            {
                if(nSegs == nStartSegment)
                {
                    // erstes Segment
                    nSegmentIndex = getSegmentIndex(nSrcPos);
                    nCurBytes = abyData[nSegs].length - nSegmentIndex;
                    System.arraycopy(abyData[nSegs], nSegmentIndex, abyDest,
                                     nDestPos, nCurBytes);                    
                    nProcessedBytes += nCurBytes;
                }
                else if(nSegs == nEndSegment)
                {
                    // letztes Segment
                    nSegmentIndex = getSegmentIndex(nSrcPos + nLength - 1);
                    nCurBytes = nSegmentIndex + 1;
                    System.arraycopy(abyData[nSegs], 0, abyDest, 
                                     nDestPos + nProcessedBytes, nCurBytes);
                    nProcessedBytes += nCurBytes;
                }
                else
                {
                    // mittig liegende Segmente
                    System.arraycopy(abyData[nSegs], 0, abyDest,
                                     nDestPos + nProcessedBytes,
                                     abyData[nSegs].length);
                    nProcessedBytes += abyData[nSegs].length;
                }
            }
        }
    }
    
    public synchronized String getString(int nIndex, int nLength)
        throws IllegalArgumentException
    {
        byte[]      abyString;
        // Local array that hides the segment field of the same name inside this method.
        byte[]      abyData;
        
        if(nIndex < 0)
        {
            throw new IllegalArgumentException();
        }
        
        if(nIndex >= nSize)
        {
            throw new IllegalArgumentException();
        }
        
        if(nLength < 0)
        {
            throw new IllegalArgumentException();
        }
        
        if((nIndex + nLength) > nSize)
        {
            throw new IllegalArgumentException();
        }
        
        // Lengths 0 and 1 bypass arrayCopy, and longer ranges are gathered through it. The String
        // constructor decodes the bytes with the platform default charset.
        if(nLength == 0)
        {
            return new String("");
        }
        else if(nLength == 1)
        {
            abyData = new byte[1];
            abyData[0] = get(nIndex);
            
            return new String(abyData);
        }
        
        abyString = new byte[nLength];        
        arrayCopy(nIndex, abyString, 0, nLength);
        
        return new String(abyString);
    }
    
    /**
     * Returns the segment array itself, not a copy, so writes into it change this buffer's
     * contents without going through set.
     */
    public synchronized byte[] getByteArraySegment(int nSegment)
        throws IllegalArgumentException
    {
        if(nSegment < 0)
        {
            throw new IllegalArgumentException();
        }
        
        if(nSegment >= nSegments)
        {
            throw new IllegalArgumentException();
        }
        
        return abyData[nSegment];
    }
    
    /**
     * Segment number by integer division, e.g. index 750 with segment size 500 lies in segment 1.
     */
    private int getSegment(int nIndex)
    {
        return nIndex / nSegmentSize;
    }
    
    /**
     * Offset within that segment, e.g. 750 - 1 * 500 = 250.
     */
    private int getSegmentIndex(int nIndex)
    {
        int nCurSegment = getSegment(nIndex);
        return nIndex - nCurSegment * nSegmentSize;
    }
    
    private byte getByte(int nIndex)
    {
        return abyData[getSegment(nIndex)][getSegmentIndex(nIndex)];    
    }
    
    private void setByte(int nIndex, byte byData)
    {
        abyData[getSegment(nIndex)][getSegmentIndex(nIndex)] = byData;
    }
        
    /**
     * True when the first and last byte of the range fall into the same segment. nOffset is a
     * length here.
     */
    private boolean isInSingleSegment(int nIndex, int nOffset)
    {
        int nStartSegment;
        int nEndSegment;
        
        nStartSegment = getSegment(nIndex);
        nEndSegment = getSegment(nIndex + nOffset - 1);
        
        return (nStartSegment == nEndSegment);
    }
}
