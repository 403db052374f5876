package pritenix.net.rpm.commands.restartdspmodule;

import java.util.Enumeration;

import pritenix.net.rpm.RPMComfortHandler;
import pritenix.net.rpm.RPMCommand;
import pritenix.net.rpm.RPMHandler;
import pritenix.net.rpm.RPMProtocolException;
import pritenix.net.rpm.RPMRequestException;
import pritenix.net.rpm.commands.RPMException;
import pritenix.net.rpm.commands.general.RPMFile;

/**
* <BR>
* This class provides methods to establish a connection that sends the file 
* upload and DSP restart command and returns the transmitted data. Result data 
* is handed out once and then removed from the object.
* <BR>
*/

public class RPMUploadAndRestartDSPModule implements RPMComfortHandler
{
    /**
     * Bound to Command once in the constructor. getUsedRPMHandler exposes this same instance.
     */
    private RPMHandler Handler;
    private RPMUploadRestartDSPModule Command = new RPMUploadRestartDSPModule();
    /**
     * Results of the last call are held here until each is fetched once through its getter.
     */
    private RPMFile[] aoFilesSent;
    private RPMFile[] aoFilesNotSent;
    private Boolean obDSPRestart;

    /**
    * <BR>
    * Constructor; initializes object's fields.
    * <BR>
    */

    public RPMUploadAndRestartDSPModule()
    {
        Handler = new RPMHandler(Command);
        aoFilesSent = null;
        aoFilesNotSent = null;
        obDSPRestart = null;
    }

    /**
    * <BR>
    * This method directly establishes a connection with the off-line analyzer, 
    * initiates the file upload and the DSP restart and stores the files sent, 
    * the files not sent and the restart result.<BR>
    * @return  A <code>bool</code> value indicating if the request and the evaluation of its result were successful or not.
    * @exception  NullPointerException  if <code>szHost</code> is <code>null</code>.
    * @exception  IllegalArgumentException  if <code>szHost</code> is an empty string.
    * @see  RPMUploadAndRestartDSPModule.getSentFilesData()
    */

    public synchronized boolean uploadFilesRestartDSP(String szHost)
    {
        boolean bGeneralError = true;
        boolean bSuccess = false;
        Boolean GeneralResult;
        String[] aszParameter;

        // Both host checks come before the held results are cleared. A rejected host keeps the
        // previous results.
        if (szHost == null)
        {
            throw new NullPointerException();
        }

        if (szHost.equals(""))
        {
            throw new IllegalArgumentException();
        }

	// Cleared before sending, so a failed evaluation leaves no stale results from an earlier call.
	aoFilesSent = null;
	aoFilesNotSent = null;
	obDSPRestart = null;

        try
        {
            aszParameter = new String[0];
            Handler.send(szHost, aszParameter, true);
            // Request success is judged only by isOkay(). A null answer counts as failure.
            GeneralResult = Handler.isOkay();
            if (GeneralResult != null)
            {
                if (GeneralResult.booleanValue())
                {
                    bGeneralError = false;
                }
            }
        }
        catch (RPMRequestException ErrorException)
        {
            System.out.println("RPMUploadAndRestartDSPModule: uploadFilesRestartDSP() " +
                ErrorException);
        }
        catch (RPMProtocolException ErrorException)
        {
        }

        // The result is evaluated even when the request failed. A true return still needs
        // bGeneralError to be false.
        RPMUploadRestartDSPModuleData ResponseData;
        Enumeration EnumFilesSent, EnumFilesNotSent;
        // These locals shadow the fields. The fields are written only through this.aoFilesSent and
        // this.aoFilesNotSent.
        RPMFile[] aoFilesSent, aoFilesNotSent;
        RPMFile CurFile;
        int nCount;
        String szCurFile;
    
        try
        {
            ResponseData = (RPMUploadRestartDSPModuleData)Handler.getResult();
            EnumFilesSent = ResponseData.getFilesSent();
            // Array length and enumeration both come from the same Vector, so they match. Three
            // sent names give an array of length 3, filled at indices 0 to 2.
            aoFilesSent = new RPMFile[ResponseData.getNrOfFilesSent()];
            nCount = 0;
            while (EnumFilesSent.hasMoreElements())
            {
                szCurFile = (String)EnumFilesSent.nextElement();
                // Each file gets disk type 0 and only the name taken from the response.
                CurFile = new RPMFile(false);
                CurFile.setInterMACDiskType(RPMFile.nFLASH_DISK);
                CurFile.setInterMACFilename(szCurFile);
                aoFilesSent[nCount] = CurFile;
                nCount++;
            }
            // The field is set only after the array is complete, so an exception part way through
            // leaves it null.
            this.aoFilesSent = aoFilesSent;

            EnumFilesNotSent = ResponseData.getFilesNotSent();
            aoFilesNotSent = new RPMFile[ResponseData.getNrOfFilesNotSent()];
            nCount = 0;
            while (EnumFilesNotSent.hasMoreElements())
            {
                szCurFile = (String)EnumFilesNotSent.nextElement();
                CurFile = new RPMFile(false);
                CurFile.setInterMACDiskType(RPMFile.nFLASH_DISK);
                CurFile.setInterMACFilename(szCurFile);
                aoFilesNotSent[nCount] = CurFile;
                nCount++;
            }
            this.aoFilesNotSent = aoFilesNotSent;

            // The restart result is stored even when the request itself failed. The getters can
            // therefore return data while this method returned false.
            obDSPRestart = new Boolean(ResponseData.getDSPRestart());

            if (!bGeneralError)
            {
                bSuccess = true;
            }
        }
        catch (RPMException ErrorException)
        {
            System.out.println("RPMUploadAndRestartDSPModule: uploadFilesRestartDSP() " +
                ErrorException);
        }

        return(bSuccess);
    }

