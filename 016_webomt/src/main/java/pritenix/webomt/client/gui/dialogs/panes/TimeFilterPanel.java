/*
 * Builds a Swing panel where the user picks a time filter either as a fixed period (total,
 * from–to, to, from, or a single time stamp, each entered as a date text plus hour, minute and
 * second spinners) or as a "current" window over up to three rows (last N months, weeks, days and
 * so on). SetTimeFilter pushes a TimeFilter into the widgets and GetTimeFilter reads them back
 * into a new TimeFilter, translating between combo box positions and numeric filter types through
 * GetTimeFilterType and GetComboBoxIndex. Item listeners keep the enabled state of every field in
 * step with the checked mode and the chosen type, and clearing either mode checkbox selects the
 * other. The constructor lays out the widgets, then Init localizes them and toggles selections so
 * the listeners set the initial state. A modal calendar dialog is built on first use and fills
 * whichever date field opened it.
 */
package pritenix.webomt.client.gui.dialogs.panes;

import com.toedter.calendar.JCalendar;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.TimeZone;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.prorep.formats.TimeFormat;
import pritenix.tools.date.TimeDateFormator;
import pritenix.tools.language2.LocaleListener;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.gui.dialogs.DialogConstants;
import pritenix.webomt.client.gui.dialogs.InvalidInputException;
import pritenix.webomt.data.template.TimeFilter;

public class TimeFilterPanel extends JPanel implements DialogConstants, ActionListener, ItemListener, LocaleListener, FocusListener
{
	/**
	 * Messages carried by InvalidInputException out of ValidateInput; they are public so a caller
	 * can compare the exception text against them and tell which field to focus.
	 */
	public static final String ERR_END_BEFORE_START = "start date after end";
	public static final String ERR_DATE_START = "start date";
	public static final String ERR_DATE_END = "end date";

	/**
	 * Row indexes of the three current-time rows; InitLanguage uses them to pick the default text
	 * of each row's measurement type label.
	 */
	public static final int INDEX_SPECTRUM = 0;
	public static final int INDEX_TIME_SIGNAL = 1;
	public static final int INDEX_TREND = 2;

	/**
	 * Standalone test harness: shows the panel, with the data-source buttons visible, in a frame
	 * that exits the JVM on close.
	 */
	public static void main( String[] aszArgs )
	{
		TimeFilterPanel Panel = new TimeFilterPanel( true );
		JFrame TestFrame = new JFrame( "Test" );
		TestFrame.setDefaultCloseOperation( WindowConstants.EXIT_ON_CLOSE );
		TestFrame.setBounds( 100, 100, 830, 450 );
		TestFrame.getContentPane().add( Panel );
		TestFrame.setVisible( true );
	}

	/**
	 * Lays out five grid rows on this panel: info text (row 0, two columns), period checkbox with
	 * the period combo to its right (row 1), the period panel (row 2), current checkbox (row 3)
	 * and current panel (row 4). bShowChooseItems must be stored first because
	 * CreateTimePeriodPanel reads it to set the data-source buttons' visibility. Init runs last,
	 * since its language setup and selection toggles need every widget to exist.
	 */
	public TimeFilterPanel( boolean bShowChooseItems )
	{
		this.bShowChooseItems = bShowChooseItems;

		GridBagLayout MainLayout = new GridBagLayout();
		GridBagConstraints GbConstraints = new GridBagConstraints();

		setLayout( MainLayout );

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
		GbConstraints.insets.bottom = 0;
		GbConstraints.insets.right = 12;
		GbConstraints.anchor = GridBagConstraints.WEST;
		GbConstraints.fill = GridBagConstraints.BOTH;

		// The info area borrows a label's font and background so wrapped text looks like a label;
		// it stays hidden until setInfoText gives it text.
		infoLabel = new JTextArea();
		infoLabel.setLineWrap( true );
		infoLabel.setFont( new JLabel().getFont() );
		infoLabel.setBackground( new JLabel().getBackground() );
		infoLabel.setVisible( false );
		MainLayout.setConstraints( infoLabel, GbConstraints );
		add( infoLabel );

		GbConstraints.gridx = 0;
		GbConstraints.gridy = 1;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0;
		GbConstraints.weighty = 0;
		GbConstraints.insets.top = 12;
		GbConstraints.insets.left = 12;
		GbConstraints.insets.bottom = 6;
		GbConstraints.insets.right = 12;
		GbConstraints.fill = GridBagConstraints.NONE;
		GbConstraints.anchor = GridBagConstraints.WEST;

		CheckBoxTimePeriod = new JCheckBox();
		CheckBoxTimePeriod.addItemListener( this );
		MainLayout.setConstraints( CheckBoxTimePeriod, GbConstraints );
		add( CheckBoxTimePeriod );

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

		// CreateTimePeriodPanel also creates the start and end fields, spinners and buttons that
		// the listeners and the Get/Set methods use.
		JPanel TimeDomainPanel = CreateTimePeriodPanel();
		MainLayout.addLayoutComponent( TimeDomainPanel, GbConstraints );
		add( TimeDomainPanel );

		GbConstraints.gridx = 0;
		GbConstraints.gridy = 3;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0;
		GbConstraints.weighty = 0;
		GbConstraints.insets.top = 6;
		GbConstraints.insets.left = 12;
		GbConstraints.insets.bottom = 6;
		GbConstraints.insets.right = 6;

		CheckBoxCurrentTime = new JCheckBox();
		CheckBoxCurrentTime.addItemListener( this );
		MainLayout.setConstraints( CheckBoxCurrentTime, GbConstraints );
		add( CheckBoxCurrentTime );

		GbConstraints.gridx = 0;
		GbConstraints.gridy = 4;
		GbConstraints.gridwidth = 2;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0;
		GbConstraints.weighty = 0;
		GbConstraints.insets.top = 6;
		GbConstraints.insets.left = 12;
		GbConstraints.insets.bottom = 12;
		GbConstraints.insets.right = 12;

		CurrentTimePanel = CreateCurrentTimePanel();
		MainLayout.addLayoutComponent( CurrentTimePanel, GbConstraints );
		add( CurrentTimePanel );

		GbConstraints.gridx = 1;
		GbConstraints.gridy = 1;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0;
		GbConstraints.weighty = 0;
		GbConstraints.insets.top = 12;
		GbConstraints.insets.left = 6;
		GbConstraints.insets.bottom = 6;
		GbConstraints.insets.right = 12;
		GbConstraints.anchor = GridBagConstraints.EAST;

		// The period combo is created after both sub-panels but before Init fills its items, so
		// its listener first sees only the events fired by InitLanguage and Init.
		TimePeriodFilterComboBox = new JComboBox<>();
		TimePeriodFilterComboBox.setBackground( Color.white );
		TimePeriodFilterComboBox.addItemListener( this );
		MainLayout.addLayoutComponent( TimePeriodFilterComboBox, GbConstraints );
		add( TimePeriodFilterComboBox );

		Init();
	}

	/**
	 * Handles the clear buttons, both buttons of the calendar dialog and the two calendar buttons.
	 * Branches are tested by source first and by action command next, so any other source reaching
	 * the final branch is treated as a calendar button. The data-source buttons never arrive here,
	 * because only AddActionListener registers listeners on them.
	 */
	public void actionPerformed( ActionEvent Evt )
	{
		if( Evt.getSource() == ButtonClearStart )
		{
			// Clearing empties the date text and sets the time spinners back to 00:00:00.
			StartDate.setText( szEmptyDate );
			SpinnerStartTimeHours.setValue( new Integer( 0 ) );
			SpinnerStartTimeMinutes.setValue( new Integer( 0 ) );
			SpinnerStartTimeSeconds.setValue( new Integer( 0 ) );
		}
		else if( Evt.getSource() == ButtonClearEnd )
		{
			EndDate.setText( szEmptyDate );
			SpinnerEndTimeHours.setValue( new Integer( 0 ) );
			SpinnerEndTimeMinutes.setValue( new Integer( 0 ) );
			SpinnerEndTimeSeconds.setValue( new Integer( 0 ) );
		}
		else if( Evt.getActionCommand().equals( AC_DATE_CHOOSER_TODAY ) )
		{
			// "Today" moves the calendar to the present moment and then takes it over exactly as
			// OK does, so the date lands in whichever field opened the dialog.
			GregorianCalendar RigthNow = new GregorianCalendar();
			DateChooser.setCalendar( RigthNow );

			DateChooserDlg.setVisible( false );
			Date NewDate = DateChooser.getCalendar().getTime();
			if( LastChooseDateButton == ButtonChooseStartDate )
			{
				// Milliseconds are turned into whole seconds and narrowed to int; a result of zero
				// or less is reported as unsupported instead of being written. Only the date text
				// is replaced, and the time spinners keep their values.
				int nTime = (int) (NewDate.getTime() / 1000);
				if( nTime <= 0 )
				{
					JOptionPane.showMessageDialog( this, szDateTimeNotSupported, szInfoTitle, JOptionPane.INFORMATION_MESSAGE );
				}
				else
				{
					StartDate.setText( Formator.FormatDateString( 102, nTime ) );
				}
			}
			else if( LastChooseDateButton == ButtonChooseEndDate )
			{
				int nTime = (int) (NewDate.getTime() / 1000);
				if( nTime <= 0 )
				{
					JOptionPane.showMessageDialog( this, szDateTimeNotSupported, szInfoTitle, JOptionPane.INFORMATION_MESSAGE );
				}
				else
				{
					EndDate.setText( Formator.FormatDateString( 102, nTime ) );
				}
			}
		}
		else if( Evt.getActionCommand().equals( AC_DATE_CHOOSER_TAKE_OVER ) )
		{
			DateChooserDlg.setVisible( false );
			Date NewDate = DateChooser.getCalendar().getTime();
			if( LastChooseDateButton == ButtonChooseStartDate )
			{
				int nTime = (int) (NewDate.getTime() / 1000);
				if( nTime <= 0 )
				{
					JOptionPane.showMessageDialog( this, szDateTimeNotSupported, szInfoTitle, JOptionPane.INFORMATION_MESSAGE );
				}
				else
				{
					StartDate.setText( Formator.FormatDateString( 102, nTime ) );
				}
			}
			else if( LastChooseDateButton == ButtonChooseEndDate )
			{
				int nTime = (int) (NewDate.getTime() / 1000);
				if( nTime <= 0 )
				{
					JOptionPane.showMessageDialog( this, szDateTimeNotSupported, szInfoTitle, JOptionPane.INFORMATION_MESSAGE );
				}
				else
				{
					EndDate.setText( Formator.FormatDateString( 102, nTime ) );
				}
			}
		}
		else
		{
			// Remembers which calendar button was pressed so the dialog's OK or Today handler
			// knows which field to fill; ShowDateChooser blocks here until the modal dialog is
			// hidden.
			LastChooseDateButton = (JButton) Evt.getSource();
			ShowDateChooser( LastChooseDateButton );
		}
	}

