package pritenix.net.rpm;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Extended message used for synchronous mode responses.
 * The extended message uses an end tag, info tags and a set of action tags,
 * to which action end tags and action info tags are assigned. <br>
 * This kind of message is only used in synchronous mode.
 */
public class RPMSynchronousResponse extends RPMAsynchronousResponse
{
   /**
    * The end tag.
    * This end part of the response set.
    */
   protected RPMEndTag EndTag = null;
   
   /**
    * The list of Info Tags that do not reference an Action.
    */
   protected Vector InfoTags = new Vector();
   
   /**
    * The list of Action tags.
    * Action End tags and Action Info tags are assigned to these tags.
    */
   protected Vector ActionTags = new Vector();
   
   /**
    * The list of Action End tags that are not yet assigned to an Action tag.
    */
   protected Vector ActionEndTags = new Vector();
   
   /**
    * The list of Action Info tags that are not yet assigned to an Action tag.
    */
   protected Vector ActionInfoTags = new Vector();
   
   /**
    * The Action tags by their Action ID. The assignment of Action End and
    * Action Info tags to their Action tags becomes faster.
    */
   private Hashtable ActionTagsFast = new Hashtable();
   
   /**
    * This method returns if the response indicates that no more data tags are
    * expected: the base response, the end tag, all action and info tags have to be
    * complete and no action end or action info tags may remain unassigned.
    * @return Will return whether no more tag data has to be received.
    */
   public boolean isComplete()
   {
      // Checks run from base response to end tag, action tags, info tags and pending lists,
      // returning false at the first gap.
      boolean bStartComplete = super.isComplete();
      if(!bStartComplete) return false;
      
      if(EndTag == null) return false;
      if(!EndTag.isComplete()) return false;
      
      boolean bActionTagsComplete = true;
      RPMActionTag ActionTag;
      Enumeration EnumActionTags = ActionTags.elements();
      // The flag is tested before every step, so the loop stops right after the first incomplete
      // action tag.
      while(EnumActionTags.hasMoreElements()&bActionTagsComplete)
      {
         ActionTag = (RPMActionTag)EnumActionTags.nextElement();
         if(!ActionTag.isComplete()) bActionTagsComplete = false;
      }
      if(!bActionTagsComplete) return false;
      
      boolean bInfoTagsComplete = true;
      RPMInfoTag InfoTag;
      Enumeration EnumInfoTags = InfoTags.elements();
      while(EnumInfoTags.hasMoreElements()&bInfoTagsComplete)
      {
         InfoTag = (RPMInfoTag)EnumInfoTags.nextElement();
         if(!InfoTag.isComplete()) bInfoTagsComplete = false;
      }
      if(!bInfoTagsComplete) return false;
      
      // Action end or action info tags still waiting for their action tag mean more data is
      // expected.
      if(ActionEndTags.size() > 0) return false;
      if(ActionInfoTags.size() > 0) return false;
      
      return true;
   }
      
   /**
    * Returns a list of all Action tags. <br>
    * The elements within the Enumeration also contain the eventually end tags.
    * @return All Action tags.
    */
   public Enumeration getActionTags()
   {
      return ActionTags.elements();
   }
   
   /**
    * Returns a list of all Info tags. <br>
    * The elements within the Enumeration already have the eventually splitted tags attached.
    * @return All info tags.
    */
   public Enumeration getInfoTags()
   {
      return InfoTags.elements();
   }
   
   /**
    * Returns the end tag.
    * @return The end tag.
    */
   public RPMEndTag getEndTag()
   {
      return EndTag;
   }

