package pritenix.webomt.client.gui.tree;

import java.awt.Cursor;
import java.awt.Window;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.components.status.StatusEvent;
import pritenix.components.status.StatusListener;
import pritenix.webomt.client.SrvComExceptionHandler;
import pritenix.webomt.client.UserHandler;
import pritenix.webomt.client.gui.ProgressField;
import pritenix.webomt.client.srvcom.AbstractSrvComFactory;
import pritenix.webomt.client.srvcom.MainSrvCom;
import pritenix.webomt.client.srvcom.SrvComFactory;
import pritenix.webomt.data.tree.OMTNode;
import pritenix.webomt.data.tree.TreeFilter;

/**
 * Description: This class builds and runs a thread, which does the job
 * of getting the machine tree, updating it and starting the <code>UpdateSiteTree</code>-method
 * of the class inserted as <code>SiteTreeObserver</code> instance via the
 * <code>AddSiteTreeObserver</code>-method.
 */
public class SiteTreeLoader implements Runnable
{
	/**
	 * Returns true, if the tree building thread wasn`t ready when this method is called.
	 * @return boolean True, if the tree building thread is running.
	 */
	public static boolean IsAlive()
	{
		boolean bAlive = false;
		if ( TreeLoaderThread != null )
		{
			//ask the thread instance
			bAlive = TreeLoaderThread.isAlive();
		}
		return bAlive;
	}
	/**
	 * Builds and runs the tree building thread.
	 * @param nThreadPriority  Priority of the builder-thread.
	 * @param bNewTree	True, if a new tree should be created, otherwise only the properties of the machine nodes are updated.
	 */
	public static void UpdateSiteTree( int nThreadPriority, boolean bNewTree)
	{	
		ProcessUpdate( nThreadPriority, 1, bNewTree );
	}
	/**
	 * Builds and runs the tree building thread. 
	 * This method sets also the instance of the main frame,
	 * because this instance will be used to set the cursor
	 * of the window. 
	 * @param nThreadPriority  Priority of the builder-thread.
	 * @param bNewTree	True, if a new tree should be created, otherwise only the properties of the machine nodes are updated.
	 * @param Parent	The instance of the main frame.
	 */
	public static void UpdateSiteTree( int nThreadPriority, boolean bNewTree, Window Parent )
	{	
		ParentWin = Parent;
		ProcessUpdate( nThreadPriority, 1, bNewTree );
	}
	/**
	 * Updates a part of the site tree with the data loaded by the thread.
	 * @param nThreadPriority  Priority of the builder-thread.
	 * @param nNodeID  The root node id of the part which should be updated.
	 */
	public static void UpdateSiteTree( int nThreadPriority, int nNodeID )
	{
		ProcessUpdate( nThreadPriority, nNodeID, false );
	}
	/** Stops the building of the tree. */
	public static void Stop()
	{
		if ( Logger != null )
		{
			Logger.debug("site tree loading stopped");
		}
		
		if ( IsAlive() )
		{
			TreeLoaderThread.interrupt(); //interrupt the loader thread
			
			//inform listener to eliminate Thread in ProgressField
			StatusListener Listener = ProgressField.GetListener();
			if ( Listener != null )
			{
				StatusEvent Evt = new StatusEvent(TreeLoaderThread,"STOP");
				Listener.StateInfoChanged ( Evt );
			}
			// If the interrupt did not end the thread, it is left to finish its current work. The
			// reference is cleared, so IsAlive() reports false and the next update starts a new thread.
			TreeLoaderThread = null;
		}
	}
	/**
	 * Removes a selected node from the machine tree by a given id.
	 * All observers are notified about the change.
	 * @param nNodeId The id of the node to be removed.
	 * @see #AddSiteTreeObserver
	 * @see #SiteTreeObserverVector
	 */
	public static void notifyRemoveNode(int nNodeId)
	{
		DefaultMutableTreeNode removalNode = OMTTreeProvider.SearchTreeNode(nNodeId);
		if ( removalNode != null)
		{
			DefaultTreeModel TreeModel = (DefaultTreeModel)OMTTreeProvider.GetOMTTree().getModel();
			// Removing through the model fires the event that lets the JTree redraw.
			TreeModel.removeNodeFromParent( removalNode );
			
			//notify all listeners
			for ( int nIndex=0; nIndex < SiteTreeObserverVector.size(); nIndex++)
			{
				Object SiteTreeListenerObj = SiteTreeObserverVector.elementAt( nIndex );
				//call the UpdateSiteTree-method for the Listenerinstance
				((SiteTreeObserver)SiteTreeListenerObj).UpdateSiteTree(true,false);
			}
		
		}
		else if ( Logger != null )
		{
			Logger.warn("failed to remove treenode #" + nNodeId + " (not found)");
		}

	} 

