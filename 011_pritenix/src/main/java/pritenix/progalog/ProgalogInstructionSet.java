/*
 * Keeps an ordered list of instructions with two menu levels per instruction in German and
 * English, and reads and writes that list as the pair of files iset_de.cfg and iset_en.cfg. Five
 * vectors run in parallel, so entry n of Instructions belongs to entry n of each Dir vector, and
 * every add, insert and remove touches all five at the same index. scanFile appends what the files
 * hold. write emits the same Instr_<n> keys numbered by position, so a written set scans back in
 * the same order. Path helpers join the German menu names and instruction name with slashes.
 */
package pritenix.progalog;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Vector;

import pritenix.tools.configfile.ConfigFile;
import pritenix.tools.configfile.ConfigFileTool;

public class ProgalogInstructionSet
{
	/**
	 * Codes accepted by getPath as nLanguage and nMenuNumber; any other value makes it return
	 * null.
	 */
	public static int GERMAN = 1;
	public static int ENGLISH = 2;
	public static int PRIMARY_MENU = 1;
	public static int SECONDARY_MENU = 2;
	
	/**
	 * Defaults to no-version until SetVersionNumber or scanFile replaces it; write emits it as the
	 * .Version line of both files.
	 */
	protected String szVersion;
	protected Vector Instructions;
	/**
	 * Menu names per instruction: _1 is the primary and _2 the secondary level, each in German and
	 * English.
	 */
	protected Vector Dir_1_de;
	protected Vector Dir_1_en;
	protected Vector Dir_2_de;
	protected Vector Dir_2_en;
	
	public ProgalogInstructionSet()
	{
		szVersion = new String("no-version");
		Instructions 	= new Vector(0,1);
		Dir_1_de		= new Vector(0,1);
		Dir_1_en		= new Vector(0,1);
		Dir_2_de		= new Vector(0,1);
		Dir_2_en		= new Vector(0,1);
	}
	
	public void addInstruction(ProgalogInstruction Instr, String szDir_1_de, String szDir_1_en, String szDir_2_de, String szDir_2_en) {
		if (Instr == null) throw(new NullPointerException());
		// Only valid instructions enter the set. All four menu names are checked before any vector
		// changes, so a rejected call leaves the vectors aligned.
		if (Instr.isValid() == false ) throw(new IllegalArgumentException());
		if ((szDir_1_de == null) || (szDir_1_en == null) ||
			(szDir_2_de == null) || (szDir_2_en == null)  )
			throw(new NullPointerException());
		
		Instructions.addElement(Instr);
		Dir_1_de.addElement(szDir_1_de);
		Dir_1_en.addElement(szDir_1_en);
		Dir_2_de.addElement(szDir_2_de);
		Dir_2_en.addElement(szDir_2_en);
		
	}
	
	
	public void insertInstructionAt(ProgalogInstruction Instr,String szDir_1_de, String szDir_1_en, String szDir_2_de, String szDir_2_en,
			int nIndex)
	{
		if (Instr == null) throw(new NullPointerException());
		if (Instr.isValid() == false ) throw(new IllegalArgumentException());
		
		// The index must point at an existing entry, so this cannot append: with three entries, 0
		// to 2 are accepted and 3 throws. Use addInstruction for the end.
		if ((nIndex < 0) || (nIndex >= Instructions.size()))
			throw(new IllegalArgumentException());
		
		if ((szDir_1_de == null) || (szDir_1_en == null) ||
			(szDir_2_de == null) || (szDir_2_en == null)  )
			throw(new NullPointerException());
		
		Instructions.insertElementAt(Instr, nIndex);
		Dir_1_de.insertElementAt(szDir_1_de, nIndex);
		Dir_1_en.insertElementAt(szDir_1_en, nIndex);
		Dir_2_de.insertElementAt(szDir_2_de, nIndex);
		Dir_2_en.insertElementAt(szDir_2_en, nIndex);
		
	}
	
	public void removeAllInstructions()
	{
		Instructions.removeAllElements();
		Dir_1_de.removeAllElements();
		Dir_1_en.removeAllElements();
		Dir_2_de.removeAllElements();
		Dir_2_en.removeAllElements();
	}
	
	public void removeInstructionAt(int nIndex)
	{
		// Indexes at or past the end are ignored, and all five vectors lose the same position so
		// they stay aligned.
		if (Instructions.size() > nIndex)
		{
			Instructions.removeElementAt(nIndex);
			Dir_1_de.removeElementAt(nIndex);
			Dir_1_en.removeElementAt(nIndex);
			Dir_2_de.removeElementAt(nIndex);
			Dir_2_en.removeElementAt(nIndex);
		}
	}

	public String GetVersionNumber()
	{
		return szVersion;
	}
	
	public void SetVersionNumber(String szVer)
	{
		// A null is ignored and keeps the current version.
		if (szVer != null)
			szVersion = szVer;
	}
	
