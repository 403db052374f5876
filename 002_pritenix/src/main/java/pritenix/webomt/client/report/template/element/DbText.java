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
 * Data about one report text element in database.
 *
 */
public class DbText implements Serializable, IUnmarshallable, IMarshallable {

    /**
     * Id, LastModifyTime, Owner, Rights and Locked are carried as XML attributes, and the other
     * fields as child elements. An attribute that is zero or false is left out when written and
     * restored as zero or false when read.
     */
    private int Id;
    private String Text;
    private String Name;
    private double LastModifyTime;
    private String Description;
    private int Owner;
    private UserGroup[] Groups;
    private int Rights;
    private UserInfo TextOwner;
    private boolean Locked;

    /**
     * Gets id of text element.
     *
     * @return id value
     */
    public int getId() {

        return this.Id;
    }

    /**
     * Gets text value.
     *
     * @return text value
     */
    public String getText() {

        return this.Text;
    }

    /**
     * Gets name of text element.
     *
     * @return name of text element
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
     * Gets description of text element.
     *
     * @return description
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
    public UserInfo getTextOwner() {

        return this.TextOwner;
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
     * Sets id value.
     *
     * @param id value
     */
    public void setId(int id) {
        this.Id = id;
    }

    /**
     * Sets text value.
     *
     * @param text value
     */
    public void setText(String text) {
        this.Text = text;
    }

