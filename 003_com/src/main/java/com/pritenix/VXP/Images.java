/*
 * Maps each ImageID constant to a GIF under resources/, loads these files as SWT images and
 * returns them by ID. fillImageLocations builds the name list in enum order. initResources turns
 * each name into an Image through getImageData, and getImage reads the list by the constant's
 * ordinal. getIcon loads the window icon separately and lazily. freeResources disposes the images,
 * and a read failure brings up a message dialog instead of an image.
 */
package com.pritenix.VXP;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Vector;

import javax.swing.JOptionPane;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;

/**
 * 
 * class provides all images of the application
 *
 */
public class Images {
	
	/**
	 * Dialog title for missing resources, read once from the message bundle when the class is
	 * loaded.
	 */
	private static String szMissing = vxpMessages.getString("missing");

	private final String szIconSource = "resources/"; 
	private String szIcon = "vibxpert_icon.gif";
	private Image imageIcon = null;
	
	/**
	 * Stays null until initResources runs and is set back to null by freeResources; getImage
	 * treats null as not loaded.
	 */
	private Vector<Image> loadedImages = null;
	
	private final String szExtension = ".gif";
	private Vector<String> szImageLocations;
	
	private void fillImageLocations() {
		szImageLocations = new Vector<String>();
		for (ImageID id : ImageID.values()) {
			switch (id) {
				case ciClosedFolder: szImageLocations.add("closedFolder"); break;
				case ciVibxpert: szImageLocations.add("toVibxpert"); break;
				case ciPC: szImageLocations.add("toPC"); break;
				case ciUtility: {
					if (Application.nApplication == FixMembers.nVIBXPERT) {
						szImageLocations.add("utility");
					} else {
						szImageLocations.add("utility2");
					}
					break;
				}
				case ciHelpBall: szImageLocations.add("q_yellow"); break;
				case ciInfoBall: szImageLocations.add("i_blue"); break;
				case ciConnectPC: szImageLocations.add("connection_pc"); break;
				case ciConnectVXP: szImageLocations.add("connection_vibxpert"); break;
				case ciSmile: szImageLocations.add("smiley_positiv"); break;
				case ciSad: szImageLocations.add("smiley_negativ"); break;
				case ciPrinterLib: szImageLocations.add("printerLib"); break;
				case ciBackDevice: szImageLocations.add("background_device"); break;
				case ciNewVersion: szImageLocations.add("vxp_update"); break;
				case ciNewCompanyLogo: szImageLocations.add("companyLogo"); break;
				case ciFormatCFCard: szImageLocations.add("formatCFCard"); break;
				case ciDefragCFCard: szImageLocations.add("defragCFCard"); break;
				case ciLangEx: szImageLocations.add("language_export"); break;
				case ciLangIm: szImageLocations.add("language_import"); break;
				case ciHelpEx: szImageLocations.add("help_export"); break;
				case ciHelpIm: szImageLocations.add("help_import"); break;
				case ciBackup: szImageLocations.add("backup"); break;
				case ciRestore: szImageLocations.add("restore"); break;
				case ciLogEx: szImageLocations.add("log_export"); break;
				case ciTimewaveEx: szImageLocations.add("timewave_export"); break;
				case ciResultExport: szImageLocations.add("result_export"); break;
				case ciPDFEx: szImageLocations.add("pdf_export"); break;
				case ciScreenShot: szImageLocations.add("screen_shot_export"); break;
				case ciExportUFF: szImageLocations.add("uff_export"); break;
				case ciExportIEEE: szImageLocations.add("ieee_export"); break;
				case ciSoundFile: szImageLocations.add("sound_export"); break;
				case ciDoTransfer: szImageLocations.add("do_Transfer"); break;
				case ciDoSystem: szImageLocations.add("do_system"); break;
				case ciDoRegistry: szImageLocations.add("do_registry"); break;
				case ciDoDevice: szImageLocations.add("do_device"); break;
				case ciDodbSpectra: szImageLocations.add("do_dbSpectra"); break;
				case ciDoCommSetting: szImageLocations.add("do_commsetting"); break;
				case ciDateTime: szImageLocations.add("set_date"); break;
				case ciRegistry: szImageLocations.add("registration"); break;
				case ciUnitConfig: szImageLocations.add("set_unit"); break;
				case ciIntro: {
					if (Application.nApplication == FixMembers.nVIBXPERT) {
						szImageLocations.add("intro_color");
					} else {
						szImageLocations.add("intro_schenck");
					}
					break;
				}
				case ciLogo: {
					if (Application.nApplication == FixMembers.nVIBXPERT) {
						szImageLocations.add("ptlogo4c");
					} else {
						szImageLocations.add("schenck");
					}
					break;
				}
			}
		}
	}
	
