package pritenix.prorep.formats;

import java.awt.Dimension;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.Collator;
import java.text.DateFormat;
import java.text.RuleBasedCollator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.Vector;

import pritenix.components.BasicApplet;
import pritenix.tools.general.ToolClass;
import pritenix.tools.string.StringFormat;
import pritenix.tools.unit.PhysicalUnitConverter;

//===============================================================|
/**
 * This class loads MAC 19-files as well as writes it.
 */
public class InterMacFile
{
// constants
	
	// identity numbers
	public static final String 	HEADER 			= "MAC19-PROREPORT_PLUS Version 1.0";
	public static final String 	SMART_NODE_HEADER = "Prueftechnik Advanced Data File";
	public static final int		FILE_IDENT_UNKNOWN = 0;
	public static final int		FILE_IDENT_MAC_19	= 1;
	public static final int 	FILE_IDENT_SMART_NODE = 2;

	// errors
	public static final int 	NO_ERROR 				= 0;
	public static final int 	NO_FILE_PRIVILEGE_ERROR= 1;
	public static final int 	FILE_OPEN_ERROR 		= 2;
	public static final int 	FILE_FORMAT_ERROR 		= 3;

	/* file type */
	public static final int 	FILE_TYPE_UNKNOWN 		= 0;
	public static final int 	FILE_TYPE_OCTAVES 		= 1;
	public static final int 	FILE_TYPE_RAINFLOW 		= 2;

	/* file format */
	public static final int		FILE_FORMAT_UNKNOWN		= -1;
	public static final int 	FILE_FORMAT_FINSTOR		= 0;
	public static final int 	FILE_FORMAT_DSP 		= 1;
//--------------------------------------------------------------|

// initialisation

	/******************************************************************
	 *
	 * initialize the MacFile object without any data
	 *
	 ******************************************************************/
	public InterMacFile()
		{
			super();
		}
	//--------------------------------------------------------------|
	public InterMacFile(float[] afDataX, float[] afDataY, Identity oDataIdentityX,
						Identity oDataIdentityY, TimeFormat oTimeStamp, String szDescription)
		throws NullPointerException,
			   IllegalArgumentException
	{
		/* argument check */
		if (afDataX == null)
		{
			throw new NullPointerException("InterMacFile: x-data null");
		}
		if (afDataY == null)
		{
			throw new NullPointerException("InterMacFile: y-data null");
		}
		if (oDataIdentityX == null)
		{
			throw new NullPointerException("InterMacFile: x-identity null");
		}
		if (oDataIdentityY == null)
		{
			throw new NullPointerException("InterMacFile: y-identity null");
		}
		if (oTimeStamp == null)
		{
			throw new NullPointerException("InterMacFile: time stamp null");
		}
		if (afDataY.length != afDataX.length)
		{
			throw new IllegalArgumentException("InterMacFile: invalid data array size");
		}

		/* alloc arrays */
		this.afDataSet = new float[1][2][afDataX.length];
		this.afDataMin = new float[1][2];
		this.afDataMax = new float[1][2];
		this.oDataIdentity = new Identity[1][2];
		this.oDataInfo = new IdNum[1];
		this.oTimeData = new TimeFormat[2][afDataX.length];

		/* set the time data */
		Arrays.fill(this.oTimeData[0], new TimeFormat(oTimeStamp));
		Arrays.fill(this.oTimeData[1], new TimeFormat(oTimeStamp));

		/* init min/max values */
		this.afDataMin[0][0] = Float.POSITIVE_INFINITY;
		this.afDataMax[0][0] = Float.NEGATIVE_INFINITY;
		this.afDataMin[0][1] = Float.POSITIVE_INFINITY;
		this.afDataMax[0][1] = Float.NEGATIVE_INFINITY;

		/* fill the data arrays and adjust MIN/MAX values */
		for (int nIndex = 0; nIndex < afDataX.length; nIndex++)
		{
			this.afDataSet[0][0][nIndex] = afDataX[nIndex];
			this.afDataSet[0][1][nIndex] = afDataY[nIndex];

			if (afDataX[nIndex] < this.afDataMin[0][0])
			{
				this.afDataMin[0][0] = afDataX[nIndex];
			}
			if (afDataX[nIndex] > this.afDataMax[0][0])
			{
				this.afDataMax[0][0] = afDataX[nIndex];
			}

			if (afDataY[nIndex] < this.afDataMin[0][1])
			{
				this.afDataMin[0][1] = afDataY[nIndex];
			}
			if (afDataY[nIndex] > this.afDataMax[0][1])
			{
				this.afDataMax[0][1] = afDataY[nIndex];
			}
		}

		/* set time stamp */
		this.TimeStamp = new TimeFormat(oTimeStamp);

		/* initialize the description with the comment */
		this.aszDescription = new String[11];
		this.aszDescription[1] = szDescription.toString();
		this.oDataIdentity[0][0] = oDataIdentityX;
		this.oDataIdentity[0][1] = oDataIdentityY;
		this.oDataInfo[0] = new IdNum(100, 0.0f, 0.0f, afDataX.length);
	}
	//--------------------------------------------------------------|
	public InterMacFile(float[][] afData, Identity[] oDataIdentity,
						TimeFormat oTimeStamp, String szDescription)
	{
		File autogenFile;
	    // use a filename that is extremely unlikely to
	    // collide with other files.
	    autogenFile = new File (System.getProperty("user.home",".") ,
				                "autogen.00y");

	    // associate a filename with this data object.
	    this.szSourceFile=autogenFile.toString();

		/* alloc arrays */
		this.afDataSet = new float[1][afData.length][afData[0].length];
		this.afDataMin = new float[1][afData.length];
		this.afDataMax = new float[1][afData.length];
		this.oDataIdentity = new Identity[1][oDataIdentity.length];
		this.oDataInfo = new IdNum[1];
		this.oTimeData = new TimeFormat[afData.length][afData[0].length];

		/* set the time data of the active measurement point */
		for (int nChan = 0; nChan < afData.length; nChan++)
		{
			Arrays.fill(this.oTimeData[nChan], oTimeStamp);

			/* init min/max values */
			this.afDataMin[0][nChan] = Float.POSITIVE_INFINITY;
			this.afDataMax[0][nChan] = Float.NEGATIVE_INFINITY;
		}

		/* fill the data arrays and adjust MIN/MAX values */
		for (int nChan = 0; nChan < afData.length; nChan++)
		{
			System.arraycopy(afData[nChan], 0, this.afDataSet[0][nChan], 0, afData[nChan].length);
			float[] afClonedData = afData[nChan].clone();
			Arrays.sort(afClonedData);
			float fMin = afClonedData[0];
			int nValue = afClonedData.length-1;
			while (Float.isNaN(afClonedData[nValue]))
			{
				nValue--;
			}
			float fMax = afClonedData[nValue];

			/* get minimum */
			if (fMin < this.afDataMin[0][nChan])
			{
				this.afDataMin[0][nChan] = fMin;
			}

			/* get maximum */
			if (fMax > this.afDataMax[0][nChan])
			{
				this.afDataMax[0][nChan] = fMax;
			}

			/* copy the data identities */
			this.oDataIdentity[0][nChan] = oDataIdentity[nChan];
		}

		/* set time stamp */
		this.TimeStamp = new TimeFormat(oTimeStamp);

		/* initialize the description with the comment */
		this.aszDescription = new String[11];
		this.aszDescription[1] = szDescription.toString();
		this.oDataInfo[0] = new IdNum(100, 0.0f, 0.0f, afData[0].length);
	}
	//--------------------------------------------------------------|
	/***********************************************************************
	 *
	 * initialize the MacFile object, using an array with
	 * tick values for X-axis and an array with float values for Y-axis
	 *
	 * @param alTimeTicksX long array with values for the X-axis
	 * @param afDataY float array with values for the Y-axis
	 * @param oDataIdentityY identity object for Y-axis points
	 * @param szDescription possible description or comment
	 * @throws NullPointerException, IllegalArgumentException
	 *
	 ***********************************************************************/
	public InterMacFile(long[] alTimeTicksX, float[] afDataY,
							  Identity oDataIdentityY, String szDescription)
		throws NullPointerException,
			   IllegalArgumentException
	{
		/* argument check */
		if (alTimeTicksX == null)
		{
			throw new NullPointerException("InterMacFile: time ticks null");
		}
		if (afDataY == null)
		{
			throw new NullPointerException("InterMacFile: y-data null");
		}
		if (oDataIdentityY == null)
		{
			throw new NullPointerException("InterMacFile: y-identity null");
		}
		if (afDataY.length != alTimeTicksX.length)
		{
			throw new IllegalArgumentException("InterMacFile: invalid data array size");
		}

		/* alloc arrays */
		this.afDataSet = new float[1][1][alTimeTicksX.length];
		this.afDataMin = new float[1][1];
		this.afDataMax = new float[1][1];
		this.oDataIdentity = new Identity[1][1];
		this.oDataInfo = new IdNum[1];
		this.oTimeData = new TimeFormat[1][alTimeTicksX.length];

		/* init min/max values */
		this.afDataMin[0][0] = Float.POSITIVE_INFINITY;
		this.afDataMax[0][0] = Float.NEGATIVE_INFINITY;

		/* fill the data arrays and adjust MIN/MAX values */
		for (int nIndex = 0; nIndex < alTimeTicksX.length; nIndex++)
		{
			this.oTimeData[0][nIndex] = new TimeFormat();
			this.oTimeData[0][nIndex].SetHsTick(alTimeTicksX[nIndex] / 10);

			double dRest = (double)(alTimeTicksX[nIndex] % 10) / 1000.0;
			this.oTimeData[0][nIndex].AddSecond(dRest);
			this.afDataSet[0][0][nIndex] = afDataY[nIndex];

			if (afDataY[nIndex] < this.afDataMin[0][0])
			{
				this.afDataMin[0][0] = afDataY[nIndex];
			}
			if (afDataY[nIndex] > this.afDataMax[0][0])
			{
				this.afDataMax[0][0] = afDataY[nIndex];
			}
		}

		/* set time stamp */
		this.TimeStamp = new TimeFormat(this.oTimeData[0][0]);

		/* initialize the description with the comment */
		this.aszDescription = new String[11];
		this.aszDescription[1] = szDescription.toString();
		this.oDataIdentity[0][0] = oDataIdentityY;
		this.oDataInfo[0] = new IdNum(100, 0.0f, 0.0f, alTimeTicksX.length);
	}
//--------------------------------------------------------------|

// loading functions

	/*******************************************************************
	 *
	 * interprets the content of a data file given as byte array
	 *
	 * @param abyFile the content of the file to interpret
	 * @return true if an error occures, false on success
	 *
	 *******************************************************************/
	public boolean Load(byte[] abyFile)
	{
		return this.Load(abyFile, "undefined");
	}
	//--------------------------------------------------------------|
	public boolean Load(byte[] abyFile, String szFileName)
	{
		/* local data */
		String szRealHeader = "";
		boolean bError = false;
		int nCount;

		try
		{
			this.abOriginalData = abyFile;

			/* get the file header of the selected MAC19 file */
			for (nCount = 0; (this.abOriginalData[nCount] != 0x0A) && (this.abOriginalData[nCount] != 0x0D) && (nCount != 31)
					&& (nCount < (this.abOriginalData.length - 1)); nCount++);
			szRealHeader = new String(this.abOriginalData, 0, nCount + 1);

			/* with MAC 19 header */
			if (szRealHeader.equals(HEADER))
			{
				this.AsciiArrayToData(this.abOriginalData, HEADER);
				this.nFileFormat = FILE_FORMAT_FINSTOR;
				this.nFileIdentity = FILE_IDENT_MAC_19;
			}
			else if (szRealHeader.startsWith(SMART_NODE_HEADER))
			{
				bError |= !this.SmartNodeArrayToData(this.abOriginalData);
				this.nFileIdentity = FILE_IDENT_SMART_NODE;
			}
			else /* without MAC 19 header */
			{
				this.FloatArrayToData(this.abOriginalData, HEADER);
				this.nFileFormat = FILE_FORMAT_DSP;
				this.nFileIdentity = FILE_IDENT_MAC_19;
			}

			/* set the source name */
			this.szSourceFile = szFileName;
			if ((this.szSourceFile == null) || (this.szSourceFile.trim().equals("")))
			{
				this.szSourceFile = "undefined";
			}
		}
		catch(Exception Exc)
		{
			System.out.println("MacFile.load(): reading or konverting error !");
			bError |= true;
		}
		finally
		{
			if (bError)
			{
				this.nFileFormat = FILE_FORMAT_UNKNOWN;
			}
		}

		return bError;
	}
	//--------------------------------------------------------------|
	/**********************************************************************
	 *
	 * reads data from the file with the given filename
	 *
	 * @param szFilename the name of the file to open and interpret
	 * @param bLoadLatest not evaluated
	 * @return true if an error occures, false on success
	 *
	 **********************************************************************/
	public boolean Load(String szFilename, boolean bLoadLatest)
	{
		/* local data */
		String szRealHeader = "";
		boolean bError = false;
		int nCount;

		try
		{
			/* open the selected MAC19 file */
			this.Datafile = new RandomAccessFile(szFilename, "r");

			/* read the whole file */
			try
			{
				/* get the data array */
				this.abOriginalData = new byte[(int)this.Datafile.length()];
				this.Datafile.readFully(this.abOriginalData);

				/* get the file header of the selected MAC19 file */
				for (nCount = 0; (this.abOriginalData[nCount] != 0x0A) && (this.abOriginalData[nCount] != 0x0D) && (nCount != 31)
						&& (nCount < (this.abOriginalData.length - 1)); nCount++);
				szRealHeader = new String(this.abOriginalData, 0, nCount + 1);

				/* with MAC 19 header */
				if (szRealHeader.equals(HEADER))
				{
					this.AsciiArrayToData(this.abOriginalData, HEADER);
					this.nFileFormat = FILE_FORMAT_FINSTOR;
					this.nFileIdentity = FILE_IDENT_MAC_19;
				}
				else if (szRealHeader.startsWith(SMART_NODE_HEADER))
				{
					bError |= !this.SmartNodeArrayToData(this.abOriginalData);
					this.nFileIdentity = FILE_IDENT_SMART_NODE;
				}
				else /* without MAC 19 header */
				{
					this.FloatArrayToData(this.abOriginalData, HEADER);
					this.nFileFormat = FILE_FORMAT_DSP;
					this.nFileIdentity = FILE_IDENT_MAC_19;
				}

				/* set the source name */
				this.szSourceFile = szFilename;
			}
			catch(Exception Exc)
			{
				System.out.println("MacFile.load(): reading or konverting error !");
				bError |= true;
			}
		}
		catch(Exception Exc)
		{
			System.out.println("MacFile.load(): cannot open data file \"" + szFilename + "\" !");
			bError |= true;
		}
		finally
		{
			try
			{
     			this.Datafile.close();
			}
		    catch(Exception Exc)
		    {
			}

			if (bError)
			{
				this.nFileFormat = FILE_FORMAT_UNKNOWN;
			}
		}

		return bError;
	}
	//--------------------------------------------------------------|
	public boolean LoadCheckDASY(String szFilename, boolean bLoadLatest, boolean bScanOnly)
		{
			/* local data */
			RandomAccessFile DataIn = null;
			boolean bError = false;

			try
			{
				DataIn = new RandomAccessFile(szFilename, "r");

				/* get text file header byte data */
				byte[] abyHeader = new byte[7];
				DataIn.readFully(abyHeader);
				String szHeader = new String(abyHeader);

				/* check for DASYLab file */
				if (szHeader.startsWith("DASYLab"))
				{
					DataIn.readLine();
					this.ReadDASYLabFile(DataIn, bScanOnly);
					this.szSourceFile = szFilename;
				}
				else
				{
					DataIn.close();
					bError = this.Load(szFilename, bLoadLatest);
				}
			}
			catch(Exception Exc)
			{
				Exc.printStackTrace();
				System.err.print("InterMacFile.LoadCheckDASY(): ");
				System.err.println("opening data file \"" + szFilename + "\" failed.");
				bError |= true;
			}
			finally
			{
				try
				{
					this.Datafile.close();
				}
				catch(Exception Exc)
				{
				}

				try
				{
					DataIn.close();
				}
				catch(Exception Exc)
				{
				}

				if (bError)
				{
					this.nFileFormat = FILE_FORMAT_UNKNOWN;
				}
			}

			return bError;
		}
//--------------------------------------------------------------|

// saving methods

