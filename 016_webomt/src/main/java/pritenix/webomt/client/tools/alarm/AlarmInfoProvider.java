package pritenix.webomt.client.tools.alarm;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import pritenix.prorep.alarm.AbstractAlarmBand;
import pritenix.prorep.alarm.AlarmBandBar;
import pritenix.prorep.alarm.AlarmBandSet;
import pritenix.prorep.alarm.AlarmBaseBand;
import pritenix.tools.general.ToolClass;
import pritenix.webomt.client.gui.tree.OMTTreeProvider;
import pritenix.webomt.client.tools.tree.TreeInfoProvider;
import pritenix.webomt.client.tools.unit.UnitConverter;
import pritenix.webomt.data.MeasPointInfo;
import pritenix.webomt.data.alarm.AlarmBand;
import pritenix.webomt.data.alarm.AlarmConstants;
import pritenix.webomt.data.alarm.AlarmGroup;
import pritenix.webomt.data.alarm.AlarmInfo;
import pritenix.webomt.data.measurement.MeasType;
import pritenix.webomt.data.measurement.SpectrumValue;
import pritenix.webomt.data.template.MasterFilter;
import pritenix.webomt.data.tools.MeasDataAscertainment;
import pritenix.webomt.data.tools.UnitSettingsProcessor;

public class AlarmInfoProvider {
	
    /**
     * Creates a new instance of AlarmInfoProvider
     * @param AlarmInfos (I) alarm infos to generate the alarm bands
     * @param MType (I) measurement type for which the alarm bands shall be 
     * 		generated
     * @param Processor (I) unit settings processor to convert between 
     * 		different units
     */
    public AlarmInfoProvider(AlarmInfo[] AlarmInfos, MeasType MType, 
    		UnitSettingsProcessor Processor) {
    	// Throws on null or empty alarm infos before Processor and MType are set.
    	SetAlarmInfos(AlarmInfos);
		this.Processor = Processor;
		this.MType = MType;
    }
	
	/**
	 * Returns the index of the first spectrum with an alarm band
	 *
	 * @return nSpecIndex
	 *
	 */
	public int GetSpecIndex() {
		// -1 after GetAlarmBandSet when no kept spectrum has a band set, and 0 before the first
		// call.
		return this.nSpecIndex;
	}
	
