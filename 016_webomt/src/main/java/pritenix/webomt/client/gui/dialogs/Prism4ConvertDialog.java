/*
 * Builds a Swing dialog that turns a PRISM4 text export into an Excel file through
 * Prism4HssfConvertor, and lets the user edit, load and save the lists of initials the conversion
 * uses. Picking the source file fills the export and Excel name fields; the user then edits two
 * lists: machine initials, and measurement initials that each carry a machine node type chosen in
 * a combo box. These lists live in LinkedList fields: actionPerformed changes them and pushes them
 * into the JLists with setListData, and MeasurementInitialsList and MachineTypesList stay
 * index-aligned. LoadConfig and SaveConfig read and write the same lists as XML at the path in the
 * config field. The convert button hands all three lists and the radio-button order flag to the
 * convertor and shows the problems it returns, while CheckButtonState enables the edit and save
 * buttons according to whether the lists are empty.
 */
package pritenix.webomt.client.gui.dialogs;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.LinkedList;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.filechooser.FileFilter;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import pritenix.tools.file.PritenixFileFilter;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;
import pritenix.webomt.client.help.HelpSupport;
import pritenix.webomt.data.tree.MachineNodeTypes;
import pritenix.webomt.prism.Prism4HssfConvertor;

/**
  * Prism4ConvertDialog.java
  * This Dialog offers the possibility, to convert a PRISM4 database into excell format. The configuration file
  * is loaded and saved, in XML Format.
  */

public class Prism4ConvertDialog extends BasicDialog implements DocumentListener, ListSelectionListener, ItemListener
{
  //Data
  private File SourceFile;
  /**
   * Set by UpdateConfigSource from the chooser; LoadConfig and SaveConfig take their path from
   * TextFieldConfigFile, not from this field.
   */
  private File ConfigFile;
  /**
   * Recreated on each convert click from the current lists and order flag, so one run's convertor
   * is never reused for the next.
   */
  private Prism4HssfConvertor HssfConvertor;
  
  
  //GUI-Komponenten
  
  private JList ListMeasurementInitials;
  /**
   * Shows MachineInitialsList in single-selection mode; its selection index is the position every
   * machine edit button works on.
   */
  private JList ListMachineInitials;
  /**
   * Shows ErrorList, refreshed at the end of each convert click.
   */
  private JList ListError;
  private JLabel LabelListMeasurement;
  private JLabel LabelListMachine;
  private JLabel LabelMeasurementInitial;
  private JLabel LabeErrorList;
  private JLabel LabelMachineInitial;
  private JLabel LabeMachineType;
  private JLabel LabelExportFile;
  private JLabel LabelHssfFile;
  private JLabel LabelConfig;
  private JLabel LabelFirstElement;
  private JButton ButtonConvert;
  private JButton ButtonFileChooser;
  private JButton ButtonConfigChooser;
  private JButton ButtonAddMachine;
  private JButton ButtonRemoveMachine;
  private JButton ButtonChangeMachine;
  private JButton ButtonUpMachine;
  private JButton ButtonDownMachine;
  private JButton ButtonAddMeasurement;
  private JButton ButtonRemoveMeasurement;
  private JButton ButtonChangeMeasurement;
  private JButton ButtonUpMeasurement;
  private JButton ButtonDownMeasurement;
  private JButton ButtonSaveConfig;
  /**
   * Not editable, so only UpdateSource sets it, to the canonical path of the chosen source file.
   */
  private JTextField TextFieldExportFile;
  /**
   * Excel target path given to GetHssfFile; UpdateSource presets it from the source path, and the
   * user may edit it afterwards.
   */
  private JTextField TextFieldHssfFile;
  /**
   * Editable path that LoadConfig parses and SaveConfig overwrites, so a path typed by hand works
   * as well as one from the chooser.
   */
  private JTextField TextFieldConfigFile;
  private JTextField TextFieldMachineInitial;
  private JTextField TextFieldMeasurementInitial;
  /**
   * Combo index k holds the type whose node value sits at MaschineNodesList index k, since
   * InitMachines fills both in the same loop.
   */
  private JComboBox ComboBoxMachineType;
  private JScrollPane ScrollPaneMachine;
  private JScrollPane ScrollPaneMeasurement;
  private JScrollPane ScrollPaneError;
  /**
   * A single chooser serves both the source pick and the config pick; actionPerformed swaps its
   * filter for each use.
   */
  private JFileChooser SourceChooser;

  /**
   * Localized dialog texts, set by InitLanguage and renewed on every locale change, so messages
   * follow the current language.
   */
  private String szErrorDialogMessage;
  private String szErrorDialogTitle;
  private String szSuccessDialogMessage;
  private String szErrorDialogConvertMessage;
  private String szSuccessDialogTitle;

  /**
   * Base name of the resource bundle that InitLanguage loads for the requested locale.
   */
  private static final String LANG_RESOURCE = "language/webomt/Prism4ConvertDialogBundle";
  /**
   * Default constructor.
   * @param ParentFrame Parent frame
   */
  public Prism4ConvertDialog(JFrame ParentFrame)
  {
  	// Init sets texts on, and fills, components that AddComponentsToMainPanel creates, so those
  	// components must already exist when this call returns.
  	super(ParentFrame);
    Init();
  }

  /**
   * Wird aufgerufen, wen sich ein ListEintrag verändert
   * @param Evt
   */

  public void valueChanged(ListSelectionEvent Evt)
  {
	// The -1 check skips events fired when no entry is selected, such as when setListData swaps
	// the model and the selection is cleared. A selected measurement copies its initials into the
	// edit field and selects the combo item for its stored node type.
	if (Evt.getSource().equals(ListMeasurementInitials)&&(ListMeasurementInitials.getSelectedIndex()!=-1))
	{
	  TextFieldMeasurementInitial.setText((String)MeasurementInitialsList.get(ListMeasurementInitials.getSelectedIndex()));
	  // Maps the stored node value back to a combo index with indexOf, which compares Integer
	  // objects with equals. Example: with MaschineNodesList holding [5, 7] and a stored type of
	  // 7, combo index 1 is selected; a type not in the list gives -1, which leaves the combo with
	  // no selection.
	  ComboBoxMachineType.setSelectedIndex(MaschineNodesList.indexOf(MachineTypesList.get(ListMeasurementInitials.getSelectedIndex())));

	}
	// Machine entries have no type, so selecting one only fills the machine edit field.
	if (Evt.getSource().equals(ListMachineInitials)&&(ListMachineInitials.getSelectedIndex()!=-1))
	{
	  TextFieldMachineInitial.setText((String)MachineInitialsList.get(ListMachineInitials.getSelectedIndex()));
	}
  }
	/**
	 * Creates a <code>Prism4ConvertDialog</code> for a <code>JDialog</code> parent.
	 * @param ParentDialog Parent dialog.
   */
  public Prism4ConvertDialog(JDialog ParentDialog)
  {
  	super(ParentDialog);
    Init();
  }

  /**
   * Should be only called from <code>ItemListener</code>'s
   */
  public void itemStateChanged(ItemEvent Evt)
  {
	// Only events from the machine-type combo box pass this test; the add and change branches read
	// the combo's selected index themselves when they need a type.
	if (Evt.getSource()==ComboBoxMachineType)
	{
	  ComboBoxMachineType.getSelectedIndex();
	}
  }
  /**
	* Set the Maschine Types List depending on the language
	*
	*/

  private void InitMachines()
  {
	// Fills the combo with localized type names and MaschineNodesList with matching node values.
	// Called once from Init; a second call would append the names to the combo again while the
	// list is rebuilt from scratch, so the indexes would no longer match.
	MachineNodeTypes aMachineNodeTypes = new MachineNodeTypes();
    MaschineNodesList = new LinkedList();
    // Names and node values come as two parallel arrays, so entry i of the strings belongs to
    // entry i of the values.
    String[] aszMachineTypes = MachineNodeTypes.GetMachineNodeTypeStrings(Locale.getDefault());
    int[] anMachineNodes = MachineNodeTypes.GetMachineNodeTypes();

    if (aMachineNodeTypes!=null)
	  {
      String Type;
      // The loop starts at 1, so entry 0 of both arrays never reaches the combo. Combo index k
      // therefore maps to anMachineNodes[k+1]; for example, combo item 0 holds node value
      // anMachineNodes[1] at MaschineNodesList index 0.
      for( int nMachineIndex = 1; nMachineIndex < aszMachineTypes.length; ++ nMachineIndex )
        {  
          Type = aszMachineTypes[nMachineIndex];
          
          // Wrapped as Integer objects so that indexOf in valueChanged and the values stored in
          // MachineTypesList compare with equals.
          MaschineNodesList.add(new Integer(anMachineNodes[nMachineIndex]));
          ComboBoxMachineType.addItem(Type);

        }
    }
  }

