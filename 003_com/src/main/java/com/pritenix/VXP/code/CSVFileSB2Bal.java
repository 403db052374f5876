/*
 * Converts a Vibxpert balancing result file into a delimited text file. Convert opens the source
 * and reads its header, then writes a title and a column-heading row. It then writes one or two
 * rows per balancing step for each result and ends with a block of machine-setup label/value
 * lines. The delimiter chosen per call is stored in cDelimiter and also baked into szNoValue, and
 * every writer reads both, so Convert must set them before anything is written. Unit labels and
 * scaling factors come from the CurrentUnits passed to the constructor.
 */
package com.pritenix.VXP.code;

import com.pritenix.VXP.CurrentUnits;
import com.pritenix.VXP.UnitItem;
import com.pritenix.VXP.vxpMessages;
import com.pritenix.filereader.vxp.multimode.MachineSetup;
import com.pritenix.filereader.vxp.multimode.Result;
import com.pritenix.filereader.vxp.multimode.VibxpertFile;

import java.io.FileWriter;
import java.io.IOException;

import org.eclipse.swt.widgets.Shell;

public class CSVFileSB2Bal {



	/**
	 * Default only; Convert overwrites it with the caller's delimiter before any output is
	 * produced.
	 */
	private char cDelimiter = ',';
	private String szNewLine = "\n";

	private String szSteps = vxpMessages.getString("CSVFileSB2Bal.BalancingSteps"); //$NON-NLS-1$
	private String szNo = vxpMessages.getString("CSVFileSB2Bal.Trim"); //$NON-NLS-1$
	private String szMass = vxpMessages.getString("CSVFileSB2Bal.Mass"); //$NON-NLS-1$
	private String szAngle = vxpMessages.getString("CSVFileSB2Bal.Angle"); //$NON-NLS-1$
	private String szVibration = vxpMessages.getString("CSVFileSB2Bal.Vibration"); //$NON-NLS-1$
	private String szRevolution = vxpMessages.getString("CSVFileSB2Bal.Revolution"); //$NON-NLS-1$
	private String szEmptyValue = "---"; //$NON-NLS-1$
	private String szKindOfValue = " (0-p)";
	private String szNoMachineSetupAvailable = vxpMessages.getString("CSVFileSB2Bal.NoMachineSetup"); //$NON-NLS-1$

	private String szMachSetupName = vxpMessages.getString("CSVFileSB2Bal.MachineSetup"); //$NON-NLS-1$
	private String szBalanceDriveType = vxpMessages.getString("CSVFileSB2Bal.BalanceDrive"); //$NON-NLS-1$
	private String szCorrectionMode = vxpMessages.getString("CSVFileSB2Bal.CorrectionMode"); //$NON-NLS-1$
	private String szFoundation = vxpMessages.getString("CSVFileSB2Bal.Foundation"); //$NON-NLS-1$
	private String szTargetQuality = vxpMessages.getString("CSVFileSB2Bal.TargetQuality"); //$NON-NLS-1$
	private String szRotorMass = vxpMessages.getString("CSVFileSB2Bal.RotorMass"); //$NON-NLS-1$
	private String szRemoveMasses = vxpMessages.getString("CSVFileSB2Bal.TrialTrimMass"); //$NON-NLS-1$
	private String szNumOfLocations = vxpMessages.getString("CSVFileSB2Bal.NumberOfLocations"); //$NON-NLS-1$
	private String szRadius = vxpMessages.getString("CSVFileSB2Bal.Radius"); //$NON-NLS-1$
	private String szOuterDiameter = vxpMessages.getString("CSVFileSB2Bal.OuterDiameter"); //$NON-NLS-1$
	private String szTriggerAngle = vxpMessages.getString("CSVFileSB2Bal.TriggerAngle"); //$NON-NLS-1$
	private String szTrialMassRadius = vxpMessages.getString("CSVFileSB2Bal.TrialRadius"); //$NON-NLS-1$
	private String szRPM = vxpMessages.getString("CSVFileSB2Bal.RPM"); //$NON-NLS-1$

	private String szQuality = vxpMessages.getString("CSVFileSB2Bal.BalanceQuality"); //$NON-NLS-1$

	private String szIntermediate1 = vxpMessages.getString("CSVFileSB2Bal.1PlaneIntermediate"); //$NON-NLS-1$
	private String szIntermediate2 = vxpMessages.getString("CSVFileSB2Bal.2PlaneIntermediate"); //$NON-NLS-1$
	private String szOverhangIntermediate = vxpMessages.getString("CSVFileSB2Bal.OverhangIntermediate"); //$NON-NLS-1$
	private String szOverhangBelt = vxpMessages.getString("CSVFileSB2Bal.OverhangBelt"); //$NON-NLS-1$
	private String szOverhang1= vxpMessages.getString("CSVFileSB2Bal.1PlaneOverhang"); //$NON-NLS-1$
	private String szOverhang2= vxpMessages.getString("CSVFileSB2Bal.2PlaneOverhang"); //$NON-NLS-1$

