/*
 * Builds the signal analyzer's selection controls and keeps their enabled state consistent. The
 * left column holds the Sigma/PC radio buttons, the view-mode combo and the module list; the right
 * column holds the aggregate, measpoint and location combos and the data-file list; a row of
 * action buttons sits below. Every control sends its action events, tagged with an action-command
 * string, to the SignalyseSelection instance, while list selection changes come back to
 * valueChanged, which enables buttons or asks the applet to refresh. The bDisable flags, set by
 * the three-argument constructor or SetControlsDisabled, stop the Enable methods from turning
 * flagged controls on. Mode and view persist across panels in the JVM-wide properties
 * pt.online.signalys.mode and pt.online.signalys.view, read by EnableButtons and
 * RestoreSessionSettings.
 */
package pritenix.online.signalyse;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import pritenix.online.applets.ConfigException;
import pritenix.online.applets.SignalyseSelection;

/**
* This class is the panel of the signal analyzer applet. It contains buttons to display, save, delete,
* reference and load signals, to measure and to update configuration and profile, as well as two
* lists to choose signals and measurement module, and comboboxes for grouping the
* signals in various ways.
* The interaction of the user with the gui elements is passed to class SignalyseSelection.
*/

public class SelectionPanel extends JPanel implements ListSelectionListener
{

  /**
   * Texts are fetched from the applet before Init runs, because Init copies them into the labels,
   * buttons and view-mode items. Any exception from these lookups or from Init is printed and not
   * rethrown, so the object is still created with whatever layout had been reached.
   */
  public SelectionPanel(SignalyseSelection SignalyseApplet, boolean bOffline)
  {
    try
    {
      this.SignalyseApplet = SignalyseApplet;

      // bOffline must be set before Init, which uses it to force PC mode, disable the Sigma radio
      // button and the measure, save, reference and load buttons, and hide the two update buttons.
      this.bOffline = bOffline;

      // Fetch text for the buttons from applet parameters, if not available fall back to the defaults
      szDelButtonTxt        = this.SignalyseApplet.GetText("delete button text", szDEL_BUTTON_DEFAULT);
      szShowButtonTxt       = this.SignalyseApplet.GetText("show button text", szSHOW_BUTTON_DEFAULT);
      szSaveButtonTxt       = this.SignalyseApplet.GetText("save button text", szSAVE_BUTTON_DEFAULT);
      szRefButtonTxt        = this.SignalyseApplet.GetText("ref button text", szREF_BUTTON_DEFAULT);
      szMeasButtonTxt       = this.SignalyseApplet.GetText("measure button text", szMEAS_BUTTON_DEFAULT);
      szUpdateButtonTxt     = this.SignalyseApplet.GetText("cfg button text", szCFG_BUTTON_DEFAULT);
      szUpdateProfileButtonTxt     = this.SignalyseApplet.GetText("profile button text", szPROFILE_BUTTON_DEFAULT);

      // Fetch filter strings for the view mode combobox
      szVMIAllSignals  = this.SignalyseApplet.GetText("viewmode item all", szVMI_ALLSIG_DEFAULT);
      szVMIMeasMod     = this.SignalyseApplet.GetText("viewmode item measmod", szVMI_MEASMOD_DEFAULT);
      szVMITimeT       = this.SignalyseApplet.GetText("viewmode item time", szVMI_TIME_DEFAULT);
      szVMIAlarmT      = this.SignalyseApplet.GetText("viewmode item alarm", szVMI_ALARM_DEFAULT);
      szVMIManT        = this.SignalyseApplet.GetText("viewmode item man", szVMI_MANUAL_DEFAULT);
      szVMIRef = this.SignalyseApplet.GetText("viewmode item ref", szVMI_REF_DEFAULT);

      // Fetch text for the labels from applet parameters, if not available fall back to the defaults
      szDataLabelTxt        = this.SignalyseApplet.GetText("data label text", szDATA_LABEL_DEFAULT);
      szMeasLocLabelTxt     = this.SignalyseApplet.GetText("measloc label text", szMEASLOC_LABEL_DEFAULT);
      szMPLabelTxt          = this.SignalyseApplet.GetText("mp label text", szMP_LABEL_DEFAULT);
      szAggLabelTxt         = this.SignalyseApplet.GetText("agg label text", szAGGREGATE_LABEL_DEFAULT);
      szModeLabelTxt        = this.SignalyseApplet.GetText("mode label text", szMODE_LABEL_DEFAULT);
      szViewLabelTxt        = this.SignalyseApplet.GetText("view label text", szVIEW_LABEL_DEFAULT);
      szMeasModLabelTxt     = this.SignalyseApplet.GetText("measmod label text", szMEASMOD_LABEL_DEFAULT);

      // Fetch text for the radiobuttons from applet parameters, if not available fall back to the defaults
      szRBPcTxt             = this.SignalyseApplet.GetText("radio text pc", szRB_PC_DEFAULT);
      szRBSigmaTxt          = this.SignalyseApplet.GetText("radio text sigma", szRB_SIGMA_DEFAULT);

      // Fetch text for the message dialog title from applet parameters, if not available fall back to the defaults
      szMDSuccess           = this.SignalyseApplet.GetText("success msg title", szMD_SUCCESS_DEFAULT);
      szMDError             = this.SignalyseApplet.GetText("error msg title", szMD_ERROR_DEFAULT);
      szMDQuestion          = this.SignalyseApplet.GetText("question msg title", szMD_QUESTION_DEFAULT);
      szMDWait              = this.SignalyseApplet.GetText("wait msg title", szMD_TITLE_DEFAULT);

      // Init the panel
      Init();
    }
    catch(Exception Exc)
    {
      Exc.printStackTrace();
    }
  }

//---------------------------------------------------------------------------------------------

