/*
 * Keeps the client's start settings in one XML file and reads and writes them through a single
 * static JDOM document that all instances share. Most public methods first reload that document
 * from the file through buildPrefsDoc, either directly or through getUsersElement. They then read
 * or change it, and after a change they write the whole document back with outputPrefsDoc, so each
 * call sees the file as it is on disk. Per-user values sit on user elements under the users
 * element, matched by their name attribute. Global flags are either root attributes or just the
 * presence of a root child element, and recent sessions are context children under contexts.
 * Failures are logged as warnings and turned into defaults, never thrown to the caller.
 */
package pritenix.webomt.data.user;

import java.awt.Color;
import java.awt.Rectangle;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.impl.SimpleLog;
import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

import pritenix.webomt.client.OmtPrefs;
import pritenix.webomt.config.Configuration;

/**
 * startpreferences is a persistency class for various start parameters of the client<br>
 * start params are: - language - last sessions - start mode - proxy settings<br>
 * data are stored in a locale xml file<br>
 * path is obtained from the configuration.
 */
public class StartPreferences {

  /**
   * main method of start preferences. the method is implemented for testing (debug) purpose<br>
   * annotations: - without parameters all read methods are performed and test entries are set<br>
   * - any parameter forces the OMNITREND login entries to be read.
   *
   * @param args any additional parameter forces startpreferences to read the OMNITREND login entries.
   */
  public static void main(String[] args) {
    // Debug entry point that works on the real preferences file, not a copy. With no arguments it
    // prints the current values, then writes test entries for user tester and reads them back:
    // last user, locale, proxy flag, background mode, export path and import/export preferences.
    // With any argument it runs only the one-shot login read. Every Throwable is caught here, so a
    // failed run ends with a printed stack trace rather than an uncaught error.
    try {
      Log simpleLog = new SimpleLog("StartPreferences-Test");

      // The constructor loads the file into the shared document, which loginByOmnitrend and
      // getLastSessions need because they read it without reloading.
      StartPreferences prefs = new StartPreferences(simpleLog);
      if (args == null || args.length == 0) {
        System.out.println("last_user=" + prefs.getLastUser());
        System.out.println("last_user_win=" + prefs.getLastUserOMTwin());
        System.out.println("locale(guest,it)=" + prefs.getLocale("guest", "it"));
        System.out.println("session(guest)=" + prefs.getSessionID("guest"));
        System.out.println("session_win(guest)=" + prefs.getSessionIdWin("guest"));
        System.out.println("last_sessions(guest)=" + prefs.getLastSessions("guest"));
        System.out.println("last_sessions(demo_user)=" + prefs.getLastSessions("demo_user"));
        System.out.println("dbalias(guest)=" + prefs.getDbAlias("guest", 394757953));
        System.out.println("export-path(guest)=" + prefs.getExportPath("guest"));
        System.out.println("proxy=" + prefs.isProxyUsed());
        System.out.println("tray=" + prefs.isBackgroundModePreset());
        System.out.println("permanent_tray=" + prefs.isBackgroundModePermanent());
        System.out.println("bin_export=" + prefs.isBinaryExportEnabled());
        System.out.println("S5NAP=" + prefs.isS5NapEnabled());
        System.out.println("PRISM4=" + prefs.isPRISM4ImportEnabled());
        System.out.println("XML_import=" + prefs.isXMLImExportEnabled());
        System.out.println("CSI=" + prefs.isCSIImportEnabled());
        System.out.println("ignore_lic=" + prefs.isIgnoreLicense());
        System.out.println("multiuser-simu=" + prefs.isMultiUserSimuEnabled());

        // From here on the file on disk is changed. Each setter below reloads and rewrites it, so
        // the getters after it read back what was just stored.
        prefs.setLastUser("tester", 47110815, "report_demo");
        System.out.println("last_user=" + prefs.getLastUser());
        System.out.println("last_sessions(tester)=" + prefs.getLastSessions("tester"));
        prefs.setLocale("tester", "en");
        prefs.setUseProxy(true);
        prefs.setBackgroundMode(true, true);
        prefs.setExportPath("tester", "b:/temp/");
        System.out.println("locale(tester,it)=" + prefs.getLocale("tester", "it"));
        System.out.println("session(tester)=" + prefs.getSessionID("tester"));
        // The id passed here matches the one stored by setLastUser above, so the alias report_demo
        // is expected back through getLastSessions.
        System.out.println("dbalias(tester)=" + prefs.getDbAlias("tester", 47110815));
        System.out.println("export-path(tester)=" + prefs.getExportPath("tester"));
        System.out.println("proxy=" + prefs.isProxyUsed());

        System.out.println("import-prefs(guest):" + prefs.getImportPrefs("guest"));
        ImExportPreferences expref = prefs.getExportPrefs("guest");
        System.out.println("export-prefs(guest):" + expref);

        // Every selection flag is set to true before this is stored as tester's import
        // preferences, so the printout after reading it back shows whether each flag survived the
        // round trip through the file.
        ImExportPreferences impref = new ImExportPreferences(simpleLog, null);
        impref.setAlarmInfosSelected(true);
        impref.setAllDevicesSelected(true);
        impref.setAllEventsSelected(true);
        impref.setAllFreqMarkersSelected(true);
        impref.setAllSensorsSelected(true);
        impref.setAllSetupsSelected(true);
        impref.setDevicesSelected(true);
        impref.setEventsSelected(true);
        impref.setFreqMarkersSelected(true);
        impref.setMeasValuesSelected(true);
        impref.setMultiViewsSelected(true);
        impref.setNodeBitmapsSelected(true);
        impref.setNodeFilesSelected(true);
        impref.setSensorInfosSelected(true);

        prefs.setImportPrefs("tester", impref);
        System.out.println("import-prefs(tester):" + prefs.getImportPrefs("tester"));

        // The guest's export preferences are copied to tester by writing them under tester and
        // reading them back as a new object from the file.
        prefs.setExportPrefs("tester", expref);
        expref = prefs.getExportPrefs("tester");
        System.out.println("export-prefs(tester):" + expref);

        System.out.println("export_all_device=" + expref.isAllDevicesSelected());
        System.out.println("export_all_evt=" + expref.isAllEventsSelected());
        System.out.println("export_all_freqm=" + expref.isAllFreqMarkersSelected());
        System.out.println("export_all_sensors=" + expref.isAllSensorsSelected());
        System.out.println("export_all_setups=" + expref.isAllSetupsSelected());

        System.out.println("export_alarms=" + expref.isAlarmInfosSelected());
        System.out.println("export_device=" + expref.isDevicesSelected());
        System.out.println("export_evt=" + expref.isEventsSelected());
        System.out.println("export_freqm=" + expref.isFreqMarkersSelected());
        System.out.println("export_meas=" + expref.isMeasValuesSelected());
        System.out.println("export_multi=" + expref.isMultiViewsSelected());
        System.out.println("export_nbitmap=" + expref.isNodeBitmapsSelected());
        System.out.println("export_nfile=" + expref.isNodeFilesSelected());
        System.out.println("export_sensor=" + expref.isSensorInfosSelected());
      }
      else {
        // Any argument selects this branch. A successful read removes the login element from the
        // file, so a second run finds nothing, gets null and prints nothing here.
        UserInfo user = prefs.loginByOmnitrend();
        if (user != null) {
          Session session = user.getSessionInfo();
          DaoContext context = session.getContext();
          System.out.println("name=" + user.getUserName());
          System.out.println("pass=" + user.getPasswd());
          System.out.println("session-type=" + session.getSessionType());
          System.out.println("URL=" + context.getURL());
          System.out.println("dbpath=" + context.getServerAddress());
          System.out.println("dbtype=" + context.getContextType());
          System.out.println("dbname=" + context.getDatabaseName());
          System.out.println("optional_cmd=" + context.getBaseDir());
        }
      }
    }
    catch (Throwable Thr) {
      System.out.println("FATAL: test crashed");
      Thr.printStackTrace();
    }
  }