	/**
	 * Hands over the instance of the object which needs to know when the thread building
	 * the tree is ready with his job.
	 * @param Observer	An instance implementing the <code>SiteTreeObserver</code> interface
	 * and which is interested in the ready status of the SiteTreeLoader.
	 * @see #SiteTreeObserverVector
	 */
	public static void AddSiteTreeObserver( SiteTreeObserver Observer )
	{
		// Null and duplicate observers are ignored, so each registered observer is notified once
		// per event.
		if ( ( Observer != null ) && ( SiteTreeObserverVector.contains( Observer ) == false ) )
		{
			SiteTreeObserverVector.addElement( Observer );
		}
	}
	/**
	 * Removes the instance of the object which was handed over with the method <code>AddSiteTreeObserver</code>.
	 * @param Observer An instance implementing the <code>SiteTreeObserver</code> interface
	 * which doesn`t have to know when the thread building
	 * the tree is ready with his job.
	 * @see #AddSiteTreeObserver
	 * @see #SiteTreeObserverVector
	 */
	public static void RemoveSiteTreeObserver( SiteTreeObserver Observer )
	{
		if ( (Observer != null) && SiteTreeObserverVector.contains( Observer ) )
		{
			SiteTreeObserverVector.removeElement( Observer );
		}
	}

	private static void ProcessUpdate( int nThreadPriority, int nNodeID, boolean bSetNewTree )
	{
		boolean bAlive = false;
		if ( TreeLoaderThread != null )
		{
			bAlive = TreeLoaderThread.isAlive();
		}
		
		// Only one loader thread runs at a time. A request made while it is alive is dropped, not
		// queued, so its node id and new-tree flag are lost.
		if ( bAlive == false )
		{
			// The request is handed to run() through static fields. They are set before start(),
			// so the new thread sees these values.
			bNewTree		= bSetNewTree;
			nRootNodeID		= nNodeID;
			TreeLoaderThread = new Thread(new SiteTreeLoader(),"SiteTree-Loader");
			
			// Only the three named priority constants are applied. Any other value leaves the
			// thread at the priority it inherited from the calling thread.
			switch ( nThreadPriority )
			{
				case Thread.MIN_PRIORITY:
				case Thread.NORM_PRIORITY:
				case Thread.MAX_PRIORITY:
				{
					TreeLoaderThread.setPriority(nThreadPriority);
					break;
				}
				default:
					break;
			}
			TreeLoaderThread.start();
			if ( Logger != null )
			{
				Logger.debug("site tree loading started");
			}
		}
	}
	
