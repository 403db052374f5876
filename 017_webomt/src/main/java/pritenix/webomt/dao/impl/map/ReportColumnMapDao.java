/*
 * Reads and replaces the report columns stored for one element, keyed by element id, element type
 * and result style. Saving deletes that key's existing columns and then inserts the given ones.
 * Results are 1 or ErrorCodes.ERROR_DAO, and read failures give null after logging.
 */
package pritenix.webomt.dao.impl.map;

import com.ibatis.dao.client.DaoManager;
import com.ibatis.dao.engine.impl.DaoContext;

import java.util.List;

import org.apache.avalon.framework.logger.Logger;

import pritenix.webomt.dao.DaoAccessComponent;
import pritenix.webomt.dao.ErrorCodes;
import pritenix.webomt.dao.iface.ReportColumnDao;
import pritenix.webomt.data.template.ReportColumn;

public class ReportColumnMapDao
	extends BaseSqlMapDao
	implements ReportColumnDao
{
	public ReportColumnMapDao(DaoManager Manager, DaoContext Context)
	{
		super(Manager, Context);
	}

	/**
	 * @see pritenix.webomt.dao.iface.ReportColumnDao#GetReportColumns(int, int, int)
	 */
	@Override
	public ReportColumn[] GetReportColumns(int nRefId, int nRefTyp, int nResultStyle)
	{
		ReportColumn[] ReportColumns = null;
		try
		{
			// A ReportColumn instance serves as the query parameter carrying the three keys.
			ReportColumn Parameter = new ReportColumn();
			Parameter.setElementId(nRefId);
			Parameter.setElemenType(nRefTyp);
			Parameter.setResultStyle(nResultStyle);
			List Cols = queryForList("getReportColumnByResultStyle", Parameter);
			if(Cols.size() > 0)
			{
				ReportColumns = new ReportColumn[Cols.size()];
				Cols.toArray(ReportColumns);
				for(int nColumn = 0; nColumn < ReportColumns.length; nColumn++)
				{
					// Every loaded column is marked visible; null comes back when none match.
					ReportColumns[nColumn].setVisible(true);
				}
			}
		}
		catch(Exception Exc)
		{
			if((ServerLogger != null) && ServerLogger.isErrorEnabled())
			{
				ServerLogger.error(Exc.getMessage());
			}
		}
		return(ReportColumns);
	}

	/**
	 * @see pritenix.webomt.dao.iface.ReportColumnDao#SaveReportColumns(int, int, int, ReportColumn[])
	 */
	@Override
	public int SaveReportColumns(int nRefId, int nRefType, int nResultStyle, ReportColumn[] Columns)
	{
		int nReturn = 1;
		// Inserts run only if this narrower delete returned 1, so a failed delete leaves the old
		// columns and returns ERROR_DAO.
		nReturn = DeleteReportColumns(nRefId, nRefType, nResultStyle);
		try
		{
			if((Columns != null) && (nReturn == 1))
			{
				for(int nCount = 0; nCount < Columns.length; nCount++)
				{
					// A null entry throws NullPointerException, which the catch below turns into
					// ERROR_DAO.
					ReportColumn Column = Columns[nCount];
					// The key fields come from the arguments, overriding whatever each column
					// held.
					Column.setElementId(nRefId);
					Column.setElemenType(nRefType);
					Column.setResultStyle(nResultStyle);
					// A blank column name is stored as null.
					if((Column.getColumnName() != null)
						&& (Column.getColumnName().trim().equals("")))
					{
						Column.setColumnName(null);
					}
					update("insertReportColumn", Column);
				}
			}
		}
		catch(Exception Exc)
		{
			nReturn = ErrorCodes.ERROR_DAO;
			if((ServerLogger != null) && ServerLogger.isErrorEnabled())
			{
				ServerLogger.error(Exc.getMessage());
			}
		}
		return(nReturn);
	}

	/**
	 * @see pritenix.webomt.dao.iface.ReportColumnDao#DeleteReportColumns(int, int)
	 */
	@Override
	public int DeleteReportColumns(int nRefId, int nRefType)
	{
		// Unlike the private overload, this deletes the element's columns for every result style.
		int nReturn = 1;
		try
		{
			ReportColumn Parameter = new ReportColumn();
			Parameter.setElementId(nRefId);
			Parameter.setElemenType(nRefType);
			update("deleteReportColumn", Parameter);
		}
		catch(Exception Exc)
		{
			nReturn = ErrorCodes.ERROR_DAO;
			if((ServerLogger != null) && ServerLogger.isErrorEnabled())
			{
				ServerLogger.error(Exc.getMessage());
			}
		}
		return(nReturn);
	}

	/**
	 * Deletes only the columns of one result style, as SaveReportColumns needs before reinserting.
	 */
	private int DeleteReportColumns(int nRefId, int nRefType, int nResultStyle)
	{
		int nReturn = 1;
		try
		{
			ReportColumn Parameter = new ReportColumn();
			Parameter.setElementId(nRefId);
			Parameter.setElemenType(nRefType);
			Parameter.setResultStyle(nResultStyle);
			update("deleteReportColumn2", Parameter);
		}
		catch(Exception Exc)
		{
			nReturn = ErrorCodes.ERROR_DAO;
			if((ServerLogger != null) && ServerLogger.isErrorEnabled())
			{
				ServerLogger.error(Exc.getMessage());
			}
		}
		return(nReturn);
	}

	private static Logger ServerLogger = DaoAccessComponent.ServerLogger;
}
