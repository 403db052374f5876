/*
 * Holds three parallel vibration trends, zero-peak, peak-peak and peak-RMS, each a TrendData built
 * from the same time, RPM, load and operating-state arguments. Queries pick one of them through
 * value type 0, 1 or 2. AddData merges another PeakData trend by trend, and GetMeasValues flattens
 * all three into MeasValue records whose 12-byte blob packs the three readings at one time. The
 * object counts as valid as soon as any one trend is non-null; otherwise queries give null, false
 * or an empty list.
 */
package pritenix.webomt.dao.measurement;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import pritenix.webomt.data.measurement.MeasValue;
import pritenix.webomt.data.measurement.MeasValueInfo;
import pritenix.webomt.data.measurement.SingleValue;
import pritenix.webomt.data.measurement.Value;
import pritenix.webomt.data.measurement.VibrationValue;
import pritenix.webomt.data.template.DataFilter;

public class PeakData extends MeasData
{
    /**
     * Selected by value type 0 in GetLastValue, GetValue and GetDataAsList, and written as the
     * first float of each blob.
     */
    private TrendData ZeroPeak;

    /**
     * Selected by value type 1 and written as the second float of each blob.
     */
    private TrendData PeakPeak;

    /**
     * Selected by value type 2 and written as the third float of each blob.
     */
    private TrendData PeakRMS;

    /**
     * Passed as the sixth argument of every TrendData built here, and written into the blob slot
     * of any trend that is null.
     */
    public static final int INVALID_PEAK_VALUE = -101;

    public PeakData()
    {
    }

    public PeakData( int[] anTime, float[] afZeroPeak, float[] afPeakPeak, float[] afPeakRMS,
                     double[] adRPM, double[] adLoad, int[] anOStates )
    {
        // Delegates with a null afRPM, which each TrendData then receives as its last argument.
        this( anTime, afZeroPeak, afPeakPeak, afPeakRMS, adRPM, adLoad, anOStates, null );
    }

    public PeakData( int[] anTime, float[] afZeroPeak, float[] afPeakPeak, float[] afPeakRMS,
                     double[] adRPM, double[] adLoad, int[] anOStates, float[] afRPM )
    {
        // The three trends receive identical time, RPM, load, state and afRPM arguments; only the
        // value array differs between them.
        this.setTime( anTime );
        ZeroPeak = new TrendData( anTime, afZeroPeak, adRPM, adLoad, anOStates,
                                  PeakData.INVALID_PEAK_VALUE, null, afRPM );
        PeakPeak = new TrendData( anTime, afPeakPeak, adRPM, adLoad, anOStates,
                                  PeakData.INVALID_PEAK_VALUE, null, afRPM  );
        PeakRMS = new TrendData( anTime, afPeakRMS, adRPM, adLoad, anOStates,
                                 PeakData.INVALID_PEAK_VALUE, null, afRPM );
    }

    @Override
    public boolean ContainsOS( int nOState )
    {
        boolean bFound = false;

        // With all three trends null this reports false without consulting any trend.
        if ( this.IsValid() )
        {
            // The !bFound guards stop at the first trend that reports the state, so later trends
            // are not queried once one matches.
            if ( !bFound && ZeroPeak != null )
            {
                bFound |= ZeroPeak.ContainsOS( nOState );
            }

            if ( !bFound && PeakPeak != null )
            {
                bFound |= PeakPeak.ContainsOS( nOState );
            }

            if ( !bFound && PeakRMS != null )
            {
                bFound |= PeakRMS.ContainsOS( nOState );
            }
        }

        return bFound;
    }

    @Override
    public boolean ContainsData( int nDataId )
    {
        // Reports false for every data id.
        return false;
    }

    @Override
    public void CheckData( DataFilter DFilter )
    {

    }

    @Override
    public void AddData( MeasData Data )
    {
        // Input that is not a PeakData, or a PeakData with no trends, is ignored without error.
        if ( Data instanceof PeakData )
        {
            PeakData NewPeak = (PeakData)Data;

            if ( NewPeak.IsValid() )
            {
                // Each trend merges on its own: an incoming trend that is null or invalid is
                // skipped. When the local trend is null or invalid, the incoming instance itself
                // is stored, so both PeakData objects then refer to the same TrendData. Otherwise
                // it is handed to the local trend's AddData.
                if ( NewPeak.getZeroPeak() != null && NewPeak.getZeroPeak().IsValid() )
                {
                    if ( ZeroPeak != null && ZeroPeak.IsValid() )
                    {
                        ZeroPeak.AddData( NewPeak.getZeroPeak() );
                    }
                    else
                    {
                        ZeroPeak = NewPeak.getZeroPeak();
                    }
                }

                if ( NewPeak.getPeakPeak() != null && NewPeak.getPeakPeak().IsValid() )
                {
                    if ( PeakPeak != null && PeakPeak.IsValid() )
                    {
                        PeakPeak.AddData( NewPeak.getPeakPeak() );
                    }
                    else
                    {
                        PeakPeak = NewPeak.getPeakPeak();
                    }
                }

                if ( NewPeak.getPeakRMS() != null && NewPeak.getPeakRMS().IsValid() )
                {
                    if ( PeakRMS != null && PeakRMS.IsValid() )
                    {
                        PeakRMS.AddData( NewPeak.getPeakRMS() );
                    }
                    else
                    {
                        PeakRMS = NewPeak.getPeakRMS();
                    }
                }
            }
        }
    }

