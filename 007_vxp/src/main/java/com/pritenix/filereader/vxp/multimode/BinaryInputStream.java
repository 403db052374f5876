/*
 * Reads little-endian binary fields from a file opened read-only, on top of RandomAccessFile, so
 * every ptRead call consumes bytes at the current file pointer and advances it, and callers must
 * call them in the exact order the record stores its fields. Integer readers build numbers by
 * shifting byte i left by 8*i, through computeLongValue, computeIntegerValue or a bit-by-bit
 * rebuild, and ptReadFloat reinterprets the bits from ptReadInt. The string readers take a
 * four-byte unsigned length from ptReadUnsignedInt, return null when that length runs past the end
 * of the file, and otherwise read the bytes that follow.
 */
package com.pritenix.filereader.vxp.multimode;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

/**Purpose: RandomAccessFile which supports the access under MFC like RandomAccess of binary data within a file.
 *Functionality: Reads the different Datatypes of MFC (CString, QString, int, unsigned int, short, unsigned short,
 *	char, unsigned char and float) stored in little endian byte order.
**/
public class BinaryInputStream extends RandomAccessFile {
	
	/**Purpose: Constructor of BinaryInputStream
	 * @param szFileName = absolute path of file to read
	 * @throws FileNotFoundException = if szFileName do not exist
	**/
	public BinaryInputStream( String szFileName )
		throws FileNotFoundException
	{
		super( szFileName, "r" );
	}
	
	
	/**Purpose: Read a String object of the type QString
	 * @return String = the data element as found in the data stream, null if the length exceeds the file
	 * @throws IOException if it is not possible to read from the balancing system vibration analysis format (*.va2) file
	**/
	public String ptReadQString() throws IOException {
	    long lStringLength = this.ptReadUnsignedInt();
        // The check comes before the allocation, so a corrupt length larger than the rest of the
        // file gives null instead of a huge array; the four length bytes have already been
        // consumed by then. A length of 0 gives an empty string, not null.
        if( (this.getFilePointer() + lStringLength) > this.length() ) 
        {
            return null;
        }
        String szString = new String("");
        if ( lStringLength >= 0 )
        {
            byte abyString[] = new byte[(int)lStringLength];
            this.read(abyString);
            // Bytes are taken in pairs; with an odd length the last byte is left out, since i
            // stops below lStringLength-1.
            for( int i=0; i < lStringLength-1 ; i+=2 )
            {
                // The delta pair has a negative first byte, so the test below never appends a
                // second character for the same pair.
                if( abyString[i] == -108  && abyString[i+1] == 3 )  //Spezialzeichen
                {
                    szString += (char)916;// Greek capital delta
                }
                // A pair is kept only when both bytes are non-negative, and its char is their sum:
                // the pair 65,0 gives 'A'. Any other pair holding a byte of 128 or more is
                // dropped.
                if( abyString[i] >= 0 && abyString[i+1] >= 0 )
                {
                    char c = (char) (abyString[i]+abyString[i+1]);			
                    szString += c;
                }
            }
        }
        return szString;
	}
	/**Purpose: Read a String object of the type CString
	 * @return String = the data element as found in the data stream
	 * @throws IOException if it is not possible to read from the balancing system vibration analysis format (*.va2) file
	**/
	public String ptReadQCString() throws IOException {
	    String szQString = null;
	    // 1st element CString
	    long lStringLength = this.ptReadUnsignedInt();
	    if( (this.getFilePointer() + lStringLength) > this.length() )
	    {
	        return null;
	    }
	    // A length of 0 also returns null; otherwise the length counts the terminating zero byte.
	    if( lStringLength > 0 )
	    {
	        // Example: length 4 reads three text bytes here and then the zero below, leaving the
	        // pointer 8 bytes past where the length started. The bytes are decoded with the
	        // platform's default charset.
	        byte abyQString[] = new byte[(int)lStringLength-1]; // without the \0
	        this.read(abyQString);
	        szQString = new String(abyQString);
	        byte abyZeroAtEnd[] = new byte[1];
	        this.read(abyZeroAtEnd);  // 0
	    }
		return szQString;
	}
	