	/**************************************************************************
	 *
	 * saves a data-channel to a MAC 19 file
	 *
	 * @param SaveFile the file to save in
	 * @param nIdNumber number representing the data set
	 * @param nChannelIndex channel index of the data set
	 * @return true, if save operation was successful false otherwise
	 *
	 **************************************************************************/
	public boolean SaveChannel(File SaveFile, int nIdNumber, int nChannelIndex)
	{
		/* local data */
		RandomAccessFile AsciiFile = null;
		String szFilename = null;
		boolean bSuccess = true;

		try
		{
			/* get file name */
			szFilename = SaveFile.toString();

			/* create MAC 19 file */
			int nIdIndex = this.IdNumberToIndex(nIdNumber);
			if (nIdIndex == -1)
			{
				throw new IllegalArgumentException("unknown ID");
			}
			if ((nChannelIndex < 0) || (nChannelIndex >= this.oDataIdentity[nIdIndex].length))
			{
				throw new IllegalArgumentException("channel index out of bounds");
			}

			/* get the data */
			float[] afChannelData = this.getDataChannel(nIdIndex, nChannelIndex);
			if (afChannelData.length == 0)
			{
				throw new IllegalArgumentException("no data to save at channel");
			}

			/* if a file is to replace, overwrite it */
			if (SaveFile.exists())
			{
				SaveFile.delete();
			}

			/* create file */
			AsciiFile = new RandomAccessFile(szFilename, "rw");

			/* write file header */
			AsciiFile.writeBytes(HEADER + "\r\n");

			/* write description block */
			for (int nIndex = 0; nIndex < this.aszDescription.length; nIndex++)
			{
				if (this.aszDescription[nIndex] != null)
				{
					AsciiFile.writeBytes(this.aszDescription[nIndex] + "\r\n");
				}
			}
			byte[] abyHeaderStart = {21, 21, 21};
			byte[] abyHeaderEnd = {38, 38, 38};
			AsciiFile.write(abyHeaderStart);
			AsciiFile.writeBytes("\r\n");

			/* ID block */
			AsciiFile.writeBytes(String.valueOf(nIdNumber) + ",0,0,");
			AsciiFile.writeBytes(this.oDataIdentity[nIdIndex][nChannelIndex].GetName() + ",");
			AsciiFile.writeBytes(this.oDataIdentity[nIdIndex][nChannelIndex].GetUnit() + "\r\n");
			AsciiFile.write(abyHeaderEnd);
			AsciiFile.writeBytes("\r\n");

			/* first data line */
			String szTimeStamp = this.oTimeData[nIdIndex][0].GetTimeString();
			AsciiFile.writeBytes("96,");
			AsciiFile.writeBytes(this.oTimeData[nIdIndex][0].GetYear() + ",");
			AsciiFile.writeBytes(this.oTimeData[nIdIndex][0].DayInYear() + ",");
			AsciiFile.writeBytes(szTimeStamp.substring(0, 2)); // hours
			AsciiFile.writeBytes(szTimeStamp.substring(3, 5) + ","); // minutes
			AsciiFile.writeBytes(szTimeStamp.substring(6) + "\r\n"); // seconds

			/* save data */
			for (int nIndex = 0; nIndex < afChannelData.length; nIndex++)
			{
				TimeFormat CurrentTime = this.oTimeData[nIdIndex][nIndex];
				szTimeStamp = CurrentTime.GetTimeString(2);

				AsciiFile.writeBytes(nIdNumber + ","); // ID
				AsciiFile.writeBytes(CurrentTime.GetYear() + ","); // year
				AsciiFile.writeBytes(CurrentTime.DayInYear() + ","); // day in year
				AsciiFile.writeBytes(szTimeStamp.substring(0, 2)); // hour
				AsciiFile.writeBytes(szTimeStamp.substring(3, 5) + ","); // minute
				AsciiFile.writeBytes(szTimeStamp.substring(6) + ","); // seconds
				AsciiFile.writeBytes(afChannelData[nIndex] + "\r\n"); // value
			}
		}
		catch(Exception Exc)
		{
			System.err.println("InterMacFile.Save(): error while saving file.");
			System.err.println("InterMacFile.Save(): " + Exc.getMessage());
			bSuccess = false;
		}
		finally
		{
			/* close MAC19 file */
			try
			{
				AsciiFile.close();
			}
			catch (Exception Exc)
			{
			}
		}

		return bSuccess;
	}
	//--------------------------------------------------------------|
	/**************************************************************************
	 *
	 * saves several data-channels to a MAC 19 file
	 *
	 * @param SaveFile the file to save in
	 * @param nIdNumber number representing the data set
	 * @param anChannelIndex channel indices of the data set
	 * @return true, if save operation was successful false otherwise
	 *
	 **************************************************************************/
	public boolean SaveMultiChannels(File SaveFile, int nIdNumber, int[] anChannelIndex)
	{
		/* local data */
		RandomAccessFile AsciiFile = null;
		String szFilename = null;
		boolean bSuccess = true;

		try
		{
			/* get file name */
			szFilename = SaveFile.toString();

			/* create MAC 19 file */
			int nIdIndex = this.IdNumberToIndex(nIdNumber);
			if (nIdIndex == -1)
			{
				throw new IllegalArgumentException("unknown ID");
			}
			for (int nIndex = 0; nIndex < anChannelIndex.length; nIndex++)
			{
				if ((anChannelIndex[nIndex] < 0) || (anChannelIndex[nIndex] >= this.oDataIdentity[nIdIndex].length))
				{
					throw new IllegalArgumentException("channel index out of bounds");
				}
			}

			/* get the data */
			float[] afChannelData = this.getDataChannel(nIdIndex, anChannelIndex[0]);
			if (afChannelData.length == 0)
			{
				throw new IllegalArgumentException("no data to save at channel");
			}

			/* if a file is to replace, overwrite it */
			if (SaveFile.exists())
			{
				SaveFile.delete();
			}

			/* create file */
			AsciiFile = new RandomAccessFile(szFilename, "rw");

			/* write file header */
			AsciiFile.writeBytes(HEADER + "\r\n");

			/* write description block */
			for (int nIndex = 0; nIndex < this.aszDescription.length; nIndex++)
			{
				if (this.aszDescription[nIndex] != null)
				{
					AsciiFile.writeBytes(this.aszDescription[nIndex] + "\r\n");
				}
			}
			byte[] abyHeaderStart = {21, 21, 21};
			byte[] abyHeaderEnd = {38, 38, 38};
			AsciiFile.write(abyHeaderStart);
			AsciiFile.writeBytes("\r\n");

			/* ID block */
			AsciiFile.writeBytes("499,0,0");
			for (int nIndex = 0; nIndex < anChannelIndex.length; nIndex++)
			{
				AsciiFile.writeBytes("," + this.oDataIdentity[nIdIndex][anChannelIndex[nIndex]].GetName());
				AsciiFile.writeBytes("," + this.oDataIdentity[nIdIndex][anChannelIndex[nIndex]].GetUnit());
			}
			AsciiFile.writeBytes("\r\n");
			AsciiFile.write(abyHeaderEnd);
			AsciiFile.writeBytes("\r\n");

			/* first data line */
			String szTimeStamp = this.oTimeData[nIdIndex][0].GetTimeString();
			AsciiFile.writeBytes("96,");
			AsciiFile.writeBytes(this.oTimeData[nIdIndex][0].GetYear() + ",");
			AsciiFile.writeBytes(this.oTimeData[nIdIndex][0].DayInYear() + ",");
			AsciiFile.writeBytes(szTimeStamp.substring(0, 2)); // hours
			AsciiFile.writeBytes(szTimeStamp.substring(3, 5) + ","); // minutes
			AsciiFile.writeBytes(szTimeStamp.substring(6) + "\r\n"); // seconds

			/* save data */
			for (int nIndex = 0; nIndex < afChannelData.length; nIndex++)
			{
				TimeFormat CurrentTime = this.oTimeData[nIdIndex][nIndex];
				szTimeStamp = CurrentTime.GetTimeString(2);

				AsciiFile.writeBytes("499,"); // ID

				AsciiFile.writeBytes(CurrentTime.GetYear() + ","); // year
				AsciiFile.writeBytes(CurrentTime.DayInYear() + ","); // day in year
				AsciiFile.writeBytes(szTimeStamp.substring(0, 2)); // hour
				AsciiFile.writeBytes(szTimeStamp.substring(3, 5) + ","); // minute
				AsciiFile.writeBytes(szTimeStamp.substring(6)); // seconds
				for (int nCnt = 0; nCnt < anChannelIndex.length; nCnt++)
				{
					afChannelData = this.getDataChannel(nIdIndex, anChannelIndex[nCnt]);
					AsciiFile.writeBytes("," + afChannelData[nIndex]);
				}
				AsciiFile.writeBytes("\r\n");
			}
		}
		catch(Exception Exc)
		{
			System.err.println("InterMacFile.Save(): error while saving file.");
			System.err.println("InterMacFile.Save(): " + Exc.getMessage());
			bSuccess = false;
		}
		finally
		{
			/* close MAC19 file */
			try
			{
				AsciiFile.close();
			}
			catch (Exception Exc)
			{
			}
		}

		return bSuccess;
	}
//--------------------------------------------------------------|

// conversion functions

	/******************************************************************
	 *
	 * gets the index of a ID-Number in the IdNum[] list
	 *
	 * @param nIdNumber the number to search
	 * @returns the index in >=0 on success, -1 otherwise
	 *
	 ******************************************************************/
	public int GetIndexOfIdNumber(int nIdNumber)
	{
		/* get the ID index in the list */
		int nIdIndex = -1;
		for (int nIndex = 0; nIndex < this.oDataInfo.length; nIndex++)
		{
			if (this.oDataInfo[nIndex].GetNumber() == nIdNumber)
			{
				nIdIndex = nIndex;
				break;
			}
		}

		return nIdIndex;
	}
	//--------------------------------------------------------------|
	public boolean ConvertData(Vector UnitsToConvert)
		throws NullPointerException
	{
		/* check parameters */
		if (UnitsToConvert==null)
		{
			throw new NullPointerException("unit vector null.");
		}

		/* local data */
		boolean bSuccess = false;

		/* handle all units */
		for (int nUnitIndex=0; nUnitIndex<UnitsToConvert.size(); nUnitIndex++)
		{
			if (!PhysicalUnitConverter.IsInitialized())
			{
				PhysicalUnitConverter.Init();
			}

			/* get the unit convertion string */
			String szUnit=(String)UnitsToConvert.elementAt(nUnitIndex);

			/* get a vector with all units that can be converted to that */
			Vector SourceUnits=PhysicalUnitConverter.GetEqualUnits(szUnit, true);

			/* handle all data channels */
			for (int nIdIndex=0; nIdIndex<this.afDataSet.length; nIdIndex++)
			{
				/* handle the data on one point */
				for (int nPos=0; nPos<this.afDataSet[nIdIndex].length; nPos++)
				{
					/* get the current units */
					String szSrcUnit=this.oDataIdentity[nIdIndex][nPos].GetUnit();

					/* check units */
					int nUnitPos=SourceUnits.indexOf(szSrcUnit);
					if (nUnitPos!=-1)
					{
						/* adjust the units */
						PhysicalUnitConverter.SetUnits(szSrcUnit, szUnit);

						/* convert the values, except for rainflow matrices */
						float[] afMinMax=new float[2];
						if (!this.IsRainflow())
						{
							PhysicalUnitConverter.Convert(this.afDataSet[nIdIndex][nPos], afMinMax);

							/* save the new min/max-values */
							this.afDataMin[nIdIndex][nPos]=afMinMax[0];
							this.afDataMax[nIdIndex][nPos]=afMinMax[1];

							/* save the new units */
							this.oDataIdentity[nIdIndex][nPos].SetUnit(szUnit);
							bSuccess = true;
						}
					}
				}
			}
		}

		return bSuccess;
	}
	//--------------------------------------------------------------|
	/******************************************************************
	 *
	 * saves actual measurement in a ASCII file using the filename szFilename
	 *
	 * @param szFilename the post fixed name to open and save the file
	 * @param szSeparator the separator that marks the end of a column
	 * @param cPoint the point character sign to use
	 *
	 ******************************************************************/
	public void Export(String szFilename, String szSeparator, char cPoint)
	{
		try
		{
			/* delete old file */
			File HelpFile = new File(szFilename);
			HelpFile.delete();
		}
		catch(SecurityException e)
		{
			System.out.println("MacFile.Export(): cannot delete old file !");
		}

		try
		{
			/* open new file */
			this.Datafile = new RandomAccessFile(szFilename, "rw");

			/* write Header */
			for (int nI = 1; nI < this.aszDescription.length; nI++)
			{
				if (this.aszDescription[nI] != null)
				{
					this.Datafile.writeBytes(this.aszDescription[nI] + "\n");
				}
			}
			this.Datafile.writeBytes("\n\n");

			/* export data */
			for (int nI = 0; nI < this.afDataSet.length; nI++)
			{
				/* write the column headers */
				this.Datafile.writeBytes(("Year" + szSeparator));
				this.Datafile.writeBytes(("Month" + szSeparator));
				this.Datafile.writeBytes(("Day" + szSeparator));
				this.Datafile.writeBytes(("Hour" + szSeparator));
				this.Datafile.writeBytes(("Minute" + szSeparator));
				this.Datafile.writeBytes(("Second"));

				/* write Header */
				for (int nJ = 0; nJ < this.afDataSet[nI].length; nJ++)
				{
					String szHelp = this.oDataIdentity[nI][nJ].GetName();
					this.Datafile.writeBytes((szSeparator + szHelp));
				}
				this.Datafile.writeBytes("\n");

				/* write units */
				this.Datafile.writeBytes(szSeparator + szSeparator + szSeparator);
				this.Datafile.writeBytes(szSeparator + szSeparator);
				for (int nJ = 0; nJ < this.afDataSet[nI].length; nJ++)
				{
					this.Datafile.writeBytes(szSeparator + this.oDataIdentity[nI][nJ].GetUnit());
				}
				this.Datafile.writeBytes("\n");

				/* write the data */
				for (int nK = 0; nK < this.afDataSet[nI][0].length; nK++)
				{
					this.Datafile.writeBytes((this.oTimeData[nI][nK].GetYear() + szSeparator));
					this.Datafile.writeBytes((this.oTimeData[nI][nK].GetMonth() + 1 + szSeparator));
					this.Datafile.writeBytes((this.oTimeData[nI][nK].GetDay() + szSeparator));
					this.Datafile.writeBytes((this.oTimeData[nI][nK].GetHour() + szSeparator));
					this.Datafile.writeBytes((this.oTimeData[nI][nK].GetMinute() + szSeparator));
					this.Datafile.writeBytes(((this.oTimeData[nI][nK].GetSecond() + "").replace('.', cPoint)));
					for (int nJ = 0; nJ < this.afDataSet[nI].length; nJ++)
					{
						this.Datafile.writeBytes((szSeparator + (this.afDataSet[nI][nJ][nK] + "").replace('.', cPoint)));
					}
					this.Datafile.writeBytes("\n");
				}
				this.Datafile.writeBytes("\n\n");
			}
		}
		catch(Exception exc)
		{
			System.out.println("MacFile.Export(): cannot export file !");
		}
		finally
		{
			try
			{
				this.Datafile.close();
			}
			catch (Exception exc)
			{
			}
		}
	}
	//--------------------------------------------------------------|
	/**************************************************************************************************
	 *
	 * exports the measurement data as table into an Excel file
	 *
	 * @param szFilename the file name to save the MAC file as a Excel table
	 *
	 **************************************************************************************************/
	public void ExcelExport(String szFilename)
	{
		/* local data */
		String szSeparator = "\t";
		char cPoint = ',';
		int nHelp = 0;
		int nStop;
		int nColumns;
		int nBlockSize = 255;

		/* create a map with sequences and orders */
		int[] anIdSequence = new int[this.oDataInfo.length];
		for (int nIndex = 0; nIndex < this.oDataInfo.length; nIndex++)
		{
			anIdSequence[nIndex] = nIndex;
		}

		/* sort */
		for (int nI = 0; nI < this.oDataInfo.length - 1; nI++)
		{
			for (int nJ = 0; nJ < this.oDataInfo.length - nI - 1; nJ++)
			{
				if (this.oDataInfo[anIdSequence[nJ]].GetInterval() < this.oDataInfo[anIdSequence[nJ + 1]].GetInterval())
				{
					nHelp = anIdSequence[nJ];
					anIdSequence[nJ] = anIdSequence[nJ + 1];
					anIdSequence[nJ + 1] = nHelp;
				}
				else if (this.oDataInfo[anIdSequence[nJ]].GetInterval() == this.oDataInfo[anIdSequence[nJ + 1]].GetInterval())
				{
					if (this.oDataInfo[anIdSequence[nJ]].GetOffset() < this.oDataInfo[anIdSequence[nJ + 1]].GetOffset())
					{
						nHelp = anIdSequence[nJ];
						anIdSequence[nJ] = anIdSequence[nJ + 1];
						anIdSequence[nJ + 1] = nHelp;
					}
				}
			}
		}

		/* create the block sizes according to the adaptive data blocks */
		int nCount = 1;
		int nIndex = 1;
		nColumns = this.afDataSet[anIdSequence[0]].length;
		Vector Sequence = new Vector(0, 1);
		Vector NoIntervallFlags = new Vector(0, 1); // adaptive values

		/* the first set is adaptive if it has neither interval nor offset */
		boolean bIsAdaptiveData = (this.oDataInfo[anIdSequence[0]].GetInterval() == 0.0f) &&
			(this.oDataInfo[anIdSequence[0]].GetOffset() == 0.0f);

		/* check for sequence changes */
		while (true)
		{
			if (nCount >= this.oDataInfo.length)
			{
				break;
			}

			if(!bIsAdaptiveData)
			{
				nColumns += this.afDataSet[anIdSequence[nCount]].length;
			}

			/* get the interval of the current dataset */
			float fIntv1 = this.oDataInfo[anIdSequence[nCount]].GetInterval();

			/* get the interval of the prior dataset */
			float fIntv2 = this.oDataInfo[anIdSequence[nCount - 1]].GetInterval();

			/* get the offset of the current dataset */
			float fOffs1 = this.oDataInfo[anIdSequence[nCount]].GetOffset();

			/* get the offset of the prior dataset */
			float fOffs2 = this.oDataInfo[anIdSequence[nCount - 1]].GetOffset();

			/* compare and update */
			if ((fIntv1 == fIntv2) && (fOffs1 == fOffs2) && (nColumns < nBlockSize))
			{
				if ((fIntv1 == 0.0f) && (fOffs1 == 0.0f))
				{
					bIsAdaptiveData = true;
				}
			}
			else
			{
				Sequence.addElement(new Integer(nIndex));
				NoIntervallFlags.addElement(new Boolean(bIsAdaptiveData));
				bIsAdaptiveData = false;

				if(nColumns >= nBlockSize)
				{
					nColumns = this.afDataSet[anIdSequence[nCount]].length;
				}

				nIndex = 0;
			}

			nCount++;
			nIndex++;
		}
		Sequence.addElement(new Integer(nIndex));
		NoIntervallFlags.addElement(new Boolean(bIsAdaptiveData));
		nIndex = 0;

		/* put all data in or in extra tabels */
		String szFilenameSave = szFilename.toString();
		int nExtIndex = szFilenameSave.lastIndexOf(".");
		for (int nI = 0; nI < Sequence.size(); nI++)
		{
			Integer TempInt = (Integer)Sequence.elementAt(nI);
			int nNumOfData = TempInt.intValue();
			nStop = nIndex + nNumOfData;

			/* get different filenames */
			if (Sequence.size() > 1)
			{
				szFilename = szFilenameSave.substring(0, nExtIndex) + "_T" +
							 String.valueOf(nI + 1) + szFilenameSave.substring(nExtIndex);
			}
			try
			{
				/* delete old file */
				File HelpFile = new File(szFilename);
				HelpFile.delete();
			}
			catch(SecurityException e)
			{
				System.out.println("MacFile.ExcelExport(): cannot delete old file !");
			}

			try
			{
				/* open new file */
				this.Datafile = new RandomAccessFile(szFilename, "rw");

				/* write Header */
				for (int nJ = 0; nJ < this.aszDescription.length; nJ++)
				{
					if (this.aszDescription[nJ] != null)
					{
						this.Datafile.writeBytes(this.aszDescription[nJ] + "\n");
					}
				}

				/* export data */
				bIsAdaptiveData = ((Boolean)NoIntervallFlags.elementAt(nI)).booleanValue();
				if(!bIsAdaptiveData)
				{
					this.WriteExcelDataBlock(szSeparator, cPoint, nIndex, nStop, anIdSequence);
				}
				else
				{
					/* FFT, Octave, etc.: one table per set, nIndex moves on below */
					int nSet = nIndex;
					do
					{
						this.WriteExcelDataBlock(szSeparator, cPoint, nSet, nSet + 1, anIdSequence);
					}
					while(++nSet < nStop);
				}

				this.Datafile.writeBytes("\n\n");
			}
			catch(Exception exc)
			{
				System.out.println("MacFile.ExcelExport(): cannot export file !");
				return;
			}
			finally
			{
				/* update current read measurement point */
				Integer IntTemp = (Integer)Sequence.elementAt(nI);
				nIndex += IntTemp.intValue();

				/* close file in any case */
				try
				{
					this.Datafile.close();
				}
				catch (Exception exc)
				{
				}
			}
		}
	}
	//--------------------------------------------------------------|
	public boolean ExcelExportRainflow(String szFilename, float[] afDataX, float[] afDataY)
	{
		boolean bSuccess = false;

		/* check parameters */
		if ((szFilename != null) && (szFilename != null) && (szFilename != null))
		{
			/* the object must be a rainflow object */
			if (!this.IsRainflow())
			{
				throw new NumberFormatException("rainflow data export failed: invalid data type");
			}

			/* set delimiters */
			String szSeparator = "\t";
			char cPoint = ',';

			RandomAccessFile RainflowExportFile = null;

			try
				{
					/* delete old file */
					File ExpFile = new File(szFilename);
					ExpFile.delete();

					/* create new file */
					RainflowExportFile = new RandomAccessFile(ExpFile, "rw");

					/* write data description */
					for (int nLine = 0; nLine < this.aszDescription.length; nLine++)
					{
						if (this.aszDescription[nLine] != null)
						{
							RainflowExportFile.writeBytes(this.aszDescription[nLine] + "\r\n");
						}
					}
					RainflowExportFile.writeBytes("\r\n");
					RainflowExportFile.writeBytes("\r\n");

					/* write the identity text of the data */
					RainflowExportFile.writeBytes("WIDTH [" + this.oDataIdentity[0][0].GetUnit() + "]");
					RainflowExportFile.writeBytes("\r\n");

					/* write the X-axis text of the matrix */
					for (int nLine = 0; nLine < afDataY.length; nLine++)
					{
						String szLineInscription = String.valueOf(afDataY[afDataY.length - 1 - nLine]);
						szLineInscription = szLineInscription.replace('.', ',');
						RainflowExportFile.writeBytes(szLineInscription);

						/* write the data */
						for (int nColumn = 0; nColumn < afDataX.length; nColumn++)
						{
							RainflowExportFile.writeBytes("\t");
							int nValue = (int)this.afDataSet[0][0][nLine * afDataX.length + nColumn];
							String szValue = (String.valueOf(nValue)).replace('.', ',');
							RainflowExportFile.writeBytes(szValue);
						}
						RainflowExportFile.writeBytes("\r\n");
					}

					/* write the Y-axis text of the matrix */
					for (int nColumn = 0; nColumn < afDataX.length; nColumn++)
					{
						RainflowExportFile.writeBytes("\t");
						String szColumnInscription = String.valueOf(afDataX[nColumn]);
						szColumnInscription = szColumnInscription.replace('.', ',');
						RainflowExportFile.writeBytes(szColumnInscription);
					}
					RainflowExportFile.writeBytes("\r\n");

					/* write the identity text of the data */
					RainflowExportFile.writeBytes("\t");
					RainflowExportFile.writeBytes("MEAN [" + this.oDataIdentity[0][0].GetUnit() + "]");
					bSuccess = true;
				}
				catch(Exception exc)
				{
					System.err.println("InterMacFile.RainflowExcelExport(): cannot export file!");
				} // end CATCH
				finally
				{
					try
					{
						RainflowExportFile.close();
					}
					catch (Exception exc) { bSuccess = false; }
				} // end FINALLY
		}
		else
		{
			throw new NullPointerException("EXCEL rainflow export parameter null");
		}

		return bSuccess;
	}
//--------------------------------------------------------------|

// loading and saving subfunctions

