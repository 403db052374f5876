package pritenix.webomt.client.gui.dialogs.scheduler;

import java.awt.Component;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

import pritenix.tools.language2.LocaleListener;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;
import pritenix.webomt.client.tools.date.DateTimeFormator;
import pritenix.webomt.client.tools.schedule.SchedulerUtility;
import pritenix.webomt.data.scheduler.SchedulerTask;

/**
 * Cell renderer for the scheduler table
 *
 */
public class SchedulerTableCellRenderer extends DefaultTableCellRenderer implements LocaleListener
{
	/**
	 * Default constructor, initialise data fields
	 */
	public SchedulerTableCellRenderer()
	{
		// Loads the localized texts before the first paint, so that szLastRunNever and
		// szStateExecuted are never null when a cell is rendered.
		InitLanguage(Locale.getDefault());
		Formator = new DateTimeFormator();
	}
	
	/***********************************************************************************************************************************
	 * Methods from DefaultTableCellRenderer
	**********************************************************************************************************************************/
	/**
	 * In this method the content of the cell is rendered. For normal cells the content of the cell is descriped by a string. With this
	 * string and options in the ScheduleTask-instance the cell is rendered.
	 * 
	 * @param CurTable The table where the cell is rendered
	 * @param ObjValue The value of the cell
	 * @param bIsSelected Is the cell selected
	 * @param bHasFocus Does the cell have the focus
	 * @param nRow Number of row
	 * @param nColumn number of column
	 *
	* @see javax.swing.table.DefaultTableCellRenderer#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object, boolean, boolean, int, int)
	 */
	@Override
	public Component getTableCellRendererComponent(JTable CurTable, Object ObjValue, boolean bIsSelected,
				   																	    boolean bHasFocus, int nRow, int nColumn)
	{
		// This one component is reused for every cell. Each branch below must therefore set text,
		// alignment and icon again, or values from the previously painted cell would show.
		// Starting from "" keeps a cell blank when a branch assigns nothing.
		String szText = "";
		double dTime = 0;
		
		// ObjValue must be an instance of SchedulerTask
		if( ObjValue instanceof SchedulerTask )
		{
			SchedulerTask Task = (SchedulerTask) ObjValue;
			
			// nColumn is the view column index passed by JTable, so this mapping follows the
			// displayed column order.
			switch( nColumn )
			{
				case 0:
					szText = Task.getName();
					setText(szText != null ? szText : "");
					
					setHorizontalAlignment(SwingConstants.LEFT);
					setIcon(null);
					break;
					
				case 1: // Schedule Info 
					szText = SchedulerUtility.GetInstance().GetScheduleInfo(Task);
					setText(szText != null ? szText : "");

					setHorizontalAlignment(SwingConstants.LEFT);
					setIcon(null);
					break;
					
				case 2: // Next run time
					szText = SchedulerUtility.GetInstance().GetNextRunTime(Task);
					setText(szText != null ? szText : "");
					
					setHorizontalAlignment(SwingConstants.LEFT);
					setIcon(null);
					break;
					
				case 3: // Last run time
					// Without a time table szText stays "", and the cell is left blank rather than
					// showing the "never" text.
					if (Task.getTimeTable() != null)
					{
						// Zero or negative values mean the task has not run yet. Positive values
						// are cast to long, which drops any fraction before formatting.
						dTime = Task.getTimeTable().getLastSchedule();
						if (dTime > 0)
							szText = DateTimeFormator.GetDateAndTime((long) dTime);
						else
							szText = szLastRunNever;
					}
					
					setText(szText != null ? szText : "");

					setHorizontalAlignment(SwingConstants.LEFT);
					setIcon(null);
					break;
				case 4:	// view the current running state only.
				    // A task that is not running shows an empty cell. Only the active state gets a
				    // text.
				    if ( Task.isRunning() )
				    	szText = szStateExecuted;
				    setText(szText);
					setHorizontalAlignment(SwingConstants.LEFT);
					setIcon(null);
					break;
							
				case 5: // Owner
					if (Task.getOwnerName() != null)
						setText(Task.getOwnerName());
					else
						setText("");
						
					setHorizontalAlignment(SwingConstants.LEFT);
					setIcon(null);

					break;
			}
		}
		
		// set the foreground and background for selected cells
		if( bIsSelected )
		{
			// The colors are set on every call because the shared component keeps whatever colors
			// the last cell left on it.
			super.setForeground( CurTable.getSelectionForeground() );
			super.setBackground( CurTable.getSelectionBackground() );
		}
		else
		{
			super.setForeground( CurTable.getForeground() );
			super.setBackground( CurTable.getBackground() );
		}
		
		// update the font
		super.setFont(CurTable.getFont());
		
		// Return the instance to draw the cell
		return(this);
	}

	/**
	 * Handles language changes 
	 *
	 * @see LocaleListener#LocaleHasChanged(java.util.Locale)
	 */
	public void LocaleHasChanged(Locale NewLocale)
	{
		// A null locale is ignored and the current texts stay in place.
		if( NewLocale != null )
			InitLanguage(NewLocale);
	}
	
	/**
	 * Load all texts needed in the given language
	 *
	 * @param LangLocale Locale to determine the language
	 */
	private void InitLanguage(Locale LangLocale)
	{
		setLocale(LangLocale);
		ResourceBundle TextBundle = null;

		try
		{
			// If the bundle is missing, TextBundle stays null and is passed on as null to
			// LanguageLoader.GetText, together with an English default text.
			TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
		}
		catch(MissingResourceException Exc)
		{
			// MainLogger is checked for null before use, so a missing bundle does not throw here.
			if(Main.MainLogger != null && Main.MainLogger.isWarnEnabled())
				Main.MainLogger.warn("Missing language file: ", Exc);
		}
		
		// set the scheduler state to active texts
		szStateExecuted = LanguageLoader.GetText(TextBundle, "label.state_executed", "Active");
		// set the last run times to never 
		szLastRunNever = LanguageLoader.GetText(TextBundle, "label.never", "Never");
	}

	
	/***********************************************************************************************************************************
	 * Attribute
	**********************************************************************************************************************************/
	/**
	 * text for scheduler state executed (active)
	 */
	private String szStateExecuted;

	/**
	 * text for the last run times
	 */
	private String szLastRunNever;
	
	/**
	 * Formator for Date and time
	 */
	private DateTimeFormator Formator;

	/***********************************************************************************************************************************
	 * Constants
	**********************************************************************************************************************************/
	/**
	 * Root for language file
	 */
	private final static String LANG_RESOURCE = "language/webomt/dialogs/scheduler/SchedulerManagementBundle";
}
