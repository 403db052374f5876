/*
 * Modules implement Handles to say whether they accept a given key object.
 */
package pritenix.subsystem.framework;

public interface ModuleInterface
{

  boolean Handles(Object KeyObject);

}
