/*
 * Holds one finding record: descriptive values, the ids of an analyst, a machine, a measurement
 * point and a measured value, and arrays of Action and Images records. It is a serializable bean
 * whose accessors perform no checks or copies. Setters keep the array references they receive, and
 * getters hand back the stored references.
 */
package com.pritenix.rcm.db.data.manrep;

import java.io.Serializable;

public class Finding implements Serializable
{
	private double			FindingKey 			= -1;
    private double          ReportingDate       = -1;
    private String          ExternalID          = "";
    private String          FaultDescription   	= "";
    private int             Urgency             = -1;
    /**
     * The default is a one-element array holding 255, not an empty array or null.
     */
    private byte[]          ExtendedDescription	= new byte[]{(byte) 255};
    private int             AnalystID           = -1;
    private int             MachineID           = -1;
    private int             MeasPointID         = -1;
    private int             MeasValueID         = -1;
    /**
     * Actions and Images start as null rather than empty, so readers must check for null before
     * iterating.
     */
    private Action[]        Actions             = null;
    private Images[] 		Images				= null;
    
	public double getReportingDate() {
		return ReportingDate;
	}
	public void setReportingDate(double reportingDate) {
		this.ReportingDate = reportingDate;
	}
	public String getExternalID() {
		return ExternalID;
	}
	public void setExternalID(String szExternalID) {
		this.ExternalID = szExternalID;
	}
	public String getFaultDescription() {
		return FaultDescription;
	}
	public void setFaultDescription(String szFaultDescription) {
		this.FaultDescription = szFaultDescription;
	}
	public int getUrgency() {
		return Urgency;
	}
	public void setUrgency(int urgency) {
		this.Urgency = urgency;
	}
	/**
	 * Returns the stored array itself, so changes made through the returned array change this
	 * finding.
	 */
	public byte[] getExtendedDescription() {
		return ExtendedDescription;
	}
	public void setExtendedDescription(byte[] extendedDescription) {
		this.ExtendedDescription = extendedDescription;
	}
	public int getAnalystID() {
		return AnalystID;
	}
	public void setAnalystID(int analystID) {
		this.AnalystID = analystID;
	}
	public int getMachineID() {
		return MachineID;
	}
	public void setMachineID(int machineID) {
		this.MachineID = machineID;
	}
	public int getMeasPointID() {
		return MeasPointID;
	}
	public void setMeasPointID(int measPointID) {
		this.MeasPointID = measPointID;
	}
	public int getMeasValueID() {
		return MeasValueID;
	}
	public void setMeasValueID(int measValueID) {
		MeasValueID = measValueID;
	}
	public Action[] getActions() {
		return Actions;
	}
	/**
	 * Keeps the caller's array, so later edits to that array show through getActions.
	 */
	public void setActions(Action[] actions) {
		this.Actions = actions;
	}
	public Images[] getImages() {
		return Images;
	}
	public void setImages(Images[] images) {
		this.Images = images;
	}
	public double getFindingKey() {
		return FindingKey;
	}
	public void setFindingKey(double findingKey) {
		this.FindingKey = findingKey;
	}
}
