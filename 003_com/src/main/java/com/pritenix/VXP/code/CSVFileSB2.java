package com.pritenix.VXP.code;

import com.pritenix.VXP.vxpMessages;
import com.pritenix.filereader.vxp.multimode.MeasurandConstants;
import com.pritenix.filereader.vxp.multimode.Result;
import com.pritenix.filereader.vxp.multimode.VibxpertFile;
import com.pritenix.filereader.vxp.multimode.VibxpertMeasurementConstants;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Formatter;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;

/**
 * Converts a recording VXP file into one CSV file. The file has one header line, then one line per
 * result with a quoted timestamp and five value fields.
 */
public class CSVFileSB2 {

  
    private char cDelimiter = ',';
	
	public CSVFileSB2(){}
	
	/**
	 * main method converting th file to SB-CSV
	 * 
	 * @param shell             - shell to use
	 * @param szVXPFile         - File to convert (complete with path)
	 * @param szNewFile         - new File (complete with path)
	 * @param cFieldDelimiter   - delimiter between fields
	 * @throws IOException 
	 */
	public void Convert(Shell shell, String szVXPFile, String szNewFile, char cFieldDelimiter) throws IOException {
	  
	  cDelimiter = cFieldDelimiter;

		VibxpertFile vibxpertFile = new VibxpertFile();
		if(vibxpertFile.openFile(szVXPFile)){
			if(vibxpertFile.readHeader()){
				// Only recordings are converted. Any other file gets a message box and no output
				// file.
				if (vibxpertFile.isRecording()) {
					// The header layout is chosen from the kind of data of result 0, channel 0.
					Result resultInfo = vibxpertFile.getResultInfo(0, 0);

					FileWriter newFile = createFileAndWriteHeader(szNewFile, vibxpertFile,resultInfo);
					

					for (int iResult = 0; iResult < vibxpertFile.getNumberOfResults(); iResult++) {
						// get the result that corresponds to current position and
						// selected channel
						Result result = vibxpertFile.getResult(iResult, 0, 0);
						// The channel count decides whether the B columns carry data or zeros.
						writeValues(newFile,result, vibxpertFile.getTask().getNumberOfChannels());	
					}
					
					
					if (newFile != null){
						newFile.close();
					}
					
				}
				else
				{
					MessageBox box = new MessageBox(shell,SWT.YES );
					box.setText(vxpMessages.getString("ERROR"));
					File vxpFile = new File(szVXPFile);

					String mess = String.format("%s \n\n%s", vxpMessages.getString("CSVFileSB2.NotARecordingFile"),vxpFile.getName());
					box.setMessage(mess);
					box.open();
				}

			}
			// Closes the VXP file whenever openFile succeeded, whether or not the file is a
			// recording.
			vibxpertFile.closeFile();
		}
	}

	/**
	 * creates the new file and writes the header
	 * @param newFilename - path and name of the file to create
	 * @param vibxpertFile - VXP file to convert
	 * @param resultInfo - info of the first result
	 * @return - FileWriter
	 */
	private FileWriter createFileAndWriteHeader(String newFilename, VibxpertFile vibxpertFile,Result resultInfo) throws IOException{
			
		// create new file and write header
		FileWriter newFile;
	
		newFile = new FileWriter(newFilename);

		// Each piece starts with a comma so the unit lands right after its column name. Commas are
		// swapped for the chosen delimiter afterwards. Example: kind 9 with measurand 3 gives
		// ",rpm, amplitude A(mm/s),phase A, amplitude B(mm/s),phase B".
		String[] szPhaseHeader = {",rpm, amplitude A",",phase A, amplitude B",",phase B"};

		String szOverallHeader = ", rpm, p-p A, rms A, p-p B, rms B";

		// header of new file:
		String szString = "";
		if (((resultInfo.getKindOfData() == VibxpertMeasurementConstants.PHASE) || (resultInfo.getKindOfData() == VibxpertMeasurementConstants.XCHPHASE))){
			szString = szPhaseHeader[0]; // for rpm
			szString = szString + getUnit(vibxpertFile) ;
			szString = szString + szPhaseHeader[1]; // for channel 1
			szString = szString + getUnit(vibxpertFile) ;
			szString = szString + szPhaseHeader[2]; // phase for channel 1

		}
		else if ((resultInfo.getKindOfData() == VibxpertMeasurementConstants.SUM_ACCEL) || (resultInfo.getKindOfData() == VibxpertMeasurementConstants.SUM_VEL) || (resultInfo.getKindOfData() == VibxpertMeasurementConstants.SUM_DISP)) {

			szString = szOverallHeader;
			
		}
		
		// set right delimiter
		if (cDelimiter != ',')
		  szString = szString.replace(',', cDelimiter);
		
		// Lines in this file end with "\n" only.
		szString = szString + "\n";
		
		// write it to the file
		newFile.write(szString);
		
		return newFile;
	}
 
	/**
	 * gets the amplitude unit of the measurement
	 * @param vibxpertFile
	 * @return unit in brackets, or null if unknown
	 */
	private String getUnit(VibxpertFile vibxpertFile) {
	String szAxisUnit = null;
		
		int measurand = vibxpertFile.getTask().getMeasureSetup(0).getMeasurand();
		
		// Measurands 2, 3 and 4 have fixed units. Measurand 16 uses the user unit of sensor setup
		// 0, and any other value yields null.
		switch (measurand){
	
		case MeasurandConstants.ACCELERATION:
			szAxisUnit = "(m/s\u00B2)";
			break;
			
		case MeasurandConstants.VELOCITY:
			szAxisUnit = "(mm/s)";
			break;
			
		case MeasurandConstants.DISPLACEMENT:
			szAxisUnit = "(\u00B5m)";
			break;
			
		case MeasurandConstants.USERDEF:
			String szUserUnit = vibxpertFile.getTask().getSensorSetup(0).getUserUnit();
			szAxisUnit = "(" + szUserUnit +")";
			break;

		default:
			break;
		}
		
		return szAxisUnit;
	}


