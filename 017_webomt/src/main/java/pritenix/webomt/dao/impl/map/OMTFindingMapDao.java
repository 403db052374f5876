/*
 * Reads and writes inspection findings, their ordered actions and extra cells, the localized code
 * lists (properties) that describe them, and saved search filters, all through named iBATIS
 * statements. Property lists come either from the database or from properties files, chosen per
 * call by isFileBased; missing data falls back to bundled classpath resources. A search first
 * normalizes the request in CheckSearchProps, runs one of two queries, keeps only reports that
 * pass the tree-node filter and the report cap, then attaches actions and inspector names.
 * searchReports builds on searchFindings, and the filter methods spread one FindingSearch over
 * this DAO and the user, master-filter and tree DAOs. Most public methods log failures and return
 * null or ERROR_DAO instead of throwing, and a result of 1 means success.
 */
package pritenix.webomt.dao.impl.map;

import com.ibatis.common.resources.Resources;
import com.ibatis.dao.client.DaoManager;
import com.ibatis.dao.engine.impl.DaoContext;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import org.apache.avalon.framework.logger.Logger;

import pritenix.webomt.config.Configuration;
import pritenix.webomt.dao.DaoAccessComponent;
import pritenix.webomt.dao.ErrorCodes;
import pritenix.webomt.dao.beans.PropertyFilter;
import pritenix.webomt.dao.config.DaoConfig;
import pritenix.webomt.dao.iface.GenericCellDao;
import pritenix.webomt.dao.iface.GroupDao;
import pritenix.webomt.dao.iface.MasterFilterDao;
import pritenix.webomt.dao.iface.OMTFindingDao;
import pritenix.webomt.dao.iface.ReportDao;
import pritenix.webomt.dao.iface.TreeInfoDao;
import pritenix.webomt.dao.iface.UserInfoDao;
import pritenix.webomt.dao.tools.TimeInfo;
import pritenix.webomt.data.finding.Action;
import pritenix.webomt.data.finding.Finding;
import pritenix.webomt.data.finding.FindingConstants;
import pritenix.webomt.data.finding.FindingDefinitionHandler;
import pritenix.webomt.data.finding.FindingDefinitionHandler.DefinitionType;
import pritenix.webomt.data.finding.FindingSearch;
import pritenix.webomt.data.finding.PropertiesConversion;
import pritenix.webomt.data.finding.Property;
import pritenix.webomt.data.finding.PropertyComparator;
import pritenix.webomt.data.report.Report;
import pritenix.webomt.data.template.MasterFilter;
import pritenix.webomt.data.template.TimeFilter;

/**
 * Data-access object for findings, built on BaseSqlMapDao so that queryForList, queryForObject and
 * update run the named mapped statements. Helper DAOs are looked up from the same DaoManager and
 * context for each call, so they share this DAO's context.
 */
public class OMTFindingMapDao extends BaseSqlMapDao implements OMTFindingDao, ErrorCodes, FindingConstants
{
    public OMTFindingMapDao(DaoManager daoManager, DaoContext context)
    {
        super(daoManager, context);
    }

    /**
     * Returns true when properties of the given type are kept in files rather than in database
     * rows. The start value is the client-server mode flag from Configuration, and it survives
     * only when the lookup below throws. The TargetStore type itself is always read from the
     * database, which avoids a loop, because that type's own rows say where the other types live.
     * For every other type the TargetStore rows for the default "en" locale decide: no rows gives
     * true, and otherwise the first row with a name gives true only if that name matches
     * FILE_BASED, ignoring case.
     */
    public boolean isFileBased(int nPropType)
    {
        boolean bFileBased = Configuration.GetInstance().isClientServerMode();

        try
        {
            if (nPropType != FindingDefinitionHandler.TargetStore.PROP_TYPE)
            {
                Property Param = new Property();
                Param.setUsedLocale(CheckLocale(null));
                Param.setPropType(FindingDefinitionHandler.TargetStore.PROP_TYPE);
                // CheckLocale(null) yields "en", so the storage choice does not depend on the
                // caller's locale.
                List<Property> All = (List<Property> )queryForList("getOMTPropertiesByType", Param);
                if (!All.isEmpty())
                {
                    Iterator<Property> It = All.iterator();
                    Property Next;
                    while (It.hasNext())
                    {
                        Next = It.next();
                        // Rows without a name are skipped. If every row lacks one, the loop ends
                        // and the configuration default is kept.
                        if ((Next == null) || (Next.getPropName() == null))
                            continue;

                        bFileBased = Next.getPropName().equalsIgnoreCase(FindingDefinitionHandler.TargetStore.FILE_BASED.name());
                        break;
                    }
                }
                else
                    bFileBased = true;
            }
            else
                bFileBased = false;
        }
        catch (Exception Exc)
        {
            if (log != null && log.isErrorEnabled())
                log.error(Exc.getMessage());
        }

        return bFileBased;
    }

    /**
     * Flattens getProperties into a name-to-value Properties map. If two beans share a name, the
     * later one in the sorted array wins. Properties rejects a null value with a
     * NullPointerException, which is caught here, so the caller then gets only the entries added
     * before that bean. If no data is found the map is empty, never null.
     */
    public Properties GetProperties(int nPropType, String szLocale)
    {
        Properties Props = new Properties();

        try
        {
            Property AllProps[] = getProperties(nPropType, szLocale);
            if (AllProps != null)
            {
                for(int nCount = 0; nCount < AllProps.length; nCount++)
                    Props.put(AllProps[nCount].getPropName(), AllProps[nCount].getPropValue());
            }
        }
        catch (Exception Exc)
        {
            if (log != null && log.isErrorEnabled())
                log.error(Exc.getMessage());
        }

        return Props;
    }

