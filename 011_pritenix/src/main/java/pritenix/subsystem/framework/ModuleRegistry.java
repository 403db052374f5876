package pritenix.subsystem.framework;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps each module type Class to the list of ModuleSpecs registered for it.
 */
public class ModuleRegistry extends HashMap
{
	public void RegisterModule(ModuleSpec Spec)
	{
		Class ClassType = Spec.GetType();

		List SpecList = null;

		// Check to see if the class type was already registered:
		if(containsKey(ClassType)) SpecList = (List)get(ClassType);
		else SpecList = new ArrayList();

		// Check if module spec already exists in list...
		if(!SpecList.contains(Spec))
		{
			// ... If it hasn't been, then add it:
			SpecList.add(Spec);
		}

		// contains uses equals, which ModuleSpec does not override, so only the same spec object
		// counts as a duplicate.
		put(ClassType, SpecList);
	}

	public List GetModulesForType(Class ClassType)
	{
		// Returns null for an unknown type, otherwise the stored list itself.
		return ((List)get(ClassType));
	}
}
