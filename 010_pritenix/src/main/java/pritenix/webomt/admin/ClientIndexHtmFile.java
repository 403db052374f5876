package pritenix.webomt.admin;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.StringTokenizer;

/** The client index html page (index.html) class. */
public class ClientIndexHtmFile
{
  /** The client index html file (index.html). */
  public static final String CLIENT_INDEX_FILE = "index.html";
  
  /** The port property begin without port value. 
   * 
   *  <br>The full text snippet:
   *  <br><br> <link><a href="http://<ip:port>/start/omt.jnlp">[START OMT CLIENT]</a></link>
   *           */
  private static final String PORT_PROPERTY_BEGIN              = "<link><a href=\"http://";
  
  /** The port property end (after port value). 
   * 
   *  <br>The full text snippet:
   *  <br><br> <link><a href="http://<ip:port>/start/omt.jnlp">[START OMT CLIENT]</a></link>
   *           */
  private static final String PORT_PROPERTY_END_OMT        = "/start/omt.jnlp\">[START OMT CLIENT]</a></link>";
  

  /** The port property end (after port value). 
   * 
   *  <br>The full text snippet:
   *  <br><br> <link><a href="http://<ip:port>/start/omt.jnlp">[START EMAIL CLIENT]</a></link>
   *           */
  private static final String PORT_PROPERTY_END_MAIL        = "/start/omt.jnlp\">[START EMAIL CLIENT]</a></link>";

  
  
