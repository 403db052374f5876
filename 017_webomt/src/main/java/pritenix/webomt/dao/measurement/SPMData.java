package pritenix.webomt.dao.measurement;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import pritenix.webomt.data.measurement.BearingValue;
import pritenix.webomt.data.measurement.DbaInfo;
import pritenix.webomt.data.measurement.MeasValue;
import pritenix.webomt.data.measurement.MeasValueInfo;
import pritenix.webomt.data.measurement.Value;
import pritenix.webomt.data.template.DataFilter;

/**
 *
 *
 * This class represents the properties and the values of a SPM measurement.
 * The "Max" data contains a list of time time stamps and the according Max Values.
 * The "Carpet" data contains a list of time time stamps and the according Carpet Values.
 *
 */
public class SPMData extends MeasData {
    public static final int INVALID_SPM_VALUE = -10000;

    // Containers for time/data vectors
    private BearingValue Max;
    private BearingValue Carpet;

    private float[] afAllMax;
    private float[] afAllCarpet;
    private DbaInfo SPMInf;
    private float fDiameter;
    private double[] adAllRPM;
    private double[] adAllDBia;
    private double dDBi;
    private double[] adAllLoads;
    private int[] anAllOStates;




    /****************************************************************************************************
     * SPMData(DbaInfo)
     * Creates an SPM containers and sets the SPM-properties.
     * 
     * \param SPMInf Object contains properties like bearingsize, properties for Max, Carpet, ...
     */
    public SPMData(DbaInfo SPMInf) {
        // This constructor leaves time and all series unset. Data added later shows up in Max and
        // Carpet only after ValidateBearingData runs.
        this.SPMInf = SPMInf;
        // Without properties the diameter is 0, which later disables the dBia correction.
        fDiameter = (SPMInf!=null) ? new Float(SPMInf.getDiameter()).floatValue() : 0.0f;
    }

    /****************************************************************************************************
     * SPMData(DbaInfo, int[], float[], float[], double[], double[], int[])
     * Creates an SPM containers and sets the SPM-properties.
     *
     * \param SPMInf Object contains properties like bearingsize, properties for Max, Carpet, ...
     *
     * \param anTime Array of int containing the time stamps.
     *
     * \param afMax Array of float containing the Max-values.
     *
     * \param afCarpet Array of float containing the Carpet-values.
     *
     * \param adRPM Array of double containing speed values.
     *
     * \param adAllLoads Array of double containing load values.
     *
     * \param anOStates Array of ints containing OS values.
     */
    public SPMData(DbaInfo SPMInf, int[] anTime, float[] afMax, float[] afCarpet,
                   double[] adRPM, double[] adAllLoads, int[] anOStates)
    {
        // The time stamps must be set before ValidateBearingData, which checks every series
        // against them. The arrays are kept by reference, so CheckProperties may rewrite entries
        // of the caller's anOStates array.
        setTime(anTime);
        this.SPMInf = SPMInf;

        afAllMax = afMax;
        afAllCarpet = afCarpet;
        adAllRPM = adRPM;
        this.adAllLoads = adAllLoads;
        anAllOStates = anOStates;
        fDiameter = (SPMInf!=null) ? new Float(SPMInf.getDiameter()).floatValue() : 0.0f;
        ValidateBearingData();
    }

    /****************************************************************************************************
     * ValidateBearingData()
     * Internal SPM-data inconsistencies will be corrected here.
     * - all data vectors will be reduced to "valid" data points. 
     */
    public void ValidateBearingData()
    {
        // Order matters here. CheckProperties first sizes the side arrays to the number of time
        // stamps, which DetermineSPMInf and ValidateBearingData(float[]) index into. The
        // correction must then run before Max and Carpet are built, so they hold corrected values.
        // Calling this again on the same raw data subtracts dBia a second time, because
        // DetermineSPMInf overwrites afAllMax and afAllCarpet.
        CheckProperties();
        DetermineSPMInf();
        Max = ValidateBearingData(afAllMax);
        Carpet = ValidateBearingData(afAllCarpet);
    }

