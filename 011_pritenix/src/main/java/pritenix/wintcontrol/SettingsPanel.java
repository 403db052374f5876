/*
 * Presents and edits one WinTControlSettings record as a tabbed Swing form with customer, network,
 * sensor and about tabs. The constructor builds every input widget into instance fields, then
 * ChangeSettings copies a settings object into them and GetSettings writes their contents back
 * into a settings object the caller supplies. Four network addresses are edited as four-segment
 * rows whose documents only accept whole numbers from 0 to 255. Wind speed and power are stored as
 * a multiplier and offset over a current or voltage range but shown as the physical values at both
 * ends of that range, so the Get and Set helpers convert in opposite directions. The panel is its
 * own focus and action listener for its text fields and its Suggest button.
 */
package pritenix.wintcontrol;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.net.InetAddress;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

import pritenix.components.BasicApplet;

/**
 * One instance listens to its own widgets: focus events on the text fields and the action of the
 * Suggest button all arrive at the handler methods below, so each handler must work for whichever
 * component fired it.
 */
public class SettingsPanel extends JTabbedPane implements ActionListener, FocusListener {
	/**
	 * Customer and sensor text fields are created by the Create...Panel methods called from the
	 * constructor and stay null until then, so ChangeSettings and GetSettings may only run after
	 * construction.
	 */
	private JTextField NameField;
	private JTextField WindparkField;
	private JTextField NumberField;
	private JTextField TypeField;
	private JTextField PathField;
	private JTextField KeyphaserField;
	private JTextField WindFromField;
	private JTextField WindToField;
	private JTextField PowerFromField;
	private JTextField PowerToField;

	/**
	 * These are the bounds for the two operating states, where suffix 1 and 2 match the
	 * Condition1_ and Condition2_ accessors of the settings object.
	 */
	private JTextField SpeedFromField1;
	private JTextField SpeedToField1;
	private JTextField VelocityFromField1;
	private JTextField VelocityToField1;
	private JTextField SpeedFromField2;
	private JTextField SpeedToField2;
	private JTextField VelocityFromField2;
	private JTextField VelocityToField2;
	
	/**
	 * Standalone launcher that shows the panel in a fixed-size frame and fills it from settings
	 * read by LoadFromDirectory from a fixed station directory. Like the constructor, it relies on
	 * BasicApplet.GetInstance() for all label texts.
	 */
	public static void main(String[] aszArgs) {
		SettingsPanel settingspanel = new SettingsPanel();
		JFrame frame = new JFrame("VIBROWEB XP settings");
	  	
	  	frame.add(settingspanel);
	  	frame.setBounds(100, 100, 485, 290);

	  	WinTControlSettings wtsettings = new WinTControlSettings();
	  	wtsettings.LoadFromDirectory("C:\\PT_CM\\Online\\PT164");
	  	// This overwrites the defaults the constructor put in place while the frame is still
	  	// hidden.
	  	settingspanel.ChangeSettings(wtsettings);
		
	  	// Show it, using the standard Swing calling sequence.
	  	frame.setVisible(true);
	}
	
	/**
	 * Builds the tabs in the order customer, network, sensors, about. Each Create method both
	 * returns its panel and assigns widget fields. Tab titles come from BasicApplet text lookup
	 * with an English fallback.
	 */
	public SettingsPanel() {
		addTab(BasicApplet.GetInstance().GetText("title.panel.customer","Customer data"), CreateCustomerPanel());
		addTab(BasicApplet.GetInstance().GetText("title.panel.network","Network"), CreateNetworkPanel());
		addTab(BasicApplet.GetInstance().GetText("title.panel.sensors","Sensors"), CreateSensoricPanel());
		// Called for its side effect of creating the eight threshold fields. ChangeSettings and
		// GetSettings write and read those fields, so without this call both would fail on null
		// fields.
		CreateThresholdsPanel();
		addTab(BasicApplet.GetInstance().GetText("title.panel.about","About..."), CreateAboutPanel());
				
		// Runs last because it writes into every field created above, with a fresh
		// WinTControlSettings supplying the initial values.
		ChangeSettings(new WinTControlSettings());
	}
		
	/**
	 * Only the Suggest button registers this listener, so every action event comes from it. The
	 * proposed path is a fixed base folder plus the untrimmed WEA number text. PathField changes
	 * only on Yes, so No or closing the dialog keeps the current path.
	 */
	public void actionPerformed(ActionEvent Evt) {
		String szLocalPath = "C:/pt_cm/online/" + NumberField.getText();
		String szMessage = BasicApplet.GetInstance().GetText("message.info.station1","Should the station directory");
		szMessage += "\n\"" + szLocalPath + "\"\n";
		szMessage += BasicApplet.GetInstance().GetText("message.info.station2","taken over?");
		// With null options and a null initial value, the dialog shows the standard Yes and No
		// buttons and returns YES_OPTION, NO_OPTION or CLOSED_OPTION.
		int nOption = JOptionPane.showOptionDialog(this, 
												   szMessage,
												   BasicApplet.GetInstance().GetText("title.dialog.suggestion","Suggestion"),
												   JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, null, null);
		if (nOption == JOptionPane.YES_OPTION) {
			PathField.setText(szLocalPath);
		}
	}
	
	/**
	 * Selecting the whole text on entry lets a typed value replace the old one. The cast holds
	 * because addFocusListener(this) is only called on JTextField instances.
	 */
	public void focusGained(FocusEvent Evt) {
		((JTextField)(Evt.getSource())).selectAll();
	}
	
	/**
	 * Collapses the selection so a field that has lost focus no longer shows highlighted text.
	 */
	public void focusLost(FocusEvent Evt) {
		((JTextField)(Evt.getSource())).select(0, 0);
	}
	
