package pritenix.progalog;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.JTextPane;

import pritenix.dialogs.ErrorDialog;
import pritenix.dialogs.ListChoice;
import pritenix.tools.configfile.ConfigFile;
import pritenix.tools.configfile.ConfigFileTool;
import pritenix.tools.language.LanguageManager;

/**
* This is the dialog window to import and change the parameters of an instruction.
* The contents of this dialog is build dynamically.*/
public class InstructionDialog extends JDialog implements ActionListener
{
 // Constructor, receives the ProgALog.
 public InstructionDialog(JFrame ParentFrame, Instruction Instr, LanguageManager lm, Vector ISLdata)
 {
  // Initialize JDialog, name it "Edit Parameters".
  super(ParentFrame,lm.getText("EditParam_Header"),true);
  
  // Kept as owner for the ISL list dialog.
  this.ParentFrame = ParentFrame;

  setResizable(true);

  // Creating the window
  setBounds(50,50,600,500);

  // So we can get at values and stuff.
  this.Instr = Instr;
  
  // Must be set before EditGW, ExtensionDialog and InitGraphics use it.
  Language = lm;

  // ISL data
  this.ISLdata = ISLdata;

  // Filling empty DataRow with empty strings
  DataRow = new Vector(0,1);
    
  // 28 default elements + number of extended elements
  int ElementCount = 28;
  
  EditDialog = new EditGW(ParentFrame,Language);

  ExtraDialog = new ExtensionDialog(ParentFrame,Language);
  
  // Initialize extended instruction
  if (Instr instanceof ExtendedInstruction)
  {
   // For example, 5 extended elements give 33 slots, with 28 to 32 holding them.
   ElementCount+=((ExtendedInstruction)Instr).GetExtendedElementCount();

   ExtraDialog.SetValues(((ExtendedInstruction)Instr).GetElementDefaults());
  }
  
  // Initializing the DataRow-Vector
  for (int i=0;i<ElementCount;i++)
   {
    // setElementAt only replaces existing slots, so every index up to ElementCount-1 must exist
    // before getInstructionRow runs.
    DataRow.addElement("");
   }


  // Actually creating the graphics..
  InitGraphics();
  
  // Check if we can have an extra button
  if (!(Instr instanceof ExtendedInstruction))
  {
   // If not, disable it
   ExtraButton.setEnabled(false);
  }
 }

 /**
 * Read out all fields into a data row vector. This is used either for transferral to EditGW,
 * or for reinsertion of the parameters into the input arry.*/
 public Vector getInstructionRow()
 {
  // Getting all fixed fields
  DataRow.setElementAt(CommentField.getText(),0);
  DataRow.setElementAt(SourceField.getText(),1);
  DataRow.setElementAt(RepetField.getText(),2);
  DataRow.setElementAt(TargetField.getText(),3);
  DataRow.setElementAt(UnitField.getText(),4);

  // Number of instruction
  DataRow.setElementAt(Instr.getNumber(),5);

  // Building the parameter list
  String Parameters="";
  String Poll;
  // A choice box writes the code at the same position in getParamDefaultCode as its selected row,
  // so the shown list and the code list must match in order and count. With no selection (-1) the
  // first code is used.
  int nIndex,nPos;
  StringTokenizer st;

  // Run trough all parameters, discern by type
  for (int nCount=0;nCount<nParamNo;nCount++)
  {
   // Instr numbers parameters from 1, the field arrays from 0.
   Poll=Instr.getParamPoll(nCount+1);

   // "fix" parameters are never shown, but their hidden field holds the default, so it still goes
   // into the string. For instruction 67 the whole string built so far is converted and replaced
   // after each such parameter.
   if (Poll.equals("fix") || Poll.equals("manual"))
   {
    // "fix" has an JTextField too.

    // enter text into parameter list
    Parameters+=ParamFields[nCount].getText()+" ";

    // For parameter formulas, get correct form
    if (Instr.getNumber().equals("67"))
    {
     // format formula
     Formula.ConvertFormula(Parameters);

     // get correct form
     Parameters=Formula.getOrigFormula();
    }
   }
   else
   {
    // dropdown element with ";"-separation
    if (Poll.equals("choice"))
    {
     // get the index of the chosen element
     nIndex=ParamChoice[nCount].getSelectedIndex();

     // tokenize all ";"-separated parameters
     st=new StringTokenizer(Instr.getParamDefaultCode(nCount+1),";");

     // set position according to index
     nPos=0;

     // find selected element
     while (st.hasMoreTokens() && (nPos<nIndex))
     {
      // next token and increment pointer
      st.nextToken(); nPos++;
     }

     // find selectes token(anbd append to parameterlist)
     Parameters+=st.nextToken()+" ";
    }
    // all other types
    else
    {
     // enter selected item(as String!) in parameterlist
     Parameters+=ParamChoice[nCount].getSelectedItem()+" ";
    }
   }
  }

  // Row layout is 0 comment, 1 source, 2 repetitions, 3 target, 4 unit, 5 instruction number, 6
  // parameter string, and 28 onward extended values. setValues reads the same positions.
  DataRow.setElementAt(Parameters,6);

  // Extended values are copied into positions 28 onward.
  ExtraDialog.GetValues(DataRow,28);

  // The returned vector is DataRow itself, not a copy.
  return DataRow;
 }

