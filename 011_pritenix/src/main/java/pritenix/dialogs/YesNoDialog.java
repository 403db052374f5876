/*
 * Extends ErrorDialog with a second button so the user can answer yes or no, and keeps the answer
 * for getButton. paint wraps the inherited text word by word, places both buttons below it and
 * resizes the dialog to fit. actionPerformed hides the dialog and records which button was
 * pressed.
 */
package pritenix.dialogs;

import java.awt.Button;
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.StringTokenizer;

/**
 *  YesNoDialog 
 *	Zeigt ein Nachricht an. Als Buttons sind OK Button an linker Unterkante und
 *	"No" an rechter Unterkante vorhanden
 */
public class YesNoDialog extends ErrorDialog implements ActionListener
{	
    public static final int BUTTON_NOT_PRESSED = 0;
    public static final int BUTTON_YES = 1;
    public static final int BUTTON_NO = 2;
    
    protected Button No_Button;
    /**
     * Stays BUTTON_NOT_PRESSED if the dialog is closed without either button.
     */
    protected int nButton = BUTTON_NOT_PRESSED;
    
    public YesNoDialog(String szTitel,String szTxt) {
		
        super(szTitel,szTxt);
        // Registers this dialog so that presses of the inherited OK button reach actionPerformed
        // below.
        OK_Button.addActionListener(this);
        No_Button = new Button("No");
        No_Button.setBackground(new Color(204,204,204));
        // Provisional position; paint moves the button under the text on every repaint.
        No_Button.setBounds(100,80,80,20);
        No_Button.setActionCommand("PB_NO");
        No_Button.addActionListener(this);
        add(No_Button);
    }
	
    @Override
	public void paint(Graphics Gra) {
        StringTokenizer st = new StringTokenizer(szText);
        FontMetrics fm = getFontMetrics(getFont());
        String szHelp	= new String();
        String szToken	= new String();
        int nX=10;
        int nY=50;
	
        while(st.hasMoreTokens()) {
            szToken = st.nextToken();
            int nStringWidth = fm.stringWidth(szHelp + szToken);
            szToken = szToken + " ";
            if(nStringWidth >	getSize().width - 2 * nX) {
                Gra.drawString(szHelp,nX,nY);
                nY = nY + 20;
                szHelp=szToken;
            }
            else szHelp = szHelp + szToken;
        }
        Gra.drawString(szHelp,nX,nY);
        OK_Button.setBounds(30,nY + 15,80,25);
        No_Button.setBounds(140,nY + 15,80,25);	
        // Width is fixed at 250. With two lines nY is 70, the buttons sit at 85 and the dialog
        // becomes 150 high.
        setBounds(275,225,250,nY + 80);
    }
    
    /**
     * setzt den Text des OK-Buttons
     * @param szText Buttontext
     */
    public void setYesButtonText(String szText) {
    	
    	OK_Button.setLabel(szText);
    }
    
    /**
     * setzt den Text des No-Buttons
     * @param szText Buttontext
     */
    public void setNoButtonText(String szText) {
    	
    	No_Button.setLabel(szText);
    }
    
    /**
     *    @param evt ActionEvent-Objekt
     */
    public void actionPerformed(ActionEvent evt) {
        String cmd	= evt.getActionCommand();
		
        if (cmd.equals("PB_OK")) {
            setVisible(false);
        	nButton = BUTTON_YES;
        }
		
        if (cmd.equals("PB_NO")) {
            setVisible(false);
        	nButton = BUTTON_NO;
        } 
    }
    
    /**
     *    Liefert den gedrueckten Button zurueck
     */
    public int getButton() {
    	return(nButton);
    }
}