	public void ChangeSettings(WinTControlSettings NewSettings) {
		NameField.setText(NewSettings.GetNameCustomer());
		WindparkField.setText(NewSettings.GetNameWindpark());
		NumberField.setText(NewSettings.GetNumberWEA());
		TypeField.setText(NewSettings.GetTypeWEA());
		PathField.setText(NewSettings.GetLocalPath());
		try {
			// getByName accepts a dotted literal without a lookup but may resolve a host name. For
			// an IPv6 result, only the first four of its sixteen bytes are shown.
			byte abyAddress[] = InetAddress.getByName(NewSettings.GetIPAddress()).getAddress();
			// Bytes are signed in Java, so masking with 0xFF restores the unsigned segment value:
			// byte -64 widens to int -64, and -64 & 0xFF gives 192.
			SegmentsIP[0].setText(String.valueOf(((int)(abyAddress[0])) & 0xFF));
			SegmentsIP[1].setText(String.valueOf(((int)(abyAddress[1])) & 0xFF));
			SegmentsIP[2].setText(String.valueOf(((int)(abyAddress[2])) & 0xFF));
			SegmentsIP[3].setText(String.valueOf(((int)(abyAddress[3])) & 0xFF));
		}
		catch (Exception Exc) {
			SegmentsIP[0].setText("0");
			SegmentsIP[1].setText("0");
			SegmentsIP[2].setText("0");
			SegmentsIP[3].setText("0");
		}
		try {
			byte abyAddress[] = InetAddress.getByName(NewSettings.GetSubnetMask()).getAddress();
			SegmentsSubnet[0].setText(String.valueOf(((int)(abyAddress[0])) & 0xFF));
			SegmentsSubnet[1].setText(String.valueOf(((int)(abyAddress[1])) & 0xFF));
			SegmentsSubnet[2].setText(String.valueOf(((int)(abyAddress[2])) & 0xFF));
			SegmentsSubnet[3].setText(String.valueOf(((int)(abyAddress[3])) & 0xFF));
		}
		catch (Exception Exc) {
			SegmentsSubnet[0].setText("0");
			SegmentsSubnet[1].setText("0");
			SegmentsSubnet[2].setText("0");
			SegmentsSubnet[3].setText("0");
		}
		try {
			byte abyAddress[] = InetAddress.getByName(NewSettings.GetGatewayAddress()).getAddress();
			SegmentsGateway[0].setText(String.valueOf(((int)(abyAddress[0])) & 0xFF));
			SegmentsGateway[1].setText(String.valueOf(((int)(abyAddress[1])) & 0xFF));
			SegmentsGateway[2].setText(String.valueOf(((int)(abyAddress[2])) & 0xFF));
			SegmentsGateway[3].setText(String.valueOf(((int)(abyAddress[3])) & 0xFF));
		}
		catch (Exception Exc) {
			SegmentsGateway[0].setText("0");
			SegmentsGateway[1].setText("0");
			SegmentsGateway[2].setText("0");
			SegmentsGateway[3].setText("0");
		}
		try {
			byte abyAddress[] = InetAddress.getByName(NewSettings.GetSMTPAddress()).getAddress();
			SegmentsSMTP[0].setText(String.valueOf(((int)(abyAddress[0])) & 0xFF));
			SegmentsSMTP[1].setText(String.valueOf(((int)(abyAddress[1])) & 0xFF));
			SegmentsSMTP[2].setText(String.valueOf(((int)(abyAddress[2])) & 0xFF));
			SegmentsSMTP[3].setText(String.valueOf(((int)(abyAddress[3])) & 0xFF));
		}
		catch (Exception Exc) {
			SegmentsSMTP[0].setText("0");
			SegmentsSMTP[1].setText("0");
			SegmentsSMTP[2].setText("0");
			SegmentsSMTP[3].setText("0");
		}

		// The impulse count is shown as plain decimal text, which GetSettings parses back with
		// Integer.valueOf.
		KeyphaserField.setText(String.valueOf(NewSettings.GetImpulseCount()));
        
		// The stored sensor type is used directly as a combo index. JComboBox throws
		// IllegalArgumentException for indexes below -1 or above the last item, which is 2 here.
		comboSpeedSensor.setSelectedIndex(NewSettings.GetSpeedSensorType());
        
		// These helpers turn the stored multiplier and offset back into the physical values at the
		// two ends of the chosen signal range. A signal type outside 0 to 2 throws
		// IllegalArgumentException out of ChangeSettings and leaves the threshold fields below
		// unchanged.
		SetWindSpeed(NewSettings.getWindSpeedSignalType(), NewSettings.GetWindSpeedCalcMult(), NewSettings.GetWindSpeedCalcOffs());
		SetPower(NewSettings.getPowerSignalType(), NewSettings.GetPowerCalcMult(), NewSettings.GetPowerCalcOffs());

		// Thresholds are shown with String.valueOf, so a float 12 appears as 12.0, which
		// Float.valueOf in GetSettings reads back as the same value.
		SpeedFromField1.setText(String.valueOf(NewSettings.GetCondition1_SpeedLo()));
		SpeedToField1.setText(String.valueOf(NewSettings.GetCondition1_SpeedHi()));
		VelocityFromField1.setText(String.valueOf(NewSettings.GetCondition1_WindLo()));
		VelocityToField1.setText(String.valueOf(NewSettings.GetCondition1_WindHi()));
		SpeedFromField2.setText(String.valueOf(NewSettings.GetCondition2_SpeedLo()));
		SpeedToField2.setText(String.valueOf(NewSettings.GetCondition2_SpeedHi()));
		VelocityFromField2.setText(String.valueOf(NewSettings.GetCondition2_WindLo()));
		VelocityToField2.setText(String.valueOf(NewSettings.GetCondition2_WindHi()));
	}
	
	/**
	 * Writes the form contents into CurrentSettings field by field, in the order below, with no
	 * rollback. If a later parse throws, the values set earlier stay in CurrentSettings. Text
	 * fields are trimmed, and address segments get no checking beyond what SegmentDoc allowed
	 * while typing.
	 */
	public void GetSettings(WinTControlSettings CurrentSettings) {
		CurrentSettings.SetNameCustomer(NameField.getText().trim());
		CurrentSettings.SetNameWindpark(WindparkField.getText().trim());
		CurrentSettings.SetNumberWEA(NumberField.getText().trim());
		CurrentSettings.SetTypeWEA(TypeField.getText().trim());
		CurrentSettings.SetLocalPath(PathField.getText().trim());

		// Segments are joined with dots exactly as typed, so an empty segment yields text such as
		// 10..0.1, which is passed on unchanged.
		String szAddress = SegmentsIP[0].getText() + "." + SegmentsIP[1].getText() + 
								 "." + SegmentsIP[2].getText() + "." + SegmentsIP[3].getText();
		CurrentSettings.SetIPAddress(szAddress);

		String szSubnet = SegmentsSubnet[0].getText() + "." + SegmentsSubnet[1].getText() + 
								 "." + SegmentsSubnet[2].getText() + "." + SegmentsSubnet[3].getText();
		CurrentSettings.SetSubnetMask(szSubnet);
	
		String szGateway = SegmentsGateway[0].getText() + "." + SegmentsGateway[1].getText() + 
								 "." + SegmentsGateway[2].getText() + "." + SegmentsGateway[3].getText();
		CurrentSettings.SetGatewayAddress(szGateway);
		
		String szSMTP = SegmentsSMTP[0].getText() + "." + SegmentsSMTP[1].getText() + 
								 "." + SegmentsSMTP[2].getText() + "." + SegmentsSMTP[3].getText();
		CurrentSettings.SetSMTPAddress(szSMTP);

		// A non-numeric impulse count is ignored here, leaving the previous count in
		// CurrentSettings instead of failing the whole save.
		try {
			int nCount = Integer.valueOf(KeyphaserField.getText()).intValue();
			CurrentSettings.SetImpulseCount(nCount);
		}
		catch (NumberFormatException Exc) {
		}
		
		// The combo index is stored as the sensor type, matching the index that ChangeSettings
		// selects.
		CurrentSettings.SetSpeedSensorType(comboSpeedSensor.getSelectedIndex());
		// Converts the displayed from/to values into a multiplier and offset. Float.valueOf throws
		// NumberFormatException for empty or non-numeric text, and that exception leaves this
		// method.
		GetWindSpeed(CurrentSettings);
		GetPower(CurrentSettings);
		
		// Unlike the impulse count, these parses are not guarded. Non-numeric threshold text
		// throws NumberFormatException to the caller after the earlier settings have already been
		// written.
		CurrentSettings.SetCondition1_SpeedLo(Float.valueOf(SpeedFromField1.getText()).floatValue());
		CurrentSettings.SetCondition1_SpeedHi(Float.valueOf(SpeedToField1.getText()).floatValue());
		CurrentSettings.SetCondition1_WindLo(Float.valueOf(VelocityFromField1.getText()).floatValue());
		CurrentSettings.SetCondition1_WindHi(Float.valueOf(VelocityToField1.getText()).floatValue());
		CurrentSettings.SetCondition2_SpeedLo(Float.valueOf(SpeedFromField2.getText()).floatValue());
		CurrentSettings.SetCondition2_SpeedHi(Float.valueOf(SpeedToField2.getText()).floatValue());
		CurrentSettings.SetCondition2_WindLo(Float.valueOf(VelocityFromField2.getText()).floatValue());
		CurrentSettings.SetCondition2_WindHi(Float.valueOf(VelocityToField2.getText()).floatValue());
	}
	
