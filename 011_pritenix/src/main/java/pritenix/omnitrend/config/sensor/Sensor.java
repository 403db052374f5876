/*
 * Parses one whitespace-separated sensor definition line into a record that has getters but no
 * setters. The package-private constructor hands the line to ConvertSensor, which fills every
 * field in token order and checks the type and quantity codes against the public constants. Any
 * parse failure surfaces as IllegalArgumentException, so a Sensor exists only if its whole line
 * was valid. clone gives callers their own copy.
 */
package pritenix.omnitrend.config.sensor;

import java.util.StringTokenizer;

public class Sensor implements Cloneable
{
/*******************************************************************************************************************************
  METHODS (public)
*******************************************************************************************************************************/

Sensor(String szLine) throws NullPointerException,  IllegalArgumentException
{
	// A null line throws NullPointerException and a malformed line throws
	// IllegalArgumentException, so no half-filled object escapes.
	ConvertSensor(szLine);
}

/*******************************************************************************************************************************
  USES
*******************************************************************************************************************************/

	public Object clone()
	{
		Object ClonedObject = null;
		try
		{
			// Because the class implements Cloneable, Object.clone does not throw here. Its
			// field-by-field copy of primitives and one String leaves nothing mutable shared.
			ClonedObject = super.clone();
		}
		catch (Exception Exc)
		{
			System.err.println("Sensor.clone(): object not clonable.");
		}
		return (ClonedObject);
	}

	public int getID()
	{
		return(nSensorId);
	}
	
	public String getName()
	{
		return(szSensorName.toString());
	}

	public int getSensorType()
	{
		return(nSensorType);
	}
		
	public float getSensitivity()
	{
		return(fSensitivity);
	}
	
	public int getQuantity()
	{
		return(nQuatity);
	}
	
	public float getHighCutoff()
	{
		return(fHighCutoff);
	}
	
	public float getLowCutoff()
	{
		return(fLowCutoff);
	}
	
	public float getOffset()
	{
		return(fOffset);
	}

/*******************************************************************************************************************************
  METHODS (private)
*******************************************************************************************************************************/

