package pritenix.autoimport.util;

import java.io.File;
import java.io.RandomAccessFile;

import pritenix.autoimport.ExtLogFile;

/**
 * This class copies or moves files from one directory into another directory.
 * ONLY the files of the source directory are copied. Any subdirectories as well as
 * the goal path of the files are not taken into account: e.g. file
 * /foo/bar/test.rep is copied to /meep/puff/test.rep
 */

public class DirCopy  {
	// ------------ Public -----------

	public DirCopy( String szSourceDir, String szTargetDir )  {
		// Initialize
		szSource = szSourceDir;
		szTarget = szTargetDir;
	}
	

	/**
	 * Copies one file from the source directory into the target directory, under szTargetName or
	 * the same name when that is null. Null directories or file name throw. Every I/O failure is
	 * logged and returns false.
	 */
	public boolean CopySingleFile( String szFileName, String szTargetName )
		throws NullPointerException	{
		// This function copies exactly one file.

		// Check if files are given
		if ( szSource == null )	{
			throw new NullPointerException ( "Source Dir is null." );
		}
		if ( szTarget == null )	{
			throw new NullPointerException ( "Target Dir is null." );
		}
		if ( szFileName == null )	{
			throw new NullPointerException ( "Filename is null." );
		}

		File DestinationFile = null;
		RandomAccessFile SourceFile = null;
		RandomAccessFile TargetFile = null;
		byte abBuffer[] = null;
		if ( szTargetName == null )	{
			szTargetName = szFileName;
		}

		// Generate filenames
		String szSourceFile = szSource + File.separator + szFileName;
		// Paths are joined with the platform separator, e.g. "/meep" and "a.rep" give
		// "/meep/a.rep".
		String szTargetFile = szTarget + File.separator + szTargetName;
		boolean bSuccess = true;

		try	{
			// Check if destination already exists and delete if so

			DestinationFile = new File ( szTargetFile );
			// The old target is removed first because opening with "rw" does not truncate.
			// Otherwise a longer old file would keep its trailing bytes.
			if ( DestinationFile.exists( ) == true )	{
				// File exists
				DestinationFile.delete( );
			}

			// copy the file
			try	{
				// open source file and read into buffer
				SourceFile = new RandomAccessFile ( szSourceFile, "r" );
				// The whole source file is held in memory before any byte is written.
				abBuffer = new byte[ ( int ) SourceFile.length( ) ];
				SourceFile.readFully( abBuffer );

				try	{
					// Write buffer to target file
					TargetFile = new RandomAccessFile ( szTargetFile, "rw" );
					TargetFile.write ( abBuffer );
				}
				catch ( Exception Exc )	{
					// Catch target write error
					ExtLogFile.Log(
						"DirectorCopy.CopySingleFile(): Target file write error." );
					bSuccess = false;
				}
				finally	{
					try	{
						// If opening failed, TargetFile is null. The empty catch absorbs that as
						// well as close errors.
						TargetFile.close( );
					}
					catch ( Exception Exc )	{}
				}
			}
			catch ( Exception Exc )	{
				// Catch source read error
				ExtLogFile.Log(
					"DirectorCopy.CopySingleFile(): Source file read error." );
				bSuccess = false;
			}
			finally	{
				// Close source file
				try	{
					// SourceFile is null when opening the source failed. The empty catch covers
					// that.
					SourceFile.close( );
				}
				catch ( Exception Exc )	{}
			}
		}
		catch ( Exception Exc )	{
			// Deleting the destination file failed
			ExtLogFile.Log (
				"DirectorCopy.CopySingleFile(): can't delete target file." );
			bSuccess = false;
		}

		return bSuccess;
	}
	

	// This function deletes ALL files in the source directory
	public void DeleteFilesInSource (  ) throws NullPointerException	{
		// Open source directory
		File Dir = new File ( szSource );
		// listFiles returns null when the path is missing or not a readable directory. That case
		// is reported as NullPointerException.
		File[] aFiles = Dir.listFiles(  );

		// Now, delete all files
		if ( aFiles != null )	{
			for ( int nIndex = 0; nIndex < aFiles.length; ++nIndex )	{
				// Subdirectories are kept. A file that cannot be deleted stays without notice.
				if ( aFiles[ nIndex ].isFile (  ) )	{
					aFiles[ nIndex ].delete ( );
				}
			}
		}
		else	{
			// Source directory does not exist
			throw new NullPointerException (
				"DirectroyCopy.DeleteFilesInSource(): Directory not existing." );
		}

		return;
	}



	// ------------ Protected ------------

	// The source and target string. Get set by constructor.
	protected String szSource;
	protected String szTarget;
}