	/**
	 * Handles checkbox toggles first and then, for SELECTED events, combo box choices; a checkbox
	 * event also passes the second block but matches none of its combo sources. The two checkboxes
	 * keep each other set: clearing one selects the other, which fires this method again for that
	 * box.
	 */
	public void itemStateChanged( ItemEvent Evt )
	{
		if( Evt.getSource() == CheckBoxCurrentTime )
		{
			// Checking the current box enables the widgets of all three rows, hidden ones
			// included, so ShowAllCurrentVisible can later reveal them ready for input.
			boolean bSelection = CheckBoxCurrentTime.isSelected();
			int nCount = 0;

			for( nCount = 0; nCount < 3; nCount++ )
			{
				SpinnerTimePeriod[ nCount ].setEnabled( bSelection );
				LabelLast[ nCount ].setEnabled( bSelection );
				LabelMeasType[ nCount ].setEnabled( bSelection );
				CurrentTimeFilterComboBox[ nCount ].setEnabled( bSelection );
				aChoiceFullTime[ nCount ].setEnabled( bSelection );
				if( bSelection )
				{
					// Reselecting through -1 forces a fresh SELECTED event, so
					// performCurrentStateChange reapplies the spinner and full-time states the
					// loop just overwrote. Example: with "Latest available" chosen, the loop
					// enables the count spinner and the re-fired event disables it again.
					int nSelection = CurrentTimeFilterComboBox[ nCount ].getSelectedIndex();
					CurrentTimeFilterComboBox[ nCount ].setSelectedIndex( -1 );
					CurrentTimeFilterComboBox[ nCount ].setSelectedIndex( nSelection );
				}
				else
				{
					// Inside the loop this runs three times, but only the first call changes the
					// period checkbox and fires its event.
					CheckBoxTimePeriod.setSelected( true );
				}
			}
		}
		else if( Evt.getSource() == CheckBoxTimePeriod )
		{
			// Every start and end widget is first switched together; the reselect further down
			// then narrows them to what the chosen type needs.
			boolean bSelection = CheckBoxTimePeriod.isSelected();
			StartDate.setEnabled( bSelection );
			StartDate.setEditable( bSelection );
			SpinnerStartTimeHours.setEnabled( bSelection );
			SpinnerStartTimeMinutes.setEnabled( bSelection );
			SpinnerStartTimeSeconds.setEnabled( bSelection );
			FirstStartTimeSeparatorLabel.setEnabled( bSelection );
			SecondStartTimeSeparatorLabel.setEnabled( bSelection );
			LabelStart.setEnabled( bSelection );
			LabelStartClock.setEnabled( bSelection );
			ButtonChooseStartDate.setEnabled( bSelection );
			ButtonClearStart.setEnabled( bSelection );

			LabelDataFormat.setEnabled( bSelection );
			LabelTimeFormat.setEnabled( bSelection );

			EndDate.setEnabled( bSelection );
			EndDate.setEditable( bSelection );
			SpinnerEndTimeHours.setEnabled( bSelection );
			SpinnerEndTimeMinutes.setEnabled( bSelection );
			SpinnerEndTimeSeconds.setEnabled( bSelection );
			FirstEndTimeSeparatorLabel.setEnabled( bSelection );
			SecondEndTimeSeparatorLabel.setEnabled( bSelection );
			LabelEnd.setEnabled( bSelection );
			LabelEndClock.setEnabled( bSelection );
			ButtonChooseEndDate.setEnabled( bSelection );
			ButtonClearEnd.setEnabled( bSelection );

			// The data-source buttons are not in the list above; SetChooseButtonsEnabled
			// recomputes them from the stored flag, this checkbox and the chosen type.
			SetChooseButtonsEnabled( bButtonsEnabled );

			TimePeriodFilterComboBox.setEnabled( bSelection );
			if( bSelection )
			{
				// As with the current rows, reselecting fires a SELECTED event so the combo branch
				// below disables the side the type does not use; without it a "to" period would
				// leave the start fields enabled.
				int nSelection = TimePeriodFilterComboBox.getSelectedIndex();
				TimePeriodFilterComboBox.setSelectedIndex( -1 );
				TimePeriodFilterComboBox.setSelectedIndex( nSelection );
			}
			else
			{
				CheckBoxCurrentTime.setSelected( true );
			}
		}
		if( Evt.getStateChange() == ItemEvent.SELECTED )
		{
			if( Evt.getSource() == TimePeriodFilterComboBox )
			{
				// The type decides which side is needed: start for from–to (1), from (3) and time
				// stamp (7), end for from–to (1) and to (2). Example: position 2 maps to type 2,
				// so only the end fields and end buttons stay enabled, and the format labels stay
				// enabled because one side is in use.
				int nBoxIndex = TimePeriodFilterComboBox.getSelectedIndex();
				int nFilterType = GetTimeFilterType( COMBOBOX_TIME_PERIOD, nBoxIndex );
				boolean bEnableStart, bEnableEnd;
				boolean bEnable;

				bEnable = (nFilterType == 1 || nFilterType == 3 || nFilterType == 7);
				bEnableStart = bEnable;
				StartDate.setEnabled( bEnableStart );
				StartDate.setEditable( bEnableStart );
				SpinnerStartTimeHours.setEnabled( bEnableStart );
				SpinnerStartTimeMinutes.setEnabled( bEnableStart );
				SpinnerStartTimeSeconds.setEnabled( bEnableStart );
				FirstStartTimeSeparatorLabel.setEnabled( bEnableStart );
				SecondStartTimeSeparatorLabel.setEnabled( bEnableStart );
				LabelStart.setEnabled( bEnableStart );
				LabelStartClock.setEnabled( bEnableStart );
				ButtonChooseStartDate.setEnabled( bEnableStart );
				ButtonClearStart.setEnabled( bEnableStart );

				bEnable = (nFilterType == 1 || nFilterType == 2);
				bEnableEnd = bEnable;
				EndDate.setEnabled( bEnableEnd );
				EndDate.setEditable( bEnableEnd );
				SpinnerEndTimeHours.setEnabled( bEnableEnd );
				SpinnerEndTimeMinutes.setEnabled( bEnableEnd );
				SpinnerEndTimeSeconds.setEnabled( bEnableEnd );
				FirstEndTimeSeparatorLabel.setEnabled( bEnableEnd );
				SecondEndTimeSeparatorLabel.setEnabled( bEnableEnd );
				LabelEnd.setEnabled( bEnableEnd );
				LabelEndClock.setEnabled( bEnableEnd );
				ButtonChooseEndDate.setEnabled( bEnableEnd );
				ButtonClearEnd.setEnabled( bEnableEnd );

				LabelDataFormat.setEnabled( (bEnableStart || bEnableEnd) );
				LabelTimeFormat.setEnabled( (bEnableStart || bEnableEnd) );

				SetChooseButtonsEnabled( bButtonsEnabled );

				if( nFilterType == 7 )
				{
					// a time stamp can't be combined with a current filter
					CheckBoxCurrentTime.setSelected( false );
					CheckBoxCurrentTime.setEnabled( false );
				}
				else
				{
					// Any other type re-enables the current checkbox without selecting it, so its
					// checked state is left as it was.
					CheckBoxCurrentTime.setEnabled( true );
				}
			}
			else if( Evt.getSource() == CurrentTimeFilterComboBox[ 0 ] )
			{
				// Each of the three current-row combos is handled the same way, with its own row
				// index.
				performCurrentStateChange( 0 );
			}
			else if( Evt.getSource() == CurrentTimeFilterComboBox[ 1 ] )
			{
				performCurrentStateChange( 1 );
			}
			else if( Evt.getSource() == CurrentTimeFilterComboBox[ 2 ] )
			{
				performCurrentStateChange( 2 );
			}
		}
	}

	/**
	 * Selecting all text on focus lets a typed date replace the old one at once; focusLost clears
	 * the selection again. Only the two date fields register this listener.
	 */
	public void focusGained( FocusEvent Evt )
	{
		if( Evt.getSource() instanceof JTextField )
		{
			((JTextField) Evt.getSource()).selectAll();
		}
	}

	public void focusLost( FocusEvent Evt )
	{
		if( Evt.getSource() instanceof JTextField )
		{
			((JTextField) Evt.getSource()).select( 0, 0 );
		}
	}

	/**
	 * A null locale is ignored; otherwise all texts and combo items are rebuilt with their
	 * selections kept.
	 */
	public void LocaleHasChanged( Locale NewLocale )
	{
		if( NewLocale != null )
		{
			InitLanguage( NewLocale );
		}
	}

	/**
	 * Lets an outer dialog handle the data-source buttons, whose action commands
	 * "CHOOSE_START_TIME" and "CHOOSE_END_TIME" tell them apart. A null listener is ignored.
	 */
	public void AddActionListener( ActionListener ActList )
	{
		if( ActList != null )
		{
			ButtonGetValidEndDates.addActionListener( ActList );
			ButtonGetValidStartDates.addActionListener( ActList );
		}
	}

	/**
	 * Stores the caller's flag so later listener runs keep honoring it, then enables each
	 * data-source button only when the flag is set, the period checkbox is checked and the chosen
	 * type uses that side. Example: flag true, period checked, "from" (type 3): start button
	 * enabled, end button disabled.
	 */
	public void SetChooseButtonsEnabled( boolean bEnable )
	{
		bButtonsEnabled = bEnable;

		boolean bEnableCheck = CheckBoxTimePeriod.isSelected();
		int nBoxIndex = TimePeriodFilterComboBox.getSelectedIndex();
		int nFilterType = GetTimeFilterType( COMBOBOX_TIME_PERIOD, nBoxIndex );
		boolean bEnableStart, bEnableEnd;

		bEnableStart = (nFilterType == 1 || nFilterType == 7 || nFilterType == 3);
		bEnableEnd = (nFilterType == 1 || nFilterType == 2);

		ButtonGetValidStartDates.setEnabled( bEnable && bEnableStart && bEnableCheck );
		ButtonGetValidEndDates.setEnabled( bEnable && bEnableEnd && bEnableCheck );
	}

	/**
	 * Focus helpers let a caller put the cursor on the field named by an InvalidInputException;
	 * the period one targets the first row's count spinner.
	 */
	public void SetCursorToFieldTimePeriod()
	{
		SpinnerTimePeriod[ 0 ].requestFocus();
	}

	public void SetCursorToFieldStartDate()
	{
		StartDate.requestFocus();
	}

	public void SetCursorToFieldEndDate()
	{
		EndDate.requestFocus();
	}

	/**
	 * A positive second count is formatted with the default time zone into a date string and a
	 * time string; the time is split on the separator label's text into three tokens that fill the
	 * hour, minute and second spinners in that order. Zero or a negative value empties the date
	 * and zeroes the spinners, which SetTimeFilter uses to reset the fields.
	 */
	public void SetStartTime( int nStartTime )
	{
		if( nStartTime > 0 )
		{
			String szDate = Formator.FormatDateString( 102, nStartTime, TimeZone.getDefault() );
			String szTime = Formator.FormatTimeString( 204, nStartTime, TimeZone.getDefault() );

			StartDate.setText( szDate );
			StringTokenizer TimeTokenizer = new StringTokenizer( szTime, FirstStartTimeSeparatorLabel.getText(), false );
			SpinnerStartTimeHours.setValue( new Integer( TimeTokenizer.nextToken() ) );
			SpinnerStartTimeMinutes.setValue( new Integer( TimeTokenizer.nextToken() ) );
			SpinnerStartTimeSeconds.setValue( new Integer( TimeTokenizer.nextToken() ) );
		}
		else
		{
			StartDate.setText( szEmptyDate );
			SpinnerStartTimeHours.setValue( new Integer( 0 ) );
			SpinnerStartTimeMinutes.setValue( new Integer( 0 ) );
			SpinnerStartTimeSeconds.setValue( new Integer( 0 ) );
		}
	}

