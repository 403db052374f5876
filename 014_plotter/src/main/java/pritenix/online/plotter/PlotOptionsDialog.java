/*
 * Lets the user edit the display settings of one plot channel in a Swing dialog that is laid out
 * with absolute coordinates. The constructor keeps two results of ToolClass.CloneBySerialization:
 * Channel, which every listener writes into, and DefaultChannel, which the dialog only reads, for
 * the Default button and as a fallback for rejected input. The axis combo box reuses the same
 * controls for y-axis values (switchToYAxis) and t-axis values (switchToTAxis). Text fields commit
 * on Enter or on focus loss through processTextFields, which calls a per-field job that clamps the
 * value. bChanged decides whether getChannel hands back the edited channel or null, and a null
 * channel gets only an error message with an OK button.
 */
package pritenix.online.plotter;

import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.StringTokenizer;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import pritenix.components.color.ColorChangeEvent;
import pritenix.components.color.ColorChangeListener;
import pritenix.components.color.ColorChooserButton;
import pritenix.tools.date.TimeFormat;
import pritenix.tools.general.ToolClass;
import pritenix.webomt.data.plotter.PlotAlarmInfo;
import pritenix.webomt.data.plotter.PlotChannel;

public class PlotOptionsDialog extends JDialog implements ActionListener, FocusListener, ItemListener, WindowListener, ColorChangeListener
{
	/**
	 * Read once when the dialog is built; getOptionsTitle puts it in front of every title the
	 * dialog sets.
	 */
	private String szTitleBegin = PlotLanguageController.GetInstance().GetText("TitleBegin", "Edit Channel");

	/**
	 * Read-only reference state: Default copies it back into Channel, and invalid steps, from, to
	 * or name input falls back to its values.
	 */
	private PlotChannel DefaultChannel;
	/**
	 * The working channel that all handlers modify; getChannel returns it only when bChanged is
	 * set.
	 */
	private PlotChannel Channel;
	/**
	 * Set by every edit handler and cleared by Cancel and Default; getChannel uses it to tell an
	 * edit from no edit.
	 */
	private boolean bChanged;
	/**
	 * Holds the t-axis upper limit as an HsTick value, which is a tenth of the channel's XTo: an
	 * XTo of 36000 gives 3600, and ToFieldJob multiplies by 10 when it writes back.
	 */
	private TimeFormat TimeRange;

	private JComboBox AxisChoice;
	private ColorChooserButton ColorButton;
	private JComboBox DrawPointsChoice;

	private JCheckBox AutoScaleCheck;

	private JCheckBox HiPreWarnCheck;
	private JCheckBox LoAlarmCheck;
	private JCheckBox HiWarningCheck;
	private JCheckBox LoWarningCheck;
	private JCheckBox HiAlarmCheck;
	private JCheckBox LoPreWarnCheck;

	private JTextField CaptionField;
	private JTextField OtherNameField;
	private JTextField StepsField;
	private JTextField FromField;
	private JTextField ToField;

	private JRadioButton RBTreeName;
	private JRadioButton RBISLName;
	private JRadioButton RBOtherName;

	private JButton OkayButton;
	private JButton CancelButton;
	private JButton DefaultButton;

	private JLabel NameLabel;
	private JLabel UnitLabel;
	private JLabel ColorLabel;
	private JLabel DrawPointsLabel;
	private JLabel FromLabel;
	private JLabel UnitLabelField;
	private java.awt.Label StepsLabel;

	public PlotOptionsDialog(Frame Parent, boolean bModal, PlotChannel Channel)
	{
		// The title is set before any check on Channel; with a null channel getOptionsTitle falls
		// back to the default name text, giving "Edit Channel unknown channel" with the default
		// strings.
		super(Parent, "", bModal);
		if (Channel != null) super.setTitle(getOptionsTitle(Channel.getUserName(), Channel.getYAxisInscription()));
		else super.setTitle(getOptionsTitle(null, null));

		// Both fields come from the same argument, so Default and the input fallbacks restore the
		// values the channel had when the dialog opened.
		this.Channel = (PlotChannel) ToolClass.CloneBySerialization(Channel);
		this.DefaultChannel = (PlotChannel) ToolClass.CloneBySerialization(Channel);
		this.bChanged = false;
		this.TimeRange = new TimeFormat();

		// switchToYAxis dereferences Channel, so a null channel gets only the error layout and
		// skips the window listener.
		if (Channel == null)
		{
			initErrorWindow();
			return;
		}

		// Uses the constructor argument rather than the field; an XTo of 600000 gives an HsTick of
		// 60000.
		TimeRange.setHsTick(Channel.getXTo() / 10);

		initOptionsWindow();
		// Must run after initOptionsWindow because it fills the controls created there. The item
		// listeners are already registered, so selection changes made here also pass through
		// itemStateChanged.
		switchToYAxis();

		// Only the full options window gets this listener; the error window returns earlier and
		// relies on the JDialog default close behaviour.
		this.addWindowListener(this);
	}

	public void initErrorWindow()
	{
		int nWidth = 250;
		int nHeight = 150;

		this.setLayout(null);
		// Centres the dialog on the point (400, 300) rather than on the parent: 250 by 150 gives a
		// top-left corner at (275, 225).
		this.setBounds(400 - nWidth / 2, 300 - nHeight / 2, nWidth, nHeight);

		java.awt.Label ErrorLabel =
			new java.awt.Label(PlotLanguageController.GetInstance().GetText("ErrorLabel", "No channel data available"));
		ErrorLabel.setBounds(60, 40, 240, 14);
		ErrorLabel.setFont(new Font("Arial", Font.PLAIN, 11));
		this.add(ErrorLabel);

		this.OkayButton = new JButton();
		// actionPerformed matches this command and only hides the dialog.
		this.OkayButton.setActionCommand("ErrorOkay");
		this.OkayButton.setLabel(PlotLanguageController.GetInstance().GetText("OkayButton", "OK"));
		this.OkayButton.setBounds(85, 80, 80, 20);
		this.OkayButton.addActionListener(this);
		this.add(this.OkayButton);
	}

