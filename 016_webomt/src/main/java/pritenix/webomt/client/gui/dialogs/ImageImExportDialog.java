package pritenix.webomt.client.gui.dialogs;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JFrame;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;
import pritenix.webomt.client.SrvComExceptionHandler;
import pritenix.webomt.client.gui.dialogs.view.TextAndImageTableCellRenderer;
import pritenix.webomt.client.help.HelpSupport;
import pritenix.webomt.client.report.template.element.DbImage;
import pritenix.webomt.client.srvcom.AbstractSrvComFactory;
import pritenix.webomt.client.srvcom.ReportSrvCom;
import pritenix.webomt.client.srvcom.SrvComFactory;

/**
 * The <code>ImageImExportDialog</code> is a special 
 * implementation of <code>ImExportDialog</code>. It is used
 * to select images for importing or exporting:<p>
 * 
 * <ul>
 * <li>In import mode: select one or more images to be imported</li>
 * <li>In export mode: select one or more images to be exported</li>
 * </ul>
 */
public class ImageImExportDialog extends ImExportDialog {
	
	/** Instantiates an ImageImExportDialog
   * 
   * @param ParentFrame   frame containing this dialog
   * @param nDialogMode   importing/exporting
   * 
   * @see javax.swing.JFrame
   */
   public ImageImExportDialog ( JFrame ParentFrame, int nDialogMode) {
		
		super(ParentFrame,nDialogMode);
		// InitLanguage reads nDialogMode, bTrialVersion, ElementLabel and OverwriteCheckBox, so
		// these must already be set up by the base constructor.
		InitLanguage(Locale.getDefault());
		
		ElementView.Init(2,
					  TextAndImageTableCellRenderer.GetInstance(),
					  2);
		// This dialog listens to selection changes in the element list.
		ElementView.AddListSelectionListener(this);
		
		// the first column has a fixed width
		ElementView.getColumnModel().setColumnMargin(0);
		// The first column is fixed at 25 pixels because min, max and preferred width are all the
		// same.
		ElementView.getColumnModel().getColumn(0).setMinWidth(25);
		ElementView.getColumnModel().getColumn(0).setMaxWidth(25);
		ElementView.getColumnModel().getColumn(0).setPreferredWidth(25);
		// names need more space
		ElementView.getColumnModel().getColumn(1).setMinWidth(30);
		// No maximum is set, so the name column takes up any extra width; it never gets narrower
		// than 30 pixels.
		ElementView.getColumnModel().getColumn(1).setPreferredWidth(120);
		
		// don't show "execute" flag
		GroupPanel.SetShowExecuteFlag(false);
		ShowFolderSelection(false);
		
		setResizable(true);
		// Modal, so the caller waits until the dialog is closed.
		setModal(true);
		// now we can add the help support to this dialog
		AddHelpSupport(nDialogMode);
		
		// Packing comes last, after columns, visibility and help are set, so the final layout is
		// measured.
		pack();
	}
	
	
	/** Is called when the active language is changed
	 * 
	 * @param NewLocale   locale of the new language
	 * 
	 * @see java.util.Locale
	 */
	public void LocaleHasChanged( Locale NewLocale ) {
		
		super.LocaleHasChanged(NewLocale);
		
		if (NewLocale != null)
			InitLanguage(NewLocale);
	}
	
	/** Performs actions required by this dialog (e.g. add button pressed)
    * 
    * Here the action on a button press is defined. Other buttons
    * are handled by the Base-Class.
    * action events are handled as follows:
    * <ul><li>"ADD_ELEMENT" Add images button is pressed</li></ul>
    * @param Evt  <code>ActionEvent</code>
    * 
	 * @see java.awt.event.ActionEvent
	 */
	public void actionPerformed( ActionEvent Evt ) {
		
		
		// The base class handles its own commands first; only "ADD_ELEMENT" is handled here.
		super.actionPerformed(Evt);
		
		// the parent class takes cancel or import as actioncommand...
		String szCommand = Evt.getActionCommand();
		
		if ( szCommand.equals("ADD_ELEMENT") ) {
			
			try {
			
			SrvComFactory   ComFactory = AbstractSrvComFactory.GetSrvComFactory();
			
			ReportSrvCom     Com = ComFactory.MakeReportSrvCom();
			
			// get administration images
			DbImage[] Images = null;
			// Mode 0 is import: images are requested with the session selection context. Other
			// modes request them without it.
			if ( nDialogMode == 0 )
				Images = Com.GetDbImages(SessionSelContext,4);
			
			else
				Images = Com.GetDbImages(4);
			
			// These are the ids of images already in the list; the argument -1 is ignored.
			int[] anSelected = GetSelectedElements(-1);
			// If either array is null, no filtering is done and the chooser is offered every
			// fetched image.
			if (( Images != null ) && ( anSelected != null )) {
				// sort out all elements which are already in the list
				List ImageList = new ArrayList();
				// Images already listed are dropped, so the chooser only offers new ones. For
				// example, if the server returns ids 3, 5, 7 and id 5 is listed, the chooser gets
				// 3 and 7.
				for ( int nCount = 0; nCount < Images.length; nCount++ ) {
					for ( int nCount2 = 0; nCount2 < anSelected.length; nCount2++ ) {
						if ( anSelected[nCount2] == Images[nCount].getId() ) {
							Images[nCount] = null;
							break;
						}
					}
					if ( Images[nCount] != null )
						ImageList.add(Images[nCount]);
				}
				// The array is rebuilt with exactly the number of remaining images.
				Images = new DbImage[ImageList.size()];
				ImageList.toArray(Images);
			}
			
			// show a dialog allowing image selection
			DbImageChooser Dlg = new DbImageChooser(this,Images,AbstractDbElementChooser.nMODE_SELECT);
			Dlg.SetMultipleSelection();
			int nReturn = Dlg.ShowDialog();
			
			// if user hits ok, fetch selected images and add them to the list
			if ( nReturn == BasicDialog.CONFIRM_BUTTON_PRESSED ) {
				Object[] Selected = Dlg.GetSelectedElements();
				if ( Selected != null ) {
					for ( int nCount = 0; nCount < Selected.length; nCount++ )
						ElementView.AddElement(Selected[nCount]);
				}
			}
		}
		catch (Exception Exc) {
			// Any failure while fetching or choosing goes to the server exception handler, and no
			// element is added.
			SrvComExceptionHandler.HandleSrvComException(this,Exc);
		}
			
		}
		
		// check whether OK-button should be enabled
		ShouldEnableImExportButton();
	}
	
// Protected Methods:
	
