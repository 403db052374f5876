/*
 * Lays an ip.cfg into the folder that C:\InterMAC\test\ maps to, runs ConfigFileApplet and calls
 * its page methods in order. getInformation prints what the file holds, reSave and save write
 * newip.cfg, and createConfigFile writes xxx1.cfg. The printed text and the written files are
 * checked.
 */
package pritenix.tools.configfile;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

import browser.DesktopAppletCase;

public class ConfigFileAppletTest extends DesktopAppletCase
{
	@Test
	public void thePageScriptsCallsReadSaveAndCreateConfigFiles() throws Exception
	{
		File Test = Lay("C:\\InterMAC\\test\\");
		Test.mkdir();
		// One comment line, a blank line, a "k" option and two "." options, all with CRLF endings.
		Files.writeString(new File(Test, "ip.cfg").toPath(), "# network\r\n\r\nkIP_addr 127.0.0.1\r\n.test 1 2\r\n.SMTP_subject alarm\r\n");
		ConfigFileApplet Applet = new ConfigFileApplet();
		Run(Applet);
		Applet.getInformation();   // comments "#", options "k"
		// The printed lines are compared as one block, including their \n separators.
		assertTrue(Printed.toString().contains("Options: \nIP_addr\nComments: \n0\nExists Comment: 0\nExists Option: 1\n"));
		Applet.reSave();           // options "."
		Applet.save();
		String szNew = Files.readString(new File(Test, "newip.cfg").toPath());
		assertTrue(szNew.contains(".test 1 2 blue\r\n") && szNew.contains("#Betreff\r\n.SMTP_subject alarm\r\n"));
		// The .hallo line ends up in ip.cfg only, never in newip.cfg.
		assertFalse(szNew.contains(".hallo"));
		assertTrue(Files.readString(new File(Test, "ip.cfg").toPath()).contains(".hallo\r\n"));
		Applet.createConfigFile();
		assertTrue(Files.readString(new File(Test, "xxx1.cfg").toPath()).contains("# Zugangsberechtigung\r\n.leben level3 level4 \r\n"));
	}
}