	/*************************************************************************
	 *
	 * interprets version 4.x files of MAC19PLUS and new DSP version
	 * and generates a valid data set
	 *
	 * @param data the file data as byte[]
	 * @param szHeader the MAC19PLUS header of the file
	 * @return true on success, false otherwise
	 *
	 *************************************************************************/
	private boolean FloatArrayToData(byte[] data, String szHeader)
	{
		/* get the MAC19 time stamp */
        int nTimeStampSec = ToolClass.ByteArrayToInteger(data, 15, 16);
        int nTimeStampMin = ToolClass.ByteArrayToInteger(data, 12, 13);
        int nTimeStampHour = ToolClass.ByteArrayToInteger(data, 9, 10);
        int nTimeStampDay = ToolClass.ByteArrayToInteger(data, 3, 4);
        int nTimeStampMonth = ToolClass.ByteArrayToInteger(data, 0, 1) - 1;
        int nTimeStampYear = ToolClass.ByteArrayToInteger(data, 6, 7);
		nTimeStampYear = (nTimeStampYear < 50 ) ? 2000 + nTimeStampYear : 1900 + nTimeStampYear;

		/* get values of the MAC19 file */
		int nTypeFlag				= data[18] & 0xFF; // discriminates 2D/3D data (255)

		/* get time stamp */
		this.TimeStamp = new TimeFormat(nTimeStampYear, nTimeStampMonth,
										 nTimeStampDay, nTimeStampHour,
										 nTimeStampMin, nTimeStampSec);

		/* get description data */
		int nCount = 20;
		int nStart = nCount;
		while (data[nCount] != 0){nCount++;}
		this.aszDescription = new String[4];
		this.aszDescription[0] = new String(data, nStart, nCount - nStart);

		// get values of the MAC19 file
        int nFFTPoints = ToolClass.UnsignedShortArrayToInteger(data, 60); // 2 bytes
        float fSampleTime = ToolClass.FloatArrayToFloat(data, 62);
        int nChannelCount = ToolClass.ShortArrayToShort(data, 66);

		// FFT data exists
        nFFTPoints = CalculateFFTPoints(nFFTPoints);

		/* get the remaining 3 descriptions */
		for (int nIndex = 0; nIndex <= 2; nIndex++)
		{
			nCount = 68 + nIndex * 60;
			nStart = nCount;
			while (data[nCount] != 0) { nCount++; }
			aszDescription[nIndex + 1] = new String(data, nStart, nCount - nStart);
		}

		/* orbit files have their own data layout */
		if (this.aszDescription[2].equals("New Orbit"))
		{
			this.ReadNewOrbitData(data, nChannelCount, fSampleTime);
			return true;
		}

		// analyze the independent values (time or frequency)
		int nNumData = (data.length - 248 - nChannelCount * 20) / (nChannelCount * 4); // values per channel
		int nNumValues = (data.length - 248 - nChannelCount * 20) / 4; // all values
		int nPoints = nFFTPoints / 2;

		int nNumberSubArrays = 1; // no "sub-arrays"

		/* dataType flag set ? */
        boolean bIsOrder = false;
		if (nTypeFlag == 255) // the type flag
		{
            bIsOrder = true;
		}
		else
		{
			/* FFT analysis, block 1 */
			if (nFFTPoints > 0)
			{
				/* check if FFT data exists */
				if (nNumData < nPoints)
				{
					// no "sub-arrays"
				}
				else
				{
					if (nChannelCount == 2)
					{
						/* analyze the remaining values */
						nNumberSubArrays = (nNumValues - nPoints) % nPoints;

						/* remaining values available ? */
						if (nNumberSubArrays == 0)
						{
							nNumberSubArrays = nNumData / nPoints;
                            bIsOrder = false;
						}
						else // sub-arrays exist because nNumber != 0
						{
                            bIsOrder = true;
						}
					}
					else if (nChannelCount == 1) // only one value per time stamp
					{
						nNumberSubArrays = nNumData / nPoints;

						if (nNumberSubArrays == 0)
						{
							nNumberSubArrays = 1;
						}
					}
					nNumData = nPoints;
				}
			}
			else // no FFT data
			{
				// function with "order spektrums"
				if (nChannelCount == 2)
				{
					int nRest = nNumValues - (2 * nNumData);
					if (nRest == 1)
					{
						/* needed for overall value */
                        bIsOrder = true;
					}
				}
			}
		}

		/* FFT analysis, block 2 */
		int nFFT = 0; // no fast fourier transformation (FFT)
		if (nFFTPoints != 0) // FFT param. available
		{
			if (!bIsOrder) // last data value must not be a "scaling value"
			{
				nFFT = 1; // one channel more for frequency array
			}
		}

		/* set time functions */
		int nHelp = (nFFTPoints == 0) ? 1 : 0;
        boolean bIsTimeFun = (!bIsOrder) && (nHelp==1);
		this.bTimeSignal = bIsTimeFun;

		/* check arrays */
        this.afDataSet = new float[1][nChannelCount + nFFT][nNumData];
		this.oDataInfo = new IdNum[1];
		this.oDataIdentity = new Identity[1][nChannelCount + nFFT];
		this.afDataMax = new float[1][nChannelCount + nFFT];
		this.afDataMin = new float[1][nChannelCount + nFFT];
		if (bIsOrder)
		{
			this.afScalingBaseValues = new float[nNumberSubArrays];
		}
		if (nNumberSubArrays > 1)
		{
			this.afExtendedData = new float[nNumberSubArrays - 1][nNumData];
		}

		/* set maximum and minimum */
		for (int i = 0; i < nChannelCount; i++)
		{
			this.afDataMax[0][i] = Float.NEGATIVE_INFINITY;
			this.afDataMin[0][i] = Float.POSITIVE_INFINITY;
		}

		// create the identities of the channels
        int nNameStart;
		for (int i = 0; i < nChannelCount; i++) // channelCount lines
		{
			nNameStart = 248 + i * 20;
			nCount = nNameStart;
            while (data[nCount] != 0)
			{
				nCount++;
			}
            String szNameTemp = new String(data, nNameStart, nCount - nNameStart); // name

            nNameStart = nNameStart + 10;
			nCount = nNameStart;
            while (data[nCount] != 0)
			{
				nCount++;
			}
            String szUnitTemp = new String(data, nNameStart, nCount - nNameStart); // unit
			this.oDataIdentity[0][i] = new Identity(szNameTemp, szUnitTemp);
		}

		/* set time values */
		this.oDataInfo[0] = new IdNum(100, 0.0f, fSampleTime, nNumData);

		/* create the frequency Channel */
		int nMinute;
		int nHour;
		int nDay;
		int nMonth;
		int nYear;
		if ((nFFTPoints != 0) && (!bIsOrder)) // not for order spectrums
		{
			this.oDataIdentity[0][nChannelCount] = new Identity("Frequenz", "Hz");
			for (int nIndex = 1; nIndex < nNumData; nIndex++)
			{
				float fFreq = (nIndex / (fSampleTime * nFFTPoints));
				this.afDataSet[0][nChannelCount][nIndex] = fFreq;
			}
			this.afDataMin[0][nChannelCount] = this.afDataSet[0][nChannelCount][0];
			this.afDataMax[0][nChannelCount] = this.afDataSet[0][nChannelCount][nNumData-1];
		}

		/* allocate time arrays */
		double dSecond = 0.0;
		nMinute = 0;
		nHour = 0;
		nDay = 0;
		nMonth = 0;
		nYear = 0;
		this.oTimeData = new TimeFormat[1][nNumData];

		if (bIsTimeFun)
		{
			for (int nIndex = 0; nIndex < nNumData; nIndex++)
			{
				double dTimeOffset = (double)nIndex * fSampleTime;
				long lSecTick = (long)dTimeOffset;
				double dSecRest = dTimeOffset - (double)lSecTick;
				this.oTimeData[0][nIndex] = new TimeFormat(lSecTick, dSecRest);
			}
		}
		else
		{
			for (int nIndex = 0; nIndex < nNumData; nIndex++)
			{
				/* get the overflow */
				dSecond = nTimeStampSec + (double)nIndex * fSampleTime;
				int nUebertrag = (int)(dSecond / 60.0);
				dSecond %= 60.0;

				/* get the minute */
				nMinute = nTimeStampMin + nUebertrag;
				nUebertrag = nMinute / 60;
				nMinute %= 60;

				/* get the hour */
				nHour = nTimeStampHour + nUebertrag;
				nUebertrag = nHour / 24;
				nHour %= 24;

				/* get the day */
				nDay = nTimeStampDay + nUebertrag;
				nUebertrag = nDay / (ToolClass.NumberOfDays(nTimeStampMonth, nTimeStampYear) + 1);
				if (nUebertrag > 0)
				{
					nDay -= ToolClass.NumberOfDays(nTimeStampMonth, nTimeStampYear);
				}

				/* get the month */
				nMonth = nTimeStampMonth + nUebertrag;
				nUebertrag = nMonth / 12;
				nMonth %= 12;

				/* get the year */
				nYear = nTimeStampYear + nUebertrag;
				this.oTimeData[0][nIndex] = new TimeFormat(nYear, nMonth, nDay,
					nHour, nMinute, dSecond);
			}
		}

		/* adjust the data arrays */
		if (nNumberSubArrays == 1)
		{
			this.ReadDataType2D(data, nNumData, nChannelCount);
		}
		else
		{
			this.ReadDataType3D(data, nNumData, nChannelCount);
		}

		return true;
	}
	//--------------------------------------------------------------|
	/*************************************************************************
	 * Reads the data of a file with type 2D.
	 * 2D data means that each data point is represented by one FFLOAT and
	 * one or two FFLOATs for the values of channel 1 resp. 2.
	 * And each value is related to its time stamp via its index -> 2D-array
	 *
	 * @param abyData the byte-value array of the MAC 19 file
	 * @param nNumData the dimension of the lowest array
	 * @param nNumChannels the number of channels
	 *************************************************************************/
	private void ReadDataType2D(byte[] abyData, int nNumData, int nNumChannels)
	{
		/* local data */
		int nCount;
		int nStartChan;
		int nEndChan;
		int nBlockCount;
		boolean bIsOrder = (this.afScalingBaseValues != null);

		/* find start of actual data */
		nCount = 248 + nNumChannels * 20;
		nStartChan = 0;

		/* get the block number */
		nBlockCount = (bIsOrder) ? nNumChannels / 2 : 1;

		/* read data blocks */
		for (int nBlock=0; nBlock<nBlockCount; nBlock++)
		{
			nEndChan = (bIsOrder) ? nStartChan + 2 : nNumChannels;
			for (int nDataIndex=0; nDataIndex<nNumData; nDataIndex++)
			{
				/* read channel-per-channel */
				for(int nChanIndex=nStartChan; nChanIndex<nEndChan; nChanIndex++)
				{
					// calculate the entire integer of a FFLOAT-Value ->
                    this.afDataSet[0][nChanIndex][nDataIndex] = ToolClass.FloatArrayToFloat(abyData, nCount);

					/* rainflow data reduced by one half ? */
					if (this.IsRainflow())
					{
						this.afDataSet[0][nChanIndex][nDataIndex] /= 2.0f;
					}

					/* set value limits */
					if (this.afDataSet[0][nChanIndex][nDataIndex] > this.afDataMax[0][nChanIndex])
					{
						this.afDataMax[0][nChanIndex] = this.afDataSet[0][nChanIndex][nDataIndex];
					}

					if (this.afDataSet[0][nChanIndex][nDataIndex] < this.afDataMin[0][nChanIndex])
					{
						this.afDataMin[0][nChanIndex] = this.afDataSet[0][nChanIndex][nDataIndex];
					}

					/* adjust counter */
					nCount += 4;
				}
			}
			nStartChan += 2;
		}

		if (bIsOrder)
		{
			// get the overall value (scaling base value)
            this.afScalingBaseValues[0] = ToolClass.FloatArrayToFloat(abyData, nCount);
		}
	}
	//--------------------------------------------------------------|
	/*************************************************************************
	 * Reads the data of a file with type 3D.
	 * means that y- and z-arrays within the x-array exists, i.e. for more
	 * than one FFT analysis within one signal an own FFT-spektrum exists,
	 * the y- and z-arrays represent these FFT-spektra. It exists as often
	 * as the scaling base values of the file's metadata.
	 * The data point itself is represented by one FFLOAT, related to channel
	 * 1 and if two channels available another one for channel 2.
	 *
	 * @param abyOrigData the byte-value array of the MAC 19 file
	 * @param nNumData the dimension of the lowest array
	 * @param nNumChannels the number of channels
	 *************************************************************************/
	private void ReadDataType3D(byte[] abyOrigData, int nNumData, int nNumChannels)
	{
		/* local data */
		int nExtCnt = 0;
		int nCount;

		boolean bIsOrder = (this.afScalingBaseValues != null);
		int nNumberSubArrays = (this.afExtendedData != null) ? this.afExtendedData.length + 1 : 1;

		/* find start of actual data */
		nCount = 248 + nNumChannels * 20; // 248 bytes : header of MAC 19 + 20

		/* get all data values */
		for(int nChanIndex=0; nChanIndex<nNumChannels; nChanIndex++)
		{
			/* get first real channel values */
			for(int nDataIndex=0; nDataIndex<nNumData; nDataIndex++)
			{
				this.afDataSet[0][nChanIndex][nDataIndex] = ToolClass.FloatArrayToFloat(abyOrigData, nCount);
				if(this.afDataSet[0][nChanIndex][nDataIndex] > this.afDataMax[0][nChanIndex])
				{
					this.afDataMax[0][nChanIndex] = this.afDataSet[0][nChanIndex][nDataIndex];
				}
				if(this.afDataSet[0][nChanIndex][nDataIndex] < this.afDataMin[0][nChanIndex])
				{
					this.afDataMin[0][nChanIndex] = this.afDataSet[0][nChanIndex][nDataIndex];
				}

				nCount += 4;
			}

			/* get sub-array values on this position */
			for (; nExtCnt < (nNumberSubArrays-1); nExtCnt++)
			{
				for (int nDataIndex=0; nDataIndex<nNumData; nDataIndex++)
				{
					this.afExtendedData[nExtCnt][nDataIndex] = ToolClass.FloatArrayToFloat(abyOrigData, nCount);
					if(this.afDataSet[0][nChanIndex][nDataIndex] > this.afDataMax[0][nChanIndex])
					{
						this.afDataMax[0][nChanIndex] = this.afDataSet[0][nChanIndex][nDataIndex];
					}
					if(this.afDataSet[0][nChanIndex][nDataIndex] < this.afDataMin[0][nChanIndex])
					{
						this.afDataMin[0][nChanIndex] = this.afDataSet[0][nChanIndex][nDataIndex];
					}

					nCount += 4;
				}
			}
		}

		if (bIsOrder) // at least one value per sub-array
		{
			for (nExtCnt = 0; nExtCnt < nNumberSubArrays; nExtCnt++)
			{
				// get the scaling base values
				this.afScalingBaseValues[nExtCnt] = ToolClass.FloatArrayToFloat(abyOrigData, nCount);
				nCount += 4;
			}
		}
	}
	//--------------------------------------------------------------|
	private void ReadNewOrbitData(byte[] abyData, int nChannels, float fSampleTime)
	{
		/* set flag */
		this.bNewOrbit = true;

		/* get the identities */
        this.oDataInfo = new IdNum[1];
		this.oDataIdentity = new Identity[1][nChannels];
		int nCount = 248; // 248 bytes name-/description information
		int nPointer = nCount;
		int nNameStart;
        for (int i = 0; i < nChannels; i++) // channelCount = Channelanzahl
		{
			nNameStart = nPointer;

			nCount = nNameStart;
			while (abyData[nCount] != 0)
			{
				nCount++;
			}
            String szName = new String(abyData, nPointer, nCount - nNameStart); // name
            nPointer = nPointer + 10;

			nCount = nPointer;
			while (abyData[nCount] != 0)
			{
				nCount++;
			}
            String szUnit = new String(abyData, nPointer, nCount - nPointer); // unit of the name
			nPointer = nPointer + 10;

			this.oDataIdentity[0][i] = new Identity(szName, szUnit);
		}

		// the ByteBuffer of the actual data
		ByteBuffer DataFileBuffer = ByteBuffer.wrap(abyData, nPointer, abyData.length - nPointer);
		DataFileBuffer.order(ByteOrder.LITTLE_ENDIAN);

		/* get the number of samples */
		int nDataCount = DataFileBuffer.getInt();

		/* the samples of all channels have to be contained in the file (4 bytes each) */
		if ((nDataCount < 0) || ((long)nDataCount * Math.max(1, nChannels) * 4L > DataFileBuffer.remaining()))
		{
			throw new IllegalArgumentException("invalid sample count");
		}
		this.oDataInfo[0] = new IdNum(100, 0.0f, fSampleTime, nDataCount);
		this.afDataSet = new float[1][nChannels][nDataCount];

		/* adjust minimum and maximum values */
		this.afDataMax = new float[1][nChannels];
		this.afDataMin = new float[1][nChannels];

		/* read the samples of all channels and set their minimum and maximum */
		for (int i = 0; i < nChannels; i++)
		{
			this.afDataMax[0][i] = Float.NEGATIVE_INFINITY;
			this.afDataMin[0][i] = Float.POSITIVE_INFINITY;

			if (i > 0)
			{
				/* skip the number of samples */
				DataFileBuffer.getInt();
			}

			/* get the samples */
			for (int nData = 0; nData < nDataCount; nData++)
			{
				this.afDataSet[0][i][nData] = DataFileBuffer.getFloat();
				this.afDataMin[0][i] = Math.min(this.afDataMin[0][i], this.afDataSet[0][i][nData]);
				this.afDataMax[0][i] = Math.max(this.afDataMax[0][i], this.afDataSet[0][i][nData]);
			}

			/* get the number of order values and skip them (8 bytes each) */
			int nOrderValues = DataFileBuffer.getInt();
			DataFileBuffer.position(DataFileBuffer.position() + (nOrderValues * 8));
		}

		/* generate the time stamps (DataX) */
		this.oTimeData = new TimeFormat[1][nDataCount];
		for (int nIndex = 0; nIndex < nDataCount; nIndex++)
		{
			double dTimeOffset = (double)nIndex * fSampleTime;
			long lSecTick = (long)dTimeOffset;
			double dSecRest = dTimeOffset - (double)lSecTick;
			this.oTimeData[0][nIndex] = new TimeFormat(lSecTick, dSecRest);
		}
	}
	//--------------------------------------------------------------|
	/*************************************************************************
	 * corrects the value of the of points depending of the fftPoints
	 *
	 * @param nPoints the amount of points
	 * @returns the correct amount of points
	 *************************************************************************/
	private int CalculateFFTPoints(int nPoints)
	{
		/* correct the FFT points */
		int nFFTPoints = nPoints;

		/* values from FFT_32K on encode a power of two */
		if (nFFTPoints >= FFT_32K)
		{
			int nPower = nFFTPoints - 65520; // 65520 = FFT_32K
			nFFTPoints = 65536 << nPower;
		}

		return nFFTPoints;
	}
	/*************************************************************************
	 *
	 * calculates all data from a mac 19 file in ascii format
	 *
	 * @param data the content of the file as byte[]
	 * @param szHeader the header of the MAC19 part of the file
	 * @return true on success, false otherwise
	 *
	 *************************************************************************/
	private boolean AsciiArrayToData(byte[] data, String szHeader)
	{
		/* local data */
		IdNum[] ID_Num;
		Vector[] StartZeit; // Startzeiten der Datensätze
		int nIDNumCur;      // aktuelle ID-Nummer
		int nIDNumMax;      // Anzahl der benötigten Y-Arrays
		int nCount = 0;
		int nZeile;
		int nSpalte;
		int nID_Nummer;
		int nIndex;
		int nAnf = 0;       // Anfangs-Position des Lesepointers
		int nStartIndex;
		int nStartMerker;
		int[] nIdCounter;
		int nLfdNr;

		/* Startzeit */
		double dSekunde = 0;
		int nMinute = 0;
		int nStunde = 0;
		int nTag = 0;
		int nMonat = 0;
		int nJahr = 0;
		int nUebertrag = 0;

		/* Hilfsvariablen */
		String szHilfsString;

		/* Flags */
		boolean bFlag;      // für "while"-Schleife beim Lesen der Beschreibungszeilen
		boolean bIsRunning = false;
		boolean bIsStarted = false;

		/***********************************************************************
		 *
		 *  get description data
		 *
		 ***********************************************************************/
		/* Vorgehensweise: solange nCount erhöhen, bis ein Spaltentrennzeichen kommt, dann Descriptionarray entsprechend anlegen */
		/* Überprüfen, ob erste Reihenfolge Header ist */
		while ((data[nCount] != 0x0D) && (data[nCount] != 0x0A)) // bis zum ersten Zeilenende
		{
			nCount++;
		}

		szHilfsString = new String(data, nAnf, nCount - nAnf); // CR-String vergleichen
		if (!szHeader.equals(szHilfsString)) // stimmt Header nicht mit der eingegebenen Konstante überein ?
		{
			return false;
		}

		/* Berechnung der Descriptionzeilen */
		this.nLineCount = 0;
		this.nStartFlag = nCount; // save the start position
		nZeile = 0;
		bFlag = true;

		do
		{
			nStartMerker = nCount + 2; // höchstens zwei Zeilenendezeichen überspringen

			// Zeilenendezeichen 0x0A (10) oder 0x0D (13) überspringen
			while (((data[nCount] == 0x0D) || (data[nCount] == 0x0A)) && (nCount < nStartMerker))
			{
				nCount++;
			}
			nAnf = nCount;
			while ((data[nCount] != 0x0D) && (data[nCount] != 0x0A))
			{
				nCount++;
			}

			szHilfsString = new String(data, nAnf, nCount - nAnf);

			if ((data[nCount - 1] == 0x15) && (data[nCount - 2] == 0x15) && (data[nCount - 3] == 0x15))
			{
				szHilfsString = null;
				bFlag = false;
			}
			else
			{
				this.nLineCount++;
			}
			nZeile++;
		}
		while (bFlag); // solange bFlag = true ist
		bFlag = true;

		/* Eintragung in das Array */
		this.aszDescription = new String[this.nLineCount];
		nCount = nStartFlag; // setze ab dem Anfangspunkt noch mal
		nZeile = 0;

		do
		{
			nStartMerker = nCount + 2;
			while (((data[nCount] == 0x0D) || (data[nCount] == 0x0A)) && (nCount < nStartMerker))
			{
				nCount++;
			}
			nAnf = nCount;
			while ((data[nCount] != 0x0D) && (data[nCount] != 0x0A))
			{
				nCount++;
			}
			this.aszDescription[nZeile] = new String(data, nAnf, nCount - nAnf);

			if ((data[nCount - 1] == 0x15) && (data[nCount - 2] == 0x15) && (data[nCount - 3] == 0x15))
			{
				this.aszDescription[nZeile] = null;
				bFlag = false;
				nCount -= 3;
			}
			nZeile++;
		}
		while ((this.aszDescription[nZeile - 1] != null) && (nZeile < this.aszDescription.length));
		bFlag = true;

		/***********************************************************************
		 *
		 *  read length of file
		 *
		 ***********************************************************************/
		/* Daten-Identifikationszeile bearbeiten */
		while (data[nCount] != 0x15)
		{
			nCount++; // zähle bis zum Identifikationsblock
		}
		while ((data[nCount] == 0x15) || (data[nCount] == 0x0A) || (data[nCount] == 0x0D))
		{
			nCount++; // bis zum Anfang des ersten Zahlenwertes
		}
		nStartMerker = nCount;

		/* read maximum amount of hardware channels */
		nIDNumCur = 0;
		nIDNumMax = 0;
		nSpalte = 0;
		nZeile = 0;
		while (data[nCount] != 0x26)                     // bis zum Zeichen: "&"
		{
			nAnf = nCount;
			while ((data[nCount] != 0x0A) && (data[nCount] != 0x0D)) // bis Carrige-Return
			{
				if ((data[nCount] == 0x2C) && (nSpalte == 0)) // bis zum Komma
				{
					nSpalte = 1;
					szHilfsString = new String(data, nAnf, nCount - nAnf); // konvertiere String in Integer (ID-Nummer),
					Integer n = new Integer(szHilfsString); // holt sich die Zeilen-Länge (nAnfZl., nCount)
					nIDNumCur = n.intValue();
					if (nIDNumCur > nIDNumMax)           // je größer die Zahl, desto mehr arrays werden gebraucht
					{
						// (eigentlich Dimension 2)
						nIDNumMax = nIDNumCur;
					}
				}
				nCount++;
			}
			nZeile++;
			nSpalte = 0;

			while ((data[nCount] == 0x0A) || (data[nCount] == 0x0D)) // bis zum Anfang des nächsten Datensatzes
			{
				nCount++;
			}
		}

		/* Berechnung der Arraygröße */
		ID_Num = new IdNum[nIDNumMax + 1];      // nIDNumMax = höchste Anzahl an Y-Arrays unter verschiedenen ID's
		this.oDataInfo = new IdNum[nZeile];     // ID_Num[][nInfo]  nZeile = Zeilenanzahl nach Identifikationsblock,
		this.afDataSet = new float[nZeile][][]; // die nicht verschieden zu nIDNumMax ist, wenn z.B: nur Vibrometer
		this.afDataMin = new float[nZeile][];
		this.afDataMax = new float[nZeile][];
		StartZeit = new Vector[nZeile];

		for (int i = 0; i < StartZeit.length; i++)
		{
			StartZeit[i] = new Vector(1, 1); // Startzeiten der Datensätze
		}
		this.oTimeData = new TimeFormat[nZeile][];
		nIdCounter = new int[nZeile];

		/* Vergabe der Identity */
		nCount = nStartMerker;
		this.oDataIdentity = new Identity[nZeile][];

		/* Spaltenanzahl: nZeile = Zeilenanzahl Identifikationsblock */
		for (int i = 0; i < nZeile; i++) // Y-Achse der einzelnen Arrays
		{
			// Spaltenanzahl: Anzahl der Spaltentrennzeichen (,) = abzüglich der drei ersten Spalten zu finden
			while (((data[nCount] != 0x0A) && (data[nCount] != 0x0D)) || (data[nCount - 1] == 0x2C))
			{
				while ((data[nCount] != 0x2C) && (data[nCount] != 0x0A) && (data[nCount] != 0x0D))
				{
					nCount++;       // zähle Spalten
				}
				nSpalte++;
				nCount++;
			}
			this.afDataSet[i] = new float[(nSpalte - 3) / 2][];
			this.oDataIdentity[i] = new Identity[(nSpalte - 3) / 2];
			this.afDataMin[i] = new float[(nSpalte - 3) / 2];
			this.afDataMax[i] = new float[(nSpalte - 3) / 2];

			nSpalte = 0;
			while ((data[nCount] < 48) || (data[nCount] > 57))
			{
				nCount++;
			}
		}

		/* initialize value range */
		nCount = nStartMerker;
		for (int i = 0; i < this.afDataMin.length; i++)
		{
			for (int j = 0; j < this.afDataMin[i].length; j++)
			{
				this.afDataMin[i][j] = Float.POSITIVE_INFINITY;
				this.afDataMax[i][j] = Float.NEGATIVE_INFINITY;
			}
		}

		/* Zeichenketteninhalte finden */
		for (int i = 0; i < nZeile; i++) // Y-Achse
		{
			nAnf = nCount;
			while (data[nCount] != 0x2C)
			{
				nCount++;               // bis zum Komma
			}
			nID_Nummer = ToolClass.ByteArrayToInteger(data, nAnf, nCount - 1);
			nCount++;                   // weiter hinter's Komma
			nAnf = nCount;
			while (data[nCount] != 0x2C)
			{
				nCount++;
			}
			float fVerschiebung = ToolClass.ByteArrayToFloat(data, nAnf, nCount - 1);
			nCount++;
			nAnf = nCount;
			while (data[nCount] != 0x2C)
			{
				nCount++;
			}
			float fIntervall = ToolClass.ByteArrayToFloat(data, nAnf, nCount - 1);

			nCount++;
			ID_Num[nID_Nummer] = new IdNum(i, fVerschiebung, fIntervall, 0); // setzt Index für Infoarray, Verschiebung, Intervall und Länge
			this.oDataInfo[ID_Num[nID_Nummer].GetNumber()] = new IdNum(nID_Nummer, fVerschiebung, fIntervall, 0);
			nSpalte = 0;

			while ((data[nCount] != 0x0A) && (data[nCount] != 0x0D))
			{
				nAnf = nCount;
				while ((data[nCount] != 0x2C) && (data[nCount] != 0x0A) && (data[nCount] != 0x0D))
				{
					nCount++;
				}

				if ((nSpalte / 2F) == (float)(nSpalte / 2))  // gerade Spaltenzahl: Channel-Name
				{
					szHilfsString = new String(data, nAnf, nCount - nAnf);
					this.oDataIdentity[i][nSpalte / 2] = new Identity("", "");
					this.oDataIdentity[i][nSpalte / 2].SetName(szHilfsString);
				}
				else                                // ungerade Spaltenzahl, Eintragungen in Einheitenzeile
				{
					szHilfsString = new String(data, nAnf, nCount - nAnf);  // Einheitenstring holen
					this.oDataIdentity[i][nSpalte / 2].SetUnit(szHilfsString);
				}
				nCount++;
				nSpalte++;
			}

			while ((data[nCount] < 48) || (data[nCount] > 57))
			{
				nCount++;
			}
		}

		/* Einlesevorgang nach Identifikationsblock */
		while ((data[nCount] < 48) || (data[nCount] > 57))
		{
			nCount++; // bis zum ersten numerischen Zeichen
		}

		nStartMerker = nCount;

		do // zählt die Datensätze aller IDs und ermittelt die Startzeiten
		{
			nAnf = nCount;
			while (data[nCount] != 0x2C)
			{
				nCount++;           // bis zum Komma
			}

			// erste Zahl lesen und wandele in Integer und Array-Position, die interpretiert werden soll
			nID_Nummer = ToolClass.ByteArrayToInteger(data, nAnf, nCount - 1);

			/* Flags lesen und bewerten */
			boolean bReadTime = false; // true, if the time of a start or end flag line is to be read
			switch (nID_Nummer)
			{
				case 0x5F:          // End-Value übergeben
				case 0x62:          // End-Value übergeben, Klein 'e'

					if (bIsRunning && !bIsStarted)
					{
						bReadTime = true;
						break;
					}
					bIsStarted = false;
					bIsRunning = false;
					break;

				case 0x60: // Start-Zeit für Zeitsignal überbgeben, groß 'S'
				case 0x63: // Start-Zeit für Zeitsignal überbgeben, klein 's'
					bReadTime = true;
					break;

				case 0x5E:
					break;      // extremes Ende von allen Flags, 'Escape'

				default: // erste Zahl liegt nicht im Standardbereich
					if (!bIsStarted && !bIsRunning)
					{
						bIsRunning = true;

						for (int i = 0; i < nIdCounter.length; i++)
						{
							nIdCounter[i] = 0;
						}
					}

					try
					{
						// Anzahl der Zahlen der bestimmten ID um eins erhöhen
						nIdCounter[ID_Num[nID_Nummer].GetNumber()]++;

						ID_Num[nID_Nummer].IncSize();
						this.oDataInfo[ID_Num[nID_Nummer].GetNumber()].IncSize();
					}
					catch(Exception Exc)
					{
						System.out.flush();
						System.out.println("MacFile.AsciiArrayToData(): found illegal ID-Number !");
					}
					break;
			}

			if (bReadTime)
			{
				if ((nID_Nummer == 0x60) || (nID_Nummer == 0x63)) // Zeit für bestimmten Datensatz
				{
					bIsStarted = true;
					bIsRunning = true;
				}
				else
				{
					bIsStarted = false;
					bIsRunning = false;
				}

				/* read the time of the flag line */
				nCount++;
				nAnf = nCount;
				while (data[nCount] != 0x2C)
				{
					nCount++;
				}
				nJahr = ToolClass.ByteArrayToInteger(data, nAnf, nCount - 1);
				nCount++;
				nAnf = nCount;
				while (data[nCount] != 0x2C)
				{
					nCount++;
				}
				int HilfsNummer = ToolClass.ByteArrayToInteger(data, nAnf, nCount - 1);
				nMonat = ToolClass.NumberToMonth(HilfsNummer, nJahr);
				nTag = ToolClass.NumberToDay(HilfsNummer, nJahr);

				nCount++;
				nAnf = nCount;
				while (data[nCount] != 0x2C)
				{
					nCount++;
				}
				HilfsNummer = ToolClass.ByteArrayToInteger(data, nAnf, nCount - 1);
				nStunde = HilfsNummer / 100;
				nMinute = HilfsNummer % 100;

				nCount++;
				nAnf = nCount;
				while ((data[nCount] != 0x0A) && (data[nCount] != 0x0D))
				{
					nCount++;
				}
				dSekunde = ToolClass.ByteArrayToFloat(data, nAnf, nCount - 1);
				nCount++;
				while ((data[nCount] != 0x0A) && (data[nCount] != 0x0D))
				{
					nCount++;
				}

				/* calculate the start times of all data sets with offset or interval */
				for (int i = 0; i < StartZeit.length; i++)
				{
					if ((this.oDataInfo[i].GetOffset() != 0.0f) || (this.oDataInfo[i].GetInterval() != 0.0f))
					{
						/* next interval point after the flag time */
						float fDivisor = (float)((nStunde * 3600.0 + nMinute * 60.0 + dSekunde
							- this.oDataInfo[i].GetOffset()) / this.oDataInfo[i].GetInterval());
						if (fDivisor % 1.0f != 0.0f)
						{
							fDivisor += 1.0f;
						}
						int nDivisor = (int)fDivisor;
						float fSek = nDivisor * this.oDataInfo[i].GetInterval() + this.oDataInfo[i].GetOffset();
						int nMin = (int)(fSek / 60.0f);
						fSek %= 60.0f;
						fSek = (int)(fSek * 10000.0f + 0.5f) / 10000.0f;
						nUebertrag = nMin / 60;
						nMin %= 60;
						int nStd = nUebertrag;
						nUebertrag = nStd / 24;
						nStd %= 24;
						int nTg = nTag + nUebertrag;
						nUebertrag = nTg / (ToolClass.NumberOfDays(nMonat, nJahr) + 1);
						if (nUebertrag > 0)
						{
							nTg -= ToolClass.NumberOfDays(nMonat, nJahr);
						}
						int nMon = nMonat + nUebertrag;
						nUebertrag = nMon / 12;
						nMon %= 12;
						int nJr = nJahr + nUebertrag;
						TimeFormat TempStartTime = new TimeFormat(nJr, nMon, nTg, nStd, nMin, fSek);

						/* an end flag: go back to the start of the counted values */
						if ((nID_Nummer == 0x5F) || (nID_Nummer == 0x62))
						{
							long lStart = TempStartTime.GetHsTick();
							lStart -= (long)((double)nIdCounter[i] * this.oDataInfo[i].GetInterval() * 100.0
								+ this.oDataInfo[i].GetOffset() * 100.0);
							TempStartTime.SetHsTick(lStart);
						}
						StartZeit[i].addElement(TempStartTime);
					}
				}

				for (int i = 0; i < nIdCounter.length; i++)
				{
					nIdCounter[i] = 0;
				}
			}

			try
			{
				// zählt bis nCount -> Zahl vor dem nächsten Carrige-Return
				while ((data[nCount] != 0x0A) && (data[nCount] != 0x0D))
				{
					nCount++;
				}
			}
			catch(Exception Exc)
			{
				if (nCount < data.length)// Fehler bei Überschreitung von Datenlänge
				{
					return false;
				}
			}

			try
			{
				// bis zur nächsten Zahl
				while ((data[nCount] == 0x0A) || (data[nCount] == 0x0D))
				{
					nCount++;
				}
			}
			catch(Exception Exc)
			{
				if (nCount < data.length)
				{
					return false;
				} // Fehler bei Überschreitung von Datenlänge
			}
		}
		while (nCount < data.length);

		/* second-dimensional arrays have been created */
		for (nIndex = 0; nIndex < this.afDataSet.length; nIndex++)
		{
			this.oTimeData[nIndex] = new TimeFormat[this.oDataInfo[nIndex].GetSize()];
			nIdCounter[nIndex] = 0;
			for (nSpalte = 0; nSpalte < this.afDataSet[nIndex].length; nSpalte++)
			{
				this.afDataSet[nIndex][nSpalte] = new float[this.oDataInfo[nIndex].GetSize()];
			}
		}

		/***********************************************************************
		 *
		 *  Einleseprozess
		 *
		 ***********************************************************************/
		nCount = nStartMerker;
		nStartIndex = 0; // lfd. Nummer der allgemeinen Startzeit, unabhänging von ID-Nummer,
		bIsRunning = false;
		bIsStarted = false;

		/* the first start time is the time stamp of the file */
		if ((StartZeit.length > 0) && (StartZeit[0].size() > 0)) // eventuell falsch
		{
			this.TimeStamp = (TimeFormat)StartZeit[0].elementAt(0);
		}

		do
		{
			nAnf = nCount;
			while (data[nCount] != 0x2C) // 'Komma'
			{
				nCount++;
			}
			nID_Nummer = ToolClass.ByteArrayToInteger(data, nAnf, nCount - 1);

			/* Flags lesen und bewerten */
			switch (nID_Nummer)
			{
				case 0x5F: // End-Wert übergeben, groß 'E'
				case 0x62: // End-Value übergeben, klein 'e'
					bIsRunning = false;
					bIsStarted = false;

					for (int i = 0; i < nIdCounter.length; i++)
					{
						nIdCounter[i] = 0;
					}

					try
					{
						while ((data[nCount] != 0x0A) && (data[nCount] != 0x0D))
						{
							nCount++; // Lies letzten Datensatz zu Ende
						}
					}
					catch(Exception Exc)
					{
						if (nCount < data.length)  // Fehler bei Überschreitung von Datenlänge
						{
							return false;
						}
					}
					break;

				case 0x60:        // Start-Zeit für Zeitsignal überbgeben, groß 'S'
				case 0x63:        // Start-Zeit für Zeitsignal überbgeben, klein 's'
					bIsStarted = true;
					bIsRunning = true;
					for (int i = 0; i < nIdCounter.length; i++)
					{
						nIdCounter[i] = 0;
					}
					nStartIndex++;
					while ((data[nCount] != 0x0A) && (data[nCount] != 0x0D))
					{
						nCount++; // Lies letzten Datensatz zu Ende
					}

					break;

				case 0x5E:
					break;      // extremes Ende von allen Flags, 'Escape'

				default:

					/*
					   Ziffernfolge muß vor Komma stehen, keine Fehlermeldung bei übersprungenem,
					   unlesbarem Datensatz, gehe nach new-Line im Block weiter
					 */
					if (!bIsStarted && !bIsRunning) // einführen, um jeweilige Datenreihe, also nCounter auf
					{                               // Zählung neu zu setzen
						bIsRunning = true;          // trotz Fehlen des Starttime-Flags
						nStartIndex += 1;
						for (int i = 0; i < nIdCounter.length; i++)
						{
							nIdCounter[i] = 0;
						}
					}

					try
					{
						nIndex = ID_Num[nID_Nummer].GetNumber();
					}
					catch(Exception Exc)
					{
						System.out.flush();
						System.out.println("MacFile.AsciiArrayToData(): found illegal ID-Number !");
						while ((data[nCount] != 0x0A) && (data[nCount] != 0x0D))
						{
							nCount++;
						}

						while ((nCount < data.length) && ((data[nCount] == 0x0A) || (data[nCount] == 0x0D)))
						{
							nCount++;
						}
						break;
					}

					nLfdNr = ID_Num[nID_Nummer].GetSize() - this.oDataInfo[nIndex].GetSize(); //  Auswahl der richtigen Zeitzeile für das UI-Array
					nSpalte = 0;

					/*
					   wenn kein Verschiebungs- und Intervallwert existiert, dann
					   generiere die Zeitdaten für die Messdaten aus der Datenfile
					 */
					if ((ID_Num[nID_Nummer].GetOffset() == 0.0f) && (ID_Num[nID_Nummer].GetInterval() == 0.0f))
					{
						/* get the time values directly from the file */
						nCount++;
						nAnf = nCount;
						while (data[nCount] != 0x2C)
						{
							nCount++;
						}
						nJahr = ToolClass.ByteArrayToInteger(data, nAnf, nCount - 1);
						nCount++;
						nAnf = nCount;
						while (data[nCount] != 0x2C)
						{
							nCount++;
						}
						int HilfsNummer = ToolClass.ByteArrayToInteger(data, nAnf, nCount - 1);
						nMonat = ToolClass.NumberToMonth(HilfsNummer, nJahr);
						nTag = ToolClass.NumberToDay(HilfsNummer, nJahr);

						nCount++;
						nAnf = nCount;
						while (data[nCount] != 0x2C)
						{
							nCount++;
						}
						HilfsNummer = ToolClass.ByteArrayToInteger(data, nAnf, nCount - 1);
						nStunde = HilfsNummer / 100; // Int (absichtlich)
						nMinute = HilfsNummer % 100;

						nCount++;
						nAnf = nCount;
						while (data[nCount] != 0x2C)
						{
							nCount++;
						}
						dSekunde = ToolClass.ByteArrayToFloat(data, nAnf, nCount - 1);
					}
					else
					{
						/*
						   die Zeiten werden generiert
						 */
						TimeFormat tf = (TimeFormat)StartZeit[nIndex].elementAt(nStartIndex - 1);
						TimeFormat CurrentTime = new TimeFormat(tf);
						CurrentTime.AddSecond((double)ID_Num[nID_Nummer].GetInterval() * nIdCounter[nIndex]);
						dSekunde = CurrentTime.GetSecond();
						nMinute = CurrentTime.GetMinute();
						nStunde = CurrentTime.GetHour();
						nTag = CurrentTime.GetDay();
						nMonat = CurrentTime.GetMonth();
						nJahr = CurrentTime.GetYear();
					}

					this.oTimeData[nIndex][nLfdNr] = new TimeFormat(nJahr, nMonat, nTag, nStunde, nMinute, dSekunde);

					/* read data values */
					do
					{
						nCount++;
						nAnf = nCount;
						nSpalte++;

						try
						{
							while ((data[nCount] != 0x2C) && (data[nCount] != 0x0A) && (data[nCount] != 0x0D))
							{
								nCount++;
							}
						}
						catch (Exception Exc)
						{
							if (nCount < data.length)  // Fehler bei Überschreitung von Datenlänge
							{
								return false;
							}
						}

						float HilfsFloat = ToolClass.ByteArrayToFloat(data, nAnf, nCount - 1);

						try
						{
							this.afDataSet[nIndex][nSpalte - 1][nLfdNr] = HilfsFloat;

							/* adjust value limits */
							if(HilfsFloat > this.afDataMax[nIndex][nSpalte - 1])
							{
								if(HilfsFloat > INVALID_DATA_VALUE)
								{
									this.afDataMax[nIndex][nSpalte - 1] = HilfsFloat;
								}
							}
							if(HilfsFloat < this.afDataMin[nIndex][nSpalte - 1])
							{
								if(HilfsFloat > INVALID_DATA_VALUE)
								{
									this.afDataMin[nIndex][nSpalte - 1] = HilfsFloat;
								}
							}
						}
						catch(Exception Exc)
						{
							System.out.println("MacFile.AsciiArrayToData(): Too much data channels in line "
								+ String.valueOf(nLfdNr) + " of ID " + String.valueOf(nID_Nummer) + " !");

							while ((data[nCount] != 0x0A) && (data[nCount] != 0x0D))
							{
								nCount++;
							}

							this.ExcFlag = true;
						}
					}
					while((nCount < data.length) && ((data[nCount] != 0x0A) && (data[nCount] != 0x0D)));

					this.oDataInfo[nIndex].DecSize();
					nIdCounter[nIndex]++;
					break;
			}

			while ((nCount < data.length) && ((data[nCount] == 0x0A) || (data[nCount] == 0x0D)))
			{
				nCount++;
			}
		}
		while (nCount < data.length);
		/***********************************************************************/

		/* without start times, the time of the first value is the time stamp of the file */
		if (((StartZeit.length == 0) || (StartZeit[0].size() == 0)) && (this.oTimeData.length > 0) && (this.oTimeData[0].length > 0))
		{
			this.TimeStamp = new TimeFormat(this.oTimeData[0][0]);
		}

		/* set the correct array sizes */
		for(int i=0; i<this.oDataInfo.length; i++)
		{
			this.oDataInfo[i].SetSize(ID_Num[this.oDataInfo[i].GetNumber()].GetSize());
		}

		/*********************** check the extremes ****************************/
		for(int nI=0; nI<this.afDataMax.length; nI++)
		{
			for(int nJ=0; nJ<this.afDataMax[nI].length; nJ++)
			{
				if(this.afDataMax[nI][nJ] == Float.NEGATIVE_INFINITY)
				{
					this.afDataMax[nI][nJ] = 0;
				}
				if(this.afDataMin[nI][nJ] == Float.POSITIVE_INFINITY)
				{
					this.afDataMin[nI][nJ] = 0;
				}
			}
		}

		/***************** Extrem Problemmeldungen angezeigt *******************/
		if(this.ExcFlag) // nur einmal zeigen
		{
			this.ExcFlag = false;
		}

		return true;
	}
	//--------------------------------------------------------------|
	/************************************************************************
	 *
	 * loads MAC 19 Smart Node Advanced Data files
	 *
	 * @param abyData byte array of the data file to read
	 * @returns true, if the CRC check of the file succeeded, false otherwise
	 *
	 ************************************************************************/
	private boolean SmartNodeArrayToData(byte[] abyData)
		{
			/* local data */
			boolean bSuccess = true;
			int nPos;

			/* the remaining amount of bytes after the header */
			int nRemaining = abyData.length - 31;

			/* the MAC 19 header is 31 bytes large */
			ByteBuffer DataFileBuffer = ByteBuffer.wrap(abyData, 31, nRemaining);
			DataFileBuffer.order(ByteOrder.LITTLE_ENDIAN); // PC specific


			/* skip the version byte */
			DataFileBuffer.get();

			/* get the job ID */
			this.nJobId = DataFileBuffer.getInt();

			/* get the time stamp */
			int nTimeStamp = DataFileBuffer.getInt();
			this.TimeStamp = new TimeFormat((nTimeStamp & 0xFFFFFFFFL) * 1000);

			/* get the first description */
			Vector DescriptionVector = new Vector();
			for (nPos = DataFileBuffer.position(); abyData[nPos] != 0; nPos++); // search for the zero
			byte[] abyLine = new byte[nPos - DataFileBuffer.position()];
			DataFileBuffer.get(abyLine);
			DescriptionVector.addElement(new String(abyLine));
			DataFileBuffer.get(); // skip the zero

			/* get the script */
			for (nPos = DataFileBuffer.position(); abyData[nPos] != 0; nPos++); // search for the zero
			byte[] abyScript = new byte[nPos - DataFileBuffer.position()];
			DataFileBuffer.get(abyScript);
			DataFileBuffer.get(); // skip the zero

			/* add the script lines to the description */
			StringTokenizer LineSep = new StringTokenizer(new String(abyScript), "\r\n");
			while (LineSep.hasMoreTokens())
			{
				DescriptionVector.addElement(LineSep.nextToken());
			}
			this.aszDescription = new String[DescriptionVector.size()];
			DescriptionVector.toArray(this.aszDescription);

			/* get the influence quantities */
			int nInfQuants = DataFileBuffer.get();
			this.aszInfluence = new String[Math.max(2, nInfQuants)];
			this.Influence = new HashMap();
			this.IslInfluence = new HashMap();
			for (int nQuant = 0; nQuant < nInfQuants; nQuant++)
			{
				/* get identity parameters */
				for (nPos = DataFileBuffer.position(); abyData[nPos] != 0; nPos++); // search for the zero
				abyLine = new byte[nPos - DataFileBuffer.position()];
				DataFileBuffer.get(abyLine);
				DataFileBuffer.get(); // skip the zero
				for (nPos = DataFileBuffer.position(); abyData[nPos] != 0; nPos++); // search for the zero
				byte[] abyUnit = new byte[nPos - DataFileBuffer.position()];
				DataFileBuffer.get(abyUnit);
				DataFileBuffer.get(); // skip the zero
				float fValue = DataFileBuffer.getFloat();
				String szValue = String.valueOf(ToolClass.roundFloat(fValue, 3));
				this.aszInfluence[nQuant] = new String(abyLine) + " = " + szValue +
					" " + new String(abyUnit);
				this.Influence.put(new String(abyUnit), new Float(fValue));

				/* combined port influence descriptions */
				List Tmp = new ArrayList();
				Tmp.add(new String(abyUnit));
				Tmp.add(new Float(fValue));
				Tmp.add(new Integer(nQuant));
				this.IslInfluence.put(new String(abyLine), Tmp);
			}

			/* get the data type */
			int nType = DataFileBuffer.get();
			this.bTimeSignal = (nType == 0) || (nType == 4);

			/* get the sample rate and number of (samples), channels, marker flag and reduced FFT flag */
			float fSampleRate = DataFileBuffer.getFloat();
			int nSampleCount = DataFileBuffer.getInt();
			int nChannelCount = DataFileBuffer.getShort();
			boolean bIsOrder = DataFileBuffer.get() == 1;
			DataFileBuffer.getFloat(); // marker flag (ignored)
			boolean bReducedFFT = DataFileBuffer.get() == 1;
			this.bAllFinstorDataRead = bReducedFFT; // for compability to FINSTOR files

			/* check data type, DSP or FINSTOR */
			if (nType != 3)
			{
				this.nFileFormat = FILE_FORMAT_DSP;
				int nRealChannels = nChannelCount;

				/* the samples of all channels have to be contained in the file (2 bytes each) */
				if ((nSampleCount < 0) || ((long)nSampleCount * Math.max(1, nChannelCount) * 2L > DataFileBuffer.remaining()))
				{
					throw new IllegalArgumentException("invalid sample count");
				}

				/* spectra get an additional frequency channel */
				if (!this.bTimeSignal && (nType != 3))
				{
					nRealChannels++;
				}

				/* allocate arrays */
				this.afDataSet = new float[1][nRealChannels][nSampleCount];
				this.oDataIdentity = new Identity[1][nRealChannels];
				this.oTimeData = new TimeFormat[1][nSampleCount];
				float[][] afPoly = new float[nChannelCount][];
				this.oDataInfo = new IdNum[1];
				this.oDataInfo[0] = new IdNum(100, 0.0f, 1.0f / fSampleRate, nSampleCount);
				this.afDataMax = new float[1][nRealChannels];
				this.afDataMin = new float[1][nRealChannels];

				/* init maximum and minimum channel values */
				for (int nChan = 0; nChan < nChannelCount; nChan++)
				{
					this.afDataMax[0][nChan] = Float.NEGATIVE_INFINITY;
					this.afDataMin[0][nChan] = Float.POSITIVE_INFINITY;
				}

				/* get the identity parameters and polymomal parameters */
				for (int nChan = 0; nChan < nChannelCount; nChan++)
				{
					/* get identity parameters */
					for (nPos = DataFileBuffer.position(); abyData[nPos] != 0; nPos++); // search for the zero
					abyLine = new byte[nPos - DataFileBuffer.position()];
					DataFileBuffer.get(abyLine);
					DataFileBuffer.get(); // skip the zero
					for (nPos = DataFileBuffer.position(); abyData[nPos] != 0; nPos++); // search for the zero
					byte[] abyUnit = new byte[nPos - DataFileBuffer.position()];
					DataFileBuffer.get(abyUnit);
					DataFileBuffer.get(); // skip the zero
					this.oDataIdentity[0][nChan] = new Identity(new String(abyLine), new String(abyUnit));

					/* get polymomal parameters */
					float fTemp = DataFileBuffer.getFloat();
					if (!Float.isNaN(fTemp))
					{
						afPoly[nChan] = new float[5];
						afPoly[nChan][0] = fTemp;
						afPoly[nChan][1] = DataFileBuffer.getFloat();
						afPoly[nChan][2] = DataFileBuffer.getFloat();
						afPoly[nChan][3] = DataFileBuffer.getFloat();
						afPoly[nChan][4] = DataFileBuffer.getFloat();
					}
					else // there are no polymomal parameters for this channel
					{
						DataFileBuffer.getFloat();
						DataFileBuffer.getFloat();
						DataFileBuffer.getFloat();
						DataFileBuffer.getFloat();
					}

				}

				/* get the channels' scaling values */
				float[] afScalings = new float[nChannelCount];
				for (int nChan = 0; nChan < nChannelCount; nChan++)
				{
					afScalings[nChan] = DataFileBuffer.getFloat();
				}

				/* create time bases */
				if (this.bTimeSignal)
				{
					for (int nValue = 0; nValue < nSampleCount; nValue++)
					{
						double dRest = (double)nValue / (double)fSampleRate;
						int nTickOffs = (int)dRest;
						dRest -= (double)nTickOffs;
						this.oTimeData[0][nValue] = new TimeFormat(nTickOffs, dRest);
					}
				}
				else
				{
					for (int nValue = 0; nValue < nSampleCount; nValue++)
					{
						double dRest = (double)nValue / (double)fSampleRate;
						int nTickOffs = nTimeStamp + (int)dRest;
						dRest -= (double)(nTickOffs - nTimeStamp);
						this.oTimeData[0][nValue] = new TimeFormat(nTickOffs, dRest);
					}

					/* get the FFT point number (with the first frequency for DC) */
					int nFFTPoints = nSampleCount;
					if (bReducedFFT)
					{
						double dExp = Math.log(nSampleCount) / Math.log(2.0);
						int nExp = (int)Math.ceil(dExp);
						nFFTPoints = (int)Math.pow(2.0, nExp);
					}

					/* adjust FFT points */
					nFFTPoints *= 2;

					/* fill frequency array */
					int nChan = nRealChannels - 1;
					for (int nIndex = 0; nIndex < nSampleCount; nIndex++)
					{
						float fFreq = fSampleRate * ((float)nIndex / nFFTPoints);
						this.afDataSet[0][nChan][nIndex] = fFreq;
					}
					this.oDataIdentity[0][nChannelCount] = new Identity("Frequency", "Hz");
					this.afDataMin[0][nChan] = this.afDataSet[0][nChan][0];
					this.afDataMax[0][nChan] = this.afDataSet[0][nChan][nSampleCount - 1];
				}

				/* read the data */
				for (int nChan = 0; nChan < nChannelCount; nChan++)
				{
					for (int nValue = 0; nValue < nSampleCount; nValue++)
					{
						/* get converted value */
						float fValue = afScalings[nChan] * DataFileBuffer.getShort();

						/* polymomal modification, if necessary */
						if (afPoly[nChan] != null)
						{
							fValue = (float)((afPoly[nChan][0]) +
								(afPoly[nChan][1] * fValue) +
								(afPoly[nChan][2] * Math.pow((double)fValue, 2.0)) +
								(afPoly[nChan][3] * Math.pow((double)fValue, 3.0)) +
								(afPoly[nChan][4] * Math.pow((double)fValue, 4.0)));
						}

						/* adjust value array */
						this.afDataSet[0][nChan][nValue] = fValue;

						/* adjust individual minimum and maximum values */
						this.afDataMax[0][nChan] = Math.max(this.afDataMax[0][nChan], fValue);
						this.afDataMin[0][nChan] = Math.min(this.afDataMin[0][nChan], fValue);
					}
				}
			}
			else
			{
				this.nFileFormat = FILE_FORMAT_FINSTOR;
				Vector DataInfoVector = new Vector();
				Vector DataIdentityVector = new Vector();

				/* read the identities of the channels */
				for (int nIndex = 0; nIndex < nChannelCount; nIndex++)
				{
					/* get identity strings */
					for (nPos = DataFileBuffer.position(); abyData[nPos] != 0; nPos++); // search for the zero
					abyLine = new byte[nPos - DataFileBuffer.position()];
					DataFileBuffer.get(abyLine);
					DataFileBuffer.get(); // skip the zero
					for (nPos = DataFileBuffer.position(); abyData[nPos] != 0; nPos++); // search for the zero
					byte[] abyUnit = new byte[nPos - DataFileBuffer.position()];
					DataFileBuffer.get(abyUnit);
					DataFileBuffer.get(); // skip the zero

					/* get channel id */
					byte byFirstEntry = DataFileBuffer.get();
					if (byFirstEntry == 1) // new array
					{
						Vector TempVector = new Vector();
						TempVector.addElement(new Identity(new String(abyLine), new String(abyUnit)));
						DataIdentityVector.addElement(TempVector);

						/* get the FINSTOR port number */
						int nFinstorID = DataFileBuffer.getShort();

						/* add the new DataInfo entry */
						DataInfoVector.addElement(new IdNum(nFinstorID, 0.0f, 0.0f, 0));

						/* skip the type entry */
						DataFileBuffer.get();
					}
					else // channel of last created data set
					{
						/* add the new strings to the last element */
						Vector TempVector = (Vector)DataIdentityVector.lastElement();
						TempVector.addElement(new Identity(new String(abyLine), new String(abyUnit)));
					}
				}

				/* alloc all arrays */
				this.afDataSet = new float[DataInfoVector.size()][][];
				this.oDataIdentity = new Identity[DataInfoVector.size()][];
				this.oTimeData = new TimeFormat[DataInfoVector.size()][];
				this.afDataMax = new float[DataInfoVector.size()][];
				this.afDataMin = new float[DataInfoVector.size()][];
				this.oDataInfo = new IdNum[DataInfoVector.size()];

				/* copy the DataInfo, i.e. the FINSTOR input IDs */
				DataInfoVector.toArray(this.oDataInfo);

				/* create a map, from the FINSTOR ID to the consecutive ID */
				Hashtable DataMap = new Hashtable(DataInfoVector.size());
				for (int nID = 0; nID < DataInfoVector.size(); nID++)
				{
					/* create an array with the identities */
					Vector IdentityLine = (Vector)DataIdentityVector.elementAt(nID);
					this.afDataSet[nID] = new float[IdentityLine.size()][];
					this.afDataMax[nID] = new float[IdentityLine.size()];
					this.afDataMin[nID] = new float[IdentityLine.size()];
					this.oDataIdentity[nID] = new Identity[IdentityLine.size()];
					IdentityLine.toArray(this.oDataIdentity[nID]);

					/* init maximum and minimum values */
					for (int nChan = 0; nChan < IdentityLine.size(); nChan++)
					{
						this.afDataMax[nID][nChan] = Float.NEGATIVE_INFINITY;
						this.afDataMin[nID][nChan] = Float.POSITIVE_INFINITY;
					}

					/* the FINSTOR ID is stored at the IdNum array, but it only contains the read entries */
					int nIdNum = ((IdNum)DataInfoVector.elementAt(nID)).GetNumber();

					/*
					 * create one Vector per channel and one for the time stamps.
					 * The last value is the consecutive number ID that
					 * represents all groups of data
					 */
					Object[] DataVector = new Object[IdentityLine.size() + 2];
					for (int nCnt = 0; nCnt < DataVector.length - 1; nCnt++)
					{
						DataVector[nCnt] = new Vector();
					}

					/* the consecutive number ID */
					DataVector[DataVector.length - 1] = new Integer(nID);

					/* set the FINSTOR ID */
					DataMap.put(new Integer(nIdNum), DataVector);
				}

				/* fill the data */
				while (DataFileBuffer.remaining() > 2)
				{
					/* get the number that describes the data set */
					int nFinstorID = DataFileBuffer.getShort() & 1023; // only ten bits

					/* get data set Vectors */
					Object[] DataVector = (Object[])DataMap.get(new Integer(nFinstorID));

					/* correct time stamps, select correct data group */
					Vector TimeVector = (Vector)DataVector[DataVector.length - 2];
					long lTime = DataFileBuffer.getInt() & 0xFFFFFFFFL;
					TimeVector.addElement(new TimeFormat(lTime, 0.0));

					/* get consecutive ID */
					int nID = ((Integer)DataVector[DataVector.length - 1]).intValue();

					/* get the data */
					for (int nChan = 0; nChan < DataVector.length - 2; nChan++)
					{
						int nValue = DataFileBuffer.getShort() & 65535;
						float fValue = LoResToFloat(nValue);
						Vector ChannelVector = (Vector)DataVector[nChan];
						ChannelVector.addElement(new Float(fValue));

						/* correct individual extremes */
						this.afDataMax[nID][nChan] = Math.max(this.afDataMax[nID][nChan], fValue);
						this.afDataMin[nID][nChan] = Math.min(this.afDataMin[nID][nChan], fValue);
					}
				}

				/* data has been read, now create the data arrays (2D) */
				for (int nID = 0; nID < this.oDataInfo.length; nID++)
				{
					int nFinstorID = this.oDataInfo[nID].GetNumber();

					/* get data set Vectors */
					Object[] DataVector = (Object[])DataMap.get(new Integer(nFinstorID));

					/* copy channel data to the array */
					for (int nChan = 0; nChan < DataVector.length - 2; nChan++)
					{
						Vector ChannelVector = (Vector)DataVector[nChan];
						this.afDataSet[nID][nChan] = new float[ChannelVector.size()];
						for (int nValue = 0; nValue < ChannelVector.size(); nValue++)
						{
							float afValue = ((Float)ChannelVector.elementAt(nValue)).floatValue();
							this.afDataSet[nID][nChan][nValue] = afValue;
						}
					}

					/* copy time points to D.S. */
					Vector ChannelVector = (Vector)DataVector[DataVector.length-2];
					this.oTimeData[nID] = new TimeFormat[ChannelVector.size()];
					for(int nValue=0; nValue<ChannelVector.size(); nValue++)
					{
						this.oTimeData[nID][nValue] = (TimeFormat)ChannelVector.elementAt(nValue);
					}
				}
			}

			/* get the MacFile's CRC16 checksum --> important for error recognition */
			short sMACfileCRC16 = DataFileBuffer.getShort();

			/* calculate the CRC16 checksum of everything before the checksum */
			short sCheck = (short)CalculateCRC16(abyData, abyData.length - 2);

			/* compare the calculated with the stored checksum */
			if (sCheck != sMACfileCRC16) // wrong check value
			{
				System.err.println("Loading SmartNode data file: CRC check failed.");
				bSuccess = false;
			}

			return bSuccess;
		}
	//--------------------------------------------------------------|
	/*************************************************************************
	 *
	 * calculates the CRC16 checksum of a Smart Node data file
	 *
	 * @param abyData the whole byte array of the MAC file
	 * @param nLength the number of bytes to include
	 * @return the CRC checksum
	 *
	 *************************************************************************/
	private int CalculateCRC16(byte[] abyData, int nLength)
	{
		/* local data */
		int nSeed = 0x00;

	 // Create CRC value from bytes up to or including the last byte before CRC checksum of MAC file.
		for (int nIndex = 0; nIndex < nLength; nIndex++)
		{
			int nData = abyData[nIndex];
			int nHelp = (nData ^ nSeed) & 0xFF;
			nSeed = (nSeed & 0xFFFF) >>> 8;
			int nIndex1 = nHelp & 0x0F;
			int nIndex2 = nHelp >>> 4;
			if ((ODD_PARITY[nIndex1] ^ ODD_PARITY[nIndex2]) == 1)
			{
				nSeed ^= 0xC001;
			}
			nHelp <<= 6;
			nSeed ^= nHelp;
			nHelp <<= 1;
			nSeed ^= nHelp;
		}

		return nSeed;
	}
	//--------------------------------------------------------------|
	/*************************************************************************
	 *
	 * conversion from Low Resolution Float format to Float
	 *
	 * @param nLoReaValue the two byte value
	 * @return the 4 byte IEEE 754 Float value
	 *************************************************************************/
	private float LoResToFloat(int nLoReaValue)
		{
			/* local data */
			boolean bNegative = (nLoReaValue & 0x8000) != 0;
			double dValue = nLoReaValue & 0x1FFF;
			double dDivisor = 1.0;
			int nDecLocator = (nLoReaValue >>> 13) & 3;
			while (nDecLocator > 0)
			{
				dDivisor *= 10.0;
				nDecLocator--;
			}

			float fValue = (float)(dValue / dDivisor);
			if (bNegative)
			{
				fValue *= -1.0f;
			}

			/* infinity, negative infinity and NaN */
			if (fValue == 7167.0f)
			{
				fValue = Float.POSITIVE_INFINITY;
			}
			else if (fValue == -7167.0f)
			{
				fValue = Float.NEGATIVE_INFINITY;
			}
			else if (fValue == 7166.0f)
			{
				fValue = Float.NaN;
			}

			return fValue;
		}
	//--------------------------------------------------------------|
	/*************************************************************************
	 *
	 * reads the measurement data of DASYLab files and reads it into
	 * MacFile data structures.
	 * Two passes are performed because the length of the data file is not known.
	 *
	 * @param DataIn the file to read
	 * @param bScanOnly true, if only the header information is needed
	 * @throws Exception
	 *
	 *************************************************************************/
	private void ReadDASYLabFile(RandomAccessFile DataIn, boolean bScanOnly) throws Exception
		{
			/* local data */
			int nPos;

			// read header data of the DASYLab file
			String szMeasName = DataIn.readLine();
			String szTimeStamp = DataIn.readLine();
			String szComment = DataIn.readLine();
			String szCommFile = DataIn.readLine();
			String szNumChannels = DataIn.readLine();

			/* get time stamp */
			nPos = szTimeStamp.indexOf(":");
			String szDateTime = szTimeStamp.substring(nPos + 1).trim().replace(',', ' ');
			this.TimeStamp = new TimeFormat();
			this.TimeStamp.SetDateTime(szDateTime);

			/* get measurement meta data */
			this.aszDescription = new String[3];
			this.aszDescription[0] = szMeasName;
			this.aszDescription[1] = szTimeStamp;
			this.aszDescription[2] = szNumChannels;

			/* get channel number */
			int nSepIndex = szNumChannels.indexOf(":") + 1;
			int nChanCnt = Integer.parseInt(szNumChannels.substring(nSepIndex).trim());

			// get units
			String szChanHead = DataIn.readLine();

			/* parse units string */
			StringTokenizer StrTok = new StringTokenizer(szChanHead, ";[]");
			StrTok.nextToken();
			StrTok.nextToken(); // skip time

			/* every channel needs a name and a unit in the channel header */
			if (nChanCnt > StrTok.countTokens() / 2)
			{
				throw new IllegalArgumentException("invalid channel number");
			}

			/* create Identity array */
			this.oDataIdentity = new Identity[1][nChanCnt];
			for (int nChan = 0; nChan < nChanCnt; nChan++)
			{
				this.oDataIdentity[0][nChan] = new Identity(StrTok.nextToken().trim(), StrTok.nextToken().trim());
			}

			/* if only the unit information is needet */
			if (bScanOnly)
			{
				/* set the data arrays to one main value */
				this.afDataSet = new float[1][nChanCnt][1];
				this.oTimeData = new TimeFormat[1][1];
				this.oTimeData[0][0] = this.TimeStamp;
				this.oDataInfo = new IdNum[1];
				this.oDataInfo[0] = new IdNum(100, 0.0f, 0.0f, 1);
				this.afDataMax = new float[1][nChanCnt];
				this.afDataMin = new float[1][nChanCnt];
				for (int nChan = 0; nChan < nChanCnt; nChan++)
				{
					this.afDataMax[0][nChan] = 0.0f;
					this.afDataMin[0][nChan] = 0.0f;
				}

				/* abort load procedure */
				return;
			}

			int nHeaderSize = (int)DataIn.getFilePointer();
			byte[] abyReadBuf = new byte[1048576]; // the block size is 1 MB

			// first pass
			System.out.println("pass 1: analysing...");

			int nEnd;
			int nDataCount = 0;
			int nPos2;
			nPos = 0;

			/* read file */
			while (DataIn.getFilePointer() < DataIn.length())
			{
				// read packet of 1 MB
				int nBytes = DataIn.read(abyReadBuf, nPos, abyReadBuf.length - nPos);
				nEnd = nPos + nBytes;
				nPos = 0;

				/* analyse lines */
				while (true)
				{
					nPos2 = ScanLine(abyReadBuf, nPos, nEnd);
					if (nPos2 == -1)
					{
						break;
					}
					else
					{
						nDataCount++;
						nPos = nPos2;
					}
				}

				abyReadBuf[0] = abyReadBuf[nEnd - 1];
				nPos = 1;
			}

			/* create data arrays */
			this.afDataSet = new float[1][nChanCnt][nDataCount];
			this.oTimeData = new TimeFormat[1][nDataCount];
			this.oDataInfo = new IdNum[1];
			this.oDataInfo[0] = new IdNum(100, 0.0f, 0.0f, nDataCount);
			this.afDataMax = new float[1][nChanCnt];
			this.afDataMin = new float[1][nChanCnt];

			/* adjust maximum and minimum */
			for (int nChan = 0; nChan < nChanCnt; nChan++)
			{
				this.afDataMax[0][nChan] = Float.NEGATIVE_INFINITY;
				this.afDataMin[0][nChan] = Float.POSITIVE_INFINITY;
			}

			// second pass
			DataIn.seek(nHeaderSize);
			nPos = 0;

			System.out.println("pass 2: interpreting...");

			String szDate;
			String szTime;
			int nDataPos = 0;

			/* read file */
			while (DataIn.getFilePointer() < DataIn.length())
			{
				// read packet of 1 MB
				int nBytes = DataIn.read(abyReadBuf, nPos, abyReadBuf.length - nPos);
				nEnd = nPos + nBytes;
				nPos = 0;

				/* analyse lines */
				while (true)
				{
					nPos2 = ScanLine(abyReadBuf, nPos, nEnd);
					if (nPos2 == -1)
					{
						break;
					}
					else
					{
						/* get a line string */
						String szLine = new String(abyReadBuf, nPos, nPos2 - nPos - 2); // remove CRLF
						StringTokenizer DataTok = new StringTokenizer(szLine, ";", false);

						/* get date and time -> time stamp */
						szDate = DataTok.nextToken();
						szTime = DataTok.nextToken().replace(',', '.');
						this.oTimeData[0][nDataPos] = new TimeFormat();
						this.oTimeData[0][nDataPos].SetDateTime(szDate + " " + szTime);

						/* get data values */
						for (int nChan = 0; nChan < nChanCnt; nChan++)
						{
							// get converted value
							float fValue = Float.parseFloat(DataTok.nextToken()); // Locale is inadequate

							/* adjust value array */
							this.afDataSet[0][nChan][nDataPos] = fValue;

							/* adjust individual minimum and maximum values */
							this.afDataMax[0][nChan] = Math.max(this.afDataMax[0][nChan], fValue);
							this.afDataMin[0][nChan] = Math.min(this.afDataMin[0][nChan], fValue);
						}

						nDataPos++;
						nPos = nPos2;
					}
				}

				System.arraycopy(abyReadBuf, nPos, abyReadBuf, 0, nEnd - nPos);
				nPos = nEnd - nPos;
			}

			System.out.println("OK!");
		}
	//--------------------------------------------------------------|
	/*************************************************************************
	 *
	 * Scans for the next complete data line
	 *
	 * @param abyData source byte array
	 * @param nPos start position
	 * @param nEnd end position
	 * @return position of next byte if complete line position, -1 otherwise
	 *
	 *************************************************************************/
	private int ScanLine(byte[] abyData, int nPos, int nEnd)
		{
			/* local data */
			int nEndPos = -1;
			final int nMaxPos = nEnd - 1;

			while (nPos < nMaxPos)
			{
				// check for CRLF
				if ((abyData[nPos++] == 13) && (abyData[nPos++] == 10))
				{
					nEndPos = nPos;
					break;
				}
			}

			return nEndPos;
		}
	//--------------------------------------------------------------|
	/************************************************************************
	 *
	 * finds the latest predefined file, first file in list order
	 *
	 * @param szFileName the name of the file to look for a similar file
	 * @return the latest or first in order file
	 *
	 ************************************************************************/
	private String GetLatestFile(String szFileName)
	{
		/* local data */
		String szDir = "";
		String szFile = "";
		int nIndex;

		/* split the file name to this folder and the file name */
		nIndex = szFileName.lastIndexOf("\\");
		if (nIndex == -1)
		{
			nIndex = szFileName.lastIndexOf("/");
		}

		/* split the strings */
		szDir = szFileName.substring(0, nIndex);
		szFile = szFileName.substring(nIndex + 1);

		/* set file extension */
		nIndex = szFile.lastIndexOf("_");
		if (nIndex == -1)
		{
			nIndex = 0;
		}
		String szFileEnd = szFile.substring(nIndex + 1).toUpperCase();

		/* get all files of this folder */
		File FileList = new File(szDir);
		String[] szList = FileList.list();

		/* sort the list of files and use the file names case insensitive */
		RuleBasedCollator German=(RuleBasedCollator)Collator.getInstance(Locale.GERMAN);
		StringFormat.sortStrings(German, szList);
		for(int nI=0; nI<szList.length; nI++)
		{
			szList[nI] = szList[nI].toUpperCase();
		}

		/* get only files with the same ending and return the last in order */
		nIndex = szList.length - 1;
		while (true)
		{
			if (!szList[nIndex].endsWith(szFileEnd))
			{
				nIndex--;
			}
			else
			{
				break;
			}
		}

		return szDir + File.separator + szList[nIndex];
	}
//--------------------------------------------------------------|

// export subfunctions