    /**
     * Returns an alarm band array with one alarm band set for each spectrum.
     * The spectra array is possibly changed if 'Show all measurement points' 
     * is unselected. In this case null entries are put into the spectra array 
     * instead of the spectra without an alarm level or without any alarm.
     * @param Spectra (I/O) spectrum values for which the alarm bands shall
     *			be generated
     * @param bOSUsed (I) use of operating states or not
     * @param MFilter (I) master filter with information about show all 
     * 		measurement points and alarm filter settings 
     * @return alarm band array
     */
    public AlarmBandSet[][] GetAlarmBandSet(SpectrumValue[] Spectra, 
    		boolean bOSUsed, MasterFilter MFilter) {
    	// Null or empty input is rejected. Null entries inside the array are skipped and get no
    	// list entry.
    	if ((Spectra == null) || (Spectra.length <= 0)) {
            throw new IllegalArgumentException(getClass().getName() 
                    + ".GetAlarmBandSet(): No spectra available!");
    	}
    	List<AlarmBandSet[]> AlarmBandList = 
    			new ArrayList<AlarmBandSet[]>();
    	boolean bAlarmInfoProcessed = false;
    	boolean bMachineRPMValid = false;
    	boolean bShowAll = true;
    	boolean bShowAlarm = true;
    	boolean bShowWarn = true;
    	boolean bShowPWarn = true;
    	// show all measurement points if no filter object is set
    	double dMachineRPM = 0;
    	nSpecIndex = -1;
    	int nTempCount = 0;
    	// A missing filter shows everything, and a filter with every option off is treated the
    	// same way.
    	if ((MFilter != null) && (MFilter.getAFilter() != null)) {
    		bShowAll = MFilter.getAFilter().isShowNoAlarms();
    		bShowAlarm = !MFilter.getAFilter().isShowAlarmOff();
    		bShowWarn = !MFilter.getAFilter().isShowWarnOff();
    		bShowPWarn = !MFilter.getAFilter().isShowPreWarnOff();
    		if (!bShowAll && !bShowAlarm && !bShowWarn && !bShowPWarn) {
    			// everything deselected, so show all
    			bShowAll = true;
    		}
    	}
    	// Spectra are walked from the last index to the first, so the returned array, and the
    	// index from GetSpecIndex, list the kept spectra in reverse array order.
    	for (int nIx = Spectra.length-1; nIx >= 0; nIx--) {
    		if (Spectra[nIx] == null) {
        		continue;
    		}
    		// A zero or negative reference speed is replaced, in the caller's spectrum, by the
    		// machine speed of the alarm info's job. The tree lookup runs at most once per call.
    		if (Spectra[nIx].getRefValue() <= 0) {
    			if (bMachineRPMValid == false) {
        			dMachineRPM = OMTTreeProvider.CheckForMachineSpeed(
        					OMTTreeProvider.SearchTreeNode(AInfo.getRefJob()));
        			bMachineRPMValid = true;
    			}
        		Spectra[nIx].setRefValue(dMachineRPM);
    		}
    		int nCurOState = Spectra[nIx].getOperatingState();
    		// Values 1, 2 and 4 select operating states 1, 2 and 3. Without operating states every
    		// spectrum uses the state 1 bands: known states become 1, and any other value becomes
    		// 8, which the band code treats like 1. With operating states, a spectrum in an
    		// unknown state gets a null list entry.
    		switch (nCurOState) {
    			case 1:
    			case 2:
    			case 4:
    				if (!bOSUsed) {
    					nCurOState = 1;
    				}
    				break;
    			default:
    				if (bOSUsed) {
    					AlarmBandList.add(null);
    					nTempCount++;
    					continue;
    				} else {
    					nCurOState = 8;
    				}
    				break;
    		}
    		AlarmBandSet BandSet = null;
    		AlarmBaseBand MaskBand = null;
    		List AbsoluteAlarmBands = new ArrayList();
    		// initialize the alarm band bars if necessary
    		if (bOSUsed == false) {
        		// Absolute bars and the mask band of a state are built once per provider, with the
        		// reference speed of the first spectrum seen in that state. They are reused for
        		// later spectra and calls. The list must exist before InitAlarmBandBars, which
        		// adds to it directly.
        		if (this.AbsoluteAlarmBandBarsOS1 == null) {
        			this.AbsoluteAlarmBandBarsOS1 = 
        					new ArrayList();
       				this.InitAlarmBandBars(true, 
       						Spectra[nIx].getRefValue(), 
       						nCurOState);
        			// Set only after the first absolute pass, so absolute band stops are collected
        			// once. Passes for other operating states add their bars but no more stops.
        			this.bAbsoluteBandStopsInitialized = true;
        		}
       			AbsoluteAlarmBands = this.AbsoluteAlarmBandBarsOS1;
       			if (this.MaskBandOS1 != null) {
       				// The cached mask band is cloned because SetBandStops, SetAlarmState and
       				// SetRealValue change it for each spectrum.
       				MaskBand = (AlarmBaseBand)ToolClass
   						.CloneBySerialization(this.MaskBandOS1);
       			}
    		} else {
    			switch (nCurOState) {
    				case 1:
    		    		if (this.AbsoluteAlarmBandBarsOS1 == null) {
    		    			this.AbsoluteAlarmBandBarsOS1 = new ArrayList();
            				this.InitAlarmBandBars(true, 
           						Spectra[nIx].getRefValue(), 
           						nCurOState);
    						this.bAbsoluteBandStopsInitialized = true;
    		    		}
    					AbsoluteAlarmBands = this.AbsoluteAlarmBandBarsOS1;
    					if (this.MaskBandOS1 != null) {
    						MaskBand = (AlarmBaseBand)ToolClass
								.CloneBySerialization(this.MaskBandOS1);
    					}
    					break;
    				case 2:
    		    		if (this.AbsoluteAlarmBandBarsOS2 == null) {
    		    			this.AbsoluteAlarmBandBarsOS2 = new ArrayList();
            				this.InitAlarmBandBars(true, 
           						Spectra[nIx].getRefValue(), 
           						nCurOState);
    						this.bAbsoluteBandStopsInitialized = true;
    		    		}
    					AbsoluteAlarmBands = this.AbsoluteAlarmBandBarsOS2;
    					if (this.MaskBandOS2 != null) {
    						MaskBand = (AlarmBaseBand)ToolClass
								.CloneBySerialization(this.MaskBandOS2);
    					}
    					break;
    				case 4:
    		    		if (this.AbsoluteAlarmBandBarsOS3 == null) {
    		    			this.AbsoluteAlarmBandBarsOS3 = new ArrayList();
            				this.InitAlarmBandBars(true, 
           						Spectra[nIx].getRefValue(), 
           						nCurOState);
    						this.bAbsoluteBandStopsInitialized = true;
    		    		}
    					AbsoluteAlarmBands = this.AbsoluteAlarmBandBarsOS3;
    					if (this.MaskBandOS3 != null) {
    						MaskBand = (AlarmBaseBand)ToolClass
								.CloneBySerialization(this.MaskBandOS3);
    					}
    					break;
    				default:
    					AlarmBandList.add(null);
    					continue;
    			}
    		}
    		// always initialize the "variable" alarm band bars along a new 
    		// spectrum (because each spectrum can have their own machine speed)
    		this.InitAlarmBandBars(false, 
   				Spectra[nIx].getRefValue(), 
   				nCurOState);
			// create the new band stops
    		Vector BandStops = null;
    		// Band stops matter only for the mask band, so they are gathered only when one exists.
    		// Without it CheckAlarmState gets null and checks no stops.
    		if (MaskBand != null) {
    			BandStops = new Vector();
    			BandStops.addAll(this.AbsoluteBandStops);
    			BandStops.addAll(this.VariableBandStops);
   				MaskBand.SetBandStops(BandStops);
    		}
    		// create the band set
    		if (AbsoluteAlarmBands.isEmpty() 
    				&& this.VariableAlarmBandBars.isEmpty()) {
    			if (MaskBand != null) {
    				BandSet = new AlarmBandSet();
    				BandSet.SetShowPreWarnCol(AInfo.getUsePreWarn() != 0);
    				BandSet.SetAlarmMode(MaskBand.GetAlarmMode());
    				BandSet.AddAlarmBand(MaskBand);
					BandSet.SetTitle(AInfo.getLabel());
    			}
    		} else {
    			BandSet = new AlarmBandSet();
   				BandSet.SetShowPreWarnCol(AInfo.getUsePreWarn() != 0);
   				BandSet.SetTitle(AInfo.getLabel());
   				// -1 means no mode seen yet, and 3 marks mixed modes. Only the mask band and the
   				// absolute bars decide the mode; variable bars are added without comparing.
   				int nAlarmMode = -1;
    			if (MaskBand != null) {
    				BandSet.AddAlarmBand(MaskBand);
    				nAlarmMode = MaskBand.GetAlarmMode();
    			}
    			for (int nBar = 0; nBar < AbsoluteAlarmBands.size(); nBar++) {
    				AlarmBandBar Temp = (AlarmBandBar)AbsoluteAlarmBands
    						.get(nBar);
    				if (nAlarmMode == -1) {
    					nAlarmMode = Temp.GetAlarmMode();
    				} else if (nAlarmMode != Temp.GetAlarmMode()) {
    					// mixed alarm modes
    					nAlarmMode = 3;
    				}
    				// clone the band bars to avoid manipulation
   	    			AlarmBandBar CloneBand = (AlarmBandBar)
    						ToolClass.CloneBySerialization(Temp);
    				BandSet.AddAlarmBand(CloneBand);
    			}
    			for (int nBar = 0; nBar < this.VariableAlarmBandBars.size(); 
    				nBar++) {
    				// No clone needed, because VariableAlarmBandBars is a new list of new bars for
    				// each spectrum.
    				BandSet.AddAlarmBand(
    						(AlarmBandBar)this.VariableAlarmBandBars.get(nBar));
    			}
    			BandSet.SetAlarmMode(nAlarmMode);
    			// With mixed modes each title gets its unit: mode 2 is rms in CheckAlarmState, any
    			// other mode is 0-p. A null title becomes just the suffix.
    			if (nAlarmMode == 3) {
    				// add (rms) and (0-p) to the title of each band bar
    				AbstractAlarmBand[] Bands = BandSet.GetAlarmBands();
    				for (int nBand = 0; nBand < Bands.length; nBand++) {
    					if (Bands[nBand].GetAlarmMode() == 2) {
        					String szTitle = Bands[nBand].GetTitle();
        					if (szTitle == null) {
        						szTitle = "";
        					}
    						Bands[nBand].SetTitle(szTitle + " (rms)");
    					} else {
        					String szTitle = Bands[nBand].GetTitle();
        					if (szTitle == null) {
        						szTitle = "";
        					}
    						Bands[nBand].SetTitle(szTitle + " (0-p)");
    					}
    				}
    			}
    		}
    		int nAlarmState = 0;
			AlarmBandSet[] AlarmBandSets = null;
			if (BandSet != null) {
				bAlarmInfoProcessed = true;
    			// set the band set into an array so that each spectrum can have 
    			// its own alarm band set
				AlarmBandSets = new AlarmBandSet[1];
				AlarmBandSets[0] = BandSet;
        		nAlarmState = this.CheckAlarmState(Spectra[nIx], BandSet, 
        				BandStops);
			}
			// Only the highest flag decides. A spectrum with an alarm is dropped only if alarms
			// are deselected, even if it also has a warning flag and warnings are deselected. A
			// spectrum with no flag, including one without a band set, is always dropped here.
			if (bShowAll == false) {
				// remove the spectrum if deselected
				if ((nAlarmState & 4) == 4) {
					if (bShowAlarm == false) {
						// alarm measurement points deselected
						Spectra[nIx] = null;
					}
				} else if ((nAlarmState & 2) == 2) {
					if (bShowWarn == false) {
						// warning measurement points deselected
						Spectra[nIx] = null;
					}
				} else if ((nAlarmState & 1) == 1) {
					if (bShowPWarn == false) {
						// prewarning measurement points deselected
						Spectra[nIx] = null;
					}
				} else {
					// neither alarm nor warning nor prealarm -> not requested
					Spectra[nIx] = null;
				}
			}
    		// determine the key spectrum index (with alarm band)
    		if ((this.nSpecIndex == -1) && (Spectra[nIx] != null) 
    				&& (BandSet != null)) {
    			this.nSpecIndex = nTempCount;
    		}
    		if (Spectra[nIx] != null) {
    			nTempCount++;
    			// add new or empty alarm band to the list
    			AlarmBandList.add(AlarmBandSets);
    		}
    	}
    	AlarmBandSet[][] AlarmBands = null;
    	// Returns null when no spectrum got a band set, even if spectra remain.
    	if (bAlarmInfoProcessed && !AlarmBandList.isEmpty()) {
        	AlarmBands = new AlarmBandSet[AlarmBandList.size()][];
        	// convert the generated band set list into an array
        	AlarmBandList.toArray(AlarmBands);
    	}
    	return AlarmBands;
	}

