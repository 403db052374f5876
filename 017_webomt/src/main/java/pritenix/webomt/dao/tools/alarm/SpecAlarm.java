/*
 * Checks measured spectra against configured alarm bands and produces one of three results: a
 * combined alarm state, one alarm value per band, or running statistics when the request's result
 * style is 7. Bands from the alarm info become SpecAlarmBand objects for each operating-state code
 * (1, 2, 4 or 8, matching the bits of the request's OS filter). Fixed and mask bands go into the
 * absolute lists, and speed-scaled bands into the variable list, which is rebuilt from each
 * spectrum's speed. Each GetAlarmState or GetAlarms call clears and rebuilds the absolute lists in
 * ProcessAlarms before walking the spectra. Every band's frequency range is also recorded so that
 * mask bands can be given all ranges.
 */
package pritenix.webomt.dao.tools.alarm;

import java.util.ArrayList;
import java.util.List;

import pritenix.webomt.dao.measurement.Spectrum;
import pritenix.webomt.data.alarm.AlarmBand;
import pritenix.webomt.data.alarm.AlarmGroup;
import pritenix.webomt.data.alarm.AlarmInfo;
import pritenix.webomt.data.alarm.AlarmRequestInfo;
import pritenix.webomt.data.measurement.AlarmValue;

public class SpecAlarm extends AlarmGeneralObject {

	/**
	 * Becomes true after the first OS pass of ProcessAlarms and is never reset, so
	 * AbsoluteFrqRanges is filled from the first call only; later passes rebuild the absolute
	 * bands but add no duplicate ranges.
	 */
	private boolean AbsoluteFrqRangesInitialized;
	/**
	 * Frequency ranges of the fixed bands; joined with VariableFrqRanges and handed to mask bands
	 * through SetRanges.
	 */
	private List<FrqRange> AbsoluteFrqRanges;
	/**
	 * Ranges of the speed-scaled bands, replaced by a new list on each variable pass of
	 * InitAlarmBands.
	 */
	private List<FrqRange> VariableFrqRanges;
	
	/**
	 * Absolute bands per operating state: OS1, OS2 and OS3 hold state codes 1, 2 and 4, and Undef
	 * holds any other code such as 8; ProcessAlarms clears all four before rebuilding them.
	 */
	private List<SpecAlarmBand> AbsoluteAlarmBandsOS1;
	private List<SpecAlarmBand> AbsoluteAlarmBandsOS2;
	private List<SpecAlarmBand> AbsoluteAlarmBandsOS3;
	private List<SpecAlarmBand> AbsoluteAlarmBandsUndef;
	/**
	 * Speed-scaled bands of the latest variable pass, built for one spectrum's speed and one
	 * state.
	 */
	private List<SpecAlarmBand> VariableAlarmBands;
	
	private AlarmInfo AInfo;
	private AlarmRequestInfo AReqInfos;
	
	/**
	 * Measurement time of the first spectrum at which the OR-ed state became nonzero, or 0 if none
	 * did.
	 */
	private int nMeasTimeOfAlarmState;
	
	/**
	 * Set from the OS filter bits in the constructor; they decide which states ProcessAlarms
	 * builds bands for.
	 */
	private boolean bShowOS1;
	private boolean bShowOS2;
	private boolean bShowOS3;
	private boolean bShowUndefined;
	/**
	 * Copied from the last GetAlarmState or GetAlarms call; when false, every spectrum is treated
	 * as state 1.
	 */
	private boolean bOSUsed;
	/**
	 * True only when the request carried a filter whose OS value was zero or negative.
	 */
	private boolean bOSAll;
	
	/**
	 * Set only by the public InitAlarmBands and never cleared; while it is false, bands flagged as
	 * reference trend tasks get no SpecAlarmBand.
	 */
	private boolean bIgnoreRefTrendTask;
	