	/*************************************************************************
	 *
	 * exports the given data block of measurement data to Excel
	 *
	 * @param szSeparator the separator string
	 * @param cPoint the point character to use (system depending)
	 * @param nIndex the index of the start position to export
	 * @param nStop the index of the end to export
	 * @param anIdSequence array that maps the D.S. list to a consecutive list of all
	 *  D.S. devine by time and interval
	 *
	 *************************************************************************/
	private void WriteExcelDataBlock(String szSeparator, char cPoint, int nIndex,
									 int nStop, int[] anIdSequence)
		throws IOException
	{
		/* export data */
		this.Datafile.writeBytes("\n"+"\n");

				/* write Header */
		this.Datafile.writeBytes(("Date" + szSeparator));
		this.Datafile.writeBytes(("Time"));
		for (int nJ = nIndex; nJ < nStop; nJ++)
		{
			for(int nK = 0; nK < this.afDataSet[anIdSequence[nJ]].length; nK++)
			{
				String szHelp = this.oDataIdentity[anIdSequence[nJ]][nK].GetName();
				this.Datafile.writeBytes((szSeparator + szHelp));
			}
		}
		this.Datafile.writeBytes("\n");

				/* write units */
		this.Datafile.writeBytes((szSeparator));
		for (int nJ = nIndex; nJ < nStop; nJ++)
		{
			for(int nK = 0; nK < this.afDataSet[anIdSequence[nJ]].length; nK++)
			{
				String szHelp = this.oDataIdentity[anIdSequence[nJ]][nK].GetUnit();
				this.Datafile.writeBytes((szSeparator + szHelp));
			}
		}
		this.Datafile.writeBytes("\n"+"\n");

				/* write the data */
		for (int nK = 0; nK < this.afDataSet[anIdSequence[nIndex]][0].length; nK++)
		{
			this.Datafile.writeBytes((this.oTimeData[anIdSequence[nIndex]][nK].GetDay() + "."));
			this.Datafile.writeBytes((this.oTimeData[anIdSequence[nIndex]][nK].GetMonth() + 1 + "."));
			this.Datafile.writeBytes((this.oTimeData[anIdSequence[nIndex]][nK].GetYear() + szSeparator));
			this.Datafile.writeBytes((this.oTimeData[anIdSequence[nIndex]][nK].GetHour() + ":"));
			this.Datafile.writeBytes((this.oTimeData[anIdSequence[nIndex]][nK].GetMinute() + ":"));
			this.Datafile.writeBytes(((int)this.oTimeData[anIdSequence[nIndex]][nK].GetSecond() + ""));
			for (int nJ = nIndex; nJ < nStop; nJ++)
			{
				for(int nL = 0; nL < this.afDataSet[anIdSequence[nJ]].length; nL++)
				{
					this.Datafile.writeBytes((szSeparator + (this.afDataSet[anIdSequence[nJ]][nL][nK] + "").replace('.', cPoint)));
				}
			}
			this.Datafile.writeBytes("\n");
		}
	}
//--------------------------------------------------------------|

// file informations