  public SelectionPanel(SignalyseSelection SignalyseApplet, boolean bOffline, boolean bDisableControls)
  {
    // Layout and offline handling are done first by the two-argument constructor. Then the one
    // flag is copied into every disable flag except bDisableButtonDelete, so the Delete button and
    // its flag keep their state.
    this(SignalyseApplet, bOffline);
    bDisableModeSignalmaster = bDisableControls;
    bDisableModePcData       = bDisableControls;
    bDisableButtonUpdtConf   = bDisableControls;
    bDisableButtonUpdtProf   = bDisableControls;
    bDisableButtonMeasure    = bDisableControls;
    bDisableButtonReference  = bDisableControls;
    bDisableButtonSave       = bDisableControls;
    bDisableButtonLoad       = bDisableControls;

    // Each control keeps its current state ANDed with the negated flag. With bDisableControls true
    // every listed control goes off; with false nothing changes, so a button disabled for offline
    // use is never switched back on here.
    SaveButton.setEnabled(SaveButton.isEnabled() && !bDisableControls);
    RefButton.setEnabled(RefButton.isEnabled() && !bDisableControls);
    MeasButton.setEnabled(MeasButton.isEnabled() && !bDisableControls);
    CFGUpdateButton.setEnabled(CFGUpdateButton.isEnabled() && !bDisableControls);
    ProfileUpdateButton.setEnabled(ProfileUpdateButton.isEnabled() && !bDisableControls);
    SignalDataUpdateButton.setEnabled(SignalDataUpdateButton.isEnabled() && !bDisableControls);
    SigmaRadioButton.setEnabled(SigmaRadioButton.isEnabled() && !bDisableControls);
    PCDataRadioButton.setEnabled(PCDataRadioButton.isEnabled() && !bDisableControls);
  }
//---------------------------------------------------------------------------------------------
  /**
  * Disables controls depending on the given parameters.
  * Controls allowed to edit within the HMI can be defined by the parameters of this method.
  * If the selected mode gets disabled, the other mode is selected.
  * @param bSigma Disable control that activates the sigma connection.
  * @param bPc Disable control that activates the PC mode.
  * @param bUpdtCfg Disable configuration update button.
  * @param bUpdtProf Disable profile update button.
  * @param bMeasure Disable measure button.
  * @param bRef Disable reference button.
  * @param bSave Disable save data button.
  * @param bLoad Disable load data button.
  * @param bDelete Disable delete data button.
  * @throws ConfigException If PC and sigma mode are disabled.
  */
  public void SetControlsDisabled(boolean bSigma, boolean bPc, boolean bUpdtCfg, boolean bUpdtProf, boolean bMeasure, boolean bRef, boolean bSave, boolean bLoad, boolean bDelete)
  {
    // Rejecting this pair keeps at least one operation mode selectable, which the radio-button
    // switch at the end relies on. The flags are stored only after this check, so a rejected call
    // leaves the earlier settings in place.
    if(bSigma && bPc)
    {
      throw new ConfigException("\"PC mode\" and \"Sigma mode\" disabled.");
    }
    // The stored flags also guard later calls to EnableButtons, EnableMeasButton, EnableRefButton
    // and EnableUpdateButton, so a flagged control stays off when those run.
    bDisableModeSignalmaster = bSigma;
    bDisableModePcData       = bPc;
    bDisableButtonUpdtConf   = bUpdtCfg;
    bDisableButtonUpdtProf   = bUpdtProf;
    bDisableButtonMeasure    = bMeasure;
    bDisableButtonReference  = bRef;
    bDisableButtonSave       = bSave;
    bDisableButtonDelete     = bDelete;
    bDisableButtonLoad       = bLoad;

    // Like the constructor, this only switches controls off. For example, with bSave true and
    // SaveButton enabled the result is false; with bSave false it stays enabled. A control that is
    // already disabled is not turned on when its flag is false.
    SaveButton.setEnabled(SaveButton.isEnabled() && !bDisableButtonSave);
    RefButton.setEnabled(RefButton.isEnabled() && !bDisableButtonReference);
    MeasButton.setEnabled(MeasButton.isEnabled() && !bDisableButtonMeasure);
    CFGUpdateButton.setEnabled(CFGUpdateButton.isEnabled() && !bDisableButtonUpdtConf);
    ProfileUpdateButton.setEnabled(ProfileUpdateButton.isEnabled() && !bDisableButtonUpdtProf);
    SignalDataUpdateButton.setEnabled(SignalDataUpdateButton.isEnabled() && !bDisableButtonLoad);
    SigmaRadioButton.setEnabled(SigmaRadioButton.isEnabled() && !bDisableModeSignalmaster);
    DeleteButton.setEnabled(DeleteButton.isEnabled() && !bDisableButtonDelete);
    PCDataRadioButton.setEnabled(PCDataRadioButton.isEnabled() && !bDisableModePcData);

    // At most one branch applies, since both flags true was rejected above. setSelected moves the
    // group selection but fires no action event. This runs before the applet has its processor,
    // so PC mode is stored as the session mode, which RestoreSessionSettings applies.
    if(bSigma && SigmaRadioButton.isSelected())
    {
      System.setProperty("pt.online.signalys.mode", "PC");
      PCDataRadioButton.setSelected(true);
    }
    else if(bPc && PCDataRadioButton.isSelected())
    {
      SigmaRadioButton.setSelected(true);
    }
  }
//---------------------------------------------------------------------------------------------
/**
* Reacts on changes in data or measurement module list.
* If the data list changes, the buttons are en/disabled, depending on the given selection.
* If the measurement modules changes, the dependent widgets are informed.
* @param Event The generated event.
*/
  @Override
  public void valueChanged(ListSelectionEvent Event)
  {
    // Init registers this panel as listener on both lists, so the source is one of them.
    Object SrcObj = Event.getSource();

    if(SrcObj.equals(DataList))
    {
      // With no file selected there is nothing to show, save, delete or reference, so all four
      // buttons go off; otherwise EnableButtons decides button by button.
      if (DataList.isSelectionEmpty())
      {
        DisableButtons();
      }

      else
      {
        EnableButtons();
      }
    }

    else if (SrcObj.equals(MeasModList))
    {
      // A new module choice can make measuring possible or impossible, so the measure button is
      // re-evaluated first.
      MeasButtonControl();

      // The applet is told only when a measpoint is chosen and the view mode lists signals by
      // measurement module. In the other views the module choice does not filter the data list.
      if(HasDataListToBeUpdated())
      {
        //inform applet which informs dependent widgets
        SignalyseApplet.ReactOnMModuleSelection();
      }
    }
  }
//---------------------------------------------------------------------------------------------

