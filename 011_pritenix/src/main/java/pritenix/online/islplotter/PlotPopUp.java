/*
 * Builds the right-click menu of a plot from its channel list and turns menu choices into
 * ActionEvents for one listener supplied by the caller. The zoom, default, mode, save and
 * connection items send their events straight to that listener. The scaling, display and edit
 * entries come back to this menu first. It records the chosen channel index and then fires its own
 * event with a fixed command, so the listener can read that index through the getters. Editing
 * opens a dialog on clones of a channel and keeps the result until the listener collects it.
 */
package pritenix.online.islplotter;

import java.awt.CheckboxMenuItem;
import java.awt.Frame;
import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.MenuShortcut;
import java.awt.PopupMenu;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;

import pritenix.online.applets.IslPlotter;

public class PlotPopUp extends PopupMenu implements ActionListener, ItemListener {

    /**
     * aoChannels and aoDefaultChannels are indexed by channel number and need at least nChannels
     * entries. bTimeMode, bZoomIn, bZoomOut and bEdit only decide labels and which items start
     * enabled.
     */
    public PlotPopUp(ActionListener ActListener, IslPlotter IslPlotterObject,
                     PlotChannel aoChannels[], PlotChannel aoDefaultChannels[], int nChannels, int nScaleChannel, boolean bTimeMode,
                     boolean bZoomIn, boolean bZoomOut, boolean bEdit) {
        // An out-of-range scaling channel sets the count to zero. With nChannels at 0 the loops
        // build nothing and every entry below ends up disabled, because each one is checked
        // against the channel count.
        if ((nScaleChannel < 0) || (nScaleChannel >= nChannels)) {
            nChannels = 0;
        }
        
        this.ActListener        = ActListener;
        this.aoChannels         = aoChannels;
        this.aoDefaultChannels  = aoDefaultChannels;
        this.nChannels          = nChannels;
        this.nScaleChannel      = nScaleChannel;
        // In these three fields -1 means no channel; only the two handlers below set them to an
        // index.
        this.nCurrentEditChannel = -1;
        this.nLastEditedChannel  = -1;
        this.nToggleChannelOnOff = -1;
        this.NewChannel = null;
        this.IslPlotterObject = IslPlotterObject;

        initPlotPopUpMenu(bTimeMode, bZoomIn, bZoomOut, bEdit);

    }
    
