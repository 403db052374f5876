/*
 * Abstract serializable base holding the OMT id and device id shared by OnlineRef and
 * OnlineSignalRef; it declares no abstract methods.
 */
package pritenix.webomt.online;

import java.io.Serializable;

public abstract class OnlineReference implements Serializable {
    
    private int OMTId;
    private int DeviceId;

    public OnlineReference() {
    }

    public int getOMTId() {
	return OMTId;
    }

    public int getDeviceId() {
	return DeviceId;
    }
    
    public void setOMTId(int OMTId) {
	this.OMTId = OMTId;
    }

    public void setDeviceId(int DeviceId) {
	this.DeviceId = DeviceId;
    }
 
}
