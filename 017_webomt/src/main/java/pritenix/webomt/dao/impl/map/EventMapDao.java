package pritenix.webomt.dao.impl.map;

import com.ibatis.dao.client.DaoException;
import com.ibatis.dao.client.DaoManager;
import com.ibatis.dao.engine.impl.DaoContext;

import java.util.HashMap;
import java.util.List;

import org.apache.avalon.framework.logger.Logger;

import pritenix.webomt.dao.DaoAccessComponent;
import pritenix.webomt.dao.ErrorCodes;
import pritenix.webomt.dao.iface.EventDao;
import pritenix.webomt.dao.iface.MarkerDao;
import pritenix.webomt.dao.tools.event.EventComparator;
import pritenix.webomt.data.event.Event;
import pritenix.webomt.data.user.GroupRights;

/**
 * Reads and writes the event tree. Top-level events carry parent id 0 and hang under a pseudo root
 * with id 0.
 */
public class EventMapDao extends BaseSqlMapDao implements EventDao
{
    public EventMapDao(DaoManager Manager, DaoContext Context)
    {
        super(Manager, Context);
    }
	
	/**
	 * Gets all database events recursively as hierarchy (tree).
	 * @param NeededEvents -  contains the needed event objects (in case the
	 * 						all events are not needed); if null all events
	 * 						will be loaded; all Id's within the hash
	 * 						table are the Id's of child events
	 * @return Events -       contains all events as hierarchie (recursive),
	 * 						  otherwise null
	 */
    @Override
    public Event GetEvents(HashMap NeededEvents)
	{
		Event Events = null;
		
  		try
		{
			// An empty map is treated like null, so all events are loaded.
			if (NeededEvents != null && NeededEvents.size() <= 0)
				NeededEvents = null;
			
			// The returned root is a pseudo event with id 0. Its children are the events stored
			// with parent id 0.
			Events = new Event();
			Events.setId(0);
			Events.setName("Events");					
			
			GetEvents(Events, NeededEvents);			
		}    
		catch(DaoException Exc)
		{
			if (ServerLogger != null && 
					ServerLogger.isErrorEnabled() == true)
				{
					ServerLogger.error(Exc.getMessage());
				}
		}
		
		return Events;
  	}
    
	/**
	 * Gets an event by its event code.
	 * @param szCode -  contains the event code
	 * @return Events -   contains the event information, otherwise null
	 */    
    @Override
    public Event GetEventByCode(String szCode)
    {
		Event Evt = null;
		
  		try
		{
			List EventList = queryForList("getEventByCode", szCode);
    		
    		if (!EventList.isEmpty())
    		{
    			// When several events share the code, only the first match is returned.
    			Evt = (Event)EventList.get(0);
    		}
		}    
		catch(DaoException Exc)
		{
			if (ServerLogger != null && 
				ServerLogger.isErrorEnabled() == true)
			{
				ServerLogger.error(Exc.getMessage());
			}
		}
		
		return Evt;    	
    }
    
	/**
	 * Gets a single event by its id.
	 * @param nId -					contains the id of the event to get
 	 * @return Evt -   				Event
	 */ 
    @Override
    public Event GetEvent(int nId)
    {
		Event Evt = null;
		
  		try
		{
			// The result is null when the event does not exist or the query fails.
			Evt = 
				(Event)queryForObject("getEvent", new Integer(nId));  		
		}    
		catch(DaoException Exc)
		{
			if (ServerLogger != null && 
				ServerLogger.isErrorEnabled() == true)
			{
				ServerLogger.error(Exc.getMessage());
			}
		}
		
		return Evt;     	
    }
    
