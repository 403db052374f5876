/*
 * Dialog for entering an OPC server name, an optional host and a sampling rate in seconds, loaded
 * from and returned as an OPCClientConfig. The labels, fields, spinner and Check button are built
 * in AddComponentsToMainPanel and must exist before Init localizes their texts, disables the
 * buttons and packs the window. Edits to either text field reach the DocumentListener methods,
 * which enable the confirm and Check buttons only while the name field holds text. Pressing Check
 * asks the server, through a ReportSrvCom, whether the entered name and host reach a running OPC
 * server, and shows the answer in a message box.
 */
package pritenix.webomt.client.gui.dialogs.opc;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;
import pritenix.webomt.client.SrvComExceptionHandler;
import pritenix.webomt.client.gui.dialogs.BasicDialog;
import pritenix.webomt.client.srvcom.AbstractSrvComFactory;
import pritenix.webomt.client.srvcom.ReportSrvCom;
import pritenix.webomt.client.srvcom.SrvComFactory;
import pritenix.webomt.client.tools.JTextFieldLimit;
import pritenix.webomt.opc.OPCClientConfig;

///////////////////////////////////////////////////
// Class EditOPCServerDialog
///////////////////////////////////////////////////
public class EditOPCServerDialog extends BasicDialog implements DocumentListener
{
    // text components
   private JLabel LabelOPCServerHost;
   private JLabel LabelOPCServerName;
   private JLabel LabelSamplingrate;
   private JLabel LabelSamplingrateUnit;
    private JTextField TextFieldOPCServerHost;
    private JTextField TextFieldOPCServerName;
   private JSpinner SpinnerSamplingrate;
   private JButton ButtonCheck;

   // Internal states
   private String szCheckSuccessfully;
   /**
    * Both check messages are read from the language bundle once in InitLanguage and reused by
    * every call to Check.
    */
   private String szCheckNotSuccessfully;
   
   // Action commands
   private static final String AC_CHECK = "CHECK";

   // language file
   private static final String LANG_RESOURCE = "language/webomt/OPCConfigurationBundle";

   ///////////////////////////////////////////////////
   // constructor
   ///////////////////////////////////////////////////
   public EditOPCServerDialog(JDialog ParentDialog)
   {
      // Init dereferences the components created in AddComponentsToMainPanel, so they must already
      // exist when the base constructor returns.
      super(ParentDialog);
      Init();
   }

   ///////////////////////////////////////////////////
   // interface ActionListener
   ///////////////////////////////////////////////////
   public void actionPerformed(ActionEvent Evt)
   {
      // The base dialog handles its own commands first; only the CHECK command from ButtonCheck is
      // handled here, and other commands fall through untouched.
      super.actionPerformed(Evt);

      String szCommand = Evt.getActionCommand();
      if (szCommand.equals(AC_CHECK))
         Check();
     }

   ///////////////////////////////////////////////////
   // interface DocumentListener
   ///////////////////////////////////////////////////
   public void insertUpdate(DocumentEvent DocEvt)
   {
      // Every insert, removal or attribute change in either text field re-runs the same rule, so
      // the confirm and Check buttons are always enabled or disabled together.
      SetConfirmButtonEnabled(ShouldEnableButtons());
       ButtonCheck.setEnabled(ShouldEnableButtons());
   }
   public void removeUpdate(DocumentEvent DocEvt)
   {
      SetConfirmButtonEnabled(ShouldEnableButtons());
       ButtonCheck.setEnabled(ShouldEnableButtons());
   }
   public void changedUpdate(DocumentEvent DocEvt)
   {
      SetConfirmButtonEnabled(ShouldEnableButtons());
       ButtonCheck.setEnabled(ShouldEnableButtons());
   }

   public void SetOPCConfig(OPCClientConfig OPCConfig)
   {
      // A null config leaves the fields as they are, so an empty name and the spinner's start
      // value of 5 remain. Setting the texts fires the document listeners, which updates the
      // button states.
      if (OPCConfig != null)
      {
         TextFieldOPCServerName.setText(OPCConfig.getOPCServerName());
         TextFieldOPCServerHost.setText(OPCConfig.getOPCServerHost());
         SpinnerSamplingrate.setValue(new Integer(OPCConfig.getSamplingRate()));
      }
   }

