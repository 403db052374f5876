/*
 * Holds one license's details: key type and string, licensee, user count, invalid and trial flags,
 * and the device type and feature it applies to. The class is a plain bean with no binding code of
 * its own, so whatever fills it has to call the setters; until then the fields keep Java defaults
 * (0, false, null).
 */
package pritenix.webomt.data.user;

import pritenix.webomt.data.device.DeviceType;
import pritenix.webomt.data.feature.Feature;

public class LicenseInfo {

    private int KeyType;
    private int UserCount;
    private String KeyString;
    private String Licensee;
    private boolean Invalid;
    private boolean Trial;
    private DeviceType DevType;
    /**
     * This field has the same name as its type; Java resolves each use by context, so the getter
     * and setter below compile as written.
     */
    private Feature Feature;

    public int getKeyType() {
        return KeyType;
    }

    public int getUserCount() {
        return UserCount;
    }

    public String getKeyString() {
        return KeyString;
    }

    public String getLicensee() {
        return Licensee;
    }

    public boolean isInvalid() {
        return Invalid;
    }

    public boolean isTrial() {
        return Trial;
    }

    public DeviceType getDevType() {
        return DevType;
    }
    
    public Feature getFeature() {
        return Feature;
    }
    
    public void setKeyType(int KeyType) {
        this.KeyType = KeyType;
    }

    public void setUserCount(int UserCount) {
        this.UserCount = UserCount;
    }

    public void setKeyString(String KeyString) {
        this.KeyString = KeyString;
    }

    public void setLicensee(String Licensee) {
        this.Licensee = Licensee;
    }

    public void setInvalid(boolean Invalid) {
        this.Invalid = Invalid;
    }

    public void setTrial(boolean Trial) {
        this.Trial = Trial;
    }

    public void setDevType(DeviceType DevType) {
        this.DevType = DevType;
    }

    public void setFeature(Feature Feature) {
        this.Feature = Feature;
    }

}
