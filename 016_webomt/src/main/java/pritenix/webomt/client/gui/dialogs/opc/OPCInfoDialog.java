/*
 * Swing dialog that lets the user bind up to three OPC items of one server and device to a job
 * node, and returns them as OPCInfo objects. Init loads the texts, fills the server list through
 * OPCInfoHandler and loads any stored assignment. Picking a server loads its devices, and picking
 * a device loads the item lists; each of these steps runs as an item event handled in
 * itemStateChanged. The display mode decides how many item rows are shown and which job type each
 * row writes. CheckConfirm gates the confirm button after each item event, and the caller reads
 * the result with GetOPCInfo, which also applies a five-item limit when the license is a trial.
 */
package pritenix.webomt.client.gui.dialogs.opc;

import extra.lic.LicenseConstants;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;
import pritenix.webomt.client.gui.dialogs.BasicDialog;
import pritenix.webomt.client.help.HelpSupport;
import pritenix.webomt.client.srvcom.AbstractSrvComFactory;
import pritenix.webomt.client.srvcom.MainSrvCom;
import pritenix.webomt.client.srvcom.SrvComFactory;
import pritenix.webomt.data.tree.OPCInfo;
import pritenix.webomt.data.user.LicenseInfo;

/**
 *
 * Purpose: Input of OPC information
 */
public class OPCInfoDialog extends BasicDialog implements ItemListener, ChangeListener
{
  // Variabel, welches angibt, ob der OPC Client als Trial Version lacenciert ist.
  private boolean bTrialVersion;

  /**
   * Job node whose OPC assignment is edited. It is passed to the handler lookups of devices,
   * items, stored infos and the already assigned item count, and into each OPCInfo that GetOPCInfo
   * builds.
   */
  private int nJobNodeId;
  /**
   * Mode 0 shows one item row without group checkboxes, while modes 1 and 2 show three rows with
   * their own checkbox captions; mode 2 hides the third storage level. GetOPCInfo picks each row's
   * job type from this mode, and the handler receives it when devices, items and stored infos are
   * loaded.
   */
  private int nDisplayMode;

	// OPC Info handler
	private OPCInfoHandler OPCInfoH;

	// Default Error for "Server not connected"
	private String szServerNotConnected;
	// Trial version info
	private String szTrialVersionInfo;
	// Info
	private String szInfo;

	// Information text
	private JLabel LabelInfo;

	// OPC server
	private JLabel LabelOPCServer;
	// OPC device name
	private JLabel LabelOPCDevice;
	// First, second and third item.
	private JLabel[] aLabelOPCItem;
	// Adaptive storage level
	private JLabel[] aLabelAdaptiveStorageLevel;
	// OPC item data type
	private JLabel[] aLabelOPCItemDatatype;
  // Multiplier
  private JLabel[] aLabelMultiplier;
  // Offset
  private JLabel[] aLabelOffset;
	// Take bit
	private JCheckBox[] aBoxTakeBit;
	// Bit index
	private JSpinner[] aSpinnerTakeBit;

	// OPC server name
	private JComboBox ComboBoxOPCServer;
	// OPC device name
	private JComboBox ComboBoxOPCDevice;
	// First, second and third item.
	private JComboBox[] aComboBoxOPCItem;
	// Item data type
	private JComboBox[] aComboBoxOPCItemDataType;
	// Adaptive storage level
	private JTextField[] aFieldAdaptiveStorageLevel;
	// Multiplier
	private JTextField[] aFieldMultiplier;
  // Offset
  private JTextField[] aFieldOffset;
  // High byte / low byte
  private JRadioButton[] aRBHighByte;
  /**
   * Paired with aRBHighByte in one ButtonGroup per row and selected by default in Init. GetOPCInfo
   * stores high byte as the inverse of this button.
   */
  private JRadioButton[] aRBLowByte;

	// First, second and third item for depend on display mode.
	private JCheckBox CheckBoxFirst;
	/**
	 * Captioned Peak Peak in mode 1 and Carpet in mode 2; in mode 0 it is hidden and unchecked by
	 * EditDisplayMode.
	 */
	private JCheckBox CheckBoxSecond;
	/**
	 * Captioned RMS in mode 1 and RPM in mode 2; in mode 2 its row has no visible storage level
	 * field.
	 */
	private JCheckBox CheckBoxThird;

  // Dialog title for new OPC information
  private String szTitleNew;
  // Dialog title for edit OPC information
  private String szTitleEdit;
  // Array with item data types
  private String[] aszItemDataTypes;
  // Error message for invalid adaptive storage level
  private String szErrorStorageLevel;
  // Error message for invalid multiplier
  private String szErrorMultiplier;
  // Error message for invalid offset
  private String szErrorOffset;

  // Resource bundle for language text
	private static final String LANG_RESOURCE = "language/webomt/OPCConfigurationBundle";

  /**
   * OPCInfoDialog constructor
   * 
   * @param ParentFrame
   * @param nMode
   */
  public OPCInfoDialog(JFrame ParentFrame, int nMode, int nJobId)
	{
		super(ParentFrame);
    // The trial limit is assumed unless a license record says otherwise, and the empty catch below
    // keeps it in place when the server cannot be asked.
    bTrialVersion = true;
    try
    {
      // The license check goes through the server communication layer: the factory yields the main
      // channel, which is then asked for the OPC client license.
      SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
      MainSrvCom Com = ComFactory.MakeMainSrvCom();
      LicenseInfo Lic = Com.ExistsLicense(LicenseConstants.OPC_CLIENT_LICENSE.getValue());
      // A null record means no license was found, so the five-item trial limit in GetOPCInfo stays
      // active.
      if (Lic!=null)
        bTrialVersion = Lic.isTrial();
    }catch(Exception Exc)
    {
    }
    // Mode and job id must be set before Init, because InitLanguage picks the checkbox captions by
    // mode and the handler calls made during Init pass both values.
    nDisplayMode = nMode;
    nJobNodeId = nJobId;
		// Init selects checkboxes and fills combo boxes built in AddComponentsToMainPanel, so
		// those controls must already exist when it runs.
		Init();
  }

  /**
   * Event handling
   *
   * @see javax.swing.event.ChangeListener#stateChanged(javax.swing.event.ChangeEvent)
   */
  public void stateChanged(ChangeEvent Evt)
  {
		// A change event fires for every model change of a take bit checkbox, including hover and
		// press, so the spinner is just re-synced to the checkbox each time. Sources other than
		// the three checkboxes are ignored.
		if (Evt.getSource()==aBoxTakeBit[0])
      aSpinnerTakeBit[0].setEnabled(aBoxTakeBit[0].isSelected());
		else if (Evt.getSource()==aBoxTakeBit[1])
      aSpinnerTakeBit[1].setEnabled(aBoxTakeBit[1].isSelected());
    else if (Evt.getSource()==aBoxTakeBit[2])
      aSpinnerTakeBit[2].setEnabled(aBoxTakeBit[2].isSelected());
  }

