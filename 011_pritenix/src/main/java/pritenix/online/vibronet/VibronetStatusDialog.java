/*
 * AWT dialog that shows a VibronetStatus as pairs of labels, or a single notice when no status
 * object is given. The constructor picks one of two layouts with absolute positions. The status
 * layout creates the value labels, which redraw fills from the shared status object, and
 * setStatusInfo can swap that object and refresh them. Both OK buttons and the window's close box
 * only hide the dialog, so it can be shown again later.
 */
package pritenix.online.vibronet;

import java.awt.Button;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

/**
 * Status Dialog Box
 */
public class VibronetStatusDialog extends Dialog implements ActionListener, WindowListener
{
    public VibronetStatusDialog(Frame Parent, boolean bModal, VibronetStatus Status)
    {
	super(Parent, "", bModal);
	super.setTitle("Status");
	
	this.Status = Status;

	// A null status gets the error layout and returns early, because redraw reads Status fields
	// and value labels that only initStatusWindow creates; the window listener is not registered
	// on this path.
	if (Status == null)
	    {
		initErrorWindow();
		return;
	    }
	else
	    initStatusWindow();

	redraw();

	addWindowListener(this);
    }
    
    public void initErrorWindow()
    {
	Font  DialogFont;
	Label ErrorLabel;
	int   nWidth;
	int   nHeight;

	nWidth     = 250;
	nHeight    = 150; 
	DialogFont = new Font("Arial", Font.PLAIN, 11);

	setLayout(null);
	// Centers the box on the screen point (400, 300): 250 by 150 gives a top-left corner of (275,
	// 225).
	setBounds(400 - nWidth / 2, 300 - nHeight / 2, nWidth, nHeight);

	ErrorLabel = new Label("No status information available");
	ErrorLabel.setBounds(60, 40, 240, 14);
	ErrorLabel.setFont(DialogFont);
	add(ErrorLabel);

	OkayButton = new Button();
	// A separate command lets actionPerformed tell the two buttons apart, although both hide the
	// dialog.
	OkayButton.setActionCommand("ErrorOkay");
	OkayButton.setLabel("OK");
	OkayButton.setBounds(85, 80, 80, 20);
	OkayButton.addActionListener(this);
	add(OkayButton);
    }

    public void initStatusWindow()
    {
	Font  PlainFont;
	Font  BoldFont;
	int   nX;
	int   nY;
	int   nWidth;
	int   nHeight;
	Label NameLabel1;
	Label NameLabel2;
	Label NameLabel3;
	Label NameLabel4;
	Label NameLabel5;
	Label NameLabel6;
	Label HeadlineLabel;

	PlainFont  = new Font("Arial", Font.PLAIN, 11);
	BoldFont   = new Font("Arial", Font.BOLD, 11);
	nWidth     = 300;
	nHeight    = 240; 
	
	setLayout(null);
	// Same centering as the error box: 300 by 240 gives a top-left corner of (250, 180).
	setBounds(400 - nWidth / 2, 300 - nHeight / 2, nWidth, nHeight);
	
	nX = 15;
	nY = 25;

	HeadlineLabel = new Label("Vibronet-InterMAC Communication Status");
	HeadlineLabel.setBounds(nX, nY, 300, 14);
	HeadlineLabel.setFont(BoldFont);
	add(HeadlineLabel);

	// Rows step down 17 pixels, with 25-pixel gaps after the headline and before the file rows,
	// giving y values 50, 67, 84, 101, 126 and 143.
	nY = nY + 25;

	NameLabel1 = new Label("Socket:");
	NameLabel1.setBounds(nX, nY, 90, 14);
	NameLabel1.setFont(PlainFont);
	add(NameLabel1);

	// Value labels start empty and sit 120 pixels right of their names; redraw sets their text.
	SocketLabel = new Label();
	SocketLabel.setBounds(nX + 120, nY, 150, 14);
	SocketLabel.setFont(PlainFont);
	add(SocketLabel);

	nY = nY + 17;

	NameLabel2 = new Label("Tries to open socket:");
	NameLabel2.setBounds(nX, nY, 110, 14);
	NameLabel2.setFont(PlainFont);
	add(NameLabel2);

	SocketOpenLabel = new Label();
	SocketOpenLabel.setBounds(nX + 120, nY, 150, 14);
	SocketOpenLabel.setFont(PlainFont);
	add(SocketOpenLabel);

	nY = nY + 17;

	NameLabel3 = new Label("Tries to send telegram:");
	NameLabel3.setBounds(nX, nY, 110, 14);
	NameLabel3.setFont(PlainFont);
	add(NameLabel3);

	SocketSendLabel = new Label();
	SocketSendLabel.setBounds(nX + 120, nY, 150, 14);
	SocketSendLabel.setFont(PlainFont);
	add(SocketSendLabel);

	nY = nY + 17;

	NameLabel4 = new Label("Socket receive timeout:");
	NameLabel4.setBounds(nX, nY, 110, 14);
	NameLabel4.setFont(PlainFont);
	add(NameLabel4);

	SocketReceiveLabel = new Label();
	SocketReceiveLabel.setBounds(nX + 120, nY, 150, 14);
	SocketReceiveLabel.setFont(PlainFont);
	add(SocketReceiveLabel);

	nY = nY + 25;

	NameLabel5 = new Label("Request file:");
	NameLabel5.setBounds(nX, nY, 110, 14);
	NameLabel5.setFont(PlainFont);
	add(NameLabel5);

	ReqFileLabel = new Label();
	ReqFileLabel.setBounds(nX + 120, nY, 150, 14);
	ReqFileLabel.setFont(PlainFont);
	add(ReqFileLabel);	

	nY = nY + 17;
	
	NameLabel6 = new Label("Answer file:");
	NameLabel6.setBounds(nX, nY, 110, 14);
	NameLabel6.setFont(PlainFont);
	add(NameLabel6);

	AnsFileLabel = new Label();
	AnsFileLabel.setBounds(nX + 120, nY, 150, 14);
	AnsFileLabel.setFont(PlainFont);
	add(AnsFileLabel);	

	OkayButton = new Button();
	OkayButton.setActionCommand("Okay");
	OkayButton.setLabel("OK");
	OkayButton.setBounds(110, 170, 80, 20);
	OkayButton.addActionListener(this);
	add(OkayButton);
    }

