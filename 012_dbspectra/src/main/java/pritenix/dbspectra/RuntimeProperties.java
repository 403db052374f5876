/*
 * Keeps the program's runtime settings in one shared Properties object. The object is loaded from
 * runtime.properties in the working directory on first use and the whole file is rewritten after
 * each change. Getters read keys and fall back to defaults. Each setter compares against the
 * current value and saves only when it differs, except that passing null to a directory setter
 * removes the key and always saves. The four scaling values are stored as separate keys, and
 * GetScaling rebuilds them into one Scaling object.
 */
package pritenix.dbspectra;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

import pritenix.dbspectra.formats.Scaling;

public class RuntimeProperties extends Properties
{
	private static RuntimeProperties  RuntimeProps = null;
	private static final String       PROPERTY_DIR_DB = "directory.database";
	private static final String       PROPERTY_DIR_FILE = "directory.file";
	private static final String       PROPERTY_DIR_EXPORT = "directory.export";
	private static final String       PROPERTY_REFERENCE = "value.reference";
	private static final String       PROPERTY_CALIB = "value.calib";
	private static final String       PROPERTY_SCALING_MAX_NEG = "scaling.neg";
	private static final String       PROPERTY_SCALING_MAX_POS= "scaling.pos";
	private static final String       PROPERTY_SCALING_MEAN = "scaling.mean";
	private static final String       PROPERTY_SCALING_AUTO = "scaling.auto";
	private static final String       HEADER_PROPERTY_FILE = "dB Spectra runtime property file";

	public static RuntimeProperties GetInstance()
	{
		// The constructor loads the file, so only the first call reads the disk; later calls
		// return the same object.
		if(RuntimeProps == null) RuntimeProps = new RuntimeProperties();
		return  RuntimeProps;
	}

	public String GetDirDatabase()
	{
		return getProperty(PROPERTY_DIR_DB, null);
	}

	public String GetDirFile()
	{
		return getProperty(PROPERTY_DIR_FILE, null);
	}

	public String GetDirExport()
	{
		return getProperty(PROPERTY_DIR_EXPORT, null);
	}

	/**
	 * Returns 5e-5 when the key is absent; a stored value that is not a number makes
	 * Double.parseDouble throw NumberFormatException to the caller.
	 */
	public double GetRefValue()
	{
		double  dValue = 5e-5;
		String  szValue;

		szValue = getProperty(PROPERTY_REFERENCE, null);
		if(szValue != null) dValue = Double.parseDouble(szValue);

		return dValue;
	}

	public double GetCalibration()
	{
		double  dValue = 0;
		String  szValue;

		szValue = getProperty(PROPERTY_CALIB, null);
		if(szValue != null) dValue = Double.parseDouble(szValue);

		return dValue;
	}

	/**
	 * Starts from a fresh Scaling, so its field initialisers (-80, 80, 40, true) act as defaults
	 * for missing keys; e.g. with only scaling.pos=60 stored, the result is min -80, max 60,
	 * origin 40, autoscaling on. Integer.parseInt throws on a non-integer value, while
	 * Boolean.valueOf gives false for any text other than "true", ignoring case.
	 */
	public Scaling GetScaling()
	{
		Scaling  ScalingObj = new Scaling();
		String   szDefault;
		String   szValue;

		szDefault = String.valueOf(ScalingObj.nMinEdge);
		szValue = getProperty(PROPERTY_SCALING_MAX_NEG, szDefault);
		ScalingObj.nMinEdge = Integer.parseInt(szValue);

		szDefault = String.valueOf(ScalingObj.nMaxEdge);
		szValue = getProperty(PROPERTY_SCALING_MAX_POS, szDefault);
		ScalingObj.nMaxEdge = Integer.parseInt(szValue);

		szDefault = String.valueOf(ScalingObj.nOrigin);
		szValue = getProperty(PROPERTY_SCALING_MEAN, szDefault);
		ScalingObj.nOrigin = Integer.parseInt(szValue);

		szDefault = String.valueOf(ScalingObj.bAutoscaling);
		szValue = getProperty(PROPERTY_SCALING_AUTO, szDefault);
		ScalingObj.bAutoscaling = Boolean.valueOf(szValue).booleanValue();

		return ScalingObj;
	}

