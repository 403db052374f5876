/*
 * Builds an AWT dialog that edits one meter channel's settings and hands the edited channel back
 * to the IslMeter caller. The constructor picks one of two layouts. If either channel is null it
 * shows a small message window; otherwise it shows the full form and fills it from Channel through
 * displayData. Text fields are committed on Enter or on focus loss through processTextFields,
 * which routes each one to a per-field job. That job parses the text, clamps it or falls back to
 * the DefaultChannel value, writes the result into Channel and sets bChanged. Checkboxes write
 * their flags directly in itemStateChanged. Every button and the window close only hide the
 * dialog, after which the caller reads getChannel.
 */
package pritenix.online.islmeter;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.StringTokenizer;

import pritenix.online.applets.IslMeter;

/**
 * One instance is the listener for all of its own widgets, so each handler tells the widgets apart
 * by comparing the event source with the component fields.
 */
public class MeterOptionsDialog extends Dialog implements ActionListener, FocusListener, ItemListener, WindowListener {

	/**
	 * Localized prefix of every title, which getOptionsTitle prepends, so it must be assigned
	 * before that method is first called.
	 */
	private String szTitleBegin;

	private MeterChannel DefaultChannel; // Default channel data
	private MeterChannel Channel; // Working copy of channel data
	/**
	 * Set by any committed field, checkbox change or Default press, and cleared only by Cancel; it
	 * decides whether getChannel returns Channel or null.
	 */
	private boolean bChanged;

	private Checkbox AutoScaleCheck;
	private Checkbox HiWarningCheck;
	private Checkbox LoWarningCheck;
	private Checkbox HiAlarmCheck;
	private Checkbox LoAlarmCheck;

	private TextField CaptionField;
	private TextField NameField;
	private TextField UnitField;
	private TextField StartErrorField;
	private TextField DigitsAfterDecimalPointField;
	private TextField StepsField;
	private TextField FromField;
	private TextField ToField;
	private TextField HiWarningField;
	private TextField LoWarningField;
	private TextField HiAlarmField;
	private TextField LoAlarmField;

	private Button OkayButton;
	private Button CancelButton;
	private Button DefaultButton;

	/**
	 * Source of all visible strings: each label is fetched with GetText by key, passing the
	 * English text as the fallback.
	 */
	IslMeter IslMeterObject = null;

	/**
	 * Channel is the object that edits are written into; DefaultChannel supplies the fallback
	 * values for rejected input and the Default button.
	 */
	public MeterOptionsDialog(Frame Parent, boolean bModal, MeterChannel Channel, MeterChannel DefaultChannel, IslMeter IslMeterObject) {
		super(Parent, "", bModal);

		this.IslMeterObject = IslMeterObject;

		// Either missing channel selects the message layout, and Channel then stays null, so none
		// of the form handlers may run on this path.
		if (Channel == null || DefaultChannel == null) { // No data available
			initErrorWindow();
		}
		else { // OK
			// szTitleBegin is read before setTitle because getOptionsTitle prepends it to the
			// title.
			szTitleBegin = this.IslMeterObject.GetText("TitleBegin", "Edit Channel");
			super.setTitle(getOptionsTitle(Channel.szName, Channel.szCaption));

			this.Channel = Channel;
			this.DefaultChannel = DefaultChannel;
			bChanged = false;

			// initOptionsWindow must run before displayData, which writes into the fields it
			// creates.
			initOptionsWindow();
			displayData();

			// The window listener is added only on this path, so windowClosing applies to the form
			// layout and is not registered for the message layout.
			addWindowListener(this);
		}
	}

	public void initErrorWindow() {
		final int nWidth = 250;
		final int nHeight = 150;

		setLayout(null);
		// Centres the window on the point (400, 300): 250 by 150 gives a top-left corner of (275,
		// 225).
		setBounds(400 - (nWidth / 2), 300 - (nHeight / 2), nWidth, nHeight);

		Label ErrorLabel = new Label(IslMeterObject.GetText("ErrorLabel", "No channel data available"));
		ErrorLabel.setBounds(60, 40, 240, 14);
		ErrorLabel.setFont(new Font("Arial", Font.PLAIN, 11));
		add(ErrorLabel);

		OkayButton = new Button();
		// ErrorOkay differs from Okay so that actionPerformed can tell this button apart, though
		// both only hide the dialog.
		OkayButton.setActionCommand("ErrorOkay");
		OkayButton.setLabel(IslMeterObject.GetText("OkayButton", "OK"));
		OkayButton.setBounds(85, 80, 80, 20);
		OkayButton.addActionListener(this);
		add(OkayButton);
	}

