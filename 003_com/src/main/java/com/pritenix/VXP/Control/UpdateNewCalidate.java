/*
 * Handles the button that sets a new calibration date on the analyser. The text from
 * SystemSettings is split at dots into day, month and year, checked against fixed ranges, and
 * compared with settings.lastDate(). Only when every check passes is the date sent through
 * Communicate; otherwise an information box shows the error. In all cases the button's selection
 * is cleared afterwards.
 */
package com.pritenix.VXP.Control;

import com.pritenix.VXP.Communicate;
import com.pritenix.VXP.code.SystemSettings;
import com.pritenix.VXP.vxpMessages;

import java.util.GregorianCalendar;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.MessageBox;

/**
 * Reading the new calibration date from the text box and setting
 * the date as new calibration date in the analyser. Also testing
 * that data to see plausibility.
 * 
 *
 */
public class UpdateNewCalidate extends SelectionAdapter
{
    private String szError = vxpMessages.getString("ERROR");
    private String szNotADate = vxpMessages.getString("UpdateNewCalidate.notReallyADate");
    private String szChooseAnEarlierDate = vxpMessages.getString("UpdateNewCalidate.ChooseAnEarlier");

    private final SystemSettings settings;

    private Button button = null;

    public UpdateNewCalidate(SystemSettings settings, Button button)
    {
        this.settings = settings;
        this.button = button;
    }

    public void widgetSelected(SelectionEvent event)
    {
        String newDate = settings.newDateText();

        // Expects day.month.year; for example "15.3.2024" gives three fields, while "15.3" or
        // "15/3/2024" fails this check.
        String[] szDateField = newDate.split("\\.");
        if (szDateField.length != 3)
        {
            showError(szNotADate);
        }
        else
        {
            int day = -1;
            int month = -1;
            int year = -1;
            try
            {
                day = Integer.parseInt(szDateField[0]);
                month = Integer.parseInt(szDateField[1]);
                year = Integer.parseInt(szDateField[2]);
            }
            catch (NumberFormatException e)
            {
                // non-numeric input is rejected by the range check below
            }
            // Days 1 to 31 are accepted for any month, and years only from 2000 to 2030.
            if (day <= 0 || day > 31 || month < 1 || month > 12 || year < 2000 || year > 2030)
            {
                showError(szNotADate);
            }
            else
            {
                GregorianCalendar nextCal = new GregorianCalendar(year - 1970, month, day);
                int diff = nextCal.compareTo(settings.lastDate());
                // A positive result means the built calendar lies after settings.lastDate(), which
                // is rejected; equal or earlier dates go on to the analyser.
                if ( diff > 0 )
                {
                    showError(szChooseAnEarlierDate);
                }
                else
                {
                    Communicate comm = new Communicate(button.getShell());
                    // The parsed values, not the calendar, are what the analyser receives.
                    comm.setCalibrationDate(year, month, day);
                }
            }
        }
        if (button != null)
        {
            button.setSelection(false);
        }
    }

    /**
     * Uses the button's shell as parent, so button must be non-null whenever an error is shown.
     */
    private void showError(String errString)
    {
        MessageBox box = new MessageBox(button.getShell(), SWT.ICON_INFORMATION | SWT.OK);
        box.setText(szError);
        box.setMessage(errString);
        box.open();
    }
}
