/*
 * Reads and writes online screens and their trees of screen instances through SQL map statements.
 * A screen's direct children are instances with parent type 0. Nested instances use parent type 1
 * and the id of the parent instance. Loading, saving and deleting each walk that tree recursively.
 * A full save replaces the tree: stored instances are deleted, then every non-null child is
 * inserted again under freshly assigned ids. Failures come back as null results or ErrorCodes
 * values rather than exceptions, and DAO errors are logged through the shared server logger.
 */
package pritenix.webomt.dao.impl.map;

import com.ibatis.dao.client.DaoException;
import com.ibatis.dao.client.DaoManager;
import com.ibatis.dao.engine.impl.DaoContext;

import java.util.List;

import org.apache.avalon.framework.logger.Logger;

import pritenix.webomt.dao.DaoAccessComponent;
import pritenix.webomt.dao.ErrorCodes;
import pritenix.webomt.dao.iface.OnlineAutoStartDao;
import pritenix.webomt.dao.iface.OnlineScreenDao;
import pritenix.webomt.online.OnlineScreen;
import pritenix.webomt.online.OnlineScreenInstance;

public class OnlineScreenMapDao
	extends BaseSqlMapDao
	implements OnlineScreenDao, ErrorCodes
{
	public OnlineScreenMapDao(DaoManager Manager, DaoContext Context)
	{
		super(Manager, Context);
	}

	/**
	 * @see pritenix.webomt.dao.iface.OnlineScreenDao#GetOnlineScreens()
	 */
	@Override
	public OnlineScreen[] GetOnlineScreens()
	{
		OnlineScreen[] Screens = null;
		try
		{
			// The result is null, not an empty array, when no screens exist or the query fails.
			List Temp = queryForList("getOnlineScreens", null);
			if(!Temp.isEmpty())
			{
				Screens = new OnlineScreen[Temp.size()];
				Temp.toArray(Screens);
				for(int nCount = 0; nCount < Screens.length; nCount++)
				{
					OnlineScreen Screen = Screens[nCount];
					// Each screen's full instance tree is loaded here, which costs one query per
					// instance node.
					Screen.setChilds(GetOnlineScreenInstances(Screen.getId(), 0));
				}
			}
		}
		catch(DaoException Exc)
		{
			if((ServerLogger != null) && ServerLogger.isErrorEnabled())
			{
				ServerLogger.error(Exc.getMessage());
			}
		}
		return(Screens);
	}

	/**
	 * @see pritenix.webomt.dao.iface.OnlineScreenDao#GetOnlineScreen(int)
	 */
	@Override
	public OnlineScreen GetOnlineScreen(int nOnlineScreenId)
	{
		OnlineScreen Screen = null;
		try
		{
			Screen = (OnlineScreen)queryForObject("getOnlineScreen", new Integer(nOnlineScreenId));
			// A missing screen gives null without touching instances.
			if(Screen != null) Screen.setChilds(GetOnlineScreenInstances(Screen.getId(), 0));
		}
		catch(DaoException Exc)
		{
			if((ServerLogger != null) && ServerLogger.isErrorEnabled())
			{
				ServerLogger.error(Exc.getMessage());
			}
		}
		return(Screen);
	}

	/**
	 * @see pritenix.webomt.dao.iface.OnlineScreenDao#SaveOnlineScreenProperties(OnlineScreen)
	 */
	@Override
	public int SaveOnlineScreenProperties(OnlineScreen Screen)
	{
		// Passing true saves only the screen row and leaves the stored instance tree untouched.
		return(SaveOnlineScreen(Screen, true));
	}

	/**
	 * @see pritenix.webomt.dao.iface.OnlineScreenDao#SaveOnlineScreen(OnlineScreen)
	 */
	@Override
	public int SaveOnlineScreen(OnlineScreen Screen)
	{
		// Passing false also rebuilds the whole instance tree from Screen.getChilds().
		return(SaveOnlineScreen(Screen, false));
	}

	/**
	 * @see pritenix.webomt.dao.iface.OnlineScreenDao#DeleteOnlineScreen(int)
	 */
	@Override
	public int DeleteOnlineScreen(int nOnlineScreenId)
	{
		// 1 means success; the other outcomes are ONLINE_SCREEN_AUTO_START_REF or ERROR_DAO.
		int nReturn = 1;
		try
		{
			// A screen still referenced by auto-start is not deleted, and nothing is removed.
			boolean bRef = GetOnlineAutoStartDao().CheckReference(nOnlineScreenId, 1);
			if(bRef)
			{
				nReturn = ONLINE_SCREEN_AUTO_START_REF;
			}
			else
			{
				// Instances go first, deepest first, so no instance row is left pointing at a
				// deleted screen.
				DeleteOnlineScreenInstances(nOnlineScreenId, 0);
				update("deleteOnlineScreen", new Integer(nOnlineScreenId));
			}
		}
		catch(DaoException Exc)
		{
			nReturn = ERROR_DAO;
			if((ServerLogger != null) && ServerLogger.isErrorEnabled())
			{
				ServerLogger.error(Exc.getMessage());
			}
		}
		return(nReturn);
	}

	/**
	 * Returns the screen id on success, otherwise an ErrorCodes value. Each validation failure
	 * sets nReturn and then throws IllegalStateException purely to jump to the silent catch below.
	 * A null screen therefore leaves ERROR_DAO.
	 */
	private int SaveOnlineScreen(OnlineScreen Screen, boolean bUpdateProps)
	{
		int nReturn = ERROR_DAO;
		try
		{
			if(Screen == null) throw new IllegalStateException("No online screen infos available!");
			// Length is checked after trimming: "  abc  " passes as "abc", while a name of 256
			// characters after trimming gives ONLINE_SCREEN_NAME_INVALID.
			if((Screen.getScreenName() == null)
				|| (Screen.getScreenName().trim().equals(""))
				|| (Screen.getScreenName().trim().length() > 255))
			{
				nReturn = ONLINE_SCREEN_NAME_INVALID;
				throw new IllegalStateException("Invalid online screen name!");
			}
			// The trimmed name is stored back before the duplicate check, so the check and the
			// saved row use the same value.
			Screen.setScreenName(Screen.getScreenName().trim());
			String szName = (String)queryForObject("checkOnlineScreenName", Screen);
			// A clash is reported only when the returned name matches the trimmed name exactly.
			if((szName != null) && (szName.equals(Screen.getScreenName())))
			{
				nReturn = ONLINE_SCREEN_NAME_EXISTS;
				throw new IllegalStateException("Online screen name already exists!");
			}
			// A blank description is stored as null.
			if((Screen.getDescription() != null)
				&& (Screen.getDescription().trim().equals("")))
			{
				Screen.setDescription(null);
			}
			// An id of -1 marks a new screen; it gets the current maximum id plus one, so a
			// maximum of 7 gives 8.
			if(Screen.getId() == -1)
			{
				Integer Id = (Integer)queryForObject("getMaxOnlineScreenId", null);
			    Screen.setId(Id.intValue() + 1);
			    update("insertOnlineScreen", Screen);
			    nReturn = Screen.getId();
			}
			else
			{
			    OnlineScreen DbScreen =
			    	(OnlineScreen)queryForObject("getOnlineScreen", new Integer(Screen.getId()));
			    // An update requires the row to exist already; otherwise ONLINE_SCREEN_NOT_EXIST
			    // is returned.
			    if(DbScreen == null)
			    {
			    	nReturn = ONLINE_SCREEN_NOT_EXIST;
			    	throw new IllegalStateException("To change online screen doesn't exist!");
			    }
				update("updateOnlineScreen", Screen);
				nReturn = Screen.getId();
			}
			if(!bUpdateProps)
			{
				// parent type 0: child of a screen, 1: child of an instance
				DeleteOnlineScreenInstances(Screen.getId(), 0);
				OnlineScreenInstance[] Instances = Screen.getChilds();
				if(Instances != null)
				{
					for(int nInstance = 0; nInstance < Instances.length; nInstance++)
					{
						if(Instances[nInstance] != null)
						{
							// Parent id and type are set here, so the caller's values on the
							// children are overwritten.
							Instances[nInstance].setParentId(Screen.getId());
							Instances[nInstance].setParentType(0);
							SaveOnlineScreenInstance(Instances[nInstance]);
						}
					}
				}
			}
		}
		catch(DaoException Exc)
		{
			nReturn = ERROR_DAO;
			if((ServerLogger != null) && ServerLogger.isErrorEnabled())
			{
				ServerLogger.error(Exc.getMessage());
			}
		}
		catch(IllegalStateException ISExc)
		{
		}
		return(nReturn);
	}

	/**
	 * Inserts one instance with the next free id, then recurses into its children. The id is
	 * assigned before the children are visited, so each child records its parent's new id and type
	 * 1.
	 */
	private void SaveOnlineScreenInstance(OnlineScreenInstance Parent)
	{
		if(Parent != null)
		{
			Integer Id = (Integer)queryForObject("getMaxOnlineScreenInstId", null);
			Parent.setId(Id.intValue() + 1);
		    update("insertOnlineScreenInstance", Parent);
			OnlineScreenInstance[] Instances = Parent.getChilds();
			if(Instances != null)
			{
				for(int nInstance = 0; nInstance < Instances.length; nInstance++)
				{
					if(Instances[nInstance] != null)
					{
						Instances[nInstance].setParentId(Parent.getId());
						Instances[nInstance].setParentType(1);
						SaveOnlineScreenInstance(Instances[nInstance]);
					}
				}
			}
		}
	}

	/**
	 * Returns null, not an empty array, for a node without children, and recurses with type 1
	 * below the first level.
	 */
	private OnlineScreenInstance[] GetOnlineScreenInstances(int nParentId, int nParentType)
	{
		OnlineScreenInstance[] Instances = null;
		OnlineScreenInstance Param = new OnlineScreenInstance();
		Param.setParentId(nParentId);
		Param.setParentType(nParentType);
		List Temp = queryForList("getOnlineScreenInstances", Param);
		if(!Temp.isEmpty())
		{
			Instances = new OnlineScreenInstance[Temp.size()];
			Temp.toArray(Instances);
			for(int nInstance = 0; nInstance < Instances.length; nInstance++)
			{
				OnlineScreenInstance Inst = Instances[nInstance];
				Inst.setChilds(GetOnlineScreenInstances(Inst.getId(), 1));
			}
		}
		return(Instances);
	}

	/**
	 * Child ids are read first. Each child's own subtree is deleted before the child row, so
	 * removal runs bottom-up.
	 */
	private void DeleteOnlineScreenInstances(int nParentId, int nParentType)
	{
		OnlineScreenInstance Param = new OnlineScreenInstance();
		Param.setParentId(nParentId);
		Param.setParentType(nParentType);
		List Temp = queryForList("getOnlineScreenInstanceIds", Param);
		for(int nInstance = 0; nInstance < Temp.size(); nInstance++)
		{
			Integer Id = (Integer)Temp.get(nInstance);
			DeleteOnlineScreenInstances(Id, 1);
			update("deleteOnlineScreenInstance", Id);
		}
	}

	private OnlineAutoStartDao GetOnlineAutoStartDao()
	{
		// Gets the auto-start DAO from the same DAO context as this one.
		return((OnlineAutoStartDao)daoManager.getDao(OnlineAutoStartDao.class,
			Context.getId()));
	}

	/**
	 * Shared static logger, possibly null, hence the null checks before each log call.
	 */
	private static Logger ServerLogger = DaoAccessComponent.ServerLogger;
}
