/*
 * A symmetric cipher built on the JCE: the constructor checks a fixed key byte array, then builds
 * a Cipher and a SecretKeySpec from the same algorithm name, stringTable[0]. Encrypt and Decrypt
 * share that one Cipher and key, so both depend on initCipher having run first. The key-generation
 * helpers make encoded keys for the same algorithm through a KeyGenerator.
 */
package extra.crypto;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class BlowfishEncryptor extends BasicEncryptor {


  // The BasicEncryptor constructor already takes care of adding
  // the security provider

  // the cipher itself
  private Cipher cipher;

  private final byte[] keyBytes = {

      } ;

  /**
   * Bit length for generateKey; 128 bits gives a 16-byte encoded key, inside the 7 to 56 byte
   * range that initCipher accepts.
   */
  private static final int keySize=128;

  private SecretKey key;

  public BlowfishEncryptor () {
    initCipher (keyBytes);
  }

  @Override
  public byte[] Encrypt (byte[] chunk)
        throws IllegalBlockSizeException, BadPaddingException {

    byte[] retVal = null;

    try {
      // Re-initialising on every call resets the mode, so one Cipher serves both Encrypt and
      // Decrypt.
      cipher.init (Cipher.ENCRYPT_MODE, key);
      retVal=cipher.doFinal (chunk);

    } catch (InvalidKeyException ike) {
      // An invalid key is only printed, so the method then returns null instead of throwing.
      ike.printStackTrace();
    } catch (Throwable e) {
			// Rethrowing the caught Throwable lets the declared padding and block-size exceptions
			// reach the caller.
			throw e;
		}

    return retVal;
  }

  @Override
  public byte[] Decrypt (byte[] chunk)
        throws IllegalBlockSizeException, BadPaddingException {

    byte[] retVal = null;

    try {
      cipher.init (Cipher.DECRYPT_MODE, key);
      retVal = cipher.doFinal (chunk);

    } catch (InvalidKeyException ike) {
      ike.printStackTrace();
    } catch (Throwable e) {
			throw e;
		}

    return retVal;
  }

  private void initCipher (byte[] keyVal) {

      if (keyVal == null) {
          throw new NullPointerException(stringTable[1]);
      }
      else if ( (keyVal.length < 7) || (keyVal.length > 56) ) {
          // Lengths from 7 to 56 bytes inclusive pass; a 6-byte key fails here with 6 appended to
          // the message.
          throw new IllegalArgumentException(stringTable[2]+ keyVal.length);
      }
      else {
          try {
              cipher = Cipher.getInstance(stringTable[0]);
              key = new SecretKeySpec(keyVal, stringTable[0]);
          } catch (NoSuchPaddingException e) {
              // Lookup failures are only printed, leaving cipher and key unset for later calls.
              e.printStackTrace();
          } catch (NoSuchAlgorithmException nsae) {
              nsae.printStackTrace();
          }
      }
  }

  private static byte[] generateKey () {
    byte[] retVal=null;
    try {
      KeyGenerator keyGenerator = KeyGenerator.getInstance (stringTable[0]);
      keyGenerator.init (keySize);
      SecretKey secKey = keyGenerator.generateKey();
      retVal=secKey.getEncoded();
    } catch (NoSuchAlgorithmException nsae) {
      nsae.printStackTrace();
    }

    return retVal;
  }

  /**
   * Works like generateKey, but the parameter shadows the keySize field, so the caller picks the
   * bit length.
   */
  private static byte[] generateKeyOfSize (int keySize) {
    byte[] retVal=null;
    try {
      KeyGenerator keyGenerator = KeyGenerator.getInstance (stringTable[0]);
      keyGenerator.init (keySize);
      SecretKey secKey = keyGenerator.generateKey();
      retVal=secKey.getEncoded();
    } catch (NoSuchAlgorithmException nsae) {
      nsae.printStackTrace();
    }

    return retVal;
  }

    private static final String[] stringTable = {decodeString(decodeChars("")),decodeString(decodeChars("")),decodeString(decodeChars(""))};

    private static char[] decodeChars(String str_in)
    {
        char[] chr = str_in.toCharArray();
        if (chr.length < 2)
            chr[0] ^= (char)75;
        return chr;
    }

    private static String decodeString(char[] chr)
    {
        for (int i=0, l=chr.length; i<l; chr[i]=(char)(chr[i]^( i%5==0 ? 39 : i%5==1 ? 104 : i%5==2 ? 39 : i%5==3 ? 123 : 75 ) ),i++); return new String(chr).intern();
    }

}
