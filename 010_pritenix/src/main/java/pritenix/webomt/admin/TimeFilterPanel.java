/*
 * Provides a Swing panel for choosing a start and an end instant, each made of a read-only date
 * field filled from a popup calendar plus hour, minute and second spinners. The constructor builds
 * the nested grid-bag layout and then Init loads localized texts. The calendar dialog is built
 * lazily on the first click of either calendar button and reused after that. Times enter and leave
 * as whole seconds through SetStartTime/SetEndTime and GetStartTime/GetEndTime, which format with
 * TimeDateFormator and parse with TimeFormat in the default time zone. A spinner change that puts
 * start after end clamps the edited side, and a calendar pick that would break the order is
 * rejected with a message.
 */
package pritenix.webomt.admin;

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
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.TimeZone;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.apache.log4j.Logger;

import pritenix.prorep.formats.TimeFormat;
import pritenix.tools.date.TimeDateFormator;

/**
 * The panel is its own listener for the calendar buttons, every spinner and both date fields.
 * LastChooseDateButton is the shared state that tells the dialog handlers which date field a
 * calendar result belongs to.
 */
public class TimeFilterPanel extends JPanel implements ActionListener, FocusListener, ChangeListener {

  /**
   * Stand-alone harness that shows the panel in a frame which exits the JVM when closed.
   */
  public static void main (String []args) {
    TimeFilterPanel Panel = new TimeFilterPanel ();

    JFrame TestFrame = new JFrame ("Test");
    TestFrame.setDefaultCloseOperation (JFrame.EXIT_ON_CLOSE);
    TestFrame.setBounds (100, 100, 830, 450);
    TestFrame.getContentPane ().add (Panel);
    TestFrame.setVisible (true);
  }

  public TimeFilterPanel () {
    /////////////////////////////////////////////////////////////////////////////////////////////////////////////

    // Erzeuge Filter-Panel:
    GridBagLayout   MainLayout = new GridBagLayout ();
    GridBagConstraints  GbConstraints = new GridBagConstraints ();
    // The panel holds a single child, the time period panel, placed at column 0, row 1, spanning
    // two columns with 6 pixel vertical and 12 pixel horizontal insets.
    this.setLayout (MainLayout);

    //--- Konstanten des Panels ---//
    GbConstraints.fill         = GridBagConstraints.NONE;
    GbConstraints.weightx      = 0.0;
    GbConstraints.weighty      = 0.0;
    GbConstraints.gridx        = 0;
    GbConstraints.gridy        = 1;
    GbConstraints.gridwidth    = 2;
    GbConstraints.gridheight   = 1;
    GbConstraints.weightx      = 0.0;
    GbConstraints.weighty      = 0.0;
    GbConstraints.insets.top   = 6;
    GbConstraints.insets.left  = 12;
    GbConstraints.insets.bottom  = 6;
    GbConstraints.insets.right   = 12;

    //--- Zeitbereichauswahl erzeugen ---//
    JPanel TimeDomainPanel = CreateTimePeriodPanel ();

    // GridBagLayout copies the constraints when they are registered. The following plain add
    // passes null constraints, which leaves that entry in place, so one constraints object can be
    // reused. The same register-then-add pattern is used throughout.
    MainLayout.addLayoutComponent (
      TimeDomainPanel, GbConstraints
    );
    // Init must run after CreateTimePeriodPanel, because InitLanguage writes texts into the labels
    // and buttons created there; in the reverse order those fields would still be null.
    this.add (TimeDomainPanel);

    //--- Sonstige Initialisierungen ---//
    Init ();
    /////////////////////////////////////////////////////////////////////////////////////////////////////////////
  }

  @Override
  public void actionPerformed (ActionEvent Evt) {
    // Only the dialog's Today and OK buttons carry explicit action commands. Any other action
    // lands in the final branch.
    if (Evt.getActionCommand ().equals (AC_DATE_CHOOSER_TODAY)) {
      // The calendar is set to the current moment including the time of day, so an accepted result
      // also moves that side's spinners to the current time.
      GregorianCalendar RigthNow = new GregorianCalendar ();
      DateChooser.setCalendar (RigthNow);
      DateChooserDlg.setVisible (false);

      Date  NewDate = DateChooser.getCalendar ().getTime ();
      // Milliseconds are truncated to whole seconds in an int, for example 1,000,000,000,500 ms
      // becomes 1,000,000,000 s. Instants at or before the epoch give zero or less and are
      // rejected below.
      int nTime     = (int)(NewDate.getTime () / 1000);
      // Compared by identity with the button that opened the dialog. If neither button matches,
      // the pick is ignored.
      if (LastChooseDateButton == ButtonChooseStartDate) {
        if (nTime <= 0) {
          JOptionPane.showMessageDialog (
            this, szDateTimeNotSupported, szInfoTitle, JOptionPane.INFORMATION_MESSAGE
          );
        } else if (nTime <= GetEndTime ()) {
          // A start is accepted when it equals or precedes the end currently read back from the
          // end field and spinners; anything later only shows a message.
          SetStartTime (nTime);
        } else {
          JOptionPane.showMessageDialog (
            this, szStartTime, szInfoTitle, JOptionPane.INFORMATION_MESSAGE
          );
        }
      } else if (LastChooseDateButton == ButtonChooseEndDate) {
        if (nTime <= 0) {
          JOptionPane.showMessageDialog (
            this, szDateTimeNotSupported, szInfoTitle, JOptionPane.INFORMATION_MESSAGE
          );
        } else if (nTime >= GetStartTime ()) {
          // An end is accepted when it equals or follows the current start, which mirrors the
          // start rule.
          SetEndTime (nTime);
        } else {
          JOptionPane.showMessageDialog (
            this, szEndTime, szInfoTitle, JOptionPane.INFORMATION_MESSAGE
          );
        }
      } // else do nothing!!!
    } else if (Evt.getActionCommand ().equals (AC_DATE_CHOOSER_TAKE_OVER)) {
      // Same checks as the Today path, but the date chosen in the calendar is kept.
      DateChooserDlg.setVisible (false);

      Date  NewDate = DateChooser.getCalendar ().getTime ();
      int nTime     = (int)(NewDate.getTime () / 1000);
      if (LastChooseDateButton == ButtonChooseStartDate) {
        if (nTime <= 0) {
          JOptionPane.showMessageDialog (
            this, szDateTimeNotSupported, szInfoTitle, JOptionPane.INFORMATION_MESSAGE
          );
        } else if (nTime <= GetEndTime ()) {
          SetStartTime (nTime);
        } else {
          JOptionPane.showMessageDialog (
            this, szStartTime, szInfoTitle, JOptionPane.INFORMATION_MESSAGE
          );
        }
      } else if (LastChooseDateButton == ButtonChooseEndDate) {
        if (nTime <= 0) {
          JOptionPane.showMessageDialog (
            this, szDateTimeNotSupported, szInfoTitle, JOptionPane.INFORMATION_MESSAGE
          );
        } else if (nTime >= GetStartTime ()) {
          SetEndTime (nTime);
        } else {
          JOptionPane.showMessageDialog (
            this, szEndTime, szInfoTitle, JOptionPane.INFORMATION_MESSAGE
          );
        }
      } // else do nothing!!!
    } else {
      // Only the two calendar buttons reach here, so the source is cast to JButton and remembered
      // for the dialog handlers above.
      LastChooseDateButton = (JButton)Evt.getSource ();
      // The dialog is modal, so this call blocks until a Today or OK action hides it. Those nested
      // action events run while this handler is still waiting.
      ShowDateChooser (LastChooseDateButton);
    }
  }

