/*
 * Lets the user assign one measurement task, picked as a job node from the shared OMT tree, to
 * each of six fixed device channels, and hands the assignments back to the caller as SnapChannel
 * objects. The super constructor lays out the components, and Init then fills the channel array
 * with unassigned channels 1 to 6. A caller may merge in existing assignments with SetSnapChannels
 * and read the result with GetSnapChannels. Each channel's button goes through actionPerformed to
 * EditChannel, which opens a tree chooser and checks the chosen job with SnapTaskFilter and a
 * server sensor-type query. EditChannel then stores the job id and redraws every task label
 * through SetChannels.
 */
package pritenix.webomt.client.gui.dialogs.sxnap;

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
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import pritenix.tools.language2.LocaleListener;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;
import pritenix.webomt.client.gui.dialogs.BasicDialog;
import pritenix.webomt.client.gui.dialogs.SiteNodeChooser;
import pritenix.webomt.client.gui.tree.OMTTreeProvider;
import pritenix.webomt.client.gui.tree.OmtTreeCellRenderer;
import pritenix.webomt.client.srvcom.AbstractSrvComFactory;
import pritenix.webomt.client.srvcom.ReportSrvCom;
import pritenix.webomt.client.srvcom.SrvComFactory;
import pritenix.webomt.data.tree.JobNode;
import pritenix.webomt.data.tree.OMTNode;
import pritenix.webomt.sxnap.SnapChannel;
import pritenix.webomt.sxnap.SnapTaskFilter;

public class EditSxNAPDeviceDialog extends BasicDialog implements LocaleListener
{
   /**
    * Holds one SnapChannel per channel. Init builds index i with channel number i+1, but
    * SetSnapChannels, SetChannels and EditChannel all find entries by channel number, never by
    * index, so the order of the slots does not matter. A job id of 0 marks a channel with no task.
    */
   private SnapChannel[]   aSnapChannelObj;

   // No initializers: the components are created from the super constructor
   private JLabel          LabelChannelMeasTaskAllocation;
   private JLabel          LabelChannel1;
   private JLabel          LabelChannel2;
   private JLabel          LabelChannel3;
   private JLabel          LabelChannel4;
   private JLabel          LabelChannel5;
   private JLabel          LabelChannel6;
   private JLabel          LabelChannelTask1;
   private JLabel          LabelChannelTask2;
   private JLabel          LabelChannelTask3;
   private JLabel          LabelChannelTask4;
   private JLabel          LabelChannelTask5;
   private JLabel          LabelChannelTask6;
   private JButton         ButtonChannelTask1;
   private JButton         ButtonChannelTask2;
   private JButton         ButtonChannelTask3;
   private JButton         ButtonChannelTask4;
   private JButton         ButtonChannelTask5;
   private JButton         ButtonChannelTask6;
   /**
    * The "not selected" text with 20 spaces on each side. It is rebuilt by InitLanguage and shown
    * in every task label that has no task node to display.
    */
   private String          szNotSelected;
   /**
    * Message that EditChannel shows when a chosen node is missing, is not a job or fails
    * IsOMTNodeValid.
    */
   private String          szMeastaskNotAllowed;
   /**
    * The action commands tie each button to its channel. actionPerformed maps the digit at the end
    * to the channel number passed to EditChannel.
    */
   private static final String   AC_CHANNELTASK1                = "AC_CHANNELTASK1";
   private static final String   AC_CHANNELTASK2                = "AC_CHANNELTASK2";
   private static final String   AC_CHANNELTASK3                = "AC_CHANNELTASK3";
   private static final String   AC_CHANNELTASK4                = "AC_CHANNELTASK4";
   private static final String   AC_CHANNELTASK5                = "AC_CHANNELTASK5";
   private static final String   AC_CHANNELTASK6                = "AC_CHANNELTASK6";
   /**
    * Base name of the resource bundle that InitLanguage loads for the dialog's texts.
    */
   private static final String   LANG_RESOURCE                  = "language/webomt/dialogs/xmlimexport/SxNAPConfigurationBundle";

   /**
    * Calls Init right after super, so the channel array and label texts exist before any caller
    * can use SetSnapChannels or GetSnapChannels.
    */
   public EditSxNAPDeviceDialog(JDialog ParentDialog)
   {
      super(ParentDialog);

      Init();
   }

