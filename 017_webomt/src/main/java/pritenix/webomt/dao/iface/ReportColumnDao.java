/*
 * Declares iBATIS Dao operations for report columns keyed by a reference id and type. Reads and
 * saves also take a result style, but the delete does not.
 */
package pritenix.webomt.dao.iface;

import com.ibatis.dao.client.Dao;

import pritenix.webomt.data.template.ReportColumn;

public interface ReportColumnDao extends Dao {

    public abstract ReportColumn[] GetReportColumns(int refId, int refTyp, int resultStyle);

    public abstract int SaveReportColumns(int refId, int refType, int resultStyle, ReportColumn columns[]);

    public abstract int DeleteReportColumns(int refId, int refType);
}