  /**
   * constructs startpreferences and replaces it by the default preferences if this is the first call on virgin registration directory<br>
   * additionally replace default preferences if current read file is corrupt
   *
   * @param logger logger used by all start preferences - it is passed by caller
   */
  public StartPreferences(Log logger) {
    // The logger is static and set only by the first instance that passes one; later constructors
    // keep it, so every instance logs through the same logger. It stays null until a non-null
    // logger arrives, which is why every log call in the class checks for null.
    if (StartPreferences.logger == null) {
      StartPreferences.logger = logger;
    }
    try {
      // When the file is missing or unreadable, buildPrefsDoc writes a default document itself.
      // Only a failure it cannot recover from, such as a failing write, reaches this catch, which
      // logs it and leaves the object usable with whatever the shared document holds.
      buildPrefsDoc();
    }
    catch (Exception Exc) {
      // The offset stays -1 unless the exception is a ParseException, so the message reports -1
      // for JDOM and I/O failures.
      int nOffset = -1;
      if (Exc instanceof ParseException) {
        nOffset = ((ParseException) Exc).getErrorOffset();
      }
      String szErrMsg = "failed parsing start preferences: offset=" + nOffset;
      if (StartPreferences.logger != null) {
        StartPreferences.logger.warn(szErrMsg, Exc);
      }
    }
  }

  /**
   * Sets the useProxy attribute of the StartPreferences object
   *
   * @param bUseProxy The new useProxy value
   */
  public void setUseProxy(boolean bUseProxy) {
    try {
      // Reloading first means every other entry already in the file is kept when the whole
      // document is written back below.
      buildPrefsDoc();
      Element root = prefsDoc.getRootElement();
      // Stored as the text true or false, which isRootAttributeEnabled reads back as a boolean.
      // This root flag is separate from the use attribute on the proxy and webstartproxy elements.
      root.setAttribute(OmtPrefs.PREF_USER_PROXY, String.valueOf(bUseProxy));
      outputPrefsDoc();
    }
    catch (Exception exc) {
      String szErrMsg = "start preferences: failed to store use-proxy attribute";
      if (logger != null) {
        logger.warn(szErrMsg, exc);
      }
    }
  }

  /**
   * Gets the proxyUsed attribute of the StartPreferences object
   *
   * @return The proxyUsed value
   */
  public boolean isProxyUsed() {
    // A missing attribute, a value that cannot be converted or a load failure all give false.
    return isRootAttributeEnabled(OmtPrefs.PREF_USER_PROXY);
  }

  /**
   * returns the actual set or default language
   *
   * @param szUserName name of current user
   * @param szDefault  default if no locale is stored
   * @return the actual set or default language
   */
  public String getLocale(String szUserName, String szDefault) {
    String szAttribute = OmtPrefs.PREF_USER_LANG;
    // Falls back to szDefault when the user has no element, has no language attribute or loading
    // fails. For example, getLocale with guest and it returns it for a user never stored.
    return getUserAttribute(szUserName, szAttribute, szDefault);
  }

  /**
   * Returns the password attribute of the named user as stored, or an empty string when the user
   * or the attribute is missing.
   */
  public String getUserPwd(String szUserName) {
    String szDefault = "";
    String szAttribute = OmtPrefs.PREF_PWD;
    return getUserAttribute(szUserName, szAttribute, szDefault);
  }

  /**
   * Gets the dbAlias attribute of the StartPreferences object
   *
   * @param szUserName name of current user
   * @param nSession   session_id of requested alias
   * @return the alias for given session and current user
   */
  public String getDbAlias(String szUserName, int nSession) {
    // Starts empty, so a session id with no matching stored context yields an empty string.
    String szAlias = "";
    // Scans the filtered list from getLastSessions, which reads the document as last loaded and
    // skips entries with a negative id or a blank alias. The loop does not stop at the first hit,
    // so when several contexts of the user share the id, the alias of the last one wins.
    Iterator<Session> sessions = getLastSessions(szUserName).iterator();
    while (sessions.hasNext()) {
      Session oldSession = sessions.next();
      if (oldSession.getSessionId() == nSession) {
        DaoContext daoContext = oldSession.getContext();
        if (daoContext != null) {
          szAlias = daoContext.getAliasName();
        }
      }
    }
    // The null check covers a matching context whose alias name came back null.
    return szAlias == null ? "" : szAlias;
  }

  /**
   * Stores both tray flags as true/false root attributes in one write. isBackgroundModePreset and
   * isBackgroundModePermanent read them back, and each reads false when absent.
   */
  public void setBackgroundMode(boolean bToTray, boolean bPermanentTray) {
    try {
      buildPrefsDoc();
      Element root = prefsDoc.getRootElement();
      root.setAttribute(OmtPrefs.PREF_CLIENT_TO_BACK, String.valueOf(bToTray));
      root.setAttribute(OmtPrefs.PREF_CLIENT_ALWAYS_TO_BACK, String.valueOf(bPermanentTray));
      outputPrefsDoc();
    }
    catch (Exception exc) {
      String szErrMsg = "start preferences: failed to store background mode flags";
      if (logger != null) {
        logger.warn(szErrMsg, exc);
      }
    }
  }

  /**
   * method stores active user name and password<br>
   * at first element current user is verified calling method <code>verifyUser</code><br>
   * this assures that current user is registered in the users element<br>
   * then new attributes are applied
   *
   * @param szUserName current name
   * @param szPwd      password of current user
   * @see StartPreferences#verifyUser
   */
  public void setLastUserPwd(String szUserName, String szPwd) {
    try {
      // getUsersElement reloads the file, so the prefsDoc used a few lines below is the freshly
      // loaded document.
      Element users = getUsersElement();
      Element specifiedUser = getSpecifiedUser(szUserName, users);

      // Creates and appends a user element when none matches the name, so the password always has
      // an element to go on.
      specifiedUser = verifyUser(szUserName, users, specifiedUser);
      specifiedUser.setAttribute(OmtPrefs.PREF_PWD, szPwd);

      // define base name as global default (without user binding)
      Element root = prefsDoc.getRootElement();
      // The last user is a root attribute, independent of any user element; getLastUser returns
      // it.
      root.setAttribute(OmtPrefs.PREF_USER_LAST, szUserName);

      // One write persists both the user element change (including a newly created user) and the
      // root attribute.
      outputPrefsDoc();
    }
    catch (Exception exc) {
      String szErrMsg = "start preferences: failed to store last_user";
      if (logger != null) {
        logger.warn(szErrMsg, exc);
      }
    }
  }

  /**
   * method stores the param last user entry<br>
   * if proceeded session differs from session that for other registered users might be possible differen session exists<br>
   * in such case the session id is stored in several context elements which are locate under element <code>contexts</code>
   *
   * @param szUserName  current name
   * @param nSessionID  current session id
   * @param szAliasName database alias name
   * @see StartPreferences#getLastSessions
   * @see StartPreferences#ELEMENT_CONTEXTS
   */
  public void setLastUser(String szUserName, int nSessionID, String szAliasName) {

    // Kept as text because the same id goes to every matching context entry in the loop below.
    String szNewId = String.valueOf(nSessionID);
    String.valueOf(getSessionIdWin(szUserName));
    try {
      // load all registered users - if any
      Element users = getUsersElement();
      Element specifiedUser = getSpecifiedUser(szUserName, users);
      // Ensures the user exists before its session attribute is set. A newly created user element
      // is persisted only by the write at the end of the method.
      specifiedUser = verifyUser(szUserName, users, specifiedUser);

      // define base name as global default (without user binding)
      Element root = users.getDocument().getRootElement();

      // define session with user binding
      specifiedUser.setAttribute(OmtPrefs.PREF_USER_SESSION, String.valueOf(nSessionID));

      // The contexts element is created on first use under the root; it holds one entry per user
      // and alias pair.
      Element contexts = root.getChild(ELEMENT_CONTEXTS);
      if (contexts == null) {
        contexts = new Element(ELEMENT_CONTEXTS);
        root.addContent(contexts);
      }

      // Every child is examined whatever its element name. Every entry matching both alias and
      // user gets the new id, so duplicates stay in step instead of only the first being updated.
      List contextList = contexts.getChildren();
      Iterator contextIterator = contextList.iterator();
      boolean bNeedNewContextElement = true;

      while (contextIterator.hasNext()) {
        Element context = (Element) contextIterator.next();
        String szStoredAlias = context.getAttributeValue(ATTRIB_ALIAS, "");
        String szStoredUser = context.getAttributeValue(ATTRIB_USER, "");
        context.getAttributeValue(OmtPrefs.PREF_USER_SESSION, "");

        // Alias and user are compared exactly and case-sensitively. Stored values default to empty
        // strings, so an entry missing either attribute matches only an empty argument.
        if (szStoredAlias.equals(szAliasName) && szStoredUser.equals(szUserName)) {
          context.setAttribute(OmtPrefs.PREF_USER_SESSION, szNewId);
          bNeedNewContextElement = false;
        }
      }

      // Example: for tester with alias report_demo and no existing entry, a new context with
      // session, alias and user attributes is appended. Calling again with another id for the same
      // pair only updates that entry and adds nothing.
      if (bNeedNewContextElement) {
        Element newContext = new Element(OmtPrefs.PREF_CONTEXT);
        newContext.setAttribute(OmtPrefs.PREF_USER_SESSION, String.valueOf(nSessionID));
        newContext.setAttribute(ATTRIB_ALIAS, szAliasName);
        newContext.setAttribute(ATTRIB_USER, szUserName);
        contexts.addContent(newContext);
      }
      // Also records the last user on the root, in the same way as setLastUserPwd, before the
      // single write.
      root.setAttribute(OmtPrefs.PREF_USER_LAST, szUserName);

      outputPrefsDoc();
    }
    catch (Exception exc) {
      String szErrMsg = "start preferences: failed to store last_user";
      if (logger != null) {
        logger.warn(szErrMsg, exc);
      }
    }
  }

