/*
 * Reads and writes user records, per-user settings, templates and filters through named iBATIS SQL
 * map statements reached via the inherited queryForObject, queryForList and update calls. Sibling
 * DAOs for groups, licenses, the DB version, display settings, master filters and the online
 * plotter are fetched from the DaoManager under this DAO's own context id. A user's rights are
 * always derived from group membership as the highest group type. Writers return 1 or an
 * ErrorCodes value, readers log failures and return null or an empty result. Login checks verify
 * the DB version first, then the name, suspension and password.
 */
package pritenix.webomt.dao.impl.map;

import com.ibatis.dao.client.DaoException;
import com.ibatis.dao.client.DaoManager;
import com.ibatis.dao.engine.impl.DaoContext;

import extra.crypto.PwdTool;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.avalon.framework.logger.Logger;

import pritenix.webomt.dao.DaoAccessComponent;
import pritenix.webomt.dao.ErrorCodes;
import pritenix.webomt.dao.beans.UserFilter;
import pritenix.webomt.dao.config.DaoConfig;
import pritenix.webomt.dao.iface.DbVersionDao;
import pritenix.webomt.dao.iface.DisplaySettingsDao;
import pritenix.webomt.dao.iface.GroupDao;
import pritenix.webomt.dao.iface.LicenseDao;
import pritenix.webomt.dao.iface.MasterFilterDao;
import pritenix.webomt.dao.iface.OnlinePlotterDao;
import pritenix.webomt.dao.iface.UserInfoDao;
import pritenix.webomt.data.user.PageSettings;
import pritenix.webomt.data.user.UserConstants;
import pritenix.webomt.data.user.UserGeneralSettings;
import pritenix.webomt.data.user.UserGroup;
import pritenix.webomt.data.user.UserInfo;
import pritenix.webomt.data.user.UserTemplate;
import pritenix.webomt.data.user.UserUnitSettings;
import pritenix.webomt.srv.session.LoginException;



/**
 * Implementing ErrorCodes lets the status constants such as USER_SUSPENDED and ERROR_DAO be used
 * here unqualified.
 */
public class UserInfoMapDao extends BaseSqlMapDao implements UserInfoDao, ErrorCodes
{
	/**
	 * The context's id is later used to look up the sibling DAOs and to drive the transaction in
	 * RemoveDeletedUsers.
	 */
	public UserInfoMapDao( DaoManager Manager, DaoContext Context)
	{
	  super( Manager, Context);
	}


	/**
	 * Loads the user's groups through GroupDao and keeps the highest group type; -1 when the user
	 * has no groups.
	 */
	@Override
	public int GetUserRights( int nUserId)
	{
		return this.DetermineUserRights( this.GetGroupDao().GetGroupsForUser( nUserId));
	}


	@Override
	public UserInfo GetUsersInfos( int nUserId)
	{
		UserInfo Info = null;

		try
		{
			// Null when no row matches or when the query throws; only the exception message is
			// logged.
			Info = (UserInfo) queryForObject( "getUserInfoById", Integer.valueOf( nUserId));

		}
		catch ( Exception Exc)
		{
			if( ServerLogger != null && ServerLogger.isErrorEnabled())
				ServerLogger.error( Exc.getMessage());

		}

		return Info;
	}


	@Override
	public UserInfo GetUsersInfos (String szUserName, boolean bWithGroups )
	{
		UserInfo Info = null;

		try
		{
			Info =  (UserInfo)queryForObject("getUserInfoByName", szUserName );

			// Groups are attached only on request; an unknown name leaves Info null, so this path
			// ends in the catch block and null is returned.
			if ( bWithGroups)
				Info.setGroups( this.GetGroupDao().GetGroupsForUser( Info.getUserId()));


		}
		catch ( Exception Exc)
		{
			if ( ServerLogger != null && ServerLogger.isErrorEnabled())
				ServerLogger.error( Exc.getMessage());

		}

		return Info;

	}


	@Override
	public HashMap< Integer, String> GetUserInfos()
	{
		// Maps user id to user name; the map is empty, never null, when there are no rows or the
		// query fails.
		HashMap< Integer, String> UserInfos = new HashMap< Integer, String>();

		try
		{
			List< UserInfo>	UserList = queryForList( "getUserInfos");
			if ( !UserList.isEmpty())
			{
				Iterator<UserInfo> It = UserList.iterator();
				while( It.hasNext())
				{
					UserInfo Next = It.next();
					UserInfos.put( Next.getUserId(), Next.getUserName());
				}
			}
		}
		catch ( Exception Exc)
		{
			if( ServerLogger != null && ServerLogger.isErrorEnabled())
				ServerLogger.error( Exc.getMessage());
		}

		return UserInfos;
	}

	@Override
	public UserInfo[] GetUsers( boolean bWithGroups )
	{
		// Stays null, not an empty array, when there are no users or any step throws.
		UserInfo[] Users =null;
		List UserList = null;

		try
		{
			UserList = queryForList( "getUserInfos", null);

			if ( UserList.size() >0 )
			{
				UserInfo TempUser = null;
				Users = new UserInfo[UserList.size()];

				LicenseDao LicDao = this.GetLicenseDao();

				// Each user costs one license query plus one or two group queries, so the work
				// grows with the number of users.
				for (int nUser=0; nUser < UserList.size();nUser++ )
				{
					TempUser = (UserInfo) UserList.get( nUser );
					String[] aszLicenseKeys = LicDao.GetLicenseKeys( TempUser.getUserId());
					// A user counts as licensed when LicenseDao returns at least one key for that
					// id.
					TempUser.setLicensed( ( aszLicenseKeys != null && aszLicenseKeys.length > 0)	);

					// With groups requested, rights are computed from the groups just loaded;
					// otherwise GetUserRights loads them again and discards them after computing
					// the rights.
					if ( bWithGroups )
					{
						TempUser.setGroups( this.GetGroupDao().GetGroupsForUser( TempUser.getUserId()));
						TempUser.setRights( this.DetermineUserRights( TempUser.getGroups()));
					}
					else
					{
						TempUser.setRights( this.GetUserRights( TempUser.getUserId()));
					}
					Users[nUser]= TempUser;
				}
			}
		}
		catch ( Exception Exc)
		{
			if( ServerLogger != null && ServerLogger.isErrorEnabled())
				ServerLogger.error( Exc.getMessage());
		}

		return Users;
	}


