package pritenix.webomt.client.online.autostart;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Iterator;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.SrvComExceptionHandler;
import pritenix.webomt.client.gui.dialogs.BasicDialog;
import pritenix.webomt.client.help.HelpSupport;
import pritenix.webomt.client.srvcom.AbstractSrvComFactory;
import pritenix.webomt.client.srvcom.OnlineSrvCom;
import pritenix.webomt.client.srvcom.SrvComFactory;
import pritenix.webomt.online.OnlineAutoStart;

/**
 * Dialog that collects all necessary data if an online template 
 * link will be created.
 */
public class OnlineTemplateLinkDialog extends BasicDialog implements DocumentListener {

    /** Language resource */
    private static final String LANG_RESOURCE = "language/webomt/online/AutostartBundle";


    /** list with the online template links */
    private Vector OnlineLinkList;

    /** Label for the link target  */
    private JLabel LabelLinkTarget;
    /** combo box for the link targets */
    private JComboBox<String> ComboBoxLinkTarget;
    /** Label for the link name */
    private JLabel LabelLinkName;
    /** Textfield for the link name */
    private JTextField TextfieldLinkName;

   /** logger for this class*/
   private static Log Logger = LogFactory.getLog("omt");

   
   /**
    * Constructor
    * @param ParentFrame parent frame
    */
   public OnlineTemplateLinkDialog(JFrame ParentFrame)
   {
      super(ParentFrame);
      
      // Init reads ComboBoxLinkTarget and the label fields, which are only assigned in
      // AddComponentsToMainPanel, so that method must have run before this call.
      Init();
   }
   
   /**
    * Constructor
    * @param ParentDialog parent dialog
    */
   public OnlineTemplateLinkDialog(JDialog ParentDialog)
   {
      super(ParentDialog);
      
      // Init reads ComboBoxLinkTarget and the label fields, which are only assigned in
      // AddComponentsToMainPanel, so that method must have run before this call.
      Init();
   }

   /**
    * This method is called if some text was inserted to a text field.
    * @param DocEvt document event
    */
   public void insertUpdate(DocumentEvent DocEvt) {

      // verify the input
      GetConfirmButtonInstance().setEnabled(CheckInput());
   }
   
   /**
    * This method is called if some text was removed from a text field.
    * @param DocEvt document event
    */
   public void removeUpdate(DocumentEvent DocEvt) {
    
      // verify the input
      GetConfirmButtonInstance().setEnabled(CheckInput());
   }
   
   /**
    * This method is called if attributes of a text field were changed.
    * @param DocEvt document event
    */
   public void changedUpdate(DocumentEvent DocEvt) {
    
      // verify the input
      GetConfirmButtonInstance().setEnabled(CheckInput());
   }

   /**
    * get the selected link target id.
    * If no target was selected -1 will returned.
    * @return link target id
    */
   public int GetSelectedLinkID() {
      int nID = -1;

      // Combo box indexes match OnlineLinkList because InitLinkComboBoxItems adds one item per
      // list entry in list order. An empty combo box gives -1 here, so the result is -1.
      int nSelectedIndex = ComboBoxLinkTarget.getSelectedIndex();
      
      // is selected index vaild?
      if ((nSelectedIndex >= 0) && (nSelectedIndex < OnlineLinkList.size())) {
         // get the link id of the selected link
         OnlineAutoStart SelListElement = (OnlineAutoStart) OnlineLinkList.get(nSelectedIndex);
         nID = SelListElement.getId();
      }
      return nID;
   }
   
   /**
    * get the link name that the user has entered at the dialog.
    * @return link name
    */
   public String GetLinkName() {
      return TextfieldLinkName.getText();
   }
   
