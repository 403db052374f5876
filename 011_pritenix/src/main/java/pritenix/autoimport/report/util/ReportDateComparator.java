package pritenix.autoimport.report.util;

import java.util.Comparator;

/**
 * Sorts report file names newest date first. Only the leading YYYYMMDD part counts, so two files
 * from the same day compare equal whatever their index.
 */
public class ReportDateComparator implements Comparator  {
	public int compare( Object FirstObject, Object OtherObject )
		throws ClassCastException	{
		// Non-String arguments throw ClassCastException. Names not exactly 12 characters long sort
		// after all others and tie with each other.
		String szFirstFileName = ( String ) FirstObject;
		String szOtherFileName = ( String ) OtherObject;

		// First, check if filenames are proper
		if ( szFirstFileName.length (  ) != nFILE_NAME_LENGTH )	{
			if ( szOtherFileName.length (  ) != nFILE_NAME_LENGTH )	{
				return 0;
			}
			return 1;
		}
		else	{
			if ( szOtherFileName.length (  ) != nFILE_NAME_LENGTH )	{
				return -1;
			}
		}

		// Next, compare day filename information
		// If valid filename, then date is 8 bytes: 4 year, 2 month, 2 day

		String szFirstFileDate = szFirstFileName.substring ( 0, nDATE_LENGTH );
		String szOtherFileDate = szOtherFileName.substring ( 0, nDATE_LENGTH );

		// Check for digits
		int nCharacterCounter;
		boolean bFirstFileDateCorrect = true;
		boolean bOtherFileDateCorrect = true;
		char cFileNameChar;

		// All 8 date characters must be digits before parseInt is used, so parsing cannot fail
		// here.
		for ( nCharacterCounter = 0; nCharacterCounter < nDATE_LENGTH;
			++nCharacterCounter )	{
			// Check: file name contains only digits
			cFileNameChar = szFirstFileDate.charAt ( nCharacterCounter );
			if ( Character.isDigit ( cFileNameChar ) == false )	{
				// Invalid digit found
				bFirstFileDateCorrect = false;
			}

			// Check: file name contains only digits
			cFileNameChar = szOtherFileDate.charAt ( nCharacterCounter );
			if ( Character.isDigit ( cFileNameChar ) == false )	{
				// Invalid digit found
				bOtherFileDateCorrect = false;
			}
		} // End of for ( nCharacterCounter = 0; nCharacterCounter < nDATE_LENGTH,...

		// Now, compare years
		String szFirstFileYear;
		String szOtherFileYear;

		if ( bFirstFileDateCorrect == true )	{
			if ( bOtherFileDateCorrect == true )	{
				// Both file names have correct dates
				szFirstFileYear = szFirstFileDate.substring ( 0, 4 );
				szOtherFileYear = szOtherFileDate.substring ( 0, 4 );

				int nFirstFileYear = Integer.parseInt ( szFirstFileYear );
				int nOtherFileYear = Integer.parseInt ( szOtherFileYear );

				// An older year returns 1, which places it later. "20050102" against "20041231"
				// gives -1, so the 2005 file comes first.
				if ( nFirstFileYear < nOtherFileYear )	{
					return 1;
				}
				if ( nFirstFileYear == nOtherFileYear ) {
					// Compare months

					String szFirstFileMonth = szFirstFileDate.substring ( 4, 6 );
					String szOtherFileMonth = szOtherFileDate.substring ( 4, 6 );

					int nFirstFileMonth = Integer.parseInt ( szFirstFileMonth );
					int nOtherFileMonth = Integer.parseInt ( szOtherFileMonth );

					if ( nFirstFileMonth < nOtherFileMonth )	{
						return 1;
					}
					if ( nFirstFileMonth == nOtherFileMonth )	{
						// Compare days
						String szFirstFileDay = szFirstFileDate.substring ( 6 );
						String szOtherFileDay = szOtherFileDate.substring ( 6 );

						int nFirstFileDay = Integer.parseInt ( szFirstFileDay );
						int nOtherFileDay = Integer.parseInt ( szOtherFileDay );

						if ( nFirstFileDay < nOtherFileDay )	{
							return 1;
						}
						if ( nFirstFileDay == nOtherFileDay )	{
							return 0;
						}
						else	{
							return -1;
						}
					}
					else	{
						return -1;
					}
				}
				else	{
					return -1;
				}
			}
			else	{
				// A valid date sorts before an invalid one.
				return -1;
			}
		} // End of if ( bFirstFileDateCorrect == true

		// Reached only when the first date is invalid. Two invalid dates tie.
		if ( bOtherFileDateCorrect == true )	{
			return 1;
		}

		return 0;
	} // End of public int compare( Object FirstObject, Object OtherObject ) throws
	  // ClassCastException

	// The file name is items as follows:
	// 0..7: YYYYMMDD
	// 8..11: Index
	private final int nFILE_NAME_LENGTH = 12;
	private final int nDATE_LENGTH = 8;
}
