/*
 * Wraps a socket link as an applet. At init it reads the show_info parameter and, when it is true,
 * adds captioned labels for the connection state and a call count. Each data step sends a request
 * through SocketInterMAC, and each visualize step repaints. During that repaint, paint copies
 * SocketInterMAC's open flag and call counter into the labels.
 */
package pritenix.online.socket;

import java.awt.Graphics;
import java.awt.Label;

import pritenix.online.applets.OnlineApplet;
import pritenix.tools.html.HtmlParameter;

public class SocketApplet extends OnlineApplet
	{

	private final boolean bINFO_DEFAULT        = false;
	private final String szINFO_PARAMETER      = "show_info";
	private final String szCONNECTION_STATUS   = "connection: ";
	private final String szCONNECTION_COMMANDS = "commands: ";
	private final String szCONNECTION_CLOSED   = "closed ";
	private final String szCONNECTION_OPEN     = "open ";
	/**
	 * Set once in onlineInit; when false the two labels below are never created and stay null, so
	 * paint must test this flag before touching them.
	 */
	private boolean bInfo;
	private Label LabelSocketCount;
	private Label LabelSocketStatus;


/***********************OVERRIDE METHODS*************************************/


  public void onlineInit()
    {
    if ( bDebug ) System.out.println ( "SocketApplet: onlineInit()" );

    bInfo = new HtmlParameter ( this ).getBoolean ( szINFO_PARAMETER, bINFO_DEFAULT );
    if ( bInfo )
      {
      LabelSocketStatus = new Label ( szCONNECTION_CLOSED );
      LabelSocketCount  = new Label ( "   0" );
      // Added in this order so each caption sits just before the label it names.
      add ( new Label ( szCONNECTION_STATUS ) );
      add ( LabelSocketStatus );
      add ( new Label ( szCONNECTION_COMMANDS ) );
      add ( LabelSocketCount );
      }
    }


	public synchronized void onlineGetData()
		{
		if ( bDebug ) System.out.println ( "SocketApplet: onlineGetData()" );

		// Any exception from the request is caught and dropped, so this step never fails toward
		// its caller.
		try
		  { SocketInterMAC.getSocketData ( "S", null ); } catch ( Exception e ) {}
		}


  public void onlineVisualize()
    {
    if ( bDebug ) System.out.println ( "SocketApplet: onlineVisualize()" );

    repaint();
    }


  public void update ( Graphics g )
    {
    if ( bDebug ) System.out.println ( "SocketApplet: update()" );

    // Skips the default background clear and goes straight to paint.
    paint ( g );
    }


  public void paint ( Graphics g )
    {
    if ( bDebug ) System.out.println ( "SocketApplet: paint()" );

    if ( bInfo )
      {
      LabelSocketCount.setText ( ( new Long ( SocketInterMAC.getSocketCalls() ) ).toString() );
      if ( SocketInterMAC.isSocketOpen() )
      	LabelSocketStatus.setText ( szCONNECTION_OPEN );
      else
      	LabelSocketStatus.setText ( szCONNECTION_CLOSED );
      }
    }


  }
