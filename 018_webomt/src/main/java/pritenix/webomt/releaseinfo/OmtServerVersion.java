package pritenix.webomt.releaseinfo;

import java.util.Date;

/**
 * Static release information. Build date and version come from OMTVersionAccess; project, home and
 * company are fixed strings.
 */
public class OmtServerVersion
{

  /**
   * Returns the version date of the build
   * @return version date
   */
  static public final Date getBuildDate()
  {
    return OMTVersionAccess.getBuildDate();
  }

  /**
   * Returns the version number of the build
   * @return version number
   */
  static public final String getVersion()
  {
    return OMTVersionAccess.getVersion();
  }

  /**
   * Returns the project name
   * @return project name
   */
  static public final String getProject()
  {
    return "OMNITREND Server";
  }

  /**
   * Returns the home of the project
   * @return homepage of the project
   */
  static public final String getHome()
  {
    return "http://www.acme-diagnostics.example/cm";
  }

  /**
   * Returns the company name of the project
   * @return company name
   */
  static public final String getCompany()
  {
    return "Acme Diagnostics";
  }
   
}