  /**
   * Item state changed
   *
   */
	public void itemStateChanged(ItemEvent Evt)
	{
		// Each item event from the group checkboxes and from the server, device, item and data
		// type combos first re-evaluates the confirm button. For the item combos, which match no
		// branch below, this is the only effect.
		CheckConfirm();

		// Toggling a group checkbox enables or disables its whole row. A setSelected call from
		// code also lands here, and Init, EditDisplayMode and the device branch rely on this to
		// keep the rows in step.
		if (Evt.getSource()==CheckBoxFirst)
		{
			boolean bSelected = CheckBoxFirst.isSelected();
			aLabelOPCItem[0].setEnabled(bSelected);
			aLabelAdaptiveStorageLevel[0].setEnabled(bSelected);
			aComboBoxOPCItem[0].setEnabled(bSelected);
			aFieldAdaptiveStorageLevel[0].setEnabled(bSelected);
			aLabelOPCItemDatatype[0].setEnabled(bSelected);
      aLabelMultiplier[0].setEnabled(bSelected);
      aLabelOffset[0].setEnabled(bSelected);
			aSpinnerTakeBit[0].setEnabled(bSelected);
			aBoxTakeBit[0].setEnabled(bSelected);
			aComboBoxOPCItemDataType[0].setEnabled(bSelected);
		  aRBHighByte[0].setEnabled(bSelected);
      aRBLowByte[0].setEnabled(bSelected);
			aFieldMultiplier[0].setEnabled(bSelected);
      aFieldOffset[0].setEnabled(bSelected);
      // Enabling the row switched the byte buttons on whatever the type. Setting the same index
      // again fires no event, so the selection goes through -1 first; the data type branch then
      // runs and disables the buttons again for Default or Boolean.
      if (bSelected)
      {
        int nSelIndex = aComboBoxOPCItemDataType[0].getSelectedIndex();
        aComboBoxOPCItemDataType[0].setSelectedIndex(-1);
        aComboBoxOPCItemDataType[0].setSelectedIndex(nSelIndex);
      }
		}
		else if (Evt.getSource()==CheckBoxSecond)
		{
			boolean bSelected = CheckBoxSecond.isSelected();
			aLabelOPCItem[1].setEnabled(bSelected);
			aLabelAdaptiveStorageLevel[1].setEnabled(bSelected);
			aComboBoxOPCItem[1].setEnabled(bSelected);
			aFieldAdaptiveStorageLevel[1].setEnabled(bSelected);
			aLabelOPCItemDatatype[1].setEnabled(bSelected);
      aLabelMultiplier[1].setEnabled(bSelected);
      aLabelOffset[1].setEnabled(bSelected);
			aSpinnerTakeBit[1].setEnabled(bSelected);
			aBoxTakeBit[1].setEnabled(bSelected);
			aComboBoxOPCItemDataType[1].setEnabled(bSelected);
		  aRBHighByte[1].setEnabled(bSelected);
      aRBLowByte[1].setEnabled(bSelected);
			aFieldMultiplier[1].setEnabled(bSelected);
      aFieldOffset[1].setEnabled(bSelected);
      // Same re-selection as for the first row, so the data type branch re-applies the byte button
      // state.
      if (bSelected)
      {
        int nSelIndex = aComboBoxOPCItemDataType[1].getSelectedIndex();
        aComboBoxOPCItemDataType[1].setSelectedIndex(-1);
        aComboBoxOPCItemDataType[1].setSelectedIndex(nSelIndex);
      }
		}
		else if (Evt.getSource()==CheckBoxThird)
		{
			boolean bSelected = CheckBoxThird.isSelected();
			aLabelOPCItem[2].setEnabled(bSelected);
			aLabelAdaptiveStorageLevel[2].setEnabled(bSelected);
			aComboBoxOPCItem[2].setEnabled(bSelected);
			aFieldAdaptiveStorageLevel[2].setEnabled(bSelected);
			aLabelOPCItemDatatype[2].setEnabled(bSelected);
      aLabelMultiplier[2].setEnabled(bSelected);
      aLabelOffset[2].setEnabled(bSelected);
			aSpinnerTakeBit[2].setEnabled(bSelected);
			aBoxTakeBit[2].setEnabled(bSelected);
			aComboBoxOPCItemDataType[2].setEnabled(bSelected);
		  aRBHighByte[2].setEnabled(bSelected);
      aRBLowByte[2].setEnabled(bSelected);
			aFieldMultiplier[2].setEnabled(bSelected);
      aFieldOffset[2].setEnabled(bSelected);
      // Same re-selection for the third row.
      if (bSelected)
      {
        int nSelIndex = aComboBoxOPCItemDataType[2].getSelectedIndex();
        aComboBoxOPCItemDataType[2].setSelectedIndex(-1);
        aComboBoxOPCItemDataType[2].setSelectedIndex(nSelIndex);
      }
		}
		else if (Evt.getSource() == ComboBoxOPCServer)
		{
			// Selecting a server reloads its devices. A null selection, as when the combo is
			// emptied, leaves everything unchanged.
			String szServer = (String) ComboBoxOPCServer.getSelectedItem();
			if (szServer != null)
			{
        String[] aszDevice = OPCInfoH.GetDevices(szServer, nJobNodeId, nDisplayMode);
				if (aszDevice != null && aszDevice.length >= 1)
				{
					// A fresh model is installed, and selecting -1 then 0 guarantees an item event
					// on the device combo even if index 0 was already selected. That event in turn
					// loads the item lists.
					ComboBoxOPCDevice.setModel(new DefaultComboBoxModel(aszDevice));
					ComboBoxOPCDevice.setSelectedIndex(-1);
					ComboBoxOPCDevice.setSelectedIndex(0);
				}
				else
				{
					// With no devices, the device list and all three item lists are emptied, so no
					// item of the previous server can be confirmed or returned.
					ComboBoxOPCDevice.removeAllItems();
					aComboBoxOPCItem[0].removeAllItems();
					aComboBoxOPCItem[1].removeAllItems();
					aComboBoxOPCItem[2].removeAllItems();
				}
				// The info label is shown only for a server the handler reports as not connected.
				// pack resizes the dialog because the label takes or frees the bottom row.
				if (OPCInfoH.IsConnected(szServer)) 
				{
					LabelInfo.setVisible(false);
					pack();
				}
				else 
				{
					LabelInfo.setText(szServerNotConnected);
					LabelInfo.setVisible(true);
					pack();
				}
			}
		}
		else if (Evt.getSource() == ComboBoxOPCDevice)
		{
			String szDevice = (String) ComboBoxOPCDevice.getSelectedItem();
			String szServer = (String) ComboBoxOPCServer.getSelectedItem();
			if (szServer != null && szDevice != null)
			{
        // Items need both a server and a device.
        String[] aszItem = OPCInfoH.GetItems(szServer, szDevice, nJobNodeId, nDisplayMode);
				if (aszItem != null && aszItem.length >= 1)
				{
					// Each item combo gets its own model over the same array, so the three
					// selections stay independent.
					aComboBoxOPCItem[0].setModel(new DefaultComboBoxModel(aszItem));
					aComboBoxOPCItem[1].setModel(new DefaultComboBoxModel(aszItem));
					aComboBoxOPCItem[2].setModel(new DefaultComboBoxModel(aszItem));
					// The auto-selection below picks distinct items so that CheckConfirm's
					// duplicate rule does not block confirm right after a device change. A new
					// DefaultComboBoxModel starts on its first element, so all three combos are on
					// index 0 before this.
					boolean bFirst = CheckBoxFirst.isSelected();
					boolean bSecond = CheckBoxSecond.isSelected();
					boolean bThird = CheckBoxThird.isSelected();
					int nItemCount = aComboBoxOPCItem[0].getItemCount();
					// With one item, only one group can stay checked. The first checked of first,
					// second and third keeps it, and the others are unchecked, which disables
					// their rows through the checkbox branch. If no group is checked, nothing
					// changes.
					if (nItemCount == 1)
					{
						if (bFirst)
						{
							CheckBoxSecond.setSelected(false);
							CheckBoxThird.setSelected(false);
						}
						else if (bSecond)
						{
							CheckBoxFirst.setSelected(false);
							CheckBoxThird.setSelected(false);
						}
						else if (bThird)
						{
							CheckBoxFirst.setSelected(false);
							CheckBoxSecond.setSelected(false);
						}
					}
					else if (nItemCount == 2)
					{
						// With two items, at most two groups fit. If first and second are checked,
						// third is unchecked, first stays on index 0 and second gets index 1. If
						// first is checked without second, third gets index 1. If first is
						// unchecked, second gets 0 and third gets 1.
						if (bFirst && bSecond)
						{
							CheckBoxThird.setSelected(false);
							bThird = false;
						}
						if (bFirst)
						{
							if (bSecond)
								aComboBoxOPCItem[1].setSelectedIndex(1);
							else
								aComboBoxOPCItem[2].setSelectedIndex(1);
						}
						else
						{
							aComboBoxOPCItem[1].setSelectedIndex(0);
							aComboBoxOPCItem[2].setSelectedIndex(1);
						}
					}
					else if (nItemCount >= 3)
					{
						// With three or more items, the rows take the first three in order; items
						// A, B, C, D give A, B and C.
						aComboBoxOPCItem[0].setSelectedIndex(0);
						aComboBoxOPCItem[1].setSelectedIndex(1);
						aComboBoxOPCItem[2].setSelectedIndex(2);
					}
				}
				else
				{
					// An empty or null item list clears all three combos, which leaves confirm
					// disabled for any checked group.
					aComboBoxOPCItem[0].removeAllItems();
					aComboBoxOPCItem[1].removeAllItems();
					aComboBoxOPCItem[2].removeAllItems();
				}
				// Setting new item models fires no item event, so the confirm state is checked
				// again here.
				CheckConfirm();
			}
		}
		else if (Evt.getSource()==aComboBoxOPCItemDataType[0])
		{
			// The check uses the type code from GetItemDataType, not the combo index: Boolean sits
			// at index 1 but has code 7.
			int nType = GetItemDataType(0);
			// High/low byte is not selectable for default and boolean type
			if (nType!=0&&nType!=7)
			{
			  aRBHighByte[0].setEnabled(true);
        aRBLowByte[0].setEnabled(true);
			}
			else
			{
        aRBHighByte[0].setEnabled(false);
        aRBLowByte[0].setEnabled(false);
      }
		}
		else if (Evt.getSource()==aComboBoxOPCItemDataType[1])
		{
			// Second row, same byte choice rule as the first.
			int nType = GetItemDataType(1);
			if (nType!=0&&nType!=7)
			{
        aRBHighByte[1].setEnabled(true);
        aRBLowByte[1].setEnabled(true);
      }
			else
			{
        aRBHighByte[1].setEnabled(false);
        aRBLowByte[1].setEnabled(false);
      }
		}
		else if (Evt.getSource()==aComboBoxOPCItemDataType[2])
		{
			// Third row, same byte choice rule as the first.
			int nType = GetItemDataType(2);
			if (nType!=0&&nType!=7)
			{
        aRBHighByte[2].setEnabled(true);
        aRBLowByte[2].setEnabled(true);
      }
			else
			{
        aRBHighByte[2].setEnabled(false);
        aRBLowByte[2].setEnabled(false);
      }
		}
	}

