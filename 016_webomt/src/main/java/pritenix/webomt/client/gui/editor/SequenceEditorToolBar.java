/*
 * Builds a floatable, rollover toolbar of twelve buttons for the sequence editor. One caller
 * listener can receive the clicks of all of them, and setters and getters manage their enabled
 * state. The constructor creates and lays out the buttons first and localizes them second, because
 * InitLanguage sets tooltips on the button fields and would fail on null ones. LocaleHasChanged
 * repeats the localizing step for a new locale, so the tooltips and the toolbar name can change at
 * run time.
 */
package pritenix.webomt.client.gui.editor;

import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JButton;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.tools.language2.LocaleListener;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.gui.AbstractToolBar;
import pritenix.webomt.client.gui.ActionCommands;
import pritenix.webomt.client.gui.ResourceLocations;

/*
 * SequenceEditorToolBar.java
 */


public class SequenceEditorToolBar
        extends AbstractToolBar
        implements ResourceLocations, ActionCommands, LocaleListener
{
    /**
     * Assigned only in InitGraphics; all other methods dereference them without a null check.
     */
    private JButton
            AddButton,
            DeleteButton,
            UpButton,
            DownButton,
            PreviewButton,
            QuickReportButton,
            ExitButton,
            PropertiesButton,
            ConnectingModeButton,
            JobsInAlarmButton,
            VisibleModeButton,
            FilterButton;

	/**
	 * Shared by all instances and used only to warn when the language bundle is missing.
	 */
	private static Log Logger = LogFactory.getLog( "omt" );
    /**
     * Base name of the resource bundle; getBundle picks the locale-specific variant and falls back
     * to less specific ones and then the default locale.
     */
    private static final String LANG_RESOURCE = "language/webomt/SequenceEditorToolBarBundle";

    
    public SequenceEditorToolBar()
	{
        InitGraphics();
        InitLanguage( Locale.getDefault() );
        setRollover( true );
        setFloatable( true );
	}


	public void LocaleHasChanged( Locale NewLocale )
	{
		// A null locale is ignored and leaves the current texts in place.
		if( NewLocale != null )
		{
			InitLanguage( NewLocale );
		}
	}


	public void AddActionListener( ActionListener ActList )
	{
		// Registers the same listener on all twelve buttons, so the listener must tell the buttons
		// apart from the event itself; a null listener is ignored. Calling this twice with one
		// listener registers it twice, and each click then reaches it twice.
		if( ActList != null )
		{
			AddButton.addActionListener( ActList );
			DeleteButton.addActionListener( ActList );
			PreviewButton.addActionListener( ActList );
			QuickReportButton.addActionListener( ActList );
			ExitButton.addActionListener( ActList );
			PropertiesButton.addActionListener( ActList );
			VisibleModeButton.addActionListener( ActList );
			ConnectingModeButton.addActionListener( ActList );
			JobsInAlarmButton.addActionListener( ActList );
			DownButton.addActionListener( ActList );
			UpButton.addActionListener( ActList );
			FilterButton.addActionListener( ActList );
		}
	}


	public void EnablePreviewButton( boolean bEnable )
	{
		PreviewButton.setEnabled( bEnable );
	}


	public void EnableQuickReportButton( boolean bEnable )
	{
		QuickReportButton.setEnabled( bEnable );
	}


	public void EnablePropertiesButton( boolean bEnable )
	{
		PropertiesButton.setEnabled( bEnable );
	}


	public void EnableAddButton( boolean bEnable )
	{
		AddButton.setEnabled( bEnable );
	}


	public void EnableButtons( boolean bEnable )
	{
		// Toggles delete, filter, connecting mode and visible mode together. The add, up, down,
		// preview, quick report, properties and jobs-in-alarm buttons have their own methods, and
		// exit has none.
		DeleteButton.setEnabled( bEnable );
		ConnectingModeButton.setEnabled( bEnable );
		VisibleModeButton.setEnabled( bEnable );
		FilterButton.setEnabled( bEnable );
	}


	public void EnableUpButton( boolean bEnable )
	{
		UpButton.setEnabled( bEnable );
	}


	public void EnableDownButton( boolean bEnable )
	{
		DownButton.setEnabled( bEnable );
	}


	public void EnableJobsInAlarmButton( boolean bEnable )
	{
		JobsInAlarmButton.setEnabled( bEnable );
	}


	public boolean IsDeleteButtonEnabled()
	{
		return DeleteButton.isEnabled();
	}


	public boolean IsUpButtonEnabled()
	{
		return UpButton.isEnabled();
	}


	public boolean IsDownButtonEnabled()
	{
		return DownButton.isEnabled();
	}

		
	private void InitGraphics()
	{

        AddButton = CreateIconButton( "images/webomt/template/add_templ.gif", "ADD" );
        DeleteButton = CreateIconButton( "images/webomt/delete.gif", "DELETE" );
        PreviewButton = CreateIconButton( "images/webomt/preview.gif", "PREVIEW" );
		QuickReportButton = CreateIconButton( "images/webomt/report/node.gif", "QUICK REP" );
        ExitButton = CreateIconButton( "images/webomt/exit.gif", "EXIT" );
        PropertiesButton = CreateIconButton( "images/webomt/info.gif", "EDIT" );
        ConnectingModeButton = CreateIconButton( "images/webomt/template/pipe_mode.gif", "AC PIPE MODE" );
        JobsInAlarmButton = CreateIconButton( "images/webomt/alarmcheck.gif", "AC JOBS IN ALARM" );
        VisibleModeButton = CreateIconButton( "images/webomt/template/visible.gif", "AC VISIBLE" );
		FilterButton = CreateIconButton( "images/webomt/template/filter.gif", "FILTER" );
        UpButton = CreateIconButton( "images/webomt/up.gif", "UP" );
        DownButton = CreateIconButton( "images/webomt/down.gif", "DOWN" );


		// The order of the add calls is the on-screen order. The separators split the buttons into
		// four groups: add and delete; up and down; filter and the three mode buttons; then
		// properties, preview, quick report and exit.
		add( AddButton );
		add( DeleteButton );
		addSeparator();
        add( UpButton );
        add( DownButton );
        addSeparator();
        add( FilterButton );
        add( ConnectingModeButton );
		add( JobsInAlarmButton );
		add( VisibleModeButton );
		addSeparator();
		add( PropertiesButton );
		add( PreviewButton );
		add( QuickReportButton );
		add( ExitButton );
		// Adds a trailing separator with an explicit size of 0 by 20 pixels.
		addSeparator( new Dimension(0, 20) );
	}



	private void InitLanguage( Locale LangLocale )
	{
		// Locale the Toolbar.
		setLocale( LangLocale );
		ResourceBundle TextBundle = null;
		// Locale the buttons.
		try
		{
			// If no bundle is found at all, the exception is only logged as a warning, and
			// TextBundle stays null for every call below.
			TextBundle = ResourceBundle.getBundle( LANG_RESOURCE, LangLocale );
		}
		catch( MissingResourceException Exc )
		{
			if( Logger != null && Logger.isWarnEnabled() )
			{
				Logger.warn( "Missing language file: ", Exc );
			}
		}
		// Swing's basic toolbar UI uses the component name as the title of the window the toolbar
		// floats in once undocked.
		setName( LanguageLoader.GetText( TextBundle, "title.undocked", "Sequence Tools" ) );
		// Each call passes the bundle, a key and an English text.
		AddButton.setToolTipText(
			LanguageLoader.GetText( TextBundle, "label.tooltip.add", "Add element" ) );
		DeleteButton.setToolTipText(
			LanguageLoader.GetText( TextBundle, "label.tooltip.delete", "Delete element" ) );
		PreviewButton.setToolTipText(
			LanguageLoader.GetText( TextBundle, "label.tooltip.preview", "Preview" ) );
		ExitButton.setToolTipText(
			LanguageLoader.GetText( TextBundle, "label.tooltip.close", "Close" ) );
		PropertiesButton.setToolTipText(
			LanguageLoader.GetText( TextBundle, "label.tooltip.properties", "Properties" ) );
		ConnectingModeButton.setToolTipText(
			LanguageLoader.GetText( TextBundle, "label.tooltip.pipe_mode", "Connecting mode" ) );
		JobsInAlarmButton.setToolTipText(
			LanguageLoader.GetText( TextBundle, "label.tooltip.alarm_jobs", "Jobs in alarm only" ) );
		VisibleModeButton.setToolTipText(
			LanguageLoader.GetText( TextBundle, "label.tooltip.visible_mode", "Visibility in report" ) );
		QuickReportButton.setToolTipText(LanguageLoader.GetText(TextBundle, "label.tooltip.quick_report",
		 "Quick Report" ) );
		UpButton.setToolTipText( LanguageLoader.GetText( TextBundle, "label.tooltip.up", "Up" ) );
		DownButton.setToolTipText( LanguageLoader.GetText( TextBundle, "label.tooltip.down", "Down" ) );
		FilterButton.setToolTipText( LanguageLoader.GetText( TextBundle, "label.tooltip.filter", "Template Filter" ) );
	}
}
