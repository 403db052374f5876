/*
 * Shows a modal window where the user picks one or more signalmasters from a table, re-sorts it
 * through a combo box, and confirms with OK or Cancel. A caller constructs it, may set texts and
 * the selection mode, passes the list to SetData, and shows it. After setVisible returns, the
 * caller reads GetPressedButton and the selected rows. Sorting uses the static sort mode in
 * SignalmasterInfo: SetData moves the combo box to that mode, and itemStateChanged changes the
 * mode, sorts the shared list in place and rebuilds the table model, keeping the previously
 * highlighted signalmaster selected. Table row indexes therefore match positions in the list as
 * currently sorted.
 */
package pritenix.dialogs.signalmaster;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Collections;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

import pritenix.signalmaster.SignalmasterInfo;
import pritenix.signalmaster.SignalmasterList;

/**
	Modal dialog for showing available signalmasters (signalmaster list).
*/
public class SignalmasterChooseDialog extends JDialog implements ActionListener, ItemListener
{
	//constants
	public static final int CANCEL_PRESSED = 1;
	public static final int OK_PRESSED = 2;
	
	public SignalmasterChooseDialog(final Frame Parent)
	{
		// The dialog is modal, so a setVisible(true) call by the caller blocks until one of the
		// buttons hides the dialog again.
		super (Parent, "", true);
		
		//create element
		Init();
		
		//set layout / look
		getContentPane().setLayout (new GridLayout(1, 2));
		getContentPane().setBackground (new Color (204, 204, 204));
		setBounds (250, 225, 600, 400);
		setResizable (false);
		
		//create graphics
		CreateGraphics();
	}
	
	//********************
	//*** listener interface
	//********************
	public void actionPerformed (final ActionEvent Evt)
	{
		final String szCommand = Evt.getActionCommand();
		
		if (szCommand.equals ("CANCEL"))
		{
			// Hiding the dialog ends the caller's blocking setVisible call; nButton tells the
			// caller which button did it.
			nButton = CANCEL_PRESSED;
			setVisible (false);
		}
		else
		if (szCommand.equals ("OK"))
		{
			nButton = OK_PRESSED;
			setVisible (false);
		}
	}
	
	public void itemStateChanged (final ItemEvent Evt)
	{
		try
		{
			//******************
			//*** try sorting ?
			if (Evt.getStateChange() == ItemEvent.SELECTED)
			{
				//get active selected signalmaster
				int nIndex = GetSelectedIndex();
				// The highlighted object is saved before sorting, because its row index changes
				// once the list is reordered. With no row selected the index is -1, and the
				// resulting exception ends in the catch block below, leaving the order unchanged.
				final SignalmasterInfo CurrentSigma = (SignalmasterInfo)SigmaList.elementAt (nIndex);
				
				//sort and re-instanciate
				SignalmasterInfo.SetSortMode (SortChoice.getSelectedIndex() + 1);
				Collections.sort (SigmaList);
				// setDataVector makes the table recreate its columns, which drops their renderers,
				// so the four renderers are assigned again below. Headers come from aszHeader, so
				// texts from SetHeaderTexts appear here.
				DataModel.setDataVector (SigmaList.GetValuesMatrix(), aszHeader);
				
				//rebuild renderer
				SigmaTable.getColumnModel().getColumn (0).setCellRenderer (LineColorRenderer);
				SigmaTable.getColumnModel().getColumn (1).setCellRenderer (LineColorRenderer);
				SigmaTable.getColumnModel().getColumn (2).setCellRenderer (LineColorRenderer);
				SigmaTable.getColumnModel().getColumn (3).setCellRenderer (LineColorRenderer);
				
				//select active element
				nIndex = SigmaList.indexOf (CurrentSigma);
				SigmaTable.setRowSelectionInterval (nIndex, nIndex);
				SigmaTable.requestFocus();
			}
		}
		catch (Exception Exc)
		{
			// Failures are only reported on standard error; the dialog stays open with its
			// previous contents.
			System.err.println ("SignalmasterChooseDialog.itemStateChanged(): unexpected exception");
			System.err.println (Exc);
		}
	}
	
	
	//********************
	//*** public interface
	//********************
	public int GetPressedButton()
	{
		return nButton;
	}
	
