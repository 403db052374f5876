/*
 * Holds one action record as a serializable bean, with getters and setters that store and return
 * values unchanged and apply no validation.
 */
package com.pritenix.rcm.db.data.manrep;

import java.io.Serializable;

public class Action implements Serializable
{
    /**
     * Numeric fields start at -1 and string fields at the empty string, so a value that was never
     * set reads as -1 or empty rather than zero or null.
     */
    private double                  ActionDate              = -1;
    private String                  ExternalID              = "";
    private String                  ActionDescription       = "";
    private int                     ActionState             = -1;
    private int                     SchedulePriority        = -1;
    private int                     AnalystID               = -1;
    /**
     * A double key of the same name and type appears on Finding and Images.
     */
    private double                  FindingKey              = -1;
	  
	public double getActionDate()
    {
        return ActionDate;
    }
    public void setActionDate(double actionDate)
    {
        this.ActionDate = actionDate;
    }
    public String getExternalID()
    {
        return ExternalID;
    }
    /**
     * Stores whatever is given, including null, which replaces the empty-string default.
     */
    public void setExternalID(String szExternalID)
    {
        this.ExternalID = szExternalID;
    }
    public String getActionDescription()
    {
    	return ActionDescription;
    }
    public void setActionDescription(String szActionDescription)
    {
    	this.ActionDescription = szActionDescription;
    }
	public int getActionState() {
		return ActionState;
	}
	public void setActionState(int actionState) {
		this.ActionState = actionState;
	}
	public int getSchedulePriority() {
		return SchedulePriority;
	}
	public void setSchedulePriority(int schedulePriority) {
		this.SchedulePriority = schedulePriority;
	}
	public int getAnalystID() {
		return AnalystID;
	}
	/**
	 * Assigns without this., which still reaches the field because the parameter name differs in
	 * case.
	 */
	public void setAnalystID(int analystID) {
		AnalystID = analystID;
	}
	public double getFindingKey() {
		return FindingKey;
	}
	public void setFindingKey(double findingKey) {
		this.FindingKey = findingKey;
	}
}
