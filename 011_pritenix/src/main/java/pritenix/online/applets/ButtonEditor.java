/*
 * Shows one button that fills the applet area and opens an Editor dialog configured from the
 * applet's HTML parameters. init reads the parameters first, then builds a host[:port] string from
 * the page URL, and only then creates the button with this applet as its listener. actionPerformed
 * handles two commands: the button's "StartEditor" command and the close command the open Editor
 * sends back to the same listener. szEditorCommand holds that close command while a dialog is
 * open, which keeps a second editor from opening. The start and default file names are resolved
 * against the local path parameter before they are passed to the Editor.
 */
package pritenix.online.applets;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;

import pritenix.dialogs.Editor;
import pritenix.tools.html.HtmlParameter;

public class ButtonEditor extends BasicOnlineApplet implements ActionListener
{


    /*---------*
     * Methods *
     *---------*/

    public synchronized void init()
    {
        super.init();
        
        // Parameters must be read before the button is built, because the button's text and
        // colours come from them.
        readHtmlParameters();
        
        // The host and port come from the page URL; URL.getPort gives -1 when the URL names no
        // port, and getHostPortString then leaves the port out.
        String szHost = determineHostName();
        int nPortNr = determinePortNr();
        
        // Null means no editor dialog is open, so the first click after init can always open one.
        szEditorCommand = null;
        szHostPort = getHostPortString(szHost, nPortNr);
        
        // With a null layout, setBounds alone places the button; it covers the applet at the size
        // the applet has during init.
        getContentPane().setLayout(null);

        JButton EditorButton = new JButton(szButtonText);
        if (ButtonBGColor != null)
            EditorButton.setBackground(ButtonBGColor);
        if (ButtonFGColor != null)
            EditorButton.setForeground(ButtonFGColor);
        EditorButton.setBounds(0, 0, getSize().width, getSize().height);
        // A fixed action command lets actionPerformed tell button clicks apart from the Editor's
        // close notification, which arrives at the same listener.
        EditorButton.setActionCommand("StartEditor");
        EditorButton.addActionListener(this);
        getContentPane().add(EditorButton);
                        
    } // init()



    public synchronized void actionPerformed(ActionEvent ActEvent)
    {
        String szAction = ActEvent.getActionCommand();
        if (szAction.equals("StartEditor"))
        {
            // While a dialog is open, further button clicks are ignored.
            if (szEditorCommand == null)
            {
                // The Editor receives the negated InterMAC flags, so it gets true for a file whose
                // mode parameter is "local" or any other non-InterMAC value.
                Editor FileEditor = new Editor (szEditorTitle, 
                                                szStartFileFilename,
                                                !bStartFileOnInterMAC,
                                                szDefaultFileFilename,
                                                !bDefaultFileOnInterMAC,
                                                szInterMACPath,
                                                szHostPort,
                                                bUserParamMode);
                FileEditor.setActionListener(this);
                FileEditor.setBounds(100, 100, 600, 400);
                // Keeping the dialog's close command here lets the later branch match it when the
                // Editor reports closing, and clearing it to null lets the button open an editor
                // again.
                szEditorCommand = FileEditor.szEDITOR_CLOSED;
                FileEditor.setVisible(true);
            }
        }
        else if (szEditorCommand != null && szAction.equals(szEditorCommand))
            szEditorCommand = null;
        
    } // actionPerformed(ActEvent)



    private void readHtmlParameters()
    {
        HtmlParameter Html = new HtmlParameter(this);

        // Both colours default to null, and init then keeps the button's standard colours.
        ButtonBGColor = Html.getColor("button_backgr_clr", null);
        ButtonFGColor = Html.getColor("button_foregr_clr", null);

        szButtonText = Html.getString("button_text", szBUTTON_TEXT_DEFAULT);
        szEditorTitle = Html.getString("editor_title", szEDITOR_TITLE_DEFAULT);
        
        String szLocalPath = Html.getString("local_path", szLOCAL_PATH_DEFAULT);
        // Only one trailing separator is removed, e.g. "c:\data\" becomes "c:\data", so the later
        // join with File.separator does not double it.
        if (szLocalPath.endsWith("/") || szLocalPath.endsWith("\\"))
            szLocalPath = szLocalPath.substring(0,szLocalPath.length()-1);
        // Forward slashes become the platform separator; backslashes are left as they are.
        szLocalPath = szLocalPath.replace('/', File.separatorChar);
        LocalPath = new File(szLocalPath);
        
        szInterMACPath = Html.getString("intermac_path", szINTERMAC_PATH_DEFAULT);
        if (szInterMACPath != null)
        {
            // The InterMAC path always uses forward slashes, and an empty value becomes null, so
            // the Editor sees null for both a blank and a missing parameter.
            szInterMACPath = szInterMACPath.replace('\\', '/');
            if (szInterMACPath.equals(""))
                szInterMACPath = null;
        }
        
        szStartFileFilename = Html.getString("start_file", null);
        if (szStartFileFilename != null)
        {
            if (szStartFileFilename.equals(""))
                szStartFileFilename = null;
            else
                szStartFileFilename = LocalPath.getPath() + File.separator + szStartFileFilename;
        }
        String szDummy = Html.getString("start_file_mode", szSTART_FILE_MODE_DEFAULT);
        // The comparison ignores case, and every value other than InterMAC, including a misspelt
        // one, selects local mode.
        if (szDummy.equalsIgnoreCase(szFILE_MODE_INTERMAC))
            bStartFileOnInterMAC = true;
        else
            bStartFileOnInterMAC = false;
        
        // The default file uses the same rules as the start file: empty becomes null, and anything
        // else is joined to the local path.
        szDefaultFileFilename = Html.getString("default_file", null);
        if (szDefaultFileFilename != null)
        {
            if (szDefaultFileFilename.equals(""))
                szDefaultFileFilename = null;
            else
                szDefaultFileFilename = LocalPath.getPath() + File.separator + szDefaultFileFilename;
        }
        szDummy = Html.getString("default_file_mode", szDEFAULT_FILE_MODE_DEFAULT);
        if (szDummy.equalsIgnoreCase(szFILE_MODE_INTERMAC))
            bDefaultFileOnInterMAC = true;
        else
            bDefaultFileOnInterMAC = false;
        
        bUserParamMode = Html.getBoolean("user_param_mode",false);
    }