  /**
   * Get OPC information
   * 
   * @return Array with OPC information, empty if nothing is selected.
	 * @throws IllegalStateException
   */
  public OPCInfo[] GetOPCInfo() throws IllegalStateException
  {
		// Starts empty, so an early exit or a call that takes no row returns a zero-length array
		// and not null.
		OPCInfo[] RetOPCInfos = new OPCInfo[0];
		List TempList = new ArrayList();

		String szServer = (String)ComboBoxOPCServer.getSelectedItem();
		String szDevice = (String)ComboBoxOPCDevice.getSelectedItem();
		String szItemFirst = (String)aComboBoxOPCItem[0].getSelectedItem();
		String szItemSecond = (String)aComboBoxOPCItem[1].getSelectedItem();
		String szItemThird = (String)aComboBoxOPCItem[2].getSelectedItem();
		// Without a server and a device no record can be built, and the caller gets the empty
		// array.
		if (szServer == null || szDevice == null)
			return RetOPCInfos;

		int nOPCInfoCounter = 0;
		boolean bFirst = CheckBoxFirst.isSelected();
		boolean bSecond = CheckBoxSecond.isSelected();
		boolean bThird = CheckBoxThird.isSelected();
		if (bFirst && szItemFirst != null)
			nOPCInfoCounter++;
		if (bSecond &&  szItemSecond != null)
			nOPCInfoCounter++;
		if (bThird && szItemThird != null)
			nOPCInfoCounter++;

		// Get count of assigned OPCItems
    int nAssOPCItems = OPCInfoH.GetAssignedOPCItemCount(szServer, nJobNodeId);
		// Once set, the later rows are skipped and one info message is shown at the end. Rows
		// built before the flag was set stay in the result.
		boolean bShowErrorMessage = false;

		nOPCInfoCounter = 0;
    if (bFirst && szItemFirst!=null && bShowErrorMessage==false)
		{
			// Empty fields default to 0.0. Text that Float cannot parse aborts the whole call with
			// an IllegalStateException carrying the localized message, so nothing is returned even
			// for rows already built. After trim, input such as " 2.5 " gives 2.5 and "1e3" gives
			// 1000.0.
			float fStorageLevel = 0.0f;
			float fMultiplier = 0.0f;
      float fOffset = 0.0f;
			try 
			{
			  String szValue = aFieldAdaptiveStorageLevel[0].getText().trim();
				if (!szValue.equals("")) 
					fStorageLevel =	new Float(szValue).floatValue();
			}
			catch (Exception Exc) 
			{
				throw new IllegalStateException(szErrorStorageLevel);
      }
			try 
			{
			  String szValue = aFieldMultiplier[0].getText().trim();
        if (!szValue.equals("")) 
					fMultiplier =	new Float(szValue).floatValue();
			}
			catch (Exception Exc) 
			{
				throw new IllegalStateException(szErrorMultiplier);
			}
      try 
      {
        String szValue = aFieldOffset[0].getText().trim();
        if (!szValue.equals("")) 
          fOffset =	new Float(szValue).floatValue();
      }
      catch (Exception Exc) 
      {
        throw new IllegalStateException(szErrorOffset);
      }

      // The first row writes job type 0 in every display mode, and SetOPCInfo puts records with
      // job type 0 back into this row.
      int nJobType = 0;
      if (nDisplayMode==0)
        nJobType = 0;
      else if (nDisplayMode==1)
        nJobType = 0;
      else if (nDisplayMode==2)
        nJobType = 0;

			// Counts this row on top of the items the handler reports as already assigned for this
			// server and job. In trial mode with 4 assigned and three rows checked, this row
			// reaches 5 and is still built. The second row reaches 6 and sets the flag, so the
			// third row is skipped and one OPCInfo is returned along with the message.
			nAssOPCItems++;
			if (bTrialVersion==true && nAssOPCItems > 5)
			{
        bShowErrorMessage = true;
			}
			else
			{
        // The handler creates the base record from server, device, item, storage level, job and
        // job type. The row's remaining dialog settings are then copied onto it.
        OPCInfo Info = OPCInfoH.GetOPCInfo(szServer, szDevice, szItemFirst,
            fStorageLevel, nJobNodeId, nJobType);
				Info.setDataType(GetItemDataType(0));
				// High byte is the inverse of the low byte button, since the two buttons share one
				// group.
				Info.setHighByte(!aRBLowByte[0].isSelected());
				Info.setMultiplier(fMultiplier);
        Info.setOffset(fOffset);
				Info.setTakeBit(aBoxTakeBit[0].isSelected());
        // The spinner model holds Integer values, and SetOPCInfo also writes Integer objects into
        // it, so the cast matches what the model stores.
        Info.setBitIndex(((Integer)aSpinnerTakeBit[0].getValue()).intValue());
        // Only add to arrays, if no error message will be shown.
        TempList.add(Info);
      }
      nOPCInfoCounter++;
    }
		// Second row: same parsing and limit handling as the first, reached only if the first row
		// did not hit the trial limit.
		if (bSecond && szItemSecond!=null && bShowErrorMessage==false)
		{
			float fStorageLevel = 0.0f;
			float fMultiplier = 0.0f;
      float fOffset = 0.0f;
			try 
			{
			  String szValue = aFieldAdaptiveStorageLevel[1].getText().trim();
				if (!szValue.equals("")) 
					fStorageLevel =	new Float(szValue).floatValue();
			}
			catch (Exception Exc) 
			{
				throw new IllegalStateException(szErrorStorageLevel);
      }
			try 
			{
			  String szValue = aFieldMultiplier[1].getText().trim();
				if (!szValue.equals("")) 
					fMultiplier =	new Float(szValue).floatValue();
			}
			catch (Exception Exc) 
			{
				throw new IllegalStateException(szErrorMultiplier);
      }
			try 
			{
        String szValue = aFieldOffset[1].getText().trim();
        if (!szValue.equals("")) 
          fOffset =	new Float(szValue).floatValue();
      }
      catch (Exception Exc) 
      {
        throw new IllegalStateException(szErrorOffset);
      }

      // Job type 1 in modes 1 and 2 ties this row to the second group when SetOPCInfo reloads. In
      // mode 0 the row gets 0, and only the first row is shown in that mode.
      int nJobType = 0;
      if (nDisplayMode==0)
        nJobType = 0;
      else if (nDisplayMode==1)
        nJobType = 1;
      else if (nDisplayMode==2)
        nJobType = 1;

			// Same running count and trial check as for the first row.
			nAssOPCItems++;
			if (bTrialVersion==true && nAssOPCItems > 5)
			{
        bShowErrorMessage = true;
			}
			else
			{
        OPCInfo Info = OPCInfoH.GetOPCInfo(szServer, szDevice, szItemSecond,
            fStorageLevel, nJobNodeId, nJobType);
        Info.setDataType(GetItemDataType(1));
        Info.setHighByte(!aRBLowByte[1].isSelected());
        Info.setMultiplier(fMultiplier);
        Info.setOffset(fOffset);
        Info.setTakeBit(aBoxTakeBit[1].isSelected());
        Info.setBitIndex(((Integer)aSpinnerTakeBit[1].getValue()).intValue());
        TempList.add(Info);
      }
      nOPCInfoCounter++;
    }
		// Third row: job type 2 in modes 1 and 2. In mode 2 its storage level field is hidden, but
		// its text is still parsed here.
		if (bThird && szItemThird!=null && bShowErrorMessage==false)
		{
			float fStorageLevel = 0.0f;
			float fMultiplier = 0.0f;
      float fOffset = 0.0f;
			try 
			{
			  String szValue = aFieldAdaptiveStorageLevel[2].getText().trim();
				if (!szValue.equals("")) 
					fStorageLevel =	new Float(szValue).floatValue();
			}
			catch (Exception Exc) 
			{
				throw new IllegalStateException(szErrorStorageLevel);
      }
			try 
			{
			  String szValue = aFieldMultiplier[2].getText().trim();
				if (!szValue.equals("")) 
					fMultiplier =	new Float(szValue).floatValue();
			}
			catch (Exception Exc) 
			{
				throw new IllegalStateException(szErrorMultiplier);
      }
			try 
			{
        String szValue = aFieldOffset[2].getText().trim();
        if (!szValue.equals("")) 
          fOffset =	new Float(szValue).floatValue();
      }
      catch (Exception Exc) 
      {
        throw new IllegalStateException(szErrorOffset);
      }

      int nJobType = 0;
      if (nDisplayMode==0)
        nJobType = 0;
      else if (nDisplayMode==1)
        nJobType = 2;
      else if (nDisplayMode==2)
        nJobType = 2;

			nAssOPCItems++;
			if (bTrialVersion==true && nAssOPCItems > 5)
			{
        bShowErrorMessage = true;
			}
			else
			{
        OPCInfo Info = OPCInfoH.GetOPCInfo(szServer, szDevice, szItemThird,
            fStorageLevel, nJobNodeId, nJobType);
        Info.setDataType(GetItemDataType(2));
        Info.setHighByte(!aRBLowByte[2].isSelected());
        Info.setMultiplier(fMultiplier);
        Info.setOffset(fOffset);
        Info.setTakeBit(aBoxTakeBit[2].isSelected());
        Info.setBitIndex(((Integer)aSpinnerTakeBit[2].getValue()).intValue());
        TempList.add(Info);
      }
    }

		// The message is modal and appears before the partial result is returned. The text built
		// in InitLanguage names the same count of 5 used in the checks above, so the two must
		// change together.
		if (bShowErrorMessage)
		{
			JOptionPane.showMessageDialog(OPCInfoDialog.this, szTrialVersionInfo, szInfo,
					JOptionPane.INFORMATION_MESSAGE);
		}

		// Converts the collected records; when none were taken, the zero-length array from the
		// start is returned.
		if (TempList.size() > 0)
		{
			RetOPCInfos = new OPCInfo[TempList.size()];
			TempList.toArray(RetOPCInfos);
		}
		return(RetOPCInfos);
  }

  /**
   * Test without help of a dialog creater
   * 
   * @param aszArgs Input parameter
   */
  public static void main(String[] aszArgs)
  {
	// Stand-alone start of the dialog in display mode 1 for job 0. A failure to apply the system
	// look and feel is ignored and the default one is kept.
	try 
	{			  
	  UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
	} 
	catch(Exception Exc) {}

	// The frame only serves as the dialog's owner.
	JFrame TestFrame = new JFrame("Test");
	TestFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

	OPCInfoDialog TestDialog = new OPCInfoDialog(TestFrame, 1, 0);
  TestDialog.ShowDialog();
	
	// The test frame is disposed once ShowDialog returns.
	TestFrame.dispose();
  }

