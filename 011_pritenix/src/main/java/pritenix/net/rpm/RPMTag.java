package pritenix.net.rpm;

/**
 * Defines the basic structure of response tags.
 * This class contains the common fields and methods for each of the final
 * RPM tag classes.
 */
public abstract class RPMTag implements RPMProtocol
{
   /** Tag identification: Unknown/Any Tag Type */
   public static final int nUNKNOWN_TAG_TYPE     = 0;
   /** Tag identification: Check Tag Type */
   public static final int nCHECK_TAG_TYPE       = 1;
   /** Tag identification: Start Tag Type */
   public static final int nSTART_TAG_TYPE      = 2;
   /** Tag identification: End Tag Type */
   public static final int nEND_TAG_TYPE        = 3;
   /** Tag identification: Info Tag Type */
   public static final int nINFO_TAG_TYPE       = 4;
   /** Tag identification: Action Tag Type */
   public static final int nACTION_TAG_TYPE     = 5;
   /** Tag identification: Action End Tag Type */
   public static final int nACTION_END_TAG_TYPE = 6;

   private boolean bIsComplete; // Will be set to true if all data is available.
   private int nTagType;        // Correct value is set during initialization.
   private boolean bUseTagID;
   private RPMIDNumValue TagID;
   private RPMTextValue Comment;
   
   /**
    * Initiates the data that is the same for all tags.
    * @param nTagType Tag syntax ID: one of the above nXXXXXX_TAG_TYPE codes.
    */
   public RPMTag(int nTagType)
   {
      setTagType(nTagType);
      TagID = null;
      Comment = null;
      // Every tag starts out marked complete.
      setIsComplete();
      // Cleared so that the first setTagID() call takes effect.
      bUseTagID = false;
   }
      
   /**
    * @return Returns the tag syntax type. Value can be set to nUNKNOWN_TAG_TYPE
    * if an unsupported type was given.
    */
   public int getTagType()
   {
      return nTagType;
   }

   /**
    * Accessor method.
    * @return Returns the internally set comment. <p>
    * null - No or invalid comment was set.
    * other - Returns the comment string.
    */
   public String getComment()
   {
      if(Comment != null)
      {
         String szComment = (String)Comment.getValue();
         if(szComment != null)
         {
            return szComment;
         }
      }
      
      return null;
   }
   
   /**
    * This method returns if the tag contains all parameters that are
    * necessary for the described tag.
    * @return <pre>false - The tag does not contain all necessary data.
    * true - All necessary data is available.
    * </pre><p>
    */
   public boolean isComplete()
   {
      return bIsComplete;
   }

   /**
    * @return Returns a string representation of the object.
    * For debugging only.
    */
   public String toString()
   {
      StringBuffer StringRep = new StringBuffer();

      StringRep.append("------------------------\r\n");
      StringRep.append("RPMTag data\r\n");
      
      StringRep.append("Complete: ");
      StringRep.append(bIsComplete);
      StringRep.append("\r\n");

      StringRep.append("Tag Type: ");
      StringRep.append(new Integer(nTagType).toString());
      StringRep.append("\r\n");

      StringRep.append("ID: ");
      if(TagID != null)
      {
         StringRep.append(TagID.toString());
      }
      StringRep.append("\r\n");
      
      StringRep.append("Comment: ");
      if(Comment != null)
      {
         StringRep.append(Comment.toString());
      }
      StringRep.append("\r\n");
      
      return StringRep.toString();
   }

   /**
    * This method sets the tag ID, if not already set.
    * The method does not check the ID for validity.
    * @param TagID The tag's ID.
    */
   protected void setTagID(RPMIDNumValue TagID)
   {
      // Only the first call counts, even one passing null, which then fixes the ID at null.
      if(!bUseTagID)
      {
         bUseTagID = true;
         this.TagID = TagID;
      }
   }

   /**
    * @return Returns the ID value, that was set for an optional message
    * identification ID (if the syntax is correct). <pre>
    * null - No or an invalid ID was set.
    * other - The assigned ID.
    * </pre>
    */
   protected RPMIDNumValue getTagID()
   {
      return TagID;
   }
   
