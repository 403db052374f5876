/*
 * Converts a line-based text export into an OMTNode tree plus a list of shared bearing
 * definitions. The constructor opens the file and scans to the first database marker to create the
 * root. GetOmtData then reads the rest, calling AddChildNodes once per nesting level, with
 * NextParent and the Parents stack carrying position from one call to the next, and closes the
 * file. Property lookups read ahead through the shared file pointer and rewind it so the main loop
 * still sees each new item marker. BearingData is filled only while GetOmtData runs, so
 * GetBearInfo is meant to be called after it.
 */
package pritenix.webomt.prism;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Vector;

import pritenix.webomt.data.freqmarker.BearInfo;
import pritenix.webomt.data.measurement.MeasSetup;
import pritenix.webomt.data.tree.JobNode;
import pritenix.webomt.data.tree.JobNodeTypes;
import pritenix.webomt.data.tree.LocationNodeTypes;
import pritenix.webomt.data.tree.MPNode;
import pritenix.webomt.data.tree.MachineNodeTypes;
import pritenix.webomt.data.tree.OMTNode;
import pritenix.webomt.data.tree.OMTNodeFactory;
import pritenix.webomt.data.tree.OMTNodeTypes;

public class Prism4OmtConvertor implements Prism4Constants 
{
	/**
	 * A null Setups map keeps the empty default, so every FFT setup lookup then finds nothing. If
	 * the file cannot be opened, DatabaseFile stays null, InitRoot reads nothing and RootNode
	 * stays null.
	 */
	public Prism4OmtConvertor(File SourceFile, HashMap Setups)
	{
		if (Setups != null)
		{
			SetupMap = Setups;
		}
		try
		{
			DatabaseFile = new RandomAccessFile(SourceFile, "r");
		}
		catch(FileNotFoundException Exc)
		{
			Exc.printStackTrace();
		}
		InitRoot();
	}
	
	public OMTNode GetRoot()
	{
		return RootNode;
	}
	
	/**
	 * Each loop pass reads one level: AddChildNodes sets NextParent to the node to continue under,
	 * or leaves it null at end of file, which ends the loop. The file is closed afterwards, so the
	 * tree is built by a single call.
	 */
	public OMTNode GetOmtData()
	{
		try
		{
			if (RootNode != null)
			{
				nTreeLevel = 0;
				OMTNode Next = RootNode;
				while (Next != null)
				{
					NextParent = null;
					AddChildNodes(Next);
					Next = NextParent;
				}
			}
			if (DatabaseFile != null)
			{
				DatabaseFile.close();
			}
		}
		catch(IOException Exc)
		{
			Exc.printStackTrace();
		}
		return RootNode;
	}
	
	/**
	 * Divides each stored race factor by RACE_FACTOR in place on the shared BearInfo objects
	 * before returning them, e.g. an inner factor of 48.0 becomes 3.0. With no bearings found the
	 * result is an empty array.
	 */
	public BearInfo[] GetBearInfo()
	{
		BearInfo[] Data = null;
		if (BearingData != null)
		{
			int nInfoSize = BearingData.size();
			Data = new BearInfo[nInfoSize];
			BearInfo TmpData = null;
			for (int nInfoIdx = 0; nInfoIdx < nInfoSize; nInfoIdx++)
			{
				TmpData = (BearInfo)BearingData.elementAt(nInfoIdx);
				TmpData.setInnerFF(TmpData.getInnerFF() / RACE_FACTOR);
				TmpData.setOuterFF(TmpData.getOuterFF() / RACE_FACTOR);
				TmpData.setCageFF(TmpData.getCageFF() / RACE_FACTOR);
				TmpData.setSpinFF(TmpData.getSpinFF() / RACE_FACTOR);
				Data[nInfoIdx] = TmpData;
			}
		}
		return Data;
	}
	
	/**
	 * Skips lines up to the first one starting with the database marker, then CreateNode reads
	 * NAME and DESC after it. Without that marker, or with either property missing, RootNode stays
	 * null and GetOmtData builds nothing.
	 */
	private void InitRoot()
	{
		if (DatabaseFile != null)
		{
			String szContent = null;
			try
			{				
				for(szContent = DatabaseFile.readLine(); szContent != null;szContent = DatabaseFile.readLine())
				{
					if (szContent.startsWith(PRISM_DATABASE))
					{
						RootNode = CreateNode(OMTNodeTypes.LOCATION_NODE, LocationNodeTypes.DATABASE);
						break;
					}
				}				
			}
			catch(IOException Exc)
			{
				Exc.printStackTrace();
			}			
		}
	}
	
