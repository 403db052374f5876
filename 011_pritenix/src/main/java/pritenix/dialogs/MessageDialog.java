/*
 * Shows a modal AWT message dialog that word-wraps its text in paint and puts one button below it,
 * or two when a second label is given. The constructor creates the buttons but leaves their
 * positions to paint, which wraps the text, places the buttons under the last line and resizes the
 * dialog to fit. The first button only hides the dialog. The second hides it and passes its
 * ActionEvent on to the listener given to the constructor.
 */
package pritenix.dialogs;

import java.awt.Button;
import java.awt.Dialog;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.StringTokenizer;

/**
 *  MessageDialog
 *	Zeigt eine Nachricht an. Als Buttons sind wahlweise  Ok und Abbrechen
 *	am unteren Rand vorhanden.
 */
public class MessageDialog extends Dialog  implements ActionListener ,WindowListener {
	
    Button			YesButton;
    Button			NoOkButton;
    String			szText;
    /**
     * True when szButton2 was non-null. It decides whether YesButton and ActListener exist and
     * which button layout paint uses.
     */
    private boolean	bConfirmButtonEnabled;
    private ActionListener	ActListener;
    private String			szCommand;
    /**
     * Width after the 250-pixel minimum is applied. paint reuses it, so resizing keeps the width
     * and changes only the height.
     */
    private int				nInitWidth;
	
    public MessageDialog(String szTitel, int nWidth,String szTxt, String szButton1,String szButton2,ActionListener ActListener,String szCommand) {
		
        super(new Frame(),true); // modal
        this.szText 	= szTxt;
        this.szCommand	= szCommand;
		
        setLayout(null);
        // Narrower requests are raised, so 200 becomes 250.
        if(nWidth < 250) nWidth = 250;
        setBounds(275,225,nWidth,170);
        setTitle(szTitel);
        nInitWidth = nWidth;
        bConfirmButtonEnabled = true;
        if(szButton2 == null) bConfirmButtonEnabled = false;
		
        NoOkButton = new Button();
        NoOkButton.setActionCommand("PB_NOOK");
        NoOkButton.setLabel(szButton1);
        NoOkButton.addActionListener(this);
        add(NoOkButton);
        if(bConfirmButtonEnabled) {
        	this.ActListener = ActListener;
        	YesButton = new Button();
        	YesButton.setActionCommand(szCommand);
        	YesButton.setLabel(szButton2);
        	YesButton.addActionListener(this);
        	add(YesButton);
        }
        addWindowListener(this);
    }
	
    public void paint(Graphics Graphic) {
        StringTokenizer st = new StringTokenizer(szText);
        FontMetrics fm = getFontMetrics(getFont());
        String szHelp = new String();
        String szToken = new String();
        int nX=10;
        int nY=50;
		
		
        while(st.hasMoreTokens()) {
            szToken = st.nextToken();
            int nStringWidth = fm.stringWidth(szHelp + szToken);
            szToken = szToken + " ";
            if(nStringWidth>getSize().width - 2 * nX) {
                Graphic.drawString(szHelp,nX,nY);
                nY = nY + 20;
                szHelp=szToken;
            }
            else szHelp = szHelp + szToken;
        }
        Graphic.drawString(szHelp,nX,nY);
        Rectangle Rect = getBounds();
        
        // je nach Modus die Buttons anordnen
        if(bConfirmButtonEnabled) {
        	// Each button is as wide as its label plus 20 and sits 15 pixels below the last
        	// baseline. The yes button ends 5 pixels left of centre and the other starts 5 pixels
        	// right of it.
        	int nYesWidth = fm.stringWidth(YesButton.getLabel()) + 20;
        	int nNoOkWidth = fm.stringWidth(NoOkButton.getLabel()) + 20;
        	YesButton.setBounds(Rect.width /2 - nYesWidth - 5,nY + 15,nYesWidth,23);
        	NoOkButton.setBounds(Rect.width /2 + 5,nY + 15, nNoOkWidth,23);
        }
        else {
        	int nNoOkWidth = fm.stringWidth(NoOkButton.getLabel()) + 20;
        	NoOkButton.setBounds(Rect.width /2 - nNoOkWidth /2,nY + 15, nNoOkWidth,23);
        }
        // Height follows the text: with three lines nY is 90, the buttons sit at 105 and the
        // dialog becomes 170 high.
        setBounds(275,225,nInitWidth,nY+80);
    }
	
    
    public void actionPerformed(ActionEvent ActEvt) {
        String	szCmd = ActEvt.getActionCommand();
        
        // Checked first, so a szCommand of "PB_NOOK" would only hide the dialog.
        if(szCmd.equals("PB_NOOK")) setVisible(false);
        else if(szCmd.equals(szCommand)) {
        	setVisible(false);
        	ActListener.actionPerformed(ActEvt);
        }
    }
	
    public void windowOpened(WindowEvent Evt) {
    }
    
    /**
     * Closing the window hides and disposes the dialog without notifying ActListener.
     */
    public void windowClosing(WindowEvent Evt) {
        setVisible(false);
        dispose();
    }
    
    public void windowClosed(WindowEvent Evt) {
    }
    
    public void windowIconified(WindowEvent Evt) {
    }
    
    public void windowDeiconified(WindowEvent Evt) {
    }
    public void windowActivated(WindowEvent Evt) {
    }
    
    public void windowDeactivated(WindowEvent Evt) {
    }
}