	public void initOptionsWindow() {
		Font PlainFont = new Font("Arial", Font.PLAIN, 11);
		Font ItalicFont = new Font("Arial", Font.ITALIC, 11);
		Font BoldFont = new Font("Arial", Font.BOLD, 11);

		final int nWidth = 645;
		final int nHeight = 295;

		setLayout(null);
		// The same centring around (400, 300) as the message window: 645 by 295 gives a corner of
		// (78, 153), since 645 / 2 and 295 / 2 truncate to 322 and 147.
		setBounds(400 - (nWidth / 2), 300 - (nHeight / 2), nWidth, nHeight);

		// First column. Rows advance by 25 after headings and by 30 between inputs. Each field
		// sits 5 pixels above its label's y so the 22-pixel field lines up with the 14-pixel
		// label.
		int nX = 15;
		int nY = 30;

		Label ChannelLabel = new Label(IslMeterObject.GetText("ChannelLabel", "Channel"));
		ChannelLabel.setBounds(nX, nY, 125, 14);
		ChannelLabel.setFont(BoldFont);
		add(ChannelLabel);

		nY += 25;

		Label DrawingOptionsLabel = new Label(IslMeterObject.GetText("DrawingOptionsLabel", "Drawing Options"));
		DrawingOptionsLabel.setBounds(nX, nY, 125, 14);
		DrawingOptionsLabel.setFont(ItalicFont);
		add(DrawingOptionsLabel);

		nY += 25;

		Label CaptionLabel = new Label(IslMeterObject.GetText("CaptionLabel", "Caption:"));
		CaptionLabel.setBounds(nX, nY, 50, 14);
		CaptionLabel.setFont(PlainFont);
		add(CaptionLabel);

		CaptionField = new TextField();
		CaptionField.setBounds(nX + 60, nY - 5, 100, 22);
		CaptionField.setFont(PlainFont);
		CaptionField.setBackground(Color.white);
		// Enter (action) and focus loss both commit this field; every text field below gets the
		// same pair of listeners.
		CaptionField.addActionListener(this);
		CaptionField.addFocusListener(this);
		add(CaptionField);

		nY += 30;

		Label NameLabel = new Label(IslMeterObject.GetText("NameLabel", "Name:"));
		NameLabel.setBounds(nX, nY, 50, 14);
		NameLabel.setFont(PlainFont);
		add(NameLabel);

		NameField = new TextField();
		NameField.setBounds(nX + 60, nY - 5, 80, 22);
		NameField.setFont(PlainFont);
		NameField.setBackground(Color.white);
		NameField.addActionListener(this);
		NameField.addFocusListener(this);
		add(NameField);

		nY += 30;

		Label UnitLabel = new Label(IslMeterObject.GetText("UnitLabel", "Unit:"));
		UnitLabel.setBounds(nX, nY, 50, 14);
		UnitLabel.setFont(PlainFont);
		add(UnitLabel);

		UnitField = new TextField();
		UnitField.setBounds(nX + 60, nY - 5, 100, 22);
		UnitField.setFont(PlainFont);
		UnitField.setBackground(Color.white);
		UnitField.addActionListener(this);
		UnitField.addFocusListener(this);
		add(UnitField);

		nY += 30;

		Label StartErrorLabel = new Label(IslMeterObject.GetText("StartErrorLabel", "Start Value:"));
		StartErrorLabel.setBounds(nX, nY, 60, 14);
		StartErrorLabel.setFont(PlainFont);
		add(StartErrorLabel);

		StartErrorField = new TextField();
		StartErrorField.setBounds(nX + 60, nY - 5, 110, 22);
		StartErrorField.setFont(PlainFont);
		StartErrorField.setBackground(Color.white);
		StartErrorField.addActionListener(this);
		StartErrorField.addFocusListener(this);
		add(StartErrorField);

		nY += 30;

		Label DigitsAfterDecimalPointLabel = new Label(IslMeterObject.GetText("DigitsAfterDecimalPointLabel", "Digits .xx :"));
		DigitsAfterDecimalPointLabel.setBounds(nX, nY, 60, 14);
		DigitsAfterDecimalPointLabel.setFont(PlainFont);
		add(DigitsAfterDecimalPointLabel);

		DigitsAfterDecimalPointField = new TextField();
		DigitsAfterDecimalPointField.setBounds(nX + 60, nY - 5, 70, 22);
		DigitsAfterDecimalPointField.setFont(PlainFont);
		DigitsAfterDecimalPointField.setBackground(Color.white);
		DigitsAfterDecimalPointField.addActionListener(this);
		DigitsAfterDecimalPointField.addFocusListener(this);
		add(DigitsAfterDecimalPointField);

		// The second column restarts at y = 55, level with the first column's Drawing Options
		// heading.
		nX = 210;
		nY = 55;

		Label ScaleLabel = new Label(IslMeterObject.GetText("ScaleLabel", "Scale Settings"));
		ScaleLabel.setBounds(nX, nY, 130, 14);
		ScaleLabel.setFont(ItalicFont);
		add(ScaleLabel);

		nY += 25;

		AutoScaleCheck = new Checkbox(IslMeterObject.GetText("AutoScaleCheck", "Auto scale"));
		AutoScaleCheck.setFont(PlainFont);
		AutoScaleCheck.setBounds(nX, nY - 3, 170, 20);
		// Only an item listener is attached; ticking Auto scale does not enable or disable the
		// Steps, From or To fields.
		AutoScaleCheck.addItemListener(this);
		add(AutoScaleCheck);

		nY += 30;

		Label StepsLabel = new Label(IslMeterObject.GetText("StepsLabel", "Steps:"));
		StepsLabel.setBounds(nX, nY, 60, 14);
		StepsLabel.setFont(PlainFont);
		add(StepsLabel);

		StepsField = new TextField();
		StepsField.setBounds(nX + 60, nY - 5, 70, 22);
		StepsField.setFont(PlainFont);
		StepsField.setBackground(Color.white);
		StepsField.addActionListener(this);
		StepsField.addFocusListener(this);
		add(StepsField);

		nY += 30;

		Label FromLabel = new Label(IslMeterObject.GetText("FromLabel", "from:"));
		FromLabel.setBounds(nX, nY, 60, 14);
		FromLabel.setFont(PlainFont);
		add(FromLabel);

		FromField = new TextField();
		FromField.setBounds(nX + 60, nY - 5, 110, 22);
		FromField.setFont(PlainFont);
		FromField.setBackground(Color.white);
		FromField.addActionListener(this);
		FromField.addFocusListener(this);
		add(FromField);

		nY += 30;

		Label ToLabel = new Label(IslMeterObject.GetText("ToLabel", "to:"));
		ToLabel.setBounds(nX, nY, 60, 14);
		ToLabel.setFont(PlainFont);
		add(ToLabel);

		ToField = new TextField();
		ToField.setBounds(nX + 60, nY - 5, 110, 22);
		ToField.setFont(PlainFont);
		ToField.setBackground(Color.white);
		ToField.addActionListener(this);
		ToField.addFocusListener(this);
		add(ToField);

		// The third column holds the four warning and alarm rows, each a checkbox with its value
		// field 130 pixels to the right.
		nX = 405;
		nY = 55;

		Label WarnAlarmLabel = new Label(IslMeterObject.GetText("WarnAlarmLabel", "Alarm and Warning Settings"));
		WarnAlarmLabel.setBounds(nX, nY, 160, 14);
		WarnAlarmLabel.setFont(ItalicFont);
		add(WarnAlarmLabel);

		nY += 25;

		HiWarningCheck = new Checkbox(IslMeterObject.GetText("HiWarningCheck", "Hi Warning Level:"));
		HiWarningCheck.setBounds(nX, nY - 3, 125, 20);
		HiWarningCheck.setFont(PlainFont);
		HiWarningCheck.addItemListener(this);
		add(HiWarningCheck);

		HiWarningField = new TextField();
		HiWarningField.setBounds(nX + 130, nY - 5, 90, 22);
		HiWarningField.setFont(PlainFont);
		HiWarningField.setBackground(Color.white);
		HiWarningField.addActionListener(this);
		HiWarningField.addFocusListener(this);
		add(HiWarningField);

		nY += 30;

		LoWarningCheck = new Checkbox(IslMeterObject.GetText("LoWarningCheck", "Lo Warning Level:"));
		LoWarningCheck.setBounds(nX, nY - 3, 125, 20);
		LoWarningCheck.setFont(PlainFont);
		LoWarningCheck.addItemListener(this);
		add(LoWarningCheck);

		LoWarningField = new TextField();
		LoWarningField.setBounds(nX + 130, nY - 5, 90, 22);
		LoWarningField.setFont(PlainFont);
		LoWarningField.setBackground(Color.white);
		LoWarningField.addActionListener(this);
		LoWarningField.addFocusListener(this);
		add(LoWarningField);

		nY += 30;

		HiAlarmCheck = new Checkbox(IslMeterObject.GetText("HiAlarmCheck", "Hi Alarm Level:"));
		HiAlarmCheck.setBounds(nX, nY - 3, 125, 20);
		HiAlarmCheck.setFont(PlainFont);
		HiAlarmCheck.addItemListener(this);
		add(HiAlarmCheck);

		HiAlarmField = new TextField();
		HiAlarmField.setBounds(nX + 130, nY - 5, 90, 22);
		HiAlarmField.setFont(PlainFont);
		HiAlarmField.setBackground(Color.white);
		HiAlarmField.addActionListener(this);
		HiAlarmField.addFocusListener(this);
		add(HiAlarmField);

		nY += 30;

		LoAlarmCheck = new Checkbox(IslMeterObject.GetText("LoAlarmCheck", "Lo Alarm Level:"));
		LoAlarmCheck.setBounds(nX, nY - 3, 125, 20);
		LoAlarmCheck.setFont(PlainFont);
		LoAlarmCheck.addItemListener(this);
		add(LoAlarmCheck);

		LoAlarmField = new TextField();
		LoAlarmField.setBounds(nX + 130, nY - 5, 90, 22);
		LoAlarmField.setFont(PlainFont);
		LoAlarmField.setBackground(Color.white);
		LoAlarmField.addActionListener(this);
		LoAlarmField.addFocusListener(this);
		add(LoAlarmField);

		// The button row at y = 230 lies below the lowest input row (y = 200 in the first column),
		// with buttons placed 90 pixels apart.
		OkayButton = new Button();
		OkayButton.setActionCommand("Okay");
		OkayButton.setLabel(IslMeterObject.GetText("OkayButton", "OK"));
		OkayButton.setBounds(185, 230, 80, 20);
		OkayButton.addActionListener(this);
		add(OkayButton);

		CancelButton = new Button();
		CancelButton.setActionCommand("Cancel");
		CancelButton.setLabel(IslMeterObject.GetText("CancelButton", "Cancel"));
		CancelButton.setBounds(275, 230, 80, 20);
		CancelButton.addActionListener(this);
		add(CancelButton);

		DefaultButton = new Button();
		DefaultButton.setActionCommand("Default");
		DefaultButton.setLabel(IslMeterObject.GetText("DefaultButton", "Default"));
		DefaultButton.setBounds(365, 230, 80, 20);
		DefaultButton.addActionListener(this);
		add(DefaultButton);
	}