    /**
     * Every entry is appended to this menu, so calling this again on the same instance adds a
     * second set of entries.
     */
    public void initPlotPopUpMenu(boolean bTimeMode, boolean bZoomIn,
                                  boolean bZoomOut, boolean bEdit) {
        int inChannel;
        
        // GetText is passed a key and an English fallback label.
        this.ScalingChannelMenu = new Menu(IslPlotterObject.GetText("ScalingChannelMenu", "Scaling Channel")); 
        this.add(this.ScalingChannelMenu);
        // With fewer than two channels the submenu is left empty and disabled, and
        // aoScalingChannelItems stays null.
        if (this.nChannels < 2) {
            this.ScalingChannelMenu.setEnabled(false);
        }
        else {
            this.aoScalingChannelItems = new CheckboxMenuItem[this.nChannels];
            for (inChannel = 0; inChannel < this.nChannels; inChannel++) {
                this.aoScalingChannelItems[inChannel] = new CheckboxMenuItem(aoChannels[inChannel].szName
                                                           + " " + aoChannels[inChannel].szYCaption);
                this.aoScalingChannelItems[inChannel].addItemListener(this);
                this.ScalingChannelMenu.add(this.aoScalingChannelItems[inChannel]);
            }
            // Marks the starting scaling channel. The constructor's range check keeps
            // nScaleChannel below nChannels whenever this branch runs.
            this.aoScalingChannelItems[this.nScaleChannel].setState(true);
        }

    
        this.DisplayedChannelMenu = new Menu(IslPlotterObject.GetText("DisplayedChannelMenu", "Displayed Channels")); 
        this.add(this.DisplayedChannelMenu);
        if (this.nChannels < 2) {
            this.DisplayedChannelMenu.setEnabled(false);
        }
        else {
            this.aoDisplayedChannelItems = new CheckboxMenuItem[this.nChannels];
            for (inChannel = 0; inChannel < this.nChannels; inChannel++) {
                this.aoDisplayedChannelItems[inChannel] = new CheckboxMenuItem(aoChannels[inChannel].szName
                                                              + " " + aoChannels[inChannel].szYCaption);
                // Each checkbox starts from the channel's current bChannelOn flag.
                if (aoChannels[inChannel].bChannelOn) {
                    this.aoDisplayedChannelItems[inChannel].setState(true);
                }
                else {
                    this.aoDisplayedChannelItems[inChannel].setState(false);
                }
                // Toggles come back to itemStateChanged, not to the caller's listener.
                this.aoDisplayedChannelItems[inChannel].addItemListener(this);
                this.DisplayedChannelMenu.add(this.aoDisplayedChannelItems[inChannel]);
            }
        }

        
        this.addSeparator();
        this.ZoomTInItem =
                new MenuItem(IslPlotterObject.GetText("ZoomTInItem", "zoom t-axis in"), new MenuShortcut(KeyEvent.VK_T));
        // Zoom and default items need at least one channel and the matching zoom flag; the default
        // item follows bZoomOut.
        if ((this.nChannels < 1) || (bZoomIn == false)) {
            this.ZoomTInItem.setEnabled(false);
        }
        // The listener tells items apart by this command string, not by the localized label.
        this.ZoomTInItem.setActionCommand("zoom t-axis in");
        this.ZoomTInItem.addActionListener(ActListener);
        this.add(this.ZoomTInItem);
        
        this.ZoomYInItem =
                new MenuItem(IslPlotterObject.GetText("ZoomYInItem", "zoom y-axis in"), new MenuShortcut(KeyEvent.VK_Y));
        if ((this.nChannels < 1) || (bZoomIn == false)) {
            this.ZoomYInItem.setEnabled(false);
        }
        this.ZoomYInItem.setActionCommand("zoom y-axis in");
        this.ZoomYInItem.addActionListener(ActListener);
        this.add(this.ZoomYInItem);

        this.ZoomOutItem =
                new MenuItem(IslPlotterObject.GetText("ZoomOutItem", "zoom out"), new MenuShortcut(KeyEvent.VK_X));
        if ((this.nChannels < 1) || (bZoomOut == false)) {
            this.ZoomOutItem.setEnabled(false);
        }
        this.ZoomOutItem.setActionCommand("zoom out");
        this.ZoomOutItem.addActionListener(ActListener);
        this.add(this.ZoomOutItem);

        this.DefaultItem =
                new MenuItem(IslPlotterObject.GetText("DefaultItem", "default"), new MenuShortcut(KeyEvent.VK_D));
        if ((this.nChannels < 1) || (bZoomOut == false)) {
            this.DefaultItem.setEnabled(false);
        }
        // No action command is set, so AWT reports the item's label, as returned by GetText, as
        // the command.
        this.DefaultItem.addActionListener(ActListener);
        
        this.add(this.DefaultItem);
        this.addSeparator();

        
        // The item offers the mode that is not active: in time mode it offers scroll mode,
        // otherwise time mode, and its command says which.
        if (bTimeMode) {
            this.TimeModeItem =
                   new MenuItem(IslPlotterObject.GetText("ScrollModeItem", "scroll mode"), new MenuShortcut(KeyEvent.VK_M));
            this.TimeModeItem.setActionCommand("scroll mode");
        }
        else {
            this.TimeModeItem =
                new MenuItem(IslPlotterObject.GetText("TimeModeItem", "time mode"), new MenuShortcut(KeyEvent.VK_M));
            this.TimeModeItem.setActionCommand("time mode");
        }
        if (this.nChannels < 1) {
            this.TimeModeItem.setEnabled(false);
        }
        this.TimeModeItem.addActionListener(ActListener);
        this.add(this.TimeModeItem);

        this.addSeparator();
        
        this.EditChannelMenu = new Menu(IslPlotterObject.GetText("EditChannelMenu", "Edit Channel")); 
        this.EditChannelMenu.setActionCommand("Edit Channel");
        this.add(this.EditChannelMenu);
        // Edit items exist only with at least one channel and bEdit set. Each carries the command
        // e_ plus its index, e.g. e_2 for the third channel, which actionPerformed matches.
        if ((nChannels >= 1) && bEdit) {
            this.aoEditChannelItems = new MenuItem[nChannels];
            for (inChannel = 0; inChannel < nChannels; inChannel++) {
                this.aoEditChannelItems[inChannel] = new MenuItem(aoChannels[inChannel].szName
                                                           + " " + aoChannels[inChannel].szYCaption);
                this.aoEditChannelItems[inChannel].setActionCommand("e_" + Integer.toString(inChannel));
                this.aoEditChannelItems[inChannel].addActionListener(this);
                this.EditChannelMenu.add(this.aoEditChannelItems[inChannel]);
            }
        }
        else {
            this.EditChannelMenu.setEnabled(false);
        }


        this.addSeparator();
        
        this.SaveDataItem =
                new MenuItem(IslPlotterObject.GetText("SaveDataItem", "Save data"), new MenuShortcut(KeyEvent.VK_S));
        // Save and Connection are disabled in time mode as well as when there are no channels.
        if ((nChannels < 1) || bTimeMode) {
            this.SaveDataItem.setEnabled(false);
        }
        // Like the default item, this has no action command, so its label is what the listener
        // receives.
        this.SaveDataItem.addActionListener(ActListener);
        this.add(this.SaveDataItem);

        this.addSeparator();
        
        this.ConnectionItem = new MenuItem(IslPlotterObject.GetText("ConnectionItem", "Connection"),
                                                                           new MenuShortcut(KeyEvent.VK_N));
        if ((this.nChannels < 1) || bTimeMode) {
            this.ConnectionItem.setEnabled(false);
        }
        this.ConnectionItem.setActionCommand("Connection");
        this.ConnectionItem.addActionListener(ActListener);
        this.add(this.ConnectionItem);
        
    }
    
