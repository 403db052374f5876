/*
 * Holds one kernel's status values, as filled by KernelCheck from a status page, and validates
 * them on entry. SetKernelRevision also derives the revision year and week, which can be set no
 * other way. The hardware type and BSP revision drive IsUseUSB and GetHardwareType, which builds
 * the hardware string with file-name separators. Integer setters accept any value, while the
 * string setters reject null and unknown formats with IllegalArgumentException.
 */
package pritenix.kernel;

public class KernelState {

	// The different hardware types
	public static final String KERNEL_MILLENIUM	= "20";			//$NON-NLS-1$
	public static final String WINT_CONTROL		= "WinTControl";	//$NON-NLS-1$
	public static final String KANAL_32			= "32 Kanal";		//$NON-NLS-1$
	public static final String INTERMAC_V1		= "InterMACV1";	//$NON-NLS-1$
	public static final String INTERMAC_V2		= "InterMAC V2";	//$NON-NLS-1$
		
	// a sigma v3 hardware has not the real hardware name but more like a mask
	public static final String SIGMA_V3			= "SIGMA V3";	 //$NON-NLS-1$

	public static final String INTERMAC_V2_GX1	= "IMV2 GX1";		//$NON-NLS-1$
	public static final String MINIMAC_486		= "MiniMAC486";	//$NON-NLS-1$
	public static final String MINIMAC_520		= "MiniMAC520";	//$NON-NLS-1$

	// The different BSP revision parts ...
	public static final String BSP_TYPE_1_PREFIX	= "1.1/";		//$NON-NLS-1$
	public static final String BSP_TYPE_2_PREFIX	= "1.2/";		//$NON-NLS-1$
	public static final String BSP_TYPE_3_PREFIX	= "2.0/";
	
	// Use USB from BSP 7 on
	public static final int BSP_TYPE_2_WITH_USB	= 7;


	private String szKernelRevision;
	private String szHardwareType;
	private int nSerialNumber;
	private String szBSPRevision;
	private int nClockRate;
	private int nMemoryTop;
	/**
	 * Derived only by SetKernelRevision; zero until a revision has been set.
	 */
	private int nRevisionYear;
	private int nRevisionWeekNum;
	/**
	 * Set only by SetChecksum; neither constructor touches it, so it stays 0 unless a checksum is
	 * given.
	 */
	private long lChecksum;
	
	/**
	 * The fields start empty rather than valid: "" is a BSP revision that SetBSPRevision would
	 * reject, and the year and week stay 0.
	 */
	public KernelState () {
		szKernelRevision = "";
		szHardwareType = "";
		nSerialNumber = 0;
		szBSPRevision = "";
		nClockRate = 0;
		nMemoryTop = 0;
	}

	/**
	 * Runs every value through the validating setters, so bad input throws here; the checksum is
	 * left at 0.
	 */
	public KernelState ( String szKernelRevision, String szHardwareType, int nSerialNumber, String szBSPRevision, int nClockRate, int nMemoryTop ) {
		SetKernelRevision ( szKernelRevision );
		SetHardwareType ( szHardwareType );
		SetSerialNumber ( nSerialNumber );
		SetBSPRevision ( szBSPRevision );
		SetClockRate ( nClockRate );
		SetMemoryTop ( nMemoryTop );
	}

	public String GetKernelRevision () {
		return szKernelRevision;
	}

	public int GetRevisionYear () {
		return nRevisionYear;
	}

	/**
	 * Pads the week to two digits: week 5 gives "05", week 12 gives "12".
	 */
	public String GetRevisionWeekNum () {
		String szWeekNum = "";
		if (nRevisionWeekNum < 10)
			szWeekNum += "0" + nRevisionWeekNum;
		else
			szWeekNum += nRevisionWeekNum;
		return szWeekNum;
	}
	/**
	 * Method to accommodate the changed filename
	 * One cannot be sure only to use InterMAC V2 as hardware type
	 * 
	 * @param bWithFileSuffix
	 * @return hardware type
	 */

