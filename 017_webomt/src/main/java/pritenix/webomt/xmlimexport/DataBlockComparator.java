/*
 * Orders DataBlock objects by serial number with String.compareTo, so sorting puts blocks in
 * lexicographic serial order.
 */
package pritenix.webomt.xmlimexport;

import java.util.Comparator;

public class DataBlockComparator implements Comparator {

  public int compare(Object Object1, Object Object2) {
    DataBlock DataBlock1 = (DataBlock)Object1;
    DataBlock DataBlock2 = (DataBlock)Object2;
    return DataBlock1.getSerNo().compareTo(DataBlock2.getSerNo());
  }
}