  /**
   * Dispatches on the event source. Each editing branch changes a list field, then copies it into
   * its JList with setListData, which drops the selection, so the branches reselect the entry they
   * worked on.
   */
  public void actionPerformed( ActionEvent Evt )
	{

    // BasicDialog handles each event first, so its own buttons keep working; the branches below
    // only match this dialog's components.
    super.actionPerformed(Evt);
    if (Evt.getSource().equals(ButtonFileChooser))
	  {
	  //SourceFile Chooser
      SourceChooser.setFileFilter(new FileFilter()
      {
        // Directories stay visible so the user can browse, and the extension test is
        // case-insensitive, so a name ending in .TXT matches too.
        public boolean accept(File f)
        {
          return f.isDirectory() || f.getName().toLowerCase().endsWith(".txt");
        }
        public String getDescription()
        {
          return "Prism4 Text File";
        }
      });
      // showOpenDialog blocks until the user approves or cancels, and only an approval updates the
      // source.
      int nOption = SourceChooser.showOpenDialog(this);
      if (nOption == JFileChooser.APPROVE_OPTION)
        UpdateSource();
      // The filter objects are created anew on each click, so the filters are reset after every
      // run to keep them from carrying over to the next pick.
      SourceChooser.resetChoosableFileFilters();
    }
    else
    if (Evt.getSource().equals(ButtonConfigChooser))
        {
      //Config File Chooser
      SourceChooser.setFileFilter(new FileFilter()
      {
        public boolean accept(File f)
        {
          // Same browsing rule as the source chooser, with the .xml extension that SaveConfig
          // output uses.
          return f.isDirectory() || f.getName().toLowerCase().endsWith(".xml");
        }
        public String getDescription()
        {
          return "XML File";
        }
      });
      int nOption = SourceChooser.showOpenDialog(this);

      if (nOption == JFileChooser.APPROVE_OPTION)
          UpdateConfigSource();
      SourceChooser.resetChoosableFileFilters();
      // A cancelled chooser ends here, so the lists are not reloaded. Picking the file already
      // shown makes UpdateConfigSource show its error message, but the lists below are still
      // reloaded.
      if (nOption != JFileChooser.APPROVE_OPTION)
        return;
      // Runs only when the chooser was approved, and reloads from whatever path the config
      // text field holds. LoadConfig replaces all three lists, so the first entry of each list is
      // reselected afterwards.
      LoadConfig();
      // Runs after LoadConfig so that the remove, change, move and save buttons match the freshly
      // loaded lists.
      CheckButtonState();
      // Selecting index 0 fires valueChanged; on the measurement side that also sets the type
      // combo for the first entry.
      if (MachineInitialsList.size()!=0)
      {
         ListMachineInitials.setSelectedIndex(0);
         TextFieldMachineInitial.setText((String)MachineInitialsList.get(0));
      }

      if (MeasurementInitialsList.size()!=0)
      {
        ListMeasurementInitials.setSelectedIndex(0);
        TextFieldMeasurementInitial.setText((String)MeasurementInitialsList.get(0));
      }
    }
    else if (Evt.getSource().equals(ButtonConvert))
	  {
	  //convert
      HssfConvertor = new Prism4HssfConvertor( SourceFile,MachineInitialsList, MachineTypesList,MeasurementInitialsList,bMachineFirst );
      // When FoundRoot is false, no message appears and ErrorList keeps its earlier contents,
      // which the list below shows again.
      if (HssfConvertor.FoundRoot())
      {
        try
        {
          // ErrorList is replaced by the list of problems the convertor returns for this run, and
          // the success message follows only when no IOException was thrown.
          ErrorList = HssfConvertor.GetHssfFile(TextFieldHssfFile.getText());
          JOptionPane.showMessageDialog( this, szSuccessDialogMessage, szSuccessDialogTitle,JOptionPane.INFORMATION_MESSAGE);
        }
        catch( IOException Exc )
        {
          // A failed write shows the convert error text under the error title, and ErrorList stays
          // as before.
          JOptionPane.showMessageDialog( this, szErrorDialogConvertMessage, szErrorDialogTitle,JOptionPane.INFORMATION_MESSAGE);
        }
      }
	  // Runs for every convert click, whatever the outcome, so the problem list always reflects
	  // the current ErrorList.
	  ListError.setListData(ErrorList.toArray());
    }
    else if( Evt.getSource().equals( ButtonAddMachine ))
    {
      // Inserts after the selected entry. With a non-empty list and no selection, getSelectedIndex
      // is -1, so the insert goes to index 0. Example: [A, B] with entry 0 selected and text C
      // gives [A, C, B], with C selected.
      int nSelectedIndex;
      if (MachineInitialsList.size()!=0)
      {
        nSelectedIndex = ListMachineInitials.getSelectedIndex()+1;
      }
      else
      {
       nSelectedIndex = 0;
      }
      // Empty text adds nothing, but the button states are still refreshed below.
      if (TextFieldMachineInitial.getText().length()>0)
      {
        MachineInitialsList.add(nSelectedIndex,TextFieldMachineInitial.getText());
        ListMachineInitials.setListData(MachineInitialsList.toArray());
        ListMachineInitials.setSelectedIndex(nSelectedIndex);
      }
      CheckButtonState();
    }
    else if( Evt.getSource().equals( ButtonMachine ))
	  {
       // The two radio buttons share no ButtonGroup, so each click sets both by hand to keep
       // exactly one selected; bMachineFirst records which one is on.
       ButtonMachine.setSelected(true);
       ButtonMeasurement.setSelected(false);
       bMachineFirst=true;
    }
    else if( Evt.getSource().equals( ButtonMeasurement ))
	  {
       ButtonMeasurement.setSelected(true);
       ButtonMachine.setSelected(false);
       bMachineFirst=false;
    }
    else if( Evt.getSource().equals( ButtonRemoveMachine ))
	  {
      // Needs a selected entry, since LinkedList.remove(-1) throws. The int argument picks the
      // index form of remove, not the object form.
      int nSelectedIndex =ListMachineInitials.getSelectedIndex();
      MachineInitialsList.remove(nSelectedIndex);
      ListMachineInitials.setListData(MachineInitialsList.toArray());
      // After removal the predecessor is selected, or the new first entry when the first was
      // removed, or the edit field is cleared when the list became empty. Example: [A, B, C] with
      // B selected leaves [A, C] with A selected.
      if ((nSelectedIndex>0))
      {
        ListMachineInitials.setSelectedIndex(nSelectedIndex-1);
      }
      else
      {
        if ((nSelectedIndex==0) && (MachineInitialsList.size()!=0))
        {
          ListMachineInitials.setSelectedIndex(0);
        }
        else
        {
          TextFieldMachineInitial.setText("");
        }
      }

      CheckButtonState();
    }
    else if( Evt.getSource().equals( ButtonChangeMachine ))
	  {
      int nSelectedIndex =ListMachineInitials.getSelectedIndex();
      // Overwrites the selected entry with the field's text, even empty text; the selection is
      // restored because setListData cleared it.
      MachineInitialsList.set(nSelectedIndex,TextFieldMachineInitial.getText());
      ListMachineInitials.setListData(MachineInitialsList.toArray());
      ListMachineInitials.setSelectedIndex(nSelectedIndex);
    }
    else if( Evt.getSource().equals( ButtonUpMachine ))
	  {
      // Moves the selected entry up by inserting a copy of its upper neighbour after it, then
      // removing the original neighbour. Example: [A, B, C] with B at 1: inserting A at 2 gives
      // [A, B, A, C], removing index 0 gives [B, A, C], and the selection moves to 0. The first
      // entry cannot move up.
      int nSelectedIndex =ListMachineInitials.getSelectedIndex();
      if (nSelectedIndex!=0)
      {
        MachineInitialsList.add(nSelectedIndex+1,(String)MachineInitialsList.get(ListMachineInitials.getSelectedIndex()-1));
        MachineInitialsList.remove(nSelectedIndex-1);
        ListMachineInitials.setListData(MachineInitialsList.toArray());
        ListMachineInitials.setSelectedIndex(nSelectedIndex-1);
        // Scrolls the list so that the moved entry stays in view.
        ListMachineInitials.ensureIndexIsVisible(nSelectedIndex-1);
      }
    }
    else if( Evt.getSource().equals( ButtonDownMachine ))
	  {
      int nSelectedIndex =ListMachineInitials.getSelectedIndex();
      // The last entry cannot move down. Example: [A, B, C] with B at 1: inserting B at 3 gives
      // [A, B, C, B], removing index 1 gives [A, C, B], and the selection moves to 2.
      if (nSelectedIndex!=MachineInitialsList.size()-1)
      {
        MachineInitialsList.add(nSelectedIndex+2,(String)MachineInitialsList.get(ListMachineInitials.getSelectedIndex()));
        MachineInitialsList.remove(nSelectedIndex);
        ListMachineInitials.setListData(MachineInitialsList.toArray());
        ListMachineInitials.setSelectedIndex(nSelectedIndex+1);
        ListMachineInitials.ensureIndexIsVisible(nSelectedIndex+1);
      }
    }
    else if( Evt.getSource().equals( ButtonAddMeasurement ))
	  {
      // Uses the same insertion rule as the machine list, with the same -1 case giving index 0,
      // but also inserts a node type at that index.
      int nSelectedIndex;
      if (MeasurementInitialsList.size()!=0)
      {
        nSelectedIndex = ListMeasurementInitials.getSelectedIndex()+1;
      }
      else
      {
       nSelectedIndex = 0;
      }
      if (TextFieldMeasurementInitial.getText().length()>0)
      {
        MeasurementInitialsList.add(nSelectedIndex,TextFieldMeasurementInitial.getText());
        // Stores the node value for the combo's current item at the same index as the new
        // initials, which keeps MachineTypesList aligned with MeasurementInitialsList.
        MachineTypesList.add(nSelectedIndex,MaschineNodesList.get(ComboBoxMachineType.getSelectedIndex()));
        ListMeasurementInitials.setListData(MeasurementInitialsList.toArray());
        ListMeasurementInitials.setSelectedIndex(nSelectedIndex);
      }
      CheckButtonState();
    }
    else if( Evt.getSource().equals( ButtonRemoveMeasurement ))
	  {
      // Both lists must drop the same index, or every later type would belong to the wrong
      // initials.
      int nSelectedIndex =ListMeasurementInitials.getSelectedIndex();

      MeasurementInitialsList.remove(nSelectedIndex);
      // The JList still reports the old selection here because setListData has not run yet, so
      // this is the same index removed on the line above.
      MachineTypesList.remove(ListMeasurementInitials.getSelectedIndex());
      ListMeasurementInitials.setListData(MeasurementInitialsList.toArray());

      // Reselects with the same rule as machine removal: predecessor, then first entry, then a
      // cleared edit field.
      if ((nSelectedIndex>0))
      {
        ListMeasurementInitials.setSelectedIndex(nSelectedIndex-1);
      }
      else
      {
        if ((nSelectedIndex==0) && (MeasurementInitialsList.size()!=0))
        {
          ListMeasurementInitials.setSelectedIndex(0);
        }
        else
        {
          TextFieldMeasurementInitial.setText("");
        }
      
      }

      CheckButtonState();
    }
    else if( Evt.getSource().equals( ButtonChangeMeasurement ))
	  {
      int nSelectedIndex =ListMeasurementInitials.getSelectedIndex();
      // Overwrites the selected initials and their type together, taking the type from the combo's
      // current item.
      MeasurementInitialsList.set(nSelectedIndex,TextFieldMeasurementInitial.getText());
      MachineTypesList.set(nSelectedIndex,MaschineNodesList.get(ComboBoxMachineType.getSelectedIndex()));
      ListMeasurementInitials.setListData(MeasurementInitialsList.toArray());
      ListMeasurementInitials.setSelectedIndex(nSelectedIndex);
    }
    else if( Evt.getSource().equals( ButtonUpMeasurement ))
	  {
      // Applies the machine-list move to both lists with the same indexes, so each set of initials
      // keeps its type.
      int nSelectedIndex =ListMeasurementInitials.getSelectedIndex();
      if (nSelectedIndex!=0)
      {
        MeasurementInitialsList.add(nSelectedIndex+1,(String)MeasurementInitialsList.get(ListMeasurementInitials.getSelectedIndex()-1));
        // MachineTypesList is unchanged at this point, so the neighbour's type is still at its
        // original index.
        MachineTypesList.add(nSelectedIndex+1,MachineTypesList.get(ListMeasurementInitials.getSelectedIndex()-1));
        MeasurementInitialsList.remove(nSelectedIndex-1);
        MachineTypesList.remove(nSelectedIndex-1);
        ListMeasurementInitials.setListData(MeasurementInitialsList.toArray());
        ListMeasurementInitials.setSelectedIndex(nSelectedIndex-1);
        ListMeasurementInitials.ensureIndexIsVisible(nSelectedIndex-1);
      }
    }
    else if( Evt.getSource().equals( ButtonDownMeasurement ))
	  {
      int nSelectedIndex =ListMeasurementInitials.getSelectedIndex();
      // The move-down step of the machine list, done on both lists in step so each pair stays
      // together.
      if (nSelectedIndex!=MeasurementInitialsList.size()-1)
      {
        MeasurementInitialsList.add(nSelectedIndex+2,(String)MeasurementInitialsList.get(ListMeasurementInitials.getSelectedIndex()));
        MachineTypesList.add(nSelectedIndex+2,MachineTypesList.get(ListMeasurementInitials.getSelectedIndex()));
        MeasurementInitialsList.remove(nSelectedIndex);
        MachineTypesList.remove(nSelectedIndex);
        ListMeasurementInitials.setListData(MeasurementInitialsList.toArray());
        ListMeasurementInitials.setSelectedIndex(nSelectedIndex+1);
        ListMeasurementInitials.ensureIndexIsVisible(nSelectedIndex+1);
      }
    }
    else if ((Evt.getSource()).equals(ButtonSaveConfig))
	  {
      // Writes the current lists to the path in the config field.
      SaveConfig();
    }
  }