    /**
     * Sets name value.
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
     * @param textOwner value
     */
    public void setTextOwner(UserInfo textOwner) {
        this.TextOwner = textOwner;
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

    public static DbText JiBX_conf_bind_newinstance_1_0(UnmarshallingContext JiBX_conf_ctx0)
            throws JiBXException {
        return (new DbText());
    }

    public final DbText JiBX_conf_bind_unmarshalAttr_1_0(UnmarshallingContext JiBX_conf_ctx0) throws JiBXException {
        org.jibx.runtime.impl.UnmarshallingContext JiBX_conf_ctx = JiBX_conf_ctx0;
        // The object is tracked while attributes are read and popped before the element pass,
        // which pushes it again.
        JiBX_conf_ctx.pushTrackedObject(this);
        // Each missing attribute falls back to 0 or false, the same values the writer omits.
        Id = JiBX_conf_ctx.attributeInt(null, "id", 0);
        LastModifyTime = JiBX_conf_ctx.attributeDouble(null, "last-modify-time", 0);
        Owner = JiBX_conf_ctx.attributeInt(null, "owner", 0);
        Rights = JiBX_conf_ctx.attributeInt(null, "rights", 0);
        Locked = JiBX_conf_ctx.attributeBoolean(null, "locked", false);
        JiBX_conf_ctx.popObject();
        return this;
    }

    public final DbText JiBX_conf_bind_unmarshal_1_0(UnmarshallingContext JiBX_conf_ctx0) throws JiBXException {
        org.jibx.runtime.impl.UnmarshallingContext JiBX_conf_ctx = JiBX_conf_ctx0;
        JiBX_conf_ctx.pushObject(this);
        // Child elements may arrive in any order, and a repeated one overwrites the earlier value.
        // A field whose element is absent keeps its previous value, which is null for a newly
        // created instance.
        while (true) {
            if (JiBX_conf_ctx.isAt("http://pritenix.com/soap2", "text")) {
                String JiBX_conf_temps0 = JiBX_conf_ctx.parseElementText("http://pritenix.com/soap2", "text");
                Text = JiBX_conf_temps0;
            } else if (JiBX_conf_ctx.isAt("http://pritenix.com/soap2", "name")) {
                String JiBX_conf_temps1 = JiBX_conf_ctx.parseElementText("http://pritenix.com/soap2", "name");
                Name = JiBX_conf_temps1;
            } else if (JiBX_conf_ctx.isAt("http://pritenix.com/soap2", "description")) {
                String JiBX_conf_temps2 = JiBX_conf_ctx.parseElementText("http://pritenix.com/soap2", "description");
                Description = JiBX_conf_temps2;
            } else if (JiBX_conf_ctx.getUnmarshaller(93).isPresent(JiBX_conf_ctx0)) {
                // Groups, or a new instance when it is null, goes to the adapter as its starting
                // value, and the returned array becomes the field.
                UserGroup[] JiBX_conf_temps3 = JiBX_conf_ctx.getUnmarshaller(93).isPresent(JiBX_conf_ctx0) ? JiBX_MungeAdapter
                        .JiBX_conf_bind_unmarshal_1_2(((Groups != null) ? Groups : JiBX_MungeAdapter.JiBX_conf_bind_newinstance_1_2(JiBX_conf_ctx0)), JiBX_conf_ctx0) : null;
                Groups = JiBX_conf_temps3;
            } else if (JiBX_conf_ctx.getUnmarshaller(94).isPresent(JiBX_conf_ctx0)) {
                UserInfo JiBX_conf_temps4 = JiBX_conf_ctx.getUnmarshaller(94).isPresent(JiBX_conf_ctx0) ? ((UserInfo) JiBX_conf_ctx
                        .getUnmarshaller(94).unmarshal(TextOwner, JiBX_conf_ctx0)) : null;
                TextOwner = JiBX_conf_temps4;
            } else if (JiBX_conf_ctx.isStart()) {
                JiBX_conf_ctx.skipElement();
            } else {
                // The first non-start event, normally the closing tag, ends the loop.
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
    @Override
    public void unmarshal(IUnmarshallingContext JiBX_conf_ctx) throws JiBXException {
        // Unmarshaller 4 is this class's own mapping and must match JiBX_getIndex. DbImage uses 3.
        JiBX_conf_ctx.getUnmarshaller(4).unmarshal(this, JiBX_conf_ctx);
    }

    public final void JiBX_conf_bind_marshalAttr_1_0(MarshallingContext JiBX_conf_ctx0) throws JiBXException {
        org.jibx.runtime.impl.MarshallingContext JiBX_conf_ctx = JiBX_conf_ctx0;
        JiBX_conf_ctx.pushObject(this);
        // Zero and false are not written, and the reader supplies them again as defaults. -0.0
        // equals 0 here, so it is dropped and comes back as 0.
        if (Id != 0) {
            JiBX_conf_ctx.attribute(0, "id", Utility.serializeInt(Id));
        }
        if (LastModifyTime != 0) {
            JiBX_conf_ctx.attribute(0, "last-modify-time", Utility.serializeDouble(LastModifyTime));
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

    public final void JiBX_conf_bind_marshal_1_0(MarshallingContext JiBX_conf_ctx0) throws JiBXException {
        org.jibx.runtime.impl.MarshallingContext JiBX_conf_ctx = JiBX_conf_ctx0;
        JiBX_conf_ctx.pushObject(this);
        // Null fields produce no element, and the reader leaves such fields as they were.
        // Namespace index 3 must map to the URI the unmarshaller checks.
        if (Text != null) {
            JiBX_conf_ctx.element(3, "text", Text);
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
        if (TextOwner != null) {
            // This uses the same mapping 94 as the read side and as DbImage's owner. The class
            // name must match the UserInfo binding.
            JiBX_conf_ctx.getMarshaller(94, "pritenix.webomt.data.user.UserInfo").marshal(TextOwner,
                    JiBX_conf_ctx0);
        }
        JiBX_conf_ctx.popObject();
    }

    /**
     * Low level method of JiBX to marshal object to XML.
     *
     * @param JiBX_conf_ctx marshalling context (maintained by JiBX)
     */
    @Override
    public void marshal(IMarshallingContext JiBX_conf_ctx) throws JiBXException {
        // Mapping 4 must stay in step with JiBX_getIndex and with unmarshal.
        JiBX_conf_ctx.getMarshaller(4,
                "pritenix.webomt.client.report.template.element.DbText").marshal(this, JiBX_conf_ctx);
    }

    /**
     * Low level method of JiBX to know number of this mapping.
     *
     * @return mapping number received at generation
     */
    @Override
    public int JiBX_getIndex() {
        return 4;
    }

}
