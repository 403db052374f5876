/*
 * Runs the report server from the console. It takes one home-directory argument, sends System.err
 * to logs/error_log.txt under it, loads conf/autorep.cfg into a ReportConfig and starts a
 * ReportThread with both. The main thread then polls standard input until RETURN is pressed, asks
 * the thread to stop and exits. It also exits at once with status 0 if the thread is no longer
 * alive or is a daemon.
 */
package pritenix.autoimport.report;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;

public class AutoReport
{
    //--------------------------------------------------------------------------------
    // entry point
    //--------------------------------------------------------------------------------
    public static void main(String[] args)
    {
        ReportThread Report = null;

        System.out.println();
        System.out.println();
        System.out.println("+-----------------------------------------------------+");
		System.out.println("| AutoReport v1.1                                     |");
        System.out.println("| (c) 2002 Example Instruments Ltd.                   |");
        System.out.println("+-----------------------------------------------------+");

        // Without exactly one argument there is no home directory to build the log and config
        // paths from, so the process ends with status -1.
        if(args == null || args.length != 1)
        {
            System.out.println("| Error: Starting AutoReport requires exactly one     |");
            System.out.println("|        argument: the autoreport-directory parameter |");
            System.out.println("+-----------------------------------------------------+");
            System.out.println();
            System.exit(-1);
        }

        String szAutoReportHome = args[0];

        System.out.println("| Report server started.......                        |");
        System.out.println("| Press RETURN to stop!                               |");
        System.out.println("+-----------------------------------------------------+");
        System.out.println();

        File LogFile = new File(szAutoReportHome + File.separator + "logs" + File.separator + "error_log.txt");

        try
        {
            // FileOutputStream fails if the logs directory is absent; System.err is then still the
            // console, so the message below reaches it before the IllegalArgumentException ends
            // main.
            System.setErr(new PrintStream(new FileOutputStream(LogFile)));

            System.err.println("Logfile created");
        }
        catch(Exception ex)
        {
            System.err.println(ex.toString());
            throw new java.lang.IllegalArgumentException("Invalid logfile name.");
        }

        ReportConfig Configuration = new ReportConfig();

        try
        {
            boolean bConfigOk = Configuration.LoadFromFile(szAutoReportHome + File.separator + "conf" + File.separator + "autorep.cfg");

            // A file that loads with errors still lets the server start on fallback values; only
            // an exception, such as the one for missing or nonexistent import and export
            // directories, ends with status -2.
            if(bConfigOk == false)
            {
                System.out.println("Please check configuration.");
                System.out.println();
            }
        }
        catch(Exception ex)
        {
            System.err.println("AutoReport.main(): Scanning ConfigFile: " + ex.getMessage());
            System.exit(-2);
        }

        Report = new ReportThread(Configuration, szAutoReportHome);
        Report.start();

        BufferedReader Buffer = new BufferedReader(new InputStreamReader(System.in));

        try
        {
            int nChar  = 0;

            do
            {
                // Reset on every pass so that a pass which only slept cannot end the loop; only a
                // line feed (10) ends it.
                nChar = 0;

                // Checking ready() before read() keeps the loop from blocking, so the thread check
                // below still runs about once a second.
                if(Buffer.ready())
                {
                    nChar = Buffer.read();
                }
                else
                {
                    try
                    {
                       Thread.sleep(1000);
                    }
                    catch(Exception ex){}
                }

                if(! ((Report != null) &&
                      Report.isAlive() == true &&
                      Report.isDaemon() == false))
                {
                    System.exit(0);
                }

            }
            while(nChar != 10);
        }
        catch(Exception ex){}

        System.out.println("STOP SIGNAL SENT.....PLEASE WAIT until current report is finished !");

        if(Report != null)
            Report.stopThread();

        System.out.println("AutoReport.main(): Report server stopped!");
        System.out.println();
        System.out.println();

        System.exit(0);
    }
    // end of main
}
