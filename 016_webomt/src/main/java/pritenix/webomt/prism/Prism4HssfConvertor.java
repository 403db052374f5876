/*
 * Reads a PRISM 4 text database line by line through a RandomAccessFile and writes its node tree
 * into a single-sheet HSSF workbook: set nodes, machines, measurement points, bearing fault
 * frequencies and FFT setup numbers. The constructor opens the file and scans forward to the first
 * P_LANT line. GetHssfFile then counts location levels, rewinds, writes a header row and runs
 * CreateHssfValues, which dispatches on marker-prefixed lines. Property lookups read forward from
 * the shared file pointer and seek back when they hit the next node marker, so the file position,
 * nColumn, nTreeLevel and the current row are state every step depends on. Names that cannot be
 * split into machine and measurement parts are collected as messages and returned to the caller.
 */
package pritenix.webomt.prism;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.LinkedList;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRichTextString;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

import pritenix.webomt.data.freqmarker.BearInfo;
import pritenix.webomt.data.tree.MachineNodeTypes;

/**
 * This class will parse a PRISM Web 4.0 database and get the database nodes as HSSF file
 */
public class Prism4HssfConvertor implements Prism4Constants {

	/**
	 * The PRISM 4.0 file
	 */
	private RandomAccessFile DatabaseFile;

	/**
	 * The current level within the PRISM Web 4.0 tree hierarchy.<p>
	 * 0 = Database<br>
	 * 1 = Location<br>
	 * 2 = Machine<br>
	 * 3 = Measurement Point<br>
	 * 5 = Bearing<br>
	 * -1 until InitRoot finds the database (P_LANT) line
	 */
	private int nTreeLevel = -1;

	/**
	 * The related column to Database,Location,Train,Machine, Measurement Point, Frequence Marker
	 */
	private int nColumn;

	/**
	 * The related Row to a Database,Location,Train,Machine, Measurement Point, Frequence Marker
	 */
	private int nLine;

	/**
	 * Temp variable for current different columns
	 */
	private int nCurrentDiffColumn;

	/**
	 * Number of Location Point
	 */
	private int nLocationNumber;

	/**
	 * Number of bearing fault frequencies found for the current bearing
	 */
	private int nRaceCounter;

	/**
	 * The current source file
	 */
	private File SourceFile;

	/**
	 * the actual HSSF workbook, which will be returned
	 */
	private HSSFWorkbook HSSFWorkbookCurrent;

	/**
	 * Current sheet we are parsing
	 */
	private HSSFSheet HSSFSheetCurrent;
	
	// Needed for Getting corrolating machine and measurement entries
	private LinkedList lMeasurementInitials = new LinkedList();
	/**
	 * Read at the index of the matched measurement initial, so its entries line up position by
	 * position with lMeasurementInitials.
	 */
	private LinkedList lMachineType = new LinkedList();
	/**
	 * Prefixes tested with startsWith against measurement point names to decide whether a name
	 * begins with a machine part.
	 */
	private LinkedList lMachineInitials = new LinkedList();
	private HSSFRow HSSFRowCurrent;
	private HSSFCell HSSFCellCurrent;
	/**
	 * Replaced with a new list at the start of each GetHssfFile call and returned from it.
	 */
	private LinkedList lError = new LinkedList();
	private MachineNodeTypes mMachineNodes = new MachineNodeTypes();
	/**
	 * When false, the last space-separated word of a measurement point name is moved to the front
	 * before any prefix matching.
	 */
	private boolean bMachineFirst;

	/**
	 * Creates an instance of the class.
	 * 
	 * Constructor detects if for the Prism4 database root is available
	 * 
	 * @param SourceFile the prism 4 database file
	 * @param bMachineFirst Machine first before Measurement Point
	 */
	public Prism4HssfConvertor(File SourceFile, LinkedList lMachineInitials, LinkedList lMachineType, LinkedList lMeasurementInitials, boolean bMachineFirst) {
		// If the file cannot be opened, the exception is only printed and DatabaseFile stays null,
		// so InitRoot and GetHssfFile do nothing and FoundRoot returns false.
		try {
			this.DatabaseFile = new RandomAccessFile(SourceFile, "r");
		} catch (FileNotFoundException Exc) {
			Exc.printStackTrace();
		}
		this.lMachineInitials = lMachineInitials;
		this.lMachineType = lMachineType;
		this.lMeasurementInitials = lMeasurementInitials;
		this.bMachineFirst = bMachineFirst;
		this.SourceFile = SourceFile;
		// Leaves the file pointer just past the P_LANT line, which is where SetLocationNumber
		// later starts reading.
		InitRoot();
	}