  @Override
  public void stateChanged (ChangeEvent evt) {
    // A change from an end spinner pulls the end up to the start, and any other source pulls the
    // start down to the end. Example: with both set to 12:00:00 on the same day, spinning the end
    // hour to 11 shows the end message and SetEndTime restores 12:00:00.
    if ((evt.getSource() == SpinnerEndTimeHours) || (evt.getSource() == SpinnerEndTimeMinutes) || (evt.getSource() == SpinnerEndTimeSeconds)) {
      if (GetStartTime() > GetEndTime()) {
        JOptionPane.showMessageDialog (
            this, szEndTime, szInfoTitle, JOptionPane.INFORMATION_MESSAGE
          );
          // SetEndTime sets spinner values and can fire stateChanged again, which repeats this
          // comparison with the partly updated fields.
          SetEndTime (GetStartTime ());
      }
    } else if (GetStartTime() > GetEndTime()) {
      JOptionPane.showMessageDialog (
          this, szStartTime, szInfoTitle, JOptionPane.INFORMATION_MESSAGE
        );
        SetStartTime (GetEndTime ());
    }
  }

  @Override
  public void focusGained (FocusEvent Evt) {
    // Selecting the whole text on focus highlights the non-editable date so it can be copied.
    if (Evt.getSource () instanceof JTextField) {
      ((JTextField)Evt.getSource ()).selectAll ();
    }
  }

  @Override
  public void focusLost   (FocusEvent Evt) {
    // Clears the highlight so only the focused field shows a selection.
    if (Evt.getSource () instanceof JTextField) {
      ((JTextField)Evt.getSource ()).select (0, 0);
    }
  }

  /**
   * Only moves focus. The field cannot be typed into, so focusGained just highlights its text.
   */
  public void SetCursorToFieldStartDate () {
    StartDate.requestFocus ();
  }

  public void SetCursorToFieldEndDate () {
    EndDate.requestFocus ();
  }

  /**
   * Expects seconds since the epoch and shows them in the default time zone. The date string must
   * be in a form that TimeFormat can parse back in GetStartTime.
   */
  public void SetStartTime (int nStartTime) {
    String szDate = Formator.FormatDateString (TimeDateFormator.STYLE_DATE_NUM_FULL, nStartTime, TimeZone.getDefault ());
    String szTime = Formator.FormatTimeString (TimeDateFormator.STYLE_TIME_HHMMSS_24, nStartTime, TimeZone.getDefault ());

    StartDate.setText (szDate);
    // The separator label's text doubles as the delimiter, so the formatted time must split into
    // exactly three numeric tokens. For example "08:05:09" gives 8, 5 and 9, while fewer tokens or
    // non-numeric ones throw.
    StringTokenizer TimeTokenizer = new StringTokenizer (szTime, FirstStartTimeSeparatorLabel.getText (), false);
    // Each setValue that changes a spinner fires stateChanged, which compares start and end while
    // this method is still part way through.
    SpinnerStartTimeHours.setValue(new Integer(Integer.valueOf (TimeTokenizer.nextToken ()).intValue ()));
    SpinnerStartTimeMinutes.setValue(new Integer(Integer.valueOf (TimeTokenizer.nextToken ()).intValue ()));
    SpinnerStartTimeSeconds.setValue(new Integer(Integer.valueOf (TimeTokenizer.nextToken ()).intValue ()));
  }

  /**
   * A positive value is shown like a start time. Zero or less clears the end to the empty date and
   * 00:00:00.
   */
  public void SetEndTime (int nEndTime) {
    if (nEndTime > 0) {
      String szDate = Formator.FormatDateString (TimeDateFormator.STYLE_DATE_NUM_FULL, nEndTime, TimeZone.getDefault ());
      String szTime = Formator.FormatTimeString (TimeDateFormator.STYLE_TIME_HHMMSS_24, nEndTime, TimeZone.getDefault ());
  
      EndDate.setText (szDate);
      StringTokenizer TimeTokenizer = new StringTokenizer (szTime, FirstStartTimeSeparatorLabel.getText (), false);
      SpinnerEndTimeHours.setValue(new Integer(Integer.valueOf (TimeTokenizer.nextToken ()).intValue ()));
      SpinnerEndTimeMinutes.setValue(new Integer(Integer.valueOf (TimeTokenizer.nextToken ()).intValue ()));
      SpinnerEndTimeSeconds.setValue(new Integer(Integer.valueOf (TimeTokenizer.nextToken ()).intValue ()));
    } else {
      // szEmptyDate is the text used for a cleared end date.
      EndDate.setText (szEmptyDate);
      SpinnerEndTimeHours.setValue(new Integer(0));
      SpinnerEndTimeMinutes.setValue(new Integer(0));
      SpinnerEndTimeSeconds.setValue(new Integer(0));
    }
  }

