package pritenix.webomt.dao.config;

import com.ibatis.dao.client.DaoException;

import java.io.File;
import java.net.InetAddress;
import java.util.Properties;
import java.util.StringTokenizer;

import pritenix.webomt.data.user.DaoContext;

/**
 * Builds DaoContext objects either from a database file or from a context whose type and URL are
 * already set. Type codes used here: 0 Access, 1 MS SQL, 2 Firebird, 3 Oracle.
 */
public class DaoContextBuilder implements DaoConfigConstants {
	
	 // Konstanten für den Zugriff auf die einzelnen Parameter
   private static final String DEFAULT_CONTEXT_NAME = "Context";
   private static final String PARAM_DSN = "DSN";
   private static final String PARAM_DBQ = "DBQ";
   private static final String PARAM_UID = "UID";
   private static final String PARAM_PWD = "PWD";

   // Konstantenen zum Parsen eines DNS-Strings
   private static final String PARAM_SEPARATOR = ";";
   private static final String PARAM_VALUE_SEP = "=";

   /**
    * <p>Erzeugt einen DaoContext anhand der gefundenen Datei.
    *    Es wird hier das Dateisuffix gelesen und auf die bekannten
    *    Suffixe der Datenbanksysteme geprüft.</p>
    * 
    * @param DbFile Die gefundene Datenbankdatei.
    * @return Einen neuen, nach bestmöglichsten Wissen aufgebauten Kontext zurück.
    * @throws com.ibatis.dao.client.DaoException Fehler beim Erzeugen.          
    
    */
   static public DaoContext BuildDaoContext(File DbFile) throws DaoException {

      // Name without directories, in its original case.
      String szFileName = DbFile.getName ();
      DaoContext NewContext = new DaoContext ();
      NewContext.setContextType (0);
      // Alias is the file name minus its last four characters, taken before lowercasing so it
      // keeps its case. For example "Pumpe1.mdb" gives "Pumpe1". The name must be at least four
      // characters long, or substring throws.
      NewContext.setAliasName (szFileName.substring (0, szFileName.length () - 4));
      NewContext.setDatabaseName (DbFile.getAbsolutePath ());
      
      // Only the suffix test is case-insensitive. The stored alias and path keep their case.
      szFileName = szFileName.toLowerCase ();
      for (int nTmp = 0; nTmp < DaoConfigConstants.FIREBIRD_DBS.length; nTmp++) {
         if (szFileName.endsWith (DaoConfigConstants.FIREBIRD_DBS[nTmp])) {
            // Any file whose suffix is not in FIREBIRD_DBS stays type 0 and gets the Access
            // driver.
            NewContext.setContextType (2);
            break;
         }
      }

      switch (NewContext.getContextType ()) {
         case 2:
            String szServerAddress = "localhost";
            // If the local host cannot be resolved, the address stays "localhost".
            try {
               InetAddress ServerAddress = InetAddress.getLocalHost ();
               szServerAddress = ServerAddress.getHostAddress ();
            } catch (Exception Exc) {
            }

            NewContext.setServerAddress(szServerAddress);
            // Firebird contexts built from a file always use port 3050 and fixed default
            // credentials.
            NewContext.setPort         (3050);
            NewContext.setDriver       (DaoConfigConstants.FIREBIRD_DRIVERS[0]);
            NewContext.setPassword     ("masterkey");
            NewContext.setUsername     ("sysdba");
            break;
         default:
            NewContext.setDriver (DaoConfigConstants.MS_ACCESS_DRIVERS[0]);
            NewContext.setPassword ("");
            NewContext.setUsername ("");
            break;
      }

      // Normalises the alias and stores the URL built from the driver chosen above.
      BuildContextURL (NewContext);

      return NewContext;
   }
   
