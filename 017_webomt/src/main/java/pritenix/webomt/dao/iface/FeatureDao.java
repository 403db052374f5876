package pritenix.webomt.dao.iface;

import com.ibatis.dao.client.Dao;

import pritenix.webomt.data.feature.Feature;

/**
 * Reads take an id, but DeleteFeature takes the whole Feature object.
 */
public interface FeatureDao extends Dao
{
    //----------------------------------------------------------------------------------------------
    // Methods for features

    // get the feature record with id
     Feature GetFeature(int id);

    // Get features predefined by the Software
     Feature[] GetSoftwareFeatures();

    // Save a feature to the database
     int SaveFeature(Feature feature);

    // Delete a feature from the database
     int DeleteFeature(Feature feature);
}