    /**
     * Loads the property beans of one type and returns them sorted by PropertyComparator. When the
     * type is file-based, the file comes from getPropertiesFile; otherwise rows come from the
     * database, and nPropType -1 asks for all types at once. When the file is missing or the query
     * returns no rows, bundled resources under language/webomt/finding are read instead. Any
     * exception is logged and leaves the result null.
     */
    public Property[] getProperties(int nPropType, String szLocale)
    {
        Property PropArray[] = null;

        try
        {
            if (isFileBased(nPropType) == true)
            {
                DefinitionType Type = DefinitionType.valueOf(nPropType);
                String szFile = getPropertiesFile(Type, szLocale);
                File PropFile = new File(szFile);
                Properties PropsFromFile = new Properties();
                // A missing file is not created here. The classpath copy is read, first for the
                // locale and then without it. Example: DEFECT_CODE with locale "de" tries
                // language/webomt/finding/DEFECT_CODE_de.properties, and if loading that fails it
                // tries DEFECT_CODE.properties.
                if (!PropFile.exists())
                {
                    // Auf in den Ressourcen vorhandene Property-Dateien zurückgreifen
                    szFile = "language/webomt/finding/"+Type.name();
                    String szResource = szFile;
                    if ((szLocale != null) && !szLocale.trim().equals(""))
                        szResource = szResource+"_"+szLocale;
                    szResource = szResource+".properties";
                    szFile = szFile+".properties";
                    try
                    {
                        PropsFromFile = Resources.getResourceAsProperties(szResource);
                    }
                    catch(Exception Exc)
                    {
                        // This second load is not guarded. If it also fails, the outer catch logs
                        // the error and the method returns null.
                        PropsFromFile = Resources.getResourceAsProperties(szFile);
                    }
                }
                else
                    PropsFromFile = FindingDefinitionHandler.getFromFile(szFile);
                
                PropArray = PropertiesConversion.properties2beanArray(PropsFromFile, Type);
            }
            else
            {
                List<Property> AllProps = new ArrayList<Property>();
                if (nPropType == -1)
                    AllProps = (List<Property> )queryForList("getOMTProperties", CheckLocale(szLocale));
                else
                {
                    Property Param = new Property();
                    Param.setUsedLocale(CheckLocale(szLocale));
                    Param.setPropType(nPropType);
                    AllProps = (List<Property> )queryForList("getOMTPropertiesByType", Param);
                }
                // An empty result set counts as "no definitions stored yet", and the bundled
                // resource defaults are used instead.
                if (!AllProps.isEmpty())
                {
                    PropArray = new Property[AllProps.size()];
                    AllProps.toArray(PropArray);
                }
                else
                {
                    DefinitionType Type = DefinitionType.valueOf(nPropType);
                    Properties PropsFromFile = new Properties();
                    String szFile = "language/webomt/finding/"+Type.name();
                    String szResource = szFile;
                    // Unlike the file branch, only null is checked here. An empty locale therefore
                    // asks first for TYPE_.properties and then falls back to the plain
                    // TYPE.properties.
                    if (szLocale != null)
                        szResource = szResource+"_"+szLocale;
                    szResource = szResource+".properties";
                    szFile = szFile+".properties";
                    try
                    {
                        PropsFromFile = Resources.getResourceAsProperties(szResource);
                    }
                    catch(Exception Exc)
                    {
                        PropsFromFile = Resources.getResourceAsProperties(szFile);
                    }

                    PropArray = PropertiesConversion.properties2beanArray(PropsFromFile, Type);
                }
            }
        }
        catch (Exception Exc)
        {
            if (log != null && log.isErrorEnabled())
                log.error(Exc.getMessage());
        }

        // Sorting is done on both paths, so callers get the same order from files and from the
        // database.
        if (PropArray != null)
            Arrays.sort(PropArray, new PropertyComparator());

        return PropArray;
    }

    /**
     * Returns one Properties map per definition type in a fixed slot order: diagnostic class,
     * diagnostic defect, defect class, defect zone, correction action, diagnostic code, defect
     * code, correction code. Callers read the maps by these slot positions. GetProperties never
     * returns null, so every slot holds a map, even if it is empty.
     */
    public Properties[] GetAllProperties(String szLocale)
    {
        Properties PropArray[] = null;
        
        try
        {
            PropArray = new Properties[8];
    		PropArray[0] = GetProperties((DefinitionType.DIAGNOSTIC_CLASS).ordinal(), szLocale);
    		PropArray[1] = GetProperties((DefinitionType.DIAGNOSTIC_DEFECT).ordinal(), szLocale);
    		PropArray[2] = GetProperties((DefinitionType.DEFECT_CLASS).ordinal(), szLocale);
    		PropArray[3] = GetProperties((DefinitionType.DEFECT_ZONE).ordinal(), szLocale);
    		PropArray[4] = GetProperties((DefinitionType.CORRECTION_ACTION).ordinal(), szLocale);
    		PropArray[5] = GetProperties((DefinitionType.DIAGNOSTIC_CODE).ordinal(), szLocale);
    		PropArray[6] = GetProperties((DefinitionType.DEFECT_CODE).ordinal(), szLocale);
    		PropArray[7] = GetProperties((DefinitionType.CORRECTION_CODE).ordinal(), szLocale);
        }
        catch (Exception Exc)
        {
            if (log != null && log.isErrorEnabled())
                log.error(Exc.getMessage());
        }

        return PropArray;
    }

    /**
     * Bean-array form of GetAllProperties with the same eight-slot order. A slot is null when
     * loading that type failed.
     */
    public Property[][] getAllProperties(String szLocale)
    {
        Property Properties[][] = null;
        
        try
        {
            Properties = new Property[8][];
            Properties[0] = getProperties((DefinitionType.DIAGNOSTIC_CLASS).ordinal(), szLocale);
            Properties[1] = getProperties((DefinitionType.DIAGNOSTIC_DEFECT).ordinal(), szLocale);
            Properties[2] = getProperties((DefinitionType.DEFECT_CLASS).ordinal(), szLocale);
            Properties[3] = getProperties((DefinitionType.DEFECT_ZONE).ordinal(), szLocale);
            Properties[4] = getProperties((DefinitionType.CORRECTION_ACTION).ordinal(), szLocale);
            Properties[5] = getProperties((DefinitionType.DIAGNOSTIC_CODE).ordinal(), szLocale);
            Properties[6] = getProperties((DefinitionType.DEFECT_CODE).ordinal(), szLocale);
            Properties[7] = getProperties((DefinitionType.CORRECTION_CODE).ordinal(), szLocale);
        }
        catch (Exception Exc)
        {
            if (log != null && log.isErrorEnabled())
                log.error(Exc.getMessage());
        }

        return Properties;
    }

    /**
     * Replaces all stored properties of one type and locale with the given map. For file storage
     * the whole map is written through FindingDefinitionHandler.saveToFile. For the database,
     * every row for the type and locale is deleted first, then each pair is inserted, so entries
     * missing from the map are removed.
     */
    public int SaveProperties(Properties Props, int nPropType, String szLocale)
    {
        int nReturn = 1;

        try
        {
            if (Props == null)
                throw new IllegalStateException("No properties defined!");

            if (isFileBased(nPropType))
            {
                DefinitionType Type = DefinitionType.valueOf(nPropType);
                FindingDefinitionHandler.saveToFile(Props, getPropertiesFile(Type, szLocale), Type);
            }
            else
            {
                Property Param = new Property();
                Param.setUsedLocale(CheckLocale(szLocale));
                Param.setPropType(nPropType);
                // The delete and insert statements share one Param bean. Only the name and value
                // change between inserts, while the type and locale set above stay fixed.
                update("deleteOMTProperties", Param);
                String szKey = null;
                String szValue = null;
                for (Iterator<Object> It=Props.keySet().iterator(); It.hasNext(); )
                {
                    // Keys and values are cast to String. A non-String entry throws
                    // ClassCastException, which the general catch turns into ERROR_DAO after the
                    // delete has already run.
                    szKey = (String )It.next();
                    szValue = (String )Props.get(szKey);
                    // Pairs with a blank key or value are not stored. For example, a pair with key
                    // "X1" and value "  " is dropped.
                    if ((szKey == null) || szKey.trim().equals("")
                        || (szValue == null) || szValue.trim().equals(""))
                        continue;

                    Param.setPropName(szKey);
                    Param.setPropValue(szValue);
                    update("insertOMTProperty", Param);
                }
            }
        }
        catch (IllegalStateException Exc)
        {}
        catch (Exception Exc)
        {
            nReturn = ERROR_DAO;

            if (log != null && log.isErrorEnabled())
                log.error(Exc.getMessage());
        }
        return nReturn;
    }

