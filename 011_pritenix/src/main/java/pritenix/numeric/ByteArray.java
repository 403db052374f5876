package pritenix.numeric;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Class provides access to a byte array that contains data of the
 * standard java types.
 */
public class ByteArray
{
   /** for access to data in little endian format */ 
   public static final int LITTLE_ENDIAN = 1;
      
   /** for access to data in big endian format */
   public static final int BIG_ENDIAN = 2;

   /** byte array to access */
   protected byte[] abData;

   /**
    * Initialisation of instance. The instance uses a copy of the given bytearray.
    * @param   abArray   byte array to access data 
    * @throws  NullPointerException   if byte array is null
    */
   public ByteArray(byte[] abArray)
      throws NullPointerException
   {
   	if (abArray == null)
   	{
   		throw new NullPointerException("ByteArray.init(): byte array null.");
   	}

   	// copy byte array   
      abData = new byte[abArray.length];
   	// Copying keeps later changes to the caller's array from showing through. All getters below
   	// read little endian, with the least significant byte at nOffset.
   	for (int nIndex = 0; nIndex < abData.length; nIndex++) 
      { 
         abData[nIndex] = abArray[nIndex]; 
      }         
   }

   /**
    * Constructor with endian parameter; the endian value is ignored.
    * @param abArray
    * @param nEndian
    * @throws NullPointerException
    */
   public ByteArray(byte[] abArray, int nEndian)
      throws NullPointerException
   {
      // nEndian is discarded, so every instance is read little endian, whatever value is passed.
      this(abArray);
   }
   
   /**
    * Returns the internal byte array
    * @return internal byte array
    */
   public byte[] getArray()
   {
   	// This is the internal array, not a copy; writing into it changes what the getters return.
   	return abData;
   }

   /**
    * Returns unsigned int out of the byte array.
    * @param   nOffset   index of first byte
    * @return  unsigned int value interpreted as long
    * @throws  ArrayIndexOutOfBoundsException if offset > length of array
    */   
   public long getUnsignedInt(int nOffset) 
      throws ArrayIndexOutOfBoundsException
   {
      // Reads nOffset to nOffset+3, so nOffset+3 must be below the array length. Adding 256 turns
      // a signed Java byte into 0..255. Bytes 01 00 00 80 give 0x80000001 = 2147483649, which does
      // not fit an int, hence the long.
      long lA = abData[nOffset + 3]; if (lA < 0) { lA += 256; }
   	long lB = abData[nOffset + 2]; if (lB < 0) { lB += 256; }
   	long lC = abData[nOffset + 1]; if (lC < 0) { lC += 256; }
   	long lD = abData[nOffset]; if (lD < 0) { lD += 256; }
   	return lA * 0x1000000 + lB * 0x10000 + lC * 0x100 + lD;
   }
   
   /**
    * Returns unsigned short out of the byte array.
    * @param   nOffset  index of first byte
    * @return unsigned short value interpreted as int
    * @throws  ArrayIndexOutOfBoundsException if offset > length of array
    */   
   public int getUnsignedShort(int nOffset)
      throws ArrayIndexOutOfBoundsException
   {
   	// Bytes 34 12 at nOffset give 0x1234 = 4660; the result is always 0..65535.
   	int nA = abData[nOffset + 1]; if (nA < 0) { nA += 256; }
   	int nB = abData[nOffset]; if (nB < 0) { nB += 256; }
   	return nA * 0x100 + nB;
   }
   
   /**
    * Returns unsigned char (single byte) out of the byte array.
    * @param   nOffset  index of the byte
    * @return unsigned char value interpreted as int
    * @throws  ArrayIndexOutOfBoundsException if offset > length of array
    */   
   public int getUnsignedChar(int nOffset)
      throws ArrayIndexOutOfBoundsException
   {
      int nUnsignedChar = abData[nOffset]; if (nUnsignedChar < 0) { nUnsignedChar += 256; }
   	return nUnsignedChar;
   }
   
   /**
    * Returns signed short out of the byte array.
    * @param   nOffset  index of first byte
    * @return signed short value interpreted as short
    * @throws  ArrayIndexOutOfBoundsException if offset > length of array
    */   
   public short getShort(int nOffset)
      throws ArrayIndexOutOfBoundsException
   {
      int nA = abData[nOffset + 1]; if (nA < 0) { nA += 256; }
   	int nB = abData[nOffset]; if (nB < 0) { nB += 256; }
   	// Bit 7 of the high byte is the sign. The low 15 bits are built first, then 0x8000 is
   	// subtracted. Bytes FF FF give 255 + 0x7F00 = 32767, minus 32768 = -1.
   	int nShortValue = nB + 0x100 * (nA & 0x7F);
   	if ((nA & 0x80) != 0) { nShortValue -= 0x8000; }
   	return (short) nShortValue;
   }
   
