/*
 * Holds a named property with a level and a value, defaulting to empty strings and -1.
 */
package com.pritenix.rcm.db.data.manrep;

import java.io.Serializable;

public class Properties implements Serializable
{
	private String PropertyName = "";
	private int PropertyLevel = -1;
	private String PropertyValue = "";
	
	public String getPropertyName() {
		return PropertyName;
	}
	public void setPropertyName(String PropertyName) {
		this.PropertyName = PropertyName;
	}
	public int getPropertyLevel() {
		return PropertyLevel;
	}
	/**
	 * Despite its parameter name, this sets PropertyLevel; setPropertyValue is the method that
	 * changes the value.
	 */
	public void setPropertyLevel(int propertyValue) {
		this.PropertyLevel = propertyValue;
	}
	public String getPropertyValue() {
		return PropertyValue;
	}
	public void setPropertyValue(String PropertyValue) {
		this.PropertyValue = PropertyValue;
	}
}