	/**
	 * Reads until a start or end level marker. A start marker pushes the current parent and
	 * continues with the last created child. An end marker pops the previous parent and resumes
	 * reading under it.
	 */
	private void AddChildNodes(OMTNode Parent)
	{
		// Child holds the last created node; it starts as Parent, so a start marker with no new
		// item descends into Parent itself.
		OMTNode Child = Parent;
		MPNode MeasPoint = null;		
		String szContent = null;
		try
		{			
			for(szContent = DatabaseFile.readLine(); szContent != null;szContent = DatabaseFile.readLine())
			{
				if (szContent.startsWith(PRISM_START_LEVEL) || szContent.startsWith(PRISM_END_LEVEL))
				{
					break;
				}
				else if (szContent.startsWith(PRISM_LOCATION))
				{
					Child = CreateNode(OMTNodeTypes.LOCATION_NODE, LocationNodeTypes.AREA);
					if (Child != null)
					{
						AddChild(Child, Parent);
						nTreeLevel = LEVEL_LOCATION;
					}
				}
				else if (szContent.startsWith(PRISM_MACHINE))
				{
					Child = CreateNode(OMTNodeTypes.MACHINE_NODE, MachineNodeTypes.MACHINE);
					if (Child != null)
					{
						AddChild(Child, Parent);
						nTreeLevel = LEVEL_MACHINE;
					}
				}
				else if (szContent.startsWith(PRISM_MEASTASK))
				{
					// The first task under a machine gets a new measurement point between them;
					// Parent becomes that point, so later tasks in this pass attach to it and,
					// with the level now past machine, no second point is made.
					if (nTreeLevel == LEVEL_MACHINE)
					{
						if (Child != null)
						{
							MeasPoint = OMTNodeFactory.CreateMPNode(OFFLINE_MP_NAME, 4, "");
							AddChild(MeasPoint, Child);
							nTreeLevel = LEVEL_MEASPOINT;
							Parent = MeasPoint;
						}
					}
					// The task node is not attached here; only a later FFT setup line that
					// resolves to a typed setup adds it to Parent.
					Child = CreateNode(OMTNodeTypes.MEASJOB_NODE, JobNodeTypes.SPECTRUM);
					if (Child != null)
					{
						nTreeLevel = LEVEL_MEASTASK;
					}
				}
				else if (szContent.startsWith(PRISM_BEARING_BAND))
				{
					// Bands count only once a measurement point exists in this pass. A bearing
					// equal to a stored one reuses its index as id; otherwise it takes the next
					// index, e.g. with two stored it gets id 2.
					if (MeasPoint != null)
					{
						BearInfo BearBand = GetBearingInfo();
						if (BearBand != null)
						{
							int nIndex = GetBearDataIndex(BearBand);
							if (nIndex >= 0)
							{
								BearBand.setId(nIndex);
							}
							else
							{
								BearBand.setId(BearingData.size());								
								BearingData.addElement(BearBand);
							}
							SetMarkers(MeasPoint, BearBand.getId());
						}
					}
				}
				else if (szContent.startsWith(PRISM_FFT_SETUP))
				{
					if (Child instanceof JobNode)
					{
						JobNode Node = (JobNode)Child;
						// Both frequencies are truncated to int; a missing or unparsable value
						// gives -1.
						int nMaxFQ = (int)GetDoubleProperty(PRISM_PROP_MXFQ);
						int nLowFQ = (int)GetDoubleProperty(PRISM_PROP_LFQL);	
						int nSetupNr = -1;
						// Only these two frequency pairs map to a setup number; any other pair
						// looks up key -1.
						if (nMaxFQ == 1000 && nLowFQ == 0)
						{
							nSetupNr = 143;
						}
						else if (nMaxFQ == 1000 && nLowFQ == 10)
						{
							nSetupNr = 103;
						}
						MeasSetup Setup = (MeasSetup)SetupMap.get(new Integer(nSetupNr));
						if (Setup != null)
						{
							Node.setSetup(Setup);
							Node.setRefSettings(Setup.getId());
							// A task whose setup has no type is never attached to the tree.
							if (Setup.getType() != null)
							{	
								Node.setMeasType(Setup.getType());
								Node.setRefMeasId(Setup.getType().getMeasId());
								AddChild(Child, Parent);
							}
						}
					}
				}				
			}
			// Null here means end of file, which ends the reading.
			if (szContent != null)
			{
				if (szContent.startsWith(PRISM_START_LEVEL))
				{
					// When the last node could not be created, Child is null, nothing is pushed
					// and NextParent stays null, which stops GetOmtData.
					if (Child != null)
					{
						Parents.addElement(Parent);
						NextParent = Child;
					}					
				}
				else if (szContent.startsWith(PRISM_END_LEVEL))
				{
					OMTNode PreviousParent = (OMTNode)Parents.lastElement();
					if (PreviousParent != null)
					{
						Parents.removeElement(PreviousParent);
						NextParent = PreviousParent;
					}
				}
			}
		}
		catch(IOException Exc)
		{
			Exc.printStackTrace();
		}	
	}
	
