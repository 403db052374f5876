/*
 * Holds warning and alarm limits for four diagrams in three parallel 4x4 tables indexed
 * [diagram][level]: the limit value, whether it is shown, and whether the stored value still
 * refers to a user parameter. Limits come from applet parameters (the Applet constructor or
 * OverwriteByApplet) or from the Set methods. ReplaceUserParameters later swaps flagged entries
 * for values read from a usrprm.cfg file. Once the Applet constructor has run, SetValue, SetEnable
 * and SetUserParameter do nothing, and getters return NaN or false for out-of-range indices
 * instead of throwing.
 */
package pritenix.prorep.tools;

import java.applet.Applet;
import java.io.File;
import java.io.IOException;

import pritenix.signalmaster.configfiles.usrprm.UserParam;

public class AlarmConfig
{
	/**
	 * Zero-based row indices of the tables; applet parameter names use the one-based number, so
	 * "lo_warn_1" fills row DIAG_1.
	 */
	public static final int DIAG_1 = 0;
	public static final int DIAG_2 = 1;
	public static final int DIAG_3 = 2;
	public static final int DIAG_4 = 3;
	/**
	 * Column indices of the tables, which are four wide, so only the first four levels can be
	 * stored and the Set methods reject the two pre-warning levels.
	 */
	public static final int LEVEL_HI_WARN = 0;
	public static final int LEVEL_LO_WARN = 1;
	public static final int LEVEL_HI_ALARM = 2;
	public static final int LEVEL_LO_ALARM = 3;
	public static final int LEVEL_HI_PRE_WARN = 4;
	public static final int LEVEL_LO_PRE_WARN = 5;


	/**
	 * Starts with all sixteen entries NaN, hidden and unflagged, and leaves the Set methods
	 * writable.
	 */
	public AlarmConfig()
	{
		Init();
	}


	/**
	 * Reads lo_warn_n, hi_warn_n, lo_alarm_n and hi_alarm_n for n = 1 to 4: a present parameter is
	 * parsed and shown, a missing one becomes NaN and hidden, so every entry is written and none
	 * is flagged. Text Float.valueOf cannot parse throws NumberFormatException out of the
	 * constructor.
	 */
	public AlarmConfig(Applet Apl)
	{
		String szParam;


		if ( Apl == null )
		{
			throw new NullPointerException("Parameter 'Apl' null.");
		}

		szParam = "";
		for ( int nDiagram=1; nDiagram <= 4; nDiagram++ )
		{	// lower warning limits
			if ( (szParam = Apl.getParameter("lo_warn_"+nDiagram)) != null )	// parameter available ?
			{
				afWarnings[nDiagram-1][LEVEL_LO_WARN] = Float.valueOf(szParam).floatValue();
				abShowWarnings[nDiagram-1][LEVEL_LO_WARN] = true;
				abIsUserParameter[nDiagram-1][LEVEL_LO_WARN] = false;
			}
			else
			{
				afWarnings[nDiagram-1][LEVEL_LO_WARN] = Float.NaN;
				abShowWarnings[nDiagram-1][LEVEL_LO_WARN] = false;
				abIsUserParameter[nDiagram-1][LEVEL_LO_WARN] = false;
			}
			// upper warning limits
			if ( (szParam = Apl.getParameter("hi_warn_"+nDiagram)) != null )	// parameter available ?
			{
				afWarnings[nDiagram-1][LEVEL_HI_WARN] = Float.valueOf(szParam).floatValue();
				abShowWarnings[nDiagram-1][LEVEL_HI_WARN] = true;
				abIsUserParameter[nDiagram-1][LEVEL_HI_WARN] = false;
			}
			else
			{
				afWarnings[nDiagram-1][LEVEL_HI_WARN] = Float.NaN;
				abShowWarnings[nDiagram-1][LEVEL_HI_WARN] = false;
				abIsUserParameter[nDiagram-1][LEVEL_HI_WARN] = false;
			}
			// lower alarm limits
			if ( (szParam = Apl.getParameter("lo_alarm_"+nDiagram)) != null )	// parameter available ?
			{
				afWarnings[nDiagram-1][LEVEL_LO_ALARM] = Float.valueOf(szParam).floatValue();
				abShowWarnings[nDiagram-1][LEVEL_LO_ALARM] = true;
				abIsUserParameter[nDiagram-1][LEVEL_LO_ALARM] = false;
			}
			else
			{
				afWarnings[nDiagram-1][LEVEL_LO_ALARM] = Float.NaN;
				abShowWarnings[nDiagram-1][LEVEL_LO_ALARM] = false;
				abIsUserParameter[nDiagram-1][LEVEL_LO_ALARM] = false;
			}
			// upper alarm limits
			if ( (szParam = Apl.getParameter("hi_alarm_"+nDiagram)) != null )	// parameter available ?
			{
				afWarnings[nDiagram-1][LEVEL_HI_ALARM] = Float.valueOf(szParam).floatValue();
				abShowWarnings[nDiagram-1][LEVEL_HI_ALARM] = true;
				abIsUserParameter[nDiagram-1][LEVEL_HI_ALARM] = false;
			}
			else
			{
				afWarnings[nDiagram-1][LEVEL_HI_ALARM] = Float.NaN;
				abShowWarnings[nDiagram-1][LEVEL_HI_ALARM] = false;
				abIsUserParameter[nDiagram-1][LEVEL_HI_ALARM] = false;
			}
		}

		// From here on the three Set methods ignore their calls, so applet-supplied limits stay as
		// read.
		bIsAppletInited = true;
	}


