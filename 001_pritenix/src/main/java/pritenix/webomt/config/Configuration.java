/*
 * Resolves per-machine and per-user directories once and shares them through a lazily created
 * singleton from GetInstance. The constructor picks a subfolder from the system property
 * pritenix.webomt.client.mode and asks the native WinFoldersJava library for special folders. It
 * then creates PRITENIX/OMNITREND/<subfolder> trees under the common and per-user application data
 * folders. GetDAODir reads the basic config file below the config directory on every call and
 * falls back to that directory itself.
 */
package pritenix.webomt.config;

import com.galverio.winfolders.WinFoldersJava;

import java.io.File;

/**
 * Directory settings for the process, resolved once in the constructor. Windows and Linux are
 * supported, both through the WinFoldersJava library (on Linux the stand-in libWinFoldersJava.so from
 * stubs/native, which answers folders under the system property winfolders.root); any other or
 * unknown os.name throws IllegalStateException.
 */
public class Configuration {
	public static final String WEB_SERVER_DIR = "web-server";
	
	/**
	 * Set by the first GetInstance call and kept for the life of the process.
	 */
	private static Configuration Singleton;
	private File ConfigDir;
	private File ConfigDirUserHome;
	private File desktopDir;
	private File allUsersDesktopDir;
	private File commonDocsOMTDir;
	private boolean bClientServer;
	
	private static final int CSIDL_APPDATA = 0x001a; // <user name>\Application Data\
	private static final int CSIDL_DESKTOPDIRECTORY = 0x0010; // <user name>\Desktop
	private static final int CSIDL_COMMON_DESKTOPDIRECTORY = 0x0019; // All Users\Desktop
	private static final String FOLDER_OMNITREND = "OMNITREND";
	private static final String FOLDER_PRITENIX = "PRITENIX";
	
	public Configuration() {
		String szFolder = Configuration.WEB_SERVER_DIR;
		
		// Matching ignores case: standalone gives web-single, webstart gives web-client and
		// stdreport gives web-stdrep. Any other value, including an unset property, keeps
		// web-server and marks client/server mode.
		String szRuntimeMode = System.getProperty( "pritenix.webomt.client.mode", "" );
		if( szRuntimeMode.equalsIgnoreCase( "standalone" ))
			szFolder = "web-single";
		else if( szRuntimeMode.equalsIgnoreCase( "webstart" ))
			szFolder = "web-client";
		else if( szRuntimeMode.equalsIgnoreCase( "stdreport" ))
			szFolder = "web-stdrep";
		else
			bClientServer = true;
		
		String szAllUserAppDataPath = System.getenv().get( "ALLUSERSPROFILE" );
		String szUserHomeAppDataPath = System.getProperty( "user.home" );
		
		String szOS = System.getProperty( "os.name" );
		if( szOS != null )
		{
			szOS = szOS.toLowerCase();
			// System.loadLibrary throws UnsatisfiedLinkError if the native library is not on
			// java.library.path, so construction fails before any directory is set.
			if( szOS.indexOf( "windows" ) >= 0 || szOS.indexOf( "linux" ) >= 0 ) {
				System.loadLibrary( "WinFoldersJava" );
				szAllUserAppDataPath = WinFoldersJava.getSpecialFolderPath( 0x0023 ); // common application data
				szUserHomeAppDataPath = WinFoldersJava.getSpecialFolderPath( CSIDL_APPDATA );
				desktopDir = new File( WinFoldersJava.getSpecialFolderPath( CSIDL_DESKTOPDIRECTORY )); // C:\Documents and Settings\<username>\Desktop
				allUsersDesktopDir = new File( WinFoldersJava.getSpecialFolderPath( CSIDL_COMMON_DESKTOPDIRECTORY )); // C:\Documents and Settings\All Users\Desktop
				commonDocsOMTDir = new File( WinFoldersJava.getSpecialFolderPath( 0x002e )); // C:\Documents and Settings\All Users\Documents
				// A config directory is built only when the library returns a path; otherwise the
				// matching getter returns null.
				if( szAllUserAppDataPath != null ) {
					ConfigDir = new File( szAllUserAppDataPath + File.separator + FOLDER_PRITENIX + File.separator + FOLDER_OMNITREND + File.separator + szFolder );
					ConfigDir.mkdirs();
				}
				if( szUserHomeAppDataPath != null ) {
					ConfigDirUserHome = new File( szUserHomeAppDataPath + File.separator + FOLDER_PRITENIX + File.separator + FOLDER_OMNITREND + File.separator + szFolder );
					ConfigDirUserHome.mkdirs();
				}
				if( commonDocsOMTDir != null ) {
					commonDocsOMTDir = new File( commonDocsOMTDir, FOLDER_OMNITREND );
				}
			}
			else
				throw( new IllegalStateException( "unsupported operating system: " + szOS ));
		}
		else
			throw( new IllegalStateException( "unsupported operating system: " + szOS ));
		
		return;
	}
	
