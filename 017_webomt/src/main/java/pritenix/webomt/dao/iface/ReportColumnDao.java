package pritenix.webomt.dao.iface;

import com.ibatis.dao.client.Dao;

import pritenix.webomt.data.template.ReportColumn;

public interface ReportColumnDao extends Dao {

    public abstract ReportColumn[] GetReportColumns(int jobId, int sensorId, int templateId);

    public abstract int SaveReportColumns(int jobId, int sensorId, int templateId, ReportColumn columns[]);

    /**
     * Columns are read and saved per job, sensor and template id, but deleted per job and sensor
     * id only.
     */
    public abstract int DeleteReportColumns(int jobId, int sensorId);
}
