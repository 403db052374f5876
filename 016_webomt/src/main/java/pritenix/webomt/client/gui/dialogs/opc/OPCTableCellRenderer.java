/*
 * Draws OPC client configurations in a table, one column each for the server name, the host, the
 * sampling rate and a localized connection status. The status texts are loaded from a resource
 * bundle at construction and reloaded on LocaleHasChanged. Every cell takes its colours from the
 * table's selection state and its font from the table.
 */
package pritenix.webomt.client.gui.dialogs.opc;

import java.awt.Component;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import pritenix.tools.language2.LocaleListener;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;
import pritenix.webomt.opc.OPCClientConfig;

public class OPCTableCellRenderer extends DefaultTableCellRenderer implements LocaleListener {

    /**
     * A null host becomes empty, so column 1 never shows null.
     */
    public OPCTableCellRenderer(String szServerHost) {
        this.szServerHost = szServerHost;
        if (this.szServerHost == null)
            this.szServerHost = "";
        InitLanguage(Locale.getDefault());
    }


    public Component getTableCellRendererComponent(JTable CurTable, Object ObjValue, boolean bIsSelected,
            boolean bHasFocus, int nRow, int nColumn) {
        boolean bConnected = false;
        // For any other value, and for columns past 3, no text is set, so the text and icon last
        // set on this reused component remain.
        if (ObjValue instanceof OPCClientConfig) {
            OPCClientConfig OPCConfig = (OPCClientConfig) ObjValue;
            bConnected = OPCConfig.isConnected();
            String szText = "";
            switch (nColumn) {
                case 0: // '\0'
                    szText = OPCConfig.getOPCServerName();
                    if (szText == null)
                        szText =
                                "";
                    setText(szText);
                    setHorizontalAlignment(LEFT);
                    setIcon(null);
                    break;

                case 1: // '\001'
                    // A configuration without its own host shows the host passed to the
                    // constructor.
                    szText = OPCConfig.getOPCServerHost();
                    if (szText == null)
                        szText =
                                szServerHost;
                    setText(szText);
                    setHorizontalAlignment(LEFT);
                    setIcon(null);
                    break;

                case 2: // '\002'
                    szText = Integer.toString(OPCConfig.getSamplingRate());
                    setText(szText);
                    setHorizontalAlignment(LEFT);
                    setIcon(null);
                    break;

                case 3: // '\003'
                    if (bConnected)
                        szText = szConnected;
                    else
                        szText = szDisConnected;
                    setText(szText);
                    setHorizontalAlignment(LEFT);
                    setIcon(null);
                    break;

                default:
                    break;
            }
        }
        // Colours and font are applied on every call, whatever the value type.
        if (bIsSelected) {
            super.setForeground(CurTable.getSelectionForeground());
            super.setBackground(CurTable.getSelectionBackground());
        } else {
            super.setForeground(CurTable.getForeground());
            super.setBackground(CurTable.getBackground());
        }
        super.setFont(CurTable.getFont());
        return this;
    }

    /**
     * A null locale is ignored and the current texts stay.
     */
    public void LocaleHasChanged(Locale NewLocale) {
        if (NewLocale != null)
            InitLanguage(NewLocale);
    }

    private void InitLanguage(Locale LangLocale) {
        setLocale(LangLocale);
        ResourceBundle TextBundle = null;
        try {
            TextBundle = ResourceBundle.getBundle("language/webomt/OPCConfigurationBundle",
                    LangLocale);
        }
        catch (MissingResourceException Exc) {
            if (Main.MainLogger != null && Main.MainLogger.isWarnEnabled())
                Main.MainLogger.warn("Missing language file: ", Exc);
        }
        szConnected = LanguageLoader.GetText(TextBundle, "label.connected", "Connected");
        szDisConnected = LanguageLoader.GetText(TextBundle, "label.disconnected", "Disconnected");
    }

    private String szServerHost;
    private String szConnected;
    private String szDisConnected;
    private static final String LANG_RESOURCE = "language/webomt/OPCConfigurationBundle";
}
