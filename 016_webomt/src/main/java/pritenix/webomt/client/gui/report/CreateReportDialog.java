/*
 * A non-modal dialog in which the user builds an ordered table of template and sequence categories
 * and then starts report creation from it. Add fetches a category tree from the report server
 * communication and shows it in a TemplateAndSequenceChooser. The chosen items are appended to the
 * TableView, and Up and Down change their row order. valueChanged runs the same scan as the move
 * code to decide whether Up and Down can do anything, and Create is enabled only while the table
 * holds elements. Create splits the rows by type into template ids and sequence ids and passes
 * them to a ReportLoader on a background thread. All visible texts come from a resource bundle and
 * are reloaded when the locale changes.
 */
package pritenix.webomt.client.gui.report;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.tree.DefaultMutableTreeNode;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.tools.tree.Category;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.SrvComExceptionHandler;
import pritenix.webomt.client.gui.ControlFrame;
import pritenix.webomt.client.gui.dialogs.BasicDialog;
import pritenix.webomt.client.gui.dialogs.TemplateAndSequenceChooser;
import pritenix.webomt.client.gui.dialogs.view.TableView;
import pritenix.webomt.client.gui.dialogs.view.TemplateAndSequenceTableCellRenderer;
import pritenix.webomt.client.gui.tree.CategoryTreeCellRenderer;
import pritenix.webomt.client.gui.tree.TreeBuilder;
import pritenix.webomt.client.help.HelpSupport;
import pritenix.webomt.client.srvcom.AbstractSrvComFactory;
import pritenix.webomt.client.srvcom.ReportSrvCom;
import pritenix.webomt.client.srvcom.SrvComFactory;
import pritenix.webomt.data.category.CategoryTypes;

/**
 * The dialog is its own listener for button actions, table selection and window events. The
 * button, label and table fields are assigned only in AddComponentsToMainPanel, not in the
 * constructor.
 */
