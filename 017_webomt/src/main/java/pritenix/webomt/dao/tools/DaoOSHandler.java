/*
 * Assigns an operating state to each sample of loaded measurement data and then drops the samples
 * whose state is not allowed by a bit-mask filter. The class extends OSHandler and uses its
 * DetermineOperatingState for the per-sample classification. DetermineOState branches on the
 * concrete MeasData type: spectra and time signals are handled one object at a time, while
 * trend-like series go through DetermineOStates and one of the FilterData overloads. The state is
 * written back onto the data before filtering, and the data object is changed in place. Static
 * helpers convert states between database indices and single-bit codes.
 */
package pritenix.webomt.dao.tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import pritenix.webomt.dao.iface.MeasValueDao;
import pritenix.webomt.dao.measurement.MeasData;
import pritenix.webomt.dao.measurement.PeakData;
import pritenix.webomt.dao.measurement.PhaseData;
import pritenix.webomt.dao.measurement.SPMData;
import pritenix.webomt.dao.measurement.SignalData;
import pritenix.webomt.dao.measurement.SpecData;
import pritenix.webomt.dao.measurement.Spectrum;
import pritenix.webomt.dao.measurement.TimeSignal;
import pritenix.webomt.dao.measurement.TrendData;
import pritenix.webomt.data.measurement.BearingValue;
import pritenix.webomt.data.measurement.MeasType;
import pritenix.webomt.data.measurement.MeasValue;
import pritenix.webomt.data.ostates.TrainOSInfo;
import pritenix.webomt.data.tools.OSHandler;