	public SpecAlarm(AlarmInfo AInfo, AlarmRequestInfo AReqInfos) {
		// A missing request falls back to a default one, so later getters on AReqInfos need no
		// null checks.
		if (AReqInfos == null)
			AReqInfos = new AlarmRequestInfo();
		this.AReqInfos = AReqInfos;
		
		this.AInfo = AInfo;
		AbsoluteFrqRangesInitialized = false;
		AbsoluteFrqRanges = new ArrayList<FrqRange>();
		
		AbsoluteAlarmBandsOS1 = new ArrayList<SpecAlarmBand>();
		AbsoluteAlarmBandsOS2 = new ArrayList<SpecAlarmBand>();
		AbsoluteAlarmBandsOS3 = new ArrayList<SpecAlarmBand>();
		AbsoluteAlarmBandsUndef = new ArrayList<SpecAlarmBand>();
		VariableAlarmBands = new ArrayList<SpecAlarmBand>();
		VariableFrqRanges = new ArrayList<FrqRange>();
				
		// The default shows all four states; a filter value of zero or less is treated the same
		// way but also sets bOSAll. A filter of 5 (0x01 | 0x04), for example, shows OS1 and OS3
		// only.
		int nOSFilter = 0x0f;
		if ((AReqInfos.getMFilter() != null) && (AReqInfos.getMFilter().getDFilter() != null)) {
			nOSFilter = AReqInfos.getMFilter().getDFilter().getOSFilter();
			if (nOSFilter <= 0) {
				nOSFilter = 0x0f;
				bOSAll = true;
			}
		}
		if ((nOSFilter & 0x01) == 0x01)
			bShowOS1 = true;
		if ((nOSFilter & 0x02) == 0x02)
			bShowOS2 = true;
		if ((nOSFilter & 0x04) == 0x04)
			bShowOS3 = true;
		if ((nOSFilter & 0x08) == 0x08)
			bShowUndefined = true;
	}
	
	public int GetMeasTimeOfAlarmState() {
		return nMeasTimeOfAlarmState;
	}
	
	public int GetAlarmState(Spectrum[] Spectra, boolean bOSUsed) {
		int nState = 0;
		
		// Null spectra return 0 without touching the stored time; otherwise the time is reset so
		// it reflects this call only, and the null list makes ProcessAlarms compute a state
		// instead of collecting values.
		if (Spectra != null) {
			nMeasTimeOfAlarmState = 0;
			this.bOSUsed = bOSUsed;
			nState = ProcessAlarms(Spectra, null);
		}
			
		return nState;
	}
	
	public List<AlarmValue> GetAlarms(Spectrum[] Spectra, boolean bOSUsed) {		
		List<AlarmValue> AllAlarms = new ArrayList<AlarmValue>();		
		
		// The flag is stored even for null spectra, which then yield an empty list.
		this.bOSUsed = bOSUsed;
		if (Spectra != null)
			ProcessAlarms(Spectra, AllAlarms);
		
		return AllAlarms;		
	}
	
	/**
	 * Prepares absolute and variable bands for one spectrum's state, taking element 2 of its spec
	 * info as the speed, and enables reference-trend bands for all later builds. Only states 1, 2
	 * and 4 build anything. The absolute lists are not cleared here, and the new bands receive the
	 * bOSUsed field from the last GetAlarmState or GetAlarms call rather than this parameter.
	 */
	public void InitAlarmBands(Spectrum Spec, boolean bOSUsed) {
		if (Spec.IsValid()) {
			int nCurrentOState = 1;
			if (bOSUsed)
				nCurrentOState = Spec.GetOperatingState();
			
			bIgnoreRefTrendTask = true;
			switch (nCurrentOState) {
			case 1:
				InitAlarmBands(true, 0, 1);
				InitAlarmBands(false, Spec.GetSpecInfo()[2], 1);
				break;
			case 2:
				InitAlarmBands(true, 0, 2);
				InitAlarmBands(false, Spec.GetSpecInfo()[2], 2);
				break;
			case 4:
				InitAlarmBands(true, 0, 4);
				InitAlarmBands(false, Spec.GetSpecInfo()[2], 4);								
				break;
			}			
		}
	}
	