   /** 
    * Add all GUI components to the display that should be viewed 
    * inside the dialog.<br> 
    * This function have to fill the given panel with components. 
    * @param MainPanel panel used as container for the components
    */
   protected void  AddComponentsToMainPanel(JPanel MainPanel) {
      // grid bag layout for the main panel
      GridBagLayout MainLayout = new GridBagLayout();
      // The layout stores a copy of the constraints, so this one object is reused and fully reset
      // for each component.
      GridBagConstraints GbConstraints = new GridBagConstraints();
      
      // set the the layout to the panel
      MainPanel.setLayout(MainLayout);

      // --- add the label link target ---
      GbConstraints.gridx = 0;
      GbConstraints.gridy = 0;
      GbConstraints.gridwidth = 1;
      GbConstraints.gridheight = 1;
      GbConstraints.weightx = 0.0;
      GbConstraints.weighty = 0.0;
      // Outer edges get 12 pixels and inner edges 6. Two neighbouring cells add up to a 12 pixel
      // gap: for example, label right 6 plus combo box left 6.
      GbConstraints.insets.top = 12;
      GbConstraints.insets.left = 12;
      GbConstraints.insets.bottom = 6;
      GbConstraints.insets.right = 6;
      GbConstraints.fill = GridBagConstraints.NONE;
      GbConstraints.anchor = GridBagConstraints.EAST;

      LabelLinkTarget = new JLabel();
      LabelLinkTarget.setHorizontalAlignment(SwingConstants.RIGHT);

      // Constraints are registered before the add, and adding without constraints leaves them in
      // place.
      MainLayout.addLayoutComponent(LabelLinkTarget, GbConstraints);
      MainPanel.add(LabelLinkTarget);

      // --- add the combo box link target ---
      GbConstraints.gridx = 1;
      GbConstraints.gridy = 0;
      GbConstraints.gridwidth = 1;
      GbConstraints.gridheight = 1;
      // Only column 1 has weight, so on resize the combo box and text field take all the extra
      // width while the labels keep their size.
      GbConstraints.weightx = 1.0;
      GbConstraints.weighty = 0.0;
      GbConstraints.insets.top = 12;
      GbConstraints.insets.left = 6;
      GbConstraints.insets.bottom = 6;
      GbConstraints.insets.right = 12;
      GbConstraints.fill = GridBagConstraints.BOTH;
      GbConstraints.anchor = GridBagConstraints.WEST;

      ComboBoxLinkTarget = new JComboBox<String>();

      MainLayout.addLayoutComponent(ComboBoxLinkTarget, GbConstraints);
      MainPanel.add(ComboBoxLinkTarget);

      // --- add the label link name ---
      GbConstraints.gridx = 0;
      GbConstraints.gridy = 1;
      GbConstraints.gridwidth = 1;
      GbConstraints.gridheight = 1;
      GbConstraints.weightx = 0.0;
      GbConstraints.weighty = 0.0;
      GbConstraints.insets.top = 6;
      GbConstraints.insets.left = 12;
      GbConstraints.insets.bottom = 12;
      GbConstraints.insets.right = 6;
      GbConstraints.fill = GridBagConstraints.NONE;
      GbConstraints.anchor = GridBagConstraints.EAST;

      LabelLinkName = new JLabel();
      LabelLinkName.setHorizontalAlignment(SwingConstants.RIGHT);

      MainLayout.addLayoutComponent(LabelLinkName, GbConstraints);
      MainPanel.add(LabelLinkName);

      // --- add the textfield link name ---
      GbConstraints.gridx = 1;
      GbConstraints.gridy = 1;
      GbConstraints.gridwidth = 1;
      GbConstraints.gridheight = 1;
      GbConstraints.weightx = 1.0;
      GbConstraints.weighty = 0.0;
      GbConstraints.insets.top = 6;
      GbConstraints.insets.left = 6;
      GbConstraints.insets.bottom = 12;
      GbConstraints.insets.right = 12;
      GbConstraints.fill = GridBagConstraints.BOTH;
      GbConstraints.anchor = GridBagConstraints.WEST;

      TextfieldLinkName = new JTextField(15);
      // Every edit of the name re-checks the input and enables or disables the confirm button.
      TextfieldLinkName.getDocument().addDocumentListener(this);

      MainLayout.addLayoutComponent(TextfieldLinkName, GbConstraints);
      MainPanel.add(TextfieldLinkName);

   }
 