	/**
	 * method loads the icons
	 * @return always true
	 */
	public boolean initResources() {
		// Names are rebuilt on every call, but they are only turned into images when no images are
		// loaded.
		fillImageLocations();
		String iconName = "";
		// Images are loaded only once; a later call while they are loaded keeps the existing
		// images and still returns true.
		if (loadedImages == null) {
			loadedImages = new Vector<Image>();
			ImageData imageData;
			for (String szImageId : szImageLocations) {
				// The path has no leading slash, so it resolves relative to this class's package.
				// For example, "resources/backup.gif" is looked up under com/pritenix/VXP.
				iconName = szIconSource + szImageId + szExtension;
				imageData = getImageData(iconName);
				if (imageData != null) {
					// add loaded icon to Vector 
					loadedImages.add(new Image(null, imageData));
				}
			}
			return true;
		}
		return true;
	}
	
	/* gets the image data for a specified icon pathname */
	private ImageData getImageData(String iconName) {
		ImageData data = null;
		URL aURL = null;
		try {
			// getResource returns null when the file is absent, so openStream throws a
			// NullPointerException, which the outer catch turns into the missing-file dialog and a
			// null result.
			aURL = Images.class.getResource( iconName );
			InputStream iStream = null;
			try {
				iStream = aURL.openStream();
			} catch (IOException e) {
				// An I/O error is only printed; iStream stays null and the method returns null
				// without a dialog.
				e.printStackTrace();
			}
			
			if (iStream != null) {
				// Decoding happens here; an unreadable format raises an SWT runtime exception,
				// which also reaches the dialog.
				data = new ImageData(iStream);
			}
		} catch (RuntimeException e) {
			showError(iconName);
		}
		return data;
	}
	
	/**
	 * Disposes the loaded images and drops the list, so getImage returns null and initResources
	 * can load again; the window icon is disposed too.
	 */
	public void freeResources() {
		if (loadedImages != null) {
			for (Image image : loadedImages) {
				if (image != null) {
					image.dispose();
				}
			}
			loadedImages = null;
		}
		if (imageIcon != null) {
			imageIcon.dispose();
		}
	}
	
	/**
	 * method returns the specified image
	 * @param id of the icon 
	 * @return image, or null if the images are not loaded
	 */
	public Image getImage(ImageID id) {
		if (loadedImages == null) {
			return null;
		}
		// The ordinal is the list index; for example ciBackup, the 21st constant, reads index 20.
		return loadedImages.get(id.ordinal());
	}
	
	/**
	 * method returns the vibXpert icon
	 * @return vibXpert icon
	 */
	public Image getIcon() {
		if (imageIcon == null) {
			// No extension is appended here because szIcon already ends in .gif.
			String iconName = szIconSource + szIcon; 
			try {
				ImageData iconData = getImageData(iconName);
				if (iconData != null) {
					// palette index 4 is drawn transparent
					iconData.transparentPixel = 4;
					imageIcon = new Image(null, iconData); 
				}
			} catch (RuntimeException e) {
				showError(iconName);
			}
		}
		return imageIcon;
	}
	
	/**
	 * Shows the failing resource path as the message, with the missing-resource text as title, in
	 * an information dialog.
	 */
	private void showError(String iconName) {
		JOptionPane.showMessageDialog(null, iconName, szMissing, JOptionPane.INFORMATION_MESSAGE);
	}

	/**
	 * Declaration order fixes each image's position: fillImageLocations adds one name per constant
	 * in this order and getImage reads by ordinal, so a new constant needs a matching case there.
	 */
	public enum ImageID {
		
		ciClosedFolder,
		ciVibxpert,
		ciPC,
		ciUtility,
		ciHelpBall,
		ciInfoBall,
		ciConnectPC,
		ciConnectVXP,
		ciSmile,
		ciSad,
		ciPrinterLib,
		ciBackDevice,
		ciNewVersion,
		ciNewCompanyLogo,
		ciFormatCFCard,
		ciDefragCFCard,
		ciLangEx,
		ciLangIm,
		ciHelpEx,
		ciHelpIm,
		ciBackup,
		ciRestore, 
		ciLogEx,
		ciTimewaveEx,
		ciResultExport,
		ciPDFEx,
		ciScreenShot,
		ciExportUFF,
		ciExportIEEE,
		ciSoundFile,
		ciDoTransfer,
		ciDoSystem,
		ciDoRegistry,
		ciDoDevice,
		ciDodbSpectra,
		ciDoCommSetting,
		ciDateTime,
		ciRegistry,
		ciUnitConfig,
		ciIntro,
		ciLogo;
	}
}
