/*
 * Holds a report profile: a list of data files, a drawing style per diagram, alarm thresholds, a
 * time-axis mode, axis scalings for four diagrams with three axes each, and assignments that map a
 * data ID and line to a diagram, axis and color. Load reads a binary profile through
 * RandomAccessFile into these fields, and Save writes them back in the same field order, so the
 * two methods must change together. Assignments live in five parallel vectors that every add and
 * remove touches at the same index. File names may be stored relative to a root directory.
 * ReplaceByLatestFile swaps each file for another one in the same directory, chosen by a byte mask
 * and a sort order.
 */
package pritenix.prorep.formats;

import java.awt.Color;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Collections;
import java.util.Vector;

import pritenix.prorep.tools.AlarmConfig;
import pritenix.tools.file.ComparableFile;

/**
 * Ermöglicht Zugriff auf Profile<br>
 *
 */
public class Profile
{
	/**
	 * Version that Save writes when the profile is ID oriented; Load rejects versions below 3 and
	 * reads the relative-path fields only from version 6 on.
	 */
	public static final int FILE_VERSION=6;
	public static final int NUMBER_OF_DIAGRAMS=4;	// maximale Anzahl an Diagrammen
	public static final int NUMBER_OF_AXIS=3;		// Anzahl an Achsen pro Diagramm

  public static final int MAX_AXIS_ASSIGNMENTS=5;

	/**
	 * Style codes 1 to 10 are the only values SetDrawingStyle accepts; Init sets every diagram to
	 * DRAWING_STYLE_LINE.
	 */
	public static final int DRAWING_STYLE_LINE=1;
	public static final int DRAWING_STYLE_POINT=2;
	public static final int DRAWING_STYLE_PEAK=3;
	public static final int DRAWING_STYLE_OCTAVE=4;
	public static final int DRAWING_STYLE_ORBIT=5;
	public static final int DRAWING_STYLE_STEPS=6;
	public static final int DRAWING_STYLE_RAINFLOW=7;
	public static final int DRAWING_STYLE_WATERFALL=8;
	public static final int DRAWING_STYLE_SPECTROGRAM=9;
	public static final int DRAWING_STYLE_DOT=10;

	/**
	 * SetDiagramMode accepts only these four codes, and Init starts every profile in
	 * DIAGRAM_MODE_SINGLE.
	 */
	public static final int DIAGRAM_MODE_SINGLE=4;
	public static final int DIAGRAM_MODE_NORMAL=1;
	public static final int DIAGRAM_MODE_MULTIFILE=2;
	public static final int DIAGRAM_MODE_LONGTIME=3;

	/**
	 * Passing this marker to SetRootDirectory switches the profile to absolute file names and
	 * clears the root directory.
	 */
	public static final String MODE_ABSOLUT_PATH="#absolut#";

	
	private final String szOpenError="Pro Report can't open the data file. Probably the data file does not exist !";
	private final String szReadError="Pro Report can't read profile data completely.";
	
	/**
	 * Ten default drawing colors, indexed in parallel with aDrawingColorsInactive.
	 */
	public static final Color [] aDrawingColors=new Color[]
	{	new Color(0,0,255),
		new Color(255,0,0),
		new Color(0,128,0),
		new Color(70,163,255),
		new Color(0,0,0),
		new Color(255,128,0),
		new Color(255,0,128),
		new Color(128,0,0),
		new Color(255,255,0),
		new Color(128,128,0)
	};

	/**
	 * Each entry is a paler tone of the color at the same index in aDrawingColors, e.g. index 0
	 * goes from (0,0,255) to (120,120,255).
	 */
	public static final Color [] aDrawingColorsInactive=new Color[]
	{	new Color(120,120,255),
		new Color(255,120,120),
		new Color(120,204,120),
		new Color(146,239,255),
		new Color(120,120,120),
		new Color(255,204,76),
		new Color(255,76,204),
		new Color(204,76,76),
		new Color(255,255,76),
		new Color(202,204,76)
	};

	// Testprogramm
  public static void main(String [] aszArgs)
  {
	  Profile Test=new Profile();
	  Test.Load("c:\\imac_ip\\prorep4\\show\\profile.prf");
	  String [] aszMasks=new String[]{"xxxxxxxxxx*22xxxx"};
	  // The single mask has 10 compared bytes, 22 wildcards from *22 and 4 compared bytes, so only
	  // file names exactly 36 bytes long can match; sort mode 2 is handed on to ComparableFile.
	  Test.ReplaceByLatestFile(aszMasks,2);
  }

  public Profile()
  {
  	// Init creates the axis scalings and resets the vectors, so a new profile is usable before any
  	// Load.
  	Init();
  }

