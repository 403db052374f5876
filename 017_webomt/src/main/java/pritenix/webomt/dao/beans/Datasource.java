/*
 * Plain data holder for one data channel of an element: it names the element and node, the data
 * type and column, and a value range, and flags whether the channel feeds the X axis or the right
 * Y axis. Instances come from one of several constructors and are then read or changed field by
 * field through getters and setters. Nothing here checks the values or links them to one another.
 */
package pritenix.webomt.dao.beans;

public class Datasource {
    private int ElementId;
    private int ElementType;
    private int NodeId;
    private int DataType;
    private int Column;
    /**
     * No check keeps LowerRangeLevel below UpperRangeLevel; both stay 0.0F unless set through the
     * full constructor or the setters.
     */
    private float LowerRangeLevel;
    private float UpperRangeLevel;
    /** Datenkanal für X-Achse */
    private boolean XChannel;
    private boolean RightYAxis;

    /**
     * Sets every field to zero or false explicitly; these are the same values Java assigns by
     * default, so the result matches what the other constructors leave in the fields they skip.
     */
    public Datasource() {
        ElementId = 0;
        ElementType = 0;
        NodeId = 0;
        DataType = 0;
        Column = 0;
        LowerRangeLevel = 0.0F;
        UpperRangeLevel = 0.0F;
        XChannel = false;
        RightYAxis = false;
    }

    /**
     * Fields not passed here keep their Java defaults, so NodeId, DataType and Column are 0, both
     * range levels are 0.0F and both flags are false.
     */
    public Datasource(int ElementId, int ElementType) {
        this.ElementId = ElementId;
        this.ElementType = ElementType;
    }

    public Datasource(int ElementId, int ElementType, boolean XChannel) {
        this.ElementId = ElementId;
        this.ElementType = ElementType;
        this.XChannel = XChannel;
    }

    /**
     * Assigns the four identifiers and resets the rest to the same zero and false values the
     * no-argument constructor uses.
     */
    public Datasource(int ElementId, int ElementType,
                      int NodeId, int DataType) {
        this.ElementId = ElementId;
        this.ElementType = ElementType;
        this.NodeId = NodeId;
        this.DataType = DataType;

        this.Column = 0;
        this.LowerRangeLevel = 0.0F;
        this.UpperRangeLevel = 0.0F;
        this.XChannel = false;
        this.RightYAxis = false;
    }

    public Datasource(int ElementId, int ElementType,
                      int NodeId, int DataType, int Column,
                      float LowerRangeLevel, float UpperRangeLevel,
                      boolean XChannel, boolean RightYAxis) {
        this.ElementId = ElementId;
        this.ElementType = ElementType;
        this.NodeId = NodeId;
        this.DataType = DataType;
        this.Column = Column;
        this.LowerRangeLevel = LowerRangeLevel;
        this.UpperRangeLevel = UpperRangeLevel;
        this.XChannel = XChannel;
        this.RightYAxis = RightYAxis;
    }

    public int getNodeId() {
        return NodeId;
    }

    public int getElementId() {
        return ElementId;
    }

    public int getElementType() {
        return ElementType;
    }

    public int getDataType() {
        return DataType;
    }

    public int getColumn() {
        return Column;
    }

    public float getLowerRangeLevel() {
        return LowerRangeLevel;
    }

    public float getUpperRangeLevel() {
        return UpperRangeLevel;
    }

    public boolean isXChannel() {
        return XChannel;
    }

    public boolean isRightYAxis() {
        return RightYAxis;
    }

    public void setNodeId(int NodeId) {
        this.NodeId = NodeId;
    }

    public void setElementId(int ElementId) {
        this.ElementId = ElementId;
    }

    public void setElementType(int ElementType) {
        this.ElementType = ElementType;
    }

    public void setDataType(int DataType) {
        this.DataType = DataType;
    }

    public void setColumn(int Column) {
        this.Column = Column;
    }

    public void setUpperRangeLevel(float UpperRangeLevel) {
        this.UpperRangeLevel = UpperRangeLevel;
    }

    public void setLowerRangeLevel(float LowerRangeLevel) {
        this.LowerRangeLevel = LowerRangeLevel;
    }

    public void setXChannel(boolean XChannel) {
        this.XChannel = XChannel;
    }

    public void setRightYAxis(boolean RightYAxis) {
        this.RightYAxis = RightYAxis;
    }

}
