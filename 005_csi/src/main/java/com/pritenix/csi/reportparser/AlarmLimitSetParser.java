/*
 * Parses periodic alarm limit set reports, and CheckFile looks for that report's headline in the
 * first ten lines.
 */
package com.pritenix.csi.reportparser;

import java.io.File;

public class AlarmLimitSetParser extends AbstractParameterParser
{
	public AlarmLimitSetParser(File Source)
	{
		super(Source);
	}

	public static int CheckFile(File FileToCheck)
	{
		return(CheckFile(FileToCheck, "PERIODIC ALARM LIMIT SET SUMMARY INFORMATION"));
	}
}
