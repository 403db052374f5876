/*
 * Shows a progress bar at the bottom of a shell, driven by a ProgressCounter running on its own
 * minimum-priority thread. startProgress builds the bar and text and starts a fresh counter
 * thread. ShowIt copies the counter into the bar and resets the counter to the bar minimum once it
 * passes the maximum. finishProgress interrupts the thread and disposes the widgets.
 */
package com.pritenix.VXP.code;

import com.pritenix.VXP.FixMembers;
import com.pritenix.VXP.ProgressCounter;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class ShowProgress {

  private ProgressBar progressBar1 = null;
  private ProgressCounter progressCounter = null;

  private Thread progress = null;
  private Text text = null;
  int textWid = 150;
  int ypos = 0;

  Shell shell = null;

  // konstruktor ShowProgress
  public ShowProgress(Shell myShell) {
     shell = myShell;
  }

  // methode createBar
  private void createBar() {
      // Recomputed on each start, so a resized shell moves the bar to the new bottom edge.
      ypos = shell.getClientArea().height - FixMembers.iHeightInfoBar;
    if (progressBar1 != null) {
      progressBar1.dispose();
      progressBar1 = null;
   }
    progressBar1 = new ProgressBar(shell, SWT.HORIZONTAL|SWT.SMOOTH);

    progressBar1.setBounds(0, ypos, shell.getBounds().width - textWid, FixMembers.iHeightInfoBar);
    progressBar1.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
    progressBar1.setBackground(shell.getBackground());
  }


  public void startProgress(String szMessage) {
     // createBar must run before showText, because a newly created text widget is placed from the
     // ypos that createBar sets.
     createBar();
     showText(szMessage);

     // Only one counter thread is kept; a previous one that is still running is interrupted before
     // being replaced.
     if (progress != null && progress.isAlive())
        progress.interrupt();

     progressCounter = new ProgressCounter();
     progress = new Thread(progressCounter);
     progress.setPriority(Thread.MIN_PRIORITY);
     progress.start();
  }

  private void showText(String szMessage) {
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
    if (progress != null)
      progress.interrupt();

    if (progressBar1 != null) {
       progressBar1.dispose();
       progressBar1 = null;
    }

    if (text != null) {
       text.dispose();
       text = null;
    }
  }

  public void ShowIt() {
      // Needs startProgress to have run first, since progressCounter is null until then.
      int progressValue = progressCounter.getCounter();
      if (progressBar1 != null) {
        if (progressValue > progressBar1.getMaximum()) {
           // The reset shows up on the next call; this call still draws the value read above.
           progressCounter.setCounter(progressBar1.getMinimum());
        }
        progressBar1.setSelection(progressValue);
      }
  }
}