	/**
	 * JTable returns -1 when no row is selected, and the lowest selected row when several are
	 * selected.
	 */
	public int GetSelectedIndex()
	{
		return SigmaTable.getSelectedRow();
	}
	
	public int[] GetSelectedLines()
	{
		return SigmaTable.getSelectedRows();
	}
	
	public void SetTextsSortCheck (final String szType1,
								   final String szType2,
								   final String szType3,
								   final String szType4,
								   final String szType5,
								   final String szType6)
	{
		if ((szType1 != null) &&
			(szType2 != null) &&
			(szType3 != null) &&
			(szType4 != null) &&
			(szType5 != null) &&
			(szType6 != null))
		{
			// The listener is detached while the items are replaced, because these changes can
			// fire item events that would re-sort the list. It is attached again once all six
			// items are in place.
			SortChoice.removeItemListener (this);
			SortChoice.removeAllItems();
			
			SortChoice.addItem (szType1);
			SortChoice.addItem (szType2);
			SortChoice.addItem (szType3);
			SortChoice.addItem (szType4);
			SortChoice.addItem (szType5);
			SortChoice.addItem (szType6);
			
			SortChoice.addItemListener (this);
		}
		else
			throw new NullPointerException ("SignalmasterChooseDialog.SetTextsSortCheck(): one of the text elements is null");
	}
	
	public void SetTextSortLabel (final String szText)
	{
		if (szText == null)
			throw new NullPointerException();
		
		SortLabel.setText (szText);
	}
	
	public void SetTextCancelButton (final String szText)
	{
		if (szText == null)
			throw new NullPointerException();
		
		CancelButton.setText (szText);
	}
	
	public void SetTextOkButton (final String szText)
	{
		if (szText == null)
			throw new NullPointerException();
		
		OkButton.setText (szText);
	}
	
	public void SetHeaderTexts (final String szName,
								final String szHost,
								final String szDir,
								final String szVersion)
	{
		if ((szName != null) &&
			(szHost != null) &&
			(szDir != null) &&
			(szHost != null))
		{
			// The texts are only stored here; they show up the next time SetData or a re-sort
			// rebuilds the model.
			aszHeader[0] = szName;
			aszHeader[1] = szHost;
			aszHeader[2] = szDir;
			aszHeader[3] = szVersion;
		}
		else
			throw new NullPointerException ("SignalmasterChooseDialog.SetPropertiesDlgTexts(): one of the text elements is null");
	}
	
	/**
	 * Call before showing the dialog. The caller's list is sorted in place with the current global
	 * sort mode. The list's active element must be in the list, because an index of -1 makes
	 * setRowSelectionInterval throw IllegalArgumentException.
	 */
	public void SetData (final SignalmasterList SigmaList)
	{
		if (SigmaList == null)
			throw new NullPointerException ("sigma list null");
		
		//save
		this.SigmaList = SigmaList;
		
		//sort
		Collections.sort (SigmaList);
		SortChoice.removeItemListener (this);
		// GetSortMode starts at 1, so mode 1 selects combo entry 0. The listener is detached so
		// that this selection does not trigger a second sort.
		SortChoice.setSelectedIndex (SignalmasterInfo.GetSortMode() - 1);
		SortChoice.addItemListener (this);
		
		//instanciate
		DataModel.setDataVector (SigmaList.GetValuesMatrix(), aszHeader);
		
		//create renderer
		SigmaTable.getColumnModel().getColumn (0).setCellRenderer (LineColorRenderer);
		SigmaTable.getColumnModel().getColumn (1).setCellRenderer (LineColorRenderer);
		SigmaTable.getColumnModel().getColumn (2).setCellRenderer (LineColorRenderer);
		SigmaTable.getColumnModel().getColumn (3).setCellRenderer (LineColorRenderer);
		
		//select active element
		final int nIndex = this.SigmaList.indexOf (this.SigmaList.GetActiveElement());
		SigmaTable.setRowSelectionInterval (nIndex, nIndex);
		SigmaTable.requestFocus();
	}
	
