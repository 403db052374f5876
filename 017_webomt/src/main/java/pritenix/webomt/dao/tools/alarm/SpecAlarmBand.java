package pritenix.webomt.dao.tools.alarm;

import java.util.ArrayList;
import java.util.List;

import pritenix.webomt.dao.measurement.Spectrum;
import pritenix.webomt.dao.tools.meas.DataCalc;
import pritenix.webomt.data.alarm.AlarmBand;
import pritenix.webomt.data.alarm.AlarmConstants;
import pritenix.webomt.data.alarm.AlarmRequestInfo;
import pritenix.webomt.data.measurement.AlarmValue;
import pritenix.webomt.data.measurement.MeasType;
import pritenix.webomt.data.measurement.PercentLastCalculator;

/**
 * SpecAlarmBand contains all information and methodes to check spectral bands
 * for alarms.
 * 
 */
public class SpecAlarmBand extends AlarmGeneralObject {

	/**
	 * List of frequency ranges.
	 */
	private List<FrqRange> FrqRanges;

	/**
	 * List of band values (peak or rms).
	 */
	private List<Float> BandValues;

	/**
	 * Max peak index.
	 */
	private int nMaxPeakIndex;
	
	/**
	 * Alarm code, used if maximal delta between 2 bands is reached.
	 */
	private int nAlarmCodeMaxDelta;
	
	/**
	 * Alarm informations.
	 */
	private AlarmRequestInfo AInfos;

	/**
	 * Alarm band object.
	 */
	private AlarmBand Band;

	/**
	 * Alarm label.
	 */
	private String szAlarmLabel;

	/**
	 * Alarm level.
	 */
	private double dAlarmLevel;

	/**
	 * Warn level.
	 */
	private double dWarnLevel;

	/**
	 * PreWarn level.
	 */
	private double dPreWarnLevel;

	/**
	 * Flag, shows if check of alarms is done.
	 */
	private boolean bAlarm;

	/**
	 * Flag, shows if check of warns is done.
	 */
	private boolean bWarn;

	/**
	 * Flag, shows if check of prewarns is done.
	 */
	private boolean bPreWarn;

	/**
	 * Lower frequency.
	 */
	private double dLowerFreq;

	/**
	 * Upper frequency.
	 */
	private double dUpperFreq;

	/**
	 * Measuring time.
	 */
	private int nMeasTime;

	/**
	 * Spectral data.
	 */
	private float afSpecData[];

	/**
	 * Spectral informations.
	 */
	private float afSpecInfo[];

	/**
	 * Current alarm informations.
	 */
	private AlarmValue Alarm;

	/**
	 * Previous alarm value.
	 */
	private Float PrevAlarmValue;

	/**
	 * Centre frequency of the band shape.
	 */
	private float fBandCentreFreq;

	/**
	 * Frequency fix.
	 */
	private boolean bBandFreqFix;

	/**
	 * Band offset.
	 */
	private float fBandOffset;


	/**
	 * Std. deviation.
	 */
	private float fStdDeviation;
	
	/**
	 * Operating state.
	 */
	private int nOS;
	
	/**
	 * Is operating state used for alramms?
	 */
	private boolean bOSUsed;

	
	/**
	 * Creates a SpecAlarmBand and uses given AlarmRequestInfo or creates alarm
	 * informations if given values are <i>null</i>.
	 * 
	 * @param AInfos
	 *            Given AlarmRequestInfo.
	 * @param Band
	 *            Given Band object.
	 * @param nOS
	 *            Operating state.
	 * @param bOSUsed
	 *            Flag, shows if operating state is used.
	 * 
	 * @see AlarmRequestInfo
	 */
	public SpecAlarmBand(AlarmRequestInfo AInfos, AlarmBand Band, int nOS, boolean bOSUsed) {
		if (AInfos == null) {
			AInfos = new AlarmRequestInfo();
		}
		this.AInfos = AInfos;

		// +infinity means a level is unset; the setters ignore invalid values and keep the current
		// one.
		dAlarmLevel = Double.POSITIVE_INFINITY;
		dWarnLevel = Double.POSITIVE_INFINITY;
		dPreWarnLevel = Double.POSITIVE_INFINITY;
		szAlarmLabel = "";
		FrqRanges = new ArrayList<FrqRange>();
		bAlarm = this.AInfos.isShowAlarm();
		bWarn = this.AInfos.isShowWarn();
		bPreWarn = this.AInfos.isShowPreWarn();
		// Open limits include every bin.
		dLowerFreq = Double.NEGATIVE_INFINITY;
		dUpperFreq = Double.POSITIVE_INFINITY;
		this.Band = Band;
		this.nOS = nOS;
		this.bOSUsed = bOSUsed;
	}

