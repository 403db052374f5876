/*
 * Applet that, when started, reads the date and time of a fixed DAT file through DateTimeTool and
 * prints it to standard output.
 */
package pritenix.finstor.date;

import java.applet.Applet;

import pritenix.tools.date.TimeFormat;

/**
 * DateTimeToolApplet
 */
public class DateTimeToolApplet extends Applet {


    @Override
    public void init() {

        // place all other components by hand
        this.setLayout( null );
	this.setSize( 400, 300 );      
    }


    @Override
    public void start() {

        // The trailing backslash is harmless, since DateTimeTool strips one before adding the
        // separator.
        String szPath     = "C:\\Intermac\\demo\\finstor\\fs1\\";
        String szFilename = "1_fs.dat";
        
        try {
            DateTimeTool FinstorTool = new DateTimeTool( szPath, szFilename );
        
            TimeFormat oDateTime = FinstorTool.getDateAndTimeFromDATFile();
        
            // Null covers, among other cases, an unloadable file and an unparsable ID header.
            if ( oDateTime == null ) {
                System.out.println( "No date and time available." );
            }
            else {
                System.out.println( oDateTime.getFullTimeString() );
            }
        }
        catch ( Exception ErrorException ) {
            System.out.println( "DateTimeToolApplet: start() " + ErrorException );
        }
    }
}