	/**
	 * Builds three fixed columns at x = 15, 210 and 405, with nY growing downward in each column.
	 * The window is 580 by 455, centred on (400, 300), so its top-left corner is at (110, 73).
	 */
	public void initOptionsWindow()
	{
		Font PlainFont = new Font("Arial", Font.PLAIN, 11);
		Font ItalicFont = new Font("Arial", Font.ITALIC, 11);
		Font BoldFont = new Font("Arial", Font.BOLD, 11);

		int nWidth = 580;
		int nHeight = 455;

		Container Area = this.getContentPane();
		Area.setLayout(null);

		this.setBounds(400 - nWidth / 2, 300 - nHeight / 2, nWidth, nHeight);

		// ------- AXIS box ------
		int nX = 15;
		int nY = 10;

		java.awt.Label AxisLabel = new java.awt.Label(PlotLanguageController.GetInstance().GetText("AxisLabel", "Axis"));
		AxisLabel.setBounds(nX, nY, 125, 14);
		AxisLabel.setFont(BoldFont);
		Area.add(AxisLabel);

		// Choice box to choose axis
		nY += 20;
		AxisChoice = new JComboBox();
		AxisChoice.setBackground(Color.white);
		AxisChoice.setBounds(nX, nY, 110, 20);
		AxisChoice.setFont(PlainFont);
		AxisChoice.addItem(PlotLanguageController.GetInstance().GetText("Y_AxisLabel", "y-axis"));
		AxisChoice.addItem(PlotLanguageController.GetInstance().GetText("T_AxisLabel", "t-axis"));
		// Index 0 must stay the y-axis, because the steps, caption, auto-scale and to handlers
		// test getSelectedIndex() == 0 to choose the axis.
		AxisChoice.setSelectedIndex(0);
		AxisChoice.addItemListener(this);
		Area.add(AxisChoice);

		// ----- draw options ------
		nY += 60;
		java.awt.Label DrawingOptionsLabel =
			new java.awt.Label(PlotLanguageController.GetInstance().GetText("DrawingOptionsLabel", "Drawing Options"));
		DrawingOptionsLabel.setBounds(nX, nY, 125, 14);
		DrawingOptionsLabel.setFont(ItalicFont);
		Area.add(DrawingOptionsLabel);

		// ----- Caption -----
		nY += 25;
		java.awt.Label CaptionLabel =
			new java.awt.Label(PlotLanguageController.GetInstance().GetText("CaptionLabel", "Caption:"));
		CaptionLabel.setBounds(nX, nY, 50, 14);
		CaptionLabel.setFont(PlainFont);
		Area.add(CaptionLabel);

		CaptionField = new JTextField();
		CaptionField.setBounds(nX + 60, nY - 5, 100, 22);
		CaptionField.setFont(PlainFont);
		CaptionField.setBackground(Color.white);
		// Each text field gets both an action listener and a focus listener, so its value is
		// committed on Enter and also when the user tabs or clicks away.
		CaptionField.addActionListener(this);
		CaptionField.addFocusListener(this);
		Area.add(CaptionField);

		// ----- Channel Name -----
		nY += 30;
		NameLabel = new JLabel(PlotLanguageController.GetInstance().GetText("NameLabel", "Name:"));
		NameLabel.setBounds(nX, nY, 50, 14);
		NameLabel.setFont(PlainFont);
		Area.add(NameLabel);

		RBTreeName = new JRadioButton(PlotLanguageController.GetInstance().GetText("treename_rb", "Tree name"));
		RBTreeName.setBounds(nX + 60, nY - 5, 80, 22);
		RBTreeName.setFont(PlainFont);
		// This is only the initial state; switchToYAxis later selects the button that matches the
		// channel's name type.
		RBTreeName.setSelected(true);
		RBTreeName.addItemListener(this);
		Area.add(RBTreeName);

		nY += 30;
		RBISLName = new JRadioButton(PlotLanguageController.GetInstance().GetText("islname_rb", "ISL name"));
		RBISLName.setBounds(nX + 60, nY - 5, 80, 22);
		RBISLName.setFont(PlainFont);
		RBISLName.addItemListener(this);
		Area.add(RBISLName);

		nY += 30;
		RBOtherName = new JRadioButton(PlotLanguageController.GetInstance().GetText("other_rb", "Other"));
		RBOtherName.setBounds(nX + 60, nY - 5, 80, 22);
		RBOtherName.setFont(PlainFont);
		RBOtherName.addItemListener(this);
		Area.add(RBOtherName);

		nY += 30;
		OtherNameField = new JTextField();
		OtherNameField.setBounds(nX + 60, nY - 5, 100, 22);
		OtherNameField.setFont(PlainFont);
		OtherNameField.setBackground(Color.white);
		OtherNameField.addActionListener(this);
		OtherNameField.addFocusListener(this);
		Area.add(OtherNameField);

		// With the group, selecting one button deselects another, and both changes fire item
		// events; itemStateChanged therefore handles the deselected case as well.
		ButtonGroup Group = new ButtonGroup();
		Group.add(RBTreeName);
		Group.add(RBISLName);
		Group.add(RBOtherName);

		// ----- unit -----
		nY += 30;
		UnitLabel = new JLabel(PlotLanguageController.GetInstance().GetText("UnitLabel", "Unit:"));
		UnitLabel.setBounds(nX, nY, 50, 14);
		UnitLabel.setFont(PlainFont);
		Area.add(UnitLabel);

		UnitLabelField = new JLabel();
		UnitLabelField.setBounds(nX + 60, nY - 5, 100, 22);
		UnitLabelField.setFont(PlainFont);
		Area.add(UnitLabelField);

		// ---- color -----
		nY += 30;
		ColorLabel = new JLabel(PlotLanguageController.GetInstance().GetText("ColorLabel", "Color:"));
		ColorLabel.setBounds(nX, nY, 50, 14);
		ColorLabel.setFont(PlainFont);
		Area.add(ColorLabel);

		ColorButton = new ColorChooserButton(this);
		ColorButton.SetChooserTitle(PlotLanguageController.GetInstance().GetText("ColorSelection", "Please select a color"));
		ColorButton.setBounds(nX + 60, nY - 5, 80, 24);
		ColorButton.AddColorChangeListener(this);
		Area.add(ColorButton);

		// ------ points or curve ------
		nY += 30;
		DrawPointsLabel = new JLabel(PlotLanguageController.GetInstance().GetText("DrawPointsLabel", "Style:"));
		DrawPointsLabel.setBounds(nX, nY, 50, 14);
		DrawPointsLabel.setFont(PlainFont);
		Area.add(DrawPointsLabel);

		DrawPointsChoice = new JComboBox();
		DrawPointsChoice.setBackground(Color.white);
		DrawPointsChoice.setBounds(nX + 60, nY - 5, 110, 20);
		DrawPointsChoice.setFont(PlainFont);
		// itemStateChanged compares the selected item with this same localized text to decide the
		// line style, so both lookups must use the same key and default.
		DrawPointsChoice.addItem(PlotLanguageController.GetInstance().GetText("style_line", "line"));
		DrawPointsChoice.addItem(PlotLanguageController.GetInstance().GetText("style_points", "points"));
		DrawPointsChoice.addItemListener(this);
		Area.add(DrawPointsChoice);

		// ---------- SCALE ---------
		nX = 210;
		// 10 + 80 matches the y of the "Drawing Options" label (10 + 20 + 60), so the three
		// section headings line up.
		nY = 10 + 80;
		java.awt.Label ScaleLabel =
			new java.awt.Label(PlotLanguageController.GetInstance().GetText("ScaleLabel", "Scale Settings"));
		ScaleLabel.setBounds(nX, nY, 130, 14);
		ScaleLabel.setFont(ItalicFont);
		Area.add(ScaleLabel);

		// Auto Scale checkbox
		nY += 25;
		AutoScaleCheck = new JCheckBox(PlotLanguageController.GetInstance().GetText("AutoScaleCheck", "Auto scale"));
		AutoScaleCheck.setFont(PlainFont);
		AutoScaleCheck.setBounds(nX, nY - 3, 170, 20);
		AutoScaleCheck.addItemListener(this);
		Area.add(AutoScaleCheck);

		// Steps
		nY += 30;
		StepsLabel = new java.awt.Label(PlotLanguageController.GetInstance().GetText("StepsLabel", "Steps:"));
		StepsLabel.setBounds(nX, nY, 60, 14);
		StepsLabel.setFont(PlainFont);
		Area.add(StepsLabel);

		StepsField = new JTextField();
		StepsField.setBounds(nX + 60, nY - 5, 70, 22);
		StepsField.setFont(PlainFont);
		StepsField.setBackground(Color.white);
		StepsField.addActionListener(this);
		StepsField.addFocusListener(this);
		Area.add(StepsField);

		// from
		nY += 30;
		FromLabel = new JLabel(PlotLanguageController.GetInstance().GetText("FromLabel", "from:"));
		FromLabel.setBounds(nX, nY, 60, 14);
		FromLabel.setFont(PlainFont);
		Area.add(FromLabel);

		FromField = new JTextField();
		FromField.setBounds(nX + 60, nY - 5, 110, 22);
		FromField.setFont(PlainFont);
		FromField.setBackground(Color.white);
		FromField.addActionListener(this);
		FromField.addFocusListener(this);
		Area.add(FromField);

		// to
		nY += 30;
		java.awt.Label ToLabel = new java.awt.Label(PlotLanguageController.GetInstance().GetText("ToLabel", "to:"));
		ToLabel.setBounds(nX, nY, 60, 14);
		ToLabel.setFont(PlainFont);
		Area.add(ToLabel);

		ToField = new JTextField();
		ToField.setBounds(nX + 60, nY - 5, 110, 22);
		ToField.setFont(PlainFont);
		ToField.setBackground(Color.white);
		ToField.addActionListener(this);
		ToField.addFocusListener(this);
		Area.add(ToField);

		// ----------- WARNINGS / ALARMS -------
		nX = 405;
		nY = 90;
		java.awt.Label WarnAlarmLabel =
			new java.awt.Label(PlotLanguageController.GetInstance().GetText("WarnAlarmLabel", "Alarm and Warning Settings"));
		WarnAlarmLabel.setBounds(nX, nY, 160, 14);
		WarnAlarmLabel.setFont(ItalicFont);
		Area.add(WarnAlarmLabel);

		nY += 25;
		HiPreWarnCheck =
			new JCheckBox(PlotLanguageController.GetInstance().GetText("HiPreWarningCheck", "Hi Prewarning Level:"));
		HiPreWarnCheck.setBounds(nX, nY - 3, 150, 20);
		HiPreWarnCheck.setFont(PlainFont);
		HiPreWarnCheck.addItemListener(this);
		Area.add(HiPreWarnCheck);

		nY += 30;
		LoPreWarnCheck =
			new JCheckBox(PlotLanguageController.GetInstance().GetText("LoPreWarningCheck", "Lo Prewarning Level"));
		LoPreWarnCheck.setBounds(nX, nY - 3, 150, 20);
		LoPreWarnCheck.setFont(PlainFont);
		LoPreWarnCheck.addItemListener(this);
		Area.add(LoPreWarnCheck);

		nY += 30;
		HiWarningCheck =
			new JCheckBox(PlotLanguageController.GetInstance().GetText("HiWarningCheck", "Hi Warning Level"));
		HiWarningCheck.setBounds(nX, nY - 3, 150, 20);
		HiWarningCheck.setFont(PlainFont);
		HiWarningCheck.addItemListener(this);
		Area.add(HiWarningCheck);

		nY += 30;
		LoWarningCheck =
			new JCheckBox(PlotLanguageController.GetInstance().GetText("LoWarningCheck", "Lo Warning Level"));
		LoWarningCheck.setBounds(nX, nY - 3, 150, 20);
		LoWarningCheck.setFont(PlainFont);
		LoWarningCheck.addItemListener(this);
		Area.add(LoWarningCheck);

		nY += 30;
		HiAlarmCheck = new JCheckBox(PlotLanguageController.GetInstance().GetText("HiAlarmCheck", "Hi Alarm Level"));
		HiAlarmCheck.setBounds(nX, nY - 3, 150, 20);
		HiAlarmCheck.setFont(PlainFont);
		HiAlarmCheck.addItemListener(this);
		Area.add(HiAlarmCheck);

		nY += 30;
		LoAlarmCheck = new JCheckBox(PlotLanguageController.GetInstance().GetText("LoAlarmCheck", "Lo Alarm Level"));
		LoAlarmCheck.setBounds(nX, nY - 3, 150, 20);
		LoAlarmCheck.setFont(PlainFont);
		LoAlarmCheck.addItemListener(this);
		Area.add(LoAlarmCheck);

		// ------------ OK / CANCEL Buttons -----------------
		this.OkayButton = new JButton();
		this.OkayButton.setActionCommand("Okay");
		this.OkayButton.setLabel(PlotLanguageController.GetInstance().GetText("OkayButton", "OK"));
		this.OkayButton.setBounds(185, 390, 80, 20);
		this.OkayButton.addActionListener(this);
		Area.add(this.OkayButton);

		this.CancelButton = new JButton();
		this.CancelButton.setActionCommand("Cancel");
		this.CancelButton.setLabel(PlotLanguageController.GetInstance().GetText("CancelButton", "Cancel"));
		this.CancelButton.setBounds(275, 390, 80, 20);
		this.CancelButton.addActionListener(this);
		Area.add(this.CancelButton);

		this.DefaultButton = new JButton();
		this.DefaultButton.setActionCommand("Default");
		this.DefaultButton.setLabel(PlotLanguageController.GetInstance().GetText("DefaultButton", "Default"));
		this.DefaultButton.setBounds(365, 390, 80, 20);
		this.DefaultButton.addActionListener(this);
		Area.add(this.DefaultButton);
	} // end initOptionsWindow