	public byte[] getOriginalData()
	{
		return this.abOriginalData;
	}
	//--------------------------------------------------------------|
	public float[][][] getDataSet()
	{
		return this.afDataSet;
	}
	//--------------------------------------------------------------|
	public float[] getDataChannel(int nID, int nChannel)
	{
		return this.afDataSet[nID][nChannel];
	}
	//--------------------------------------------------------------|
	public TimeFormat[][] getTime()
	{
		return this.oTimeData;
	}
	//--------------------------------------------------------------|
	public IdNum[] getDataInfo()
	{
		return this.oDataInfo;
	}
	//--------------------------------------------------------------|
	public String[] getDescription()
	{
		/* local data */
		String[] aszReturn = new String[this.aszDescription.length];

		for(int nCount = 0; nCount < this.aszDescription.length; nCount++)
		{
			if(this.aszDescription[nCount] != null)
			{
				aszReturn[nCount] = this.aszDescription[nCount].toString();
			}
			else
			{
				aszReturn[nCount] = null;
			}
		}

		return aszReturn;
	}
	//--------------------------------------------------------------|
	public String GetGeneralDescription()
	{
		String szText = "";

		/* get the text of the first, not empty and available line */
		if (this.aszDescription != null)
		{
			for (int nIndex = 0; nIndex < this.aszDescription.length; nIndex++)
			{
				if ((this.aszDescription[nIndex] != null) &&
					(!this.aszDescription[nIndex].equals("")))
				{
					szText = this.aszDescription[nIndex];
					break;
				}
			}
		}

		return szText;
	}
	//--------------------------------------------------------------|
	/**************************************************************************
	 *
	 * returns the influence quatities within the measurement file as map
	 *
	 * @return map from the unit to the value of each influence quantity
	 *
	 **************************************************************************/
	public HashMap GetInfluenceQuatitiesAsMap()
	{
		HashMap hm;

		/* load or preset influence quantities */
		if (this.Influence == null)
		{
			this.InitInfluenceQuantities();
		}
		hm = this.Influence;

		return hm;
	}
	//--------------------------------------------------------------|
	public HashMap GetIslInfluenceQuantities()
	{
		HashMap Influence = null;

		/* load or preset influence quantities */
		if (this.IslInfluence == null)
		{
			this.InitInfluenceQuantities();
		}
		Influence = this.IslInfluence;

		return Influence;
	}
	//--------------------------------------------------------------|
	/**************************************************************************
	 *
	 * returns the influence quatity fields within the measurement file
	 *
	 * @return array with the influence quantity texts
	 *
	 **************************************************************************/
	public String[] GetInfluenceQuatities()
	{
		/* local data */
		String szText;
		String[] aszText;

		/* use prepared arrays */
		aszText = new String[2]; // same number as in Rainflow Params are taken ! (always two or greater)

		/* load or preset influence quantities */
		if (this.aszInfluence != null) // MAC 19 files
		{
			aszText = this.aszInfluence;
		}
		else if (this.IsRainflow())
		{
			this.Influence = new HashMap();
			this.IslInfluence = new HashMap();
			try
			{
				Object[] aRainflowParams = this.GetRainflowParameters();
				float afNoise = ((float[])aRainflowParams[2])[2];
				szText = BasicApplet.GetInstance().GetText("Noise Red", "noise reduction");
				aszText[0] = szText + " = " + String.valueOf(afNoise) + " " + this.oDataIdentity[0][0].GetUnit();
				try // use the same structure as MAC19 influence quatities for simplicity
				{
					this.Influence.put(this.oDataIdentity[0][0].GetUnit(), new Float(afNoise));
					List Tmp = new ArrayList();
					Tmp.add(this.oDataIdentity[0][0].GetUnit());
					Tmp.add(new Float(afNoise));
					Tmp.add(new Integer(0));
					this.IslInfluence.put(szText, Tmp);
				}
				catch(Exception Exc) {}
			}
			catch(Exception Exc) {}

			/* cache the influence quantities */
			this.aszInfluence = aszText;
		}
		else
		{
			this.InitInfluenceQuantities();
			aszText = this.aszInfluence;
		}

		return aszText;
	}
	//--------------------------------------------------------------|
	public int GetFileFormat()
	{
		return this.nFileFormat;
	}
	//--------------------------------------------------------------|
	public int GetFileIdentity()
	{
		return this.nFileIdentity;
	}
	//--------------------------------------------------------------|
	public String GetStartTime()
	{
		/* local data */
		String szTime = null;

		try
		{
			/* get the first, non-zero dimension containing measurement data */
			for(int nIndex = 0; nIndex < this.oTimeData.length; nIndex++)
			{
				if(this.oTimeData[nIndex].length > 0)
				{
					/* create date format */
					long lTimeTick = 0;
					if ((!this.bTimeSignal) && (!this.bNewOrbit))
					{
						lTimeTick = this.oTimeData[nIndex][0].GetHsTick() * 10L;
					}
					else
					{
						lTimeTick = this.GetTimeStamp().GetHsTick() * 10L;
					}
					Calendar TimeStamp = GregorianCalendar.getInstance();
					int nZoneOffset = TimeZone.getDefault().getOffset(lTimeTick);
					TimeStamp.setTimeInMillis(lTimeTick - nZoneOffset);
					DateFormat DateForm = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM);
					szTime = DateForm.format(TimeStamp.getTime());
					break;
				}
			}

			if (szTime == null)
			{
				throw new NullPointerException("no time available");
			}
		}
		catch(Exception Exc)
		{
			System.out.println(">> " + Exc);
			szTime = "--.--.---- --:--";
		}

