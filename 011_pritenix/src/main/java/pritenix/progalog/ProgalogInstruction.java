/*
 * Models one instruction as a number, German and English names and descriptions, edit modes for
 * its source, target and unit fields, and an ordered list of parameters, and writes it as a pair
 * of per-language config files. Callers fill it through the setters and addParameter, then call
 * write. write refuses to run until isValid holds, which needs a number of at least 1 and two
 * non-empty names. Both output files share the same layout and numeric data, and only the texts
 * differ by language. The field-mode codes set here become the letters of the .Edit_Enable line.
 */
package pritenix.progalog;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Vector;

public class ProgalogInstruction
{
	/**
	 * Field selectors passed as nField; they share the values 0 to 2 with the mode codes below, so
	 * the two sets are told apart only by which argument they are passed as.
	 */
	public static final int FIELD_SOURCE      = 0;
	public static final int FIELD_TARGET      = 1;
	public static final int FIELD_UNIT        = 2;
	/**
	 * Mode codes passed as nMode; write turns them into the letters F, t and T.
	 */
	public static final int FIELD_DISABLED            = 0;
	public static final int FIELD_ENABLED_OPTIONAL    = 1;
	public static final int FIELD_ENABLED_MANDATORY   = 2;
	
	int     nNumber;
	String  szName_de;
	String  szName_en;
	String  szDescription_de;
	String  szDescription_en;
    int 	nSourceField;
    int 	nTargetField; 
    int 	nUnitField;
    /**
     * Holds ProgalogParameter objects in write order; addParameter admits only parameters that
     * pass their own isValid check.
     */
    Vector ParamList;
    
    /**
     * A new instruction is invalid: number 0 and empty names fail isValid until setNumber and
     * setNames are called. All three fields start as enabled but optional.
     */
    public ProgalogInstruction()
    {
    	nNumber 			= 0;
    	szName_de 			= new String("");
    	szName_en 			= new String("");
    	szDescription_de 	= new String("");
		szDescription_en 	= new String("");
		
		nSourceField		= FIELD_ENABLED_OPTIONAL;
	    nTargetField		= FIELD_ENABLED_OPTIONAL; 
	    nUnitField			= FIELD_ENABLED_OPTIONAL;
		ParamList 			= new Vector(0,1);
    }
    
    /**
     * Descriptions are not checked, so an empty description still lets write proceed and emits an
     * empty .Description value.
     */
    public boolean isValid ()
    {
    	boolean bValid = true;
    	
    	if (nNumber < 1)
    		bValid = false;
    		
    	if ((szName_de.equals("")) || (szName_en.equals("")))
    		bValid = false;
    	
    	return bValid;
    }
    
    public void setNumber(int nNum) throws IllegalArgumentException
    {
    	// Zero and negatives are rejected, which keeps nNumber at 1 or more once set, matching
    	// isValid.
    	if (nNum < 1) throw(new IllegalArgumentException());
    	else nNumber = nNum;
    }
    
    public void setNames(String szGerman, String szEnglish) throws NullPointerException
    {
    	// Both arguments are checked before either field is assigned, so a failing call leaves
    	// both names unchanged.
    	if (szGerman == null)
    		throw(new NullPointerException());
    	if (szEnglish == null)
    		throw(new NullPointerException());
    	szName_de = szGerman.toString();
    	szName_en = szEnglish.toString();
    }
    
    public void setDescriptions(String szGerman, String szEnglish) throws NullPointerException
    {
    	// As in setNames, a null in either argument leaves both descriptions unchanged.
    	if (szGerman == null)
    		throw(new NullPointerException());
    	if (szEnglish == null)
    		throw(new NullPointerException());
    	szDescription_de = szGerman.toString();
    	szDescription_en = szEnglish.toString();
    }
    
    public String getDescr_de()
    {
    	return szDescription_de;
    }
    
    public String getDescr_en()
    {
    	return szDescription_en;
    }
    