  /**
   * method stores the last window parameters of user as rectangle<br>
   * at first common parent element is loaded and its user entries are verified<br>
   * then attribute are inserted into element element<br>
   * method nor perfoms restriction checks nor adjustings on param entries
   *
   * @param szUser name of current user
   * @param bounds rectangle to be stored
   * @see StartPreferences#getLastWindow
   */
  public void setLastWindow(String szUser, Rectangle bounds) {
    // The debug text is built only when a logger exists; null bounds are logged as bounds=null.
    if (logger != null) {
      String szBounds = (bounds == null) ? "bounds=null" :
          "x=" + bounds.x + ",y=" + bounds.y + ",width=" + bounds.width + ",height=" + bounds.height ;
      logger.debug("last-window:" + szBounds);
    }
    try {
      Element users = getUsersElement();
      Element specifiedUser = getSpecifiedUser(szUser, users);
      specifiedUser = verifyUser(szUser, users, specifiedUser);
      // Removing all window children first keeps at most one per user, and it lets a null
      // rectangle clear the stored window.
      specifiedUser.removeChildren(ELEMENT_WINDOW);

      if (bounds != null) {
        Element lastWindow = new Element(ELEMENT_WINDOW);
        // Values are written exactly as given, negative or zero sizes included. getLastWindow
        // parses them back in the order x, y, width, height.
        lastWindow.setAttribute(ATTRIB_XPOS, String.valueOf(bounds.x));
        lastWindow.setAttribute(ATTRIB_YPOS, String.valueOf(bounds.y));
        lastWindow.setAttribute(ATTRIB_WIDTH, String.valueOf(bounds.width));
        lastWindow.setAttribute(ATTRIB_HEIGHT, String.valueOf(bounds.height));
        specifiedUser.addContent(lastWindow);
      }
      outputPrefsDoc();
    }
    catch (Exception exc) {
      String szErrMsg = "start preferences: failed to store last window position";
      if (logger != null) {
        logger.warn(szErrMsg, exc);
      }
    }
  }

  /**
   * method obtains the last window parameters of user as rectangle<br>
   * at first common parent element is loaded and its current user sub elements is looked for<br>
   * if sub element is successfule read the values are subtracted and taken to calculate rectangle<br>
   * if not successful catched exceptions caused by empty of corrupt entries null is taken as return value
   *
   * @param szUserName name of current user
   * @see StartPreferences#ATTRIB_XPOS
   * @see StartPreferences#ATTRIB_YPOS
   * @see StartPreferences#ATTRIB_WIDTH
   * @see StartPreferences#ATTRIB_HEIGHT
   * @see StartPreferences#setLastWindow
   */
  public Rectangle getLastWindow(String szUserName) {
    // Stays null when the user, the window element or any single coordinate is missing or not a
    // number.
    Rectangle bounds = null;
    try {
      Element users = getUsersElement();
      // Unlike the setters, this does not create a missing user, so reading never adds user
      // elements. getUsersElement may still write the file if the users element itself was absent.
      Element specifiedUser = getSpecifiedUser(szUserName, users);

      Element lastWindow = null;
      if (specifiedUser != null) {
        lastWindow = specifiedUser.getChild(ELEMENT_WINDOW);
      }
      // A missing attribute defaults to an empty string, which makes Integer.parseInt throw; the
      // catch then leaves bounds null. Example: xpos=10, ypos=20, width=800, height=600 gives
      // Rectangle(10, 20, 800, 600).
      if (lastWindow != null) {
        bounds = new Rectangle(
            Integer.parseInt(lastWindow.getAttributeValue(ATTRIB_XPOS, "")),
            Integer.parseInt(lastWindow.getAttributeValue(ATTRIB_YPOS, "")),
            Integer.parseInt(lastWindow.getAttributeValue(ATTRIB_WIDTH, "")),
            Integer.parseInt(lastWindow.getAttributeValue(ATTRIB_HEIGHT, "")));
      }
    }
    catch (Throwable thrown) {
      // Catches Throwable, so any failure, parse errors included, ends as a logged warning and a
      // null result.
      String szErrMsg = "start preferences: failed to obtain export path";
      if (logger != null) {
        logger.warn(szErrMsg, thrown);
      }
    }
    return bounds;
  }

  /**
   * Reads colour and threshold settings from the finding_properties child of the root. When that
   * element is absent the map is returned empty, not filled with defaults, so callers must handle
   * missing keys.
   */
  public HashMap<String, Integer> getFindingProperties() {
    HashMap<String, Integer> findingProperties = new HashMap<>();
    try {
      buildPrefsDoc();
      final Element root = prefsDoc.getRootElement();
      final Element findingProps = root.getChild("finding_properties");
      if (findingProps != null) {
        // Colour defaults are the ARGB ints of the AWT constants with full alpha, so they are
        // negative. Color.green gives 0xFF00FF00, which is written and parsed as -16711936.
        findingProperties.put("rgb_no_action", Integer.parseInt(findingProps.getAttributeValue("rgb_no_action", Color.green.getRGB() + "")));
        findingProperties.put("rgb_action_due_next_service", Integer.parseInt(findingProps.getAttributeValue("rgb_action_due_next_service", Color.yellow.getRGB() + "")));
        findingProperties.put("rgb_action_short_term", Integer.parseInt(findingProps.getAttributeValue("rgb_action_short_term", Color.orange.getRGB() + "")));
        findingProperties.put("rgb_action_immediately", Integer.parseInt(findingProps.getAttributeValue("rgb_action_immediately", Color.red.getRGB() + "")));
        // The numeric defaults 30, 7 and 3 apply to each attribute separately, only when that
        // attribute is absent.
        findingProperties.put("action_due_next_service", Integer.parseInt(findingProps.getAttributeValue("action_due_next_service", "30")));
        findingProperties.put("action_short_term", Integer.parseInt(findingProps.getAttributeValue("action_short_term", "7")));
        findingProperties.put("action_immediately", Integer.parseInt(findingProps.getAttributeValue("action_immediately", "3")));
      }
    }
    catch (Throwable thrown) {
      // Keys are put in a fixed order, so an unparsable value leaves the map holding only the keys
      // put before it when this catch runs.
      String szErrMsg = "start preferences: failed to obtain export path";
      if (logger != null) {
        logger.warn(szErrMsg, thrown);
      }
    }
    return findingProperties;
  }

