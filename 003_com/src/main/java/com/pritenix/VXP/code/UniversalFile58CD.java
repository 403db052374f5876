package com.pritenix.VXP.code;

import com.pritenix.VXP.CurrentUnits;
import com.pritenix.VXP.vxpMessages;
import com.pritenix.filereader.vxp.multimode.VibxpertFile;
import com.pritenix.filereader.vxp.multimode.VibxpertMeasurementConstants;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

public class UniversalFile58CD extends UniversalFile58 {
	
	/**
	 * Creates a file of type 58 with cross spectrum, Datasets and keycodes
	 * 
	 * @param mdlCurUmts is the current model for units to be used in the file
	 * @param vxpFile is the VibxpertFile to be used for the uff file creation. 
	 * 
	 */
	public UniversalFile58CD(CurrentUnits mdlCurUmts, VibxpertFile vxpFile) {
		super(mdlCurUmts, vxpFile);
	}

	/**
	 * Converts the stored DFile to UFF file with given name in given folder.
	 * @param szFolder is the name of the folder for the Universal File.
	 * @param szUFFFile is the name of the Universal File.
	 * @return true if read was successful or false otherwise
	 * 
	 */
	@Override
	public boolean Convert(String szFolder, String szUFFFile) throws IOException {
		boolean bReadDone = false;
		String szNewFile = szFolder + java.io.File.separator + szUFFFile;
		newFile = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(szNewFile)));
		for (int iResult = 0; iResult < vibxpertFile.getNumberOfResults(); iResult++) {
			for (int iChannel = 0; iChannel < vibxpertFile.getTask().getNumberOfChannels(); iChannel++) {
				getUnitSetting(iChannel);
				result = vibxpertFile.getResultInfo(iResult, 0);
				for (int iSubTask = 0; iSubTask < vibxpertFile.getNumberOfSubTasks(iResult, iChannel); iSubTask++) {
					result = vibxpertFile.getResult(iResult, iChannel, iSubTask);
					if (result != null) {
						if (unitSetting == null)
							getUnitSetting(iChannel);
						if (result.getKindOfData() == VibxpertMeasurementConstants.COASTDOWN)
							writeCoastDownToFile(iResult, iChannel);
						if (result.getKindOfData() == VibxpertMeasurementConstants.SPECCOASTDOWN || result.getKindOfData() == VibxpertMeasurementConstants.AVSCOASTDOWN)
							writeOtherCoastDownToFile(iResult, iChannel);
					}
				}
			}
			// Stays false when there are no results, yet an empty file is still created and
			// closed.
			bReadDone = true;
		}
		newFile.close();
		return bReadDone;
	}

	/**
	 * writes all coastdowns to the file with given number of result and channel
	 * 
	 * @param nResult is the index of the desired result.
	 * @param nChannel is the index of the desired channel.
	 * @throws IOException 
	 * 
	 */
private void writeCoastDownToFile(int nResult, int nChannel) throws IOException {
			float[] fX = result.getXValues(nChannel);
			float[] fY = result.getYValues(nChannel);
			if (fY != null) {
				writeTillRecord10(nResult, nChannel, result.getNumberOfSamples());
				writeRecord11(szNONE, -1, result.numberOfSingleDataSets());
				writeValues(fX, fY, true, nChannel);
				writeLine(szMinusEins);
				
			}
			// DC values reuse the x-values read above but are written without track conversion.
			fY = result.getDCValues(nChannel);
			if (fY != null)	{
				writeTillRecord10(nResult, nChannel, result.getNumberOfSamples());
				writeRecord11(szNONE, -1, result.numberOfSingleDataSets());
				writeValues(fX, fY, false, nChannel);
				writeLine(szMinusEins);
			}
}

	/**
	 * Writes all other values like spectra or orderspectra coastdown to the file with given number of result and channel
	 * as one dataset per running step. Very akward because it is dataset wise and not array of arrays.
	 * @param nResult
	 * @param nChannel
	 * 
	 * @throws IOException 
	 * 
	 */