   /**
    * <p>Erzeugt einen Kontext mit Hilfe des übergebenen ODBC-Identifizierers bzw. der
    *    URL. Den übergebenen Kontext wird ggf. mit den nötigen Informationen ausgestattet.</p>
    *
    * @param  Context ODBC-Identifizierer bzw. URL der Datenbank. Dieser Kontext kann
    *                 bereits alle vorbelegten Werte enthalten. Kontextname, Benutzername und Passwort
    *                 werden in jedem Fall durch den Verbindungsmanager auf den umgesetzten Wert benutzt.
    *                 Der umgesetzte Wert stellt sicher, daß an dieser Stelle keine Umlaute auftauchen.
    * @throws com.ibatis.dao.client.DaoException Allgemeiner Fehler.
    */
   static public void BuildDaoContext(DaoContext Context) throws DaoException {

      if (Context == null)
         throw new DaoException ("DaoContextBuilder.BuildDaoContext(): No context informations available!");

      Properties OdbcProps = null;
      
      // Only type 0 requires a URL, and it must contain a non-empty DBQ value. The other types
      // only read UID and PWD from it.
      switch (Context.getContextType ()) {
         case 0:
            String szDNSString = Context.getURL ();
            
            if (szDNSString == null || szDNSString.equals (""))
               throw new DaoException ("DaoContextBuilder.BuildDaoContext(): The DNS string parameter is null or equals \"\"!");
            else
               OdbcProps = ParseOdbcDexcription (szDNSString, true);
            
            CreateAccessContext (Context, OdbcProps);
            break;
         case 1:
            
            // With no URL the properties stay empty, so the username and password set below become
            // null.
            OdbcProps = new Properties ();
            
            if (Context.getURL () != null)
               OdbcProps = ParseOdbcDexcription (Context.getURL (), false);
            
            CreateMSSQLContext (Context, OdbcProps);
            break;
         case 2:
            OdbcProps = new Properties ();
            
            if (Context.getURL () != null)
               OdbcProps = ParseOdbcDexcription (Context.getURL (), false);
            
            CreateFirebirdContext (Context, OdbcProps);
            break;
         case 3:
            OdbcProps = new Properties ();
            
            if (Context.getURL () != null)
               OdbcProps = ParseOdbcDexcription (Context.getURL (), false);
            
            CreateOracleContext (Context, OdbcProps);
            break;
         default:
            // Any type outside 0 to 3 is rejected here.
            throw new DaoException ("DaoContextBuilder.BuildDaoContext(): Invalid context type!");
      }
   }
   
   /**
    * <p>Erzeugt zu einem existierenden Kontext die vollständige URL.</p>
    * 
    * @param Context entspr. Kontext.
    * @param bWithoutPort true, wenn kein Port mit einzubauen ist.
    * @return Die gewünschte URL.
    * @throws com.ibatis.dao.client.DaoException Allgemeiner Fehler.
    */
   static public String BuildContextURL (DaoContext Context, boolean bWithoutPort) throws DaoException {
      return BuildContextURL (Context, bWithoutPort, false);
   }
   
