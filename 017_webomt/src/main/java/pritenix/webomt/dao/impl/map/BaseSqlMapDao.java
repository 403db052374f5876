package pritenix.webomt.dao.impl.map;

import com.ibatis.dao.client.DaoManager;
import com.ibatis.dao.client.template.SqlMapDaoTemplate;
import com.ibatis.dao.engine.impl.DaoContext;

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

}
