package pritenix.prorep.display;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

import pritenix.numeric.NumberFormator;
import pritenix.prorep.tools.MaxPeaks;

/**
 * Class implements user interface to display maximum peaks. It uses a collection of JLabels
 * to display the maximum peak values.
 *
 */
public class MaxPeakFrame extends AbstractCursorFrame
{
	/**
 	* Constructor.
 	*/
	public MaxPeakFrame()
	{
		// window without title, resizeable, not closable, not maximizable, iconifiable
		super("",true,false,false,true);
	
		// init user interface 
		Init();
	}

	/**
 	* Function defines data.
 	* @param CursDat max peak data to handle 
 	*/
	public void SetMaxPeakData(MaxPeaks CursDat)
	{
		// sanity check
		if(CursDat != null)
		{
			// store new reference to max peak data
			CursorData = CursDat;
		}						

	}
	
	/**
 	* Function to define scaling values.
 	* @param szUnit1 unit string of x axis
   * @param szUnit2 unit string of y axis
 	*/
	public void SetUnits(String szUnit1,String szUnit2)
	{
		// sanity check
		if((szUnit1 != null) && (szUnit2 != null))
		{
			// retrieve given values
			szUnitX = szUnit1;
			// Both units are replaced together or not at all; one null argument keeps both old
			// values.
			szUnitY = szUnit2;
		}						

	}

	/**
 	* Function defines number format to use.
 	* @param NumFormY number format object (y value)
 	* @param NumFormX number format object (x value)
 	*/
	public void SetNumberFormat(NumberFormator NumFormY,NumberFormator NumFormX)
	{
		// sanity check
		if(NumFormY != null) 
		{
			// store reference to given number format (Y)
			NumericFormatorY = NumFormY;
		}

		// sanity check
		if(NumFormX != null) 
		{
			// store reference to given number format (X)
			NumericFormatorX = NumFormX;
		}
	}

	/**
 	* Function defines the font for display.
 	* @param DisplayFont font object to use
 	*/
	public void SetDisplayFont(Font DisplayFont)
	{
		// sanity check
		if(DisplayFont != null)
		{
			// set font for labels
			setFont(DisplayFont);
		}
	}

