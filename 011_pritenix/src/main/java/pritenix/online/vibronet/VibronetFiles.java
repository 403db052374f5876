/*
 * Static file helpers behind the applet's file handshake: an existence check, delete, rename,
 * writing a byte array to a file, and reading a whole file into one. Each helper rejects a null
 * File with a NullPointerException before touching the file system. It logs any failure to the
 * console and rethrows it, so the calling code decides whether to retry, reconnect or give up.
 */
package pritenix.online.vibronet;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/*
	Beschreibung / Description  :	Hilfsklasse zum Handling von Dateien unter Java
*/
public class VibronetFiles {

	/****************************************************************************************************************************/
	/*    Funktion      : public static void renameFile( File source , File target )                                            */
	/*    Eingang       : File source      :                        																													*/
	/*									  File target								                                                                            */
	/*    Ausgang       : -                        																																	*/
	/*    Throw      		: NullPointerException																																				*/
	/*										Exception																																										*/
	/*    Aufgabe       : Umbenennen einer Datei.                                               				*/
	/****************************************************************************************************************************/
	public static void renameFile( File source , File target ) throws NullPointerException, Exception {		
		// A null on either side fails before the rename is attempted.
		if ( ( source == null ) || ( target == null ) ) {
			throw new NullPointerException();
		}
		else {
			try {
				source.renameTo( target );
			}
			catch (Exception ex) {
				System.out.println( "VibronetFiles: renameFile() " + ex );
				// The exception is logged and rethrown unchanged, so the applet's own catch logs
				// it a second time with its context.
				throw ex;
			}
		}
	}
	// renameFile()



	/****************************************************************************************************************************/
	/*    Funktion      : public static void deleteFile( File delFile )                                             					  */
	/*    Eingang       : File delFile      :                        																													*/
	/*    Ausgang       : -                 :                        																													*/
	/*    Throw      		: NullPointerException																																				*/
	/*										Exception																																										*/
	/*    Aufgabe       : Löschen einer Datei.                                               				*/
	/****************************************************************************************************************************/
	public static void deleteFile( File delFile ) throws NullPointerException, Exception {
		// A null argument fails before the delete is attempted. The applet calls this only after a
		// successful send.
		if ( delFile == null ) {
			throw new NullPointerException();
		}
		else {
			try {
				delFile.delete();
			}
			catch (Exception ex) {
				System.out.println( "Files: deleteFile() " + ex );
				throw ex;
			}
		}
	}
	// deleteFile()



	/****************************************************************************************************************************/
	/*    Funktion      : public static boolean existsFile( File file )                                             							  */
	/*    Eingang       : File file                        																																	*/
	/*    Ausgang       : boolean          : true                        																										*/
	/*										         false				                                																										*/
	/*    Throw      		: NullPointerException																																				*/
	/*										Exception																																										*/
	/*    Aufgabe       : Prüfen auf die Existenz einer Datei.                                               				*/
	/****************************************************************************************************************************/
	public static boolean existsFile( File file ) throws NullPointerException, Exception {
		boolean bResult;

		// A null file throws. The applet's callers catch it as a general Exception and keep
		// polling.
		if ( file == null ) {
			throw new NullPointerException();
		}
		else {
			try {
				bResult = false;
				bResult = file.exists();
			} 
			catch (Exception ex) {
				System.out.println("VibronetFiles: existsFile() " + ex);
				throw ex;
			}					
		}
		return bResult;
	}
	// existsFile()



	/****************************************************************************************************************************/
	/*    Funktion      : public static void createAnswerFile( File AnsFile , byte[] abyTelegram )                    			    */
	/*    Eingang       : File AnsFile      :                      																													*/
	/*									  byte[] abyTelegram      :                        																										*/
	/*    Throw      		: IllegalArgumentException																																		*/
	/*										NullPointerException																																					*/
	/*										Exception																																										*/
	/*    Aufgabe       : Schreiben des byte[]-Arrays in die spezifizierte Datei.                                               */
	/****************************************************************************************************************************/
	public static void createAnswerFile( File AnsFile , byte[] abyTelegram ) throws IllegalArgumentException,
			NullPointerException, Exception {

		// A null file gives a NullPointerException, and a null or empty array an
		// IllegalArgumentException. The rename in processBuffer() is skipped in both cases, so no
		// answer file is created.
		if ( AnsFile == null ) {
			throw new NullPointerException();
		}
		else if ( ( abyTelegram == null ) || ( abyTelegram.length == 0 ) ){
			throw new IllegalArgumentException();
		}
		else {
			try {
				// Mode "rw" opens the file, or creates it if missing, and writing starts at offset
				// 0.
				RandomAccessFile AnswerFile = new RandomAccessFile( AnsFile , "rw" );					
				try {
					AnswerFile.write( abyTelegram , 0 , abyTelegram.length );
					// Truncates leftovers from earlier, longer content. Example: an old 10-byte
					// file overwritten with 4 bytes ends at length 4.
					AnswerFile.setLength( abyTelegram.length );
				} 
				catch (Exception ex) {
					throw ex;
				}
				finally {
					// The file is closed on success and on failure before any exception reaches
					// the outer catch for logging.
					AnswerFile.close();
				}	
			}
			catch (Exception ex) {
				System.out.println( "VibronetFiles: createAnswerFile() " + ex );
				throw ex;
			}
		}
	}
	// createAnswerFile()



	/****************************************************************************************************************************/
	/*    Funktion      : public static byte[] readRequestFile( File ReqFile )                                             			  */
	/*    Eingang       : File ReqFile                        																																*/
	/*    Ausgang       : byte[] abyData : Request-File:                        																							*/
	/*    Throw      		: NullPointerException																																				*/
	/*										Exception																																										*/
	/*    Aufgabe       : Lesen der Requestdatei.                                               				*/
	/****************************************************************************************************************************/
	public static byte[] readRequestFile( File ReqFile ) throws NullPointerException, Exception {
		// Stays null for an empty file, which processData() treats as nothing to send yet.
		byte[] abyData = null;
		int    nFileLength;

		if ( ReqFile == null ) {
			throw new NullPointerException();
		}
		else {
			try {
				RandomAccessFile RequestFile  = new RandomAccessFile( ReqFile, "r" );
				// The file length is cast to int, and the whole content is read into one array by
				// a single readFully().
				nFileLength = (int) RequestFile.length();
				if (nFileLength > 0)
				{
					abyData = new byte[nFileLength];
					RequestFile.readFully(abyData);
				}
				RequestFile.close();
			}
			catch (IllegalArgumentException ex) {
				// Each caught library exception is replaced by a plain Exception with a message,
				// so callers see only that text and not the original type.
				System.out.println("VibronetFiles: readRequestFile() can't open request file");
				throw new Exception("Can't open request file, illegal arguments.");
			}
			catch (EOFException ex) {
				// EOFException is caught before IOException because it is a subclass. A missing
				// file raises FileNotFoundException, which ends in the IOException branch.
				System.out.println("VibronetFiles: readRequestFile() can't read from request file");
				throw new Exception("Can't read from request file, eof error.");
			}
			catch (IOException ex) {
				System.out.println("VibronetFiles: readRequestFile() can't open or read from request file");
				throw new Exception("Can't open or read from request file, io error.");
			}
			catch (Exception ex) {
				System.out.println("VibronetFiles: readRequestFile()" + ex );
				// Any other exception type, such as an unchecked one, is rethrown unchanged after
				// logging.
				throw ex;
			}
		}
		return abyData;
	}
	// readRequestFile()

}
// VibronetFiles
