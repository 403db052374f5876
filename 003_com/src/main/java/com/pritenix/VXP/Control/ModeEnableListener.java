/*
 * Ties a text field to a check button. Selecting the button makes the field editable and focused;
 * clearing it empties the field, makes it read-only and disables it.
 */
package com.pritenix.VXP.Control;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Text;

public class ModeEnableListener implements SelectionListener
  {
    private Button button = null;
    private Text text = null;

    public ModeEnableListener(Button button, Text text)
      {
        this.button = button;
        this.text = text;
      }

    public void widgetSelected(SelectionEvent ev)
      {
        if (button.getSelection())
          {
            text.setEditable(true);
            text.setEnabled(true);
            text.setFocus();
          }
        else
          {
            // The text is cleared before disabling, so no leftover value remains once the mode is
            // off.
            text.setText("");
            text.setEditable(false);
            text.setEnabled(false);
          }
      }

    public void widgetDefaultSelected(SelectionEvent ev)
      {
      }
  }
