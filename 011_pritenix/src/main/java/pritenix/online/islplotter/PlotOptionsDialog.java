package pritenix.online.islplotter;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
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
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

import pritenix.online.applets.IslPlotter;
import pritenix.tools.date.TimeFormat;

/**
 * Dialog that edits the y-axis and t-axis settings of one PlotChannel. Fields are applied to the
 * channel as each is confirmed with Enter or loses focus. The caller reads the result through
 * getChannel.
 */
public class PlotOptionsDialog extends Dialog
    implements ActionListener, FocusListener, ItemListener, WindowListener{

  private String szTitleBegin;                 // the beginning of the title
  private PlotChannel DefaultChannel;          // channel object for default values
  private PlotChannel Channel;	               // channel object with current values
  private boolean bChanged;                    // true if the channel object changed
  private TimeFormat TimeRange;                // class for conversion

  //======== controls ==========
  private Choice AxisChoice;                   // choice for y- or t-axis
  private Choice ColorChoice;                  // choice for drawn color
  private Choice DrawPointsChoice;             // choice for style
  private Checkbox AutoScaleCheck;             // checkbox for autoscale
  private Checkbox HiWarningCheck;             // checkbox for Hi Warning
  private Checkbox LoWarningCheck;             // checkbox for Lo Warning
  private Checkbox HiAlarmCheck;               // checkbox for Hi Alarm
  private Checkbox LoAlarmCheck;               // checkbox for Lo Alarm
  private TextField CaptionField;              // field for the caption
  private TextField NameField;                 // field for the name
  private TextField UnitField;                 // field for the unit
  private TextField RGBField;                  // field for the color
  private TextField StepsField;                // field for the steps
  private TextField FromField;                 // field for "FROM"
  private TextField ToField;                   // field for "TO"
  private TextField HiWarningField;            // field for Hi Warninglevel
  private TextField LoWarningField;            // field for Lo Warninglevel
  private TextField HiAlarmField;              // field for Hi Alarmlevel
  private TextField LoAlarmField;              // field for Lo Alarmlevel
  private Button OkayButton,                   // buttons
                 CancelButton, DefaultButton;
  private Label NameLabel,                     // labels to switch enable state
                UnitLabel,
                ColorLabel,
                RGBLabel,
                DrawPointsLabel,
                FromLabel;
  //============================
  IslPlotter IslPlotterObject;

  public PlotOptionsDialog(Frame Parent, boolean bModal, PlotChannel Channel,
                           PlotChannel DefaultChannel, IslPlotter IslPlotterObject){
    super(Parent, "", bModal);
    this.IslPlotterObject = IslPlotterObject;
    // Must be loaded before getOptionsTitle is first called below, since the title starts with it.
    szTitleBegin = this.IslPlotterObject.GetText("TitleBegin","Edit Channel");
    if(Channel != null)
      super.setTitle( getOptionsTitle(Channel.szName, Channel.szYCaption) );
    this.Channel = Channel;
    this.DefaultChannel = DefaultChannel;
    bChanged = false;
    TimeRange = new TimeFormat();
    // With no channel only the error window is built. The option controls stay null, and the only
    // command that can arrive is ErrorOkay.
    if(Channel != null) {
      // Integer division drops the last digit. An lTTo of 65432 gives 6543 ticks, and writing back
      // through ToFieldJob later stores 65430.
      TimeRange.setHsTick(Channel.lTTo/10);
      initOptionsWindow();
      displayYAxis();
      addWindowListener(this);
    }else
      initErrorWindow();
  }

  public void initErrorWindow(){
    int nWidth = 250, nHeight = 150;
    this.setLayout(null);
    // Centred on the point 400,300. For 250 by 150 the origin is 275,225.
    this.setBounds(400-nWidth/2, 300-nHeight/2, nWidth, nHeight);
    Label ErrorLabel = new Label(IslPlotterObject.GetText("ErrorLabel", "No channel data available"));
    ErrorLabel.setBounds(60, 40, 240, 14);
    ErrorLabel.setFont(new Font("Arial", Font.PLAIN, 11));
    this.add(ErrorLabel);
    OkayButton = new Button();
    // A separate command, so the error OK does not reach the Okay branch.
    OkayButton.setActionCommand("ErrorOkay");
    OkayButton.setLabel(IslPlotterObject.GetText("OkayButton", "OK"));
    OkayButton.setBounds(85, 80, 80, 20);
    OkayButton.addActionListener(this);
    this.add(OkayButton);
  }

  public void initOptionsWindow(){
    Font PlainFont = new Font("Arial", Font.PLAIN, 11);
    Font ItalicFont = new Font("Arial", Font.ITALIC, 11);
    Font BoldFont = new Font("Arial", Font.BOLD, 11);
    int nWidth = 645, nHeight = 365;

    this.setLayout(null);
    // Centred on the point 400,300. For 645 by 365 the origin is 78,118.
    this.setBounds(400-nWidth/2, 300-nHeight/2, nWidth, nHeight);

    // ========================= first column ==============================
    // paint axis label
    int nX = 15, nY = 30;
    Label AxisLabel = new Label(IslPlotterObject.GetText("AxisLabel","Axis"));
    AxisLabel.setBounds(nX, nY, 125, 14);
    AxisLabel.setFont(BoldFont);
    this.add(AxisLabel);
    nY += 20;
    // paint the axis choice
    AxisChoice = new Choice();
    AxisChoice.setBackground(Color.white);
    AxisChoice.setBounds(nX, nY, 110, 18);
    AxisChoice.setFont(PlainFont);
    // Index 0 must stay the y-axis. StepsFieldJob, ToFieldJob, CaptionFieldJob and the auto-scale
    // handler test getSelectedIndex() == 0.
    AxisChoice.addItem(IslPlotterObject.GetText("Y_AxisLabel","y-axis"));
    AxisChoice.addItem(IslPlotterObject.GetText("T_AxisLabel","t-axis"));
    AxisChoice.addItemListener(this);
    this.add(AxisChoice);
    nY += 40;
    // paint drawing options label
    Label DrawingOptionsLabel = new Label(IslPlotterObject.GetText("DrawingOptionsLabel",
                                                                   "Drawing Options"));
    DrawingOptionsLabel.setBounds(nX, nY, 125, 14);
    DrawingOptionsLabel.setFont(ItalicFont);
    this.add(DrawingOptionsLabel);
    nY += 25;
    // paint CaptionLabel, CaptionField
    Label CaptionLabel = new Label(IslPlotterObject.GetText("CaptionLabel","Caption:"));
    CaptionLabel.setBounds(nX,nY,50,14);
    CaptionLabel.setFont(PlainFont);
    this.add(CaptionLabel);
    CaptionField = new TextField();
    CaptionField.setBounds(nX+60, nY-5, 100, 22);
    CaptionField.setFont(PlainFont);
    CaptionField.setBackground(Color.white);
    CaptionField.addActionListener(this);
    CaptionField.addFocusListener(this);
    this.add(CaptionField);
    nY += 30;
    // paint NameLabel, NameField
    NameLabel = new Label(IslPlotterObject.GetText("NameLabel","Name:"));
    NameLabel.setBounds(nX,nY,50,14);
    NameLabel.setFont(PlainFont);
    this.add(NameLabel);
    NameField = new TextField();
    NameField.setBounds(nX+60, nY-5, 80, 22);
    NameField.setFont(PlainFont);
    NameField.setBackground(Color.white);
    NameField.addActionListener(this);
    NameField.addFocusListener(this);
    this.add(NameField);
    nY += 30;
    // paint UnitLabel, UnitField
    UnitLabel = new Label(IslPlotterObject.GetText("UnitLabel","Unit:"));
    UnitLabel.setBounds(nX,nY,50,14);
    UnitLabel.setFont(PlainFont);
    this.add(UnitLabel);
    UnitField = new TextField();
    UnitField.setBounds(nX+60, nY-5, 100, 22);
    UnitField.setFont(PlainFont);
    UnitField.setBackground(Color.white);
    UnitField.addActionListener(this);
    UnitField.addFocusListener(this);
    this.add(UnitField);
    nY += 30;
    // paint ColorLabel, ColorChoice
    ColorLabel = new Label(IslPlotterObject.GetText("ColorLabel","Color:"));
    ColorLabel.setBounds(nX, nY, 50, 14);
    ColorLabel.setFont(PlainFont);
    this.add(ColorLabel);
    ColorChoice = new Choice();
    ColorChoice.setBackground(Color.white);
    ColorChoice.setBounds(nX+60, nY-5, 110, 14);
    ColorChoice.setFont(PlainFont);
    // "other" must stay the first item. The named colors must match the lists in displayColor and
    // getColor, or a selection falls through to the default color.
    ColorChoice.addItem(IslPlotterObject.GetText("color_other","other"));
    ColorChoice.addItem(IslPlotterObject.GetText("color_black","black"));
    ColorChoice.addItem(IslPlotterObject.GetText("color_blue","blue"));
    ColorChoice.addItem(IslPlotterObject.GetText("color_cyan","cyan"));
    ColorChoice.addItem(IslPlotterObject.GetText("color_darkGray","darkGray"));
    ColorChoice.addItem(IslPlotterObject.GetText("color_gray","gray"));
    ColorChoice.addItem(IslPlotterObject.GetText("color_green","green"));
    ColorChoice.addItem(IslPlotterObject.GetText("color_lightGray","lightGray"));
    ColorChoice.addItem(IslPlotterObject.GetText("color_magenta","magenta"));
    ColorChoice.addItem(IslPlotterObject.GetText("color_orange","orange"));
    ColorChoice.addItem(IslPlotterObject.GetText("color_pink","pink"));
    ColorChoice.addItem(IslPlotterObject.GetText("color_red","red"));
    ColorChoice.addItem(IslPlotterObject.GetText("color_white","white"));
    ColorChoice.addItem(IslPlotterObject.GetText("color_yellow","yellow"));
    ColorChoice.addItemListener(this);
    this.add(ColorChoice);
    nY += 30;
    // paint RGBLabel, RGBField
    RGBLabel = new Label(IslPlotterObject.GetText("RGBLabel","RGB Color:"));
    RGBLabel.setBounds(nX, nY, 59, 14);
    RGBLabel.setFont(PlainFont);
    this.add(RGBLabel);
    RGBField = new TextField();
    RGBField.setBounds(nX+60, nY-5, 100, 22);
    RGBField.setFont(PlainFont);
    RGBField.setBackground(Color.white);
    RGBField.addActionListener(this);
    RGBField.addFocusListener(this);
    this.add(RGBField);
    nY += 30;
    // paint DrawPoints, DrawPointsChoice
    DrawPointsLabel = new Label(IslPlotterObject.GetText("DrawPointsLabel","Style:"));
    DrawPointsLabel.setBounds(nX, nY, 50, 14);
    DrawPointsLabel.setFont(PlainFont);
    this.add(DrawPointsLabel);
    DrawPointsChoice = new Choice();
    DrawPointsChoice.setBackground(Color.white);
    DrawPointsChoice.setBounds(nX+60, nY-5, 110, 14);
    DrawPointsChoice.setFont(PlainFont);
    DrawPointsChoice.addItem(IslPlotterObject.GetText("style_line","line"));
    DrawPointsChoice.addItem(IslPlotterObject.GetText("style_points","points"));
    DrawPointsChoice.addItemListener(this);
    this.add(DrawPointsChoice);

    // =========================== second column ==============================
    // paint the scale settings label
    nX = 210;
    nY = 90;
    Label ScaleLabel = new Label(IslPlotterObject.GetText("ScaleLabel","Scale Settings"));
    ScaleLabel.setBounds(nX, nY, 130, 14);
    ScaleLabel.setFont(ItalicFont);
    this.add(ScaleLabel);
    nY += 25;
    // paint the Auto Scale checkbox
    AutoScaleCheck = new Checkbox(IslPlotterObject.GetText("AutoScaleCheck","Auto scale"));
    AutoScaleCheck.setFont(PlainFont);
    AutoScaleCheck.setBounds(nX, nY - 3, 170, 20);
    AutoScaleCheck.addItemListener(this);
    this.add(AutoScaleCheck);
    nY += 30;
    // paint the StepsLabel, StepsField
    Label StepsLabel = new Label(IslPlotterObject.GetText("StepsLabel","Steps:"));
    StepsLabel.setBounds(nX, nY, 60, 14);
    StepsLabel.setFont(PlainFont);
    this.add(StepsLabel);
    StepsField = new TextField();
    StepsField.setBounds(nX+60, nY-5, 70, 22);
    StepsField.setFont(PlainFont);
    StepsField.setBackground(Color.white);
    StepsField.addActionListener(this);
    StepsField.addFocusListener(this);
    this.add(StepsField);
    nY += 30;
    // paint the FromLabel, FromField
    FromLabel = new Label(IslPlotterObject.GetText("FromLabel","from:"));
    FromLabel.setBounds(nX, nY, 60, 14);
    FromLabel.setFont(PlainFont);
    this.add(FromLabel);
    FromField = new TextField();
    FromField.setBounds(nX+60, nY-5, 110, 22);
    FromField.setFont(PlainFont);
    FromField.setBackground(Color.white);
    FromField.addActionListener(this);
    FromField.addFocusListener(this);
    this.add(FromField);
    nY += 30;
    // paint the ToLabel, ToField
    Label ToLabel = new Label(IslPlotterObject.GetText("ToLabel","to:"));
    ToLabel.setBounds(nX, nY, 60, 14);
    ToLabel.setFont(PlainFont);
    this.add(ToLabel);
    ToField = new TextField();
    ToField.setBounds(nX+60, nY-5, 110, 22);
    ToField.setFont(PlainFont);
    ToField.setBackground(Color.white);
    ToField.addActionListener(this);
    ToField.addFocusListener(this);
    this.add(ToField);

    // ================================= third column ===================================
    // paint the warnings and alarm settings label
    nX = 405;
    nY = 90;
    Label WarnAlarmLabel = new Label(IslPlotterObject.GetText("WarnAlarmLabel",
                                                              "Alarm and Warning Settings"));
    WarnAlarmLabel.setBounds(nX, nY, 160, 14);
    WarnAlarmLabel.setFont(ItalicFont);
    this.add(WarnAlarmLabel);
    nY += 25;
    // paint HiWarningCheck, HiWarningField
    HiWarningCheck = new Checkbox(IslPlotterObject.GetText("HiWarningCheck","Hi Warning Level:"));
    HiWarningCheck.setBounds(nX, nY - 3, 125, 20);
    HiWarningCheck.setFont(PlainFont);
    HiWarningCheck.addItemListener(this);
    this.add(HiWarningCheck);
    HiWarningField = new TextField();
    HiWarningField.setBounds(nX+130, nY-5, 90, 22);
    HiWarningField.setFont(PlainFont);
    HiWarningField.setBackground(Color.white);
    HiWarningField.addActionListener(this);
    HiWarningField.addFocusListener(this);
    this.add(HiWarningField);
    nY += 30;
    // paint LoWarningCheck, LoWarningField
    LoWarningCheck = new Checkbox(IslPlotterObject.GetText("LoWarningCheck","Lo Warning Level:"));
    LoWarningCheck.setBounds(nX, nY - 3, 125, 20);
    LoWarningCheck.setFont(PlainFont);
    LoWarningCheck.addItemListener(this);
    this.add(LoWarningCheck);
    LoWarningField = new TextField();
    LoWarningField.setBounds(nX+130, nY-5, 90, 22);
    LoWarningField.setFont(PlainFont);
    LoWarningField.setBackground(Color.white);
    LoWarningField.addActionListener(this);
    LoWarningField.addFocusListener(this);
    this.add(LoWarningField);
    nY += 30;
    // paint HiAlarmCheck, HiAlarmField
    HiAlarmCheck = new Checkbox(IslPlotterObject.GetText("HiAlarmCheck","Hi Alarm Level:"));
    HiAlarmCheck.setBounds(nX, nY - 3, 125, 20);
    HiAlarmCheck.setFont(PlainFont);
    HiAlarmCheck.addItemListener(this);
    this.add(HiAlarmCheck);
    HiAlarmField = new TextField();
    HiAlarmField.setBounds(nX+130, nY-5, 90, 22);
    HiAlarmField.setFont(PlainFont);
    HiAlarmField.setBackground(Color.white);
    HiAlarmField.addActionListener(this);
    HiAlarmField.addFocusListener(this);
    this.add(HiAlarmField);
    nY += 30;
    // paint LoAlarmCheck, LoAlarmField
    LoAlarmCheck = new Checkbox(IslPlotterObject.GetText("LoAlarmCheck","Lo Alarm Level:"));
    LoAlarmCheck.setBounds(nX, nY - 3, 125, 20);
    LoAlarmCheck.setFont(PlainFont);
    LoAlarmCheck.addItemListener(this);
    this.add(LoAlarmCheck);
    LoAlarmField = new TextField();
    LoAlarmField.setBounds(nX+130, nY-5, 90, 22);
    LoAlarmField.setFont(PlainFont);
    LoAlarmField.setBackground(Color.white);
    LoAlarmField.addActionListener(this);
    LoAlarmField.addFocusListener(this);
    this.add(LoAlarmField);

    // create buttons
    OkayButton = new Button();
    OkayButton.setActionCommand("Okay");
    OkayButton.setLabel(IslPlotterObject.GetText("OkayButton", "OK") );
    OkayButton.setBounds(185, 300, 80, 20);
    OkayButton.addActionListener(this);
    this.add(OkayButton);

    CancelButton = new Button();
    CancelButton.setActionCommand("Cancel");
    CancelButton.setLabel(IslPlotterObject.GetText("CancelButton", "Cancel") );
    CancelButton.setBounds(275, 300, 80, 20);
    CancelButton.addActionListener(this);
    this.add(CancelButton);

    DefaultButton = new Button();
    DefaultButton.setActionCommand("Default");
    DefaultButton.setLabel(IslPlotterObject.GetText("DefaultButton", "Default") );
    DefaultButton.setBounds(365, 300, 80, 20);
    DefaultButton.addActionListener(this);
    this.add(DefaultButton);
  }

  public void actionPerformed(ActionEvent Evt){
    Object ActionObject = Evt.getSource();
    String szCommand = Evt.getActionCommand();

    if(ActionObject instanceof TextField)                      // start with the processing
      processTextFields(ActionObject);                         // of all field objects

    else if( szCommand.equals("Okay") ){                       // if the Okay button pressed
      // bChanged is left as it is, so getChannel reports whatever edits were made.
      setVisible(false);                                       // hide the dialog
    }
    else if( szCommand.equals("Cancel") ){                     // if the Cancel button pressed
      setVisible(false);                                       // hide the dialog
      // Every control writes into Channel as soon as it is processed, so the values are already in
      // the object. Clearing the flag only makes getChannel return null.
      bChanged = false;
    }
    else if( szCommand.equals("Default") ){                    // if the Default button pressed
      // The clone keeps later edits from reaching DefaultChannel. From here on Channel is a copy,
      // not the object passed to the constructor. With bChanged true, getChannel returns the
      // reset values.
      Channel = (PlotChannel)DefaultChannel.clone();           // reset the channel object
      TimeRange.setHsTick(Channel.lTTo/10);                    // and the time range shown on the t-axis page
      bChanged = true;
      displayYAxis();                                          // display the axis values
    }
    else if( szCommand.equals("ErrorOkay") ){                  // if the Error Okay button pressed
      setVisible(false);                                       // hide the dialog
    }
  }

  /**
   * Losing focus commits a field the same way Enter does. A field confirmed with Enter and then
   * left is processed twice, and the second pass stores the same value again.
   */
  public void focusLost(FocusEvent Evt){           // focus control of the text fields. We must
    Object ActionObject = Evt.getSource();         // deselect the fields here again
    // Clears the whole-text selection made in focusGained, so the field no longer shows as
    // selected.
    if(ActionObject.equals(CaptionField))
      CaptionField.select(0,0);
    else if(ActionObject.equals(NameField))
      NameField.select(0,0);
    else if(ActionObject.equals(UnitField))
      UnitField.select(0,0);
    else if(ActionObject.equals(RGBField))
      RGBField.select(0,0);
    else if(ActionObject.equals(StepsField))
      StepsField.select(0,0);
    else if(ActionObject.equals(FromField))
      FromField.select(0,0);
    else if(ActionObject.equals(ToField))
      ToField.select(0,0);
    else if(ActionObject.equals(HiWarningField))
      HiWarningField.select(0,0);
    else if(ActionObject.equals(LoWarningField))
      LoWarningField.select(0,0);
    else if(ActionObject.equals(HiAlarmField))
      HiAlarmField.select(0,0);
    else if(ActionObject.equals(LoAlarmField))
      LoAlarmField.select(0,0);

    processTextFields(ActionObject);                // start the processing of the field object
  }

  public void focusGained(FocusEvent Evt){             // focus control of the text fields:
    Object ActionObject = Evt.getSource();             // select the whole text of the field
    if(ActionObject.equals(CaptionField))
      CaptionField.selectAll();
    else if(ActionObject.equals(NameField))
      NameField.selectAll();
    else if(ActionObject.equals(UnitField))
      UnitField.selectAll();
    else if(ActionObject.equals(RGBField))
      RGBField.selectAll();
    if(ActionObject.equals(StepsField))
      StepsField.selectAll();
    else if(ActionObject.equals(FromField))
      FromField.selectAll();
    else if(ActionObject.equals(ToField))
      ToField.selectAll();
    else if(ActionObject.equals(HiWarningField))
      HiWarningField.selectAll();
    else if(ActionObject.equals(LoWarningField))
      LoWarningField.selectAll();
    else if(ActionObject.equals(HiAlarmField))
      HiAlarmField.selectAll();
    else if(ActionObject.equals(LoAlarmField))
      LoAlarmField.selectAll();
  }

  public void itemStateChanged(ItemEvent Evt){
    // Every item listener here is a Choice or Checkbox, so the cast to Component holds.
    Component Element = (Component)Evt.getItemSelectable();

    if(Element.equals(AxisChoice)){
      // The axis is identified by its displayed text. It must use the same GetText key and default
      // as the item added in initOptionsWindow.
      if( AxisChoice.getSelectedItem().equals(IslPlotterObject.GetText("T_AxisLabel","t-axis")) )
        displayTAxis();
      else
        displayYAxis();
    }
    else if(Element.equals(ColorChoice)){
      // Picking "other" only shows the current color. Channel is not changed until the RGB field
      // is confirmed or loses focus.
      if(ColorChoice.getSelectedItem().equals(IslPlotterObject.GetText("color_other","other"))){
        displayRGBField(Channel.DrawColor);                 // only display the current color
        RGBField.setEnabled(true);
        RGBLabel.setEnabled(true);
      }
      else{                                                 // in any other case we map
        RGBField.setText("");                               // the selected color name to
        RGBField.setEnabled(false);                         // its color
        RGBLabel.setEnabled(false);
        Color DefaultColor =
          getColor(ColorChoice.getSelectedItem());
        // This covers a selected name with no entry in getColor.
        if(DefaultColor == null)                            // if unknown color name use the
          DefaultColor = DefaultChannel.DrawColor;          // default value from the default channel
        bChanged = true;
        Channel.DrawColor = DefaultColor;                   // write back the new color
      }
    }
    else if(Element.equals(DrawPointsChoice)){              // choice for points or line
      bChanged = true;
      if( DrawPointsChoice.getSelectedItem().
                equals(IslPlotterObject.GetText("style_line","line")) )
        Channel.bDrawPoints = false;
      else
        Channel.bDrawPoints = true;
    }
    else if(Element.equals(AutoScaleCheck)){
      bChanged = true;
      if(AutoScaleCheck.getState()){
        // Index 0 is the y-axis item because it was added first. Reordering the AxisChoice items
        // would swap which auto-scale flag is set.
        if(AxisChoice.getSelectedIndex() == 0)
          Channel.bYAutoScale = true;
        else
          Channel.bTAutoScale = true;
      }
      else{
        if(AxisChoice.getSelectedIndex() == 0)
          Channel.bYAutoScale = false;
        else
          Channel.bTAutoScale = false;
      }
    }
    else if(Element.equals(HiWarningCheck)){
      bChanged = true;
      // The checkbox and its field are enabled together. A disabled field keeps its text, which is
      // still shown.
      if(HiWarningCheck.getState()){
        HiWarningField.setEnabled(true);
        Channel.bYHiWarning = true;
      }
      else{
        HiWarningField.setEnabled(false);
        Channel.bYHiWarning = false;
      }
    }
    else if(Element.equals(LoWarningCheck)){
      bChanged = true;
      if(LoWarningCheck.getState()){
        LoWarningField.setEnabled(true);
        Channel.bYLoWarning = true;
      }
      else{
        LoWarningField.setEnabled(false);
        Channel.bYLoWarning = false;
      }
    }
    else if(Element.equals(HiAlarmCheck)){
      bChanged = true;
      if(HiAlarmCheck.getState()){
        HiAlarmField.setEnabled(true);
        Channel.bYHiAlarm = true;
      }
      else{
        HiAlarmField.setEnabled(false);
        Channel.bYHiAlarm = false;
      }
    }
    else if(Element.equals(LoAlarmCheck)){
      bChanged = true;
      if(LoAlarmCheck.getState()){
        LoAlarmField.setEnabled(true);
        Channel.bYLoAlarm = true;
      }
      else{
        LoAlarmField.setEnabled(false);
        Channel.bYLoAlarm = false;
      }
    }
  }

  public void windowClosing(WindowEvent WinEvt){
    // Closing from the window frame hides the dialog like OK. bChanged is not reset.
    setVisible(false);
  }

  public void windowDeactivated(WindowEvent WinEvt){
    if(isShowing()){}
  }

  public void windowActivated(WindowEvent WinEvt){}

  public void windowClosed(WindowEvent WinEvt){}
  public void windowDeiconified(WindowEvent WinEvt){}
  public void windowIconified(WindowEvent WinEvt){}
  public void windowOpened(WindowEvent WinEvt){}

  //============================ public methods =============================================

  //-----------------------------------------------
  // see if the user has changed something in the
  // options window. The return value is the PlotChannel
  // object if something changed or null if no
  // changes were done
  //-----------------------------------------------
  public PlotChannel getChannel(){
    // The flag is set by any processed field or control, even if the value ends up unchanged.
    if(bChanged)
      return Channel;
    return null;
  }

  //============================= private methods ===========================================

  //----------------------------------------------------
  // dispatcher for textfield-object-  jobs
  //----------------------------------------------------
  private void processTextFields(Object Element){
    // Each job reads its field's current text itself; the source object only decides which job
    // runs.
    if(Element.equals(CaptionField))
      CaptionFieldJob();
    else if(Element.equals(NameField))
      NameFieldJob();
    else if(Element.equals(UnitField))
      UnitFieldJob();
    else if(Element.equals(RGBField))
      RGBFieldJob();
    if(Element.equals(StepsField))
      StepsFieldJob();
    else if(Element.equals(FromField))
      FromFieldJob();
    else if(Element.equals(ToField))
      ToFieldJob();
    else if(Element.equals(HiWarningField))
      HiWarningFieldJob();
    else if(Element.equals(LoWarningField))
      LoWarningFieldJob();
    else if(Element.equals(HiAlarmField))
      HiAlarmFieldJob();
    else if(Element.equals(LoAlarmField))
      LoAlarmFieldJob();
  }

  //--------------------------------------------------
  // display all elements for y axis options
  //--------------------------------------------------
  private void displayYAxis() {
    // Choice.select called from code does not fire an ItemEvent, so itemStateChanged is not
    // re-entered here.
    AxisChoice.select(IslPlotterObject.GetText("Y_AxisLabel","y-axis"));

    switchToYAxis();
  }

  //--------------------------------------------------
  // display all elements for t axis options
  //--------------------------------------------------
  private void displayTAxis(){
    AxisChoice.select(IslPlotterObject.GetText("T_AxisLabel","t-axis"));

    switchToTAxis();
  }

  //--------------------------------------------------
  // switch to y-axis options
  //--------------------------------------------------
  private void switchToYAxis(){
    String szTitle = getOptionsTitle(Channel.szName, Channel.szYCaption);
    if(!szTitle.equals(super.getTitle()))
      super.setTitle(szTitle);

    if(Channel.szYCaption != null)
      CaptionField.setText(Channel.szYCaption);
    else
      CaptionField.setText("");
    CaptionField.setEnabled(true);

    if(Channel.szName != null)
      NameField.setText(Channel.szName);
    else
      NameField.setText("");
    NameField.setEnabled(true);
    NameLabel.setEnabled(true);

    if(Channel.szUnit != null)
      UnitField.setText(Channel.szUnit);
    else
      UnitField.setText("");
    UnitField.setEnabled(true);
    UnitLabel.setEnabled(true);

    displayColor();
    ColorLabel.setEnabled(true);

    if(Channel.bDrawPoints)
      DrawPointsChoice.select(IslPlotterObject.GetText("style_points","points"));
    else
      DrawPointsChoice.select(IslPlotterObject.GetText("style_line","line"));
    DrawPointsChoice.setEnabled(true);
    DrawPointsLabel.setEnabled(true);

    // Number fields show the stored floats and ints as String.valueOf writes them, for example
    // 100.0. The parsers accept that form back.
    StepsField.setText(String.valueOf(Channel.nYSteps));
    StepsField.setEnabled(true);

    FromField.setText(String.valueOf(Channel.fYFrom));
    FromField.setEnabled(true);
    FromLabel.setEnabled(true);

    ToField.setText(String.valueOf(Channel.fYTo));
    ToField.setEnabled(true);

    if(Channel.bYAutoScale)
      AutoScaleCheck.setState(true);
    else
      AutoScaleCheck.setState(false);
    AutoScaleCheck.setEnabled(true);

    HiWarningField.setText(String.valueOf(Channel.fYHiWarning));
    LoWarningField.setText(String.valueOf(Channel.fYLoWarning));
    HiAlarmField.setText(String.valueOf(Channel.fYHiAlarm));
    LoAlarmField.setText(String.valueOf(Channel.fYLoAlarm));

    if(Channel.bYHiWarning){
      HiWarningCheck.setState(true);
      HiWarningField.setEnabled(true);
    }
    else{
      HiWarningCheck.setState(false);
      HiWarningField.setEnabled(false);
    }
    HiWarningCheck.setEnabled(true);
    if(Channel.bYLoWarning){
      LoWarningCheck.setState(true);
      LoWarningField.setEnabled(true);
    }
    else{
      LoWarningCheck.setState(false);
      LoWarningField.setEnabled(false);
    }
    LoWarningCheck.setEnabled(true);
    if(Channel.bYHiAlarm){
      HiAlarmCheck.setState(true);
      HiAlarmField.setEnabled(true);
    }
    else{
      HiAlarmCheck.setState(false);
      HiAlarmField.setEnabled(false);
    }
    HiAlarmCheck.setEnabled(true);
    if(Channel.bYLoAlarm){
      LoAlarmCheck.setState(true);
      LoAlarmField.setEnabled(true);
    }
    else{
      LoAlarmCheck.setState(false);
      LoAlarmField.setEnabled(false);
    }
    LoAlarmCheck.setEnabled(true);
  }

  //-------------------------------------------
  // switch for t-axis options
  //-------------------------------------------
  private void switchToTAxis(){
    // On the t-axis only the caption, steps, range end and auto scale can be edited. Everything
    // else is cleared and disabled.
    if(Channel.szTCaption != null)
      CaptionField.setText(Channel.szTCaption);
    else
      CaptionField.setText("");
    CaptionField.setEnabled(true);

    NameField.setText("");
    NameField.setEnabled(false);
    NameLabel.setEnabled(false);
    UnitField.setText("");
    UnitField.setEnabled(false);
    UnitLabel.setEnabled(false);
    ColorChoice.select(IslPlotterObject.GetText("color_other","other"));
    ColorChoice.setEnabled(false);
    ColorLabel.setEnabled(false);
    RGBField.setText("");
    RGBField.setEnabled(false);
    RGBLabel.setEnabled(false);
    DrawPointsChoice.setEnabled(false);
    DrawPointsLabel.setEnabled(false);

    StepsField.setText(String.valueOf(Channel.nTSteps));
    StepsField.setEnabled(true);
    FromField.setText("");
    FromField.setEnabled(false);
    FromLabel.setEnabled(false);
    // The range end comes from TimeRange, not straight from Channel.lTTo. TimeRange is kept in
    // step by the constructor and ToFieldJob.
    ToField.setText(TimeRange.getHMS_String());
    ToField.setEnabled(true);

    if(Channel.bTAutoScale)
      AutoScaleCheck.setState(true);
    else
      AutoScaleCheck.setState(false);
    AutoScaleCheck.setEnabled(true);

    // Checkbox.setState called from code does not fire an ItemEvent, so clearing these boxes
    // leaves the bY... flags in Channel untouched. Only the controls are reset.
    HiWarningCheck.setState(false);
    HiWarningCheck.setEnabled(false);
    LoWarningCheck.setState(false);
    LoWarningCheck.setEnabled(false);
    HiAlarmCheck.setState(false);
    HiAlarmCheck.setEnabled(false);
    LoAlarmCheck.setState(false);
    LoAlarmCheck.setEnabled(false);
    HiWarningField.setText("");
    HiWarningField.setEnabled(false);
    LoWarningField.setText("");
    LoWarningField.setEnabled(false);
    HiAlarmField.setText("");
    HiAlarmField.setEnabled(false);
    LoAlarmField.setText("");
    LoAlarmField.setEnabled(false);
  }

  /**
   * Color.equals compares the color values, so a user-defined color equal to a named one is shown
   * under that name.
   */
  private void displayColor(){
    Color DrawColor = Channel.DrawColor;
    boolean bPredefined = true;

    if( DrawColor.equals(Color.black) )
      ColorChoice.select(IslPlotterObject.GetText("color_black","black"));
    else if( DrawColor.equals(Color.blue) )
      ColorChoice.select(IslPlotterObject.GetText("color_blue","blue"));
    else if( DrawColor.equals(Color.cyan) )
      ColorChoice.select(IslPlotterObject.GetText("color_cyan","cyan"));
    else if( DrawColor.equals(Color.darkGray) )
      ColorChoice.select(IslPlotterObject.GetText("color_darkGray","darkGray"));
    else if( DrawColor.equals(Color.gray) )
      ColorChoice.select(IslPlotterObject.GetText("color_gray","gray"));
    else if( DrawColor.equals(Color.green) )
      ColorChoice.select(IslPlotterObject.GetText("color_green","green"));
    else if( DrawColor.equals(Color.lightGray) )
      ColorChoice.select(IslPlotterObject.GetText("color_lightGray","lightGray"));
    else if( DrawColor.equals(Color.magenta) )
      ColorChoice.select(IslPlotterObject.GetText("color_magenta","magenta"));
    else if( DrawColor.equals(Color.orange) )
      ColorChoice.select(IslPlotterObject.GetText("color_orange","orange"));
    else if( DrawColor.equals(Color.pink) )
      ColorChoice.select(IslPlotterObject.GetText("color_pink","pink"));
    else if( DrawColor.equals(Color.red) )
      ColorChoice.select(IslPlotterObject.GetText("color_red","red"));
    else if( DrawColor.equals(Color.white) )
      ColorChoice.select(IslPlotterObject.GetText("color_white","white"));
    else if( DrawColor.equals(Color.yellow) )
      ColorChoice.select(IslPlotterObject.GetText("color_yellow","yellow"));
    else{                                          // the color is user defined, so select
      // The "other" case enables the RGB field. Every named case clears and disables it below.
      bPredefined = false;                         // the RGB color field
      ColorChoice.select(IslPlotterObject.GetText("color_other","other"));
      displayRGBField(DrawColor);
      RGBField.setEnabled(true);
      RGBLabel.setEnabled(true);
    }

    ColorChoice.setEnabled(true);
    if(bPredefined){
      RGBField.setText("");
      RGBField.setEnabled(false);
      RGBLabel.setEnabled(false);
    }
  }

  private void displayRGBField(Color RGBColor){
    // The output format "r, g, b" is one that RGBFieldJob parses back.
    RGBField.setText(String.valueOf(RGBColor.getRed()) + ", " + String.valueOf(RGBColor.getGreen()) +
                     ", " + String.valueOf(RGBColor.getBlue()));
  }

  /**
   * The name is followed by a space, then the caption. Name "P1" and caption "Temp" with the
   * default prefix give "Edit Channel P1 Temp". An empty name leaves just the caption.
   */
  private String getOptionsTitle(String szName, String szCaption){
    String szTitle = "";

    if( (szName != null) && (!szName.equals("")) )
      szTitle += szName + " ";
    if(szCaption != null)
      szTitle += szCaption;
    if(szTitle == null)
      szTitle = IslPlotterObject.GetText("TitleBeginDefault","unknown channel");
    return szTitleBegin + " " + szTitle;
  }

    //----------------------------------------------------
    // processing job for the caption field
    //----------------------------------------------------
    private void CaptionFieldJob(){
      String szCaption = CaptionField.getText();   // get the new caption

      if(AxisChoice.getSelectedIndex() == 0){      // if the y-axis is selected
	bChanged = true;
	// The title shows the y caption only, so it is refreshed only on this branch.
	Channel.szYCaption = szCaption;
	String szTitle = getOptionsTitle(Channel.szName, szCaption);
	if(!szTitle.equals(super.getTitle()))
	  super.setTitle(szTitle);
      }
      else{                                        // the t-axis is selected
	bChanged = true;
	Channel.szTCaption = szCaption;
      }
    }

    //----------------------------------------------------
    // processing job for the name field
    //----------------------------------------------------
    private void NameFieldJob(){
      String szName = NameField.getText();         // get the new name string
      if(szName == null) szName = "";

      // The default name is taken as it is, without removing spaces.
      if(szName.equals(""))                        // name field was empty, so set it back
	szName = DefaultChannel.szName;            // to the default value
      else{
	StringTokenizer InputString = new StringTokenizer(szName, " ");
	String szNewString = "";
	while(InputString.hasMoreElements())       // create a string without any space characters
	  szNewString += (String)InputString.nextElement();
	if(szNewString.equals(""))                 // if the string is empty, we use the default
	  szNewString = DefaultChannel.szName;     // value for this case
	szName = szNewString;
      }
      bChanged = true;                             // we changed the name string
      NameField.setText(szName);                   // display the new name string
      Channel.szName = szName;                     // write back the name string
      // The title is rebuilt with the y caption even while the t-axis is shown.
      String szTitle = getOptionsTitle(szName, Channel.szYCaption);
      if(!szTitle.equals(super.getTitle()))
	super.setTitle(szTitle);
    }

    //----------------------------------------------------
    // processing job for the unit field
    //----------------------------------------------------
    private void UnitFieldJob(){
      // Spaces are removed, but an empty unit is allowed and stored as "".
      String szUnit = UnitField.getText();         // get the new unit string
      if(szUnit == null)
	szUnit = "";
      else{
	StringTokenizer InputString = new StringTokenizer(szUnit, " ");
	String szNewString = "";
	while(InputString.hasMoreElements())       // create a string without any space characters
	  szNewString += (String)InputString.nextElement();
	szUnit = szNewString;
      }
      bChanged = true;                             // we changed the unit string
      UnitField.setText(szUnit);                   // display the new unit string
      Channel.szUnit = szUnit;                     // write back the unit string
    }

    //----------------------------------------------------
    // processing for the RGB color field
    //----------------------------------------------------
    private void RGBFieldJob(){
      Color NewColor = Color.blue;
      boolean bDisplay = false;

      try{
	String szRGB = RGBField.getText();         // get the new RGB color values
	// Both comma and space are separators, so "10,20,30", "10 20 30" and "10, 20, 30" all give
	// three tokens.
	StringTokenizer Tokenizer = new StringTokenizer(szRGB, ", ");
	// Exactly three components are required. Two or four values use the default color.
	if(Tokenizer.countTokens() != 3)           // we must have 3 tokens
	  throw new NoSuchElementException();
	int nR = Integer.valueOf(Tokenizer.nextToken()).intValue();
	int nG = Integer.valueOf(Tokenizer.nextToken()).intValue();
	int nB = Integer.valueOf(Tokenizer.nextToken()).intValue();
	// An out-of-range component is set to 255, not to the nearest bound, so -5 also becomes 255.
	if( (nR < 0)||(nR > 255) ){
	  nR = 255;
	  bDisplay = true;
	}
	if( (nG < 0)||(nG > 255) ){
	  nG = 255;
	  bDisplay = true;
	}
	if( (nB < 0)||(nB > 255) ){
	  nB = 255;
	  bDisplay = true;
	}
	NewColor = new Color(nR, nG, nB);
	// The return still runs the finally block below, and that block is where the color is stored.
	// Removing the finally, or moving the store into the try, would drop every valid entry. For
	// example "300, -5, 10" becomes 255, 255, 10, and the field is rewritten because a value was
	// clamped.
	return;
      }
      catch(NoSuchElementException ErrorException){ // the field must contain three integer values seperated by "," or space
	// The default channel's color is used, and it is shown in the field as "r, g, b".
	NewColor = DefaultChannel.DrawColor;
	bDisplay = true;
      }
      catch(NumberFormatException ErrorException){ // not all the values where of numeric type
	NewColor = DefaultChannel.DrawColor;
	bDisplay = true;
      }
      finally{
	bChanged = true;                             // we have changed the color
	Channel.DrawColor = NewColor;                // write back the new color value
	if(bDisplay)                                 // if error display it in the field
	  displayRGBField(NewColor);
      }
    }

    //----------------------------------------------------
    // processing for the steps field
    //----------------------------------------------------
    private void StepsFieldJob(){
      int nSteps = 0;
      boolean bDisplay = false;

      String szSteps = StepsField.getText();       // now get the values of the steps field
      if(AxisChoice.getSelectedIndex() == 0){ // if we are in the y axis setting ...
	try{
	  nSteps = Integer.valueOf(szSteps).intValue();
	  if(nSteps < 2){                            // the range of nSteps is limited to 2..40
	    nSteps = 2;
	    bDisplay = true;
	  }
	  else if(nSteps > 40){
	    nSteps = 40;
	    bDisplay = true;
	  }
	  // Returning here still runs the finally block, which stores nSteps in Channel.nYSteps. For
	  // example an entry of "1" stores 2 and rewrites the field, and "45" stores 40.
	  return;
	}
	catch(NumberFormatException ErrorException){ // no valid number, use the default value
	  nSteps = DefaultChannel.nYSteps;
	  bDisplay = true;
	}
	finally{
	  bChanged = true;
	  Channel.nYSteps = nSteps;
	  if(bDisplay)                               // write back the "fixed" value to the field
	    StepsField.setText(String.valueOf(nSteps));
	}
      }
      else{                                        // in the t axis section
	try{
	  nSteps = Integer.valueOf(szSteps).intValue();
	  if(nSteps < 0){                            // the range of nSteps is limited to 0..50
	    nSteps = 0;
	    bDisplay = true;
	  }
	  else if(nSteps > 50){
	    nSteps = 50;
	    bDisplay = true;
	  }
	  // The return runs the finally block, which stores the clamped value in Channel.nTSteps. The
	  // t-axis range is 0..50, unlike the y-axis range of 2..40.
	  return;
	}
	catch(NumberFormatException ErrorException){ // no valid number, use the default value
	  nSteps = DefaultChannel.nTSteps;
	  bDisplay = true;
	}
	finally{
	  bChanged = true;
	  Channel.nTSteps = nSteps;
	  if(bDisplay)                               // write back the "fixed" value to the field
	    StepsField.setText(String.valueOf(nSteps));
	}
      }
    }

    //----------------------------------------------------
    // processing for the from field
    //----------------------------------------------------
    private void FromFieldJob(){
      float fFrom = 0, fTo = 0;
      boolean bDisplay = false;

      try{
	String szFrom = FromField.getText();         // get the new data values
	String szTo = ToField.getText();
	// An empty text makes the parse below throw, so the default is used and shown.
	if( (szFrom == null)||(szFrom.equals("")) )
	  bDisplay = true;
	if( szFrom.equals("-Infinity") )
	  fFrom = Float.NEGATIVE_INFINITY;
	else 
          fFrom = Float.valueOf(szFrom).floatValue();
	if( szTo.equals("-Infinity") ) 
          fTo = Float.NEGATIVE_INFINITY;
	else if( szTo.equals("Infinity") ) 
          fTo = Float.POSITIVE_INFINITY;
	else 
          fTo = Float.valueOf(szTo).floatValue();
	// From is checked against the current text of the To field, not the stored value. If the To
	// text is not a number, the parse throws and From falls back to the default even when From
	// itself was valid.
	if(fFrom >= fTo){                          // the from field must be lower than the to field
	  // Only From is replaced. The default is not checked against To.
	  fFrom = DefaultChannel.fYFrom;           // or else, fetch a default value
	  bDisplay = true;
	}
	// The return runs the finally block, which writes fFrom into Channel.fYFrom. A rejected entry
	// reaches the same block with the default value.
	return;
      }
      catch(NumberFormatException ErrorException){ // no valid number, fetch the default value
	fFrom = DefaultChannel.fYFrom;
	bDisplay = true;
      }
      finally{
	bChanged = true;                         // we have changed the from field
	Channel.fYFrom = fFrom;                  // write back new data values
	if(bDisplay)                             // also fix wrong input here
	  FromField.setText(String.valueOf(fFrom));
      }
    }

    //----------------------------------------------------
    // processing job for the to field
    //----------------------------------------------------
    private void ToFieldJob(){
      float fTo = 0, fFrom = 0;
      boolean bDisplay = false;
      String szTo = ToField.getText();             // get the new key string
      String szFrom = FromField.getText();
      // An empty text also fails to parse and takes the default path. This flag only forces the
      // field to be rewritten.
      if( (szTo == null)||(szTo.equals("")) )
	bDisplay = true;

      if(AxisChoice.getSelectedIndex() == 0){      // in the y-axis settings this is a real number
	try{
	  if(szTo.equals("+Infinity")) 
            fTo = Float.POSITIVE_INFINITY;
	  else 
            fTo = Float.valueOf(szTo).floatValue();
	  if( szFrom.equals("-Infinity") ) 
            fFrom = Float.NEGATIVE_INFINITY;
	  else if( szFrom.equals("Infinity") ) 
            fFrom = Float.POSITIVE_INFINITY;
	  else 
            fFrom = Float.valueOf(szFrom).floatValue();
	  // If To does not exceed From, only To is replaced by its default.
	  if(fTo <= fFrom){                      // the from field must be lower than the to field
	    fTo = DefaultChannel.fYTo;           // or else, fetch a default value
	    bDisplay = true;
	  }
	  // The return runs the finally block, which stores fTo in Channel.fYTo.
	  return;
	}
	catch(NumberFormatException ErrorException){ // no valid number, fetch the default value
	  fTo = DefaultChannel.fYTo;
	  bDisplay = true;
	}
	finally{
	  bChanged = true;                         // we have changed the to field
	  Channel.fYTo = fTo;                      // write back new data values
	  if(bDisplay)                             // also fix wrong input here
	    ToField.setText(String.valueOf(fTo));
	}
      }
      else{                                 // in the t-axis settings this is a time string
	try{
	  // Which time strings are accepted is decided by TimeFormat. A false result is turned into
	  // NumberFormatException so it shares the default-value path.
	  if(!TimeRange.setHMS_Time(szTo))       // let's see if this is a correct time string
	    throw new NumberFormatException();
	  // Bounds are in TimeRange ticks: 1000 at the low end, 4320000 at the high end. A value out
	  // of range is pulled to the bound and shown back in the field.
	  if(TimeRange.getHsTick() < 1000){       // if the range is lower than 10 seconds, set the
	    TimeRange.setHsTick(1000);            // time range to 10 seconds
	    bDisplay = true;
		 }
	  if(TimeRange.getHsTick() > 4320000){    // if the range is higher than 12 hours, set the
	    TimeRange.setHsTick(4320000);         // time range to 12 hours
	    bDisplay = true;
		 }
	}
	catch(NumberFormatException ErrorException){ // no valid time string, so use the default range
	  // An entry that setHMS_Time rejects resets the range to the default channel's value, using
	  // the same lTTo/10 conversion as the constructor.
	  TimeRange.setHsTick(DefaultChannel.lTTo/10);
	  bDisplay = true;
	}
	finally{
	  bChanged = true;
	  // Channel.lTTo holds ten times the tick count, the inverse of lTTo/10 in the constructor.
	  // The 1000 lower bound stores 10000 and the 4320000 upper bound stores 43200000.
	  Channel.lTTo = TimeRange.getHsTick()*10;
	  if(bDisplay)
	    ToField.setText(TimeRange.getHMS_String());
	}
      }
    }

    //----------------------------------------------------
    // processing job for the hi warning field
    //----------------------------------------------------
    private void HiWarningFieldJob(){
      float fHiWarn = 0;
      boolean bDisplay = false;

      try{
	// No ordering against the other warning and alarm levels is checked. Any float parsed from the
	// text is stored.
	String szHiWarn = HiWarningField.getText();
	if( (szHiWarn == null)||(szHiWarn.equals("")) )
	  bDisplay = true;
	fHiWarn = Float.valueOf(szHiWarn).floatValue();
	// The return runs the finally block. Any float is accepted, with no check against the other
	// warning or alarm levels.
	return;
      }
      catch(NumberFormatException ErrorException){   // no valid number, fetch the default value
	fHiWarn = DefaultChannel.fYHiWarning;
	bDisplay = true;
      }
      finally{
	bChanged = true;
	Channel.fYHiWarning = fHiWarn;
	if(bDisplay)
	  HiWarningField.setText(String.valueOf(fHiWarn));
      }
    }

    //----------------------------------------------------
    // processing job for the lo warning field
    //----------------------------------------------------
    private void LoWarningFieldJob(){
      float fLoWarn = 0;
      boolean bDisplay = false;

      try{
	// Same handling as the hi warning field: any float is stored, and a bad entry takes the
	// default and is rewritten.
	String szLoWarn = LoWarningField.getText();
	if( (szLoWarn == null)||(szLoWarn.equals("")) )
	  bDisplay = true;
	fLoWarn = Float.valueOf(szLoWarn).floatValue();
	return;
      }
      catch(NumberFormatException ErrorException){     // no valid number, fetch the default value
	fLoWarn = DefaultChannel.fYLoWarning;
	bDisplay = true;
      }
      finally{
	bChanged = true;
	Channel.fYLoWarning = fLoWarn;
	if(bDisplay)
	  LoWarningField.setText(String.valueOf(fLoWarn));
      }
    }

    //----------------------------------------------------
    // processing job for the hi alarm field
    //----------------------------------------------------
    private void HiAlarmFieldJob(){
      float fHiAlarm = 0;
      boolean bDisplay = false;

      try{
	// Same handling as the warning fields; the default comes from fYHiAlarm.
	String szHiAlarm = HiAlarmField.getText();
	if( (szHiAlarm == null)||(szHiAlarm.equals("")) )
	  bDisplay = true;
	fHiAlarm = Float.valueOf(szHiAlarm).floatValue();
	return;
      }
      catch(NumberFormatException ErrorException){     // no valid number, fetch the default value
	fHiAlarm = DefaultChannel.fYHiAlarm;
	bDisplay = true;
      }
      finally{
	bChanged = true;
	Channel.fYHiAlarm = fHiAlarm;
	if(bDisplay)
	  HiAlarmField.setText(String.valueOf(fHiAlarm));
      }
    }

    //----------------------------------------------------
    // processing job for the lo alarm field
    //----------------------------------------------------
    private void LoAlarmFieldJob(){
      float fLoAlarm = 0;
      boolean bDisplay = false;

      try{
	// Same handling as the warning fields; the default comes from fYLoAlarm.
	String szLoAlarm = LoAlarmField.getText();
	if( (szLoAlarm == null)||(szLoAlarm.equals("")) )
	  bDisplay = true;
	fLoAlarm = Float.valueOf(szLoAlarm).floatValue();
	return;
      }
      catch(NumberFormatException ErrorException){       // no valid number, fetch the default value
	fLoAlarm = DefaultChannel.fYLoAlarm;
	bDisplay = true;
      }
      finally{
	bChanged = true;
	Channel.fYLoAlarm = fLoAlarm;
	if(bDisplay)
	  LoAlarmField.setText(String.valueOf(fLoAlarm));
      }
    }

    //------------------------------------------------
    // fetch the color value for a given name string
    //------------------------------------------------
    private Color getColor(String szColor){
      // The names must match the ColorChoice items and their GetText keys. A name with no match
      // returns null, which itemStateChanged replaces with the default color.
      Color StringColor;

      if( szColor.equals(IslPlotterObject.GetText("color_black","black")) )
	StringColor = Color.black;
      else if( szColor.equals(IslPlotterObject.GetText("color_blue","blue")) )
	StringColor = Color.blue;
      else if( szColor.equals(IslPlotterObject.GetText("color_cyan","cyan")) )
	StringColor = Color.cyan;
      else if( szColor.equals(IslPlotterObject.GetText("color_darkGray","darkGray")) )
	StringColor = Color.darkGray;
      else if( szColor.equals(IslPlotterObject.GetText("color_gray","gray")) )
	StringColor = Color.gray;
      else if( szColor.equals(IslPlotterObject.GetText("color_green","green")) )
	StringColor = Color.green;
      else if( szColor.equals(IslPlotterObject.GetText("color_lightGray","lightGray")) )
	StringColor = Color.lightGray;
      else if( szColor.equals(IslPlotterObject.GetText("color_magenta","magenta")) )
	StringColor = Color.magenta;
      else if( szColor.equals(IslPlotterObject.GetText("color_orange","orange")) )
	StringColor = Color.orange;
      else if( szColor.equals(IslPlotterObject.GetText("color_pink","pink")) )
	StringColor = Color.pink;
      else if( szColor.equals(IslPlotterObject.GetText("color_red","red")) )
	StringColor = Color.red;
      else if( szColor.equals(IslPlotterObject.GetText("color_white","white")) )
	StringColor = Color.white;
      else if( szColor.equals(IslPlotterObject.GetText("color_yellow","yellow")) )
	StringColor = Color.yellow;
      else
	StringColor = null;

      return StringColor;
    }

  }
