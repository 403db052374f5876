package pritenix.webomt.releaseinfo;

import java.util.Date;

/**
 * <En>Provides some services reagarding to versions
 * (can be called from some free java environments).</En>
 */
public class WebOMTClientVersion
{
    /** @en Access to Build Date string. @de Erzeugungsdatum des WebOMT-Release hier ... */
    public final static Date   getBuildDate() { return OMTVersionAccess.getBuildDate(); }

    // ---------------------------------------------------------------------------------------------

    /** @en Access to OmniTrend Version string. @de OmniTrend-Version hier ... */
    public final static String getVersion() { return OMTVersionAccess.getVersion(); }

    // ---------------------------------------------------------------------------------------------

    /** @en Access to project string. @de Product-Name hier ... */
    public final static String getProject() { return "OMNITREND Web"; }

    // ---------------------------------------------------------------------------------------------

    /** @en Access to Home address string. @de Heim-Addresse hier ... */
    public final static String getHome() { return "http://www.vendor.example/cm"; }

    // ---------------------------------------------------------------------------------------------

    /** @en Access to company name. @de Company-Name hier ... */
    public final static String getCompany() { return "Example Vendor"; }
}