  /**
   * method obtains db attribute of omntirend login command if existing
   *
   * @return UserInfo which is filled with current omnitrend entries - can return null on abnormal life cycle
   * @see StartPreferences#ELEMENT_OMTWIN_LOGIN
   * @see StartPreferences#ATTRIB_OMT_USERNAME
   * @see StartPreferences#ATTRIB_OMT_PASSWORD
   */
  public UserInfo loginByOmnitrend() {
    // Stays null when the login element is missing or any step before the user object is built
    // fails.
    UserInfo omtLogin = null;
    try {
      // Uses the document as last loaded without reloading, so it relies on the constructor or an
      // earlier call having read the file.
      Element root = prefsDoc.getRootElement();
      // getChild returns null when the element is absent, and the next line then throws. That
      // exception is the normal no-login path and ends in the catch below with a null result.
      Element loginElement = root.getChild(ELEMENT_OMTWIN_LOGIN);
      String szUserName = loginElement.getAttributeValue(ATTRIB_OMT_USERNAME);
      String szDbPath = loginElement.getAttributeValue(ATTRIB_OMT_DATA_BASE);
      String szDbType = loginElement.getAttributeValue(ATTRIB_OMT_DB_TYPE);
      String szDbName = loginElement.getAttributeValue(ATTRIB_OMT_DB_NAME);
      String szURL = loginElement.getAttributeValue(ATTRIB_OMT_URL);

      // Attributes read without a default come back null when missing and are passed on as null.
      String szPassword = loginElement.getAttributeValue(ATTRIB_OMT_PASSWORD);
      String szOptional = loginElement.getAttributeValue(ATTRIB_OMT_CMD);

      DaoContext autoDAO = new DaoContext();
      autoDAO.setURL(szDbPath);
      autoDAO.setServerAddress(szURL);
      autoDAO.setDatabaseName(szDbName);
      autoDAO.setBaseDir(szOptional);
      try {
        // A missing or non-numeric dbtype makes the Integer constructor throw. The context type
        // then becomes -1 and the login is still built.
        autoDAO.setContextType(new Integer(szDbType));
      }
      catch (Exception exc) {
        autoDAO.setContextType(-1);
        String szErr = "OMNITREND login cmd failed: Invalid DB type";
        if (logger != null) {
          logger.warn(szErr, exc);
        }
      }

      Session sessionInfo = new Session();
      sessionInfo.setContext(autoDAO);
      sessionInfo.setSessionType(1);

      omtLogin = new UserInfo();
      omtLogin.setUserName(szUserName);
      omtLogin.setPasswd(szPassword);
      omtLogin.setSessionInfo(sessionInfo);
      // The login element is removed and the file rewritten, so the entry is consumed once; a
      // second call finds nothing and returns null.
      root.removeChild(ELEMENT_OMTWIN_LOGIN);

      // update doc and store it into the prefs file
      outputPrefsDoc();
    }
    catch (Exception exc) {
      String szErrMsg = "start preferences: OMNITREND login cmd not found - line #";
      szErrMsg += " (this is normal, if this is the singleuser version";
      szErrMsg += " and it is not started by OMNITREND)";
      // The line number of the first stack frame is appended to show where the lookup stopped;
      // when no frame is available, nothing is appended.
      StackTraceElement[] stackTrace = exc.getStackTrace();
      if (stackTrace != null && stackTrace.length > 0) {
        szErrMsg += stackTrace[0].getLineNumber();
      }
      if (logger != null) {
        logger.warn(szErrMsg);
      }
    }
    return omtLogin;
  }

  /**
   * returns whether the client is preset to start in background (tray) mode
   */
  public boolean isBackgroundModePreset() {
    // Both tray flags read false when the attribute is missing, cannot be converted or loading
    // fails.
    return isRootAttributeEnabled(OmtPrefs.PREF_CLIENT_TO_BACK);
  }

  public boolean isBackgroundModePermanent() {
    return isRootAttributeEnabled(OmtPrefs.PREF_CLIENT_ALWAYS_TO_BACK);
  }

  /**
   * method returns lase user name according identified by root attribute entry <code>PREF_USER_LAST</code>
   *
   * @return last user name identified by root attribute entry <code>PREF_USER_LAST</code> or empty string if missing
   */
  public String getLastUser() {
    // Returns an empty string when the root has no such attribute or loading fails.
    return getRootAttribute(OmtPrefs.PREF_USER_LAST);
  }

  /**
   * Gets the lastuserOMTwin attribute of the StartPreferences object
   *
   * @return The lastuserOMTwin value
   */
  public String getLastUserOMTwin() {
    // Reads a separate root attribute named PREF_USER_LAST with _win appended; no method in this
    // class writes it.
    return getRootAttribute(OmtPrefs.PREF_USER_LAST + "_win");
  }

  /**
   * getter of lase session id according current user attribute entry <code>PREF_USER_SESSION</code>
   *
   * @return last session id identified by current user attribute entry <code>PREF_USER_SESSION</code> or -1 if missing
   */
  public int getSessionID(String szUserName) {
    // Returns -1 when the user or the attribute is missing or the value is not a number; see
    // getSessionIdByAttribute.
    return getSessionIdByAttribute(szUserName, OmtPrefs.PREF_USER_SESSION);
  }

  /**
   * method returns OMNITREND session id according current user attribute entry <code>PREF_USER_SESSION_WIN</code>
   *
   * @return last windows session id identified by current user attribute entry <code>PREF_USER_SESSION_WIN</code> or -1 if missing
   */
  public int getSessionIdWin(String szUserName) {
    // Reads the PREF_USER_SESSION_WIN attribute of the user, which no method in this class writes,
    // so it stays -1 unless the file already holds it.
    return getSessionIdByAttribute(szUserName, OmtPrefs.PREF_USER_SESSION_WIN);
  }

  /**
   * method returns list of last visited sessions
   *
   * @param szActiveUser current user
   * @return list of every stored session of the given user with valid id and alias
   */
  public List<Session> getLastSessions(String szActiveUser) {
    // Always returns a list, which is empty when the document has no contexts or reading fails.
    List<Session> sessionList = new ArrayList<>();
    try {
      // Reads the shared document without reloading, so it reflects the file as of the last load.
      // setLastUser reloads before writing, which is why main sees its own entries here.
      Element root = prefsDoc.getRootElement();
      Element lastContexts = root.getChild(ELEMENT_CONTEXTS);

      // A null iterator marks a document without a contexts element and ends the loop at once.
      Iterator contextIterator = lastContexts == null ? null : lastContexts.getChildren().iterator();
      while (contextIterator != null && contextIterator.hasNext()) {
        Session session;
        DaoContext daoContext;
        String szDbAlias, szSessionId;
        int nSessionId;

        Element context = (Element) contextIterator.next();
        if (context != null) {
          String szContextUser = context.getAttributeValue(ATTRIB_USER, "");
          // The stored user is trimmed but szActiveUser is not, so a padded name in the file
          // matches tester while a padded argument matches nothing. A null argument matches
          // nothing.
          if (szContextUser.trim().equals(szActiveUser)) {
            try {
              szDbAlias = context.getAttributeValue(ATTRIB_ALIAS, "");
              szSessionId = context.getAttributeValue(OmtPrefs.PREF_USER_SESSION);
              // A missing session attribute gives null, and parseInt throws NumberFormatException
              // for it or for non-numbers. Only that entry is skipped, not the whole list.
              nSessionId = Integer.parseInt(szSessionId);
            }
            catch (RuntimeException rtExc) {
              continue;
            }
            // Entries with a negative id or a blank alias are skipped as well. Example: session=12
            // with alias=report_demo is kept; session=-1, or an alias of only spaces, is dropped.
            if ((nSessionId < 0) || (szDbAlias.trim().equals(""))) {
              continue;
            }

            // The anonymous subclass only overrides toString, so printed lists show id, alias and
            // user id for each entry.
            session = new Session() {
              public String toString() {
                String szSessionId = String.valueOf(getSessionId());
                DaoContext context = getContext();
                String szAlias = (context == null) ? "null" : context.getAliasName();
                String szUserId = String.valueOf(getUserId());
                return "session[id=" + szSessionId + ",alias=" + szAlias + ",user=" + szUserId + "]";
              }
            };
            session.setSessionId(nSessionId);
            // The context carries only the alias name; the other context fields are left unset
            // here.
            daoContext = new DaoContext();
            daoContext.setAliasName(szDbAlias);
            session.setContext(daoContext);

            sessionList.add(session);
          }
        }
      }
    }
    catch (Exception exc) {
      String szErrMsg = "start preferences: failed to obtain list of last sessions";
      if (logger != null) {
        logger.warn(szErrMsg, exc);
      }
    }
    return sessionList;
  }

