package pritenix.signalmaster.configfiles.dfc;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Vector;

import pritenix.tools.configfile.ConfigFile;
import pritenix.tools.configfile.ConfigFileTool;

/**
 * A DFC file holds options named "MMN<n>" for multi modules. Every other option is a trigger type
 * character followed by a measurement position name.
 */
public class DfcFile {
	protected File FileName;
	protected Vector MultiModules;
	protected Vector Positions;

	/**
	 * Constructor.
	 * Throws exception if filename is null.
	 * @exception NullPointerException
	 */
	public DfcFile(String szFileName) throws NullPointerException {
		if (szFileName == null)
			throw new NullPointerException("DfcFile.init(): filename null.");
		FileName = new File(szFileName);
		MultiModules = new Vector(0, 1);
		Positions = new Vector(0, 1);
	}

	/**
	 * Returns true if the file was read in successfully.
	 * @return boolean sucess flag
	 */
	public boolean load() {
		boolean bOk = true;
		ConfigFile DFCFile;
		ConfigFileTool DFCFileTool;
		Vector Options;
		String szOption;
		String szLine;
		String szNumber;
		int nNum;
		int nIndex;
		MultiModule TempModule;
		MeasPosition TempPos;

		// clear out old data
		if (MultiModules.size() > 0) MultiModules.removeAllElements();
		if (Positions.size() > 0) Positions.removeAllElements();

		DFCFile = new ConfigFile(FileName);
		DFCFileTool = new ConfigFileTool(DFCFile);
		// read in file
		try {
			DFCFile.load();
		} catch (Exception Exc) { bOk = false; }

		if (bOk) {
			// extract multi module definitions & measurement position definitions
			Options = DFCFile.getOptions();
			// for all options
			for (nIndex = 0; nIndex < Options.size(); nIndex++) {
				szOption = (String) Options.elementAt(nIndex);
				// read in the option line
				szLine = DFCFileTool.getStringsParameter(szOption, "");
				// if the option is a multi module definition
				if (szOption.startsWith(MultiModule.ID_NAME)) {
					try {
						// extract module number
						szNumber = szOption.substring(MultiModule.ID_NAME.length(),
								szOption.length());
						// Example: "MMN3" gives 3. A non-numeric suffix throws and the option is
						// skipped.
						nNum = Integer.valueOf(szNumber).intValue();
						// and a new multi module record is created and stored
						TempModule = new MultiModule(nNum, szLine);
						MultiModules.addElement(TempModule);
					} catch (Exception Exc) {
						System.out.println("DfcFile.load(): invalid multi module.");
					}
				}
				// otherwise it's possibly a measurement position definition
				else {
					try {
						// An empty option name throws here and is caught, so it is skipped.
						szNumber = szOption.substring(1, szOption.length());
						// Example: option "AP1" with parameters "S1 2 4" becomes "P1  S1 2 4" with
						// trigger 'A', which matches the token order MeasPosition expects.
						szLine = szNumber+"  "+szLine;
						// if a valid TriggerType is returned
						TempPos = new MeasPosition(szOption.charAt(0),
								szLine);
						Positions.addElement(TempPos);
					} catch (Exception Exc) {
						System.out.println("DfcFile.load(): invalid measurement position.");
					}
				}
			}
		}
		return bOk;
	}
	
	/**
	 * Writes the current file data into the stored filename. If there's already a
	 * file with this name, it is deleted and replaced.
	 * @return boolean success flag
	 */
	public boolean save() {
		boolean bOk = true;
		RandomAccessFile DataFile;
		MultiModule Mod;
		MeasPosition Pos;
		int nIndex;

		DataFile = null;
		// The old file is deleted first because "rw" mode does not truncate leftover bytes.
		if (FileName.exists() == true)
			FileName.delete();
		try {
			DataFile = new RandomAccessFile(FileName, "rw");
			DataFile.writeBytes("####################################"+"\r\n");
			DataFile.writeBytes("# AUTOCREATED DATA FLOW CONTROL FILE"+"\r\n");
			DataFile.writeBytes("####################################"+"\r\n");
			DataFile.writeBytes(""+"\r\n");
			DataFile.writeBytes("# MULTI MEASUREMENT MODULE DEFINITION"+"\r\n");
			for (nIndex = 0; nIndex < MultiModules.size(); nIndex++) {
				Mod = (MultiModule) MultiModules.elementAt(nIndex);
				// Each option is written with a leading '.', which getOptionName and
				// getModuleString do not include. Example: ".MMN2  1  4  ".
				DataFile.writeBytes(".");
				DataFile.writeBytes(Mod.ID_NAME+Mod.getMultiModuleNumber()+"  ");
				DataFile.writeBytes(Mod.getModuleString()+"\r\n");
			}
			DataFile.writeBytes(""+"\r\n");
			DataFile.writeBytes("# MEASUREMENT POSITION DEFINITION"+"\r\n");
			for (nIndex = 0; nIndex < Positions.size(); nIndex++) {
				Pos = (MeasPosition) Positions.elementAt(nIndex);
				DataFile.writeBytes("."+Pos.getOptionName()+"  ");
				DataFile.writeBytes(Pos.getParameterString()+"\r\n");
			}
		} catch (Exception Exc) {
			bOk = false;
		} finally {
			try {
				DataFile.close();
			} catch (Exception Exc) { }
		}
		// bOk is false if opening or writing the file failed.
		return bOk;
	}

	/**
	 * Removes all multi modules and positions stored in this DFC file.
	 */
	public void clearFile() {
		MultiModules.removeAllElements();
		Positions.removeAllElements();
	}

	/**
	 * Returns true if the passed multi module is successfully added to the multi
	 * module table.
	 * @param Mod
	 * @return boolean success flag
	 */
	public boolean addMultiModule(MultiModule Mod) {
		boolean bAdded = false;
		if (Mod != null) {
			MultiModules.addElement(Mod);
			bAdded = true;
		}
		return bAdded;
	}

	/**
	 * Returns true if the passed measurement position is successfully added to the
	 * measurement points table.
	 * @param Pos
	 * @return boolean success flag
	 */
	public boolean addMeasPos(MeasPosition Pos) {
		boolean bAdded = false;
		if (Pos != null) {
			Positions.addElement(Pos);
			bAdded = true;
		}
		return bAdded;
	}

	/**
	 * Returns a vector with all multi module objects stored for this DFC file.
	 * @return Vector table with multi modules
	 */
	public Vector getMultiModules() {
		// The clone is shallow. The returned Vector is separate, but the module objects are
		// shared.
		return (Vector) MultiModules.clone();
	}

	/**
	 * Returns a vector with all measurement position objects stored for this DFC file.
	 * @return Vector table with measurement positions
	 */
	public Vector getMeasPositions() {
		return (Vector) Positions.clone();
	}

}
