/*
 * Reads one measure setup record from a binary stream, field by field in the fixed order of the
 * file, and keeps only the setup ID, name, file type, measurand, kind of measurement, frequency
 * limits and FFT line count. All other fields are read and dropped so that the stream advances
 * past them. The constructor only stores the stream, so read() must run before the getters or
 * getInternalName() return file values; until then they return the field defaults.
 * getInternalName() then builds a lookup key from the ID, a measurand code and a measurement-kind
 * code.
 */
package com.pritenix.filereader.vxp.multimode;

import java.io.IOException;

public class MeasureSetup {
	
	/**
	 * The stream is not moved here, so read() starts wherever the caller last left it, and the
	 * caller must seek to the start of the setup first.
	 */
	public MeasureSetup(BinaryInputStream biStream) {
		currentBinaryStream = biStream;
	}
	
	/**
	 * Each read call advances the shared stream, so the discarded reads are needed: dropping or
	 * reordering any of them shifts every later field onto the wrong bytes.
	 */
	public void read() throws IOException {
		
		szFileType = currentBinaryStream.ptReadQCString();
		// The version is kept only as a local, because it is used just once, to decide whether the
		// two trailing shorts at the end exist.
		int nVersionNumber = currentBinaryStream.ptReadUnsignedShort();
		nSetupID = currentBinaryStream.ptReadUnsignedShort();
		
		szSetupName = currentBinaryStream.ptReadQString();
		
		currentBinaryStream.ptReadUnsignedShort();//m_wKanal[2]
		currentBinaryStream.ptReadUnsignedByte();//m_yErsterVorgang
		nKindOfMeasurement = currentBinaryStream.ptReadInt();//m_nArt
		
		nMeasurand = currentBinaryStream.ptReadInt();//m_nEinheit
		currentBinaryStream.ptReadInt();//m_nDrehzahlMa
		currentBinaryStream.ptReadLong();//m_lPeriodeLang
		currentBinaryStream.ptReadInt();//m_nRecordType
		currentBinaryStream.ptReadSignedShort();//m_shBettachse
		currentBinaryStream.ptReadFloat();//m_lfDrehzahl
		// Both frequency limits are unsigned shorts held in int fields, so they are never negative
		// after a read.
		nMinFrequency = currentBinaryStream.ptReadUnsignedShort();//m_wUntereGrenzfrequenz
		nMaxFrequency = currentBinaryStream.ptReadUnsignedShort();//m_wObereGrenzfrequenz
		lNumFFTLines = currentBinaryStream.ptReadLong();//m_lFFTLinien
		currentBinaryStream.ptReadInt();//m_nApplikation
		currentBinaryStream.ptReadUnsignedShort();//m_wLastKoppel
		currentBinaryStream.ptReadInt();//m_nDCMessung
		currentBinaryStream.ptReadSignedShort();//m_shGenerator
		currentBinaryStream.ptReadSignedShort();//m_shPumpe
		currentBinaryStream.ptReadLong();//m_lDrehzahlKanal
		currentBinaryStream.ptReadByte();//m_yCalibDC
		currentBinaryStream.ptReadUnsignedShort();//m_wCalibChannel
		currentBinaryStream.ptReadUnsignedShort();//m_wCalibPeriod
		currentBinaryStream.ptReadInt();//m_nSPS
		currentBinaryStream.ptReadFloat();//m_lfSmoothFactor
		currentBinaryStream.ptReadFloat();//m_lfSmoothFactorAS
		currentBinaryStream.ptReadByte();//m_yDetector
		currentBinaryStream.ptReadInt();//m_nCalPartner   
		currentBinaryStream.ptReadUnsignedShort();//m_wCalibTimeUis    
		currentBinaryStream.ptReadUnsignedByte();//m_yCalibPTHub
		currentBinaryStream.ptReadUnsignedByte();//m_yCalibPTFS
		currentBinaryStream.ptReadUnsignedByte();//m_yManualEnable
		currentBinaryStream.ptReadFloat();//m_lfManualHub
		currentBinaryStream.ptReadFloat();// m_lfManualFS
		currentBinaryStream.ptReadUnsignedByte();//m_yGewichteterMittelwert
		currentBinaryStream.ptReadUnsignedByte();//m_yOrderAny
		currentBinaryStream.ptReadUnsignedByte();//m_nApplikationNumber
		// Records of version 5 or higher carry two more unsigned shorts, which are consumed so
		// that the stream position ends after them.
		if (nVersionNumber >= 5) {
			currentBinaryStream.ptReadUnsignedShort();
			currentBinaryStream.ptReadUnsignedShort();
		}
	}

