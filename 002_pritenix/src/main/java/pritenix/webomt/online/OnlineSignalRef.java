/*
 * Serializable reference to one signal, adding an MP id, signal type, module number and a Changed
 * value to the OMT and device ids from OnlineReference. All values are stored as given, without
 * checks.
 */
package pritenix.webomt.online;

import java.io.Serializable;

public class OnlineSignalRef extends OnlineReference implements Serializable {

    private int MPId;
    private int SignalType;
    private int ModuleNo;
    private int Changed;

    public OnlineSignalRef() {
    }

    public int getMPId() {
	return MPId;
    }

    public int getSignalType() {
	return SignalType;
    }

    public int getModuleNo() {
	return ModuleNo;
    }

    public int getChanged() {
	return Changed;
    }

    public void setMPId(int MPId) {
	this.MPId = MPId;
    }

    public void setSignalType(int SignalType) {
	this.SignalType = SignalType;
    }

    public void setModuleNo(int ModuleNo) {
	this.ModuleNo = ModuleNo;
    }

    public void setChanged(int Changed) {
	this.Changed = Changed;
    }

}