	/**
	 * Finds the first band with the given id among the absolute bands of the spectrum's state plus
	 * the current variable bands, then feeds the spectrum to it: RMS for source type 2, peak
	 * otherwise. Returns null when no band matches or the state is not 1, 2 or 4. The variable
	 * bands are whatever the last variable pass built, so their speed may belong to another
	 * spectrum unless InitAlarmBands(Spec, ...) ran first.
	 */
	public Float GetBandValue(Spectrum Spec, int nBandId, boolean bOSUsed) {
		Float value = null;
		
		int nCurrentOState = 1;
		if (bOSUsed)
			nCurrentOState = Spec.GetOperatingState();
				
		List<SpecAlarmBand> SpecAlarmBands = new ArrayList<SpecAlarmBand>();
		switch (nCurrentOState) {
		case 1:
			SpecAlarmBands.addAll(AbsoluteAlarmBandsOS1);
			SpecAlarmBands.addAll(VariableAlarmBands);
			break;
		case 2:
			SpecAlarmBands.addAll(AbsoluteAlarmBandsOS2);
			SpecAlarmBands.addAll(VariableAlarmBands);
			break;
		case 4:
			SpecAlarmBands.addAll(AbsoluteAlarmBandsOS3);
			SpecAlarmBands.addAll(VariableAlarmBands);
			break;
		}
				
		for (int nBand = 0; nBand < SpecAlarmBands.size(); nBand++) {
			SpecAlarmBand Band = SpecAlarmBands.get(nBand);
			if (Band.GetAlarmBand() != null) {
				if (Band.GetAlarmBand().getId() == nBandId) {
					// Mask bands have no bounds of their own, so they get every recorded band
					// range before evaluation.
					if (Band.IsMaskBand()) {
						List<FrqRange> FrqRanges = new ArrayList<FrqRange>();
						FrqRanges.addAll(AbsoluteFrqRanges);
						FrqRanges.addAll(VariableFrqRanges);
						Band.SetRanges(FrqRanges);
					}
					
					int nBandSrcType = 2;
					AlarmBand BandInfo = Band.GetAlarmBand();
					if (BandInfo != null)
						nBandSrcType = BandInfo.getBandSrcType();
					
					switch (nBandSrcType) {
					case 2:
						value = Band.AddRMS(Spec);
						break;
					default:
						value = Band.AddPeak(Spec);
						break;
					}
					
					// Stops at the first matching id, so any later band with the same id is never
					// read.
					break;
				}
			}
		}						
					
		return value;
	}
	