    /**
     * Bean-array form of SaveProperties with the same delete-then-insert behavior. The file path
     * converts the beans back to Properties first. The database path changes the caller's beans:
     * each stored bean gets the type and the normalized locale before it is inserted.
     */
    public int saveProperties(Property[] Properties, int nPropType, String szLocale)
    {
        int nReturn = 1;

        try
        {
            if (Properties == null)
                throw new IllegalStateException("No properties defined!");

            if (isFileBased(nPropType))
            {
                DefinitionType Type = DefinitionType.valueOf(nPropType);
                FindingDefinitionHandler.saveToFile(PropertiesConversion.beanArray2Properties(Properties), getPropertiesFile(Type, szLocale), Type);
            }
            else
            {
                Property Param = new Property();
                Param.setUsedLocale(CheckLocale(szLocale));
                Param.setPropType(nPropType);
                update("deleteOMTProperties", Param);
                int nCounter = 0;
                String szTmp;
                for (int nCount=0; nCount < Properties.length; nCount++)
                {
                    if (Properties[nCount] == null)
                        continue;

                    szTmp = Properties[nCount].getPropName();
                    if ((szTmp == null) || szTmp.trim().equals(""))
                        continue;

                    szTmp = Properties[nCount].getPropValue();
                    if ((szTmp == null) || szTmp.trim().equals(""))
                        continue;

                    Properties[nCount].setPropType(nPropType);
                    // Uses the locale as returned by CheckLocale, so null or blank is stored as
                    // "en", the same as the delete above.
                    Properties[nCount].setUsedLocale(Param.getUsedLocale());
                    update("insertOMTProperty", Properties[nCount]);
                    nCounter++;
                }
            }
        }
        catch (IllegalStateException Exc)
        {}
        catch (Exception Exc)
        {
            nReturn = ERROR_DAO;

            if (log != null && log.isErrorEnabled())
                log.error(Exc.getMessage());
        }
        return nReturn;
    }

    /**
     * Groups the found findings into Report objects filled in by ReportDao. A new report starts
     * each time the report id changes between neighbouring findings, so grouping depends on the
     * order from searchFindings. Example: report ids 3,3,7 give report 3 with two findings and
     * report 7 with one. Ids 3,7,3 would give two separate entries for report 3. Returns null when
     * nothing is found.
     */
    public Report[] searchReports(FindingSearch Search)
    {
        Finding aFoundFindings[] = searchFindings(Search);
        List<Report> ReportList = new ArrayList<Report>();
        if ((aFoundFindings != null) && (aFoundFindings.length > 0))
        {
            ReportDao RDao = GetReportDao();
            List<Finding> FindingsForReport = new ArrayList<Finding>();
            FindingsForReport.add(aFoundFindings[0]);
            // The first finding opens the first group. Each later id change closes the current
            // group, and the last group is closed after the loop.
            int nLastReportId = aFoundFindings[0].getReportId();
            for (int nFinding=1; nFinding < aFoundFindings.length; nFinding++)
            {
                if (aFoundFindings[nFinding].getReportId() != nLastReportId)
                {
                    Report ReportInfo = RDao.GetReportInfo(nLastReportId);
                    ReportList.add(ReportInfo);
                    Finding ReportFindings[] = new Finding[FindingsForReport.size()];
                    FindingsForReport.toArray(ReportFindings);
                    ReportInfo.setFindings(ReportFindings);
                    FindingsForReport.clear();
                    nLastReportId = aFoundFindings[nFinding].getReportId();
                }
                FindingsForReport.add(aFoundFindings[nFinding]);
            }
            Report ReportInfo = RDao.GetReportInfo(nLastReportId);
            ReportList.add(ReportInfo);
            Finding ReportFindings[] = new Finding[FindingsForReport.size()];
            FindingsForReport.toArray(ReportFindings);
            ReportInfo.setFindings(ReportFindings);
        }

        Report aFoundReports[] = null;
        if (!ReportList.isEmpty())
        {
            aFoundReports = new Report[ReportList.size()];
            ReportList.toArray(aFoundReports);
        }

        return aFoundReports;
    }