	/**
	 * Sets new frequency ranges.
	 * 
	 * @param Ranges
	 *            Given list of frequency ranges.
	 * 
	 * @see FrqRange
	 */
	public void SetRanges(List<FrqRange> Ranges) {
		if (Ranges != null) {
			// Null keeps the current list. The given list is stored itself, not copied.
			FrqRanges = Ranges;
		}
	}

	/**
	 * Sets alarm level.
	 * 
	 * @param dAlarmLevel
	 *            Given alarm level.
	 */
	public void SetAlarmLevel(double dAlarmLevel) {
		if (AlarmConstants.IsValid(dAlarmLevel)) {
			this.dAlarmLevel = dAlarmLevel;
		}
	}

	/**
	 * Sets warn level.
	 * 
	 * @param dWarnLevel
	 *            Given warn level.
	 */
	public void SetWarnLevel(double dWarnLevel) {
		if (AlarmConstants.IsValid(dWarnLevel)) {
			this.dWarnLevel = dWarnLevel;
		}
	}

	/**
	 * Sets prewarn level.
	 * 
	 * @param dPreWarnLevel
	 *            Given prewarn level.
	 */
	public void SetPreWarnLevel(double dPreWarnLevel) {
		if (AlarmConstants.IsValid(dPreWarnLevel)) {
			this.dPreWarnLevel = dPreWarnLevel;
		}
	}

	/**
	 * Sets flag for alarm check.
	 * 
	 * @param bAlarm
	 *            Given alarm flag.
	 */
	public void SetAlarm(boolean bAlarm) {
		this.bAlarm = bAlarm;
	}

	/**
	 * Sets flag for warn check.
	 * 
	 * @param bWarn
	 *            Given warn flag.
	 */
	public void SetWarn(boolean bWarn) {
		this.bWarn = bWarn;
	}

	/**
	 * Sets flag for prewarn check.
	 * 
	 * @param bPreWarn
	 *            Given prewarn flag.
	 */
	public void SetPreWarn(boolean bPreWarn) {
		this.bPreWarn = bPreWarn;
	}

	/**
	 * Sets alarm label.
	 * 
	 * @param szAlarmLabel
	 *            Given alarm label.
	 */
	public void SetAlarmLabel(String szAlarmLabel) {
		this.szAlarmLabel = szAlarmLabel;
	}

	/**
	 * Sets lower frequency.
	 * 
	 * @param dLowerFreq
	 *            Given lower frequency.
	 */
	public void SetLowerFreq(double dLowerFreq) {
		this.dLowerFreq = dLowerFreq;
	}

	/**
	 * Sets upper frequency.
	 * 
	 * @param dUpperFreq
	 *            Given upper frequency.
	 */
	public void SetUpperFreq(double dUpperFreq) {
		this.dUpperFreq = dUpperFreq;
	}

	/**
	 * Sets band infos (parameters).
	 * 
	 * @param fBandCentreFreq
	 *            Centre frequency of the band shape.
	 * @param fBandOffset
	 *            Offset of the band shape.
	 * @param bBandFreqFix
	 *            Frequency fix.
	 */
	public void SetBandInfos(float fBandCentreFreq, float fBandOffset, boolean bBandFreqFix) {
		this.fBandCentreFreq = fBandCentreFreq;
		this.fBandOffset = fBandOffset;
		this.bBandFreqFix = bBandFreqFix;
	}

