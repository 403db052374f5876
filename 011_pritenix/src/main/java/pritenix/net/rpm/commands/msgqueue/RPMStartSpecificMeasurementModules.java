package pritenix.net.rpm.commands.msgqueue;

import pritenix.net.rpm.RPMComfortHandler;
import pritenix.net.rpm.RPMCommand;
import pritenix.net.rpm.RPMHandler;

/**
 * This Class represents a RPMHandler which sends a message with measurement module ids.
 *
 * @see RPMSendMessage
 * @see RPMSendMessageData
 */

public class RPMStartSpecificMeasurementModules implements RPMComfortHandler
{
   //---------- Constructors ----------

   /**
    * Creates a new RPMStartSpecificMeasurementModules. Creates Also a RPMSendMessage and a RPMHandler
    *
    * @param szRpmName   The RPM Command name which will be used. That name must contain the complete path.
    * @param bSynchronous Indicates if the command will be synchronous or asynchronous
    * @see RPMSendMessage
    * @see RPMHandler
    */

   public RPMStartSpecificMeasurementModules (String szRpmName, boolean bSynchronous) throws NullPointerException, IllegalArgumentException
   {
      // All sending is delegated to this RPMSendaMessage. This class keeps no other state.
      SendMessageHandler = new RPMSendaMessage(szRpmName, bSynchronous);
   }
   //-- end of Constructor

   /**
    * Starts one or more dsp modules.
    * This function starts the measurement with the stated module ID's.
    *
    * @param szHost   The name or IP adress of the MACS host
    * @param anMeasurementModules array of module ids to be started
    * @param szMeasurementLocation the name of the measurement location string (4 characters) e. g. "1000"
	* @return True if the command executed successfull, false if failed
    * @see RPMSendMessageData
    */

	public synchronized boolean startMeasurementModules (String szHost, int[] anMeasurementModules, String szMeasurementLocation)
	{

	   // szHost is not checked here. sendMessage rejects a null or empty host.
	   if (anMeasurementModules==null)
	   {
		  throw new NullPointerException();
	   }
	   if (anMeasurementModules.length<1)
	   {
		  throw new IllegalArgumentException();
	   }
	   if (szMeasurementLocation==null)
	   {
		  throw new NullPointerException();
	   }
      // Only the length is checked, not the content, for example "1000".
      if (szMeasurementLocation.length()!=4)
      {
         throw new IllegalArgumentException();
      }
      boolean bSuccess=false;

      /*
        The message consists of the measurement location string followed by
        the ids of the measurement modules, all separated by spaces.
       */

      StringBuffer	Message = new StringBuffer();
      Message.append(szMeasurementLocation);
      Message.append(" ");
      // Location "1000" with modules {3, 7} gives "1000 3 7", with no space after the last id.
      for (int nCount=0;nCount<anMeasurementModules.length;nCount++)
      {
        Message.append(Integer.toString(anMeasurementModules[nCount]));
        if (nCount<anMeasurementModules.length-1)
            Message.append(" ");
      }
      // Sent to queue 0x19 without an associated value.
      boolean bSendMessageResult = SendMessageHandler.sendMessage(szHost, nQNR_START_MEASUREMENT, Message.toString(), null);
      if (bSendMessageResult)
      {
        // This must follow the send, because each stored reply can be fetched only once and is
        // cleared on the way out.
        RPMSendMessageData Data = SendMessageHandler.getSendMessageData();
        if (Data !=  null)
        {
            if (this.getUsedRPMCommand().isSynchronous())
            {
               String szReturnMessage = Data.getReturnMessage();
               if (szReturnMessage != null)
               {
                  // The reply text is compared case-insensitively. Any other text is a failure,
                  // even though the send itself succeeded.
                  if (szReturnMessage.equalsIgnoreCase(szMEASUREMENT_OK1) || szReturnMessage.equalsIgnoreCase(szMEASUREMENT_OK2))
                  {
                     bSuccess = true;
                  }
               }
            }
            else
            {
               // Asynchronous mode: non-null data is enough to count as success.
               bSuccess = true;
            }
        }
      }
      return bSuccess;
	}
	//-- end startMeasurementModules()


   //---------- Methods of the Interface RPMComfortHandler ----------

   /**
	* @return The RPMHandler which is internaly used in this command
	*/

   public RPMHandler getUsedRPMHandler ()
   {
	  // The handler and command are those of the wrapped RPMSendaMessage.
	  return SendMessageHandler.getUsedRPMHandler();
   }


   /**
	* @return The RPMCommand which which the handler was created
	*/

   public RPMCommand getUsedRPMCommand ()
   {
      return SendMessageHandler.getUsedRPMCommand();
   }


   //---------- Attributes ----------

   private int nQNR_START_MEASUREMENT = 0x19;
   private String szMEASUREMENT_OK1 = "dsp module(s) executed";
   private String szMEASUREMENT_OK2 = "operation succeeded";

   private RPMSendaMessage SendMessageHandler;
}
