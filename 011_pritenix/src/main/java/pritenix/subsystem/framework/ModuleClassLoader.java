/*
 * Class loader that starts with no URLs and delegates to the loader that loaded ModuleFactory;
 * AddURL makes the protected addURL available to other classes.
 */
package pritenix.subsystem.framework;

import java.net.URL;
import java.net.URLClassLoader;

public class ModuleClassLoader extends URLClassLoader
{
	public ModuleClassLoader()
	{
		super(new URL[0], ModuleFactory.class.getClassLoader());
	}

	public void AddURL(URL URLObject)
	{
		super.addURL(URLObject);
	}
}
