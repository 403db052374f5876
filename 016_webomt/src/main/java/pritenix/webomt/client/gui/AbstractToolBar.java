/*
 * Base toolbar with helpers that build plain or toggle buttons showing an icon and tagged with an
 * action command string, such as the values in ActionCommands.
 */
package pritenix.webomt.client.gui;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;

public abstract class AbstractToolBar extends JToolBar
{
	/**
	 * Both arguments must be non-null; getClass() returns the runtime subclass, so the image is
	 * looked up through that subclass's class loader, which takes the name relative to the
	 * classpath root without a leading slash.
	 */
	protected JButton CreateIconButton(String szImageResource,String szCommand)
    {
        if (szImageResource == null) throw new NullPointerException("IconButtonsPanel.CreateIconButton(): image url");
        if (szCommand == null)       throw new NullPointerException("IconButtonsPanel.CreateIconButton(): action command");

        Icon IconButtonImage = new ImageIcon(getClass().getClassLoader().getResource(szImageResource));

        JButton IconButton = new JButton(IconButtonImage);
        // The action command lets one shared listener tell buttons apart regardless of their icon.
        IconButton.setActionCommand(szCommand);

        return IconButton;
    }

    /**
     * Overload for an icon that is already built, which is used directly without loading any
     * resource.
     */
    protected JButton CreateIconButton(Icon ButtonIcon,String szCommand)
    {
    	if(ButtonIcon==null)throw new NullPointerException("IconButtonsPanel.CreateIconButton: image icon");
    	if(szCommand==null)throw new NullPointerException("IconButtonsPanel.CreateIconButton: action command");
    	
    	JButton IconButton = new JButton(ButtonIcon);
    	IconButton.setActionCommand(szCommand);
    	
    	return IconButton;
    }
    
    /**
     * Same resource lookup as the icon button helper, but the resulting toggle button keeps a
     * selected state between clicks.
     */
    protected JToggleButton CreateIconToggleButton(String szImageResource,String szCommand)
    {
        if (szImageResource == null) throw new NullPointerException("IconButtonsPanel.CreateIconToggleButton(): image url");
        if (szCommand == null)       throw new NullPointerException("IconButtonsPanel.CreateIconToggleButton(): action command");

        Icon IconButtonImage = new ImageIcon(getClass().getClassLoader().getResource(szImageResource));

        JToggleButton IconTButton = new JToggleButton(IconButtonImage);
        IconTButton.setActionCommand(szCommand);

        return IconTButton;
    }

    protected JToggleButton CreateIconToggleButton(Icon ToggleIcon,String szCommand)
    {
        if (ToggleIcon == null) throw new NullPointerException("IconButtonsPanel.CreateIconToggleButton: image icon");
        if (szCommand == null)  throw new NullPointerException("IconButtonsPanel.CreateIconToggleButton: action command");

        JToggleButton IconTButton = new JToggleButton(ToggleIcon);
        IconTButton.setActionCommand(szCommand);

        return IconTButton;
    }
}
