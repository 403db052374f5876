package com.pritenix.filereader.vxp.multimode;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * public class providing the access to vibxperts multiformat file
 * 
 *
 */
public class VibxpertFile {

    /**
     * get class name and version String, if we want to log which version of the jar/library was used further. 
     * 
     * @return class name and version as String
     */
    public static String myNameAndVersion() {
    	return VibxpertFile.class.getSimpleName() + " " + szVersion;
    }

	private static String szVersion = "1.3.6";	// jar Version

	public VibxpertFile () {
    	nCurrentResultBlock  = 0;
    	nCurrentSample       = 0;
    	nGeneralVerNumber    = 0;
    	nOffsetTableEntry    = 0;
    	nNumberOfResults     = 0;
    	nTaskType            = 0;	
    }
	
	/**
	 * opens the file with the given path and initializes the datatypes
	 * depending on the extension and the version of the file.
	 * After a call to this method "readHeader" may be called.
	 * 
	 * @param filePath path to .vxp file
	 * @return true for success
	 */
    public boolean openFile(String filePath) {
		// The extension is the last seven characters, e.g. "job.dr__or" gives ".dr__or"; a path
		// shorter than seven characters throws StringIndexOutOfBoundsException.
		String szExtension = filePath.substring(filePath.length()-7);
		if (!szExtension.startsWith(".")){
			System.err.println("Wrong extension " + szExtension);
			return false;
		}
		
		if (szExtension.indexOf(".sr")==0){
			nTaskType = 1;
			if (szExtension.indexOf("srba")>0)
				bBalance = true;
			
			try {
				currentBinaryStream = new BinaryInputStream(filePath);
				myTask = new SingleTask(currentBinaryStream);
			} catch (FileNotFoundException e) {
				System.err.println(filePath + " not found");
				return false;
			}				
		}else if (szExtension.indexOf(".dr")==0){	
			// In ".dr____" the "____" starts at index 3; that suffix or "__uo" selects task type
			// 2, and every other ".dr" suffix selects type 3.
			if (szExtension.indexOf("____")==3 || szExtension.indexOf("__uo")>0  ){
				nTaskType=2;		 		
			}else{
				nTaskType=3;
			}
			if (szExtension.indexOf("__or")>0 )
				bOrbit = true;
			
			if (szExtension.indexOf("drba")>0 )
				bBalance = true;

			try {
				currentBinaryStream = new BinaryInputStream(filePath);
				myTask = new DualTask(currentBinaryStream);
			} catch (FileNotFoundException e) {
				System.err.println(filePath + "not found");
				return false;
			}
		}else if (szExtension.indexOf(".mr")==0){
			nTaskType=4;					
		
			try {
				currentBinaryStream = new BinaryInputStream(filePath);
				myTask = new MultiTask(currentBinaryStream);
			} catch (FileNotFoundException e) {
				System.err.println(filePath + "not found");
				return false;
			}
		}else{		
			System.err.println(filePath + ": filetype not supported");
			return false;			
		}
		return true;
	}
	
	/**
	 * closes streams, releases resources
	 */
    public void closeFile(){
		// Does nothing when openFile never created a stream.
		if (currentBinaryStream != null){
			try {
				currentBinaryStream.close();		
			} catch (IOException e) {
				System.err.println("deleting non-existing binaryStream ");
			}			
		}
    }

