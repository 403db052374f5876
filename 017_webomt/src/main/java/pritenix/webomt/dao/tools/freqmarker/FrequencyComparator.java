/*
 * Tests two Frequency objects for equality by name, value and fix flag, returning 0 when all match
 * and 1 otherwise; a null name counts as an empty string.
 */
package pritenix.webomt.dao.tools.freqmarker;

import java.util.Comparator;

import pritenix.webomt.data.freqmarker.Frequency;

public class FrequencyComparator implements Comparator {
    public FrequencyComparator() {
    }

    /* (non-Javadoc)
     * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
     */
    public int compare(Object Object1, Object Object2) {
        int nReturn = 1;

        Frequency FreqOne = (Frequency) Object1;
        Frequency FreqTwo = (Frequency) Object2;
        String szName1 = FreqOne.getName();
        if (szName1 == null) {
            szName1 = "";
        }
        String szName2 = FreqTwo.getName();
        if (szName2 == null) {
            szName2 = "";
        }
        // Value and fix flag are compared with ==, names with equals.
        if (szName1.equals(szName2) &&
            FreqOne.getValue() == FreqTwo.getValue() &&
            FreqOne.isFix() == FreqTwo.isFix()) {
            nReturn = 0;
        }

        return nReturn;
    }
}
