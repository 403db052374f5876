/*
 * Named constants for parsing setup XML: integer codes 1 to 5 that tell which kind of setup info a
 * parse produced, and the element and attribute names looked for in the document. Each attribute
 * group follows the element it belongs to: common, device_depending and the device-specific
 * element. Classes that implement the interface can use the names without qualification.
 */
package pritenix.webomt.data.setup;

public interface ISetupParserConstants 
{
  //Needed for the setup_infotype
  public static final int CommonSetupInfo_Order = 1;
  public static final int CommonSetupInfo_Signal = 2;
  public static final int CommonSetupInfo_Single = 3;
  public static final int CommonSetupInfo_Spectrum = 4;
  public static final int CommonSetupInfo_Inspection = 5;

  //Elements
  public static final String ELEM_PT_SETUP = "pt_setup";
  public static final String ELEM_COMMON = "common";
  
  //Attribute of element "common"
  public static final String ATT_SETUP_NUM  = "setup_number";
  public static final String ATT_SETUP_ID  = "setup_id";
  public static final String ATT_TYPE  = "type";
  public static final String ATT_OBJ  = "object";
  public static final String ATT_QUANTITY  = "quantity";
 
  public static final String ELEM_DEVICE_DEPENDING = "device_depending";
  
  //Attribute of element "device_depending"
  public static final String ATT_DEVICE = "device";
  /**
   * Same string as ATT_SETUP_NUM, so both constants name one attribute.
   */
  public static final String ATT_SETUP_NUMBER = "setup_number";
  public static final String ATT_VERSION = "version";
  
  public static final String ELEM_SPECIFIC = "spezific";
  
  //Attribute of element "spezific" (various device types)
  public static final String ATT_DELAY  = "delay";
  public static final String ATT_TRIGGER  = "trigger";
  public static final String ATT_FMAX_ENVELOP  = "fmax_envelop";
  public static final String ATT_FMAX_TIME_SIGNAL  = "fmax_time_signal";
  public static final String ATT_FU_ENVELOP  = "fu_envelop";
  public static final String ATT_AVRG_TYPE  = "avrg_type";
  /**
   * Same string as ATT_OBJ; either constant matches the same attribute.
   */
  public static final String ATT_OBJECT  = "object";
  public static final String ATT_REDUCTION  = "reduction";
  public static final String ATT_AC_DC  = "ac_dc";
  public static final String ATT_HW_INTEGRATOR  = "hw_integrator";
  public static final String ATT_AVERAGES  = "averages";
  public static final String ATT_OVERLAP  = "overlap";
  public static final String ATT_RPM_MODE = "rpm_mode"; 
  public static final String ATT_MEAS_RANGE = "meas_range";
   
    
}
