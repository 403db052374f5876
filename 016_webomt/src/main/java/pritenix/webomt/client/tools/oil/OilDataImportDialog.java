/*
 * Lets a user build or edit an import template that maps columns of an oil data file (CSV or .xls)
 * to oil sensors, and names the columns that hold machine ID, machine name, sample date, sample
 * time and event parts. The file is read from the local disk in standalone mode and through the
 * report server otherwise; the server also supplies the sensor list. The file's header row fills a
 * field list and four combo boxes. Linking moves a field and a sensor out of their lists into the
 * link table, and removing a link puts them back near their old positions. setTemplate loads a
 * template into the controls and getTemplate writes the controls back; any reload of headers, a
 * delimiter change included, clears all links and field choices, and confirming requires the
 * chosen date column to pass the reader's date check.
 */
package pritenix.webomt.client.tools.oil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.text.Document;

import pritenix.tools.file.PritenixFileFilter;
import pritenix.tools.tree.FolderProperties;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;
import pritenix.webomt.client.SrvComExceptionHandler;
import pritenix.webomt.client.gui.StandardTexts;
import pritenix.webomt.client.gui.dialogs.BasicDialog;
import pritenix.webomt.client.gui.dialogs.view.TableView;
import pritenix.webomt.client.help.HelpSupport;
import pritenix.webomt.client.srvcom.AbstractSrvComFactory;
import pritenix.webomt.client.srvcom.ReportSrvCom;
import pritenix.webomt.client.srvcom.SrvComFactory;
import pritenix.webomt.client.tools.ExternalFileChooser;
import pritenix.webomt.client.tools.JTextFieldLimit;
import pritenix.webomt.data.category.FolderTypes;
import pritenix.webomt.data.file.FileObject;
import pritenix.webomt.data.tree.SensorInfo;
import pritenix.webomt.oil.OilLink;
import pritenix.webomt.oil.OilTemplate;

/**
 * Dialog for a import template for oil data files.<br>
 * An import template defines the structure of an oil data file to import. The
 * structure is defined by links between fields and sensors.
 */
public class OilDataImportDialog extends BasicDialog implements ListSelectionListener, ItemListener, DocumentListener
{
  /** Template to edit */
  private OilTemplate template;
  
  /** Header fields detected in source file */
  private String[] aszHeaders;
  
  /** Reads the oil data file to import */
  private OilDataReader dataReader;
  
  /** Sensor descriptions */
  private SensorInfo[] oilSensors;
  
  /** File chooser for the source file */
  private JFileChooser fileChooser;
  
  /** Pritenix CSV file filter */
  private PritenixFileFilter csvFilter;
  
  /** Pritenix Excel file filter */
  private PritenixFileFilter excelFilter;

  /** Label for the template name */
  private JLabel labelName;
  
  /** Label for the source file */
  private JLabel labelSourceFile;
  
  /** Label for the field list */
  private JLabel labelHeaders;
  
  /** Label for the link list */
  private JLabel labelLinks;
  
  /** Label for the sensor list */
  private JLabel labelSensors;
  
  /** Label for the machine id field */
  private JLabel labelMachine;
  
  /** Label for the machine name field */
  private JLabel labelEquipName;
  
  /** Label for the date field */
  private JLabel labelDate;
  
  /** Label for the time field */
  private JLabel labelTime;
  
  /** Label for the event fields */
  private JLabel labelEvent;
  
  /** Label for the required fields hint */
  private JLabel labelRequired;
  
  /** Text field for the template name */
  private JTextField textFieldName;
  
  /** Text field for the source file path */
  private JTextField textFieldSource;
  
  /** Text field for event file composition */
  private JTextField textFieldEvents;
  
  /** List of header fields from import file */
  private JList listHeaders;
  
  /** Table with the established links */
  private TableView tableLinks; 
  
  /** List of sensors ready for linking */
  private JList listSensors;
  
  /** Button to select the source file */
  private JButton buttonSelectSource;
  
  /** Button to establish a link between header field and sensor */
  private JButton buttonAddLink;
  
  /** Button to remove a link between header field and sensor */
  private JButton buttonDeleteLink;
  
  /** Button to select multiple fields to compose events */
  private JButton buttonAddEvents;
  
  /** Combo box for the file header field of machine id */
  private JComboBox comboBoxMachine;

  /** Combo box for the file header field of machine name */
  private JComboBox comboBoxName;
  
  /** Combo box for the file header field of sampling date */
  private JComboBox comboBoxDate;
  
  /** Combo box for the file header field of sampling time */
  private JComboBox comboBoxTime;
  
  /** Label for the delimiter selection combo box */
  private JLabel labelDelimiter;
  
  /** Delimiter selection combo box */
  private JComboBox comboBoxDelim;
  
  /** Text field for custom delimiter */
  private JTextField textFieldDelim;
  
  /** Title of the event chooser dialog */
  private String szEvtChooserTitle;

  /** Localized error message: File does not exist */
  private String szErrFileNotExists;

  /** Localized error message: File is invalid */
  private String szErrFileInvalid;
  
  /** Localized error message: selected date field is not date-formated */
  private String szErrMsgDateFormat;
  
  /** List of all header fields composing the event */
  private List<String> listOfEvents;
  
  /**
   * Action command of the link button; actionPerformed compares each event's command against these
   * strings to pick a branch.
   */
  private static final String AC_ADD_LINK = "AC ADD LINK";
  
  /**
   * Action command of the remove button, which returns the selected links' fields and sensors to
   * their lists.
   */
  private static final String AC_DELETE_LINK = "AC DELETE LINK";

  /**
   * Action command of the "..." button next to the source path; it opens a local or server file
   * chooser depending on the mode.
   */
  private static final String AC_SELECT_SOURCE = "AC SELECT SOURCE";
  
  /**
   * Action command of the "..." button next to the event field, which opens a multi-select list of
   * the remaining header fields.
   */
  private static final String AC_SELECT_EVENTS = "AC SELECT EVENTS";
  
  //internally used constants
  private static final String LANG_RESOURCE = "language/webomt/dialogs/oil/OilDataImportBundle";

  /**
   * Shows the dialog in a test frame.
   * 
   * @param aszArgs
   *          the command line arguments
   */
  public static void main (String[] aszArgs)
  {
    // A failure to apply the system look and feel is ignored, so the test dialog then uses the
    // default look and feel.
    try
    {
      UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
    }
    catch (Exception exc)
    {
      // ignore
    }

    // A bare frame serves only as the parent of the dialog; exiting on close ends the test
    // program.
    JFrame testFrame = new JFrame("Test");
    testFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

    // Creating the dialog already builds the UI and asks the server for the sensor list, so a
    // server connection is needed even in this test.
    OilDataImportDialog testDialog = new OilDataImportDialog(testFrame);

    testDialog.ShowDialog();
    
    // The frame is released once ShowDialog returns, which ends the test run.
    testFrame.dispose();

  }

  /**
   * Creates a new import dialog.
   * 
   * @param parentFrame
   *          the parent frame
   */
  public OilDataImportDialog(JFrame parentFrame)
  {
    // The base dialog is set up first; initUI then configures components that must already exist,
    // such as labelName and buttonAddLink.
    super(parentFrame);

    // initUI loads texts, file filters and sensors and disables the save button until the inputs
    // are complete.
    initUI();
    
  }

  /**
   * Creates a new import dialog.
   * 
   * @param parentDialog
   *          the parent dialog
   */
  public OilDataImportDialog(JDialog parentDialog)
  {
    // Same setup as the frame constructor, only with a dialog as parent.
    super(parentDialog);

    initUI();
  }

  /**
   * Sets the data to edit.
   * 
   * @param template configuration for import of oil data
   */
  public void setTemplate(OilTemplate template)
  {
    // A null template is ignored and leaves every control as it is; getTemplate will then create a
    // new template.
    if(template != null)
    {
      // The reference is kept, so getTemplate later writes the edited values into this same
      // object.
      this.template = template;    
      
      textFieldName.setText(this.template.getName());
      String szPath = this.template.getSourcePath();
      textFieldSource.setText(szPath);
      
      // fileValid becomes true only if the header load below produced headers; it decides at the
      // end whether the save button is re-evaluated.
      boolean fileValid = false;
      List<String> headers = new ArrayList<String>();
      
      // Semicolon is the default whenever the template has no delimiter or an empty one.
      int index = Delimiter.SEMICOLON.getIndex();
      String value = this.template.getDelimiter();
      // Only the first character of the stored delimiter counts. Example: ";" maps to SEMICOLON
      // with index 1; "|" maps to OTHER with index 4 and is copied into the custom delimiter
      // field.
      if(value != null && !value.isEmpty())
      {
        Delimiter delimiter = Delimiter.get(value.charAt(0));
        index = delimiter.getIndex();
        // Because OTHER's own character is '#', a stored "#" also lands here and ends up in the
        // text field.
        if (delimiter == Delimiter.OTHER)
        {
          // Setting this text fires insertUpdate, which reloads the headers from the path already
          // placed in the source field above.
          textFieldDelim.setText(value);
        }
      }
      
      // The item listener is detached so selecting the stored delimiter does not trigger
      // itemStateChanged and its header reload; headers are loaded once, explicitly, just below.
      comboBoxDelim.removeItemListener(this);
      comboBoxDelim.setSelectedIndex(index);
      comboBoxDelim.addItemListener(this);

      // Loading the file resets all combo boxes, lists, links and events through fillFields, so
      // the template's selections must be applied only after this call.
      initHeaders(szPath);
      
      // aszHeaders stays null (or keeps an older value) when the file is missing or unreadable; in
      // the null case the stored field names have no list to be looked up in.
      if (aszHeaders != null)
      {
        // The raw header array is used for lookups, so positions here count blank headers that
        // fillFields left out of the visible list.
        headers = Arrays.asList(aszHeaders);
        fileValid = true;
      }
      
      // setSelectedItem only selects names that exist in the freshly filled combo; the time and
      // name combos also hold an empty entry for templates that leave them unset.
      comboBoxDate.setSelectedItem(this.template.getDateField());
      comboBoxTime.setSelectedItem(this.template.getTimeField());
      comboBoxMachine.setSelectedItem(this.template.getEquipIDField());
      comboBoxName.setSelectedItem(this.template.getEquipNameField());
      // Events are stored only when the template has event fields; otherwise listOfEvents stays as
      // fillFields left it.
      if (this.template.getEventFields() != null)
      {
        // The fixed-size list from Arrays.asList is only read later, by updateEventFields,
        // enableLinkButton and the header renderer.
        listOfEvents = Arrays.asList(this.template.getEventFields());
        updateEventFields();
      }
      
      // Each stored link is rebuilt only if its sensor ID is still among the sensors in the list.
      OilLink[] aLinks = this.template.getLinks();
      for (OilLink oilLink : aLinks)
      {
        SensorInfo sensor = null;
        int nSensorIdx = 0;
        boolean bSensorFound = false;
        // The list is scanned in its current order, so nSensorIdx is the sensor's position at this
        // moment; sensors already taken by earlier links have been removed and shift the count.
        Enumeration elements =
            ((DefaultListModel) listSensors.getModel()).elements();
        
        if (elements != null)
        {
          while (elements.hasMoreElements())
          {
            sensor = (SensorInfo) elements.nextElement();
            // Sensors are matched by numeric ID, not by name; when no ID matches, the loop runs to
            // the end and the link is skipped.
            if (oilLink.getSensorID() == sensor.getSensorId())
            {
              bSensorFound = true;
              break;
            }
            nSensorIdx++;
          }
          
          if (bSensorFound)
          {
            String szField = oilLink.getOilField();
            // indexOf returns -1 when the stored field name is not among the loaded headers.
            int nFieldIdx = headers.indexOf(szField);
            // The two indices are kept in the Link so removing it later can put the field and the
            // sensor back near these positions.
            Link link = new Link(szField, nFieldIdx, sensor, nSensorIdx);

            // The linked field and sensor are taken out of the lists, as a link made by the user
            // would do, so each can be linked only once.
            tableLinks.AddElement(link);

            ((DefaultListModel) listHeaders.getModel()).removeElement(szField);

            ((DefaultListModel) listSensors.getModel()).removeElement(sensor);

          }
        }
      }
      
      // With no readable file the save button keeps its current state instead of being
      // re-evaluated.
      if (fileValid)
      {
        enableImportButton();
      }
    }
  }

