/*
 * Constants shared by implementing this interface. They cover the URL separators for requests, the
 * delimiters and marker characters of RPM tags in a reply, and the tag and parameter IDs.
 */
package pritenix.net.rpm;


public interface RPMProtocol
{

    String szPARAMETERS_SEPARATOR = "?";
    String szPARAMETER_SEPARATOR = "&";
    String szVALUE_SEPARATOR = "=";
    int nIDNUM_LENGTH = 4;
    String szRPM_TAG_BEGIN = "<!--RPM:";
    String szRPM_TAG_END = "-->";
    char chSTRING_CHAR = '#';
    String szSTRING_CHAR = "#";
    char chPARAMETER_CHAR = '=';
    String szPARAMETER_CHAR = "=";

    char chBLANK_CHAR = ' ';
    String szBLANK_CHAR = " ";



    /**
     * Letters that mark an RPM as asynchronous or synchronous.
     */
    String szASYNCHRONOUS_RPM = "a";
    String szSYNCHRONOUS_RPM = "s";



    String szCHECK_TAG_ID = "CHK";
    String szSTART_TAG_ID = "STA";
    String szEND_TAG_ID = "END";
    String szINFO_TAG_ID = "INF";
    String szACTION_START_TAG_ID = "ACS";
    String szACTION_END_TAG_ID = "ACE";


    String szCOMMENT_PARAM_ID = "CMT";
    String szTAGID_PARAM_ID = "ID";
    String szERRORTEXT_PARAM_ID = "ERT";
    String szERRORNR_PARAM_ID = "ERR";
    String szRPMERRORTEXT_PARAM_ID = "SET";
    String szRPMERRORNR_PARAM_ID = "SEC";
    String szACTIONCODE_PARAM_ID = "CODE";
    String szACTIONID_PARAM_ID = "ACTIONID";
    String szTYPE_PARAM_ID = "TYP";



    /**
     * Each code array pairs by index with the text array below it. In this check tag table, for
     * example, code 102 maps to "Invalid parameter value".
     */
    int[]    anCT_ERROR_CODES  =
    {
             0,
             100,
             102 
    };

    String[] aszCT_ERROR_TEXT =
    {
             "No error",
             "Parameter is missing", 
             "Invalid parameter value"
    };


    /**
     * RPMHandler hands this action end tag pair to its command.
     */
    int[]    anAET_ERROR_CODES  =
    {
             0,
             100,
             102 
    };

    String[] aszAET_ERROR_TEXT =
    {
             "No error",
             "General action failure",
             "File not found"
    };


    /**
     * RPMHandler returns element 0 of this array as the end error number for asynchronous
     * responses.
     */
    int[]    anET_ERROR_CODES  =
    {
             0,
             100,
             102 
    };

    String[] aszET_ERROR_TEXT =
    {
             "No error",
             "General RPM failure",
             "File not found"
    };

}