    /**
     * Returns six levels: 0 warning max, 1 warning min, 2 alarm max, 3 alarm min, 4 prewarning
     * max, 5 prewarning min. Slots never set stay NaN, and each matching info overwrites earlier
     * ones, so the last match wins. nOSFilter is read only for trend tasks.
     */
    public static float[] DetermineAlarmLevels(MeasPointInfo Task, 
    		int nOSFilter) { 
    	
    	if ((Task == null) || (Task.getAInfo() == null) 
    		|| (Task.getAInfo().length <= 0)) {
    		throw new IllegalArgumentException(
    				AlarmInfoProvider.class.getName() 
    				+ " No alarm infos available!");
    	}
    	// create the levels array
    	float[] afAlarmLevels = new float[6];
    	AlarmInfo[] AlarmInfos = Task.getAInfo();
    	afAlarmLevels[0] = Float.NaN;
    	afAlarmLevels[1] = Float.NaN;
    	afAlarmLevels[2] = Float.NaN;
    	afAlarmLevels[3] = Float.NaN;
    	afAlarmLevels[4] = Float.NaN;
    	afAlarmLevels[5] = Float.NaN;
    	// The data type picks which alarm types match: positive types set the maximum levels,
    	// their negatives the minimum levels. Data types other than 0, 1, 2 and 4 return all NaN.
    	switch (MeasDataAscertainment.GetMeasDataType(Task.getMeasType())) {
    		case 0:
    	    	for (int nInfo = 0; nInfo < AlarmInfos.length; nInfo++) {
    	    		AlarmInfo Info = AlarmInfos[nInfo];
    	    		// Trend tasks ignore the alarm type and read the levels of the filtered
    	    		// operating state, in the maximum slots only.
    	    		if (Task.getMeasType().isTrendTask()) {
    	    			// trend task
    	    			if (TreeInfoProvider.GetInstance().UseOS(
    	    					Task.getTrainId()) == false) {
    	    				// no OS used
    	    				nOSFilter = 1;
    	    			}
    	    			// Without operating states on the train the filter is forced to 1. A
    	    			// filter other than 1, 2 or 4 leaves the levels NaN.
    	    			switch (nOSFilter) {
    	    				case 1:
        	    		    	// filter for operating state 1
    	    					afAlarmLevels[2] = (float)Info.getAlarmValue();
    	    					afAlarmLevels[0] = (float)Info.getWarnValue();
    	    					afAlarmLevels[4] = (float)Info.getPreWarnValue();
    	    					break;
    	    				case 2:
    	    		    		// filter for operating state 2
    	    					afAlarmLevels[2] = (float)Info.getAlarmValueOS2();
    	    					afAlarmLevels[0] = (float)Info.getWarnValueOS2();
    	    					afAlarmLevels[4] = (float)Info.getPreWarnValueOS2();
    	    					break;
    	    				case 4:
    	    		    		// filter for operating state 3
    	    					afAlarmLevels[2] = (float)Info.getAlarmValueOS3();
    	    					afAlarmLevels[0] = (float)Info.getWarnValueOS3();
    	    					afAlarmLevels[4] = (float)Info.getPreWarnValueOS3();
    	    					break;
    	    				default:
    	    		    		break;
    	    			}
    	    		} else {
    	    			switch (Info.getAlarmType()) {
    	    				case -1:
    	    					// minimum alarm
    	    					afAlarmLevels[3] = (float)Info.getAlarmValue();
    	    					afAlarmLevels[1] = (float)Info.getWarnValue();
    	    					afAlarmLevels[5] = (float)Info.getPreWarnValue();
    	    					break;
    	    				case 1:
    	    					// maximum alarm
    	    					afAlarmLevels[2] = (float)Info.getAlarmValue();
    	    					afAlarmLevels[0] = (float)Info.getWarnValue();
    	    					afAlarmLevels[4] = (float)Info.getPreWarnValue();
    	    					break;
    	    				default:
    	    					break;
    	    			}
    	    		}
    	    	}
    	    	break;
    		case 1:
    	    	for (int nInfo = 0; nInfo < AlarmInfos.length; nInfo++) {
    	    		AlarmInfo Info = AlarmInfos[nInfo];
        			if (MeasDataAscertainment.IsCoastAVS(Task.getMeasType())) {
        				// COAST spectrum
        				switch (Info.getAlarmType()) {
        					case -1:
        						// minimum alarm
        						afAlarmLevels[3] = (float)Info.getAlarmValue();
        						afAlarmLevels[1] = (float)Info.getWarnValue();
        						afAlarmLevels[5] = (float)Info.getPreWarnValue();
        						break;
        					case 1:
        						// maximum alarm
        						afAlarmLevels[2] = (float)Info.getAlarmValue();
        						afAlarmLevels[0] = (float)Info.getWarnValue();
        						afAlarmLevels[4] = (float)Info.getPreWarnValue();
        						break;
        					default:
        						break;
        				}
        			} else {
        				// For non-COAST spectra the task type selects the accepted pair of alarm
        				// types. For example, type 0 accepts 5 and 7 as maximum and -5 and -7 as
        				// minimum.
        				switch (Task.getType()) {
        					case 0:
        						if ((Info.getAlarmType() == 5)
        							|| (Info.getAlarmType() == 7)) {
        							// maximum alarm
            						afAlarmLevels[2] = (float)Info.getAlarmValue();
            						afAlarmLevels[0] = (float)Info.getWarnValue();
            						afAlarmLevels[4] = (float)Info.getPreWarnValue();
        						} else if ((Info.getAlarmType() == -5) 
        								 || (Info.getAlarmType() == -7)) {
        							// minimum alarm
            						afAlarmLevels[3] = (float)Info.getAlarmValue();
            						afAlarmLevels[1] = (float)Info.getWarnValue();
            						afAlarmLevels[5] = (float)Info.getPreWarnValue();
        						}
        						break;
        					case 1:
        						if ((Info.getAlarmType() == 4)
        							|| (Info.getAlarmType() == 8)) {
        							// maximum alarm
            						afAlarmLevels[2] = (float)Info.getAlarmValue();
            						afAlarmLevels[0] = (float)Info.getWarnValue();
            						afAlarmLevels[4] = (float)Info.getPreWarnValue();
        						} else if ((Info.getAlarmType() == -4) 
        								 || (Info.getAlarmType() == -8)) {
        							// minimum alarm
            						afAlarmLevels[3] = (float)Info.getAlarmValue();
            						afAlarmLevels[1] = (float)Info.getWarnValue();
            						afAlarmLevels[5] = (float)Info.getPreWarnValue();
        						}
        						break;
        					case 2:
        						if ((Info.getAlarmType() == 6)
        							|| (Info.getAlarmType() == 9)) {
        							// maximum alarm
            						afAlarmLevels[2] = (float)Info.getAlarmValue();
            						afAlarmLevels[0] = (float)Info.getWarnValue();
            						afAlarmLevels[4] = (float)Info.getPreWarnValue();
        						} else if ((Info.getAlarmType() == -6) 
        								 || (Info.getAlarmType() == -9)) {
        							// minimum alarm
            						afAlarmLevels[3] = (float)Info.getAlarmValue();
            						afAlarmLevels[1] = (float)Info.getWarnValue();
            						afAlarmLevels[5] = (float)Info.getPreWarnValue();
        						}
        						break;
        					default:
        						break;
        				}
        			}
    	    	}
    	    	break;
    		case 2:
    			for (int nInfo = 0; nInfo < AlarmInfos.length; nInfo++) {
    	    		AlarmInfo Info = AlarmInfos[nInfo];
        			switch (Task.getType()) {
        				case 0:
        					if (Info.getAlarmType() == 3) {
        						// maximum alarm
        						afAlarmLevels[2] = (float)Info.getAlarmValue();
        						afAlarmLevels[0] = (float)Info.getWarnValue();
        						afAlarmLevels[4] = (float)Info.getPreWarnValue();
        					} else if (Info.getAlarmType() == -3) {
        						// minimum alarm
        						afAlarmLevels[3] = (float)Info.getAlarmValue();
        						afAlarmLevels[1] = (float)Info.getWarnValue();
        						afAlarmLevels[5] = (float)Info.getPreWarnValue();
        					}
        					break;
        				case 1:
        					if (Info.getAlarmType() == 2) {
        						// maximum alarm
        						afAlarmLevels[2] = (float)Info.getAlarmValue();
        						afAlarmLevels[0] = (float)Info.getWarnValue();
        						afAlarmLevels[4] = (float)Info.getPreWarnValue();
        					} else if (Info.getAlarmType() == -2) {
        						// minimum alarm
        						afAlarmLevels[3] = (float)Info.getAlarmValue();
        						afAlarmLevels[1] = (float)Info.getWarnValue();
        						afAlarmLevels[5] = (float)Info.getPreWarnValue();
        					}
        					break;
        				default:
        					break;
        			}
    	    	}
    			break;
    		case 4:
    			for (int nInfo = 0; nInfo < AlarmInfos.length; nInfo++) {
    	    		AlarmInfo Info = AlarmInfos[nInfo];
    				if (Info.getAlarmType() == 1) {
    					// maximum alarm
    					afAlarmLevels[2] = (float)Info.getAlarmValue();
    					afAlarmLevels[0] = (float)Info.getWarnValue();
    					afAlarmLevels[4] = (float)Info.getPreWarnValue();
    				} else if (Info.getAlarmType() == -1) {
    					// minimum alarm
    					afAlarmLevels[3] = (float)Info.getAlarmValue();
    					afAlarmLevels[1] = (float)Info.getWarnValue();
    					afAlarmLevels[5] = (float)Info.getPreWarnValue();
    				}
    	    	}
    			break;
    		default:
    			break;
    	}
    	// set all invalid values to NaN
    	for (int nLevel = 0; nLevel < afAlarmLevels.length; nLevel++) {
			// Levels rejected by AlarmConstants also become NaN, so callers only need to test for
			// NaN.
			if (AlarmConstants.IsValid(afAlarmLevels[nLevel]) == false) {
				afAlarmLevels[nLevel] = Float.NaN;
			}
    	}
    	return afAlarmLevels;
	}
	
