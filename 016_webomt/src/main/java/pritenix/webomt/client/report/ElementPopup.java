package pritenix.webomt.client.report;

import java.awt.event.ActionListener;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import pritenix.tools.language2.LocaleListener;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;

/**
 * This class is a context menu for elements, offering a properties menu item.
 *
 */
public class ElementPopup extends JPopupMenu implements ElementConstants, LocaleListener
{

// Data fields

	// Dynamic Variables
	private JMenuItem PropertiesItem;

	// Constants
	private static final String LANG_RESOURCE = "language/webomt/ElementPopupBundle";


// Constructors

	/** Creates a new instance of ElementPopup */
	public ElementPopup()
	{
		// AddMenuItems must run first, because InitLanguage sets the item's text.
		AddMenuItems();
		InitLanguage( Locale.getDefault() );
	}

	/** Creates a new instance of ElementPopup
	 * @param LangLocale The locale that texts should be localized to
	 */
	public ElementPopup( Locale LangLocale )
	{
		AddMenuItems();
		InitLanguage( LangLocale );
	}


// Implementation of the LocaleListener interface

	public void LocaleHasChanged( Locale NewLocale )
	{
		// A null locale is ignored and the current texts are kept.
		if( NewLocale != null ) InitLanguage( NewLocale );
	}

	/**
	 * Does nothing; only LocaleHasChanged relabels the menu.
	 */
	public void SetLanguage( Locale LangLocale )
	{
	}



// Public methods

	/** Registers an action listener for the editor element properties menu item.
	 * @param ActListener The action listener that will handle events from the properties menu item.
	 */
	public void SetMenuActionListener( ActionListener ActListener )
	{
		// Null is ignored. Each call adds another listener, and every added listener is notified.
		if( ActListener != null ) PropertiesItem.addActionListener( ActListener );
	}


	/**
	 * This method clicks the properties menu item directly. It can be used instead of showing the menu.
	 */
	public void PerformDefaultAction()
	{
		// Fires the item's action listeners without showing the menu.
		PropertiesItem.doClick();
	}


// Protected methods

	/**
	 * This method creates the menu item objects and adds them to the menu.
	 */
	protected void AddMenuItems()
	{
		PropertiesItem = new JMenuItem();
		PropertiesItem.setActionCommand( AC_MENU_PROPS );
		add( PropertiesItem );
	}


// Private methods

	/**
	 * This method initializes the component with the resource bundle from the indicated locale.
	 * @param LangLocale The locale to initialize the components with.
	 */
	private void InitLanguage( Locale LangLocale )
	{
		setLocale( LangLocale );
		ResourceBundle TextBundle = null;
		// A missing bundle is only logged. GetText then gets null and the fallback text
		// "Properties".
		try { TextBundle = ResourceBundle.getBundle( LANG_RESOURCE, LangLocale ); }
		catch( MissingResourceException Exc ) { if( Main.MainLogger != null && Main.MainLogger.isWarnEnabled() ) Main.MainLogger.warn( "Missing language file: ", Exc ); }

		PropertiesItem.setText( LanguageLoader.GetText( TextBundle, "label.item.properties", "Properties" ) );
	}

}
