package extra.crypto;

import com.sun.crypto.provider.SunJCE;

import java.security.Security;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

public abstract class BasicEncryptor {

  private final static String providerName=decodeString(decodeChars(""));

  public static int counter=0;

  // The common constructor
  // Makes sure that the SunJCE security provider is added
  public BasicEncryptor () {
    if (Security.getProvider (providerName) == null) {
      Security.addProvider (new SunJCE ());
      System.out.println (Security.getProvider (providerName));
    }
  }

  /**
   * Performs encryption of the data given in input
   */
  public abstract byte[] Encrypt (byte[] chunk
          ) throws IllegalBlockSizeException, BadPaddingException;

  /**
   * Performs decryption of the data given in input
   */
  public abstract byte[] Decrypt (byte[] chunk
          ) throws IllegalBlockSizeException, BadPaddingException;

    private static char[] decodeChars(String str_in)
    {
        char[] chr = str_in.toCharArray();
        if (chr.length < 2)
            chr[0] ^= (char)42;
        return chr;
    }

    private static String decodeString(char[] chr)
    {
        for (int i=0, l=chr.length; i<l; chr[i]=(char)(chr[i]^( i%5==0 ? 46 : i%5==1 ? 63 : i%5==2 ? 4 : i%5==3 ? 106 : 42 ) ),i++); return new String(chr).intern();
    }

}
