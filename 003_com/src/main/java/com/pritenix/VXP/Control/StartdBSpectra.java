/*
 * Opens a DBSpectra window at the top-left corner of the given shell each time the bound widget is
 * selected.
 */
package com.pritenix.VXP.Control;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Shell;

import pritenix.dbspectra.DBSpectra;

public class StartdBSpectra implements SelectionListener {

    private Shell shell;
    public StartdBSpectra(Shell theShell){
        shell = theShell;
    }
    public void widgetSelected(SelectionEvent arg0) {
        Rectangle shellDimension = shell.getBounds();
        // A new DBSpectra is created on every selection, so repeated clicks open separate windows.
        DBSpectra showSpectra = new DBSpectra();
        // Only the position is taken from the shell's bounds; the shell's width and height are not
        // used.
        showSpectra.setLocation(shellDimension.x,shellDimension.y);
        showSpectra.setVisible(true);
    }
    
    public void widgetDefaultSelected(SelectionEvent arg0) {
           
    }

}
