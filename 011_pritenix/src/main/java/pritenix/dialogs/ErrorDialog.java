/*
 * Shows a modal message box whose text is wrapped to the dialog width every time it is painted.
 * The text is split on whitespace and drawn line by line. The O.K. button and the dialog height
 * are then set from where the last line ended. The button hides the dialog, and closing the window
 * also disposes it.
 */
package pritenix.dialogs;

import java.awt.Button;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.StringTokenizer;

public class ErrorDialog extends Dialog implements ActionListener, WindowListener {

  //==== methods ====

  // Constructor
  public ErrorDialog(String szTitel, String szTxt) {
    // The owner is a new Frame that is never shown, so no parent window is needed; true makes the
    // dialog modal, so setVisible(true) blocks the caller until the dialog is hidden.
    super(new Frame(), true);
    szText = szTxt; 
    // With no layout manager, OK_Button has no size or place until paint gives it bounds.
    this.setLayout(null);
    this.setBounds(275,225,250,170);
        
    this.setTitle(szTitel);
        
    this.setBackground(new Color(204,204,204));

    OK_Button = new Button();
    OK_Button.setBackground(new Color(204,204,204));
    OK_Button.setActionCommand("PB_OK");
    OK_Button.setLabel("O.K.");
    OK_Button.addActionListener(this);    
    this.add(OK_Button);
       
    this.addWindowListener(this);
  }

  public void setButtonText(String szText) {
    OK_Button.setLabel(szText);    
  }
    
  // paint: wraps the text word by word and resizes the dialog to fit
  public void paint(Graphics Gra) {
    StringTokenizer st = new StringTokenizer(szText);
    FontMetrics fm = this.getFontMetrics(this.getFont()); 
    String szHelp = new String();
    String szToken = new String();
    int nX = 10;
    int nY = 50;
        
    while (st.hasMoreTokens()) {
      szToken = st.nextToken();      
            
      // The width is measured before the trailing space is added, so the new word counts without
      // its space but szHelp counts with its own. The limit is the dialog width minus both
      // margins: 250 - 20 = 230 pixels at the default size.
      int nStringWidth = fm.stringWidth(szHelp + szToken);
      szToken += " ";
      
      if (nStringWidth > (this.getSize().width- (2 * nX))) {        
        Gra.drawString(szHelp, nX, nY);
        // Lines are 20 pixels apart, starting at baseline 50, so the third line sits at y 90.
        nY += 20;
        szHelp = szToken;
      }
      else {
        szHelp += szToken;
      }
           
    }

    Gra.drawString(szHelp, nX, nY);

    // Example with three lines: nY is 90, so the button goes to y 105 and the height becomes 170,
    // which is the size the constructor set. Each extra line adds 20 pixels.
    OK_Button.setBounds(85, nY+15, 80, 25);
    this.setBounds(275,225,250,nY + 80);
  }

  // to perform actions
  public void actionPerformed(ActionEvent evt) {
    String cmd = evt.getActionCommand();

    if (cmd.equals("PB_OK"))
      this.setVisible(false);
  }

  public void windowOpened(WindowEvent Evt) {}
 
  /**
   * Closing from the title bar hides and also disposes the dialog, while O.K. only hides it, so
   * the instance can be shown again.
   */
  public void windowClosing(WindowEvent Evt) {
    this.setVisible(false);
    this.dispose();
  }

  public void windowClosed(WindowEvent Evt) {}

  public void windowIconified(WindowEvent Evt) {}

  public void windowDeiconified(WindowEvent Evt) {}

  public void windowActivated(WindowEvent Evt) {}

  public void windowDeactivated(WindowEvent Evt) {}

  //==== attributes ====
  public Button OK_Button;                                                           
  public String szText;

} // class ErrorDialog
