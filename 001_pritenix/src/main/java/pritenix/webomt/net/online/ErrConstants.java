package pritenix.webomt.net.online;

/**Problem types.
 * Humanreadable texts serve for type checks.*/
public interface ErrConstants
  {

  //static text constants for problem type
  String TYPE_TXT_DUMMY = "DUMMY";
  //if these texts change , other code must be adapted
  String TYPE_TXT_SERIALNUM = "serialnumber ";
  String TYPE_TXT_ADDRESS = "address ";
  String TYPE_TXT_CHECKSUM = "config checksum ";
  String TYPE_TXT_DEVICE_TYPE = "device type ";
  /**
   * ErrHasType finds I/O and ISL problems by searching error details for these texts, trailing
   * space included. Changing them changes which errors match.
   */
  String TYPE_TXT_IO_PROBLEM = "I/O ";
  String TYPE_TXT_MODBUS_TCP = "ModbusTCP ";
  String TYPE_TXT_HTTP = "HTTP ";
  String TYPE_TXT_CONNECTION = "connection ";
  String TYPE_TXT_ISL = "ISL ";
  String TYPE_TXT_INCOMPATIBLE = "incompatible system ";
  

  //int constants for problem type
  int TYPE_ID_ADDRESS = 2;
  /**
   * These ids, 1 to 10, must stay distinct, since ErrHasType switches on them and rejects any
   * other value.
   */
  int TYPE_ID_CHECKSUM = 3;
  int TYPE_ID_CONNECTION = 8;
  int TYPE_ID_DEVICE_TYPE = 4;
  int TYPE_ID_HTTP = 7;
  int TYPE_ID_IO_PROBLEM = 5;
  int TYPE_ID_MODBUS_TCP = 6;
  int TYPE_ID_SERIALNUM = 1;
  int TYPE_ID_ISL = 9;
  int TYPE_ID_INCOMPATIBLE = 10;

  //texts for detail type
  String DETAIL_TXT_UNSUPPORTED = "UNSUPPORTED:";
  /**
   * ErrFactory prefixes these texts to the given detail, so "INVALID:" with "abc" gives
   * "INVALID:abc".
   */
  String DETAIL_TXT_INVALID = "INVALID:";
  String DETAIL_TXT_MISSING = "MISSING:";
  String DETAIL_TXT_ILLEGAL_FORMAT = "ILLEGAL FORMAT:";
  String DETAIL_TXT_UNAVAILABLE = "UNAVAILABLE:";
  String DETAIL_TXT_UNAUTHORIZED = "UNAUTHORIZED:";
  String DETAIL_TXT_CHANGED = "CHANGED:";
  String DETAIL_TXT_ERROR = "ERROR:";

  //int ids for detail type
  int DETAIL_ID_DUMMY = -100;
  int DETAIL_ID_INVALID = 101;
  int DETAIL_ID_MISSING = 102;
  int DETAIL_ID_ILLEGAL_FORMAT = 103;
  int DETAIL_ID_UNAVAILABLE = 104;
  int DETAIL_ID_CHANGED = 105;
  int DETAIL_ID_ERROR = 106;
  int DETAIL_ID_UNSUPPORTED = 107;
  int DETAIL_ID_UNAUTHORIZED = 108;
  }