   public OPCClientConfig GetOPCConfig()
   {
      OPCClientConfig NewOPCConfig = new OPCClientConfig();

      // Set server name
      NewOPCConfig.setOPCServerName(TextFieldOPCServerName.getText().trim());
      // Set server host
      String szHost = null;
      // A blank or whitespace-only host is stored as null rather than an empty string, while the
      // server name is stored trimmed even when empty.
      if (!TextFieldOPCServerHost.getText().trim().equals(""))
         szHost = TextFieldOPCServerHost.getText().trim();
      NewOPCConfig.setOPCServerHost(szHost);
      // Set Samplingrate
      NewOPCConfig.setSamplingRate(((Integer)SpinnerSamplingrate.getValue()).intValue());
      
      // The cast to Integer above holds because the spinner model was built from int values, so
      // its values stay Integer objects.
      return NewOPCConfig;
   }

   /**
    * Only the name and host fields are locked; the sampling rate spinner stays editable in every
    * case.
    */
   public void SetOPCServerEditable(boolean bEditable)
   {
      TextFieldOPCServerName.setEditable(bEditable);
      TextFieldOPCServerHost.setEditable(bEditable);
   }

   ///////////////////////////////////////////////////
   // overridden method of base class BasicDialog
   ///////////////////////////////////////////////////
   protected void AddComponentsToMainPanel(JPanel MainPanel)
   {
      // Three-column grid: column 0 holds right-aligned labels, column 1 the name field, host
      // field and spinner, column 2 the Check button on row 0 and the unit label on row 2, with
      // the cell on row 1 left empty.
      GridBagLayout MainLayout = new GridBagLayout();
      GridBagConstraints GbConstraints = new GridBagConstraints();

      MainPanel.setLayout(MainLayout);

      // Row 0
      GbConstraints.gridx = 0;
      GbConstraints.gridy = 0;
      GbConstraints.gridwidth = 1;
      GbConstraints.gridheight = 1;
      GbConstraints.weightx = 0.0;
      GbConstraints.weighty = 0.0;
      // Insets of 12 face the dialog edges and 6 face neighbouring cells, so a top-row cell gets
      // 12 on top and a bottom-row cell 12 below.
      GbConstraints.insets.top = 12;
      GbConstraints.insets.left = 12;
      GbConstraints.insets.bottom = 6;
      GbConstraints.insets.right = 6;
      // The one constraints object is reused for every component, so each block resets all fields
      // before setConstraints copies them.
      GbConstraints.anchor = GridBagConstraints.EAST;
      GbConstraints.fill = GridBagConstraints.NONE;
      LabelOPCServerName =  new JLabel();
      LabelOPCServerName.setHorizontalAlignment(JLabel.RIGHT);
      MainLayout.setConstraints(LabelOPCServerName, GbConstraints);
      MainPanel.add(LabelOPCServerName);

      // Row 1
      GbConstraints.gridx = 0;
      GbConstraints.gridy = 1;
      GbConstraints.gridwidth = 1;
      GbConstraints.gridheight = 1;
      GbConstraints.weightx = 0.0;
      GbConstraints.weighty = 0.0;
      GbConstraints.insets.top = 6;
      GbConstraints.insets.left = 12;
      GbConstraints.insets.bottom = 6;
      GbConstraints.insets.right = 6;
      GbConstraints.anchor = GridBagConstraints.EAST;
      GbConstraints.fill = GridBagConstraints.NONE;
      LabelOPCServerHost =  new JLabel();
      LabelOPCServerHost.setHorizontalAlignment(JLabel.RIGHT);
      MainLayout.setConstraints(LabelOPCServerHost, GbConstraints);
      MainPanel.add(LabelOPCServerHost);

      // Row 2
      GbConstraints.gridx = 0;
      GbConstraints.gridy = 2;
      GbConstraints.gridwidth = 1;
      GbConstraints.gridheight = 1;
      GbConstraints.weightx = 0.0;
      GbConstraints.weighty = 0.0;
      GbConstraints.insets.top = 6;
      GbConstraints.insets.left = 12;
      GbConstraints.insets.bottom = 12;
      GbConstraints.insets.right = 6;
      GbConstraints.anchor = GridBagConstraints.EAST;
      GbConstraints.fill = GridBagConstraints.NONE;
      LabelSamplingrate =  new JLabel();
      LabelSamplingrate.setHorizontalAlignment(JLabel.RIGHT);
      MainLayout.setConstraints(LabelSamplingrate, GbConstraints);
      MainPanel.add(LabelSamplingrate);

      // Row 0
      GbConstraints.gridx = 1;
      GbConstraints.gridy = 0;
      GbConstraints.gridwidth = 1;
      GbConstraints.gridheight = 1;
      // Only column 1 gets horizontal weight, so when the resizable dialog widens, the extra width
      // goes to the fields and spinner while labels and button keep their size.
      GbConstraints.weightx = 1.0;
      GbConstraints.weighty = 0.0;
      GbConstraints.insets.top = 12;
      GbConstraints.insets.left = 6;
      GbConstraints.insets.bottom = 6;
      GbConstraints.insets.right = 6;
      GbConstraints.anchor = GridBagConstraints.WEST;
      GbConstraints.fill = GridBagConstraints.HORIZONTAL;
      TextFieldOPCServerName =  new JTextField(25);
      // The document is replaced before the listener is attached; a listener added to the default
      // document would be lost with it.
      TextFieldOPCServerName.setDocument(new JTextFieldLimit(255));
      TextFieldOPCServerName.getDocument().addDocumentListener(this);
      MainLayout.setConstraints(TextFieldOPCServerName, GbConstraints);
      MainPanel.add(TextFieldOPCServerName);

      // Row 1
      GbConstraints.gridx = 1;
      GbConstraints.gridy = 1;
      GbConstraints.gridwidth = 1;
      GbConstraints.gridheight = 1;
      GbConstraints.weightx = 1.0;
      GbConstraints.weighty = 0.0;
      GbConstraints.insets.top = 6;
      GbConstraints.insets.left = 6;
      GbConstraints.insets.bottom = 6;
      GbConstraints.insets.right = 6;
      GbConstraints.anchor = GridBagConstraints.WEST;
      GbConstraints.fill = GridBagConstraints.HORIZONTAL;
      TextFieldOPCServerHost =  new JTextField(25);
      TextFieldOPCServerHost.setDocument(new JTextFieldLimit(255));
      TextFieldOPCServerHost.getDocument().addDocumentListener(this);
      MainLayout.setConstraints(TextFieldOPCServerHost, GbConstraints);
      MainPanel.add(TextFieldOPCServerHost);

      // Row 2
      GbConstraints.gridx = 1;
      GbConstraints.gridy = 2;
      GbConstraints.gridwidth = 1;
      GbConstraints.gridheight = 1;
      GbConstraints.weightx = 1.0;
      GbConstraints.weighty = 0.0;
      GbConstraints.insets.top = 6;
      GbConstraints.insets.left = 6;
      GbConstraints.insets.bottom = 12;
      GbConstraints.insets.right = 6;
      GbConstraints.anchor = GridBagConstraints.WEST;
      GbConstraints.fill = GridBagConstraints.HORIZONTAL;
      // Start value 5, minimum 1, maximum Integer.MAX_VALUE, step 1, all as Integers.
      SpinnerModel SpinModelSamplingrate = new SpinnerNumberModel(5, 1, Integer.MAX_VALUE, 1);
      SpinnerSamplingrate = new JSpinner(SpinModelSamplingrate);
      MainLayout.setConstraints(SpinnerSamplingrate, GbConstraints);
      MainPanel.add(SpinnerSamplingrate);

      // Row 0
      GbConstraints.gridx = 2;
      GbConstraints.gridy = 0;
      GbConstraints.gridwidth = 1;
      GbConstraints.gridheight = 1;
      GbConstraints.weightx = 0.0;
      GbConstraints.weighty = 0.0;
      GbConstraints.insets.top = 12;
      GbConstraints.insets.left = 6;
      GbConstraints.insets.bottom = 6;
      GbConstraints.insets.right = 12;
      GbConstraints.anchor = GridBagConstraints.WEST;
      GbConstraints.fill = GridBagConstraints.NONE;
      // The action command lets actionPerformed route clicks on this button to Check.
      ButtonCheck = new JButton();
      ButtonCheck.setActionCommand(AC_CHECK);
      ButtonCheck.addActionListener(this);
      MainLayout.setConstraints(ButtonCheck, GbConstraints);
      MainPanel.add(ButtonCheck);

       // Row 2
       GbConstraints.gridx = 2;
       GbConstraints.gridy = 2;
       GbConstraints.gridwidth = 1;
       GbConstraints.gridheight = 1;
       GbConstraints.weightx = 0.0;
       GbConstraints.weighty = 0.0;
       GbConstraints.insets.top = 6;
       GbConstraints.insets.left = 6;
       GbConstraints.insets.bottom = 12;
       GbConstraints.insets.right = 12;
       GbConstraints.anchor = GridBagConstraints.WEST;
       GbConstraints.fill = GridBagConstraints.NONE;
       LabelSamplingrateUnit = new JLabel();
       LabelSamplingrateUnit.setHorizontalAlignment(JLabel.LEFT);
       MainLayout.setConstraints(LabelSamplingrateUnit, GbConstraints);
       MainPanel.add(LabelSamplingrateUnit);
   }