	public void SetMultiSelectionAllowed (final boolean bAllowed)
	{
		// SINGLE_SELECTION is also the default set in CreateTablePanel. The multiple mode lets
		// GetSelectedLines return several rows.
		final int nSelectionMode = bAllowed ? ListSelectionModel.MULTIPLE_INTERVAL_SELECTION:
											  ListSelectionModel.SINGLE_SELECTION;
		SigmaTable.setSelectionMode (nSelectionMode);
	}
	
	
	//********************
	//*** private methods
	//********************
	private void Init()
	{
		if (aszHeader == null)
		{
			//create header
			aszHeader = new String[4];
			aszHeader[0] = "Unique Name";
			aszHeader[1] = "Host String";
			aszHeader[2] = "Home Directory";
			aszHeader[3] = "Sigma Release";
			
			//create data model
			DataModel = new DefaultTableModel()
						{
							// Makes every cell read-only, so the table is only used for choosing
							// rows.
							public boolean isCellEditable (int rowIndex, int columnIndex)
							{
								return false;
							}
						};
			
			//create renderer class
			LineColorRenderer = new DefaultTableCellRenderer()
								{
									// Paints selected rows light blue and alternates grey and
									// white on unselected rows: row 3 is grey, row 4 white.
									private final Color SelectionColor = new Color (179, 217, 255);
									private final Color OddColumnColor = new Color (230, 230, 230);
									private final Color EvenColumnColor = Color.white;
									
									public Component getTableCellRendererComponent (final JTable table,
																				    final Object value,
																				    final boolean isSelected,
																				    final boolean hasFocus,
																				    final int row,
																				    final int column)
									{
										setForeground (Color.black);
										
										// DefaultTableCellRenderer.setBackground also stores the
										// color as its unselected background. The super call below
										// passes isSelected false, so it applies that stored color
										// instead of the table's selection color.
										if (isSelected)
											setBackground (SelectionColor);
										else
										if ((row % 2) == 1)
											setBackground (OddColumnColor);
										else
											setBackground (EvenColumnColor);
										
										//let the default renderer set value and font, keeping the colors above
										super.getTableCellRendererComponent (table, value, false, false, row, column);
										
										return this;
									}
								};
		}
	}
	
	private void CreateGraphics()
	{
		// This GridBagLayout replaces the GridLayout set in the constructor.
		GridBagLayout MasterLayout = new GridBagLayout();
		GridBagConstraints PanelConstraints = new GridBagConstraints();
		getContentPane().setLayout (MasterLayout);
		
		//create first row panel (table)
		PanelConstraints.fill = GridBagConstraints.BOTH;
		PanelConstraints.gridheight = 1;
		PanelConstraints.gridwidth = 1;
		PanelConstraints.weightx = 1.0;
		// The table row takes all extra height, while the button row below gets weighty 0 and
		// keeps its preferred height.
		PanelConstraints.weighty = 1.0;
		PanelConstraints.insets = new Insets (5, 5, 0, 5);
		PanelConstraints.gridx = 0;
		PanelConstraints.gridy = 0;
		final JPanel SigmaPanel = CreateTablePanel();
		// setConstraints stores a copy, including the insets, so changing PanelConstraints
		// afterwards only affects components added later.
		MasterLayout.setConstraints (SigmaPanel, PanelConstraints);
		getContentPane().add (SigmaPanel);
		
		//create second row panel (control buttons)
		PanelConstraints.gridx = 0;
		PanelConstraints.gridy = 1;
		PanelConstraints.weighty = 0.0;
		PanelConstraints.insets.top = 0;
		final JPanel ControlPanel = CreateControlPanel();
		MasterLayout.setConstraints (ControlPanel, PanelConstraints);
		getContentPane().add (ControlPanel);
	}
	
