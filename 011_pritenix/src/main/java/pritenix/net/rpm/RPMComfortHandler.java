/*
 * Gives access to the RPM handler and command an implementation uses.
 */
package pritenix.net.rpm;

public interface RPMComfortHandler
{


RPMHandler getUsedRPMHandler();



RPMCommand getUsedRPMCommand();
}
