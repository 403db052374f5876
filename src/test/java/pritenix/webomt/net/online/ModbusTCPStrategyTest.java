package pritenix.webomt.net.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;

import org.junit.Test;

import modbus.ModbusStandIn;
import pritenix.smartnode.net.modbus.ModbusException;
import pritenix.webomt.data.device.Device;
import pritenix.webomt.data.device.DeviceConstants;
import pritenix.webomt.net.modbus.ModbusClient;
import pritenix.webomt.online.OnlineRef;

/** A SmartNode's ISL values and alarm states, written and read over Modbus TCP (the device stand-in on 127.0.0.1:502). */
public class ModbusTCPStrategyTest
{
	@Test
	public void WritesAndReadsIslValuesAndStates() throws Exception
	{
		ModbusStandIn Device = new ModbusStandIn(new File("src/test/resources/modbus/isl.txt"), 100);
		Device.Start(502);
		try
		{
			Device Dev = new Device();
			Dev.setIPAddress("127.0.0.1");
			Dev.setDeviceType(DeviceConstants.VIBNODE);
			ModbusClient Client = new ModbusClient("127.0.0.1");
			// Two values written from ISL 1 on, so they land at ISL 1 and 2.
			assertEquals(2, Client.SendValues(1, new float[] {7.5f, -12.25f}, 0, 2));
			// State 3 written at ISL 2, where it is read back below.
			assertEquals(1, Client.SendAlarmStates(2, new byte[] {3}, 0, 1));
			assertEquals(7.5f, Device.GetValue(1), 0f);

			List IslList = ConnectionStrategy.MODBUS_TCP_IMPL.GetOnlineISLData(Dev, 20);
			float[] afExpected = {1.5f, 7.5f, -12.25f, 0f};
			for (int nIsl = 0; nIsl < afExpected.length; nIsl++)
				assertEquals(afExpected[nIsl], ((OnlineRef) IslList.get(nIsl)).getIslValue(), 0f);
			assertEquals(42f, ((OnlineRef) IslList.get(10)).getIslValue(), 0f);
			assertEquals(3, ((OnlineRef) IslList.get(2)).getAlarmState());
			assertEquals(3, ((OnlineRef) IslList.get(10)).getAlarmState());
		}
		finally
		{
			// Stopping in finally frees port 502 for the second test even when an assertion fails.
			Device.Stop();
		}
	}

	/** A Sigma that answers a read with a Modbus error gets its connection closed. */
	@Test
	public void SigmaConnectionIsClosedWhenAReadFails() throws Exception
	{
		// A plain server socket stands in for the device, so the test controls each byte of the
		// reply.
		try (ServerSocket Server = new ServerSocket(502, 1, InetAddress.getByName("127.0.0.1")))
		{
			Device Dev = new Device();
			Dev.setIPAddress("127.0.0.1");
			// The read blocks until the reply comes, so it runs in its own thread; the expected
			// ModbusException is swallowed.
			Thread Read = new Thread(() -> {
				try
				{
					ConnectionStrategy.MODBUS_TCP_IMPL.GetOnlineISLData(Dev, 20);
				}
				catch (ModbusException Exc) {}
			});
			Read.start();
			try (Socket Conn = Server.accept())
			{
				Conn.setSoTimeout(3000);
				DataInputStream In = new DataInputStream(Conn.getInputStream());
				// A Modbus TCP read request is 12 bytes: a 7-byte header of transaction id,
				// protocol id, length and unit id, then function code, start address and count.
				byte[] abyRequest = new byte[12];
				In.readFully(abyRequest);
				// exception reply to the read: function 0x83, illegal data address
				DataOutputStream Out = new DataOutputStream(Conn.getOutputStream());
				// The transaction id is echoed, protocol 0, length 3 for unit id, function and
				// exception code.
				Out.write(new byte[] {abyRequest[0], abyRequest[1], 0, 0, 0, 3, 1, (byte) 0x83, 2});
				Out.flush();
				// -1 means the client closed the connection; any byte fails the test, and with the
				// 3000 ms socket timeout an open but silent connection fails too.
				if (In.read() != -1)
					fail("more data after the failed read");
			}
			// The join is bounded so a hanging read doesn't hold the test.
			Read.join(10000);
		}
	}
}
