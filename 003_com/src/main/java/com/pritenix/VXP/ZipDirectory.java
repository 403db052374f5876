package com.pritenix.VXP;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipDirectory {
	private String szZipName = null;
    private ZipOutputStream out = null;
    private String szDirToZip = null;
    
	public ZipDirectory() {
		super();
	}
	
	/**
	 * Zips every entry under szDirToZip, with entry names relative to that directory. Returns the
	 * zip path. Returns null if the zip cannot be opened or closed, if a file cannot be added, or
	 * if a listed file has vanished.
	 */
	public String zipFiles(String szDirToZip, String szWorkingDir,String szNewName){
		// No dot is added here, so szNewName must end with "." to give a ".zip" name. For example,
		// "data." gives "data.zip".
		szZipName = szWorkingDir + File.separator + szNewName + "zip";
		this.szDirToZip = szDirToZip; 
        try {
			out = new ZipOutputStream(new FileOutputStream(szZipName));
			// use deflate compression
			out.setMethod(ZipOutputStream.DEFLATED);
			File dirToZip = new File(szDirToZip);
			File[] filesToZip = dirToZip.listFiles();
			for (int i = 0; i < filesToZip.length; i++) {
				File aFile = new File(filesToZip[i].getAbsolutePath());
				if (!aFile.exists()) return null;
				if (aFile.isDirectory()){
					zipFilesInDirectory(filesToZip[i].getAbsolutePath());
				} else {
					addFileToZip(aFile);
				}
			}
			try {
				out.close();
			} catch (IOException e) {
				szZipName = null;
				e.printStackTrace();
			}
		} catch (FileNotFoundException e) {
			szZipName = null;
			e.printStackTrace();
		} 
        return szZipName;
	}
	
	private void zipFilesInDirectory(String resultDir) {		
		File dir = new File(resultDir);
		if (!dir.isDirectory()) return;
		File[] entries = dir.listFiles();
		if (entries.length != 0) {
			for (int i = 0; i < entries.length; i++) {
				if (entries[i].isDirectory()) {
					zipFilesInDirectory(entries[i].getAbsolutePath());
				} else {
					addFileToZip(entries[i]);
				}
			}
		} else {
			try {
				// create an entry for the empty directory
				String zipName = resultDir.substring(szDirToZip.length() + 1);
				ZipEntry zipEntry = new ZipEntry(zipName + "\\");
				out.putNextEntry(zipEntry);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The return value is the last read() result, not a byte count.
	 */
	private int addFileToZip(File fileToZip) {
		int len = 0;
		try {
			byte[] buf = new byte[4096];
			// create an entry
			String zipName = fileToZip.getAbsolutePath().substring(szDirToZip.length() + 1);
			ZipEntry zipEntry = new ZipEntry(zipName);
			zipEntry.setTime(fileToZip.lastModified());
			zipEntry.setSize(fileToZip.length());
			zipEntry.setMethod(ZipOutputStream.DEFLATED);
			out.putNextEntry(zipEntry);
			// create input stream to read the data
			FileInputStream in = new FileInputStream(fileToZip.getPath());
			// copy the data from input stream to output stream until the end of the input file
			while((len = in.read(buf)) > 0) {
				out.write(buf, 0, len);
			}		
			// finish with current file for the next iteration
			in.close();
			return len;
		} catch (IOException e) {
			szZipName = null;
			e.printStackTrace();
		}
		return len;
	}

	/*
	 * this method work recursively to ensure that all files will be deleted
	 */
	public void deleteFilesInDirectory(String szDir) {
		File file = new File(szDir);
		if (file.exists()) {
			if (file.isDirectory()) {
				File[] subFiles = file.listFiles();
				for (int i = 0; i < subFiles.length; i++) {
					if (subFiles[i].isDirectory()) {
						deleteFilesInDirectory(subFiles[i].getAbsolutePath());
					}else {
						subFiles[i].delete();
					}
				}
			}
			file.delete();
		}
	}

	/**
	 * Uses the zip path from the last zipFiles call. An existing target file is deleted before the
	 * rename. Only the last level of newDir is created.
	 */
	public void moveZipTo(String newDir, String newName) {
		File f = new File(szZipName);
		if (f.exists()) {
			File dir = new File(newDir);
			if (!dir.exists())
				dir.mkdir();
			String newFilename = newDir + "\\" + newName;
			File newFile = new File(newFilename);
			if (newFile.exists()) newFile.delete();
			f.renameTo(newFile);
		}
	}

}
