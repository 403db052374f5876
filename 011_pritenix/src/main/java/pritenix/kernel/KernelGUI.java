package pritenix.kernel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.File;
import java.net.InetAddress;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Kernel update user interface.
 * It contains:
 * - the IP address
 * - the station directory
 * - button for performing the actual update
 */
// This class is the view for Swing-GUI.
public class KernelGUI extends JTabbedPane implements ActionListener,
  FocusListener, ListSelectionListener, ComponentListener
{
  // String id for the update kernel button
  public final static String CMD_UPDATE_KERNEL  = "update kernel";
  /**
   * These are the action commands set on the buttons in the panel builders, so they are what
   * getActionCommand() returns to a listener added through AddActionListener. Changing a value
   * changes what that listener receives.
   */
  public final static String CMD_CONNECT        = "connect";
  public final static String CMD_CHOOSE_KERNEL  = "choose kernel";
  public final static String CMD_RESET          = "reset";
  public final static String CMD_EXIT           = "exit";
  public final static String CMD_DELETE         = "delete";
  public final static String CMD_UPLOAD_SYSCHECK= "upload syscheck";

  // Identifying string fonts
  public final static Font BoldFont = new Font("SansSerif", Font.BOLD, 12);
  public final static Font PlainFont= new Font("SansSerif", Font.PLAIN, 12);

  /** Labels for read-only text fields */
  private JLabel IPLabel;

  /**
   * Constructor
   * Initializes the GUI
   */
  public KernelGUI()
  {
    JPanel  Test;

    // Building the management panel also fills the kernel list once, through UpdateList at its
    // end. The panel is kept in a variable so its ComponentListener can be attached before it
    // becomes a tab.
    Test = CreateKernelManagementPanel();
    Test.addComponentListener(this);

    // The order of addTab fixes the indices 0 to 3 that InitLanguage passes to setTitleAt. Adding,
    // removing or reordering tabs must be matched there, or setTitleAt renames the wrong tab or
    // throws IndexOutOfBoundsException.
    addTab("Config", CreateConfigPanel());
    addTab("System State", CreateSystemStatePanel());
    addTab("Kernel Management",Test);
    addTab("About...", CreateAboutPanel());

    // The syscheck panel is created but not added as a tab
    CreateSyscheckPanel();

    // Must run last. It sets texts on the syscheck label, button and checkbox, which exist only
    // after CreateSyscheckPanel, and it renames all four tabs.
    InitLanguage(Locale.getDefault());
  }

  /**
   * Adds an action listener for this enclosing panel.
   *
   * @param ActList The new action listener added the update kernel button.
   *                If null no action is added.
   */
  public void AddActionListener(ActionListener ActList)
  {
    // Only these seven buttons reach the outside listener. The family radio buttons, IMV2/IMV2_D
    // and the USB box are handled by this class alone.
    if (ActList != null)
    {
      CheckButton.addActionListener(ActList);
      SelectButton.addActionListener(ActList);
      UpdateButton.addActionListener(ActList);
      ResetButton.addActionListener(ActList);
      DeleteButton.addActionListener(ActList);
      ExitButton.addActionListener(ActList);
      SyscheckButton.addActionListener(ActList);
    } // ends if
  }

  /**
   * Registered only on the username, password and IP segment fields. These are all JTextField or
   * its subclass JPasswordField, so the cast holds, but adding this listener to any other
   * component would throw ClassCastException. Selecting everything on focus lets typing replace a
   * whole IP segment. SegmentDoc checks the text after insertion, so typing into an unselected
   * "255" would exceed 255 and be dropped.
   */
  public void focusGained(FocusEvent Evt)
  {
    JComponent Source;
    JTextField Text;
    Source = (JComponent)Evt.getSource();
    Text   = (JTextField)Source;
    Text.selectAll();
  }

  /**
   * Clears the selection on leaving, so the highlight does not stay on a field without focus.
   */
  public void focusLost(FocusEvent Evt)
  {
    JComponent Source;
    JTextField Text;
    Source = (JComponent)Evt.getSource();
    Text   = (JTextField)Source;
    Text.select(0,0);
  }

  /**
   * The event itself is ignored. The file list is rebuilt from the current radio button and
   * checkbox states, so this one method serves the family buttons, IMV2/IMV2_D, the USB box and
   * UpdateList alike.
   */
  public void actionPerformed(ActionEvent Evt)
  {
    String szFilter = null;
    // Switch menu items
    IMV2.setEnabled(false);
    IMV2_D.setEnabled(false);
    USB.setEnabled(false);
    // The sub-options were just disabled, and each branch below re-enables only those that apply.
    // USB is usable for WinTControl, Kanal32 and the "D" InterMAC V2 variant only. A tick left on
    // a disabled USB box is never read, because only the enabling branches look at it.
    boolean bUpdateFileList = true;
    if(WinTControl.isSelected())
    {
      // The prefix handed to KernelFileFilter, e.g. "WinTControl_", or "WinTControl_USB_" with USB
      // ticked.
      szFilter = "WinTControl";
      szFilter = szFilter + "_";
      USB.setEnabled(true);
        if(USB.isSelected()){szFilter = szFilter + "USB_";}
    }
    else if(Kanal32.isSelected())
    {
      szFilter = "32 Kanal";
      szFilter = szFilter + "_";
      USB.setEnabled(true);
        if(USB.isSelected()){szFilter = szFilter + "USB_";}
    }
    else if(InterMACV1.isSelected())
    {
      szFilter = "InterMACV1";
      szFilter = szFilter + "_";
    }
    else if(InterMACV2.isSelected())
    {
      // No "_" is added yet. IMV2 gives "InterMAC V2_", IMV2_D gives "InterMAC V2 D_", and IMV2_D
      // with USB gives "InterMAC V2 D_USB_".
      szFilter = "InterMAC V2";
      IMV2.setEnabled(true);
      IMV2_D.setEnabled(true);
      if(IMV2.isSelected())
      {
       szFilter = szFilter +"_";
      }
      else
      {
       szFilter = szFilter +" D"+"_";
       USB.setEnabled(true);
        if(USB.isSelected()){szFilter = szFilter + "USB_";}
      }
    }
    else if(SigmaV3.isSelected())
    {
      szFilter = "SIGMA V3";
      szFilter = szFilter + "_";
    }
    else if(MiniMAC486.isSelected())
    {
      szFilter = "MiniMAC486";
      szFilter = szFilter + "_";
    }
    else if(MiniMAC520.isSelected())
    {
      szFilter = "MiniMAC520";
      szFilter = szFilter + "_";
    }
    else
    {
      // Only reached if no family button is selected; the list then keeps its previous contents.
      bUpdateFileList = false;
    }
    if (bUpdateFileList)
    {

      File KernelDir;
      // The directory is read anew on every call, so files added or removed on disk appear at the
      // next refresh. If the path is not a directory, the list keeps its previous contents.
      KernelDir = new File(KernelUpdate.GetKernelDir());
      File[] aEntries;
      KernelFileFilter Filter;
      String[] aszFileNames;
      Filter = new KernelFileFilter(szFilter);
      if (KernelDir.isDirectory() == true)
      {
        // Get all Kernel images in the kernel directory
        aEntries = KernelDir.listFiles(Filter);

        aszFileNames = new String[aEntries.length];
        for (int nFile=0; nFile<aEntries.length; nFile++)
        {
          aszFileNames[nFile] = aEntries[nFile].getName();
        } // ends for (nFile)

        // Fill the list of available kernels
        KernelFileList.removeAll();
        // setListData installs a new model and drops the previous selection, so selected kernels
        // must be read before a refresh.
        KernelFileList.setListData(aszFileNames);
      } // ends if (KernelDir.isDirectory() == true)
    } // ends if (bUpdateFileList)
  }

  public void valueChanged(ListSelectionEvent Event)
  {
    if (KernelFileList.isSelectionEmpty() == true)
    {
      DeleteButton.setEnabled(false);
    }
    else
    {
      DeleteButton.setEnabled(true);
    }
  }

  public void componentHidden(ComponentEvent Evt){}
  public void componentMoved(ComponentEvent Evt){}
  /**
   * Showing or resizing the management panel rescans the kernel directory, so switching to that
   * tab picks up changes on disk.
   */
  public void componentResized(ComponentEvent Evt){UpdateList();}
  public void componentShown(ComponentEvent Evt){UpdateList();}

  public void UpdateList()
  {
    // WinTControl only serves as a nonnull event source. actionPerformed reads the current
    // selection, not the source, so this call does not select WinTControl.
    ActionEvent Event = new ActionEvent(WinTControl, 0,"No action command");
    actionPerformed(Event);
  }

  /**
   * Sets the text of the system state display panel.
   *
   * @param State  The system information to display.
   *               If null "---" is displayed.
   */
  public void SetKernelState(KernelState State )
  {
    String  szMegaBytes;
    int     nBytes;

    if (State == null)
    {
      Revision.setText("---");
      Hardware.setText("---");
      SerialNumber.setText("---");
      BSPRevision.setText("---");
      ClockRate.setText("---");
      MemoryTop.setText("---");
    }
    else
    {
      Revision.setText(State.GetKernelRevision());
      Hardware.setText(State.GetHardwareType(false));

      SerialNumber.setText(""+State.GetSerialNumber());
      BSPRevision.setText(State.GetBSPRevision());
      ClockRate.setText(""+State.GetClockRate());

      nBytes = State.GetMemoryTop();
      // Integer division truncates: 33554432 bytes gives "32 MB", 50000000 gives "47 MB", and
      // anything below 1048576 gives "0 MB".
      szMegaBytes = (nBytes / (1024*1024)) + " MB";
      MemoryTop.setText(szMegaBytes);
    } // ends if..else
  }

/********************** Kernel tab ************************************/

  /**
   * Returns the ip address.
   *
   * @return The ip address.
   */
  public String GetIPAddress()
  {
    String  szAddress;

    // Segments are joined as they stand. Each holds a number from 0 to 255, possibly with leading
    // zeros, or nothing; an empty segment gives e.g. "192.168..1".
    szAddress =   SegmentsIP[0].getText()+"."
                + SegmentsIP[1].getText()+"."
                + SegmentsIP[2].getText()+"."
                + SegmentsIP[3].getText();
    return szAddress;
  }

  /**
   * Sets the ip address.
   *
   * @param szIpAddress The new ip address
   */
  public void SetIPAddress(String szIpAddress)
  {
    byte[] abyAddress;

    try
    {
      // getByName accepts a dotted address or a host name, which is then looked up. A lookup or
      // format failure falls into the catch and shows 0.0.0.0.
      abyAddress = InetAddress.getByName(szIpAddress).getAddress();

      // Java bytes are signed, so masking with 0xFF maps them to 0 to 255, e.g. byte -64 becomes
      // 192. The texts pass through SegmentDoc, which keeps them since they are in range.
      SegmentsIP[0].setText(String.valueOf(0xFF & abyAddress[0]));
      SegmentsIP[1].setText(String.valueOf(0xFF & abyAddress[1]));
      SegmentsIP[2].setText(String.valueOf(0xFF & abyAddress[2]));
      SegmentsIP[3].setText(String.valueOf(0xFF & abyAddress[3]));
    }
    catch (Exception Exc)
    {
      SegmentsIP[0].setText("0");
      SegmentsIP[1].setText("0");
      SegmentsIP[2].setText("0");
      SegmentsIP[3].setText("0");
    }
  }

  /**
   * Returns the user name.
   *
   * @return The user name used to authenticate with the station.
   */
  public String GetUserName()
  {
    return UsernameField.getText();
  }

  /**
   * Returns the default kernel directory.
   * This directory is used to select a new kernel for update.
   * NYI!
   *
   * @return The kernel directory.
   */
  public String GetKernelDir()
  {
    return "";
  }

  /**
   * Sets the label to the specified given kernel directory.
   *
   * NYI!
   */
  public void SetKernelDir(String szLabelText)
  {
    ;
  }

  /**
   * Sets the label to the specified given station directory.
   *
   * @param szLabelText The station directory or null for the default directory.
   */
  public void SetStationDirectory(String szLabelText)
  {
    if (szLabelText == null)
    {
      StationDirectory.setText("---");
    }
    else
    {
      StationDirectory.setText(szLabelText);
    } // ends if (szLabelText == null)
  }

  /**
   * Sets the label to the specified given syscheck directory.
   *
   * @param szLabelText The syscheck directory or null for the default directory.
   */
  public void SetSysCheckDirectory(String szLabelText)
  {
    if (szLabelText == null)
    {
      SyscheckDir.setText("---");
    }
    else
    {
      SyscheckDir.setText(szLabelText);
    } // ends if (szLabelText == null)
  }

  /**
   * Returns all seleted kernels.
   *
   * @return The selected kernels.
   */
  public String[] GetSelectedKernels()
  {
    Object[]  SelectedKernels;
    String[]  aszSelectedKernels;

    // getSelectedValues gives an empty array when nothing is selected, so the result is then an
    // empty array.
    SelectedKernels = KernelFileList.getSelectedValues();

    aszSelectedKernels = null;
    if (SelectedKernels != null)
    {
      aszSelectedKernels = new String[SelectedKernels.length];
      for (int nSelected=0; nSelected<SelectedKernels.length; nSelected++)
      {
        // The cast holds because the list is only filled by setListData with a String array.
        aszSelectedKernels[nSelected] = (String)SelectedKernels[nSelected];
      } // ends for (nSelected)
    } // ends if (SelectedKernels != null)
    return aszSelectedKernels;
  }

  /**
   * Returns the password.
   *
   * @return The password.
   */
  public String GetPassword()
  {
    // Builds a new String from the char array that JPasswordField returns.
    return new String(PasswordField.getPassword());
  }

  /**
   * Sets the authentication-username and -password.
   *
   * @param szUsername,szPwd The authentication-username and -password.
   */
  public void SetAuthentication(String szUsername, String szPwd)
  {
    UsernameField.setText(szUsername);
    PasswordField.setText(szPwd);
  }

  /**
   * Sets the label to the specified given kernel update file.
   *
   * @param szKernel The currently selected kernel update file or null if no one is selected.
   */
  public void SetKernelFileLabel(String szKernel)
  {
    if (szKernel == null)
    {
      KernelFileLabel.setText("---");
    }
    else
    {
      KernelFileLabel.setText(szKernel);
    } // ends if (szKernel == null)
  }

  /**
   * Sets the check button as enabled/disabeld.
   *
   * @param bEnable If true the check button is enabled
   *                otherwise it is disabled.
   */
  public void SetCheckButtonEnabled(boolean bEnable)
  {
    CheckButton.setEnabled(bEnable);
  }

  /**
   * Enables/disables the configuration check, update, reset and choose kernel button.
   *
   * @param bEnable If true the buttons are enabled otherwise disabled.
   */
  public void SetConfigButtonsEnabled(boolean bEnable)
  {
    ResetButton.setEnabled(bEnable);
    SelectButton.setEnabled(bEnable);
    UpdateButton.setEnabled(bEnable);
    CheckButton.setEnabled(bEnable);
  }


  /**
   * Enables/disables the update button.
   *
   * @param bEnable If true the buttons is enabled otherwise disabled.
   */
  public void SetUpdateButtonEnabled(boolean bEnable)
  {
    UpdateButton.setEnabled(bEnable);
  }

  /**
   * Gets the selection state of the http-checkbox.
   *
   * @return whether the http is selected.
   */
  public boolean isHTTP()
  {
    return checkboxHTTP.isSelected();
  }

  /**
   * Sets the selection state of the http-checkbox.
   *
   * @param bSelected Whether the http-checkbox will be selected.
   *
   */
  public void setHTTP(boolean bSelected)
  {
    checkboxHTTP.setSelected(bSelected);
  }

  /**
   * Gets the selection state of the usb-checkbox.
   * 
   * @return whether the usb is selected.
   */
  public boolean isSupportUSB()
  {
    return checkboxUSBSup.isSelected();
  }
  
  /**
   * Sets the selection state of the usb-checkbox.
   * 
   * @param bSelected
   *          Whether the usb-checkbox will be selected.
   * 
   */
  public void setSupportUSB(boolean bSelected)
  {
    checkboxUSBSup.setSelected(bSelected);
  }
  
  /**
   * Enables/disables the USB-Support checkbox. when it is disabled, it will be
   * unselected.
   * 
   * @param bEnable
   *          If true the USB-Support checkbox is enabled/selectable otherwise
   *          disabled.
   */
  public void setSupportUSBEnabled(boolean bEnable)
  {
    checkboxUSBSup.setEnabled(bEnable);
    if (!bEnable) checkboxUSBSup.setSelected(false);
  }

  /**
   * Returns whether the update button is enabled.
   *
   * @return Whether the update button is enabled.
   */
  public boolean IsUpdateButtonEnabled()
  {
    return UpdateButton.isEnabled();
  }

  /**
   * Enables/disables the kernel select button.
   *
   * @param bEnable If true the select button is enabled otherwise disabled.
   */
  public void SetSelectButtonEnabled(boolean bEnable)
  {
    SelectButton.setEnabled(bEnable);
  }

  /**
   * Enables/disables the reset button.
   *
   * @param bEnable If true the reset button is enabled otherwise disabled.
   */
  public void SetResetButtonEnabled(boolean bEnable)
  {
    ResetButton.setEnabled(bEnable);
  }

  /**
   * Enables/disables the syscheck update button.
   *
   * @param bEnable If true the syscheck update button is enabled otherwise disabled.
   */
  public void SetSyscheckButtonEnabled(boolean bEnable)
  {
    SyscheckButton.setEnabled(bEnable);
  }

  /**
   * Sets the check button as the default button for this KernelGUI.
   *
   * @param pane The root pane of the frame of the dialog which contains this KernelGUI.
   */
  public void setDefaultButton(JRootPane pane)
  {
    if (pane != null)
    {
      // With this default button, pressing Enter in the window triggers the kernel check
      // (CMD_CONNECT).
      pane.setDefaultButton(CheckButton);
    } // ends if (pane != null)
  }

  /**
   * Sets the correct radio button for the given hardware.
   * Sets also the correct usb support checkbox.
   *
   * @param szHardware The hardware name; unknown names select WinTControl.
   * @param szBSPRevision The BSP revision number.
   *                          This will be used to set the correct values for usb.
   */
  public void SetRadioButton(String szHardware, String szBSPRevision)
  {
    // Both arguments must be nonnull, since equals and startsWith are called on them. setSelected
    // fires no ActionEvent, so the kernel list and the enabling of IMV2, IMV2_D and USB stay as
    // they were until UpdateList runs or the user clicks.
    if ( szHardware.equals("WinTControl") == true )
    {
      WinTControl.setSelected(true);
    }
    else if ( szHardware.equals("32 Kanal") == true )
    {
      Kanal32.setSelected(true);
    }
    else if ( szHardware.equals("InterMACV1") == true )
    {
      InterMACV1.setSelected(true);
    }
    else if
    ( szHardware.equals("InterMAC V2") == true ||
      szHardware.equals("IMV2 GX1")    == true
    )
    {
      InterMACV2.setSelected(true);
      // "1.1/3" selects IMV2; any other revision, including "1.2/..." ones, selects IMV2_D.
      if ( szBSPRevision.startsWith("1.1/") == true )
      {
        IMV2.setSelected(true);
      }
      else
      {
        IMV2_D.setSelected(true);
      }
    }
    else if ( szHardware.equals("MiniMAC486") == true )
    {
      MiniMAC486.setSelected(true);
    }
    else if ( szHardware.equals("MiniMAC520") == true )
    {
      MiniMAC520.setSelected(true);
    }
    else
    {
      WinTControl.setSelected(true);
    } // ends if..else

    // uncheck usb on every update, because older BSP versions have no usb support
    // checked usb will be setted in the following lines, it supported
    USB.setSelected(false);
    if ( szBSPRevision.startsWith("1.2/") )
    {
      try
      {
        // Check for the version...
        String szVersion = szBSPRevision.substring( "1.2/".length() );
        // The part after "1.2/" must be a whole number. "1.2/7" and "1.2/12" tick USB and "1.2/6"
        // does not. "1.2/7b" throws NumberFormatException and leaves it unticked.
        int nVersion = Integer.parseInt(szVersion);
        if (nVersion >= 7 )
        {
          USB.setSelected(true);
        }
      }
      catch (Exception Exc)
      {
        // Do nothing
      }
    }
  }

/******************************* Language/Panel-creation *******************************/

  /**
   * Modifies the GUI components and set all label texts
   * according to the language definitions of the given locale.
   * If the resource is not found, English default texts will be used.
   *
   * @param LangLocale The locale definitions for the text field languages.
   */
  private void InitLanguage(Locale LangLocale)
  {
    ResourceBundle TextBundle;

    // ResourceBundle.getBundle throws MissingResourceException when no bundle is found, and
    // getString does the same for a missing key. Either way the catch resets every text to
    // English, including those already set from the bundle, so one missing key turns the whole GUI
    // English. The English texts here should match the initial texts given in the panel builders.
    try
    {
      // Load the language ressource file
      TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);

      // Indices 0 to 3 follow the order of addTab in the constructor.
      setTitleAt(0, TextBundle.getString("title.config") );
      setTitleAt(1, TextBundle.getString("title.system") );
      setTitleAt(2, TextBundle.getString("title.management") );
      setTitleAt(3, TextBundle.getString("title.about") );

      // Labels
      IPLabel.setText(TextBundle.getString("label.ip"));
      UsernameLabel.setText(TextBundle.getString("label.username"));
      PasswordLabel.setText(TextBundle.getString("label.password"));
      StationLabel.setText(TextBundle.getString("label.station"));
      KernelLabel.setText(TextBundle.getString("label.kernel"));

      // Buttons
      CheckButton.setText(TextBundle.getString("label.button.check"));
      UpdateButton.setText(TextBundle.getString("label.button.update"));
      ResetButton.setText(TextBundle.getString("label.button.reset"));
      ExitButton.setText(TextBundle.getString("label.button.exit"));

      RevisionLabel.setText(TextBundle.getString("label.revision"));
      HardwareLabel.setText(TextBundle.getString("label.hardware"));
      SerialNumberLabel.setText(TextBundle.getString("label.serial"));
      BSPRevisionLabel.setText(TextBundle.getString("label.bsp"));
      ClockRateLabel.setText(TextBundle.getString("label.clock"));
      MemoryTopLabel.setText(TextBundle.getString("label.memory"));

      DeleteButton.setText(TextBundle.getString("label.button.delete"));

      SyscheckDirLabel.setText(TextBundle.getString("label.syscheck_dir"));
      SyscheckButton.setText(TextBundle.getString("label.button.upload_syscheck"));
      checkboxHTTP.setText(TextBundle.getString("label.http_tranfer"));
      checkboxUSBSup.setText(TextBundle.getString("label.usb_support"));

    } // ends try
    catch (MissingResourceException Exc)
    {
      setTitleAt(0, "Config");
      setTitleAt(1, "System State");
      setTitleAt(2, "Kernel Management");
      setTitleAt(3, "About...");
      // Labels
      IPLabel.setText("IP address:");
      UsernameLabel.setText("Username:");
      PasswordLabel.setText("Password:");
      StationLabel.setText("Station directory:");
      KernelLabel.setText("Selected kernel:");

      // Buttons
      CheckButton.setText("Kernel check");
      UpdateButton.setText("Update kernel");
      ResetButton.setText("Reset");
      ExitButton.setText("Exit");

      RevisionLabel.setText("Kernel Revision:");
      HardwareLabel.setText("Hardware:");
      SerialNumberLabel.setText("Serial Number:");
      BSPRevisionLabel.setText("BSP Revision:");
      ClockRateLabel.setText("Clock rate:");
      MemoryTopLabel.setText("Memory top:");

      DeleteButton.setText("Delete kernel(s)");

      SyscheckDirLabel.setText("Syscheck directory:");
      SyscheckButton.setText("Update syscheck");
      checkboxHTTP.setText("HTTP transfer");
      checkboxUSBSup.setText("USB Support");
    } // ends catch (MissingResourceException Exc)
  }

  /******************************************* Panel Creation *******************************************/

  private JPanel CreateConfigPanel()
  {
    // Builds the Config tab with rows 0 to 7, labels in column 1 and fields in columns 2 and 3;
    // column 0 stays empty. One GridBagConstraints object is reused for every component.
    // GridBagLayout stores a copy per component, so each field not reset carries over to the next
    // component.
    GridBagLayout       PanelLayout;
    JPanel              ConfigPanel;
    GridBagConstraints  GbConstraints;
    JPanel              IPPanel;
    JPanel              ButtonsPanel;

    // Create the panel and the layout
    PanelLayout = new GridBagLayout();
    ConfigPanel = new JPanel(PanelLayout);
    GbConstraints = new GridBagConstraints();

    // Set the global grid bag constraints
    GbConstraints.fill = GridBagConstraints.BOTH;
    GbConstraints.gridheight = 1;
    GbConstraints.gridwidth  = 1;
    GbConstraints.weightx = 0.0;
    GbConstraints.weighty = 0.0;
    GbConstraints.insets = new Insets(5,10,5,10);

    //************************* The IP address *************************
    GbConstraints.gridx = 1;
    GbConstraints.gridy = 0;
    IPLabel = new JLabel("IP address:");
    IPLabel.setFont(BoldFont);
    IPLabel.setForeground(Color.black);
    // addLayoutComponent registers the constraints. The following add passes none, which
    // GridBagLayout ignores, so the registered ones stay in effect.
    PanelLayout.addLayoutComponent(IPLabel, GbConstraints);
    ConfigPanel.add(IPLabel);

    GbConstraints.gridx = 2;
    GbConstraints.gridwidth = 2;
    GbConstraints.weightx = 1.0;
    IPPanel = CreateIPPanel();
    PanelLayout.addLayoutComponent(IPPanel, GbConstraints);
    ConfigPanel.add(IPPanel);

    // UsernameField prefers 100 columns, which rarely fits. GridBagLayout then lays everything out
    // at minimum size, so these minimums keep the fields and labels usable.
    final Dimension minLabelSize = new Dimension(100, 25);

    // Username
    GbConstraints.gridx = 1;
    GbConstraints.gridy = 1;
    GbConstraints.weightx = 0.0;
    GbConstraints.gridwidth = 1;
    UsernameLabel = new JLabel("Username:");
    UsernameLabel.setFont(BoldFont);
    UsernameLabel.setForeground(Color.black);
    PanelLayout.addLayoutComponent(UsernameLabel, GbConstraints);
    ConfigPanel.add(UsernameLabel);

    GbConstraints.gridx = 2;
    GbConstraints.gridy = 1;
    GbConstraints.gridwidth = 2;
    UsernameField = new JTextField(100);
    UsernameField.addFocusListener(this);
    UsernameField.setFont(BoldFont);
    UsernameField.setMinimumSize(minLabelSize);
    PanelLayout.addLayoutComponent(UsernameField, GbConstraints);
    ConfigPanel.add(UsernameField);

    // Password
    GbConstraints.gridx = 1;
    GbConstraints.gridy = 2;
    GbConstraints.gridwidth = 1;
    PasswordLabel = new JLabel("Password:");
    PasswordLabel.setForeground(Color.black);
    PasswordLabel.setFont(BoldFont);
    PanelLayout.addLayoutComponent(PasswordLabel, GbConstraints);
    ConfigPanel.add(PasswordLabel);

    GbConstraints.gridx = 2;
    GbConstraints.gridy = 2;
    GbConstraints.gridwidth = 2;
    PasswordField = new JPasswordField();
    PasswordField.addFocusListener(this);
    PasswordField.setFont(BoldFont);
    PasswordField.setMinimumSize(minLabelSize);
    PanelLayout.addLayoutComponent(PasswordField, GbConstraints);
    ConfigPanel.add(PasswordField);

    //******************** The station directory *********************
    GbConstraints.insets.top = 20;
    GbConstraints.gridx = 1;
    GbConstraints.gridy = 4;
    GbConstraints.gridwidth = 1;
    StationLabel = new JLabel("Station directory:");
    StationLabel.setForeground(Color.black);
    StationLabel.setFont(BoldFont);
    PanelLayout.addLayoutComponent(StationLabel, GbConstraints);
    ConfigPanel.add(StationLabel);

    GbConstraints.gridx = 2;
    GbConstraints.gridy = 4;
    GbConstraints.gridwidth = 1;
    StationDirectory = new JLabel("---");
    StationDirectory.setForeground(Color.black);
    StationDirectory.setFont(PlainFont);
    StationDirectory.setMinimumSize(minLabelSize);
    PanelLayout.addLayoutComponent(StationDirectory, GbConstraints);
    ConfigPanel.add(StationDirectory);

    //*********************** The kernel selection ***********************
    GbConstraints.insets.top = 5;
    GbConstraints.gridx = 1;
    GbConstraints.gridy = 5;
    KernelLabel = new JLabel("Selected kernel:");
    KernelLabel.setFont(BoldFont);
    KernelLabel.setForeground(Color.black);
    PanelLayout.addLayoutComponent(KernelLabel, GbConstraints);
    ConfigPanel.add(KernelLabel);

    GbConstraints.gridx = 2;
    GbConstraints.gridy = 5;
    GbConstraints.gridwidth = 1;
    GbConstraints.weightx = 1.0;
    KernelFileLabel = new JLabel("---");
    KernelFileLabel.setForeground(Color.black);
    KernelFileLabel.setFont(PlainFont);
    KernelFileLabel.setMinimumSize(minLabelSize);
    PanelLayout.addLayoutComponent(KernelFileLabel, GbConstraints);
    ConfigPanel.add(KernelFileLabel);

    GbConstraints.gridx = 3;
    GbConstraints.gridy = 5;
    GbConstraints.gridwidth = 1;
    GbConstraints.weightx = 0.0;
    SelectButton = new JButton("...");
    SelectButton.setMargin(new Insets(0, 4, 0, 4));
    SelectButton.setActionCommand(CMD_CHOOSE_KERNEL);
    // Stays disabled until SetSelectButtonEnabled or SetConfigButtonsEnabled enables it.
    SelectButton.setEnabled(false);
    PanelLayout.addLayoutComponent(SelectButton, GbConstraints);
    ConfigPanel.add(SelectButton);

    //************* Checkbox: support USB / no USB kernel? *************
    GbConstraints.gridx = 1;
    GbConstraints.gridy = 6;
    GbConstraints.gridwidth = 3;
    GbConstraints.weightx = 1.0;
    // insets.top stays 30 for the button row below as well, since it is not reset there.
    GbConstraints.insets.top = 30;
    
    checkboxUSBSup = new JCheckBox("USB Support", false);
    // Starts disabled and unticked; only setSupportUSBEnabled(true) makes it usable.
    checkboxUSBSup.setEnabled(false);
    checkboxUSBSup.setHorizontalTextPosition(SwingConstants.LEADING);
    checkboxUSBSup.setHorizontalAlignment(SwingConstants.RIGHT);
    PanelLayout.addLayoutComponent(checkboxUSBSup, GbConstraints);
    ConfigPanel.add(checkboxUSBSup);

    //********************************** The buttons **********************************
    GbConstraints.gridx = 1;
    GbConstraints.gridy = 7;
    GbConstraints.gridwidth = 3;
    GbConstraints.weightx = 1.0;

    ButtonsPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 10, 0));
    PanelLayout.addLayoutComponent(ButtonsPanel, GbConstraints);
    ConfigPanel.add(ButtonsPanel);

    // Apart from Exit, this is the only button enabled at the start, so the kernel check comes
    // first.
    CheckButton = new JButton("Kernel check");
    CheckButton.setActionCommand(CMD_CONNECT);
    ButtonsPanel.add(CheckButton);

    UpdateButton = new JButton("Update kernel");
    UpdateButton.setActionCommand(CMD_UPDATE_KERNEL);
    UpdateButton.setEnabled(false);
    ButtonsPanel.add(UpdateButton);

    ResetButton = new JButton("Reset");
    ResetButton.setEnabled(false);
    ResetButton.setActionCommand(CMD_RESET);
    ButtonsPanel.add(ResetButton);

    ExitButton = new JButton("Exit");
    ExitButton.setActionCommand(CMD_EXIT);
    ButtonsPanel.add(ExitButton);

    return ConfigPanel;
  } // ends CreateConfigPanel()

  private JPanel  CreateIPPanel()
  {
    GridBagLayout       PanelLayout;
    JPanel              IPPanel;
    GridBagConstraints  GbConstraints;

    // Create the panel and the layout
    PanelLayout = new GridBagLayout();
    IPPanel = new JPanel(PanelLayout);
    GbConstraints = new GridBagConstraints();

    // Set the global grid bag constraints
    GbConstraints.fill = GridBagConstraints.BOTH;
    GbConstraints.gridheight = 1;
    GbConstraints.gridwidth  = 1;
    GbConstraints.weightx = 0.0;
    GbConstraints.weighty = 0.0;
    GbConstraints.gridx = 0;
    GbConstraints.gridx = 0;
    GbConstraints.insets = new Insets(5, 5, 5, 5);

    // gridx is raised before each use. Segments land in columns 1, 3, 5 and 7, the dot labels in
    // 2, 4 and 6, and the HTTP box in 8. The first segment has no left inset.
    for (int nSegment=0; nSegment<SegmentsIP.length; nSegment++)
    {
      GbConstraints.gridx ++;
      GbConstraints.insets.left = 5;
      if (nSegment == 0)
      {
        GbConstraints.insets.left = 0;
      }
      GbConstraints.insets.right= 5;
      SegmentsIP[nSegment] = new JTextField(10);
      SegmentsIP[nSegment].addFocusListener(this);
      // Replacing the document makes every insertion, including setText from SetIPAddress, pass
      // the 0 to 255 check of SegmentDoc.
      SegmentsIP[nSegment].setDocument( new SegmentDoc() );
      SegmentsIP[nSegment].setMinimumSize(new Dimension(30, 25));
      SegmentsIP[nSegment].setHorizontalAlignment(JTextField.CENTER);
      SegmentsIP[nSegment].setFont(BoldFont);
      PanelLayout.addLayoutComponent(SegmentsIP[nSegment], GbConstraints);
      IPPanel.add(SegmentsIP[nSegment]);

      if (nSegment < SegmentsIP.length-1)
      {
        GbConstraints.gridx ++;
        GbConstraints.insets.left = 0;
        GbConstraints.insets.right=0;
        JLabel  PointLabel = new JLabel(".");
        PointLabel.setForeground(Color.black);
        PointLabel.setFont(BoldFont);
        PanelLayout.addLayoutComponent(PointLabel, GbConstraints);
        IPPanel.add(PointLabel);
      } // ends if (nSegment < SegmentsIP.length)
    } // ends for (nSegment)

    //********************************** The HTTP-checkbox **********************************
    GbConstraints.gridx ++;
    GbConstraints.anchor = GridBagConstraints.EAST;
    // The HTTP box takes all spare width. Right alignment with leading text keeps the box itself
    // at the right end.
    GbConstraints.weightx = 1.0;
    GbConstraints.insets.left = 20;
    GbConstraints.insets.right= 0;

    // HTTP transfer is ticked by default.
    checkboxHTTP = new JCheckBox("HTTP transfer", true);
    checkboxHTTP.setHorizontalTextPosition(SwingConstants.LEADING);
    checkboxHTTP.setHorizontalAlignment(SwingConstants.RIGHT);
    PanelLayout.addLayoutComponent(checkboxHTTP, GbConstraints);
    IPPanel.add(checkboxHTTP);

    return IPPanel;
  } // ends CreateIPPanel()

  private JPanel CreateSystemStatePanel()
  {
    GridBagLayout       PanelLayout;
    JPanel              SystemStatePanel;
    GridBagConstraints  GbConstraints;

    // Create the panel and the layout
    PanelLayout = new GridBagLayout();
    SystemStatePanel = new JPanel(PanelLayout);
    GbConstraints = new GridBagConstraints();

    // Set the global grid bag constraints
    GbConstraints.fill = GridBagConstraints.BOTH;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0.0;
    GbConstraints.weighty = 0.0;

    GbConstraints.insets = new Insets(30, 30, 0, 0);

    // Kernel Revision
    GbConstraints.gridx = 0;
    GbConstraints.gridy = 0;
    GbConstraints.gridwidth = 1;
    RevisionLabel = new JLabel("Kernel Revision:");
    RevisionLabel.setForeground(Color.black);
    RevisionLabel.setFont(BoldFont);
    PanelLayout.addLayoutComponent(RevisionLabel, GbConstraints);
    SystemStatePanel.add(RevisionLabel);

    GbConstraints.gridx = 1;
    GbConstraints.gridy = 0;
    GbConstraints.gridwidth = 2;
    GbConstraints.weightx = 1.0;
    Revision = new JLabel("---");
    Revision.setForeground(Color.black);
    Revision.setFont(PlainFont);
    PanelLayout.addLayoutComponent(Revision, GbConstraints);
    SystemStatePanel.add(Revision);

    // Hardware
    GbConstraints.gridx = 0;
    GbConstraints.gridy = 1;
    GbConstraints.gridwidth = 1;
    GbConstraints.weightx = 0.0;
    GbConstraints.insets.top = 20;
    HardwareLabel = new JLabel("Hardware:");
    HardwareLabel.setForeground(Color.black);
    HardwareLabel.setFont(BoldFont);
    PanelLayout.addLayoutComponent(HardwareLabel, GbConstraints);
    SystemStatePanel.add(HardwareLabel);

    GbConstraints.gridx = 1;
    GbConstraints.gridy = 1;
    GbConstraints.gridwidth = 2;
    GbConstraints.weightx = 1.0;
    Hardware = new JLabel("---");
    Hardware.setFont(PlainFont);
    Hardware.setForeground(Color.black);
    PanelLayout.addLayoutComponent(Hardware, GbConstraints);
    SystemStatePanel.add(Hardware);

    // SerialNumber
    GbConstraints.gridx = 0;
    GbConstraints.gridy = 2;
    GbConstraints.gridwidth = 1;
    GbConstraints.weightx = 0.0;
    SerialNumberLabel = new JLabel("Serial Number:");
    SerialNumberLabel.setForeground(Color.black);
    SerialNumberLabel.setFont(BoldFont);
    PanelLayout.addLayoutComponent(SerialNumberLabel, GbConstraints);
    SystemStatePanel.add(SerialNumberLabel);

    GbConstraints.gridx = 1;
    GbConstraints.gridy = 2;
    GbConstraints.gridwidth = 2;
    GbConstraints.weightx = 1.0;
    SerialNumber = new JLabel("---");
    SerialNumber.setFont(PlainFont);
    SerialNumber.setForeground(Color.black);
    PanelLayout.addLayoutComponent(SerialNumber, GbConstraints);
    SystemStatePanel.add(SerialNumber);


    // BSP Revision
    GbConstraints.gridx = 0;
    GbConstraints.gridy = 3;
    GbConstraints.gridwidth = 1;
    GbConstraints.weightx = 0.0;
    BSPRevisionLabel = new JLabel("BSP revision:");
    BSPRevisionLabel.setFont(BoldFont);
    BSPRevisionLabel.setForeground(Color.black);
    PanelLayout.addLayoutComponent(BSPRevisionLabel, GbConstraints);
    SystemStatePanel.add(BSPRevisionLabel);

    GbConstraints.gridx = 1;
    GbConstraints.gridy = 3;
    GbConstraints.gridwidth = 2;
    GbConstraints.weightx = 1.0;
    BSPRevision = new JLabel("---");
    BSPRevision.setForeground(Color.black);
    BSPRevision.setFont(PlainFont);
    PanelLayout.addLayoutComponent(BSPRevision, GbConstraints);
    SystemStatePanel.add(BSPRevision);

    // Quartz clock
    GbConstraints.gridx = 0;
    GbConstraints.gridy = 4;
    GbConstraints.gridwidth = 1;
    GbConstraints.weightx = 0.0;
    ClockRateLabel = new JLabel("Clock rate:");
    ClockRateLabel.setFont(BoldFont);
    ClockRateLabel.setForeground(Color.black);
    PanelLayout.addLayoutComponent(ClockRateLabel, GbConstraints);
    SystemStatePanel.add(ClockRateLabel);

    GbConstraints.gridx = 1;
    GbConstraints.gridy = 4;
    GbConstraints.gridwidth = 1;
    GbConstraints.weightx = 1.0;
    ClockRate = new JLabel("---");
    ClockRate.setFont(PlainFont);
    ClockRate.setForeground(Color.black);
    PanelLayout.addLayoutComponent(ClockRate, GbConstraints);
    SystemStatePanel.add(ClockRate);

    // Maximum memory size
    GbConstraints.anchor = GridBagConstraints.NORTHWEST;
    GbConstraints.gridx = 0;
    GbConstraints.gridy = 5;
    GbConstraints.gridwidth = 1;
    GbConstraints.weightx = 0.0;
    GbConstraints.weighty = 1.0;
    MemoryTopLabel = new JLabel("Memory top:");
    MemoryTopLabel.setForeground(Color.black);
    MemoryTopLabel.setFont(BoldFont);
    MemoryTopLabel.setVerticalAlignment(JLabel.TOP);
    PanelLayout.addLayoutComponent(MemoryTopLabel, GbConstraints);
    SystemStatePanel.add(MemoryTopLabel);

    GbConstraints.gridx = 1;
    GbConstraints.gridy = 5;
    GbConstraints.gridwidth = 1;
    GbConstraints.weightx = 1.0;
    MemoryTop = new JLabel("---");
    MemoryTop.setFont(PlainFont);
    MemoryTop.setForeground(Color.black);
    MemoryTop.setVerticalAlignment(JLabel.TOP);
    PanelLayout.addLayoutComponent(MemoryTop, GbConstraints);
    SystemStatePanel.add(MemoryTop);

    return SystemStatePanel;
  }

  private JPanel CreateKernelManagementPanel()
  {
    GridBagLayout       PanelLayout;
    JPanel              SystemStatePanel;
    GridBagConstraints  GbConstraints;

    // Create the panel and the layout
    PanelLayout = new GridBagLayout();
    SystemStatePanel = new JPanel(PanelLayout);
    GbConstraints = new GridBagConstraints();

    // Set the global grid bag constraints
    GbConstraints.fill = GridBagConstraints.BOTH;
    GbConstraints.gridheight = 1;
    GbConstraints.gridwidth  = 1;
    GbConstraints.weightx = 0.0;
    GbConstraints.weighty = 0.0;

    GbConstraints.insets = new Insets(15, 10, 2, 10);

    GbConstraints.gridx = 0;
    GbConstraints.gridy = 0;

    //************************** Spacer panel ***********************************
    GbConstraints.gridx = 0;
    GbConstraints.gridy = 1;
    GbConstraints.insets.top = 3;
    GbConstraints.gridwidth = 2;
    GbConstraints.weightx = 1.0;
    GbConstraints.gridx = 0;
    GbConstraints.gridy = 2;
    GbConstraints.gridwidth = 1;

    // The spacer takes the values in force at this point: column 0, row 2, width 1, weightx 1.0,
    // top inset 3. The earlier gridx and gridy settings are overwritten before use.
    JPanel dummy=new JPanel();
    PanelLayout.addLayoutComponent(dummy, GbConstraints);
    SystemStatePanel.add(dummy);

    //************************** radioButton Checkbox for WinTControl ***********************************
    GbConstraints.gridx = 0;
    GbConstraints.gridy = 3;
    GbConstraints.gridwidth = 1;
    GbConstraints.weightx = 0.0;

    // Starts selected, so the first refresh lists kernels for the "WinTControl_" prefix.
    WinTControl = new JRadioButton("Vibroweb XP");
    WinTControl.setSelected(true);
    PanelLayout.addLayoutComponent(WinTControl, GbConstraints);
    SystemStatePanel.add(WinTControl);

    //************************** BSP revision radio button and checkbox for USB kernel ***********************************
    GbConstraints.gridx = 1;
    GbConstraints.gridy = 3;
    GbConstraints.weightx = 1.0;
    IMV2 = new JRadioButton("BSP revision: 1.1/x");
    // Preselected in its own group, so choosing InterMAC V2 always has one sub-option set. Both
    // sub-options stay disabled until actionPerformed enables them for InterMAC V2.
    IMV2.setSelected(true);
    IMV2.setEnabled(false);
    PanelLayout.addLayoutComponent(IMV2, GbConstraints);
    SystemStatePanel.add(IMV2);

    GbConstraints.gridx = 2;
    GbConstraints.gridy = 3;
    GbConstraints.weightx = 1.0;
    USB = new JCheckBox("BSP 1.2/7+");
    USB.setSelected(false);
    USB.setEnabled(false);
    // Ticking USB runs actionPerformed, which refreshes the list with or without "USB_".
    USB.addActionListener(this);
    PanelLayout.addLayoutComponent(USB, GbConstraints);
    SystemStatePanel.add(USB);

    //*************************** Radio Button Group ****************************************
    //************ The Kernels Menu items ***********
    GbConstraints.gridx = 0;
    GbConstraints.gridy = 4;
    GbConstraints.weightx = 0.0;
    Kanal32 = new JRadioButton("Vibroweb");
    PanelLayout.addLayoutComponent(Kanal32, GbConstraints);
    SystemStatePanel.add(Kanal32);

    GbConstraints.gridx = 1;
    GbConstraints.gridy = 4;
    GbConstraints.weightx = 1.0;
    IMV2_D = new JRadioButton("BSP revision: 1.2/x");
    IMV2_D.setEnabled(false);
    PanelLayout.addLayoutComponent(IMV2_D, GbConstraints);
    SystemStatePanel.add(IMV2_D);

    //************************** radioButton Checkbox for InterMACV1 ***********************************

    GbConstraints.gridx = 0;
    GbConstraints.gridy = 5;
    GbConstraints.weightx = 0.0;

    InterMACV1= new JRadioButton("InterMACV1");
    PanelLayout.addLayoutComponent(InterMACV1, GbConstraints);
    SystemStatePanel.add(InterMACV1);

    //************************** radioButton Checkbox for InterMACV2 ***********************************

    GbConstraints.gridx = 0;
    GbConstraints.gridy = 6;

    InterMACV2= new JRadioButton("Signalmaster V2");
    PanelLayout.addLayoutComponent(InterMACV2, GbConstraints);
    SystemStatePanel.add(InterMACV2);

    //************************** radioButton Checkbox for SIGMAV3 ***********************************

    GbConstraints.gridx = 0;
    GbConstraints.gridy = 7;

    SigmaV3= new JRadioButton("Signalmaster V3");
    PanelLayout.addLayoutComponent(SigmaV3, GbConstraints);
    SystemStatePanel.add(SigmaV3);

    //************************** radioButton Checkbox for MiniMAC ***********************************

    GbConstraints.gridx = 0;
    GbConstraints.gridy = 8;

    MiniMAC486= new JRadioButton("MiniMAC486");
    PanelLayout.addLayoutComponent(MiniMAC486, GbConstraints);
    SystemStatePanel.add(MiniMAC486);

    //************************** radioButton Checkbox for MiniMAC ***********************************

    GbConstraints.gridx = 0;
    GbConstraints.gridy = 9;

    MiniMAC520= new JRadioButton("MiniMAC520");
    PanelLayout.addLayoutComponent(MiniMAC520, GbConstraints);
    SystemStatePanel.add(MiniMAC520);


    // Binding the radio buttons
    ButtonGroup RadioButtonGroup = new ButtonGroup();
    RadioButtonGroup.add(WinTControl);
    RadioButtonGroup.add(Kanal32);
    RadioButtonGroup.add(InterMACV1) ;
    RadioButtonGroup.add(InterMACV2);
    RadioButtonGroup.add(SigmaV3);
    RadioButtonGroup.add(MiniMAC486);
    RadioButtonGroup.add(MiniMAC520);

    WinTControl.addActionListener(this);
    Kanal32.addActionListener(this);
    InterMACV1.addActionListener(this);
    InterMACV2.addActionListener(this);
    SigmaV3.addActionListener(this);
    MiniMAC486.addActionListener(this);
    MiniMAC520.addActionListener(this);

    // Hidden buttons still count. SetRadioButton can select InterMACV1, MiniMAC486 or MiniMAC520,
    // and the list then filters for them while no visible button is selected.
    InterMACV1.setVisible(false);
    MiniMAC486.setVisible(false);
    MiniMAC520.setVisible(false);

    // A second group keeps IMV2 and IMV2_D exclusive of each other without touching the family
    // choice.
    ButtonGroup Group2 = new ButtonGroup();
    Group2.add(IMV2);
    Group2.add(IMV2_D);
    IMV2.addActionListener(this);
    IMV2_D.addActionListener(this);


    //***************************** The kernel upate file selection **************************
    GbConstraints.gridx = 0;
    GbConstraints.gridy = 10;
    GbConstraints.gridwidth = 2;
    // The list is the only row with weighty 1.0, so it takes all extra height.
    GbConstraints.weighty = 1.0;
    GbConstraints.weightx = 1.0;
    GbConstraints.insets.top = 5;
    GbConstraints.insets.bottom = 5;
    KernelFileList = new JList<String>();
    // Several kernels can be selected at once, and GetSelectedKernels returns them all.
    KernelFileList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    KernelFileList.addListSelectionListener(this);
    JScrollPane   ListScroller;
    ListScroller = new JScrollPane(KernelFileList);
    ListScroller.setBackground(Color.white);
    ListScroller.setMinimumSize(new Dimension(200, 60));
    PanelLayout.addLayoutComponent(ListScroller, GbConstraints);
    SystemStatePanel.add(ListScroller);


    // The kernel update file deletion button
    GbConstraints.gridx = 0;
    GbConstraints.gridy = 11;
    GbConstraints.gridwidth = 1;
    GbConstraints.weighty = 0.0;
    GbConstraints.weightx = 0.0;
    DeleteButton = new JButton("Delete kernel(s)");
    DeleteButton.setActionCommand(CMD_DELETE);

    PanelLayout.addLayoutComponent(DeleteButton, GbConstraints);
    SystemStatePanel.add(DeleteButton);
    // Stays disabled until valueChanged sees a selection.
    DeleteButton.setEnabled(false);

    // Must stay after every control that actionPerformed reads is created, namely the radio
    // buttons, USB and KernelFileList, or it throws NullPointerException.
    UpdateList();

    return SystemStatePanel;
  }

  private JPanel CreateAboutPanel()
  {
    GridBagLayout       PanelLayout;
    JPanel              AboutPanel;
    GridBagConstraints  GbConstraints;
    String    szAbout;
    JTextArea VersionInfo;

    PanelLayout = new GridBagLayout();
    AboutPanel = new JPanel(PanelLayout);
    GbConstraints = new GridBagConstraints();

    GbConstraints.fill = GridBagConstraints.NONE;
    GbConstraints.gridx = 0;
    GbConstraints.gridy = 0;
    GbConstraints.weightx = 0.0;
    GbConstraints.weighty = 0.0;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    szAbout = "Kernel Update";
    szAbout += "\n";
    szAbout += "Version:";
    VersionInfo = new JTextArea(szAbout + " " + "2010 - KW 12 - 23.03.2010");
    VersionInfo.setFont(BoldFont);
    VersionInfo.setOpaque(false);
    VersionInfo.setFont(BoldFont);
    VersionInfo.setMargin(new Insets(5, 5, 5, 5));
    PanelLayout.addLayoutComponent(VersionInfo, GbConstraints);
    AboutPanel.add(VersionInfo);
    return AboutPanel;
  }

  /**
   * This panel is not added as a tab, but its label, directory text and button are used by
   * InitLanguage, SetSysCheckDirectory, SetSyscheckButtonEnabled and AddActionListener, so it has
   * to be built.
   */
  private JPanel CreateSyscheckPanel()
  {
    GridBagLayout       PanelLayout;
    JPanel              SystemStatePanel;
    GridBagConstraints  GbConstraints;

    // Create the panel and the layout
    PanelLayout = new GridBagLayout();
    SystemStatePanel = new JPanel(PanelLayout);
    GbConstraints = new GridBagConstraints();

    // Set the global grid bag constraints
    GbConstraints.fill = GridBagConstraints.BOTH;
    GbConstraints.gridheight = 1;
    GbConstraints.gridwidth  = 1;
    GbConstraints.weightx = 0.0;
    GbConstraints.weighty = 0.0;

    GbConstraints.insets = new Insets(15, 15, 15, 15);

    // Syscheck dir text

    GbConstraints.gridx = 0;
    GbConstraints.gridy = 0;
    SyscheckDirLabel = new JLabel("Syscheck directory:");
    SyscheckDirLabel.setForeground(Color.black);
    SyscheckDirLabel.setFont(BoldFont);
    PanelLayout.addLayoutComponent(SyscheckDirLabel, GbConstraints);
    SystemStatePanel.add(SyscheckDirLabel);

    GbConstraints.gridx = 0;
    GbConstraints.gridy = 1;
    SyscheckDir = new JLabel();
    SyscheckDir.setText("---");
    SyscheckDir.setFont(PlainFont);
    SyscheckDir.setForeground(Color.black);

    PanelLayout.addLayoutComponent(SyscheckDir, GbConstraints);
    SystemStatePanel.add(SyscheckDir);

    GbConstraints.gridx = 0;
    GbConstraints.gridy = 2;
    SyscheckButton = new JButton("Upload syscheck");
    SyscheckButton.setActionCommand(CMD_UPLOAD_SYSCHECK);

    PanelLayout.addLayoutComponent(SyscheckButton, GbConstraints);
    SystemStatePanel.add(SyscheckButton);
    // Starts disabled; SetSyscheckButtonEnabled enables it.
    SyscheckButton.setEnabled(false);

    return SystemStatePanel;
  }

  /**
   * Document for one IP segment. An insertion is kept only if the whole resulting text parses as
   * an int from 0 to 255; otherwise it is dropped without notice. Removals are not checked, so a
   * segment can become empty or keep leading zeros. For example, deleting "1" from "105" leaves
   * "05".
   */
  private final class SegmentDoc extends PlainDocument
  {
    public void insertString(int nOffs, String szText, AttributeSet AttribSet) throws BadLocationException
    {
      int         nInValue;
      String      szCurrentText;
      String      szNewText;

      try
      {
        szCurrentText = getText(0, nOffs);
        // Builds the text as it would read after the insert. With "25" in the field, "6" at offset
        // 2 gives "256" and is rejected, while "5" gives "255" and is kept. Pasting "10.0" fails
        // to parse and is dropped whole.
        szNewText = szCurrentText + szText + getText(nOffs, getLength() - nOffs);

        // Integer.valueOf also accepts a leading sign, so "+7" parses to 7 and is kept as typed.
        nInValue = Integer.valueOf(szNewText);

        if (nInValue >= 0 && nInValue <= 255)
        {
          super.insertString(nOffs, szText, AttribSet);
        } // ends if (nInValue >= 0 && nInValue <= 255)
      } // ends try
      catch (NumberFormatException Exc)
      {
      } // ends catch NumberFormatException
      catch (NullPointerException Exc)
      {
      } // ends catch NullPointerException
    } // ends insertString(...)
  } // ends class

  /**
   * Always four segments; CreateIPPanel, GetIPAddress and SetIPAddress rely on indices 0 to 3.
   */
  private JTextField  SegmentsIP[] = new JTextField[4];
  private JCheckBox   checkboxHTTP;                         /* whether transfering via http is prefered */
  private JCheckBox   checkboxUSBSup;                       /* whether the usb kernels are prefered */
  private JLabel      UsernameLabel;
  private JTextField  UsernameField;
  private JLabel      PasswordLabel;
  private JPasswordField  PasswordField;
  private JLabel      StationLabel;
  private JLabel      StationDirectory;
  private JLabel      KernelLabel;
  private JLabel      KernelFileLabel;
  private JButton     SelectButton;
  private JButton     CheckButton;
  private JButton     UpdateButton;
  private JButton     ResetButton;
  private JButton     ExitButton;
  private JLabel      RevisionLabel;
  private JLabel      Revision;
  private JLabel      HardwareLabel;
  private JLabel      Hardware;
  private JLabel      SerialNumberLabel;
  private JLabel      SerialNumber;
  private JLabel      BSPRevisionLabel;
  private JLabel      BSPRevision;
  private JLabel      ClockRateLabel;
  private JLabel      ClockRate;
  private JLabel      MemoryTopLabel;
  private JLabel      MemoryTop;

  private JRadioButton WinTControl;
  private JRadioButton Kanal32;
  private JRadioButton InterMACV1;
  private JRadioButton InterMACV2;
  private JRadioButton IMV2,IMV2_D;
  private JRadioButton SigmaV3;
  private JRadioButton MiniMAC486;
  private JRadioButton MiniMAC520;
  private JCheckBox    USB;
  private JButton      DeleteButton;

  /**
   * Holds the JList<String> built in CreateKernelManagementPanel. Its entries are bare file names,
   * not paths.
   */
  private JList        KernelFileList;

  private JButton      SyscheckButton;
  private JLabel       SyscheckDirLabel;
  private JLabel       SyscheckDir;


  /**
   * Base name for ResourceBundle.getBundle; locale variants are found beside it through the usual
   * suffix rules.
   */
  private final static String LANG_RESOURCE = "language/kernelupdate/KernelUpdateBundle";
} // ends class
