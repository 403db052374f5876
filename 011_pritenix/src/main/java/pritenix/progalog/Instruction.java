package pritenix.progalog;

import java.util.StringTokenizer;

import pritenix.tools.configfile.ConfigFile;
import pritenix.tools.configfile.ConfigFileTool;

/**
 *  Contains the anlogon instruction parameter and properties. This includes
 *  the description as well as the number of parameters with their details e.g.
 *  the default text.
 */
public class Instruction
{
	/**
	 * Values returned by the getEditMode methods. A mode character other than 'T', 't' or 'F'
	 * yields 0, which matches none of these.
	 */
	public final static int EDITABLE_OPTIONAL = 1;
	public final static int EDITABLE_MANDATORY = 2;
	public final static int NOT_EDITABLE = 3;

	/** Instruction number as string */
	protected String  szNumber;
	/** Instruction name */
	protected String  szName;
	/** Instruction description */
	protected String  szDescription;
	/** Instruction edit mode loop source */
	protected int  nEditableSource;
	/** Instruction edit mode loop target */
	protected int  nEditableTarget;
	/** Instruction edit mode unit */
	protected int  nEditableUnit;
	/** Instruction parameter texts */
	protected String[]	aszParamText;
	/** Instruction poll */
	protected String[]	aszParamPoll;
	/** Instruction parameter defaults split by ; */
	protected String[]	aszParamDefault;
	/** Instruction parameter default codes split by ; */
	protected String[]	aszParamDefaultCode;
	/** Instruction parameter validity */
	protected float[][]	afParamValidity;
	/** Instruction parameter comments */
	protected String[]	aszParamComments;
	/** Instruction parameter optional flags */
	protected boolean[]	abParamOptional;


	/**
	 *  Returns the numbers of instruction parameters.
	 *
	 *@return    Number of instruction parameters.
	 */
	public int getParamCount()
	{
		// If aszParamText was never set, the length access fails and 0 is returned instead of an
		// exception.
		int nCount = 0;

		try
		{
			nCount = aszParamText.length;
		}
		catch (Exception Exc)
		{
			nCount = 0;
		}

		return nCount;
	}


	/**
	 *  Get the instruction number.
	 *
	 *@return    Instruction number.
	 */
	public String getNumber()
	{
		return(szNumber);
	}


	/**
	 *  Get the instruction name.
	 *
	 *@return    Instruction name.
	 */
	public String getName()
	{
		return(szName);
	}


	/**
	 *  Get the instruction description.
	 *
	 *@return    Instruction description.
	 */
	public String getDescription()
	{
		return(szDescription);
	}


	/**
	 *  Gets a number that represents the edit mode of loop source.
	 *
	 *@return   edit mode of loop source.
	 */
	public int getEditModeSource()
	{
		return nEditableSource;
	}


	/**
	 *  Gets a number that represents the edit mode of loop target.
	 *
	 *@return   edit mode of loop target.
	 */
	public int getEditModeTarget()
	{
		return nEditableTarget;
	}


	/**
	 *  Gets a number that represents the edit mode of engineering unit.
	 *
	 *@return   edit mode of engineering unit.
	 */
	public int getEditModeUnit()
	{
		return nEditableUnit;
	}


	/**
	 * Get the parameter text for the requested parameter.
	 *
	 *@param  nNumber Parameter number to get the text from.
	 *@return Parameter text.
	 */
	public String getParamText(int nNumber)
	{
		// Parameter numbers are 1-based here and in the other getParam accessors. Zero or a number
		// above getParamCount() throws ArrayIndexOutOfBoundsException.
		return aszParamText[nNumber - 1];
	}


	/**
	 * Get the short text for the requested parameter.
	 *
	 *@param  nNumber Parameter number to get the short text from.
	 *@param nMaxLength Max length of parameter short text.
	 *@return Parameter text.
	 */
	public String getParamShortText(int nNumber, int nMaxLength)
	{
		StringTokenizer ParamName;
		String szParam;

		ParamName = new StringTokenizer(aszParamText[nNumber - 1], " ");

		szParam = "";
		if (ParamName.countTokens() > 0)
		{
			// The first word is always kept, even when it is longer than nMaxLength.
			szParam = szParam + ParamName.nextToken();
		}

		boolean bStayInLoop = true;
		while (ParamName.hasMoreTokens() && bStayInLoop)
		{
			String szAddString = ParamName.nextToken();
			// A word is appended only while word length plus current length stays below
			// nMaxLength, so the result with its space is at most nMaxLength. Example: "Upper
			// limit value" with max 12 gives "Upper limit" (5+5=10 fits, 5+11=16 stops). Later
			// shorter words are not tried.
			if ((szAddString.length() + szParam.length()) < nMaxLength)
				szParam = szParam + " " + szAddString;
			else
				bStayInLoop = false;
		}
		return(szParam);
	}


