/*
 * A dialog for choosing how element titles are typed, which passes every get and set call to one
 * ElementTitleTypePanel filling its main panel. The constructor sets the localized title, hides
 * the header, fixes the size and links the help button to the element title topic. When the locale
 * changes, the superclass is told first and the title is then reloaded for the new locale.
 */
package pritenix.webomt.client.gui.dialogs;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;
import pritenix.webomt.client.gui.dialogs.panes.ElementTitleTypePanel;
import pritenix.webomt.client.help.HelpSupport;

public class ElementTitleTypeChooser extends BasicDialog
{
    /** Creates a new instance of ElementTitleTypeChooser */
    public ElementTitleTypeChooser(JFrame ParentFrame ) 
    {
        super(ParentFrame);          
        InitLanguage(Locale.getDefault());
        SetHeaderVisible(false);
        setResizable(false);        
        pack();
        JButton HelpButton = GetHelpButtonInstance();
        HelpSupport.AddHelp(this, HelpButton, "element_title");
    }
    
    /** overwritten from superclass 
     *  @param NewLocale contains actual language settings
     */ 
    public void LocaleHasChanged(Locale NewLocale)
    {
        super.LocaleHasChanged( NewLocale );
        // A null locale gets only the superclass handling, and the title is left as it was.
        if (NewLocale == null)   return;
        InitLanguage( NewLocale );
    } 
    
    public void SetElementTitleType(int nStartFrom ) 
    {
   	// Each accessor here passes straight to the panel; the values live in the panel, not in the
   	// dialog.
   	ElementTitlePanelObj.SetElementTitleType( nStartFrom );
    }
    
    public int GetElementTitleType()
    {
        return ElementTitlePanelObj.GetElementTitleType();
    }
    
    public void SetUseDefault(boolean bUseDefault)
    {
        ElementTitlePanelObj.SetUseDefault(bUseDefault);
    }

    public boolean IsUseDefault()
    {
        return ElementTitlePanelObj.IsUseDefault();
    }

    public void SetUseDefaultVisible(boolean bVisible)
    {   
        ElementTitlePanelObj.SetUseDefaultVisible(bVisible);
    }
    
    /** overwritten from superclass BasicDialog */
    protected void AddComponentsToMainPanel(JPanel MainPanel)
    {        
        GridBagLayout       MainLayout = new GridBagLayout();
        GridBagConstraints  GbConstraints = new GridBagConstraints();        
        MainPanel.setLayout(MainLayout);        
        GbConstraints.gridx         = 0;
        GbConstraints.gridy         = 0;
        // The single panel spans two columns, fills its cell in both directions and takes all
        // extra space, inside 12-pixel margins.
        GbConstraints.gridwidth     = 2;
        GbConstraints.gridheight    = 1;
        GbConstraints.weightx   = 1.0;
        GbConstraints.weighty   = 1.0;
        GbConstraints.insets.top = 12;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.right = 12;
        GbConstraints.anchor    = GridBagConstraints.CENTER;
        GbConstraints.fill = GridBagConstraints.BOTH;
        ElementTitlePanelObj = new ElementTitleTypePanel();
        MainLayout.setConstraints(ElementTitlePanelObj, GbConstraints);
        MainPanel.add(ElementTitlePanelObj);        
    }
    
    
    /**
     * Looks up the bundle for the given locale. If it is missing, a warning is logged when a
     * logger is set up, and the null bundle is passed on with the English fallback title.
     */
    private void InitLanguage(Locale LangLocale)
    {   
        setLocale(LangLocale);
        
        ResourceBundle TextBundle = null;
        try
        {
            TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
        }
        catch (MissingResourceException Exc)
        {
            if ( (Main.MainLogger != null) && (Main.MainLogger.isWarnEnabled()) )
            {
                Main.MainLogger.warn("Missing language file: ", Exc);
            }
        }

        //--- language dependent items ---
        setTitle( LanguageLoader.GetText(TextBundle, "title", "Report section break") );      
    }
    
    private ElementTitleTypePanel   ElementTitlePanelObj;   
    
    /**
     * Base name of the bundle that holds this dialog's title text.
     */
    private static final String LANG_RESOURCE = "language/webomt/ElementTitleTypeChooserBundle"; // language resource  
}
