/*
 * Stores online auto-start configurations: the main row, assigned user ids, placed elements and
 * page settings. Page settings go through UserInfoDao with reference type 2. Elements whose type
 * is not 0, 1 or 2 are also stored as editor elements through TemplateDao, while each element gets
 * a placement row here. Loads return null on failure, and saves return the configuration id on
 * success or an ErrorCodes value.
 */
package pritenix.webomt.dao.impl.map;

import com.ibatis.dao.client.DaoException;
import com.ibatis.dao.client.DaoManager;
import com.ibatis.dao.engine.impl.DaoContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.avalon.framework.logger.Logger;

import pritenix.webomt.dao.DaoAccessComponent;
import pritenix.webomt.dao.ErrorCodes;
import pritenix.webomt.dao.iface.OnlineAutoStartDao;
import pritenix.webomt.dao.iface.TemplateDao;
import pritenix.webomt.dao.iface.UserInfoDao;
import pritenix.webomt.data.user.PageSettings;
import pritenix.webomt.online.OnlineAutoStart;
import pritenix.webomt.online.OnlineAutoStartElement;

public class OnlineAutoStartMapDao extends BaseSqlMapDao implements OnlineAutoStartDao, ErrorCodes
{
	public OnlineAutoStartMapDao(DaoManager Manager, DaoContext Context)
	{
		super(Manager, Context);
	}

	/**
	 * True when at least one row matches the element id and type; a failed query is logged and
	 * reads as false.
	 */
	public boolean CheckReference(int nElementId, int nElementType)
	{
		boolean bRefExists = false;
		try
		{
			HashMap ParamMap = new HashMap();
			ParamMap.put("elementId", new Integer(nElementId));
			ParamMap.put("elementType", new Integer(nElementType));

			List Tmp = queryForList("existsOnlineAutoStartReference", ParamMap);

			bRefExists = !Tmp.isEmpty();
		}
		catch(DaoException Exc)
		{
			if(ServerLogger != null && ServerLogger.isErrorEnabled())
				ServerLogger.error(Exc.getMessage());
		}

		return bRefExists;
	}

	/**
	 * Asks TemplateDao to delete each listed element, stopping at the first result other than 1.
	 * Placement rows are deleted whatever those results were. Page settings are deleted only if
	 * all element deletes returned 1. Returns 1 or the first failing code.
	 */
	public int DeleteOnlineAutoStart(int nId)
	{
		int nReturn = 1;
		
		try {
			update("deleteOnlineAutoStart", new Integer(nId));
			update("deleteOnlineAutoStartUsers2", new Integer(nId));

			List Elems = queryForList("getOnlineAutoStartElements", new Integer(nId));
			OnlineAutoStartElement Elem;
			TemplateDao TDao = GetTemplateDao();
			
			for(int nCount = 0; nCount < Elems.size(); nCount++) {
				Elem = (OnlineAutoStartElement)Elems.get(nCount);
				
				nReturn = TDao.DeleteEditorElement(Elem.getElementType(), Elem.getElementId());

				if(nReturn != 1) break;
			}
			
			update("deleteOnlineAutoStartElements", new Integer(nId));
			
			if (nReturn == 1) {
				nReturn = GetUserInfoDao().DeletePageSettings(nId, 2);
			}
			
			return nReturn;
			
		} catch(DaoException Exc) {
			nReturn = ERROR_DAO;
			if(ServerLogger != null && ServerLogger.isErrorEnabled())
				ServerLogger.error(Exc.getMessage());
		}
		
		return nReturn;
	}

	/**
	 * Ids that give null are skipped, so the result can be shorter than the input. A null input,
	 * or no hits at all, returns null.
	 */
	public OnlineAutoStart[] GetOnlineAutoStarts(int[] anIds)
	{
		OnlineAutoStart[] AutoStarts = null;
		
		if (anIds != null) {
			try
			{
				List Templates = new ArrayList();
				OnlineAutoStart Temp = null;
				
				for(int nCount = 0; nCount < anIds.length; nCount++) {
					Temp = GetOnlineAutoStart(anIds[nCount]);
					if (Temp != null) Templates.add(Temp);
				}
				
				if(Templates.size() > 0) {
					AutoStarts = new OnlineAutoStart[Templates.size()];
					
					Templates.toArray(AutoStarts);
				}
				
			} catch(DaoException Exc) {
				if(ServerLogger != null && ServerLogger.isErrorEnabled())
					ServerLogger.error(Exc.getMessage());
			}
		}
		
		return AutoStarts;
	}