	// ----------- CallBack Functions ------------------
	@Override
	public void actionPerformed(ActionEvent Evt)
	{
		// Text-field Enter events go to the shared field handler; buttons are told apart by their
		// action command.
		Object ActionObject = Evt.getSource();
		String szCommand = Evt.getActionCommand();

		if (ActionObject instanceof JTextField) processTextFields(ActionObject);
		else
		{
			// Hiding leaves bChanged unchanged, so any edits made count when the caller then asks
			// getChannel.
			if (szCommand.equals("Okay")) this.setVisible(false);
			else if (szCommand.equals("Cancel"))
			{
				this.setVisible(false);
				// Clearing bChanged makes getChannel return null, so the caller sees no change
				// even though Channel may already hold edits.
				this.bChanged = false;
			}
			else if (szCommand.equals("Default"))
			{
				// Another pass through CloneBySerialization leaves DefaultChannel untouched for
				// later Default presses and fallbacks.
				this.Channel = (PlotChannel) ToolClass.CloneBySerialization(this.DefaultChannel);
				TimeRange.setHsTick(this.Channel.getXTo() / 10);
				this.bChanged = false;
				// If index 0 is already selected, the combo box fires no item event, so the
				// explicit switchToYAxis call is needed to reload the controls.
				AxisChoice.setSelectedIndex(0);
				switchToYAxis();
			}
			else if (szCommand.equals("ErrorOkay")) this.setVisible(false);
		}
	} // end actionPerformed