   /**
    * The super call runs first so the base dialog still handles its own commands. Any command that
    * matches none of the six channel commands does nothing more here. For example, AC_CHANNELTASK3
    * leads to EditChannel(3), which is the channel number, not the array index 2.
    */
   public void actionPerformed(ActionEvent Evt)
   {
      super.actionPerformed(Evt);

      String szCommand = Evt.getActionCommand();

      if (szCommand.equals(AC_CHANNELTASK1))
      {
         EditChannel(1);
      }
      else if (szCommand.equals(AC_CHANNELTASK2))
      {
         EditChannel(2);
      }
      else if (szCommand.equals(AC_CHANNELTASK3))
      {
         EditChannel(3);
      }
      else if (szCommand.equals(AC_CHANNELTASK4))
      {
         EditChannel(4);
      }
      else if (szCommand.equals(AC_CHANNELTASK5))
      {
         EditChannel(5);
      }
      else if (szCommand.equals(AC_CHANNELTASK6))
      {
         EditChannel(6);
      }
   }

   /**
    * Merges the caller's channels into the dialog by channel number. For each internal slot, the
    * first entry in Chan with the same channel number replaces that slot's object, and the break
    * means a later duplicate in Chan is ignored. Slots with no match keep their current object.
    * Entries in Chan with other channel numbers are dropped. Example: Chan holding only {channel
    * 3, job 42} replaces the slot at index 2, and the other five keep job 0. With a null Chan the
    * labels are still redrawn.
    */
   public void SetSnapChannels(SnapChannel[] Chan)
   {
      if (Chan != null)
      {
         for (int nChannelIndexCon = 0; nChannelIndexCon < aSnapChannelObj.length; nChannelIndexCon++)
         {
            int nChannelnumberCon = aSnapChannelObj[nChannelIndexCon].getChannelNumber();

            for (int nChannelIndexSet = 0; nChannelIndexSet < Chan.length; nChannelIndexSet++)
            {
               int nChannelnumberSet = Chan[nChannelIndexSet].getChannelNumber();

               if (nChannelnumberCon == nChannelnumberSet)
               {
                  aSnapChannelObj[nChannelIndexCon] = Chan[nChannelIndexSet];
                  break;
               }
            }
         }
      }
      // Runs in every case, so the task labels always reflect the array after this call, even when
      // Chan is null.
      SetChannels();
   }

   /**
    * Returns the dialog's own array rather than a copy. Changes made by the caller show up in the
    * dialog's state, and later edits in the dialog show up in the caller's reference.
    */
   public SnapChannel[] GetSnapChannels()
   {
      return aSnapChannelObj;
   }

   /**
    * A null locale is passed on to super but leaves this dialog's texts unchanged. Task labels
    * that already show "not selected" keep the old text until SetChannels runs again, since
    * InitLanguage only rebuilds the string.
    */
   public void LocaleHasChanged(Locale NewLocale)
   {
      super.LocaleHasChanged(NewLocale);

      if (NewLocale != null)
      {
         InitLanguage(NewLocale);
      }
   }

