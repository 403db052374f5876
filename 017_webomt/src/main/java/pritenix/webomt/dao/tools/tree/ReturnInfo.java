package pritenix.webomt.dao.tools.tree;

import java.io.Serializable;

/**
 * Eine Klasse für Rückgabeinfos.
 * 
 *         Man kann mit den Ret.Informationen auf die Berichtselemente zugreifen 
 *         sowie Fehlercodes dazu bekommen.
 * 
 * 
 */
public class ReturnInfo implements Serializable
{
   /**
    * Stays 0 and false until the setters are called.
    */
   private int ReturnCode = 0;
   private boolean OMTNodeInvalid = false;
   
   public int getReturnCode()
   {
      return ReturnCode;
   }

   public boolean isOMTNodeInvalid()
   {
      return OMTNodeInvalid;
   }

   public void setReturnCode(int returnCode)
   {
      ReturnCode = returnCode;
   }

   public void setOMTNodeInvalid(boolean invalid)
   {
      OMTNodeInvalid = invalid;
   }
}