	private String szFree = vxpMessages.getString("CSVFileSB2Bal.Free"); //$NON-NLS-1$
	private String szFixedLocation = vxpMessages.getString("CSVFileSB2Bal.FixedLocation"); //$NON-NLS-1$
	private String szFixedWeight = vxpMessages.getString("CSVFileSB2Bal.FixedWeight"); //$NON-NLS-1$
	private String szMeasureTape = vxpMessages.getString("CSVFileSB2Bal.MeasureTape"); //$NON-NLS-1$

	private String szRigid = vxpMessages.getString("CSVFileSB2Bal.Rigid"); //$NON-NLS-1$
	private String szFlexible = vxpMessages.getString("CSVFileSB2Bal.Flexible"); //$NON-NLS-1$
	private String szAdd = vxpMessages.getString("CSVFileSB2Bal.Add"); //$NON-NLS-1$
	private String szRemove = vxpMessages.getString("CSVFileSB2Bal.Remove"); //$NON-NLS-1$


	private CurrentUnits units;

	/**
	 * Stands in for a whole formatted column, so after Convert it carries its own trailing
	 * delimiter, just as formatToColumntext output does.
	 */
	private String szNoValue = szEmptyValue;

	public CSVFileSB2Bal (CurrentUnits units)
	{
		this.units = units;
	}

	public void Convert (Shell shell, String szVXPFile, String szNewFile, char delimiter) throws IOException
	{
		FileWriter newFile;

		cDelimiter = delimiter;
		// With ';' as delimiter this becomes "---;", keeping the column count equal whether or not
		// a value is present.
		szNoValue = szEmptyValue+cDelimiter;

		// open File for Read
		VibxpertFile vibxpertFile = new VibxpertFile();
		// If the file cannot be opened or its header cannot be read, no output file is created and
		// no exception is raised.
		if (vibxpertFile.openFile(szVXPFile))
		{
			// read the header from the file
			if ( vibxpertFile.readHeader())
			{
				// The output file is created here, so the heading rows always come before any step
				// rows.
				newFile = createFileAndWriteHeader (szNewFile, vibxpertFile);

				for (int iResult = 0; iResult < vibxpertFile.getNumberOfResults() ; iResult++)
				{
					// Each result writes its step rows, and the extra newline after them leaves an
					// empty line between results.
					writeValues (newFile, vibxpertFile, iResult);
					newFile.write(szNewLine);
				}

				writeMachineSetup (newFile, vibxpertFile);

				if (newFile != null)
					newFile.close();
			}
			// Reached only when openFile succeeded.
			vibxpertFile.closeFile();
		}
	}

	private void writeMachineSetup (FileWriter newFile, VibxpertFile vibxpertFile) throws IOException
	{
		if (newFile == null)
			return;

		// A missing setup, or one with ID 0, produces a single message without a trailing newline
		// and nothing else.
		MachineSetup machineSetup = vibxpertFile.getTask().getMachineSetup();

		if (vibxpertFile.getTask().getMachineSetup()  == null)
		{
			newFile.write (szNoMachineSetupAvailable);
			return;
		}
		if (vibxpertFile.getTask().getMachineSetup().getSetupID() == 0)
		{
			newFile.write (szNoMachineSetupAvailable);
			return;
		}

		writeLine(newFile, szMachSetupName, machineSetup.getSetupName());
		writeLine (newFile, szBalanceDriveType, getBalDriveTypeAsString(machineSetup));

		writeLine (newFile, szCorrectionMode, getBalCorrectionModeAsString(machineSetup));
		writeLine (newFile, szFoundation, getBalFoundationAsString(machineSetup));
		// The stored target quality is divided by ten, so a stored 25 is written as 2.5 with six
		// decimals.
		writeLine (newFile, szTargetQuality, machineSetup.getBalTargetQuality() /10.0);



		// Mass and Unit
		String szMassUnit = units.getSetting(18).getUnitString();
		String szMassWithUnit = szRotorMass + " " + withKlammer(szMassUnit);
		float factor =  units.getSetting(18).getScaling();
		// There is no float overload, so this product goes through the double overload and is
		// written with six decimals.
		writeLine (newFile, szMassWithUnit, machineSetup.getRotorMass()* factor);
		writeLine (newFile, szRemoveMasses,  getRemoveMassAsString(machineSetup));
		writeLine (newFile, szNumOfLocations, machineSetup.getNrOfLocations());

		String szLengthUnit = " " + withKlammer(units.getSetting(14).getUnitString());
		float lengthFactor = units.getSetting(14).getScaling();
		// Per-plane values are scaled by the length factor and written with one decimal; a zero
		// becomes the placeholder.
		writeLine (newFile, szRadius+szLengthUnit, machineSetup.getFRadius(), machineSetup.getNumPlanes(), lengthFactor);
		// The trial-mass radius line is written only when the first plane's value is positive.
		if (machineSetup.getFTrialMassRadius()[0] > 0.0f)
			writeLine (newFile, szTrialMassRadius+szLengthUnit, machineSetup.getFTrialMassRadius(), machineSetup.getNumPlanes(), lengthFactor);
		writeLine (newFile, szOuterDiameter+szLengthUnit, machineSetup.getFOuterDiameter(), machineSetup.getNumPlanes(), lengthFactor);

		// angles are written in degrees and are not scaled by the length unit
		String szAngleWithUnit = szTriggerAngle + " " + withKlammer("°");
		// A factor of 1 leaves the angles unscaled.
		writeLine (newFile, szAngleWithUnit, machineSetup.getFTriggerAngle(), machineSetup.getNumPlanes(), 1.0f);
		String szRPMWithUnit = szRPM + " " + withKlammer("1/s");
		writeLine (newFile, szRPMWithUnit, machineSetup.getFRPMSpeed());

	}

