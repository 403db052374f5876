package pritenix.autotrend.config;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Vector;

import pritenix.autotrend.Logfile;

/**
 * Keeps entries of the form "<day>b.m<id>" and saves them one per line in _notread.lst.
 */
public class NotreadFile
{
	protected final String szName="_notread.lst";
	protected String szNotreadFile;

	protected Vector MasterList=new Vector(0,1);
	
	public NotreadFile(String szPath)
	{
		// With no path, the file name is relative to the working directory.
		if (szPath!=null)
			szNotreadFile=szPath+File.separator+szName;
		else
			szNotreadFile=szName;		
	}

	public void clearList()
	{
		MasterList.removeAllElements();
	}
	
	public void addMaster(int nDayNumber,int nId)
	{
		// Example: day 12, master 3 gives "12b.m3". Negative days and ids outside 1..9 are logged
		// and dropped, and duplicates are ignored.
		if (nDayNumber<0||nId<1||nId>9)
		{
			Logfile.log("NotreadFile.addMaster(): master "+nId+" not added to list.");
			return;
		}

		String szMaster=nDayNumber+"b.m"+nId;
		boolean bMatches=false;

		for (int nIndex=0;nIndex<MasterList.size();++nIndex)
		{
			String szTemp=(String)MasterList.elementAt(nIndex);
			if (szTemp.equals(szMaster))
				bMatches=true;
		}

		if (!bMatches)
			MasterList.addElement(szMaster);
	}

	public boolean write()
	{
		boolean bSuccess=true;
		File DataFile=new File(szNotreadFile);
		String szEntry;
		
		// Deleted first because "rw" mode does not truncate. A shorter list would otherwise leave
		// old bytes at the end.
		if (DataFile.exists())
			DataFile.delete();

		RandomAccessFile Notread=null;
		try
		{
			Notread=new RandomAccessFile(DataFile,"rw");
			for (int nIndex=0;nIndex<MasterList.size();++nIndex)
			{
				szEntry=(String)MasterList.elementAt(nIndex);
				// writeBytes keeps only the low byte of each char.
				Notread.writeBytes(szEntry+"\n");
			}
		}
		catch (Exception Exc)
		{
			Logfile.log("NotreadFile.write(): writing data error.");
			bSuccess=false;
		}
		finally
		{
			try
			{
				// Close errors are ignored, including when opening failed.
				Notread.close();
			}
			catch (Exception Exc)
			{
			}
		}

		return bSuccess;
	}

	/**
	 * Replaces the list with the file's lines. On a read error, the lines read so far are kept.
	 */
	public void load()
	{
		File DataFile=new File(szNotreadFile);
		RandomAccessFile Notread=null;
		String szEntry=null;
		
		clearList();
		
		if (DataFile.exists())
		{
			try
			{
				Notread=new RandomAccessFile(DataFile,"r");
				do
				{
					szEntry=Notread.readLine();
					if (szEntry!=null)
						MasterList.addElement(szEntry);
				} while(szEntry!=null);
			}
			catch (Exception Exc)
			{
			}
			finally
			{
				try
				{
					Notread.close();
				}
				catch (Exception Exc)
				{
				}
			}
		}
	}
	
	/**
	 * Checks the file on disk, not the list in memory.
	 */
	public boolean isEmpty()
	{
		boolean bEmpty=true;
		
		File DataFile=new File(szNotreadFile);
		if (DataFile.exists()&&DataFile.length()!=0)
			bEmpty=false;
		
		return bEmpty;
	}
}
