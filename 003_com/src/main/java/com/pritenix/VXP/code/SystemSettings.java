/*
 * Dialog for setting an earlier last-calibration date. While the dialog area is built, it opens a
 * device connection through Communicate and reads the calibration date. When the date's first
 * element is positive, the date is shown as editable day.month.year text. The Update button is
 * enabled only when that field exists, and it hands the dialog to UpdateNewCalidate. newDateText
 * and lastDate expose the entered text and the stored date.
 */
package com.pritenix.VXP.code;

import com.pritenix.VXP.Communicate;
import com.pritenix.VXP.Control.SelectClose;
import com.pritenix.VXP.Control.UpdateNewCalidate;
import com.pritenix.VXP.vxpMessages;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class SystemSettings extends TitleAreaDialog {

  protected String szClose = vxpMessages.getString("Close"); ////$NON-NLS-1$
  private String szUpdate     = vxpMessages.getString("SystemSettings.Update"); ////$NON-NLS-1$
  private String szSetEarlierLastCalibration = vxpMessages.getString("SystemSettings.SetAnEarlierDate"); ////$NON-NLS-1$
  private String szLastCalibration  = vxpMessages.getString("SystemSettings.lastCalibration"); ////$NON-NLS-1$


  Shell shell;
  private Composite area = null;
  private Group lastCalibrationGroup = null;
  private Button updateButton = null;
  private Button closeButton  = null;

  private Font font ;
  private int width  = 100;
  private int height = 40;
  private GregorianCalendar lastDate;
  private Text nextDateText     ;
  private int[] dateC = null;

  protected final int BUTTON_UPDATE  = 9998;
  protected final int BUTTON_CLOSE   = 9999;


//konstruktor SystemSettings
  public SystemSettings(Composite deskComposite, Shell shell) {
    super(deskComposite.getShell());
    this.shell = shell ;
    font = new Font(shell.getDisplay(), "Arial", 12, SWT.BOLD); ////$NON-NLS-1$
    // Sizes derive from the 12-point font: width 12*8+12 = 108 and height 12+12 = 24, later used
    // as grid margins and as the text height.
    width  = font.getFontData()[0].getHeight()  * 8 + 12;
    height = font.getFontData()[0].getHeight() + 12 ;
  }

//overidden method createDialogArea
  protected Control createDialogArea(Composite parent) {

    setTitle(szSetEarlierLastCalibration);
    createCalibrationGroup(parent) ;
    // Returns the parent itself; the calibration area is added inside it as a child.
    return parent;
  }


  //for adding to the button bar
  protected void createButtonsForButtonBar(Composite parent) {
      // create update and close button

      updateButton = createButton(parent, BUTTON_UPDATE, szUpdate, true);
      updateButton.addSelectionListener(new UpdateNewCalidate(this, updateButton));
      // JFace builds the dialog area before the button bar, so nextDateText is already set here
      // when a date was read; without one, Update stays disabled.
      if (nextDateText == null) {
        updateButton.setEnabled(false);
      }

      closeButton = createButton(parent, BUTTON_CLOSE, szClose, true);
      closeButton.addSelectionListener(new SelectClose(this));

  }

  public String newDateText() {
     return nextDateText.getText() ;
  }

  public GregorianCalendar lastDate() {
    return lastDate ;
 }

  private void createCalibrationGroup(Composite parent) {
    area = new Composite(parent, SWT.NONE);
    GridLayout gridLayout = new GridLayout();

    gridLayout.marginWidth  = width;
    gridLayout.marginHeight = height + 12;
    gridLayout.marginLeft   = 12 ;
    gridLayout.horizontalSpacing = 60 ;
    gridLayout.numColumns = 2 ;

    area.setLayout(gridLayout);

  //Group for "last calibration"
      lastCalibrationGroup = new Group(area, SWT.NONE);
      lastCalibrationGroup.setText(szLastCalibration);

      //set data
      Communicate comm = new Communicate(shell) ;
      // If the device connection cannot be initialised, nothing is read and the group stays empty.
      if (comm.deviceCommInitialized(true)) {
        dateC  = comm.getCalibrationDate();
        if(dateC[0] > 0)
          createNextDateField(dateC) ;
      }
  }

  private void createNextDateField(int[] dateC){
    // Created only once; a later call just rewrites the text and lastDate.
    if (nextDateText == null) {
      nextDateText = new Text(lastCalibrationGroup, SWT.NONE);
      nextDateText.setLocation(12, 24) ;
      nextDateText.setFont(font) ;
      nextDateText.setEditable(true);
      // With the 12-point font this gives 12*9+12 = 120 pixels.
      int textWid = font.getFontData()[0].getHeight()  * 9 + 12;
      nextDateText.setBounds(new Rectangle(12, 24, textWid, height));
      nextDateText.forceFocus() ;
    }
    // The year is stored shifted down by 1970, and 1970 is added back below, so a year Y from
    // dateC[0] shows as Y. Day and month are read back as the calendar holds them and joined with
    // dots, so day 9 and month 3 give "9.3.Y".
    lastDate = new GregorianCalendar(dateC[0] - 1970, dateC[1], dateC[2]) ;
    int day   = lastDate.get(Calendar.DAY_OF_MONTH) ;
    int month = lastDate.get(Calendar.MONTH) ;
    int year  = lastDate.get(Calendar.YEAR) + 1970 ;
    String szDate = day + "." + month + "." + year ; ////$NON-NLS-1$ ////$NON-NLS-2$ ////$NON-NLS-3$

    nextDateText.setText(szDate) ;
  }
}
