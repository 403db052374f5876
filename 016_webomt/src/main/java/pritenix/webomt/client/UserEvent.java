/*
 * Event carrying a user object and one of three event IDs, for login, logout and changed user
 * data. The constructor rejects null user data and any other ID, so every instance holds a
 * non-null user and a valid ID.
 */
package pritenix.webomt.client;

import pritenix.event.Event;
import pritenix.webomt.data.user.UserInfo;

public class UserEvent
 extends Event
{
 public static final int USER_LOGGED_IN  = 1;
 public static final int USER_LOGGED_OUT = 2;
 public static final int USER_INFO_CHANGED = 3;


 public UserEvent(Object SrcObj, UserInfo UsrDat, int nID)
 {
  super(SrcObj);

  if (UsrDat == null)
    throw new NullPointerException("UserEvent: user data null");
  
  UserData = UsrDat;

  switch (nID)
  {
   case USER_LOGGED_IN:
   case USER_LOGGED_OUT: 
   case USER_INFO_CHANGED:
    nEvtID = nID;
    break;
   default:
    throw new IllegalArgumentException("UserEvent: invalid event ID");
  }
 } // UserEvent(Object, UserInfo, int)


 public String GetEventType()
 {
  // The type string is always empty; GetEventID tells these events apart.
  return "";
 } // GetEventType()


 public int GetEventID()
 {
  return nEvtID;
 } // GetEventID()


 public UserInfo GetUserData()
 {
  return UserData;
 } // GetUserData()


 private int       nEvtID;
 private UserInfo  UserData;

} // class UserEvent
