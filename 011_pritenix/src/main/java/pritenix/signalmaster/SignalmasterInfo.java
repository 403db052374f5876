package pritenix.signalmaster;

/** class to contain basic data of Signalmaster for flashing */
public class SignalmasterInfo implements Comparable
{
	//Code definitions for Signalmaster version
	public static final int VERSION_SIGNALMASTER_1        = 1,
	                        VERSION_SIGNALMASTER_2        = 2,
	                        VERSION_SIGNALMASTER_MINI     = 3,
	                        VERSION_SIGNALMASTER_VIBROWEB = 4,
	                        VERSION_SIGNALMASTER_VIBROWEB_XP = 5,
	                        VERSION_SIGNALMASTER_WINTCONTROL = 6; 

  //Code definitions for Signalmaster comapring modes
  public static final int SORT_MODE_NAME          = 1,	
                          SORT_MODE_HOST          = 2,	
                          SORT_MODE_HOMEDIR       = 3,	
                          SORT_MODE_SIGMAVER_NAME = 4,	
                          SORT_MODE_HOST_NAME     = 5,	
                          SORT_MODE_HOMEDIR_NAME  = 6;

  /** Constructor with parameter string */
  public SignalmasterInfo(String szName,                   //Unique Signalmaster name  
                          String szHost,                   //Network name or IP-Address  
                          String szHomeDir,                //Home directory of Signalmaster server 
                          int    nVersion)                 //Signalmaster hardware version 
  {
    SetUniqueName(szName);
    SetHostString(szHost);
    SetHomeDir(szHomeDir);
    SetVersion(nVersion);
  }

  /** Set the Signalmaster unique name */    
  public void SetUniqueName(String szName)
  {
  	if (szName == null) {throw new NullPointerException("SignalmasterInfo.SetUniqueName(): name is null");}
  	// Name, host and home directory are trimmed, so values that differ only by surrounding spaces
  	// compare as equal.
  	szUniqueName = szName.trim(); 
  }
  
  /** Return the Signalmaster unique name */    
  public String GetUniqueName() {return szUniqueName;}
  
  /** Set the Signalmaster hostname as string */    
  public void SetHostString(String szHost)
  {
  	if (szHost == null) {throw new NullPointerException("SignalmasterInfo.SetHostString(): host is null");}
  	szSigmaHost = szHost.trim();
  }
  
  /** Return the Signalmaster hostname */    
  public String GetHostString() {return szSigmaHost;}
  
  /** Set the Signalmaster home directory */    
  public void SetHomeDir(String szHomeDir)
  {
  	if (szHomeDir == null) {throw new NullPointerException("SignalmasterInfo.SetHostString(): home dir null");}
  	szHomeDirectory = szHomeDir.trim();
  }
  
  /** Return the Signalmaster homed directory */    
  public String GetHomeDir() {return szHomeDirectory;}
	  
	/** Set the Signalmaster version, if invalid throw exception */
	public void SetVersion(int nVersion)
	{
		// Only the six version codes are accepted. Since the constructor calls this, every
		// instance holds a valid code and GetVersionString never returns null for it.
		switch (nVersion)
		{
			case VERSION_SIGNALMASTER_1        :
			case VERSION_SIGNALMASTER_2        :
			case VERSION_SIGNALMASTER_MINI     :
			case VERSION_SIGNALMASTER_VIBROWEB :
			case VERSION_SIGNALMASTER_VIBROWEB_XP :
			case VERSION_SIGNALMASTER_WINTCONTROL :
				nSigmaVersion = nVersion;
				break;
			default:
				throw new IllegalArgumentException("SignalmasterInfo.SetUniqueName(): invalid Signalmaster version: " + nVersion);
		}
	}
	
	/** Retrun the Signalmater Version */
	public int GetVersion() {return nSigmaVersion;}
	
	/** Retrun the Signalmater Version description */
	public String GetVersionString() 
	{
		String szVersion = null;
		switch (nSigmaVersion)
		{
			case VERSION_SIGNALMASTER_1        :
				szVersion = "Signalmaster V1";
				break;
			case VERSION_SIGNALMASTER_2        :
				szVersion = "Signalmaster V2";
				break;
			case VERSION_SIGNALMASTER_MINI     :
				szVersion = "MiniMAC";
				break;	
			case VERSION_SIGNALMASTER_VIBROWEB :
				szVersion = "Vibroweb";
				break;	
			case VERSION_SIGNALMASTER_VIBROWEB_XP :
				szVersion = "VibrowebXP";
				break;	
			case VERSION_SIGNALMASTER_WINTCONTROL :
				szVersion = "WinTControl";
				break;	
		}
		return szVersion;
	}
	
	/** Return current comapring mode */
	public static int GetSortMode() {return nSortMode;}
	
