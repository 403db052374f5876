/*
 * Holds one tree node and a mutable list of the measurement jobs found beneath it, from which
 * single jobs or per-node child sources are handed out. ApplyFilter fills the list through
 * OMTNodeFilter and must run before TakeJob, UndoTakeJob or RemoveAllJobs, as the list is null
 * until then. TakeJob, removeJob and TakeDataSource all remove from that same list, so a job
 * handed out once is not handed out again.
 */
package pritenix.webomt.data.template;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

import pritenix.webomt.client.gui.tree.OMTTreeProvider;
import pritenix.webomt.client.report.OMTNodeFilter;
import pritenix.webomt.data.MeasPointInfo;
import pritenix.webomt.data.tree.OMTNode;

/**
 * TreePosition is an implementation of the DataSource interface that provides access to all OMT Jobs
 * of a node and its child nodes.
 */
public class TreePosition implements DataSource {

	private OMTNodeFilter TreeParser;
    private DefaultMutableTreeNode TreeNode;
    private List JobList;
    private MasterFilter MFilter;
    /**
     * Cached child nodes of nCurrentNodeType, consumed from the front by TakeDataSource;
     * ApplyFilter clears it so the next call parses again.
     */
    private List SourceList;
    private int nCurrentNodeType;
    private Object LastRemoved;
    private int nIndexLastRemoved;
	private boolean bSpectrumWithTrends;

    public TreePosition()
	   {
		  TreeNode = null;
		  nCurrentNodeType = -1;
		  TreeParser = new OMTNodeFilter();
	   }

    /**
     * A node is kept only when its user object is an OMTNode; otherwise TreeNode stays null and
     * the node type stays -1.
     */
    public TreePosition(DefaultMutableTreeNode TreeNode)
	   {
		  this.TreeNode = TreeNode;

		  nCurrentNodeType = -1;

		  TreeParser = new OMTNodeFilter();

		  if (this.TreeNode != null &&
		  	  this.TreeNode.getUserObject() != null &&
		  	  this.TreeNode.getUserObject() instanceof OMTNode
		  	 )
			{
			   nCurrentNodeType = ((OMTNode) TreeNode.getUserObject()).getTreeNodeType();
			}
		  else
			this.TreeNode = null;

		  SourceList = null;
		  MFilter = null;
		  JobList = null;
	   }

	public void ApplyFilter(MasterFilter SearchFilter)
	   {
		  JobList = TreeParser.FindMeasJobs(TreeNode, SearchFilter, bSpectrumWithTrends);
		  MFilter = SearchFilter;
		  SourceList = null;
	   }

    public MeasPointInfo TakeJob(MasterFilter Filter)
	   {
		  MeasPointInfo Job = TreeParser.FindMeasJob(JobList, Filter);
		  // The index is read before the removal so UndoTakeJob can reinsert the job at its old
		  // position.
		  nIndexLastRemoved = JobList.indexOf(Job);
		  LastRemoved = Job;
		  JobList.remove(Job);
		  return Job;
	   }
   
    /**
     * Removes all jobs from the job list that have the same node id as the given job.
     * @param info - job whose node id is to be removed.
     */
    public void removeJob(MeasPointInfo info){
    	  if ( info != null && JobList != null ){
    	     Iterator it = JobList.iterator();
    	     // Matches are collected and removed after the loop, so JobList is not changed while
    	     // its iterator is running.
    	     List jobsToRemove = new ArrayList();
		  	
    	     while ( it.hasNext() ){
    	    	MeasPointInfo tmp = (MeasPointInfo)it.next();
    	    	if ( tmp != null ){
    	    	   if ( tmp.getNodeId() ==  info.getNodeId() ){
    	    		jobsToRemove.add(tmp);
		    	   }
    	    	}
		     }
    	     
    	     JobList.removeAll(jobsToRemove);
		  }
    }

    public void UndoTakeJob()
	   {
		  // Only one level of undo, because LastRemoved is cleared. Taking B from [A, B, C] stores
		  // index 1, and the undo restores [A, B, C].
		  if (nIndexLastRemoved >= 0 && nIndexLastRemoved <= JobList.size() && LastRemoved != null)
			{
			   JobList.add(nIndexLastRemoved, LastRemoved);
			   LastRemoved = null;
			}
	   };

