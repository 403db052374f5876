package pritenix.webomt.dao.iface;

import com.ibatis.dao.client.Dao;

import java.util.HashMap;

import pritenix.webomt.data.event.Event;

public interface EventDao extends Dao
{    
    // Save an event to the database
     int SaveEvents(Event event, HashMap newIds);

     /**
      * Counterpart of SaveEvents, reading through the same kind of event data map.
      */
     Event GetEvents(HashMap neededEvents);

	// Read an event from the database
     Event GetEvent(int eventId);
   
    // Save an event to the database
     int SaveEvent(Event eventObj);
 
    // Delete an event from the database
     int DeleteEvent(int id);
    
    // Read an event by its code
     Event GetEventByCode(String eventCode);
}