	/** Set current comapring mode */
	public static void SetSortMode(int nMode) 
	{
	  // An unknown mode falls back to sorting by name instead of throwing.
	  switch (nMode)
	  {
	    case SORT_MODE_NAME    :    //Compering using only the Signalmaster unique name  
	    case SORT_MODE_HOST    :	  //Compering by host wehn all the Signalmaster are ordered by hosts 
	    case SORT_MODE_HOMEDIR :	  //Compering by home directory when all the Signalmaster are ordered by folders 
	    case SORT_MODE_SIGMAVER_NAME : //Compering by hardware version when all the Signalmaster of given version are ordered by name 
	    case SORT_MODE_HOST_NAME :	  //Compering by host wehn all the Signalmaster on given host are ordered by name 
	    case SORT_MODE_HOMEDIR_NAME : //Compering by home directory when all the Signalmaster in given folder are ordered by name 
	      nSortMode = nMode;
	      break;
	    default:
	      nSortMode = SORT_MODE_NAME;
	  }
	}
	
	/** Compare contents of two Signalmaster information objects */
	public boolean equals(Object Obj)
	{
		// All four fields must match. compareTo looks only at the fields for the current mode, so
		// a result of 0 there does not mean equals is true.
		boolean bEquals = false;
		if (Obj != null && Obj instanceof SignalmasterInfo)
		{
			SignalmasterInfo SigmaObj = (SignalmasterInfo)Obj;
			bEquals = SigmaObj.GetVersion() == nSigmaVersion                   && 
			          SigmaObj.GetHostString().equals(szSigmaHost)             &&
			          SigmaObj.GetHomeDir().equals(szHomeDirectory)            &&
			          SigmaObj.GetUniqueName().equals(szUniqueName); 
		}			
		return bEquals;
	}
	
	/** Comparable API */
  public int compareTo(Object Obj)
  {
    int nComparation = 0;
    // Any argument that is not a SignalmasterInfo throws ClassCastException.
    SignalmasterInfo SigmaObj = (SignalmasterInfo)Obj;
    switch (nSortMode)
    {
		  case SORT_MODE_NAME    :
		  	// String order is case-sensitive and follows character code order.
		  	nComparation = szUniqueName.compareTo(SigmaObj.szUniqueName);
		  	break; 
			  case SORT_MODE_HOST    :	 
		  	nComparation = szSigmaHost.compareTo(SigmaObj.szSigmaHost);
		  	break; 
			  case SORT_MODE_HOMEDIR :	  
		  	nComparation = szHomeDirectory.compareTo(SigmaObj.szHomeDirectory);
		  	break; 
			  case SORT_MODE_SIGMAVER_NAME :
			  	// Subtraction cannot overflow because versions are limited to 1..6.
			  	nComparation = nSigmaVersion - SigmaObj.nSigmaVersion;
			  	if (nComparation == 0) {nComparation = szUniqueName.compareTo(SigmaObj.szUniqueName);}
		  	break; 
			  case SORT_MODE_HOST_NAME :	 
		  	nComparation = szSigmaHost.compareTo(SigmaObj.szSigmaHost);
		  	if (nComparation == 0) {nComparation = szUniqueName.compareTo(SigmaObj.szUniqueName);}
		  	break; 
			  case SORT_MODE_HOMEDIR_NAME :	  
		  	nComparation = szHomeDirectory.compareTo(SigmaObj.szHomeDirectory);
		  	if (nComparation == 0) {nComparation = szUniqueName.compareTo(SigmaObj.szUniqueName);}
		}
		return nComparation;
  }
  
	/** Override the toString function */
	public String toString()
	{
		// Example: "Pump1 * host * /data (MiniMAC)".
		String szRepresentation = szUniqueName      + " * " + 
		                          szSigmaHost       + " * " +
		                          szHomeDirectory   + " (" +
   	                            GetVersionString()+ ")";
		return szRepresentation;
	}
	
	/** Get as string array */
	public String []GetValuesAsArray()
	{
  	// A new array is returned on each call, in the order name, host, home directory, version text.
  	String []aszSigmaInfo = new String[4];
  	aszSigmaInfo[0] = szUniqueName;
  	aszSigmaInfo[1] = szSigmaHost;
  	aszSigmaInfo[2] = szHomeDirectory;
  	aszSigmaInfo[3] = GetVersionString();
  	return aszSigmaInfo;
	}

  //Private data
	private String szUniqueName, szSigmaHost, szHomeDirectory;
	private int nSigmaVersion;
  /**
   * The sort mode is static and shared by all instances. It must be set before sorting, and
   * changing it affects every later comparison.
   */
  private static int nSortMode = SORT_MODE_NAME;
}