   /**
    * Applies the equality test to the internal ID and the given one.
    * If an ID was given, it is compared to the internal one: if both are equal
    * the method returns true. <br>
    * If no values are set, it will return false for an internal one,
    * and for the given one.
    * @param CompareID The ID to compare to the internal one.
    * @return The result of the comparison, meaning true if the IDs are
    * euqal, false otherwise.
    */
   protected boolean compareTagID(RPMIDNumValue CompareID)
   {
      // Two tags without IDs never match, so ID-less fragments cannot be merged by ID.
      if(TagID == null) return false;
      if(CompareID == null) return false;
      
      // Compared as strings by content, case-sensitive.
      return ((String)TagID.getValue()).equals((String)CompareID.getValue());
   }
   
   /**
    * This method sets the type of the tag.
    * @param nTagType The kind of the tag.
    * @return The set tag type, or nUNKNOWN_TAG_TYPE if an unsupported tag type was given.
    */
   protected int setTagType(int nTagType)
   {
      // Any code outside this list is stored as nUNKNOWN_TAG_TYPE.
      if((nTagType == nCHECK_TAG_TYPE)
       ||(nTagType == nSTART_TAG_TYPE)
       ||(nTagType == nEND_TAG_TYPE)
       ||(nTagType == nINFO_TAG_TYPE)
       ||(nTagType == nACTION_TAG_TYPE)
       ||(nTagType == nACTION_END_TAG_TYPE))
      {
         this.nTagType = nTagType;
      }
      else
      {
         this.nTagType = nUNKNOWN_TAG_TYPE;
      }
      
      return this.nTagType;
   }

   /**
    * All RPM tags are allowed to have a special comment. This method sets
    * the comment.
    * @param Comment The comment value.
    * @throws NullPointerException Thrown if the given comment is null.
    */
   protected void setComment(RPMTextValue Comment) throws NullPointerException
   {
      if(Comment == null)
      {
         throw new NullPointerException();
      }
      this.Comment = Comment;
   }
   
   /**
    * Sets a message to be seen as complete message.
    * The method just sets the status, even if
    * not all message parameters are set: no check is done at all!
    */
   protected void setIsComplete()
   {
      bIsComplete = true;
   }
   
   /**
    * Sets whatever information can be received from the given tag parameter.
    * If the parameter could not be set, the request is regarded
    * as invalid.
    * @param Tags Parameter list the information is set from.
    * @return true if no parameters were given or a parameter was invalid, false otherwise.
    */
   protected boolean setParameters(RPMTagParameters Tags)
   {
      // A missing parameter list counts as an error.
      if(Tags == null) return true;
      boolean bError;
      bError = false;

      // ID and comment are taken only once, so later fragments cannot overwrite them.
      // getParamValue() removes what it reads from Tags.
      if(getTagID() == null)
      {
         String szValue;
         szValue = Tags.getParamValue("ID");
         if(szValue != null)
         {
            String szResult;
            RPMIDNumValue Value = new RPMIDNumValue();
            szResult = Value.setRPMValue(szValue);
            // null means an empty value. The ID stays unset and the tag is flagged as invalid.
            if(szResult != null)
            {
               setTagID(Value);
            }
            else
            {
               bError = true;
            }
         }
      }

      if(Comment == null)
      {
         String szComment;
         szComment = Tags.getParamValue("CMT");
         if(szComment != null)
         {
            RPMTextValue Value = new RPMTextValue();
            String szDummy;
            szDummy = Value.setRPMValue(szComment);
            if(szDummy != null)
            {
               setComment(Value);
            }
            else
            {
               bError = true;
            }
         }
      }
      
      return bError;
   }

   /**
    * Checks the correctness of the tag. <br>
    * The tag is correct if and only if all values are set, and if
    * all the request parameters are correct.
    * @return The result of the message check.
    * @throws RPMProtocolException Thrown if the request does not contain
    * all parameters necessary for the message type.
    */
   protected boolean checkTag() throws RPMProtocolException
   {
      // An incomplete tag is an exception, not a true result.
      if(!isComplete()) throw new RPMProtocolException("Not all necessary parameters available");

      if(Comment != null)
      {
      	// A comment object without a value counts as an invalid tag.
      	if(Comment.getValue() == null)
      	{
      		return true;
      	}
      }
        	
      return false;
   }
}