	/**
	 * Detects root for the Prism 4 database file
	 * 
	 * @return true if succesful
	 */
	public boolean FoundRoot() {
		// Reflects nTreeLevel, which CreateHssfValues changes to 1, 2, 3 or 5, so this is only
		// meaningful before an export.
		boolean bResult = false;
		if (this.nTreeLevel == 0) {
			bResult = true;
		}
		return bResult;
	}

	/**
	 * Searches for the correct number of Location points
	 */
	public void SetLocationNumber() {
		// Location levels are those opened by set nodes or bare S_TARTLEVEL lines; levels opened
		// under machines and logical points are counted separately, so an E_NDLEVEL closes those
		// first and they never raise the maximum depth.
		int nCurrentStartLevelLocation = 0;
		int nCurrentStartLevelOther = 0;
		this.nLocationNumber = 0;
		try {
			// Starts from the current pointer, which after construction sits just past the P_LANT
			// line.
			JumpDatabaseLines(5);
			String szContent = this.DatabaseFile.readLine();
			while (szContent != null) {
				if (szContent.startsWith("E_NDLEVEL")) {
					if (nCurrentStartLevelOther > 0) {
						nCurrentStartLevelOther--;
					} else {
						nCurrentStartLevelLocation--;
					}
					szContent = this.DatabaseFile.readLine();
				} else if (szContent.startsWith("S_ETNODE")) {
					// A set node followed by S_TARTLEVEL opens a new level. Otherwise the node is
					// a leaf that still counts one level deeper, and the line just read is kept
					// and dispatched again on the next pass.
					JumpDatabaseLines(4);
					szContent = this.DatabaseFile.readLine();
					if (szContent.startsWith("S_TARTLEVEL")) {
						nCurrentStartLevelLocation++;
						if (nCurrentStartLevelLocation > nLocationNumber) {
							nLocationNumber = nCurrentStartLevelLocation;
						}
						szContent = this.DatabaseFile.readLine();
					} else {
						if (nCurrentStartLevelLocation + 1 > nLocationNumber) {
							nLocationNumber = nCurrentStartLevelLocation + 1;
						}
					}
				} else if (szContent.startsWith("S_TARTLEVEL")) {
					nCurrentStartLevelLocation++;
					if (nCurrentStartLevelLocation > nLocationNumber) {
						nLocationNumber = nCurrentStartLevelLocation;
					}
					szContent = this.DatabaseFile.readLine();
				} else if (szContent.startsWith("M_ACHINE") || szContent.startsWith("L_OGICALPOINT")) {
					// Any note block is skipped up to E_NDNOTE. A following S_TARTLEVEL opens an
					// uncounted level; any other line is kept and dispatched again.
					JumpDatabaseLines(3);
					szContent = this.DatabaseFile.readLine();
					if (szContent.startsWith("N_OTEHEADER")) {
						szContent = this.DatabaseFile.readLine();
						while (!szContent.startsWith("E_NDNOTE")) {
							szContent = this.DatabaseFile.readLine();
						}
						szContent = this.DatabaseFile.readLine();
					}
					if (szContent.startsWith("S_TARTLEVEL")) {
						nCurrentStartLevelOther++;
						szContent = this.DatabaseFile.readLine();
					}

				} else {
					szContent = this.DatabaseFile.readLine();
				}
			}
			// Example: if the deepest chain of set-node levels reaches 3, nLocationNumber becomes
			// 1 and one location and description column pair is emitted. A depth below 2 gives
			// zero or less, and the header loop then writes no location columns.
			nLocationNumber = nLocationNumber - 2; // last part of list does not
													// count as locationpoints
		} catch (IOException Exc) {
			Exc.printStackTrace();
		}
	}

