/*
 * Switches the program language from a language menu item. The item's position in its menu selects
 * the language, vxpMessages is pointed at that language, and the optional DoJustView redraws its
 * text.
 */
package com.pritenix.VXP.Control;

import com.pritenix.VXP.Language;
import com.pritenix.VXP.code.DoJustView;
import com.pritenix.VXP.vxpMessages;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;

/**
 * When the menu item is selected then...
 * 
 *
 */
public class SelectLanguageItem implements SelectionListener 
{
	public SelectLanguageItem(DoJustView view, MenuItem item)
	{
		this.item = item;
		this.callingView = view;
	}

	/**
	 * Without a view, nothing is refreshed after the switch.
	 */
	public SelectLanguageItem(MenuItem item)
	{
		this.item = item;
	}

	public void widgetSelected(SelectionEvent ev) 
	{
		selectLanguage();
	}

	public void selectLanguage() 
	{
		// get the menu from the item...
		Menu menu = item.getParent();
		
		Language language = new Language();
		language.init();
		
		// Index j serves both the menu and Language's list, so the menu's first getAnzahl items
		// are expected to follow the same order as the languages.
		for (int j = 0; j < language.getAnzahl(); j++)
		{
			if (item == menu.getItem(j))
			{
				if (language.changeLanguage(j))
				{
					vxpMessages.setLanguage(language.getLanguageShortTerm());
					if (callingView != null)
					{
						callingView.refreshText();
					}
				}
			}
		}
	}
	
	public void widgetDefaultSelected(SelectionEvent e) 
	{
	}
	
	private MenuItem item = null;
    private DoJustView callingView = null;
}
