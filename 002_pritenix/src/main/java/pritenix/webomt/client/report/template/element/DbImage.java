package pritenix.webomt.client.report.template.element;

import com.pritenix.data.editor.JiBX_MungeAdapter;

import java.io.Serializable;

import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.Utility;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

import pritenix.webomt.data.user.UserGroup;
import pritenix.webomt.data.user.UserInfo;

/**
 * 
 * Data about one image in database.
 */
public class DbImage implements Serializable, IUnmarshallable, IMarshallable {
    /**
     * Id, LastModifyTime, Owner, Rights and Locked are carried as XML attributes, and the other
     * fields as child elements. An attribute that is zero or false is not written, and it reads
     * back as zero or false.
     */
    private int Id;
    /**
     * getImage and setImage pass this array itself around, so a caller who changes it afterwards
     * also changes this object.
     */
    private byte[] Image;
    private String Name;
    private double LastModifyTime;
    private String Description;
    private int Owner;
    private UserGroup[] Groups;
    private int Rights;
    private UserInfo ImageOwner;
    private boolean Locked;

    /**
     * Gets id of image.
     *
     * @return id value
     */
    public int getId() {

        return this.Id;
    }

    /**
     * Gets image data.
     *
     * @return image bytes
     */
    public byte[] getImage() {

        return this.Image;
    }

    /**
     * Gets name of image.
     *
     * @return name of image
     */
    public String getName() {

        return this.Name;
    }

    /**
     * Gets last modification time.
     *
     * @return time value
     */
    public double getLastModifyTime() {

        return this.LastModifyTime;
    }

    /**
     * Gets description of image.
     *
     * @return description of image
     */
    public String getDescription() {

        return this.Description;
    }

    /**
     * Gets id of owner.
     *
     * @return ownerId value
     */
    public int getOwner() {

        return this.Owner;
    }

    /**
     * Gets owner groups.
     *
     * @return array of groups
     */
    public UserGroup[] getGroups() {

        return this.Groups;
    }

    /**
     * Gets access rights.
     *
     * @return rights value
     */
    public int getRights() {

        return this.Rights;
    }

    /**
     * Gets owner info.
     *
     * @return user info
     */
    public UserInfo getImageOwner() {

        return this.ImageOwner;
    }

    /**
     * Gets locked or not status.
     *
     * @return locked value
     */
    public boolean isLocked() {

        return this.Locked;
    }

    /**
     * Sets id of image.
     *
     * @param id value
     */
    public void setId(int id) {
        this.Id = id;
    }

    /**
     * Sets image data.
     *
     * @param image value
     */
    public void setImage(byte[] image) {
        this.Image = image;
    }

    /**
     * Sets name of image.
     *
     * @param name value
     */
    public void setName(String name) {
        this.Name = name;
    }

    /**
     * Sets last modification time.
     *
     * @param lastModifyTime value
     */
    public void setLastModifyTime(double lastModifyTime) {
        this.LastModifyTime = lastModifyTime;
    }

    /**
     * Sets description value.
     *
     * @param description value
     */
    public void setDescription(String description) {
        this.Description = description;
    }

    /**
     * Sets id of owner.
     *
     * @param ownerId value
     */
    public void setOwner(int ownerId) {
        this.Owner = ownerId;
    }

    /**
     * Sets array of owner groups.
     *
     * @param groups array of groups
     */
    public void setGroups(UserGroup[] groups) {
        this.Groups = groups;
    }

    /**
     * Sets access rights.
     *
     * @param rights value
     */
    public void setRights(int rights) {
        this.Rights = rights;
    }

    /**
     * Sets info about owner.
     *
     * @param imageOwner value
     */
    public void setImageOwner(UserInfo imageOwner) {
        this.ImageOwner = imageOwner;
    }

    /**
     * Sets locked / not locked status.
     *
     * @param locked value
     */
    public void setLocked(boolean locked) {
        this.Locked = locked;
    }

