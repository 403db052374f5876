/*
 * Checked exception; its two-argument form builds the message "Module <name> not found, because
 * <cause>."
 */
package pritenix.subsystem.framework;

public class ModuleNotFoundException extends Exception
{

    public ModuleNotFoundException()
    {

    }

    public ModuleNotFoundException(String szModule, String szCause)
    {

        super("Module " + szModule + " not found, because " + szCause + ".");

    }

}
