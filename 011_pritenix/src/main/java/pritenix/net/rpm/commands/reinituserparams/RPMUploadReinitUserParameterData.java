package pritenix.net.rpm.commands.reinituserparams;

import java.util.Enumeration;
import java.util.Vector;

/**
 * This Class contains all data which are received when send the Request "upload&reinit. user parameter file"
 * to the MACS. It indicates which files are sucessfully send to the connected MACS and
 * which not and if the user parameter file has been live reinitialized.
 *
 * @see pritenix.net.rpm.commands.reinituserparams.RPMUploadAndReinitUserParameter
 */

public class RPMUploadReinitUserParameterData
{
   //---------- Constructors ----------

   /**
    * Creates a new RPMUploadReinitUserParameterData without any data
    */

   public RPMUploadReinitUserParameterData ()
   {
      // A fresh object reports no files sent, none not sent, and no reinit.
      FilesSent=new Vector();
      FilesNotSent=new Vector();
      bUserParamInit=false;
   }


   //---------- Methods ----------

   /**
    * Returns the file names of those files which are successfully send to the Peripheral Controller
    *
    * @return An enumeration of Strings.
    */

   public Enumeration getFilesSent ()         //Elements are of the type Strings
   {
      // The enumeration runs over the live Vector, not over a copy.
      return FilesSent.elements();
   }


   /**
    * Returns the file names of those files which cannot been sent to the Peripheral Controller
    *
    * @return An enumeration of Strings.
    */

   public Enumeration getFilesNotSent ()      //Elements are of the type Strings
   {
      // Also backed by the live Vector. Nothing in the methods shown ever adds to this list.
      return FilesNotSent.elements();
   }


   /**
    * Is the user parameter file live reinitialized.
    *
    * @return true means, the file is successfully send an live reinitialized on the connected peripheral controller.<br/>
    *         false means, that an error occurred and the file couldn't be live reinitialized.
    */

   public boolean getUserParamReinit ()
   {
      return bUserParamInit;
   }


   /**
    * Returns the number of the files that are successfully send to the Peripheral Controller
    *
    * @return The number of the sent files
    */

   public int getNrOfFilesSent ()
   {
      // These counts match the enumerations above, so callers can size arrays from them.
      return FilesSent.size();
   }


   /**
    * Returns the number of those files that cannot been sent to the Peripheral Controller
    *
    * @return The number of the not sent files
    */

   public int getNrOfFilesNotSent ()
   {
      return FilesNotSent.size();
   }


   /**
    * @return The internal used list of the Names of those files that are successsfully send to the peripheral controller
    */

   protected Vector getFilesSentVector ()
   {
      // Returns the internal Vector itself. Changes made through it show up in getFilesSent and in
      // the counts.
      return FilesSent;
   }


   /**
    * @return The internal used list of the Names of those files that cannot been send to the peripheral controller
    */

   protected Vector getFilesNotSentVector ()
   {
      return FilesNotSent;
   }


   /**
    * Adds a new file name to the list of the names of those files which are successfully send to the Peripheral Controller
    *
    * @param szFileSent the file name which should be added
    * @exception NullPointerException If szFileSent is null.
    */

   protected void addFileSent (String szFileSent) throws NullPointerException
   {
      // Null names are rejected, so the lists hold only non-null Strings.
      if (szFileSent==null)
      {
         throw new NullPointerException();
      }
      FilesSent.addElement(szFileSent);
   }


   /**
    * Adds a new file name to the list of the names of those files which cannot been send to the Peripheral Controller
    *
    * @param szFileNotSent the file name which should be added
    * @exception NullPointerException If szFileNotSent is null.
    */

   protected void addFileNotSent (String szFileNotSent) throws NullPointerException
   {
      // Same null rule as addFileSent.
      if (szFileNotSent==null)
      {
         throw new NullPointerException();
      }
      FilesNotSent.addElement(szFileNotSent);
   }


   /**
    * Sets if the user parameter file is live reinitialized.
    *
    * @param bReinit Is the user parameter file live initialized
    */
   protected void setUserParamReinit (boolean bReinit)
   {
      bUserParamInit=bReinit;
   }

   //---------- Attributes ----------

   private Vector FilesSent;    //Elements are of type String
   private Vector FilesNotSent; //Elements are of type String
   /**
    * The value reported by getUserParamReinit.
    */
   private boolean bUserParamInit;
}