	/**
	 * Copies the children into an array one longer with Child last, keeping insertion order; e.g.
	 * two children become three with the new one at index 2.
	 */
	private void AddChild(OMTNode Child, OMTNode Parent)
	{		
		OMTNode[] aChildren = Parent.getChildren();
		if (aChildren == null)
		{
			aChildren = new OMTNode[1];
			aChildren[0] = Child;
		}
		else
		{			
			OMTNode[] aOldArray = aChildren;
			aChildren = new OMTNode[aOldArray.length+1];
			for(int nIdx=0; nIdx < aOldArray.length; nIdx++)
			{
				aChildren[nIdx] = aOldArray[nIdx];
			}
			aChildren[aOldArray.length] = Child;
		}
		Parent.setChildren(aChildren);
	}
	
	/**
	 * NAME must come before DESC in the file, since each lookup continues from where the previous
	 * one stopped. A missing or unquoted value returns null and the caller skips the node; an
	 * unknown node type throws IllegalArgumentException.
	 */
	private OMTNode CreateNode(int nNodeType, int nSubTypeId)
	{
		OMTNode Node = null;		
		String szName = GetStringProperty(PRISM_PROP_NAME);
		String szDesc = GetStringProperty(PRISM_PROP_DESCRIPTION);
		if (szName != null && szDesc != null)
		{
			switch(nNodeType)
			{
				case OMTNodeTypes.LOCATION_NODE:
					Node = OMTNodeFactory.CreateLocationNode(szName, nSubTypeId, szDesc);
				break;
				case OMTNodeTypes.MACHINE_NODE:
					Node = OMTNodeFactory.CreateMachineNode(szName, nSubTypeId, szDesc);
				break;
				case OMTNodeTypes.MEASJOB_NODE:
					Node = OMTNodeFactory.CreateJobNode(szName, nSubTypeId, szDesc);
				break;
				default:
				throw new IllegalArgumentException(getClass().getName() + ".CreateNode: Invalid node type");
			}
		}
		return Node;
	}
	
	// Reads the value after the first comma of the property line (without a trailing "//" comment);
	// stops at the next identifier and rewinds to it.
	private String GetProperty(String szProperty)
	{
		String szValue = null;
		try
		{
			long lPointer = DatabaseFile.getFilePointer();
			String szLine = DatabaseFile.readLine();
			// Non-matching lines are consumed; after a match the pointer stays past it, so later
			// lookups see only following lines.
			while (szLine != null && !IsNextIdentifier(szLine))
			{
				if (szLine.startsWith(szProperty))
				{
					// For the line NAME,"Pump" // x the value is "Pump" with its quotes and the
					// space before the comment.
					int nBeginIdx = szLine.indexOf(',');
					int nCommentIdx = szLine.indexOf("//");
					if (nBeginIdx >= 0)
					{
						if (nCommentIdx > nBeginIdx)
						{
							szValue = szLine.substring(nBeginIdx+1, nCommentIdx);
						}
						else
						{
							szValue = szLine.substring(nBeginIdx+1);
						}
					}
					break;
				}
				lPointer = DatabaseFile.getFilePointer();
				szLine = DatabaseFile.readLine();
			}
			// Rewinding to the start of the identifier line lets the caller's read loop see that
			// marker; after a match or at end of file nothing is rewound.
			if (szLine != null && IsNextIdentifier(szLine))
			{
				DatabaseFile.seek(lPointer);
			}
		}
		catch(IOException Exc)
		{
			Exc.printStackTrace();
		}		
		return szValue;
	}
	
	private boolean IsNextIdentifier(String szLine)
	{
		boolean bResult = false;
		if (szLine.startsWith(PRISM_LOCATION) ||
		    szLine.startsWith(PRISM_MACHINE) ||
		    szLine.startsWith(PRISM_MEASTASK) ||
		    szLine.startsWith(PRISM_BEARING_BAND))
		{
			bResult = true;
		}
		return bResult;
	}
	