  public void EnableComboBoxes()
  {
    MPComboBox.setEnabled(true);
    MeasLocComboBox.setEnabled(true);
    AggregateComboBox.setEnabled(true);
    ViewModeComboBox.setEnabled(true);
  }
//---------------------------------------------------------------------------------------------
/**
* Activates the buttons Delete, Display, Save, and Reference under certain conditions.
* Depending on how many signal files are selected the show button is enabled or disabled.
* Save and reference button are only enabled if operation mode is "Sigma".
* The reference button is disabled if only references are viewed.
*/
  public void EnableButtons()
  {
    // Delete is allowed in both operation modes and depends only on its flag.
    if(!bDisableButtonDelete)
    {
      DeleteButton.setEnabled(true);
    }

    // Display handles one file at a time: selecting three files disables it while Delete stays on,
    // and selecting a single file enables it.
    if (DataList.getSelectedIndices().length > 1)
    {
        ShowButton.setEnabled(false);
    }

    else
    {
      ShowButton.setEnabled(true);
    }

    // Save and Reference act only in Sigma mode; in PC mode this method leaves both untouched.
    if( SignalyseApplet.OperationModeEquals("Sigma"))
    {
      if(!bDisableButtonSave)
      {
        SaveButton.setEnabled(true);
      }
      // The stored view code is read rather than the combo. A missing property counts as "as", the
      // same default that RestoreSessionSettings writes.
      String szMode = System.getProperty("pt.online.signalys.view", null);

      if(szMode==null)
      {
        szMode = "as";
      }

      // RestoreSessionSettings maps "rs" to index 5, the references-only item, where referencing
      // again is not offered. Any other view enables the reference button unless its flag forbids
      // it.
      if(szMode.equals("rs"))
      {
        RefButton.setEnabled(false);
      }
      else if(!bDisableButtonReference)
      {
        RefButton.setEnabled(true);
      }
    }

  }
//---------------------------------------------------------------------------------------------

  public void EnableMeasButton()
  {
    // Both conditions are required; if either fails, the button keeps its current state and is not
    // disabled.
    if(SignalyseApplet.OperationModeEquals("Sigma") && !bDisableButtonMeasure)
    {
      MeasButton.setEnabled(true);
    }
  }
//---------------------------------------------------------------------------------------------

  public void EnableRefButton()
  {
    // Same rule as EnableMeasButton: only in Sigma mode and only when not flagged. Otherwise the
    // button is left as it is.
    if(SignalyseApplet.OperationModeEquals("Sigma") && !bDisableButtonReference)
    {
      RefButton.setEnabled(true);
    }
  }
//---------------------------------------------------------------------------------------------

  public void EnableLists()
  {
    // The lists have no disable flags, so this enables both without condition.
    DataList.setEnabled(true);
    MeasModList.setEnabled(true);
  }
//---------------------------------------------------------------------------------------------

  public void DisableButtons()
  {
    // Only the four buttons that need a data-file selection go off. Measure, load and the two
    // update buttons are not touched.
    ShowButton.setEnabled(false);
    SaveButton.setEnabled(false);
    DeleteButton.setEnabled(false);
    RefButton.setEnabled(false);
  }
//---------------------------------------------------------------------------------------------

  public void DisableMeasButton()
  {
    MeasButton.setEnabled(false);
  }
//---------------------------------------------------------------------------------------------

  public void DisableRefButton()
  {
    RefButton.setEnabled(false);
  }
//---------------------------------------------------------------------------------------------

  public void DisableSaveButton()
  {
    SaveButton.setEnabled(false);
  }
//---------------------------------------------------------------------------------------------

  public void FillMPCombo(String[] aszMPNrs)
  {
    // Old items are removed before the new ones are added, so the combo ends up holding exactly
    // aszMPNrs in array order. An empty array leaves it empty, and a null array throws
    // NullPointerException at the length check.
    int nCount = 0;

    // removeAllItems and the first addItem change the selected item, which fires action events to
    // any listener attached by AddToActionListener. RemoveActionListener detaches the applet
    // during such refills.
    MPComboBox.setVisible(false);
    MPComboBox.removeAllItems();
    for (; nCount < aszMPNrs.length; nCount++)
    {
      MPComboBox.addItem( aszMPNrs[nCount]);
    }
    MPComboBox.setVisible(true);
  }
//---------------------------------------------------------------------------------------------

  public void FillMeasLocCombo(String[] aszNames)
  {
    // Same refill pattern as FillMPCombo: after the call the combo holds exactly aszNames in array
    // order, and the first name becomes selected.
    int nCount = 0;

    MeasLocComboBox.setVisible(false);
    MeasLocComboBox.removeAllItems();

    for (; nCount < aszNames.length; nCount++)
    {
      MeasLocComboBox.addItem(aszNames[nCount]);
    }
    MeasLocComboBox.setVisible(true);
  }
//---------------------------------------------------------------------------------------------

  public void FillAggregateCombo(String[] aszNames)
  {
    // Same refill pattern as FillMPCombo, for the aggregate names.
    int nCount = 0;

    AggregateComboBox.setVisible(false);
    AggregateComboBox.removeAllItems();

    for (; nCount < aszNames.length; nCount++)
    {
      AggregateComboBox.addItem(aszNames[nCount]);
    }
    AggregateComboBox.setVisible(true);
  }
//---------------------------------------------------------------------------------------------