  /* (non-Javadoc)
   * @see pritenix.webomt.client.gui.dialogs.BasicDialog#AddComponentsToMainPanel(javax.swing.JPanel)
   */
  protected void AddComponentsToMainPanel(JPanel MainPanel)
  {
		// The per-row arrays must exist before CreateItemSettings fills them by row index 0 to 2.
		aLabelOPCItem = new JLabel[3];
		aLabelAdaptiveStorageLevel = new JLabel[3];
		aLabelOPCItemDatatype = new JLabel[3];
		aLabelMultiplier = new JLabel[3];
	  aLabelOffset = new JLabel[3];
		aBoxTakeBit = new JCheckBox[3];
		aSpinnerTakeBit = new JSpinner[3];
		aComboBoxOPCItem = new JComboBox[3];
		aComboBoxOPCItemDataType = new JComboBox[3];
		aFieldAdaptiveStorageLevel = new JTextField[3];
		aFieldMultiplier = new JTextField[3];
	  aFieldOffset = new JTextField[3];
	  aRBHighByte = new JRadioButton[3];
	  aRBLowByte = new JRadioButton[3];

	  // One grid holds the whole dialog. Column 0 has labels and group checkboxes, and columns 1
	  // to 3 the controls. Rows 0 and 1 are server and device. Each item group takes a checkbox
	  // row plus four setting rows (2 to 6, 7 to 11, 12 to 16), row 17 is filler and row 18 is the
	  // info line.
	  GridBagLayout MainLayout = new GridBagLayout();
	  // The same constraints object is reused for every component. setConstraints keeps its own
	  // copy, so later field changes do not move components already placed.
	  GridBagConstraints GbConstraints = new GridBagConstraints();
	  MainPanel.setLayout(MainLayout);

	  GbConstraints.gridx = 0;
	  GbConstraints.gridy = 0;
	  GbConstraints.gridwidth = 1;
	  GbConstraints.gridheight = 1;
	  GbConstraints.weightx = 0.0;
	  GbConstraints.weighty = 0.0;
	  GbConstraints.insets.top = 12;
	  GbConstraints.insets.left = 12;
	  GbConstraints.insets.bottom = 6;
	  GbConstraints.insets.right = 6;
	  GbConstraints.anchor = GridBagConstraints.EAST;
	  GbConstraints.fill = GridBagConstraints.NONE;
	  LabelOPCServer = new JLabel();
	  LabelOPCServer.setHorizontalAlignment(JLabel.RIGHT);
	  MainLayout.setConstraints(LabelOPCServer, GbConstraints);
	  MainPanel.add(LabelOPCServer);

	  // The server combo spans columns 1 to 3 and stretches horizontally.
	  GbConstraints.gridx = 1;
	  GbConstraints.gridy = 0;
	  GbConstraints.gridwidth = 3;
	  GbConstraints.gridheight = 1;
	  GbConstraints.weightx = 0.0;
	  GbConstraints.weighty = 0.0;
	  GbConstraints.insets.top = 12;
	  GbConstraints.insets.left = 6;
	  GbConstraints.insets.bottom = 6;
	  GbConstraints.insets.right = 12;
	  GbConstraints.anchor = GridBagConstraints.EAST;
	  GbConstraints.fill = GridBagConstraints.HORIZONTAL;
	  ComboBoxOPCServer = new JComboBox();
	  // Listening here starts the server, device and item chain in itemStateChanged.
	  ComboBoxOPCServer.addItemListener(this);
	  MainLayout.setConstraints(ComboBoxOPCServer, GbConstraints);
	  MainPanel.add(ComboBoxOPCServer);

	  GbConstraints.gridx = 0;
	  GbConstraints.gridy = 1;
	  GbConstraints.gridwidth = 1;
	  GbConstraints.gridheight = 1;
	  GbConstraints.weightx = 0.0;
	  GbConstraints.weighty = 0.0;
	  GbConstraints.insets.top = 6;
	  GbConstraints.insets.left = 12;
	  GbConstraints.insets.bottom = 6;
	  GbConstraints.insets.right = 6;
	  GbConstraints.anchor = GridBagConstraints.EAST;
	  GbConstraints.fill = GridBagConstraints.NONE;
	  LabelOPCDevice = new JLabel();
	  LabelOPCDevice.setHorizontalAlignment(JLabel.RIGHT);
	  MainLayout.setConstraints(LabelOPCDevice, GbConstraints);
	  MainPanel.add(LabelOPCDevice);

	  GbConstraints.gridx = 1;
	  GbConstraints.gridy = 1;
	  GbConstraints.gridwidth = 3;
	  GbConstraints.gridheight = 1;
	  GbConstraints.weightx = 0.0;
	  GbConstraints.weighty = 0.0;
	  GbConstraints.insets.top = 6;
	  GbConstraints.insets.left = 6;
	  GbConstraints.insets.bottom = 6;
	  GbConstraints.insets.right = 12;
	  GbConstraints.anchor = GridBagConstraints.EAST;
	  GbConstraints.fill = GridBagConstraints.HORIZONTAL;
	  ComboBoxOPCDevice = new JComboBox();
	  // Device selections load the item lists in itemStateChanged.
	  ComboBoxOPCDevice.addItemListener(this);
	  MainLayout.setConstraints(ComboBoxOPCDevice, GbConstraints);
	  MainPanel.add(ComboBoxOPCDevice);

	  GbConstraints.gridx = 0;
	  GbConstraints.gridy = 2;
	  GbConstraints.gridwidth = 1;
	  GbConstraints.gridheight = 1;
	  GbConstraints.weightx = 0.0;
	  GbConstraints.weighty = 0.0;
	  GbConstraints.insets.top = 12;
	  GbConstraints.insets.left = 12;
	  GbConstraints.insets.bottom = 0;
	  GbConstraints.insets.right = 6;
	  GbConstraints.anchor = GridBagConstraints.EAST;
	  GbConstraints.fill = GridBagConstraints.NONE;
	  CheckBoxFirst = new JCheckBox();
	  CheckBoxFirst.addItemListener(this);
	  MainLayout.setConstraints(CheckBoxFirst, GbConstraints);
	  MainPanel.add(CheckBoxFirst);
	  // Settings for the first group go to rows 3 to 6 below this checkbox.
	  CreateItemSettings(MainLayout, MainPanel, 0);

	  GbConstraints.gridx = 0;
	  GbConstraints.gridy = 7;
	  GbConstraints.gridwidth = 1;
	  GbConstraints.gridheight = 1;
	  GbConstraints.weightx = 0.0;
	  GbConstraints.weighty = 0.0;
	  GbConstraints.insets.top = 12;
	  GbConstraints.insets.left = 12;
	  GbConstraints.insets.bottom = 0;
	  GbConstraints.insets.right = 6;
	  GbConstraints.anchor = GridBagConstraints.EAST;
	  GbConstraints.fill = GridBagConstraints.NONE;
	  CheckBoxSecond = new JCheckBox();
	  CheckBoxSecond.addItemListener(this);
	  MainLayout.setConstraints(CheckBoxSecond, GbConstraints);
	  MainPanel.add(CheckBoxSecond);
	  // Settings for the second group go to rows 8 to 11.
	  CreateItemSettings(MainLayout, MainPanel, 1);

 	  GbConstraints.gridx = 0;
	  GbConstraints.gridy = 12;
	  GbConstraints.gridwidth = 1;
	  GbConstraints.gridheight = 1;
	  GbConstraints.weightx = 0.0;
	  GbConstraints.weighty = 0.0;
	  GbConstraints.insets.top = 12;
	  GbConstraints.insets.left = 12;
	  GbConstraints.insets.bottom = 0;
	  GbConstraints.insets.right = 6;
	  GbConstraints.anchor = GridBagConstraints.EAST;
	  GbConstraints.fill = GridBagConstraints.NONE;
	  CheckBoxThird = new JCheckBox();
	  CheckBoxThird.addItemListener(this);
	  MainLayout.setConstraints(CheckBoxThird, GbConstraints);
	  MainPanel.add(CheckBoxThird);
    // Settings for the third group go to rows 13 to 16.
    CreateItemSettings(MainLayout, MainPanel, 2);

		JPanel DummyPanel;

	  // The filler is the only component with vertical weight, so extra height goes here and the
	  // rows above stay packed at the top.
	  GbConstraints.gridx = 0;
	  GbConstraints.gridy = 17;
	  GbConstraints.gridwidth = 1;
	  GbConstraints.gridheight = 1;
	  GbConstraints.weightx = 0.0;
	  GbConstraints.weighty = 1.0;
	  GbConstraints.insets.top = 6;
	  GbConstraints.insets.left = 12;
	  GbConstraints.insets.bottom = 0;
	  GbConstraints.insets.right = 12;
	  GbConstraints.anchor = GridBagConstraints.WEST;
	  GbConstraints.fill = GridBagConstraints.BOTH;
	  DummyPanel = new JPanel();
	  MainLayout.setConstraints(DummyPanel, GbConstraints);
	  MainPanel.add(DummyPanel);

	  GbConstraints.gridx = 0;
	  GbConstraints.gridy = 18;
	  GbConstraints.gridwidth = 2;
	  GbConstraints.gridheight = 1;
	  GbConstraints.weightx = 0.0;
	  GbConstraints.weighty = 0.0;
	  GbConstraints.insets.top = 0;
	  GbConstraints.insets.left = 12;
	  GbConstraints.insets.bottom = 12;
	  GbConstraints.insets.right = 12;
	  GbConstraints.anchor = GridBagConstraints.WEST;
	  GbConstraints.fill = GridBagConstraints.BOTH;
	  LabelInfo = new JLabel();
	  // LabelInfo gets a bold copy of the default label font, taken from a fresh JLabel, and stays
	  // hidden until a server is reported as not connected.
	  Font LabelFont = new JLabel().getFont();
	  Font NewFont = new Font(LabelFont.getName(), Font.BOLD, LabelFont.getSize());
	  LabelInfo.setFont(NewFont);
	  LabelInfo.setVisible(false);
	  LabelInfo.setHorizontalAlignment(JLabel.LEFT);
	  MainLayout.setConstraints(LabelInfo, GbConstraints);
	  MainPanel.add(LabelInfo);
	}

	/**
	 * Initialisation of the dialog 
	 */
	private void Init()
	{
		SetHeaderVisible(false);
		SetHelpButtonVisible(true);
		// Language texts must load before InitComboboxes, which fills the data type combos from
		// aszItemDataTypes, and before any server event that shows szServerNotConnected.
		InitLanguage(Locale.getDefault());
		// Confirm starts disabled; CheckConfirm enables it on the first item event that finds a
		// complete selection.
		SetConfirmButtonEnabled(false);
		// Checking the three groups fires the checkbox branch of itemStateChanged for each one,
		// which enables all rows. The take bit spinners are disabled again below because that
		// branch enabled them with their rows.
		CheckBoxFirst.setSelected(true);
		CheckBoxSecond.setSelected(true);
		CheckBoxThird.setSelected(true);
	  // Low byte is the default byte choice for each row.
	  aRBLowByte[0].setSelected(true);
    aRBLowByte[1].setSelected(true);
    aRBLowByte[2].setSelected(true);
		aSpinnerTakeBit[0].setEnabled(false);
		aSpinnerTakeBit[1].setEnabled(false);
		aSpinnerTakeBit[2].setEnabled(false);
		// The handler has to exist before InitComboboxes, whose server selection asks it for
		// devices.
		OPCInfoH = new OPCInfoHandler();

		InitComboboxes();
		// This runs after the lists are filled, so in mode 0 it reduces the dialog to the first
		// group after the device branch has already picked items.
		EditDisplayMode();

		ComboBoxOPCServer.requestFocus();
		// Stored data loads last so that its selections overwrite the automatic ones and set the
		// final title.
		SetOPCInfo();
		JButton HelpButton = GetHelpButtonInstance();
		HelpSupport.AddHelp(this, HelpButton, "opc_setinfo");

		// pack sizes the dialog after all visibility changes.
		pack();
	}

