/*
 * Runs a server on a local port that uses a Blowfish encryptor and registers WinOmtHasChanged as
 * the listener for received commands. The listener prints the fields of each known command type
 * and reports success for all of them, and a login also gets a fresh random user ID. Unknown
 * command types are reported as unsuccessful.
 */
package pritenix.webomt.net.winomtcom.demo;

import extra.crypto.BlowfishEncryptor;

import java.security.SecureRandom;

import javax.swing.JFrame;

import pritenix.webomt.net.winomtcom.OmtChangeEvent;
import pritenix.webomt.net.winomtcom.WinOmtComServer;
import pritenix.webomt.net.winomtcom.WinOmtListener;
import pritenix.webomt.net.winomtcom.command.OmtCommand;
import pritenix.webomt.net.winomtcom.command.OmtCommandClose;
import pritenix.webomt.net.winomtcom.command.OmtCommandLogin;
import pritenix.webomt.net.winomtcom.command.OmtCommandSetBounds;
import pritenix.webomt.net.winomtcom.command.OmtCommandStart;
import pritenix.webomt.net.winomtcom.command.OmtCommandTreeExpand;
import pritenix.webomt.net.winomtcom.command.OmtCommandTreePosition;
import pritenix.webomt.net.winomtcom.command.OmtCommandUpdate;
import pritenix.webomt.net.winomtcom.command.OmtCommandUpdateTree;

public class WinOmtServerDemo implements WinOmtListener{

	private static WinOmtComServer Srv;

	private static final SecureRandom USER_ID_SOURCE = new SecureRandom();

	private JFrame DemoFrame;
	
	public static void main(String[] aszArgs){
		try {
			// Defaults to port 1024; a bad argument or a failure while starting is caught below
			// and printed to stderr.
			int nPort = aszArgs.length >= 1 ? Integer.valueOf(aszArgs[0]).intValue() : 1024;
			Srv = new WinOmtComServer(nPort);
			Srv.SetEncryptor( new BlowfishEncryptor() );
			Srv.SetWinOmtListener(new WinOmtServerDemo());
			WinOmtComServer.bDebug = true;
			// The encryptor, the listener and the debug flag are all set before the server is
			// started.
			Srv.StartServer();
		} catch (Exception Exc) {
			System.err.println("WinOmtServerDemo: " + Exc);
		}
	}

	public boolean WinOmtHasChanged(OmtChangeEvent Evt) {
		// This stays false for any command type not matched below, and the method returns it as
		// failure.
		boolean bSuccess = false;
		// A null event throws NullPointerException here.
		OmtCommand Cmd = Evt.GetCommand();
		if(Cmd instanceof OmtCommandLogin){
			OmtCommandLogin LogIn = (OmtCommandLogin) Cmd;
			System.out.println(LogIn.GetUsername());
			System.out.println(LogIn.GetDatabaseFile());
			System.out.println(LogIn.GetOmtVersionNumber());
			bSuccess = true;
			// The ID is written into the received login command object; nextInt can yield any int,
			// negative values included.
			LogIn.SetUserID( USER_ID_SOURCE.nextInt() );
		}else if(Cmd instanceof OmtCommandStart){
			System.out.println("Start");
			OmtCommandStart LogIn = (OmtCommandStart) Cmd;
			System.out.println(LogIn.GetUserID());
			System.out.println(LogIn.GetBounds().x);
			System.out.println(LogIn.GetBounds().y);
			System.out.println(LogIn.GetBounds().width);
			System.out.println(LogIn.GetBounds().height);
			bSuccess = true;
		}else if(Cmd instanceof OmtCommandSetBounds){
			System.out.println("Set Bounds");
			OmtCommandSetBounds LogIn = (OmtCommandSetBounds) Cmd;
			System.out.println(LogIn.GetUserID());
			System.out.println(LogIn.GetBounds().x);
			System.out.println(LogIn.GetBounds().y);
			System.out.println(LogIn.GetBounds().width);
			System.out.println(LogIn.GetBounds().height);
			bSuccess = true;
		}else if(Cmd instanceof OmtCommandClose){
			System.out.println("Close WebOMT");
			OmtCommandClose LogIn = (OmtCommandClose) Cmd;
			System.out.println(LogIn.GetUserID());
			bSuccess = true;
		}else if(Cmd instanceof OmtCommandTreeExpand){
			OmtCommandTreeExpand LogIn = (OmtCommandTreeExpand) Cmd;
			// SetAction accepts only ACTION_EXPAND or ACTION_COLLAPSE, so anything that is not a
			// collapse prints as an expand.
			System.out.print( (LogIn.GetAction() == OmtCommandTreeExpand.ACTION_COLLAPSE) ? "Collapse" : "Expand");
			System.out.println(" Tree Node");
			System.out.println(LogIn.GetUserID());
			System.out.println(LogIn.GetTreeNodeID());
			bSuccess = true;
		}else if(Cmd instanceof OmtCommandTreePosition){
			System.out.println("Update Tree Position");
			OmtCommandTreePosition LogIn = (OmtCommandTreePosition) Cmd;
			System.out.println(LogIn.GetUserID());
			System.out.println(LogIn.GetTreeNodeID());
			bSuccess = true;
		}else if(Cmd instanceof OmtCommandUpdateTree){
			System.out.println("Update Tree");
			OmtCommandUpdateTree LogIn = (OmtCommandUpdateTree) Cmd;
			System.out.println(LogIn.GetUserID());
			bSuccess = true;
		}else if(Cmd instanceof OmtCommandUpdate){
			System.out.println("Update Data");
			OmtCommandUpdate LogIn = (OmtCommandUpdate) Cmd;
			System.out.println(LogIn.GetUserID());
			bSuccess = true;
		}
		
		return bSuccess;
	}
}