  public void RemoveMeasLocItems()
  {
    // One empty string is added instead of leaving the combo empty. The combo then shows a blank
    // entry, and getSelectedItem returns "" rather than null.
    MeasLocComboBox.setVisible(false);
    MeasLocComboBox.removeAllItems();
    MeasLocComboBox.addItem("");
    MeasLocComboBox.setVisible(true);
  }
//---------------------------------------------------------------------------------------------

  public void RemoveMPItems()
  {
    // With "" selected, MeasButtonControl and HasDataListToBeUpdated both treat the measpoint as
    // not chosen.
    MPComboBox.setVisible(false);
    MPComboBox.removeAllItems();
    MPComboBox.addItem("");
    MPComboBox.setVisible(true);
  }
//---------------------------------------------------------------------------------------------

  public void SetMPSelection(String szSelection)
  {
    // Because these combos are never made editable, a string that is not among the items leaves
    // the selection unchanged. A real change fires an action event if the applet listener is
    // attached.
    MPComboBox.setSelectedItem(szSelection);
  }
//---------------------------------------------------------------------------------------------

  public void SetMeasLocSelection(String szSelection)
  {
    MeasLocComboBox.setSelectedItem(szSelection);
  }
//---------------------------------------------------------------------------------------------

  public void SetAggregateSelection(String szSelection)
  {
    AggregateComboBox.setSelectedItem(szSelection);
  }
//---------------------------------------------------------------------------------------------

  public void SetItemsOfDataList(String[] aszSortedFiles)
  {
    // setListData replaces the whole content with a new model, which clears any selection. If
    // files were selected, this reaches valueChanged and disables the four data buttons. A null
    // array skips the replacement.
    DataList.setVisible(false);
    DataList.removeAll();

    if(aszSortedFiles != null)
    {
      DataList.setListData(aszSortedFiles);
    }

    DataList.setVisible(true);
  }
//---------------------------------------------------------------------------------------------

  public void SetItemsOfMeasModList(String[] aszNames)
  {
    // The same applies to modules: clearing a previous module selection reaches valueChanged,
    // which runs MeasButtonControl and, with the selection now empty, disables the measure button.
    MeasModList.setVisible(false);
    MeasModList.removeAll();

    if(aszNames != null)
    {
      MeasModList.setListData(aszNames);
    }

    MeasModList.setVisible(true);
  }
//---------------------------------------------------------------------------------------------

  public String GetMPSelection()
  {
    // The casts hold because only String items are added to these combos; an empty combo yields
    // null.
    return ((String)(MPComboBox.getSelectedItem()));
  }
//---------------------------------------------------------------------------------------------

  public String GetMeasLocSelection()
  {
    return ((String)(MeasLocComboBox.getSelectedItem()));
  }
//---------------------------------------------------------------------------------------------

  public String GetAggregateSelection()
  {
    return ((String)(AggregateComboBox.getSelectedItem()));
  }
//---------------------------------------------------------------------------------------------

  public String GetViewModeSelection()
  {
    return ((String)(ViewModeComboBox.getSelectedItem()));
  }
//---------------------------------------------------------------------------------------------

  public int GetMeasLocItemCount()
  {
    // After RemoveMeasLocItems this is 1 (the blank entry), not 0.
    return(MeasLocComboBox.getItemCount());
  }
//---------------------------------------------------------------------------------------------

  public Object [] GetDataListSelection()
  {
    // Values come in ascending index order; with nothing selected the array is empty, not null.
    return (DataList.getSelectedValues());
  }
//---------------------------------------------------------------------------------------------

  public Object [] GetMeasModListSelection()
  {
    // MeasModList allows single selection only, so the array has at most one element.
    return (MeasModList.getSelectedValues());
  }
//---------------------------------------------------------------------------------------------

  public void ShowErrorMessage(String szErrorMessage)
  {
    // The dialog is modal and centred on the applet component; its title is the error-title text
    // fetched in the constructor.
    JOptionPane.showMessageDialog(SignalyseApplet, szErrorMessage, szMDError, JOptionPane.ERROR_MESSAGE);
  }
//---------------------------------------------------------------------------------------------

  public void ShowConfirmDeletionDialog(String szQuestion)
  {
    // showConfirmDialog offers Yes, No and Cancel. Yes returns 0, which equals OK_OPTION, and is
    // the only answer that triggers the deletion callback. No, Cancel or closing the dialog does
    // nothing.
    int nOption = JOptionPane.showConfirmDialog(SignalyseApplet, szQuestion);

    if(nOption == JOptionPane.OK_OPTION)
    {
      SignalyseApplet.ReactOnDeleteConfirmation();
    }
  }
//---------------------------------------------------------------------------------------------

  public void ShowInformationMessage(String szInformation)
  {
    JOptionPane.showMessageDialog(SignalyseApplet, szInformation, szMDSuccess, JOptionPane.INFORMATION_MESSAGE);
  }
//---------------------------------------------------------------------------------------------

  public void EnableUpdateButton()
  {
    // The config button starts disabled in CreateUpdateButtonPanel, and this is the only place in
    // the panel that turns it on, and only when not flagged.
    if(!bDisableButtonUpdtConf)
    {
      CFGUpdateButton.setEnabled(true);
    }
  }
//---------------------------------------------------------------------------------------------