	/**
	 * Returns the OR of band states when AllAlarms is null; when collecting values, nState is
	 * never changed and 0 is returned.
	 */
	private int ProcessAlarms(Spectrum[] Spectra, List<AlarmValue> AllAlarms) {
		int nState = 0;
		AbsoluteAlarmBandsOS1.clear();
		AbsoluteAlarmBandsOS2.clear();
		AbsoluteAlarmBandsOS3.clear();
		AbsoluteAlarmBandsUndef.clear();
		boolean bAlarmBandsAvailable = false;

		// Without operating states only this OS1 block runs, so all bands are built once under
		// state 1.
		if (!bOSUsed || (bOSUsed && bShowOS1)) {
			// The result does not depend on the state, because InitAlarmBands only checks that
			// some group has a bands array; so either every shown state gets real bands or, with
			// ShowNoAlarms, every shown state gets a placeholder.
			bAlarmBandsAvailable |= InitAlarmBands(true, 0, 1);
			// Set after the first pass so that later states do not add the same fixed ranges
			// again.
			AbsoluteFrqRangesInitialized = true;
			if (!bAlarmBandsAvailable && AReqInfos.isShowNoAlarms()) {
				// Alarmklassen ist nicht initialisiert --> Fake-AlarmBand erzeugen!
				SpecAlarmBand AlarmBand = new SpecAlarmBand(AReqInfos, null, 1, bOSUsed);
				AlarmBand.setJobId(getJobId());
				AlarmBand.setMType(getMType());
				AlarmBand.SetBandInfos(0, 0, false);
				if (AReqInfos.getResultStyle() == 7)
					AlarmBand.SetAlarmLabel("RMS");
				else
					AlarmBand.SetAlarmLabel(null);
				AbsoluteAlarmBandsOS1.add(AlarmBand);
			}
		}

		if (bOSUsed && bShowOS2) {
			bAlarmBandsAvailable |= InitAlarmBands(true, 0, 2);
			AbsoluteFrqRangesInitialized = true;
			if (!bAlarmBandsAvailable && AReqInfos.isShowNoAlarms()) {
				// Alarmklassen ist nicht initialisiert --> Fake-AlarmBand erzeugen!
				SpecAlarmBand AlarmBand = new SpecAlarmBand(AReqInfos, null, 2, bOSUsed);
				AlarmBand.setJobId(getJobId());
				AlarmBand.setMType(getMType());
				AlarmBand.SetBandInfos(0, 0, false);
				if (AReqInfos.getResultStyle() == 7)
					AlarmBand.SetAlarmLabel("RMS");
				else
					AlarmBand.SetAlarmLabel(null);
				AbsoluteAlarmBandsOS2.add(AlarmBand);
			}
		}

		if (bOSUsed && bShowOS3) {
			bAlarmBandsAvailable |= InitAlarmBands(true, 0, 4);
			AbsoluteFrqRangesInitialized = true;
			if (!bAlarmBandsAvailable && AReqInfos.isShowNoAlarms()) {
				// Alarmklassen ist nicht initialisiert --> Fake-AlarmBand erzeugen!
				SpecAlarmBand AlarmBand = new SpecAlarmBand(AReqInfos, null, 4, bOSUsed);
				AlarmBand.setJobId(getJobId());
				AlarmBand.setMType(getMType());
				AlarmBand.SetBandInfos(0, 0, false);
				if (AReqInfos.getResultStyle() == 7)
					AlarmBand.SetAlarmLabel("RMS");
				else
					AlarmBand.SetAlarmLabel(null);
				AbsoluteAlarmBandsOS3.add(AlarmBand);
			}
		}

		if (bOSUsed && bShowUndefined) {
			bAlarmBandsAvailable |= InitAlarmBands(true, 0, 8);
			AbsoluteFrqRangesInitialized = true;
			if (!bAlarmBandsAvailable && AReqInfos.isShowNoAlarms()) {
				// Alarmklassen ist nicht initialisiert --> Fake-AlarmBand erzeugen!
				SpecAlarmBand AlarmBand = new SpecAlarmBand(AReqInfos, null, 8, bOSUsed);
				AlarmBand.setJobId(getJobId());
				AlarmBand.setMType(getMType());
				AlarmBand.SetBandInfos(0, 0, false);
				if (AReqInfos.getResultStyle() == 7)
					AlarmBand.SetAlarmLabel("RMS");
				else
					AlarmBand.SetAlarmLabel(null);
				AbsoluteAlarmBandsUndef.add(AlarmBand);
			}
		}
					
		for (int nSpec = 0; nSpec < Spectra.length; nSpec++) {
			Spectrum Spec = Spectra[nSpec];
			if ((Spec != null) && Spec.IsValid()) {
				int nCurrentOState = 1;
				// With style 7, no configured bands and all states requested, every spectrum is
				// counted under state 1, so the OS1 list gathers the whole statistic; otherwise
				// the spectrum's own state is used whenever states are in use.
				if ((AReqInfos.getResultStyle() == 7) && bOSUsed && !bAlarmBandsAvailable && bOSAll)
					nCurrentOState = 1;
				else if (bOSUsed)
					nCurrentOState = Spec.GetOperatingState();
				
				List<SpecAlarmBand> SpecAlarmBands = new ArrayList<SpecAlarmBand>();
				boolean bAddVariableBands = false;
				switch (nCurrentOState) {
				case 1:
					SpecAlarmBands.addAll(AbsoluteAlarmBandsOS1);
					// Variable bands are never added for style 7, so statistics cover absolute
					// bands only.
					if ((AReqInfos.getResultStyle() != 7) && (!bOSUsed || ((bOSUsed && bShowOS1))))
						bAddVariableBands = true;
					break;
				case 2:
					if ((AReqInfos.getResultStyle() != 7) && (bOSUsed && bShowOS2))
						bAddVariableBands = true;
					SpecAlarmBands.addAll(AbsoluteAlarmBandsOS2);
					break;
				case 4:
					if ((AReqInfos.getResultStyle() != 7) && (bOSUsed && bShowOS3))
						bAddVariableBands = true;
					SpecAlarmBands.addAll(AbsoluteAlarmBandsOS3);
					break;
				default:
					if (AReqInfos.getResultStyle() == 7)
						SpecAlarmBands.addAll(AbsoluteAlarmBandsUndef);					
					else
						continue; // Kein Speial benutzt, OST von Spektrum nicht definiert --> keine Statestics/Alarms
				}

				if (bAddVariableBands) {
					// Rebuilt for each spectrum because the band centres scale with that
					// spectrum's speed, element 2 of its spec info.
					InitAlarmBands(false, Spec.GetSpecInfo()[2], nCurrentOState);
					SpecAlarmBands.addAll(VariableAlarmBands);
				}
							
				if (!SpecAlarmBands.isEmpty()) {					
					if (AReqInfos.getResultStyle() != 7) {
						for (int nBand = 0; nBand < SpecAlarmBands.size(); nBand++) {
							SpecAlarmBand Band = SpecAlarmBands.get(nBand);
							
							if (Band.IsMaskBand()) {
								List<FrqRange> FrqRanges = new ArrayList<FrqRange>();
								FrqRanges.addAll(AbsoluteFrqRanges);
								FrqRanges.addAll(VariableFrqRanges);									
								Band.SetRanges(FrqRanges);
							}

							// A non-null list selects value collection: each band is reinitialised
							// from the spectrum, and its value, if any, is appended.
							if (AllAlarms != null) {
								Band.InitAlarms(Spec);
								AlarmValue Alarm = Band.GetAlarmValue();
								if (Alarm != null)
									AllAlarms.add(Alarm);	
							} else {
								// States are OR-ed across bands and spectra; states 1 and 4, for
								// example, give 5.
								nState |= Band.GetAlarmState(Spec);
								if ((nMeasTimeOfAlarmState == 0) && (nState != 0))
									nMeasTimeOfAlarmState = Spec.GetMeasTime();
							}
							
							// Once the combined state exceeds 3, both loops stop, so later spectra
							// are not examined and the stored time stays at the first nonzero hit.
							if (nState > 3)
								break;
						}	
					} else
						ProcessAlarmStatistic(Spec, SpecAlarmBands);					
					
					if (nState > 3)
						break;
				}			
			}
		}
		
		// Alarmstatistik
		if ((AReqInfos.getResultStyle() == 7) && (AllAlarms != null)) {
			// Statistics are read once, after all spectra were accumulated, across all four
			// absolute lists.
			List<SpecAlarmBand> SpecAlarmBands = new ArrayList<SpecAlarmBand>();
			SpecAlarmBands.addAll(AbsoluteAlarmBandsOS1);
			SpecAlarmBands.addAll(AbsoluteAlarmBandsOS2);
			SpecAlarmBands.addAll(AbsoluteAlarmBandsOS3);
			SpecAlarmBands.addAll(AbsoluteAlarmBandsUndef);
									
			for (int nBand = 0; nBand < SpecAlarmBands.size(); nBand++) {
				SpecAlarmBand Band = SpecAlarmBands.get(nBand);
				AlarmValue Alarm = Band.GetAlarmValue();
				// When no bands were configured, states are in use and all states were requested,
				// each value is marked with state 0, because every spectrum was counted under OS1.
				if (Alarm != null) {
					// Es wurden keine expliziten Bänder definiert --> nur die OS-Statistik soll bestückt werden!
					if ((AReqInfos.getResultStyle() == 7) && (bOSUsed && !bAlarmBandsAvailable && bOSAll))
						Alarm.setOperatingState(0); // keine Bevorzugung eines OS 				
					AllAlarms.add(Alarm);
				}
			}
		}
		
		return nState;
	}
	
