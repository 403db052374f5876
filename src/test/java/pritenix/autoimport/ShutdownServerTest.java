/*
 * Starts a ShutdownServer with a listener that accepts every command, on the first free port from
 * 9000 up. A first client reads the greeting and then ends with a reset connection; a second
 * client must still be greeted and get its "stop" command acknowledged.
 */
package pritenix.autoimport;

import static org.junit.Assert.assertEquals;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;

/** AutoImport's remote control: commands of a client on its port go to the application. */
public class ShutdownServerTest
{
	@Test
	public void takesTheNextClientAfterAConnectionIsReset() throws Exception
	{
		// The search starts at 9000 and moves up one port at a time.
		int nPort = 9000;
		while (!IsFree(nPort)) nPort++;   // the server takes ports up to 9999
		new ShutdownServer(new ShutdownListener() {
			public boolean ShutdownApp() { return true; }
			public boolean RestartApp() { return true; }
			public boolean StopApp() { return true; }
			public boolean StartApp() { return true; }
			public boolean FinalizeApp(String szReason) { return true; }
		}, nPort);
		Socket Dying = null;
		// Retries the connection up to 51 times, 100 ms apart, while the server starts listening;
		// the last failure is thrown.
		for (int nTry = 0; Dying == null; nTry++)
		{
			try { Dying = new Socket("127.0.0.1", nPort); }
			catch (Exception Exc) { if (nTry == 50) throw Exc; Thread.sleep(100); }
		}
		assertEquals("Welcome to AutoImport Shutdown Server.", new BufferedReader(new InputStreamReader(Dying.getInputStream())).readLine());
		Dying.setSoLinger(true, 0);   // a client that ends abruptly: its connection is reset
		Dying.close();

		try (Socket Control = new Socket("127.0.0.1", nPort))
		{
			// A 10 s read timeout turns a server that no longer answers into a failure rather than
			// a hang.
			Control.setSoTimeout(10000);
			BufferedReader In = new BufferedReader(new InputStreamReader(Control.getInputStream()));
			Writer Out = new OutputStreamWriter(Control.getOutputStream());
			assertEquals("Welcome to AutoImport Shutdown Server.", In.readLine());
			// The second line the server sends is skipped.
			In.readLine();
			Out.write("stop\n");
			Out.flush();
			assertEquals("COMMAND RECEIVED", In.readLine());
			assertEquals("OK", In.readLine());
		}
	}

	/**
	 * A port counts as free when a server socket can be bound to it; the socket is closed again at
	 * once.
	 */
	private static boolean IsFree(int nPort)
	{
		try (ServerSocket Probe = new ServerSocket(nPort))
		{
			return true;
		}
		catch (Exception Exc)
		{
			return false;
		}
	}
}
