/*
 * Integer ids for the file kinds handled by the file tool-bars; FILE_MAXINDEX equals their count,
 * six.
 */
package com.pritenix.VXP.code;

/**
 * @brief enum-sub-types of all files.
 */
public class DoFile
{
	static final public int FILE_PDF = 0;
	static final public int FILE_SCREENSHOT = 1;
	static final public int FILE_CSV = 2;
	static final public int FILE_UFF = 3;
	static final public int FILE_I32 = 4;
	static final public int FILE_SOUND = 5;
	static final public int FILE_MAXINDEX = 6;
}
