/*
 * Starts the application: reads an optional test flag from the first argument, shows a centered
 * splash image and sends standard error and output to log files under "temp" unless in test mode,
 * installs a password authenticator as the default for network connections, then opens the
 * centered main frame in place of the splash. The static frame reference is shared with destroy,
 * which hides the frame and ends the process.
 */
package pritenix.progalog;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.net.Authenticator;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JWindow;

import pritenix.dialogs.PasswordAuthenticator;

//################################
//# PROGALOGS PROGRAM ENTRY CLASS #
//################################
public class Progalog {

	/**
	 * Progalog version string.
	 */
	public static final String szVersion = "3.0";

    /**
     * Progalog main frame.
     */
    private static ProgalogMainFrame ProgalogFrame;

    /**
     * Default password authenticator for network connections.
     */
    private static PasswordAuthenticator Authentication;

    /**
     * Main entry point for the Progalog application.
     * @param aszArgs Startup parameters.
     */
    public static void main( String[] aszArgs ) {
        boolean bTest = false;

        if ( aszArgs.length >= 1 ) {
        	try {
        		// Boolean.valueOf gives true only for "true" in any letter case, so "TRUE" enables
        		// test mode and "yes" or "1" leave it off.
        		bTest = Boolean.valueOf( aszArgs[0] );
	        } catch ( Exception Exc ) {} // Ignore me!
        }

        // Created even in test mode so the later setVisible(false) call always has a window to act
        // on.
        JWindow SplashScreen = new JWindow();
        Dimension ScreenSize = Toolkit.getDefaultToolkit().getScreenSize();

        //############################
        //# Logo frame creation part #
        //############################
		try {
            // Any failure while loading or showing the splash is swallowed, so startup continues
            // without it.
            if ( !bTest ) {
	            JLabel SplashLabel = new JLabel( new ImageIcon( SplashScreen.getClass().getResource("/images/progalog/splash.jpg") ) );
	            SplashScreen.getContentPane().add( SplashLabel );

	            SplashScreen.pack();
	            // Centers the window, e.g. a 1920-pixel-wide screen and a 400-pixel splash give x
	            // = 960 - 200 = 760.
	            SplashScreen.setLocation( ScreenSize.width/2 - SplashScreen.getSize().width/2,
		                                  ScreenSize.height/2 - SplashScreen.getSize().height/2 );

	            //Show splash screen.
	            SplashScreen.setVisible( true );
            }
		} catch ( Exception Exc ) {} // Ignore me!

		//################################
        //# Logfile and errorlog creation.#
        //################################
        File MessageFile = new File( "temp" + File.separator + "messages.log" );
        File ErrorFile   = new File( "temp" + File.separator + "errors.log" );

        try {
            if ( !bTest ) {
	            // If a log file cannot be opened, for example because "temp" does not exist, the
	            // catch reports to the current System.err and aborts startup with an exception.
	            System.setErr( new PrintStream( new FileOutputStream( ErrorFile ) ) );
	            System.setOut( new PrintStream( new FileOutputStream( MessageFile ) ) );
            }
        } catch ( Exception Exc ) {

            System.err.println( Exc.toString() );
            throw new IllegalArgumentException( "Progalog.main(): invalid logfile." );
        }

        //#######################################
        //# Create authentication functionality. #
        //#######################################
        Authentication = new PasswordAuthenticator();
        // Installed before the main frame is built, so it already applies to any connection the
        // frame opens.
        Authenticator.setDefault( Authentication );

        //###########################
        //# Main frame creation part #
        //###########################
        ProgalogFrame = new ProgalogMainFrame();
        ProgalogFrame.setTitle( "PROGALOG" );
        ProgalogFrame.setLocation( ScreenSize.width/2 - ProgalogFrame.getSize().width/2,
        		                   ScreenSize.height/2 - ProgalogFrame.getSize().height/2 );

		//Change visibilities of splash and main window.
        SplashScreen.setVisible( false );
		ProgalogFrame.setVisible( true );
    }
    
    
    /**
     * Closes the application.
     */
    public static void destroy ( ){
    	if ( ProgalogFrame != null )
    		ProgalogFrame.setVisible( false );
    	
    	// Exits with status 0 whether or not a frame was ever created.
    	System.exit( 0 );
    }
} //Progalog
