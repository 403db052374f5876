/*
 * Switches the global language of vxpMessages and checks what getString answers; each setLanguage
 * call changes the state seen by the calls after it, so the order matters.
 */
package com.pritenix.VXP;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class vxpMessagesTest {

	@Test
	public void switchesLanguageAndNeverThrows() {
		vxpMessages.setLanguage("de");
		assertEquals("Schließen", vxpMessages.getString("Close"));
		// no German file, or no short term at all: the English default
		vxpMessages.setLanguage("fr");
		assertEquals("Close", vxpMessages.getString("Close"));
		vxpMessages.setLanguage(null);
		assertEquals("Close", vxpMessages.getString("Close"));
		// A key that is missing in every file comes back wrapped in exclamation marks rather than
		// throwing.
		assertEquals("!NoSuchKey!", vxpMessages.getString("NoSuchKey"));
	}
}
