/*
 * Turns a received command line into an OmtChangeEvent by choosing a command class from the line's
 * leading keyword. Matching ignores case and surrounding whitespace, while the command class
 * receives the line unchanged to parse itself. The protocol constants are shared by both ends:
 * client and server frame every block with MAGIC_BLOCK, and the client compares the two reply
 * strings against the COMMAND_ constants. Null lines, unknown keywords and lines a command class
 * rejects all produce null instead of an exception.
 */
package pritenix.webomt.net.winomtcom;

import pritenix.webomt.net.winomtcom.command.OmtCommandClose;
import pritenix.webomt.net.winomtcom.command.OmtCommandExit;
import pritenix.webomt.net.winomtcom.command.OmtCommandLogin;
import pritenix.webomt.net.winomtcom.command.OmtCommandPing;
import pritenix.webomt.net.winomtcom.command.OmtCommandSetBounds;
import pritenix.webomt.net.winomtcom.command.OmtCommandStart;
import pritenix.webomt.net.winomtcom.command.OmtCommandToFront;
import pritenix.webomt.net.winomtcom.command.OmtCommandTreeExpand;
import pritenix.webomt.net.winomtcom.command.OmtCommandTreePosition;
import pritenix.webomt.net.winomtcom.command.OmtCommandUpdate;
import pritenix.webomt.net.winomtcom.command.OmtCommandUpdateTree;
import pritenix.webomt.net.winomtcom.command.OmtCommandWizard;

/**
 *  WinOMT communication protocol interpreter class.
 *  Harmonizes the WinOMT IP client code with the IP server code.
 */
public class WinOmtComProtocol  {
    
    /** Constant: Usual window caption for the WebOMT communication server */
    public final static String WEB_OMT_COM_SRV_TITLE = "WebOMT communication server";
    /** Constant: Usual window caption for the WinOMT communication server */
    public final static String WIN_OMT_COM_SRV_TITLE = "WinOMT communication server";

    /** Constant: WinOMT server return code if command receive was ok (1) */
    public final static String COMMAND_RECEIVE_OK = "command received";
    /** Constant: WinOMT server return code if command receive has failed */
    public final static String COMMAND_RECEIVE_ERROR = "invalid command";
    /** Constant: WinOMT server return code if command was processed ok (2) */
    public final static String COMMAND_RESPONSE_OK = "ok";
    /** Constant: WinOMT server return code if command processing has failed */
    public final static String COMMAND_RESPONSE_ERROR = "error";

    /** Constant: MAGIC block start code. Precedes every message block. */
    public final static byte[] MAGIC_BLOCK = {(byte) 0xAA, (byte) 0xAA, (byte) 0xAA, (byte) 0xAA};
    /** Constant: Binary line end code */
    public final static byte[] LINE_FEED = {0x0A, 0x0D};


    /**
     *  Creates an OmtCommand object, enclosed by an OmtChangeEvent, from a given command-line String.
     *  <p> For defails on the IP commands read the documentation of these command classes.
     *  @param szCmdLine String that contains the command-line to be interpreted.
     *  @return corresponding OmtChangeEvent containing the command to be executed.
     */
    public static OmtChangeEvent InterpretCommand(String szCmdLine) {
        // Remains null when no keyword matches, which callers must handle.
        OmtChangeEvent Evt = null;
        // dummy object creation; there is no specific parent object needed.
        Object DummyObj = new WinOmtComProtocol();

        // A null line fails at trim() below and is caught as NullPointerException.
        try {
            // get the command from the string
            String szCmd = szCmdLine.trim().toLowerCase();

            // compare the command-String to the current list of known WebOMT IP commands
            if( szCmd.startsWith("ping") ) {
                // Keywords are prefixes, so "pinger" would also build a ping command; the command
                // class sees the original szCmdLine, case and whitespace included.
                Evt = new OmtChangeEvent(DummyObj, new OmtCommandPing(szCmdLine));
            } else if( szCmd.startsWith("tofront") ) {
                Evt = new OmtChangeEvent(DummyObj, new OmtCommandToFront(szCmdLine));
            } else if( szCmd.startsWith("login") ) {
                Evt = new OmtChangeEvent(DummyObj, new OmtCommandLogin(szCmdLine));
            } else if( szCmd.startsWith("start") ) {
                Evt = new OmtChangeEvent(DummyObj, new OmtCommandStart(szCmdLine));
            } else if( szCmd.startsWith("wizard") ) {
                Evt = new OmtChangeEvent(DummyObj, new OmtCommandWizard(szCmdLine));
            } else if( szCmd.startsWith("setbounds") ) {
                Evt = new OmtChangeEvent(DummyObj, new OmtCommandSetBounds(szCmdLine));
            } else if( szCmd.startsWith("close") ) {
                Evt = new OmtChangeEvent(DummyObj, new OmtCommandClose(szCmdLine));
            } else if( szCmd.startsWith("exit") ) {
                Evt = new OmtChangeEvent(DummyObj, new OmtCommandExit(szCmdLine));
            } else if( szCmd.startsWith("expandtree") ) {
                Evt = new OmtChangeEvent(DummyObj, new OmtCommandTreeExpand(szCmdLine));
            } else if( szCmd.startsWith("updatetreepos") ) {
                // Longer keywords must be tested before their own prefixes: "updatetreepos" ahead
                // of "updatetree" ahead of "update". Otherwise, e.g., "UpdateTreePos 3" would
                // become an OmtCommandUpdate.
                Evt = new OmtChangeEvent(DummyObj, new OmtCommandTreePosition(szCmdLine));
            } else if( szCmd.startsWith("updatetree") ) {
                Evt = new OmtChangeEvent(DummyObj, new OmtCommandUpdateTree(szCmdLine));
            } else if( szCmd.startsWith("update") ) {
                Evt = new OmtChangeEvent(DummyObj, new OmtCommandUpdate(szCmdLine));
            }

        } catch( NullPointerException Exc ) {
            // Failure is only printed to standard error, and the method returns null.
            System.err.println("WinOmtComProtocol.InterpretCommand(): command line null.");
            System.err.println(Exc);
        } catch( InvalidCommandException Exc ) {
            // Thrown by a command constructor that cannot parse the rest of the line; the partly
            // built event is discarded.
            System.err.println("WinOmtComProtocol.InterpretCommand(): interpretaion failed.");
            System.err.println(Exc);
        }
        // Either a fully built event or null; no exception escapes for the two cases caught above.
        return Evt;
    }
}
