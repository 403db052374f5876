/*
 * Declares the lifecycle hooks of a client module: receiving a commons-logging Log, reading an
 * Avalon Configuration that may fail with `ConfigurationException`, then initialize, start and
 * stop.
 */
package pritenix.webomt.client;

import org.apache.avalon.framework.configuration.Configuration;
import org.apache.avalon.framework.configuration.ConfigurationException;
import org.apache.commons.logging.Log;

public interface Modularizable
{
	void EnableLogging( Log log );
	void Configure( Configuration conf ) throws ConfigurationException;
	void Initialize();
	void Start();
	void Stop();
}
