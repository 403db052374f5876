/*
 * Mutable parameters for a tree export: a root node id, a depth, flags that choose whether
 * measurement data and setups are included, and a target path. Unlike the template classes it is
 * not Serializable. Unset fields stay 0, false or null.
 */
package pritenix.webomt.data.tree;

public class TreeExportInfo {
	private int RootId ;
	private int Depth  ;
	private boolean ExportMeasData ;
	private boolean ExportSetups   ;
	private String TreeExportPath ;
	public int getRootId() {
		return RootId;
	}
	public int getDepth() {
		return Depth;
	}
	public boolean isExportMeasData() {
		return ExportMeasData;
	}
	public boolean isExportSetups() {
		return ExportSetups;
	}
	public String getTreeExportPath() {
		return TreeExportPath;
	}
	public void setRootId(int rootId) {
		RootId = rootId;
	}
	public void setDepth(int depth) {
		Depth = depth;
	}
	public void setExportMeasData(boolean exportMeasData) {
		ExportMeasData = exportMeasData;
	}
	public void setExportSetups(boolean exportSetups) {
		ExportSetups = exportSetups;
	}
	public void setTreeExportPath(String treeExportPath) {
		TreeExportPath = treeExportPath;
	}



}
