package pritenix.subsystem.framework;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * Singleton. It scans directories for module JARs, registers their specs by type and hands out the
 * module instance that handles a given key.
 */
public class ModuleFactory
{
	public void LoadModules(File DirectoryPath) throws IOException
	{
		// The scanner keeps every spec it has ever found, so each call registers earlier specs
		// again. The registry skips specs already in a type's list.
		SubsystemScanner.Scan(DirectoryPath);
		Register(SubsystemScanner.GetModuleSpecs());
	}

	public void LoadModules(File[] aDirectoryPaths) throws IOException
	{
		SubsystemScanner.Scan(aDirectoryPaths);
		Register(SubsystemScanner.GetModuleSpecs());
	}

	public Object GetInstance(Class ClassType, Object KeyObject) throws ModuleNotFoundException
	{
		// Null means no spec was registered under this exact Class object.
		List ModuleList = SubsystemRegistry.GetModulesForType(ClassType);

		if(ModuleList == null)
		{
			// No suitable implementations found for the specified class type.
			String szModule = ClassType.getName();
			String szCause = "no module of this type was found on the path(s) specified for loading";
			throw new ModuleNotFoundException(szModule, szCause);
		}

		int nNumOfModules = ModuleList.size();

		for(int nModCounter = 0; nModCounter < nNumOfModules; nModCounter++)
		{
			ModuleSpec Spec = (ModuleSpec)ModuleList.get(nModCounter);

			// Each spec holds a single instance, so repeated calls return the same object.
			ModuleInterface Module = Spec.GetInstance();

			// Specs are tried in registration order, and the first whose Handles returns true
			// wins.
			if(Module.Handles(KeyObject))
			{
				// Found a suitable implementation that handles the key specified:
				// ... so return it.
				return Module;
			}
		}

		// No suitable implementation was found that handled the key object specified.
		String szModule = ClassType.getName();
		String szCause = "no such loaded module was able to handle the key specified";
		throw new ModuleNotFoundException(szModule, szCause);

	}  // GetInstance //

	public static ModuleFactory NewInstance()
	{
		//  if singleton not yet instantiated, then do so now: otherwise pass back singleton;
		if(SubsystemFactory == null)
		{
			SubsystemFactory = new ModuleFactory();
		}
		return SubsystemFactory;
	}

	//// private methods //////////////////////////////////////////////////////////////////////////////

	/**
	 * Can't assemble this class from the outside: use NewInstance() instead.
	 * */
	private ModuleFactory()
	{
	}

	private void Register(ModuleSpec Spec)
	{
		SubsystemRegistry.RegisterModule(Spec);
	}

	private void Register(ModuleSpec[] aSpecs)
	{
		int nNumOfSpecs = aSpecs.length;

		for(int nSpecCounter = 0; nSpecCounter < nNumOfSpecs; nSpecCounter++)
		{
			SubsystemRegistry.RegisterModule(aSpecs[ nSpecCounter ]);
		}
	}

	//// protected members ////////////////////////////////////////////////////////////////////////////

	protected ModuleRegistry SubsystemRegistry = new ModuleRegistry();
	protected ModuleScanner SubsystemScanner = new ModuleScanner();

	//// private members //////////////////////////////////////////////////////////////////////////////

	private static ModuleFactory SubsystemFactory = null;
}