	public void actionPerformed(ActionEvent Evt) {
		Object ActionObject = Evt.getSource();
		String szCommand = Evt.getActionCommand();

		// Text fields are tested first because an AWT TextField's action command defaults to its
		// text. A field holding, say, Cancel would otherwise match a button branch.
		if (ActionObject instanceof TextField) {
			processTextFields(ActionObject);
		}
		else if (szCommand.equals("Okay")) {
			// Hiding a modal dialog returns control to the code that showed it; bChanged is left
			// as it is, so getChannel yields the committed edits.
			setVisible(false);
		}
		else if (szCommand.equals("Cancel")) {
			// The flag is cleared after hiding, so getChannel returns null even though earlier
			// commits already wrote into Channel.
			setVisible(false);
			bChanged = false;
		}
		else if (szCommand.equals("Default")) {
			// Editing continues on the returned clone rather than on DefaultChannel, so a later
			// Default starts from the same values again. The flag is set, so Default followed
			// by OK with no edit returns the restored defaults.
			Channel = (MeterChannel)DefaultChannel.clone();
			bChanged = true;
			displayData();
		}
		else if (szCommand.equals("ErrorOkay")) {
			setVisible(false);
		}
	}

	public void focusLost(FocusEvent Evt) {
		Object ActionObject = Evt.getSource();

		// Drops the selection that focusGained made, then commits the field just as Enter would.
		if (ActionObject.equals(CaptionField)) CaptionField.select(0, 0);
		else if (ActionObject.equals(NameField)) NameField.select(0, 0);
		else if (ActionObject.equals(UnitField)) UnitField.select(0, 0);
		else if (ActionObject.equals(StartErrorField)) StartErrorField.select(0, 0);
		else if (ActionObject.equals(DigitsAfterDecimalPointField)) DigitsAfterDecimalPointField.select(0, 0);
		else if (ActionObject.equals(StepsField)) StepsField.select(0, 0);
		else if (ActionObject.equals(FromField)) FromField.select(0, 0);
		else if (ActionObject.equals(ToField)) ToField.select(0, 0);
		else if (ActionObject.equals(HiWarningField)) HiWarningField.select(0, 0);
		else if (ActionObject.equals(LoWarningField)) LoWarningField.select(0, 0);
		else if (ActionObject.equals(HiAlarmField)) HiAlarmField.select(0, 0);
		else if (ActionObject.equals(LoAlarmField)) LoAlarmField.select(0, 0);

		// Runs for every focus loss; processTextFields does nothing for a source that is not one
		// of the twelve text fields.
		processTextFields(ActionObject);
	}

