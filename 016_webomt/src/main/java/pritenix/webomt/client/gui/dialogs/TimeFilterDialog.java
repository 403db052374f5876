package pritenix.webomt.client.gui.dialogs;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;
import pritenix.webomt.client.gui.StandardTexts;
import pritenix.webomt.client.gui.dialogs.panes.TimeFilterPanel;
import pritenix.webomt.data.template.TimeFilter;

/**
 * Dialog to select between time modes
 */
public class TimeFilterDialog extends BasicDialog
{
   /** Resource bundle name of this dialog */
   private static final String LANG_RESOURCE =
                "language/webomt/ReportElementPropDialogBundle";

   // Error message strings
   private String szErrorInvalidStart;
   private String szErrorInvalidEnd;
   private String szErrorInvalidEndBeforeStart;

   /** Panel to input the time filter */
   private TimeFilterPanel         TimeFilterPanel;


   // ********************************************************** Public


   /**
    * Creates new object for given parent dialog.
    * @param ParentDialog parent dialog of this dialog
   */
   public TimeFilterDialog (JDialog ParentDialog)
   {
      super (ParentDialog);
      
      // Init runs after the base constructor, so the title and error texts are set in the default
      // locale.
      Init ();
   }  // TimeFilterDialog


   /**
    * Is called when the locale has been changed. Sets the new language into this dialog.
    * @param NewLocale new locale
    */
   public void LocaleHasChanged (Locale NewLocale)
   {
      // Nothing is updated while TimeFilterPanel is still null.
      if (NewLocale != null && TimeFilterPanel != null)
         InitLanguage (NewLocale);
   }  // LocaleHasChanged


   /**
    * Validates the time filter entries and if invalid an error message will be show and an
    * exception is thrown.
   */
   public void ValidateInput () throws InvalidInputException
   {
      try
      {
         // Without a panel there is nothing to check, and validation passes.
         if (TimeFilterPanel != null) TimeFilterPanel.ValidateInput ();
         return;
      }
      catch (InvalidInputException IIExc)
      {
         String szErr = IIExc.getMessage ();
         
         // choose the right error message
         if (szErr.indexOf ("start date after end") > -1)
         {
            szErr = szErrorInvalidEndBeforeStart;
            // go to the field with the error
            TimeFilterPanel.SetCursorToFieldStartDate ();
         }
         else if (szErr.indexOf ("start date") > -1)
         {
            szErr = szErrorInvalidStart;
            // go to the field with the error   
            TimeFilterPanel.SetCursorToFieldStartDate ();
         }
         else if (szErr.indexOf ("end date") > -1)
         {
            szErr = szErrorInvalidEnd;
            // go to the field with the error   
            TimeFilterPanel.SetCursorToFieldEndDate ();
         }
         
         // The returned instance is discarded. Only the static GetText result is used, as in
         // InitLanguage.
         StandardTexts.GetInstance();
         String szError = StandardTexts.GetText (StandardTexts.ERROR);
      
         JOptionPane.showMessageDialog 
            (this, szErr, szError, JOptionPane.ERROR_MESSAGE);
            
      
         // The same exception is rethrown after the message box, so the caller still sees the
         // failure.
         throw IIExc;
      }
   }  // ValidateInput


   /**
    * Sets the time filter values of the given time filter to this dialog.
    * @param TFilter time filter to set to this dialog
   */
   public void SetTimeFilter (TimeFilter TFilter)
   {
      // Like the other panel methods here, this needs AddComponentsToMainPanel to have run, or
      // TimeFilterPanel is null.
      TimeFilterPanel.SetTimeFilter (TFilter);
   }  // SetTimeFilter


   /**
    * Gets the time filter values of this dialog in an time filter object.
    * @return current time filter object
   */
   public TimeFilter GetTimeFilter ()
   {
      return (TimeFilterPanel.GetTimeFilter ());
   }  // GetTimeFilter
   
   /**
   * Set if all-current- choices are shown in the dialog:<br>
   * (Hide all-current- info in the ComboBox with the time filter types and 
   * hide date selection.)
   * @param bVisible visibility of the all-current- info
   * 
   */
   public void SetAllCurrentVisible (boolean bVisible)
   {
      TimeFilterPanel.ShowAllCurrentVisible (bVisible);
      // Showing or hiding panel parts changes the preferred size, so the dialog is packed again.
      pack ();    
   }  // SetAllCurrentVisible   
      