    /**
     * Without properties the data counts as DBsv, so no dBia correction is applied.
     */
    public boolean isDBsv() {
        boolean bDBsv = true;

        if((SPMInf != null) && (!SPMInf.isDBsv())) {
            bDBsv = false;
        }
        return bDBsv;
    }

    /****************************************************************************************************
     * addTime(int[])
     * Add some time time stamps.
     *
     * \param Time Array of int containing time points.
     */
    public void addTime(int[] Time)
    {
        // Null or empty input is ignored. When nothing is stored yet, the given array is kept by
        // reference, not copied. None of the add methods re-run ValidateBearingData, so Max and
        // Carpet stay as they were until it is called.
        if((Time != null) && (Time.length > 0))
        {
            int[] anOldTime = getTime();
            if((anOldTime != null) && (anOldTime.length > 0))
            {
                int[] anNew = new int[anOldTime.length + Time.length];
                int nOld;
                for(nOld = 0; nOld < anOldTime.length; nOld++)
                {
                    anNew[nOld] = anOldTime[nOld];
                }
                for(int nNew = 0; nNew < Time.length; nNew++)
                {
                    anNew[nNew+anOldTime.length] = Time[nNew];
                }
                setTime(anNew);    
            }
            else
            {
                setTime(Time);
            }
        }
    }

    /****************************************************************************************************
     * addMax(float[])
     * Add some Max values.
     *
     * \param afMax Array of float containing values.
     */
    public void addMax(float[] afMax)
    {
        if((afMax != null) && (afMax.length > 0))
        {
            if((afAllMax != null) && (afAllMax.length > 0))
            {
                float[] afNew = new float[afAllMax.length + afMax.length];
                int nOld;
                for(nOld = 0; nOld < afAllMax.length; nOld++)
                {
                    afNew[nOld] = afAllMax[nOld];
                }
                for(int nNew = 0; nNew < afMax.length; nNew++)
                {
                    afNew[nNew+afAllMax.length] = afMax[nNew];
                }
                afAllMax = afNew;
            }
            else
            {
                // The caller's array is kept by reference, so later changes to it show up in the
                // raw Max data. The same holds for Carpet and load.
                afAllMax = afMax;
            }
        }
    }

    /****************************************************************************************************
     * addCarpet(float[])
     * Add some Carpet values.
     *
     * \param afCarpet Array of float containing values.
     */
    public void addCarpet(float[] afCarpet)
    {
        if((afCarpet != null) && (afCarpet.length > 0))
        {
            if((afAllCarpet != null) && (afAllCarpet.length > 0))
            {
                float[] afNew = new float[afAllCarpet.length + afCarpet.length];
                int nOld;
                for(nOld = 0; nOld < afAllCarpet.length; nOld++)
                {
                    afNew[nOld] = afAllCarpet[nOld];
                }
                for(int nNew = 0; nNew < afCarpet.length; nNew++)
                {
                    afNew[nNew+afAllCarpet.length] = afCarpet[nNew];
                }
                afAllCarpet = afNew;
            }
            else
            {
                afAllCarpet = afCarpet;
            }
        }
    }

    /****************************************************************************************************
     * addRPM(float[])
     * Add some RPM values.
     *
     * \param afRPM Array of float containing RPM values.
     */
    public void addRPM(float[] afRPM)
    {
        if((afRPM != null) && (afRPM.length > 0))
        {
            if((adAllRPM != null) && (adAllRPM.length > 0))
            {
                double[] adNew = new double[adAllRPM.length + afRPM.length];
                int nOld;
                for(nOld = 0; nOld < adAllRPM.length; nOld++)
                {
                    adNew[nOld] = adAllRPM[nOld];
                }
                for(int nNew = 0; nNew < afRPM.length; nNew++)
                {
                    adNew[nNew+adAllRPM.length] = afRPM[nNew];
                }
                adAllRPM = adNew;
            }
            else
            {
                // Unlike the other add methods, the floats are always copied, here into a new
                // double array.
                adAllRPM = new double[afRPM.length];
                for(int nCount = 0; nCount < afRPM.length; nCount++)
                {
                    adAllRPM[nCount]= afRPM[nCount];
                }
            }
        }
    }