   /**
    * Builds a three-column grid. Row 0 holds the heading across all columns. Rows 1 to 6 each hold
    * a channel description in column 0, its task label in column 1 and its select button in column
    * 2. One GridBagConstraints object is reused, so every field is set again before each
    * setConstraints call, which stores its own copy.
    */
   protected void AddComponentsToMainPanel(JPanel MainPanel)
   {
      GridBagLayout MainLayout = new GridBagLayout();
      GridBagConstraints GbConstraints = new GridBagConstraints();

      MainPanel.setLayout(MainLayout);

      GbConstraints.gridx = 0;
      GbConstraints.gridy = 0;
      GbConstraints.gridwidth = 3;
      GbConstraints.gridheight = 1;
      GbConstraints.weightx = 0;
      GbConstraints.weighty = 0;
      // Outer edges of the grid get a 12-pixel inset and gaps between cells get 6. The heading
      // therefore has 12 at the top and left.
      GbConstraints.insets.top = 12;
      GbConstraints.insets.left = 12;
      GbConstraints.insets.bottom = 6;
      GbConstraints.insets.right = 0;
      GbConstraints.anchor = GridBagConstraints.WEST;
      GbConstraints.fill = GridBagConstraints.NONE;
      LabelChannelMeasTaskAllocation = new JLabel();
      LabelChannelMeasTaskAllocation.setHorizontalAlignment(JLabel.LEFT);
      MainLayout.setConstraints(LabelChannelMeasTaskAllocation, GbConstraints);
      MainPanel.add(LabelChannelMeasTaskAllocation);

      // Column 0, rows 1 to 6: the fixed channel descriptions, left-aligned.
      GbConstraints.gridx = 0;
      GbConstraints.gridy = 1;
      GbConstraints.gridwidth = 1;
      GbConstraints.gridheight = 1;
      GbConstraints.weightx = 0;
      GbConstraints.weighty = 0;
      GbConstraints.insets.top = 6;
      GbConstraints.insets.left = 12;
      GbConstraints.insets.bottom = 6;
      GbConstraints.insets.right = 6;
      GbConstraints.anchor = GridBagConstraints.WEST;
      GbConstraints.fill = GridBagConstraints.NONE;
      LabelChannel1 = new JLabel();
      LabelChannel1.setHorizontalAlignment(JLabel.LEFT);
      MainLayout.setConstraints(LabelChannel1, GbConstraints);
      MainPanel.add(LabelChannel1);

      GbConstraints.gridx = 0;
      GbConstraints.gridy = 2;
      GbConstraints.gridwidth = 1;
      GbConstraints.gridheight = 1;
      GbConstraints.weightx = 0;
      GbConstraints.weighty = 0;
      GbConstraints.insets.top = 6;
      GbConstraints.insets.left = 12;
      GbConstraints.insets.bottom = 6;
      GbConstraints.insets.right = 6;
      GbConstraints.anchor = GridBagConstraints.WEST;
      GbConstraints.fill = GridBagConstraints.NONE;
      LabelChannel2 = new JLabel();
      LabelChannel2.setHorizontalAlignment(JLabel.LEFT);
      MainLayout.setConstraints(LabelChannel2, GbConstraints);
      MainPanel.add(LabelChannel2);

      GbConstraints.gridx = 0;
      GbConstraints.gridy = 3;
      GbConstraints.gridwidth = 1;
      GbConstraints.gridheight = 1;
      GbConstraints.weightx = 0;
      GbConstraints.weighty = 0;
      GbConstraints.insets.top = 6;
      GbConstraints.insets.left = 12;
      GbConstraints.insets.bottom = 6;
      GbConstraints.insets.right = 6;
      GbConstraints.anchor = GridBagConstraints.WEST;
      GbConstraints.fill = GridBagConstraints.NONE;
      LabelChannel3 = new JLabel();
      LabelChannel3.setHorizontalAlignment(JLabel.LEFT);
      MainLayout.setConstraints(LabelChannel3, GbConstraints);
      MainPanel.add(LabelChannel3);

      GbConstraints.gridx = 0;
      GbConstraints.gridy = 4;
      GbConstraints.gridwidth = 1;
      GbConstraints.gridheight = 1;
      GbConstraints.weightx = 0;
      GbConstraints.weighty = 0;
      GbConstraints.insets.top = 6;
      GbConstraints.insets.left = 12;
      GbConstraints.insets.bottom = 6;
      GbConstraints.insets.right = 6;
      GbConstraints.anchor = GridBagConstraints.WEST;
      GbConstraints.fill = GridBagConstraints.NONE;
      LabelChannel4 = new JLabel();
      LabelChannel4.setHorizontalAlignment(JLabel.LEFT);
      MainLayout.setConstraints(LabelChannel4, GbConstraints);
      MainPanel.add(LabelChannel4);

      GbConstraints.gridx = 0;
      GbConstraints.gridy = 5;
      GbConstraints.gridwidth = 1;
      GbConstraints.gridheight = 1;
      GbConstraints.weightx = 0;
      GbConstraints.weighty = 0;
      GbConstraints.insets.top = 6;
      GbConstraints.insets.left = 12;
      GbConstraints.insets.bottom = 6;
      GbConstraints.insets.right = 6;
      GbConstraints.anchor = GridBagConstraints.WEST;
      GbConstraints.fill = GridBagConstraints.NONE;
      LabelChannel5 = new JLabel();
      LabelChannel5.setHorizontalAlignment(JLabel.LEFT);
      MainLayout.setConstraints(LabelChannel5, GbConstraints);
      MainPanel.add(LabelChannel5);

      GbConstraints.gridx = 0;
      GbConstraints.gridy = 6;
      GbConstraints.gridwidth = 1;
      GbConstraints.gridheight = 1;
      GbConstraints.weightx = 0;
      GbConstraints.weighty = 0;
      GbConstraints.insets.top = 6;
      GbConstraints.insets.left = 12;
      // The last row gets a 12-pixel bottom inset to match the outer margin. The same applies at
      // rows 6 of the other two columns.
      GbConstraints.insets.bottom = 12;
      GbConstraints.insets.right = 6;
      GbConstraints.anchor = GridBagConstraints.WEST;
      GbConstraints.fill = GridBagConstraints.NONE;
      LabelChannel6 = new JLabel();
      LabelChannel6.setHorizontalAlignment(JLabel.LEFT);
      MainLayout.setConstraints(LabelChannel6, GbConstraints);
      MainPanel.add(LabelChannel6);

      // Column 1, rows 1 to 6: the labels that show the assigned task's node name or the "not
      // selected" text.
      GbConstraints.gridx = 1;
      GbConstraints.gridy = 1;
      GbConstraints.gridwidth = 1;
      GbConstraints.gridheight = 1;
      GbConstraints.weightx = 0;
      GbConstraints.weighty = 0;
      GbConstraints.insets.top = 6;
      GbConstraints.insets.left = 6;
      GbConstraints.insets.bottom = 6;
      GbConstraints.insets.right = 6;
      GbConstraints.anchor = GridBagConstraints.CENTER;
      GbConstraints.fill = GridBagConstraints.NONE;
      LabelChannelTask1 = new JLabel();
      LabelChannelTask1.setHorizontalAlignment(JLabel.LEFT);
      MainLayout.setConstraints(LabelChannelTask1, GbConstraints);
      MainPanel.add(LabelChannelTask1);

      GbConstraints.gridx = 1;
      GbConstraints.gridy = 2;
      GbConstraints.gridwidth = 1;
      GbConstraints.gridheight = 1;
      GbConstraints.weightx = 0;
      GbConstraints.weighty = 0;
      GbConstraints.insets.top = 6;
      GbConstraints.insets.left = 6;
      GbConstraints.insets.bottom = 6;
      GbConstraints.insets.right = 6;
      GbConstraints.anchor = GridBagConstraints.CENTER;
      GbConstraints.fill = GridBagConstraints.NONE;
      LabelChannelTask2 = new JLabel();
      LabelChannelTask2.setHorizontalAlignment(JLabel.LEFT);
      MainLayout.setConstraints(LabelChannelTask2, GbConstraints);
      MainPanel.add(LabelChannelTask2);

      GbConstraints.gridx = 1;
      GbConstraints.gridy = 3;
      GbConstraints.gridwidth = 1;
      GbConstraints.gridheight = 1;
      GbConstraints.weightx = 0;
      GbConstraints.weighty = 0;
      GbConstraints.insets.top = 6;
      GbConstraints.insets.left = 6;
      GbConstraints.insets.bottom = 6;
      GbConstraints.insets.right = 6;
      GbConstraints.anchor = GridBagConstraints.CENTER;
      GbConstraints.fill = GridBagConstraints.NONE;
      LabelChannelTask3 = new JLabel();
      LabelChannelTask3.setHorizontalAlignment(JLabel.LEFT);
      MainLayout.setConstraints(LabelChannelTask3, GbConstraints);
      MainPanel.add(LabelChannelTask3);

      GbConstraints.gridx = 1;
      GbConstraints.gridy = 4;
      GbConstraints.gridwidth = 1;
      GbConstraints.gridheight = 1;
      GbConstraints.weightx = 0;
      GbConstraints.weighty = 0;
      GbConstraints.insets.top = 6;
      GbConstraints.insets.left = 6;
      GbConstraints.insets.bottom = 6;
      GbConstraints.insets.right = 6;
      GbConstraints.anchor = GridBagConstraints.CENTER;
      GbConstraints.fill = GridBagConstraints.NONE;
      LabelChannelTask4 = new JLabel();
      LabelChannelTask4.setHorizontalAlignment(JLabel.LEFT);
      MainLayout.setConstraints(LabelChannelTask4, GbConstraints);
      MainPanel.add(LabelChannelTask4);

      GbConstraints.gridx = 1;
      GbConstraints.gridy = 5;
      GbConstraints.gridwidth = 1;
      GbConstraints.gridheight = 1;
      GbConstraints.weightx = 0;
      GbConstraints.weighty = 0;
      GbConstraints.insets.top = 6;
      GbConstraints.insets.left = 6;
      GbConstraints.insets.bottom = 6;
      GbConstraints.insets.right = 6;
      GbConstraints.anchor = GridBagConstraints.CENTER;
      GbConstraints.fill = GridBagConstraints.NONE;
      LabelChannelTask5 = new JLabel();
      LabelChannelTask5.setHorizontalAlignment(JLabel.LEFT);
      MainLayout.setConstraints(LabelChannelTask5, GbConstraints);
      MainPanel.add(LabelChannelTask5);

      GbConstraints.gridx = 1;
      GbConstraints.gridy = 6;
      GbConstraints.gridwidth = 1;
      GbConstraints.gridheight = 1;
      GbConstraints.weightx = 0;
      GbConstraints.weighty = 0;
      GbConstraints.insets.top = 6;
      GbConstraints.insets.left = 6;
      GbConstraints.insets.bottom = 12;
      GbConstraints.insets.right = 6;
      GbConstraints.anchor = GridBagConstraints.CENTER;
      GbConstraints.fill = GridBagConstraints.NONE;
      LabelChannelTask6 = new JLabel();
      LabelChannelTask6.setHorizontalAlignment(JLabel.LEFT);
      MainLayout.setConstraints(LabelChannelTask6, GbConstraints);
      MainPanel.add(LabelChannelTask6);

      // Column 2, rows 1 to 6: one select button per channel, each with its own action command and
      // this dialog as listener. Its right inset of 12 forms the grid's right margin.
      GbConstraints.gridx = 2;
      GbConstraints.gridy = 1;
      GbConstraints.gridwidth = 1;
      GbConstraints.gridheight = 1;
      GbConstraints.weightx = 0;
      GbConstraints.weighty = 0;
      GbConstraints.insets.top = 6;
      GbConstraints.insets.left = 6;
      GbConstraints.insets.bottom = 6;
      GbConstraints.insets.right = 12;
      GbConstraints.anchor = GridBagConstraints.CENTER;
      GbConstraints.fill = GridBagConstraints.NONE;
      ButtonChannelTask1 = new JButton();
      ButtonChannelTask1.setActionCommand(AC_CHANNELTASK1);
      ButtonChannelTask1.addActionListener(this);
      MainLayout.setConstraints(ButtonChannelTask1, GbConstraints);
      MainPanel.add(ButtonChannelTask1);

      GbConstraints.gridx = 2;
      GbConstraints.gridy = 2;
      GbConstraints.gridwidth = 1;
      GbConstraints.gridheight = 1;
      GbConstraints.weightx = 0;
      GbConstraints.weighty = 0;
      GbConstraints.insets.top = 6;
      GbConstraints.insets.left = 6;
      GbConstraints.insets.bottom = 6;
      GbConstraints.insets.right = 12;
      GbConstraints.anchor = GridBagConstraints.CENTER;
      GbConstraints.fill = GridBagConstraints.NONE;
      ButtonChannelTask2 = new JButton();
      ButtonChannelTask2.setActionCommand(AC_CHANNELTASK2);
      ButtonChannelTask2.addActionListener(this);
      MainLayout.setConstraints(ButtonChannelTask2, GbConstraints);
      MainPanel.add(ButtonChannelTask2);

      GbConstraints.gridx = 2;
      GbConstraints.gridy = 3;
      GbConstraints.gridwidth = 1;
      GbConstraints.gridheight = 1;
      GbConstraints.weightx = 0;
      GbConstraints.weighty = 0;
      GbConstraints.insets.top = 6;
      GbConstraints.insets.left = 6;
      GbConstraints.insets.bottom = 6;
      GbConstraints.insets.right = 12;
      GbConstraints.anchor = GridBagConstraints.CENTER;
      GbConstraints.fill = GridBagConstraints.NONE;
      ButtonChannelTask3 = new JButton();
      ButtonChannelTask3.setActionCommand(AC_CHANNELTASK3);
      ButtonChannelTask3.addActionListener(this);
      MainLayout.setConstraints(ButtonChannelTask3, GbConstraints);
      MainPanel.add(ButtonChannelTask3);

      GbConstraints.gridx = 2;
      GbConstraints.gridy = 4;
      GbConstraints.gridwidth = 1;
      GbConstraints.gridheight = 1;
      GbConstraints.weightx = 0;
      GbConstraints.weighty = 0;
      GbConstraints.insets.top = 6;
      GbConstraints.insets.left = 6;
      GbConstraints.insets.bottom = 6;
      GbConstraints.insets.right = 12;
      GbConstraints.anchor = GridBagConstraints.CENTER;
      GbConstraints.fill = GridBagConstraints.NONE;
      ButtonChannelTask4 = new JButton();
      ButtonChannelTask4.setActionCommand(AC_CHANNELTASK4);
      ButtonChannelTask4.addActionListener(this);
      MainLayout.setConstraints(ButtonChannelTask4, GbConstraints);
      MainPanel.add(ButtonChannelTask4);

      GbConstraints.gridx = 2;
      GbConstraints.gridy = 5;
      GbConstraints.gridwidth = 1;
      GbConstraints.gridheight = 1;
      GbConstraints.weightx = 0;
      GbConstraints.weighty = 0;
      GbConstraints.insets.top = 6;
      GbConstraints.insets.left = 6;
      GbConstraints.insets.bottom = 6;
      GbConstraints.insets.right = 12;
      GbConstraints.anchor = GridBagConstraints.CENTER;
      GbConstraints.fill = GridBagConstraints.NONE;
      ButtonChannelTask5 = new JButton();
      ButtonChannelTask5.setActionCommand(AC_CHANNELTASK5);
      ButtonChannelTask5.addActionListener(this);
      MainLayout.setConstraints(ButtonChannelTask5, GbConstraints);
      MainPanel.add(ButtonChannelTask5);

      GbConstraints.gridx = 2;
      GbConstraints.gridy = 6;
      GbConstraints.gridwidth = 1;
      GbConstraints.gridheight = 1;
      GbConstraints.weightx = 0;
      GbConstraints.weighty = 0;
      GbConstraints.insets.top = 6;
      GbConstraints.insets.left = 6;
      GbConstraints.insets.bottom = 12;
      GbConstraints.insets.right = 12;
      GbConstraints.anchor = GridBagConstraints.CENTER;
      GbConstraints.fill = GridBagConstraints.NONE;
      ButtonChannelTask6 = new JButton();
      ButtonChannelTask6.setActionCommand(AC_CHANNELTASK6);
      ButtonChannelTask6.addActionListener(this);
      MainLayout.setConstraints(ButtonChannelTask6, GbConstraints);
      MainPanel.add(ButtonChannelTask6);
   }