	/**
	 * Maps drive-type codes 0 to 5 to labels; any other code returns null, which string
	 * concatenation in writeLine prints as the text "null".
	 */
	public String getBalDriveTypeAsString (MachineSetup machineSetup)
	{
		switch (machineSetup.getBalDriveType())
		{
		case 0: return szIntermediate1;
		case 1: return szOverhang1;
		case 2: return szIntermediate2;
		case 3: return szOverhang2;
		case 4: return szOverhangBelt;
		case 5: return szOverhangIntermediate;
		}

		return null;
	}

	/**
	 * Maps correction-mode codes 0 to 3; other codes return null, as with the drive type.
	 */
	public String getBalCorrectionModeAsString (MachineSetup machineSetup)
	{
		switch (machineSetup.getBalCorrectionMode())
		{
		case 0: return szFree;
		case 1: return szFixedLocation;
		case 2: return szFixedWeight;
		case 3: return szMeasureTape;
		}
		return null;
	}

	/**
	 * Only code 0 means flexible; every other value is reported as rigid.
	 */
	public String getBalFoundationAsString (MachineSetup machineSetup)
	{
		if (machineSetup.getBalFoundation() == 0)
			return szFlexible;
		else
			return szRigid;

	}

	/**
	 * Only code 0 means masses are added; any other value means removed.
	 */
	public String getRemoveMassAsString (MachineSetup machineSetup)
	{
		if (machineSetup.getRemoveMass() == 0)
			return szAdd;
		else
			return szRemove;

	}

	private void writeLine (FileWriter newFile, String szIdentity, String szValue) throws IOException
	{

		String szString = szIdentity + cDelimiter + szValue + szNewLine;

		newFile.write (szString);

	}

	private void writeLine (FileWriter newFile, String szIdentity, int value) throws IOException
	{

		String szString = szIdentity + cDelimiter + value + szNewLine;

		newFile.write (szString);

	}

	/**
	 * The value is narrowed to float before formatting, so only float precision reaches the six
	 * printed decimals.
	 */
	private void writeLine (FileWriter newFile, String szIdentity, double value) throws IOException
	{

		String szString = szIdentity + cDelimiter + formatToColumntext((float)value, 6, false) + szNewLine;

		newFile.write (szString);

	}

	/**
	 * Writes a second column only when num is exactly 2; any other plane count writes the first
	 * value alone.
	 */
	private void writeLine (FileWriter newFile, String szIdentity, float[] values, int num, float factor) throws IOException
	{

		String szString = null;
		if (num == 2)
			szString = szIdentity + cDelimiter + formatToColumntext (values[0]* factor,1, true) + cDelimiter + formatToColumntext (values[1]* factor,1, true) + szNewLine;
		else
			szString = szIdentity + cDelimiter + formatToColumntext (values[0]* factor,1, true) + szNewLine;

		newFile.write (szString);

	}


	/**
	 * The heading row lists step number, correction mass and angle, vibration and its angle, speed
	 * and quality, which is the column order writeValues uses.
	 */
	private FileWriter createFileAndWriteHeader (String newFilename, VibxpertFile vibxpertFile) throws IOException
	{
		FileWriter newFile = new FileWriter(newFilename);
		String szString = null;

		// Header
		szString = szSteps + szNewLine;
		newFile.write (szString);

		szString = szNo + cDelimiter;
		szString += szMass + withKlammer("g") + cDelimiter;
		szString += szAngle + withKlammer("°") + cDelimiter;
		szString += szVibration +  withKlammer (getAmplitudeUnit(vibxpertFile)) + szKindOfValue+ cDelimiter;
		szString += szAngle + withKlammer("°") + cDelimiter;
		szString += szRevolution  + withKlammer("1/s") + cDelimiter;
		szString += szQuality + cDelimiter;

		szString += szNewLine;
		newFile.write (szString);

		return newFile;
	}

