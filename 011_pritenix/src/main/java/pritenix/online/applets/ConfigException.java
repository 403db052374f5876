/*
 * Unchecked exception that carries only a message text.
 */
package pritenix.online.applets;

public class ConfigException extends RuntimeException
{
  
  /*
   * Methods
   *---------*/
  
  public ConfigException(String szMessage)
  {
    super(szMessage);
  } // ConfigException()
  
}
