package pritenix.progalog;

import java.util.Vector;

/**
 *  Holding all instructions of an instruction file. This is the base vector.
 *  Access to the instructions is via its numbers.
 */
public class InstructionSet
{
	/** Instruction numbers as string */
	protected Vector InstructionNumber;
	/** Instructions */
	protected Vector Instructions;

	public Instruction getInstruction(int nNumber)
	{
		// Numbers are stored as strings, so look them up as a string
		int nIndex = InstructionNumber.indexOf(String.valueOf(nNumber));
		// An unknown number gives index -1, so return null then.
		// The String variant returns null as well.
		if (nIndex < 0)
			return null;
		return (Instruction) Instructions.elementAt(nIndex);
	}


	public Instruction getInstruction(String szNumber)
	{
		Instruction Instr = null;

		try
		{
			// With duplicate numbers, indexOf finds the one added first.
			int nIndex = InstructionNumber.indexOf(szNumber);
			Instr = (Instruction) Instructions.elementAt(nIndex);
		}
		catch (Exception Exc)
		{
		}
		return Instr;
	}


	public void addInstruction(int nNumber, Instruction Instr)
	{
		// Both vectors are appended together so index i of one matches index i of the other.
		InstructionNumber.addElement(String.valueOf(nNumber));
		Instructions.addElement(Instr);
	}


	public void addInstruction(String szNumber, Instruction Instr)
	{
		InstructionNumber.addElement(szNumber);
		Instructions.addElement(Instr);
	}


	public InstructionSet()
	{
		InstructionNumber = new Vector(0, 1);
		Instructions  = new Vector(0, 1);
	}
}
