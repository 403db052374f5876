package pritenix.webomt.client.online.alarm;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JDialog;
import javax.swing.JPanel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;
import pritenix.webomt.client.gui.dialogs.BasicDialog;
import pritenix.webomt.client.gui.dialogs.panes.EventFilterPanel;
import pritenix.webomt.data.event.Event;

/**
 * This dialog allows to select a event for association with the different event types
 * warning, alarm, acknowledgment etc.
 */
public class RefEventDialog
	extends BasicDialog
{
	/**
	 * Creates the settings dialog.
	 * 
	 * @param ParentDialog the parent dialog to get the top level frame
	 */
	public RefEventDialog	(JDialog ParentDialog)
	{
		super(ParentDialog);
        
        SetHelpButtonVisible(false);
        SetHeaderVisible(false);
        
		InitLanguage(Locale.getDefault());
	}
	
	
	/**
	 * Is the language change handler.
	 * 
	 * @param NewLocale the new locale
	 */
	@Override
	public void LocaleHasChanged	(Locale NewLocale)
	{
		super.LocaleHasChanged(NewLocale);
		
		if (NewLocale != null)
		{
			// init language
			InitLanguage(NewLocale);

			// EventPanel is created in AddComponentsToMainPanel; forwarding the locale lets the
			// panel update its own texts.
			EventPanel.LocaleHasChanged(NewLocale);
		}
	}
	
	
	/**
	 * Sets the event that should be selected in the event filter panel.
	 * 
	 * @param nEventId the event id, no selection if not positive
	 */
	public void SetSelectedEvent	(int nEventId)
	{
	    int[] anSelected = null;
	    
	    // For ids of 0 or below a null array is passed, which per the contract above means no
	    // selection. A positive id selects exactly that one event.
	    if (nEventId > 0)
	    {
    	    anSelected = new int[1];
    	    anSelected[0] = nEventId;
	    }
	    
	    EventPanel.SetSelectedEvents(anSelected, false);
	}
	
	
	/**
     * Returns a selected event (reference event).
     * 
     * @return the selected event
	 */
	public Event GetSelectedEvent ()
	{
		// EventDialog checks this result for null before using its name or id.
		return(EventPanel.GetSelectedEvent());
	}
	

	/**
	 * Adds the components to the main panel.
	 * 
	 * @param MainPanel the main panel
	 */
	@Override
	protected void AddComponentsToMainPanel	(JPanel MainPanel)
	{
		// create the component layout
		GridBagLayout MainLayout = new GridBagLayout();
		GridBagConstraints GbConstraints = new GridBagConstraints();
		MainPanel.setLayout(MainLayout);
	
        // the event panel
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 1;
        GbConstraints.weighty = 1;
        GbConstraints.insets.top = 0;
        GbConstraints.insets.left = 0;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right = 0;
        GbConstraints.fill = GridBagConstraints.BOTH;

        // The panel fills the whole dialog, with no insets and full weight in both directions.
        EventPanel = new EventFilterPanel(this, 1);
        MainLayout.setConstraints(EventPanel, GbConstraints);
        MainPanel.add(EventPanel);
	}
	
	
	/**
	 * Initializes the language.
	 * 
	 * @param LangLocale the new locale
	 */
	private void InitLanguage	(Locale LangLocale)
	{
		setLocale(LangLocale);

		// load the text resources
		ResourceBundle TextBundle = null;
		try
		{
			// Same bundle as EventDialog. A missing one is only logged, and TextBundle stays null.
			TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
		}
		catch (MissingResourceException Exc)
		{
            if ((Main.MainLogger != null) && Main.MainLogger.isWarnEnabled())
            {
                Main.MainLogger.warn("Missing language file: ", Exc);
            }
		}
		
        // set the dialog title
        setTitle(LanguageLoader.GetText(TextBundle, "title.ref_event_dialog", "Event"));
	}
	

	// members
	private EventFilterPanel	EventPanel;				// the event filter panel
	
	// the logger
	private Log Logger = LogFactory.getLog("omt");
	
	// the language resource file
	private static final String LANG_RESOURCE = "language/webomt/online/AlarmSignalingBundle";
}