	/**
	 * Set OPC information if it exist
	 */
	private void SetOPCInfo()
	{
    // Stored records for this job and mode. The server name comes from the first record's client
    // id only, and all records are shown under that server and the first record's device.
    OPCInfo[] OPCInfo = OPCInfoH.GetOPCInfos(nJobNodeId, nDisplayMode);
		if (OPCInfo != null && OPCInfo.length > 0) 
		{
			String szServer = OPCInfoH.GetServerName(OPCInfo[0].getOPCClientId());
			if (szServer != null) 
			{
				// All groups are unchecked first so that only rows present in the stored data end
				// up checked. The server and device selections that follow reload devices and item
				// lists through itemStateChanged before the items are selected.
				CheckBoxFirst.setSelected(false);
				CheckBoxSecond.setSelected(false);
				CheckBoxThird.setSelected(false);
				// On a non-editable combo box, a name that is not in the list leaves the selection
				// as it was.
				ComboBoxOPCServer.setSelectedItem(szServer);
				ComboBoxOPCDevice.setSelectedItem(OPCInfo[0].getOPCDeviceName());
				for (int nOPCInfoIndex=0; nOPCInfoIndex<OPCInfo.length; nOPCInfoIndex++)
				{
			    String szItem = OPCInfo[nOPCInfoIndex].getOPCItemName();
					double dStoregelevel = OPCInfo[nOPCInfoIndex].getAdaptiveStorageLevel();
					// The storage level is stored as a double and shown as float text; 0.25, for
					// example, becomes "0.25".
					float fStoregelevel = new Float(dStoregelevel).floatValue();
					float fMultiplier = OPCInfo[nOPCInfoIndex].getMultiplier();
          float fOffset = OPCInfo[nOPCInfoIndex].getOffset();
					int nItemtype = OPCInfo[nOPCInfoIndex].getDataType();
					boolean bLowByte = !OPCInfo[nOPCInfoIndex].isHighByte();
					int nJobType = OPCInfo[nOPCInfoIndex].getJobType();

				  // The row is chosen by job type. In mode 0 every record lands in the first row,
				  // so with several records the last one wins.
				  if (nJobType==0 || nDisplayMode==0)
          {
            CheckBoxFirst.setSelected(true);
            aComboBoxOPCItem[0].setSelectedItem(szItem);
            aFieldAdaptiveStorageLevel[0].setText("" + fStoregelevel);
            aFieldMultiplier[0].setText("" + fMultiplier);
	          aBoxTakeBit[0].setSelected(OPCInfo[nOPCInfoIndex].isTakeBit());
	          aSpinnerTakeBit[0].setValue(new Integer(OPCInfo[nOPCInfoIndex].getBitIndex()));
            aFieldOffset[0].setText("" + fOffset);
			      // Setting the data type index fires the data type branch, which re-applies the
			      // byte button enabling for the stored type.
			      int nSelection = GetItemTypeComboSelection(nItemtype);
            aComboBoxOPCItemDataType[0].setSelectedIndex(nSelection);
            if (bLowByte)
              aRBLowByte[0].setSelected(true);
            else
              aRBHighByte[0].setSelected(true);
          }
          else if (nJobType==1)
          {
            CheckBoxSecond.setSelected(true);
            aComboBoxOPCItem[1].setSelectedItem(szItem);
            aFieldAdaptiveStorageLevel[1].setText("" + fStoregelevel);
            aFieldMultiplier[1].setText("" + fMultiplier);
            aBoxTakeBit[1].setSelected(OPCInfo[nOPCInfoIndex].isTakeBit());
            aSpinnerTakeBit[1].setValue(new Integer(OPCInfo[nOPCInfoIndex].getBitIndex()));
            aFieldOffset[1].setText("" + fOffset);
            int nSelection = GetItemTypeComboSelection(nItemtype);
            aComboBoxOPCItemDataType[1].setSelectedIndex(nSelection);
            if (bLowByte)
              aRBLowByte[1].setSelected(true);
            else
              aRBHighByte[1].setSelected(true);
          }
          else if (nJobType==2)
          {
            CheckBoxThird.setSelected(true);
            aComboBoxOPCItem[2].setSelectedItem(szItem);
            aFieldAdaptiveStorageLevel[2].setText("" + fStoregelevel);
            aFieldMultiplier[2].setText("" + fMultiplier);
            aBoxTakeBit[2].setSelected(OPCInfo[nOPCInfoIndex].isTakeBit());
            aSpinnerTakeBit[2].setValue(new Integer(OPCInfo[nOPCInfoIndex].getBitIndex()));
            aFieldOffset[2].setText("" + fOffset);
            int nSelection = GetItemTypeComboSelection(nItemtype);
            aComboBoxOPCItemDataType[2].setSelectedIndex(nSelection);
            if (bLowByte)
              aRBLowByte[2].setSelected(true);
            else
              aRBHighByte[2].setSelected(true);
          }
        }
			}
			// The edit title is used as soon as stored records exist, even if the server name
			// could not be resolved.
			setTitle(szTitleEdit);
		} 
		else
    {
			setTitle(szTitleNew);
    }
	}

	/**
	 * Intialisation of the comboboxes
	 */
	private void InitComboboxes()
	{
		ComboBoxOPCServer.removeAllItems();
		aComboBoxOPCItemDataType[0].removeAllItems();
		aComboBoxOPCItemDataType[1].removeAllItems();
		aComboBoxOPCItemDataType[2].removeAllItems();

		// Only a non-empty server list gets a model. Otherwise the combo stays empty, no device is
		// loaded and confirm stays disabled.
		String[] aszServer = OPCInfoH.GetServers();
		if (aszServer != null && aszServer.length >= 1) 
		{
			ComboBoxOPCServer.setModel(new DefaultComboBoxModel(aszServer));
			// Selecting -1 then 0 forces an item event even when index 0 was already selected, so
			// devices and items load at once.
			ComboBoxOPCServer.setSelectedIndex(-1);
			ComboBoxOPCServer.setSelectedIndex(0);
		}
		// Separate models over the same label array keep the three data type selections
		// independent.
		aComboBoxOPCItemDataType[0].setModel(new DefaultComboBoxModel(aszItemDataTypes));
		aComboBoxOPCItemDataType[1].setModel(new DefaultComboBoxModel(aszItemDataTypes));
		aComboBoxOPCItemDataType[2].setModel(new DefaultComboBoxModel(aszItemDataTypes));
		// The same forced event lets the data type branch disable the byte buttons for Default at
		// start.
		aComboBoxOPCItemDataType[0].setSelectedIndex(-1);
		aComboBoxOPCItemDataType[0].setSelectedIndex(0);
		aComboBoxOPCItemDataType[1].setSelectedIndex(-1);
		aComboBoxOPCItemDataType[1].setSelectedIndex(0);
		aComboBoxOPCItemDataType[2].setSelectedIndex(-1);
		aComboBoxOPCItemDataType[2].setSelectedIndex(0);
	}

