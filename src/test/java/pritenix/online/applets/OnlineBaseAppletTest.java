/*
 * Runs an OnlineBaseApplet subclass whose server port refuses connections and counts its init
 * calls and data passes. One test calls stop while the first init is blocked, releases the init,
 * and expects no pass to have run and a later start to init again and run passes. The other
 * expects stop to return well within 3 s once passes run.
 */
package pritenix.online.applets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;

import browser.AppletHost;
import browser.StationAppletCase;
import pritenix.tools.configfile.ConfigFileTool;

public class OnlineBaseAppletTest
{
	/** counts its starts and passes; its first start waits in onlineInit until Left is counted down */
	private static class Counted extends OnlineBaseApplet
	{
		/**
		 * Counted down once by a test to let the first onlineInit return.
		 */
		final CountDownLatch Left = new CountDownLatch(1);
		final AtomicInteger Inits = new AtomicInteger(), Passes = new AtomicInteger();

		public void onlineInit()
		{
			// Only the first start blocks; later starts count themselves and go on at once.
			if (Inits.incrementAndGet() == 1)
				try { Left.await(); } catch (InterruptedException Exc) { }
		}
		public void onlineGetData() { Passes.incrementAndGet(); }
		public void onlineVisualize() {}
		public void onlineRunInit() {}
		public void loadExtendedConfigFileOptions(ConfigFileTool Tool) {}
		public void saveExtendedConfigFileOptions(ConfigFileTool Tool) {}
		public void setConnectionState(int nState) {}
		public void setConnectionStateVisible(boolean bVisible) {}
	}

	private AppletHost Host;

	/**
	 * Starts a fresh Counted applet on a host and keeps the host for the cleanup after each test.
	 */
	private Counted Run() throws Exception
	{
		Counted Applet = new Counted();
		Map<String, String> Params = new HashMap<String, String>();
		Params.put("server_name", "127.0.0.1");
		Params.put("server_port", "1");   // no socket server: the connection is refused
		Params.put("enable_time_limit", "false");
		Host = AppletHost.Run(Applet, new URL("http://127.0.0.1:1/online.htm"), Params);
		return Applet;
	}

	@After
	public void Leave()
	{
		// Host is null when Run failed before it was set.
		if (Host != null) Host.Stop();
	}

	@Test
	public void endsItsThreadWhenStoppedWhileStartingAndStartsAnewAfter() throws Exception
	{
		Counted Applet = Run();
		// stop runs on its own thread, since it has to wait for the thread that is still blocked
		// in onlineInit.
		Thread Stopping = new Thread(Applet::stop);
		Stopping.start();
		// Gives the stop 300 ms to begin while init still waits.
		Thread.sleep(300);
		Applet.Left.countDown();
		Stopping.join();
		// Stopped during init, the thread ended without a single data pass.
		assertEquals(0, Applet.Passes.get());
		Applet.start();
		// A new start must run init a second time and then fetch data again.
		StationAppletCase.WaitFor(() -> Applet.Inits.get() == 2 && Applet.Passes.get() > 0);
	}

	@Test
	public void stopReturnsOnceItsThreadHasEnded() throws Exception
	{
		Counted Applet = Run();
		Applet.Left.countDown();
		StationAppletCase.WaitFor(() -> Applet.Passes.get() > 0);
		long lLeft = System.currentTimeMillis();
		Applet.stop();
		assertTrue(System.currentTimeMillis() - lLeft < 3000);   // a pass sleeps 1200 ms; stopThread gives up after 5000 ms
	}
}