	/**
	 * Lays out five label/field rows on a GridBagLayout while reusing one GridBagConstraints
	 * object. GridBagLayout stores a copy per component when addLayoutComponent registers it, so
	 * later changes to GbConstraints only affect components registered afterwards.
	 */
	private JPanel CreateCustomerPanel() {
		GridBagLayout PanelLayout = new GridBagLayout();
		JPanel CustomerPanel = new JPanel(PanelLayout);
		GridBagConstraints GbConstraints = new GridBagConstraints();
		GbConstraints.fill = GridBagConstraints.BOTH;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0;
		GbConstraints.weighty = 0;
		GbConstraints.insets = new Insets(5, 5, 5, 5);

		//  Label
		GbConstraints.gridx = 0;
		GbConstraints.gridy = 0;
		GbConstraints.gridwidth = 1;
		JLabel NameLabel = new JLabel(BasicApplet.GetInstance().GetText("label.customer","Customer name:"));
		NameLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		// Constraints are registered before add because JPanel.add without constraints passes null
		// to GridBagLayout, which then keeps the constraints already set for the component.
		PanelLayout.addLayoutComponent(NameLabel, GbConstraints);
		CustomerPanel.add(NameLabel);

		//  Field
		GbConstraints.gridx = 1;
		GbConstraints.gridy = 0;
		GbConstraints.gridwidth = 2;
		GbConstraints.weightx = 1;
		// Spanning columns 1 and 2 with weightx 1 lets the name field take the panel's extra
		// width. The column count of 100 is only a preferred-size hint.
		NameField = new JTextField(100);
		NameField.addFocusListener(this);
		NameField.setMinimumSize(new Dimension(200,25));
		NameField.setFont(BoldFont);
		PanelLayout.addLayoutComponent(NameField, GbConstraints);
		CustomerPanel.add(NameField);

		//  Label
		GbConstraints.gridx = 0;
		GbConstraints.gridy = 1;
		GbConstraints.gridwidth = 1;
		GbConstraints.weightx = 0;
		JLabel WindparkLabel = new JLabel(BasicApplet.GetInstance().GetText("label.windpark","Wind park name:"));
		WindparkLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		PanelLayout.addLayoutComponent(WindparkLabel, GbConstraints);
		CustomerPanel.add(WindparkLabel);

		//  Field
		GbConstraints.gridx = 1;
		GbConstraints.gridy = 1;
		GbConstraints.gridwidth = 2;
		WindparkField = new JTextField();
		WindparkField.addFocusListener(this);
		WindparkField.setMinimumSize(new Dimension(200,25));
		WindparkField.setFont(BoldFont);
		PanelLayout.addLayoutComponent(WindparkField, GbConstraints);
		CustomerPanel.add(WindparkField);

		//  Label
		GbConstraints.gridx = 0;
		GbConstraints.gridy = 2;
		GbConstraints.gridwidth = 1;
		JLabel NumberLabel = new JLabel(BasicApplet.GetInstance().GetText("label.wea","WEA number:"));
		NumberLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		PanelLayout.addLayoutComponent(NumberLabel, GbConstraints);
		CustomerPanel.add(NumberLabel);

		//  Field
		GbConstraints.gridx = 1;
		GbConstraints.gridy = 2;
		GbConstraints.gridwidth = 2;
		// Vertical fill with a west anchor keeps the short number field at its own width,
		// left-aligned, instead of stretching across both columns. Anchor WEST stays in force for
		// the rows that follow.
		GbConstraints.anchor = GridBagConstraints.WEST;
		GbConstraints.fill = GridBagConstraints.VERTICAL;
		NumberField = new JTextField(1);
		NumberField.addFocusListener(this);
		NumberField.setMinimumSize(new Dimension(80,25));
		NumberField.setFont(BoldFont);
		PanelLayout.addLayoutComponent(NumberField, GbConstraints);
		CustomerPanel.add(NumberField);

		//  Label
		GbConstraints.gridx = 0;
		GbConstraints.gridy = 3;
		GbConstraints.gridwidth = 1;
		// Fill is reset to BOTH here, so the type field below stretches again.
		GbConstraints.fill = GridBagConstraints.BOTH;
		JLabel TypeLabel = new JLabel(BasicApplet.GetInstance().GetText("label.wea_type","WEA typ:"));
		TypeLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		PanelLayout.addLayoutComponent(TypeLabel, GbConstraints);
		CustomerPanel.add(TypeLabel);

		//  Field
		GbConstraints.gridx = 1;
		GbConstraints.gridy = 3;
		GbConstraints.gridwidth = 2;
		GbConstraints.anchor = GridBagConstraints.WEST;
		TypeField = new JTextField(1);
		TypeField.addFocusListener(this);
		TypeField.setMinimumSize(new Dimension(80,25));
		TypeField.setFont(BoldFont);
		PanelLayout.addLayoutComponent(TypeField, GbConstraints);
		CustomerPanel.add(TypeField);
		
		//  Label
		GbConstraints.gridx = 0;
		GbConstraints.gridy = 4;
		GbConstraints.gridwidth = 1;
		GbConstraints.fill = GridBagConstraints.BOTH;
		JLabel PathLabel = new JLabel(BasicApplet.GetInstance().GetText("label.station_dir","Station directory:"));
		PathLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		PanelLayout.addLayoutComponent(PathLabel, GbConstraints);
		CustomerPanel.add(PathLabel);

		//  Field
		GbConstraints.gridx = 1;
		GbConstraints.gridy = 4;
		// The path field takes only column 1 so that column 2 of the same row is free for the
		// Suggest button.
		GbConstraints.gridwidth = 1;
		GbConstraints.weightx = 1;
		PathField = new JTextField(1);
		PathField.addFocusListener(this);
		PathField.setMinimumSize(new Dimension(80,25));
		PathField.setFont(BoldFont);
		PanelLayout.addLayoutComponent(PathField, GbConstraints);
		CustomerPanel.add(PathField);

		// Reusing gridy 4 from the path field places the button on the same row, and vertical fill
		// keeps it at its preferred width.
		GbConstraints.gridx = 2;
		GbConstraints.gridwidth = 1;
		GbConstraints.weightx = 0;
		GbConstraints.fill = GridBagConstraints.VERTICAL;
		JButton SuggestButton = new JButton(BasicApplet.GetInstance().GetText("label.button.suggest","Suggest"));
		// The button's action ends in actionPerformed, which proposes a station path built from
		// the WEA number field.
		SuggestButton.addActionListener(this);
		PanelLayout.addLayoutComponent(SuggestButton, GbConstraints);
		CustomerPanel.add(SuggestButton);
		
		return CustomerPanel;
	}
	
