/*
 * Declares what a table-based instruction editor must offer: table data with its file name, row
 * add, edit, delete, copy and paste, config loading, backup restore, and lists of local paths,
 * URLs and transfer files.
 */
package pritenix.progalog;

import java.util.Vector;

public interface ProgalogManager
{
	public void setTableData(Vector TableData, int transferFileNr);
	
	public Vector getTableData();
	
	public void setFilename(String szFilename);
	
	public String getFilename();
	
	public void addRow(String szNewInstruction);
	
	public void addInstructionRow(int nPosition);
	
	public void editInstructionRow();
	
	public void deleteRow();

	public void copyLines();
	
	public void pasteLines();

	public void loadConfig(String szPkgPath);
	
	public void restoreBackup();
	
	public void moveToURL(String szhostIP);
	
	public void CommentCellEdited(); 
	
	public String getLocalMacPath();
	
	public String getImacURL();
	
	public Vector getLocalMacPathList();
	
	public Vector getImacURLList();
	
	public void editInterMACLocation();
	
	public Vector<String> getTransferFileList();
}