  /** Changes the port number in the index.html file. 
   *  
   *   <br><br>
   *   The format of the port property in the index.html:
   *   <br><br>    <b><link><a href="http://<ip:port>/start/omt.jnlp">[START OMT CLIENT]</a></link></b>
   *   <br>                   or
   *   <br><br>    <b><link><a href="http://<ip:port>/start/omt.jnlp">[START EMAIL CLIENT]</a></link></b>
   *  
   *   <br><br>
   *   <b><font color="red">Warning:</font> Only the port definition with the above format will be changed!</b>
   *   
   *   
   *   @param ClientIndexHtmFile1  The client index html file (index.html).
   *   @param nPort                The new port number (min:80,max:50000).
   *   
   *   @exception FileNotFoundException    Throws if the file can not be found.
   *   @exception IOException              Throws if a file reading failed.
   */
  public static void ChangePort(File ClientIndexHtmFile1, int nPort) throws FileNotFoundException, IOException
  {
    // A null, missing or non-regular file is rejected before anything is opened, so the file is
    // never touched on bad input.
    if( (ClientIndexHtmFile1 == null) ||
        (!ClientIndexHtmFile1.exists()) || 
        (!ClientIndexHtmFile1.isFile())  )
      throw new IllegalArgumentException("ClientIndexHtmFile.ChangePort Invalid client index htm file parameter!");
    
    // Both bounds are inclusive, so 80 and 50000 are accepted.
    if( (nPort < ServerConfigSettings.MIN_PORT) || (nPort > ServerConfigSettings.MAX_PORT) )
      throw new IllegalArgumentException("ClientIndexHtmFile.ChangePort Invalid port value! Port value must between 80 and 50000!");
    
    boolean        bPortChanged  = false;
    FileInputStream    InFile        = new FileInputStream(ClientIndexHtmFile1);
    byte[]         abyData       = new byte[InFile.available()];
    
    InFile.read(abyData);
    InFile.close();
    
    // The bytes are decoded with the platform default charset and written back with it in the
    // rewrite below.
    String szFile = new String(abyData);
    
    // Parse the lines of the file
    StringTokenizer Tokens     = new StringTokenizer(szFile,OSUtil.NEW_LINE,false);
    String      szNewFile  = "";
    
    // Every character of OSUtil.NEW_LINE is a delimiter and runs of them collapse. Empty lines are
    // therefore dropped, and every kept line is written back ending in OSUtil.NEW_LINE.
    while (Tokens.hasMoreTokens())
    {
      String  szToken       = Tokens.nextToken();
      String  szLine        = szToken.toLowerCase();
      
      // The match is case-insensitive but covers the whole line. Leading or trailing blanks, or
      // other markup on the same line, make the line pass through unchanged.
      if(    (szLine.startsWith(PORT_PROPERTY_BEGIN.toLowerCase())) 
          && 
             (   ( szLine.endsWith(PORT_PROPERTY_END_OMT.toLowerCase()) )
               ||( szLine.endsWith(PORT_PROPERTY_END_MAIL.toLowerCase()) )
             )
        )
      {
        // The element end of the matched (OMT or EMAIL) line
        String  szPropertyEnd         = szLine.endsWith(PORT_PROPERTY_END_OMT.toLowerCase()) ? PORT_PROPERTY_END_OMT : PORT_PROPERTY_END_MAIL;
        String  szIpPort              = szLine.substring(PORT_PROPERTY_BEGIN.length(),szLine.length()-szPropertyEnd.length());
        // The first colon separates ip from port, so everything after it counts as the old port.
        int    nSemicolonIndex       = szIpPort.indexOf(":"); 
        if( nSemicolonIndex < 0 )
          throw new IllegalStateException("ClientIndexHtmFile.ChangePort(): The '" +
                                          PORT_PROPERTY_BEGIN + "<ip:port>" + szPropertyEnd +
                                          "' element defines the ip address and port number not in the format: <ip:port>. It was defined such this: " + szLine);
        
        // The ip comes from the lower-cased line and is written back in lower case. The old port
        // is dropped, and the constants are re-emitted in their own casing.
        String  szIp                  = szIpPort.substring(0,nSemicolonIndex); 

        if( szLine.endsWith(PORT_PROPERTY_END_OMT.toLowerCase()) )
           szNewFile += PORT_PROPERTY_BEGIN + szIp + ":" + nPort + PORT_PROPERTY_END_OMT   + OSUtil.NEW_LINE;
        else
           szNewFile += PORT_PROPERTY_BEGIN + szIp + ":" + nPort + PORT_PROPERTY_END_MAIL  + OSUtil.NEW_LINE;

        
        // Every matching line is rewritten, not just the first one.
        bPortChanged = true;
      }
      else
        szNewFile += szToken + OSUtil.NEW_LINE;
    }
    
    // The file is written only if at least one line matched. Otherwise it is left as read and the
    // exception below is thrown. Its text names only the OMT form, although the EMAIL form also
    // counts.
    if( bPortChanged )
    {
      // Opening the stream truncates the file, and the whole rebuilt text replaces it.
      FileOutputStream Stream = new FileOutputStream(ClientIndexHtmFile1);
      
      Stream.write(szNewFile.getBytes());
      Stream.close();
    }
    else
      throw new IllegalStateException("ClientIndexHtmFile.ChangePort(): A '" +
                                       PORT_PROPERTY_BEGIN + "<ip:port>" + PORT_PROPERTY_END_OMT  +
                                       "' element required but not found.");
  }  
  
  
  