   ///////////////////////////////////////////////////
   // private methods
   ///////////////////////////////////////////////////
   private void Init()
   {
      // The texts are set before pack so their localized widths count in the layout, and both
      // buttons start disabled because the name field starts empty.
      SetHeaderVisible(false);
      SetHelpButtonVisible(false);
      setResizable(true);
      InitLanguage(Locale.getDefault());
      SetConfirmButtonEnabled(false);
       ButtonCheck.setEnabled(false);
      TextFieldOPCServerName.requestFocus();
      pack();
   }

   private void InitLanguage(Locale LangLocale)
   {
      setLocale(LangLocale);

      ResourceBundle TextBundle = null;

      try
      {
         // If the bundle is missing, a warning is logged when a logger exists and TextBundle stays
         // null. Each GetText call below passes an English text as its third argument.
         TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
      }
      catch (MissingResourceException Exc)
      {
         if ((Main.MainLogger != null) &&
             (Main.MainLogger.isWarnEnabled()))
         {
            Main.MainLogger.warn("Missing language file: ", Exc);
         }
      }

      setTitle(LanguageLoader.GetText(TextBundle, "title.opc_server_config", "OPC client configuration"));
      LabelOPCServerName.setText(LanguageLoader.GetText(TextBundle, "label.opc_server_name", "OPC server name:"));
      LabelOPCServerHost.setText(LanguageLoader.GetText(TextBundle, "label.opc_server_host", "OPC server host:"));
      LabelSamplingrate.setText(LanguageLoader.GetText(TextBundle, "label.sampling_rate", "Sampling rate:"));
      LabelSamplingrateUnit.setText(LanguageLoader.GetText(TextBundle, "label.sampling_rate_unit", "Seconds"));
      ButtonCheck.setText(LanguageLoader.GetText(TextBundle, "label.button.check", "Check"));
      szCheckSuccessfully = LanguageLoader.GetText(TextBundle, "label.check_success", "Check successfully!\nThere is a OPC server with this name running");
      szCheckNotSuccessfully = LanguageLoader.GetText(TextBundle, "label.check_not_success", "Check not successfully!\nThere is no OPC server with this name running");
   }