	public boolean Load(String szProfileFile)
	throws NullPointerException
	{
		boolean bSuccess=true;

		if(szProfileFile==null)
			throw new NullPointerException("profile name null");
		// A '%' or '+' marks the name as URL encoded; before decoding, each '+' becomes %2B so
		// URLDecoder keeps it as a plus instead of a space, e.g. "a+b%20c" becomes "a%2Bb%20c" and
		// decodes to "a+b c".
		int nIndexEscape=szProfileFile.indexOf('%');
		int nIndexPlus=szProfileFile.indexOf('+');
		if(nIndexEscape!=-1 || nIndexPlus!=-1)	// bereits als URL encodiert
		{
			int nPrevIndex=0;
			StringBuffer filenameBuf=new StringBuffer();
			while(nIndexPlus>=0)
			{
				filenameBuf.append(szProfileFile.substring(nPrevIndex,nIndexPlus));
				filenameBuf.append("%2B");
				nPrevIndex=nIndexPlus+1;
				nIndexPlus=szProfileFile.indexOf('+',nPrevIndex);
			}
			filenameBuf.append(szProfileFile.substring(nPrevIndex));
			String szEncodedFile=filenameBuf.toString();
			// If decoding fails, the assignment never happens and the name passed in is used
			// unchanged.
			try
			{
				szProfileFile=URLDecoder.decode(szEncodedFile,"UTF-8");
			}
			catch(UnsupportedEncodingException Exc1){}
			catch(IllegalArgumentException Exc2){}
		}
		// Resetting before reading means a file that cannot be opened leaves an empty default
		// profile instead of the previous contents.
		Init();
		RandomAccessFile ProfileFile=null;
		try
		{
			try
			{
				ProfileFile=new RandomAccessFile(szProfileFile,"r");
				try 
				{
					int nVersion=1; // wird aus dem Dateikopf ermittelt

					String szHeader=ProfileFile.readLine();
					if(!szHeader.startsWith("PROREPORT-PROFILE-V"))
						throw new Exception("invalid profile file.");
					// The ident "PROREPORT-PROFILE-V" is 19 characters, so the rest of the first
					// line is the version, e.g. "PROREPORT-PROFILE-V6" gives 6; a non-numeric tail
					// throws and is handled as a read error.
					String szVersionNum=szHeader.substring(19,szHeader.length());
					nVersion=Integer.valueOf(szVersionNum).intValue();
					
					// Profiles from version 5 on hold ID-based assignments; for older ones the
					// flag is false, which makes AddAssignment and assignDataToAxis drop the
					// loaded assignments before adding the first new one.
					bIdNumberAssignment=(nVersion>=5);

					if(nVersion<3)
						throw new Exception("invalid profile version: "+nVersion);

					// The relative-path flag and the root line exist only from version 6 on, and
					// Save writes them only in that format.
					if(nVersion>=6)
					{
						bRelativePath=ProfileFile.readBoolean();
						if(bRelativePath)
							szRootDirectory=ProfileFile.readLine();
					}

					// Names are read as the lines Save wrote, relative ones included; for the
					// first name, AddFilename sets bRelativePath again from whether that name is
					// absolute, replacing the flag read above.
					int nNumFiles=ProfileFile.readInt();		// Anzahl an Messdateien
					for(int nCount=0;nCount<nNumFiles;nCount++)
					{
						String szFilename=ProfileFile.readLine();
						AddFilename(szFilename);	// relativer Pfad -> kein File.toString()
					}

					szAlternativeHeader=ProfileFile.readLine();	// abweichender Header
					// Alarmkonfiguration

					for(int nI=0;nI<=3;nI++)
					{
						for(int nJ=0;nJ<=3;nJ++)
						{
							// The alarm block is 4 diagrams by 4 levels, read in the order Save
							// writes it; the user flag per entry exists only from version 4 on,
							// and older files leave it false.
							float fValue=ProfileFile.readFloat();
							boolean bEnable=ProfileFile.readBoolean();
							boolean bUser=false;
							if(nVersion>=4)
								bUser=ProfileFile.readBoolean();
							Alarms.SetValue(nI,nJ,fValue,bEnable,bUser);
						}
					}

					// Mode, first period and last period of the time axis, in the same order Save
					// writes them.
					TimeMode.SetMode(ProfileFile.readInt());
					TimeMode.SetFirstPeriod(ProfileFile.readFloat());
					TimeMode.SetLastPeriod(ProfileFile.readFloat());

					anDrawingStyle[0]=ProfileFile.readInt();	// Zeichenart Diagramm 1
					anDrawingStyle[1]=ProfileFile.readInt();	// Zeichenart Diagramm 2
					anDrawingStyle[2]=ProfileFile.readInt();	// Zeichenart Diagramm 3
					anDrawingStyle[3]=ProfileFile.readInt();	// Zeichenart Diagramm 4

					nDiagramMode=ProfileFile.readInt();	// Diagrammmodus

					boolean bAuto=false;
					boolean bLog=false;
					int nScaleSteps=0;			// Anzahl der Teilstriche
					int nDiag=0;
					int nAxis=0;

					// Six floats and six ints that Save fills with zeros as reserved space; they
					// are read only to advance the file pointer.
					for(int nIndex=0;nIndex<6;nIndex++)
						ProfileFile.readFloat();
					for(int nIndex=0;nIndex<6;nIndex++)
						ProfileFile.readInt();

					// Assignment records follow until end of file, each 107 bytes: four ints,
					// three booleans, color int, steps int, two floats, two longs, two floats and
					// the reserved 24 plus 24 bytes. A truncated last record raises EOFException,
					// and the whole profile is then treated as unreadable.
					while(ProfileFile.getFilePointer()<ProfileFile.length())
					{
						anoDiagram.addElement(new Integer(ProfileFile.readInt()));
						anoAxis.addElement(new Integer(ProfileFile.readInt()));
						anoID.addElement(new Integer(ProfileFile.readInt()));
						anoLine.addElement(new Integer(ProfileFile.readInt()));
						bAuto=ProfileFile.readBoolean();
						// Unused flag; Save always writes false here.
						ProfileFile.readBoolean();
						bLog=ProfileFile.readBoolean();
						aColor.addElement(new Integer(ProfileFile.readInt()));

						nScaleSteps=ProfileFile.readInt();
						float fMaxVal=ProfileFile.readFloat();
						float fMinVal=ProfileFile.readFloat();
						long lMaxVal=ProfileFile.readLong();
						long lMinVal=ProfileFile.readLong();
						float fMaxRest=ProfileFile.readFloat();
						float fMinRest=ProfileFile.readFloat();

						for(int nIndex=0;nIndex<6;nIndex++)
							ProfileFile.readFloat();
						for(int nIndex=0;nIndex<6;nIndex++)
							ProfileFile.readInt();
						
						// Diagram and axis numbers index AxisSettings and anNumOfData directly, so
						// a value outside 0..3 or 0..2 throws and invalidates the profile.
						nDiag=((Integer) anoDiagram.lastElement()).intValue();
						nAxis=((Integer)(anoAxis.lastElement())).intValue();

						// Das Array anNumOfData[] enthält die Anzahl der Diagrammkanäle
						// und muss daher gepflegt werden
						if(nAxis!=AxisScaling.AXIS_X)
							anNumOfData[nDiag]++;
							
						// Wurde die Achsen bereits auf eine bestimmte Art skaliert?
						if(AxisSettings[nDiag][nAxis].IsModified())
							continue;
						// Reached only when AxisScaling does not report the axis as modified. ID
						// -1 with line -1 marks the time axis, whose range is rebuilt from a tick
						// count plus a fractional rest; every other record uses the float range.
						int nID=((Integer)(anoID.lastElement())).intValue();
						int nChannel=((Integer)(anoLine.lastElement())).intValue();

						if(nID==-1 && nChannel==-1)	// Zeitachse
						{
							AxisSettings[nDiag][nAxis]=new AxisScaling(AxisScaling.AXIS_MODE_TIME); // neue Achsenskalierung
							TimeFormat MinTime=new TimeFormat();
							MinTime.SetHsTick(lMinVal);
							MinTime.AddTime(new TimeFormat(0,0,0,0,0,fMinRest));
							TimeFormat MaxTime=new TimeFormat();
							MaxTime.SetHsTick(lMaxVal);
							MaxTime.AddTime(new TimeFormat(0,0,0,0,0,fMaxRest));
							AxisSettings[nDiag][nAxis].SetSteps(nScaleSteps);
							AxisSettings[nDiag][nAxis].SetAutoscale(bAuto);			// Autoskalierung eingeschaltet ?
							AxisSettings[nDiag][nAxis].SetLogMode(bLog);			// einfach logar. ?
							AxisSettings[nDiag][nAxis].SetMinValue(MinTime);			// kleinsten Wert einstellen
							AxisSettings[nDiag][nAxis].SetMaxValue(MaxTime);			// groessten Wert einstellen
						}
						else
						{
							AxisSettings[nDiag][nAxis]=new AxisScaling(AxisScaling.AXIS_MODE_NUMBER); // neue Achsenskalierung
							AxisSettings[nDiag][nAxis].SetSteps(nScaleSteps);
							AxisSettings[nDiag][nAxis].SetAutoscale(bAuto);			// Autoskalierung eingeschaltet ?
							AxisSettings[nDiag][nAxis].SetLogMode(bLog);			// einfach logar. ?
							AxisSettings[nDiag][nAxis].SetMinValue(new Float(fMinVal));			// kleinsten Wert einstellen
							AxisSettings[nDiag][nAxis].SetMaxValue(new Float(fMaxVal));			// groessten Wert einstellen
						}
					}
				} 
				catch(Exception exc)
				{
					// Any parse error resets the profile through Init, so a partly read profile
					// never stays loaded.
					System.err.println(exc);
					bSuccess=false;
					// das Profil ist ungültig!
					Init();
				}
			}
			catch(Exception Exc)
			{
				// Reached when the file cannot be opened; the profile keeps the defaults set by
				// Init above.
				System.out.println("ProRep: cannot open ProfileFile file !");
				bSuccess=false;
			}
		}
		finally
		{
			try
			{
				// ProfileFile is still null when opening failed; the exception that follows is
				// swallowed along with close errors.
				ProfileFile.close();
			}
			catch(Exception exc) {}
		}
		return bSuccess;
	}
	
