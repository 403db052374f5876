package pritenix.webomt.data.template;

import java.io.Serializable;
import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;

import pritenix.webomt.data.MeasPointInfo;

/**
 * This is the basic interface all data formatting class are based on.
 *
 */
public interface DataSource extends Serializable
{
  /**
   * Reduces the data source to the MeasJobs which match the filter.
   * @param SearchFilter
   */
  void ApplyFilter(MasterFilter SearchFilter);

  /**
   * Takes the first MeasJob out of the data source, which does match the filter.
   * @param SearchFilter
   * @return The MeasJob.
   */
  MeasPointInfo TakeJob(MasterFilter SearchFilter);

  /**
   * Removes a given MeasJob from the internal list.
   *
   * @param job the MeasJob to be removed
   */
  void removeJob(MeasPointInfo job);

  /**
   * Add the last MeasJob, which was taken from the data source, back to the
   * data source.<br>
   * <b>Note:</b> In the moment the last returned MeasJob is stored by the
   *              data source object and not by a special clipboard object.
   */
  void UndoTakeJob();

  /**
   * Takes the next node out of the data source and post all MeasJobs, which
   * are stored with this node in the tree, to a new data source object.
   * The method does not consider any filter attributes!
   * <b>Node:</b> The method uses the first NodeID in a internal list of all
   *              nodes which has the selected type.<br>
   * @param nNodeType = Defines the node type, which must have the next node.
   */
  DataSource TakeDataSource(int nNodeType);

  /**
   * this methods provides access to a list of all measurement jobs inside
   * the internal data set used by this data source implementation
   *
   * @return list of all jobs in the data source
   */
  List GetAllJobs();

  /**
   * Removes all MeasJobs from the current data source.
   */
  void RemoveAllJobs();

  /**
   * @return Number of MeasJobs in data source.
   */
  int JobCount();

  /**
   * @return Tree node which defines the data source.
   */
  DefaultMutableTreeNode GetTreeNode();

  /**
   * @return Paths of the data source.
   */
  String GetTreeNodePathAsString();

}
