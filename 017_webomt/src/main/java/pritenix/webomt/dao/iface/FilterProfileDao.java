package pritenix.webomt.dao.iface;

import com.ibatis.dao.client.Dao;

import pritenix.webomt.data.template.FilterProfile;

/**
 * Profiles can be read by name or by node id plus id, and they are listed per user.
 */
public interface FilterProfileDao extends Dao
{
	// Read a filterprofile by name      
    // returns the filter profile
     FilterProfile GetFilterProfile(String szName);
    
	// Read a filterprofile      
    // returns the filter profile
     FilterProfile GetFilterProfile(int userId, int id);
    
    // Read filterprofiles from the database
     FilterProfile[] GetFilterProfiles(int userId);
        
    // Save filter profile 
     int SaveFilterProfile(FilterProfile filterProfile);
    
    // Delete filter profile from the database
     int DeleteFilterProfile(int id, boolean immediately);
}