   /**
    * Order matters here. InitLanguage must run before the task labels are set, because it is what
    * fills szNotSelected. Without it, the labels would get a null text.
    */
   private void Init()
   {
      SetHeaderVisible(false);
      SetHelpButtonVisible(false);
      setResizable(true);
      InitLanguage(Locale.getDefault());

      LabelChannelTask1.setText(szNotSelected);
      LabelChannelTask2.setText(szNotSelected);
      LabelChannelTask3.setText(szNotSelected);
      LabelChannelTask4.setText(szNotSelected);
      LabelChannelTask5.setText(szNotSelected);
      LabelChannelTask6.setText(szNotSelected);

      // A disabled label shows that no task is assigned. SetChannels enables it once a node name
      // is found.
      LabelChannelTask1.setEnabled(false);
      LabelChannelTask2.setEnabled(false);
      LabelChannelTask3.setEnabled(false);
      LabelChannelTask4.setEnabled(false);
      LabelChannelTask5.setEnabled(false);
      LabelChannelTask6.setEnabled(false);

      // Six slots, one per channel. Each starts with job id 0, which SetChannels treats as no
      // task, since it only looks up ids above 0.
      aSnapChannelObj = new SnapChannel[6];

      for (int nChannel = 0; nChannel < aSnapChannelObj.length; nChannel++)
      {
         aSnapChannelObj[nChannel] = new SnapChannel();
         aSnapChannelObj[nChannel].setJobId(0);
      }

      // Channel numbers 1 to 6 are the keys that SetSnapChannels, SetChannels and EditChannel
      // match on, and the values the SetChannels switch handles.
      aSnapChannelObj[0].setChannelNumber(1);
      aSnapChannelObj[1].setChannelNumber(2);
      aSnapChannelObj[2].setChannelNumber(3);
      aSnapChannelObj[3].setChannelNumber(4);
      aSnapChannelObj[4].setChannelNumber(5);
      aSnapChannelObj[5].setChannelNumber(6);

      // Packs after all texts are set, so the initial size fits the padded "not selected" labels
      // and the longest channel description.
      pack();
   }

