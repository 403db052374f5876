package pritenix.autotrend.config.params;

import java.util.GregorianCalendar;
import java.util.StringTokenizer;
import java.util.Vector;

import pritenix.autotrend.Logfile;
import pritenix.autotrend.time.QueryTime;

/**
 * Settings of one master. Setters log and return false instead of throwing.
 */
public class MasterParams
{
	protected int nMasterNumber;
	protected String szIPAddress;
	protected String szSerialNumber;
	protected Vector ReadingTimes;
	protected QueryTime GetLastDay;
	protected String szMacPath;
	/**
	 * Defaults used when the config gives no credentials.
	 */
	protected String szUsername="user3";
	protected String szPassword="user3";
	
	public MasterParams()
	{
		init();
	}
	
	/**
	 * Credentials are not reset here.
	 */
	public void init()
	{
		nMasterNumber=0;
		szIPAddress="";
		szMacPath="";
		szSerialNumber="";
		
		if (ReadingTimes==null)
			ReadingTimes=new Vector(0,1);
		else
			ReadingTimes.removeAllElements();
			
		if (GetLastDay!=null)
			GetLastDay=null;
	}
	
	public int getMasterNumber()
	{
		return nMasterNumber;
	}
	
	public String getSerialNumber()
	{
		return szSerialNumber;
	}
	
	public String getIPaddress()
	{
		return szIPAddress;
	}
	
	public String getMacPath()
	{
		return szMacPath;
	}
	
	public QueryTime[] getReadingTimes()
	{
		QueryTime[] aReadingTimes=new QueryTime[ReadingTimes.size()];
		for (int nIndex=0;nIndex<ReadingTimes.size();++nIndex)
			aReadingTimes[nIndex]=(QueryTime)ReadingTimes.elementAt(nIndex);
			
		return aReadingTimes;
	}
	
	public QueryTime getLastDay()
	{
		return GetLastDay;
	}
	
	public String[] getAuthentication()
	{
		String[] aszAuthentication=new String[2];
		aszAuthentication[0]=szUsername;
		aszAuthentication[1]=szPassword;
		
		return aszAuthentication;
	}
	
	public boolean setMasterNumber(int nMaster)
	{
		boolean bSuccess=true;
		
		if (nMaster>=1&&nMaster<=9)
			nMasterNumber=nMaster;
		else
		{
			Logfile.log("MasterParams.setMasterNumber(): invalid master number (1..9).");
			bSuccess=false;
		}
		
		return bSuccess;
	}
	
	public boolean setSerialNumber(String szSerial)
	{
		boolean bSuccess=true;
		
		if (szSerial!=null)
		{
			// The serial number must be exactly 8 characters.
			if (szSerial.length()==8)
				szSerialNumber=szSerial;
			else
			{
				Logfile.log("MasterParams.setMasterNumber(): invalid lentgh of serial number (8).");
				bSuccess=false;
			}
		}
		else
		{
			Logfile.log("MasterParams.setMasterNumber(): invalid master number (1..9).");
			bSuccess=false;
		}
		
		return bSuccess;		
	}
	
	public boolean setIPaddress(String szIP)
	{
		boolean bSuccess=true;
		
		if (szIP!=null)
			szIPAddress=szIP;
		else
		{
			Logfile.log("MasterParams.setIPaddress(): ip address is null error.");
			bSuccess=false;
		}
		
		return bSuccess;
	}
	
	public boolean setMacPath(String szPath)
	{
		boolean bSuccess=true;
		
		if (szPath!=null)
			szMacPath=szPath;
		else
		{
			Logfile.log("MasterParams.szPath(): InterMAC null error.");
			bSuccess=false;
		}
			
		return bSuccess;
	}
		
	/**
	 * Space-separated tokens are parsed, and invalid ones are skipped. Fails only on null or when
	 * no token is valid. An empty or all-space string returns true with no times. Times are
	 * appended, so repeated calls accumulate.
	 */
	public boolean setReadingTimes(String ReadingTimes)
	{
		boolean bSuccess=true;
		
		if (ReadingTimes!=null)
		{
			StringTokenizer TimeString=new StringTokenizer(ReadingTimes," ");
			if (TimeString.hasMoreTokens())
			{
				String szTime;
				QueryTime qt;
				
				while (TimeString.hasMoreTokens())
				{
					szTime=TimeString.nextToken();
					qt=new QueryTime();
					if (qt.setTime(szTime))
						this.ReadingTimes.addElement(qt);
				}
				
				if (this.ReadingTimes.size()==0)
				{
					Logfile.log("MasterParams.setReadingTimes(): no valid time strings.");
					bSuccess=false;
				}
			}
		}
		else
		{
			Logfile.log("MasterParams.setReadingTimes(): time string null error.");
			bSuccess=false;
		}
			
		return bSuccess;
	}
	
	public boolean setLastDay(String LastDayTime)
	{
		boolean bSuccess=true;
		
		if (LastDayTime!=null)
		{
			// The same QueryTime is reused. If parsing fails, false is returned and the object
			// keeps whatever setTime left.
			if (GetLastDay==null)
				GetLastDay=new QueryTime();

			bSuccess=GetLastDay.setTime(LastDayTime);
		}
		else
		{
			Logfile.log("MasterParams.setLastDay(): last day time null error.");
			bSuccess=false;
		}
			
		return bSuccess;
	}
	
	public void setAuthentication(String szUser,String szPass)
	{
		if (szUser==null)
			szUsername="user3";
		else
			szUsername=szUser;
			
		if (szPass==null)
			szPassword="user3";
		else
			szPassword=szPass;
	}
	
	/**
	 * Returns the latest reading time reached at ActualTime, or null if none is reached. The other
	 * reached times are shifted in ReadingTimes itself, because the same objects are held there.
	 */
	public QueryTime isTimeReached(QueryTime ActualTime)
	{
		Vector Reaches=new Vector(0,1);
		QueryTime QTime;
		
		for (int nIndex=0;nIndex<ReadingTimes.size();++nIndex)
		{
			QTime=(QueryTime)ReadingTimes.elementAt(nIndex);
			if (QTime.isTimeReached(ActualTime,false))
				Reaches.addElement(QTime);
		}
		
		GregorianCalendar Time1,Time2;
		QueryTime QTime1,QTime2;
		
		// keep only the latest reached time; earlier ones are moved on to the next day
		while (Reaches.size()>1)
		{
			QTime1=(QueryTime)Reaches.elementAt(0);
			QTime2=(QueryTime)Reaches.elementAt(1);

			Time1=QTime1.getQueryTime();
			Time2=QTime2.getQueryTime();
			
			// On equal times, the first is shifted and the second kept. Example: 06:00 and 12:00
			// both reached, so 06:00 is shifted and 12:00 is returned.
			if (Time1.after(Time2))
			{
				QTime2.changeDay(1);
				Reaches.removeElementAt(1);
			}
			else
			{
				QTime1.changeDay(1);
				Reaches.removeElementAt(0);
			}
		}
		
		QueryTime ReturnTime=null;
		if (Reaches.size()==1)
			ReturnTime=(QueryTime)Reaches.elementAt(0);
			
		return ReturnTime;
	}
}