	/**
	 * Fails by throwing LoginException carrying an error code; on success it returns the stored
	 * user with settings, groups and rights filled in.
	 */
	@Override
	public UserInfo CheckUserLogin( UserInfo User) throws DaoException, LoginException
	{
		int nErrorCode = LOGIN_OK;

		// The DB version is checked before any user lookup, so a mismatch is reported even for an
		// unknown name.
		boolean bDbVersionOk = this.GetDbVersionDao().CheckDbVersion();
		if ( !bDbVersionOk)
		{
			LoginException LExc = new LoginException();
			LExc.SetErrorCode( DB_VERSION_ERROR);
			throw LExc;
		}

		// A null User still runs the query with an empty name; the User != null test below then
		// yields INCORRECT_USER_NAME.
		String szUserName = "";
		if ( User != null)
			szUserName = User.getUserName();

		List Users = queryForList( "getUserInfoByName", szUserName);

		UserInfo ReturnUser =  null;
		// Only the first row is used if several match the name.
		if ( !Users.isEmpty())
			ReturnUser = (UserInfo) Users.get( 0);

		if ( User != null && ReturnUser != null)
		{
			// SuspendUsers stores a positive timestamp to suspend and 0 to lift it, so any
			// positive value blocks the login.
			if ( ReturnUser.getSuspended()>0)
			{
				nErrorCode = USER_SUSPENDED;
			}
			else
			{
				// A null or blank stored password is replaced by PwdTool.EncryptPassword(""), and
				// the supplied one below gets the same treatment, so blank matches blank.
				String szPwd1 = ReturnUser.getPasswd();
				if ( szPwd1 == null || szPwd1.trim().equalsIgnoreCase( "") )
																			szPwd1 = PwdTool.EncryptPassword("");
				szPwd1 = szPwd1.trim();

				// The supplied value is compared as it is against the stored one, so it must
				// already be in the stored form; only surrounding spaces and letter case are
				// ignored.
				String szPwd2 = User.getPasswd();
				if ( szPwd2 == null || szPwd2.trim().equalsIgnoreCase( "") )
																			szPwd2 = PwdTool.EncryptPassword("");
				szPwd2 = szPwd2.trim();

				if ( szPwd1.equalsIgnoreCase( szPwd2))
				{
					// Page settings use ref type 1 and display settings type 20; DeleteUser
					// removes rows with the same values, so these must change together.
					ReturnUser.setSettings( this.GetUserGeneralSettings( ReturnUser.getUserId()));
					ReturnUser.setUnitSettings( this.GetUserUnitSettings(ReturnUser.getUserId()));
					ReturnUser.setDefaultDecimalPlaces( this.GetGloblUnitSettings());
					ReturnUser.setPageInfo( this.GetPageSettings( ReturnUser.getUserId(), 1));
					ReturnUser.setDispSettings( this.GetDisplaySettingsDao().GetDisplaySettings( ReturnUser.getUserId(), 20));
					ReturnUser.setGroups( this.GetGroupDao().GetGroupsForUser( ReturnUser.getUserId()));
					ReturnUser.setRights( this.DetermineUserRights( ReturnUser.getGroups()));

					if ( ServerLogger != null && ServerLogger.isInfoEnabled())
						ServerLogger.info("User " + ReturnUser.getUserName() + " logged in.");
				}
				else
				{
					nErrorCode = INCORRECT_PASSWORD;
					if ( ServerLogger != null && ServerLogger.isInfoEnabled())
						ServerLogger.info("Loggin failed for user " + ReturnUser.getUserName() + ".");
				}
			}
		}
		else
			nErrorCode = INCORRECT_USER_NAME;

		// All failures collected above leave through this single throw with their code.
		if ( nErrorCode != LOGIN_OK)
		{
			LoginException LExc = new LoginException();
			LExc.SetErrorCode( nErrorCode);
			throw LExc;
		}
		else
			return ReturnUser;
	}