	/**Purpose: Read a Sting whose length is known up front
	 * @param nLength the length of the string
	 * @return String = the data element as found in the data stream
	 * @throws IOException if it is not possible to read from the balancing system vibration analysis format (*.va2) file
	 */
	public String ptReadString( int nLength ) throws IOException {
	    byte abyString[] = new byte[nLength];
        this.read( abyString );
        // Cut used when no zero byte is found: the last byte of the field is dropped. Example:
        // nLength 4 with A,B,C,D gives "ABC", and with A,0,C,D gives "A". The whole field is
        // always consumed, and nLength 0 would ask for an array of size -1 below.
        int nIndexZero = nLength-1;
        for( int nByteIndex = 0; nByteIndex < abyString.length; nByteIndex++ )
        {
            if( abyString[nByteIndex] == 0 )
            {
                nIndexZero = nByteIndex;
                break;
            }
        }
        byte abyStringWithoutZero[] = new byte[nIndexZero];
        for( int nByteIndex = 0; nByteIndex < nIndexZero; nByteIndex++ )
        {
            abyStringWithoutZero[nByteIndex] = abyString[nByteIndex];
        }
        return new String(abyStringWithoutZero);

	}
	
	/**Purpose: Compute a long value out of the given byte array
	 * @param abyLongValueAsBytes
	 * @return long value
	*/
	public long computeLongValue(byte[] abyLongValueAsBytes ) {
		// Treats the bytes as an unsigned little-endian number, for arrays of up to four bytes:
		// {1,2,0,0} gives 1 + 2*256 = 513.
		long lValue = 0;
		
		int shift = 0; 
		for( int nIndex = 0; nIndex<abyLongValueAsBytes.length; nIndex++) { 
			int nHelp = abyLongValueAsBytes[ nIndex ]; 
			// Masking turns a byte such as -1 into 255 before shifting, so its sign does not
			// spread into the higher bits.
			nHelp = nHelp & 0xFF; //hier wird das vorzeichen aufgehoben!!!
			nHelp <<= shift; 
			// For the fourth byte a value of 128 or more makes nHelp a negative int; the long mask
			// keeps only its 32 bits, so {0,0,0,-128} gives 2147483648 rather than a negative
			// number.
			lValue |= nHelp & 0xFFFFFFFFL; 
			shift += 8; 
		} 
		return lValue;
	}
	
	
	/**Purpose: Read a unsigned LONG2 (4 bytes) value out of the BinaryInputStream
	* @return long value
	* @throws IOException if it is not possible to read from the balancing system vibration analysis format (*.va2) file
	*/ 
	public long ptReadUnsignedLong() throws IOException { 
		byte abyLongField[] = new byte[4];
		this.read(abyLongField);
		// computeIntegerValue can wrap into a negative int; the mask restores the unsigned value,
		// so {-1,-1,-1,-1} gives 4294967295.
		return computeIntegerValue(abyLongField) & 0xFFFFFFFFL; 
	} 
	
	/**Purpose: Read a signed LONG2 (4 bytes) value out of the BinaryInputStream
	* @return signed long value
	* @throws IOException if it is not possible to read from the balancing system vibration analysis format (*.va2) file
	*/ 
	public long ptReadLong() throws IOException { 
		byte abyLongField[] = new byte[4];
		this.read(abyLongField);
		// Casting to int before widening makes the value signed: {-1,-1,-1,-1} is 4294967295 from
		// computeLongValue and becomes -1 here.
		long lLongValue = (int) computeLongValue(abyLongField);

		return lLongValue; 
	} 
	/**Purpose: Read a WORD value out of the BinaryInputStream
	* @return short value
	* @throws IOException if it is not possible to read from the balancing system vibration analysis format (*.va2) file
	*/ 
	public short ptReadSignedShort() throws IOException { 
		byte abyShortField[] = new byte[2];
		this.read(abyShortField);

		short sShortValue = 0;
		 
		int nShift = 0; 
		for( int nIndex = 0; nIndex < abyShortField.length; nIndex++) { 
			short nHelp = abyShortField[ nIndex ]; 
			nHelp = (short) (nHelp & 0xFF); //hier wird das vorzeichen aufgehoben!!!
			// The compound shift casts back to short, so a high byte of 128 or more lands in the
			// sign bit: {-2,-1} gives 254 | -256 = -2.
			nHelp <<= nShift; 
			sShortValue |= nHelp; 
			nShift += 8; 
		} 
		 
		return sShortValue; 
	} 
	 
	
	/**Purpose: Read a unsigned WORD value out of the BinaryInputStream
	* @return int value
	* @throws IOException if it is not possible to read from the balancing system vibration analysis format (*.va2) file
	*/ 
	public int ptReadUnsignedShort() throws IOException { 
		byte abyShortField[] = new byte[2];
		this.read(abyShortField);
		 
		int nShortValue = 0;
		 
		int nShift = 0; 
		for( int nIndex = 0; nIndex < abyShortField.length; nIndex++) { 
			int nHelp = abyShortField[ nIndex ]; 
			nHelp = nHelp & 0xFF; 
			nHelp <<= nShift; 
			// Adding works like OR because the shifted bytes never overlap; the result stays in
			// 0..65535, so {-1,-1} gives 65535.
			nShortValue += nHelp; 
			nShift += 8; 
		} 
		 
		return nShortValue; 
	} 
	