	/**
	 * These getters return values from the most recent read(); before it, they return -1, 0 or
	 * null as set in the field declarations.
	 */
	public int getMaxFrequency() {
		return nMaxFrequency;
	}
	public int getMinFrequency() {
		return nMinFrequency;
	}
	public int getKindOfMeasurement() {
		return nKindOfMeasurement;
	}
	public String getName() {
		return szSetupName;
	}
	public int getMeasurand() {
		return nMeasurand;
	}
	public String getFileType() {
		return szFileType;
	}
	public int getID() {
		return nSetupID;
	}
	public long numberOfLines() {
		return lNumFFTLines;
	}
	/**
	 * Get the internal name of the measure setup used, so main setup file and Multi view can understand.
	 * @return the internal file name of the measure setup.
	 */
	public String getInternalName() {
		String szInternal = null;

		String szKindOf = null;

		// Several kinds share one code: SUM_ACCEL, SUM_VEL, SUM_DISP and SUM_DC all give "ov",
		// AMPSPEC and POWSPEC give "as", and ENVAMPSPEC and ENVPOWSPEC give "ea". A kind with no
		// case leaves szKindOf null, and the later += then appends the text "null".
		switch (nKindOfMeasurement) {
			case VibxpertMeasurementConstants.SUM_ACCEL:
				szKindOf = "ov";
				break;
			case VibxpertMeasurementConstants.SUM_VEL:
				szKindOf = "ov";
				break;
			case VibxpertMeasurementConstants.SUM_DISP:
				szKindOf = "ov";
				break;
			case VibxpertMeasurementConstants.SPM:
				szKindOf = "sp"; 
				break;
			case VibxpertMeasurementConstants.AMPSPEC:
				szKindOf = "as";
				break;
			case VibxpertMeasurementConstants.TIMEWAVEFORM:
				szKindOf = "tw";
				break;
			case VibxpertMeasurementConstants.POWSPEC:
				szKindOf = "as";
				break;
			case VibxpertMeasurementConstants.ENVAMPSPEC:
				szKindOf = "ea";
				break;
			case VibxpertMeasurementConstants.ENVPOWSPEC:
				szKindOf = "ea";
				break;
			case VibxpertMeasurementConstants.PHASE:
				szKindOf = "ph";
				break;
			case VibxpertMeasurementConstants.ORBIT:
				szKindOf = "or";
				break;
			case VibxpertMeasurementConstants.BALANCING:
				szKindOf = "ba";
				break;
			case VibxpertMeasurementConstants.XCHPHASE:
				szKindOf = "xp";
				break;
			case VibxpertMeasurementConstants.COASTDOWN:
				szKindOf = "pc";
				break;
			case VibxpertMeasurementConstants.CEPSTRUM:
				szKindOf = "cs";
				break;
			case VibxpertMeasurementConstants.TIMEWAVEFORMREC:
				szKindOf = "tr";
				break;
			case VibxpertMeasurementConstants.BUMPTEST:
				szKindOf = "bt";
				break;
			case VibxpertMeasurementConstants.SUM_DC:
				szKindOf = "ov";
				break;
			case VibxpertMeasurementConstants.VISINSPECTION:
				szKindOf = "vi";
				break;
			case VibxpertMeasurementConstants.REVOLUTION:
				szKindOf = "re";
				break;
			case VibxpertMeasurementConstants.MANUALINPUT:
				szKindOf = "mi";
				break;
			case VibxpertMeasurementConstants.DUALTASK11MEAS:
				szKindOf = "__";
				break;
			case VibxpertMeasurementConstants.TEMPERATURE:
				szKindOf = "te";
				break;
			case VibxpertMeasurementConstants.SPECCOASTDOWN:
				szKindOf = "sc";
				break;
			case VibxpertMeasurementConstants.AVSCOASTDOWN:
				szKindOf = "oc";
				break;
			case VibxpertMeasurementConstants.UNFILTEREDORBIT:
				szKindOf = "uo";
				break;
			case VibxpertMeasurementConstants.TRENDINGSPEC:
				szKindOf = "ts";
				break;
			case VibxpertMeasurementConstants.ENVTRENDINGSPEC:
				szKindOf = "et";
				break;	
		}

		// The two-space default keeps the measurand part two characters long when nMeasurand
		// matches no case.
		String szMeasurand = "  ";
		switch (nMeasurand) {
			case MeasurandConstants.JUMP: 
				szMeasurand = "ju"; 				
				break;
			case MeasurandConstants.JERK: 
				szMeasurand = "je"; 				
				break;
			case MeasurandConstants.ACCELERATION: 
				szMeasurand = "ac"; 				
				break;
			case MeasurandConstants.VELOCITY: 
				szMeasurand = "ve"; 				
				break;
			case MeasurandConstants.DISPLACEMENT: 
				szMeasurand = "di"; 				
				break;
			case MeasurandConstants.TEMP: 
				szMeasurand = "te"; 				
				break;
			case MeasurandConstants.PRESSURE: 
				szMeasurand = "pr"; 				
				break;
			case MeasurandConstants.VOLTAGE:				
				szMeasurand = "vo"; 
				break;
			case MeasurandConstants.FREQUENCY: 
				szMeasurand = "fr"; 				
				break;
			case MeasurandConstants.REV:
				szMeasurand = "re";
				break;
			case MeasurandConstants.USERDEF:
				szMeasurand = "ud";
				break;
		}

		// The key is built as ID, then ".ms", then the measurand code, then the kind code. For
		// example, ID 12 with VELOCITY and AMPSPEC gives "12.ms", then "12.msve", and finally
		// "12.msveas". If read() has not run, the ID part is -1.
		szInternal = String.format("%d.ms", nSetupID);		
		szInternal += szMeasurand;
		szInternal += szKindOf;

		return szInternal;
	}
	/** Datastructure to store the different values of the header of a measure setup file. */
	private BinaryInputStream currentBinaryStream;
	//CMFileName
	private int nSetupID = -1;
	/**
	 * Stays null until read() fills it from the stream.
	 */
	private String szSetupName = null;
	private String szFileType = null;
	//CMPtTaskMeasureBrutto
	private int nMeasurand = -1;
	//CMPtTaskMeasureNetto
	private int nKindOfMeasurement = -1;
	//CMPtTaskMeasureNetto
	private int nMinFrequency = 0;
	//CMPtTaskMeasureNetto
	private int nMaxFrequency = 0;
	//CMPtTaskMeasureNetto
	private long lNumFFTLines;
}
