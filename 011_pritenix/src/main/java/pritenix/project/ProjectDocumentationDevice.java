/*
 * Builds a Swing panel where the user picks one of six device types with grouped radio buttons,
 * enters an editor entry, ticks a done box, and opens up to two fixed folder paths that belong to
 * the chosen device. CreateLayout runs once from the constructor and creates every component. It
 * registers the panel as change listener of the radio buttons and as action listener of the two
 * open buttons. Selecting a radio button makes stateChanged store the paths in szText1 and szText2
 * and show them, and actionPerformed later hands the path of the clicked button to the Windows
 * shell. getProjectDevice and setProjectDevice copy the selection, text and checkbox to and from a
 * ProjectDevice, and setting the selection fires stateChanged just as a click does.
 */
package pritenix.project;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.URL;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The panel is its own listener, so both handlers read the component fields directly; every field
 * they touch is filled by CreateLayout before any event can arrive.
 */
public class ProjectDocumentationDevice
  extends JPanel
  implements ActionListener, ChangeListener
{
  /**
   * Action command strings given to the six radio buttons and the two open buttons;
   * actionPerformed compares the event's command with the last two to choose between szText1 and
   * szText2.
   */
  public static final String AC_RADIOSIGNALMASTER = "SIGMA";
  public static final String AC_RADIOWINTCONTROL = "WINT";
  public static final String AC_RADIOVIBROWEBXPWIND = "XPWIND";
  public static final String AC_RADIOVIBROWEBXP = "XP";
  public static final String AC_RADIOVIBROWEB = "VIBROWEB";
  public static final String AC_RADIOVIBNODE = "VIBNODE";
  public static final String AC_BUTTONLINKONE = "ONE";
  public static final String AC_BUTTONLINKTWO = "TWO";
  
  private JLabel LabelOnlineSystems;
  private JLabel LabelHinweis;
  
  private JRadioButton RadioButtonSignalmaster;
  private JRadioButton RadioButtonWintControl;
  private JRadioButton RadioButtonVibrowebXpWin;
  private JRadioButton RadioButtonVibrowebXp;
  private JRadioButton RadioButtonVibroweb;
  private JRadioButton RadioButtonVibnode;
  
  private JLabel LabelEdit;
  private JLabel LabelStateOk;
  private JTextField TextfieldEditOnlineSystems; // Eintragungsfeld f?r Bearbeiter
                                                 // des Systems
  private JCheckBox CheckboxOnlineSystems; // Eintragungsfeld f?r OnlineSystems
                                           // (ist abgehakt)
  
  private String szText1; // Pfad-Info
  /**
   * szText2 starts as null and is set only by the branches that enable ButtonLink2.
   */
  private String szText2; // Pfad-Info
  
  private JTextField TextfieldLink; // Text, enth?lt den 1. Link
  private JTextField TextfieldLink1; // Text, enth?lt den 2. Link
  
  private JButton ButtonLink; // Pfad entsprechend anzeigen
  private JButton ButtonLink2; // Pfad2 entsprechend anzeigen
  /**
   * One border instance is shared by both link fields and is set again whenever stateChanged
   * refreshes them.
   */
  private Border border; // Eigenschaft des Feldes: Ein graues Rechteck ist zu
                         // sehen
  private ButtonGroup gruppe;
  
  public ProjectDocumentationDevice()
  {
    CreateLayout();
  }
  
  /**
   * Runs only for ButtonLink and ButtonLink2, the only components this panel registers as action
   * listener; each command opens its own stored path.
   */
  public void actionPerformed(ActionEvent Evt)
  {
    if (Evt.getActionCommand().equals(AC_BUTTONLINKONE) == true)
    {
      try
      {
        Runtime identity = Runtime.getRuntime();
        // The "start" command of cmd.exe opens the path with the shell's default handler, such as
        // a folder window; exec returns once the process is launched and does not wait for it.
        identity.exec("cmd.exe /c start " + szText1);
      }// try
      catch (IOException e)
      {
        // A failed launch is only printed to standard error, and the user sees nothing in the
        // panel.
        System.err.println("Error");
      }
    }
    else if (Evt.getActionCommand().equals(AC_BUTTONLINKTWO) == true)
    {
      try
      {
        Runtime identity = Runtime.getRuntime();
        // This branch can only be reached while ButtonLink2 is enabled, which happens only after a
        // branch has set szText2, so szText2 is not null here.
        identity.exec("cmd.exe /c start " + szText2);
      }// try
      catch (IOException e)
      {
        System.err.println("Error");
      }
    }
  }
  
  // Anzeige angeklickt:
  public void stateChanged(ChangeEvent Evt)
  {
    if (Evt.getSource() == RadioButtonSignalmaster && RadioButtonSignalmaster.isSelected())
    {
      // Single-path options change only the first field; szText2 and the text of TextfieldLink1
      // keep their previous values, but the second field and ButtonLink2 are disabled so the old
      // path cannot be opened.
      szText1 = "H:\\ENTWICKL\\SIGMA_V3\\Inbetriebnahme";
      TextfieldLink.setText(szText1);
      TextfieldLink.setBorder(border);
      TextfieldLink1.setEnabled(false);
      ButtonLink2.setEnabled(false);
    }
    else if (Evt.getSource() == RadioButtonWintControl && RadioButtonWintControl.isSelected())
    {
      szText1 = "H:\\ENTWICKL\\WintControl\\Inbetriebnahme";
      szText2 = "H:\\Projekt\\Kunde\\Windkraft\\Wintcontrol_300";
      // Re-enables the second field and button that a single-path option may have disabled before,
      // then shows both paths.
      TextfieldLink1.setEnabled(true);
      ButtonLink2.setEnabled(true);
      TextfieldLink.setText(szText1);
      TextfieldLink1.setText(szText2);
      TextfieldLink.setBorder(border);
      TextfieldLink1.setBorder(border);
    }
    else if (Evt.getSource() == RadioButtonVibrowebXpWin && RadioButtonVibrowebXpWin.isSelected())
    {
      // This branch and the next one set identical paths, so switching between these two buttons
      // changes nothing visible.
      szText1 = "H:\\ENTWICKL\\WintControl\\Inbetriebnahme";
      szText2 = "H:\\Projekt\\Hersteller\\Windkraft";
      TextfieldLink1.setEnabled(true);
      ButtonLink2.setEnabled(true);
      TextfieldLink.setText(szText1);
      TextfieldLink1.setText(szText2);
      TextfieldLink.setBorder(border);
      TextfieldLink1.setBorder(border);
    }
    else if (Evt.getSource() == RadioButtonVibrowebXp && RadioButtonVibrowebXp.isSelected())
    {
      szText1 = "H:\\ENTWICKL\\WintControl\\Inbetriebnahme";
      szText2 = "H:\\Projekt\\Hersteller\\Windkraft";
      TextfieldLink1.setEnabled(true);
      ButtonLink2.setEnabled(true);
      TextfieldLink.setText(szText1);
      TextfieldLink1.setText(szText2);
      TextfieldLink.setBorder(border);
      TextfieldLink1.setBorder(border);
    }
    else if (Evt.getSource() == RadioButtonVibroweb && RadioButtonVibroweb.isSelected())
    {
      szText1 = "H:\\ENTWICKL\\32Kanal_SIGMA\\Inbetriebnahme";
      TextfieldLink.setText(szText1);
      TextfieldLink.setBorder(border);
      TextfieldLink1.setEnabled(false);
      ButtonLink2.setEnabled(false);
    }
    else if (Evt.getSource() == RadioButtonVibnode && RadioButtonVibnode.isSelected())
    {
      szText1 = "H:\\ENTWICKL\\VibNode\\Inbetriebnahme";
      TextfieldLink.setText(szText1);
      TextfieldLink.setBorder(border);
      TextfieldLink1.setEnabled(false);
      ButtonLink2.setEnabled(false);
    }
  }
  
  // Kompletten Inhalt zur?ck geben
  public ProjectDevice getProjectDevice()
  {
    ProjectDevice projectDevice = new ProjectDevice();
    projectDevice.setBRadioButtonSignalmaster(RadioButtonSignalmaster.isSelected());
    projectDevice.setBRadioButtonWintControl(RadioButtonWintControl.isSelected());
    projectDevice.setBRadioButtonVibrowebXpWin(RadioButtonVibrowebXpWin.isSelected());
    projectDevice.setBRadioButtonVibrowebXp(RadioButtonVibrowebXp.isSelected());
    projectDevice.setBRadioButtonVibroweb(RadioButtonVibroweb.isSelected());
    projectDevice.setBRadioButtonVibnode(RadioButtonVibnode.isSelected());
    projectDevice.setSzEditOnlineSystems(TextfieldEditOnlineSystems.getText());
    projectDevice.setBOnlineSystems(CheckboxOnlineSystems.isSelected());
    
    return projectDevice;
  }// getProjectDevice
  
  // Kompletten Inhalt setzen
  public void setProjectDevice(ProjectDevice projectDevice)
  {
    RadioButtonSignalmaster.setSelected(projectDevice.isBRadioButtonSignalmaster());
    RadioButtonWintControl.setSelected(projectDevice.isBRadioButtonWintControl());
    RadioButtonVibrowebXpWin.setSelected(projectDevice.isBRadioButtonVibrowebXpWin());
    RadioButtonVibrowebXp.setSelected(projectDevice.isBRadioButtonVibrowebXp());
    RadioButtonVibroweb.setSelected(projectDevice.isBRadioButtonVibroweb());
    RadioButtonVibnode.setSelected(projectDevice.isBRadioButtonVibnode());
    TextfieldEditOnlineSystems.setText(projectDevice.getSzEditOnlineSystems());
    CheckboxOnlineSystems.setSelected(projectDevice.isBOnlineSystems());
  }// setProjectDevice
  
  /**
   * Grid plan: row 0 holds the two header labels and a spacer in columns 2 to 4; row 1 holds the
   * caption, the radio panel, the editor field and the checkbox; rows 2 and 3 hold the two path
   * fields spanning columns 1 to 4, each with its open button in column 5.
   */
  private void CreateLayout()
  {
    // GridBagLayout stores a copy of the constraints for each component, so this single object can
    // be reused. Because values carry over from one component to the next, every block below sets
    // all of its fields again.
    GridBagLayout MainLayout = new GridBagLayout();
    GridBagConstraints GbConstraints = new GridBagConstraints();
    
    setLayout(MainLayout);
    
//    Label f?r "Online Systeme" 
    GbConstraints.gridx = 0;
    GbConstraints.gridy = 1;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0.0;
    GbConstraints.weighty = 0.0;
    GbConstraints.insets.top = 8;
    GbConstraints.insets.left = 10;
    GbConstraints.insets.bottom = 10;
    GbConstraints.insets.right = 10;
    GbConstraints.anchor = GridBagConstraints.NORTHEAST;
    GbConstraints.fill = GridBagConstraints.HORIZONTAL;
    LabelOnlineSystems = new JLabel("Online-Systeme");
    LabelOnlineSystems.setHorizontalAlignment(JLabel.RIGHT);
    // The constraints are registered first; the plain add call that follows passes null
    // constraints, which GridBagLayout ignores, so the stored copy stays in effect.
    MainLayout.addLayoutComponent(LabelOnlineSystems, GbConstraints);
    add(LabelOnlineSystems);
    
//    Label f?r Pfadinfo:   
    GbConstraints.gridx = 0;
    GbConstraints.gridy = 2;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0.0;
    GbConstraints.weighty = 0.0;
    GbConstraints.insets.top = 0;
    GbConstraints.insets.left = 10;
    GbConstraints.insets.bottom = 10;
    GbConstraints.insets.right = 10;
    GbConstraints.anchor = GridBagConstraints.EAST;
    GbConstraints.fill = GridBagConstraints.HORIZONTAL;
    LabelHinweis = new JLabel("Pfad-Hinweis");
    LabelHinweis.setHorizontalAlignment(JLabel.RIGHT);
    MainLayout.addLayoutComponent(LabelHinweis, GbConstraints);
    add(LabelHinweis);
    
//    Hier sind die Eintr?ge f?r die Ger?tebezeichnung
    RadioButtonSignalmaster = new JRadioButton("Signalmaster", true);
    RadioButtonWintControl = new JRadioButton("WinTControl");
    RadioButtonVibrowebXpWin = new JRadioButton("Vibroweb XP (Wind)");
    RadioButtonVibrowebXp = new JRadioButton("Vibroweb XP");
    RadioButtonVibroweb = new JRadioButton("Vibroweb");
    RadioButtonVibnode = new JRadioButton("Vibnode");
    
//    H?ren nach einer Ver?nderung der Radiobuttons    
    RadioButtonSignalmaster.addChangeListener(this);
    RadioButtonWintControl.addChangeListener(this);
    RadioButtonVibrowebXpWin.addChangeListener(this);
    RadioButtonVibrowebXp.addChangeListener(this);
    RadioButtonVibroweb.addChangeListener(this);
    RadioButtonVibnode.addChangeListener(this);
    
//    Action-Commands der Radiobuttons setzen
    RadioButtonSignalmaster.setActionCommand(AC_RADIOSIGNALMASTER );
    RadioButtonWintControl.setActionCommand(AC_RADIOWINTCONTROL);
    RadioButtonVibrowebXpWin.setActionCommand(AC_RADIOVIBROWEBXPWIND);
    RadioButtonVibrowebXp.setActionCommand(AC_RADIOVIBROWEBXP);
    RadioButtonVibroweb.setActionCommand(AC_RADIOVIBROWEB);
    RadioButtonVibnode.setActionCommand(AC_RADIOVIBNODE);
    
//    Eine Button Group erstellen    
    gruppe = new ButtonGroup();
//    In die Button Group die Radio Button packen    
    gruppe.add(RadioButtonSignalmaster); 
    gruppe.add(RadioButtonWintControl);
    gruppe.add(RadioButtonVibrowebXpWin);
    gruppe.add(RadioButtonVibrowebXp);
    gruppe.add(RadioButtonVibroweb);
    gruppe.add(RadioButtonVibnode);
    
    GbConstraints.gridx = 1;
    GbConstraints.gridy = 1;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0.0;
    GbConstraints.weighty = 0.0;
    GbConstraints.insets.top = 0;
    GbConstraints.insets.left = 0;
    GbConstraints.insets.bottom = 0;
    GbConstraints.insets.right = 0;
    GbConstraints.anchor = GridBagConstraints.WEST;
    GbConstraints.fill = GridBagConstraints.NONE;
    // The radio panel's constraints are registered here, but the panel itself is added at the end
    // of this method; its position comes from these stored constraints and not from the order of
    // adding. The fixed 150 by 200 preferred size makes the FlowLayout wrap the buttons onto
    // several rows.
    JPanel PanelTodo = new JPanel();
    MainLayout.addLayoutComponent(PanelTodo, GbConstraints);
    PanelTodo.setLayout(new FlowLayout(FlowLayout.LEFT));
    PanelTodo.setPreferredSize(new Dimension(150, 200));
    PanelTodo.add(RadioButtonSignalmaster);
    PanelTodo.add(RadioButtonWintControl);
    PanelTodo.add(RadioButtonVibrowebXpWin);
    PanelTodo.add(RadioButtonVibrowebXp);
    PanelTodo.add(RadioButtonVibroweb);
    PanelTodo.add(RadioButtonVibnode);
    
//    Label f?r Bearbeiter
    GbConstraints.gridx = 2;
    GbConstraints.gridy = 0;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0.0;
    GbConstraints.weighty = 0.0;
    GbConstraints.insets.top = 10;
    GbConstraints.insets.left = 0;
    GbConstraints.insets.bottom = 3;
    GbConstraints.insets.right = 10;
    GbConstraints.anchor = GridBagConstraints.EAST;
    GbConstraints.fill = GridBagConstraints.NONE;
    LabelEdit = new JLabel("Bearbeiter");
    LabelEdit.setHorizontalAlignment(JLabel.RIGHT);
    MainLayout.addLayoutComponent(LabelEdit, GbConstraints);
    add(LabelEdit);
    
//    Label f?r Erledigt
    GbConstraints.gridx = 3;
    GbConstraints.gridy = 0;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0.0;
    GbConstraints.weighty = 0.0;
    GbConstraints.insets.top = 10;
    GbConstraints.insets.left = 10;
    GbConstraints.insets.bottom = 0;
    GbConstraints.insets.right = 10;
    GbConstraints.anchor = GridBagConstraints.EAST;
    GbConstraints.fill = GridBagConstraints.NONE;
    LabelStateOk = new JLabel("erledigt");
    LabelStateOk.setHorizontalAlignment(JLabel.RIGHT);
    MainLayout.addLayoutComponent(LabelStateOk, GbConstraints);
    add(LabelStateOk);
    
//    Eintragungsfeld f?r Bearbeiter
    GbConstraints.gridx = 2;
    GbConstraints.gridy = 1;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0.0;
    GbConstraints.weighty = 0.0;
    GbConstraints.insets.top = 10;
    GbConstraints.insets.left = 6;
    GbConstraints.insets.bottom = 3;
    GbConstraints.insets.right = 6;
    GbConstraints.anchor = GridBagConstraints.WEST;
    GbConstraints.fill = GridBagConstraints.NONE;
    TextfieldEditOnlineSystems = new JTextField();
    // Three columns make the field only a few characters wide, and with fill NONE it keeps that
    // preferred width.
    TextfieldEditOnlineSystems.setColumns(3);
    MainLayout.addLayoutComponent(TextfieldEditOnlineSystems, GbConstraints);
    add(TextfieldEditOnlineSystems);
    
//    Ankreuzbox f?r Bearbeitet
    GbConstraints.gridx = 3;
    GbConstraints.gridy = 1;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0.0;
    GbConstraints.weighty = 0.0;
    GbConstraints.insets.top = 10;
    GbConstraints.insets.left = 6;
    GbConstraints.insets.bottom = 3;
    GbConstraints.insets.right = 6;
    GbConstraints.anchor = GridBagConstraints.WEST;
    GbConstraints.fill = GridBagConstraints.NONE;
    CheckboxOnlineSystems = new JCheckBox();
    MainLayout.addLayoutComponent(CheckboxOnlineSystems, GbConstraints);
    add(CheckboxOnlineSystems);
    
//    Textfeld, enth?lt den 1. Link    
    GbConstraints.gridx = 1;
    GbConstraints.gridy = 2;
    // gridwidth 4 lets the path field span columns 1 to 4 under the radio panel, the editor field,
    // the checkbox and the spacer.
    GbConstraints.gridwidth = 4;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0.0;
    GbConstraints.weighty = 0.0;
    GbConstraints.insets.top = 0;
    GbConstraints.insets.left = 10;
    GbConstraints.insets.bottom = 10;
    GbConstraints.insets.right = 0;
    GbConstraints.anchor = GridBagConstraints.WEST;
    GbConstraints.fill = GridBagConstraints.HORIZONTAL;
    // The border is created before the first field uses it and before stateChanged can reapply it.
    border = LineBorder.createGrayLineBorder();   
    TextfieldLink = new JTextField();
    // The starting path matches the RadioButtonSignalmaster branch of stateChanged, because that
    // button is selected without firing an event.
    szText1 = "H:\\ENTWICKL\\SIGMA_V3\\Inbetriebnahme";
    TextfieldLink.setText(szText1);
    TextfieldLink.setBorder(border);
    TextfieldLink.setEditable(false);
    MainLayout.addLayoutComponent(TextfieldLink, GbConstraints);
    add(TextfieldLink);
    
//    Textfeld, enth?lt den 2. Link
    GbConstraints.gridx = 1;
    GbConstraints.gridy = 3;
    GbConstraints.gridwidth = 4;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0.0;
    GbConstraints.weighty = 0.0;
    GbConstraints.insets.top = 0;
    GbConstraints.insets.left = 10;
    GbConstraints.insets.bottom = 10;
    GbConstraints.insets.right = 0;
    GbConstraints.anchor = GridBagConstraints.WEST;
    GbConstraints.fill = GridBagConstraints.HORIZONTAL;
    // The second path field starts empty because szText2 is still null.
    TextfieldLink1 = new JTextField();
    TextfieldLink1.setBorder(border);
    TextfieldLink1.setEditable(false);
    TextfieldLink1.setEditable(false);
    MainLayout.addLayoutComponent(TextfieldLink1, GbConstraints);
    add(TextfieldLink1);
    
//  Button f?r Button 1
    GbConstraints.gridx = 5;
    GbConstraints.gridy = 2;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0.0;
    GbConstraints.weighty = 0.0;
    GbConstraints.insets.top = 0;
    GbConstraints.insets.left = 10;
    GbConstraints.insets.bottom = 10;
    GbConstraints.insets.right = 10;
    GbConstraints.anchor = GridBagConstraints.NORTHEAST;
    GbConstraints.fill = 15;
    
    // The same icon URL is used for both open buttons.
    URL resource = getClass().getResource("/project/open.gif");
    ButtonLink = new JButton(new ImageIcon(resource));
    ButtonLink.setHorizontalAlignment(JButton.RIGHT);
    MainLayout.addLayoutComponent(ButtonLink, GbConstraints);
    ButtonLink.setActionCommand(AC_BUTTONLINKONE);
    ButtonLink.addActionListener(this);
    add(ButtonLink);
    
    //  Button f?r Button 2
    GbConstraints.gridx = 5;
    GbConstraints.gridy = 3;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0.0;
    GbConstraints.weighty = 0.0;
    GbConstraints.insets.top = 0;
    GbConstraints.insets.left = 10;
    GbConstraints.insets.bottom = 10;
    GbConstraints.insets.right = 10;
    GbConstraints.anchor = GridBagConstraints.NORTHEAST;
    GbConstraints.fill = GridBagConstraints.NONE;
    ButtonLink2 = new JButton(new ImageIcon(resource));
    ButtonLink2.setHorizontalAlignment(JButton.RIGHT);
    MainLayout.addLayoutComponent(ButtonLink2, GbConstraints);
    ButtonLink2.setActionCommand(AC_BUTTONLINKTWO);
    ButtonLink2.addActionListener(this);
    // ButtonLink2 starts disabled because szText2 is null until a two-path option is selected.
    ButtonLink2.setEnabled(false);
    add(ButtonLink2);
  
    
//    Platzhalter-Label neben Bearbeiter und erledigt
    
    GbConstraints.gridx = 4;
    GbConstraints.gridy = 0;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0.0;
    GbConstraints.weighty = 0.0;
    GbConstraints.insets.top = 10;
    GbConstraints.insets.left = 10;
    GbConstraints.insets.bottom = 0;
    GbConstraints.insets.right = 10;
    GbConstraints.anchor = GridBagConstraints.EAST;
    GbConstraints.fill = GridBagConstraints.NONE;
    // The label holds only spaces, so it reserves width in column 4 of row 0 without showing any
    // text.
    JLabel LabelDummy = new JLabel("                               ");
    LabelDummy.setHorizontalAlignment(JLabel.RIGHT);
    LabelDummy.setBackground(Color.BLUE);
    MainLayout.addLayoutComponent(LabelDummy, GbConstraints);
    add(LabelDummy);
        
    // Adding the radio panel last affects only the container's component order; its grid cell is
    // the one registered earlier.
    add(PanelTodo);
    
  }// CreateLayout

}// ProjectDocumentationDevice
