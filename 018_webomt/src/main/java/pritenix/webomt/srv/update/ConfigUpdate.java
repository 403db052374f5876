/*
 * Marker interface whose ROLE constant holds its own fully qualified class name.
 */
package pritenix.webomt.srv.update;

public interface ConfigUpdate
{

/** component role constant */
  public static final String ROLE = ConfigUpdate.class.getName();

}
