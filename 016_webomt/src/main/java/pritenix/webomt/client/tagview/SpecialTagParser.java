/*
 * Replaces predefined placeholder tags in a text with report information from the static
 * ReportInfoProvider, for example turning <reportname> into the current report name. The
 * constructor stores the source text. Parse splits it on angle brackets, collects each <...> span
 * and passes its inner text to ReplaceTag. ReplaceTag compares that text with
 * ReportInfoViewFactory's tag constants and returns either a looked-up value or the same String
 * object it received. Parse uses that identity to choose between the replacement and the original
 * bracketed text, so other markup such as <b> passes through unchanged.
 */
package pritenix.webomt.client.tagview;

import java.text.DateFormat;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;

/**
 * Diese Klasse hat die Aufgabe einen String auf spezielle, vordefinierte Tags zu durchsuchen und an deren 
 * Stelle Informationen der <code>ReportInfoProvider</code>-Schnittstelle einzusetzen.
 */
public class SpecialTagParser 
{
  /**
   * Demo entry point: fills the provider's static values, then parses a sample HTML text and
   * prints the result.
   */
  public static void main(String[] args)
  {
  ReportInfoProvider.SetPageNumber(10);
  ReportInfoProvider.SetReportName("REP-1");
  ReportInfoProvider.SetUserName("user-1");
  ReportInfoProvider.SetTemplateName("temp-1");
  ReportInfoProvider.SetTemplateCategory("temp-cat-1");
  ReportInfoProvider.SetSequenceName("seq-1");
  ReportInfoProvider.SetSequenceCategory("seq-cat-1");
  ReportInfoProvider.SetDataSource("/Fabrik/Maschine/Welle");

  
  String szTestText = "<html>\r\n<body>\r\nStartseite = <pagenum>\r\n" +
                      "Reportname = <reportname>\r\nDatum = <reportdate>  <reporttime>\r\n" +
                      "Benutzername = <b><reportname> </b>\r\nTemplatename = <font value=\"Arial\" size=10><templatename> </b>\r\n" +
                      "Template Kat = <templatecat> </b>\r\nSequenz = <font value=\"Arial\" size=10><sequencename> </b>\r\n" +
                      "Sequenz Kat = <sequencecat> </b>\r\nData Source = <datasource> </b>\r\n</body>\r\n</html>\r\n";
  SpecialTagParser Test = new SpecialTagParser(szTestText);
  
  if (Test.Parse())
    {
    System.out.println(Test.GetParsedString()); 
    }
  else
    {
    System.out.println(Test.GetParsedString());
    System.out.println();
    System.out.println("DICKER FEHLER!!!!");
    }
  }
  
  /**
   * Rejects a null source up front so Parse can tokenize it without checks; the parsed result
   * stays null until a Parse call succeeds.
   */
  public SpecialTagParser(String szSrc)
  {
  if (szSrc == null)
    {
    throw new NullPointerException("SpecialTagParser: source string null");
    }
  this.szSourceString = szSrc;
  this.szParsedString = null;
  }
  
  
  /**
   * True once ReplaceTag has recognised any tag, including the page-number tag; nothing shown
   * clears it, so it also reflects earlier Parse calls on this instance.
   */
  public boolean SpecialTagFound()
  {
  return bSpecialTagFound;
  }
  
  /**
   * Returns false on a '<' inside an open tag or on a '>' with no open tag; szParsedString is then
   * left untouched, so it keeps an earlier result or null.
   */
  public boolean Parse()
  {
  boolean bSuccess = true;
  boolean bTagFlag = false;
  String szParsed;
  String szTag;
  String szToken;
  StringBuffer OutBuf = new StringBuffer();
  StringBuffer TagBuf = new StringBuffer();
  
  // The true flag returns the delimiters as tokens, so "a<b>c" yields a, <, b, >, c and the loop
  // below can see where each tag starts and ends.
  StringTokenizer TagParser = new StringTokenizer(szSourceString, "<>", true);
  
  while (TagParser.hasMoreTokens() == true)
    {
    szToken = TagParser.nextToken();
    if (szToken.equals("<"))
      {
      if (bTagFlag == false)
        {
        bTagFlag = true;
        TagBuf.setLength(0);
        TagBuf.append(szToken);
        }
      else
        {
        bSuccess = false;
        break;
        }
      }
    else
    if (szToken.equals(">"))
      {
      if (bTagFlag == true)
        {
        bTagFlag = false;
        TagBuf.append(szToken);
        // Strips the brackets again: TagBuf "<reportname>" gives szTag "reportname".
        szTag = TagBuf.substring(1, TagBuf.length()-1);
        szParsed = ReplaceTag(szTag);
        // Reference comparison: ReplaceTag returns its argument itself when nothing matched, so
        // the bracketed original text is written back; a looked-up value is written without
        // brackets.
        if (szParsed == szTag)
          {
          OutBuf.append(TagBuf);
          }
        else
          {
          OutBuf.append(szParsed);
          }
        }
      else
        {
        bSuccess = false;
        break;
        }
      }
    else
      {
      if (bTagFlag == true)
        {
        TagBuf.append(szToken);
        }
      else
        {
        OutBuf.append(szToken);
        }
      }
    }
  
  if (bSuccess == true)
    {
    szParsedString = OutBuf.toString();
    }
  
  return bSuccess;
  }
  
