/*
 * Parses periodic analysis parameter set reports, and CheckFile looks for that report's headline
 * in the first ten lines.
 */
package com.pritenix.csi.reportparser;

import java.io.File;

public class AnalysisParameterSetParser extends AbstractParameterParser
{
	public AnalysisParameterSetParser(File Source)
	{
		super(Source);
	}

	public static int CheckFile(File FileToCheck)
	{
		return(CheckFile(FileToCheck, "PERIODIC ANALYSIS PARAMETER SET SUMMARY INFORMATION"));
	}
}