	public void focusGained(FocusEvent Evt) {
		Object ActionObject = Evt.getSource();

		// Selecting all text on entry lets typing replace the whole value at once.
		if (ActionObject.equals(CaptionField)) CaptionField.selectAll();
		else if (ActionObject.equals(NameField)) NameField.selectAll();
		else if (ActionObject.equals(UnitField)) UnitField.selectAll();
		else if (ActionObject.equals(StartErrorField)) StartErrorField.selectAll();
		else if (ActionObject.equals(DigitsAfterDecimalPointField)) DigitsAfterDecimalPointField.selectAll();
		if (ActionObject.equals(StepsField)) StepsField.selectAll();
		else if (ActionObject.equals(FromField)) FromField.selectAll();
		else if (ActionObject.equals(ToField)) ToField.selectAll();
		else if (ActionObject.equals(HiWarningField)) HiWarningField.selectAll();
		else if (ActionObject.equals(LoWarningField)) LoWarningField.selectAll();
		else if (ActionObject.equals(HiAlarmField)) HiAlarmField.selectAll();
		else if (ActionObject.equals(LoAlarmField)) LoAlarmField.selectAll();
	}

	public void itemStateChanged(ItemEvent Evt) {
		// Only the five checkboxes register this listener, so the cast to Component holds for
		// every event received here.
		Component Element = (Component)Evt.getItemSelectable();

		if (Element.equals(AutoScaleCheck)) {
			bChanged = true;
			// Auto scale only stores the flag; nothing else in the form reacts to it.
			Channel.bAutoScale = AutoScaleCheck.getState();
		}
		else if (Element.equals(HiWarningCheck)) {
			bChanged = true;

			// The value field follows the checkbox. While the field is disabled its text and
			// Channel.dHiWarning keep their values, so re-ticking shows the previous level again.
			if (HiWarningCheck.getState()) {
				HiWarningField.setEnabled(true);
				Channel.bHiWarning = true;
			}
			else {
				HiWarningField.setEnabled(false);
				Channel.bHiWarning = false;
			}
		}
		else if (Element.equals(LoWarningCheck)) {
			bChanged = true;

			// Same pattern as the high warning: the checkbox state drives both the field's enabled
			// state and Channel.bLoWarning.
			if (LoWarningCheck.getState()) {
				LoWarningField.setEnabled(true);
				Channel.bLoWarning = true;
			}
			else {
				LoWarningField.setEnabled(false);
				Channel.bLoWarning = false;
			}
		}
		else if (Element.equals(HiAlarmCheck)) {
			bChanged = true;

			// Same pattern for the high alarm: Channel.bHiAlarm mirrors the checkbox, and the
			// level in HiAlarmField is kept while disabled.
			if (HiAlarmCheck.getState()) {
				HiAlarmField.setEnabled(true);
				Channel.bHiAlarm = true;
			}
			else {
				HiAlarmField.setEnabled(false);
				Channel.bHiAlarm = false;
			}
		}
		else if (Element.equals(LoAlarmCheck)) {
			bChanged = true;

			// Same pattern for the low alarm: the checkbox sets Channel.bLoAlarm and enables or
			// disables LoAlarmField.
			if (LoAlarmCheck.getState()) {
				LoAlarmField.setEnabled(true);
				Channel.bLoAlarm = true;
			}
			else {
				LoAlarmField.setEnabled(false);
				Channel.bLoAlarm = false;
			}
		}
	}

