package pritenix.webomt.data.template;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

import pritenix.tools.general.ExtLinkedList;
import pritenix.webomt.client.gui.tree.OMTTreeProvider;
import pritenix.webomt.client.report.OMTNodeFilter;
import pritenix.webomt.data.MeasJobComparator;
import pritenix.webomt.data.MeasPointInfo;
import pritenix.webomt.data.tree.OMTNode;
import pritenix.webomt.data.tree.OMTNodeTypes;

/**
 * The class represents the {@link DataSource} concrete implementation for
 * a MeasJob list. Each entry in the list has its unique node position inside
 * the OMTTree object. If a TreeNode is taken from the list,  all MeasJob
 * objects which are belonging to this TreeNode are specified as MeasJob list
 * and are removed from the internal list.
 *
 */
public class ReportResult implements DataSource
{
  /**
   * Creates a new instance.
   */
  public ReportResult()
  {
    // ResultList starts empty from its field initializer. The tree node is the root node.
    TreeNode = OMTTreeProvider.GetRootNode();
    nCurrentNodeType = -1;
    TreeParser = new OMTNodeFilter();
    SourceList = null;
  }

  /**
   * Creates a new instance.
   *
   * @param aMeasJobs List with MeasJobs, which forms the result set
   */
  public ReportResult(MeasPointInfo[] aMeasJobs)
  {
    this(OMTTreeProvider.GetRootNode(), aMeasJobs);
  }

  /**
   * Creates a new instance.
   *
   * @param TreeNode Node for which the result set was created
   * @param aMeasJobs List with MeasJobs, which forms the result set
   */
  public ReportResult(DefaultMutableTreeNode TreeNode,
                      MeasPointInfo[] aMeasJobs)
  {
    // A null array leaves the list empty. Otherwise jobs keep their array order.
    if(aMeasJobs != null)
    {
      for(int nCount = 0; nCount < aMeasJobs.length; nCount++)
      {
        ResultList.add(aMeasJobs[nCount]);
      }
    }

    this.TreeNode = TreeNode;
    nCurrentNodeType = -1;
    TreeParser = new OMTNodeFilter();
    SourceList = null;
  }

  /**
   * @copydoc DataSource.ApplyFilter(MasterFilter)
   */
  public void ApplyFilter(MasterFilter SearchFilter)
  {
    // ResultList is replaced by whatever FindMeasJobs returns.
    ResultList = TreeParser.FindMeasJobs(ResultList, SearchFilter);
  }

  /**
   * @copydoc DataSource.TakeJob(MasterFilter)
   */
  public MeasPointInfo TakeJob(MasterFilter Filter)
  {
    MeasPointInfo Job = TreeParser.FindMeasJob(ResultList, Filter);

    // The index is taken before removal so UndoTakeJob can reinsert at the same spot. When Job is
    // null, indexOf gives -1 unless the list holds a null, and undo then does nothing.
    nIndexLastRemoved = ResultList.indexOf(Job);
    LastRemoved = Job;
    ResultList.remove(Job);

    return(Job);
  }

  /**
   * @see pritenix.webomt.data.template.DataSource#removeJob(
   * pritenix.webomt.data.MeasPointInfo)
   */
  public void removeJob(MeasPointInfo info)
  {
    // Every entry with the same node id is removed, not only the given instance. Matches are
    // collected first because removing while iterating would throw
    // ConcurrentModificationException.
    if(info != null && ResultList != null)
    {
      Iterator it = ResultList.iterator();
      List jobsToRemove = new ArrayList();

      while(it.hasNext())
      {
        MeasPointInfo tmp = (MeasPointInfo)it.next();

        if(tmp != null && tmp.getNodeId() == info.getNodeId())
          jobsToRemove.add(tmp);
      }

      ResultList.removeAll(jobsToRemove);
    }

  }

  /**
   * @copydoc DataSource.UndoTakeJob()
   */
  public void UndoTakeJob()
  {
    // Only one step can be undone, and LastRemoved is cleared so a repeated call adds nothing. An
    // index equal to size() appends at the end.
    if(nIndexLastRemoved >= 0  &&
       nIndexLastRemoved <= ResultList.size()  &&
       LastRemoved != null)
    {
      ResultList.add(nIndexLastRemoved, LastRemoved);
      LastRemoved = null;
    }
  }

  /**
   * @copydoc DataSource.TakeDataSource(int)
   */
  public DataSource TakeDataSource(int nNodeType)
  {
    ReportResult NewDataSource = null;

    // Only node types 0, 1, 2, 3 and 7 are accepted. Any other type throws.
    switch(nNodeType)
    {
      case 0 :
      case 1 :
      case 2 :
      case 3 :
      case 7 :
        NewDataSource = new ReportResult();

        // The parsed node list is kept between calls of the same type, so successive calls advance
        // through it. A different type restarts from a fresh parse.
        if (SourceList == null || nCurrentNodeType != nNodeType)
        {
          SourceList = OMTTreeProvider.ParseTree(TreeNode, nNodeType);
          nCurrentNodeType = nNodeType;
        }

        // Nodes that yield no jobs are consumed and skipped. The loop ends when nodes run out or
        // this source holds no jobs.
        while(!SourceList.isEmpty()  &&  JobCount() > 0)
        {
          DefaultMutableTreeNode SourceNode =
            (DefaultMutableTreeNode)SourceList.get(0);

          SourceList.remove(SourceNode);

          List JobList = GetJobList(SourceNode);

          if(!JobList.isEmpty())
          {
            List NewJobList = new ArrayList();

            for(int nCount = 0; nCount < JobList.size(); nCount++)
            {
              int nNodeId = ((Integer)JobList.get(nCount)).intValue();

              for(int nJob = 0; nJob < ResultList.size(); nJob++)
              {
                MeasPointInfo Info = (MeasPointInfo)ResultList.get(nJob);

                // Only the first job with this node id moves; any others stay in ResultList.
                if(Info.getNodeId() == nNodeId)
                {
                  ResultList.remove(nJob);
                  NewJobList.add(Info);
                  break;
                }
              }
            }

            if(!NewJobList.isEmpty())
            {
              MeasPointInfo[] Jobs = new MeasPointInfo[NewJobList.size()];

              NewJobList.toArray(Jobs);

              // The new source's tree node is SourceNode, so its path string names that node.
              NewDataSource = new ReportResult(SourceNode, Jobs);
              break;
            }
          }
        }

        // Null is returned when no remaining node produced a job.
        if(NewDataSource.JobCount() <= 0)
        {
          NewDataSource = null;
        }

        break;

      default :
        throw new IllegalArgumentException("Illegal node type: " + nNodeType);
    }

    return(NewDataSource);
  }