   /**
    * The driver must equal an entry of the list for the context's type. The URL prefix at the same
    * index is used. An unknown type or driver returns null.
    */
   static public String BuildContextURL (DaoContext Context, boolean bWithoutPort, boolean bWithoutDatabase) throws DaoException {
      
      String szURL = null;

      if (Context == null)
         throw new DaoException ("Invalid context parameter!");

      switch (Context.getContextType ()) {
         case 0:
            String[] aszDrivers = DaoConfigConstants.MS_ACCESS_DRIVERS;
            for (int nCount = 0; nCount < aszDrivers.length; nCount++) {
               if (aszDrivers[nCount].equals (Context.getDriver ())){
                  szURL = DaoConfigConstants.MS_ACCESS_URL[nCount];
                  if (!bWithoutDatabase)
                     szURL += Context.getDatabaseName ();
                  break;
               }
            }
            break;
         case 1:
            aszDrivers = DaoConfigConstants.MS_SQL_DRIVERS;
            for (int nCount = 0; nCount < aszDrivers.length; nCount++) {
               if (aszDrivers[nCount].equals (Context.getDriver ())){
                  szURL = DaoConfigConstants.MS_SQL_URL[nCount];
                  // For example, prefix + "srv" + ":1433" + "/" + "db".
                  szURL += Context.getServerAddress ();
                  if (!bWithoutPort)
                     szURL += ":" + Context.getPort ();
                  if (!bWithoutDatabase)
                     szURL += "/" + Context.getDatabaseName ();
                  break;
               }
            }
            break;
         case 2:
            aszDrivers = DaoConfigConstants.FIREBIRD_DRIVERS;
            for (int nCount = 0; nCount < aszDrivers.length; nCount++) {
               if (aszDrivers[nCount].equals (Context.getDriver ())){
                  szURL = DaoConfigConstants.FIREBIRD_URL[nCount];
                  // Firebird URLs never carry a port, so bWithoutPort has no effect here. The
                  // database part is separated by ':'.
                  szURL += Context.getServerAddress ();
                  if (!bWithoutDatabase)
                     szURL += ":" + Context.getDatabaseName ();
                  break;
               }
            }
            break;
         case 3:
            aszDrivers = DaoConfigConstants.ORACLE_DRIVERS;
            for (int nCount = 0; nCount < aszDrivers.length; nCount++) {
               if (aszDrivers[nCount].equals (Context.getDriver ())){
                  szURL = DaoConfigConstants.ORACLE_URL[nCount];
                  szURL = szURL + Context.getServerAddress ();
                  if (!bWithoutPort)
                     szURL += ":" + Context.getPort ();
                  if (!bWithoutDatabase)
                     szURL += ":" + Context.getDatabaseName ();
                  break;
               }
            }
            break;
      }
      
      return szURL;
   }

   /**
    * <p>Erzeugt zu einem existierenden Kontext die vollständige URL.</p>
    * 
    * @param Context Kontextinformationen der betreffenden Datenbank.
    * @throws com.ibatis.dao.client.DaoException Allgemeiner Fehler.
    */
   static public void BuildContextURL (DaoContext Context) throws DaoException {
      
      if (Context == null)
         throw new DaoException ("Invalid context parameter!");

      // Null credentials are stored as "" so callers can rely on non-null strings.
      if (Context.getUsername () == null)
         Context.setUsername ("");

      if (Context.getPassword () == null)
         Context.setPassword ("");

      Context.setDefaultContext (false);

      String szAlias = Context.getAliasName ();
      // TestContextName never returns null. It returns "" when nothing survives, and that case
      // falls back to the default name.
      szAlias = TestContextName (szAlias);
      if (szAlias == null || szAlias.trim ().equals (""))
         szAlias = DEFAULT_CONTEXT_NAME;

      // Es sind keine Leerzeichen erlaubt!
      szAlias = szAlias.replaceAll (" ", "");
      
      // Der Alias muß mit einem Buchstaben oder einer Nummer beginnen
      if (szAlias != null && !Character.isLetterOrDigit (szAlias.charAt (0)))
         szAlias = "_" + szAlias;

      Context.setAliasName (szAlias);
      
      // URL includes both the port and the database.
      Context.setURL (BuildContextURL (Context, false));
   }

   /**
    * <p>Überprüft einen Kontextnamen auf Gültigkeit (keine Umlaute, keine Sonderzeichen etc.)</p>
    * 
    * @param szContextName Der zu prüfende Kontextname.
    * @return Den gültigen Kontextnamen zurück.
    */
   static public String TestContextName (String szContextName){
      
      // Keeps only letters and digits that are not in the IsUmlaut list and have bit 0x80 clear,
      // plus '-' and '_'. Spaces and dots are dropped. For example "Mess Daten.1" gives
      // "MessDaten1". Null input gives "".
      StringBuffer szBuffer = new StringBuffer ();
      
      if (szContextName != null) {
         for (int nCount = 0; nCount < szContextName.length (); nCount++) {
            if ((Character.isLetterOrDigit (szContextName.charAt (nCount)) &&!IsUmlaut (szContextName.charAt (nCount)) && (szContextName.charAt (nCount) & 0x80) == 0x00)
                || ( (szContextName.charAt (nCount) == '-') || (szContextName.charAt (nCount) == '_')))

               szBuffer.append (szContextName.charAt (nCount));
         }
      }
      
      return szBuffer.toString ();
   }