	/**
	 * Get the database file as hssf document
	 * 
	 * @param DestinationFile the path of the xls file
	 * @return list of error messages from the export to xls
	 */
	public LinkedList GetHssfFile(String DestinationFile) throws IOException {
		lError = new LinkedList();
		if (this.DatabaseFile != null) {
			// The output file is created before parsing starts. With no open database, nothing is
			// written and an empty list is returned.
			FileOutputStream fos = new FileOutputStream(DestinationFile);
			SetLocationNumber();
			// Rewinding lets the NAME and DESC lookups for the second row find the database's own
			// properties from the start of the file.
			this.DatabaseFile.seek(0);
			FoundRoot();
			this.HSSFWorkbookCurrent = new HSSFWorkbook();
			this.HSSFSheetCurrent = this.HSSFWorkbookCurrent.createSheet(this.SourceFile.getName());
			this.HSSFRowCurrent = null;
			this.HSSFCellCurrent = null;
			this.HSSFRowCurrent = this.HSSFSheetCurrent.createRow((short) 0);
			this.nTreeLevel = 0;
			CreateHssfCells(0, "database");
			CreateHssfCells(1, "database description");
			// Two columns per location follow the database pair. For example, with nLocationNumber
			// 2 the locations take columns 2 to 5, train starts at 6, measurement at 10 and setup
			// number lands at 23.
			for (int i = 0; i < nLocationNumber; i++) {
				CreateHssfCells(2 + (i * 2), "location " + (i + 1));
				CreateHssfCells(3 + (i * 2), "location description " + (i + 1));
			}
			CreateHssfCells(2 + (nLocationNumber * 2), "train");
			CreateHssfCells(3 + (nLocationNumber * 2), "train description");
			CreateHssfCells(4 + (nLocationNumber * 2), "machine");
			CreateHssfCells(5 + (nLocationNumber * 2), "machine type node");
			CreateHssfCells(6 + (nLocationNumber * 2), "measurement");
			CreateHssfCells(7 + (nLocationNumber * 2), "measurement description");
			CreateHssfCells(8 + (nLocationNumber * 2), "manufacturer");
			CreateHssfCells(9 + (nLocationNumber * 2), "bearing name");
			CreateHssfCells(10 + (nLocationNumber * 2), "no of elements");
			CreateHssfCells(11 + (nLocationNumber * 2), "element diameter");
			CreateHssfCells(12 + (nLocationNumber * 2), "pitch diameter");
			CreateHssfCells(13 + (nLocationNumber * 2), "contact angle");
			CreateHssfCells(14 + (nLocationNumber * 2), "inner FF");
			CreateHssfCells(15 + (nLocationNumber * 2), "outer FF");
			CreateHssfCells(16 + (nLocationNumber * 2), "spin FF");
			CreateHssfCells(17 + (nLocationNumber * 2), "cage FF");
			CreateHssfCells(18 + (nLocationNumber * 2), "bear type");
			CreateHssfCells(19 + (nLocationNumber * 2), "setup number");
			this.HSSFRowCurrent = this.HSSFSheetCurrent.createRow((short) 1);
			CreateHssfCells(0, GetStringProperty("NAME"));
			CreateHssfCells(1, GetStringProperty("DESC"));
			// nColumn marks the last filled column; CreateHssfValues writes relative to it at
			// nColumn+1, nColumn+2 and so on.
			this.nColumn = 1;
			this.nLine = 1;
			CreateHssfValues();
			HSSFWorkbookCurrent.write(fos);
			fos.close();
		}
		return lError;
	}

	/**
	 * Detects root for the Prism 4 database file
	 */
	private void InitRoot() {
		if (this.DatabaseFile != null) {
			try {
				String szContent = this.DatabaseFile.readLine();
				while (szContent != null) {
					// Stops at the first P_LANT line. If none is found, the pointer ends at end of
					// file and nTreeLevel stays -1.
					if (szContent.startsWith("P_LANT")) {
						this.nTreeLevel = 0;
						break;
					}
					szContent = this.DatabaseFile.readLine();
				}
			} catch (IOException Exc) {
				Exc.printStackTrace();
			}
		}
	}

	/**
	 * Create the hssf cell with the attribute information
	 * 
	 * @param nColumn the number of the actual column, where to insert the data
	 * @param szValue the attribute title as string
	 */
	private void CreateHssfCells(int nColumn, String szValue) {
		// Writes into whatever row HSSFRowCurrent points at, so callers must position the row
		// before calling.
		HSSFCellCurrent = this.HSSFRowCurrent.createCell(nColumn);
		HSSFRichTextString value = new HSSFRichTextString(szValue);
		HSSFCellCurrent.setCellValue(value);
	}

	/**
	 * Create the hssf cell with the attribute information
	 * 
	 * @param nColumn the number of the actual column, where to insert the data
	 * @param szValue the attribute value
	 */
	private void CreateHssfCells(int nColumn, double szValue) {
		HSSFCellCurrent = this.HSSFRowCurrent.createCell(nColumn);
		HSSFCellCurrent.setCellValue(szValue);
	}

	/**
	 * Jumps a given number of lines in the database file
	 * 
	 * @param nNumber the number of lines to scip
	 */
	private void JumpDatabaseLines(int nNumber) {
		// An IOException on one line is printed and skipping continues. At end of file readLine
		// returns null, so the remaining skips simply read nothing.
		for (int i = 0; i < nNumber; i++) {
			try {
				this.DatabaseFile.readLine();
			} catch (IOException Exc) {
				Exc.printStackTrace();
			}
		}
	}

