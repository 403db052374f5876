package com.pritenix.filereader.vxp.multimode;

import java.io.IOException;

/**
 * Sensor setup parsed from a stream owned by the caller. Only the ID, name, file type, measurand
 * and user strings are kept.
 */
public class SensorSetup {
	

	public SensorSetup(BinaryInputStream currentBinaryStream) {
		this.currentBinaryStream = currentBinaryStream;
	}
	
	/**
	 * Fields must be consumed in file order. Unkept values are still read just to advance the
	 * stream. SetupBlock seeks to the declared end afterwards, so fields after the last one read
	 * here are skipped. IO errors propagate to the caller.
	 */
	public void read() throws IOException {
		szFileType   = currentBinaryStream.ptReadQCString();	// "AV-Setup for Sensor Settings"
    	
		currentBinaryStream.ptReadUnsignedShort(); 		// reserved 1

		nSetupID    = currentBinaryStream.ptReadUnsignedShort();  // no of sensor setup
		szName      = currentBinaryStream.ptReadQString();
    			
		currentBinaryStream.ptReadUnsignedByte();   	// type of setup
		
		currentBinaryStream.ptReadInt();			// status
		
		nMeasurand = currentBinaryStream.ptReadInt();		// measurement quantity, SiUnit-IDCode
		
		szUserMeasurand = currentBinaryStream.ptReadQCString();
		szUserUnit      = currentBinaryStream.ptReadQCString();

    	currentBinaryStream.ptReadFloat();	// scale limit
		
		currentBinaryStream.ptReadUnsignedByte();	// AF-mode OVL: 1=true rms, 0= rms; OVH: mehr als 1=REMAX, weniger als 1=K-REM;
		
		currentBinaryStream.ptReadUnsignedByte();	// Used sensor range (1 - 4)
		currentBinaryStream.ptReadUnsignedShort();	// transducer international number;		
    	currentBinaryStream.ptReadLong();         // transducer individual number

    	currentBinaryStream.ptReadLong();		// status number
    			
    	for (int i=0; i < 5; i++) {
    		currentBinaryStream.ptReadFloat();	// Transducer range 1 - 4 and integrator transducer
    	}		
    			
    	currentBinaryStream.ptReadUnsignedShort();					// Bessel filter: Transducer range and integrator transducer
    	currentBinaryStream.ptReadUnsignedShort();       
    	
    	currentBinaryStream.ptReadLong();         // Sensor ID
    	
    	currentBinaryStream.ptReadFloat();        // Sensor quantity(nVirtualQuantity)
    	currentBinaryStream.ptReadFloat();        // Sensor constant (nVirtualConstant)

    	currentBinaryStream.ptReadUnsignedShort();	// Sensor type: (not in version<2) 1=IEPE
	}

	public String getName()
	{
		return szName;
	}
	
	public String getFileType()
	{
		return szFileType;
	}
	
	public int getID()
	{
		return nSetupID;
	}
	
	public String getUserUnit()
	{
		return szUserUnit;
	}
	
	
	/**
	 * Stays -1 until read() has run.
	 */
	private int    nSetupID        = -1; 
	private String szName          = null;  // name
	private String szFileType      = null;

	private int    nMeasurand;
	private String szUserMeasurand;
	private String szUserUnit;

	private BinaryInputStream currentBinaryStream;
}
