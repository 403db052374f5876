/*
 * Extracts XML files from zip archives into the user's home directory and records where they
 * landed. Each constructor unzips every given archive through UnzipRouteUploadHistory, then stores
 * the path prefix and a file count for the getters. Extracted files are named home plus a random
 * prefix, a running counter and ".xml", so one instance writes for example "512_1.xml", then
 * "512_2.xml".
 */
package pritenix.webomt.client.report.compliant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

public class Unzipper 
{
	
	public Unzipper()
	{
	}
	
	public Unzipper( String szArchiveLocation )
	{
		if( null != szArchiveLocation )
		{
			// Only the first entry of the archive is written, and the archive file itself is
			// deleted afterwards.
			UnzipRouteUploadHistory( szArchiveLocation, System.getProperty( "user.home" ) + File.separator );
			
			setLocationOfXMLs( System.getProperty( "user.home" ) + File.separator + szFileNamePreFix );
			
			// The count is the number of archives passed, not a tally of files actually written,
			// so an archive that failed to unzip still counts.
			setNrOfXMLs( 1 );
		}
		else
		{
			setLocationOfXMLs( System.getProperty( "user.home" ) + "\\" );
			setNrOfXMLs( 0 );
		}
	}
	
	public Unzipper(String[] szArchiveLocations)
	{
		if( ( null != szArchiveLocations ) && ( 0 != szArchiveLocations.length ) )
		{
			String szTargetDir = System.getProperty("user.home") + File.separator;
			for(int i=0; i< szArchiveLocations.length; i++)
				UnzipRouteUploadHistory(szArchiveLocations[i], szTargetDir);
			setLocationOfXMLs( System.getProperty( "user.home" ) + File.separator + szFileNamePreFix );
				setNrOfXMLs(szArchiveLocations.length);
		}
		else
		{
			setLocationOfXMLs( System.getProperty( "user.home" ) + "\\" );
			setNrOfXMLs(0);
		}	
	}
	
	public String getLocationOfXMLs()
	{
		return szLocationOfXMLs;
	}
	
	public int getNrOfXMLs()
	{
		return nNrOfXMLs;
	}
		
	private void UnzipRouteUploadHistory(String szZipFile, String szTargetDir )
	{
		ZipFile TestFile = null;
		
		try
		{
			TestFile = new ZipFile( szZipFile );
			
			Enumeration Elements = TestFile.entries();
			
			// The i < 1 bound stops after the first entry; any later entries are ignored.
			for( int i = 0; Elements.hasMoreElements() && ( i < 1 ); i++ )
			{
				String szFileName = Elements.nextElement().toString();
				
				ZipEntry SingleEntry = TestFile.getEntry( szFileName );
				
				String szExtractFile = szTargetDir + szFileNamePreFix + Integer.toString( nXMLCounter ) + ".xml";
				
				// The counter is shared across all archives of one instance, so with two archives
				// the files get suffixes 1 and 2.
				nXMLCounter++;
				
				InputStream InFile = TestFile.getInputStream( SingleEntry );
			
				byte abTemp[] = new byte[ InFile.available() ];
				
				int nOffset = 0;
				
				do
				{
					nOffset += InFile.read( abTemp, nOffset, abTemp.length - nOffset );
				}while( nOffset < abTemp.length );
				
				InFile.close();
				
				File OutFile = new File( szExtractFile );
				
				if( OutFile.isDirectory() )
				{
					OutFile.mkdirs();
				}
				
				if( OutFile.exists() && !OutFile.isDirectory() )
				{
					OutFile.delete();
				}
				
				OutFile.createNewFile();
				
				FileOutputStream Out = new FileOutputStream( OutFile );
				
				Out.write( abTemp );
				Out.close();
				
			}
			
			TestFile.close();
		}
		catch (ZipException zippie)
		{
			System.out.println("Unzipper: ZipException");
		}
		catch (IOException ioexe)
		{
			ioexe.printStackTrace();
			System.out.println("Unzipper: IOException");
		}
		
		// This runs after the try block, so the archive is deleted whether extraction succeeded or
		// threw.
		if (!new File(szZipFile).delete())
		{
			System.out.println(szZipFile);
			System.out.println("Deleting of the archive argh...");
		}
		
	}
	
	private void setLocationOfXMLs( String szLocation )
	{
		szLocationOfXMLs = szLocation;
	}
	
	private void setNrOfXMLs( int nNrOfXMLs )
	{
		this.nNrOfXMLs = nNrOfXMLs;
	}
	
	private String  szLocationOfXMLs = "";
	
	private int    nNrOfXMLs = 0;
	private int    nXMLCounter = 1;

	/**
	 * Math.random() * 8196 truncated to int gives 0 to 8195, for example "4097_". It is fixed per
	 * instance, so all files of one instance share it.
	 */
	private String szFileNamePreFix = Integer.toString( ( int ) ( Math.random() * 8196 ) ) + "_";
}
