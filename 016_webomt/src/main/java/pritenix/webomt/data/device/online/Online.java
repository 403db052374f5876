/*
 * Holds the setup parameters of an online measurement device and derives its sampling rate and
 * line count from them. The constructor fixes the device type and a required MeasType, and every
 * other parameter goes through plain setters and getters. CalculateSamplingRate and CalculateLines
 * branch on the MeasType filter type, then look up values in private tables keyed by the low 16
 * bits of the stored Fmax or line value. The setters for the Fmax, line, averaging, reduction and
 * record-time values must therefore run before either calculation.
 */
package pritenix.webomt.data.device.online;

import pritenix.webomt.data.device.AbstractDevice;
import pritenix.webomt.data.measurement.MeasType;

public class Online extends AbstractDevice
{
	/**
	 * Supplies the filter type that picks the calculation branch; it is assigned only in the
	 * constructor.
	 */
	private MeasType		SetupType;
	private int				nDeviceType;
	private int				nVersion;
	private long			lHiPassFilter;
	private long			lLoPassFilter;
	private long			lFreqMaxTime;
	private long			lLines;
	private long			lWindowOrderFilter;
	private boolean			bEnvelope;
	private boolean			bMeasureRPM;
	private long			lAverages;
	private long			lRecordTime;
	private long			lDelay;
	private long			lTrigger;
	private long			lFMaxEnvelop;
	private long			lFMaxTimeSignal;
	private long			lFuEnvelop;
	private long			lAverageType;
	private long			lObject;
	private long			lReductionFactor;
	private int[]			anReserved;


	/**
	 * Rejects a null MType because both calculation methods call getFilterType on it without a
	 * check; nDeviceType only affects the 500000 cap in CalculateLines.
	 */
	public Online(int nDeviceType, MeasType MType)
	{
		if ( MType == null )
		{
			throw new NullPointerException( "Invalid meas type parameter!" );
		}

		SetupType			= MType;
		this.nDeviceType	= nDeviceType;
	}


	/**
	 * Filter types 1, 8, 19, 20 and 21 take the rate from GetSampleFreqTabel, keyed by
	 * lFMaxEnvelop when bEnvelope is set and by lFreqMaxTime otherwise. Types 2, 7 and 33 use
	 * GetSampleFreqTabelTime on lFMaxTimeSignal, and any other type returns 0. Example: no
	 * envelope and lFreqMaxTime 1600 gives 4800.
	 */
	@Override
	public long CalculateSamplingRate()
	{
		int nRet	= 0;

		// filter types whose sampling rate follows from the spectrum Fmax
		if (	SetupType.getFilterType() == 1 ||
				SetupType.getFilterType() == 8 ||
				SetupType.getFilterType() == 19 ||
				SetupType.getFilterType() == 20 ||
				SetupType.getFilterType() == 21 )
		{
			if ( bEnvelope )
			{
				// Masking keeps only the low 16 bits, so a stored value of 0x10000 + 800 still
				// selects the 800 entry.
				nRet	= GetSampleFreqTabel((int)(lFMaxEnvelop & 0xFFFF));
			}
			else
			{
				nRet	= GetSampleFreqTabel((int)(lFreqMaxTime & 0xFFFF));
			}

			switch ( nRet )
			{
				case 1152:	nRet =  1200;	break;
				case 4608:	nRet =  4800;	break;
				case 8960:	nRet =  9600;	break;
			}
		}
		else
		// filter types whose sampling rate follows from the time signal Fmax
		if (	SetupType.getFilterType() == 2 ||
				SetupType.getFilterType() == 7 ||
				SetupType.getFilterType() == 33 )
		{
			nRet = GetSampleFreqTabelTime((int)(lFMaxTimeSignal&0xFFFF));
		}

		return nRet;
	}