    /**
     * reads the general header, the task header and the result header table.<br>
     * 
     * After a call to this method you can call:<br>
     *  - getNumberOfResults()<br>
     *  - getResult() or getResultInfo()<br>
     *  - getTask()<br>
     *  - getFileType()<br>
     *  - getJobName()<br>
     *  - isRecording()<br>
     *  
     * 
     * 
     * @return true, if file type is known    
     */
    public boolean readHeader() {
    	// Resets the cursor state so a repeated call starts from the first result again.
    	nCurrentResultBlock = 0;
    	nCurrentSample = 0;
    	resultBlock = null;
    	 	
		readGeneralHeader();	// BinaryInputStream currentBinaryStream has to be set before
		if (szFileType == null)
			return false;

   		// Only "PT" file types with general version 1 to 32 are accepted; anything else returns
   		// false before the task header is read.
   		if (!(szFileType.startsWith("PT") && nGeneralVerNumber >= 1 
    			&& nGeneralVerNumber <= 32) )
   			return false;	
	    	 
    	// read header of task
		myTask.readTaskHeader(nGeneralVerNumber);
    	
    	// decide type of result and allocate the result depending on task type
    	switch (nTaskType){
    	// Balance overrides orbit because it is assigned last; the sub-kind stays 0 when neither
    	// flag is set.
    	case 1: // Single Task
    	case 3:	// Dual Mirror Task 21 or 22
    		int nSubKind;
    		nSubKind = 0;
    		if (bOrbit)
    			nSubKind = 10;
    		if (bBalance)
    			nSubKind = 11;
    		
    		resultBlock = new Result(myTask.getMeasureSetup(0).getKindOfMeasurement() ,nSubKind);
    		break;
    	case 2:	// Dual Task 11 or 12
    		int anKindOfMeasure[] = new int[2];
    		// each channel takes the kind of measurement of its own measure setup
    		for (int iChannel = 0; iChannel < 2; iChannel++)
    			anKindOfMeasure[iChannel] = 
    				myTask.getMeasureSetup(iChannel).getKindOfMeasurement();
    		resultBlock = new Dual11Result(anKindOfMeasure);
    		break;
    	case 4: // Multi Task
    		resultBlock = new MultiResult( (MultiTask) myTask);
    		break;
    	}
    	
    	// Reached with a null block when task type is still 0, i.e. openFile did not succeed.
    	if (resultBlock == null)
    		return false;
    	
    	// read table only for PT with version >= V1
    	
    	// determine offset for each result,
    	 try {
			// Results lie back to back from nOffsetTableEntry, and each entry is the position
			// before skipping one result, so skip must consume exactly one result. After an
			// IOException the remaining entries stay 0 and true is still returned.
			currentBinaryStream.seek(nOffsetTableEntry);
			alResultOffset = new long[nNumberOfResults];
			for (int iResult = 0; iResult < nNumberOfResults; iResult++) {
				alResultOffset[iResult] = currentBinaryStream.getFilePointer();
				resultBlock.skip(currentBinaryStream);
			} 
		} catch (IOException e) {
			e.printStackTrace();
		}

	    return true;
    }
  
    /**
     * return number of results within file, only after a call to readheader()
     * 
     */
    public int getNumberOfResults(){
    	return nNumberOfResults;
    }

    /**
     * get the info of a result of a single-, dual- or multitask for a channel
     * 
     * 
     * @param nResult
     * @param nChannel
     */
    public Result getResultInfo(int nResult, int nChannel){
		// Only the upper bound is checked, so a negative index throws
		// ArrayIndexOutOfBoundsException. The block is read with the last flag false, while
		// getResult passes true.
		if (nResult < nNumberOfResults){
			nCurrentResultBlock = nResult;
			nCurrentSample	= 0;
			try {
				currentBinaryStream.seek(alResultOffset[nCurrentResultBlock]) ;
	    		resultBlock.read(currentBinaryStream, nGeneralVerNumber, false);    	
    			currentResult = resultBlock.getSingleResult( nChannel, 0 );
    			
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			}
		}else
			return null;    	
    	
    	return currentResult;
    }
    
    /**
     * Reads the block at nCurrentResultBlock and then advances it by one, so getResult(n, ...)
     * leaves it at n + 1. Returns true even when an IOException was caught.
     */
    private boolean getNextResultBlock(int nChannel){
		if (nCurrentResultBlock < nNumberOfResults){
			nCurrentSample 	= 0;
			try {
				currentBinaryStream.seek(alResultOffset[nCurrentResultBlock]) ;
	    		resultBlock.read(currentBinaryStream, nGeneralVerNumber, true);    	
	    		nCurrentResultBlock++;
			} catch (IOException e) {
    			e.printStackTrace();
    		}
    	}else     	
    		return false;
    	return true;
    }
    
    
    /**
     * get one result and all samples for a channel of the current result block<br>
     * 
     * 
     * @param nResult
     * @param nChannel
     * @param nSubTask
     * @return
     */    
    public Result getResult(int nResult, int nChannel, int nSubTask){
    	if (nResult < nNumberOfResults){
    		nCurrentResultBlock = nResult;
    		if (getNextResultBlock(nChannel))
    			currentResult = resultBlock.getSingleResult( nChannel, nSubTask );
    		else 
    			return null;
    	}else
    		return null;
    	return currentResult;
    }

  
   public void setToResult(int nNumber){
	   if (nNumber < nNumberOfResults){	
		nCurrentResultBlock = nNumber;
		try {
    		currentBinaryStream.seek(alResultOffset[nCurrentResultBlock]) ;
    		resultBlock.read(currentBinaryStream, nGeneralVerNumber, false);
    		currentResult = resultBlock.getSingleResult( 0, 0 );
    	
    	} catch (IOException e1) {
    		e1.printStackTrace();
    	}   
	   }
	} 
   
