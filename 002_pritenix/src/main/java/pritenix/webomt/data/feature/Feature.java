/*
 * Plain serializable holder pairing an integer feature id with a password string, with one getter
 * and setter per field and no other logic.
 */
package pritenix.webomt.data.feature;

import java.io.Serializable;

public class Feature implements Serializable {
	private int FeatureId;
    private String Password;
	
    public int getFeatureId() {
        return FeatureId;
    }

    public String getPassword() {
        return Password;
    }

    public void setFeatureId(int FeatureId) {
        this.FeatureId = FeatureId;
    }

    public void setPassword(String Password) {
        this.Password = Password;
    }
}
