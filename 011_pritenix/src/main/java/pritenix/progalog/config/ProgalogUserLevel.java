/*
 * Holds eight per-file-type access flags, all denied at construction, and stores them as an
 * eight-byte file: a float holding the flags packed as a bitmask times 537, then an int checksum
 * of that float. LoadFromFile checks the path, reads both values and calls Decode only when the
 * checksum matches. SaveToFile writes Encode's value and its checksum. GetFileAccess answers
 * queries by type constant.
 */
package pritenix.progalog.config;

import java.io.File;
import java.io.RandomAccessFile;

//
//
//		TProgalogUserLevel
//
//
public class ProgalogUserLevel {

	/*
	 * public properties
	 */

	public static final int TABLE = 1;
	public static final int TAVAR = 2;
	public static final int LOCATION = 3;
	public static final int CHANNEL = 4;
	public static final int MODULE = 5;
	public static final int DFC = 6;
	public static final int BANDPARA = 7;
	public static final int USRPRM = 8;

	/*
	 * private attributes
	 */

	private boolean bEnableTable;
	/**
	 * Decode sets each flag from one bit of the decoded value, and GetFileAccess reads it.
	 */
	private boolean bEnableTavar;
	private boolean bEnableLocation;
	private boolean bEnableChannel;
	private boolean bEnableModule;
	private boolean bEnableDfc;
	private boolean bEnableBandpara;
	private boolean bEnableUsrprm;

	/*
	 * public methods
	 */

	public ProgalogUserLevel() {
		// Every flag starts false, so access is denied until a file is loaded or Decode is called.
		Init();
	} // TProgalogUserLevel

	/**
	 * The constants 1 to 8 are only switch keys here, not the bit values Encode uses; for example,
	 * CHANNEL is 4 but its bit is 8. Any other number logs an error and returns false.
	 */
	public boolean GetFileAccess(int nFileType) {
		boolean bFileAccess = false;
		switch (nFileType) {
			case TABLE:
				bFileAccess = bEnableTable;
				break;
			case TAVAR:
				bFileAccess = bEnableTavar;
				break;
			case LOCATION:
				bFileAccess = bEnableLocation;
				break;
			case CHANNEL:
				bFileAccess = bEnableChannel;
				break;
			case MODULE:
				bFileAccess = bEnableModule;
				break;
			case DFC:
				bFileAccess = bEnableDfc;
				break;
			case BANDPARA:
				bFileAccess = bEnableBandpara;
				break;
			case USRPRM:
				bFileAccess = bEnableUsrprm;
				break;
			default:
				System.err.println("ProgalogUserLevel.GetFileAccess(): invalid file type.");
				System.err.println("ProgalogUserLevel.GetFileAccess(): file access denied.");
				break;
		} // switch
		return bFileAccess;
	} // GetFileAccess

	public boolean LoadFromFile(String szFileName) throws NullPointerException, IllegalArgumentException {
		boolean bSuccess = false;
		RandomAccessFile SourceFile = null;
		if (szFileName == null) {
			throw new NullPointerException("filename is null");
		}
		File UserAccessFile = new File(szFileName);
		// A missing file or a directory is rejected by exception before anything is opened,
		// whereas read failures below are caught and only make the method return false.
		if (! UserAccessFile.exists()) {
			throw new IllegalArgumentException("file does not exist.");
		}
		if (! UserAccessFile.isFile()) {
			throw new IllegalArgumentException("file is directory.");
		}
		try {
			SourceFile = new RandomAccessFile(UserAccessFile, "r");
			// A file shorter than eight bytes makes these reads throw; the catch logs the error
			// and the method returns false.
			float fCoded = SourceFile.readFloat();
			int nCheck = SourceFile.readInt();
			// On a mismatch Decode is skipped, so the flags held before stay as they were. For
			// example, a stored 4833 must be followed by 18, the sum 4+8+3+3.
			if (nCheck == CheckSum(fCoded)) {
				Decode(fCoded);
				bSuccess = true;
			}
		}
		catch (Exception Exc) {
			System.err.println("ProgalogUserLevel.LoadFromFile(): file read error.");
			System.err.println("ProgalogUserLevel.LoadFromFile(): " + Exc);
		}
		finally {
			try {
				SourceFile.close();
			}
			catch (Exception Exc) {
			}
		}// finally
		return bSuccess;
	} // LoadFromFile