  public void RestoreSessionSettings()
  {
    // Both properties are JVM-wide, so a new panel in the same JVM picks up the mode and view of
    // an earlier one. Missing values are initialised to "Sigma" and "as" instead.
    String szMode = System.getProperty("pt.online.signalys.mode", null);

    String szView = System.getProperty("pt.online.signalys.view", null);

    if(szMode == null)
    {
      // A first run records Sigma mode and leaves the radio buttons as Init set them.
      System.setProperty("pt.online.signalys.mode", "Sigma");
    }
    else if(szMode.equals("PC"))
    {
      // PC mode is applied to both the applet and the radio button. The three Sigma-only buttons
      // are switched off, matching what EnableButtons, EnableMeasButton and EnableRefButton refuse
      // to enable in PC mode.
      SignalyseApplet.SetOperationMode("PC");
      PCDataRadioButton.setSelected(true);

      DisableMeasButton();
      DisableRefButton();
      DisableSaveButton();
    }

    if(szView == null)
    {
      System.setProperty("pt.online.signalys.view", "as");
    }
    else
    {
      // The indices follow the add order in Init: 0 all signals, 1 measurement module, 2 time, 3
      // manual, 4 alarm, 5 references. "as" or any unknown code selects nothing here and keeps the
      // current item. The view-mode combo already has the applet as listener, so an index that
      // differs from the current one also sends a viewmode event.
      if (szView.equals("tt"))
        ViewModeComboBox.setSelectedIndex(2);

      if (szView.equals("at"))
          ViewModeComboBox.setSelectedIndex(4);

      if (szView.equals("mt"))
          ViewModeComboBox.setSelectedIndex(3);

      if (szView.equals("rs"))
        ViewModeComboBox.setSelectedIndex(5);

      if (szView.equals("mm"))
        ViewModeComboBox.setSelectedIndex(1);
    }
  }
//---------------------------------------------------------------------------------------------

  public void AddToActionListener()
  {
    // Only these three combos are toggled; the view-mode combo, buttons and radios keep the
    // listeners added in Init. Swing keeps duplicate listeners, so calling this twice without
    // RemoveActionListener delivers each event twice.
    AggregateComboBox.addActionListener(SignalyseApplet);
    MeasLocComboBox.addActionListener(SignalyseApplet);
    MPComboBox.addActionListener(SignalyseApplet);
  }
//---------------------------------------------------------------------------------------------

  public void RemoveActionListener()
  {
    // With the applet detached, code can refill or preselect these combos without the applet
    // reacting to each intermediate selection.
    AggregateComboBox.removeActionListener(SignalyseApplet);
    MeasLocComboBox.removeActionListener(SignalyseApplet);
    MPComboBox.removeActionListener(SignalyseApplet);
  }
//---------------------------------------------------------------------------------------------

  public void MeasButtonControl()
  {
    // Measuring needs both a module and a measpoint, and the blank item from RemoveMPItems counts
    // as none. For example, a selected module with measpoint "" disables the button; a module with
    // measpoint "3" calls EnableMeasButton, which still checks Sigma mode and the flag.
    if (MeasModList.isSelectionEmpty())
    {
      DisableMeasButton();
    }

    else if (MPComboBox.getSelectedItem() == null || (MPComboBox.getSelectedItem()).equals(""))
    {
      DisableMeasButton();
    }

    else
    {
      EnableMeasButton();
    }
  }
//---------------------------------------------------------------------------------------------

  public void SetSigmaButtonText(String szText)
  {
    // A null text keeps the label that Init set from the radio-text parameter.
    if(szText != null)
    {
      SigmaRadioButton.setText(szText);
    }
  }
//---------------------------------------------------------------------------------------------

