/*
 * Holds one file attached to a tree node (ids, name, type, date, attribute flags, an image
 * indicator and the raw bytes) and converts it to and from XML through the JiBX runtime. Reading
 * takes two passes: the attribute method fills the six int fields from attributes, then the
 * content method fills the name and the bytes from child elements. Writing mirrors that with an
 * attribute method and an element method. unmarshal and marshal do no field work themselves; they
 * hand this object to the handler the context holds under index 77, the same index JiBX_getIndex
 * reports.
 */
package pritenix.webomt.data.tree;

import java.io.Serializable;

import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.Utility;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

public class NodeFile implements Serializable, IUnmarshallable, IMarshallable
{

    public int getEntryId (
    ) {
        return EntryId;
    }

    public int getNodeId (
    ) {
        return NodeId;
    }

    public String getFileName (
    ) {
        return FileName;
    }

    public int getFileType (
    ) {
        return FileType;
    }

    public int getFileDate (
    ) {
        return FileDate;
    }

    public int getFileAttribute (
    ) {
        return FileAttribute;
    }

    /**
     * Returns the stored array itself, not a copy, so changes a caller makes to it also change
     * this object and what marshalling later writes.
     */
    public byte[] getFileData (
    ) {
        return FileData;
    }

    public int getImageFile (
    ) {
        return ImageFile;
    }

    public void setEntryId (
        int EntryId
    ) {
        this.EntryId = EntryId;
    }

    public void setNodeId (
        int NodeId
    ) {
        this.NodeId = NodeId;
    }

    public void setFileName (
        String FileName
    ) {
        this.FileName = FileName;
    }

    public void setFileType (
        int FileType
    ) {
        this.FileType = FileType;
    }

    public void setFileDate (
        int FileDate
    ) {
        this.FileDate = FileDate;
    }

    public void setFileAttribute (
        int FileAttribute
    ) {
        this.FileAttribute = FileAttribute;
    }

    public void setFileData (
        byte[] FileData
    ) {
        this.FileData = FileData;
    }

    public void setImageFile (
        int ImageFile
    ) {
        this.ImageFile = ImageFile;
    }

    /**
     * Supplies the empty instance that reading starts from; every field begins at 0 or null, the
     * same values that absent attributes and elements leave behind.
     */
    public static NodeFile JiBX_conf_bind_newinstance_1_0 (
        UnmarshallingContext ctx
    ) throws JiBXException { // unmarshalling generated for pritenix.webomt.data.tree.NodeFile
        return new NodeFile();
    }

    public final NodeFile JiBX_conf_bind_unmarshalAttr_1_0 (
        UnmarshallingContext ctx
    ) throws JiBXException { // unmarshalling generated for pritenix.webomt.data.tree.NodeFile
        // A missing attribute yields the default 0, so an absent attribute and an explicit 0 read
        // the same, and attributes with other names are never looked at. The tracked push here and
        // the pop after the reads must stay paired.
        ctx.pushTrackedObject(this);
        EntryId = ctx.attributeInt(null, "entry-id", 0);
        NodeId = ctx.attributeInt(null, "node-id", 0);
        FileType = ctx.attributeInt(null, "file-type", 0);
        FileDate = ctx.attributeInt(null, "file-date", 0);
        FileAttribute = ctx.attributeInt(null, "file-attribute", 0);
        ImageFile = ctx.attributeInt(null, "image-file", 0);
        ctx.popObject();
        return this;
    }

    public final NodeFile JiBX_conf_bind_unmarshal_1_0 (
        UnmarshallingContext ctx
    ) throws JiBXException { // unmarshalling generated for pritenix.webomt.data.tree.NodeFile
        ctx.pushObject(this);
        // Child elements may arrive in any order, and a repeated file-name or file-data overwrites
        // the earlier value. Unknown elements are skipped whole, and the loop stops at the first
        // event that is not a start tag, normally this element's closing tag.
        while(true) {
            if (ctx.isAt("http://vendor.example/soap2", "file-name")) {
                FileName = ctx.parseElementText("http://vendor.example/soap2", "file-name");
            } else if (ctx.isAt("http://vendor.example/soap2", "file-data")) {
                // The element text is decoded from base64; for example the text AAEC gives the
                // three bytes 0, 1, 2.
                FileData = Utility.deserializeBase64(ctx.parseElementText("http://vendor.example/soap2", "file-data"));
            } else if (ctx.isStart()) {
                ctx.skipElement();
            } else {
                break;
            }
        }
        ctx.popObject();
        return this;
    }

    public void unmarshal (
        IUnmarshallingContext ctx
    ) throws JiBXException { // unmarshalling generated for pritenix.webomt.data.tree.NodeFile
        // The handler is looked up by index 77, which must stay equal to the index in marshal and
        // JiBX_getIndex, or reading and writing would use different entries.
        ctx.getUnmarshaller(77).unmarshal(this, ctx);
    }

    public final void JiBX_conf_bind_marshalAttr_1_0 (
        MarshallingContext ctx
    ) throws JiBXException { // marshalling generated for pritenix.webomt.data.tree.NodeFile
        ctx.pushObject(this);
        // A zero field writes no attribute, and the reader turns absence back into 0, so zero
        // round-trips as absence. For example FileType 0 leaves out file-type, while FileType 5
        // writes file-type="5".
        if (EntryId != 0) {
            ctx.attribute(0, "entry-id", Utility.serializeInt(EntryId));
        }
        if (NodeId != 0) {
            ctx.attribute(0, "node-id", Utility.serializeInt(NodeId));
        }
        if (FileType != 0) {
            ctx.attribute(0, "file-type", Utility.serializeInt(FileType));
        }
        if (FileDate != 0) {
            ctx.attribute(0, "file-date", Utility.serializeInt(FileDate));
        }
        if (FileAttribute != 0) {
            ctx.attribute(0, "file-attribute", Utility.serializeInt(FileAttribute));
        }
        if (ImageFile != 0) {
            ctx.attribute(0, "image-file", Utility.serializeInt(ImageFile));
        }
        ctx.popObject();
    }

    public final void JiBX_conf_bind_marshal_1_0 (
        MarshallingContext ctx
    ) throws JiBXException { // marshalling generated for pritenix.webomt.data.tree.NodeFile
        ctx.pushObject(this);
        // A null name or null data produces no element, and reading such XML leaves the field null
        // again.
        if (FileName != null) {
            ctx.element(3, "file-name", FileName);
        }
        if (FileData != null) {
            ctx.element(3, "file-data", Utility.serializeBase64(FileData));
        }
        ctx.popObject();
    }

    public void marshal (
        IMarshallingContext ctx
    ) throws JiBXException { // marshalling generated for pritenix.webomt.data.tree.NodeFile
        ctx.getMarshaller(77, "pritenix.webomt.data.tree.NodeFile").marshal(this, ctx);
    }

    @Override
    public int JiBX_getIndex(
    ) {
        return 77;
    }

//
// Fields
//

	private int			EntryId;				// node entry id
	private int			NodeId;					// node id
	private String		FileName;				// file name
	private int			FileType;				// image type / file type
	private int			FileDate;				// file creation date
	private int			FileAttribute;			// file attributes
	private byte[]		FileData;				// image or other data
	private int			ImageFile;				// indicator for image file
	/**
	 * Names the binding factory class the JiBX runtime uses to locate the binding for this class.
	 */
	public static final String JiBX_bindingList = "|com.pritenix.data.editor.JiBX_conf_bindFactory|";
}
