package com.pritenix.VXP.code;

import com.pritenix.VXP.CurrentUnits;
import com.pritenix.VXP.vxpMessages;
import com.pritenix.filereader.vxp.multimode.VibxpertFile;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

public class UniversalFile58TWR extends UniversalFile58
{

	public UniversalFile58TWR(CurrentUnits cUnits,VibxpertFile fileToRead)
	{
		super(cUnits, fileToRead);

	}
	
	public boolean Convert(ShowPercent progress,String szFolder, String szUFFFile) throws java.io.IOException
	{
		boolean bReadDone=false;
		
		/** Get the new filename */
		String szNewFile=szFolder+"/"+szUFFFile;
	
		//1. open file for writing
		newFile =  new DataOutputStream(new BufferedOutputStream(new FileOutputStream(szNewFile)));
		
		// Write the line 10 through 15 including the minus one element at the dataset end
		
		bReadDone=writeResultToFile(progress);

			// Close the new uff file, done with writing
		newFile.close();
			

		return(bReadDone);
	}
	
	/** Read the full result not only the graphics result and write it to uff-file. */
	private boolean writeResultToFile(ShowPercent progress) throws java.io.IOException
	{
		boolean bReadDone=false;
		int iChannel, iResult;
		int nSizeOfSamples;
		int nMax=1048560;
		int nReadCycles;
		//loop through all results
		for(iResult=0;iResult<vibxpertFile.getNumberOfResults();iResult++)
		{
			// loop through the channels
			for(iChannel=0;iChannel<vibxpertFile.getTask().getNumberOfChannels();iChannel++)
			{
				// Sets unitSetting, whose scaling and offset writeValues applies to this channel's
				// samples.
				getUnitSetting(iChannel);

				// ResultInfo
				result=vibxpertFile.getResultInfo(iResult,0);
				nSizeOfSamples=result.getNumberOfSamples();
				// number of full reading cycles
				int nParts=nSizeOfSamples/nMax;
				int currChannel=iChannel;
				nPercentFactor=  200000;  // progress range of one part (read + write)
				// read next samples, returns the SamplePart which is read.
				progress.create(vxpMessages.getString("UniversalFile.converted"),(nParts+1)* nPercentFactor);
				readResult(progress,nMax,currChannel,0);
				
				writeTillRecord10(iResult, iChannel, nSizeOfSamples);
				writeRecord11(szNONE, -1, 1);
			
				
				writeResult(progress,nMax,currChannel,0);
				
				// numberOfSamples (with nSizeOfSamples) divided by nMax,
				// with that number the floor operation (int) is done above
							// eg.:(1600000/1048560) -> 1,5 -> 1
				
				// eg.: (row above)  nParts=1 >1(>=1); by nParts=2 >1(>=2) --> 2 times to be done
				// nReadCycles first 0 by 1 continued
				for(nReadCycles=1;nReadCycles<nParts;nReadCycles++)
				{
					readResult(progress,nMax,currChannel,nReadCycles);
					writeResult(progress,nMax,currChannel,nReadCycles);
				}
				// Check, if the last part is remaining
				if((nParts*nMax)<nSizeOfSamples)
				{
					// Remainder after the full parts. For example, 1600000 samples give nParts=1
					// and a last part of 551440 samples, read as part index 1.
					int nSamples=nSizeOfSamples-(nParts*nMax);
					readResult(progress,nSamples,currChannel,nParts);
					writeResult(progress,nSamples,currChannel,nParts);
				}

				// write the minus one as end of the dataset
				writeLine(szMinusEins);
			}				
						
		}
		bReadDone=true;
		return(bReadDone);
		
	}
	
