/*
 * Draws every cell of the online table with one shared component: getTableCellRendererComponent
 * checks the cell object and takes one of two paths. A job node becomes its formatted value and
 * unit, with a tool tip giving the node path, where and when the last value came from, the device,
 * the isl name and the alarm state. A row node shows the connection state, the name or the summed
 * alarm state depending on the column, with a tool tip listing each IP's device, state and
 * connection. GetInstance creates the instance lazily, registers it for tool tips and reloads the
 * texts each time. The number formatter is static and shared.
 */
package pritenix.webomt.client.online.table;

import java.awt.Color;
import java.awt.Component;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.ToolTipManager;
import javax.swing.table.DefaultTableCellRenderer;

import pritenix.numeric.NumberFormator;
import pritenix.tools.language2.LocaleListener;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;
import pritenix.webomt.client.online.HtmlTags;
import pritenix.webomt.client.online.isl.IslJobNode;
import pritenix.webomt.client.online.isl.IslOMTNode;
import pritenix.webomt.client.tools.date.DateTimeFormator;
import pritenix.webomt.client.tools.tree.TreeInfoProvider;
import pritenix.webomt.data.device.Device;
import pritenix.webomt.data.tree.OMTNode;
import pritenix.webomt.online.OnlineRef;

/**
 * Cell renderer for the online table: shows connection state, node name,
 * alarm state and job values with colored backgrounds and tool tips.
 */
public class OnlineTableCellRenderer extends DefaultTableCellRenderer implements LocaleListener {

    /**
     *returns the Instance of the singelton
     */
    public static OnlineTableCellRenderer GetInstance() {
        // Created only on the first call; every later call returns the same object, so all columns
        // and all tables share one renderer and one formatter.
        if (MyTableRenderer == null) {
            MyTableRenderer = new OnlineTableCellRenderer();

            // Registering the component lets the tool tip text set in
            // getTableCellRendererComponent be shown.
            ToolTipManager Manager = ToolTipManager.sharedInstance();
            Manager.registerComponent(MyTableRenderer);
            NumFormator = new NumberFormator(2, 0);
        }

        // Texts are reloaded with the current default locale on every call, so a table built after
        // a locale change gets the new labels.
        MyTableRenderer.InitLanguage(Locale.getDefault());
        return MyTableRenderer;
    }

