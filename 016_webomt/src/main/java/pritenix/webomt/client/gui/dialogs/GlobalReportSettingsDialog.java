package pritenix.webomt.client.gui.dialogs;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JPanel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.help.HelpSupport;

/**
 * GlobalReportSettings-Dialog
 */
public class GlobalReportSettingsDialog extends BasicDialog {

   /** Instantiates a GlobalReportSettingsDialog
    * 
    * @param ParentFrame   parent frame containing this dialog
    * 
    * @see javax.swing.JFrame
    */
   public GlobalReportSettingsDialog(JFrame ParentFrame) {
      
      super(ParentFrame);
      
      // no header panel required
      SetHeaderVisible(false);
      
      // InitLanguage sets the checkbox text, so the checkbox created in AddComponentsToMainPanel
      // must already exist when the constructor reaches this call.
      InitLanguage(Locale.getDefault());
      // Packing after the texts are set sizes the dialog to fit the localized title and checkbox
      // label.
      pack();
      SetHelpButtonVisible(true);
      
      // now we can add the help support
      JButton HelpButton = GetHelpButtonInstance();
      // The help button is fetched and bound only after it has been made visible;
      // "report_settings" is the help topic id.
      HelpSupport.AddHelp(this, HelpButton, "report_settings");
   }
   
   /** Is called when the active language is changed
    * 
    * @param NewLocale   locale of the new language
    * 
    * @see java.util.Locale
    */
   public void LocaleHasChanged( Locale NewLocale ) {
      
      super.LocaleHasChanged(NewLocale);
      
      // A null locale still reaches the base class, but the texts here keep their current
      // language.
      if (NewLocale != null)
         InitLanguage(NewLocale);
   }


   /** Sets the embed image link checkbox's selection state of the dialog
    * 
    * @param bEmbedImageLink   status of the embed image links checkbox
    * 
    */
   public void SetEmbedImageLinks(boolean bEmbedImageLink) {
      CheckBoxEmbedImageLinks.setSelected(bEmbedImageLink);
   }
   


   /** Returns the embed image link flag
    * 
    * @return embed image link setting
    */
   public boolean IsEmbedImageLinks() {
      return CheckBoxEmbedImageLinks.isSelected();
   }
   
   
   
// Protected Methods:
   
   /** Add main components
    * 
    * @param MainPanel   embedding panel
    * @see javax.swing.JPanel
    */
   protected void AddComponentsToMainPanel ( JPanel MainPanel ) {

      // A single cell holds the checkbox, which fills the panel with a 12 pixel margin on every
      // side.
      GridBagLayout     MainLayout = new GridBagLayout ();
      GridBagConstraints   GbConstraints = new GridBagConstraints ();

      MainPanel.setLayout ( MainLayout );

      GbConstraints.gridx         = 0;
      GbConstraints.gridy         = 0;
      GbConstraints.gridwidth      = 1;
      GbConstraints.gridheight      = 1;
      GbConstraints.weightx         = 1.0;
      GbConstraints.weighty         = 1.0;
      GbConstraints.insets.top      = 12;
      GbConstraints.insets.left      = 12;
      GbConstraints.insets.bottom      = 12;
      GbConstraints.insets.right      = 12;
      GbConstraints.fill            = GridBagConstraints.BOTH;

      // allow embedding of image links into live documents
      CheckBoxEmbedImageLinks = new JCheckBox();
      MainLayout.setConstraints ( CheckBoxEmbedImageLinks, GbConstraints );
      MainPanel.add(CheckBoxEmbedImageLinks);

   }
 
   
   
// Private Attributes:

   /**  Checkbox to embed image links 
    * @see javax.swing.JCheckBox
    */
   private JCheckBox   CheckBoxEmbedImageLinks;
   

   // Private Methods:

   /** Initializes language
    * 
    * @param LangLocale   locale of the new language
    * 
    * @see java.util.Locale
    */
   private void InitLanguage( Locale LangLocale) {

      ResourceBundle      TextBundle = null;

      setLocale ( LangLocale );

      // load the required resource bundle
      try {
         // If the bundle is missing, TextBundle stays null and each GetText call below gets that
         // null bundle together with its English fallback text.
         TextBundle = ResourceBundle.getBundle(LANG_RESOURCE,LangLocale);
      }
      catch (MissingResourceException Exc) {
         // The warning is written only if a logger exists and warn level is enabled; the dialog
         // still opens.
         if (( Logger != null ) && ( Logger.isWarnEnabled() ))
            Logger.warn("Missing language file: ", Exc);
      }


      // get the application title
      setTitle(LanguageLoader.GetText(TextBundle,"title.reportsettings","Report settings"));

      
      // This overwrites any label text, so a language switch also relabels the checkbox.
      CheckBoxEmbedImageLinks.setText(LanguageLoader.GetText(TextBundle, "label.check.embed_image_link", "Embed Image Links in Live Document"));

   }

// Private Attributes:

   /** The Logger-Object */
   private static Log         Logger = LogFactory.getLog("omt");

   /** Constant used when loading the corresponding resource bundle*/
   private static final String   LANG_RESOURCE = "language/webomt/ClientModeDialogBundle";
   
}
