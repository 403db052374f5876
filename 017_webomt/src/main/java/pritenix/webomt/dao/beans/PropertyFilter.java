/*
 * Plain data holder for a filter on one property of an element: the property's name, its value as
 * a string and a numeric property type, plus the element's type and id. A new instance has a null
 * name and value and zeros elsewhere until the setters fill it.
 */
package pritenix.webomt.dao.beans;

public class PropertyFilter {
    private String PropName;
    private String PropValue;
    private int PropType;
    private int ElementType;
    private int ElementId;

    public String getPropName() {
        return PropName;
    }

    public String getPropValue() {
        return PropValue;
    }

    public int getPropType() {
        return PropType;
    }

    public int getElementType() {
        return ElementType;
    }

    public int getElementId() {
        return ElementId;
    }

    public void setPropName(String PropName) {
        this.PropName = PropName;
    }

    public void setPropValue(String PropValue) {
        this.PropValue = PropValue;
    }

    public void setPropType(int PropType) {
        this.PropType = PropType;
    }

    public void setElementType(int ElementType) {
        this.ElementType = ElementType;
    }

    public void setElementId(int ElementId) {
        this.ElementId = ElementId;
    }

}