    /****************************************************************************************************
     * addLoad(double[])
     * Add some Load values.
     *
     * \param adLoad Array of double containing Load values.
     */
    public void addLoad(double[] adLoad)
    {
        if((adLoad != null) && (adLoad.length > 0))
        {
            if((adAllLoads != null) && (adAllLoads.length > 0))
            {
                double[] adNew = new double[adAllLoads.length + adLoad.length];
                int nOld;
                for(nOld = 0; nOld < adAllLoads.length; nOld++)
                {
                    adNew[nOld] = adAllLoads[nOld];
                }
                for(int nNew = 0; nNew < adLoad.length; nNew++)
                {
                    adNew[nNew+adAllLoads.length] = adLoad[nNew];
                }
                adAllLoads = adNew;
            }
            else
            {
                adAllLoads = adLoad;
            }
        }
    }

    /****************************************************************************************************
     * GetMeasValues()
     * Returns the data as measurement value.
     * If the function is not valid all value will be removed and a null will be returned.
     * 
     * \return Array of MeasValue containing all values.
     */
    @Override
    public MeasValue[] GetMeasValues(int nJobId, boolean bOSNode)
    {
        // The result has one entry per time stamp. An entry is null where neither Max nor Carpet
        // is valid. The whole result is null when IsValid fails, which also clears the data.
        MeasValue[] Values = null;
        
        if(IsValid())
        {
            int[] anMeasTime = getTime();
            
            Values = new MeasValue[anMeasTime.length];
            for(int nValue = 0; nValue < anMeasTime.length; nValue++)
            {
                Values[nValue] = new MeasValue();
                Values[nValue].setBlobValues(GetBearingAsBlob(nValue));
                if (Values[nValue].getBlobValues() == null)
                {
                    Values[nValue] = null;
                }
                else
                {
                    Values[nValue].setId(-1);
                    Values[nValue].setMeasTime(anMeasTime[nValue]);
                    Values[nValue].setRef_MeasJob(nJobId);
                    Values[nValue].setChannel(0);
                    if((adAllRPM != null) && (adAllRPM.length > nValue))
                    {
                        // RPM and load are narrowed from double to float for the stored value.
                        Values[nValue].setRefValue(new Float(adAllRPM[nValue]).floatValue());
                    }
                    if((adAllLoads != null) && (adAllLoads.length > nValue))
                    {
                        Values[nValue].setMachLoad(new Float(adAllLoads[nValue]).floatValue());
                    }
                }
            }
        }
        return Values;
    }
    
    /****************************************************************************************************
     * getMax()
     * Returns the valid Max values.
     * 
     * \return BearingValue containing the valid Max values.
     */
    public BearingValue getMax() { return Max; }
    
    /****************************************************************************************************
     * getCarpet()
     * Returns the valid Carpet values.
     * 
     * \return BearingValue containing the valid Carpet values.
     */
    public BearingValue getCarpet() { return Carpet; }
    
   /****************************************************************************************************
   * getAllMax()
   * Returns all Max values.
   * 
   * \return Array of float containing all Max values.
   */
   public float[] getAllMax() { return afAllMax; }

   /****************************************************************************************************
   * getAllCarpet()
   * Returns all Carpet values.
   * 
   * \return Array of float containing all Carpet values.
   */
   public float[] getAllCarpet() { return afAllCarpet; }