    /**
     * Runs a finding search and returns matching findings with their actions and inspector names,
     * or null when none match. The request is first normalized by CheckSearchProps. Then one of
     * two queries runs, depending on whether any action-level condition is set. Results are kept
     * only for reports that pass the tree-node filter, and only while the report cap allows new
     * reports. Findings keep the order in which they were first met in the query results.
     */
    public Finding[] searchFindings(FindingSearch Search)
    {    	
        Finding aFoundFindings[] = null;

        if (Search != null)
        {
            FindingSearch SearchProps = CheckSearchProps(Search);
            List<Action> FoundActions = new ArrayList<Action>();
            List<Finding> FoundFindings = new ArrayList<Finding>();

            try
            {
                // Urgency -2 is the value CheckSearchProps leaves when no due or overdue condition
                // remains. With no action state, inspectors or correction codes either, the query
                // that returns findings directly is used. Otherwise the query returns actions, and
                // their findings are loaded one by one.
                if ((SearchProps.getUrgency() == -2) &&
                    (SearchProps.getActionState() < 0) &&
                    (SearchProps.getActionInspectors().length <= 0) &&
                    (SearchProps.getCorrectionCodes().length <= 0))
                {	
                    FoundFindings = (List<Finding> )queryForList("searchOMTFindings2", (Object )SearchProps);
                }
                else
                {   
                    FoundActions = (List<Action> )queryForList("searchOMTFindings", (Object )SearchProps);
                }
            }
            catch (Exception Exc)
            {
                if (log != null && log.isErrorEnabled())
                    log.error(Exc.getMessage());
            }

            if (!FoundActions.isEmpty() || !FoundFindings.isEmpty())
            {            	
                Finding Finding1 = null;
                List<Action> Actions = null;

                int anNodeFilter[] = SearchProps.getTreeNodeIds();
                List<Integer> NodeFilter = new ArrayList<Integer>();
                if (anNodeFilter != null)
                {
                    for (int nFilter=0; nFilter < anNodeFilter.length; nFilter++)
                        NodeFilter.add(anNodeFilter[nFilter]);
                }

                // The time period computed by CheckSearchProps is used as the maximum number of
                // distinct reports. MAX_VALUE or a non-positive value means no cap, stored as 0.
                int nMaxReports = SearchProps.getLastModified().getTimePeriod();
                if ((nMaxReports == Integer.MAX_VALUE) || (nMaxReports <= 0))
                    nMaxReports = 0;

                List<Integer> InvalidReportIds = new ArrayList<Integer>();
                List<Integer> ValidReportIds = new ArrayList<Integer>();
                HashMap<Integer, Finding> FindingMap = new HashMap<Integer, Finding>();
                HashMap<Integer, List<Action>> ActionMap = new HashMap<Integer, List<Action>>();
                List<Integer> FindingIdList = new ArrayList<Integer>();
                List<Integer> InvalidFindings = new ArrayList<Integer>();
                // Inspector names for findings and actions all come from this one map of inspector
                // id to name, loaded once per search.
                HashMap<Integer, String> UserInfos = GetUserInfoDao().GetUserInfos();
                if (!FoundActions.isEmpty())
                {
                    for (Iterator<Action> It=FoundActions.iterator(); It.hasNext(); )
                    {
                        Action Next = It.next();
                        // The action path fills FindingMap lazily. The first action of a finding
                        // loads the finding; later actions reuse it and are only added to that
                        // finding's list in ActionMap.
                        if (InvalidFindings.contains(Next.getFindingId()))
                            continue;

                        Finding1 = FindingMap.get(Next.getFindingId());
                        if (Finding1 == null)
                        {
                            Finding1 = (Finding )queryForObject("getOMTFinding", (Object )Next.getFindingId());
                            // Finding ids that load as null are remembered, so their other actions
                            // are skipped without another query.
                            if (Finding1 == null)
                            {
                                InvalidFindings.add(Next.getFindingId());
                                continue;
                            }
                            if (InvalidReportIds.contains(Finding1.getReportId()))
                                continue;

                            if (!ValidReportIds.contains(Finding1.getReportId()))
                            {
                                // When a finding belongs to a report not yet seen and the cap is
                                // already reached, the whole loop stops, not just this action.
                                // Example: with cap 2 and reports 4 and 9 accepted, the first
                                // action from report 11 ends the scan.
                                if ((nMaxReports > 0) && (ValidReportIds.size() >= nMaxReports))
                                    break;
                                if (!MatchesNodeFilter(NodeFilter, Finding1.getReportId()))
                                {
                                    // A report that fails the node filter is remembered as
                                    // invalid, so later findings of the same report are rejected
                                    // without another tree lookup.
                                    InvalidFindings.add(Finding1.getFindingId());
                                    InvalidReportIds.add(Finding1.getReportId());
                                    continue;
                                }
                                ValidReportIds.add(Finding1.getReportId());
                            }
                            FindingMap.put(Next.getFindingId(), Finding1);
                            FindingIdList.add(Next.getFindingId());
                        }
                        Actions = ActionMap.get(Next.getFindingId());
                        if (Actions == null)
                        {
                            Actions = new ArrayList<Action>();
                            ActionMap.put(Next.getFindingId(), Actions);
                        }
                        Actions.add(Next);
                        if (UserInfos.containsKey(Next.getInspectorId()))
                            Next.setInspectorName(UserInfos.get(Next.getInspectorId()));
                    }
                }
                if (!FoundFindings.isEmpty())
                {
                    for (Iterator<Finding> FindingIt=FoundFindings.iterator(); FindingIt.hasNext(); )
                    {
                        Finding Next = FindingIt.next();
                        // Findings already collected through the action path are skipped, so each
                        // finding appears only once. The same report checks and cap as above apply
                        // to findings that are new here.
                        if ((Next == null) || FindingMap.containsKey(Next.getFindingId()))
                            continue;
                        if (InvalidReportIds.contains(Next.getReportId()))
                            continue;

                        if (!ValidReportIds.contains(Next.getReportId()))
                        {
                            if ((nMaxReports > 0) && (ValidReportIds.size() >= nMaxReports))
                                break;
                            if (!MatchesNodeFilter(NodeFilter, Next.getReportId()))
                            {
                                InvalidReportIds.add(Next.getReportId());
                                continue;
                            }
                            ValidReportIds.add(Next.getReportId());
                        }
                        // Findings from the direct query carry no actions yet, so their stored
                        // actions are loaded here with inspector names filled in.
                        Next.setActions(getActions(Next, UserInfos));
                        FindingMap.put(Next.getFindingId(), Next);
                        FindingIdList.add(Next.getFindingId());
                    }
                }

                Iterator<Integer> FIt = FindingIdList.iterator();
                aFoundFindings = new Finding[FindingIdList.size()];
                int nIx = -1;
                while (FIt.hasNext())
                {
                    nIx++;
                    aFoundFindings[nIx] = FindingMap.get(FIt.next());
                    // The array is built in FindingIdList order. Action lists gathered from the
                    // action query replace whatever actions the finding already had.
                    if (UserInfos.containsKey(aFoundFindings[nIx].getInspectorId()))
                        aFoundFindings[nIx].setInspectorName(UserInfos.get(aFoundFindings[nIx].getInspectorId()));
                    Actions = ActionMap.get(aFoundFindings[nIx].getFindingId());
                    if ((Actions != null) && !Actions.isEmpty())
                    {
                        Action aTmp[] = new Action[Actions.size()];
                        Actions.toArray(aTmp);
                        aFoundFindings[nIx].setActions(aTmp);
                    }
                }
            }
        }

        // An empty array is returned as null, so callers only need to test for null.
        if ((aFoundFindings != null) && (aFoundFindings.length <= 0))
            aFoundFindings = null;

        return aFoundFindings;
    }

