/*
 * Dispatches menu commands from the main window by comparing each event's action command string
 * against fixed keys, then either edits the table through the ProgalogManager, opens file dialogs,
 * or talks to the InterMAC device over HTTP and RPM. File commands share the DefaultFile field:
 * open and save record the last used path there, and the open and save-as dialogs derive their
 * start directory from it. Device transfers go through the private helpers receiveFileHTTP,
 * sendFileHTTP and receiveLogfile, which read the host address and the local folder from the
 * manager on every call. The send command first re-enters actionPerformed with an AC_SAVE event of
 * ID -1, so the table is written to disk without dialogs before any file is uploaded.
 */
package pritenix.progalog;

import java.awt.Component;
import java.awt.FileDialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import pritenix.dialogs.PasswordAuthenticator;
import pritenix.net.http.FileDownload;
import pritenix.net.http.FileUpload;
import pritenix.net.http.RinglogDownload;
import pritenix.net.rpm.RPMHandler;
import pritenix.net.rpm.commands.general.RPMFile;
import pritenix.net.rpm.commands.restartdsp.RPMRestartDSPModule;
import pritenix.net.rpm.commands.restartusrprogs.RPMRestartAllUserPrograms;
import pritenix.signalmaster.program.MonitoringFile;
import pritenix.tools.general.PritenixEditor;
import pritenix.tools.language.LanguageManager;
import pritenix.tools.progress.ProgressMessageFrameArea;

/**
 *  Each time a menu item is activated, the event is sent to this class.
 *  The action taken depends on the action command of the event.
 */
public class ProgalogMenuJob implements ActionListener
{
    /**
     * Last file path opened or saved; the open and save-as dialogs take their start directory and
     * suggested name from it. It is not changed by AC_NEW, so after a new table the dialogs still
     * point at the previous file.
     */
    public String DefaultFile = "";
    /**
     * Holds the table data, the current filename, the device address, the local mirror folder and
     * the list of files to transfer; almost every command reads or writes through it.
     */
    protected ProgalogManager pm;
    protected LanguageManager lm;
    protected Component Parent;
    /**
     * Owner of the file dialogs and the About box.
     */
    protected JFrame ParentFrame;


    /**
     *  Constructor of the class
     *
     *@param  ParentFrame  Parent frame - Do not use parent instead.
     *@param  pm           ProgalogManager
     *@param  Parent       Should be MainFrame !!
     *@param  lm           LanguageManager
     */
    public ProgalogMenuJob(JFrame ParentFrame, ProgalogManager pm, Component Parent, LanguageManager lm)
    {
        // Only stores the references; nothing is loaded until the first command arrives.
        this.pm = pm;
        this.Parent = Parent;
        this.lm = lm;
        this.ParentFrame = ParentFrame;
    }


