/*
 * Keeps a table of ID mappings in eleven parallel Vectors, where one index describes one entry
 * pairing an InterMac setup ID with an Omnitrend ID, plus Finstor/SPM fields or DSP multimeter
 * fields. Load fills the table from a ConfigFile whose options are named omt_id_1 upward, and Save
 * writes the same layout back as tab-separated lines. AddId appends entries and ClearFile empties
 * them, so a reload and a save round-trip through the same columns. Each mutator adds to or
 * removes from the vectors together, so the index-based getters, the ID conversions and the
 * multimeter file checks all read matching positions. The InterMac ID picks the entry kind: 1000
 * marks Finstor, 1001 marks SPM, and IDs from 2000 up mark DSP multimeter entries in Load, Save
 * and the directory helpers.
 */
package pritenix.omnitrend.config.setup;

import java.io.File;
import java.io.RandomAccessFile;
import java.text.DecimalFormat;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import pritenix.tools.configfile.ConfigFile;
import pritenix.tools.configfile.ConfigFileTool;

/** This class loads and saves the ID lookup file.
*/
public class IdLookupFile {
	/**
	 * Written as the File_Version option by Save; Load treats a missing or non-positive version as
	 * 1.
	 */
	public static final int FILE_VERSION = 1;
	public static final int FINSTOR_ID = 1000;
	public static final int SPM_ID = 1001;
	/**
	 * A DSP multimeter entry's module number is its InterMac ID minus this offset, so ID 2003 is
	 * module 3.
	 */
	public static final int DSP_MM_ID_OFFS = 2000;
	/**
	 * Filler stored in every column that does not apply to an entry's kind, and the default Load
	 * uses for missing Finstor/SPM fields.
	 */
	public static final int IGNORED_VALUE = -1;
	
	private File FileName;
	/**
	 * Parallel lists: index i of every vector below belongs to the same entry, so they must always
	 * have equal length.
	 */
	private Vector OmnitrendId;
	private Vector InterMacId;
	private Vector MeasPos;
	private Vector HiLo;
	private Vector ExtMux;
	private Vector MuxChannels;
	private Vector Finstor;
	private Vector DataSetId;
	private Vector DataPosition;
	/**
	 * Holds Character values; '-' means no type restriction, which CheckMMFile treats as matching
	 * any file type.
	 */
	private Vector DspMMDataType;
	/**
	 * Zero means any channel in CheckMMFile; non-DSP entries hold IGNORED_VALUE instead.
	 */
	private Vector DspMMDataChannel;

	/** constructor
	*/
	public IdLookupFile(String szFileName) throws NullPointerException
	{
		// A null name is rejected here so that Load and Save can always use FileName without
		// checking.
		if(szFileName == null)
		{
			throw new NullPointerException("IdLookupFile.init(): filename null.");
		}
		
		FileName = new File( szFileName );
		// Capacity 0 with increment 1 makes each vector grow by one element per added entry.
		OmnitrendId = new Vector(0,1);
		InterMacId = new Vector(0,1);
		MeasPos = new Vector(0,1);
		HiLo = new Vector(0,1);
		ExtMux = new Vector(0,1);
		MuxChannels = new Vector(0,1);
		Finstor = new Vector(0,1);
		DataSetId = new Vector(0,1);
		DataPosition = new Vector(0,1);
		DspMMDataType = new Vector(0,1);
		DspMMDataChannel = new Vector(0,1);
	}

