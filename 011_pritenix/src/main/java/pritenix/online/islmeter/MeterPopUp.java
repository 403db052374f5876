/*
 * Builds an AWT popup menu for one meter channel: an "Edit Channel" submenu, enabled only when
 * bEdit is true, holding one item labelled from the channel, then a separator and a "Connection"
 * item. Choosing the channel item opens an options dialog on clones of the channel and its
 * defaults. When the dialog returns a channel, it is stored and an "Edit Channel" event goes to
 * the outer listener, which can then read it through getEditedChannel.
 */
package pritenix.online.islmeter;

import java.awt.Frame;
import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.MenuShortcut;
import java.awt.PopupMenu;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import pritenix.online.applets.IslMeter;

/**
 * Implements a popup menu for the meter channel.
 */
public class MeterPopUp extends PopupMenu implements ActionListener
{
	// Items and menus
	private MenuItem EditChannelItem;
	private MenuItem ConnectionItem;
	private Menu EditChannelMenu;

	// Meter data
	private MeterChannel Channel;
	private MeterChannel DefaultChannel;
	private ActionListener ActListener;
	/**
	 * Holds the result of the last edit; it is set to null when each edit starts, so it stays null
	 * if the dialog returns no channel.
	 */
	private MeterChannel NewChannel;
	
	IslMeter IslMeterObject;
	
	public MeterPopUp(
		ActionListener ActListener,
		MeterChannel Channel,
		MeterChannel DefaultChannel,
		boolean bEdit,
		IslMeter	IslMeterObject
		)
	{
		super();
		this.ActListener = ActListener;
		this.Channel = Channel;
		this.DefaultChannel = DefaultChannel;
		this.NewChannel = null;
		this.IslMeterObject = IslMeterObject;
		initMeterPopUpMenu(bEdit);
	}
	
	/** Initializes this popup menu. */
	public void initMeterPopUpMenu(boolean bEdit)
	{
		// Edit Channel
		EditChannelMenu = new Menu(IslMeterObject.GetText("edit channel menu text", "Edit Channel"));
		EditChannelMenu.setActionCommand("Edit Channel");
		add(EditChannelMenu);
		
		if(!bEdit)
		{
			EditChannelMenu.setEnabled(false);
		}
		else
		{
			// Label example: name "T1" with caption "Temp" gives "T1 Temp", name alone gives "T1 "
			// with a trailing space, and neither gives the localized "Channel" text.
			String szName = "";
			if(Channel.szName != null)
				szName += Channel.szName + " ";
			if(Channel.szCaption != null)
				szName += Channel.szCaption;
			if(szName.equals(""))
				szName = IslMeterObject.GetText("ChannelLabel", "Channel");
			EditChannelItem = new MenuItem(szName);
			// The command embeds the channel name so actionPerformed matches exactly this item; a
			// null name yields "e_null" here and in the comparison alike.
			EditChannelItem.setActionCommand("e_" + Channel.szName);
			EditChannelItem.addActionListener(this);
			EditChannelMenu.add(EditChannelItem);
		}
		
		addSeparator();
		
		// ConnectionItem
		ConnectionItem = new MenuItem(IslMeterObject.GetText("connection menu item text", "Connection"), new MenuShortcut(KeyEvent.VK_N));
		ConnectionItem.setActionCommand("Connection");
		// Wired to the outer listener directly, so this item's events bypass actionPerformed here.
		ConnectionItem.addActionListener(ActListener);
		add(ConnectionItem);
	}

	/** Handles events from menu items. */
	public void actionPerformed(ActionEvent ActEvent)
	{
		String szCommand = ActEvent.getActionCommand();
		
		if(szCommand.equals("e_" + Channel.szName))
		{
			// Edit Channel
			NewChannel = null;
			Frame OptionsFrame = new Frame();
			MeterOptionsDialog Options = new MeterOptionsDialog(OptionsFrame, true, (MeterChannel)Channel.clone(), (MeterChannel)DefaultChannel.clone(), IslMeterObject);
			Options.show();
			NewChannel = Options.getChannel();
			// Only a returned channel triggers the notification to the outer listener.
			if(NewChannel != null)
			{
				ActionEvent EditChannelEvent = new ActionEvent(this, 0, "Edit Channel");
				ActListener.actionPerformed(EditChannelEvent);
			}
			OptionsFrame.setVisible(false);
			Options.setVisible(false);
		}
		else if(szCommand.equals("Communication State"))
		{
			// Communication State
			ActionEvent CommunicationStateEvent = new ActionEvent(this, 0, "Communication State");
			ActListener.actionPerformed(CommunicationStateEvent);
		}
	}
	
	/** Returns a channel with possible new meter options.
	 * Will be null if no channel has been edited.
	 * @return MeterChannel The channel may be null.
	 */
	public MeterChannel getEditedChannel()
	{
		return NewChannel;
	}
}