  /**
   * setter of current language preference
   *
   * @param szUserName name of current user
   * @param szLanguage current
   */
  public void setLocale(String szUserName, String szLanguage) {
    try {
      Element users = getUsersElement();
      Element specifiedUser = getSpecifiedUser(szUserName, users);
      // The user is created when missing, so storing a locale also registers the user in the file.
      specifiedUser = verifyUser(szUserName, users, specifiedUser);
      specifiedUser.setAttribute(OmtPrefs.PREF_USER_LANG, szLanguage);

      outputPrefsDoc();
    }
    catch (Exception exc) {
      String szErrMsg = "start preferences: failed to store locale";
      if (logger != null) {
        logger.warn(szErrMsg, exc);
      }
    }
  }

  /**
   * method identifies ignore license flag in current preferences<br>
   * the generic method is called with related name param
   *
   * @return ture is this param is found
   */
  public boolean isIgnoreLicense() {
    // Returns true only while a root child element of that name exists; its content and attributes
    // are never read.
    return isGlobalElementEnabled(OmtPrefs.PREF_IGNORE_LICENSE);
  }

  /**
   * calling method of export dialog<br>
   * the element of the current user is looked for<br>
   * then its child <code>ELEMENT_EXPORT_PATH</code> is looked for which contains the export path<br>
   * if this entries cannot be found an empty string is returned
   *
   * @param szUserName current user
   * @return export path related to current user
   * @see StartPreferences#ELEMENT_EXPORT_PATH
   */
  public String getExportPath(String szUserName) {
    // Returns an empty string when the user or the export_path child is missing or loading fails.
    String szExportPath = "";
    try {
      Element users = getUsersElement();
      Element specifiedUser = getSpecifiedUser(szUserName, users);

      Element exportPath = null;
      if (specifiedUser != null) {
        exportPath = specifiedUser.getChild(ELEMENT_EXPORT_PATH);
      }
      if (exportPath != null) {
        // The element text is returned trimmed, matching the trim applied by setExportPath.
        szExportPath = exportPath.getTextTrim();
      }
    }
    catch (Exception exc) {
      String szErrMsg = "start preferences: failed to obtain export path";
      if (logger != null) {
        logger.warn(szErrMsg, exc);
      }
    }
    return szExportPath;
  }

  /**
   * setter of export path<br>
   * all trim entry strings are inserted into corresponding patg string and text objects<br>
   * then the object is inserted into user element <code>export_path</code>
   *
   * @param szUserName current user
   * @param szPath     target path to be set into prefrences
   * @see StartPreferences#ELEMENT_EXPORT_PATH
   */
  public void setExportPath(String szUserName, String szPath) {
    try {
      Element users = getUsersElement();
      Element specifiedUser = getSpecifiedUser(szUserName, users);
      specifiedUser = verifyUser(szUserName, users, specifiedUser);

      // Earlier export_path children are removed so that getExportPath, which reads the first such
      // child, finds only this one.
      specifiedUser.removeChildren(ELEMENT_EXPORT_PATH);

      Element exportPath = new Element(ELEMENT_EXPORT_PATH);
      // A null path throws here; the catch logs it and nothing is written.
      exportPath.setText(szPath.trim());
      specifiedUser.addContent(exportPath);

      outputPrefsDoc();
    }
    catch (Exception exc) {
      String szErrMsg = "start preferences: failed to store export path";
      if (logger != null) {
        logger.warn(szErrMsg, exc);
      }
    }
  }

  /**
   * method identifies scanned CSI file import flag in current preferences<br>
   * the generic method is called with related name param
   *
   * @return ture is this param is found
   */
  public boolean isCSIImportEnabled() {
    return isGlobalElementEnabled(OmtPrefs.PREF_CSI_IMPORT);
  }

  /**
   * method identifies s5 .nap data export flag in current preferences<br>
   * the generic method is called with related name param
   *
   * @return ture is this param is found
   */
  public boolean isS5NapEnabled() {
    return isGlobalElementEnabled(OmtPrefs.PREF_WATERWORK);
  }

  /**
   * global attribute for database standard report creator<br>
   * the generic method is called with related name param
   *
   * @return ture is this param is found
   */
  public boolean isFindingForStdReportEnabled() {
    return isGlobalElementEnabled(OmtPrefs.PREF_FINDING_FOR_STDREPORT);
  }

  /**
   * global attribute, if the alarmbands should be displayed or not
   *
   * @return ture is this param is found
   */
  public boolean isTrendingAlarmbandEnabled() {
    return isGlobalElementEnabled(OmtPrefs.PREF_TRENDING_ALARMBANDS);
  }

  /**
   * method identifies scanned PRISM4 file import flag in current preferences<br>
   * the generic method is called with related name param
   *
   * @return ture is this param is found
   */
  public boolean isPRISM4ImportEnabled() {
    return isGlobalElementEnabled(OmtPrefs.PREF_PRISM4_IMPORT);
  }

  /**
   * method identifies XML import export flag in current preferences<br>
   * the generic method is called with related name param
   *
   * @return ture is this param is found
   */
  public boolean isXMLImExportEnabled() {
    return isGlobalElementEnabled(OmtPrefs.PREF_XML_IM_EXPORT);
  }

  /**
   * method identifies binary export flag in current preferences<br>
   * the generic method is called with related name param
   *
   * @return ture is this param is found
   */
  public boolean isBinaryExportEnabled() {
    return isGlobalElementEnabled(OmtPrefs.PREF_BIN_EXPORT);
  }

  /**
   * method identifies multi user simulation flag in current preferences<br>
   * the generic method is called with related name param
   *
   * @return ture is this param is found
   */
  public boolean isMultiUserSimuEnabled() {
    return isGlobalElementEnabled(OmtPrefs.PREF_MULTI_USER_SIMU);
  }

  /**
   * method identifies the global attribute schedule hourly
   *
   * @return ture is this param is found
   */
  public boolean isScheduleTaskHourlyEnabled() {
    return isGlobalElementEnabled(OmtPrefs.PREF_SCHEDULE_TASK_HOURLY);
  }

  // *********************************** general settings-aplication ************************************************
  /**
   * Gets the importPrefs attribute of the StartPreferences object
   *
   * @return The importPrefs value
   */
  public ImExportPreferences getImportPrefs(String szUserName) {
    // Import and export share one reader; they differ only in the child element name looked up
    // under the user.
    return getImExportPrefs(szUserName, ELEMENT_IMPORT);
  }

  /**
   * Gets the exportPrefs attribute of the StartPreferences object
   *
   * @return The exportPrefs value
   */
  public ImExportPreferences getExportPrefs(String szUserName) {
    return getImExportPrefs(szUserName, ELEMENT_EXPORT);
  }

  /**
   * Sets the importPrefs attribute of the StartPreferences object
   *
   * @param importPrefs The new importPrefs value
   */
  public void setImportPrefs(String szUserName, ImExportPreferences importPrefs) {
    // importPrefs must not be null. Its import element form replaces any earlier import child of
    // the user.
    Element importElement = importPrefs.getAsImportElement();
    setImExportPrefs(szUserName, importElement, ELEMENT_IMPORT);
  }

  /**
   * Sets the exportPrefs attribute of the StartPreferences object
   *
   * @param exportPrefs The new exportPrefs value
   */
  public void setExportPrefs(String szUserName, ImExportPreferences exportPrefs) {
    // exportPrefs must not be null. Its export element form replaces any earlier export child of
    // the user.
    Element exportElement = exportPrefs.getAsExportElement();
    setImExportPrefs(szUserName, exportElement, ELEMENT_EXPORT);
  }

