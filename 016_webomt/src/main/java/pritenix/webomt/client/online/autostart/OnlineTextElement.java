package pritenix.webomt.client.online.autostart;

import com.pritenix.data.editor.EditorConstants;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.border.LineBorder;
import javax.swing.event.HyperlinkListener;

import pritenix.webomt.client.gui.dialogs.AttributeDialogText;
import pritenix.webomt.client.gui.dialogs.DialogConstants;
import pritenix.webomt.client.gui.dialogs.panes.BorderStylePanel;
import pritenix.webomt.client.gui.editor.GenericText;
import pritenix.webomt.client.help.HelpSupport;
import pritenix.webomt.online.OnlineAutoStartElement;
import pritenix.webomt.online.OnlineText;

/**
 * Online text element panel that can display and edit text of this panel.
 */
public class OnlineTextElement extends AbstractOnlineElement {

   /** Dialog to change this panel properties */
   private AttributeDialogText PropertiesDialog;

   /** 
    * Text display that shows the text of the online element and that 
    * have the ability to edit the text.
    */
   private GenericText EText;
   
   /**
    * Constructor 
    */
   public OnlineTextElement() {
      // CreateGraphics uses EText, which is only assigned in CreateElementData, so the element
      // data must already have been created at this point.
      CreateGraphics();
      UpdateDisplay(true, true);
   }

   /**
    * Get the action events of this panel if they are fired. 
    * @param Evt action event
    */
   public void actionPerformed(ActionEvent Evt) {
      String szCommand = Evt.getActionCommand();
      
      // A new attribute dialog is built on every properties request.
      if (szCommand.equals("MENU_PROPS")) {
         Container Con = getTopLevelAncestor();

         // depending of the parent component create the correct 
         // attribute dialog
         if (Con instanceof JFrame) {
             PropertiesDialog = new AttributeDialogText((JFrame) Con);
         } else if (Con instanceof JDialog) {
             PropertiesDialog = new AttributeDialogText((JDialog) Con);
         }
        
         // add a help button to the dialog
         JButton HelpButton = PropertiesDialog.GetHelpButtonInstance();
         HelpSupport.AddHelp(PropertiesDialog, HelpButton, "online_auto_edit_text");
         PropertiesDialog.SetFollowingPagesVisible(false);
         
         // the link button is only necessary if
         // replace tag mode is not enabled
         boolean bShowlink = !EText.IsReplaceTagMode();
         // In replace tag mode the link button is disabled.
         PropertiesDialog.SetLinkEnabled(bShowlink);

         EText.SetAttributeDialog(PropertiesDialog);

         // report element buttons are disabled
         EText.SetReportTagButtonsEnabled(false);
        
         // Values go into the dialog before ShowDialog because the modal dialog blocks until it is
         // closed.
         SetProperties();
        
         // show the modal dialog
         int nButtonPressed = PropertiesDialog.ShowDialog();
        
         // check which button was pressed, if the confirm button (1) was pressed 
         // than get the properties and display it
         if (nButtonPressed == 1) {
        
            GetProperties();
            
            // in replace tag mode the desktop is not updated
            if (!EText.IsReplaceTagMode()) {
               // update the desktop panel and set flag that document was modified
               ((OnlineAutostartDesktop) getParent()).revalidate();
               ((OnlineAutostartDesktop) getParent()).repaint();
               
               // The modified flag is only set outside replace tag mode.
               if (GetParentEditor() != null) {
                  GetParentEditor().SetModifiedFlag(true);
               }
               
            }
            
         }         
         
      }
      
   }
   
   /**
    * Set the context object of this panel. The context element will be
    * changed if the settings for this template will be saved or loaded.
    */
   public void SetContext(OnlineAutoStartElement ElementContext) {
      // set the new context object
      super.SetContext(ElementContext);
      // super.SetContext runs first so that UpdateDisplay sees the new context through
      // GetElementContext. The cast requires the context to be an OnlineText.
      OnlineText TextData = (OnlineText) ElementContext;
      EText.SetEditorText(TextData.getEditorTxt());
      
      UpdateDisplay(true, true);
   }

   /**
    * Add a hyperlink listener to the text display. 
    * @param Lis hyperlink listener
    */
   public void AddHyperlinkListener(HyperlinkListener Lis) {
      EText.AddHyperlinkListener(Lis);
   }
   
   /**
    * set the internal flag if this element is shown inside replace tag mode.
    * @param bReplaceTagMode true panel is in replace mode<br>
    *                        false default mode (non replace mode)
    */
   public void SetReplaceTagMode(boolean bReplaceTagMode) {
      EText.SetReplaceTagMode(bReplaceTagMode);
   }
   