    /**
     * Returns the ids of the reports that match the search, in query order and without duplicates,
     * or null when there are none. The same normalization and query choice as searchFindings are
     * used, with the report-id statements instead.
     */
    public int[] searchFindingReports(FindingSearch Search)
    {
        List<Integer> ValidReportIds = new ArrayList<Integer>();
        
        if (Search != null)
        {
            FindingSearch SearchProps = CheckSearchProps(Search);
            List<Integer> ReportIds = new ArrayList<Integer>();

            try
            {
                if ((SearchProps.getUrgency() == -2) &&
                    (SearchProps.getActionState() < 0) &&
                    (SearchProps.getActionInspectors().length <= 0) &&
                    (SearchProps.getCorrectionCodes().length <= 0))
                {
                    ReportIds = (List<Integer> )queryForList("searchOMTFindingReports2", (Object )SearchProps);
                }
                else
                {
                    ReportIds = (List<Integer> )queryForList("searchOMTFindingReports", (Object )SearchProps);
                }
            }
            catch (Exception Exc)
            {
                if (log != null && log.isErrorEnabled())
                    log.error(Exc.getMessage());
            }

            if (!ReportIds.isEmpty())
            {
                int anNodeFilter[] = SearchProps.getTreeNodeIds();
                List<Integer> NodeFilter = new ArrayList<Integer>();
                if (anNodeFilter != null)
                {
                    for (int nFilter=0; nFilter < anNodeFilter.length; nFilter++)
                        NodeFilter.add(anNodeFilter[nFilter]);
                }

                Iterator<Integer> It = ReportIds.iterator();
                List<Integer> ProcessedReportIds = new ArrayList<Integer>();
                Integer ReportId;
                int nMaxReports = SearchProps.getLastModified().getTimePeriod();
                while (It.hasNext())
                {
                    ReportId = It.next();
                    // ProcessedReportIds holds every id already checked, whether it passed or not,
                    // so each report's tree positions are checked only once.
                    if (ProcessedReportIds.contains(ReportId))
                        continue;

                    if (MatchesNodeFilter(NodeFilter, ReportId))
                        ValidReportIds.add(ReportId);
                    ProcessedReportIds.add(ReportId);
                    // The cap is checked after every id, but it only ends the loop once enough ids
                    // have passed the filter. Example: with a period of 2 and ids 5,5,8,9 where 8
                    // fails the node filter, the result is [5,9].
                    if ((nMaxReports != Integer.MAX_VALUE) && (nMaxReports > 0) && (ValidReportIds.size() >= nMaxReports))
                        break;
                }
            }
        }

        int anReportIds[] = null;
        if (!ValidReportIds.isEmpty())
        {
            anReportIds = new int[ValidReportIds.size()];
            int nCount = 0;
            for (Iterator<Integer> It = ValidReportIds.iterator(); It.hasNext(); nCount++)
                anReportIds[nCount] = It.next();
        }

        return anReportIds;
    }
    
    /**
     * Loads one finding with the given id through the element-id statement. Stored actions,
     * inspector names and both sets of generic cells are added. Returns null when no finding
     * exists or when loading fails.
     */
    public Finding getFinding( int id )
    {   	
        Finding Item = null;
        try
        {
            Item = (Finding) queryForObject("getOMTFindingByElementId", id);
            if (Item != null)
            {
                HashMap<Integer, String> UserInfos = GetUserInfoDao().GetUserInfos();
                Item.setActions(getActions(Item, UserInfos));
                if (UserInfos.containsKey(Item.getInspectorId()))
                    Item.setInspectorName(UserInfos.get(Item.getInspectorId()));

                GenericCellDao Dao = GetGenericCellDao();
                // Flag 1 selects the action cells and flag 0 the finding cells. saveFinding writes
                // the same 75/1 and 75/0 pairs, so both methods must be changed together.
                Item.setActionCells(Dao.getGenericCells(Item.getFindingId(), 75, 1));
                Item.setFindingCells(Dao.getGenericCells(Item.getFindingId(), 75, 0));
            }
        }
        catch (Exception Exc)
        {
            if (log != null && log.isErrorEnabled())
                log.error(Exc.getMessage());
        }

        return Item;
    }
    
    /**
     * Deletes every finding found for the element. Element type 5 selects the report-id statement,
     * and every other type selects the element-id statement. For each finding the generic cells
     * are removed first, then the actions, then the finding row itself. Returns 1, or ERROR_DAO if
     * any step throws.
     */
    public int deleteFinding( int elementId, int elementType )
    { 	
        int nReturn = 1;
        try
        {
            String szQuery = null;
            switch (elementType)
            {
            case 5:
                szQuery = "getOMTFindingByReportId";
                break;

            default:
                szQuery = "getOMTFindingByElementId";
                break;
            }

            List<Finding> Findings = (List<Finding> )queryForList(szQuery, elementId);
            if (Findings != null && !Findings.isEmpty())
            {
                Iterator<Finding> It = Findings.iterator();
                Finding Next = null;
                GenericCellDao Dao = GetGenericCellDao();
                while (It.hasNext())
                {
                    Next = It.next();
                    // The cells are deleted with the caller's elementType as the second argument,
                    // while getFinding and saveFinding use 75 there.
                    Dao.deleteGenericCells(Next.getFindingId(), elementType);
                    update("deleteOMTActions", Next.getFindingId());
                    update("deleteOMTFinding", Next.getFindingId());
                }
            }
        }
        catch (IllegalStateException Exc)
        {}
        catch (Exception Exc)
        {
            nReturn = ERROR_DAO;

            if (log != null && log.isErrorEnabled())
                log.error(Exc.getMessage());
        }
        return nReturn;
    
    }
    
    /**
     * Inserts or updates a finding for the given element, then rewrites its actions and both sets
     * of generic cells. Blank defect and diagnostic codes are stored as null. A finding id of -1
     * marks a new finding. It gets the current time in epoch seconds as its reporting date, and
     * its id is the highest stored id plus one. The returned value is 1 on success or the first
     * non-1 result from a step.
     */
    public int saveFinding( Finding FindingObj, int elementId )
    {    	
        int nReturn = 1;

        try
        {
            if (FindingObj == null)
                throw new IllegalStateException("No finding defined!");

            String szTmp = FindingObj.getDefectCode();
            if ((szTmp != null) && szTmp.trim().equals(""))
                FindingObj.setDefectCode(null);
            szTmp = FindingObj.getDiagnosticCode();
            if ((szTmp != null) && szTmp.trim().equals(""))
                FindingObj.setDiagnosticCode(null);

            FindingObj.setElementId(elementId);

            if (FindingObj.getFindingId() == -1)
            {
                FindingObj.setReportingDate((int )(System.currentTimeMillis() / 1000));
                Integer Id = (Integer )queryForObject("getMaxOMTFindingId", null);
                // The next id is computed in Java from getMaxOMTFindingId. If that query returns
                // null, unboxing throws, and the general catch returns ERROR_DAO.
                FindingObj.setFindingId(Id.intValue() + 1);
                update("insertOMTFinding", FindingObj);
            }
            else
            {	
                update("updateOMTFinding", FindingObj);
            }

            // Aktionen werden gelöscht und neu gespeichert
            update("deleteOMTActions", FindingObj.getFindingId());
            if (FindingObj.getActions() != null)
            {
                // Actions are numbered again from 0 in array order, and null entries do not use up
                // a position. Example: [a, null, b] is stored as a at position 0 and b at position
                // 1.
                Action Actions[] = FindingObj.getActions();
                int nCounter = 0;
                for (int nAction = 0; nAction < Actions.length; nAction++)
                {
                    if (Actions[nAction] == null)
                        continue;

                    szTmp = Actions[nAction].getCorrectionCode();
                    if ((szTmp != null) && szTmp.trim().equals(""))
                        Actions[nAction].setCorrectionCode(null);
                    szTmp = Actions[nAction].getComment();
                    if ((szTmp != null) && szTmp.trim().equals(""))
                        Actions[nAction].setComment(null);
                    Actions[nAction].setFindingId(FindingObj.getFindingId());
                    Actions[nAction].setPosIndex(nCounter);
                    update("insertOMTAction", Actions[nAction]);
                    nCounter++;
                }
            }

            nReturn = GetGenericCellDao().saveGenericCells(FindingObj.getFindingId(), 75, 1, FindingObj.getActionCells());
            // The failed save result is already in nReturn when the exception is thrown. The empty
            // catch below leaves it there, so the caller gets the result of saveGenericCells, not
            // ERROR_DAO.
            if (nReturn != 1)
                throw new IllegalStateException("Generic cells couldn't saved!");
                
            nReturn = GetGenericCellDao().saveGenericCells(FindingObj.getFindingId(), 75, 0, FindingObj.getFindingCells());
            if (nReturn != 1)
                throw new IllegalStateException("Generic cells couldn't saved!");
        }
        catch (IllegalStateException Exc)
        {}
        catch (Exception Exc)
        {
            nReturn = ERROR_DAO;

            if (log != null && log.isErrorEnabled())
                log.error(Exc.getMessage());
        }
        return nReturn;
    }
    
