/*
 * Plain holder of time information for one measuring point: overall start and end times, per-run
 * start times and data ids, a value count per run and operating states. Setters store the given
 * arrays by reference and getters return them as stored, so callers share them. Nothing here
 * checks that the per-run arrays match in length.
 */
package pritenix.webomt.data.measurement;

/**
 * Unlike MeasResult, this class is not Serializable and has no mapping hooks.
 */
public class MeasTimeInfo {

    private int MeasPoint;
    private int StartMeasTime;
    private int EndMeasTime;
    // The start times of different measurement runs
    private int[] StartMeasTimes;
    // For each measurement run the dataId of the device
    private int[] DataIdForMeasTime;
    // The measurement values count for one run
    private int MeasValuesCount;
    // The operating states of the measuring point
    private int[] OperatingStates;

    public int getMeasPoint() {
        return MeasPoint;
    }

    public int getStartMeasTime() {
        return StartMeasTime;
    }

    public int getEndMeasTime() {
        return EndMeasTime;
    }

    public int[] getStartMeasTimes() {
        return StartMeasTimes;
    }

    public int[] getDataIdForMeasTime() {
        return DataIdForMeasTime;
    }

    public int getMeasValuesCount() {
        return MeasValuesCount;
    }

    public int[] getOperatingStates() {
        return OperatingStates;
    }

    public void setMeasPoint(int MeasPoint) {
        this.MeasPoint = MeasPoint;
    }

    public void setStartMeasTime(int StartMeasTime) {
        this.StartMeasTime = StartMeasTime;
    }

    public void setEndMeasTime(int EndMeasTime) {
        this.EndMeasTime = EndMeasTime;
    }

    public void setStartMeasTimes(int[] StartMeasTimes) {
        this.StartMeasTimes = StartMeasTimes;
    }

    public void setDataIdForMeasTime(int[] DataIdForMeasTime) {
        this.DataIdForMeasTime = DataIdForMeasTime;
    }

    public void setMeasValuesCount(int MeasValuesCount) {
        this.MeasValuesCount = MeasValuesCount;
    }

    public void setOperatingStates(int[] OperatingStates) {
        this.OperatingStates = OperatingStates;
    }
}