	/**
	 * Same as SetStartTime for the end fields; the start side's separator label supplies the
	 * delimiter here, and every separator label holds ":".
	 */
	public void SetEndTime( int nEndTime )
	{
		if( nEndTime > 0 )
		{
			String szDate = Formator.FormatDateString( 102, nEndTime, TimeZone.getDefault() );
			String szTime = Formator.FormatTimeString( 204, nEndTime, TimeZone.getDefault() );

			EndDate.setText( szDate );
			StringTokenizer TimeTokenizer = new StringTokenizer( szTime, FirstStartTimeSeparatorLabel.getText(), false );
			SpinnerEndTimeHours.setValue( new Integer( TimeTokenizer.nextToken() ) );
			SpinnerEndTimeMinutes.setValue( new Integer( TimeTokenizer.nextToken() ) );
			SpinnerEndTimeSeconds.setValue( new Integer( TimeTokenizer.nextToken() ) );
		}
		else
		{
			EndDate.setText( szEmptyDate );
			SpinnerEndTimeHours.setValue( new Integer( 0 ) );
			SpinnerEndTimeMinutes.setValue( new Integer( 0 ) );
			SpinnerEndTimeSeconds.setValue( new Integer( 0 ) );
		}
	}

	/**
	 * Show the given time filter on the GUI for all three current time rows
	 *
	 * @param TFilter the time filter to show
	 */
	public void SetTimeFilter( TimeFilter TFilter )
	{
		// Each call resets the start and end fields and reapplies the period part, so each later
		// call only adds its own row's current settings.
		SetTimeFilter( TFilter, 0 );
		SetTimeFilter( TFilter, 1 );
		SetTimeFilter( TFilter, 2 );
	}

	/**
	 * A null filter keeps the stored one, which Init guarantees exists. The fields are reset first
	 * (empty dates, count spinner 1) so values from an earlier filter never linger on a side the
	 * new type leaves unused.
	 */
	public void SetTimeFilter( TimeFilter TFilter, int nIndex )
	{
		if( TFilter != null )
		{
			Filter = TFilter;
		}

		int nTime = 0;

		SetStartTime( nTime );
		SetEndTime( nTime );
		SetTimePeriod( 1, nIndex );

		boolean bUseTimePeriod = Filter.isUseTimePeriod();
		boolean bUseCurrent = Filter.isUseCurrent();

		// neither mode is flagged: derive the mode from the time period type
		if( !bUseTimePeriod && !bUseCurrent )
		{
			// Period types 0, 1, 2, 3 and 7 select the period mode; any other value is taken as a
			// current type and copied into the stored filter's current type, which the second
			// switch then reads. Example: type 5 with both flags false shows "Last hours" in the
			// given row.
			int nTimePeriodType = Filter.getTimePeriodType();

			if( nTimePeriodType == 0 ||
					nTimePeriodType == 1 ||
					nTimePeriodType == 2 ||
					nTimePeriodType == 3 ||
					nTimePeriodType == 7 )
			{
				bUseTimePeriod = true;
			}
			else
			{
				bUseCurrent = true;
				Filter.setCurrentType( nTimePeriodType );
			}
		}

		// Setting these checkboxes fires itemStateChanged, which may select the other box as well;
		// the switches below set the wanted boxes again explicitly.
		CheckBoxTimePeriod.setSelected( bUseTimePeriod );
		CheckBoxCurrentTime.setSelected( bUseCurrent );

		if( bUseTimePeriod )
		{
			// Maps the period type to its combo position (7 becomes 4) and fills only the sides
			// that type uses; an unknown type falls back to the total period and is logged.
			switch( Filter.getTimePeriodType() )
			{
				case 0:
					CheckBoxTimePeriod.setSelected( true );
					TimePeriodFilterComboBox.setSelectedIndex( 0 );
					break;
				case 1:
					CheckBoxTimePeriod.setSelected( true );
					TimePeriodFilterComboBox.setSelectedIndex( 1 );
					SetStartTime( Filter.getStartTime() );
					SetEndTime( Filter.getEndTime() );
					break;
				case 2:
					CheckBoxTimePeriod.setSelected( true );
					TimePeriodFilterComboBox.setSelectedIndex( 2 );
					SetEndTime( Filter.getEndTime() );
					break;
				case 3:
					CheckBoxTimePeriod.setSelected( true );
					TimePeriodFilterComboBox.setSelectedIndex( 3 );
					SetStartTime( Filter.getStartTime() );
					break;
				case 7:
					CheckBoxTimePeriod.setSelected( true );
					TimePeriodFilterComboBox.setSelectedIndex( 4 );
					SetStartTime( Filter.getStartTime() );
					break;
				default:
					// set default value
					CheckBoxTimePeriod.setSelected( true );
					TimePeriodFilterComboBox.setSelectedIndex( 0 );

					Logger.warn( "TimeFilterPanel.SetTimeFilter(): time filter type not found. Use default" );
					break;
			}
		}
		// GetComboBoxIndex gives the row's combo position for the current type; styles with a
		// count also set the spinner, and only the month, week, day, hour and minute styles carry
		// full time. Types 9 and 11 need no count.
		if( bUseCurrent )
		{
			CheckBoxCurrentTime.setSelected( true );
			switch( Filter.getCurrentType() )
			{
				case 4:
				case 5:
				case 6:
				case 12:
				case 13:
				{
					int nItem = GetComboBoxIndex( Filter.getCurrentType() );
					CurrentTimeFilterComboBox[ nIndex ].setSelectedIndex( nItem );
					aChoiceFullTime[ nIndex ].setSelected( Filter.isFullTime() );

					SetTimePeriod( Filter.getTimePeriod(), nIndex );
					break;
				}
				case 8:
				case 10:
				{
					int nItem = GetComboBoxIndex( Filter.getCurrentType() );
					CurrentTimeFilterComboBox[ nIndex ].setSelectedIndex( nItem );
					SetTimePeriod( Filter.getTimePeriod(), nIndex );
					break;
				}
				case 9:
				case 11:
				{
					int nItem = GetComboBoxIndex( Filter.getCurrentType() );
					CurrentTimeFilterComboBox[ nIndex ].setSelectedIndex( nItem );
					break;
				}
				default:
					// set default value
					int nSize = CurrentTimeFilterComboBox[ nIndex ].getModel().getSize();
					if( LATEST_AVAILABLE < nSize )
					{
						CurrentTimeFilterComboBox[ nIndex ].setSelectedIndex( LATEST_AVAILABLE );
					}
					else
					{
						CurrentTimeFilterComboBox[ nIndex ].setSelectedIndex( LAST_X_MEASVALUES );
					}
					Logger.warn( "TimeFilterPanel.SetTimeFilter(): time filter type not found. Use default" );
					break;
			}
		}
	}

	/**
	 * Get the selections which were done by the user
	 *
	 * @return user's selections
	 */
	public TimeFilter GetTimeFilter()
	{
		return GetTimeFilter( 0 );
	}

	/**
	 * Builds a new TimeFilter from the widgets, copying element id, element type and reference
	 * data id unchanged from the stored filter. Only the sides the chosen period type uses are
	 * read, and the current part reads the row named by nIndex, with anything but 1 or 2 falling
	 * back to row 0. Values that are not read stay 0.
	 */
	public TimeFilter GetTimeFilter( int nIndex )
	{
		TimeFilter RetFilter = null;
		int nElementId = Filter.getElementId();
		int nElementType = Filter.getElementType();
		int nRefDataId = Filter.getRefDataId();

		boolean bUseTimePeriod = false;
		boolean bUseCurrent = false;

		int nTimePeriodType = 0;
		int nCurrentType = 0;

		int nStartTime = 0;
		int nEndTime = 0;
		int nTimePeriod = 0;

		boolean bFullTime = false;

		// Both modes may be checked at once; each is read on its own and both flags are copied
		// into the result.
		bUseTimePeriod = CheckBoxTimePeriod.isSelected();
		bUseCurrent = CheckBoxCurrentTime.isSelected();

		// Example: period combo position 3 gives type 3, so only the start time is read and the
		// end time stays 0.
		if( bUseTimePeriod )
		{
			int nBoxIndex = TimePeriodFilterComboBox.getSelectedIndex();
			nTimePeriodType = GetTimeFilterType( COMBOBOX_TIME_PERIOD, nBoxIndex );
			switch( nTimePeriodType )
			{
				case 1:
					nStartTime = GetStartTime();
					nEndTime = GetEndTime();
					break;
				case 2:
					nEndTime = GetEndTime();
					break;
				case 3:
					nStartTime = GetStartTime();
					break;
				// A time stamp is stored as a period whose end equals its start.
				case 7:
					nStartTime = GetStartTime();
					nEndTime = nStartTime;
					break;
				default:
					break;
			}
		}
		if( bUseCurrent )
		{
			switch( nIndex )
			{
				case 1:
				case 2:
					break;
				default:
					nIndex = 0; // use default
					break;
			}
			int nBoxIndex = CurrentTimeFilterComboBox[ nIndex ].getSelectedIndex();
			nCurrentType = GetTimeFilterType( COMBOBOX_CURRENT_TIME, nBoxIndex );
			switch( nCurrentType )
			{
				case 4:
				case 5:
				case 6:
				case 12:
				case 13:
					nTimePeriod = GetTimePeriod( nIndex );
					bFullTime = aChoiceFullTime[ nIndex ].isSelected();
					break;
				case 8:
				case 10:
					nTimePeriod = GetTimePeriod( nIndex );
					break;
				default:
					break;
			}
		}
		if( bUseTimePeriod == false && bUseCurrent == false )
		{
			//set default mode
			bUseTimePeriod = true;
			nTimePeriodType = 0;
		}

		// create the complete filter and return
		RetFilter = new TimeFilter();
		RetFilter.setElementId( nElementId );
		RetFilter.setElementType( nElementType );
		RetFilter.setRefDataId( nRefDataId );
		RetFilter.setUseTimePeriod( bUseTimePeriod );
		RetFilter.setUseCurrent( bUseCurrent );
		RetFilter.setTimePeriodType( nTimePeriodType );
		RetFilter.setCurrentType( nCurrentType );
		RetFilter.setStartTime( nStartTime );
		RetFilter.setEndTime( nEndTime );
		RetFilter.setTimePeriod( nTimePeriod );
		RetFilter.setFullTime( bFullTime );

		return RetFilter;
	}

	/**
	 * Check if selected filters are valid to get measurement data
	 *
	 * @throws InvalidInputException
	 *             if the selected filters are not valid
	 */
	public void ValidateInput() throws InvalidInputException
	{
		// Only the period mode is checked. Each side is validated only while its date field is
		// both enabled and editable, which the combo listener sets from the chosen type; a time of
		// zero or less, including text whose conversion throws and which GetStartTime or
		// GetEndTime turns into 0, throws with that side's message. For from–to (type 1) a start
		// after the end throws as well; equal times pass.
		if( CheckBoxTimePeriod.isSelected() )
		{
			int nBoxIndex = TimePeriodFilterComboBox.getSelectedIndex();

			if( StartDate.isEnabled() && StartDate.isEditable() )
			{
				int nStartTime = GetStartTime();
				if( nStartTime <= 0 )
				{
					throw new InvalidInputException( ERR_DATE_START );
				}
			}
			if( EndDate.isEnabled() && EndDate.isEditable() )
			{
				int nEndTime = GetEndTime();
				if( nEndTime <= 0 )
				{
					throw new InvalidInputException( ERR_DATE_END );
				}
			}
			// check if start and end time are in the right order
			switch( GetTimeFilterType( COMBOBOX_TIME_PERIOD, nBoxIndex ) )
			{
				case 1:
					if( GetStartTime() > GetEndTime() )
					{
						throw new InvalidInputException( ERR_END_BEFORE_START );
					}
					break;
				default:
					break;
			}
		}
	}

