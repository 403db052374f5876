/*
 * Exercises Language after init: a nonempty language list, a selected index inside it, a
 * two-character short term, one icon per language, and switching to the next language.
 */
package com.pritenix.VXP;

import org.eclipse.swt.graphics.Image;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

public class LanguageTest {

	Language language;
	
	@Before
	public void start() {
		language = new Language();
	}
	
	@Test
	public void languageEntryAvailable() {
		language.init();
		Assert.assertTrue(language.getAnzahl() > 0);
	}

	@Test
	public void selectedLanguageAvailable() {
		language.init();
		Assert.assertTrue(language.getSelectedLanguage() >= 0);
		Assert.assertTrue(language.getSelectedLanguage() < language.getAnzahl());
	}
	
	@Test	
	public void getCurrentLanguageShortTerm() {
		language.init();
		Assert.assertTrue(language.getLanguageShortTerm() != null);
	}
	
	@Test
	public void currentLanguageShortTermLengthTest() {
		language.init();
		// When the properties lack a language count, the default list holds only "en", which meets
		// this length.
		Assert.assertTrue(language.getLanguageShortTerm().length() == 2);
	}
	
	@Test
	public void eachLanguageHasAnIcon() {
		language.init();
		for (int languageNumber = 0; languageNumber < language.getAnzahl(); languageNumber++) {
			Assert.assertTrue(language.getLanguageIcon(languageNumber) != null);
		}
	}
	
	@Test
	public void changeLanguageTest() {
		language.init();
		Image currentIcon = language.getCurrentIcon();
		String languageShortTerm = language.getLanguageShortTerm();
		int currentLanguageID = language.getSelectedLanguage();

		// With a single language there is nothing to switch to, so the test asserts nothing.
		if (language.getAnzahl() > 1) {
			// Wraps to the first language after the last, for example index 2 of 3 languages gives
			// 0; changeLanguage also saves the new choice through VXPProperties.
			int newLanguage = (currentLanguageID + 1) % language.getAnzahl();
			language.changeLanguage(newLanguage);
			Image changedIcon = language.getCurrentIcon();
			String changedShortTerm = language.getLanguageShortTerm();
			Assert.assertNotSame(currentIcon, changedIcon);
			Assert.assertNotSame(languageShortTerm, changedShortTerm);
		}
	}
}
