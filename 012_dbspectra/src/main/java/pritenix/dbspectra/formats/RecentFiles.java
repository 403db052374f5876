/*
 * Keeps up to four recently used files, most recent first. It stores them in recent_files.txt in
 * the working directory, a file this object itself stands for by extending File. Load replaces the
 * list from that file, SetFileOnTop changes the list in memory, and Save writes exactly LIST_SIZE
 * lines, filling empty slots with NO_FILE_CHAR.
 */
package pritenix.dbspectra.formats;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.RandomAccessFile;
import java.util.Vector;

public class RecentFiles extends java.io.File
{
	public static final int  LIST_SIZE = 4;

	private Vector<File>     FileVector = new Vector<File>();
	private static final String NO_FILE_CHAR = "-";                  // saved for an empty list entry

	public RecentFiles()
	{
		super("recent_files.txt");
	}

	public File[] List()
	{
		File[]  aRecentFiles = new File[FileVector.size()];

		FileVector.toArray(aRecentFiles);

		return aRecentFiles;
	}

	/**
	 * A new file goes to the front and the oldest entries drop off beyond LIST_SIZE; a file
	 * already listed (File.equals on its path) only moves to the front. E.g. [a,b,c,d] plus e
	 * gives [e,a,b,c]; plus c gives [c,a,b,d].
	 */
	public void SetFileOnTop(File FileObj)
	{
		if(FileObj != null)
		{
	    if(!FileVector.contains(FileObj))
	    {
				FileVector.insertElementAt(FileObj, 0);
				while(FileVector.size() > LIST_SIZE) FileVector.removeElementAt(FileVector.size()-1);
	    }
			else
			{
				FileVector.removeElement(FileObj);
				FileVector.insertElementAt(FileObj, 0);
			}
		}
	}

	public File GetFileAt(int nIndex)
	{
		return FileVector.elementAt(nIndex);
	}

	public int GetFileCount()
	{
		return FileVector.size();
	}

	public void Load()
	{
		RandomAccessFile  ProFile = null;
		String            szFile;
		int               nCount;

		try
		{
			FileVector.removeAllElements();
			ProFile = new RandomAccessFile(this, "r");
			// Reads at most LIST_SIZE lines; placeholder lines are skipped, so the list holds only
			// real entries.
			for(nCount=0; nCount<LIST_SIZE; nCount++)
			{
				szFile = ProFile.readLine();
				if(szFile == null) break; // file shorter than the list
				szFile = szFile.trim();
				if(!szFile.equals(NO_FILE_CHAR)) FileVector.addElement(new File(szFile));
			}
		}
		catch(FileNotFoundException e) { }
		catch(Exception Exc)
		{
			Exc.printStackTrace();
		}
		finally
		{
			try{ProFile.close();} catch(Exception e) {}
		}
	}

	public void Save()
	{
		RandomAccessFile  ProFile = null;
		int               nCount;

		try
		{
			ProFile = new RandomAccessFile(this, "rw");
			ProFile.setLength(0); // delete evtl. alter Dateinhalt
			for(nCount=0; nCount<LIST_SIZE; nCount++)
			{
				// Each path is written with toString and ends with CRLF, which readLine in Load
				// treats as one line end.
				if(nCount < FileVector.size()) ProFile.writeBytes(FileVector.elementAt(nCount).toString());
				else ProFile.writeBytes(NO_FILE_CHAR);
                ProFile.writeBytes("\r\n");
			}
		}
		catch(Exception Exc)
		{
			Exc.printStackTrace();
		}
		finally
		{
			try{ProFile.close();} catch(Exception e) {}
		}
	}
}
