/*
 * Both directions walk the same key sequence from KEY_START and advance it once per byte before
 * use, so each key depends only on the byte's position and decryption exactly inverts encryption.
 * The UTF-8 encoding means a password of n bytes, not n characters, becomes 2n hex digits.
 */
package extra.crypto;

import java.nio.charset.StandardCharsets;

/**
 * Turns passwords into the text form kept in the database, the settings files and the messages
 * to the clients, and back. Each UTF-8 byte is mixed with a running key and written as two hex
 * digits, so the text has no blanks and a comparison that ignores case still tells passwords
 * apart. It hides a password from the eye; it is no protection against someone who has this class.
 */
public class PwdTool {

    public static String EncryptPassword(String szPassword) {
        if (szPassword == null) {
            return null;
        }
        byte[] abyPassword = szPassword.getBytes(StandardCharsets.UTF_8);
        StringBuilder Text = new StringBuilder();
        // The first key is (0x5C * 37 + 91) & 0xFF = 0xA7, so a first byte 0x41 becomes 0x41 ^
        // 0xA7 = 0xE6 and is written "E6"; the mask on the next lines strips the sign extension of
        // bytes above 0x7F.
        int nKey = KEY_START;
        for (byte byValue : abyPassword) {
            nKey = NextKey(nKey);
            Text.append(String.format("%02X", (byValue ^ nKey) & 0xFF));
        }
        return Text.toString();
    }

    public static String DecryptPassword(String szEncrypted) {
        if (szEncrypted == null) {
            return null;
        }
        // Halving the length drops an odd trailing digit; a pair that is not hex makes parseInt
        // throw NumberFormatException, while either case of hex letters is read.
        byte[] abyPassword = new byte[szEncrypted.length() / 2];
        int nKey = KEY_START;
        for (int nIdx = 0; nIdx < abyPassword.length; nIdx++) {
            nKey = NextKey(nKey);
            abyPassword[nIdx] = (byte) (Integer.parseInt(szEncrypted.substring(2 * nIdx, 2 * nIdx + 2), 16) ^ nKey);
        }
        return new String(abyPassword, StandardCharsets.UTF_8);
    }

    private static int NextKey(int nKey) {
        return (nKey * 37 + 91) & 0xFF;
    }

    private static final int KEY_START = 0x5C;
}