    /**
     * Replaces the stored filter entries of one property type for the given reference id and type.
     * Blank or null names are skipped. A null array only clears the stored entries.
     */
    public int savePropertyFilter(int nRefId, int nRefType, String aszFilterProperties[], int nPropType)
    {
        int nReturn = 1;

        try
        {
            PropertyFilter Param = new PropertyFilter();
            Param.setElementId(nRefId);
            Param.setElementType(nRefType);
            Param.setPropType(nPropType);

            update("deletePropertyFilter1", Param);
            if (aszFilterProperties != null)
            {
                for(int nCount = 0; nCount < aszFilterProperties.length; nCount++)
                {
                    if ((aszFilterProperties[nCount] == null) || aszFilterProperties[nCount].trim().equals(""))
                        continue;

                    Param.setPropName(aszFilterProperties[nCount]);
                    update("insertPropertyFilter", Param);
                }
            }
        }
        catch (Exception Exc)
        {
            nReturn = ERROR_DAO;

            if (log != null && log.isErrorEnabled())
                log.error(Exc.getMessage());
        }
        return nReturn;
    }

    /**
     * Returns the filter names stored for the reference and property type, or null when there are
     * none or the query fails.
     */
    public String[] getPropertyFilter(int nRefId, int nRefType, int nPropType)
    {
        String[] aszFilterProperties = null;
        
        try
        {
            PropertyFilter Param = new PropertyFilter();
            Param.setElementId(nRefId);
            Param.setElementType(nRefType);
            Param.setPropType(nPropType);
            List<String> Tmp = (List<String> )queryForList("getPropertyFilter", (Object )Param);
            if (!Tmp.isEmpty())
            {
                aszFilterProperties = new String[Tmp.size()];
                Tmp.toArray(aszFilterProperties);
            }
        }
        catch (Exception Exc)
        {
            if (log != null && log.isErrorEnabled())
                log.error(Exc.getMessage());
        }
        return aszFilterProperties;
    }
    
    /**
     * Removes the stored filter entries of every property type for the reference, because the
     * parameter sets no property type, unlike savePropertyFilter.
     */
    public int deletePropertyFilter(int nRefId, int nRefType)
    {
        int nReturn = 1;

        try
        {
            PropertyFilter Param = new PropertyFilter();
            Param.setElementId(nRefId);
            Param.setElementType(nRefType);

            update("deletePropertyFilter2", Param);
        }
        catch (Exception Exc)
        {
            nReturn = ERROR_DAO;

            if (log != null && log.isErrorEnabled())
                log.error(Exc.getMessage());
        }
        return nReturn;
    }
    
    /**
     * Rebuilds a saved FindingSearch for the given reference id and type. The base row comes from
     * this DAO's own statement. Inspector lists come from UserInfoDao (0 for action inspectors, 1
     * for finding inspectors), and the three code lists come from the property filters. The time
     * filter and tree node ids come from the master filter. Returns null when no base row is
     * stored.
     */
    public FindingSearch GetFindingSearchFilter( int nRefId, int nRefType )
    { 		
        FindingSearch Filter = null;

        try
        {
            FindingSearch Param = new FindingSearch();
            Param.setElementId(nRefId);
            Param.setElementType(nRefType);
            
            Filter = (FindingSearch )queryForObject("getFindingSearchFilter", (Object )Param);
            if (Filter != null)
            {
                UserInfoDao UDao = GetUserInfoDao();
                Filter.setActionInspectors(UDao.getUserFilter(nRefId, nRefType, 0));
                Filter.setFindingInspectors(UDao.getUserFilter(nRefId, nRefType, 1));
                Filter.setCorrectionCodes(
                    getPropertyFilter(nRefId, nRefType,
                    DefinitionType.CORRECTION_CODE.ordinal()));
                Filter.setDiagnosticCodes(
                    getPropertyFilter(nRefId, nRefType,
                    DefinitionType.DIAGNOSTIC_CODE.ordinal()));
                Filter.setDefectCodes(
                    getPropertyFilter(nRefId, nRefType,
                    DefinitionType.DEFECT_CODE.ordinal()));

                MasterFilter MFilter = GetMasterFilterDao().GetMasterFilter(nRefId, nRefType);
                // Without a stored master filter, a default MasterFilter gives the time filter and
                // tree ids.
                if (MFilter == null)
                    MFilter = new MasterFilter();
                Filter.setLastModified(MFilter.getTFilter());
                Filter.setTreeNodeIds(MFilter.getTreeIds());
            }
        }
        catch (Exception Exc)
        {
            if (log != null && log.isErrorEnabled())
                log.error(Exc.getMessage());
        }
        return Filter;
    }
    
    /**
     * Saves a FindingSearch under the given reference by first deleting the old one and then
     * writing each part. The parts are the base row, the two inspector lists, the three code
     * filters and the master filter. Each step runs only if the previous one returned 1, so the
     * first failure stops the chain and its code is returned. A null Filter only deletes.
     */
    public int SaveFindingSearchFilter(FindingSearch Filter, int nRefId, int nRefType)
    {		
        int nReturn = 1;

        try
        {
            DeleteFindingSearchFilter(nRefId, nRefType);
            if (Filter != null)
            {
                Filter.setElementId(nRefId);
                Filter.setElementType(nRefType);
                
                update("insertFindingSearchFilter", Filter);
                UserInfoDao UDao = GetUserInfoDao();
                nReturn = UDao.saveUserFilter(nRefId, nRefType, Filter.getActionInspectors(), 0);
                if (nReturn == 1)
                    nReturn = UDao.saveUserFilter(nRefId, nRefType, Filter.getFindingInspectors(), 1);
                if (nReturn == 1)
                {
                    nReturn = savePropertyFilter(
                        nRefId, nRefType, Filter.getCorrectionCodes(),
                        DefinitionType.CORRECTION_CODE.ordinal());
                }
                if (nReturn == 1)
                {
                    nReturn = savePropertyFilter(
                        nRefId, nRefType, Filter.getDiagnosticCodes(),
                        DefinitionType.DIAGNOSTIC_CODE.ordinal());
                }
                if (nReturn == 1)
                {
                    nReturn = savePropertyFilter(
                        nRefId, nRefType, Filter.getDefectCodes(),
                        DefinitionType.DEFECT_CODE.ordinal());
                }

                if (nReturn == 1)
                {
                    MasterFilter MFilter = new MasterFilter();
                    MFilter.setTFilter(Filter.getLastModified());
                    MFilter.setTreeIds(Filter.getTreeNodeIds());
                    nReturn = GetMasterFilterDao().SaveMasterFilter(nRefId, nRefType, MFilter);
                }
            }
        }
        catch (Exception Exc)
        {
            nReturn = ERROR_DAO;

            if (log != null && log.isErrorEnabled())
                log.error(Exc.getMessage());
        }

        return nReturn;
    }

