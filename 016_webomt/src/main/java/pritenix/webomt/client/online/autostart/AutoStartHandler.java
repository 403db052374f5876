package pritenix.webomt.client.online.autostart;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JFrame;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.webomt.admin.OSUtil;
import pritenix.webomt.client.UserHandler;
import pritenix.webomt.client.gui.tree.SiteTreeLoader;
import pritenix.webomt.client.gui.tree.SiteTreeObserver;
import pritenix.webomt.client.online.OnlineFrame;
import pritenix.webomt.client.srvcom.AbstractSrvComFactory;
import pritenix.webomt.client.srvcom.OnlineSrvCom;
import pritenix.webomt.client.srvcom.SrvComFactory;
import pritenix.webomt.data.user.UserInfo;
import pritenix.webomt.online.OnlineAutoStart;

public class AutoStartHandler implements SiteTreeObserver {

	public static AutoStartHandler GetInstance() {
		// only first call creates new component
		if (Controler == null) {
			Controler = new AutoStartHandler();

			// and starts observation, also only once
			SiteTreeLoader.AddSiteTreeObserver(Controler);
		}

		return Controler;
	}

	public void UpdateSiteTree(boolean bSuccess, boolean bNewTree) {
		// if we have a pending processing, start now
		if (bWaitForTree && bSuccess && !bNewTree) {
			// reset the flag before processing
			bWaitForTree = false;

			ProcessStartAutoStartConfigurations();
		}
	}

	public void StartAutoStartConfigurations(boolean bWaitForTree) {
		// With true, the start waits for the next successful site tree update.
		if (!bWaitForTree)
			ProcessStartAutoStartConfigurations();
		else {
			// set an own flag
			this.bWaitForTree = true;
		}
	}

	public void StopAutoStartConfigurations() {
		// Locks on the class object, the same lock ProcessStartAutoStartConfigurations uses.
		synchronized (getClass()) {
			// if there are elements, remove them
			if (!OnlineAutoStartList.isEmpty()) {

				Iterator It = OnlineAutoStartList.iterator();
				OnlineFrame Tmp;
				while (It.hasNext()) {
					Tmp = (OnlineFrame) It.next();

					if (Tmp == null)
						continue;

					if (Tmp instanceof JFrame) {
						((JFrame) Tmp).setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
						((JFrame) Tmp).dispose();

					} else if (Tmp instanceof JDialog) {
						((JDialog) Tmp).setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
						((JDialog) Tmp).dispose();
					} else
						Logger.warn(getClass().getName() + "StopAutoStartConfigurations(): "
								+ "unknown OnlineFrame type");
				}

				// and free the list
				OnlineAutoStartList.clear();

				// reset the wait flag
				bWaitForTree = false;
			}
		}
	}

	public boolean IsOnlineAutoStartActive() {

		OnlineFrame Tmp;
		for (int nCount = 0; nCount < OnlineAutoStartList.size(); nCount++) {
			Tmp = (OnlineFrame) OnlineAutoStartList.get(nCount);

			// remove not visible windows, they are free
			if (!Tmp.IsVisible()) {
				OnlineAutoStartList.remove(Tmp);
				// Steps back because remove shifts later entries down one index. Without it the
				// next window would be skipped.
				nCount--;
			}
		}

		// if list is empty, then no autostarts
		return !OnlineAutoStartList.isEmpty();
	}

	/** For singleton usage, avoids creation by any other than internal. */
	private AutoStartHandler() {

	}

	private void ProcessStartAutoStartConfigurations() {
		// Before start new, stop all running autostart windows
		StopAutoStartConfigurations();

		synchronized (getClass()) {

			try {

				UserInfo UserLoggedIn = UserHandler.GetHandler().GetUserLoggedIn();
				int nUserId = UserLoggedIn.getUserId();

				// get a connection to the server
				SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
				OnlineSrvCom ComModule = ComFactory.MakeOnlineSrvCom();

				// get all autostart configurations
				OnlineAutoStart[] Configs = ComModule.GetOnlineAutoStarts(false, true);

				boolean bCreateAutoStartFile = false;

				// Users whose rights value is 3 get no autostart windows, and the autostart file
				// is neither created nor removed for them.
				if ((Configs != null) && (UserLoggedIn.getRights() != 3)) {
					boolean bStart;
					for (int nConfig = 0; nConfig < Configs.length; nConfig++) {

						if ((Configs[nConfig] != null) && (Configs[nConfig].getAutoStart() != null)) {
							int[] anAutoStart = Configs[nConfig].getAutoStart();

							bStart = false;
							for (int nUser = 0; nUser < anAutoStart.length; nUser++) {
								// user has to start this online task ?
								if (anAutoStart[nUser] == nUserId) {
									bStart = true;
									break;
								}
							}

							if (bStart) {
								// get the details of autostart
								OnlineAutoStart AutostartConf = ComModule
										.GetOnlineAutoStart(Configs[nConfig].getId());

								// start now this online task
								OnlineFrame AutostartWindow = null;

								// depending on system property, select window class
								if (Boolean.getBoolean("omt.privilege.online_auto_start_window_functions"))
									AutostartWindow = new OnlineAutostartFrame(AutostartConf);
								else
									AutostartWindow = new OnlineAutostartDialog(AutostartConf);

								// and show it
								AutostartWindow.SetVisible(true);

								// add window to list
								OnlineAutoStartList.add(AutostartWindow);

								// signal we have to create the autostart file
								// for this OMT user
								bCreateAutoStartFile = true;
							}
						}
					}

					// The file exists only while at least one window was started for this user.
					// Failures are logged so they cannot undo the opened windows.
					try {
						// create or remove the autorun file
						if (bCreateAutoStartFile)
							OSUtil.CreateAutostartFile(UserLoggedIn, UserLoggedIn.getSessionInfo()
									.getContext());
						else
							OSUtil.RemoveAutostartFile();
					} catch (Throwable Problem) {
						if (Logger != null)
							Logger.warn("autostart link: " + Problem.getMessage());
					}

				}

			} catch (Exception Exc) {
				if (Logger != null && Logger.isErrorEnabled())
					Logger.error("Couldn't start online auto start configurations", Exc);
			}
		}
	}

	/** The dialogs for the online autostarts. */
	private List OnlineAutoStartList = new ArrayList();

	/** Set when some autostart works and waits for new site tree. */
	private boolean bWaitForTree = false;

	/** The handler has exactly one instance. */
	private static AutoStartHandler Controler;

	/** Provides access to logging system. */
	private static Log Logger = LogFactory.getLog("omt");
}
