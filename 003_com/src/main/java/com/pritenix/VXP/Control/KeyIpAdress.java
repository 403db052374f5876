/*
 * Keeps one field of an IP address entry numeric and no greater than 255. Printable non-digit
 * keys, and digits typed with any modifier, are blocked when pressed. On release the field's value
 * is clamped and the group is laid out again.
 */
package com.pritenix.VXP.Control;

import com.pritenix.VXP.code.CommSelection;

import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Text;

public class KeyIpAdress implements KeyListener
  {
    Group ipAdressGroup;
    CommSelection selection;

    public KeyIpAdress(Group ipAdressGroup, CommSelection selection)
      {
        this.ipAdressGroup = ipAdressGroup;
        this.selection = selection;
      }

    public void keyPressed(KeyEvent ev)
      {
        if ((ev.keyCode >= 0x20) && (ev.keyCode < 0x7f) 
          && ((ev.keyCode < '0') || (ev.keyCode > '9') || (ev.stateMask != 0)))
          {
            ev.doit = false;
          }
        else
          {
            // Any key that gets through, including Backspace or the arrows, calls disableSmile on
            // the selection.
            selection.disableSmile();
          }
      }

    public void keyReleased(KeyEvent ev)
      {
        if ((ev.character >= '0') && (ev.character <= '9'))
          {
            Text currText = (Text)ev.widget;
            int selection = currText.getSelection().x;
            String text = currText.getText();
            // Parses the whole field: typing 7 after '30' gives 307, which is replaced by 255.
            Integer iValue = new Integer(text);
            if (iValue.intValue() > 255)
              {
                iValue = new Integer(255);
                text = iValue.toString();
              }
            currText.setText(text);
            ipAdressGroup.pack(true);
            ipAdressGroup.redraw();
            // The caret position read before setText is restored, so editing continues where it
            // was.
            currText.setSelection(selection);
          }
      }
  }
