/*
 * Helpers for kernel archives: listing the file names inside a plain or gzipped tar archive,
 * uploading a SIGMA V3 kernel file under a fixed remote name, sending an RPMKernelImage command to
 * an address through RPMHandler, and telling from a file name alone, via KernelFileFilter, whether
 * it is a SIGMA V3 kernel archive.
 */
package pritenix.kernel;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Vector;
import java.util.zip.GZIPInputStream;

import pritenix.net.http.FileUpload;
import pritenix.net.rpm.RPMHandler;
import pritenix.net.rpm.commands.kernel.RPMKernelImage;
import pritenix.tools.tar.TarEntry;
import pritenix.tools.tar.TarInputStream;

public class KernelFileTools {

	/* list the file names of the tar archive entries (directories skipped)
	 *
	 */
	public static String[] listTarArchive(File archFile, boolean bZip) throws IOException {

	    Vector<String> fileList = new Vector<String>(); 

	    TarInputStream TarInStream = null;

		try {
		    FileInputStream archiveInStream = new  FileInputStream(archFile);

		    if (bZip)
		   		TarInStream = new TarInputStream( new GZIPInputStream( archiveInStream ) );
		    else
		   	    TarInStream = new TarInputStream( archiveInStream );

		    TarEntry NextTarEntry = null;

			do {
				NextTarEntry = TarInStream.getNextEntry();

				if ( NextTarEntry != null && !NextTarEntry.isDirectory() ) {

					String szPath = NextTarEntry.getName();
					// Only the part after the last "/" is kept, so same-named entries from
					// different directories appear more than once; a name without "/" is kept
					// whole.
					String szName = szPath.substring( szPath.lastIndexOf("/") + 1 );

					fileList.add(szName);
				}
			}
			while ( NextTarEntry != null );
		}
		finally {
			try {
				// If opening the file failed, TarInStream is still null and close throws; this
				// catch absorbs that so the original IOException propagates.
				TarInStream.close();
			}
			catch ( Exception Exc ) {
				//Ignored
			}
		}

		String[] aszFiles = new String[ fileList.size() ];
		fileList.toArray( aszFiles );
		return aszFiles;
	}

	
	public static void uploadKernelArchiveV3(String szIpAddr, String szUser, String szPwd,
			File kernelFile) throws IOException
	{
        File localDirectory = kernelFile.getParentFile();
        String localFile =  kernelFile.getName();
        FileUpload UploadHandler = new FileUpload ( szIpAddr, localDirectory, localFile );
        UploadHandler.SetAuthentication ( szUser, szPwd );
        // The local file name is not reused: the remote copy always gets this fixed name in D:/.
        UploadHandler.SetRemoteFile ( "kernel_SIGMA V3.tgz" );
        UploadHandler.SetRemoteDir ( "D:/" );

        File TestFile = UploadHandler.ExecTransfer ();
        if ( TestFile == null ) {
				// Transfer failed
        	throw new IOException("transferring Sigma V3 kernel file failed.");
        }
	} // uploadKernelArchiveV3
	
	
	public static boolean updateKernelV3(String szIpAddr)
	{
		boolean bResult = false;
		
		try {
			RPMHandler Handler = new RPMHandler ( new RPMKernelImage () );
			
			String [] aszParameter = new String[0];
				
			Handler.send ( szIpAddr, aszParameter, true );
			// True is returned only when both isOkay and getResult are Boolean true; a null result
			// throws inside the try and, like any exception, is printed and gives false.
			Boolean generalResult = Handler.isOkay();
			// the result may be null
			if ( generalResult != null && generalResult == true ) {
				// get the result from the handler
				Boolean resultObj = (Boolean)Handler.getResult();
				bResult = resultObj.booleanValue();
			}
		}
		catch ( Exception exc ) {
			
			exc.printStackTrace();
		}

		return bResult;

	} // updateKernelV3


	public static boolean isSigmaV3(File kernelFile)
	{
		String szHardware = KernelState.SIGMA_V3 + KernelFileFilter.FILE_SUFFIX;
		// Only the name is inspected, so a non-directory named like "kernel_SIGMA
		// V3_2010_KW05.tgz" passes even if the file does not exist.
		KernelFileFilter filter = new KernelFileFilter(szHardware);
		boolean bSigmaV3 = filter.accept( kernelFile ); // is sigma v3 file?

		return bSigmaV3;

	} // isSigmaV3

	
}
