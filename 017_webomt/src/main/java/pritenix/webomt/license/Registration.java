/*
 * Plain serializable bean of five strings with no logic of its own. Nothing is validated or
 * converted here, so null and empty values pass through unchanged.
 */
package pritenix.webomt.license;

import java.io.Serializable;

/**
 * The registration of the installation: the row of statement getRegistrationInfo. Name, company
 * and serial number give the installation id; a calculated id other than 0 leaves the company out.
 */
public class Registration implements Serializable {

    private String Name;
    private String Company;
    private String SerialNo;
    /**
     * Kept as text; nothing in the bean parses it or checks whether it is 0.
     */
    private String CalculatedId;
    /**
     * Stored and returned exactly as set; the bean does nothing else with it.
     */
    private String Password;

    public String getName() {
        return Name;
    }

    public String getCompany() {
        return Company;
    }

    public String getSerialNo() {
        return SerialNo;
    }

    public String getCalculatedId() {
        return CalculatedId;
    }

    public String getPassword() {
        return Password;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public void setCompany(String Company) {
        this.Company = Company;
    }

    public void setSerialNo(String SerialNo) {
        this.SerialNo = SerialNo;
    }

    public void setCalculatedId(String CalculatedId) {
        this.CalculatedId = CalculatedId;
    }

    public void setPassword(String Password) {
        this.Password = Password;
    }
}