   /**
    * Sets the dialog locale and reloads every fixed text from the bundle. The last argument of
    * each GetText call is the English text paired with the key.
    */
   private void InitLanguage(Locale LangLocale)
   {
      ResourceBundle         TextBundle;
      setLocale(LangLocale);
      TextBundle = null;

      try
      {
         // If no bundle exists for the base name and locale, the exception is logged as a warning
         // when a logger is available. TextBundle then stays null and is passed to GetText as is.
         TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
      }
      catch (MissingResourceException Exc)
      {
         if ((Main.MainLogger != null) && Main.MainLogger.isWarnEnabled())
         {
            Main.MainLogger.warn("Missing language file: ", Exc);
         }
      }

      setTitle(LanguageLoader.GetText(TextBundle, "title.editconfig", "Edit SxNAP device"));
      LabelChannelMeasTaskAllocation.setText(LanguageLoader.GetText(TextBundle, "label.allocation",    "Channel - MeasTask allocation:"));
      LabelChannel1.setText(LanguageLoader.GetText(TextBundle, "label.channel1",    "Channel 1 - Energy Management - Super Capacitor Voltage:"));
      LabelChannel2.setText(LanguageLoader.GetText(TextBundle, "label.channel2",    "Channel 2 - Generator - Vgen Unregulated Voltage:"));
      LabelChannel3.setText(LanguageLoader.GetText(TextBundle, "label.channel3",    "Channel 3 - Generator - Vout Regulated Voltage:"));
      LabelChannel4.setText(LanguageLoader.GetText(TextBundle, "label.channel4",    "Channel 4 - Microcontroller Internal Temperature:"));
      LabelChannel5.setText(LanguageLoader.GetText(TextBundle, "label.channel5",    "Channel 5 - Temperature Sensor:"));
      LabelChannel6.setText(LanguageLoader.GetText(TextBundle, "label.channel6",    "Channel 6 - Accelerometer:"));

      ButtonChannelTask1.setText(LanguageLoader.GetText(TextBundle, "button.selectmeastask", "Select meastask"));
      ButtonChannelTask2.setText(LanguageLoader.GetText(TextBundle, "button.selectmeastask", "Select meastask"));
      ButtonChannelTask3.setText(LanguageLoader.GetText(TextBundle, "button.selectmeastask", "Select meastask"));
      ButtonChannelTask4.setText(LanguageLoader.GetText(TextBundle, "button.selectmeastask", "Select meastask"));
      ButtonChannelTask5.setText(LanguageLoader.GetText(TextBundle, "button.selectmeastask", "Select meastask"));
      ButtonChannelTask6.setText(LanguageLoader.GetText(TextBundle, "button.selectmeastask", "Select meastask"));

      // This local shadows the field. The field gets the padded form, 20 spaces each side, while
      // this local holds the bare looked-up text.
      String szNotSelected = LanguageLoader.GetText(TextBundle, "label.notselected", "not selected");
      this.szNotSelected = "                    " + szNotSelected + "                    ";
      this.szMeastaskNotAllowed = LanguageLoader.GetText(TextBundle, "message.info.tasknotallowed","The selected meastask is not allowed for this channel!");

   }