  /**
   * Is triggered when update on document occurs.
   * Only implemented for <code>DocumentListener</code>'s.
   * @param DocEvt Document event.
   */
	public void insertUpdate( DocumentEvent DocEvt )
	{
    // Every edit of any of the five text fields refreshes the buttons, including text set by the
    // choosers.
    CheckButtonState();

	}

  /**
   * Is triggered when remove on document occurs.
   * Only implemented for <code>DocumentListener</code>'s.
   * @param DocEvt Document event.
   */

  public void removeUpdate( DocumentEvent DocEvt )
  {
    // Deletions refresh the button states the same way as insertions.
    CheckButtonState();
  }


  /**
   * Is triggered when changed on document occurs.
   * Only implemented for <code>DocumentListener</code>'s.
   * @param DocEvt Document event.
   */
  public void changedUpdate( DocumentEvent DocEvt )
	{
    // Attribute changes in a text field's document also refresh the buttons.
    CheckButtonState();
  }


  /**
   * Sets components text to given language.
   * @param NewLocale New locale, to which components language has to be changed.
   */
	public void LocaleHasChanged( Locale NewLocale )
	{
		super.LocaleHasChanged( NewLocale );
		// A null locale leaves the texts as they are, though BasicDialog still receives the call.
		if( NewLocale != null )
      InitLanguage( NewLocale );
	}

  /**
   * Adds components to main panel.
   * @param MainPanel The panel, to which components have to be added.
   */