    public static final String JiBX_bindingList = "|com.pritenix.data.editor.JiBX_conf_bindFactory|";

    public static DbImage JiBX_conf_bind_newinstance_1_0(UnmarshallingContext JiBX_conf_ctx0)
        throws JiBXException {
        return (new DbImage());
    }

    public final DbImage JiBX_conf_bind_unmarshalAttr_1_0(UnmarshallingContext
        JiBX_conf_ctx0) throws JiBXException {
        org.jibx.runtime.impl.UnmarshallingContext JiBX_conf_ctx = JiBX_conf_ctx0;
        // The object is pushed as tracked before any attribute is read and popped afterwards. The
        // element pass below pushes it again separately.
        JiBX_conf_ctx.pushTrackedObject(this);
        // A missing attribute falls back to 0 or false. This matches the writer, which leaves
        // exactly those values out.
        Id = JiBX_conf_ctx.attributeInt(null, "id", 0);
        LastModifyTime = JiBX_conf_ctx.attributeDouble(null, "last-modify-time", 0);
        Owner = JiBX_conf_ctx.attributeInt(null, "owner", 0);
        Rights = JiBX_conf_ctx.attributeInt(null, "rights", 0);
        Locked = JiBX_conf_ctx.attributeBoolean(null, "locked", false);
        JiBX_conf_ctx.popObject();
        return this;
    }

    public final DbImage JiBX_conf_bind_unmarshal_1_0(UnmarshallingContext JiBX_conf_ctx0)
        throws JiBXException {
        org.jibx.runtime.impl.UnmarshallingContext JiBX_conf_ctx = JiBX_conf_ctx0;
        JiBX_conf_ctx.pushObject(this);
        // Child elements may come in any order, and a repeated element overwrites the value read
        // earlier. An element that never appears leaves its field unchanged, which is null on an
        // instance made by the factory method.
        while (true) {
            if (JiBX_conf_ctx.isAt("http://pritenix.com/soap2", "image")) {
                String JiBX_conf_temps0 = JiBX_conf_ctx.parseElementText("http://pritenix.com/soap2", "image");
                Image = Utility.deserializeBase64(JiBX_conf_temps0);
            } else if (JiBX_conf_ctx.isAt("http://pritenix.com/soap2", "name")) {
                String JiBX_conf_temps1 = JiBX_conf_ctx.parseElementText("http://pritenix.com/soap2", "name");
                Name = JiBX_conf_temps1;
            } else if (JiBX_conf_ctx.isAt("http://pritenix.com/soap2", "description")) {
                String JiBX_conf_temps2 = JiBX_conf_ctx.parseElementText("http://pritenix.com/soap2", "description");
                Description = JiBX_conf_temps2;
            } else if (JiBX_conf_ctx.getUnmarshaller(93).isPresent(JiBX_conf_ctx0)) {
                // The current Groups array, or a new instance when it is null, is handed to the
                // adapter, and the adapter's result replaces the field.
                UserGroup[] JiBX_conf_temps3 = JiBX_conf_ctx.getUnmarshaller(93).isPresent(JiBX_conf_ctx0) ?
                    JiBX_MungeAdapter.JiBX_conf_bind_unmarshal_1_2(((Groups != null) ?
                    Groups : JiBX_MungeAdapter.JiBX_conf_bind_newinstance_1_2(JiBX_conf_ctx0)),
                    JiBX_conf_ctx0) : null;
                Groups = JiBX_conf_temps3;
            } else if (JiBX_conf_ctx.getUnmarshaller(94).isPresent(JiBX_conf_ctx0)) {
                UserInfo JiBX_conf_temps4 = JiBX_conf_ctx.getUnmarshaller(94).isPresent(JiBX_conf_ctx0) ?
                    ((UserInfo)JiBX_conf_ctx.getUnmarshaller(94).unmarshal(ImageOwner, JiBX_conf_ctx0)) :
                    null;
                ImageOwner = JiBX_conf_temps4;
            } else if (JiBX_conf_ctx.isStart()) {
                JiBX_conf_ctx.skipElement();
            } else {
                // An end tag or any other non-start event ends the child list.
                break;
            }
        }
        JiBX_conf_ctx.popObject();
        return this;
    }