  /**
	 * Initialisation of the default language
   * @param LangLocale Language locale
   */
  private void InitLanguage(Locale LangLocale)
  {
		setLocale(LangLocale);

		ResourceBundle TextBundle = null;
    try 
    {
      // TextBundle stays null when the bundle is missing, and the miss is only logged as a
      // warning. Each lookup below passes an English fallback text.
      TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
    }
    catch (MissingResourceException Exc) 
    {
			if (Main.MainLogger != null && Main.MainLogger.isWarnEnabled()) 
				Main.MainLogger.warn("Missing language file: ", Exc);
    }

		// Set language text for title
		setTitle(LanguageLoader.GetText(TextBundle, "title.opc_info", "OPC information"));

		// Set language text for labels
		LabelOPCServer.setText(LanguageLoader.GetText(TextBundle, "label.opc_server", "OPC server:"));
		LabelOPCDevice.setText(LanguageLoader.GetText(TextBundle, "label.opc_device", "OPC device:"));
		aLabelOPCItem[0].setText(LanguageLoader.GetText(TextBundle, "label.opc_item", "OPC item:"));
		aLabelOPCItem[1].setText(LanguageLoader.GetText(TextBundle, "label.opc_item", "OPC item:"));
		aLabelOPCItem[2].setText(LanguageLoader.GetText(TextBundle, "label.opc_item", "OPC item:"));
		aLabelAdaptiveStorageLevel[0].setText(LanguageLoader.GetText(TextBundle, "label.storage_level",
			  "Adaptive storage level:"));
		aLabelAdaptiveStorageLevel[1].setText(LanguageLoader.GetText(TextBundle, "label.storage_level",
				"Adaptive storage level:"));
		aLabelAdaptiveStorageLevel[2].setText(LanguageLoader.GetText(TextBundle, "label.storage_level",
				"Adaptive storage level:"));
		aLabelOPCItemDatatype[0].setText(LanguageLoader.GetText(TextBundle, "label.itemdatatype", "Data type:"));
		aLabelOPCItemDatatype[1].setText(LanguageLoader.GetText(TextBundle, "label.itemdatatype", "Data type:"));
		aLabelOPCItemDatatype[2].setText(LanguageLoader.GetText(TextBundle, "label.itemdatatype", "Data type:"));
		aLabelMultiplier[0].setText(LanguageLoader.GetText(TextBundle, "label.multipier", "Multiplier:"));
		aLabelMultiplier[1].setText(LanguageLoader.GetText(TextBundle, "label.multipier", "Multiplier:"));
		aLabelMultiplier[2].setText(LanguageLoader.GetText(TextBundle, "label.multipier", "Multiplier:"));
    aLabelOffset[0].setText(LanguageLoader.GetText(TextBundle, "label.offset", "Offset:"));
    aLabelOffset[1].setText(LanguageLoader.GetText(TextBundle, "label.offset", "Offset:"));
    aLabelOffset[2].setText(LanguageLoader.GetText(TextBundle, "label.offset", "Offset:"));
    aBoxTakeBit[0].setText(LanguageLoader.GetText(TextBundle, "label.take_bit", "Take bit"));
    aBoxTakeBit[1].setText(LanguageLoader.GetText(TextBundle, "label.take_bit", "Take bit"));
    aBoxTakeBit[2].setText(LanguageLoader.GetText(TextBundle, "label.take_bit", "Take bit"));
		aRBHighByte[0].setText(LanguageLoader.GetText(TextBundle, "label.high_byte", "high byte"));
		aRBHighByte[1].setText(LanguageLoader.GetText(TextBundle, "label.high_byte", "high byte"));
		aRBHighByte[2].setText(LanguageLoader.GetText(TextBundle, "label.high_byte", "high byte"));
    aRBLowByte[0].setText(LanguageLoader.GetText(TextBundle, "label.low_byte", "low byte"));
    aRBLowByte[1].setText(LanguageLoader.GetText(TextBundle, "label.low_byte", "low byte"));
    aRBLowByte[2].setText(LanguageLoader.GetText(TextBundle, "label.low_byte", "low byte"));

		// Set language text for checkboxes
    if (nDisplayMode==1)
    {
		  // Group captions exist only for modes 1 and 2; mode 0 hides the checkboxes, so they get
		  // no text.
		  CheckBoxFirst.setText(LanguageLoader.GetText(TextBundle, "label.check.zero_peak",
					"Zero Peak:"));
				CheckBoxSecond.setText(LanguageLoader.GetText(TextBundle, "label.check.peak_peak",
					"Peak Peak:"));
				CheckBoxThird.setText(LanguageLoader.GetText(TextBundle, "label.check.rms",
					"RMS:"));
		}
		else if (nDisplayMode==2)
		{
		  CheckBoxFirst.setText(LanguageLoader.GetText(TextBundle, "label.check.max",
					"Max:"));
				CheckBoxSecond.setText(LanguageLoader.GetText(TextBundle, "label.check.carpet",
					"Carpet:"));
				CheckBoxThird.setText(LanguageLoader.GetText(TextBundle, "label.check.rpm",
					"RPM:"));
		}

		// These two titles are applied by SetOPCInfo, replacing the general title set above.
		szTitleNew = LanguageLoader.GetText(TextBundle, "title.new_opc_info",
			  "New OPC information");
    szTitleEdit = LanguageLoader.GetText(TextBundle, "title.edit_opc_info",
	        "Edit OPC information");
		// Set language text for error message
    szServerNotConnected = LanguageLoader.GetText(TextBundle, 
      	  "message.info.no_server_connection",
       "There is no OPC server with this name running.");

		// Set language text for info
    szInfo = LanguageLoader.GetText(TextBundle, "title.info", "Info");

		// Set language text for "Trial version" message
    szTrialVersionInfo = LanguageLoader.GetText(TextBundle, "message.info.trial_version1",
		       "OPC client runs as trial version! Max. ") 
			+ " "
			+ 5
			+ " "
			+ LanguageLoader.GetText(TextBundle, "message.info.trial_version2", 
			  " OPC items could assigned to meas tasks!");

		// The order of these eight labels defines the combo indices mapped by GetItemDataType and
		// GetItemTypeComboSelection: index 0 Default is code 0, index 1 Boolean is code 7, and
		// indices 2 to 7 are codes 1 to 6. Reordering the labels requires changing both mappings.
		aszItemDataTypes = new String[8];
		aszItemDataTypes[0] = LanguageLoader.GetText(TextBundle,
			  "label.item.data_type_default", "Default");
		aszItemDataTypes[1] = LanguageLoader.GetText(TextBundle,
			  "label.item.data_type_boolean", "Boolean");
		aszItemDataTypes[2] =	LanguageLoader.GetText(TextBundle, 
			  "label.item.data_type_1_byte_signed", "1 byte signed");
		aszItemDataTypes[3] =	LanguageLoader.GetText(TextBundle, 
			  "label.item.data_type_2_byte_signed", "2 byte signed");
		aszItemDataTypes[4] =	LanguageLoader.GetText(TextBundle, 
			  "label.item.data_type_4_byte_signed", "4 byte signed");
		aszItemDataTypes[5] =	LanguageLoader.GetText(TextBundle, 
			  "label.item.data_type_1_byte_unsigned", "1 byte unsigned");
		aszItemDataTypes[6] =	LanguageLoader.GetText(TextBundle, 
			  "label.item.data_type_2_byte_unsigned", "2 byte unsigned");
		aszItemDataTypes[7] =	LanguageLoader.GetText(TextBundle, 
			  "label.item.data_type_4_byte_unsigned", "4 byte unsigned");

    // These messages are carried by the IllegalStateException that GetOPCInfo throws for fields it
    // cannot parse.
    szErrorStorageLevel = LanguageLoader.GetText(TextBundle, "error.message.storagelevel",
    		  "Invalid adaptive storage level!");
    szErrorMultiplier = LanguageLoader.GetText(TextBundle, "error.message.multiplier",
    		  "Invalid multiplier value!");
    szErrorOffset = LanguageLoader.GetText(TextBundle, "error.message.offset",
                        "Invalid offset value!");
	}