   /**
    * Returns a string representation of the message object.
    * For debugging only.
    * @return The string representation.
    */
   public String toString()
   {
      StringBuffer Data = new StringBuffer();

      Data.append(super.toString());
      Data.append("\r\n\r\n");
      Data.append("******************************************");
      Data.append("**************************\r\n");
      Data.append("RPMSynchronousResponse\r\n");
      Data.append("Action Tags: ");
      Data.append("\r\n");

      RPMActionTag ATag;
      Enumeration EnumActionTags = ActionTags.elements();
      while(EnumActionTags.hasMoreElements())
      {
         ATag = (RPMActionTag)EnumActionTags.nextElement();
         Data.append(ATag.toString());
      }
      
      Data.append("\r\n");
      Data.append("Action End Tags: ");
      Data.append("\r\n");

      RPMActionEndTag AETag;
      Enumeration EnumActionEndTags = ActionEndTags.elements();
      while(EnumActionEndTags.hasMoreElements())
      {
         AETag = (RPMActionEndTag)EnumActionEndTags.nextElement();
         Data.append(AETag.toString());
      }

      Data.append("\r\n");
      Data.append("Action Info Tags: ");
      Data.append("\r\n");

      RPMInfoTag AITag;
      Enumeration EnumActionInfoTags = ActionInfoTags.elements();
      while(EnumActionInfoTags.hasMoreElements())
      {
         AITag = (RPMInfoTag)EnumActionInfoTags.nextElement();
         Data.append(AITag.toString());
      }
      
      Data.append("\r\n");
      Data.append("Info Tags: ");
      Data.append("\r\n");

      RPMInfoTag ITag;
      Enumeration EnumInfoTags = InfoTags.elements();
      while(EnumInfoTags.hasMoreElements())
      {
         ITag = (RPMInfoTag)EnumInfoTags.nextElement();
         Data.append(ITag.toString());
      }

      Data.append("\r\n");
      Data.append("EndTag: ");
      Data.append("\r\n");
      if(EndTag != null)
      {
         Data.append(EndTag.toString());
      }

      return Data.toString();
   }

   /**
    * Adds a new generic tag to the parsed answer.
    * The new tag is generated according to the given tag ID.
    * @param szTagID The ID that was determined as the tag ID.
    * @param Parameters The parameter list, that is responsible for creating new
    * tag.
    * @throws NullPointerException If any of the arguments is null.
    */
   protected void addTag(String szTagID, RPMTagParameters Parameters)
   {
      // The base class sees every tag first. IDs other than the four below are handled only there,
      // and the comparison is case-sensitive.
      super.addTag(szTagID, Parameters);
      if(szTagID.equals("END"))
      {
         addEndTag(Parameters);
      }
      else if(szTagID.equals("INF"))
      {
         addInfoTag(Parameters);
      }
      else if(szTagID.equals("ACS"))
      {
         addActionTag(Parameters);
      }
      else if(szTagID.equals("ACE"))
      {
         addActionEndTag(Parameters);
      }
   }
   
   /**
    * Tries to set the given parameter to the preceding tag, as a valid
    * splitted tag.
    * @param Parameters The parameter list, that is some splitted tag.
    * @return The ID, if the parameter were not used by the method (they should
    * be used as a new tag); null otherwise.
    * @throws NullPointerException If any of the arguments is null.
    */
   protected RPMIDNumValue setTag(RPMTagParameters Parameters)
   {
      RPMIDNumValue ID;
      // A null from the base class means it already consumed the fragment.
      ID = super.setTag(Parameters);
      if(ID == null) return null;

      boolean bFound = false;
      // The search order is end tag, info tags, action info tags, action end tags, then action
      // tags. The first tag whose ID matches takes the parameters.
      if((EndTag != null) && (EndTag.compareTagID(ID)))
      {
         // A true result marks an invalid parameter. It is recorded as a format error and the
         // fragment still counts as used.
         if(EndTag.setParameters(Parameters))
         {
            setFormatError("Invalid parameter in splitted End Tag", false);
         }
         return null;
      }

      RPMInfoTag Tag = null;
      Enumeration EnumInfo = InfoTags.elements();
      while(EnumInfo.hasMoreElements()&(!bFound))
      {
         Tag = (RPMInfoTag)EnumInfo.nextElement();
         if(Tag.compareTagID(ID))
         {
            if(Tag.setParameters(Parameters))
            {
               setFormatError("Invalid parameter in splitted Info Tag", false);
            }
            bFound = true;
         }
      }
      if(bFound)
      {
         // The added parameters may have turned the info tag into an action info tag;
         // in that case it is moved over to the action info list.
         String szActionID;
         szActionID = Tag.isActionInfoTag();
         if(szActionID != null)
         {
            ActionInfoTags.addElement(Tag);
            // Removing here is harmless because the enumeration over InfoTags is not continued
            // after a match.
            InfoTags.removeElement(Tag);
            assignActionInfoTags();
         }
         return null;
      }

      RPMInfoTag AITag;
      Enumeration EnumActionInfo = ActionInfoTags.elements();
      while(EnumActionInfo.hasMoreElements()&(!bFound))
      {
         AITag = (RPMInfoTag)EnumActionInfo.nextElement();
         if(AITag.compareTagID(ID))
         {
            if(AITag.setParameters(Parameters))
            {
               setFormatError("Invalid parameter in splitted Action Info Tag", false);
            }
            bFound = true;
         }
      }
      if(bFound) return null;

      RPMActionEndTag AETag;
      Enumeration EnumActionEnd = ActionEndTags.elements();
      while(EnumActionEnd.hasMoreElements()&(!bFound))
      {
         AETag = (RPMActionEndTag)EnumActionEnd.nextElement();
         if(AETag.compareTagID(ID))
         {
            if(AETag.setParameters(Parameters))
            {
               setFormatError("Invalid parameter in splitted Action End Tag", false);
            }
            bFound = true;
         }
      }
      if(bFound)
      {
         // The added parameters may have completed the end tag or supplied its action ID, so
         // assignment is retried.
         assignActionEndTags();
         return null;
      }

      RPMActionTag ATag;
      Enumeration EnumAction = ActionTags.elements();
      while(EnumAction.hasMoreElements()&(!bFound))
      {
         ATag = (RPMActionTag)EnumAction.nextElement();
         if(ATag.compareTagID(ID))
         {
            if(ATag.setParameters(Parameters))
            {
               setFormatError("Invalid parameter in splitted Action Tag", false);
            }
            bFound = true;

            // The action ID may only arrive in a later fragment. The first time it appears, the
            // tag is registered and pending end and info tags are retried.
            String szActionID = ATag.getActionID();
            if((szActionID != null)&&(ActionTagsFast.get(szActionID) == null))
            {
               ActionTagsFast.put(szActionID, ATag);
               assignActionEndTags();
               assignActionInfoTags();
            }
         }
         // An action tag whose own ID does not match still gets the fragment through the ID-aware
         // overload. The first one that accepts it ends the search.
         if((!bFound)&&(ATag.setParameters(Parameters, ID)))
         {
            bFound = true;
         }
      }
      if(bFound) return null;

      // No tag took the fragment; the ID is handed back to the caller.
      return ID;
   }
   