	/** Read the next samples from the file, while a loop shows the progress. */
	private void readResult(ShowPercent progress, final int nMax,final int currChannel, final int nReadCycles)
	{
		
		Thread rwThread = new Thread() {
			
			@Override
			public void run()
			{

				// Replaces the shared result field that writeResult reads afterwards.
				result=vibxpertFile.getNextSamples(nMax);	
			}
		};
		rwThread.start();
		
		// Reading fills the first half of this part's progress range, and writing fills the second
		// half. For example, part 1 reads from 200000 to 300000.
		int ticker=nReadCycles* nPercentFactor;
		int tickerMax=nReadCycles* nPercentFactor +nPercentFactor/2;

		// This busy-waits until the reader thread finishes, so result is set before writeResult
		// uses it.
		while (rwThread.isAlive()) {
			if (progress != null) {
				progress.setCounter(ticker++);
				if (ticker >= tickerMax) ticker = tickerMax;
				progress.ShowIt();
			}
		}
		
	}
	
	
	/** Write the read samples to UFF file. */
	private void writeResult(ShowPercent progress, final int nMax,final int currChannel, final int nReadCycles) 
	{

		
		Thread rwThread = new Thread() {
			
			@Override
			public void run()
			{
				try {
					float[] fX=result.getXValues(currChannel);
					float[] fY=result.getYValues(currChannel);
					if(fY!=null)
					{
						writeValues(fX, fY);
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		};
		rwThread.start();

		int ticker=nReadCycles* nPercentFactor+nPercentFactor/2;
		int tickerMax=(nReadCycles+1)* nPercentFactor;

		while (rwThread.isAlive()) {
			if (progress != null) {
				progress.setCounter(ticker++);
				if (ticker >= tickerMax) ticker = tickerMax;
				progress.ShowIt();
			}
		}
		
	}
	
	/** Write the samples (attention, this are the Y values only!)
	 * @throws IOException */
	private void writeValues(float fX[],float fY[]) throws IOException
	{
		if(fY==null) return;

		float fScaling=unitSetting.getScaling();
		float fOffset=unitSetting.getOffset();
		// Ordinate value = original value * scaling + offset
		for (int i=0;i<fY.length;i++)
		{
			// Scales the caller's array in place.
			fY[i]=fY[i]*fScaling+fOffset;
		}
		int nLine=6;
		// write Blocks of nLine records
		int iY=0;
		// Full lines of six 13-character values. The rest go on one shorter last line, and a line
		// feed always follows.
		for(iY=0;iY<(fY.length/nLine);iY++)
		{
			for(int index=0;index<nLine;index++)
			{
				newFile.writeBytes(convertToFixFormat(fY[iY*nLine+index]));
			}
			// write Linefeeds, which don't count here
			writeLineFeed();
		}
		iY=iY*nLine;
		while(iY<fY.length)
		{
			String szValue=String.format(Locale.US,"%13.5e",fY[iY]);
			newFile.writeBytes(szValue);
			iY++;
		}
		writeLineFeed();

	}	
	

	/**
	 * Eine float Zahl wird in Format
	 * gewandelt " -1.19000e+00" oder 
	 * "  1.19000e+00"  
	 *    
	 * @param fValue	float value to convert
	 * @return	the converted String
	 */
	private String convertToFixFormat(float fValue)
	{
		float fAbsolut=Math.abs(fValue); // power is not allowed by negative values
		String szValue;
		if(fValue<0)	// use minus for negative values otherwise a space
			szValue=" -";
		else
			szValue="  ";
		int exp=0;
		if(fAbsolut!=0)
			exp=(int)Math.log10(fAbsolut);

		float fExpValue=(float)(fAbsolut/Math.pow(10, exp));
		// The integer cast truncates toward zero, so values below 1 need one more shift. For
		// example, 0.0119 gives exp -1 and 0.119, which becomes 1.19 with exp -2.
		if(fExpValue<1&&fExpValue!=0)
		{
			fExpValue*=10;
			exp--;
		}
		// A mantissa that rounds up to the next integer carries, e.g. 9.999999 gives 1.00000e+01.
		if((int) ((fExpValue-(int)fExpValue)*100000+0.49f)>=100000)
			fExpValue=(int)fExpValue+1;
		if(fExpValue>=10)
		{
			fExpValue/=10;
			exp++;
		}

		szValue +=new Integer((int)fExpValue).toString();
		szValue +=".";
		//Add the numbers after komma
		int nachKomma=(int) ((fExpValue-(int)fExpValue)*100000+0.49f);
		
		if(nachKomma<100000)
		{
			int anzNullen=4;
			if(nachKomma!=0)			//be aware of log 10 0 -> -Infinity
				anzNullen=4- (int)Math.log10(nachKomma);
			for(int i=0;i<anzNullen;i++)
			{
				szValue +="0";
			}
		}
		szValue +=nachKomma;
		if(exp<0)
		{
			szValue +="e-";
			exp*=-1;
		}
		else
		{
			szValue +="e+";
		}
		// The exponent always has two digits, so the result is 13 characters, the same width as
		// %13.5e.
		if((exp>=0) && (exp<10))
			szValue +="0"; 
		szValue +=new Integer(exp).toString();

		return(szValue);
	}
	private int nPercentFactor=10000;
}