	/**
	 * Builds four address rows with the same pattern: a right-aligned label in column 0, then four
	 * segment fields in columns 1, 3, 5 and 7, with dot labels in columns 2, 4 and 6. The segment
	 * arrays are allocated by their field initializers, which run before the constructor body, so
	 * they exist when this method fills them.
	 */
	private JPanel CreateNetworkPanel() {
		GridBagLayout PanelLayout = new GridBagLayout();
		JPanel NetworkPanel = new JPanel(PanelLayout);
		GridBagConstraints GbConstraints = new GridBagConstraints();
		GbConstraints.fill = GridBagConstraints.BOTH;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0;
		GbConstraints.weighty = 0;
		GbConstraints.insets = new Insets(5, 5, 5, 5);

		GbConstraints.gridx = 0;
		GbConstraints.gridy = 0;
		//  IP: Label
		JLabel IPLabel = new JLabel(BasicApplet.GetInstance().GetText("label.ip","IP address:"));
		IPLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		PanelLayout.addLayoutComponent(IPLabel, GbConstraints);
		NetworkPanel.add(IPLabel);
		//  IP: Fields
		for (int nSegment=0;nSegment<SegmentsIP.length;nSegment++) {
			// For segment n, the field goes to column 1+2n and the dot after it to column 2+2n.
			// For n = 0 that gives field 1 and dot 2; for n = 3 it gives field 7 and no dot.
			GbConstraints.gridx = 1 + 2*nSegment;
			// Side insets are set back to 5 for each field because the previous dot label set them
			// to 0 to sit tight between fields.
			GbConstraints.insets.left = 5;
			GbConstraints.insets.right = 5;
			SegmentsIP[nSegment] = new JTextField(10);
			SegmentsIP[nSegment].addFocusListener(this);
			// Replacing the document before any text is set means every later setText, including
			// those in ChangeSettings, goes through the 0 to 255 filter.
			SegmentsIP[nSegment].setDocument(new SegmentDoc());
			SegmentsIP[nSegment].setMinimumSize(new Dimension(30,25));
			SegmentsIP[nSegment].setHorizontalAlignment(JTextField.CENTER);
			SegmentsIP[nSegment].setFont(BoldFont);
			PanelLayout.addLayoutComponent(SegmentsIP[nSegment], GbConstraints);
			NetworkPanel.add(SegmentsIP[nSegment]);
			// No dot follows the last segment.
			if (nSegment<SegmentsIP.length-1) {
				GbConstraints.gridx = 2 + 2*nSegment;
				GbConstraints.insets.left = 0;
				GbConstraints.insets.right = 0;
				JLabel PointLabel = new JLabel(".");
				PanelLayout.addLayoutComponent(PointLabel, GbConstraints);
				NetworkPanel.add(PointLabel);
			}
		}
					
		GbConstraints.gridx = 0;
		GbConstraints.gridy = 1;
		//  Subnet: Label
		JLabel SubnetLabel = new JLabel(BasicApplet.GetInstance().GetText("label.subnet_mask","Subnet mask:"));
		SubnetLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		PanelLayout.addLayoutComponent(SubnetLabel, GbConstraints);
		NetworkPanel.add(SubnetLabel);
		//  Subnet: Fields
		for (int nSegment=0;nSegment<SegmentsSubnet.length;nSegment++) {
			GbConstraints.gridx = 1 + 2*nSegment;
			GbConstraints.insets.left = 5;
			GbConstraints.insets.right = 5;
			SegmentsSubnet[nSegment] = new JTextField(10);
			SegmentsSubnet[nSegment].addFocusListener(this);
			SegmentsSubnet[nSegment].setDocument(new SegmentDoc());
			SegmentsSubnet[nSegment].setMinimumSize(new Dimension(30,25));
			SegmentsSubnet[nSegment].setHorizontalAlignment(JTextField.CENTER);
			SegmentsSubnet[nSegment].setFont(BoldFont);
			PanelLayout.addLayoutComponent(SegmentsSubnet[nSegment], GbConstraints);
			NetworkPanel.add(SegmentsSubnet[nSegment]);
			if (nSegment<SegmentsSubnet.length-1) {
				GbConstraints.gridx = 2 + 2*nSegment;
				GbConstraints.insets.left = 0;
				GbConstraints.insets.right = 0;
				JLabel PointLabel = new JLabel(".");
				PanelLayout.addLayoutComponent(PointLabel, GbConstraints);
				NetworkPanel.add(PointLabel);
			}
		}
			
		GbConstraints.gridx = 0;
		GbConstraints.gridy = 2;
		// Adds space above the gateway row. The top inset is never reset, so the SMTP row below
		// gets the same 15-pixel gap.
		GbConstraints.insets.top = 15;
		//  Gateway: Label		
		JLabel GatewayLabel = new JLabel(BasicApplet.GetInstance().GetText("label.gateway","Gateway address:"));
		GatewayLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		PanelLayout.addLayoutComponent(GatewayLabel, GbConstraints);
		NetworkPanel.add(GatewayLabel);
		//  Gateway: Fields
		for (int nSegment=0;nSegment<SegmentsGateway.length;nSegment++) {
			GbConstraints.gridx = 1 + 2*nSegment;
			GbConstraints.insets.left = 5;
			GbConstraints.insets.right = 5;
			SegmentsGateway[nSegment] = new JTextField(10);
			SegmentsGateway[nSegment].addFocusListener(this);
			SegmentsGateway[nSegment].setDocument(new SegmentDoc());
			SegmentsGateway[nSegment].setMinimumSize(new Dimension(30,25));
			SegmentsGateway[nSegment].setHorizontalAlignment(JTextField.CENTER);
			SegmentsGateway[nSegment].setFont(BoldFont);
			PanelLayout.addLayoutComponent(SegmentsGateway[nSegment], GbConstraints);
			NetworkPanel.add(SegmentsGateway[nSegment]);
			if (nSegment<SegmentsGateway.length-1) {
				GbConstraints.gridx = 2 + 2*nSegment;
				GbConstraints.insets.left = 0;
				GbConstraints.insets.right = 0;
				JLabel PointLabel = new JLabel(".");
				PanelLayout.addLayoutComponent(PointLabel, GbConstraints);
				NetworkPanel.add(PointLabel);
			}
		}
			
		GbConstraints.gridx = 0;
		GbConstraints.gridy = 3;
		//  SMTP: Label		
		JLabel SmtpLabel = new JLabel(BasicApplet.GetInstance().GetText("label.smtp","SMTP address:"));
		SmtpLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		PanelLayout.addLayoutComponent(SmtpLabel, GbConstraints);
		NetworkPanel.add(SmtpLabel);
		//  SMTP: Fields
		for (int nSegment=0;nSegment<SegmentsSMTP.length;nSegment++) {
			GbConstraints.gridx = 1 + 2*nSegment;
			GbConstraints.insets.left = 5;
			GbConstraints.insets.right = 5;
			SegmentsSMTP[nSegment] = new JTextField(10);
			SegmentsSMTP[nSegment].addFocusListener(this);
			SegmentsSMTP[nSegment].setDocument(new SegmentDoc());
			SegmentsSMTP[nSegment].setMinimumSize(new Dimension(30,25));
			SegmentsSMTP[nSegment].setHorizontalAlignment(JTextField.CENTER);
			SegmentsSMTP[nSegment].setFont(BoldFont);
			PanelLayout.addLayoutComponent(SegmentsSMTP[nSegment], GbConstraints);
			NetworkPanel.add(SegmentsSMTP[nSegment]);
			if (nSegment<SegmentsSMTP.length-1) {
				GbConstraints.gridx = 2 + 2*nSegment;
				GbConstraints.insets.left = 0;
				GbConstraints.insets.right = 0;
				JLabel PointLabel = new JLabel(".");
				PanelLayout.addLayoutComponent(PointLabel, GbConstraints);
				NetworkPanel.add(PointLabel);
			}
		}
		
		return NetworkPanel;
	}
	