	// overwrites limits by the parameters passed by an applet, where available
	public void OverwriteByApplet(Applet ParameterApplet)
	{
		String szParam;


		if ( ParameterApplet == null )
		{
			throw new NullPointerException("parameter null.");
		}

		szParam = "";
		for ( int nDiagram=1; nDiagram <= 4; nDiagram++ )
		{	// lower warning limits
			if ( (szParam = ParameterApplet.getParameter("lo_warn_"+nDiagram)) != null )	// parameter available ?
			{
				afWarnings[nDiagram-1][LEVEL_LO_WARN] = Float.valueOf(szParam).floatValue();
				abShowWarnings[nDiagram-1][LEVEL_LO_WARN] = true;
				abIsUserParameter[nDiagram-1][LEVEL_LO_WARN] = false;
			}
			// upper warning limits
			if ( (szParam = ParameterApplet.getParameter("hi_warn_"+nDiagram)) != null )	// parameter available ?
			{
				afWarnings[nDiagram-1][LEVEL_HI_WARN] = Float.valueOf(szParam).floatValue();
				abShowWarnings[nDiagram-1][LEVEL_HI_WARN] = true;
				abIsUserParameter[nDiagram-1][LEVEL_HI_WARN] = false;
			}
			// lower alarm limits
			if ( (szParam = ParameterApplet.getParameter("lo_alarm_"+nDiagram)) != null )	// parameter available ?
			{
				afWarnings[nDiagram-1][LEVEL_LO_ALARM] = Float.valueOf(szParam).floatValue();
				abShowWarnings[nDiagram-1][LEVEL_LO_ALARM] = true;
				abIsUserParameter[nDiagram-1][LEVEL_LO_ALARM] = false;
			}
			// upper alarm limits
			if ( (szParam = ParameterApplet.getParameter("hi_alarm_"+nDiagram)) != null )	// parameter available ?
			{
				afWarnings[nDiagram-1][LEVEL_HI_ALARM] = Float.valueOf(szParam).floatValue();
				abShowWarnings[nDiagram-1][LEVEL_HI_ALARM] = true;
				abIsUserParameter[nDiagram-1][LEVEL_HI_ALARM] = false;
			}
		}
	}


