package pritenix.webomt.dao.impl.map;

import com.ibatis.dao.client.DaoManager;
import com.ibatis.dao.engine.impl.DaoContext;

import java.util.HashMap;
import java.util.List;

import org.apache.avalon.framework.logger.Logger;

import pritenix.webomt.dao.DaoAccessComponent;
import pritenix.webomt.dao.ErrorCodes;
import pritenix.webomt.dao.iface.FilterProfileDao;
import pritenix.webomt.dao.iface.GroupDao;
import pritenix.webomt.dao.iface.MasterFilterDao;
import pritenix.webomt.dao.iface.UserInfoDao;
import pritenix.webomt.data.template.FilterProfile;
import pritenix.webomt.data.user.UserConstants;
import pritenix.webomt.data.user.UserInfo;

/**
 * iBatis specific Map Dao implementation for the access to filter profile data objects.
 * Implements the access to a filter profile with the iBatis O/R mapper.
 * The filters name must be unique!
 */
public class FilterProfileMapDao extends BaseSqlMapDao implements FilterProfileDao, ErrorCodes
{
    /**
     * Connects this DAO to the shared DaoManager and DaoContext that the helper lookups below also
     * use.
     */
    public FilterProfileMapDao ( DaoManager Manager, DaoContext Context )
    {
        super ( Manager, Context );
    }

    /**
     * Get a filter profile data object.
     * Return the filter profile with the name 'szName' out of the database.
     * 
     * @param szName name of the queried filter profile object.
     * @return the filter profile with the name 'szName'.
     */
    @Override
    public FilterProfile GetFilterProfile ( String szName )
    {
        // Returns null for a null name, an unknown name or a failed query. Only the first row is
        // used if the query yields more than one.
        FilterProfile Filter = null;
        try
        {
             if ( szName != null )
             {
                 List Profiles = queryForList ( "getFilterProfileByName", szName );
                 if ( !Profiles.isEmpty () )
                     Filter =( FilterProfile ) Profiles.get ( 0 );
             }
        }
        catch ( Exception Exc )
        {
            // Errors are logged only, never rethrown, so the caller cannot tell a failure from
            // "not found".
            if ( ServerLogger != null && ServerLogger.isErrorEnabled () )
                ServerLogger.error ( Exc.getMessage () );
        }
        return Filter;
    }
    
    /**
     * Get a filter profile data object. A filter profile can be viewed
     * from all users, even if they don't have any access to it.<br/>
     * Return the filter profile with the ID 'nId' out of the database with all of its 
     * group rights and master filter details for user with id 'nUser'.
     * 
     * @param nUserId user ID (database key) of the user to get the filter profile for.
     * @param nId ID (database key) of the queried filter profile object.
     * @return the element with the ID 'nId'.
     */
    @Override
    public FilterProfile GetFilterProfile ( int nUserId, int nId )
    {
        FilterProfile Profile = null;
        try
        {
            // A null result means no profile has this id. The profile is then returned as null
            // with nothing else loaded.
            Profile = ( FilterProfile ) queryForObject ( "getFilterProfile", new Integer ( nId ) );
            if ( Profile != null )
            {
                MasterFilterDao MFDao = GetMasterFilterDao ();
                
                // The 74 and 6 passed here must match the ones used when saving and deleting, or
                // the master filter and group rights are not found.
                Profile.setMFilter ( MFDao.GetMasterFilter ( nId, 74 ) );
                Profile.setGroups ( GetGroupDao ().GetUserGroupsForElement ( nId, 6 ) );
                // Order matters: a user with rights 3 gets 6 even when that user owns the profile.
                // Only after that does ownership give 7, and only then do group rights decide.
                int nRights = GetUserInfoDao ().GetUserRights ( nUserId );
                if ( nRights == UserConstants.DBMANAGER )
                    Profile.setRights ( 6 );                
                else if ( Profile.getOwner () == nUserId )              
                    Profile.setRights ( 7 );
                else Profile.setRights ( GetGroupDao ().GetRightsForElement ( nUserId, Profile.getId (), 
                        6 ) );
                Profile.setFilterOwner ( ( UserInfo ) queryForObject ( "getUserInfoById", new Integer ( Profile.getOwner () ) ) );
            }
        }
        catch ( Exception Exc )
        {
            if ( ServerLogger != null && ServerLogger.isErrorEnabled () )
                ServerLogger.error ( Exc.getMessage () );
        }
        return Profile;
    }
    
