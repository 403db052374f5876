/*
 * Plain data holder pairing a display-settings id with two colors stored as ints; with no
 * constructor, all three values are 0 until the setters run.
 */
package pritenix.webomt.dao.beans;

public class GraphColors {
    private int GraphDisplaySettingsId;
    private int DataLineColor;
    private int ColorRightYAxis;

    public int getGraphDisplaySettingsId() {
        return GraphDisplaySettingsId;
    }

    public int getDataLineColor() {
        return DataLineColor;
    }

    public int getColorRightYAxis() {
        return ColorRightYAxis;
    }

    public void setGraphDisplaySettingsId(int GraphDisplaySettingsId) {
        this.GraphDisplaySettingsId = GraphDisplaySettingsId;
    }

    public void setDataLineColor(int DataLineColor) {
        this.DataLineColor = DataLineColor;
    }

    public void setColorRightYAxis(int ColorRightYAxis) {
        this.ColorRightYAxis = ColorRightYAxis;
    }

}
