/*
 * Draws event trees with a three-state check icon computed from the selection of the leaf events
 * below each node. getTreeCellRendererComponent asks the static IsEventAsExpected twice, once for
 * all selected and once for all unselected. From those answers it picks the checked, unchecked or
 * half-checked icon. The single instance from GetInstance loads the icons into static fields.
 */
package pritenix.webomt.client.gui.tree;

import java.awt.Color;
import java.awt.Component;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.webomt.client.gui.ResourceLocations;
import pritenix.webomt.data.event.Event;

public class EventTreeCellRenderer extends DefaultTreeCellRenderer implements ResourceLocations
{

	
	

	public static EventTreeCellRenderer GetInstance()
	{
		if (EventTreeRenderer == null)
		{
			EventTreeRenderer = new EventTreeCellRenderer();
		}
	
		return EventTreeRenderer;
	}


	
	/**
	 * The superclass method is not called, so the selection and focus arguments do not change the
	 * look, and the background is always set to white.
	 */
	public Component getTreeCellRendererComponent(JTree Tree, Object NodeObject, boolean bSelected, boolean bExpanded, boolean bLeaf,
												  int nRow, boolean bHasFocus)
	{
		DefaultMutableTreeNode TreeNodeObject = (DefaultMutableTreeNode)NodeObject;
					
		Event 		EventObj	= (Event)TreeNodeObject.getUserObject();
		if (EventObj != null)
		{
			// Example: with child A selected and child B not, both tests fail, giving the
			// half-checked icon.
			if (IsEventAsExpected(true, EventObj))
			{
				setIcon(CheckedImgIcon);
			}
			else
			if (IsEventAsExpected(false, EventObj))
			{
				setIcon(UncheckedImgIcon);
			}
			else
			{
				setIcon(HalfCheckedImgIcon);
			}
		
			setText(EventObj.getName());
		}
		else
		{
			setIcon(UncheckedImgIcon);
		}
		
		setBackground(Color.WHITE);

		return this;
	}



	/**
	 * A node without children compares its own isSelected with bEnabled. A node with children
	 * ignores its own flag and returns true only when every non-null child matches recursively, so
	 * a children array holding only nulls yields true for both values.
	 */
	public static boolean IsEventAsExpected(boolean bEnabled, Event Evt)
	{
		if (Evt.getChildEvents() == null || Evt.getChildEvents().length == 0)
		{
			if (Evt.isSelected() == bEnabled)
				return true;
			return false;
		}
		else
		{
			Event[] ChildEvents = Evt.getChildEvents();
			
			for (int nChildNum	= 0 ; nChildNum <ChildEvents.length; nChildNum++)
			{
				if (ChildEvents[nChildNum] != null)
				{
					if (!IsEventAsExpected(bEnabled, ChildEvents[nChildNum]))
						return false;
				}
					
			}
		}
		return true;	
	}


	private EventTreeCellRenderer()
	{
		try
		{
	    	URL CheckedImgURL	= getClass().getClassLoader().getResource("images/webomt/checked.gif");
	    	CheckedImgIcon	  	= new ImageIcon(CheckedImgURL);

	    	URL UncheckedImgURL	= getClass().getClassLoader().getResource("images/webomt/unchecked.gif");
	    	UncheckedImgIcon  	= new ImageIcon(UncheckedImgURL);

	    	URL HalfCheckedImgURL	= getClass().getClassLoader().getResource("images/webomt/half_checked.gif");
	    	HalfCheckedImgIcon  	= new ImageIcon(HalfCheckedImgURL);
		} 
		catch (Exception Exc)
		{
			// If loading any icon throws, all three icons are built from the same one-byte array
			// instead.
			byte[] abyEmptyWhite = {0};

			CheckedImgIcon	  	= new ImageIcon(abyEmptyWhite);
	    	UncheckedImgIcon  	= new ImageIcon(abyEmptyWhite);
			HalfCheckedImgIcon  	= new ImageIcon(abyEmptyWhite);
		}
	}

	private static ImageIcon CheckedImgIcon;
	private static ImageIcon UncheckedImgIcon;
	private static ImageIcon HalfCheckedImgIcon;
	
	private static EventTreeCellRenderer EventTreeRenderer = null;
	
	private static Log Logger = LogFactory.getLog( "omt" );

}
