/*
 * Reads one machine setup record from a BinaryInputStream and keeps the values needed later. The
 * constructor only stores the stream and allocates the two-element arrays; read then consumes the
 * fields strictly in file order, keeping some in fields and reading others into locals solely to
 * advance the pointer. The getters return what read stored, or zero and null defaults before read
 * has run.
 */
package com.pritenix.filereader.vxp.multimode;

import java.io.IOException;

/**
 * Purpose: Wrapper Class for the data of a machine setup stored in a .va2 file
 */
public class MachineSetup {
    
    /**
     * The BC_ codes run 0 to 3 and are separate from the BD_ codes, so equal numbers in the two
     * sets mean different things.
     */
    public final static int BC_FREE 			= 0;
    
    public final static int BC_FIXED_LOCATION 	= 1;
    
    public final static int BC_FIXED_WEIGHT 	= 2;
    
    public final static int BC_TAPE_MEASURE 	= 3;
    
    /**
     * Values the drive type stored in balDriveType takes, per its comment, from 0 to 5.
     */
    public final static int BD_1P_INTERMEDIATE 		    = 0;
    
    public final static int BD_1P_OVERHANG 	 			= 1;
    
    public final static int BD_2P_INTERMEDIATE		    = 2;
    
    public final static int BD_2P_OVERHANG			    = 3;
    
    public final static int BD_2P_OVERHANG_BELT			= 4;
    
    public final static int BD_2P_OVERHANG_INTERMEDIATE	= 5;
    

    /**Purpose: Constructor: Create a machine setup that is read from the given stream
     * @param currentBinaryStream
     */
    public MachineSetup( BinaryInputStream currentBinaryStream )
    {
       this.currentBinaryStream = currentBinaryStream;
       // Each array holds two entries, indexed 0 and 1, which read fills.
       fRadius = new float[2];
       fOuterDiameter = new float[2];
       fTriggerAngle = new float[2];
       fTrialMassRadius = new float[2];
    }
    
    /** Read the machine setup object from the stream.*/ 
    public void read() throws IOException
    {
        // After the two strings the fixed fields take 88 bytes, and each string has a four-byte
        // length prefix, so a 10-byte class name and a 20-byte setup name give 88 + 8 + 30 = 126
        // bytes. An IOException partway leaves the earlier fields set and the later ones
        // unchanged.
        String szNameOfClass = currentBinaryStream.ptReadQCString( );
        
        // The layout below is the same whatever this version number holds; it is read only to move
        // on.
        int nClassVersionNumber = currentBinaryStream.ptReadUnsignedShort ();
          
        // Unsigned 16-bit values such as this id come back as int in 0..65535.
        setupID = currentBinaryStream.ptReadUnsignedShort ();		        	     /* setup id for push back path	*/
        
        szSetupName = currentBinaryStream.ptReadQString( );	            //maschine name
        
        int sReserved1  = currentBinaryStream.ptReadUnsignedShort();
                     
        // This byte and the other locals in this method are read and dropped, only to keep the
        // stream aligned with the next field.
        byte  byKinematicFlags = currentBinaryStream.ptReadUnsignedByte( );
            
        sNumPlanes = currentBinaryStream.ptReadUnsignedShort( ); 				       /* number of planes		        	*/
        
        // The drive, correction and foundation codes are signed four-byte ints.
        balDriveType = currentBinaryStream.ptReadInt( );		       	 	 /* drive type	(BD_?P ...)				*/
        
        balCorrectionMode = currentBinaryStream.ptReadInt( );
                          
        balFoundation = currentBinaryStream.ptReadInt( );            /* mounting	type         			         */
          
        balTargetQuality = currentBinaryStream.ptReadUnsignedShort( );               /* selected balance quality         		 */
        
        fRPMSpeed = currentBinaryStream.ptReadFloat( );	                    /* rpm for this maschine */
        
        float fLowerRPM =  currentBinaryStream.ptReadFloat( );		
                        
        rotorMass = currentBinaryStream.ptReadFloat( );	

        // The five BOOL flags take one byte each and are not kept.
        byte byFixedLocation = currentBinaryStream.ptReadByte( );	//BOOL
        
        byte byFixedAngle = currentBinaryStream.ptReadByte( );	//BOOL

        byte byFixedForce = currentBinaryStream.ptReadByte( );	//BOOL
        
        /* fixed RemoveMass */		
        byte byFixedRemoveMass = currentBinaryStream.ptReadByte( );	//BOOL
        
        byte byFixedTrialMass  = currentBinaryStream.ptReadByte( );	//BOOL

                    
        // Stored as a raw signed byte, so getRemoveMass returns values from -128 to 127.
        removeMass = currentBinaryStream.ptReadByte( );				

        /* trial mass		*/
        byte byTrialMass   = currentBinaryStream.ptReadByte( );
         
        sNrOfLocations = currentBinaryStream.ptReadUnsignedShort( );

        /* -------------- array */
        fRadius[0]         = currentBinaryStream.ptReadFloat( );
        
        fRadius[1]         = currentBinaryStream.ptReadFloat( );

        /* -------------- array */
        fOuterDiameter[0]  = currentBinaryStream.ptReadFloat( );
        
        fOuterDiameter[1]  = currentBinaryStream.ptReadFloat( );
        
        /* -------------- array	*/
        fTriggerAngle[0]   = currentBinaryStream.ptReadFloat( );
        
        fTriggerAngle[1]   = currentBinaryStream.ptReadFloat( );
        
        float fLineSpeed   = currentBinaryStream.ptReadFloat( );
     
        // ptReadUnsignedByte keeps the byte signed, so this int is -56 for a stored 200.
        int   nCurveInteg  = currentBinaryStream.ptReadUnsignedByte( );
        
        byte byStartWeights = currentBinaryStream.ptReadByte( );
        
        
        /* -------------- array */
        fTrialMassRadius[0] = currentBinaryStream.ptReadFloat( );
        
        fTrialMassRadius[1] = currentBinaryStream.ptReadFloat( );
        
        float fMinTurns   = currentBinaryStream.ptReadFloat( );
                     
        byte  byStartMeas = currentBinaryStream.ptReadByte( );		 	
        
        // Reading stops here; any bytes after this field are passed over only if the caller seeks
        // past them, as DualTask.readMachineSetup does with the stored size.
        byte  bySensitivityRPM = currentBinaryStream.ptReadByte( );
     
    }
    
