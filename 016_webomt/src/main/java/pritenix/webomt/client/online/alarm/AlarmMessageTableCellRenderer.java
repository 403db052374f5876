/*
 * Renders every cell of the alarm message table from IslOMTNode row values, choosing text,
 * alignment, background colour and tooltip by column: device alias names, connection state, node
 * name, combined alarm state and alarm-state time. GetInstance hands out one shared renderer,
 * registers it with the tooltip manager and loads its labels. The same component is reconfigured
 * and returned for every cell, so each call must reset every property it touches. InitLanguage
 * fills the label fields used both for cell text and for the HTML tooltip built by CreateIslInfo,
 * and LocaleHasChanged reloads them.
 */
package pritenix.webomt.client.online.alarm;

import java.awt.Color;
import java.awt.Component;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.ToolTipManager;
import javax.swing.table.DefaultTableCellRenderer;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.tools.language2.LocaleListener;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.gui.StandardTexts;
import pritenix.webomt.client.online.HtmlTags;
import pritenix.webomt.client.online.isl.IslOMTNode;
import pritenix.webomt.client.tools.date.DateTimeFormator;
import pritenix.webomt.client.tools.tree.TreeInfoProvider;
import pritenix.webomt.data.device.Device;
import pritenix.webomt.data.tree.OMTNode;
import pritenix.webomt.online.OnlineRef;

/**
 * This class is a table cell renderer for the alarm message view
 *
 */
