package com.pritenix.VXP;

import com.galverio.winfolders.WinFoldersJava;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Properties;
import java.util.Set;

/**
 * VXPProperties saves any kind of application depended settings.
 * For instance default directories, company name, software passwords, etc.
 */
public class VXPProperties {
    private Properties property;
    private final String szLanguage = "Language";
    private String szSelectedLanguage = Locale.getDefault().getLanguage();
    private final String szDefaultPath = "Default destination path";
    private static String szDestinationDirPC = null;
    
    private final String szDefaultSourcePath = "Default source path";
    private static String szSourceDirPC = null;
    
    private final String szCompany = "Company";
    private String szEnteredCompany ="";
    
    private final String szModules = "Modules";
    /**
     * Kept as text and parsed by getEnabledModules, so the stored value must be a decimal integer.
     */
    private String szEnabledModules = "8";

    private final String szSystem = "System";
    private boolean bSystemAktiv = false; 

    /**
     * Keys are mode bits; an empty value marks an invalid or cleared password and makes save()
     * drop that key.
     */
    private HashMap<Integer, String> passwordMap = null;
    private HashMap<String, String> addressMap = null;
    private final String szCity = "City";
    private final String szCountry = "Country";

    public enum AddressID {
    	CITY, COUNTRY
    }
    
    private String propertiesName = FixMembers.getPropertiesPath();
    
    public VXPProperties()  {
    	passwordMap = new HashMap<Integer, String>();
    	addressMap = new HashMap<String, String>();
		property = null;
    	read();
    }
    