    /**
     * @return Returns the szSetupName.
     */
    public String getSetupName() {
        return szSetupName;
    }
    
    /**
     * @return Returns the sNumPlanes.
     */
    public int getNumPlanes() {
        return sNumPlanes;
    }
    
    /**
     * @return Returns the balFoundation.
     */
    public int getBalFoundation() {
        return balFoundation;
    }
    /**
     * @return Returns the balDriveType.
     */
    public int getBalDriveType() {
        return balDriveType;
    }
    /**
     * @return Returns the sNrOfLocations.
     */
    public int getNrOfLocations() {
        return sNrOfLocations;
    }
    /**
     * @return Returns the fRadius.
     */
    public float[] getFRadius() {
        // Returns the internal array itself, so a caller writing into it changes this setup; the
        // same holds for the other float[] getters.
        return fRadius;
    }
    /**
     * @return Returns the fOuterDiameter.
     */
    public float[] getFOuterDiameter() {
        return fOuterDiameter;
    }
    /**
     * @return Returns the fTriggerAngle.
     */
    public float[] getFTriggerAngle() {
        return fTriggerAngle;
    }
    
    
    /**
     * @return Returns the fTrialMassRadius.
     */
    public float[] getFTrialMassRadius() {
        return fTrialMassRadius;
    }
    /**
     * @return Returns the balTargetQuality.
     */
    public int getBalTargetQuality() {
        return balTargetQuality;
    }
    /**
     * @return Returns the rotorMass.
     */
    public float getRotorMass() {
        return rotorMass;
    }
    /**
     * @return Returns the removeMass.
     */
    public byte getRemoveMass() {
        return removeMass;
    }
    
    /**
     * @return Returns the setupID.
     */
    public int getSetupID() {
        return setupID;
    }
    
    /**
     * @return Returns the fRPMSpeed.
     */
    public float getFRPMSpeed() {
        return fRPMSpeed;
    }

    /**
     * @return Returns the balCorrectionMode.
     */
    public int getBalCorrectionMode() {
        return balCorrectionMode;
    }  

    private BinaryInputStream currentBinaryStream;    
     
    /**
     * Set only by read: null until then, and null as well when the stored name length runs past
     * the end of the file.
     */
    private String szSetupName;  						/* maschine name */
    
    private int sNumPlanes;          					/* number of planes */
    
    private int balFoundation;    						/* mounting	type */
    
    private int balCorrectionMode;
    
    private int balDriveType;						    /* drive type	(BD_?P ...)	*/
   
    private int sNrOfLocations;
    
  
    /* -------------- array */
    private float fRadius[] ;
          
    /* -------------- array */
    private float fOuterDiameter[] ;
           
    /* -------------- array	*/
    private float fTriggerAngle[];
            
    /* -------------- array */
    private float[] fTrialMassRadius;
    
    private int balTargetQuality;               		/* selected balance quality */
      
    private float rotorMass;	
    
    private byte removeMass;				
    
    private int setupID;								/* setup id for push back path	*/

    private float  fRPMSpeed;	                        /* rpm for this maschine */
    
}
