/*
 * Holds one command fixed at construction and publishes it, each time Send is called, as an
 * OmtChangeEvent whose source is this publisher, through PublisherInstance.
 */
package pritenix.webomt.net.winomtcom.demo;

import pritenix.event.InsertPublisher;
import pritenix.webomt.net.winomtcom.OmtChangeEvent;
import pritenix.webomt.net.winomtcom.command.OmtCommand;

/**
 * Publishes a command as an OmtChangeEvent, which the CommunicationMainModule sends to its client.
 */
public class SendCmdDemo implements InsertPublisher {

	private OmtCommand Cmd;

	public SendCmdDemo(OmtCommand Cmd) {
		this.Cmd = Cmd;
	}

	public void Send() {
		PublisherInstance.Publish(new OmtChangeEvent(this, Cmd));
	}
}