 /**
* Set all fields to the values found in the input vector.
* Basically this function is the opposite of "getInstructionRow".*/
 public void setValues(Vector InstructionRow)
 {
  // Store vector
  DataRow=InstructionRow;

  // Set comments etc.
  CommentField.setText((String)InstructionRow.elementAt(0));
  SourceField.setText((String)InstructionRow.elementAt(1));
  RepetField.setText((String)InstructionRow.elementAt(2));
  TargetField.setText((String)InstructionRow.elementAt(3));
  UnitField.setText((String)InstructionRow.elementAt(4));

  // Parameters are read back in order as space-separated tokens, one per parameter, so only the
  // last parameter can hold spaces. "fix" parameters also use up one token, which keeps later ones
  // aligned.
  String Parameters = (String)InstructionRow.elementAt(6);

  // Instruction 67 keeps its formula in the original form in the row. It is turned into the
  // labeled form for the field here, and getInstructionRow turns it back.
  if (InstructionRow.elementAt(5).equals("67")) // formula
   {
    Formula.ConvertFormula(Parameters);
    Parameters=Formula.getLabeledFormula();
   }

  StringTokenizer st = new StringTokenizer(Parameters," ");
  String TempParam;

  // Loop through all parameters
  for (int nCount=0;nCount<nParamNo;nCount++)
  {
   // getting the poll
   String Poll=Instr.getParamPoll(nCount+1);

   // The stored token is a code from getParamDefaultCode, and its position selects the entry. An
   // empty token leaves nIndex at -1 and clears the selection; a code not in the list ends on the
   // last entry.
   if (Poll.equals("choice"))
   {
    // default value
    TempParam="";

    // if tokens left
    if (st.hasMoreTokens())
     TempParam=st.nextToken();

    // Tokenizing parameters
    StringTokenizer st2 = new StringTokenizer(Instr.getParamDefaultCode(nCount+1),";");

    // set index to "-1"
    int nIndex=-1;

    // Default value
    String NewString="";

    // find selected element(see getInstructionRow for more...)
    while (st2.hasMoreTokens() && (NewString.equals(TempParam)==false))
    {
     nIndex++;
     NewString=st2.nextToken();
    }

    ParamChoice[nCount].setSelectedIndex(nIndex);
   }
   else
    // all other options
    if (Poll.equals("manual/choice"))
    {
     // enter selected item(as String!) in parameterlist
     if (st.hasMoreTokens())
     {
      String Item = st.nextToken();
      // The stored value is inserted at the top even if already listed, so a value not among the
      // defaults can still be shown.
      ParamChoice[nCount].insertItemAt(Item,0);
      ParamChoice[nCount].setSelectedItem(Item);
     }
    }
    else
     if (Poll.equals("manual"))
     {
      // Only the very last parameter by position, whatever its type, takes all remaining tokens,
      // each followed by a space. Any other manual parameter takes a single token.
      TempParam="";

      // extra treatment for Instruction 67(formula)
      if (nCount<nParamNo-1)
      {
       // if tokens left
       if (st.hasMoreTokens())
        TempParam=st.nextToken();
      }
      else
      {
       // this is probably the formula
       while (st.hasMoreTokens())
        TempParam=TempParam+st.nextToken()+" ";
      }

      // set field
      ParamFields[nCount].setText(TempParam);
     }
     else
      // noninteractive parameters
      if (Poll.equals("fix"))
      {
       // if tokens left
       if (st.hasMoreTokens())
        st.nextToken();
      }
  }

  // Extended dialog
  String[] ExtraValues={"","","","","","","","","","","","","","","","",""};

  // Obviously this is only neccessary if there are any values
  for (int nValuePos=28;nValuePos<DataRow.size();nValuePos++)
  {
   // ExtraValues has 17 slots, for row positions 28 to 44. Entries beyond that, or entries that
   // are not Strings, throw here and are dropped.
   try
   {
    ExtraValues[nValuePos-28]=(String)DataRow.elementAt(nValuePos);
   }
   catch (Exception Exc)
   {
    // Expect the worse
    {};
   }
  }

  ExtraDialog.SetValues(ExtraValues);
 }

 // returns "1" for OK or "2" for Cancel
 public int getButtonClicked()
 {
  // PARAM_EDIT_NOBUTTON (0) until OK or Cancel. The value is not reset when the dialog is shown
  // again.
  return nButtonClicked;
 }

 // Action method, for all possible patterns
 public void actionPerformed(ActionEvent Evt)
 {
  // Buttons have action commands, just like menus.
  String Command=Evt.getActionCommand();

  // OK button was pressed
  if (Command.equals("AC_OK"))
  {
   // Consistance of input must be checked first

   // String for possible error messages
   String Error=null;

   // The assembled parameter string, including one trailing space per parameter, may hold at most
   // 99 characters. This is checked before the field checks, and the dialog stays open.
   if (getParameters().length()>99)
   {
    ErrorDialog ed = new ErrorDialog(Language.getText("ParameterCheck"),Language.getText("Error_Param"));
    ed.setButtonText(Language.getText("EditParam_B_OK"));
    ed.setVisible(true); ed.dispose();
   }
   else if ((Error=ConsistanceCheck())==null)
   {
    // Only a passing OK sets PARAM_EDIT_OK. The dialog is hidden, not disposed, so its fields can
    // still be read.
    nButtonClicked=InstructionDialog.PARAM_EDIT_OK;
    setVisible(false);
   }
   else
   {
    // Instance of simple dialog
    ErrorDialog ed = new ErrorDialog(Language.getText("ConsistanceCheck"),Error);
    ed.setButtonText(Language.getText("EditParam_B_OK"));
    ed.setVisible(true); ed.dispose();
   }
  }

  else
   // Cancel button was pressed
   if (Command.equals("AC_CANCEL"))
   {
    // Just hide dialog
    nButtonClicked=InstructionDialog.PARAM_EDIT_CANCEL;
    setVisible(false);
   }
   else if (Command.equals("GW"))
   {
    // Use values from current fields..
    EditDialog.setData(DataRow);

    // Show dialog
    EditDialog.setVisible(true);
   }
   else if (Command.equals("EXTRA"))
   {
    // Show extra dialog
    ExtraDialog.setVisible(true);
   }
   else if (Command.equals("AC_CHAN"))
   {
    // nothing
   }
   else
    if (Command.equals("ISL"))
    {
     ListChoice ChannelList = new ListChoice(ParentFrame,ISLdata,Language.getText("ListChoice_ISL"),Language.getText("EditParam_B_CANCEL"));

     ChannelList.setVisible(true);

     String ISLVar = ChannelList.getValue();

     // if user made a selection and focus is not in a disabled area
     if (ISLVar!=null && TargetField.isEnabled() && TargetField.isEditable())
     {
      // Only the text after the last space goes into the target: "A B" gives "B". With no space,
      // or with a trailing space, the target stays unchanged.
      int nChar = ISLVar.lastIndexOf(" ");

      if (nChar!=-1 && nChar<ISLVar.length()-1)
      {
       TargetField.setText(ISLVar.substring(nChar+1));
      }
     }
    }
 }

