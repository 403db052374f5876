/*
 * A modal dialog that pairs each frequency set ID of an import context with one of a fixed list of
 * frequency markers, and shows set descriptions read from a text file. SetContext stores the
 * FreqMarkerRef array, sorts it and rebuilds the two-column table from it, so table row n always
 * shows aContext[n]. The marker column edits through a combo box, and each finished edit writes
 * the matching marker ID back into that array. Loading a file through SetFreqSetFile fills a map
 * from set ID to description, which is shown below the table while a cell of the ID column is
 * selected. On Confirm it warns when one marker name appears in two rows, and then passes the
 * command on to the base dialog.
 */
package pritenix.webomt.client.gui.dialogs.sapimport;

import com.pritenix.csi.reportparser.FFParameterSetParser;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.components.CustomTableModel;
import pritenix.print.SimpleComponentPrinter;
import pritenix.tools.file.PritenixFileFilter;
import pritenix.tools.language2.LocaleListener;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.gui.StandardTexts;
import pritenix.webomt.client.gui.dialogs.BasicDialog;
import pritenix.webomt.client.gui.dialogs.view.SortButtonHeaderRenderer;
import pritenix.webomt.client.help.HelpSupport;
import pritenix.webomt.client.tools.JTextFieldLimit;
import pritenix.webomt.client.tools.frequencymarkers.FreqMarkerRefComparator;
import pritenix.webomt.data.freqmarker.FreqMarker;
import pritenix.webomt.sapimport.FreqMarkerRef;

/**
 * Listens to its own buttons, to both selection models of the table, to the marker column's cell
 * editor and to table and header mouse events; among the mouse callbacks only mousePressed on the
 * header does any work.
 */