	/**
	 * Saves a single event object into the database.
	 * @param EventObj -	       contains the event to save
	 * @return nId -				if successful the id of the saved  
	 * 								event, otherwise error code
	 */    
    @Override
    public int SaveEvent(Event EventObj)
    {
    	// The value starts at -101 so that a null event returns -101. Other results are the saved
    	// id, -60000 for a missing event to update, -60001 for a missing parent and -60002 for an
    	// invalid name.
    	int nReturn = ErrorCodes.ERROR_DAO;
 
    	try
    	{
    		if (EventObj == null)
    			throw new IllegalStateException(
    					"No event available!");
    		
    		// A negative parent id becomes 0, which makes the event top-level.
    		if (EventObj.getParentId() < 0)
    			EventObj.setParentId(0);
    		
//   			Check if parent event exist
    		if (EventObj.getParentId() > 0 &&
    			GetEvent(EventObj.getParentId()) == null)
    		{
    			nReturn = ErrorCodes.PARENT_EVENT_NOT_EXISTS;
    			throw new IllegalStateException(
    			"Parent event is not available!");
    		}    		
    				
    		String szName = EventObj.getName();
    		
    		// The name must be non-blank and at most 255 characters after trimming, and it is
    		// stored trimmed.
    		if (szName == null || szName.trim().equals("") ||
    			szName.trim().length() > 255)
    		{
    			nReturn = ErrorCodes.EVENT_NAME_INVALID;
    			throw new IllegalStateException(
    			"Event name is invalid!");
    		}
    			
    		EventObj.setName(szName.trim());
    		
    		if (EventObj.getCode() != null && EventObj.getCode().trim().equals(""))
    			EventObj.setCode(null);
    		
//   			Check if it is an insert
			if (EventObj.getId() == -1)
			{    			
	   			List queryForList = queryForList("getEventByMimosa", Integer.valueOf(EventObj.getMimosaId()));
	    		
	    		if (!queryForList.isEmpty())
	    		{
	    			// A Mimosa id already in use is replaced by the largest stored one plus one.
	    			// For example, if the largest is 42, the event gets 43.
	    			Integer maxMimosalId = (Integer)queryForObject("getMaxMimosaID", null);
	    			int newMimosalId = maxMimosalId.intValue() +1;
	    			EventObj.setMimosaId(newMimosalId);
	    		}
	    		
				update("insertEvent", EventObj);
 				
				// The new id is taken to be the largest event id after the insert.
				Integer Id = 
					(Integer)queryForObject("getMaxEventId", null);
				
				if (Id == null)
					throw new DaoException("Couldn't determine max event id!");
				
				EventObj.setId(Id.intValue());		
    		}
    		else
    		{
    			if (GetEvent(EventObj.getId()) == null)
    			{
    				nReturn = ErrorCodes.EVENT_NOT_EXISTS;
    				throw new IllegalStateException(
    				"To change event does not exist!");    				
    			}
    			
    			update("updateEvent", EventObj);
    		}
    		
    		nReturn = EventObj.getId();		
    	}
		catch(DaoException Exc)
    	{
    		nReturn = ErrorCodes.ERROR_DAO;
			if (ServerLogger != null && 
				ServerLogger.isErrorEnabled() == true)
			{
				ServerLogger.error(Exc.getMessage());
			}    		
    	}
    	catch(IllegalStateException Exc)
    	{    		
    	}
    		
    	return nReturn;
    }
	
	/**
	 * Saves the events hierarchie into the database.
	 * @param Events -	       contains the events to insert/change
	 * @param NewIds -			contains the old event id's pointing to newly 
	 * 							created events; if the id already exists within 
	 * 							the table the id will be replaced by the id of 
	 * 							the events
	 * @return nResult -		If successful 1 returned, 
	 * 							otherwise error code
	 */    
    @Override
    public int SaveEvents(Event Events, HashMap NewIds)
    {
    	int nReturn = 1;
    	
    	try
    	{
    		if (Events == null)
    			throw new IllegalStateException(
    					"No events available!");
    		
    		if (NewIds == null)
    			NewIds = new HashMap();
    		
    		// The stored tree is loaded before anything is saved, so matching uses the state at
    		// the time of the call.
    		Event OldEvents = GetEvents(null);
    		// The comparator is kept in a field for the recursive SaveEvent calls.
    		Comparator = new EventComparator();
    		Events.setParentId(0);
    		nReturn = SaveEvent(Events, NewIds, OldEvents);
    		
    		if (nReturn > 0)
    			nReturn = 1;
    	}
		catch(DaoException Exc)
    	{
    		nReturn = ErrorCodes.ERROR_DAO;
			if (ServerLogger != null && 
				ServerLogger.isErrorEnabled() == true)
			{
				ServerLogger.error(Exc.getMessage());
			}    		
    	}
    	catch(IllegalStateException Exc)
    	{    		
    	}
    		
    	return nReturn;
    }
	