	public void windowClosing(WindowEvent WinEvt) {
		// Closing the window acts like OK: bChanged is untouched, so committed edits are still
		// returned by getChannel.
		setVisible(false);
	}

	public void windowDeactivated(WindowEvent WinEvt) {
		if (isShowing()) {}
	}

	public void windowActivated(WindowEvent WinEvt) {}
	public void windowClosed(WindowEvent WinEvt) {}
	public void windowDeiconified(WindowEvent WinEvt) {}
	public void windowIconified(WindowEvent WinEvt) {}
	public void windowOpened(WindowEvent WinEvt) {}

	/**
	 * Returns null unless something was edited or Default was pressed since opening. Cancel
	 * clears the flag, so the caller gets null and should keep its own data.
	 */
	public MeterChannel getChannel() {
		if (bChanged) {
			return Channel;
		}
		else {
			return null;
		}
	}

	private void processTextFields(Object Element) {
		// Dispatches a committed field to its job; a source matching none of the twelve fields
		// changes nothing.
		if (Element.equals(CaptionField)) CaptionFieldJob();
		else if (Element.equals(NameField)) NameFieldJob();
		else if (Element.equals(UnitField)) UnitFieldJob();
		else if (Element.equals(StartErrorField)) StartErrorFieldJob();
		else if (Element.equals(DigitsAfterDecimalPointField)) DigitsAfterDecimalPointFieldJob();
		if (Element.equals(StepsField)) StepsFieldJob();
		else if (Element.equals(FromField)) FromFieldJob();
		else if (Element.equals(ToField)) ToFieldJob();
		else if (Element.equals(HiWarningField)) HiWarningFieldJob();
		else if (Element.equals(LoWarningField)) LoWarningFieldJob();
		else if (Element.equals(HiAlarmField)) HiAlarmFieldJob();
		else if (Element.equals(LoAlarmField)) LoAlarmFieldJob();
	}