private void writeOtherCoastDownToFile(int nResult, int nChannel) throws IOException {
		int nTimes = result.getNumberOfSamples();
		float[] fRPM = result.getYPhaseValues(nChannel);
		// Visits running steps getNumberOfSamples()-1 down to 0, last step first, one dataset
		// each.
		while(--nTimes >= 0){
			float[] fY = result.getDataSet(nChannel, nTimes);
			if (fY != null) {
				// Delimiter, type 58, then records 1 to 11 and the data must stay in this order,
				// because readers parse by position.
				writeLine(szMinusEins);
				writeLine(sz58);
				writeLine(vibxpertFile.getTask().getMeasureSetupName(nChannel));
				writeLine(szNONE);
				writeDateAndTime(result.getTimeStampInMillis());
				writeLine(szNONE);
				writeLine(szNONE);
				writeRecord6(nResult);
				// The RPM of this step goes into the record 7 z-axis field, so fRPM needs at least
				// getNumberOfSamples() entries.
				writeRecord7(fY.length, fRPM[nTimes]);
				writeRecord8();
				writeRecord9(nChannel);
				writeRecord10(nChannel);
				// just a little bit different because now it is one dataset for one running step
				writeRecord11AsRpm();
				writeValues(null, fY, false, nChannel);
				writeLine(szMinusEins);
			}
			
		}
}

	/**
	 * Writes an array of float values to the file with given file and settings.
	 * If bTrack is true it chooses the algorithm for track display
	 * 
	 * @param fX is the array of x-values
	 * @param fY is the array of y-values
	 * @param bTrack if writing values to file for trackdisplay
	 * @param nChannel channel of the values, whose phase the track display uses
	 * @throws IOException 
	 * 
	 */
	private void writeValues(float[] fX, float[] fY, boolean bTrack, int nChannel) throws IOException {
		if (fY == null)
			return;
		float fScaling = unitSetting.getScaling();
		float fOffset = unitSetting.getOffset();
		// Scales fY in place, so the caller's array keeps the scaled values. Example: scaling 2,
		// offset 1 turns 3 into 7.
		for (int i = 0; i < fY.length; i++)
			fY[i] = fY[i] * fScaling + fOffset;
		if (bTrack) {
			if (fX == null)
				return;
			// Phase is read from the channel of the amplitudes and indexed like fY, so it must hold at least
			// fY.length values.
			float[] afPhase = result.getYPhaseValues(nChannel);
			// writes for track display convert phase and amplitude to a cross spectrum
			int nBlock = 2;
			int iY = 0;
			// Two x/real/imag triplets per line (six 13-character fields). Leftover triplets go on
			// a final shorter line.
			for (iY = 0; iY < (fY.length)/nBlock; iY++) {
				for (int index = 0; index < nBlock; index++) {
					int yIndex = iY * nBlock + index;
					float fAmp = fY[yIndex];
					float fPhase = (float) (afPhase[yIndex] * Math.PI / 180.0);
					// amp/sqrt(1+tan²) is amp*|cos|, and the sign flip below makes it amp*cos;
					// tan*real then gives amp*sin. Example: amp 2 at 120° gives real -1, imag
					// 1.732.
					float fReal = (float) (fAmp / Math.sqrt(1.0 + Math.tan(fPhase) * Math.tan(fPhase)));
					if (Math.abs(fPhase) > Math.PI / 2)
						fReal = -fReal;
					float fImag = (float) (Math.tan(fPhase) * fReal);
					// x value, real and imaginary part
					String szValue = String.format(Locale.ROOT, "%13.5e%13.5e%13.5e", 
											fX[yIndex], 
											fReal, 
											fImag);
					newFile.writeBytes(szValue);
				}
				writeLineFeed();
			}
			// Turns the count of full lines into the index of the first leftover value. Example:
			// 14 values in blocks of 6 leave index 12.
			iY *= nBlock;
			for ( ; iY < fY.length; iY++) {
				float fAmp = fY[iY];
				float fPhase = (float) (afPhase[iY] * Math.PI / 180.0);
				float fReal = (float) (fAmp / Math.sqrt(1.0 + Math.tan(fPhase) * Math.tan(fPhase)));
				if (Math.abs(fPhase) > Math.PI / 2)
					fReal = -fReal;
				float fImag = (float) (Math.tan(fPhase) * fReal);
				// x value, real and imaginary part
				String szValue = String.format(Locale.ROOT, "%13.5e%13.5e%13.5e", 
										fX[iY], 
										fReal, 
										fImag);
				newFile.writeBytes(szValue);
			}
		} 
		else if (result.isXValuesAequidist()) {
			int nBlock = 6;
			int iY = 0;
					// first print all blocks of six
			for (iY = 0; iY < fY.length/nBlock; iY++) {
				for (int index = 0; index < nBlock; index++) {
					newFile.writeBytes(String.format(Locale.ROOT, "%13.5e", fY[iY * nBlock + index]));
				}
				writeLineFeed();
			}				
			// then print the last one, only as many as are left
			iY *= nBlock;
			for ( ; iY < fY.length; iY++) {
				String szValue = String.format(Locale.ROOT, "%13.5e", fY[iY]);
				newFile.writeBytes(szValue);
			}
		} 
		// at last process the x-y Data
		else {
			if (fX == null)
				return;
			int nBlock = 3;
			int iValue = 0;
			// Three x/y pairs per line; fX must be at least as long as fY.
			for (iValue = 0; iValue < fY.length/nBlock; iValue++) {
				for (int index = 0; index < nBlock; index++) {
					String szValue = String.format(Locale.ROOT, "%13.5e", fX[iValue * nBlock + index]);
					newFile.writeBytes(szValue);
					szValue = String.format(Locale.ROOT, "%13.5e", fY[iValue * nBlock + index]);
					newFile.writeBytes(szValue);
				}				
				writeLineFeed();
			}
			iValue *= nBlock;
			for ( ; iValue < fY.length; iValue++) {
				String szValue = String.format(Locale.ROOT, "%13.5e", fX[iValue]);
				newFile.writeBytes(szValue);
				szValue = String.format(Locale.ROOT, "%13.5e", fY[iValue]);
				newFile.writeBytes(szValue);
			}			
		}
		// Ends the last, possibly partial, data line before the -1 delimiter.
		writeLineFeed();
	}

	/**
	 * writes the record 11 like it is usually written to file
	 * but its a little different because axis are now labeled and
	 * units are set other way round
	 * 
	 * @throws IOException 
	 * 
	 */