	/**
	 * Parses the PRISM 4 database file
	 */
	private void CreateHssfValues() {
		// Dispatches each line by its marker prefix. Unrecognised lines, including note and
		// property lines left unread, are passed over by the read at the bottom of the loop.
		long lFilePosition = 0;
		int nMeasurementInitialsNumber = 0;
		int nMachineInitialsNumber = 0;
		String szMeasurementInitial = "";
		String szMachineInitial = "";
		try {
			String szContent = this.DatabaseFile.readLine();
			while (szContent != null) {
				if (szContent.startsWith("E_NDLEVEL")) { // End of a node
					// Steps back one column pair plus any padding pairs the last machine added.
					// Example: nColumn 7 with nCurrentDiffColumn 1 gives 7 - 4 = 3.
					nColumn = nColumn - (2 + (nCurrentDiffColumn * 2));
					nCurrentDiffColumn = 0;
					nTreeLevel = 1;
				} else if (szContent.startsWith("S_ETNODE")) { // Location
					nTreeLevel = 1;
					CreateHssfCells(nColumn + 1, GetStringProperty("NAME"));
					CreateHssfCells(nColumn + 2, GetStringProperty("DESC"));
					nColumn = nColumn + 2;
					// If no S_TARTLEVEL follows two lines later, the set node has no children. The
					// pointer is restored, a new row is started and the column advance is undone
					// so the next sibling reuses the same pair.
					lFilePosition = this.DatabaseFile.getFilePointer();
					JumpDatabaseLines(2);
					szContent = this.DatabaseFile.readLine();
					if (!szContent.startsWith("S_TARTLEVEL")) { // no locations and measuring points
						this.DatabaseFile.seek(lFilePosition);
						this.HSSFRowCurrent = this.HSSFSheetCurrent.createRow((short) ((this.HSSFSheetCurrent
								.getLastRowNum()) + 1));
						nColumn = nColumn - 2;
					}
				} else if (szContent.startsWith("M_ACHINE")) { // Machine
					szMeasurementInitial = "";
					szMachineInitial = "";
					// Pads missing location levels so the machine pair lands after them. Example:
					// nLocationNumber 2 and nColumn 1 pads columns 2 to 5, leaves nColumn 5 with
					// nCurrentDiffColumn 2, and the machine name and description go to columns 6
					// and 7.
					while (nColumn < nLocationNumber * 2) {
						CreateHssfCells(nColumn + 1, "not available");
						CreateHssfCells(nColumn + 2, "not available");
						nColumn = nColumn + 2;
						nCurrentDiffColumn++;
					}
					// After measurement points or a bearing, nColumn still includes the previous
					// machine's pair, so a sibling machine steps back to overwrite the same
					// columns.
					if ((nTreeLevel == 3) || (nTreeLevel == 5)) {
						nColumn = nColumn - 2;
					}
					nTreeLevel = 2;
					CreateHssfCells(nColumn + 1, GetStringProperty("NAME"));
					CreateHssfCells(nColumn + 2, GetStringProperty("DESC"));
					nColumn = nColumn + 2;
					lFilePosition = this.DatabaseFile.getFilePointer();
					JumpDatabaseLines(2);
					szContent = this.DatabaseFile.readLine();
					if (szContent.startsWith("N_OTEHEADER")) { // Machine-Measurement Note
						szContent = this.DatabaseFile.readLine();
						while (!szContent.startsWith("E_NDNOTE")) // End of a Note
							szContent = this.DatabaseFile.readLine();
						szContent = this.DatabaseFile.readLine();
					}
					// A machine without child levels gets its own row. The pointer returns to just
					// after the NAME and DESC lookups, so the lines after them are read again by
					// the main loop.
					if (!szContent.startsWith("S_TARTLEVEL")) { // no measuring points
						this.DatabaseFile.seek(lFilePosition);
						nColumn = nColumn - 2;
						this.nLine++;
						this.HSSFRowCurrent = this.HSSFSheetCurrent.createRow((short) ((this.HSSFSheetCurrent
								.getLastRowNum()) + 1));
					}
				} else if (szContent.startsWith("L_OGICALPOINT")) { // Measurement Point
					nTreeLevel = 3;
					// GetStringProperty returns null when there is no NAME value; the whole point
					// is then skipped apart from the line read below.
					String szPrismMeasurementValue = GetStringProperty("NAME");
					boolean bContinueSearch = true;
					boolean bMeasurementAfterMachine = false;
					String szMeasurementInitialNew = "";
					String szMeasurementInitialNewTemp = "";
					String szMachineInitialNew = "";
					int nPrismMeasurementValuePosition = 0;
					if (szPrismMeasurementValue != null) {
						if (!bMachineFirst) {
							// Example: "A1 B2" becomes "B2 A1"; a name without an inner space is
							// left as it is.
							szPrismMeasurementValue = szPrismMeasurementValue.trim();
							if (szPrismMeasurementValue.lastIndexOf(" ") > 0) {
								szPrismMeasurementValue = szPrismMeasurementValue.substring(
										szPrismMeasurementValue.lastIndexOf(" ") + 1, szPrismMeasurementValue.length())
										+ " "
										+ szPrismMeasurementValue.substring(0, szPrismMeasurementValue.lastIndexOf(" "));
							}
						}
						// compare for machine initials
						nMachineInitialsNumber = 0;
						// Stops at the first machine initial that prefixes the name.
						// szMachineInitialNew then holds the name's prefix of that initial's
						// length; with no match it holds the prefix length of the last initial
						// tested.
						while ((bContinueSearch) && (nMachineInitialsNumber < lMachineInitials.size())) {
							szMachineInitialNew = szPrismMeasurementValue.substring(0, Math.min(
									lMachineInitials.get(nMachineInitialsNumber).toString().length(),
									szPrismMeasurementValue.length()));
							if (szPrismMeasurementValue.startsWith((String) lMachineInitials
									.get(nMachineInitialsNumber))) {
								bMeasurementAfterMachine = true;
								bContinueSearch = false;
							}
							nMachineInitialsNumber++;
						}
						bContinueSearch = true;
						// compare for measurement point initials
						if (bMeasurementAfterMachine) {
							// Tries every measurement initial against the substring that starts at
							// offset 2 plus p and has the initial's length, with p rising from 0.
							// Example: initials ["AX"] and name "M1-AXY" fail at p 0 with "-A" and
							// match at p 1 with "AX". The decrement keeps p at 1, so the
							// measurement column gets "AXY" and the machine column gets "M1-".
							while ((bContinueSearch)
									&& ((1 + nPrismMeasurementValuePosition) < szPrismMeasurementValue.length())) {
								nMeasurementInitialsNumber = 0;
								while ((bContinueSearch)
										&& (!lMeasurementInitials.contains(szMeasurementInitialNew))
										&& (nMeasurementInitialsNumber < lMeasurementInitials.size())) {
									// The initial must fit strictly inside the rest of the name;
									// an initial that would end exactly at the end of the name is
									// not tried.
									if (lMeasurementInitials.get(nMeasurementInitialsNumber).toString().length()
											+ 2
											+ nPrismMeasurementValuePosition < szPrismMeasurementValue
											.length()) {
										szMeasurementInitialNewTemp = "";
										// search for initials of measurement point within prism string
										if (szMeasurementInitialNewTemp.length() != lMeasurementInitials.get(
												nMeasurementInitialsNumber).toString().length()) {
											szMeasurementInitialNewTemp = szPrismMeasurementValue.substring(
													2 + nPrismMeasurementValuePosition,
													2
															+ lMeasurementInitials.get(nMeasurementInitialsNumber)
															.toString().length() + nPrismMeasurementValuePosition);
										}
										if (szMeasurementInitialNewTemp.equals(lMeasurementInitials
												.get(nMeasurementInitialsNumber))) {
											szMeasurementInitialNew = szMeasurementInitialNewTemp;
											nPrismMeasurementValuePosition--;
											bContinueSearch = false;
										}
									}
									nMeasurementInitialsNumber++;
								}
								nPrismMeasurementValuePosition++;
							}
							// With no measurement initial found, the split falls right after the
							// machine prefix. For example, a prefix length of 3 gives p 1 and a
							// split at index 3.
							if (!lMeasurementInitials.contains(szMeasurementInitialNew)) {
								lError.add("Measurement Point Name? -> " + szPrismMeasurementValue);
								nPrismMeasurementValuePosition = szMachineInitialNew.length() - 2;
							}
							CreateHssfCells(nColumn + 3, szPrismMeasurementValue
									.substring(2 + nPrismMeasurementValuePosition));
						} else {
							CreateHssfCells(nColumn + 3, szPrismMeasurementValue);
						}
						CreateHssfCells(nColumn + 4, GetStringProperty("DESC"));
						if (!bMeasurementAfterMachine) {
							lError.add("Machine Name? -> " + szPrismMeasurementValue);
							CreateHssfCells(nColumn + 1, "not available");
							CreateHssfCells(nColumn + 2, "");
							szMeasurementInitial = "";
							szMachineInitial = "";
						} else {
							// Points whose machine and measurement initials match the previous
							// point's get blank machine cells, so only the first row of such a
							// group shows the machine.
							if (!((szMeasurementInitial.equals(szMeasurementInitialNew)) && (szMachineInitial
									.equals(szMachineInitialNew)))) {
								CreateHssfCells(nColumn + 1, szPrismMeasurementValue.substring(0,
										2 + nPrismMeasurementValuePosition));
								szMeasurementInitial = szMeasurementInitialNew;
								szMachineInitial = szMachineInitialNew;
								bMeasurementAfterMachine = false;
								// When the counter is positive, the entry just before it in
								// lMachineType is used; after a match this is the matched
								// initial's position. When the counter is 0, the literal "3" is
								// written.
								if (nMeasurementInitialsNumber > 0) {
									CreateHssfCells(nColumn + 2, lMachineType.get(nMeasurementInitialsNumber - 1)
											.toString());
								} else {
									CreateHssfCells(nColumn + 2, Integer.toString(3));
								}
							} else {
								CreateHssfCells(nColumn + 1, "");
								CreateHssfCells(nColumn + 2, "");
								bMeasurementAfterMachine = false;
							}
						}
					}
					szContent = this.DatabaseFile.readLine();
				} else if (szContent.startsWith("B_EARINGBANDALARM")) { // Bearing
					// Only the first bearing after a non-bearing node is read; further
					// B_EARINGBANDALARM lines are ignored while the level stays 5.
					if (nTreeLevel != 5) {
						BearInfo BearBand = GetBearingInfo();
						if (BearBand != null) {
							if (this.nTreeLevel == 5) {
								this.nLine = this.nLine + 2;
								this.HSSFRowCurrent = this.HSSFSheetCurrent.createRow((short) ((this.HSSFSheetCurrent
										.getLastRowNum()) + 1));
							}
							this.nTreeLevel = 5;
							// Bearing data goes onto the last row, the one holding the measurement
							// point just written.
							this.HSSFRowCurrent = this.HSSFSheetCurrent.getRow((short) this.HSSFSheetCurrent.getLastRowNum());
							CreateHssfCells(nColumn + 5, BearBand.getManufacturer());
							CreateHssfCells(nColumn + 6, BearBand.getName());
							CreateHssfCells(nColumn + 7, BearBand.getNoOfElements());
							CreateHssfCells(nColumn + 8, BearBand.getElementDiameter());
							CreateHssfCells(nColumn + 9, BearBand.getPitchDiameter());
							CreateHssfCells(nColumn + 10, BearBand.getContactAngle());
							// The stored factors are scaled by 1000/60, so 3.0 becomes 50.0. The
							// spin factor is doubled as well, giving 100.0 for the same input.
							CreateHssfCells(nColumn + 11, (BearBand.getInnerFF() * 1000.0) / 60.0);
							CreateHssfCells(nColumn + 12, (BearBand.getOuterFF() * 1000.0) / 60.0);
							CreateHssfCells(nColumn + 13, ((BearBand.getSpinFF() * 1000.0) / 60.0) * 2.0);
							CreateHssfCells(nColumn + 14, (BearBand.getCageFF() * 1000.0) / 60.0);
							CreateHssfCells(nColumn + 15, BearBand.getBearType());
						}
					}
				} else if (szContent.startsWith("F_FT_SETUP")) { // FFT setup: setup numbers depend on
																// max and low frequency
					this.nLine++;
					// Appends a row and then moves back to the row before it to write the setup
					// number, so the new empty row becomes the row for later nodes.
					this.HSSFRowCurrent = this.HSSFSheetCurrent.createRow((short) ((this.HSSFSheetCurrent
							.getLastRowNum()) + 1));
					this.HSSFCellCurrent = this.HSSFRowCurrent.createCell(nColumn);
					this.HSSFRowCurrent = this.HSSFSheetCurrent.getRow((short) ((this.HSSFSheetCurrent
							.getLastRowNum()) - 1));
					int nMaxFQ = (int) GetDoubleProperty("MXFQ");
					int nLowFQ = (int) GetDoubleProperty("LFQL");
					// Casting to int truncates, so 1000.7 counts as 1000. A missing value reads as
					// -1 and matches no case, leaving the setup column empty.
					if ((nMaxFQ == 1000) && (nLowFQ == 0)) {
						CreateHssfCells(nColumn + 16, "106");

						// A second setup row is appended. The second number goes on the previously
						// empty row, and the newly created row becomes the next blank one.
						this.HSSFRowCurrent = this.HSSFSheetCurrent.createRow((short) ((this.HSSFSheetCurrent
								.getLastRowNum()) + 1));
						this.HSSFRowCurrent = this.HSSFSheetCurrent.getRow((short) ((this.HSSFSheetCurrent
								.getLastRowNum()) - 1));
						CreateHssfCells(nColumn + 16, "143");
						// If the row two above this point's row carries setup "103" and this
						// point's machine cell is blank, this point's measurement name is cleared.
						if (this.HSSFSheetCurrent.getLastRowNum() > 3) {
							this.HSSFRowCurrent = this.HSSFSheetCurrent.getRow((short) ((this.HSSFSheetCurrent
									.getLastRowNum()) - 3));
							this.HSSFCellCurrent = this.HSSFRowCurrent.getCell(nColumn + 16);
							if (this.HSSFCellCurrent != null) {
								if (this.HSSFCellCurrent.getRichStringCellValue().toString().equals("103")) {
									this.HSSFRowCurrent = this.HSSFSheetCurrent.getRow((short) ((this.HSSFSheetCurrent
											.getLastRowNum()) - 2));
									this.HSSFCellCurrent = this.HSSFRowCurrent.getCell(nColumn + 1);
									if (this.HSSFCellCurrent.getRichStringCellValue().toString().equals("")) {
										this.HSSFRowCurrent = this.HSSFSheetCurrent.getRow((short) ((this.HSSFSheetCurrent
												.getLastRowNum()) - 2));
										CreateHssfCells(nColumn + 3, "");
									}
								}
							}
						}
					} else if ((nMaxFQ == 1000) && (nLowFQ == 10)) {
						CreateHssfCells(nColumn + 16, "101");

						this.HSSFRowCurrent = this.HSSFSheetCurrent.createRow((short) ((this.HSSFSheetCurrent
								.getLastRowNum()) + 1));
						this.HSSFRowCurrent = this.HSSFSheetCurrent.getRow((short) ((this.HSSFSheetCurrent
								.getLastRowNum()) - 1));
						CreateHssfCells(nColumn + 16, "103");
					}
					// Leaves the current row at the empty row at the bottom, ready for the next
					// node.
					this.HSSFRowCurrent = this.HSSFSheetCurrent.getRow((short) this.HSSFSheetCurrent.getLastRowNum());
				}
				szContent = this.DatabaseFile.readLine();
			}
		} catch (IOException Exc) {
			Exc.printStackTrace();
		}
	}