	/**
	 * Takes the first alarm info and resets all cached bands and band stops.
	 *
	 * @param AlarmInfos
	 *
	 */
	private void SetAlarmInfos(AlarmInfo[] AlarmInfos) {
		if ((AlarmInfos == null) || (AlarmInfos.length <= 0)) {
    		throw new IllegalArgumentException(getClass().getName() 
    				+ " No alarm infos available!");
    	}
		this.AInfo = AlarmInfos[0];
    	this.MaskBandOS1 = null;
    	this.MaskBandOS2 = null;
    	this.MaskBandOS3 = null;
    	this.AbsoluteBandStops = new Vector();
    	this.bAbsoluteBandStopsInitialized = false;
    	// initialize the absolute (fix) alarm band bars
    	this.AbsoluteAlarmBandBarsOS1 = null;
    	this.AbsoluteAlarmBandBarsOS2 = null;
    	this.AbsoluteAlarmBandBarsOS3 = null;
    	// initialize the "variable" alarm band bars
    	this.VariableBandStops = null;
    	this.VariableAlarmBandBars = null;
	}

    /**
     * Initialize the alarm band bars for the alarm infos
     * @param bAbsolute (I) initialize absolute band bars or "variable" ones
     * @param dRPM (I) RPM of the machine
     * @param nOS (I) operating state of the alarm band bars to initialize
     */
	private void InitAlarmBandBars(boolean bAbsolute, double dRPM, int nOS) {
		AlarmBand MaskBand = null;
		// The lists are renewed before the early return, so they are empty rather than null when
		// no groups are usable; GetAlarmBandSet calls isEmpty on them.
		if (!bAbsolute) {
	    	this.VariableBandStops = new Vector();
			this.VariableAlarmBandBars = new ArrayList();
		}
		if ((this.AInfo == null) || (this.AInfo.getValidBands() == 0) 
				|| (this.AInfo.getAlarmGroups() == null)) {
			return; // no usable alarm groups
		}
		AlarmGroup[] Groups = this.AInfo.getAlarmGroups();
		// run through the alarm groups and their alarm bands
		for (int nGroup = 0; nGroup < Groups.length; nGroup++) {
			// initialize the alarm band bars of the alarm group
			AlarmGroup Group = Groups[nGroup];
			AlarmBand[] Bands = Group.getBands();
			if (Bands == null) {
				continue;
			}
			for (int nIx = 0; nIx < Bands.length; nIx++) {
				if (Bands[nIx] == null) {
					continue; // invalid band
				}
				if (bAbsolute && (Bands[nIx].getIsXFixed() == 0) 
						&& (Bands[nIx].getMaskBand() == 0)) {
					continue; // not fixed and not the mask band -> "variable"
				}
				if (!bAbsolute && ((Bands[nIx].getIsXFixed() != 0) 
						|| (Bands[nIx].getMaskBand() != 0))) {
					continue; // fixed or the mask band -> absolute
				}
				if (Bands[nIx].getMaskBand() != 0) {
					// remember the mask band
					MaskBand = Bands[nIx];
				} else {
					this.DetermineAlarmBandBars(Bands[nIx], nOS, dRPM);
				}
			}
		}
		// initialize the mask band
		if (MaskBand != null) {
			this.InitMaskBand(nOS, MaskBand);
		}
    }
    