  /**
   * Gets the edited template.
   * 
   * @return edited template or a new one if no template has been set
   */
  public OilTemplate getTemplate()
  {
    // Without a prior setTemplate a new template is created; ID -1 marks it as not yet stored.
    if (template == null)
    {
      template = new OilTemplate();
      template.setID(-1);
    }
    
    // Date and machine ID combos have no empty entry, so a value is expected here; the save button
    // is enabled only when both have a selection.
    template.setDateField(comboBoxDate.getSelectedItem().toString());
    Object selectedItem = comboBoxTime.getSelectedItem();
    // Time and machine name are optional and are stored as "" when nothing is selected.
    template.setTimeField(selectedItem != null ? selectedItem.toString() : ""); //$NON-NLS-1$
    template.setEquipIDField(comboBoxMachine.getSelectedItem().toString());
    selectedItem = comboBoxName.getSelectedItem();
    template.setEquipNameField(selectedItem != null ? selectedItem.toString() : ""); //$NON-NLS-1$
    
    // The event text is parsed rather than listOfEvents, so manual edits of the event field are
    // kept. Example: "Type + Code" yields ["Type", "Code"] after trimming.
    List<String> events = new ArrayList<String>();
    // Event fields are separated by a plus
    StringTokenizer tokenizer = new StringTokenizer(textFieldEvents.getText(),"+"); //$NON-NLS-1$
    
    while (tokenizer.hasMoreTokens())
    {
      events.add(tokenizer.nextToken().trim());
    }
    
    // An empty event field produces an empty array, not null.
    template.setEventFields(events.toArray(new String[events.size()]));
    
    
    // Links are written in table order, each holding only the field name and the sensor ID; the
    // list indices kept in Link are not stored.
    Object[] aIntern = tableLinks.GetElements();
    OilLink[] aLinks = new OilLink[aIntern.length];
    template.setLinks(aLinks);
    for(int nLi = 0; nLi < aLinks.length; nLi++)
    {
      aLinks[nLi] = new OilLink();
      aLinks[nLi].setOilField(((Link)aIntern[nLi]).getField());
      aLinks[nLi].setSensorID(((Link)aIntern[nLi]).getSensor().getSensorId());      
    }
    
    template.setName(textFieldName.getText());
    template.setSourcePath(textFieldSource.getText());
    // The delimiter is stored as a one-character string; for OTHER with an empty text field this
    // is "#".
    template.setDelimiter(new Character(getDelimiterChar()).toString());
    
    return template;
  }

  /**
   * @see java.awt.event.ActionListener#actionPerformed(ActionEvent)
   */
  @Override
  public void actionPerformed(ActionEvent evt)
  {
    // One listener serves all buttons of the dialog; the command string selects the branch and
    // unknown commands go to the base dialog.
    String szCommand = evt.getActionCommand();

    // Choosing a new source file reloads its headers, which clears all links and field choices.
    if (szCommand.equals(AC_SELECT_SOURCE))
    {
      // Standalone mode reads files directly from disk; otherwise files are listed and fetched
      // through the report server.
      if(Main.isStandalone())
      {
        File selected;
        // The chooser is shown again until the user cancels or picks a file that exists.
        while(true)
        {
          // setup file filter and select current source file
          File source = new File(textFieldSource.getText());
          // The filter is preset to match the current path; an empty or non-CSV/TXT path selects
          // the .xls filter.
          if(csvFilter.accept(source))
          {
            fileChooser.setFileFilter(csvFilter);
          }
          else
          {
            fileChooser.setFileFilter(excelFilter);
          }
          fileChooser.setSelectedFile(source);
          // let the user choose file
          int nAction = fileChooser.showOpenDialog(this);
          // Cancel or closing the chooser leaves path, headers and links unchanged.
          if (nAction != JFileChooser.APPROVE_OPTION)
          {
            return;
          }
        
          selected = fileChooser.getSelectedFile();
          // The chooser can return a typed name that does not exist, so existence is checked
          // before leaving the loop.
          if (selected.exists())
          {
            break;
          }
          else
          {
            JOptionPane.showMessageDialog(this, szErrFileNotExists,
                StandardTexts.GetText(StandardTexts.INFO), JOptionPane.INFORMATION_MESSAGE);
          }          
        }
        
        // Picking the file that is already set does nothing, which keeps the existing links.
        if(!selected.getAbsolutePath().equals(textFieldSource.getText()))
        {
          textFieldSource.setText(selected.getAbsolutePath());
          // loadOilData clears the source field if the file cannot be read as headers.
          aszHeaders = loadOilData(selected);
        }
      }
      else
      {
        // In server mode the chooser shows the file objects of the OIL folder type that the server
        // returns.
        SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
        FolderProperties Props = new FolderProperties();
        Props.setFolderType(FolderTypes.OIL);
        FileObject[] DirObj = null;
        String szFilePath;
        try
        {
          ReportSrvCom Com = ComFactory.MakeReportSrvCom();
          // Any server or I/O failure from here on is handed to the common handler in the catch
          // block.
          DirObj = Com.GetFileObjects(Props, true);
          
          ExternalFileChooser DirChooser = 
            new ExternalFileChooser(this, DirObj, Props);
          DirChooser.SetFileSelectionMode(JFileChooser.FILES_ONLY);
          
          String szDescriptipon = "Comma Separated Values (.CSV)"; //$NON-NLS-1$
          // The filters are registered by number and preselected below by the same numbers, 11 and
          // 12.
          DirChooser.AddChoosableFileFilter(11,
                                            szDescriptipon);
          
          szDescriptipon = "Microsoft Excel Table (.XLS)"; //$NON-NLS-1$
          DirChooser.AddChoosableFileFilter(12,
                                            szDescriptipon);
          
          // Only a lower-case ".csv" ending preselects the CSV filter; anything else preselects
          // 12.
          if(textFieldSource.getText().endsWith(".csv")) //$NON-NLS-1$
          {
            DirChooser.SetFileFilter(11);
          }
          else
          {
            DirChooser.SetFileFilter(12);
          }
          
          DirChooser.SetSelectedFile(textFieldSource.getText());
          DirChooser.SetSaveMode(false);
            
          // Only a return value of 1 is evaluated as a selection; any other value leaves the
          // dialog as it was.
          if(DirChooser.ShowDialog() == 1)
          {
            // evaluate dialog result
            szFilePath = DirChooser.GetSelectedFile();
            // As in standalone mode, re-choosing the current file keeps the existing links.
            if(!szFilePath.equals(textFieldSource.getText()))
            {
              textFieldSource.setText(szFilePath);
              // The whole file is downloaded so its headers can be read from memory; a null result
              // makes loadOilData return null without touching the UI.
              byte[] abyData = Com.GetGeneralFile(szFilePath);
              aszHeaders = loadOilData(abyData, szFilePath);
            }
            
          }
        }
        catch(Exception exc)
        {
          // Errors from listing or fetching files are shown through the shared server handler
          // instead of propagating.
          SrvComExceptionHandler.handleSrvComException(this, exc);
        }
      }      
    }
    else if (szCommand.equals(AC_ADD_LINK))
    {
      // The link button is enabled only when both lists have a selection (see enableLinkButton),
      // so the selected values here are not null.
      int nFieldIdx = listHeaders.getSelectedIndex();
      String szField = listHeaders.getSelectedValue().toString();
      int nSensIdx = listSensors.getSelectedIndex();
      SensorInfo sensor = (SensorInfo) listSensors.getSelectedValue();

      // The current positions in the two lists are stored with the link so a later removal can
      // restore them.
      tableLinks.AddElement(new Link(szField, nFieldIdx,sensor, nSensIdx));

      ((DefaultListModel) listHeaders.getModel()).remove(nFieldIdx);
      listHeaders.clearSelection();

      ((DefaultListModel) listSensors.getModel()).remove(nSensIdx);
      listSensors.clearSelection();
      
      // The field also leaves all four combos; enableLinkButton already prevents linking a field
      // that is selected in any of them, so no combo selection is lost here.
      comboBoxMachine.removeItem(szField);
      comboBoxName.removeItem(szField);
      comboBoxDate.removeItem(szField);
      comboBoxTime.removeItem(szField);
      
      // Each new link re-evaluates whether the template can be saved.
      enableImportButton();
    }
    else if (szCommand.equals(AC_DELETE_LINK))
    {
      // The selected links are read before being removed from the table, because they are needed
      // afterwards to restore the lists.
      Object[] selectedLinks = tableLinks.GetSelectedElements();
      tableLinks.RemoveSelectedElements();
      int nIdx, nSensIdx;
      for (Object object : selectedLinks)
      {
        // The stored index is clamped to the current list size. Example: a field stored at index 5
        // while the list now holds 3 entries is appended at index 3.
        nIdx = Math.min(((Link) object).getFieldIndex(), listHeaders.getModel().getSize());
        String szValue = ((Link) object).getField();
        ((DefaultListModel) listHeaders.getModel()).add(nIdx, szValue);
        // Each combo is clamped by its own item count, since the time and name combos hold an
        // extra empty entry.
        comboBoxMachine.insertItemAt(szValue, Math.min(nIdx, comboBoxMachine.getItemCount()));
        comboBoxName.insertItemAt(szValue, Math.min(nIdx, comboBoxName.getItemCount()));
        comboBoxDate.insertItemAt(szValue, Math.min(nIdx, comboBoxDate.getItemCount()));
        comboBoxTime.insertItemAt(szValue, Math.min(nIdx, comboBoxTime.getItemCount()));

        // Sensors are restored the same way, at their old position or at the end if the list has
        // become shorter.
        nSensIdx = Math.min(((Link) object).getSensorIndex(), listSensors.getModel().getSize());
        SensorInfo sensor = ((Link) object).getSensor();
        ((DefaultListModel) listSensors.getModel()).add(nSensIdx, sensor);
      }
      
      // Removing links re-evaluates whether the template can be saved.
      enableImportButton();
    }
    else if (szCommand.equals(AC_SELECT_EVENTS))
    {
      // Get all header fields of file to show up in a dialog,
      // let the user select field composition
      Object[] content =
          ((DefaultListModel) listHeaders.getModel()).toArray();
      
      // The chooser offers the fields still in the header list, so fields already linked to
      // sensors cannot become event parts.
      JList evtList = new JList(content);
      Object msg = new JScrollPane(evtList);
      // A plain option pane with OK and Cancel wraps the list; it returns only after the user
      // closes it.
      JOptionPane op =
          new JOptionPane(msg, JOptionPane.PLAIN_MESSAGE, JOptionPane.OK_CANCEL_OPTION,
                          null);
      JDialog dialog = op.createDialog(this, szEvtChooserTitle);
      dialog.setLocationRelativeTo(buttonAddEvents);
      dialog.setVisible(true);
      
      // evaluate dialog result
      if (Integer.valueOf(JOptionPane.OK_OPTION).equals(op.getValue()))
      {
        // Selected values come back in list order, so the event parts follow the field order of
        // the list, not the click order.
        Object[] aFields = evtList.getSelectedValues();
        listOfEvents = new ArrayList<String>();
        
        // Pressing OK with nothing selected leaves an empty list, which clears the event field.
        if (aFields != null)
        {
          for (Object obj : aFields)
          {
            listOfEvents.add(obj.toString());
          }
        }
        
        // The event field shows the selected names joined by " + ", the form getTemplate splits
        // again.
        updateEventFields();        
        // The header list is repainted so the renderer marks the new event fields in blue.
        listHeaders.updateUI();
        // A field that just became an event part may be selected in the header list, so the link
        // button is re-checked.
        enableLinkButton();
      }      
    }
    else if(szCommand.equals(GetConfirmButtonInstance().getActionCommand()))
    {
      // check if selected date field is date formated
      String szField = comboBoxDate.getSelectedItem().toString();
      // Before saving, the column chosen as date must pass the reader's date check; without a
      // reader or headers the click has no effect.
      if (dataReader != null && aszHeaders != null)
      {
        List<String> headers = Arrays.asList(aszHeaders);
        // The index is looked up in the raw header array, matching the column order the reader
        // works with; a name not found gives -1 and shows the error.
        int nDateIdx = headers.indexOf(szField);       
        // Only a valid date column passes the event on to the base dialog; otherwise the dialog
        // stays open with an error message.
        if (nDateIdx >= 0 && dataReader.validateDate(nDateIdx))
        {
          super.actionPerformed(evt);
        }
        else
        {
          // show error message
          JOptionPane.showMessageDialog(this, szErrMsgDateFormat,
              StandardTexts.GetText(StandardTexts.ERROR),
              JOptionPane.ERROR_MESSAGE);
        }
      }
    }
    else
    {
      // Other buttons, such as cancel and help, are handled by the base dialog.
      super.actionPerformed(evt);
    }
  }
  
