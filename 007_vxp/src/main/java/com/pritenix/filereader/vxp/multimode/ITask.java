/*
 * Declares the task header reader and the per-channel setup and name getters, each indexed by
 * channel; DualTask serves two channels.
 */
package com.pritenix.filereader.vxp.multimode;

/** This interface declares what a Task has to deliver. The different jobs are done in the implementing classes.
 */

public interface ITask {
    /**
     * Task kind codes run from 0 to 4, with 0 for an unknown kind.
     */
    public final static int UNKNOWN_TASK    = 0;
    public final static int SINGLE_TASK     = 1;
    public final static int DUAL11_TASK     = 2;
    public final static int DUAL20_TASK     = 3;
    public final static int MULTI_TASK      = 4;

    public MeasureSetup getMeasureSetup(int nIndex);

	public SensorSetup getSensorSetup(int nIndex);

	public void readTaskHeader(int nGeneralVerNumber);

	public int getNumberOfChannels();
	
	public String getMeasureSetupName( int nIndex );
	
	public String getChannelName( int nIndex );
	
	public String getSensorSetupName( int nIndex );
	
	public int getNumberOfSetups( int nIndex );
	
	public MachineSetup getMachineSetup();
}