  /**
   * Reads the date text and the three spinners back into seconds since the epoch, converting from
   * local time by subtracting the default zone's offset. It returns 0 when anything in parsing or
   * conversion throws.
   */
  public int GetStartTime () {
    try {
      TimeFormat EnteredTime = new TimeFormat ();
      // Spinner values are unpadded Integers, so the string looks like the date text followed by "
      // 8:5:0".
      String szTime = StartDate.getText ()+ " " + SpinnerStartTimeHours.getValue ()
                      + ":" + SpinnerStartTimeMinutes.getValue () + ":" + SpinnerStartTimeSeconds.getValue ();
      EnteredTime.SetDateTime (szTime);
      // The tick is narrowed to int, matching the int values used by SetStartTime and
      // actionPerformed.
      int nStartTime = (int)EnteredTime.GetSecondTick ();
      // Results of zero or less skip the zone correction and are returned unchanged.
      if (nStartTime > 0) {
        TimeZone Def = TimeZone.getDefault ();
        long lCurrentTime = System.currentTimeMillis ();
        // This instant is taken before the offset is subtracted, so the daylight test below uses
        // the uncorrected value.
        long lEnteredTime = ((long)nStartTime) * 1000L;
          // This offset belongs to the current moment, not to the entered date, and includes
          // daylight saving if it is in effect now.
          int nOffset  = Def.getOffset (System.currentTimeMillis ());
          int nSeconds = nOffset / 1000;
          nStartTime -= nSeconds;

        // Corrects the offset when now and the entered time differ in daylight state. Example: in
        // a zone at +1 h in winter and +2 h in summer, with now in summer, a winter date loses
        // 7200 s above and gets 3600 s back here, a net 3600 s, which is that date's own offset.
        if (Def.useDaylightTime ()
             && Def.inDaylightTime (new Date (lCurrentTime))
             && !Def.inDaylightTime (new Date (lEnteredTime))) {
          // Berwinterliche Sommerzeit aktuelle Zeit im Sommer:
          nStartTime += 3600;
        } else if (Def.useDaylightTime ()
             && !Def.inDaylightTime (new Date (lCurrentTime))
             && Def.inDaylightTime (new Date (lEnteredTime))) {
          // Sommerliche Sommerzeit aktuelle Zeit im Winter:
          nStartTime -= 3600;
        }
      }
      return nStartTime;
    } catch (Exception Exc) {
      // Any failure, such as text TimeFormat cannot parse, yields 0. In the ordering checks a 0
      // start therefore lets any positive end pass.
      return 0;
    }
  }

  /**
   * Same conversion as GetStartTime, applied to the end date field and the end spinners.
   */
  public int GetEndTime () {
    try {
      TimeFormat EnteredTime = new TimeFormat ();
      // Builds the same unpadded form as GetStartTime, for example the date followed by "
      // 23:59:0".
      EnteredTime.SetDateTime (EndDate.getText ()+ " " + SpinnerEndTimeHours.getValue ()
          + ":" + SpinnerEndTimeMinutes.getValue () + ":" + SpinnerEndTimeSeconds.getValue ());
      int nEndTime = (int)EnteredTime.GetSecondTick ();
      if (nEndTime > 0) {
        TimeZone Def = TimeZone.getDefault ();
        long lCurrentTime = System.currentTimeMillis ();
        long lEnteredTime = ((long)nEndTime) * 1000L;
          // As for the start, this is the offset of the current moment, and the daylight
          // correction below adjusts it to the entered date.
          int nOffset  = Def.getOffset (System.currentTimeMillis ());
          int nSeconds = nOffset / 1000;
          nEndTime -= nSeconds;

        if (Def.useDaylightTime ()
             && Def.inDaylightTime (new Date (lCurrentTime))
             && !Def.inDaylightTime (new Date (lEnteredTime))) {
          // Berwinterliche Sommerzeit aktuelle Zeit im Sommer:
          nEndTime += 3600;
        } else if (Def.useDaylightTime ()
             && !Def.inDaylightTime (new Date (lCurrentTime))
             && Def.inDaylightTime (new Date (lEnteredTime))) {
          // Sommerliche Sommerzeit aktuelle Zeit im Winter:
          nEndTime -= 3600;
        }
      }
      return nEndTime;
    } catch (Exception Exc) {
      // An empty or unparsable end yields 0 just as a bad start does.
      return 0;
    }
  }

  /**
   * Toggles every input and both calendar buttons. Labels and separators keep their state.
   */
  public void Enable (boolean bEnable) {
    StartDate.setEnabled (bEnable);
    EndDate.setEnabled (bEnable);
    SpinnerEndTimeHours.setEnabled (bEnable);
    SpinnerEndTimeMinutes.setEnabled (bEnable);
    SpinnerEndTimeSeconds.setEnabled (bEnable);
    SpinnerStartTimeHours.setEnabled (bEnable);
    SpinnerStartTimeMinutes.setEnabled (bEnable);
    SpinnerStartTimeSeconds.setEnabled (bEnable);
    ButtonChooseEndDate.setEnabled (bEnable);
    ButtonChooseStartDate.setEnabled (bEnable);
  }

  /// <summary>
  /// Wird zur Initialisierung des Bedienelements aufgerufen.
  /// </summary>
  private void Init () {
    // The dialog buttons are created here, before the dialog itself, so InitLanguage can label
    // them. ShowDateChooser later adds them to the dialog and wires them up.
    DateChooserOkButton    = new JButton ();
    DateChooserTodayButton = new JButton ();

    // SetStartTime and SetEndTime depend on this formatter, so neither may be called before Init
    // has run.
    Formator = new TimeDateFormator ();
    InitLanguage (
      Locale.getDefault ()
    );
  }