    public void read() {
    	property = new Properties();  
    	FileInputStream inputFile = null;
		try {
			// A missing file falls into the first catch, where save() writes the defaults and
			// creates the directories; property is already non-null here, so save() does not call
			// read() back.
			inputFile = new FileInputStream(propertiesName);
			property.load(inputFile);
	    } catch (FileNotFoundException e) {
	    	// this is a new installation
	    	save();
	    } catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (inputFile != null) {
				try {
					inputFile.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
				
		if (property.containsKey(szLanguage)) {
			szSelectedLanguage = property.getProperty(szLanguage);
		}

		if (property.containsKey(szDefaultPath)) {
			szDestinationDirPC = property.getProperty(szDefaultPath);
		} else {
			szDestinationDirPC = getPCDestinationFolder();
		}
		
		if (property.containsKey(szDefaultSourcePath)) {
			szSourceDirPC = property.getProperty(szDefaultSourcePath);
		} else {
			szSourceDirPC = getPCSourceDirectory();
		}
		
		if (property.containsKey(szModules)) {
			szEnabledModules = property.getProperty(szModules);
		}
		
		if (property.containsKey(szSystem)) {
			String szSystemSetting = property.getProperty(szSystem);
			// Only the exact, case-sensitive text true turns the flag on.
			if (szSystemSetting.compareTo("true") == 0) 
				bSystemAktiv = true;
			else bSystemAktiv = false;
		}		
		
		
		// Passwords, city and country are read only when a company is stored; otherwise both maps
		// stay empty and save() writes none of them.
		if (property.containsKey(szCompany)) {
			szEnteredCompany = property.getProperty(szCompany);
			// this 'loop through' removes no more used passwords
			for (int modeID = 1; modeID < 256; modeID <<= 1) {
				String szKeyName = getEntryName(modeID);
				Password password = new Password(szEnteredCompany);
				if (property.containsKey(szKeyName)) {
					String szPW = property.getProperty(szKeyName);
					// A password that no longer matches the company is kept as an empty string, so
					// the next save() removes it from the file.
					if (password.isRegistered(modeID, szPW)) {
						passwordMap.put(modeID, szPW);
					} else {
						passwordMap.put(modeID, "");
					}		
				} else {
					// this module name
					// depricated, deleting ...
					if (modeID == 16) {
						// For mode 16 without a current entry, the older key is migrated: save()
						// at once removes it and, if the password validated, writes it under the
						// mode-16 name.
						szKeyName = "Universal File Format"; 
						if (property.containsKey(szKeyName)) {
							String szPW = property.getProperty(szKeyName);
							if (password.isRegistered(modeID, szPW)) {
								passwordMap.put(modeID, szPW);
							} else {
								passwordMap.put(modeID, "");
							}
							save();
						}
					}
				}
			}
			readAddress(szCity);
			readAddress(szCountry);
		}
    }
    
    /**
     * A missing entry becomes an empty string, which save() then writes back as an empty key.
     */
    private void readAddress(String szDetail) {
		if (property.containsKey(szDetail)) {
			String szEntry = property.getProperty(szDetail);
			addressMap.put(szDetail, szEntry);
		} else {
			addressMap.put(szDetail, "");
		}
    }
    
    /* mapping modeID to keyname for properties*/
    private String getEntryName(int modeID) {
		switch (modeID) {
			case 2: return "dB spectra";
			case 8: return "System files";
			case 16: return "Advanced File Export"; 
		}
		return "";
    }
    
	public void save() {
		if (property == null) {
			property = new Properties();
			read();
		}
		if (property.containsKey("Password")) {
			property.remove("Password");
		}
		if (property.containsKey("Universal File Format")) {
			property.remove("Universal File Format");	// depricated, deleting ...
		}

    	property.setProperty(szLanguage, szSelectedLanguage);
		// Writes the getter's result, not the raw field, so a folder that no longer exists is
		// saved as the default instead.
		property.setProperty(szDefaultPath, getPCDestinationFolder());
		property.setProperty(szDefaultSourcePath, getPCSourceDirectory());		
    	property.setProperty(szCompany, szEnteredCompany);
    	property.setProperty(szModules, szEnabledModules);
    	property.setProperty(szSystem, String.valueOf(bSystemAktiv));

    	Set<Integer> keys = passwordMap.keySet();
    	for( Integer mode : keys){
    		String szID = getEntryName(mode.intValue());
    		String password = passwordMap.get(mode);
    		// Empty passwords delete their key rather than storing a blank entry.
    		if (password.length() > 0) {
    			property.setProperty(szID, password);
    		} else {
    			property.remove(szID);
    		}
    	}    	
    	// city / country
    	Set<String> addresskeys = addressMap.keySet();
    	for (String szKey : addresskeys) {
    		property.setProperty(szKey, addressMap.get(szKey));
    	}
    	
    	FileOutputStream outFile = null;
    	try {
    		File file = new File(propertiesName);
    		if (!file.exists()) {
    			// try to create directory tree
    			File filePath = new File(file.getParent()); 
    			filePath.mkdirs();    			

    			file.createNewFile();
    		}
			outFile = new FileOutputStream(propertiesName);
		    // Rewrites the whole file with every loaded key plus the ones set above, using the
		    // file name as the header comment.
		    property.store(outFile, file.getName());
			outFile.close();
    	} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void selectLanguage(String szNewLanguage) {
		this.szSelectedLanguage = szNewLanguage;
	}

	public String selectedLanguage() {
		return szSelectedLanguage;
	}

	public void setPCDestinationFolder(String szNewFolder) {
		if (property == null) {
			property = new Properties();
			read();
		}         
    	// Static, so the new folder is seen by every instance; it reaches the file only through
    	// save(), which replaces it with the default if the path does not exist.
    	szDestinationDirPC = szNewFolder;
	}

	/**
	 * Rechecks existence on each call; a missing or unset folder falls back to the folder
	 * WinFoldersJava reports when its native library loads, else to java.io.tmpdir.
	 */
	public static String getPCDestinationFolder() {
		if (szDestinationDirPC != null) {
			File fileDestination = new File(szDestinationDirPC);
			if (!fileDestination.exists())
				szDestinationDirPC = null;
		}		
		
		// invalid previus returns
		if (szDestinationDirPC == null) {
			if(NativeLibrary.loadNativeLib("WinFoldersJava"))		
				szDestinationDirPC = WinFoldersJava.getSpecialFolderPath(5); // my documents
			else {
				// other operating systems
			 	szDestinationDirPC = System.getProperty("java.io.tmpdir");
			}
		}
		
		return szDestinationDirPC;
	}
	
	public void setPCSourceDirectory(String szNewFolder) {
		if (property == null) {
			property = new Properties();
			read();
		}         
    	szSourceDirPC = szNewFolder;
	}

	public static String getPCSourceDirectory() {
		if (szSourceDirPC != null) {
			File fileDestination = new File(szSourceDirPC);
			if (!fileDestination.exists())
				szSourceDirPC = null;
		}		
		
		// invalid previus return
		if (szSourceDirPC == null) {
			if(NativeLibrary.loadNativeLib("WinFoldersJava"))		
				szSourceDirPC = WinFoldersJava.getSpecialFolderPath(5); // my documents
			else {
				// other operating systems
			 	szSourceDirPC = System.getProperty("java.io.tmpdir");
			}
		}
		return szSourceDirPC;
	}
	
	public void setCompany(String szNewName) {
		if (property == null) {
			property = new Properties();
			read();
		}         
    	// Passwords already in passwordMap are not rechecked against the new name; validation
    	// happens only in read().
    	szEnteredCompany = szNewName;
	}

	public void setAddress(AddressID addressID, String szNewName) {
		if (property == null) {
			property = new Properties();
			read();
		}         
		addressMap.put(getAdressKey(addressID), szNewName);
	}
	public String getCompany() {
		return szEnteredCompany;
	}

	/**
	 * Scans the map for the matching key and returns an empty string if the address was never read
	 * or set.
	 */
	public String getAddress(AddressID addressID) {
		String szDetail = getAdressKey(addressID);
		String szValue = "";
		Set<String> keys = addressMap.keySet();
		for (String szKey : keys) {
			if (szKey.compareTo(szDetail) == 0) {
				szValue = addressMap.get(szKey);
			}
		}
		return szValue;
	}
	
	private String getAdressKey(AddressID addressID) {
		String szKey = null;
		switch (addressID) {
		case CITY: {
			szKey = szCity;
		} break;
		case COUNTRY: {
			szKey = szCountry;
		} break;		
		}		
		return szKey;
	}
	
	public void setPassword(String szNewName, int mode) {
		if (property == null) {
			property = new Properties();
			read();
		}         
		// Stored without validation; save() writes it under the mode's key if it is non-empty.
		passwordMap.put(mode, szNewName);
	}
	
	public String getPassword(int currentMode) {
		String szReturn = "";
		if (!passwordMap.isEmpty()) {
			String szPW = passwordMap.get(currentMode);
			if (szPW != null)
				return szPW;
		}
		return szReturn;
	}

	public int getEnabledModules() {
		Integer modules = new Integer(szEnabledModules);
		return modules.intValue();
	}

	public void setEnabledModules(int enabledModules) {
		Integer modules = new Integer(enabledModules);
		szEnabledModules = modules.toString();
	}

	public boolean isSystemAktiv() {
		return bSystemAktiv;
	}

	public void setSystemAktiv(boolean system) {
		bSystemAktiv = system;
	}

}