	/**
	 * Saves only on a real change, so selecting the same directory again writes nothing; null
	 * clears the key. SetDirFile and SetDirExport follow the same pattern for their keys.
	 */
	public void SetDirDatabase(String szDir)
	{
		String  szCurDir;

		if(szDir != null)
		{
			szCurDir = GetDirDatabase();
			if(!szDir.equals(szCurDir))
			{
				setProperty(PROPERTY_DIR_DB, szDir);
				SaveRuntime();
			}
		}
		else
		{
			remove(PROPERTY_DIR_DB);
			SaveRuntime();
		}
	}

	public void SetDirFile(String szDir)
	{
		String  szCurDir;

		if(szDir != null)
		{
			szCurDir = GetDirFile();
			if(!szDir.equals(szCurDir))
			{
				setProperty(PROPERTY_DIR_FILE, szDir);
				SaveRuntime();
			}
		}
		else
		{
			remove(PROPERTY_DIR_FILE);
			SaveRuntime();
		}
	}

	public void SetDirExport(String szDir)
	{
		String  szCurDir;

		if(szDir != null)
		{
			szCurDir = GetDirExport();
			if(!szDir.equals(szCurDir))
			{
				setProperty(PROPERTY_DIR_EXPORT, szDir);
				SaveRuntime();
			}
		}
		else
		{
			remove(PROPERTY_DIR_EXPORT);
			SaveRuntime();
		}
	}

	/**
	 * Compares with GetRefValue, which reports 5e-5 when nothing is stored, so setting exactly
	 * that value on a fresh file writes nothing; SetCalibration behaves the same way for 0.
	 */
	public void SetRefValue(double dValue)
	{
		double  dCurValue;

		dCurValue = GetRefValue();
		if(dCurValue != dValue)
		{
			setProperty(PROPERTY_REFERENCE, String.valueOf(dValue));
			SaveRuntime();
		}
	}

	public void SetCalibration(double dValue)
	{
		double  dCurValue;

		dCurValue = GetCalibration();
		if(dCurValue != dValue)
		{
			setProperty(PROPERTY_CALIB, String.valueOf(dValue));
			SaveRuntime();
		}
	}

	/**
	 * Relies on Scaling.equals comparing all four fields; if any field differs, all four keys are
	 * written before a single save.
	 */
	public void SetScaling(Scaling ScalingObj)
	{
		if(!GetScaling().equals(ScalingObj))
		{
			setProperty(PROPERTY_SCALING_MAX_NEG, String.valueOf(ScalingObj.nMinEdge));
			setProperty(PROPERTY_SCALING_MAX_POS, String.valueOf(ScalingObj.nMaxEdge));
			setProperty(PROPERTY_SCALING_MEAN, String.valueOf(ScalingObj.nOrigin));
			setProperty(PROPERTY_SCALING_AUTO, String.valueOf(ScalingObj.bAutoscaling));
			SaveRuntime();
		}
	}

	private RuntimeProperties()
	{
		LoadRuntime();
	}

	private void LoadRuntime()
	{
		FileInputStream  InStream = null;

		try
		{
			// A missing file is ignored, which leaves the settings empty so every getter returns
			// its default; other read errors are printed and loading stops.
			InStream = new FileInputStream("runtime.properties");
			load(InStream);
		}
		catch(FileNotFoundException Exc)
		{}
		catch(IOException Exc)
		{
			Exc.printStackTrace();
		}
		finally
		{
	      try{InStream.close();} catch(Exception e) {}
		}
	}

	private void SaveRuntime()
	{
		FileOutputStream  OutStream = null;

		try
		{
			// Truncates and rewrites the whole file, including the header line written by store;
			// failures are printed or ignored and never reach the caller of a setter.
			OutStream = new FileOutputStream("runtime.properties", false);
			store(OutStream, HEADER_PROPERTY_FILE);
		}
		catch(FileNotFoundException Exc)
		{}
		catch(IOException Exc)
		{
			Exc.printStackTrace();
		}
		finally
		{
	      try{OutStream.close();} catch(Exception e) {}
		}
	}
}