	/**
	 * Returns the text between the first and last double quote, e.g. "A"B" gives A"B; fewer than
	 * two quotes give null.
	 */
	private String GetStringProperty(String szProperty)
	{
		String szValue = null;
		String szPropStr = GetProperty(szProperty);
		if (szPropStr != null)
		{
			int nBeginIdx = szPropStr.indexOf('\"');
			int nEndIdx = szPropStr.lastIndexOf('\"');
			if (nBeginIdx >= 0 && nEndIdx > nBeginIdx)
			{
				szValue = szPropStr.substring(nBeginIdx+1, nEndIdx);
			}
		}
		return szValue;
	}
	
	/**
	 * Returns -1.0 when the property is absent or does not parse; callers treat values of zero or
	 * below as missing. parseDouble accepts the trailing space left before a comment.
	 */
	private double GetDoubleProperty(String szProperty)
	{
		double dValue = -1.0;
		String szPropStr = GetProperty(szProperty);
		if (szPropStr != null)
		{
			try
			{
				dValue = Double.parseDouble(szPropStr);
			}
			catch(NumberFormatException Exc)
			{
			}
		}
		return dValue;
	}
	
	/**
	 * NAME is split at its first space, e.g. "AB 6205" gives manufacturer AB and name 6205; with
	 * no space, substring throws, the exception is caught and null is returned. Later band markers
	 * with the same name and manufacturer add their factors until four are set or an FFT setup,
	 * task or end-level line is reached.
	 */
	private BearInfo GetBearingInfo()
	{
		BearInfo Info = null;
		String szName = this.GetStringProperty(PRISM_PROP_NAME);
		if (szName != null)
		{
			try
			{
				BearInfo TmpData = new BearInfo(); 
				TmpData.setEditable(true);
				TmpData.setUseFactors(true);
				int nSeparatorIdx = szName.indexOf(" ");
				TmpData.setManufacturer(szName.substring(0, nSeparatorIdx));
				TmpData.setName(szName.substring(nSeparatorIdx+1));
				
				nRaceCounter = 0;
				SetRaceFF(TmpData);
				long lPointer = DatabaseFile.getFilePointer();
				long lBandsStart = lPointer;
				String szLine = DatabaseFile.readLine();
				while(szLine != null && nRaceCounter != 4)
				{	
					if (szLine.startsWith(PRISM_FFT_SETUP) ||
						szLine.startsWith(PRISM_MEASTASK) ||
						szLine.startsWith(PRISM_END_LEVEL))
					{
						break;
					}
					if (szLine.startsWith(PRISM_BEARING_BAND))
					{
						szName = this.GetStringProperty(PRISM_PROP_NAME);
						nSeparatorIdx = szName.indexOf(" ");
						String szStore = szName.substring(nSeparatorIdx+1);
						String szManu = szName.substring(0, nSeparatorIdx);
						if (szStore.equals(TmpData.getName()) && 
								szManu.equals(TmpData.getManufacturer()))
						{
							SetRaceFF(TmpData);
						}
					}
					lPointer = DatabaseFile.getFilePointer();
					szLine = DatabaseFile.readLine();
				}
				// With fewer than four factors the file is rewound to just after this band's own
				// properties, so the main loop meets the following band markers again; with four,
				// it is rewound to the start of the last line read so that line is not lost.
				if (nRaceCounter != 4)
				{
					DatabaseFile.seek(lBandsStart);
				}
				else if (szLine != null)
				{
					DatabaseFile.seek(lPointer);
				}
				// The positivity checks ensure each race was set, since a repeated race label also
				// raises the counter.
				if (nRaceCounter == 4 && TmpData.getInnerFF() > 0.0 &&
						TmpData.getOuterFF() > 0.0 &&
						TmpData.getCageFF() > 0.0 &&
						TmpData.getSpinFF() > 0.0)
				{
					Info = TmpData;
				}
			}
			catch(Exception Exc)
			{
				System.out.println(getClass().getName() + ".GetBearingInfo()" + Exc);
			}			
		}
		return Info;
	}
	
