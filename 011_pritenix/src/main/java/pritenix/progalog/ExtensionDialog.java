/*
 * A modal dialog that edits one record of 17 values. SetValues loads strings into text fields, the
 * user edits them, and GetValues writes them back into a caller's Vector at a chosen offset. Value
 * 12 is not shown as a text field: setSensor turns its numeric code into the state of a
 * sensor-type combo box and a disable checkbox, and getSensor turns that state back into a code.
 * The constructor must allocate the field array before InitGraphics builds and places the fields.
 * Pressing the button hides the dialog, which lets the caller that showed it continue.
 */
package pritenix.progalog;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;

import pritenix.tools.language.LanguageManager;

public class ExtensionDialog extends JDialog implements ActionListener,ListCellRenderer 
{
	/**
	 * A null language manager or frame ends in a NullPointerException. The array is sized 17 here
	 * because InitGraphics creates one field per slot, and SetValues and GetValues depend on that
	 * length.
	 */
	public ExtensionDialog(JFrame ParentFrame,LanguageManager lm) throws NullPointerException
	{
		super(ParentFrame, lm.getText("ExtParam_Title"), true);
		
		if((ParentFrame==null)||(lm==null))
			throw new NullPointerException("ExtensionDialog: parameter null.");
			
		setResizable(false);
		setBounds(50, 50,700,500);
		
		Language=lm;
		InputField= new JTextField[17];
		InitGraphics();		
	}

	/**
	 * Listeners are registered only on the checkbox and the OK button, and events are told apart
	 * by source, so any event not from the checkbox closes the dialog. Checking the box forces the
	 * combo to index 0 and locks it; getSensor then reports -1 whatever the combo shows.
	 */
	public void actionPerformed(ActionEvent Evt)
	{
		if(Evt.getSource()==checkDisableSensorCheck)
		{
			if(checkDisableSensorCheck.isSelected()==true)
			{
				ComboBoxSensorType.setSelectedIndex(0);
				ComboBoxSensorType.setEnabled(false);
			}
			else
				ComboBoxSensorType.setEnabled(true);
		}
		else
		{
				// The dialog is modal, so hiding it lets the caller's setVisible(true) return and
				// read the values.
				setVisible(false);
		}
	}
	
	/**
	 * The combo items are themselves JLabels, so each item is recoloured and returned as its own
	 * render component, and every element must be a JLabel. Selected rows get SelectionCol and the
	 * others get white.
	 */
	public Component getListCellRendererComponent(JList ListObject,Object SourceObj,int nIndex,boolean bIsSelected,boolean bHasFocus)
	{
		JLabel RenderLabel = (JLabel)SourceObj;
    	RenderLabel.setOpaque(true);
    	RenderLabel.setForeground(Color.black);
    		
    	RenderLabel.setBackground(bIsSelected ? SelectionCol : Color.white);
  		
    	return(RenderLabel);
	}
	


	// Parameter zur Dialog WerteÜbernahme
	public void SetValues(String[] aszValues) throws NullPointerException
	{
		String szTypeCode;
		int nTypeCode;
		
		if(aszValues==null)
			throw new NullPointerException("values null.");
	
		// Only an array of exactly 17 entries is applied; any other length leaves every field
		// unchanged without an error. A null entry clears its field.
		if(aszValues.length==17)
		{
			for(int nIndex=0;nIndex<aszValues.length;nIndex++)
			{
				if(aszValues[nIndex]!=null)	
					InputField[nIndex].setText(aszValues[nIndex]);
				else
					InputField[nIndex].setText("");
				// Slot 12 also goes into its hidden text field, but the visible state comes from
				// parsing it. "5" selects PT100, "-1" checks the disable box, and text that is not
				// an integer leaves the code at 0, the unknown entry.
				if( nIndex == FIELD_INDEX_SENSOR_TYPE )
				{
					szTypeCode=InputField[nIndex].getText();
					nTypeCode = 0 ;
					try
					{
						nTypeCode = Integer.valueOf(szTypeCode);
					}
					catch(NumberFormatException Exc)
					{
					}
					setSensor(nTypeCode);
				}
					
			}
		}
		return ;
	}
	