    /**
     * Only direct children are expanded, and they inherit the parent's absolute or variable kind.
     */
    private void DetermineAlarmBandBars(AlarmBand Band, int nOSState, 
    		double dRPM) {
    	// first step:
    	// convert between factor or order and absolute values
    	double dCentreX = Band.getCentreX();
    	boolean bAbsolute = true;
    	// A non-fixed centre is an order of the machine speed, and rpm / 60 gives revolutions per
    	// second. Example: 1800 rpm and centre 2 give 30 * 2 = 60 Hz.
    	if (Band.getIsXFixed() == 0) {
    		// relative to the machine speed -> convert to frequency
    		dCentreX = (dRPM / 60) * dCentreX;
    		bAbsolute = false;
    	}
    	// create the alarm band bar for the parent band
    	this.InitAlarmBandBar(Band, nOSState, dCentreX, bAbsolute, dRPM);
    	// second step:
    	// determine and convert the frequency of all child alarm bands
    	AlarmBand[] ChildAlarmBands = Band.getChildAlarmBands();
    	if (ChildAlarmBands != null) {
    		// create the alarm band bars for all child alarm bands
    		for (int nChildBand = 0; nChildBand < ChildAlarmBands.length; 
    			nChildBand++) {
    			AlarmBand Child = ChildAlarmBands[nChildBand];
    			double dChildCentreX = 0;
    			// Child centres derive from the parent's converted centre. A band type other than
    			// 1, 2 or 3 leaves the child centre at 0.
    			if (Child.getBandType() == 1) {
    				// multiply
        			dChildCentreX = dCentreX * Child.getCentreX();
    			} else if (Child.getBandType() == 2) {
    				// divide
    				dChildCentreX = dCentreX / Child.getCentreX();
    			} else if (Child.getBandType() == 3) {
    				// offset by centre x times delta x
    				dChildCentreX = dCentreX 
        				+ (Child.getCentreX() * Child.getDeltaX());
    			}
    			// initialize the alarm band bar for the child alarm band
    			this.InitAlarmBandBar(Child, nOSState, dChildCentreX, 
    					bAbsolute, dRPM);
    		}
    	}
    }