	public boolean Save(String szFileName)
	throws NullPointerException
	{
		boolean bSuccess=true;
		RandomAccessFile ProfileFile=null;
		if(szFileName==null)
			throw new NullPointerException("profile name null");
		try
		{
			// Same '+' protection as in Load before URL decoding, e.g. "a+b%20c" is saved as "a+b
			// c"; a decode failure keeps the name as given.
			szFileName=URLDecoder.decode(szFileName.replace("+","%2B"),"UTF-8");
		}
		catch(UnsupportedEncodingException Exc1){}
		catch(IllegalArgumentException Exc2){}
				
		try
		{
			// The old file is deleted first because RandomAccessFile in "rw" mode does not shorten
			// an existing file, and Load reads records up to the file length, so leftover bytes
			// would come back as extra assignments. File.delete returns false for a missing file,
			// so only an exception such as a security error aborts the save.
			File HelpFile=new File(szFileName);
			HelpFile.delete();
		}
		catch(Exception Exc)
		{
			System.err.println("Profile.Save(): cannot delete old profile.");
			System.err.println(Exc);
			bSuccess=false;
		}
		try
		{
			try
			{
				if(!bSuccess)
					throw new Exception("save process aborted.");
				ProfileFile=new RandomAccessFile(szFileName,"rw");

				ProfileFile.writeBytes("PROREPORT-PROFILE-V");// Profilkennung (Ident)
				// ID-oriented profiles are written as version FILE_VERSION with the relative-path
				// fields; otherwise version 4 is written without them, which matches Load's
				// version checks.
				if(bIdNumberAssignment)
				{
					ProfileFile.writeBytes(FILE_VERSION+"\n");		// File Version
					ProfileFile.writeBoolean(bRelativePath);
					if(bRelativePath)
						ProfileFile.writeBytes(szRootDirectory+"\n");
				}
				else
				{
					ProfileFile.writeBytes("4\n");
				}
				ProfileFile.writeInt(FileNames.size());	// Anzahl der Dateien

				for(int nFileIndex=0;nFileIndex<FileNames.size();nFileIndex++)	// Dateinamen
                {
                    // Names are written in stored form, so relative names stay relative to
                    // szRootDirectory.
                    ProfileFile.writeBytes(GetRelativeFilenameAt(nFileIndex)+"\n");
                }

				ProfileFile.writeBytes(szAlternativeHeader+"\n");	// alternativer Header

				// Alarmkonfiguration
				for(int nDiagram=0;nDiagram<NUMBER_OF_DIAGRAMS;nDiagram++)
				{
					for(int nLevel=0;nLevel<4;nLevel++)
					{
						// Warning value, enable flag and user flag for each diagram and level, the
						// three fields Load reads for version 4 and later.
						ProfileFile.writeFloat(Alarms.GetWarnings(nDiagram,nLevel));
						ProfileFile.writeBoolean(Alarms.GetEnables(nDiagram,nLevel));
						ProfileFile.writeBoolean(Alarms.IsUserParameter(nDiagram,nLevel));
					}
				}

				// Zeitachsenmodus
				ProfileFile.writeInt(TimeMode.GetMode());
				ProfileFile.writeFloat(TimeMode.GetFirstPeriod());
				ProfileFile.writeFloat(TimeMode.GetLastPeriod());

				// Zeichenmodi
				ProfileFile.writeInt(anDrawingStyle[0]);	// Zeichenart Diagramm 1
				ProfileFile.writeInt(anDrawingStyle[1]);	// Zeichenart Diagramm 2
				ProfileFile.writeInt(anDrawingStyle[2]);	// Zeichenart Diagramm 3
				ProfileFile.writeInt(anDrawingStyle[3]);	// Zeichenart Diagramm 4

				ProfileFile.writeInt(nDiagramMode);		// Diagrammmodus

				// Reserved block of six floats and six ints that Load skips.
				for(int nIndex=0;nIndex<6;nIndex++)		// Platzhalter
					ProfileFile.writeFloat(0f);
				for(int nIndex=0;nIndex<6;nIndex++)
					ProfileFile.writeInt(0);

				for(int nCount=0;nCount<anoDiagram.size();nCount++)
				{
					int nDiag=((Integer) anoDiagram.elementAt(nCount)).intValue();
					ProfileFile.writeInt(nDiag);	// Nr. des Diagramms
					int nAxis=((Integer) anoAxis.elementAt(nCount)).intValue();
					ProfileFile.writeInt(nAxis);	// Nr. der Achse
					Integer noHelp=(Integer) anoID.elementAt(nCount);
					ProfileFile.writeInt(noHelp.intValue());	// ID
					noHelp=(Integer) anoLine.elementAt(nCount);
					ProfileFile.writeInt(noHelp.intValue());	// Channel
					// Scaling comes from AxisSettings for the record's diagram and axis, so all
					// records that share a diagram and axis write the same scaling.
					ProfileFile.writeBoolean(AxisSettings[nDiag][nAxis].GetAutoscale()); // Autoskalierung eingeschaltet ?
					ProfileFile.writeBoolean(false);					// unbenutzt
					ProfileFile.writeBoolean(AxisSettings[nDiag][nAxis].GetLogMode());	// einfach logar. ?
					noHelp=(Integer) aColor.elementAt(nCount);					// Farbe (int)
					ProfileFile.writeInt(noHelp.intValue());	// Farbe
					ProfileFile.writeInt(AxisSettings[nDiag][nAxis].GetSteps()); // Anzahl der Teilstriche

					Object MinObj=AxisSettings[nDiag][nAxis].GetMinValue();
					Object MaxObj=AxisSettings[nDiag][nAxis].GetMaxValue();
					// A Float range is written as max then min, the order Load reads it. A time
					// range writes NaN here and its values in the long and rest fields below, so
					// each record keeps its fixed 107-byte size.
					if(MinObj instanceof Float)	// alter Float-Wert vorhanden?
					{
						ProfileFile.writeFloat(((Float)MaxObj).floatValue());	// groessten Wert einstellen
						ProfileFile.writeFloat(((Float)MinObj).floatValue());	// kleinsten Wert einstellen
					}
					else	// ungueltig Floats schreiben
					{
						ProfileFile.writeFloat(Float.NaN);	// groessten Wert einstellen
						ProfileFile.writeFloat(Float.NaN);	// kleinsten Wert einstellen
					}

					if(MinObj instanceof TimeFormat)	// Zeitwert vorhanden?
					{
						TimeFormat MaxTime=(TimeFormat)MaxObj;
						TimeFormat MinTime=(TimeFormat)MinObj;
						// Tick count as a long plus the fractional rest as a float; Load rebuilds
						// each bound by adding the rest back onto the tick value.
						ProfileFile.writeLong(MaxTime.GetHsTick()); // gr. Wert einstellen
						ProfileFile.writeLong(MinTime.GetHsTick()); // kl. Wert einstellen
						ProfileFile.writeFloat((float)MaxTime.GetHsTickRest()); // gr. Wert einstellen
						ProfileFile.writeFloat((float)MinTime.GetHsTickRest()); // kl. Wert einstellen
					}
					else	// ungueltig Items schreiben
					{
						ProfileFile.writeLong(0); // gr. Wert einstellen
						ProfileFile.writeLong(0); // kl. Wert einstellen
						ProfileFile.writeFloat(Float.NaN); // gr. Wert einstellen
						ProfileFile.writeFloat(Float.NaN); // kl. Wert einstellen
					}
					for(int nIndex=0;nIndex<6;nIndex++)	// Platzhalter
						ProfileFile.writeFloat(0f);
					for(int nIndex=0;nIndex<6;nIndex++)
						ProfileFile.writeInt(0);
			  }
			}
			catch(Exception Exc)
			{
				System.err.println("Profile.Save(): cannot write profile.");
				System.err.println(Exc);
				bSuccess=false;
			}
		}
		finally
		{
			try
			{
				// ProfileFile is null when the delete step failed; the exception that follows is
				// swallowed with any close error.
				ProfileFile.close();
			}
			catch(Exception exc){}
		}
		return bSuccess;
	}

