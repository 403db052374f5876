/*
 * When selected, opens the SystemSettings dialog for the given composite and its shell. If a
 * DeviceConfiguration parent was supplied, it then clears that parent's selected icons.
 */
package com.pritenix.VXP.Control;

import com.pritenix.VXP.code.DeviceConfiguration;
import com.pritenix.VXP.code.SystemSettings;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Composite;

/**
 * Select the connection configuration dialog
 * 
 *
 */
public class SelectKalibration implements SelectionListener
{
    /**
     * Parent composite for the settings dialog; its shell is passed as well.
     */
    Composite myParentComposite;
    DeviceConfiguration parentClass;

    public SelectKalibration(Composite comp, DeviceConfiguration parent)
    {
        myParentComposite = comp;
        parentClass = parent;
    }

	public void widgetSelected(SelectionEvent event)
	{
          SystemSettings settings = new SystemSettings(
							myParentComposite, myParentComposite.getShell());
          settings.open();
          // parentClass may be null. The icons are reset only after settings.open() returns.
          if (parentClass != null)
          {
        	  parentClass.deselectIcons();
          }
    }
    
  	public void widgetDefaultSelected(SelectionEvent arg0)
    {
    }
}