	private void displayData() {
		// The title is rebuilt from Channel and set only when it differs from the current one,
		// which matters after Default replaces Channel.
		String szTitle = getOptionsTitle(Channel.szName, Channel.szCaption);

		if (!szTitle.equals(super.getTitle())) {
			super.setTitle(szTitle);
		}

		// Null strings are shown as empty text rather than passed to setText.
		if (Channel.szCaption != null) CaptionField.setText(Channel.szCaption);
		else CaptionField.setText("");

		if (Channel.szName != null) NameField.setText(Channel.szName);
		else NameField.setText("");

		if (Channel.szUnit != null) UnitField.setText(Channel.szUnit);
		else UnitField.setText("");

		// Numbers are shown through String.valueOf, so a double such as 5 appears as 5.0 and an
		// int as plain digits.
		StartErrorField.setText(String.valueOf(Channel.dStartErrorValue));
		DigitsAfterDecimalPointField.setText(String.valueOf(Channel.nDigitsAfter));

		StepsField.setText(String.valueOf(Channel.nSteps));
		FromField.setText(String.valueOf(Channel.dFrom));
		ToField.setText(String.valueOf(Channel.dTo));

		if (Channel.bAutoScale) AutoScaleCheck.setState(true);
		else AutoScaleCheck.setState(false);

		HiWarningField.setText(String.valueOf(Channel.dHiWarning));
		LoWarningField.setText(String.valueOf(Channel.dLoWarning));
		HiAlarmField.setText(String.valueOf(Channel.dHiAlarm));
		LoAlarmField.setText(String.valueOf(Channel.dLoAlarm));

		// Checkbox.setState does not fire an ItemEvent, so displayData enables or disables each
		// value field itself and leaves bChanged unchanged.
		if (Channel.bHiWarning) { HiWarningCheck.setState(true); HiWarningField.setEnabled(true); }
		else { HiWarningCheck.setState(false); HiWarningField.setEnabled(false); }

		if (Channel.bLoWarning) { LoWarningCheck.setState(true); LoWarningField.setEnabled(true); }
		else { LoWarningCheck.setState(false); LoWarningField.setEnabled(false); }

		if (Channel.bHiAlarm) { HiAlarmCheck.setState(true); HiAlarmField.setEnabled(true); }
		else { HiAlarmCheck.setState(false); HiAlarmField.setEnabled(false); }

		if (Channel.bLoAlarm) { LoAlarmCheck.setState(true); LoAlarmField.setEnabled(true); }
		else { LoAlarmCheck.setState(false); LoAlarmField.setEnabled(false); }
	}

	/**
	 * Joins the name and caption after the prefix. Name CH1 and caption Temp give the prefix, a
	 * space, then CH1 Temp. An empty or null name drops its trailing space, and with both missing
	 * the result is the prefix followed by one space.
	 */
	private String getOptionsTitle(String szName, String szCaption) {
		String szTitle = "";

		if (szName != null && !szName.equals("")) szTitle += szName + " ";
		if (szCaption != null) szTitle += szCaption;

		if (szTitle == null) szTitle = IslMeterObject.GetText("TitleBeginDefault", "unknown channel");

		return szTitleBegin + " " + szTitle;
	}

	private void CaptionFieldJob() {
		String szCaption = CaptionField.getText();

		if (szCaption == null) szCaption = "";

		// Any caption is accepted, the empty one included, so only the title needs refreshing; the
		// field text is never rewritten.
		bChanged = true;
		Channel.szCaption = szCaption;

		String szTitle = getOptionsTitle(Channel.szName, szCaption);

		if (!szTitle.equals(super.getTitle())) {
			super.setTitle(szTitle);
		}
	}