	public DataSource TakeDataSource(int nNodeType)
	   {
		  TreePosition NewDataSource = null;

		  switch (nNodeType)
			{
			   case 0 :
			   case 1 :
			   case 2 :
			   case 3 :
			   case 7 :
				  NewDataSource = new TreePosition();

				  // Parse again only when nothing is cached or the type changed, so repeated calls
				  // with one type walk through successive sub nodes.
				  if (SourceList == null || nCurrentNodeType != nNodeType )
					{
					   SourceList = OMTTreeProvider.ParseTree(TreeNode, nNodeType);
					   nCurrentNodeType = nNodeType;
					}

				  // the first sub node with jobs takes over its jobs from this job list
				  while (!SourceList.isEmpty() && JobCount() > 0 )
					{
					   DefaultMutableTreeNode SourceNode = (DefaultMutableTreeNode) SourceList.get(0);
					   NewDataSource = new TreePosition(SourceNode);
					   NewDataSource.ApplyFilter(MFilter);
					   SourceList.remove(SourceNode);

					   if (NewDataSource.JobCount() > 0 )
						 {
							boolean bJobFound = false;
							List JobsFromNewSource = NewDataSource.GetAllJobs();
							int nCount = JobsFromNewSource.size() - 1;
							// Walking backwards keeps the unvisited indexes valid. Each child job
							// removes one parent job with the same node id, and child jobs without
							// a match are dropped from the child's live list: parent [5, 7, 9] and
							// child [7, 8] end as [5, 9] and [7].
							for ( ; nCount >= 0; nCount --)
							  {
								 bJobFound = false;
								 int nNodeId = ((MeasPointInfo) JobsFromNewSource.get(nCount)).getNodeId();
								 int nTempNudeId = -1;
								 int nJob = JobList.size() - 1;
								 for ( ; nJob >= 0; nJob--)
								   {
									  nTempNudeId = ((MeasPointInfo) JobList.get(nJob)).getNodeId();
									  if ( nTempNudeId == nNodeId)
										{
										   JobList.remove(nJob);
										   bJobFound = true;
										   break;
										}
								   }
								 if (!bJobFound)
								   {
									  JobsFromNewSource.remove(nCount);
								   }
							  }
							if (NewDataSource.JobCount() > 0 )
							  break;
						 }

				  }

				  // Null when no cached node kept a matching job or when this list was already
				  // empty.
				  if ( NewDataSource.JobCount() <= 0)
					 NewDataSource = null;
				  break;
			   default :
				  throw new IllegalArgumentException("Illegal node type: " + nNodeType);
			}

		  return NewDataSource;
	   }

	public List GetAllJobs()
	   {
		  return JobList;
	   }

	public void RemoveAllJobs()
	   {
		  JobList.clear();
	   }

 	public int JobCount()
	   {
		  int nJobCount = 0;
		  if (JobList != null)
			nJobCount = JobList.size();
		  return nJobCount;
	   }

	public DefaultMutableTreeNode GetTreeNode()
	   {
		  return TreeNode;
	   }

	 /**
	  * Returns the objects path from the root down to the node of the current node type.
	  * Returns null if no node of the current node type lies on the path.
	  * @return String of path names
	  */
	public String GetTreeNodePathAsString()
	   {
		  String szPath = null;

		  if (TreeNode != null)
			{
			   StringBuffer PathBuf = new StringBuffer();
			   boolean bBreakFound = false;

			   TreeNode[] aNodePath = TreeNode.getPath();
				// Names are joined with " / " from the root until a node of higher type than
				// nCurrentNodeType appears. The string is returned only if a node of exactly that
				// type was seen, so node types 0, 1, 2, 3 with current type 2 give the first three
				// names.
				for (int nNode = 0; nNode < aNodePath.length; nNode++)
				  {
					 DefaultMutableTreeNode Node = (DefaultMutableTreeNode) aNodePath[nNode];
					 OMTNode NodeInfo = (OMTNode) Node.getUserObject();
					 int nNodeType = NodeInfo.getTreeNodeType();
					 if (nNodeType == nCurrentNodeType)
					   bBreakFound = true;
					 if ( nNodeType > nCurrentNodeType )
					   break;
					 if (nNode > 0)
					   PathBuf.append(" / ");
					 PathBuf.append(NodeInfo.getNodeName());
				  }
			   if (bBreakFound)
				 szPath = PathBuf.toString();
			}

		return szPath;
	   }

	public void SetSpectrumWithTrends(boolean bSpectrumWithTrends)
	   {
		  this.bSpectrumWithTrends = bSpectrumWithTrends;
	   }
}