	/**
	 * Each flagged entry's float is truncated to int, passed to UserParam.GetUserParameter, and
	 * replaced by the result. The file is loaded lazily, once, and only if some entry is flagged;
	 * a failed load throws IOException after any earlier entries were already replaced. Clearing
	 * each flag makes a repeated call do nothing.
	 */
	public void ReplaceUserParameters(String szUserParamDir)
	throws NullPointerException, IOException
	{
		UserParam UsrPrm;
		float fValue;

		if ( szUserParamDir == null )
		{
			throw new NullPointerException("ReplaceUserParameters(): usrprm.cfg directory null");
		}

		UsrPrm = null;
		for ( int nDiag=0; nDiag < 4; nDiag++ )
		{
			for ( int nValue=0; nValue < 4; nValue++ )
			{
				if ( abIsUserParameter[nDiag][nValue] == true )			// user parameter ?
				{
					if ( UsrPrm == null )
					{
						UsrPrm = new UserParam(szUserParamDir + File.separator + "usrprm.cfg");
						if ( !UsrPrm.LoadParameters() )
						{
							throw new IOException("ReplaceUserParameters(): reading user parameter file failed");
						}
					}

					fValue = UsrPrm.GetUserParameter( (int) afWarnings[nDiag][nValue] );
					afWarnings[nDiag][nValue] = fValue;
					abIsUserParameter[nDiag][nValue] = false;
				}
			}
		}
	}


	/**
	 * Returns the live table, not a copy, so writes through it change this object and bypass the
	 * bIsAppletInited check.
	 */
	public float[][] GetWarnings()
	{
		return afWarnings;
	}


	 // returns warnings for one diagram.
	public float[] GetWarnings(int nDia)
	{
		// Returned when nDia is outside 0..3, including negative, e.g. GetWarnings(5) gives four
		// NaN; a valid index returns the live row.
		float[] fValue = new float[] {Float.NaN, Float.NaN, Float.NaN, Float.NaN};


		try
		{
			fValue = afWarnings[nDia];
		}
		catch (ArrayIndexOutOfBoundsException Exc) {}

		return fValue;
	}


	public float GetWarnings(int nDia, int nLevel)
	{
		// Any out-of-range diagram or level yields NaN, e.g. GetWarnings(0, 4), because rows have
		// only four columns.
		float fValue = Float.NaN;


		try
		{
			fValue = afWarnings[nDia][nLevel];
		}
		catch (ArrayIndexOutOfBoundsException Exc) {}

		return fValue;
	}


	// returns array of Boolean values which determine which warnings should be displayed
	public boolean[][] GetEnables()
	{
		return abShowWarnings;
	}


	// returns array of Boolean values which determine which warnings should be displayed
	// for one diagram.
	public boolean[] GetEnables(int nDia)
	{
		// Fallback of four false for an invalid diagram index; otherwise the live row is returned.
		boolean[] bEnables = new boolean[] {false, false, false, false};


		try
		{
			bEnables = abShowWarnings[nDia];
		}
		catch (ArrayIndexOutOfBoundsException Exc) {}

		return bEnables;
	}


	// returns a value which signals if a warning should be displayed
	public boolean GetEnables(int nDia, int nLevel)
	{
		boolean bEnable = false;


		try
		{
			bEnable = abShowWarnings[nDia][nLevel];
		}
		catch (ArrayIndexOutOfBoundsException Exc) {}

		return bEnable;
	}


	// returns array of boolean values which determine if warnings were defined by user parameters
	public boolean[][] IsUserParameter()
	{
		return abIsUserParameter;
	}


	// returns array of boolean values which determine if warnings were defined by user parameters
	// for one diagram.
	public boolean[] IsUserParameter(int nDia)
	{
		boolean[] bEnables = new boolean[] {false, false, false, false};


		try
		{
			bEnables = abIsUserParameter[nDia];
		}
		catch (ArrayIndexOutOfBoundsException Exc) {}

		return bEnables;
	}


