/*
 * Mutable query options for reading the tree: a user, a root node and depth, and flags for a data
 * check, extra tree info, a leaf node type, and returning children or the whole tree as maps. No
 * value is validated, and unset ints and flags stay 0 and false.
 */
package pritenix.webomt.data.tree;

public class TreeFilter {
	private int UserId ;
	private boolean DataCheck ;
	private int RootId ;
	private int Depth ;
	private boolean ChildrenAsMap ;
	private boolean AdditionalTreeInfos ;
	private int LeafNodeType ;
	/**
	 * TreeAsMap is independent of ChildrenAsMap, so both can be true at once. Its accessors come
	 * after the other members.
	 */
	private boolean TreeAsMap ;
	public int getUserId() {
		return UserId;
	}
	public boolean isDataCheck() {
		return DataCheck;
	}
	public int getRootId() {
		return RootId;
	}
	public int getDepth() {
		return Depth;
	}
	public boolean isChildrenAsMap() {
		return ChildrenAsMap;
	}
	public boolean isAdditionalTreeInfos() {
		return AdditionalTreeInfos;
	}
	public int getLeafNodeType() {
		return LeafNodeType;
	}
	public void setUserId(int userId) {
		UserId = userId;
	}
	public void setDataCheck(boolean dataCheck) {
		DataCheck = dataCheck;
	}
	public void setRootId(int rootId) {
		RootId = rootId;
	}
	public void setDepth(int depth) {
		Depth = depth;
	}
	public void setChildrenAsMap(boolean childrenAsMap) {
		ChildrenAsMap = childrenAsMap;
	}
	public void setAdditionalTreeInfos(boolean additionalTreeInfos) {
		AdditionalTreeInfos = additionalTreeInfos;
	}
	public void setLeafNodeType(int leafNodeType) {
		LeafNodeType = leafNodeType;
	}
	public boolean isTreeAsMap() {
		return TreeAsMap;
	}
	public void setTreeAsMap(boolean treeAsMap) {
		TreeAsMap = treeAsMap;
	}
	

}