    /****************************************************************************************************
     * GetLastValue(int)
     * Returns the last value of the specified value type.
     * If the function is not valid a null will be returned.
     *
     * \param nValueType Defines which value type will be used.
     *        0 = Max, 1 = Carpet
     *
     * \return Float containing the last value.
     */
    @Override
    public Float GetLastValue(int nValueType)
    {
        Float Return = null;

        if(IsValid())
        {
            switch (nValueType)
            {
                case 0:
                {
                    if((Max != null) && (Max.getMeasData() != null))
                    {
                        // Within this class Max and Carpet are only built with at least one entry,
                        // so the index here is at least 0.
                        Return = Max.getMeasData()[Max.getMeasData().length-1];
                    }
                    break;
                }
                case 1:
                {
                    if((Carpet != null) && (Carpet.getMeasData() != null))
                    {
                        Return = Carpet.getMeasData()[Carpet.getMeasData().length-1];
                    }
                    break;
                }
                default:
                {
                    break;
                }
            }
        }

        return Return;
    }
    
    /****************************************************************************************************
     * GetValue(MeasValueInfo, int)
     * Returns the specified data. If it holds more entries than the requested number of lines,
     * it is reduced in place to its first lines.
     *
     * \param MeasValueProps Contains the requested number of lines.
     *
     * \param nValueType Defines which value type will be used.
     *        0 = Max, 1 = Carpet
     *
     * \return Value containing the specified data.
     */
    @Override
    public Value GetValue(MeasValueInfo MeasValueProps, int nValueType)
    {
        BearingValue Value = null;

        switch (nValueType)
        {
            case 0:
            {
                Value = Max;
                break;
            }
            case 1:
            {
                Value = Carpet;
                break;
            }
            default:
            {
                break;
            }
        }

        if((Value != null) && (MeasValueProps != null) && (MeasValueProps.getLines() > 0))
        {
            int nLines = MeasValueProps.getLines();
            int[] anTime = Value.getTime();
            float[] afData = Value.getMeasData();

            if((afData != null) && (anTime != null) && (anTime.length > 0) && (anTime.length == afData.length))
            {
                // This truncates in place. With 10 entries and 4 lines, Max keeps entries 0 to 3
                // for good, and later calls cannot restore the rest. Asking for 10 or more lines
                // leaves it unchanged. Unlike the other getters, this does not call IsValid.
                int nCount = (nLines >= afData.length) ? 0 : nLines;
                if (nCount > 0)
                {
                    double[] adRPM = Value.getRPM();
                    double[] adLoad = Value.getLoad();
                    double[] adDBia = Value.getDBia();
                    int[] anOStates = Value.getOperatingStates();

                    int[] anNewTime = new int[nCount];
                    float[] afNewData = new float[nCount];
                    double[] adNewRefValue = new double[nCount];
                    double[] adNewMachLoad = new double[nCount];
                    
                    int[] anNewOperatingStates = new int[nCount];
                    double[] adNewDBia = new double[nCount];
                    
                    for (int nLine = 0; nLine < nCount; nLine++)
                    {
                        anNewTime[nLine] = anTime[nLine];
                        afNewData[nLine] = afData[nLine];
                        
                        // The side arrays are read at the same indices as time and data. They have
                        // the series length when built by ValidateBearingData or FilterData.
                        adNewRefValue[nLine] = adRPM[nLine];
                        adNewMachLoad[nLine] = adLoad[nLine];
                        
                        anNewOperatingStates[nLine] = anOStates[nLine];
                        adNewDBia[nLine] = adDBia[nLine];
                    }

                    Value.setTime(anNewTime);
                    Value.setMeasData(afNewData);
                    
                    Value.setRPM(adNewRefValue);
                    Value.setLoad(adNewMachLoad);

                    Value.setOperatingStates(anNewOperatingStates);
                    Value.setDBia(adNewDBia);
                }
            }
        }
        
        return Value;
    }
    