	/**
	 * Uses the same filter-type groups as CalculateSamplingRate, and any other type yields 0. Each
	 * average beyond the first adds a quarter to the correction factor, and the result is rounded
	 * half up. Example without envelope: lLines 400 and lAverages 5 give dCorr 2.0, so 3.125*400*2
	 * = 2500.
	 */
	public long CalculateLines()
	{
		int nRet	= 0;

		if (	SetupType.getFilterType() == 1 ||
				SetupType.getFilterType() == 8 ||
				SetupType.getFilterType() == 19 ||
				SetupType.getFilterType() == 20 ||
				SetupType.getFilterType() == 21 )
		{
			if ( bEnvelope )
			{
				// The envelope branch maps lLines to an FFT size and multiplies by
				// lReductionFactor. For example, lLines 800, lAverages 1 and reduction 2 give
				// 3.125*1*2*1024 = 6400, while a reduction of 0 gives 0.
				double dCorr		= 1.0 + (0.25) * (lAverages-1.0);
				double dReduktion	= lReductionFactor;
				double dLineNoLocal	= GetFFLineNo((int)lLines & 0xFFFF);
				double dRet			= (3.125 * dCorr * dReduktion * dLineNoLocal);
				nRet				= (int)(dRet + 0.5);
			}
			else
			{
				double dCorr		= 1 + (0.25 * (lAverages-1.0));
				double dRet			= (3.125 * lLines * dCorr);
				nRet				= (int)(dRet + 0.5);
			}
		}
		else
		if (	SetupType.getFilterType() == 2 ||
				SetupType.getFilterType() == 7 ||
				SetupType.getFilterType() == 33 )
		{
			int nSampleFreq	= GetSampleFreqTabelTime((int)(lFMaxTimeSignal&0xFFFF));
			// lFMaxTimeSignal 1000 maps to 9600, and lRecordTime 500 then gives 9600*500/1000 =
			// 4800, truncated toward zero.
			nRet			= (int)(nSampleFreq * lRecordTime / 1000.0);
		}

		// limit the line count for these device types
		switch ( nDeviceType )
		{
			case 2:
			case 3:
			case 5:
			{
				if ( nRet > 500000 )
				{
					nRet = 500000;
				}
			}
		}

		return nRet;
	}


	public int GetVersion()
	{
		return nVersion;
	}


	public long GetHiPassFilter()
	{
		return lHiPassFilter;
	}


	public long GetLoPassFilter()
	{
		return lLoPassFilter;
	}


	public long GetFreqMaxTime()
	{
		return lFreqMaxTime;
	}


	public long GetLines()
	{
		return lLines;
	}


	public long GetWindowOrderFilter()
	{
		return lWindowOrderFilter;
	}


	public boolean IsEnvelope()
	{
		return bEnvelope;
	}


	public boolean IsMeasureRPM()
	{
		return bMeasureRPM;
	}


	public long GetAverages()
	{
		return lAverages;
	}


	public long GetRecordTime()
	{
		return lRecordTime;
	}


	public long GetDelay()
	{
		return lDelay;
	}


	public long GetTrigger()
	{
		return lTrigger;
	}


	public long GetFMaxEnvelop()
	{
		return lFMaxEnvelop;
	}


	public long GetFMaxTimeSignal()
	{
		return lFMaxTimeSignal;
	}


	public long GetFuEnvelop()
	{
		return lFuEnvelop;
	}


	public long GetAverageType()
	{
		return lAverageType;
	}


	public long GetObject()
	{
		return lObject;
	}


	public long GetReductionFactor()
	{
		return lReductionFactor;
	}


	public int[] GetReserved()
	{
		return anReserved;
	}


	public void SetVersion( int nVersion )
	{
		this.nVersion = nVersion;
	}


	public void SetHiPassFilter( long lHiPassFilter )
	{
		this.lHiPassFilter = lHiPassFilter;
	}


	public void SetLoPassFilter( long lLoPassFilter )
	{
		this.lLoPassFilter = lLoPassFilter;
	}


	public void SetFreqMaxTime( long lFreqMaxTime )
	{
		this.lFreqMaxTime = lFreqMaxTime;
	}


	public void SetLines( long lLines )
	{
		this.lLines = lLines;
	}


	public void SetWindowOrderFilter( long lWindowOrderFilter )
	{
		this.lWindowOrderFilter = lWindowOrderFilter;
	}