  /**
  * Layout the panel with GridBagLayouts.
  */
  private void Init() throws Exception
  {
    setLayout(MainLayout);
    setBorder(BorderFactory.createEtchedBorder());
    // Fixed preferred sizes keep the two columns stable, and ButtonDim gives six of the action
    // buttons the same minimum and preferred size.
    LeftPanel.setPreferredSize(new Dimension(253, 251));
    RightPanel.setPreferredSize(new Dimension(310, 256));
    MeasButton.setMinimumSize(ButtonDim);
    MeasButton.setPreferredSize(ButtonDim);
    SaveButton.setMinimumSize(ButtonDim);
    SaveButton.setPreferredSize(ButtonDim);
    SignalDataUpdateButton.setMinimumSize(ButtonDim);
    SignalDataUpdateButton.setPreferredSize(ButtonDim);
    RefButton.setMinimumSize(ButtonDim);
    RefButton.setPreferredSize(ButtonDim);
    DeleteButton.setMinimumSize(ButtonDim);
    DeleteButton.setPreferredSize(ButtonDim);
    ShowButton.setMinimumSize(ButtonDim);
    ShowButton.setPreferredSize(ButtonDim);
    LeftPanel.setLayout(LeftLayout);
    // The GridBagConstraints arguments are gridx, gridy, gridwidth, gridheight, weightx, weighty,
    // anchor, fill, insets, ipadx, ipady. The left column in cell (0,0) has weightx 0, so extra
    // width goes to the right column, which has weightx 10.
    add(LeftPanel, new GridBagConstraints(0, 0, 1, 1, 0.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(12, 10, 0, 0), -3, 0));
    // Left column rows: 0 mode label, 1 the two radio buttons, 2 view label, 3 view-mode combo, 4
    // module label, 5 module list. The module list is the only row with vertical weight.
    LeftPanel.add(MeasModScrollPane, new GridBagConstraints(0, 5, 2, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 4, 8, 0), 50, 17));
    LeftPanel.add(jLabel2, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(12, 4, 0, 0), 31, 0));
    LeftPanel.add(ViewModeComboBox, new GridBagConstraints(0, 3, 2, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 4, 0, 0), 20, -5));
    LeftPanel.add(jLabel3, new GridBagConstraints(0, 4, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 4, 0, 20), 21, -2));
    LeftPanel.add(SigmaRadioButton, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 4, 6, 0), 0, 1));
    LeftPanel.add(jLabel7, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 4, 0, 4), 20, -2));
    LeftPanel.add(PCDataRadioButton, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.SOUTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 4, 6, 0), 0, 1));

    MeasModScrollPane.getViewport().add(MeasModList, null);
    // 0 is ListSelectionModel.SINGLE_SELECTION.
    MeasModList.setSelectionMode(0);
    MeasModList.addListSelectionListener(this);

    // Each control reports to the applet with its own action-command string, which lets the shared
    // listener tell the sources apart.
    SigmaRadioButton.setText(szRBSigmaTxt);
    SigmaRadioButton.addActionListener(SignalyseApplet);
    SigmaRadioButton.setActionCommand("sigma_mode");
    SigmaRadioButton.setForeground(OtherColor);

    PCDataRadioButton.setText(szRBPcTxt);
    PCDataRadioButton.addActionListener(SignalyseApplet);
    PCDataRadioButton.setActionCommand("pc_mode");
    PCDataRadioButton.setForeground(OtherColor);

    // When offline, PC mode is selected and the Sigma button cannot be chosen.
    if(bOffline)
    {
      SigmaRadioButton.setEnabled(false);
      SigmaRadioButton.setSelected(false);
      PCDataRadioButton.setSelected(true);
    }
    else SigmaRadioButton.setSelected(true);

    // Grouping makes the two radio buttons mutually exclusive, so setSelected on one elsewhere
    // deselects the other.
    ModeControl.add(SigmaRadioButton);
    ModeControl.add(PCDataRadioButton);
    ViewModeComboBox.setBackground(Color.white);
    // The add order fixes the indices that RestoreSessionSettings selects, so the two must be
    // changed together.
    ViewModeComboBox.addItem(szVMIAllSignals);
    ViewModeComboBox.addItem(szVMIMeasMod);
    ViewModeComboBox.addItem(szVMITimeT);
    ViewModeComboBox.addItem(szVMIManT);
    ViewModeComboBox.addItem(szVMIAlarmT);
    ViewModeComboBox.addItem(szVMIRef);
    ViewModeComboBox.setActionCommand("viewmode");
    // Unlike the three data combos, this combo's listener is attached permanently here rather than
    // through AddToActionListener.
    ViewModeComboBox.addActionListener(SignalyseApplet);
    jLabel7.setForeground(LabelColor);
    jLabel7.setText(szModeLabelTxt);
    jLabel2.setForeground(LabelColor);
    jLabel2.setText(szViewLabelTxt);
    jLabel3.setForeground(LabelColor);
    jLabel3.setText(szMeasModLabelTxt);
    RightPanel.setLayout(RightLayout);
    // Right column rows: the update-button panel spans rows 0 and 1 in columns 1 and 2; then 1
    // aggregate label, 2 aggregate combo, 3 measpoint and location labels, 4 their combos, 5 data
    // label, 6 data list.
    add(RightPanel, new GridBagConstraints(1, 0, 3, 1, 10.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(12, 8, 0, 11), -4, 1));

    RightPanel.add(DataScrollPane, new GridBagConstraints(0, 6, 3, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 1, 9, 0), 30, -20));
    // The raw anchor numbers used here are GridBagConstraints constants: 10 CENTER, 13 EAST, 16
    // SOUTHWEST, 17 WEST.
    RightPanel.add(CreateUpdateButtonPanel(), new GridBagConstraints(1, 0, 2, 2, 0.0, 0.0, 13, GridBagConstraints.NONE, new Insets(0, 10, 10, 0), 0, 0));
    RightPanel.add(AggregateComboBox, new GridBagConstraints(0, 2, 3, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(1, 1, 0, 0), 62, -5));
    RightPanel.add(MPComboBox, new GridBagConstraints(0, 4, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 1, 0, 0), -56, -5));
    RightPanel.add(jLabel1, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, 17, GridBagConstraints.NONE, new Insets(5, 1, 0, 7), 35, -1));
    RightPanel.add(jLabel5, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, 17, GridBagConstraints.NONE, new Insets(5, 10, 0, 0), 76, -1));
    RightPanel.add(MeasLocComboBox, new GridBagConstraints(1, 4, 2, 1, 5.0, 0.0, 10, GridBagConstraints.HORIZONTAL, new Insets(0, 9, 0, 0), -21, -5));
    RightPanel.add(jLabel4, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0, 17, GridBagConstraints.NONE, new Insets(5, 1, 0, 23), 19, -2));
    RightPanel.add(jLabel6, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, 16, GridBagConstraints.NONE, new Insets(0, 1, 0, 0), 0, 0));
    DataScrollPane.getViewport().add(DataList, null);
    // 2 is MULTIPLE_INTERVAL_SELECTION, so several files can be selected at once, while
    // EnableButtons limits Display to one.
    DataList.setSelectionMode(2);
    DataList.addListSelectionListener(this);
    MPComboBox.setBackground(Color.white);
    MPComboBox.setActionCommand("measpoint");
    MeasLocComboBox.setBackground(Color.white);
    MeasLocComboBox.setActionCommand("measloc"); //ensures that wrong event isn't associated with the wrong combo
    AggregateComboBox.setBackground(Color.white);
    AggregateComboBox.setActionCommand("aggregate");
    jLabel4.setForeground(LabelColor);
    jLabel4.setText(szDataLabelTxt);
    jLabel5.setForeground(LabelColor);
    jLabel5.setText(szMeasLocLabelTxt);
    jLabel1.setForeground(LabelColor);
    jLabel1.setText(szMPLabelTxt);
    jLabel6.setForeground(LabelColor);
    // 2 is SwingConstants.LEFT.
    jLabel6.setHorizontalAlignment(2);
    jLabel6.setText(szAggLabelTxt);
    ButtonsPanel.setLayout(ButtonLayout);
    ShowButton.setText(szShowButtonTxt);
    ShowButton.addActionListener(SignalyseApplet);
    ShowButton.setActionCommand("show");
    DeleteButton.setText(szDelButtonTxt);
    DeleteButton.addActionListener(SignalyseApplet);
    DeleteButton.setActionCommand("delete");

    SaveButton.setText(szSaveButtonTxt);
    SaveButton.addActionListener(SignalyseApplet);
    SaveButton.setActionCommand("save");

    // This text is looked up here with its own key and inline default, not in the constructor.
    SignalDataUpdateButton.setText(SignalyseApplet.GetText("all signal data button text","Load data"));
    SignalDataUpdateButton.addActionListener(SignalyseApplet);
    SignalDataUpdateButton.setActionCommand("loadall");

    RefButton.setText(szRefButtonTxt);
    RefButton.addActionListener(SignalyseApplet);
    RefButton.setActionCommand("reference");
    // Reference starts disabled until a data selection enables it; Show and Delete start enabled.
    RefButton.setEnabled(false);
    MeasButton.setText(szMeasButtonTxt);
    MeasButton.addActionListener(SignalyseApplet);
    MeasButton.setActionCommand("measure");

    // These four buttons are disabled when offline; Show and Delete stay enabled.
    if(bOffline)
    {
      SaveButton.setEnabled(false);
      MeasButton.setEnabled(false);
      RefButton.setEnabled(false);
      SignalDataUpdateButton.setEnabled(false);
    }

    // The button row spans all four grid columns under both panels. Each button has weightx 1.0,
    // so spare width is shared equally.
    add(ButtonsPanel,        new GridBagConstraints(0, 1, 4, 1, 5.0, 0.0, 10, GridBagConstraints.BOTH, new Insets(2, 10, 2, 11), -5, 0));
    ButtonsPanel.add(MeasButton,  new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, 10, GridBagConstraints.BOTH, new Insets(7, 4, 7, 0),  6, 6));
    ButtonsPanel.add(ShowButton,  new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, 10, GridBagConstraints.BOTH, ButtonInset, 0, 6));
    ButtonsPanel.add(RefButton,  new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0, 10, GridBagConstraints.BOTH, ButtonInset, 8, 6));
    ButtonsPanel.add(SaveButton,  new GridBagConstraints(3, 0, 1, 1, 1.0, 0.0, 10, GridBagConstraints.BOTH, ButtonInset,10, 6));
    ButtonsPanel.add(DeleteButton,  new GridBagConstraints(4, 0, 1, 1, 1.0, 0.0, 10, GridBagConstraints.BOTH, new Insets(7, 10, 7, 3), 14, 6));
    ButtonsPanel.add(SignalDataUpdateButton,new GridBagConstraints(5, 0, 1, 1, 1.0, 0.0, 10, GridBagConstraints.BOTH, new Insets(7, 10, 7, 3), 14, 6));

 }
  //---------------------------------------------------------------------------------------------
  /**
  * Creates a panel with two GridBag arranged buttons to update configuration and profile.
  * To let these buttons have the same size they are put in one panel together.
  */
  private JPanel CreateUpdateButtonPanel()
  {
    // One constraints object is reused for both buttons. This works because GridBagLayout stores a
    // clone, including a cloned Insets, when constraints are registered.
    GridBagLayout MasterLayout  = new GridBagLayout();
    JPanel ButtonPanel          = new JPanel(MasterLayout);
    GridBagConstraints GbConstraints = new GridBagConstraints();

    GbConstraints.fill          = GridBagConstraints.BOTH;
    GbConstraints.gridx         = 0;
    GbConstraints.gridy         = 0; //Update config button's row index
    GbConstraints.gridwidth     = 1;
    GbConstraints.gridheight    = 1;
    GbConstraints.weightx       = 1.0;
    GbConstraints.weighty       = 1.0;
    GbConstraints.insets        = new Insets(0, 0, 10, 0);


    CFGUpdateButton.setText(szUpdateButtonTxt);
    CFGUpdateButton.addActionListener(SignalyseApplet);
    CFGUpdateButton.setActionCommand("update_config");
    // The button starts disabled; EnableUpdateButton is what turns it on.
    CFGUpdateButton.setEnabled(false);
    // When offline, both update buttons are hidden rather than disabled.
    CFGUpdateButton.setVisible(!bOffline);

    // Constraints are registered first and add is then called without any, which leaves the stored
    // constraints in place.
    MasterLayout.addLayoutComponent(CFGUpdateButton, GbConstraints);
    ButtonPanel.add(CFGUpdateButton);

    //change button's row index, no bottom inset for the lower button
    GbConstraints.gridy     = 1;
    GbConstraints.insets.bottom = 0;

    ProfileUpdateButton.setText(szUpdateProfileButtonTxt);
    ProfileUpdateButton.addActionListener(SignalyseApplet);
    ProfileUpdateButton.setActionCommand("update_profile");
    ProfileUpdateButton.setVisible(!bOffline);

    MasterLayout.addLayoutComponent(ProfileUpdateButton, GbConstraints);
    ButtonPanel.add(ProfileUpdateButton);

    // When Init runs from the constructor, the flags still hold their default false, so the button
    // is enabled here. Only the three-argument constructor or SetControlsDisabled can disable it
    // afterwards.
    if(!bDisableButtonUpdtProf)
    {
      ProfileUpdateButton.setEnabled(true);
    }

    return(ButtonPanel);

  }