	/**
	 * Hide the current panel on the GUI, which is the same as deactivating the panel
	 */
	public void HideCurrentTimePanel()
	{
		// Clearing the current checkbox first lets its listener select the period checkbox and
		// re-enable the period fields; the explicit select afterwards keeps period mode set even
		// if no event fired.
		CurrentTimePanel.setVisible( false );
		CheckBoxCurrentTime.setVisible( false );
		CheckBoxCurrentTime.setSelected( false );
		CheckBoxTimePeriod.setVisible( false );
		CheckBoxTimePeriod.setSelected( true );
	}

	/**
	 * Hide the buttons which allow to read out valid dates
	 */
	public void HideButtonsGetValidDates()
	{
		// Hides the data-source buttons whatever bShowChooseItems was given to the constructor.
		ButtonGetValidEndDates.setVisible( false );
		ButtonGetValidStartDates.setVisible( false );
	}

	/**
	 * Do the changes to show the route selection adapted for the route time info dialog
	 *
	 * @param szButtonValidDates
	 *            the name of the button to read out valid dates
	 * @param szLastXValues
	 *            the name of the selections for "X last values"
	 */
	public void AdaptForRouteTimeInfoSelection( String szButtonValidDates, String szLastXValues )
	{
		// Items are removed from the highest position down (8, 7, 6) so each removal leaves the
		// lower positions where they were. The "last X values" item (5) is then either replaced by
		// the given label at the same position or removed, leaving positions 0–5 or 0–4. A later
		// locale change rebuilds all nine items through InitLanguage.
		int nCount = 0;

		for( ; nCount < 3; nCount++ )
		{
			// PERIOD_LAST_UPLOAD
			CurrentTimeFilterComboBox[ nCount ].removeItemAt( PERIOD_LAST_UPLOAD );
			// LAST_X_MEASVALUES_IN_OS
			CurrentTimeFilterComboBox[ nCount ].removeItemAt( LAST_X_MEASVALUES_IN_OS );
			// LATEST_AVAILABLE
			CurrentTimeFilterComboBox[ nCount ].removeItemAt( LATEST_AVAILABLE );
		}
		// The same label goes on both data-source buttons; a null label keeps their current text.
		if( szButtonValidDates != null )
		{
			ButtonGetValidEndDates.setText( szButtonValidDates );
		}
		if( szButtonValidDates != null )
		{
			ButtonGetValidStartDates.setText( szButtonValidDates );
		}
		if( szLastXValues != null )
		{
			for( nCount = 0; nCount < 3; nCount++ )
			{
				// LAST_X_MEASVALUES
				CurrentTimeFilterComboBox[ nCount ].removeItemAt( LAST_X_MEASVALUES );
				// LAST_X_MEASVALUES
				CurrentTimeFilterComboBox[ nCount ].insertItemAt( szLastXValues, LAST_X_MEASVALUES );
			}
		}
		else
		{
			for( nCount = 0; nCount < 3; nCount++ )
			{
				// LAST_X_MEASVALUES
				CurrentTimeFilterComboBox[ nCount ].removeItemAt( LAST_X_MEASVALUES );
			}
		}
	}

	/**
	 * Show/hide all components of the current time panel
	 *
	 * @param bVisible
	 *            true, if the current time panel has to be visible; otherwise false
	 */
	public void ShowAllCurrentVisible( boolean bVisible )
	{
		// Rows 1 and 2 and every measurement type label start hidden in CreateCurrentTimePanel;
		// this shows or hides all three rows together, while the current panel itself keeps its
		// visibility.
		CheckBoxCurrentTime.setVisible( bVisible );
		for( int nCount = 0; nCount < 3; nCount++ )
		{
			LabelLast[ nCount ].setVisible( bVisible );
			LabelMeasType[ nCount ].setVisible( bVisible );
			SpinnerTimePeriod[ nCount ].setVisible( bVisible );
			CurrentTimeFilterComboBox[ nCount ].setVisible( bVisible );
			aChoiceFullTime[ nCount ].setVisible( bVisible );
		}
	}

	/**
	 * Null text or a missing area is ignored; otherwise the info area becomes visible with the
	 * text, and no method here hides it again.
	 */
	public void setInfoText( String szText )
	{
		if( szText != null && infoLabel != null )
		{
			infoLabel.setVisible( true );
			infoLabel.setText( szText );
		}
	}

	/**
	 * The calendar dialog buttons and the formatter must exist before InitLanguage, which sets the
	 * button texts. The stored filter starts as a total-period template so SetTimeFilter(null) and
	 * GetTimeFilter find a filter even before any is set.
	 */
	private void Init()
	{
		DateChooserOkButton = new JButton();
		DateChooserTodayButton = new JButton();
		Formator = new TimeDateFormator();

		InitLanguage( Locale.getDefault() );

		// create a dummy
		Filter = new TimeFilter();
		// total time period
		Filter.setUseTimePeriod( true );
		Filter.setTimePeriodType( 0 );

		// toggle the selections once so the listeners set the enabled states
		CurrentTimeFilterComboBox[ 0 ].setSelectedIndex( LAST_DAYS );
		CurrentTimeFilterComboBox[ 1 ].setSelectedIndex( LAST_DAYS );
		CurrentTimeFilterComboBox[ 2 ].setSelectedIndex( LAST_DAYS );
		// Position 0 selects the total time period; its SELECTED event disables the start and end
		// fields.
		TimePeriodFilterComboBox.setSelectedIndex( 0 );
		// Trace: selecting the period box enables its fields; clearing it disables them and
		// selects the current box, which enables the rows; the next select is then a no-op; the
		// final clear disables the rows and selects the period box again. The panel ends in period
		// mode with the total time period chosen.
		CheckBoxTimePeriod.setSelected( true );
		CheckBoxTimePeriod.setSelected( false );
		CheckBoxCurrentTime.setSelected( true );
		CheckBoxCurrentTime.setSelected( false );
	}

	/**
	 * A missing bundle is logged and leaves TextBundle null, which is still passed to every
	 * GetText call together with an English default text.
	 */
	private void InitLanguage( Locale LangLocale )
	{
		setLocale( LangLocale );

		ResourceBundle TextBundle = null;

		try
		{
			TextBundle = ResourceBundle.getBundle( LANG_RESOURCE, LangLocale );
		}
		catch( MissingResourceException Exc )
		{
			if( Logger != null && Logger.isWarnEnabled() )
			{
				Logger.warn( "Missing language file: ", Exc );
			}
		}

		for( int nCount = 0; nCount < 3; nCount++ )
		{
			LabelLast[ nCount ].setText( LanguageLoader.GetText( TextBundle, "label.last", "Last:" ) );
			switch( nCount )
			{
				case INDEX_SPECTRUM:
					LabelMeasType[ nCount ].setText( LanguageLoader.GetText( TextBundle, "label.meas_type_" + (nCount + 1), "Spectrum" ) );
					break;
				case INDEX_TIME_SIGNAL:
					LabelMeasType[ nCount ].setText( LanguageLoader.GetText( TextBundle, "label.meas_type_" + (nCount + 1), "Time signal" ) );
					break;
				case INDEX_TREND:
					LabelMeasType[ nCount ].setText( LanguageLoader.GetText( TextBundle, "label.meas_type_" + (nCount + 1), "Trend" ) );
					break;
				default:
					LabelMeasType[ nCount ].setText( LanguageLoader.GetText( TextBundle, "label.meas_type_" + (nCount + 1), "Meas type " + (nCount + 1) ) );
					break;
			}

			// Each row combo's selection is saved, its items are rebuilt in ascending position
			// order so each insertItemAt lands where its constant says, and the selection is
			// restored. GetTimeFilterType and GetComboBoxIndex depend on exactly this order.
			int nSelectedIndex = CurrentTimeFilterComboBox[ nCount ].getSelectedIndex();
			CurrentTimeFilterComboBox[ nCount ].removeAllItems();
			// LAST_MONTHS
			CurrentTimeFilterComboBox[ nCount ].insertItemAt( LanguageLoader.GetText( TextBundle, "label.item.style.months", "Last months" ), LAST_MONTHS );
			// LAST_WEEKS
			CurrentTimeFilterComboBox[ nCount ].insertItemAt( LanguageLoader.GetText( TextBundle, "label.item.style.weeks", "Last weeks" ), LAST_WEEKS );
			// LAST_DAYS
			CurrentTimeFilterComboBox[ nCount ].insertItemAt( LanguageLoader.GetText( TextBundle, "label.item.style.days", "Last days" ), LAST_DAYS );
			// LAST_HOURS
			CurrentTimeFilterComboBox[ nCount ].insertItemAt( LanguageLoader.GetText( TextBundle, "label.item.style.hours", "Last hours" ), LAST_HOURS );
			// LAST_MINUTES
			CurrentTimeFilterComboBox[ nCount ].insertItemAt( LanguageLoader.GetText( TextBundle, "label.item.style.mins", "Last minutes" ), LAST_MINUTES );
			// LAST_X_MEASVALUES
			CurrentTimeFilterComboBox[ nCount ].insertItemAt( LanguageLoader.GetText( TextBundle, "label.item.style.value", "Last X values" ), LAST_X_MEASVALUES );
			// LATEST_AVAILABLE
			CurrentTimeFilterComboBox[ nCount ].insertItemAt(
					LanguageLoader.GetText( TextBundle, "label.item.style.latest_available", "Latest available" ), LATEST_AVAILABLE );
			// LAST_X_MEASVALUES_IN_OS
			CurrentTimeFilterComboBox[ nCount ]
					.insertItemAt( LanguageLoader.GetText( TextBundle, "label.item.style.value_in_os", "Last X values in OS" ), LAST_X_MEASVALUES_IN_OS );
			// PERIOD_LAST_UPLOAD
			CurrentTimeFilterComboBox[ nCount ]
					.insertItemAt( LanguageLoader.GetText( TextBundle, "label.item.style.lastupload", "Last upload" ), PERIOD_LAST_UPLOAD );
			CurrentTimeFilterComboBox[ nCount ].setSelectedIndex( nSelectedIndex );

			aChoiceFullTime[ nCount ].setText( LanguageLoader.GetText( TextBundle, "label.check.full", "full time" ) );
		}

		ButtonChooseStartDate.setText( LanguageLoader.GetText( TextBundle, "label.button.calendar", "Calendar" ) );
		ButtonGetValidStartDates.setText( LanguageLoader.GetText( TextBundle, "label.button.choose", "From data source" ) );
		ButtonChooseEndDate.setText( LanguageLoader.GetText( TextBundle, "label.button.calendar", "Calendar" ) );
		ButtonGetValidEndDates.setText( LanguageLoader.GetText( TextBundle, "label.button.choose", "From data source" ) );
		ButtonClearStart.setText( LanguageLoader.GetText( TextBundle, "label.button.clear", "Clear" ) );
		ButtonClearEnd.setText( LanguageLoader.GetText( TextBundle, "label.button.clear", "Clear" ) );

		LabelDataFormat.setText( LanguageLoader.GetText( TextBundle, "label.dateformat", "Date (dd.mm.yyyy):" ) );
		LabelTimeFormat.setText( LanguageLoader.GetText( TextBundle, "label.timeformat", "Time (hh:mm:ss):" ) );

		LabelStart.setText( LanguageLoader.GetText( TextBundle, "label.start", "Start:" ) );
		LabelEnd.setText( LanguageLoader.GetText( TextBundle, "label.end", "End:" ) );
		LabelStartClock.setText( LanguageLoader.GetText( TextBundle, "label.clock", "o'clock" ) );
		LabelEndClock.setText( LanguageLoader.GetText( TextBundle, "label.clock", "o'clock" ) );
		CheckBoxTimePeriod.setText( LanguageLoader.GetText( TextBundle, "label.check.period", "Period:" ) );
		CheckBoxCurrentTime.setText( LanguageLoader.GetText( TextBundle, "label.check.current", "Current:" ) );

		// Same save, rebuild and restore for the period combo; its positions must match the
		// PERIOD_ constants that GetTimeFilterType maps to types.
		int nSelectedIndex = TimePeriodFilterComboBox.getSelectedIndex();
		TimePeriodFilterComboBox.removeAllItems();
		// PERIOD_TOTALTIME:
		TimePeriodFilterComboBox.insertItemAt( LanguageLoader.GetText( TextBundle, "label.item.style.all", "Total time period" ), PERIOD_TOTALTIME );
		// PERIOD_FROM_TO:
		TimePeriodFilterComboBox.insertItemAt( LanguageLoader.GetText( TextBundle, "label.item.style.fromto", "Period from ... to ..." ), PERIOD_FROM_TO );
		// PERIOD_TO:
		TimePeriodFilterComboBox.insertItemAt( LanguageLoader.GetText( TextBundle, "label.item.style.to", "Period from begin to ..." ), PERIOD_TO );
		// PERIOD_FROM:
		TimePeriodFilterComboBox.insertItemAt( LanguageLoader.GetText( TextBundle, "label.item.style.from", "Period from ... to end" ), PERIOD_FROM );
		// PERIOD_TIME_STAMP:
		TimePeriodFilterComboBox.insertItemAt( LanguageLoader.GetText( TextBundle, "label.item.style.time", "Time stamp" ), PERIOD_TIME_STAMP );
		TimePeriodFilterComboBox.setSelectedIndex( nSelectedIndex );

		// The dialog may not exist yet, so the title is kept here and applied when ShowDateChooser
		// builds it; DateChooser and DateChooserDlg are created together, so testing either one is
		// enough.
		szDateChooserTitle = LanguageLoader.GetText( TextBundle, "title.datechooser", "Choose Date" );
		if( DateChooser != null )
		{
			DateChooserDlg.setTitle( szDateChooserTitle );
		}
		DateChooserOkButton.setText( LanguageLoader.GetText( TextBundle, "label.ok", "OK" ) );
		DateChooserTodayButton.setText( LanguageLoader.GetText( TextBundle, "label.today", "Today" ) );

		szInfoTitle = LanguageLoader.GetText( TextBundle, "message.info.title", "Information" );
		szDateTimeNotSupported = LanguageLoader.GetText( TextBundle, "message.info.datetime", "Date is not supported!" );
	}