	/**
	 * 	Deletes an event from the database.
	 * @param nId -		id of event to delete
	 * @return 			If successful 1 returned, otherwise
	 * 					error code
	 */    
    @Override
    public int DeleteEvent(int nId)
	{
		int nReturn = 1;
		
  		try
		{
			// Ids of 0 or less do nothing and return 1.
			if (nId > 0)
			{
				Event Parent = new Event();
				Parent.setId(nId);
				
				// The whole subtree below nId is loaded so that it is deleted along with the
				// event.
				GetEvents(Parent, null);
				MarkerDao MDao = GetMarkerDao();
				DeleteEvent(Parent, MDao);
			}
		}
		catch(DaoException Exc)
    	{
    		nReturn = ErrorCodes.ERROR_DAO;
			if (ServerLogger != null && 
				ServerLogger.isErrorEnabled() == true)
			{
				ServerLogger.error(Exc.getMessage());
			}    		
    	}
    	
		return nReturn;
	}
	
	/**
	 * Gets an instance of the marker dao class.
	 * @return	The instance of the dao
	 */    
    private MarkerDao GetMarkerDao()
	{
		return (MarkerDao) daoManager.getDao(MarkerDao.class, Context.getId());
	}    
    
	/**
	 * Loads the child events of the given parent event recursively and 
	 * attaches them to it.
	 * @param Parent -				contains the parent event
	 * @param NeededEvents -  		contains the needed event objects (in case the
	 * 								all events are not needed); if null all events
	 * 								will be loaded; all Id's within the hash
	 * 								table are the Id's of child events
	 */    
    private void GetEvents(Event Parent, HashMap NeededEvents)
    {			
  		try
		{    		
    		if (Parent == null)
    			throw new IllegalStateException(
    					"Parent event is null!");
    		
			List EventList = 
				queryForList("getChildEvents", new Integer(Parent.getId()));		
			
    		if (EventList.size() > 0)
    		{
    			// The loop walks backwards so that removing an entry does not shift the entries
    			// still to be visited.
    			for (int nEvent = EventList.size() - 1; 
    				nEvent >= 0; nEvent--)
    			{
    				Event Child = (Event)EventList.get(nEvent);
    				GetEvents(Child, NeededEvents);
    					
    				// Each child is checked after its own subtree has been loaded. A child left
    				// without children that is not a key in NeededEvents is dropped. A parent
    				// stays as long as any of its descendants is needed, and keys are looked up as
    				// Integer ids.
    				if (Child.getChildEvents() == null && NeededEvents != null &&
    					!NeededEvents.containsKey(
    						new Integer(Child.getId())))
    					EventList.remove(nEvent);
    			}
    			
    			// Child arrays are set only when non-empty. A leaf therefore keeps a null array,
    			// which the check above relies on.
    			if (EventList.size() > 0)
    			{
    				Event[] Childs = new Event[EventList.size()];
    				EventList.toArray(Childs);
    				Parent.setChildEvents(Childs);
    			}
    		}
    	}
    	catch(IllegalStateException Exc)
    	{    		
    	}
    	catch(DaoException Exc)
		{
			if (ServerLogger != null && 
					ServerLogger.isErrorEnabled() == true)
				{
					ServerLogger.error(Exc.getMessage());
				}
		}
	}
	