  protected void AddComponentsToMainPanel(JPanel MainPanel)
  {
    SetHelpButtonVisible(false);
    // One GridBagConstraints object is reused for every component. setConstraints stores a copy,
    // so each block sets the fields that must differ, and fields a block does not set, such as
    // fill and anchor, carry over from the previous block.
    GridBagLayout MainLayout = new GridBagLayout( );
    GridBagConstraints GbConstraints = new GridBagConstraints( );
    MainPanel.setLayout( MainLayout );
    GbConstraints.anchor = GridBagConstraints.WEST;
    GbConstraints.anchor = GridBagConstraints.EAST;
    GbConstraints.weightx = 0.0;
    GbConstraints.weighty = 0.0;

    // Grid plan: rows 0 to 2 hold the three file rows; rows 3 to 9 hold two editor columns,
    // machines at columns 0 and 1 and measurements at columns 3 and 4; rows 10 to 12 hold the
    // order radio buttons and the type combo; rows 13 to 18 the problem list; row 19 a separator;
    // row 20 the convert and save buttons.
    GbConstraints.gridx = 0;
    GbConstraints.gridy = 0;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0.0;
    GbConstraints.weighty = 0.0;
    GbConstraints.insets.top    = 12;
    GbConstraints.insets.left   = 12;
    GbConstraints.insets.bottom = 6;
    GbConstraints.insets.right  = 6;
    LabelExportFile = new JLabel();
    MainLayout.setConstraints( LabelExportFile, GbConstraints );
    MainPanel.add( LabelExportFile );
	
    GbConstraints.anchor = GridBagConstraints.WEST;
    GbConstraints.fill = GridBagConstraints.HORIZONTAL;
    GbConstraints.gridx = 1;
    GbConstraints.gridy = 0;
    GbConstraints.gridwidth = 4;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 1.0;
    GbConstraints.weighty = 1.0;
    GbConstraints.insets.top    = 12;
    GbConstraints.insets.left   = 0;
    GbConstraints.insets.bottom = 6;
    GbConstraints.insets.right  = 6;
    // Not editable, but it still gets the document listener, so the text set by UpdateSource also
    // refreshes the buttons.
    TextFieldExportFile = new JTextField( 37 );
    TextFieldExportFile.getDocument().addDocumentListener( this );
    TextFieldExportFile.setEditable( false );
    TextFieldExportFile.setBackground( Color.white );

    MainLayout.setConstraints( TextFieldExportFile, GbConstraints );
    MainPanel.add( TextFieldExportFile );

    GbConstraints.fill = GridBagConstraints.NONE;
    GbConstraints.gridx = 5;
    GbConstraints.gridy = 0;
    GbConstraints.gridwidth = GridBagConstraints.REMAINDER;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0.0;
    GbConstraints.weighty = 0.0;
    GbConstraints.insets.top    = 12;
    GbConstraints.insets.left   = 6;
    GbConstraints.insets.bottom = 6;
    GbConstraints.insets.right  = 12;
    ClassLoader Loader = getClass().getClassLoader();
    // The icon is loaded through the class loader, so the image must be on the class path;
    // getResource returns null when it is missing.
    Icon OpenIcon = new ImageIcon( Loader.getResource( "images/webomt/Open.gif" ) );
    ButtonFileChooser = new JButton( OpenIcon );
    ButtonFileChooser.addActionListener( this );
    MainLayout.setConstraints( ButtonFileChooser, GbConstraints );
    MainPanel.add( ButtonFileChooser );

    GbConstraints.anchor = GridBagConstraints.EAST;
    GbConstraints.gridx = 0;
    GbConstraints.gridy = 1;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0.0;
    GbConstraints.weighty = 0.0;
    GbConstraints.insets.top    = 12;
    GbConstraints.insets.left   = 12;
    GbConstraints.insets.bottom = 6;
    GbConstraints.insets.right  = 6;
    LabelHssfFile = new JLabel();
    MainLayout.setConstraints( LabelHssfFile, GbConstraints );
    MainPanel.add( LabelHssfFile );

    GbConstraints.anchor = GridBagConstraints.WEST;
    GbConstraints.fill = GridBagConstraints.HORIZONTAL;
    GbConstraints.gridx = 1;
    GbConstraints.gridy = 1;
    GbConstraints.gridwidth = 4;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0.0;
    GbConstraints.weighty = 1.0;
    GbConstraints.insets.top    = 12;
    GbConstraints.insets.left   = 0;
    GbConstraints.insets.bottom = 6;
    GbConstraints.insets.right  = 6;
    TextFieldHssfFile = new JTextField( 37 );
    TextFieldHssfFile.getDocument().addDocumentListener( this );
    // Editable, so the Excel name preset by UpdateSource can be changed before converting.
    TextFieldHssfFile.setEditable( true );
    TextFieldHssfFile.setBackground( Color.white );

    MainLayout.setConstraints( TextFieldHssfFile, GbConstraints );
    MainPanel.add( TextFieldHssfFile );

    GbConstraints.fill = GridBagConstraints.NONE;
    GbConstraints.anchor = GridBagConstraints.EAST;
    GbConstraints.gridx = 0;
    GbConstraints.gridy = 2;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0.0;
    GbConstraints.weighty = 0.0;
    GbConstraints.insets.top    = 12;
    GbConstraints.insets.left   = 12;
    GbConstraints.insets.bottom = 6;
    GbConstraints.insets.right  = 6;
    LabelConfig = new JLabel();
    MainLayout.setConstraints( LabelConfig, GbConstraints );
    MainPanel.add( LabelConfig );

    GbConstraints.anchor = GridBagConstraints.WEST;
    GbConstraints.fill = GridBagConstraints.HORIZONTAL;
    GbConstraints.gridx = 1;
    GbConstraints.gridy = 2;
    GbConstraints.gridwidth = 4;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 1.0;
    GbConstraints.weighty = 1.0;
    GbConstraints.insets.top    = 12;
    GbConstraints.insets.left   = 0;
    GbConstraints.insets.bottom = 6;
    GbConstraints.insets.right  = 6;
    TextFieldConfigFile = new JTextField( 37 );
    TextFieldConfigFile.getDocument().addDocumentListener( this );
    TextFieldConfigFile.setEditable( true );
    TextFieldConfigFile.setBackground( Color.white );

    MainLayout.setConstraints( TextFieldConfigFile, GbConstraints );
    MainPanel.add( TextFieldConfigFile );

    GbConstraints.fill = GridBagConstraints.NONE;
    GbConstraints.gridx = 5;
    GbConstraints.gridy = 2;
    GbConstraints.gridwidth = GridBagConstraints.REMAINDER;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0.0;
    GbConstraints.weighty = 0.0;
    GbConstraints.insets.top    = 12;
    GbConstraints.insets.left   = 6;
    GbConstraints.insets.bottom = 6;
    GbConstraints.insets.right  = 12;
    // Same open icon as the source chooser button, loaded again for the config chooser.
    ClassLoader LoaderConfig = getClass().getClassLoader();
    Icon OpenConfigIcon = new ImageIcon( LoaderConfig.getResource( "images/webomt/Open.gif" ) );
    ButtonConfigChooser = new JButton( OpenConfigIcon );
    ButtonConfigChooser.addActionListener( this );
    MainLayout.setConstraints( ButtonConfigChooser, GbConstraints );
    MainPanel.add( ButtonConfigChooser );

    GbConstraints.gridx = 0;
    GbConstraints.gridy = 3;
    GbConstraints.gridwidth = 3;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 1.0;
    GbConstraints.weighty = 0.0;
    GbConstraints.insets.top    = 12;
    GbConstraints.insets.left   = 12;
    GbConstraints.insets.bottom = 0;
    GbConstraints.insets.right  = 6;
    LabelListMachine = new JLabel();
    MainLayout.setConstraints( LabelListMachine, GbConstraints );
    MainPanel.add( LabelListMachine );

    GbConstraints.fill = GridBagConstraints.NONE;
    GbConstraints.gridx = 3;
    GbConstraints.gridy = 3;
    GbConstraints.gridwidth = 3;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 1.0;
    GbConstraints.weighty = 0.0;
    GbConstraints.insets.top    = 12;
    // The 72-pixel left inset sets the measurement column apart from the machine column, and the
    // same inset recurs for each measurement-side label and field.
    GbConstraints.insets.left   = 72;
    GbConstraints.insets.bottom = 0;
    GbConstraints.insets.right  = 6;
    LabelListMeasurement = new JLabel();
    MainLayout.setConstraints( LabelListMeasurement, GbConstraints );
    MainPanel.add( LabelListMeasurement );

    GbConstraints.fill = GridBagConstraints.BOTH;
    GbConstraints.gridx = 0;
    GbConstraints.gridy = 4;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 4;
    GbConstraints.weightx = 1.0;
    GbConstraints.weighty = 1.0;
    GbConstraints.insets.top    = 12;
    GbConstraints.insets.left   = 12;
    GbConstraints.insets.bottom = 6;
    GbConstraints.insets.right  = 6;
    ListMachineInitials = new JList();
    ListMachineInitials.setSelectionMode( ListSelectionModel.SINGLE_SELECTION);
    ListMachineInitials.addListSelectionListener( this );
    MainLayout.setConstraints( ListMachineInitials, GbConstraints );
    // The list goes into a scroll pane with a fixed preferred size, and the pane, not the list, is
    // added to the panel.
    ScrollPaneMachine = new JScrollPane(ListMachineInitials);
    ScrollPaneMachine.setPreferredSize(new Dimension(80, 110));
    MainLayout.setConstraints( ScrollPaneMachine, GbConstraints );
    MainPanel.add( ScrollPaneMachine );


    GbConstraints.fill = GridBagConstraints.NONE;
    GbConstraints.gridx = 1;
    GbConstraints.gridy = 4;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0.0;
    GbConstraints.weighty = 0.0;
    GbConstraints.insets.top    = 12;
    GbConstraints.insets.left   = 12;
    GbConstraints.insets.bottom = 0;
    GbConstraints.insets.right  = 6;

    Loader = getClass().getClassLoader();
    ImageIcon AddIcon = new ImageIcon( Loader.getResource( "images/webomt/template/add_templ.gif" ) );
    // Scales the icon to 14 pixels wide; a negative height makes getScaledInstance keep the aspect
    // ratio.
    AddIcon.setImage(AddIcon.getImage().getScaledInstance(14,-1,java.awt.Image.SCALE_FAST));
    ButtonAddMachine = new JButton( AddIcon );
    ButtonAddMachine.addActionListener( this );
    // Adding needs no existing entry, so this starts enabled, while remove and move wait for
    // CheckButtonState to see entries.
    ButtonAddMachine.setEnabled( true );
    MainLayout.setConstraints( ButtonAddMachine, GbConstraints );
    MainPanel.add( ButtonAddMachine );

    GbConstraints.gridx = 1;
    GbConstraints.gridy = 5;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0.0;
    GbConstraints.weighty = 0.0;
    GbConstraints.insets.top    = 6;
    GbConstraints.insets.left   = 12;
    GbConstraints.insets.bottom = 0;
    GbConstraints.insets.right  = 6;
    Loader = getClass().getClassLoader();
    ImageIcon RemoveIcon = new ImageIcon( Loader.getResource( "images/webomt/delete.gif" ) );
    RemoveIcon.setImage(RemoveIcon.getImage().getScaledInstance(14,-1,java.awt.Image.SCALE_FAST));
    ButtonRemoveMachine = new JButton( RemoveIcon );
    ButtonRemoveMachine.addActionListener( this );
    ButtonRemoveMachine.setEnabled( false );
    MainLayout.setConstraints( ButtonRemoveMachine, GbConstraints );
    MainPanel.add( ButtonRemoveMachine );

    GbConstraints.gridx = 1;
    GbConstraints.gridy = 6;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0.0;
    GbConstraints.weighty = 0.0;
    GbConstraints.insets.top    = 6;
    GbConstraints.insets.left   = 12;
    GbConstraints.insets.bottom = 0;
    GbConstraints.insets.right  = 6;
    Loader = getClass().getClassLoader();
    ImageIcon UpIcon = new ImageIcon( Loader.getResource( "images/webomt/up.gif" ) );
    UpIcon.setImage(UpIcon.getImage().getScaledInstance(14,-1,java.awt.Image.SCALE_FAST));
    ButtonUpMachine = new JButton( UpIcon );
    ButtonUpMachine.addActionListener( this );
    ButtonUpMachine.setEnabled( false );
    MainLayout.setConstraints( ButtonUpMachine, GbConstraints );
    MainPanel.add( ButtonUpMachine );

    GbConstraints.gridx = 1;
    GbConstraints.gridy = 7;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0.0;
    GbConstraints.weighty = 0.0;
    GbConstraints.insets.top    = 6;
    GbConstraints.insets.left   = 12;
    GbConstraints.insets.bottom = 0;
    GbConstraints.insets.right  = 6;
    Loader = getClass().getClassLoader();
    ImageIcon DownIcon = new ImageIcon( Loader.getResource( "images/webomt/down.gif" ) );
    DownIcon.setImage(DownIcon.getImage().getScaledInstance(14,-1,java.awt.Image.SCALE_FAST));
    ButtonDownMachine = new JButton( DownIcon );
    ButtonDownMachine.addActionListener( this );
    ButtonDownMachine.setEnabled( false );
    MainLayout.setConstraints( ButtonDownMachine, GbConstraints );
    MainPanel.add( ButtonDownMachine );

    GbConstraints.fill = GridBagConstraints.BOTH;
    GbConstraints.gridx = 3;
    GbConstraints.gridy = 4;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 4;
    GbConstraints.weightx = 1.0;
    GbConstraints.weighty = 1.0;
    GbConstraints.insets.top    = 12;
    GbConstraints.insets.left   = 72;
    GbConstraints.insets.bottom = 6;
    GbConstraints.insets.right  = 6;
    ListMeasurementInitials = new JList();
    ListMeasurementInitials.addListSelectionListener( this );
    ListMeasurementInitials.setSelectionMode( ListSelectionModel.SINGLE_SELECTION);
    ScrollPaneMeasurement = new JScrollPane(ListMeasurementInitials);
    ScrollPaneMeasurement.setPreferredSize(new Dimension(80, 110));
    MainLayout.setConstraints( ScrollPaneMeasurement, GbConstraints );
    MainPanel.add( ScrollPaneMeasurement );

    GbConstraints.fill = GridBagConstraints.NONE;
    GbConstraints.gridx = 4;
    GbConstraints.gridy = 4;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0.0;
    GbConstraints.weighty = 0.0;
    GbConstraints.insets.top    = 12;
    GbConstraints.insets.left   = 12;
    GbConstraints.insets.bottom = 0;
    GbConstraints.insets.right  = 6;

    // The measurement buttons reuse the scaled icons built for the machine buttons.
    ButtonAddMeasurement = new JButton( AddIcon);
    ButtonAddMeasurement.addActionListener( this );
    ButtonAddMeasurement.setEnabled( true );
    MainLayout.setConstraints( ButtonAddMeasurement, GbConstraints );
    MainPanel.add( ButtonAddMeasurement );

    GbConstraints.gridx = 4;
    GbConstraints.gridy = 5;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0.0;
    GbConstraints.weighty = 0.0;
    GbConstraints.insets.top    = 6;
    GbConstraints.insets.left   = 12;
    GbConstraints.insets.bottom = 0;
    GbConstraints.insets.right  = 6;
    ButtonRemoveMeasurement = new JButton( RemoveIcon );
    ButtonRemoveMeasurement.addActionListener( this );
    ButtonRemoveMeasurement.setEnabled( false );
    MainLayout.setConstraints( ButtonRemoveMeasurement, GbConstraints );
    MainPanel.add( ButtonRemoveMeasurement );

    GbConstraints.gridx = 4;
    GbConstraints.gridy = 6;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0.0;
    GbConstraints.weighty = 0.0;
    GbConstraints.insets.top    = 6;
    GbConstraints.insets.left   = 12;
    GbConstraints.insets.bottom = 0;
    GbConstraints.insets.right  = 6;
    ButtonUpMeasurement = new JButton( UpIcon );
    ButtonUpMeasurement.addActionListener( this );
    ButtonUpMeasurement.setEnabled( false );
    MainLayout.setConstraints( ButtonUpMeasurement, GbConstraints );
    MainPanel.add( ButtonUpMeasurement );

    GbConstraints.gridx = 4;
    GbConstraints.gridy = 7;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0.0;
    GbConstraints.weighty = 0.0;
    GbConstraints.insets.top    = 6;
    GbConstraints.insets.left   = 12;
    GbConstraints.insets.bottom = 0;
    GbConstraints.insets.right  = 6;
    ButtonDownMeasurement = new JButton( DownIcon );
    ButtonDownMeasurement.addActionListener( this );
    ButtonDownMeasurement.setEnabled( false );
    MainLayout.setConstraints( ButtonDownMeasurement, GbConstraints );
    MainPanel.add( ButtonDownMeasurement );


    GbConstraints.fill = GridBagConstraints.NONE;
    GbConstraints.gridx = 0;
    GbConstraints.gridy = 8;
    GbConstraints.gridwidth = 3;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 1.0;
    GbConstraints.weighty = 0.0;
    GbConstraints.insets.top    = 12;
    GbConstraints.insets.left   = 12;
    GbConstraints.insets.bottom = 0;
    GbConstraints.insets.right  = 6;
    LabelMachineInitial = new JLabel();
    MainLayout.setConstraints( LabelMachineInitial, GbConstraints );
    MainPanel.add( LabelMachineInitial );

    GbConstraints.fill = GridBagConstraints.HORIZONTAL;
    GbConstraints.gridx = 0;
    GbConstraints.gridy = 9;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 1.0;
    GbConstraints.weighty = 1.0;
    GbConstraints.insets.top    = 6;
    GbConstraints.insets.left   = 12;
    GbConstraints.insets.bottom = 6;
    GbConstraints.insets.right  = 6;
    TextFieldMachineInitial = new JTextField( 9 );
    TextFieldMachineInitial.getDocument().addDocumentListener( this );
    TextFieldMachineInitial.setEditable( true );
    TextFieldMachineInitial.setBackground( Color.white );
    MainLayout.setConstraints( TextFieldMachineInitial, GbConstraints );
    MainPanel.add( TextFieldMachineInitial );

    GbConstraints.fill = GridBagConstraints.NONE;
    GbConstraints.gridx = 1;
    GbConstraints.gridy = 9;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0.0;
    GbConstraints.weighty = 1.0;
    GbConstraints.insets.top    = 8;
    GbConstraints.insets.left   = 12;
    GbConstraints.insets.bottom = 12;
    GbConstraints.insets.right  = 6;
    Loader = getClass().getClassLoader();
    ButtonChangeMachine = new JButton();
    ButtonChangeMachine.addActionListener( this );
    // Starts disabled; CheckButtonState turns it on once the machine list has entries.
    ButtonChangeMachine.setEnabled( false );
    MainLayout.setConstraints( ButtonChangeMachine, GbConstraints );
    MainPanel.add( ButtonChangeMachine );


    GbConstraints.gridx = 0;
    GbConstraints.gridy = 10;
    GbConstraints.gridwidth = 3;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 1.0;
    GbConstraints.weighty = 0.0;
    GbConstraints.insets.top    = 12;
    GbConstraints.insets.left   = 12;
    GbConstraints.insets.bottom = 0;
    GbConstraints.insets.right  = 6;
    LabelFirstElement = new JLabel();
    MainLayout.setConstraints( LabelFirstElement, GbConstraints );
    MainPanel.add( LabelFirstElement );


    GbConstraints.gridx = 0;
    GbConstraints.gridy = 11;
    GbConstraints.gridwidth = GridBagConstraints.REMAINDER;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0.0;
    GbConstraints.weighty = 1.0;
    GbConstraints.insets.top    = 0;
    GbConstraints.insets.left   = 12;
    GbConstraints.insets.bottom = 0;
    GbConstraints.insets.right  = 6;
    // Machine-first is the starting order, matching the default of true in bMachineFirst.
    ButtonMachine = new JRadioButton();
    ButtonMachine.addActionListener( this );
    ButtonMachine.setSelected(true);
    MainLayout.setConstraints( ButtonMachine, GbConstraints );
    MainPanel.add( ButtonMachine );

    GbConstraints.gridx = 0;
    GbConstraints.gridy = 12;
    GbConstraints.gridwidth = GridBagConstraints.REMAINDER;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0.0;
    GbConstraints.weighty = 1.0;
    // The negative top inset pulls this radio button up close to the one above it.
    GbConstraints.insets.top    = -6;
    GbConstraints.insets.left   = 12;
    GbConstraints.insets.bottom = 0;
    GbConstraints.insets.right  = 6;
    ButtonMeasurement = new JRadioButton();
    ButtonMeasurement.addActionListener( this );
    ButtonMeasurement.setSelected( false );
    MainLayout.setConstraints( ButtonMeasurement, GbConstraints );
    MainPanel.add( ButtonMeasurement );


    GbConstraints.gridx = 3;
    GbConstraints.gridy = 8;
    GbConstraints.gridwidth = 3;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 1.0;
    GbConstraints.weighty = 0.0;
    GbConstraints.insets.top    = 12;
    GbConstraints.insets.left   = 72;
    GbConstraints.insets.bottom = 0;
    GbConstraints.insets.right  = 6;
    LabelMeasurementInitial = new JLabel();
    MainLayout.setConstraints( LabelMeasurementInitial, GbConstraints );
    MainPanel.add( LabelMeasurementInitial );


    GbConstraints.fill = GridBagConstraints.HORIZONTAL;
    GbConstraints.gridx = 3;
    GbConstraints.gridy = 9;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 1.0;
    GbConstraints.weighty = 1.0;
    GbConstraints.insets.top    = 6;
    GbConstraints.insets.left   = 72;
    GbConstraints.insets.bottom = 6;
    GbConstraints.insets.right  = 6;
    TextFieldMeasurementInitial = new JTextField( 9 );
    TextFieldMeasurementInitial.getDocument().addDocumentListener( this );
    TextFieldMeasurementInitial.setEditable( true );
    TextFieldMeasurementInitial.setBackground( Color.white );
    MainLayout.setConstraints( TextFieldMeasurementInitial, GbConstraints );
    MainPanel.add( TextFieldMeasurementInitial );

    GbConstraints.fill = GridBagConstraints.NONE;
    GbConstraints.gridx = 4;
    GbConstraints.gridy = 9;
    GbConstraints.gridwidth = GridBagConstraints.REMAINDER;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0.0;
    GbConstraints.weighty = 1.0;
    GbConstraints.insets.top    = 8;
    GbConstraints.insets.left   = 12;
    GbConstraints.insets.bottom = 12;
    GbConstraints.insets.right  = 6;

    ButtonChangeMeasurement = new JButton();
    ButtonChangeMeasurement.addActionListener( this );
    ButtonChangeMeasurement.setEnabled( false );
    MainLayout.setConstraints( ButtonChangeMeasurement, GbConstraints );
    MainPanel.add( ButtonChangeMeasurement );

    GbConstraints.gridx = 3;
    GbConstraints.gridy = 10;
    GbConstraints.gridwidth = 3;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 1.0;
    GbConstraints.weighty = 0.0;
    GbConstraints.insets.top    = 6;
    GbConstraints.insets.left   = 72;
    GbConstraints.insets.bottom = 6;
    GbConstraints.insets.right  = 6;
    LabeMachineType = new JLabel();
    MainLayout.setConstraints( LabeMachineType, GbConstraints );
    MainPanel.add( LabeMachineType );

    GbConstraints.gridx = 3;
    GbConstraints.gridy = 11;
    GbConstraints.gridwidth = GridBagConstraints.REMAINDER;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0.0;
    GbConstraints.weighty = 0.0;
    GbConstraints.insets.top    = 6;
    GbConstraints.insets.left   = 72;
    GbConstraints.insets.bottom = 6;
    GbConstraints.insets.right  = 6;

    // Empty when created; InitMachines fills it after the panel is built, and itemStateChanged
    // listens to it.
    ComboBoxMachineType = new JComboBox();
    ComboBoxMachineType.addItemListener(this);
    MainLayout.setConstraints( ComboBoxMachineType, GbConstraints );
    MainPanel.add( ComboBoxMachineType );


    GbConstraints.gridx = 0;
    GbConstraints.gridy = 13;
    GbConstraints.gridwidth = 3;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 1.0;
    GbConstraints.weighty = 0.0;
    GbConstraints.insets.top    = 12;
    GbConstraints.insets.left   = 12;
    GbConstraints.insets.bottom = 0;
    GbConstraints.insets.right  = 6;
    LabeErrorList = new JLabel();
    MainLayout.setConstraints( LabeErrorList, GbConstraints );
    MainPanel.add( LabeErrorList );

    GbConstraints.gridx = 0;
    GbConstraints.gridy = 14;
    GbConstraints.gridwidth = 5;
    GbConstraints.gridheight = 5;
    GbConstraints.weightx = 1.0;
    GbConstraints.weighty = 1.0;
    GbConstraints.insets.top    = 12;
    GbConstraints.insets.left   = 12;
    GbConstraints.insets.bottom = 6;
    GbConstraints.insets.right  = 6;
    // Read-only output: filled only by the convert branch, and nothing listens to its selection.
    ListError = new JList();
    ListError.setSelectionMode( ListSelectionModel.SINGLE_SELECTION);
    ScrollPaneError = new JScrollPane(ListError);
    ScrollPaneError.setPreferredSize(new Dimension(400, 100));
    MainLayout.setConstraints( ScrollPaneError, GbConstraints );
    MainPanel.add( ScrollPaneError );

    GbConstraints.fill = GridBagConstraints.HORIZONTAL;
    GbConstraints.gridx = 0;
    GbConstraints.gridy = 19;
    GbConstraints.gridwidth = 6;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 1.0;
    GbConstraints.weighty = 1.0;
    GbConstraints.insets.top    = 12;
    GbConstraints.insets.left   = 0;
    GbConstraints.insets.bottom = 6;
    GbConstraints.insets.right  = 0;
    Separator = new JSeparator();
    MainLayout.setConstraints( Separator, GbConstraints );
    MainPanel.add( Separator );

    GbConstraints.fill = GridBagConstraints.NONE;
    GbConstraints.gridx = 0;
    GbConstraints.gridy = 20;
    GbConstraints.gridwidth = 3;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0.0;
    GbConstraints.weighty = 0.0;
    GbConstraints.insets.top    = 6;
    GbConstraints.insets.left   = 60;
    GbConstraints.insets.bottom = 12;
    GbConstraints.insets.right  = 6;
    ButtonConvert= new JButton();
    ButtonConvert.addActionListener( this );
    // Starts disabled; UpdateSource enables it once a source file has been chosen.
    ButtonConvert.setEnabled( false );
    MainLayout.setConstraints( ButtonConvert, GbConstraints );
    MainPanel.add( ButtonConvert );

    GbConstraints.gridx = 3;
    GbConstraints.gridy = 20;
    GbConstraints.gridwidth = 3;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0.0;
    GbConstraints.weighty = 0.0;
    GbConstraints.insets.top    = 6;
    GbConstraints.insets.left   = 72;
    GbConstraints.insets.bottom = 12;
    GbConstraints.insets.right  = 6;
    ButtonSaveConfig= new JButton();
    ButtonSaveConfig.addActionListener( this );
    // Starts disabled; UpdateConfigSource and CheckButtonState decide when saving is allowed.
    ButtonSaveConfig.setEnabled( false );
    MainLayout.setConstraints( ButtonSaveConfig, GbConstraints );
    MainPanel.add( ButtonSaveConfig );
}