	/**
	 * Lays out hour, separator, minute, separator and second in one row; the spinner models bound
	 * hours to 0–23 and minutes and seconds to 0–59, starting at 0. The separator labels come from
	 * field initializers, so they exist before this runs.
	 */
	private JPanel CreateStartTimePanel()
	{
		GridBagLayout MainLayout = new GridBagLayout();
		GridBagConstraints GbConstraints = new GridBagConstraints();
		JPanel TimePanel = new JPanel( MainLayout );

		GbConstraints.fill = GridBagConstraints.NONE;

		GbConstraints.weightx = 0;
		GbConstraints.weighty = 0;

		GbConstraints.gridx = 0;
		GbConstraints.gridy = 0;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0;
		GbConstraints.weighty = 0;
		GbConstraints.insets.top = 0;
		GbConstraints.insets.left = 0;
		GbConstraints.insets.bottom = 0;
		GbConstraints.insets.right = 1;

		SpinnerModel SpinModelHour = new SpinnerNumberModel( 0, 0, 23, 1 );
		SpinnerStartTimeHours = new JSpinner( SpinModelHour );
		MainLayout.addLayoutComponent( SpinnerStartTimeHours, GbConstraints );
		TimePanel.add( SpinnerStartTimeHours );

		GbConstraints.gridx = 1;
		GbConstraints.gridy = 0;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0;
		GbConstraints.weighty = 0;
		GbConstraints.insets.top = 0;
		GbConstraints.insets.left = 1;
		GbConstraints.insets.bottom = 0;
		GbConstraints.insets.right = 1;

		MainLayout.addLayoutComponent( FirstStartTimeSeparatorLabel, GbConstraints );
		TimePanel.add( FirstStartTimeSeparatorLabel );

		GbConstraints.gridx = 2;
		GbConstraints.gridy = 0;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0;
		GbConstraints.weighty = 0;
		GbConstraints.insets.top = 0;
		GbConstraints.insets.left = 0;
		GbConstraints.insets.bottom = 0;
		GbConstraints.insets.right = 1;

		SpinnerModel SpinModelMinutes = new SpinnerNumberModel( 0, 0, 59, 1 );
		SpinnerStartTimeMinutes = new JSpinner( SpinModelMinutes );
		MainLayout.addLayoutComponent( SpinnerStartTimeMinutes, GbConstraints );
		TimePanel.add( SpinnerStartTimeMinutes );

		GbConstraints.gridx = 3;
		GbConstraints.gridy = 0;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0;
		GbConstraints.weighty = 0;
		GbConstraints.insets.top = 0;
		GbConstraints.insets.left = 1;
		GbConstraints.insets.bottom = 0;
		GbConstraints.insets.right = 1;

		MainLayout.addLayoutComponent( SecondStartTimeSeparatorLabel, GbConstraints );
		TimePanel.add( SecondStartTimeSeparatorLabel );

		GbConstraints.gridx = 4;
		GbConstraints.gridy = 0;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0;
		GbConstraints.weighty = 0;
		GbConstraints.insets.top = 0;
		GbConstraints.insets.left = 0;
		GbConstraints.insets.bottom = 0;
		GbConstraints.insets.right = 0;

		SpinnerModel SpinModelSeconds = new SpinnerNumberModel( 0, 0, 59, 1 );
		SpinnerStartTimeSeconds = new JSpinner( SpinModelSeconds );
		MainLayout.addLayoutComponent( SpinnerStartTimeSeconds, GbConstraints );
		TimePanel.add( SpinnerStartTimeSeconds );

		return TimePanel;
	}

	/**
	 * Mirror of CreateStartTimePanel for the end time, with the same ranges and layout.
	 */
	private JPanel CreateEndTimePanel()
	{
		GridBagLayout MainLayout = new GridBagLayout();
		GridBagConstraints GbConstraints = new GridBagConstraints();
		JPanel TimePanel = new JPanel( MainLayout );

		GbConstraints.fill = GridBagConstraints.NONE;

		GbConstraints.weightx = 0;
		GbConstraints.weighty = 0;

		GbConstraints.gridx = 0;
		GbConstraints.gridy = 0;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0;
		GbConstraints.weighty = 0;
		GbConstraints.insets.top = 0;
		GbConstraints.insets.left = 0;
		GbConstraints.insets.bottom = 0;
		GbConstraints.insets.right = 1;

		SpinnerModel SpinModelHour = new SpinnerNumberModel( 0, 0, 23, 1 );
		SpinnerEndTimeHours = new JSpinner( SpinModelHour );
		MainLayout.addLayoutComponent( SpinnerEndTimeHours, GbConstraints );
		TimePanel.add( SpinnerEndTimeHours );

		GbConstraints.gridx = 1;
		GbConstraints.gridy = 0;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0;
		GbConstraints.weighty = 0;
		GbConstraints.insets.top = 0;
		GbConstraints.insets.left = 0;
		GbConstraints.insets.bottom = 0;
		GbConstraints.insets.right = 1;

		MainLayout.addLayoutComponent( FirstEndTimeSeparatorLabel, GbConstraints );
		TimePanel.add( FirstEndTimeSeparatorLabel );

		GbConstraints.gridx = 2;
		GbConstraints.gridy = 0;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0;
		GbConstraints.weighty = 0;
		GbConstraints.insets.top = 0;
		GbConstraints.insets.left = 1;
		GbConstraints.insets.bottom = 0;
		GbConstraints.insets.right = 1;

		SpinnerModel SpinModelMinutes = new SpinnerNumberModel( 0, 0, 59, 1 );
		SpinnerEndTimeMinutes = new JSpinner( SpinModelMinutes );
		MainLayout.addLayoutComponent( SpinnerEndTimeMinutes, GbConstraints );
		TimePanel.add( SpinnerEndTimeMinutes );

		GbConstraints.gridx = 3;
		GbConstraints.gridy = 0;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0;
		GbConstraints.weighty = 0;
		GbConstraints.insets.top = 0;
		GbConstraints.insets.left = 1;
		GbConstraints.insets.bottom = 0;
		GbConstraints.insets.right = 1;

		MainLayout.addLayoutComponent( SecondEndTimeSeparatorLabel, GbConstraints );
		TimePanel.add( SecondEndTimeSeparatorLabel );

		GbConstraints.gridx = 4;
		GbConstraints.gridy = 0;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0;
		GbConstraints.weighty = 0;
		GbConstraints.insets.top = 0;
		GbConstraints.insets.left = 0;
		GbConstraints.insets.bottom = 0;
		GbConstraints.insets.right = 0;

		SpinnerModel SpinModelSeconds = new SpinnerNumberModel( 0, 0, 59, 1 );
		SpinnerEndTimeSeconds = new JSpinner( SpinModelSeconds );
		MainLayout.addLayoutComponent( SpinnerEndTimeSeconds, GbConstraints );
		TimePanel.add( SpinnerEndTimeSeconds );

		return TimePanel;
	}