	private void ConvertSensor(String szLine) throws  NullPointerException,  IllegalArgumentException
	{			
		// This check sits outside the try so a null line keeps its NullPointerException instead of
		// becoming IllegalArgumentException. A valid line has exactly eight tokens: id, name,
		// type, sensitivity, quantity, high cutoff, low cutoff and offset. For example, "3 Motor 1
		// 100,0 0 1000 10 0" gives id 3, type ICP, sensitivity 100.0, quantity acceleration,
		// cutoffs 1000 and 10, and offset 0.
		if (null == szLine) throw new NullPointerException("Sensor.ConvertSensor(): sensor line null.");
		// Tokenizer initialization
		StringTokenizer SensorLine = new StringTokenizer(szLine, " \t\n\r");
		// Parsing and variable verification
		try
		{
			// Wrong length
			if (8 != SensorLine.countTokens()) throw new Exception();
			// ID
			nSensorId = Integer.valueOf(SensorLine.nextToken()); // Exception if no number

			// Sensor name
			szSensorName = SensorLine.nextToken();

			// Sensor type
			nSensorType = Integer.valueOf(SensorLine.nextToken()); // Exception if no number
			// Only type codes 1 to 10 go on to read the remaining tokens.
			switch (nSensorType)
			{
				case SENSORTYPE_ICP:
				case SENSORTYPE_LINE_DRIVE:
				case SENSORTYPE_AC_CURRENT:
				case SENSORTYPE_AC_VOLTAGE:
				case SENSORTYPE_NI_CR_NI:
				case SENSORTYPE_DC_CURRENT:
				case SENSORTYPE_MANUAL:
				case SENSORTYPE_PULSE:
				case SENSORTYPE_RESISTANCE:
				case SENSORTYPE_DC_VOLTAGE:
				{
					// Sensor sensitivity
					String szTemp = SensorLine.nextToken().replace(',', '.');
					// Commas become dots so that "0,5" parses as 0.5, because Float.valueOf
					// accepts only a dot as the decimal separator.
					fSensitivity = Float.valueOf(szTemp).floatValue(); // Exception if no number
					
					// Quantity
					nQuatity = Integer.valueOf(SensorLine.nextToken()); // Exception if no number
					// Quantity codes 0 to 6 are accepted; unlike the type codes, 0 is valid here.
					switch(nQuatity)
					{
						case SENSORQUANT_ACCELERATION:
						case SENSORQUANT_VELOCITY:
						case SENSORQUANT_DISTANCE:
						case SENSORQUANT_TEMPERATURE:
						case SENSORQUANT_USER:
						case SENSORQUANT_SPEED:
						case SENSORQUANT_PULSE:
						{
							// High cutoff frequency
							szTemp = SensorLine.nextToken().replace(',', '.');
							// A token that is not a number throws NumberFormatException, which the
							// catch below turns into IllegalArgumentException.
							fHighCutoff = Float.valueOf(szTemp).floatValue(); // Exception if no number
							
							// Low cutoff frequency
							szTemp = SensorLine.nextToken().replace(',', '.');
							fLowCutoff = Float.valueOf(szTemp).floatValue(); // Exception if no number

							// Offset for machine template
							szTemp = SensorLine.nextToken().replace(',', '.');
							fOffset = Float.valueOf(szTemp).floatValue(); // Exception if no number							
							
							break;
						}
						default:
						{
							System.err.println("Sensor.ConvertSensor(): illegal sensor quantity.");
							throw new Exception();
						}
					}
					// Leaves the type switch after a fully parsed line; without it control would
					// fall into the default branch and reject a valid line.
					break;
				}
				default:
				{
					System.err.println("Sensor.ConvertSensor(): illegal sensor type.");
					// This plain Exception only jumps to the catch below, which maps every
					// failure, including a wrong token count, to one IllegalArgumentException.
					throw new Exception();
				}
			}			
		}
		catch (Exception Exc)
		{
			throw new IllegalArgumentException("Sensor.ConvertSensor(): converting error.");	
		}
	}

/*******************************************************************************************************************************
  VARIABLES
*******************************************************************************************************************************/

	private int nSensorId 			= -1;
	/**
	 * Callers never see these defaults, because ConvertSensor either sets every field or makes the
	 * constructor throw.
	 */
	private String szSensorName 	= null;
	private int nSensorType 		= -1;
	private float fSensitivity 		= 0.f;
	private int nQuatity 			= -1;
	private float fHighCutoff 		= 0.f;
	private float fLowCutoff 		= 0.f;
	private float fOffset 			= 0.f;
	
/*******************************************************************************************************************************
  CONSTANTS
*******************************************************************************************************************************/

	// Sensor types
	public static final int SENSORTYPE_ICP 			= 1;
	/**
	 * Type codes 1 to 10 are exactly the set the type switch in ConvertSensor accepts.
	 */
	public static final int SENSORTYPE_LINE_DRIVE 	= 2;
	public static final int SENSORTYPE_AC_CURRENT 	= 3;
	public static final int SENSORTYPE_AC_VOLTAGE 	= 4;
	public static final int SENSORTYPE_NI_CR_NI 	= 5;
	public static final int SENSORTYPE_DC_CURRENT 	= 6;
	public static final int SENSORTYPE_MANUAL 		= 7;
	public static final int SENSORTYPE_PULSE 		= 8;
	public static final int SENSORTYPE_RESISTANCE 	= 9;
	public static final int SENSORTYPE_DC_VOLTAGE 	= 10;
	
	// Sensor quantities
	public static final int SENSORQUANT_ACCELERATION = 0;
	/**
	 * Quantity codes 0 to 6 match the quantity switch.
	 */
	public static final int SENSORQUANT_VELOCITY 	= 1;
	public static final int SENSORQUANT_DISTANCE 	= 2;
	public static final int SENSORQUANT_TEMPERATURE = 3;
	public static final int SENSORQUANT_USER 		= 4;
	public static final int SENSORQUANT_SPEED 		= 5;
	public static final int SENSORQUANT_PULSE 		= 6;
}
