/*
 * Command-line check of the archive-flag commands against one device. aszArgs[0] picks the set
 * test ("1") or the get test ("2"). Each test installs a process-wide authenticator from
 * aszArgs[1] and aszArgs[2], builds the command for the fixed path "C:/test.txt", and sends it to
 * the host in aszArgs[3] through an RPMHandler. It then judges the handler's end error number with
 * the command's own IsOk.
 */
package pritenix.net.rpm.commands.fileflags;

import java.net.Authenticator;

import pritenix.net.rpm.RPMHandler;
import pritenix.tools.security.SigmaAuthenticator;

/**
 * Tests the RpmSetFileFlag and RpmGetFileFlag.
 *
 */
public class Test
{
    public static void main(String[] aszArgs)
    {
        try
        {
            // Any other value runs nothing, and a missing argument's
            // ArrayIndexOutOfBoundsException is caught below, so the program ends without output.
            if(aszArgs[0].equals("1"))
            {
                SetFlagTest(aszArgs);
            }
            else if(aszArgs[0].equals("2"))
            {
                GetFlagTest(aszArgs);
            }
        }
        catch(Exception Exc)
        {
        }
    }
    /**
     * SetFlag Test.
     * aszArgs[0]: identifying here the test (1 = set flag)
     * aszArgs[1]: username
     * aszArgs[2]: password
     * aszArgs[3]: device host name
     */
    public static void SetFlagTest(String[] aszArgs)
    {
        // The boolean result is ignored, so the request is still sent when setting credentials
        // fails.
        Authenticate(aszArgs[1], aszArgs[2]);
        
        try
        {
    		// FLAG_INACTIVE clears the flag; the constructor throws IllegalArgumentException for
    		// any flag type other than FLAG_TYPE_ARCHIVE.
    		RpmSetFileFlag FlagWriter = new RpmSetFileFlag(
                RpmSetFileFlag.FLAG_TYPE_ARCHIVE, "C:/test.txt", RpmSetFileFlag.FLAG_INACTIVE);
    		String[] aszParameter = FlagWriter.GetParamValues();
    		RPMHandler Handler = new RPMHandler(FlagWriter);
    		Handler.send(aszArgs[3], aszParameter, true);
    		// For this command IsOk accepts only end code 0; code 1 prints the handler's error
    		// text.
    		if( FlagWriter.IsOk( Handler.getEndErrorNr() ) )
    		{
    		    System.out.println("Archive flag set successfully.");
    		}
    		else
    		{
                System.err.println("Archive flag setting failed.");
                System.err.println("Error: " + Handler.getEndErrorText());
    		}
        }
        catch(Exception Exc)
        {
            System.err.println("Error: " + Exc);
        }
    }
    /**
     * GetFlag Test.
     * aszArgs[0]: identifying here the test (2 = get flag)
     * aszArgs[1]: username
     * aszArgs[2]: password
     * aszArgs[3]: device host name
     */
    public static void GetFlagTest(String[] aszArgs)
    {
        Authenticate(aszArgs[1], aszArgs[2]);
        
        try
        {
    		RpmGetFileFlag FlagReader = new RpmGetFileFlag(RpmGetFileFlag.FLAG_TYPE_ARCHIVE, "C:/test.txt");
    		String[] aszParameter = FlagReader.GetParamValues();
    		RPMHandler Handler = new RPMHandler(FlagReader);
            Handler.send(aszArgs[3], aszParameter, true);
            // This IsOk accepts codes from 0 up to but not including 2, so 0 (FALSE) and 1 (TRUE)
            // pass and 2 (ERROR) fails.
            if( FlagReader.IsOk( Handler.getEndErrorNr() ) )
            {
                System.out.println("Processing RPM successfully!");
                // Code 1 reads as set and 0 as not set; the default true applies only to other
                // codes, which IsOk has already rejected.
                if( FlagReader.IsFlagSet( Handler.getEndErrorNr(), true ) )
                {
                    System.out.println("Archive flag is SET");
                }
                else
                {
                    System.out.println("Archive flag is NOT SET");
                }
            }
            else
            {
                System.err.println("Processing RPM failed!");
                System.err.println("Error Text: " + Handler.getEndErrorText());
            }
        }
        catch(Exception Exc)
        {
            System.err.println("Error: " + Exc);
        }        
    }

    /**
     * Sets the default HTTP authenticator with the given credentials.
     */
    private static boolean Authenticate(String szUser, String szPass)
    {
        boolean bSuccess = true;
        
        try
        {
            // setDefault replaces the JVM-wide authenticator, so later HTTP authentication in this
            // process uses these credentials.
            Authenticator.setDefault( new SigmaAuthenticator(szUser, szPass) );
        }
        catch(Exception Exc)
        {
            System.err.println("Unable to set InterMAC username and password!");
            bSuccess = false;
        }
        
        return bSuccess;
    }
}
