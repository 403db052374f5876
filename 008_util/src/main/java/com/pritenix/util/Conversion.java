/*
 * Converts int, float, double, boolean and String arrays to and from Base64 text, so a whole array
 * can be kept as one string. Each Serialize method packs its array into bytes through a private
 * converter and Base64-encodes them with B64Code; the matching Deserialize method decodes and
 * unpacks through the opposite converter. The bytes carry no type marker, so text must be read
 * back with the Deserialize method of the same element type. IOExceptions inside the converters
 * are printed and swallowed, not thrown.
 */
package com.pritenix.util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

public class Conversion
{

	
	/**
	 * Each int becomes four big-endian bytes, so {1, 2} gives 8 bytes and 12 Base64 characters.
	 */
	public static String SerializeIntArray(int anValues[])
	{
		byte tabbytes[] = Ints2Bytes(anValues);
		char tabchars[] = org.mortbay.util.B64Code.encode(tabbytes);
		return new String(tabchars);
		
	}
	
	/**
	 * Elements are written as newline-terminated lines, so an element holding a line break comes
	 * back as several elements, and a null element comes back as the text "null".
	 */
	public static String SerializeStringArray(String aszValues[])
	{
		byte tabbytes[] = Strings2Bytes(aszValues);
		char tabchars[] = org.mortbay.util.B64Code.encode(tabbytes);
		return new String(tabchars);		
	}
	
	/**
	 * Each boolean takes one byte.
	 */
	public static String SerializeBooleanArray(boolean abValues[])
	{
		byte tabbytes[] = Booleans2Bytes(abValues);
		char tabchars[] = org.mortbay.util.B64Code.encode(tabbytes);
		return new String(tabchars);				
	}

	public static String SerializeFloatArray(float afValues[])
	{
		byte tabbytes[] = Floats2Bytes(afValues);
		char tabchars[] = org.mortbay.util.B64Code.encode(tabbytes);
		return new String(tabchars);				
		
	}
	
	public static String SerializeDoubleArray(double adValues[])
	{
		byte tabbytes[] = Doubles2Bytes(adValues);
		char tabchars[] = org.mortbay.util.B64Code.encode(tabbytes);
		return new String(tabchars);				
	}
	
	
	/**
	 * Null text gives an empty array instead of null.
	 */
	public static int[] DeserializeIntArray(String szText)
	{
		int anValues[] = new int[0];
		if (null != szText) {
			byte abData[] = org.mortbay.util.B64Code.decode(szText.toCharArray());
			anValues = Bytes2Ints(abData);
		}
		return anValues;
	}

	/**
	 * Elements come back one per line, as split by readLine.
	 */
	public static String[] DeserializeStringArray(String szText)
	{
		String aszValues[] = new String[0];
		if (null != szText) {
			byte abData[] = org.mortbay.util.B64Code.decode(szText.toCharArray());
			aszValues = Bytes2Strings(abData);
		}	
		return aszValues;
	}
	
	
	public static boolean[] DeserializeBooleanArray(String szText)
	{
		boolean abValues[]= new boolean[0];
		if (null != szText) {
			byte abData[] = org.mortbay.util.B64Code.decode(szText.toCharArray());
			abValues = Bytes2Booleans(abData);
		}
		return abValues;
	}

	public static float[] DeserializeFloatArray(String szText)
	{
		float afValues[] = new float[0];
		if (null != szText) {
			byte abData[] = org.mortbay.util.B64Code.decode( szText.toCharArray());
			afValues = Bytes2Floats(abData);
		}
		return afValues;
	}
	

	public static double[] DeserializeDoubleArray(String szText)
	{
		double adValues[] = new double[0];
		if (null != szText) {
			byte abData[] = org.mortbay.util.B64Code.decode( szText.toCharArray());
			adValues = Bytes2Doubles(abData);
		}		
		return adValues;
	}	
	
	
	/**
	 * Each double is written as eight big-endian bytes by DataOutputStream.
	 */
	private static byte[] Doubles2Bytes(double adSource[])
	{
		ByteArrayOutputStream Baos = new ByteArrayOutputStream();
		DataOutputStream Dos = new DataOutputStream(Baos);		
		try {
			int nValue;
			for(nValue=0; nValue<adSource.length; nValue++) {
				Dos.writeDouble(adSource[nValue]);
			}
			// Closing the stream flushes it before the buffer is copied out below.
			Dos.close();
		}
		catch (IOException IOExc) {
			IOExc.printStackTrace();
		}
		return Baos.toByteArray();
	}

	private static byte[] Strings2Bytes(String aszSource[])
	{
		ByteArrayOutputStream Baos = new ByteArrayOutputStream();
		BufferedWriter Bw = new BufferedWriter(new OutputStreamWriter(Baos));		
		try {
			int nValue;
			for(nValue=0; nValue<aszSource.length; nValue++) {
				Bw.write(aszSource[nValue] + '\n');
			}
			// The close is needed: it flushes the BufferedWriter and the charset encoder into the
			// buffer, and without it toByteArray could return fewer bytes or none.
			Bw.close();
		}
		catch (IOException IOExc) {
			IOExc.printStackTrace();
		}
		return Baos.toByteArray();
	}	
	