	/**
	 * Create item settings
   * @param MainLayout Reference to layout
   * @param MainPanel Reference to panel
	 */
	private void CreateItemSettings(GridBagLayout MainLayout, JPanel MainPanel, int nItemIndex)
	{
	  // Each row index gets a block of grid rows starting at 3, 8 or 13. The base row holds item
	  // and data type, base+1 storage level and multiplier, base+2 offset, and base+3 take bit.
	  // Columns 0 and 2 hold labels and columns 1 and 3 the controls. Any index other than 0 or 1
	  // falls into the third block.
	  GridBagConstraints GbConstraints = new GridBagConstraints();

		// OPC Item 
		if (nItemIndex == 0)
		{
	    GbConstraints.gridx = 0;
	    GbConstraints.gridy = 3;
		}
		else if (nItemIndex == 1)
		{
	    GbConstraints.gridx = 0;
	    GbConstraints.gridy = 8;
		}
		else
		{
	    GbConstraints.gridx = 0;
	    GbConstraints.gridy = 13;
		}
	  GbConstraints.gridwidth = 1;
	  GbConstraints.gridheight = 1;
	  GbConstraints.weightx = 0.0;
	  GbConstraints.weighty = 0.0;
	  GbConstraints.insets.top = 6;
	  GbConstraints.insets.left = 12;
	  GbConstraints.insets.bottom = 6;
	  GbConstraints.insets.right = 6;
	  GbConstraints.anchor = GridBagConstraints.EAST;
	  GbConstraints.fill = GridBagConstraints.NONE;
	  aLabelOPCItem[nItemIndex] = new JLabel();
	  aLabelOPCItem[nItemIndex].setHorizontalAlignment(JLabel.RIGHT);
	  MainLayout.setConstraints(aLabelOPCItem[nItemIndex], GbConstraints);
	  MainPanel.add(aLabelOPCItem[nItemIndex]);

		if (nItemIndex == 0)
		{
	    GbConstraints.gridx = 1;
	    GbConstraints.gridy = 3;
		}
		else if (nItemIndex == 1)
		{
	    GbConstraints.gridx = 1;
	    GbConstraints.gridy = 8;
		}
		else
		{
	    GbConstraints.gridx = 1;
	    GbConstraints.gridy = 13;
		}
	  GbConstraints.gridwidth = 1;
	  GbConstraints.gridheight = 1;
	  GbConstraints.weightx = 0.0;
	  GbConstraints.weighty = 0.0;
	  GbConstraints.insets.top = 6;
	  GbConstraints.insets.left = 6;
	  GbConstraints.insets.bottom = 6;
	  GbConstraints.insets.right = 6;
	  GbConstraints.anchor = GridBagConstraints.EAST;
	  GbConstraints.fill = GridBagConstraints.HORIZONTAL;
	  aComboBoxOPCItem[nItemIndex] = new JComboBox();
	  // Item combos are listened to so that CheckConfirm runs on each item change.
	  aComboBoxOPCItem[nItemIndex].addItemListener(this);
	  MainLayout.setConstraints(aComboBoxOPCItem[nItemIndex], GbConstraints);
	  MainPanel.add(aComboBoxOPCItem[nItemIndex]);

 		// Adaptive storage level
		if (nItemIndex == 0)
		{
	    GbConstraints.gridx = 0;
	    GbConstraints.gridy = 4;
		}
		else if (nItemIndex == 1)
		{
	    GbConstraints.gridx = 0;
	    GbConstraints.gridy = 9;
		}
		else
		{
	    GbConstraints.gridx = 0;
	    GbConstraints.gridy = 14;
		}
	  GbConstraints.gridwidth = 1;
	  GbConstraints.gridheight = 1;
	  GbConstraints.weightx = 0.0;
	  GbConstraints.weighty = 0.0;
	  GbConstraints.insets.top = 6;
	  GbConstraints.insets.left = 12;
	  GbConstraints.insets.bottom = 6;
	  GbConstraints.insets.right = 6;
	  GbConstraints.anchor = GridBagConstraints.EAST;
	  GbConstraints.fill = GridBagConstraints.NONE;
	  aLabelAdaptiveStorageLevel[nItemIndex] = new JLabel();
	  aLabelAdaptiveStorageLevel[nItemIndex].setHorizontalAlignment(JLabel.RIGHT);
	  MainLayout.setConstraints(aLabelAdaptiveStorageLevel[nItemIndex], GbConstraints);
	  MainPanel.add(aLabelAdaptiveStorageLevel[nItemIndex]);

		if (nItemIndex == 0)
		{
	    GbConstraints.gridx = 1;
	    GbConstraints.gridy = 4;
		}
		else if (nItemIndex == 1)
		{
	    GbConstraints.gridx = 1;
	    GbConstraints.gridy = 9;
		}
		else
		{
	    GbConstraints.gridx = 1;
	    GbConstraints.gridy = 14;
		}
	  GbConstraints.gridwidth = 1;
	  GbConstraints.gridheight = 1;
	  GbConstraints.weightx = 0.0;
	  GbConstraints.weighty = 0.0;
	  GbConstraints.insets.top = 6;
	  GbConstraints.insets.left = 6;
	  GbConstraints.insets.bottom = 6;
	  GbConstraints.insets.right = 6;
	  GbConstraints.anchor = GridBagConstraints.EAST;
	  GbConstraints.fill = GridBagConstraints.HORIZONTAL;
	  aFieldAdaptiveStorageLevel[nItemIndex] = new JTextField(20);
	  // The preferred width is fixed at 200 pixels with the default height, so the field does not
	  // size itself to 20 columns.
	  Dimension DefPref = aFieldAdaptiveStorageLevel[nItemIndex].getPreferredSize();
	  aFieldAdaptiveStorageLevel[nItemIndex].setPreferredSize(new Dimension(
			        200, DefPref.height));
	  MainLayout.setConstraints(aFieldAdaptiveStorageLevel[nItemIndex], GbConstraints);
	  MainPanel.add(aFieldAdaptiveStorageLevel[nItemIndex]);

		// OPC item datatype
		if (nItemIndex == 0)
		{
	    GbConstraints.gridx = 2;
	    GbConstraints.gridy = 3;
		}
		else if (nItemIndex == 1)
		{
	    GbConstraints.gridx = 2;
	    GbConstraints.gridy = 8;
		}
		else
		{
	    GbConstraints.gridx = 2;
	    GbConstraints.gridy = 13;
		}
	  GbConstraints.gridwidth = 1;
	  GbConstraints.gridheight = 1;
	  GbConstraints.weightx = 0.0;
	  GbConstraints.weighty = 0.0;
	  GbConstraints.insets.top = 6;
	  GbConstraints.insets.left = 6;
	  GbConstraints.insets.bottom = 6;
	  GbConstraints.insets.right = 6;
	  GbConstraints.anchor = GridBagConstraints.EAST;
	  GbConstraints.fill = GridBagConstraints.NONE;
	  aLabelOPCItemDatatype[nItemIndex] = new JLabel();
	  aLabelOPCItemDatatype[nItemIndex].setHorizontalAlignment(JLabel.RIGHT);
	  MainLayout.setConstraints(aLabelOPCItemDatatype[nItemIndex], GbConstraints);
	  MainPanel.add(aLabelOPCItemDatatype[nItemIndex]);

		if (nItemIndex == 0)
		{
	    GbConstraints.gridx = 3;
	    GbConstraints.gridy = 3;
		}
		else if (nItemIndex == 1)
		{
	    GbConstraints.gridx = 3;
	    GbConstraints.gridy = 8;
		}
		else
		{
	    GbConstraints.gridx = 3;
	    GbConstraints.gridy = 13;
		}
	  GbConstraints.gridwidth = 1;
	  GbConstraints.gridheight = 1;
	  GbConstraints.weightx = 0.0;
	  GbConstraints.weighty = 0.0;
	  GbConstraints.insets.top = 6;
	  GbConstraints.insets.left = 6;
	  GbConstraints.insets.bottom = 6;
	  GbConstraints.insets.right = 12;
	  GbConstraints.anchor = GridBagConstraints.EAST;
	  GbConstraints.fill = GridBagConstraints.HORIZONTAL;
		// The data type combo and the byte buttons share one cell through their own panel.
		JPanel DatatypePanel = CreateItemDataTypePanel(nItemIndex);
	  MainLayout.setConstraints(DatatypePanel, GbConstraints);
	  MainPanel.add(DatatypePanel);

		// Multiplier
		if (nItemIndex == 0)
		{
	    GbConstraints.gridx = 2;
	    GbConstraints.gridy = 4;
		}
		else if (nItemIndex == 1)
		{
	    GbConstraints.gridx = 2;
	    GbConstraints.gridy = 9;
		}
		else
		{
	    GbConstraints.gridx = 2;
	    GbConstraints.gridy = 14;
		}
	  GbConstraints.gridwidth = 1;
	  GbConstraints.gridheight = 1;
	  GbConstraints.weightx = 0.0;
	  GbConstraints.weighty = 0.0;
	  GbConstraints.insets.top = 6;
	  GbConstraints.insets.left = 6;
	  GbConstraints.insets.bottom = 6;
	  GbConstraints.insets.right = 6;
	  GbConstraints.anchor = GridBagConstraints.EAST;
	  GbConstraints.fill = GridBagConstraints.NONE;
	  aLabelMultiplier[nItemIndex] = new JLabel();
	  aLabelMultiplier[nItemIndex].setHorizontalAlignment(JLabel.RIGHT);
	  MainLayout.setConstraints(aLabelMultiplier[nItemIndex], GbConstraints);
	  MainPanel.add(aLabelMultiplier[nItemIndex]);

		if (nItemIndex == 0)
		{
	    GbConstraints.gridx = 3;
	    GbConstraints.gridy = 4;
		}
		else if (nItemIndex == 1)
		{
	    GbConstraints.gridx = 3;
	    GbConstraints.gridy = 9;
		}
		else
		{
	    GbConstraints.gridx = 3;
	    GbConstraints.gridy = 14;
		}
	  GbConstraints.gridwidth = 1;
	  GbConstraints.gridheight = 1;
	  GbConstraints.weightx = 0.0;
	  GbConstraints.weighty = 0.0;
	  GbConstraints.insets.top = 6;
	  GbConstraints.insets.left = 6;
	  GbConstraints.insets.bottom = 6;
	  GbConstraints.insets.right = 12;
	  GbConstraints.anchor = GridBagConstraints.EAST;
	  GbConstraints.fill = GridBagConstraints.HORIZONTAL;
	  aFieldMultiplier[nItemIndex] = new JTextField(20);
	  // Same fixed 200 pixel width as the storage level field.
	  Dimension DefPrefMulti = aFieldMultiplier[nItemIndex].getPreferredSize();
	  aFieldMultiplier[nItemIndex].setPreferredSize(new Dimension(
			        200, DefPrefMulti.height));
	  MainLayout.setConstraints(aFieldMultiplier[nItemIndex], GbConstraints);
	  MainPanel.add(aFieldMultiplier[nItemIndex]);

    // Offset
    if (nItemIndex == 0)
    {
      GbConstraints.gridx = 2;
      GbConstraints.gridy = 5;
    }
    else if (nItemIndex == 1)
    {
      GbConstraints.gridx = 2;
      GbConstraints.gridy = 10;
    }
    else
    {
      GbConstraints.gridx = 2;
      GbConstraints.gridy = 15;
    }
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0.0;
    GbConstraints.weighty = 0.0;
    GbConstraints.insets.top = 6;
    GbConstraints.insets.left = 6;
    GbConstraints.insets.bottom = 6;
    GbConstraints.insets.right = 6;
    GbConstraints.anchor = GridBagConstraints.EAST;
    GbConstraints.fill = GridBagConstraints.NONE;
    aLabelOffset[nItemIndex] = new JLabel();
    aLabelOffset[nItemIndex].setHorizontalAlignment(JLabel.RIGHT);
    MainLayout.setConstraints(aLabelOffset[nItemIndex], GbConstraints);
    MainPanel.add(aLabelOffset[nItemIndex]);

    if (nItemIndex == 0)
    {
      GbConstraints.gridx = 3;
      GbConstraints.gridy = 5;
    }
    else if (nItemIndex == 1)
    {
      GbConstraints.gridx = 3;
      GbConstraints.gridy = 10;
    }
    else
    {
      GbConstraints.gridx = 3;
      GbConstraints.gridy = 15;
    }
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0.0;
    GbConstraints.weighty = 0.0;
    GbConstraints.insets.top = 6;
    GbConstraints.insets.left = 6;
    GbConstraints.insets.bottom = 6;
    GbConstraints.insets.right = 12;
    GbConstraints.anchor = GridBagConstraints.EAST;
    GbConstraints.fill = GridBagConstraints.HORIZONTAL;
    aFieldOffset[nItemIndex] = new JTextField(20);
    // Same fixed 200 pixel width for the offset field.
    Dimension DefPrefOffset = aFieldOffset[nItemIndex].getPreferredSize();
    aFieldOffset[nItemIndex].setPreferredSize(new Dimension(
              200, DefPrefOffset.height));
    MainLayout.setConstraints(aFieldOffset[nItemIndex], GbConstraints);
    MainPanel.add(aFieldOffset[nItemIndex]);

		// Take bit
		if (nItemIndex == 0)
		{
	    GbConstraints.gridx = 2;
	    GbConstraints.gridy = 6;
		}
		else if (nItemIndex == 1)
		{
	    GbConstraints.gridx = 2;
	    GbConstraints.gridy = 11;
		}
		else
		{
	    GbConstraints.gridx = 2;
	    GbConstraints.gridy = 16;
		}
	  GbConstraints.gridwidth = 1;
	  GbConstraints.gridheight = 1;
	  GbConstraints.weightx = 0.0;
	  GbConstraints.weighty = 0.0;
	  GbConstraints.insets.top = 6;
	  GbConstraints.insets.left = 6;
	  GbConstraints.insets.bottom = 6;
	  GbConstraints.insets.right = 6;
	  GbConstraints.anchor = GridBagConstraints.EAST;
	  GbConstraints.fill = GridBagConstraints.NONE;
	  // The caption is replaced in InitLanguage. The change listener keeps the spinner enabled
	  // only while the box is checked.
	  aBoxTakeBit[nItemIndex] = new JCheckBox("Take bit");
	  aBoxTakeBit[nItemIndex].addChangeListener(this);
	  aBoxTakeBit[nItemIndex].setSelected(false);
	  aBoxTakeBit[nItemIndex].setHorizontalAlignment(JCheckBox.RIGHT);
	  MainLayout.setConstraints(aBoxTakeBit[nItemIndex], GbConstraints);
	  MainPanel.add(aBoxTakeBit[nItemIndex]);

		if (nItemIndex == 0)
		{
	    GbConstraints.gridx = 3;
	    GbConstraints.gridy = 6;
		}
		else if (nItemIndex == 1)
		{
	    GbConstraints.gridx = 3;
	    GbConstraints.gridy = 11;
		}
		else
		{
	    GbConstraints.gridx = 3;
	    GbConstraints.gridy = 16;
		}
	  GbConstraints.gridwidth = 1;
	  GbConstraints.gridheight = 1;
	  GbConstraints.weightx = 0.0;
	  GbConstraints.weighty = 0.0;
	  GbConstraints.insets.top = 6;
	  GbConstraints.insets.left = 6;
	  GbConstraints.insets.bottom = 6;
	  GbConstraints.insets.right = 12;
	  GbConstraints.anchor = GridBagConstraints.EAST;
	  GbConstraints.fill = GridBagConstraints.HORIZONTAL;
	  // The bit index starts at 1, with minimum 1 and step 1. The spinner stays disabled until
	  // take bit is checked.
	  SpinnerNumberModel TakeBitModel = new SpinnerNumberModel(1, 1, Integer.MAX_VALUE, 1);
	  aSpinnerTakeBit[nItemIndex] = new JSpinner(TakeBitModel);
	  aSpinnerTakeBit[nItemIndex].setEnabled(false);
	  MainLayout.setConstraints(aSpinnerTakeBit[nItemIndex], GbConstraints);
	  MainPanel.add(aSpinnerTakeBit[nItemIndex]);
	}