public class CreateReportDialog extends BasicDialog implements ListSelectionListener, WindowListener
  {
    public CreateReportDialog(JFrame ParentFrame)
      {
        // The buttons used below are created in AddComponentsToMainPanel, so that method must have
        // run by the time super returns, or these calls fail with a NullPointerException.
        super(ParentFrame);
        Parent = ParentFrame;
        // disable confirm button
        SetConfirmButtonEnabled(false);
        // disable header
        SetHeaderVisible(false);

        // disable remove button
        RemoveButton.setEnabled(false);
        // add must always be enable
        AddButton.setEnabled(true);
        // The table starts empty, so there is nothing to move yet.
        UpButton.setEnabled(false);
        DownButton.setEnabled(false);
        
        // init language
        InitLanguage(Locale.getDefault());
        
        // Being non-modal lets the parent frame stay usable. The window listener is needed so
        // windowClosed can unregister the dialog from a ControlFrame parent.
        setModal(false);
        addWindowListener(this);
        setResizable(true);
        pack();
        
        // add help support
        JButton HelpButton = GetHelpButtonInstance();
        // The help id ties the help button to the chooser-related help topic.
        HelpSupport.AddHelp(this, HelpButton, "select_temp_seq");
      }
     
    public void actionPerformed(ActionEvent Evt)
      {
        // The confirm/cancel chain and the add/remove/up/down chain below are two separate if
        // statements, so every command is tested against both.
        String szCommand = Evt.getActionCommand();
        // button has been pressed
        if (Evt.getActionCommand().equals(GetConfirmButtonInstance().getActionCommand())) // the create button has been pressed
          {
            
            // Either id array can be null when the table holds no row of that type. The loader
            // runs on its own thread so the event thread is not blocked, and the dialog stays open
            // meanwhile.
            ReportLoader ReportLoaderObj = new ReportLoader(Parent, GetSelectedTemplates(), GetSelectedSequences());
            Thread ReportLoaderThread = new Thread(ReportLoaderObj, "Report-Loader");
            ReportLoaderThread.start();
          }
        else if (Evt.getActionCommand().equals(GetCancelButtonInstance().getActionCommand())) // the cancel button has been pressed
          {
            // The dialog is only hidden, not disposed, so its table contents survive and
            // windowClosed is not fired here.
            setVisible(false);
          }
        if (szCommand.equals(AC_ADD_ELEMENT)) // the user has pressed the add button
          {
        	// The selection is cleared first so that the later disabling of Remove matches an
        	// empty selection.
        	TempAndSeqView.getSelectionModel().clearSelection();
            
        	SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
            try
              {
                ReportSrvCom ReportCom = ComFactory.MakeReportSrvCom();
                TreeBuilder TreeMaker = new TreeBuilder();
                // The category tree is rebuilt from the server on every Add, so the chooser always
                // shows the current categories.
                DefaultMutableTreeNode Nodes = TreeMaker.GetRootNode(ReportCom.GetCategories(1, CategoryTypes.SEQUENCE_AND_TEMPLATE));
                
                // open dialog
                TemplateAndSequenceChooser Dlg = new TemplateAndSequenceChooser(this, 1);
                Dlg.SetMultipleSelection();
                Dlg.SetTree(Nodes);
                Dlg.SetTreeCellRenderer(CategoryTreeCellRenderer.GetInstance());
                // LastCat is null on the first Add; afterwards it is the parent of the first item
                // chosen last time.
                Dlg.SetCategory(LastCat);
                int nButtonPressed = Dlg.ShowDialog();
                // Only result 1 adds the chosen items; any other result discards them.
                if (nButtonPressed == 1)
                  {
                  	Object[] ChoosenCategories = Dlg.GetSelectedElements();
                    if (ChoosenCategories != null)
                      {
                        for (int nCount = 0; nCount < ChoosenCategories.length; nCount++)
                          {
                            TempAndSeqView.AddElement(ChoosenCategories[nCount]);
                            if (nCount == 0)
                            {
                              // Only the first chosen element sets LastCat. Every chosen element
                              // must be a Category, or the cast throws.
                              LastCat = (Category)((Category)ChoosenCategories[nCount]).getParent();
                            }
                          }
                        // A null from GetElements is taken to mean the table is empty, so Create
                        // is enabled exactly when rows remain.
                        if (TempAndSeqView.GetElements() != null)
                          {
                            SetConfirmButtonEnabled(true);
                          }
                        else
                          {
                            SetConfirmButtonEnabled(false);
                          }
                        RemoveButton.setEnabled(false);
                      }
                  }
              }
            
            catch (Exception Exc)
              {
                 // Failures from the server calls or the chooser are reported through the handler
                 // with this dialog as parent, and the table is left unchanged.
                 SrvComExceptionHandler.HandleSrvComException(this, Exc);
              }                                                   
          }
        else if (szCommand.equals(AC_REMOVE_ELEMENT)) // the user has pressed remove button, remove template or sequence-record table
          {
            TempAndSeqView.RemoveSelectedElements();
            if (TempAndSeqView.GetElements() != null)
              {
                SetConfirmButtonEnabled(true);
              }
            else
              {
                SetConfirmButtonEnabled(false);
              }
            // Removing the selected rows leaves nothing selected, so Remove is disabled again.
            RemoveButton.setEnabled(false);
          }
          else if (szCommand.startsWith(AC_UP))
          {
            // get selection
            int[] nSelectIndexes = TempAndSeqView.getSelectedRows();
            // getSelectedRows is ascending, so rows are moved top-down. Each selected row
            // therefore swaps with an unselected row above it, or with the slot a previous
            // selected row has just left.
            if (nSelectIndexes != null && nSelectIndexes.length > 0)
            {
              int nFirstIndex = 0;
              boolean bFirstIndexSelected = false;
              int nCurrentIndex = 0;
              // nLastSelectedIndex holds the final position of the previously handled selected
              // row.
              int nLastSelectedIndex = nFirstIndex;
              // If row 0 is selected, the contiguous selected block starting at the top cannot
              // move. Only rows separated from that block by a gap move up.
              if (nSelectIndexes[0] == nFirstIndex)
              {
                bFirstIndexSelected = true;
              }

              for (int nIndex = 0; nIndex < nSelectIndexes.length; nIndex++)
              {
                // get current index
                nCurrentIndex = nSelectIndexes[nIndex];
                if (nCurrentIndex > nFirstIndex)
                {
                  // Example with selection {0,1,3}: row 0 stays (last=0), and row 1 stays because
                  // 1 > 0+1 is false (last=1). Row 3 moves to 2 because 3 > 2, giving {0,1,2}.
                  // When row 0 is unselected, every selected row moves up by one.
                  if (!bFirstIndexSelected || (nCurrentIndex > (nLastSelectedIndex + 1)))
                  {
                    // move row
                    ((DefaultTableModel)TempAndSeqView.getModel()).moveRow(nCurrentIndex, nCurrentIndex, nCurrentIndex - 1);

                    // move selection with the row
                    TempAndSeqView.addRowSelectionInterval(nCurrentIndex - 1, nCurrentIndex - 1);
                    // Adding the new row before removing the old one keeps the selection following
                    // the moved row, so repeated Up presses continue on the same items.
                    TempAndSeqView.removeRowSelectionInterval(nCurrentIndex, nCurrentIndex);
                    
                    nLastSelectedIndex = nCurrentIndex - 1;
                  }
                  else
                  {
                    nLastSelectedIndex = nCurrentIndex;
                  }
                }
                else
                {
                  nLastSelectedIndex = nCurrentIndex;
                }
              }
            }
          }
          else if (szCommand.startsWith(AC_DOWN))
          {
            // get selection
            int[] nSelectIndexes = TempAndSeqView.getSelectedRows();
            if (nSelectIndexes != null && nSelectIndexes.length > 0)
            {
              // Down mirrors Up from the bottom. The selected rows are walked in descending order
              // against the last row index.
              int nLastIndex = TempAndSeqView.getModel().getRowCount() - 1;
              boolean bLastIndexSelected = false;
              int nCurrentIndex = 0;
              int nLastSelectedIndex = nLastIndex;
              if (nSelectIndexes[nSelectIndexes.length - 1] == nLastIndex)
              {
                bLastIndexSelected = true;
              }

              for (int nIndex = nSelectIndexes.length - 1; nIndex >= 0; nIndex--)
              {
                // get current index
                nCurrentIndex = nSelectIndexes[nIndex];
                if (nCurrentIndex < nLastIndex)
                {
                  // Example with five rows (last=4) and selection {1,3,4}: row 4 stays, and row 3
                  // stays because 3 < 3 is false (last=3). Row 1 moves to 2 because 1 < 2, giving
                  // {2,3,4}.
                  if (!bLastIndexSelected || ( nCurrentIndex < (nLastSelectedIndex - 1)))
                  {
                    // move row
                    ((DefaultTableModel)TempAndSeqView.getModel()).moveRow(nCurrentIndex, nCurrentIndex, nCurrentIndex + 1);

                    // move selection with the row
                    TempAndSeqView.addRowSelectionInterval(nCurrentIndex + 1, nCurrentIndex + 1);
                    TempAndSeqView.removeRowSelectionInterval(nCurrentIndex, nCurrentIndex);
                    
                    nLastSelectedIndex = nCurrentIndex + 1;
                  }
                  else
                  {
                    nLastSelectedIndex = nCurrentIndex;
                  }
                }
                else
                {
                  nLastSelectedIndex = nCurrentIndex;
                }
              }
            }
          }
      }

    public void windowClosing(WindowEvent Evt)
      {
      }
  
    public void windowDeactivated(WindowEvent WinEvt)
      {
      }
  
    public void windowActivated(WindowEvent WinEvt)
      {
      }
  
    /**
     * This is the only window event handled. It removes the dialog from a ControlFrame parent's
     * registry of dialogs.
     */
    public void windowClosed(WindowEvent WinEvt)
      {
        if (Parent instanceof ControlFrame)
          {
            ((ControlFrame)Parent).RemoveModalDialog(this);
          }
      }
   
    public void windowDeiconified(WindowEvent WinEvt)
      {
      }
   
    public void windowIconified(WindowEvent WinEvt)
      {
      }
   
    public void windowOpened(WindowEvent WinEvt)
      {
      }

    /**
     * This is called through the listener registered with AddListSelectionListener. It enables Up
     * or Down only if pressing them would move at least one row, using the same tests as
     * actionPerformed.
     */
    public void valueChanged(ListSelectionEvent Evt)
      {
        if (TempAndSeqView.getSelectionModel().isSelectionEmpty())
          {
            RemoveButton.setEnabled(false);
            UpButton.setEnabled(false);
            DownButton.setEnabled(false);
          }
        else
          {
            RemoveButton.setEnabled(true);
            
        		// Both flags stay false for an empty index array, which disables Up and Down.
        		boolean bEnableUp = false;
            boolean bEnableDown = false;
            int[] nSelectIndexes = TempAndSeqView.getSelectedRows();
            if (nSelectIndexes != null && nSelectIndexes.length > 0)
            {
              int nFirstIndex = 0;
              boolean bFirstIndexSelected = false;
              int nCurrentIndex = 0;
              int nLastSelectedIndex = nFirstIndex;
              if (nSelectIndexes[0] == nFirstIndex)
              {
                bFirstIndexSelected = true;
              }

              // The loop stops at the first row that could move, because one movable row is enough
              // to enable the button. Example: a selection of {0,1} never sets bEnableUp.
              for (int nIndex = 0; nIndex < nSelectIndexes.length && bEnableUp != true; nIndex++)
              {
                // get current index
                nCurrentIndex = nSelectIndexes[nIndex];
                if (nCurrentIndex > nFirstIndex)
                {
                  if (!bFirstIndexSelected || ( nCurrentIndex > (nLastSelectedIndex + 1)))
                  {
                    bEnableUp = true;
                  }
                  else
                  {
                    nLastSelectedIndex = nCurrentIndex;
                  }
                }
                else
                {
                  nLastSelectedIndex = nCurrentIndex;
                }
              }

              // The down scan reuses nCurrentIndex and nLastSelectedIndex, so both are reset
              // before the descending walk.
              int nLastIndex = TempAndSeqView.getModel().getRowCount() - 1;
              boolean bLastIndexSelected = false;
              nCurrentIndex = 0;
              nLastSelectedIndex = nLastIndex;
              if (nSelectIndexes[nSelectIndexes.length - 1] == nLastIndex)
              {
                bLastIndexSelected = true;
              }

              for (int nIndex = nSelectIndexes.length - 1; nIndex >= 0 && bEnableDown != true; nIndex--)
              {
                // get current index
                nCurrentIndex = nSelectIndexes[nIndex];
                if (nCurrentIndex < nLastIndex)
                {
                  if (!bLastIndexSelected || (nCurrentIndex < (nLastSelectedIndex - 1)))
                  {
                    bEnableDown = true;
                  }
                  else
                  {
                    nLastSelectedIndex = nCurrentIndex;
                  }
                }
                else
                {
                  nLastSelectedIndex = nCurrentIndex;
                }
              }
            }
            // Remove is enabled for any non-empty selection, while Up and Down depend on the
            // scans. Example: with the last row selected alone, only Up is enabled.
            UpButton.setEnabled(bEnableUp);
            DownButton.setEnabled(bEnableDown);
          }
      }
    
    /**
     * This returns the ids of rows whose category type is 0, in the order GetElements yields them.
     * It returns null when the table is empty or holds no type-0 row, never an empty array. Each
     * element must be a Category.
     */
    public int[] GetSelectedTemplates()
      {
        int[] anTemplateIds = null;
        
        Object[] aElements = TempAndSeqView.GetElements();
        if (aElements != null)
          {
            Category TempCat = null;
            List Ids = new ArrayList();
            
            for (int nElement = 0; nElement < aElements.length; nElement++)
              {
                TempCat = (Category)aElements[nElement];
                // Type 0 rows are collected here; GetSelectedSequences collects type 1. A row of
                // any other type appears in neither array.
                if (TempCat.getType() == 0)
                  {
                    Ids.add(new Integer(TempCat.getIdNumber()));
                  }
              }
            if (Ids.size() > 0)
              {
                anTemplateIds = new int[Ids.size()];
                for (int nCount = 0; nCount < Ids.size(); nCount++)
                  {
                    anTemplateIds[nCount] = ((Integer)Ids.get(nCount)).intValue();
                  }
              }
          }
          
        return anTemplateIds;
      }
    
    /**
     * This is the same as GetSelectedTemplates, but for category type 1, and it also returns null
     * rather than an empty array.
     */
    public int[] GetSelectedSequences()
      {
        int[] anSequenceIds = null;
        
        Object[] aElements = TempAndSeqView.GetElements();
        if (aElements != null)
          {
            Category TempCat = null;
            List Ids = new ArrayList();
            
            for (int nElement = 0; nElement < aElements.length; nElement++)
              {
                TempCat = (Category)aElements[nElement];
                if (TempCat.getType() == 1)
                  {
                    Ids.add(new Integer(TempCat.getIdNumber()));
                  }
              }
            if (Ids.size() > 0)
              {
                anSequenceIds = new int[Ids.size()];
                for (int nCount = 0; nCount < Ids.size(); nCount++)
                  {
                    anSequenceIds[nCount] = ((Integer)Ids.get(nCount)).intValue();
                  }
              }
          }
          
        return anSequenceIds;
      }
    
    /**
     * The superclass is updated first. A null locale is passed on to it but does not reload this
     * dialog's texts.
     */
    public void LocaleHasChanged(Locale NewLocale)
      {
        super.LocaleHasChanged(NewLocale);
        if (NewLocale != null)
          {
            InitLanguage(NewLocale);
          }
      }
    
    protected void AddComponentsToMainPanel(JPanel MainPanel)
      {
        // One GridBagConstraints object is reused for every component.
        // GridBagLayout.setConstraints stores a copy, so every field must be set again before each
        // component, as the blocks below do.
        GridBagLayout MainLayout = new GridBagLayout();
        GridBagConstraints GbConstraints = new GridBagConstraints();
        
        MainPanel.setLayout(MainLayout);
        
        // LabelTempAndSeqList
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0f;
        GbConstraints.weighty = 0.0f;
        GbConstraints.insets.top = 12; 
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 3;
        GbConstraints.insets.right = 12;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.NONE;
        LabelTempAndSeqList = new JLabel();
        MainLayout.setConstraints(LabelTempAndSeqList, GbConstraints);
        MainPanel.add(LabelTempAndSeqList);
        
        //TempAndSeqView
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 1;
        GbConstraints.gridwidth = 1;
        // The table spans rows 1 to 5, beside the four buttons and the filler, and takes all extra
        // width and height.
        GbConstraints.gridheight = 5;
        GbConstraints.weightx = 1.0f;
        GbConstraints.weighty = 1.0f;
        GbConstraints.insets.top = 3; 
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.right = 6;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.BOTH;
        // The texts given to buttons in this method are replaced by InitLanguage once the
        // constructor calls it.
        TempAndSeqView = new TableView(3, TemplateAndSequenceTableCellRenderer.GetInstance(), 2);
        TempAndSeqView.AddListSelectionListener(this);
        TempAndSeqView.getColumnModel().setColumnMargin(0);
        // Setting min, max and preferred width to the same value fixes columns 0 and 1 at 25 and
        // 30 pixels. Remaining width goes to the other columns.
        TempAndSeqView.getColumnModel().getColumn(0).setMinWidth(25);
        TempAndSeqView.getColumnModel().getColumn(0).setMaxWidth(25);
        TempAndSeqView.getColumnModel().getColumn(0).setPreferredWidth(25);
        TempAndSeqView.getColumnModel().getColumn(1).setMinWidth(30);
        TempAndSeqView.getColumnModel().getColumn(1).setMaxWidth(30);
        TempAndSeqView.getColumnModel().getColumn(1).setPreferredWidth(30);
        JScrollPane SequenceScrollView = new JScrollPane(TempAndSeqView);
        // A white viewport makes the empty area below the last row match the table background.
        SequenceScrollView.getViewport().setBackground(Color.white);
        MainLayout.setConstraints(SequenceScrollView, GbConstraints);
        MainPanel.add(SequenceScrollView);
        
        // AddButton
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 1;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0f;
        GbConstraints.weighty = 0.0f;
        GbConstraints.insets.top = 3; 
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 12;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.BOTH;
        AddButton = new JButton("Add");
        AddButton.addActionListener(this);
        AddButton.setActionCommand(AC_ADD_ELEMENT);
        MainLayout.setConstraints(AddButton, GbConstraints);
        MainPanel.add(AddButton);
        
        // RemoveButton
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 2;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0f;
        GbConstraints.weighty = 0.0f;
        GbConstraints.insets.top = 6; 
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 12;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.BOTH;
        RemoveButton = new JButton("Remove");
        RemoveButton.addActionListener(this);
        RemoveButton.setActionCommand(AC_REMOVE_ELEMENT);
        MainLayout.setConstraints(RemoveButton, GbConstraints);
        MainPanel.add(RemoveButton);
        
        // UpButton
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 3;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0f;
        GbConstraints.weighty = 0.0f;
        GbConstraints.insets.top = 6; 
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 12;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.BOTH;
        UpButton = new JButton("Up");
        UpButton.addActionListener(this);
        UpButton.setActionCommand(AC_UP);
        MainLayout.setConstraints(UpButton, GbConstraints);
        MainPanel.add(UpButton);
        
        // DownButton
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 4;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0f;
        GbConstraints.weighty = 0.0f;
        GbConstraints.insets.top = 6; 
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 12;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.BOTH;
        DownButton = new JButton("Down");
        DownButton.addActionListener(this);
        DownButton.setActionCommand(AC_DOWN);
        MainLayout.setConstraints(DownButton, GbConstraints);
        MainPanel.add(DownButton);
        
        // empty component
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 5;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0f;
        // This empty panel takes all extra vertical space in column 1, so the buttons stay packed
        // at the top instead of spreading out.
        GbConstraints.weighty = 1.0f;
        GbConstraints.insets.top = 0; 
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right = 12;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.BOTH;
        JPanel DummyPanel = new JPanel();
        MainLayout.setConstraints(DummyPanel, GbConstraints);
        MainPanel.add(DummyPanel);
      }
    
    /**
     * This sets the dialog locale and every localized text. It requires all components to exist
     * already.
     */
    private void InitLanguage(Locale LangLocale)
    {
	setLocale(LangLocale);
	ResourceBundle TextBundle = null;

	try {
	    // A missing bundle leaves TextBundle null and is only logged as a warning, so construction
	    // continues.
	    TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
	} catch (MissingResourceException Exc) {
	    if(Logger != null && Logger.isWarnEnabled()){
		Logger.warn("Missing language file: ", Exc);
	    }
	}
	// Each GetText call is given a key and a default text for that entry.
	szErrMsgTitle = LanguageLoader.GetText(TextBundle, "title.dialog.error",
		"Error");
	setTitle(LanguageLoader.GetText(TextBundle, "title.dialog",
		"Select templates and sequences for report"));
	LabelTempAndSeqList
		.setText(LanguageLoader.GetText(TextBundle,
			"label.tempseqlist", "Templates and Sequences:"));
	AddButton.setText(LanguageLoader.GetText(TextBundle, "label.button.add",
		"Add..."));
	RemoveButton.setText(LanguageLoader.GetText(TextBundle,
		"label.button.remove", "Remove"));
	UpButton.setText(LanguageLoader.GetText(TextBundle, "label.button.up",
		"Up"));
	DownButton.setText(LanguageLoader.GetText(TextBundle,
		"label.button.down", "Down"));

	SetConfirmButtonText(LanguageLoader.GetText(TextBundle,
		"label.button.create", "Create"));
	SetCancelButtonText(LanguageLoader.GetText(TextBundle,
		"label.button.close", "Close"));
    }
    
//    Static
    private static Log Logger = LogFactory.getLog("omt"); 
    
//    Members
    private JFrame Parent = null;
    private String szErrMsgTitle;
    /**
     * LastCat holds the parent category of the first element chosen in the last accepted Add. It
     * is null until then and is handed to the chooser so it can open at that category.
     */
    private Category LastCat = null;
    
//    GUI components
    private JLabel LabelTempAndSeqList;
    private JButton AddButton;
    private JButton RemoveButton;
    private JButton UpButton;
    private JButton DownButton;
    /**
     * TempAndSeqView is the only store of the chosen categories. Create, Remove, Up and Down all
     * read or change it directly.
     */
    private TableView TempAndSeqView;
    
//  Action commands
    private static final String AC_ADD_ELEMENT = "ADD_ELEMENT";
    private static final String AC_REMOVE_ELEMENT = "REMOVE_ELEMENT";
    /**
     * AC_UP and AC_DOWN are matched with startsWith in actionPerformed, while the add and remove
     * commands are matched with equals.
     */
    private static final String AC_UP = "UP";
    private static final String AC_DOWN = "DOWN";
    
    // Languages
    private static final String LANG_RESOURCE = "language/webomt/CreateReportDialogBundle";

  }