  /// <summary>
  /// Wird zur Initialisierung der für den Dialogtext verwendeten Sprache verwendet.
  /// </summary>
  private void InitLanguage (Locale LangLocale) {
    // The locale is kept on the panel, and ShowDateChooser later passes it to the calendar.
    setLocale (LangLocale);
    ResourceBundle TextBundle = null;
    try {
      // A missing bundle or any single missing key throws MissingResourceException, and then every
      // text is replaced by the English defaults in the catch block, including texts already set
      // here.
      TextBundle = ResourceBundle.getBundle (LANG_RESOURCE, LangLocale);
      ButtonChooseStartDate.setText (TextBundle.getString ("label.button.calendar"));
      ButtonChooseEndDate.setText (TextBundle.getString ("label.button.calendar"));

      LabelDataFormat.setText (TextBundle.getString ("label.dateformat"));
      LabelTimeFormat.setText (TextBundle.getString ("label.timeformat"));
      LabelStart.setText (TextBundle.getString ("label.start"));
      LabelEnd.setText (TextBundle.getString ("label.end"));
      
      LabelStartClock.setText (TextBundle.getString ("label.clock"));
      LabelEndClock.setText (TextBundle.getString ("label.clock"));

      szDateChooserTitle = TextBundle.getString ("title.datechooser");
      // The calendar and its dialog are created together, so a null calendar means there is no
      // dialog yet. The stored title is applied when ShowDateChooser builds it.
      if (DateChooser != null) {
        DateChooserDlg.setTitle (szDateChooserTitle);
      }
      DateChooserOkButton.setText (TextBundle.getString ("label.ok"));
      DateChooserTodayButton.setText (TextBundle.getString ("label.today"));

      szInfoTitle = TextBundle.getString ("message.info.title");
      szDateTimeNotSupported = TextBundle.getString ("message.info.datetime");
      szStartTime = TextBundle.getString ("message.info.start");
      szEndTime = TextBundle.getString ("message.info.end");
    } catch (MissingResourceException Exc) {
      // Only warns and carries on with the built-in texts.
      if (Log != null) Log.warn ("Missing language file: ", Exc);
      ButtonChooseStartDate.setText ("Calendar");
      ButtonChooseEndDate.setText ("Calendar");

      LabelDataFormat.setText ("Date (dd.mm.yyyy):");
      LabelTimeFormat.setText ("Time (hh:mm:ss):");
      LabelStart.setText ("Start:");
      LabelEnd.setText ("End:");

      LabelStartClock.setText ("o'clock");
      LabelEndClock.setText ("o'clock");

      szDateChooserTitle = "Choose Date";
      if (DateChooser != null) {
        DateChooserDlg.setTitle (szDateChooserTitle);
      }
      DateChooserOkButton.setText ("OK");
      DateChooserTodayButton.setText ("Today");

      szInfoTitle = "Information";
      szDateTimeNotSupported = "Date is not supported!";
      szStartTime = "Start time muss smaller than end time.";
      szEndTime = "End time muss greater than start time.";
    }
  }

  /**
   * Builds a single row of hour spinner, separator, minute spinner, separator and second spinner
   * in columns 0 to 4, with one-pixel gaps.
   */
  private JPanel CreateStartTimePanel () {
    GridBagLayout   MainLayout = new GridBagLayout ();
    GridBagConstraints  GbConstraints = new GridBagConstraints ();
    JPanel TimePanel = new JPanel (MainLayout);

    //--- Konstanten des Panels ---//
    GbConstraints.fill         = GridBagConstraints.NONE;
    GbConstraints.weightx      = 0.0;
    GbConstraints.weighty      = 0.0;
    GbConstraints.gridx        = 0;
    GbConstraints.gridy  		   = 0;
    GbConstraints.gridwidth  	 = 1;
    GbConstraints.gridheight 	 = 1;
    GbConstraints.weightx    	 = 0.0;
    GbConstraints.weighty    	 = 0.0;
    GbConstraints.insets.top   = 0;
    GbConstraints.insets.left  = 0;
    GbConstraints.insets.bottom  = 0;
    GbConstraints.insets.right   = 1;

    // Hours run from 0 to 23 and start at 0. The model enforces the range, so GetStartTime never
    // sees an out-of-range hour.
    SpinnerModel SpinModelHour = new SpinnerNumberModel(0, 0, 23, 1);
    SpinnerStartTimeHours = new JSpinner(SpinModelHour);
    // Each spinner reports to stateChanged, which runs the start/end ordering check.
    SpinnerStartTimeHours.addChangeListener(this);
    MainLayout.addLayoutComponent (
      SpinnerStartTimeHours, GbConstraints
    );
    TimePanel.add (SpinnerStartTimeHours);

    GbConstraints.gridx        = 1;
    GbConstraints.gridy  		   = 0;
    GbConstraints.gridwidth  	 = 1;
    GbConstraints.gridheight 	 = 1;
    GbConstraints.weightx    	 = 0.0;
    GbConstraints.weighty    	 = 0.0;
    GbConstraints.insets.top   = 0;
    GbConstraints.insets.left  = 1;
    GbConstraints.insets.bottom  = 0;
    GbConstraints.insets.right   = 1;

    // The separator labels are field-initialized, so they already exist here during construction.
    MainLayout.addLayoutComponent (
      FirstStartTimeSeparatorLabel, GbConstraints
    );
    TimePanel.add (FirstStartTimeSeparatorLabel);

    GbConstraints.gridx        = 2;
    GbConstraints.gridy  		   = 0;
    GbConstraints.gridwidth  	 = 1;
    GbConstraints.gridheight 	 = 1;
    GbConstraints.weightx    	 = 0.0;
    GbConstraints.weighty    	 = 0.0;
    GbConstraints.insets.top   = 0;
    GbConstraints.insets.left  = 0;
    GbConstraints.insets.bottom  = 0;
    GbConstraints.insets.right   = 1;

    // Minutes and, below, seconds run from 0 to 59.
    SpinnerModel SpinModelMinutes = new SpinnerNumberModel(0, 0, 59, 1);
    SpinnerStartTimeMinutes = new JSpinner(SpinModelMinutes);
    SpinnerStartTimeMinutes.addChangeListener(this);
    MainLayout.addLayoutComponent (
      SpinnerStartTimeMinutes, GbConstraints
    );
    TimePanel.add (SpinnerStartTimeMinutes);

    GbConstraints.gridx        = 3;
    GbConstraints.gridy  		   = 0;
    GbConstraints.gridwidth  	 = 1;
    GbConstraints.gridheight 	 = 1;
    GbConstraints.weightx    	 = 0.0;
    GbConstraints.weighty    	 = 0.0;
    GbConstraints.insets.top   = 0;
    GbConstraints.insets.left  = 1;
    GbConstraints.insets.bottom  = 0;
    GbConstraints.insets.right   = 1;

    MainLayout.addLayoutComponent (
      SecondStartTimeSeparatorLabel, GbConstraints
    );
    TimePanel.add (SecondStartTimeSeparatorLabel);

    GbConstraints.gridx        = 4;
    GbConstraints.gridy  		   = 0;
    GbConstraints.gridwidth  	 = 1;
    GbConstraints.gridheight 	 = 1;
    GbConstraints.weightx    	 = 0.0;
    GbConstraints.weighty    	 = 0.0;
    GbConstraints.insets.top   = 0;
    GbConstraints.insets.left  = 0;
    GbConstraints.insets.bottom  = 0;
    GbConstraints.insets.right   = 0;

    SpinnerModel SpinModelSeconds = new SpinnerNumberModel(0, 0, 59, 1);
    SpinnerStartTimeSeconds = new JSpinner(SpinModelSeconds);
    SpinnerStartTimeSeconds.addChangeListener(this);
    MainLayout.addLayoutComponent (
      SpinnerStartTimeSeconds, GbConstraints
    );
    TimePanel.add (SpinnerStartTimeSeconds);

    return TimePanel;
  }

