package pritenix.tools.html.converter;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class GlobalParamTest
{
	/** a quoted name gives the same Netscape entry before and after the Internet Explorer entry */
	@Test
	public void NetscapeEntryDoesNotDependOnTheOrder()
	{
		GlobalParam Param = new GlobalParam("\"code\"", "x");
		assertEquals("CODE=x\r\n", Param.GetNetscapeString());
		assertEquals("<PARAM NAME=code VALUE=x>\r\n", Param.GetInternetExplorerString());
		assertEquals("CODE=x\r\n", Param.GetNetscapeString());
	}
}