   /**
   * Hide the buttons "Get valid dates" in TimeFilterPanel
   */
   public void HideButtonsGetValidDates ()
   {
      TimeFilterPanel.HideButtonsGetValidDates ();
      pack ();
   }  // HideButtonGetValidDates

   
   /**
    * Let the TimeFilterPanel adapt that the tree for machinery selection is not
    * used - no info about route time selection in TimeFilterPanel is shown
    * @param szLastValues applicable route times or empty
   */
   public void HideMachineryTreeInfo (String szLastValues)
   {
      // Passing null as the first argument tells the panel that no machinery tree is used.
      TimeFilterPanel.AdaptForRouteTimeInfoSelection (null, szLastValues);
   } //HideMachineryTreeInfo
   
   
   // ********************************************************** Protected


   /**
    * Adds the components to the given main panel of this dialog.
    * @param MainPanel is the main panel of this dialog to add the components to.
    */
   protected void AddComponentsToMainPanel (JPanel MainPanel)
   {
      GridBagLayout MainLayout = new GridBagLayout ();
      GridBagConstraints GbConstraints = new GridBagConstraints ();

      MainPanel.setLayout (MainLayout);

      // A single cell with a 12-pixel margin on each side. The panel keeps its preferred size and
      // sits at the left.
      GbConstraints.gridx = 0;
      GbConstraints.gridy = 0;
      GbConstraints.gridwidth = 1;
      GbConstraints.gridheight = 1;
      GbConstraints.weightx = 0.0;
      GbConstraints.weighty = 0.0;
      GbConstraints.insets.top = 12;
      GbConstraints.insets.left = 12;
      GbConstraints.insets.bottom = 12;
      GbConstraints.insets.right = 12;
      GbConstraints.fill = GridBagConstraints.NONE;
      GbConstraints.anchor = GridBagConstraints.WEST;

      // Panel with input elements to enter the time filter settings
      TimeFilterPanel = new TimeFilterPanel (true/*bPack*/);
      // Constraints are registered with the layout before the panel is added, so add() needs no
      // constraints argument.
      MainLayout.addLayoutComponent (TimeFilterPanel, GbConstraints);
      MainPanel.add (TimeFilterPanel);
   }  // AddComponentsToMainPanel


   // ********************************************************** Private


   /**
    * Initializes the dialog.
   */
   private void Init ()
   {
      // No help button is needed for this dialog
      SetHelpButtonVisible (false);

      setResizable (true);

      // Initialize the language of this dialog
      InitLanguage (Locale.getDefault ());

      pack ();
   }  // Init


   /**
    * Initializes the language of all components of this dialog depending on the given language
    * locale.
    * @param LangLocale locale of the language to initialize the components of this dialog with
    */
   private void InitLanguage (Locale LangLocale)
   {
      setLocale (LangLocale);

      ResourceBundle TextBundle = null;

      try
      {
         TextBundle = ResourceBundle.getBundle (LANG_RESOURCE, LangLocale);
      }
      catch (MissingResourceException Exc)
      {
         if (Main.MainLogger != null && Main.MainLogger.isWarnEnabled ())
            Main.MainLogger.warn ("Missing language file: ", Exc);
      }

      setTitle (LanguageLoader.GetText (TextBundle, "label.tab_timefilter", "Timefilter"));
      
      StandardTexts.GetInstance();
      // The error texts are cached here and follow the locale of the last InitLanguage call.
      // ValidateInput shows these cached texts.
      szErrorInvalidEndBeforeStart = 
         StandardTexts.GetText (StandardTexts.INVALID_ENDBEFORESTART);
      StandardTexts.GetInstance();
      szErrorInvalidStart = StandardTexts.GetText (StandardTexts.INVALID_START_DATE);
      StandardTexts.GetInstance();
      szErrorInvalidEnd = StandardTexts.GetText (StandardTexts.INVALID_END_DATE);

   }  // InitLanguage


}  // class TimeFilterDialog