	/**
	 * Builds the sensor tab: a row for the trigger-mark count and speed sensor type, then two rows
	 * that pair a signal range combo with the physical values at its two ends. The first is wind
	 * speed in m/s and the second is power in kW. The combo item order fixes the index meaning
	 * used by the Get and Set helpers: 0 is 0 to 20 mA, 1 is 4 to 20 mA, and 2 is 0 to 10 V.
	 */
	private JPanel CreateSensoricPanel() {
		GridBagLayout PanelLayout = new GridBagLayout();
		JPanel sensoricPanel = new JPanel(PanelLayout);
		GridBagConstraints GbConstraints = new GridBagConstraints();
		GbConstraints.fill = GridBagConstraints.BOTH;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0;
		GbConstraints.weighty = 0;
		GbConstraints.insets = new Insets(5, 5, 5, 5);

		GbConstraints.gridx = 0;
		GbConstraints.gridy = 0;
		// The heading spans six columns so its long text is spread across them instead of widening
		// column 0 alone.
		GbConstraints.gridwidth = 6;
		JLabel KeyphaserLabel = new JLabel(BasicApplet.GetInstance().GetText("label.keyphaser","Number of trigger marks for speed measurement:"));
		PanelLayout.addLayoutComponent(KeyphaserLabel, GbConstraints);
		sensoricPanel.add(KeyphaserLabel);
		
		GbConstraints.gridx = 1;
		GbConstraints.gridy = 1;
		GbConstraints.gridwidth = 1;
		KeyphaserField = new JTextField();
		KeyphaserField.addFocusListener(this);
		KeyphaserField.setMinimumSize(new Dimension(50,25));
		KeyphaserField.setFont(BoldFont);
		PanelLayout.addLayoutComponent(KeyphaserField, GbConstraints);
		sensoricPanel.add(KeyphaserField);

        GbConstraints.gridx = 2;
        JLabel sensorLabel1 = new JLabel("Sensor:");
        sensorLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        PanelLayout.addLayoutComponent(sensorLabel1, GbConstraints);
        sensoricPanel.add(sensorLabel1);
		
        GbConstraints.gridx = 3;
        GbConstraints.gridwidth = 4;
        // The three item positions are the sensor type values stored by GetSettings. Index 1,
        // selected here, is only shown until ChangeSettings replaces it.
        comboSpeedSensor = new JComboBox<String>();
        comboSpeedSensor.setBackground(Color.white);
        comboSpeedSensor.addItem("VIB 5.992-ENC");
        comboSpeedSensor.addItem("VIB 5.992-BA");
        comboSpeedSensor.addItem("BES M18ML-PSC12E");
        comboSpeedSensor.setFont(BoldFont);
        comboSpeedSensor.setSelectedIndex(1);
        PanelLayout.addLayoutComponent(comboSpeedSensor, GbConstraints);
        sensoricPanel.add(comboSpeedSensor);
        
		
		GbConstraints.gridx = 0;
		GbConstraints.gridy = 2;
		GbConstraints.gridwidth = 6;
		JLabel SpeedLabel = new JLabel(BasicApplet.GetInstance().GetText("label.speed","Signal wind speed:"));
		PanelLayout.addLayoutComponent(SpeedLabel, GbConstraints);
		sensoricPanel.add(SpeedLabel);

		GbConstraints.gridx = 1;
		GbConstraints.gridy = 3;
		GbConstraints.gridwidth = 1;
		SignalWindField = new JComboBox<String>();
		SignalWindField.setBackground(Color.white);
		// The item order must match the switch cases in GetWindSpeed and SetWindSpeed.
		SignalWindField.addItem("0...20 mA");
		SignalWindField.addItem("4...20 mA");
		SignalWindField.addItem("0...10 V");
		SignalWindField.setFont(BoldFont);
		PanelLayout.addLayoutComponent(SignalWindField, GbConstraints);
		sensoricPanel.add(SignalWindField);
		
		GbConstraints.gridx = 2;
		JLabel WindLabel1 = new JLabel(BasicApplet.GetInstance().GetText("label.corresponds","corresponds:"));
		WindLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
		PanelLayout.addLayoutComponent(WindLabel1, GbConstraints);
		sensoricPanel.add(WindLabel1);

		GbConstraints.gridx = 3;
		WindFromField = new JTextField(100);
		WindFromField.addFocusListener(this);
		WindFromField.setMinimumSize(new Dimension(50,25));
		WindFromField.setHorizontalAlignment(JTextField.RIGHT);
		WindFromField.setFont(BoldFont);
		PanelLayout.addLayoutComponent(WindFromField, GbConstraints);
		sensoricPanel.add(WindFromField);
		
		GbConstraints.gridx = 4;
		// A zero left inset sets the unit label right against the field before it. The inset goes
		// back to 5 for the next label.
		GbConstraints.insets.left = 0;
		JLabel WindLabel2 = new JLabel("m/s");
		PanelLayout.addLayoutComponent(WindLabel2, GbConstraints);
		sensoricPanel.add(WindLabel2);
		
		GbConstraints.gridx = 5;
		GbConstraints.insets.left = 5;
		JLabel WindLabel3 = new JLabel(BasicApplet.GetInstance().GetText("label.to","to"));
		PanelLayout.addLayoutComponent(WindLabel3, GbConstraints);
		sensoricPanel.add(WindLabel3);

		GbConstraints.gridx = 6;
		WindToField = new JTextField(100);
		WindToField.addFocusListener(this);
		WindToField.setMinimumSize(new Dimension(50,25));
		WindToField.setHorizontalAlignment(JTextField.RIGHT);
		WindToField.setFont(BoldFont);
		PanelLayout.addLayoutComponent(WindToField, GbConstraints);
		sensoricPanel.add(WindToField);

		GbConstraints.gridx = 7;
		GbConstraints.insets.left = 0;
		JLabel WindLabel4 = new JLabel("m/s");
		PanelLayout.addLayoutComponent(WindLabel4, GbConstraints);
		sensoricPanel.add(WindLabel4);
		
		GbConstraints.gridx = 0;
		GbConstraints.gridy = 4;
		GbConstraints.gridwidth = 1;
		GbConstraints.insets.left = 5;
		JLabel PowerLabel = new JLabel(BasicApplet.GetInstance().GetText("label.power","Signal power:"));
		PanelLayout.addLayoutComponent(PowerLabel, GbConstraints);
		sensoricPanel.add(PowerLabel);
		
		GbConstraints.gridx = 1;
		GbConstraints.gridy = 5;
		SignalPowerField = new JComboBox<String>();
		SignalPowerField.setBackground(Color.white);
		// Same item order as the wind combo, matching the switch cases in GetPower and SetPower.
		SignalPowerField.addItem("0...20 mA");
		SignalPowerField.addItem("4...20 mA");
		SignalPowerField.addItem("0...10 V");
		SignalPowerField.setFont(BoldFont);
		PanelLayout.addLayoutComponent(SignalPowerField, GbConstraints);
		sensoricPanel.add(SignalPowerField);
		
		GbConstraints.gridx = 2;
		JLabel PowerLabel1 = new JLabel(BasicApplet.GetInstance().GetText("label.corresponds","corresponds:"));
		PowerLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
		PanelLayout.addLayoutComponent(PowerLabel1, GbConstraints);
		sensoricPanel.add(PowerLabel1);
		
		GbConstraints.gridx = 3;
		PowerFromField = new JTextField(100);
		PowerFromField.addFocusListener(this);
		PowerFromField.setMinimumSize(new Dimension(50,25));
		PowerFromField.setHorizontalAlignment(JTextField.RIGHT);
		PowerFromField.setFont(BoldFont);
		PanelLayout.addLayoutComponent(PowerFromField, GbConstraints);
		sensoricPanel.add(PowerFromField);
				
		GbConstraints.gridx = 4;
		GbConstraints.insets.left = 0;
		JLabel PowerLabel2 = new JLabel("kW");
		PanelLayout.addLayoutComponent(PowerLabel2, GbConstraints);
		sensoricPanel.add(PowerLabel2);
		
		GbConstraints.gridx = 5;
		GbConstraints.insets.left = 5;
		JLabel PowerLabel3 = new JLabel(BasicApplet.GetInstance().GetText("label.to","to"));
		PanelLayout.addLayoutComponent(PowerLabel3, GbConstraints);
		sensoricPanel.add(PowerLabel3);
		
		GbConstraints.gridx = 6;
		PowerToField = new JTextField(100);
		PowerToField.addFocusListener(this);
		PowerToField.setMinimumSize(new Dimension(50,25));
		PowerToField.setHorizontalAlignment(JTextField.RIGHT);
		PowerToField.setFont(BoldFont);
		PanelLayout.addLayoutComponent(PowerToField, GbConstraints);
		sensoricPanel.add(PowerToField);

		GbConstraints.gridx = 7;
		GbConstraints.insets.left = 0;
		JLabel PowerLabel4 = new JLabel("kW");
		PanelLayout.addLayoutComponent(PowerLabel4, GbConstraints);
		sensoricPanel.add(PowerLabel4);
		
		return sensoricPanel;
	}
	
