/*
 * Opens the selected widget's event text with the Windows "start" command, which hands it to the
 * program registered for it.
 */
package com.pritenix.VXP.Control;

import java.io.IOException;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

public class StartHomePage implements SelectionListener{

    public void widgetSelected(SelectionEvent ev) {
        
        // ev.text is the text the selection event carries; for an SWT Link this is the target of
        // the clicked link.
        final String commando = "cmd /c start " + ev.text;
        try
        {
            Runtime.getRuntime().exec(commando);
        } catch (IOException e)
          {
            // A failure is only printed; the user sees no message.
            e.printStackTrace();
          }
        
    }
    
    public void widgetDefaultSelected(SelectionEvent ev) {
        
    }

}
