/*
 * Holds the directory paths and two disable flags read from or written to the basic config file.
 * Path fields are never null, because the constructor sets them empty and each setter turns null
 * into an empty string. The get...File methods turn a path into a directory and create it on
 * demand, while the plain getters return the stored text unchanged.
 */
package pritenix.webomt.config;

import java.io.File;

public class BasicConfigSettings {
	
	private String BaseDir;
	private String MeasDataDir;
	private String DBDir;
	private String ImExportDir;
	private String DAODir;
	private String GeneralFilesDir;
	/**
	 * Both flags default to false until a setter is called.
	 */
	private boolean SchedulersDisabled;
	private boolean OPCClientsDisabled;
	
	public BasicConfigSettings() {
		BaseDir = "";
		MeasDataDir = "";
		DBDir = "";
		ImExportDir = "";
		DAODir = "";
		GeneralFilesDir = "";
	}
	
	/**
	 * A blank path, such as an empty or whitespace-only one, returns null without touching the
	 * disk. Otherwise mkdirs creates the directory and any missing parents, and null comes back if
	 * the path names a regular file or could not be created. Each call repeats this, so the getter
	 * has a filesystem side effect.
	 */
	public File getBaseFile() {
		File Dir = null;
		if( !BaseDir.trim().equals( "" )) {
			Dir = new File( BaseDir );
			Dir.mkdirs();
			if( !Dir.exists() || !Dir.isDirectory())
				Dir = null;
		}
		return( Dir );
	}
	
	/**
	 * Follows the same blank, create and null rules as getBaseFile; the other File getters differ
	 * only in which path they read.
	 */
	public File getMeasDataFile() {
		File Dir = null;
		if( !MeasDataDir.trim().equals( "" )) {
			Dir = new File( MeasDataDir );
			Dir.mkdirs();
			if( !Dir.exists() || !Dir.isDirectory())
				Dir = null;
		}
		return( Dir );
	}
	
	public File getDBFile() {
		File Dir = null;
		if( !DBDir.trim().equals( "" )) {
			Dir = new File( DBDir );
			Dir.mkdirs();
			if( !Dir.exists() || !Dir.isDirectory())
				Dir = null;
		}
		return( Dir );
	}
	
	public File getImExportFile() {
		File Dir = null;
		if( !ImExportDir.trim().equals( "" )) {
			Dir = new File( ImExportDir );
			Dir.mkdirs();
			if( !Dir.exists() || !Dir.isDirectory())
				Dir = null;
		}
		return( Dir );
	}
	
	public File getDAOFile() {
		File Dir = null;
		if( !DAODir.trim().equals( "" )) {
			Dir = new File( DAODir );
			Dir.mkdirs();
			if( !Dir.exists() || !Dir.isDirectory())
				Dir = null;
		}
		return( Dir );
	}
	
	public File getGeneralFile() {
		File Dir = null;
		if( !GeneralFilesDir.trim().equals( "" )) {
			Dir = new File( GeneralFilesDir );
			Dir.mkdirs();
			if( !Dir.exists() || !Dir.isDirectory())
				Dir = null;
		}
		return( Dir );
	}
	
	public String getBaseDir() {
		return( BaseDir );
	}
	
	public String getMeasDataDir() {
		return( MeasDataDir );
	}
	
	public String getDBDir() {
		return( DBDir );
	}
	
	public String getImExportDir() {
		return( ImExportDir );
	}
	
	public String getDAODir() {
		return( DAODir );
	}

	public String getGeneralFilesDir() {
		return( GeneralFilesDir );
	}

	public boolean isSchedulersDisabled() {
		return SchedulersDisabled;
	}
	
	public boolean isOPCClientsDisabled() {
		return OPCClientsDisabled;
	}
	
	/**
	 * A null argument is stored as an empty string, which getBaseFile then treats as unset.
	 */
	public void setBaseDir( String BaseDir ) {
		if( BaseDir != null )
		    this.BaseDir = BaseDir;
		else
			this.BaseDir = "";
		return;
	}
	
	public void setMeasDataDir( String MeasDataDir ) {
		if( MeasDataDir != null )
		   this.MeasDataDir = MeasDataDir;
		else
			this.MeasDataDir = "";
		return;
	}
	
	public void setDBDir( String DBDir ) {
		if( DBDir != null )
		    this.DBDir = DBDir;
		else
			this.DBDir = "";
		return;
	}
	
	public void setImExportDir( String ImExportDir ) {
		if( ImExportDir != null )
		    this.ImExportDir = ImExportDir;
		else
			this.ImExportDir = "";
		return;
	}
	
	public void setDAODir( String DAODir ) {
		if( DAODir != null )
		    this.DAODir = DAODir;
		else
			this.DAODir = "";
		return;
	}
	
	public void setGeneralFilesDir( String GeneralFilesDir ) {
		if( GeneralFilesDir != null )
		    this.GeneralFilesDir = GeneralFilesDir;
		else
			this.GeneralFilesDir = "";
		return;
	}
	
	public void setSchedulersDisabled( boolean SchedulersDisabled ) {
		this.SchedulersDisabled = SchedulersDisabled;
		return;
	}
	
	public void setOPCClientsDisabled( boolean OPCClientsDisabled ) {
		this.OPCClientsDisabled = OPCClientsDisabled;
		return;
	}
}