  /**
   * Sets the webStartProxySettings;
   *
   * @param szProxyAddress  The new webStartProxySettings value
   * @param szProxyUsername the proxy username
   * @param szProxyPwd      the proxy password
   * @param proxyPort       the proxy port
   * @param szExceptions    the proxy exceptions
   * @param bUseProxy       true if the omt client should use the proxy settings
   */
  public void setWebStartProxySettings(String szProxyAddress,
                                       String szProxyUsername,
                                       String szProxyPwd,
                                       int proxyPort,
                                       String szExceptions,
                                       boolean bUseProxy) {
    try {
      buildPrefsDoc();
      Element root = prefsDoc.getRootElement();
      // A single webstartproxy element is reused and is created on the first call.
      Element e = root.getChild(ELEMENT_WEB_START_PROXY);
      if (e == null) {
        e = new Element(ELEMENT_WEB_START_PROXY);
        root.addContent(e);
      }
      // Null arguments are turned into empty strings, so every attribute is always written.
      if (szProxyAddress == null) {
        szProxyAddress = "";
      }
      if (szProxyUsername == null) {
        szProxyUsername = "";
      }
      if (szProxyPwd == null) {
        szProxyPwd = "";
      }
      if (szExceptions == null) {
        szExceptions = "";
      }
      e.setAttribute(ATTRIB_HOST, szProxyAddress);
      e.setAttribute(ATTRIB_PROXY_USER, szProxyUsername);
      e.setAttribute(ATTRIB_PROXY_PWD, szProxyPwd);
      e.setAttribute(ATTRIB_PORT, String.valueOf(proxyPort));
      e.setAttribute(ATTRIB_EXC, szExceptions);
      // The use flag is stored as 1 or 0, not as true or false, and getWebStartProxySettings
      // returns it as that text.
      int nUsed = bUseProxy ? 1 : 0;
      e.setAttribute(ATTRIB_PROXY_USED, "" + nUsed);
      outputPrefsDoc();

    }
    catch (Exception exc) {
      String szErrMsg = "start preferences: failed to store web start proxy settings";
      if (logger != null) {
        logger.warn(szErrMsg, exc);
      }
    }
  }

  /**
   * Gets the webStartProxySettings;
   *
   * @return the properties; keys: host, user, pwd, exc, port, use;
   */
  public Properties getWebStartProxySettings() {
    // Returned empty when there is no webstartproxy element or loading fails; otherwise the keys
    // are the public ATTRIB_ constants.
    Properties Props = new Properties();
    try {
      buildPrefsDoc();
      Element root = prefsDoc.getRootElement();
      Element e = root.getChild(ELEMENT_WEB_START_PROXY);
      if (e != null) {
        Props.put(ATTRIB_HOST, e.getAttributeValue(ATTRIB_HOST, ""));
        Props.put(ATTRIB_PROXY_USER, e.getAttributeValue(ATTRIB_PROXY_USER, ""));
        Props.put(ATTRIB_PROXY_PWD, e.getAttributeValue(ATTRIB_PROXY_PWD, ""));
        Props.put(ATTRIB_EXC, e.getAttributeValue(ATTRIB_EXC, ""));
        Props.put(ATTRIB_PORT, e.getAttributeValue(ATTRIB_PORT, ""));
        // The use key defaults to the text 1 when the attribute is missing, so callers see the
        // proxy as used unless 0 was stored.
        Props.put(ATTRIB_PROXY_USED, e.getAttributeValue(ATTRIB_PROXY_USED, "1"));
      }
    }
    catch (Exception exc) {
      String szErrMsg = "start preferences: failed to check element webstartproxy";
      if (logger != null) {
        logger.warn(szErrMsg, exc);
      }
    }
    return Props;
  }

  /**
   * Sets the proxyHost attribute of the StartPreferences object
   *
   * @param szProxyAddress The new proxyHost value
   */
  public void setProxyHost(String szProxyAddress) {
    try {
      buildPrefsDoc();
      Element root = prefsDoc.getRootElement();
      // Each proxy setter reloads, creates the proxy element if needed, sets one attribute and
      // writes the whole file. Calling several in a row therefore costs one file round trip each.
      Element e = root.getChild(ELEMENT_PROXY);
      if (e == null) {
        e = new Element(ELEMENT_PROXY);
        root.addContent(e);
      }
      e.setAttribute(ATTRIB_HOST, szProxyAddress);
      outputPrefsDoc();

    }
    catch (Exception exc) {
      String szErrMsg = "start preferences: failed to store proxy host";
      if (logger != null) {
        logger.warn(szErrMsg, exc);
      }
    }
  }

  /**
   * Sets the proxyUsername attribute of the StartPreferences object
   *
   * @param szProxyUsername The new proxyUsername value
   */
  public void setProxyUsername(String szProxyUsername) {
    try {
      buildPrefsDoc();
      Element root = prefsDoc.getRootElement();
      Element e = root.getChild(ELEMENT_PROXY);
      if (e == null) {
        e = new Element(ELEMENT_PROXY);
        root.addContent(e);
      }
      e.setAttribute(ATTRIB_PROXY_USER, szProxyUsername);
      outputPrefsDoc();

    }
    catch (Exception exc) {
      String szErrMsg = "start preferences: failed to store proxy user name";
      if (logger != null) {
        logger.warn(szErrMsg, exc);
      }
    }
  }

  /**
   * Sets the proxyPassword attribute of the StartPreferences object
   *
   * @param szProxyPwd The new proxyPassword value
   */
  public void setProxyPassword(String szProxyPwd) {
    try {
      buildPrefsDoc();
      Element root = prefsDoc.getRootElement();
      Element e = root.getChild(ELEMENT_PROXY);
      if (e == null) {
        e = new Element(ELEMENT_PROXY);
        root.addContent(e);
      }
      e.setAttribute(ATTRIB_PROXY_PWD, szProxyPwd);
      outputPrefsDoc();

    }
    catch (Exception exc) {
      String szErrMsg = "start preferences: failed to store proxy password";
      if (logger != null) {
        logger.warn(szErrMsg, exc);
      }
    }
  }

  /**
   * Sets the proxyPort attribute of the StartPreferences object
   *
   * @param proxyPort The new proxyPort value
   */
  public void setProxyPort(int proxyPort) {
    try {
      buildPrefsDoc();
      Element root = prefsDoc.getRootElement();
      Element e = root.getChild(ELEMENT_PROXY);
      if (e == null) {
        e = new Element(ELEMENT_PROXY);
        root.addContent(e);
      }
      // The port is stored as decimal text with no range check.
      e.setAttribute(ATTRIB_PORT, String.valueOf(proxyPort));
      outputPrefsDoc();

    }
    catch (Exception exc) {
      String szErrMsg = "start preferences: failed to store proxy port";
      if (logger != null) {
        logger.warn(szErrMsg, exc);
      }
    }
  }

  /**
   * Sets the proxyServerUsed attribute of the StartPreferences object
   *
   * @param bProxyServerUsed The new proxyServerUsed value
   */
  public void setProxyServerUsed(boolean bProxyServerUsed) {
    try {
      buildPrefsDoc();
      Element root = prefsDoc.getRootElement();
      Element e = root.getChild(ELEMENT_PROXY);
      if (e == null) {
        e = new Element(ELEMENT_PROXY);
        root.addContent(e);
      }
      int nUsed = bProxyServerUsed ? 1 : 0;
      // Stored as 1 or 0; isProxyServerUsed treats only 0 as off.
      e.setAttribute(ATTRIB_PROXY_USED, String.valueOf(nUsed));
      outputPrefsDoc();
    }
    catch (Exception exc) {
      String szErrMsg = "start preferences: failed to store proxy server used flag";
      if (logger != null) {
        logger.warn(szErrMsg, exc);
      }
    }
  }

  /**
   * Gets the proxyHost attribute of the StartPreferences object
   *
   * @return The proxyHost value
   */
  public String getProxyHost() {
    // Starts empty for a missing proxy element.
    String szHost = "";
    try {
      buildPrefsDoc();
      Element root = prefsDoc.getRootElement();
      Element e = root.getChild(ELEMENT_PROXY);
      if (e != null) {
        // When the element exists without a host attribute, getAttributeValue without a default
        // returns null, so callers can receive null as well as an empty string.
        szHost = e.getAttributeValue(ATTRIB_HOST);
      }
    }
    catch (Exception exc) {
      String szErrMsg = "start preferences: failed to check element proxy";
      if (logger != null) {
        logger.warn(szErrMsg, exc);
      }
    }
    return szHost;
  }

  /**
   * Gets the proxyUsername attribute of the StartPreferences object
   *
   * @return The proxyUsername value
   */
  public String getProxyUsername() {
    String szUsername = "";
    try {
      buildPrefsDoc();
      Element root = prefsDoc.getRootElement();
      Element e = root.getChild(ELEMENT_PROXY);
      if (e != null) {
        // Same rule as the host: returns an empty string without a proxy element, and null when
        // the element lacks the attribute.
        szUsername = e.getAttributeValue(ATTRIB_PROXY_USER);
      }
    }
    catch (Exception exc) {
      String szErrMsg = "start preferences: failed to check element proxy";
      if (logger != null) {
        logger.warn(szErrMsg, exc);
      }
    }
    return szUsername;
  }

