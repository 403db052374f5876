/*
 * Node in a recursive tree of screen instances. Each node records its own id, its parent's id and
 * type, the node it shows with that node's type, and its own child instances. Parent links are
 * plain ids rather than object references, so whoever builds the tree must keep them consistent
 * with the Childs arrays.
 */
package pritenix.webomt.online;

import java.io.Serializable;

public class OnlineScreenInstance implements Serializable  {
    
    private int Id;
    private int ParentId;
    private int ParentType;
    private int NodeId;
    private int NodeType;
    /**
     * Nested instances; the recursion stops wherever this array is null or empty.
     */
    private OnlineScreenInstance[] Childs;

    public OnlineScreenInstance() {
    }

    public int getId() {
	return Id;
    }

    public int getParentId() {
	return ParentId;
    }

    public int getParentType() {
	return ParentType;
    }

    public int getNodeId() {
	return NodeId;
    }

    public int getNodeType() {
	return NodeType;
    }

    public OnlineScreenInstance[] getChilds() {
	return Childs;
    }

    public void setId(int Id) {
	this.Id = Id;
    }

    public void setParentId(int ParentId) {
	this.ParentId = ParentId;
    }

    public void setParentType(int ParentType) {
	this.ParentType = ParentType;
    }

    public void setNodeId(int NodeId) {
	this.NodeId = NodeId;
    }

    public void setNodeType(int NodeType) {
	this.NodeType = NodeType;
    }

    public void setChilds(OnlineScreenInstance[] Childs) {
	this.Childs = Childs;
    }
}
