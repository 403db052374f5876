package com.pritenix.csi.reportparser;

/**
 * Constants needed for RBM Parsing
 *
 */
public interface RbmConstants {
	// -- labels
	String LABEL_REPORT = "FAULT FREQUENCY VALUES";
	String LABEL_DATABASE = "Database:";
	/**
	 * Labels are matched with indexOf, so they may appear anywhere in a line.
	 */
	String LABEL_AREA = "Area:";
	String LABEL_EQUIPMENT = "Equipment:";
	String LABEL_MEAS_POINT = "Measurement Point:";
	/**
	 * ParseBearing also requires this marker to be the line's first non-blank character.
	 */
	String LABEL_BEARING = ">";
	/**
	 * Frequency labels include the leading colon; the value is read after the next colon that
	 * follows.
	 */
	String LABEL_FREQUENCY_CAGE = ":FTF";
	String LABEL_FREQUENCY_SPIN = ":BSF";
	String LABEL_FREQUENCY_OUTER = ":BPFO";
	String LABEL_FREQUENCY_INNER = ":BPFI";
	String LABEL_FQ_UNIT_HERTZ = "Hz";
	String LABEL_FQ_UNIT_CPM = "CPM";
	String LABEL_FREQUENCIES_NOT_DEFINED = "Fault Frequencies Not Defined";
	String LABEL_ALARM_LIMIT_SET = "PERIODIC ALARM LIMIT SET SUMMARY INFORMATION";
	String LABEL_ANALYSIS_PARAMETER_SET = "PERIODIC ANALYSIS PARAMETER SET SUMMARY INFORMATION";
	String LABEL_FAULT_FREQUENCY_SET = "FAULT FREQUENCY SET SUMMARY INFORMATION";
	String LABEL_END_OF_LISTING = "End of Listing";
	
	// -- file-names
	String TEMP_TARGET_CSV = "temptarget.csv";  // the filename of the temporary target csv file
	
	// -- error type ids
	// --> OK ID
	final int OK 									= 0;
	// --> NullPointerException
	final int ERROR_NO_FILE 						= 1;
	// --> FileNotFoundException
	final int ERROR_NOT_FOUND 					= 2;
	// --> IOException
	final int ERROR_NOT_READABLE				= 3;
	// --> file is not a valid report
	final int ERROR_NO_VALID_REPORT 		= 4;
}
