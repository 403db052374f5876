/*
 * At initialization, the component looks in the configuration directory for pairs of old and new
 * config files. Where the new file exists, it writes settings taken from the old file into the new
 * one, copies the result over the old file and deletes the new one. Three pairs are handled in
 * order: the main web start launcher, the mail launcher (only when an email client exists, with
 * values from starter.ini), and the server config XML. Each pair runs in its own try block, so one
 * failure does not stop the rest. Only a completed server config update sets bDoRestart, and that
 * makes initialize restart the server at its end.
 */
package pritenix.webomt.srv.update;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.Properties;

import org.apache.avalon.framework.activity.Disposable;
import org.apache.avalon.framework.activity.Initializable;
import org.apache.avalon.framework.logger.AbstractLogEnabled;
import org.tanukisoftware.wrapper.WrapperManager;

import pritenix.webomt.admin.ServerConfigFile;
import pritenix.webomt.admin.ServerConfigSettings;
import pritenix.webomt.admin.StarterFile;
import pritenix.webomt.admin.WebStartJnlpFile;
import pritenix.webomt.admin.WebStartJnlpSettings;
import pritenix.webomt.config.Configuration;

public class ConfigUpdateImpl extends AbstractLogEnabled implements ConfigUpdate, Initializable, Disposable
{


  public void initialize() throws Exception
  {

    getLogger().info( "Initialize configuration update..." );
    // Reset so that only this run's server config update can request a restart.
    bDoRestart = false;

    File ConfigDir = Configuration.GetInstance().GetConfigDir();

    File OldConfig = null;
    File NewConfig = null;


    try
    {

      OldConfig = GetResourceAsFile( ConfigDir.getAbsolutePath() + File.separator + OMT_JNLP_LAUNCHER_OLD );
      NewConfig = GetResourceAsFile( ConfigDir.getAbsolutePath() + File.separator + OMT_JNLP_LAUNCHER_NEW );

      // A missing old file counts as an error and skips this pair, logged only at debug level. A
      // missing new file just means there is nothing to update.
      if ( OldConfig == null )
        throw new IllegalArgumentException( "file '" + OMT_JNLP_LAUNCHER_OLD + "' not available!" );

      if ( NewConfig != null )
      {
        UpdateJNLPConfig( OldConfig, NewConfig, null );
      }

    }
    catch (Exception Exc)
    {
      getLogger().debug( "OMT JNLP update failed", Exc );
    }




    try
    {

      if (Configuration.GetInstance().existsEmailClient())
      {

        OldConfig = GetResourceAsFile( ConfigDir.getAbsolutePath() + File.separator + MAIL_JNLP_LAUNCHER_OLD );
        NewConfig = GetResourceAsFile( ConfigDir.getAbsolutePath() + File.separator + MAIL_JNLP_LAUNCHER_NEW );

        if ( OldConfig == null )
          throw new IllegalArgumentException( "file '" + MAIL_JNLP_LAUNCHER_OLD + "' not available!" );

        if ( NewConfig != null )
        {
          // starter.ini is looked up two levels above the config dir; for example, config dir
          // /a/b/c gives /a/starter.ini.
          File StarterInit = new File( ConfigDir.getParentFile().getParentFile(), "starter.ini" );
          java.util.Properties Props = StarterFile.GetProperties( StarterInit );
          UpdateJNLPConfig( OldConfig, NewConfig, Props );
        }
      }
    }
    catch (Exception Exc)
    {
      getLogger().debug( "Mail JNLP update failed", Exc );
    }




    try
    {

      OldConfig = GetResourceAsFile( ConfigDir.getAbsolutePath() + File.separator + OMT_CONFIG_OLD );
      NewConfig = GetResourceAsFile( ConfigDir.getAbsolutePath() + File.separator + OMT_CONFIG_NEW );

      if ( OldConfig == null )
        throw new IllegalArgumentException( "file '" + OMT_CONFIG_OLD + "' not available!" );

      if ( NewConfig != null )
      {
        UpdateOMTConfig( OldConfig, NewConfig );
      }

    }
    catch (Exception Exc)
    {
      // Server config failures are logged at error level, unlike the launcher failures above.
      getLogger().error( "main config update failed", Exc );
    }



    if ( bDoRestart )
    {
      // Cleared before restarting so the flag does not carry over.
      bDoRestart = false;

      System.out.println( "\n" );
      System.out.println( "  CONFIGURATION UPDATE SUCCESSFUL" );
      System.out.println( "  RESTARTING SERVER WITH NEW CONFIGURATION NOW..." );
      System.out.println( "\n" );
      getLogger().info( "restart server with new config" );
      // Asks the Java Service Wrapper to restart the JVM so the rewritten config is loaded.
      WrapperManager.restart();
    }




  }


  public void dispose()
  {
    getLogger().info( "Dispose update service..." );
  }