    public Vector getParameters()
    {
    	// Returns the list itself, so changes made through it affect what write emits.
    	return ParamList;
    }
    
    public boolean setInputFieldMode(int nField, int nMode)
    {
    	boolean bSuccess = true;
    	
    	// The mode is checked first, and a bad mode returns false without touching any field; a
    	// bad field selector also returns false with no change.
    	switch (nMode)
    	{
    	case FIELD_DISABLED:
    	case FIELD_ENABLED_OPTIONAL:
    	case FIELD_ENABLED_MANDATORY:
    		break;
    	default:
    		bSuccess = false;
    	}
    	
    	if (bSuccess == true)
    	{
	    	switch (nField)
	    	{
	    	case FIELD_SOURCE:
	    		nSourceField = nMode;
	    		break;
	    	case FIELD_TARGET:
	    		nTargetField = nMode;
	    		break;
	    	case FIELD_UNIT:
	    		nUnitField = nMode;
	    		break;
	    	default:
	    		bSuccess = false;
	    		break;
	    	}
    	}
    	
    	
    	
    	return bSuccess;
    }
    
    public int getNumber ()
    {
    	return nNumber;
    }
    
    public String getGermanName ()
    {
    	return szName_de.toString();
    }
    
    public String getEnglishName ()
    {
    	return szName_en.toString();
    }
    
    public int getInputFieldMode(int nField)
    {
    	// Unknown selectors fall through and return -1, which is not a valid mode code.
    	int nReturn = -1;
    	
    	switch (nField)
    	{
    	case FIELD_SOURCE:
    		nReturn = nSourceField;
    		break;
    	case FIELD_TARGET:
    		nReturn = nTargetField;
    		break;
    	case FIELD_UNIT:
    		nReturn = nUnitField;
    		break;
    	default:
    		
    	}
    	
    	return nReturn;
    }
    
    public void addParameter(ProgalogParameter ProParam) throws Exception
    {
    	if (ProParam == null) throw(new NullPointerException());
    	// Both checks run before the add, so this method never puts a null or invalid parameter
    	// into the list.
    	if (ProParam.isValid() == false) throw (new IllegalArgumentException());
    	ParamList.addElement(ProParam);
    }
    
    public void removeAllParameters()
    {
    	ParamList.removeAllElements();
    }
    
    public void removeParameterAt(int nIndex)
    {
    	// Out-of-range indexes, including negatives, are ignored rather than throwing.
    	if ((nIndex >= 0) && (nIndex < ParamList.size()))
    		ParamList.removeElementAt(nIndex);
    }
    