	// *********************************************************************************************
	// Useful functions
	// *********************************************************************************************

	private String GetStringProperty(String szProperty) {
		// Returns the text between the first and the last double quote. For example, NAME,"abc"
		// gives abc, while NAME,"" or an unquoted value gives null.
		String szValue = null;
		String szPropStr = GetProperty(szProperty);
		if (szPropStr != null) {
			int nBeginIdx = szPropStr.indexOf('\"');
			int nEndIdx = szPropStr.lastIndexOf('\"');
			if ((nBeginIdx >= 0) && (nEndIdx > nBeginIdx + 1)) {
				szValue = szPropStr.substring(nBeginIdx + 1, nEndIdx);
			}
		}
		return szValue;
	}

	/**
	 * Scans forward for a line starting with the key and returns the text after its first comma.
	 * On a hit the pointer stays after that line. On reaching a node marker it seeks back so the
	 * main loop reads that marker next; at end of file it stays at the end. Lookups must therefore
	 * be made in the order the properties appear, for example NAME before DESC.
	 */
	private String GetProperty(String szProperty) {
		String szValue = null;
		try {
			long lPointer = this.DatabaseFile.getFilePointer();
			String szLine = this.DatabaseFile.readLine();
			while ((szLine != null) && (!IsNextIdentifier(szLine))) {
				if (szLine.startsWith(szProperty)) {
					// Extract value part of property
					int nBeginIdx = szLine.indexOf(',');
					if (nBeginIdx >= 0) {
						szValue = szLine.substring(nBeginIdx + 1);
					}
					break;
				}
				lPointer = this.DatabaseFile.getFilePointer();
				szLine = this.DatabaseFile.readLine();
			}
			if ((szLine != null) && IsNextIdentifier(szLine)) { // jump back in file when next identifier has been reached
				this.DatabaseFile.seek(lPointer);
			}
		} catch (IOException Exc) {
			Exc.printStackTrace();
		}
		return szValue;
	}