   /**
    * Redraws all six task labels from aSnapChannelObj. For each slot, a job id above 0 is resolved
    * through OMTTreeProvider.SearchTreeNode, and its node name is used only when the found node's
    * user object is an OMTNode. Otherwise the label shows "not selected" and is disabled. The
    * switch picks the label by the slot's channel number, so a slot numbered outside 1 to 6
    * updates nothing. Example: a slot for channel 2 with job 42 whose node is named X shows X,
    * enabled. If job 42 is not in the tree, it shows "not selected" while the stored id stays 42.
    */
   private void SetChannels()
   {
      for (int nChannelIndex = 0; nChannelIndex < aSnapChannelObj.length; nChannelIndex++)
      {
         int nChannelNumber = aSnapChannelObj[nChannelIndex].getChannelNumber();
         int nJobID = aSnapChannelObj[nChannelIndex].getJobId();
         String szNodename = null;

         if (nJobID > 0)
         {
            DefaultMutableTreeNode FoundNode = OMTTreeProvider.SearchTreeNode(nJobID);
            if ((FoundNode != null) && (FoundNode.getUserObject() instanceof OMTNode))
            {

               OMTNode NodeItem = (OMTNode)FoundNode.getUserObject();
               szNodename = NodeItem.getNodeName();
            }
         }

         switch (nChannelNumber)
         {
            case 1:
               if (szNodename != null)
               {
                  LabelChannelTask1.setText(szNodename);
                  LabelChannelTask1.setEnabled(true);
               }
               else
               {
                  LabelChannelTask1.setText(szNotSelected);
                  LabelChannelTask1.setEnabled(false);
               }
               break;
            case 2:
               if (szNodename != null)
               {
                  LabelChannelTask2.setText(szNodename);
                  LabelChannelTask2.setEnabled(true);
               }
               else
               {
                  LabelChannelTask2.setText(szNotSelected);
                  LabelChannelTask2.setEnabled(false);
               }
               break;
            case 3:
               if (szNodename != null)
               {
                  LabelChannelTask3.setText(szNodename);
                  LabelChannelTask3.setEnabled(true);
               }
               else
               {
                  LabelChannelTask3.setText(szNotSelected);
                  LabelChannelTask3.setEnabled(false);
               }
               break;
            case 4:
               if (szNodename != null)
               {
                  LabelChannelTask4.setText(szNodename);
                  LabelChannelTask4.setEnabled(true);
               }
               else
               {
                  LabelChannelTask4.setText(szNotSelected);
                  LabelChannelTask4.setEnabled(false);
               }
               break;
            case 5:
               if (szNodename != null)
               {
                  LabelChannelTask5.setText(szNodename);
                  LabelChannelTask5.setEnabled(true);
               }
               else
               {
                  LabelChannelTask5.setText(szNotSelected);
                  LabelChannelTask5.setEnabled(false);
               }
               break;
            case 6:
               if (szNodename != null)
               {
                  LabelChannelTask6.setText(szNodename);
                  LabelChannelTask6.setEnabled(true);
               }
               else
               {
                  LabelChannelTask6.setText(szNotSelected);
                  LabelChannelTask6.setEnabled(false);
               }
            break;
         }
      }
   }
   /**
    * Opens a SiteNodeChooser over the whole OMT tree, starting at the tree's current selection,
    * with SetAllowAnyNode(false). Only a confirm result goes on; cancelling leaves the channel and
    * labels untouched. A confirmed choice is kept only if it is a JobNode that IsOMTNodeValid
    * accepts for ChannelNumber. Its node id then becomes the job id of the slot with that channel
    * number. Example: confirming job node 42 on channel 6 stores 42 only if the filter passes and
    * the server reports the required sensor type.
    */
   private void EditChannel(int ChannelNumber)
   {
      TreePath TreeP;
      DefaultMutableTreeNode Selected;
      JobNode JBNode;
      // Stays false for a null path or a non-job selection too, which is why the warning below
      // also covers those cases.
      boolean bNodeOK = false;

      SiteNodeChooser SrcChooser = new SiteNodeChooser(this);
      SrcChooser.SetTree(OMTTreeProvider.GetRootNode());
      SrcChooser.SetTreeCellRenderer(OmtTreeCellRenderer.GetInstance());
      SrcChooser.SetTreePath(OMTTreeProvider.GetSelectedTreePath());
      SrcChooser.SetAllowAnyNode(false);
      int nButtonPressed = SrcChooser.ShowDialog();
      if (nButtonPressed == BasicDialog.CONFIRM_BUTTON_PRESSED)
      {
         TreeP = SrcChooser.GetSelectedElementTreePath();
         if (TreeP != null)
         {
            Selected = (DefaultMutableTreeNode) TreeP.getLastPathComponent();
            if (Selected != null && Selected.getUserObject() instanceof JobNode)
            {
               JBNode = (JobNode) Selected.getUserObject();
               JBNode.getNodeName();
               int nNodeID = JBNode.getNodeId();
               bNodeOK = IsOMTNodeValid(Selected, ChannelNumber);

               if (bNodeOK)
               {
                  for (int nChannelIndex = 0; nChannelIndex < aSnapChannelObj.length; nChannelIndex++)
                  {
                     int nChannelNumberTemp = aSnapChannelObj[nChannelIndex].getChannelNumber();
                     if (nChannelNumberTemp == ChannelNumber)
                     {
                        aSnapChannelObj[nChannelIndex].setJobId(nNodeID);
                        break;
                     }
                  }
               }
            }
         }
         // On any rejection, the earlier assignment for this channel is kept and only the message
         // is shown.
         if (bNodeOK == false)
            JOptionPane.showMessageDialog(this, szMeastaskNotAllowed);

         // Redraws all labels after every confirmed choice, so an accepted job's node name appears
         // right away.
         SetChannels();
      }
   }

