/*
 * Declares the iBATIS DAO contract for findings from the data.finding package, their properties
 * per type and locale, and search filters stored per refId and refType. java.util.Properties here
 * is unrelated to the manrep Properties used by MRPropertiesDao.
 */
package pritenix.webomt.dao.iface;

import com.ibatis.dao.client.Dao;

import java.util.Properties;

import pritenix.webomt.data.finding.Finding;
import pritenix.webomt.data.finding.FindingSearch;
import pritenix.webomt.data.finding.Property;
import pritenix.webomt.data.report.Report;

public interface OMTFindingDao extends Dao {

    boolean isFileBased(int propType);

    /**
     * Properties come in two shapes per propType and locale: the capitalised methods use
     * java.util.Properties, and the lowercase ones use Property arrays.
     */
    Properties GetProperties(int propType, String locale);

    Property[] getProperties(int propType, String locale);

    Properties[] GetAllProperties(String locale);

    Property[][] getAllProperties(String locale);

    int SaveProperties(Properties props, int propType, String locale);

    int saveProperties(Property[] properties, int propType, String locale);

    /**
     * One FindingSearch drives three searches, which return reports, report ids as ints, or
     * findings.
     */
    Report[] searchReports(FindingSearch search);

    int[] searchFindingReports(FindingSearch search);

    Finding[] searchFindings(FindingSearch search);

    Finding getFinding(int findingId);

    int deleteFinding(int elementId, int elementType);

    /**
     * elementId is stored on the finding as the id of its element.
     */
    int saveFinding(Finding finding, int elementId);

    int savePropertyFilter(int refId, int refType, String[] filter, int propType);

    String[] getPropertyFilter(int refId, int refType, int propType);

    int deletePropertyFilter(int refId, int refType);

    FindingSearch GetFindingSearchFilter(int refId, int refType);

    int SaveFindingSearchFilter(FindingSearch filter, int refId, int refType);

    int DeleteFindingSearchFilter(int refId, int refType);

}