	/**
	 * Adds one spectrum to each band's running statistic: RMS for source type 2 or for a
	 * placeholder without band info, peak otherwise. Mask bands get only the absolute ranges,
	 * since no variable bands exist in this mode.
	 */
	private void ProcessAlarmStatistic(Spectrum Spec, List<SpecAlarmBand> SpecAlarmBands) {
		for (int nBand = 0; nBand < SpecAlarmBands.size(); nBand++) {
			SpecAlarmBand Band = SpecAlarmBands.get(nBand);
			if (Band.IsMaskBand())
				Band.SetRanges(AbsoluteFrqRanges);
			
			int nBandSrcType = 2;
			AlarmBand BandInfo = Band.GetAlarmBand();
			if (BandInfo != null)
				nBandSrcType = BandInfo.getBandSrcType();
			
			switch (nBandSrcType) {
			case 2:
				Band.AddRMS(Spec);
				break;
			default:
				Band.AddPeak(Spec);
				break;
			}			
		}
	}
	
	/**
	 * Builds bands of one kind for state nOS from every group: the absolute pass takes fixed and
	 * mask bands, and the variable pass the rest, scaled by dRPM. Returns true if any group has a
	 * non-null bands array, even when no band passes the filter.
	 */
	private boolean InitAlarmBands(boolean bAbsolute, double dRPM, int nOS) {
		AlarmBand MaskBand = null;
		boolean bAlarmBandsAvailable = false;		
		
		if (!bAbsolute) {
			// Replacing these lists drops the bands of the previous speed; the absolute lists are
			// cleared only in ProcessAlarms.
			VariableFrqRanges = new ArrayList<FrqRange>();
			VariableAlarmBands = new ArrayList<SpecAlarmBand>();
		}

		if ((AInfo != null) && (AInfo.getValidBands() != 0)) {
				if (AInfo.getAlarmGroups() != null) {
				AlarmGroup[] Groups = AInfo.getAlarmGroups();						
				for (int nGroup = 0; nGroup < Groups.length; nGroup++) {
					AlarmBand[] Bands = Groups[nGroup].getBands();
					if (Bands != null) {
						bAlarmBandsAvailable = true;
						for (int nBand = 0; nBand < Bands.length; nBand++) {
							AlarmBand Band = Bands[nBand];
							// absolute: fixed or mask bands; variable: only non-fixed, non-mask bands
							if ((!bAbsolute) || ((Band.getIsXFixed() != 0) || (Band.getMaskBand() != 0))) { 
								if ((bAbsolute) || ((Band.getIsXFixed() == 0) && (Band.getMaskBand() == 0))) {
									// Only the last mask band seen is kept, so at most one mask
									// SpecAlarmBand is built per pass, after the loop.
									if (Band.getMaskBand() != 0)
										MaskBand = Band;
									else
										DetermineAlarmBands(Band, nOS, dRPM);
								}
							}
						}
					}						
				}
			}
		}
		
		if (MaskBand != null)
			InitMaskBand(nOS, MaskBand, dRPM);
		
		return bAlarmBandsAvailable;
	}
	
