/*
 * Shows a progress bar with a percentage text at the bottom of a shell. create sizes the bar to
 * the shell width minus a fixed-width text area and sets its maximum. Callers then push the
 * current count with setCounter and repaint with ShowIt, and finishProgress disposes both widgets.
 */
package com.pritenix.VXP.code;

import com.pritenix.VXP.FixMembers;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class ShowPercent {

  private ProgressBar progressBar = null;
  private Text text = null;
  int textWid = 150;
  int ypos = 0;

  private Shell shell = null;
  private int progressValue;
  private String szMessage;

  // konstruktor ShowPercent
  public ShowPercent(Shell myShell) {
    shell = myShell;
    // Computed once here, so the bar and text keep this vertical position even if the shell is
    // resized later.
    ypos = shell.getClientArea().height - FixMembers.iHeightInfoBar;
  }

  // methode create
  public void create(String szMessage, int maximum) {
    // Calling create again replaces only the bar; the text widget is kept and just gets the new
    // message.
    if (progressBar != null) {
      progressBar.dispose();
      progressBar = null;
    }
    progressBar = new ProgressBar(shell, SWT.NONE);

    progressBar.setBounds(0, ypos, shell.getBounds().width - textWid, FixMembers.iHeightInfoBar);
    progressBar.setMaximum(maximum);
    progressBar.setBackground(shell.getBackground());
    progressBar.setSelection(0);
    progressBar.update();

    showText(szMessage);
  }

  private void showText(String szMessage) {
    this.szMessage = szMessage;

    if (text == null) {
      text = new Text(shell, SWT.NONE);
      text.setEditable(false);
      text.setBounds(shell.getBounds().width - textWid - 1, ypos - 2, textWid, FixMembers.iHeightInfoBar + 4);
      text.setBackground(shell.getBackground());
      text.setFont(shell.getFont());
    }

    String szIsMessage = szMessage + "..."; ////$NON-NLS-1$
    text.setText(szIsMessage);
    text.update();
  }

  public void finishProgress() {
    if (progressBar != null) {
      progressBar.dispose();
      progressBar = null;
    }

    if (text != null) {
      text.dispose();
      text = null;
    }
  }

  public void ShowIt() {
    if (!shell.isDisposed()) {
      // The text and bar are refreshed only on a pass where no pending event was dispatched.
      if (!shell.getDisplay().readAndDispatch()) {
        // Example: counter 50 with maximum 200 gives 5000 / 200 = 25, shown as "  25%" followed by
        // a space and the message.
        float fPercent = progressValue * 100;
        fPercent /= progressBar.getMaximum();
        String szText = String.format("  %.0f%%", fPercent); ////$NON-NLS-1$
        text.setText(szText + " " + szMessage);

        if (progressBar != null) {
          progressBar.setSelection(progressValue);
        }
      }
    }
  }

  public void setCounter(int counter) {
    progressValue = counter;
  }
}
