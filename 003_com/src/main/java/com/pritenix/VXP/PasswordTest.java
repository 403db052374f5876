/*
 * Checks that generateID gives an eight-digit ID for plain, special-character, two-letter and long
 * tab-prefixed company names, using the name as the failure message; the result also depends on
 * this computer's name.
 */
package com.pritenix.VXP;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

public class PasswordTest {
	Password password;
	String[] szCompanyName = {"any company", 
      						  "any company with !§$%&/()=? and '*_:;>ÜÄÖ", 
							  "AG",
      						  "\t\t Das ist ein ganz langer Firmenname und ich will " +
							  		"wissen, ob trotzdem noch alles funktioniert."};

	@Before
	public void start() {
	}
	
	@Test
	public void idLengthTest() {
		for (String szCompany : szCompanyName) {
			Password password = new Password();
			long pwID = password.generateID(szCompany);
			String szIdAsString = String.valueOf(pwID);
			Assert.assertTrue(szCompany, szIdAsString.length() == 8);
		}
	}

}
