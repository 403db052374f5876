/*
 * Reads a text report into a map from set number to that set's text. A subclass constructor passes
 * the report file up, and this constructor opens it and runs ParseReport. ParseReport uses
 * GetSetNumber to find set header lines and collects each set's body until the next header or the
 * "End of Listing" line. Subclasses use the static CheckFile to test a file's first ten lines for
 * their own headline before parsing it.
 */
package com.pritenix.csi.reportparser;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.HashMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class AbstractParameterParser implements RbmConstants
{
	public AbstractParameterParser(File Source)
	{
		try
		{
			if(Source == null)
			{
				throw new IllegalArgumentException("source file is null");
			}
			
			// ParseReport reads from this field and then closes it. Any failure here or during
			// parsing is only logged, so ParameterSet may stay null or be only partly filled.
			ReportFile = new RandomAccessFile(Source, "r");
			ParseReport();
		}
		catch(Exception Exc)
		{
			Logger.error("failed to parse report file", Exc);
		}		
	}
	
	public HashMap GetParameterSet()
	{
		return(ParameterSet);
	}

	/**
	 * @return 0: correct file, 1: file is empty, 2: file not found, 3: read error, 4: wrong file headline
	 */
	protected static int CheckFile(File FileToCheck, String szReportHeader)
	{
		int nFeedback = 0;
		
		try 
		{
			BufferedReader CheckReader = new BufferedReader(new FileReader(FileToCheck));

			//TRY FIRST 10 LINES
			for(int nLine = 0; nLine < 10; nLine++)
			{
				String szLine = CheckReader.readLine();
				// If the file ends before a headline is found, readLine returns null and this line
				// throws NullPointerException, so the result becomes ERROR_NO_FILE.
				if(szLine.indexOf(szReportHeader) >= 0)
				{
					nFeedback = OK;
					break;
				}
				else
				{
					nFeedback = ERROR_NO_VALID_REPORT;
				}
			}
			
			CheckReader.close();
		}
		catch(FileNotFoundException Exc)
		{
			nFeedback = ERROR_NOT_FOUND;
		}
		catch(IOException Exc)
		{
			nFeedback = ERROR_NOT_READABLE;
		}
		catch(NullPointerException Exc)
		{
			nFeedback = ERROR_NO_FILE;
		}
			
		return(nFeedback);	
	}
	
	protected void ParseReport() throws IOException
	{
		Integer Key = null;
		String szValue = null;
		ParameterSet = new HashMap();
		
		boolean bContinue = false;
		String szContent = ReportFile.readLine();
		
		while(szContent != null)
		{
			if(szContent.indexOf("Set") >= 0)
			{
				if((Key = GetSetNumber(szContent)) != null)
				{
					// The value starts with the header text after the first '-'. For example, "Set
					// 3 - Fan" gives key 3 and value "Fan", and the lines that follow are appended
					// with newlines.
					szValue = szContent.substring(szContent.indexOf('-') + 1).trim();
					szContent = ReportFile.readLine();
					
					while(szContent != null)
					{
						boolean bNewSet = (szContent.indexOf("Set") >= 0) && (GetSetNumber(szContent) != null);
						boolean bEndReport = (szContent.indexOf("End of Listing") >= 0) && (Key != null) && (szValue != null);
						
						if(bNewSet || bEndReport)
						{
							ParameterSet.put(Key, szValue);
							bContinue = true;
							break;
						}
						else
						{
							szValue += '\n' + szContent;
						}
						
						szContent = ReportFile.readLine();
					}
				}
			}
			
			// bContinue skips the readLine below, so the header line that ended the previous set
			// is examined again as the start of the next one.
			if(bContinue)
			{
				bContinue = false;
				continue;
			}
				
			szContent = ReportFile.readLine();
		}
	
		ReportFile.close();		
	}
	
	private Integer GetSetNumber(String szSetInfo)
	{
		Integer Number = null;
		
		int nSetIdx = szSetInfo.indexOf("Set");
		int indexOf = szSetInfo.indexOf(' ', nSetIdx);
		nSetIdx += 3;

		// This matches only when a space directly follows "Set". The number is the text from there
		// up to the first '-', and any parse failure leaves null.
		if(indexOf == nSetIdx)
		{			
			try
			{
				String szNum = szSetInfo.substring(nSetIdx, szSetInfo.indexOf('-'));
				Number = new Integer(Integer.parseInt(szNum.trim()));
			}
			catch (Exception Exc)
			{
			}
		}
		
		return(Number);
	}

	private static Log Logger = LogFactory.getLog("csi");
	
	protected HashMap ParameterSet;
	protected RandomAccessFile ReportFile;
}