	public OnlineAutoStart GetOnlineAutoStart(int nId)
	{
		OnlineAutoStart AutoStart = null;
		
		try
		{
			AutoStart = (OnlineAutoStart)queryForObject("getOnlineAutoStart", new Integer(nId));
			
			if(AutoStart != null)
				RequestAutoStartProperties(AutoStart, true);
			
		} catch(DaoException Exc) {
			if(ServerLogger != null && ServerLogger.isErrorEnabled())
				ServerLogger.error(Exc.getMessage());
		}
		
		return AutoStart;
	}

	public OnlineAutoStart[] GetOnlineAutoStarts(boolean bWithElements, boolean bWithProperties)
	{
		OnlineAutoStart[] AutoStarts = null;
		
		try
		{
			List Congigs = queryForList("getOnlineAutoStarts", null);
			
			if(Congigs.size() > 0)
			{
				AutoStarts = new OnlineAutoStart[Congigs.size()];
				Congigs.toArray(AutoStarts);
				
				// Users, elements and page settings are only fetched when bWithProperties is true,
				// so bWithElements has no effect without it.
				if(bWithProperties) {
					for(int nCount = 0; nCount < AutoStarts.length; nCount++) {
						if(AutoStarts[nCount] != null)
							RequestAutoStartProperties(AutoStarts[nCount], bWithElements);
					}
				}
			}
			
		} catch(DaoException Exc) {
			if(ServerLogger != null && ServerLogger.isErrorEnabled())
				ServerLogger.error(Exc.getMessage());
		}
		
		return AutoStarts;
	}

	/**
	 * Each validation failure sets an ErrorCodes value and then throws IllegalStateException. The
	 * empty handler catches it, so that value is returned.
	 */
	public int SaveOnlineAutoStart(OnlineAutoStart Config)
	{
		int nReturn = 1;
		
		try {
			if(Config == null)
				throw new IllegalStateException("Online auto start parameter is null!");

			// After trimming, the name must be non-blank and at most 255 characters, and it is
			// stored trimmed.
			if(Config.getAutoStartName() == null || Config.getAutoStartName().trim().equals("") || Config.getAutoStartName().trim().length() > 255) {
				nReturn = ONLINE_AUTO_START_NAME_INVALID;
				throw new IllegalStateException("Invalid online auto start name!");
			} else
				Config.setAutoStartName(Config.getAutoStartName().trim());

			String szName = (String)queryForObject("checkOnlineAutoStartName", Config);

			// A duplicate is only reported when the returned name equals the trimmed name exactly.
			if(szName != null && szName.equals(Config.getAutoStartName())) {
				nReturn = ONLINE_AUTO_START_NAME_EXISTS;
				throw new IllegalStateException("Online auto start name already exists!");
			}
			
			if(Config.getDescription() != null && Config.getDescription().trim().equals(""))
				Config.setDescription(null);
			
			update("deleteOnlineAutoStartUsers2", new Integer(Config.getId()));
			
			// An id of -1 marks a new configuration, which gets the current maximum id plus one,
			// e.g. a maximum of 7 gives id 8.
			if(Config.getId() == -1) {
				Integer Id = (Integer)queryForObject("getMaxOnlineAutoStartId", null);
				Config.setId(Id.intValue() + 1);
				
				update("insertOnlineAutoStart", Config);
				
				OnlineAutoStartElement[] Elems = Config.getElements();
				if(Elems != null) {
					for(int nElem = 0; nElem < Elems.length; nElem++) {
						if(Elems[nElem] != null)
							Elems[nElem].setOnlineAutoStartId(-1);
					}
				}
				
			} else {
				// If the id has no row, ONLINE_AUTO_START_NOT_EXIST is returned before the main
				// row is updated. The user rows have already been cleared at this point.
				OnlineAutoStart DbConf = (OnlineAutoStart)queryForObject("getOnlineAutoStart", new Integer(Config.getId()));
				
				if(DbConf == null) {
					nReturn = ONLINE_AUTO_START_NOT_EXIST;
					throw new IllegalStateException("To change online auto start doesn't exist!");
				}
				
				update("updateOnlineAutoStart", Config);
			}

			if(Config.getAutoStart() != null) {
				HashMap ParameterMap = new HashMap();
				ParameterMap.put("onlineAutoStartId", new Integer(Config.getId()));

				int[] anUsers = Config.getAutoStart();

				for(int nUser = 0; nUser < anUsers.length; nUser++) {
					ParameterMap.put("userId", new Integer(anUsers[nUser]));
					update("insertOnlineAutoStartUsers", ParameterMap);
				}
			}
			
			nReturn = UpdateElements(Config);
			
			// A result from UpdateElements other than 1 is returned as is, and page settings are
			// skipped.
			if (nReturn != 1) throw new IllegalStateException("Error");
			
			if(Config.getPSettings() != null) {
				Config.getPSettings().setRefId(Config.getId());
				Config.getPSettings().setRefType(2);
				
				nReturn = GetUserInfoDao().SavePageSettings(Config.getPSettings());
			}
			
			if(nReturn == 1) {
				nReturn = Config.getId();
			}
			
		} catch(DaoException Exc) {
			nReturn = ERROR_DAO;
			if(ServerLogger != null && ServerLogger.isErrorEnabled())
				ServerLogger.error(Exc.getMessage());
		} catch(IllegalStateException Exc) {}

		return nReturn;
	}

