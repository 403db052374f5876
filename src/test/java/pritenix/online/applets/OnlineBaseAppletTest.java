package pritenix.online.applets;

import static org.junit.Assert.assertEquals;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

import browser.AppletHost;
import browser.StationAppletCase;
import pritenix.tools.configfile.ConfigFileTool;

public class OnlineBaseAppletTest
{
	@Test
	public void endsItsThreadWhenStoppedWhileStartingAndStartsAnewAfter() throws Exception
	{
		CountDownLatch Left = new CountDownLatch(1);
		AtomicInteger Inits = new AtomicInteger(), Passes = new AtomicInteger();
		OnlineBaseApplet Applet = new OnlineBaseApplet()
		{
			public void onlineInit()
			{
				// the first start is still busy when the page is left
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
		};
		Map<String, String> Params = new HashMap<String, String>();
		Params.put("server_name", "127.0.0.1");
		Params.put("server_port", "1");   // no socket server: the connection is refused
		Params.put("enable_time_limit", "false");
		AppletHost Host = AppletHost.Run(Applet, new URL("http://127.0.0.1:1/online.htm"), Params);
		try
		{
			Thread Stopping = new Thread(Applet::stop);
			Stopping.start();
			Thread.sleep(300);
			Left.countDown();
			Stopping.join();
			assertEquals(0, Passes.get());
			Applet.start();
			StationAppletCase.WaitFor(() -> Inits.get() == 2 && Passes.get() > 0);
		}
		finally
		{
			Host.Stop();
		}
	}
}