	/**
	 * Builds two blocks of speed and wind-speed bounds, one per operating state, with a unit label
	 * after each value field. Each row uses label column 0, from field 1, unit 2, "to" label 3, to
	 * field 4 and unit 5.
	 */
	private JPanel CreateThresholdsPanel() {
		GridBagLayout PanelLayout = new GridBagLayout();
		JPanel CreateThresholdsPanel = new JPanel(PanelLayout);
		GridBagConstraints GbConstraints = new GridBagConstraints();
		GbConstraints.fill = GridBagConstraints.BOTH;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0;
		GbConstraints.weighty = 0;
		GbConstraints.insets = new Insets(5, 5, 5, 5);

		GbConstraints.gridx = 0;
		GbConstraints.gridy = 0;
		GbConstraints.gridwidth = 6;
		JLabel HeaderLabel1 = new JLabel(BasicApplet.GetInstance().GetText("label.operating_state1","Operating state 1:"));
		PanelLayout.addLayoutComponent(HeaderLabel1, GbConstraints);
		CreateThresholdsPanel.add(HeaderLabel1);
		
		GbConstraints.gridx = 0;
		GbConstraints.gridy = 1;
		GbConstraints.gridwidth = 1;
		JLabel SpeedLabel1 = new JLabel(BasicApplet.GetInstance().GetText("label.speed_from","Speed from:"));
		SpeedLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
		PanelLayout.addLayoutComponent(SpeedLabel1, GbConstraints);
		CreateThresholdsPanel.add(SpeedLabel1);

		GbConstraints.gridx = 1;
		SpeedFromField1 = new JTextField(100);
		SpeedFromField1.addFocusListener(this);
		SpeedFromField1.setMinimumSize(new Dimension(50,25));
		SpeedFromField1.setHorizontalAlignment(JTextField.RIGHT);
		SpeedFromField1.setFont(BoldFont);
		PanelLayout.addLayoutComponent(SpeedFromField1, GbConstraints);
		CreateThresholdsPanel.add(SpeedFromField1);
		
		GbConstraints.gridx = 2;
		GbConstraints.insets.left = 0;
		JLabel UnitLabel1a = new JLabel("U/Min");
		PanelLayout.addLayoutComponent(UnitLabel1a, GbConstraints);
		CreateThresholdsPanel.add(UnitLabel1a);
		
		GbConstraints.gridx = 3;
		GbConstraints.insets.left = 5;
		JLabel SpeedLabel1a = new JLabel(BasicApplet.GetInstance().GetText("label.to","to"));
		PanelLayout.addLayoutComponent(SpeedLabel1a, GbConstraints);
		CreateThresholdsPanel.add(SpeedLabel1a);
		
		GbConstraints.gridx = 4;
		SpeedToField1 = new JTextField(100);
		SpeedToField1.addFocusListener(this);
		SpeedToField1.setMinimumSize(new Dimension(50,25));
		SpeedToField1.setHorizontalAlignment(JTextField.RIGHT);
		SpeedToField1.setFont(BoldFont);
		PanelLayout.addLayoutComponent(SpeedToField1, GbConstraints);
		CreateThresholdsPanel.add(SpeedToField1);
		
		GbConstraints.gridx = 5;
		GbConstraints.insets.left = 0;
		JLabel UnitLabel1b = new JLabel("U/Min");
		PanelLayout.addLayoutComponent(UnitLabel1b, GbConstraints);
		CreateThresholdsPanel.add(UnitLabel1b);

		GbConstraints.gridx = 0;
		GbConstraints.gridy = 2;
		GbConstraints.gridwidth = 1;
		GbConstraints.insets.left = 5;
		JLabel VelocityLabel1 = new JLabel(BasicApplet.GetInstance().GetText("label.windspeed_from","Wind speed from"));
		VelocityLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
		PanelLayout.addLayoutComponent(VelocityLabel1, GbConstraints);
		CreateThresholdsPanel.add(VelocityLabel1);

		GbConstraints.gridx = 1;
		VelocityFromField1 = new JTextField(100);
		VelocityFromField1.addFocusListener(this);
		VelocityFromField1.setMinimumSize(new Dimension(50,25));
		VelocityFromField1.setHorizontalAlignment(JTextField.RIGHT);
		VelocityFromField1.setFont(BoldFont);
		PanelLayout.addLayoutComponent(VelocityFromField1, GbConstraints);
		CreateThresholdsPanel.add(VelocityFromField1);
		
		GbConstraints.gridx = 2;
		GbConstraints.insets.left = 0;
		// The local label variables are reused for new JLabel instances, while the labels already
		// added stay on the panel.
		UnitLabel1a = new JLabel("m/s");
		PanelLayout.addLayoutComponent(UnitLabel1a, GbConstraints);
		CreateThresholdsPanel.add(UnitLabel1a);
		
		GbConstraints.gridx = 3;
		GbConstraints.insets.left = 5;
		JLabel VelocityLabel1a = new JLabel(BasicApplet.GetInstance().GetText("label.to","to"));
		PanelLayout.addLayoutComponent(VelocityLabel1a, GbConstraints);
		CreateThresholdsPanel.add(VelocityLabel1a);
		
		GbConstraints.gridx = 4;
		VelocityToField1 = new JTextField(100);
		VelocityToField1.addFocusListener(this);
		VelocityToField1.setMinimumSize(new Dimension(50,25));
		VelocityToField1.setHorizontalAlignment(JTextField.RIGHT);
		VelocityToField1.setFont(BoldFont);
		PanelLayout.addLayoutComponent(VelocityToField1, GbConstraints);
		CreateThresholdsPanel.add(VelocityToField1);

		GbConstraints.gridx = 5;
		GbConstraints.insets.left = 0;
		UnitLabel1b = new JLabel("m/s");
		PanelLayout.addLayoutComponent(UnitLabel1b, GbConstraints);
		CreateThresholdsPanel.add(UnitLabel1b);
		
		GbConstraints.gridx = 0;
		GbConstraints.gridy = 3;
		GbConstraints.gridwidth = 6;
		// An extra top inset separates the second block. It is set back to 5 on the next row, so
		// only the heading gets the gap.
		GbConstraints.insets.top = 20;
		GbConstraints.insets.left = 5;
		JLabel HeaderLabel2 = new JLabel(BasicApplet.GetInstance().GetText("label.operating_state2","Operating state 2:"));
		PanelLayout.addLayoutComponent(HeaderLabel2, GbConstraints);
		CreateThresholdsPanel.add(HeaderLabel2);
		
		GbConstraints.gridx = 0;
		GbConstraints.gridy = 4;
		GbConstraints.gridwidth = 1;
		GbConstraints.insets.top = 5;
		JLabel SpeedLabel2 = new JLabel(BasicApplet.GetInstance().GetText("label.speed_from","Speed from:"));
		SpeedLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
		PanelLayout.addLayoutComponent(SpeedLabel2, GbConstraints);
		CreateThresholdsPanel.add(SpeedLabel2);

		GbConstraints.gridx = 1;
		SpeedFromField2 = new JTextField(100);
		SpeedFromField2.addFocusListener(this);
		SpeedFromField2.setMinimumSize(new Dimension(50,25));
		SpeedFromField2.setHorizontalAlignment(JTextField.RIGHT);
		SpeedFromField2.setFont(BoldFont);
		PanelLayout.addLayoutComponent(SpeedFromField2, GbConstraints);
		CreateThresholdsPanel.add(SpeedFromField2);
		
		GbConstraints.gridx = 2;
		GbConstraints.insets.left = 0;
		JLabel UnitLabel2a = new JLabel("U/Min");
		PanelLayout.addLayoutComponent(UnitLabel2a, GbConstraints);
		CreateThresholdsPanel.add(UnitLabel2a);
		
		GbConstraints.gridx = 3;
		GbConstraints.insets.left = 5;
		JLabel SpeedLabel2a = new JLabel(BasicApplet.GetInstance().GetText("label.to","to"));
		PanelLayout.addLayoutComponent(SpeedLabel2a, GbConstraints);
		CreateThresholdsPanel.add(SpeedLabel2a);
		
		GbConstraints.gridx = 4;
		SpeedToField2 = new JTextField(100);
		SpeedToField2.addFocusListener(this);
		SpeedToField2.setMinimumSize(new Dimension(50,25));
		SpeedToField2.setHorizontalAlignment(JTextField.RIGHT);
		SpeedToField2.setFont(BoldFont);
		PanelLayout.addLayoutComponent(SpeedToField2, GbConstraints);
		CreateThresholdsPanel.add(SpeedToField2);
		
		GbConstraints.gridx = 5;
		GbConstraints.insets.left = 0;
		JLabel UnitLabel2b = new JLabel("U/Min");
		PanelLayout.addLayoutComponent(UnitLabel2b, GbConstraints);
		CreateThresholdsPanel.add(UnitLabel2b);

		GbConstraints.gridx = 0;
		GbConstraints.gridy = 5;
		GbConstraints.gridwidth = 1;
		GbConstraints.insets.left = 5;
		JLabel VelocityLabel2 = new JLabel(BasicApplet.GetInstance().GetText("label.windspeed_from","Wind speed from"));
		VelocityLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
		PanelLayout.addLayoutComponent(VelocityLabel2, GbConstraints);
		CreateThresholdsPanel.add(VelocityLabel2);

		GbConstraints.gridx = 1;
		VelocityFromField2 = new JTextField(100);
		VelocityFromField2.addFocusListener(this);
		VelocityFromField2.setMinimumSize(new Dimension(50,25));
		VelocityFromField2.setHorizontalAlignment(JTextField.RIGHT);
		VelocityFromField2.setFont(BoldFont);
		PanelLayout.addLayoutComponent(VelocityFromField2, GbConstraints);
		CreateThresholdsPanel.add(VelocityFromField2);
		
		GbConstraints.gridx = 2;
		GbConstraints.insets.left = 0;
		UnitLabel2a = new JLabel("m/s");
		PanelLayout.addLayoutComponent(UnitLabel2a, GbConstraints);
		CreateThresholdsPanel.add(UnitLabel2a);
		
		GbConstraints.gridx = 3;
		GbConstraints.insets.left = 5;
		JLabel VelocityLabel2a = new JLabel(BasicApplet.GetInstance().GetText("label.to","to"));
		PanelLayout.addLayoutComponent(VelocityLabel2a, GbConstraints);
		CreateThresholdsPanel.add(VelocityLabel2a);
		
		GbConstraints.gridx = 4;
		VelocityToField2 = new JTextField(100);
		VelocityToField2.addFocusListener(this);
		VelocityToField2.setMinimumSize(new Dimension(50,25));
		VelocityToField2.setHorizontalAlignment(JTextField.RIGHT);
		VelocityToField2.setFont(BoldFont);
		PanelLayout.addLayoutComponent(VelocityToField2, GbConstraints);
		CreateThresholdsPanel.add(VelocityToField2);

		GbConstraints.gridx = 5;
		GbConstraints.insets.left = 0;
		UnitLabel2b = new JLabel("m/s");
		PanelLayout.addLayoutComponent(UnitLabel2b, GbConstraints);
		CreateThresholdsPanel.add(UnitLabel2b);
		
		return CreateThresholdsPanel;
	}
	