   /**
    * <p>Nimmt einen ODBC-Identifizierer entgegen, zerlegt ihn und liefert diesen
    *    zusammengefasst als Properties-Objekt zurück.</p>
    * 
    * @param szOdbcDescription ODBC-Identifizierer bzw. URL der Datenbank.
    * @param bNeedDBQ if true, then the param of DBQ-MUST-exist
    * @return Die gefundenen Informationen als Properties.
    * @throws com.ibatis.dao.client.DaoException Allgemeiner Fehler.
    */
   static private Properties ParseOdbcDexcription (String szOdbcDescription, boolean bNeedDBQ) throws DaoException {

      Properties Props = new Properties ();
      // All four keys start as "", so getProperty never returns null for them, even when the
      // string lacks them.
      Props.put (DaoContextBuilder.PARAM_DBQ, "");
      Props.put (DaoContextBuilder.PARAM_DSN, "");
      Props.put (DaoContextBuilder.PARAM_PWD, "");
      Props.put (DaoContextBuilder.PARAM_UID, "");

      // Empty segments such as ";;" are skipped by StringTokenizer.
      StringTokenizer Tokens = new StringTokenizer (szOdbcDescription, PARAM_SEPARATOR);
      boolean bDBQParamAvailable = false;
      while (Tokens.hasMoreTokens ()) {

         String szToken = Tokens.nextToken ();
         StringTokenizer Parameters = new StringTokenizer (szToken, PARAM_VALUE_SEP);

         String szParameter = "";
         String szValue = "";

         try {
            // A segment without '=' yields its name with an empty value. Text after a second '='
            // is lost, so "PWD=a=b" gives "a".
            szParameter = Parameters.nextToken ();
            szValue = Parameters.nextToken ();
         } catch (Exception E) {
         }

         // Names are matched case-sensitively. Unknown names are ignored, and a repeated name
         // keeps its last value.
         if (szParameter.equals (PARAM_DSN))
            Props.put (PARAM_DSN, szValue);

         else if (szParameter.equals (PARAM_DBQ)){
            bDBQParamAvailable = true;
            Props.put (PARAM_DBQ, szValue);
         } else if (szParameter.equals (PARAM_UID))
            Props.put (PARAM_UID, szValue);

         else if (szParameter.equals (PARAM_PWD))
            Props.put (PARAM_PWD, szValue);
      }

      // With bNeedDBQ, a DBQ key alone is not enough; its value must also be non-empty.
      if (!bDBQParamAvailable && bNeedDBQ)
         throw new DaoException ("DaoContextBuilder.ParseOdbcDexcription(): Required parameter DBQ is not available!");
      
      String szDBQValue = (String)Props.get (PARAM_DBQ);
      if (bNeedDBQ && (szDBQValue == null || szDBQValue.equals ("")))
         throw new DaoException ("DaoContextBuilder.ParseOdbcDexcription(): Required value of parameter DBQ is not available!");
      
      return Props;
   }
   
   /**
    * <p>Erzeugt anhand der übergebenen Informationen einen Context, der auf eine Access-Datenbank zeigt.</p>
    * 
    * @param Context Kontextobjekt der betreffenden Datenbank.
    * @param Props Gefundene Informationen.
    */
   static private void CreateAccessContext (DaoContext Context, Properties Props) {
      
      String szPath = Props.getProperty (DaoContextBuilder.PARAM_DBQ);
      // Alias is the part after the last platform separator minus four characters. On Windows,
      // "C:\data\Mess.mdb" gives "Mess".
      int nSeperatorIndex = szPath.lastIndexOf (File.separator);
      String szDatabaseName = szPath.substring (nSeperatorIndex + 1, szPath.length () - ".mdb".length ());

      szDatabaseName = TestContextName (szDatabaseName);
      if (szDatabaseName == null || szDatabaseName.trim ().equals (""))
         szDatabaseName = DEFAULT_CONTEXT_NAME;

      // Es sind keine Leerzeichen erlaubt!
      szDatabaseName = szDatabaseName.replaceAll (" ", "");

      // Der Alias muß mit einem Buchstaben oder einer Nummer beginnen
      if (szDatabaseName != null && !Character.isLetterOrDigit (szDatabaseName.charAt (0)))
         szDatabaseName = "_" + szDatabaseName;
      
      // The URL uses the full DBQ path, not the filtered alias.
      String szURL = DaoConfigConstants.MS_ACCESS_URL[0] + Props.getProperty (DaoContextBuilder.PARAM_DBQ);

      Context.setAliasName (szDatabaseName);
      Context.setDefaultContext (false);
      Context.setURL (szURL);
      Context.setDriver (DaoConfigConstants.MS_ACCESS_DRIVERS[0]);
      Context.setUsername (Props.getProperty (DaoContextBuilder.PARAM_UID));
      Context.setPassword (Props.getProperty (DaoContextBuilder.PARAM_PWD));
      Context.setContextType (0);
      Context.setDatabaseName (Props.getProperty (DaoContextBuilder.PARAM_DBQ));
   }

