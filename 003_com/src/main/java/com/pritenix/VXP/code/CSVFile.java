/*
 * Converts a measurement file read through VibxpertFile into a delimited text file. For each
 * result and channel it writes a block of '#' header lines, a units row, and then one row per
 * sample holding x, y and, if present, a status value. Results with fewer than nMax samples are
 * written directly per subtask. Larger ones are read in nMax-sample chunks through getNextSamples
 * while a ShowPercent bar advances. Each chunk is written on a background thread that
 * executeWriteThread waits on, so chunks reach the shared FileWriter one after another.
 */
package com.pritenix.VXP.code;

import com.pritenix.VXP.vxpMessages;
import com.pritenix.filereader.vxp.multimode.Result;
import com.pritenix.filereader.vxp.multimode.VibxpertFile;

import java.io.FileWriter;
import java.io.IOException;

import org.eclipse.swt.widgets.Shell;

public class CSVFile
{
	/**
	 * Column separator used by every formatting helper, which Convert replaces unless it is passed
	 * a space. cTextDelimiter separates header keys from their values.
	 */
	private char cDelimiter= ';';
	private char cTextDelimiter= '\t';
	
	public CSVFile(){
}
	
	/**
	 * Passing ' ' keeps the current delimiter. The method returns silently if the file cannot be
	 * opened, and skips conversion if its header cannot be read.
	 */
	public void Convert(Shell shell, String szVXPFile, String szNewFile,char delimiter) throws IOException{
		if (delimiter != ' ')
			cDelimiter= delimiter;
		VibxpertFile vibxpertFile= new VibxpertFile();
		// Results at or above this many samples take the chunked path with a progress bar.
		int nMax= 1048560;
		if (vibxpertFile.openFile(szVXPFile))
			{
				if (vibxpertFile.readHeader())
					{
						// Creates or empties the target once. Every later writer opens it in
						// append mode, so all blocks of one conversion end up in this file in
						// order.
						new FileWriter(szNewFile).close();
						for (int iResult= 0; iResult < vibxpertFile.getNumberOfResults(); iResult++)
							{
								for (int iChannel= 0; iChannel < vibxpertFile.getTask().getNumberOfChannels(); iChannel++)
									{
										// The sample count is taken from channel 0 of the result
										// and applies to every channel.
										Result result=vibxpertFile.getResultInfo(iResult,0);
										int nSizeOfSamples=result.getNumberOfSamples();
										if(nSizeOfSamples<nMax)
											{
												for(int iSubTask= 0;iSubTask<vibxpertFile.getNumberOfSubTasks(iResult,iChannel);iSubTask++)
													{
														result=vibxpertFile.getResult(iResult,iChannel,iSubTask);
														FileWriter newFile=createFileAndWriteHeader(szNewFile,vibxpertFile, result, nSizeOfSamples);
														writeValues(newFile,result, iChannel);
														if(newFile!=null)
															newFile.close();
													}
											}
										else {
											ShowPercent showPercent=new ShowPercent(shell);
											int nMaxPercent=Short.MAX_VALUE;
											showPercent.create(vxpMessages.getString("UniversalFile.converted"),nMaxPercent); //$NON-NLS-1$
											FileWriter newFile=null;
											int nParts=(nSizeOfSamples/nMax);
											// Progress ticks per chunk, computed as 32767 / total
											// * nMax. With 2,500,000 samples, nParts is 2 and each
											// chunk gets 13743 ticks. The chunks span 0–13743 and
											// 13743–27486, and the remaining 402,880 samples span
											// 27486–32767.
											double dProcentPart= (double)nMaxPercent/(double)nSizeOfSamples;
											dProcentPart*=(double)nMax;
											int nProcentPart=(int)dProcentPart;
											result= vibxpertFile.getNextSamples(nMax);
											float[] fY= result.getYValues(iChannel);
											if (fY != null)
												{
													// The header is written only with the first chunk.
													// If that chunk has no y values, newFile stays null
													// and writeValues returns without writing for the
													// later chunks.
													newFile= createFileAndWriteHeader(szNewFile, vibxpertFile, result, nSizeOfSamples);
													executeWriteThread(showPercent, 0, nProcentPart, newFile, result, iChannel);
												}
											for(int iPart= 1;iPart<nParts;iPart++){
												result= vibxpertFile.getNextSamples(nMax);
												fY= result.getYValues(iChannel);
												if (fY != null)
													{
														executeWriteThread(showPercent,nProcentPart * iPart, nProcentPart * (iPart + 1), newFile, result, iChannel);
													}
											}
											// Reads the samples left over after the whole nMax
											// chunks.
											if(nParts*nMax<nSizeOfSamples){
												int nSamples=nSizeOfSamples-nParts*nMax;
												result=vibxpertFile.getNextSamples(nSamples);
												fY= result.getYValues(iChannel);
												if (fY != null)
													{
														executeWriteThread(showPercent,nProcentPart * nParts, nMaxPercent, newFile, result, iChannel);
													}
											}
											if(newFile!=null)
												newFile.close();
											if(showPercent!=null)
												showPercent.finishProgress();
										}
									}
							}
					}
				vibxpertFile.closeFile();
			}
	}
	/**
	 * Busy-waits while the writer thread runs, raising the counter by one tick per pass and
	 * holding it at nTo. It returns only after the thread ends. An IOException in the thread is
	 * printed, not rethrown.
	 */
	private void executeWriteThread(ShowPercent showPercent, int nFrom, int nTo,final FileWriter newFile, final Result result, final int channel) {
		Thread rwThread= new Thread() { // start thread that writes the file
			@Override
			public void run() {
				try {
					writeValues(newFile, result, channel);
				}
				catch (IOException e) {
					e.printStackTrace();
				}
			}
		};
		rwThread.start();
		int ticker= nFrom;
		while (rwThread.isAlive()) {
			if (showPercent != null)
				{
					showPercent.setCounter(ticker++);
					if (ticker >= nTo)
						ticker= nTo;
					showPercent.ShowIt();
				}
		}
	}
	private FileWriter createFileAndWriteHeader(String newFilename, VibxpertFile vibxpertFile, Result result, int sizeOfAllSamples) throws IOException {
		FileWriter newFile= new FileWriter(newFilename, true);
		String szStart=floatToString(result.getXStart());
		// floatToString appends the delimiter, so a header line reads like "#XStart\t 0.000000;".
		String szString= String.format("#XStart%c %s\n",cTextDelimiter,szStart);
		newFile.write(szString);
		String szEnd= floatToString(result.getXEnd());
		szString= String.format("#XEnd%c %s\n", cTextDelimiter, szEnd);
		newFile.write(szString);
		String szDelta=floatToString(result.getXDelta());
		szString= String.format("#DeltaX%c %s\n", cTextDelimiter, szDelta);
		newFile.write(szString);
		String szMinF=floatToString(vibxpertFile.getTask().getMeasureSetup(0).getMinFrequency());
		szString= String.format("#fmin%c %s\n", cTextDelimiter, szMinF);
		newFile.write(szString);
		String szMaxF=floatToString(vibxpertFile.getTask().getMeasureSetup(0).getMaxFrequency());
		szString= String.format("#fmax%c %s\n", cTextDelimiter, szMaxF);
		newFile.write(szString);
		// Records the total for the whole result, not the size of the current chunk.
		szString= String.format("#NumOfSamples%c %d\n", cTextDelimiter, sizeOfAllSamples);
		newFile.write(szString);
		newFile.write("\n"); 
		int measurand=vibxpertFile.getTask().getMeasureSetup(0).getMeasurand();
		String userUnit =vibxpertFile.getTask().getSensorSetup(0).getUserUnit(); 
		String szMeasurand =UnitAsString.getString(measurand,userUnit);
		// The units row reads "(s)", the delimiter, the measurand text, then a trailing delimiter.
		String szUnits=new StringBuilder("(s)").append(cDelimiter).append(szMeasurand).append(cDelimiter).append("\n").toString();
		newFile.write(szUnits);
		return newFile;
	}
	private String floatToString(float yValue){
		// Six decimals followed by the delimiter. String.format uses the default locale, so the
		// decimal mark can be a comma.
		return String.format("%.6f%c", yValue,cDelimiter);
	}
	private void writeValues(FileWriter newFile,Result result, int iChannel) throws IOException{
		if (newFile == null)
			return;
		float[] yValue = result.getYValues(iChannel);
		short[] atrigger= result.getStatusVector(iChannel);
		boolean bTrigger= true;
		// The status column is written only when the status vector covers every y value.
		if (atrigger == null)
			bTrigger= false;
		else if (atrigger.length < yValue.length)
			bTrigger= false;
		// x starts at the result's XStart and grows by XDelta per row.
		float fX=result.getXStart();
		float fXDelta=result.getXDelta();
		if (bTrigger)
			{
				for (int i= 0; i < yValue.length; i++)
					{
						// A row reads like "0.000000; 1.250000;    3", with the status
						// right-aligned in four characters.
						String szString= String.format("%s %s %4d\n",floatToString(fX), floatToString(yValue[i]), atrigger[i]);
						newFile.write(szString);
						fX+=fXDelta;
					}
			}
		else {
			for (int i= 0; i < yValue.length; i++)
				{
					String szString= String.format("%s %s\n",floatToString(fX), floatToString(yValue[i]));
					newFile.write(szString);
					fX+=fXDelta;
				}
			}
	}
}