  /**
   * Selections in the link table decide whether remove is possible; selections in the header or
   * sensor list decide whether link is possible.
   */
  @Override
  public void valueChanged(ListSelectionEvent lse)
  {
    // The table's selection model is compared by identity to tell its events apart from those of
    // the two lists.
    if (lse.getSource() == tableLinks.getSelectionModel())
    {
      if (tableLinks.GetSelectedIndex() >= 0)
      {
        buttonDeleteLink.setEnabled(true);
      }
      else
      {
        buttonDeleteLink.setEnabled(false);
      }
    }
    else
    {
      // Any other source is one of the two lists, whose selections control the link button.
      enableLinkButton();      
    }
  }

  /**
   * Handles the delimiter combo and the four field combos, which all register this dialog as item
   * listener.
   */
  @Override
  public void itemStateChanged(ItemEvent e)
  {
    // Delimiter changes only affect how a CSV file is split, so they lead to a header reload.
    if (e.getSource() == comboBoxDelim)
    {
      int index = comboBoxDelim.getSelectedIndex();
      
      // For OTHER the headers are reloaded only once a character is typed, through insertUpdate.
      if (Delimiter.get(index) == Delimiter.OTHER)
      {
        //provide text input
        textFieldDelim.setEnabled(true);
      }
      else
      {
        // A fixed delimiter reloads the headers at once, which resets all links and field choices.
        textFieldDelim.setEnabled(false);
        //reload the headers with the selected delimiter
        String path = textFieldSource.getText();
        initHeaders(path);
      }
    }
    // if event source is combo box and selected item has changed
    else if (e.getSource() instanceof JComboBox
        && e.getStateChange() == ItemEvent.SELECTED)
    {
      // A field chosen in any combo is repainted in blue and may no longer be linked.
      listHeaders.updateUI();
      enableLinkButton();
      
      enableImportButton();      
    }
  }

  /**
   * Attribute changes on the name or delimiter document only re-check the save button.
   */
  @Override
  public void changedUpdate(DocumentEvent e)
  {
    enableImportButton();
  }

  /**
   * Typing a character into the custom delimiter field splits the file anew; typing into the name
   * field only re-checks saving.
   */
  @Override
  public void insertUpdate(DocumentEvent e)
  {
    // The document is compared by identity; only the name and the delimiter field register this
    // listener.
    if(e.getDocument() == textFieldDelim.getDocument())
    {
      String path = textFieldSource.getText();
      initHeaders(path);
    }
    else //template name
    {
      enableImportButton();
    }
  }

  /**
   * Deleting the custom delimiter character does not reload headers; getDelimiterChar then falls
   * back to '#'.
   */
  @Override
  public void removeUpdate(DocumentEvent e)
  {
    enableImportButton();
  }
  
  /**
   * After the base dialog has handled the change, every text of this dialog is reloaded for the
   * new locale.
   */
  @Override
  public void LocaleHasChanged(Locale newLocale)
  {
    super.LocaleHasChanged(newLocale);

    // A null locale is passed to the base dialog but leaves this dialog's texts unchanged.
    if(newLocale != null)
    {
      initLanguage(newLocale);
    }
  }
  