   /**
    * Returns float out of the byte array.
    * @param   nOffset  index of first byte
    * @return   float value
    * @throws  ArrayIndexOutOfBoundsException if offset > length of array
    */   
   public float getFloat(int nOffset)
      throws ArrayIndexOutOfBoundsException
   {		
   	int nByte[] = new int[4];
   	for (int i = 0; i <= 3; i++) 
   	{
   		nByte[i] = abData[nOffset + i];
   		if (nByte[i] < 0) { nByte[i] += 256; }
   	}
   	// Little endian IEEE 754 single. The 23 mantissa bits are byte 0, byte 1 and the low 7 bits of
   	// byte 2. The 8 exponent bits are bit 7 of byte 2 plus the low 7 bits of byte 3. The sign is
   	// bit 7 of byte 3.
   	int lMantisse = nByte[0] + 0x100 * nByte[1] + 0x10000 * (nByte[2] & 0x7F);
   	int nExponent = (nByte[2] & 0x80) / 128 + 2 * (nByte[3] & 0x7F) - 127;
   	int nVorzeichen = 1;
   	if ((nByte[3] & 0x80) == 0x80) { nVorzeichen = -1; }
   	// A zero mantissa with all exponent bits clear (-127 after the bias) is a signed zero. With
   	// all exponent bits set (128) it is a signed infinity.
   	if ((lMantisse == 0) && (nExponent == -127) && (nVorzeichen == 1)) { return 0.0F; }
   	if ((lMantisse == 0) && (nExponent == -127) && (nVorzeichen == -1)) { return -0.0F; }
   	if ((lMantisse == 0) && (nExponent == 128) && (nVorzeichen == 1)) { return Float.POSITIVE_INFINITY; }
   	if ((lMantisse == 0) && (nExponent == 128) && (nVorzeichen == -1)){ return Float.NEGATIVE_INFINITY; }
   	// The value is (1 + m / 2^23) * 2^e with the implicit leading 1. Bytes 00 00 80 3F give m = 0
   	// and e = 127 - 127 = 0, so 1.0.
   	double dValue = lMantisse * Math.exp(Math.log(2.0) * (-23)) + 1;
   	dValue *= Math.exp(Math.log(2.0) * nExponent);
   	dValue *= nVorzeichen;

   	return (float) dValue;
   }

   /**
    * Returns array of bytes that used to store given unsigned integer value. 
    * (converts long to array of 4 bytes)  
    * @param    lNumber  number for conversion from Java long to 4 bytes
    * @param    nEndian  little or big endian for result format
    * @return   bytes that contain given unsigned integer
    */
   public static byte[] ConvertUIntToArray(long lNumber,int nEndian)
   {
      byte[] abyUINT = { 0, 0, 0, 0 };
      
      switch ( nEndian )
      {
      case LITTLE_ENDIAN: 
         try 
         {
            ByteArrayOutputStream ArrayImpl = new ByteArrayOutputStream();
            DataOutputStream NumberOut = new DataOutputStream(ArrayImpl);
            // writeLong emits eight bytes, most significant first. Skipping four keeps only the
            // low 32 bits of lNumber.
            NumberOut.writeLong(lNumber);
            byte[] abyData = ArrayImpl.toByteArray();
            ByteArrayInputStream BytesOfNumber = new ByteArrayInputStream(abyData);
            if ( BytesOfNumber.available() == 8 )
            {
               BytesOfNumber.skip(4);
               // Filling from index 3 down reverses the order, so 0x12345678 becomes 78 56 34 12.
               // The big endian branch copies it as 12 34 56 78.
               for( int nIndex = 3; nIndex >=0; nIndex-- )
               {
                  BytesOfNumber.read(abyUINT,nIndex,1);
               }
            }         
         } 
         catch (IOException Exc) 
         { 
            System.err.println("ByteArray.ConvertUIntToArray(): converting failed.");
         }
         break;
         
      case BIG_ENDIAN:
         try 
         {
            ByteArrayOutputStream ArrayImpl = new ByteArrayOutputStream();
            DataOutputStream NumberOut = new DataOutputStream(ArrayImpl);
            NumberOut.writeLong(lNumber);
            byte[] abyData = ArrayImpl.toByteArray();
            ByteArrayInputStream BytesOfNumber = new ByteArrayInputStream(abyData);
            if ( BytesOfNumber.available() == 8 )
            {
               BytesOfNumber.skip(4);
               BytesOfNumber.read(abyUINT,0,4);
            }
         } 
         catch (IOException Exc) 
         { 
            System.err.println("ByteArray.ConvertUIntToArray(): converting failed.");
         } 
         break;
         
      default:
         System.err.println("ByteArray.ConvertUIntToArray(): can't convert long value.");
         System.err.println("ByteArray.ConvertUIntToArray(): invalid endian: "+nEndian);
      }
   
      // For an unknown nEndian, or when the conversion fails, this is still the initial 0, 0, 0,
      // 0.
      return abyUINT;
   }
      
}