    /**
     * Deletes the base row, the user filters, the property filters and the master filter for the
     * reference, in that order. Each step after the user filters runs only if the previous one
     * returned 1.
     */
    public int DeleteFindingSearchFilter(int nRefId, int nRefType)
    {		       
        int nReturn = 1;

        try
        {
            FindingSearch Parameter = new FindingSearch();
            Parameter.setElementId(nRefId);
            Parameter.setElementType(nRefType);
            
            update("deleteFindingSearchFilter", Parameter);
            nReturn = GetUserInfoDao().deleteUserFilter(nRefId, nRefType);
            if (nReturn == 1)
                nReturn = deletePropertyFilter(nRefId, nRefType);
            if (nReturn == 1)
                nReturn = GetMasterFilterDao().DeleteMasterFilter(nRefId, nRefType);
        }
        catch (Exception Exc)
        {
            nReturn = ERROR_DAO;

            if (log != null && log.isErrorEnabled())
                log.error(Exc.getMessage());
        }
        return nReturn;
    }

    /**
     * Maps null, blank or "en" to "en" and returns any other value unchanged and untrimmed.
     * Example: " de" stays " de".
     */
    private String CheckLocale(String szLocale)
    {
        if ((szLocale == null) || szLocale.trim().equals("en") || szLocale.trim().equals(""))
            szLocale = "en";

        return szLocale;
    }

    /**
     * Loads the stored actions of a finding and fills in each inspector name found in UserInfos.
     * Returns null, not an empty array, when the finding has no actions.
     */
    private Action[] getActions(Finding Found, HashMap<Integer, String> UserInfos)
    {
        List<Action> ActionList = (List<Action> )queryForList("getOMTActions", Found.getFindingId());
        Action Actions[] = null;
        if (!ActionList.isEmpty())
        {
            Actions = new Action[ActionList.size()];
            ActionList.toArray(Actions);

            for (int nIx=0; nIx < Actions.length; nIx++)
            {
                if (UserInfos.containsKey(Actions[nIx].getInspectorId()))
                    Actions[nIx].setInspectorName(UserInfos.get(Actions[nIx].getInspectorId()));
            }
        }

        return Actions;
    }

    /**
     * Builds the path of the properties file for a type and locale in the general files directory,
     * creating that directory if needed. A null, blank or "en" locale uses the file name without a
     * suffix. Example: DIAGNOSTIC_CODE with "de" gives <dir>/DIAGNOSTIC_CODE_de.properties, and
     * with "en" gives <dir>/DIAGNOSTIC_CODE.properties.
     */
    private String getPropertiesFile(DefinitionType Type, String szLocale)
    {
        File GeneralFilesDir = new File(DaoConfig.GetGeneralFilesDirectory(null));
        GeneralFilesDir.mkdirs();
        String szFile = (GeneralFilesDir.getAbsolutePath()+File.separator)+Type.name();
        if ((szLocale != null) && !szLocale.trim().equals("") && !szLocale.trim().equals("en"))
            szFile = szFile+"_"+szLocale;
        szFile = szFile+".properties";

        return szFile;
    }
    
    /**
     * Copies a search request into a new FindingSearch. Null arrays are replaced with empty ones,
     * wildcard codes are rewritten, and the time filter is turned into start, end and period
     * values. Urgency, due time and overdue time are reduced to one consistent combination. The
     * caller's object is not changed, and the current epoch second is stamped for use by the
     * queries.
     */
    private FindingSearch CheckSearchProps(FindingSearch SearchInfos)
    {
        TimeFilter NewTimeFilter = new TimeFilter();
        FindingSearch PreparedInfos = new FindingSearch();
        PreparedInfos.setLastModified(NewTimeFilter);
        PreparedInfos.setActionState(SearchInfos.getActionState());
        PreparedInfos.setInformed(SearchInfos.getInformed());
        PreparedInfos.setReportType(SearchInfos.getReportType());
        PreparedInfos.setUrgency(SearchInfos.getUrgency());
        PreparedInfos.setOverdueTime(SearchInfos.getOverdueTime());
        PreparedInfos.setDueTime(SearchInfos.getDueTime());

        // An action state of 1 turns off the urgency filter before the switch below. The switch
        // then sends it to the default case, which clears both due and overdue times.
        if (PreparedInfos.getActionState() == 1)
            PreparedInfos.setUrgency(-2);

        // TimeInfo fills the array. Slots 0 and 1 become the start and end times, and slot 4
        // becomes the period, which the search methods use as the report cap.
        int anTimeInfo[] = TimeInfo.GetTimeInfo(null, 0, SearchInfos.getLastModified(), null);
        NewTimeFilter.setStartTime(anTimeInfo[0]);
        NewTimeFilter.setEndTime(anTimeInfo[1]);
        NewTimeFilter.setTimePeriod(anTimeInfo[4]);
        
        PreparedInfos.setDiagnosticCodes(PrepareCodes(
            SearchInfos.getDiagnosticCodes(), DefinitionType.DIAGNOSTIC_CODE));
        PreparedInfos.setDefectCodes(PrepareCodes(
            SearchInfos.getDefectCodes(), DefinitionType.DEFECT_CODE));
        PreparedInfos.setCorrectionCodes(PrepareCodes(
            SearchInfos.getCorrectionCodes(), DefinitionType.CORRECTION_CODE));

        int anActionInspectors[] = SearchInfos.getActionInspectors();
        if (anActionInspectors == null)
            PreparedInfos.setActionInspectors(new int[0]);
        else
            PreparedInfos.setActionInspectors(anActionInspectors);
        int anFindingInspectors[] = SearchInfos.getFindingInspectors();
        if (anFindingInspectors == null)
            PreparedInfos.setFindingInspectors(new int[0]);
        else
            PreparedInfos.setFindingInspectors(anFindingInspectors);
        int anTreeNodeIds[] = SearchInfos.getTreeNodeIds();
        // An empty tree-node array becomes null, which the search methods treat as "no node
        // filter".
        if ((anTreeNodeIds == null) || (anTreeNodeIds.length <= 0))
            PreparedInfos.setTreeNodeIds(null);
        else
            PreparedInfos.setTreeNodeIds(anTreeNodeIds);

        // Worked cases. Urgency -1 with due 0 and overdue 0 becomes -2 with -1/-1, and negative
        // times are first raised to 0. Urgency 0 with overdue 5 becomes urgency 2 with due -1, and
        // urgency 0 with overdue -3 keeps urgency 0 with overdue 0. Urgency 1 with due -4 keeps
        // urgency 1 with due 0 and overdue -1. Any other urgency, including an incoming 2, becomes
        // -2 with -1/-1.
        switch (PreparedInfos.getUrgency())
        {
        case -1:
            if (PreparedInfos.getDueTime() < 0)
                PreparedInfos.setDueTime(0);
            if (PreparedInfos.getOverdueTime() < 0)
                PreparedInfos.setOverdueTime(0);
            if ((PreparedInfos.getDueTime() == 0) &&
                (PreparedInfos.getOverdueTime() == 0))
            {
                PreparedInfos.setUrgency(-2);
                PreparedInfos.setDueTime(-1);
                PreparedInfos.setOverdueTime(-1);
            }
            break;

        case 0:
            PreparedInfos.setDueTime(-1);
            if (PreparedInfos.getOverdueTime() <= 0)
                PreparedInfos.setOverdueTime(0);
            else
                PreparedInfos.setUrgency(2);
            break;

        case 1:
            PreparedInfos.setOverdueTime(-1);
            if (PreparedInfos.getDueTime() < 0)
                PreparedInfos.setDueTime(0);
            break;

        default:
            PreparedInfos.setUrgency(-2);
            PreparedInfos.setDueTime(-1);
            PreparedInfos.setOverdueTime(-1);
        }

        PreparedInfos.setCurrentTime((int )(System.currentTimeMillis() / 1000));

        return PreparedInfos;
    }