	/**
	 * Builds a band and its direct children, one level deep.
	 */
	private void DetermineAlarmBands(AlarmBand Band, int nOSState, double dRPM) {			
		double dCentreX = Band.getCentreX();
		boolean bAbsolute = true;
		
		// A band not fixed on the x axis is scaled by speed: dRPM / 60 times the centre, so 3000
		// and 2 give 100. Its children inherit the resulting absolute flag.
		if (Band.getIsXFixed() == 0) {
			dCentreX = dRPM / 60 * dCentreX;
			bAbsolute = false;
		}

		SpecAlarmBand Tmp = InitAlarmBand(Band, nOSState, dCentreX, bAbsolute);
		if (Tmp != null) {
			// The band infos keep the configured centre, not the scaled one.
			float fC = new Float(Band.getCentreX());
			Tmp.SetBandInfos(fC, 0, Band.getIsXFixed() != 0);
		}
		
		AlarmBand[] ChildAlarmBands = Band.getChildAlarmBands();
		if (ChildAlarmBands != null) {
			for (int nChildBand = 0; nChildBand < ChildAlarmBands.length; nChildBand++) {
				AlarmBand Child = ChildAlarmBands[nChildBand];
				if (Child != null) {
					double dChildCentreX = 0;
					// Child centres follow from the parent's scaled centre: type 1 multiplies,
					// type 2 divides and type 3 adds centre times delta. With a parent at 100 and
					// a child centre of 2 and delta 5, these give 200, 50 and 110; any other type
					// gives 0.
					if (Child.getBandType() == 1)
						dChildCentreX = dCentreX * Child.getCentreX();
					else if (Child.getBandType() == 2)
						dChildCentreX = dCentreX / Child.getCentreX();
					else if (Child.getBandType() == 3)
						dChildCentreX = dCentreX + (Child.getCentreX() * Child.getDeltaX());
					
					Tmp = InitAlarmBand(Child, nOSState, dChildCentreX, bAbsolute);
					if (Tmp != null) {
						// The infos again use unscaled values, and type 3 passes the offset
						// separately; other child types get no band infos.
						switch (Child.getBandType()) {
						case 1:
							float fC = new Float(Band.getCentreX() * Child.getCentreX());
							Tmp.SetBandInfos(fC, 0, Band.getIsXFixed() != 0);
							break;
						case 2:
							fC = new Float(Band.getCentreX() / Child.getCentreX());
							Tmp.SetBandInfos(fC, 0, Band.getIsXFixed() != 0);
							break;
						case 3:
							fC = new Float(Band.getCentreX());
							float fO = new Float(Child.getCentreX() * Child.getDeltaX());
							Tmp.SetBandInfos(fC, fO, Band.getIsXFixed() != 0);
							break;
						}
					}					
				}
			}
		}
	}
	