   /** 
    * Create a new online element data object. 
    * The object is created with default values.
    * @return online data object
    */
   protected OnlineAutoStartElement CreateElementData() {
      OnlineText TextData = new OnlineText();
      // Defaults are a 100 by 100 element at the origin with a 1 pixel black border, and both IDs
      // start at -1.
      TextData.setOnlineAutoStartId(-1);
      TextData.setPosX(0);
      TextData.setPosY(0);
      TextData.setSizeX(100);
      TextData.setSizeY(100);
      TextData.setBorderSize(1);
      TextData.setBorderType(EditorConstants.BORDER_TYPE_LINE_BORDER);
      TextData.setBorderColor(Color.black.getRGB());
      TextData.setElementType(EditorConstants.ELEMENT_TYPE_FIX_TEXT);
      TextData.setElementId(-1);
      
      // create a new generic text
      EText = new GenericText();
      TextData.setEditorTxt(EText.GetEditorText());
      
      return TextData;
   }

   /** 
    * Initialize the graphical user interface depending on 
    * different languages.
    * @param LangLocale new locale value
    */
   protected void InitLanguage(Locale LangLocale) {
       // do nothing in this class
   }

   /**
    * Create the GUI components.
    */
   private void CreateGraphics() {
      setLayout(new BorderLayout());
      OnlineText TextData = (OnlineText) GetElementContext();
      setBounds(TextData.getPosX(), TextData.getPosY(), TextData.getSizeX(), TextData.getSizeY());
      setPreferredSize(new Dimension(TextData.getSizeX(), TextData.getSizeY()));
      
      // This is the mouse listener that UpdateDisplay removes once a special tag is found, and it
      // is added only here.
      EText.GetTextDisplay().addMouseListener(this);
      add(EText.GetTextDisplay());
   }

   /**
    * Update the display if there are something changed which should be 
    * visible from the GUI.
    * @param bBorderChanged true: border size, type or color was modified<br>
    *                       false: border was not changed 
    * @param bTextChanged text modifications<br>
    *                     true text should be modified<br>
    *                     false: text was not modified
    */
   private void UpdateDisplay(boolean bBorderChanged, boolean bTextChanged) {
      OnlineText TextData = (OnlineText) GetElementContext();
      
      // change the borders
      if (bBorderChanged) {
         int nBorderSize = TextData.getBorderSize();
         // Only size and color shape the border, so the stored border type is not used for
         // drawing.
         Color BorderColor = new Color(TextData.getBorderColor());
         
         // only line border will be allowed
         setBorder(new LineBorder(BorderColor, nBorderSize));
      }

      // change the text if necessary
      if (bTextChanged) {
         
         boolean bSpecialTagFound = EText.UpdateText(TextData.getElementType());

         // if a special tag was found, the text display no longer
         // reacts on the mouse
         if (bSpecialTagFound) {
            // Nothing in this class adds the listener back, so the display no longer reacts to the
            // mouse after this.
            EText.GetTextDisplay().removeMouseListener(this);
         }
           
      }
   }
   
   /**
    * Set the properties to the dialog.
    */
   private void SetProperties() {
      OnlineText TextData = (OnlineText) GetElementContext();

      // border properties - integer field (size, type, color)
      PropertiesDialog.GetBorderPropsPane().SetIntegerField(
            DialogConstants.FIELD_BORDER_SIZE, TextData.getBorderSize());
      PropertiesDialog.GetBorderPropsPane().SetIntegerField(
            DialogConstants.FIELD_BORDER_TYPE, TextData.getBorderType());
      PropertiesDialog.GetBorderPropsPane().SetIntegerField(
            DialogConstants.FIELD_BORDER_COLOR, TextData.getBorderColor());

      EText.SetProperties(TextData.getElementType());
   }

   /**
    * Read all properties from the dialog.
    */
   private void GetProperties() {
      OnlineText TextData = (OnlineText) GetElementContext();

      // get border settings - integer fields (size, type, color)
      BorderStylePanel BorderPanel = PropertiesDialog.GetBorderPropsPane();
      // Keys must match those written in SetProperties. The old values in TextData are compared
      // below before being overwritten, so the comparison must stay ahead of the setters.
      int nBorderSize = BorderPanel.GetIntegerField(DialogConstants.FIELD_BORDER_SIZE);
      int nBorderType = BorderPanel.GetIntegerField(DialogConstants.FIELD_BORDER_TYPE);
      int nBorderColor = BorderPanel.GetIntegerField(DialogConstants.FIELD_BORDER_COLOR);

      // this flag indicates, if the properties related to border have been changed 
      boolean bUpdateBorder = (TextData.getBorderSize() != nBorderSize)
                            || (TextData.getBorderType() != nBorderType)
                            || (TextData.getBorderColor() != nBorderColor);
      
      // update the border values of the online text object
      TextData.setBorderSize(nBorderSize);
      TextData.setBorderType(nBorderType);
      TextData.setBorderColor(nBorderColor);
      
      // update the panel border
      UpdateDisplay(bUpdateBorder, false);

      int nNewType = EText.GetProperties();
      // Only the new type is stored here. The text is not redrawn because UpdateDisplay ran with
      // bTextChanged false.
      TextData.setElementType(nNewType);
      
      // update the display
      revalidate();
      repaint();
   }

}