    /**
     * Returns the internal trend itself; AddData on another PeakData reads the trends through
     * these getters.
     */
    public TrendData getZeroPeak()
    {
        return ZeroPeak;
    }

    public TrendData getPeakPeak()
    {
        return PeakPeak;
    }

    public TrendData getPeakRMS()
    {
        return PeakRMS;
    }

    @Override
    public MeasValue[] GetMeasValues( int nJobId, boolean bOSNode )
    {
        // Raw list because CreateMeasValues takes a raw List. It is filled with MeasValue objects
        // in trend order ZeroPeak, PeakPeak, PeakRMS.
        List MeasValues = new ArrayList();

        CreateMeasValues( nJobId, MeasValues, ZeroPeak );
        CreateMeasValues( nJobId, MeasValues, PeakPeak );
        CreateMeasValues( nJobId, MeasValues, PeakRMS );

        MeasValue[] Values = null;
        // Returns null, not an empty array, when no trend produced a record, for example after
        // ClearData, so callers must check for null.
        if ( !MeasValues.isEmpty() )
        {
            Values = new MeasValue[ MeasValues.size() ];
            MeasValues.toArray( Values );
        }

        return Values;
    }

    @Override
    public Float GetLastValue( int nValueType )
    {
        Float Return = null;

        if ( this.IsValid() )
        {
            // Value types 0, 1 and 2 select ZeroPeak, PeakPeak and PeakRMS. Any other type, or a
            // null selected trend, yields null, and the same nValueType is passed on to the chosen
            // trend.
            switch( nValueType )
            {
                case 0:
                {
                    if ( ZeroPeak != null )
                    {
                        Return = ZeroPeak.GetLastValue( nValueType );
                    }
                    break;
                }
                case 1:
                {
                    if ( PeakPeak != null )
                    {
                        Return = PeakPeak.GetLastValue( nValueType );
                    }
                    break;
                }
                case 2:
                {
                    if ( PeakRMS != null )
                    {
                        Return = PeakRMS.GetLastValue( nValueType );
                    }
                    break;
                }
                default:
                    break;
            }
        }

        return Return;
    }

    @Override
    public Value GetValue( MeasValueInfo MeasValueProps, int nValueType )
    {
        VibrationValue Value = null;

        // Unlike GetLastValue there is no IsValid check here; the per-trend null checks give the
        // same null result when no trend exists.
        switch( nValueType )
        {
            case 0:
            {
                if ( ZeroPeak != null )
                {
                    // The trend's result is cast to SingleValue, so any other Value subtype coming
                    // back would throw ClassCastException here.
                    Value ZPeak = ZeroPeak.GetValue( MeasValueProps, nValueType );
                    if ( ZPeak != null )
                    {
                        // Repackages the trend's single value as a VibrationValue by copying its
                        // time, trend, operating states and X data; a null result from the trend
                        // leaves the return value null.
                        Value = new VibrationValue();
                        Value.setTime( ( (SingleValue)ZPeak ).getTime() );
                        Value.setMeasData( ( (SingleValue)ZPeak ).getTrend() );
                        Value.setOperatingStates( ( (SingleValue)ZPeak ).getOperatingStates() );
                        Value.setXData( ( (SingleValue)ZPeak ).getXData() );
                    }
                }
                break;
            }
            case 1:
            {
                if ( PeakPeak != null )
                {
                    Value PPeak = PeakPeak.GetValue( MeasValueProps, nValueType );
                    if ( PPeak != null )
                    {
                        Value = new VibrationValue();
                        Value.setTime( ( (SingleValue)PPeak ).getTime() );
                        Value.setMeasData( ( (SingleValue)PPeak ).getTrend() );
                        Value.setOperatingStates( ( (SingleValue)PPeak ).getOperatingStates() );
                        Value.setXData( ( (SingleValue)PPeak ).getXData() );
                    }
                }
                break;
            }
            case 2:
            {
                if ( PeakRMS != null )
                {
                    Value RMS = PeakRMS.GetValue( MeasValueProps, nValueType );
                    if ( RMS != null )
                    {
                        Value = new VibrationValue();
                        Value.setTime( ( (SingleValue)RMS ).getTime() );
                        Value.setMeasData( ( (SingleValue)RMS ).getTrend() );
                        Value.setOperatingStates( ( (SingleValue)RMS ).getOperatingStates() );
                        Value.setXData( ( (SingleValue)RMS ).getXData() );
                    }
                }
                break;
            }
            default:
                break;
        }

        return Value;
    }

    @Override
    public void ClearData()
    {
        // Afterwards IsValid is false, so queries return null or empty results and the next
        // AddData stores incoming trends directly.
        ZeroPeak = null;
        PeakPeak = null;
        PeakRMS = null;

        setTime( null );
    }

