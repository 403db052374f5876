/*
 * Stores phase-related trends in a map from an integer key to a TrendData, and that key is the
 * value type that GetLastValue, GetValue and GetDataAsList look up. The constructors fill the map
 * in different ways. One keys each row of a 2-D array by its row index. The other lays out
 * amplitude and phase by the filter type of the given MeasType, splitting samples between two
 * channels for filter types 9 and 32. AddData merges another PhaseData key by key, ClearData
 * empties the map, and the object is valid whenever the map has at least one entry.
 */
package pritenix.webomt.dao.measurement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import pritenix.webomt.data.measurement.MeasType;
import pritenix.webomt.data.measurement.MeasValue;
import pritenix.webomt.data.measurement.MeasValueInfo;
import pritenix.webomt.data.measurement.Value;
import pritenix.webomt.data.template.DataFilter;

public class PhaseData extends MeasData
{
    /**
     * Keyed by value type; within this class only ClearData removes entries, and keys need not be
     * contiguous.
     */
    private HashMap<Integer, TrendData> PhaseData;

    /**
     * Set by every constructor except the no-argument one, which leaves it null.
     */
    private MeasType Type;

    public PhaseData()
    {
        // The map is created even here so that IsValid, ClearData and AddData work on an empty
        // object.
        PhaseData = new HashMap<>();
    }

    public PhaseData( int[] anTime, float[] afAmplitude, float[] afPhase,
                      double[] adRPM, double[] adLoad, int[] anOStates,
                      MeasType Type, int[] anChannel )
    {
        // Passes a null afRPM; Type must be non-null because the delegated constructor switches on
        // its filter type.
        this( anTime, afAmplitude, afPhase, adRPM, adLoad, anOStates, Type, null, anChannel );
    }

    public PhaseData( int[] anTime, float[][] afData,
                      double[] adRPM, double[] adLoad, int[] anOStates, MeasType Type )
    {
        this.setTime( anTime );
        this.Type = Type;
        PhaseData = new HashMap<>();

        // A null afData leaves the map empty, so the object is invalid. A null row is skipped and
        // leaves a gap: rows {a, null, c} give keys 0 and 2 only.
        if ( afData != null )
        {
            for ( int nCount = 0; nCount < afData.length; nCount++ )
            {
                if ( afData[ nCount ] != null )
                {
                    PhaseData.put( nCount,
                                   new TrendData( anTime, afData[ nCount ], adRPM, adLoad,
                                                  anOStates, -6997.0F, null, null ) );
                }
            }
        }
    }