  /**
   * Same row as the start panel, built for the end spinners. These are the spinners stateChanged
   * checks by identity.
   */
  private JPanel CreateEndTimePanel () {
    GridBagLayout   MainLayout = new GridBagLayout ();
    GridBagConstraints  GbConstraints = new GridBagConstraints ();
    JPanel TimePanel = new JPanel (MainLayout);

    //--- Konstanten des Panels ---//
    GbConstraints.fill         = GridBagConstraints.NONE;
    GbConstraints.weightx      = 0.0;
    GbConstraints.weighty      = 0.0;
    GbConstraints.gridx        = 0;
    GbConstraints.gridy  		   = 0;
    GbConstraints.gridwidth  	 = 1;
    GbConstraints.gridheight 	 = 1;
    GbConstraints.weightx    	 = 0.0;
    GbConstraints.weighty    	 = 0.0;
    GbConstraints.insets.top   = 0;
    GbConstraints.insets.left  = 0;
    GbConstraints.insets.bottom  = 0;
    GbConstraints.insets.right   = 1;

    // The end hour range is the same 0 to 23 as the start.
    SpinnerModel SpinModelHour = new SpinnerNumberModel(0, 0, 23, 1);
    SpinnerEndTimeHours = new JSpinner(SpinModelHour);
    SpinnerEndTimeHours.addChangeListener(this);
    MainLayout.addLayoutComponent (
      SpinnerEndTimeHours, GbConstraints
    );
    TimePanel.add (SpinnerEndTimeHours);

    GbConstraints.gridx        = 1;
    GbConstraints.gridy  		   = 0;
    GbConstraints.gridwidth  	 = 1;
    GbConstraints.gridheight 	 = 1;
    GbConstraints.weightx    	 = 0.0;
    GbConstraints.weighty    	 = 0.0;
    GbConstraints.insets.top   = 0;
    GbConstraints.insets.left  = 0;
    GbConstraints.insets.bottom  = 0;
    GbConstraints.insets.right   = 1;

    MainLayout.addLayoutComponent (
      FirstEndTimeSeparatorLabel, GbConstraints
    );
    TimePanel.add (FirstEndTimeSeparatorLabel);

    GbConstraints.gridx        = 2;
    GbConstraints.gridy  		   = 0;
    GbConstraints.gridwidth  	 = 1;
    GbConstraints.gridheight 	 = 1;
    GbConstraints.weightx    	 = 0.0;
    GbConstraints.weighty    	 = 0.0;
    GbConstraints.insets.top   = 0;
    GbConstraints.insets.left  = 1;
    GbConstraints.insets.bottom  = 0;
    GbConstraints.insets.right   = 1;

    SpinnerModel SpinModelMinutes = new SpinnerNumberModel(0, 0, 59, 1);
    SpinnerEndTimeMinutes = new JSpinner(SpinModelMinutes);
    SpinnerEndTimeMinutes.addChangeListener(this);
    MainLayout.addLayoutComponent (
      SpinnerEndTimeMinutes, GbConstraints
    );
    TimePanel.add (SpinnerEndTimeMinutes);

    GbConstraints.gridx        = 3;
    GbConstraints.gridy  		   = 0;
    GbConstraints.gridwidth  	 = 1;
    GbConstraints.gridheight 	 = 1;
    GbConstraints.weightx    	 = 0.0;
    GbConstraints.weighty    	 = 0.0;
    GbConstraints.insets.top   = 0;
    GbConstraints.insets.left  = 1;
    GbConstraints.insets.bottom  = 0;
    GbConstraints.insets.right   = 1;

    MainLayout.addLayoutComponent (
      SecondEndTimeSeparatorLabel, GbConstraints
    );
    TimePanel.add (SecondEndTimeSeparatorLabel);

    GbConstraints.gridx        = 4;
    GbConstraints.gridy  		   = 0;
    GbConstraints.gridwidth  	 = 1;
    GbConstraints.gridheight 	 = 1;
    GbConstraints.weightx    	 = 0.0;
    GbConstraints.weighty    	 = 0.0;
    GbConstraints.insets.top   = 0;
    GbConstraints.insets.left  = 0;
    GbConstraints.insets.bottom  = 0;
    GbConstraints.insets.right   = 0;

    SpinnerModel SpinModelSeconds = new SpinnerNumberModel(0, 0, 59, 1);
    SpinnerEndTimeSeconds = new JSpinner(SpinModelSeconds);
    SpinnerEndTimeSeconds.addChangeListener(this);
    MainLayout.addLayoutComponent (
      SpinnerEndTimeSeconds, GbConstraints
    );
    TimePanel.add (SpinnerEndTimeSeconds);

    return TimePanel;
  }

