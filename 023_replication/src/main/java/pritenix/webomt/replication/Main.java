package pritenix.webomt.replication;

import com.ibatis.common.resources.Resources;

import extra.crypto.PwdTool;

import java.io.File;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;

import pritenix.tools.language2.LocaleControl;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.gui.ErrorMessages;
import pritenix.webomt.client.gui.dialogs.BasicDialog;
import pritenix.webomt.client.gui.dialogs.WebOmtLoginDialog;
import pritenix.webomt.config.Configuration;
import pritenix.webomt.dao.ErrorCodes;
import pritenix.webomt.dao.config.DaoConfig;
import pritenix.webomt.dao.config.DbVersion;
import pritenix.webomt.dao.iface.DbVersionDao;
import pritenix.webomt.dao.iface.GroupDao;
import pritenix.webomt.dao.iface.UserInfoDao;
import pritenix.webomt.data.user.DaoContext;
import pritenix.webomt.data.user.UserInfo;
import pritenix.webomt.replication.gui.ReplicationGUI;
import pritenix.webomt.replication.gui.config.RepConfigManager;
import pritenix.webomt.srv.session.LoginException;

/**
 * Main entry into Replication GUI.
 */
public class Main 
{
	//Different modes how can be started.
	public static final int START_SINGLE_USER  = 0;
	public static final int START_CLIENT_SERVER = 1;

	//static logger - configured by property file
	private static Logger logger = Logger.getLogger(Main.class);
    /** Ur-Language file. */
    private static final String LANG_RESOURCE = "language/webomt/replication/ReplicationBundle";

	/**
	 * Starts Replication objects.
	 * 
	 * @param[in] aszArgs
	 *        The startup arguments. The first argument specifies the
	 *        Replication startup mode.
	 */
	public static void main(String[] aszArgs) 
	{
		String szLogLevel = "INFO";
		int nStartType = START_SINGLE_USER;
		
		if(aszArgs.length > 0) 
		{
			// A non-numeric first argument throws here, outside any try, and ends main. Any value
			// other than 1 starts in single-user mode.
			nStartType = Integer.valueOf(aszArgs[0]);
		}
		if(aszArgs.length > 1) 
		{
			String szNewLogLevel = aszArgs[1];
			// Only these level names are accepted. Anything else is silently ignored and INFO
			// stays.
			if(szNewLogLevel.equalsIgnoreCase("ALL") 
				|| szNewLogLevel.equalsIgnoreCase("TRACE") 
				|| szNewLogLevel.equalsIgnoreCase("DEBUG") 
				|| szNewLogLevel.equalsIgnoreCase("INFO") 
				|| szNewLogLevel.equalsIgnoreCase("WARN") 
				|| szNewLogLevel.equalsIgnoreCase("ERROR") 
				|| szNewLogLevel.equalsIgnoreCase("FATAL")) 
			{
				szLogLevel = szNewLogLevel;
			} 
		}
		
		String szLocale = Locale.getDefault().getLanguage();     // default language
		if (aszArgs.length > 2)
		{
			szLocale = aszArgs[2];
		}
        try
        {
        	// The same code is used as language and country, so "de" gives de_DE. The Locale
        	// constructor does not reject unknown codes.
        	Locale locale = new Locale(szLocale, szLocale);
            Locale.setDefault(locale);
        }
        catch(Exception exc)
        {
        	logger.debug(exc.getMessage());
        }
        
        try 
        {
        	// For client-server mode the property is set to an empty string. Every other start
        	// type sets "standalone".
        	if(nStartType == START_CLIENT_SERVER) 
			{
        		//setze die Clientmode Einstellung
				System.setProperty("pritenix.webomt.client.mode", "");
			} 
			else 
			{
				//setze die Clientmode Einstellung
				System.setProperty("pritenix.webomt.client.mode", "standalone");
			}
        	//compose the path to the log4j file, change level und path:
        	String szLogFilePath = Configuration.GetInstance().GetConfigDir().getAbsolutePath() + File.separator + "logs/omt-replication.log"; 
			try 
			{
				// Logging is not configured yet, so failures in this block can only go to the
				// stack trace. If the file or its rootLogger entry is missing, the exception is
				// caught and startup continues.
				Properties props = Resources.getResourceAsProperties("conf/log4jreplication.properties");
				String szRootLogger = (String)props.get("log4j.rootLogger"); //aktuellen loglevel laden
				// Keep the appender list after the level. For example, "DEBUG, fileAppender" with
				// level WARN becomes "WARN, fileAppender". Without a comma, no appenders remain.
				int nIndex = szRootLogger.indexOf(",");
				String szOldLogLevel = "";
				if (nIndex > -1) 
				{
					szOldLogLevel = szRootLogger.substring(szRootLogger.indexOf(","));
				}
				props.setProperty("log4j.appender.fileAppender.file", szLogFilePath);
				props.setProperty("log4j.rootLogger", szLogLevel + szOldLogLevel);
				//Configure the logger:
				PropertyConfigurator.configure(props);				
			} 
			catch (Exception exc) 
			{
				exc.printStackTrace();
			}
			logger.info("@Starting Replication tool@");
			//starte die GUI
			startUp();
            
        } 
        catch (Exception exc) 
        {
        	logger.error("Startup failure", exc);
        }
	}