    public PhaseData( int[] anTime, float[] afAmplitude, float[] afPhase,
                      double[] adRPM, double[] adLoad, int[] anOStates,
                      MeasType Type, float[] afRPM, int[] anChannel )
    {
        this.setTime( anTime );
        this.Type = Type;
        PhaseData = new HashMap<>();

        // Type must be non-null. Filter types 9 and 32 read anChannel, 10 and 16 also build a
        // trend from afRPM, and every other type stores amplitude under key 0 and phase under key
        // 1 over the full input.
        switch ( Type.getFilterType() )
        {
            case 9:
            case 32:
            {
                List<Float> AmplitudeA = new ArrayList<>();
                List<Float> AmplitudeB = new ArrayList<>();
                List<Float> PhaseA  = new ArrayList<>();
                List<Float> PhaseB = new ArrayList<>();
                List<Integer> TimeA = new ArrayList<>();
                List<Integer> TimeB = new ArrayList<>();

                // Type 32 walks the samples backwards and prepends each entry with add(0, ...).
                // The lists therefore end up in the original order, while each channel-0 sample
                // can see the channel-1 sample that follows it.
                if ( Type.getFilterType() == 32 )
                {
                    float fLastPhaseB = 0.0F;
                    int nLastTimeB = 0;

                    //Reverese the Values...
                    for ( int nTime = anTime.length - 1; nTime >= 0; nTime-- )
                    {
                        switch ( anChannel[ nTime ] )
                        {
                            case 0:
                            {
                                TimeA.add( 0, anTime[ nTime ] );
                                AmplitudeA.add( 0, afAmplitude[ nTime ] );

                                // A channel-0 phase is stored as the matching channel-1 phase
                                // minus its own, or as its negation when no channel-1 sample
                                // shares its time. The remembered channel-1 values are then reset,
                                // so one B sample pairs at most once. Example: times
                                // {100,100,200}, channels {0,1,0} and phases {10,30,5} give TimeA
                                // {100,200}, PhaseA {20,-5} and TimeB {100}.
                                if ( anTime[ nTime ] == nLastTimeB )
                                {
                                    PhaseA.add( 0, ( fLastPhaseB - afPhase[ nTime ] ) );
                                }
                                else
                                {
                                    PhaseA.add( 0, ( 0.0F - afPhase[ nTime ] ) );
                                }
                                fLastPhaseB = 0.0F;
                                nLastTimeB = 0;
                                break;
                            }
                            case 1:
                            {
                                AmplitudeB.add( 0, afAmplitude[ nTime ] );
                                TimeB.add( 0, anTime[ nTime ] );
                                // Under type 32, channel 1 keeps only amplitude and time; its
                                // phase only feeds the channel-0 difference, so PhaseB stays empty
                                // and key 3 is never created.
                                fLastPhaseB = afPhase[ nTime ];
                                nLastTimeB = anTime[ nTime ];
                                break;
                            }
                            default:
                                break;
                        }
                    }
                }
                else
                {
                    for ( int nTime = 0; nTime < anTime.length; nTime++ )
                    {
                        // Type 9 routes every sample by anChannel[0] alone, so all samples land in
                        // channel A or all in channel B. When that first channel is 1, keys 0 and
                        // 1 hold empty arrays.
                        switch ( anChannel[ 0 ] )
                        {
                            case 0:
                                TimeA.add( anTime[ nTime ] );
                                AmplitudeA.add( afAmplitude[ nTime ] );
                                PhaseA.add( afPhase[ nTime ] );
                                break;
                            case 1:
                                AmplitudeB.add( afAmplitude[ nTime ] );
                                PhaseB.add( afPhase[ nTime ] );
                                TimeB.add( anTime[ nTime ] );
                                break;
                            default:
                                break;
                        }
                    }
                }


                // The lists are copied into primitive arrays because TrendData is built from int[]
                // and float[].
                int[] anNewTimeA = new int[ AmplitudeA.size() ];
                float[] afAmplitudeA = new float[ AmplitudeA.size() ];
                float[] afPhaseA = new float[ AmplitudeA.size() ];

                int[] anNewTimeB = new int[ AmplitudeB.size() ];
                float[] afAmplitudeB = new float[ AmplitudeB.size() ];
                // Sized by PhaseB rather than AmplitudeB, so under type 32 it has length 0, and
                // the isEmpty guard below keeps the loop from indexing into it.
                float[] afPhaseB = new float[ PhaseB.size() ];

                for ( int nCount = 0; nCount < AmplitudeA.size(); nCount++ )
                {
                    anNewTimeA[ nCount ]     = TimeA.get( nCount );
                    afAmplitudeA[ nCount ]   = AmplitudeA.get( nCount );
                    afPhaseA[ nCount ]       = PhaseA.get( nCount );
                }

                for ( int nCount = 0; nCount < AmplitudeB.size(); nCount++ )
                {
                    anNewTimeB[ nCount ]     = TimeB.get( nCount );
                    afAmplitudeB[ nCount ]   = AmplitudeB.get( nCount );

                    if ( !PhaseB.isEmpty() )
                    {
                        afPhaseB[nCount] = PhaseB.get(nCount);
                    }
                }

                // Keys: 0 = amplitude A, 1 = phase A, 2 = amplitude B, 3 = phase B
                PhaseData.put( 0, new TrendData( anNewTimeA, afAmplitudeA, adRPM, adLoad, anOStates,
                                          -6997.0F, null, null ) );

                // Keys 0 and 1 are always put, even with empty arrays; keys 2 and 3 are put only
                // when channel B has amplitudes or phases.
                PhaseData.put( 1, new TrendData( anNewTimeA, afPhaseA, adRPM, adLoad, anOStates,
                                          -6997.0F, null, null ) );

                if ( !AmplitudeB.isEmpty() )
                {
                    PhaseData.put(2, new TrendData(anNewTimeB, afAmplitudeB, adRPM, adLoad, anOStates,
                            -6997.0F, null, null));
                }

                if ( !PhaseB.isEmpty() )
                {
                    PhaseData.put( 3, new TrendData( anNewTimeB, afPhaseB, adRPM, adLoad, anOStates,
                                              -6997.0F, null, null ) );
                }
                break;
            }
            case 10:
            case 16:
            {
                // Types 10 and 16 keep all samples in one channel and store afRPM as its own trend
                // under key 2. Value type 2 therefore returns RPM here, whereas for types 9 and 32
                // it returns amplitude B.
                TrendData AmplitudeA = new TrendData( anTime, afAmplitude, adRPM, adLoad, anOStates,
                                                      -6997.0F, null, afRPM );
                TrendData PhaseA = new TrendData( anTime, afPhase, adRPM, adLoad, anOStates,
                                                      -6997.0F, null, afRPM );
                TrendData RPM = new TrendData( anTime, afRPM, adRPM, adLoad, anOStates,
                                                  -6997.0F, null, null );

                PhaseData.put( 0, AmplitudeA );
                PhaseData.put( 1, PhaseA );
                PhaseData.put( 2, RPM );
                break;
            }
            default:
            {
                // Every other filter type stores the input as given: key 0 amplitude, key 1 phase,
                // with no channel split and no RPM trend.
                PhaseData.put( 0, new TrendData( anTime, afAmplitude, adRPM, adLoad, anOStates,
                                          -6997.0F, null, null ) );
                PhaseData.put( 1, new TrendData( anTime, afPhase, adRPM, adLoad, anOStates,
                                          -6997.0F, null, null ) );
                break;
            }
        }


    }

