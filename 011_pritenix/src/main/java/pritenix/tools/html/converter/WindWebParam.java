package pritenix.tools.html.converter;

/**
 *  erzeugt und fuellt ein WindWebParam-Objekt
 *  und liefert die Browser spezifischen
 *  Parametereintraege
 *
 */
public class WindWebParam extends GlobalParam
{
    /**
     *  WindWebParam erzeugt und belegt die Attribute
     *  mit den korrespondierenden Werten.
     */
    public WindWebParam(String szFunc,
                        String szFilename,
                        String szTag,
                        String szName,
                        String szValue)
                        throws NullPointerException
    {
        // Belegung und Zusammenbau der Attribute
        Init(szFunc, szFilename, szTag, szName, szValue);
    }

    /**
     *  Konstruiert und liefert einen Wind-Web-Parametereintrag fuer den
     *  Internet Explorer zurueck.
     */

    /* EXAMPLE

       <!--webbot bot="HTMLMarkup" startspan -->
       <WINDWEB FUNC=somefunct FILENAME=somefname TAG=EMBEDPARAM FIXNAME=someparam VALUE=somevalue></WINDWEB>
       <!--webbot bot="HTMLMarkup" endspan -->

     */
    public String GetInternetExplorerString()
    {
        // Values are inserted as given, without added quotes, and every line ends with CRLF.
        String szReturnValue
        = "<!--webbot bot=\"HTMLMarkup\" startspan -->\r\n" +
          "<WINDWEB FUNC=" + szFunc + " FILENAME=" + szFilename + " TAG=" + szTag + " FIXNAME=" + szName + " VALUE=" + szValue + "></WINDWEB>\r\n" +
          "<!--webbot bot=\"HTMLMarkup\" endspan -->\r\n";

        return szReturnValue;
    }

    /**
     *  Konstruiert und liefert einen Wind-Web-Parametereintrag fuer den
     *  Netscape Explorer zurueck. Anfuehrungszeichen um den Namen
     *  werden entfernt.
     *
     *  EXAMPLE
     *
     *  <WINDWEB FUNC=somefunct FILENAME=somefname TAG=EMBEDPARAM FIXNAME=someparam VALUE=somevalue></WINDWEB>
     *
     */
    public String GetNetscapeString()
    {
        // name= "scandir"

        if ( ( szName.length() > 0 ) && ( szName.charAt(0) == '"' ) )
            szName = szName.substring( 1, szName.length() - 1 );

        // szName loses its surrounding quotes above and keeps that stripped form for later calls.
        // TAG is always EMBEDPARAM here, whatever szTag holds.
        String szReturnValue
        = "<WINDWEB FUNC=" + szFunc + " FILENAME=" + szFilename + " TAG=EMBEDPARAM FIXNAME=" + szName + " VALUE=" + szValue + "></WINDWEB>\r\n";

        return szReturnValue;
    }

    /**
     * Attribute
     */

    // Function
    private String szFunc;

    // FileName
    private String szFilename;

    // Tag
    private String szTag;

    // ParamName
    private String szName;

    // ParamValue
    private String szValue;


    /**
     *  Testet ob Parameter null sind
     */
    private void Init(String szFunc,
                      String szFilename,
                      String szTag,
                      String szName,
                      String szValue )
                      throws NullPointerException
    {
        // All five values must be non-null; otherwise no field is set and a NullPointerException
        // with an empty message is thrown.
        if ( szFunc != null && szFilename != null &&
             szTag != null  && szName != null     &&
             szValue != null )
        {
            this.szFunc     = szFunc;
            this.szFilename = szFilename;
            this.szTag      = szTag;
            this.szName     = szName;
            this.szValue    = szValue;
        }
        else
        {
            throw new NullPointerException("");
        }
    }
}