	/**
	 * Only these four markers end a property search; S_TARTLEVEL, E_NDLEVEL and F_FT_SETUP lines
	 * are scanned past.
	 */
	private boolean IsNextIdentifier(String szLine) {
		boolean bResult = false;
		if (szLine.startsWith("S_ETNODE")
				|| szLine.startsWith("M_ACHINE")
				|| szLine.startsWith("L_OGICALPOINT")
				|| szLine.startsWith("B_EARINGBANDALARM")) {
			bResult = true;
		}
		return bResult;
	}

	/**
	 * The name is split at its first space into manufacturer and bearing name. A name without a
	 * space makes substring(0, -1) throw; the exception is caught and printed, and null is
	 * returned.
	 */
	private BearInfo GetBearingInfo() {
		BearInfo Info = null;
		String szName = GetStringProperty("NAME");
		if (szName != null) {
			try {
				BearInfo TmpData = new BearInfo();
				TmpData.setEditable(true);
				TmpData.setUseFactors(true);
				int nSeparatorIdx = szName.indexOf(" ");
				TmpData.setManufacturer(szName.substring(0, nSeparatorIdx));
				TmpData.setName(szName.substring(nSeparatorIdx + 1));
				nRaceCounter = 0;
				SetRaceFF(TmpData);
				long lPointer = this.DatabaseFile.getFilePointer();
				long lBandsStart = lPointer;
				String szLine = this.DatabaseFile.readLine();
				// Collects fault factors from later bands with the same manufacturer and name. The
				// scan stops after four hits, at an FFT setup, the next logical point, an end of
				// level, or end of file.
				while ((szLine != null) && (nRaceCounter != 4) && (!szLine.startsWith("F_FT_SETUP"))
						&& (!szLine.startsWith("L_OGICALPOINT")) && (!szLine.startsWith("E_NDLEVEL"))) {
					if (szLine.startsWith("B_EARINGBANDALARM")) {
						szName = GetStringProperty("NAME");
						// now search for other bearings with same manufacturer and name
						nSeparatorIdx = szName.indexOf(" ");
						String szStore = szName.substring(nSeparatorIdx + 1);
						String szManu = szName.substring(0, nSeparatorIdx);
						if (szStore.equals(TmpData.getName()) && szManu.equals(TmpData.getManufacturer())) {
							SetRaceFF(TmpData);
						}
					}
					lPointer = this.DatabaseFile.getFilePointer();
					szLine = this.DatabaseFile.readLine();
				}
				// An incomplete bearing rewinds to just after its first band, so the bands it passed
				// are read again and a following bearing is not lost.
				if (nRaceCounter != 4) {
					this.DatabaseFile.seek(lBandsStart);
				}
				else if (szLine != null) { // jump back to previous position
					this.DatabaseFile.seek(lPointer);
				}
				// nRaceCounter counts positive hits, not distinct races, so a repeated label can
				// reach 4. The positivity checks then reject the bearing unless all four factors
				// were set.
				if ((nRaceCounter == 4) && (TmpData.getInnerFF() > 0.0) && (TmpData.getOuterFF() > 0.0)
						&& (TmpData.getCageFF() > 0.0) && (TmpData.getSpinFF() > 0.0)) {
					Info = TmpData;
				}
			} catch (Exception Exc) {
				System.out.println(this.getClass().getName() + ".GetBearingInfo()" + Exc);
			}
		}
		return Info;
	}

