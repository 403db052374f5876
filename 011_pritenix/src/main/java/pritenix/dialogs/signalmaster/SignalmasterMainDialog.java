package pritenix.dialogs.signalmaster;

import java.awt.Color;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import pritenix.signalmaster.SignalmasterInfo;
import pritenix.signalmaster.SignalmasterList;

/**
Main dialog of the signalmaster dialogs. This dialog allows to create,
modify and delete entries in the signalmaster list by calling subdialogs for
the different tasks. Further this dialog presents all properties of the
currently active signalmaster.

@see SignalmasterChooseDialog
*/
public class SignalmasterMainDialog extends JDialog implements ActionListener,
                                                               FocusListener
{
  ////////////////////////////////////////////////////////////////////////
  //
  //  Constructors
  //
  ////////////////////////////////////////////////////////////////////////

  /**
  Creates a new instance of SignalmasterMainDialog.

  @param Parent the frame from where the dialog is launched
  */
  public SignalmasterMainDialog(Frame Parent)
  {
    // call constructor of super class
    super(Parent, "Signalmaster properties", true);

    // init data
    Init();

    // define layout & size
    getContentPane().setLayout(new GridLayout(1, 2));
    setBounds(250, 225, 450, 240);
    setResizable(false);

    // create graphics
    CreateGraphics();
  }


  ////////////////////////////////////////////////////////////////////////
  //
  //  Public Methods
  //
  ////////////////////////////////////////////////////////////////////////

  /**
  Handles events of the dialog.
  */
  @Override
  public void actionPerformed(ActionEvent Evt)
  {
    // declare local variables
    String szMessage;

    // select action from action command
    String szCommand = Evt.getActionCommand();
    // Tested before any other command, so with fewer than two entries REMOVE shows the error and
    // never opens the chooser.
    if (SigmaList.size() < 2 && szCommand.equals("REMOVE"))
    {
      // The message lines are joined with a newline after each one, the last included; the three
      // default lines give three newlines.
      szMessage = "";
      for (int nIndex = 0; nIndex < aszErrorMsgRemove.length; nIndex++)
        szMessage += aszErrorMsgRemove[nIndex] + "\n";
      JOptionPane.showMessageDialog(this, szMessage, szErrorTitleRemove,
                                    JOptionPane.ERROR_MESSAGE);
    }
    else if (szCommand.equals("ADD"))
    {
      // define message elements
      Object[] aInputs = new Object[6];
      // ADD and CHANGE show the same field components. Only Init resets them to the defaults, so
      // ADD starts with whatever the fields last held.
      aInputs[0] = szPropertiesHeader;
      aInputs[1] = NameInput;
      aInputs[2] = HostInput;
      aInputs[3] = DirInput;
      aInputs[4] = SigmaChoice;
      aInputs[5] = MakeActiveCheck;

      // display dialog
      int nPressedButton = JOptionPane.showOptionDialog(this, aInputs,
                                                        szPropertiesTitleAdd,
                                                        JOptionPane.OK_CANCEL_OPTION,
                                                        JOptionPane.INFORMATION_MESSAGE,
                                                        null, null, null);

      // read input if entry should be added
      if (nPressedButton == JOptionPane.OK_OPTION)
      {
        // The combo index is zero-based and versions start at 1: "Signalmaster V2" at index 1
        // becomes version 2.
        SignalmasterInfo NewSigma = new SignalmasterInfo(NameInput.getText(),
                                                         HostInput.getText(),
                                                         DirInput.getText(),
                                                         SigmaChoice.getSelectedIndex() + 1);
        // SetActiveElement is inside the same try, so an entry whose addElement threw is never
        // made active.
        try
        {
          // An IllegalArgumentException from adding is reported with the add error texts; other
          // exceptions pass through.
          SigmaList.addElement(NewSigma);
          // aInputs[5] is MakeActiveCheck, the check box that was shown in the dialog.
          if (((JCheckBox)aInputs[5]).isSelected())
          {
            SigmaList.SetActiveElement(NewSigma);
            // The display is refreshed only when the active entry changes; adding an inactive
            // entry leaves the shown data as it was.
            UpdateDisplay();
          }
        }
        catch (IllegalArgumentException Exc)
        {
          szMessage = "";
          for (int nIndex = 0; nIndex < aszErrorMsgAdd.length; nIndex++)
            szMessage += aszErrorMsgAdd[nIndex] + "\n";
          JOptionPane.showMessageDialog(this, szMessage, szErrorTitleAdd,
                                        JOptionPane.ERROR_MESSAGE);
        }
      }
    }
    else if (szCommand.equals("CHANGE"))
    {
      // get active signalmaster
      SignalmasterInfo ActiveSigma = SigmaList.GetActiveElement();

      // init text fields
      NameInput.setText(ActiveSigma.GetUniqueName());
      HostInput.setText(ActiveSigma.GetHostString());
      DirInput.setText(ActiveSigma.GetHomeDir());
      // This is the inverse of the index-plus-one mapping: version 2 selects index 1. The version
      // must be 1 to 6 to match one of the six items.
      SigmaChoice.setSelectedIndex(ActiveSigma.GetVersion() - 1);
      // The check box is not part of the CHANGE dialog. Setting it here makes a following ADD
      // start with it checked.
      MakeActiveCheck.setSelected(true);

      // define message elements
      Object[] aInputs = new Object[5];
      aInputs[0] = szPropertiesHeader;
      aInputs[1] = NameInput;
      aInputs[2] = HostInput;
      aInputs[3] = DirInput;
      aInputs[4] = SigmaChoice;

      // display dialog
      int nPressedButton = JOptionPane.showOptionDialog(this, aInputs,
                                                        szPropertiesTitleChange,
                                                        JOptionPane.OK_CANCEL_OPTION,
                                                        JOptionPane.INFORMATION_MESSAGE,
                                                        null, null, null);

      // modify properties if entry should be changed
      if (nPressedButton == JOptionPane.OK_OPTION)
      {
        // The edits go to the object returned by GetActiveElement and are followed by a display
        // refresh; Cancel leaves it untouched.
        ActiveSigma.SetUniqueName(NameInput.getText());
        ActiveSigma.SetHostString(HostInput.getText());
        ActiveSigma.SetHomeDir(DirInput.getText());
        ActiveSigma.SetVersion(SigmaChoice.getSelectedIndex() + 1);
        UpdateDisplay();
      }
    }
    else if (szCommand.equals("REMOVE"))
    {
      // set data of select dialog
      DialogSigmaChoice.setTitle(szChooseSigmaTitleRemove);
      // The chooser is shared with SELECT, so its title, selection mode and data must be set again
      // before every use.
      DialogSigmaChoice.SetMultiSelectionAllowed(true);
      DialogSigmaChoice.SetData(SigmaList);

      // display select dialog
      DialogSigmaChoice.setVisible(true);

      // if dialog is confirmed check for selected signalmasters
      if (DialogSigmaChoice.GetPressedButton() == SignalmasterChooseDialog.OK_PRESSED)
      {
        int[] anIndex = DialogSigmaChoice.GetSelectedLines();

        // remove selected signalmasters, then determine new active
        // signalmaster if the active one was removed
        if (anIndex.length != 0)
        {
          // Indices are removed from last to first so earlier ones keep pointing at the same
          // entries when the list shifts. With ascending indices {1, 3}, removing 3 first leaves 1
          // intact. Removing 1 first would move the old entry 3 to index 2.
          for (int nIndex = anIndex.length - 1; nIndex >= 0 && SigmaList.size() > 1; nIndex--)
          {
            SignalmasterInfo SigmaToRemove = (SignalmasterInfo)SigmaList.elementAt(anIndex[nIndex]);
            // Whether the entry is active must be decided before removal, while it is still in the
            // list.
            boolean bActiveRemoved = SigmaToRemove.equals(SigmaList.GetActiveElement());
            SigmaList.removeElementAt(anIndex[nIndex]);
            if (bActiveRemoved)
            {
              // The first remaining entry becomes active. This needs at least one entry left after
              // the removal.
              SigmaList.SetActiveElement((SignalmasterInfo)SigmaList.elementAt(0));
              UpdateDisplay();
            }
          }
        }
      }
    }
    else if (szCommand.equals("SELECT"))
    {
      // set data of select dialog
      DialogSigmaChoice.setTitle(szChooseSigmaTitleSelect);
      // Single selection, because exactly one entry can become active.
      DialogSigmaChoice.SetMultiSelectionAllowed(false);
      DialogSigmaChoice.SetData(SigmaList);

      // display select dialog
      DialogSigmaChoice.setVisible(true);

      // if dialog is confirmed make the selected signalmaster active
      if (DialogSigmaChoice.GetPressedButton() == SignalmasterChooseDialog.OK_PRESSED)
      {
        int nIndex = DialogSigmaChoice.GetSelectedIndex();
        // -1 means no line was chosen; the active entry then stays unchanged.
        if (nIndex != -1)
        {
          SigmaList.SetActiveElement((SignalmasterInfo)SigmaList.elementAt(nIndex));
          UpdateDisplay();
        }
      }
    }
    else if (szCommand.equals("APPLY"))
      setVisible(false);
  }


  /**
   * Selecting the whole text on focus makes typing replace the prefilled default.
   */
  public void focusGained(FocusEvent Evt)
  {
    // The cast holds because this listener is registered only on the three text fields in Init.
    JTextField InputField = (JTextField)Evt.getSource();
    InputField.selectAll();
  }


  /**
   * This clears the selection on focus loss, so only the focused field shows highlighted text.
   */
  public void focusLost(FocusEvent Evt)
  {
    JTextField InputField = (JTextField)Evt.getSource();
    InputField.select(0, 0);
  }


  /**
  Returns the dialog used for choosing signalmasters.

  @return the choose dialog
  */
  public SignalmasterChooseDialog GetChoiceDialog()
  {
    // This is the single chooser created on the first Init call. It is reused for SELECT and
    // REMOVE.
    return DialogSigmaChoice;
  }


  /**
  Sets the list of signalmasters to be managed.

  @param SigmaList the list to manage
  */
  public void SetSigmaList(SignalmasterList SigmaList)
  {
    // check for a valid handle
    if (SigmaList == null)
      throw new NullPointerException("sigma list null");

    // copy handle
    this.SigmaList = SigmaList;

    // update display elements
    UpdateDisplay();
  }


  /**
  Sets the text of the info panel of the main dialog.

  @param szText the text to set
  */
  public void SetTextInfoPanel(String szText)
  {
    // check missing parameter
    if (szText == null)
      throw new NullPointerException();

    SigmaBorder.setTitle(szText);
  }


  /**
  Sets the text for the signalmaster name label.

  @param szText the text to set
  */
  public void SetTextSigmaName(String szText)
  {
    // check missing parameter
    if (szText == null)
      throw new NullPointerException();

    // A colon is appended, so pass the text without one: "Name" is shown as "Name:".
    TitleLabelName.setText(szText + ":");
  }


  /**
  Sets the text for the signalmaster host label.

  @param szText the text to set
  */
  public void SetTextSigmaHost(String szText)
  {
    // check missing parameter
    if (szText == null)
      throw new NullPointerException();

    // A colon is appended, as for the name label.
    TitleLabelHost.setText(szText + ":");
  }


  /**
  Sets the text for the signalmaster home directory label.

  @param szText the text to set
  */
  public void SetTextSigmaHomeDir(String szText)
  {
    // check missing parameter
    if (szText == null)
      throw new NullPointerException();

    // A colon is appended, as for the name label.
    TitleLabelHomeDir.setText(szText + ":");
  }


  /**
  Sets the text for the signalmaster version label.

  @param szText the text to set
  */
  public void SetTextSigmaRevision(String szText)
  {
    // check missing parameter
    if (szText == null)
      throw new NullPointerException();

    // A colon is appended, as for the name label.
    TitleLabelVersion.setText(szText + ":");
  }


  /**
  Sets the text of the button panel of the main dialog.

  @param szText the text to set
  */
  public void SetTextButtonPanel(String szText)
  {
    // check missing parameter
    if (szText == null)
      throw new NullPointerException();

    ControlBorder.setTitle(szText);
  }


  /**
  Sets the text for the button for choosing a different master.

  @param szText the text to set
  */
  public void SetTextChooseButton(String szText)
  {
    // check missing parameter
    if (szText == null)
      throw new NullPointerException();

    ChooseButton.setText(szText);
  }


  /**
  Sets the text for the button for adding a master.

  @param szText the text to set
  */
  public void SetTextAddButton(String szText)
  {
    // check missing parameter
    if (szText == null)
      throw new NullPointerException();

    AddButton.setText(szText);
  }


  /**
  Sets the text for the button for removing a master.

  @param szText the text to set
  */
  public void SetTextRemoveButton(String szText)
  {
    // check missing parameter
    if (szText == null)
      throw new NullPointerException();

    RemoveButton.setText(szText);
  }


  /**
  Sets the text for the end button.

  @param szText the text to set
  */
  public void SetTextApplyButton(String szText)
  {
    // check missing parameter
    if (szText == null)
      throw new NullPointerException();

    EndButton.setText(szText);
  }


  /**
  Sets the text for the change button.

  @param szText the text to set
  */
  public void SetTextChangeButton(String szText)
  {
    // check missing parameter
    if (szText == null)
      throw new NullPointerException();

    ChangeButton.setText(szText);
  }


  /**
  Sets the texts for the error dialogs.

  @param szTitleAddFailed the title for the error dialog (add failed)
  @param aszMsgAddFailed the error message (add failed)
  @param szTitleRemoveFailed the title for the error dialog (remove failed)
  @param aszMsgRemoveFailed the error message (remove failed)
  */
  public void SetErrorDlgTexts(String szTitleAddFailed, String[] aszMsgAddFailed,
                               String szTitleRemoveFailed, String[] aszMsgRemoveFailed)
  {
    // check handles
    if (szTitleAddFailed == null || aszMsgAddFailed == null ||
        szTitleRemoveFailed == null || aszMsgRemoveFailed == null)
      throw new NullPointerException("SignalmasterMainDialog.SetPropertiesDlgTexts():" +
                                     " one of the text elements is null");

    // copy text elements
    szErrorTitleAdd = szTitleAddFailed;
    // The arrays are stored by reference and read again each time an error is shown.
    aszErrorMsgAdd = aszMsgAddFailed;
    szErrorTitleRemove = szTitleRemoveFailed;
    aszErrorMsgRemove = aszMsgRemoveFailed;
    // The components exist already, so Init only resets the input fields, the combo selection and
    // the check box to their defaults.
    Init();
  }


  /**
  Sets the text for the properties dialog.

  @param szTitleAdd the title of the signalmaster adding dialog
  @param szTitleChange the title of the signalmaster changing dialog
  @param szHeader the header line of both dialogs
  @param szMakeActive the text of the check box of the add dialog
  @param szName the text descripting the name of the signalmaster
  @param szHost the text describing the host address the signalmaster
  @param szHomeDir the text describing the home directory of the signalmaster
  */
  public void SetPropertiesDlgTexts(String szTitleAdd, String szTitleChange,
                                    String szHeader, String szMakeActive,
                                    String szName, String szHost, String szHomeDir)
  {
    // check handles
    if (szTitleAdd == null || szTitleChange == null ||
        szHeader == null || szMakeActive == null ||
        szName == null || szHost == null ||
        szHomeDir == null)
      throw new NullPointerException("SignalmasterMainDialog.SetPropertiesDlgTexts():" +
                                     " one of the text elements is null");

    // copy text elements
    szPropertiesTitleAdd = szTitleAdd;
    // Titles and the header are read when a dialog is built, so the new values take effect on the
    // next ADD or CHANGE.
    szPropertiesTitleChange = szTitleChange;
    szPropertiesHeader = szHeader;
    szPropertiesMakeActive = szMakeActive;
    szPropertiesUniqueNameDefault = szName;
    szPropertiesHostStringDefault = szHost;
    szPropertiesHomeDirDefault = szHomeDir;
    // Init writes the new defaults into the input fields and the new check box text.
    Init();
  }


  /**
  Sets the text for the choose signamaster dialog.

  @param szTitleSelect the title of the dialog (select dialog for signalmasters)
  @param szTitleRemove the title of the dialog (remove dialog for signalmasters)
  */
  public void SetChooseSigmaDlgTexts(String szTitleSelect, String szTitleRemove)
  {
    if (szTitleSelect == null || szTitleRemove == null)
      throw new NullPointerException("SignalmasterMainDialog.SetChooseSigmaDlgTexts():" +
                                     " one of the text elements is null");

    // copy text elements
    szChooseSigmaTitleSelect = szTitleSelect;
    // Read when the chooser is next opened.
    szChooseSigmaTitleRemove = szTitleRemove;
    Init();
  }



  ////////////////////////////////////////////////////////////////////////
  //
  //  Private Methods
  //
  ////////////////////////////////////////////////////////////////////////

  /**
  Initializes all handles etc. and sets the default texts.
  */
  private void Init()
  {
    // create components and set default texts on first call
    if (szPropertiesHeader == null)
    {
      // szPropertiesHeader is null only on the first call: every setter rejects null. The
      // components below are therefore created exactly once.
      szPropertiesTitleAdd = "Add Signalmaster";
      szPropertiesTitleChange = "Change Signalmaster";

      szPropertiesHeader = "Signalmaster definition:";
      szPropertiesMakeActive = "Make active";
      szPropertiesUniqueNameDefault = "Symbolic name";
      szPropertiesHostStringDefault = "192.168.1.1";
      szPropertiesHomeDirDefault = "c:\\intermac\\home";

      szChooseSigmaTitleSelect = "Select Signalmaster";
      szChooseSigmaTitleRemove = "Remove Signalmaster";

      // create elements for property dialog
      NameInput = new JTextField();
      // The focus listener handles only JTextField sources, so it must not be added to other
      // components.
      NameInput.addFocusListener(this);
      HostInput = new JTextField();
      HostInput.addFocusListener(this);
      DirInput = new JTextField();
      DirInput.addFocusListener(this);
      MakeActiveCheck = new JCheckBox();
      SigmaChoice = new JComboBox();
      // Item order defines the version numbers, index plus one, from 1 for "Signalmaster V1" to 6
      // for "WinTControl". Inserting an item shifts every later version.
      SigmaChoice.addItem("Signalmaster V1");
      SigmaChoice.addItem("Signalmaster V2");
      SigmaChoice.addItem("MiniMAC");
      SigmaChoice.addItem("Vibroweb");
      SigmaChoice.addItem("VibrowebXP");
      SigmaChoice.addItem("WinTControl");

      // init choose sigma dialog
      DialogSigmaChoice = new SignalmasterChooseDialog((Frame)getParent());

      // init failed text elements
      szErrorTitleRemove = "Remove Signalmaster failed";
      // The remove error text exists for the single-entry case tested in actionPerformed.
      aszErrorMsgRemove = new String[3];
      aszErrorMsgRemove[0] = "Actually there is only one Signalmaster entry";
      aszErrorMsgRemove[1] = "in the list. First another Signalmaster has";
      aszErrorMsgRemove[2] = "to be added before removing is allowed.";
      szErrorTitleAdd = "Adding Signalmaster failed";
      aszErrorMsgAdd = new String[3];
      aszErrorMsgAdd[0] = "The Signalmaster definition couldn't be";
      aszErrorMsgAdd[1] = "added to the list. Possibly Signalmasters";
      aszErrorMsgAdd[2] = "\"unique name\" is already defined.";
    }

    // init property dialog elements
    NameInput.setText(szPropertiesUniqueNameDefault);
    HostInput.setText(szPropertiesHostStringDefault);
    DirInput.setText(szPropertiesHomeDirDefault);
    // Index 1 is "Signalmaster V2", so new entries default to version 2.
    SigmaChoice.setSelectedIndex(1);
    MakeActiveCheck.setText(szPropertiesMakeActive);
    // Checked by default, so an added entry becomes active unless the box is cleared.
    MakeActiveCheck.setSelected(true);
  }


  /**
  Create the graphics elements of the dialog.
  */
  private void CreateGraphics()
  {
    // declare local variables
    JPanel SigmaPanel, ControlPanel;

    // get master layout handles
    GridBagLayout MasterLayout = new GridBagLayout();
    GridBagConstraints PanelConstraints = new GridBagConstraints();
    // This replaces the GridLayout set in the constructor. The two panels are placed by grid bag
    // constraints instead.
    getContentPane().setLayout(MasterLayout);

    // define layout factors for all panels
    PanelConstraints.fill = GridBagConstraints.BOTH;
    PanelConstraints.gridheight = 1;
    PanelConstraints.gridwidth = 1;
    PanelConstraints.weightx = 1.0;
    PanelConstraints.weighty = 1.0;
    PanelConstraints.insets = new Insets(5, 5, 5, 5);

    // Info panel
    PanelConstraints.gridx = 0;
    PanelConstraints.gridy = 0;
    SigmaPanel = CreateInfoPanel();
    MasterLayout.setConstraints(SigmaPanel, PanelConstraints);
    getContentPane().add(SigmaPanel);

    // Button panel
    PanelConstraints.gridx = 1;
    PanelConstraints.gridy = 0;
    // With weightx 0 the button panel keeps its preferred width, and extra horizontal space goes
    // to the info panel.
    PanelConstraints.weightx = 0.0;
    ControlPanel = CreateButtonPanel();
    MasterLayout.setConstraints(ControlPanel, PanelConstraints);
    getContentPane().add(ControlPanel);
  }


  /**
  Creates the info panel of the dialog.
  */
  private JPanel CreateInfoPanel()
  {
    // declare local variables
    GridBagLayout MasterLayout;
    JPanel InfoPanel;

    // define the signalmaster panel with a titled border
    MasterLayout = new GridBagLayout();
    InfoPanel = new JPanel(MasterLayout);
    SigmaBorder = new TitledBorder(new EtchedBorder(), "Current Signalmaster");
    SigmaBorder.setTitleColor(Color.black);
    SigmaBorder.setTitleJustification(TitledBorder.CENTER);
    InfoPanel.setBorder(SigmaBorder);

    // define the grid bag constraints for the info lines
    GridBagConstraints PanelConstraints = new GridBagConstraints();
    PanelConstraints.fill = GridBagConstraints.HORIZONTAL;
    PanelConstraints.gridheight = 1;
    PanelConstraints.gridwidth = 1;
    PanelConstraints.weightx = 1.0;
    PanelConstraints.weighty = 0.0;

    // The width is set back to 1 for each label before any component is added.
    PanelConstraints.gridwidth = GridBagConstraints.REMAINDER;
    PanelConstraints.insets = new Insets(10, 10, 10, 10);
    PanelConstraints.fill = GridBagConstraints.HORIZONTAL;

    // define the name label
    PanelConstraints.gridx = 0;
    PanelConstraints.gridy = 1;
    // Labels get no extra width; the value column at weightx 1.0 takes it.
    PanelConstraints.weightx = 0.0;
    PanelConstraints.gridwidth = 1;
    TitleLabelName = new JLabel("Name:");
    TitleLabelName.setForeground(Color.black);
    // setConstraints stores a copy, insets included, so later changes to PanelConstraints affect
    // only components added after this.
    MasterLayout.setConstraints(TitleLabelName, PanelConstraints);
    InfoPanel.add(TitleLabelName);

    // define the name content
    PanelConstraints.gridx = 1;
    PanelConstraints.gridy = 1;
    PanelConstraints.weightx = 1.0;
    LabelName = new JLabel();
    LabelName.setForeground(Color.black);
    MasterLayout.setConstraints(LabelName, PanelConstraints);
    InfoPanel.add(LabelName);

    // define the LabelHost label
    PanelConstraints.insets.top = 0;
    PanelConstraints.gridx = 0;
    PanelConstraints.gridy = 2;
    PanelConstraints.weightx = 0.0;
    PanelConstraints.gridwidth = 1;
    TitleLabelHost = new JLabel("Host address:");
    TitleLabelHost.setForeground(Color.black);
    MasterLayout.setConstraints(TitleLabelHost, PanelConstraints);
    InfoPanel.add(TitleLabelHost);

    // define the LabelHost content
    PanelConstraints.gridx = 1;
    PanelConstraints.gridy = 2;
    PanelConstraints.weightx = 1.0;
    LabelHost = new JLabel();
    LabelHost.setForeground(Color.black);
    MasterLayout.setConstraints(LabelHost, PanelConstraints);
    InfoPanel.add(LabelHost);

    // define the LabelHomeDir label
    PanelConstraints.gridx = 0;
    PanelConstraints.gridy = 3;
    PanelConstraints.weightx = 0.0;
    PanelConstraints.gridwidth = 1;
    TitleLabelHomeDir = new JLabel("Home directory:");
    TitleLabelHomeDir.setForeground(Color.black);
    MasterLayout.setConstraints(TitleLabelHomeDir, PanelConstraints);
    InfoPanel.add(TitleLabelHomeDir);

    // define the LabelHomeDir content
    PanelConstraints.gridx = 1;
    PanelConstraints.gridy = 3;
    PanelConstraints.weightx = 1.0;
    LabelHomeDir = new JLabel();
    LabelHomeDir.setForeground(Color.black);
    MasterLayout.setConstraints(LabelHomeDir, PanelConstraints);
    InfoPanel.add(LabelHomeDir);

    // define Version label
    PanelConstraints.gridx = 0;
    PanelConstraints.gridy = 4;
    PanelConstraints.weightx = 0.0;
    PanelConstraints.gridwidth = 1;
    TitleLabelVersion = new JLabel("Revision:");
    TitleLabelVersion.setForeground(Color.black);
    MasterLayout.setConstraints(TitleLabelVersion, PanelConstraints);
    InfoPanel.add(TitleLabelVersion);

    // define the Version content
    PanelConstraints.gridx = 1;
    PanelConstraints.gridy = 4;
    PanelConstraints.weightx = 1.0;
    LabelVersion = new JLabel();
    LabelVersion.setForeground(Color.black);
    MasterLayout.setConstraints(LabelVersion, PanelConstraints);
    InfoPanel.add(LabelVersion);

    // define the change button
    PanelConstraints.insets.top = 10;
    // The button spans both columns. With VERTICAL fill it keeps its preferred width and is
    // centred under them.
    PanelConstraints.gridwidth = 2;
    PanelConstraints.gridx = 0;
    PanelConstraints.gridy = 5;
    PanelConstraints.fill = GridBagConstraints.VERTICAL;
    PanelConstraints.weightx = 0.0;
    PanelConstraints.weighty = 0.0;
    ChangeButton = new JButton("Change settings");
    ChangeButton.addActionListener(this);
    ChangeButton.setActionCommand("CHANGE");
    MasterLayout.setConstraints(ChangeButton, PanelConstraints);
    InfoPanel.add(ChangeButton);

    return InfoPanel;
  }


  /**
  Creates the button (control) panel of the dialog.
  */
  private JPanel CreateButtonPanel()
  {
    // declare local variables
    GridBagLayout MasterLayout;
    JPanel ButtonPanel;

    // define the button panel with a titled border
    MasterLayout = new GridBagLayout();
    ButtonPanel = new JPanel(MasterLayout);
    ControlBorder = new TitledBorder(new EtchedBorder(), "Controls");
    ControlBorder.setTitleColor(Color.black);
    ControlBorder.setTitleJustification(TitledBorder.CENTER);
    ButtonPanel.setBorder(ControlBorder);

    // define the grid bag constraints for the button panel
    GridBagConstraints PanelConstraints = new GridBagConstraints();
    PanelConstraints.fill = GridBagConstraints.HORIZONTAL;
    PanelConstraints.gridheight = 1;
    PanelConstraints.gridwidth = 1;
    PanelConstraints.weightx = 1.0;
    PanelConstraints.weighty = 1.0;

    // define the select button
    PanelConstraints.gridwidth = 1;
    PanelConstraints.insets = new Insets(5, 5, 5, 5);
    PanelConstraints.gridx = 0;
    PanelConstraints.gridy = 0;
    ChooseButton = new JButton("Select");
    ChooseButton.setActionCommand("SELECT");
    ChooseButton.addActionListener(this);
    MasterLayout.setConstraints(ChooseButton, PanelConstraints);
    ButtonPanel.add(ChooseButton);

    // define the add button
    PanelConstraints.gridy = 1;
    // The Select button keeps its 5-pixel top inset; Add and Remove follow directly below it.
    PanelConstraints.insets.top = 0;
    AddButton = new JButton("Add");
    AddButton.setActionCommand("ADD");
    AddButton.addActionListener(this);
    MasterLayout.setConstraints(AddButton, PanelConstraints);
    ButtonPanel.add(AddButton);

    // define the remove button
    PanelConstraints.gridy = 2;
    RemoveButton = new JButton("Remove");
    RemoveButton.setActionCommand("REMOVE");
    RemoveButton.addActionListener(this);
    MasterLayout.setConstraints(RemoveButton, PanelConstraints);
    ButtonPanel.add(RemoveButton);

    // define the apply button
    PanelConstraints.gridy = 3;
    // This leaves a larger gap to separate Apply from the list editing buttons.
    PanelConstraints.insets.top = 20;
    EndButton = new JButton("Apply");
    EndButton.setActionCommand("APPLY");
    EndButton.addActionListener(this);
    MasterLayout.setConstraints(EndButton, PanelConstraints);
    ButtonPanel.add(EndButton);
    // Enter triggers Apply, which only hides the modal dialog, so the caller's setVisible call
    // returns.
    getRootPane().setDefaultButton(EndButton);

    return ButtonPanel;
  }


  /**
  Updates all display elements.
  */
  private void UpdateDisplay()
  {
    // get reference to active signalmaster
    SignalmasterInfo ActiveMaster = SigmaList.GetActiveElement();

    // update display elements
    LabelName.setText(ActiveMaster.GetUniqueName());
    // The version is shown through GetVersionString, not through the combo item texts.
    LabelHost.setText(ActiveMaster.GetHostString());
    LabelHomeDir.setText(ActiveMaster.GetHomeDir());
    LabelVersion.setText(ActiveMaster.GetVersionString());
  }


  ////////////////////////////////////////////////////////////////////////
  //
  //  Data Member
  //
  ////////////////////////////////////////////////////////////////////////

  /** reference to the list of signalmasters to be presented by the dialog */
  private SignalmasterList SigmaList;

  /** dialog for choosing signalmasters (select/remove) */
  private SignalmasterChooseDialog DialogSigmaChoice;

  /** titled border around the info panel */
  private TitledBorder SigmaBorder;

  /** label describing signalmaster name content */
  private JLabel TitleLabelName;

  /** label describing signalmaster's host address content */
  private JLabel TitleLabelHost;

  /** label describing signalmaster's home directory content */
  private JLabel TitleLabelHomeDir;

  /** label describing signalmaster's version content */
  private JLabel TitleLabelVersion;

  /** label for displaying name of active signalmaster */
  private JLabel LabelName = new JLabel();

  /** label for displaying host address of active signalmaster */
  private JLabel LabelHost = new JLabel();

  /** label for displaying home directory of active signalmaster */
  private JLabel LabelHomeDir = new JLabel();

  /** label for displaying version of active signalmaster */
  private JLabel LabelVersion = new JLabel();

  /** button for changing a signalmasters attributes */
  private JButton ChangeButton;

  /** titled border around the button panel */
  private TitledBorder ControlBorder;

  /** button for selecting a signalmaster (and make it active) */
  private JButton ChooseButton;

  /** button for adding a signalmaster */
  private JButton AddButton;

  /** button for removing signalmaster(s) from list */
  private JButton RemoveButton;

  /** button for closing dialog */
  private JButton EndButton;

  /** title of the add properties dialogs */
  private String szPropertiesTitleAdd;

  /** title of the change properties dialogs */
  private String szPropertiesTitleChange;

  /** header of the add/change properties dialogs */
  private String szPropertiesHeader;

  /** activate the added signalmaster */
  private String szPropertiesMakeActive;

  /** default for unique name dialog field */
  private String szPropertiesUniqueNameDefault;

  /** default for host string name dialog field */
  private String szPropertiesHostStringDefault;

  /** default for home directory dialog field */
  private String szPropertiesHomeDirDefault;

  /** title for the dialog for choosing signalmaster (Select) */
  private String szChooseSigmaTitleSelect;

  /** title for the dialog for choosing signalmaster (Remove) */
  private String szChooseSigmaTitleRemove;

  /** title of error dialog (remove failed) */
  private String szErrorTitleRemove;

  /** error message (remove failed) */
  private String[] aszErrorMsgRemove;

  /** title of error dialog (add failed) */
  private String szErrorTitleAdd;

  /** error message (add failed) */
  private String[] aszErrorMsgAdd;

  /** text field for entering the name of a new signalmaster (add dialog) */
  private JTextField NameInput;

  /** text field for entering the host address of a signalmaster (add dialog) */
  private JTextField HostInput;

  /** text field for entering the home directory of a signalmaster (add dialog) */
  private JTextField DirInput;

  /** combo box for choosing the versionof a signalmaster (add dialog) */
  private JComboBox SigmaChoice;

  /** check box for activating a new added signalmaster */
  private JCheckBox MakeActiveCheck;
}