  /**
   * Builds a five-column grid: row 0 name, row 1 source path with its button, row 2 machine ID and
   * name, row 3 date and events, row 4 time and delimiter, row 5 the link panel and row 6 the
   * required hint. The components created here must exist before initUI runs, because initUI and
   * initLanguage call methods on them. A single constraints object is reused, so every field of it
   * is set again before each component.
   */
  @Override
  protected void AddComponentsToMainPanel(JPanel mainPanel)
  {
    GridBagLayout mainLayout = new GridBagLayout();
    GridBagConstraints gbConstraints = new GridBagConstraints();

    // configure content pane
    mainPanel.setLayout(mainLayout);

    // main panel content
    // name label
    gbConstraints.gridx = 0;
    gbConstraints.gridy = 0;
    gbConstraints.gridwidth = 1;
    gbConstraints.gridheight = 1;
    gbConstraints.weightx = 0.0;
    gbConstraints.weighty = 0.0;
    gbConstraints.insets.top = 12;
    gbConstraints.insets.left = 12;
    gbConstraints.insets.bottom = 6;
    gbConstraints.insets.right = 6;
    gbConstraints.anchor = GridBagConstraints.EAST;
    gbConstraints.fill = GridBagConstraints.NONE;

    // Label texts are empty here and are filled by initLanguage.
    labelName = new JLabel();
    labelName.setHorizontalAlignment(JLabel.RIGHT);

    mainLayout.setConstraints(labelName, gbConstraints);
    mainPanel.add(labelName);

    // name input field
    gbConstraints.gridx = 1;
    gbConstraints.gridy = 0;
    gbConstraints.gridwidth = 3;
    gbConstraints.gridheight = 1;
    gbConstraints.weightx = 3.0;
    gbConstraints.weighty = 0.0;
    gbConstraints.insets.top = 12;
    gbConstraints.insets.left = 6;
    gbConstraints.insets.bottom = 6;
    gbConstraints.insets.right = 6;
    gbConstraints.anchor = GridBagConstraints.WEST;
    gbConstraints.fill = GridBagConstraints.HORIZONTAL;

    textFieldName = new JTextField ();
    // The name field gets its own document with this dialog as listener, so every edit re-checks
    // the save button.
    Document doc = new JTextFieldLimit(255);
    doc.addDocumentListener(this);
    textFieldName.setDocument(doc);
    mainLayout.setConstraints(textFieldName, gbConstraints);
    mainPanel.add(textFieldName);

    // label for file source
    gbConstraints.gridx = 0;
    gbConstraints.gridy = 1;
    gbConstraints.gridwidth = 1;
    gbConstraints.gridheight = 1;
    gbConstraints.weightx = 0.0;
    gbConstraints.weighty = 0.0;
    gbConstraints.insets.top = 6;
    gbConstraints.insets.left = 12;
    gbConstraints.insets.bottom = 12;
    gbConstraints.insets.right = 6;
    gbConstraints.anchor = GridBagConstraints.EAST;
    gbConstraints.fill = GridBagConstraints.NONE;

    labelSourceFile = new JLabel();
    labelSourceFile.setHorizontalAlignment(JLabel.RIGHT);

    mainLayout.setConstraints(labelSourceFile, gbConstraints);
    mainPanel.add(labelSourceFile);

    // text field show file source
    gbConstraints.gridx = 1;
    gbConstraints.gridy = 1;
    gbConstraints.gridwidth = 3;
    gbConstraints.gridheight = 1;
    gbConstraints.weightx = 3.0;
    gbConstraints.weighty = 0.0;
    gbConstraints.insets.top = 6;
    gbConstraints.insets.left = 6;
    gbConstraints.insets.bottom = 12;
    gbConstraints.insets.right = 6;
    gbConstraints.anchor = GridBagConstraints.WEST;
    gbConstraints.fill = GridBagConstraints.HORIZONTAL;

    textFieldSource = new JTextField();
    textFieldSource.setDocument(new JTextFieldLimit(255));
    // The path cannot be typed; it changes only through the file chooser, setTemplate or a failed
    // load, and the white background keeps it from looking disabled.
    textFieldSource.setEditable(false);
    textFieldSource.setBackground(Color.white);
    mainLayout.setConstraints(textFieldSource, gbConstraints);
    mainPanel.add(textFieldSource);

    // button to choose source file
    gbConstraints.gridx = 4;
    gbConstraints.gridy = 1;
    gbConstraints.gridwidth = 1;
    gbConstraints.gridheight = 1;
    gbConstraints.weightx = 0.0;
    gbConstraints.weighty = 0.0;
    gbConstraints.insets.top = 6;
    gbConstraints.insets.left = 6;
    gbConstraints.insets.bottom = 12;
    gbConstraints.insets.right = 12;
    gbConstraints.anchor = GridBagConstraints.EAST;
    gbConstraints.fill = GridBagConstraints.HORIZONTAL;

    // The source button is wired to the shared action listener through its command string.
    buttonSelectSource = new JButton("..."); //$NON-NLS-1$
    buttonSelectSource.setActionCommand(AC_SELECT_SOURCE);
    buttonSelectSource.addActionListener(this);
    mainLayout.setConstraints(buttonSelectSource, gbConstraints);
    mainPanel.add(buttonSelectSource);

    // machine id label
    gbConstraints.gridx = 0;
    gbConstraints.gridy = 2;
    gbConstraints.gridwidth = 1;
    gbConstraints.gridheight = 1;
    gbConstraints.weightx = 0.0;
    gbConstraints.weighty = 0.0;
    gbConstraints.insets.top = 6;
    gbConstraints.insets.left = 12;
    gbConstraints.insets.bottom = 6;
    gbConstraints.insets.right = 6;
    gbConstraints.anchor = GridBagConstraints.EAST;
    gbConstraints.fill = GridBagConstraints.NONE;

    labelMachine = new JLabel();
    labelMachine.setHorizontalAlignment(JLabel.RIGHT);

    mainLayout.setConstraints(labelMachine, gbConstraints);
    mainPanel.add(labelMachine);

    // machine id combo box
    gbConstraints.gridx = 1;
    gbConstraints.gridy = 2;
    gbConstraints.gridwidth = 1;
    gbConstraints.gridheight = 1;
    gbConstraints.weightx = 1.0;
    gbConstraints.weighty = 0.0;
    gbConstraints.insets.top = 6;
    gbConstraints.insets.left = 6;
    gbConstraints.insets.bottom = 6;
    gbConstraints.insets.right = 12;
    gbConstraints.anchor = GridBagConstraints.WEST;
    gbConstraints.fill = GridBagConstraints.HORIZONTAL;

    // Each field combo notifies this dialog, so choosing a column repaints the header list and
    // re-checks both buttons.
    comboBoxMachine = new JComboBox();
    comboBoxMachine.addItemListener(this);
    mainLayout.setConstraints(comboBoxMachine, gbConstraints);
    mainPanel.add(comboBoxMachine);

    // equip name label
    gbConstraints.gridx = 2;
    gbConstraints.gridy = 2;
    gbConstraints.gridwidth = 1;
    gbConstraints.gridheight = 1;
    gbConstraints.weightx = 0.0;
    gbConstraints.weighty = 0.0;
    gbConstraints.insets.top = 6;
    gbConstraints.insets.left = 6;
    gbConstraints.insets.bottom = 6;
    gbConstraints.insets.right = 6;
    gbConstraints.anchor = GridBagConstraints.EAST;
    gbConstraints.fill = GridBagConstraints.NONE;

    labelEquipName = new JLabel();
    labelEquipName.setHorizontalAlignment(JLabel.RIGHT);

    mainLayout.setConstraints(labelEquipName, gbConstraints);
    mainPanel.add(labelEquipName);
    
    // equip name combo box
    gbConstraints.gridx = 3;
    gbConstraints.gridy = 2;
    gbConstraints.gridwidth = 1;
    gbConstraints.gridheight = 1;
    gbConstraints.weightx = 1.0;
    gbConstraints.weighty = 0.0;
    gbConstraints.insets.top = 6;
    gbConstraints.insets.left = 6;
    gbConstraints.insets.bottom = 6;
    gbConstraints.insets.right = 6;
    gbConstraints.anchor = GridBagConstraints.WEST;
    gbConstraints.fill = GridBagConstraints.HORIZONTAL;

    comboBoxName = new JComboBox();
    comboBoxName.addItemListener(this);
    mainLayout.setConstraints(comboBoxName, gbConstraints);
    mainPanel.add(comboBoxName);

    // date label
    gbConstraints.gridx = 0;
    gbConstraints.gridy = 3;
    gbConstraints.gridwidth = 1;
    gbConstraints.gridheight = 1;
    gbConstraints.weightx = 0.0;
    gbConstraints.weighty = 0.0;
    gbConstraints.insets.top = 6;
    gbConstraints.insets.left = 12;
    gbConstraints.insets.bottom = 6;
    gbConstraints.insets.right = 6;
    gbConstraints.anchor = GridBagConstraints.EAST;
    gbConstraints.fill = GridBagConstraints.NONE;

    labelDate = new JLabel();
    labelDate.setHorizontalAlignment(JLabel.RIGHT);

    mainLayout.setConstraints(labelDate, gbConstraints);
    mainPanel.add(labelDate);

    // date combo box
    gbConstraints.gridx = 1;
    gbConstraints.gridy = 3;
    gbConstraints.gridwidth = 1;
    gbConstraints.gridheight = 1;
    gbConstraints.weightx = 1.0;
    gbConstraints.weighty = 0.0;
    gbConstraints.insets.top = 6;
    gbConstraints.insets.left = 6;
    gbConstraints.insets.bottom = 6;
    gbConstraints.insets.right = 12;
    gbConstraints.anchor = GridBagConstraints.WEST;
    gbConstraints.fill = GridBagConstraints.HORIZONTAL;

    comboBoxDate = new JComboBox();
    comboBoxDate.addItemListener(this);
    mainLayout.setConstraints(comboBoxDate, gbConstraints);
    mainPanel.add(comboBoxDate);

    // events label
    gbConstraints.gridx = 2;
    gbConstraints.gridy = 3;
    gbConstraints.gridwidth = 1;
    gbConstraints.gridheight = 1;
    gbConstraints.weightx = 0.0;
    gbConstraints.weighty = 0.0;
    gbConstraints.insets.top = 6;
    gbConstraints.insets.left = 6;
    gbConstraints.insets.bottom = 6;
    gbConstraints.insets.right = 6;
    gbConstraints.anchor = GridBagConstraints.EAST;
    gbConstraints.fill = GridBagConstraints.NONE;

    labelEvent = new JLabel();
    labelEvent.setHorizontalAlignment(JLabel.RIGHT);

    mainLayout.setConstraints(labelEvent, gbConstraints);
    mainPanel.add(labelEvent);

    // text field were event composition is stored
    gbConstraints.gridx = 3;
    gbConstraints.gridy = 3;
    gbConstraints.gridwidth = 1;
    gbConstraints.gridheight = 1;
    gbConstraints.weightx = 1.0;
    gbConstraints.weighty = 0.0;
    gbConstraints.insets.top = 6;
    gbConstraints.insets.left = 6;
    gbConstraints.insets.bottom = 6;
    gbConstraints.insets.right = 6;
    gbConstraints.anchor = GridBagConstraints.WEST;
    gbConstraints.fill = GridBagConstraints.HORIZONTAL;

    // The event field has no document listener and stays editable; its text is what getTemplate
    // parses.
    textFieldEvents = new JTextField();
    textFieldEvents.setDocument(new JTextFieldLimit(255));
    mainLayout.setConstraints(textFieldEvents, gbConstraints);
    mainPanel.add(textFieldEvents);

    // button to add event composition
    gbConstraints.gridx = 4;
    gbConstraints.gridy = 3;
    gbConstraints.gridwidth = 1;
    gbConstraints.gridheight = 1;
    gbConstraints.weightx = 0.0;
    gbConstraints.weighty = 0.0;
    gbConstraints.insets.top = 6;
    gbConstraints.insets.left = 6;
    gbConstraints.insets.bottom = 6;
    gbConstraints.insets.right = 12;
    gbConstraints.anchor = GridBagConstraints.WEST;
    gbConstraints.fill = GridBagConstraints.HORIZONTAL;

    buttonAddEvents = new JButton("..."); //$NON-NLS-1$
    buttonAddEvents.setActionCommand(AC_SELECT_EVENTS);
    buttonAddEvents.addActionListener(this);
    mainLayout.setConstraints(buttonAddEvents, gbConstraints);
    mainPanel.add(buttonAddEvents);

    // time label
    gbConstraints.gridx = 0;
    gbConstraints.gridy = 4;
    gbConstraints.gridwidth = 1;
    gbConstraints.gridheight = 1;
    gbConstraints.weightx = 0.0;
    gbConstraints.weighty = 0.0;
    gbConstraints.insets.top = 6;
    gbConstraints.insets.left = 12;
    gbConstraints.insets.bottom = 12;
    gbConstraints.insets.right = 6;
    gbConstraints.anchor = GridBagConstraints.EAST;
    gbConstraints.fill = GridBagConstraints.NONE;

    labelTime = new JLabel();
    labelTime.setHorizontalAlignment(JLabel.RIGHT);

    mainLayout.setConstraints(labelTime, gbConstraints);
    mainPanel.add(labelTime);

    // time combo box
    gbConstraints.gridx = 1;
    gbConstraints.gridy = 4;
    gbConstraints.gridwidth = 1;
    gbConstraints.gridheight = 1;
    gbConstraints.weightx = 1.0;
    gbConstraints.weighty = 0.0;
    gbConstraints.insets.top = 6;
    gbConstraints.insets.left = 6;
    gbConstraints.insets.bottom = 12;
    gbConstraints.insets.right = 12;
    gbConstraints.anchor = GridBagConstraints.WEST;
    gbConstraints.fill = GridBagConstraints.HORIZONTAL;

    comboBoxTime = new JComboBox();
    comboBoxTime.addItemListener(this);
    mainLayout.setConstraints(comboBoxTime, gbConstraints);
    mainPanel.add(comboBoxTime);

    // delimiter label
    gbConstraints.gridx = 2;
    gbConstraints.gridy = 4;
    gbConstraints.gridwidth = 1;
    gbConstraints.gridheight = 1;
    gbConstraints.weightx = 0.0;
    gbConstraints.weighty = 0.0;
    gbConstraints.insets.top = 6;
    gbConstraints.insets.left = 6;
    gbConstraints.insets.bottom = 12;
    gbConstraints.insets.right = 6;
    gbConstraints.anchor = GridBagConstraints.EAST;
    gbConstraints.fill = GridBagConstraints.NONE;

    labelDelimiter = new JLabel();
    labelDelimiter.setHorizontalAlignment(JLabel.RIGHT);

    mainLayout.setConstraints(labelDelimiter, gbConstraints);
    mainPanel.add(labelDelimiter);
    
    // delimiter combo box
    gbConstraints.gridx = 3;
    gbConstraints.gridy = 4;
    gbConstraints.gridwidth = 1;
    gbConstraints.gridheight = 1;
    gbConstraints.weightx = 1.0;
    gbConstraints.weighty = 0.0;
    gbConstraints.insets.top = 6;
    gbConstraints.insets.left = 6;
    gbConstraints.insets.bottom = 12;
    gbConstraints.insets.right = 6;
    gbConstraints.anchor = GridBagConstraints.WEST;
    gbConstraints.fill = GridBagConstraints.HORIZONTAL;

    // The delimiter items are inserted by initLanguage, at the positions given by the Delimiter
    // indices.
    comboBoxDelim = new JComboBox();
    comboBoxDelim.addItemListener(this);
    mainLayout.setConstraints(comboBoxDelim, gbConstraints);
    mainPanel.add(comboBoxDelim);

    // delimiter text field
    gbConstraints.gridx = 4;
    gbConstraints.gridy = 4;
    gbConstraints.gridwidth = 1;
    gbConstraints.gridheight = 1;
    gbConstraints.weightx = 0.0;
    gbConstraints.weighty = 0.0;
    gbConstraints.insets.top = 6;
    gbConstraints.insets.left = 6;
    gbConstraints.insets.bottom = 12;
    gbConstraints.insets.right = 12;
    gbConstraints.anchor = GridBagConstraints.EAST;
    gbConstraints.fill = GridBagConstraints.HORIZONTAL;

    // The custom delimiter field starts disabled and is enabled only when OTHER is chosen; the
    // document listener reloads the headers on input.
    textFieldDelim = new JTextField(3);
    Document doc2 = new JTextFieldLimit(1);
    doc2.addDocumentListener(this);
    textFieldDelim.setDocument(doc2);
    textFieldDelim.setEnabled(false);
    mainLayout.setConstraints(textFieldDelim, gbConstraints);
    mainPanel.add(textFieldDelim);

    // link panel
    gbConstraints.gridx = 0;
    gbConstraints.gridy = 5;
    gbConstraints.gridwidth = 5;
    gbConstraints.gridheight = 1;
    gbConstraints.weightx = 5.0;
    gbConstraints.weighty = 1.0;
    gbConstraints.insets.top = 0;
    gbConstraints.insets.left = 0;
    gbConstraints.insets.bottom = 0;
    gbConstraints.insets.right = 0;
    gbConstraints.anchor = GridBagConstraints.CENTER;
    gbConstraints.fill = GridBagConstraints.BOTH;

    // The link panel takes all extra space in both directions, so resizing the dialog enlarges the
    // lists and the table.
    JPanel linkPanel = createLinkPanel();
    mainLayout.setConstraints(linkPanel, gbConstraints);
    mainPanel.add(linkPanel);

    // hint for required fields
    gbConstraints.gridx = 0;
    gbConstraints.gridy = 6;
    gbConstraints.gridwidth = 1;
    gbConstraints.gridheight = 1;
    gbConstraints.weightx = 0.0;
    gbConstraints.weighty = 0.0;
    gbConstraints.insets.top = 0;
    gbConstraints.insets.left = 12;
    gbConstraints.insets.bottom = 12;
    gbConstraints.insets.right = 12;
    gbConstraints.anchor = GridBagConstraints.WEST;
    gbConstraints.fill = GridBagConstraints.NONE;

    labelRequired = new JLabel();
    labelRequired.setHorizontalAlignment(JLabel.RIGHT);

    mainLayout.setConstraints(labelRequired, gbConstraints);
    mainPanel.add(labelRequired);
  }