    /**
     * Get all filter profile data objects. Filter profile retrieved according 
     * to the given user.<br /> 
     * Return all filter profiles out of the database with all of its 
     * group rights details.
     * 
     * @param nUserId user ID to determine the set of filter profiles for.
     * @return all filter profiles for user nUserId.
     */
    @Override
    public FilterProfile [] GetFilterProfiles ( int nUserId )
    {
        List ProfileList;
        FilterProfile [] Profiles = null;
        
         try
         {
             // Every profile is returned, not only those in ValidIds. A profile missing from the
             // map keeps the rights value the query gave it, and a null map gives all of them 6.
             ProfileList = queryForList ( "getFilterProfiles", null );
             if ( !ProfileList.isEmpty () )
             {
                 MasterFilterDao MFDao = GetMasterFilterDao ();
                 HashMap<Integer, Integer> ValidIds = GetGroupDao ().
                         GetValidElementIds ( nUserId, 6, 0 );
                 
                 for ( int nCount = 0; nCount < ProfileList.size (); ++nCount )
                 {
                     FilterProfile Tmp = ( FilterProfile ) ProfileList.get ( nCount );
                     
                     if ( ValidIds == null )
                         Tmp.setRights ( 6 );
                     else if ( ValidIds.containsKey ( Tmp.getId () ) )
                         Tmp.setRights ( ( ValidIds.get ( Tmp.getId () ) ).intValue () );
                     Tmp.setMFilter ( MFDao.GetMasterFilter ( Tmp.getId (), 74 ) );
                     Tmp.setFilterOwner (( UserInfo ) queryForObject ( "getUserInfoById", new Integer ( Tmp.getOwner () ) ) );
                 }
                 if ( !ProfileList.isEmpty () )
                 {
                     Profiles = new FilterProfile [ ProfileList.size () ];
                     ProfileList.toArray ( Profiles );
                 }
             }
         }
         catch ( Exception Exc )
         {
             if ( ServerLogger != null && ServerLogger.isErrorEnabled () )
                 ServerLogger.error ( Exc.getMessage () );
         }
         // Null, not an empty array, when there are no profiles or the query failed.
         return Profiles;
    }

    /**
     * Save the filter profile object in the database.
     * 
     * @param Profile the Profile to save in the database.
     * @return <ul><li> -80700 if the given object is null.</li>
     *             <li> -80702 if the id is not -1 and the id of the passed object is not
     *             in the database.</li>
     *             <li> -80701 if the name is in the database already.</li>
     *             <li> -80700 if the name is null, empty or longer
     *             than 255 characters.</li> 
     *             <li> -101 if a database error occurred.</li>
     *             <li>If the insert or update operation to the DB was successfull the id under which the profile
     *             is stored will be returned.</li></ul>
     *                                                  
     */
    @Override
    public int SaveFilterProfile ( FilterProfile Profile )
    {
        // 1 works as an "all went well" marker. At the end it is replaced by the profile id, so a
        // real result code of 1 can never reach the caller.
        int nReturn = 1;
        
        try
        {
            if ( Profile == null )
            {
                nReturn = SAVE_FILTER_PROFILE_NAME_INVALID;
                // IllegalStateException serves only as an early exit. Its catch is empty, so the
                // error code set just before it is what is returned.
                throw new IllegalStateException ( "Error" );
            }
                
            String szNameCheck = Profile.getName ();
           
            // The name is trimmed before the length check, so "  abc  " passes and is stored as
            // "abc". 255 characters of text plus any amount of surrounding spaces is still
            // accepted.
            if ( szNameCheck == null || szNameCheck.trim ().equals ( "" ) 
                    || szNameCheck.trim ().length () > 255 )
            {
                nReturn = SAVE_FILTER_PROFILE_NAME_INVALID;
                throw new IllegalStateException ( "Error" );
            }
            Profile.setName ( szNameCheck.trim () );
            String szNameInDb;
            
            // The profile is passed after trimming, so the query sees the stored form of the name.
            szNameInDb = ( String ) queryForObject ( "checkFilterProfileName", Profile );                              
            if ( szNameInDb != null && szNameInDb.equals ( Profile.getName () ) )
            {
                nReturn = SAVE_FILTER_PROFILE_NAME_ALREADY_EXIST;
                throw new IllegalStateException ( "Error" );                 
            }
            // an empty description is stored as null
            String szDescription = Profile.getDescription ();
            
            if ( szDescription != null && szDescription.trim ().equals ( "" ) )
                Profile.setDescription ( null );
            Profile.setLastModifyTime ( System.currentTimeMillis () );
            // An id of -1 marks a new profile. Its id becomes the current maximum plus one, so
            // with a maximum of 41 the new profile gets 42.
            if ( Profile.getId () == -1 )
            {
                Integer Id;
                     
                Id = ( Integer ) queryForObject  ( "getMaxFilterProfileId", null );
                Profile.setId ( Id.intValue () + 1 );
                update ( "insertFilterProfile", Profile );
            }
            else
            {
                // For an update, the row must already exist, or -80702 is returned and nothing is
                // written.
                FilterProfile Tmp = (FilterProfile) queryForObject 
                    ( "getFilterProfile", new Integer ( Profile.getId () ) );   
                if ( Tmp == null )
                {
                    nReturn = SAVE_FILTER_PROFILE_TO_CHANGE_FILTER_PROFILE_DOES_NOT_EXIST;
                    throw new IllegalStateException ( "Error" );
                }
                update ( "updateFilterProfile", Profile );
            }
            nReturn = GetMasterFilterDao ().SaveMasterFilter ( Profile.getId (), 
                    74, Profile.getMFilter () );
            if ( nReturn != 1 )
            {
                throw new IllegalStateException ( "Error" );
            }
            // The id is returned only when CreateGroupRights yields 1. Any other value it returns
            // is passed through as the result.
            nReturn = GetGroupDao ().CreateGroupRights ( Profile.getGroups (), 
                    Profile.getId (), 6 );
        }
        catch ( IllegalStateException Exc ) {}
        catch ( Exception Exc )
        {
            nReturn = ERROR_DAO;
            if ( ServerLogger != null && ServerLogger.isErrorEnabled () )
                ServerLogger.error ( Exc.getMessage () );
        }
        if ( nReturn == 1 )
            nReturn = Profile.getId ();
        return nReturn;
    }
    