	@Override
    public Component getTableCellRendererComponent(JTable CurTable, Object Obj, boolean bIsSelected, boolean bHasFocus, int nRow, int nColumn) {
        
    	// The same component is reused for every cell, so the background is reset for unselected
    	// cells; without this, one cell's alarm or connection colour would carry over to the next
    	// cell drawn.
    	super.getTableCellRendererComponent(CurTable, Obj, bIsSelected, bHasFocus, nRow, nColumn);

        if (bIsSelected == false) {
            setBackground(CurTable.getBackground());
        }

        // Stays empty for node objects in value columns and for any other object, for example the
        // null padding in a short row.
        String szValue = "";
        String szToolTip = "<html>";


        // Job cells are tested first, so they never reach the row-node branch below.
        if (Obj instanceof IslJobNode) {
            IslJobNode IslNode = (IslJobNode) Obj;
            //path of the node
            szToolTip = szToolTip + HtmlTags.CreateToolTipLine(szNodePath, TreeInfoProvider.DeterminePath(IslNode.GetNode()), true, null);

            //info line
            OnlineRef Ref = IslNode.GetOnlineRef();
            String szInfo = "";
            // A time stamp above zero means a value has arrived; the source label is Device unless
            // the value came from the database, and the date and time are appended, e.g. "Database
            // " plus the formatted stamp. Otherwise "-" is shown.
            if (Ref.getTimeStamp() > 0) {
                szInfo = szDevice;
                if (Ref.isValueFromDb()) {
                    szInfo = szDatabase;
                }
                szInfo = szInfo + " " + DateTimeFormator.GetDateAndTime(Ref.getTimeStamp());
            } else {
                szInfo = "-";
            }
            szToolTip = szToolTip + HtmlTags.CreateToolTipLine(szLastValueFrom, szInfo, true, null);

            //Device name
            String szDeviceName = szUndefined;
            // Without a device the alias falls back to the undefined text.
            if (IslNode.GetDevice() != null) {
                szDeviceName = IslNode.GetDevice().getAliasName();
            }
            szToolTip = szToolTip + HtmlTags.CreateToolTipLine(szDevice, szDeviceName, true, null);

            //isl name
            String szIslName = Ref.getIslName();
            // A changed job gets the localized changed marker in parentheses after its isl name.
            if (IslNode.IsChanged()) {
                szIslName = szIslName + " (" + szChanged + ")";
            }

            szToolTip = szToolTip + HtmlTags.CreateToolTipLine(szIsl, szIslName, true, null);

            //alarm state line
            String szAlarmState = szASNormal;
            Color AlarmColor = null;
            // Disabled wins over not available. In both cases no value is formatted, and the tool
            // tip still reports the Normal alarm state with no colour.
            if (IslNode.IsDisabled()) {
                szValue = szDisabled;
            } else {
                if (IslNode.IsNotAvailable()) {
                    szValue = szNotAvailable;
                } else {

                    // Alarm codes 0 to 3 map to normal, alarm, warn and broken. Any other code
                    // shows undefined with no colour. For job cells the colour appears only in the
                    // tool tip line, not as the background.
                    switch (IslNode.GetAlarmState()) {
                        case 0:
                            break;
 
                        case 1:
                            szAlarmState = szASAlarm;
                            AlarmColor = ASAlarmColor;
                            break;

                        case 2:
                            szAlarmState = szASWarn;
                            AlarmColor = ASWarnColor;
                            break;

                        case 3:
                            szAlarmState = szASBroken;
                            AlarmColor = ASBrokenColor;
                            break;

                        default:
                            szAlarmState = szUndefined;
                            break;
                    }

                    // A disconnected job's cell is greyed, but its value is still formatted and
                    // shown.
                    if (IslNode.IsConnected() == false) {
                        setBackground(NotConnectedColor);
                    }

                    // A missing unit is replaced on the OnlineRef itself, so the undefined text
                    // stays in that reference after this call.
                    if (Ref.getIslUnit() == null) {
                        Ref.setIslUnit(szUndefined);
                    }
                    // Decimal places are set before each format because the formatter is shared by
                    // all cells.
                    NumFormator.SetDecimalPlaces(Ref.getDecPlaces());
                    float fValue = IslNode.GetValue();
                    szValue = NumFormator.GetFormattedString(fValue) + " " + Ref.getIslUnit();
                }
            }

            szToolTip = szToolTip + HtmlTags.CreateToolTipLine(szState, szAlarmState, false, AlarmColor);
        } else if (Obj instanceof IslOMTNode) {
            IslOMTNode Node = (IslOMTNode) Obj;
            OMTNode OMTNodeObj = Node.GetNode();

            // A missing tree node gives -1, which no case in the next switch matches, so such a
            // row never counts as disabled.
            int nTreeNodeType = (OMTNodeObj != null) ? OMTNodeObj.getTreeNodeType() : -1;

            boolean bDisabled = false;
            // only these node types can be disabled as a whole
            switch (nTreeNodeType)
            {
            	// Only node types 3, 5 and 6 ask AreAllDisabled; for all other types the row's
            	// states are always evaluated.
            	case 3:
            	case 5:
            	case 6:
            		bDisabled = Node.AreAllDisabled();
            		break;
            }
            
    		// OnlineTable puts the same node object into its first three columns, so the column
    		// index alone decides which aspect is shown.
    		switch (nColumn) { 
	            case OnlineTable.COLUMN_CONNECTION_STATE:
		            if (Node.IsConnected()) {
		                szValue = szConnected;
		                setBackground(ConnectedColor);
		            } else {
		                szValue = szNotConnected;
		                setBackground(NotConnectedColor);
		            }
		            break;
	            case OnlineTable.COLUMN_NODE_NAME:
	            	if (OMTNodeObj != null) szValue = Node.GetNode().getNodeName(); else szValue = szUndefined; 
	            	break;
	            case OnlineTable.COLUMN_STATE:
	                // alarm state of children of row
	            	if (bDisabled == true) {
	                    szValue = szDisabled;
	            	} else {
		                
		            	//alarm state
		                int nState = (int) Node.GetValue();
		                switch (nState) {
		                    case 0:
		                        szValue = szASNormal;
		                        break;
		                    case 1:
		                        szValue = szASAlarm;
		                        setBackground(ASAlarmColor);
		                        break;
		                    case 2:
		                        szValue = szASWarn;
		                        setBackground(ASWarnColor);
		                        break;
		                    case 3:
		                        szValue = szASBroken;
		                        setBackground(ASBrokenColor);
		                        break;
		                    default:
		                        szValue = szUndefined;
		                        break;
		                }
	            	}
	                break;
	            // Node objects outside the first three columns keep empty text but still get the
	            // IP tool tip.
	            default:
	            	break;
    		}

            // The IP tool tip is built for every column of a row node. Entries follow HashMap key
            // order, so the device order can vary between calls.
            HashMap IPMap = Node.GetAllIPAddresses();
            if (IPMap != null) {
                //alarm state for each IP
                Iterator It = IPMap.keySet().iterator();
                while (It.hasNext()) {
                    //state
                    String szIP = (String) It.next();
                    Device Dev = (Device) IPMap.get(szIP);

                    //alarm state
                    String szAState = szASNormal;
                    Color AlarmColor = null;
 
                	if (bDisabled == true) {
                        szAState = szDisabled;
                	} else {
	                    // Each IP has its own state from GetValue(szIP), mapped the same way as
	                    // the row state; a disabled row marks every IP disabled.
	                    int nState = (int) Node.GetValue(szIP);
	                    switch (nState) {
	                        case 0:
	                            szAState = szASNormal;
	                            break;
	                        case 1:
	                            szAState = szASAlarm;
	                            AlarmColor = ASAlarmColor;
	                            break;
	                        case 2:
	                            szAState = szASWarn;
	                            AlarmColor = ASWarnColor;
	                            break;
	                        case 3:
	                            szAState = szASBroken;
	                            AlarmColor = ASBrokenColor;
	                            break;
	                        default:
	                            szAState = szUndefined;
	                            break;
	                    }
                	}

                    //connection state
                    String szConnectionState = szNotConnected;
                    if (Node.IsConnected(szIP)) {
                        szConnectionState = szConnected;
                    }
                    //create tool tip
                    szToolTip = szToolTip + HtmlTags.CreateToolTipLine(szDevice, Dev.getAliasName(), false, null);
                    szToolTip = szToolTip + " ";
                    szToolTip = szToolTip + HtmlTags.CreateToolTipLine(szState, szAState, false, AlarmColor);
                    szToolTip = szToolTip + " ";
                    // The label is the field this.szConnectionState, while the value is the local
                    // variable of the same name. The last argument is true only while another IP
                    // entry follows.
                    szToolTip = szToolTip + HtmlTags.CreateToolTipLine(this.szConnectionState, szConnectionState, (It.hasNext() == true) ? true : false, null);
                }
            }
        } else {
            // A null tool tip clears any tip left on the shared component and skips the closing
            // html tag.
            szToolTip = null;
        }

        if (szToolTip != null) {
            szToolTip = szToolTip + "</html>";
        }

        //set text and font
        setText(szValue);
        // Alignment, icon, opacity and font are set on every call; opaque is needed for the chosen
        // background to be painted.
        setHorizontalAlignment(JLabel.CENTER);
        setIcon(null);
        setOpaque(true);
        setFont(CurTable.getFont());
        setToolTipText(szToolTip);

        return this;
    }