    /**
     * Turns user-entered codes into a list without blanks or duplicates, in the given order. Codes
     * without '*' are kept as they are. A "***" entry clears everything collected so far and ends
     * the scan, so the result is empty. Every other '*' becomes '_'. For non-defect types a
     * leading '*' is first widened to "***". Example for a diagnostic type: ["A1", "A*3", "*B",
     * "A1"] gives ["A1", "A_3", "___B"]; for DEFECT_CODE, "*B" gives "_B". Always returns an
     * array, empty when nothing is kept.
     */
    private String[] PrepareCodes(String aszCodes[], DefinitionType Type)
    {
        List<String> CCodes = new ArrayList<String>();

        if ((aszCodes != null) && (aszCodes.length > 0))
        {
            String szTemp ;
            for (int nCount=0; nCount < aszCodes.length; nCount++)
            {
                if ( aszCodes[nCount] == null || aszCodes[nCount].trim().length() <= 0) {
                	continue;
                }

                if (aszCodes[nCount].equalsIgnoreCase("***"))
                {
                    CCodes.clear();
                    break;
                }
                
                if (aszCodes[nCount].indexOf("*") < 0)
                {
                    if (!CCodes.contains(aszCodes[nCount]))
                        CCodes.add(aszCodes[nCount]);
                }
                else 
                {
                	switch ( Type ) 
                	{
                		case DEFECT_CODE:
                			szTemp = aszCodes[nCount].replace("*", "_");
                            if (!CCodes.contains(szTemp))
                                CCodes.add(szTemp);
                            
                			break;
                			
                		default: 
                			szTemp = aszCodes[nCount];
                			if ( szTemp.charAt( 0 ) == '*' ) 
                			{
                				// Ein führender Stern wird auf die Abfrage nach "***" umgestellt
                				szTemp = "***" + szTemp.substring( 1 );
                			}
                			
                            szTemp = szTemp.replace("*", "_");
                            if (!CCodes.contains(szTemp))
                                CCodes.add(szTemp);
                                                		
                    } // Ende SWITCH-Block

                } // ELSE-Block Stern im Code
            } // Ende FOR-Block durch die Array-Elemente
        }

        aszCodes = new String[CCodes.size()];
        CCodes.toArray(aszCodes);

        return aszCodes;
    }

    /**
     * Returns true when no node filter is set, or when the report lies under one of the filter
     * nodes. Direct hits among the report's tree positions are checked first. Without a hit, all
     * positions are collected and TreeInfoDao decides through MatchesTreePos.
     */
    private boolean MatchesNodeFilter( List<Integer> NodeFilter, int nReportId )
    {
        boolean bMatch = NodeFilter.isEmpty();
        if (!NodeFilter.isEmpty())
        {
            List<Integer> TreePos = new ArrayList<Integer>();
            int anTreePositions[] = GetMasterFilterDao().GetTreePositions(nReportId, 5);
            if (anTreePositions != null)
            {
                for (int nTreePos=0; nTreePos < anTreePositions.length; nTreePos++)
                {
                    if (NodeFilter.contains(anTreePositions[nTreePos]))
                    {
                        bMatch = true;
                        break;
                    }
                    // Positions are collected only until a direct hit. On a hit the partial list
                    // is not used, so TreePos is complete whenever it reaches MatchesTreePos.
                    TreePos.add(anTreePositions[nTreePos]);
                }
            }
            if (!bMatch)
            {
                TreeInfoDao TDao = GetTreeInfoDao();
                bMatch = TDao.MatchesTreePos(TreePos, NodeFilter);
            }
        }

        return bMatch;
    }
    
    /**
     * Helper DAOs are fetched from the DaoManager on each call using this DAO's context id, so
     * they work within the same context.
     */
    private UserInfoDao GetUserInfoDao()
    { return (UserInfoDao )daoManager.getDao(UserInfoDao.class, Context.getId()); }

    private GroupDao GetGroupDao()
    { return (GroupDao )daoManager.getDao(GroupDao.class, Context.getId()); }

    private ReportDao GetReportDao()
    { return (ReportDao )daoManager.getDao(ReportDao.class, Context.getId()); }

    private GenericCellDao GetGenericCellDao()
    { return (GenericCellDao )daoManager.getDao(GenericCellDao.class, Context.getId()); }

    private MasterFilterDao GetMasterFilterDao()
    { return (MasterFilterDao )daoManager.getDao(MasterFilterDao.class, Context.getId()); }

    private TreeInfoDao GetTreeInfoDao()
    { return (TreeInfoDao )daoManager.getDao(TreeInfoDao.class, Context.getId()); }

    /**
     * Shared server logger. Every use checks it for null first, so errors are only logged when a
     * logger has been set.
     */
    private static Logger log = DaoAccessComponent.ServerLogger;
}