  public int GetFileCount()
  {
	  return FileNames.size();
  }

  public String GetFilenameAt(int nFileIndex)
  {
	  String szFile=null;
	  if(nFileIndex>=0 && nFileIndex<FileNames.size())
	  {
		  szFile="";
		  // In relative mode the root and the platform separator are prepended, e.g. root "/data"
		  // with "run1.dat" gives "/data/run1.dat"; in absolute mode the stored name is returned.
		  // An out-of-range index gives null.
		  if(IsFilenameRelative())
		  {
			  szFile+=GetRootDirectory()+File.separator;
		  }
		  szFile+=(String)FileNames.elementAt(nFileIndex);
	  }
	  return szFile;
  }

  /**
   * Stored form of the name without the root, or null for an out-of-range index; Save writes this
   * form.
   */
  public String GetRelativeFilenameAt(int nFileIndex)
  {
	  String szFile=null;
	  if(nFileIndex>=0 && nFileIndex<FileNames.size())
		  szFile=(String)FileNames.elementAt(nFileIndex);
	  return szFile;
  }

  /**
   * Number of entries in the parallel assignment vectors.
   */
  public int AssignedDataCount(){
    return anoDiagram.size();
  }

  public String getAltHeader()
  {
    return szAlternativeHeader;
  }

  public int GetDiagramMode()
  {
	  return nDiagramMode;
  }

  /**
   * Counts diagram numbers from 0 upward while each has at least one assignment, e.g. assignments
   * on diagrams 0, 1 and 3 give 2.
   */
  public int GetNumAssignedDiagrams()
  {
	  int nNumDiags=0;
	  while(anoDiagram.indexOf(new Integer(nNumDiags))!=-1)
		  nNumDiags++;
	  return nNumDiags;
  }
  
  /**
   * Returns -1 for a diagram outside 0..3.
   */
  public int GetDrawingStyle(int nDiagram)
  {
	  int nStyle=-1;
	  if(nDiagram>=0 && nDiagram<NUMBER_OF_DIAGRAMS)
		  nStyle=anDrawingStyle[nDiagram];
	  return nStyle;
  }

  /**
   * Both indexes are range checked; a missing scaling counts as linear.
   */
  public boolean GetLogarithmic(int nDiagram, int nAxis)
  throws IllegalArgumentException
  {
    if(nDiagram<0 || nDiagram>(NUMBER_OF_DIAGRAMS-1))
      throw new IllegalArgumentException("invalid diagram");
    if(nAxis<0 || nAxis>(NUMBER_OF_AXIS-1))
      throw new IllegalArgumentException("invalid axis");

    boolean bLogMode=false;
	if(AxisSettings[nDiagram][nAxis]!=null)
		bLogMode=AxisSettings[nDiagram][nAxis].GetLogMode();
  	return bLogMode;
  }

  public AlarmConfig GetAlarmConfig()
  {
      return Alarms;
  }

  /**
   * This getter and the three that follow return -1 for an index out of range, which looks the
   * same as a stored -1 such as the time-axis ID.
   */
  public int GetDiagramAt(int nAssignIndex)
  {
	  int nDiagram=-1;
	  if(nAssignIndex>=0 && nAssignIndex<anoDiagram.size())
		  nDiagram=((Integer)anoDiagram.elementAt(nAssignIndex)).intValue();
	  return nDiagram;
  }

