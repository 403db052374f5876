package pritenix.osacbm.util;

/**
 * Die 2-dimensionale Identifikations-Klasse ist für 
 * die Eindeutigkeit von MIM Objekten zuständig.
 */
public class MIMKey2 {
	/**Die 1-dimensionale Identifikationsnummer.*/
	private int IdCode;
	/**Die Agententabelleneintragsnummer.*/
    private int SiteId;

    /**
     * There is no constructor, so IdCode and SiteId stay 0 until the setters are called.
     */
    public int getIdCode() {
        return IdCode;
    }

    public int getSiteId() {
        return SiteId;
    }

    public void setIdCode(int IdCode) {
        this.IdCode = IdCode;
    }

    public void setSiteId(int SiteId) {
        this.SiteId = SiteId;
    }
}
