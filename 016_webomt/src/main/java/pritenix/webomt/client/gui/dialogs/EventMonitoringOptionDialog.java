/*
 * Lets the user choose which event-monitoring details a DataTypeFilter records: maximum, average,
 * minimum, or a default setting. The choice is kept as a 4-bit mask where 1 means default, 2 max,
 * 4 average and 8 min. The constructor reads the mask from the filter into four check boxes,
 * SetTemplateFilter disables any of max, average or min that a template mask leaves out, and
 * SaveChanges writes the boxes back as a mask into the same filter. While Default is checked the
 * other three boxes are disabled, and clearing it through itemStateChanged re-enables only those
 * the template permits.
 */
package pritenix.webomt.client.gui.dialogs;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;

import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;
import pritenix.webomt.data.template.DataTypeFilter;

public class EventMonitoringOptionDialog
     extends BasicDialog implements ItemListener{
     
     /**
      * Filter handed to the constructor; SaveChanges writes the new mask into it, so it must not
      * be null by the time SaveChanges runs.
      */
     private DataTypeFilter Filter;
     
     private JCheckBox DefaultCheckBox;
     private JCheckBox CheckBoxAVG;
     private JCheckBox CheckBoxMax;
     private JCheckBox CheckBoxMin;
     private JPanel DetailsPanel;
     
     /**
      * Whether the template allows the max, average and min boxes. All three start true in the
      * constructor, only SetTemplateFilter clears them, and itemStateChanged reads them when
      * Default is unchecked.
      */
     private boolean bTemplateMax;
     private boolean bTemplateAVG;
     private boolean bTemplateMin;
     
     private static final String LANG_RESOURCE = "language/webomt/VibraOptionDialogBundle";
     
     /** Creates a new instance of EventMonitoringOptionDialog */
     public EventMonitoringOptionDialog(JDialog ParentDialog, DataTypeFilter FilterSettings){
          // The check boxes and DetailsPanel are used right after this call and by InitLanguage,
          // so they must already have been built through AddComponentsToMainPanel and
          // CreateDetailsPanel; otherwise these lines would dereference null fields.
          super(ParentDialog);
          SetHeaderVisible(false);
          InitLanguage(Locale.getDefault());
          // Setting the preferred size to its current width and height pins it, so later
          // getPreferredSize calls return this stored value instead of recomputing it from the
          // check box texts.
          Dimension DimPref = DetailsPanel.getPreferredSize();
          int nWidth = DimPref.width;
          Dimension NewDim = new Dimension(nWidth,(int)DimPref.getHeight());
          DetailsPanel.setPreferredSize(NewDim);          
          pack();
          
          // No template is known yet, so every detail box may be enabled when Default is later
          // unchecked.
          bTemplateMax = true;
          bTemplateAVG = true;
          bTemplateMin = true;
          
          //init view
          
          boolean bDefault=true;
          // With no filter the mask stays at 15, with all bits set, which selects the default
          // mode.
          int nDetails = 15;
          if(FilterSettings!=null){
               nDetails=FilterSettings.getEventMonitoringDetails();
               // Masks outside 1..15, including 0, are treated as 15. For example, 6 (binary 0110)
               // is kept: bit 1 is clear so Default is off, Max (2) and Average (4) are checked,
               // and Min (8) is not.
               if(nDetails<1 || nDetails>15)
                    nDetails=15;
               bDefault=(nDetails & 1) == 1;
          }
          
          // In default mode all three details are shown checked but locked. Selecting
          // DefaultCheckBox also fires itemStateChanged, since its listener is already registered,
          // and that disables them again.
          if(bDefault){
               CheckBoxMax.setSelected(true);
               CheckBoxAVG.setSelected(true);
               CheckBoxMin.setSelected(true);
               CheckBoxMax.setEnabled(false);
               CheckBoxAVG.setEnabled(false);
               CheckBoxMin.setEnabled(false);
               DefaultCheckBox.setSelected(true);
          }
          else{
               // DefaultCheckBox stays unchecked here and the detail boxes stay enabled, each
               // checked from its own bit.
               CheckBoxMax.setSelected((nDetails & 2)==2);
               CheckBoxAVG.setSelected((nDetails & 4)==4);
               CheckBoxMin.setSelected((nDetails & 8)==8);
          }
          Filter = FilterSettings;
     }
     
     /** Invoked when an item has been selected or deselected.
      * The code written for this method performs the operations
      * that need to occur when an item is selected (or deselected).
      */
     public void itemStateChanged(ItemEvent Evt) {
          Object Source = Evt.getSource();
          // Only DefaultCheckBox has this listener; the detail boxes' selections are read only
          // later, in SaveChanges.
          if(Source==DefaultCheckBox){
               // Checking Default only disables the detail boxes and leaves their check marks as
               // they are; SaveChanges ignores those marks while Default is checked.
               if(DefaultCheckBox.isSelected()){
                    CheckBoxMax.setEnabled(false);
                    CheckBoxAVG.setEnabled(false);
                    CheckBoxMin.setEnabled(false);
               }
               else{
                    // On unchecking, a box is enabled only if the last template filter allowed it.
                    CheckBoxMax.setEnabled(bTemplateMax);
                    CheckBoxAVG.setEnabled(bTemplateAVG);
                    CheckBoxMin.setEnabled(bTemplateMin);
               }
          }
     }
     
     /**
      * Overwrite the method of the parent class and implant language changing
      * by our own.
      */
     public void LocaleHasChanged(Locale NewLocale){
          super.LocaleHasChanged(NewLocale);
          // Texts are reloaded only for a non-null locale; the parent call still runs either way.
          if(NewLocale!=null)
               InitLanguage(NewLocale);
     }
     
     public void SetTemplateFilter(DataTypeFilter TemplateTypeFilter){
          // A null template leaves nDetails at 0, which the range check turns into 15, so a
          // missing template behaves like a default one.
          int nDetails = 0;
          if(TemplateTypeFilter!=null)
               nDetails = TemplateTypeFilter.getEventMonitoringDetails();
          if(nDetails<1 || nDetails>15)
               nDetails=15;
          
          // A default template leaves the template flags and boxes unchanged, including limits set
          // by an earlier call.
          boolean bDefault = (nDetails & 1) == 1;
          
          // Each detail whose bit is clear is disabled and unchecked, while allowed boxes are not
          // re-enabled here. For example, mask 10 (binary 1010) keeps Max and Min and locks
          // Average off.
          if(bDefault==false){
               bTemplateMax = (nDetails & 2)==2;
               bTemplateAVG = (nDetails & 4)==4;
               bTemplateMin = (nDetails & 8)==8;
               if(bTemplateMax==false){
                    CheckBoxMax.setEnabled(false);
                    CheckBoxMax.setSelected(false);
               }
               if(bTemplateAVG==false){
                    CheckBoxAVG.setEnabled(false);
                    CheckBoxAVG.setSelected(false);
               }
               if(bTemplateMin==false){
                    CheckBoxMin.setEnabled(false);
                    CheckBoxMin.setSelected(false);
               }
          }
     }

     public void SaveChanges(){
          // With Default checked the mask is 1 and the detail bits are dropped. Otherwise bits 2,
          // 4 and 8 are OR-ed for each checked box, so Max and Min give 2|8 = 10. With nothing
          // checked the mask is 0, which the constructor and SetTemplateFilter later read as 15,
          // the default.
          int nDetails = 0;
          if(DefaultCheckBox.isSelected())
               nDetails|=1;
          else{
               if(CheckBoxMax.isSelected()){
                    nDetails|=2;
               }
               if(CheckBoxAVG.isSelected()){
                    nDetails|=4;
               }
               if(CheckBoxMin.isSelected()){
                    nDetails|=8;
               }
               
          }
          Filter.setEventMonitoringDetails(nDetails);
     }
     
     /**
      * Method allows the addition of components to the main panel.
      */
     protected void AddComponentsToMainPanel(JPanel MainPanel){
          // The details panel fills the single cell; weights of 1 with BOTH fill let it take any
          // extra space in the main panel, with 12-pixel margins on three sides and 6 at the
          // bottom.
          GridBagLayout MainLayout = new GridBagLayout();
          GridBagConstraints GbConstraints = new GridBagConstraints();
          MainPanel.setLayout(MainLayout);
          
          //-- done for all components
          GbConstraints.gridx = 0;
          GbConstraints.gridy = 0;
          GbConstraints.gridwidth = 1;
          GbConstraints.gridheight = 1;
          GbConstraints.weightx = 1;
          GbConstraints.weighty = 1;
          GbConstraints.insets.top = 12;
          GbConstraints.insets.left = 12;
          GbConstraints.insets.bottom = 6;
          GbConstraints.insets.right = 12;
          GbConstraints.anchor = GridBagConstraints.CENTER;
          GbConstraints.fill = GridBagConstraints.BOTH;
          //-- done for all components
          
          JPanel Panel =CreateDetailsPanel();
          MainLayout.setConstraints(Panel,GbConstraints);
          MainPanel.add(Panel);
     }
     
     private void InitLanguage(Locale LangLocale){
          setLocale(LangLocale);
          ResourceBundle TextBundle = null;
          try {
               // If the bundle is missing, TextBundle stays null. A warning is logged only when
               // the main logger exists and has warnings enabled, and GetText is still called with
               // the English text as its last argument.
               TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
          }catch ( MissingResourceException Exc ){
               if(Main.MainLogger!=null && Main.MainLogger.isWarnEnabled())
                    Main.MainLogger.warn("Missing language file: ",Exc);
          }
          
          setTitle(LanguageLoader.GetText(TextBundle,"title_event_monitoring","Event monitoring options"));
          
          CheckBoxMax.setText(LanguageLoader.GetText(TextBundle,"label.checkbox.max","Max"));
          CheckBoxAVG.setText(LanguageLoader.GetText(TextBundle,"label.checkbox.average","Average"));
          CheckBoxMin.setText(LanguageLoader.GetText(TextBundle,"label.checkbox.min","Min"));
          DefaultCheckBox.setText(LanguageLoader.GetText(TextBundle,"label.checkbox.default","Default"));
     }
     
     private JPanel CreateDetailsPanel(){
          // Kept in a field because the constructor later reads and pins its preferred size.
          DetailsPanel = new JPanel();
          GridBagLayout MainLayout = new GridBagLayout();
          GridBagConstraints GbConstraints = new GridBagConstraints();
          DetailsPanel.setLayout(MainLayout);
          
          //-- done for all components
          GbConstraints.gridx = 0;
          GbConstraints.gridy = 1;
          GbConstraints.gridwidth = 1;
          GbConstraints.gridheight = 1;
          GbConstraints.weightx = 0;
          GbConstraints.weighty = 0;
          GbConstraints.insets.top = 0;
          GbConstraints.insets.left = 0;
          GbConstraints.insets.bottom = 0;
          GbConstraints.insets.right = 0;
          GbConstraints.anchor = GridBagConstraints.NORTHWEST;
          GbConstraints.fill = GridBagConstraints.NONE;
          //-- done for all components
          
          CheckBoxAVG = new JCheckBox();
          MainLayout.setConstraints(CheckBoxAVG,GbConstraints);
          DetailsPanel.add(CheckBoxAVG);
          
          //-- done for all components
          GbConstraints.gridx = 0;
          GbConstraints.gridy = 2;
          GbConstraints.gridwidth = 1;
          GbConstraints.gridheight = 1;
          GbConstraints.weightx = 0;
          GbConstraints.weighty = 0;
          GbConstraints.insets.top = 0;
          GbConstraints.insets.left = 0;
          GbConstraints.insets.bottom = 0;
          GbConstraints.insets.right = 0;
          GbConstraints.anchor = GridBagConstraints.NORTHWEST;
          GbConstraints.fill = GridBagConstraints.NONE;
          //-- done for all components
          
          CheckBoxMax = new JCheckBox();
          MainLayout.setConstraints(CheckBoxMax,GbConstraints);
          DetailsPanel.add(CheckBoxMax);
          
          //-- done for all components
          GbConstraints.gridx = 0;
          GbConstraints.gridy = 3;
          GbConstraints.gridwidth = 1;
          GbConstraints.gridheight = 1;
          GbConstraints.weightx = 0;
          GbConstraints.weighty = 0;
          GbConstraints.insets.top = 0;
          GbConstraints.insets.left = 0;
          GbConstraints.insets.bottom = 0;
          GbConstraints.insets.right = 0;
          GbConstraints.anchor = GridBagConstraints.NORTHWEST;
          GbConstraints.fill = GridBagConstraints.NONE;
          //-- done for all components
          
          CheckBoxMin = new JCheckBox();
          MainLayout.setConstraints(CheckBoxMin,GbConstraints);
          DetailsPanel.add(CheckBoxMin);
          
          //-- done for all components
          GbConstraints.gridx = 0;
          GbConstraints.gridy = 4;
          GbConstraints.gridwidth = 1;
          GbConstraints.gridheight = 1;
          GbConstraints.weightx = 0;
          GbConstraints.weighty = 0;
          GbConstraints.insets.top = 0;
          GbConstraints.insets.left = 0;
          GbConstraints.insets.bottom = 0;
          GbConstraints.insets.right = 0;
          GbConstraints.anchor = GridBagConstraints.NORTHWEST;
          GbConstraints.fill = GridBagConstraints.NONE;
          //-- done for all components
          
          DefaultCheckBox = new JCheckBox();
          // Only this box gets a listener, because it alone switches the other three between
          // enabled and disabled.
          DefaultCheckBox.addItemListener(this);
          MainLayout.setConstraints(DefaultCheckBox,GbConstraints);
          DetailsPanel.add(DefaultCheckBox);
          
          return DetailsPanel;
     };
}