		return szTime;
	}
	//--------------------------------------------------------------|
	public TimeFormat GetTimeStamp()
	{
		return this.TimeStamp;
	}
	//--------------------------------------------------------------|
	public float[][] GetData3D()
	{
		return this.afExtendedData;
	}
	//--------------------------------------------------------------|
	public float GetNormValueFirstChannel()
	{
		/* local data */
		float fNorm = Float.NaN;

		/* check for set values */
		if (this.IsOrderSpectrum() && (this.afScalingBaseValues.length > 0))
		{
			fNorm = this.afScalingBaseValues[0];
		}

		return fNorm;
	}
	//--------------------------------------------------------------|
	public float[] GetNormValues()
	{
		return this.afScalingBaseValues;
	}
	//--------------------------------------------------------------|
	public String GetNormUnit()
	{
		/* local data */
		String szUnit = "";

		/* check for set values */
		if (this.IsOrderSpectrum() && (this.aszDescription != null) &&
			(this.aszDescription.length >= 3) && (this.aszDescription.length >= 3))
		{
			szUnit = this.aszDescription[2];
		}

		return szUnit;
	}
	//--------------------------------------------------------------|
	public boolean IsData3D()
	{
		return this.afExtendedData != null;
	}
	//--------------------------------------------------------------|
	public boolean IsRainflow()
	{
		/* local data */
		boolean bRainflow = false;

		/* is it a rainflow matrix ? */
		try
		{
			bRainflow = this.aszDescription[0].equalsIgnoreCase("rainflow");
		}
		catch(Exception Exc){}

		return bRainflow;
	}
	//--------------------------------------------------------------|
	public boolean IsOrderSpectrum()
	{
		return this.afScalingBaseValues != null;
	}
	//--------------------------------------------------------------|
	public boolean IsTimeSignal()
	{
		return this.bTimeSignal;
	}
	//--------------------------------------------------------------|
	public boolean IsNewOrbit()
	{
		return this.bNewOrbit;
	}
	//--------------------------------------------------------------|
	public boolean IsAllFinstorDataRead()
	{
		return this.bAllFinstorDataRead;
	}
	//--------------------------------------------------------------|
	/**********************************************************************
	 *
	 * This function returns the Parameterfields of a rainflow matrix,
	 * null if the data is no rainflow matrix or cannot be interpreted
	 * array length: 3
	 * index: 0 --> Time stamp of the matrix
	 * index: 1 --> Dimension
	 * index: 2 --> three float parameters of the matrix
	 *
	 **********************************************************************/
	public Object[] GetRainflowParameters()
	{
		/* local data */
		Object[] RainflowParams = new Object[3];

		try
		{
			if(!this.IsRainflow())
			{
				throw new Exception();
			}

			RainflowParams[0] = new TimeFormat();
			RainflowParams[1] = new Dimension();
			RainflowParams[2] = new float[3];

			int nDateStart = this.aszDescription[1].indexOf(":");
			String szTimeStamp = this.aszDescription[1].substring(nDateStart + 1).trim();
			szTimeStamp = szTimeStamp.replace('/', '.');
			((TimeFormat)RainflowParams[0]).SetDateTime(szTimeStamp);

			String szParams = this.aszDescription[2].trim();
			StringTokenizer ParamParser = new StringTokenizer(szParams, ",", false);
			if(ParamParser.countTokens() == 5) // Abfrage nötig ?
			{
				((Dimension)RainflowParams[1]).height = Integer.valueOf(ParamParser.nextToken()).intValue();
				((Dimension)RainflowParams[1]).width = Integer.valueOf(ParamParser.nextToken()).intValue();
				float[] afParams = (float[])RainflowParams[2];
				afParams[0] = (Float.valueOf(ParamParser.nextToken())).floatValue();
				afParams[1] = (Float.valueOf(ParamParser.nextToken())).floatValue();
				afParams[2] = (Float.valueOf(ParamParser.nextToken())).floatValue();
			}
		}
		catch(Exception Exc)
		{
			RainflowParams = null;
		}

		return RainflowParams;
	}
	//--------------------------------------------------------------|
	public Identity[][] getIdentity()
	{
		return this.oDataIdentity;
	}
	//--------------------------------------------------------------|
	public float[][] getMaxData()
	{
		return this.afDataMax;
	}
	//--------------------------------------------------------------|
	public float[][] getMinData()
	{
		return this.afDataMin;
	}
	//--------------------------------------------------------------|
	/**************************************************************************
	 *
	 * get the source file name
	 *
	 * @return the file name of this MacFile object
	 *
	 **************************************************************************/
	public String getSourceFile()
	{
		return this.szSourceFile;
	}
	//--------------------------------------------------------------|
	public int getNumChannels(int nID)
	{
		/* local data */
		int nReturn = 0;

		/* get channel capacity */
		if ((this.afDataSet != null) && (nID >= 0) && (nID < this.afDataSet.length) &&
			(this.afDataSet[nID] != null))
		{
			nReturn = this.afDataSet[nID].length;
		}

		return nReturn;
	}
	//--------------------------------------------------------------|
	/**************************************************************************
	 *
	 * get the MAC19 type dependent number of measurement points
	 *
	 * @return zero, when the file contains no octave spectra,
	 *  the number of measurement points otherwise
	 *
	 **************************************************************************/
	public int getNumMeasurementPoints()
	{
		/* local data */
		int nReturn = 0;

		/* two channels per measurement point, without the first two channels */
		if (this.getFileType() == FILE_TYPE_OCTAVES)
		{
			nReturn = (this.getNumChannels(0) - 2) / 2;
		}

		return nReturn;
	}
	//--------------------------------------------------------------|
	/******************************************************************************
	 *
	 * returns the correct Mac19 fileType
	 *
	 * @return FILE_TYPE_UNKNOWN, FILE_TYPE_OCTAVES or FILE_TYPE_RAINFLOW
	 *
	 ******************************************************************************/
	public int getFileType()
	{
		/* local data */
		int nType = FILE_TYPE_UNKNOWN;

		/* determine the type of the file */
		if(this.aszDescription[2].equals("1/3-octave spectra"))
		{
			nType = FILE_TYPE_OCTAVES;
		}
		else if(this.aszDescription[1].startsWith("Rainflow Matrix"))
		{
			nType = FILE_TYPE_RAINFLOW;
		}

		return nType;
	}
	//--------------------------------------------------------------|
	/**************************************************************************
	 *
	 * gets a dataposition, delivered by a array with the indices of the ID and
	 * the selected value within Dataarray, that is corresponding to the name szName
	 *
	 * @param szName the datagroup-name to find a position for
	 * @return an array containing the position [0] for ID index [1] for dataIndex,
	 *  null if the name was not found
	 * @throws NullPointerException
	 *
	 **************************************************************************/
	public int[] GetDataPosByName(String szName)
		throws NullPointerException
	{
		/* check parameters */
		if (szName==null)
		{
			throw new NullPointerException("Dataset name null.");
		}

		/* local data */
		int[] anDataPos=null;

		/* find index */
		for (int nId=0; nId<this.oDataIdentity.length; nId++)
		{
			for (int nLine=0; nLine<this.oDataIdentity[nId].length; nLine++)
			{
				if (this.oDataIdentity[nId][nLine].GetName().equals(szName))
				{
					anDataPos=new int[2];
					anDataPos[0]=nId;
					anDataPos[1]=nLine;
					break;
				}
			}
			if (anDataPos!=null)
			{
				break;
			}
		}

		return anDataPos;
	}
	//--------------------------------------------------------------|
	/******************************************************************
	 *
	 * returns the ID-number of the selected ID index
	 *
	 * @param nIndex the index to get the partner number
	 * @return the ID number
	 * @throws IndexOutOfBoundsException if the index is invalid, NullPointerException
	 *
	 ******************************************************************/
	public int IdIndexToNumber(int nIndex)
		throws IndexOutOfBoundsException,
			   NullPointerException
	{
		if ((nIndex < 0) || (nIndex >= this.oDataInfo.length))
		{
			throw new IndexOutOfBoundsException("InterMacFile.IdIndexToNumber(): invalid index");
		}
		return this.oDataInfo[nIndex].GetNumber();
	}
	//--------------------------------------------------------------|
	/**************************************************************************
	 *
	 * for the input ID number this method gets the corresponding index
	 *
	 * @param nNumber the id number to find
	 * @return index >= 0
	 * @throws IllegalArgumentException if the ID number was not found
	 *
	 **************************************************************************/
	public int IdNumberToIndex(int nNumber)
		throws IndexOutOfBoundsException,
			   NullPointerException
	{
		/* local data */
		int nIndex = -1;

		/* search IDNumber */
		for (int nId = 0; nId < this.oDataInfo.length; nId++)
		{
			if (this.oDataInfo[nId].GetNumber() == nNumber)
			{
				nIndex = nId;
				break;
			}
		}
		if( nIndex == -1 )
		{
			throw new IllegalArgumentException("InterMacFile.IdNumberToIndex(): ID number " + nNumber +
												" was not found");
		}

		return nIndex;
	}
	//--------------------------------------------------------------|
	public int GetJobId()
	{
		return this.nJobId;
	}