   /**
    * <p>Creates a context with the given properties, this is done especially
    *    for a MS-SQL database.</p>
    * 
    * @param Context The context that has to be configured.
    * @param Props The given properties.
    */
   static private void CreateMSSQLContext (DaoContext Context, Properties Props) {
      
      // Server address must be non-null. "srv\INST" splits into server "srv" and instance "INST".
      // Without a backslash the instance is null.
      String szServerName = Context.getServerAddress ();
      String szServerInstance = null;
      int nIndexOfServerInstance = szServerName.indexOf ("\\");
      if (nIndexOfServerInstance > -1) {
         szServerInstance = szServerName.substring (nIndexOfServerInstance + 1);
         szServerName = szServerName.substring (0, nIndexOfServerInstance);
      }
      
      // Port is always 1433 here, whatever port the context held before.
      String szURL = DaoConfigConstants.MS_SQL_URL[0] + szServerName + 
                      ":" + String.valueOf (1433) +
                      "/" + Context.getDatabaseName ();
      
      // The URL above uses the raw database name; only the alias is filtered.
      String szDatabaseName = TestContextName (Context.getDatabaseName ());
      if (szDatabaseName == null || szDatabaseName.equals (""))
         szDatabaseName = DEFAULT_CONTEXT_NAME;
      
      // Es sind keine Leerzeichen erlaubt!
      szDatabaseName = szDatabaseName.replaceAll (" ", "");
      
      // Der Alias muß mit einem Buchstaben oder einer Nummer beginnen
      if (szDatabaseName != null && !Character.isLetterOrDigit (szDatabaseName.charAt (0)))
         szDatabaseName = "_" + szDatabaseName;
      
      Context.setAliasName (szDatabaseName);
      Context.setDefaultContext (false);
      Context.setURL (szURL);
      Context.setDriver (DaoConfigConstants.MS_SQL_DRIVERS[0]);
      Context.setUsername (Props.getProperty (DaoContextBuilder.PARAM_UID));
      Context.setPassword (Props.getProperty (DaoContextBuilder.PARAM_PWD));
      Context.setContextType (1);
      Context.setDatabaseName (Context.getDatabaseName ());
      Context.setPort (1433);
      Context.setServerInstance (szServerInstance);
   }