  /**
   * Initialises this dialog.
   */
  private void Init()
  {
    setResizable(false);
    SetHeaderVisible(false);
    SetConfirmButtonVisible(false);
    // With this listener removed, clicks on the confirm button no longer reach actionPerformed in
    // this class.
    GetConfirmButtonInstance().removeActionListener( this );
    // Texts are set before pack so that the packed size fits the localized labels.
    InitLanguage(Locale.getDefault());
    pack();
    // The chooser starts in the working directory; the filter set here is replaced when either
    // chooser button is clicked.
    SourceChooser = new JFileChooser( new File( "." ));
    PritenixFileFilter PtFileFilter = new PritenixFileFilter( "txt", "");
    SourceChooser.setFileFilter( PtFileFilter );
    JButton HelpButton = GetHelpButtonInstance();
    HelpSupport.AddHelp( this, HelpButton, "intro" );
    // Fills the type combo last, once the components it touches exist.
    InitMachines();
  }

  /**
   * Sets texts of components in given language.
   * @param LangLocale Locale which defines language.
   */
  private void InitLanguage( Locale LangLocale )
  {
    setLocale( LangLocale );
    ResourceBundle TextBundle = null;

    // Try to catch resource bundle
    try
    {
      // getBundle looks up the bundle for the requested locale and falls back along the standard
      // locale chain before failing.
      TextBundle = ResourceBundle.getBundle( LANG_RESOURCE, LangLocale );
    }
    catch( MissingResourceException Exc )
    {
      // A missing bundle is logged as a warning when a logger is set up and warnings are on, and
      // TextBundle stays null for the GetText calls below.
      if( Main.MainLogger != null && Main.MainLogger.isWarnEnabled() )
        Main.MainLogger.warn( "Missing language file: ", Exc );
    }

    // Set texts
    setTitle( LanguageLoader.GetText( TextBundle, "title.prism_convert", "PRISM4/Excel Converter" ));
    LabelExportFile.setText( LanguageLoader.GetText( TextBundle, "label.export", "Export file:" ));
    LabelListMeasurement.setText( LanguageLoader.GetText( TextBundle,"label.list.measurement", "Initial letters measurement point:" ));
    LabelListMachine.setText( LanguageLoader.GetText( TextBundle,"label.list.machine", "Initials machine:" ));
    LabelMeasurementInitial.setText( LanguageLoader.GetText( TextBundle, "label.measurement_initial", "Selected initial letters measurement point:" ));
    LabelMachineInitial.setText( LanguageLoader.GetText( TextBundle, "label.machine_initial", "Selected initial letters machine:" ));
    LabeMachineType.setText( LanguageLoader.GetText( TextBundle,"label.machine_typ", "Assigned type measurement point:" ));
    LabelHssfFile.setText( LanguageLoader.GetText( TextBundle,"label.hssf_file", "Excel file name:" ));
    LabelConfig.setText( LanguageLoader.GetText( TextBundle,"label.config_file", "Config file:" ));
    LabeErrorList.setText( LanguageLoader.GetText( TextBundle,"label.problems", "Problems:" ));
    LabelFirstElement.setText( LanguageLoader.GetText( TextBundle,"label.layout_measurment_point", "Prism4 measurement point:" ));
    // The chooser, add, remove and move buttons show only icons, so their tooltips carry the
    // localized names.
    ButtonFileChooser.setToolTipText( LanguageLoader.GetText(TextBundle,"label.tooltip.open_prism4","Open Prism4 file" ));
    ButtonConfigChooser.setToolTipText( LanguageLoader.GetText(TextBundle,"label.tooltip.open_convert","Open config file"));
    ButtonAddMachine.setToolTipText( LanguageLoader.GetText(TextBundle,"label.tooltip.add","Add" ));
    ButtonRemoveMachine.setToolTipText( LanguageLoader.GetText(TextBundle,"label.tooltip.remove","Remove" ));
    ButtonUpMachine.setToolTipText( LanguageLoader.GetText(TextBundle,"label.tooltip.up","Move-Up" ));
    ButtonDownMachine.setToolTipText( LanguageLoader.GetText(TextBundle,"label.tooltip.down","Move-Down" ));
    ButtonAddMeasurement.setToolTipText( LanguageLoader.GetText(TextBundle,"label.tooltip.add","Add" ));
    ButtonRemoveMeasurement.setToolTipText( LanguageLoader.GetText(TextBundle,"label.tooltip.remove","Remove" ));
    ButtonUpMeasurement.setToolTipText( LanguageLoader.GetText(TextBundle,"label.tooltip.up","Move-Up" ));
    ButtonDownMeasurement.setToolTipText( LanguageLoader.GetText(TextBundle,"label.tooltip.down","Move-Down" ));
    ButtonSaveConfig.setText( LanguageLoader.GetText(TextBundle, "label.button.save", "Save configuration" ));
    SetCancelButtonText( LanguageLoader.GetText( TextBundle, "label.button.close", "Close" ));
    ButtonConvert.setText( LanguageLoader.GetText( TextBundle, "label.button.convert", "Convert file" ));
    ButtonChangeMachine.setText( LanguageLoader.GetText( TextBundle, "label.button.change", "Change" ));
    ButtonChangeMeasurement.setText( LanguageLoader.GetText( TextBundle, "label.button.change", "Change" ));
    ButtonMachine.setText( LanguageLoader.GetText( TextBundle, "label.button.machine_measurement", "Machine ... Measurement point" ));
    ButtonMeasurement.setText( LanguageLoader.GetText( TextBundle, "label.button.measurement_machine", "Measurement point ... Machine" ));

    // Stored for later use in dialogs shown by UpdateSource, UpdateConfigSource, the convert
    // branch and SaveConfig.
    szErrorDialogMessage = LanguageLoader.GetText( TextBundle,"message.error.invalid_file","The selected file is no Prism4 database!" );
    szErrorDialogTitle = LanguageLoader.GetText( TextBundle, "title.error_message", "Error in converting file!" );
    szErrorDialogConvertMessage = LanguageLoader.GetText( TextBundle, "message.error.convert_file", "Error" );
    szSuccessDialogMessage = LanguageLoader.GetText( TextBundle, "message.ok.success", "The Prism4 database was successfully converted!" );
    szSuccessDialogTitle = LanguageLoader.GetText( TextBundle, "title.ok.success", "Information" );

  }