   /**
    * Initialize the dialog.
    */
   private void Init() {
      
      // The header is not useable
      SetHeaderVisible(false);
      setResizable(true);

      // The list must exist before InitLinkList, which clears and fills it.
      OnlineLinkList = new Vector();
      
      InitLinkList();
      // Texts are set before pack so that the dialog is sized for the translated labels.
      InitLanguage(Locale.getDefault());
      
      pack();

      // --- add a help button ---
      JButton HelpButton = GetHelpButtonInstance();
      HelpSupport.AddHelp(this, HelpButton, "online_link");

      // the confirm button should be disable if the input is not valid
      GetConfirmButtonInstance().setEnabled(false);
   }
   
   /** 
    * Initialize the graphical user interface depending on 
    * different languages.
    * @param LangLocale new locale value
    */
   private void InitLanguage(Locale LangLocale) {
      
      // set language dependend properties
      setLocale(LangLocale);
      
      // resource bundle for language dependend messages
      ResourceBundle TextBundle = null;

      try {
         // On a missing bundle, TextBundle stays null and is passed on to LanguageLoader.GetText
         // as it is. Only a warning is logged.
         TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
      } catch (MissingResourceException Exc) {
         if ((Logger != null) && Logger.isWarnEnabled()) {
            Logger.warn("Missing language file: ", Exc);
         }
      }
      
      // set language dependend properties - strings for dialog area
      setTitle(LanguageLoader.GetText(TextBundle, "title.create_link", "Create online template link"));
      LabelLinkTarget.setText(LanguageLoader.GetText(TextBundle, "label.link_target", "Link target:"));
      LabelLinkName.setText(LanguageLoader.GetText(TextBundle, "label.link_name", "Link name:"));

   }

   /**
    * Initialize the list of the available online links. 
    * This list for the user interface is created with the actual 
    * data.
    */
   private void InitLinkList() {
      
      SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
      
      try {
         // load online links for template
         OnlineSrvCom OnlineCom = ComFactory.MakeOnlineSrvCom();
         OnlineAutoStart[] aOAutostartObj = OnlineCom.GetOnlineAutoStarts(false, false);

         // A null result leaves the list as it was, and the combo box is still rebuilt from it
         // below.
         if (aOAutostartObj != null) {
            // clear the old list of links
            OnlineLinkList.removeAllElements();
            
            // add all elements to the vector of links
            for (int nDevIndex = 0; nDevIndex < aOAutostartObj.length; nDevIndex++) {
               OnlineLinkList.add(aOAutostartObj[nDevIndex]);
            }
            
         }
         
         // This is not reached when the server call throws. The combo box then stays empty, and
         // CheckInput keeps the confirm button disabled.
         InitLinkComboBoxItems();
         
      } catch (Exception Exc) {
         SrvComExceptionHandler.HandleSrvComException(this, Exc);
      }
   }
   
   /**
    * add new links to the links combo box
    */
   private void InitLinkComboBoxItems() {

      // remove old link of the combo box
      ComboBoxLinkTarget.removeAllItems();
    
      // add new links to combo box
      Iterator It = OnlineLinkList.iterator();
      while (It.hasNext()) {
         OnlineAutoStart ListElement = (OnlineAutoStart) It.next();
         ComboBoxLinkTarget.addItem(ListElement.getAutoStartName());
      }
      
      // set the first combo box item as selected item
      if (ComboBoxLinkTarget.getModel().getSize() > 0) {
         // Preselecting the first link lets GetSelectedLinkID return a valid ID without any user
         // action.
         ComboBoxLinkTarget.setSelectedIndex(0);
      }
   }
   
   /**
    * Check, if the user has enterd valid data to all input fields.
    * @return true all entered data are valid<br>
    * false else
    */
   private boolean CheckInput() {
      
      boolean bInputOK = true;

      // check the links of the combo box
      if (ComboBoxLinkTarget.getModel().getSize() <= 0) {
         // Without any link target, the dialog can never be confirmed.
         bInputOK = false;
      }

      // check the link name - not empty
      if (TextfieldLinkName.getText().equals("")) {
         // Only the empty string is rejected, so a name made of blanks counts as valid.
         bInputOK = false;
      }
      
      return bInputOK;
   }
}