 // Initializing all graphical elements
 private void InitGraphics()
 {

  GridBagLayout MasterLayout = new GridBagLayout();
  GridBagConstraints GbConstraints = new GridBagConstraints();

  // Initializing the master layout
  getContentPane().setLayout(MasterLayout);

  // All edges are free with default size 10
  GbConstraints.insets = new Insets(10,10,10,10);

  // Now...
  // #1 Name of instruction
  GbConstraints.gridwidth=1;
  GbConstraints.gridheight=1;
  GbConstraints.fill=GridBagConstraints.BOTH;
  GbConstraints.weightx=0;
  GbConstraints.weighty=0;
  
  // Initializing name-label
  JLabel nameLabel = new JLabel(Language.getText("EditParam_Name"));
  nameLabel.setForeground(Color.black);
  nameLabel.setFont(BasicFontBold);
  MasterLayout.setConstraints(nameLabel,GbConstraints);    // set constraints
  this.getContentPane().add(nameLabel);              // add to JDialog
  
  GbConstraints.gridwidth=1;
  GbConstraints.gridheight=1;
  // Only the instruction name column grows in width.
  GbConstraints.weightx=1;
  GbConstraints.weighty=0;

  // Name of the instruction
  JLabel InstrName = new JLabel(Instr.getName());
  InstrName.setForeground(Color.black);
  InstrName.setFont(BasicFontBold);
  MasterLayout.setConstraints(InstrName,GbConstraints);
  this.getContentPane().add(InstrName);

  // REMAINDER ends the first row after the Extra button.
  GbConstraints.gridwidth=GridBagConstraints.REMAINDER;
  GbConstraints.gridheight=1;
  GbConstraints.weightx=0;
  GbConstraints.weighty=0;

  ExtraButton = new JButton(Language.getText("EditParam_ExtraButton"));
  ExtraButton.setForeground(Color.black);
  ExtraButton.addActionListener(this);
  ExtraButton.setActionCommand("EXTRA");
  MasterLayout.setConstraints(ExtraButton,GbConstraints);
  this.getContentPane().add(ExtraButton);

  // #2 Parameter view
  GbConstraints.gridwidth=GridBagConstraints.REMAINDER;
  GbConstraints.gridheight=1;
  GbConstraints.weightx=1;
  // A weighty of 2 against 1 for the description area gives the parameter view two thirds of any
  // extra height.
  GbConstraints.weighty=2;

  // Initialisation
  JScrollPane ParameterView = InitParamField();
  
  // Initializing graphics
  MasterLayout.setConstraints(ParameterView,GbConstraints);
  this.getContentPane().add(ParameterView);

  // #3 Input field panel(comment, source, ...)
  GbConstraints.gridwidth=GridBagConstraints.REMAINDER;
  GbConstraints.gridheight=1;
  GbConstraints.weightx=1;
  GbConstraints.weighty=0;
  
  // Initializing graphics
  JPanel FieldPropertyPanel = InitFieldEdit();
  MasterLayout.setConstraints(FieldPropertyPanel,GbConstraints);
  this.getContentPane().add(FieldPropertyPanel);

  // #4 Horizontal Separator
  GbConstraints.gridwidth=GridBagConstraints.REMAINDER;
  GbConstraints.gridheight=1;
  GbConstraints.weightx=1;
  GbConstraints.weighty=0;

  JSeparator HorizSep = new JSeparator();
  MasterLayout.setConstraints(HorizSep,GbConstraints);
  this.getContentPane().add(HorizSep);

  // #5 Description label
  GbConstraints.gridwidth=GridBagConstraints.REMAINDER;
  GbConstraints.gridheight=1;
  GbConstraints.weightx=1;
  GbConstraints.weighty=0;
  // A bottom inset of 0 keeps the label next to its area; it is reset to 10 below. setConstraints
  // copies the constraints, so later changes do not move components already added.
  GbConstraints.insets.bottom=0;
  
  // Initializing descr. label
  JLabel descriptionLabel = new JLabel(Language.getText("EditParam_Descript"));
  descriptionLabel.setForeground(Color.black);
  descriptionLabel.setFont(BasicFont);
  MasterLayout.setConstraints(descriptionLabel,GbConstraints);    // set constraints
  this.getContentPane().add(descriptionLabel);              // add to JDialog

  // #6 Description area
  GbConstraints.gridwidth=GridBagConstraints.REMAINDER;
  GbConstraints.gridheight=1;
  GbConstraints.weightx=1;
  GbConstraints.weighty=1;
  GbConstraints.insets.bottom=10;

  // Instruction description area
  JTextPane DescriptionArea=new JTextPane();
  DescriptionArea.setText(Instr.getDescription());
  DescriptionArea.setMargin(new Insets(2,5,2,5));
  DescriptionArea.setFont(BasicFont);
  DescriptionArea.setForeground(Color.black);
  DescriptionArea.setAutoscrolls(true);
  DescriptionArea.setEditable(false); // no editing allowed
  JScrollPane InstructionDescription = new JScrollPane(DescriptionArea);
  MasterLayout.setConstraints(InstructionDescription,GbConstraints);
  this.getContentPane().add(InstructionDescription);

  // #7 Buttons
  GbConstraints.gridwidth=GridBagConstraints.REMAINDER;
  GbConstraints.gridheight=1;
  GbConstraints.weightx=1;
  GbConstraints.weighty=0;
  
  // Create the panel to hold the buttons..
  JPanel ButtonPanel = InitButtonPanel();
  MasterLayout.setConstraints(ButtonPanel,GbConstraints);
  this.getContentPane().add(ButtonPanel);
 }