	/**
	 * Initializes all required informations and checks alarm. The value of the
	 * last alarm is saved as the previous one, the new alarm information values
	 * are initialized and a new check on alarm is done.
	 * 
	 * @param Spec
	 *            Given spectrum with data for alarm check.
	 * 
	 * @see Spectrum
	 */
	public void InitAlarms(Spectrum Spec) {
		// save previous alarm value
		if (Alarm != null) {
			// Saved before Alarm is cleared because CheckAlarmValue uses it for the reference and
			// percent-last values. If the previous run created no alarm, the older value is kept.
			PrevAlarmValue = Alarm.getAlarmValue();
		}
		Alarm = null;
		if (Spec != null && Spec.IsValid()) {
			afSpecData = Spec.GetSpectrum();
			nMeasTime = Spec.GetMeasTime();
			afSpecInfo = Spec.GetSpecInfo();
			if (afSpecData != null && afSpecData.length > 0) {
				// Without a Band, type 2 (RMS) is assumed.
				int nBandSrcType = 2;
				if (Band != null) {
					nBandSrcType = Band.getBandSrcType();
				}
				// check band source type
				if (nBandSrcType == 2) {
					// check for RMS value
					CalcRMS();
				} else {
					// check for peak value
					CalcPeak(true);
				}
				CheckAlarms();
			}
		}
	}

	/**
	 * Returns current alarm state.
	 * @param Spec Given spectrum with data for alarm check.
	 * @return Alarm state.
	 * 
	 * @see Spectrum
	 */
	public int GetAlarmState(Spectrum Spec) {
		Alarm = null;
		int nState = 0;
		if (Spec != null && Spec.IsValid()) {
			afSpecData = Spec.GetSpectrum();
			nMeasTime = Spec.GetMeasTime();
			afSpecInfo = Spec.GetSpecInfo();
			if (afSpecData != null && afSpecData.length > 0) {
				int nBandSrcType = 2;
				if (Band != null) {
					nBandSrcType = Band.getBandSrcType();
				}
				// check band source type
				if (nBandSrcType == 2) {
					// check for RMS value
					CalcRMS();
				} else {
					// check for peak value
					CalcPeak(false);
				}
				nState = CheckAlarmState();
			}
		}
		return nState;
	}

	/**
	 * Checks if current band is a band filled with the same value.
	 * 
	 * @return True, if band is created by this type.
	 * 
	 * @see AlarmBand
	 */
	public boolean IsMaskBand() {
		boolean bMaskBand = true;
		// Without a Band, the band counts as a mask band.
		if (Band != null) {
			bMaskBand = (Band.getMaskBand() != 0);
		}
		return bMaskBand;
	}

	/**
	 * Returns current alarm information. If informations are set and alarm
	 * check is done, this method calculates the corresponding alarm value.
	 * 
	 * @return Alarm informations.
	 * 
	 * @see AlarmValue
	 */
	public AlarmValue GetAlarmValue() {
		// The value is computed only once; InitAlarms and GetAlarmState reset Alarm to null. At
		// least one band value is required.
		if (Alarm == null && BandValues != null && !BandValues.isEmpty()) {
			float fStatInfos[] = DataCalc.GetStatisticInfos(AInfos.getAveragingType(), BandValues);
			if (fStatInfos != null) {
				afSpecData = new float[1];
				afSpecData[0] = fStatInfos[0];
				// A zero-filled afSpecInfo gives the indices read in CheckAlarmValue: load,
				// reference and frequency become 0.
				afSpecInfo = new float[4];
				// stddeviation
				fStdDeviation = fStatInfos[1];
				// call alarm check in a harmless way
				List<FrqRange> OldFrqRanges = FrqRanges;
				double dOldLowerFreq = dLowerFreq;
				double dOldUpperFreq = dUpperFreq;
				// CheckAlarms reads BandValues, not afSpecData. Clearing the limits here only
				// makes the resulting alarm report open frequency limits. The old values are
				// restored afterwards.
				FrqRanges = null;
				dLowerFreq = Double.NEGATIVE_INFINITY;
				dUpperFreq = Double.POSITIVE_INFINITY;
				List<Float> OldBandValues = BandValues;
				// the statistic result checks the averaged value only
				if (AInfos.getResultStyle() == 7) {
					BandValues = new ArrayList<Float>();
					BandValues.add(fStatInfos[0]);
				}
				CheckAlarms();
				// restore old informations
				BandValues = OldBandValues;
				FrqRanges = OldFrqRanges;
				dLowerFreq = dOldLowerFreq;
				dUpperFreq = dOldUpperFreq;
			}
		}
		return Alarm;
	}

	/**
	 * Returns current alarm band.
	 * 
	 * @return Alarm band.
	 * 
	 * @see AlarmBand
	 */
	public AlarmBand GetAlarmBand() {
		return Band;
	}

