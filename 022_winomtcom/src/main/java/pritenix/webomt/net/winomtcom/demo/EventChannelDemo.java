package pritenix.webomt.net.winomtcom.demo;

import java.security.SecureRandom;

import pritenix.event.InsertPublisher;
import pritenix.webomt.net.winomtcom.CommunicationMainModule;
import pritenix.webomt.net.winomtcom.OmtChangeEvent;
import pritenix.webomt.net.winomtcom.WinOmtListener;
import pritenix.webomt.net.winomtcom.command.OmtCommand;
import pritenix.webomt.net.winomtcom.command.OmtCommandLogin;
import pritenix.webomt.net.winomtcom.command.OmtCommandStart;

/**
 * Class EventChannelDemo.
 * 
 * Demo which demostrates the capabilities of this communication layer <br>
 * this demo creates an instance of the server and connects to it with
 * an instance of the client module. Then it initiates a login command
 * ( which gets from the server a user ID in return )
 * 
 */
public class EventChannelDemo implements InsertPublisher, WinOmtListener{

	/**
	 * here the application starts
	 */
	public static void main(String[] aszArgs) {
		//--------------------
		// init the demo
		//--------------------
		final EventChannelDemo Test = new EventChannelDemo();
		final CommunicationMainModule MainModule = new CommunicationMainModule();
		//-------------------
		// start the servers
		//-------------------
		MainModule.StartServer(2000, Test);		//server accepting commands
		//------------------------
		// initialize the client
		//------------------------
		MainModule.InitClient("127.0.0.1", 23);
		OmtCommandLogin Cmd = new OmtCommandLogin(	"jdoe" ,
												"user3" ,
												"C:\\temp\\test.mdb" ,
												"V4.5" ,
												"WebOMT Db1" ,
												"0" ,
												"MS Access");
		SendCmdDemo MySender = new SendCmdDemo(Cmd);
		MySender.Send();
		System.out.println("User-ID: " + Cmd.GetUserID());
	}
	
	public boolean WinOmtHasChanged(OmtChangeEvent Evt) {
		if (Evt == null)
		  throw new NullPointerException("EventChannelDemo.Update(): received event null.");
		OmtCommand Cmd = Evt.GetCommand();
		if(Cmd instanceof OmtCommandLogin){
			OmtCommandLogin LogIn = (OmtCommandLogin) Cmd;
			int nUserId;
			// Integer.MIN_VALUE is the initial nLoggedUserId and stands for "nobody logged in", so
			// it is redrawn. Otherwise a start command carrying that value could match before any
			// login.
			do {
				nUserId = USER_ID_SOURCE.nextInt();
			} while (nUserId == Integer.MIN_VALUE);
			LogIn.SetUserID(nUserId);
			// The static fields hold only one login. A second login replaces the first, and start
			// commands from the earlier user are then reported as unknown.
			szLoggedUser = LogIn.GetUsername();
			nLoggedUserId = nUserId;

			System.out.println(Cmd.GetCommandName());
			System.out.println(LogIn.GetUsername());
			System.out.println(LogIn.GetDatabaseFile());
			System.out.println(LogIn.GetOmtVersionNumber());
			System.out.println(LogIn.GetUserID());
			
			LogIn.SetProcessed(true);
		}else if(Cmd instanceof OmtCommandStart){
			System.out.println(Cmd.GetCommandName());
			OmtCommandStart LogIn = (OmtCommandStart) Cmd;
			if (LogIn.GetUserID() == nLoggedUserId){
				System.out.println("User \"" + szLoggedUser + "\" (ID: " + LogIn.GetUserID() + ") identified!");
				System.out.println(LogIn.GetBounds().x);
				System.out.println(LogIn.GetBounds().y);
				System.out.println(LogIn.GetBounds().width);
				System.out.println(LogIn.GetBounds().height);
				
				LogIn.SetProcessed(true);
			}else{
				System.out.println("unkown user");
				LogIn.SetProcessed(false);
			}
		}

		// For command types other than login and start, nothing here sets the flag, so the value
		// the command already holds is returned.
		return Evt.GetCommand().IsProcessedSuccessfully();
	}

	private static final SecureRandom USER_ID_SOURCE = new SecureRandom();
	private static String szLoggedUser = "";
	private static int nLoggedUserId = Integer.MIN_VALUE;
}