	public String[] getInstrList()
	{
		ProgalogInstruction Instr;
		
		String[] aszList = new String[Instructions.size()];
		
		for (int nIndex = 0; nIndex < Instructions.size(); nIndex++)
		{
			Instr = (ProgalogInstruction)Instructions.elementAt(nIndex);
			// Entries look like group1/group2/name, built from the German texts only; for example
			// A, B and Move give A/B/Move.
			aszList[nIndex] =  (String)Dir_1_de.elementAt(nIndex) + "/";
			aszList[nIndex] += (String)Dir_2_de.elementAt(nIndex) + "/";
			aszList[nIndex] += Instr.szName_de;
		}
		
		return aszList;
	}
	
	public String getInstrPath(int nIndex)
	{
		String szPath;
		ProgalogInstruction Instr;
		
		szPath = "";
		
		// Out-of-range indexes give an empty string, unlike getPath, which gives null.
		if ((nIndex >= 0) && (nIndex < Instructions.size()))
		{
			Instr = (ProgalogInstruction)Instructions.elementAt(nIndex);
			szPath += (String)Dir_1_de.elementAt(nIndex) + "/";
			szPath += (String)Dir_2_de.elementAt(nIndex) + "/";
			szPath += Instr.szName_de;
		}
		
		
		return szPath;
	}
	
	public String getPath(int nIndex, int nLanguage, int nMenuNumber)
	{
		String szMenu;
		
		szMenu = null;
		
		if ((nIndex >= 0) && (nIndex < Dir_1_de.size()))
		{
			// Any language or menu code outside these four combinations also leaves null.
			if ((nLanguage == GERMAN) && (nMenuNumber == PRIMARY_MENU))
				szMenu = (String)Dir_1_de.elementAt(nIndex);
			else if ((nLanguage == ENGLISH) && (nMenuNumber == PRIMARY_MENU))
				szMenu = (String)Dir_1_en.elementAt(nIndex);
			else if ((nLanguage == GERMAN) && (nMenuNumber == SECONDARY_MENU))
				szMenu = (String)Dir_2_de.elementAt(nIndex);
			else if ((nLanguage == ENGLISH) && (nMenuNumber == SECONDARY_MENU))
				szMenu = (String)Dir_2_en.elementAt(nIndex);
			
		}
		
		return szMenu;
	}
	
	public ProgalogInstruction getInstructionAt(int nIndex)
	{
		ProgalogInstruction InstrAt;
		
		InstrAt = null;
		
		// Indexes at or past the end return null.
		if (Instructions.size() > nIndex)
			InstrAt = (ProgalogInstruction)Instructions.elementAt(nIndex);
		
		return InstrAt;
	}
	
	public void scanFile(String szDir)
	{
		String szFilename_de;
		String szFilename_en;
		
		ConfigFile GermanFile;
		ConfigFile EnglishFile;
		ConfigFileTool GermanFileHelp;
		ConfigFileTool EnglishFileHelp;
		ProgalogInstruction Instr;
		
		szFilename_de = new String(szDir + File.separator + "iset_de.cfg");
		szFilename_en = new String(szDir + File.separator + "iset_en.cfg");
		
		try
		{
			GermanFile = new ConfigFile(new File(szFilename_de));
			GermanFileHelp = new ConfigFileTool(GermanFile);
			GermanFile.load();
			EnglishFile = new ConfigFile(new File(szFilename_en));
			EnglishFileHelp = new ConfigFileTool(EnglishFile);
			EnglishFile.load();
			
			// The version is taken from the German file only.
			szVersion = GermanFileHelp.getStringParameter("Version", "", 0);
			
			int nIndex;
			String szField;
			
			// Entries are read from Instr_1 upward, and the loop stops at the first number key
			// whose lookup yields the -1 default. A gap therefore ends the scan: keys for 1, 2 and
			// 4 load two entries.
			nIndex = 1;
			szField = "Instr_" + String.valueOf(nIndex) + "_number";
			
			while (GermanFileHelp.getIntParameter(szField, -1, 0) != -1)
			{
				// Entries are appended to whatever the set already holds; call
				// removeAllInstructions first to replace it.
				Instr = new ProgalogInstruction();
				// setNumber throws for values below 1, so a stored 0 ends the scan through the
				// catch below, keeping the entries already added.
				Instr.setNumber(GermanFileHelp.getIntParameter(szField, -1, 0));
				szField = "Instr_" + String.valueOf(nIndex) + "_name";
				Instr.setNames(GermanFileHelp.getStringsParameter(szField, ""),
						EnglishFileHelp.getStringsParameter(szField, ""));
				Instructions.addElement(Instr);
				szField = "Instr_" + String.valueOf(nIndex) + "_group1";
				Dir_1_de.addElement(GermanFileHelp.getStringsParameter(szField, ""));
				Dir_1_en.addElement(EnglishFileHelp.getStringsParameter(szField, ""));
				szField = "Instr_" + String.valueOf(nIndex) + "_group2";
				Dir_2_de.addElement(GermanFileHelp.getStringsParameter(szField, ""));
				Dir_2_en.addElement(EnglishFileHelp.getStringsParameter(szField, ""));
				nIndex++;
				szField = "Instr_" + String.valueOf(nIndex) + "_number";
			}
		}
		catch (Exception Exc)
		{
			// Any exception stops reading and is swallowed; entries added before it stay in the
			// set.
			System.out.println("Test");
		}
	}
	
