package pritenix.prorep.applets;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTabbedPane;
import javax.swing.border.EtchedBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.plaf.metal.MetalSliderUI;

import pritenix.components.BasicApplet;
import pritenix.tools.general.AppletPath;
import pritenix.tools.html.HtmlParameter;
import pritenix.tools.unit.PhysicalUnitConverter;
import pritenix.tools.unit.UnitConverterFile;

/**
 * Options applet with two tabs: a unit choice and a "convert" checkbox per quantity, and the
 * number format and decimal places for the X and Y axes. Settings are read from and written to the
 * file in szFileName. A red border on the save button means there are changes not yet saved.
 */
public class OptionApplet extends BasicApplet
                          implements ActionListener,
                                     ItemListener,
                                     ChangeListener
{
   // ======================================= PUBLIC METHODS ========================================

   /**
    * Main method to make an application from it, for testing purpose.
    * @param aszArgs String[]: the application's command line arguments (ignored).
    */
   public static void main(String[] aszArgs)
   {
      try
      {
         OptionApplet TestApplet = new OptionApplet();
         TestApplet.setBounds(200,200,700,500);
         // Set before init() so that init skips super.init() and the HTML parameters and uses a
         // fixed settings file.
         bTestFlag = true;
         JFrame Test = new JFrame("ProRep 4.0 - Options");
         Test.setBounds(200,200,450,350);
         Test.getContentPane().add(TestApplet);
         TestApplet.init();
         Test.setVisible(true);
      }
      catch (Exception Exc)
      {
         // A failure anywhere above is only printed; if it happens before setVisible, the frame is
         // never shown.
         System.out.println(Exc);
      } 
   }
   
   /**
    * This method is called automatically by the browser when loading the applet.
    */
   public void init()
   {
      Color BorderColor = null;
      
      // The save button switches between these two borders: black for saved settings, red for
      // pending changes.
      BlackBorder = new EtchedBorder(EtchedBorder.LOWERED,
                                     Color.white,
                                     new Color(0x66,0x66,0x66));
      RedBorder = new EtchedBorder(EtchedBorder.LOWERED,
                                     Color.red,
                                     new Color(0x64,0x00,0x00));

      // In test mode, set by main before init, super.init() and the HTML parameters are skipped; a
      // fixed settings file and the default etched border are used.
      if (!bTestFlag)
      {
         super.init();
         // get and store codebase
         AppletPath   Path = new AppletPath(this);
         HtmlParameter AppletParams = new HtmlParameter(this);
         szFileName = AppletParams.getString("OPTION_FILE",null);
         BorderColor = AppletParams.getColor("BORDERCOLOR_RGB",null);
         if (szFileName == null)
         {
            // Without an OPTION_FILE parameter the settings file is expected in the codebase
            // directory.
            szFileName = 
                       Path.GetCodebase()+File.separator+"unitopt.cfg";
         }
      }
      else
      {
         szFileName = "c:\\imac_ip\\prorep4\\options\\unitopt.cfg";
         BorderColor = null;
      }
      // set GridBagLayout for the main panel
      GridBagLayout     MasterLayout = new GridBagLayout();
      GridBagConstraints GbConstraints = new GridBagConstraints();
      GbConstraints.gridwidth = GridBagConstraints.REMAINDER;
      GbConstraints.fill      = GridBagConstraints.HORIZONTAL;
      GbConstraints.insets    = new Insets(5,5,5,5);
      GbConstraints.weightx   = 1.0;
      GbConstraints.weighty   = 1.0;
      // create a panel with the user interface
      JPanel MainPanel = new JPanel(MasterLayout,false);
      // A missing BORDERCOLOR_RGB parameter and test mode both give the etched border; a given
      // colour gives a 2-pixel line border.
      if (BorderColor == null)
      {
         MainPanel.setBorder(new EtchedBorder());
      }
      else
      {
         MainPanel.setBorder(new LineBorder(BorderColor,2));
      }
      getContentPane().add(MainPanel);
      // create the tabs to split the view
      JTabbedPane TabControl = new JTabbedPane(JTabbedPane.TOP);
      TabControl.addTab(BasicApplet.GetInstance().GetText("Tab 1","Units"),
                        CreateUnitPanel());
      TabControl.addTab(BasicApplet.GetInstance().GetText("Tab 2","Extended"),
                        CreateExtendedPanel());
      MasterLayout.setConstraints(TabControl,GbConstraints);
      MainPanel.add(TabControl);
      // Constraints for the buttons
      GbConstraints.fill      = GridBagConstraints.VERTICAL;
      GbConstraints.weightx   = 0.0;
      GbConstraints.weighty   = 0.0;
      GbConstraints.insets.top = 0;
      // The button becomes at least 50 pixels wider and 4 pixels taller than its minimum size.
      // With fill VERTICAL and zero weight it does not stretch across the panel.
      GbConstraints.ipadx     = 50;
      GbConstraints.ipady     = 4;
      // button for save
      SaveButton = new JButton(BasicApplet.GetInstance().GetText("Save Button","Save"));
      SaveButton.setBorder(BlackBorder);
      SaveButton.addActionListener(this);
      SaveButton.setActionCommand("SAVE");
      MasterLayout.setConstraints(SaveButton,GbConstraints);
      MainPanel.add(SaveButton);

      // initialize the unit choice boxes
      FillChoiceBoxes();
      // register listener for all input elements to set save border red
      RoundModeX.addItemListener(this);
      RoundDigitsX.addChangeListener(this);
      RoundModeY.addItemListener(this);
      RoundDigitsY.addChangeListener(this);
   }
   
   /**
    * Call this method if you want to display a frame with the user interface only for the unit
    * selection.
    *
    * @param szFilename Full path to the file where to store/read the user settings.
    */
   public static JFrame CreateUnitFrame(String szFilename)
   {
      if (szFilename == null)
      {
         throw new NullPointerException("filename null");
      }
      // Each call replaces the stored instance, so GetOptionApplet returns the latest one. This
      // instance never runs init(), so it has no save button, borders or number-format controls.
      StoredInstance = new OptionApplet();
      // Must be set before FillChoiceBoxes, which loads the selection from this file.
      StoredInstance.szFileName = szFilename;
      
      JFrame UnitFrame = new JFrame("");
      UnitFrame.getContentPane().add(StoredInstance.CreateUnitPanel());
      StoredInstance.FillChoiceBoxes();
      
      // The frame is returned unsized and hidden; the caller sets its bounds and shows it.
      return UnitFrame;
      
   }
   
   /**
    * You may call this method after the applet was initialized to set/change the static texts
    * of the user interface.
    * @param szL1 String: text for label 1.
    * @param szL2 String: text for label 2.
    * @param szL3 String: text for label 3.
    * @param szL4 String: text for label 4.
    * @param szL5 String: text for label 5.
    * @param szL6 String: text for label 6.
    * @param szL7 String: text for label 7.
    * @param szL8 String: text for label 8.
    * @param szCheckAll String: text for "all" checkbox.
    * @param szCheckSingle String: text for "single" checkboxes.
    * @param szButton String: text for button.
    */
   public void SetStrings(String szL1,String szL2,String szL3,String szL4,
                          String szL5,String szL6,String szL7,String szL8,
                          String szCheckAll,String szCheckSingle, String szButton)
   {
      // labels
      Label1.setText(szL1);
      Label2.setText(szL2);
      Label3.setText(szL3);
      Label4.setText(szL4);
      Label5.setText(szL5);
      Label6.setText(szL6);
      Label7.setText(szL7);
      Label8.setText(szL8);
      // checkboxes
      AllUnitCheck.setText(szCheckAll);
      // All six single checkboxes get the same text.
      DistUnitCheck.setText(szCheckSingle);
      VelocityUnitCheck.setText(szCheckSingle);
      AccelUnitCheck.setText(szCheckSingle);
      TempUnitCheck.setText(szCheckSingle);
      PowerUnitCheck.setText(szCheckSingle);
      FreqUnitCheck.setText(szCheckSingle);
      // button
      if (SaveButton != null) SaveButton.setText(szButton);
   }

   /**
    * You may call this method after the applet was initialized to set the dialog messages
    * to be shown when saving is finished.
    * @param szMsgOk String: string to show if successful.
    * @param szMsgTitleOk String: title of the message string.
    * @param szMsgErr String: string to show if NOT successful.
    * @param szMsgTitleErr String: title of the message string.
    */
   public void SetMessages(String szMsgOk,String szMsgTitleOk,
                           String szMsgErr,String szMsgTitleErr)
   {
      // All four texts are required, because Save takes a null error text to mean the messages
      // were never set.
      if (szMsgOk == null || szMsgTitleOk == null ||
          szMsgErr == null || szMsgTitleErr == null)
      {
         throw new NullPointerException("message text null");
      }
      this.szMsgSaveOk     = szMsgOk;
      this.szMsgTitleSaveOk = szMsgTitleOk;
      this.szMsgSaveErr    = szMsgErr;
      this.szMsgTitleSaveErr = szMsgTitleErr;
   }
   
   /**
    * Call this method to get the pointer to the option applet which is static and will stay
    * valid until the program ends.
    *
    * @return pritenix.prorep.applets.OptionApplet Pointer to the applet only created when calling
    * OptionApplet.CreateUnitFrame().
    */
   public static OptionApplet GetOptionApplet()
   {
      // Null until CreateUnitFrame has been called; instances set up through init() are not stored
      // here.
      return StoredInstance;   
   }
   
   // ================================= FROM ActionListener INTERFACE ===============================

   public void actionPerformed(ActionEvent Evt)
   {
      Object SrcObj = Evt.getSource();
   
      if (Evt.getActionCommand().equals("SAVE"))
      {
         Save();
      }
      else if (SrcObj.equals(AllUnitCheck))
      {
         // setSelected fires no action events, so ticking the six boxes here does not re-enter the
         // else branch below.
         boolean bState = AllUnitCheck.isSelected();
         DistUnitCheck.setSelected(bState);
         VelocityUnitCheck.setSelected(bState);
         AccelUnitCheck.setSelected(bState);
         TempUnitCheck.setSelected(bState);
         PowerUnitCheck.setSelected(bState);
         FreqUnitCheck.setSelected(bState);
         if (SaveButton != null) SaveButton.setBorder(RedBorder);
      }
      else
      {
         // Only the save button and the unit checkboxes send action events to this listener, so
         // any other source is one of the six single checkboxes.
         JCheckBox TempBox = (JCheckBox) SrcObj;
         boolean bState = TempBox.isSelected();
         // Unticking one box clears the master box. Ticking the last unticked box does not tick
         // the master again.
         if (bState == false)
         {
            AllUnitCheck.setSelected(false);
         }
         if (SaveButton != null) SaveButton.setBorder(RedBorder);
      }
   }

   // ================================= FROM ChangeListener INTERFACE =============================

   public void stateChanged(ChangeEvent Evt)
   {
      // Sliders fire while being dragged, so this can run many times per change; it only marks the
      // settings as unsaved.
      SaveButton.setBorder(RedBorder);
   }

   // ================================= FROM ItemListener INTERFACE =============================
   
   public void itemStateChanged(ItemEvent Evt)
   {
      // A combo change fires once for the deselected and once for the selected item; setting the
      // same border twice changes nothing.
      SaveButton.setBorder(RedBorder);
   }

   // ======================================= PRIVATE METHODS =======================================
   
   /**
    * Call this method  to create on JPanel containing the user interface for the unit settings.
    *
    * @return javax.swing.JPanel
    */
   private JPanel CreateUnitPanel()
   {
      // set GridBagLayout for the panel
      GridBagLayout     MasterLayout = new GridBagLayout();
      GridBagConstraints GbConstraints = new GridBagConstraints();
      // create a panel with the user interface
      JPanel UnitPanel = new JPanel(MasterLayout,false);
      // create constraints object
      GbConstraints.gridwidth = 1;
      // Each row holds three cells: a label with zero weight, a combo box with weight 1 that takes
      // the spare width, and a checkbox whose REMAINDER width ends the row. The header row follows
      // the same pattern with two labels and the master checkbox.
      GbConstraints.fill   = GridBagConstraints.BOTH;
      GbConstraints.insets = new Insets(10,10,0,10);
      GbConstraints.weightx = 0.0;
      GbConstraints.weighty = 1.0;
      // label  quantity
      Label1 = new JLabel(BasicApplet.GetInstance().GetText("Header Quantity","Quantity"));
      Label1.setForeground(Color.black);
      MasterLayout.setConstraints(Label1,GbConstraints);
      UnitPanel.add(Label1);
      // label unit
      GbConstraints.weightx = 1.0;
      Label2 = new JLabel(BasicApplet.GetInstance().GetText("Header Unit","Unit"));
      Label2.setForeground(Color.black);
      MasterLayout.setConstraints(Label2,GbConstraints);
      UnitPanel.add(Label2);
      // "all units" checkbox
      GbConstraints.gridwidth = GridBagConstraints.REMAINDER;
      // Setting weightx back to 0 keeps all spare width in the middle column.
      GbConstraints.weightx = 0.0;
      AllUnitCheck = new JCheckBox(BasicApplet.GetInstance().GetText("Checkbox All","convert all units"));
      AllUnitCheck.setBackground(UnitPanel.getBackground());
      AllUnitCheck.addActionListener(this);
      MasterLayout.setConstraints(AllUnitCheck,GbConstraints);
      UnitPanel.add(AllUnitCheck);
      // -------------------------------------------------------
      // label distance
      GbConstraints.gridwidth = 1;
      Label3 = new JLabel(BasicApplet.GetInstance().GetText("Quantity Distance","Distance"));
      Label3.setForeground(Color.black);
      MasterLayout.setConstraints(Label3,GbConstraints);
      UnitPanel.add(Label3);
      // choicebox distance
      GbConstraints.weightx = 1.0;
      DistUnitChoice = new JComboBox<>();
      DistUnitChoice.setBackground(Color.white);
      MasterLayout.setConstraints(DistUnitChoice,GbConstraints);
      UnitPanel.add(DistUnitChoice);
      // "distance" checkbox
      GbConstraints.gridwidth = GridBagConstraints.REMAINDER;
      GbConstraints.weightx = 0.0;
      DistUnitCheck = new JCheckBox(BasicApplet.GetInstance().GetText("Checkbox Single","convert to this unit"));
      DistUnitCheck.setBackground(UnitPanel.getBackground());
      DistUnitCheck.addActionListener(this);
      MasterLayout.setConstraints(DistUnitCheck,GbConstraints);
      UnitPanel.add(DistUnitCheck);
      // -------------------------------------------------------
      // label velocity
      GbConstraints.gridwidth = 1;
      Label4 = new JLabel(BasicApplet.GetInstance().GetText("Quantity Velocity","Velocity"));
      Label4.setForeground(Color.black);
      MasterLayout.setConstraints(Label4,GbConstraints);
      UnitPanel.add(Label4);
      // choicebox velocity
      GbConstraints.weightx = 1.0;
      VelocityUnitChoice = new JComboBox<>();
      VelocityUnitChoice.setBackground(Color.white);
      MasterLayout.setConstraints(VelocityUnitChoice,GbConstraints);
      UnitPanel.add(VelocityUnitChoice);
      // "velocity" checkbox
      GbConstraints.gridwidth = GridBagConstraints.REMAINDER;
      GbConstraints.weightx = 0.0;
      VelocityUnitCheck = new JCheckBox(BasicApplet.GetInstance().GetText("Checkbox Single","convert to this unit"));
      VelocityUnitCheck.setBackground(UnitPanel.getBackground());
      VelocityUnitCheck.addActionListener(this);
      MasterLayout.setConstraints(VelocityUnitCheck,GbConstraints);
      UnitPanel.add(VelocityUnitCheck);
      // -------------------------------------------------------
      // label acceleration
      GbConstraints.gridwidth = 1;
      Label5 = new JLabel(BasicApplet.GetInstance().GetText("Quantity Acceleration","Acceleration"));
      Label5.setForeground(Color.black);
      MasterLayout.setConstraints(Label5,GbConstraints);
      UnitPanel.add(Label5);
      // choicebox acceleration
      GbConstraints.weightx = 1.0;
      AccelUnitChoice = new JComboBox<>();
      AccelUnitChoice.setBackground(Color.white);
      MasterLayout.setConstraints(AccelUnitChoice,GbConstraints);
      UnitPanel.add(AccelUnitChoice);
      // "acceleration" checkbox
      GbConstraints.gridwidth = GridBagConstraints.REMAINDER;
      GbConstraints.weightx = 0.0;
      AccelUnitCheck = new JCheckBox(BasicApplet.GetInstance().GetText("Checkbox Single","convert to this unit"));
      AccelUnitCheck.setBackground(UnitPanel.getBackground());
      AccelUnitCheck.addActionListener(this);
      MasterLayout.setConstraints(AccelUnitCheck,GbConstraints);
      UnitPanel.add(AccelUnitCheck);
      // -------------------------------------------------------
      // label temperature
      GbConstraints.gridwidth = 1;
      Label6 = new JLabel(BasicApplet.GetInstance().GetText("Quantity Temperature","Temperature"));
      Label6.setForeground(Color.black);
      MasterLayout.setConstraints(Label6,GbConstraints);
      UnitPanel.add(Label6);
      // choicebox temperature
      GbConstraints.weightx = 1.0;
      TempUnitChoice = new JComboBox<>();
      TempUnitChoice.setBackground(Color.white);
      MasterLayout.setConstraints(TempUnitChoice,GbConstraints);
      UnitPanel.add(TempUnitChoice);
      // "temperature" checkbox
      GbConstraints.gridwidth = GridBagConstraints.REMAINDER;
      GbConstraints.weightx = 0.0;
      TempUnitCheck = new JCheckBox(BasicApplet.GetInstance().GetText("Checkbox Single","convert to this unit"));
      TempUnitCheck.setBackground(UnitPanel.getBackground());
      TempUnitCheck.addActionListener(this);
      MasterLayout.setConstraints(TempUnitCheck,GbConstraints);
      UnitPanel.add(TempUnitCheck);
      // -------------------------------------------------------
      // label power
      GbConstraints.gridwidth = 1;
      Label7 = new JLabel(BasicApplet.GetInstance().GetText("Quantity Power","Power"));
      Label7.setForeground(Color.black);
      MasterLayout.setConstraints(Label7,GbConstraints);
      UnitPanel.add(Label7);
      // choicebox power
      GbConstraints.weightx = 1.0;
      PowerUnitChoice = new JComboBox<>();
      PowerUnitChoice.setBackground(Color.white);
      MasterLayout.setConstraints(PowerUnitChoice,GbConstraints);
      UnitPanel.add(PowerUnitChoice);
      // "power" checkbox
      GbConstraints.gridwidth = GridBagConstraints.REMAINDER;
      GbConstraints.weightx = 0.0;
      PowerUnitCheck = new JCheckBox(BasicApplet.GetInstance().GetText("Checkbox Single","convert to this unit"));
      PowerUnitCheck.setBackground(UnitPanel.getBackground());
      PowerUnitCheck.addActionListener(this);
      MasterLayout.setConstraints(PowerUnitCheck,GbConstraints);
      UnitPanel.add(PowerUnitCheck);
      // -------------------------------------------------------
      // label frequency
      GbConstraints.gridwidth = 1;
      // Only the last row gets a bottom inset, which gives the panel a 10-pixel bottom margin.
      // Earlier rows use 0, so they are spaced by their top insets alone.
      GbConstraints.insets = new Insets(10,10,10,10);
      Label8 = new JLabel(BasicApplet.GetInstance().GetText("Quantity Frequency","Frequency"));
      Label8.setForeground(Color.black);
      MasterLayout.setConstraints(Label8,GbConstraints);
      UnitPanel.add(Label8);
      // choicebox frequency
      GbConstraints.weightx = 1.0;
      FreqUnitChoice = new JComboBox<>();
      FreqUnitChoice.setBackground(Color.white);
      MasterLayout.setConstraints(FreqUnitChoice,GbConstraints);
      UnitPanel.add(FreqUnitChoice);
      // "frequency" checkbox
      GbConstraints.gridwidth = GridBagConstraints.REMAINDER;
      GbConstraints.weightx = 0.0;
      FreqUnitCheck = new JCheckBox(BasicApplet.GetInstance().GetText("Checkbox Single","convert to this unit"));
      FreqUnitCheck.setBackground(UnitPanel.getBackground());
      FreqUnitCheck.addActionListener(this);
      MasterLayout.setConstraints(FreqUnitCheck,GbConstraints);
      UnitPanel.add(FreqUnitCheck);
      // return the pannel
      return UnitPanel;
   }

   /**
    * Call this method  to create on JPanel containing the user interface for the extended options.
    *
    * @return javax.swing.JPanel
    */
   private JPanel CreateExtendedPanel()
   {
      // set GridBagLayout for the panel
      GridBagLayout     MasterLayout = new GridBagLayout();
      GridBagConstraints GbConstraints = new GridBagConstraints();
      // create a panel with the user interface
      JPanel NumberFormatPanel = new JPanel(MasterLayout,false);
      // create a border for the title label
      TitledBorder BorderX = new TitledBorder(new EtchedBorder(),
                                              BasicApplet.GetInstance().GetText("Title Axis X","X-Axis"));
      BorderX.setTitleColor(Color.black);
      TitledBorder BorderY = new TitledBorder(new EtchedBorder(),
                                              BasicApplet.GetInstance().GetText("Title Axis Y","Y-Axis"));
      BorderY.setTitleColor(Color.black);
      // create layout
      GbConstraints.gridwidth = GridBagConstraints.REMAINDER;
      GbConstraints.fill   = GridBagConstraints.BOTH;
      GbConstraints.insets = new Insets(10,10,10,10);
      GbConstraints.weightx = 1.0;
      GbConstraints.weighty = 1.0;
      // create panel for the X-axis 
      JPanel AreaX = CreateExtendedPanelX();
      AreaX.setBorder(BorderX);
      MasterLayout.setConstraints(AreaX,GbConstraints);
      NumberFormatPanel.add(AreaX);
      // create panel for the Y-axis 
      JPanel AreaY = CreateExtendedPanelY();
      AreaY.setBorder(BorderY);
      MasterLayout.setConstraints(AreaY,GbConstraints);
      NumberFormatPanel.add(AreaY);
      // return the pannel
      return NumberFormatPanel;
   }
   
   /**
    * Call this method  to create on JPanel containing the user interface for the extended options.
    *
    * @return javax.swing.JPanel
    */
   private JPanel CreateExtendedPanelX()
   {
      // set GridBagLayout for the panel
      GridBagLayout     MasterLayout = new GridBagLayout();
      GridBagConstraints GbConstraints = new GridBagConstraints();
      // create a panel with the user interface
      JPanel NumberFormatPanel = new JPanel(MasterLayout,false);
      // create layout
      GbConstraints.gridwidth = 1;
      GbConstraints.anchor = GridBagConstraints.NORTH;
      GbConstraints.fill   = GridBagConstraints.HORIZONTAL;
      GbConstraints.insets = new Insets(10,10,0,10);
      GbConstraints.weightx = 0.0;
      GbConstraints.weighty = 0.0;
      // label number mode
      JLabel ModeX = new JLabel(BasicApplet.GetInstance().GetText("Label Number Format",
                                                                  "Number Format:"));
      ModeX.setForeground(Color.black);
      MasterLayout.setConstraints(ModeX,GbConstraints);
      NumberFormatPanel.add(ModeX);
      // label number of digits
      GbConstraints.gridwidth = GridBagConstraints.REMAINDER;
      JLabel DigitsX = new JLabel(BasicApplet.GetInstance().GetText("Label Decimal Places",
                                                                    "Decimal Places:"));
      DigitsX.setForeground(Color.black);
      MasterLayout.setConstraints(DigitsX,GbConstraints);
      NumberFormatPanel.add(DigitsX);
      // choicebox number mode
      GbConstraints.gridwidth = 1;
      // The labels keep a bottom inset of 0 because setConstraints copied their insets; only the
      // combo and slider row gets the 10-pixel bottom margin.
      GbConstraints.insets.bottom = 10;
      RoundModeX = new JComboBox<>();
      RoundModeX.addItem(BasicApplet.GetInstance().GetText("Numeric Mode Standard","Standard"));
      RoundModeX.addItem(BasicApplet.GetInstance().GetText("Numeric Mode Fixed","Fixed"));
      RoundModeX.addItem(BasicApplet.GetInstance().GetText("Numeric Mode Scientific","Scientific"));
      RoundModeX.addItem(BasicApplet.GetInstance().GetText("Numeric Mode Engineering","Engineering"));
      RoundModeX.setForeground(Color.black);
      MasterLayout.setConstraints(RoundModeX,GbConstraints);
      NumberFormatPanel.add(RoundModeX);
      // slider number of digits
      GbConstraints.gridwidth = GridBagConstraints.REMAINDER;
      GbConstraints.weightx = 1.0;
      // Range is 0 to 5 decimal places, starting at 2. With major spacing 1 and snapping, each
      // value from 0 to 5 gets a tick and a label.
      RoundDigitsX = new JSlider(JSlider.HORIZONTAL, 0, 5, 2);
      // Replaces the look-and-feel UI so major ticks are drawn black. Each slider gets its own UI
      // object, since the UI keeps a reference to its slider.
      RoundDigitsX.setUI(new BlackSliderTickUI());
      RoundDigitsX.setPaintTicks(true);
      RoundDigitsX.setMajorTickSpacing(1);
      RoundDigitsX.setSnapToTicks(true);
      RoundDigitsX.setPaintLabels(true);
      MasterLayout.setConstraints(RoundDigitsX,GbConstraints);
      NumberFormatPanel.add(RoundDigitsX);
      // make the slider labels black too
      Dictionary LabelList = RoundDigitsX.getLabelTable();
      Enumeration LabelEnum = LabelList.elements();
      while(LabelEnum.hasMoreElements())
      {
         ((JLabel) LabelEnum.nextElement()).setForeground(Color.black);
      }
      return NumberFormatPanel;
   }

   /**
    * Call this method  to create on JPanel containing the user interface for the extended options.
    *
    * @return javax.swing.JPanel
    */
   private JPanel CreateExtendedPanelY()
   {
      // set GridBagLayout for the panel
      GridBagLayout     MasterLayout = new GridBagLayout();
      GridBagConstraints GbConstraints = new GridBagConstraints();
      // create a panel with the user interface
      JPanel NumberFormatPanel = new JPanel(MasterLayout,false);
      // create layout
      GbConstraints.gridwidth = 1;
      GbConstraints.anchor = GridBagConstraints.NORTH;
      GbConstraints.fill   = GridBagConstraints.HORIZONTAL;
      GbConstraints.insets = new Insets(10,10,0,10);
      GbConstraints.weightx = 0.0;
      GbConstraints.weighty = 0.0;
      // label number mode
      JLabel ModeY = new JLabel(BasicApplet.GetInstance().GetText("Label Number Format","Number Format:"));
      ModeY.setForeground(Color.black);
      MasterLayout.setConstraints(ModeY,GbConstraints);
      NumberFormatPanel.add(ModeY);
      // label number of digits
      GbConstraints.gridwidth = GridBagConstraints.REMAINDER;
      JLabel DigitsY = new JLabel(BasicApplet.GetInstance().GetText("Label Decimal Places","Decimal Places:"));
      DigitsY.setForeground(Color.black);
      MasterLayout.setConstraints(DigitsY,GbConstraints);
      NumberFormatPanel.add(DigitsY);
      // choicebox number mode
      GbConstraints.gridwidth = 1;
      GbConstraints.weightx = 0.0;
      GbConstraints.insets.bottom = 10;
      RoundModeY = new JComboBox<>();
      RoundModeY.addItem(BasicApplet.GetInstance().GetText("Numeric Mode Standard","Standard"));
      RoundModeY.addItem(BasicApplet.GetInstance().GetText("Numeric Mode Fixed","Fixed"));
      RoundModeY.addItem(BasicApplet.GetInstance().GetText("Numeric Mode Scientific","Scientific"));
      RoundModeY.addItem(BasicApplet.GetInstance().GetText("Numeric Mode Engineering","Engineering"));
      RoundModeY.setForeground(Color.black);
      MasterLayout.setConstraints(RoundModeY,GbConstraints);
      NumberFormatPanel.add(RoundModeY);
      // slider number of digits
      GbConstraints.gridwidth = GridBagConstraints.REMAINDER;
      GbConstraints.weightx = 1.0;
      RoundDigitsY = new JSlider(JSlider.HORIZONTAL, 0, 5, 2);
      RoundDigitsY.setUI(new BlackSliderTickUI());
      RoundDigitsY.setPaintTicks(true);
      RoundDigitsY.setMajorTickSpacing(1);
      RoundDigitsY.setSnapToTicks(true);
      RoundDigitsY.setPaintLabels(true);
      MasterLayout.setConstraints(RoundDigitsY,GbConstraints);
      NumberFormatPanel.add(RoundDigitsY);
      // make the slider labels black too
      Dictionary LabelList = RoundDigitsY.getLabelTable();
      Enumeration LabelEnum = LabelList.elements();
      while(LabelEnum.hasMoreElements())
      {
         ((JLabel) LabelEnum.nextElement()).setForeground(Color.black);
      }
      return NumberFormatPanel;
   }

   /**
    * Call this method after the pannel was constructed to initialize the 
    * choice boxes for unit selection and load the stored user selection.
    */
   private void FillChoiceBoxes()
   {
      // initialize the unit converter if not done yet
      if (!PhysicalUnitConverter.IsInitialized())      
      {
         // The converter is set up once, on demand; it must be ready before GetEqualUnits supplies
         // the unit lists.
         PhysicalUnitConverter.Init();
      }
      // fill the Chioce boxes
      Vector Test = PhysicalUnitConverter.GetEqualUnits("m",false);
      for (int nIndex=0;nIndex<Test.size();nIndex++)
      {
         DistUnitChoice.addItem((String) Test.elementAt(nIndex));
      }
      Test = PhysicalUnitConverter.GetEqualUnits("m/s",false);
      for (int nIndex=0;nIndex<Test.size();nIndex++)
      {
         VelocityUnitChoice.addItem((String) Test.elementAt(nIndex));
      }
      Test = PhysicalUnitConverter.GetEqualUnits("m/s^2",false);
      for (int nIndex=0;nIndex<Test.size();nIndex++)
      {
         AccelUnitChoice.addItem((String) Test.elementAt(nIndex));
      }
      Test = PhysicalUnitConverter.GetEqualUnits("K",false);
      for (int nIndex=0;nIndex<Test.size();nIndex++)
      {
         TempUnitChoice.addItem((String) Test.elementAt(nIndex));
      }
      Test = PhysicalUnitConverter.GetEqualUnits("kW",false);
      for (int nIndex=0;nIndex<Test.size();nIndex++)
      {
         PowerUnitChoice.addItem((String) Test.elementAt(nIndex));
      }
      Test = PhysicalUnitConverter.GetEqualUnits("Hz",false);
      for (int nIndex=0;nIndex<Test.size();nIndex++)
      {
         FreqUnitChoice.addItem((String) Test.elementAt(nIndex));
      }      
      // get user selection
      UnitConverterFile UnitFile = new UnitConverterFile();
      try
      {
         // Any exception here skips the remaining steps. Units and formats applied before it stay;
         // the rest keep their defaults: first list entry, unticked, first format entry, 2 places.
         UnitFile.LoadFromFile(szFileName);
         // try to get distance
         String szUnit = UnitFile.GetUnitOfType("DIST");
         if (szUnit != null)
         {
            // A non-editable combo box keeps its current item when given a unit that is not in its
            // list; the checkbox below is ticked either way.
            DistUnitChoice.setSelectedItem(szUnit);
            DistUnitCheck.setSelected(true);
         }
         // try to get velocity
         szUnit = UnitFile.GetUnitOfType("VEL");
         if (szUnit != null)
         {
            VelocityUnitChoice.setSelectedItem(szUnit);
            VelocityUnitCheck.setSelected(true);
         }
         // try to get acceleration
         szUnit = UnitFile.GetUnitOfType("ACC");
         if (szUnit != null)
         {
            AccelUnitChoice.setSelectedItem(szUnit);
            AccelUnitCheck.setSelected(true);
         }
         // try to get temperature
         szUnit = UnitFile.GetUnitOfType("TEMP");
         if (szUnit != null)
         {
            TempUnitChoice.setSelectedItem(szUnit);
            TempUnitCheck.setSelected(true);
         }
         // try to get power
         szUnit = UnitFile.GetUnitOfType("POW");
         if (szUnit != null)
         {
            PowerUnitChoice.setSelectedItem(szUnit);
            PowerUnitCheck.setSelected(true);
         }
         // try to get frequency
         szUnit = UnitFile.GetUnitOfType("FREQ");
         if (szUnit != null)
         {
            FreqUnitChoice.setSelectedItem(szUnit);
            FreqUnitCheck.setSelected(true);
         }
         // get number formatting settings
         int nFormat = UnitFile.GetNumberFormatX();
         if (nFormat != -1)
         {
            // The file stores the format 1-based, as Save writes it, so one is subtracted to get
            // the combo index; a stored 3 selects index 2, the third entry. The value -1 means no
            // format was stored, and then the slider also keeps its default.
            RoundModeX.setSelectedIndex(nFormat-1);
            RoundDigitsX.setValue(UnitFile.GetNumberOfDecimalPlacesX());
         }
         nFormat = UnitFile.GetNumberFormatY();
         if (nFormat != -1)
         {
            RoundModeY.setSelectedIndex(nFormat-1);
            RoundDigitsY.setValue(UnitFile.GetNumberOfDecimalPlacesY());
         }
      }
      catch (Exception Exc)
      {
         System.err.println("OptionApplet.FillChoiceBoxes(): getting unit file failed.");
         System.err.println(Exc);
      }
      // Runs whether loading succeeded or not, because it comes after the try/catch.
      PhysicalUnitConverter.Reset();
   }

   /**
    * Called when the save button is pressed, this method stores the user settings into a user defined file.
    */
   private void Save()
   {
      // The file object starts empty and receives only the current state of the dialog.
      UnitConverterFile UnitFile = new UnitConverterFile();
      // add distance to list
      if (DistUnitCheck.isSelected())
      {
         UnitFile.AddUnitToList("DIST",(String)DistUnitChoice.getSelectedItem()); 
      }
      // add velocity to list
      if (VelocityUnitCheck.isSelected())
      {
         UnitFile.AddUnitToList("VEL",(String)VelocityUnitChoice.getSelectedItem()); 
      }
      // add acceleration to list
      if (AccelUnitCheck.isSelected())
      {
         UnitFile.AddUnitToList("ACC",(String)AccelUnitChoice.getSelectedItem()); 
      }
      // add temperature to list
      if (TempUnitCheck.isSelected())
      {
         UnitFile.AddUnitToList("TEMP",(String)TempUnitChoice.getSelectedItem()); 
      }
      // add power to list
      if (PowerUnitCheck.isSelected())
      {
         UnitFile.AddUnitToList("POW",(String)PowerUnitChoice.getSelectedItem()); 
      }
      // add frequency to list
      if (FreqUnitCheck.isSelected())
      {
         UnitFile.AddUnitToList("FREQ",(String)FreqUnitChoice.getSelectedItem()); 
      }
      // add number formatting
      if (RoundModeX != null)
      {
         // The combo index is stored 1-based to match the loading code, so "Engineering" at index
         // 3 is written as 4. The slider value is written as is, between 0 and 5.
         UnitFile.SetNumberFormatX(RoundModeX.getSelectedIndex()+1,
                                   RoundDigitsX.getValue());
         UnitFile.SetNumberFormatY(RoundModeY.getSelectedIndex()+1,
                                   RoundDigitsY.getValue());
      }      
      // save the file      
      try
      {
         boolean bSuccess = UnitFile.SaveToFile(szFileName);
         // szMsgSaveErr is null only while SetMessages has not been called, since that method
         // rejects nulls; in that case the localized default texts are shown.
         if (szMsgSaveErr == null)
         {
            // Only a successful save turns the border back to black; after a failure it stays red,
            // marking the settings as unsaved.
            if (bSuccess)
            {
               SaveButton.setBorder(BlackBorder);
            }
            else
            {
              JOptionPane.showMessageDialog(this,
                     BasicApplet.GetInstance().GetText("Message SaveErr","Storing the settings failed."),
                     BasicApplet.GetInstance().GetText("Message Title SaveErr","Error!"),
                     JOptionPane.ERROR_MESSAGE);
            }
         }
         else
         {
            if (bSuccess)
            {
               SaveButton.setBorder(BlackBorder);
            }
            else
            {
               JOptionPane.showMessageDialog(this,
                      szMsgSaveErr,szMsgTitleSaveErr,
                      JOptionPane.ERROR_MESSAGE);
            }
         }
      }
      catch (Exception Exc)
      {
         // An exception is only printed, with no dialog, and the border stays red.
         System.err.println("OptionApplet.Save(): saving unit file failed.");
         System.err.println(Exc);
      }
   }

   // ==================================== PRIVATE ATTRIBUTES =======================================

   /// file to read the unit settings from
   private String szFileName;

   private Color BorderColor;

   /// Choice box for distance units
   private JComboBox DistUnitChoice;
   /// Choice box for velocity units
   private JComboBox VelocityUnitChoice;
   /// Choice box for acceleration units
   private JComboBox AccelUnitChoice;
   /// Choice box for temperature units
   private JComboBox TempUnitChoice;
   /// Choice box for power units
   private JComboBox PowerUnitChoice;
   /// Choice box for frequency units
   private JComboBox FreqUnitChoice;
   
   /// Master checkbox to set all units
   private JCheckBox AllUnitCheck;
   /// Checkbox to enable unit checking for the distance
   private JCheckBox DistUnitCheck;
   /// Checkbox to enable unit checking for the velocity
   private JCheckBox VelocityUnitCheck;
   /// Checkbox to enable unit checking for the acceleration
   private JCheckBox AccelUnitCheck;
   /// Checkbox to enable unit checking for the temperature
   private JCheckBox TempUnitCheck;
   /// Checkbox to enable unit checking for the power
   private JCheckBox PowerUnitCheck;
   /// Checkbox to enable unit checking for the frequency
   private JCheckBox FreqUnitCheck;
   
   /// combo box to set the number rounding mode for the X-axis
   private JComboBox RoundModeX;
   /// slider to set the number of decimal places for the X-axis
   private JSlider   RoundDigitsX;
   /// combo box to set the number rounding mode for the Y-axis
   private JComboBox RoundModeY;
   /// slider to set the number of decimal places for the Y-axis
   private JSlider   RoundDigitsY;
   
   // label texts for the user interface
   private JLabel    Label1;
   private JLabel    Label2;
   private JLabel    Label3;
   private JLabel    Label4;
   private JLabel    Label5;
   private JLabel    Label6;
   private JLabel    Label7;
   private JLabel    Label8;

   /// Save button object
   private JButton SaveButton;

   /// save ok: message text 
   private String szMsgSaveOk;
   /// save ok: message title/caption text
   private String szMsgTitleSaveOk;
   /// save error: message text 
   private String szMsgSaveErr;
   /// save error: message title/caption text
   private String szMsgTitleSaveErr;
   
   /// Stored reference to the object of this class, which was created with CreateUnitFrame
   private static OptionApplet StoredInstance;

   /// border for GUI elements with normal settings
   private javax.swing.border.EtchedBorder BlackBorder;
   /// border for GUI elements with modified settings
   private javax.swing.border.EtchedBorder RedBorder;
   
   // ================================== PRIVATE STATIC ATTRIBUTES ==================================

   private static boolean bTestFlag = false;
   
   // ======================================= PRIVATE CLASSES =======================================

   private class BlackSliderTickUI extends MetalSliderUI 
   {
     /**
      * Draws each major tick as a vertical line tickLength pixels long, starting 4 pixels into the
      * tick area; with tickLength 7 it covers y 4 to 10. Disabled sliders use the Metal control
      * shadow colour. Minor ticks are not drawn, since no minor spacing is set.
      */
     protected void paintMajorTickForHorizSlider( Graphics g,Rectangle tickBounds,int x ) 
     {
          g.setColor(slider.isEnabled()? Color.black: MetalLookAndFeel.getControlShadow());
          g.drawLine(x,4,x,4 + (tickLength - 1));
     }
   }

}