   /**
    * Adds the given Action tag parameters to the list of Action tags.
    * @param Parameters Parameter list the information is set from.
    * @throws NullPointerException Thrown if any of the arguments is null.
    */
   protected void addActionTag(RPMTagParameters Parameters)
   {
      RPMActionTag Tag = new RPMActionTag();
      boolean bError = Tag.setParameters(Parameters);
      // Added even with invalid parameters, so the tag is still checked in checkResponse().
      ActionTags.addElement(Tag);
      if(bError)
      {
         setFormatError("Invalid parameter in Action Start Tag", false);
      }

      String szActionID = Tag.getActionID();
      if(szActionID != null)
      {
         // Hashtable rejects null keys, hence the check. A later action tag with the same action
         // ID replaces the earlier one as the assignment target.
         ActionTagsFast.put(szActionID, Tag);
      }
      
      // End and info tags that arrived before their action tag can now be assigned.
      assignActionEndTags();
      assignActionInfoTags();
   }
      
   /**
    * Adds the given Action End Tag parameters to the list of Action end tags.
    * The End tag will be assigned to the corresponding Action tag, depending on
    * the Action ID.
    * @param Parameters Parameter list the information is set from.
    * @throws NullPointerException Thrown if any of the arguments is null.
    */
   protected void addActionEndTag(RPMTagParameters Parameters)
   {
      RPMActionEndTag Tag = new RPMActionEndTag();
      boolean bError = Tag.setParameters(Parameters);
      // Always queued first. It leaves the queue only once it is complete and its action tag is
      // known.
      ActionEndTags.addElement(Tag);
      if(bError)
      {
         setFormatError("Invalid parameter in Action End Tag", false);
      }
      
      assignActionEndTags();
   }

   /**
    * Adds the given Info tag parameters to the list of info tags, or to the
    * list of action info tags if it references an Action.
    * @param Parameters Parameter list the information is set from.
    * @throws NullPointerException Thrown if any of the arguments is null.
    */
   protected void addInfoTag(RPMTagParameters Parameters)
   {
      RPMInfoTag Tag = new RPMInfoTag();
      boolean bError = Tag.setParameters(Parameters);
      if(bError)
      {
         setFormatError("Invalid parameter in Info Tag", false);
      }

      String szActionID;
      szActionID = Tag.isActionInfoTag();
      if(szActionID != null)
      {
         // The info tag was added to the ActionInfoTags list, because it references to an Action.
         // The assignment will made by assignActionInfoTags().
         ActionInfoTags.addElement(Tag);
      }
      else
      {
         InfoTags.addElement(Tag);
      }
      // Runs for plain info tags too; there it has nothing new to assign.
      assignActionInfoTags();
   }

