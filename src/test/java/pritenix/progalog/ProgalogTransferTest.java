/*
 * Builds ProgalogManager as a dynamic proxy whose handler answers the calls ProgalogMenuJob makes
 * and keeps the table data and file name it receives in a map. An AC_RECEIVE action must copy the
 * station's table.csv into the local folder and pass its rows to setTableData and its path to
 * setFilename. After a line is appended to usrprm.cfg, AC_SEND must put that file back on the
 * station and restart its programs.
 */
package pritenix.progalog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.ActionEvent;
import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.JFrame;

import org.junit.Test;

import browser.StationAppletCase;
import pritenix.tools.language.LanguageManager;
import pritenix.tools.language.TextResourceFile;

/**
 * Progalog's transfers with the station, from behind its user-level check: without versiondef.ini every transfer box
 * of the preferences is locked and nothing is sent or received, so the menu job is given the list the preferences
 * give at a level that allows the files.
 */
public class ProgalogTransferTest extends StationAppletCase
{
	@Test
	public void receivesTheFilesFromTheStationAndSendsThemBack() throws Exception
	{
		Map<String, Object> Shown = new HashMap<String, Object>();
		// Every method not named in the switch returns null; for a method with a primitive return
		// type the proxy would then throw instead.
		ProgalogManager Manager = (ProgalogManager) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {ProgalogManager.class},
			(Proxy, Method, aArgs) -> {
				switch (Method.getName())
				{
					case "getImacURL": return "127.0.0.1";
					case "getLocalMacPath": return Local.getPath();
					// Only these two names are moved, in either direction.
					case "getTransferFileList": return new Vector<String>(Arrays.asList("table.csv", "usrprm.cfg"));
					// The getters return what the setters stored, so the job reads back its own
					// table and file name.
					case "setTableData": Shown.put("table", aArgs[0]); return null;
					case "getTableData": return Shown.get("table");
					case "setFilename": Shown.put("file", aArgs[0]); return null;
					case "getFilename": return Shown.get("file");
					default: return null;
				}
			});
		LanguageManager Language = new LanguageManager(new TextResourceFile(getClass().getResource("/language/progalog/lang_en.rc")));
		JFrame Frame = new JFrame();
		// The same frame is passed as both window arguments.
		ProgalogMenuJob Job = new ProgalogMenuJob(Frame, Manager, Frame, Language);
		Job.actionPerformed(new ActionEvent(Frame, 0, "AC_RECEIVE"));
		assertArrayEquals(Files.readAllBytes(new File(Station, "C/table.csv").toPath()), Files.readAllBytes(new File(Local, "table.csv").toPath()));
		// The stored object is the argument the job passed to setTableData, so it must contain
		// rows.
		assertTrue(((Vector<?>) Shown.get("table")).size() > 0);
		assertEquals(new File(Local, "table.csv").getPath(), Shown.get("file"));
		// a parameter changed on the PC goes back onto the flash disk, and the station restarts its programs
		Files.write(new File(Local, "usrprm.cfg").toPath(), "\r\n.progalog_test 1\r\n".getBytes(), StandardOpenOption.APPEND);
		Job.actionPerformed(new ActionEvent(Frame, 0, "AC_SEND"));
		// The station copy must equal the edited local file, appended line included.
		assertArrayEquals(Files.readAllBytes(new File(Local, "usrprm.cfg").toPath()), Files.readAllBytes(new File(Station, "C/usrprm.cfg").toPath()));
		// The station folder's programs.log must record the restart that the send triggers.
		assertTrue(new String(Files.readAllBytes(new File(Station, "programs.log").toPath())).contains("user programs restart"));
		Frame.dispose();
	}
}