	@Override
	public void focusLost(FocusEvent Evt)
	{
		Object ActionObject = Evt.getSource();

		// Clears the selection that focusGained made, then commits the field's text as Enter
		// would.
		if (ActionObject.equals(CaptionField)) CaptionField.select(0, 0);
		else if (ActionObject.equals(OtherNameField)) OtherNameField.select(0, 0);
		else if (ActionObject.equals(StepsField)) StepsField.select(0, 0);
		else if (ActionObject.equals(FromField)) FromField.select(0, 0);
		else if (ActionObject.equals(ToField)) ToField.select(0, 0);

		processTextFields(ActionObject);
	}

	@Override
	public void focusGained(FocusEvent Evt)
	{
		Object ActionObject = Evt.getSource();

		// Selecting all the text on focus lets typing replace the old value.
		if (ActionObject.equals(CaptionField)) CaptionField.selectAll();
		else if (ActionObject.equals(OtherNameField)) OtherNameField.selectAll();

		if (ActionObject.equals(StepsField)) StepsField.selectAll();
		else if (ActionObject.equals(FromField)) FromField.selectAll();
		else if (ActionObject.equals(ToField)) ToField.selectAll();
	}

	@Override
	public void itemStateChanged(ItemEvent Evt)
	{
		// Every registered item source is a Swing component, so the cast holds. The error layout
		// registers no item listeners, so Channel is never null here.
		java.awt.Component Element = (java.awt.Component) Evt.getItemSelectable();
		PlotAlarmInfo AInfo = Channel.getAlarmInfo();

		// ensure that there is always an alarm infos object
		if (AInfo == null)
		{
			AInfo = new PlotAlarmInfo();
			Channel.setAlarmInfo(AInfo);
		}

		// ------- Change Axis --------
		if (Element.equals(AxisChoice))
		{
			// The axis is identified by the displayed, localized text of the selected item, not by
			// its index.
			if (AxisChoice.getSelectedItem().equals(PlotLanguageController.GetInstance().GetText("T_AxisLabel", "t-axis")))
				this.switchToTAxis();
			else this.switchToYAxis();
		}
		// ------- Draw Lines or Points -------
		else if (Element.equals(DrawPointsChoice))
		{
			this.bChanged = true;
			// Line style 0 means line and 1 means points, the same coding that switchToYAxis reads
			// back.
			if (DrawPointsChoice.getSelectedItem().equals(
					PlotLanguageController.GetInstance().GetText("style_line", "line")))
				Channel.setLineStyle(0);
			else Channel.setLineStyle(1);
		}
		// ------------ auto scale ---------
		else if (Element.equals(AutoScaleCheck))
		{
			this.bChanged = true;
			// The flag goes to whichever axis is selected. Steps are disabled while auto scale is
			// on, and switchToYAxis and switchToTAxis apply the same rule.
			if (AutoScaleCheck.isSelected())
			{
				if (AxisChoice.getSelectedIndex() == 0) Channel.setYAutoScale(true);
				else Channel.setXAutoScale(true);

				StepsField.setEnabled(false);
				StepsField.setEditable(false);
				StepsLabel.setEnabled(false);
			}
			else
			{
				if (AxisChoice.getSelectedIndex() == 0) Channel.setYAutoScale(false);
				else Channel.setXAutoScale(false);

				StepsField.setEnabled(true);
				StepsField.setEditable(true);
				StepsLabel.setEnabled(true);
			}
		}
		// ---------- warning / alarm panel ----------------
		// ----- hi prewarning -----
		else if (Element.equals(HiPreWarnCheck))
		{
			this.bChanged = true;
			// A checked box means the level is active, so it is stored inverted in the Off flag:
			// checking this box calls setHiPreWarnOff(false).
			if (HiPreWarnCheck.isSelected()) AInfo.setHiPreWarnOff(false);
			else AInfo.setHiPreWarnOff(true);
		}
		// ---- lo prewarning ---
		else if (Element.equals(LoPreWarnCheck))
		{
			this.bChanged = true;
			if (LoPreWarnCheck.isSelected()) AInfo.setLoPreWarnOff(false);
			else AInfo.setLoPreWarnOff(true);
		}
		// ---- Hi warning ----
		else if (Element.equals(HiWarningCheck))
		{
			this.bChanged = true;
			if (HiWarningCheck.isSelected()) AInfo.setHiWarnOff(false);
			else AInfo.setHiWarnOff(true);
		}
		// ---- Lo warning
		else if (Element.equals(LoWarningCheck))
		{
			this.bChanged = true;
			if (LoWarningCheck.isSelected()) AInfo.setLoWarnOff(false);
			else AInfo.setLoWarnOff(true);
		}
		// ---- Hi alarm ----
		else if (Element.equals(HiAlarmCheck))
		{
			this.bChanged = true;
			if (HiAlarmCheck.isSelected()) AInfo.setHiAlarmOff(false);
			else AInfo.setHiAlarmOff(true);
		}
		// ---- Lo alarm ----
		else if (Element.equals(LoAlarmCheck))
		{
			this.bChanged = true;
			if (LoAlarmCheck.isSelected()) AInfo.setLoAlarmOff(false);
			else AInfo.setLoAlarmOff(true);
		}
		// --------------- channel type radio buttons -------------------
		else if (Element.equals(RBTreeName))
		{
			// Name type coding is 0 for tree, 2 for ISL and 1 for other. Clicking ISL while Other
			// is selected first sends Other's deselect, which disables the name field, then ISL's
			// select, which sets type 2.
			boolean bSelected = RBTreeName.isSelected();
			if (bSelected)
			{
				this.bChanged = true;
				Channel.setNameType(0);
			}
			else
			{
				OtherNameField.setEnabled(false);
				OtherNameField.setEditable(false);
			}
		}
		else if (Element.equals(RBISLName))
		{
			boolean bSelected = RBISLName.isSelected();
			if (bSelected)
			{
				this.bChanged = true;
				Channel.setNameType(2);
			}
			else
			{
				OtherNameField.setEnabled(false);
				OtherNameField.setEditable(false);
			}
		}
		else if (Element.equals(RBOtherName))
		{
			// This is the only radio button that enables the free-text name field.
			boolean bSelected = RBOtherName.isSelected();
			if (bSelected)
			{
				this.bChanged = true;
				Channel.setNameType(1);
				OtherNameField.setEnabled(true);
				OtherNameField.setEditable(true);
			}
			else
			{
				OtherNameField.setEnabled(false);
				OtherNameField.setEditable(false);
			}
		}
	} // end itemStateChanged

