/*
 * Extends SchedulerTask with the connection values of a web service upload task: a URL, a user
 * name, a PwdString, an organisation, the EPSMachineInfo array it covers and a LastUpload value.
 * The fields are plain storage, and each setter accepts any value. Setters keep the given
 * references, so the Machines array stays shared with whoever set it.
 */
package pritenix.webomt.data.scheduler;

import java.io.Serializable;

public class EPSSchedulerTask extends SchedulerTask implements Serializable {
    private String WebserviceURL;
    private String Username;
    private String PwdString;
    private String Organisation;
    private EPSMachineInfo[] Machines;
    /**
     * Starts at 0.0 and changes only through setLastUpload.
     */
    private double LastUpload;

    public String getWebserviceURL() {
        return WebserviceURL;
    }

    public String getUsername() {
        return Username;
    }

    public String getPwdString() {
        return PwdString;
    }

    public String getOrganisation() {
        return Organisation;
    }

    public EPSMachineInfo[] getMachines() {
        return Machines;
    }

    public double getLastUpload() {
        return LastUpload;
    }

    public void setWebserviceURL(String WebserviceURL) {
        this.WebserviceURL = WebserviceURL;
    }

    public void setUsername(String Username) {
        this.Username = Username;
    }

    public void setPwdString(String PwdString) {
        this.PwdString = PwdString;
    }

    public void setOrganisation(String Organisation) {
        this.Organisation = Organisation;
    }

    public void setMachines(EPSMachineInfo[] Machines) {
        this.Machines = Machines;
    }

    public void setLastUpload(double LastUpload) {
        this.LastUpload = LastUpload;
    }
}
