/*
 * Restricts a password text field to uppercase letters A to Z and at most eight characters,
 * blocking keys as they are pressed and trimming the text again when they are released.
 */
package com.pritenix.VXP.Control;

import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Text;

public class EditPasswordListener implements KeyListener
  {
    Group parentGroup;

    public EditPasswordListener(Group parent)
      {
        parentGroup = parent;
      }

    public void keyPressed(KeyEvent ev)
      {
        // Printable keys are blocked unless the typed character is an uppercase letter;
        // non-printable keys such as Backspace and the arrows pass.
        if ((ev.keyCode >= 0x20) && (ev.keyCode < 0x7f)
          && ((ev.character < 'A') || (ev.character > 'Z')))
          {
            ev.doit = false;
          }
        else
          {
            Text currText = (Text) ev.widget;
            String text = currText.getText();
            // Once eight characters are present, further letters are blocked.
            if ((text.length() >= 8) && (ev.character >= 'A') && (ev.character <= 'Z'))
              {
                ev.doit = false;
              }
          }
      }

    public void keyReleased(KeyEvent ev)
      {
        if ((ev.character >= 'A') && (ev.character <= 'Z'))
          {
            Text currText = (Text) ev.widget;
            String text = currText.getText();
            // Cuts anything beyond eight characters and puts the caret at the end.
            if (text.length() > 8)
              {
                text = text.substring(0, 8);
              }
            currText.setText(text);
            currText.setSelection(text.length());
          }
      }
  }