	/**
	 * Stores the chosen colour as a packed RGB int from getRGB; displayColor turns it back into a
	 * Color with new Color(int).
	 */
	public void ColorChanged(ColorChangeEvent Evt)
	{
		System.out.println("changed");
		Color NewColor = Evt.GetNewColor();

		this.bChanged = true;
		Channel.setChannelColor(NewColor.getRGB());
	}

	/**
	 * Closing from the window frame only hides the dialog and keeps bChanged, so it acts like OK
	 * rather than Cancel.
	 */
	@Override
	public void windowClosing(WindowEvent WinEvt)
	{
		this.setVisible(false);
	}

	@Override
	public void windowDeactivated(WindowEvent WinEvt)
	{
		if (this.isShowing())
		{
		}
	}

	@Override
	public void windowActivated(WindowEvent WinEvt)
	{
	}

	@Override
	public void windowClosed(WindowEvent WinEvt)
	{
	}

	@Override
	public void windowDeiconified(WindowEvent WinEvt)
	{
	}

	@Override
	public void windowIconified(WindowEvent WinEvt)
	{
	}

	@Override
	public void windowOpened(WindowEvent WinEvt)
	{
	}

	// -------------- public functions ------------
	public PlotChannel getChannel()
	{
		// A null return means no edit was recorded, or that Cancel or Default cleared the flag
		// after the last edit.
		if (this.bChanged) return this.Channel;
		else return null;
	}