  private void UpdateSource()
  {
    try
	  {
      // SourceFile is replaced before the checks below, so the next convert uses this file even
      // when the fields stay unchanged.
      SourceFile = SourceChooser.getSelectedFile();
      // A selection that does not exist changes nothing on screen.
      if (SourceFile.exists())
      {
        // getCanonicalPath resolves relative parts and may throw IOException, which the empty
        // catch absorbs, leaving the fields unchanged.
        String szPath = SourceFile.getCanonicalPath();
        // Choosing the file already shown counts as an error and shows the message instead of
        // refreshing. Otherwise the Excel name gets .xls appended, for example run.txt becomes
        // run.txt.xls, and converting is enabled.
        if (!TextFieldExportFile.getText().equals(szPath))
        {
          TextFieldExportFile.setText( szPath );
          TextFieldHssfFile.setText( szPath+".xls" );
          ButtonConvert.setEnabled(true);
        }
        else

          JOptionPane.showMessageDialog( this, szErrorDialogMessage, szErrorDialogTitle,JOptionPane.ERROR_MESSAGE);
      }
    }
    catch( IOException Exc ){}
  }

//----------------------------------------
private void UpdateConfigSource()
  {
    try
	  {
      // ConfigFile is assigned even when the checks below fail; loading and saving still go by the
      // text field.
      ConfigFile = SourceChooser.getSelectedFile();
      if (ConfigFile.exists())
      {
        String szPath = ConfigFile.getCanonicalPath();
        // Picking the file already shown produces the same error message as the source chooser.
        if (!TextFieldConfigFile.getText().equals(szPath))
        {
          TextFieldConfigFile.setText( szPath );
          // Setting the text above already ran CheckButtonState through the document listener, so
          // this enables saving even with empty lists until the next refresh.
          ButtonSaveConfig.setEnabled(true);
        }
        else
      JOptionPane.showMessageDialog( this, szErrorDialogMessage, szErrorDialogTitle,JOptionPane.ERROR_MESSAGE);
      }
    }
    catch( IOException Exc ){}
  }