	/**
	 * Builds a seven-column grid: format labels above the date and time columns in row 0, then a
	 * start row and an end row, each with label, date field, time spinners, clock label, calendar
	 * button, data-source button and clear button. Only the date fields stretch horizontally. It
	 * creates every widget the period listeners and the Get/Set methods use, so it must run before
	 * Init.
	 */
	private JPanel CreateTimePeriodPanel()
	{
		GridBagLayout MainLayout = new GridBagLayout();
		GridBagConstraints GbConstraints = new GridBagConstraints();
		JPanel TimePeriodPanel = new JPanel( MainLayout );

		GbConstraints.fill = GridBagConstraints.NONE;

		GbConstraints.weightx = 0;
		GbConstraints.weighty = 0;

		GbConstraints.gridx = 1;
		GbConstraints.gridy = 0;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0;
		GbConstraints.weighty = 0;
		GbConstraints.insets.top = 0;
		GbConstraints.insets.left = 6;
		GbConstraints.insets.bottom = 6;
		GbConstraints.insets.right = 6;
		GbConstraints.anchor = GridBagConstraints.WEST;

		LabelDataFormat = new JLabel();
		LabelDataFormat.setHorizontalAlignment( SwingConstants.LEFT );
		MainLayout.addLayoutComponent( LabelDataFormat, GbConstraints );
		TimePeriodPanel.add( LabelDataFormat );

		GbConstraints.gridx = 2;
		GbConstraints.gridy = 0;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0;
		GbConstraints.weighty = 0;
		GbConstraints.insets.top = 0;
		GbConstraints.insets.left = 6;
		GbConstraints.insets.bottom = 6;
		GbConstraints.insets.right = 6;
		GbConstraints.anchor = GridBagConstraints.WEST;

		LabelTimeFormat = new JLabel();
		LabelTimeFormat.setHorizontalAlignment( SwingConstants.LEFT );
		MainLayout.addLayoutComponent( LabelTimeFormat, GbConstraints );
		TimePeriodPanel.add( LabelTimeFormat );

		GbConstraints.gridx = 0;
		GbConstraints.gridy = 1;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0;
		GbConstraints.weighty = 0;
		GbConstraints.insets.top = 3;
		GbConstraints.insets.left = 0;
		GbConstraints.insets.bottom = 6;
		GbConstraints.insets.right = 6;

		LabelStart = new JLabel();
		LabelStart.setHorizontalAlignment( SwingConstants.RIGHT );
		MainLayout.addLayoutComponent( LabelStart, GbConstraints );
		TimePeriodPanel.add( LabelStart );

		GbConstraints.gridx = 1;
		GbConstraints.gridy = 1;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0;
		GbConstraints.weighty = 0;
		GbConstraints.insets.top = 3;
		GbConstraints.insets.left = 6;
		GbConstraints.insets.bottom = 6;
		GbConstraints.insets.right = 6;
		GbConstraints.fill = GridBagConstraints.HORIZONTAL;

		// The date field is ten columns wide, and its minimum size is pinned to its preferred size
		// so the grid cannot shrink it below that width.
		StartDate = new JTextField( ANZ_LETTER_DATE_STRING );
		StartDate.addFocusListener( this );
		StartDate.setMinimumSize( StartDate.getPreferredSize() );
		MainLayout.addLayoutComponent( StartDate, GbConstraints );
		TimePeriodPanel.add( StartDate );

		GbConstraints.gridx = 2;
		GbConstraints.gridy = 1;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0;
		GbConstraints.weighty = 0;
		GbConstraints.insets.top = 3;
		GbConstraints.insets.left = 6;
		GbConstraints.insets.bottom = 6;
		GbConstraints.insets.right = 3;

		GbConstraints.fill = GridBagConstraints.NONE;

		JPanel TimeStartPanel = CreateStartTimePanel();
		MainLayout.addLayoutComponent( TimeStartPanel, GbConstraints );
		TimePeriodPanel.add( TimeStartPanel );

		GbConstraints.gridx = 3;
		GbConstraints.gridy = 1;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0;
		GbConstraints.weighty = 0;
		GbConstraints.insets.top = 3;
		GbConstraints.insets.left = 0;
		GbConstraints.insets.bottom = 6;
		GbConstraints.insets.right = 3;

		LabelStartClock = new JLabel();
		MainLayout.addLayoutComponent( LabelStartClock, GbConstraints );
		TimePeriodPanel.add( LabelStartClock );

		GbConstraints.gridx = 4;
		GbConstraints.gridy = 1;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0;
		GbConstraints.weighty = 0;
		GbConstraints.insets.top = 3;
		GbConstraints.insets.left = 3;
		GbConstraints.insets.bottom = 6;
		GbConstraints.insets.right = 3;

		ButtonChooseStartDate = new JButton();
		ButtonChooseStartDate.addActionListener( this );
		MainLayout.addLayoutComponent( ButtonChooseStartDate, GbConstraints );
		TimePeriodPanel.add( ButtonChooseStartDate );

		GbConstraints.gridx = 5;
		GbConstraints.gridy = 1;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0;
		GbConstraints.weighty = 0;
		GbConstraints.insets.top = 3;
		GbConstraints.insets.left = 3;
		GbConstraints.insets.bottom = 6;
		GbConstraints.insets.right = 3;

		// The data-source buttons start disabled and get no listener here; SetChooseButtonsEnabled
		// enables them and AddActionListener connects them to an outer handler.
		ButtonGetValidStartDates = new JButton();
		ButtonGetValidStartDates.setVisible( bShowChooseItems );
		ButtonGetValidStartDates.setActionCommand( "CHOOSE_START_TIME" );
		ButtonGetValidStartDates.setEnabled( false );
		MainLayout.addLayoutComponent( ButtonGetValidStartDates, GbConstraints );
		TimePeriodPanel.add( ButtonGetValidStartDates );

		GbConstraints.gridx = 6;
		GbConstraints.gridy = 1;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0;
		GbConstraints.weighty = 0;
		GbConstraints.insets.top = 3;
		GbConstraints.insets.left = 3;
		GbConstraints.insets.bottom = 6;
		GbConstraints.insets.right = 0;

		ButtonClearStart = new JButton();
		ButtonClearStart.addActionListener( this );
		MainLayout.addLayoutComponent( ButtonClearStart, GbConstraints );
		TimePeriodPanel.add( ButtonClearStart );

		GbConstraints.gridx = 0;
		GbConstraints.gridy = 2;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0;
		GbConstraints.weighty = 0;
		GbConstraints.insets.top = 6;
		GbConstraints.insets.left = 0;
		GbConstraints.insets.bottom = 0;
		GbConstraints.insets.right = 6;

		LabelEnd = new JLabel();
		LabelEnd.setHorizontalAlignment( SwingConstants.RIGHT );
		MainLayout.addLayoutComponent( LabelEnd, GbConstraints );
		TimePeriodPanel.add( LabelEnd );

		GbConstraints.gridx = 1;
		GbConstraints.gridy = 2;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0;
		GbConstraints.weighty = 0;
		GbConstraints.insets.top = 6;
		GbConstraints.insets.left = 6;
		GbConstraints.insets.bottom = 0;
		GbConstraints.insets.right = 6;
		GbConstraints.fill = GridBagConstraints.HORIZONTAL;

		EndDate = new JTextField( ANZ_LETTER_DATE_STRING );
		EndDate.addFocusListener( this );
		EndDate.setMinimumSize( EndDate.getPreferredSize() );
		MainLayout.addLayoutComponent( EndDate, GbConstraints );
		TimePeriodPanel.add( EndDate );

		GbConstraints.gridx = 2;
		GbConstraints.gridy = 2;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0;
		GbConstraints.weighty = 0;
		GbConstraints.insets.top = 6;
		GbConstraints.insets.left = 6;
		GbConstraints.insets.bottom = 0;
		GbConstraints.insets.right = 3;

		GbConstraints.fill = GridBagConstraints.NONE;

		JPanel TimeEndPanel = CreateEndTimePanel();
		MainLayout.addLayoutComponent( TimeEndPanel, GbConstraints );
		TimePeriodPanel.add( TimeEndPanel );

		GbConstraints.gridx = 3;
		GbConstraints.gridy = 2;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0;
		GbConstraints.weighty = 0;
		GbConstraints.insets.top = 6;
		GbConstraints.insets.left = 0;
		GbConstraints.insets.bottom = 0;
		GbConstraints.insets.right = 3;

		LabelEndClock = new JLabel();
		MainLayout.addLayoutComponent( LabelEndClock, GbConstraints );
		TimePeriodPanel.add( LabelEndClock );

		GbConstraints.gridx = 4;
		GbConstraints.gridy = 2;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0;
		GbConstraints.weighty = 0;
		GbConstraints.insets.top = 6;
		GbConstraints.insets.left = 3;
		GbConstraints.insets.bottom = 0;
		GbConstraints.insets.right = 3;

		ButtonChooseEndDate = new JButton();
		ButtonChooseEndDate.addActionListener( this );
		MainLayout.addLayoutComponent( ButtonChooseEndDate, GbConstraints );
		TimePeriodPanel.add( ButtonChooseEndDate );

		GbConstraints.gridx = 5;
		GbConstraints.gridy = 2;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0;
		GbConstraints.weighty = 0;
		GbConstraints.insets.top = 6;
		GbConstraints.insets.left = 3;
		GbConstraints.insets.bottom = 0;
		GbConstraints.insets.right = 3;

		ButtonGetValidEndDates = new JButton();
		ButtonGetValidEndDates.setVisible( bShowChooseItems );
		ButtonGetValidEndDates.setActionCommand( "CHOOSE_END_TIME" );
		ButtonGetValidEndDates.setEnabled( false );
		MainLayout.addLayoutComponent( ButtonGetValidEndDates, GbConstraints );
		TimePeriodPanel.add( ButtonGetValidEndDates );

		GbConstraints.gridx = 6;
		GbConstraints.gridy = 2;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0;
		GbConstraints.weighty = 0;
		GbConstraints.insets.top = 6;
		GbConstraints.insets.left = 3;
		GbConstraints.insets.bottom = 0;
		GbConstraints.insets.right = 0;

		ButtonClearEnd = new JButton();
		ButtonClearEnd.addActionListener( this );
		MainLayout.addLayoutComponent( ButtonClearEnd, GbConstraints );
		TimePeriodPanel.add( ButtonClearEnd );

		return TimePeriodPanel;
	}