private void writeRecord11AsRpm() throws IOException {
		int nDataType = 19;
		int nLengthExp = 0;
		int nForceExp = 0;
		int nTempExp = 0;
		String szAxisLabel = vxpMessages.getString("UniversalFile.Revolution");
		String szAxisUnit = "1/s";
		// Fixed widths 10/5/5/5 followed by label and unit, each left-aligned in 20 characters.
		String szString = String.format("%10d%5d%5d%5d %-20s %-20s", 
										 nDataType, 
										 nLengthExp, 
										 nForceExp, 
										 nTempExp,
										 szAxisLabel,
										 szAxisUnit);
		newFile.writeBytes(szString);
		writeLineFeed();
	}

	/**
	 * writes the record 7 like it is usually written to file
	 * but its a little different because z axis is now used
	 * for rpm in coast down
	 * 
	 * @throws IOException 
	 * 
	 */
private void writeRecord7(int sizeOfSamples, float fZAxisValue) throws IOException {
		int nDataType = 2;
		switch (result.getKindOfData()) {
		case VibxpertMeasurementConstants.PHASE :
		case VibxpertMeasurementConstants.ORBIT :
		case VibxpertMeasurementConstants.XCHPHASE :
		case VibxpertMeasurementConstants.COASTDOWN :
		case VibxpertMeasurementConstants.COASTUP :
		case VibxpertMeasurementConstants.UNFILTEREDORBIT :
			nDataType = 5;
			break;
		}
		int nAbscissaSpacing = 1;
		float fMinX = 0.0f;
		float fDeltaX = 0.0f;
		// Non-equidistant data writes spacing 0 with minimum and delta left at 0, since the
		// x-values are written with the data.
		if (!result.isXValuesAequidist()) {
			nAbscissaSpacing = 0;
		} else {
			fMinX = result.getXStart();
			fDeltaX = result.getXDelta();
		}
		String szString = String.format(Locale.ROOT, "%10d%10d%10d%13.5e%13.5e%13.5e", 
				 nDataType, 
				 sizeOfSamples, 
				 nAbscissaSpacing, 
				 fMinX,
				 fDeltaX,
				 fZAxisValue);
		newFile.writeBytes(szString);
		writeLineFeed();		
	}

private void writeRecord6(int nResult) throws IOException {
		int nFunctionType = 0;
		String szEntityName = "None";
		String szNode = "Unknown";
		switch (result.getKindOfData()) {
		case VibxpertMeasurementConstants.TIMEWAVEFORM :
		case VibxpertMeasurementConstants.TIMEWAVEFORMREC :
			nFunctionType = 1;
			break;
		case VibxpertMeasurementConstants.ORBIT :
			nFunctionType = 17;
			break;
		case VibxpertMeasurementConstants.PHASE :
			nFunctionType = 28;
			break;
		case VibxpertMeasurementConstants.BUMPTEST :
			szEntityName = vxpMessages.getString("UniversalFile.Measurementpoint");
			szNode = String.valueOf(result.getMeasPointNumber());
			nFunctionType = 4;
			break;
		case VibxpertMeasurementConstants.AMPSPEC :
		case VibxpertMeasurementConstants.CEPSTRUM :
			nFunctionType = 12;
			break;
		}
		int nFunctionID = 0;
		int nLoadCase = 0;
		int nDirection = result.getDirection();
		// Entity, node and direction are written twice, once for the response and once for the
		// reference.
		String szString = String.format("%5d%10d%5d%10d %-10s%-10s%4d %-10s%-10s%4d", 
				 nFunctionType, 
				 nFunctionID, 
				 nResult, 
				 nLoadCase, 
				 szEntityName,
				 szNode,
				 nDirection,
				 szEntityName,
				 szNode,
				 nDirection);
		newFile.writeBytes(szString);
		writeLineFeed();
	}
} // End of File