	private static double[] Bytes2Doubles(byte abSource[])
	{
		ByteArrayInputStream Bais = new ByteArrayInputStream(abSource);
		DataInputStream Dis = new DataInputStream(Bais);
		double[] adValues = null;
		try {
			// For a ByteArrayInputStream, available() is the exact number of unread bytes, so the
			// length is the count of whole doubles. With 12 bytes the array has length 1; the
			// second readDouble hits the end after four bytes, throws EOFException, and the
			// one-element array is returned.
			adValues = new double[Dis.available()/8];
			int nIdx = 0;
			while(Dis.available() > 0) {
				adValues[nIdx++] = Dis.readDouble();
			}
		}
		catch (IOException IOExc) {
			IOExc.printStackTrace();
		}
		return adValues;		
	}
	

	
	/**
	 * Each float becomes four bytes, half the size of the double form.
	 */
	private static byte[] Floats2Bytes(float afSource[])
	{
		ByteArrayOutputStream Baos = new ByteArrayOutputStream();
		DataOutputStream Dos = new DataOutputStream(Baos);		
		try {
			int nValue;
			for(nValue=0; nValue<afSource.length; nValue++) {
				Dos.writeFloat(afSource[nValue]);
			}
			Dos.close();
		}
		catch (IOException IOExc) {
			IOExc.printStackTrace();
		}
		return Baos.toByteArray();		
	}
		
	
	private static float[] Bytes2Floats(byte abSource[])
	{
		ByteArrayInputStream Bais = new ByteArrayInputStream(abSource);
		DataInputStream Dis = new DataInputStream(Bais);
		float[] afValues = null;
		try {
			// The length is counted in whole four-byte floats; trailing bytes end the loop through
			// a caught EOFException.
			afValues = new float[Dis.available()/4];
			int nIdx = 0;
			while(Dis.available() > 0) {
				afValues[nIdx++] = Dis.readFloat();
			}
		}
		catch (IOException IOExc) {
			IOExc.printStackTrace();
		}
		return afValues;		
	}
	
	

	private static byte[] Ints2Bytes(int anSource[])
	{
		ByteArrayOutputStream Baos = new ByteArrayOutputStream();
		DataOutputStream Dos = new DataOutputStream(Baos);		
		try {
			int nValue;
			for(nValue=0; nValue<anSource.length; nValue++) {
				Dos.writeInt(anSource[nValue]);
			}
			Dos.close();
		}
		catch (IOException IOExc) {
			IOExc.printStackTrace();
		}
		return Baos.toByteArray();		
	}

	private static int[] Bytes2Ints(byte abSource[])
	{
		ByteArrayInputStream Bais = new ByteArrayInputStream(abSource);
		DataInputStream Dis = new DataInputStream(Bais);
		int[] anValues = null;
		try {
			// The length is counted in whole four-byte ints, as in Bytes2Floats.
			anValues = new int[Dis.available()/4];
			int nIdx = 0;
			while(Dis.available() > 0) {
				anValues[nIdx++] = Dis.readInt();
			}
		}
		catch (IOException IOExc) {
			IOExc.printStackTrace();
		}
		return anValues;
	}
	
	private static String[] Bytes2Strings(byte abSource[])
	{
		ByteArrayInputStream Bais = new ByteArrayInputStream(abSource);
		BufferedReader Br = new BufferedReader(new InputStreamReader(Bais));

		ArrayList<String> values = new ArrayList<String>(); 
		
		try {
			// readLine strips the terminator written by Strings2Bytes, and the loop ends when it
			// returns null at the end of the data. The bytes are decoded with the platform default
			// charset, the same one used to write them.
			String szLine = Br.readLine();
			while(null != szLine) {
				values.add(szLine);
				szLine = Br.readLine();
			}
		}
		catch (IOException IOExc) {
			IOExc.printStackTrace();
		}

		// The array is sized to the list exactly, so toArray fills it and returns it without
		// allocating a new one.
		String aszValues[] = new String[values.size()];
		values.toArray(aszValues);
		return aszValues;
	}
	
	
	private static byte[] Booleans2Bytes(boolean abSource[])
	{
		ByteArrayOutputStream Baos = new ByteArrayOutputStream();
		DataOutputStream Dos = new DataOutputStream(Baos);		
		try {
			int nValue;
			for(nValue=0; nValue<abSource.length; nValue++) {
				Dos.writeBoolean(abSource[nValue]);
			}
			Dos.close();
		}
		catch (IOException IOExc) {
			IOExc.printStackTrace();
		}
		return Baos.toByteArray();		
	}
		
	/**
	 * Any nonzero byte reads back as true.
	 */
	private static boolean[] Bytes2Booleans(byte abSource[])
	{
		ByteArrayInputStream Bais = new ByteArrayInputStream(abSource);
		DataInputStream Dis = new DataInputStream(Bais);
		boolean[] abValues = null;
		try {
			// One byte per boolean, so the array length equals the number of bytes.
			abValues = new boolean[Dis.available()];
			int nIdx = 0;
			while(Dis.available() > 0) {
				abValues[nIdx++] = Dis.readBoolean();
			}
		}
		catch (IOException IOExc) {
			IOExc.printStackTrace();
		}
		return abValues;		
	}
	
}