  /// <summary>
  /// Wird zur Erzeugung des Zeitbereich-Panels verwendet.
  /// </summary>
  private JPanel CreateTimePeriodPanel () {
    GridBagLayout   MainLayout = new GridBagLayout ();
    GridBagConstraints  GbConstraints = new GridBagConstraints ();
    // A five-column grid: row 0 holds the date and time format headings over columns 1 and 2, and
    // rows 1 and 2 hold start and end as label, date field, time spinners, clock label and
    // calendar button.
    JPanel TimePeriodPanel = new JPanel (MainLayout);

    //--- Konstanten des Panels ---//
    GbConstraints.fill         = GridBagConstraints.NONE;
    GbConstraints.weightx      = 0.0;
    GbConstraints.weighty      = 0.0;
    GbConstraints.gridx        = 1;
    GbConstraints.gridy  		   = 0;
    GbConstraints.gridwidth  	 = 1;
    GbConstraints.gridheight 	 = 1;
    GbConstraints.weightx    	 = 0.0;
    GbConstraints.weighty    	 = 0.0;
    GbConstraints.insets.top   = 0;
    GbConstraints.insets.left  = 6;
    GbConstraints.insets.bottom  = 6;
    GbConstraints.insets.right   = 6;
    // The WEST anchor is never reset, so it applies to every later component in this panel because
    // the same constraints object is reused.
    GbConstraints.anchor = GridBagConstraints.WEST;

    LabelDataFormat = new JLabel ();
    LabelDataFormat.setHorizontalAlignment (SwingConstants.LEFT);
    MainLayout.addLayoutComponent (
      LabelDataFormat, GbConstraints
    );
    TimePeriodPanel.add (LabelDataFormat);

    GbConstraints.gridx        = 2;
    GbConstraints.gridy  		   = 0;
    GbConstraints.gridwidth  	 = 1;
    GbConstraints.gridheight 	 = 1;
    GbConstraints.weightx    	 = 0.0;
    GbConstraints.weighty    	 = 0.0;
    GbConstraints.insets.top   = 0;
    GbConstraints.insets.left  = 6;
    GbConstraints.insets.bottom  = 6;
    GbConstraints.insets.right   = 6;
    GbConstraints.anchor = GridBagConstraints.WEST;

    LabelTimeFormat = new JLabel ();
    LabelTimeFormat.setHorizontalAlignment (SwingConstants.LEFT);
    MainLayout.addLayoutComponent (
      LabelTimeFormat, GbConstraints
    );
    TimePeriodPanel.add (LabelTimeFormat);

    GbConstraints.gridx        = 0;
    GbConstraints.gridy  		   = 1;
    GbConstraints.gridwidth  	 = 1;
    GbConstraints.gridheight 	 = 1;
    GbConstraints.weightx    	 = 0.0;
    GbConstraints.weighty    	 = 0.0;
    GbConstraints.insets.top   = 3;
    GbConstraints.insets.left  = 0;
    GbConstraints.insets.bottom  = 6;
    GbConstraints.insets.right   = 6;

    LabelStart = new JLabel ();
    // Right-aligned so the Start and End captions sit against their date fields.
    LabelStart.setHorizontalAlignment (SwingConstants.RIGHT);
    MainLayout.addLayoutComponent (
      LabelStart, GbConstraints
    );
    TimePeriodPanel.add (LabelStart);

    GbConstraints.gridx        = 1;
    GbConstraints.gridy  		   = 1;
    GbConstraints.gridwidth  	 = 1;
    GbConstraints.gridheight 	 = 1;
    GbConstraints.weightx    	 = 0.0;
    GbConstraints.weighty    	 = 0.0;
    GbConstraints.insets.top   = 3;
    GbConstraints.insets.left  = 6;
    GbConstraints.insets.bottom  = 6;
    GbConstraints.insets.right   = 6;
    // Horizontal fill applies only to the date field and is reset to NONE before the time panel.
    GbConstraints.fill = GridBagConstraints.HORIZONTAL;

    StartDate = new JTextField (10);
    // The date can only be changed through the calendar dialog or SetStartTime. The white
    // background keeps the read-only field looking like an input.
    StartDate.setEditable (false);
    StartDate.setBackground (Color.WHITE);
    StartDate.addFocusListener (this);
    // Pinning the minimum to the preferred ten-column width stops GridBagLayout from collapsing
    // the field when space is short.
    StartDate.setMinimumSize (StartDate.getPreferredSize ());
    MainLayout.addLayoutComponent (
      StartDate, GbConstraints
    );
    TimePeriodPanel.add (StartDate);

    GbConstraints.gridx        = 2;
    GbConstraints.gridy  		   = 1;
    GbConstraints.gridwidth  	 = 1;
    GbConstraints.gridheight 	 = 1;
    GbConstraints.weightx    	 = 0.0;
    GbConstraints.weighty    	 = 0.0;
    GbConstraints.insets.top   = 3;
    GbConstraints.insets.left  = 6;
    GbConstraints.insets.bottom  = 6;
    GbConstraints.insets.right   = 3;
    GbConstraints.fill = GridBagConstraints.NONE;

    // The spinners are created inside this call, so they only exist once construction reaches this
    // point.
    JPanel TimeStartPanel = CreateStartTimePanel ();
    
    MainLayout.addLayoutComponent (
      TimeStartPanel, GbConstraints
    );
    TimePeriodPanel.add (TimeStartPanel);

    GbConstraints.gridx        = 3;
    GbConstraints.gridy  		   = 1;
    GbConstraints.gridwidth  	 = 1;
    GbConstraints.gridheight 	 = 1;
    GbConstraints.weightx    	 = 0.0;
    GbConstraints.weighty    	 = 0.0;
    GbConstraints.insets.top   = 3;
    GbConstraints.insets.left  = 0;
    GbConstraints.insets.bottom  = 6;
    GbConstraints.insets.right   = 3;

    LabelStartClock = new JLabel ();
    MainLayout.addLayoutComponent (
      LabelStartClock, GbConstraints
    );
    TimePeriodPanel.add (LabelStartClock);

    GbConstraints.gridx        = 4;
    GbConstraints.gridy  		   = 1;
    GbConstraints.gridwidth  	 = 1;
    GbConstraints.gridheight 	 = 1;
    GbConstraints.weightx    	 = 0.0;
    GbConstraints.weighty    	 = 0.0;
    GbConstraints.insets.top   = 3;
    GbConstraints.insets.left  = 3;
    GbConstraints.insets.bottom  = 6;
    GbConstraints.insets.right   = 3;

    // The button text comes from InitLanguage. No action command is set, so its actions take the
    // final branch of actionPerformed.
    ButtonChooseStartDate = new JButton ();
    ButtonChooseStartDate.addActionListener (this);
    MainLayout.addLayoutComponent (
      ButtonChooseStartDate, GbConstraints
    );
    TimePeriodPanel.add (ButtonChooseStartDate);


    GbConstraints.gridx        = 0;
    GbConstraints.gridy  		   = 2;
    GbConstraints.gridwidth  	 = 1;
    GbConstraints.gridheight 	 = 1;
    GbConstraints.weightx    	 = 0.0;
    GbConstraints.weighty    	 = 0.0;
    GbConstraints.insets.top   = 6;
    GbConstraints.insets.left  = 0;
    GbConstraints.insets.bottom  = 0;
    GbConstraints.insets.right   = 6;

    LabelEnd = new JLabel ();
    LabelEnd.setHorizontalAlignment (SwingConstants.RIGHT);
    MainLayout.addLayoutComponent (
      LabelEnd, GbConstraints
    );
    TimePeriodPanel.add (LabelEnd);

    GbConstraints.gridx        = 1;
    GbConstraints.gridy  		   = 2;
    GbConstraints.gridwidth  	 = 1;
    GbConstraints.gridheight 	 = 1;
    GbConstraints.weightx    	 = 0.0;
    GbConstraints.weighty    	 = 0.0;
    GbConstraints.insets.top   = 6;
    GbConstraints.insets.left  = 6;
    GbConstraints.insets.bottom  = 0;
    GbConstraints.insets.right   = 6;
    GbConstraints.fill = GridBagConstraints.HORIZONTAL;

    // Set up like the start field. SetEndTime may leave it holding the empty date.
    EndDate = new JTextField (10);
    EndDate.setEditable (false);
    EndDate.setBackground (Color.WHITE);
    EndDate.addFocusListener (this);
    EndDate.setMinimumSize (EndDate.getPreferredSize ());
    MainLayout.addLayoutComponent (
      EndDate, GbConstraints
    );
    TimePeriodPanel.add (EndDate);

    GbConstraints.gridx        = 2;
    GbConstraints.gridy  		   = 2;
    GbConstraints.gridwidth  	 = 1;
    GbConstraints.gridheight 	 = 1;
    GbConstraints.weightx    	 = 0.0;
    GbConstraints.weighty    	 = 0.0;
    GbConstraints.insets.top   = 6;
    GbConstraints.insets.left  = 6;
    GbConstraints.insets.bottom  = 0;
    GbConstraints.insets.right   = 3;
    GbConstraints.fill = GridBagConstraints.NONE;

    JPanel TimeEndPanel = CreateEndTimePanel ();
    MainLayout.addLayoutComponent (
      TimeEndPanel, GbConstraints
    );
    TimePeriodPanel.add (TimeEndPanel);

    GbConstraints.gridx        = 3;
    GbConstraints.gridy  		   = 2;
    GbConstraints.gridwidth  	 = 1;
    GbConstraints.gridheight 	 = 1;
    GbConstraints.weightx    	 = 0.0;
    GbConstraints.weighty    	 = 0.0;
    GbConstraints.insets.top   = 6;
    GbConstraints.insets.left  = 0;
    GbConstraints.insets.bottom  = 0;
    GbConstraints.insets.right   = 3;

    LabelEndClock = new JLabel ();
    MainLayout.addLayoutComponent (
      LabelEndClock, GbConstraints
    );
    TimePeriodPanel.add (LabelEndClock);

    GbConstraints.gridx        = 4;
    GbConstraints.gridy  		   = 2;
    GbConstraints.gridwidth  	 = 1;
    GbConstraints.gridheight 	 = 1;
    GbConstraints.weightx    	 = 0.0;
    GbConstraints.weighty    	 = 0.0;
    GbConstraints.insets.top   = 6;
    GbConstraints.insets.left  = 3;
    GbConstraints.insets.bottom  = 0;
    GbConstraints.insets.right   = 3;

    // Takes the same path as the start button. Which button was clicked is decided by identity,
    // not by command.
    ButtonChooseEndDate = new JButton ();
    ButtonChooseEndDate.addActionListener (this);
    MainLayout.addLayoutComponent (
      ButtonChooseEndDate, GbConstraints
    );
    TimePeriodPanel.add (ButtonChooseEndDate);

    return TimePeriodPanel;
  }