	/**
	 * Adds a new peak value and returns it for external use.
	 * 
	 * @param Spec
	 *            Given spectrum.
	 * @return Peak value (or <i>null</i>, if peak value cannot be calculated).
	 * @see Spectrum
	 */
	public Float AddPeak(Spectrum Spec) {
		Float value = null;
		if (Spec != null && Spec.IsValid()) {
			afSpecData = Spec.GetSpectrum();
			// The first valid measuring time is kept across added spectra.
			if (nMeasTime <= 0) {
				nMeasTime = Spec.GetMeasTime();
			}
			afSpecInfo = Spec.GetSpecInfo();
			value = CalcPeak(false);
		}
		return value;
	}

	/**
	 * Adds a new rms value and returns it for external use.
	 * 
	 * @param Spec
	 *            Given spectrum.
	 * @return RMS value (or <i>null</i>, if RMS value cannot be calculated).
	 * @see Spectrum
	 */
	public Float AddRMS(Spectrum Spec) {
		Float value = null;
		if (Spec != null && Spec.IsValid()) {
			afSpecData = Spec.GetSpectrum();
			if (nMeasTime <= 0) {
				nMeasTime = Spec.GetMeasTime();
			}
			afSpecInfo = Spec.GetSpecInfo();
			value = CalcRMS();
		}
		return value;
	}
	
	/**
	 * Checks alarms (overall and double ones).
	 */
	private void CheckAlarms() {
		//	calculate value of maximal delta alarm exceedance
		double dAlarmMaxDelta = Double.POSITIVE_INFINITY;
		nAlarmCodeMaxDelta = 0;
		//	at first, check if maximal delta overall alarm is set
		if (AInfos.getMaxDeltaAlarm() > 0){
			//	set delta alarm level to pre warn level
			if (AlarmConstants.IsValid(dPreWarnLevel)){
				// Lowers the lowest valid level by MaxDeltaAlarm percent. For example, prewarn 10
				// and 20 % give 8. Only CheckAlarms sets nAlarmCodeMaxDelta; it stays 0 when the
				// alarm level is used.
				dAlarmMaxDelta = dPreWarnLevel - (dPreWarnLevel * AInfos.getMaxDeltaAlarm() / 100);
				nAlarmCodeMaxDelta = 2;
			}
		//	set delta alarm level to warn level
			else if (AlarmConstants.IsValid(dWarnLevel)){
				dAlarmMaxDelta = dWarnLevel - (dWarnLevel * AInfos.getMaxDeltaAlarm() / 100);
				nAlarmCodeMaxDelta = 1;
			}
		//	set delta alarm level to alarm level
			else if (AlarmConstants.IsValid(dAlarmLevel)){
				dAlarmMaxDelta = dAlarmLevel - (dAlarmLevel * AInfos.getMaxDeltaAlarm() / 100);
			}
		}
		if (BandValues != null) {
			for (int nValue = 0; nValue < BandValues.size(); ++nValue) {
				float fValue = BandValues.get(nValue);
				// Levels are tested from highest to lowest, so each value gets only its most
				// severe code. Unset levels stay +infinity and never match. If the flag for the
				// matched level is off, nothing is reported; a lower level is not tried.
				if (fValue >= dAlarmLevel) {
					if (bAlarm) {
						CheckAlarmValue(fValue, 0);
					}
				} else if (fValue >= dWarnLevel) {
					if (bWarn) {
						CheckAlarmValue(fValue, 1);
					}
				} else if (fValue >= dPreWarnLevel) {
					if (bPreWarn) {
						CheckAlarmValue(fValue, 2);
					}
				} else if (AInfos.getMaxDeltaAlarm() > 0 && fValue >= dAlarmMaxDelta){
					//	show alarm to visualize exceeded maximal delta between 2 bands
					CheckAlarmValue(fValue, 4);
				}
				else {
					// Values below every level are reported as code 5 only when showing no-alarms
					// is on.
					if (AInfos.isShowNoAlarms()) {
						CheckAlarmValue(fValue, 5);
					}
				}
			}
		}
	}