	// returns a boolean value which determines if a warning value was defined by user parameter
	public boolean IsUserParameter(int nDia, int nLevel)
	{
		boolean bEnable = false;


		try
		{
			bEnable = abIsUserParameter[nDia][nLevel];
		}
		catch (ArrayIndexOutOfBoundsException Exc) {}

		return bEnable;
	}


	/**
	 * Delegates with bUserParam false, so the entry counts as a literal limit.
	 */
	public  void SetValue(int nDia, int nLevel, float fValue, boolean bEnable)
	{
		SetValue(nDia,nLevel,fValue,bEnable,false);
	}


	/**
	 * Diagram and level must each be 0..3, so LEVEL_HI_PRE_WARN (4) throws
	 * IllegalArgumentException; the checks run even when the write is then skipped. To mark an
	 * entry for ReplaceUserParameters, pass as fValue the int GetUserParameter should receive,
	 * with bUserParam true.
	 */
	public  void SetValue(int nDia, int nLevel, float fValue, boolean bEnable, boolean bUserParam)
	{
		if ( nDia < DIAG_1 || nDia > DIAG_4 )
		{
			throw new IllegalArgumentException("invalid diagram");
		}

		if ( nLevel < LEVEL_HI_WARN || nLevel > LEVEL_LO_ALARM )
		{
			throw new IllegalArgumentException("invalid level");
		}

		if ( !bIsAppletInited )
		{	// overwriting of applet params is prohibited
			afWarnings[nDia][nLevel] = fValue;
			abShowWarnings[nDia][nLevel] = bEnable;
			abIsUserParameter[nDia][nLevel] = bUserParam;
		}
	}


	/**
	 * Same checks as SetValue; changes only visibility, leaving value and flag.
	 */
	public void SetEnable(int nDia, int nLevel, boolean bEnable)
	{
		if ( nDia < DIAG_1 || nDia > DIAG_4 )
		{
			throw new IllegalArgumentException("invalid diagram");
		}

		if ( nLevel < LEVEL_HI_WARN || nLevel > LEVEL_LO_ALARM )
		{
			throw new IllegalArgumentException("invalid level");
		}

		if ( !bIsAppletInited )
		{	// overwriting of applet params is prohibited
			abShowWarnings[nDia][nLevel] = bEnable;
		}
	}


	/**
	 * Flagging an entry without a matching value makes ReplaceUserParameters look up whatever the
	 * float truncates to; NaN, for instance, casts to 0.
	 */
	public void SetUserParameter(int nDia, int nLevel, boolean bUserParam)
	{
		if ( nDia < DIAG_1 || nDia > DIAG_4 )
		{
			throw new IllegalArgumentException("invalid diagram");
		}

		if ( nLevel < LEVEL_HI_WARN || nLevel > LEVEL_LO_ALARM )
		{
			throw new IllegalArgumentException("invalid level");
		}

		if ( !bIsAppletInited )
		{	// overwriting of applet params is prohibited
			abIsUserParameter[nDia][nLevel] = bUserParam;
		}
	}


	/**
	 * Resets all sixteen entries but leaves bIsAppletInited as it is.
	 */
	public void Init()
	{
		for ( int nDiagram=0; nDiagram < 4; nDiagram++ )
		{
			for ( int nLevel=0; nLevel < 4; nLevel++ )
			{
				afWarnings[nDiagram][nLevel] = Float.NaN;
				abShowWarnings[nDiagram][nLevel] = false;
				abIsUserParameter[nDiagram][nLevel] = false;
			}
		}
	}


	/**
	 * Limit values, NaN where none is defined.
	 */
	private float[][] afWarnings = new float[4][4];
	/**
	 * True where a limit should be displayed.
	 */
	private boolean[][] abShowWarnings = new boolean[4][4];
	/**
	 * True while afWarnings holds an unresolved user-parameter reference.
	 */
	private boolean[][] abIsUserParameter = new boolean[4][4];

	/**
	 * Set only by the Applet constructor; blocks the three Set methods.
	 */
	private boolean bIsAppletInited = false;
}