    /**
     * Reads consecutive sample windows from currentResult, which getResultInfo, getResult or
     * setToResult must have set. Two calls with 100 read samples 0 to 99, then 100 to 199. After
     * getResult on the last result, nCurrentResultBlock equals nNumberOfResults, so this returns
     * null.
     */
    public Result getNextSamples(int nNumberOfSamplesToRead){
    	if (nCurrentResultBlock < nNumberOfResults){	
    		currentResult.readSamples(currentBinaryStream, nCurrentSample, nNumberOfSamplesToRead);
    		nCurrentSample += nNumberOfSamplesToRead;
    	}else    
    		return null;
        	
    	return currentResult;
    }
   
    public String getFileType(){
    	return szFileType;
    }

    public String getJobName(){
    	return szJobName;
    }
    
    public boolean resultExists(){
    	if (resultBlock != null)
    		return true;
    	
    	return false;
    }
    
    /**
     * returns the task of the file (depending on file type)
     */
    public ITask getTask(){
    	return myTask;
    }
    
    /**
     * Like getResult, this reads the block and leaves nCurrentResultBlock at nResult + 1.
     */
    public int getNumberOfSubTasks(int nResult, int nChannel){
    	nCurrentResultBlock=nResult;
    	getNextResultBlock(nChannel);
    	return resultBlock.getNumberOfSubTasks(nChannel);
    }
    
    /**
     * Requires readHeader to have built the offset table; an out-of-range index returns 0.
     */
    public long getFileOffset(int nResult){
    	if (nResult < alResultOffset.length)
    		return alResultOffset[nResult];
    	else
    		return 0;
    }
    
    /**
     * The field order is fixed: type, version, table offset, result count and job name. From
     * version 6 on, a length-prefixed block follows and is skipped, and two shorts come after it.
     * On an IOException szFileType may remain null, which makes readHeader return false.
     */
    private void readGeneralHeader() {
    	int nQByteArraySize;

    	try {								    
    		szFileType 			= currentBinaryStream.ptReadQCString();		
    		nGeneralVerNumber 	= currentBinaryStream.ptReadUnsignedShort();   		
    		nOffsetTableEntry 	= currentBinaryStream.ptReadUnsignedShort(); 
    		nNumberOfResults 	= currentBinaryStream.ptReadUnsignedShort();
    		szJobName 			= currentBinaryStream.ptReadQString(); 

    		if (nGeneralVerNumber >= 6){
    			nQByteArraySize =0;
    			nQByteArraySize =  currentBinaryStream.ptReadInt();
    			// skipping
    			currentBinaryStream.seek(currentBinaryStream.getFilePointer() + nQByteArraySize);
    			// Recording is reported whenever the skipped block is non-empty.
    			if (nQByteArraySize > 0)
    				bRecording = true;
    		}
    		currentBinaryStream.ptReadUnsignedShort(); // nParentIndex
    		currentBinaryStream.ptReadUnsignedShort(); // nChildIndex
    	} catch (IOException Excep) {
    		System.err.println("IOException");
    	}
    }
    
    public boolean isRecording(){
    	return bRecording;
    }
    

    private IResult resultBlock 	= null;
    private Result 	currentResult;
    long[] 		alResultOffset;
    private int 	nCurrentResultBlock;
    private int 	nCurrentSample;
    private String 	szFileType = null;
    private String 	szJobName = null;
    private int 	nGeneralVerNumber = 0;
    private int 	nOffsetTableEntry = 0;
    private int 	nNumberOfResults = 0;
    private int 	nTaskType = 0;
    
    private boolean bOrbit = false;
    private boolean bBalance = false;    
    private boolean bRecording = false;
    
  private BinaryInputStream currentBinaryStream;
  private ITask myTask;
}