	/**
	 * Checks alarm state for current value.
	 * 
	 * @return Alarm state.
	 */
	private int CheckAlarmState() {
		int nState = 0;
		//	calculate value of maximal delta alarm exceedance
		double dAlarmMaxDelta = Double.POSITIVE_INFINITY;
		//	at first, check if maximal delta overall alarm is set
		if (AInfos.getMaxDeltaAlarm() > 0){
			//	set delta alarm level to pre warn level
			if (AlarmConstants.IsValid(dPreWarnLevel)){
				dAlarmMaxDelta = dPreWarnLevel - (dPreWarnLevel * AInfos.getMaxDeltaAlarm() / 100);
			}
		//	set delta alarm level to warn level
			else if (AlarmConstants.IsValid(dWarnLevel)){
				dAlarmMaxDelta = dWarnLevel - (dWarnLevel * AInfos.getMaxDeltaAlarm() / 100);
			}
		//	set delta alarm level to alarm level
			else if (AlarmConstants.IsValid(dAlarmLevel)){
				dAlarmMaxDelta = dAlarmLevel - (dAlarmLevel * AInfos.getMaxDeltaAlarm() / 100);
			}
		}
		if (BandValues != null) {
			for (int nValue = 0; nValue < BandValues.size(); ++nValue) {
				float fValue = BandValues.get(nValue);
				if (fValue >= dAlarmLevel) {
					if (bAlarm) {
						// Bits are ORed across all band values: 4 alarm, 2 warn, 1 prewarn, 0x10
						// max delta.
						nState |= 4;
					}
				} else if (fValue >= dWarnLevel) {
					if (bWarn) {
						nState |= 2;
					}
				} else if (fValue >= dPreWarnLevel) {
					if (bPreWarn) {
						nState |= 1;
					}
				} else if (AInfos.getMaxDeltaAlarm() > 0 && fValue >= dAlarmMaxDelta){
					//	return alarm code for max delta alarm
					nState |= 0x10;
				}
			}
		}
		return nState;
	}

