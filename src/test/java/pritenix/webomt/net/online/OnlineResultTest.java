/*
 * Checks that an OnlineResult holding a ConnectErr device error survives Java serialization, by
 * writing it to bytes with ObjectOutputStream and reading it back.
 */
package pritenix.webomt.net.online;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.junit.Test;

public class OnlineResultTest
{
	@Test
	public void resultWithADeviceErrorIsSerialized() throws Exception
	{
		DeviceErr Err = new ConnectErr();
		Err.setDetail("no answer");
		OnlineResult Result = new OnlineResult();
		Result.setDeviceErrors(new DeviceErr[] { Err });
		ByteArrayOutputStream Bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream Out = new ObjectOutputStream(Bytes))
		{
			Out.writeObject(Result);
		}
		// Reading the detail back shows the error array and its ConnectErr came through the round
		// trip.
		OnlineResult Read = (OnlineResult)new ObjectInputStream(new ByteArrayInputStream(Bytes.toByteArray())).readObject();
		assertEquals("no answer", Read.getDeviceErrors()[0].getDetail());
	}
}