	/** load setup ID lookup file
	*/
	public boolean Load()
	{
		boolean bOk = true;	
		
        // Existing entries are dropped first so a repeated Load replaces the table rather than
        // appending to it.
        if(0 < OmnitrendId.size()) 
        {
            ClearFile();
        }

        final ConfigFile LookupFile      = new ConfigFile( FileName );
        final ConfigFileTool LookupFileTool = new ConfigFileTool( LookupFile );

        try 
        {
            LookupFile.load();
        } catch(Exception Exc) 
        {
            // Any exception from loading, not only a missing file, ends up here; the table stays
            // empty and false is returned.
            System.err.println("IdLookupFile.Load(): file \"" + FileName + "\" not found.");
            bOk = false;
        }
		
		if(bOk)
		{
			// A version of 0 means the option was absent, which older files without a version line
			// rely on.
			int nLoadedFileVersion = LookupFileTool.getIntParameter( "File_Version", 0, 0 );
			int nNumOptions  = LookupFile.getOptions().size();
			if( nLoadedFileVersion > 0 )
			{
				// The version line is itself counted as an option, so it is subtracted; a file
				// with a version and 5 entries has 6 options and the loop reads omt_id_1 to
				// omt_id_5.
				nNumOptions--;
			}
			else
			{
				nLoadedFileVersion = 1;
			}
			
			// Entries are expected to be numbered consecutively from 1, since the option count,
			// not the names found, bounds this loop.
			for( int nIndex = 1; nIndex <= nNumOptions; nIndex++ )
			{
				String szOption = "omt_id_" + nIndex;
				int nImacId = LookupFileTool.getIntParameter( szOption, IGNORED_VALUE, 0 );
				int nOmtId  = LookupFileTool.getIntParameter( szOption, IGNORED_VALUE, 1 );
				
				// A bad pair skips only this entry and makes the result false, while the loop goes
				// on loading the rest.
				if(nImacId >= 1 && nOmtId >= 0)
				{
				    InterMacId.addElement(new Integer(nImacId));
					OmnitrendId.addElement(new Integer(nOmtId));
					
					if(	(nImacId != FINSTOR_ID) &&
						(nImacId != SPM_ID) )
					{						
						if( nImacId >= DSP_MM_ID_OFFS )
						{
							try
							{
								// Missing DSP fields default to position 0, type "-" and channel
								// 0, so a two-column line with an ID of 2000 or more still loads,
								// with position 0.
								int nMeasPos = LookupFileTool.getIntParameter( 
									szOption, 0, 2 );
								
								if( nMeasPos < 0 )
								{
									throw new IllegalArgumentException("invalid measposition");
								}
								
								String szType = LookupFileTool.getStringParameter(
									szOption, "-", 3 );

								// Only a single character is kept, since the type is stored as one
								// Character.
								if( szType.length() != 1 )
								{
									throw new IllegalArgumentException("invalid DSP MM data type");
								}
								
								int nChannel = LookupFileTool.getIntParameter(
									szOption, 0, 4 );
									
								if( nChannel < 0 )
								{
									throw new IllegalArgumentException("invalid MM data channel");
								}
								
								// All three checks above run before anything is added here, so
								// removing just the two ID entries in the catch is enough to keep
								// the vectors aligned.
								MeasPos.addElement( new Integer(nMeasPos));
								DspMMDataType.addElement(new Character(szType.charAt(0) ));
								DspMMDataChannel.addElement( new Integer( nChannel ) );
								
								HiLo.addElement( new Integer( IGNORED_VALUE ));
								ExtMux.addElement( new Integer( IGNORED_VALUE ));
								MuxChannels.addElement( new Integer( IGNORED_VALUE ));
								Finstor.addElement( new Integer( IGNORED_VALUE ));
								DataSetId.addElement( new Integer( IGNORED_VALUE ));
								DataPosition.addElement( new Integer( IGNORED_VALUE ));
							}
							catch( Exception Exc )
							{
								System.err.println("IdLookupFile.Load(): invalid configuration - " + Exc.getMessage());
								// Undo the two ID additions made before the branch so this entry
								// vanishes from all vectors.
								InterMacId.removeElementAt( InterMacId.size() - 1);
								OmnitrendId.removeElementAt(OmnitrendId.size() - 1);
								bOk = false;
							}
						}
						else
						{
							MeasPos.addElement(new Integer( IGNORED_VALUE ));
							HiLo.addElement(new Integer( IGNORED_VALUE ));
							ExtMux.addElement(new Integer( IGNORED_VALUE ));
							MuxChannels.addElement(new Integer( IGNORED_VALUE));
							Finstor.addElement(new Integer( IGNORED_VALUE ));
							DataSetId.addElement(new Integer( IGNORED_VALUE ));
							DataPosition.addElement(new Integer( IGNORED_VALUE ));
							DspMMDataType.addElement( new Character('-'));
							DspMMDataChannel.addElement( new Integer( IGNORED_VALUE ));
						}
					}
					else	// Finstor or SPM command
					{
						int nMeasPos = LookupFileTool.getIntParameter(szOption, IGNORED_VALUE, 2);
						int nHiLo = LookupFileTool.getIntParameter(szOption, IGNORED_VALUE, 3);
						int nExtMux = LookupFileTool.getIntParameter(szOption, IGNORED_VALUE, 4);
						int nMuxChan = LookupFileTool.getIntParameter(szOption, IGNORED_VALUE, 5);
						int nFinstorNo = LookupFileTool.getIntParameter(szOption, IGNORED_VALUE, 6);
						int nDataId = LookupFileTool.getIntParameter(szOption, IGNORED_VALUE, 7);
						int nDataPosition = LookupFileTool.getIntParameter(szOption, IGNORED_VALUE, 8);

						// Finstor number must be at least 1, data ID at least 100, data position
						// at least 1, measuring position at least 1000, HiLo at least 1, and both
						// mux values at least 0.
						if(nFinstorNo < 1 || nDataId < 100 || nDataPosition < 1 || nMeasPos < 1000
								|| nHiLo < 1 || nExtMux < 0 || nMuxChan < 0)
						{
							System.err.println("IdLookupFile.AddId(): finstor id invalid");
							System.err.println("FS=" + nFinstorNo + " ID=" + nDataId +
									" Pos=" + nDataPosition + " MP=" + nMeasPos);
							
							// Same rollback as in the DSP branch: only the two ID vectors were
							// extended for this entry.
							InterMacId.removeElementAt(InterMacId.size() - 1);
							OmnitrendId.removeElementAt(OmnitrendId.size() - 1);
							
							// abort 
							bOk = false;
						}
						else
						{
							MeasPos.addElement(new Integer(nMeasPos));
							HiLo.addElement(new Integer(nHiLo));
							ExtMux.addElement(new Integer(nExtMux));
							MuxChannels.addElement(new Integer(nMuxChan));
							Finstor.addElement(new Integer(nFinstorNo));
							DataSetId.addElement(new Integer(nDataId));
							DataPosition.addElement(new Integer(nDataPosition));
							
							DspMMDataType.addElement( new Character('-'));
							DspMMDataChannel.addElement( new Integer( IGNORED_VALUE ));
						}
					}
                } else {
					bOk = false;
				}
			}
		}
		
		return bOk;
	}