  public int GetAxisAt(int nAssignIndex)
  {
	  int nAxis=-1;
	  if(nAssignIndex>=0 && nAssignIndex<anoAxis.size())
		  nAxis=((Integer)anoAxis.elementAt(nAssignIndex)).intValue();
	  return nAxis;
  }

  public int GetIdAt(int nAssignIndex)
  {
	  int nId=-1;
	  if(nAssignIndex>=0 && nAssignIndex<anoID.size())
		  nId=((Integer)anoID.elementAt(nAssignIndex)).intValue();
	  return nId;
  }

  public int GetLineAt(int nAssignIndex)
  {
	  int nLine=-1;
	  if(nAssignIndex>=0 && nAssignIndex<anoLine.size())
		  nLine=((Integer)anoLine.elementAt(nAssignIndex)).intValue();
	  return nLine;
  }

  /**
   * The color is stored as a packed RGB int; the one-argument Color constructor ignores alpha, so
   * the rebuilt color is opaque. An out-of-range index gives null.
   */
  public Color GetColorAt(int nAssignIndex)
  {
	  Color ReturnColor=null;
	  if(nAssignIndex>=0 && nAssignIndex<aColor.size())
	  {
		  Integer Color=(Integer)aColor.elementAt(nAssignIndex);
		  ReturnColor=new Color(Color.intValue());
	  }
	  return ReturnColor;
  }

  public TimeAxisMode GetTimeAxisConfig()
  {
      return TimeMode;
  }

  /**
   * The bounds 3 and 2 equal NUMBER_OF_DIAGRAMS-1 and NUMBER_OF_AXIS-1; the returned object is the
   * one Save reads, so changes made to it are saved.
   */
  public AxisScaling GetScaling(int nDiagram, int nAxis) throws IllegalArgumentException
  {
      if(nDiagram<0||nDiagram > 3)
        throw new IllegalArgumentException("invalid diagram");
      if(nAxis<0 || nAxis>2)
        throw new IllegalArgumentException("invalid axis");

      return AxisSettings[nDiagram][nAxis];
  }

  /**
   * A null header keeps the current one.
   */
  public void SetAltHeader(String szHeader)
  {
	  if(szHeader!=null)
		  szAlternativeHeader=new String(szHeader);
  }

  /**
   * An unknown mode is printed to stderr and the previous mode stays.
   */
  public void SetDiagramMode(int nMode)
  {
	  switch(nMode)
	  {
	  case DIAGRAM_MODE_SINGLE:
	  case DIAGRAM_MODE_NORMAL:
	  case DIAGRAM_MODE_MULTIFILE:
	  case DIAGRAM_MODE_LONGTIME:
		  nDiagramMode=nMode;
		  break;
	  default:
		  System.err.println("Profile.SetDiagramMode(): invalid diagram mode: "+nMode);
	  }
  }

  /**
   * A diagram out of range is ignored without a message; an unknown style is printed and the old
   * style stays.
   */
  public void SetDrawingStyle(int nDiagram,int nDrawingStyle)
  {
	  if(nDiagram>=0 && nDiagram<NUMBER_OF_DIAGRAMS)
	  {
		  switch(nDrawingStyle)
		  {
	      case DRAWING_STYLE_LINE:
	      case DRAWING_STYLE_POINT:
	      case DRAWING_STYLE_PEAK:
	      case DRAWING_STYLE_OCTAVE:
	      case DRAWING_STYLE_ORBIT:
	      case DRAWING_STYLE_STEPS:
	      case DRAWING_STYLE_RAINFLOW:
	      case DRAWING_STYLE_WATERFALL:
	      case DRAWING_STYLE_SPECTROGRAM:
	      case DRAWING_STYLE_DOT:
	    	  anDrawingStyle[nDiagram]=nDrawingStyle;
	    	  break;
	      default:
	    	  System.err.println("Profile.SetDrawingStyle(): invalid drawing style: "+nDrawingStyle);
	    	  break;
		  }
	  }
  }

  /**
   * Only the first name added to an empty list sets relative or absolute mode, by File.isAbsolute;
   * later names leave the mode alone. A null name returns false.
   */
  public boolean AddFilename(String szFile){
   	boolean bFileAdded=false;
	if(szFile!=null)
	{
		File NewFile=new File(szFile);
		if(GetFileCount()==0)
			bRelativePath=!NewFile.isAbsolute();
		FileNames.add(szFile);
		bFileAdded=true;
  	}
  	return bFileAdded;
  }

  /**
   * Removes the last name; the list must not be empty, since Vector throws for index -1.
   */
  public void RemoveFile()
  {
	  FileNames.removeElementAt(FileNames.size()-1);
  }

  public void RemoveFileAt(int nFileIndex)
  {
	  if(nFileIndex>=0 && nFileIndex<FileNames.size())
		  FileNames.removeElementAt(nFileIndex);
  }

  public void RemoveAllFiles()
  {
    FileNames.removeAllElements();
  }

  /**
   * Clears all five vectors together so they keep the same length; anNumOfData is left as is.
   */
  public void RemoveAssignments()
  {
	  anoDiagram.removeAllElements();
	  anoAxis.removeAllElements();
	  anoID.removeAllElements();
	  anoLine.removeAllElements();
	  aColor.removeAllElements();
  }

  /**
   * Removes index nAt from all five vectors so the remaining entries stay aligned.
   */
  public void RemoveAssignmentAt(int nAt)
  {
	  if(nAt>=0 && nAt<anoDiagram.size())
	  {
		  anoDiagram.removeElementAt(nAt);
		  anoAxis.removeElementAt(nAt);
		  anoID.removeElementAt(nAt);
		  anoLine.removeElementAt(nAt);
		  aColor.removeElementAt(nAt);
	  }
  }

  /**
   * Needs the scalings that Init creates; axis 0 returns to time mode and axes 1 and 2 to number
   * mode.
   */
  public void RemoveAxisScaling()
  {
	 for(int nDiag=0;nDiag<AxisSettings.length;nDiag++)
	 {
		 AxisSettings[nDiag][0].SetMode(AxisScaling.AXIS_MODE_TIME);
		 AxisSettings[nDiag][1].SetMode(AxisScaling.AXIS_MODE_NUMBER);
		 AxisSettings[nDiag][2].SetMode(AxisScaling.AXIS_MODE_NUMBER);
	 }
  }

