package pritenix.webomt.data.tree;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Defines constants for the extended tree objects (jobnodes)
 */
public class TemplateInfoConstants
{
    /** Version of the jobnode template (major) */
    public static final int VER_MAJOR = 1;

    /** Version of the jobnode template (minor) */
    public static final int VER_MINOR = 1;

    /**
     * Builds an id string from the local IP address and the current time
     *
     * @return Id string in the form xxxxxxxx-xxxx-xxxx-xxxx-xxxxxxxxxxxx
     */
    public static String GetTemplateStringID()
    {
        long lIp = 0;
        try
        {
            byte[] abIpAddress = InetAddress.getLocalHost().getAddress();
            // Bytes are signed, so e.g. 192 and 168 give the string "-64-88", whose hashCode fills
            // the upper 32 bits.
            lIp = ("" + abIpAddress[0] + abIpAddress[1]).hashCode();
            lIp = (lIp << 32) | ("" + abIpAddress[2] + abIpAddress[3]).hashCode();
        }
        catch (UnknownHostException exc)
        {
            // Without a local address the IP part is a random non-negative long.
            lIp = (long) (Math.random() * Long.MAX_VALUE);
        }
        long lTime = System.currentTimeMillis();

        String szIp = Long.toHexString(lIp);
        while (szIp.length() < 16)
        {
            szIp = "0" + szIp;
        }

        String szTime = Long.toHexString(lTime);
        while (szTime.length() < 16)
        {
            szTime = ((int) Math.round(Math.random() * 10)) + szTime;
        }

        String szRet = szIp + szTime;
        // The 32 hex characters are split 8-4-4-4-12, matching the documented form.
        szRet = szRet.substring(0, 8) + "-" + szRet.substring(8, 12) + "-" +
                szRet.substring(12, 16) + "-" + szRet.substring(16, 20) + "-" +
                szRet.substring(20);
        return szRet;
    }
}
