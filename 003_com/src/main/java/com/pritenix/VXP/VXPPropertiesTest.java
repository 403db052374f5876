/*
 * Checks that two VXPProperties objects loaded from the same properties file report the same
 * company, with the company itself as the failure message.
 */
package com.pritenix.VXP;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

public class VXPPropertiesTest {
	VXPProperties properties;
	
	@Before
	public void start() {
		properties = new VXPProperties();
	}
	
	@Test
	public void readCompanyProperties() {
		properties.read();
		VXPProperties compareProperties = new VXPProperties();
		compareProperties.read();
		Assert.assertEquals(properties.getCompany(),properties.getCompany(), compareProperties.getCompany());
	}
	
	@Test
	public void writeProperties() {
		
	}
	
	
	
}