 // Initializing the upper field...responsible for editing the parameters
 private JScrollPane InitParamField()
 {
  // Create layout-objects
  GridBagLayout MasterLayout = new GridBagLayout();
  GridBagConstraints GbConstraints = new GridBagConstraints();

  // Create Content Pane
  JPanel Content = new JPanel(MasterLayout);

  // Set insets and fill-method
  GbConstraints.insets = new Insets(5,5,5,5);
  GbConstraints.fill = GridBagConstraints.BOTH;

  // Number of parameters
  nParamNo=Instr.getParamCount();

  // Creating array of textfields according to number of parameters..
  ParamFields = new JTextField[nParamNo];

  // Creating array of comboboxes according to number of parameters..
  ParamChoice = new JComboBox[nParamNo];

  // Create the Fields on the Panel. Parameters with ";"-separated
  // comments can take several rows...
  String Poll;
  JLabel TextLabel;
  // nActualRow counts grid rows, not parameters, because comments with ";" take several rows.
  int nActualRow=0;
  // Parameters are numbered from 1, and array slots use nCount-1. nParamNo is set here, so the
  // dialog's other methods depend on InitGraphics having run in the constructor.
  for (int nCount=1;nCount<=nParamNo;nCount++)
  {
   
   // Polling the parameter type...
   Poll=Instr.getParamPoll(nCount);

   // 1st. - The parameter description row.

   // First column, parameter name
   GbConstraints.gridwidth=1;
   GbConstraints.gridheight=1;
   GbConstraints.weightx=0;
   GbConstraints.weighty=0;
   GbConstraints.gridx=0;
   GbConstraints.gridy=nActualRow;

   // If autonomous(non-editable) parameter -> no parameter name
   if (Poll.equals("fix")==false)
   {
    // parameter is interactive, print name
    PrintedParams.addElement(String.valueOf(nCount));

    // Init Text Label
    TextLabel = new JLabel(Instr.getParamText(nCount));
    TextLabel.setFont(BasicFont);
    TextLabel.setForeground(Color.black);

    // Add to content pane
    MasterLayout.setConstraints(TextLabel,GbConstraints);
    Content.add(TextLabel);
   }

   // Now, secons column..
   GbConstraints.gridwidth=1;
   GbConstraints.gridheight=1;
   GbConstraints.weightx=1;
   GbConstraints.weighty=0;
   GbConstraints.gridx=1;
   GbConstraints.gridy=nActualRow;

   // non-editable parameters have a uneditable text field, as well
   // as manual parameters...
   if (Poll.equals("fix"))
   {
    // Init text field
    ParamFields[nCount-1] = new JTextField(Instr.getParamDefault(nCount));
   }
   else
    if (Poll.equals("choice"))
    {
     // Init ChoiceBox
     ParamChoice[nCount-1]= new JComboBox();
     ParamChoice[nCount-1].setFont(BasicFont);

     // Tokenize parameter list with ";"-sep
     StringTokenizer st = new StringTokenizer(Instr.getParamDefault(nCount),";");
     
     // Shown entries come from getParamDefault, while getInstructionRow and setValues map them by
     // position to getParamDefaultCode.
     while (st.hasMoreTokens())
      ParamChoice[nCount-1].addItem(st.nextToken());

     // Finally...
     MasterLayout.setConstraints(ParamChoice[nCount-1],GbConstraints);
     Content.add(ParamChoice[nCount-1]);
    }
    else
     if (Poll.equals("manual"))
     {
      // Init text field
      ParamFields[nCount-1] = new JTextField();
      ParamFields[nCount-1].setText(Instr.getParamDefault(nCount));
      ParamFields[nCount-1].setFont(BasicFont);

      // Add to content pane
      MasterLayout.setConstraints(ParamFields[nCount-1],GbConstraints);
      Content.add(ParamFields[nCount-1]);
     }
     else
      if (Poll.equals("manual/choice"))
      {
       // Init ChoiceBox
       ParamChoice[nCount-1]= new JComboBox();

       // Allow nonlisted data
       ParamChoice[nCount-1].setEditable(true);
       ParamChoice[nCount-1].setFont(BasicFont);

       // Tokenize parameter list with ";"-sep
       StringTokenizer st = new StringTokenizer(Instr.getParamDefault(nCount),";");
       
       while (st.hasMoreTokens())
        ParamChoice[nCount-1].addItem(st.nextToken());

       // Finally...
       MasterLayout.setConstraints(ParamChoice[nCount-1],GbConstraints);
       Content.add(ParamChoice[nCount-1]);
      }

   // And finally, third column..
   GbConstraints.gridwidth=1;
   GbConstraints.gridheight=1;
   GbConstraints.weightx=0;
   GbConstraints.weighty=0;
   GbConstraints.gridx=2;
   GbConstraints.gridy=nActualRow;

   // If autonomous(non-editable) parameter -> no parameter name
   if (Poll.equals("fix")==false)
   {
    // Get explanatory text, discern by separator ";"
    String Text=Instr.getParamComments(nCount);

    // splitting into pieces
    StringTokenizer st = new StringTokenizer(Text,";");

    // A simple one first..
    if (Text.indexOf(";")==-1)
    {
     // Init Text Label
     TextLabel = new JLabel(Text);
     TextLabel.setFont(BasicFont);
     TextLabel.setForeground(Color.black);

     // Add to content pane
     MasterLayout.setConstraints(TextLabel,GbConstraints);
     Content.add(TextLabel);
    }
    else
     // the difficult one, parameter is obviously some multi-string thing
     if (st.countTokens()>1)
     {
      // Init Text Label(first part of desc.)
      TextLabel = new JLabel(st.nextToken());
      // Reached only with two or more parts. Text like "a;" has one part and gets no comment
      // label.
      TextLabel.setFont(BasicFont);
      TextLabel.setForeground(Color.black);

      // Add to content pane
      MasterLayout.setConstraints(TextLabel,GbConstraints);
      Content.add(TextLabel);

      // If we have another token..
      while (st.hasMoreTokens())
      {
       // Each further comment part gets its own row in the third column. "a;b;c" fills rows r, r+1
       // and r+2, and the next parameter starts at r+3.
       nActualRow++;
       GbConstraints.gridy=nActualRow;
       
       // Init Text Label(next part of desc.)
       TextLabel = new JLabel(st.nextToken());
       TextLabel.setFont(BasicFont);
       TextLabel.setForeground(Color.black);

       // Add to content pane
       MasterLayout.setConstraints(TextLabel,GbConstraints);
       Content.add(TextLabel);
      }
     }
   }

   nActualRow++;
  }

  // Spacer(so the parameters are always at top)
  GbConstraints.gridwidth=3;
  GbConstraints.gridheight=1;
  GbConstraints.weightx=1;
  // The spacer takes all extra height, so the parameter rows stay at the top.
  GbConstraints.weighty=1;
  GbConstraints.gridx=0;
  GbConstraints.gridy=nActualRow;
  JPanel SpacerPanel=new JPanel();
  MasterLayout.setConstraints(SpacerPanel,GbConstraints);
  Content.add(SpacerPanel);

  // Create new scroll pane
  return new JScrollPane(Content);
 }