  /**
   * Creates a steadfast panel to display and edit links.
   * 
   * @return the created panel
   */
  private JPanel createLinkPanel()
  {
    // Lays out sensors on the left, the link table with its two buttons in the middle and the
    // header fields on the right.
    GridBagLayout mainLayout = new GridBagLayout();
    GridBagConstraints gbConstraints = new GridBagConstraints();
    JPanel linkPanel = new JPanel();

    linkPanel.setLayout(mainLayout);

    // panel content
    gbConstraints.gridx = 0;
    gbConstraints.gridy = 0;
    gbConstraints.gridwidth = 1;
    gbConstraints.gridheight = 1;
    gbConstraints.weightx = 0.0;
    gbConstraints.weighty = 0.0;
    gbConstraints.insets.top = 6;
    gbConstraints.insets.left = 12;
    gbConstraints.insets.bottom = 3;
    gbConstraints.insets.right = 6;
    gbConstraints.anchor = GridBagConstraints.WEST;
    gbConstraints.fill = GridBagConstraints.NONE;

    labelSensors = new JLabel();
    mainLayout.setConstraints(labelSensors, gbConstraints);
    linkPanel.add(labelSensors);

    gbConstraints.gridx = 1;
    gbConstraints.gridy = 0;
    gbConstraints.gridwidth = 2;
    gbConstraints.gridheight = 1;
    gbConstraints.weightx = 0.0;
    gbConstraints.weighty = 0.0;
    gbConstraints.insets.top = 6;
    gbConstraints.insets.left = 6;
    gbConstraints.insets.bottom = 3;
    gbConstraints.insets.right = 6;
    gbConstraints.anchor = GridBagConstraints.WEST;
    gbConstraints.fill = GridBagConstraints.NONE;

    labelLinks = new JLabel();
    mainLayout.setConstraints(labelLinks, gbConstraints);
    linkPanel.add(labelLinks);

    gbConstraints.gridx = 3;
    gbConstraints.gridy = 0;
    gbConstraints.gridwidth = 1;
    gbConstraints.gridheight = 1;
    gbConstraints.weightx = 0.0;
    gbConstraints.weighty = 0.0;
    gbConstraints.insets.top = 6;
    gbConstraints.insets.left = 6;
    gbConstraints.insets.bottom = 3;
    gbConstraints.insets.right = 12;
    gbConstraints.anchor = GridBagConstraints.WEST;
    gbConstraints.fill = GridBagConstraints.NONE;

    labelHeaders = new JLabel();
    mainLayout.setConstraints(labelHeaders, gbConstraints);
    linkPanel.add(labelHeaders);

    // panel content
    gbConstraints.gridx = 0;
    gbConstraints.gridy = 1;
    gbConstraints.gridwidth = 1;
    gbConstraints.gridheight = 3;
    gbConstraints.weightx = 1.0;
    gbConstraints.weighty = 3.0;
    gbConstraints.insets.top = 3;
    gbConstraints.insets.left = 12;
    gbConstraints.insets.bottom = 12;
    gbConstraints.insets.right = 6;
    gbConstraints.anchor = GridBagConstraints.CENTER;
    gbConstraints.fill = GridBagConstraints.BOTH;

    // Single selection is enforced because a link pairs exactly one sensor with one field.
    listSensors = new JList(new DefaultListModel());
    listSensors.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    listSensors.setCellRenderer(new SensorListCellRenderer());
    listSensors.addListSelectionListener(this);

    JScrollPane listPane3 = new JScrollPane(listSensors);
    listPane3.setPreferredSize(new Dimension(150, 250));
    mainLayout.setConstraints(listPane3, gbConstraints);
    linkPanel.add(listPane3);

    gbConstraints.gridx = 1;
    gbConstraints.gridy = 1;
    gbConstraints.gridwidth = 2;
    gbConstraints.gridheight = 2;
    gbConstraints.weightx = 2.0;
    gbConstraints.weighty = 2.0;
    gbConstraints.insets.top = 3;
    gbConstraints.insets.left = 6;
    gbConstraints.insets.bottom = 6;
    gbConstraints.insets.right = 6;
    gbConstraints.anchor = GridBagConstraints.CENTER;
    gbConstraints.fill = GridBagConstraints.BOTH;

    // Each table cell receives a whole Link object and the renderer picks the shown part by
    // column.
    tableLinks = new TableView(3, new LinkedTableCellRenderer(), 1);
    tableLinks.AddListSelectionListener(this);
    // Column 0 shows the sensor name, column 1 the fixed "#" marker limited to 20 pixels, column 2
    // the field name.
    tableLinks.getColumnModel().setColumnMargin(0);
    tableLinks.getColumnModel().getColumn(0).setMinWidth(50);
    tableLinks.getColumnModel().getColumn(1).setPreferredWidth(50);
    tableLinks.getColumnModel().getColumn(1).setMinWidth(20);
    tableLinks.getColumnModel().getColumn(1).setPreferredWidth(20);
    tableLinks.getColumnModel().getColumn(1).setMaxWidth(20);
    tableLinks.getColumnModel().getColumn(2).setMinWidth(50);

    JScrollPane listPane2 = new JScrollPane(tableLinks);
    listPane2.setPreferredSize(new Dimension(180, 200));
    listPane2.getViewport().setBackground(Color.white);
    mainLayout.setConstraints(listPane2, gbConstraints);
    linkPanel.add(listPane2);

    gbConstraints.gridx = 3;
    gbConstraints.gridy = 1;
    gbConstraints.gridwidth = 1;
    gbConstraints.gridheight = 3;
    gbConstraints.weightx = 1.0;
    gbConstraints.weighty = 3.0;
    gbConstraints.insets.top = 3;
    gbConstraints.insets.left = 6;
    gbConstraints.insets.bottom = 12;
    gbConstraints.insets.right = 12;
    gbConstraints.anchor = GridBagConstraints.CENTER;
    gbConstraints.fill = GridBagConstraints.BOTH;

    // The header list also uses single selection and a renderer that marks fields already used by
    // a combo or as event part.
    listHeaders = new JList(new DefaultListModel());
    listHeaders.setCellRenderer(new HeaderListCellRenderer());
    listHeaders.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    listHeaders.addListSelectionListener(this);

    JScrollPane listPane = new JScrollPane(listHeaders);
    listPane.setPreferredSize(new Dimension(150, 250));
    mainLayout.setConstraints(listPane, gbConstraints);
    linkPanel.add(listPane);

    gbConstraints.gridx = 1;
    gbConstraints.gridy = 3;
    gbConstraints.gridwidth = 1;
    gbConstraints.gridheight = 1;
    gbConstraints.weightx = 1.0;
    gbConstraints.weighty = 0.0;
    gbConstraints.insets.top = 6;
    gbConstraints.insets.left = 6;
    gbConstraints.insets.bottom = 12;
    gbConstraints.insets.right = 3;
    gbConstraints.anchor = GridBagConstraints.WEST;
    gbConstraints.fill = GridBagConstraints.HORIZONTAL;

    // Link and remove start disabled in initUI and are switched by enableLinkButton and
    // valueChanged.
    buttonAddLink = new JButton();
    buttonAddLink.setActionCommand(AC_ADD_LINK);
    buttonAddLink.addActionListener(this);
    mainLayout.setConstraints(buttonAddLink, gbConstraints);
    linkPanel.add(buttonAddLink);

    gbConstraints.gridx = 2;
    gbConstraints.gridy = 3;
    gbConstraints.gridwidth = 1;
    gbConstraints.gridheight = 1;
    gbConstraints.weightx = 1.0;
    gbConstraints.weighty = 0.0;
    gbConstraints.insets.top = 6;
    gbConstraints.insets.left = 3;
    gbConstraints.insets.bottom = 12;
    gbConstraints.insets.right = 6;
    gbConstraints.anchor = GridBagConstraints.EAST;
    gbConstraints.fill = GridBagConstraints.HORIZONTAL;

    buttonDeleteLink = new JButton();
    buttonDeleteLink.setActionCommand(AC_DELETE_LINK);
    buttonDeleteLink.addActionListener(this);
    mainLayout.setConstraints(buttonDeleteLink, gbConstraints);
    linkPanel.add(buttonDeleteLink);

    return linkPanel;
  }