	/** Returns all elements which have been selected.<p>
    * 
    * nCatType is not evaluated; the complete list of elements is returned.
    * 
    * @param nCatType	id of selected database category
    * 
    * @return array of ids identifying the elements
    */
	protected int[] GetSelectedElements( int nCatType ) {
		
		// Stays null when the view returns no element array.
		int[]			anImageIds = null;
		
		Object[] aElements = ElementView.GetElements();
		if ( aElements != null ) {
			anImageIds = new int[aElements.length];
			DbImage     Image = null;
			for (int nElement = 0; nElement < aElements.length; nElement++ ) {
				// Every list element must be a DbImage; any other type throws ClassCastException.
				Image = (DbImage) aElements[nElement];
				anImageIds[nElement] = Image.getId();
			}
		}
		
		return anImageIds;
	}
	
	private void InitLanguage( Locale LangLocale) {
		
		ResourceBundle      TextBundle = null;
		
		setLocale ( LangLocale );
		
		// load the required resource bundle
		try {
			TextBundle = ResourceBundle.getBundle("language/webomt/ImExportDialogBundle",LangLocale);
		}
		catch (MissingResourceException Exc) {
			if (( Main.MainLogger != null ) && ( Main.MainLogger.isWarnEnabled() ))
				Main.MainLogger.warn("Missing language file: ", Exc);
		}
		// get the application title
		
		// trial mode?
		String szTitle = "";
		String szImportImages = LanguageLoader.GetText(TextBundle,"title.dialog.image_import","Import images");
		String szExportImages = LanguageLoader.GetText(TextBundle,"title.dialog.image_export","Export images");
		String sztrial = LanguageLoader.GetText(TextBundle,"title.trial","Trial version");
		
		// Mode 0 gives the import title and every other mode gives the export title; in trial mode
		// " - " and the trial text are appended.
		if (nDialogMode == 0)
			if ( bTrialVersion )
				szTitle = szImportImages + " - " + sztrial;
			else
				szTitle = szImportImages;
		else
			if ( bTrialVersion )
				szTitle = szExportImages + " - " + sztrial;
			else
				szTitle = szExportImages;
		
		setTitle(szTitle);
		// The colon is appended to the translated text, so it is not part of the bundle value.
		ElementLabel.setText(LanguageLoader.GetText(TextBundle,"label.element.images","Images") + ":");
		OverwriteCheckBox.setText(LanguageLoader.GetText(TextBundle,"label.button.overwrite_images","Overwrite existing images"));
	}
	
	/**
	 * Maps the dialog mode to a help topic: 0 import, 1 export, anything else "intro".
	 */
	private void AddHelpSupport( int nDlgMode ) {
		
		String szMapID = "intro";
		switch( nDlgMode ) {
			case 0 :
				szMapID = "import_data_sheet";
				break;
				
			case 1 :
				szMapID = "export_data_sheet";
				break;
				
			default :
				break;
		}
		
		// now we can add the help support
		JButton HelpButton = GetHelpButtonInstance();
		HelpSupport.AddHelp(this,HelpButton,szMapID);
	}
	
	// Private Attributes:
	
	/** The Logger-Object */
	private static Log         Logger = LogFactory.getLog("omt");

   /** Constant used when loading the corresponding resource bundle*/
   private static final String   LANG_RESOURCE = "language/webomt/ImExportDialogBundle";
	
}