	public void GetValues(Vector DataRow,int nStartIndex)
	{
		int nFieldCount=0;
		int nSensor;
		
		if(DataRow==null)
			throw new NullPointerException("values null.");

		// Field i is copied to DataRow[nStartIndex+i], stopping after 17 fields or at the end of
		// the Vector, whichever comes first, and the Vector is never grown. With size 20 and start
		// 10, only fields 0 to 9 are written. Slot 12 gets the code from the controls, not from
		// the hidden text field.
		while((nFieldCount<InputField.length)&&(nStartIndex<DataRow.size()))
		{
			if((nFieldCount!=FIELD_INDEX_SENSOR_TYPE))
				DataRow.setElementAt(InputField[nFieldCount].getText(),nStartIndex);
			else
			{
				nSensor=getSensor();
				DataRow.setElementAt(String.valueOf(nSensor),nStartIndex);
			}
			nStartIndex++;
			nFieldCount++;
		}
		return;
	}

	
	
	
	
	private void InitGraphics()
	{
		GridBagLayout MasterLayout = new GridBagLayout();
		GridBagConstraints GbConstraints = new GridBagConstraints();

		getContentPane().setLayout(MasterLayout);

		GbConstraints.insets = new Insets(10,10,10,10);
		GbConstraints.fill = GridBagConstraints.BOTH;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 1;
		GbConstraints.weighty = 0;


		for(int nIndex=0;nIndex<InputField.length;nIndex++)
		{
			// Label keys are 1-based and two-digit: index 0 reads "ExtParam_Text_01" and index 9
			// reads "ExtParam_Text_10".
			String szKey="ExtParam_Text_";
			
			if(nIndex < 9)
				szKey=szKey + "0";
				
			szKey=szKey+(nIndex+1);
			
			// Labels get weightx 0 and fields get weightx 1, so any extra width goes to the text
			// fields.
			GbConstraints.weightx = 0;
			GbConstraints.gridx = anElementCoordinatesX[nIndex];
			GbConstraints.gridy= anElementCoordinatesY[nIndex];
						
			// An X coordinate of -1 marks a field that is created but never placed. Only slot 12,
			// the sensor code, has it, and the combo box and checkbox stand in for that field.
			if(anElementCoordinatesX[nIndex]!=-1)
			{
				JLabel TempLabel = new JLabel(Language.getText(szKey));
				TempLabel.setForeground(Color.black);
				TempLabel.setFont(BasicFont);
					
				MasterLayout.setConstraints(TempLabel,GbConstraints);
				getContentPane().add(TempLabel);
			}
			
			
			GbConstraints.weightx = 1;
			// Each field sits in the column just after its label.
			GbConstraints.gridx++;
			InputField[nIndex]=new JTextField();
			if(anElementCoordinatesX[nIndex]!=-1)
			{
				MasterLayout.setConstraints(InputField[nIndex],GbConstraints);
				getContentPane().add(InputField[nIndex]);
			}
		}
		
		// The description heading spans columns 4 and 5 of row 0, beside the two label/field pairs
		// in columns 0 to 3.
		GbConstraints.gridwidth = 2;
		GbConstraints.weightx = 0;
		GbConstraints.gridx=4;
		GbConstraints.gridy=0;
		
		JLabel TempLabel = new JLabel(Language.getText("ExtParam_Description"));
			TempLabel.setForeground(Color.black);
			TempLabel.setFont(BasicFont);
				
		MasterLayout.setConstraints(TempLabel,GbConstraints);
		getContentPane().add(TempLabel);


		// Separators span all six columns and sit in rows 1, 3, 7 and 10, between the row groups
		// set by anElementCoordinatesY.
		GbConstraints.gridwidth = 6;
		GbConstraints.gridx = 0;
		GbConstraints.gridy = 1;

		JSeparator Sep1 = new JSeparator();
		MasterLayout.setConstraints(Sep1,GbConstraints);
		getContentPane().add(Sep1);
		
		GbConstraints.gridwidth = 1;
		GbConstraints.gridx = 0;
		GbConstraints.gridy = 2;
		
		JLabel LabelSensorType = new JLabel (Language.getText("Label Sensor Type"));
		LabelSensorType.setForeground(Color.black);
		LabelSensorType.setFont(BasicFont);
		MasterLayout.setConstraints(LabelSensorType,GbConstraints);
		getContentPane().add(LabelSensorType);
		
		GbConstraints.gridwidth = 2;
		GbConstraints.gridx = 1;
		GbConstraints.gridy = 2;
		
		// The list position is the sensor code: setSensor selects by code and getSensor returns
		// the selected index. Entries must therefore keep this order, and NUM_KNOWN_SENSOR_TYPES
		// must equal the last index.
		Vector<JLabel> SesorTypeVector = new Vector<JLabel> (11);
	  	
	  	SesorTypeVector.addElement (new JLabel (" " + Language.getText ("Sensor Type Unknown")));	//0
	  	SesorTypeVector.addElement (new JLabel (" LINE-Drive"));									//1
	  	SesorTypeVector.addElement (new JLabel (" ICP"));											//2
	  	SesorTypeVector.addElement (new JLabel (" VIBRONEX"));										//3
	  	SesorTypeVector.addElement (new JLabel (" DMS (120 \u03A9 / 350 \u03A9)"));				//4
	  	SesorTypeVector.addElement (new JLabel (" PT100"));											//5
	  	SesorTypeVector.addElement (new JLabel (" Balluff"));										//6
	  	SesorTypeVector.addElement (new JLabel (" +/- 20 mA"));										//7
	  	SesorTypeVector.addElement (new JLabel (" 4..20 mA"));										//8
	  	SesorTypeVector.addElement (new JLabel (" RPM VIB5.992-ENC")); 								//9
	  	SesorTypeVector.addElement (new JLabel (" RPM Balluff"));									//10
	  	SesorTypeVector.addElement (new JLabel (" ICP-Light"));										//11
	  	SesorTypeVector.addElement (new JLabel (" User"));											//12
	  	SesorTypeVector.addElement (new JLabel (" Binary Input"));									//13	
	  	SesorTypeVector.addElement (new JLabel (" RPM BES M18ML-PSC12E"));							//14	
 
		ComboBoxSensorType = new JComboBox (SesorTypeVector);
		ComboBoxSensorType.setBackground (Color.white);
		ComboBoxSensorType.setRenderer (this);
		
		MasterLayout.setConstraints(ComboBoxSensorType,GbConstraints);
		getContentPane().add(ComboBoxSensorType);
		
		GbConstraints.gridwidth = 2;
		GbConstraints.gridx = 3;
		GbConstraints.gridy = 2;
		
		checkDisableSensorCheck = new JCheckBox (Language.getText("Disable Sensor Check"));
		checkDisableSensorCheck.addActionListener (this);
		
		MasterLayout.setConstraints(checkDisableSensorCheck,GbConstraints);
		getContentPane().add(checkDisableSensorCheck);
				
				
		GbConstraints.gridwidth = 6;
		GbConstraints.gridx =0;
		GbConstraints.gridy=3;
		
		JSeparator Sep1a = new JSeparator();
		MasterLayout.setConstraints(Sep1a,GbConstraints);
		getContentPane().add(Sep1a);
		
		GbConstraints.gridy=7;
		
		JSeparator Sep2 = new JSeparator();
		MasterLayout.setConstraints(Sep2,GbConstraints);
		getContentPane().add(Sep2);
		
		GbConstraints.gridy=10;
		JSeparator Sep3 = new JSeparator();
		MasterLayout.setConstraints(Sep3,GbConstraints);
		getContentPane().add(Sep3);
		
		// Only the button row has weighty 1, so any extra height collects there; gridwidth is
		// still 6 from the separators.
		GbConstraints.gridy=11;
		GbConstraints.weighty=1;
		JPanel ButtonPanel=InitButtonPanel();
		MasterLayout.setConstraints(ButtonPanel,GbConstraints);
		getContentPane().add(ButtonPanel);		
	}

