package pritenix.progalog;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.RandomAccessFile;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

//---------------------------------------------------------------------------
// class ConfigFileDialog
// description: class for display of multiple tables in one dialog
//---------------------------------------------------------------------------
public class ConfigFileDialog extends JDialog implements ActionListener,MouseListener
{
/**
 * Stored by reference. Table 0 supplies the target file name on OK.
 */
private ConfigFileTable IncludedTables[];
private JPopupMenu TableMenu;
private Vector Clipboard;
private JTable ClipboardSource;
private JTable LastTableObject;
/**
 * Stays null unless SetReloadConfig is called. In that case OK saves without reloading.
 */
private ProgalogMainFrame ParentFrame;

public ConfigFileDialog(ConfigFileTable Tables[],
                        String          szOkText,
						String          szCancelText)
throws NullPointerException
{
	if(Tables == null)
	{
		throw new NullPointerException("ConfigFileDialog.init(): tables null.");
	}
	if(szOkText == null)
	{
		throw new NullPointerException("ConfigFileDialog.init(): OK button text null.");
	}
	if(szCancelText == null)
	{
		throw new NullPointerException("ConfigFileDialog.init(): CANCEL button text null.");
	}

	IncludedTables = Tables;
	setBounds(200,200,500,350);

	GridBagLayout		MasterLayout = new GridBagLayout();
	GridBagConstraints 	GbConstraints = new GridBagConstraints();

	getContentPane().setLayout(MasterLayout);
	// REMAINDER puts every scroll pane on its own row. A weighty of 1 shares the vertical space
	// equally between the tables.
	GbConstraints.gridwidth  = GridBagConstraints.REMAINDER;
	GbConstraints.gridheight = 1;
	GbConstraints.fill 		 = GridBagConstraints.BOTH;
	GbConstraints.weightx 	 = 1.0; GbConstraints.weighty 	 = 1.0;
	// one scroll pane per table
	for(int nIndex=0;nIndex<Tables.length;nIndex++)
	{
		if(Tables[nIndex] == null)
		{
			// The tables before the null entry already have the listener and are already added to
			// the dialog.
			throw new NullPointerException
			("ConfigFileDialog.init(): table " + (nIndex+1) + " null.");

		}
		// The dialog handles mouse input on every table for selection, editing and the context
		// menu.
		Tables[nIndex].addMouseListener(this);

		JScrollPane testscrollpane= new JScrollPane(Tables[nIndex]);
	    testscrollpane.setBackground(Color.white);
	    testscrollpane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

		MasterLayout.setConstraints(testscrollpane,GbConstraints);
		this.getContentPane().add(testscrollpane);
	}
	//Build on the bottom second GridLayout to access OK/CANCEL buttons
	GridBagLayout ButtonLayout  	 = new GridBagLayout();
	GridBagConstraints ButtonConstraints = new GridBagConstraints();

	// With a weighty of 0 the button row keeps its height and the tables take any extra space.
	GbConstraints.weighty = 0.0; GbConstraints.ipady = 0;

	JPanel ButtonPanel = new JPanel();
	ButtonPanel.setLayout(ButtonLayout);
	MasterLayout.setConstraints(ButtonPanel,GbConstraints);
	this.getContentPane().add(ButtonPanel);

	// Button layout properties
	GbConstraints.gridwidth = GridBagConstraints.RELATIVE;
	ButtonConstraints.fill = GridBagConstraints.HORIZONTAL;
	ButtonConstraints.insets = new Insets(20,50,20,50);
	ButtonConstraints.weightx = 0.0;

	JButton B_OK = new JButton(szOkText);
	B_OK.setMargin(new Insets(2,50,2,50));
	// These command strings are matched in actionPerformed.
	B_OK.setActionCommand("OK");
	B_OK.addActionListener(this);
	ButtonLayout.setConstraints(B_OK,ButtonConstraints);
	ButtonPanel.add(B_OK);

	JButton B_CANCEL = new JButton(szCancelText);
	B_CANCEL.setMargin(new Insets(2,50,2,50));
	B_CANCEL.setActionCommand("CANCEL");
	B_CANCEL.addActionListener(this);
	ButtonLayout.setConstraints(B_CANCEL,ButtonConstraints);
	ButtonPanel.add(B_CANCEL);
	// Buffer one row data by default to be used in edit operation (copy,paste)
	Clipboard = new Vector(0,1);

	// Create context menu for table edit operations
	createTableMenu();
} // ConfigFileDialog
//---------------------------------------------------------------------------
public void actionPerformed(ActionEvent Evt)
//---------------------------------------------------------------------------
{
	if(Evt.getActionCommand().equals("OK"))
	{
		try
		{
			// preserve only the first extension definition (common table file)
			String szFile = IncludedTables[0].getFilename();
			// replace blanks in all tables
			IncludedTables[0].replaceChars(' ','_');
			for(int nIndex=1;nIndex<IncludedTables.length;nIndex++)
			{
				// save() separates cells with blanks, so blanks inside a cell become underscores
				// first.
				IncludedTables[nIndex].replaceChars(' ','_');
				if(!szFile.equals(IncludedTables[nIndex].getFilename())) throw new IllegalArgumentException();
			}
			// The file is written before reloading. The reload uses the directory part of szFile,
			// so szFile must contain File.separator or substring throws.
			if(!save(szFile)) { System.out.println("Saving failed"); return; }
			setVisible(false);
			if(this.ParentFrame != null)
			{
				// reconfigure...
				ParentFrame.loadConfig
				(szFile.substring(0,szFile.lastIndexOf(File.separator)));
			} // if
		}
		catch(IllegalArgumentException Exc)
		{
			// The dialog stays open and nothing is saved.
			System.out.println("Non-equal files");
		}
	} // if OK pressed
	else if(Evt.getActionCommand().equals("CANCEL"))
	{
		setVisible(false);
	} // CANCEL
	else if(Evt.getActionCommand().equals("COPY_ROW"))
	{
		// LastTableObject is the table last right-clicked, which is where the menu was shown.
		int nRow = LastTableObject.getSelectedRow();
		if(nRow != -1)
		{
			// clear clipboard before loading row source and length from selected object
			Clipboard.removeAllElements(); ClipboardSource = LastTableObject;
			for(int nIndex=0;nIndex<LastTableObject.getColumnCount();nIndex++)
			{
				// Every cell must hold a String, otherwise the cast throws ClassCastException.
				String szCell = (String)LastTableObject.getModel().getValueAt(nRow,nIndex);
				Clipboard.addElement(szCell);
			}
		} // if
	}
	else if(Evt.getActionCommand().equals("INSERT_NEW_ROW"))
	{
		int nRow = LastTableObject.getSelectedRow();
		// Pasting needs a selected row and a clipboard copied from this very table.
		if(nRow != -1 && LastTableObject.equals(ClipboardSource))
		{
			DefaultTableModel TempTableModel =
					(DefaultTableModel)LastTableObject.getModel();

			// A clone is inserted because DefaultTableModel keeps the given Vector as the row.
			// Without it, pasted rows would share one Vector and editing one would change the
			// others.
			TempTableModel.insertRow(nRow,(Vector)Clipboard.clone());
			LastTableObject.getSelectionModel().setSelectionInterval(nRow,nRow);
		}
	} // paste at selected position
	else if(Evt.getActionCommand().equals("ADD_NEW_ROW"))
	{
		int nRow = LastTableObject.getSelectedRow();
		if(nRow != -1 && LastTableObject.equals(ClipboardSource))
		{
			DefaultTableModel TempTableModel =
					(DefaultTableModel)LastTableObject.getModel();

			// When the last row is selected, nRow+1 equals the row count, which appends the row at
			// the end.
			TempTableModel.insertRow(nRow+1,(Vector)Clipboard.clone());
			LastTableObject.getSelectionModel().setSelectionInterval(nRow+1,nRow+1);
		}
	} // paste at new line after selected one
	else if(Evt.getActionCommand().equals("DELETE_ROW"))
	{
		int nRow = LastTableObject.getSelectedRow();
		if(nRow != -1)
		{
			DefaultTableModel TempTableModel =
			  (DefaultTableModel)LastTableObject.getModel();

			TempTableModel.removeRow(nRow);
			// The selection is cleared so that the removed index is not used again.
			LastTableObject.getSelectionModel().clearSelection();
		}
	} // delete selected row
} // actionPerformed
//---------------------------------------------------------------------------
public void mousePressed(MouseEvent Evt)
//---------------------------------------------------------------------------
{
	// The cell under the pointer is selected on press, so the menu actions and the left-click
	// editor act on it.
	JTable ActualTable = (JTable)Evt.getSource();

	// Get the column and row index for the selected object
	int nCol = ActualTable.columnAtPoint(Evt.getPoint());
	int nRow = ActualTable.rowAtPoint(Evt.getPoint());
	// Set as selected column and row
	ActualTable.setColumnSelectionInterval(nCol,nCol);
	ActualTable.setRowSelectionInterval(nRow,nRow);
} // mousePressed
//---------------------------------------------------------------------------
public void mouseReleased(MouseEvent Evt)
//---------------------------------------------------------------------------
{
	// Intentionally do nothing
}
//---------------------------------------------------------------------------
public void mouseClicked(MouseEvent Evt)
//---------------------------------------------------------------------------
{
	// The modifiers are compared for equality, so a click with a modifier key held matches neither
	// branch.
	if(Evt.getModifiers() == MouseEvent.BUTTON3_MASK)
	{
		TableMenu.show(Evt.getComponent(),Evt.getX(),Evt.getY());
		// Remembered for the menu actions that follow.
		LastTableObject = (JTable)Evt.getSource();
	} // if
	else if(Evt.getModifiers() == MouseEvent.BUTTON1_MASK)
	{
		JTable ActualTable = (JTable)Evt.getSource();
		int nCol 		   = ActualTable.getSelectedColumn();
		int nRow 		   = ActualTable.getSelectedRow();

		// Editing starts at the cell selected in mousePressed. The casts assume the default
		// text-field editor.
		ActualTable.editCellAt(nRow,nCol);

		DefaultCellEditor CellEdit =
		(DefaultCellEditor)ActualTable.getCellEditor();

		JTextField EditField = (JTextField)CellEdit.getComponent();

		// Focus moves to the field so typed keys go straight into the cell.
		EditField.requestFocus();
	} // editor window on left click
} // mouseClicked
//---------------------------------------------------------------------------
public void mouseEntered(MouseEvent Evt)
//---------------------------------------------------------------------------
{
	// Intentionally do nothing
}
//---------------------------------------------------------------------------
public void mouseExited(MouseEvent Evt)
//---------------------------------------------------------------------------
{
	// Intentionally do nothing
}
//---------------------------------------------------------------------------
public void SetReloadConfig(ProgalogMainFrame ParentFrame)
{
	this.ParentFrame = ParentFrame;
}
//---------------------------------------------------------------------------
// boolean save(String szFilename)
// description: save all included tables to filesystem
// reference arguments: szFilename - target file
// return value: true if the file was written, false otherwise
//---------------------------------------------------------------------------
private boolean save(String szFilename)
{
	// Write errors are caught and reported through a false result.
	boolean bSuccess = true; RandomAccessFile ImacConfigFile = null;
	// create new file for table update
	File CfgFile = new File(szFilename);
	// delete old version of configuration file
	if(CfgFile.exists()) CfgFile.delete();
	// write recent content to filesystem
	try
	{
		// The old file was deleted first. Otherwise "rw" would keep trailing bytes from a longer
		// earlier version.
		ImacConfigFile = new RandomAccessFile(CfgFile,"rw");
		// save tables one after one
		for(int nIndex=0;nIndex<IncludedTables.length;nIndex++)
		{
			for(int nRow=0;nRow<IncludedTables[nIndex].getRowCount();nRow++)
			{
				for(int nCol=0;nCol<IncludedTables[nIndex].getColumnCount();nCol++)
				{
					String szCell =
					(String)IncludedTables[nIndex].getModel().getValueAt(nRow,nCol);
					
					// writeBytes keeps only the low byte of each char. A null cell is written as
					// "null". The cells "A" and "B" give the line "A  B  " followed by CRLF.
					ImacConfigFile.writeBytes(szCell + "  "); 
				}
				ImacConfigFile.writeBytes("\r\n");
			}
			// A blank line follows each table and separates the tables in the file.
			ImacConfigFile.writeBytes("\r\n");
		}
	}
	catch(Exception Exc)
	{
		bSuccess = false;
	}
	finally
	{
		// If opening failed the handle is null, and the resulting exception is caught here.
		try{ImacConfigFile.close();}catch(Exception Exc){}
	}
	return bSuccess;
}
//---------------------------------------------------------------------------
// void createTableMenu()
// description: Create popup menu connected to table cells
// 			    by mouse adapter.
// reference arguments: none
// return value: none
//---------------------------------------------------------------------------
private void createTableMenu()
{
	TableMenu = new JPopupMenu();
	JMenuItem Item;

	Item = new JMenuItem("Kopieren"); 
	Item.setActionCommand("COPY_ROW");
	Item.addActionListener(this);
	TableMenu.add(Item);
	Item = new JMenuItem("Einf\u00fcgen"); 
	Item.setActionCommand("INSERT_NEW_ROW");
	Item.addActionListener(this);
	TableMenu.add(Item);
	Item = new JMenuItem("Anh\u00E4ngen"); 
	Item.setActionCommand("ADD_NEW_ROW");
	Item.addActionListener(this);
	TableMenu.add(Item);
	Item = new JMenuItem("L\u00f6schen"); 
	Item.setActionCommand("DELETE_ROW");
	Item.addActionListener(this);
	TableMenu.add(Item);

	getContentPane().add(TableMenu);
} // createTableMenu
}
