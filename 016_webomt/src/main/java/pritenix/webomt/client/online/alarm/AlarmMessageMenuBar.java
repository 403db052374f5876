package pritenix.webomt.client.online.alarm;

import java.awt.event.ActionListener;
import java.util.Locale;

import javax.swing.Icon;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.tools.language2.LocaleListener;
import pritenix.webomt.client.gui.StandardTexts;

/**
 * Menu bar for AlarmMessageFrame.
 */
public class AlarmMessageMenuBar extends JMenuBar implements LocaleListener
{
	/** Action command for exit */
	public static final String AC_EXIT = "AC_EXIT";
	
	/** File menu */
	private JMenu FileMenu;
	
	/** Exit item */
	private JMenuItem MI_Exit;
	
	/** Help menu */
	private JMenu HelpMenu;
	
	/** Help content item */
	private JMenuItem MI_HelpContent;
	
	/**
	 * constructor
	 */
	public AlarmMessageMenuBar()
	{
		super();
		
		AddFileMenu();
		// InitLanguage sets texts on FileMenu and MI_Exit, so AddFileMenu must run first.
		InitLanguage( Locale.getDefault() );
	}
	
	public void LocaleHasChanged( Locale NewLocale )
	{
		// A null locale is ignored, leaving the current texts in place.
		if( NewLocale != null )
		{
			InitLanguage( NewLocale );
		}
	}
	
	public void AddActionListener( ActionListener ActListener )
	{
		if( ActListener != null )
		{
			// Only the exit item gets the listener; a null listener is skipped.
			MI_Exit.addActionListener( ActListener );
		}
	}
	
	public JMenuItem GetHelpItemIntance()
	{
		return MI_HelpContent;
	}
	
	private void AddFileMenu()
	{
		/* add file menu to bar */
		FileMenu = new JMenu();
		add( FileMenu );
		
		MI_Exit = new JMenuItem();
		// AlarmMessageFrame compares against this command to hide itself.
		MI_Exit.setActionCommand( AlarmMessageMenuBar.AC_EXIT );
		MI_Exit.setToolTipText( null ); /* no tooltip by default */
		FileMenu.add( MI_Exit );
	}
	
	private void AddHelpMenu()
	{
		/* add help menu to bar */
		HelpMenu = new JMenu();
		add( HelpMenu );
		
		MI_HelpContent = new JMenuItem();
		MI_HelpContent.setEnabled( false ); /* not enabled by default */
		MI_HelpContent.setToolTipText( null ); /* no tooltip by default */
		HelpMenu.add( MI_HelpContent );
	}
	
	/**
	 * The locale argument is not read; the texts come from StandardTexts by index.
	 */
	private void InitLanguage( Locale LangLocale )
	{		
		/* set texts: file menu and exit item */
		FileMenu.setText( StandardTexts.GetText( StandardTexts.FILE ) );
		MI_Exit.setText( StandardTexts.GetText( StandardTexts.EXIT ) );
	}
	
	/* ----------------------------------------------------------------- */
	/* private classes */
	
	private final class NoIconMenuItem extends JMenuItem 
	{
		/**
		 * Ignores every icon, so the item never shows one.
		 */
		public void setIcon( Icon DefaultIcon ) {}
	}
	
	// logging
	private Log Logger = LogFactory.getLog( "omt" );
	
	private static final String LANG_RESOURCE = "language/webomt/online/AlarmSignalingBundle";
}
