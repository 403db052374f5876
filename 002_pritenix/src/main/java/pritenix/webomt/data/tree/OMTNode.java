/*
 * Describes one node of a tree: its id and name, type and sub-type, parent and previous node given
 * as ids, a user-defined id, a comment, event markers, change flags, an old id and rights. Nested
 * child nodes sit in the Children array, so a whole tree can hang off one root. XML reading runs
 * the attributes first, then the child elements, and writing runs the same two steps. Each step
 * exists twice. The _1_0 methods work while the caller has already pushed an object on the
 * context, which is how OMTNodeInstance reuses them inside its own push and pop. The _1_1 methods
 * push and pop this node themselves. Child lists and marker lists go through JiBX_MungeAdapter
 * helpers.
 */
package pritenix.webomt.data.tree;

import com.pritenix.data.editor.JiBX_MungeAdapter;

import java.io.Serializable;

import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.Utility;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

import pritenix.webomt.data.event.Marker;

//******************************************
//******************************************
//* CLASS : OMTNode
//******************************************
//******************************************
public class OMTNode implements Serializable
{

    public int getNodeId (
    ) {
        return NodeId;
    }

    public String getNodeName (
    ) {
        return NodeName;
    }

    /**
     * Returns the array itself, not a copy, so edits to its slots change this node's children
     * directly.
     */
    public OMTNode[] getChildren (
    ) {
        return Children;
    }

    public int getTreeNodeType (
    ) {
        return TreeNodeType;
    }

    public int getSubTypeId (
    ) {
        return SubTypeId;
    }

    /**
     * Holds the parent's node id, not an object reference; 0 is also what reading yields when
     * ref-parent is absent.
     */
    public int getRefParent (
    ) {
        return RefParent;
    }

    public int getRefPrevious (
    ) {
        return RefPrevious;
    }

    public String getUserDefId (
    ) {
        return UserDefId;
    }

    public String getTreeComment (
    ) {
        return TreeComment;
    }

    public Marker[] getEventMarker (
    ) {
        return EventMarker;
    }

    public boolean isNewNode (
    ) {
        return NewNode;
    }

    public boolean isNodeChanged (
    ) {
        return NodeChanged;
    }

    public int getOldNodeId (
    ) {
        return OldNodeId;
    }

    public int getNodeRights (
    ) {
        return NodeRights;
    }

    public void setNodeId (
        int NodeId
    ) {
        this.NodeId = NodeId;
    }

    public void setNodeName (
        String NodeName
    ) {
        this.NodeName = NodeName;
    }

    public void setChildren (
        OMTNode[] Children
    ) {
        this.Children = Children;
    }

    public void setTreeNodeType (
        int TreeNodeType
    ) {
        this.TreeNodeType = TreeNodeType;
    }

    public void setSubTypeId (
        int SubTypeId
    ) {
        this.SubTypeId = SubTypeId;
    }

    public void setRefParent (
        int RefParent
    ) {
        this.RefParent = RefParent;
    }

    public void setRefPrevious (
        int RefPrevious
    ) {
        this.RefPrevious = RefPrevious;
    }

    public void setUserDefId (
        String UserDefId
    ) {
        this.UserDefId = UserDefId;
    }

    public void setTreeComment (
        String TreeComment
    ) {
        this.TreeComment = TreeComment;
    }

    public void setEventMarker (
        Marker[] EventMarker
    ) {
        this.EventMarker = EventMarker;
    }

    public void setNewNode (
        boolean NewNode
    ) {
        this.NewNode = NewNode;
    }

    public void setNodeChanged (
        boolean NodeChanged
    ) {
        this.NodeChanged = NodeChanged;
    }

    public void setOldNodeId (
        int OldNodeId
    ) {
        this.OldNodeId = OldNodeId;
    }

    public void setNodeRights (
        int NodeRights
    ) {
        this.NodeRights = NodeRights;
    }