	// -------------- private functions -----------
	private void processTextFields(Object Element)
	{
		// The two chains are independent; any source can match at most one field, and other
		// sources do nothing.
		if (Element.equals(CaptionField)) CaptionFieldJob();
		else if (Element.equals(OtherNameField)) NameFieldJob();

		if (Element.equals(StepsField)) StepsFieldJob();
		else if (Element.equals(FromField)) FromFieldJob();
		else if (Element.equals(ToField)) ToFieldJob();
	}

	private void switchToYAxis()
	{
		// Loads every control from the channel's y-axis values and enables all of them; szName is
		// used only to build the title.
		String szName = new String("");

		// ---- caption ----
		if (Channel.getYAxisInscription() != null) CaptionField.setText(Channel.getYAxisInscription());
		else CaptionField.setText("");

		CaptionField.setEnabled(true);
		CaptionField.setEditable(true);

		// ---- other name ----
		if (Channel.getUserName() != null) OtherNameField.setText(Channel.getUserName());
		else OtherNameField.setText("");

		// This reflects the radio selection before the switch below. If the switch changes the
		// selection, the resulting item events enable or disable the field again.
		if (this.RBOtherName.isSelected())
		{
			OtherNameField.setEnabled(true);
			OtherNameField.setEditable(true);
		}
		else
		{
			OtherNameField.setEnabled(false);
			OtherNameField.setEditable(false);
		}

		// ---- channel type radio buttons: 0 = tree name, 1 = user name, 2 = ISL name -----
		switch (Channel.getNameType())
		{
			case 0:
				RBTreeName.setSelected(true);
				szName = Channel.getTreeName();
				break;
			case 1:
				RBOtherName.setSelected(true);
				szName = Channel.getUserName();
				break;
			case 2:
				RBISLName.setSelected(true);
				szName = Channel.getIslName();
				break;
			// An unknown name type is shown as tree name.
			default:
				RBTreeName.setSelected(true);
				szName = Channel.getTreeName();
				break;
		}

		RBTreeName.setEnabled(true);
		RBISLName.setEnabled(true);
		RBOtherName.setEnabled(true);
		NameLabel.setEnabled(true);

		// ---- Unit -----
		if (Channel.getUnit() != null) UnitLabelField.setText(Channel.getUnit());
		else UnitLabelField.setText("");

		UnitLabelField.setEnabled(true);
		UnitLabel.setEnabled(true);

		// ---- color ----
		displayColor();

		ColorLabel.setEnabled(true);
		ColorButton.setEnabled(true);

		// ---- points or lines ----
		boolean bDrawPoints = false;
		// Only line style 1 shows as points; every other value shows as line.
		if (Channel.getLineStyle() == 1) bDrawPoints = true;

		if (bDrawPoints)
			DrawPointsChoice.setSelectedItem(PlotLanguageController.GetInstance().GetText("style_points", "points"));
		else DrawPointsChoice.setSelectedItem(PlotLanguageController.GetInstance().GetText("style_line", "line"));

		DrawPointsChoice.setEnabled(true);
		DrawPointsLabel.setEnabled(true);

		// ---- from ----
		FromField.setText(String.valueOf(Channel.getYFrom()));
		FromField.setEnabled(true);
		FromField.setEditable(true);

		FromLabel.setEnabled(true);

		// ---- to ----
		ToField.setText(String.valueOf(Channel.getYTo()));
		ToField.setEnabled(true);
		ToField.setEditable(true);

		// ---- steps ----
		StepsField.setText(String.valueOf((int) Channel.getYSteps()));

		// ---- auto scale----
		if (Channel.isYAutoScale())
		{
			AutoScaleCheck.setSelected(true);
			StepsField.setEnabled(false);
			StepsField.setEditable(false);
			StepsLabel.setEnabled(false);
		}
		else
		{
			AutoScaleCheck.setSelected(false);
			StepsField.setEnabled(true);
			StepsField.setEditable(true);
			StepsLabel.setEnabled(true);
		}
		AutoScaleCheck.setEnabled(true);

		// ---- warnings/alarms -----
		if (Channel.getAlarmInfo() == null) Channel.setAlarmInfo(new PlotAlarmInfo());

		// hi prewarning
		if (!Channel.getAlarmInfo().isHiPreWarnOff()) HiPreWarnCheck.setSelected(true);
		else HiPreWarnCheck.setSelected(false);
		HiPreWarnCheck.setEnabled(true);

		// low prewarning
		if (!Channel.getAlarmInfo().isLoPreWarnOff()) LoPreWarnCheck.setSelected(true);
		else LoPreWarnCheck.setSelected(false);
		LoPreWarnCheck.setEnabled(true);

		// hi warning
		if (!Channel.getAlarmInfo().isHiWarnOff()) HiWarningCheck.setSelected(true);
		else HiWarningCheck.setSelected(false);
		HiWarningCheck.setEnabled(true);

		// low warning
		if (!Channel.getAlarmInfo().isLoWarnOff()) LoWarningCheck.setSelected(true);
		else LoWarningCheck.setSelected(false);
		LoWarningCheck.setEnabled(true);

		// hi alarm
		if (!Channel.getAlarmInfo().isHiAlarmOff()) HiAlarmCheck.setSelected(true);
		else HiAlarmCheck.setSelected(false);
		HiAlarmCheck.setEnabled(true);

		// low alarm
		if (!Channel.getAlarmInfo().isLoAlarmOff()) LoAlarmCheck.setSelected(true);
		else LoAlarmCheck.setSelected(false);
		LoAlarmCheck.setEnabled(true);

		String szTitle = getOptionsTitle(szName, Channel.getYAxisInscription());
		// The title is set only when its text differs from the current one.
		if (!szTitle.equals(super.getTitle()))
		{
			super.setTitle(szTitle);
		}
	} // end switchToYAxis