	/**
	 * Uses the same name checks and user rebuild as SaveOnlineAutoStart, but only updates the main
	 * row and leaves elements and page settings alone. There is no insert path and no existence
	 * check.
	 */
	public int SaveOnlineAutoStartProperties(OnlineAutoStart Config)
	{
		int nReturn = 1;
		
		try {
			if(Config == null)
				throw new IllegalStateException("Online auto start parameter is null!");

			if(Config.getAutoStartName() == null || Config.getAutoStartName().trim().equals("") || Config.getAutoStartName().trim().length() > 255) {
				nReturn = ONLINE_AUTO_START_NAME_INVALID;
				throw new IllegalStateException("Invalid online auto start name!");
			} else
				Config.setAutoStartName(Config.getAutoStartName().trim());

			String szName = (String)queryForObject("checkOnlineAutoStartName", Config);

			if(szName != null && szName.equals(Config.getAutoStartName())) {
				nReturn = ONLINE_AUTO_START_NAME_EXISTS;
				throw new IllegalStateException("Online auto start name already exists!");
			}
			
			if(Config.getDescription() != null && Config.getDescription().trim().equals(""))
				Config.setDescription(null);
			
			update("deleteOnlineAutoStartUsers2", new Integer(Config.getId()));
			
			update("updateOnlineAutoStart", Config);

			if(Config.getAutoStart() != null) {
				HashMap ParameterMap = new HashMap();
				ParameterMap.put("onlineAutoStartId", new Integer(Config.getId()));

				int[] anUsers = Config.getAutoStart();

				for(int nUser = 0; nUser < anUsers.length; nUser++) {
					ParameterMap.put("userId", new Integer(anUsers[nUser]));
					update("insertOnlineAutoStartUsers", ParameterMap);
				}
			}
			
			if(nReturn == 1) {
				nReturn = Config.getId();
			}
			
		} catch(DaoException Exc) {
			nReturn = ERROR_DAO;
			if(ServerLogger != null && ServerLogger.isErrorEnabled())
				ServerLogger.error(Exc.getMessage());
		} catch(IllegalStateException Exc) {}

		return nReturn;
	}

	/**
	 * Queries here are not wrapped, so a DaoException reaches the handler of the calling method.
	 * The element array is set only when rows exist.
	 */
	private void RequestAutoStartProperties(OnlineAutoStart AutoStart, boolean bWithElements)
	{
		UserInfoDao UserDao = GetUserInfoDao();
		Integer Id = new Integer(AutoStart.getId());
		PageSettings PSettings = UserDao.GetPageSettings(AutoStart.getId(), 2);
		
		AutoStart.setPSettings(PSettings);
		
		List Users = queryForList("getOnlineAutoStartUsers", Id);
		
		if(!Users.isEmpty()) {
			int[] anUsers = new int[Users.size()];
			
			for(int nUser = 0; nUser < Users.size(); nUser++)
				anUsers[nUser] = ((Integer)Users.get(nUser)).intValue();
			
			AutoStart.setAutoStart(anUsers);
		}
		
		List Elements = new ArrayList();
		if(bWithElements) Elements = queryForList("getOnlineAutoStartElements", Id);
		
		if(!Elements.isEmpty()) {
			OnlineAutoStartElement[] Tmp = new OnlineAutoStartElement[Elements.size()];
			AutoStart.setElements(Tmp);
			OnlineAutoStartElement Elem = null;
			TemplateDao TDao = GetTemplateDao();
			
			for(int nElem = 0; nElem < Elements.size(); nElem++) {
				Elem = (OnlineAutoStartElement)Elements.get(nElem);
				
				if(Elem != null) {
					// Types 0 to 2 are kept as they are; other types are loaded through the template DAO
					switch (Elem.getElementType()) {
						case 0:
						case 1:
						case 2:
							Tmp[nElem] = Elem;
						break;
						default: {
							// The full editor element replaces the stored row, with placement and
							// border fields copied from that row. If TemplateDao returns null, the
							// slot stays null and the index step is skipped.
							Tmp[nElem] = (OnlineAutoStartElement) TDao.GetEditorElement(Elem.getElementType(), Elem.getElementId(), true);
							if(Tmp[nElem] == null) continue;
							Tmp[nElem].setOnlineAutoStartId(Elem.getOnlineAutoStartId());
							Tmp[nElem].setPosX(Elem.getPosX());
							Tmp[nElem].setPosY(Elem.getPosY());
							Tmp[nElem].setSizeX(Elem.getSizeX());
							Tmp[nElem].setSizeY(Elem.getSizeY());
							Tmp[nElem].setElementId(Elem.getElementId());
							Tmp[nElem].setElementType(Elem.getElementType());
							Tmp[nElem].setBorderSize(Elem.getBorderSize());
							Tmp[nElem].setBorderColor(Elem.getBorderColor());
							Tmp[nElem].setBorderType(Elem.getBorderType());
							break;
						}
					}

					// A zero index becomes the 1-based position, e.g. the third row gets 3. This
					// is written on the stored row, which is the array entry only for types 0 to
					// 2.
					if(Elem.getIndex() == 0) {
						Elem.setIndex(nElem+1);
					}
				}
			}
		}
	}
	
