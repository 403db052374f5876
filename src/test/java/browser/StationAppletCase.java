/*
 * Base for applet tests against a local station. Before each test the /station resource tree is
 * copied to a temporary folder without its passwd file, and StationStandIn serves it on fixed
 * ports with a separate pc folder. After each test the host is stopped before the station. The
 * static helpers search Swing trees, poll conditions, read and close option-pane dialogs, and pick
 * buttons by text.
 */
package browser;

import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

import pritenix.autoimport.AutoImportTest;
import station.StationStandIn;

/** Applets in the applet host, against the station stand-in on 127.0.0.1:80 and 6666 (no sign-in asked: no passwd file). */
public abstract class StationAppletCase
{
	@Rule
	public TemporaryFolder Folder = new TemporaryFolder();

	protected File Station, Local;
	protected StationStandIn StandIn;
	protected AppletHost Host;

	@Before
	public void StartStation() throws Exception
	{
		Station = Folder.newFolder("station");
		// Uses AutoImportTest.CopyTree, which copies folders before their contents.
		AutoImportTest.CopyTree(new File(StationAppletCase.class.getResource("/station").toURI()).toPath(), Station.toPath());
		// The result of delete is ignored, so a tree without passwd is fine too.
		new File(Station, "passwd").delete();
		Local = Folder.newFolder("pc");
		StandIn = new StationStandIn(Station, Local);
		StandIn.Start(80, 6666);   // several applets ask the station on these ports whatever the page says
		// The property is set for the whole JVM and is never cleared in StopStation.
		System.setProperty("pt.online.authentication.127.0.0.1", "yes");
	}

	@After
	public void StopStation() throws Exception
	{
		if (Host != null) Host.Stop();
		StandIn.Stop();
	}

	protected AppletHost Run(java.applet.Applet Applet, String szPage, String... aszParams) throws Exception
	{
		Map<String, String> Params = new HashMap<String, String>();
		// Arguments are read as name/value pairs, so an odd count throws
		// ArrayIndexOutOfBoundsException; ("a","1","b","2") gives {a=1, b=2}, and a repeated name
		// keeps its last value.
		for (int nParam = 0; nParam < aszParams.length; nParam += 2) Params.put(aszParams[nParam], aszParams[nParam + 1]);
		Host = AppletHost.Run(Applet, new URL("http://127.0.0.1" + szPage), Params);
		return Host;
	}

	@SuppressWarnings("unchecked")
	public static <T> List<T> Find(Container Parent, Class<T> Type)
	{
		List<T> Found = new ArrayList<T>();
		for (Component Child : Parent.getComponents())
		{
			if (Type.isInstance(Child)) Found.add((T) Child);
			// Depth-first search, with a parent listed before its descendants; a match that is
			// itself a container is searched as well.
			if (Child instanceof Container) Found.addAll(Find((Container) Child, Type));
		}
		return Found;
	}

	public static void WaitFor(Callable<Boolean> Condition) throws Exception
	{
		boolean bReached = Condition.call();
		// The condition is tried once at once, then up to 150 more times 100 ms apart, about 15
		// seconds in all, and the assertion fails if it never held.
		for (int nTry = 0; nTry < 150 && !bReached; nTry++)
		{
			Thread.sleep(100);
			bReached = Condition.call();
		}
		assertTrue("condition not reached", bReached);
	}

	/** the text of the message dialog that shows, then the dialog closed */
	public static String Message() throws Exception
	{
		return Message(szText -> {});
	}

	/** the same, handing the text on before the dialog is closed (closing it may end the program) */
	public static String Message(java.util.function.Consumer<String> Shown) throws Exception
	{
		String[] aszText = new String[1];
		// Every poll scans all windows; the one-element array carries the text out of the lambda.
		WaitFor(() -> {
			for (Window Open : Window.getWindows())
				if ((Open instanceof JDialog) && Open.isShowing() && !Find((JDialog) Open, JOptionPane.class).isEmpty())
				{
					// getMessage returns an Object, and String.valueOf turns a null message into
					// "null".
					aszText[0] = String.valueOf(Find((JDialog) Open, JOptionPane.class).get(0).getMessage());
					Shown.accept(aszText[0]);
					// The text is handed on before dispose, since closing the dialog may end the
					// program.
					Open.dispose();
					return true;
				}
			return false;
		});
		return aszText[0];
	}

	public static JButton Button(Container Parent, String szText)
	{
		for (JButton Button : Find(Parent, JButton.class))
			if (szText.equals(Button.getText())) return Button;
		// Failing with AssertionError makes a missing button a test failure that names the text
		// looked for.
		throw new AssertionError("no button " + szText);
	}

}