	public String GetHardwareType ( boolean bWithFileSuffix )
		{
			String szReturnValue = szHardwareType;
			
			if ( bWithFileSuffix )
				{
					// Both InterMAC V2 variants share one name. Example: type "IMV2 GX1" with BSP
					// "1.2/7" gives "InterMAC V2", then " D_" because the BSP does not start with
					// "1.1/", then "USB_" from IsUseUSB, making "InterMAC V2 D_USB_"; "MiniMAC486"
					// simply gives "MiniMAC486_".
					if ( szHardwareType.equals(KernelState.INTERMAC_V2) || 
						 szHardwareType.equals(KernelState.INTERMAC_V2_GX1) ) {
						
						szReturnValue = KernelState.INTERMAC_V2;
						
						if ( szBSPRevision.startsWith ( KernelState.BSP_TYPE_1_PREFIX ) ) {
							szReturnValue += KernelFileFilter.FILE_SUFFIX_BSP_TYPE_1;

						}
						else {
							szReturnValue += KernelFileFilter.FILE_SUFFIX_BSP_TYPE_2;
						}
					}
					else {
						szReturnValue += KernelFileFilter.FILE_SUFFIX;
					}
					
					if ( IsUseUSB() ) {
						szReturnValue += KernelFileFilter.FILE_SUFFIX_USB;
					}
				}
			return szReturnValue;
		}

	
	/**
	 * Method checking if a BSP 1.2/ revision 7 or higher supports USB
	 * 
	 * @return true = USB, false = normal
	 */
	
	public boolean IsUseUSB()
	{
			boolean bUseUSB = false;
			if ( szHardwareType.equals(KernelState.INTERMAC_V2) || 
				 szHardwareType.equals(KernelState.INTERMAC_V2_GX1) || 
				 szHardwareType.equals(KernelState.WINT_CONTROL) ||
				 szHardwareType.equals(KernelState.KANAL_32) ) {
				
				// Only BSP "1.2/" revisions qualify, and the rest after the prefix must parse as a
				// whole integer of at least 7: "1.2/10" means USB, "1.2/6" does not, and "1.2/7a"
				// fails parsing and counts as no USB.
				if ( szBSPRevision.startsWith ( KernelState.BSP_TYPE_2_PREFIX ) ) {
					 try {
							 String szVersion = 
								 szBSPRevision.substring ( KernelState.BSP_TYPE_2_PREFIX.length(), szBSPRevision.length() );
							 int nVersion = Integer.parseInt ( szVersion );
							 
							 if ( nVersion >= KernelState.BSP_TYPE_2_WITH_USB) {
								 bUseUSB = true;
							 }
					 	}
						catch ( Exception Exc ) {
							bUseUSB = false;
						}
				}
			}
			return bUseUSB;
	}
	
	public int GetSerialNumber () {
		return nSerialNumber;
	}

	public String GetBSPRevision () {
		return szBSPRevision;
	}

	public int GetClockRate () {
		return nClockRate;
	}

	public int GetMemoryTop () {
		return nMemoryTop;
	}

	public long GetChecksum () {
		return lChecksum;
	}
	
	public boolean isSigmaV3()
	{
		// A case-sensitive prefix test, so every stored type starting with "SIGMA V3" matches.
		return (szHardwareType.startsWith(SIGMA_V3)); // "SIGMA V3"
	}

	public boolean isVibroWinT()
	{
		return (szHardwareType.equals(KernelState.WINT_CONTROL)
				|| szHardwareType.equals(KernelState.KANAL_32));
	}
	