	/**
	 * Same checks as CheckUserLogin but never throws: it returns the user id on success, otherwise
	 * -1 or an error code, and loads no settings.
	 */
	@Override
	public int CheckUser( UserInfo User)
	{
		int nReturn = -1;
		String szUserName = null;

		try
		{
			// IllegalStateException serves as a jump to the end with nReturn already set; its
			// empty catch keeps that value.
			if ( User == null)
			{
				nReturn = -1;
				throw new IllegalStateException( this.getClass().getName() + ".CheckUser() " + "The User parameter is null!");
			}
			else
				szUserName = User.getUserName();

			// The DB version is checked only after the null test, unlike CheckUserLogin.
			boolean bDbVersionOk = this.GetDbVersionDao().CheckDbVersion();
			if ( !bDbVersionOk)
			{
				nReturn = DB_VERSION_ERROR;
				throw new IllegalStateException( "Wrong db version!");
			}

			List Users = queryForList( "getUserInfoByName", szUserName);

			UserInfo Info =  null;
			if ( !Users.isEmpty())
				Info = (UserInfo) Users.get( 0);

			// User is known to be non-null at this point; the test only matters for Info.
			if ( User != null && Info != null)
			{
				if ( Info.getSuspended()>0)
				{
					nReturn = USER_SUSPENDED;
				}
				else
				{
					String szPwd1 = Info.getPasswd();
					if ( szPwd1 == null || szPwd1.trim().equalsIgnoreCase( "") )
																				szPwd1 = PwdTool.EncryptPassword("");
					szPwd1 = szPwd1.trim();

					String szPwd2 = User.getPasswd();
					if ( szPwd2 == null || szPwd2.trim().equalsIgnoreCase( "") )
																				szPwd2 = PwdTool.EncryptPassword("");
					szPwd2 = szPwd2.trim();

					if ( szPwd1.equalsIgnoreCase( szPwd2))
						nReturn = Info.getUserId();
					else
						nReturn = INCORRECT_PASSWORD;
				}
			}
			else
				nReturn = -1;

		}
		catch( LoginException LExc)
		{
			// A LoginException thrown by the calls in the try block supplies its own code as the
			// result.
			nReturn = LExc.GetErrorCode();
		}
		catch ( IllegalStateException IStateExc)
		{
		}
		catch ( Exception DaoExc)
		{
			// Any other failure, such as a failing query, becomes ERROR_DAO.
			nReturn = ERROR_DAO;
		}

		// Only a positive value, which is a user id, is logged as a successful login.
		if ( nReturn > 0)
		{
			if ( ServerLogger != null && ServerLogger.isInfoEnabled())
				ServerLogger.info("User " + szUserName + " logged in.");
		}
		else
		{
			if ( ServerLogger != null && ServerLogger.isInfoEnabled())
				ServerLogger.info("Loggin failed for user " + szUserName + ".");
		}

		return nReturn;
	}


	/**
	 * Sets or clears the suspension value for every listed id; a null array changes nothing and
	 * still returns 1.
	 */
	@Override
	public int SuspendUsers( int[] anUserIds, boolean bSuspend)
	{
		int nReturn = 1;
		try
		{
			if ( anUserIds != null)
			{
				// One parameter map is reused for all ids; only userId changes per iteration, the
				// suspension value is fixed up front.
				HashMap< String, Integer> ParamMap = new HashMap< String, Integer>();
				if ( bSuspend)
				{
					// Milliseconds divided by 1000 give whole seconds, e.g. 12 345 678 ms becomes
					// 12 345, cast to int.
					int nCurrentTime =(int) (System.currentTimeMillis() /1000L);
					ParamMap.put( "suspended", Integer.valueOf( nCurrentTime));
				}
				else
					ParamMap.put( "suspended", Integer.valueOf( 0));

				for( int nCount=0; nCount < anUserIds.length; nCount++)
				{
					// Ids of zero or below are skipped without affecting the status.
					if ( anUserIds[nCount]>0)
					{
						ParamMap.put( "userId", Integer.valueOf( anUserIds[nCount]));
						// The number of rows updated is not checked, so an unknown id still counts
						// as success.
						this.update( "suspendUserInfo", ParamMap);
					}
				}
			}
		}
		catch ( Exception Exc)
		{
			if ( ServerLogger != null && ServerLogger.isErrorEnabled())
				ServerLogger.error( Exc.getMessage());
			nReturn = ERROR_DAO;
		}
		return nReturn;
	}


	@Override
	public int SaveUser( UserInfo User)
	{
		// Defaults to the non-replication update statement.
		return this.SaveUser( User, false);
	}