	/**
	 * Main method of the tree building thread.
	 */
	public void run()
	{
		boolean	  bSuccess = false;
		boolean	  bStarted = false;
		OMTNode TreeData	= null;
		StatusListener Listener = ProgressField.GetListener();
		if ( Listener != null )
		{
			StatusEvent Evt = new StatusEvent(this,"START");
			Listener.StateInfoChanged ( Evt );
			bStarted = true;
		}
		SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
		try
		{
			MainSrvCom MainCom = ComFactory.MakeMainSrvCom();
			boolean bTreeAsMap = false;

			// build tree filter
			TreeFilter Filter = new TreeFilter();
			Filter.setUserId ( UserHandler.GetHandler().GetUserLoggedIn().getUserId() );
			Filter.setDepth( -1 );
			Filter.setRootId( nRootNodeID ); 
			Filter.setTreeAsMap( bTreeAsMap );
			Filter.setAdditionalTreeInfos( !bNewTree );

			// if a new tree should be build, don`t load any sensor types
			if ( bNewTree )
			{
				Filter.setLeafNodeType( 3 );
			}
			else
			{
				Filter.setLeafNodeType( 6 );
			}
			
			if( bTreeAsMap )
			{
				HashMap TreeMap = MainCom.GetOMTTreeAsMap( Filter );
				if ( (TreeMap != null) && ( TreeMap.containsKey(0) ) )
				{
					OMTNode[] Tmp = (OMTNode[])TreeMap.get( 0 );
					if ( Tmp != null )
					{
						TreeData = Tmp[0];
					}
					TreeBuilder.CreateTree( TreeData, TreeMap );
				}
			}
			else
			{
				TreeData = MainCom.GetOMTTree(Filter);
			}

			TreeBuilder TreeMaker = new TreeBuilder();
			JTree SiteTree = OMTTreeProvider.GetOMTTree();
			// A new tree is loaded in two passes. The first uses the reduced leaf type and no
			// additional infos, is shown at once, and observers get (true, true). The second fetch
			// adds the infos and the deeper leaf type, and UpdateTree below merges it into that
			// tree.
			if ( bNewTree )
			{
				DefaultMutableTreeNode RootNode = OMTTreeProvider.GetRootNode();
				SiteTree = TreeMaker.GetTree( OMTTreeProvider.GetOMTNode( RootNode ), TreeData );
				if ( SiteTree != null )
				{
					OMTTreeProvider.SetOMTTree( SiteTree );
					SiteTree.revalidate();
					SiteTree.repaint();
				}
				
				//notify all listeners
				for ( int nIndex=0; nIndex < SiteTreeObserverVector.size(); nIndex++)
				{
					Object SiteTreeListenerObj = SiteTreeObserverVector.elementAt( nIndex );
					//call the UpdateSiteTree-method for the Listenerinstance
					((SiteTreeObserver)SiteTreeListenerObj).UpdateSiteTree(true,true);
				}
				// Cleared here, so the closing notification of a new-tree load reports bNewTree
				// false; observers already got the true flag above.
				bNewTree = false;
				Filter.setAdditionalTreeInfos( true );
				Filter.setLeafNodeType( 6 );
				TreeData = MainCom.GetOMTTree(Filter);
			}

			// For a property update SiteTree is the tree currently held by OMTTreeProvider, so its
			// nodes are edited in place.
			boolean bTreeUpdated = ( TreeMaker.UpdateTree( SiteTree, TreeData ) );
			if ( !bTreeUpdated )
			{
				if ( Logger != null )
				{
					Logger.warn("machine tree cannot updated");
				}
			}

			//set the updated tree and refresh its display
			if (SiteTree != null )
			{
				OMTTreeProvider.SetOMTTree( SiteTree );
				SiteTree.revalidate();
				SiteTree.repaint();
				bSuccess = true;
			}

			if ( bSuccess == false )
			{
				Logger.error("tree update not successfully!");
			}
		}
		catch ( IllegalStateException ISExc )
		{
			if ( Logger != null )
			{
				Logger.error(ISExc);
			}
			//if this exception handler is reached, the tree loader thread will be stopped
		}
		catch ( Exception Exc )
		{
			// The window cursor is reset only on this path.
			if ( ParentWin != null )
			{
				ParentWin.setCursor( Cursor.getDefaultCursor() );
			}
			SrvComExceptionHandler.HandleSrvComException( Exc );
		}
		catch ( OutOfMemoryError OOMErr)
		{
			if ( Logger != null )
			{
				Logger.error("", OOMErr);
			}
		}
		
		// STOP is sent only when START reached a listener, so the two always come in pairs.
		if ( bStarted && (Listener != null) )
		{
			StatusEvent Evt = new StatusEvent(this,"STOP");
			Listener.StateInfoChanged ( Evt );
		}
		//notify all listeners
		for ( int nIndex=0; nIndex < SiteTreeObserverVector.size(); nIndex++)
		{
			Object SiteTreeListenerObj = SiteTreeObserverVector.elementAt( nIndex );
			//call the UpdateSiteTree-method for the Listenerinstance
			((SiteTreeObserver)SiteTreeListenerObj).UpdateSiteTree(bSuccess,bNewTree);
		}
		System.runFinalization();
		System.gc();
	}
	
	/**
	 * The Thread, which builds the tree of the machine nodes.
	 */
	public static Thread		 TreeLoaderThread;
	/**
	 * The main frame instance. This instance will be use to set the cursor of the window.
	 */
	private static Window		 				ParentWin;
	private static Vector 				SiteTreeObserverVector = new Vector(0,10);
	private static boolean bNewTree;
	/**
	 * Root id used until a request sets another; the whole-tree updates also pass 1.
	 */
	private static int nRootNodeID = 1;
	private static Log Logger = LogFactory.getLog( "omt" );
}