  /// <summary>
  /// Wird zur Erzeugung des DateChooser-Panels verwendet. Direkt nach dem Erzeugen
  /// wird die Datumauswahlbox angezeigt, da nach dem Kopieren des Wertwes der Dialog wieder
  /// versteckt wird.
  /// </summary>
  private void ShowDateChooser (Component Comp) {
    // The dialog, calendar and listeners are built only on the first call and reused afterwards,
    // so the listeners are never added twice.
    if (DateChooser == null) {
      Container Parent = (Container)this;
      try {
        // Walks up to the nearest frame or dialog. If none exists, getParent returns null and the
        // next step throws NullPointerException, which is caught and replaced by a new frame as
        // owner.
        while (!(Parent instanceof JFrame) && !(Parent instanceof JDialog)) {
          Parent = Parent.getParent ();
        }
      } catch (NullPointerException Exc) {
        Parent = new JFrame ();
      }
      if (Parent instanceof JFrame) {
        // The true argument makes the dialog modal, which is what makes setVisible block below.
        DateChooserDlg = new JDialog ((JFrame)Parent, true);
      } else {
        DateChooserDlg = new JDialog ((JDialog)Parent, true);
      }
      DateChooserDlg.setTitle (szDateChooserTitle);

      DateChooser = new JCalendar ();
      // Uses the panel locale set in InitLanguage, so the calendar's month and day names match the
      // panel texts.
      DateChooser.setLocale (getLocale ());
      DateChooser.setPreferredSize (new Dimension (250, 200));

      GridBagLayout     MainLayout = new GridBagLayout ();
      DateChooserDlg.getContentPane ().setLayout (MainLayout);
      GridBagConstraints  GbConstraints = new GridBagConstraints ();
      // The calendar spans both button columns and takes all extra space when the dialog is
      // resized.
      GbConstraints.fill         = GridBagConstraints.BOTH;
      GbConstraints.weightx      = 1.0;
      GbConstraints.weighty      = 1.0;
      GbConstraints.gridx        = 0;
      GbConstraints.gridy  		   = 0;
      GbConstraints.gridwidth  	 = 2;
      GbConstraints.gridheight 	 = 1;
      GbConstraints.weightx    	 = 1.0;
      GbConstraints.weighty    	 = 1.0;
      GbConstraints.insets.top   = 12;
      GbConstraints.insets.left  = 12;
      GbConstraints.insets.bottom  = 6;
      GbConstraints.insets.right   = 12;

      MainLayout.addLayoutComponent (
        DateChooser, GbConstraints
      );
      DateChooserDlg.getContentPane ().add (DateChooser);
      
      GbConstraints.gridx        = 0;
      GbConstraints.gridy  		   = 1;
      GbConstraints.gridwidth  	 = 1;
      GbConstraints.gridheight 	 = 1;
      GbConstraints.weightx    	 = 0.0;
      GbConstraints.weighty    	 = 0.0;
      GbConstraints.insets.top   = 6;
      GbConstraints.insets.left  = 12;
      GbConstraints.insets.bottom  = 12;
      GbConstraints.insets.right   = 6;

      // The action command is what actionPerformed matches on to tell this button apart from the
      // calendar buttons.
      DateChooserTodayButton.addActionListener (this);
      DateChooserTodayButton.setActionCommand (AC_DATE_CHOOSER_TODAY);
      MainLayout.addLayoutComponent (
        DateChooserTodayButton, GbConstraints
      );
      DateChooserDlg.getContentPane ().add (DateChooserTodayButton);

      GbConstraints.gridx        = 1;
      GbConstraints.gridy  		   = 1;
      GbConstraints.gridwidth  	 = 1;
      GbConstraints.gridheight 	 = 1;
      GbConstraints.weightx    	 = 0.0;
      GbConstraints.weighty    	 = 0.0;
      GbConstraints.insets.top   = 6;
      GbConstraints.insets.left  = 6;
      GbConstraints.insets.bottom  = 12;
      GbConstraints.insets.right   = 12;

      DateChooserOkButton.addActionListener (this);
      DateChooserOkButton.setActionCommand (AC_DATE_CHOOSER_TAKE_OVER);
      MainLayout.addLayoutComponent (
        DateChooserOkButton, GbConstraints
      );
      DateChooserDlg.getContentPane ().add (DateChooserOkButton);
      
      // Sizes the dialog to its contents once. Later calls only move and show it.
      DateChooserDlg.pack ();
    }
    // The dialog's top-left corner is placed at the clicked button. getLocationOnScreen throws
    // IllegalComponentStateException if that button is not showing.
    Point ScreenPos = Comp.getLocationOnScreen ();
    DateChooserDlg.setLocation (ScreenPos.x, ScreenPos.y);
    // Blocks until actionPerformed hides the dialog after Today or OK.
    DateChooserDlg.setVisible (true);
  }