//--------------------------------------------------------------|

	/**************************************************************************
	 *
	 * reads the influence quantities from the description lines
	 *
	 **************************************************************************/
	private void InitInfluenceQuantities()
	{
		this.Influence = new HashMap();
		this.IslInfluence = new HashMap();
		this.aszInfluence = new String[2];
		if (this.aszDescription != null)
		{
			String szTemp = null;

			/* find the first line with influence quantities */
			for (int nIndex = 0; nIndex < this.aszDescription.length; nIndex++)
			{
				if (this.aszDescription[nIndex] != null)
				{
					int nInflIndex = this.aszDescription[nIndex].indexOf(INFLUECE_DECLARATION_CODE);
					if (nInflIndex != -1)
					{
						try
						{
							szTemp = this.aszDescription[nIndex].substring(nInflIndex + INFLUECE_DECLARATION_CODE.length());
							break;
						}
						catch (IndexOutOfBoundsException Exc) {}
					}
				}
			}

			/* read name, value and unit of up to two quantities */
			if (szTemp != null)
			{
				StringTokenizer InfSeprartor = new StringTokenizer(szTemp, " ", false);
				for (int nQuant = 0; nQuant < 2; nQuant++)
				{
					if (InfSeprartor.countTokens() >= 3)
					{
						String szName = InfSeprartor.nextToken();
						String szValue = InfSeprartor.nextToken();
						String szUnit = InfSeprartor.nextToken();
						this.aszInfluence[nQuant] = szName + " = " + szValue + " " + szUnit;
						try
						{
							this.Influence.put(szUnit, new Float(szValue));
							List Tmp = new ArrayList();
							Tmp.add(szUnit);
							Tmp.add(new Float(szValue));
							Tmp.add(new Integer(nQuant));
							this.IslInfluence.put(szName, Tmp);
						}
						catch (Exception Exc) {}
					}
				}
			}
		}
	}

