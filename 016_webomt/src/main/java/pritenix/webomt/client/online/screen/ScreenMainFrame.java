package pritenix.webomt.client.online.screen;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Toolkit;
import java.net.URL;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.UIManager;
import javax.swing.border.EtchedBorder;
import javax.swing.tree.DefaultMutableTreeNode;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.tools.language2.LocaleControl;
import pritenix.tools.language2.LocaleListener;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;
import pritenix.webomt.client.UserHandler;
import pritenix.webomt.client.gui.tree.OMTTreeProvider;
import pritenix.webomt.client.help.HelpSupport;
import pritenix.webomt.client.online.OnlineActions;
import pritenix.webomt.client.online.OnlineMenuBar;
import pritenix.webomt.client.online.OnlineToolBar;
import pritenix.webomt.data.tree.OMTNode;
import pritenix.webomt.data.tree.OMTNodeTypes;
import pritenix.webomt.data.user.DaoContext;
import pritenix.webomt.data.user.Session;
import pritenix.webomt.online.OnlineScreen;

/**
 * Class represents the main frame of online screen. Frame provide menu bar,
 * tool bar and view of screen (ScreenViewController for text and plot view).
 *
 */
public class ScreenMainFrame extends JFrame implements LocaleListener
{
	// ===========
	// Main method
	// ===========
	// Only for testing purposes
	public static void main(String[] aszArgs)
	{
		try
        {
            // If the system look and feel cannot be set, the exception is dropped and the current
            // look and feel stays.
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        }
        catch(Exception Exc)
        {
            ;
        }

		ScreenMainFrame TestFrame = new ScreenMainFrame(new OnlineScreen());
		TestFrame.setVisible(true);		
	}

	// ===========
	// Constructor
	// ===========
	public ScreenMainFrame(OnlineScreen OnlineScreenObject)
	{
		// A null screen is rejected at once, since every later step reads OnlineScreenObj.
		if(OnlineScreenObject == null)
		{
			throw new NullPointerException("ScreenMainFrame(): OnlineScreenObject is null");
		}
		
		OnlineScreenObj = OnlineScreenObject;
		
		// Closing the window calls dispose(), which stops the data provider and removes the locale
		// listeners.
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		
		// Size and location of frame
		int nWidth = 1000;
		int nHeight = 600;
		Dimension Screen = Toolkit.getDefaultToolkit().getScreenSize();
		// This centres the frame. On a 1920x1080 screen it gives x = 460 and y = 240. On a screen
		// narrower than 1000 pixels the offset becomes negative.
		int nX = (Screen.width - nWidth) / 2;
		int nY = (Screen.height - nHeight) / 2;			 
		setBounds(nX, nY, nWidth, nHeight);

		// Create and set icon image for window
		String szImgLocation = "images/webomt/omt.gif";
		// The path is resolved from the class path root through the class loader.
		URL OmtImgURL = this.getClass().getClassLoader().getResource(szImgLocation);
		Image OmtImage = Toolkit.getDefaultToolkit().getImage(OmtImgURL);
		setIconImage(OmtImage);
		
				
		// Init local objects and variables
		InitLanguage(Locale.getDefault());

		// Check that the base tree node of the screen exists
		boolean bContextOK = CheckContext();

		// InitLanguage must run before CheckContext, because CheckContext shows
		// szBaseNodeNotFoundMsg. Only on success are the view controller, menu bar, tool bar and
		// actions built and the listeners registered; otherwise those fields stay null.
		if(bContextOK == true)
		{
			// Do next steps only if all was determined correctly		
			OnlineViewControllerObj = new ScreenViewController(this, OnlineScreenObj, null);
			// The controller must exist before CreateLayout, which embeds its panel. CreateLayout
			// must run before InitActions, which hands the actions to the menu bar and tool bar it
			// creates.
			CreateLayout();
			InitActions();
			

			// Set as listener for new language
			LocaleControl.AddLocaleListener(this);		
			// The menu bar and view controller follow language changes on their own. dispose()
			// removes all three registrations.
			LocaleControl.AddLocaleListener(OnlineMenuBarObject);
			LocaleControl.AddLocaleListener(OnlineViewControllerObj);
						
			// The frame shows itself, so callers need not call setVisible.
			setVisible(true);
		}
		else
		{
			// Do not show screen, because of error
			// Error message already displayed
			setVisible(false);		
		}
	}

	// =======
	// dispose
	// =======
	/**
	 * Do dispose of frame and stop plotter data provider.
	 */
	public void dispose()
	{
		// Stop provider for plotter data
		OnlineViewControllerObj.StopDataProvider(true);
		
		// Do default dispose method
		super.dispose();
		
		// Unregister as locale listener
		LocaleControl.RemoveLocaleListener(this);		
		// This mirrors the three registrations made in the constructor.
		LocaleControl.RemoveLocaleListener(OnlineMenuBarObject);
		LocaleControl.RemoveLocaleListener(OnlineViewControllerObj);
	}

	// ================
	// LocaleHasChanged
	// ================
	public void LocaleHasChanged(Locale NewLocale)
	{
		// A null locale is ignored. InitLanguage also rebuilds the title.
		if(NewLocale != null)
		{
			InitLanguage(NewLocale);
		}
	}

	// ============
	// CreateLayout
	// ============
	/**
	 * Create menu bar, tool bar and view panel of screen (local objects).
	 */
	private void CreateLayout()
	{
		OnlineMenuBarObject = new OnlineMenuBar();
		JMenuItem HelpItem = OnlineMenuBarObject.GetHelpItemIntance();
		HelpSupport.AddHelp(this, HelpItem, "online_screen_view");
		setJMenuBar(OnlineMenuBarObject);
		
		OnlineToolBarObject = new OnlineToolBar();
		getContentPane().add(OnlineToolBarObject, BorderLayout.NORTH);
		
		JPanel OViewPanel = OnlineViewControllerObj.GetOnlineView();
		OViewPanel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
		JScrollPane OViewScroll = new JScrollPane(OViewPanel);
		getContentPane().add(OViewScroll, BorderLayout.CENTER);
	}

