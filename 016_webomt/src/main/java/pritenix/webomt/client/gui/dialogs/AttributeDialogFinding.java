/*
 * Edits a finding element by placing one FindingEditPanel that fills the whole dialog and
 * forwarding SetContext and GetContext to it. The constructor builds the panel, sets the localized
 * title, sizes the window and hides the help button. The dialog keeps no finding state of its own.
 */
package pritenix.webomt.client.gui.dialogs;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JFrame;
import javax.swing.JPanel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.gui.dialogs.panes.FindingEditPanel;
import pritenix.webomt.data.template.FindingElement;

/**
 * Attribute dialog for finding. Wraps FindingEditPanel.
 */
public class AttributeDialogFinding extends BasicDialog
{
      /**
      Initializes GUI of this dialog.
      */
     public AttributeDialogFinding(JFrame ParentComponent)
     {

         super(ParentComponent);
         setResizable(true);
         SetHeaderVisible(false);
         InitLanguage(Locale.getDefault());

         pack();

         // the help button is not shown in this dialog
         GetHelpButtonInstance().setVisible(false);
     }

 public void SetContext(FindingElement Context, boolean bInformed)
 {
    // FindingEditPan is created in AddComponentsToMainPanel, so it must exist before this is
    // called; bInformed is passed through unchanged.
    FindingEditPan.SetContext(Context, bInformed);
 }


 public FindingElement GetContext()
 {
      // Reads the element straight from the panel, since this dialog holds none itself.
      return FindingEditPan.GetContext();
 }

     /**
     * Overridden from BasicDialog.
      * @param MainPanel 
      */
     protected void AddComponentsToMainPanel(JPanel MainPanel)
     {

         GridBagLayout MainLayout = new GridBagLayout();
         GridBagConstraints GbConstraints = new GridBagConstraints();

         MainPanel.setLayout(MainLayout);

         // One cell with weight 1 in both directions and a 12-pixel margin on every side lets the
         // edit panel grow with the dialog.
         GbConstraints.gridx = 0;
         GbConstraints.gridy = 0;
         GbConstraints.gridwidth = 1;
         GbConstraints.gridheight = 1;
         GbConstraints.weightx = 1.0;
         GbConstraints.weighty = 1.0;
         GbConstraints.insets.top = 12;
         GbConstraints.insets.left = 12;
         GbConstraints.insets.bottom = 12;
         GbConstraints.insets.right = 12;
         GbConstraints.anchor = GridBagConstraints.CENTER;
         GbConstraints.fill = GridBagConstraints.BOTH;

         FindingEditPan = new FindingEditPanel(this);

         MainLayout.setConstraints(FindingEditPan, GbConstraints);
         MainPanel.add(FindingEditPan);
     }


     private void InitLanguage(Locale LangLocale)
     {
         // Unlike the other attribute dialogs, this one loads FindingSearchBundle and does not
         // call setLocale; a missing bundle leaves TextBundle null, and the English title is
         // passed as the fallback.
         ResourceBundle TextBundle = null;
         try
         {
            TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
         }
         catch(MissingResourceException Exc)
         {
            if((Logger != null) && (Logger.isWarnEnabled()))
            {
                Logger.warn("Missing language file: ", Exc);
            }
         }

         setTitle(LanguageLoader.GetText(TextBundle, "title.finding_main", "Finding properties"));
     }

     /**
      * Logger and LANG_RESOURCE are static, so they are set when the class loads, before the
      * constructor's call to InitLanguage uses them.
      */
     private static Log Logger = LogFactory.getLog("omt");       // Logging component

     // Dialogs members
     private FindingEditPanel FindingEditPan;

     private final static String LANG_RESOURCE = "language/webomt/dialogs/FindingSearchBundle";
 }