  /**
   * Gets the proxyPassword attribute of the StartPreferences object
   *
   * @return The proxyPassword value
   */
  public String getProxyPassword() {
    String szPwd = "";
    try {
      buildPrefsDoc();
      Element root = prefsDoc.getRootElement();
      Element e = root.getChild(ELEMENT_PROXY);
      if (e != null) {
        // Same rule as the host: returns an empty string without a proxy element, and null when
        // the element lacks the attribute.
        szPwd = e.getAttributeValue(ATTRIB_PROXY_PWD);
      }
    }
    catch (Exception exc) {
      String szErrMsg = "start preferences: failed to check element proxy";
      if (logger != null) {
        logger.warn(szErrMsg, exc);
      }
    }
    return szPwd;
  }

  /**
   * Gets the proxyPort attribute of the StartPreferences object
   *
   * @return The proxyPort value
   */
  public String getProxyPort() {
    String szPort = "";
    try {
      buildPrefsDoc();
      Element root = prefsDoc.getRootElement();
      Element e = root.getChild(ELEMENT_PROXY);
      if (e != null) {
        // The port is returned as stored text without parsing. It can be empty or null, just like
        // the host.
        szPort = e.getAttributeValue(ATTRIB_PORT);
      }
    }
    catch (Exception exc) {
      String szErrMsg = "start preferences: failed to check element proxy";
      if (logger != null) {
        logger.warn(szErrMsg, exc);
      }
    }
    return szPort;
  }

  /**
   * Gets the proxyServerUsed attribute of the StartPreferences object
   *
   * @return The proxyServerUsed value
   */
  public boolean isProxyServerUsed() {
    // Defaults to true, so a missing proxy element, a missing use attribute or a load failure all
    // count as used. Only the exact text 0 turns it off.
    boolean bProxyUsed = true;
    try {
      buildPrefsDoc();
      Element root = prefsDoc.getRootElement();
      Element e = root.getChild(ELEMENT_PROXY);
      if (e != null) {
        String szUse = e.getAttributeValue(ATTRIB_PROXY_USED, "1");
        if (szUse.equalsIgnoreCase("0")) {
          bProxyUsed = false;
        }
      }
    }
    catch (Exception exc) {
      String szErrMsg = "start preferences: failed to check element proxy";
      if (logger != null) {
        logger.warn(szErrMsg, exc);
      }
    }
    return bProxyUsed;
  }

  // *********************************** general settings-aplication-end ************************************************
  /**
   * method loads properties from locale xml pref file<br>
   * if file exists but it's content can not be interpreted reading is retried after overwriting file with
   * default xml document model<br>
   * the standard prefs fill will not loaded as properties but as xml document orientated model<br>
   * with the xml document model the contents
   * can be updated over multiple properties<br>
   * the user prefs file is identified by calling method <code>getPrefsFile</code><br>
   * called by every method in this static context - which is extended if prefs file is modfied following
   * preference values
   *
   * @see StartPreferences#setBackgroundMode
   * @see StartPreferences#setLastUser
   * @see StartPreferences#setLocale
   */
  private void buildPrefsDoc() throws JDOMException, IOException {
    // A new builder is made on each call, and each load parses the file afresh.
    SAXBuilder Builder = new SAXBuilder();
    // do not resolve external entities of the prefs file
    Builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
    Builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    // The file location comes from Configuration on each call, so it follows that configuration if
    // it changes.
    File startPrefsFile = getPrefsFile();

    // load document from file (if it exists)
    // replace it by default user pref file if loading fails
    synchronized (prefsDoc) {
      // build returns a new Document that replaces the shared one. Elements fetched before this
      // call belong to the old document, so callers must fetch elements only after their last
      // reload.
      try {
        prefsDoc = Builder.build(startPrefsFile);
      }
      catch (Exception exc) {
        // Any load failure, a missing file included, resets the shared document to an empty
        // preferences root with an empty users child and writes it. A corrupt file is thereby
        // replaced and all entries it held are lost.
        Element root = new Element(ELEMENT_ROOT);
        Element users = new Element(ELEMENT_USERS);
        root.addContent(users);
        prefsDoc.setRootElement(root);
        // If this write fails, the IOException leaves the method and reaches the caller's catch.
        outputPrefsDoc();
      }
    }
  }

  /**
   * method reads all modifications of current prefsDoc and store it into locale startpreferences file<br>
   * the locale file is defien by calling method <code>getPrefsFile()</code><br>
   * usem both xml files classes are used.
   *
   * @see StartPreferences#setUseProxy
   * @see StartPreferences#setBackgroundMode
   * @see StartPreferences#setLastUser
   * @see StartPreferences#setLocale
   * @see StartPreferences#getLastUser
   * @see StartPreferences#getLastSessions
   * @see StartPreferences#getPrefsFile
   */
  private void outputPrefsDoc() throws FileNotFoundException, IOException {
    File startPrefsFile = getPrefsFile();

    // The stream replaces the whole file on each call; the document is always written in full,
    // never appended.
    synchronized (prefsDoc) {
      FileOutputStream foStream;

      // open file stream
      foStream = new FileOutputStream(startPrefsFile);
      try {
        // create output stream
        XMLOutputter xmlOut = new XMLOutputter();
        // set format pretty
        Format xmlFormat = Format.getPrettyFormat();
        xmlOut.setFormat(xmlFormat);
        // write file
        xmlOut.output(prefsDoc, foStream);
      }
      finally {
        // Closing in finally releases the file even when output throws; the exception still
        // propagates to the caller.
        foStream.close();
      }
    }
  }

  /**
   * method identifies standard start preferences file<br>
   * the file is located inm omt config driectory
   *
   * @see Configuration
   * @see StartPreferences#buildPrefsDoc()
   * @see StartPreferences#outputPrefsDoc()
   */
  private File getPrefsFile() {
    // The preferences file sits in the parent of the user configuration directory that
    // Configuration reports, under the name OmtPrefs.USER_REG.
    File appUsrConfigDir = Configuration.GetInstance().GetConfigDirUseHome();
    File generalOMTConfigDir = appUsrConfigDir.getParentFile();

    File prefsFile = new File(generalOMTConfigDir, OmtPrefs.USER_REG);
    return prefsFile;
  }

  /**
   * Gets file entry in of current user
   */
  private String getUserAttribute(String szUserName, String szAttribute, String szDefault) {
    // Returns szDefault when the user element or the attribute is missing, and also when loading
    // fails.
    String szValue = szDefault;
    try {
      Element users = getUsersElement();
      Element specifiedUser = getSpecifiedUser(szUserName, users);

      if (specifiedUser != null) {
        szValue = specifiedUser.getAttributeValue(szAttribute, szDefault);
      }
    }
    catch (Exception exc) {
      String szErrMsg = "start preferences: failed to obtain " + szAttribute;
      if (logger != null) {
        logger.warn(szErrMsg, exc);
      }
    }
    return szValue;
  }

  /**
   * Returns the first child of users whose name attribute equals szUserName exactly (case counts),
   * or null. Children of any element name are checked, and a child without a name attribute
   * matches only an empty user name.
   */
  private Element getSpecifiedUser(String szUserName, Element users) {
    Element specifiedUser = null;

    List userList = users.getChildren();
    Iterator userIterator = userList.iterator();

    while (userIterator.hasNext()) {
      Element user = (Element) userIterator.next();
      String szName = user.getAttributeValue("name", "");
      if (szName.equals(szUserName)) {
        specifiedUser = user;
        break;
      }
    }
    return specifiedUser;
  }

  /**
   * method searches and loads user element from prefsDoc<br>
   * if element users is missing a new one is set to prefsSoc<br>
   * all changes an prefsDoc are reverted to the prefs file by calling sutboutine <code>outputPrefsDoc</code>
   */
  private Element getUsersElement() throws JDOMException, IOException {
    // Reloads the file first, so every user-level read or write starts from disk. A missing users
    // element is added and written at once, which means even a getter can change the file.
    buildPrefsDoc();

    Element root = prefsDoc.getRootElement();
    Element users = root.getChild(ELEMENT_USERS);
    if (users == null) {
      users = new Element(ELEMENT_USERS);
      root.addContent(users);
      outputPrefsDoc();
    }
    return users;
  }

