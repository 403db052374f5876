/*
 * Serializable snapshot of one referenced value with its display data: name, number, type, unit,
 * decimal places, current value, alarm state, Modbus address, time stamp and status flags. These
 * come on top of the OMT and device ids inherited from OnlineReference. Every member is a plain
 * field with a getter and setter, with nothing validated or derived. Fields a caller leaves unset
 * keep the Java defaults: 0, 0f, 0L, false or null.
 */
package pritenix.webomt.online;

import java.io.Serializable;

public class OnlineRef extends OnlineReference implements Serializable {

    private String IslName;
    private int IslNumber;
    private int IslType;
    private int JobParam;
    private int FinstorId;
    private String IslUnit;
    /**
     * Only stored here; no rounding or formatting uses it in this class.
     */
    private int DecPlaces;
    /**
     * Held as a float, so whole numbers above 2^24 (16777216) can no longer all be represented
     * exactly.
     */
    private float IslValue;
    private int AlarmState;
    private int ModbusAddress;
    /**
     * A long, so it can hold values beyond int range; this class fixes no unit for it.
     */
    private long TimeStamp;
    private int DisabledMP;
    /**
     * An int rather than a boolean, so it can hold more than two states.
     */
    private int Changed;
    /**
     * Connected and NotAvailable are set independently; nothing here keeps the two consistent with
     * each other.
     */
    private boolean Connected;
    private boolean NotAvailable;
    private boolean ValueFromDb;
    private boolean EnableSpeedInHz;

    public OnlineRef() {
    }

    public String getIslName() {
	return IslName;
    }

    public int getIslNumber() {
	return IslNumber;
    }

    public int getIslType() {
	return IslType;
    }

    public int getJobParam() {
	return JobParam;
    }

    public int getFinstorId() {
	return FinstorId;
    }

    public float getIslValue() {
	return IslValue;
    }

    public int getAlarmState() {
	return AlarmState;
    }

    public String getIslUnit() {
	return IslUnit;
    }

    public int getDecPlaces() {
	return DecPlaces;
    }

    public int getModbusAddress() {
	return ModbusAddress;
    }

    public long getTimeStamp() {
	return TimeStamp;
    }

    public int getDisabledMP() {
	return DisabledMP;
    }

    public int getChanged() {
	return Changed;
    }
    
    public boolean isConnected() {
        return Connected;
    }

    public boolean isNotAvailable() {
        return NotAvailable;
    }

    public boolean isValueFromDb() {
	return ValueFromDb;
    }

    public void setIslName(String IslName) {
	this.IslName = IslName;
    }

    public void setIslNumber(int IslNumber) {
	this.IslNumber = IslNumber;
    }

    public void setIslType(int IslType) {
	this.IslType = IslType;
    }

    public void setJobParam(int JobParam) {
	this.JobParam = JobParam;
    }

    public void setFinstorId(int FinstorId) {
	this.FinstorId = FinstorId;
    }

    public void setIslUnit(String IslUnit) {
	this.IslUnit = IslUnit;
    }

    public void setDecPlaces(int DecPlaces) {
	this.DecPlaces = DecPlaces;
    }

    public void setIslValue(float IslValue) {
	this.IslValue = IslValue;
    }

    public void setAlarmState(int AlarmState) {
	this.AlarmState = AlarmState;
    }

    public void setModbusAddress(int ModbusAddress) {
	this.ModbusAddress = ModbusAddress;
    }

    public void setTimeStamp(long TimeStamp) {
	this.TimeStamp = TimeStamp;
    }

    public void setDisabledMP(int DisabledMP) {
	this.DisabledMP = DisabledMP;
    }

    public void setChanged(int Changed) {
	this.Changed = Changed;
    }

    public void setConnected(boolean Connected) {
	this.Connected = Connected;
    }

    public void setNotAvailable(boolean NotAvailable) {
	this.NotAvailable = NotAvailable;
    }

    public void setValueFromDb(boolean ValueFromDb) {
	this.ValueFromDb = ValueFromDb;
    }

    public boolean isEnableSpeedInHz() {
        return EnableSpeedInHz;
    }

    public void setEnableSpeedInHz(boolean enableSpeedInHz) {
        this.EnableSpeedInHz = enableSpeedInHz;
    }
    
}