	/**
	 * Returns the user's id on success, the new one for an insert, otherwise an error code. Steps:
	 * validate, insert or update, replace group membership, then make sure an administrator
	 * remains.
	 */
	@Override
	public int SaveUser( UserInfo User, boolean bReplication)
	{
		int nReturn = 1;

		try
		{
			if ( User == null)
			{
				nReturn = SAVEUSER_USER_NAME_INVALID;
				throw new IllegalStateException( this.getClass().getName() + ".SaveUser() " + "The User parameter is null!");
			}

			// A blank password is normalised to null before the insert or update statement sees
			// it.
			if ( User.getPasswd() == null || User.getPasswd().trim().equals( ""))
				User.setPasswd( null);

			// The name must be non-empty and at most 50 characters; 51 characters gives
			// SAVEUSER_USER_NAME_INVALID.
			if ( User.getUserName() == null || User.getUserName().equals( "") || User.getUserName().length() > 50)
			{
				nReturn = SAVEUSER_USER_NAME_INVALID;
				throw new IllegalStateException( "Error");
			}

			int nOldUserRights = -1;

			// An id of -1 marks a user not yet stored.
			if ( User.getUserId() == -1)
			{
				if ( CheckName( User.getUserName()))
				{
					nReturn = SAVEUSER_USER_NAME_ALREADY_EXISTS;
					throw new IllegalStateException( "Error");
				}
				else
				{
					// Insert is only attempted after the name lookup finds no existing user with
					// that name.
					if ( this.update( "insertUserInfo", User) != 1)
					{
						nReturn = ERR_INSERT_USER_INFO;
						throw new IllegalStateException( "Error");
					}

					// The new id is read back as the highest user id, so this must follow the
					// insert.
					Integer Id = (Integer)queryForObject( "getMaxUserId", null);
					User.setUserId( Id.intValue());
				}
			}
			else
			{
				// Rights are read before the groups are rewritten below, so the admin check at the
				// end knows whether this user was an administrator.
				nOldUserRights = this.GetUserRights( User.getUserId());

				UserInfo UserInDb = (UserInfo) queryForObject( "getUserInfoById",
														 		Integer.valueOf( User.getUserId()));

				if ( UserInDb == null)
				{
					nReturn = SAVEUSER_TO_CHANGE_USER_NOT_EXIST;
					throw new IllegalStateException( "Error");
				}

				// Uniqueness is checked only when the name changes; a change of letter case alone
				// passes.
				if ( !UserInDb.getUserName().equalsIgnoreCase( User.getUserName()))
				{
					if ( CheckName( User.getUserName()))
					{
						nReturn = SAVEUSER_USER_NAME_ALREADY_EXISTS;
						throw new IllegalStateException( "Error");
					}
				}

				// bReplication only chooses between the statements updateUserInfo and
				// updateUserInfo2.
				if( !bReplication)
				{
					if ( this.update( "updateUserInfo", User) != 1)
					{
						nReturn = ERR_INSERT_USER_INFO;
						throw new IllegalStateException( "Error");
					}
				}
				else
				{
					if ( this.update( "updateUserInfo2", User) != 1)
					{
						nReturn = ERR_INSERT_USER_INFO;
						throw new IllegalStateException("Error");
					}
				}

				// All existing memberships are removed and rebuilt from User.getGroups(); a null
				// groups array leaves an existing user in no group. The group DAO's status becomes
				// nReturn, and only 1 continues.
				nReturn = this.GetGroupDao().RemoveUserFromGroups( User.getUserId());
				if ( nReturn != 1)
					throw new IllegalStateException("Error");
			}

			if ( User.getGroups() != null)
			{
				UserGroup[] Groups = User.getGroups();
				// Group ids are copied out of the UserGroup objects in their given order.
				int[] anGroups = new int[Groups.length];
				for ( int nGroup=0; nGroup< Groups.length; nGroup++)
					anGroups[nGroup] = Groups[nGroup].getUserGroupId();

				nReturn = this.GetGroupDao().AddUserToGroups( User.getUserId(), anGroups);
				if ( nReturn != 1)
					throw new IllegalStateException("Error");
			}

			// the user was an administrator before: at least one administrator must remain
			if ( nOldUserRights == 3)
			{
				// The count is taken after the groups were rewritten; zero means this save removed
				// the last administrator. The changes above are not undone here; only the error
				// code is returned.
				Integer CountOfAdmins = (Integer) queryForObject( "getUserCountForGroupType",
																Integer.valueOf( 3));

				if ( CountOfAdmins.intValue() <= 0)
				{
					nReturn = SAVEUSER_MIN_ADMINS_REACHED;
					throw new IllegalStateException("Error");
				}
			}

		}
		catch ( IllegalStateException Exc)
		{
		}
		catch ( Exception Exc)
		{
			// Unexpected exceptions are logged and reported as ERROR_DAO; deliberate
			// IllegalStateExceptions keep their code silently.
			if( ServerLogger != null && ServerLogger.isErrorEnabled())
				ServerLogger.error( Exc.getMessage());
			nReturn = ERROR_DAO;
		}

		// A success status of 1 is replaced by the user id, e.g. a new user read back with id 42
		// returns 42.
		if ( nReturn == 1)
			nReturn = User.getUserId();

		return nReturn;
    }


	/**
	 * Deletes every user reported by getDeletedUserInfos inside one transaction on this DAO's
	 * context.
	 */
	@Override
	public void RemoveDeletedUsers( )
	{
		try
		{
			// Must start before the first delete so all of them share the transaction that
			// HandleTransaction settles.
			DaoConfig.StartTransaction( this.Context.getId());

			List< UserInfo>	Deleted = queryForList( "getDeletedUserInfos", null);

			for ( int nUser=0; nUser< Deleted.size();nUser++ )
			{
				UserInfo User = Deleted.get( nUser);

				if ( User != null)
				{
					// A status other than 1 aborts the loop by throwing, which skips
					// HandleTransaction.
					if ( this.DeleteUser( User.getUserId()) != 1)
						throw new DaoException( "Deleting user " + User.getUserName() + " failed!");
				}
			}

			// Reached only when every deletion returned 1.
			DaoConfig.HandleTransaction( this.Context.getId(), 1);
		}
		catch ( Exception Exc)
		{
			if( ServerLogger != null && ServerLogger.isErrorEnabled())
				ServerLogger.error( Exc.getMessage());
		}
		finally
		{
			// Runs on success and failure alike, so the transaction is always ended.
			DaoConfig.EndTransaction( this.Context.getId());
		}
	}


    /**
     * Loads each member id separately; ids without a user row are skipped. Only the licensed flag
     * is set; groups and rights are not. Null when the group has no members or on error.
     */
    @Override
    public UserInfo[] GetUsersForGroup( int nGroupId)
	{
		UserInfo[] Users = null;

		try
		{
			List< Integer> UsersInGroup = this.GetGroupDao().GetUsersInGroup( nGroupId);

			if ( !UsersInGroup.isEmpty())
			{
				UserInfo TempUser = null;
				List< UserInfo> AllUsers = new ArrayList< UserInfo>();

				LicenseDao LicDao = this.GetLicenseDao();

				for( int nUser=0; nUser< UsersInGroup.size(); nUser++)
				{
					TempUser = (UserInfo)queryForObject( "getUserInfoById",
														 UsersInGroup.get( nUser));

					if ( TempUser != null)
					{
						String[] aszLicenseKeys = LicDao.GetLicenseKeys( TempUser.getUserId());
						TempUser.setLicensed( ( aszLicenseKeys != null && aszLicenseKeys.length > 0)	);

						AllUsers.add( TempUser);
					}
				}
				// The array matches the users actually found, so it can be shorter than the id
				// list or even empty.
				Users = new UserInfo[ AllUsers.size()];
				AllUsers.toArray( Users);
			}
		}
		catch ( Exception Exc)
		{
			if( ServerLogger != null && ServerLogger.isErrorEnabled())
				ServerLogger.error( Exc.getMessage());
		}

		return Users;
	}


