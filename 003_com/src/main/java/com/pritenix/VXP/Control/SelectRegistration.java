/*
 * Opens the RegisterModules dialog over the parent composite's shell when the bound widget is
 * selected. After open() returns, it deselects the DeviceConfiguration's icons, if a
 * DeviceConfiguration was passed.
 */
package com.pritenix.VXP.Control;

import com.pritenix.VXP.code.DeviceConfiguration;
import com.pritenix.VXP.code.RegisterModules;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Composite;

  public class SelectRegistration implements SelectionListener{
  
  
  Composite myParentComposite;
  /**
   * May be null; the deselect step is skipped in that case.
   */
  DeviceConfiguration parentClass;
  
  public SelectRegistration(Composite myParent,DeviceConfiguration theParentClass) {
      myParentComposite = myParent;
      parentClass = theParentClass;
      
  }
  
  
  public void widgetDefaultSelected(SelectionEvent e) {
      
  }
  
  public void widgetSelected(SelectionEvent e) {
      RegisterModules dialogRegisterModules = new RegisterModules(myParentComposite,myParentComposite.getShell());
      dialogRegisterModules.open();
      // This runs after open() returns, so the icons are reset only after the dialog call has
      // finished.
      if(parentClass != null) {
          parentClass.deselectIcons();
      }
  }
  
  
  
  }
