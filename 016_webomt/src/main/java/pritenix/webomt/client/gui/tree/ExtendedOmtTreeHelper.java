/*
 * Maps between job nodes of a measurement tree and plain node ids. GetNodeInfos reduces a node to
 * its id and job mode, switching to the reference parent for jobs whose measure data type is 1 or
 * 2. ModifyChildID goes the other way, looking under a node id for the child job with a given
 * mode. IsValidValue accepts or rejects a node by its tree node type and measure data type.
 */
package pritenix.webomt.client.gui.tree;

import javax.swing.tree.DefaultMutableTreeNode;

import pritenix.webomt.data.tools.MeasDataAscertainment;
import pritenix.webomt.data.tree.JobNode;
import pritenix.webomt.data.tree.OMTNode;

public class ExtendedOmtTreeHelper
{

	/**
	 * Returns nID unchanged unless the node found for it is a JobNode of measure type 1 or 2 with
	 * a child JobNode whose job mode equals nNodeType. When several children match, the id of the
	 * last one wins.
	 */
	public static int ModifyChildID(DefaultMutableTreeNode RootNode, int nID, int nNodeType)
	{
		DefaultMutableTreeNode	FoundNode = null;
		
		FoundNode = OMTTreeProvider.SearchTreeNode(RootNode, nID); 
		if (FoundNode != null)
		{
			if (FoundNode.getUserObject() instanceof JobNode)
			{
				JobNode Job = (JobNode)FoundNode.getUserObject();
				int	nMeasType = MeasDataAscertainment.GetMeasDataType(Job.getMeasType());
								
				switch (nMeasType)
				{
					case 1:
					case 2:
					{
						OMTNode[] aTempChilds = Job.getChildren();
						if (aTempChilds == null)
							break;
						for (int nChildI = 0; nChildI < aTempChilds.length; nChildI++)
						{
							if (aTempChilds[nChildI] instanceof JobNode)
							{
								JobNode JobNode1 = (JobNode)aTempChilds[nChildI];
								int nNodeTypeChild = JobNode1.getJobMode() ; 
								if (nNodeType == nNodeTypeChild)
								{
									nID = JobNode1.getNodeId();
								}
							}
						}
					}
					break;	
					default:
						break;
				}
			}
		}
		return nID;
	}
	
		
	public static int[] GetNodeInfos(OMTNode ValueNode)
	{
		int nJobType 		= 0;
		int	nNodeId			= ValueNode.getNodeId();		
		
		if (ValueNode instanceof JobNode)
		{
			JobNode Job = (JobNode)ValueNode;
			int	nMeasType = MeasDataAscertainment.GetMeasDataType(Job.getMeasType());
			
			if ((nMeasType == 1) || (nMeasType == 2))
			{
				nNodeId = Job.getRefParent();
				nJobType = Job.getJobMode();				
			}
		}
		// Element 0 holds the id and element 1 the job mode, which stays 0 for every node that is
		// not a type 1 or 2 job.
		int[]	anNodeInfo = new int[2];
		anNodeInfo[0] = nNodeId;
		anNodeInfo[1] = nJobType;
		
		return anNodeInfo;
	}
	
	public static boolean IsValidValue(OMTNode ValueNode)
	{
		boolean bValid = false;
		
		if (ValueNode != null)
		{
			// Null, and any tree node type other than 5 or 6, give false, and a type 5 node must
			// be a JobNode or the cast fails. Type 1 or 2 jobs count only when getChildren returns
			// null, so even an empty array makes them invalid.
			int	nTreeNodeType = ValueNode.getTreeNodeType();			
			switch (nTreeNodeType)
			{
				case	5:
					JobNode			Job = (JobNode)ValueNode;
					int				nMeasType = MeasDataAscertainment.GetMeasDataType(Job.getMeasType());
					
					switch (nMeasType)
					{			
						case 1:
						{
							OMTNode[] aTempChilds = ValueNode.getChildren();
							if (aTempChilds == null)
							{	bValid= true;
							}
							else
							{
								bValid= false;
							}
						}
						break;
						case 2:
						{
							OMTNode[] aTempChilds = ValueNode.getChildren();
							if (aTempChilds == null)
							{	bValid= true;
							}
							else
							{
								bValid= false;
							}
						}
						break;
						case 3:
						case 4:
						{
							bValid= false;
						}
						break;				
						default:
							bValid= true;
					}
					break;
			
				case	6:
					bValid= true;
					break;
			}
		}
		return bValid;
	}
	
		
	
	
}