	/**
	 * writes the values to the new file
	 * @param newFile - file to write to
	 * @param result - first result in Array of results of one group of recorded data
	 * @param nChannel - number of channels in the recording
	 * @throws IOException
	 */
	private void writeValues(FileWriter newFile, Result result, int nChannel) throws IOException {
			
		if (newFile == null)
			return;
		
		String[] szExport = null;
		
		// phase-spectrum
		if ((result.getKindOfData() == VibxpertMeasurementConstants.PHASE) || (result.getKindOfData() == VibxpertMeasurementConstants.XCHPHASE))
			szExport = getExportFieldPhase(result, nChannel);
			
		// vibration-spectrum
		else if (	(result.getKindOfData() == VibxpertMeasurementConstants.SUM_ACCEL) || 
								(result.getKindOfData() == VibxpertMeasurementConstants.SUM_DISP) || 
								(result.getKindOfData() == VibxpertMeasurementConstants.SUM_VEL)){
		
			szExport = getExportFieldVib(result, nChannel);
		}

		//and write the result
		// get the date
		DateFormat df = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss.SSS");
		// Quoted so that a space or '.' delimiter inside the timestamp cannot split the field.
		Date DateMeasurement = new Date(result.getTimeStampInMillis());
		
		String szString = String.format("\"%s\"", df.format(DateMeasurement));
		szString = szString + cDelimiter;

		// Results of any other kind write no line at all.
		if (szExport == null)
			return;
			
		// write the values...
		for (String szValue : szExport) {
			// Each value already ends with the delimiter, so a line ends with a trailing delimiter
			// before "\n".
			szString = szString + szValue;	
		}

		szString = szString + "\n";
		newFile.write(szString);
		
	}

	/**
	 * retrieves the value fields that should be exported
	 * @param result - first result in Array of results of one group of recorded data
	 * @param nChannel - number of channels in the recording
	 * @return - formatted line
	 */
	private String[] getExportFieldPhase(Result result, int nChannel) {

		String[] szExport = new String[5];

		int position = 0;
		float[] xValue = result.getXValues(0);
		
		float[] yValue = result.getYValues(0);

		// rpm value is multiplied by 60 for export
		szExport[position++] = valueToString(result.getRPMValue() * 60, "%.1f");
		szExport[position++] = valueToString(yValue[0], "%.6f");
		// Converts radians to degrees and folds the result into 0 to 360, e.g. -π/2 gives -90,
		// which is exported as 270.0.
		float fGrad =(float)(xValue[0] * 180 / Math.PI);
		if(fGrad<0)
		  fGrad += 360.0f; 
		szExport[position++] = valueToString(fGrad, "%.1f"); // phase in degrees
		if (nChannel > 1){
			xValue = result.getXValues(1);
			yValue = result.getYValues(1);
			
			szExport[position++] = valueToString(yValue[0], "%.6f");
			fGrad = (float)(xValue[0] * 180 / Math.PI);
		     if(fGrad<0)
		        fGrad += 360.0f; 
			szExport[position++] = valueToString(fGrad, "%.1f");
		}
		else {
		  // With one channel, the B fields are filled with 0.0 so every line has five fields.
		  szExport[position++] = valueToString(0.0f, "%.1f");
			szExport[position++] = valueToString(0.0f, "%.1f");			
		}
			
		return szExport;
	}
  
  
	/**
	 * formats a value and appends the delimiter
	 * @param fValue - value to format
	 * @param formatString - format to use
	 * @return formatted value followed by the delimiter
	 */
  private String valueToString(float fValue, String formatString) {
    
    Formatter formatter = new Formatter();
    formatter.format(formatString, fValue);
    // Formatter uses the default locale, so the decimal separator follows that locale.
    String szString = formatter.toString() + cDelimiter; 
    
    return szString;
  }
	
	/**
	 * retrieves zhe value fields that should be exported
	 * @param result - first result in Array of results of one group of recorded data
	 * @param nChannel - number of channels in the recording
	 * @return - formatted line
	 */
	private String[] getExportFieldVib(Result result, int nChannel) {
		String[] szExport = new String[5];

		int position = 0;
	
		
		float[] yValue = result.getYValues(0);
					
					
			// An rpm value of zero or below is exported as 0.0.
			if (result.getRPMValue() > 0)
	      szExport[position++] = valueToString(result.getRPMValue() * 60, "%.1f");
			else
	      szExport[position++] = valueToString(0, "%.1f");
			
			// Per the header, y values 0 and 2 fill the p-p and rms columns.
			szExport[position++] = valueToString(yValue[0], "%.6f");
			szExport[position++] = valueToString(yValue[2], "%.6f");
			if (nChannel > 1){
					yValue = result.getYValues(1);
				szExport[position++] = valueToString(yValue[0], "%.6f");
				szExport[position++] = valueToString(yValue[2], "%.6f");
				
			}
			else{
	      szExport[position++] = valueToString(0, "%.1f");
	      szExport[position++] = valueToString(0, "%.1f");		   			
			}
		return szExport;
	}
}