	// ============
	// InitActions
	// ============
	/**
	 * Create actions and distribute them to menu bar and tool bar.
	 */

	private void InitActions()
	{
		// Create actions
		OActions = new OnlineActions();

		// Set online view and panel to actions
		OActions.SetOnlineView(OnlineViewControllerObj);
		OActions.SetPDFPanel(OnlineViewControllerObj.GetOnlineView());

		// Set node ID to actions
		int nSavePDFNode = OnlineScreenObj.getNodeId();
		// The search starts at the screen's own node and moves towards the root. It stops at the
		// first node of type 0, 1 or 2, and the start node itself counts. If the root is passed,
		// or a node holds no OMTNode, nSavePDFNode keeps the screen's own node ID.
		DefaultMutableTreeNode BaseNode = OMTTreeProvider.SearchTreeNode(nSavePDFNode);

		// Walk up the tree until a node of type 0, 1 or 2 is found
		while(BaseNode != null && BaseNode.getUserObject() instanceof OMTNode)
		{
			OMTNode Tmp = (OMTNode)BaseNode.getUserObject();
			switch(Tmp.getTreeNodeType())
			{
				case OMTNodeTypes.LOCATION_NODE:
				case OMTNodeTypes.AGGREGAT_NODE:
				case OMTNodeTypes.MACHINE_NODE:
					nSavePDFNode = Tmp.getNodeId();
					// Clearing BaseNode is what ends the loop; break only leaves the switch.
					BaseNode = null;
					break;

				default:
					// The root's parent is null, which also ends the loop.
					BaseNode = (DefaultMutableTreeNode)BaseNode.getParent();
					break;
			}
		}

		OActions.SetNodeID(nSavePDFNode);
		
		// Set actions to menu bar and tool bar
		OnlineMenuBarObject.SetAction(OActions);
		OnlineToolBarObject.SetAction(OActions);
		// The menu bar, tool bar and view all share the same action object.
		OnlineViewControllerObj.SetAction(OActions);
	}

	// ============
	// InitLanguage
	// ============
	/**
	 * Changes all texts of components with local language.
	 */
	private void InitLanguage(Locale LangLocale)
	{
		// Update title with name of database and screen
		UpdateTitle();
		
		// Parent set it self all components to language
		setLocale(LangLocale);

		// Get string from resource
		ResourceBundle TextBundle = null;
		try
		{
			// If the bundle is missing, a warning is logged and TextBundle stays null. GetText is
			// still called, with the English text as its last argument.
			TextBundle =
				ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
		}
		catch(MissingResourceException Exc)
		{
			// Main.MainLogger may be null, so it is checked before use.
			if(Main.MainLogger != null && Main.MainLogger.isWarnEnabled())
			{
				Main.MainLogger.warn("Missing language file: ", Exc);
			}
		}

		szBaseNodeNotFoundMsg =
				LanguageLoader.GetText(
					TextBundle,
					"message.info.basenode_not_found",
					"Can not display online screen, because base node of screen not found in machine tree.");
	}

	// ============
	// CheckContext
	// ============
	/**
	 * Check that context for screen is OK (existing base node in machine tree).
	 *
	 *@return	boolean flag if context is OK
	 */
	private boolean CheckContext()
	{
		boolean bContextOK = true;

		// Check base node of online screen
		int nBaseNodeID = OnlineScreenObj.getNodeId();
		DefaultMutableTreeNode FoundNode = OMTTreeProvider.SearchTreeNode(nBaseNodeID);

		if(FoundNode == null)
		{
			// No base node found
			bContextOK = false;
			// Logger is set by a field initializer, so it already exists when the constructor
			// calls this.
			Logger.warn(
				"ScreenMainFrame.CheckContext(): Can not display screen, because base node not found. Base node ID: "
					+ nBaseNodeID);
			// Show information to user
			JOptionPane.showMessageDialog(this, szBaseNodeNotFoundMsg);
		}

		return bContextOK;
	}

	// ===========
	// UpdateTitle
	// ===========
	/**
	 * Update title of frame with screen and database name.
	 */
	private void UpdateTitle()
	{
		// This needs a logged-in user with session info and a context.
		Session UserSessionInfo = UserHandler.GetHandler().GetUserLoggedIn().getSessionInfo();
		DaoContext Context = UserSessionInfo.getContext();

		String szDatabaseName = Context.getDatabaseName();
		String szScreenName = OnlineScreenObj.getScreenName();

		// For example, screen "S1" in database "DB1" gives "Online screen - S1 - DB1". The prefix
		// is not translated.
		String szTitle = "Online screen - " + szScreenName + " - " + szDatabaseName;
		setTitle(szTitle);
	}

	// =======
	// Members
	// =======
	private OnlineScreen OnlineScreenObj;

	private OnlineActions OActions;

	private OnlineMenuBar OnlineMenuBarObject;
	private OnlineToolBar OnlineToolBarObject;

	private ScreenViewController OnlineViewControllerObj;

	/**
	 * Language string.
	 *
	 */

	private String szBaseNodeNotFoundMsg;

	// =====
	// Local
	// =====
	private Log Logger = LogFactory.getLog("omt");

	// Constants
	private static final String LANG_RESOURCE = "language/webomt/online/OnlineStandardBundle";

}