	/**
	 * The t-axis uses only caption, to, steps and auto scale. The other controls are blanked and
	 * disabled without touching the channel's y-axis values.
	 */
	private void switchToTAxis()
	{
		// ---- caption ----
		if (Channel.getXAxisInscription() != null) CaptionField.setText(Channel.getXAxisInscription());
		else CaptionField.setText("");

		CaptionField.setEnabled(true);
		CaptionField.setEditable(true);

		// ---- other name ----
		OtherNameField.setText("");
		OtherNameField.setEnabled(false);
		OtherNameField.setEditable(true);

		NameLabel.setEnabled(false);

		// ---- channel type radio buttons -----
		RBTreeName.setEnabled(false);
		RBISLName.setEnabled(false);
		RBOtherName.setEnabled(false);

		// ---- unit -----
		UnitLabelField.setText("");
		UnitLabelField.setEnabled(false);
		UnitLabel.setEnabled(false);

		// ---- color ----
		ColorButton.setEnabled(false);
		ColorLabel.setEnabled(false);

		// ---- points or lines ----
		DrawPointsChoice.setEnabled(false);
		DrawPointsLabel.setEnabled(false);

		// ---- from ----
		FromField.setText("");
		FromField.setEnabled(false);
		FromField.setEditable(false);

		FromLabel.setEnabled(false);

		// ---- to ----
		ToField.setText(TimeRange.getHMS_String());
		ToField.setEnabled(true);
		ToField.setEditable(true);

		// ---- steps ----
		StepsField.setText(String.valueOf(Channel.getXSteps()));

		// ---- auto scale ----
		if (Channel.isXAutoScale())
		{
			AutoScaleCheck.setSelected(true);
			StepsField.setEnabled(false);
			StepsField.setEditable(false);
			StepsLabel.setEnabled(false);
		}
		else
		{
			AutoScaleCheck.setSelected(false);
			StepsField.setEnabled(true);
			StepsField.setEditable(true);
			StepsLabel.setEnabled(true);
		}
		AutoScaleCheck.setEnabled(true);

		// ---- warnings/alarms -----
		HiPreWarnCheck.setEnabled(false);
		LoPreWarnCheck.setEnabled(false);
		HiWarningCheck.setEnabled(false);
		LoWarningCheck.setEnabled(false);
		HiAlarmCheck.setEnabled(false);
		LoAlarmCheck.setEnabled(false);
	} // end switchToTAxis

	private void displayColor()
	{
		Color DrawColor = new Color(Channel.getChannelColor());
		ColorButton.SetColor(DrawColor);
	}

	/**
	 * With the default strings, name "T1" and caption "Level" give "Edit Channel T1 Level". An
	 * empty name is skipped, and when both parts are empty the default channel text is used.
	 */
	private String getOptionsTitle(String szName, String szCaption)
	{
		String szTitle = "";

		if (szName != null && !szName.equals("")) szTitle = szTitle + szName + " ";

		if (szCaption != null) szTitle += szCaption;

		if (szTitle.equals(""))
		{
			szTitle = PlotLanguageController.GetInstance().GetText("TitleBeginDefault", "unknown channel");
		}

		return szTitleBegin + " " + szTitle;
	} // end getOptionsTitle

	private void CaptionFieldJob()
	{
		String szCaption = CaptionField.getText();
		// Only the y-axis caption takes part in the title, so the title is updated only on that
		// branch.
		if (AxisChoice.getSelectedIndex() == 0)
		{
			this.bChanged = true;
			Channel.setYAxisInscription(szCaption);

			String szTitle = getOptionsTitle(Channel.getUserName(), szCaption);
			if (!szTitle.equals(super.getTitle()))
			{
				super.setTitle(szTitle);
			}
		}
		else
		{
			this.bChanged = true;
			Channel.setXAxisInscription(szCaption);
		}
	} // end CaptionFieldJob

	private void NameFieldJob()
	{
		String szName = OtherNameField.getText();
		if (szName == null) szName = "";

		if (szName.equals("")) szName = DefaultChannel.getUserName();
		else
		{
			// Using a space as the delimiter removes every space: "Tank 2 A" becomes "Tank2A". An
			// empty or all-space entry falls back to the user name from DefaultChannel.
			StringTokenizer InputString = new StringTokenizer(szName, " ");
			String szNewString = "";
			while (InputString.hasMoreElements())
			{
				szNewString += (String) InputString.nextElement();
			}

			if (szNewString.equals("")) szNewString = DefaultChannel.getUserName();
			szName = szNewString;
		}

		this.bChanged = true;
		// The cleaned name is written back so that the field shows exactly what was stored.
		OtherNameField.setText(szName);
		Channel.setUserName(szName);

		String szTitle = getOptionsTitle(szName, Channel.getYAxisInscription());
		if (!szTitle.equals(super.getTitle()))
		{
			super.setTitle(szTitle);
		}
	} // end NameFieldJob

