/*
 * Copies single files from a source directory to a target directory and clears files out of the
 * source directory. The constructor records both paths and creates either directory if it is
 * missing. CopySingleFile and both delete methods then build every path from the stored szSource
 * and szTarget.
 */
package pritenix.autotrend.util;

import java.io.File;
import java.io.RandomAccessFile;

import pritenix.autotrend.Logfile;

public class DirectoryCopy
{
	public DirectoryCopy (String szSourceDir, String szTargetDir)
	{
	  	File SourceDir = null;
		File TargetDir = null;
		
		this.szSource = szSourceDir;
		this.szTarget = szTargetDir;
		
		if ( this.szSource != null )
		{
			SourceDir = new File ( this.szSource);
			
			// Each given path is created with mkdirs only when absent, so an existing directory
			// and its contents are left untouched; a null path skips this step.
			if ( !SourceDir.exists ( ) )
			{
				try 
				{
					SourceDir.mkdirs ( );
				}
				catch (Exception Exc)
				{
					System.err.println ( "DirectoryCopy: can't craete source directory.");
				}
			}
		}  
		
		if ( this.szTarget != null )
		{
		   TargetDir = new File ( this.szTarget );
			
			if ( !TargetDir.exists ( ) )
			{
				try
				{
					TargetDir.mkdirs ( );
				}
				catch (Exception Exc )
				{
					System.err.println ( "DirectoryCopy: can't craete target directory.");
				}
			}
		}
			
	} // Constructor
	
	
	/**********************************************************+M*/
	/* Function: CopySingleFile                                  */
	/****************************************************-S*M-**/
	public boolean CopySingleFile (String szFileName, String szTargetName) throws Exception
	{
	   File DestinationFile = null;
		
	   RandomAccessFile SourceFile = null;
		RandomAccessFile TargetFile = null;
		
		byte [ ] abBuffer = null;
		
		// Both directories and the file name must be non-null; each null case throws before any
		// file is touched.
		if ( this.szSource == null )
		{
		   throw new NullPointerException ( "Source Dir is null.");	
		}
		
		if ( this.szTarget == null )
		{
		   throw new NullPointerException ( "Target Dir is null.");
		}
		
		if ( szFileName == null )
		{
		   throw new NullPointerException ( "Filename is null.");
		}

		// A null target name copies the file under its source name, e.g. "a.dat" goes to szTarget
		// + File.separator + "a.dat".
		if ( szTargetName == null)
		{
		   szTargetName = szFileName;
		}
		
	   String szSourceFile 
			= this.szSource + File.separator + szFileName;
		
		String szTargetFile 
				= this.szTarget + File.separator + szTargetName;
		
      boolean bSuccess = true;
		
		try 
		{
	      DestinationFile = new File ( szTargetFile);
			
			// An existing target is deleted first because a RandomAccessFile opened in "rw" mode
			// writes over the old bytes without truncating, so a shorter copy would otherwise keep
			// the tail of a longer old file.
			if ( DestinationFile.exists ( ) )
			{
			   DestinationFile.delete ( );
			}
		}
		catch ( Exception Exc )
		{
		   Logfile.log ( "DirectorCopy.CopySingleFile(): can't delete target file.");	
			bSuccess = false;
		}
		
		if ( bSuccess )
		{
		   /*
			 * read the file in a buffer from where is written in the target file
			 */
		   try
			{
			   try
				{
			   	SourceFile = new RandomAccessFile ( szSourceFile, "r" );
					
					// The whole source file is read into one buffer sized to its length, then
					// written in a single call.
					abBuffer = new byte [ ( int ) SourceFile.length () ];
					
					SourceFile.readFully(abBuffer);
				}
				catch ( Exception Exc )
				{
				   Logfile.log ( 
					   "DirectorCopy.CopySingleFile(): Source file read error.");	
					bSuccess = false;
				}
				finally
				{
				   // The source is closed in every case; if opening it failed, the close call
				   // throws and that exception is swallowed here.
				   try
					{
						SourceFile.close ( );
					}
					catch ( Exception Exc )
					{
					}
				}
		
				// The target is only opened once the read succeeded, so a failed read leaves the
				// deleted target absent rather than empty.
				if ( bSuccess)
				{
					try
					{  			   	
						TargetFile = new RandomAccessFile ( szTargetFile, "rw");
						TargetFile.write ( abBuffer);
					}
					catch (Exception Exc)
					{		 
						Logfile.log ( 
						  	"DirectorCopy.CopySingleFile(): Target file write error.");	
						bSuccess = false;						
					}
					finally
					{
						try
						{
							TargetFile.close();
						}
						catch ( Exception Exc )
						{
						}
					}		 
				} // if
			}
			catch ( Exception Exc )
			{
				bSuccess = false;
			} // try-catch
		}
		
		return ( bSuccess);
	} // CopySingleFile
	
	
	/**********************************************************+M*/
	/* Function: DeleteFilesInSource                             */
	/****************************************************-S*M-**/
	public void DeleteFilesInSource ( ) throws NullPointerException
	{
	   // Only regular files are deleted; subdirectories and their contents stay.
	   File Dir = new File ( this.szSource);
		File [ ] aFiles = Dir.listFiles ( );
		
		if ( aFiles != null )
		{
			for ( int nIndex = 0;
		      nIndex < aFiles.length;
		      nIndex++)
		   {
		      if ( aFiles[nIndex].isFile ( ) )
		      {
		         aFiles[nIndex].delete ( );
		      }
		   }
		}
		else
		{
		   // listFiles returns null when the source path does not exist or is not a directory,
		   // which is reported as a NullPointerException.
		   throw new NullPointerException ( 
			   "DirectroyCopy.DeleteFilesInSource(): Directory not existing.");	
		}			
	} // DeleteFilesInSource


	/**********************************************************+M*/
	/* Function: DeleteFilesInSourceExcept                       */
	/****************************************************-S*M-**/
	/**
	 * delete all files in the source directory except the file with specified prefix.
	 * 
	 * @param String szFilePrefix - name prefix of the files to not delete.
	 */
	public void DeleteFilesInSourceExcept ( String szFilePrefix )
	{
		String szFilename = null;
		
	   File Dir = new File ( this.szSource);
		File [ ] aFiles = Dir.listFiles ( );
		
		if ( aFiles != null )
		{
			for ( int nIndex = 0;
					nIndex < aFiles.length;
					nIndex++)
			{
				if ( aFiles[nIndex].isFile ( ) )
				{
					// The prefix test ignores case, so prefix "Log" keeps "log1.txt" and
					// "LOG2.txt"; szFilePrefix must be non-null.
					szFilename = aFiles[nIndex].getName().toLowerCase();
					
					if ( !szFilename.startsWith(szFilePrefix.toLowerCase()))
					{
						aFiles[nIndex].delete ( );
					}
				}
			} // for
		}
		else
		{
			// Unlike DeleteFilesInSource, a missing directory is only reported on the error stream
			// and no exception is thrown.
			System.err.println ( "DirectroyCopy.DeleteFilesInSourceExcept(): "
							   + "source directory doesn't exist.");
		} // if (aFiles != null)
	} // DeleteFilesInSourceExcept
	
	
	protected String szSource;
	protected String szTarget;
} // DirectoryCopy