  /**
   * Initializes the UI.
   */
  private void initUI()
  {
    // configure dialog
    SetHeaderVisible(false);
    // Help is shown and wired in initUI through HelpSupport with the "oil_data_import" topic.
    SetHelpButtonVisible(true);
    setResizable(true);
    
    // Saving stays disabled until enableImportButton finds a name, links and the required combos
    // set.
    GetConfirmButtonInstance().setEnabled(false);
    
    GetConfirmButtonInstance().setText(StandardTexts.GetText(StandardTexts.SAVE));

    // init language resources
    initLanguage(Locale.getDefault());
    
    // configure file chooser
    JFileChooser.setDefaultLocale(Locale.getDefault());
    // The default locale is applied before the chooser is created so its texts follow it.
    fileChooser = new JFileChooser();
    // Without the all-files filter only CSV/TXT or .xls files can be chosen.
    fileChooser.setAcceptAllFileFilterUsed(false);
    fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);

    // The CSV filter also accepts TXT files; loadOilData uses the same filters to pick the reader.
    csvFilter = new PritenixFileFilter();
    csvFilter.AddExtension("CSV", "Comma Separated Values"); //$NON-NLS-1$ //$NON-NLS-2$
    csvFilter.AddExtension("TXT"); //$NON-NLS-1$
    fileChooser.addChoosableFileFilter(csvFilter);

    excelFilter = new PritenixFileFilter();
    excelFilter.AddExtension("XLS", "Microsoft Excel Table"); //$NON-NLS-1$ //$NON-NLS-2$
    fileChooser.addChoosableFileFilter(excelFilter);

    // The .xls filter is preselected; actionPerformed resets the filter to match the current path
    // before each opening.
    fileChooser.setFileFilter(excelFilter);

    // get available sensors of OIL type
    SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();

    try
    {
      ReportSrvCom ReportCom = ComFactory.MakeReportSrvCom();

      // The sensors are kept in oilSensors so fillFields can refill the sensor list after every
      // header reload.
      oilSensors = ReportCom.GetSensorsByType(15);
      if(oilSensors != null)
      {
        // Sensors are sorted by name with String.compareTo, which orders upper-case before
        // lower-case letters.
        Arrays.sort(oilSensors, new Comparator<SensorInfo>()
        {
          @Override
          public int compare(SensorInfo o1, SensorInfo o2)
          {
            return o1.getName().compareTo(o2.getName());
          }          
        });
        
        ((DefaultListModel) listSensors.getModel()).clear();
        for (SensorInfo info : oilSensors)
        {
          ((DefaultListModel) listSensors.getModel()).addElement(info);
        }
      }
    }
    catch (Exception exc)
    {
      SrvComExceptionHandler.handleSrvComException(this, exc);
    }
    
    // Both link buttons start disabled until list or table selections enable them.
    buttonAddLink.setEnabled(false);
    buttonDeleteLink.setEnabled(false);
    
    // Selecting semicolon fires itemStateChanged, but the source path is still empty there, so no
    // header load happens.
    comboBoxDelim.setSelectedIndex(Delimiter.SEMICOLON.getIndex());
    // Delimiter options stay disabled until a CSV file has been loaded.
    enableDelimiterOptions(false);

    JButton HelpButton = GetHelpButtonInstance();

    HelpSupport.AddHelp(this, HelpButton, "oil_data_import"); //$NON-NLS-1$
    