    /****************************************************************************************************
     * FilterData(int, List)
     * Reduces the specified data to the entries at the given indices.
     *
     * \param nValueType Defines which value type will be used.
     *        0 = Max, 1 = Carpet
     *
     * \param Indices List of Integer indices of the entries to keep.
     *
     */
    public void FilterData(int nValueType, List Indices)
    {
        BearingValue Value = null;
        BearingValue NewValue = null;

        switch (nValueType)
        {
            case 0:
            {
                Value = Max;
                break;
            }
            case 1:
            {
                Value = Carpet;
                break;
            }
            default:
            {
                break;
            }
        }

        // Any outcome other than a successful filter leaves NewValue null and so clears the chosen
        // series. This includes null or empty Indices and time and data of different lengths. An
        // unknown value type changes nothing.
        if ((Value != null) && (Indices != null) && (Indices.size() > 0))
        {
            int[] anTime = Value.getTime();
            float[] afData = Value.getMeasData();

            if((afData != null) && (anTime != null) && (anTime.length > 0) && (anTime.length == afData.length))
            {
                double[] adRPM = Value.getRPM();
                double[] adLoad = Value.getLoad();
                double[] adDBia = Value.getDBia();
                int[] anOStates = Value.getOperatingStates();

                int[] anNewTime = new int[Indices.size()];
                float[] afNewData = new float[Indices.size()];
                double[] adNewRefValue = new double[Indices.size()];
                double[] adNewMachLoad = new double[Indices.size()];
                
                int[] anNewOperatingStates = new int[Indices.size()];
                double[] adNewDBia = new double[Indices.size()];
                
                for (int nCount = 0; nCount < Indices.size(); nCount++)
                {
                    // Each element must be an Integer. Indices are taken in list order, so
                    // duplicates repeat entries. An index at or past the end leaves zeros at that
                    // position, and a negative one throws.
                    int nIndex = (Integer)Indices.get(nCount);
                    if(nIndex < anTime.length)
                    {
                        anNewTime[nCount] = anTime[nIndex];
                        afNewData[nCount] = afData[nIndex];
                        
                        adNewRefValue[nCount] = adRPM[nIndex];
                        adNewMachLoad[nCount] = adLoad[nIndex];
                        
                        anNewOperatingStates[nCount] = anOStates[nIndex];
                        adNewDBia[nCount] = adDBia[nIndex];
                    }
                }

                NewValue = new BearingValue();
                NewValue.setTime(anNewTime);
                NewValue.setMeasData(afNewData);
                
                NewValue.setRPM(adNewRefValue);
                NewValue.setLoad(adNewMachLoad);

                NewValue.setOperatingStates(anNewOperatingStates);
                NewValue.setDBia(adNewDBia);
            }
        }
        else
        {
            switch (nValueType)
            {
                case 0:
                {
                    Max = null;
                    break;
                }
                case 1:
                {
                    Carpet = null;
                    break;
                }
                default:
                {
                    break;
                }
            }
        }

        switch (nValueType)
        {
            case 0:
            {
                Max = NewValue;
                break;
            }
            case 1:
            {
                Carpet = NewValue;
                break;
            }
            default:
            {
                break;
            }
        }
    }

    @Override
    public void CheckData(DataFilter DFilter) {
        // do nothing so far...
    }
    
    @Override
    public void AddData(MeasData Data) {
        // do nothing so far...
    }
    
    /****************************************************************************************************
     * ClearData()
     * Clears the current data.
     */
    @Override
    public void ClearData()
    {
        // The time stamps are reset as well, so IsValid fails afterwards until new time and values
        // are added.
        Max      = null;
        Carpet   = null;

        afAllMax = null;
        afAllCarpet = null;
        SPMInf = null;
        fDiameter = 0.0f;

        adAllRPM = null;
        adAllDBia = null;

        dDBi = 0.0;
        adAllLoads = null;
        
        anAllOStates = null;

        setTime(null);
    }

    /**
     * ContainsOS(int)
     * Returns a property which determines if a specified 
     * Operation state is contained within the current data.
     * 
     * @param nOState Operation state which will be checked.
     *
     * @return Property which determines if a specified 
     *         Operation state is contained within the current data.
     */
    @Override
    public boolean ContainsOS(int nOState)
    {
        boolean bFound = false;

        if(anAllOStates != null)
        {
            for(int nCount = 0; nCount < anAllOStates.length; nCount++)
            {
                // All operating states are searched, including those of points later dropped as
                // invalid.
                if(anAllOStates[nCount] == nOState)
                {
                    bFound = true;
                    break;
                }
            }
        }
        
        return bFound;
    }