    /**
     * Low level method of JiBX to unmarshal XML to object.
     *
     * @param JiBX_conf_ctx unmarshalling context (maintained by JiBX)
     */
    public void unmarshal(IUnmarshallingContext JiBX_conf_ctx) throws JiBXException {
        JiBX_conf_ctx.getUnmarshaller(3).unmarshal(this,
            JiBX_conf_ctx);
    }

    public final void JiBX_conf_bind_marshalAttr_1_0(MarshallingContext JiBX_conf_ctx0)
        throws JiBXException {
        org.jibx.runtime.impl.MarshallingContext JiBX_conf_ctx = JiBX_conf_ctx0;
        JiBX_conf_ctx.pushObject(this);
        // Default values are left out to keep the output short, and the reader restores them. -0.0
        // also compares equal to 0, so it is dropped and reads back as 0.
        if (Id != 0) {
            JiBX_conf_ctx.attribute(0, "id", Utility.serializeInt(Id));
        }
        if (LastModifyTime != 0) {
            JiBX_conf_ctx.attribute(0, "last-modify-time", Utility
                .serializeDouble(LastModifyTime));
        }
        if (Owner != 0) {
            JiBX_conf_ctx.attribute(0, "owner", Utility.serializeInt(Owner));
        }
        if (Rights != 0) {
            JiBX_conf_ctx.attribute(0, "rights", Utility.serializeInt(Rights));
        }
        if (Locked) {
            JiBX_conf_ctx.attribute(0, "locked", Utility.serializeBoolean(Locked));
        }
        JiBX_conf_ctx.popObject();
    }

    public final void JiBX_conf_bind_marshal_1_0(MarshallingContext JiBX_conf_ctx0)
        throws JiBXException {
        org.jibx.runtime.impl.MarshallingContext JiBX_conf_ctx = JiBX_conf_ctx0;
        JiBX_conf_ctx.pushObject(this);
        // A null field writes no element, and reading that output leaves the field untouched.
        // Namespace index 3 must resolve to the same URI that the unmarshaller matches.
        if (Image != null) {
            // The bytes are written as Base64 text, which the reader decodes with
            // deserializeBase64.
            JiBX_conf_ctx.element(3, "image", Utility.serializeBase64(Image));
        }
        if (Name != null) {
            JiBX_conf_ctx.element(3, "name", Name);
        }
        if (Description != null) {
            JiBX_conf_ctx.element(3, "description", Description);
        }
        if (Groups != null) {
            JiBX_MungeAdapter.JiBX_conf_bind_marshal_1_4(Groups, JiBX_conf_ctx0);
        }
        if (ImageOwner != null) {
            // Mapping 94 is also the one used on the read side. The class name given here must
            // match the UserInfo binding.
            JiBX_conf_ctx.getMarshaller(94, "pritenix.webomt.data.user.UserInfo")
                .marshal(ImageOwner, JiBX_conf_ctx0);
        }
        JiBX_conf_ctx.popObject();
    }

    /**
     * Low level method of JiBX to marshal object to XML.
     *
     * @param JiBX_conf_ctx marshalling context (maintained by JiBX)
     */
    public void marshal(IMarshallingContext JiBX_conf_ctx) throws JiBXException {
        // Mapping 3 has to agree with JiBX_getIndex and with the index used in unmarshal.
        JiBX_conf_ctx.getMarshaller(3,
            "pritenix.webomt.client.report.template.element.DbImage").marshal(this, JiBX_conf_ctx);
    }

    /**
     * Low level method of JiBX to know number of this mapping.
     *
     * @return mapping number received at generation
     */
    @Override
    public int JiBX_getIndex() {
        return 3;
    }
}