	/**
	 * Creates the alarm informations for a value which crossed a level.
	 * 
	 * @param fValue
	 *            Value to verify.
	 * @param nAlarmCode
	 *            Code for level which was over crossed.
	 * 
	 */
	private void CheckAlarmValue(float fValue, int nAlarmCode) {

		double dAlarmThreshold = 1;
		
		switch (nAlarmCode) {
		case 0:
			dAlarmThreshold = dAlarmLevel;
			break;
		case 1:
			dAlarmThreshold = dWarnLevel;
			break;
		case 2:
			dAlarmThreshold = dPreWarnLevel;
			break;
		case 4:
				switch(nAlarmCodeMaxDelta) {
					case 0:	//	alarm
						// For code 4 the threshold is the delta amount itself, not the trigger
						// level. With 10 and 20 % it is 2, so a value of 8.5 gives 100 * 8.5 / 2 -
						// 100 = 325 %.
						dAlarmThreshold = dAlarmLevel * AInfos.getMaxDeltaAlarm() / 100.0;
						break;
					case 1:	//	warn
						dAlarmThreshold = dWarnLevel * AInfos.getMaxDeltaAlarm() / 100.0;
						break;
					case 2: //	prewarn
						dAlarmThreshold = dPreWarnLevel * AInfos.getMaxDeltaAlarm() / 100.0;
						break;
					default:
						break;
				}
			break;
		default:
			break;
		}
		
		// Percent above the threshold. For example, value 12 over level 10 gives 20. Code 5 keeps
		// threshold 1, so 0.5 gives -50. A result of exactly 0 is left at 0 instead of becoming
		// -100.
		double dTemp = (100 * fValue) / dAlarmThreshold;
		if(dTemp!=0) dTemp -= 100;
		
		int nPAlarm = (int) Math.round(dTemp);

		//	check if given alarm code corresponds to max delta alarm
		//	in this case also alarms smaller than max. value alarm have to be shown
		if (nAlarmCode != 4){
			// Max-value filter: when it is on, a result under getMaxValueAlarm percent is dropped.
			// Delta alarms (code 4) bypass it.
			if (AInfos.getMaxValueAlarm() > 0 && AInfos.isMaxValueAlarmAsFilter() && nPAlarm < AInfos.getMaxValueAlarm()) {
				return;
			}
		}
		
		// Alarm is replaced for each value that qualifies, so after the loop it holds the last
		// one.
		Alarm = new AlarmValue();
		if (Band != null) {
			Alarm.setBandId(Band.getId());
		}
		Alarm.setUpperAlarm(true);
		Alarm.setTime(nMeasTime);
		Alarm.setAlarmValue(fValue);
		Alarm.setAlarmLevel(dAlarmLevel);
		Alarm.setWarnLevel(dWarnLevel);
		Alarm.setPreWarnLevel(dPreWarnLevel);
		Alarm.setAlarmLabel(szAlarmLabel);
		Alarm.setUpperFreq(dUpperFreq);
		Alarm.setLowerFreq(dLowerFreq);
		Alarm.setAlarmCode(nAlarmCode);
		// afSpecInfo needs at least four entries here.
		Alarm.setMachLoad(afSpecInfo[3]);
		Alarm.setRefValue(afSpecInfo[2]);
		// Index 0 is treated as "no peak index", so no frequency is set for it.
		if (nMaxPeakIndex > 0) {
			Alarm.setFrequency(afSpecInfo[1] + (afSpecInfo[0] * nMaxPeakIndex));
		}
		Alarm.setPercentAlarm(nPAlarm);

		//	set alarm code for exceeded delta max alarm
		Alarm.setAlarmCodeMaxDeltaAlarm(nAlarmCodeMaxDelta);
		
		// set band specific informations
		int nBandSrcType = 2;
		if (Band != null) {
			nBandSrcType = Band.getBandSrcType();
		}
		Alarm.setBandType(nBandSrcType);
		Alarm.setBandCentreFreq(fBandCentreFreq);
		Alarm.setBandFreqFix(bBandFreqFix);
		Alarm.setMaskBand(IsMaskBand());
		Alarm.setBandOffset(fBandOffset);
		float fBandWith = 0;
		if (Band != null) {
			fBandWith = new Float(Band.getBandWidth());
		}
		Alarm.setBandWidth(fBandWith);
		Alarm.setJobId(getJobId());

		// set std deviation
		Alarm.setStdDeviation(fStdDeviation);

		// set os
		if (AInfos.getResultStyle() == 7 || bOSUsed) {
			Alarm.setOperatingState(nOS);
		} else {
			Alarm.setOperatingState(0);
		}
		
		MeasType type = getMType();
		if (type != null && type.isOrderBasedSpectrum()) {
			float fFactor = 1;
			if (afSpecInfo[2] > 0) {
				// For order-based spectra, frequencies are divided by afSpecInfo[2] / 60. For
				// example, 1500 / 60 = 25, so 50 becomes 2. A factor of 1 is used when
				// afSpecInfo[2] is not positive.
				fFactor = Float.valueOf(afSpecInfo[2] / 60.0F);
			}
			if (fFactor <= 0) {
				fFactor = 1;
			}

			Alarm.setFrequency(Alarm.getFrequency() / fFactor);
			// Only valid limits are scaled.
			if (AlarmConstants.IsValid(Alarm.getLowerFreq())) {
				Alarm.setLowerFreq(Alarm.getLowerFreq() / fFactor);
			}
			if (AlarmConstants.IsValid(Alarm.getUpperFreq())) {
				Alarm.setUpperFreq(Alarm.getUpperFreq() / fFactor);
			}
			
			//	take speed common for orderbased spectra into consideration
			if (!Alarm.isMaskBand()){
				Alarm.setBandWidth(Alarm.getBandWidth() / fFactor);
				Alarm.setBandCentreFreq(Alarm.getBandCentreFreq() / fFactor);
			}
			
		}

		// Integer.MIN_VALUE marks "no previous value" for the percent-last result.
		int nPLast = Integer.MIN_VALUE;
		if (PrevAlarmValue != null) {
			Alarm.setReferenceValue(PrevAlarmValue);
		}
		Alarm.setFirstValue(PrevAlarmValue == null);
		if (PrevAlarmValue != null) {
			nPLast = PercentLastCalculator.GetPercentLast(fValue, PrevAlarmValue);
		}
		Alarm.setPercentLast(nPLast);
	}