//--------------------------------------------------------------|

// CLASS DATA
	//--------------------------------------------------------------|
	/**************************************************************************
	 * identity numbers
	 **************************************************************************/
	/* file identity */
	private int nFileIdentity = FILE_IDENT_UNKNOWN;

	/* SmartNode Job ID */
	private int nJobId = -1;

	/* reduced FFT flag of Smart Node files */
	private boolean bAllFinstorDataRead = false;

	/**************************************************************************
	 * private data
	 **************************************************************************/
	/* the pathname of the loaded data file */
	private String szSourceFile = "";

	/* data containers */
	private byte[] abOriginalData;   	// original file data
	private float[][][] afDataSet;     // the data values per ID and channel
	private TimeFormat[][] oTimeData;	// the time-data belonging to the data values of each ID
	private IdNum[] oDataInfo; 		// the infos about ID number, offset, intervall and size
	private Identity[][] oDataIdentity; // the infos about ChannelNames and UnitNames
	private String[] aszDescription = new String[11]; // description lines of the measurement
	private float[][] afDataMax;    // Maximum and Minimum of the values
	private float[][] afDataMin;
	private float[][] afExtendedData; // the third dimension
	private float[] afScalingBaseValues; // scaling base values of order spectra

	/* file data */
	private RandomAccessFile Datafile;

	/* flag to recognize the extreme-error */
	private boolean ExcFlag = false;
	private boolean bNewOrbit = false;

	/* file format */
	private int nFileFormat = FILE_FORMAT_UNKNOWN;

	/* time functinality */
	private boolean bTimeSignal = false;

	/* number of description lines of an ASCII file */
	private int nLineCount;
	/* start position of the description lines of an ASCII file */
	private int nStartFlag;

	/* time point of measurement, may not be the time stamp of the measurement data */
	private TimeFormat TimeStamp = new TimeFormat();

	/* influence quantity area */
	private final String INFLUECE_DECLARATION_CODE = "Infl.:";
	private String[] aszInfluence;
	private HashMap Influence;
	private HashMap IslInfluence;

	/* value that marks invalid data */
	private final float INVALID_DATA_VALUE = -6999.0f;
	private final int FIXED_HEADER_SIZE = 248;
	private static final int FFT_CONSTANTS_START = 0xFFF0;
	private static final int FFT_32K  = 0xFFF0;
	private static final int FFT_64K  = 0xFFF1;
	private static final int FFT_128K = 0xFFF2;
	private static final int FFT_256K = 0xFFF3;
	private static final int FFT_512K = 0xFFF4;

	/**************************************************************************
	 * error messages
	 **************************************************************************/
	private final String szDataError = "Pro Report found an error in the choosen data file. This problem might cause incorrect data.";
	private final String szPrivError = "Pro Report cannot enable or disable the privileges for harddisk access.";
	private final String szOpenError = "Pro Report can't open the data file. Probably the data file does not exist !";
	private final String szLoadError = "Pro Report can't read the data file.";
	private final String szFileError = "Pro Report can't close the data file.";

	/* parity table for the CRC16 calculation */
	private static final int[] ODD_PARITY = { 0x00, 0x01, 0x01, 0x00,
											  0x01, 0x00, 0x00, 0x01,
											  0x01, 0x00, 0x00, 0x01,
											  0x00, 0x01, 0x01, 0x00};
}
