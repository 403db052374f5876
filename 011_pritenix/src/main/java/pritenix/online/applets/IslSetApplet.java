/*
 * Sets one input storage location (ISL), picked by name, to a new value and then sends the browser
 * to a result page. init reads the host, the two forward links from applet parameters, and the ISL
 * name and value from query parameters. start launches a thread whose run does the following: it
 * fetches the ISL number/name/unit list over a socket on port 6666, looks up the number for the
 * name, writes the value through the RPM command on port 80, and navigates to the ok or error
 * link. main runs the applet inside a frame with fixed credentials, host, name and value.
 */
package pritenix.online.applets;

import java.awt.Color;
import java.net.Authenticator;
import java.net.URL;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JFrame;

import pritenix.net.SocketCommand;
import pritenix.net.SocketCommunication;
import pritenix.net.rpm.commands.setisls.RPMSetInputStorageLocations;
import pritenix.signalmaster.data.DataIsl;
import pritenix.signalmaster.data.IslNameUnit;
import pritenix.tools.html.HtmlParameter;
import pritenix.tools.security.SigmaAuthenticator;

public class IslSetApplet extends BasicOnlineApplet implements Runnable, SocketCommand {

	/**
	 * Set by main before init, so init skips super.init and the document-base host lookup and uses
	 * a fixed host instead.
	 */
	static boolean bTestFlag = false;

	public static void main(String[] aszArgs) {
		SigmaAuthenticator Authentication = new SigmaAuthenticator("q", "q"); 
		Authenticator.setDefault(Authentication);
		
		IslSetApplet MyApplet = new IslSetApplet();

		bTestFlag = true;
		
		JFrame Test = new JFrame("ISL Set Applet");
		Test.getContentPane().add(MyApplet);
		Test.setBounds(200, 200, 300, 190);
		Test.setBackground(new Color(204, 204, 204));
		Test.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		MyApplet.init();
		Test.setVisible(true);

		// Assigned after init so they replace whatever init read from the query, and before start,
		// because the worker thread reads them.
		MyApplet.fNewValue = 1001.0f;
		MyApplet.szIslName = "alreset1";
		MyApplet.start();
	}

	public void init() {
		
		if(bTestFlag) {
			szHost = "192.168.1.212";
		
		} else {
			super.init();
			szHost = getDocumentBase().getHost();
		}
							
		getContentPane().setBackground(Color.white);

		GetHtmlParameters();

		// get new ISL value
		String szNewValue = getQueryParam("value");
		// A malformed value makes Float.parseFloat throw NumberFormatException out of init.
		if (szNewValue != null)
			fNewValue = Float.parseFloat(szNewValue);

		// get name of ISL
		String szName = getQueryParam("name");
		if (szName != null)
			szIslName = szName;
	}

	public void start() {
		Thread TrendThread = new Thread(this);
		TrendThread.start();
	}

	public void SetParam(String szName, String szValue) { 
	
	}
	
	public void StartProcess(String szParam) {
	
	} 
	
	public void run() {
		try {
			// check data
			if (szIslName == null)
				throw new Exception("isl name not defined");
			// fNewValue starts as NaN, so an absent "value" query parameter is caught here.
			if (Float.isNaN(fNewValue))
				throw new Exception("isl value not defined");

			// request isls
			IslNameUnit IslList = GetIslList();
			if (IslList == null)
				throw new Exception("requesting isls failed");

			// find ISL with name
			String szISL = IslList.getIslByName(szIslName);
			if (szISL == null)
				throw new Exception("isl not found");
			int nIslNo = Integer.parseInt(szISL);

			// set ISL value
			if (!SetISL(nIslNo))
				throw new Exception("isl value modification failed");

			// show data
			Navigate(true);

		} catch (Exception Exc) {
			System.err.println(Exc.getMessage());
			// Every failure, including the checks thrown above, ends on the error link.
			Navigate(false);
		}
	}