 // Initializing the Field panel(containing Instr., commens, ...)
 private JPanel InitFieldEdit()
 {
  // all methods were described before(see InitParamField), thus...
  
  GridBagLayout MasterLayout = new GridBagLayout();
  GridBagConstraints GbConstraints = new GridBagConstraints();

  // Overal layout panel
  JPanel FieldPropertyPanel = new JPanel(MasterLayout);

  // Inserts offset from all edges ...
  GbConstraints.insets = new Insets(0,0,10,10);
  // Row 0 holds the comment label (column 0), the comment field (columns 1-3), and the source
  // label (4) and field (5). Row 1 holds the target, unit and repetition label/field pairs in
  // columns 0-5.
  GbConstraints.fill = GridBagConstraints.HORIZONTAL;

  // The attribute line(comment, target, ...)
  //
  // first, attribute line 1(comment, source, ...)
  

  // Comment field ---------

  // Set "gridheight"
  GbConstraints.gridheight=1;

  // Set gridwidth to one to be on the save side
  GbConstraints.gridwidth=1;

  // zero weight
  GbConstraints.weightx=0;

  // zero weight
  GbConstraints.weighty=0;

  // Set X-Grid-Position..
  GbConstraints.gridx=0;
  
  // Set Y-Grid-Position..
  GbConstraints.gridy=0;

  // Initializing desc. labels
  JLabel commentLabel = new JLabel(Language.getText("EditParam_Comment"));
  commentLabel.setFont(BasicFont);
  commentLabel.setForeground(Color.black);
  MasterLayout.setConstraints(commentLabel,GbConstraints);
  FieldPropertyPanel.add(commentLabel);

  // Set "gridwidth" - THREE column are used
  GbConstraints.gridwidth=3;

  // Zero weight!
  GbConstraints.weightx=0;

  // Zero weight!
  GbConstraints.weighty=0;

  // Set X-Grid-Position..
  GbConstraints.gridx=1;
  
  // Set Y-Grid-Position..
  GbConstraints.gridy=0;

  // Initializing edit field
  CommentField = new JTextField("");
  MasterLayout.setConstraints(CommentField,GbConstraints);
  FieldPropertyPanel.add(CommentField);


  // Source field ---------

  // Set "gridwidth" - ONE column used
  GbConstraints.gridwidth=1;

  // Zero weight!
  GbConstraints.weightx=0;

  // Zero weight!
  GbConstraints.weighty=0;

  // Set X-Grid-Position..
  GbConstraints.gridx=4;
  
  // Set Y-Grid-Position..
  GbConstraints.gridy=0;

  // Initializing desc. labels
  JLabel sourceLabel = new JLabel(Language.getText("EditParam_Source"));
  // Right-aligned so the label doesn't get too close to its field
  sourceLabel.setHorizontalAlignment(JLabel.RIGHT);
  sourceLabel.setFont(BasicFont);
  sourceLabel.setForeground(Color.black);
  MasterLayout.setConstraints(sourceLabel,GbConstraints);
  FieldPropertyPanel.add(sourceLabel);

  // Set "gridwidth" - ONE column is used
  GbConstraints.gridwidth=1;

  // "weightx" is now > 0
  GbConstraints.weightx=1;

  // Zero weight!
  GbConstraints.weighty=0;

  // Set X-Grid-Position..
  GbConstraints.gridx=5;
  
  // Set Y-Grid-Position..
  GbConstraints.gridy=0;

  // The last column gets no right inset.
  GbConstraints.insets.right=0;

  // Initializing edit field (medium size)
  SourceField = new JTextField("");
  MasterLayout.setConstraints(SourceField,GbConstraints);
  FieldPropertyPanel.add(SourceField);


  // second - attribute line 2(target, unit, ...)

  // Target field ---------

  // Set "gridwidth" - ONE column is used
  GbConstraints.gridwidth=1;

  // zero weight
  GbConstraints.weightx=0;

  // zero weight
  GbConstraints.weighty=0;

  // Set X-Grid-Position..
  GbConstraints.gridx=0;
  
  // Set Y-Grid-Position..
  GbConstraints.gridy=1;

  // Different insets for the second line
  GbConstraints.insets.right=10;
  // The second row gets a right inset of 10 again and no bottom inset.
  GbConstraints.insets.bottom=0;

  // Initializing desc. labels
  JLabel targetLabel = new JLabel(Language.getText("EditParam_Target"));
  targetLabel.setFont(BasicFont);
  targetLabel.setForeground(Color.black);
  MasterLayout.setConstraints(targetLabel,GbConstraints);
  FieldPropertyPanel.add(targetLabel);

  // Set "gridwidth" - ONE column is used
  GbConstraints.gridwidth=1;

  // "weightx" is now > 0
  GbConstraints.weightx=1;

  // Zero weight!
  GbConstraints.weighty=0;

  // Set X-Grid-Position..
  GbConstraints.gridx=1;
  
  // Set Y-Grid-Position..
  GbConstraints.gridy=1;

  // Initializing edit field (medium size)
  TargetField = new JTextField("");
  MasterLayout.setConstraints(TargetField,GbConstraints);
  FieldPropertyPanel.add(TargetField);


  // Unit field ---------
  
  // Set "gridwidth" - ONE column is used
  GbConstraints.gridwidth=1;

  // "weightx" is > 0
  GbConstraints.weightx=1;

  // zero weight
  GbConstraints.weighty=0;

  // Set X-Grid-Position..
  GbConstraints.gridx=2;
  
  // Set Y-Grid-Position..
  GbConstraints.gridy=1;

  // Initializing desc. labels
  JLabel unitLabel = new JLabel(Language.getText("EditParam_Unit"));
  unitLabel.setHorizontalAlignment(JLabel.RIGHT);
  unitLabel.setFont(BasicFont);
  unitLabel.setForeground(Color.black);
  MasterLayout.setConstraints(unitLabel,GbConstraints);
  FieldPropertyPanel.add(unitLabel);

  // Set "gridwidth" - ONE column is used
  GbConstraints.gridwidth=1;

  // "weightx" is now > 0
  GbConstraints.weightx=1;

  // Zero weight!
  GbConstraints.weighty=0;

  // Set X-Grid-Position..
  GbConstraints.gridx=3;
  
  // Set Y-Grid-Position..
  GbConstraints.gridy=1;

  // Initializing edit field (medium size)
  UnitField = new JTextField("");
  MasterLayout.setConstraints(UnitField,GbConstraints);
  FieldPropertyPanel.add(UnitField);

  // repetition field ---------

  // Set "gridwidth" - ONE column is used
  GbConstraints.gridwidth=1;

  // zero weight
  GbConstraints.weightx=0;

  // zero weight
  GbConstraints.weighty=0;

  // Set X-Grid-Position..
  GbConstraints.gridx=4;
  
  // Set Y-Grid-Position..
  GbConstraints.gridy=1;

  // Initializing desc. label
  JLabel repetitionLabel = new JLabel(Language.getText("EditParam_Reptition"));
  repetitionLabel.setHorizontalAlignment(JLabel.RIGHT);
  repetitionLabel.setFont(BasicFont);
  repetitionLabel.setForeground(Color.black);
  MasterLayout.setConstraints(repetitionLabel,GbConstraints);
  FieldPropertyPanel.add(repetitionLabel);

  // Set "gridwidth" - ONE column is used
  GbConstraints.gridwidth=1;

  // "weightx" is now > 0
  GbConstraints.weightx=1;

  // Zero weight!
  GbConstraints.weighty=0;

  // Set X-Grid-Position..
  GbConstraints.gridx=5;
  
  // Set Y-Grid-Position..
  GbConstraints.gridy=1;

  GbConstraints.insets.right=0;

  // Initializing edit field (medium size)
  RepetField = new JTextField("1");
  // Repetitions default to 1, which passes ConsistanceCheck.
  MasterLayout.setConstraints(RepetField,GbConstraints);
  FieldPropertyPanel.add(RepetField);

  // Must be changed according to rights of edit (edit mode 3: no editing allowed)
  if (Instr.getEditModeSource()==Instruction.NOT_EDITABLE)
    SourceField.setEditable(false);
  // Edit mode 3 makes a field read-only. The ISL button also leaves a read-only target unchanged.
  if (Instr.getEditModeTarget()==Instruction.NOT_EDITABLE)
    TargetField.setEditable(false);
  if (Instr.getEditModeUnit()==Instruction.NOT_EDITABLE)
    UnitField.setEditable(false);


  return FieldPropertyPanel;
 }