    public void actionPerformed(ActionEvent Evt)
    {
	String szCommand;
	
	szCommand = Evt.getActionCommand();

	// Both commands hide the dialog without disposing it; any other command is ignored.
	if (szCommand.equals("Okay"))
	    {
		setVisible(false);
		return;
	    }
	else if (szCommand.equals("ErrorOkay"))
	    {
		setVisible(false);
		return;
	    }
	       
    }
         
    /**
     * The close box also only hides the dialog; the other window callbacks need no action.
     */
    public void windowClosing(WindowEvent WinEvt)
    {
	setVisible(false);
    }

    public void windowDeactivated(WindowEvent WinEvt) 
    {
    }

    public void windowActivated(WindowEvent WinEvt) 
    {
    }

    public void windowClosed(WindowEvent WinEvt) 
    {
    }

    public void windowDeiconified(WindowEvent WinEvt) 
    {
    }

    public void windowIconified(WindowEvent WinEvt) 
    {
    }

    public void windowOpened(WindowEvent WinEvt) 
    {
    }

    public void setStatusInfo(VibronetStatus Status)
    {
	// A null argument keeps the previous status object and only refreshes the labels from it.
	if (Status != null)
	    this.Status = Status;

	redraw();
    }

    public void redraw()
    {
	String szLabel;

	// Needs a non-null Status and the status layout; the constructor sets up both only when it
	// receives a status object.
	if (Status.bSocketOpen)
	    szLabel = "opened";
	else
	    szLabel = "closed";
	SocketLabel.setText(szLabel);

	szLabel = String.valueOf(Status.nSocketOpenTries);
	SocketOpenLabel.setText(szLabel);
	
	szLabel = String.valueOf(Status.nSocketSendTries);
	SocketSendLabel.setText(szLabel);
	
	// The timeout is shown with its unit, so 50 becomes "50 ms".
	szLabel = String.valueOf(Status.nSocketReceiveTimeout) + " ms";
	SocketReceiveLabel.setText(szLabel);

	// A missing file name is shown as "error" instead of being left blank.
	if (Status.szRequestFile != null)
	    szLabel = Status.szRequestFile;
	else
	    szLabel = "error";
	ReqFileLabel.setText(szLabel);

	if (Status.szAnswerFile != null)
	    szLabel = Status.szAnswerFile;
	else
	    szLabel = "error";
	AnsFileLabel.setText(szLabel);
    }

    /**
     * The dialog holds the caller's object, so changed fields appear on the next redraw.
     */
    private VibronetStatus Status;    // reference to status object
    private Button         OkayButton;
    private Label          SocketLabel;
    private Label          SocketOpenLabel;
    private Label          SocketSendLabel;
    private Label          SocketReceiveLabel;
    private Label          ReqFileLabel;
    private Label          AnsFileLabel;
}