	 private void GetHtmlParameters() {
         try {
             HtmlParameter AppletParams = new HtmlParameter(this);

             // read link params
             szLinkOk = AppletParams.getString("DISPLAY_LINK_OK", null);
             szLinkError = AppletParams.getString("DISPLAY_LINK_ERR", null);
         }
         catch(Exception Exc) {
             // Falling back to a page for both links means the missing-link check below cannot
             // throw after this catch.
             szLinkOk = "../../dummy.htm";
             szLinkError = "../../dummy.htm";
         }
         
         // Throws only when both links are absent; a single missing link is accepted.
         if(szLinkOk == null && szLinkError == null)
             throw new ConfigException("missing forward link");
     }

	
	private IslNameUnit GetIslList() {
		Vector SocketVector = null;
		SocketCommunication SocketInterMAC = null;

		// new instance
		IslNameUnit IslNrsAndNames = null;

		try {
			// login to imac
			SocketInterMAC = new SocketCommunication(szHost, 6666, false);

			// read vector
			SocketVector = SocketInterMAC.getSocketData("n", null);

			// got data ?
			if (SocketVector != null) {
				IslNrsAndNames = new IslNameUnit();

				// parse socket data
				Enumeration SocketData = SocketVector.elements();

				// The data is read as a flat sequence of triples (Integer number, String name,
				// String unit); for example [3, "alreset1", "bar"] adds channel "3". A trailing
				// incomplete triple is dropped.
				while (SocketData.hasMoreElements()) {
					// retrieve isl number
					Integer onIslNr = (Integer) SocketData.nextElement();
					String szIslNr = onIslNr.toString();

					// retrieve isl name
					if (SocketData.hasMoreElements()) {
						String szIslRealName = (String) SocketData.nextElement();

						// retrieve unit string
						if (SocketData.hasMoreElements()) {
							String szIslUnit = (String) SocketData.nextElement();

							// add to isl unit data vector
							IslNrsAndNames.addChannel(szIslNr, szIslRealName, szIslUnit);
						}
					}
				}
			}
		} catch (Exception Exc) {
			// On an exception such as a failed cast, the list may be partly filled, or still null
			// if it failed before data arrived; either is returned.
			System.out.println("getIslNamesAndNumbers(): " + Exc);
		} finally {
			// The socket is closed whether or not reading succeeded.
			if (SocketInterMAC != null)
				SocketInterMAC.closeSocket();
		}

		// return isl data reference
		return IslNrsAndNames;
	}

	private boolean SetISL(int nISL) {
		boolean bSuccess = false;

		try {
			// set up new rpm handler instance
			RPMSetInputStorageLocations Handler = new RPMSetInputStorageLocations();

			DataIsl[] aoIsls = new DataIsl[1];
			aoIsls[0] = new DataIsl(nISL, fNewValue);

			// execute rpm command
			String szHostPort = szHost + ":80";
			boolean bNoError = Handler.setIsls(szHostPort, aoIsls);

			// get data
			DataIsl[] IslsSet = Handler.getSetIslsData();
			Integer[] IslNrsNotSet = Handler.getNotSetIslNrsData();

			// Null result arrays count as failure. Success needs exactly one ISL reported as set
			// and none reported as not set.
			if (bNoError && IslsSet != null && IslNrsNotSet != null) {
				// all requested isls have been set ?
				bSuccess = (IslsSet.length == 1 && IslNrsNotSet.length == 0);
			}
		} catch (Exception Exc) {
			Exc.printStackTrace();
		}

		return bSuccess;
	}

	private void Navigate(boolean bOk) {
		try {
			URL ThisDoc = getDocumentBase();
			// The chosen link is resolved relative to the applet's document base, so relative
			// links such as "../../dummy.htm" work.
			URL TargetURL = new URL(ThisDoc, (bOk ? szLinkOk : szLinkError));
			getAppletContext().showDocument(TargetURL);
		} catch (Exception Exc) {
			System.err.println("IslSetApplet: viewing data failed");
		}
	}

	private String szIslName = null;
	/**
	 * NaN marks "no value given", tested in run.
	 */
	private float fNewValue = Float.NaN;

	private String szHost;
	private String szLinkOk;
	private String szLinkError;
}