public class FrequencySetDialog extends BasicDialog implements ActionListener, LocaleListener,
                                                               ListSelectionListener,
                                                               CellEditorListener,
                                                               MouseListener
{


  /**
   * Standalone test harness: three markers with IDs 0 to 2 and three references, one of which (set
   * 100) has marker ID -1, which GetFreqMarkerName shows as the empty name.
   */
  public static void main(String[] aszArgs)
  {
    try {
      // A failure to set the system look and feel is ignored and the default one stays.
      UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
    }
    catch (Exception Exc)
    {
    }

    JFrame TestFrame = new JFrame("Test");
    TestFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

    FreqMarker[] aInfo = new FreqMarker[3];
    aInfo[0] = new FreqMarker();
    aInfo[0].setId(0);
    aInfo[0].setName("Marker0");

    aInfo[1] = new FreqMarker();
    aInfo[1].setId(1);
    aInfo[1].setName("Marker1");

    aInfo[2] = new FreqMarker();
    aInfo[2].setId(2);
    aInfo[2].setName("Marker2");


    FreqMarkerRef[] aRef = new FreqMarkerRef[3];
    aRef[0] = new FreqMarkerRef();
    aRef[0].setFreqSetId(248);
    aRef[0].setFreqMarkerId(1);

    aRef[1] = new FreqMarkerRef();
    aRef[1].setFreqSetId(100);
    aRef[1].setFreqMarkerId(-1);

    aRef[2] = new FreqMarkerRef();
    aRef[2].setFreqSetId(101);
    aRef[2].setFreqMarkerId(2);


    // SetContext comes after construction because Init creates the comparator that SortTable uses;
    // here it orders the three references by set ID before the dialog opens.
    FrequencySetDialog TestDialog = new FrequencySetDialog(TestFrame, aInfo);
    TestDialog.SetContext(aRef);

    int nButtonPressed = TestDialog.ShowDialog();
    if (nButtonPressed == BasicDialog.CONFIRM_BUTTON_PRESSED)
    {
      System.out.println("Confirm");
      // The returned path is not used here.
      TestDialog.GetFreqSetFile();
    }

    TestFrame.dispose();
  } // main()

  /**
   * Creates a new instance of FrequencySetDialog
   */
  public FrequencySetDialog(JFrame Parent, FreqMarker[] aFreqMarkerInfo)
  {
    super(Parent);
    
    // Texts are loaded before the null check so that szNoFreqMarker already holds the localized
    // message for the exception; InitLanguage also writes to labels and buttons, so those must
    // exist by this point.
    InitLanguage(Locale.getDefault());
    if (aFreqMarkerInfo == null)
    {
      throw new NullPointerException(szNoFreqMarker);
    }
    this.aFreqMarkerInfo = aFreqMarkerInfo;
    // Init builds the marker combo box from aFreqMarkerInfo, so the field must be set first.
    Init();
  } // FrequencySetDialog(...)
  
  /**
   * Creates a new instance of FrequencySetDialog
   */
  public FrequencySetDialog(JDialog Parent, FreqMarker[] aFreqMarkerInfo)
  {
    super(Parent);

    InitLanguage(Locale.getDefault());
    if (aFreqMarkerInfo == null)
    {
      throw new NullPointerException(szNoFreqMarker);
    }
    this.aFreqMarkerInfo = aFreqMarkerInfo;
    // Same order as the JFrame constructor: texts, null check, marker array, then Init.
    Init();
  } // FrequencySetDialog(...)

  /**
   * ActionListener interface
   *
   * @param Evt ActionEvent
   */
  public void actionPerformed(ActionEvent Evt)
  {
    String szCommand = Evt.getActionCommand();

    // A duplicate marker name only produces an information message; there is no early return, so
    // the command is still passed to the base class below.
    if (szCommand.equals(GetConfirmButtonInstance().getActionCommand()))
    {
      boolean bDoubleAssignment = CheckFreqMarkerIDSelection();
      if (bDoubleAssignment)
      {
        StandardTexts.GetInstance();
        String szInfo =  StandardTexts.GetText(StandardTexts.INFO);

        JOptionPane.showMessageDialog(this, szDoubleAssignment, szInfo, JOptionPane.INFORMATION_MESSAGE);
      }
    }

    // The base dialog receives every command, including this dialog's own three, before the local
    // branches run.
    super.actionPerformed(Evt);
    
    if (szCommand.equals(AC_EDIT_FREQMARKER))
    {
      // Edit needs a selected row; the selection is moved to the marker column of that row so
      // editCellAt opens the combo box there, even when the ID cell was selected.
      int nSelRow = TableFreqmarker.getSelectedRow();

      if (nSelRow != -1)
      {
        TableFreqmarker.clearSelection();
        TableFreqmarker.setRowSelectionInterval(nSelRow, nSelRow);
        TableFreqmarker.setColumnSelectionInterval(1, 1);
        TableFreqmarker.editCellAt(nSelRow, 1);
      } // IF
    } // IF
    else if (szCommand.equals(AC_LOAD_FREQSET))
    {
      // A cancelled chooser returns null, which SetFreqSetFile ignores.
      File ReportFile = ShowReportFileChooser();
      SetFreqSetFile(ReportFile);
    } // IF
    else if (szCommand.equals(AC_PRINT_TABLE))
    {
      // Use JTable.print() if the runtime provides it, otherwise fall back to the own printer
      boolean bPrint15 = false;
      // Reflection finds any public method named print with no parameters on the table's class;
      // each one that is invoked without an exception sets bPrint15, which keeps the fallback
      // printer from running.
      Class TableClass = TableFreqmarker.getClass();
      Method[] aMethods = TableClass.getMethods();

      for (int nMethod = 0; nMethod < aMethods.length; nMethod++)
      {
        if (aMethods[nMethod].getName().equals("print") && aMethods[nMethod].getParameterTypes().length <= 0)
        {
          try
          {
            aMethods[nMethod].invoke(TableFreqmarker);
            bPrint15 = true;
          }
          catch (Exception Exc)
          {
            // An exception thrown by the print call itself arrives wrapped by invoke and lands
            // here too, leaving bPrint15 false so the fallback printer is used.
            Logger.info("print() of java 1.5 not found", Exc);
          }
        } // IF
      } // FOR

      if (bPrint15 == false)
      {
        // The fallback hands the table component to SimpleComponentPrinter and starts it.
        SimpleComponentPrinter ComPrint = new SimpleComponentPrinter(TableFreqmarker);
        ComPrint.start();
      }
    }

  } // actionPerformed(...)

  /** ListSelectionListener interface */
  public void valueChanged(ListSelectionEvent Evt)
  {
    // Called by both the row and the column selection model. CheckButtonSelection must update
    // bShowDescription before ShowDescription reads it.
    CheckButtonSelection();
    ShowDescription();
  } // valueChanged(ListSelectionEvent Evt)

  /** CellEditorListener interface (currently not used) */
  public void editingCanceled(ChangeEvent Evt)
  {
  } // editingCanceled(ChangeEvent Evt)

  /** CellEditorListener interface */
  public void editingStopped(ChangeEvent Evt)
  {
    // Only column 1 is editable, so the edited cell is the selected marker cell. Its row index is
    // also the index into aContext, because the table is built from aContext in array order and is
    // reordered only by sorting that array.
    int nSelRow    = TableFreqmarker.getSelectedRow();
    int nSelColumn = TableFreqmarker.getSelectedColumn();

    if (nSelRow    == -1 ||
        nSelColumn == -1)
    {
      // With no selected cell there is no row to write back to, and aContext stays unchanged.
      return;
    }

    Object CellValue = TableFreqmarker.getValueAt(nSelRow, nSelColumn);
    if (CellValue instanceof String)
    {
      String szFreqMarkerName = (String) CellValue;
      // The chosen name is mapped back to a marker ID; the empty combo entry gives -1 when no
      // marker has that name, so the reference becomes unassigned.
      int nFreqMarkerID = GetFreqMarkerID(szFreqMarkerName);

      aContext[nSelRow].setFreqMarkerId(nFreqMarkerID);
    }
  } // editingStopped(ChangeEvent Evt)

  /** MouseListener (currently not used) */
  public void mouseClicked(MouseEvent Evt)
  {
  } // mouseClicked(...)

  /** MouseListener (currently not used) */
  public void mouseEntered(MouseEvent Evt)
  {
  } // mouseEntered(...)

  /** MouseListener (currently not used) */
  public void mouseExited(MouseEvent Evt)
  {
  } // mouseExited(...)

  /** MouseListener (used for sort functionality of the header regions) */
  public void mousePressed(MouseEvent MouseEvt)
  {
    // Only presses on the header count, and only for model column 0, the set ID column, which is
    // the one sortable column.
    JTableHeader THeader = TableFreqmarker.getTableHeader();

    if (MouseEvt.getSource() == THeader)
    {
      int nColumn = THeader.columnAtPoint(MouseEvt.getPoint());
      int nSortCol = TableFreqmarker.convertColumnIndexToModel(nColumn);

      if (nSortCol == 0)
      {
        Rectangle HeaderRect = THeader.getHeaderRect(nColumn);

        int nClickX = MouseEvt.getX();
        int nLeft   = HeaderRect.x;
        int nRight  = nLeft + HeaderRect.width;

        // Presses within 2 pixels of the left edge or 3 pixels of the right edge are ignored,
        // which leaves the borders free for resizing; a header at x 0 with width 30 sorts only for
        // x from 3 to 26.
        if (nClickX > nLeft + 2 &&
            nClickX < nRight - 3)
        {

          // The renderer records the pressed column before SortTable reads its state for column 0
          // to pick the order; repaint shows the new header state.
          HeaderRenderer.SetSelectedColumn(nColumn);
          THeader.repaint();
          SortTable();
        }
      }
    }
  }


  /** MouseListener (currently not used) */
  public void mouseReleased(MouseEvent Evt)
  {
  } // mouseReleased(...)



  public void LocaleHasChanged(Locale NewLocale)
  {
    // A null locale keeps the current texts.
    if (NewLocale != null)
    {
      InitLanguage(NewLocale);
    }
  } // LocaleHasChanged(Locale NewLocale)


  /**
   * Sets the file from which the frequency set is loaded.
   *
   * @param FreqSetFile File
   */
  public void SetFreqSetFile(File FreqSetFile)
  {
    // A null file, as from a cancelled chooser, changes nothing.
    if (FreqSetFile != null)
    {

      try
      {

        FFParameterSetParser FreqSetParser = new FFParameterSetParser(FreqSetFile);
        // Any nonzero result from CheckFile jumps to the shared error message and leaves the
        // previous map and path in place.
        int nError = FFParameterSetParser.CheckFile(FreqSetFile);
        
        if (nError != 0)
        {

          throw new Exception();
        } // IF
        
        // The old map is replaced before the empty check, so a file that yields no entries also
        // clears the shown path, which turns descriptions off at the next selection change.
        ParamSetFrequency = FreqSetParser.GetParameterSet();

        if ((ParamSetFrequency == null) ||
            (ParamSetFrequency.size() == 0))
        {
          TextFieldFreqSet.setText("");

          // Thrown only to reach the shared error message below.
          throw new NullPointerException();
        }

        String AbsolutePath = FreqSetFile.getAbsolutePath();
        // The path in this field is what CheckButtonSelection requires before descriptions are
        // shown, and what GetFreqSetFile returns.
        TextFieldFreqSet.setText(AbsolutePath);
        // Updates the description flag and edit button right away for the current selection.
        CheckButtonSelection();
      }
      catch (Exception Exc)
      {
        StandardTexts.GetInstance();
        String szError = StandardTexts.GetText(StandardTexts.ERROR);

        // Every failure in the try block, including exceptions from the parser, ends in this one
        // error dialog.
        JOptionPane.showMessageDialog(this, szFreqSetParseError, szError, JOptionPane.ERROR_MESSAGE);
      }

    } // IF
  } // SetFreqSetFile(File FreqSetFile)


  /**
   *
   * @return String
   */
  public String GetFreqSetFile()
  {
    // Returns the trimmed path of the last file that loaded, or an empty string when none has
    // loaded or the last load found no entries.
    return TextFieldFreqSet.getText().trim();
  } // GetFreqSetFile()

  /**
   * Sets the context for the dialog.
   *
   * @param aContext FreqMarkerRef[]
   */
  public void SetContext(FreqMarkerRef[] aContext)
  {
    // A null context is ignored and the previous one stays (an empty array after Init).
    if (aContext != null)
    {
      // The array is stored rather than copied, so sorting and later edits reorder and change the
      // caller's array.
      this.aContext = aContext;
      SortTable();
    }
  } // SetContext(FreqMarkerRef[] aContext)

  /**
   * Returns the context
   *
   * @return FreqMarkerRef[]
   */
  public FreqMarkerRef[] GetContext()
  {
    // This is the same array SetContext received, now sorted by set ID and holding any marker IDs
    // changed in the table.
    return aContext;
  } // GetContext()

  /**
   *
   * @param MainPanel JPanel
   */
  protected void AddComponentsToMainPanel(JPanel MainPanel)
  {

  // Stacks the file panel, the assignment panel, a caption and the description area in one column.
  // Grid rows 2 to 5 hold nothing and collapse, and only the description area has vertical weight,
  // so it takes any extra height.
  GridBagLayout MainLayout = new GridBagLayout();
  GridBagConstraints GbConstraints = new GridBagConstraints();

  MainPanel.setLayout(MainLayout);



  GbConstraints.gridx = 0;
  GbConstraints.gridy = 0;
  GbConstraints.gridwidth = 1;
  GbConstraints.gridheight = 1;
  GbConstraints.weightx = 1.0;
  GbConstraints.weighty = 0.0;
  GbConstraints.insets.top    = 12;
  GbConstraints.insets.left   = 12;
  GbConstraints.insets.bottom = 12;
  GbConstraints.insets.right  = 12;
  GbConstraints.anchor = GridBagConstraints.WEST;
  GbConstraints.fill = GridBagConstraints.BOTH;

  JPanel DescriptionPanel = CreateDescriptionPanel();
  MainLayout.setConstraints(DescriptionPanel, GbConstraints);
  MainPanel.add(DescriptionPanel);


  GbConstraints.gridx = 0;
  GbConstraints.gridy = 1;
  GbConstraints.gridwidth = 1;
  GbConstraints.gridheight = 1;
  GbConstraints.weightx = 1.0;
  GbConstraints.weighty = 0.0;
  GbConstraints.insets.top    = 12;
  GbConstraints.insets.left   = 12;
  GbConstraints.insets.bottom = 6;
  GbConstraints.insets.right  = 12;
  GbConstraints.anchor = GridBagConstraints.WEST;
  GbConstraints.fill = GridBagConstraints.BOTH;

  JPanel AssignmentPanel = CreateAssignmentPanel();
  MainLayout.setConstraints(AssignmentPanel, GbConstraints);
  MainPanel.add(AssignmentPanel);


  GbConstraints.gridx = 0;
  GbConstraints.gridy = 6;
  GbConstraints.gridwidth = 1;
  GbConstraints.gridheight = 1;
  GbConstraints.weightx = 0.0;
  GbConstraints.weighty = 0.0;
  GbConstraints.insets.top   = 6;
  GbConstraints.insets.left  = 12;
  GbConstraints.insets.bottom   = 6;
  GbConstraints.insets.right = 12;
  GbConstraints.anchor = GridBagConstraints.WEST;
  GbConstraints.fill = GridBagConstraints.NONE;

  // InitLanguage writes to this label as well as to those made in the two panel builders.
  LabelTextAreaDescription = new JLabel();
  LabelTextAreaDescription.setHorizontalAlignment(SwingConstants.LEFT);
  MainLayout.setConstraints(LabelTextAreaDescription, GbConstraints);
  MainPanel.add(LabelTextAreaDescription);


  


  GbConstraints.gridx = 0;
  GbConstraints.gridy = 7;
  GbConstraints.gridwidth = 1;
  GbConstraints.gridheight = 1;
  GbConstraints.weightx = 1.0;
  GbConstraints.weighty = 1.0;
  GbConstraints.insets.top    = 6;
  GbConstraints.insets.left   = 12;
  GbConstraints.insets.bottom = 12;
  GbConstraints.insets.right  = 12;
  GbConstraints.anchor = GridBagConstraints.CENTER;
  GbConstraints.fill = GridBagConstraints.BOTH;

  TextAreaDescription = new JTextArea();
  TextAreaDescription.setEditable(false);
  JScrollPane Pane = new JScrollPane(TextAreaDescription);
  // Sets the starting size of the description area before Init calls pack.
  Pane.setPreferredSize(new Dimension(450, 250));
  MainLayout.setConstraints(Pane, GbConstraints);
  MainPanel.add(Pane);


  } // AddComponentsToMainPanel(JPanel MainPanel)


  ////////////////////////////////////////////////////////////////////////////
  // PRIVATE
  ////////////////////////////////////////////////////////////////////////////

  private void Init()
  {
    SetHeaderVisible(false);
    SetHelpButtonVisible(true);
    setResizable(true);
    setModal(true);

    InitFileChooser();
    // An empty context lets RefreshFreqMarkerTable run with zero rows before any SetContext call.
    aContext = new FreqMarkerRef[0];
    // The model must exist before the refresh fills it.
    InitFreqMarkerTableModel();
    RefreshFreqMarkerTable();

    // The comparator is created only after the first refresh, so SortTable can run only once Init
    // has finished.
    FMRComparator     = new FreqMarkerRefComparator();

    // Stays disabled until CheckButtonSelection sees a selected cell.
    ButtonEditFreqMarker.setEnabled(false);
    bShowDescription  = false;
    pack();


    // Centers the packed dialog: a 1920 by 1080 screen and a 600 by 500 dialog give location 660,
    // 290.
    Dimension SceenDim = getToolkit().getScreenSize();
    Dimension Dim      = getSize();
    int       nLocationY = (int) (SceenDim.getHeight() - Dim.getHeight()) / 2;
    int       nLocationX = (int) (SceenDim.getWidth()  - Dim.getWidth())  / 2;

    setLocation(nLocationX, nLocationY);

    JButton HelpButton = GetHelpButtonInstance();
    // Binds the help button to this help ID.
    HelpSupport.AddHelp(this, HelpButton, "cmms_spread_sheet_import");
  } // Init()

  private void InitLanguage(Locale LangLocale)
  {
    // If no bundle is found for the locale, a warning is logged and TextBundle stays null; each
    // text below is still requested with its key and an English text.
    setLocale(LangLocale);
    ResourceBundle TextBundle = null;

    try
    {
      TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
    }
    catch (MissingResourceException Exc)
    {
      if (Logger != null)
      {
        if (Logger.isWarnEnabled())
        {
          Logger.warn("Missing language file: ", Exc);
        }
      }
    }

    setTitle(LanguageLoader.GetText(TextBundle, "title.frequency_assignment", "Frequency set - Frequency marker assignment"));
    
    LabelDescription.setText(LanguageLoader.GetText(TextBundle, "label.description", "Description of report files:"));
    LabelFreqSet.setText(LanguageLoader.GetText(TextBundle, "label.report_frequency_set", "Frequency set:"));
    LabelFreqMarkerAssignment.setText(LanguageLoader.GetText(TextBundle, "label.frequency_assignment", "Frequency assignment:"));
    ButtonLoadFreqSet.setText(LanguageLoader.GetText(TextBundle, "label.button.load","Load..."));
    ButtonEditFreqMarker.setText(LanguageLoader.GetText(TextBundle, "label.button.edit_frequency", "Edit Frequency marker"));
    ButtonPrintTable.setText(LanguageLoader.GetText(TextBundle, "label.button.print_table", "Print table"));
    LabelTextAreaDescription.setText(LanguageLoader.GetText(TextBundle, "label.description", "Description:"));

    // These names reach the table only when the model is created or RefreshFreqMarkerTable calls
    // setDataVector, so after a locale change the headers update at the next refresh.
    aszColumnNames[0] = LanguageLoader.GetText(TextBundle, "label.table_freqset", "Frequency set");
    aszColumnNames[1] = LanguageLoader.GetText(TextBundle, "label.table_freqmarker", "Frequency marker");

    szFreqSetParseError = LanguageLoader.GetText(TextBundle,
                                               "label.freqset_parseerror",
                                               "Selected frequency set file can not loaded.");

    szDoubleAssignment = LanguageLoader.GetText(TextBundle,
                                                "label.double_assignment_freq",
                                                "Minimum one frequency marker is assigned to two frequency sets.");

    // Used by the constructors as the message when no marker array is given.
    szNoFreqMarker = LanguageLoader.GetText(TextBundle,
                                            "label.freqmarker_null",
                                            "No frequency marker available.");


  } // InitLanguage(Locale LangLocale)

  /**
   *
   * @return JPanel
   */
  private JPanel CreateDescriptionPanel()
  {

    // Lays out the caption across three columns above a row of label, path field and Load button.
    GridBagLayout MainLayout = new GridBagLayout();
    GridBagConstraints GbConstraints = new GridBagConstraints();
    JPanel MainPanel = new JPanel();

    MainPanel.setLayout(MainLayout);


    GbConstraints.gridx = 0;
    GbConstraints.gridy = 0;
    GbConstraints.gridwidth = 3;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0.0;
    GbConstraints.weighty = 0.0;
    GbConstraints.insets.top    = 0;
    GbConstraints.insets.left   = 0;
    GbConstraints.insets.bottom = 6;
    GbConstraints.insets.right  = 0;
    GbConstraints.anchor = GridBagConstraints.WEST;
    GbConstraints.fill = GridBagConstraints.NONE;

    LabelDescription = new JLabel();
    LabelDescription.setHorizontalAlignment(SwingConstants.LEFT);
    MainLayout.setConstraints(LabelDescription, GbConstraints);
    MainPanel.add(LabelDescription);


    GbConstraints.gridx = 0;
    GbConstraints.gridy = 1;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0.0;
    GbConstraints.weighty = 0.0;
    GbConstraints.insets.top    = 6;
    GbConstraints.insets.left   = 0;
    GbConstraints.insets.bottom = 6;
    GbConstraints.insets.right  = 6;
    GbConstraints.anchor = GridBagConstraints.EAST;
    GbConstraints.fill = GridBagConstraints.NONE;

    LabelFreqSet = new JLabel();
    LabelFreqSet.setHorizontalAlignment(SwingConstants.RIGHT);
    MainLayout.setConstraints(LabelFreqSet, GbConstraints);
    MainPanel.add(LabelFreqSet);




    GbConstraints.gridx = 1;
    GbConstraints.gridy = 1;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0.0;
    GbConstraints.weighty = 0.0;
    GbConstraints.insets.top    = 6;
    GbConstraints.insets.left   = 6;
    GbConstraints.insets.bottom = 0;
    GbConstraints.insets.right  = 6;
    GbConstraints.anchor = GridBagConstraints.WEST;
    GbConstraints.fill = GridBagConstraints.HORIZONTAL;




    // The path field is read-only and disabled, so only SetFreqSetFile writes to it.
    TextFieldFreqSet = new JTextField(50);
    TextFieldFreqSet.setDocument(new JTextFieldLimit(Integer.MAX_VALUE));
    TextFieldFreqSet.setEditable(false);
    TextFieldFreqSet.setEnabled(false);

    MainLayout.setConstraints(TextFieldFreqSet, GbConstraints);
    MainPanel.add(TextFieldFreqSet);



    GbConstraints.gridx = 2;
    GbConstraints.gridy = 1;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    // Only the button column has horizontal weight; with no fill the button keeps its size and
    // sits at the left of the extra space.
    GbConstraints.weightx = 1.0;
    GbConstraints.weighty = 0.0;
    GbConstraints.insets.top    = 6;
    GbConstraints.insets.left   = 6;
    GbConstraints.insets.bottom = 0;
    GbConstraints.insets.right  = 0;
    GbConstraints.anchor = GridBagConstraints.WEST;
    GbConstraints.fill = GridBagConstraints.NONE;

    ButtonLoadFreqSet = new JButton();
    ButtonLoadFreqSet.setActionCommand(AC_LOAD_FREQSET);
    ButtonLoadFreqSet.addActionListener(this);
    MainLayout.setConstraints(ButtonLoadFreqSet, GbConstraints);
    MainPanel.add(ButtonLoadFreqSet);


    return MainPanel;
  } // CreateDescriptionPanel()

  /**
   *
   * @return JPanel
   */
  private JPanel CreateAssignmentPanel()
  {
    // Places the table on the left across three grid rows, with the edit and print buttons and an
    // empty filler panel stacked beside it.
    GridBagLayout MainLayout = new GridBagLayout();
    GridBagConstraints GbConstraints = new GridBagConstraints();
    JPanel MainPanel = new JPanel();

    MainPanel.setLayout(MainLayout);


    GbConstraints.gridx = 0;
    GbConstraints.gridy = 0;
    GbConstraints.gridwidth = 2;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0.0;
    GbConstraints.weighty = 0.0;
    GbConstraints.insets.top    = 0;
    GbConstraints.insets.left   = 0;
    GbConstraints.insets.bottom = 6;
    GbConstraints.insets.right  = 6;
    GbConstraints.anchor = GridBagConstraints.WEST;
    GbConstraints.fill = GridBagConstraints.NONE;

    LabelFreqMarkerAssignment = new JLabel();
    LabelFreqMarkerAssignment.setHorizontalAlignment(SwingConstants.LEFT);
    MainLayout.setConstraints(LabelFreqMarkerAssignment, GbConstraints);
    MainPanel.add(LabelFreqMarkerAssignment);



    GbConstraints.gridx = 0;
    GbConstraints.gridy = 1;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 3;
    GbConstraints.weightx = 1.0;
    GbConstraints.weighty = 1.0;
    GbConstraints.insets.top    = 6;
    GbConstraints.insets.left   = 0;
    GbConstraints.insets.bottom = 0;
    GbConstraints.insets.right  = 6;
    GbConstraints.anchor = GridBagConstraints.CENTER;
    GbConstraints.fill = GridBagConstraints.BOTH;


    TableFreqmarker = new JTable();
    TableFreqmarker.setRowHeight(20);
    // Cell selection with single selection means at most one cell is selected, which
    // CheckButtonSelection and ShowDescription rely on.
    TableFreqmarker.setCellSelectionEnabled(true);
    TableFreqmarker.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    // Both the column and the row selection model report to valueChanged, so a change of either
    // one is seen.
    TableFreqmarker.getColumnModel().getSelectionModel().addListSelectionListener(this);
    TableFreqmarker.getSelectionModel().addListSelectionListener(this);
    // Presses on the table body reach mousePressed but do nothing there, because the event source
    // is not the header.
    TableFreqmarker.addMouseListener(this);

    JScrollPane PaneTable = new JScrollPane(TableFreqmarker);
    PaneTable.setPreferredSize(new Dimension(400, 250));
    MainLayout.setConstraints(PaneTable, GbConstraints);
    MainPanel.add(PaneTable);



    GbConstraints.gridx = 1;
    GbConstraints.gridy = 1;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0.0;
    GbConstraints.weighty = 0.0;
    GbConstraints.insets.top    = 6;
    GbConstraints.insets.left   = 6;
    GbConstraints.insets.bottom = 6;
    GbConstraints.insets.right  = 0;
    GbConstraints.anchor = GridBagConstraints.WEST;
    GbConstraints.fill = GridBagConstraints.HORIZONTAL;

    ButtonEditFreqMarker = new JButton();
    ButtonEditFreqMarker.setActionCommand(AC_EDIT_FREQMARKER);
    ButtonEditFreqMarker.addActionListener(this);
    MainLayout.setConstraints(ButtonEditFreqMarker, GbConstraints);
    MainPanel.add(ButtonEditFreqMarker);


    GbConstraints.gridx = 1;
    GbConstraints.gridy = 2;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0.0;
    GbConstraints.weighty = 0.0;
    GbConstraints.insets.top    = 6;
    GbConstraints.insets.left   = 6;
    GbConstraints.insets.bottom = 0;
    GbConstraints.insets.right  = 0;
    GbConstraints.anchor = GridBagConstraints.WEST;
    GbConstraints.fill = GridBagConstraints.HORIZONTAL;

    ButtonPrintTable = new JButton();
    ButtonPrintTable.setActionCommand(AC_PRINT_TABLE);
    ButtonPrintTable.addActionListener(this);
    MainLayout.setConstraints(ButtonPrintTable, GbConstraints);
    MainPanel.add(ButtonPrintTable);

    GbConstraints.gridx = 1;
    GbConstraints.gridy = 3;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0.0;
    GbConstraints.weighty = 1.0;
    GbConstraints.insets.top    = 0;
    GbConstraints.insets.left   = 0;
    GbConstraints.insets.bottom = 0;
    GbConstraints.insets.right  = 0;
    GbConstraints.anchor = GridBagConstraints.WEST;
    GbConstraints.fill = GridBagConstraints.NONE;
    // This empty panel takes the button column's vertical weight so the two buttons stay at the
    // top beside the table.
    JPanel LayoutPanel = new JPanel();
    MainLayout.setConstraints(LayoutPanel, GbConstraints);
    MainPanel.add(LayoutPanel);




    return MainPanel;
  } // CreateAssignmentPanel()


  private void InitFreqMarkerTableModel()
  {
    // Starts with no rows and only column 1, the marker name, editable; the ID column stays
    // read-only.
    TableModelFreqMarker = new CustomTableModel(new Object[][]{}, aszColumnNames);
    TableModelFreqMarker.SetEditableColumns(EDITCOLUMS);
    TableFreqmarker.setModel(TableModelFreqMarker);
    // The renderer must exist before CreateColumnLayout installs it on column 0.
    HeaderRenderer     = new SortButtonHeaderRenderer();

    CreateColumnLayout();

    JTableHeader Header = TableFreqmarker.getTableHeader();
    // Column reordering is off, so view column 1 is always model column 1, as the edit action and
    // editingStopped assume.
    Header.setReorderingAllowed(false);
    Header.setResizingAllowed(true);
    Header.addMouseListener(this);

    // Marks column 0 as the renderer's selected column from the start.
    HeaderRenderer.SetSelectedColumn(0);
  } // InitFreqMarkerTableModel()


  private void CreateColumnLayout()
  {
    // Called again after each setDataVector so the renderer, widths and combo editor are set on
    // whatever columns the table holds after the change.
    TableColumnModel ColModel = TableFreqmarker.getColumnModel();

    TableColumn ColumnFirst = ColModel.getColumn(0);
    ColumnFirst.setHeaderRenderer(HeaderRenderer);
    ColumnFirst.setMinWidth(10);
    ColumnFirst.setPreferredWidth(30);
    
    TableColumn ColumnSecond = ColModel.getColumn(1);
    ColumnSecond.setMinWidth(50);
    ColumnSecond.setPreferredWidth(200);

    SetFreqMarkerEditor();
  }


  private void RefreshFreqMarkerTable()
  {
    // One row per reference in aContext order, so row n matches aContext[n].
    int nRows = aContext.length;

    Object[][] aTableData = new Object[nRows][2];

    for (int nRowIndex = 0; nRowIndex < nRows; nRowIndex++)
    {
      int nFreqSetID = aContext[nRowIndex].getFreqSetId();
      // An ID with no matching marker, such as -1, becomes the empty name.
      String szFreqMarkerName = GetFreqMarkerName(aContext[nRowIndex].getFreqMarkerId());

      // The ID is stored as an Integer, which ShowDescription casts back and uses as the map key.
      aTableData[nRowIndex][0] = new Integer(nFreqSetID);
      aTableData[nRowIndex][1] = szFreqMarkerName;
    } // FOR

    TableModelFreqMarker.setDataVector(aTableData, aszColumnNames);
    CreateColumnLayout();
  } // RefreshFreqMarkerTable();


  private void InitFileChooser()
  {
    // The default locale is applied before the chooser is created so the chooser's own texts use
    // it.
    JFileChooser.setDefaultLocale(Locale.getDefault());
    ReportFileChooser = new JFileChooser();
    // Only files can be picked, filtered to the txt extension, and the accept-all filter is
    // removed.
    ReportFileChooser.setAcceptAllFileFilterUsed(false);
    ReportFileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
    PritenixFileFilter FilterTxt = new PritenixFileFilter();
    FilterTxt.AddExtension("txt");
    ReportFileChooser.setFileFilter(FilterTxt);
  } // InitFileChooser()


  private File ShowReportFileChooser()
  {
    int nAction = ReportFileChooser.showOpenDialog(this);
    File RetFile = null;

    // Returns null unless the user approved a file.
    if (nAction == JFileChooser.APPROVE_OPTION)
    {
      RetFile = ReportFileChooser.getSelectedFile();
    }

    return RetFile;
  } // ShowReportFileChooser()

  /**
   *
   * @param nFreqmarkerID int
   * @return String
   */
  private String GetFreqMarkerName(int nFreqmarkerID)
  {
    // A linear search in array order: the first marker with the ID wins, and an unknown ID such as
    // -1 gives an empty string.
    String szFreqmarkerName = "";

    for (int nMarkerIndex = 0; nMarkerIndex < aFreqMarkerInfo.length; nMarkerIndex++)
    {
      int nArrayTempID = aFreqMarkerInfo[nMarkerIndex].getId();

      if (nArrayTempID == nFreqmarkerID)
      {
        szFreqmarkerName = aFreqMarkerInfo[nMarkerIndex].getName();

        break;
      } // IF
    } // FOR

    return szFreqmarkerName;
  } // GetFreqMarkerName(int nFreqmarkerID)


  /**
   *
   * @param szFreqMarkerName String
   * @return int
   */
  private int GetFreqMarkerID(String szFreqMarkerName)
  {
    // The reverse of GetFreqMarkerName: the first marker whose name equals the argument gives its
    // ID, and no match gives -1.
    int nFreqmarkerID = -1;

    for (int nMarkerIndex = 0; nMarkerIndex < aFreqMarkerInfo.length; nMarkerIndex++)
    {
      String szArrayMarkerName = aFreqMarkerInfo[nMarkerIndex].getName();

      if (szArrayMarkerName.equals(szFreqMarkerName))
      {
        nFreqmarkerID = aFreqMarkerInfo[nMarkerIndex].getId();

        break;
      } // IF
    } // FOR

    return nFreqmarkerID;
  } // GetFreqMarkerID(String szFreqMarkerName)




  private void SetFreqMarkerEditor()
  {
    TableColumn ColumnFreqmarker = TableFreqmarker.getColumnModel().getColumn(1);
    // A fresh combo box is built on each call, with all marker names in array order.
    JComboBox ComboBoxFreqMarker = new JComboBox();

    for (int nFreqMarker = 0; nFreqMarker < aFreqMarkerInfo.length; nFreqMarker++)
    {
      String szName = aFreqMarkerInfo[nFreqMarker].getName();
      ComboBoxFreqMarker.addItem(szName);
    } // FOR

    // The empty entry is last and stands for no marker, matching the empty name GetFreqMarkerName
    // returns for unassigned IDs.
    ComboBoxFreqMarker.addItem("");

    ColumnFreqmarker.setCellEditor(new DefaultCellEditor(ComboBoxFreqMarker));
    // This dialog listens to the new editor so each finished edit reaches editingStopped.
    ColumnFreqmarker.getCellEditor().addCellEditorListener(this);
  } // SetFreqMarkerEditor()


  private void ShowDescription()
  {
    // Runs only while CheckButtonSelection allows descriptions, which needs column 0 selected and
    // a loaded file path shown.
    if (bShowDescription)
    {
      int nSelRow    = TableFreqmarker.getSelectedRow();
      int nSelColumn = TableFreqmarker.getSelectedColumn();

      // Anything other than a selected ID cell clears the text.
      if (nSelColumn != 0 ||
          nSelRow    == -1)
      {
        TextAreaDescription.setText("");
        
        return;
      }

      Object CellValue = TableFreqmarker.getValueAt(nSelRow, nSelColumn);
      // Column 0 holds the Integer values set in RefreshFreqMarkerTable, so the cast matches; the
      // loaded map's values are cast to String.
      Integer ID = (Integer) CellValue;

      String szDescription = "";

      if (nSelColumn == 0)
      {
        szDescription = (String) ParamSetFrequency.get(ID);
      }

      TextAreaDescription.setText(szDescription);
      // Moving the caret to the start scrolls the text area to the top of a long description.
      TextAreaDescription.setCaretPosition(0);
    } // IF
    else
    {
      TextAreaDescription.setText("");
    }
  } // ShowDescription()

  private void CheckButtonSelection()
  {
    // Makes two decisions from the current cell and the path field: descriptions are allowed only
    // for column 0 with a non-blank path, and the edit button is enabled whenever any cell is
    // selected.
    int nSelRow    = TableFreqmarker.getSelectedRow();
    int nSelColumn = TableFreqmarker.getSelectedColumn();
    String szFreqSetText = TextFieldFreqSet.getText();

    if (nSelColumn == 0 &&
        !szFreqSetText.trim().equals(""))
    {
      bShowDescription = true;
    }
    else
    {
      bShowDescription = false;
    }

    if (nSelRow    != -1 &&
        nSelColumn != -1)
    {

      ButtonEditFreqMarker.setEnabled(true);
    }
    else
    {
      ButtonEditFreqMarker.setEnabled(false);
    }
  } // CheckButtonSelection()



  /**
   *
   * @return boolean
   */
  private boolean CheckFreqMarkerIDSelection()
  {
    // Compares the marker names in column 1, not IDs, and skips null or blank cells as unassigned.
    // Rows Marker1, empty, Marker1 return true at the third row; Marker1, Marker2, empty return
    // false.
    boolean bDoubleAssigned = false;
    Vector PreviousFreqmarkerIDs = new Vector();
    int nRows = TableModelFreqMarker.getRowCount();

    for (int nRowIndex = 0; nRowIndex < nRows; nRowIndex++)
    {
      String szFreqMarkerName = (String) TableModelFreqMarker.getValueAt(nRowIndex, 1);

      if (szFreqMarkerName != null &&
          !szFreqMarkerName.trim().equals(""))
      {
        if (PreviousFreqmarkerIDs.contains(szFreqMarkerName))
        {
          bDoubleAssigned = true;
          return bDoubleAssigned;
        }
        else
        {
          PreviousFreqmarkerIDs.add(szFreqMarkerName);          
        }
      }
    } // FOR

    return bDoubleAssigned;
  } // CheckFreqMarkerIDSelection()


  private void SortTable()
  {
    // Always sorts on column 0: a renderer state of 1 for that column gives ascending order, and
    // any other state gives descending.
    boolean bIsAscent = false;
    int nColumn = 0;

    if (HeaderRenderer.GetState(nColumn) == 1)
    {
      bIsAscent = true;
    }

    if (aContext != null)
    {
      FMRComparator.SetCompareOrder(bIsAscent);
      // aContext is sorted in place and the table is rebuilt from it, so rows keep matching the
      // array.
      Arrays.sort(aContext, FMRComparator);
      RefreshFreqMarkerTable();
    }
  } // SortTable()



  /**
   * Model column indexes the user may edit; only the marker name column.
   */
  private static final int[] EDITCOLUMS = new int[]{1};

  /**
   * Header texts for model column 0 (set ID) and column 1 (marker name), filled by InitLanguage.
   */
  private String[] aszColumnNames = new String[2];
  
  /**
   * References shown in the table, with element n at row n; finished edits write marker IDs into
   * these objects.
   */
  private FreqMarkerRef[] aContext;
  /**
   * Marker list given to the constructor and never null; it supplies the combo entries and the
   * mapping between names and IDs.
   */
  private FreqMarker[] aFreqMarkerInfo;
  /**
   * Maps a set ID (Integer) to its description (String) from the last loaded file; it stays null
   * until a load reaches the parser's result.
   */
  private HashMap ParamSetFrequency;

  /**
   * Orders references for SortTable; the direction is set before each sort.
   */
  private FreqMarkerRefComparator FMRComparator;

  private JTable TableFreqmarker;
  private CustomTableModel TableModelFreqMarker;
  private SortButtonHeaderRenderer HeaderRenderer;

  private JLabel LabelDescription;
  private JLabel LabelFreqSet;
  private JLabel LabelFreqMarkerAssignment;

  private JTextField TextFieldFreqSet;

  private JButton ButtonLoadFreqSet;
  private JButton ButtonEditFreqMarker;
  private JButton ButtonPrintTable;

  private JLabel LabelTextAreaDescription;
  private JTextArea TextAreaDescription;

  private JFileChooser ReportFileChooser;

  /**
   * True only while the selected cell is in column 0 and a loaded path is shown; set by
   * CheckButtonSelection.
   */
  private boolean bShowDescription;

  private String szFreqSetParseError;
  private String szDoubleAssignment;
  private String szNoFreqMarker;
  
  private static final int COLUMNS = 2;
  
  /**
   * Action commands that link the three local buttons to the branches in actionPerformed.
   */
  private static final String AC_LOAD_FREQSET    = "AC_LOAD_FREQSET";
  private static final String AC_EDIT_FREQMARKER = "AC_EDIT_FREQMARKER";
  private static final String AC_PRINT_TABLE     = "AC_PRINT_TABLE";

  /**
   * Shared logger under the name omt, used for a missing bundle and for print failures.
   */
  private static Log Logger = LogFactory.getLog("omt");

  /**
   * Base name of the resource bundle holding this dialog's texts.
   */
  private static final String LANG_RESOURCE = "language/webomt/dialogs/sapimport/SAPImportBundle";


} // FrequencySetDialog