	private JPanel InitButtonPanel()
	{
		GridBagLayout MasterLayout = new GridBagLayout();
		GridBagConstraints GbConstraints = new GridBagConstraints();
		JPanel ButtonPanel=new JPanel(MasterLayout);

		GbConstraints.insets = new Insets(0,10,0,10);
		GbConstraints.fill = GridBagConstraints.NONE;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0;
		GbConstraints.weighty = 0;

		JButton B_OK = new JButton(Language.getText("ExtParam_Button"));
		B_OK.addActionListener(this);
		B_OK.setActionCommand("AC_OK");
		MasterLayout.setConstraints(B_OK,GbConstraints);
		ButtonPanel.add(B_OK);
		// As the default button, it lets Enter close the dialog through actionPerformed.
		getRootPane().setDefaultButton(B_OK);	
		return(ButtonPanel);	
		
	}

  	private void setSensor (int nSensor)
  	{
		// Only -1 checks the box and locks the combo; other codes clear the box and enable the combo.
		checkDisableSensorCheck.setSelected (false);
		ComboBoxSensorType.setEnabled (true);
		// Codes 0 to 14 select that entry directly; a code outside that range, such as 20, falls
		// back to index 0.
		if (nSensor == SENSOR_TYPE_DISABLED)
		{
			ComboBoxSensorType.setSelectedIndex (0);
			ComboBoxSensorType.setEnabled (false);
			checkDisableSensorCheck.setSelected (true);
		}
		else if ((nSensor >= SENSOR_TYPE_UNKNOWN) && (nSensor <= NUM_KNOWN_SENSOR_TYPES))
			ComboBoxSensorType.setSelectedIndex (nSensor);
		else
			ComboBoxSensorType.setSelectedIndex (SENSOR_TYPE_UNKNOWN);
		
  	}