	boolean SaveToFile(String szFileName) throws NullPointerException {
		boolean bSuccess = false;
		RandomAccessFile TargetFile = null;
		if (szFileName == null) {
			throw new NullPointerException("filename is null");
		}
		File UserAccessFile = new File(szFileName);
		// Deleting first keeps the new file at exactly eight bytes, because writing over a longer
		// existing file in rw mode would keep its tail.
		if (UserAccessFile.exists()) {
			UserAccessFile.delete();
		}
		try {
			TargetFile = new RandomAccessFile(UserAccessFile, "rw");
			TargetFile.writeFloat(Encode());
			TargetFile.writeInt(CheckSum(Encode()));
			bSuccess = true;
		}
		catch (Exception Exc) {
			System.err.println("ProgalogUserLevel.SaveToFile(): open file error.");
			System.err.println("ProgalogUserLevel.SaveToFile(): " + Exc);
		}
		finally {
			try {
				TargetFile.close();
			}
			catch (Exception Exc) {
			}
		} //finally
		return bSuccess;
	} // SaveToFile

	/*
	 * private methods
	 */

	private void Init() {
		this.bEnableTable = false;
		this.bEnableTavar = false;
		this.bEnableLocation = false;
		this.bEnableChannel = false;
		this.bEnableModule = false;
		this.bEnableDfc = false;
		this.bEnableBandpara = false;
		this.bEnableUsrprm = false;
	} // Init

	public void Decode(float fCodeNumber) {
		int nCodedNumber = (int)fCodeNumber;
		// Integer division undoes Encode's multiplication: 4833 / 537 = 9, which sets Table (1)
		// and Channel (8). A value that is not a multiple of 537 is truncated, and bits above 128
		// are ignored.
		nCodedNumber /= 537;
		// Clearing every flag first makes each unset bit turn its flag off instead of keeping an
		// older true.
		Init();
		if ((nCodedNumber & 1) > 0) {
			this.bEnableTable = true;
		}
		if ((nCodedNumber & 2) > 0) {
			this.bEnableTavar = true;
		}
		if ((nCodedNumber & 4) > 0) {
			this.bEnableLocation = true;
		}
		if ((nCodedNumber & 8 ) > 0) {
			this.bEnableChannel = true;
		}
		if ((nCodedNumber & 16 ) > 0) {
			this.bEnableModule = true;
		}
		if ((nCodedNumber & 32) > 0) {
			this.bEnableDfc = true;
		}
		if ((nCodedNumber & 64) > 0) {
			this.bEnableBandpara = true;
		}
		if ((nCodedNumber & 128) > 0) {
			this.bEnableUsrprm = true;
		}
	} // Decode

	public float Encode() {
		int nCodedNumber = 0;
		if (this.bEnableTable) {
			nCodedNumber++;
		}
		if (this.bEnableTavar) {
			nCodedNumber += 2;
		}
		if (this.bEnableLocation) {
			nCodedNumber += 4;
		}
		if (this.bEnableChannel) {
			nCodedNumber += 8;
		}
		if (this.bEnableModule) {
			nCodedNumber += 16;
		}
		if (this.bEnableDfc) {
			nCodedNumber += 32;
		}
		if (this.bEnableBandpara) {
			nCodedNumber += 64;
		}
		if (this.bEnableUsrprm) {
			nCodedNumber += 128;
		}
		// The largest result, 255 * 537 = 136935, is below 2^24, so the float return holds it
		// exactly.
		nCodedNumber *= 537;
		return nCodedNumber;
	} // Encode

	private int CheckSum(float fNumber ) {
		int nCheckSum = 0;
		// Sums the decimal digits of the truncated value; zero or negative input gives 0.
		for (int nNumber = (int)fNumber; nNumber > 0; nNumber /= 10) {
			nCheckSum += nNumber % 10;
		}
		return nCheckSum;
	} // CheckSum
}
