package pritenix.net.rpm;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * The RPMResponseParser is responsible for extracting the RPM tags from an
 * input stream. It scans every line of the input for RPM tags and builds a
 * response message out of them.
 * 
 * NOTE!!! It is expected that different RPM tags can exist in the incoming data
 * stream (i.e. in a read set of data like FTP data). This means that it does not
 * guarantee that only one RPM tag is contained in the response or that only valid
 * RPM tags are contained with in the input stream.
 */
public class RPMResponseParser implements RPMProtocol
{
   private BufferedReader RPMReader;
   private RPMAsynchronousResponse Response = null;
   /**
    * Starts as true, so a parser whose parse() never ran, or whose response check threw, reports
    * an error.
    */
   private boolean bError = true;
   
   /**
    * Creates and initiates an RPM response parser object.
    * @param RPMdata Buffered data reader.
    * The reader has to point to the incoming data stream. The parser
    * reads the stream up to its end.
    */
   public RPMResponseParser(BufferedReader RPMdata)
   {
      RPMReader = RPMdata;
   }
   
   /**
    * Starts the parsing.
    * @throws RPMProtocolException Always thrown, if problems occurs while parsing errous
    * RPM input data.
    * @throws IOException Thrown by {@link java.io.BufferedReader#readLine() BufferedReader.readLine()}.
    */
   public void parse() throws RPMProtocolException, IOException
   {
      parseRPMResponse(RPMReader);
   }

   /**
    * Accessor Method.
    * Will return null if no message was parsed yet.
    * @return The parsed RPM message.
    */
   public RPMAsynchronousResponse getResponse()
   {
      return Response;
   }
   
   /**
    * @return Returns the error state.
    * An error occured if the Response has one of the following state: <br>
    * - containing invalid data
    * - is incomplete
    */
   public boolean getError()
   {
      return bError;
   }
   
   /**
    * The internal method that extracts the RPM tags from the input.
    * All lines of the stream are read and scanned for RPM tags.
    * @param RPMdata Buffered incoming data stream.
    * @throws RPMProtocolException If an RPM tag was not properly closed or the
    * response is invalid.
    * @throws IOException If reading the data stream fails.
    */
   private void parseRPMResponse(BufferedReader RPMdata) throws RPMProtocolException, IOException
   {
      Vector RPMTags = new Vector();
      boolean bTagNotComplete = false;
      
      String szCurrentLine;
      // readLine() strips the line separators, as determineTag() requires, so a tag must open and
      // close on the same line.
      while((szCurrentLine = RPMdata.readLine()) != null)
      {
         try
         {
            determineTag(RPMTags, szCurrentLine);
         }
         catch(RPMProtocolException ErrorException)
         {
            // An unclosed tag does not stop the scan. The remaining lines are still read, and the
            // failure is reported only after the response has been built.
            bTagNotComplete = true;
         }
      }
      
      // Built even when a tag was unclosed, so getResponse() still returns the partial response
      // when parse() throws.
      Response = convertRPMtags(RPMTags);
      if(bTagNotComplete)
      {
         Response.setFormatError("RPM tag not properly closed", true);
      }

      // If checkResponse() throws, bError keeps its previous value and that exception propagates
      // instead of the unclosed-tag one below.
      bError = Response.checkResponse();
      // Thrown last so that Response and bError are already set for the caller.
      if(bTagNotComplete) throw new RPMProtocolException("RPM tag not closed");
   }
   
   /**
    * Converts a set of string RPM tags into a RPM response message.
    * @param RPMTags The string tags that make up the RPM response.
    * @return The parsed RPM message.
    */
   private RPMAsynchronousResponse convertRPMtags(Vector RPMTags)
   {
      RPMSynchronousResponse RPMResult = new RPMSynchronousResponse();
      if(RPMTags == null)
      {
         return RPMResult;
      }

      String szTag;
      RPMTagParameters ConvertParameters;
      Enumeration EnumTags = RPMTags.elements();
      while(EnumTags.hasMoreElements())
      {
         szTag = (String)EnumTags.nextElement();
         ConvertParameters = new RPMTagParameters(szTag);

         String szTagID;
         szTagID = ConvertParameters.getTagID();
         // A fragment with a tag ID starts a new tag. One without a tag ID carries only parameters
         // and is merged into an earlier tag with the same ID parameter.
         if(szTagID != null)
         {
            RPMResult.addTag(szTagID, ConvertParameters);
         }
         else
         {
            RPMResult.setTag(ConvertParameters);
         }
      }  

      boolean bSynchronous;
      try
      {
         bSynchronous = RPMResult.isSynchronous();
      }
      catch(RPMProtocolException DummyException)
      {
         // A failed synchronous check counts as synchronous, so the full synchronous response is
         // returned.
         bSynchronous = true;
      }
      if(bSynchronous)
      {
         return RPMResult;
      }

      RPMAsynchronousResponse Result;
      // Otherwise only the asynchronous part of the collected tags is handed out.
      Result = RPMResult.getAsynchronousResponse();
      return Result;
   }
   
   
   /**
    * Determines whether the given line contains RPM tags.
    * Every tag found is added to the given list of string tags.
    * @param RPMTags List where a found RPM tag can be stored.
    * @param szLine The string to parse. It must not contain
    * line separators.
    * @throws RPMProtocolException If an RPM tag is not properly closed or invalid.
    */
   private void determineTag(Vector RPMTags, String szLine) throws RPMProtocolException
   {
      if((szLine == null) || (szLine.equals(""))) return;

      // Searching for an RPM tag.
      int nRPMtagIndex = szLine.indexOf("<!--RPM:");
      if(nRPMtagIndex < 0) return;
      
      // If RPM tag was found, search for further tags in the rest of the line.
      try
      {
         // The search for "-->" starts at the opening sequence, so a "-->" earlier on the line is
         // ignored. For example, "x --> <!--RPM:END-->" yields "END".
         int nRPMtagEndIndex = szLine.indexOf("-->", nRPMtagIndex);
         if(nRPMtagEndIndex < 0)
         {
            // RPM tag has no closing sequence on this line.
            throw new RPMProtocolException("RPM tag not properly closed");
         }
         // For example, "<!--RPM: END ID=1 -->" stores "END ID=1" once trimmed.
         String szFound = szLine.substring(nRPMtagIndex + "<!--RPM:".length(), nRPMtagEndIndex);
         RPMTags.addElement(szFound.trim());
         
         int nNewBeginIndex = nRPMtagEndIndex + "-->".length();
         // Stops when the closing sequence ends the line. Otherwise the rest is scanned
         // recursively, one call per tag on the line.
         if((nNewBeginIndex >= szLine.length())) return;
         String szRest = szLine.substring(nNewBeginIndex);
         
         determineTag(RPMTags, szRest);
      }
      catch(StringIndexOutOfBoundsException ErrorException)
      {
         // Invalid parameter were given for substring calculation ...
         throw new RPMProtocolException("Invalid RPM tag");
      }  
   }
}