 // Initializing Button-panel(OK and Cancel and all this...)
 private JPanel InitButtonPanel()
 {
  GridBagLayout MasterLayout = new GridBagLayout();
  GridBagConstraints GbConstraints = new GridBagConstraints();

  JPanel ButtonPanel = new JPanel(MasterLayout);

  // Further edges get an offset of 10pt
  GbConstraints.insets = new Insets(0,0,0,10);

  // Set "gridwidth" - ONE column is used..
  GbConstraints.gridwidth=1;

  // Set "gridheight" - ONE row is used..
  GbConstraints.gridheight=1;

  // Columns must fill area, horizontally
  GbConstraints.fill=GridBagConstraints.HORIZONTAL;

  // Horizontal weight
  GbConstraints.weightx=1;

  // Vertical weight
  GbConstraints.weighty=0;

  JButton GW_Button = new JButton(Language.getText("EditParam_B_GW"));
  GW_Button.addActionListener(this);
  GW_Button.setActionCommand("GW");
  MasterLayout.setConstraints(GW_Button,GbConstraints);
  ButtonPanel.add(GW_Button);

  // ISL button (selection of ISL-variables)
  JButton B_ISL = new JButton(Language.getText("EditParam_B_ISL"));
  B_ISL.addActionListener(this);
  B_ISL.setActionCommand("ISL");
  MasterLayout.setConstraints(B_ISL,GbConstraints);
  ButtonPanel.add(B_ISL);

  JButton B_CANCEL = new JButton(Language.getText("EditParam_B_CANCEL"));
  B_CANCEL.addActionListener(this);
  B_CANCEL.setActionCommand("AC_CANCEL");
  MasterLayout.setConstraints(B_CANCEL,GbConstraints);
  ButtonPanel.add(B_CANCEL);

  // Last button isn't that much at the edge...
  GbConstraints.insets.right=0;

  JButton B_OK = new JButton(Language.getText("EditParam_B_OK"));
  B_OK.addActionListener(this);
  B_OK.setActionCommand("AC_OK");
  MasterLayout.setConstraints(B_OK,GbConstraints);
  ButtonPanel.add(B_OK);
  
  // Enter activates OK, which runs the same checks as clicking it.
  getRootPane().setDefaultButton(B_OK); // enables default button!

  return ButtonPanel;
 }

