/*
 * Writes one instruction and an instruction set with the admin tool's classes into a temporary
 * folder, then reads them back. Scanning the folder must give the same instruction list and the
 * English name, and the instruction's English configuration file must load through
 * ExtendedInstruction. Adding an instruction with a null group must throw a NullPointerException,
 * and writing an instruction into a missing folder must throw a RuntimeException.
 */
package pritenix.progalog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import pritenix.tools.configfile.ConfigFile;
import pritenix.tools.configfile.ConfigFileTool;

/** The instruction set the admin tool keeps (its list and each instruction's files), as Progalog reads it. */
public class ProgalogInstructionSetTest
{
	@Rule
	public TemporaryFolder Folder = new TemporaryFolder();

	@Test
	public void anInstructionWrittenByTheAdminToolIsReadByProgalog() throws Exception
	{
		File Set = Folder.getRoot();
		ProgalogInstruction Read = new ProgalogInstruction();
		Read.setNumber(1);
		Read.setNames("ISL lesen", "Read ISL");
		Read.setDescriptions("Liest einen ISL-Wert", "Reads an ISL value");
		Read.setInputFieldMode(ProgalogInstruction.FIELD_SOURCE, ProgalogInstruction.FIELD_ENABLED_MANDATORY);
		// The instruction's files go into the same folder as the set, where scanFile later reads
		// them.
		Read.write(Set.getPath());
		ProgalogInstructionSet Written = new ProgalogInstructionSet();
		Written.SetVersionNumber("1.0");
		Written.addInstruction(Read, "Daten", "Data", "ISL", "ISL");
		Written.write(Set.getPath());
		ProgalogInstructionSet Scanned = new ProgalogInstructionSet();
		Scanned.scanFile(Set.getPath());
		// The scanned list must match the written one entry for entry.
		assertArrayEquals(Written.getInstrList(), Scanned.getInstrList());
		assertEquals("Read ISL", Scanned.getInstructionAt(0).getEnglishName());
		// i1en.cfg is the English file of instruction number 1 written by Read.write above.
		ConfigFile English = new ConfigFile(new File(Set, "i1en.cfg"));
		Instruction Loaded = ExtendedInstruction.GetInstruction(English, new ConfigFileTool(English));
		assertEquals("Read ISL", Loaded.getName());
		try
		{
			// The AssertionError stands outside the catch, so only a NullPointerException from
			// addInstruction lets the test pass.
			Written.addInstruction(Read, "Daten", "Data", "ISL", null);   // every group is needed
			throw new AssertionError("a missing group was taken");
		}
		catch (NullPointerException Exc) {}
	}

	/** An instruction that cannot be written, here into a missing folder, tells the caller so. */
	@Test(expected = RuntimeException.class)
	public void anInstructionThatCannotBeWrittenIsReported()
	{
		ProgalogInstruction Read = new ProgalogInstruction();
		Read.setNumber(1);
		Read.setNames("ISL lesen", "Read ISL");
		Read.write(new File(Folder.getRoot(), "missing").getPath());
	}
}