    @Override
    public boolean ContainsData(int nDataId) {
        return false;
    }
    
    /** 
     * IsValid()
     * Return whether the SPM data is valid or not.
     * If there are neither Max nor Carpet values or no time points,
     * all data will be cleared and the function will return "false".
     * 
     * \return Property which determines if the object is valid or not.
     */
    @Override
    public boolean IsValid()
    {
        boolean bDataOk = false;
        int[] anMeasTime = getTime();
        
        // Checking has a side effect, so any caller that tests validity can wipe the object,
        // properties included. An empty but non-null series still counts as present.
        if ((afAllCarpet == null && afAllMax == null) || (anMeasTime == null) || (anMeasTime.length <= 0))
        {
            ClearData();
        }
        else
        {
            bDataOk = true;
        }
        
        return bDataOk;
    }
    
    /** 
     * GetDataAsList(int)
     * Return a list containing all data (no time points).
     * 
     * \param nValueType Type of value which will be returned.
     *        0 = Max, 1 = Carpet
     * 
     * \return A list containing all data (no time points).
     */
    @Override
    public List<Float> GetDataAsList(int nValueType)
    {
        List<Float> MeasValues = new ArrayList<Float>();
        
        if (IsValid())
        {
            float[] afData = null;
            
            switch(nValueType)
            {
                case 0:
                {
                    // Only the validated values are returned. The list is empty when the data is
                    // invalid, the series is absent or the type is unknown.
                    afData = (Max != null) ? Max.getMeasData() : null;
                    break;
                }
                case 1:
                {
                    afData = (Carpet != null) ? Carpet.getMeasData() : null;
                    break;
                }
                default:
                {
                    break;
                }
            }
            
            if (afData != null)
            {
                for (int nValue = 0; nValue < afData.length; nValue++)
                {
                    MeasValues.add(afData[nValue]);
                }
            }
        }
        
        return MeasValues;
    }
    
    private void DetermineSPMInf()
    {
        int[] anTime = getTime();

        // Only non-DBsv data is corrected. DBsv data keeps its raw values and the zero dBia
        // entries set by CheckProperties.
        if(SPMInf != null && (!SPMInf.isDBsv()) && IsValid())
        {
            double dBa = SPMInf.getDBaValue();
            int nVariable = SPMInf.getVariable();
            float fBi = 0;
            float fBia = 0;
            float[] afNewMax = new float[anTime.length];
            float[] afNewCarpet = new float[anTime.length];
            Arrays.fill(afNewMax, SPMData.INVALID_SPM_VALUE);
            Arrays.fill(afNewCarpet, SPMData.INVALID_SPM_VALUE);
            adAllDBia = new double[anTime.length];
            double dTempResult;
            double dFixRPMValue;
    
            dDBi = dBa;
            
            // Example: a diameter of 100 gives 5*log10(100)-27 = -17. A diameter of 0 gives
            // negative infinity and a negative one gives NaN. Both skip the whole correction and
            // leave the Max and Carpet arrays unchanged.
            dTempResult = 5 * (Math.log(fDiameter) / Math.log(10)) - 27;

            //bei ungueltigem drehdurchmesser (0) gibts kein einsetzen des dba wert. es wird nich mal die bearing value ermittelt.
            if (!Double.isInfinite(dTempResult) && !Double.isNaN(dTempResult))
            {
                if (nVariable == 3) //fix speed
                {
                    dFixRPMValue = SPMInf.getSpeed();
    
                    if(dFixRPMValue != 0)
                    {
                        // Example with dTempResult -17 and 1000 rpm: 2.5*(8*3-17) = 17.5, so fBia
                        // is 17.5 plus the dBa value. With a fixed speed of 0, fBia stays 0 and
                        // the values are copied unchanged.
                        fBi = (float)(2.5 * (8 * (Math.log(dFixRPMValue) / Math.log(10)) + dTempResult));
                        fBia = fBi + (float) dBa;
                    }
                    
                    for(int nValue = 0; nValue < anTime.length; nValue++)
                    {
                        if((afAllMax != null) && (afAllMax.length > nValue))
                        {
                            afNewMax[nValue] = afAllMax[nValue] - fBia;
                        }
                        if((afAllCarpet != null) && (afAllCarpet.length > nValue))
                        {
                            afNewCarpet[nValue] = afAllCarpet[nValue] - fBia;
                        }
    
                        adAllDBia[nValue] = fBia;
                    }
                }
                else //nVariable == Measured
                {
                  if (!Double.isInfinite(dTempResult)) {
                    double dMeasureRPMValue = 0;
                    //alle lines durchlaufen und entsprechende korrektur bis max rein
                    for(int nValue = 0; nValue < anTime.length; nValue++)
                    {
                        //drehzahl wert bestimmen um eine korrektur zu erfahren
                        dMeasureRPMValue = adAllRPM[nValue];
                        
                        if(dMeasureRPMValue == 0)
                        {
                            dMeasureRPMValue = SPMInf.getSpeed();
                        }

                        if(dMeasureRPMValue != 0.0)
                        {
                            // fBi and fBia carry over between lines. A line whose measured and
                            // fixed speed are both 0 reuses the previous line's correction, or 0
                            // on the first line.
                            fBi = (float)(2.5 * (8 * (Math.log(dMeasureRPMValue) / Math.log(10)) + dTempResult));
                            fBia = fBi + (float) dBa;
                        }

                        if((afAllMax != null) && (afAllMax.length > nValue))
                        {
                            afNewMax[nValue] = afAllMax[nValue] - fBia;
                        }
                        if((afAllCarpet != null) && (afAllCarpet.length > nValue))
                        {
                            afNewCarpet[nValue] = afAllCarpet[nValue] - fBia;
                        }

                        adAllDBia[nValue] = fBia;
                     }
                   }
                }
                // From here on the raw arrays hold corrected values; the uncorrected ones are no
                // longer kept.
                afAllCarpet = afNewCarpet;
                afAllMax = afNewMax;
            }
      }
    }