  /**
   * Shared by all instances and used only for the missing-language warning.
   */
  private static Logger Log = Logger.getLogger (ContextDialog.class);

  //--- Variablen für das TimeDateFormat ---//
  private TimeDateFormator Formator;
  
  //--- Sonstige Variablen ---//
  private JButton LastChooseDateButton;

  //--- Beschriftungen ---//
  private JLabel LabelStart;
  private JLabel LabelEnd;
  private JLabel LabelStartClock;
  private JLabel LabelEndClock;
  private JLabel LabelDataFormat;
  private JLabel LabelTimeFormat;
  /**
   * These labels are initialized at declaration so they exist before the constructor builds the
   * time panels. The first start separator's text is also the delimiter for parsing time strings.
   */
  private JLabel FirstStartTimeSeparatorLabel = new JLabel (":");
  private JLabel SecondStartTimeSeparatorLabel = new JLabel (":");
  private JLabel FirstEndTimeSeparatorLabel = new JLabel (":");
  private JLabel SecondEndTimeSeparatorLabel = new JLabel (":");

  /// <summary>
  /// Dient zur Eingabe des Startdatums.
  /// </summary>
  private JTextField StartDate;

  /// <summary>
  /// Dient zur Eingabe des Enddatums.
  /// </summary>
  private JTextField EndDate;

  /// <summary>
  /// Dient zur Eingabe der Startzeit.
  /// </summary>
  private JSpinner SpinnerStartTimeHours;
  private JSpinner SpinnerStartTimeMinutes;
  private JSpinner SpinnerStartTimeSeconds;

  /// <summary>
  /// Dient zur Eingabe der Endzeit.
  /// </summary>
  private JSpinner SpinnerEndTimeHours;
  private JSpinner SpinnerEndTimeMinutes;
  private JSpinner SpinnerEndTimeSeconds;

  /// <summary>
  /// Dient zum Starten der Kalenderauswahlbox zur Auswahl des Startdatums.
  /// </summary>
  private JButton ButtonChooseStartDate;

  /// <summary>
  /// Dient zum Starten der Kalenderauswahlbox zur Auswahl des Enddatums.
  /// </summary>
  private JButton ButtonChooseEndDate;

  // Dialog für die Auswahl des Datums:
  private JDialog DateChooserDlg;
  // Kalenderbedienelement:
  private JCalendar DateChooser;
  // Knopf zur Übernahme des Datums:
  private JButton DateChooserOkButton;
  // Knopf zum Setzen des heutigen Datums:
  private JButton DateChooserTodayButton;

  //--- Sprachinformationen ---//
  private String szDateChooserTitle;

  /**
   * The text shown when SetEndTime receives zero or less.
   */
  private String szEmptyDate = "";

  /**
   * Message texts start empty and are filled by InitLanguage from the bundle or the English
   * defaults.
   */
  private String szStartTime = "";

  private String szEndTime = "";

  private String szInfoTitle;
  private String szDateTimeNotSupported;

  /**
   * Action commands for the dialog buttons. Only equality with these constants matters, not the
   * text itself.
   */
  private static final String AC_DATE_CHOOSER_TODAY = "DATE_CHOOSER_TODAY";
  private static final String AC_DATE_CHOOSER_TAKE_OVER = "DATE_CHOOSER_OK";

  /**
   * Base name passed to ResourceBundle.getBundle, resolved against the classpath with the usual
   * locale fallback.
   */
  private static final String LANG_RESOURCE = "language/webomt/admin/ContextPanelBundle";
}
