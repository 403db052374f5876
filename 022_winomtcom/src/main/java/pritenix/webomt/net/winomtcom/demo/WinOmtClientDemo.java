/*
 * Runs a client that connects to a local server and logs in. Only when the login send succeeds
 * does it send one command of each other type, each with the user ID the login command holds
 * afterwards. All commands go through one WinOmtComClient that uses a Blowfish encryptor and
 * prints debug output.
 */
package pritenix.webomt.net.winomtcom.demo;

import extra.crypto.BlowfishEncryptor;

import java.awt.Rectangle;

import pritenix.webomt.net.winomtcom.WinOmtComClient;
import pritenix.webomt.net.winomtcom.command.OmtCommandClose;
import pritenix.webomt.net.winomtcom.command.OmtCommandLogin;
import pritenix.webomt.net.winomtcom.command.OmtCommandSetBounds;
import pritenix.webomt.net.winomtcom.command.OmtCommandStart;
import pritenix.webomt.net.winomtcom.command.OmtCommandTreeExpand;
import pritenix.webomt.net.winomtcom.command.OmtCommandTreePosition;
import pritenix.webomt.net.winomtcom.command.OmtCommandUpdate;
import pritenix.webomt.net.winomtcom.command.OmtCommandUpdateTree;

public class WinOmtClientDemo {
	
	public static void main(String[] aszArgs){
		// The port comes from the first argument or defaults to 1025, and non-numeric text throws
		// NumberFormatException.
		int nPort = aszArgs.length >= 1 ? Integer.valueOf(aszArgs[0]).intValue() : 1025;
		WinOmtComClient Client = new WinOmtComClient("127.0.0.1", nPort);
		Client.SetEncryptor( new BlowfishEncryptor() );
		WinOmtComClient.bDebug = true;

		OmtCommandLogin TestCmd = new OmtCommandLogin(	"jdoe" ,
														"user3" ,
														"C:\\temp\\mein test.mdb" ,
														"3.2.1" ,
														"WebOMT Db1" ,
														"0" ,
														"MS Access");

		// The remaining commands reuse TestCmd.GetUserID(), so they are sent only when this send
		// returns true.
		if (Client.SendCommand(TestCmd)){		
			OmtCommandStart StartCmd = new OmtCommandStart(TestCmd.GetUserID(), new Rectangle(100, 100, 400, 300));
			// From here on the boolean result of SendCommand is ignored, so one failed send does
			// not stop the rest.
			Client.SendCommand(StartCmd);

			OmtCommandSetBounds BoundsCmd = new OmtCommandSetBounds(TestCmd.GetUserID(), new Rectangle(50, 50, 500, 400));
			Client.SendCommand(BoundsCmd);

			OmtCommandClose CloseCmd = new OmtCommandClose(TestCmd.GetUserID());
			Client.SendCommand(CloseCmd);

			// Node 1234 is first collapsed and then expanded, which covers both allowed action
			// values.
			OmtCommandTreeExpand ExpandCmd = new OmtCommandTreeExpand(TestCmd.GetUserID(), 1234L, OmtCommandTreeExpand.ACTION_COLLAPSE);
			Client.SendCommand(ExpandCmd);

			ExpandCmd = new OmtCommandTreeExpand(TestCmd.GetUserID(), 1234L, OmtCommandTreeExpand.ACTION_EXPAND);
			Client.SendCommand(ExpandCmd);


			OmtCommandTreePosition TreePosCmd = new OmtCommandTreePosition(TestCmd.GetUserID(), 1234L);
			Client.SendCommand(TreePosCmd);

			OmtCommandUpdate UpdtCmd = new OmtCommandUpdate(TestCmd.GetUserID());
			Client.SendCommand(UpdtCmd);

			OmtCommandUpdateTree UpTreeCmd = new OmtCommandUpdateTree(TestCmd.GetUserID());
			Client.SendCommand(UpTreeCmd);
		}
		
	}
}