   private void Check()
   {
      SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
      try
      {
         ReportSrvCom ReportCom = ComFactory.MakeReportSrvCom();
         // Host and name are sent trimmed, and an empty host is passed as an empty string, unlike
         // GetOPCConfig, which turns it into null.
         boolean bCheck = ReportCom.CheckOPCClientConfiguration(TextFieldOPCServerHost.getText().trim(), TextFieldOPCServerName.getText().trim());

         String szOPCServer = TextFieldOPCServerName.getText().trim();
         // The message title joins button text, name label and server: with the English texts,
         // name "Srv" and host "pc1" it reads Check OPC server name: "Srv pc1", and without a host
         // just "Srv".
         if (!TextFieldOPCServerHost.getText().trim().equals(""))
            szOPCServer+=" "+TextFieldOPCServerHost.getText().trim();

         if (bCheck)
            JOptionPane.showMessageDialog(this, szCheckSuccessfully,
               ButtonCheck.getText()+ " " + LabelOPCServerName.getText() + " \"" + szOPCServer + "\"",
               JOptionPane.INFORMATION_MESSAGE);
         else
            JOptionPane.showMessageDialog(this, szCheckNotSuccessfully,
               ButtonCheck.getText()+ " " + LabelOPCServerName.getText() + " \"" + szOPCServer + "\"",
               JOptionPane.INFORMATION_MESSAGE);
      }
      catch (Exception Exc)
      {
         // Exceptions from creating the report communicator or from the check itself are handed to
         // the shared handler with this dialog as owner; the factory lookup before the try is
         // outside this catch.
         SrvComExceptionHandler.HandleSrvComException(this, Exc);
      }
   
   }

   /**
    * The test uses the untrimmed text, so a name made only of spaces counts as present here even
    * though GetOPCConfig and Check trim it.
    */
   private boolean ShouldEnableButtons()
   {
      boolean bReturn = false;

      String szOPCServerName = TextFieldOPCServerName.getText();
      if (szOPCServerName.equals(""))
         bReturn = false;
      else
         bReturn = true;

      return bReturn;
   }
}