	/**
	 * Prints each resolved directory, which shows what the native lookups answered on the current
	 * machine.
	 */
	public static void main( String[] aszIgnored ) {
		Configuration configTest = Configuration.GetInstance();
		System.out.println( "[config dir=" + configTest.GetConfigDir() + "]" );
		System.out.println( "[user config dir=" + configTest.GetConfigDirUseHome() + "]" );
		System.out.println( "[desktop dir=" + configTest.getDesktopDirectory() + "]" );
		System.out.println( "[all users desktop dir=" + configTest.getAllUsersDesktopDirectory() + "]" );
		System.out.println( "[common docs dir=" + configTest.getCommonDocumentsOMTDirectory() + "]" );
		System.out.println( "[dao dir=" + configTest.GetDAODir() + "]" );
	}
	public static Configuration GetInstance() {
		if( Singleton == null ) 
			Singleton = new Configuration();
		
		return Singleton;
	}
	
	public File GetConfigDir() {
		return ConfigDir;
	}
	
	public File GetConfigDirUseHome() {
		return ConfigDirUserHome;
	}
	
	public File getDesktopDirectory() {
		return desktopDir;
	}
	
	public File getAllUsersDesktopDirectory() {
		return allUsersDesktopDir;
	}
	
	public File getCommonDocumentsOMTDirectory() {
		return commonDocsOMTDir;
	}
	
	public File GetDAODir() {
		File ReturnDir = GetBasicConfigSettings().getDAOFile();
		
		if( ReturnDir == null )
			ReturnDir = ConfigDir;
		
		return( ReturnDir );
	}
	
	/**
	 * Accepts only an existing directory; a null, missing or non-directory path is ignored without
	 * notice and the previous value stays. Because GetBasicConfigSettings reads through the
	 * singleton's ConfigDir, changing it on the singleton also moves where GetDAODir looks.
	 */
	public void SetConfigDir( String szConfigDir ) {
		if( szConfigDir != null ) {
			try {
				File Tmp = new File( szConfigDir );
				if( Tmp.exists() && Tmp.isDirectory())
					ConfigDir = Tmp;
			}
			catch( Exception Exc ) {
			}
		}
		
		return;
	}
	
	public boolean isClientServerMode() {
		return( bClientServer );
	}
	
	public boolean existsEmailClient() {
		boolean bEmailClient = false;
		
		try {
			// Looks for bin/webstart/mail.jnlp below the config directory, and any exception
			// counts as no client.
			File JNLP = new File( GetConfigDir(), "bin" + File.separator + "webstart" + File.separator + "mail.jnlp" );
			bEmailClient = JNLP.exists();
		}
		catch( Exception Exc ) {
		}
		
		return bEmailClient;
	}
	
	/**
	 * Reads through the singleton's config directory, not this instance's. A missing file, bad XML
	 * or wrong root tag yields default settings whose DAO path is empty, so GetDAODir falls back
	 * to ConfigDir.
	 */
	private BasicConfigSettings GetBasicConfigSettings() {
		BasicConfigSettings Settings = null;
		
		try {
			File BaseConfig = new File( GetInstance().GetConfigDir(), BasicConfigFile.BASIC_CONFIG_FILE );
			Settings = BasicConfigFile.GetSettings( BaseConfig );
		}
		catch( Exception Exc ) {
			Settings = new BasicConfigSettings();
		}
		
		return( Settings );
	}
}
