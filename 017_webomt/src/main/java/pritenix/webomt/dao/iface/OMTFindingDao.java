package pritenix.webomt.dao.iface;

import com.ibatis.dao.client.Dao;

import java.util.Properties;

import pritenix.webomt.data.finding.Finding;
import pritenix.webomt.data.finding.FindingSearch;
import pritenix.webomt.data.finding.Property;
import pritenix.webomt.data.report.Report;

/**
 * Java is case-sensitive, so GetProperties/getProperties, GetAllProperties/getAllProperties and
 * SaveProperties/saveProperties are separate methods. The upper-case ones use java.util.Properties
 * and the lower-case ones use Property arrays.
 */
public interface OMTFindingDao extends Dao {

    boolean isFileBased(int propertyId);

    Properties GetProperties(int recordId, String type);

    Property[] getProperties(int recordId, String type);

    Properties[] GetAllProperties(String type);

    Property[][] getAllProperties(String type);

    int SaveProperties(Properties data, int recordId, String type);

    int saveProperties(Property[] data, int recordId, String type);

    Report[] searchReports(FindingSearch search);

    int[] searchFindingReports(FindingSearch search);

    Finding[] searchFindings(FindingSearch search);

    Finding getFinding(int findingId);

    /**
     * The disk-deletion option is an int flag, not a boolean.
     */
    int deleteFinding(int findingId, int deleteFromDiskFlag);

    /**
     * doPropSave is an int flag controlling whether properties are saved with the finding.
     */
    int saveFinding(Finding finding, int doPropSave);

    int savePropertyFilter(int filterId, int userId, String[] filter, int resolution);

    String[] getPropertyFilter(int filterId, int userId, int resolution);

    int deletePropertyFilter(int filterId, int userId);

    FindingSearch GetFindingSearchFilter(int userId, int filterId);

    int SaveFindingSearchFilter(FindingSearch filter, int userId, int saveType);

    int DeleteFindingSearchFilter(int userId, int saveType);

}
