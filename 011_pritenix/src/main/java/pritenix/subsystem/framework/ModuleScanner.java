/*
 * Finds module archives. Each Scan lists the plain files of one directory, and for every .jar
 * holding a meta-inf/module.mf entry (in any letter case) it loads that entry as Properties and
 * turns it into a ModuleSpec. Specs from all Scan calls build up in one list, which GetModuleSpecs
 * copies into an array.
 */
package pritenix.subsystem.framework;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.zip.ZipException;

public class ModuleScanner
{
	public void Scan(File[] aDirPaths) throws IOException
	{
		for(int nNumOfDirs = 0; nNumOfDirs < aDirPaths.length; nNumOfDirs++)
		{
			Scan(aDirPaths[nNumOfDirs]);
		}
	}

	public void Scan(File DirPath) throws IOException
	{
		// DirPath must be an existing directory, because listFiles yields null otherwise and
		// reading its length would throw.
		File[] aDirArray = DirPath.listFiles();
		int nNumOfFiles = aDirArray.length;

		// Search for JARs in the directory specified:
		for(int nFileCounter = 0; nFileCounter < nNumOfFiles; nFileCounter++)
		{
			File OneFile = aDirArray[nFileCounter];

			// Subdirectories are not searched; only files directly inside DirPath count.
			if(OneFile.isFile())
			{
				// Check to see if the current file is a JAR
				if(OneFile.getName().toLowerCase().endsWith(".jar"))
				{
					Properties ModuleProperties = null;
					// Only a ZipException skips the file; any other IOException leaves Scan, and
					// the remaining files go unscanned.
					try
					{
						ModuleProperties = ReadModuleManifest(OneFile);
					}
					catch(ZipException ZipExc)
					{
						// skip files that are no valid archives
						continue;
					}

					// Null means the jar has no module manifest entry, so it is ignored.
					if(ModuleProperties != null)
					{
						// Building the spec adds the jar to the shared module loader and
						// instantiates its module class right away.
						ModuleSpec Spec = new ModuleSpec(OneFile.toURL(), ModuleProperties);
						ModuleSpecList.add(Spec);
					}
				}
			}
		}

	}  // Scan //

	public ModuleSpec[] GetModuleSpecs()
	{
		int nNumOfSpecs = ModuleSpecList.size();
		ModuleSpec[] aSpecs = new ModuleSpec[nNumOfSpecs];

		for(int nSpecCounter = 0; nSpecCounter < nNumOfSpecs; nSpecCounter++)
		{
			aSpecs[nSpecCounter] = (ModuleSpec)ModuleSpecList.get(nSpecCounter);
		}

		return aSpecs;
	}

	/**
	 * The list is never cleared, so scanning the same directory twice lists its jars twice.
	 */
	protected List ModuleSpecList = new ArrayList();

	//// protected methods ////////////////////////////////////////////////////////////////////////////

	protected Properties ReadModuleManifest(File ManifestFile) throws IOException, ZipException
	{
		JarFile JAR = new JarFile(ManifestFile);

		try
		{
			JarEntry Entry = FindModuleEntry(JAR, "meta-inf/module.mf");

			if(Entry == null) return null;

			InputStream ManifestInStream = JAR.getInputStream(Entry);

			Properties ManifestProps = new Properties();

			ManifestProps.load(ManifestInStream);

			ManifestInStream.close();

			return ManifestProps;
		}
		finally
		{
			// Runs on every path, including the early null return when no entry is found.
			JAR.close();
		}
	}  // ReadModuleManifest //

	protected JarEntry FindModuleEntry(JarFile JAR, String szExpected)
	{
		Enumeration EntryEnum = JAR.entries();

		// Search for the module properties zipped entry...
		while(EntryEnum.hasMoreElements())
		{
			JarEntry Entry = (JarEntry)EntryEnum.nextElement();
			String szEntryName = Entry.getName();
			if(szEntryName.equalsIgnoreCase(szExpected)) return Entry;
		}

		// If nothing can be found...
		return null;
	}

}
