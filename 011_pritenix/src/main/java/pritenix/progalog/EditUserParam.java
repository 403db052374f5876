/*
 * Modal dialog listing the entries of a UserParam in a three-column table (number, value,
 * description), plus one blank row numbered size plus one. OK parses the value column of every row
 * except the last as a Float, replaces all entries of the UserParam with the table contents and
 * saves them. Cancel only hides the dialog. The UserParam passed in is changed directly.
 */
package pritenix.progalog;

import java.awt.Color;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import pritenix.signalmaster.configfiles.usrprm.UserParam;
import pritenix.tools.language.LanguageManager;

public class EditUserParam extends JDialog implements ActionListener {
	
	protected UserParam UsrPrm = null;
	protected UserParamTable ListTable; 
	
	public EditUserParam(Frame ParentFrame, UserParam params, LanguageManager lm) {
		super(ParentFrame, lm.getText("EditUP_Title"), true);
		
        this.UsrPrm = params;		
		this.setResizable(false);
		// Fixed size with a null layout; the scroll pane and both buttons are placed by pixel
		// coordinates.
		this.setBounds(200, 100, 400, 400);
		this.getContentPane().setLayout(null);
		this.getContentPane().setBackground(new Color(0xcc,0xcc,0xcc));

		DefaultTableModel DataModel = new DefaultTableModel();
		
		DataModel.addColumn(lm.getText("EditUP_No"));
		DataModel.addColumn(lm.getText("EditUP_Value"));
		DataModel.addColumn(lm.getText("EditUP_Descr"));
		
		ListTable = new UserParamTable(DataModel);
		
		ListTable.setSize(362, 280);
		ListTable.setSelectionBackground(new Color(255 , 215 , 0));
		ListTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		ListTable.getTableHeader().setReorderingAllowed(false);
		ListTable.getTableHeader().setResizingAllowed(false);
		ListTable.setRowSelectionAllowed(false);
		ListTable.setColumnSelectionAllowed(false);
        ListTable.getColumnModel().getColumn(0).setWidth(50);
        ListTable.getColumnModel().getColumn(1).setWidth(100);
		

		JScrollPane scrollpane = new JScrollPane(ListTable);
		scrollpane.setBounds(10, 10, 380, 280);
		this.getContentPane().add(scrollpane);

		// Rows are added in parameter order, so table row i starts out showing parameter i.
		for(int nCount=0; nCount<params.getSize(); nCount++) {
			DataModel.addRow(params.getParam(nCount));
		}
		
		// The blank row's number continues the sequence, for example 5 after four parameters; its
		// value and description start empty.
		Vector LastLine = new Vector(0, 1);
		LastLine.addElement(String.valueOf(params.getSize() + 1));
		LastLine.addElement("");
		LastLine.addElement("");
		DataModel.addRow(LastLine);
		
		JButton B_OK = new JButton(lm.getText("EditParam_B_OK"));
		B_OK.setBounds(95,300,100,25);
		B_OK.addActionListener(this);
		B_OK.setActionCommand("OK");
		this.getContentPane().add(B_OK);

		JButton B_CANCEL = new JButton(lm.getText("EditParam_B_CANCEL"));
		B_CANCEL.setBounds(205,300,100,25);
		B_CANCEL.addActionListener(this);
		B_CANCEL.setActionCommand("CANCEL");
		this.getContentPane().add(B_CANCEL);

	} // EditUserParam()
	
    public void actionPerformed (ActionEvent Evt) {        
        if (Evt.getActionCommand().equals("OK")) {
			// the last row is the empty entry line
			int nRows = ListTable.getRowCount()-1;
			// All values are parsed before any entry is cleared; a non-numeric value keeps the dialog open.
			Float[] Values = new Float[nRows];
			try {
			  // Column 0 is never read; only the value and description of each row are passed on.
			  for(int nCount=0; nCount<nRows; nCount++) {
			    Values[nCount] = Float.valueOf(ListTable.getValueAt(nCount, 1).toString());
			  }
			} catch (NumberFormatException e) {
			  return;
			}
			// All entries are cleared after the table has been read.
			this.UsrPrm.deleteAll();
			for(int nCount=0; nCount<nRows; nCount++) {
			  // Descriptions are taken as text through toString, in table order.
			  this.UsrPrm.addParam(Values[nCount],					 	 
				  					 ListTable.getValueAt(nCount, 2).toString());
			}
			// Saving happens once, after every row has been added, and only on OK.
			this.UsrPrm.SaveParameters();	
        }
        // Reached for Cancel and for a successful OK; a failed parse has already returned.
        this.setVisible(false);
        
    } // actionPerformed()

} // class EditUserParam