    private void InitAlarmBandBar(AlarmBand Band, int nOSState, 
    		double dCentreX, boolean bAbsolute, double dRPM) {

    	// determine the band stop frequencies
    	double dLowerFreq = dCentreX - (Band.getBandWidth() / 2.0);
    	// Only the lower edge is clamped to 0. Example: centre 60, width 10 gives 55 to 65; centre
    	// 3, width 10 gives 0 to 8.
    	if (dLowerFreq < 0) {
    		dLowerFreq = 0;
    	}
    	double dUpperFreq = dCentreX + (Band.getBandWidth() / 2.0);
    	// Order-based spectra get their limits in orders, using the same rpm / 60 factor as
    	// CheckAlarmState. At 1800 rpm, 55 to 65 become about 1.83 to 2.17, and without a positive
    	// speed the factor is 1. Other spectra convert through UnitConverter with the processor's
    	// settings.
    	if (this.MType.isOrderBasedSpectrum()) {
    		// elevate orders from the x-axis to generate the alarm bands
        	float fFactor = 1;
    		if (dRPM > 0) {
    			fFactor = new Float(dRPM / 60);
    			if (fFactor <= 0) {
    				fFactor = 1;
    			}
    		}
    		dLowerFreq = dLowerFreq / fFactor;
    		dUpperFreq = dUpperFreq / fFactor;
    	} else {
        	// convert a frequency value
    		dLowerFreq = UnitConverter.ConvertXValue(dLowerFreq, this.Processor, 
    				this.MType);
        	dUpperFreq = UnitConverter.ConvertXValue(dUpperFreq, this.Processor, 
    				this.MType);
    	}
    	float[] afBandStop = new float[2];
    	afBandStop[0] = new Float(dLowerFreq);
    	afBandStop[1] = new Float(dUpperFreq);
    	// Absolute stops are taken only until the caller sets the flag after the first absolute
    	// pass. Variable stops are always taken, since their list is new for each spectrum.
    	if (bAbsolute && !this.bAbsoluteBandStopsInitialized) {
    		// absolute band stop
    		this.AbsoluteBandStops.add(afBandStop);    		
    	} else if (!bAbsolute) {
        	// "variable" band stop
    		this.VariableBandStops.add(afBandStop);
    	}
    	// determine the levels corresponding to the current operating state
    	double dAlarmLevel = Double.NEGATIVE_INFINITY;
    	double dWarnLevel = Double.NEGATIVE_INFINITY;
    	double dPreWarnLevel = Double.NEGATIVE_INFINITY;
    	// State 8 uses the state 1 levels. Any other unknown state keeps all levels at negative
    	// infinity.
    	switch (nOSState) {
			case 1:
			case 8:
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
    	// check the alarm levels
		if (!AlarmConstants.IsValid(dAlarmLevel)) {
			dAlarmLevel = Double.NEGATIVE_INFINITY;
		}
		if (!AlarmConstants.IsValid(dWarnLevel)) {
			dWarnLevel = Double.NEGATIVE_INFINITY;
		}
		if (!AlarmConstants.IsValid(dPreWarnLevel)) {
			dPreWarnLevel = Double.NEGATIVE_INFINITY;
		}
		// create and initialize the alarm band bar
		AlarmBandBar BandBar = new AlarmBandBar(
    			0, (float)dLowerFreq, 
    			(float)dUpperFreq, (float)dWarnLevel, (float)dAlarmLevel, 
				(float)dPreWarnLevel);
    	BandBar.SetAlarmMode(Band.getBandSrcType());
    	BandBar.SetAreaColorAsStateColor(true);
		BandBar.SetTitle(Band.getName());
		// Colour index 0 is the normal state, 2 alarm, 1 warning and 3 prewarning, matching the
		// states set in CheckAlarmState.
		BandBar.SetAlarmAreaColor(0, 
				Color.WHITE.getRGB());
		BandBar.SetAlarmBorderColor(0, 
				BorderColor.getRGB());
		BandBar.SetAlarmAreaColor(2, 
				this.AInfo.getAlarmColor());
		BandBar.SetAlarmBorderColor(2, 
				BorderColor.getRGB());
		BandBar.SetAlarmAreaColor(1, 
				this.AInfo.getWarnColor());
		BandBar.SetAlarmBorderColor(1, 
				BorderColor.getRGB());
		BandBar.SetAlarmAreaColor(3, 
				this.AInfo.getPreWarnColor());
		BandBar.SetAlarmBorderColor(3, 
				BorderColor.getRGB());
		// set the alarm band bar into the correct list
		switch (nOSState) {
			case 1:
			case 8:
				if (bAbsolute) {
		    		this.AbsoluteAlarmBandBarsOS1.add(BandBar);
				} else {
		    		this.VariableAlarmBandBars.add(BandBar);
				}
				break;
			case 2:
				if (bAbsolute) {
		    		this.AbsoluteAlarmBandBarsOS2.add(BandBar);
				} else {
		    		this.VariableAlarmBandBars.add(BandBar);
				}
				break;
			case 4:
				if (bAbsolute) {
		    		this.AbsoluteAlarmBandBarsOS3.add(BandBar);
				} else {
		    		this.VariableAlarmBandBars.add(BandBar);
				}
				break;
			default:
				break;
		}
    }

    /**
     * The mask band is built from levels and colours only. Its band stops are attached for each
     * spectrum in GetAlarmBandSet.
     */
    private void InitMaskBand(int nOSState, AlarmBand MaskBand) {
    	// determine the levels corresponding to the current operating state
    	float fAlarmLevel = Float.NEGATIVE_INFINITY;
    	float fWarnLevel = Float.NEGATIVE_INFINITY;
    	float fPreWarnLevel = Float.NEGATIVE_INFINITY;
    	switch (nOSState) {
			case 1:
			case 8:
				fAlarmLevel = new Float(MaskBand.getOs1AlarmYCalc());
				fWarnLevel = new Float(MaskBand.getOs1WarnYCalc());
				fPreWarnLevel = new Float(MaskBand.getOs1PreWarnYCalc());
				break;
			case 2:
				fAlarmLevel = new Float(MaskBand.getOs2AlarmYCalc());
				fWarnLevel = new Float(MaskBand.getOs2WarnYCalc());
				fPreWarnLevel = new Float(MaskBand.getOs2PreWarnYCalc());
				break;
			case 4:
				fAlarmLevel = new Float(MaskBand.getOs3AlarmYCalc());
				fWarnLevel = new Float(MaskBand.getOs3WarnYCalc());
				fPreWarnLevel = new Float(MaskBand.getOs3PreWarnYCalc());
				break;
			default:
				break;
    	}
    	// check the alarm levels
		if (!AlarmConstants.IsValid(fAlarmLevel)) {
			fAlarmLevel = Float.NEGATIVE_INFINITY;
		}
		if (!AlarmConstants.IsValid(fWarnLevel)) {
			fWarnLevel = Float.NEGATIVE_INFINITY;
		}
		if (!AlarmConstants.IsValid(fPreWarnLevel)) {
			fPreWarnLevel = Float.NEGATIVE_INFINITY;
		}
		// create and initialize the mask band
		AlarmBaseBand MaskAlarmBand = 
				new AlarmBaseBand(0, fWarnLevel, 
						fAlarmLevel, fPreWarnLevel);
		MaskAlarmBand.SetAlarmMode(MaskBand.getBandSrcType());
		MaskAlarmBand.SetTitle(MaskBand.getName());
		// alarm state area colors are not used for the mask band
		MaskAlarmBand.SetAlarmBorderColor(0, 
				BorderColor.getRGB());
		// A white state colour falls back to the common border colour for the border.
		if (this.AInfo.getAlarmColor() != Color.WHITE.getRGB()) {
			MaskAlarmBand.SetAlarmBorderColor(2, 
					this.AInfo.getAlarmColor());
			} else {
				MaskAlarmBand.SetAlarmBorderColor(2, 
					BorderColor.getRGB());
			}
			if (this.AInfo.getWarnColor() != Color.WHITE.getRGB()) {
				MaskAlarmBand.SetAlarmBorderColor(1, 
					this.AInfo.getWarnColor());
			} else {
				MaskAlarmBand.SetAlarmBorderColor(1, 
					BorderColor.getRGB());
			}
			if (this.AInfo.getPreWarnColor() != Color.WHITE.getRGB()) {
			MaskAlarmBand.SetAlarmBorderColor(3, 
					this.AInfo.getPreWarnColor());
    		} else {
    			MaskAlarmBand.SetAlarmBorderColor(3, 
    					BorderColor.getRGB());
    		}
    		// set the mask alarm band for the operating state
    		switch (nOSState) {
    			case 1:
    			case 8:
    	    		this.MaskBandOS1 = MaskAlarmBand;
    				break;
    			case 2:
    	    		this.MaskBandOS2 = MaskAlarmBand;
    				break;
    			case 4:
    	    		this.MaskBandOS3 = MaskAlarmBand;
    				break;
    			default:
    				break;
    		}
    }
    
    /**
     * Returns the result of the alarm state determination of the spectrum
     * @param Spectrum (I) spectrum value to check
     * @param Set (I) alarm band set whose bands are checked
     * @param BandStops (I) band stops used for the alarm band
     * @return alarm state for spectrum
     */
    private int CheckAlarmState(SpectrumValue Spectrum, 
    		AlarmBandSet Set, Vector BandStops) {
    	
    	// Returns the OR of all bands' flags. As a side effect every band gets its alarm state and
    	// real value set.
    	int nAlarmState = 0;
    	// check the spectrum for all alarm bands
    	AbstractAlarmBand[] Bands = Set.GetAlarmBands();
    	float[] afYData = Spectrum.getSpectrum();
		float fDeltaX = Spectrum.getDeltaX();
		float fFirstXValue = Spectrum.getFirstXValue();
    	float fFactor = 1;
		// Only order-based spectra with a positive reference speed are rescaled. Otherwise the
		// factor stays 1 and x values are compared unchanged.
		if ((Spectrum.getRefValue() > 0) 
				&& this.MType.isOrderBasedSpectrum()) {
			// convert the frequency x-axis into orders
			fFactor = new Float(Spectrum.getRefValue() / 60);
			if (fFactor <= 0) {
				fFactor = 1;
			}
		}
    	for (int nBand = 0; nBand < Bands.length; nBand++) {
    		AbstractAlarmBand Band = Bands[nBand];
    		// determine if the band stops shall be checked
    		boolean bCheckBandStops = false;
    		// Band stops apply only to the mask band. The band bars scan every sample within their
    		// own cutoffs, while the mask band skips every x value covered by a bar.
    		if ((Band instanceof AlarmBaseBand) && (BandStops != null)) {
    			bCheckBandStops = true;
    		}
    		// determine if an alarm, a warning or a prewarning shall be checked
        	float fAlarmLevel = Band.GetAlarmLevel();
        	// A level of negative infinity means unset. InitAlarmBandBar and InitMaskBand store
        	// invalid levels that way, so those levels are never compared.
        	boolean bCheckAlarm = (fAlarmLevel != Float.NEGATIVE_INFINITY);
        	float fWarnLevel = Band.GetWarningLevel();
        	boolean bCheckWarn = (fWarnLevel != Float.NEGATIVE_INFINITY);
        	float fPreWarnLevel = Band.GetPreWarningLevel();
        	boolean bCheckPreWarn = 
        			(fPreWarnLevel != Float.NEGATIVE_INFINITY);
        	// determine the frequency range (x-axis)
			float fLowerFreq = Band.GetLoCutoff();
			float fUpperFreq = Band.GetHiCutoff();
			float fXValue = 0;
			float fRealValue = 0;
			int nState = 0;
			// run through all values of the spectrum
			int nCount = 0;
			int nCounter = 0;
			while (nCount < afYData.length) {
				// convert the current frequency x-axis to a factor or order
				fXValue = ((nCount * fDeltaX) + fFirstXValue) / fFactor;
				// skip the current x-axis value if it is located within
				// one of the band stops
				if (bCheckBandStops == true) {
					boolean bWithinRange = false;
					for (int nIndex = 0; nIndex < BandStops.size(); nIndex++){
						float[] afBandStop = (float[])BandStops.get(nIndex);
						if ((afBandStop != null) && (fXValue >= afBandStop[0]) 
								&& (fXValue <= afBandStop[1])) {
							// current frequency is within a band stop range
							bWithinRange = true;
							break;
						}
					} if (bWithinRange) {
						nCount++;
						continue;
					}
				}
				// the current frequency x-axis value is located within the
				// lower cut off and the higher cut off frequency -> check it
				if ((fXValue >= fLowerFreq) && (fXValue <= fUpperFreq)) {
					// Per sample only the highest level reached sets a flag: 4 alarm, 2 warning, 1
					// prewarning. A prewarning is not flagged once this band has a warning flag,
					// but an alarm flag does not block it.
					if (bCheckAlarm && (afYData[nCount] >= fAlarmLevel)) {
						nState |= 4;
					} else if (bCheckWarn && (afYData[nCount] >= fWarnLevel)) {
						nState |= 2;
					} else if (bCheckPreWarn 
							&& (afYData[nCount] >= fPreWarnLevel) 
							&& ((nState & 2) != 2)) {
						nState |= 1;
					}
					if (Band.GetAlarmMode() == 2) {
						// In rms mode only local maxima count, so a sample must exceed both
						// neighbours. The first in-range sample and the last sample of the
						// spectrum are never summed. nCounter > 0 also keeps nCount - 1 a valid
						// index.
						if ((nCounter > 0) && (nCount + 1 < afYData.length)
								&& (afYData[nCount] > afYData[nCount-1]) 
								&& (afYData[nCount] > afYData[nCount+1])) {
							// only the top values of the spectrum are used
							fRealValue += Math.pow(afYData[nCount],2);
						}
						nCounter++;
					} else {
						// In 0-p mode the real value is the largest in-range sample. It starts
						// from 0, so a band with only negative samples reports 0.
						fRealValue = Math.max(fRealValue, afYData[nCount]);
					}
				}
				nCount++;
			}
			// Flags map to the band's alarm states 2 alarm, 1 warning and 3 prewarning, the same
			// indexes used for the colours. With no flag the band's state is left untouched, so
			// each spectrum checks cloned or freshly built bands.
			if ((nState & 4) == 4) {
				Band.SetAlarmState(2);
			} else if ((nState & 2) == 2) {
				Band.SetAlarmState(1);
			} else if ((nState & 1) == 1) {
				Band.SetAlarmState(3);
			}
			if (Band.GetAlarmMode() == 2) {
				// The rms value is the root of half the summed squared peaks, so each peak counts
				// as a sine amplitude. Example: one peak of 2 gives sqrt(4 / 2) = 1.414; no peaks
				// give 0.
				fRealValue = (float)new Float(Math.sqrt(fRealValue / 2));
				if (Float.isInfinite(fRealValue) || Float.isNaN(fRealValue)) {
					fRealValue = 0;
				}
			}
			// set the real value (0-p or rms value) of the current band
			Band.SetRealValue(fRealValue);
			// generate the complete alarm state of the whole spectrum
			nAlarmState |= nState;
    	}
    	return nAlarmState;
    }
    /// color for all borders of the alarm band bars
    private static Color BorderColor = Color.black;
	/// index of the first spectrum with an alarm band
	private int nSpecIndex;
	/// mask band for operating state 1
	private AlarmBaseBand MaskBandOS1;
	/// mask band for operating state 2
	private AlarmBaseBand MaskBandOS2;
	/// mask band for operating state 3
	private AlarmBaseBand MaskBandOS3;
	/// list of the absolute alarm band bars for operating state 1
	private List AbsoluteAlarmBandBarsOS1;
	/// list of the absolute alarm band bars for operating state 2
	private List AbsoluteAlarmBandBarsOS2;
	/// list of the absolute alarm band bars for operating state 3
	private List AbsoluteAlarmBandBarsOS3;
	/// vector of the absolute band stops
	private Vector AbsoluteBandStops;
	/// flag if the absolute band stops are initialized
	private boolean bAbsoluteBandStopsInitialized;
	/// list of the "variable" alarm band bars for all operating states
	private List VariableAlarmBandBars;
	/// vector of the "variable" band stops
	private Vector VariableBandStops;
	/// alarm info for which alarm band bars are generated
	private AlarmInfo AInfo;
	/// unit settings processor to convert between different units
	private UnitSettingsProcessor Processor;
	/// measurement type for which the alarm bands shall be generated
	private MeasType MType;
}