    // Make all valid values visible and remove invalid values
    private BearingValue ValidateBearingData(float[] afYData)
    {
        BearingValue Data = null;
        int[] anXData = getTime();
        
        // A series whose length differs from the number of time stamps yields null, so it is
        // absent from Max or Carpet.
        if((afYData != null) && (anXData != null) && (afYData.length == anXData.length))
        {
            List Indexes = new ArrayList();
            
            for(int nValue = 0; nValue < afYData.length; nValue++)
            {
                // A value counts as valid only strictly inside (-6997, 6997), because
                // INVALID_SPM_VALUE+3003 is -6997. The -10000 marker and anything at or beyond
                // ±6997 are dropped. GetBearingAsBlob applies the same bounds.
                if (afYData[nValue] > SPMData.INVALID_SPM_VALUE+3003 &&
                    afYData[nValue] < -(SPMData.INVALID_SPM_VALUE+3003))
                {
                    Indexes.add(new Integer(nValue));
                }
            }

            if(Indexes.size() > 0)
            {
                int[] anXNew = new int[Indexes.size()];
                float[] afYNew = new float[Indexes.size()];
                double[] adRPMNew = new double[Indexes.size()];
                double[] adLoadNew = new double[Indexes.size()];
                
                int[] anNewOStates = new int[Indexes.size()];
                
                double[] adNewDBia = new double[Indexes.size()];
                int nIndex = 0;
                for(int nCount = 0; nCount < Indexes.size(); nCount++)
                {
                    nIndex = (Integer)Indexes.get(nCount);
                    anXNew[nCount] = anXData[nIndex];
                    afYNew[nCount] = afYData[nIndex];
                    // These reads rely on CheckProperties having sized the side arrays to the
                    // number of time stamps.
                    adRPMNew[nCount] = adAllRPM[nIndex];
                    adLoadNew[nCount] = adAllLoads[nIndex];
                    
                    anNewOStates[nCount] = anAllOStates[nIndex];
                    
                    adNewDBia[nCount] = adAllDBia[nIndex];
                }

                Data = new BearingValue();
                Data.setRPM(adRPMNew);
                Data.setLoad(adLoadNew);
                Data.setTime(anXNew);
                // dBi is the same for every entry. It is the properties' dBa value once a
                // correction has run, and 0 before that.
                Data.setDBi(dDBi);
                Data.setMeasData(afYNew);

                Data.setOperatingStates(anNewOStates);
                Data.setDBia(adNewDBia);
            }
        }

        return Data;
    }