   /**
    * Checks a chosen node in two stages. First SnapTaskFilter.IsValid must accept the job for the
    * channel. Then channels 1, 2 and 3 also need the server to report sensor type 10 for the job,
    * and channel 6 needs sensor type 4. Channels 4 and 5, and any other number, rely on the filter
    * alone. A null node or non-job user object gives false.
    */
   private boolean IsOMTNodeValid(DefaultMutableTreeNode Node, int nChannelNumber)
   {
      boolean bOk = false;
      JobNode Job;
      if(Node != null && Node.getUserObject() instanceof JobNode)
      {
         Job = (JobNode) Node.getUserObject();
         Job.getMeasType();
         bOk = SnapTaskFilter.IsValid(Job, nChannelNumber);

         // The server query runs only after the filter passes, so a rejected job never triggers
         // it.
         if(bOk)
         {
            switch (nChannelNumber)
            {
               case 1:
               case 2:
               case 3:
                  bOk = SerachJobSensorType(Job.getNodeId(),10);
                  break;

               case 6:// Accelerometer
                  bOk = SerachJobSensorType(Job.getNodeId(),4);
                  break;


                  default:
                     break;
            }
         }
      }
          return bOk;
   }

   /**
    * Gets a SrvComFactory, makes a fresh ReportSrvCom and asks it whether the job has the given
    * sensor type. The call runs on whatever thread calls it; coming from EditChannel, that is the
    * thread handling the button event.
    */
   private static boolean SerachJobSensorType(int nJobId, int nSensorType)
   {
      boolean bFound = false;
      try
      {
         SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
         ReportSrvCom Com = ComFactory.MakeReportSrvCom();
         bFound = Com.SerachJobSensorType(nJobId, nSensorType);
      }
      catch (Exception Exc)
      {
         // a failed server query counts as not found
      }
      return bFound;
   }
}
