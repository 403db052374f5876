/*
 * Splits a colon-separated VIBNODE RFA id into three strings and defines the two sensor numbers
 * that VibnodeRFATaskFilter accepts.
 */
package pritenix.webomt.data.device;

import java.io.Serializable;
import java.util.StringTokenizer;

public class VibnodeRFAConstants implements Serializable {

  /*----- Measurement locations -------------------------------------------------*/
  public static final int MEAS_LOCATION_SENSOR_1 = 1;
  public static final int MEAS_LOCATION_SENSOR_2 = 2;


  /*-------------------------------------------------------------------------*/
  /*---- main ---------------------------------------------------------------*/
  /*-------------------------------------------------------------------------*/
  public static void main(String[] aszArgs)
  {
    // Runs the conversion on a sample id and discards the result.
    ConvertVibnodeRFAId("0a1234ff2de51:5");
  }



  /**
   * The last character of the first token is read as the sensor number and the rest as the id.
   * "ab12:07" gives {"ab1", "2", "7"}, and the int round trip drops the leading zero.
   */
  public static String[] ConvertVibnodeRFAId( String szId ) /* [0] Wireless Id  [1] Sensor Nr (Sensor1/2)  [2] CH */
  {
    String[] aszInfo = new String[3];


    try {

      StringTokenizer Token = new StringTokenizer( szId, ":" );

      String szTemp = Token.nextToken();

      aszInfo[0] = szTemp.substring( 0, szTemp.length()-1 );
      aszInfo[1] = ""+Integer.valueOf(szTemp.substring( szTemp.length()-1 )).intValue();

      aszInfo[2] = ""+Integer.valueOf(Token.nextToken()).intValue();
    }
    catch(Exception Exc) {
      // Any failure, such as a null id, a missing second token or a non-digit last character,
      // discards partial results and returns null.
      aszInfo = null;
    }

    return aszInfo;
  }
}
