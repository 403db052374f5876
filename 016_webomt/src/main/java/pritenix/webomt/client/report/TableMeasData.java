/*
 * Holds one table value: a y value plus either a measuring time (trend data) or a frequency/time
 * offset (spectra and time signals), with its target column, its position among values of the same
 * time, and its decimal places. TableArrayGenerator fills these, and TableValuesComparator sorts
 * them by the fields below.
 */
package pritenix.webomt.client.report;

/**
 * Represents data prepared for display in a table. Data is created by
 * TableArrayGenerator.
 */
public class TableMeasData {

    private float fYValue;
    /**
     * Trend rows group values with an equal time; the generator multiplies it by 1000 as a long
     * before date formatting.
     */
    private int nXValueTime;
    /**
     * Already divided by the x factor in CreateMeasDataList.
     */
    private float fXValueFrequencyOrTimeOffset;
    /* Specifies the column in which the value is to be stored */
    private int nColumn;
    /* Value number specified the current index for this time point */
    private int nValueNo;
    /* Specifies decimal places of measuring value */
    private int nDecPlaces;

    public TableMeasData() {
        fYValue = 0;
        fXValueFrequencyOrTimeOffset = 0;
        nColumn = 0;
        nXValueTime = 0;
        nValueNo = 0;
        nDecPlaces = 0;
    }

    /**
     * Spectrum and time-signal form: time, value number and decimal places keep their default of
     * 0.
     */
    public TableMeasData(float fXValueFrequencyOrTimeOffset, float fYValue, int nColumn) {
        this.SetXValueFrequencyOrTimeOffset(fXValueFrequencyOrTimeOffset);
        this.SetYValue(fYValue);
        this.SetColumn(nColumn);
    }

    /**
     * Trend form: the frequency/time offset keeps its default of 0.
     */
    public TableMeasData(int nXValueTime, float fYValue, int nColumn, int nValueNo, int nDecPlaces) {
        this.SetXValueTime(nXValueTime);
        this.SetYValue(fYValue);
        this.SetColumn(nColumn);
        this.SetValueNo(nValueNo);
        this.SetDecPlaces(nDecPlaces);
    }

    public float GetXValueFrequencyOrTimeOffset() {
        return fXValueFrequencyOrTimeOffset;
    }

    public int GetXValueTime() {
        return nXValueTime;
    }

    public float GetYValue() {
        return fYValue;
    }

    public int GetColumn() {
        return nColumn;
    }

    public int GetValueNo() {
        return nValueNo;
    }

    public int GetDecPlaces() {
        return nDecPlaces;
    }

    public void SetXValueFrequencyOrTimeOffset(float fXValueFrequencyOrTimeOffset) {
        this.fXValueFrequencyOrTimeOffset = fXValueFrequencyOrTimeOffset;
    }

    public void SetXValueTime(int nXValueTime) {
        this.nXValueTime = nXValueTime;
    }

    public void SetYValue(float fYValue) {
        this.fYValue = fYValue;
    }

    public void SetColumn(int nColumn) {
        this.nColumn = nColumn;
    }

    public void SetValueNo(int nValueNo) {
        this.nValueNo = nValueNo;
    }

    public void SetDecPlaces(int nDecPlaces) {
        this.nDecPlaces = nDecPlaces;
    }
}