  //---------------------------
	private void LoadConfig()
  {
    // Fresh lists replace the old ones before parsing, so a failed or partial parse leaves only
    // what was read before the failure.
    MeasurementInitialsList = new LinkedList();
    MachineTypesList = new LinkedList();
    MachineInitialsList = new LinkedList();
    try
    {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      // Do not resolve external entities or DTDs from the config file
      factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
      DocumentBuilder construction = factory.newDocumentBuilder();
      // The field's text is passed to parse as a URI string.
      Document xmltree = construction.parse(TextFieldConfigFile.getText());
      // Each list element is identified by its titel attribute; lists with any other title are
      // skipped.
      NodeList nodeListFile = xmltree.getElementsByTagName( "list" );
      int nNumber = nodeListFile.getLength();
      for( int i = 0; i<nNumber; i++)
      {
        Element element = (Element)nodeListFile.item(i);
        String szAttributeValue = element.getAttribute("titel");
        if (szAttributeValue.equals("machine_initials"))
        {
          Element childElement = (Element)nodeListFile.item(i);
          // getElementsByTagName searches all descendants, so initial elements at any depth below
          // the list count, in document order.
          NodeList childNode =childElement.getElementsByTagName("initial");
          int nChildNumber=childNode.getLength();
          for( int j = 0; j<nChildNumber; j++)
          {
            // Takes the text of the first child; an initial element with no text has no child, so
            // the null result ends loading through the catch below.
            String szChildValue = childNode.item(j).getFirstChild().getNodeValue();
            MachineInitialsList.add(szChildValue);
          }
        }
        else
        if (szAttributeValue.equals("measurement_initials"))
        {
          Element childElement = (Element)nodeListFile.item(i);
          NodeList childNode =childElement.getElementsByTagName("initial");
          int nChildNumber=childNode.getLength();
          for( int j = 0; j<nChildNumber; j++)
          {
            String szChildValue = childNode.item(j).getFirstChild().getNodeValue();
            MeasurementInitialsList.add(szChildValue);
          }
          childElement = (Element)nodeListFile.item(i);
          // Types are gathered in a separate pass; they line up with the initials only when the
          // file has one type per initial in the same order, as SaveConfig writes it.
          childNode =childElement.getElementsByTagName("type");
          nChildNumber=childNode.getLength();
          for( int j = 0; j<nChildNumber; j++)
          {
            // Non-numeric type text makes parseInt throw, which ends loading with the lists as
            // read so far.
            int nChildValue = Integer.parseInt(childNode.item(j).getFirstChild().getNodeValue());
            MachineTypesList.add(new Integer(nChildValue));
          }
        }
      }
    }
    catch( Exception Exc ){}
    // Runs even after a failure, so the JLists show whatever was read.
    ListMachineInitials.setListData(MachineInitialsList.toArray());//lade die Inits der Maschine in die ListMachine
    ListMeasurementInitials.setListData(MeasurementInitialsList.toArray());
  }
//---------------------------
  private void SaveConfig()
  {
    // Overwrites the file named in the config text field with the layout LoadConfig reads back.
    // The layout is a Prism root holding two list elements: one with the machine initials, and one
    // with the measurement initials and a type for each. Errors end the write and are shown in a message.
    try
    {
      // FileWriter replaces any existing file at that path and writes with the platform default
      // charset.
      FileWriter outputXMLStream = new FileWriter(TextFieldConfigFile.getText());
      BufferedWriter outputXML = new BufferedWriter(outputXMLStream);
      outputXML.write("<?xml version=\"1.0\"?>\n");
      outputXML.write("<Prism>\n");
      // Machine entries come first, each wrapped in a machine element, under the machine_initials
      // list title that LoadConfig looks for.
      int nNumber = MachineInitialsList.size();
      outputXML.write("<list titel=\"machine_initials\">\n");

      for(int i= 0; i<nNumber; i++)
      {
        outputXML.write("\t<machine>\n");
        // Initials are escaped so that characters like < or & do not break the markup; the parser
        // turns them back into plain text on load.
        outputXML.write("\t\t<initial>"+EscapeXml(MachineInitialsList.get(i).toString())+"</initial>\n");
        outputXML.write("\t</machine>\n");
      }
      outputXML.write("</list>\n");
      nNumber = MeasurementInitialsList.size();
      outputXML.write("<list titel=\"measurement_initials\">\n");
      for(int i= 0; i<nNumber; i++)
      {
        outputXML.write("\t<measurement>\n");
        outputXML.write("\t\t<initial>"+EscapeXml(MeasurementInitialsList.get(i).toString())+"</initial>\n");
        // Types are written as integer text that LoadConfig parses back with Integer.parseInt;
        // get(i) relies on MachineTypesList having an entry for each measurement index.
        outputXML.write("\t\t<type>"+MachineTypesList.get(i).toString()+"</type>\n");
        outputXML.write("\t</measurement>\n");
      }
      outputXML.write("</list>\n");
      outputXML.write("</Prism>");
      // Closing flushes the buffered text to the file.
      outputXML.close();
    }
    catch( Exception Exc )
    {
      // Any failure shows the exception text with the convert error title, and the dialog stays
      // open.
      JOptionPane.showMessageDialog( this, Exc.toString(), szErrorDialogConvertMessage, JOptionPane.ERROR_MESSAGE);
    }
  }