    /**
     * Writes i<number>de.cfg and i<number>en.cfg into szDir. For example, number 12 gives
     * "i12de.cfg" and "i12en.cfg". An invalid instruction throws IllegalStateException; an error
     * while writing throws a RuntimeException after both files were tried.
     */
    public void write(String szDir) throws IllegalStateException
    {
    	String szFileName_de;
    	String szFileName_en;
    	File InstructionFile_de;
    	File InstructionFile_en;
    	
		szFileName_de 	= new String(szDir + File.separator + "i" + String.valueOf(nNumber) + "de.cfg");
		szFileName_en 	= new String(szDir + File.separator + "i" + String.valueOf(nNumber) + "en.cfg");
		InstructionFile_de 	= new File(szFileName_de);
		InstructionFile_en 	= new File(szFileName_en);
    	
    	// Validity is checked after the names are built but before anything is deleted, so an
    	// invalid instruction leaves existing files in place.
    	if (isValid() == false)
    		throw(new IllegalStateException());
    	
    	// RandomAccessFile in rw mode does not truncate an existing file, so deleting first stops
    	// leftover bytes from a longer earlier file trailing the new content.
    	if (InstructionFile_de.exists())
    		InstructionFile_de.delete();
    	if (InstructionFile_en.exists())
    		InstructionFile_en.delete();

		RandomAccessFile Datafile = null;
		// A failure is reported after both files were tried, so the English file is still written.
		Exception WriteError = null;
		
		try
		{
			Datafile = new RandomAccessFile(szFileName_de, "rw");
			try
			{
				// writeBytes keeps only the low eight bits of each char, so text outside Latin-1
				// does not survive.
				Datafile.writeBytes("#PROGALOG INSTRUKTION\r\n");
				Datafile.writeBytes("#Datei zur Beschreibung der PI" + nNumber + "\r\n");
				Datafile.writeBytes("#Sprache: Deutsch\r\n");
				Datafile.writeBytes("\r\n");
				Datafile.writeBytes(".Instr_number\t\t" + nNumber + "\r\n");
				Datafile.writeBytes(".Instr_name  \t\t" + szName_de + "\r\n");
				Datafile.writeBytes(".Description \t\t" + szDescription_de + "\r\n");
				// The three mode letters follow in source, target, unit order; for example
				// mandatory, optional, disabled gives TtF.
				Datafile.writeBytes(".Edit_Enable \t\t");
				Datafile.writeBytes(getFiueldEnableCode(nSourceField));
				Datafile.writeBytes(getFiueldEnableCode(nTargetField));
				Datafile.writeBytes(getFiueldEnableCode(nUnitField));
				Datafile.writeBytes("\r\n");
				Datafile.writeBytes(".Reserve2");
				Datafile.writeBytes("\r\n");
				// Parameters are numbered from 1 in keys such as .Param_1_text, while the list is
				// read from index 0, hence nIndex-1.
				for (int nIndex = 1; nIndex <= ParamList.size(); nIndex++)
				{
					ProgalogParameter Para = (ProgalogParameter)ParamList.elementAt(nIndex-1);
					Datafile.writeBytes(".Param_" + nIndex + "_text       \t" + 
							Para.szDescription_de + "\r\n");
					Datafile.writeBytes(".Param_" + nIndex + "_poll       \t" +
							Para.getParamTypeString() + "\r\n");
					Datafile.writeBytes(".Param_" + nIndex + "_default    \t" +
							Para.szDefault_de + "\r\n");
					Datafile.writeBytes(".Param_" + nIndex + "_defaultcode\t" +
							Para.szDefault_Code + "\r\n");
					String szValidity = "";
					// A NaN bound leaves its part out. Both bounds set gives 0.0 10.0, only the
					// lower gives 0.0 followed by a space, and a NaN lower bound gives an empty
					// value even if the upper one is set.
					if (Float.isNaN(Para.afRange[0]) == false)
					{
						szValidity += String.valueOf(Para.afRange[0]) + " ";
						if (Float.isNaN(Para.afRange[1]) == false)
						{
							szValidity += String.valueOf(Para.afRange[1]);
						}
					}
					Datafile.writeBytes(".Param_" + nIndex + "_validity   \t" +
							szValidity + "\r\n");
					Datafile.writeBytes(".Param_" + nIndex + "_comments   \t" +
							Para.szComment_de + "\r\n");
					// The optional flag is written as 1 or 0.
					String szOptional = "0";
					if (Para.bOptional == true)
						szOptional = "1";
					Datafile.writeBytes(".Param_" + nIndex + "_optional   \t" +
							szOptional + "\r\n");
					Datafile.writeBytes(".Param_" + nIndex + "_Reserve1\r\n");
					Datafile.writeBytes(".Param_" + nIndex + "_Reserve2\r\n");
					Datafile.writeBytes("\r\n");
				}
				
			}
			catch (Exception Exc) { WriteError = Exc; }
		}
		catch (Exception Exc1)
		{
			WriteError = Exc1;
    	}
		finally
		{
			try
			{
				// Datafile is still null if opening failed; the resulting exception is swallowed
				// here like any close error.
				Datafile.close();
			}
			catch (Exception Exc2)
			{
				
			}
		}
    	
		
		try
		{
			// The English file repeats the German layout, swapping in the _en name, description,
			// default and comment texts.
			Datafile = new RandomAccessFile(szFileName_en, "rw");
			try
			{
				Datafile.writeBytes("#PROGALOG INSTRUCTION\r\n");
				Datafile.writeBytes("#Configuration file for PI" + nNumber + "\r\n");
				Datafile.writeBytes("#Language: English\r\n");
				Datafile.writeBytes("\r\n");
				Datafile.writeBytes(".Instr_number\t\t" + nNumber + "\r\n");
				Datafile.writeBytes(".Instr_name  \t\t" + szName_en + "\r\n");
				Datafile.writeBytes(".Description \t\t" + szDescription_en + "\r\n");
				Datafile.writeBytes(".Edit_Enable \t\t");
				Datafile.writeBytes(getFiueldEnableCode(nSourceField));
				Datafile.writeBytes(getFiueldEnableCode(nTargetField));
				Datafile.writeBytes(getFiueldEnableCode(nUnitField));
				Datafile.writeBytes("\r\n");
				Datafile.writeBytes(".Reserve2");
				Datafile.writeBytes("\r\n");
				for (int nIndex = 1; nIndex <= ParamList.size(); nIndex++)
				{
					ProgalogParameter Para = (ProgalogParameter)ParamList.elementAt(nIndex-1);
					Datafile.writeBytes(".Param_" + nIndex + "_text       \t" + 
							Para.szDescription_en + "\r\n");
					Datafile.writeBytes(".Param_" + nIndex + "_poll       \t" +
							Para.getParamTypeString() + "\r\n");
					Datafile.writeBytes(".Param_" + nIndex + "_default    \t" +
							Para.szDefault_en + "\r\n");
					Datafile.writeBytes(".Param_" + nIndex + "_defaultcode\t" +
							Para.szDefault_Code + "\r\n");
					String szValidity = "";
					if (Float.isNaN(Para.afRange[0]) == false)
					{
						szValidity += String.valueOf(Para.afRange[0]) + " ";
						if (Float.isNaN(Para.afRange[1]) == false)
						{
							szValidity += String.valueOf(Para.afRange[1]);
						}
					}
					Datafile.writeBytes(".Param_" + nIndex + "_validity   \t" +
							szValidity + "\r\n");
					Datafile.writeBytes(".Param_" + nIndex + "_comments   \t" +
							Para.szComment_en + "\r\n");
					String szOptional = "0";
					if (Para.bOptional == true)
						szOptional = "1";
					Datafile.writeBytes(".Param_" + nIndex + "_optional   \t" +
							szOptional + "\r\n");
					Datafile.writeBytes(".Param_" + nIndex + "_Reserve1\r\n");
					Datafile.writeBytes(".Param_" + nIndex + "_Reserve2\r\n");
					Datafile.writeBytes("\r\n");
				}
				
			}
			catch (Exception Exc) { WriteError = Exc; }
		}
		catch (Exception Exc1)
		{
			WriteError = Exc1;
    	}
		finally
		{
			try
			{
				Datafile.close();
			}
			catch (Exception Exc2)
			{
				
			}
		}
		// Only the last error is kept, so an English failure replaces a German one as the cause.
		if (WriteError != null)
			throw new RuntimeException(WriteError);
    }
    
    /**
     * Maps a mode code to its letter; an unknown code yields an empty string, which shortens the
     * .Edit_Enable value.
     */
    private String getFiueldEnableCode(int nCode)
    {
    	String szCode = "";
    	
    	switch(nCode)
    	{
    	case FIELD_DISABLED:
    		szCode = "F";
    		break;
    	case FIELD_ENABLED_OPTIONAL:
    		szCode = "t";
    		break;
    	case FIELD_ENABLED_MANDATORY:
    		szCode = "T";
    		break;
    	default:
    		;
    	}
    	
    	return szCode;
    }
   
}
