package pritenix.net.rpm.commands.reinituserparams;

import java.util.Enumeration;

import pritenix.net.rpm.RPMComfortHandler;
import pritenix.net.rpm.RPMCommand;
import pritenix.net.rpm.RPMHandler;
import pritenix.net.rpm.RPMProtocolException;
import pritenix.net.rpm.RPMRequestException;
import pritenix.net.rpm.commands.RPMException;
import pritenix.net.rpm.commands.general.RPMFile;

/**
 * This Class represents a RPMHandler for the an upload and a live reinit of the user parameter of the Peripheral Controller.
 *
 * @see RPMUploadReinitUserParameter
 * @see RPMFile
 */

public class RPMUploadAndReinitUserParameter implements RPMComfortHandler
{
   //---------- Constructors ----------

   public RPMUploadAndReinitUserParameter ()
   {
      // Command is set by its field initializer, which Java runs before this body, so the handler
      // is bound to a real command.
      Handler=new RPMHandler (Command);
      aoFilesSent=null;
      aoFilesNotSent=null;
      obUserParamReinit=null;
   }
   //-- end of Constructor


   /**
    * Uploads the usrprm.cfg file to the specified host and reloads the user parameter.
    *
    * @param szHost The name or IP adress of the MACS host
    * @return True if the command executed successfull, false if failed
    * @see RPMUploadReinitUserParameterData
    */

   public synchronized boolean uploadFileReinitUserParameter (String szHost)
   {
      if (szHost==null)
      {
         throw new NullPointerException();
      }
      if (szHost.equals(""))
      {
         throw new IllegalArgumentException();
      }
      // All three results are cleared first, so a failed call cannot leave data from an earlier
      // upload.
      this.aoFilesSent=null;
      this.aoFilesNotSent=null;
      this.obUserParamReinit=null;
      boolean bGeneralError=true, bSuccess=false;
      try
      {
         //prepare the parameters for the command request
         String[] aszParameter=new String[0];
         Handler.send(szHost, aszParameter, true);
         Boolean GeneralResult=Handler.isOkay();
         if (GeneralResult!=null)
         {
            if (GeneralResult.booleanValue()==true)
            {
               bGeneralError=false;
            }
         }
      }
      catch (RPMRequestException ErrorException1)
      {
         System.out.println("RPMUploadAndReinitUserParameter: uploadFileReinitUserParameter() "+ErrorException1);
      }
      catch (RPMProtocolException ErrorException2)
      {
      }

      //Get the received data
      try
      {
         // The response is read even when the send threw. Success still requires bGeneralError to
         // be false.
         RPMUploadReinitUserParameterData ResponseData=(RPMUploadReinitUserParameterData)Handler.getResult();
         //lists
         Enumeration EnumFilesSent=ResponseData.getFilesSent();
         // The array is sized from the count of the same list, so the enumeration fills it
         // exactly.
         RPMFile[] aoFilesSent=new RPMFile[ResponseData.getNrOfFilesSent()];
		 int nCount=0;
         while (EnumFilesSent.hasMoreElements())
         {
            String szCurFile=(String)EnumFilesSent.nextElement();
            // Each file name becomes an RPMFile with disk type 0.
            RPMFile CurFile=new RPMFile(false);
            CurFile.setInterMACDiskType(RPMFile.nFLASH_DISK);
            CurFile.setInterMACFilename(szCurFile);
            aoFilesSent[nCount]=CurFile;
            nCount++;
         }
         // Results are published one at a time. If a later step throws, the lists already set stay
         // set and the rest stay null.
         this.aoFilesSent=aoFilesSent;
         Enumeration EnumFilesNotSent=ResponseData.getFilesNotSent();
         RPMFile[] aoFilesNotSent=new RPMFile[ResponseData.getNrOfFilesNotSent()];
         nCount=0;
         while (EnumFilesNotSent.hasMoreElements())
         {
            String szCurFile=(String)EnumFilesNotSent.nextElement();
            RPMFile CurFile=new RPMFile(false);
            CurFile.setInterMACDiskType(RPMFile.nFLASH_DISK);
            CurFile.setInterMACFilename(szCurFile);
            aoFilesNotSent[nCount]=CurFile;
            nCount++;
         }
         this.aoFilesNotSent=aoFilesNotSent;
         //user param. reinit
         this.obUserParamReinit=new Boolean(ResponseData.getUserParamReinit());
         if (!bGeneralError)
         {
            bSuccess=true;
         }
      }
      catch (RPMException ErrorException3)
      {
         System.out.println("RPMUploadAndReinitUserParameter: uploadFileReinitUserParameter() "+ErrorException3);
      }
      return bSuccess;
   }
   //-- end uploadFileReinitUserParameter()


   /**
    * Returns the data of all files which have been sent to the Peripheral Controller
    *
    * @return The data of all files
    *         <br>Null if there are no data available
    * @see RPMFile
    */
   public synchronized RPMFile[] getSentFilesData ()
   {
      // The array is returned once and then cleared. Later calls return null until the next
      // upload.
      if (aoFilesSent!=null)
      {
         RPMFile[] aoTemp=aoFilesSent;
         aoFilesSent=null;
         return aoTemp;
      }
      return null;
   }
   //-- end getSentFilesData()


   /**
    * Returns all the file names of those files which cannot been sent to the Peripheral Controller
    *
    * @return The data of all files
    *         <br>Null if there are no data available
    */

   public synchronized RPMFile[] getNotSentFilesData ()
   {
      // Same one-shot rule as getSentFilesData.
      if (aoFilesNotSent!=null)
      {
         RPMFile[] aoTemp=aoFilesNotSent;
         aoFilesNotSent=null;
         return aoTemp;
      }
      return null;
   }
   //-- end getNotSentFilesData()


   /**
    * Returns the data returned when trying to uplod an user param. file an re reload the user parameter
    * on the Peripheral Controller
    *
    * @return Is the user parameter file live reinitialized.<br/>
    * true means, the file is successfully send an live reinitialized on the connected peripheral controller.<br/>
    * false means, that an error occurred and the file couldn't be live reinitialized.
    * Null indicates that no data are available.
    */

   public synchronized Boolean getUserParameterReinitData ()
   {
      // Same one-shot rule: Boolean.TRUE or FALSE once, then null.
      if (obUserParamReinit!=null)
      {
         Boolean obTemp=obUserParamReinit;
         obUserParamReinit=null;
         return obTemp;
      }
      return null;
   }
   //-- end getUserParameterReinitData()


   //---------- Methods of the Interface RPMComfortHandler ----------

   /**
    * @return The RPMHandler which is internaly used in this command
    */

   public RPMHandler getUsedRPMHandler ()
   {
      return Handler;
   }


   /**
    * @return The RPMCommand which which the handler was created
    */

   public RPMCommand getUsedRPMCommand ()
   {
      return Command;
   }


   //---------- Attributes ----------

   private RPMHandler Handler;
   private RPMUploadReinitUserParameter Command=new RPMUploadReinitUserParameter();
   private RPMFile[] aoFilesSent;
   private RPMFile[] aoFilesNotSent;
   private Boolean obUserParamReinit;
}