	/**
	 * Creates datatype panel with data type selection and high/low byte choice
   * @param nItemIndex Item index
	 * @return Datatype panel
	 */
	private JPanel CreateItemDataTypePanel(int nItemIndex)
	{
	  // A separate grid fills the data type cell: the combo takes all extra width through weightx
	  // 1, and the two byte buttons keep their size.
	  GridBagLayout MainLayout = new GridBagLayout();
	  GridBagConstraints GbConstraints = new GridBagConstraints();

	  JPanel ItemDatatypePanel = new JPanel(MainLayout);

	  GbConstraints.gridx = 0;
	  GbConstraints.gridy = 0;
	  GbConstraints.gridwidth = 1;
	  GbConstraints.gridheight = 1;
	  GbConstraints.weightx = 1.0;
	  GbConstraints.weighty = 0.0;
	  GbConstraints.insets.top = 0;
	  GbConstraints.insets.left = 0;
	  GbConstraints.insets.bottom = 0;
	  GbConstraints.insets.right = 6;
	  GbConstraints.fill = GridBagConstraints.HORIZONTAL;
	  GbConstraints.anchor = GridBagConstraints.CENTER;
	  aComboBoxOPCItemDataType[nItemIndex] = new JComboBox();
	  aComboBoxOPCItemDataType[nItemIndex].addItemListener(this);
	  // Registering the constraints with the layout first has the same effect as setConstraints.
	  // The following add passes no constraints, and GridBagLayout keeps the ones already
	  // registered.
	  MainLayout.addLayoutComponent(aComboBoxOPCItemDataType[nItemIndex], GbConstraints);
	  ItemDatatypePanel.add(aComboBoxOPCItemDataType[nItemIndex]);

	  GbConstraints.gridx = 1;
	  GbConstraints.gridy = 0;
	  GbConstraints.gridwidth = 1;
	  GbConstraints.gridheight = 1;
	  GbConstraints.weightx = 0.0;
	  GbConstraints.weighty = 0.0;
	  GbConstraints.insets.top = 0;
	  GbConstraints.insets.left = 6;
	  GbConstraints.insets.bottom = 0;
	  GbConstraints.insets.right = 6;
	  GbConstraints.fill = GridBagConstraints.NONE;
	  GbConstraints.anchor = GridBagConstraints.CENTER;
	  aRBHighByte[nItemIndex] = new JRadioButton();
	  MainLayout.addLayoutComponent(aRBHighByte[nItemIndex], GbConstraints);
	  ItemDatatypePanel.add(aRBHighByte[nItemIndex]);

	  GbConstraints.gridx = 2;
	  GbConstraints.gridy = 0;
	  GbConstraints.gridwidth = 1;
	  GbConstraints.gridheight = 1;
	  GbConstraints.weightx = 0.0;
	  GbConstraints.weighty = 0.0;
	  GbConstraints.insets.top = 0;
	  GbConstraints.insets.left = 6;
	  GbConstraints.insets.bottom = 0;
	  GbConstraints.insets.right = 0;
	  GbConstraints.fill = GridBagConstraints.NONE;
	  GbConstraints.anchor = GridBagConstraints.CENTER;
	  aRBLowByte[nItemIndex] = new JRadioButton();
	  MainLayout.addLayoutComponent(aRBLowByte[nItemIndex], GbConstraints);
	  ItemDatatypePanel.add(aRBLowByte[nItemIndex]);

	  // The group makes high and low byte mutually exclusive within a row.
	  ButtonGroup Group = new ButtonGroup();
	  Group.add(aRBHighByte[nItemIndex]);
	  Group.add(aRBLowByte[nItemIndex]);

		return(ItemDatatypePanel);
	}

	/**
	 * Edit display mode
	 */
	private void EditDisplayMode()
	{
		// Mode 0 uses only the first group. It stays checked, which keeps its row active for
		// CheckConfirm and GetOPCInfo, while all checkboxes and every control of rows 1 and 2 are
		// hidden.
		if (nDisplayMode == 0)
		{
			CheckBoxFirst.setSelected(true);
			// Unchecking the second and third groups fires the checkbox branch, which disables
			// those rows before they are hidden.
			CheckBoxSecond.setSelected(false);
			CheckBoxThird.setSelected(false);
	  
			CheckBoxFirst.setVisible(false);
			CheckBoxSecond.setVisible(false);
			CheckBoxThird.setVisible(false);
	  
			aLabelOPCItem[1].setVisible(false);
			aLabelOPCItem[2].setVisible(false);
			aLabelAdaptiveStorageLevel[1].setVisible(false);
			aLabelAdaptiveStorageLevel[2].setVisible(false);
			aComboBoxOPCItem[1].setVisible(false);
			aComboBoxOPCItem[2].setVisible(false);
			aFieldAdaptiveStorageLevel[1].setVisible(false);
			aFieldAdaptiveStorageLevel[2].setVisible(false);
			aLabelOPCItemDatatype[1].setVisible(false);
			aLabelOPCItemDatatype[2].setVisible(false);
			aLabelMultiplier[1].setVisible(false);
			aLabelMultiplier[2].setVisible(false);
      aLabelOffset[1].setVisible(false);
      aLabelOffset[2].setVisible(false);
			aBoxTakeBit[1].setVisible(false);
			aBoxTakeBit[2].setVisible(false);
			aSpinnerTakeBit[1].setVisible(false);
			aSpinnerTakeBit[2].setVisible(false);
			aComboBoxOPCItemDataType[1].setVisible(false);
			aComboBoxOPCItemDataType[2].setVisible(false);
		  aRBHighByte[1].setVisible(false);
		  aRBHighByte[2].setVisible(false);
      aRBLowByte[1].setVisible(false);
      aRBLowByte[2].setVisible(false);
			aFieldMultiplier[1].setVisible(false);
			aFieldMultiplier[2].setVisible(false);
      aFieldOffset[1].setVisible(false);
      aFieldOffset[2].setVisible(false);
		}
		else if(nDisplayMode == 2)
		{
		  // Adaptive storage level for the third item is not available in this mode.
			aLabelAdaptiveStorageLevel[2].setVisible(false);
			// The hidden field still holds any value SetOPCInfo writes into it later, and
			// GetOPCInfo still parses it.
			aFieldAdaptiveStorageLevel[2].setVisible(false);
		}
    else if(nDisplayMode == 1)
    {
    }
	}

	/**
	 * Check confirm button
	 */
	private void CheckConfirm()
	{
		// Confirm needs a selected server and device, at least one checked group, an item in each
		// checked group, and distinct items across the checked groups.
		boolean bConfirm = true;
		if (ComboBoxOPCServer.getSelectedIndex() == -1)
			bConfirm = false;
		if (ComboBoxOPCDevice.getSelectedIndex() == -1)
			bConfirm = false;
		if (!CheckBoxFirst.isSelected() && !CheckBoxSecond.isSelected() && !CheckBoxThird.isSelected())
			bConfirm = false;

		// Unchecked groups keep null here, so they never count as duplicates, since equals with a
		// null argument returns false.
		String szFirstItem = null;
		String szSecondItem = null;
		String szThirdItem = null;

		if (CheckBoxFirst.isSelected())
		{
			if (aComboBoxOPCItem[0].getSelectedIndex() == -1)
				bConfirm = false;
			szFirstItem = (String)aComboBoxOPCItem[0].getSelectedItem();
		}
		if (CheckBoxSecond.isSelected())
		{
			if (aComboBoxOPCItem[1].getSelectedIndex() == -1)
				bConfirm = false;
			szSecondItem = (String)aComboBoxOPCItem[1].getSelectedItem();
		}
		if (CheckBoxThird.isSelected())
		{
			if (aComboBoxOPCItem[2].getSelectedIndex() == -1)
				bConfirm = false;
			szThirdItem = (String)aComboBoxOPCItem[2].getSelectedItem();
		}
		// With first and third both on item A and second unchecked, the first-to-third comparison
		// matches and confirm is disabled.
		if (szFirstItem != null)
		{
			if (szFirstItem.equals(szSecondItem))
				bConfirm = false;
			if (szFirstItem.equals(szThirdItem))
				bConfirm = false;
		}
		if (szSecondItem != null)
		{
			if (szSecondItem.equals(szThirdItem))
				bConfirm = false;
		}
		SetConfirmButtonEnabled(bConfirm);
	}

	/**
	 * Returncomboindex as OPC data type
   * @param nItemIndex Array index
	 * @return int OPC data type
	 */
	private int GetItemDataType(int nItemIndex)
	{
		// The default 0 also covers an unselected combo (index -1) and any index beyond 7.
		int nType = 0;
		int nComboIndex = aComboBoxOPCItemDataType[nItemIndex].getSelectedIndex();
		// Index 1, the Boolean label, maps to code 7; indices 2 to 7 shift down to codes 1 to 6.
		switch(nComboIndex)
		{
			case 0:
				nType = 0;
				break;
			case 1:
				nType = 7;
				break;
			case 2:
				nType = 1;
				break;
			case 3:
				nType = 2;
				break;
			case 4:
				nType = 3;
				break;
			case 5:
				nType = 4;
				break;
			case 6:
				nType = 5;
				break;
			case 7:
				nType = 6;
				break;
		}
		return(nType);
	}

	/**
	 * Returns combo selection index as OPC typ
   * @param nItemType OPC data item type
	 * @return int Combox selection index
	 */
	private int GetItemTypeComboSelection(int nItemType)
	{
		// Inverse of GetItemDataType; codes outside 0 to 7 select Default.
		int nComboSelection = 0;
		switch(nItemType)
		{
			case 0:
				nComboSelection = 0;
				break;
			case 1:
				nComboSelection = 2;
				break;
			case 2:
				nComboSelection = 3;
				break;
			case 3:
				nComboSelection = 4;
				break;
			case 4:
				nComboSelection = 5;
				break;
			case 5:
				nComboSelection = 6;
				break;
			case 6:
				nComboSelection = 7;
				break;
			// Code 7 goes back to the Boolean entry at index 1.
			case 7:
				nComboSelection = 1;
				break;
		}
		return(nComboSelection);
	}
}
