/*
 * A pass-through encryptor: Encrypt and Decrypt return the very array they receive.
 */
package extra.crypto;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

public class DefaultEncryptor extends BasicEncryptor {

  /**
   * Still runs the base constructor, which registers SunJCE if it is absent.
   */
  public DefaultEncryptor () {
  }

  @Override
  public byte[] Encrypt (byte[] chunk)
        throws IllegalBlockSizeException, BadPaddingException {

    return chunk;
  }

  @Override
  public byte[] Decrypt (byte[] chunk)
        throws IllegalBlockSizeException, BadPaddingException {

    return chunk;
  }
}