	public void write(String szDir)
	{
		String szFile_de;
		String szFile_en;
		String szLine;
		RandomAccessFile DataFile;
		ProgalogInstruction Instr;
		
		szFile_de = szDir + File.separator + "iset_de.cfg";
		szFile_en = szDir + File.separator + "iset_en.cfg";
		
		DataFile = null;
		// A failure is reported after both files were tried, so the English file is still written.
		Exception WriteError = null;
		
		// Both files are deleted before writing because RandomAccessFile does not truncate an
		// existing file in rw mode.
		File InstructionFile_de = new File(szFile_de);
		File InstructionFile_en = new File(szFile_en);
    	if (InstructionFile_de.exists())
    		InstructionFile_de.delete();
    	if (InstructionFile_en.exists())
    		InstructionFile_en.delete();
    	
		try
		{
			DataFile = new RandomAccessFile(szFile_de, "rw");
				DataFile.writeBytes("#Konfigurationsdatei f\u00fcr den Instruktionsvorrat auf dem InterMAC\r\n");
				DataFile.writeBytes("#Sprache: Deutsch\r\n");
				DataFile.writeBytes(".Version\t" + szVersion + "\r\n");
				DataFile.writeBytes("\r\n");
				for (int nPos = 0; nPos < Instructions.size(); nPos++)
				{
					Instr = (ProgalogInstruction)Instructions.elementAt(nPos);
					// Keys are numbered by list position from 1, not by instruction number,
					// matching what scanFile reads back.
					szLine = ".Instr_" + String.valueOf(nPos+1) + "_number \t";
					szLine += Instr.nNumber;
					DataFile.writeBytes(szLine + "\r\n");
					szLine = ".Instr_" + String.valueOf(nPos+1) + "_name   \t";
					szLine += Instr.szName_de;
					DataFile.writeBytes(szLine + "\r\n");
					szLine = ".Instr_" + String.valueOf(nPos+1) + "_group1 \t";
					szLine += (String)Dir_1_de.elementAt(nPos);
					DataFile.writeBytes(szLine + "\r\n");
					szLine = ".Instr_" + String.valueOf(nPos+1) + "_group2 \t";
					szLine += (String)Dir_2_de.elementAt(nPos);
					DataFile.writeBytes(szLine + "\r\n");
					
					DataFile.writeBytes("\r\n");
				}
		}
		catch (Exception Exc)
		{
			WriteError = Exc;
		}
		finally
		{
			try
			{
				// DataFile is null if opening failed; the exception from close is swallowed here.
				DataFile.close();
			}
			catch (Exception Exc1) {}
		}
		
		try
		{
			DataFile = new RandomAccessFile(szFile_en, "rw");
				DataFile.writeBytes("#Config-File for the Instructionset on InterMAC\r\n");
				DataFile.writeBytes("#Language: English\r\n");
				DataFile.writeBytes(".Version\t" + szVersion + "\r\n");
				DataFile.writeBytes("\r\n");
				for (int nPos = 0; nPos < Instructions.size(); nPos++)
				{
					Instr = (ProgalogInstruction)Instructions.elementAt(nPos);
					szLine = ".Instr_" + String.valueOf(nPos+1) + "_number \t";
					szLine += Instr.nNumber;
					DataFile.writeBytes(szLine + "\r\n");
					szLine = ".Instr_" + String.valueOf(nPos+1) + "_name   \t";
					szLine += Instr.szName_en;
					DataFile.writeBytes(szLine + "\r\n");
					szLine = ".Instr_" + String.valueOf(nPos+1) + "_group1 \t";
					szLine += (String)Dir_1_en.elementAt(nPos);
					DataFile.writeBytes(szLine + "\r\n");
					szLine = ".Instr_" + String.valueOf(nPos+1) + "_group2 \t";
					szLine += (String)Dir_2_en.elementAt(nPos);
					DataFile.writeBytes(szLine + "\r\n");
					
					DataFile.writeBytes("\r\n");
				}
		}
		catch (Exception Exc)
		{
			WriteError = Exc;
		}
		finally
		{
			try
			{
				DataFile.close();
			}
			catch (Exception Exc1) {}
		}
		// If both files fail, only the English error remains as the cause.
		if (WriteError != null)
			throw new RuntimeException(WriteError);
	}
}