	private void NameFieldJob() {
		String szName = NameField.getText();

		// Extra handling for the mandatory name:
		if (szName == null) szName = "";

		// An empty name falls back to DefaultChannel.szName instead of being stored empty.
		if (szName.equals("")) {
			szName = DefaultChannel.szName;
		}
		else {
			// Erase all blanks from the name:
			StringTokenizer InputString = new StringTokenizer(szName, " ");
			// Only the space character is a delimiter: ' a b ' becomes 'ab', and a name of only
			// spaces yields no tokens and so takes the default.
			String szNewString = "";

			while (InputString.hasMoreElements()) szNewString += (String)InputString.nextElement();

			if (szNewString.equals("")) szNewString = DefaultChannel.szName;

			szName = szNewString;
		}

		bChanged = true;
		// The cleaned name is written back so that the field shows exactly what was stored.
		NameField.setText(szName);
		Channel.szName = szName;

		String szTitle = getOptionsTitle(szName, Channel.szCaption);

		if (!szTitle.equals(super.getTitle())) {
			super.setTitle(szTitle);
		}
	}

	private void UnitFieldJob() {
		String szUnit = UnitField.getText();

		// Unlike the name, a unit made only of spaces is stored as an empty string with no
		// fallback; 'm / s' becomes 'm/s'.
		if (szUnit == null) szUnit = "";
		else {
			// Erase all blanks from the unit:
			StringTokenizer InputString = new StringTokenizer(szUnit, " ");
			String szNewString = "";

			while (InputString.hasMoreElements()) szNewString += (String)InputString.nextElement();

			szUnit = szNewString;
		}

		bChanged = true;
		UnitField.setText(szUnit);
		Channel.szUnit = szUnit;
	}

	private void StartErrorFieldJob() {
		double dStartError = 0.0;
		boolean bDisplay = false;

		try {
			String szStartError = StartErrorField.getText();

			// Empty text marks the field for rewriting. Double.valueOf then throws
			// NumberFormatException on it, so the catch stores DefaultChannel.dStartErrorValue and
			// displays it.
			if (szStartError == null || szStartError.equals("")) bDisplay = true;

			dStartError = Double.valueOf(szStartError);
		}
		catch (NumberFormatException ErrorException) {
			dStartError = DefaultChannel.dStartErrorValue;
			bDisplay = true;
		}
		finally {
			// The finally block runs on both paths, so the flag and the stored value are set
			// whether the input was parsed or replaced.
			bChanged = true;
			Channel.dStartErrorValue = dStartError;

			if (bDisplay) StartErrorField.setText(String.valueOf(dStartError));
		}
	}

	private void DigitsAfterDecimalPointFieldJob() {
		int nDigits = 0;
		boolean bDisplay = false;

		try {
			String szDigits = DigitsAfterDecimalPointField.getText();
			nDigits = Integer.valueOf(szDigits).intValue();
			// Values are clamped to 0..5 and the field is rewritten: 7 becomes 5 and -2 becomes 0,
			// while non-numeric text takes DefaultChannel.nDigitsAfter.
			if (nDigits < 0) { nDigits = 0; bDisplay = true; }
			else if (nDigits > 5) { nDigits = 5; bDisplay = true; }
		}
		catch (NumberFormatException ErrorException) {
			nDigits = DefaultChannel.nDigitsAfter;
			bDisplay = true;
		}
		finally {
			bChanged = true;
			Channel.nDigitsAfter = nDigits;

			if (bDisplay) DigitsAfterDecimalPointField.setText(String.valueOf(nDigits));
		}
	}

	private void StepsFieldJob() {
		int nSteps = 0;
		boolean bDisplay = false;

		String szSteps = StepsField.getText();

		try {
			nSteps = Integer.valueOf(szSteps).intValue();
			// Steps are clamped to 1..8 with the field rewritten: 0 becomes 1 and 12 becomes 8;
			// unparseable text takes DefaultChannel.nSteps.
			if (nSteps < 1) { nSteps = 1; bDisplay = true; }
			else if (nSteps > 8) { nSteps = 8; bDisplay = true; }
		}
		catch (NumberFormatException ErrorException) {
			nSteps = DefaultChannel.nSteps;
			bDisplay = true;
		}
		finally {
			bChanged = true;
			Channel.nSteps = nSteps;

			if (bDisplay) StepsField.setText(String.valueOf(nSteps));
		}
	}

	private void FromFieldJob() {
		double dFrom = 0.0, dTo = 0.0;
		boolean bDisplay = false;

		try {
			String szFrom = FromField.getText();
			// From must stay strictly below the current To text. With To at 100, typing 150
			// reverts From to DefaultChannel.dFrom. If the To text is not a number, parsing it
			// throws too, and From also reverts.
			String szTo = ToField.getText();

			if (szFrom == null || szFrom.equals("")) bDisplay = true;

			dFrom = Double.valueOf(szFrom);
			// Parsing To here only serves the comparison; ToField and Channel.dTo are not changed
			// by this job.
			dTo = Double.valueOf(szTo);

			if (dFrom >= dTo) {
				dFrom = DefaultChannel.dFrom;
				bDisplay = true;
			}
		}
		catch (NumberFormatException ErrorException) {
			dFrom = DefaultChannel.dFrom;
			bDisplay = true;
		}
		finally {
			bChanged = true;
			Channel.dFrom = dFrom;

			if (bDisplay) FromField.setText(String.valueOf(dFrom));
		}
	}