    /**
     * Removes a user and the rows that belong to that user, the user row itself near the end.
     * Stops at the first sub-step that does not return 1 and returns its status; earlier deletions
     * are not undone here.
     */
    @Override
    public int DeleteUser( int nUserId)
    {
	  	int nReturn = 1;
	  	try
	  	{
	  		UserInfo UserInDb = (UserInfo)queryForObject( "getUserInfoById",
	  													  Integer.valueOf( nUserId));

			// If no user row exists, the admin check is skipped but the dependent deletions below
			// still run.
			if ( UserInDb != null)
			{
				// the last administrator must not be deleted
			  	if ( this.GetUserRights( nUserId) == UserConstants.DBMANAGER)
			  	{
					Integer CountOfAdmins = (Integer) queryForObject( "getUserCountForGroupType",
																	Integer.valueOf( 3));
					// A count of 1 or less means this user is the last administrator; the group
					// count is queried with type 3.
					if ( CountOfAdmins.intValue() <= 1)
					{
						nReturn = MIN_ADMINS_REACHED;
						throw new IllegalStateException( "Error");
					}
			  	}
			}

			nReturn = this.GetGroupDao().RemoveUserFromGroups( nUserId);

			if ( nReturn != 1)
				throw new IllegalStateException( "Error!");



			// Row counts from these updates are ignored, so finding nothing to delete is not an
			// error.
			this.update( "deleteUserGeneralSettings", Integer.valueOf( nUserId));

			// Unit settings are keyed by element id and type 20, the same key GetUserUnitSettings
			// reads.
			UserUnitSettings Param = new UserUnitSettings();
			Param.setElementId( nUserId);
			Param.setElementType( 20);
			this.update( "deleteUserUnitSetting", Param);

			this.update( "deleteLastMeasCallByUser", Integer.valueOf( nUserId));

			this.update( "deleteUserFromApps", Integer.valueOf( nUserId));
			
			this.update( "deleteOnlineAlarmSignalingUsers1", Integer.valueOf( nUserId));
			this.update( "deleteOnlineAutoStartUsers1", Integer.valueOf( nUserId));
			
			// Ref type 1 matches the page settings loaded at login.
			nReturn = this.DeletePageSettings( nUserId, 1);

			if( nReturn != 1)
				throw new IllegalStateException( "Error while deleting page settings.");

			// true selects deletion by user id instead of by template id.
			nReturn = this.DeleteUserTemplate( nUserId, true);
			if( nReturn != 1)
				throw new IllegalStateException( "Error while deleting user templat settings.");

			// Any status other than 1 from the sibling DAOs aborts the remaining steps.
			nReturn = this.GetOnlinePlotterDao().DeletePlotDiagram( nUserId, 0);

			if ( nReturn != 1)
				throw new IllegalStateException( "Error while deleting online plotter config.");

			nReturn = this.GetDisplaySettingsDao().DeleteDisplaySettings( nUserId, 20);

			if ( nReturn != 1)
				throw new IllegalStateException( "Error while deleting display settings.");

			// Master filters are removed for types 20, 21, 22 and 23, each of which must return 1.
			nReturn = this.GetMasterFilterDao().DeleteMasterFilter( nUserId, 20);
			if( nReturn != 1)
				throw new IllegalStateException( "Error while deleting master filter settings.");
			nReturn = this.GetMasterFilterDao().DeleteMasterFilter( nUserId, 21);
			if( nReturn != 1)
				throw new IllegalStateException( "Error while deleting master filter settings.");
			nReturn = this.GetMasterFilterDao().DeleteMasterFilter( nUserId, 22);
			if( nReturn != 1)
				throw new IllegalStateException( "Error while deleting master filter settings.");
			nReturn = this.GetMasterFilterDao().DeleteMasterFilter( nUserId, 23);
			if( nReturn != 1)
				throw new IllegalStateException( "Error while deleting master filter settings.");

			// The user row goes only after its dependent rows, followed by the user's key rows.
			this.update( "deleteUserInfo", Integer.valueOf( nUserId));
			
			this.update( "deleteUserKeys1", Integer.valueOf( nUserId));
	  	}
		catch ( IllegalStateException Exc)
		{
		}
		catch ( Exception Exc)
		{
			if( ServerLogger != null && ServerLogger.isErrorEnabled())
				ServerLogger.error( Exc.getMessage());
			nReturn = ERROR_DAO;
		}

		return nReturn;
    }


	/**
	 * Replaces the user's general settings by deleting by user id and inserting anew; an insert
	 * count other than 1 gives ERR_INSERT_USER_GENERAL_SETTINGS.
	 */
	@Override
	public int SaveUserGeneralSettings( UserGeneralSettings Settings)
	{
		int nReturn = 1;
		try
		{
			this.update( "deleteUserGeneralSettings",
						Integer.valueOf( Settings.getUserId()));

			if ( Settings != null)
			{
				if ( this.update( "insertSettings", Settings) != 1)
					nReturn = ERR_INSERT_USER_GENERAL_SETTINGS;
			}
		}
		catch ( IllegalStateException Exc)
		{
		}
		catch ( Exception Exc)
		{
			if( ServerLogger != null && ServerLogger.isErrorEnabled())
				ServerLogger.error( Exc.getMessage());
			nReturn = ERROR_DAO;
		}

		return nReturn;
	}


	@Override
	public int SaveUserUnitSettings( int nUserId, UserUnitSettings[] Settings)
	{
		// Users are stored as element type 20 in the shared unit settings table.
		return this.SaveUnitSettings( nUserId, 20, Settings);
	}