  /** 
   * Fügt eine Zuweisung hinzu ohne Regeln anzuwenden
   * Die Achsenskalierungen werden aber nicht verändert!
   */
  public void AddAssignment(int nDiag, int nAxis, int nId, int nLine, Color Col)
  {
    // A profile loaded from a version below 5 holds the older form of assignment, so the first
    // ID-based addition drops those entries and switches the profile to ID mode for later Saves.
    if(!bIdNumberAssignment)
    {
      RemoveAssignments();
      bIdNumberAssignment=true;
    }
    anoDiagram.add(new Integer(nDiag));
    anoAxis.add(new Integer(nAxis));
    anoID.add(new Integer(nId));
    anoLine.add(new Integer(nLine));
    // Col must not be null; only its packed RGB int is stored.
    aColor.add(new Integer(Col.getRGB()));
  }

  public boolean assignDataToAxis(int nDiagram, int nChan, int nAxis, Color DrawingCol, boolean bLog, int nSteps)
  {
	  // The same switch as in AddAssignment, done even when the checks below fail.
	  if(!bIdNumberAssignment)
	  {
	    RemoveAssignments();
	    bIdNumberAssignment=true;
	  }
	  boolean bSuccess=true;

    // Every check runs, so each problem is printed, and nothing is stored unless all of them pass;
    // at least 2 scale steps are required.
    if(nDiagram < 0 || nDiagram > 3){
      System.out.println("Profile.assignDataToAxis(): diagram invalid error!");
      bSuccess=false;
    }
    if(nChan < 0) {
      System.out.println("Profile.assignDataToAxis(): channel invalid error!");
      bSuccess=false;
    }
    if(nAxis < 0 || nAxis >2) {
      System.out.println("Profile.assignDataToAxis(): axis value invalid error!");
      bSuccess=false;
    }
    if(DrawingCol == null) {
      System.out.println("Profile.assignDataToAxis(): color null error!");
      bSuccess=false;
    }
    if(nSteps < 2) {
      System.out.println("Profile.assignDataToAxis(): number of subdivisions invalid error!");
      bSuccess=false;
    }
    if(bSuccess){
      anoDiagram.addElement(new Integer(nDiagram));
      anoAxis.addElement(new Integer(nAxis));
      // Every assignment made here gets ID 100, with the channel stored as the line.
      anoID.addElement(new Integer(100));
      anoLine.addElement(new Integer(nChan));
      aColor.addElement(new Integer(DrawingCol.getRGB()));
    }
    
    // Only data axes count toward anNumOfData; X-axis assignments do not.
    if(nAxis!=AxisScaling.AXIS_X && bSuccess)
    	anNumOfData[nDiagram]++;

    return bSuccess;
  }

  public boolean clearDiagramSelection(int nDiagram)
  {
	  boolean bSuccess=false;

    // Stepping back after a removal is needed because the vectors shift left, e.g. clearing
    // diagram 1 from [0,1,1,2] removes index 1 twice and leaves [0,2].
    for(int nIndex=0; nIndex < anoDiagram.size(); nIndex++){
      Integer Diagr=(Integer)anoDiagram.elementAt(nIndex);
      if(Diagr.intValue() == nDiagram){
        RemoveAssignmentAt(nIndex);
        nIndex--;
        bSuccess=true;
      }
    }

    if(bSuccess)
      anNumOfData[nDiagram]=0;
    else
      System.out.println("Profile.clearDiagramSelection(): clearing selection failed!");

    return bSuccess;
  }

  public boolean IsAssignIdOriented()
  {
    return bIdNumberAssignment;
  }

  public boolean IsFilenameRelative()
  {
	  return bRelativePath;
  }

  /**
   * Empty string in absolute mode, so GetFilenameAt and ReplaceByLatestFile see no root there.
   */
  public String GetRootDirectory()
  {
	  return (bRelativePath ? szRootDirectory : "");
  }

  public void SetRootDirectory(String szRootDir)
  {
	  try
	  {
		  // Any other path is taken only if it is an existing directory; otherwise mode and root
		  // stay unchanged without a message. A null argument throws inside the try and is only
		  // printed.
		  if(!szRootDir.equals(MODE_ABSOLUT_PATH))
		  {
			  File RootDir=new File(szRootDir);
			  if(RootDir.isDirectory())
			  {
				  bRelativePath=true;
				  szRootDirectory=RootDir.toString();
			  }
		  }
		  else
		  {
			  bRelativePath=false;
			  szRootDirectory=null;
		  }
	  }
	  catch(Exception Exc)
	  {
		  System.err.println("Profile.SetRootDirectory: error while setting root path");
		  System.err.println(Exc);
	  }
  }

