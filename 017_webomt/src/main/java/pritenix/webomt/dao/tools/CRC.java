/*
 * Both checksums are computed over the UTF-8 bytes of the text, so the same text gives the same id
 * whatever the platform charset; a null text throws NullPointerException.
 */
package pritenix.webomt.dao.tools;

import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;

/**
 * Checksums of the registration text that make the installation id. Both are never negative,
 * since a negative id means "no id".
 */
public class CRC {

    /** CRC-16 (polynomial 0x8005, reflected) of the text's UTF-8 bytes. */
    public static int CalculateCRC16(String szText) {
        // The register starts at 0 and gets no final XOR, so an empty text gives 0.
        int nCrc = 0;
        for (byte byValue : szText.getBytes(StandardCharsets.UTF_8)) {
            nCrc ^= byValue & 0xFF;
            for (int nBit = 0; nBit < 8; nBit++) {
                // Each bit shifts the register right and XORs in the constant when the dropped bit
                // was 1; the value stays within 16 bits, so it is never negative.
                nCrc = (nCrc & 1) != 0 ? (nCrc >>> 1) ^ 0xA001 : nCrc >>> 1;
            }
        }
        return nCrc;
    }

    /** CRC-32 of the text's UTF-8 bytes, without its top bit. */
    public static int CalculateCRC32(String szText) {
        CRC32 Crc = new CRC32();
        Crc.update(szText.getBytes(StandardCharsets.UTF_8));
        // The mask clears bit 31 before the cast to int, so 0x80000001 becomes 1 and the result is
        // never negative.
        return (int) (Crc.getValue() & 0x7FFFFFFF);
    }
}
