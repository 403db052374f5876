/*
 * Holds the setup values shared by device setups as plain mutable properties: each getter returns
 * its field and each setter stores its argument with no checks, so ints start at 0 and floats at
 * 0.0 until set. The class is abstract and Serializable, so only subclasses are created and all
 * fields go along when a setup is serialized.
 */
package pritenix.webomt.data.setup;

import java.io.Serializable;

public abstract class CommonSetupInfo implements Serializable
{
	 /**
	  * SetupId and SetupNumber are separate values; the XML attribute setup_number is stored
	  * through setSetupNumber.
	  */
	 private int SetupId;
   private int SetupNumber;
	 private int Type;
	 private int Object; 
	 private int Quantity; 
	 private int SpeedRange; 
	 
	 private float LowPassFilter;
	 private float HighPassFilter;
	 
	 private int SubVersion;
	 private int Version;

public int getSetupId()
{
	return SetupId;
}

public int getSetupNumber()
{
	return SetupNumber;
}

public int getType()
{
	return Type;
}

public int getObject()
{
	return Object;
}

public int getQuantity()
{
	return Quantity;
}

public int getSpeedRange()
{
	return SpeedRange;
}

public float getLowPassFilter()
{
	return LowPassFilter;
}

public float getHighPassFilter()
{
	return HighPassFilter;
}

public int getSubVersion()
{
	return SubVersion;
}

public int getVersion()
{
	return Version;
}


public void setSetupId(int setupId)
{
	SetupId = setupId;
}

public void setSetupNumber(int setupNumber)
{
	SetupNumber = setupNumber;
}

public void setType(int type)
{
	Type = type;
}

public void setObject(int object)
{
	Object = object;
}

public void setQuantity(int quantity)
{
	Quantity = quantity;
}

public void setSpeedRange(int speedRange)
{
	SpeedRange = speedRange;
}

public void setLowPassFilter(float lowPassFilter)
{
	LowPassFilter = lowPassFilter;
}

public void setHighPassFilter(float highPassFilter)
{
	HighPassFilter = highPassFilter;
}

public void setSubVersion(int subVersion)
{
	SubVersion = subVersion;
}

public void setVersion(int version)
{
	Version = version;
}

}