 // Returns null for no Error, else the error message
 // This should be a comprehensive check of the string, since other
 // parts of the program rely on a valid string...
 private String ConsistanceCheck()
 {
  // String for possible error messages
  String Error=null;

  // Check if Comment is filled ..
  if (!CommentField.getText().trim().equals(""))
  {
   // Must simply be filled
   if (!RepetField.getText().equals(""))
   {
    // Must be entered, if edit mode is 2
    if ((SourceField.getText().trim().equals("")&&Instr.getEditModeSource()==Instruction.EDITABLE_MANDATORY) ||
     (TargetField.getText().trim().equals("")&&Instr.getEditModeTarget()==Instruction.EDITABLE_MANDATORY) ||
     (UnitField.getText().trim().equals("")&&Instr.getEditModeUnit()==Instruction.EDITABLE_MANDATORY))
    {
     // A field with edit mode 2 must hold non-blank text.
     Error=Language.getText("Error_InputNotEdit");
    }
    else
    {
     // Valid field???
     try
      {
       // Throws if not a valid integer
       Integer.valueOf(RepetField.getText());

       // Reached only after the repetition count parsed as an int. Blank text like " " passes the
       // empty test above but fails that parse.
       String szNumber;
       Integer Help;
       int nNumber;
       String Poll;
       // bParamEdit turns true once an optional parameter further back was filled, scanning from
       // the last parameter down. After that, an empty optional parameter is an error: with
       // optional parameters 3 and 4, filling only 4 fails and filling only 3 passes. Mandatory
       // parameters never set it. Each failure overwrites Error, so the message returned names the
       // lowest-numbered failing parameter.
       boolean bParamEdit=false;

       // Parameter check runs backwards, starting at the last parameter..
       for (int nCount=PrintedParams.size()-1;nCount>=0;nCount--)
       {
        // Get the next "printed"(editable) parameter
        szNumber=(String)PrintedParams.elementAt(nCount);

        // Convert to integer
        Help=Integer.valueOf(szNumber);
        nNumber=Help;
        
        // Ask if parameter is optional..
        if (Instr.getParamOptional(nNumber))
        {
         // If parameter is optional, we must check the same as for non-optional, ONLY all
         // parameters before the currently(operator)-edited one are allowed to be unedited.

         // Get poll-mode (manual or choice)
         Poll=Instr.getParamPoll(nNumber);

         // Start with drop-down-menu
         if (Poll.equals("manual/choice"))
         {
          // If no field edited at all
          if ((ParamChoice[nNumber-1].getSelectedItem()==null)&&(bParamEdit))
          {
           Error=Language.getText("Error_OptionalParam")+" \""+Instr.getParamText(nNumber)+"\" "+Language.getText("Error_OptParamNotEdited");
          }
          else
           if ((ParamChoice[nNumber-1].getSelectedItem()!=null))
            bParamEdit=true;
         }
         else
          // manual
          if (Poll.equals("manual"))
          {
           // Manual fields are compared untrimmed, so a single space counts as filled.
           if ((ParamFields[nNumber-1].getText().equals(""))&&(bParamEdit))
           {
            // String-creation
            Error=Language.getText("Error_OptionalParam")+" \""+Instr.getParamText(nNumber)+"\" "+Language.getText("Error_OptParamNotEdited");
           }
           else
            if (!ParamFields[nNumber-1].getText().equals(""))
             bParamEdit=true;
          }

        }
        else
        {
         // Get poll-mode (manual or choice)
         Poll=Instr.getParamPoll(nNumber);

         // Start with drop-down-menu
         if (Poll.equals("manual/choice"))
         {
          // If an empty a combobox means no field edited at all
          if (ParamChoice[nNumber-1].getSelectedItem()==null)
          {
           // String-creation
           Error=Language.getText("Error_MandatoryParam")+" \""+Instr.getParamText(nNumber)+"\" "+Language.getText("Error_ManParamNotEdited");
          }
         }
         else
          // manual
          if (Poll.equals("manual"))
          {
           // If source field is empty (maybe special to instruction 67(formula)
           if (!ParamFields[nNumber-1].getText().equals(""))
           {
            // Special case instruction 67
            String[] ErrorList=null;
            
            // For instruction 67 the text is checked by the formula converter. The range check
            // still runs only when it returns no error list.
            if (Instr.getNumber().equals("67"))
            {
             Formula.ConvertFormula(ParamFields[nNumber-1].getText());
             ErrorList=Formula.getErrorList();
            }

            if (ErrorList==null)
            {
             // Now we have to check max/min values
             try
             {
              float[] Bounds=Instr.getParamValidity(nNumber);
              // A comma decimal separator is turned into a point first, so "2,5" parses as 2.5.
              String ValString=ParamFields[nNumber-1].getText();
           
              // Change comma to point(for correct Float.valueOf(...)
              ValString=ValString.replace(',','.');
           
              // Text that is not a number, such as a formula, makes this throw. The catch below
              // then skips the range check and the value is accepted.
              float Value=Float.valueOf(ValString);

              // Bounds[0] is the minimum and Bounds[1] the maximum; both ends are allowed.
              if ((Value<Bounds[0])||(Value>Bounds[1]))
              {
               Error=Language.getText("Error_MandatoryParam")+" \""+Instr.getParamText(nNumber)+"\" "+Language.getText("Error_ManParamOutBounds");
              }
             }
             catch (Exception Exc)
             {
              {};
             }
            }
            else
            {
             // Init error
             Error=Language.getText("Error_Intro");
             
             // Each entry is a language key; the translated texts are joined with spaces after the
             // intro.
             for (int nCnt=0;nCnt<ErrorList.length;nCnt++)
              Error+=" "+Language.getText(ErrorList[nCnt]);
            }
           }
           else
           {
            // String-creation
            Error=Language.getText("Error_MandatoryParam")+" \""+Instr.getParamText(nNumber)+"\" "+Language.getText("Error_ManParamNotEdited");
           }
          }
         }
        }
       }
      catch (Exception Exc)
       {
        // Not a valid value for repetitions
        Error=Language.getText("Error_RepetNotValid");
       }
    }
   }
   else
   {
    // Repetitions not entered
    Error=Language.getText("Error_RepetNotEdit");
   }
  }
  else
  {
   // String-creation
   Error=Language.getText("Error_CommentNotEdit");
  }

  // Checks run in order: comment, repetitions present, edit mode 2 fields, repetitions numeric,
  // then parameters. Only one message is returned. Any exception from the parameter loop that is
  // not caught there is reported as an invalid repetition count.
  return Error;
 }


