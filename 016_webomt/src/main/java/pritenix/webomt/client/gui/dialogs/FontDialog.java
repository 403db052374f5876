/*
 * Shows a FontPropertiesPanel in a dialog with no header, no help button and no resizing, for
 * editing a font together with content text, colors, horizontal alignment and cell width and
 * height. Each constructor passes a dialog or frame owner to the parent and then calls Init. The
 * constructors that take attributes then fill the panel through SetAttributes. Callers can load
 * from and save to an EditorElement with SetContext and SaveSettings, and can hide parts of the
 * panel with the Set...Visible methods; these all forward to FontPanel.
 */
package pritenix.webomt.client.gui.dialogs;

import com.pritenix.data.editor.EditorElement;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.gui.dialogs.panes.FontPropertiesPanel;

public class FontDialog
       extends BasicDialog{
     
     /**
      * Created in AddComponentsToMainPanel. Every constructor and forwarding method uses it, so it
      * must exist once the parent constructor returns.
      */
     private FontPropertiesPanel FontPanel;
     
     private static final String LANG_RESOURCE = "language/webomt/FontPropertiesPanelBundle";
     
     public FontDialog(JDialog ParentDialog){
          super(ParentDialog);
          Init();
     }
     
     public FontDialog(JDialog ParentDialog,Font FontToSet,
                                     String szContentText,Color ForegroundColor,
                                     Color BackgroundColor,
                                     int nHorizAlignment,int nColumnWidth,int nRowHeight){
          super(ParentDialog);
          Init();
          // Runs after Init, so the panel already exists and the dialog is already packed and
          // titled when the attributes are applied.
          FontPanel.SetAttributes(FontToSet,szContentText,ForegroundColor,
                                  BackgroundColor,nHorizAlignment,nColumnWidth,
                                  nRowHeight);
     }
     
     public FontDialog(JFrame ParentFrame){
          super(ParentFrame);
          Init();
     }

     public FontDialog(JFrame ParentFrame,Font FontToSet,
                                     String szContentText,Color ForegroundColor,
                                     Color BackgroundColor,
                                     int nHorizAlignment,int nColumnWidth,int nRowHeight){
          super(ParentFrame);
          Init();
          FontPanel.SetAttributes(FontToSet,szContentText,ForegroundColor,
                                  BackgroundColor,nHorizAlignment,nColumnWidth,
                                  nRowHeight);
     }
     
     /**
      * The editor element goes to the panel's Init, and SaveSettings forwards the same way, so
      * this dialog only passes the element on and never reads or writes it itself.
      */
     public void SetContext(EditorElement Context){
          FontPanel.Init(Context);
     }
     
     public void SaveSettings(EditorElement Context){
          FontPanel.SaveSettings(Context);
     }
     
     /**
      * Each of these visibility setters forwards one flag to the matching method of the panel and
      * does not repack the dialog.
      */
     public void SetTextFieldVisible(boolean bVisible){
          FontPanel.SetContentTextFieldVisible(bVisible);
     }
     
     public void SetBackgroundColorVisible(boolean bVisible){
          FontPanel.SetBackgroundColorVisible(bVisible);
     }
     
     public void SetHorizontalAlignmentVisible(boolean bVisible){
          FontPanel.SetHorizontalAlignmentVisible(bVisible);
     }
     
     public void SetCellHeightVisible(boolean bVisible){
          FontPanel.SetCellHeightVisible(bVisible);
     }
     
     public void SetCellWidthVisible(boolean bVisible){
          FontPanel.SetCellWidthVisible(bVisible);
     }
     
     /**
      * Method allows the addition of components to the main panel.
      */
     protected void AddComponentsToMainPanel(JPanel MainPanel){
          GridBagLayout MainLayout = new GridBagLayout();
          GridBagConstraints GbConstraints = new GridBagConstraints();
          MainPanel.setLayout(MainLayout);
          
          //-- done for all components
          GbConstraints.fill = GbConstraints.BOTH;
          GbConstraints.weightx = 0;
          GbConstraints.weighty = 0;
          GbConstraints.gridx = 0;
          GbConstraints.gridy = 0;
          GbConstraints.gridwidth = 1;
          GbConstraints.gridheight = 1;
          GbConstraints.weightx = 1;
          GbConstraints.weighty = 1;
          GbConstraints.insets.top = 12;
          GbConstraints.insets.left = 12;
          GbConstraints.insets.bottom = 12;
          GbConstraints.insets.right = 12;
          //-- done for all components
          FontPanel = new FontPropertiesPanel(0);
          //remove color selection for header font
          FontPanel.SetMajorHeaderColorVisible(false);
          FontPanel.SetMinorHeaderColorVisible(false);
          MainLayout.setConstraints(FontPanel,GbConstraints);
          MainPanel.add(FontPanel);
     }
     
     public FontPropertiesPanel GetFontPanel(){
          return FontPanel;
     }
     
     private void Init(){
          // Resizing is switched off before pack, so the size that pack computes is the size the
          // dialog keeps. The title is set only afterwards, by InitLanguage.
          SetHeaderVisible(false);
          SetHelpButtonVisible(false);
          setResizable(false);
          pack();
          InitLanguage(Locale.getDefault());
     }
     
     
     private void InitLanguage(Locale LangLocale){
          setLocale(LangLocale);
          ResourceBundle TextBundle = null;
          try {
               // A missing bundle leaves TextBundle null. A warning is logged through the static
               // logger when warnings are enabled, and GetText is still called with "Font" as its
               // last argument.
               TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
          }catch ( MissingResourceException Exc ){
               if(Logger!=null && Logger.isWarnEnabled())
                    Logger.warn("Missing language file: ",Exc);
          }
          
          setTitle(LanguageLoader.GetText(TextBundle,"title.fontprop","Font"));
     }
     
     //The logging system of the dialog for intializing language extracion.
     private static Log Logger = LogFactory.getLog("omt");
     
}