  	/**
  	 * Does the reverse of setSensor: it returns -1 while the box is checked, otherwise the combo
  	 * index from 0 to 14.
  	 */
  	private int getSensor ()
  	{
		if (checkDisableSensorCheck.isSelected ())
			return (SENSOR_TYPE_DISABLED);
		else
			return (ComboBoxSensorType.getSelectedIndex ());
  	}


	/**
	 * InitGraphics replaces this with the filled combo, and setSensor and getSensor work on that
	 * replacement.
	 */
	private JComboBox ComboBoxSensorType = new JComboBox ();
	private JCheckBox checkDisableSensorCheck  ;
	
	
	private JTextField InputField[];

	/**
	 * Grid column and row of each field's label, indexed like InputField; -1 in both marks the
	 * unplaced slot 12.
	 */
	private final int []
	anElementCoordinatesX = {0,2,0,2,4,2,4,0,0,2,4,4,-1,0,2,0,2},	// entspricht Spalte in Grid
	anElementCoordinatesY = {0,0,4,4,4,5,5,5,6,6,6,8,-1,8,8,9,9};	// entsprich Zeile in Grid

	private LanguageManager Language;

	private Font BasicFont = new Font( "Arial", Font.PLAIN, 12 );
	/**
	 * Slot of the sensor code in the 17-value record; it must match the entry with -1 coordinates.
	 */
	private static final int FIELD_INDEX_SENSOR_TYPE = 12 ;
	/**
	 * The highest combo index rather than a count: the list holds 15 entries, numbered 0 to 14.
	 */
	private static final int NUM_KNOWN_SENSOR_TYPES = 14 ;
	private static final int SENSOR_TYPE_UNKNOWN = 0 ;
	private static final int SENSOR_TYPE_DISABLED = -1 ;

	private static final Color SelectionCol = new Color(200,220,255);	
}