	/**
	 * Reads LAB, then ACO, from the lines after the current band marker; a known label with a
	 * positive factor sets that race and raises nRaceCounter, anything else leaves the bearing
	 * unchanged.
	 */
	private void SetRaceFF(BearInfo Data)
	{
		String szRace = this.GetStringProperty(PRISM_PROP_RACE);
		if (szRace != null)
		{
			if (szRace.equals(BEARING_INNER_RACE))
			{
				double dInnerFF = this.GetDoubleProperty(PRISM_PROP_FF);
				if (dInnerFF > 0.0)
				{
					Data.setInnerFF(dInnerFF);
					nRaceCounter++;
				}
			}
			else if (szRace.equals(BEARING_OUTER_RACE))
			{
				double dOuterFF = this.GetDoubleProperty(PRISM_PROP_FF);
				if (dOuterFF > 0.0)
				{
					Data.setOuterFF(dOuterFF);
					nRaceCounter++;
				}
			}
			else if (szRace.equals(BEARING_CAGE))
			{
				double dCageFF = this.GetDoubleProperty(PRISM_PROP_FF);
				if (dCageFF > 0.0)
				{
					Data.setCageFF(dCageFF);
					nRaceCounter++;
				}
			}
			else if (szRace.equals(BEARING_SPIN))
			{
				double dSpinFF = this.GetDoubleProperty(PRISM_PROP_FF);
				if (dSpinFF > 0.0)
				{
					Data.setSpinFF(dSpinFF);
					nRaceCounter++;
				}
			}
		}
	}
	
	/**
	 * Appends the bearing id only if absent, so a bearing seen twice under one point is listed
	 * once.
	 */
	private void SetMarkers(MPNode MeasPoint, int nId)
	{
		int[] anMarkers = MeasPoint.getBearInfos();
		if (anMarkers != null)
		{
			boolean bIdExists = false;
			for(int nIdx = 0; nIdx < anMarkers.length; nIdx++)
			{
				if (anMarkers[nIdx] == nId)
				{
					bIdExists = true;
					break;
				}
			}
			if (!bIdExists)
			{
				int[] anOldArray = anMarkers;
				anMarkers = new int[anOldArray.length+1];
				for(int nIdx=0; nIdx < anOldArray.length; nIdx++)
				{
					anMarkers[nIdx] = anOldArray[nIdx];
				}
				anMarkers[anOldArray.length] = nId;
			}
		}
		else
		{
			anMarkers = new int[1];
			anMarkers[0] = nId;
		}
		MeasPoint.setBearInfos(anMarkers);
	}
	
	/**
	 * Factors are compared with ==, so a bearing counts as the same only when all four values are
	 * exactly equal.
	 */
	private int GetBearDataIndex(BearInfo BearBand)
	{
		int nDataIdx = -1;
		if (BearingData != null)
		{
			for(int nBearIdx = 0; nBearIdx < BearingData.size(); nBearIdx++)
			{
				BearInfo BearData = (BearInfo)BearingData.elementAt(nBearIdx);
				if (BearData.getName().equals(BearBand.getName()) &&
					BearData.getManufacturer().equals(BearBand.getManufacturer()) &&
					BearData.getInnerFF() == BearBand.getInnerFF() &&
					BearData.getOuterFF() == BearBand.getOuterFF() &&
					BearData.getCageFF()  == BearBand.getCageFF() &&
					BearData.getSpinFF()  == BearBand.getSpinFF())
				{
					nDataIdx = nBearIdx;
					break;
				}
			}
		}
		return nDataIdx;
	}
	
	/**
	 * Stack of parents saved by start markers and restored by end markers across AddChildNodes
	 * calls.
	 */
	private Vector Parents = new Vector();
	private RandomAccessFile DatabaseFile;
	/**
	 * Depth of the last created node as a LEVEL_ value; decides whether a task needs a new
	 * measurement point.
	 */
	private int nTreeLevel;
	/**
	 * Distinct bearings in discovery order; a bearing's id is its index here and is what
	 * SetMarkers stores on points.
	 */
	private Vector BearingData = new Vector();
	/**
	 * Count of race factors set for the bearing GetBearingInfo is reading; reset for each bearing.
	 */
	private int nRaceCounter;
	/**
	 * Setups keyed by Integer setup number, looked up for each FFT setup line.
	 */
	private HashMap SetupMap = new HashMap();
	
	private OMTNode RootNode;
	/**
	 * Set by AddChildNodes to the node the next pass reads under; null ends the loop in
	 * GetOmtData.
	 */
	private OMTNode NextParent;
	
	/**
	 * GetBearInfo divides each race factor by this, e.g. 32.0 becomes 2.0.
	 */
	private static final double RACE_FACTOR = 16.0;
}