	/**
	 * Deletes an event and its child events from the database recursively
	 * @param Parent -	       contains the event to delete; with its parent
	 * 						   event id and its child events
	 * @param MDao -           contains a dao to delete markers
	 */    
    private void DeleteEvent(Event Parent, MarkerDao MDao)
	{
		if (Parent != null)
		{
			// The root pseudo event with id 0 is skipped, and only its children are deleted.
			if (Parent.getId() != 0)
			{
				// Group rights and markers are removed along with the event, and each event is
				// removed before its children.
				GroupRights Rights = new GroupRights();
				Rights.setElementType(103);
				Rights.setElementId(Parent.getId());					
				update("deleteGroupRightsForDeletedElement", Rights);					
				update("deleteEvent", new Integer(Parent.getId()));
				MDao.DeleteMarkersForEvent(Parent.getId());
			}
			
			Event[] Childs = Parent.getChildEvents();
			
			if (Childs != null)
			{
				for(int nChild = 0; 
					nChild < Childs.length; nChild++)
				{
					DeleteEvent(Childs[nChild], MDao);
				}
			}
		}
	}
	
	/**
	 * Saves events and their child events recursively into the database.
	 * @param Parent -			contains the events to insert/change
	 * @param NewIds -			contains the old event id's pointing to newly 
	 * 							created events; if the id already exists within 
	 * 							the table the id will be replaced by the id of 
	 * 							the events
	 * @param OldEvents -		contains old events (the ids and names of all 
	 * 							already saved events incl. their child events
	 * @return nReturn -		if successful 1 returned, 
	 * 							otherwise error code
	 */    
    private int SaveEvent(Event Parent, HashMap NewIds, Event OldEvents)
	throws IllegalStateException
    {
    	int nReturn = 1;
    	
    	if (Parent != null)
    	{
    		Event Found = null;
    		
    		if (Parent.getId() != 0)
    		{
    			if (OldEvents != null && OldEvents.getChildEvents() != null)
    			{
    				Event[] OldChilds = OldEvents.getChildEvents();
    				
    				for (int nCount = 0; nCount < OldChilds.length; nCount++)
    				{
    					Event Tmp = OldChilds[nCount];
    					
    					// Matching looks only among the children of the matched stored parent. An
    					// equal event under a different parent is not found.
    					if (Comparator.compare(Parent, Tmp) == 0)
        				{
        					Found = Tmp;
        					break;
        				}
    				}
    			}
    			
        		// When there is no stored counterpart, the event is inserted as new with id -1 and
        		// its old id is mapped to the new id in NewIds. A matched event is not updated,
        		// only mapped.
        		if (Found == null)
        		{        			
        			int nOldId = Parent.getId();
        			Parent.setId(-1);
        			int nId = SaveEvent(Parent);
        			
        			if (nId > 0)
        				NewIds.put(new Integer(nOldId), new Integer(nId));
        			else
        				nReturn = nId;
        		}
        		else
        			NewIds.put(new Integer(Parent.getId()), new Integer(Found.getId()));
    		}
    		else
    			Found = OldEvents;
    		
    		if (nReturn == 1)
    		{
        		Event[] Childs = Parent.getChildEvents();
        		
        		if (Childs != null)
        		{
            		for (int nChild = 0; nChild < Childs.length;
            			nChild++)
            		{
            			// Children get the matched stored parent's id, or else the id the insert
            			// just assigned. With Found null they are compared against nothing and are
            			// all inserted.
            			if (Found != null)
            				Childs[nChild].setParentId(Found.getId());
            			else
            				Childs[nChild].setParentId(Parent.getId());
            			
            			nReturn = SaveEvent(Childs[nChild], NewIds, Found);
            			
            			if (nReturn != 1)
                    		break;            			
            		}
        		}    			
    		}
    	}    
    	
    	return nReturn;
    }    
    
    private EventComparator Comparator;
    private static Logger ServerLogger = DaoAccessComponent.ServerLogger;	    	
}
