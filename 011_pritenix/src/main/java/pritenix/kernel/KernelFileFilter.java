/*
 * Accepts only kernel archive files whose names follow a fixed layout for one hardware type:
 * "kernel_", the hardware string, a four-digit year, "_KW", a two-digit week, then the extension.
 * The constructor fixes the hardware string once. accept then checks the total length, each
 * fixed-width segment (ignoring case), the year and week ranges, and finally the extension, which
 * must be ".tgz" for SIGMA V3 and ".zip" for all other hardware.
 */
package pritenix.kernel;

import java.io.File;
import java.io.FileFilter;

public class KernelFileFilter implements FileFilter {

	public static final String FILENAME_BEGIN = "kernel_";
	public static final String FILENAME_END = ".zip";
	public static final String FILE_EXT_SIGMAV3 = ".tgz";

	// For version string format
	public static final String FILENAME_VERSION_YEAR = "JJJJ";
	public static final String FILENAME_VERSION_KW = "_KW";
	/**
	 * Like the year placeholder, this is used only for its length of two characters, never
	 * compared as text.
	 */
	public static final String FILENAME_VERSION_WEEK_NUM = "WN";
	public static final int    MIN_YEAR = 2000;
	public static final int    MAX_YEAR = 2999;
	public static final int    MAX_WEEK_NUM = 53;

	public static final String FILE_SUFFIX				= "_";
	public static final String FILE_SUFFIX_BSP_TYPE_1	= "_";
	public static final String FILE_SUFFIX_BSP_TYPE_2	= " D_";
	public static final String FILE_SUFFIX_USB			= "USB_";

	private String szHardware;

	public KernelFileFilter(String szHardware) {
		
		if ( szHardware == null )
			throw new NullPointerException ( "hardware string null" );

		// sigma v3 has a hook to provide a
		// global filter for all sub versions
		if ( szHardware.toUpperCase().startsWith(KernelState.SIGMA_V3.toUpperCase()) ) {
			// Any hardware string starting with SIGMA V3 in any case becomes exactly "SIGMA V3_",
			// so all sub versions share one filter and the case-sensitive startsWith in accept
			// still matches.
			this.szHardware = KernelState.SIGMA_V3 + FILE_SUFFIX;
		}
		else
			this.szHardware = szHardware;
	}

	// The file is accepted, if the name is syntactically correct
	@Override
	public boolean accept(File DataFile) {

		if ( DataFile == null )
			return false;

		boolean bFileAccept = false;

		// check for correct ending and hardware type
		if ( !DataFile.isDirectory() && szHardware != null ) {

			String szKernelFileName = DataFile.getName();

			// expected filename length (including separator)
			int nKernelFileLength = FILENAME_BEGIN.length() +
									szHardware.length() +
									FILENAME_VERSION_YEAR.length() +
									FILENAME_VERSION_KW.length() +
									FILENAME_VERSION_WEEK_NUM.length() +
									FILENAME_END.length();

			// check for correct length 
			if (szKernelFileName.length() != nKernelFileLength)
					return false;

			// get index values
			int nExtIndex = szKernelFileName.lastIndexOf(".");
			// A name without any dot is rejected here, before the extension substring is taken.
			if (nExtIndex < 0)
					return false;
			int nKWIndex = FILENAME_BEGIN.length() + szHardware.length() + FILENAME_VERSION_YEAR.length();

			// Example for "SIGMA V3_": the expected length is 7+9+4+3+2+4 = 29, as in
			// "kernel_SIGMA V3_2010_KW05.tgz", with the year at 16..20, "_KW" at 20..23 and the
			// week at 23..25.
			String szBegin  = szKernelFileName.substring(0, FILENAME_BEGIN.length());

			// check for correct file extension type
			String szFileExt = szKernelFileName.substring( nExtIndex );

			String szHW     = szKernelFileName.substring(FILENAME_BEGIN.length(), FILENAME_BEGIN.length() + szHardware.length()); // without leading separator

			String szKW     = szKernelFileName.substring(nKWIndex, nKWIndex + FILENAME_VERSION_KW.length());
			int nYearIndex  = FILENAME_BEGIN.length() + szHardware.length();
			String szYear   = szKernelFileName.substring(nYearIndex, nYearIndex + FILENAME_VERSION_YEAR.length()); // without leading separator
			int nWeekNumIndex = nKWIndex + FILENAME_VERSION_KW.length();
			String szWeekNum   = szKernelFileName.substring(nWeekNumIndex, nWeekNumIndex + FILENAME_VERSION_WEEK_NUM.length());

			boolean bRevisionOk = true;
			// Non-digit year or week text throws and counts as a bad revision; a week text such as
			// "-5" parses but fails the range check.
			try {
				int nWeekNum = Integer.parseInt(szWeekNum);
				if (nWeekNum < 0 || nWeekNum > 53)
					bRevisionOk = false;

				int nYear = Integer.parseInt(szYear);
				if ( nYear < MIN_YEAR || nYear > MAX_YEAR )
					bRevisionOk = false;
			}
			catch ( Exception Exc ) {
				bRevisionOk = false;
			}

			if ( !szBegin.equalsIgnoreCase( FILENAME_BEGIN ) ||
				 !szHW.equalsIgnoreCase( szHardware )    ||
				 !szKW.equalsIgnoreCase( FILENAME_VERSION_KW ) ||
				 !bRevisionOk
			   )
					return false;
			
			// check for correct extension - here we differentiate
			if ( szHardware.startsWith( KernelState.SIGMA_V3 ) )
				bFileAccept = szFileExt.equalsIgnoreCase( FILE_EXT_SIGMAV3 );
			else
				bFileAccept = szFileExt.equalsIgnoreCase( FILENAME_END );
		}
		// Directories skip all checks and return false from here.
		return bFileAccept;
	}

}