  public String GetParsedString()
  {
  return szParsedString;
  }
  
  
  /**
   * Plain tags must match a constant exactly, while the data-source tags use startsWith because
   * they carry a suffix such as &node-id="12", whose number is parsed first and passed to the
   * provider. Branches are tried in order, so a constant that is a prefix of a later one takes
   * precedence.
   */
  private String ReplaceTag(String szTag)
  {
  int nNodeId = 0;
  String szTagContent = szTag;
  
  //Mussen spezielle Tags so geparst werden:
  //<dsnodename&node-id="3">
  //<dsspeed&node-id="12">
  //<dspower&node-id="13">
  if(szTag.contains("node-id")){
    nNodeId = parseNodeId(szTag);
  }

  // Only flagged as found: szTagContent stays the very object szTag, so Parse writes <pagenum>
  // back into the output unchanged.
  if (szTag.equals(ReportInfoViewFactory.TAG_PAGENUM.toString()))
    {
    bSpecialTagFound = true;
    }
  else
  if (szTag.equals(ReportInfoViewFactory.TAG_REPORTNAME.toString()))
    {
    szTagContent = String.valueOf(ReportInfoProvider.GetReportName());
    bSpecialTagFound = true;
    }
  else
  if (szTag.equals(ReportInfoViewFactory.TAG_USERNAME.toString()))
    {
    szTagContent = String.valueOf(ReportInfoProvider.GetUserName());
    bSpecialTagFound = true;
    }
  else
  if (szTag.equals(ReportInfoViewFactory.TAG_TEMPLATENAME.toString()))
    {
    szTagContent = String.valueOf(ReportInfoProvider.GetTemplateName());
    bSpecialTagFound = true;
    }
  else
  if (szTag.equals(ReportInfoViewFactory.TAG_TEMPLATECAT.toString()))
    {
    szTagContent = String.valueOf(ReportInfoProvider.GetTemplateCategory());
    bSpecialTagFound = true;
    }
  else
  if (szTag.equals(ReportInfoViewFactory.TAG_SEQUENCENAME.toString()))
    {
    szTagContent = String.valueOf(ReportInfoProvider.GetSequenceName());
    bSpecialTagFound = true;
    }
  else
  if (szTag.equals(ReportInfoViewFactory.TAG_SEQUENCECAT.toString()))
    {
    szTagContent = String.valueOf(ReportInfoProvider.GetSequenceCategory());
    bSpecialTagFound = true;
    }
  else
  if (szTag.equals(ReportInfoViewFactory.TAG_DATASOURCE.toString()))
    {
    szTagContent = String.valueOf(ReportInfoProvider.GetDataSource());
    bSpecialTagFound = true;
    }
  else
  if (szTag.startsWith(ReportInfoViewFactory.TAG_DS_ADDINFO1.toString()))
    {
    // nNodeId is 0 here when the tag has no node-id attribute or its value could not be parsed.
    szTagContent = String.valueOf(ReportInfoProvider.getAddInfoFirst(nNodeId));
    bSpecialTagFound = true;
    }
  else
  if (szTag.startsWith(ReportInfoViewFactory.TAG_DS_ADDINFO2.toString()))
    {
    szTagContent = String.valueOf(ReportInfoProvider.getAddInfoOther(nNodeId));
    bSpecialTagFound = true;
    }
  else
  if (szTag.startsWith(ReportInfoViewFactory.TAG_DS_FOUNDATION.toString()))
    {
    szTagContent = String.valueOf(ReportInfoProvider.getFoundation(nNodeId));
    bSpecialTagFound = true;
    }
  else
  if (szTag.startsWith(ReportInfoViewFactory.TAG_DS_MACHINECODE.toString()))
    {
    szTagContent = String.valueOf(ReportInfoProvider.getMachineCode(nNodeId));
    bSpecialTagFound = true;
    }
  else
  if (szTag.startsWith(ReportInfoViewFactory.TAG_DS_MACHINETYPE.toString()))
    {
    szTagContent = String.valueOf(ReportInfoProvider.getMachineType(nNodeId));
    bSpecialTagFound = true;
    }
  else
	  if (szTag.startsWith(ReportInfoViewFactory.TAG_DS_MANUFACTURER.toString()))
    {
    szTagContent = String.valueOf(ReportInfoProvider.getManufacturer(nNodeId));
    bSpecialTagFound = true;
    }
  else
  if (szTag.startsWith(ReportInfoViewFactory.TAG_DS_NODENAME.toString()))
    {
    szTagContent = String.valueOf(ReportInfoProvider.getNodeName(nNodeId));
    bSpecialTagFound = true;
    }
  else
  if (szTag.startsWith(ReportInfoViewFactory.TAG_DS_POWER.toString()))
    {
    szTagContent = String.valueOf(ReportInfoProvider.getPower(nNodeId));
    bSpecialTagFound = true;
    }
  else
  if (szTag.startsWith(ReportInfoViewFactory.TAG_DS_SERIALNUMBER.toString()))
    {
    szTagContent = String.valueOf(ReportInfoProvider.getSerialNumber(nNodeId));
    bSpecialTagFound = true;
    }
  else
  if (szTag.startsWith(ReportInfoViewFactory.TAG_DS_SPEED.toString()))
    {
    szTagContent = String.valueOf(ReportInfoProvider.getSpeed(nNodeId));
    bSpecialTagFound = true;
    }
  else
  if (szTag.startsWith(ReportInfoViewFactory.TAG_DS_SUBTYPEID.toString()))
    {
    szTagContent = String.valueOf(ReportInfoProvider.getSubTypeId(nNodeId));
    bSpecialTagFound = true;
    }
  else
  if (szTag.startsWith(ReportInfoViewFactory.TAG_DS_TRAINCODE.toString()))
    {
    szTagContent = String.valueOf(ReportInfoProvider.getTrainCode(nNodeId));
    bSpecialTagFound = true;
    }
  else
  if (szTag.startsWith(ReportInfoViewFactory.TAG_DS_TREECOMMENT.toString()))
    {
    szTagContent = String.valueOf(ReportInfoProvider.getTreeComment(nNodeId));
    bSpecialTagFound = true;
    }
  else
  if (szTag.startsWith(ReportInfoViewFactory.TAG_DS_USERDEFID.toString()))
    {
    szTagContent = String.valueOf(ReportInfoProvider.getUserDefId(nNodeId));
    bSpecialTagFound = true;
    }
  else
  if (szTag.startsWith(ReportInfoViewFactory.TAG_DS_VIBCODE.toString()))
    {
    szTagContent = String.valueOf(ReportInfoProvider.getVibcode(nNodeId));
    bSpecialTagFound = true;
    }
  else
  if (szTag.startsWith(ReportInfoViewFactory.TAG_DS_ANGLE.toString()))
    {
    szTagContent = String.valueOf(ReportInfoProvider.getAngle(nNodeId));
    bSpecialTagFound = true;
    }
  else
  if (szTag.startsWith(ReportInfoViewFactory.TAG_DS_DIRECTION.toString()))
    {
    szTagContent = String.valueOf(ReportInfoProvider.getDirection(nNodeId));
    bSpecialTagFound = true;
    }
  else
  if (szTag.equals(ReportInfoViewFactory.TAG_DBNAME.toString()))
    {
    szTagContent = String.valueOf(ReportInfoProvider.GetDBName());
    bSpecialTagFound = true;
    }
  else
  if (szTag.equals(ReportInfoViewFactory.TAG_REPORTDATE.toString()))
    {
    // Date and time are read afresh for each tag and formatted in the default locale, the date in
    // the default style and the time in SHORT style.
    GregorianCalendar gc = new GregorianCalendar();
    DateFormat df = DateFormat.getDateInstance();
    szTagContent = df.format(gc.getTime());
    bSpecialTagFound = true;
    }
  else
    if (szTag.equals(ReportInfoViewFactory.TAG_REPORTTIME.toString()))
      {
      GregorianCalendar gc = new GregorianCalendar();
      DateFormat df = DateFormat.getTimeInstance(DateFormat.SHORT);
      szTagContent = df.format(gc.getTime());
      bSpecialTagFound = true;
      }
  
  return szTagContent;
  }
  
  /**
   * Takes the text from two characters after the first '=' following "node-id", skipping the '='
   * and the opening quote, up to the tag's last character, the closing quote. For
   * dsspeed&node-id="12" that is 12. Any exception, such as non-numeric text, is caught and 0 is
   * returned.
   */
  private int parseNodeId(String szTag){
    int nId = 0;
    try{
      int nAttr = szTag.indexOf("node-id");
      String szIDValue = szTag.substring(szTag.indexOf('=', nAttr)+2, szTag.length()-1);
      nId = Integer.parseInt(szIDValue);
    }catch(Exception exc){
    }
    
    
    return nId;
  }
 
  private boolean bSpecialTagFound;
  private String szSourceString;
  /**
   * Output of the last successful Parse, null before that.
   */
  private String szParsedString;
}