	/**
	 * Shows a single text area that combines localized caption text, a fixed version text and the
	 * current language code after an underscore.
	 */
	private JPanel CreateAboutPanel() {
		GridBagLayout PanelLayout = new GridBagLayout();
		JPanel AboutPanel = new JPanel(PanelLayout);
		GridBagConstraints GbConstraints = new GridBagConstraints();
		
		GbConstraints.fill = GridBagConstraints.NONE;
		GbConstraints.gridx = 0;
		GbConstraints.gridy = 0;
		GbConstraints.weightx = 0;
		GbConstraints.weighty = 0;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		
		String szAbout = BasicApplet.GetInstance().GetText("message.info.about1","VIBROWEB XP installation");
		szAbout += "\n";
		szAbout += BasicApplet.GetInstance().GetText("message.info.about2","Version:");
		String szLang = "_" + BasicApplet.GetInstance().GetLanguageCode();
		JTextArea VersionInfo = new JTextArea(szAbout + " " + "2010-KW44-04.11.2010" + szLang);
		// Not opaque, so the tab background shows through behind the text.
		VersionInfo.setOpaque(false);
		VersionInfo.setFont(BoldFont);
		VersionInfo.setMargin(new Insets(5, 5, 5, 5));
		PanelLayout.addLayoutComponent(VersionInfo, GbConstraints);
		AboutPanel.add(VersionInfo);
		
		return AboutPanel;							 
	}
	