	/**
	 * Creates the band for centre minus to centre plus half the width, with the lower end clamped
	 * at 0: centre 100 and width 10 give 95 to 105, and centre 3 gives 0 to 8. Returns null for a
	 * reference trend band while bIgnoreRefTrendTask is false.
	 */
	private SpecAlarmBand InitAlarmBand(AlarmBand Band, int nOSState, double dCentreX, boolean bAbsolute) {
		SpecAlarmBand Alarm = null;
		
		double dLowerFreq = dCentreX - (Band.getBandWidth() / 2.0);
		if (dLowerFreq < 0)
			dLowerFreq = 0;
		
		double dUpperFreq = dCentreX + (Band.getBandWidth() / 2.0);
		
		// Spektrum/Autoskalierung
		FrqRange Range = new FrqRange();
		Range.setLowerFreq(dLowerFreq);
		Range.setUpperFreq(dUpperFreq);
		
		// The range is recorded even if the band itself is skipped below.
		if (bAbsolute && !AbsoluteFrqRangesInitialized)
			AbsoluteFrqRanges.add(Range);
		else if (!bAbsolute)
			VariableFrqRanges.add(Range);
		
		if (!Band.isRefTrendTask() || (Band.isRefTrendTask() && bIgnoreRefTrendTask)) {		
			// The thresholds stay infinite for states other than 1, 2 and 4.
			double dAlarmLevel = Double.POSITIVE_INFINITY;
			double dWarnLevel = Double.POSITIVE_INFINITY;
			double dPreWarnLevel = Double.POSITIVE_INFINITY;			
			switch (nOSState) {
			case 1:
				dAlarmLevel = Band.getOs1AlarmYCalc();
				dWarnLevel = Band.getOs1WarnYCalc();
				dPreWarnLevel = Band.getOs1PreWarnYCalc();						
				break;
			case 2:
				dAlarmLevel = Band.getOs2AlarmYCalc();
				dWarnLevel = Band.getOs2WarnYCalc();
				dPreWarnLevel = Band.getOs2PreWarnYCalc();
				break;
			case 4:
				dAlarmLevel = Band.getOs3AlarmYCalc();
				dWarnLevel = Band.getOs3WarnYCalc();
				dPreWarnLevel = Band.getOs3PreWarnYCalc();
				break;
			default:
				break;
			}
			Alarm = new SpecAlarmBand(AReqInfos, Band, nOSState, bOSUsed);
			Alarm.setJobId(getJobId());
			Alarm.setMType(getMType());
			Alarm.SetAlarmLabel(Band.getName());
			Alarm.SetLowerFreq(dLowerFreq);
			Alarm.SetUpperFreq(dUpperFreq);
			Alarm.SetAlarmLevel(dAlarmLevel);
			Alarm.SetWarnLevel(dWarnLevel);
			Alarm.SetPreWarnLevel(dPreWarnLevel);	
			
			switch (nOSState) {
			case 1:
				if (bAbsolute)
					AbsoluteAlarmBandsOS1.add(Alarm);
				else
					VariableAlarmBands.add(Alarm);
				break;
			case 2:
				if (bAbsolute)
					AbsoluteAlarmBandsOS2.add(Alarm);
				else
					VariableAlarmBands.add(Alarm);
				break;
			case 4:
				if (bAbsolute)
					AbsoluteAlarmBandsOS3.add(Alarm);
				else
					VariableAlarmBands.add(Alarm);
				break;
			// For other states, only absolute bands are stored, in the undefined list; a variable
			// band for such a state is only returned.
			default:
				if (bAbsolute)
					AbsoluteAlarmBandsUndef.add(Alarm);
				break;
			}
		}
		
		return Alarm;
	}
	
