package pritenix.webomt.dao.iface;

import com.ibatis.dao.client.Dao;

import pritenix.webomt.data.report.Report;

public interface ReportDao extends Dao {

    public abstract Report[] GetReportInfos(int ids[]);

    public abstract Report GetReportInfo(int reportId);

    public abstract Report GetReport(int userId, int reportId);

    /**
     * Reads, saves and deletes each have overloads with an extra flag; the shorter forms do not
     * take it.
     */
    public abstract Report[] GetReports(int userId, int ids[], boolean additionalInfos);

    public abstract Report GetReport(int userId, int reportId, boolean additionalInfos);

    public abstract int SaveReport(Report report);

    public abstract int SaveReport(Report document, boolean checkName);

    public abstract int DeleteReport(int reportId, boolean immediately);

    /**
     * Only this delete overload also takes additionalInfos.
     */
    public abstract int DeleteReport(int reportId, boolean immediately, boolean additionalInfos);
}