	/**
	 * Replaces all unit settings for an element: delete everything, then insert the given array; a
	 * null array only deletes.
	 */
	@Override
	public int SaveUnitSettings( int nElementId, int nElementType, UserUnitSettings[] Settings)
	{
		int nReturn = 1;
		try
		{
			UserUnitSettings Param = new UserUnitSettings();
			Param.setElementId( nElementId);
			Param.setElementType( nElementType);

			this.update( "deleteUserUnitSetting", Param);

			// The status comes from the insert helper, which skips entries without a unit.
			nReturn = this.InsertUserUnitSettings( nElementId, nElementType, Settings);
		}
		catch ( IllegalStateException Exc)
		{
		}
		catch ( Exception Exc)
		{
			if( ServerLogger != null && ServerLogger.isErrorEnabled())
				ServerLogger.error( Exc.getMessage());
			nReturn = ERROR_DAO;
		}

		return nReturn;
	}


	@Override
	public UserUnitSettings[] GetUserUnitSettings( int nUserId)
	{
		// Same element type 20 as in SaveUserUnitSettings.
		return this.GetUnitSettings( nUserId, 20);
	}


	@Override
	public UserUnitSettings[] GetUnitSettings( int nElementId, int nElementType)
	{
		UserUnitSettings[] Settings = null;

		try
		{
			UserUnitSettings Param = new UserUnitSettings();
			Param.setElementId( nElementId);
			Param.setElementType( nElementType);

			// The parameter object carries only the element id and type used as the key.
			List UnitSettings = queryForList( "getUserUnitSettings", Param);

			if ( !UnitSettings.isEmpty())
			{
				// Null rather than an empty array when nothing is stored.
				Settings = new UserUnitSettings[UnitSettings.size()];
				UnitSettings.toArray( Settings);
			}
		}
		catch ( Exception Exc)
		{
			if( ServerLogger != null && ServerLogger.isErrorEnabled())
				ServerLogger.error( Exc.getMessage());
		}

		return Settings;
	}


	@Override
	public int DeleteUnitSettings( int nElementId, int nElementType)
	{
		// Succeeds even when no rows match; only an exception changes the status.
		int nReturn = 1;
		try
		{
			UserUnitSettings Param = new UserUnitSettings();
			Param.setElementId( nElementId);
			Param.setElementType( nElementType);

			this.update( "deleteUserUnitSetting", Param);
		}
		catch ( Exception Exc)
		{
			if( ServerLogger != null && ServerLogger.isErrorEnabled())
				ServerLogger.error( Exc.getMessage());
			nReturn = ERROR_DAO;
		}

		return nReturn;
	}


	@Override
	public UserGeneralSettings GetUserGeneralSettings( int nUserId)
	{
		UserGeneralSettings Settings = null;

		try
		{
			// Null when the user has no general settings row.
			Settings = (UserGeneralSettings) queryForObject( "getUserGeneralSettings",
															Integer.valueOf( nUserId));
		}
		catch ( Exception Exc)
		{
			if( ServerLogger != null && ServerLogger.isErrorEnabled())
				ServerLogger.error( Exc.getMessage());
		}

		return Settings;
	}


	/**
	 * Builds a map from type to default decimal places. Empty when there are no rows; null only if
	 * the query throws before the map is created.
	 */
	@Override
	public HashMap GetGloblUnitSettings()
	{
		HashMap Settings = null;

		try
		{
			List GlobalUnitSettingsList = queryForList( "getGlobalUnitSettings", null);
			Settings = new HashMap();

			if ( GlobalUnitSettingsList.size() >0 )
			{
				for (int nSetting=0; nSetting < GlobalUnitSettingsList.size();nSetting++ )
				{
					HashMap Tmp= (HashMap)GlobalUnitSettingsList.get( nSetting);

					Object TYPE = Tmp.get( UserInfoMapDao.TYPE);
					Object DEFDECPLACES = Tmp.get( UserInfoMapDao.DEF_DEC_PLACES);

					Integer Type = null;
					Integer DefDecPlaces = null;

					// depending on the database the values come as BigDecimal or Integer
					if ( TYPE instanceof java.math.BigDecimal)
					{
						// intValue drops any fraction, e.g. BigDecimal 3.7 becomes 3.
						BigDecimal Temp = (BigDecimal)TYPE;
						Type = Integer.valueOf(  Temp.intValue());
					}
					else
						Type = (Integer)TYPE;

					if ( DEFDECPLACES instanceof java.math.BigDecimal)
					{
						BigDecimal Temp = (BigDecimal)DEFDECPLACES;
						DefDecPlaces = Integer.valueOf(  Temp.intValue());
					}
					else
						DefDecPlaces = (Integer)DEFDECPLACES;

					// A later row with the same type overwrites an earlier one.
					Settings.put( Type, DefDecPlaces);
				}

			}
		}
		catch ( Exception Exc)
		{
			if( ServerLogger != null && ServerLogger.isErrorEnabled())
				ServerLogger.error( Exc.getMessage());
		}

		return Settings;

	}


	/**
	 * Delete-then-insert keyed by whatever the Settings object carries; null Settings does nothing
	 * and returns 1.
	 */
	@Override
	public int SavePageSettings( PageSettings Settings)
	{
		int nReturn = 1;

		try
		{
			if ( Settings != null)
			{
				this.update( "deletePageSettings", Settings);

				if ( this.update( "insertPageSettings", Settings) != 1)
					nReturn = ERR_INSERT_PAGE_SETTINGS;
			}
		}
		catch ( Exception Exc)
		{
			nReturn = ERROR_DAO;
			if ( ServerLogger != null && ServerLogger.isErrorEnabled())
				ServerLogger.error( Exc.getMessage());
		}

		return nReturn;
	}


	@Override
	public PageSettings GetPageSettings( int nRefId, int nRefType)
	{
		PageSettings PgSettings =null;

		try
		{
			PgSettings = new PageSettings();
			PgSettings.setRefId( nRefId);
			PgSettings.setRefType( nRefType);

			// The probe object is replaced by the query result, which is null when no row matches.
			PgSettings = (PageSettings)queryForObject( "getPageSettings", PgSettings);
		}
		catch ( Exception Exc)
		{
			if ( ServerLogger != null && ServerLogger.isErrorEnabled())
				ServerLogger.error( Exc.getMessage());
		}

		return PgSettings;
	}