  /**
   * Sucht anhand der Masken szFilenameMask[] nach neueren bzw. älteren Dateien und
   * ersetzt die aktuelle Datei.<br>
   * Gibt es weniger Masken als Dateien, wird der letzte Maskeneintrag wiederverwendet.
   * Wird keine passende Datei gefunden, bleibt die alte Datei erhalten.
   * @param szFilenameMask Maskenstrings mit x=vergleichen und ?=Beliebig
   * @param nSortMode Sortiermodus (1 oder 2)
   * @return true bei Erfolg, sonst false
   */
  public boolean ReplaceByLatestFile(String [] szFilenameMask, int nSortMode)
  {
	  if(szFilenameMask==null)
		  throw new NullPointerException("Profile.ReplaceByLatestFile(): mask array null.");

	  switch(nSortMode)
	  {
	  case 1:
	  case 2:
		  break;
	  default:
		  throw new IllegalArgumentException("Profile.ReplaceByLatestFile(): invalid sort mode.");
	  }

	  boolean bSuccess=true;

	  // Masken aufbereiten
	  byte [][] abyMask=null;
	  // An empty mask array becomes one null mask, which GetMatchingFile treats as matching any
	  // file in the same directory.
	  if(szFilenameMask.length==0)
	  {
		  abyMask=new byte[1][];
		  abyMask[0]=null;
	  }
	  else
	  {
		  abyMask=new byte[szFilenameMask.length][];
		  // An invalid mask string throws here, before any file name has been changed.
		  for(int nIndex=0;nIndex<abyMask.length;nIndex++)
			  abyMask[nIndex]=ParseFileNameMask(szFilenameMask[nIndex]);	// kann Exceptions werfen
	  }

	  String [] aszOldFilenames=null;
	  try
	  {
		  // Alle in Frage kommenden Verzeichnisse auflisten
		  File [] aDirs=GetAllFileDirectories();
		  
		  // The candidate pool is every regular file in the distinct directories of the current
		  // files, taken as canonical paths.
		  Vector PossibleFiles=new Vector(0,1);
		  for(int nIndex=0;nIndex<aDirs.length;nIndex++)
		  {
			  File [] aDataFiles=aDirs[nIndex].listFiles();
			  for(int nFile=0;nFile<aDataFiles.length;nFile++)
			  {
				  if(aDataFiles[nFile].isFile())	// wirklich Datei?
				  {
					  PossibleFiles.add(
						  new ComparableFile(aDataFiles[nFile].getCanonicalPath(),nSortMode));
				  }
			  }
		  }
		  // Reverse order puts first the greatest file under ComparableFile's ordering for
		  // nSortMode, so the first match found is the one chosen.
		  Collections.sort(PossibleFiles,Collections.reverseOrder());

		  // Old names are kept in full form with the root, so they can be restored if anything
		  // fails.
		  aszOldFilenames=new String[GetFileCount()];
		  for(int nIndex=0;nIndex<aszOldFilenames.length;nIndex++)
			  aszOldFilenames[nIndex]=GetFilenameAt(nIndex);

		  // Alte Dateinamens ersetzen
		  RemoveAllFiles();
		  for(int nIndex=0;nIndex<aszOldFilenames.length;nIndex++)
		  {
			  // Three files with two masks, for example, give file 2 the mask at index 1.
			  int nMaskIndex=(nIndex<abyMask.length ? nIndex : abyMask.length-1);
			  String szNewFile=GetMatchingFile(aszOldFilenames[nIndex],PossibleFiles,abyMask[nMaskIndex]);
			  // With no match the old name stays, but the result becomes false.
			  if(szNewFile==null)
			  {
				  szNewFile=aszOldFilenames[nIndex];
				  bSuccess=false;
			  }

			  // relativen Pfad überprüfen
			  if(IsFilenameRelative())
			  {
				  // Candidates are canonical paths, so in relative mode the root and one separator
				  // are cut off to store the name relative again, e.g. root "/data" and
				  // "/data/run2.dat" give "run2.dat".
				  String szRoot=GetRootDirectory();
				  if(szNewFile.startsWith(szRoot))
					  szNewFile=szNewFile.substring(szRoot.length()+1);
			  }
			  AddFilename(szNewFile);
			  System.out.println(szNewFile);
		  }
	  }
	  catch(Exception Exc)
	  {
		  // On any error, all names are rebuilt from the saved originals, cut back to relative
		  // form the same way.
		  System.err.println(Exc);
		  bSuccess=false;

		  // Dateinamen restaurieren
		  if(aszOldFilenames!=null)
		  {
			  RemoveAllFiles();
			  for(int nIndex=0;nIndex<aszOldFilenames.length;nIndex++)
			  {
				  if(IsFilenameRelative())
				  {
					  String szRoot=GetRootDirectory();
					  if(aszOldFilenames[nIndex].startsWith(szRoot))
						  aszOldFilenames[nIndex]=aszOldFilenames[nIndex].substring(szRoot.length()+1);
				  }
				  AddFilename(aszOldFilenames[nIndex]);
			  }
		  }
	  }
	  return bSuccess;
  }

  private void Init()
  {
	  for(int nIndex=0;nIndex<NUMBER_OF_DIAGRAMS;nIndex++)
	  {
		  anNumOfData[nIndex]=0;
		  anDrawingStyle[nIndex]=DRAWING_STYLE_LINE;
		  // On the first call the scalings are created; later calls reuse the objects and reset
		  // only their mode, so references taken through GetScaling stay valid.
		  if(AxisSettings[nIndex][0]==null)
		  {
			  AxisSettings[nIndex][0] = new AxisScaling(AxisScaling.AXIS_MODE_TIME);
			  AxisSettings[nIndex][1] = new AxisScaling(AxisScaling.AXIS_MODE_NUMBER);
			  AxisSettings[nIndex][2] = new AxisScaling(AxisScaling.AXIS_MODE_NUMBER);
		  }
		  else
		  {
			  AxisSettings[nIndex][0].SetMode(AxisScaling.AXIS_MODE_TIME);
			  AxisSettings[nIndex][1].SetMode(AxisScaling.AXIS_MODE_NUMBER);
			  AxisSettings[nIndex][2].SetMode(AxisScaling.AXIS_MODE_NUMBER);
		  }
	  }
	  FileNames=new Vector(0,1);
	  szAlternativeHeader="";
	  nDiagramMode=DIAGRAM_MODE_SINGLE;
	  anoDiagram.removeAllElements();
	  anoAxis.removeAllElements();
	  anoID.removeAllElements();
	  anoLine.removeAllElements();
	  aColor.removeAllElements();
	  // New alarm and time-axis objects replace the old ones, so references taken earlier from
	  // GetAlarmConfig or GetTimeAxisConfig no longer belong to the profile.
	  Alarms=new AlarmConfig();
	  TimeMode=new TimeAxisMode();
	  bRelativePath=false;
  }

  /**
   * Parst ein Maskenstring und gibt ein Byte-Array zurück.<br>
   * Der String enthält Buchstaben <I>x</I> für ein zu vergleichendes Byte (0xFF) und <I>?</I> für ein beliebiges Byte (0x00)
   * Ein * gefolgt von einer Zahl steht für die Anzahl an ? in Folge
   * @param szMask Maskenstring
   * @return Byte-Array mit 0x00/0xFF-Werten
   * @throws NullPointerException bei null-String
   * @throws IllegalArgumentException bei ungültigem String
   */
  private static byte [] ParseFileNameMask(String szMask)
  {
	  if(szMask==null)
		  throw new NullPointerException("Profile.ParseFileNameMask(): mask string null.");

	  StringBuffer FileNameMask=new StringBuffer();
	  int nIndex=0;
	  
	  // Builds an intermediate string of 'x' and '?' characters, e.g. "xx*3x" becomes "xx???x".
	  while(nIndex<szMask.length())
	  {
		  char cType=szMask.charAt(nIndex);
		  switch(cType)
		  {
		  case 'x':
			  FileNameMask.append("x");
			  nIndex++;
			  continue;
		  case '?':
			  FileNameMask.append("?");
			  nIndex++;
			  continue;
		  case '*':
			  // Digits after '*' are read as a decimal count; reading stops at the first non-digit
			  // or at the end of the mask, and "*0" adds nothing.
			  nIndex++;
			  int nCount=0;
			  while(true)
			  {
				  char cDigit=szMask.charAt(nIndex);
				  if(cDigit>='0' && cDigit<='9')
				  {
					  nCount=nCount*10+cDigit-'0';
					  nIndex++;
					  if(nIndex<szMask.length())
						  continue;
				  }
				  for(;nCount>0;nCount--)
					  FileNameMask.append("?");
				  break;
			  }
			  continue;
		  default:
			  throw new IllegalArgumentException("Profile.ParseFileNameMask: invalid mask character at position "+nIndex+": '"+cType+"'");
		  }
	  }
	  // The string holds only the ASCII characters 'x' and '?', so getBytes gives one byte per
	  // character; "xx???x" ends as FF FF 00 00 00 FF.
	  byte [] abyFileMask=FileNameMask.toString().getBytes();	// wird von x und ? gefüllt

	  // 0/0xFF-Array generieren
	  for(int nPos=0;nPos<abyFileMask.length;nPos++)
	  {
		  if(abyFileMask[nPos]=='?')	// Beliebiges Byte -> 0x00
			  abyFileMask[nPos]=0;
		  else							// sonst (Aktuell immer x) -> Byte wird verglichen
			  abyFileMask[nPos]=(byte)0xff;
	  }
	  return abyFileMask;
  }

