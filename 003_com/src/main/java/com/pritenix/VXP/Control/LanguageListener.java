/*
 * Shows a pop-up menu of language icons when the mouse is pressed on the watched control. The menu
 * gets one icon-only item for each language that Language knows after init, each wired to
 * SelectLanguageItem with the view. The other mouse events do nothing.
 */
package com.pritenix.VXP.Control;

import com.pritenix.VXP.Language;
import com.pritenix.VXP.code.DoJustView;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;

public class LanguageListener implements MouseListener
  {
    private DoJustView view = null;

    public LanguageListener(DoJustView jve)
      {
        view = jve;
      }
    
    public void mouseUp(MouseEvent e)
      {
      }

    public void mouseDown(MouseEvent e)
      {
        Menu menu = new Menu(view.getShell(), SWT.NONE);
        // The menu stays hidden while items are added and is shown only once the list is complete.
        menu.setVisible(false);
        Language language = new Language();
        language.init();
        Image icon;
        for (int i = 0; i < language.getAnzahl(); i++)
          {
            MenuItem menuItem = new MenuItem(menu, SWT.NONE);
            icon = language.getLanguageIcon(i);
            menuItem.setImage(icon);
            // Items carry no text, only the icon.
            menuItem.setText("");
            if (view != null)
            menuItem.addSelectionListener(new SelectLanguageItem(view, menuItem));
          }
        menu.setVisible(true);
      }

    public void mouseDoubleClick(MouseEvent e)
      {
      }
  }
