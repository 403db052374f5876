/*
 * Gives readable names to short property keys, such as TIMESTAMP for "tstamp", so the literal
 * strings are kept in one place.
 */
package pritenix.webomt.tamping;

public class Constants {

	// property names
	public final static String REF_ID = "refid";
    public final static String TIMESTAMP = "tstamp";
    public final static String STATUS = "status";
    public final static String GPS_LATITUDE = "lat";
    public final static String GPS_LONGITUDE = "lon";
    public final static String GPS_DIRECTION_SPEED = "dirspeed";
}