	/**
	 *@param  nNumber       Parameter number to get the current value from.
	 *@param  szParamString Parameter settings as string.
	 *@return               The current parameter value as string.
	 */
	public String getParamValue(int nNumber, String szParamString)
	{
		StringTokenizer AllParams = new StringTokenizer(szParamString, " ");
		String szValue = "";
		int nCount = nNumber;

		// Isolate the requested parameter string
		String szToken = "";
		while (nCount > 0 && AllParams.hasMoreTokens())
		{
			szToken = AllParams.nextToken();
			nCount--;
		}
		// Fewer than nNumber tokens, or nNumber below 1, leaves the value empty.
		if (nCount == 0)
		{
			szValue = szToken;
		}

		// Depending on poll, choice put it through the choice list for the default text
		if (!szValue.equals("") && getParamPoll(nNumber).equals("choice"))
		{
			StringTokenizer AllValues = new StringTokenizer(getParamDefaultCode(nNumber), ";");
			nCount = 0;
			boolean bFound = false;
			while (AllValues.hasMoreTokens() && !bFound)
			{
				szToken = AllValues.nextToken();
				if (szToken.equals(szValue))
					bFound = true;
				nCount++;
			}
			if (bFound)
			{
				// Get the selected text from the choice list
				AllValues = new StringTokenizer(getParamDefault(nNumber), ";");
				while (nCount > 0 && AllValues.hasMoreTokens())
				{
					szToken = AllValues.nextToken();
					nCount--;
				}
				if (nCount == 0)
					szValue = szToken;
			}
		}
		return(szValue);
	}

	/**
	 *  Get the parameter poll.
	 *
	 *@param  nNumber Parameter number to get the poll from.
	 *@return Parameter poll.
	 */
	public String getParamPoll(int nNumber)
	{
		return aszParamPoll[nNumber - 1];
	}


	/**
	 *  Get the parameter defaults.
	 *
	 *@param  nNumber Parameter number to get the defaults from.
	 *@return Parameter defaults.
	 */
	public String getParamDefault(int nNumber)
	{
		return aszParamDefault[nNumber - 1];
	}


	/**
	 *  Get the parameter default codes.
	 *
	 *@param  nNumber Parameter number to get the default codes from.
	 *@return Parameter default codes.
	 */
	public String getParamDefaultCode(int nNumber)
	{
		return aszParamDefaultCode[nNumber - 1];
	}


	/**
	 *  Get the parameter validity range.
	 *
	 *@param  nNumber Parameter number to get the validity range from.
	 *@return Parameter validity range.
	 */
	public float[] getParamValidity(int nNumber)
	{
		return afParamValidity[nNumber - 1];
	}


	/**
	 *  Get the parameter comment.
	 *
	 *@param  nNumber Parameter number to get the comment from.
	 *@return Parameter comment.
	 */
	public String getParamComments(int nNumber)
	{
		return aszParamComments[nNumber - 1];
	}


	/**
	 *  Get whether the parameter is optional.
	 *
	 *@param  nNumber Parameter number to get the optional flag from.
	 *@return Parameter optional flag.
	 */
	public boolean getParamOptional(int nNumber)
	{
		return abParamOptional[nNumber - 1];
	}