	@Override
	public int DeletePageSettings( int nRefId, int nRefType)
	{
		int nReturn = 1;

		try
		{
			PageSettings PgSettings = new PageSettings();
			PgSettings.setRefId( nRefId);
			PgSettings.setRefType( nRefType);

			// Succeeds whether or not a row existed.
			this.update( "deletePageSettings", PgSettings);
		}
		catch ( Exception Exc)
		{
			nReturn = ERROR_DAO;
			if ( ServerLogger != null && ServerLogger.isErrorEnabled())
				ServerLogger.error( Exc.getMessage());
		}

		return nReturn;
	}

	
	/**
	 * Returns the stored flag only when it is 0, 1, 2 or 3; a missing row, any other value such as
	 * 5, or an error gives 3.
	 */
	@Override
	public int GetTreeChangeFlag( int nUserId)
	{
		int nChangeFlag = 3;
		try
		{
			Integer Flag = (Integer) queryForObject( "getTreeChangeFlag", new Integer( nUserId));
			
			if ( Flag != null)
			{
				int nFlag = Flag.intValue();
				if ( nFlag == 3		||
					 nFlag == 1		||
					 nFlag == 2		||
					 nFlag == 0			)
					nChangeFlag = nFlag;
			}
		}
		catch ( Exception Exc)
		{
			if( ServerLogger != null && ServerLogger.isErrorEnabled())
				ServerLogger.error( Exc.getMessage());
		}
		
		return nChangeFlag;
	}
	
	
	@Override
	public void SetTreeChangeFlag( int nUserId, int nChangeFlag)
	{
		try
		{
			// Values outside 0 to 3 are ignored silently, matching what GetTreeChangeFlag accepts.
			if ( nChangeFlag == 3		||
			     nChangeFlag == 1		||
			     nChangeFlag == 2	||
			     nChangeFlag == 0		)
			{
				HashMap Param = new HashMap();
				Param.put( "userId", new Integer( nUserId));
				Param.put( "flag", new Integer( nChangeFlag));
				
				this.update( "setTreeChangeFlag", Param);
			}
		}
		catch ( Exception Exc)
		{
			if( ServerLogger != null && ServerLogger.isErrorEnabled())
				ServerLogger.error( Exc.getMessage());
		}
	}


	@Override
	public UserTemplate GetUserTemplate( int nUserId, int nTemplateType)
	{
		UserTemplate Info = null;

		try
		{
			Info = new UserTemplate();
			Info.setUserId( nUserId);
			Info.setTemplateType( nTemplateType);

			// As with page settings, the probe is replaced by the result, null when no template of
			// that type exists.
			Info = (UserTemplate) queryForObject( "getUserTemplate", Info);
		}
		catch ( Exception Exc)
		{
			if ( ServerLogger != null && ServerLogger.isErrorEnabled())
				ServerLogger.error( Exc.getMessage());
		}

		return Info;
	}


	@Override
	public UserTemplate[] GetUserTemplates( int nUserId)
	{
		UserTemplate[] Info = null;

		try
		{
			List Infos = queryForList( "getUserTemplates", new Integer( nUserId));

			if ( !Infos.isEmpty())
			{
				// Null rather than an empty array when the user has no templates.
				Info = new UserTemplate[Infos.size()];
				Infos.toArray( Info);
			}
		}
		catch ( Exception Exc)
		{
			if ( ServerLogger != null && ServerLogger.isErrorEnabled())
				ServerLogger.error( Exc.getMessage());
		}

		return Info;
	}


	@Override
	public int DeleteUserTemplate( int nRefId, boolean bUser)
	{
		int nReturn = 1;
		try
		{
			String szQuery = "deleteUserTemplateForTemplate";

			// true deletes all templates of a user id; false treats nRefId as a template id.
			if ( bUser)
				szQuery = "deleteUserTemplateForUser";

			this.update( szQuery, new Integer( nRefId));
		}
		catch ( Exception Exc)
		{
			nReturn = ERROR_DAO;
			if ( ServerLogger != null && ServerLogger.isErrorEnabled())
				ServerLogger.error( Exc.getMessage());
		}

		return nReturn;
	}


	@Override
	public int SaveUserTemplate( UserTemplate UserTempl)
	{
		int nReturn = 1;

		try
		{
			if ( UserTempl != null)
			{
				// Both the user id and the template id must be positive; otherwise nothing is
				// written and 1 is returned.
				if ( UserTempl.getUserId()>0 && UserTempl.getTemplateId()>0)
				{
					switch( UserTempl.getTemplateType())
					{
				      // Only template types 0 to 11 are replaced by delete-then-insert; other
				      // types are skipped without an error.
				      case 0:
				      case 1:
				      case 2:
				      case 3:
				      case 4:
				      case 5:
				      case 6:
				      case 7:
				      case 8:
				      case 9:
				      case 10:
				      case 11:
							this.update( "deleteUserTemplate", UserTempl);
							this.update( "insertUserTemplate", UserTempl);
							break;
				      default:
							break;
					}
				}
			}
		}
		catch (Exception Exc)
		{
			nReturn = ERROR_DAO;
			if ( ServerLogger != null && ServerLogger.isErrorEnabled())
				ServerLogger.error( Exc.getMessage());
		}

		return nReturn;
	}