	/** saves a setup ID lookup file
	*/
	public boolean Save() 
	{
		boolean bOk = true;
		
		RandomAccessFile DataFile = null;
		
		// if file with same name already exists, delete it
		if(FileName.exists())
		{
			// The old file is removed first because opening with "rw" would keep any trailing
			// bytes of a longer earlier file.
			FileName.delete();
		}
		
		// save file contents
		try
		{
			DataFile = new RandomAccessFile(FileName, "rw");
			
			DataFile.writeBytes("####################################\r\n");
			DataFile.writeBytes("# AUTOCREATED SETUP ID LOOKUP FILE #\r\n");
			DataFile.writeBytes("####################################\r\n");
			DataFile.writeBytes("\r\n");

			// Option lines start with a dot, the form Load reads back through ConfigFile.
			DataFile.writeBytes(".File_Version    " + FILE_VERSION + "\r\n");
			
			DataFile.writeBytes("\r\n");
			DataFile.writeBytes("# EACH LINE CONTAINS:\r\n");
			DataFile.writeBytes("# <IMAC-ID   OMT-ID>   [MEAS-POS   HILO   EXT-MUX   MUX-CHAN   FINSTOR   FINSTOR-ID   POSITION]\r\n");
			DataFile.writeBytes("\r\n");
			
			// Option names are numbered from 1 while vector indices start at 0, which matches the
			// consecutive numbering Load expects.
			for(int nIndex = 1; nIndex <= OmnitrendId.size(); nIndex++)
			{
				Integer OmtId = (Integer)OmnitrendId.elementAt(nIndex - 1);
				Integer ImacId = (Integer)InterMacId.elementAt(nIndex - 1);
				Integer MeasPosition = (Integer)MeasPos.elementAt(nIndex - 1);
				Integer HiLoNumber = (Integer)HiLo.elementAt(nIndex - 1);
				Integer ExternalMux = (Integer)ExtMux.elementAt(nIndex - 1);
				Integer MuxChannel = (Integer)MuxChannels.elementAt(nIndex - 1);
				Integer FinstorNo = (Integer)Finstor.elementAt(nIndex - 1);
				Integer DataId = (Integer)DataSetId.elementAt(nIndex - 1);
				Integer DataPosition = (Integer)this.DataPosition.elementAt(nIndex - 1);

				DataFile.writeBytes(".omt_id_" + nIndex + "\t");
				DataFile.writeBytes(ImacId.intValue() + "\t" + OmtId.intValue());
				
				// Finstor and SPM entries get all seven extra columns, in the same order Load
				// reads fields 2 to 8.
				if(ImacId.intValue() == FINSTOR_ID || ImacId.intValue() == SPM_ID)
				{
					DataFile.writeBytes("\t" + MeasPosition.intValue() + "\t" + HiLoNumber.intValue() +
							"\t" + ExternalMux.intValue() + "\t" + MuxChannel.intValue() +
							"\t" + FinstorNo.intValue() + "\t" + DataId.intValue() +
							"\t" + DataPosition.intValue()
					);
				}
				else if(ImacId.intValue() >= DSP_MM_ID_OFFS && MeasPosition.intValue() >= 0)
				{
					DataFile.writeBytes("\t" + MeasPosition.intValue() +
							"\t" + DspMMDataType.elementAt(nIndex - 1) +
							"\t" + DspMMDataChannel.elementAt(nIndex - 1)
					);
				}
				
				DataFile.writeBytes("\r\n");
			}
		}
		catch(Exception Exc)
		{
			bOk = false;
			System.err.println("IdLookupFile.Save(): open file for writing failed.");
		}
		finally
		{
			// close file
			try
			{
				// If opening failed, DataFile is still null and the resulting exception is
				// swallowed along with any close failure.
				DataFile.close();
			}
			catch(Exception Exc)
			{
			}
		}
		
		return bOk;
	}

