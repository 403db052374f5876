/*
 * A frame that shows the live view of one online plotter diagram, built by a
 * PlotterViewController. When a view exists, the frame is centered and shown, and the view is
 * stored in the caller's row map under the given row index. dispose stops both data providers and
 * removes that entry again. If the controller yields no view, the frame stays hidden, is never
 * registered, and gets no locale listeners. The title combines the diagram name with the logged-in
 * database connection and is rebuilt whenever the locale changes.
 */
package pritenix.webomt.client.online.plotter;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Toolkit;
import java.net.URL;
import java.util.HashMap;
import java.util.Locale;

import javax.swing.JFrame;

import pritenix.tools.language2.LocaleControl;
import pritenix.tools.language2.LocaleListener;
import pritenix.webomt.client.Main;
import pritenix.webomt.client.UserHandler;
import pritenix.webomt.client.online.OnlineViewController;
import pritenix.webomt.client.online.isl.IslOMTNode;
import pritenix.webomt.data.plotter.PlotDiagram;
import pritenix.webomt.data.user.DaoContext;
import pritenix.webomt.data.user.Session;

/**
 * Main frame for online plotter
 *
 */
public class PlotterMainFrame extends JFrame implements LocaleListener
{
    /**
     * Map shared with the caller, keyed by Integer row index. A null argument is replaced with a
     * private map so that put and remove always work.
     */
    private HashMap TableRows;
    private int nRowIndex;

    private PlotDiagram OnlinePlotter;
    private PlotterViewController OnlineViewControllerObj;
    private OnlineViewController ViewControler;

    /**
     * OnlinePlotter must not be null; RootIsl and ViewControler are passed through or stored
     * unchecked.
     */
    public PlotterMainFrame(PlotDiagram OnlinePlotter, IslOMTNode RootIsl, HashMap TableRows, int nOTableRowIndex, OnlineViewController ViewControler)
    {
        super();
        if(OnlinePlotter == null)
        {
            //sanity check
            throw new NullPointerException("PlotterMainFrame(): OnlinePlotter is null");
        }

        this.OnlinePlotter = OnlinePlotter;
        
        this.TableRows = TableRows;
        if(this.TableRows == null)
        {
            this.TableRows = new HashMap();
        }
        nRowIndex = nOTableRowIndex;
        this.ViewControler = ViewControler;

        // dispose the frame on close so that dispose() cleans up
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

        OnlineViewControllerObj = new PlotterViewController(this, this.OnlinePlotter, RootIsl);

        if(OnlineViewControllerObj.GetOnlineView() != null)
        {
            String szImgLocation = "images/webomt/omt.gif";

            URL OmtImgURL = getClass().getClassLoader().getResource(szImgLocation);
            Image OmtImage = Toolkit.getDefaultToolkit().getImage(OmtImgURL);
            setIconImage(OmtImage);

            //create layout
            CreateLayout();

            InitLanguage(Locale.getDefault());
            LocaleControl.AddLocaleListener(this);
            LocaleControl.AddLocaleListener(OnlineViewControllerObj);
            setResizable(true);
            pack();

            // position frame
            Dimension SceenDim = getToolkit().getScreenSize();
            Dimension FrameDim = getSize();
            // Centers the frame: a 1920x1080 screen and an 800x600 frame give location (560, 240).
            int nLocationY = (int)(SceenDim.getHeight() - FrameDim.getHeight()) / 2;
            int nLocationX = (int)(SceenDim.getWidth() - FrameDim.getWidth()) / 2;
            setLocation(nLocationX, nLocationY);

            setVisible(true);
            // The view is registered only after the frame is visible and only in this branch.
            this.TableRows.put(new Integer(nRowIndex), OnlineViewControllerObj.GetOnlineView());
        }
        else
        {
            //no online view available
            setVisible(false);
        }
    }

    /**
     * Stops this frame's plotter feed, drops the row entry, then stops the outer controller's
     * provider before the normal disposal.
     */
    public void dispose() {
        if(OnlineViewControllerObj != null)
            OnlineViewControllerObj.StopDataProvider();

        TableRows.remove(new Integer(nRowIndex));

        if(ViewControler != null)
            ViewControler.StopDataProvider();

        super.dispose();
    }

    public void LocaleHasChanged(Locale NewLocale) {
        if(NewLocale != null)
        {
            InitLanguage(NewLocale);
        }
    }

    private void CreateLayout()
    {
        //add panel to layout
        Panel OViewPanel = OnlineViewControllerObj.GetOnlineView();
        getContentPane().add(OViewPanel);
    }

    private void InitLanguage(Locale LangLocale)
    {
        UpdateTitle();
    }

    /**
     * Normally uses the connection's alias name. In standalone mode it uses the database name
     * prefixed with the server and a non-blank instance, such as server\instance\db, or server\db
     * when no instance is set.
     */
    private void UpdateTitle()
    {
        Session UserSessionInfo = UserHandler.GetHandler().GetUserLoggedIn().getSessionInfo();
        
        DaoContext Context = UserSessionInfo.getContext();
        String szDatabaseName = Context.getAliasName();
        if(Main.isStandalone())
        {
            szDatabaseName = Context.getDatabaseName();

            String szServerInfo = Context.getServerAddress();

            String szServerInstance = null;
            if(Context.getServerInstance() != null && !Context.getServerInstance().trim().equals(""))
            {
                szServerInstance = Context.getServerInstance();
            }

            if(szServerInstance != null)
            {
                szDatabaseName = szServerInfo + "\\" + szServerInstance + "\\" + szDatabaseName;
            }
            else
            {
                if(szServerInfo != null)
                {
                    szDatabaseName = szServerInfo + "\\" + szDatabaseName;
                }
            }
        }

        String szTitle = "Online-History Graph - ";

        String szOnlinePlotterName = OnlinePlotter.getDiagramName();

        // Reference type 0 shows only the database; any other type puts the diagram name before
        // it.
        switch(OnlinePlotter.getRefType())
        {
            case 0:
                szTitle += szDatabaseName;
                break;
            default:
                szTitle += (szOnlinePlotterName + " - " + szDatabaseName);
                break;
        }

        setTitle(szTitle);
    }
}