	private void SetRaceFF(BearInfo Data) {
		// The LAB label selects which factor the ACO value fills. Unknown labels, and ACO values
		// that are missing or not positive, leave the bearing unchanged and do not count.
		String szRace = GetStringProperty("LAB");
		if (szRace != null) {
			if (szRace.equals("1*DFIR")) { // inner race
				double dInnerFF = GetDoubleProperty("ACO");
				if (dInnerFF > 0.0) {
					Data.setInnerFF(dInnerFF);
					nRaceCounter++;
				}
			} else if (szRace.equals("1*DFAR")) { // outer race
				double dOuterFF = GetDoubleProperty("ACO");
				if (dOuterFF > 0.0) {
					Data.setOuterFF(dOuterFF);
					nRaceCounter++;
				}
			} else if (szRace.equals("1*DFK")) { // cage
				double dCageFF = GetDoubleProperty("ACO");
				if (dCageFF > 0.0) {
					Data.setCageFF(dCageFF);
					nRaceCounter++;
				}
			} else if (szRace.equals("1*FTF")) { // spin
				double dSpinFF = GetDoubleProperty("ACO");
				if (dSpinFF > 0.0) {
					Data.setSpinFF(dSpinFF);
					nRaceCounter++;
				}
			}
		}
	}

	private double GetDoubleProperty(String szProperty) {
		// -1 stands for a missing or unparsable value. Callers treat it as absent, since bearing
		// factors must be positive and setup matching needs exact values.
		double dValue = -1;
		String szPropStr = GetProperty(szProperty);
		if (szPropStr != null) {
			try {
				dValue = Double.parseDouble(szPropStr);
			} catch (NumberFormatException Exc) {
			}
		}
		return dValue;
	}

}
