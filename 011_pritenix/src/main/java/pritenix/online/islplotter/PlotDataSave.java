package pritenix.online.islplotter;

import java.awt.Color;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Enumeration;
import java.util.NoSuchElementException;

import pritenix.online.applets.IslPlotter;
import pritenix.tools.date.InterMACTimeFormat;
import pritenix.tools.progress.ProgressMessageFrameArea;

/**
 * Implements saving the data to ProRep file.
 * <p>
 * The file format for the data save is fixed: the data is stored in the
 * so called ProRep file format. The file is a plain text file with
 * special data scheme.
 */
public class PlotDataSave
{
	/** Creates an object and initializes it.
	 * All parameters must be non-null.
	 * @param aoChannelData PlotData[] Channel data.
	 * @param aszName String[] Channel name.
	 * @param aszUnit String[] Channel unit.
	 * @param IslPlotterObject IslPlotter The applet object for plotting purpose.
	 * @exception java.lang.NullPointerException One of the parameters is null.
	 */
	public PlotDataSave(PlotData[] aoChannelData, String[] aszName, String[] aszUnit, IslPlotter IslPlotterObject) throws NullPointerException
	{
		super();

		if(aoChannelData == null || aszName == null || IslPlotterObject == null || aszUnit == null)
			throw new NullPointerException();

		// An empty array is also rejected with NullPointerException. aszName and aszUnit must hold
		// at least as many entries, since createIDs indexes them by channel count.
		if(aoChannelData.length < 1)
			throw new NullPointerException();

		nChannels = aoChannelData.length;

		// The arrays are kept by reference, so changes the caller makes before save() show up in
		// the file.
		aoData = aoChannelData;
		this.aszName = aszName;
		this.aszUnit = aszUnit;
		this.IslPlotterObject = IslPlotterObject;
	}

	/**
	 * Saves ProRep file.
	 * @param SavePath File The directory where the file must be stored.
	 * @param szFile String Filename.
	 * @param bDateTime boolean Set to true if the file name shall automatically 
	 *        include the date/time.
	 * @param nID int Base ID for output file.
	 * @param bShowDialog boolean Show progress dialog when saving data.
	 * @exception java.io.IOException An I/O error occurred. Data not saved.
	 * @exception java.lang.NullPointerException SavePath or szFile is null. Data not saved.
	 * @exception java.util.NoSuchElementException Date-time information not available. Data not saved.
	 */
	public void save(File SavePath, String szFile, boolean bDateTime, int nID, boolean bShowDialog) 
		throws IOException, NullPointerException, NoSuchElementException
	{
		if(SavePath == null)
			throw new NullPointerException();
		if(szFile == null)
			throw new NullPointerException();

		RandomAccessFile NewFile = null;
		ProgressMessageFrameArea ProgressDialog = null;

		/////////////////////
		// open output file
		////////////////////
		String szDateTime = new String("");
		// With a date prefix, the earliest first time across all channels is used. If no channel
		// has data, save stops here before the file is touched.
		if(bDateTime)
		{
			InterMACTimeFormat FirstTime = getFirstTime();
			if(FirstTime == null)
				throw new NoSuchElementException();
			szDateTime = FirstTime.getFilenameDateTimeString();
		}
		
		// Example: prefix + "run" gives "<prefix>run.yty".
		String szCompleteName = szDateTime + szFile + "." + szDEFAULT_FILE_EXTENSION;
		File ProRepFile = new File(SavePath, szCompleteName);
		
		try
		{
			// RandomAccessFile in "rw" mode does not truncate, so an old, longer file would leave
			// stale bytes after the new data.
			if(ProRepFile.exists())
				ProRepFile.delete();
		}
		catch (Exception DummyException){};

		try
		{
		/////////////////////////
		// loop through channels
		////////////////////////
			InterMACTimeFormat TimeConvert = new InterMACTimeFormat();

			if(bShowDialog)
			{
				ProgressDialog = new ProgressMessageFrameArea(IslPlotterObject.GetText("ProgressDialogSaveTitle", "Saving data to ProRep file ..."));
				ProgressDialog.setBounds(300, 300, 400, 150);
				ProgressDialog.setDisplayMessage(IslPlotterObject.GetText("ProgressDialogDisplayMessage", "Please wait while saving all channel data to ProRep file") + ": " + szCompleteName);
				ProgressDialog.setClockSize(30);
				ProgressDialog.setClockColor(Color.orange);
				ProgressDialog.setClockSpeed(1);
				ProgressDialog.setVisible(true);
				ProgressDialog.setClockSpeed(83);
			}

			NewFile = new RandomAccessFile(ProRepFile, "rw");

			/////////
			// header
			//////////
			NewFile.write(IslPlotterObject.GetText("ProfileFileHeader1", "MAC19-PROREPORT_PLUS Version 1.0\r\n").getBytes());
			NewFile.write(IslPlotterObject.GetText("ProfileFileHeader2", "y/t-diagram export\r\n\r\n\r\n\r\n\r\n").getBytes());
			NewFile.writeByte(21);
			NewFile.writeByte(21);
			NewFile.writeByte(21);
			NewFile.write("\r\n".getBytes());
			
			// The ID block lists every channel, including empty ones, with consecutive IDs
			// starting at nID, followed by a blank line.
			NewFile.write(createIDs(nID).getBytes());
			NewFile.write("&&&\r\n".getBytes());

			for(int nCount=0; nCount < nChannels; nCount++)
			{
				if(aoData[nCount] != null && aoData[nCount].isInitialized())
				{
					// number fields
					String szID = Integer.toString(nID);
					StringBuffer Channel = new StringBuffer();
						Channel.append(szID);
						Channel.append(",");
					String szChannel = Channel.toString();

					Enumeration EnumBuffer = aoData[nCount].elements();
					
					// A non-I/O failure inside one channel is only logged. That channel may end up partly
					// written, and the remaining channels are still saved.
					try
					{
					while(EnumBuffer.hasMoreElements())
					{
						double[] adData = aoData[nCount].getElement(EnumBuffer.nextElement());
						StringBuffer Line = new StringBuffer();
							Line.append(szChannel);
							// Element index 0 is divided by 10 before use as a tick value, with
							// the same scaling as getFirstTime. Index 1 is written as a float.
							TimeConvert.setHsTick((long)(adData[0] / 10));
							Line.append(TimeConvert.getProRepIDDateTimeString());
							Line.append(",");
							Line.append(Float.toString((float)adData [1]));
							Line.append("\r\n");

						NewFile.write(Line.toString().getBytes());
					}
					}
					catch(IOException WriteException)
					{
						throw WriteException;
					}
					catch(Exception ErrorException)
					{
						System.out.println("PlotDataSave: save() " + ErrorException);
					}
				}
				// The ID advances for skipped channels too, so data IDs stay in step with the ID
				// block.
				nID++;
			}
			
			NewFile.close();			
		}
		catch(IOException FatalException)
		{
			// On failure the file is closed but left on disk, possibly incomplete. Non-I/O
			// exceptions are turned into a plain IOException.
			if(NewFile != null)
				NewFile.close();
			System.out.println("PlotDataSave: save() " + FatalException);
			throw FatalException;
		}
		catch(Exception AllExceptions)
		{
			if(NewFile != null)
				NewFile.close();
			System.out.println("PlotDataSave: save() " + AllExceptions);
			throw new IOException();
		}
		finally
		{
			// Runs on every exit path, so the progress dialog never stays open after a failed
			// save.
			if(bShowDialog && ProgressDialog != null)
				ProgressDialog.setVisible(false);
		}
	}