	/**
	 * Starts the replication GUI Start by: checking Configuration, checking
	 * MasterDB and showing ReplicationGUI.
	 */
	private static void startUp() 
	{
		// This must run before any dialog below, because it fills the static texts. It reads the
		// default locale set in main.
		initLanguage(Locale.getDefault());
		// set default look and feel
		try 
		{
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} 
		catch (Exception e) 
		{
			logger.debug("Default look and feel is used.");
		}
			
		//used for login dialog as parent
		JFrame dummyFrame = new JFrame("loading ... ");
		// The frame is visible but off-screen and zero-sized. It serves only as the login dialog's
		// parent.
		dummyFrame.setBounds(-100, -1000, 0, 0);
		dummyFrame.setVisible(true);

		WebOmtLoginDialog loginDialog = new WebOmtLoginDialog(dummyFrame, WebOmtLoginDialog.MODE_LOGIN);
		//no proxy
		loginDialog.SetProxyCBVisible(false);
		loginDialog.SetUseProxy(false);
		
		//no help
		loginDialog.SetHelpButtonEnabled(false);
		loginDialog.GetHelpButtonInstance().setVisible(false);

		loginDialog.setTitle("OMNITREND Replication login");
        UserInfo loginUser = null;
		
		DaoContext[] contexts = DaoConfig.GetContextListForReplication();
		RepConfigManager prefs = new RepConfigManager();
		String szDefaultDatawarehouse = prefs.getDatawarehouse();
		// The default datawarehouse is swapped to the front, not shifted. For example, [A, B, DW]
		// becomes [DW, B, A]. If the alias is not in the list, the order is unchanged. With
		// duplicate aliases, the last match wins.
		if (contexts.length > 0 && contexts[0].getAliasName().equalsIgnoreCase(szDefaultDatawarehouse) == false)
		{//if the default datawarehouse is not the first element in the contexts list, let's put the default to the front 
			DaoContext foundDW = null;
			int foundDWIndex = -1;
			for (int i = 0; i < contexts.length; i++)
			{
				if (contexts[i].getAliasName().equalsIgnoreCase(szDefaultDatawarehouse) == true)
				{
					foundDW = contexts[i];
					foundDWIndex = i;
				}
			}
			if (foundDW != null)
			{
				DaoContext tmpContext = contexts[0];
				contexts[0] = foundDW;
				contexts[foundDWIndex] = tmpContext;
			}	
		}		
		
		// check master DB for version and user
	    while (loginUser == null )
		{
            dummyFrame.setTitle("Replication login");
            loginDialog.SetContexts(contexts, "_DataWarehouse_");
			int nPressedButton =  loginDialog.ShowDialog();
			
			// login canceled
			if(nPressedButton == BasicDialog.CANCEL_BUTTON_PRESSED)
			{
				if (logger != null)
	        	{
	        		logger.info("Canceled startup by user \n");
	        	}
				System.exit(0);
			}
	        DaoContext selectedCon = loginDialog.GetSelectedContext();
	        
			//check user name and passwd in master DB and create session
			loginUser = new UserInfo();
			loginUser.setUserName(loginDialog.GetUserName());
			// CheckUser receives the encrypted password, not the typed one.
			loginUser.setPasswd(PwdTool.EncryptPassword(loginDialog.GetPwd()));
                try {
    				//make connection to master database
    				UserInfoDao daoUserInfo  = (UserInfoDao)DaoConfig.GetDao( selectedCon.getAliasName(), UserInfoDao.class);
    				GroupDao daoGroup = (GroupDao)DaoConfig.GetDao( selectedCon.getAliasName(), GroupDao.class);
    				DbVersionDao daoDbVersion  = (DbVersionDao)DaoConfig.GetDao( selectedCon.getAliasName(), DbVersionDao.class);
    		        
                    int nUserCheck = 0;
                    String szDbVersion = "?";
                    // This is built from the two version parts. For example, 3 and 5 give "3.5".
                    String szRqVersion = String.valueOf(DbVersion.getFirstVersionNum()) + "." + String.valueOf(DbVersion.getSecondVersionNum());

    	            try
    	            {
                        szDbVersion = daoDbVersion.GetDbVersion();
    	            	// An empty version skips the user check and is reported as error -8. A
    	            	// null version throws NullPointerException and exits with -1.
    	            	if (szDbVersion.equals(""))
    	            	{
    	            		nUserCheck = ErrorCodes.DAO_ERROR;
    	            		szDbVersion = "?";
    	            	}
    	            	else
    	            	{
    	            		nUserCheck = daoUserInfo.CheckUser(loginUser);
    	            	}
    	            }
    	            catch (LoginException e) 
    	            {
    		            // The error code from the exception goes through the same failure branch
    		            // below whenever it is not positive.
    		            nUserCheck = e.GetErrorCode();
    				} //catch
    	            catch (NullPointerException e)
    	            {
    	            	logger.error("Unexpected Error. Cannot connect to master. Dao error. Program exists.");
    	            	System.exit(-1);
    	            }

    	            // A positive result is the user id.
    	            if(nUserCheck > 0) //success
    	            {
    	            	//Get full user object with Userid now set
    	            	loginUser.setUserId(nUserCheck);
    	            	
    	            	//get groups of user and add it to user object
    	            	loginUser.setGroups(daoGroup.GetGroupsForUser(nUserCheck));

    	            	//check datawarehouse and master database
    	            	RepConfigManager config = new RepConfigManager();
    	            	String selectedMaster = selectedCon.getAliasName(); //aktuelle Wahl im LoginFenster
                        // This is read from a fresh RepConfigManager, so it reflects any change
                        // saved on an earlier pass.
                        String userDW = config.getDatawarehouse(); //aktuelles DW

                        if (selectedMaster.equalsIgnoreCase(userDW) == false)
    	            	{//if not, ask to select DB as DW
    	            		Object[] options = {szDialogDWYes,	szDialogDWNo, szDialogDWCancel};
    	            		int nOption = JOptionPane.showOptionDialog(
    	            				loginDialog, //parent
    	            				szDialogDWMessage,
    	            				szDialogDWTitle,
    	            				JOptionPane.YES_NO_CANCEL_OPTION,
    	            				JOptionPane.WARNING_MESSAGE,
    	            				null, //use standard icon
    	            				options,
    	            				options[1]); //default button to show
    	            		if (nOption == JOptionPane.YES_OPTION)
    	            		{//set current selectedMaster to datawarehouse in config
    		            		// The choice is persisted, so the next start puts this context
    		            		// first in the login list.
    		            		config.setDatawarehouse(selectedCon.getAliasName());
    	            		}
    	            		else if (nOption == JOptionPane.NO_OPTION)
    	            		{//just continue
    	            		}
    	            		else if(nOption == JOptionPane.CANCEL_OPTION  || nOption ==JOptionPane.CLOSED_OPTION)
    	            		{//continue login
    	            			// Cancel or closing the dialog clears the user, so the loop shows
    	            			// the login dialog again.
    	            			loginUser = null;
    	            		}
    	            	}
    	            	if (loginUser != null) //don't bother!
    	            	{
    	            		new ReplicationGUI(loginUser,  selectedCon);
    	            	}
    	            } //if version ok
    	            else
    	            {
    	            	LocaleControl.AddLocaleListener(new ErrorMessages());
    	            	String szErrorMsg =ErrorMessages.GetErrorMsg(nUserCheck) + "\n";	            		            				
    	            	// Only for code -10 are the required and found versions appended to the
    	            	// message.
    	            	if(nUserCheck == ErrorCodes.DB_VERSION_ERROR)
    					{
    						szErrorMsg +=szVersion1 +" "+ szRqVersion+ " " +szVersion2 +" "+ szDbVersion + ".\n";
    					}
    					szErrorMsg +=szRetrylogin;
    	            	
    	            	//user or password wrong in master DB, query if retry login
    	            	int nRetOption = JOptionPane.showConfirmDialog(loginDialog, szErrorMsg, szTitleErrLogin, JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE);
    	            	logger.trace("Failed to log in into " + selectedCon.getAliasName() + ". Version is: " + szDbVersion + ", required is: " + szRqVersion);
    	            	// Only an explicit No exits. Closing the dialog counts as a retry.
    	            	if(nRetOption == JOptionPane.NO_OPTION)  //user canceled => program ends
    	            	{
    	            		logger.info("User canceld login after version mismatch. \n");
    	            		System.exit(0);
    	            	}
    	            	 loginUser = null;
    	            } // else - if version ok  
    	            
                }//try
                catch (Exception exc)
    	        {
    	        	// Any other failure, such as a DAO lookup, ends the process with -1.
    	        	logger.error("Connection error. Database or database driver not available. Exit program.", exc);
    	        	System.exit(-1);
    	        } // catch try
                
			} //while invalid user
			
			// This is reached only after a successful login with the GUI created.
			dummyFrame.setVisible(false);
			dummyFrame.dispose();
			loginDialog.dispose();
	}

