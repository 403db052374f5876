package pritenix.webomt.client.gui.dialogs;

import java.awt.BorderLayout;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;

import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;
import pritenix.webomt.client.gui.dialogs.panes.GlobalUnitsPanel;
import pritenix.webomt.client.help.HelpSupport;

/** Config-Dialog for GlobalUnits-Dialog */
public class GlobalUnitsDialog extends BasicDialog {
	
	// Constants:
  
	/** Constant used when loading the corresponding resource bundle*/
	private static final String	LANG_RESOURCE = "language/webomt/GlobalUnitsDialogBundle";

  /** Instantiates the units configuration page
   * 
	 * @param ParentDialog  parent dialog containing this dialog
	 * 
   * @see pritenix.webomt.client.gui.dialogs.panes.GlobalUnitsPanel
   * @see javax.swing.JDialog
   */
	public GlobalUnitsDialog( JDialog ParentDialog ) {
		
		super(ParentDialog);
		
		// no header panel required
		SetHeaderVisible(false);
		
		// InitLanguage here only sets the title and does not touch GU_Panel, so it does not depend
		// on the panel existing.
		InitLanguage(Locale.getDefault());
		// A fixed 400 by 320 size is used instead of pack(). The JFrame constructor below repeats
		// these steps, so both must be kept in step.
		setSize(400,320);
		
		// now we can add the help support
		JButton HelpButton = GetHelpButtonInstance();
		HelpSupport.AddHelp(this,HelpButton,"units");
	}

  /** Instantiates the units configuration page
   * 
   * @param ParentFrame   parent frame containing this dialog
   * 
   * @see pritenix.webomt.client.gui.dialogs.panes.GlobalUnitsPanel
   * @see javax.swing.JFrame
   */
  public GlobalUnitsDialog( JFrame ParentFrame ) {
    
    // Same setup as the JDialog constructor, only the parent type differs.
    super(ParentFrame);
    
    // no header panel required
    SetHeaderVisible(false);
    
    InitLanguage(Locale.getDefault());
    setSize(400,320);
    
    // now we can add the help support
    JButton HelpButton = GetHelpButtonInstance();
    HelpSupport.AddHelp(this,HelpButton,"units");
  }
 
  /** Is called when the active language is changed
   * 
   * @param NewLocale   locale of the new language
   * 
   * @see java.util.Locale
   */
	public void LocaleHasChanged( Locale NewLocale ) {
		
		super.LocaleHasChanged(NewLocale);
		
		// A null locale is passed to the base class but leaves the title unchanged.
		if (NewLocale != null)
			InitLanguage(NewLocale);
	}
	
  /** Returns the corresponding GlobalUnitsPanel instance
	 * 
   * @return GlobalUnitsPanel embedded in this dialog
   * 
   * @see pritenix.webomt.client.gui.dialogs.panes.GlobalUnitsPanel
   */
  public GlobalUnitsPanel GetGUPanel() {
		
		// Null until AddComponentsToMainPanel has created the panel.
		return GU_Panel;
	}
	
	
// Protected Methods:
  
  /** Adds all required components to GUI
   * 
   * @param MainPanel   GUI components are embeded into this panel
   *
   * @see pritenix.webomt.client.gui.dialogs.panes.GlobalUnitsPanel
   * @see javax.swing.JPanel
   */
	protected void AddComponentsToMainPanel( JPanel MainPanel ) {
		
		// BorderLayout with no constraint puts the panel in CENTER, so it takes the whole main
		// panel.
		MainPanel.setLayout(new BorderLayout());
		
		GU_Panel = new GlobalUnitsPanel();
		MainPanel.add(GU_Panel);
	}
	
// Private Methods:
	
  /** Initializes language specific resources
   * 
   * @param LangLocale  contains language information for this language
   * 
   * @see java.util.Locale
   */
	private void InitLanguage( Locale LangLocale) {
		
    ResourceBundle      TextBundle = null;
		
		setLocale ( LangLocale );
		
    // load the required resource bundle
    try {
    	// On a missing bundle TextBundle stays null and the title is taken from the fallback
    	// "Units".
    	TextBundle = ResourceBundle.getBundle(LANG_RESOURCE,LangLocale);
    }
    catch (MissingResourceException Exc) {
    	// Main.MainLogger may be null; the failure is then silent.
    	if (( Main.MainLogger != null ) && ( Main.MainLogger.isWarnEnabled() ))
    		Main.MainLogger.warn("Missing language file: ", Exc);
    }
    // get the application title
  	setTitle(LanguageLoader.GetText(TextBundle,"title","Units"));
  }
  
  // Private Attributes:
  
  /** Units configuration panel
   * 
   * @see pritenix.webomt.client.gui.dialogs.panes.GlobalUnitsPanel
   */
	private GlobalUnitsPanel	GU_Panel;
}