	private JPanel CreateTablePanel()
	{
		final JPanel TablePanel = new JPanel (new BorderLayout());
		
		//configure table
		SigmaTable = new JTable()
					 {
						{
							// This instance initializer sets the protected JTable field directly
							// to hide row lines. Together with intercell spacing (1, 0), columns
							// keep a 1-pixel gap and rows have none.
							showHorizontalLines = false;
						}
					 };
		SigmaTable.setIntercellSpacing (new Dimension (1, 0));
		SigmaTable.setModel (DataModel);
		SigmaTable.setSelectionMode (ListSelectionModel.SINGLE_SELECTION);
		final JScrollPane TableScrollpane = new JScrollPane (SigmaTable);
		TableScrollpane.setBackground (Color.white);
		
		TablePanel.add (TableScrollpane);
		return TablePanel;
	}
	
	private JPanel CreateControlPanel()
	{
		final GridBagLayout MasterLayout = new GridBagLayout();
		final JPanel ControlPanel = new JPanel (MasterLayout);
		GridBagConstraints PanelConstraints = new GridBagConstraints();
		
		//configure master layout
		PanelConstraints.fill = GridBagConstraints.HORIZONTAL;
		PanelConstraints.gridheight = 1;
		PanelConstraints.gridwidth = 1;
		PanelConstraints.weightx = 0.0;
		PanelConstraints.weighty = 1.0;
		
		//create sort-by label
		PanelConstraints.gridwidth = 1;
		// The label has no left margin and a 10-pixel gap on the right; the later components reuse
		// these insets, with left changed to 10.
		PanelConstraints.insets = new Insets (10, 0, 10, 10);
		PanelConstraints.gridx = 0;
		PanelConstraints.gridy = 0;
		SortLabel = new JLabel ("Sort by:");
		SortLabel.setForeground (Color.black);
		MasterLayout.setConstraints (SortLabel, PanelConstraints);
		ControlPanel.add (SortLabel);
		
		//create sort-by combo box
		PanelConstraints.gridx = 1;
		PanelConstraints.insets.left = 10;
		SortChoice = new JComboBox();
		SortChoice.addItem ("Name");
		SortChoice.addItem ("Host");
		SortChoice.addItem ("Directory");
		SortChoice.addItem ("Revision, Name");
		SortChoice.addItem ("Host, Name");
		SortChoice.addItem ("Directory, Name");
		SortChoice.addItemListener (this);
		MasterLayout.setConstraints (SortChoice, PanelConstraints);
		ControlPanel.add (SortChoice);
		
		//create spacer panel (takes the extra width so the sort controls stay compact)
		PanelConstraints.gridx = 2;
		// The spacer is the only column with horizontal weight, so it absorbs the extra width and
		// pushes the buttons to the right edge.
		PanelConstraints.weightx = 1.0;
		final JPanel SpacerPanel = new JPanel();
		MasterLayout.setConstraints (SpacerPanel, PanelConstraints);
		ControlPanel.add (SpacerPanel);
		
		//create cancel button
		PanelConstraints.gridx = 3;
		PanelConstraints.weightx = 0.0;
		CancelButton = new JButton ("Cancel");
		CancelButton.setActionCommand ("CANCEL");
		CancelButton.addActionListener (this);
		MasterLayout.setConstraints (CancelButton, PanelConstraints);
		ControlPanel.add (CancelButton);
		
		//create OK button
		PanelConstraints.gridx = 4;
		// Dropping the right inset puts the OK button flush with the panel's right edge.
		PanelConstraints.insets.right = 0;
		OkButton = new JButton ("Ok");
		OkButton.setActionCommand ("OK");
		OkButton.addActionListener (this);
		MasterLayout.setConstraints (OkButton, PanelConstraints);
		ControlPanel.add (OkButton);
		
		return ControlPanel;
	}

	
	//********************
	//*** attributes
	//********************
	private int nButton = CANCEL_PRESSED;
	
	/**
	 * This is the caller's own list object; sorting here reorders the caller's list as well.
	 */
	private SignalmasterList SigmaList;
	
	private JLabel SortLabel;
	private JComboBox SortChoice;
	
	/**
	 * This is created once in Init with English defaults. SetHeaderTexts overwrites its entries,
	 * and each model rebuild reads it.
	 */
	private String[] aszHeader;
	private JTable SigmaTable;
	private DefaultTableModel DataModel;
	private DefaultTableCellRenderer LineColorRenderer;
	
	private JButton CancelButton;
	private JButton OkButton;
}