	/**
	 *  Constructor. Get the instruction specific properties from the instruction file.
	 *
	 *@param  InstFile The accoding instruction file.
	 *@param  HelpTool The help tool.
	 */
	protected Instruction(ConfigFile InstFile, ConfigFileTool HelpTool) throws NullPointerException
	{
		int nParamNumber;
		int nIndex;

		if (InstFile == null)
			throw new NullPointerException("instruction file null.");

		if (HelpTool == null)
			throw new NullPointerException("configfile tool null.");

		szNumber = HelpTool.getStringsParameter("Instr_number", "");
		szName = HelpTool.getStringsParameter("Instr_name", "");
		szDescription = HelpTool.getStringsParameter("Description", "");

		// Edit_Enable needs at least three characters (source, target, unit). A missing key gives
		// "" and charAt throws StringIndexOutOfBoundsException.
		String szMode = HelpTool.getStringsParameter("Edit_Enable", "");
		nEditableSource = GetEditableMode(szMode.charAt(0));
		nEditableTarget = GetEditableMode(szMode.charAt(1));
		nEditableUnit   = GetEditableMode(szMode.charAt(2));

		// Each parameter is taken as nine entries after five fixed ones, using integer division.
		// Example: 23 elements give (23-5)/9 = 2 and leftovers are dropped. Below 5 elements the
		// quotient truncates to 0. InstFile is used only for this count; all values come from
		// HelpTool.
		nParamNumber = (InstFile.getNrOfElements() - 5) / 9;

		aszParamText = new String[nParamNumber];
		aszParamPoll = new String[nParamNumber];
		aszParamDefault     = new String[nParamNumber];
		aszParamDefaultCode = new String[nParamNumber];
		afParamValidity     = new float[nParamNumber][2];
		aszParamComments    = new String[nParamNumber];
		abParamOptional     = new boolean[nParamNumber];

		for (nIndex = 0; nIndex < nParamNumber; nIndex++)
		{
			aszParamText[nIndex] = HelpTool.getStringsParameter(
				"Param_" + String.valueOf(nIndex + 1) + "_text", "");
			aszParamPoll[nIndex] = HelpTool.getStringsParameter(
				"Param_" + String.valueOf(nIndex + 1) + "_poll", "");
			aszParamDefault[nIndex] = HelpTool.getStringsParameter(
				"Param_" + String.valueOf(nIndex + 1) + "_default", "");
			aszParamDefaultCode[nIndex] = HelpTool.getStringsParameter(
				"Param_" + String.valueOf(nIndex + 1) + "_defaultcode", "");
			StringTokenizer st = new StringTokenizer(HelpTool.getStringsParameter(
				"Param_" + String.valueOf(nIndex + 1) + "_validity", " "));
			int nCount;
			// Only the first two tokens are read, as minimum then maximum. Example: "0 100" gives
			// [0, 100] and "5" gives [5, +inf].
			for (nCount=0; st.hasMoreTokens() && nCount<2; nCount++)
			{
				try
				{
					afParamValidity[nIndex][nCount] = Float.valueOf(st.nextToken()).floatValue();
				}
				catch (Exception Exc)
				{
					// An unparsable bound opens that side of the range to infinity.
					if (nCount == 0)
						afParamValidity[nIndex][nCount] = Float.NEGATIVE_INFINITY;
					else
						afParamValidity[nIndex][nCount] = Float.POSITIVE_INFINITY;
				}
			}
			if (nCount == 0)
			{
				afParamValidity[nIndex][0] = Float.NEGATIVE_INFINITY;
				afParamValidity[nIndex][1] = Float.POSITIVE_INFINITY;
			}
			else if (nCount == 1)
			{
				afParamValidity[nIndex][1] = Float.POSITIVE_INFINITY;
			}
			aszParamComments[nIndex] = HelpTool.getStringsParameter(
				"Param_" + String.valueOf(nIndex + 1) + "_comments", "");
			// Only the exact text "1" marks a parameter optional.
			if ("1".equals(HelpTool.getStringsParameter(
				"Param_" + String.valueOf(nIndex + 1) + "_optional", "")))
				abParamOptional[nIndex] = true;
		}
	}


	/**
	 *  Translates specific character to the edit mode constants. These are mapped to indicate the edit mode of e.g.
	 *  the loop targets and engineering unit.
	 *
	 *@param  cType Specific character from analogon instruction file whichindicates the edit mode of an instruction.
	 *@return 		Integer value representing constants to get the mode of an instruction.
	 */
	private int GetEditableMode(char cType)
	{
		int nType = 0;

		switch (cType)
		{
			case 'T':
				nType = EDITABLE_MANDATORY;
				break;
			case 't':
				nType = EDITABLE_OPTIONAL;
				break;
			case 'F':
				nType = NOT_EDITABLE;
				break;
		};

		return(nType);
	}
}
