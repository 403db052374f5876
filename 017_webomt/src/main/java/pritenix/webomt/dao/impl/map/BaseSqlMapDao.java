package pritenix.webomt.dao.impl.map;

import com.ibatis.common.util.PaginatedList;
import com.ibatis.dao.client.DaoException;
import com.ibatis.dao.client.DaoManager;
import com.ibatis.dao.client.template.SqlMapDaoTemplate;
import com.ibatis.dao.engine.impl.DaoContext;
import com.ibatis.sqlmap.client.event.RowHandler;

import java.util.List;

/**
 * Base class of the SQL map DAOs. It keeps the DaoContext that subclasses use to fetch sibling
 * DAOs.
 */
public class BaseSqlMapDao extends SqlMapDaoTemplate {
	protected DaoContext Context = null;
	
	/**
	 * This constructor leaves Context null, so helpers that call Context.getId() cannot be used.
	 */
	public BaseSqlMapDao(DaoManager Manager) {
		super(Manager);
	}
	
	public BaseSqlMapDao(DaoManager Manager, DaoContext Context) {
		super(Manager);
		this.Context = Context;
	}

	// The statement calls without a parameter object, which SqlMapExecutor declares and the
	// template lacks: each runs the template's call with a null parameter, so a SQLException
	// comes back as a DaoException as there.
	public Object insert(String szId) {
		return insert(szId, null);
	}

	public int update(String szId) {
		return update(szId, null);
	}

	public int delete(String szId) {
		return delete(szId, null);
	}

	public Object queryForObject(String szId) {
		return queryForObject(szId, null);
	}

	public List queryForList(String szId) {
		return queryForList(szId, null);
	}

	public List queryForList(String szId, int nSkip, int nMax) {
		return queryForList(szId, null, nSkip, nMax);
	}

	public void queryWithRowHandler(String szId, RowHandler Handler) {
		queryWithRowHandler(szId, null, Handler);
	}

	public PaginatedList queryForPaginatedList(String szId, int nPageSize) {
		return queryForPaginatedList(szId, null, nPageSize);
	}

	public List executeBatchDetailed() {
		try {
			return getSqlMapExecutor().executeBatchDetailed();
		} catch (Exception Exc) {
			throw new DaoException("Failed to execute batch.  Cause: " + Exc, Exc);
		}
	}
}