	/**
	 * Mask bands get thresholds but no bounds of their own; ProcessAlarms and GetBandValue later
	 * pass them the ranges through SetRanges. For states other than 1, 2 and 4, no thresholds are
	 * set.
	 */
	private void InitMaskBand(int nOSState, AlarmBand MaskBand, double dRPM) {
		if (!MaskBand.isRefTrendTask() || (MaskBand.isRefTrendTask() && bIgnoreRefTrendTask)) {		
			SpecAlarmBand AlarmBand1 = new SpecAlarmBand(AReqInfos, MaskBand, nOSState, bOSUsed);
			AlarmBand1.setJobId(getJobId());
			AlarmBand1.setMType(getMType());
			AlarmBand1.SetBandInfos(0, 0, false);
			AlarmBand1.SetAlarmLabel(MaskBand.getName());
			
			switch (nOSState) {
			case 1:					
				AlarmBand1.SetAlarmLevel(MaskBand.getOs1AlarmYCalc());						
				AlarmBand1.SetWarnLevel(MaskBand.getOs1WarnYCalc());
				AlarmBand1.SetPreWarnLevel(MaskBand.getOs1PreWarnYCalc());	
				AbsoluteAlarmBandsOS1.add(AlarmBand1);
				break;
			case 2:
				AlarmBand1.SetAlarmLevel(MaskBand.getOs2AlarmYCalc());
				AlarmBand1.SetWarnLevel(MaskBand.getOs2WarnYCalc());
				AlarmBand1.SetPreWarnLevel(MaskBand.getOs2PreWarnYCalc());
				AbsoluteAlarmBandsOS2.add(AlarmBand1);
				break;
			case 4:
				AlarmBand1.SetAlarmLevel(MaskBand.getOs3AlarmYCalc());
				AlarmBand1.SetWarnLevel(MaskBand.getOs3WarnYCalc());
				AlarmBand1.SetPreWarnLevel(MaskBand.getOs3PreWarnYCalc());
				AbsoluteAlarmBandsOS3.add(AlarmBand1);
				break;
			default:
				// keine OS-Behandlung, deshalb nur ein globales Listenelement
				AbsoluteAlarmBandsUndef.add(AlarmBand1);
				break;
			}
		}
	}
}