public class DaoOSHandler
	extends OSHandler
{
	/**
	 * Used only by GetMeasValue, so the state and filter methods work even if it is null.
	 */
	private MeasValueDao MDao          = null; 
	
	public DaoOSHandler(TrainOSInfo Info, MeasValueDao MDao)
	{
		super(Info);
		this.MDao        = MDao;
	}
	
	/**
	 * Returns NEGATIVE_INFINITY when the DAO result is not TrendData. For TrendData, the same
	 * value is also passed as the fallback to GetValue.
	 */
	public float GetMeasValue(int nNodeId, int nMeasTime, MeasType Type)
	{
		float fSingleValue = Float.NEGATIVE_INFINITY;
		
		MeasData Data = MDao.GetMeasValue(nNodeId, nMeasTime, Type);
		if (Data instanceof TrendData)
		{
			TrendData Tmp = (TrendData)Data;
			fSingleValue = Tmp.GetValue(nMeasTime, Float.NEGATIVE_INFINITY);
		}
		
		return fSingleValue;
	}
	
	/**
	 * Runs the full method with filter 15 and no cap (-1) and discards the returned count. Trend
	 * series are then left unfiltered. Spectra and signals still lose any entry whose state is not
	 * one of 1, 2, 4 or 8.
	 */
	public void DetermineOState(int nNodeId, MeasData Data)
	{
		DetermineOState(Data, 15,
								nNodeId, -1);
	}
	
	/**
	 * Returns how many entries were rejected by the filter. nMaxData of -1 means no limit on the
	 * number of entries kept.
	 */
	public int DetermineOState(MeasData Data, int nOSFilter, int nNodeId, int nMaxData)
	{
		int nReduced = 0;
		
		// 15 = all operating state bits set
		if (nOSFilter <= 0)
			nOSFilter = 15;
		
		if (Data instanceof SpecData)
		{
			SpecData SpectrumData = (SpecData)Data;
			Spectrum [] Spectra = SpectrumData.GetSpectra();
			if (Spectra != null)
			{
				List ValidSpectra = new ArrayList();
				for (int nSpec = 0; nSpec < Spectra.length; nSpec++)
				{
					Spectrum Spectrum1 = Spectra[nSpec];
					// Null or invalid spectra are dropped from the result but are not counted in
					// nReduced.
					if (Spectrum1 == null || !Spectrum1.IsValid())
						continue;
					int nMeasTime = Spectrum1.GetMeasTime();
					float[] afSpecInfo = Spectrum1.GetSpecInfo();
					// Element 3 of the info array goes into the load argument and element 2 into
					// the reference argument, matching the order DetermineOStates uses. The
					// measured value is passed as 0.0, and the array needs at least four entries.
					int nOState = DetermineOperatingState(nMeasTime, afSpecInfo[3], 
														  afSpecInfo[2], 
														  nNodeId, 0.0);
					Spectrum1.SetOperatingState(nOState);
					
					if (CheckOSFilter(Spectrum1.GetOperatingState(), nOSFilter))
					{
						ValidSpectra.add(Spectrum1);
						// Stops once nMaxData spectra have passed. Later spectra are neither kept
						// nor counted. Example: 10 spectra that all pass with nMaxData 3 leave 3
						// kept and nReduced 0.
						if (nMaxData != -1)
						{
							if (ValidSpectra.size() >= nMaxData)
								break;
						}
					}
					else
					{
						nReduced++;
					}
				}
				// If nothing passes, the spectra are set to null rather than to an empty array.
				if (ValidSpectra.size() > 0)
				{
					Spectra = new Spectrum[ValidSpectra.size()];
					ValidSpectra.toArray(Spectra);
					SpectrumData.SetSpectra(Spectra);
				}
				else
				{
					SpectrumData.SetSpectra(null);
				}
			}
		}
		else if (Data instanceof TrendData)
		{
			TrendData Trend = (TrendData)Data;
			
			if (Trend.IsValid())
			{
				int[] anOStates = DetermineOStates(Trend.getRefValue(),
						                    	   Trend.getMachLoad(),
						                    	   Trend.getTime(),
						                    	   nNodeId,
						                    	   Trend.getTrend());
				Trend.SetOperatingStates(anOStates);
				// FilterData returns 0 without changing the trend when the filter is 15 and there
				// is no cap.
				nReduced = FilterData(nOSFilter, Trend, anOStates, nMaxData);
			}
		}
		else if (Data instanceof PeakData)
		{
			PeakData PeakData1 = (PeakData)Data;
			TrendData Peak = PeakData1.getPeakPeak();
			TrendData Zero = PeakData1.getZeroPeak();
			TrendData RMS = PeakData1.getPeakRMS();
			
			// Each valid series overwrites nReduced, so the result is the count from the last
			// series processed (RMS if it is valid).
			if (Peak != null && Peak.IsValid())
			{
				int[] anOStates = DetermineOStates(Peak.getRefValue(), 
						                    	   Peak.getMachLoad(),
						                    	   Peak.getTime(),
						                    	   nNodeId,
						                    	   Peak.getTrend());
				Peak.SetOperatingStates(anOStates);
				nReduced = FilterData(nOSFilter, Peak, anOStates, nMaxData);
			}
			
			if (Zero != null && Zero.IsValid())
			{
				int[] anOStates = DetermineOStates(Zero.getRefValue(), 
						                    	   Zero.getMachLoad(),
						                    	   Zero.getTime(),
						                    	   nNodeId,
						                    	   Zero.getTrend());
				Zero.SetOperatingStates(anOStates);
				nReduced = FilterData(nOSFilter, Zero, anOStates, nMaxData);
			}
			
			if (RMS != null && RMS.IsValid())
			{
				int[] anOStates = DetermineOStates(RMS.getRefValue(), 
						                    	   RMS.getMachLoad(),
						                    	   RMS.getTime(),
						                    	   nNodeId,
						                    	   RMS.getTrend());
				RMS.SetOperatingStates(anOStates);
				nReduced = FilterData(nOSFilter, RMS, anOStates, nMaxData);
			}
		}
		else if (Data instanceof PhaseData)
		{
			PhaseData PhaseData1 = (PhaseData)Data;
			HashMap<Integer,TrendData> Phase = PhaseData1.getPhaseData();
			Iterator<TrendData> It = Phase.values().iterator();
			// HashMap iteration order is not defined, so the returned nReduced comes from
			// whichever phase series is iterated last.
			while (It.hasNext())
			{
				TrendData Next = It.next();
				if (Next != null && Next.IsValid())
				{
					int[] anOStates = DetermineOStates(Next.getRefValue(), 
			                    	   				   Next.getMachLoad(),
			                    	   				   Next.getTime(),
			                    	   				   nNodeId,
			                    	   				   Next.getTrend());
					Next.SetOperatingStates(anOStates);
					nReduced = FilterData(nOSFilter, Next, anOStates, nMaxData);
				}
			}
		}
		else if (Data instanceof SPMData)
		{
			SPMData SPM = (SPMData)Data;
			BearingValue Max = SPM.getMax();
			BearingValue Carpet = SPM.getCarpet();
			// Max is classified and filtered as value type 0 before Carpet is read and filtered as
			// value type 1. The returned count is the one from Carpet.
			int[] anOStates = DetermineOStates(Max.getRPM(),
	    	   				   Max.getLoad(),
	    	   				   Max.getTime(),
	    	   				   nNodeId,
	    	   				   Max.getMeasData());
			Max.setOperatingStates(anOStates);
			nReduced = FilterData(nOSFilter, SPM, anOStates, 0, nMaxData);
			anOStates = DetermineOStates(Carpet.getRPM(),
	    	   					Carpet.getLoad(),
	    	   					Carpet.getTime(),
	    	   					nNodeId,
	    	   					Carpet.getMeasData());
			Carpet.setOperatingStates(anOStates);
			nReduced = FilterData(nOSFilter, SPM, anOStates, 1, nMaxData);
		}
		else if (Data instanceof SignalData)
		{
			SignalData SigData = (SignalData)Data;
			TimeSignal [] TSignals = SigData.GetTimeSignals();
			// Follows the same pattern as the spectrum branch, including the info elements 3 and
			// 2, the uncounted skips, the cap and the null result when nothing passes.
			if (TSignals != null)
			{
				List ValidSignals = new ArrayList();
				for (int nCount = 0; nCount < TSignals.length; nCount++)
				{
					TimeSignal Signal = TSignals[nCount];
					if (Signal == null || !Signal.IsValid())
						continue;
					int nMeasTime = Signal.GetMeasTime();
					float[] afSignalInfo = Signal.GetSignalInfo();
					int nOState = DetermineOperatingState(nMeasTime, afSignalInfo[3], 
														  afSignalInfo[2], 
														  nNodeId, 0.0);
					Signal.SetOperatingState(nOState);
					
					if (CheckOSFilter(Signal.GetOperatingState(), nOSFilter))
					{
						ValidSignals.add(Signal);
						if (nMaxData != -1)
						{
							if (ValidSignals.size() >= nMaxData)
								break;
						}
					}
					else
					{
						nReduced++;
					}
				}
				if (ValidSignals.size() > 0)
				{
					TSignals = new TimeSignal[ValidSignals.size()];
					ValidSignals.toArray(TSignals);
					SigData.SetTimeSignals(TSignals);
				}
				else
				{
					SigData.SetTimeSignals(null);
				}
			}
		}
		
		return nReduced;
	}
	
	// The operating state code is a single bit that must be set in the filter mask
	public static boolean CheckOSFilter(int nOSMeasValue, int nOSFilter)
	{
		boolean bOk = false;
		switch (nOSMeasValue)
		{
		case 1:
			if ((nOSFilter & 1) == 1)
				bOk = true;
			break;
		case 2:
			if ((nOSFilter & 2) == 2)
				bOk = true;
			break;
		case 4:
			if ((nOSFilter & 4) == 4)
				bOk = true;
			break;
		case 8:
			if ((nOSFilter & 8) == 8)
				bOk = true;
			break;
		default:
			bOk = false;
			break;
		}
		return bOk;
	}
	
	// Converts database state indices (0, 1, 2, other) into bit codes (1, 2, 4, 8)
	public static void OStateForProgram(List MeasValues)
	{
		MeasValue Tmp;
		if (MeasValues != null && !MeasValues.isEmpty())
		{
			Iterator It = MeasValues.iterator();
			while (It.hasNext())
			{
				Tmp = (MeasValue)It.next();
				if (Tmp == null)
					continue;
				switch (Tmp.getOperatingState())
				{
				case 0:
					Tmp.setOperatingState(1);
					break;
				case 1:
					Tmp.setOperatingState(2);
					break;
				case 2:
					Tmp.setOperatingState(4);
					break;
				default:
					Tmp.setOperatingState(8);
					break;
				}
			}
		}
	}
	
	// Converts bit codes (1, 2, 4) back into database state indices (0, 1, 2), anything else to -1
	public static void OStateForDb(List MeasValues)
	{
		MeasValue Tmp;
		if (MeasValues != null && !MeasValues.isEmpty())
		{
			Iterator It = MeasValues.iterator();
			while (It.hasNext())
			{
				Tmp = (MeasValue)It.next();
				if (Tmp == null)
					continue;
				switch (Tmp.getOperatingState())
				{
				case 1:
					Tmp.setOperatingState(0);
					break;
				case 2:
					Tmp.setOperatingState(1);
					break;
				case 4:
					Tmp.setOperatingState(2);
					break;
				default:
					Tmp.setOperatingState(-1);
					break;
				}
			}
		}
	}
	
	/**
	 * Array form of the same mapping. It skips null entries and does nothing for a null array.
	 */
	public static void OStateForDb(MeasValue [] MeasValues)
	{
		MeasValue Tmp;
		if (MeasValues != null)
		{
			for (int nCount = 0; nCount < MeasValues.length; nCount++)
			{
				Tmp = MeasValues[nCount];
				if (Tmp == null)
					continue;
				switch (Tmp.getOperatingState())
				{
				case 1:
					Tmp.setOperatingState(0);
					break;
				case 2:
					Tmp.setOperatingState(1);
					break;
				case 4:
					Tmp.setOperatingState(2);
					break;
				default:
					Tmp.setOperatingState(-1);
					break;
				}
			}
		}
	}

	/**
	 * Single-value form of the same mapping. A null value is ignored.
	 */
	public static void OStateForDb(MeasValue Value)
	{
		if (Value != null)
		{
			switch (Value.getOperatingState())
			{
			case 1:
				Value.setOperatingState(0);
				break;
			case 2:
				Value.setOperatingState(1);
				break;
			case 4:
				Value.setOperatingState(2);
				break;
			default:
				Value.setOperatingState(-1);
				break;
			}
		}
	}

	/**
	 * Returns null if any of the three checked arrays is null, which makes FilterData skip the
	 * series. The loop length comes from adRefValue, so adMachLoad, anMeasTime and afMeasValue
	 * must hold at least that many entries.
	 */
	private int[] DetermineOStates(double [] adRefValue,
							   	   double [] adMachLoad,
							   	   int    [] anMeasTime,
							   	   int       nNodeId,
							   	   float  [] afMeasValue)
	{
		int [] anOStates = null;
		
		if (adRefValue != null &&
			adMachLoad != null &&
			anMeasTime != null)
		{
			anOStates = new int[adRefValue.length];
			for (int nCount = 0; nCount < adRefValue.length; nCount++)
			{
				anOStates[nCount] = DetermineOperatingState(anMeasTime[nCount], 
															adMachLoad[nCount],
															adRefValue[nCount],
															nNodeId,
															afMeasValue[nCount]);
			}
		}
		
		return anOStates;
	}
	
	private int FilterData(int nOSFilter, TrendData Data, int [] anOStates, int nMaxData)
	{
		List ValidIndices;
		int nReduced = 0;
		
		if (anOStates != null)
		{
			// A filter of 15 with no cap would keep every single-bit state, so this pass, and any
			// change to the trend, is skipped.
			if (nOSFilter != 15 ||
				nMaxData != -1)
			{
				ValidIndices = new ArrayList();
				for (int nCount = 0; nCount < anOStates.length; nCount++)
				{
					if (CheckOSFilter(anOStates[nCount], nOSFilter))
					{
						ValidIndices.add(new Integer(nCount));
					}
					else
					{
						nReduced++;
					}
					// The cap is checked after every index, whether it passed or failed. With
					// nMaxData 0 the loop therefore ends after the first index.
					if (nMaxData != -1)
					{
						if (ValidIndices.size() >= nMaxData)
							break;
					}
				}
				// Hands the kept positions, in ascending order and boxed as Integer, to the
				// trend's own FilterData.
				Data.FilterData(ValidIndices);
			}
		}
		
		return nReduced;
	}
	
	/**
	 * SPM form of the trend filter. It uses the same skip rule and cap handling, and nValueType
	 * tells SPMData which series to filter (the callers pass 0 for Max and 1 for Carpet).
	 */
	private int FilterData(int nOSFilter, SPMData Data, int [] anOStates, int nValueType, int nMaxData)
	{
		List ValidIndices;
		int nReduced = 0;
		
		if (anOStates != null &&
			(nOSFilter != 15 ||
			nMaxData != -1))
		{
			ValidIndices = new ArrayList();
			for (int nCount = 0; nCount < anOStates.length; nCount++)
			{
				if (CheckOSFilter(anOStates[nCount], nOSFilter))
				{
					ValidIndices.add(new Integer(nCount));
				}
				else
				{
					nReduced++;
				}
				if (nMaxData != -1)
				{
					if (ValidIndices.size() >= nMaxData)
						break;
				}
			}
			Data.FilterData(nValueType, ValidIndices);
		}
		
		return nReduced;
	}
}