    // The dialog takes its preferred size from the components and their texts set above.
    pack();
  }

  /**
   * Initializes language-dependent resources.
   * 
   * @param langLocale
   *          the requested language locale
   */
  private void initLanguage(Locale langLocale)
  {
    // textBundle stays null when no bundle is found and is still passed to every lookup below.
    ResourceBundle textBundle = null;

    // try to load language bundle
    try
    {
      textBundle = ResourceBundle.getBundle(LANG_RESOURCE, langLocale);
    }
    catch (MissingResourceException exc)
    {
      // A missing bundle is only logged as a warning when a logger exists; the texts are still
      // set.
      if ((Main.MainLogger != null) && (Main.MainLogger.isWarnEnabled()))
      {
        Main.MainLogger.warn("Missing language file: ", exc); //$NON-NLS-1$
      }
    }

    // load language-dependent content
    setTitle(LanguageLoader.GetText(textBundle, "title.oil_import_template",//$NON-NLS-1$
                                    "Oil Data Import Template")); //$NON-NLS-1$

    // Required inputs get a "*" suffix, matching the "* Required" hint below the link panel.
    labelName.setText(LanguageLoader.GetText(textBundle,
                                             "label.template_name",//$NON-NLS-1$
                                             "Template name:")  //$NON-NLS-1$
                      + "*"); //$NON-NLS-1$
    labelHeaders.setText(LanguageLoader.GetText(textBundle, "label.headers", //$NON-NLS-1$ 
                                                "Oil data fields:")); //$NON-NLS-1$
    labelLinks.setText(LanguageLoader.GetText(textBundle, "label.links", //$NON-NLS-1$ 
                                              "Links:") + "*"); //$NON-NLS-1$ //$NON-NLS-2$
    labelSensors.setText(LanguageLoader.GetText(textBundle, "label.sensors", //$NON-NLS-1$ 
                                                "Sensors:")); //$NON-NLS-1$
    labelSourceFile.setText(LanguageLoader.GetText(textBundle,
                                                   "label.source_file", //$NON-NLS-1$
                                                   "Oil data source file:") //$NON-NLS-1$
                            + "*"); //$NON-NLS-1$
    labelMachine.setText(LanguageLoader.GetText(textBundle,
                                                "label.machine", //$NON-NLS-1$
                                                "Machine ID:") + "*"); //$NON-NLS-1$ //$NON-NLS-2$
    labelEquipName.setText(LanguageLoader.GetText(textBundle,
        "label.machine_name", "Machine name:")); //$NON-NLS-1$ //$NON-NLS-2$
    labelDate.setText(LanguageLoader.GetText(textBundle,
                                             "label.sample_date", //$NON-NLS-1$
                                             "Date:") + "*"); //$NON-NLS-1$ //$NON-NLS-2$
    labelTime.setText(LanguageLoader.GetText(textBundle,
                                             "label.sample_time", //$NON-NLS-1$
                                             "Time:")); //$NON-NLS-1$
    labelEvent.setText(LanguageLoader.GetText(textBundle,
                                              "label.event", "Event:")); //$NON-NLS-1$ //$NON-NLS-2$
    labelRequired.setText("* " + LanguageLoader.GetText(textBundle, //$NON-NLS-1$
                                                        "label.required", //$NON-NLS-1$
                                                        "Required")); //$NON-NLS-1$
    labelDelimiter.setText(LanguageLoader.GetText(textBundle, "label.delimiter",
                                                  "Delimiter:"));

    // The current delimiter choice is remembered so rebuilding the items for a new language keeps
    // it.
    int nDelimIdx = comboBoxDelim.getSelectedIndex();
    // The listener is detached because removing and inserting items would fire item events and
    // reload the headers.
    comboBoxDelim.removeItemListener(this);
    comboBoxDelim.removeAllItems();
    // Items are inserted at their Delimiter index; since the indices run 0 to 4 in insertion
    // order, each insert appends and combo positions equal enum indices.
    comboBoxDelim.insertItemAt(LanguageLoader.GetText(textBundle,
        "label.item.comma", "comma"), Delimiter.COMMA.getIndex());
    comboBoxDelim.insertItemAt(LanguageLoader.GetText(textBundle,
        "label.item.semicolon", "semicolon"), Delimiter.SEMICOLON.getIndex());
    comboBoxDelim.insertItemAt(LanguageLoader.GetText(textBundle,
        "label.item.tab", "tabulator"), Delimiter.TAB.getIndex());
    comboBoxDelim.insertItemAt(LanguageLoader.GetText(textBundle,
        "label.item.blank", "blank"), Delimiter.BLANK.getIndex());
    comboBoxDelim.insertItemAt(LanguageLoader.GetText(textBundle,
        "label.item.other", "other"), Delimiter.OTHER.getIndex());
    // On the first call the empty combo reports -1, so no selection is restored.
    if (nDelimIdx >= 0)
    {
      comboBoxDelim.setSelectedIndex(nDelimIdx);
    }
    // The listener is attached again only after the items are rebuilt.
    comboBoxDelim.addItemListener(this);
    
    buttonAddLink.setText(LanguageLoader.GetText(textBundle,
                                                 "label.button.add_link", //$NON-NLS-1$
                                                 "Link")); //$NON-NLS-1$
    buttonDeleteLink.setText(StandardTexts.GetText(StandardTexts.REMOVE));

    // get localized event chooser title
    szEvtChooserTitle =
        LanguageLoader.GetText(textBundle, "title.input.events", "Select event field(s)"); //$NON-NLS-1$ //$NON-NLS-2$
    
    // messages
    szErrFileInvalid =
        LanguageLoader.GetText(textBundle, "message.err.source_invalid", //$NON-NLS-1$
                               "The source file is invalid!"); //$NON-NLS-1$

    szErrFileNotExists =
        LanguageLoader.GetText(textBundle, "message.err.file_na", //$NON-NLS-1$
                               "The source file is not available!"); //$NON-NLS-1$
    
    szErrMsgDateFormat =
        LanguageLoader.GetText(textBundle, "message.error.date", //$NON-NLS-1$
            "Selected date field is not date-formatted."); //$NON-NLS-1$
  }

  /**
   * Updates the enabled state of the import button.<br>
   * The button is enabled only if the name is set, the link table delivers
   * its elements and machine ID and date fields are selected.
   */
  private void enableImportButton()
  {
    // get user inputs
    boolean bEnable = !textFieldName.getText().trim().isEmpty();

    // check if an oil link is created
    bEnable &= tableLinks.GetElements() != null;

    // check if machine combo box has set a certain item
    bEnable &= comboBoxMachine.getSelectedItem() != null;

    // check if date combo box has set a certain item
    bEnable &= comboBoxDate.getSelectedItem() != null;

    // This only switches the button; the date column check happens when it is clicked.
    SetConfirmButtonEnabled(bEnable);
  }

  /**
   * Updates the enabled state of the link button.<br>
   * The button is enabled only if an item of each list is selected and the
   * selected header field is not used.
   */
  private void enableLinkButton()
  {
    // get list selection and field composition
    boolean bValid =
        !listHeaders.isSelectionEmpty()
            && !listSensors.isSelectionEmpty();

    // check if selected header item is required
    Object header = listHeaders.getSelectedValue();
    // Without a header selection bValid is already false, so the field checks are skipped.
    if (header != null)
    {
      bValid &= !header.equals(comboBoxMachine.getSelectedItem());
      bValid &= !header.equals(comboBoxName.getSelectedItem());
      bValid &= !header.equals(comboBoxDate.getSelectedItem());
      bValid &= !header.equals(comboBoxTime.getSelectedItem());
      
      // A null event list means no events have been chosen and blocks nothing.
      bValid &=
          listOfEvents == null || !listOfEvents.contains(header);
    }

    // Called after list selections, combo changes and event choices, so the button tracks all of
    // them.
    buttonAddLink.setEnabled(bValid);
  }
  
  /**
   * Gets currently selected delimiter as character.
   * 
   * @return character used as delimiter
   */
  private char getDelimiterChar ()
  {
    // Delimiter.get(int) throws NullPointerException for a position without a delimiter, such as
    // -1 from an empty combo.
    Delimiter delimiter =
        Delimiter.get(comboBoxDelim.getSelectedIndex());

    char delim = delimiter.getChar();
    if (delimiter == Delimiter.OTHER && 
        !textFieldDelim.getText().isEmpty())
    {
      delim = textFieldDelim.getText().charAt(0);  
    }
    
    return delim;
  }
  
  /**
   * Loads the sample oil data from given file.
   * 
   * @param sourceFile
   *          the file to read in
   * 
   * @return oil data fields
   */
  private String[] loadOilData (File sourceFile)
  {
    // This local variable hides the field; callers store the returned array in the field
    // themselves.
    String[] aszHeaders = null;
    try
    {
      // The .xls filter is tested first; a file matching neither filter yields null headers and
      // keeps the previous reader.
      if (excelFilter.accept(sourceFile))
      {
        dataReader = new ExcelFileReader(sourceFile);

        aszHeaders = dataReader.getHeaders();
      }
      else if (csvFilter.accept(sourceFile))
      {
        // The CSV reader splits with the currently chosen delimiter, which is why a delimiter
        // change reloads the file.
        dataReader = new CsvFileReader(sourceFile, getDelimiterChar());

        aszHeaders = dataReader.getHeaders();
      }
    }
    catch (IOException ioe)
    {
      // A read error shows a warning and is logged; the headers stay null.
      JOptionPane.showMessageDialog(this, szErrFileInvalid,
                                    StandardTexts.GetText(StandardTexts.WARNING),
                                    JOptionPane.WARNING_MESSAGE);

      Main.MainLogger.error("failed to load oil data from " //$NON-NLS-1$
          + sourceFile.getAbsolutePath(), ioe);
    }
    
    // fill combo boxes and lists with header fields
    fillFields(aszHeaders);
    
    // The delimiter controls are enabled only when the current reader splits a CSV file.
    enableDelimiterOptions(dataReader instanceof CsvFileReader);

    return aszHeaders;
  }

  /**
   * Loads the sample oil data from given file.
   * 
   * @param abyData byte array containing the file data
   * @param path of the file (just used for determine the file type 
   *             from its extension) 
   * 
   * @return oil data fields
   */
  private String[] loadOilData (byte[] abyData, String path)
  {
    String[] aszHeaders = null;
    
    // Null data returns null at once and leaves every component unchanged.
    if (abyData != null)
    {
      try
      {
        // Only ".xls" and ".csv" endings are read here; a ".txt" path, which the local CSV filter
        // accepts, gives null headers.
        if(path.toLowerCase().endsWith(".xls")) //$NON-NLS-1$
        {
          dataReader = new ExcelFileReader(abyData);
  
          aszHeaders = dataReader.getHeaders();
        }
        else if(path.toLowerCase().endsWith(".csv")) //$NON-NLS-1$
        {
          dataReader = new CsvFileReader(abyData, getDelimiterChar());
  
          aszHeaders = dataReader.getHeaders();
        }
      }
      catch (IOException ioe)
      {
        JOptionPane.showMessageDialog(this, szErrFileInvalid,
                                      StandardTexts.GetText(StandardTexts.WARNING),
                                      JOptionPane.WARNING_MESSAGE);
  
        Main.MainLogger.error("failed to load oil data from " //$NON-NLS-1$
            + path, ioe);
      }
      
      // fill combo boxes and lists with header fields
      fillFields(aszHeaders);
      
      // As in the file variant, the delimiter options follow the type of the reader.
      enableDelimiterOptions(dataReader instanceof CsvFileReader);
    }    

    return aszHeaders;
  }

  /**
   * Fills all components of link creation with the given data.
   * 
   * @param aszHeaders
   *          header fields of oil data
   */
  private void fillFields (String[] aszHeaders)
  {
    // Lists and the link table are cleared so no link can refer to a field of the previous file.
    if (aszHeaders != null)
    {
      ((DefaultListModel) listHeaders.getModel()).clear();
      ((DefaultListModel) listSensors.getModel()).clear();

      //clears table
      tableLinks.ClearTable();
      
      // All sensors return to the list, including those taken by links that were just cleared.
      for (SensorInfo info : oilSensors)
      {
        ((DefaultListModel) listSensors.getModel()).addElement(info);
      }
      
      comboBoxDate.removeAllItems();
      comboBoxTime.removeAllItems();
      comboBoxMachine.removeAllItems();
      comboBoxName.removeAllItems();

      // Blank or whitespace-only headers are skipped, so list and combo positions can differ from
      // positions in the raw header array.
      for (String szText : aszHeaders)
      {
        if (!szText.trim().isEmpty())
        {
          ((DefaultListModel) listHeaders.getModel()).addElement(szText);
          
          comboBoxDate.addItem(szText);
          comboBoxTime.addItem(szText);
          comboBoxMachine.addItem(szText);
          comboBoxName.addItem(szText);
        }
      }
      
      //be able to set empty entry
      comboBoxTime.addItem(""); //$NON-NLS-1$
      // Only time and machine name get an empty entry, because they are optional; date and machine
      // ID must name a column.
      comboBoxName.addItem(""); //$NON-NLS-1$
      
      //set empty entries
      comboBoxDate.setSelectedItem(null);
      // With no selection in any combo the user has to choose each field again, and
      // enableImportButton keeps saving disabled until date and machine ID are set.
      comboBoxTime.setSelectedItem(null);
      comboBoxMachine.setSelectedItem(null);
      comboBoxName.setSelectedItem(null);
      // Event choices refer to the old headers and are dropped.
      listOfEvents = null;
      updateEventFields();
    }
    else
    {
      // Clearing the path signals that no usable file is loaded; the lists keep their previous
      // content.
      textFieldSource.setText(""); //$NON-NLS-1$
    }
  }

  /**
   * Updates text field regarding all fields used as event
   */
  private void updateEventFields ()
  {
    String szEvent = ""; //$NON-NLS-1$
    if (listOfEvents != null)
    {
      // Event fields are separated by a plus
      for (int nEvt = 0; nEvt < listOfEvents.size(); nEvt++)
      {
        szEvent += listOfEvents.get(nEvt);
        // The separator goes only between names, never after the last one.
        if (nEvt < listOfEvents.size() - 1)
        {
          szEvent += " + "; //$NON-NLS-1$
        }
      }
    }
    textFieldEvents.setText(szEvent);
  }
  
  /**
   * Switches the delimiter label and combo; the custom field may stay enabled only if it already
   * was, so enabling here never turns it on.
   */
  private void enableDelimiterOptions (boolean enabled)
  {
    labelDelimiter.setEnabled(enabled);
    comboBoxDelim.setEnabled(enabled);
    textFieldDelim.setEnabled(textFieldDelim.isEnabled() && enabled);
  }
  
  /**
   * Loads the headers of the given path from disk or from the server and stores them in
   * aszHeaders; an empty path does nothing.
   */
  private void initHeaders(String szPath)
  {
    // Null or empty paths are skipped, which lets the startup delimiter selection run without
    // loading anything.
    if (szPath != null && !szPath.isEmpty())
    {
      if(Main.isStandalone())
      {
        File sourceFile = new File(szPath);
        
        // A missing local file shows a warning and disables saving; aszHeaders keeps its previous
        // value.
        if (! sourceFile.isFile())
        {
          JOptionPane.showMessageDialog (this, szErrFileNotExists,
                                         StandardTexts.GetText(StandardTexts.WARNING),
                                         JOptionPane.WARNING_MESSAGE);
          SetConfirmButtonEnabled(false);
        }
        else
        {
          aszHeaders = loadOilData(sourceFile);
        }
      }
      else
      {
        SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
        
        try
        {
          ReportSrvCom Com = ComFactory.MakeReportSrvCom();
          byte[] abyData = Com.GetGeneralFile(szPath);
          // A null download is treated like a missing file.
          if (abyData == null)
          {
            JOptionPane.showMessageDialog(this, szErrFileNotExists,
                                          StandardTexts.GetText(StandardTexts.WARNING),
                                          JOptionPane.WARNING_MESSAGE);
            SetConfirmButtonEnabled(false);
          }
          else
          {
            aszHeaders = loadOilData(abyData, szPath);
          }
        }
        catch(Exception exc)
        {
          // Server errors are shown by the common handler and leave headers and links unchanged.
          SrvComExceptionHandler.handleSrvComException(this, exc);
        }
      }      
    }
  }
  
  /**
   * Utility class to hold the objects of established link
   */
  private class Link
  {
    /** Name of the header field */
    private String szField;

    /** Index of the header field */
    private int nFieldIdx;
    
    /** Sensor object */
    private SensorInfo sensor;

    /** Index of the sensor */
    private int nSensorIdx;
    
    /**
     * The indices are not updated later, so they may point past the end of a list that has shrunk;
     * the remove branch clamps them.
     */
    public Link (String szField, int nFieldIndex, SensorInfo sensor,
        int nSensorIndex)
    {
      this.szField = szField;
      this.sensor = sensor;
      this.nFieldIdx = nFieldIndex;
      this.nSensorIdx = nSensorIndex;
    }

    public String getField ()
    {
      return szField;
    }

    public SensorInfo getSensor ()
    {
      return sensor;
    }

    public int getFieldIndex ()
    {
      return nFieldIdx;
    }

    public int getSensorIndex ()
    {
      return nSensorIdx;
    }
    
  }
  
  /**
   * Cell renderer for linked table.
   */
  private class LinkedTableCellRenderer extends DefaultTableCellRenderer
  {
    /** String to display in link column */
    private static final String DEFAULT_LINK_CHAR = "#"; //$NON-NLS-1$
    
    /** Selection color */
    private final Color selectionCol = new Color(200, 220, 255);
    
    /**
     * @see javax.swing.table.DefaultTableCellRenderer#getTableCellRendererComponent(javax.swing.JTable,
     *      java.lang.Object, boolean, boolean, int, int)
     */
    @Override
    public Component getTableCellRendererComponent (JTable table,
                                                    Object value,
                                                    boolean isSelected,
                                                    boolean hasFocus,
                                                    int row,
                                                    int column)
    {
      // Column positions match the three columns configured in createLinkPanel.
      final int nSensorCol = 0;
      final int nLinkCol = 1;
      final int nFieldCol = 2;
      
      // The value is always a whole Link here, because the table holds Link objects, not
      // per-column strings.
      Link link = (Link) value;
      switch(column)
      {
        case nSensorCol:
          setText(link.getSensor().getName());
          setHorizontalAlignment(JLabel.RIGHT);
          break;
        case nLinkCol:
          setText(DEFAULT_LINK_CHAR);
          setHorizontalAlignment(JLabel.CENTER);
          break;
        case nFieldCol:
          setText(link.getField());
          setHorizontalAlignment(JLabel.LEFT);
          break;
      }

      // The renderer sets its own background, a fixed light blue when selected and white
      // otherwise, instead of the look-and-feel colors.
      if (isSelected)
      {
        setBackground(selectionCol);
      }
      else
      {
        setBackground(Color.white);
      }

      return this;
    }
    
  }
  
  /**
   * Cell renderer for sensor list.
   */
  private class SensorListCellRenderer extends DefaultListCellRenderer
  {
    /**
     * @see javax.swing.DefaultListCellRenderer#getListCellRendererComponent(javax.swing.JList, java.lang.Object, int, boolean, boolean)
     */
    @Override
    public Component getListCellRendererComponent (JList list,
                                                   Object value,
                                                   int index,
                                                   boolean isSelected,
                                                   boolean cellHasFocus)
    {
      // The base renderer sets colors and borders first; only the text is replaced afterwards.
      super.getListCellRendererComponent(list, value, index, isSelected,
                                         cellHasFocus);
      
      // Sensors are shown by name rather than by their toString text.
      if (value instanceof SensorInfo)
      {
        setText(((SensorInfo)value).getName());
      }
      
      return this;
    }
    
  }
  
  /**
   * Cell renderer for header list.
   */
  private class HeaderListCellRenderer extends DefaultListCellRenderer
  {
    /**
     * @see javax.swing.DefaultListCellRenderer#getListCellRendererComponent(javax.swing.JList, java.lang.Object, int, boolean, boolean)
     */
    @Override
    public Component getListCellRendererComponent (JList list,
                                                   Object value,
                                                   int index,
                                                   boolean isSelected,
                                                   boolean cellHasFocus)
    {
      // Default rendering is kept and only the text color changes for fields already in use.
      super.getListCellRendererComponent(list, value, index, isSelected,
                                         cellHasFocus);

      // A field selected in any of the four combos or chosen as event part is drawn in blue,
      // matching the fields enableLinkButton refuses to link.
      if(value.equals(comboBoxMachine.getSelectedItem()) ||
         value.equals(comboBoxName.getSelectedItem()) ||
         value.equals(comboBoxDate.getSelectedItem()) ||
         value.equals(comboBoxTime.getSelectedItem()) ||
         (OilDataImportDialog.this.listOfEvents != null && OilDataImportDialog.this.listOfEvents.contains(value)))
      {
        setForeground(Color.blue);
      }
      
      return this;
    }
    
  }
  
  /**
   * Delimiters offered in the combo; index is the combo position and must match the insert
   * positions in initLanguage.
   */
  private enum Delimiter
  {
    COMMA(0, ','),
    SEMICOLON(1, ';'),
    TAB(2, '\t'),
    BLANK(3, ' '),
    /**
     * '#' is the fallback character when OTHER is chosen but no custom character has been typed.
     */
    OTHER(4, '#');
    
    private int index;
    private char character;
    /**
     * Maps combo positions to constants for get(int).
     */
    private static final Map<Integer, Delimiter> lookupMap = 
        new HashMap<Integer, Delimiter>();
    
    /**
     * The static block runs after the constants and the map exist, so every constant is registered
     * under its index.
     */
    static
    {
        for(Delimiter s : EnumSet.allOf(Delimiter.class))
        {
            lookupMap.put(s.getIndex(), s);
        }
    }
    
    private Delimiter(int index, char chracter)
    {
        this.index = index;
        this.character = chracter;
    }

    public int getIndex()
    {
        return index;
    }
    
    public char getChar()
    {
      return character;
    }
    
    /**
     * Scans the constants in declaration order and returns the first with this character; any
     * unknown character gives OTHER. Example: ',' gives COMMA, '|' gives OTHER.
     */
    public static Delimiter get(char character)
    {
      for(Delimiter s : EnumSet.allOf(Delimiter.class))
      {
        if(s.getChar() == character)
        {
          return s;
        }
      }
      
      return OTHER;
    }
        
    /**
     * Returns the constant for a combo position; a position with no constant, such as -1 or 5,
     * raises NullPointerException with the index in its message.
     */
    public static Delimiter get(int index) throws NullPointerException
    {
        Delimiter delim = lookupMap.get(index);
        if(delim != null)
        {
          return delim;
        }
        else
        {
          throw new NullPointerException("No delimiter exists for the value "
                                         + index);
        }
    }
  }
  
}
