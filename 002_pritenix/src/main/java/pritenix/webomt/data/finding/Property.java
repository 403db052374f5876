/*
 * Plain serializable holder for one property, made of a name, a text value, an int type and a
 * locale string, with a getter and a setter for each and no checks on the values.
 */
package pritenix.webomt.data.finding;

import java.io.Serializable;

public class Property implements Serializable
{
	private String PropName;
	private String PropValue;
	private int PropType;
	private String UsedLocale;
	
	public String getPropName()
	{
		return PropName;
	}
	
	public String getPropValue()
	{
		return PropValue;
	}
	
	public int getPropType()
	{
		return PropType;
	}
	
	public String getUsedLocale()
	{
		return UsedLocale;
	}
	
	public void setPropName(String propName)
	{
		PropName = propName;
	}
	
	public void setPropValue(String propValue)
	{
		PropValue = propValue;
	}
	
	public void setPropType(int propType)
	{
		PropType = propType;
	}
	
	public void setUsedLocale(String usedLocale)
	{
		UsedLocale = usedLocale;
	}
}
