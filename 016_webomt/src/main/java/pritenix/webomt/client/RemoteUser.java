/*
 * Keeps at most one user object in static state, reachable only through the random ID handed out
 * when it was stored. CreateUser stores the object and assigns the ID, GetUserID reveals it,
 * GetUserObject returns the object only for a matching ID, and DeleteUser clears both; all methods
 * synchronize on the class.
 */
package pritenix.webomt.client;

import java.security.SecureRandom;

import pritenix.webomt.data.user.UserInfo;

public class RemoteUser
{
 public static final int ID_NO_USER = -1;

 
 private RemoteUser()
 {
 } // RemoteUser()


 public static synchronized boolean CreateUser(UserInfo UserData)
 {
  boolean bUserCreated = false;

  // Creation fails for null data or while a user is still stored, so the old one must be deleted
  // before a new one is stored. nextInt(Integer.MAX_VALUE) yields 0 to Integer.MAX_VALUE - 1, so
  // the new ID never equals ID_NO_USER.
  if ((UserData != null) && (nUserID == ID_NO_USER))
  {
   // the ID grants access to the user object, so it must not be predictable
   nUserID    = RANDOM.nextInt(Integer.MAX_VALUE);
   UserObject = UserData;
   bUserCreated = true;
  }

  return bUserCreated;
 } // CreateUser(UserInfo)


 public static synchronized boolean DeleteUser(int nID)
 {
  boolean bUserDeleted = false;

  // Passing ID_NO_USER while nothing is stored also matches and returns true.
  if (nUserID == nID)
  {
   nUserID    = ID_NO_USER;
   UserObject = null;
   bUserDeleted = true;
  }

  return bUserDeleted;
 } // DeleteUser(int)


 public static synchronized int GetUserID()
 {
  return nUserID;
 } // GetUserID()


 public static synchronized UserInfo GetUserObject(int nID)
 {
  UserInfo UserData = null;

  if (nUserID == nID)
    UserData = UserObject;  

  return UserData;
 } // GetUserObject(int)


 private static final SecureRandom RANDOM = new SecureRandom();

 private static int      nUserID    = ID_NO_USER;
 private static UserInfo UserObject = null;

} // class RemoteUser
