package pritenix.webomt.dao.iface;

import com.ibatis.dao.client.Dao;

import pritenix.webomt.data.report.Report;

public interface ReportDao extends Dao {

    public abstract Report[] GetReportInfos(int ids[]);

    public abstract Report GetReportInfo(int jobId);

    public abstract Report GetReport(int jobId, int reportId);

    /**
     * Reads, saves and deletes each have overloads with a forExport flag; the shorter forms do not
     * take it.
     */
    public abstract Report[] GetReports(int jobId, int ids[], boolean forExport);

    public abstract Report GetReport(int jobId, int reportId, boolean forExport);

    public abstract int SaveReport(Report report);

    public abstract int SaveReport(Report report, boolean forExport);

    public abstract int DeleteReport(int reportId, boolean forExport);

    /**
     * Only this delete overload also takes deleteImages.
     */
    public abstract int DeleteReport(int reportId, boolean forExport, boolean deleteImages);
}
