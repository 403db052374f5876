/*
 * Runs one /finstor request against a host and keeps the decoded reply for a single pickup.
 * readFinalStorage validates its arguments and builds the six-slot parameter array in the order
 * RPMFinstor lists. It then sends the array through the one RPMHandler created with the command
 * and fetches the handler's result as RPMFinstorData. That result is stored even when the call
 * reports failure, and getFinstorInfo hands it out once and then clears it.
 */
package pritenix.net.rpm.commands.finstor;

import pritenix.net.rpm.RPMComfortHandler;
import pritenix.net.rpm.RPMCommand;
import pritenix.net.rpm.RPMHandler;
import pritenix.net.rpm.RPMProtocolException;
import pritenix.net.rpm.RPMRequestException;
import pritenix.net.rpm.commands.RPMException;

public class RPMGetFinstor implements RPMComfortHandler
{
    public RPMGetFinstor()
    {
        super();
        Command = new RPMFinstor();
        Handler = new RPMHandler( Command );
        Data = null;
    }

    /**
     * Short form that sends neither the extended filename flag nor the dat flag.
     */
    public boolean readFinalStorage( String szHost, boolean bAll, String szUsername, int nSize, 
                                     int nFinalStorageNr )
    {
        return readFinalStorage( szHost, bAll, szUsername, nSize, nFinalStorageNr, false, false );
    }    
    
    /**
     * Synchronized so two reads on one instance cannot interleave their use of the handler and the
     * Data field. Returns true only when the handler reported okay and the reply has a path and a
     * word count of zero or more.
     */
    public synchronized boolean readFinalStorage( String szHost, boolean bAll, String szUsername, int nSize, 
                                                  int nFinalStorageNr, boolean bDATFormat, boolean bExtendedDBYFilenames )
    {
        if (szHost == null)
            throw new NullPointerException();
        if (szHost.equals( "" ) == true)
            throw new IllegalArgumentException();
        if (szUsername == null)
            throw new NullPointerException();
        if (szUsername.equals( "" ) == true)
            throw new IllegalArgumentException();
        // A size of 0 is allowed and leaves the size slot null.
        if (nSize < 0)
            throw new IllegalArgumentException();
        if (nFinalStorageNr < 1)
            throw new IllegalArgumentException();

        // Cleared first so that, if fetching the result throws, no earlier reply is left for
        // getFinstorInfo.
        Data = null;
        
        boolean bGeneralError = true;
        boolean bSuccess = false;
        try
        {

            String[] aszParameter = new String[6];
            // The read slot holds "all" when bAll is set and "since" otherwise.
            aszParameter[0] = new String( "since" );
            if (bAll == true)
            {
                aszParameter[0] = new String( "all" );
            }

            aszParameter[1] = Integer.toString( nFinalStorageNr );
            aszParameter[2] = new String( szUsername );

            aszParameter[3] = null;
            if (nSize != 0)
            {
                aszParameter[3] = Integer.toString( nSize );
            }

            aszParameter[4] = null;
            if (bExtendedDBYFilenames == true)
            {
                aszParameter[4] = new String( RPMFinstor.szRPM_PARAMETER_FN_EXTENDED );
            }
            aszParameter[5] = null;
            if (bDATFormat == true)
            {
                aszParameter[5] = new String( "1" );
            }
            
            // A protocol exception is swallowed and a request exception only printed; either one
            // leaves bGeneralError true, and the result is still fetched below.
            Handler.send( szHost, aszParameter, false );
            Boolean GeneralResult = Handler.isOkay();
            if ((GeneralResult != null) && (GeneralResult.booleanValue() == true))
            {
               bGeneralError = false;
            }

        }
        catch (RPMRequestException e)
        {
            System.out.println( "RPMGetFinstor: readFinalStorage() " + e );
        }
        catch (RPMProtocolException e)
        {
        }

        
        try
        {
            RPMFinstorData ResponseData = (RPMFinstorData)Handler.getResult();
            if ((ResponseData != null) && (ResponseData.getNrOfWords() >= 0) && (ResponseData.getFinstorPath() != null) 
                && (bGeneralError == false))
                bSuccess = true;
            // Stored whether or not bSuccess is set, so callers can inspect a partial reply.
            Data = ResponseData;
        }
        catch (RPMException e)
        {
            System.out.println( "RPMGetFinstor: readFinalStorage() " + e );
        }

        return bSuccess;
    }

    /**
     * One-shot: a second call returns null until the next readFinalStorage.
     */
    public RPMFinstorData getFinstorInfo()
    {
        if (Data != null)
        {
            RPMFinstorData Temp = Data;
            Data = null;
            return( Temp );
        }
        else
        {
            return null;
        }
    }
    
    public RPMHandler getUsedRPMHandler()
    {
        return Handler;
    }

    public RPMCommand getUsedRPMCommand()
    {
        return Command;
    }

    private RPMHandler Handler;
    private RPMFinstor Command;
    
    private RPMFinstorData Data;
}