	public void SetKernelRevision ( String szKernelRevision ) 
		{
			//Check input
			if ( szKernelRevision == null )
				throw new IllegalArgumentException ( getClass().getName() + ".SetKernelRevision(): Kernel revision is null!" );
	
			//cut blanks
			szKernelRevision = szKernelRevision.trim();
			
			//Revisions with 8 characters contain an extra character at index 4: drop it to get "KWxx/xx"
			if ( szKernelRevision.length() == 8 ) {
				szKernelRevision = szKernelRevision.substring(0,4) + szKernelRevision.substring( 5,szKernelRevision.length() );
			}
			//Check format (KWxx/xx) - and determine week number
			try {
				// For "KW05/10", characters 2..4 give week 5 and characters 5..7 give "10", read
				// as year 2010; prefixing "20" to two digits keeps the year within 2000..2099.
				String szWeekNum = szKernelRevision.substring ( 2, 4 );
				int nWeekNum = new Integer ( szWeekNum ).intValue ();
				if ( nWeekNum < 0 || nWeekNum > KernelFileFilter.MAX_WEEK_NUM )
						throw new IllegalArgumentException ( getClass().getName() + ".SetKernelRevision(): Wrong week num! The week num must between 0 and " + KernelFileFilter.MAX_WEEK_NUM + ".");

				nRevisionWeekNum = nWeekNum;
						
				String szYear = szKernelRevision.substring ( 5, 7 );
				int nYear = new Integer ( "20" + szYear ).intValue ();
				if ( nYear < KernelFileFilter.MIN_YEAR || nYear > KernelFileFilter.MAX_YEAR )
						throw new IllegalArgumentException ( getClass().getName() + ".SetKernelRevision(): Wrong year! The year must between "+ KernelFileFilter.MIN_YEAR +" and "+ KernelFileFilter.MAX_YEAR +".");
						
			  nRevisionYear = nYear;
			}
			catch ( Exception Exc ) {
				// Every failure inside the try ends here, including both range checks and a
				// revision shorter than 7 characters, so callers only ever see this format
				// message.
				throw new IllegalArgumentException ( getClass().getName() + ".SetKernelRevision(): Kernel revision has not the format: KWxx/xx!" );
			}
	
			this.szKernelRevision = szKernelRevision;
		}

	public void SetHardwareType ( String szHardwareType ) {
		
		//Check input
		if ( szHardwareType == null )
			throw new IllegalArgumentException ( getClass().getName() + ".SetHardwareType(): Hardware type is null!" );
	
		// Names must match exactly, including case, except SIGMA V3, which only needs the prefix;
		// KERNEL_MILLENIUM is not in this list and is rejected.
		if ( !szHardwareType.equals ( WINT_CONTROL ) &&
			 !szHardwareType.equals ( KANAL_32 ) &&
			 !szHardwareType.equals ( INTERMAC_V1 ) && 
			 !szHardwareType.equals ( INTERMAC_V2 ) &&
			 !szHardwareType.equals ( INTERMAC_V2_GX1 ) &&
			 !szHardwareType.startsWith ( SIGMA_V3 ) && // starts with
			 !szHardwareType.equals ( MINIMAC_486 ) &&
			 !szHardwareType.equals ( MINIMAC_520 ) )
		{
			throw new IllegalArgumentException ( getClass().getName() + ".SetHardwareType(): Illegal hardware type: " + szHardwareType );
		}

		this.szHardwareType = szHardwareType;
	}

	public void SetSerialNumber ( int nSerialNumber ) {
		this.nSerialNumber = nSerialNumber;
	}

	public void SetBSPRevision ( String szBSPRevision ) 
		{
			//Check input
			if ( szBSPRevision == null )
				throw new IllegalArgumentException ( getClass().getName() + ".SetBSPRevision(): BSP revision is null!" );
	
			//Check format
			if (	!szBSPRevision.startsWith ( BSP_TYPE_1_PREFIX ) &&
					!szBSPRevision.startsWith ( BSP_TYPE_2_PREFIX ) &&
					!szBSPRevision.startsWith ( BSP_TYPE_3_PREFIX ) )
				throw new IllegalArgumentException ( getClass().getName() + ".SetBSPRevision(): Wrong BSP revision!" );

			// Only the prefix is checked, so "1.2/" followed by any tail, even an empty one, is
			// stored.
			this.szBSPRevision = szBSPRevision;
		}

	public void SetClockRate ( int nClockRate ) {
		this.nClockRate = nClockRate;
	}

	public void SetMemoryTop ( int nMemoryTop ) {
		this.nMemoryTop = nMemoryTop;
	}

	public void SetChecksum ( long lCheck )	{
		lChecksum = lCheck;
	}
}