    private byte[] GetBearingAsBlob(int nIndex)
    {
        // The blob is six little-endian floats of 4 bytes each: Max, Carpet, diameter, dBia, 1.0
        // and dBi. An invalid Max or Carpet is written as -10000, and if both are invalid the blob
        // is dropped.
        byte Data[] = new byte[24];
        ByteBuffer DataBuffer = ByteBuffer.wrap(Data);
        DataBuffer.order(ByteOrder.LITTLE_ENDIAN);
        boolean bOk = false;
        
        if((afAllMax != null) && (afAllMax.length > nIndex) && (afAllMax[nIndex] > SPMData.INVALID_SPM_VALUE+3003) &&
                                                         (afAllMax[nIndex] < -(SPMData.INVALID_SPM_VALUE+3003)))
        {
            DataBuffer.putFloat(afAllMax[nIndex]);
            bOk = true;
        }
        else
        {
            DataBuffer.putFloat(SPMData.INVALID_SPM_VALUE);
        }
        
        if((afAllCarpet != null) && (afAllCarpet.length > nIndex) && (afAllCarpet[nIndex] > SPMData.INVALID_SPM_VALUE+3003) &&
                                                           (afAllCarpet[nIndex] < -(SPMData.INVALID_SPM_VALUE+3003)))
        {
            DataBuffer.putFloat(afAllCarpet[nIndex]);
            bOk = true;
        }
        else
        {
            DataBuffer.putFloat(SPMData.INVALID_SPM_VALUE);
        }

        if(bOk)
        {
            //fDrehDurchmesser
            DataBuffer.putFloat(fDiameter);

            // Without a dBia entry this slot is skipped. 1.0 and dBi then move up by four bytes
            // and the last four bytes stay zero.
            if((adAllDBia != null) && (adAllDBia.length > nIndex))
            {
                DataBuffer.putFloat(new Float(adAllDBia[nIndex]).floatValue());
            }

            DataBuffer.putFloat(1.0f);
            DataBuffer.putFloat(new Float(dDBi).floatValue());
        }
        else
        {
            Data = null;
        }

        return Data;
    }
    
    private void CheckProperties()
    {
        if(IsValid())
        {
            int[] anTime = getTime();

            // A side array of the wrong length is replaced by zeros rather than trimmed or padded,
            // so its values are lost.
            if(adAllRPM == null || adAllRPM.length != anTime.length)
            {
                adAllRPM = new double[anTime.length];
            }
        
            if(adAllLoads == null || adAllLoads.length != anTime.length)
            {
                adAllLoads = new double[anTime.length];
            }
        
            if(adAllDBia == null || adAllDBia.length != anTime.length)
            {
                adAllDBia = new double[anTime.length];
            }
        
            
            // A missing or mismatched array becomes all 8. An array of matching length is edited
            // in place.
            if(anAllOStates == null || anAllOStates.length != anTime.length)
            {
                anAllOStates = new int[anTime.length];
                for(int nCount = 0; nCount < anTime.length; nCount++)
                {
                    anAllOStates[nCount] = 8;
                }
            }
            else
            {
                // Unknown operating states are replaced by 8
                for(int nCount = 0; nCount < anAllOStates.length; nCount++)
                {
                    switch(anAllOStates[nCount])
                    {
                        case 1:
                        case 2:
                        case 4:
                        case 8:
                        {
                            break;
                        }
                        default:
                        {
                            anAllOStates[nCount] = 8;
                            break;
                        }
                    }
                }
            }
        }
    }
}
