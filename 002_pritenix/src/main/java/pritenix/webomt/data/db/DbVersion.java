/*
 * Serializable holder of a database version string and its description, exposed through plain
 * getters and setters with no checks on the values.
 */
package pritenix.webomt.data.db;

import java.io.Serializable;

public class DbVersion implements Serializable {
    private String Version;
    private String Description;
    
    public String getDescription() {
        return Description;
    }

    public String getVersion() {
        return Version;
    }
    public void setDescription(String Description) {
        this.Description = Description;
    }

    public void setVersion(String Version) {
        this.Version = Version;
    }
    

}