  /**
   * Implementation of method
   * {@link DataSource#GetAllJobs() DataSource#GetAllJobs}.
   */
  public List GetAllJobs()
  {
    // This is the live list, so changes made by the caller alter this source.
    return(ResultList);
  }

  /**
   * @copydoc DataSource.RemoveAllJobs()
   */
  public void RemoveAllJobs()
  {
    ResultList.clear();
  }

  /**
   * @copydoc DataSource.JobCount()
   */
  public int JobCount()
  {
    int nJobCount = 0;

    if(ResultList != null)
    {
      nJobCount = ResultList.size();
    }

    return(nJobCount);
  }

  /**
   * @copydoc DataSource.GetTreeNode()
   */
  public DefaultMutableTreeNode GetTreeNode()
  {
    return(TreeNode);
  }

  /**
   * Merges the current data source object with the given one.
   *
   * @param OtherSource Other data source
   */
  public void Merge(DataSource OtherSource)
  {
    if(OtherSource != null)
    {
      ExtLinkedList JobList = new ExtLinkedList(ResultList);
      Collection OtherJobs = OtherSource.GetAllJobs();
      ExtLinkedList OtherList = new ExtLinkedList(OtherJobs);
      // Jobs already present, as judged by MeasJobComparator, are dropped. Own jobs come first,
      // followed by the new ones from OtherSource.
      OtherList.RemoveAll(JobList, new MeasJobComparator());

      JobList.addAll(OtherList);
      ResultList = new LinkedList(JobList);
    }
  }

  /**
   * @copydoc DataSource.GetTreeNodePathAsString()
   */
  public String GetTreeNodePathAsString()
  {
    StringBuffer PathBuf = new StringBuffer(100);

    // A null node gives "". Otherwise names run from root down, for example "Root / Plant /
    // Machine". Every node on the path must carry an OMTNode, or the cast fails.
    if(TreeNode != null)
    {
      TreeNode[] aNodePath = TreeNode.getPath();

      for(int nNode = 0; nNode < aNodePath.length; nNode++)
      {
        DefaultMutableTreeNode Node = (DefaultMutableTreeNode)aNodePath[nNode];
        OMTNode NodeInfo = (OMTNode)Node.getUserObject();

        if(nNode > 0)
        {
          PathBuf.append(" / ");
        }

        PathBuf.append(NodeInfo.getNodeName());
      }
    }

    return(PathBuf.toString());
  }

  /**
   * Browses all subnodes starting with the given root node and found all node
   * id's, which are linked to a MeasJob.<br>
   * The method uses a postorder deep first strategy to search over the tree.<br>
   * This makes lookup in a list easier.
   *
   * @param RootNode Tree node to start with
   * @return the result as list of node ID's
   */
  private List GetJobList(DefaultMutableTreeNode RootNode)
  {
    List Jobs = new ArrayList();
    Enumeration Descendants = null;

    if(RootNode != null)
    {
      // If the root does not carry an OMTNode, the list stays empty.
      if(RootNode.getUserObject() instanceof OMTNode)
      {
        Descendants = RootNode.postorderEnumeration();
      }
    }

    if(Descendants != null)
    {
      while(Descendants.hasMoreElements())
      {
        DefaultMutableTreeNode Next =
          (DefaultMutableTreeNode)Descendants.nextElement();

        if(Next.getUserObject() instanceof OMTNode)
        {
          OMTNode NodeItem = (OMTNode)Next.getUserObject();

          switch(NodeItem.getTreeNodeType())
          {
            // Only nodes of type 5 or 6 contribute ids. Postorder lists children before their
            // parents.
            case OMTNodeTypes.MEASJOB_NODE :
            case OMTNodeTypes.TREND_TASK :
            Jobs.add(new Integer(NodeItem.getNodeId()));
              break;
          }
        }
      }
    }

    return(Jobs);
  }

  /**
   * List of all MeasJobs, the current data source contains
   */
  private List ResultList = new LinkedList();

  /**
   * DefaultMutableTreeNode which defines the root node for the the given list
   */
  private DefaultMutableTreeNode TreeNode;

  /**
   * List of nodes which are created by parsing a tree.
   */
  private List SourceList;

  /**
   * Node type which is used for the the tree traversing
   */
  private int nCurrentNodeType;

  /**
   * Tree parser to find the MeasJobs
   */
  private OMTNodeFilter TreeParser;

  /**
   * Reference to the last removed MeasJob
   */
  private Object LastRemoved;

  /**
   * Index of the last removed MeasJob
   */
  private int nIndexLastRemoved;
}