    @Override
    public boolean ContainsOS( int nOState )
    {
        boolean bFound = false;

        if ( this.IsValid() )
        {
            // Null map values are skipped, and the loop stops at the first trend that contains the
            // state.
            Iterator<TrendData> It = PhaseData.values().iterator();

            while ( It.hasNext() )
            {
                TrendData Next = It.next();

                if ( Next == null )
                {
                    continue;
                }

                bFound |= Next.ContainsOS( nOState );
                if ( bFound )
                {
                    break;
                }
            }
        }

        return bFound;
    }

    @Override
    public boolean ContainsData( int nDataId )
    {
        return false;
    }

    @Override
    public void CheckData( DataFilter DFilter )
    {

    }

    @Override
    public void AddData( MeasData Data )
    {
        // Input that is not a PhaseData, or an empty one, is ignored. Keys found only in Data are
        // added. A key whose local trend exists and is valid gets the incoming trend through that
        // trend's AddData. Otherwise the incoming instance itself is stored and shared by both
        // objects.
        if ( Data instanceof PhaseData )
        {
            PhaseData NewPeak = (PhaseData)Data;

            if ( NewPeak.IsValid() )
            {
                HashMap<Integer, TrendData> NewData = NewPeak.getPhaseData();

                Iterator<Integer> It = NewData.keySet().iterator();

                while ( It.hasNext() )
                {
                    Integer Index = It.next();
                    TrendData New = NewData.get( Index );

                    if ( New != null && New.IsValid() )
                    {
                        TrendData Old = PhaseData.get( Index );
                        if ( Old != null && Old.IsValid() )
                        {
                            Old.AddData( New );
                        }
                        else
                        {
                            PhaseData.put( Index, New );
                        }
                    }
                }
            }
        }
    }

    public HashMap<Integer, TrendData> getPhaseData()
    {
        // Returns the live map, so AddData on another PhaseData reads it directly, and changes
        // made through it affect this object.
        return PhaseData;
    }

    @Override
    public MeasValue[] GetMeasValues( int nJobId, boolean bOSNode )
    {
        // Returns null for every call; no MeasValue records are produced from phase data.
        return null;
    }

    @Override
    public Float GetLastValue( int nValueType )
    {
        Float Return = null;

        if ( this.IsValid() )
        {
            // An absent key yields null, and the same nValueType is passed on to the selected
            // trend.
            TrendData Data = PhaseData.get( nValueType );

            if ( Data != null )
            {
                Return = Data.GetLastValue( nValueType );
            }
        }

        return Return;
    }


    @Override
    public Value GetValue( MeasValueInfo MeasValueProps, int nValueType )
    {
        Value Value = null;

        // No IsValid check here; an empty map simply gives null from get, so the result is null.
        TrendData Data = PhaseData.get( nValueType );

        if ( Data != null )
        {
            Value = Data.GetValue( MeasValueProps, nValueType );
        }

        return Value;
    }

    @Override
    public void ClearData()
    {
        // The map is cleared rather than replaced, so a map obtained earlier through getPhaseData
        // also becomes empty.
        PhaseData.clear();
        setTime( null );
    }

    @Override
    public boolean IsValid()
    {
        // Valid with at least one entry, even if that TrendData was built from empty arrays, as
        // keys 0 and 1 can be under type 9.
        return !PhaseData.isEmpty();
    }

    @Override
    public List<Float> GetDataAsList( int nValueType )
    {
        List<Float> MeasValues = new ArrayList<>();

        if ( this.IsValid() )
        {
            // Stays an empty list when the map is empty or has no entry for nValueType; otherwise
            // the list comes from that trend.
            TrendData Data = PhaseData.get( nValueType );

            if ( Data != null )
            {
                MeasValues = Data.GetDataAsList( nValueType );
            }
        }

        return MeasValues;
    }
}
