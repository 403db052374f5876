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
import pritenix.prorep.cursor.MultiCursor;

/**
 * Class implements user interface to display measurement
 * data of several settable multi cursors. It uses a collection
 * of JLabels to display the cursor data. To adapt display 
 * to any data change the class creates/removes necessary
 * labels.
 *
 */
public class MultiCursorFrame extends AbstractCursorFrame
{
	/**
 	* Constructor.
 	*/
	public MultiCursorFrame()
	{
		// window without title, resizeable, not closable, not maximizable, iconifiable
		super("",true,false,false,true);
	
		// init user interface 
		Init();
	}

	/**
 	* Function defines data.
 	* @param CursDat multi cursor to handle 
 	*/
	public void SetCursorData(MultiCursor CursDat)
	{
		// sanity check
		if(CursDat != null)
		{
			// store new reference to multi cursor data
			CursorData = CursDat;
		}						

	}
	
	/**
 	* Function to define scaling values.
 	* @param szUnit unit string
 	*/
	public void SetUnit(String szUnit)
	{
		// sanity check
		if(szUnit != null)
		{
			// retrieve given values
			this.szUnit = szUnit;
		}						

	}

	/**
 	* Function defines number format to use.
 	* @param NumForm number format object
 	*/
	public void SetNumberFormat(NumberFormator NumForm)
	{
		// sanity check
		if(NumForm != null) 
		{
			// store reference to given number format
			NumericFormat = NumForm;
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
 	* current cursor data. It calculates the needed
 	* line count to display the actual data and then
 	* either append/remove the necessary labels from 
 	* the user interface 
 	*/
	public void UpdateGUI()
 	{
		// use try block to avoid "null pointer to working variables" errors
		try
		{
   			// get layout manager
   			GridBagLayout MasterLayout = (GridBagLayout)DisplayPanel.getLayout();

			// get display values from cursor object
			float[] afValues = CursorData.GetCursorValues();	
			// Rows are sized from the value count, but the update loop runs over the descriptions.
			// More descriptions than values throws ArrayIndexOutOfBoundsException, which is not
			// caught. Fewer descriptions leave trailing rows with their old text.
			String[] aszText = CursorData.GetDescriptions();
			
			// calculate difference between current line count
			// and requested new display values
   			int nLineDiff = DisplayLabels.size()-afValues.length;

			// if more lines exist then remove lines
   			if(nLineDiff > 0)
   			{
     		 	// remove lines until difference is balanced
     		 	while(nLineDiff > 0)
     		 	{
       				// get last three JLabels
       				JLabel[] aLabelLine = (JLabel[])DisplayLabels.lastElement();
       				// Rows are removed from the end only, so each remaining row's index still
       				// equals its gridy.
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
      		// The filler must leave its old grid row first. Otherwise the first new row, whose
      		// gridy equals the old row count, would land on it.
      		DisplayPanel.remove(FillPanel);  		

      		// add line until difference is balanced
      		while(nLineDiff < 0)
      		{
        			// create three JLabels
        			JLabel[] aLabelLine = new JLabel[NUM_COLUMNS];

        			// define constraints for currently added labels
        			GbConstraints.gridy  = DisplayLabels.size();
        			// All shared constraint fields are reset for each row, because the previous
        			// row and the filler changed weightx, insets.right, gridwidth and weighty.
        			// setConstraints keeps its own copy.
        			GbConstraints.gridwidth = 1;
        			GbConstraints.gridheight = 1;
        			GbConstraints.insets.top = 5;
        			GbConstraints.insets.left = 10;
        			GbConstraints.insets.bottom = 0;
        			GbConstraints.insets.right = 0;
        			GbConstraints.weightx = 0;
        			GbConstraints.weighty = 0;
        			GbConstraints.fill = GridBagConstraints.BOTH;

        			// create labels
        			for(int nColumn = 0; nColumn < aLabelLine.length; nColumn++)
        			{
          					// set correct cell contraint
          					GbConstraints.gridx = nColumn;

          					// adjust insets and weights to label geometry
          					if(nColumn == NUM_COLUMNS-1)
          					{
           						// Only the unit column takes spare width and gets the right inset.
           						// Description and value stay packed at their preferred widths.
           						GbConstraints.insets.right = 10;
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
          					if(nColumn == NUM_COLUMNS-1) 
          					{
           						// define alignment
           						aLabelLine[nColumn].setHorizontalAlignment(SwingConstants.LEFT);
          					} else 
          					{
           						// Description and value are right-aligned so the colons and digits
           						// line up; the unit is left-aligned after them.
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
       		// The filler spans the three columns with weighty 1 so rows stay anchored at the top.
       		GbConstraints.gridx = 0;
       		GbConstraints.gridwidth = NUM_COLUMNS;
       		GbConstraints.weightx = 1;
       		GbConstraints.weighty = 1;
       		GbConstraints.fill = GridBagConstraints.BOTH;
       		MasterLayout.setConstraints(FillPanel,GbConstraints);
       		DisplayPanel.add(FillPanel);
   		}

			// update each line of the cursor data panel
   			for(int nRow = 0; nRow < aszText.length; nRow++)
   		{
     		// retrieve row
     		JLabel[] aLabelLine = (JLabel[])DisplayLabels.elementAt(nRow);

     		// update description label
     		aLabelLine[0].setText(aszText[nRow]+":");
     		// All rows take the cursor's drawing colour, read anew on each update.
     		aLabelLine[0].setForeground(CursorData.GetDrawingColor());

			// update display label 
     		aLabelLine[1].setText(NumericFormat.GetFormattedString(afValues[nRow]));
     		aLabelLine[1].setForeground(CursorData.GetDrawingColor());

			// update unit text
     		aLabelLine[2].setText(szUnit);
     		aLabelLine[2].setForeground(CursorData.GetDrawingColor());
  		}

		} catch(NullPointerException Exc)
  		{
    		// no multi cursor data is set !
    		System.err.println("MultiCursorFrame.UpdateGUI(): multi cursor data not set.");
  		}
	}	
	
	/**
 	* Function initializies the user interface.
 	*/
	private void Init()
	{
	  	// create number formator to create string representation
  		// of numeric cursor data
  		NumericFormat = new NumberFormator(2,3);

   		// create layout manager of user inferface	
   		GridBagLayout MasterLayout = new GridBagLayout();
   		// create default constraints for labels
   		GbConstraints = new GridBagConstraints();

   		// create display panel
   		DisplayPanel = new JPanel(MasterLayout);
   		DisplayPanel.setBackground(Color.white);

   		// create scroll panel and add to user interface
   		JScrollPane ScrollView = new JScrollPane(DisplayPanel);
   		// The scroll pane lets rows beyond the visible height be reached.
   		getContentPane().add(ScrollView);

   		// create vector to hold labels
   		DisplayLabels = new Vector(0,1);

			// create unseen filler to permit top anchoring of cursor data
  			// if no. of cursors is smaller than visible cursor count
  			FillPanel = new JPanel();

   			// make panel the same color as the display panel
   			FillPanel.setBackground(DisplayPanel.getBackground());

			// unit of cursor data
			szUnit = "Hz";
	}

	// members
	private JPanel DisplayPanel;										// panel to hold the labels
	/**
	 * The filler is re-added after every growth; a shrink leaves it at its old row, and the empty
	 * rows between take no height.
	 */
	private JPanel FillPanel;												// panel to fill up (anchoring of components)
	private Vector DisplayLabels;				 				// vector to hold line descriptions
	private MultiCursor CursorData;									// object to handle x/y data
	private NumberFormator NumericFormat;						// object to convert floats to strings
	private GridBagConstraints GbConstraints;					// defines constraints of labels	
	/**
	 * The default is "Hz"; SetUnit ignores null.
	 */
	private String szUnit;															// unit to use in the display (Hz/time)
	
	// number of columns 
	private final int NUM_COLUMNS = 3;
}
