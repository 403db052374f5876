/*
 * Collects a serial number and an alias name for a new SxNAP device from two text fields. The
 * confirm button starts disabled, and each edit in either field checks it again, so it is enabled
 * only while both fields hold non-blank text. Callers read the entered values through the two
 * getters, which return the text as typed, untrimmed. The labels are created without text and get
 * their texts from the language bundle at construction and again on each non-null locale change.
 */
package pritenix.webomt.client.gui.dialogs.sxnap;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import pritenix.tools.language2.LocaleListener;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;
import pritenix.webomt.client.gui.dialogs.BasicDialog;

/**
 * Dialog for a new SxNAP device.
 * Swing component for user to enter serial number and alias name.
 * 
 */
public class NewSxNAPDeviceDialog extends BasicDialog implements LocaleListener, DocumentListener
{

    /** Labels*/
    private JLabel LabelSerialNumber;
    private JLabel LabelAliasName;
    
    /** Text fields*/
    private JTextField TextFieldSerialNumber;
    private JTextField TextFieldAliasName;
	
    /**
     * Language resource.
     */
    private static final String LANG_RESOURCE = "language/webomt/dialogs/xmlimexport/SxNAPConfigurationBundle";
    
	/**
	 * Constructor.
	 */
	public NewSxNAPDeviceDialog(JDialog ParentDialog)
	{
		// Init runs after the base constructor and relies on the labels and fields already
		// existing, because it sets their texts and reads the confirm button.
		super(ParentDialog);
        Init();
	}

	/* (non-Javadoc)
	 * @see javax.swing.event.DocumentListener#insertUpdate(javax.swing.event.DocumentEvent)
	 */
	public void insertUpdate(DocumentEvent DocEvt) 
	{
		// All three document events run the same check, which always looks at both fields, not
		// just the one that changed.
		CheckConfirmButton();
	}

	/* (non-Javadoc)
	 * @see javax.swing.event.DocumentListener#removeUpdate(javax.swing.event.DocumentEvent)
	 */
	public void removeUpdate(DocumentEvent DocEvt) 
	{
		CheckConfirmButton();
	}

	/* (non-Javadoc)
	 * @see javax.swing.event.DocumentListener#changedUpdate(javax.swing.event.DocumentEvent)
	 */
	public void changedUpdate(DocumentEvent DocEvt) 
	{
		CheckConfirmButton();
	}
	
	public void LocaleHasChanged(Locale NewLocale)
    {
		super.LocaleHasChanged(NewLocale);
        // After the base class has handled a null locale, the current texts are kept.
        if (NewLocale != null)
        {
        	InitLanguage(NewLocale);
        }
    }

	/**
	 * The text is returned with any surrounding blanks, since CheckConfirmButton trims only for
	 * its own test.
	 */
	public String GetSerialNumber()
	{
		return this.TextFieldSerialNumber.getText();
	}
	
	public String GetAliasName()
	{
		return this.TextFieldAliasName.getText();
	}
	
