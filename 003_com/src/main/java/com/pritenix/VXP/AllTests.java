/*
 * Groups six JUnit 4 test classes into one suite; suite() wraps it in JUnit4TestAdapter so JUnit 3
 * style runners can execute it.
 */
package com.pritenix.VXP;

import junit.framework.JUnit4TestAdapter;
import junit.framework.Test;

import org.junit.runner.RunWith;
import org.junit.runners.Suite;

@RunWith(Suite.class)
@Suite.SuiteClasses({CommConfigurationTest.class, CurrentUnitsTest.class,
		ImagesTest.class, LanguageTest.class, PasswordTest.class,
		VXPPropertiesTest.class })
public class AllTests {

	public static Test suite() {
		return new JUnit4TestAdapter(AllTests.class);
	}

}