  /**
   * Appends a new user element with the given name when none was found. The change stays in memory
   * until the caller writes the document.
   */
  private Element verifyUser(String szUserName, Element users, Element specifiedUser) {
    if (specifiedUser == null) {
      specifiedUser = new Element("user");
      specifiedUser.setAttribute("name", szUserName);
      users.addContent(specifiedUser);
    }
    return specifiedUser;
  }

  /**
   * method stores imports export preferences<br>
   * the preferences are defined by type flag and supposed target object is attached to corresponding user child element
   *
   * @param szUserName       name os current user
   * @param imExportElement  object to be stored
   * @param szElement  type flag which identifies either import or export
   * @see #ELEMENT_IMPORT
   * @see #ELEMENT_EXPORT
   */
  private void setImExportPrefs(String szUserName, Element imExportElement, String szElement) {
    try {
      Element users = getUsersElement();
      Element specifiedUser = getSpecifiedUser(szUserName, users);
      specifiedUser = verifyUser(szUserName, users, specifiedUser);

      // All earlier children of that name are removed, so the user keeps at most one import and
      // one export element. JDOM refuses to add an element that already has a parent, and that
      // case would end in the catch.
      specifiedUser.removeChildren(szElement);
      specifiedUser.addContent(imExportElement);
      outputPrefsDoc();
    }
    catch (Exception exc) {
      String szErrMsg = "start preferences: failed to store im/export preferences";
      if (logger != null) {
        logger.warn(szErrMsg, exc);
      }
    }
  }

  /**
   * receives current user element and identifies sub node which should contain desired import export preferences.
   *
   * @param szUserName     current user
   * @param szElement type flag to interpret preferences
   * @return file prefs
   * @see #ELEMENT_IMPORT
   * @see #ELEMENT_EXPORT
   */
  private ImExportPreferences getImExportPrefs(String szUserName, String szElement) {
    // Stays null only when loading the users element fails; otherwise an object is always built.
    ImExportPreferences imExPrefs = null;

    try {
      Element users = getUsersElement();
      Element specifiedUser = getSpecifiedUser(szUserName, users);

      Element imExElement = null;
      if (specifiedUser != null) {
        imExElement = specifiedUser.getChild(szElement);
      }
      // The element passed here is null when the user or the child is missing; how that is handled
      // is left to ImExportPreferences.
      imExPrefs = new ImExportPreferences(logger, imExElement);
    }
    catch (Exception exc) {
      String szErrMsg = "start preferences: failed to obtain im/export preferences";
      if (logger != null) {
        logger.warn(szErrMsg, exc);
      }
    }
    return imExPrefs;
  }

  /**
   * method identifies an element of prefsDoc document related to param name<br>
   * if element related to param name exists return state is ture<br>
   * if not exists false is returned
   *
   * @param szElement name of param to be checked
   * @return true if requested param is found in prefs doc
   */
  private boolean isGlobalElementEnabled(String szElement) {
    // Example: a root child named by PREF_BIN_EXPORT makes isBinaryExportEnabled true whatever it
    // contains; removing the element turns the flag off.
    boolean bElementEnabled = false;

    try {
      buildPrefsDoc();
      Element root = prefsDoc.getRootElement();
      Element element = root.getChild(szElement);
      if (element != null) {
        bElementEnabled = true;
      }
    }
    catch (Exception exc) {
      String szErrMsg = "start preferences: failed to check element " + szElement;
      if (logger != null) {
        logger.warn(szErrMsg, exc);
      }
    }
    return bElementEnabled;
  }

  /**
   * Returns an empty string when the attribute is absent or loading fails.
   */
  private String getRootAttribute(String szAttribute) {
    String szValue = "";
    try {
      buildPrefsDoc();
      Element root = prefsDoc.getRootElement();
      szValue = root.getAttributeValue(szAttribute, "");
    }
    catch (Exception exc) {
      String szErrMsg = "start preferences: failed to obtain attribute " + szAttribute;
      if (logger != null) {
        logger.warn(szErrMsg, exc);
      }
    }
    return szValue;
  }

  private boolean isRootAttributeEnabled(String szAttribute) {
    boolean bEnabled = false;
    try {
      buildPrefsDoc();
      Element root = prefsDoc.getRootElement();
      Attribute attrib = root.getAttribute(szAttribute);
      if (attrib != null) {
        // getBooleanValue converts the text; this class writes only true or false. Text it cannot
        // convert throws DataConversionException, which is caught below and gives false.
        bEnabled = attrib.getBooleanValue();
      }
    }
    catch (Exception exc) {
      String szErrMsg = "start preferences: failed to obtain attribute " + szAttribute;
      if (logger != null) {
        logger.warn(szErrMsg, exc);
      }
    }
    return bEnabled;
  }

  /**
   * Example: a stored 12 gives 12, a missing attribute gives the default -1, and abc fails in
   * valueOf, is logged and gives -1.
   */
  private int getSessionIdByAttribute(String szUserName, String szAttribute) {
    String szDefault = String.valueOf(-1);
    String szSession = getUserAttribute(szUserName, szAttribute, szDefault);
    int nSessionID = -1;
    try {
      nSessionID = Integer.valueOf(szSession).intValue();
    }
    catch (Exception exc) {
      String szErrMsg = "start preferences: invalid value for " + szAttribute;
      if (logger != null) {
        logger.warn(szErrMsg, exc);
      }
    }
    return nSessionID;
  }

  // ---------------------------------------------------------------------------
  //================================ CLASS=CONSTANTS  =========================
  // ---------------------------------------------------------------------------
  private static Document prefsDoc = new Document();
  /**
   * static constants of localable, non visual xml tag names
   */
  private static final String ELEMENT_ROOT = "preferences";
  /**
   * These element names make up the file format. Renaming one makes existing files lose that entry
   * on the next read, and the root name is used only when a default document is built.
   */
  private static final String ELEMENT_USERS = "users";

  private static final String ELEMENT_OMTWIN_LOGIN = "omtwin";
  private static final String ELEMENT_EXPORT_PATH = "export_path";
  private static final String ELEMENT_EXPORT = "export";
  private static final String ELEMENT_IMPORT = "import";
  private static final String ELEMENT_PROXY = "proxy";
  /**
   * The web start proxy settings have their own element, separate from the proxy element used by
   * the single-value proxy setters and getters.
   */
  private static final String ELEMENT_WEB_START_PROXY = "webstartproxy";
  private static final String ELEMENT_WINDOW = "window";
  /**
   * Holds the context entries written by setLastUser and read by getLastSessions.
   */
  private static final String ELEMENT_CONTEXTS = "contexts";

  /**
   * static constants of localable, non visual xml attributes names
   */
  public static final String ATTRIB_HOST = "host";
  /**
   * Proxy attribute names are public so callers can look up the Properties from
   * getWebStartProxySettings by the same keys.
   */
  public static final String ATTRIB_PORT = "port";
  public static final String ATTRIB_EXC = "exc";
  /**
   * The text user is shared with ATTRIB_USER, but the two are set on different elements (proxy
   * versus context), so they never collide.
   */
  public static final String ATTRIB_PROXY_USER = "user";
  public static final String ATTRIB_PROXY_PWD = "pwd";
  public static final String ATTRIB_PROXY_USED = "use";


  /**
   * Attribute names of the login element read once by loginByOmnitrend.
   */
  private static final String ATTRIB_OMT_USERNAME = "name";
  private static final String ATTRIB_OMT_PASSWORD = "pass";
  private static final String ATTRIB_OMT_DATA_BASE = "dbpath";
  private static final String ATTRIB_OMT_DB_TYPE = "dbtype";
  private static final String ATTRIB_OMT_URL = "URL";
  private static final String ATTRIB_OMT_DB_NAME = "dbname";
  private static final String ATTRIB_OMT_CMD = "cmd";

  /**
   * Window attributes written by setLastWindow and parsed back by getLastWindow.
   */
  private static final String ATTRIB_XPOS = "xpos";
  private static final String ATTRIB_YPOS = "ypos";
  private static final String ATTRIB_WIDTH = "width";
  private static final String ATTRIB_HEIGHT = "height";

  /**
   * User and alias attributes of each context entry; together they form the key that setLastUser
   * matches on.
   */
  private static final String ATTRIB_USER = "user";
  private static final String ATTRIB_ALIAS = "alias";

  /**
   * Static and shared by all instances; set by the first constructor that receives a non-null
   * logger.
   */
  private static Log logger = null;
}
