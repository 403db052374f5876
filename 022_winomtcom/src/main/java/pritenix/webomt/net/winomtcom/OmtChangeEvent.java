/*
 * Event carrying one OmtCommand through the event bus. Its type string "OmtChangeEvent" is what
 * CommunicationMainModule subscribes to and tests before casting. The source identifies the
 * publisher, which decides whether the command gets forwarded over TCP.
 */
package pritenix.webomt.net.winomtcom;

import pritenix.event.Event;
import pritenix.webomt.net.winomtcom.command.OmtCommand;

/**
 *      Class OmtChangeEvent.
 *      This event class embodies the instance of an OmtCommand to be published to other objects.
 *  @see pritenix.webomt.net.winomtcom.CommunicationMainModule
 *  @see pritenix.event.Event
 */
public class OmtChangeEvent extends Event {

	/** Instance of the command received from the WinOMT application or another WebOMT client. */
    private OmtCommand OmtCmd;


	/**
	 *  Create the OmtChangeEvent.
	 * 	@param Src Object that publishes the command.
	 * 	@param Cmd command to be published.
	 */
    public OmtChangeEvent(Object Src, OmtCommand Cmd) {
        super(Src);
        // Rejecting null here guarantees GetCommand never returns null to subscribers.
        if( Cmd == null )
            throw new NullPointerException("command null");
        OmtCmd = Cmd;
    }

	/** Return the underlying OmtCommand to be published. */
    public OmtCommand GetCommand() {
        return OmtCmd;
    }

	/** Return the constant String "OmtChangeEvent" as the event type. */
    @Override
    public String GetEventType() {
        // Must match the subscription string used in CommunicationMainModule exactly, or events
        // are never delivered.
        return "OmtChangeEvent";
    }

}
