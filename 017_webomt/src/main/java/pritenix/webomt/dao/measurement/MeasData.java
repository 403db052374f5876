/*
 * Abstract base for measurement data containers. It keeps one time array shared by the subclass
 * and declares the operations each subclass implements. These cover querying values by an integer
 * value type, testing operating states, merging another container of the same kind, clearing, and
 * turning the contents into MeasValue records.
 */
package pritenix.webomt.dao.measurement;

import java.io.Serializable;
import java.util.List;

import pritenix.webomt.data.measurement.MeasValue;
import pritenix.webomt.data.measurement.MeasValueInfo;
import pritenix.webomt.data.measurement.Value;
import pritenix.webomt.data.template.DataFilter;

public abstract class MeasData implements Serializable
{
    /**
     * Stored by reference exactly as passed to setTime; both subclasses in this package reset it
     * to null in ClearData.
     */
    private int[] Time;

    public int[] getTime()
    {
        return Time;
    }

    public void setTime( int[] Time )
    {
        this.Time = Time;
    }


    public abstract Float GetLastValue( int nValueType );

    public abstract Value GetValue( MeasValueInfo MeasValueProps, int nValueType );

    public abstract boolean ContainsOS( int nOState );

    public abstract boolean ContainsData( int nDataId );

    public abstract void CheckData( DataFilter DFilter );

    public abstract void AddData( MeasData Data );

    public abstract void ClearData();

    public abstract MeasValue[] GetMeasValues( int nJobId, boolean bOSNode );

    public abstract boolean IsValid();

    public abstract List<Float> GetDataAsList( int nValueType );
}
