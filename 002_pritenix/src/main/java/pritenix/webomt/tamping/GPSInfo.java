/*
 * Plain holder for one GPS reading: a date and a GMT time kept as unparsed strings, latitude and
 * longitude as floats, a status code, a direction and speed string and a system id. It is not
 * Serializable, and its setters store values without checks.
 */
package pritenix.webomt.tamping;

public class GPSInfo {
    private String dateTime;
    private String gmtTime;
    /**
     * Float coordinates keep about seven significant digits, so a value such as 52.123456 degrees
     * may come back slightly off.
     */
    private float latitude;
    private float longitude;
    private int status;
    private  String dirSpeed;
    private int sysId;

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getGmtTime() {
        return gmtTime;
    }

    public void setGmtTime(String gmtTime) {
        this.gmtTime = gmtTime;
    }

    public float getLatitude() {
        return latitude;
    }

    public void setLatitude(float latitude) {
        this.latitude = latitude;
    }

    public float getLongitude() {
        return longitude;
    }

    public void setLongitude(float longitude) {
        this.longitude = longitude;
    }

    public String getDirSpeed() {
        return dirSpeed;
    }

    public void setDirSpeed(String dirSpeed) {
        this.dirSpeed = dirSpeed;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getSysId() {
        return sysId;
    }

    public void setSysId(int sysId) {
        this.sysId = sysId;
    }
}