public class AlarmMessageTableCellRenderer extends DefaultTableCellRenderer
                                           implements LocaleListener
{
    /**
     * Return the single instance of the AlarmMessageTableCellRenderer class
     *
     * @return the single instance of the AlarmMessageTableCellRenderer class
     */
    public static AlarmMessageTableCellRenderer GetInstance()
    {
        // The instance is created on the first call and returned by every later call, so all
        // tables using it share its state and label texts.
        if (MyTableRenderer == null)
        {
            MyTableRenderer = new AlarmMessageTableCellRenderer();
            ToolTipManager Manager = ToolTipManager.sharedInstance();
            Manager.registerComponent(MyTableRenderer);
            // Labels are loaded once for the default locale here; after that only LocaleHasChanged
            // reloads them.
            MyTableRenderer.InitLanguage(Locale.getDefault());
        }

        return MyTableRenderer;
    }

    /**
     * Returns the `java.awt.Component' used for drawing the cell.
     *
     * @see javax.swing.table.DefaultTableCellRenderer#getTableCellRendererComponent
     */
    public Component getTableCellRendererComponent(JTable     CurTable,
                                                   Object     Obj,
                                                   boolean    bIsSelected,
                                                   boolean    bHasFocus,
                                                   int        nRow,
                                                   int        nColumn)
    {
        // The superclass call applies the selection colours and border for the cell; the lines
        // below then override text, alignment and, for some columns, the background.
        super.getTableCellRendererComponent(CurTable,
                                            Obj,
                                            bIsSelected,
                                            bHasFocus,
                                            nRow,
                                            nColumn);
        // One component paints every cell, so a state colour set for an earlier cell would
        // otherwise carry over. Unselected cells are first reset to the table background, while
        // selected cells keep the selection colour unless a state colour below replaces it.
        if (!bIsSelected)
        {
            setBackground(CurTable.getBackground());
        }

        // Defaults for values that are not an IslOMTNode or for columns above 4: two spaces,
        // centred, no tooltip. Text columns 0 and 2 append to the two spaces as an indent; the
        // other columns replace them.
        String szValue = "  ";
        int    nAlignment = SwingConstants.CENTER;
        String szToolTip = null;

        if (Obj instanceof IslOMTNode)
        {
            IslOMTNode Node = (IslOMTNode)Obj;
            OMTNode OMTNodeObj = Node.GetNode();

            switch(nColumn)
            {
                case 0 :
                {
                         szToolTip = TreeInfoProvider.CreateToolTipText(OMTNodeObj);
                         nAlignment = SwingConstants.LEFT;

                         // All device alias names are joined without a separator, in the map's key
                         // order; for example, aliases "A" and "B" give "  AB". An absent or empty
                         // map shows the undefined text instead.
                         HashMap IPMap = Node.GetAllIPAddresses();
                         if ((IPMap != null) && (IPMap.size() > 0))
                         {
                             Iterator It = IPMap.keySet().iterator();
                             while (It.hasNext())
                             {
                                 String szIP = (String)It.next();
                                 Device Dev = (Device)IPMap.get(szIP);
                                 szValue += Dev.getAliasName();
                             }
                         }
                         else
                         {
                             szValue += StandardTexts.GetText(StandardTexts.UNDEFINED);
                         }
                         break;
                }

                case 1 :
                {
                         szToolTip = TreeInfoProvider.CreateToolTipText(OMTNodeObj);
                         // Connection state sets both the text and the background, green when
                         // connected and light gray otherwise, even on selected rows.
                         if (Node.IsConnected() == true)
                         {
                             szValue = szConnected;
                             setBackground(ConnectedColor);
                         }
                         else
                         {
                             szValue = szNotConnected;
                             setBackground(NotConnectedColor);
                         }
                         break;
                }

                case 2 :
                {
                         szToolTip = TreeInfoProvider.CreateToolTipText(OMTNodeObj);
                         nAlignment = SwingConstants.LEFT;

                         // The node name is appended only when the wrapped OMTNode exists;
                         // otherwise the undefined text is shown after the indent.
                         if (OMTNodeObj != null)
                         {
                             szValue += Node.GetNode().getNodeName();
                         }
                         else
                         {
                             szValue += StandardTexts.GetText(StandardTexts.UNDEFINED);
                         }
                         break;
                }
                case 3 :
                {
                         // The state column gets an HTML tooltip so that CreateIslInfo can list
                         // each ISL with its own coloured state line.
                         szToolTip = "<html>";
                         szToolTip += CreateIslInfo(szToolTip,
                                                     Node);
                         szToolTip += "</html>";
                         // All disabled takes precedence over not available, which takes
                         // precedence over the numeric state. Only then is GetValue truncated to
                         // int and mapped: 2.0 gives the warn text on orange, and any value
                         // outside 0 to 3 gives the undefined text on the default background.
                         boolean bDisabled = Node.AreAllDisabled();
                         if (bDisabled == true)
                         {
                             szValue = szDisabled;
                         }
                         else if (Node.IsNotAvailable() == true)
                         {
                             szValue = szNotAvailable;
                         }
                         else
                         {
                             int nState = (int)(Node.GetValue());
                             switch (nState)
                             {
                                 case 0 : // Normal
                                 {
                                     szValue = szASNormal;
                                     break;
                                 }
    
                                 case 1 : // Alarm
                                 {
                                     szValue = szASAlarm;
                                     setBackground(ASAlarmColor);
                                     break;
                                 }
    
                                 case 2 : // Waring
                                 {
                                     szValue = szASWarn;
                                     setBackground(ASWarnColor);
                                     break;
                                 }
    
                                 case 3 : // Sensor break
                                 {
                                     szValue = szASBroken;
                                     setBackground(ASBrokenColor);
                                     break;
                                 }
    
                                 case 4 : // Not available
                                 default :
                                 {
                                     szValue = StandardTexts.GetText(StandardTexts.UNDEFINED);
                                     break;
                                 }
     
                             }
                         }
                         break;
                }

                case 4 :
                {
                         szToolTip = TreeInfoProvider.CreateToolTipText(OMTNodeObj);

                         // The stored alarm-state time is multiplied by 1000 in long arithmetic
                         // before formatting, so a stored 60 is passed on as 60000.
                         long lTimeStamp = Node.GetTimeStampAlarmState() * 1000L;
                         szValue = DateTimeFormator.GetDateAndTime(lTimeStamp);
                         break;
                }

                default : break;
            }
        }
        else
        {
            // Any other value, including null, keeps the blank default text and gets no tooltip.
            szToolTip = null;
        }

        setText(szValue);
        setHorizontalAlignment(nAlignment);
        setIcon(null);							//keine Icons verwenden
        setOpaque(true);                        //damit der Hintergrund angezeigt wird
        // The font is copied from the table on every call, so the cell always matches the table
        // being painted.
        setFont(CurTable.getFont());
        setToolTipText(szToolTip);

        // The renderer returns itself. Callers must paint it at once and not keep it, because the
        // next cell reconfigures the same object.
        return this;
    }

    /**
     * Is called if the language changed
     *
     * @see LocaleListener#LocaleHasChanged
     */
    public void LocaleHasChanged(Locale NewLocale)
    {
        // A null locale is ignored, and the current label texts stay in place.
        if (NewLocale != null)
        {
            InitLanguage(NewLocale);
        }
    }

    /**
     * Initializes the language.
     *
     * @param LangLocale The new locale.
     */
    private void InitLanguage(Locale LangLocale)
    {
        // When no bundle exists for the locale, a warning is logged and TextBundle stays null.
        // Every label is still looked up below with its English text as the last argument, so all
        // fields are reassigned on each call.
        ResourceBundle TextBundle = null;
        try
        {
            TextBundle = ResourceBundle.getBundle(LANG_RESOURCE,
                                                  LangLocale);
        }
        catch (MissingResourceException Exc)
        {
            if ((Logger != null) && (Logger.isWarnEnabled() == true))
            {
               Logger.warn("Missing language file: ",
                           Exc);
            }
        }

        szIslName = LanguageLoader.GetText(TextBundle,
                                            "label.isl",
                                            "Isl name");
        szConnected = LanguageLoader.GetText(TextBundle,
                                             "label.connected",
                                             "Connected");
        szNotConnected = LanguageLoader.GetText(TextBundle,
                                                "label.not_connected",
                                                "Not connected");
        szNotAvailable = LanguageLoader.GetText(TextBundle, 
                                                "label.not_available",
                                                "Not available");
        szDisabled = LanguageLoader.GetText(TextBundle, 
                                            "label.disabled",
                                            "Disabled");
        szASNormal = LanguageLoader.GetText(TextBundle,
                                            "label.as_normal",
                                            "Normal");
        szASAlarm = LanguageLoader.GetText(TextBundle,
                                           "label.as_alarm",
                                           "Alarm");
        szASWarn = LanguageLoader.GetText(TextBundle,
                                          "label.as_warn",
                                          "Warn");
        szASBroken = LanguageLoader.GetText(TextBundle,
                                            "label.as_broken",
                                            "Broken");
        szChanged = LanguageLoader.GetText(TextBundle,
                                            "label.changed",
                                            "Changed");
        szState = LanguageLoader.GetText(TextBundle,
                                         "label.alarm_state",
                                         "State");
    }

    /**
     * Create the ISL information part of the tooltip.
     * 
     * @return The tooltip with the new info block appended.
     */
    private String CreateIslInfo(String szToolTip,
                                 IslOMTNode Node)
    {
        // Walks every IP address of the node and every ISL reference under it; each reference adds
        // a name line and a state line. A null map, or IP entries without ISLs, add nothing, and
        // the input text is returned unchanged.
        HashMap IPMap = Node.GetAllIPAddresses();
        if (IPMap != null)
        {
            Iterator It = IPMap.keySet().iterator();
            while (It.hasNext())
            {
                String szIP = (String)It.next();
                HashMap IslMap = Node.GetAllIsls(szIP);
                if ((IslMap != null) && (IslMap.isEmpty() == false))
                {
                    Iterator IslIt = IslMap.keySet().iterator();
                    while (IslIt.hasNext())
                    {
                        OnlineRef Ref = (OnlineRef)IslMap.get(IslIt.next());
                        if (Ref != null)
                        {
                            // This local holds the ISL's own name and shadows the label field of
                            // the same name, which is reached as this.szIslName below.
                            String szIslName = Ref.getIslName();
                            if (szIslName == null)
                            {
                                szIslName = StandardTexts.GetText(StandardTexts.UNDEFINED);
                            }
                            String szTemp = null;
                            // Status flags append a suffix in brackets to the name; for example,
                            // an ISL named "T1" that is only marked changed is shown as "T1
                            // (Changed)".
                            if (Ref.getChanged() != 0)
                            {
                                szTemp = szChanged;
                            }
                            if (Ref.isNotAvailable() == true)
                            {
                                szTemp = (szTemp == null) ? szNotAvailable : (", " + szNotAvailable);
                            }
                            if (Ref.getDisabledMP() != 0)
                            {
                                szTemp = (szTemp == null) ? szDisabled : (", " + szDisabled);
                            }
                            if (szTemp != null)
                            {
                                szIslName += (" (" + szTemp + ")");
                            }
                            szToolTip += HtmlTags.CreateToolTipLine(this.szIslName,
                                                                    szIslName,
                                                                    false,
                                                                    null);
                            szToolTip += " ";
                            int nTemp = 0;
                            // Only ISL types 1 and 3 supply a state, from the alarm state or from
                            // the truncated ISL value. For any other type nTemp stays 0, and the
                            // line shows the normal text.
                            switch (Ref.getIslType())
                            {
                                case 1:
                                {
                                    nTemp = Ref.getAlarmState();
                                    break;
                                }

                                case 3:
                                {
                                    nTemp = (int)Ref.getIslValue();
                                    break;
                                }

                                default :
                                {
                                    // Not supported
                                    break;
                                }
                            }
                            // The state is mapped to text and colour the same way as the cell in
                            // column 3, except that normal and undefined get no colour.
                            szTemp = null;
                            Color AlarmColor = null;
                            switch (nTemp)
                            {
                                case 0 : // Normal
                                {
                                    szTemp = szASNormal;
                                    break;
                                }

                                case 1 : // Alarm
                                {
                                    szTemp = szASAlarm;
                                    AlarmColor = ASAlarmColor;
                                    break;
                                }

                                case 2 : // Waring
                                {
                                    szTemp = szASWarn;
                                    AlarmColor = ASWarnColor;
                                    break;
                                }

                                case 3 : // Sensor break
                                {
                                    szTemp = szASBroken;
                                    AlarmColor = ASBrokenColor;
                                    break;
                                }

                                case 4 : // Not available
                                default :
                                {
                                    szTemp = StandardTexts.GetText(StandardTexts.UNDEFINED);
                                    break;
                                }
 
                            }
                            // The state line carries the colour of an alarm, warning or broken
                            // state, or null. IslIt.hasNext() is passed as the third argument; it
                            // is true unless this is the last ISL of the current IP address.
                            szToolTip += HtmlTags.CreateToolTipLine(szState,
                                                                    szTemp,
                                                                    IslIt.hasNext(),
                                                                    AlarmColor);
                            szToolTip += " ";
                        }
                    }
                }
            }
        }

        return szToolTip;
    }

    // Colors
    private static final Color ASAlarmColor = Color.RED;
    /**
     * State colours are used both as cell backgrounds in column 3 and as line colours in the ISL
     * tooltip.
     */
    private static final Color ASWarnColor = Color.ORANGE;
    private static final Color ASBrokenColor = Color.LIGHT_GRAY;
    /**
     * These two colours are used only for the background of the connection column.
     */
    private static final Color ConnectedColor = Color.GREEN;
    private static final Color NotConnectedColor = Color.LIGHT_GRAY;

    /**
     * The same bundle base name from which AlarmSignalingControler loads its default event
     * comments.
     */
    private static final String LANG_RESOURCE = "language/webomt/online/OnlineStandardBundle";
    // Language
    private String szConnected;
    /**
     * Label texts are set only by InitLanguage and are null until GetInstance has run it once.
     */
    private String szNotConnected;
    private String szDisabled;
    private String szASNormal;
    private String szASAlarm;
    private String szASWarn;
    private String szASBroken;
    private String szChanged;
    private String szNotAvailable;
    private String szState;
    private String szIslName;
    
    // Logging
    private Log Logger = LogFactory.getLog("omt");

    // Singleton pattern
    private static AlarmMessageTableCellRenderer MyTableRenderer;
}