 /**
  * Builds the same string as getInstructionRow without writing DataRow or extended values, for the
  * length check on OK. Both loops must stay identical.
  */
 private String getParameters()
 {  // Building the parameter list
  String Parameters="";
  String Poll;
  int nIndex,nPos;
  StringTokenizer st;

  // Run trough all parameters, discern by type
  for (int nCount=0;nCount<nParamNo;nCount++)
  {
   Poll=Instr.getParamPoll(nCount+1);

   if (Poll.equals("fix") || Poll.equals("manual"))
   {
    // "fix" has an JTextField too.

    // enter text into parameter list
    Parameters+=ParamFields[nCount].getText()+" ";

    // For parameter formulas, get correct form
    if (Instr.getNumber().equals("67"))
    {
     // format formula
     Formula.ConvertFormula(Parameters);

     // get correct form
     Parameters=Formula.getOrigFormula();
    }
   }
   else
   {
    // dropdown element with ";"-separation
    if (Poll.equals("choice"))
    {
     // get the index of the chosen element
     nIndex=ParamChoice[nCount].getSelectedIndex();

     // tokenize all ";"-separated parameters
     st=new StringTokenizer(Instr.getParamDefaultCode(nCount+1),";");

     // set position according to index
     nPos=0;

     // find selected element
     while (st.hasMoreTokens() && (nPos<nIndex))
     {
      // next token and increment pointer
      st.nextToken(); nPos++;
     }

     // find selectes token(anbd append to parameterlist)
     Parameters+=st.nextToken()+" ";
    }
    // all other types
    else
    {
     // enter selected item(as String!) in parameterlist
     Parameters+=ParamChoice[nCount].getSelectedItem()+" ";
    }
   }
  }

  return Parameters;
 }

 public static final int PARAM_EDIT_NOBUTTON=0; // Button clicked?
 public static final int PARAM_EDIT_OK=1; // OK-Button?
 public static final int PARAM_EDIT_CANCEL=2; // Cancel-Button?
 public static final int PARAM_OPTIONAL=1; // Parameter is optional

 protected int nButtonClicked=0;

 protected ConfigFile InstDescription; // Data for instructions
 
 protected ConfigFileTool ExtInstDescription; // Data for extended instruction

 protected Instruction Instr; // The instruction
 
 protected Vector DataRow; // Actual row
 
 protected LanguageManager Language; // langauge manager
 
 protected Vector ISLdata; // ISL data
 
 /**
  * Conversion results stay inside the converter, so each ConvertFormula call must be followed
  * directly by the getter that reads them.
  */
 protected FormIntConverter Formula=new FormIntConverter(); // for instruction 67
 
 protected EditGW EditDialog; // the graphical welding form

 protected ExtensionDialog ExtraDialog;

 // Contains the numbers of the printed parameters
 protected Vector PrintedParams=new Vector(0,1);

 protected int nParamNo; // Number of parameters..

 /**
  * Only "fix" and "manual" parameters get a text field, and only "choice" and "manual/choice" get
  * a combo box. The other slots stay null.
  */
 protected JTextField[] ParamFields; // Array of parameter fields..

 protected JComboBox[] ParamChoice; // Array of parameter combo boxes..

 protected JTextField CommentField; // Comment, SourceField, ...

 protected JTextField TargetField;

 protected JTextField SourceField;

 protected JTextField RepetField;

 protected JTextField UnitField;

 protected JFrame ParentFrame;

 protected JButton ExtraButton;

 // Fonts
 private Font BasicFont=new Font("Arial",Font.PLAIN,12);
 
 private Font BasicFontBold=new Font("Arial",Font.BOLD,12);

}