	private String withKlammer (String string)
	{
		return "(" + string + ")";

	}

	/**
	 * The vibration unit comes from the measurand of the first measure setup only.
	 */
	private String getAmplitudeUnit (VibxpertFile vibxpertFile)
	{
		UnitItem unitSetting = units.getSetting (vibxpertFile.getTask().getMeasureSetup (0).getMeasurand());

		String szUnit = unitSetting.getUnitString ();

		return szUnit;
	}
	/**
	 * For step i, the channel arrays hold the correction mass and its angle at index 2i and the
	 * vibration and its angle at index 2i+1; X/Y index 0 is channel A and 1 is channel B.
	 */
	private void writeValues (FileWriter newFile, VibxpertFile vibxpertFile, int nResult) throws IOException	{

		if (newFile == null)
			return;

		String szString = null;

		Result result = vibxpertFile.getResult(nResult,0,0);
		float [] fAngleA = result.getYValues(0);
		float [] fAngleB = result.getYValues(1);
		float [] fMassVibA = result.getXValues(0);
		float [] fMassVibB = result.getXValues(1);
		float [] fRpm = result.getRPMs();

		// Only the last sample can clear this flag, so only a trailing step can be dropped: one
		// whose channel A vibration and angle are both zero and whose speed is -1.
		boolean bExportStep = true;
		for (int i = 0 ; i < result.getNumberOfSamples(); i++)
		{
			// skip the last step if it is empty
			if (i == result.getNumberOfSamples()-1)
			{
				if ((fMassVibA[i*2+1] == 0) && (fAngleA[i*2+1] == 0) && (fRpm[i] == -1))
					bExportStep = false;
			}

			if (bExportStep)
			{
				// Step numbers are written starting at 0.
				szString = String.format ("%d", i);
				szString += cDelimiter;
				szString += writeStep (i,fAngleA, fMassVibA, fRpm);
				szString += getQualityAsString (result, i, 0);
				szString += szNewLine;

				newFile.write (szString);

				// The channel B row leaves the step column empty and reuses the shared speed
				// array.
				if (vibxpertFile.getTask().getNumberOfChannels() > 1)
				{
					szString = "" + cDelimiter;
					szString += writeStep (i,fAngleB, fMassVibB, fRpm);
					szString += getQualityAsString (result, i, 1);
					szString += szNewLine;

					newFile.write (szString);
				}
			}
		}
	}

	/**
	 * Each formatted value ends with a delimiter, so the returned text is five columns ready for
	 * the quality column to be appended.
	 */
	private String writeStep (int step, float[] fAngle, float[] fMassVib, float[] fRpm)
	{
		String szString;
		szString = formatToColumntext (fMassVib [step*2], 2, true);

		boolean bWinkelTestNull = false;
		// A zero correction mass also turns its angle into the placeholder, since an angle without
		// a mass carries no information; vibration values are always printed.
		if (fMassVib [step*2] == 0)
			bWinkelTestNull = true;
		szString += formatToColumntext (fAngle [step*2], 1, bWinkelTestNull);
		szString += formatToColumntext (fMassVib [step*2+1], 6, false);
		szString += formatToColumntext (fAngle [step*2+1], 1, false);

		szString += formatToColumntext (fRpm [step], 1, false);

		return szString;

	}

	/**
	 * A missing quality array or a negative value for the step yields the placeholder; otherwise
	 * four decimals are written.
	 */
	private String getQualityAsString (Result result, int nStep, int channel)
	{
		float fQuality;
		String szString = null;

		if ( result.getCurrentQuality (channel) != null)
		{
			fQuality = result.getCurrentQuality (channel)[nStep];
			if (fQuality >= 0)
			{
				szString = formatToColumntext (fQuality, 4, false);

			}
			else
				szString = szNoValue;
		}
		else
			szString = szNoValue;


		return szString;
	}

	/**
	 * Builds a format such as "%.2f" from stellen, so 3.14159 with stellen 2 gives "3.14" followed
	 * by the delimiter; the decimal separator follows the default locale. Zero returns the
	 * placeholder only when bTestNull is set.
	 */
	private String formatToColumntext (float f, int stellen, boolean bTestNull)
	{

		String szAdd;

		if (f == 0 && bTestNull )
			return szNoValue;


		String szFormat = "%."+String.format ("%d", stellen)+"f";
		szAdd = String.format (szFormat, f) + cDelimiter;

		return szAdd;
	}


}
