package pritenix.webomt.client.tools.license;

/**
 * Interface for registering object informed from <CODE>LicenseControl</CODE>
 * if the license data has changed.
 *
 * @see LicenseControl
 */
public interface LicenseListener
    {
    /**
     * Informs the registered object that the license data has changed.
     */
    public void LicensesHaveChanged();
    }
