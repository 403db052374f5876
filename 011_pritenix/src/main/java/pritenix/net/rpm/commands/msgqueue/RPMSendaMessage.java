package pritenix.net.rpm.commands.msgqueue;

import pritenix.net.rpm.RPMComfortHandler;
import pritenix.net.rpm.RPMCommand;
import pritenix.net.rpm.RPMHandler;
import pritenix.net.rpm.RPMProtocolException;
import pritenix.net.rpm.RPMRequestException;
import pritenix.net.rpm.commands.RPMException;

/**
 * This Class represents a RPMHandler which sends a message to a message queue.
 *
 * @see RPMSendMessage
 * @see RPMSendMessageData
 */

public class RPMSendaMessage implements RPMComfortHandler
{
   //---------- Constructors ----------

   /**
    * Creates a new RPMSendaMessage. Creates Also a RPMSendMessage and a RPMHandler
    *
    * @param szRpmName   The RPM Command name which will be used. That name must contain the complete path.
    * @param bSynchronous Indicates if the command will be synchronous or asynchronous
    * @see RPMSendMessage
    * @see RPMHandler
    */
   public RPMSendaMessage (String szRpmName, boolean bSynchronous) throws NullPointerException, IllegalArgumentException
   {
      // The handler is built around this command, so the command must exist before the handler is
      // created.
      Command=new RPMSendMessage (szRpmName, bSynchronous);
      Handler=new RPMHandler (Command);
      ReceivedMessage=null;
   }
   //-- end of Constructor


   /**
    * Send a message to a Rpm (sendmsg command)
    *
    * @param szHost    The name or IP adress of the MACS host
    * @param nMsgQueueNr The number of the MessageQueue to which the message has to be send
    * @param szMessage The message which has to be send
    * @param ofMessage The value associated with the message. Null if there is not an associated value.
    * @return True if the command executed successfull, false if failed
    * @see RPMSendMessageData
    */
   public synchronized boolean sendMessage (String szHost, int nMsgQueueNr, String szMessage, Float ofMessage)
   {
      if (szHost==null)
      {
         throw new NullPointerException();
      }
      if (szHost.equals(""))
      {
         throw new IllegalArgumentException();
      }
      // Queue numbers start at 1. Zero and negative numbers are rejected before anything is sent.
      if (nMsgQueueNr<1)
      {
         throw new IllegalArgumentException();
      }
      // Clears any earlier reply first, so an exception below cannot leave stale data for
      // getSendMessageData.
      ReceivedMessage=null;
      // bGeneralError starts true, so any exception during the send keeps the call a failure.
      boolean bGeneralError=true, bSuccess=false;
      try
      {
         //prepare the parameters for the command request
         //Create a String array large enough to contain all the parameters
         String[] aszParameter=new String[4];
         // The slot order is fixed: queue number, synchronous flag ("1" or null), associated
         // value, then message text. A null slot marks an absent value.
         aszParameter[0]=Integer.toString(nMsgQueueNr);
         aszParameter[1]=null;
         if (Command.isSynchronous())
         {
            aszParameter[1]="1";  //only when using synchron commands
         }
         aszParameter[2]=null; //association
         if(ofMessage!=null)
         {

            // For example, a Float of 2.5 is sent as "2.5".
            aszParameter[2]=ofMessage.toString();
         }
         aszParameter[3]=szMessage;
         Handler.send(szHost, aszParameter, true);
         // A null from isOkay() counts the same as false.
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
         System.out.println("RPMSendaMessage: sendMessage() "+ErrorException1);
      }
      catch (RPMProtocolException ErrorException2)
      {
      }

      //Get the received data
      try
      {
         // The result is read even when the send threw. Success still requires bGeneralError to be
         // false.
         RPMSendMessageData ResponseData=(RPMSendMessageData)Handler.getResult();
         if (ResponseData!=null)
         {
            // Synchronous calls succeed only when both a return message and a return value came
            // back. Asynchronous calls need only non-null data.
            if (Command.isSynchronous())
            {
               if ((ResponseData.getReturnMessage()!=null) && (ResponseData.getReturnValue()!=null))
               {
                  if (!bGeneralError)
                  {
                     bSuccess=true;
                  }
               }
            }
            else
            {
               if (!bGeneralError)
               {
                  bSuccess=true;
               }
            }
         }
         // The reply is stored even when success is false, so the caller can still inspect it.
         ReceivedMessage=ResponseData;
      }
      catch (RPMException ErrorException3)
      {
         System.out.println("RPMSendaMessage: sendMessage() "+ErrorException3);
      }

      return bSuccess;
   }


   /**
    * Returns the data returned when executing an asynchronous command.
    *
    * @return The data of the RPM command.<br>
        Null if there are not data available
   */
   public synchronized RPMSendMessageData getSendMessageData ()
   {
      // Each reply is handed out once and then cleared. A second call returns null until the next
      // send.
      if (ReceivedMessage!=null)
      {
         RPMSendMessageData Temp=ReceivedMessage;
         ReceivedMessage=null;
         return Temp;
      }
      return null;
   }


   //---------- Methods of the Interface RPMComfortHandler ----------

   public RPMHandler getUsedRPMHandler ()
   {
      return Handler;
   }


   public RPMCommand getUsedRPMCommand ()
   {
      return Command;
   }


   //---------- Attributes ----------

   private RPMHandler Handler;
   private RPMSendMessage Command;
   private RPMSendMessageData ReceivedMessage;
}