	/** clears the file contents
	*/
	public void ClearFile()
	{
		OmnitrendId.removeAllElements();
		InterMacId.removeAllElements();
		MeasPos.removeAllElements();
		HiLo.removeAllElements();
		ExtMux.removeAllElements();
		MuxChannels.removeAllElements();
		Finstor.removeAllElements();
		DataSetId.removeAllElements();
		DataPosition.removeAllElements();
		DspMMDataType.removeAllElements();
		DspMMDataChannel.removeAllElements();
	}

	/** adds a new Id pair to the list
	*/
	public boolean AddId(int nImacId, int nOmtId, int nMeasPos, int nHiLo, 
			int nExtMux, int nMuxChan, int nFinstorNo, int nDataId, 
			int nDataPosition)
	{
		boolean bOk = true;
		
		// Both IDs must be at least 1; nothing is added otherwise.
		if(nImacId < 1 || nOmtId < 1)
		{
			bOk = false;
		}
		else
		{
			InterMacId.addElement(new Integer(nImacId));
			OmnitrendId.addElement(new Integer(nOmtId));

			if(	(nImacId != FINSTOR_ID) &&
				(nImacId != SPM_ID) )
			{						
				// Any non-Finstor, non-SPM ID, including DSP multimeter IDs, gets filler columns
				// and ignores the extra arguments.
				MeasPos.addElement(new Integer(-1));
				HiLo.addElement(new Integer(-1));
				ExtMux.addElement(new Integer(-1));
				MuxChannels.addElement(new Integer(-1));
				Finstor.addElement(new Integer(-1));
				DataSetId.addElement(new Integer(-1));
				DataPosition.addElement(new Integer(-1));
				DspMMDataType.addElement( new Character('-'));
				DspMMDataChannel.addElement( new Integer( IGNORED_VALUE ));
			}
			else	// Finstor or SPM command
			{
				// Checks fewer fields than Load does: HiLo and the mux values are stored
				// unchecked.
				if(nFinstorNo < 1 || nDataId < 100 || nDataPosition < 1 || nMeasPos < 1000)
				{
					System.err.println("IdLookupFile.AddId(): finstor id invalid - not added");
					System.err.println("FS=" + nFinstorNo + " ID=" + nDataId +
							" Pos=" + nDataPosition + " MP=" + nMeasPos);
					
					InterMacId.removeElementAt(InterMacId.size() - 1);
					OmnitrendId.removeElementAt(OmnitrendId.size() - 1);

					// abort 
					bOk = false;
				}
				else
				{
					MeasPos.addElement(new Integer(nMeasPos));
					HiLo.addElement(new Integer(nHiLo));
					ExtMux.addElement(new Integer(nExtMux));
					MuxChannels.addElement(new Integer(nMuxChan));
					Finstor.addElement(new Integer(nFinstorNo));
					DataSetId.addElement(new Integer(nDataId));
					DataPosition.addElement(new Integer(nDataPosition));
					DspMMDataType.addElement( new Character('-'));
					DspMMDataChannel.addElement( new Integer( IGNORED_VALUE ));
				}
			}
		}
		
		return bOk;
	}

