package pritenix.webomt.client.online.alarm;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.net.URL;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JFrame;
import javax.swing.JPanel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.tools.language2.LocaleControl;
import pritenix.tools.language2.LocaleListener;
import pritenix.tools.privilege.PrivilegeControl;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.online.OnlineFrame;

/**
 * encapsulates all user interface for AlarmMessage. This is done in an
 * AlarmMessagePanel. This class adds a frame around it. In this way, AlarmMessage
 * needs not to care about showing or hiding its user interface.
 */
public class AlarmMessageFrame extends JFrame implements LocaleListener, ActionListener, WindowListener,
		OnlineFrame
{
	/**
	 * Alarm message panel
	 */
	private AlarmMessagePanel MessagePanel;
	/**
	 * Menu bar
	 */
	private AlarmMessageMenuBar MenuBar;
	
	/**
	 * constructor
	 */
	public AlarmMessageFrame()
	{
		// Closing the window only hides it, so the same frame and panel are reused when it is
		// shown again.
		setDefaultCloseOperation( JFrame.HIDE_ON_CLOSE );
		
		/* set window size of the frame */
		int nWidth = 1000;
		int nHeight = 600;
		Dimension Screen = Toolkit.getDefaultToolkit().getScreenSize();
		// Centers the frame; on a 1920x1080 screen x = (1920-1000)/2 = 460 and y = (1080-600)/2 =
		// 240, and on a screen smaller than the frame the offsets go negative.
		int nX = (Screen.width - nWidth) / 2;
		int nY = (Screen.height - nHeight) / 2;
		setBounds( nX, nY, nWidth, nHeight );
				
		/* set icon image */
		String szImgLocation = "images/webomt/omt.gif";
		// The class loader resolves the path from the classpath root, not relative to this
		// package.
		URL OmtImgURL = getClass().getClassLoader().getResource( szImgLocation );
		Image OmtImage = Toolkit.getDefaultToolkit().getImage( OmtImgURL );
		setIconImage( OmtImage );
		
		/* create panel */
		CreateLayout();
		
		/* initialize text */
		InitLanguage( Locale.getDefault() );
		
		/* add listeners */
		LocaleControl.AddLocaleListener( this );
		// Listeners are added last, after CreateLayout has set MessagePanel and MenuBar, which
		// LocaleHasChanged dereferences.
		addWindowListener( this );
	}
	
	/* ----------------------------------------------------------------- */
	/* actionlistener */
	
	// This method is called when a menu item is selected
	public void actionPerformed( ActionEvent Evt )
	{
		String szCommand = Evt.getActionCommand();
		// Only the exit command is handled; any other command is ignored.
		if( szCommand.equals( AlarmMessageMenuBar.AC_EXIT ) )
		{
			SetVisible( false );
		}		
	}
	
	public void windowClosing( WindowEvent Evt )
	{
		/* do nothing */
	}
	
	public void windowDeactivated( WindowEvent WinEvt )
	{
		/* do nothing */
	}
	
	public void windowActivated( WindowEvent WinEvt )
	{
		/* do nothing */
	}
	
	public void windowClosed( WindowEvent WinEvt )
	{
		SetVisible( false );
	}
	
	public void windowDeiconified( WindowEvent WinEvt )
	{
		/* do nothing */
	}
	
	public void windowIconified( WindowEvent WinEvt )
	{
		/* do nothing */
	}
	
	public void windowOpened( WindowEvent WinEvt )
	{
	/* do nothing */
	}
	
	public void dispose()
	{
		// Unregisters the listeners added in the constructor and in CreateLayout.
		LocaleControl.RemoveLocaleListener( this );
		PrivilegeControl.RemovePrivilegeListener( MessagePanel );
		super.dispose();
	}
	
	public void LocaleHasChanged( Locale NewLocale )
	{
		// A null locale is ignored, leaving the current texts in place.
		if( NewLocale != null )
		{
			InitLanguage( NewLocale );
			MessagePanel.LocaleHasChanged( NewLocale );
			MenuBar.LocaleHasChanged( NewLocale );
		}
	}
	
	public JPanel GetPanel()
	{
		return MessagePanel;
	}
	
	public void SetVisible( boolean bVisible )
	{
		// Locks on the runtime class, so every frame of that class shares one lock around showing,
		// hiding and stopping the sound.
		synchronized( getClass() )
		{
			setVisible( bVisible );
			// Hiding stops the alarm sound; showing does not start it.
			if( !bVisible )
			{
				/* if the online alarm frame is hidden (not only minimized or unfocused), */
				/* stop playing sound */
				MessagePanel.StopAlarmSound();
			}
		}
	}
	public boolean IsVisible()
	{
		return isVisible();
	}
	
	public Window GetWindow()
	{
		return this;
	}
	
	/* ----------------------------------------------------------------- */
	/* private methods */
	
	private void CreateLayout()
	{
		/* create menu bar and assign it to the frame */
		MenuBar = new AlarmMessageMenuBar();
		MenuBar.AddActionListener( (this) );
		setJMenuBar( MenuBar );
		
		/* create message panel and add to frame */				
		MessagePanel = new AlarmMessagePanel();		
		getContentPane().add( MessagePanel, BorderLayout.CENTER );
		/* register panel for privilege changes */		
		PrivilegeControl.AddPrivilegeListener( MessagePanel );		
	}
	
	private void InitLanguage( Locale LangLocale )
	{
		/* this will ensure that the language setting used here will be used in all child components */
		setLocale( LangLocale );
		
		/* initialize language */
		ResourceBundle TextBundle = null;
		try
		{
			// If the bundle is missing, TextBundle stays null and is passed on to GetText as is.
			TextBundle = ResourceBundle.getBundle( LANG_RESOURCE, LangLocale );
		}
		catch( MissingResourceException Exc )
		{
			if( Logger != null && Logger.isWarnEnabled() )
			{
				Logger.warn( "Missing language file: ", Exc );
			}
		}
		
		setTitle( LanguageLoader.GetText( TextBundle, "title.message_frame", "Online Alarm Signaling" ) );
	}
	
	/* ----------------------------------------------------------------- */
	/* constants */
		
	// logging
	private Log Logger = LogFactory.getLog( "omt" );
	
	private static final String LANG_RESOURCE = "language/webomt/online/AlarmSignalingBundle";
}
