/*
 * Builds a Swing panel for editing seven alarm classes: a text and a color for each, plus three
 * percent thresholds in chained spinners and a fourth shown as a plain label. The constructor runs
 * Init, which lays out a text part and a color part side by side, then sets localized captions,
 * then loads built-in defaults through SetAlarmClasses. Captions need the components to exist, so
 * that order matters. SetAlarmClasses copies an array into the controls, and GetAlarmClasses
 * builds a fresh array back from them. The panel listens to its own spinners, and stateChanged
 * moves each neighbor's bound to follow an edited value.
 */
package pritenix.webomt.client.gui.dialogs.panes;

import com.pritenix.data.editor.EditorConstants;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.components.color.ColorChooserButton;
import pritenix.tools.language2.LocaleListener;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.tools.JTextFieldLimit;
import pritenix.webomt.data.alarm.AlarmClass;
import pritenix.webomt.data.alarm.AlarmClassTypes;

/**
 * Shows and allows changing the alarm class settings.
 */
public class AlarmClassDisplayPanel extends JPanel implements LocaleListener,
                                                              ChangeListener
{

    // UI elements
    private JPanel ColorPanel;
    
    /**
     * Kept as fields so InitLanguage can set their titles again on every locale change;
     * CreateLayout creates them with empty titles.
     */
    private TitledBorder BorderTextDescription;
    private TitledBorder BorderColorDescription;

    /**
     * Heading over the 'to', spinner and '%' columns of the text part; CreateTextPanel spans it
     * across grid columns 2 to 4.
     */
    private JLabel LabelPercentDescription;
      
    /**
     * Captions for rows 1 to 4 of the text part. They line up with TextfieldClass1 to
     * TextfieldClass4, and for rows 1 to 3 also with SpinnerClass1 to SpinnerClass3.
     */
    private JLabel LabelClass1;
    private JLabel LabelClass2;
    private JLabel LabelClass3;
    private JLabel LabelClass4;
    
    /**
     * Captions for rows 5 to 7 of the text part, which have no percent columns; EnableLevelRise
     * and EnableMaxDeltaAlarm grey out the first two.
     */
    private JLabel LabelLevelRise;
    private JLabel LabelMaxDeltaAlarm;
    private JLabel LabelNoAlarm;
    
    /**
     * Sits in row 4 where rows 1 to 3 have a 'to' label, just before LabelPercentClass4, so class
     * 4 reads as lying over the class-3 limit.
     */
    private JLabel LabelOver;
    
    /**
     * The 'to' captions of rows 1 to 3; all three take the same language key.
     */
    private JLabel LabelTo1;
    private JLabel LabelTo2;
    private JLabel LabelTo3;

    /**
     * Fixed '%' suffixes for rows 1 to 4; InitLanguage sets them without a language lookup.
     */
    private JLabel LabelPercent1;
    private JLabel LabelPercent2;
    private JLabel LabelPercent3;
    private JLabel LabelPercent4;

    /**
     * Captions of rows 0 to 3 in the color part, beside the buttons for class types 0 to 3 as
     * SetAlarmClasses maps them.
     */
    private JLabel LabelPrewarn;
    private JLabel LabelWarn;
    private JLabel LabelAlarm1;
    private JLabel LabelAlarm2;    
    
    /**
     * Second copies of the level rise, max delta and no alarm captions, placed in the color part.
     * They take the same language keys as the text-part labels, and the Enable methods switch both
     * copies together.
     */
    private JLabel LabelLevelRiseForColor;
    private JLabel LabelMaxDeltaAlarmForColor;
    private JLabel LabelNoAlarmForColor;
    /**
     * Shows the class-3 spinner value as the lower limit of class 4, which has no spinner and no
     * percent range of its own. Only SetAlarmClasses and stateChanged set its text.
     */
    private JLabel LabelPercentClass4;    

    /**
     * Free texts of class types 0 to 3, in that order; GetAlarmClasses reads them back whether or
     * not they are enabled.
     */
    private JTextField TextfieldClass1;
    private JTextField TextfieldClass2;
    private JTextField TextfieldClass3;
    private JTextField TextfieldClass4;
     
    /**
     * Free texts of class types 4, 5 and 6; the first two can be disabled through the Enable
     * methods.
     */
    private JTextField TextfieldLevelRise;
    private JTextField TextfieldMaxDeltaAlarm;
    private JTextField TextfieldNoAlarm;     

    /**
     * Color buttons for class types 0 to 3. SetAlarmClasses calls SetColor on them, and
     * GetAlarmClasses reads GetColor back as a packed RGB int.
     */
    private ColorChooserButton ColorChooserPrewarn;    
    private ColorChooserButton ColorChooserWarn;
    private ColorChooserButton ColorChooserAlarm1;
    private ColorChooserButton ColorChooserAlarm2;
   
    /**
     * Color buttons for class types 4 to 6.
     */
    private ColorChooserButton ColorChooserLevelRise;
    private ColorChooserButton ColorChooserMaxDeltaAlarm;
    private ColorChooserButton ColorChooserNoAlarm;        
    
    /**
     * Percent thresholds of class types 0, 1 and 2. stateChanged moves their models' minimum and
     * maximum so that each spinner's range stays between its neighbors' current values.
     */
    private JSpinner SpinnerClass1;
    private JSpinner SpinnerClass2;
    private JSpinner SpinnerClass3;
    
    /**
     * Shared by all instances; InitLanguage uses it only to warn about a missing language bundle.
     */
    private static Log Logger = LogFactory.getLog("omt");	
    /**
     * Base name passed to ResourceBundle.getBundle; the bundle for the requested locale is
     * resolved from it at run time.
     */
    private static final String LANG_RESOURCE = "language/webomt/ReportElementPropDialogBundle";

    /**
     * Creates the alarm class panel.
     */
    public AlarmClassDisplayPanel()
    {
        // Builds every component, caption and default value before the constructor returns, so
        // SetAlarmClasses and GetAlarmClasses work on a new panel straight away.
        Init();
    }
    
    /* (non-Javadoc)
	 * @see javax.swing.event.ChangeListener#stateChanged(javax.swing.event.ChangeEvent)
	 */
	@Override
	public void stateChanged(ChangeEvent Evt) 
    {
	    // Each spinner bounds its neighbors. Spinner 1 is the minimum of spinner 2; spinner 2 is
	    // the maximum of spinner 1 and the minimum of spinner 3; spinner 3 is the maximum of
	    // spinner 2. Example: raising spinner 1 from 20 to 30 sets spinner 2's minimum to 30, so
	    // its down arrow stops at 30.
	    if (Evt.getSource() == SpinnerClass1)
	    {
	        SpinnerNumberModel Model = (SpinnerNumberModel)SpinnerClass2.getModel();
	        
	        // A bound change makes the model fire, and the JSpinner passes the event on to this
	        // listener with itself as source, so one edit can cascade into the neighbors'
	        // branches. The cascade ends once a bound is set to the value it already holds,
	        // because SpinnerNumberModel fires only on a real change. Setting a bound never alters
	        // the current value.
	        Model.setMinimum((Integer) SpinnerClass1.getValue());
	    }
	    else if (Evt.getSource() == SpinnerClass2)
	    {
	        // Spinner 2 is the middle threshold, so it caps spinner 1 and sets the floor of
	        // spinner 3 at the same time.
	        SpinnerNumberModel Model = (SpinnerNumberModel)SpinnerClass1.getModel();
	        
	        Model.setMaximum((Integer) SpinnerClass2.getValue());     
	        
	        Model = (SpinnerNumberModel) SpinnerClass3.getModel();
	        
	        Model.setMinimum((Integer) SpinnerClass2.getValue());  
	    }
	    else if (Evt.getSource() == SpinnerClass3)
	    {
	        SpinnerNumberModel Model = (SpinnerNumberModel)SpinnerClass2.getModel();
	        
	        // Spinner 3 has no upper neighbor. Besides capping spinner 2, it copies its value into
	        // the class-4 label, so 75 shows as 'over 75 %' with the fallback texts.
	        Model.setMaximum((Integer) SpinnerClass3.getValue());     	 
	        
	        int nValue = ((Integer)(SpinnerClass3.getValue())).intValue();
	        LabelPercentClass4.setText(""+nValue);
	     
	    }
    }	  

	/**
	 * Re-runs InitLanguage for the new locale. A null locale leaves every caption and the
	 * component's locale unchanged.
	 */
	public void LocaleHasChanged(Locale NewLocale)
    {
	    if (NewLocale != null)
        {
            InitLanguage(NewLocale);            
        }
    }

	/**
	 * Set the alarm classes to show (from alarmclass array).
	 * 
	 * @param AlarmClasses alarm classes to show
	 */
    public void SetAlarmClasses(AlarmClass[] AlarmClasses)
    { 
        // A null array loads the same built-in defaults Init uses, so passing null resets the
        // texts and colors and sets the thresholds back to 20, 40 and 60.
        if (AlarmClasses == null)
        {
            AlarmClasses = InitAlarmClasses();        
        }
        
        if (AlarmClasses != null)
        {
            // -1 marks a threshold that is absent from the input. The spinner updates after the
            // loop skip those types, so their spinners keep their current values.
            int nPercentRangeLowAlert = -1;
            int nPercentRangeHighAlert = -1;
            int nPercentRangeLowFault = -1;
            
            // Entries are matched on the literal type numbers 0 to 6, not on the AlarmClassTypes
            // constants. An entry with any other type changes nothing, and if a type occurs twice
            // the later entry wins.
            for (int nAClassIndex = 0; nAClassIndex < AlarmClasses.length; nAClassIndex++)
            {
                String szText = AlarmClasses[nAClassIndex].getAlarmClassText();
                // new Color(int) uses only the red, green and blue bits, so the color shows fully
                // opaque whatever alpha the stored int carries.
                Color ColorObj = new Color(AlarmClasses[nAClassIndex].getColor());
                
                int nType = AlarmClasses[nAClassIndex].getAlarmClassType();
                if (nType == 0)
                {
                    // Types 0 to 3 fill the four class rows and the first four color buttons in
                    // order; types 4 to 6 fill the three lower rows.
                    TextfieldClass1.setText(szText);
                    ColorChooserPrewarn.SetColor(ColorObj);
                    
                    // Only types 0, 1 and 2 bring a percent range into the panel. The value is
                    // held until after the loop so the spinners can be set in a fixed order.
                    nPercentRangeLowAlert = AlarmClasses[nAClassIndex].getPercentRange();
                }
                else if (nType == 1)
                {
                    TextfieldClass2.setText(szText);                    
                    ColorChooserWarn.SetColor(ColorObj);  
                    
                    nPercentRangeHighAlert = AlarmClasses[nAClassIndex].getPercentRange();
                }
                else if (nType == 2)
                {
                    TextfieldClass3.setText(szText);                    
                    ColorChooserAlarm1.SetColor(ColorObj);  
                    
                    nPercentRangeLowFault = AlarmClasses[nAClassIndex].getPercentRange(); 
                    // The class-4 label gets the class-3 value at once. stateChanged also rewrites
                    // it if spinner 3 actually changes below.
                    LabelPercentClass4.setText(""+nPercentRangeLowFault);
                }                
                else if (nType == 3)
                {
                    TextfieldClass4.setText(szText);
                    ColorChooserAlarm2.SetColor(ColorObj);                   
                }        
                else if (nType == 4)
                {
                    TextfieldLevelRise.setText(szText);                    
                    ColorChooserLevelRise.SetColor(ColorObj); 
                }
                else if (nType == 5)
                {
                    TextfieldMaxDeltaAlarm.setText(szText);                    
                    ColorChooserMaxDeltaAlarm.SetColor(ColorObj);                        
                }
                else if (nType == 6)
                {
                    TextfieldNoAlarm.setText(szText);                    
                    ColorChooserNoAlarm.SetColor(ColorObj);   
                }
            }
            
           // Setting the spinners from the top threshold down means each lower spinner finds its
           // upper neighbor already moved. stateChanged turns every new value into the neighbors'
           // bounds, and setValue does not check bounds itself. Example from the defaults, loading
           // 30, 50 and 70: spinner 1 ends with range 0 to 50, spinner 2 with 30 to 70, and
           // spinner 3 with 50 upward.
           if (nPercentRangeLowFault > -1) SpinnerClass3.setValue(new Integer(nPercentRangeLowFault)); 
           if (nPercentRangeHighAlert > -1) SpinnerClass2.setValue(new Integer(nPercentRangeHighAlert)); 
           if (nPercentRangeLowAlert > -1) SpinnerClass1.setValue(new Integer(nPercentRangeLowAlert)); 
        }      
    }
    
    /**
     * Get the current alarm class settings from this panel.
     * 
     * @return alarm classes from panel
     */
    public AlarmClass[] GetAlarmClasses(int nElementType)
    {
        // Builds seven new AlarmClass objects on every call, one per type in a fixed order, from
        // what the controls show now. Nothing passed to SetAlarmClasses is reused.
        AlarmClass[] aAlarmClassReturn = new AlarmClass[7];
        
        aAlarmClassReturn[0] = new AlarmClass();
        // nElementType is stamped on all seven entries; the panel keeps no element type of its
        // own.
        aAlarmClassReturn[0].setAlarmClassType(AlarmClassTypes.LOW_ALERT);
        aAlarmClassReturn[0].setAlarmClassText(TextfieldClass1.getText());
        aAlarmClassReturn[0].setColor(ColorChooserPrewarn.GetColor().getRGB());
        // Spinner values are Integer because every model is a SpinnerNumberModel built from int
        // values. Only the first three entries receive a percent range.
        int nPercentLowAlert = ((Integer)(SpinnerClass1.getValue())).intValue();
        aAlarmClassReturn[0].setPercentRange(nPercentLowAlert);
        aAlarmClassReturn[0].setElementType(nElementType);
        
        aAlarmClassReturn[1] = new AlarmClass();
        aAlarmClassReturn[1].setAlarmClassType(AlarmClassTypes.HIGH_ALERT);
        aAlarmClassReturn[1].setAlarmClassText(TextfieldClass2.getText());
        aAlarmClassReturn[1].setColor(ColorChooserWarn.GetColor().getRGB());
        int nPercentHighAlert = ((Integer)(SpinnerClass2.getValue())).intValue();
        aAlarmClassReturn[1].setPercentRange(nPercentHighAlert);
        aAlarmClassReturn[1].setElementType(nElementType);
        
        aAlarmClassReturn[2] = new AlarmClass();
        aAlarmClassReturn[2].setAlarmClassType(AlarmClassTypes.LOW_FAULT);
        aAlarmClassReturn[2].setAlarmClassText(TextfieldClass3.getText());   
        aAlarmClassReturn[2].setColor(ColorChooserAlarm1.GetColor().getRGB());           
        int nPercentLowFault = ((Integer)(SpinnerClass3.getValue())).intValue();
        aAlarmClassReturn[2].setPercentRange(nPercentLowFault);    
        aAlarmClassReturn[2].setElementType(nElementType);
        
        // No percent range is written for class 4. Its lower limit appears only as the class-3
        // spinner value in LabelPercentClass4.
        aAlarmClassReturn[3] = new AlarmClass();
        aAlarmClassReturn[3].setAlarmClassType(AlarmClassTypes.HIGH_FAULT);
        aAlarmClassReturn[3].setAlarmClassText(TextfieldClass4.getText());
        aAlarmClassReturn[3].setColor(ColorChooserAlarm2.GetColor().getRGB());         
        aAlarmClassReturn[3].setElementType(nElementType);
        
        // Types 4 to 6 carry only text, color and element type, and they are read even while the
        // Enable methods have their controls disabled.
        aAlarmClassReturn[4] = new AlarmClass();
        aAlarmClassReturn[4].setAlarmClassType(AlarmClassTypes.LEVEL_RISE);
        aAlarmClassReturn[4].setAlarmClassText(TextfieldLevelRise.getText());
        aAlarmClassReturn[4].setColor(ColorChooserLevelRise.GetColor().getRGB());          
        aAlarmClassReturn[4].setElementType(nElementType);
        
        aAlarmClassReturn[5] = new AlarmClass();
        aAlarmClassReturn[5].setAlarmClassType(AlarmClassTypes.MAX_DELTA_ALARM);
        aAlarmClassReturn[5].setAlarmClassText(TextfieldMaxDeltaAlarm.getText());
        aAlarmClassReturn[5].setColor(ColorChooserMaxDeltaAlarm.GetColor().getRGB());          
        aAlarmClassReturn[5].setElementType(nElementType);
        
        aAlarmClassReturn[6] = new AlarmClass();
        aAlarmClassReturn[6].setAlarmClassType(AlarmClassTypes.NO_ALARM);
        aAlarmClassReturn[6].setAlarmClassText(TextfieldNoAlarm.getText());
        aAlarmClassReturn[6].setColor(ColorChooserNoAlarm.GetColor().getRGB());          
        aAlarmClassReturn[6].setElementType(nElementType);
        
        return (aAlarmClassReturn);
    }
    
    /**
     * Sets the panel visible or invisible for color changes.
     * 
     * @param bShow if true the color panel is shown otherwise not
     */
    public void ShowColorPanel(boolean bShow)
	{		 
	    // GridBagLayout leaves invisible components out of its layout, so hiding the color part
	    // leaves the text part alone in the panel. GetAlarmClasses still reads colors from the
	    // hidden buttons.
	    ColorPanel.setVisible(bShow);	    
	}
    
    /**
     * Sets the level rise panel enabled or disabled.
     * 
     * @param bEnable true or false for enabled or not
     */
    public void EnableLevelRise(boolean bEnable)
	{		 
	    // Both captions are switched, the one in the text part and its copy beside the color
	    // button, so the row looks the same in both parts.
	    LabelLevelRise.setEnabled(bEnable);	    
	    LabelLevelRiseForColor.setEnabled(bEnable);
	    
	    TextfieldLevelRise.setEnabled(bEnable);
	    // setEditable is set as well as setEnabled so typing follows the same flag. The stored
	    // text stays, and GetAlarmClasses still returns it.
	    TextfieldLevelRise.setEditable(bEnable);
	    
	    ColorChooserLevelRise.setEnabled(bEnable);
	}
    
    /**
     * Sets the Max Delta Alarm panel enabled or disabled.
     * 
     * @param bEnable true or false for enabled or not
     */
    public void EnableMaxDeltaAlarm(boolean bEnable)
	{		 
	    // Follows the same pattern as EnableLevelRise for the max delta row in both parts. The
	    // row's text and color are still returned by GetAlarmClasses while it is disabled.
	    LabelMaxDeltaAlarm.setEnabled(bEnable);
	    LabelMaxDeltaAlarmForColor.setEnabled(bEnable);
	    
	    TextfieldMaxDeltaAlarm.setEnabled(bEnable);
	    TextfieldMaxDeltaAlarm.setEditable(bEnable);    
	    
	    ColorChooserMaxDeltaAlarm.setEnabled(bEnable);
	}

	/**
	 * The main method to test the functionallity of this panel from command line, if wanted.
	 * 
	 * @param args
	 */
    public static void main(String[] args) 
    {
        // Stand-alone check that shows one panel with its built-in defaults in a frame. A look and
        // feel that cannot be set is ignored, and Swing's default stays in place.
        try
        {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        }
        catch(Exception Exc)
        {
            
        }		
        
        AlarmClass[] aAlarmClassTest = new AlarmClass[7];
        aAlarmClassTest[0] = new AlarmClass();
        aAlarmClassTest[0].setAlarmClassType(AlarmClassTypes.LOW_ALERT);
        aAlarmClassTest[0].setAlarmClassText("low alert");
        aAlarmClassTest[0].setColor(Color.BLUE.getRGB());
        aAlarmClassTest[1] = new AlarmClass();
        aAlarmClassTest[1].setAlarmClassType(AlarmClassTypes.HIGH_ALERT);
        aAlarmClassTest[1].setAlarmClassText("high alert");
        aAlarmClassTest[1].setColor(Color.GREEN.getRGB());                
        aAlarmClassTest[2] = new AlarmClass();
        aAlarmClassTest[2].setAlarmClassType(AlarmClassTypes.LOW_FAULT);
        aAlarmClassTest[2].setAlarmClassText("low fault");      
        aAlarmClassTest[2].setColor(Color.MAGENTA.getRGB());       
        aAlarmClassTest[3] = new AlarmClass();
        aAlarmClassTest[3].setAlarmClassType(AlarmClassTypes.HIGH_FAULT);
        aAlarmClassTest[3].setAlarmClassText("high fault");     
        aAlarmClassTest[3].setColor(Color.YELLOW.getRGB());           
        aAlarmClassTest[4] = new AlarmClass();
        aAlarmClassTest[4].setAlarmClassType(AlarmClassTypes.LEVEL_RISE);
        aAlarmClassTest[4].setAlarmClassText("level rise");    
        aAlarmClassTest[4].setColor(Color.CYAN.getRGB());      
        aAlarmClassTest[5] = new AlarmClass();
        aAlarmClassTest[5].setAlarmClassType(AlarmClassTypes.MAX_DELTA_ALARM);
        aAlarmClassTest[5].setAlarmClassText("max delta alarm");
        aAlarmClassTest[5].setColor(Color.GREEN.getRGB());
        aAlarmClassTest[6] = new AlarmClass();
        aAlarmClassTest[6].setAlarmClassType(AlarmClassTypes.NO_ALARM);
        aAlarmClassTest[6].setAlarmClassText("no alarm");
        aAlarmClassTest[6].setColor(Color.WHITE.getRGB());
        
		JFrame Fra = new JFrame("AlarmClassDisplayPanel");
		AlarmClassDisplayPanel TestPanel = new AlarmClassDisplayPanel();
		
		aAlarmClassTest = TestPanel.GetAlarmClasses(EditorConstants.ELEMENT_TYPE_ALARM);
		
		Fra.getContentPane().add(TestPanel, BorderLayout.CENTER);       

		// EXIT_ON_CLOSE ends the JVM when the frame closes, which suits only this stand-alone run.
		Fra.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		Fra.pack();
		Fra.setVisible(true);
    }    
    
    // LOCAL METHODS
    
    private void Init()
    {
        // Layout must come first. InitLanguage sets text on labels, borders and choosers that
        // CreateLayout creates, and SetAlarmClasses writes into the fields and spinners.
        CreateLayout();
        InitLanguage(Locale.getDefault());
        
        // Loading the defaults fills the texts, the colors and the class-4 label; see
        // InitAlarmClasses for why no spinner changes here.
        AlarmClass[] aAClassesDefault = InitAlarmClasses();
        SetAlarmClasses(aAClassesDefault);        
    }
    
 	private void CreateLayout()
	{		
	    // Two cells in one row, with the text part at column 0 and the color part at column 1.
	    // Both have zero weight and no fill, so GridBagLayout centers the pair and gives extra
	    // space to neither part.
	    GridBagLayout MainLayout = new GridBagLayout();
		// One constraints object is reused for every cell. GridBagLayout stores a copy when a
		// component is registered, so later changes to the object do not move earlier components.
		GridBagConstraints GbConstraints = new GridBagConstraints();
		
		setLayout(MainLayout);
		
		// Text (the left part)
		GbConstraints.gridx = 0;
		GbConstraints.gridy = 0;
				
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		
		GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
		
		GbConstraints.insets.top = 0;
		GbConstraints.insets.left = 0;
	    GbConstraints.insets.bottom = 0;
		// This right inset of 6, plus the left inset of 6 on the color part, makes a 12-pixel gap
		// between the two bordered parts.
		GbConstraints.insets.right = 6;
		
		GbConstraints.anchor = GridBagConstraints.WEST;
		GbConstraints.fill = GridBagConstraints.NONE;
				
        JPanel TextPanel = CreateTextPanel();
        
        // Created with an empty title, which InitLanguage fills in once the layout exists.
        BorderTextDescription = new TitledBorder("");        
        TextPanel.setBorder(BorderTextDescription);
	
		// Constraints are registered before add. Calling add without constraints passes null to
		// GridBagLayout, which ignores it and keeps the copy stored here.
		MainLayout.addLayoutComponent(TextPanel, GbConstraints);
	    add(TextPanel);	    
	    
		// Colors (the right part)
		GbConstraints.gridx = 1;
		GbConstraints.gridy = 0;
				
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		
		GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
		
		GbConstraints.insets.top = 0;
		GbConstraints.insets.left = 6;
	    GbConstraints.insets.bottom = 0;
		GbConstraints.insets.right = 0;
		
		GbConstraints.anchor = GridBagConstraints.WEST;
		GbConstraints.fill = GridBagConstraints.NONE;
		
		// Kept in a field, unlike the text part, because ShowColorPanel shows or hides it later.
		ColorPanel = CreateColorPanel();
		
		BorderColorDescription = new TitledBorder("");        
		ColorPanel.setBorder(BorderColorDescription);
		
		MainLayout.addLayoutComponent(ColorPanel, GbConstraints);
        add(ColorPanel);              	
	}

 	/**
 	 * Grid of the text part. Row 0 holds the percent heading over columns 2 to 4. Rows 1 to 7 hold
 	 * a caption in column 0 and a text field in column 1. Rows 1 to 4 also hold 'to' or 'over', a
 	 * spinner or the class-4 label, and '%' in columns 2 to 4. With the fallback texts, row 1
 	 * reads 'Class 1: [text] to [20] %' and row 4 reads 'Class 4: [text] over 60 %'.
 	 */
 	private JPanel CreateTextPanel()
 	{
 	    JPanel ReturnPanel = new JPanel();
 	    
 	    GridBagLayout MainLayout = new GridBagLayout();
        GridBagConstraints GbConstraints = new GridBagConstraints();
        
        ReturnPanel.setLayout(MainLayout);	
        
        GbConstraints.gridx = 2;
        GbConstraints.gridy = 0;
                
        GbConstraints.gridwidth = 3;
        GbConstraints.gridheight = 1;
        
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        
        // Insets follow one rule throughout this method. The first row has a 12-pixel top inset,
        // column 0 a 12-pixel left inset, the last column a 12-pixel right inset, and the lowest
        // cell of each column a 12-pixel bottom inset. Inner edges mostly use 6.
        GbConstraints.insets.top = 12;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 12;
        
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.NONE;
        
        LabelPercentDescription = new JLabel();
        LabelPercentDescription.setHorizontalAlignment(SwingConstants.RIGHT);
        
        MainLayout.addLayoutComponent(LabelPercentDescription, GbConstraints);
        ReturnPanel.add(LabelPercentDescription);
                   
        //////////////////////////////////////
        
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
        
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.NONE;
        
        LabelClass1 = new JLabel();
        LabelClass1.setHorizontalAlignment(SwingConstants.RIGHT);
        
        MainLayout.addLayoutComponent(LabelClass1, GbConstraints);
        ReturnPanel.add(LabelClass1);
        
        //////////////////////////////////////
        
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 2;
                
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 6;
        
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.NONE;
        
        LabelClass2 = new JLabel();
        LabelClass2.setHorizontalAlignment(SwingConstants.RIGHT);
        
        MainLayout.addLayoutComponent(LabelClass2, GbConstraints);
        ReturnPanel.add(LabelClass2);
        
        //////////////////////////////////////
        
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 3;
                
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 6;
        
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.NONE;
        
        LabelClass3 = new JLabel();
        LabelClass3.setHorizontalAlignment(SwingConstants.RIGHT);
        
        MainLayout.addLayoutComponent(LabelClass3, GbConstraints);
        ReturnPanel.add(LabelClass3);
        
        //////////////////////////////////////
        
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 4;
                
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 6;
        
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.NONE;
        
        LabelClass4 = new JLabel();
        LabelClass4.setHorizontalAlignment(SwingConstants.RIGHT);
        
        MainLayout.addLayoutComponent(LabelClass4, GbConstraints);
        ReturnPanel.add(LabelClass4);
        
        //////////////////////////////////////
        
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 5;
                
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 6;
        
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.NONE;
        
        LabelLevelRise = new JLabel();
        LabelLevelRise.setHorizontalAlignment(SwingConstants.RIGHT);
        
        MainLayout.addLayoutComponent(LabelLevelRise, GbConstraints);
        ReturnPanel.add(LabelLevelRise);
        
        //////////////////////////////////////
        
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 6;
                
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 6;
        
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.NONE;
        
        LabelMaxDeltaAlarm = new JLabel();
        LabelMaxDeltaAlarm.setHorizontalAlignment(SwingConstants.RIGHT);
        
        MainLayout.addLayoutComponent(LabelMaxDeltaAlarm, GbConstraints);
        ReturnPanel.add(LabelMaxDeltaAlarm);
        
        //////////////////////////////////////
        
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 7;
                
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 12;
        // A bottom inset of 12 closes the last row against the titled border.
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.right = 6;
        
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.NONE;
        
        LabelNoAlarm = new JLabel();
        LabelNoAlarm.setHorizontalAlignment(SwingConstants.RIGHT);
        
        MainLayout.addLayoutComponent(LabelNoAlarm, GbConstraints);
        ReturnPanel.add(LabelNoAlarm);
          
        //////////////////////////////////////
 	    
 	    GbConstraints.gridx = 1;
        GbConstraints.gridy = 1;
                
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 6;
        
        GbConstraints.anchor = GridBagConstraints.WEST;
        // HORIZONTAL fill stretches every text field to the widest preferred width in column 1, so
        // the fields line up.
        GbConstraints.fill = GridBagConstraints.HORIZONTAL;
 	    
        TextfieldClass1 = new JTextField(6);
 	    TextfieldClass1.setDocument(new JTextFieldLimit(255));	
 	    
 	    // GridBagLayout falls back to minimum sizes when the panel is smaller than its preferred
 	    // size. Pinning the minimum to the preferred size keeps the field from shrinking to a
 	    // sliver. The other six fields copy this field's size, so it must be built first.
 	    TextfieldClass1.setMinimumSize(TextfieldClass1.getPreferredSize()); 	    
 	 
 	    MainLayout.addLayoutComponent(TextfieldClass1, GbConstraints);
 	    ReturnPanel.add(TextfieldClass1);
          
        //////////////////////////////////////
 	    
 	    GbConstraints.gridx = 1;
        GbConstraints.gridy = 2;
                
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 6;
        
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.HORIZONTAL;
 	    
        TextfieldClass2 = new JTextField(6);
 	    TextfieldClass2.setDocument(new JTextFieldLimit(255));
 	    
 	    // Uses TextfieldClass1's preferred size rather than its own; every field is built with 6
 	    // columns, so the sizes agree.
 	    TextfieldClass2.setMinimumSize(TextfieldClass1.getPreferredSize());      	 
 	  
 	    MainLayout.addLayoutComponent(TextfieldClass2, GbConstraints);
 	    ReturnPanel.add(TextfieldClass2);
          
        //////////////////////////////////////
        
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 3;
                
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 6;
        
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.HORIZONTAL;
 	    
        TextfieldClass3 = new JTextField(6);
 	    TextfieldClass3.setDocument(new JTextFieldLimit(255));
 	    TextfieldClass3.setMinimumSize(TextfieldClass1.getPreferredSize());      	               
 	 
 	    MainLayout.addLayoutComponent(TextfieldClass3, GbConstraints);
 	    ReturnPanel.add(TextfieldClass3);
          
        //////////////////////////////////////
        
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 4;
                
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 6;
        
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.HORIZONTAL;
 	    
        TextfieldClass4 = new JTextField(6);
 	    TextfieldClass4.setDocument(new JTextFieldLimit(255));
 	    TextfieldClass4.setMinimumSize(TextfieldClass1.getPreferredSize());      	               
 	 
 	    MainLayout.addLayoutComponent(TextfieldClass4, GbConstraints);
 	    ReturnPanel.add(TextfieldClass4);
          
        //////////////////////////////////////
        
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 5;
                
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 6;
        
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.HORIZONTAL;
 	    
        TextfieldLevelRise = new JTextField(6);
 	    TextfieldLevelRise.setDocument(new JTextFieldLimit(255));
 	    TextfieldLevelRise.setMinimumSize(TextfieldClass1.getPreferredSize());      	               
 	 
 	    MainLayout.addLayoutComponent(TextfieldLevelRise, GbConstraints);
 	    ReturnPanel.add(TextfieldLevelRise);
          
        //////////////////////////////////////
        
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 6;
                
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 6;
        
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.HORIZONTAL;
 	    
        TextfieldMaxDeltaAlarm = new JTextField(6);
 	    TextfieldMaxDeltaAlarm.setDocument(new JTextFieldLimit(255));
 	    TextfieldMaxDeltaAlarm.setMinimumSize(TextfieldClass1.getPreferredSize());      	               
 	 
 	    MainLayout.addLayoutComponent(TextfieldMaxDeltaAlarm, GbConstraints);
 	    ReturnPanel.add(TextfieldMaxDeltaAlarm);
          
        //////////////////////////////////////
        
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 7;
                
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.right = 6;
        
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.HORIZONTAL;
 	    
        TextfieldNoAlarm = new JTextField(6);
 	    TextfieldNoAlarm.setDocument(new JTextFieldLimit(255));
 	    TextfieldNoAlarm.setMinimumSize(TextfieldClass1.getPreferredSize());      	               
 	 
 	    MainLayout.addLayoutComponent(TextfieldNoAlarm, GbConstraints);
 	    ReturnPanel.add(TextfieldNoAlarm);
          
        //////////////////////////////////////
        
        GbConstraints.gridx = 2;
        GbConstraints.gridy = 1;
                
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        
        // A top inset of 3 instead of 6 applies only to row 1 of columns 2 to 4, the cells
        // directly under the percent heading.
        GbConstraints.insets.top = 3;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 0;
        
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.NONE;
 	    
        LabelTo1 = new JLabel();
 	
 	    // setConstraints stores the same copy that addLayoutComponent would, so the two styles
 	    // used in this method behave alike.
 	    MainLayout.setConstraints(LabelTo1, GbConstraints);
 	    ReturnPanel.add(LabelTo1);
          
        //////////////////////////////////////
        
        GbConstraints.gridx = 2;
        GbConstraints.gridy = 2;
                
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 0;
        
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.NONE;
 	    
        LabelTo2 = new JLabel();
 	
 	    MainLayout.setConstraints(LabelTo2, GbConstraints);
 	    ReturnPanel.add(LabelTo2);
          
        //////////////////////////////////////
        
        GbConstraints.gridx = 2;
        GbConstraints.gridy = 3;
                
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 0;
        
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.NONE;
 	    
        LabelTo3 = new JLabel();
 	
 	    MainLayout.setConstraints(LabelTo3, GbConstraints);
 	    ReturnPanel.add(LabelTo3);
 	    
 	    //////////////////////////////////////
        
        GbConstraints.gridx = 2;
        GbConstraints.gridy = 4;
                
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.right = 0;
        
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.NONE;
 	    
        LabelOver = new JLabel();
 	
 	    MainLayout.setConstraints(LabelOver, GbConstraints);
 	    ReturnPanel.add(LabelOver);
 	    
 	    //////////////////////////////////////
        
        GbConstraints.gridx = 3;
        GbConstraints.gridy = 1;
                
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        
        GbConstraints.insets.top = 3;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 0;
        
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.NONE;
 	  
        // The start bounds sit one step inside the neighbors' start values: value 20 with maximum
        // 39, below spinner 2's 40. Once stateChanged runs, these bounds are replaced by the
        // neighbors' exact values, so two thresholds may then become equal.
        SpinnerModel SpinModelLowAlert = new SpinnerNumberModel(20, 0, 39, 1);
        SpinnerClass1 = new JSpinner(SpinModelLowAlert);
        
        // The panel listens to its own spinners, and stateChanged tells them apart by event
        // source.
        SpinnerClass1.addChangeListener(this);
        
        MainLayout.setConstraints(SpinnerClass1, GbConstraints);
 	    ReturnPanel.add(SpinnerClass1);
 	    
 	    //////////////////////////////////////
        
        GbConstraints.gridx = 3;
        GbConstraints.gridy = 2;
                
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 0;
        
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.NONE;
 	  
        // A range of 21 to 59 keeps the middle threshold strictly between its neighbors' start
        // values of 20 and 60.
        SpinnerModel SpinModelHighAlert = new SpinnerNumberModel(40, 21, 59, 1);
        SpinnerClass2 = new JSpinner(SpinModelHighAlert);
        
        SpinnerClass2.addChangeListener(this);
 	    
 	    MainLayout.setConstraints(SpinnerClass2, GbConstraints);
 	    ReturnPanel.add(SpinnerClass2);
 	    
 	    //////////////////////////////////////
        
        GbConstraints.gridx = 3;
        GbConstraints.gridy = 3;
                
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 0;
        
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.NONE;
 	  
        // Open-ended upward. stateChanged never touches this maximum because spinner 3 has no
        // upper neighbor.
        SpinnerModel SpinModelLowFault = new SpinnerNumberModel(60, 41, Integer.MAX_VALUE, 1);
        SpinnerClass3 = new JSpinner(SpinModelLowFault);
        
        SpinnerClass3.addChangeListener(this);
        
        // Spinner 3 takes spinner 2's preferred size so the spinner column keeps one width, which
        // means spinner 2 must be built first.
        SpinnerClass3.setPreferredSize(SpinnerClass2.getPreferredSize());  
 	    
 	    MainLayout.setConstraints(SpinnerClass3, GbConstraints);
 	    ReturnPanel.add(SpinnerClass3);
 	    
 	    //////////////////////////////////////
        
        GbConstraints.gridx = 3;
        GbConstraints.gridy = 4;
                
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.right = 0;
        
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.NONE;
 	  
        // Its text comes from SetAlarmClasses and stateChanged, not from InitLanguage.
        LabelPercentClass4 = new JLabel();               
        
 	    MainLayout.setConstraints(LabelPercentClass4, GbConstraints);
 	    ReturnPanel.add(LabelPercentClass4);
 	    
 	    //////////////////////////////////////
        
        GbConstraints.gridx = 4;
        GbConstraints.gridy = 1;
                
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        
        GbConstraints.insets.top = 3;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 12;
        
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.NONE;
 	    
        LabelPercent1 = new JLabel();
               
 	    MainLayout.setConstraints(LabelPercent1, GbConstraints);
 	    ReturnPanel.add(LabelPercent1);
 	    
 	    //////////////////////////////////////
        
        GbConstraints.gridx = 4;
        GbConstraints.gridy = 2;
                
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 12;
        
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.NONE;
 	    
        LabelPercent2 = new JLabel();
               
 	    MainLayout.setConstraints(LabelPercent2, GbConstraints);
 	    ReturnPanel.add(LabelPercent2);
 	    
 	    //////////////////////////////////////
        
        GbConstraints.gridx = 4;
        GbConstraints.gridy = 3;
                
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 12;
        
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.NONE;
 	    
        LabelPercent3 = new JLabel();
             
 	    MainLayout.setConstraints(LabelPercent3, GbConstraints);
 	    ReturnPanel.add(LabelPercent3);
 	    
 	    //////////////////////////////////////
        
        GbConstraints.gridx = 4;
        GbConstraints.gridy = 4;
                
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
 	    
        LabelPercent4 = new JLabel();
                
 	    MainLayout.setConstraints(LabelPercent4, GbConstraints);
 	    ReturnPanel.add(LabelPercent4);
 	    
 	    //////////////////////////////////////
 	    
 	    return (ReturnPanel);
 	}
 	
 	/**
 	 * Grid of the color part: captions in column 0 and ColorChooserButton instances in column 1.
 	 * Rows 0 to 6 hold class types 0 to 6 as SetAlarmClasses maps them. There is no heading row,
 	 * and the insets follow the same outer-12, inner-6 rule as the text part.
 	 */
 	private JPanel CreateColorPanel()
 	{
 	    JPanel ReturnPanel = new JPanel();
 	    
 	    GridBagLayout MainLayout = new GridBagLayout();
        GridBagConstraints GbConstraints = new GridBagConstraints();
        
        ReturnPanel.setLayout(MainLayout);	
        
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 0;
                
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        
        // With no heading row above it, the first caption and the first button take the 12-pixel
        // top inset themselves.
        GbConstraints.insets.top = 12;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 6;
        
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.NONE;
        
        LabelPrewarn = new JLabel();
        LabelPrewarn.setHorizontalAlignment(SwingConstants.RIGHT);
        
        MainLayout.addLayoutComponent(LabelPrewarn, GbConstraints);
        ReturnPanel.add(LabelPrewarn);
                   
        //////////////////////////////////////
        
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
        
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.NONE;
        
        LabelWarn = new JLabel();
        LabelWarn.setHorizontalAlignment(SwingConstants.RIGHT);
        
        MainLayout.addLayoutComponent(LabelWarn, GbConstraints);
        ReturnPanel.add(LabelWarn);
        
        //////////////////////////////////////
        
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 2;
                
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 6;
        
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.NONE;
        
        LabelAlarm1 = new JLabel();
        LabelAlarm1.setHorizontalAlignment(SwingConstants.RIGHT);
        
        MainLayout.addLayoutComponent(LabelAlarm1, GbConstraints);
        ReturnPanel.add(LabelAlarm1);
        
        //////////////////////////////////////
        
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 3;
                
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 6;
        
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.NONE;
        
        LabelAlarm2 = new JLabel();
        LabelAlarm2.setHorizontalAlignment(SwingConstants.RIGHT);
        
        MainLayout.addLayoutComponent(LabelAlarm2, GbConstraints);
        ReturnPanel.add(LabelAlarm2);
        
        //////////////////////////////////////
        
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 4;
                
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 6;
        
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.NONE;
        
        LabelLevelRiseForColor = new JLabel();
        LabelLevelRiseForColor.setHorizontalAlignment(SwingConstants.RIGHT);
        
        MainLayout.addLayoutComponent(LabelLevelRiseForColor, GbConstraints);
        ReturnPanel.add(LabelLevelRiseForColor);
        
        //////////////////////////////////////
        
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 5;
                
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 6;
        
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.NONE;
        
        LabelMaxDeltaAlarmForColor = new JLabel();
        LabelMaxDeltaAlarmForColor.setHorizontalAlignment(SwingConstants.RIGHT);
        
        MainLayout.addLayoutComponent(LabelMaxDeltaAlarmForColor, GbConstraints);
        ReturnPanel.add(LabelMaxDeltaAlarmForColor);
        
        //////////////////////////////////////
        
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 6;
                
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 12;
        // A bottom inset of 12 on the last row closes the color part against its border, as in the
        // text part.
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.right = 6;
        
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.NONE;
        
        LabelNoAlarmForColor = new JLabel();
        LabelNoAlarmForColor.setHorizontalAlignment(SwingConstants.RIGHT);
        
        MainLayout.addLayoutComponent(LabelNoAlarmForColor, GbConstraints);
        ReturnPanel.add(LabelNoAlarmForColor);
        
        //////////////////////////////////////
        
        GbConstraints.gridx = 1;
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
        
        // Each button's color comes later from SetAlarmClasses and its chooser title from
        // InitLanguage, both set after construction.
        ColorChooserPrewarn = new ColorChooserButton(this);    
        
        MainLayout.addLayoutComponent(ColorChooserPrewarn, GbConstraints);
        ReturnPanel.add(ColorChooserPrewarn);
        
        //////////////////////////////////////
        
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 1;
                
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 12;
        
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.NONE;
        
        ColorChooserWarn = new ColorChooserButton(this);
        
        MainLayout.addLayoutComponent(ColorChooserWarn, GbConstraints);
        ReturnPanel.add(ColorChooserWarn);
        
        //////////////////////////////////////
        
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 2;
                
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 12;
        
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.NONE;
        
        ColorChooserAlarm1 = new ColorChooserButton(this);
        
        MainLayout.addLayoutComponent(ColorChooserAlarm1, GbConstraints);
        ReturnPanel.add(ColorChooserAlarm1);
        
        //////////////////////////////////////
        
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 3;
                
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 12;
        
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.NONE;
        
        ColorChooserAlarm2 = new ColorChooserButton(this);
        
        MainLayout.addLayoutComponent(ColorChooserAlarm2, GbConstraints);
        ReturnPanel.add(ColorChooserAlarm2);
        
        //////////////////////////////////////
        
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 4;
                
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 12;
        
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.NONE;
        
        ColorChooserLevelRise = new ColorChooserButton(this);
        
        MainLayout.addLayoutComponent(ColorChooserLevelRise, GbConstraints);
        ReturnPanel.add(ColorChooserLevelRise);
        
        //////////////////////////////////////
        
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 5;
                
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 12;
        
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.NONE;
        
        ColorChooserMaxDeltaAlarm = new ColorChooserButton(this);
        
        MainLayout.addLayoutComponent(ColorChooserMaxDeltaAlarm, GbConstraints);
        ReturnPanel.add(ColorChooserMaxDeltaAlarm);
        
        //////////////////////////////////////
        
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 6;
                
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
        
        ColorChooserNoAlarm = new ColorChooserButton(this);
        
        MainLayout.addLayoutComponent(ColorChooserNoAlarm, GbConstraints);
        ReturnPanel.add(ColorChooserNoAlarm);
        
        //////////////////////////////////////
 	    
 	    return (ReturnPanel);
 	}

 	/**
 	 * Applies the locale to this component, then sets every caption, border title and chooser
 	 * title from the bundle for that locale. It must run after CreateLayout because it
 	 * dereferences every label, border and chooser, and LocaleHasChanged calls it again later.
 	 */
 	private void InitLanguage(Locale LangLocale)
	{
		setLocale(LangLocale);
		
		// Stays null if no bundle is found, and the lookups below then run with a null bundle.
		ResourceBundle TextBundle = null;

		try 
		{
			TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
		} 
		catch (MissingResourceException Exc) 
		{
			// A missing bundle is only logged, and only when warnings are enabled; it does not
			// stop the captions below from being set.
			if (Logger != null && Logger.isWarnEnabled())
			{
				Logger.warn("Missing language file: ", Exc);
			}
		}
		
		// Each text is looked up by key, with an English text passed alongside it.
		BorderTextDescription.setTitle(LanguageLoader.GetText(TextBundle, "title.border.text", "Severity indication"));
		BorderColorDescription.setTitle(LanguageLoader.GetText(TextBundle, "title.border.color", "Color"));
		
		LabelPercentDescription.setText(LanguageLoader.GetText(TextBundle, "label.alarm_percent_range", "% above threshold:"));      
        
        LabelClass1.setText(LanguageLoader.GetText(TextBundle, "label.class1", "Class 1:"));
        LabelClass2.setText(LanguageLoader.GetText(TextBundle, "label.class2", "Class 2:"));
        LabelClass3.setText(LanguageLoader.GetText(TextBundle, "label.class3", "Class 3:"));
        LabelClass4.setText(LanguageLoader.GetText(TextBundle, "label.class4", "Class 4:"));
        
        LabelLevelRise.setText(LanguageLoader.GetText(TextBundle, "label.level_rise", "Level rise to previous value:"));
        LabelMaxDeltaAlarm.setText(LanguageLoader.GetText(TextBundle, "label.max_delta_alarm", "Near to a alarmthreshold:"));
        LabelNoAlarm.setText(LanguageLoader.GetText(TextBundle, "label.no_alarm", "No alarm:"));
        
        // Chooser titles are set on the buttons rather than shown in this panel; each of the seven
        // buttons has its own key.
        ColorChooserPrewarn.SetChooserTitle(LanguageLoader.GetText(TextBundle, "title.colorchooser_warn", "Prewarn of classes 1-4"));    
        ColorChooserWarn.SetChooserTitle(LanguageLoader.GetText(TextBundle, "title.colorchooser_prewarn", "Warn of classes 1-4"));
        ColorChooserAlarm1.SetChooserTitle(LanguageLoader.GetText(TextBundle, "title.colorchooser_alarm1", "Alarm of classes 1-3"));
        ColorChooserAlarm2.SetChooserTitle(LanguageLoader.GetText(TextBundle, "title.colorchooser_alarm2", "Alarm of class 4"));
        ColorChooserLevelRise.SetChooserTitle(LanguageLoader.GetText(TextBundle, "title.colorchooser_level_rise", "Level rise color"));
        ColorChooserMaxDeltaAlarm.SetChooserTitle(LanguageLoader.GetText(TextBundle, "title.colorchooser_max_delta_alarm", "Near to a alarmthreshold color"));
        ColorChooserNoAlarm.SetChooserTitle(LanguageLoader.GetText(TextBundle, "title.colorchooser_no_alarm", "No alarm color"));
        
        LabelOver.setText(LanguageLoader.GetText(TextBundle, "label.over", "over"));
        
        // The three 'to' labels share one key, so one translation covers all three rows.
        LabelTo1.setText(LanguageLoader.GetText(TextBundle, "label.to", "to"));
        LabelTo2.setText(LanguageLoader.GetText(TextBundle, "label.to", "to"));
        LabelTo3.setText(LanguageLoader.GetText(TextBundle, "label.to", "to"));
        
        // '%' is set as fixed text, the same for every locale.
        LabelPercent1.setText("%");
        LabelPercent2.setText("%");
        LabelPercent3.setText("%");
        LabelPercent4.setText("%");
        
        LabelPrewarn.setText(LanguageLoader.GetText(TextBundle, "label.prewarn", "Prewarn of classes 1-4:"));
        LabelWarn.setText(LanguageLoader.GetText(TextBundle, "label.warn", "Warn of classes 1-4:"));
        LabelAlarm1.setText(LanguageLoader.GetText(TextBundle, "label.alarm1", "Alarm of classes 1-3:"));
        LabelAlarm2.setText(LanguageLoader.GetText(TextBundle, "label.alarm2", "Alarm of class 4:"));
        
        // These reuse the keys of the text-part captions, so the row names shown in the two parts
        // come from the same entries.
        LabelLevelRiseForColor.setText(LanguageLoader.GetText(TextBundle, "label.level_rise", "Level rise to previous value:"));
        LabelMaxDeltaAlarmForColor.setText(LanguageLoader.GetText(TextBundle, "label.max_delta_alarm", "Near to a alarmthreshold:"));
        LabelNoAlarmForColor.setText(LanguageLoader.GetText(TextBundle, "label.no_alarm", "No alarm:"));     
	}
 	
 	/**
 	 * Returns a new array of new objects on every call, so a caller may change it freely. No
 	 * element type is set on any entry.
 	 */
 	private AlarmClass[] InitAlarmClasses()
    {
    	AlarmClass[] aAlarmClassReturn = new AlarmClass[7];
        
        aAlarmClassReturn[0] = new AlarmClass();
        aAlarmClassReturn[0].setAlarmClassType(AlarmClassTypes.LOW_ALERT);
        aAlarmClassReturn[0].setAlarmClassText("->");
        aAlarmClassReturn[0].setColor(Color.GREEN.getRGB());
        // Only types 0 to 2 get a percent range. The values 20, 40 and 60 match the spinner
        // models' start values, so Init loads the defaults without any spinner firing
        // stateChanged.
        aAlarmClassReturn[0].setPercentRange(20);
        aAlarmClassReturn[1] = new AlarmClass();
        aAlarmClassReturn[1].setAlarmClassType(AlarmClassTypes.HIGH_ALERT);
        aAlarmClassReturn[1].setAlarmClassText("-->");
        aAlarmClassReturn[1].setColor(Color.YELLOW.getRGB());                
        aAlarmClassReturn[1].setPercentRange(40);
        aAlarmClassReturn[2] = new AlarmClass();
        aAlarmClassReturn[2].setAlarmClassType(AlarmClassTypes.LOW_FAULT);
        aAlarmClassReturn[2].setAlarmClassText("--->");      
        aAlarmClassReturn[2].setColor(Color.RED.getRGB());       
        aAlarmClassReturn[2].setPercentRange(60);
        aAlarmClassReturn[3] = new AlarmClass();
        aAlarmClassReturn[3].setAlarmClassType(AlarmClassTypes.HIGH_FAULT);
        aAlarmClassReturn[3].setAlarmClassText("---->");     
        aAlarmClassReturn[3].setColor(Color.MAGENTA.getRGB());           
        aAlarmClassReturn[4] = new AlarmClass();
        aAlarmClassReturn[4].setAlarmClassType(AlarmClassTypes.LEVEL_RISE);
        aAlarmClassReturn[4].setAlarmClassText("----->");    
        aAlarmClassReturn[4].setColor(Color.CYAN.getRGB());      
        aAlarmClassReturn[5] = new AlarmClass();
        aAlarmClassReturn[5].setAlarmClassType(AlarmClassTypes.MAX_DELTA_ALARM);
        aAlarmClassReturn[5].setAlarmClassText("<-");
        aAlarmClassReturn[5].setColor(Color.ORANGE.getRGB());
        aAlarmClassReturn[6] = new AlarmClass();
        aAlarmClassReturn[6].setAlarmClassType(AlarmClassTypes.NO_ALARM);
        aAlarmClassReturn[6].setAlarmClassText("");
        aAlarmClassReturn[6].setColor(Color.WHITE.getRGB());      
        
        return (aAlarmClassReturn);
    }
}