	/**
	 * Calculate RMS value of current spectrum data.
	 * 
	 * @return RMS value (or <i>null</i>, if RMS value cannot be calculated).
	 */
	private Float CalcRMS() {
		Float RMS = null;
		int nCounter = 0;
		if (afSpecData != null && afSpecData.length > 0) {
			// The loop skips the first and last bins because each bin is compared with both
			// neighbours. nCounter > 0 also means the first bin that passes the filters is never
			// counted as a local maximum.
			for (int nData = 1; nData < afSpecData.length - 1; ++nData) {
				float fTmp = (afSpecInfo[1] + (afSpecInfo[0] * nData));
				if (fTmp >= dLowerFreq && fTmp <= dUpperFreq) {
					// check if value is inside of a frequency range
					if (FrqRanges != null && FrqRanges.size() > 0) {
						boolean bWithinRange = false;
						for (int nCount = 0; nCount < FrqRanges.size(); ++nCount) {
							FrqRange Range = FrqRanges.get(nCount);
							if (Range != null && fTmp >= Range.getLowerFreq() && fTmp <= Range.getUpperFreq()) {
								bWithinRange = true;
								break;
							}
						}
						if (bWithinRange) {
							continue;
						}
					}
					// see if the current value is a possible local maximum
					if (nCounter > 0 && afSpecData[nData] > afSpecData[nData - 1] && afSpecData[nData] > afSpecData[nData + 1]) {
						if (RMS == null) {
							RMS = Float.valueOf((float) Math.pow(afSpecData[nData], 2));
						} else {
							RMS += Float.valueOf((float) Math.pow(afSpecData[nData], 2));
						}
					}
					++nCounter;
				}

				// Stops once this bin or the next one lies above dUpperFreq. The last bin inside
				// the limit is still compared with its neighbour outside the limit.
				if (fTmp > dUpperFreq || (afSpecInfo[1] + (afSpecInfo[0] * (nData + 1)) > dUpperFreq)) {
					break;
				}
			}
		}

		if (RMS != null) {
			// The squared local maxima are summed, halved and rooted. For example, peaks 2 and 4
			// give sqrt((4 + 16) / 2) = sqrt(10) ≈ 3.16. An infinite or NaN result is dropped and
			// not stored.
			RMS = Float.valueOf((float) Math.sqrt(RMS.floatValue() / 2));
			if (Float.isInfinite(RMS.floatValue()) || Float.isNaN(RMS.floatValue())) {
				RMS = null;
			}
		}
		if (RMS != null) {
			if (BandValues == null) {
				BandValues = new ArrayList<Float>();
			}
			// BandValues grows with every RMS or peak calculation and is never cleared in this
			// class, so later checks evaluate all values collected so far.
			BandValues.add(RMS);
		}
		return RMS;
	}

	/**
	 * Calculate max peak value of current spectrum data.
	 * 
	 * @param bSetMaxPeakIndex
	 *            Flag, shows if the peak index have to calculated.
	 * 
	 * @return Peak value (or <i>null</i>, if peak value cannot be calculated).
	 */
	private Float CalcPeak(boolean bSetMaxPeakIndex) {
		if (bSetMaxPeakIndex) {
			nMaxPeakIndex = 0;
		}
		Float Peak = null;
		if (afSpecData != null && afSpecData.length > 0) {
			for (int nData = 0; nData < afSpecData.length; ++nData) {
				// Bin frequency is afSpecInfo[1] + afSpecInfo[0] * index. For example, 10 + 0.5 *
				// 4 = 12.
				float fTmp = (afSpecInfo[1] + (afSpecInfo[0] * nData));
				if (fTmp >= dLowerFreq && fTmp <= dUpperFreq) {
					// check if value is inside of a frequency range
					if (FrqRanges != null && FrqRanges.size() > 0) {
						boolean bWithinRange = false;
						for (int nCount = 0; nCount < FrqRanges.size(); ++nCount) {
							FrqRange Range = FrqRanges.get(nCount);
							if (Range != null && fTmp >= Range.getLowerFreq() && fTmp <= Range.getUpperFreq()) {
								bWithinRange = true;
								break;
							}
						}
						if (bWithinRange) {
							// Bins inside any FrqRange are excluded from the band value, not
							// selected.
							continue;
						}
					}
					
					if (Peak == null) {
						Peak = afSpecData[nData];
						if (bSetMaxPeakIndex) {
							nMaxPeakIndex = nData;
						}
					} else if (afSpecData[nData] > Peak) {
						Peak = Float.valueOf(Math.max(Peak.floatValue(), afSpecData[nData]));
						if (bSetMaxPeakIndex) {
							nMaxPeakIndex = nData;
						}
					}
				}

				if (fTmp > dUpperFreq) {
					break;
				}
			}
		}
		if (Peak != null) {
			if (BandValues == null) {
				BandValues = new ArrayList<Float>();
			}
			BandValues.add(Peak);
		}
		return Peak;
	}
}
