/*
 * Runs the system-check applet against the test station that StationAppletCase provides, and
 * checks what it writes to its log and leaves in the local folder. The first test puts a password
 * file on the station, answers the sign-in dialog as user3 and expects the detected level, serial
 * number, socket check and saved password in the log. The second test points the security policy
 * property at a file that does not exist yet and expects the applet to write a grant for the
 * station's code base into it. Both redirect user.home to the local folder and restore every
 * changed property in finally, since system properties are shared by the whole JVM.
 */
package pritenix.online.applets;

import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.Test;

import browser.StationAppletCase;

public class SystemCheckAppletTest extends StationAppletCase
{
	@Test
	public void signsInAndReadsTheStationsLevelVersionsAndSocket() throws Exception
	{
		// The station gets the password file from the test resources so that the sign-in of user3
		// below can be checked against it.
		Files.copy(new File(getClass().getResource("/station/passwd").toURI()).toPath(), new File(Station, "passwd").toPath());
		String szHome = System.getProperty("user.home");
		System.setProperty("user.home", Local.getPath());   // where the applet keeps its sign-ins (ptuser.bin)
		try
		{
			SystemCheckApplet Applet = new SystemCheckApplet();
			Run(Applet, "/static/level1/syscheck.htm", "LOCAL_PATH", Local.getPath());
			// The dialog opens later, so this polls all windows until the one titled "Edit
			// Username/Password" shows, fills in user3 as name and password and confirms through
			// its option pane; returning false keeps the poll going.
			WaitFor(() -> {
				for (Window Open : Window.getWindows())
					if ((Open instanceof JDialog) && Open.isShowing() && "Edit Username/Password".equals(((JDialog) Open).getTitle()))
					{
						Find((JDialog) Open, JTextField.class).get(0).setText("user3");
						Find((JDialog) Open, JPasswordField.class).get(0).setText("user3");
						Find((JDialog) Open, JOptionPane.class).get(0).setValue(JOptionPane.OK_OPTION);
						return true;
					}
				return false;
			});
			JTextArea Log = Find(Applet, JTextArea.class).get(0);
			// Waiting for "succeeded:" keeps the assertions from reading the log while the check
			// is still writing to it.
			WaitFor(() -> Log.getText().contains("succeeded:"));
			assertTrue(Log.getText(), Log.getText().contains("Detected user level 3.") && Log.getText().contains("Serial Number:    10001")
				&& Log.getText().contains("Socket connection ok.") && Log.getText().contains("New Online Password saved."));
			assertTrue(new File(Local, "ptuser.bin").isFile() && new File(Local, "finstor").isDirectory());
		}
		finally
		{
			// Without this restore, later tests in the same JVM would use the temporary folder as
			// their home.
			System.setProperty("user.home", szHome);
		}
	}

	@Test
	public void createsAMissingPolicyFileForTheStationsAppletsOnly() throws Exception
	{
		File Policy = new File(Local, "ptcm.policy");
		String szHome = System.getProperty("user.home");
		System.setProperty("user.home", Local.getPath());
		// The policy file is only named here, not created, so the assertion below reads what the
		// applet wrote.
		System.setProperty("java.security.policy", Policy.getPath());
		System.setProperty("javaplugin.proxy.authentication", "false");
		try
		{
			SystemCheckApplet Applet = new SystemCheckApplet();
			Run(Applet, "/static/level1/syscheck.htm", "LOCAL_PATH", Local.getPath());
			Message();   // the sign-in, left
			JTextArea Log = Find(Applet, JTextArea.class).get(0);
			WaitFor(() -> Log.getText().contains("succeeded:"));
			String szPolicy = new String(Files.readAllBytes(Policy.toPath()));
			assertTrue(szPolicy, szPolicy.contains("grant codeBase \"http://127.0.0.1/-\" {"));
		}
		finally
		{
			System.setProperty("user.home", szHome);
			// Cleared rather than restored because both properties are set only by this test.
			System.clearProperty("java.security.policy");
			System.clearProperty("javaplugin.proxy.authentication");
		}
	}
}