    /**
     * Handles only the edit items by comparing the command with e_0 up to e_(nChannels - 1); any
     * other command does nothing.
     */
    public void actionPerformed(ActionEvent ActEvent) {
        String szCommand = ActEvent.getActionCommand();
        int inChannel;
        
        for (inChannel = 0; inChannel < this.nChannels; inChannel++) {
            if (szCommand.equals("e_" + Integer.toString(inChannel))) {
            
                // While the dialog is open, getCurrentEditChannel reports this index; any earlier
                // edit result is cleared first.
                this.nCurrentEditChannel = inChannel;
                this.nLastEditedChannel  = -1;
                this.NewChannel = null;
                Frame OptionsFrame = new Frame();
                // The dialog is given clones of the channel and its default rather than the array
                // entries themselves.
                PlotOptionsDialog Options = new PlotOptionsDialog(OptionsFrame, true, 
                        (PlotChannel)this.aoChannels[inChannel].clone(),
                        (PlotChannel)this.aoDefaultChannels[inChannel].clone(), 
                        this.IslPlotterObject);
                Options.show();
                
                // The result is read as soon as show returns. If it is non-null,
                // nLastEditedChannel is set and Edit Channel is sent, and during that call the
                // listener can use getEditedChannelNumber and getEditedChannel. If it is null, no
                // event goes out.
                this.NewChannel = Options.getChannel();
                if (this.NewChannel != null) {
                    this.nLastEditedChannel = inChannel;
                    ActionEvent EditChannelEvent = new ActionEvent(this, 0, "Edit Channel");
                    this.ActListener.actionPerformed(EditChannelEvent);
                }
                
                OptionsFrame.setVisible(false);
                Options.setVisible(false);
                // Clearing the edit index and setting inChannel to nChannels ends the loop after
                // the matching item.
                this.nCurrentEditChannel = -1;
                inChannel = nChannels;
            }
        }
    }
    
    /**
     * Finds the changed checkbox by reference, searching the scaling items first. The ItemEvent's
     * new checked state is not passed on; only the channel index is stored.
     */
    public void itemStateChanged(ItemEvent ItEvent) {
        Object oItem = ItEvent.getSource();
        int inChannel;
        
        for (inChannel = 0; inChannel < this.nChannels; inChannel++) {
            if (oItem == this.aoScalingChannelItems[inChannel]) {
                // While handling Scaling Channel, the listener reads this index through
                // getScalingChannel.
                this.nScaleChannel = inChannel;
                ActionEvent ScaleChannelEvent = new ActionEvent(this, 0, "Scaling Channel");
                this.ActListener.actionPerformed(ScaleChannelEvent);
                inChannel = nChannels;
            }
            else if (oItem == this.aoDisplayedChannelItems[inChannel]) {
                // This is never reset, so getToggledChannel keeps returning the last toggled index
                // until the next toggle.
                this.nToggleChannelOnOff = inChannel;
                ActionEvent DisplayedChannelEvent = new ActionEvent(this, 0, "Displayed Channels");
                this.ActListener.actionPerformed(DisplayedChannelEvent);
                inChannel = nChannels;
            }
        }
    }
    
    public int getScalingChannel() {
        return this.nScaleChannel;
    }
    public int getCurrentEditChannel() {
        return this.nCurrentEditChannel;
    }
    public int getEditedChannelNumber() {
        return this.nLastEditedChannel;
    }
    /**
     * Clears nLastEditedChannel, so getEditedChannelNumber has to be called before this to get the
     * index. NewChannel itself stays set until the next edit starts.
     */
    public PlotChannel getEditedChannel() {
        this.nLastEditedChannel = -1;
        return this.NewChannel;
    }
    public int getToggledChannel() {
        return this.nToggleChannelOnOff;
    }
    
    private Menu ScalingChannelMenu;
    private Menu DisplayedChannelMenu;
    private MenuItem ZoomTInItem;
    private MenuItem ZoomYInItem;
    private MenuItem ZoomOutItem;
    private MenuItem DefaultItem;
    private MenuItem TimeModeItem;
    private Menu EditChannelMenu;
    private MenuItem SaveDataItem;
    private MenuItem ConnectionItem;

    private CheckboxMenuItem aoScalingChannelItems[];
    private CheckboxMenuItem aoDisplayedChannelItems[];
    private MenuItem aoEditChannelItems[];
    
    private PlotChannel aoChannels[];
    private PlotChannel aoDefaultChannels[];
    /**
     * The count that the menus and both handlers loop over; it is zero after a rejected scaling
     * channel.
     */
    private int nChannels;
    private int nCurrentEditChannel;
    private ActionListener ActListener;
    private int nLastEditedChannel;
    private PlotChannel NewChannel;
    private int nScaleChannel;
    private int nToggleChannelOnOff;
    
    /**
     * Package-private, unlike the other fields; it supplies the menu's label text through GetText.
     */
    IslPlotter IslPlotterObject;

}
