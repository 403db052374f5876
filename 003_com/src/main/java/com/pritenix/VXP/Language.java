package com.pritenix.VXP;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Properties;

import javax.swing.JOptionPane;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;

/**
 * 
 * class provides all selectable language 
 * 
 *
 */
public class Language {

	private static String szMissing = vxpMessages.getString("missing");
    private String propertiesName = "TextResources/Languages.properties";  
	private final String szAnzahlLanguages = "NumberOfLanguages";
	private final String szAvailableLanguages = "AvailableLanguages";
	private Properties langProperty;
	private String szAllLanguages = null;
	private String[] szKuerzel = null;
	private String[] langIcons = null;
	private int anzLanguages = 0;
	private int selectedLanguage = 0;
	private Image [] image;
	private VXPProperties property;
	
	/**
	 * initializes the language
	 */
	public void init() {
		readLanguagePropertiesFile();
		
		// One flag icon path per language. For example, code "de" gives
		// "TextResources/sign_de.gif", relative to this package.
		langIcons = new String[anzLanguages];
		for (int i = 0; i < anzLanguages; i++) {
			langIcons[i] = "TextResources/sign_" + szKuerzel[i] + ".gif"; 
		}
		
		image = new Image[anzLanguages];
		for (int i = 0; i < anzLanguages; i++) {
			image[i] = null;
		}

		property = new VXPProperties();
		String lang = property.selectedLanguage();
		// Loops over all codes, not just anzLanguages. The last match wins, and if none matches
		// the previous selection (initially 0) stays.
		for (int i = 0; i < szKuerzel.length; i++) {
			if (lang.equals(szKuerzel[i])) {
				selectedLanguage = i;
			}
		}
	}
	
	/* reads the properties file with all language settings */
	private void readLanguagePropertiesFile() {
		InputStream input = null;
		// Resets the count so a failed read falls through to the single "en" default.
		anzLanguages = 0;
		langProperty = new Properties();
		URL aURL = Language.class.getResource( propertiesName );
		try {
			if (aURL != null) {
				input = aURL.openStream();
				langProperty.load(input);
			}
		}
		catch (FileNotFoundException e) {
			System.out.println(aURL.getPath() + " not found");
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		if (langProperty.containsKey(szAnzahlLanguages) ) {
			String szAnzahl = langProperty.getProperty(szAnzahlLanguages);
			// NumberOfLanguages must be a decimal integer; otherwise NumberFormatException escapes
			// init.
			Integer anzahl = new Integer(szAnzahl);
			anzLanguages = anzahl;
			if (langProperty.containsKey(szAvailableLanguages)) {
				szAllLanguages = langProperty.getProperty(szAvailableLanguages);
			}

			// When NumberOfLanguages is present, AvailableLanguages must be too, or split below
			// throws NullPointerException.
			String scanLanguages = szAllLanguages;
			szKuerzel = new String[anzLanguages];
			// scannen der szAllLanguages
			szKuerzel = scanLanguages.split(",");
			
			// The count is clipped to the codes given. For example, NumberOfLanguages=5 with
			// "en,de,fr" gives 3. A smaller count leaves extra codes in szKuerzel.
			if (szKuerzel.length < anzLanguages) {
				anzLanguages = szKuerzel.length;
			}
		} else {
			// default-Werte
			anzLanguages = 1;
			szKuerzel = new String[anzLanguages];
			szKuerzel[0] = "en";
		}
		
		try {
			if (input != null) {
				input.close();
			}
		} catch (IOException ignore) {}
	}
	
	/**
	 * returns current language
	 * @return short term of the language such as en or de, or null
	 */
	public String getLanguageShortTerm() {
		if ( (selectedLanguage < anzLanguages) && (szKuerzel != null) )
			return szKuerzel[selectedLanguage];
		else
			return null;
	}
	
	/**
	 * changes language 
	 * @param newLanguage language number
	 * @return false if the language is the same as the previous one, true if is other language
	 */
	public boolean changeLanguage(int newLanguage) {
		// Returns false and saves nothing when the index is unchanged. Requires init first, since
		// property is set there.
		if (newLanguage == selectedLanguage) {
			// no language change
			return false;
		} else {
			// set new selected Language
			if (newLanguage >= 0 && newLanguage < szKuerzel.length) {
				selectedLanguage = newLanguage;
			} else {
				// default 
				selectedLanguage = 0;
			}
			property.selectLanguage(szKuerzel[selectedLanguage]);
			property.save();
		}
		return true;
	}
	
	/**
	 *  returns number of all languages
	 * @return number
	 */
	public int getAnzahl() {
		return anzLanguages;
	}
	
	/**
	 * returns current icon
	 * @return language icon 
	 */
	public Image getCurrentIcon() {
		return getLanguageIcon(selectedLanguage);
	}
	
	/**
	 * returns a language icon
	 * @param iconNumber number of language icon 
	 * @return the selected language icon or null
	 */
	public Image getLanguageIcon(int iconNumber) {
		if ( (iconNumber >= 0) && (iconNumber < anzLanguages) ) {
			// Icons load lazily and are cached per index. A failed load stays null and is retried
			// on the next call.
			if (image[iconNumber] == null) {
				ImageData data = null;
				URL aURL = null;
				try {
					aURL = Language.class.getResource( langIcons[iconNumber] );
					InputStream iStream = null;
					try {
						iStream = aURL.openStream();
					} catch (IOException e) {
						e.printStackTrace();
					}
					
					if (iStream != null) {
						data = new ImageData(iStream);
					}
				} catch (RuntimeException e) {
					JOptionPane.showMessageDialog(null, langIcons[iconNumber], szMissing, JOptionPane.INFORMATION_MESSAGE);
				}
				
				if (data != null) {
					image[iconNumber] = new Image(null, data);
				}
			}
			return image[iconNumber];
		} else {
			return null;
		}
	}
	
	public void FreeResources() {
		if (image != null) {
			for (int i = 0; i < image.length; i++) 
				if (image[i] != null)
					image[i].dispose();
		}
	}

	/**
	 * @return the selectedLanguage
	 */
	public int getSelectedLanguage() {
		return selectedLanguage;
	}
}