  /**
   * Gibt alle in Frage kommender Verzeichnisse zurück
   * @return Array aus Verzeichnissen
   * @throws IOException wenn ein Pfad nicht aufgelöst werden konnte
   */
  private File [] GetAllFileDirectories()
  throws IOException
  {
	  Vector Dirs=new Vector(0,1);
	  // Canonical parents fold together duplicates written in different ways; directories that no
	  // longer exist are left out.
	  for(int nIndex=0;nIndex<GetFileCount();nIndex++)
	  {
		  File DataFile=new File(GetFilenameAt(nIndex));
		  File DataDir=DataFile.getParentFile().getCanonicalFile();
		  if(DataDir.isDirectory() && !Dirs.contains(DataDir))
			  Dirs.add(DataDir);
	  }
	  File [] aDirs=new File[Dirs.size()];
	  Dirs.toArray(aDirs);
	  return aDirs;
  }

  private String GetMatchingFile(String szFile, Vector FileList, byte [] abyMask)
  {
	  String szLatestFile=null;
	  File OldFile=new File(szFile);
	  // The plain parent string stays in use if canonicalization fails.
	  String szOldParent=OldFile.getParent();
	  try
	  {
		  szOldParent=OldFile.getParentFile().getCanonicalPath();
	  }
	  catch(IOException Exc) {}

	  for(int nIndex=0;nIndex<FileList.size();nIndex++)
	  {
		  // Candidates were built from canonical paths, so their getParent is canonical and can be
		  // compared with szOldParent.
		  File CompareFile=(File)FileList.elementAt(nIndex);

		  if(szOldParent.equals((CompareFile.getParent())))	// Verzeichnis gleich?
		  {
			  if(abyMask==null)
			  {
				  try
				  {
					  szLatestFile=CompareFile.getCanonicalPath();
					  // The chosen file leaves the shared list, so a later old file in the same
					  // directory cannot receive the same replacement.
					  FileList.removeElementAt(nIndex);
					  return szLatestFile;
				  }
				  catch(Exception Exc)
				  {
					  return szLatestFile;
				  }
			  }
			  else if(IsFiletypeEqual(OldFile.getName(),CompareFile.getName(),abyMask))
			  {
				  try
				  {
					  szLatestFile=CompareFile.getCanonicalPath();
					  FileList.removeElementAt(nIndex);
					  return szLatestFile;
				  }
				  catch(IOException Exc)
				  {
					  return szLatestFile;
				  }
			  }
		  }
	  }
	  // null when no file in the same directory matches.
	  return szLatestFile;
  }

  /**
   * Hilfsfunktion zum vergleichen des Dateinamenstyps<br>
   * Der Byte-Array stellt eine AND-Maske dar
   * @param szFile1 String des ersten Dateinamens
   * @param szFile2 String des zweiten Dateinamens
   * @param abyMask Bytearraymaske für Dateinamen
   * @return true, wenn die Dateinamen übereinstimmen, sonst false
   */
  private boolean IsFiletypeEqual(String szFile1, String szFile2, byte [] abyMask)
  {
	  boolean bEquals=false;
	  byte [] abyFilename1=szFile1.getBytes();
	  byte [] abyFilename2=szFile2.getBytes();

	  // Both names must have the same byte length as the mask, or they never match.
	  if(abyFilename1.length==abyFilename2.length && abyFilename1.length==abyMask.length)
	  {
		  bEquals=true;
		  for(int nIndex=0;nIndex<abyFilename1.length;nIndex++)
		  {
			  // A mask byte of 0xFF is -1 as an int, so the AND keeps every bit of the
			  // sign-extended byte, while a mask of 0 clears both to 0; the XOR is nonzero only
			  // when a compared byte differs, e.g. with mask FF 00, "a1" matches "a2" but not
			  // "b1".
			  int nComp = (int)abyMask[nIndex];
			  int nTest1 = (int)abyFilename1[nIndex] & nComp;
			  int nTest2 = (int)abyFilename2[nIndex] & nComp;
			  if((nTest1 ^ nTest2)!=0)	// XOR ungleich 0? -> Ungleich
			  {
				  bEquals=false;
				  break;
			  }
		  }
	  }
	  return bEquals;
  }

  // Datenfelder

  private Vector anoDiagram=new Vector(0,1);
  /**
   * Parallel to anoDiagram: index i across these five vectors is one assignment of diagram, axis,
   * ID, line and packed RGB color, so every add or remove must touch all five.
   */
  private Vector anoAxis=new Vector(0,1);
  private Vector anoID=new Vector(0,1);
  private Vector anoLine=new Vector(0,1);
  private Vector aColor=new Vector(0,1);
  private Vector FileNames;
  /**
   * Count per diagram of assignments on non-X axes; Load rebuilds it, and assignDataToAxis and
   * clearDiagramSelection change it.
   */
  private int [] anNumOfData=new int[4];
  private AlarmConfig Alarms;
  private TimeAxisMode TimeMode;
  /**
   * Indexed [diagram][axis]; Init puts axis 0 in time mode and axes 1 and 2 in number mode.
   */
  private AxisScaling [][] AxisSettings=new AxisScaling[NUMBER_OF_DIAGRAMS][NUMBER_OF_AXIS];
  private int nDiagramMode;
  private int [] anDrawingStyle=new int[NUMBER_OF_DIAGRAMS];
  private String szAlternativeHeader;
  private boolean bRelativePath;
  /**
   * Has a meaning only while bRelativePath is true.
   */
  private String szRootDirectory;

  /**
   * Not reset by Init; Load sets it from the file version.
   */
  private boolean bIdNumberAssignment=true;	// wenn true: ID/Nummer wird verwendet
}