    /**
     * Reads every attribute without pushing this node, so the caller must already have pushed the
     * right object, as OMTNodeInstance does around its call. Absent int attributes give 0 and
     * absent boolean ones give false.
     */
    public final OMTNode JiBX_conf_bind_unmarshalAttr_1_0 (
        UnmarshallingContext ctx
    ) throws JiBXException { // unmarshalling generated for pritenix.webomt.data.tree.OMTNode
        NodeId = ctx.attributeInt(null, "node-id", 0);
        TreeNodeType = ctx.attributeInt(null, "tree-node-type", 0);
        SubTypeId = ctx.attributeInt(null, "sub-type-id", 0);
        RefParent = ctx.attributeInt(null, "ref-parent", 0);
        RefPrevious = ctx.attributeInt(null, "ref-previous", 0);
        NewNode = ctx.attributeBoolean(null, "new-node", false);
        NodeChanged = ctx.attributeBoolean(null, "node-changed", false);
        OldNodeId = ctx.attributeInt(null, "old-node-id", 0);
        NodeRights = ctx.attributeInt(null, "node-rights", 0);
        return this;
    }

    /**
     * Same element loop as JiBX_conf_bind_unmarshal_1_1, but without the push and pop, for callers
     * that manage the object stack themselves.
     */
    public final OMTNode JiBX_conf_bind_unmarshal_1_0 (
        UnmarshallingContext ctx
    ) throws JiBXException { // unmarshalling generated for pritenix.webomt.data.tree.OMTNode
        // Elements may come in any order, and the loop runs until the first event that is not a
        // start tag; a repeated string element overwrites the earlier value. A child-node list is
        // recognised by asking the handler at index 102 whether it is present, and a marker list
        // by asking the handler at index 20.
        while(true) {
            if (ctx.isAt("http://vendor.example/soap2", "user-def-id")) {
                UserDefId = ctx.parseElementText("http://vendor.example/soap2", "user-def-id");
            } else if (ctx.isAt("http://vendor.example/soap2", "node-name")) {
                NodeName = ctx.parseElementText("http://vendor.example/soap2", "node-name");
            } else if (((IUnmarshallingContext)ctx).getUnmarshaller(102).isPresent(ctx)) {
                // When Children is already set, the existing array is passed back to the adapter;
                // when it is null, the adapter's factory supplies the starting value. Whatever the
                // adapter returns replaces the field.
                Children = JiBX_MungeAdapter.JiBX_conf_bind_unmarshal_1_23((Children == null) ?
                    JiBX_MungeAdapter.JiBX_conf_bind_newinstance_1_23(ctx) :
                    Children, ctx);
            } else if (ctx.isAt("http://vendor.example/soap2",
                "tree-comment")) {
                TreeComment = ctx.parseElementText("http://vendor.example/soap2", "tree-comment");
            } else if (((IUnmarshallingContext)ctx).getUnmarshaller(20).isPresent(ctx)) {
                // Same pattern as Children, using the marker helpers and the existing EventMarker
                // array when there is one.
                EventMarker = JiBX_MungeAdapter.JiBX_conf_bind_unmarshal_1_14((EventMarker == null) ?
                    JiBX_MungeAdapter.JiBX_conf_bind_newinstance_1_14(ctx) :
                    EventMarker, ctx);
            } else if (ctx.isStart()) {
                // An unrecognised element is skipped together with its content, so extra elements
                // do not end the loop early.
                ctx.skipElement();
            } else {
                break;
            }
        }
        return this;
    }

    /**
     * Writes an attribute only for a non-default value: ints equal to 0 and booleans equal to
     * false are left out, and the reader maps absence back to those same defaults. For example
     * NodeId 12 with NewNode false writes node-id="12" and no new-node attribute.
     */
    public final void JiBX_conf_bind_marshalAttr_1_0 (
        MarshallingContext ctx
    ) throws JiBXException { // marshalling generated for pritenix.webomt.data.tree.OMTNode
        if (NodeId != 0) {
            ctx.attribute(0, "node-id", Utility.serializeInt(NodeId));
        }
        if (TreeNodeType != 0) {
            ctx.attribute(0, "tree-node-type", Utility.serializeInt(TreeNodeType));
        }
        if (SubTypeId != 0) {
            ctx.attribute(0, "sub-type-id", Utility.serializeInt(SubTypeId));
        }
        if (RefParent != 0) {
            ctx.attribute(0, "ref-parent", Utility.serializeInt(RefParent));
        }
        if (RefPrevious != 0) {
            ctx.attribute(0, "ref-previous", Utility.serializeInt(RefPrevious));
        }
        if (NewNode) {
            ctx.attribute(0, "new-node", Utility.serializeBoolean(NewNode));
        }
        if (NodeChanged) {
            ctx.attribute(0, "node-changed", Utility.serializeBoolean(NodeChanged));
        }
        if (OldNodeId != 0) {
            ctx.attribute(0, "old-node-id", Utility.serializeInt(OldNodeId));
        }
        if (NodeRights != 0) {
            ctx.attribute(0, "node-rights", Utility.serializeInt(NodeRights));
        }
    }

