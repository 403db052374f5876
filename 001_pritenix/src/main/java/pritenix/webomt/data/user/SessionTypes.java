package pritenix.webomt.data.user;

/**
 * This interface contains the session types, how a User can log in the OMT Server.
 */
public interface SessionTypes
{
   //=== constants ===============================================================

   /** Session Type: <b>OMT Web Session</b> */
   int OMT_WEB    = 0;

   /** Session Type: <b>OMT Windows Session</b> */
   int OMT_WIN    = 1;

   /** Session Type: <b>Undefined Session (Application, Application Server)</b> */
   int UNDEF      = 2;

}
