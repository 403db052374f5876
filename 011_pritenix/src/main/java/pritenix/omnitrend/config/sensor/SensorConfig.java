/*
 * Loads a configuration file in which each line describes one Sensor, and keeps the parsed sensors
 * in file order. The constructor runs load, which adds each valid line to the Vector. If any line
 * failed, the constructor throws InvalidObjectException, so a caller only holds a configuration
 * whose lines all parsed.
 */
package pritenix.omnitrend.config.sensor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InvalidObjectException;
import java.io.RandomAccessFile;
import java.util.Vector;

public class SensorConfig
{
/*******************************************************************************************************************************
  METHODS (public)
*******************************************************************************************************************************/

	public SensorConfig(String szFilename) throws InvalidObjectException, FileNotFoundException, SecurityException
	{
		// Load the configuration
		if (!load(szFilename)) throw new InvalidObjectException("SensorConfig.init: converting setup file failed.");
	}

/*******************************************************************************************************************************
  USES
*******************************************************************************************************************************/

	public int getNumSensors()
	{
		// Counts only the lines that parsed into a Sensor.
		return(SensorLines.size());
	}

	public Sensor getSensorAt(int nAt)
	{
		Sensor SensorAt = null;
		try
		{
			Sensor Temp = (Sensor) SensorLines.elementAt(nAt);
			// Hands out a copy rather than the stored Sensor. An out-of-range index is caught and
			// yields null.
			SensorAt = (Sensor) Temp.clone();
		}
		catch (Exception Exc)
		{
			System.err.println("SensorConfig.getSensorAt(): invalid sensor index.");
		}
		return(SensorAt);
	}

/*******************************************************************************************************************************
  METHODS (private)
*******************************************************************************************************************************/

	private boolean load(String szFilename) throws FileNotFoundException, SecurityException
	{
		boolean bOk = true;
		RandomAccessFile SensorFile = null;

		// Get configuration file
		File SnsCfg = new File(szFilename);
		if (SnsCfg.isFile()&&SnsCfg.exists())
		{
			try
			{
				SensorFile = new RandomAccessFile(SnsCfg, "r");
				while (true)
				{
					// Read a line
					String szLine = SensorFile.readLine();
					// A null from readLine marks end of file. The thrown exception is the loop's
					// only exit, and the empty catch below swallows it.
					if (null == szLine) throw new NullPointerException();
					// Convert the sensor line
					try
					{
						Sensor Sns = new Sensor(szLine);
						// Bad lines are skipped, so a list index need not equal the file line
						// number. A blank line has no tokens and also counts as bad.
						SensorLines.addElement(Sns);
					}
					catch (Exception Exc)
					{
						// A bad line has been deteced. So the configuration is not completely valid.
						bOk = false;
					}
				}
			}
			catch (Exception Exc)
			{
			}
			finally
			{
				try
				{
					// If the file never opened, SensorFile is still null and the catch absorbs
					// that case as well.
					SensorFile.close();
				}
				catch (Exception Exc)
				{
				}
			}
		}
		else
		{
			throw new FileNotFoundException("SensorConfig.load(): filename not found.");
		}

		// This is false if even one line failed to parse.
		return(bOk);
	}

/*******************************************************************************************************************************
  VARIABLES
*******************************************************************************************************************************/

	private Vector SensorLines 	= new Vector(0,1);	// my configuration
}