    /**
    * <BR>
    * This method returns a <code>RPMFile</code> objects array containing the 
    * files that have successfully been sent.<BR>
    * Note: <code>null</code> is returned if no data is available.<BR>
    * @return  A <code>RPMFile</code> objects array declaring the files that have successfully been sent.
    */

    public synchronized RPMFile[] getSentFilesData()
    {
        // One-shot read: the held array is returned once and then dropped. Later calls return null
        // until the next upload.
        if (aoFilesSent != null)
        {
            RPMFile[] aoTemp = aoFilesSent;

            aoFilesSent = null;
            return(aoTemp);
        }
        else
        {
            return(null);
        }        
    }

    /**
    * <BR>
    * This method returns a <code>RPMFile</code> objects array containing the 
    * files that could not be sent.<BR>
    * Note: <code>null</code> is returned if no data is available.<BR>
    * @return  A <code>RPMFile</code> objects array containing the files that could not be sent.
    */

    public synchronized RPMFile[] getNotSentFilesData()
    {
        if (aoFilesNotSent != null)
        {
            RPMFile[] aoTemp = aoFilesNotSent;

            aoFilesNotSent = null;
            return(aoTemp);
        }
        else
        {
            return(null);
        }        
    }

    /**
    * <BR>
    * This method returns a <code>Boolean</code> object which indicates if the 
    * DSP module has been successfully restarted after a file's upload or not.<BR>
    * Note: <code>null</code> is returned if no data is available.<BR>
    * @return  A <code>Boolean</code> object which indicates if the module has successfully been restarted after an upload of a file.
    */

    public synchronized Boolean getDSPRestartData()
    {
        if (obDSPRestart != null)
        {
            Boolean obTemp = obDSPRestart;

            obDSPRestart = null;
            return(obTemp);
        }
        else
        {
            return(null);
        }        
    }

    /**
    * <BR>
    * This method returns the handler used for this object's communication.
    * This handler can be used for direct interaction with the handler for 
    * this RPM command not considered by this module.
    * @return  The RPMHandler object used for the establishment of connections.
    */

    @Override
    public RPMHandler getUsedRPMHandler()
    {
        return(Handler);
    }

    /**
    * <BR>
    * This method returns the command used for the establishment of the 
    * connection of the specific RPM command in this class object.
    * @return  The RPMBasicCommand subclass object that defines the RPM command used for the establishment of connections.
    */

    @Override
    public RPMCommand getUsedRPMCommand()
    {
        return(Command);
    }
}