    /**
     * This method gets called, if the locale has changed.
     *
     * @param NewLocale new local
     */
    public void LocaleHasChanged(Locale NewLocale) {
        if (NewLocale != null) {
            InitLanguage(NewLocale);
        }
    }

    /**
     * Loads the texts for the given locale; called by GetInstance and LocaleHasChanged.
     */
    private void InitLanguage(Locale LangLocale) {
        setLocale(LangLocale);

        ResourceBundle TextBundle = null;

        try {
            // If the bundle is missing, a warning is logged and TextBundle stays null; GetText is
            // then called with null and each key's English default.
            TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
        } catch (MissingResourceException Exc) {
            if (Main.MainLogger != null) {
                if (Main.MainLogger.isWarnEnabled()) {
                    Main.MainLogger.warn("Missing language file: ", Exc);
                }
            }
        }

        //text
        szConnected = LanguageLoader.GetText(TextBundle, "label.connected", "Connected");
        szNotConnected = LanguageLoader.GetText(TextBundle, "label.not_connected", "Not connected");
        szNotAvailable = LanguageLoader.GetText(TextBundle, "label.not_available", "Not available");
        szDisabled = LanguageLoader.GetText(TextBundle, "label.disabled", "Disabled");
        szASNormal = LanguageLoader.GetText(TextBundle, "label.as_normal", "Normal");
        szASAlarm = LanguageLoader.GetText(TextBundle, "label.as_alarm", "Alarm");
        szASWarn = LanguageLoader.GetText(TextBundle, "label.as_warn", "Warn");
        szASBroken = LanguageLoader.GetText(TextBundle, "label.as_broken", "Broken");
        szUndefined = LanguageLoader.GetText(TextBundle, "label.undefined", "undefined");
        szState = LanguageLoader.GetText(TextBundle, "label.alarm_state", "State");
        szConnectionState = LanguageLoader.GetText(TextBundle, "label.connection_state", "Connection state");
        szNodePath = LanguageLoader.GetText(TextBundle, "label.node_path", "Node path");
        szDatabase = LanguageLoader.GetText(TextBundle, "label.database", "Database");
        szDevice = LanguageLoader.GetText(TextBundle, "label.device", "Device");
        szLastValueFrom = LanguageLoader.GetText(TextBundle, "label.last_value_from", "Last value from");
        szUnChanged = LanguageLoader.GetText(TextBundle, "label.unchanged", "Unchanged");
        szChanged = LanguageLoader.GetText(TextBundle, "label.changed", "Changed");
        szIsl = LanguageLoader.GetText(TextBundle, "label.isl", "Isl name");
    }

    /**
     * The single shared instance returned by GetInstance.
     */
    private static OnlineTableCellRenderer MyTableRenderer;
    private static NumberFormator NumFormator;
    //colors
    private Color ASAlarmColor = Color.RED;
    private Color ASWarnColor = Color.ORANGE;
    private Color ASBrokenColor = Color.LIGHT_GRAY;

    private static final Color ConnectedColor = Color.GREEN;
    private static final Color NotConnectedColor = Color.LIGHT_GRAY;

    //text
    private String szConnected;
    private String szNotConnected;
    private String szDisabled;
    private String szNotAvailable;
    private String szASNormal;
    private String szASAlarm;
    private String szASWarn;
    private String szASBroken;
    private String szUndefined;
    private String szState;
    private String szConnectionState;
    private String szNodePath;
    private String szDatabase;
    private String szDevice;
    private String szLastValueFrom;
    private String szUnChanged;
    private String szChanged;
    private String szIsl;

    /**
     * The same bundle path as OnlineTable, so both classes read their labels from one language
     * file.
     */
    private static final String LANG_RESOURCE = "language/webomt/online/OnlineStandardBundle";
}
