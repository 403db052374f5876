/*
 * Builds the editor toolbar: eight toggle buttons for inserting element types, a row of plain
 * command buttons, and a popup menu holding two radio items that hangs off the finding toggle. The
 * constructor first creates and lays out every control and only then applies localized tooltips,
 * and LocaleHasChanged reapplies those texts when the locale changes. itemStateChanged keeps at
 * most one element toggle selected. actionPerformed shows the popup when the finding toggle is
 * clicked into the selected state. Outside code registers its own listener through
 * AddActionListener and drives state through the Enable*, Set* and Is* methods.
 */
package pritenix.webomt.client.gui.editor;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JToggleButton;

import pritenix.tools.language2.LocaleListener;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;
import pritenix.webomt.client.gui.AbstractToolBar;
import pritenix.webomt.client.gui.ActionCommands;
import pritenix.webomt.client.gui.ResourceLocations;

public class TemplateEditorToolBar extends AbstractToolBar implements ResourceLocations,
    ActionCommands, LocaleListener, ItemListener, ActionListener
{
    /**
     * The eight element toggles act as one exclusive group. No ButtonGroup is used, so
     * itemStateChanged and the Set*ToggleButtonSelected methods clear the other seven by hand, and
     * all eight can be off at once.
     */
    private JToggleButton TextTButton;
    private JToggleButton ImageTButton;
    private JToggleButton GraphTButton;
    private JToggleButton TableTButton;
    private JToggleButton EventButton;
    private JToggleButton AlarmTButton;
    private JToggleButton CompliantTButton;
	private JToggleButton FindingTButton;
    private JButton CopyButton;
    private JButton PasteButton;
    private JButton DeleteButton;
    private JButton PreviewButton;
	private JButton QuickReportButton;
    private JButton ExitButton;
    private JButton PropertiesButton;
	private JButton PageSetupButton;
    private JButton FilterButton;
    private JButton DisplaySettingsButton;
    private JButton ZoomButton;
	
	/**
	 * Popup shown under FindingTButton; its two radio items pick which kind of finding element is
	 * inserted, and IsFindingItemSelected and IsFindingSearchItemSelected read that choice back.
	 */
	private JPopupMenu ContextMenuFinding;
	private JRadioButtonMenuItem NewFinding;
	private JRadioButtonMenuItem NewFindingSearch;

    /**
     * Base name handed to ResourceBundle.getBundle, which resolves it against the locale, so each
     * language needs its own bundle variant next to this one.
     */
    private final static String LANG_RESOURCE = "language/webomt/TemplateEditorToolBarBundle";



    public TemplateEditorToolBar()
    {
		// Init must run before InitLanguage, because InitLanguage sets tooltips and texts on the
		// button and menu fields, which stay null until Init assigns them.
		Init();
		InitLanguage(Locale.getDefault());
    }
	
	
	/**Called when an item button changes state (for buttons that extend JToggleButton)
	*@param Evt - Event object which was sent to this method
	*/
    public void itemStateChanged(ItemEvent Evt)
    {
        // Each branch acts only when its source has just become selected. The setSelected(false)
        // calls inside fire further item events for the buttons being cleared, but those re-enter
        // this method with isSelected() false and do nothing, so the calls do not recurse.
        // Example: with Text on, clicking Graph selects Graph, this branch clears Text, and Text's
        // deselect event is ignored.
        if (Evt.getSource() == TextTButton)
        {
            if (TextTButton.isSelected())
            {
                ImageTButton.setSelected(false);
                GraphTButton.setSelected(false);
				TableTButton.setSelected(false);
                AlarmTButton.setSelected(false);
				CompliantTButton.setSelected(false);
                EventButton.setSelected(false);
				FindingTButton.setSelected(false);
            }
        }
        else if (Evt.getSource() == ImageTButton)
        {
            if (ImageTButton.isSelected())
            {
                TextTButton.setSelected(false);
                GraphTButton.setSelected(false);
				TableTButton.setSelected(false);
                AlarmTButton.setSelected(false);
				CompliantTButton.setSelected(false);
                EventButton.setSelected(false);
				FindingTButton.setSelected(false);
            }
        }
        else if (Evt.getSource() == GraphTButton)
        {
            if (GraphTButton.isSelected())
            {
                TextTButton.setSelected(false);
                ImageTButton.setSelected(false);
				TableTButton.setSelected(false);
                AlarmTButton.setSelected(false);
				CompliantTButton.setSelected(false);
                EventButton.setSelected(false);
				FindingTButton.setSelected(false);
            }
        }
		else if (Evt.getSource() == TableTButton)
        {
            if (TableTButton.isSelected())
            {
                TextTButton.setSelected(false);
                ImageTButton.setSelected(false);
                GraphTButton.setSelected(false);
				AlarmTButton.setSelected(false);
				CompliantTButton.setSelected(false);
                EventButton.setSelected(false);
				FindingTButton.setSelected(false);
            }
        }
        else if (Evt.getSource() == AlarmTButton)
        {
            if (AlarmTButton.isSelected())
            {
                TextTButton.setSelected(false);
                ImageTButton.setSelected(false);
                GraphTButton.setSelected(false);
				TableTButton.setSelected(false);
				CompliantTButton.setSelected(false);
                EventButton.setSelected(false);
				FindingTButton.setSelected(false);
            }
        }
        else if (Evt.getSource() == EventButton)
        {
            if (EventButton.isSelected())
            {
                TextTButton.setSelected(false);
                ImageTButton.setSelected(false);
                GraphTButton.setSelected(false);
				TableTButton.setSelected(false);
				AlarmTButton.setSelected(false);
				CompliantTButton.setSelected(false);
				FindingTButton.setSelected(false);
            }
        }
		else if (Evt.getSource() == CompliantTButton)
		{
			if (CompliantTButton.isSelected())
			{
				TextTButton.setSelected(false);
                ImageTButton.setSelected(false);
                GraphTButton.setSelected(false);
				TableTButton.setSelected(false);
				AlarmTButton.setSelected(false);
                EventButton.setSelected(false);
				FindingTButton.setSelected(false);
			}
		}
		else if (Evt.getSource() == FindingTButton)
		{
			if (FindingTButton.isSelected())
			{
				TextTButton.setSelected(false);
                ImageTButton.setSelected(false);
                GraphTButton.setSelected(false);
				TableTButton.setSelected(false);
				AlarmTButton.setSelected(false);
                EventButton.setSelected(false);
				CompliantTButton.setSelected(false);
			}
		}
    }
	
	/**Called when an item button (that has an action command) performs an action
	*@param Evt - Event object which was sent to this method
	*/
	public void actionPerformed(ActionEvent Evt)
	{
		// Only FindingTButton has this toolbar as its action listener, so its command is the one
		// expected here. Listeners added through AddActionListener receive the same event
		// separately.
		String szCommand = Evt.getActionCommand();
		// A JToggleButton flips its selected state before firing the action, so this test is true
		// only when the click turned the button on; the click that turns it off shows no menu.
		if (szCommand.equals("NEW FINDING ELEMENT CONTEXT") && FindingTButton.isSelected())		//a Finding element button was pressed
		{
			int nPosX = 0;
			// x 0 and y equal to the button height anchor the popup's top-left corner at the
			// button's bottom-left edge, so the menu opens just below the button.
			int nPosY = FindingTButton.getHeight();
			ContextMenuFinding.show(FindingTButton, nPosX, nPosY);		//show a popup menu at the actual finding element button
		}
		
	}
    
    
    public void LocaleHasChanged(Locale NewLocale)
    {
        // A null locale is ignored because ResourceBundle.getBundle would throw
        // NullPointerException on it. The tooltips then keep their current language.
        if (NewLocale != null)
        {
            InitLanguage(NewLocale);
        }
    }
    
    
    /**
     * A null listener is skipped. Each call registers the listener again on every control, so
     * adding the same listener twice delivers each event to it twice. ZoomButton is included here
     * even though no Enable method covers it.
     */
    public void AddActionListener(ActionListener ActList)
    {
        if (ActList != null)
        {
            // The finding toggle is registered here too, so the outside listener also receives
            // "NEW FINDING ELEMENT CONTEXT" when the popup is requested. The actual insert
            // commands come from the two menu items below.
            TextTButton.addActionListener(ActList);             //for all item buttons
            ImageTButton.addActionListener(ActList);
            GraphTButton.addActionListener(ActList);
            TableTButton.addActionListener(ActList);
            EventButton.addActionListener(ActList);
            AlarmTButton.addActionListener(ActList);
            CompliantTButton.addActionListener(ActList);
			FindingTButton.addActionListener(ActList);
			NewFinding.addActionListener(ActList);
			NewFindingSearch.addActionListener(ActList);
            CopyButton.addActionListener(ActList);
            PasteButton.addActionListener(ActList);
            DeleteButton.addActionListener(ActList);
            PreviewButton.addActionListener(ActList);
			QuickReportButton.addActionListener(ActList);
            ExitButton.addActionListener(ActList);
            PropertiesButton.addActionListener(ActList);
			PageSetupButton.addActionListener(ActList);
            FilterButton.addActionListener(ActList);
            DisplaySettingsButton.addActionListener(ActList);
            ZoomButton.addActionListener(ActList);
        }
    }
	
	
	public void EnablePreviewButton(boolean bEnable)
	{
		PreviewButton.setEnabled(bEnable);
	}
	
	public void EnableQuickReportButton(boolean bEnable)
	{
		QuickReportButton.setEnabled(bEnable);
	}
	
	public void EnablePropertiesButton(boolean bEnable)
	{
		PropertiesButton.setEnabled(bEnable);
	}
	
	public void EnablePageSetupButton(boolean bEnable)
	{
		PageSetupButton.setEnabled(bEnable);
	}
	
	public void EnableDisplaySettingsButton(boolean bEnable)
	{
		DisplaySettingsButton.setEnabled(bEnable);
	}
	
	public void EnableFilterButton(boolean bEnable)
	{
		FilterButton.setEnabled(bEnable);
	}
	
	/**
	 * Enables or disables all eight element toggles at once. The selection state is left
	 * unchanged, so a disabled toggle can still read as selected through its Is* method.
	 */
	public void EnableElementButtons(boolean bEnable)
	{
		TextTButton.setEnabled(bEnable);
		ImageTButton.setEnabled(bEnable);
		GraphTButton.setEnabled(bEnable);
		TableTButton.setEnabled(bEnable);
		EventButton.setEnabled(bEnable);
		AlarmTButton.setEnabled(bEnable);
		CompliantTButton.setEnabled(bEnable);
		FindingTButton.setEnabled(bEnable);
	}
	
	public void EnableTextButton(boolean bEnable)
	{
		TextTButton.setEnabled(bEnable);
	}
	
	public void EnableImageButton(boolean bEnable)
	{
		ImageTButton.setEnabled(bEnable);
	}
	
	
	public void EnableGraphButton(boolean bEnable)
	{
		GraphTButton.setEnabled(bEnable);
	}
	
	public void EnableTableButton(boolean bEnable)
	{
		TableTButton.setEnabled(bEnable);
	}
	
	public void EnableEventButton(boolean bEnable)
	{
		EventButton.setEnabled(bEnable);
	}
	
	public void EnableAlarmButton(boolean bEnable)
	{
		AlarmTButton.setEnabled(bEnable);
	}
	
	public void EnableCompliantButton(boolean bEnable)
	{
		CompliantTButton.setEnabled(bEnable);
	}
	
	public void EnableFindingButton(boolean bEnable)
	{
		FindingTButton.setEnabled(bEnable);
	}
	
	/**
	 * Affects only the search item inside the finding popup. The popup is still shown, and the
	 * plain finding item stays usable.
	 */
	public void EnableFindingSearchButton(boolean bEnable)
	{
		NewFindingSearch.setEnabled(bEnable);
	}
	
	public void EnableCopyButton(boolean bEnable)
	{
		CopyButton.setEnabled(bEnable);
	}
	
	public void EnablePasteButton(boolean bEnable)
	{
		PasteButton.setEnabled(bEnable);
	}
	
	public void EnableDeleteButton(boolean bEnable)
	{
		DeleteButton.setEnabled(bEnable);
	}
	
	public void EnableExitButton(boolean bEnable)
	{
		ExitButton.setEnabled(bEnable);
	}
    
    
    /**
     * Clears all eight element toggles. The item events this fires are ignored by itemStateChanged
     * because each source is now deselected. The popup radio selection is not touched.
     */
    public void SetToggleButtonsDeselected()
    {
        TextTButton.setSelected(false);
        ImageTButton.setSelected(false);
        GraphTButton.setSelected(false);
        TableTButton.setSelected(false);
        EventButton.setSelected(false);
        AlarmTButton.setSelected(false);
        CompliantTButton.setSelected(false);
		FindingTButton.setSelected(false);
    }
    
	
	public boolean IsTextToggleButtonSelected()
	{
		return TextTButton.isSelected();
	}
	
	public boolean IsImageToggleButtonSelected()
	{
		return ImageTButton.isSelected();
	}
    
    public boolean IsDiagramToggleButtonSelected()
    {
        return GraphTButton.isSelected();
    }
	
	public boolean IsTableToggleButtonSelected()
	{
		return TableTButton.isSelected();
	}
	
	public boolean IsEventToggleButtonSelected()
	{
		return EventButton.isSelected();
	}
	
	public boolean IsAlarmToggleButtonSelected()
	{
		return AlarmTButton.isSelected();
	}
	
	public boolean IsCompliantToggleButtonSelected()
	{
		return CompliantTButton.isSelected();
	}
	
	public boolean IsFindingToggleButtonSelected()
	{
		return FindingTButton.isSelected();
	}
	
	/**
	 * Reads the radio item in the finding popup, not a toolbar button. It is true after Init,
	 * because NewFinding starts out selected.
	 */
	public boolean IsFindingItemSelected()
	{
		return NewFinding.isSelected();
	}
	
	public boolean IsFindingSearchItemSelected()
	{
		return NewFindingSearch.isSelected();
	}
	
	/**
	 * setSelected(true) fires itemStateChanged, which already clears the others. The explicit
	 * false calls then set the same state again, so the result does not depend on the listener
	 * being attached.
	 */
	public void SetTextToggleButtonSelected()
	{
		TextTButton.setSelected(true);
        ImageTButton.setSelected(false);
        GraphTButton.setSelected(false);
        TableTButton.setSelected(false);
        EventButton.setSelected(false);
        AlarmTButton.setSelected(false);
        CompliantTButton.setSelected(false);
		FindingTButton.setSelected(false);
	}
	
	public void SetImageToggleButtonSelected()
	{
		ImageTButton.setSelected(true);
        TextTButton.setSelected(false);
        GraphTButton.setSelected(false);
        TableTButton.setSelected(false);
        EventButton.setSelected(false);
        AlarmTButton.setSelected(false);
        CompliantTButton.setSelected(false);
		FindingTButton.setSelected(false);
	}

    public void SetDiagramToggleButtonSelected()
    {
        GraphTButton.setSelected(true);
        TextTButton.setSelected(false);
        ImageTButton.setSelected(false);
        TableTButton.setSelected(false);
        EventButton.setSelected(false);
        AlarmTButton.setSelected(false);
        CompliantTButton.setSelected(false);
		FindingTButton.setSelected(false);
    }
	
	public void SetTableToggleButtonSelected()
	{
		TableTButton.setSelected(true);
		TextTButton.setSelected(false);
		ImageTButton.setSelected(false);
		GraphTButton.setSelected(false);
        EventButton.setSelected(false);
		AlarmTButton.setSelected(false);
		CompliantTButton.setSelected(false);
		FindingTButton.setSelected(false);
	}
    
    public void SetEventToggleButtonSelected()
    {
        EventButton.setSelected(true);
		TableTButton.setSelected(false);
        TextTButton.setSelected(false);
        ImageTButton.setSelected(false);
        GraphTButton.setSelected(false);
        AlarmTButton.setSelected(false);
        CompliantTButton.setSelected(false);
		FindingTButton.setSelected(false);
    }
	
	public void SetAlarmToggleButtonSelected()
	{
		AlarmTButton.setSelected(true);
		TextTButton.setSelected(false);
        ImageTButton.setSelected(false);
        GraphTButton.setSelected(false);
		TableTButton.setSelected(false);
		EventButton.setSelected(false);
        CompliantTButton.setSelected(false);
		FindingTButton.setSelected(false);
	}
    
    /**
     * The other toggles are cleared before Compliant is set. The end state is the same as in the
     * methods that select first: Compliant on and the rest off.
     */
    public void SetCompliantToggleButtonSelected()
    {
        AlarmTButton.setSelected(false);
		TextTButton.setSelected(false);
        ImageTButton.setSelected(false);
        GraphTButton.setSelected(false);
		TableTButton.setSelected(false);
     	EventButton.setSelected(false);
        CompliantTButton.setSelected(true);
		FindingTButton.setSelected(false);
    }
    
	public void SetFindingToggleButtonSelected()
	{
		AlarmTButton.setSelected(false);
		TextTButton.setSelected(false);
        ImageTButton.setSelected(false);
        GraphTButton.setSelected(false);
		TableTButton.setSelected(false);
     	EventButton.setSelected(false);
        CompliantTButton.setSelected(false);
		FindingTButton.setSelected(true);
	}
	
	/**
	 * NewFinding and NewFindingSearch share a ButtonGroup, so selecting one deselects the other.
	 * Setting false on either item is never needed to switch between them.
	 */
	public void SetFindingItemSelected()
	{
		NewFinding.setSelected(true); 
	}
	
	public void SetFindingSearchItemSelected()
	{
		NewFindingSearch.setSelected(true); 
	}
    
    
	/**Initializes the template editor toolbar with icons (buttons)
	*/
    private void Init()
    {
		// The second argument to each factory call is the button's command string. The finding
		// toggle's string must match the literal tested in actionPerformed, or the popup never
		// shows.
		TextTButton = CreateIconToggleButton("images/webomt/text.gif", "INSERT TEXT ELEMENT");
        ImageTButton = CreateIconToggleButton("images/webomt/image.gif", "INSERT IMAGE ELEMENT");
        GraphTButton = CreateIconToggleButton("images/webomt/add_graph.gif", "INSERT GRAPH ELEMENT");
        TableTButton = CreateIconToggleButton("images/webomt/add_table.gif", "INSERT TABLE ELEMENT");
        EventButton = CreateIconToggleButton("images/webomt/add_event.gif", "INSERT EVENT ELEMENT");
        AlarmTButton = CreateIconToggleButton("images/webomt/add_alarm.gif", "INSERT ALARM ELEMENT");
        CompliantTButton = CreateIconToggleButton("images/webomt/add_compliant.gif", "INSERT COMPLIANT ELEMENT");
        FindingTButton = CreateIconToggleButton("images/webomt/add_finding.gif", "NEW FINDING ELEMENT CONTEXT");
        CopyButton = CreateIconButton("images/webomt/copy.gif", "COPY");
        PasteButton = CreateIconButton("images/webomt/paste.gif", "PASTE");
        DeleteButton = CreateIconButton("images/webomt/delete.gif", "DELETE");
        PreviewButton = CreateIconButton("images/webomt/preview.gif", "PREVIEW");
		QuickReportButton = CreateIconButton("images/webomt/report/node.gif", "QUICK REP");
        ExitButton = CreateIconButton("images/webomt/exit.gif", "EXIT");
        PropertiesButton = CreateIconButton("images/webomt/info.gif", "EDIT");
		PageSetupButton = CreateIconButton("images/webomt/report/page_setup.gif", "AC TEMPLATE PAGE SET");
        FilterButton = CreateIconButton("images/webomt/template/filter.gif", "FILTER");
        DisplaySettingsButton = CreateIconButton("images/webomt/template/display.gif", "AC TEMPLATE DISP SET");
        ZoomButton = CreateIconButton("images/webomt/template/zoom.gif", "ZOOM");
		
		//create a context menu for the finding element button
		ContextMenuFinding = new JPopupMenu();
		NewFinding = new JRadioButtonMenuItem();
		NewFinding.setActionCommand("INSERT FINDING ELEMENT");
		// NewFinding is selected before it joins the ButtonGroup, and the group keeps that
		// selection, so the popup opens with the plain finding option chosen. The menu lists
		// NewFinding first and NewFindingSearch second, in the order of the add calls.
		NewFinding.setSelected(true);
		ContextMenuFinding.add(NewFinding);
		NewFindingSearch = new JRadioButtonMenuItem();
		NewFindingSearch.setActionCommand("INSERT FINDING SEARCH ELEMENT");
		
		//insert the menu items to a button group to allow only a single selection of these menu items
		ButtonGroup GroupFinding = new ButtonGroup();
		GroupFinding.add(NewFinding);
		GroupFinding.add(NewFindingSearch);
		ContextMenuFinding.add(NewFindingSearch);

        
        // This toolbar listens for item changes to enforce the toggle exclusivity. Its action
        // listener goes on the finding toggle alone, for the popup.
        TextTButton.addItemListener(this);
        ImageTButton.addItemListener(this);
        GraphTButton.addItemListener(this);
        TableTButton.addItemListener(this);
        EventButton.addItemListener(this);
        AlarmTButton.addItemListener(this);
        CompliantTButton.addItemListener(this);
		FindingTButton.addItemListener(this);
		NewFinding.addItemListener(this);
		NewFindingSearch.addItemListener(this);
		FindingTButton.addActionListener(this);
        
        // The add order sets the on-screen order: element toggles, then copy/paste/delete, then
        // properties and settings, then zoom and preview, quick report, and exit, with a separator
        // between groups.
        add(TextTButton);
        add(ImageTButton);
        add(GraphTButton);
        add(TableTButton);
        add(EventButton);
        add(AlarmTButton);
        add(CompliantTButton);
		add(FindingTButton);
        addSeparator();
        add(CopyButton);
        add(PasteButton);
        add(DeleteButton);
        addSeparator();
        add(PropertiesButton);
        add(PageSetupButton);
        add(FilterButton);
        add(DisplaySettingsButton);
        addSeparator();
        add(ZoomButton);
        add(PreviewButton);
        addSeparator();
		add(QuickReportButton);
		addSeparator();
        add(ExitButton);
        // This last separator is given a zero-width, 20-pixel-high size, unlike the default-sized
        // separators above.
        addSeparator(new Dimension(0, 20));
    }
    
    private void InitLanguage(Locale LangLocale)
    {
        // The component locale is set before the texts are loaded, so the toolbar reports the same
        // locale whose strings it displays.
        setLocale(LangLocale);
        
        //load language strings
        ResourceBundle TextBundle = null;
        
        try
        {
            // If no bundle exists for the locale or its fallbacks, getBundle throws. TextBundle
            // then stays null and is passed as null to every GetText call below, together with
            // each call's built-in default text.
            TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);        //load language file
        }
        catch(MissingResourceException Exc)
        {
            // The logger is checked for null because it is a static field on Main, and this method
            // can run while the toolbar is being built. A missing bundle is logged, not rethrown,
            // so construction still finishes.
            if (Main.MainLogger != null)
            {
                if (Main.MainLogger.isWarnEnabled())
                {
                    Main.MainLogger.warn("Missing language file: ", Exc);
                }
            }
        }
        
        // Each lookup pairs a bundle key with the text to fall back to. Renaming a key in the
        // bundle without changing it here switches that control to the default text.
        setName(LanguageLoader.GetText(TextBundle, "title.undocked", "Layout Tools"));
        TextTButton.setToolTipText(LanguageLoader.GetText(TextBundle, "label.tooltip.text", "Text"));
        ImageTButton.setToolTipText(LanguageLoader.GetText(TextBundle, "label.tooltip.image", "Image"));
        GraphTButton.setToolTipText(LanguageLoader.GetText(TextBundle, "label.tooltip.graph", "Graph"));
        TableTButton.setToolTipText(LanguageLoader.GetText(TextBundle, "label.tooltip.table", "Table"));
        EventButton.setToolTipText(LanguageLoader.GetText(TextBundle, "label.tooltip.event", "Event list"));
        AlarmTButton.setToolTipText(LanguageLoader.GetText(TextBundle, "label.tooltip.alarm", "Alarm list"));
        CompliantTButton.setToolTipText(LanguageLoader.GetText(TextBundle, "label.tooltip.compliant", "Compliant list"));
		FindingTButton.setToolTipText(LanguageLoader.GetText(TextBundle, "label.tooltip.finding", "Finding elements"));
        CopyButton.setToolTipText(LanguageLoader.GetText(TextBundle, "label.tooltip.copy", "Copy"));
        PasteButton.setToolTipText(LanguageLoader.GetText(TextBundle, "label.tooltip.paste", "Paste"));
        DeleteButton.setToolTipText(LanguageLoader.GetText(TextBundle, "label.tooltip.delete", "Delete"));
        PreviewButton.setToolTipText(LanguageLoader.GetText(TextBundle, "label.tooltip.preview", "Preview"));
        ExitButton.setToolTipText(LanguageLoader.GetText(TextBundle, "label.tooltip.close", "Close"));
        PropertiesButton.setToolTipText(LanguageLoader.GetText(TextBundle, "label.tooltip.properties", "Properties"));
		QuickReportButton.setToolTipText(LanguageLoader.GetText(TextBundle, "label.tooltip.quick_report", "Quick Report"));
		PageSetupButton.setToolTipText(LanguageLoader.GetText(TextBundle, "label.tooltip.page_setup", "Page settings"));
        FilterButton.setToolTipText(LanguageLoader.GetText(TextBundle, "label.tooltip.filter", "Filter settings"));
        DisplaySettingsButton.setToolTipText(LanguageLoader.GetText(TextBundle, "label.tooltip.disp", "Display settings"));
        ZoomButton.setToolTipText(LanguageLoader.GetText(TextBundle, "label.tooltip.zoom", "Zoom"));
		// The popup items show text labels rather than tooltips, so they use setText. They are
		// refreshed here on every locale change, the same as the toolbar buttons.
		NewFinding.setText(LanguageLoader.GetText(TextBundle, "label.item.finding", "Finding"));
		NewFindingSearch.setText(LanguageLoader.GetText(TextBundle, "label.item.finding_search", "Finding Search"));
    }
}