	/** converts the InterMac Setup ID to an Omnitrend ID
	*/
	public int ConvertImacToOmt(int nImacId)
	{
		boolean bFoundMatch = false;
		int nIndex = 0;
		Integer SearchId = new Integer(nImacId);
		Integer ImacId = new Integer(-1);
		Integer OmtId = new Integer(-1);
		
		// if nImacId is FINSTOR_ID or SPM_ID nothing to search for here...
		if(nImacId == FINSTOR_ID || nImacId == SPM_ID)
		{
			// Finstor and SPM IDs always map to -1 here, whatever the table holds.
			return OmtId;
		}
		
		// The loop stops right after the first match has been read, leaving nIndex one past it,
		// which is why the lookup below uses nIndex - 1.
		for(; nIndex < InterMacId.size() && !ImacId.equals(SearchId); nIndex++)
		{
			ImacId = (Integer)InterMacId.elementAt(nIndex);
			
			if(ImacId.equals(SearchId))
			{
				bFoundMatch = true;
			}
		}
		
		if(bFoundMatch)
		{
			OmtId = (Integer)OmnitrendId.elementAt(nIndex - 1);
		}
		
		return OmtId;
	}

	/** converts the Omnitrend ID to an Intermac Setup ID
	*/
	public int ConvertOmtToImac(int nOmtId)
	{
		boolean bFoundMatch = false;
		int nIndex = 0;
		Integer SearchId = new Integer(nOmtId);
		Integer OmtId = new Integer(-1);
		
		// Stops after the first entry with this Omnitrend ID, so with duplicates the earliest
		// entry decides the result.
		for(; nIndex < InterMacId.size() && !OmtId.equals(SearchId); nIndex++)
		{
			OmtId = (Integer)OmnitrendId.elementAt(nIndex);
			
			if(OmtId.equals(SearchId))
			{
				bFoundMatch = true;
			}
		}
		
		Integer ImacId = new Integer(-1);
		
		if(bFoundMatch)
		{
			// CHECK IF FINSTOR ID IS SET
			ImacId = (Integer)InterMacId.elementAt(nIndex - 1);
			
			// A matched entry whose InterMac ID is neither 1000 nor 1001 still yields -1; for
			// example Omnitrend 5 mapped to InterMac 42 returns -1, but mapped to 1000 returns
			// 1000.
			if(!ImacId.equals(new Integer(FINSTOR_ID)) && !ImacId.equals(new Integer(SPM_ID)))
			{
				ImacId = new Integer(-1);
			}
		}
		
		return ImacId;
	}
	