	/**Purpose: Read a BYTE value (single byte) out of the BinaryInputStream
	* @return byte value
	* @throws IOException if it is not possible to read from the balancing system vibration analysis format (*.va2) file
	*/ 
	public byte ptReadByte() throws IOException 
	{ 
		byte abyByte[] = new byte[1];
		this.read(abyByte);
		// At end of file read returns -1 without filling the array, so this and the other readers
		// see zero bytes there instead of an exception.
		return abyByte[0]; 
	} 
	
	/**Purpose: Read a unsigend BYTE value (single byte) out of the BinaryInputStream
	* @return byte value
	* @throws IOException if it is not possible to read from the balancing system vibration analysis format (*.va2) file
	*/ 
	public byte ptReadUnsignedByte() throws IOException 
	{ 
		byte abyByte[] = new byte[1];
		this.read(abyByte);
		int nShift = 0;
		// The cast back to byte undoes the mask and a shift of 0 changes nothing, so the result
		// equals ptReadByte: a stored 200 comes back as -56, and callers needing 0..255 must mask
		// with 0xFF.
		byte byHelp = (byte) (abyByte[ 0 ] & 0xFF);
		byHelp <<= nShift;
		
		return byHelp; 
	} 
	
	
	/**Purpose: Read a unsigned LONG value [4 Bytes] out of the BinaryInputStream
	* @return long value
	* @throws IOException if it is not possible to read from the balancing system vibration analysis format (*.va2) file
	*/ 
	public long ptReadUnsignedInt() throws IOException 
	{ 
		byte abyIntField[] = new byte[4];
		this.read(abyIntField);
		// The result lies in 0..4294967295 and is never negative; the string readers use it as
		// their length prefix.
		return computeLongValue(abyIntField); 
	} 
	
	
	/**Purpose: Read a INT value [4 Bytes] out of the BinaryInputStream
	* @return int value
	* @throws IOException if it is not possible to read from the balancing system vibration analysis format (*.va2) file
	*/ 
	public int ptReadInt() throws IOException
	{ 
		byte abyIntField[] = new byte[4];
		this.read(abyIntField);
	
		int nIntValue = 0;
		
	    // Bit j of byte i becomes bit i*8+j, which rebuilds a little-endian signed int:
	    // {1,0,0,-128} sets bits 0 and 31 and gives -2147483647.
	    for( int i=abyIntField.length-1; i>=0; i-- )
	    {
	        for( int j=0; j<8; j++ )
	        {
	            // getBitValue receives the byte sign-extended to int, but only bits 0..7 are
	            // tested, so the extension has no effect.
	            if( getBitValue( abyIntField[i], j ) )
	            {
	                nIntValue = setBit( nIntValue , i*8 + j);
	            }
	        }
	    }
		return nIntValue; 
	} 
	
	/**Purpose: Read a float value [4 Bytes] out of the BinaryInputStream
	* @return float value
	* @throws IOException if it is not possible to read from the balancing system vibration analysis format (*.va2) file
	*/ 
	public float ptReadFloat() throws IOException
	{ 
	    int nBits = ptReadInt();
	    // The four bytes are the IEEE 754 single-precision bits in little-endian order, so
	    // {0,0,-128,63} gives 1.0f.
	    float fFloatValue = Float.intBitsToFloat( nBits );
	   
		return fFloatValue; 
	} 
	
	
	
	//------------------- Helper methods ---------------------------
	
	private int computeIntegerValue(byte[] abyIntegerValueAsBytes ) {
		int nValue = 0;
		
		int shift = 0; 
		for( int nIndex = 0; nIndex<abyIntegerValueAsBytes.length; nIndex++) { 
			int nHelp = abyIntegerValueAsBytes[ nIndex ]; 
			nHelp = nHelp & 0xFF; 
			nHelp <<= shift; 
			// The sum is an int, so a top byte of 128 or more wraps it negative;
			// ptReadUnsignedLong masks that away.
			nValue += nHelp; 
			shift += 8; 
		} 
		return nValue;
	}
	
	private boolean getBitValue( int nByte, int nBitPosition )
	{
	    if( ( (nByte >> nBitPosition) & 1) == 1 )
	    {
	        return true;
	    }
	    else
	    {
	        return false;
	    }
	}
	
	private int setBit( int nIntValue, int nPos )
	{
	    return nIntValue | (1<<nPos);
	}

}
