/*
 * Callback interface through which objects receive UserEvent notifications.
 */
package pritenix.webomt.client;

public interface UserListener
{
 public void ProcessUserEvent(UserEvent Evt);
  
} // interface UserListener
