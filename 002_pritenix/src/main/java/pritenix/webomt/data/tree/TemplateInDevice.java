/*
 * Serializable holder that links a template id to a device instance id with an export time; all
 * three are plain ints that default to 0 and are stored exactly as set.
 */
package pritenix.webomt.data.tree;

import java.io.Serializable;

public class TemplateInDevice implements Serializable {
	private int  TemplateId ;
	private int  DeviceInstanceId ;
	private int  TimeOfExport ;
	public int getTemplateId() {
		return TemplateId;
	}
	public int getDeviceInstanceId() {
		return DeviceInstanceId;
	}
	public int getTimeOfExport() {
		return TimeOfExport;
	}
	public void setTemplateId(int templateId) {
		TemplateId = templateId;
	}
	public void setDeviceInstanceId(int deviceInstanceId) {
		DeviceInstanceId = deviceInstanceId;
	}
	public void setTimeOfExport(int timeOfExport) {
		TimeOfExport = timeOfExport;
	}

}