    @Override
    public boolean IsValid()
    {
        boolean bDataOk = false;

        // Valid if at least one trend object exists, regardless of what that trend's own IsValid
        // reports.
        if ( ( ZeroPeak != null )
             || ( PeakPeak != null )
             || ( PeakRMS != null ) )
        {
            bDataOk = true;
        }

        return bDataOk;
    }

    @Override
    public List<Float> GetDataAsList( int nValueType )
    {
        // Stays an empty list when the object is invalid, the value type is outside 0 to 2, or the
        // selected trend is null; otherwise the list comes from the chosen TrendData.
        List<Float> MeasValues = new ArrayList<>();

        if ( this.IsValid() )
        {
            switch( nValueType )
            {
                case 0:
                {
                    if ( ZeroPeak != null )
                    {
                        MeasValues = ZeroPeak.GetDataAsList( nValueType );
                    }
                    break;
                }
                case 1:
                {
                    if ( PeakPeak != null )
                    {
                        MeasValues = PeakPeak.GetDataAsList( nValueType );
                    }
                    break;
                }
                case 2:
                {
                    if ( PeakRMS != null )
                    {
                        MeasValues = PeakRMS.GetDataAsList( nValueType );
                    }
                    break;
                }
                default:
                    break;
            }
        }

        return MeasValues;
    }

    // Blob layout: three little-endian floats (zero-peak, peak-peak, peak-RMS)
    private byte[] GetVibrationAsBlob( int nTime )
    {
        // Twelve bytes hold exactly three 4-byte floats; the buffer writes through to abyData, so
        // that array is the result.
        byte[] abyData = new byte[12];
        ByteBuffer DataBuffer =  ByteBuffer.wrap( abyData );
        // ByteBuffer starts out big-endian, so the order must be set before the first putFloat.
        DataBuffer.order( ByteOrder.LITTLE_ENDIAN );

        boolean bValid = false;

        // A null trend still fills its 4-byte slot with INVALID_PEAK_VALUE (-101.0f), which keeps
        // the slot positions fixed; for example, with only PeakPeak present the blob is -101.0f,
        // the peak-peak value, -101.0f.
        if ( ZeroPeak != null )
        {
            DataBuffer.putFloat( ZeroPeak.GetValue( nTime, PeakData.INVALID_PEAK_VALUE ) );
            bValid = true;
        }
        else
        {
            DataBuffer.putFloat( PeakData.INVALID_PEAK_VALUE );
        }

        if ( PeakPeak != null )
        {
            DataBuffer.putFloat( PeakPeak.GetValue( nTime, PeakData.INVALID_PEAK_VALUE ) );
            bValid = true;
        }
        else
        {
            DataBuffer.putFloat( PeakData.INVALID_PEAK_VALUE );
        }

        if ( PeakRMS != null )
        {
            DataBuffer.putFloat( PeakRMS.GetValue( nTime, PeakData.INVALID_PEAK_VALUE ) );
            bValid = true;
        }
        else
        {
            DataBuffer.putFloat( PeakData.INVALID_PEAK_VALUE );
        }

        // Null comes back only when all three trends are null; a single present trend is enough to
        // produce a blob.
        if ( !bValid )
        {
            abyData = null;
        }

        return abyData;
    }

    /**
     * Adds one MeasValue per time of the given trend that no earlier trend added, each carrying
     * the blob of all three trends at that time.
     */
    private void CreateMeasValues( int nJobId, List MeasValues, TrendData Data )
    {
        // A null or invalid trend contributes no records.
        if ( Data != null && Data.IsValid() )
        {
            int[] anTime = Data.getTime();
            // The set is built once from records already in the list, before this trend's loop, so
            // it filters out times that earlier trends added. Example: ZeroPeak times 10 and 20,
            // then PeakPeak times 20 and 30, give three records: 10 and 20 from ZeroPeak and 30
            // from PeakPeak. Each blob holds all three trends' values at its time.
            Set<Integer> AddedTimes = new HashSet<>();
            for ( Object Added : MeasValues )
            {
                AddedTimes.add( ( (MeasValue)Added ).getMeasTime() );
            }

            for ( int nCount = 0; nCount < anTime.length; nCount++ )
            {
                byte[] abyData = GetVibrationAsBlob( anTime[nCount] );

                if ( abyData != null && !AddedTimes.contains( anTime[nCount] ) )
                {
                    MeasValue Value        = new MeasValue();
                    MeasValues.add( Value );
                    Value.setBlobValues( abyData );
                    Value.setId( -1 );
                    Value.setMeasTime( anTime[nCount] );
                    Value.setRef_MeasJob( nJobId );
                    Value.setChannel( 0 );
                    // getRefValue() and getMachLoad() are read at the same index as this trend's
                    // time, so those arrays must be at least as long as its time array.
                    Value.setRefValue( new Float( Data.getRefValue()[nCount] ) );
                    Value.setMachLoad( new Float( Data.getMachLoad()[nCount] ) );
                }
            }
        }
    }
}
