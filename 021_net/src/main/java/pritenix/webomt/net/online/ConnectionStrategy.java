/*
 * Fetches the online ISL data list for one device, limited by a maximum ISL number; the default
 * implementation is the Modbus TCP strategy.
 */
package pritenix.webomt.net.online;

import java.util.List;

import pritenix.webomt.data.device.Device;

public interface ConnectionStrategy 
{
	List GetOnlineISLData(Device DevInfo, int nMaxIsl);

	ConnectionStrategy MODBUS_TCP_IMPL = new ModbusTCPStrategy();

	ConnectionStrategy DEFAULT_IMPL = MODBUS_TCP_IMPL;
}