	/**
	 * Returns 1 or the first non-1 code from TemplateDao. After a failure, the remaining elements
	 * are not inserted and no unreferenced element is deleted.
	 */
	private int UpdateElements(OnlineAutoStart Config)
	{
		int nReturn = 1;
		
		List ElementList = queryForList("getOnlineAutoStartElements", new Integer(Config.getId()));
		OnlineAutoStartElement Elem = null;
		
    	HashMap ElementMap = new HashMap();
    	for(int nCount = 0; nCount < ElementList.size(); nCount++) {
    		Elem = (OnlineAutoStartElement)ElementList.get(nCount);
    		
			switch(Elem.getElementType()) {
				case 0:
				case 1:
				case 2:
				break;
				default:
					// The key is the element id followed by the type as text, e.g. id 12 and type
					// 5 give "125".
					ElementMap.put(Elem.getElementId() + "" + Elem.getElementType(), Elem);
				break;
			}
		}
    	
    	update("deleteOnlineAutoStartElements", new Integer(Config.getId()));
    	    	
    	OnlineAutoStartElement[] Elems = Config.getElements();
    	if(Elems == null) Elems = new OnlineAutoStartElement[0];
    	
    	TemplateDao TDao = GetTemplateDao();
    	
    	for(int nElem = 0; nElem < Elems.length; nElem++) {
    		if(Elems[nElem] == null) continue;
    		
    		switch(Elems[nElem].getElementType()) {
    			case 0:
				case 1:
				case 2:
    			break;
    			default: {
					String szTmp = Elems[nElem].getElementId() + "" + Elems[nElem].getElementType();
					
    				// An element already in the map is saved with false and removed from the map.
    				// An unknown element is saved with true. Whatever stays in the map is deleted
    				// below.
    				if(ElementMap.containsKey(szTmp)) {
						ElementMap.remove(szTmp);
	    				
						nReturn = TDao.SaveEditorElement(Elems[nElem], false);
						
    				} else
	    				nReturn = TDao.SaveEditorElement(Elems[nElem], true);
    				
    				break;
    			}
    		}
    		
    		if(nReturn != 1) break;
    		
			Elems[nElem].setOnlineAutoStartId(Config.getId());
			// The index is the 1-based array position, so null slots leave gaps, e.g. positions 0
			// and 2 get 1 and 3.
			Elems[nElem].setIndex(nElem+1);
			
			update("insertOnlineAutoStartElements", Elems[nElem]);
    	}

    	// Editor elements that are no longer referenced get deleted
    	if (nReturn == 1) {
			Iterator It = ElementMap.values().iterator();
			
			while(It.hasNext()) {
				Elem = (OnlineAutoStartElement)It.next();
				if(Elem == null) continue;
						
				nReturn = TDao.DeleteEditorElement(Elem.getElementType(), Elem.getElementId());
				
				// A failed delete stops the loop and its code is returned to the calling save
				// method.
				if(nReturn != 1) break;
			}
    	}
    	
    	return nReturn;
	}
	
	/**
	 * Both helper DAOs come from this DAO's manager and context id.
	 */
	private UserInfoDao GetUserInfoDao()
	{
		return (UserInfoDao) daoManager.getDao(UserInfoDao.class, Context.getId());
	}
	
	private TemplateDao GetTemplateDao()
	{
		return (TemplateDao) daoManager.getDao(TemplateDao.class, Context.getId());
	}

	private static Logger ServerLogger = DaoAccessComponent.ServerLogger;
}
