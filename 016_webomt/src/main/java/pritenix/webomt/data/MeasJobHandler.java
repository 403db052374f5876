package pritenix.webomt.data;

import java.util.ArrayList;
import java.util.List;

import pritenix.tools.general.ToolClass;
import pritenix.webomt.data.template.MasterFilter;
import pritenix.webomt.data.tools.MeasDataAscertainment;

public class MeasJobHandler
{
	/**
	 * This method checks, what types of measurements the specific
	 * meas point provides according to the filter mode of the
	 * template.
	 * 
	 * If the meas data type of the meas point is not supported,
	 * the method returns null!
	 * 
	 * @param MPInfo MeasPointInfo
	 * @param MFilter MasterFilter (template filter)
	 * @param bGraph boolean indicating if trending, spectrum or history is queried
	 * @param PrimaryFilter MasterFilter (filter from database)
	 * 
	 * @return MeasPointInfo[] with one entry per meas job
	 */
	public static MeasPointInfo[] CheckMeasJob(MeasPointInfo MPInfo,
			MasterFilter MFilter, boolean bGraph, MasterFilter PrimaryFilter)
	{
		// Stays null unless the data type is 1, 2 or 5.
		MeasPointInfo[] Infos						= null;
		
		// default data filter modes
		int nDataFilterVibrationMode				= 1;
		int nDataFilterBearingMode					= 1;
		int nDataFilterPhaseMode					= 3;
		// Graph queries use other defaults: balance 24 (bits 8 and 16 only) instead of all five
		// bits (31), and track 3 instead of 7.
		int nDataFilterBalanceMode					= 31;
		if(bGraph)
			nDataFilterBalanceMode					= 24;
		
		int nDataFilterTrackMode = 7;
		if(bGraph)
			nDataFilterTrackMode = 3;
				
		// check the right data filter mode stored inside the master filter
		// first of all choose, which filter has to be used...
		if(MFilter != null && MFilter.getDTFilter() != null)
		{
			// Event monitoring points take their vibration bits from the event monitoring details
			// instead of the quantity-specific ones.
			if(MeasDataAscertainment.IsEventMonitoring(MPInfo.getMeasType()))
				nDataFilterVibrationMode				= MFilter.getDTFilter().getEventMonitoringDetails();
			else
			{
				switch(MPInfo.getMeasType().getQuantity())
				{
					case 0:
						nDataFilterVibrationMode				= MFilter.getDTFilter().getVibAccDetails();
					break;
					
					case 1:
						nDataFilterVibrationMode				= MFilter.getDTFilter().getVibVelDetails();
					break;
					
					case 2:
						nDataFilterVibrationMode				= MFilter.getDTFilter().getVibDispDetails();
					break;
					
					default:
						nDataFilterVibrationMode				= 1;
				}
			}
			
			nDataFilterBearingMode					= MFilter.getDTFilter().getBearingDetails();
			nDataFilterPhaseMode					= MFilter.getDTFilter().getPhaseDetails();
			nDataFilterBalanceMode					= MFilter.getDTFilter().getBalanceDetails();
			nDataFilterTrackMode					= MFilter.getDTFilter().getTrackDetails();
			
			// now check, whether the flags have correct values
			// VIB
			if(nDataFilterVibrationMode < 1 ||
				nDataFilterVibrationMode > 15)	// 15 is max value of logical OR combination
				nDataFilterVibrationMode = 1;
			
			// BEARING
			if(nDataFilterBearingMode < 1 ||
				nDataFilterBearingMode > 3)	// 3 is max value of logical OR combination
				nDataFilterBearingMode = 3;
			
			// PHASE
			if(nDataFilterPhaseMode < 1 ||
				nDataFilterPhaseMode > 3)
				nDataFilterPhaseMode = 3;
			
			// TRACK
			if(bGraph && ((nDataFilterTrackMode < 1) ||
				(nDataFilterTrackMode > 3)))
				nDataFilterTrackMode = 3;
			if(!bGraph && ((nDataFilterTrackMode < 1) ||
				(nDataFilterTrackMode > 7)))
				nDataFilterTrackMode = 7;			
			
			// BALANCE
			if(bGraph && ((nDataFilterBalanceMode < 1) ||
				(nDataFilterBalanceMode > 24)))
				nDataFilterBalanceMode = 24;
			if(!bGraph && ((nDataFilterBalanceMode < 1) ||
				(nDataFilterBalanceMode > 31)))
				nDataFilterBalanceMode = 31;
		}
		
		// VIBRATION POINTS
			
		if((nDataFilterVibrationMode & 1) == 1)
		{
			// Filter bit 1 means use the point's own job mode; coast AVS points then get all three
			// vibration jobs (7).
			if(MeasDataAscertainment.IsCoastAVS(MPInfo.getMeasType()))
				nDataFilterVibrationMode = 7;
			else
				nDataFilterVibrationMode = MPInfo.getJobMode();
		}
		else
		{
			// map the filter flags onto the job mode flags
			int nTmp = 0;
			// Filter bits 2, 4 and 8 shift down one place to job bits 1, 2 and 4, so filter value
			// 10 gives job mode 5.
			if((nDataFilterVibrationMode & 2) == 2)
				nTmp |= 1;
			if((nDataFilterVibrationMode & 4) == 4)
				nTmp |= 2;
			if((nDataFilterVibrationMode & 8) == 8)
				nTmp |= 4;
			
			nDataFilterVibrationMode = nTmp;
		}
		
		// overwrite options with options stored inside the DB,
		// if template option and DB option are inconsistent
		if(PrimaryFilter != null && PrimaryFilter.getDTFilter() != null)
		{
			// Starts at 1 so that a quantity outside 0 to 2 falls back to the point's job mode
			// below.
			int nTmp = 1;
			if(MeasDataAscertainment.IsEventMonitoring(MPInfo.getMeasType()))
				nTmp = PrimaryFilter.getDTFilter().getEventMonitoringDetails();
			else
			{
				switch(MPInfo.getMeasType().getQuantity())
				{
					case 0:
						nTmp = PrimaryFilter.getDTFilter().getVibAccDetails();
					break;
	
					case 1:
						nTmp = PrimaryFilter.getDTFilter().getVibVelDetails();
					break;
	
					case 2:
						nTmp = PrimaryFilter.getDTFilter().getVibDispDetails();
					break;
				}
			}
				
			// VIBRATION
			
			if((nTmp & 1) == 1)
			{
				if(MeasDataAscertainment.IsCoastAVS(MPInfo.getMeasType()))
					nTmp = 7;
				else
					nTmp = MPInfo.getJobMode();
			}
			else
			{
				int nTmp1 = 0;
				if((nTmp & 2) == 2)
					nTmp1 |= 1;
				if((nTmp & 4) == 4)
					nTmp1 |= 2;
				if((nTmp & 8) == 8)
					nTmp1 |= 4;
				
				nTmp = nTmp1;
			}
			
			// The DB filter only narrows the template selection by AND. A DB value of zero leaves
			// the template choice as it is, here and for the modes below.
			if(nTmp > 0)
				nDataFilterVibrationMode &= nTmp;
			
			// BEARING, PHASE, TRACK and BALANCE
			if(PrimaryFilter.getDTFilter().getBearingDetails() > 0)
				nDataFilterBearingMode &= PrimaryFilter.getDTFilter().getBearingDetails();

			if(PrimaryFilter.getDTFilter().getPhaseDetails() > 0)
				nDataFilterPhaseMode &= PrimaryFilter.getDTFilter().getPhaseDetails();
			
			if(PrimaryFilter.getDTFilter().getTrackDetails() > 0)
				nDataFilterTrackMode &= PrimaryFilter.getDTFilter().getTrackDetails();
			
			if(PrimaryFilter.getDTFilter().getBalanceDetails() > 0)
				nDataFilterBalanceMode &= PrimaryFilter.getDTFilter().getBalanceDetails();
		}
		
		// now... according to the data filter mode decompose the
		// node ID into different meas jobs
		int nType = MeasDataAscertainment.GetMeasDataType(MPInfo.getMeasType());
		int nCurrentJobMode = 0;
		boolean bPhaseJob = false;
		boolean bAmplitude = false;
		
		// number of potential differently "colored" jobs inside the graph
		int nMaxMeasJobs = 1;
		switch(nType)
		{
			case 1:
			case 2:
			case 5:
				
				// Type 1 allows up to three vibration jobs; type 2 (the else branch) allows up to
				// two bearing jobs.
				if(nType == 1)
				{
					nMaxMeasJobs = 3;
					nCurrentJobMode = nDataFilterVibrationMode;
				}
				else if(nType == 5)
				{
					bPhaseJob = true;
					
					switch(MPInfo.getMeasType().getFilterType())
					{
						case 10:
						case 16:
							nMaxMeasJobs = 3;
							nCurrentJobMode = nDataFilterTrackMode;
							bAmplitude = (nDataFilterTrackMode & 1) == 1;
						break;
						
						case 11:
							nMaxMeasJobs = 5;
							nCurrentJobMode = nDataFilterBalanceMode;
							bAmplitude = (nDataFilterBalanceMode & 8) == 8;
						break;
						
						// The five balance bits are copied up five places, so each selected item
						// yields job types n and n+5. Mode 9 becomes 0x129, giving types 0, 3, 5
						// and 8.
						case 12:
						{
							nMaxMeasJobs = 10;
							nCurrentJobMode = nDataFilterBalanceMode;
							
							boolean bMass = (nDataFilterBalanceMode & 1) == 1;
							boolean bPos = (nDataFilterBalanceMode & 2) == 2;
							boolean bFlag = (nDataFilterBalanceMode & 4) == 4;
							bAmplitude = (nDataFilterBalanceMode & 8) == 8;
							boolean bPhase = (nDataFilterBalanceMode & 0x10) == 0x10;
							
							if(bMass)
								nCurrentJobMode |= 0x20;
							if(bPos)
								nCurrentJobMode |= 0x40;
							if(bFlag)
								nCurrentJobMode |= 0x80;
							if(bAmplitude)
								nCurrentJobMode |= 0x100;
							if(bPhase)
								nCurrentJobMode |= 0x200;
						}
						break;
						
						case 32:
							nMaxMeasJobs = 3;
							nCurrentJobMode = nDataFilterPhaseMode;
							bAmplitude = (nDataFilterPhaseMode & 1) == 1;
							
							// Amplitude adds job type 2 beside type 0.
							if(bAmplitude)
								nCurrentJobMode |= 4;
						break;
						
						case 9:
						{
							nMaxMeasJobs = 4;
							nCurrentJobMode = nDataFilterPhaseMode;
							bAmplitude = (nDataFilterPhaseMode & 1) == 1;
							
							boolean bPhase = (nDataFilterPhaseMode & 2) == 2;
							
							// Amplitude adds job type 2 and phase adds type 3, so mode 3 becomes
							// 15, giving types 0 to 3.
							if(bAmplitude)
								nCurrentJobMode |= 4;
							if(bPhase)
								nCurrentJobMode |= 8;
						}
						break;
						
						default:
							nMaxMeasJobs = 2;
							nCurrentJobMode = nDataFilterPhaseMode;
							bAmplitude = (nDataFilterPhaseMode & 1) == 1;
						break;
					}
				}
				else
				{
					nMaxMeasJobs = 2;
					nCurrentJobMode = nDataFilterBearingMode;
				}
				
				int nCheckFlag = 0;
				int nColumn = 0;
				
				List<MeasPointInfo> Jobs = new ArrayList<MeasPointInfo>();
				
				for(int nMeasType = 0; nMeasType < nMaxMeasJobs; nMeasType++)
				{
					// Job type n is selected by bit 2^n, so type 9 needs bit 0x200.
					nCheckFlag = (int) Math.pow(2, nMeasType);
					
					if((nCurrentJobMode & nCheckFlag) == nCheckFlag)
					{
						MeasPointInfo Tmp = null;
						// The first selected job reuses and modifies the passed MPInfo and keeps
						// its own column. Later jobs are serialized copies with columns 1, 2 and
						// so on.
						if (Jobs.isEmpty() == true)
						{
							MPInfo.setType(nMeasType);
							Jobs.add(MPInfo);
							Tmp = MPInfo;
						}
						else
						{
							MeasPointInfo New = (MeasPointInfo) ToolClass.CloneBySerialization(MPInfo);
							New.setColumn(nColumn);
							New.setType(nMeasType);
							Jobs.add(New);
							Tmp = New;
						}

						nColumn++;
						
						// jobs of a second quantity are drawn against the right y axis
						if(bPhaseJob && bAmplitude && bGraph)
						{
							// The job types that go on the right axis depend on the filter type: 1
							// for 10 and 16, 4 and 9 for 11 and 12, and 1 and 3 otherwise.
							switch(MPInfo.getMeasType().getFilterType())
							{
								case 10:
								case 16:
									switch(nMeasType)
									{
										case 1:
											Tmp.setRightYAxis(true);
										break;
									}
								break;
								
								case 11:
								case 12:
									switch(nMeasType)
									{
										case 4:
										case 9:
											Tmp.setRightYAxis(true);
										break;
									}
								break;
								
								default:
									switch(nMeasType)
									{
										case 1:
										case 3:
											Tmp.setRightYAxis(true);
										break;
									}
								break;
							}
						}
					}
				}
				
				// A supported type with no bits set yields an empty array, not null.
				Infos = new MeasPointInfo[Jobs.size()];
				Jobs.toArray(Infos);
			break;
		}
		
		return Infos;
	}
}
