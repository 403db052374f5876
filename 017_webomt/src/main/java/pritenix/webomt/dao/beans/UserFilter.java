/*
 * Plain data holder linking a user id and a numeric subtype to one element, given by its element
 * type and element id. With no constructor, all four values start at 0 and change only through the
 * setters.
 */
package pritenix.webomt.dao.beans;

public class UserFilter {
    private int UserId;
    private int SubType;
    private int ElementType;
    private int ElementId;

    public int getUserId() {
        return UserId;
    }

    public int getSubType() {
        return SubType;
    }

    public int getElementType() {
        return ElementType;
    }

    public int getElementId() {
        return ElementId;
    }

    public void setUserId(int UserId) {
        this.UserId = UserId;
    }

    public void setSubType(int SubType) {
        this.SubType = SubType;
    }

    public void setElementType(int ElementType) {
        this.ElementType = ElementType;
    }

    public void setElementId(int ElementId) {
        this.ElementId = ElementId;
    }

}