	/** Finds the index positions of finstor/spm id's in order to retrieve
	* their finstor parameters such as the Finstor number
	*/
	public Vector GetFinstorConfigIndexList()
	{
		Vector IndexList = new Vector(0,1);
		Integer CompareId = new Integer(FINSTOR_ID);
		Integer SpmId = new Integer(SPM_ID);
		
		// Returns zero-based vector positions, suitable for the index-based getters below.
		for(int nIndex = 0; nIndex < InterMacId.size(); nIndex++)
		{
			if(InterMacId.elementAt(nIndex).equals(CompareId) ||
				InterMacId.elementAt(nIndex).equals( SpmId) )
			{
				IndexList.addElement(new Integer(nIndex));
			}
		}
		
		return IndexList;
	}
	
	/** Returns a list with finstornumbers (no doubles)
	*/
	public Vector GetFinstorNumberList()
	{
		Vector FinstorList = new Vector(0,1);
		Integer CompareId = new Integer(FINSTOR_ID);
		Integer SpmId = new Integer(SPM_ID);
		
		for(int nIndex = 0; nIndex < InterMacId.size(); nIndex++)
		{
			// check if current entry in Setup ID is a finstor id
			if( ( 	InterMacId.elementAt(nIndex).equals(CompareId) ||
					InterMacId.elementAt(nIndex).equals( SpmId) ) &&
					
				// check if current finstor no is in the list
				FinstorList.indexOf(Finstor.elementAt(nIndex)) == -1	)
			{
				// if it's a new entry, add this to list
				FinstorList.addElement(Finstor.elementAt(nIndex));
			}
		}
		
		return FinstorList;
	}

	/** returns whether or not the finstor configuration at position nIndex
	* is a shockpulse configuration
	*/
	public boolean IsShockPulse(int nIndex)
	{
		boolean bSpm = false;
		
		Integer SpmId = new Integer(SPM_ID);
		
		// DataPosition's size serves as the bound because all vectors have equal length.
		if(nIndex >= 0 && nIndex < DataPosition.size() &&
			((Integer)InterMacId.elementAt(nIndex)).equals(SpmId))
		{
			bSpm = true;
		}
		
		return bSpm;		
	}

	/** Returns if the configuration at the passed index is a dspmm
	*/
	public boolean IsDspMM( int nIndex )
	{
		boolean bDspMM = false;
		
		if(nIndex >= 0 && nIndex < DataPosition.size())
		{
			int nID = ((Integer)InterMacId.elementAt(nIndex)).intValue();
			// The comparison is strictly greater, so an ID of exactly 2000 gives false here.
			bDspMM = (nID > DSP_MM_ID_OFFS);
		}
		
		return bDspMM;
	}
	
	/** returns the omnitrend setup number at a specified position of the vector
	*/
	public int GetOmnitrendSetupAt(int nIndex)
	{
		// Like the getters below, -1 is returned out of range, which callers cannot tell apart
		// from a stored -1.
		int nSetup = -1;
		
		if(nIndex >= 0 && nIndex < OmnitrendId.size())
		{
			nSetup = ((Integer)OmnitrendId.elementAt(nIndex)).intValue();
		}
		
		return nSetup;
	}
	
	/** returns the finstor number at a specified position of the vector
	*/
	public int GetFinstorNumberAt(int nIndex)
	{
		int nFinstor = -1;
		
		if(nIndex >= 0 && nIndex < Finstor.size())
		{
			nFinstor = ((Integer)Finstor.elementAt(nIndex)).intValue();
		}
		
		return nFinstor;
	}

