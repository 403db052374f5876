/*
 * Declares the operations for logging users in, listing user groups, and reading the logged-in
 * user, session, remote user ID and data limit.
 */
package pritenix.webomt.client;

import pritenix.webomt.data.user.Session;
import pritenix.webomt.data.user.UserGroup;
import pritenix.webomt.data.user.UserInfo;

public interface UserDataProvider
{
	static final int ID_NO_REMOTE_USER = -1;


	void LogIn (UserInfo User) throws Exception;


	UserInfo UserLogin (UserInfo User) throws Exception;


	UserGroup[] GetGroupList (boolean bIncludeUsers);


	void SetUserLoggedIn (UserInfo User);


	UserInfo GetUserLoggedIn ();


	int GetRemoteUserID ();


	Session GetSessionInfo ();


	int GetUserDataLimit ();

}