	/**
 	* Function updates the user interface according to
 	* current data. 
 	*/
	public void UpdateGUI()
 	{
		// sanity check
		if(CursorData == null) return;

		// use try block to avoid "null pointer to working variables" errors
		try
		{		
   		// get layout manager
   		GridBagLayout MasterLayout = (GridBagLayout)DisplayPanel.getLayout();

			// get display values from cursor object
			float[] afValuesX = CursorData.GetFrequencies();	
			// If either array is null, the NullPointerException comes in the update loop after the
			// rows were already added or removed. The catch then only prints a message, so labels
			// keep their old text.
			float[] afValuesY = CursorData.GetMaxPeaks();	
			// The row count comes from GetPeakCount(), not from the array lengths. Both arrays
			// need at least that many entries. Otherwise the update loop throws
			// ArrayIndexOutOfBoundsException, which the catch below does not handle. A count of
			// zero removes every row and leaves only the filler.
			int nNumPeaks = CursorData.GetPeakCount();
			
			// calculate difference between current line count
			// and requested new display values
   		int nLineDiff = DisplayLabels.size()-nNumPeaks;

			// if more lines exist then remove lines
   		if(nLineDiff > 0)
   		{
     		 // remove lines until difference is balanced
     		 while(nLineDiff > 0)
     		 {
       			// get last line of JLabels
       			JLabel[] aLabelLine = (JLabel[])DisplayLabels.lastElement();
       			// Rows are always taken from the end. The remaining rows then keep gridy 0..n-1,
       			// and the filler at its old, larger gridy stays below them.
       			for(int nColumn = 0; nColumn < aLabelLine.length; nColumn++)
       			{
          			// remove from user interface
          			MasterLayout.removeLayoutComponent(aLabelLine[nColumn]);
          			DisplayPanel.remove(aLabelLine[nColumn]);
       			}

       			// remove from vector
       			DisplayLabels.removeElement(aLabelLine);

       			// decrement counter
       			nLineDiff--;
     		}
   		} else if(nLineDiff < 0)
   		{
      		// remove dummy panel from user interface
      		MasterLayout.removeLayoutComponent(FillPanel);  		
      		// The filler sits at gridy equal to the old row count. It must come out before new
      		// rows are added, or the first new row would share its grid row.
      		DisplayPanel.remove(FillPanel);  		

      		// add line until difference is balanced
      		while(nLineDiff < 0)
      		{
        		// create NUM_COLUMNS JLabels
        		JLabel[] aLabelLine = new JLabel[NUM_COLUMNS];

        		// define constraints for currently added labels
        		GbConstraints.gridy  = DisplayLabels.size();
        		// GbConstraints is shared and reused. The last row left insets.right at 10 and the
        		// filler left gridwidth and weighty changed, so every field is reset per row.
        		// setConstraints stores a copy, so changing it afterwards does not affect labels
        		// already placed.
        		GbConstraints.gridwidth = 1;
        		GbConstraints.gridheight = 1;
        		GbConstraints.insets.top = 5;
        		GbConstraints.insets.left = 10;
        		GbConstraints.insets.bottom = 0;
        		GbConstraints.insets.right = 0;
        		GbConstraints.weightx = 0.0;
        		GbConstraints.weighty = 0.0;
        		GbConstraints.fill = GridBagConstraints.BOTH;

        		// create labels
        		for(int nColumn = 0; nColumn < aLabelLine.length; nColumn++)
        		{
          			// set correct cell contraint
          			GbConstraints.gridx = nColumn;

          			// adjust insets and weights to label geometry
          			if(nColumn == NUM_COLUMNS-1)
          			{
           				 GbConstraints.insets.right = 10;
          			}
          			// Columns 2 and 4 hold the units and take all spare width, so index, frequency
          			// and amplitude stay at their preferred widths.
          			if((nColumn == 2) || (nColumn == 4))
          			{
           				GbConstraints.weightx = 1;           				           				      				           				           			
          			} else
          			{
           				GbConstraints.weightx = 0;           				           				      				      				           			
          			}

          			// create display label for each cell
          			aLabelLine[nColumn] = new JLabel();
					// define font
					aLabelLine[nColumn].setFont(getFont());

          			// define constraint of current label
          			MasterLayout.setConstraints(aLabelLine[nColumn],GbConstraints);
          			// add label to panel
          			DisplayPanel.add(aLabelLine[nColumn]);

          			// define alignment
          			if((nColumn == 2) || (nColumn == 4)) 
         			{
          				aLabelLine[nColumn].setHorizontalAlignment(SwingConstants.LEFT);
         			} else 
         			{
          				// Numbers are right-aligned so their digits line up row to row; units are
          				// left-aligned next to them.
          				aLabelLine[nColumn].setHorizontalAlignment(SwingConstants.RIGHT);
         			}
        		}

        		// add line to line list
        		DisplayLabels.add(aLabelLine);

        		// increment counter
        		nLineDiff++;
      		}

     		// arrange empty filler panel at last position to permit top anchoring of the
       		// cursor data display if the data display is smaller than the panel
       		GbConstraints.gridy = DisplayLabels.size();
       		// The filler spans all five columns with weighty 1. It absorbs spare height so the
       		// rows stay at the top when they are fewer than the visible area.
       		GbConstraints.gridx = 0;
       		GbConstraints.gridwidth = NUM_COLUMNS;
       		GbConstraints.weightx = 1;
       		GbConstraints.weighty = 1;
       		GbConstraints.fill = GridBagConstraints.BOTH;
       		MasterLayout.setConstraints(FillPanel,GbConstraints);
       		DisplayPanel.add(FillPanel);
   		}

			// update each line of the cursor data panel
   			for(int nRow = 0; nRow < nNumPeaks; nRow++)
   		{
     			// retrieve row
     			JLabel[] aLabelLine = (JLabel[])DisplayLabels.elementAt(nRow);

     				// update number
     				aLabelLine[0].setText(String.valueOf(nRow+1)+".");
    				// Colours and fonts are read from the frame on each update, so a new
    				// foreground shows on the next UpdateGUI. Font changes only reach rows created
    				// after the change.
    				aLabelLine[0].setForeground(getForeground());

				// update frequency
     			aLabelLine[1].setText(NumericFormatorX.GetFormattedString(afValuesX[nRow]));
    			aLabelLine[1].setForeground(getForeground());
    
				// set unit
				aLabelLine[2].setText(szUnitX);
				aLabelLine[2].setForeground(getForeground());
 
				// update amplitude
				aLabelLine[3].setText(NumericFormatorY.GetFormattedString(afValuesY[nRow]));
				aLabelLine[3].setForeground(getForeground());

				// update amplitude unit
				aLabelLine[4].setText(szUnitY);
				aLabelLine[4].setForeground(getForeground());
  	 }

		} catch(NullPointerException Exc)
  {
    	// no multi cursor data is set !
    	System.err.println("MaxPeakFrame.UpdateGUI(): multi cursor data not set.");
  }
} 
	
	/**
 	* Function initializies the user interface.
 	*/
	private void Init()
	{
  		// create number formator to create string representation
  		// of numeric cursor data
  		NumericFormatorX = new NumberFormator(2,3);
  		// These are defaults, so UpdateGUI works before SetNumberFormat is called.
  		NumericFormatorY = new NumberFormator(2,3);

   		// create layout manager of user inferface	
   		GridBagLayout MasterLayout = new GridBagLayout();
   		// create default constraints for labels
   		GbConstraints = new GridBagConstraints();

   		// create display panel
   		DisplayPanel = new JPanel(MasterLayout);
   		DisplayPanel.setBackground(Color.white);

   		// create scroll panel and add to user interface
   		JScrollPane ScrollView = new JScrollPane(DisplayPanel);
   		getContentPane().add(ScrollView);

   		// create vector to hold labels
   		DisplayLabels = new Vector(0,1);

			// create unseen filler to permit top anchoring of cursor data
  		// if no. of cursors is smaller than visible cursor count
  		FillPanel = new JPanel();

   		// make panel the same color as the display panel
   		FillPanel.setBackground(DisplayPanel.getBackground());

			//	units to use
			szUnitX = "Hz";
			// These defaults stay until SetUnits is given two non-null strings.
			szUnitY = "--";
	}

	// members
	private JPanel DisplayPanel;								// panel to hold the labels
	private JPanel FillPanel;									// panel to fill up (anchoring of components)
	/**
	 * Each element is one JLabel[NUM_COLUMNS] row; element n sits at gridy n.
	 */
	private Vector DisplayLabels;				 				// vector to hold display labels
	private MaxPeaks CursorData;						// object to handle x/y data
	private NumberFormator NumericFormatorX;	// object to convert floats to strings (x unit)
	private NumberFormator NumericFormatorY;	// object to convert floats to strings (y unit)
	private GridBagConstraints GbConstraints;	// defines constraints for labels	
	private String szUnitX;										// x units to use in the display (Hz for spectrum)
	private String szUnitY;										// y units to use in the display (--/dBv/Ohm)

	// number of columns 
	private final int NUM_COLUMNS = 5;
}