  /**
   * Reads the launcher settings from the old file and turns on their heap, host and port change
   * flags. It overrides those values with any found in StartProps, saves the settings into the new
   * file, then copies it over the old one. Errors are caught and logged here and never touch
   * bDoRestart.
   */
  private void UpdateJNLPConfig( File Config, File Update, Properties StartProps )
  {
    try
    {

      // With an empty Properties all three lookups give null, so the values read from the old file
      // stay as they are.
      if ( StartProps == null )
        StartProps = new Properties();

      // The casts expect HEAP and PORT as Integer and HOST as String; any other type ends in the
      // catch below.
      Integer Heap = (Integer)StartProps.get( "HEAP" );
      String  szHost = (String)StartProps.get( "HOST" );
      Integer Port = (Integer)StartProps.get( "PORT" );


      WebStartJnlpSettings JNLPSettings = WebStartJnlpFile.GetSettings( Config );

      JNLPSettings.setChangeHeapSize( true );
      JNLPSettings.setChangeHost( true );
      JNLPSettings.setChangePort( true );
      JNLPSettings.setProcessInfo( true );

      if ( Heap != null )
        JNLPSettings.setHeapSize( Heap );
      if ( szHost != null )
        JNLPSettings.setHostname( szHost );
      if ( Port != null )
        JNLPSettings.setPort( Port );

      // The settings land in the new file first; the copy below then makes that file the live one.
      WebStartJnlpFile.SaveSettings( Update, JNLPSettings );



      // copy the updated file over the old one
      FileReader UpdateReader = new FileReader( Update );
      FileWriter UpdateWriter = new FileWriter( Config );
      int nCharCount;

      // Copies one character at a time. The FileWriter has already truncated Config, so an error
      // here leaves it partly written.
      while(( nCharCount = UpdateReader.read() ) != -1 )
        UpdateWriter.write( nCharCount );

      UpdateWriter.flush();
      UpdateWriter.close();
      UpdateReader.close();

      // Deleting the new file means the next start finds no NEW file and skips this pair.
      Update.delete();

      getLogger().info( "JNLP config file successfully updated" );


    }
    catch (Exception Exc)
    {
      getLogger().error( "failed to update JNLP config file... ", Exc );
    }
  }


  /**
   * Reads every setting from the old server config and saves them into the new file. It then
   * copies the new file over the old one and requests a restart.
   */
  private void UpdateOMTConfig( File Config, File Update )
  {
    try
    {

      ServerConfigSettings TempSettings = new ServerConfigSettings();
      // Options are set before reading, so GetConfigSettings applies them to this object.
      TempSettings.setIgnoreMissingElements( true );
      TempSettings.setProcessAll( true );

      TempSettings = ServerConfigFile.GetConfigSettings( Config, TempSettings );

      ServerConfigFile.SaveConfigSettings( Update, TempSettings );


      // copy the updated file over the old one
      FileReader UpdateReader = new FileReader( Update );
      FileWriter UpdateWriter = new FileWriter( Config );
      int nCharCount;

      while(( nCharCount = UpdateReader.read() ) != -1 )
        UpdateWriter.write( nCharCount );

      UpdateWriter.flush();
      UpdateWriter.close();

      // Set only after the writer is closed. An exception while closing the reader resets it in
      // the catch block.
      bDoRestart = true;

      UpdateReader.close();
      Update.delete();

      getLogger().info( "webomt server config file successfully updated" );

    }
    catch (Exception Exc)
    {
      bDoRestart = false;
      getLogger().error( "failed to update webomt server config file... ", Exc );
    }
  }



  private File GetResourceAsFile( String szResource ) throws Exception
  {
    File ConfigFile = new File( szResource );

    // A directory at the path is treated the same as a missing file.
    if ( !ConfigFile.exists() || !ConfigFile.isFile() )
      ConfigFile = null;

    return ConfigFile;
  }






  /**
   * Written by UpdateOMTConfig; read and cleared at the end of initialize.
   */
  private boolean bDoRestart = false;

  /**
   * Paths are relative to the config directory; each NEW file, when present, replaces its OLD
   * partner.
   */
  public static final String OMT_JNLP_LAUNCHER_NEW    = "bin/webstart/omt2.jnlp";
  public static final String OMT_JNLP_LAUNCHER_OLD    = "bin/webstart/omt.jnlp";

  public static final String MAIL_JNLP_LAUNCHER_NEW    = "bin/webstart/mail2.jnlp";
  public static final String MAIL_JNLP_LAUNCHER_OLD    = "bin/webstart/mail.jnlp";

  public static final String OMT_CONFIG_NEW    = "apps/webomt/SAR-INF/config2.xml";
  public static final String OMT_CONFIG_OLD    = "apps/webomt/SAR-INF/config.xml";


}