	public void SetEnvelope( boolean bEnvelope )
	{
		this.bEnvelope = bEnvelope;
	}


	public void SetMeasureRPM( boolean bMeasureRPM )
	{
		this.bMeasureRPM = bMeasureRPM;
	}


	public void SetAverages( long lAverages )
	{
		this.lAverages = lAverages;
	}


	public void SetRecordTime( long lRecordTime )
	{
		this.lRecordTime = lRecordTime;
	}


	public void SetDelay( long lDelay )
	{
		this.lDelay = lDelay;
	}


	public void SetTrigger( long lTrigger )
	{
		this.lTrigger = lTrigger;
	}


	public void SetFMaxEnvelop( long lFMaxEnvelop )
	{
		this.lFMaxEnvelop = lFMaxEnvelop;
	}


	public void SetFMaxTimeSignal( long lFMaxTimeSignal )
	{
		this.lFMaxTimeSignal = lFMaxTimeSignal;
	}


	public void SetFuEnvelop( long lFuEnvelop )
	{
		this.lFuEnvelop = lFuEnvelop;
	}


	public void SetAverageType( long lAverageType )
	{
		this.lAverageType = lAverageType;
	}


	public void SetObject( long lObject )
	{
		this.lObject = lObject;
	}


	public void SetReductionFactor( long lReductionFactor )
	{
		this.lReductionFactor = lReductionFactor;
	}


	public void SetReserved( int[] anReserved )
	{
		this.anReserved = anReserved;
	}






	/**
	 * Looks up the sampling frequency for an exact spectrum Fmax; any key not listed, including 0,
	 * falls back to 2400, the same as Fmax 800.
	 */
	private int GetSampleFreqTabel(int nFmax)	//Abtastfrequenz nach Fmax
	{
		int nRet	= 2400;
		
		switch (nFmax)
		{
			case 50		: nRet = 150;	break;
			case 100	: nRet = 300;	break;
			case 200	: nRet = 600;	break;
			case 400	: nRet = 1200;	break;
			case 800	: nRet = 2400;	break;
			case 1600	: nRet = 4800;	break;
			case 3000	: nRet = 9600;	break;
			case 6000	: nRet = 19200;	break;
			case 12000	: nRet = 38400;	break;
			case 25000	: nRet = 76800;	break;
			case 50000	: nRet = 153600;break;
			default		: nRet = 2400;	break;
		}
		return nRet;
	}

	/**
	 * Shares the output column of GetSampleFreqTabel but uses lower Fmax keys, so 1000 maps to
	 * 9600 here; unknown keys also return 2400.
	 */
	private int GetSampleFreqTabelTime(int nFmax)	//Abtastfrequenz nach Fmax
	{
		int nRet	= 2400;
		
		switch (nFmax)
		{
			case 20		: nRet = 150;	break;
			case 50		: nRet = 300;	break;
			case 100	: nRet = 600;	break;
			case 200	: nRet = 1200;	break;
			case 300	: nRet = 2400;	break;
			case 500	: nRet = 4800;	break;
			case 1000	: nRet = 9600;	break;
			case 2000	: nRet = 19200;	break;
			case 5000	: nRet = 38400;	break;
			case 10000	: nRet = 76800;	break;
			case 15000	: nRet = 153600;break;
			default		: nRet = 2400;	break;
		}
		return nRet;
	}
	
	/**
	 * Maps a nominal line count to an FFT size, from 400 to 512 up to 12800 to 16384; any other
	 * count returns 800.
	 */
	private int GetFFLineNo( int nLineNo )
	{
		int nReturn = 800;

		switch ( nLineNo )
		{
			case 400:	nReturn = 512;		break;
			case 800:	nReturn = 1024;		break;
			case 1600:	nReturn = 2048;		break;
			case 3200:	nReturn = 4096;		break;
			case 6400:	nReturn = 8192;		break;
			case 12800:	nReturn = 16384;	break;

			default:
				nReturn = 800;
		}

		return nReturn;
	}
}
