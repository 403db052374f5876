/*
 * Converts a recording read through VibxpertFile into raw little-endian 32-bit float files. For
 * each result and channel it writes one sample file, plus an rpm file and a trigger file holding
 * one value per sample taken from the status vector. Convert drives the loop: results under nMax
 * samples are read sub-task by sub-task on the calling thread. Larger ones are read in nMax blocks
 * and written on a worker thread while a ShowPercent bar advances. The streams, trigger counters
 * and rpm value are fields shared by the write methods, so blocks are written strictly one at a
 * time and in order.
 */
package com.pritenix.VXP.code;

import com.pritenix.VXP.vxpMessages;
import com.pritenix.filereader.vxp.multimode.Result;
import com.pritenix.filereader.vxp.multimode.VibxpertFile;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.eclipse.swt.widgets.Shell;

public class IEEE32File {

	
	public boolean Convert(Shell shell, String szVXPFile, String szNewFile) throws IOException{

		// Block size in samples; results of this size or more take the block path.
		int nMax = 1048560;
		VibxpertFile vibxpertFile = new VibxpertFile();
		float [] fY;
		double dProcentPart;
		int nProcentPart;
		if (!vibxpertFile.openFile(szVXPFile))
		{
			return false;
		}

		// Header einlesen
		if (!vibxpertFile.readHeader()){
			vibxpertFile.closeFile();
			return false;
		}
		
		// alle Result lesen
		Result result;
		for (int iResult = 0; iResult < vibxpertFile.getNumberOfResults(); iResult++)
		{
			
			for (int iChannel = 0; iChannel < vibxpertFile.getTask().getNumberOfChannels(); iChannel++) 
			{
				String szPartialName = szNewFile;
				// The last four characters count as the extension: for "run.bin" the side files
				// are "run_rpm.bin" and "run_trg.bin".
				String szRpmName     = szNewFile.substring(0, szNewFile.length() - 4); 
				String szTriggerName = szRpmName; 
				String szExtension   = szNewFile.substring(szNewFile.length() - 4, szNewFile.length());
				szRpmName		    += "_rpm";
				szRpmName			+= szExtension;
				szTriggerName       += "_trg";
				szTriggerName		+= szExtension;

				// Suffixes go after the whole name: result 0 channel 0 keeps "run.bin", result 0
				// channel 1 gives "run.bin_B", result 1 channel 0 gives "run.bin_2_A".
				if (iResult > 0) {
					szPartialName += "_" + (iResult + 1);
				}
				if (iResult > 0 || iChannel > 0) {
					szPartialName += "_" + (char) ('A' + iChannel);
				}
				convertedFile = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(szPartialName)));
				rpmFile = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(szRpmName)));
				triggerFile = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(szTriggerName)));
				
				result = vibxpertFile.getResultInfo(iResult, iChannel);
				int nSizeOfSamples = result.getNumberOfSamples();
				if (nSizeOfSamples < nMax )
				{
					// ganzes Result auslesen
					iTriggerCounter = 0;
					// With bStart true the first trigger edge keeps the starting rpm instead of
					// computing one.
					bStart = true;
					for (int iSubTask = 0; iSubTask < vibxpertFile.getNumberOfSubTasks(iResult,iChannel); iSubTask++)
					{
						// ein SubTask lesen
						result = vibxpertFile.getResult(iResult, iChannel,iSubTask);   
						if (iSubTask == 0) {
							// The starting rpm is the first sub-task's value times 60 and covers
							// samples before the first full revolution.
							iRpmValue = Float.floatToIntBits(result.getRPMValue() * 60.0f);
						}
						writeValues(result ,iChannel);
					}
				} else {
					// ziemlich grosse Resultate muessen in Bloecken geschrieben werden.
					ShowPercent showPercent = new ShowPercent(shell);
					writeError = null;
					int nMaxPercent = 32767;
					showPercent.create(vxpMessages.getString("UniversalFile.converted"), nMaxPercent);
					
					int nParts = nSizeOfSamples / nMax;
					result = vibxpertFile.getNextSamples(nMax);
					fY = result.getYValues(iChannel);
					iRpmValue = Float.floatToIntBits(result.getRPMValue() * 60.0f);
					iTriggerCounter = 0;
					bStart = true;
					// Share of the 32767 progress range per block: 3,000,000 samples give 32767 ×
					// 1048560 / 3000000 ≈ 11452. With nParts = 2, the blocks run 0–11452 and
					// 11452–22904, and the 902,880-sample remainder runs to 32767.
					dProcentPart     = nMaxPercent;
					dProcentPart    /= nSizeOfSamples;
					dProcentPart    *= nMax;
					nProcentPart = (int) dProcentPart;
					if (fY != null)
					{
						// in den Converterthread uebergeben.
						executeWriteThread(showPercent, 0, nProcentPart, result, iChannel);
					}
					for (int iPart = 1; iPart < nParts; iPart++) 
					{
						result = vibxpertFile.getNextSamples(nMax);
						fY = result.getYValues(iChannel);
						if (fY != null)
						{
							// in den Converterthread uebergeben.
							executeWriteThread(showPercent, nProcentPart * iPart,nProcentPart * (iPart + 1), result, iChannel);
						}
					}
					if (nParts * nMax < nSizeOfSamples) 
					{
						int nSamples = nSizeOfSamples - (nParts * nMax);
						result = vibxpertFile.getNextSamples(nSamples);
						fY = result.getYValues(iChannel);
						if (fY != null)
						{
							// in den Converterthread uebergeben.
							executeWriteThread(showPercent, nProcentPart * nParts, nMaxPercent, result, iChannel);
						}
					}
					if (showPercent != null){
						showPercent.finishProgress();
					}
					// An IOException caught on a worker thread is rethrown here, after all blocks
					// and the progress bar have finished.
					if (writeError != null) {
						throw writeError;
					}
				}
				if (convertedFile != null) {
					convertedFile.close();
				}
				if (rpmFile != null) {
					// Samples after the last trigger edge still get the last rpm value, so the rpm
					// file holds one value per sample.
					for (int j = 0; j < iTriggerCounter; j++) {
						rpmFile.writeInt(Integer.reverseBytes(iRpmValue));
					}
					rpmFile.close();
				} else{
					// rpmFile is null when writeRpmValues met a result without a status vector and
					// closed it; the side file is then deleted, and the trigger file below is
					// treated the same way.
					File newRPMFile = new File(szRpmName);
					if (newRPMFile.exists()) newRPMFile.delete();
				}
				if (triggerFile != null) {
					triggerFile.close();
				}
				else{
					File newTriggerFile = new File(szTriggerName);
					if (newTriggerFile.exists()) newTriggerFile.delete();
				}
				
			}
			
			
			
		}

		vibxpertFile.closeFile();
		return true;
	}

		/**
		 * Runs one block on a worker thread while this thread advances the progress counter from
		 * nFrom, capped at nTo. It returns only after the worker ends, so the shared streams and
		 * counters never see two writers. IOExceptions in the worker are printed and kept in
		 * writeError.
		 */
		private void executeWriteThread(final ShowPercent showPercent, int nFrom, final int nTo, final Result result, final int channel) {
			
			
			Thread rwThread = new Thread(){
				@Override
				public void run() {
					try {
						writeValues(result, channel);
					} catch (IOException e) {
						writeError = e;
						e.printStackTrace();
					}
				};
				
			};
			rwThread.start();
			int ticker = nFrom;
			while (rwThread.isAlive()){
				if (showPercent != null){
					showPercent.setCounter(ticker++);
					if (ticker >= nTo){
						ticker = nTo;
					}
					showPercent.ShowIt();
				}
			}
			
		}

		private boolean bStart = true;

		private IOException writeError = null;

		private void writeValues(Result result, int iChannel) throws IOException {
			
			float [] yValue;
			int iValue;
			
			// Writes each sample's float bits byte-reversed, so DataOutputStream's big-endian
			// writeInt yields little-endian floats; the rpm and trigger tracks follow for the same
			// samples.
			if (convertedFile == null) return;
			yValue = result.getYValues(iChannel);
			for (int i = 0; i < yValue.length; i++) {
				iValue = Float.floatToIntBits(yValue[i]);
				convertedFile.writeInt(Integer.reverseBytes(iValue));	
			}
			writeRpmValues(result, iChannel);
			writeTriggerValues(result, iChannel);
			
		}

		/**
		 * Trigger bit of the previous sample, kept across blocks so an edge on a block boundary is
		 * still seen.
		 */
		private int iMerkTrigger;
		private int iRpmValue;
		private int iTriggerCounter;

		private void writeRpmValues(Result result, int iChannel)
				throws IOException {
			
			if (rpmFile != null) {
				short[] statusValue = result.getStatusVector(iChannel);
				if (statusValue != null){
					for (int i = 0; i < statusValue.length; i++) {
						// rising trigger edge: write the rpm of the finished revolution
						if (((statusValue[i] & 1) == 1) && iMerkTrigger == 0){
							if (!bStart){
								// Rate from the samples since the last edge: with XDelta 0.0001 s
								// and 500 samples, 1 / 0.0001 / 500 × 60 = 1200.
								float fRpm = 1.0f / result.getXDelta() / iTriggerCounter * 60.0f; 
								iRpmValue = Float.floatToIntBits(fRpm);
							} else {
								bStart = false;
							}
							
							// Each sample of the finished revolution gets its rpm; the counter
							// then restarts at 1, counting the edge sample itself.
							for(int j = 0; j < iTriggerCounter; j++){
								rpmFile.writeInt(Integer.reverseBytes(iRpmValue));
							}	
							iTriggerCounter = 1;
						} else {
							iTriggerCounter++;
						}
						iMerkTrigger = statusValue[i] & 1;
					}
				} else {
					rpmFile.close();
					rpmFile = null;
				}
			}
		}

		private void writeTriggerValues(Result result, int iChannel)
				throws IOException {
			if (triggerFile != null) {
				short[] statusValue = result.getStatusVector(iChannel);
				if (statusValue != null){
					for (int i = 0; i < statusValue.length; i++) {
						// Bit 0 of each status value becomes 1.0 or 0.0, one float per sample.
						if ((statusValue[i] & 1) == 1){
							triggerFile.writeInt(Integer.reverseBytes(Float.floatToIntBits(1.0f)));
						} else {
							triggerFile.writeInt(Integer.reverseBytes(Float.floatToIntBits(0.0f)));
						}
					}
				} else {
					triggerFile.close();
					triggerFile = null;
				}
			}
		}

		private DataOutputStream convertedFile = null;
		private DataOutputStream rpmFile = null;
		private DataOutputStream triggerFile = null;
		
	}
