/*
 * Describes one module jar. The constructor adds the jar URL to a class loader shared by all
 * specs, reads module.name, module.type and module.class from the properties, loads the type
 * class, and creates one instance of the implementation class through its no-argument constructor.
 * The getters expose these values, and GetInstance returns that same instance on every call.
 */
package pritenix.subsystem.framework;

import java.net.URL;
import java.util.Properties;

public class ModuleSpec
{
	public ModuleSpec(URL JarFileUrl, Properties ModProps)
	{
		// Add URL to the global loader
		ModLoader.AddURL(JarFileUrl);

		this.JarFileUrl = JarFileUrl;
		szName = ModProps.getProperty("module.name");
		String szTypeName = ModProps.getProperty("module.type");
		String szClassName = ModProps.getProperty("module.class");

		try
		{
			// Any exception here or in the next line is only printed, so the spec is still built,
			// with ClassType, Instance or both left null.
			ClassType = ModLoader.loadClass(szTypeName);
			// Now create an instance of type class from the class type given:
			Instance = ModLoader.loadClass(szClassName).newInstance();
		}
		catch(ClassNotFoundException CnfExc)
		{
			CnfExc.printStackTrace();
		}
		catch(InstantiationException InstExc)
		{
			InstExc.printStackTrace();
		}
		catch(IllegalAccessException IllExc)
		{
			IllExc.printStackTrace();
		}
	}

	public URL GetJarFileUrl()
	{
		return (JarFileUrl);
	}

	public String GetName()
	{
		return(szName);
	}

	/**
	 * The cast happens on each call, so an implementation class that does not implement
	 * ModuleInterface throws ClassCastException here, not at construction.
	 */
	public ModuleInterface GetInstance()
	{
		return ((ModuleInterface)Instance);
	}

	public Class GetType()
	{
		return (ClassType);
	}

	public String toString()
	{
		StringBuffer SpecDescriptionBuffer = new StringBuffer();

		SpecDescriptionBuffer.append("ModuleSpec[");

		SpecDescriptionBuffer.append("JarFileUrl=");
		SpecDescriptionBuffer.append('"');
		SpecDescriptionBuffer.append(JarFileUrl.toString());
		SpecDescriptionBuffer.append('"');
		SpecDescriptionBuffer.append(",name=");
		SpecDescriptionBuffer.append('"');
		SpecDescriptionBuffer.append(szName);
		SpecDescriptionBuffer.append('"');
		SpecDescriptionBuffer.append(",classType=");
		SpecDescriptionBuffer.append('"');
		// The null checks let toString describe specs whose class loading failed.
		if(ClassType != null) SpecDescriptionBuffer.append(ClassType.getName());
		else SpecDescriptionBuffer.append("null");
		SpecDescriptionBuffer.append('"');
		SpecDescriptionBuffer.append(",className=");
		SpecDescriptionBuffer.append('"');
		if(Instance != null) SpecDescriptionBuffer.append(Instance.getClass().getName());
		else SpecDescriptionBuffer.append("null");
		SpecDescriptionBuffer.append('"');
        SpecDescriptionBuffer.append(']');

      return(SpecDescriptionBuffer.toString());
	}

    protected URL JarFileUrl;
    protected String szName;
    protected Class ClassType;
    protected Object Instance;
    /**
     * Static, so all module jars join one search path, and classes in one jar can resolve classes
     * from any other jar that has been added.
     */
    private static ModuleClassLoader ModLoader = new ModuleClassLoader();
}