	/**
	 * The y-axis is clamped to 2..40 and the t-axis to 0..50. Text that does not parse, which
	 * includes surrounding spaces, falls back to DefaultChannel. The finally block stores the
	 * value on every path, and the field is rewritten only when the value was changed: "55" on the
	 * y-axis becomes 40.
	 */
	private void StepsFieldJob()
	{
		int nSteps = 0;
		boolean bDisplay = false;

		String szSteps = StepsField.getText();

		if (AxisChoice.getSelectedIndex() == 0)
		{
			try
			{
				nSteps = Integer.valueOf(szSteps).intValue();

				if (nSteps < 2)
				{
					nSteps = 2;
					bDisplay = true;
				}
				else if (nSteps > 40)
				{
					nSteps = 40;
					bDisplay = true;
				}
			}
			catch (NumberFormatException ErrorException)
			{
				nSteps = (int) DefaultChannel.getYSteps();
				bDisplay = true;
			}
			finally
			{
				this.bChanged = true;
				Channel.setYSteps(nSteps);

				if (bDisplay) StepsField.setText(String.valueOf(nSteps));
			}
		}
		else
		// ------ x axis ------
		{
			try
			{
				nSteps = Integer.valueOf(szSteps).intValue();
				if (nSteps < 0)
				{
					nSteps = 0;
					bDisplay = true;
				}
				else if (nSteps > 50)
				{
					nSteps = 50;
					bDisplay = true;
				}
			}
			catch (NumberFormatException ErrorException)
			{
				nSteps = DefaultChannel.getXSteps();
				bDisplay = true;
			}
			finally
			{
				this.bChanged = true;
				Channel.setXSteps(nSteps);

				if (bDisplay) StepsField.setText(String.valueOf(nSteps));
			}
		}
	} // end StepsFieldJob

	/**
	 * Reads both fields because from must stay below to. From "50" with to "10", or an empty from,
	 * resets from to DefaultChannel's YFrom. The field is disabled on the t-axis, so this job only
	 * runs for the y-axis.
	 */
	private void FromFieldJob()
	{
		float fFrom = 0.0f;
		float fTo = 0.0f;
		boolean bDisplay = false;

		try
		{
			String szFrom = FromField.getText();
			String szTo = ToField.getText();

			if (szFrom == null || szFrom.equals("")) bDisplay = true;

			// A to value that fails to parse also ends in the catch block, so it resets from
			// rather than to.
			if (szFrom.equals("-Infinity")) fFrom = Float.NEGATIVE_INFINITY;
			else fFrom = Float.valueOf(szFrom).floatValue();

			if (szTo.equals("-Infinity")) fTo = Float.NEGATIVE_INFINITY;
			else if (szTo.equals("Infinity")) fTo = Float.POSITIVE_INFINITY;
			else fTo = Float.valueOf(szTo).floatValue();

			if (fFrom >= fTo)
			{
				fFrom = DefaultChannel.getYFrom();
				bDisplay = true;
			}
		}
		catch (NumberFormatException ErrorException)
		{
			fFrom = DefaultChannel.getYFrom();
			bDisplay = true;
		}
		finally
		{
			this.bChanged = true;
			Channel.setYFrom(fFrom);

			if (bDisplay) FromField.setText(String.valueOf(fFrom));
		}
	} // end FromFieldJob

	/**
	 * On the y-axis this mirrors FromFieldJob: to must be greater than from, or it resets to
	 * DefaultChannel's YTo.
	 */
	private void ToFieldJob()
	{
		float fTo = 0.0f, fFrom = 0.0f;

		boolean bDisplay = false;
		String szTo = ToField.getText();
		String szFrom = FromField.getText();

		if (szTo == null || szTo.equals("")) bDisplay = true;

		if (AxisChoice.getSelectedIndex() == 0)
		{
			try
			{
				if (szTo.equals("+Infinity")) fTo = Float.POSITIVE_INFINITY;
				else fTo = Float.valueOf(szTo).floatValue();

				if (szFrom.equals("-Infinity")) fFrom = Float.NEGATIVE_INFINITY;
				else if (szFrom.equals("Infinity")) fFrom = Float.POSITIVE_INFINITY;
				else fFrom = Float.valueOf(szFrom).floatValue();

				if (fTo <= fFrom)
				{
					fTo = DefaultChannel.getYTo();
					bDisplay = true;
				}
			}
			catch (NumberFormatException ErrorException)
			{
				fTo = DefaultChannel.getYTo();
				bDisplay = true;
			}
			finally
			{
				this.bChanged = true;
				Channel.setYTo(fTo);

				if (bDisplay) ToField.setText(String.valueOf(fTo));
			}
		}
		else
		// ----- x axis ------
		{
			try
			{
				// A false return from setHMS_Time is treated like a parse error, so the catch
				// block restores the t-axis limit from DefaultChannel.
				if (!TimeRange.setHMS_Time(szTo)) throw new NumberFormatException();

				// HsTick is clamped to 1000..4320000; a parsed value of 500 becomes 1000, which is
				// stored as an XTo of 10000.
				if (TimeRange.getHsTick() < 1000L)
				{
					TimeRange.setHsTick(1000L);
					bDisplay = true;
				}

				if (TimeRange.getHsTick() > 4320000L)
				{
					TimeRange.setHsTick(4320000L);
					bDisplay = true;
				}
			}
			catch (NumberFormatException ErrorException)
			{
				TimeRange.setHsTick(DefaultChannel.getXTo() / 10);
				bDisplay = true;
			}
			finally
			{
				this.bChanged = true;
				// The cast applies to HsTick before the multiplication. At most 4320000 × 10 =
				// 43200000, which fits in an int.
				Channel.setXTo((int) TimeRange.getHsTick() * 10);

				if (bDisplay) ToField.setText(TimeRange.getHMS_String());
			}
		}
	} // end ToFieldJob

} // end class