  // Escapes characters that would break the XML markup
  private static String EscapeXml(String szText)
  {
    // "&" is replaced first, so the ampersands brought in by the later replacements are not
    // escaped a second time. Example: "a<b&c" becomes "a&lt;b&amp;c".
    return szText.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
  }

  //---------------------------
  private void CheckButtonState()
  {
    // Edit buttons follow only whether a list is empty, not whether an entry is selected.
    if (MachineInitialsList.size()!=0)
    {
      ButtonRemoveMachine.setEnabled(true);//Schaltet Buttons ein oder aus
      ButtonChangeMachine.setEnabled(true);
      ButtonUpMachine.setEnabled(true);
      ButtonDownMachine.setEnabled(true);
    }
    else
    {
      ButtonRemoveMachine.setEnabled(false);
      ButtonChangeMachine.setEnabled(false);
      ButtonUpMachine.setEnabled(false);
      ButtonDownMachine.setEnabled(false);
    }
    if (MeasurementInitialsList.size()!=0)
    {
      ButtonRemoveMeasurement.setEnabled(true);
      ButtonChangeMeasurement.setEnabled(true);
      ButtonUpMeasurement.setEnabled(true);
      ButtonDownMeasurement.setEnabled(true);
    }
    else
    {
      ButtonRemoveMeasurement.setEnabled(false);
      ButtonChangeMeasurement.setEnabled(false);
      ButtonUpMeasurement.setEnabled(false);
      ButtonDownMeasurement.setEnabled(false);
    }
    // Saving needs both lists to hold at least one entry.
    if ((MachineInitialsList.size()!=0)&&(MeasurementInitialsList.size()!=0))
    {
      ButtonSaveConfig.setEnabled(true);
    }
    else
    {
      ButtonSaveConfig.setEnabled(false);
    }


  }
  //----------------------------------------------------------------------------------------------
  // Data
  //----------------------------------------------------------------------------------------------

  private LinkedList MeasurementInitialsList =new LinkedList();
  /**
   * These initializers run after the superclass constructor returns and before Init, so the list
   * fields are non-null by the time Init runs. Entry i of MachineTypesList is the node type of
   * MeasurementInitialsList entry i, and every add, remove, set and move applies to both lists.
   */
  private LinkedList MachineTypesList =new LinkedList();
  /**
   * Node values in combo-box order, rebuilt by InitMachines.
   */
  private LinkedList MaschineNodesList =new LinkedList();
  /**
   * Replaced by the convertor's result on each successful convert click and shown in ListError.
   */
  private LinkedList ErrorList=new LinkedList();
  /**
   * Machine initials in display order; LoadConfig replaces this object, so the convertor and JList
   * always get the current one.
   */
  private LinkedList MachineInitialsList =new LinkedList();
  private JSeparator Separator = new JSeparator();
  private JRadioButton ButtonMachine;
  private JRadioButton ButtonMeasurement;
  /**
   * True when the machine-first radio button is selected; passed to each new convertor.
   */
  private boolean bMachineFirst=true;
}