    /**
     * Writes child elements in a fixed order (user-def-id, node-name, children, tree-comment,
     * markers) and leaves out any null field; the reader does not rely on this order.
     */
    public final void JiBX_conf_bind_marshal_1_0 (
        MarshallingContext ctx
    ) throws JiBXException { // marshalling generated for pritenix.webomt.data.tree.OMTNode
        if (UserDefId != null) {
            ctx.element(3, "user-def-id", UserDefId);
        }
        if (NodeName != null) {
            ctx.element(3, "node-name", NodeName);
        }
        if (Children != null) {
            // The nested node list is written by the adapter helper, which is the only place
            // children are turned into XML.
            JiBX_MungeAdapter.JiBX_conf_bind_marshal_1_24(Children, ctx);
        }
        if (TreeComment != null) {
            ctx.element(3, "tree-comment", TreeComment);
        }
        if (EventMarker != null) {
            JiBX_MungeAdapter.JiBX_conf_bind_marshal_1_16(EventMarker, ctx);
        }
    }

    /**
     * Same reads as JiBX_conf_bind_unmarshalAttr_1_0, wrapped in a tracked push and a pop so this
     * node sits on the context's object stack while its attributes are read.
     */
    public final OMTNode JiBX_conf_bind_unmarshalAttr_1_1 (
        UnmarshallingContext ctx
    ) throws JiBXException { // unmarshalling generated for pritenix.webomt.data.tree.OMTNode
        ctx.pushTrackedObject(this);
        NodeId = ctx.attributeInt(null, "node-id", 0);
        TreeNodeType = ctx.attributeInt(null, "tree-node-type", 0);
        SubTypeId = ctx.attributeInt(null, "sub-type-id", 0);
        RefParent = ctx.attributeInt(null, "ref-parent", 0);
        RefPrevious = ctx.attributeInt(null, "ref-previous", 0);
        NewNode = ctx.attributeBoolean(null, "new-node", false);
        NodeChanged = ctx.attributeBoolean(null, "node-changed", false);
        OldNodeId = ctx.attributeInt(null, "old-node-id", 0);
        NodeRights = ctx.attributeInt(null, "node-rights", 0);
        ctx.popObject();
        return this;
    }

    /**
     * The loop matches JiBX_conf_bind_unmarshal_1_0, with this node pushed before it and popped
     * after it. A change to one loop needs the same change in the other and in OMTNodeInstance's
     * element test.
     */
    public final OMTNode JiBX_conf_bind_unmarshal_1_1 (
        UnmarshallingContext ctx
    ) throws JiBXException { // unmarshalling generated for pritenix.webomt.data.tree.OMTNode
        ctx.pushObject(this);
        while(true) {
            if (ctx.isAt("http://vendor.example/soap2", "user-def-id")) {
                UserDefId = ctx.parseElementText("http://vendor.example/soap2", "user-def-id");
            } else if (ctx.isAt("http://vendor.example/soap2", "node-name")) {
                NodeName = ctx.parseElementText("http://vendor.example/soap2", "node-name");
            } else if (((IUnmarshallingContext)ctx).getUnmarshaller(102).isPresent(ctx)) {
                Children = JiBX_MungeAdapter.JiBX_conf_bind_unmarshal_1_23((Children == null) ?
                    JiBX_MungeAdapter.JiBX_conf_bind_newinstance_1_23(ctx) :
                    Children, ctx);
            } else if (ctx.isAt("http://vendor.example/soap2",
                "tree-comment")) {
                TreeComment = ctx.parseElementText("http://vendor.example/soap2", "tree-comment");
            } else if (((IUnmarshallingContext)ctx).getUnmarshaller(20).isPresent(ctx)) {
                EventMarker = JiBX_MungeAdapter.JiBX_conf_bind_unmarshal_1_14((EventMarker == null) ?
                    JiBX_MungeAdapter.JiBX_conf_bind_newinstance_1_14(ctx) :
                    EventMarker, ctx);
            } else if (ctx.isStart()) {
                ctx.skipElement();
            } else {
                break;
            }
        }
        ctx.popObject();
        return this;
    }