	@Override
	public int saveUserFilter( int nRefId, int nRefType, int[] anUserFilters, int nSubType)
	{
		int nReturn = 1;

		try
		{
			UserFilter Param = new UserFilter();
			Param.setElementId( nRefId);
			Param.setElementType( nRefType);
			Param.setSubType( nSubType);

			// All filter entries for this element, type and sub type are removed first, so the
			// array replaces the whole list and null clears it.
			this.update( "deleteUserFilter1", Param);

			if ( anUserFilters != null)
			{
				for ( int nCount=0; nCount< anUserFilters.length; nCount++)
				{
					// The same parameter object is reused; only the user id changes between
					// inserts.
					Param.setUserId( anUserFilters[nCount]);
					this.update( "insertUserFilter", Param);
				}
			
			}
		}
		catch ( Exception Exc)
		{
			nReturn = ERROR_DAO;
			if ( ServerLogger != null && ServerLogger.isErrorEnabled())
				ServerLogger.error( Exc.getMessage());
		}
		
		return nReturn;
	}


	@Override
	public int[] getUserFilter( int nRefId, int nRefType, int nSubType)
	{
		int[] anUserFilters = null;
		
		try
		{
			UserFilter Param = new UserFilter();
			Param.setElementId( nRefId);
			Param.setElementType( nRefType);
			Param.setSubType( nSubType);
			
			List< Integer> Tmp = queryForList( "getUserFilter", Param);
			
			if ( !Tmp.isEmpty())
			{
				// Converts the Integer list to a primitive array; null when no filter is stored.
				anUserFilters = new int[Tmp.size()];
				for ( int nCount=0; nCount< anUserFilters.length; nCount++)
					anUserFilters[nCount] = ( Tmp.get( nCount)).intValue();
			}
		}
		catch ( Exception Exc)
		{
			if ( ServerLogger != null && ServerLogger.isErrorEnabled())
				ServerLogger.error( Exc.getMessage());
		}
		
		return anUserFilters;
	}
	
	
	@Override
	public int deleteUserFilter( int nRefId, int nRefType)
	{
		int nReturn = 1;
		
		try
		{
			UserFilter Param = new UserFilter();
			Param.setElementId( nRefId);
			Param.setElementType( nRefType);
			
			// No sub type is set here, unlike saveUserFilter and getUserFilter.
			this.update( "deleteUserFilter2", Param);
		}
		catch ( Exception Exc)
		{
			nReturn = ERROR_DAO;
			
			if ( ServerLogger != null && ServerLogger.isErrorEnabled())
				ServerLogger.error( Exc.getMessage());
		}
		return nReturn;	
	}
		


	// the rights of a user are the highest group type of all his groups
	private int DetermineUserRights( UserGroup[] GroupsForUser)
	{
		// -1 means no groups or a null array; e.g. group types 1 and 3 give 3.
		int nRights = -1;

		if ( GroupsForUser != null)
		{
			for( int nCount=0; nCount< GroupsForUser.length; nCount++)
			{
				if ( GroupsForUser[nCount].getGroupType() > nRights)
					nRights = GroupsForUser[nCount].getGroupType();
			}
		}

		return nRights;
	}


	/**
	 * True when the getUserName statement returns a name for szName; a null name is never looked
	 * up and gives false.
	 */
	private boolean CheckName( String szName) throws DaoException
	{
	 	boolean bReturn = false;
	  	String szNameInDb = null;
	  	if ( szName != null)
	  	{
			szNameInDb =  (String)queryForObject("getUserName", szName);

			if ( szNameInDb != null)
				bReturn = true;
	  	}

	  	return bReturn;
	}


	/**
	 * Stamps each entry with the element id and type, writing into the caller's objects, and
	 * inserts only entries with a non-blank unit. A failed insert does not stop the loop; the
	 * failure code is kept. A null array returns 1.
	 */
	private int InsertUserUnitSettings( int nElementId, int nElementType, UserUnitSettings[] UnitSettings)
	{
		int nReturn =1;

		if ( UnitSettings != null)
		{
			UserUnitSettings Temp = null;

			for ( int nCount=0; nCount< UnitSettings.length; nCount++)
			{
				Temp = UnitSettings[nCount];
				Temp.setElementId( nElementId);
				Temp.setElementType( nElementType);

				if ( Temp.getUnit() != null && !Temp.getUnit().trim().equals( "") )
				{
					if ( this.update( "insertUserUnitSettings", Temp) != 1)
						nReturn = ERR_INSERT_USER_UNIT_SETTINGS;
				}
			}
		}

		return nReturn;
	}


	private OnlinePlotterDao GetOnlinePlotterDao()
	{
		// Each sibling DAO is fetched under this DAO's context id so its statements run in the
		// same context.
		return  (OnlinePlotterDao)daoManager.getDao( OnlinePlotterDao.class, this.Context.getId());
	}


	private GroupDao GetGroupDao()
	{
		return  (GroupDao)daoManager.getDao( GroupDao.class, this.Context.getId());
	}


	private DbVersionDao GetDbVersionDao()
	{
		return  (DbVersionDao)daoManager.getDao( DbVersionDao.class, this.Context.getId());
	}


	private DisplaySettingsDao GetDisplaySettingsDao()
	{
		return  (DisplaySettingsDao)daoManager.getDao( DisplaySettingsDao.class, this.Context.getId());
	}


	private MasterFilterDao GetMasterFilterDao()
	{
		return  (MasterFilterDao)daoManager.getDao( MasterFilterDao.class, this.Context.getId());
	}


	private LicenseDao GetLicenseDao( )
	{
		return  (LicenseDao)daoManager.getDao( LicenseDao.class, this.Context.getId());
	}



	private static int LOGIN_OK = 1;
	private final static String	DEF_DEC_PLACES = "defdecplaces";
	private final static String TYPE = "type";

	/**
	 * Captured once when the class is initialised; every use above checks it for null first.
	 */
	private static Logger ServerLogger = DaoAccessComponent.ServerLogger;

}