  /** Gets the port number from the index.html file. 
   *  
   *   <br><br>
   *   The format of the port property in the index.html:
   *   <br><br>    <b><link><a href="http://<ip:port>/start/omt.jnlp">[START OMT CLIENT]</a></link></b>
   *   <br>                   or
   *   <br><br>    <b><link><a href="http://<ip:port>/start/omt.jnlp">[START EMAIL CLIENT]</a></link></b>
   *  
   *   <br><br>
   *   <b><font color="red">Warning:</font> Only the port definition with the above format will be read!</b>
   *   
   *   
   *   @param ClientIndexHtmFile1  The client index html file (index.html).
   *   @return                     The port number.
   *   
   *   @exception FileNotFoundException    Throws if the file can not be found.
   *   @exception IOException              Throws if a file reading failed.
   *   @exception IllegalStateException    Throws if a client element required but not found or its ip/port value is invalid. 
   */
  public static int GetPort(File ClientIndexHtmFile1) throws FileNotFoundException, IOException
  {
    // This value is never returned. The method either finds a port or throws.
    int nPortNumber = -1;
    
    if( (ClientIndexHtmFile1 == null) ||
        (!ClientIndexHtmFile1.exists()) || 
        (!ClientIndexHtmFile1.isFile())  )
      throw new IllegalArgumentException("ClientIndexHtmFile.GetPort() Invalid client index htm file parameter!");
    
    boolean        bPortAvailable = false;
    FileInputStream  InFile         = new FileInputStream(ClientIndexHtmFile1);
    byte[]         abyData       = new byte[InFile.available()];
    
    InFile.read(abyData);
    InFile.close();
    
    String szFile = new String(abyData);
    
    // Parse the lines of the file
    StringTokenizer Tokens     = new StringTokenizer(szFile,OSUtil.NEW_LINE,false);
    
    while (Tokens.hasMoreTokens())
    {
      String  szToken       = Tokens.nextToken();
      String  szLine        = szToken.toLowerCase();
      
      // The OMT and EMAIL forms are checked separately. A line can match at most one of them,
      // because their endings differ. If several lines match, the last one in the file sets the
      // result.
      if(    (szLine.startsWith(PORT_PROPERTY_BEGIN.toLowerCase())) 
          && 
             ( szLine.endsWith(PORT_PROPERTY_END_OMT.toLowerCase()) )
        )
      {
        String    szIpPort              = szLine.substring(PORT_PROPERTY_BEGIN.length(),szLine.length()-PORT_PROPERTY_END_OMT.length());
        int      nSemicolonIndex       = szIpPort.indexOf(":"); 
        if( nSemicolonIndex < 0 )
          throw new IllegalStateException("ClientIndexHtmFile.GetPort(): The '" +
                                          PORT_PROPERTY_BEGIN + "<ip:port>" + PORT_PROPERTY_END_OMT +
                                          "' element defines the ip address and port number not in the format: <ip:port>. It was defined such this: " + szLine);
        
        String  szPort                 = szIpPort.substring(nSemicolonIndex+1,szIpPort.length());
        try
        {
          // An empty or non-numeric port, e.g. "80a", fails here and is reported as an
          // IllegalStateException.
          Integer intObj = new Integer(szPort);
          nPortNumber = intObj.intValue();
          bPortAvailable = true;
        }
        catch (Exception Exc)
        {
          throw new IllegalStateException("ClientIndexHtmFile.GetPort(): The '" +
                                          PORT_PROPERTY_BEGIN + "<ip:port>" + PORT_PROPERTY_END_OMT +
                                          "' element has a invalid port value!");
        }
      }
    
     
      if(    (szLine.startsWith(PORT_PROPERTY_BEGIN.toLowerCase())) 
          && 
             ( szLine.endsWith(PORT_PROPERTY_END_MAIL.toLowerCase()) )
        )
      {
        String    szIpPort              = szLine.substring(PORT_PROPERTY_BEGIN.length(),szLine.length()-PORT_PROPERTY_END_MAIL.length());
        int      nSemicolonIndex       = szIpPort.indexOf(":"); 
        if( nSemicolonIndex < 0 )
          throw new IllegalStateException("ClientIndexHtmFile.GetPort(): The '" +
                                          PORT_PROPERTY_BEGIN + "<ip:port>" + PORT_PROPERTY_END_MAIL +
                                          "' element defines the ip address and port number not in the format: <ip:port>. It was defined such this: " + szLine);
        
        String  szPort                 = szIpPort.substring(nSemicolonIndex+1,szIpPort.length());
        try
        {
          Integer intObj = new Integer(szPort);
          nPortNumber = intObj.intValue();
          bPortAvailable = true;
        }
        catch (Exception Exc)
        {
          throw new IllegalStateException("ClientIndexHtmFile.GetPort(): The '" +
                                          PORT_PROPERTY_BEGIN + "<ip:port>" + PORT_PROPERTY_END_MAIL +
                                          "' element has a invalid port value!");
        }
      }
     
    }
    
    // Neither form was found. The message names only the OMT form.
    if( !bPortAvailable )
      throw new IllegalStateException("ClientIndexHtmFile.GetPort(): A '" +
                                       PORT_PROPERTY_BEGIN + "<ip:port>" + PORT_PROPERTY_END_OMT  +
                                       "' element required but not found.");
    
    return nPortNumber;
  }  
}