    /**
     * Pushes this node, writes the same attributes as JiBX_conf_bind_marshalAttr_1_0, then pops so
     * the marshalling object stack stays balanced.
     */
    public final void JiBX_conf_bind_marshalAttr_1_1 (
        MarshallingContext ctx
    ) throws JiBXException { // marshalling generated for pritenix.webomt.data.tree.OMTNode
        ctx.pushObject(this);
        if (NodeId != 0) {
            ctx.attribute(0, "node-id", Utility.serializeInt(NodeId));
        }
        if (TreeNodeType != 0) {
            ctx.attribute(0, "tree-node-type", Utility.serializeInt(TreeNodeType));
        }
        if (SubTypeId != 0) {
            ctx.attribute(0, "sub-type-id", Utility.serializeInt(SubTypeId));
        }
        if (RefParent != 0) {
            ctx.attribute(0, "ref-parent", Utility.serializeInt(RefParent));
        }
        if (RefPrevious != 0) {
            ctx.attribute(0, "ref-previous", Utility.serializeInt(RefPrevious));
        }
        if (NewNode) {
            ctx.attribute(0, "new-node", Utility.serializeBoolean(NewNode));
        }
        if (NodeChanged) {
            ctx.attribute(0, "node-changed", Utility.serializeBoolean(NodeChanged));
        }
        if (OldNodeId != 0) {
            ctx.attribute(0, "old-node-id", Utility.serializeInt(OldNodeId));
        }
        if (NodeRights != 0) {
            ctx.attribute(0, "node-rights", Utility.serializeInt(NodeRights));
        }
        ctx.popObject();
    }

    /**
     * Same element output as JiBX_conf_bind_marshal_1_0, bracketed by a push and a pop of this
     * node.
     */
    public final void JiBX_conf_bind_marshal_1_1 (
        MarshallingContext ctx
    ) throws JiBXException { // marshalling generated for pritenix.webomt.data.tree.OMTNode
        ctx.pushObject(this);
        if (UserDefId != null) {
            ctx.element(3, "user-def-id", UserDefId);
        }
        if (NodeName != null) {
            ctx.element(3, "node-name", NodeName);
        }
        if (Children != null) {
            JiBX_MungeAdapter.JiBX_conf_bind_marshal_1_24(Children, ctx);
        }
        if (TreeComment != null) {
            ctx.element(3, "tree-comment", TreeComment);
        }
        if (EventMarker != null) {
            JiBX_MungeAdapter.JiBX_conf_bind_marshal_1_16(EventMarker, ctx);
        }
        ctx.popObject();
    }

//
// Fields
//
	private int			NodeId;					// node id
	private String		NodeName;				// name
	/**
	 * Children nest recursively; a null array writes no child list, and reading leaves the field
	 * null when no child list is present.
	 */
	private OMTNode[]	Children;				// child nodes
	private int			TreeNodeType;			// tree node type
	private int			SubTypeId;				// sub type node id
	private int			RefParent;				// node id of parent
	/**
	 * Like RefParent, this is a node id rather than an object reference, and an absent
	 * ref-previous reads as 0.
	 */
	private int			RefPrevious;			// reference to previous node
	private String		UserDefId;				// user defined id
	private String		TreeComment;			// text comment for tree
	private Marker[]	EventMarker;			// markers for tree node
    /**
     * These two flags are written only when true, so false and absent read back the same.
     */
    private boolean		NewNode;				// true, if node / info was added
    private boolean		NodeChanged;			// true, if node / info was changed
    /**
     * An int like the other ids, written only when nonzero.
     */
    private int			OldNodeId;				// the old node id
	private int			NodeRights;				// local node rights
	/**
	 * Names the binding factory class the JiBX runtime uses to locate the binding for this class.
	 */
	public static final String JiBX_bindingList = "|com.pritenix.data.editor.JiBX_conf_bindFactory|";
}
