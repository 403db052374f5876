package pritenix.net.rpm.commands.deletefile;

import pritenix.net.rpm.RPMComfortHandler;
import pritenix.net.rpm.RPMCommand;
import pritenix.net.rpm.RPMHandler;
import pritenix.net.rpm.RPMProtocolException;
import pritenix.net.rpm.RPMRequestException;
import pritenix.net.rpm.commands.RPMException;
import pritenix.net.rpm.commands.general.RPMFile;

/***********************************************************************
** Class: RPMDeleteSingleFile (Path: pritenix/net/rpm/commands/deletefile/)
************************************************************************
**
** This class handles the delete_file command
**
** Class Properties:
** ~~~~~~~~~~~~~~~~~
**
**	- implements RPMComfortHandler Interface
**
** Instantiation:
** ~~~~~~~~~~~~~~
**
**	- can be instantiated by its class constructor with no parameter
**
** Interface Methods:
** ~~~~~~~~~~~~~~~~~~
**
**	This Class implements the RPMComfortHandler interface and offers these Methods:
**	see RPMComfortHandler Interface description for details about the Methods
**
** Other Methods:
** ~~~~~~~~~~~~~~
**
**	- public Boolean getDeleteFileData() - You can use this method to check the data of an already sent request.
**	                                       It returns null when no request was sent after the last getDeleteFileData() call,
**                                         otherwise it returns the received data.
**         
*/

public class RPMDeleteSingleFile implements RPMComfortHandler {

/*
** public RPMDeleteSingleFile()
**
** Instantiate a new RPMDeleteSingleFile.
*/

    public RPMDeleteSingleFile () {

        // One command and one handler are created here and reused for each deleteFile call.
        Command = new RPMDeleteFile ();
        Handler = new RPMHandler (Command);
        obFileWasDeleted = null;

    }

/*
** public synchronized boolean deleteFile(String szHost, RPMFile DeleteFile)
**
** Deletes a single file on drive C:.
*/

    public synchronized boolean deleteFile (String szHost, RPMFile DeleteFile) {

        // These checks throw before sending. The host must be non-null and non-empty, the entry
        // must have disk type 0 and must not be a directory, and its path and filename must be
        // non-null.
        if (szHost == null) {

            throw new NullPointerException();

        }
        if (szHost.equals("")) {

            throw new IllegalArgumentException();

        }
        if (DeleteFile == null) {

            throw new NullPointerException();

        }
        if (DeleteFile.getInterMACDiskType() != RPMFile.nFLASH_DISK) {

            throw new IllegalArgumentException();

        }
        if (DeleteFile.isDirectory()) {
            throw new IllegalArgumentException();
        }
        if (DeleteFile.getInterMACPathAndFilename() == null) {

            throw new IllegalArgumentException();

        }

        // Cleared first so that a failed call leaves no result from an earlier request.
        obFileWasDeleted = null;
        boolean bSuccess = false;
        boolean bGeneralError = true;
        try {

            String aszParameter[] = new String [1];

            // Disk type 0 always targets drive C:, with no trailing slash. For example,
            // "logs/a.txt" becomes "C:/logs/a.txt".
            aszParameter [0] = "C:/" + DeleteFile.getInterMACPathAndFilename ();

            Handler.send (szHost, aszParameter, true);

            // If isOkay returns null or false, bGeneralError stays true, which forces a false
            // return.
            Boolean GeneralResult = Handler.isOkay ();
            if (GeneralResult != null) {

                if (GeneralResult.booleanValue()) {

                    bGeneralError = false;

                }

            }

        } catch (RPMRequestException ErrorException1) {

            System.out.println ("RPMDeleteSingleFile: deleteFile() " + ErrorException1);
            bSuccess = false;

        } catch (RPMProtocolException ErrorException2) {

            bSuccess = false;

        }
        // The result is read even when sending threw one of the caught exceptions.
        try {

            Boolean ResponseData = (Boolean) Handler.getResult ();
            if (ResponseData != null) {

                boolean bData = ResponseData.booleanValue ();
                // Success requires a true response and no general error.
                if (bData & !bGeneralError) {

                    bSuccess = true;

                } else {

                    bSuccess = false;

                }
            } else {

               bSuccess = false;

            }
            // A false result is stored too, so callers can separate a device refusal from a null
            // response.
            obFileWasDeleted = ResponseData;

        } catch (RPMException ErrorException3) {

            System.out.println ("RPMDeleteSingleFile: deleteFile() " + ErrorException3);
            bSuccess = false;

        }
        return bSuccess;

    }

/*
** public Boolean getDeleteFileData()
**
**      You can use this method to check the data of an already sent request.
**      It returns null when no request was sent after the last getDeleteFileData()
**      call, otherwise it returns the received data.
*/

    public Boolean getDeleteFileData () {

        // Returning the result also clears it, so a second call returns null until the next
        // deleteFile.
        if (obFileWasDeleted != null) {

            Boolean obTemp = obFileWasDeleted;
            obFileWasDeleted = null;
            return obTemp;

        } else {

            return null;

        }

    }

/*
** public RPMHandler getUsedRPMHandler()
** (inherited from RPMComfortHandler Interface)
*/

    @Override
    public RPMHandler getUsedRPMHandler() {

        return Handler;

    }

/*
** public RPMCommand getUsedRPMCommand()
** (inherited from RPMComfortHandler Interface)
*/

    @Override
    public RPMCommand getUsedRPMCommand() {

        return Command;

    }

    private RPMHandler Handler;
    private RPMDeleteFile Command;
    private Boolean obFileWasDeleted;

}