//---------------------------------------------------------------------------------------------

  private boolean HasDataListToBeUpdated()
  {
    // Returns true only if a non-blank measpoint is chosen and the view-mode text contains the
    // measurement-module item text. That text is fetched again with the same key and default as in
    // the constructor, and indexOf also accepts a longer item that contains it.
    if(MPComboBox.getSelectedItem() != null && !MPComboBox.getSelectedItem().equals(""))
    {
      if(ViewModeComboBox.getSelectedItem() != null && ((String)ViewModeComboBox.getSelectedItem()).indexOf(SignalyseApplet.GetText("viewmode item measmod", szVMI_MEASMOD_DEFAULT)) >= 0)
      {
        return(true);
      }
      else return(false);
    }
    else return(false);
  }
//---------------------------------------------------------------------------------------------
//    GUI FIELDS
//---------------------------------------------------------------------------------------------


  private JPanel LeftPanel          = new JPanel();
  private JPanel RightPanel         = new JPanel();
  private JPanel ButtonsPanel       = new JPanel();

  /**
   * Init gives these labels their texts and positions: 1 measpoint, 2 view, 3 module, 4 data
   * files, 5 location, 6 aggregate, 7 mode.
   */
  private JLabel jLabel1            = new JLabel();
  private JLabel jLabel2            = new JLabel();
  private JLabel jLabel3            = new JLabel();
  private JLabel jLabel4            = new JLabel();
  private JLabel jLabel5            = new JLabel();
  private JLabel jLabel6            = new JLabel();
  private JLabel jLabel7            = new JLabel();

  private Color LabelColor        = new Color(0,0,0);
  private Color BGColor           = new Color(204, 204, 204);
  private Color OtherColor        = new Color(0,0,0);

  /**
   * ButtonDim is the minimum and preferred size of six action buttons; ButtonInset is the cell
   * margin of the Show, Reference and Save buttons.
   */
  private Dimension ButtonDim      = new Dimension(67,21);
  private Insets    ButtonInset    = new Insets(7, 10, 7, 0);

  /**
   * These disable flags default to false and are set by the three-argument constructor or
   * SetControlsDisabled. They never switch a control on; they only stop the Enable methods from
   * doing so.
   */
  private boolean bDisableModeSignalmaster;
  private boolean bDisableModePcData;
  private boolean bDisableButtonUpdtConf;
  private boolean bDisableButtonUpdtProf;
  private boolean bDisableButtonMeasure;
  private boolean bDisableButtonReference;
  private boolean bDisableButtonSave;
  private boolean bDisableButtonDelete;
  private boolean bDisableButtonLoad;

  /**
   * These combos hold only String items, so the getters' casts succeed. The measpoint, location
   * and aggregate combos get the applet listener only through AddToActionListener.
   */
  private JComboBox MPComboBox      = new JComboBox();
  private JComboBox ViewModeComboBox   = new JComboBox();
  private JComboBox MeasLocComboBox = new JComboBox();
  private JComboBox AggregateComboBox    = new JComboBox();

  private JButton ShowButton        = new JButton();
  private JButton DeleteButton      = new JButton();
  private JButton SaveButton        = new JButton();
  private JButton RefButton         = new JButton();
  private JButton MeasButton        = new JButton();
  private JButton CFGUpdateButton       = new JButton();
  private JButton ProfileUpdateButton       = new JButton();
  private JButton SignalDataUpdateButton       = new JButton();

  private JScrollPane MeasModScrollPane    = new JScrollPane();
  private JScrollPane DataScrollPane     = new JScrollPane();

  /**
   * MeasModList allows single selection and DataList multiple selection; both have this panel as
   * ListSelectionListener.
   */
  private JList MeasModList          = new JList();
  private JList DataList             = new JList();

  private JRadioButton SigmaRadioButton   = new JRadioButton();
  private JRadioButton PCDataRadioButton     = new JRadioButton();
  private ButtonGroup ModeControl     = new ButtonGroup();

  private GridBagLayout MainLayout   = new GridBagLayout();
  private GridBagLayout ButtonLayout  = new GridBagLayout();
  private GridBagLayout RightLayout = new GridBagLayout();
  private GridBagLayout LeftLayout  = new GridBagLayout();

  /**
   * The constructor fills these display texts from applet parameters, each falling back to the
   * matching default constant below.
   */
  private String szVMIAllSignals;
  private String szVMIMeasMod;
  private String szVMITimeT;
  private String szVMIManT;
  private String szVMIAlarmT;
  private String szVMIRef;
  private String szShowButtonTxt;
  private String szSaveButtonTxt;
  private String szRefButtonTxt;
  private String szDelButtonTxt;
  private String szMeasButtonTxt;
  private String szUpdateButtonTxt;
  private String szUpdateProfileButtonTxt;
  private String szDataLabelTxt;
  private String szMeasLocLabelTxt;
  private String szMPLabelTxt;
  private String szAggLabelTxt;
  private String szModeLabelTxt;
  private String szViewLabelTxt;
  private String szMeasModLabelTxt;
  private String szRBSigmaTxt;
  private String szRBPcTxt;

  private String szMDSuccess;
  private String szMDError;
  private String szMDQuestion;
  private String szMDWait;

  /**
   * Fallback texts passed to GetText when a parameter is not supplied.
   */
  private final String szDEL_BUTTON_DEFAULT = "Delete";
  private final String szSHOW_BUTTON_DEFAULT = "Display";
  private final String szSAVE_BUTTON_DEFAULT = "Save";
  private final String szREF_BUTTON_DEFAULT = "Reference";
  private final String szMEAS_BUTTON_DEFAULT = "Measure";
  private final String szCFG_BUTTON_DEFAULT = "Update Config.";
  private final String szPROFILE_BUTTON_DEFAULT = "Update Profile";
  private final String szVMI_ALLSIG_DEFAULT = "all signals";
  private final String szVMI_MEASMOD_DEFAULT = "according to measurement module(s)";
  private final String szVMI_TIME_DEFAULT = "time triggered signals";
  private final String szVMI_ALARM_DEFAULT = "alarm triggered signals";
  private final String szVMI_MANUAL_DEFAULT = "manually triggered signals";
  private final String szVMI_REF_DEFAULT = "references only";
  private final String szDATA_LABEL_DEFAULT = "Data files:";
  private final String szMEASLOC_LABEL_DEFAULT = "Location:";
  private final String szMP_LABEL_DEFAULT = "Measpoint:";
  private final String szAGGREGATE_LABEL_DEFAULT = "Aggregate:";
  private final String szMODE_LABEL_DEFAULT = "Mode:";
  private final String szVIEW_LABEL_DEFAULT = "View:";
  private final String szMEASMOD_LABEL_DEFAULT = "Measurement module:";
  private final String szRB_PC_DEFAULT = "PC Data";
  private final String szRB_SIGMA_DEFAULT = "Signalmaster";
  private final String szMD_SUCCESS_DEFAULT = "Success";
  private final String szMD_ERROR_DEFAULT = "Error";
  private final String szMD_QUESTION_DEFAULT = "Question";
  private final String szMD_TITLE_DEFAULT = "Please wait ...";

  /**
   * This is the receiver of all action events and of the deletion and module-selection callbacks,
   * and the parent component of the option dialogs.
   */
  private SignalyseSelection SignalyseApplet;
  /**
   * Assigned only in the constructor, before Init reads it.
   */
  private boolean bOffline;

}
