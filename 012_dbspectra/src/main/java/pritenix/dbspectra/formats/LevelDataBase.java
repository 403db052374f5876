/*
 * Holds an ordered list of OctaveData records and reads or writes them as one database file.
 * Loading skips an optional header line, then builds OctaveData objects from the file until its
 * end. Writing truncates the file, writes the header with VERSION and lets each record write
 * itself in list order. Every change to the list sets bModified; a successful write clears it and
 * remembers the file, so WriteFile can later save to the same place.
 */
package pritenix.dbspectra.formats;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

public class LevelDataBase
{
	public static final int     VERSION = 1;
	public static final String  FILE_EXTENSION = "pdb";
	public static final int     SORT_BY_NAME = 1;
	public static final int     SORT_BY_DATE = 2;

	private Vector<OctaveData>  OctaveLevelVector = new Vector<OctaveData>();
	private File                SourceFile;
	private boolean             bModified;
	private static final String FILE_FORMAT_HEADER = "DBSPECTRA-DB-V";

	/**
	 * Orders records by name or by measure time, as chosen through nMode; any other mode leaves
	 * nComp at 0, and because Collections.sort is stable the list keeps its order.
	 */
	private class OctaveComp implements Comparator<OctaveData>
	{
		int  nMode;

		public int compare(OctaveData octData1, OctaveData octData2)
		{
			int  nComp = 0;

			switch(nMode)
			{
				case SORT_BY_NAME:
					nComp = octData1.GetName().compareTo(octData2.GetName());
					break;
				case SORT_BY_DATE:
					// Equal times give 0 first, so SmallerAs only has to decide between -1 and 1.
					if(octData1.GetMeasureTime().equals(octData2.GetMeasureTime())) nComp = 0;
					else
					{
						if(octData1.GetMeasureTime().SmallerAs(octData2.GetMeasureTime())) nComp = -1;
						else nComp = 1;
					}
			}

			return nComp;
		}
	};

	public LevelDataBase()
	{
		bModified = false;
		SourceFile = null;
	}

	public LevelDataBase(File DataBaseFile) throws IOException
	{
		ReadFromFile(DataBaseFile);
		bModified = false;
		SourceFile = DataBaseFile;
	}

	public void Add(OctaveData DataObj)
	{
		if(DataObj != null)
		{
			OctaveLevelVector.addElement(DataObj);
			bModified = true;
		}
	}

	public OctaveData GetDataAt(int nIndex)
	{
		return OctaveLevelVector.elementAt(nIndex);
	}

	public File GetSourceFile()
	{
		return SourceFile;
	}

	public boolean IsStored()
	{
		if(SourceFile != null) return true;
		else return false;
	}

	public boolean IsModified()
	{
		return bModified;
	}

	public boolean Remove(OctaveData DataObj)
	{
		boolean  bRemoved;

		bRemoved = OctaveLevelVector.remove(DataObj);
		if(bRemoved) bModified = true;

		return bRemoved;
	}

	public OctaveData Remove(int nIndex)
	{
		OctaveData  RemovedObj;

		RemovedObj = OctaveLevelVector.remove(nIndex);
		bModified = true;

		return RemovedObj;
	}

	/**
	 * Keeps the old record's position, e.g. replacing the item at index 2 puts the new one at
	 * index 2. An old record that indexOf (matching by equals) cannot find makes the new one be
	 * appended instead.
	 */
	public void Replace(OctaveData OldDataObj, OctaveData NewDataObj)
	{
		int  nIndex;

		nIndex = OctaveLevelVector.indexOf(OldDataObj);
		if(nIndex != -1)
		{
			OctaveLevelVector.remove(nIndex);
			OctaveLevelVector.insertElementAt(NewDataObj, nIndex);
		}
		else OctaveLevelVector.addElement(NewDataObj);
		bModified = true;
	}

	/**
	 * Returns a new array, so reordering it does not change the database's own order.
	 */
	public OctaveData[] List()
	{
		OctaveData[]  aList;

		aList = new OctaveData[OctaveLevelVector.size()];
		OctaveLevelVector.toArray(aList);

		return aList;
	}

	/**
	 * Compares a shallow clone with the sorted list, so sorting an already ordered list does not
	 * mark the database as modified.
	 */
	public void Sort(int nMode)
	{
		Vector          OriginalVector;
		OctaveComp  Comp;

		OriginalVector = (Vector)OctaveLevelVector.clone();

		Comp = new OctaveComp();
		Comp.nMode = nMode;
		Collections.sort(OctaveLevelVector, Comp);

		bModified = bModified || !OctaveLevelVector.equals(OriginalVector);
	}

	public void WriteFile() throws IOException
	{
		WriteFileAs(SourceFile);
	}

	public void WriteFileAs(File DataBaseFile) throws IOException
	{
		RandomAccessFile  DataFile = null;
		OctaveData        DataObj;
		int               nIndex;

		// WriteFile on a database that was never stored reaches here with null.
		if(DataBaseFile == null) throw new IOException("no source file specified");

		try
		{
			DataFile = new RandomAccessFile(DataBaseFile, "rw");

			// setLength(0) drops any longer old content before the new data are written.
			DataFile.setLength(0);
			DataFile.writeBytes(FILE_FORMAT_HEADER);
			DataFile.writeBytes(String.valueOf(VERSION));
			DataFile.writeBytes("\n");

			for(nIndex=0; nIndex<OctaveLevelVector.size(); nIndex++)
			{
				DataObj = OctaveLevelVector.elementAt(nIndex);
				DataObj.WriteData(DataFile);
			}
			// SourceFile and bModified are updated only after every record has been written
			// without an exception.
			SourceFile = DataBaseFile;
			bModified = false;
		}
		finally
		{
	      try{DataFile.close();} catch(Exception e) {}
		}
	}

	private void ReadFromFile(File DataBaseFile) throws IOException
	{
		RandomAccessFile  DataFile = null;
		String            szHeader;

		try
		{
			DataFile = new RandomAccessFile(DataBaseFile, "r");

			szHeader = DataFile.readLine();
			if(szHeader == null) throw new IOException("empty file");

			// The loop ends only when the file pointer equals the file length, so it depends on
			// each OctaveData(DataFile) call moving the pointer forward.
			if(!szHeader.startsWith(FILE_FORMAT_HEADER)) DataFile.seek(0); // old database without header

			while(DataFile.getFilePointer() != DataFile.length()) OctaveLevelVector.addElement(new OctaveData(DataFile));
		}
		finally
		{
	      try{DataFile.close();} catch(Exception e) {}
		}
	}
}