	/**
	 * Lays out two rows and two columns. The labels sit in column 0, anchored east and not
	 * stretched. The text fields sit in column 1 with weightx 1 and horizontal fill, so they take
	 * all extra width when the resizable dialog grows. Placement comes from the grid positions,
	 * not from the order of adding.
	 */
	protected void AddComponentsToMainPanel(JPanel MainPanel)
	{
	    GridBagLayout MainLayout = new GridBagLayout();
	    GridBagConstraints GbConstraints = new GridBagConstraints();
	    MainPanel.setLayout(MainLayout);
        
		// Row 0
	    GbConstraints.gridx = 0;
	    GbConstraints.gridy = 0;
	    GbConstraints.gridwidth = 1; 
	    GbConstraints.gridheight = 1;
	    GbConstraints.weightx = 0.0;
	    GbConstraints.weighty = 0.0;
	    GbConstraints.insets.top = 12;
	    GbConstraints.insets.left = 12;
	    GbConstraints.insets.bottom = 6;
	    GbConstraints.insets.right = 6;
	    GbConstraints.anchor = GridBagConstraints.EAST;
	    GbConstraints.fill = GridBagConstraints.NONE;
	    
	    // Created empty; InitLanguage sets its text after the panel is built.
	    LabelSerialNumber = new JLabel();
	    LabelSerialNumber.setHorizontalAlignment(SwingConstants.RIGHT);
	    MainLayout.setConstraints(LabelSerialNumber, GbConstraints);
	    MainPanel.add(LabelSerialNumber);
	    
	    // Row 1
	    GbConstraints.gridx = 0;
	    GbConstraints.gridy = 1;
	    GbConstraints.gridwidth = 1;
	    GbConstraints.gridheight = 1;
	    GbConstraints.weightx = 0.0;
	    GbConstraints.weighty = 0.0;
	    GbConstraints.insets.top = 6;
	    GbConstraints.insets.left = 12;
	    // Only the last row gets a bottom inset of 12, matching the top inset of 12 on the first
	    // row.
	    GbConstraints.insets.bottom = 12;
	    GbConstraints.insets.right = 6;
	    GbConstraints.anchor = GridBagConstraints.EAST;
	    GbConstraints.fill = GridBagConstraints.NONE;
	    
	    LabelAliasName = new JLabel();
	    LabelAliasName.setHorizontalAlignment(SwingConstants.RIGHT);
	    MainLayout.setConstraints(LabelAliasName, GbConstraints);
	    MainPanel.add(LabelAliasName);
	    
	    // Row 0
	    GbConstraints.gridx = 1;
	    GbConstraints.gridy = 0;
	    GbConstraints.gridwidth = 1; 
	    GbConstraints.gridheight = 1;
	    GbConstraints.weightx = 1.0;
	    GbConstraints.weighty = 0.0;
	    GbConstraints.insets.top = 12;
	    GbConstraints.insets.left = 6;
	    GbConstraints.insets.bottom = 6;
	    GbConstraints.insets.right = 12;
	    GbConstraints.anchor = GridBagConstraints.CENTER; 
	    GbConstraints.fill = GridBagConstraints.HORIZONTAL;
	    
	    TextFieldSerialNumber = new JTextField(10);

	    // Both fields report to this dialog, so a change in either one runs CheckConfirmButton
	    // again.
	    TextFieldSerialNumber.getDocument().addDocumentListener(this);
	    MainLayout.setConstraints(TextFieldSerialNumber, GbConstraints);
	    MainPanel.add(TextFieldSerialNumber);
	    
	    // Row 1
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
	    GbConstraints.anchor = GridBagConstraints.CENTER; 
	    GbConstraints.fill = GridBagConstraints.HORIZONTAL;
	    
	    TextFieldAliasName = new JTextField(10);
	    TextFieldAliasName.getDocument().addDocumentListener(this);
	    MainLayout.setConstraints(TextFieldAliasName, GbConstraints);
	    MainPanel.add(TextFieldAliasName);
	    
	}

    private void Init()
    {
        this.SetHeaderVisible(false);
        this.SetHelpButtonVisible(false);
        this.setResizable(true);
        
        //Init Language
        InitLanguage(Locale.getDefault());
        
        // Both fields are empty at this point, so disabling the button here gives the same result
        // as CheckConfirmButton.
        GetConfirmButtonInstance().setEnabled(false);
        pack();
    }
    
    private void InitLanguage(Locale LangLocale) 
    {
        this.setLocale(LangLocale);
        ResourceBundle TextBundle = null;
        try
        {
            // If the bundle is missing, a warning is logged and TextBundle stays null; each lookup
            // below also passes an English default text.
            TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
        }
        catch (MissingResourceException Exc)
        {
            if ((Main.MainLogger != null) && (Main.MainLogger.isWarnEnabled()))
                Main.MainLogger.warn("Missing language file: ", Exc);
        }
        this.setTitle(LanguageLoader.GetText(TextBundle, "title.newconfig", "New SxNAP device"));
        this.LabelSerialNumber.setText(LanguageLoader.GetText(TextBundle, "label.serialnumber", "Serial number"));
        this.LabelAliasName.setText(LanguageLoader.GetText(TextBundle, "label.aliasname", "Alias name"));
    }
    

    /**
     * For example, serial "A12" with alias "  " trims the alias to an empty string and disables
     * the button, while alias "x" enables it.
     */
    private void CheckConfirmButton()
    {
    	String szSerialN = TextFieldSerialNumber.getText();
    	String szSAliasN = TextFieldAliasName.getText();
    	
    	if ((szSerialN.trim().equals("") == false) && (szSAliasN.trim().equals("") == false))
    		GetConfirmButtonInstance().setEnabled(true);
    	else
    		GetConfirmButtonInstance().setEnabled(false);
    }
    
    
}
