/*
 * A tabbed pane that wraps each tab's icon in a CloseTabIcon. The exception is the first tab when
 * the constructor flag marks it uncloseable. Both addTab forms and setIconAt apply the same rule.
 */
package pritenix.components;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JTabbedPane;

public class JTabbedPaneWithCloseIcons extends JTabbedPane 
{
	public JTabbedPaneWithCloseIcons(boolean bCloseableFirstTab) 
	{
		this.bCloseableFirstTab = bCloseableFirstTab;
	}

	@Override
	public void addTab(String szTitle, Component Comp) 
	{
		addTab(szTitle, null, Comp);
	}

	@Override
	public void addTab(String szTitle, Icon ExtraIcon, Component Comp) 
	{
		// The test uses the tab count at insertion, so an uncloseable first tab is added with no
		// icon, even one passed in.
		if(getTabCount()==0&&!bCloseableFirstTab)
			super.addTab(szTitle, Comp);
		else
			super.addTab(szTitle, new CloseTabIcon(ExtraIcon), Comp);
	}

	@Override
	public void setIconAt(int index, Icon icon) 
	{
		// the first tab keeps a plain icon unless it is closeable
		if(index==0&&!bCloseableFirstTab)
			super.setIconAt(index, icon);
		else
			super.setIconAt(index, new CloseTabIcon(icon));
	}

	private boolean bCloseableFirstTab;
}
