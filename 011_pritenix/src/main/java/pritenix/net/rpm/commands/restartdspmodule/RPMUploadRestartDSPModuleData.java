package pritenix.net.rpm.commands.restartdspmodule;

import java.util.Enumeration;
import java.util.Vector;

/**
* <BR>
* This class holds the result of the file upload and DSP restart command: the 
* names of the files sent, the names of the files not sent and the restart 
* status.<BR>
*/

public class RPMUploadRestartDSPModuleData
{
    /********************
    *  Public Members   *
    ********************/

    /**
    * <BR>
    * Constructor; initializes object's fields.
    * <BR>
    */

    public RPMUploadRestartDSPModuleData()
    {
        // Lists start empty and the restart status starts false. An answer without a restart tag
        // therefore reads as not restarted.
        FilesSent = new Vector();
        FilesNotSent = new Vector();
        bDSPRestart = false;
    }

    /**
    * <BR>
    * This method declares the files that were sent successfully. An 
    * <code>Enumeration</code> of <code>java.lang.String</code> objects 
    * representing the names of the files sent successfully is returned.<BR>
    * Note: the returned Enumeration may be empty if no files were sent successfully!<BR>
    * @return  An <code>Enumeration</code> of filenames of successfully sent files.
    */

    public Enumeration getFilesSent()
    {
        // The enumeration reads the live Vector, so names added after this call also show up in
        // it.
        return(FilesSent.elements());
    }

    /**
    * <BR>
    * This method declares the files that could not be sent successfully. An 
    * <code>Enumeration</code> of <code>java.lang.String</code> objects 
    * representing the names of the files not sent successfully is returned.<BR>
    * Note: the returned Enumeration may be empty if all files were sent successfully!<BR>
    * @return  An <code>Enumeration</code> of filenames of files that were not sent successfully.
    */

    public Enumeration getFilesNotSent()
    {
        return(FilesNotSent.elements());
    }

    /**
    * <BR>
    * This method indicates whether the restart of the DSP module has been 
    * successful or not.<BR>
    * @return  A bool value indicating the status of the module restart.
    */

    public boolean getDSPRestart()
    {
        return(bDSPRestart);
    }

    /**
    * <BR>
    * This method returns the number of files that have been sent successfully 
    * (this number corresponds to the number of elements returned by 
    * getFilesSent()).<BR>
    * @return  An <code>int</code> value corresponding to the number of elements stored in the list of successful files.
    */

    public int getNrOfFilesSent()
    {
        // The upload handler sizes its result array with this count before walking getFilesSent(),
        // so the two must stay in step.
        return(FilesSent.size());
    }

    /**
    * <BR>
    * This method returns the number of files that have not been sent 
    * successfully (this number corresponds to the number of elements returned 
    * by getFilesNotSent()).<BR>
    * @return  An <code>int</code> value corresponding to the number of elements stored in the list of files not sent successfully.
    */

    public int getNrOfFilesNotSent()
    {
        return(FilesNotSent.size());
    }

    /*********************************
    *  Non-public Access to Objects  *
    *********************************/

    /**
    * <BR>
    * This method returns the internal <code>Vector</code> object of files sent 
    * for internal manipulations.<BR>
    */

    protected Vector getFilesSentVector()
    {
        // Returns the internal Vector itself, so changes through it alter this object's list.
        return(FilesSent);
    }

    /**
    * <BR>
    * This method returns the internal <code>Vector</code> object of files not 
    * sent for internal manipulations.<BR>
    */

    protected Vector getFilesNotSentVector()
    {
        return(FilesNotSent);
    }

    /**
    * <BR>
    * This method adds a filename to the Vector of files that have successfully 
    * been sent.<BR>
    */

    protected void addFileSent(String szFileSent)
        throws NullPointerException
    {
        // Null names are rejected here. The command turns this into an RPMException.
        if (szFileSent == null)
        {
            throw new NullPointerException();
        }
        // Duplicates are kept, and order of addition is preserved.
        FilesSent.addElement(szFileSent);
    }

    /**
    * <BR>
    * This method adds a filename to the Vector of files that have not 
    * successfully been sent.<BR>
    */

    protected void addFileNotSent(String szFileNotSent)
        throws NullPointerException
    {
        if (szFileNotSent == null)
        {
            throw new NullPointerException();
        }
        FilesNotSent.addElement(szFileNotSent);
    }

    /**
    * <BR>
    * This method allows to set the DSP module's restart status.<BR>
    */

    protected void setDSPRestart(boolean bRestart)
    {
        // Overwrites any earlier status. The command calls this at most once per answer.
        bDSPRestart = bRestart;
    }

    /*******************
    *  Class Members   *
    *******************/

    /** A <code>Vector</code> containing the names of successfully sent files. */
    private Vector FilesSent;
    /** A <code>Vector</code> containing the names of files that could not be sent. */
    private Vector FilesNotSent;
    /** A <code>bool</code> value indicating if the module was successfully restarted or not. */
    private boolean bDSPRestart;
}
