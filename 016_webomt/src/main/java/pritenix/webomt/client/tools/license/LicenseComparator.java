package pritenix.webomt.client.tools.license;

import java.util.Comparator;

import pritenix.webomt.data.user.LicenseInfo;

/**
 * Used for sorting the list of licenses.
 */
public class LicenseComparator implements Comparator
    {

    /**
     * Compares two LicenseInfo objects.
     *
     * @param Object1 LicenseInfo obj 1.
     * @param Object2 LicenseInfo obj 2.
     *
     * @return 0, -1 or 1 to sort the LicenseInfo objects by key type and licensee.
     **/
    public int compare(Object Object1, Object Object2)
        {
        int nReturn = 0;
        LicenseInfo Data1 = (LicenseInfo) Object1;
        LicenseInfo Data2 = (LicenseInfo) Object2;

        // Key type decides the order first; the licensee text only breaks ties between equal key
        // types.
        if (Data1.getKeyType() < Data2.getKeyType())
            {
            nReturn = -1;
            }
        else if (Data1.getKeyType() > Data2.getKeyType())
            {
            nReturn = 1;
            }
        else
            {
            nReturn = 0;

            // A null licensee on the first object leaves the result 0, so it ties with every
            // license of the same key type.
            if (Data1.getLicensee() != null)
                {
                nReturn = Data1.getLicensee().compareTo(Data2.getLicensee());
                }
            }

        return nReturn;
        }
    }
