package pritenix.webomt.srv.scheduler;

import static org.junit.Assert.assertEquals;

import extra.crypto.PwdTool;

import org.apache.avalon.framework.configuration.DefaultConfiguration;
import org.junit.After;
import org.junit.Test;

public class SchedulerComponentTest
{
	private static final String[] PROPS = {"https.proxyHost", "https.proxyPort", "https.proxyUserName",
		"https.proxyPassword", "https.nonProxyHosts", "http.proxyHost", "http.proxyPort", "http.nonProxyHosts",
		"http.proxyUserName", "http.proxyPassword"};

	@After
	public void ClearProxy()
	{
		for (String szProp : PROPS)
			System.clearProperty(szProp);
	}

	/** The block's <scheduler> element of config.xml, with the password stored as ProxyPanel does. */
	@Test
	public void proxyPasswordComesBackFromConfig() throws Exception
	{
		String szPwd = "Pröxy pass 1";
		DefaultConfiguration Scheduler = new DefaultConfiguration("scheduler", "");
		DefaultConfiguration Proxy = new DefaultConfiguration("proxy", "");
		Proxy.setAttribute("host", "localhost");
		Proxy.setAttribute("port", "3128");
		Proxy.setAttribute("user", "svc");
		Proxy.setAttribute("pwd", PwdTool.EncryptPassword(szPwd));
		Proxy.setAttribute("used", "1");
		Proxy.setAttribute("direct", "localhost");
		Scheduler.addChild(Proxy);

		new SchedulerComponent().configure(Scheduler);

		assertEquals("localhost", System.getProperty("https.proxyHost"));
		assertEquals(szPwd, System.getProperty("https.proxyPassword"));
		assertEquals(szPwd, System.getProperty("http.proxyPassword"));
	}
}