	/**
	 * Creates the three rows of the current mode, each with label, count spinner, style combo,
	 * measurement type label and full-time checkbox; every row after the first gets a top gap of
	 * 6. The count spinner starts at 1 with no upper bound, and performCurrentStateChange lowers
	 * its maximum per style.
	 */
	private JPanel CreateCurrentTimePanel()
	{
		GridBagLayout MainLayout = new GridBagLayout();
		GridBagConstraints GbConstraints = new GridBagConstraints();
		JPanel CurrentTimePanel = new JPanel( MainLayout );

		GbConstraints.fill = GridBagConstraints.NONE;

		GbConstraints.weightx = 0;
		GbConstraints.weighty = 0;

		// The panel variable here is local and shadows the field; the constructor stores the
		// returned panel in the field.
		SpinnerTimePeriod = new JSpinner[ 3 ];
		CurrentTimeFilterComboBox = new JComboBox[ 3 ];
		LabelLast = new JLabel[ 3 ];
		LabelMeasType = new JLabel[ 3 ];
		aChoiceFullTime = new JCheckBox[ 3 ];
		for( int nCount = 0; nCount < 3; nCount++ )
		{
			GbConstraints.gridx = 0;
			GbConstraints.gridy = 0 + nCount;
			GbConstraints.gridwidth = 1;
			GbConstraints.gridheight = 1;
			GbConstraints.weightx = 0;
			GbConstraints.weighty = 0;
			GbConstraints.insets.top = 0;
			if( nCount > 0 )
			{
				GbConstraints.insets.top = 6;
			}
			GbConstraints.insets.left = 0;
			GbConstraints.insets.bottom = 0;
			GbConstraints.insets.right = 6;
			GbConstraints.anchor = GridBagConstraints.CENTER;

			LabelLast[ nCount ] = new JLabel();
			MainLayout.addLayoutComponent( LabelLast[ nCount ], GbConstraints );
			CurrentTimePanel.add( LabelLast[ nCount ] );

			GbConstraints.gridx = 1;
			GbConstraints.gridy = 0 + nCount;
			GbConstraints.gridwidth = 1;
			GbConstraints.gridheight = 1;
			GbConstraints.weightx = 0;
			GbConstraints.weighty = 0;
			GbConstraints.insets.top = 0;
			if( nCount > 0 )
			{
				GbConstraints.insets.top = 6;
			}
			GbConstraints.insets.left = 6;
			GbConstraints.insets.bottom = 0;
			GbConstraints.insets.right = 3;

			SpinnerModel SpinModel = new SpinnerNumberModel( 1, 1, Integer.MAX_VALUE, 1 );
			SpinnerTimePeriod[ nCount ] = new JSpinner( SpinModel );
			MainLayout.addLayoutComponent( SpinnerTimePeriod[ nCount ], GbConstraints );
			CurrentTimePanel.add( SpinnerTimePeriod[ nCount ] );

			GbConstraints.gridx = 2;
			GbConstraints.gridy = 0 + nCount;
			GbConstraints.gridwidth = 1;
			GbConstraints.gridheight = 1;
			GbConstraints.weightx = 0;
			GbConstraints.weighty = 0;
			GbConstraints.insets.top = 0;
			if( nCount > 0 )
			{
				GbConstraints.insets.top = 6;
			}
			GbConstraints.insets.left = 6;
			GbConstraints.insets.bottom = 0;
			GbConstraints.insets.right = 6;

			CurrentTimeFilterComboBox[ nCount ] = new JComboBox<>();
			CurrentTimeFilterComboBox[ nCount ].setBackground( Color.white );
			CurrentTimeFilterComboBox[ nCount ].addItemListener( this );
			MainLayout.addLayoutComponent( CurrentTimeFilterComboBox[ nCount ], GbConstraints );
			CurrentTimePanel.add( CurrentTimeFilterComboBox[ nCount ] );

			GbConstraints.gridx = 3;
			GbConstraints.gridy = 0 + nCount;
			GbConstraints.gridwidth = 1;
			GbConstraints.gridheight = 1;
			GbConstraints.weightx = 0;
			GbConstraints.weighty = 0;
			GbConstraints.insets.top = 0;
			if( nCount > 0 )
			{
				GbConstraints.insets.top = 6;
			}
			GbConstraints.insets.left = 0;
			GbConstraints.insets.bottom = 0;
			GbConstraints.insets.right = 6;
			GbConstraints.anchor = GridBagConstraints.WEST;

			LabelMeasType[ nCount ] = new JLabel();
			// meas type labels start hidden
			LabelMeasType[ nCount ].setVisible( false );
			MainLayout.addLayoutComponent( LabelMeasType[ nCount ], GbConstraints );
			CurrentTimePanel.add( LabelMeasType[ nCount ] );

			GbConstraints.gridx = 4;
			GbConstraints.gridy = 0 + nCount;
			GbConstraints.gridwidth = 1;
			GbConstraints.gridheight = 1;
			GbConstraints.weightx = 0;
			GbConstraints.weighty = 0;
			GbConstraints.insets.top = 0;
			if( nCount > 0 )
			{
				GbConstraints.insets.top = 6;
			}
			GbConstraints.insets.left = 0;
			GbConstraints.insets.bottom = 0;
			GbConstraints.insets.right = 6;

			aChoiceFullTime[ nCount ] = new JCheckBox();
			MainLayout.addLayoutComponent( aChoiceFullTime[ nCount ], GbConstraints );
			CurrentTimePanel.add( aChoiceFullTime[ nCount ] );

			// only the first one will be visible
			if( nCount > 0 )
			{
				LabelLast[ nCount ].setVisible( false );
				SpinnerTimePeriod[ nCount ].setVisible( false );
				CurrentTimeFilterComboBox[ nCount ].setVisible( false );
				aChoiceFullTime[ nCount ].setVisible( false );
			}
		}
		return CurrentTimePanel;
	}

	/**
	 * Turns a filter type into a combo position. For current types it inverts GetTimeFilterType:
	 * 13→0, 12→1, 4→2, 5→3, 6→4, 8→5, 9→6, 10→7, 11→8; period types 0–3 map to themselves and 7 to
	 * 4; anything else gives 0. Within this class only current types are passed in.
	 */
	private int GetComboBoxIndex( int nTimeFilterType )
	{
		int nComboBoxIndex = 0;

		switch( nTimeFilterType )
		{
			case 0:
				nComboBoxIndex = 0;
				break;
			case 1:
				nComboBoxIndex = 1;
				break;
			case 2:
				nComboBoxIndex = 2;
				break;
			case 3:
				nComboBoxIndex = 3;
				break;
			case 4:
				nComboBoxIndex = 2;
				break;
			case 5:
				nComboBoxIndex = 3;
				break;
			case 6:
				nComboBoxIndex = 4;
				break;
			case 7:
				nComboBoxIndex = 4;
				break;
			case 8:
				nComboBoxIndex = 5;
				break;
			case 9:
				nComboBoxIndex = 6;
				break;
			case 10:
				nComboBoxIndex = 7;
				break;
			case 11:
				nComboBoxIndex = 8;
				break;
			case 12:
				nComboBoxIndex = 1;
				break;
			case 13:
				nComboBoxIndex = 0;
				break;
			default:
				break;
		}

		return nComboBoxIndex;
	}

	/**
	 * Maps a combo position to a filter type, choosing the table by which combo is named; a
	 * position with no entry, such as -1 for an empty selection, gives type 0. Example: position 1
	 * of the period combo gives 1 (from–to), position 1 of a row combo gives 12 (last weeks).
	 */
	private int GetTimeFilterType( int nBox, int nBoxIndex )
	{
		int nTimeFilterType = 0;

		if( nBox == COMBOBOX_TIME_PERIOD )
		{
			switch( nBoxIndex )
			{
				case PERIOD_TOTALTIME:
					nTimeFilterType = 0;
					break;
				case PERIOD_FROM_TO:
					nTimeFilterType = 1;
					break;
				case PERIOD_TO:
					nTimeFilterType = 2;
					break;
				case PERIOD_FROM:
					nTimeFilterType = 3;
					break;
				case PERIOD_TIME_STAMP:
					nTimeFilterType = 7;
					break;
				default:
					break;
			}
		}
		else if( nBox == COMBOBOX_CURRENT_TIME )
		{
			switch( nBoxIndex )
			{
				case LAST_MONTHS:
					nTimeFilterType = 13;
					break;
				case LAST_WEEKS:
					nTimeFilterType = 12;
					break;
				case LAST_DAYS:
					nTimeFilterType = 4;
					break;
				case LAST_HOURS:
					nTimeFilterType = 5;
					break;
				case LAST_MINUTES:
					nTimeFilterType = 6;
					break;
				case LAST_X_MEASVALUES:
					nTimeFilterType = 8;
					break;
				case LATEST_AVAILABLE:
					nTimeFilterType = 9;
					break;
				case LAST_X_MEASVALUES_IN_OS:
					nTimeFilterType = 10;
					break;
				case PERIOD_LAST_UPLOAD:
					nTimeFilterType = 11;
					break;
				default:
					break;
			}
		}

		return nTimeFilterType;
	}

	/**
	 * Builds the calendar dialog on first use only, so its buttons get this listener once. The
	 * parent walk stops at the first frame or dialog; if the chain ends first, the call on the
	 * null parent throws and a new invisible frame becomes the owner. The dialog is modal, placed
	 * at the component's screen position, and setVisible blocks until OK or Today hides it.
	 */
	private void ShowDateChooser( Component Comp )
	{
		if( DateChooser == null )
		{
			Container Parent = this;

			try
			{
				// search for a parent
				while( !(Parent instanceof JFrame) && !(Parent instanceof JDialog) )
				{
					Parent = Parent.getParent();
				}
			}
			catch( NullPointerException Exc )
			{
				// if no parent exist (dialog without owner is not allowed) create a not visible frame as owner
				Parent = new JFrame();
			}

			// if dialog create a new dialog based on the dialogs owner
			if( Parent instanceof JFrame )
			{
				DateChooserDlg = new JDialog( (JFrame) Parent, true );
			}
			else
			{
				DateChooserDlg = new JDialog( (JDialog) Parent, true );
			}
			DateChooserDlg.setTitle( szDateChooserTitle );

			// The calendar takes the panel's locale at creation; a later InitLanguage updates the
			// dialog title and button texts but not this locale.
			DateChooser = new JCalendar();
			DateChooser.setLocale( getLocale() );
			DateChooser.setPreferredSize( new Dimension( 250, 200 ) );

			GridBagLayout MainLayout = new GridBagLayout();

			DateChooserDlg.getContentPane().setLayout( MainLayout );

			GridBagConstraints GbConstraints = new GridBagConstraints();

			GbConstraints.fill = GridBagConstraints.BOTH;

			GbConstraints.weightx = 1;
			GbConstraints.weighty = 1;

			GbConstraints.gridx = 0;
			GbConstraints.gridy = 0;
			GbConstraints.gridwidth = 2;
			GbConstraints.gridheight = 1;
			GbConstraints.weightx = 1;
			GbConstraints.weighty = 1;
			GbConstraints.insets.top = 12;
			GbConstraints.insets.left = 12;
			GbConstraints.insets.bottom = 6;
			GbConstraints.insets.right = 12;

			MainLayout.addLayoutComponent( DateChooser, GbConstraints );
			DateChooserDlg.getContentPane().add( DateChooser );

			GbConstraints.gridx = 0;
			GbConstraints.gridy = 1;
			GbConstraints.gridwidth = 1;
			GbConstraints.gridheight = 1;
			GbConstraints.weightx = 0;
			GbConstraints.weighty = 0;
			GbConstraints.insets.top = 6;
			GbConstraints.insets.left = 12;
			GbConstraints.insets.bottom = 12;
			GbConstraints.insets.right = 6;

			DateChooserTodayButton.addActionListener( this );
			DateChooserTodayButton.setActionCommand( AC_DATE_CHOOSER_TODAY );
			MainLayout.addLayoutComponent( DateChooserTodayButton, GbConstraints );
			DateChooserDlg.getContentPane().add( DateChooserTodayButton );

			GbConstraints.gridx = 1;
			GbConstraints.gridy = 1;
			GbConstraints.gridwidth = 1;
			GbConstraints.gridheight = 1;
			GbConstraints.weightx = 0;
			GbConstraints.weighty = 0;
			GbConstraints.insets.top = 6;
			GbConstraints.insets.left = 6;
			GbConstraints.insets.bottom = 12;
			GbConstraints.insets.right = 12;

			DateChooserOkButton.addActionListener( this );
			DateChooserOkButton.setActionCommand( AC_DATE_CHOOSER_TAKE_OVER );
			MainLayout.addLayoutComponent( DateChooserOkButton, GbConstraints );
			DateChooserDlg.getContentPane().add( DateChooserOkButton );

			DateChooserDlg.pack();
		}
		// getLocationOnScreen needs the component to be showing; here it is the calendar button
		// that was just clicked.
		Point ScreenPos = Comp.getLocationOnScreen();
		DateChooserDlg.setLocation( ScreenPos.x, ScreenPos.y );
		DateChooserDlg.setVisible( true );
	}

