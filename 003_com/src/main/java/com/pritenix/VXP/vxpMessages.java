/*
 * Looks up user-interface texts by key in one shared resource bundle chosen by language.
 * setLanguage swaps the bundle for every later getString call, and a language that fails to load
 * leaves the current bundle in place.
 */
package com.pritenix.VXP;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Texts of the user interface, from the bundle com/pritenix/VXP/messages(_de).properties.
 * Runs in static and field initialisers, so it never throws: a missing key or bundle gives !key!.
 */
public class vxpMessages {
	private static final String BUNDLE_NAME = "com.pritenix.VXP.messages";
	private static ResourceBundle RESOURCE_BUNDLE = loadBundle(Locale.getDefault().getLanguage());

	private vxpMessages() {
	}

	/* the base bundle (English) stands for every language that has no bundle of its own */
	private static ResourceBundle loadBundle(String isoCode) {
		try {
			// Locale lowercases the code, so "DE" finds the same bundle as "de", and null becomes
			// the root locale; without the no-fallback control a missing language would load the
			// bundle of the JVM default locale instead.
			return ResourceBundle.getBundle(BUNDLE_NAME, new Locale(isoCode == null ? "" : isoCode),
					ResourceBundle.Control.getNoFallbackControl(ResourceBundle.Control.FORMAT_PROPERTIES));
		} catch (MissingResourceException e) {
			return null;
		}
	}

	/**
	 * switches all following texts to the language
	 * @param isoCode short term of the language such as en or de
	 */
	public static void setLanguage(String isoCode) {
		ResourceBundle bundle = loadBundle(isoCode);
		if (bundle != null) {
			RESOURCE_BUNDLE = bundle;
		}
	}

	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (RuntimeException e) {
			// A null key ends here as well and gives "!null!".
			return '!' + key + '!';
		}
	}
}
