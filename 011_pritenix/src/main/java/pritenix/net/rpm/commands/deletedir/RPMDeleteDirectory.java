package pritenix.net.rpm.commands.deletedir;

import pritenix.net.rpm.RPMComfortHandler;
import pritenix.net.rpm.RPMCommand;
import pritenix.net.rpm.RPMHandler;
import pritenix.net.rpm.RPMProtocolException;
import pritenix.net.rpm.RPMRequestException;
import pritenix.net.rpm.commands.RPMException;
import pritenix.net.rpm.commands.general.RPMFile;

/***********************************************************************
** Class: RPMDeleteDirectory (Path: pritenix/net/rpm/commands/deletedir/)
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
**	- public Boolean getDeleteDirectoryData() - You can use this method to check the data of an already sent request.
**	                                            It returns null when no request was sent after the last
**                                              getDeleteDirectoryData() call, otherwise it returns the received data.
**         
*/

public class RPMDeleteDirectory implements RPMComfortHandler {

/*
** public RPMDeleteDirectory()
**
** Instantiate a new RPMDeleteDirectory.
*/

    public RPMDeleteDirectory () {

        // One command and one handler are built here and reused for every request this object
        // sends.
        Command = new RPMDeleteDir ();
        Handler = new RPMHandler (Command);
        obData = null;

    }

/*
** public synchronized boolean deleteDirectory(String szHost, RPMFile DeleteDir)
**
** Deletes the directory together with all its files and subdirectories.
*/

    public synchronized boolean deleteDirectory (String szHost, RPMFile DeleteDir) {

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

        // Cleared first so that a failed call leaves no result from an earlier request.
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

                // A null path targets the drive root. Otherwise, disk type 2 with path "data"
                // gives "C:/data/".
                szPath = "";

            }
            aszParameter [0] += szPath + "/";
            // delall and deldir are both "1", so the contents and the directory itself are
            // removed.
            aszParameter [1] = "1";
            aszParameter [2] = "1";

            Handler.send (szHost, aszParameter, true);

            // If isOkay returns null or false, bGeneralError stays true, and the call fails even
            // when the data is true.
            Boolean GeneralResult = Handler.isOkay ();
            if (GeneralResult != null) {

                if (GeneralResult.booleanValue()) {

                    bGeneralError = false;

                }

            }

        } catch (RPMRequestException ErrorException1) {

            System.out.println ("RPMDeleteDirectory: deleteDirectory() " + ErrorException1);
            bSuccess = false;

        } catch (RPMProtocolException ErrorException2) {

            bSuccess = false;

        }
        // The result is read even when sending threw one of the caught exceptions.
        try {

            Boolean ResponseData = (Boolean) Handler.getResult ();
            if (ResponseData != null) {

                boolean bData = ResponseData.booleanValue ();
                if (bData & !bGeneralError) {

                    // Success needs both a true response and no general error.
                    bSuccess = true;

                } else {

                    bSuccess = false;

                }
            } else {

               bSuccess = false;

            }
            // A false result is stored too, so a caller can tell "device answered false" apart
            // from null.
            obData = ResponseData;

        } catch (RPMException ErrorException3) {

            System.out.println ("RPMDeleteDirectory: deleteDirectory() " + ErrorException3);
            bSuccess = false;

        }
        return bSuccess;

    }

/*
** public Boolean getDeleteDirectoryData()
**
**      You can use this method to check the data of an already sent request.
**      It returns null when no request was sent after the last
**      getDeleteDirectoryData () call, otherwise it returns the received
**      data.
*/

    public Boolean getDeleteDirectoryData () {

        // This read clears the stored result. A second call returns null until the next request.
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