	private void ToFieldJob() {
		double dTo = 0.0, dFrom = 0.0;
		boolean bDisplay = false;

		String szTo = ToField.getText();
		String szFrom = FromField.getText();

		try {
			if (szTo == null || szTo.equals("")) bDisplay = true;

			dTo = Double.valueOf(szTo);
			dFrom = Double.valueOf(szFrom);

			// This mirrors FromFieldJob: with From at 0, typing -5 or 0 reverts To to
			// DefaultChannel.dTo. Unparseable From text also sends To to its default.
			if (dTo <= dFrom) {
				dTo = DefaultChannel.dTo;
				bDisplay = true;
			}
		}
		catch (NumberFormatException ErrorException) {
			dTo = DefaultChannel.dTo;
			bDisplay = true;
		}
		finally {
			bChanged = true;
			Channel.dTo = dTo;

			if (bDisplay) ToField.setText(String.valueOf(dTo));
		}
	}

	private void HiWarningFieldJob() {
		double dHiWarn = 0.0;
		boolean bDisplay = false;

		try {
			String szHiWarn = HiWarningField.getText();

			// Levels are not checked against each other or the scale range; any text
			// Double.valueOf accepts is stored as typed and left in the field.
			if (szHiWarn == null || szHiWarn.equals("")) bDisplay = true;

			dHiWarn = Double.valueOf(szHiWarn);
		}
		catch (NumberFormatException ErrorException) {
			dHiWarn = DefaultChannel.dHiWarning;
			bDisplay = true;
		}
		finally {
			bChanged = true;
			Channel.dHiWarning = dHiWarn;

			if (bDisplay) HiWarningField.setText(String.valueOf(dHiWarn));
		}
	}

	private void LoWarningFieldJob() {
		double dLoWarn = 0.0;
		boolean bDisplay = false;

		try {
			String szLoWarn = LoWarningField.getText();

			// Empty or unparseable text yields DefaultChannel.dLoWarning, which is then shown back
			// in the field.
			if (szLoWarn == null || szLoWarn.equals("")) bDisplay = true;

			dLoWarn = Double.valueOf(szLoWarn);
		}
		catch (NumberFormatException ErrorException) {
			dLoWarn = DefaultChannel.dLoWarning;
			bDisplay = true;
		}
		finally {
			bChanged = true;
			Channel.dLoWarning = dLoWarn;

			if (bDisplay) LoWarningField.setText(String.valueOf(dLoWarn));
		}
	}

	private void HiAlarmFieldJob() {
		double dHiAlarm = 0.0;
		boolean bDisplay = false;

		try {
			String szHiAlarm = HiAlarmField.getText();

			// Empty or unparseable text yields DefaultChannel.dHiAlarm; the store happens whether
			// or not the alarm checkbox is ticked.
			if (szHiAlarm == null || szHiAlarm.equals("")) bDisplay = true;

			dHiAlarm = Double.valueOf(szHiAlarm);
		}
		catch (NumberFormatException ErrorException) {
			dHiAlarm = DefaultChannel.dHiAlarm;
			bDisplay = true;
		}
		finally {
			bChanged = true;
			Channel.dHiAlarm = dHiAlarm;

			if (bDisplay) HiAlarmField.setText(String.valueOf(dHiAlarm));
		}
	}

	private void LoAlarmFieldJob() {
		double dLoAlarm = 0.0;
		boolean bDisplay = false;

		try {
			String szLoAlarm = LoAlarmField.getText();

			// Same pattern as the other levels: empty or unparseable text yields
			// DefaultChannel.dLoAlarm, written back to the field so the shown text matches
			// Channel.
			if (szLoAlarm == null || szLoAlarm.equals("")) bDisplay = true;

			dLoAlarm = Double.valueOf(szLoAlarm);
		}
		catch (NumberFormatException ErrorException) {
			dLoAlarm = DefaultChannel.dLoAlarm;
			bDisplay = true;
		}
		finally {
			bChanged = true;
			Channel.dLoAlarm = dLoAlarm;

			if (bDisplay) LoAlarmField.setText(String.valueOf(dLoAlarm));
		}
	}
}
