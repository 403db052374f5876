package pritenix.webomt.client.gui.dialogs;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;

import pritenix.components.ZoomableImage;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;

/** Shows image preview within a zoomable panel */
public class ImagePreviewDialog extends BasicDialog {
	
	
	
	/**  Creates a <code>ImagePreviewDialog</code>
	 * 
	 * @param ParentFrame	parent frame hosting this dialog
	 */
	public ImagePreviewDialog(JFrame ParentFrame) {
		
		super(ParentFrame);
		// Both constructors share the same setup.
		Init();
	}
	
   /**  Creates a <code>ImagePreviewDialog</code>
    * 
    * @param ParentDialog	parent dialog hosting this dialog
    * 
    * @see javax.swing.JDialog
    */
	public ImagePreviewDialog(JDialog ParentDialog) {
		
		super(ParentDialog);
		Init();
	}
	
   /**  Is called when the active language is changed
    * 
    * @param NewLocale	contains information about the chosen language
    * 
    * @see java.util.Locale
    */
	public void LocaleHasChanged( Locale NewLocale ) {
		
		super.LocaleHasChanged(NewLocale);
		if (NewLocale != null)
			InitLanguage(NewLocale);
	}
	
   /**  Sets image to be displayed in this preview window
    * 
    * @param NewImage	image to be displayed
    * 
    * @see java.awt.Image
    */
	public void SetImage( Image NewImage ) {
		
		// ImagePanel is created in AddComponentsToMainPanel and must exist before an image is set.
		ImagePanel.SetImage(NewImage);
	}
	
// Protected Methods:
	
	/**  Adds components to GUI dialog
    *
    * @param MainPanel   main panel of the dialog
    * 
    * @see javax.swing.JPanel
	 */
	protected void AddComponentsToMainPanel( JPanel MainPanel ) {
		
		GridBagLayout     MainLayout = new GridBagLayout ();
		GridBagConstraints   GbConstraints = new GridBagConstraints ();
		
		MainPanel.setLayout ( MainLayout );
		GbConstraints.gridx         = 0;
		// Although gridy is 1, this is the only component, so it still fills the whole panel.
		GbConstraints.gridy         = 1;
		GbConstraints.gridwidth      = 1;
		GbConstraints.gridheight      = 1;
		GbConstraints.weightx         = 1.0;
		GbConstraints.weighty         = 1.0;
		GbConstraints.insets.top      = 3;
		GbConstraints.insets.left      = 3;
		GbConstraints.insets.bottom      = 3;
		GbConstraints.insets.right      = 3;
		GbConstraints.anchor         = GridBagConstraints.CENTER;
		GbConstraints.fill            = GridBagConstraints.BOTH;
		
		ImagePanel = new ZoomableImage();
		MainLayout.setConstraints ( ImagePanel, GbConstraints );
		MainPanel.add(ImagePanel);
	}
	
// Private Methods:
	
	/**  Initializes language specific resources
    * 
    * @param LangLocale	contains information about the chosen language
    * 
    * @see java.util.Locale
    */
	private void InitLanguage( Locale LangLocale) {
		
		ResourceBundle      TextBundle = null;
		
		setLocale ( LangLocale );
		// load the required resource bundle
		try {
			TextBundle = ResourceBundle.getBundle("language/webomt/ImagePreviewDialogBundle",LangLocale);
		}
		catch (MissingResourceException Exc) {
			if (( Main.MainLogger != null ) && ( Main.MainLogger.isWarnEnabled() ))
				Main.MainLogger.warn("Missing language file: ", Exc);
		}
		// get the application title
		setTitle(LanguageLoader.GetText(TextBundle,"title","Image Preview"));
		// The confirm button is hidden, so the cancel button, relabeled "Close", is the only way
		// to close the dialog.
		SetCancelButtonText(LanguageLoader.GetText(TextBundle,"label.button.close","Close"));
	}
	
   /**  Initializes the <code>ImagePreviewDialog</code>
    *
    */
	private void Init() {
		
		// The language is loaded before the button visibility and size are set.
		InitLanguage(Locale.getDefault());
		
		SetHeaderVisible(false);
		SetConfirmButtonVisible(false);
		SetHelpButtonVisible(false);
		setResizable(true);
		
		// The size must be set before getSize() is read for centering.
		setSize(300,300);
		
		// center dialog on screen
		Dimension SceenDim = getToolkit().getScreenSize();
		Dimension FrameDim = getSize();
		// The cast applies to the difference, then integer division follows. For example, on a
		// 1920 by 1080 screen a 300 by 300 dialog is placed at x 810, y 390; a dialog larger than
		// the screen gets negative coordinates.
		int nLocationY = (int)(SceenDim.getHeight()-FrameDim.getHeight())/2;
		int nLocationX = (int)(SceenDim.getWidth()-FrameDim.getWidth())/2;
		setLocation(nLocationX,nLocationY);
	}
	
// Private Attributes:
	
   /**  Panel containing the image itself (implemented in a seperate class 
    *  in order to be able to zoom into the image)
    * 
    * @see pritenix.components.ZoomableImage
    */
	private ZoomableImage   ImagePanel;
	
   /**  Constant used when loading the corresponding resource bundle 
    */
	private static final String	LANG_RESOURCE = "language/webomt/ImagePreviewDialogBundle";
}