	//Language loading
	//passed Strings already in correct language
    private static String szRetrylogin;
    private static String szTitleErrLogin;
	private static String szVersion1;
	private static String szVersion2;
    private static String szDialogDWTitle;
    private static String szDialogDWMessage;
    private static String szDialogDWYes;
    private static String szDialogDWNo;
    private static String szDialogDWCancel;

    /** Load text language for this class.
     * @param[in] locale The locale to use to load the Strings
     * */    
	private static void initLanguage(Locale locale)
	{
		// The bundle stays null when the language file is missing. Each lookup below passes its
		// own English default text.
		ResourceBundle bundle = null;
		
		try
        {
            bundle = ResourceBundle.getBundle(LANG_RESOURCE, locale);
        }
        catch (MissingResourceException Exc)
        {
        	if (logger != null)
        	{
        		logger.warn("Missing language file: ", Exc);
        	}
        }

		szRetrylogin = LanguageLoader.GetText(bundle,"dialog.login.retry", "Try login again?");
		szTitleErrLogin = LanguageLoader.GetText(bundle,"dialog.login.title", "Login failed");
		szVersion1 = LanguageLoader.GetText(bundle,"dialog.login.version1", "Required version");
		szVersion2 = LanguageLoader.GetText(bundle,"dialog.login.version2", "Database version");
		szDialogDWTitle = LanguageLoader.GetText(bundle,"dialog.warehouse.title", "Datawarehouse");
		szDialogDWMessage = LanguageLoader.GetText(bundle,"dialog.warehouse.message", "You'd NOT chose the Datawarehouse as master.\nWant you set the default warehouse to the chosen database? ");
		szDialogDWYes = LanguageLoader.GetText(bundle,"dialog.warehouse.yes", "Yes");
		szDialogDWNo = LanguageLoader.GetText(bundle,"dialog.warehouse.no", "No");
		szDialogDWCancel = LanguageLoader.GetText(bundle,"dialog.warehouse.cancel", "Return to login");
	}	
	
}
