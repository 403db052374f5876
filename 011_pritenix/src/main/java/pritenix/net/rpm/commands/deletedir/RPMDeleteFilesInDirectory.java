package pritenix.net.rpm.commands.deletedir;

import pritenix.net.rpm.RPMComfortHandler;
import pritenix.net.rpm.RPMCommand;
import pritenix.net.rpm.RPMHandler;
import pritenix.net.rpm.RPMProtocolException;
import pritenix.net.rpm.RPMRequestException;
import pritenix.net.rpm.commands.RPMException;
import pritenix.net.rpm.commands.general.RPMFile;

/***********************************************************************
** Class: RPMDeleteFilesInDirectory (Path: pritenix/net/rpm/commands/deletedir/)
************************************************************************
**
** This class handles the delete_dir command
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
**	- public Boolean getDeleteFilesInDirectoryData() - You can use this method to check the data of an already sent request.
**	                                            It returns null when no request was sent after the last
**                                              getDeleteFilesInDirectoryData() call, otherwise it returns the received data.
**         
*/

public class RPMDeleteFilesInDirectory implements RPMComfortHandler {

/*
** public RPMDeleteFilesInDirectory()
**
** Instantiate a new RPMDeleteFilesInDirectory.
*/

    public RPMDeleteFilesInDirectory () {

        // One command and one handler are built here and reused for every request. The command is
        // the same RPMDeleteDir used for full directory deletion.
        Command = new RPMDeleteDir ();
        Handler = new RPMHandler (Command);
        obData = null;

    }

/*
** public synchronized boolean deleteFilesInDirectory(String szHost, RPMFile DeleteDir)
**
** Deletes all files and subdirectories but keeps the directory itself.
*/

    public synchronized boolean deleteFilesInDirectory (String szHost, RPMFile DeleteDir) {

        // These checks throw before any request is sent. The host must be non-null and non-empty.
        // The entry must be a directory with disk type 1 or 2.
        if (szHost == null) {

            throw new NullPointerException();

        }
        if (szHost.equals("")) {

            throw new IllegalArgumentException();

        }
        if (DeleteDir == null) {

            throw new NullPointerException();

        }
        if (!DeleteDir.isDirectory()) {

            throw new IllegalArgumentException();

        }
        if ((DeleteDir.getInterMACDiskType() != RPMFile.nRAM_DISK) & (DeleteDir.getInterMACDiskType() != RPMFile.nEXTERNAL_DISK)) {

            throw new IllegalArgumentException();

        }

        // Cleared first so that a failed call cannot leave a result from an earlier request.
        obData = null;
        boolean bSuccess = false;
        boolean bGeneralError = true;
        try {

            String aszParameter[] = new String [3];

            if (DeleteDir.getInterMACDiskType() == RPMFile.nRAM_DISK) {

                // Disk type 1 maps to drive D: and disk type 2 maps to drive C:.
                aszParameter [0] = "D:/";

            } else if (DeleteDir.getInterMACDiskType() == RPMFile.nEXTERNAL_DISK) {

                aszParameter [0] = "C:/";

            }
            String szPath = DeleteDir.getInterMACPath ();
            if (szPath == null) {

                szPath = "";

            }
            // The path always ends in "/". For example, disk type 1 with path "cfg" gives
            // "D:/cfg/", and a null path gives the drive root.
            aszParameter [0] += szPath + "/";
            aszParameter [1] = "1";
            // deldir is passed as null instead of "1". Only delall is set, and this is the sole
            // difference from the RPMDeleteDirectory request.
            aszParameter [2] = null;

            Handler.send (szHost, aszParameter, true);

            // If isOkay returns null or false, bGeneralError stays true, and the call then fails
            // regardless of the response data.
            Boolean GeneralResult = Handler.isOkay ();
            if (GeneralResult != null) {

                if (GeneralResult.booleanValue()) {

                    bGeneralError = false;

                }

            }

        } catch (RPMRequestException ErrorException1) {

            System.out.println ("RPMDeleteFilesInDirectory: deleteFilesInDirectory() " + ErrorException1);
            bSuccess = false;

        } catch (RPMProtocolException ErrorException2) {

            bSuccess = false;

        }
        // The result is read even when sending threw one of the caught exceptions.
        try {

            Boolean ResponseData = (Boolean) Handler.getResult ();
            if (ResponseData != null) {

                boolean bData = ResponseData.booleanValue ();
                // True is returned only for a true response together with no general error.
                if (bData & !bGeneralError) {

                    bSuccess = true;

                } else {

                    bSuccess = false;

                }
            } else {

               bSuccess = false;

            }
            // A false result is stored as well, so a caller can distinguish a device refusal from
            // no response at all.
            obData = ResponseData;

        } catch (RPMException ErrorException3) {

            System.out.println ("RPMDeleteFilesInDirectory: deleteFilesInDirectory() " + ErrorException3);
            bSuccess = false;

        }
        return bSuccess;

    }

/*
** public Boolean getDeleteFilesInDirectoryData()
**
**      You can use this method to check the data of an already sent request.
**      It returns null when no request was sent after the last
**      getDeleteFilesInDirectoryData () call, otherwise it returns the received
**      data.
*/

    public Boolean getDeleteFilesInDirectoryData () {

        // This read clears the stored result, so each result can be fetched only once.
        if (obData != null) {

            Boolean obTemp = obData;
            obData = null;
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
    private RPMDeleteDir Command;
    private Boolean obData;

}