    /**
     *  Here the action for each menu command is executed. The string Evt.getActionCommand()
     *     contains the command key of the selected menu item.
     *@param  Evt  The event occurred
     */
    public void actionPerformed(ActionEvent Evt)
    {
        // Commands are matched by exact string equality in a single if/else chain, so an unknown
        // command has no effect; the PI prefix test comes after all exact matches.
        String szCommand = Evt.getActionCommand();

        if (szCommand.equals("AC_HELP_ABOUT"))
            JOptionPane.showMessageDialog(
                ParentFrame,
                "ProgaLog 3.0\n" + lm.getText("Help_About_Text1") + ProgalogMainFrame.szInstructionSetVersion +
                "\n\n" + lm.getText("Help_About_Text2"),
                lm.getText("Help_About_Title"),
                JOptionPane.INFORMATION_MESSAGE);

        else if (szCommand.equals("AC_OPEN"))
        {
            // Directory part of DefaultFile: for C:\data\t.csv with a backslash separator the last
            // separator is at index 7, giving C:\data; with no separator the index is forced to 0
            // and the directory becomes empty.
            int nPosLastFileSeparator = DefaultFile.lastIndexOf(File.separator);
            if (nPosLastFileSeparator == -1) nPosLastFileSeparator = 0;

            FileDialog fd = new FileDialog(ParentFrame, lm.getText("Header_OpenDialog"), FileDialog.LOAD);
            fd.setDirectory(DefaultFile.substring(0, nPosLastFileSeparator));
            fd.setFile("*.csv");
            // show() blocks until the modal dialog closes; getFile() then returns null if the user
            // cancelled, which skips the whole load.
            fd.show();
            String szFilename = fd.getFile();

            if (szFilename != null)
            {
                // Concatenates without inserting a separator, so the directory string from the
                // dialog has to carry the trailing separator.
                szFilename = fd.getDirectory() + szFilename;

                if (szFilename != null)
                {
                    MonitoringFile mf = new MonitoringFile();
                    // The table is replaced only when load reports success, so a failed read
                    // leaves the current table, filename and DefaultFile as they were.
                    if (mf.load(szFilename, lm) == true)
                    {
                        // The second argument is the size of the final block as reported by the
                        // loader; AC_NEW passes 0 for a fresh table.
                        pm.setTableData(mf.getData(), mf.GetSizeFinalBlock());
                        pm.setFilename(szFilename);
                        DefaultFile = szFilename;
                        // Loads the configuration from the folder holding the opened file, i.e.
                        // everything before the last separator.
                        pm.loadConfig(szFilename.substring(0, szFilename.lastIndexOf(File.separator)));
                    }
                }
            }
        }
        else if (szCommand.equals("AC_SAVE"))
        {
            // A fresh MonitoringFile is filled from the current table on every save, so nothing
            // from an earlier load is carried over.
            MonitoringFile mf = new MonitoringFile();

            // Check if AC_Save was an automated call by the system
            if (Evt.getID() == -1) mf.SetAvoidDialog(true);

            mf.setData(pm.getTableData());
            String szFilename = pm.getFilename();

            // The manager returns the localized NoFileName text when no file is associated; in
            // that case the save is turned into Save As.
            if (!szFilename.equals(lm.getText("NoFileName")))
            {
                // The SaveAll result is not checked here, unlike in Save As, so DefaultFile is
                // updated whatever SaveAll returns.
                mf.SaveAll(szFilename, lm);
                DefaultFile = szFilename;

                //Save Monitoring Options for this file
                try              //to avoid Exeption
                {
                    // Writes the per-file monitoring options after the table; a
                    // NoSuchFieldException from it is swallowed so the table save still stands.
                    mf.SaveUserPart(szFilename, lm);
                }
                catch (NoSuchFieldException Exc)
                {}
            }
            else
            {
                // Re-dispatches as AC_SAVE_AS with the same source and ID, so an automated call
                // with ID -1 keeps that ID and Save As also sets SetAvoidDialog on its
                // MonitoringFile.
                actionPerformed(new ActionEvent(Evt.getSource(), Evt.getID(), "AC_SAVE_AS"));
            }
        }
        else if (szCommand.equals("AC_SAVE_AS"))
        {
            int nPosLastFileSeparator = DefaultFile.lastIndexOf(File.separator);
            if (nPosLastFileSeparator == -1) nPosLastFileSeparator = 0;

            FileDialog fd = new FileDialog(ParentFrame, lm.getText("Header_SaveAsDialog"), FileDialog.SAVE);
            fd.setDirectory(DefaultFile.substring(0, nPosLastFileSeparator));
            // Suggests the bare file name: lastIndexOf gives -1 when there is no separator, and
            // adding 1 gives index 0, so a DefaultFile without any separator is suggested whole.
            fd.setFile(DefaultFile.substring(DefaultFile.lastIndexOf(File.separator) + 1));
            fd.show();
            String szFilename = fd.getFile();
            if (szFilename != null)
            {
                szFilename = fd.getDirectory() + szFilename;

                if (szFilename != null)
                {
                    MonitoringFile mf = new MonitoringFile();

                    // Check if AC_Save was an automated call by the system
                    if (Evt.getID() == -1) mf.SetAvoidDialog(true);

                    mf.setData(pm.getTableData());
                    // Filename, DefaultFile and configuration switch to the new path only when
                    // SaveAll returns true.
                    if (mf.SaveAll(szFilename, lm) == true)
                    {
                        pm.setFilename(szFilename);
                        DefaultFile = szFilename;

                        //Save Monitoring Options for this file
                        try              //to avoid Exeption
                        {
                            mf.SaveUserPart(szFilename, lm);
                        }
                        catch (NoSuchFieldException Exc)
                        {}

                        // Reloads the configuration from the new file's folder, so saving into
                        // another directory also changes where the configuration comes from.
                        pm.loadConfig(szFilename.substring(0, szFilename.lastIndexOf(File.separator)));
                    }
                }
            }
        }
        else if (szCommand.equals("AC_NEW"))
        {
            // Builds a blank table of nine rows with 28 columns each: four comment rows with a
            // localized text in column 0 plus 27 empty cells (indices 1 to 27), then five fully
            // empty rows.
            Vector Data = new Vector(0, 1);

            Vector Line1 = new Vector(0, 1);
            Line1.addElement(lm.getText("NewTable_Comment1"));

            for (int nCount = 1; nCount < 28; nCount++)
                Line1.addElement("");

            Vector Line2 = new Vector(0, 1);
            Line2.addElement(lm.getText("NewTable_Comment2"));

            for (int nCount = 1; nCount < 28; nCount++)
                Line2.addElement("");

            Vector Line3 = new Vector(0, 1);
            Line3.addElement(lm.getText("NewTable_Comment3"));

            for (int nCount = 1; nCount < 28; nCount++)
                Line3.addElement("");

            Vector Line4 = new Vector(0, 1);
            Line4.addElement(lm.getText("NewTable_Comment4"));

            for (int nCount = 1; nCount < 28; nCount++)
                Line4.addElement("");

            Data.addElement(Line1);
            Data.addElement(Line2);
            Data.addElement(Line3);
            Data.addElement(Line4);

            // Five rows of 28 empty cells follow the comment rows.
            for (int nLoop = 0; nLoop < 5; nLoop++)
            {
                Vector Line5 = new Vector(0, 1);
                for (int nCount = 0; nCount < 28; nCount++)
                    Line5.addElement("");

                Data.addElement(Line5);
            }

            // Final block size 0, since nothing was loaded from a file.
            pm.setTableData(Data, 0);
            // Only the manager's filename changes; DefaultFile keeps the previous path, so the
            // next Save As still starts in that folder and suggests that name.
            pm.setFilename("untitled");
        }
        else if (szCommand.equals("AC_EXIT"))
        {
            Progalog.destroy();
        }
        else if (szCommand.equals("AC_COPY"))
        {
            pm.copyLines();
        }
        else if (szCommand.equals("AC_PASTE"))
        {
            pm.pasteLines();
        }
        else if (szCommand.equals("AC_DELETE"))
        {
            pm.deleteRow();
        }
        else if (szCommand.equals("AC_EDIT_LOC"))
        {
            pm.editInterMACLocation();
        }
        else if (szCommand.equals("AC_RESTORE"))
        {
            pm.restoreBackup();
        }
        else if (szCommand.equals("AC_RECEIVE"))
        {
            // bTableRecieve records whether table.csv in particular arrived, because only then is
            // the local copy loaded into the table.
            boolean bOk,
            bTableRecieve = false;
            int nIndex;
            // The progress text grows step by step and is set again in full after each step.
            String szMessage = lm.getText("Imac_Connect") + "InterMAC " + pm.getImacURL() + "\n";
            ProgressMessageFrameArea pmf = new ProgressMessageFrameArea(lm.getText("Mac_Receive"));
            pmf.setBounds(250, 225, 350, 250);
            pmf.setDisplayMessage(szMessage);
            pmf.SetBackground(new java.awt.Color(204, 204, 204));
            pmf.setClockSpeed(200);
            pmf.setClockSize(60);
            pmf.setClockColor(java.awt.Color.blue);
            pmf.setVisible(true);

            try
            {
                // Downloads each listed file from the device's flash area into the local mirror
                // folder; a failed file is reported and the loop goes on with the next one.
                Vector<String> List = pm.getTransferFileList();
                for (nIndex = 0; nIndex < List.size(); nIndex++)
                {
                    String szFile = List.elementAt(nIndex);
                    szMessage += lm.getText("Imac_File_Transfer") + szFile + "..."; //$NON-NLS-1$
                    pmf.setDisplayMessage(szMessage);
                    bOk = receiveFileHTTP(szFile, true);

                    // If table.csv appears more than once in the list, the last attempt decides.
                    if (szFile.equals("table.csv"))
                        bTableRecieve = bOk;

                    szMessage += (bOk ? lm.getText("Imac_File_Transfer_Ok") : lm.getText("Imac_File_Transfer_Failed")); //$NON-NLS-1$
                    szMessage += "\n";
                    pmf.setDisplayMessage(szMessage);
                }
                MonitoringFile mf = new MonitoringFile();
                String szFilename = pm.getLocalMacPath() + File.separator + "table.csv";

                // Configuration is reloaded from the mirror folder whether or not any transfer
                // succeeded.
                pm.loadConfig(pm.getLocalMacPath());

                if (bTableRecieve)                 // the file table.csv was transfered
                {
                    // The downloaded table replaces the editor contents and becomes both the
                    // current file and DefaultFile.
                    if (mf.load(szFilename, lm) == true)
                    {
                        pm.setTableData(mf.getData(), mf.GetSizeFinalBlock());
                        pm.setFilename(szFilename);
                        DefaultFile = szFilename;
                    }
                }

                try
                {
                    // Keeps the finished report on screen for 800 ms before the finally block
                    // hides the window.
                    Thread.sleep(800);
                }
                catch (Exception Exc)
                {}
            }
            catch (Exception Exc)
            {
                // Any unexpected exception ends the command without a message; the finally block
                // still hides the progress window.
                return;
            }
            finally
            {
                pmf.setVisible(false);
            }
        }
        else if (szCommand.equals("AC_SEND"))
        {
            boolean bOk;
            int nIndex;
            String szMessage = lm.getText("Imac_Connect") + "InterMAC " + pm.getImacURL() + "\n";
            ProgressMessageFrameArea pmf = new ProgressMessageFrameArea(lm.getText("Mac_Send"));
            pmf.setBounds(250, 225, 350, 250);
            pmf.setDisplayMessage(szMessage);
            pmf.SetBackground(new java.awt.Color(204, 204, 204));
            pmf.setClockSpeed(200);
            pmf.setClockSize(40);
            pmf.setClockColor(java.awt.Color.blue);
            pmf.setVisible(true);

            // The table is saved first through AC_SAVE with ID -1, which makes MonitoringFile skip
            // its dialogs. If no filename is set yet, the save falls through to Save As, which
            // still shows the file dialog.
            try
            {
                //Save Table
                actionPerformed(new ActionEvent(Evt.getSource(), -1, "AC_SAVE"));

                // create a file descriptior for later use
                RPMFile DestDir = new RPMFile(true);
                DestDir.setInterMACDiskType(RPMFile.nFLASH_DISK);
                DestDir.setInterMACPath("");

                Vector List = pm.getTransferFileList();

                // Restart flags are collected over the whole list, so each restart runs at most
                // once and only after all uploads.
                boolean bRestartDspModule = false;
                boolean bRestartProgram = false;

                for (nIndex = 0; nIndex < List.size(); nIndex++)
                {
                    String szFile = (String)List.elementAt(nIndex);

                    // DSP configuration files call for a DSP module restart, while table and
                    // parameter files call for restarting the user programs; any other file sets
                    // neither flag.
                    if (    szFile.equals("module.cfg") ||
                        szFile.equals("channel.cfg") ||
                        szFile.equals("dfc.cfg"))
                        bRestartDspModule = true;

                    if (    szFile.equals("table.csv") ||
                        szFile.equals("tavar.cfg") ||
                        szFile.equals("usrprm.cfg"))
                        bRestartProgram = true;

                    szMessage += lm.getText("Imac_File_Transfer") + szFile + "..."; //$NON-NLS-1$
                    pmf.setDisplayMessage(szMessage);
                    // The upload result only changes the message; the restarts are still triggered
                    // by the file names even when an upload fails.
                    bOk = sendFileHTTP(szFile);
                    szMessage += (bOk ? lm.getText("Imac_File_Transfer_Ok") : lm.getText("Imac_File_Transfer_Failed")); //$NON-NLS-1$
                    szMessage += "\n";
                    pmf.setDisplayMessage(szMessage);
                }

                // The DSP restart runs before the user program restart when both flags are set.
                if (bRestartDspModule)         // a DSP configuration file was sent, restart DSP
                {
                    szMessage += lm.getText("Imac_Restart_Dsp"); //$NON-NLS-1$
                    pmf.setDisplayMessage(szMessage);

                    RPMHandler Handler = new RPMHandler(new RPMRestartDSPModule());
                    Handler.send(pm.getImacURL(), new String[0], true);

                    // dont forget to make a type conversion to Boolean, this it is a little clumsy but it works
                    Boolean Result = (Boolean)Handler.getResult();
                    // The result comes back as an Object cast to Boolean; a null result counts as
                    // failure.
                    bOk = false;
                    if (Result != null)
                        bOk = Result.booleanValue();

                    szMessage += (bOk ? lm.getText("Imac_File_Transfer_Ok") : lm.getText("Imac_File_Transfer_Failed")); //$NON-NLS-1$
                    szMessage += "\n";
                    pmf.setDisplayMessage(szMessage);
                }

                if (bRestartProgram)         // a program file was sent, restart user programs
                {
                    szMessage += lm.getText("Imac_Restart_Program");
                    pmf.setDisplayMessage(szMessage);
                    RPMRestartAllUserPrograms Restart = new RPMRestartAllUserPrograms();
                    // restartUsrProgs returns the outcome directly instead of going through
                    // RPMHandler.
                    boolean bTest = Restart.restartUsrProgs(pm.getImacURL());

                    szMessage += (bTest ? lm.getText("Imac_File_Transfer_Ok") : lm.getText("Imac_File_Transfer_Failed"));
                    szMessage += "\n";
                    pmf.setDisplayMessage(szMessage);
                }

                try
                {
                    Thread.sleep(800);
                }
                catch (Exception Exc)
                {}
            }
            catch (Exception Exc)
            {
                // Any unexpected exception ends the command without a message; the window is still
                // hidden in finally.
                return;
            }
            finally
            {
                pmf.setVisible(false);
            }
        }
        else if (szCommand.equals("AC_RESTART"))
        {
            // Restarts the user programs alone, with the same progress window pattern as the send
            // command but without any upload.
            String szMessage = lm.getText("Imac_Connect") + "InterMAC " + pm.getImacURL() + "\n";
            ProgressMessageFrameArea pmf = new ProgressMessageFrameArea(lm.getText("Mac_Restart"));
            pmf.setBounds(250, 225, 300, 150);
            pmf.setDisplayMessage(szMessage);
            pmf.SetBackground(new java.awt.Color(204, 204, 204));
            pmf.setClockSpeed(200);
            pmf.setClockSize(40);
            pmf.setClockColor(java.awt.Color.blue);
            pmf.setVisible(true);
            try
            {
                szMessage += lm.getText("Imac_Restart_Program");
                pmf.setDisplayMessage(szMessage);
                RPMRestartAllUserPrograms Restart = new RPMRestartAllUserPrograms();
                boolean bTest = Restart.restartUsrProgs(pm.getImacURL());

                szMessage += (bTest ? lm.getText("Imac_File_Transfer_Ok") : lm.getText("Imac_File_Transfer_Failed"));
                pmf.setDisplayMessage(szMessage);

                try
                {
                    Thread.sleep(800);
                }
                catch (Exception Exc)
                {}
            }
            catch (Exception Exc)
            {
                return;
            }
            finally
            {
                pmf.setVisible(false);
            }
        }
        else if (szCommand.equals("AC_DSP_RESTART"))
        {
            boolean bResult;
            String szMessage = lm.getText("Imac_Connect") + "InterMAC " + pm.getImacURL() + "\n";
            ProgressMessageFrameArea pmf = new ProgressMessageFrameArea(lm.getText("Dsp_Restart"));
            pmf.setBounds(250, 225, 300, 150);
            pmf.setDisplayMessage(szMessage);
            pmf.SetBackground(new java.awt.Color(204, 204, 204));
            pmf.setClockSpeed(200);
            pmf.setClockSize(40);
            pmf.setClockColor(java.awt.Color.blue);
            pmf.setVisible(true);
            try
            {
                szMessage += lm.getText("Imac_Restart_Dsp");
                pmf.setDisplayMessage(szMessage);

                // restart the DSP in its own try block so a failure only marks the result as failed
                bResult = false;
                // Errors from the DSP restart are caught here rather than by the outer catch, so
                // the window still shows the failed status for 800 ms instead of closing without a
                // report.
                try
                {
                    RPMHandler Handler = new RPMHandler(new RPMRestartDSPModule());
                    Handler.send(pm.getImacURL(), new String[0], true);
                    // don't forget to make a type conversion to Boolean, this it is a little clumsy but it works
                    Boolean Result = (Boolean)Handler.getResult();
                    if (Result != null)
                        bResult = Result.booleanValue();
                }
                catch (Exception ErrorException)
                {
                    // Printed to standard output, while the transfer helpers print to standard
                    // error.
                    System.out.println("RPMApplet: uploadRestart()" + ErrorException); //$NON-NLS-1$
                }

                szMessage += (bResult ? lm.getText("Imac_File_Transfer_Ok") : lm.getText("Imac_File_Transfer_Failed"));
                pmf.setDisplayMessage(szMessage);

                try
                {
                    Thread.sleep(800);
                }
                catch (Exception Exc)
                {}
            }
            catch (Exception Exc)
            {
                return;
            }
            finally
            {
                pmf.setVisible(false);
            }

        }
        else if (szCommand.equals("AC_CONFIG_ONE"))
        {
            // Shows four stages for the current device, setup, sensor and route info and then
            // updating, pausing 800 ms after each of the first three and 5000 ms for the update;
            // with the closing 500 ms this takes 7900 ms.
            String szMessage = " Processing InterMAC " + pm.getImacURL() + "\n";
            ProgressMessageFrameArea pmf = new ProgressMessageFrameArea("Configure actual Signalmaster");
            pmf.setBounds(250, 225, 300, 200);
            pmf.setDisplayMessage(szMessage);
            pmf.SetBackground(new java.awt.Color(204, 204, 204));
            pmf.setClockSpeed(200);
            pmf.setClockSize(40);
            pmf.setClockColor(java.awt.Color.blue);
            pmf.setVisible(true);

            try
            {
                szMessage += "Get Setupinfo...";
                pmf.setDisplayMessage(szMessage);
                try
                {
                    Thread.sleep(800);
                }
                catch (Exception Exc)
                {}
                szMessage += "O.k.\n";
                pmf.setDisplayMessage(szMessage);
                szMessage += "Get Sensorinfo...";
                pmf.setDisplayMessage(szMessage);
                try
                {
                    Thread.sleep(800);
                }
                catch (Exception Exc)
                {}
                szMessage += "O.k.\n";
                pmf.setDisplayMessage(szMessage);
                szMessage += "Get Routeinfo...";
                pmf.setDisplayMessage(szMessage);
                try
                {
                    Thread.sleep(800);
                }
                catch (Exception Exc)
                {}
                szMessage += "O.k.\n";
                pmf.setDisplayMessage(szMessage);
                szMessage += "updating...";
                pmf.setDisplayMessage(szMessage);
                try
                {
                    Thread.sleep(5000);
                }
                catch (Exception Exc)
                {}
                szMessage += "O.k.\n";
                pmf.setDisplayMessage(szMessage);
                try
                {
                    Thread.sleep(500);
                }
                catch (Exception Exc)
                {}
            }
            catch (Exception Exc)
            {
                return;
            }
            finally
            {
                pmf.setVisible(false);
            }
        }
        else if (szCommand.equals("AC_CONFIG_ALL"))
        {
            Vector InterMacUrl = pm.getImacURLList();

            // The first address is read before the try block, so an empty address list throws from
            // elementAt before the window appears.
            String szMessage = " Processing InterMAC " + (String)InterMacUrl.elementAt(0) + "\n";
            ProgressMessageFrameArea pmf = new ProgressMessageFrameArea("Configure all Signalmasters");
            pmf.setBounds(250, 225, 300, 200);
            pmf.setDisplayMessage(szMessage);
            pmf.SetBackground(new java.awt.Color(204, 204, 204));
            pmf.setClockSpeed(200);
            pmf.setClockSize(40);
            pmf.setClockColor(java.awt.Color.blue);
            pmf.setVisible(true);

            try
            {
                for (int nIndex = 0; nIndex < InterMacUrl.size(); nIndex++)
                {
                    // The message is rebuilt for each device instead of appended, so the window
                    // only shows the current device; with n devices the command takes about n ×
                    // 7.9 s.
                    szMessage = " Processing InterMAC " + (String)InterMacUrl.elementAt(nIndex) + "\n";
                    szMessage += "Get Setupinfo...";
                    pmf.setDisplayMessage(szMessage);
                    try
                    {
                        Thread.sleep(800);
                    }
                    catch (Exception Exc)
                    {}
                    szMessage += "O.k.\n";
                    pmf.setDisplayMessage(szMessage);
                    szMessage += "Get Sensorinfo...";
                    pmf.setDisplayMessage(szMessage);
                    try
                    {
                        Thread.sleep(800);
                    }
                    catch (Exception Exc)
                    {}
                    szMessage += "O.k.\n";
                    pmf.setDisplayMessage(szMessage);
                    szMessage += "Get Routeinfo...";
                    pmf.setDisplayMessage(szMessage);
                    try
                    {
                        Thread.sleep(800);
                    }
                    catch (Exception Exc)
                    {}
                    szMessage += "O.k.\n";
                    pmf.setDisplayMessage(szMessage);
                    szMessage += "updating...";
                    pmf.setDisplayMessage(szMessage);
                    try
                    {
                        Thread.sleep(5000);
                    }
                    catch (Exception Exc)
                    {}
                    szMessage += "O.k.\n";
                    pmf.setDisplayMessage(szMessage);
                    try
                    {
                        Thread.sleep(500);
                    }
                    catch (Exception Exc)
                    {}
                }
            }
            catch (Exception Exc)
            {
                return;
            }
            finally
            {
                pmf.setVisible(false);
            }
        }
        else if (szCommand.equals("AC_ONLINE_TABLE"))
        {
            // Asks the manager to open the device's online table page, built from the device
            // address.
            pm.moveToURL("http://" + pm.getImacURL() + "/ssi/level2/onlisl.htm");
        }
        else if (szCommand.equals("AC_STATUS"))
            pm.moveToURL("http://" + pm.getImacURL() + "/status");


        else if (szCommand.equals("AC_MT1"))
        {
            // Fetches the mt1 ring log; a null result means the transfer threw and no editor is
            // opened.
            File localFile = receiveLogfile("mt1");

            if (localFile != null)
            {
                // Opens the downloaded local copy in an editor window titled Edit.
                PritenixEditor LogFileEdit = new PritenixEditor("Edit", localFile.toString(), "");
                LogFileEdit.setBounds(100, 100, 600, 400);
                LogFileEdit.setVisible(true);
            }
        }
        else if (szCommand.equals("AC_DSP"))
        {
            File localFile = receiveLogfile("dsp");

            if (localFile != null)
            {
                PritenixEditor LogFileEdit = new PritenixEditor("Edit", localFile.toString(), "");
                LogFileEdit.setBounds(100, 100, 600, 400);
                LogFileEdit.setVisible(true);
            }
        }
        else if (szCommand.equals("AC_LOG"))
        {
            // log.txt is fetched from the RAM area, and the editor opens the local copy only when
            // the download finished without an exception.
            if (receiveFileHTTP("log.txt", false /* log.txt is not in flash */))
            {
                File localFile = new File(pm.getLocalMacPath(), "log.txt");

                PritenixEditor LogFileEdit = new PritenixEditor("Edit", localFile.toString(), "");
                LogFileEdit.setBounds(100, 100, 600, 400);
                LogFileEdit.setVisible(true);

            }
        }
        else if (szCommand.startsWith("PI"))
        {
            // Instruction commands carry their number after the PI prefix: PI12 becomes
            // addInstructionRow(12), and a non-numeric suffix throws NumberFormatException out of
            // this handler.
            pm.addInstructionRow( Integer.valueOf( szCommand.substring(2)));
        }
        else if (szCommand.equals("AC_FORCE_DIALOG"))
        {
            PasswordAuthenticator.ForceDialog();
        }
    }