	/**
	 * Indexes 1 and 2 select their own row; any other index falls back to row 0, so 5 or -1 write
	 * into the first row's spinner.
	 */
	private void SetTimePeriod( int nTimePeriod, int nIndex )
	{
		switch( nIndex )
		{
			case 1:
			case 2:
				break;
			default:
				nIndex = 0; // use default
				break;
		}
		SpinnerTimePeriod[ nIndex ].setValue( new Integer( nTimePeriod ) );
	}

	/**
	 * Joins the date text and the three spinner values into one "date H:M:S" string, lets
	 * TimeFormat parse it and takes its second tick. A positive tick is shifted by the default
	 * zone's offset at the present moment, then by one hour when the present and the entered
	 * instant differ in daylight saving. Any exception gives 0; a tick of zero or less is returned
	 * unchanged.
	 */
	private int GetStartTime()
	{
		int nStartTime = 0;

		try
		{
			TimeFormat EnteredTime = new TimeFormat();
			String szTime = StartDate.getText() + " " + SpinnerStartTimeHours.getValue() + ":" + SpinnerStartTimeMinutes.getValue() + ":" + SpinnerStartTimeSeconds.getValue();
			EnteredTime.SetDateTime( szTime );
			nStartTime = (int) EnteredTime.GetSecondTick();

			if( nStartTime > 0 )
			{
				TimeZone Def = TimeZone.getDefault();
				long lCurrentTime = System.currentTimeMillis();
				// The daylight test for the entered instant uses the tick before the offset is
				// subtracted.
				long lEnteredTime = nStartTime * 1000L;

				// Example in a zone with +1 h standard and +2 h summer time: during summer the
				// offset is 7200 s, so a winter date loses 7200 and regains 3600, a net shift of
				// 3600 s, which matches that date's own offset.
				int nOffset = Def.getOffset( System.currentTimeMillis() );
				int nSeconds = nOffset / 1000;
				nStartTime -= nSeconds;

				if( Def.useDaylightTime() && Def.inDaylightTime( new Date( lCurrentTime ) ) && !Def.inDaylightTime( new Date( lEnteredTime ) ) )
				{
					nStartTime += 3600;
				}
				else if( Def.useDaylightTime() && !Def.inDaylightTime( new Date( lCurrentTime ) ) && Def.inDaylightTime( new Date( lEnteredTime ) ) )
				{
					nStartTime -= 3600;
				}
			}
		}
		catch( Exception Exc )
		{
			nStartTime = 0;
		}

		return nStartTime;
	}

	/**
	 * Same conversion as GetStartTime, applied to the end date field and the end spinners.
	 */
	private int GetEndTime()
	{
		int nEndTime = 0;

		try
		{
			TimeFormat EnteredTime = new TimeFormat();
			EnteredTime.SetDateTime( EndDate.getText() + " " + SpinnerEndTimeHours.getValue() + ":" + SpinnerEndTimeMinutes.getValue() + ":" + SpinnerEndTimeSeconds.getValue() );
			nEndTime = (int) EnteredTime.GetSecondTick();

			if( nEndTime > 0 )
			{
				TimeZone Def = TimeZone.getDefault();
				long lCurrentTime = System.currentTimeMillis();
				long lEnteredTime = nEndTime * 1000L;

				int nOffset = Def.getOffset( System.currentTimeMillis() );
				int nSeconds = nOffset / 1000;
				nEndTime -= nSeconds;

				if( Def.useDaylightTime() && Def.inDaylightTime( new Date( lCurrentTime ) ) && !Def.inDaylightTime( new Date( lEnteredTime ) ) )
				{
					nEndTime += 3600;
				}
				else if( Def.useDaylightTime() && !Def.inDaylightTime( new Date( lCurrentTime ) ) && Def.inDaylightTime( new Date( lEnteredTime ) ) )
				{
					nEndTime -= 3600;
				}
			}
		}
		catch( Exception Exc )
		{
			nEndTime = 0;
		}

		return nEndTime;
	}

	/**
	 * Reads the count spinner of the given row, with indexes other than 1 and 2 falling back to
	 * row 0; a value that is not an Integer is logged and gives 0.
	 */
	private int GetTimePeriod( int nIndex )
	{
		int nTimePeriod = 0;

		try
		{
			switch( nIndex )
			{
				case 1:
				case 2:
					break;
				default:
					nIndex = 0; // use default
					break;
			}
			nTimePeriod = ((Integer) SpinnerTimePeriod[ nIndex ].getValue()).intValue();
		}
		catch( ClassCastException Exc )
		{
			Logger.error( "", Exc );
		}

		return nTimePeriod;
	}

	/**
	 * Applies a row's style to its widgets: styles 9 and 11 carry no count, so their spinner is
	 * disabled; days (4), weeks (12) and months (13) get the caps 12500, 1785 and 416, any other
	 * style none; full time is enabled only for months, weeks, days, hours and minutes.
	 * GetTimeFilter reads full time for those same five types only.
	 */
	private void performCurrentStateChange( int nIndex )
	{
		int nBoxIndex = CurrentTimeFilterComboBox[ nIndex ].getSelectedIndex();
		int nFilterType = GetTimeFilterType( COMBOBOX_CURRENT_TIME, nBoxIndex );

		// disable the spinner only if not used
		boolean bDisableSpinner = (nFilterType == 11);
		bDisableSpinner |= (nFilterType == 9);

		SpinnerTimePeriod[ nIndex ].setEnabled( !bDisableSpinner );

		// set maximal value depending on filter type
		SpinnerNumberModel Model = (SpinnerNumberModel) SpinnerTimePeriod[ nIndex ].getModel();
		if( nFilterType == 4 )
		{
			Model.setMaximum( new Integer( 12500 ) );
		}
		else if( nFilterType == 12 )
		{
			Model.setMaximum( new Integer( 1785 ) );
		}
		else if( nFilterType == 13 )
		{
			Model.setMaximum( new Integer( 416 ) );
		}
		else
		{
			// set default
			Model.setMaximum( new Integer( Integer.MAX_VALUE ) );
		}

		// enable "full time" depending on "type"
		switch( nFilterType )
		{
			case 4:
			case 5:
			case 6:
			case 12:
			case 13:
				aChoiceFullTime[ nIndex ].setEnabled( true );
				break;
			default:
				aChoiceFullTime[ nIndex ].setEnabled( false );
				break;
		}
	}

	/**
	 * Column count of both date text fields.
	 */
	private static final int ANZ_LETTER_DATE_STRING = 10;
	/**
	 * Commons Logging log named "omt", used for unknown filter types, missing language files and
	 * spinner cast errors.
	 */
	private Log Logger = LogFactory.getLog( "omt" );
	/**
	 * Last flag passed to SetChooseButtonsEnabled; listener runs reuse it so a caller's disable
	 * survives later mode or type changes. It starts true.
	 */
	private boolean bButtonsEnabled = true;
	/**
	 * Filter last given to SetTimeFilter, or Init's total-period template; GetTimeFilter copies
	 * its element id, element type and reference data id into each result, and SetTimeFilter may
	 * overwrite its current type.
	 */
	private TimeFilter Filter;
	private boolean bShowChooseItems;
	private TimeDateFormator Formator;
	private JPanel CurrentTimePanel;
	/**
	 * Calendar button that last opened the dialog; it decides which date field receives the chosen
	 * date.
	 */
	private JButton LastChooseDateButton;
	private JCheckBox CheckBoxCurrentTime, CheckBoxTimePeriod;
	private JCheckBox[] aChoiceFullTime;
	private JLabel LabelStart, LabelEnd, LabelStartClock, LabelEndClock;
	private JLabel[] LabelLast;
	private JLabel[] LabelMeasType;
	private JLabel LabelDataFormat, LabelTimeFormat;
	private JTextArea infoLabel;
	/**
	 * Separators shown between the time spinners; SetStartTime and SetEndTime both split formatted
	 * times on the first start separator's text.
	 */
	private JLabel FirstStartTimeSeparatorLabel = new JLabel( ":" );
	private JLabel SecondStartTimeSeparatorLabel = new JLabel( ":" );
	private JLabel FirstEndTimeSeparatorLabel = new JLabel( ":" );
	private JLabel SecondEndTimeSeparatorLabel = new JLabel( ":" );
	private JTextField StartDate, EndDate;
	private JSpinner SpinnerStartTimeHours, SpinnerStartTimeMinutes, SpinnerStartTimeSeconds;
	private JSpinner SpinnerEndTimeHours, SpinnerEndTimeMinutes, SpinnerEndTimeSeconds;
	private JSpinner[] SpinnerTimePeriod;
	private JComboBox[] CurrentTimeFilterComboBox;
	private JComboBox TimePeriodFilterComboBox;
	private JButton ButtonGetValidStartDates, ButtonChooseStartDate;
	private JButton ButtonGetValidEndDates, ButtonChooseEndDate;
	private JButton ButtonClearStart, ButtonClearEnd;
	private JDialog DateChooserDlg;
	private JCalendar DateChooser;
	private JButton DateChooserOkButton;
	private JButton DateChooserTodayButton;
	private String szDateChooserTitle;
	/**
	 * Text written into a date field when it is cleared or reset.
	 */
	private String szEmptyDate = "";
	private String szInfoTitle;
	private String szDateTimeNotSupported;

	/**
	 * Action commands of the calendar dialog's Today and OK buttons, matched in actionPerformed
	 * after the source checks.
	 */
	private static final String AC_DATE_CHOOSER_TODAY = "DATE_CHOOSER_TODAY";
	private static final String AC_DATE_CHOOSER_TAKE_OVER = "DATE_CHOOSER_OK";

	// ComboBox ids
	private static final int COMBOBOX_TIME_PERIOD = 0;
	/**
	 * Selects the row-style table in GetTimeFilterType, next to COMBOBOX_TIME_PERIOD for the
	 * period table.
	 */
	private static final int COMBOBOX_CURRENT_TIME = 1;

	// current time combo box indexes
	private static final int LAST_MONTHS = 0;
	private static final int LAST_WEEKS = 1;
	private static final int LAST_DAYS = 2;
	private static final int LAST_HOURS = 3;
	private static final int LAST_MINUTES = 4;
	private static final int LAST_X_MEASVALUES = 5;
	/**
	 * LATEST_AVAILABLE, LAST_X_MEASVALUES_IN_OS and PERIOD_LAST_UPLOAD are the items
	 * AdaptForRouteTimeInfoSelection removes, which is why SetTimeFilter checks the list size
	 * before selecting LATEST_AVAILABLE.
	 */
	private static final int LATEST_AVAILABLE = 6;
	private static final int LAST_X_MEASVALUES_IN_OS = 7;
	private static final int PERIOD_LAST_UPLOAD = 8;

	// time period combo box indexes
	private static final int PERIOD_TOTALTIME = 0;
	/**
	 * These positions must match the insertion order in InitLanguage; GetTimeFilterType maps them
	 * to types 0, 1, 2, 3 and 7.
	 */
	private static final int PERIOD_FROM_TO = 1;
	private static final int PERIOD_TO = 2;
	private static final int PERIOD_FROM = 3;
	private static final int PERIOD_TIME_STAMP = 4;

	/** Name of language properties file */
	private static final String LANG_RESOURCE = "language/webomt/TimeFilterPaneBundle";
}