   /**
    * Adds the given End tag parameters.
    * If another End tag was already set, the parameters will
    * be ignored.
    * @param Parameters Parameter list the information is set from.
    * @throws NullPointerException Thrown if any of the arguments is null.
    */
   protected void addEndTag(RPMTagParameters Parameters)
   {
      // The first END tag wins; later ones are dropped without a format error.
      if(EndTag == null)
      {
         EndTag = new RPMEndTag();
         if(EndTag.setParameters(Parameters))
         {
            setFormatError("Invalid parameter in End Tag", false);
         }
      }
   }

   /**
    * Is used to determine whether the message is valid.
    * The message is regarded as valid if the end tag is not null, and no other errors
    * were found (e.g. invalid tags or parameters).
    * @return The result of the message check. <p>
    * true - The message contains an error.
    * false - No error in the message was found.
    * @throws RPMProtocolException Thrown if the End tag is missing or not all
    * Action End or Action Info tags were assigned.
    */
   protected boolean checkResponse() throws RPMProtocolException
   {
      // Structural problems throw before any tag is checked. Invalid tags only turn the result to
      // true.
      boolean bError = super.checkResponse();
      if(EndTag == null) throw new RPMProtocolException("Missing RPM End Tag");
      if(ActionEndTags.size() > 0) throw new RPMProtocolException("Not all Action End Tags were assigned");
      if(ActionInfoTags.size() > 0) throw new RPMProtocolException("Not all Action Info Tags were assigned");

      // checkTag() throws for an incomplete tag instead of returning true.
      if(EndTag.checkTag())
      {
         bError = true;
      }
      
      RPMActionTag ATag;
      Enumeration EnumAction = ActionTags.elements();
      while(EnumAction.hasMoreElements())
      {
         ATag = (RPMActionTag)EnumAction.nextElement();
         if(ATag.checkTag())
         {
            bError = true;
         }
      }

      RPMInfoTag ITag;
      Enumeration EnumInfo = InfoTags.elements();
      while(EnumInfo.hasMoreElements())
      {
         ITag = (RPMInfoTag)EnumInfo.nextElement();
         if(ITag.checkTag())
         {
            bError = true;
         }
      }
      return bError;
   }

   /**
    * Assigns the Action End tags to their Action tags.
    */
   private void assignActionEndTags()
   {
      if(ActionEndTags.size() < 1) return;
      if(ActionTags.size() < 1) return;

      RPMActionEndTag EndTag;
      Enumeration EnumEndTags = ((Vector)ActionEndTags.clone()).elements();
      while(EnumEndTags.hasMoreElements())
      {
         EndTag = (RPMActionEndTag)EnumEndTags.nextElement();
         // Incomplete end tags stay queued, since a split fragment may still supply their action
         // ID.
         if(EndTag.isComplete())
         {
            RPMIDNumValue Value;
            Value = EndTag.getActionID();
            if(Value == null) continue;
            
            String szActionID = (String)Value.getValue();
            if(szActionID == null) continue;
            
            RPMActionTag StartTag;
            StartTag = (RPMActionTag)ActionTagsFast.get(szActionID);
            if(StartTag != null)
            {
               // A false result is taken as accepted, and only then is the end tag dequeued.
               if(!StartTag.setActionEndTag(EndTag))
               {
                  ActionEndTags.removeElement(EndTag);
               }
            }
         }
      }
   }
   
   /**
    * Assigns the Action Info tags to their Action Tags.
    */
   private void assignActionInfoTags()
   {
      if(ActionInfoTags.size() < 1) return;
      if(ActionTags.size() < 1) return;

      RPMInfoTag InfoTag;
      Enumeration EnumActionInfoTags = ((Vector)ActionInfoTags.clone()).elements();
      while(EnumActionInfoTags.hasMoreElements())
      {
         InfoTag = (RPMInfoTag)EnumActionInfoTags.nextElement();
         // Incomplete info tags stay queued until a later fragment completes them.
         if(InfoTag.isComplete())
         {
            String szActionID;
            szActionID = InfoTag.isActionInfoTag();
            if(szActionID != null)
            {
               RPMActionTag StartTag;
               StartTag = (RPMActionTag)ActionTagsFast.get(szActionID);
               if(StartTag != null)
               {
                  StartTag.addInfoTag(InfoTag);
                  ActionInfoTags.removeElement(InfoTag);
               }
            }
         }
      }
   }
}