    /**
     *  Requests a ring log file ("mt1" or "dsp") from the InterMAC device.
     *
     *@param  szFile  Name of the ring log
     *@return         The local file, or null if the transfer failed
     */
    private File receiveLogfile(String szFile)
    {
        // Stays null unless ExecTransfer returns normally, so callers treat null as failure.
        File localFile = null;
        try
        {
            String szHost = pm.getImacURL();
            File localPath = new File(pm.getLocalMacPath());

            // Ring logs are requested from the RAM area with both the clear-archive and the delete
            // flag switched off.
            FileDownload request = new RinglogDownload(szHost, localPath, szFile);
            request.SetRemoteDir(FileDownload.REMOTE_DISK_RAM, null);
            request.SetClearArchiveFlag(false);
            request.SetDeleteFlag(false);

            localFile = request.ExecTransfer();
        }
        catch (Exception exc)
        {
            System.err.println("receiveLogfileMt1: " + exc);
        }

        return localFile;

    }


    /**
     *  Tries to download a file from the InterMAC device.
     *  On success the file is stored in the local directory pm.getLocalMacPath().
     *
     *@param  szFile  Name of the remote file
     *@param  bFlash  True, look in flash section - false look in a different one
     */
    private boolean receiveFileHTTP(String szFile, boolean bFlash)
    {
        // Success only means ExecTransfer returned without throwing; its return value is not
        // examined.
        boolean bSuccess = false;

        try
        {
            String szHost = pm.getImacURL();
            File localPath = new File(pm.getLocalMacPath());
            // null is passed in place of a progress target, so the download reports no progress.
            FileDownload DownRequest = new FileDownload(szHost, localPath, szFile, null /* Progress */);
            // bFlash picks the remote area: the receive command asks for flash, the log viewer
            // asks for RAM.
            if (bFlash)
                DownRequest.SetRemoteDir(FileDownload.REMOTE_DISK_FLASH, null);
            else
                DownRequest.SetRemoteDir(FileDownload.REMOTE_DISK_RAM, null);

            DownRequest.SetClearArchiveFlag(false);
            DownRequest.SetDeleteFlag(false);

            DownRequest.ExecTransfer();
            bSuccess = true;
        }
        catch (Exception Exc)
        {
            System.err.println("receiveFileHTTP: " + Exc);
            Exc.printStackTrace();
        }

        return bSuccess;
    }


    /**
     *  Tries to upload a file from the local directory to "C:/" on the InterMAC device
     *
     *@param  szFile  Filename of the local file
     */
    private boolean sendFileHTTP(String szFile)
    {
        // Same success rule as receiveFileHTTP: true when ExecTransfer completes without an
        // exception.
        boolean bSuccess = false;

        try
        {
            String szHost = pm.getImacURL();
            File localPath = new File(pm.getLocalMacPath());
            // The file is read from the local mirror folder under the name given, so it has to
            // exist there before the upload.
            FileUpload UpRequest = new FileUpload(szHost, localPath, szFile);

            // Every upload goes to C:/ on the device, whichever area the file was downloaded from.
            UpRequest.SetRemoteDir("C:/");
            UpRequest.ExecTransfer();
            bSuccess = true;
        }
        catch (Exception Exc)
        {
            System.err.println("sendFileHTTP: " + Exc);
            Exc.printStackTrace();
        }

        return bSuccess;
    }
}