	/** returns the measuring position at a specified position of the vector
	*/
	public int GetMeasPosAt(int nIndex)
	{
		int nMeasPos = -1;
		
		if(nIndex >= 0 && nIndex < MeasPos.size())
		{
			nMeasPos = ((Integer)MeasPos.elementAt(nIndex)).intValue();
		}
		
		return nMeasPos;
	}

	/** returns the HI/LO number at a specified position of the vector
	*/
	public int GetHiLoAt(int nIndex)
	{
		int nHiLo = -1;
		
		if(nIndex >= 0 && nIndex < HiLo.size()) 
		{
			nHiLo = ((Integer)HiLo.elementAt(nIndex)).intValue();
		}
		
		return nHiLo;
	}

	/** returns the external multiplexer number at a specified position of the vector
	*/
	public int GetExtMuxAt(int nIndex)
	{
		int nExtMux = -1;
		
		if(nIndex >= 0 && nIndex < ExtMux.size())
		{
			nExtMux = ((Integer)ExtMux.elementAt(nIndex)).intValue();
		}
		
		return nExtMux;
	}

	/** returns the multiplexer channel number at a specified position of the vector
	*/
	public int GetMuxChannelAt(int nIndex)
	{
		int nMuxChan = -1;
		
		if(nIndex >= 0 && nIndex < MuxChannels.size())
		{
			nMuxChan = ((Integer)MuxChannels.elementAt(nIndex)).intValue();
		}
		
		return nMuxChan;
	}

	/** returns the data id at a specified position of the vector
	*/
	public int GetIdNumberAt(int nIndex)
	{
		int nNumber = -1;
		
		if(nIndex >= 0 && nIndex < DataSetId.size())
		{
			nNumber = ((Integer)DataSetId.elementAt(nIndex)).intValue();
		}
		
		return nNumber;
	}

	/** returns the data set position at a specified position of the vector
	*/
	public int GetDataPositionAt(int nIndex)
	{
		int nPos = -1;
		
		if(nIndex >= 0 && nIndex < DataPosition.size())
		{
			nPos = ((Integer)DataPosition.elementAt(nIndex)).intValue();
		}
		
		return nPos;
	
	}
	
	/** returns an array with the measuring positions of a shockpulse configuration
	* passed as the index parameter nIndex
	* a shockpulse cfg has three positions (x,y,z), if not, return value will be null;
	*/
	public int[] GetSpmPositionsAt(int nIndex)
	{
		int[] anPos = null;
		
		if(nIndex >= 0 && nIndex < DataPosition.size())
		{
			int nPos = ((Integer)DataPosition.elementAt(nIndex)).intValue();
			
			// Entries without a data position, such as non-Finstor entries, give null instead of
			// an array.
			if(nPos != IGNORED_VALUE)
			{
				anPos = new int[anSpmPositions.length];
				for(int nCnt = 0; nCnt < anSpmPositions.length; nCnt++)
				{
					// Each fixed offset is added to the stored data position; a data position of
					// 10 gives {15, 11, 10}.
					anPos[nCnt] = nPos + anSpmPositions[nCnt];
				}
			}
		}
		
		return anPos;
	}

	/** returns the dspmm type of the configuration indexed by nIndex
	*/
	public char GetDspMMTypeAt( int nIndex )
	{
	    char cType = '-';
	    
	    if( nIndex >= 0 && nIndex < DspMMDataType.size() )
	    {
	        cType = ((Character)DspMMDataType.elementAt( nIndex )).charValue();
	    }
	    	
	    return cType;
	}

	/** returns the dspmm channel of the configuration indexed by nIndex
	*/
	public int GetDspMMChannelAt( int nIndex )
	{
	    // Out of range this returns 0, not -1, unlike the other getters.
	    int nChan = 0;
	    
	    if( nIndex >= 0 && nIndex < DspMMDataChannel.size() )
	    {
	        nChan = ((Integer)DspMMDataChannel.elementAt( nIndex )).intValue();
	    }
	    	
	    return nChan;
	}	
	
