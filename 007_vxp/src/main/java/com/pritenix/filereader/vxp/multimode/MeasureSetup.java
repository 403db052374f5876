package com.pritenix.filereader.vxp.multimode;

import java.io.IOException;

/**
 * Holds the header values of one measure setup. Fields keep their -1, 0 or null defaults until
 * read() has run.
 */
public class MeasureSetup {
	
	public MeasureSetup(BinaryInputStream biStream) {
		currentBinaryStream = biStream;
	}
	
	/**
	 * Reads the header in file order. Every value must be consumed, even the ones discarded,
	 * because the stream is positional: dropping or reordering one read shifts every later field.
	 */
	public void read() throws IOException {
		
		szFileType = currentBinaryStream.ptReadQCString();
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
		// Setups of version 5 or later carry two more unsigned shorts; reading them keeps the
		// stream aligned with the end of this header.
		if (nVersionNumber >= 5) {
			currentBinaryStream.ptReadUnsignedShort();
			currentBinaryStream.ptReadUnsignedShort();
		}
	}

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
		// Builds "<id>.ms" followed by the measurand code and the kind code. For example, ID 12
		// with measurand 3 and kind 3 gives "12.msvesp". MultiTask.loadSetup compares result keys
		// against this string, so the codes must not change.
		String szInternal = null;

		String szKindOf = null;

		// Several kinds share a code (0, 1, 2 and 18 give "ov"; 4 and 6 give "as"; 7 and 8 give
		// "ea"), so a name cannot be mapped back to one kind. An unlisted kind leaves szKindOf
		// null, and the concatenation below then appends "null".
		switch (nKindOfMeasurement) {
			case 0:
				szKindOf = "ov";
				break;
			case 1:
				szKindOf = "ov";
				break;
			case 2:
				szKindOf = "ov";
				break;
			case 3:
				szKindOf = "sp"; 
				break;
			case 4:
				szKindOf = "as";
				break;
			case 5:
				szKindOf = "tw";
				break;
			case 6:
				szKindOf = "as";
				break;
			case 7:
				szKindOf = "ea";
				break;
			case 8:
				szKindOf = "ea";
				break;
			case 9:
				szKindOf = "ph";
				break;
			case 10:
				szKindOf = "or";
				break;
			case 11:
				szKindOf = "ba";
				break;
			case 12:
				szKindOf = "xp";
				break;
			case 13:
				szKindOf = "pc";
				break;
			case 15:
				szKindOf = "cs";
				break;
			case 16:
				szKindOf = "tr";
				break;
			case 17:
				szKindOf = "bt";
				break;
			case 18:
				szKindOf = "ov";
				break;
			case 100:
				szKindOf = "vi";
				break;
			case 101:
				szKindOf = "re";
				break;
			case 102:
				szKindOf = "mi";
				break;
			case 103:
				szKindOf = "__";
				break;
			case 104:
				szKindOf = "te";
				break;
			case 106:
				szKindOf = "sc";
				break;
			case 107:
				szKindOf = "oc";
				break;
			case 108:
				szKindOf = "uo";
				break;
			case 110:
				szKindOf = "ts";
				break;
			case 111:
				szKindOf = "et";
				break;	
		}

		// An unlisted measurand keeps two spaces, so the code part of the name still has a fixed
		// width.
		String szMeasurand = "  ";
		switch (nMeasurand) {
			case 0: 
				szMeasurand = "ju"; 				
				break;
			case 1: 
				szMeasurand = "je"; 				
				break;
			case 2: 
				szMeasurand = "ac"; 				
				break;
			case 3: 
				szMeasurand = "ve"; 				
				break;
			case 4: 
				szMeasurand = "di"; 				
				break;
			case 5: 
				szMeasurand = "te"; 				
				break;
			case 6: 
				szMeasurand = "pr"; 				
				break;
			case 7:				
				szMeasurand = "vo"; 
				break;
			case 8: 
				szMeasurand = "fr"; 				
				break;
			case 11:
				szMeasurand = "re";
				break;
			case 16:
				szMeasurand = "ud";
				break;
		}

		// If read() has not run, the ID is still -1 and the name starts with "-1.ms".
		szInternal = String.format("%d.ms", nSetupID);		
		szInternal += szMeasurand;
		szInternal += szKindOf;

		return szInternal;
	}
	/** Datastructure to store the different values of the header of a measure setup file. */
	private BinaryInputStream currentBinaryStream;
	//CMFileName
	private int nSetupID = -1;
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
