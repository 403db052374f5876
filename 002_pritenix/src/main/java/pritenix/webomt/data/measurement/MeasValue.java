/*
 * Plain holder for one measurement record: ids and references, a time value kept as int, a raw
 * byte blob, reference and load values, a channel and an operating state. It has no validation and
 * no serialization of its own, and unset fields stay 0 or null.
 */
package pritenix.webomt.data.measurement;

public class MeasValue {

	private int Id;

	private int Ref_MeasJob;

	private int MeasTime;

	/**
	 * The getter and setter pass this array by reference, so a caller's changes to the array are
	 * seen by the record and by every other holder of it.
	 */
	private byte[] BlobValues;

	private double RefValue;

	private int Channel;
	
	private double MachLoad;

	private int OperatingState;

	private int RefId;

	public int getId() {
		return Id;
	}

	public int getRef_MeasJob() {
		return Ref_MeasJob;
	}

	public int getMeasTime() {
		return MeasTime;
	}

	public byte[] getBlobValues() {
		return BlobValues;
	}

	public double getRefValue() {
		return RefValue;
	}

	public int getChannel() {
		return Channel;
	}

	public double getMachLoad() {
		return MachLoad;
	}

	public int getOperatingState() {
		return OperatingState;
	}

	public void setId(int Id) {
		this.Id = Id;
	}

	public void setRef_MeasJob(int Ref_MeasJob) {
		this.Ref_MeasJob = Ref_MeasJob;
	}

	public void setMeasTime(int MeasTime) {
		this.MeasTime = MeasTime;
	}

	public void setBlobValues(byte[] BlobValues) {
		this.BlobValues = BlobValues;
	}

	public void setRefValue(double RefValue) {
		this.RefValue = RefValue;
	}

	public void setMachLoad(double MachLoad) {
		this.MachLoad = MachLoad;
	}

	public void setChannel(int Channel) {
		this.Channel = Channel;
	}

	public void setOperatingState(int OperatingState) {
		this.OperatingState = OperatingState;
	}

	public int getRefId() {
		return RefId;
	}

	public void setRefId(int refId) {
		RefId = refId;
	}
}
