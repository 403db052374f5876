package pritenix.webomt.client.gui.dialogs.panes;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import pritenix.tools.language2.LocaleListener;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;
import pritenix.webomt.client.gui.dialogs.DialogConstants;
import pritenix.webomt.client.gui.dialogs.InvalidInputException;
import pritenix.webomt.client.tools.tree.TreeInfoProvider;
import pritenix.webomt.data.MeasPointInfo;
import pritenix.webomt.data.alarm.AlarmConstants;
import pritenix.webomt.data.template.DataFilter;

/**
 * Panel to query the parameter filters for the feature space client. 
 */
public class FeatureSpacePanel
extends JPanel
implements DialogConstants, ActionListener, LocaleListener, MouseMotionListener
{
	//error messages of the input validation
	public static final String ERR_NO_UNDERVALUE = "no under value";
	public static final String ERR_NO_UPPERVALUE = "no upper value";
	public static final String ERR_END_BEFORE_START = "start value after end";
	public static final String ERR_NOT_FLOAT= "not float";
	
	//the basic datafilter for the panel
	private DataFilter DFilter;
	//Map of the line index to the datasource shown in that line
	private HashMap DatasourcesMap;	
	
	//Default String to show in an empty datasource-textfield
	private String szEmptyDataSource;
	
	//Labels
	private JLabel LabelRangeOfValues;	//Label above the upper AND under limit
	private JLabel LabelUpperLimit;		//Label above the textfield for the upper limit
	private JLabel LabelLowerLimit;		//Label above the textfield for the lower limit
	
	//arrays, since each of following elements is shown multiple times
	private MeasPointInfo[] aDataSource=new MeasPointInfo[3];
	private JLabel[] aLabelDataSource;
	private JButton[] aButtonSelectDataSource;
	private JButton[] aButtonUnloadDataSource;
	private JTextField[] aTextFieldUpperLimit;
	private JTextField[] aTextFieldUnderLimit;
	
	/**
	 * Not reset on successful validation; it keeps the line of the most recent failure.
	 */
	private int nErrorIndex=0; //if an input-error occurs, this Integer holds the Index of the line, 
	//in which the error occured
	
	/**
	 * Main program for simple testing*/
	public static void main(String [] aszArgs)
	{
		FeatureSpacePanel Panel = new FeatureSpacePanel();
		
		final JFrame TestFrame = new JFrame("Test");
		TestFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		TestFrame.setBounds(100, 100, 530, 450);
		TestFrame.getContentPane().add(new JScrollPane(Panel));
		TestFrame.setVisible(true);
	}
	
	/**
	 * constructs and initializes a FeatureSpacePanel
	 */
	public FeatureSpacePanel()
	{
		GridBagLayout MainLayout;
		GridBagConstraints GbConstraints;
		JLabel NumberLabel;
		JPanel LayoutHelpPanel; // fills the remaining space below the lines
		int nChannelIndex = 0;
		
		MainLayout = new GridBagLayout();
		setLayout(MainLayout);	
		
		GbConstraints = new GridBagConstraints();
		GbConstraints.fill = GridBagConstraints.BOTH;
	
	    GbConstraints.insets = new Insets(0, 0, 0, 0);
	    GbConstraints.gridwidth = 1;
	    GbConstraints.gridheight = 1;
	    GbConstraints.weightx = 0;
	    GbConstraints.weighty = 0;
	    
	    //Column header labels
	    GbConstraints.gridx = 2;
	    GbConstraints.gridy	= 0;
	    // Spans columns 2..5, covering both limit fields and both buttons.
	    GbConstraints.gridwidth = 4;
	    GbConstraints.weightx = 0;
	    GbConstraints.insets.top = 3;
	    GbConstraints.insets.left = 6;
	    GbConstraints.insets.bottom = 3;
	    GbConstraints.insets.right = 3;
	    LabelRangeOfValues = new JLabel();
	    MainLayout.addLayoutComponent(LabelRangeOfValues, GbConstraints);
	    add(LabelRangeOfValues);
	    
	    GbConstraints.gridx = 2;
	    GbConstraints.gridy	= 1;
	    GbConstraints.gridwidth = 1;
	    GbConstraints.weightx = 0;
	    GbConstraints.insets.top = 3;
	    GbConstraints.insets.left = 6;
	    GbConstraints.insets.bottom = 3;
	    GbConstraints.insets.right = 3;
	    LabelLowerLimit = new JLabel();
	    MainLayout.addLayoutComponent(LabelLowerLimit, GbConstraints);
	    add(LabelLowerLimit);
	    
	    GbConstraints.gridx = 3;
	    GbConstraints.gridy	= 1;
	    GbConstraints.gridwidth = 1;
	    GbConstraints.weightx = 0;
	    GbConstraints.insets.top = 3;
	    GbConstraints.insets.left = 6;
	    GbConstraints.insets.bottom = 3;
	    GbConstraints.insets.right = 3;
	    LabelUpperLimit = new JLabel();
	    MainLayout.addLayoutComponent(LabelUpperLimit, GbConstraints);
	    add(LabelUpperLimit);

		
	    //gui array creation at second
		aLabelDataSource = new JLabel[3];
		aButtonSelectDataSource = new JButton[3];
		aButtonUnloadDataSource = new JButton[3];
		aTextFieldUpperLimit = new JTextField[3];
		aTextFieldUnderLimit = new JTextField[3];
		//Creation of the GUI-Line for the Datasource in every iteration
		for(nChannelIndex=0; nChannelIndex < 3; nChannelIndex++)
		{
		    //		Number of called datasources
		    GbConstraints.gridy	= nChannelIndex + 2;
		    GbConstraints.gridx	= 0;			
		    GbConstraints.weightx = 0;
		    GbConstraints.insets.top = 3;
		    GbConstraints.insets.left = 12;
		    GbConstraints.insets.bottom = 3;
		    GbConstraints.insets.right = 3;
		    NumberLabel = new JLabel(nChannelIndex + 1 + ".");
		    MainLayout.addLayoutComponent(NumberLabel, GbConstraints);
		    add(NumberLabel);
		    
		    //		Name of the datasource (MeasPointInfo)
		    GbConstraints.gridx = 1;
	        // Only the name column takes extra width when the panel grows.
	        GbConstraints.weightx = 1;
		    GbConstraints.insets.top = 6;
	        GbConstraints.insets.left = 3;
	        GbConstraints.insets.bottom = 6;
	        GbConstraints.insets.right = 3;
		    aLabelDataSource[nChannelIndex] = new JLabel();
		    //add tooltip to the label
		    aLabelDataSource[nChannelIndex].addMouseMotionListener(this);		    
		    MainLayout.addLayoutComponent(aLabelDataSource[nChannelIndex], GbConstraints);
		    add(aLabelDataSource[nChannelIndex]);
		    
		    //		Textfield to enter the under-diagram-limit
		    GbConstraints.gridx	= 2;
		    GbConstraints.weightx = 0;
		    GbConstraints.insets.top = 6;
		    GbConstraints.insets.left = 3;
		    GbConstraints.insets.bottom = 6;
		    GbConstraints.insets.right = 3;
		    aTextFieldUnderLimit[nChannelIndex] = new JTextField();
		    aTextFieldUnderLimit[nChannelIndex].setColumns(6);
		    aTextFieldUnderLimit[nChannelIndex].setHorizontalAlignment(JTextField.RIGHT);
		    MainLayout.addLayoutComponent(aTextFieldUnderLimit[nChannelIndex], GbConstraints);
		    add(aTextFieldUnderLimit[nChannelIndex]);
		    
		    //		Textfield to enter the upper-diagram-limit
		    GbConstraints.gridx	= 3;
		    GbConstraints.weightx = 0;
		    GbConstraints.insets.top = 6;
		    GbConstraints.insets.left = 3;
		    GbConstraints.insets.bottom = 6;
		    GbConstraints.insets.right = 6;
		    aTextFieldUpperLimit[nChannelIndex] = new JTextField();
		    aTextFieldUpperLimit[nChannelIndex].setColumns(6);
		    aTextFieldUpperLimit[nChannelIndex].setHorizontalAlignment(JTextField.RIGHT);
		    MainLayout.addLayoutComponent(aTextFieldUpperLimit[nChannelIndex], GbConstraints);
		    add(aTextFieldUpperLimit[nChannelIndex]);
		    
		    //		Button to Press on, for selecting a datasource
		    GbConstraints.gridx	= 4;
		    GbConstraints.weightx = 0;
		    GbConstraints.insets.top = 6;
		    GbConstraints.insets.left = 6;
		    GbConstraints.insets.bottom = 6;
		    GbConstraints.insets.right = 3;
		    aButtonSelectDataSource[nChannelIndex] = new JButton();
		    aButtonSelectDataSource[nChannelIndex].setEnabled(true);
		    // The line index is appended to the command so one listener can serve all three select
		    // buttons.
		    aButtonSelectDataSource[nChannelIndex].setActionCommand("CHOOSE_FEATURE_SPACE_DATA_SOURCE_" + nChannelIndex);
		    MainLayout.addLayoutComponent(aButtonSelectDataSource[nChannelIndex], GbConstraints);
		    add(aButtonSelectDataSource[nChannelIndex]);
		    
		    //		Button to Press on, for unloading a datasource
		    GbConstraints.gridx	= 5;
		    GbConstraints.insets.top = 6;
		    GbConstraints.insets.left = 3;
		    GbConstraints.insets.bottom = 6;
		    GbConstraints.insets.right = 12;
		    aButtonUnloadDataSource[nChannelIndex] = new JButton();
		    // Unload starts disabled, since no line holds a source yet; AddDataSource and the
		    // delete branch switch the two buttons in opposite directions.
		    aButtonUnloadDataSource[nChannelIndex].setEnabled(false);
		    aButtonUnloadDataSource[nChannelIndex].addActionListener(this);
		    aButtonUnloadDataSource[nChannelIndex].setActionCommand("DELETE_FEATURE_SPACE_DATA_SOURCE_" + nChannelIndex);
		    MainLayout.addLayoutComponent(aButtonUnloadDataSource[nChannelIndex], GbConstraints);
		    add(aButtonUnloadDataSource[nChannelIndex]);  
		}
		
		//Help panel to sweep up the space
		GbConstraints.gridx = 0;
		// nChannelIndex is 3 after the loop, so the filler sits in row 5. Its weighty of 1 takes
		// all extra height and keeps the lines at the top. Insets and gridwidth carry over from
		// the last loop step.
		GbConstraints.gridy = nChannelIndex + 2;
		GbConstraints.weighty = 1;
		LayoutHelpPanel = new JPanel();
		MainLayout.addLayoutComponent(LayoutHelpPanel, GbConstraints);
		add(LayoutHelpPanel);

		Init();
	}	
	
	/**
	 * This method comes with a call, if one of the delete buttons was pressed on. 
	 * This will result in the unloading of the datasource
	 * in the linecategory (that should be unloaded) 
	 * @param Evt the actionevent, when clicked on one of the Delete-Buttons 
	 * (events by one of the select buttons will not be proceed)
	 */
	@Override
	public void actionPerformed(ActionEvent Evt) 
	{
		// Only unload commands are handled here. Select buttons do not register this panel as a
		// listener, so their commands reach only the listeners given to AddActionListener.
		if(Evt.getActionCommand().startsWith("DELETE_FEATURE_SPACE_DATA_SOURCE_"))
		{
			String szIndex = Evt.getActionCommand().substring("DELETE_FEATURE_SPACE_DATA_SOURCE_".length());
			// The suffix is the line index 0..2 appended in the constructor. For example,
			// "DELETE_FEATURE_SPACE_DATA_SOURCE_2" clears the third line.
			int nIndex = Integer.valueOf(szIndex).intValue();
			aDataSource[nIndex] = null;
			aLabelDataSource[nIndex].setText(szEmptyDataSource);
			aLabelDataSource[nIndex].setEnabled(false);
			aButtonSelectDataSource[nIndex].setEnabled(true);
			aButtonUnloadDataSource[nIndex].setEnabled(false);
			
			aTextFieldUpperLimit[nIndex].setText("");
			aTextFieldUnderLimit[nIndex].setText("");
			aTextFieldUpperLimit[nIndex].setEnabled(false);
			aTextFieldUpperLimit[nIndex].setEditable(false);
			aTextFieldUnderLimit[nIndex].setEnabled(false);
			aTextFieldUnderLimit[nIndex].setEditable(false);
			
			// The key stays in the map with a null value; GetFilterSettings skips null values, so
			// the line drops out of the filter.
			DatasourcesMap.put(new Integer(szIndex), null);
		}		
	}
	/**
	 * Implementation of the MouseMotionListener for drag-event on the datasource labels
	 * @param Evt
	 */
	@Override
	public void mouseDragged(MouseEvent Evt)
	{
		//do nothing, but guarantee that Interface is implemented
	}
	/**
	 * Implementation of the MouseMotionListener for move-event on the datasource labels,
	 * sets the tooltip of the label
	 * @param Evt
	 */
	@Override
	public void mouseMoved(MouseEvent Evt)
	{
		if(Evt.getComponent() instanceof JLabel)
		{
			JLabel Label = (JLabel)Evt.getComponent();
			int nIndex = -1;
			int nCount;
			String szToolTip = null;
			
			for(nCount = 0; nCount < aLabelDataSource.length; nCount++ )
			{
				if(aLabelDataSource[nCount] == Label)
				{
					nIndex = nCount;
					break;//found it
				}
			}
			if(nIndex >= 0)
			{
				// For an empty line aDataSource holds null, which is passed on as is.
				szToolTip = TreeInfoProvider.CreateToolTipText(aDataSource[nIndex]);
			}
			// A label not found in the array gets a null tooltip.
			Label.setToolTipText(szToolTip);				
		}
		
	}
	/**
	 * handles locale change notifications and updates the texts of this panel
	 * @param NewLocale the new locale; null is ignored
	 */
	public void LocaleHasChanged(Locale NewLocale)
	{
		// A null locale leaves all texts as they are.
		if(NewLocale != null)
		{
			InitLanguage(NewLocale);
		}
	}
	
	
	/**
	 * Method AddActionListener:Adds an actionlistener to this panel, which can notify on actions.
	 * This is needed for the datasource select buttons
	 * @param ActList the listener to notify on actions
	 */
	public void AddActionListener(ActionListener ActList)
	{
	    int nIndex;
		//Diagram select buttons
		if(ActList != null)
		    for (nIndex = 0; nIndex < 3; nIndex++)
		    {
		    	// A null listener is ignored. Each call adds the listener again, so adding the
		    	// same one twice notifies it twice.
		    	aButtonSelectDataSource[nIndex].addActionListener(ActList);		        
		    }
	}
	
    
	/**
	 * Method ValidateInput: If the textfield content cannot be parsed by Float.parseFloat, the method will 
	 * throw an InvalidInputException and the first nErrorIndex indicates, where the invalid input occured
	 * 
	 * @throws InvalidInputException
	 */
	public void ValidateInput()
	throws InvalidInputException
	{	
		int nIndex;
		MeasPointInfo Info;
		for(nIndex = 0; nIndex < aLabelDataSource.length; nIndex++)
		{
			if(aLabelDataSource[nIndex].isEnabled())
			{
				float fUpperValue = Float.POSITIVE_INFINITY;
				String szUpperLimit = aTextFieldUpperLimit[nIndex].getText();
				//parse Float from the upper limit entry
				try
				{
					// An empty field fails the parse too, so it raises ERR_NOT_FLOAT, not
					// ERR_NO_UPPERVALUE.
					fUpperValue = Float.parseFloat(szUpperLimit);					
				}
				catch(Exception Exc)//Number of Format...
				{
					nErrorIndex = nIndex;
					throw new InvalidInputException(ERR_NOT_FLOAT);
				}			
		
				float fUnderValue = Float.NEGATIVE_INFINITY;
				String szUnderLimit = aTextFieldUnderLimit[nIndex].getText();
				//parse Float from the under limit entry
				try
				{			
					// The error index is set before parsing here and in the catch block above;
					// either way it names the failing line.
					nErrorIndex = nIndex;
					fUnderValue = Float.parseFloat(szUnderLimit);		
				}
				catch(Exception Exc)//Number of Format...
				{
					throw new InvalidInputException(ERR_NOT_FLOAT);
				}
				
				if(!AlarmConstants.IsValid(fUpperValue))
				{
					nErrorIndex = nIndex;
					throw new InvalidInputException(ERR_NO_UPPERVALUE);
				}
				if(!AlarmConstants.IsValid(fUnderValue))
				{
					nErrorIndex = nIndex;
					throw new InvalidInputException(ERR_NO_UNDERVALUE);				
				}		
				//check the logical order of the UpperValue<->UnderValue
				if(fUnderValue > fUpperValue)
				{
					nErrorIndex = nIndex;
					throw new InvalidInputException(ERR_END_BEFORE_START);
				}

				// A label is enabled only by AddDataSource, which also puts a non-null entry under
				// this index. An enabled line therefore always finds its MeasPointInfo here.
				Info = (MeasPointInfo)DatasourcesMap.get(new Integer(nIndex));
				// The parsed limits are written straight into the stored MeasPointInfo, so lines
				// validated before a failing line keep their new values.
				Info.setUpperRangeLevel(fUpperValue);
				Info.setLowerRangeLevel(fUnderValue);

			}//end if(enabled)
			
		}
	}
	/**
	 * Method AddDataSource: to add a line to the table with the overview showing
	 * of selected datasources
	 * 
	 * @param DataSource the datasource to add
	 *
	 */
	public void AddDataSource(MeasPointInfo DataSource)
	{
		if(DataSource != null)
		{
			String szName = TreeInfoProvider.DetermineMeasJobName(DataSource);
			
			// getColumn() is used as the line index and must be 0..2, or the array access throws.
			// A source already on that line is replaced.
			aDataSource[DataSource.getColumn()] = DataSource;
			aLabelDataSource[DataSource.getColumn()].setText(szName);
			aLabelDataSource[DataSource.getColumn()].setEnabled(true);
			aTextFieldUpperLimit[DataSource.getColumn()].setEnabled(true);
			
			aTextFieldUpperLimit[DataSource.getColumn()].setEditable(true);
			
			float fUpperLimit = DataSource.getUpperRangeLevel();
			// A limit that AlarmConstants rejects is shown as an empty field, which ValidateInput
			// later rejects until the user enters a number.
			if(!AlarmConstants.IsValid(fUpperLimit))
			{
				aTextFieldUpperLimit[DataSource.getColumn()].setText("");				
			}
			else
			{
				aTextFieldUpperLimit[DataSource.getColumn()].setText(String.valueOf(fUpperLimit));
			}
			
			aTextFieldUnderLimit[DataSource.getColumn()].setEditable(true);
			aTextFieldUnderLimit[DataSource.getColumn()].setEnabled(true);
			
			float fLowerLimit = DataSource.getLowerRangeLevel();			
			if(!AlarmConstants.IsValid(fLowerLimit))
			{
				aTextFieldUnderLimit[DataSource.getColumn()].setText("");				
			}
			else
			{
			aTextFieldUnderLimit[DataSource.getColumn()].setText(String.valueOf(fLowerLimit));
			}
		
			aButtonUnloadDataSource[DataSource.getColumn()].setEnabled(true);
			aButtonSelectDataSource[DataSource.getColumn()].setEnabled(false);
			
			//Put the changes on the datasource in the gui map
			DatasourcesMap.put(new Integer(DataSource.getColumn()), DataSource);
		}
	}

	/**
	 * Sets the cursor to a special textfield, in which an error occured
	 * (181: under limit field, 182: upper limit field)
	 * */
	public void SetCursorIntoField(int nField, int nIndex)
	{
		// Only 181 (under limit) and 182 (upper limit) are accepted; any other value throws.
		// nIndex must be 0..2.
		switch(nField)
		{
			case FIELD_FEATURE_SPACE_UNDER_LIMIT:
				aTextFieldUnderLimit[nIndex].requestFocus();
				break;
			case FIELD_FEATURE_SPACE_UPPER_LIMIT:
				aTextFieldUpperLimit[nIndex].requestFocus();
				break;
			default:
			    throw new java.lang.IllegalArgumentException("FeatureSpacePanel.SetCursorIntoField(): " +
			    "unsupported field type");
		}
	}
	
	/**
	 * Method GetErrorIndex
	 * @return the index of the line in which the last input error occured
	 */
	 public int GetErrorIndex()
	{
		return nErrorIndex;
	}		
	
	/**
	 * Get the GUI-state of this page as a data filter. The content of the input filter
	 * will not be changed.
	 * 
	 * @return the data filter with the parameters from this page( no other information)
	 */
	public DataFilter GetFilterSettings() 
	{
		// The filter given to SetFilter is reused and its datasources replaced, so the caller's
		// object sees the change.
		if(DFilter == null)
		{
			DFilter = new DataFilter();
		}
		Iterator It;
		Integer Key;
		int nCount = 0;
		
		// HashMap iteration order is not tied to the keys, so the datasource array need not follow
		// line order.
		It = DatasourcesMap.keySet().iterator();
		List MPointInfos = new ArrayList();
		MeasPointInfo Info;
	
		while(It.hasNext())
		{
			Key = (Integer)It.next();
			Info = (MeasPointInfo)DatasourcesMap.get(Key);
			if(Info != null)
			{
				MPointInfos.add(Info);
			}
			nCount++;
		}		
		MeasPointInfo [] Datasources = null;
		if(MPointInfos.size() > 0)
		{
			Datasources = new MeasPointInfo[MPointInfos.size()];
			MPointInfos.toArray(Datasources);
			DFilter.setDatasources(Datasources);
		}
		// With no loaded line, Datasources is still null here, so the filter's datasources are
		// cleared.
		DFilter.setDatasources(Datasources);
		return DFilter;
	}
	
	/**
	 * Method SetFilter
	 * @param DFilter the datafilter of the templatefilter, to set the settings
	 */
	 public void SetFilter(DataFilter DFilter)
	{
		// Lines already loaded are not cleared first; sources from this filter are added on top,
		// each to the line given by its column.
		this.DFilter = DFilter;
		if(this.DFilter != null)
		{
			MeasPointInfo[] Datasources = this.DFilter.getDatasources();
			if(Datasources != null)
			{
				for(int nSource=0; nSource < Datasources.length; nSource++)
				{
					AddDataSource(Datasources[nSource]);
				}
			}
		}
		else
		{
			// A null filter is replaced by a new empty one, so GetFilterSettings always has an
			// object to fill.
			this.DFilter = new DataFilter();
		}
	}	
	
	/**
	 * Method Init to set initial values of the variables
	 *
	 */
	private void Init()
	{
		// Must run after the constructor has created the label, button and field arrays, since
		// InitLanguage and the loop below use them.
		DatasourcesMap = new HashMap();
		// Must equal the text the new labels start with, so the first InitLanguage call treats
		// every label as empty and writes the localized text.
		szEmptyDataSource = "";
		InitLanguage(Locale.getDefault());
		
		for(int nIndex = 0; nIndex < 3; nIndex++)
		{
			aDataSource[nIndex] = null;
			aLabelDataSource[nIndex].setText(szEmptyDataSource);
			aLabelDataSource[nIndex].setEnabled(false);
			aTextFieldUpperLimit[nIndex].setEnabled(false);
			aTextFieldUpperLimit[nIndex].setEditable(false);
			aTextFieldUnderLimit[nIndex].setEnabled(false);
			aTextFieldUnderLimit[nIndex].setEditable(false);
		}
	}
	
	
	/** 
	 * Method InitLanguage : Sets the language of the texts .
	 *  
	 * @param LangLocale the locale of the language to set for this gui parts
	 */
	private void InitLanguage(Locale LangLocale)
	{
		// language
		setLocale(LangLocale);
	
		/*
		 * 	If the language should be a new one, this String just saves the old one, to know,
		 *  whether the string, that should be replaced in the same position(lower) is the 
		 *  old language.
		 * */
		String szOldEmptyDataSource 	= null;
		String szButtonSelect 			= null;
		String szButtonUnload 			= null;
		
		ResourceBundle TextBundle = null;
		
		try 
		{
			// On failure TextBundle stays null and is still passed to every GetText call below.
			TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
		} 
		catch (MissingResourceException Exc) 
		{
			if (Main.MainLogger != null && Main.MainLogger.isWarnEnabled()) 
			{
				Main.MainLogger.warn("Missing language file: ", Exc);
			}
		}
		
		// Saved before it is overwritten; the loop below needs the previous marker to tell empty
		// lines from named ones.
		szOldEmptyDataSource = szEmptyDataSource;
		//Make all gui parts up to date with the given locale
		szEmptyDataSource	= LanguageLoader.GetText(	TextBundle, 
													"label.empty_source",
													"not selected");
		szButtonSelect	= LanguageLoader.GetText(	TextBundle, 
													"label.button.select",
													"Select");
		szButtonUnload	= LanguageLoader.GetText(	TextBundle, 
													"label.button.Unload",
													"Unload");
		
		//Main lines
		LabelRangeOfValues.setText(	LanguageLoader.GetText(	TextBundle, 
															"label.range",
															"Range of values"));	    
		LabelLowerLimit.setText(	LanguageLoader.GetText(	TextBundle, 
															"label.limit.from",
															"from"));
		LabelUpperLimit.setText(	LanguageLoader.GetText(	TextBundle, 
															"label.limit.to",
															"to"));	    
	
		int nIndex;
	    
	    //Select/unload buttons and datasource labels
	    for (nIndex = 0; nIndex < 3; nIndex++)
	    {
	        aButtonSelectDataSource[nIndex].setText(szButtonSelect);
	        aButtonUnloadDataSource[nIndex].setText(szButtonUnload);
	        
	        // A datasource whose name happens to equal the old marker is also replaced.
	        if(aLabelDataSource[nIndex].getText().equals(szOldEmptyDataSource))
	        {
	        	//Only exchange, if the markername is the one for "empty",
	        	//otherwise the name of the datasource is independent from the selected language
		        aLabelDataSource[nIndex].setText(szEmptyDataSource);
	        }
	    }
	
	}
	/**
	 * Resource name for the LanguageLoader
	 * */
	private static final String LANG_RESOURCE = "language/webomt/FeatureSpacePanelBundle";

}
