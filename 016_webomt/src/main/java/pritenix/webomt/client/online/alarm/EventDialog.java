/*
 * Edits the event settings for one alarm state of an AlarmSignaling object. nAlarmState selects
 * warning (2), sensor break (3) or alarm (any other value), and that choice decides which getters
 * fill the form, which setters SaveSettings writes and which texts InitLanguage shows. The
 * constructor copies the ACK flag, both comments and two event reference ids into the form,
 * turning each id into an Event through one shared RefEventDialog. The two Select buttons reopen
 * that dialog with the current event preselected and keep its choice only when ShowDialog returns
 * 1. SaveSettings writes the form back into the same settings object and returns it.
 */
package pritenix.webomt.client.online.alarm;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;
import pritenix.webomt.client.gui.dialogs.BasicDialog;
import pritenix.webomt.client.tools.JTextFieldLimit;
import pritenix.webomt.data.event.Event;

/**
 * This dialog allows to associate events with the different event types
 * warning, alarm, acknowledgment etc.
 */
public class EventDialog
	extends BasicDialog
{
	/**
	 * Creates the settings dialog.
	 * 
	 * @param ParentDialog
	 *            the parent dialog to get the top level frame
	 * @param Settings
	 *            the alarm signaling settings
     * @param  nAlarmState alarm state of the setting object
	 */
	public EventDialog	(JDialog ParentDialog, AlarmSignaling Settings, int nAlarmState)
	{
		// The base dialog is built first. Init and InitLanguage below use the labels, buttons and
		// areas created in AddComponentsToMainPanel, so those components must already exist when
		// Init runs.
		super(ParentDialog);
        
        // Must be stored before Init, because InitLanguage switches on nAlarmState to pick the
        // title and label texts.
        this.nAlarmState = nAlarmState;
		// A fresh settings object is the fallback when Settings is null, so SaveSettings always
		// has an object to write into. In that case the form keeps its empty defaults and both
		// references are saved as 0.
		GlobalSettings = new AlarmSignaling();
		Init();
		
        if (Settings != null)
		{
			// From here on the dialog works on the caller's own object, so SaveSettings changes
			// that object in place rather than a copy.
			GlobalSettings = Settings;
			
			// set the states
			switch (this.nAlarmState)
			{
                // Case 2 loads the warning fields, case 3 the sensor break fields, and every other
                // state value the alarm fields. Each branch sets the ACK box, both comment areas
                // and the first reference event.
                case 2:
                {
                    // "Warn" initialization
                    ACKBox.setSelected(GlobalSettings.isWarnEventACK());
                    
                    String szComment = GlobalSettings.getWarnEventComment();
                    // A null comment leaves the text area empty instead of passing null to
                    // setText.
                    if (szComment != null)
                    {
                        CommentArea.setText(szComment);
                    }

                    szComment = GlobalSettings.getWarnACKEventComment();
                    if (szComment != null)
                    {
                        ACKCommentArea.setText(szComment);
                    }
                    
                    // The stored id is pushed into the shared RefEventDialog only to turn it into
                    // an Event. An id of 0 or less clears the selection there, so no event is
                    // preselected.
                    RefEvtDialog.SetSelectedEvent(GlobalSettings.getWarnEventRef());
                    
                    break;
                }
                case 3:
                {
                    // "Sensor break" initialization
                    ACKBox.setSelected(GlobalSettings.isSensorBreakEventACK());
                    
                    String szComment = GlobalSettings.getSensorBreakEventComment();
                    if (szComment != null)
                    {
                        CommentArea.setText(szComment);
                    }

                    szComment = GlobalSettings.getSensorBreakACKEventComment();
                    if (szComment != null)
                    {
                        ACKCommentArea.setText(szComment);
                    }
                    
                    RefEvtDialog.SetSelectedEvent(GlobalSettings.getSensorBreakEventRef());
                    
                    break;
                }
                default:
                {
                    // "Alarm" initialization
                    ACKBox.setSelected(GlobalSettings.isAlarmEventACK());
                    
                    String szComment = GlobalSettings.getAlarmEventComment();
                    if (szComment != null)
                    {
                        CommentArea.setText(szComment);
                    }

                    szComment = GlobalSettings.getAlarmACKEventComment();
                    if (szComment != null)
                    {
                        ACKCommentArea.setText(szComment);
                    }
                    
                    RefEvtDialog.SetSelectedEvent(GlobalSettings.getAlarmEventRef());
                    
                    break;
                }
			}
            
            // The primary reference must be read back here, before the switch below reuses the
            // same RefEventDialog for the ACK reference, because that dialog holds only one
            // selection.
            SelectedEvent = RefEvtDialog.GetSelectedEvent();
            // The field is filled only when an event with a name came back. Otherwise it stays
            // empty, and a null SelectedEvent is later saved as reference 0.
            if (SelectedEvent != null && SelectedEvent.getName() != null)
            {
                EventField.setText(SelectedEvent.getName());
            }
            
            // second reference event
            switch (this.nAlarmState)
            {
                // Same state mapping as above, now applied to the acknowledgment reference.
                case 2: // warning
                {
                    RefEvtDialog.SetSelectedEvent(GlobalSettings.getWarnACKEventRef());
                    break;
                }
                case 3: // sensor break
                {
                    RefEvtDialog.SetSelectedEvent(GlobalSettings.getSensorBreakACKEventRef());
                    break;
                }
                default:
                {
                    RefEvtDialog.SetSelectedEvent(GlobalSettings.getAlarmACKEventRef());
                    break;
                }
            }
            
            // Kept separate from SelectedEvent so the two Select buttons and SaveSettings each
            // work on their own reference.
            SelectedACKEvent = RefEvtDialog.GetSelectedEvent();
            if (SelectedACKEvent != null && SelectedACKEvent.getName() != null)
            {
                ACKEventField.setText(SelectedACKEvent.getName());
            }
		}
	}
	
	
	/**
	 * Is the action event handler for the event selection buttons.
	 * 
	 * @param Evt the action event
	 */
	@Override
	public void actionPerformed (ActionEvent Evt)
	{
		// The base handler runs first for its own commands. The checks below react only to the two
		// action commands set on the Select buttons in AddComponentsToMainPanel.
		super.actionPerformed(Evt);
		String szCommand = Evt.getActionCommand();
		int nReturn;
		
		if (szCommand.equals(AC_EVENT))
		{
		    // show the reference event dialog
		    if (SelectedEvent != null)
		    {
		        // The current choice is preselected so the user sees it again. With no event
		        // chosen, 0 clears any selection left over from the previous use of the shared
		        // dialog, for example from the ACK button.
		        RefEvtDialog.SetSelectedEvent(SelectedEvent.getId());
		    }
		    else
		    {
		        RefEvtDialog.SetSelectedEvent(0);
		    }

	        nReturn = RefEvtDialog.ShowDialog();
		    // Only a return value of 1 accepts the choice. Any other result leaves SelectedEvent
		    // and EventField as they were.
		    if (nReturn == 1)
		    {
		        // Replaces the previous choice with what the panel reports. The field is rewritten
		        // only when that event has a name.
		        SelectedEvent = RefEvtDialog.GetSelectedEvent();
	            if (SelectedEvent != null && SelectedEvent.getName() != null)
	            {
	                EventField.setText(SelectedEvent.getName());
	            }
		    }
		}
        else if (szCommand.equals(AC_ACK_EVENT))
        {
            // show the reference event dialog
            if (SelectedACKEvent != null)
            {
                // Mirrors the primary branch for the acknowledgment reference, using
                // SelectedACKEvent and ACKEventField. The shared dialog is first reset to this
                // reference's id.
                RefEvtDialog.SetSelectedEvent(SelectedACKEvent.getId());
            }
            else
            {
                RefEvtDialog.SetSelectedEvent(0);
            }

            nReturn = RefEvtDialog.ShowDialog();
            // Only a return value of 1 replaces SelectedACKEvent.
            if (nReturn == 1)
            {
                SelectedACKEvent = RefEvtDialog.GetSelectedEvent();
                if (SelectedACKEvent != null && SelectedACKEvent.getName() != null)
                {
                    ACKEventField.setText(SelectedACKEvent.getName());
                }
            }
        }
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
		
		// A null locale is ignored, which leaves the current texts in place.
		if (NewLocale != null)
		{
			// init language
			InitLanguage(NewLocale);

			// Guards against a locale change that arrives before Init has created RefEvtDialog.
			// The child dialog is refreshed as well, because it is kept and reused rather than
			// rebuilt.
			if (RefEvtDialog != null)
			{
				RefEvtDialog.LocaleHasChanged(NewLocale);
			}
		}
	}
	
	
	/**
     * Stores the dialog values in the alarm signaling settings and returns them.
     * 
     * @return the changed alarm signaling settings
	 */
	public AlarmSignaling SaveSettings ()
	{
	    // Writes the form through the setters of the branch chosen by nAlarmState, the same
	    // mapping the constructor read from. A dialog opened for warnings therefore changes only
	    // the warning fields.
	    switch (nAlarmState)
        {
            case 2: // warning
            {
                GlobalSettings.setWarnEventACK(ACKBox.isSelected());
                // Comments are trimmed before they are stored. For example, "  hot \n" is saved as
                // "hot", and a comment of only spaces is saved as an empty string.
                GlobalSettings.setWarnEventComment(CommentArea.getText().trim());
                GlobalSettings.setWarnACKEventComment(ACKCommentArea.getText().trim());
                
                // store the event references
                if (SelectedEvent != null)
                {
                    GlobalSettings.setWarnEventRef(SelectedEvent.getId());
                }
                else
                {
                    // 0 is stored when nothing is chosen. SetSelectedEvent treats any id that is
                    // not above 0 as no selection, so reopening the dialog shows none.
                    GlobalSettings.setWarnEventRef(0);
                }
                
                if (SelectedACKEvent != null)
                {
                    GlobalSettings.setWarnACKEventRef(SelectedACKEvent.getId());
                }
                else
                {
                    GlobalSettings.setWarnACKEventRef(0);
                }
                
                break;
            }
            // Same writes, aimed at the sensor break fields.
            case 3: // sensor break
            {
                GlobalSettings.setSensorBreakEventACK(ACKBox.isSelected());
                GlobalSettings.setSensorBreakEventComment(CommentArea.getText().trim());
                GlobalSettings.setSensorBreakACKEventComment(ACKCommentArea.getText().trim());
                
                // store the event references
                if (SelectedEvent != null)
                {
                    GlobalSettings.setSensorBreakEventRef(SelectedEvent.getId());
                }
                else
                {
                    GlobalSettings.setSensorBreakEventRef(0);
                }
                
                if (SelectedACKEvent != null)
                {
                    GlobalSettings.setSensorBreakACKEventRef(SelectedACKEvent.getId());
                }
                else
                {
                    GlobalSettings.setSensorBreakACKEventRef(0);
                }
                
                break;
            }
            // Any state other than 2 or 3 writes the alarm fields, matching the constructor's
            // default branch.
            default:
            {
                GlobalSettings.setAlarmEventACK(ACKBox.isSelected());
                GlobalSettings.setAlarmEventComment(CommentArea.getText().trim());
                GlobalSettings.setAlarmACKEventComment(ACKCommentArea.getText().trim());
                
                // store the event references
                if (SelectedEvent != null)
                {
                    GlobalSettings.setAlarmEventRef(SelectedEvent.getId());
                }
                else
                {
                    GlobalSettings.setAlarmEventRef(0);
                }                
                
                if (SelectedACKEvent != null)
                {
                    GlobalSettings.setAlarmACKEventRef(SelectedACKEvent.getId());
                }
                else
                {
                    GlobalSettings.setAlarmACKEventRef(0);
                }
                
                break;
            }
        }

		// Returns the object that was just filled. This is the caller's Settings object whenever
		// one was passed to the constructor.
		return(GlobalSettings);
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
		// One constraints object is reused for every component, and GridBagLayout.setConstraints
		// stores a copy of it. Each block below therefore resets the fields it relies on, because
		// any value not reset carries over to the next component.
		GridBagConstraints GbConstraints = new GridBagConstraints();
		// The grid has two columns. Column 0 holds the labels, fields and text areas, and column 1
		// holds the Select buttons.
		MainPanel.setLayout(MainLayout);
	
		// event label
		GbConstraints.fill = GridBagConstraints.BOTH;
		GbConstraints.weightx = 0;
		GbConstraints.weighty = 0;
		GbConstraints.gridx = 0;
		GbConstraints.gridy = 0;
		GbConstraints.gridwidth = 2;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0;
		GbConstraints.weighty = 0;
		GbConstraints.insets.top = 12;
		GbConstraints.insets.left = 12;
		GbConstraints.insets.bottom = 6;
		GbConstraints.insets.right = 12;
		// Labels span both columns with weight 0, so they keep their preferred size, and anchor
		// WEST left-aligns them.
		GbConstraints.fill = GridBagConstraints.NONE;
		GbConstraints.anchor = GridBagConstraints.WEST;
		// The initial texts are placeholders. InitLanguage overwrites them with the localized
		// texts for the current state.
		EventLabel = new JLabel("Event:");
		MainLayout.setConstraints(EventLabel, GbConstraints);
		MainPanel.add(EventLabel);

		// event field
		GbConstraints.gridx = 0;
		GbConstraints.gridy = 1;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		// weightx 1 lets the event field take the extra width, while the button in column 1 keeps
		// its preferred size.
		GbConstraints.weightx = 1;
		GbConstraints.weighty = 0;
		GbConstraints.insets.top = 6;
		GbConstraints.insets.left = 12;
		GbConstraints.insets.bottom = 6;
		GbConstraints.insets.right = 6;
		GbConstraints.fill = GridBagConstraints.BOTH;
		GbConstraints.anchor = GridBagConstraints.WEST;
		EventField = new JTextField(50);
		EventField.setDocument(new JTextFieldLimit(255));
        // The field is read-only. Its text changes only through setText with the name of an event
        // chosen in RefEventDialog.
        EventField.setEditable(false);
		MainLayout.setConstraints(EventField, GbConstraints);
		MainPanel.add(EventField);

		// event button
		GbConstraints.gridx = 1;
		GbConstraints.gridy = 1;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0;
		GbConstraints.weighty = 0;
		GbConstraints.insets.top = 6;
		GbConstraints.insets.left = 6;
		GbConstraints.insets.bottom = 6;
		GbConstraints.insets.right = 12;
		GbConstraints.fill = GridBagConstraints.NONE;
		GbConstraints.anchor = GridBagConstraints.WEST;
		EventButton = new JButton("Select");
		// The dialog handles its own button clicks, and the action command tells actionPerformed
		// which reference to edit.
		EventButton.addActionListener(this);
		EventButton.setActionCommand(AC_EVENT);
		MainLayout.setConstraints(EventButton, GbConstraints);
		MainPanel.add(EventButton);
        
		// comment label
		GbConstraints.gridx = 0;
		GbConstraints.gridy = 2;
		GbConstraints.gridwidth = 2;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0;
		GbConstraints.weighty = 0;
		GbConstraints.insets.top = 6;
		GbConstraints.insets.left = 12;
		GbConstraints.insets.bottom = 6;
		GbConstraints.insets.right = 12;
		GbConstraints.fill = GridBagConstraints.NONE;
		GbConstraints.anchor = GridBagConstraints.WEST;
		CommentLabel = new JLabel("Event comment:");
		MainLayout.setConstraints(CommentLabel, GbConstraints);
		MainPanel.add(CommentLabel);
		
		// event comment area
		GbConstraints.gridx = 0;
		GbConstraints.gridy = 3;
		GbConstraints.gridwidth = 2;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 1;
		// weighty 1 on this area and on the ACK comment area splits extra height between the two
		// text areas when the resizable dialog grows.
		GbConstraints.weighty = 1;
		GbConstraints.insets.top = 6;
		GbConstraints.insets.left = 12;
		GbConstraints.insets.bottom = 6;
		GbConstraints.insets.right = 12;
		GbConstraints.anchor = GridBagConstraints.CENTER;
		GbConstraints.fill = GridBagConstraints.BOTH;
		
		// create the comment text area
		CommentArea = new JTextArea(6, 1);
		// The single column is only a small preferred width. The BOTH fill stretches the area
		// across the grid, and line wrap keeps long comments inside that width.
		CommentArea.setLineWrap(true);
		MainLayout.setConstraints(CommentArea, GbConstraints);
		MainPanel.add(CommentArea);

		// ACK box
		GbConstraints.gridx = 0;
		GbConstraints.gridy = 4;
		GbConstraints.gridwidth = 2;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0;
		GbConstraints.weighty = 0;
		GbConstraints.insets.top = 6;
		GbConstraints.insets.left = 12;
		GbConstraints.insets.bottom = 6;
		GbConstraints.insets.right = 12;
		GbConstraints.fill = GridBagConstraints.NONE;
		GbConstraints.anchor = GridBagConstraints.WEST;
		// SaveSettings stores this box's flag for the current state. The ACK event and ACK comment
		// below are stored whatever the box shows.
		ACKBox = new JCheckBox("Create event for acknowledgment");
		MainLayout.setConstraints(ACKBox, GbConstraints);
		MainPanel.add(ACKBox);

		// ACK event label
		GbConstraints.gridx = 0;
		GbConstraints.gridy = 5;
		GbConstraints.gridwidth = 2;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0;
		GbConstraints.weighty = 0;
		GbConstraints.insets.top = 6;
		GbConstraints.insets.left = 12;
		GbConstraints.insets.bottom = 6;
		GbConstraints.insets.right = 12;
		GbConstraints.fill = GridBagConstraints.NONE;
		GbConstraints.anchor = GridBagConstraints.WEST;
		ACKEventLabel = new JLabel("Event:");
		MainLayout.setConstraints(ACKEventLabel, GbConstraints);
		MainPanel.add(ACKEventLabel);
		
        // ACK event field
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 6;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 1;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 6;
        GbConstraints.fill = GridBagConstraints.BOTH;
        GbConstraints.anchor = GridBagConstraints.WEST;
        ACKEventField = new JTextField(50);
        ACKEventField.setDocument(new JTextFieldLimit(255));
        // Read-only like EventField; it is filled only from SelectedACKEvent.
        ACKEventField.setEditable(false);
        MainLayout.setConstraints(ACKEventField, GbConstraints);
        MainPanel.add(ACKEventField);

        // ACK event button
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 6;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 12;
        GbConstraints.fill = GridBagConstraints.NONE;
        GbConstraints.anchor = GridBagConstraints.WEST;
        ACKEventButton = new JButton("Select");
        ACKEventButton.addActionListener(this);
        ACKEventButton.setActionCommand(AC_ACK_EVENT);
        MainLayout.setConstraints(ACKEventButton, GbConstraints);
        MainPanel.add(ACKEventButton);
        
		// ACK comment label
		GbConstraints.gridx = 0;
		GbConstraints.gridy = 7;
		GbConstraints.gridwidth = 2;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0;
		GbConstraints.weighty = 0;
		GbConstraints.insets.top = 6;
		GbConstraints.insets.left = 12;
		GbConstraints.insets.bottom = 6;
		GbConstraints.insets.right = 12;
		GbConstraints.fill = GridBagConstraints.NONE;
		GbConstraints.anchor = GridBagConstraints.WEST;
		ACKCommentLabel = new JLabel("Event comment for acknowledgment:");
		MainLayout.setConstraints(ACKCommentLabel, GbConstraints);
		MainPanel.add(ACKCommentLabel);
		
		// ACK comment
		GbConstraints.gridx = 0;
		GbConstraints.gridy = 8;
		GbConstraints.gridwidth = 3;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 1;
		GbConstraints.weighty = 1;
		GbConstraints.insets.top = 6;
		GbConstraints.insets.left = 12;
		// The bottom inset of 12 gives the last row the same outer margin as the top of the first
		// label.
		GbConstraints.insets.bottom = 12;
		GbConstraints.insets.right = 12;
		GbConstraints.anchor = GridBagConstraints.CENTER;
		GbConstraints.fill = GridBagConstraints.BOTH;
		
		// create the ACK comment text area
		ACKCommentArea = new JTextArea(6, 1);
		ACKCommentArea.setLineWrap(true);
		MainLayout.setConstraints(ACKCommentArea, GbConstraints);
		MainPanel.add(ACKCommentArea);
	}
	
	
	/**
	 * Initializes the whole dialog.
	 */
	private void Init ()
	{
		// init the dialog
		SetHeaderVisible(false);
        SetHelpButtonVisible(false);
		setResizable(true);
		
		// Places the dialog 50 pixels right of and below its parent's corner. A parent at (100,
		// 200) puts it at (150, 250).
		setLocation(getParent().getX() + 50, getParent().getY() + 50);
		
		// init language
		InitLanguage(Locale.getDefault());
        
        // set the reference event dialog for selection of a events
        RefEvtDialog = new RefEventDialog(this);
        
        // pack runs last, so the computed size includes the localized texts set by InitLanguage.
        pack();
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
			// A missing bundle is only logged. TextBundle then stays null, and each GetText call
			// below still receives its English default text.
			TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
		}
		catch (MissingResourceException Exc)
		{
			// Main.MainLogger is checked for null before use, so a missing bundle with no logger
			// configured is not reported.
			if ((Main.MainLogger != null) && Main.MainLogger.isWarnEnabled())
            {
                Main.MainLogger.warn("Missing language file: ", Exc);
            }
		}
		
        // Same state mapping as the constructor and SaveSettings: 2 gets the warning texts, 3 the
        // sensor break texts, and every other value the alarm texts.
        switch (nAlarmState)
        {
            case 2: // warning
            {
                setTitle(LanguageLoader.GetText(TextBundle, "title.warn_event_dialog", "Warning event settings"));
                // The colon is appended in code, so the label texts in the resource bundle are
                // kept without it.
                CommentLabel.setText(LanguageLoader.GetText(TextBundle, "label.warn_event_comment", "Event comment for warning") + ":");
                ACKCommentLabel.setText(LanguageLoader.GetText(TextBundle, "label.warn_ack_event_comment", "Event comment for warning acknowledgement") + ":");
                EventLabel.setText(LanguageLoader.GetText(TextBundle, "label.warn_event", "Event for warning") + ":");
                ACKEventLabel.setText(LanguageLoader.GetText(TextBundle, "label.warn_ack_event_ref", "Event for warning acknowledgement") + ":");
                ACKBox.setText(LanguageLoader.GetText(TextBundle, "label.warn_ack_event", "Create event for warning acknowledgement"));
                break;
            }
            case 3: // sensor break
            {
                setTitle(LanguageLoader.GetText(TextBundle, "title.sensor_event_dialog", "Sensor break event settings"));
                CommentLabel.setText(LanguageLoader.GetText(TextBundle, "label.sensor_event_comment", "Event comment for sensor break") + ":");
                ACKCommentLabel.setText(LanguageLoader.GetText(TextBundle, "label.sensor_ack_event_comment", "Event comment for sensor break acknowledgement") + ":");
                EventLabel.setText(LanguageLoader.GetText(TextBundle, "label.sensor_event", "Event for sensor break") + ":");
                ACKEventLabel.setText(LanguageLoader.GetText(TextBundle, "label.sensor_ack_event_ref", "Event for sensor break acknowledgement") + ":");
                ACKBox.setText(LanguageLoader.GetText(TextBundle, "label.sensor_ack_event", "Create event for sensor break acknowledgement"));
                break;
            }
            default:
            {
                setTitle(LanguageLoader.GetText(TextBundle, "title.alarm_event_dialog", "Alarm event settings"));
                CommentLabel.setText(LanguageLoader.GetText(TextBundle, "label.alarm_event_comment", "Event comment for alarm") + ":");
                ACKCommentLabel.setText(LanguageLoader.GetText(TextBundle, "label.alarm_ack_event_comment", "Event comment for alarm acknowledgement") + ":");
                EventLabel.setText(LanguageLoader.GetText(TextBundle, "label.alarm_event", "Event for alarm") + ":");
                ACKEventLabel.setText(LanguageLoader.GetText(TextBundle, "label.alarm_ack_event_ref", "Event for alarm acknowledgement") + ":");
                ACKBox.setText(LanguageLoader.GetText(TextBundle, "label.alarm_ack_event", "Create event for alarm acknowledgement"));
                break;
            }
        }

		// the buttons
		EventButton.setText(LanguageLoader.GetText(TextBundle, "label.button.select", "Select"));
        // Both Select buttons share one resource key and show the same text.
        ACKEventButton.setText(LanguageLoader.GetText(TextBundle, "label.button.select", "Select"));
	}
    

	// members
    private int                 nAlarmState;                // alarm state of the setting object
	/**
	 * This is the constructor's Settings object whenever that was not null. SaveSettings writes
	 * into it and returns it.
	 */
	private AlarmSignaling      GlobalSettings;             // the global alarm signalling settings
    /**
     * A single instance, created in Init, serves both Select buttons and the constructor's id
     * lookups. Its selection is reset before each use.
     */
    private RefEventDialog      RefEvtDialog;               // the reference events dialog to show the events
    /**
     * Null means no event is chosen, and SaveSettings stores that as reference 0.
     */
    private Event               SelectedEvent;              // the current selected reference event for alarm, warn and sensor break
    private Event               SelectedACKEvent;           // the current selected reference event for alarm, warn and sensor break ACK
    private JLabel              EventLabel;                 // the label event reference
    private JLabel              ACKEventLabel;              // the label ACK event reference
	private JLabel				CommentLabel;				// the label for the alarm state comment
	private JLabel				ACKCommentLabel;			// the label for the ACK comment
	private JButton				EventButton;				// the button to select an event
    private JButton             ACKEventButton;             // the button to select an ACK event
    private JTextField          EventField;                 // the event
    private JTextField          ACKEventField;              // the ACK event
	private JTextArea			CommentArea;				// the text area for the comments that explain the alarm states
	private JTextArea			ACKCommentArea;				// the text area for the comments that explain the ACK alarm state
	private JCheckBox			ACKBox;						// the check box for the ACK event
	
	// constants
	private static final String	AC_EVENT				= "AC_EVENT";
    /**
     * Action commands that let actionPerformed tell the two Select buttons apart. Only their
     * equality matters.
     */
    private static final String AC_ACK_EVENT            = "AC_ACK_EVENT";
	
	// the logger
	private static Log Logger = LogFactory.getLog("omt");
	
	// the language resource file
	private static final String LANG_RESOURCE = "language/webomt/online/AlarmSignalingBundle";
}