    /**
     * A null host gives null, and a negative port drops the port part; for example ("srv", 8080)
     * gives "srv:8080" and ("srv", -1) gives "srv".
     */
    private String getHostPortString(String szHost, int nPortNr)
    {
        if (szHost == null)
            return null;
        if (nPortNr < 0)
            return szHost;
        return szHost + ":" + Integer.toString(nPortNr);
    }



    private String determineHostName()
    {
        return getDocumentBase().getHost();
    } // determineHostName()



    private int determinePortNr()
    {
        return getDocumentBase().getPort();
    } // determinePortNr()



    /*-----------*
     * Constants *
     *-----------*/

    private final String szFILE_MODE_LOCAL    = "local";
    /**
     * This value is matched case-insensitively against start_file_mode and default_file_mode.
     */
    private final String szFILE_MODE_INTERMAC = "InterMAC";
    
    private final Color  BUTTON_BACKGROUND_COLOR_DEFAULT   = Color.lightGray;
    private final Color  BUTTON_FOREGROUND_COLOR_DEFAULT   = Color.black;
    private final String szBUTTON_TEXT_DEFAULT             = "Edit";
    private final String szEDITOR_TITLE_DEFAULT            = "Edit";
    private final String szSTART_FILE_MODE_DEFAULT         = szFILE_MODE_LOCAL;
    private final String szDEFAULT_FILE_MODE_DEFAULT       = szFILE_MODE_LOCAL;
    /**
     * Used when the page gives no local_path parameter; it passes through the same separator
     * handling as a supplied value.
     */
    private final String szLOCAL_PATH_DEFAULT              = "c:\\InterMAC\\unknown";
    private final String szINTERMAC_PATH_DEFAULT           = null;
    
    private       final String szUSER_PARAM_MODE = "user_param_mode";
    
    // Parameters for HTML-document
    private final String szBUTTON_BACKGROUND_COLOR_PARAMETER  = "button_backgr_clr";
    private final String szBUTTON_FOREGROUND_COLOR_PARAMETER  = "button_foregr_clr";
    private final String szBUTTON_TEXT_PARAMETER              = "button_text";
    private final String szEDITOR_TITLE_PARAMETER             = "editor_title";
    private final String szSTART_FILE_FILENAME_PARAMETER      = "start_file";
    private final String szSTART_FILE_MODE_PARAMETER          = "start_file_mode";
    private final String szDEFAULT_FILE_FILENAME_PARAMETER    = "default_file";
    private final String szDEFAULT_FILE_MODE_PARAMETER        = "default_file_mode";
    private final String szLOCAL_PATH_PARAMETER               = "local_path";
    private final String szINTERMAC_PATH_PARAMETER            = "intermac_path";

    
    /*------------------*
     * Member variables *
     *------------------*/
    
    private Color   ButtonBGColor;
    private Color   ButtonFGColor;
    private String  szButtonText;
    private String  szEditorTitle;
    /**
     * Full path of the start file, or null when none is given; the default file name below follows
     * the same rule.
     */
    private String  szStartFileFilename;
    private boolean bStartFileOnInterMAC;
    private String  szDefaultFileFilename;
    private boolean bDefaultFileOnInterMAC;
    private File    LocalPath;
    private String  szInterMACPath;

    private JButton EditorButton;
    /**
     * Non-null only while an Editor opened by this applet has not yet sent its close command.
     */
    private String szEditorCommand;
    
    /**
     * Host with an optional ":port", or null when the page URL has no host; it is passed unchanged
     * to every Editor.
     */
    private String szHostPort;

    private boolean bUserParamMode;

} // class ButtonEditor
