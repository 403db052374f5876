/*
 * Exercises CommConfiguration against the current user's real registry, so each write test puts
 * back the settings it found. readParams passes only when the key already exists, since readIt
 * returns false after creating it.
 */
package com.pritenix.VXP;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

public class CommConfigurationTest {
	
	CommConfiguration commConfig;
	@Before
	public void start() {
		commConfig = new CommConfiguration();
	}		// start
	
	@Test
	public void readParams() {
		Assert.assertTrue(commConfig.readIt());
	}		// readParams
	
	@Test
	public void writeEthernetParams() {
		commConfig.readIt();
		boolean bUSB = commConfig.isUSB();
		long IP = commConfig.getIPAddress();
		
		commConfig.setEthernet();
		commConfig.writeIt();
		commConfig.readIt();
		Assert.assertTrue(commConfig.isEthernet());
		// USB and the old IP are restored only when USB was active before; otherwise Ethernet
		// stays written.
		if (bUSB) {
			commConfig.setUSB();
			commConfig.setIPAddress( IP);
			commConfig.writeIt();
		}
	}		// writeEthernetParams
	
	@Test
	public void writeUSBParams() {
		commConfig.readIt();
		boolean bEthernet = commConfig.isEthernet();
		long currentIP = commConfig.getIPAddress();
		// Example: a stored 100 becomes 132 for the round trip, and 100 is written back at the
		// end.
		long newIP = currentIP+32;
		commConfig.setUSB();
		commConfig.setIPAddress( newIP );
		commConfig.writeIt();
		commConfig.readIt();
		Assert.assertTrue(commConfig.isUSB());
		commConfig.setIPAddress( currentIP );
		if (bEthernet) commConfig.setEthernet();
		commConfig.writeIt();
	}		// writeUSBParams

}		// CommConfigurationTest
