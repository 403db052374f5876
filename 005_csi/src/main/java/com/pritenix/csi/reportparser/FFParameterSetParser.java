/*
 * Parses fault frequency set reports, and CheckFile looks for that report's headline in the first
 * ten lines.
 */
package com.pritenix.csi.reportparser;

import java.io.File;

public class FFParameterSetParser extends AbstractParameterParser
{
	public FFParameterSetParser(File Source)
	{
		super(Source);
	}

	public static int CheckFile(File FileToCheck)
	{
		return(CheckFile(FileToCheck, "FAULT FREQUENCY SET SUMMARY INFORMATION"));
	}
}
