/*
 * Int codes for the object a measurement filter targets; no constant has the value 4, so the codes
 * have a gap.
 */
package pritenix.webomt.data.measurement;

public interface FilterObject
{
  int MEASOBJECT_BEARING         = 0;
  int MEASOBJECT_CAVITATION      = 1;
  int MEASOBJECT_GEAR            = 2;
  int MEASOBJECT_MACHINE         = 3;
  int MEASOBJECT_GENERAL         = 5;
  int MEASOBJECT_RUBBING         = 6;
  /// unknown
  int MEASOBJECT_UNKNOWN         = 7;
  /** Calculated route */
  int MEASOBJECT_CALCULATED      = 8;
}
