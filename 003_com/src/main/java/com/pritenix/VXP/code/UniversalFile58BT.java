/*
 * Converts the results of a VibxpertFile into a text file made of type 58 blocks, one block per
 * curve. Convert opens the output, then for each result and each channel loads the unit setting
 * and the result into fields and calls writeBumptestToFile. That method writes up to five derived
 * spectra, then each single source data set and each result data set. Each block is a "-1" line, a
 * "58" line, header lines, records 6 to 11, the values and a closing "-1". The writers read the
 * shared fields newFile, result and unitSetting, so they only work after Convert has set them in
 * the current iteration.
 */
package com.pritenix.VXP.code;

import com.pritenix.VXP.CurrentUnits;
import com.pritenix.VXP.UnitItem;
import com.pritenix.VXP.vxpMessages;
import com.pritenix.filereader.vxp.multimode.MeasurandConstants;
import com.pritenix.filereader.vxp.multimode.Result;
import com.pritenix.filereader.vxp.multimode.VibxpertFile;
import com.pritenix.filereader.vxp.multimode.VibxpertMeasurementConstants;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class UniversalFile58BT {
	/**
	 * Right-justified in six columns ("    58" and "    -1"), then padded to 80 characters by
	 * writeLine.
	 */
	private String sz58 = String.format("%6d", 58);
	private String szMinusEins = String.format("%6d", -1);
	private static String szNONE = "NONE";
	/**
	 * Opened and closed in Convert; every write method needs it open.
	 */
	private DataOutputStream newFile;
	private CurrentUnits units;
	/**
	 * Result of the current result index and channel, set in Convert and read by the record
	 * writers for kind of data, timestamp, sample count and x spacing.
	 */
	private Result result;
	/**
	 * Set by getUnitSetting before each channel is written; writeValues scales with it and
	 * writeRecord9 takes its unit string.
	 */
	private UnitItem unitSetting;
	private VibxpertFile vibxpertFile;

	public UniversalFile58BT(CurrentUnits units, VibxpertFile vibXPFile) {
		this.units = units;
		this.vibxpertFile = vibXPFile;
	}

	public boolean Convert(
			ShowPercent progress,
			String szFolder,
			String szUFFFile)
			throws IOException
	{
		// Set to true once the channels of a result have been processed, so a file with zero
		// results still creates an empty output file but returns false.
		boolean bReadDone = false;
		// An existing file of that name is overwritten.
		String szNewFile = szFolder + java.io.File.separator + szUFFFile;

		newFile = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(szNewFile)));

		for (int iResult = 0; iResult < vibxpertFile.getNumberOfResults(); iResult++) {
			for (int iChannel = 0; iChannel < vibxpertFile.getTask().getNumberOfChannels(); iChannel++) {
				// Must run before any write, because writeValues and writeRecord9 read
				// unitSetting.
				getUnitSetting(iChannel);
				result = vibxpertFile.getResult(iResult, iChannel, 0);

				writeBumptestToFile(iResult, iChannel);
			}
			bReadDone = true;
		}

		newFile.close();

		return bReadDone;
	}

	/**
	 * Writes blocks in a fixed order: reference, negative averaged, averaged in, transfer
	 * function, negative averaged transfer function, then all source sets and all result sets. The
	 * averaged in, both transfer function and source blocks pass nFixChannel 1 as the header
	 * channel, so their record 10 reads "Channel 2" and their setup name comes from channel 1.
	 * Their y values still come from nChannel.
	 */
	private void writeBumptestToFile(int nResult, int nChannel) throws IOException {
		int nFixChannel = 1;
		// One x array serves the five derived spectra; writeValues changes only the y array.
		float[] fX = result.getXValues(nChannel);
		Result referenceResult = result.getReferenceResult ();
		float[] fY = null;

		if (referenceResult != null) {
			fY = referenceResult.getYValues(nChannel);
		}

		String szNameOfSpectrum = "reference";
		// writeTill10And11 writes nothing when fY is null, so a missing derived result leaves no
		// block.
		writeTill10And11 (nResult, nChannel, fX, fY, szNameOfSpectrum);

		szNameOfSpectrum = "neg averaged result";
		fY = null;
		Result negativeAveragedOutResult = result.getNegativeAveragedOutResult ();
		if (negativeAveragedOutResult != null) {
			fY = negativeAveragedOutResult.getYValues(nChannel);
		}
		writeTill10And11 (nResult, nChannel, fX, fY, szNameOfSpectrum);

		szNameOfSpectrum = "averaged in";
		fY = null;
		Result averagedInResult = result.getAveragedInResult ();
		if (averagedInResult != null) {
			fY = averagedInResult.getYValues(nChannel);
		}
		writeTill10And11 (nResult, nFixChannel, fX, fY, szNameOfSpectrum);

		szNameOfSpectrum = "transfer function";
		fY = null;
		Result transferFunctionResult = result.getTransferfunction ();
		if (transferFunctionResult != null) {
			fY = transferFunctionResult.getYValues(nChannel);
		}
		writeTill10And11 (nResult, nFixChannel, fX, fY, szNameOfSpectrum);

		szNameOfSpectrum = "neg av transfer fctn";
		fY = null;
		
		Result negAverageTransferFunctionResult = result.getNegativeAverageTransferfunctionResult ();
		if (negAverageTransferFunctionResult != null) {
			fY = negAverageTransferFunctionResult.getYValues (nChannel);
		}
		writeTill10And11 (nResult, nFixChannel, fX, fY, szNameOfSpectrum);

		// Source sets get labels such as "source 1/3" for dataSetNr 0 of 3 sets. A null set is
		// skipped, but the count in the label stays the total.
		for (int dataSetNr = 0; dataSetNr < result.numberOfSingleDataSets(); dataSetNr++) {
			float[] fXPart = result.getXValues(nChannel);
			float[] fYPart = result.getSourceData(nChannel, dataSetNr);
			if (fYPart != null) {
				// The record 7 sample count comes from the result, not from fYPart.length.
				writeTillRecord10(nResult, nFixChannel, result.getNumberOfSamples());
				writeRecord11("source", dataSetNr, result.numberOfSingleDataSets());
				writeValues(fXPart, fYPart);
				writeLine(szMinusEins);
			}
		}

		for (int dataSetNr = 0; dataSetNr < result.numberOfSingleDataSets(); dataSetNr++) {
			float[] fXPart = result.getXValues(nChannel);
			float[] fYPart = result.getDataSet(nChannel, dataSetNr);
			if (fYPart != null) {
				writeTillRecord10(nResult, nChannel, result.getNumberOfSamples());
				writeRecord11("result", dataSetNr, result.numberOfSingleDataSets());
				writeValues(fXPart, fYPart);
				writeLine(szMinusEins);
			}
		}

	}

	private void writeTill10And11(int nResult, int nChannel, float[] fX, float[] fY, String szNameOfSpectrum) throws IOException {
		if (fY != null) {
			writeTillRecord10(nResult, nChannel, result.getNumberOfSamples());
			// dataSetNr -1 makes writeRecord11 use the spectrum name without a "k/n" suffix.
			writeRecord11(szNameOfSpectrum, -1, 0);
			writeValues(fX, fY);
			writeLine(szMinusEins);
		}
	}

	private void getUnitSetting(int nChannel) {
		// The setting is chosen by the measurand of the channel's measure setup.
		unitSetting = units.getSetting(vibxpertFile.getTask().getMeasureSetup(nChannel).getMeasurand());
	}

	private void writeTillRecord10(
			int nResult,
			int nChannel,
			int sizeOfSamples)
			throws IOException {
		// Block header: delimiter, type 58, a line with the measure setup name, NONE, the date
		// line, and two more NONE lines, followed by records 6 to 10. The caller adds record 11,
		// the values and the closing delimiter.
		writeLine(szMinusEins);
		writeLine(sz58);
		writeLine(vibxpertFile.getTask().getMeasureSetupName(nChannel));
		writeLine(szNONE);
		writeDateAndTime(result.getTimeStampInMillis());
		writeLine(szNONE);
		writeLine(szNONE);

		writeRecord6(nResult);
		// The z axis value is always 0.0 here.
		writeRecord7(sizeOfSamples, 0.0f);
		writeRecord8();
		writeRecord9(nChannel);
		writeRecord10(nChannel);
	}

	private void writeValues(float[] fX, float[] fY)
			throws IOException {
		int i, iY;

		if (fY == null) return;

		// Setting it up to use the local unit.
		float fScaling = unitSetting.getScaling();
		float fOffset = unitSetting.getOffset();

		for (i = 0; i < fY.length; i++) {
			// Overwrites the caller's array in place.
			fY[i] = fY[i] * fScaling + fOffset;
		}

		if (result.isXValuesAequidist()) {
			// six values per line, the remainder on a last line
			int nBlock = 6;
			// With 14 values this writes two full lines of six, iY ends at 2, becomes 12 below,
			// and values 12 and 13 form the last line. With exactly 12 values the remainder loop
			// writes nothing and the final line feed leaves an empty line.
			for (iY = 0; iY < fY.length / nBlock; iY++) {
				for (int index = 0; index < nBlock; index++) {
					// writeBytes keeps only the low byte of each char. The decimal separator
					// is always a point.
					newFile.writeBytes(String.format(Locale.ROOT, "%13.5e", fY[iY * nBlock + index]));
				}
				writeLineFeed();
			}

			iY *= nBlock;
			for (; iY < fY.length; iY++) {
				// Each value takes 13 characters, e.g. 2.5 gives "  2.50000e+00".
				String szValue = String.format(Locale.ROOT, "%13.5e", fY[iY]);
				newFile.writeBytes(szValue);
			}
		}
		writeLineFeed();
	}

	private void writeLineFeed() throws IOException {
		// Carriage return and line feed, so every line ends in CR LF on any platform.
		String szLineFeed = String.format("%c%c", 13, 10);
		newFile.writeBytes(szLineFeed);
	}

	/**
	 * Ordinate denominator line: data type and exponents are zero and the unit is NONE. A label
	 * too long for %-20s is not cut and widens the line.
	 */
	private void writeRecord11(String axisLabel, int dataSetNr, int numOfDataSets) throws IOException {
		int nDataType = 0;
		int nLengthExp = 0;
		int nForceExp = 0;
		int nTempExp = 0;
		String szAxisLabel = szNONE;
		String szAxisUnit = szNONE;

		if (axisLabel != null && axisLabel.length() > 0) {
			// The "k/n" suffix is added only when 0 <= dataSetNr < numOfDataSets, so the -1 from
			// writeTill10And11 falls to the plain name.
			if (dataSetNr >= 0 && numOfDataSets > dataSetNr) {
				szAxisLabel = axisLabel + " " + (dataSetNr + 1) + "/" + numOfDataSets;
			} else {
				szAxisLabel = axisLabel;
			}
		}

		String szString = String.format("%10d%5d%5d%5d %-20s %-20s",
				nDataType, nLengthExp, nForceExp, nTempExp, szAxisLabel, szAxisUnit);

		newFile.writeBytes(szString);

		writeLineFeed();
	}

	private void writeRecord10(int channel) throws IOException {
		int nDataType = 0;
		int nLengthExp = 0;
		int nForceExp = 0;
		int nTempExp = 0;
		String szAxisLabel = szNONE;
		String szAxisUnit = szNONE;

		if (channel >= 0) {
			// Channel index 0 is labelled "Channel 1", index 1 "Channel 2".
			char sign = (char)('1' + channel);
			szAxisLabel = "Channel " + sign;
		}

		String szString = String.format("%10d%5d%5d%5d %-20s %-20s",
				nDataType, nLengthExp, nForceExp, nTempExp, szAxisLabel, szAxisUnit);

		newFile.writeBytes(szString);

		writeLineFeed();
	}

	private void writeRecord9(int nChannel) throws IOException {
		int nDataType = 0;
		int nLengthExp = 0;
		int nForceExp = 0;
		int nTempExp = 0;
		String szAxisLabel = szNONE;
		// Default unit from the current unit setting; the user-defined case replaces it with the
		// sensor's own unit, other measurands with NONE.
		String szAxisUnit = unitSetting.getUnitString();

		// The measurand is read from the passed channel, which is the fixed channel 1 for several
		// bump-test blocks.
		switch (vibxpertFile.getTask().getMeasureSetup(nChannel).getMeasurand()) {
			case MeasurandConstants.ACCELERATION:	// acceleration
				nDataType = 12;
				szAxisLabel = vxpMessages.getString("UniversalFile.Acceleration");
				break;
			case MeasurandConstants.VELOCITY:	// velocity
				nDataType = 11;
				szAxisLabel = vxpMessages.getString("UniversalFile.Velocity");
				break;
			case MeasurandConstants.DISPLACEMENT:	// displacement
				nDataType = 8;
				szAxisLabel = vxpMessages.getString("UniversalFile.Displacement");
				break;
			case MeasurandConstants.USERDEF:	// user defined
				nDataType = 1;
				szAxisLabel = vxpMessages.getString("UniversalFile.User");
				szAxisUnit = vibxpertFile.getTask().getSensorSetup(nChannel).getUserUnit();
				break;
			default:
				nDataType = 1;
				szAxisLabel = szNONE;
				szAxisUnit = szNONE;
				break;
		}

		String szString = String.format("%10d%5d%5d%5d %-20s %-20s",
				nDataType, nLengthExp, nForceExp, nTempExp, szAxisLabel, szAxisUnit);

		newFile.writeBytes(szString);

		writeLineFeed();
	}

	private void writeRecord8() throws IOException {
		int nDataType = 0;
		String szAxisLabel = szNONE;
		String szAxisUnit = szNONE;

		// abscissa type depends on the kind of data
		switch (result.getKindOfData()) {
			case VibxpertMeasurementConstants.SUM_ACCEL:
			case VibxpertMeasurementConstants.SUM_VEL:
			case VibxpertMeasurementConstants.SUM_DISP:
			case VibxpertMeasurementConstants.SPM:
			case VibxpertMeasurementConstants.SUM_DC:
			case VibxpertMeasurementConstants.VISINSPECTION:
			case VibxpertMeasurementConstants.REVOLUTION:
			case VibxpertMeasurementConstants.MANUALINPUT:
			case VibxpertMeasurementConstants.TEMPERATURE:
			case VibxpertMeasurementConstants.AVSCOASTDOWN:
				nDataType = 0;
				szAxisLabel = szNONE;
				szAxisUnit = szNONE;
				break;
			case VibxpertMeasurementConstants.AMPSPEC:
			case VibxpertMeasurementConstants.POWSPEC:
			case VibxpertMeasurementConstants.ENVAMPSPEC:
			case VibxpertMeasurementConstants.ENVPOWSPEC:
			case VibxpertMeasurementConstants.CEPSTRUM:
			case VibxpertMeasurementConstants.BUMPTEST:
			case VibxpertMeasurementConstants.SPECCOASTDOWN:
			case VibxpertMeasurementConstants.TRENDINGSPEC:
			case VibxpertMeasurementConstants.ENVTRENDINGSPEC:
				nDataType = 18;
				szAxisLabel = vxpMessages.getString("UniversalFile.Frequency");
				szAxisUnit = "Hz";
				break;
			case VibxpertMeasurementConstants.TIMEWAVEFORM:
			case VibxpertMeasurementConstants.ORBIT:
			case VibxpertMeasurementConstants.TIMEWAVEFORMREC:
			case VibxpertMeasurementConstants.UNFILTEREDORBIT:
				nDataType = 17;
				szAxisLabel = vxpMessages.getString("UniversalFile.Time");
				szAxisUnit = "s";
				break;
			case VibxpertMeasurementConstants.PHASE:
			case VibxpertMeasurementConstants.XCHPHASE:
				nDataType = 20;
				szAxisLabel = "Order";
				szAxisUnit = szNONE;
				nDataType = 1;
				break;
			case VibxpertMeasurementConstants.BALANCING:
				szAxisLabel = szNONE;	// Angle
				szAxisUnit = "\u00B0";
				nDataType = 1;
				break;
			case VibxpertMeasurementConstants.COASTDOWN:
			case VibxpertMeasurementConstants.COASTUP:
				nDataType = 19;
				szAxisLabel = vxpMessages.getString("UniversalFile.Revolution");
				szAxisUnit = "1/s";
				break;
		}

		int nLengthExp = 0;
		int nForceExp = 0;
		int nTempExp = 0;

		String szString = String.format("%10d%5d%5d%5d %-20s %-20s",
				nDataType, nLengthExp, nForceExp, nTempExp, szAxisLabel, szAxisUnit);

		newFile.writeBytes(szString);

		writeLineFeed();
	}

	private void writeRecord7(int sizeOfSamples, float fZAxisValue) throws IOException {
		// Abscissa spacing 1 means equidistant. In that case start and step come from the result;
		// otherwise both stay 0.0.
		int nDataType = 2;	// 2 = real data
		int nAbscissaSpacing = 1;
		float fMinX = 0.0f;
		float fDeltaX = 0.0f;

		if (!result.isXValuesAequidist()) {
			nAbscissaSpacing = 0;
		} else {
			fMinX = result.getXStart();
			fDeltaX = result.getXDelta();
		}

		// Locale.ROOT keeps the decimal point regardless of the default locale, matching the value
		// lines.
		String szString = String.format(Locale.ROOT, "%10d%10d%10d%13.5e%13.5e%13.5e",
				nDataType, sizeOfSamples, nAbscissaSpacing, fMinX, fDeltaX, fZAxisValue);

		newFile.writeBytes(szString);

		writeLineFeed();
	}

	private void writeRecord6(int nResult) throws IOException {
		// BUMPTEST sets type 4, the measurement point number as node and a localized entity name.
		// AMPSPEC and CEPSTRUM set only type 12; other kinds keep 0, "None" and "Unknown".
		int nFunctionType = 0;	// none
		String szEntityName = "None";
		String szNode = "Unknown";

		switch (result.getKindOfData()) {
			case VibxpertMeasurementConstants.AMPSPEC:
			case VibxpertMeasurementConstants.CEPSTRUM:
				nFunctionType = 12;
				break;
			case VibxpertMeasurementConstants.BUMPTEST:
				szEntityName = vxpMessages.getString("UniversalFile.Measurementpoint");
				szNode = String.valueOf(result.getMeasPointNumber());
				nFunctionType = 4;
				break;
		}

		int nFunctionID = 0; // Function-ID (one-based count, 0 = none)
		int nLoadCase = 0; // Load case (0 = none)
		int nDirection = result.getDirection();

		// nResult fills the third field, and the entity, node and direction triple is written
		// twice in the same line.
		String szString = String.format("%5d%10d%5d%10d %-10s%-10s%4d %-10s%-10s%4d",
				nFunctionType, nFunctionID, nResult, nLoadCase,
				szEntityName, szNode, nDirection,
				szEntityName, szNode, nDirection);

		newFile.writeBytes(szString);

		writeLineFeed();
	}

	private void writeDateAndTime(long timeStamp) throws IOException {
		Date dateMeasurement = new Date();
		// Calendar.getInstance uses the default time zone and locale, so the written local time
		// depends on the machine.
		Calendar calendarMeasurement = Calendar.getInstance();

		dateMeasurement.setTime(timeStamp);
		calendarMeasurement.setTime(dateMeasurement);

		int day = calendarMeasurement.get(Calendar.DATE);
		int month = calendarMeasurement.get(Calendar.MONTH) + 1;
		int year = calendarMeasurement.get(Calendar.YEAR);

		int hour = calendarMeasurement.get(Calendar.HOUR_OF_DAY);
		int minute = calendarMeasurement.get(Calendar.MINUTE);
		int second = calendarMeasurement.get(Calendar.SECOND);

		// %2d pads with spaces, not zeros, so single-digit fields get a leading space; the month
		// is written as a number from 1 to 12.
		String szTime = String.format("%2d-%3d-%4d %2d:%2d:%2d", day, month, year, hour, minute, second);
		writeLine(szTime);
	}

	private void writeLine(String szStringToWrite) throws IOException {
		// Left-justifies to 80 characters; longer strings are written whole, not cut.
		String szString = String.format("%-80s", szStringToWrite);
		newFile.writeBytes(szString);
		writeLineFeed();
	}
}
