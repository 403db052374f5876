package com.pritenix.filereader.vxp.multimode;

import java.io.IOException;

/**
 * Header in front of each result. Which fields are present depends on the header version and on
 * the result type.
 */
public class ResultHeader {
	
	
	/**
	 * nResultType 1 marks a normal result, which carries the percentage and alarm fields, while
	 * FRFs omit them. IO errors are printed, and fields read before the failure keep their values.
	 */
	public void readHeader(BinaryInputStream currentBinaryStream, int nGeneralVerNumber, int nResultType) {
		try {							
			long lFilePointer = currentBinaryStream.getFilePointer();

			// determine version number (magic must be 0x1629, otherwise no version field is present)
			long nVersion = 0;
            // Without the magic, rewind so the first field is read as the date. nVersion stays 0,
            // which selects the oldest layout.
            long lMagicNumber = currentBinaryStream.ptReadUnsignedInt();
    	    if (lMagicNumber == 0x1629) {
    	    	nVersion = currentBinaryStream.ptReadUnsignedInt();
    	    } else {
    	    	lMagicNumber = 0;
    	    	currentBinaryStream.seek(lFilePointer);
    	    }
		    
		    lDate		  = currentBinaryStream.ptReadUnsignedLong();			// measurement date in days
		    lTime		  = currentBinaryStream.ptReadUnsignedLong();			// measurement time since midnight in ms

		    lStatus 	  = currentBinaryStream.ptReadUnsignedLong();			// measurement status data
		    							// *** TO DO interpret special Flags + warnings
		    						
		    // the following data fields are only stored with "normal" result data, not with FRFs
		    if (nResultType == 1)
		    {
		    	currentBinaryStream.ptReadSignedShort(); 		// 100% value in percent
		    	currentBinaryStream.ptReadUnsignedLong();		// alarm status
		    }
		    							
    	    // A vibcode type of 0 means no number follows, and lVibCode keeps its previous value
    	    // (0 on a new header). Type 2 adds an orbit block that is read and discarded.
    	    if (nVersion >= 3) {
    			byte byVCDType = currentBinaryStream.ptReadByte();	// type of vibcode
    			if (byVCDType != 0)
    				lVibCode = currentBinaryStream.ptReadLong();	// number of used vibration code
    												// 0 = don't use vibcode
    			if (2 == byVCDType) {
    				currentBinaryStream.ptReadUnsignedShort(); 	// Basic phase angle
    				currentBinaryStream.ptReadUnsignedLong(); 	// Orbit marker position
    				currentBinaryStream.ptReadUnsignedLong(); 	// Orbit marker position (filtered)
    				currentBinaryStream.ptReadUnsignedShort(); 	// Orbit: Viewing direction
    				currentBinaryStream.ptReadUnsignedShort(); 	// Orbit: Flags (mask for filter + n-order)
    				currentBinaryStream.ptReadSignedShort(); 	// Orbit: Rotation of the vector scale
    				currentBinaryStream.ptReadSignedShort(); 	// Orbit: Vector scale number 1
    				currentBinaryStream.ptReadSignedShort(); 	// Orbit: Vector scale number 2
    				currentBinaryStream.ptReadFloat(); 			// AF-slow (old)
    			}
    	    } else {
    			// Versions below 3 store the vibcode as a signed short.
    			lVibCode = currentBinaryStream.ptReadSignedShort();	// number of used vibration code
    			    	    	
    	    }
    	    
    	    fRPMValue = currentBinaryStream.ptReadFloat(); 	// rpm value
			
    	    if (nVersion >= 2) {
    			//off float at the begin of the blade (used for SPM with zoom)
    			currentBinaryStream.ptReadFloat();	
    			//off float @ min. scalevalue and 100°C (used for SPM)
    			currentBinaryStream.ptReadFloat();	

    			//off float @ max. scalevalue and 700°C (used for SPM)
    			currentBinaryStream.ptReadFloat();	

    	    }
    	    							
    	    // Versioned headers carry an event string list that is consumed but not kept, and
    	    // sEventNumber becomes 0. The unversioned layout stores a single event number instead.
    	    if (nVersion != 0) {
    	    	sEventNumber = 0;
		    	int lNumberOfEvents = currentBinaryStream.ptReadInt();
		    	for(int i=0; i<lNumberOfEvents; i++)
		    	{
		    		currentBinaryStream.ptReadQString();
		    	} 
    	    } else
    	    	sEventNumber = currentBinaryStream.ptReadSignedShort();	// number of entry in event table
    	    							// >0: event number, <0: warning number
    	    szComment     = currentBinaryStream.ptReadQString();	// comment
												
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 2440588 is the Julian day of 1970-01-01, so the result is Unix milliseconds. For example,
	 * lDate 2440589 and lTime 3600000 give 86400000 + 3600000 = 90000000.
	 */
	public long getTimeStampInMillis()
	{
		long lDayEpoche        = 2440588l;																   // day of "epoch" in julian day
		long lDaySinceStart    = lDate - lDayEpoche;                                                       // days since epoch
		long lMilliSecondsSinceStart = lDaySinceStart * 86400L * 1000L;                                   // ms (à 24h) since epoch 
		long lTimeSinceEpoch   = lMilliSecondsSinceStart + lTime;                                     // ms since epoch
		return lTimeSinceEpoch;
	}
	
	public int getTimeStamp()
	{
		long lTimeStamp = getTimeStampInMillis();
		// Truncates to whole seconds. Values beyond Integer.MAX_VALUE seconds wrap on the int
		// cast.
		return (int)(lTimeStamp/1000);
	}
	
	public short getEventNumber()
	{
		return sEventNumber;
	}
	
	public String getComment()
	{
		return szComment;
	}
	
	public long getStatus()
	{
		return lStatus;
	}

	public float getRPM()
	{
		return fRPMValue;
	}
	
	public long getVibcode()
	{
		return lVibCode;
	}		
	
	
	private long   lDate;
	private long   lTime;					// measurement time since midnight in ms
	private long   lStatus; 				// measurement status data
	
	private float  fRPMValue;               // rpm Value
	private long 			 lVibCode;				// number of vibration code
	private short  			 sEventNumber;          // number of entry in event table
	private String szComment;           // comment
}
