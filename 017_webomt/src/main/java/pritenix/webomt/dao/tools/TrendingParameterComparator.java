package pritenix.webomt.dao.tools;

import java.util.Comparator;

import pritenix.webomt.data.tree.job.TrendingParameter;

/**
 *
 * Compares two trending parameter and sorts against it´s userdef id.
 *
 */
public class TrendingParameterComparator implements Comparator
{
  /**
   * Compares two given trending parameters.
   *
   * @param Object1
   *          The first node
   * @param Object2
   *          The second node
   * @return '0' on equality, '&lt;0' if Object1 is smaller, '&gt;0' if Object 2 is smaller
   */
  @Override
  public int compare(Object Object1,
                     Object Object2)
  {
    // An argument that is not a TrendingParameter fails this cast.
    TrendingParameter Node1 = (TrendingParameter)Object1;
    TrendingParameter Node2 = (TrendingParameter)Object2;

    // Case is ignored, so ids that differ only in case sort as equal.
    return Node1.getUserDefId().compareToIgnoreCase(Node2.getUserDefId());
  }
}