	/** Calculates first time for current channels. 
	 * @return InterMACTimeFormat Earliest time of all channels, or null if no channel has data.
	 */
	private InterMACTimeFormat getFirstTime()
	{
		long lFirstTimeTick = 0;
		boolean bFound = false;
	
		for(int nCount=0; nCount < nChannels; nCount++)
		{
		try
		{
			if(aoData[nCount] != null && aoData[nCount].isInitialized())
			{
				int nFirst = aoData[nCount].getFirstPosition();
				long lTimeTick = (long)aoData[nCount].getElement(nFirst)[0] / 10;
				// The first channel with data always sets the tick, and later channels replace it
				// only with an earlier one. A channel that throws is logged and skipped.
				if(!bFound || (bFound & lTimeTick < lFirstTimeTick))
				{
					lFirstTimeTick = lTimeTick;
					bFound = true;
				}
			}
		}
		catch(Exception AllExceptions)
		{
			System.out.println("PlotDataSave: getFirstTime(): " + AllExceptions);
		}
		}
		
		if(bFound)
		{
			InterMACTimeFormat FirstTime = new InterMACTimeFormat();
			FirstTime.setHsTick(lFirstTimeTick);
			return FirstTime;
		}
		else
			return null;
	}
	
	/** Creates IDs.
	 * @param nStartID int IDs to start from.
	 * @return String Concatenated IDs.
	 */
	private String createIDs(int nStartID)
	{
		int nID = nStartID;
		StringBuffer IDs = new StringBuffer();
		
		for(int nCount=0; nCount < this.nChannels; nCount++)
		{
			IDs.append(Integer.toString(nID));
			// Each line reads "ID,0,0,name,unit"; a null or empty name or unit is written as "?".
			IDs.append(",0,0,");
			if(aszName[nCount] == null || aszName[nCount].equals(""))
				IDs.append("?");
			else
				IDs.append(aszName[nCount]);
			IDs.append(",");
			if(aszUnit[nCount] == null || aszUnit[nCount].equals(""))
				IDs.append("?");
			else
				IDs.append(aszUnit[nCount]);
			IDs.append("\r\n");
			nID++;
		}
		IDs.append("\r\n");
		
		return IDs.toString();
	}
	
	/** Constant for extension of save file. */
	private String szDEFAULT_FILE_EXTENSION = "yty";
	/** Channel data to be saved. */
	private PlotData[] aoData;
	/** Channel names. */
	private String[] aszName;
	/** Channel units. */
	private String[] aszUnit;
	/** Number of channels. */
	private int nChannels;

	IslPlotter IslPlotterObject;	
}