   /**
    * <p>Creates a firebird context with the given properties.</p>
    * 
    * @param Context The context that has to be configured.
    * @param Props The given properties.
    */
   static private void CreateFirebirdContext (DaoContext Context, Properties Props) {
      
      // Server address and full database path are joined by ':' with no port.
      String szURL = DaoConfigConstants.FIREBIRD_URL[0] + Context.getServerAddress () + ":";

      // das ist ein ganzer Pfad !
      szURL += Context.getDatabaseName ();

      // zum Festlegen des Namens extrahieren wir den eigentlichen Namen
      String szDatabaseName = Context.getDatabaseName ();
      for (int nCount = 0; nCount < FIREBIRD_DBS.length; nCount++) {
         // The first listed suffix found anywhere in the path is used. Directories are cut at the
         // last separator, and that suffix's length is removed from the end.
         if (szDatabaseName.indexOf (FIREBIRD_DBS[nCount]) >= 0) {
            int nSeperatorIndex = szDatabaseName.lastIndexOf (File.separator);
            szDatabaseName = szDatabaseName.substring (nSeperatorIndex + 1, szDatabaseName.length () - FIREBIRD_DBS[nCount].length ());
            break;
         }
      }

      szDatabaseName = TestContextName (szDatabaseName);
      if (szDatabaseName == null || szDatabaseName.trim ().equals (""))
         szDatabaseName = DEFAULT_CONTEXT_NAME;

      // Es sind keine Leerzeichen erlaubt!
      szDatabaseName = szDatabaseName.replaceAll (" ", "");

      // Der Alias muß mit einem Buchstaben oder einer Nummer beginnen
      if (szDatabaseName != null && !Character.isLetterOrDigit (szDatabaseName.charAt (0)))
         szDatabaseName = "_" + szDatabaseName;

      Context.setAliasName (szDatabaseName);
      Context.setDefaultContext (false);
      Context.setURL (szURL);
      Context.setDriver (DaoConfigConstants.FIREBIRD_DRIVERS[0]);
      Context.setUsername (Props.getProperty (DaoContextBuilder.PARAM_UID));
      Context.setPassword (Props.getProperty (DaoContextBuilder.PARAM_PWD));
      Context.setContextType (2);
      Context.setDatabaseName (Context.getDatabaseName ());
      Context.setPort (3050);
   }

   /**
    * <p>Creates a context for a oracle database.</p>
    * 
    * @param Context The configured Oracle context.
    * @param Props The given properties.
    */
   static private void CreateOracleContext (DaoContext Context, Properties Props) {
      
      // Port is always 1521 here; the database part follows a second ':'.
      String szURL = DaoConfigConstants.ORACLE_URL[0] + Context.getServerAddress () +
                     ":" + String.valueOf (1521) +
                     ":" + Context.getDatabaseName ();
      
      String szDatabaseName = TestContextName (Context.getDatabaseName ());
      if (szDatabaseName == null || szDatabaseName.equals (""))
         szDatabaseName = DEFAULT_CONTEXT_NAME;
      
      // Es sind keine Leerzeichen erlaubt!
      szDatabaseName = szDatabaseName.replaceAll (" ", "");
      
      // Der Alias muß mit einem Buchstaben oder einer Nummer beginnen
      if (szDatabaseName != null && !Character.isLetterOrDigit (szDatabaseName.charAt (0)))
         szDatabaseName = "_" + szDatabaseName;
      
      Context.setAliasName (szDatabaseName);
      Context.setDefaultContext (false);
      Context.setURL (szURL);
      Context.setDriver (DaoConfigConstants.ORACLE_DRIVERS[0]);
      Context.setUsername (Props.getProperty (DaoContextBuilder.PARAM_UID));
      Context.setPassword (Props.getProperty (DaoContextBuilder.PARAM_PWD));
      Context.setContextType (3);
      Context.setDatabaseName (Context.getDatabaseName ());
      Context.setPort (1521);
   }
   
   /**
    * <p>Überprüft ein Zeichen auf seinen Wert, wenn es ein Umlaut ist, wird true zurückgegeben.</p>
    *
    * @param chChar Das zu überprüfende Zeichen.
    * @return true, wenn ein Umlaut vorliegt.
    */
   static private boolean IsUmlaut (char chChar) {
      
      boolean bUmlaut = false;
      
      // Characters rejected in context names even when they count as letters or digits.
      switch (chChar) {
         case '\u00a7':
         case '\u00c4':
         case '\u00d6':
         case '\u00dc':
         case '\u00e4':
         case '\u00f6':
         case '\u00fc':
         case '\u00b0':
         case '*':
         case '\u00b3':
         case '\u00b2':
         case '\u00b4':
         case '\u00b5':
         case '\u20ac':
            bUmlaut = true;
            break;
      }
      
      return bUmlaut;
   }
}