	/**
	 * Derives the linear mapping from signal to wind speed. With signal range sigLo..sigHi and
	 * displayed values lo..hi, mult = (hi-lo)/(sigHi-sigLo) and offs = lo - sigLo*mult, so value =
	 * signal*mult + offs. For 4 to 20 mA and 0 to 40 m/s, mult = 40/16 = 2.5 and offs = 0 - 4*2.5
	 * = -10.
	 */
	private void GetWindSpeed(WinTControlSettings NewSettings) {
    	int nSigLo = 0;
    	int nSigHi = 0;
    	int nType = SignalWindField.getSelectedIndex();
    	switch (nType) {
	    	case 0: 
	    		nSigLo = 0;
	    		nSigHi = 20;
	    		break;
	    		
	    	case 1: 
				nSigLo = 4;
	    		nSigHi = 20;
	    		break;
	    		
	    	case 2: 
	    		nSigLo = 0;
	    		nSigHi = 10;
	    		break;
    	}
		// Empty or non-numeric text makes Float.valueOf throw NumberFormatException before
		// anything is stored.
		float fLo = Float.valueOf(WindFromField.getText()).floatValue();
		float fHi = Float.valueOf(WindToField.getText()).floatValue();
		float fMult = (fHi-fLo) / (nSigHi-nSigLo);
		float fOffs = fLo - (float)nSigLo*fMult;
		
		// Type, multiplier and offset are stored together so SetWindSpeed can rebuild the same end
		// values from them.
		NewSettings.setWindSpeedSignalType(nType);
		NewSettings.SetWindSpeedCalcMult(fMult);
		NewSettings.SetWindSpeedCalcOffs(fOffs);
	}
	
	/**
	 * Inverse of GetWindSpeed, evaluating signal*mult + offs at both ends of the range. With type
	 * 1, mult 2.5 and offs -10, it shows 4*2.5-10 = 0.0 and 20*2.5-10 = 40.0.
	 */
	private void SetWindSpeed(int nType, float fMult, float fOffs) {
		int nSigLo = 0;
		int nSigHi = 0;

	    switch (nType) {
        	case 0: 
        		nSigLo = 0;
        		nSigHi = 20;
        		break;
        
        	case 1: 
        		nSigLo = 4;
        		nSigHi = 20;
        		break;

        	case 2: 
        		nSigLo = 0;
        		nSigHi = 10;
        		break;
        
        	// Unlike in GetWindSpeed, an unknown type is rejected here with
        	// IllegalArgumentException before any widget changes.
        	default: 
				throw new IllegalArgumentException ("invalid power signal");
        }
		
		float fLo = ((float)nSigLo * fMult) + fOffs;
		float fHi = ((float)nSigHi * fMult) + fOffs;
		// The combo is set first so the shown signal range matches the end values computed for it.
		SignalWindField.setSelectedIndex(nType);
		WindFromField.setText(String.valueOf(fLo));
		WindToField.setText(String.valueOf(fHi));
	}
	
	/**
	 * Same mapping as GetWindSpeed, applied to power. For 0 to 10 V and 0 to 2000 kW, mult =
	 * 2000/10 = 200 and offs = 0 - 0*200 = 0, so 5 V maps to 1000 kW.
	 */
	private void GetPower(WinTControlSettings NewSettings) {
    	int nSigLo = 0;
    	int nSigHi = 0;
    	int nType = SignalPowerField.getSelectedIndex();
    	switch (nType) {
	    	case 0: 
	    		nSigLo = 0;
	    		nSigHi = 20;
	    		break;
	    		
	    	case 1: 
				nSigLo = 4;
	    		nSigHi = 20;
	    		break;
	    		
	    	case 2: 
	    		nSigLo = 0;
	    		nSigHi = 10;
	    		break;
    	}
		float fLo = Float.valueOf(PowerFromField.getText()).floatValue();
		float fHi = Float.valueOf(PowerToField.getText()).floatValue();
		float fMult = (fHi-fLo) / (nSigHi-nSigLo);
		float fOffs = fLo - ((float)nSigLo*fMult);
		
		NewSettings.setPowerSignalType(nType);
		NewSettings.SetPowerCalcMult(fMult);
		NewSettings.SetPowerCalcOffs(fOffs);
	}
	
	/**
	 * Inverse of GetPower. With type 2, mult 200 and offs 0, it shows 0.0 and 2000.0 kW. An
	 * unknown type throws IllegalArgumentException before any widget changes.
	 */
	private void SetPower(int nType, float fMult, float fOffs) {
		int nSigLo = 0;
		int nSigHi = 0;

	    switch (nType) {
        	case 0: 
        		nSigLo = 0;
        		nSigHi = 20;
        		break;
        
        	case 1: 
        		nSigLo = 4;
        		nSigHi = 20;
        		break;

        	case 2: 
        		nSigLo = 0;
        		nSigHi = 10;
        		break;
        
        	default: 
				throw new IllegalArgumentException ("invalid power signal");
        }
		
		float fLo = ((float)nSigLo * fMult) + fOffs;
		float fHi = ((float)nSigHi * fMult) + fOffs;
		SignalPowerField.setSelectedIndex(nType);
		PowerFromField.setText(String.valueOf(fLo));
		PowerToField.setText(String.valueOf(fHi));
	}
    
    /**
     * Document for one address segment that accepts an insertion only if the complete resulting
     * text parses as an int from 0 to 255. With "25" present, inserting "5" at the end gives 255
     * and is kept, while "6" gives 256 and is dropped. Text that does not parse as an integer,
     * such as a letter, is dropped silently. Removals are not checked, so a segment can become
     * empty.
     */
    private final class SegmentDoc extends PlainDocument {
        public void insertString(int nOffs, String szText, AttributeSet AttribSet)
														throws BadLocationException {
			try {
				// The full text is rebuilt around the insertion point so the range test sees what
				// the field would contain, not just the typed characters.
				String szCurrentText = getText(0, nOffs);
				String szNewText = szCurrentText + szText + getText(nOffs, getLength()-nOffs);
				int nInValue = Integer.valueOf(szNewText).intValue();
				// Returning without calling super discards the insertion and gives no feedback.
				if (nInValue<0 || nInValue>255) return;
				super.insertString(nOffs, szText, AttribSet);
			}
			catch (NumberFormatException Exc) {
			}
			catch (NullPointerException Exc) {
			}
        }
    }
    
	/**
	 * Each address has four fields, one per dotted segment. The arrays are created with the
	 * instance, before the constructor body runs, and are filled by CreateNetworkPanel.
	 */
	private JTextField SegmentsIP[] = new JTextField[4];
	private JTextField SegmentsSubnet[] = new JTextField[4];
	private JTextField SegmentsGateway[] = new JTextField[4];
	private JTextField SegmentsSMTP[] = new JTextField[4];
	/**
	 * These are the signal type and speed sensor combos, whose selected index is the stored type
	 * value.
	 */
	private JComboBox SignalWindField;
	private JComboBox SignalPowerField;
	private JComboBox comboSpeedSensor;
	
	/**
	 * One bold font is shared by all input widgets and created once with the class.
	 */
	private static final Font BoldFont = new Font("SansSerif", Font.BOLD, 12);
}