    /**
     * Delete the filter profile with id nId from the database. Unless the flag bImmediately is set,
     * a profile that is referenced by sequence elements is not deleted and an error code is returned.
     * Upon deletion all references to this filter profile are deleted as well.
     * @param nId Id of the filter profile object to delete
     * @param bImmediately if the object has to be deleted immediately or not.
     * @return <ul><li> If no error occurred, the result of deleting the group rights.</li>
     *             <li> -80703 if the profile is in use and the immediate flag is not set.</li>
     *             <li> the error code of the master filter deletion if that failed.</li>
     *             <li> -101 if a Dao exception was thrown.</li></ul>
     *             
     */
    @Override
    public int DeleteFilterProfile ( int nId, boolean bImmediately )
    {
        int nReturn = 1;
        
        try
        {
            // With bImmediately set, the in-use check is skipped and referencing sequence elements
            // lose their reference.
            if ( !bImmediately )
            {
                List SeqElems = queryForList ( "getSeqElemsForProfile", new Integer ( nId ) );
                if ( !SeqElems.isEmpty () )
                {
                    nReturn = FILTER_PROFILE_IN_USE;
                    throw new IllegalStateException ( "Error" );
                }
            }
            // References are removed first and the profile row last. If the master filter deletion
            // does not return 1, its code is returned and the group rights and profile row stay in
            // place.
            update ( "deleteFilterProfileRef", new Integer ( nId ) );
            nReturn = GetMasterFilterDao ().DeleteMasterFilter ( nId, 74 );
            if ( nReturn != 1 )
            {
                throw new IllegalStateException ( "Error" );
            }
            nReturn = GetGroupDao ().DeleteGroupRights ( nId, 6 );
            update ( "deleteFilterProfile", new Integer ( nId ) );
        }
        catch ( IllegalStateException Exc ) {}
        catch ( Exception Exc )
        {
            nReturn = ERROR_DAO;
            if ( ServerLogger != null && ServerLogger.isErrorEnabled () )
                ServerLogger.error ( Exc.getMessage () );
        }
        return nReturn;
    }
    
    /**
     * Get MasterFilterDao instance to perform CRUD operations for a 
     * master filter element
     * @return MasterFilterDao instance.
     */
    private MasterFilterDao GetMasterFilterDao ()
    {
        // Looked up under this DAO's own context id, so both DAOs work in the same context.
        return ( MasterFilterDao ) daoManager.getDao ( MasterFilterDao.class, Context.getId () );
    }
    
    /**
     * Get GroupDao instance to perform CRUD operations for a 
     * group right of a filter element.
     * @return GroupDao instance.
     */
    private GroupDao GetGroupDao ()
    {
        return ( GroupDao ) daoManager.getDao ( GroupDao.class, Context.getId () );
    }

    /**
     * Get instance of user info dao.
     * @return requested dao.
     */
    private UserInfoDao GetUserInfoDao ()
    {
        return ( UserInfoDao ) daoManager.getDao ( UserInfoDao.class, Context.getId () );
    }    
    
    
    /** Avalon Logger. This object retrieves a logger from the DaoAccessComponent initialisation.
      */
    private static Logger ServerLogger = DaoAccessComponent.ServerLogger;
}