	/** returns the directories for all the dsp multimeters
	*/
	public Collection GetDspMMDirs()
	{
		// Keyed by the InterMac ID, so several entries for one module produce a single directory;
		// the order of the returned values is not defined.
		Hashtable DirListVector = new Hashtable();
		
		for( int nIndex = 0; nIndex < InterMacId.size(); nIndex++ )
		{
		    Integer SigmaID = (Integer)InterMacId.elementAt( nIndex );
		    
		    if( SigmaID.intValue() >= DSP_MM_ID_OFFS )
		    {
		        // ID 2003 gives "MM3".
		        String szDir = "MM" + (SigmaID.intValue() - DSP_MM_ID_OFFS);

		        DirListVector.put( SigmaID, szDir );
		    }
		}
		
		return DirListVector.values();
	}
	
	/** this method checks, if the passed MM file is permitted by this lookup file
	* returns the index of the config entry, -1 if not found
	*/
	public int CheckMMFile( String szFile )
	{
	    // The search is case-insensitive, and the uppercase copy has the same indices as szFile
	    // for plain ASCII text, so the index can be used on the original string.
	    int nModIndex = szFile.toUpperCase().indexOf( "MM" ) + 2;
	    // The module number is the text from after "MM" up to the next "/", so "x/mm12/..." gives
	    // 12 and module ID 2012; non-numeric text throws NumberFormatException, which is not
	    // caught here.
	    String szModule = szFile.substring( nModIndex, szFile.indexOf( "/", nModIndex ) );
	    int nModule = Integer.parseInt( szModule ) + DSP_MM_ID_OFFS;
	    
	    Integer Module = new Integer( nModule );
	    
	    int nIndex = 0;
	    
	    for( Enumeration Enum = InterMacId.elements(); Enum.hasMoreElements(); )
	    {
	        int nCurMod = ((Integer)Enum.nextElement()).intValue();
	        
	        if( nCurMod == nModule )
	        {
	            char cType = ((Character)DspMMDataType.elementAt( nIndex )).charValue();
	            // The character six from the end of the name is the file's type, compared against
	            // the entry's stored type.
	            char cFileType = szFile.charAt( szFile.length() - 6 );
	            
	            if( cType == '-' || cType == cFileType )
	            {
	                int nChan = ((Integer)DspMMDataChannel.elementAt( nIndex )).intValue();
	                
	                // The two characters ending just before the last one are parsed as the channel
	                // number.
	                String szChan = szFile.substring( szFile.length() - 3, szFile.length() - 1 );
	                
	                if( nChan == 0 || nChan == Integer.parseInt( szChan ) )
	                {
	                    // Breaking before nIndex is incremented leaves nIndex at the matching
	                    // entry.
	                    break;
	                }
	            }
	        }
	        
	        nIndex++;
	    }

	    // A full pass without a match leaves nIndex equal to the size, which is reported as -1.
	    if( nIndex == InterMacId.size() )
	    {
	        nIndex = -1;
	    }
	    
	    return nIndex;
	}

	/** returns the target directory for the configuration indexed by nIndex
	*/
	public String GetMMTargetDirAt( int nIndex, int nSigmaNum )
	{
	    String szDir = null;
	    
	    if( nIndex >= 0 && nIndex < DspMMDataType.size() )
	    {
	        Integer Set = (Integer)InterMacId.elementAt( nIndex );
	        Integer Pos = (Integer)MeasPos.elementAt( nIndex );
	        
	        DecimalFormat NumFormat = new DecimalFormat( "000" );
	        
	        // Sigma number 7, measuring position 12 and ID 2003 give "00712" followed by the
	        // separator and "003".
	        szDir = NumFormat.format( nSigmaNum ) + Pos + 
		        File.separator +
		        NumFormat.format( Set.intValue() - DSP_MM_ID_OFFS );
	    }

	    return szDir;
	}
	
	/**
	 * Offsets added to a data position by GetSpmPositionsAt; the array length sets how many
	 * positions it returns.
	 */
	private final int anSpmPositions[] = { 5, 1, 0 };
}
