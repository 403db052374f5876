package pritenix.prorep.display;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;

import javax.swing.ButtonGroup;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.ToolTipManager;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import pritenix.components.BasicApplet;
import pritenix.numeric.NumberFormator;
import pritenix.prorep.diagram.DrawingArea;
import pritenix.prorep.diagram.FrequencyMarkerNode;
import pritenix.prorep.formats.TimeFormat;
import pritenix.tools.language.LanguageManager;

/********************************************************************************************************************/
/** InfoPanel creates a tabbed panel with settings of the diagram.
 *	It contains a control tab with several checkboxes and entry fields for special waveform data operations (e.g.
 *	harmonics, maximum values, etc...) and a display tab with the values of the main cursor, the delta cursor,
 *  the difference and the frequency of the current data operation.<br>
 *	When creating the panel, the number format for the numeric values can be selected. It is possible to use
 *	different format for x- and y-values.
 */
/********************************************************************************************************************/
public class InfoPanel extends JTabbedPane implements ItemListener, ActionListener, FocusListener
    {
    /**
     * The values are only ids. Subharmonics uses 14, outside the 3..7 block of the other
     * checkboxes.
     */
    public    static final int ELEMENT_TAB_CONTROL          =  1; // tab for the control of the diagram options
    public    static final int ELEMENT_TAB_DISPLAY          =  2; // display tab (cursor values)
    public    static final int ELEMENT_CHECK_MAINCURSOR     =  3; // checkbox Main Cursor (action: enabling MAIN_CURSOR)
    public    static final int ELEMENT_CHECK_DELTACURSOR    =  4; // checkbox Delta Cursor (action: enabling DELTA_CURSOR)
    public    static final int ELEMENT_CHECK_HARMONICS      =  5; // checkbox Harmonics (action: enabling HARMONICS)
    public    static final int ELEMENT_CHECK_SUBHARMONICS   = 14; // checkbox Subharmonics (action: enabling SUBHARMONICS)
    public    static final int ELEMENT_CHECK_SIDEBAND       =  6; // checkbox Side Band (action: enabling SDIEBAND)
    public    static final int ELEMENT_CHECK_MAX10          =  7; // checkbox Max 10 (action: enabling MAX10)
    public    static final int ELEMENT_BUTTON_SWITCH        =  8; // button data line change (action: SWITCH)
    public    static final int ELEMENT_BUTTON_EDITOR        =  9; // button Editor tab (action: EDITOR? - not used)
    public    static final int ELEMENT_HEAD_MAINCURSOR      = 10; // header label of the main cursor value panel
    public    static final int ELEMENT_HEAD_DELTACURSOR     = 11; // header label of the delta cursor value panel
    public    static final int ELEMENT_HEAD_DIFFCURSOR      = 12; // difference label of the panel
    public    static final int ELEMENT_HEAD_FREQUENCY       = 13; // label of the frequency value panel
    
    /**
     * Command strings reach the added listener through the checkboxes and buttons; a listener
     * compares against these exact texts.
     */
    public    static final String ACTION_COMMAND_MAINCURSOR     = "MAIN_CURSOR";    // enable Main Cursor
    public    static final String ACTION_COMMAND_DELTACURSOR    = "DELTA_CURSOR";   // enable Delta Cursor
    public    static final String ACTION_COMMAND_HARMONICS      = "HARMONICS";      // enable Harmonics
    public    static final String ACTION_COMMAND_SUBHARMONICS   = "SUBHARMONICS";   // enable Subharmonics
    public    static final String ACTION_COMMAND_SIDEBAND       = "SDIEBAND";       // enable Side Band
    public    static final String ACTION_COMMAND_MAX10          = "MAX10";          // enable Max 10
    public    static final String ACTION_COMMAND_SWITCH_LINE    = "SWITCH";         // change data line
    public    static final String ACTION_COMMAND_SWITCH_CURSOR  = "SWITCH CURSOR";  // change cursor line
    public    static final String ACTION_COMMAND_EDITOR         = "EDITOR";         // not used at the moment
    public    static final String ACTION_COMMAND_CURSOR_LARGE   = "CURSOR STYLE LARGE";
    public    static final String ACTION_COMMAND_CURSOR_SMALL   = "CURSOR STYLE SMALL";

    /**
     * actionPerformed and SetCursorCount send these commands, with the new count as the event id.
     */
    public    static final String ACTION_CHANGE_HARMONICS       = "CHANGE HARMONICS";    // number of harmonics changed
    public    static final String ACTION_CHANGE_SUBHARMONICS    = "CHANGE SUBHARMONICS"; // number of subharmonics changed
    public    static final String ACTION_CHANGE_SIDEBAND        = "CHANGE SDIEBAND";     // number of side bands changed
    public    static final String ACTION_CHANGE_MAX10           = "CHANGE MAX10";        // number of max peaks changed
    	
    static final long serialVersionUID=-6550076222041635779L;
    
    private JCheckBox         FrCheck,DeltaCheck,HarmCheck,SubHarmCheck,SideCheck,MaxCheck; // checkbox for diagram options
    private JRadioButton      CB_LongCursor,CB_SmallCursor; // cursor style
    private TitledBorder      TitBorder;
    private String            szOneDay,szManyDays; // name for "day" and "days" (depends on selected language)
    private String            szFreqMarkerTabTitle; // name of the frequency marker tab (depends on selected language)
    private JButton           NextJButton,SwitchButton; // button "data line change", "cursor line change"
    private JTextField        NumHarmonicsInput,NumSubHarmonicsInput,NumSideBandsInput,NumMaxPeaksInput; // input fields
    private JTextField        MainField_X,MainField_Y,DeltaField_X,DeltaField_Y,DifField_X,DifField_Y,FreqField; // output fields cursor and difference values
    private JLabel            MainCursorLabel,DeltaCursorLabel,DiffCursorLabel,FrequencyLabel; // descriptions
    private Object            MainY,MainX,DeltaY,DeltaX; // values of the diagramm cursors
    private int               nNumHarmonics,nNumSubHarmonics,nNumSideBands,nNumMaxPeaks; // current numbers of data operation
    /**
     * A blocked operation is not enabled or disabled by the other checkboxes and cannot be
     * selected through SetElementSelected.
     */
    private boolean           bBlockHarmonics,bBlockSubharmonics,bBlockSideBand,bBlockMaxPeaks; // if true the changing of input fields is blocked
    private NumberFormator    NumericFormatorX,NumericFormatorY; // number formator classes for the diagram
    private ActionListener    ElementHandler; // callback for action
    private JLabel            MainLabelX,MainLabelY,DeltaLabelX,DeltaLabelY,DiffLabelX,DiffLabelY; // description labels of the X and Y values
    
    /**
     * Upper bound for typed counts; 0 is allowed.
     */
    private static final int MAX_NUMBER_CURSORS = 50;
        
    /*****************************************************************************************************************/
    /** Constructs the infopanel object.
     *  @param NumFormY number formator for the y values
     *  @param NumFormX number formator for the x values
     *  @throws NullPointerException (if one of the number formator classes is null)
     */
    /*****************************************************************************************************************/
    public InfoPanel(NumberFormator NumFormY,NumberFormator NumFormX) throws NullPointerException
        {
        if(NumFormY==null) throw new NullPointerException("number formator (y) null"); // check
        if(NumFormX==null) throw new NullPointerException("number formator (x) null");
		
        NumericFormatorY=NumFormY; NumericFormatorX=NumFormX;
        // Init comes first because the control tab reads the counts. The tab order fixes index 0
        // as control and index 1 as display, which SetLanguage and GoRainflowMode rely on.
        Init();
        addTab(BasicApplet.GetInstance().GetText("Tab Control","Control"),CreateControlTab());
        addTab(BasicApplet.GetInstance().GetText("Tab Display","Display"),CreateDisplayTab());
        szOneDay=BasicApplet.GetInstance().GetText("Text Day","Day");
        szManyDays=BasicApplet.GetInstance().GetText("Text Days","Days");
        }

    /*****************************************************************************************************************/
    /** Item listener for the checkboxes of the operation tab.
     *  @param Evt item event object
     */
    /*****************************************************************************************************************/
    public void itemStateChanged(ItemEvent Evt)
        {
        JCheckBox SourceBox=(JCheckBox)Evt.getSource();
        // Item listeners are attached while the control tab is still being built. NextJButton is
        // created after all checkboxes, so while it is null some checkboxes used below may not
        // exist yet, and the event is ignored.
        if(NextJButton==null) return; // not defined
        // Main cursor on enables the delta cursor, harmonics and subharmonics, and disables max
        // peaks. Side bands are disabled here even when not blocked. Blocked operations keep their
        // enabled state.
        if(SourceBox.equals(FrCheck)) // main cursor
			{
			DeltaCheck.setEnabled(SourceBox.isSelected());
			SideCheck.setEnabled(false);
			if(!bBlockHarmonics) HarmCheck.setEnabled(SourceBox.isSelected());
			if(!bBlockSubharmonics) SubHarmCheck.setEnabled(SourceBox.isSelected());
			if(!bBlockMaxPeaks) MaxCheck.setEnabled(!SourceBox.isSelected());
			}
        else if(SourceBox.equals(DeltaCheck)) // delta cursor
			{
			// Delta cursor on locks the main cursor, harmonics and subharmonics, and makes side
			// bands and max peaks available.
			FrCheck.setEnabled(!SourceBox.isSelected());
			if(!bBlockHarmonics) HarmCheck.setEnabled(!SourceBox.isSelected());
			if(!bBlockSubharmonics) SubHarmCheck.setEnabled(!SourceBox.isSelected());
			if(!bBlockSideBand) SideCheck.setEnabled(SourceBox.isSelected());
			if(!bBlockMaxPeaks) MaxCheck.setEnabled(SourceBox.isSelected());
			}
        else if(SourceBox.equals(HarmCheck)) // harmonics
            {
			// While harmonics is on, both cursor checkboxes and subharmonics are disabled. The
			// count field is visible only while the box is selected.
			FrCheck.setEnabled(!SourceBox.isSelected());
			DeltaCheck.setEnabled(!SourceBox.isSelected());
			if(!bBlockSubharmonics) SubHarmCheck.setEnabled(!SourceBox.isSelected());
			NumHarmonicsInput.setVisible(SourceBox.isSelected());
			updateUI();
            }
        else if(SourceBox.equals(SubHarmCheck)) // sub harmonics
            {
			// Subharmonics follows the same rules as harmonics, with the roles of the two swapped.
			FrCheck.setEnabled(!SourceBox.isSelected());
			DeltaCheck.setEnabled(!SourceBox.isSelected());
			if(!bBlockHarmonics) HarmCheck.setEnabled(!SourceBox.isSelected());
			NumSubHarmonicsInput.setVisible(SourceBox.isSelected());
			updateUI();
			}
        else if(SourceBox.equals(SideCheck)) // side band
            {
			// Side bands lock the delta cursor and, unless blocked, max peaks while active.
			DeltaCheck.setEnabled(!SourceBox.isSelected());
			NumSideBandsInput.setVisible(SourceBox.isSelected());
			if(!bBlockMaxPeaks) MaxCheck.setEnabled(!SourceBox.isSelected());
			updateUI();
            }
        else if(SourceBox.equals(MaxCheck)) // max peaks
            {
			// Max peaks locks whichever cursor mode is current. With the delta cursor on, it locks
			// the delta cursor and side bands; otherwise it locks the main cursor.
			if(DeltaCheck.isSelected()) 
                {
				DeltaCheck.setEnabled(!SourceBox.isSelected());
				SideCheck.setEnabled(!SourceBox.isSelected());
                }
			else FrCheck.setEnabled(!SourceBox.isSelected());
			NumMaxPeaksInput.setVisible(SourceBox.isSelected());
			updateUI();
			}
        }

    /*****************************************************************************************************************/
    /** Callback if any of the input fields of the control panel are edited. The action is extended by a reference
     *  of the input field by which the action occurs. Also the action command is changed to indicate a change of an
	 *  input field value.<br>
     *  @param Evt action event
     */
    /*****************************************************************************************************************/
    public void actionPerformed(ActionEvent Evt)
        {
        JTextField ChangedField=(JTextField)Evt.getSource(); // view field
        // Any field other than the three checked below is treated as the max peaks field, so its
        // old value and command are the defaults.
        int nOldValue=nNumMaxPeaks;
		String szAction=ACTION_CHANGE_MAX10;
        if(ChangedField.equals(NumHarmonicsInput)) 
			{
			nOldValue=nNumHarmonics;
			szAction=ACTION_CHANGE_HARMONICS;
			}
		else if(ChangedField.equals(NumSubHarmonicsInput)) 
			{
			nOldValue=nNumSubHarmonics;
			szAction=ACTION_CHANGE_SUBHARMONICS;
			}
		else if(ChangedField.equals(NumSideBandsInput)) 
			{
			nOldValue=nNumSideBands;
			szAction=ACTION_CHANGE_SIDEBAND;
			}

        try {
            // Empty text, non-digits, surrounding spaces and values outside 0..MAX_NUMBER_CURSORS
            // (50) all end in the catch, which restores the last accepted value.
            int nNewValue=Integer.valueOf(ChangedField.getText()).intValue();
            if(nNewValue<0||nNewValue>MAX_NUMBER_CURSORS)
			{
                throw new NumberFormatException();
			}
			// The listener hears only real changes. The new count travels as the event id, and the
			// text field is the source.
			if(ElementHandler!=null&&(nNewValue!=nOldValue))
                {
                ElementHandler.actionPerformed(new ActionEvent(ChangedField,
					nNewValue,szAction));
                }
			// The stored count is updated after the listener call, so GetCursorCount still returns
			// the old value inside that callback.
			if(ChangedField.equals(NumHarmonicsInput)) nNumHarmonics=nNewValue;
			else if(ChangedField.equals(NumSubHarmonicsInput)) nNumSubHarmonics=nNewValue;
			else if(ChangedField.equals(NumSideBandsInput)) nNumSideBands=nNewValue;
			else if(ChangedField.equals(NumMaxPeaksInput)) nNumMaxPeaks=nNewValue;
            }
        catch(NumberFormatException Exc)
            {
            ChangedField.setText(String.valueOf(nOldValue)); // old value on error
            }
        }
        
    /*****************************************************************************************************************/
    /** Listener for the lost focus event. This forces the action event for the input fields.<br>
     *  @param Evt focus event
     */
    /*****************************************************************************************************************/
    public void focusLost(FocusEvent Evt)
        {
        JTextField ChangedField=(JTextField)Evt.getSource();
        // Drops the selection made by focusGained, then runs the same validation as pressing
        // Enter. actionPerformed uses only the event source, so id 0 and the empty command do not
        // matter. Leaving a field with an unchanged value sends nothing.
        ChangedField.select(0,0);
        actionPerformed(new ActionEvent(Evt.getSource(),
            0,""));
        }

    /*****************************************************************************************************************/
    /** Listener for the gain focus event. Selects all (highlights it in reverse video) for the input fields.<br>
     *  @param Evt focus event
     */
    /*****************************************************************************************************************/
    public void focusGained(FocusEvent Evt)
        {
        JTextField ChangedField=(JTextField)Evt.getSource();
        // With the whole text selected, typing replaces the old count.
        ChangedField.selectAll();
        }
        
    /*****************************************************************************************************************/
    /** Adds a new action listener for the panel. The listener receives any actions of the various elements.
     *  @param ActionList action listener
     */
    /*****************************************************************************************************************/
    public void AddActionListener(ActionListener ActionList)
        {
        // A null listener is ignored. The checkboxes, buttons and radio buttons get the listener
        // directly and keep every listener added. Input field changes go only to the last listener
        // passed here, after validation in actionPerformed.
        if(ActionList!=null)
            {
            FrCheck.addActionListener(ActionList); DeltaCheck.addActionListener(ActionList);
            HarmCheck.addActionListener(ActionList); SubHarmCheck.addActionListener(ActionList);
			SideCheck.addActionListener(ActionList); MaxCheck.addActionListener(ActionList);
            NextJButton.addActionListener(ActionList); SwitchButton.addActionListener(ActionList); 
			CB_LongCursor.addActionListener(ActionList);
			CB_SmallCursor.addActionListener(ActionList);
			ElementHandler=ActionList;
            }
        }
        
    /*****************************************************************************************************************/
    /** Removes all texts of the x axis to show only the z axis information of rainflow matrix.<br>
	*/
    /*****************************************************************************************************************/
    public void GoRainflowMode()
        {
        ((JPanel)getComponentAt(1)).remove(MainField_X); ((JPanel)getComponentAt(1)).remove(MainLabelX);
        ((JPanel)getComponentAt(1)).remove(DeltaField_X); ((JPanel)getComponentAt(1)).remove(DeltaLabelX);
        ((JPanel)getComponentAt(1)).remove(DifField_X); ((JPanel)getComponentAt(1)).remove(DiffLabelX);
        ((JPanel)getComponentAt(1)).remove(FrequencyLabel); ((JPanel)getComponentAt(1)).remove(FreqField);
        
        // Index 1 is the display tab, the second tab added by the constructor. The removed X and
        // frequency fields are still written by UpdateDisplay but are no longer shown. The
        // remaining Y rows are relabelled for the z value.
        MainLabelY.setText("Z:");
        DeltaLabelY.setText("Z:");
        DiffLabelY.setText("Z:");
        }

    /*****************************************************************************************************************/
    /** Returns the number of cursors for the harmonics/subharmonics/side band/max operation.<br>
     *  @param nElement element constant (e.g. ELEMENT_CHECK_MAX10)
     *  @return cursor count or -1 (if not a number input element)
     */
    /*****************************************************************************************************************/
    public int GetCursorCount(int nElement)
        {
        // The main and delta cursor constants, and any other value, give -1; only the four
        // operations have counts.
        int nCursorCount=-1;
        switch(nElement) // elements with numeric values
            {
            case ELEMENT_CHECK_HARMONICS:
                nCursorCount=nNumHarmonics;
                break;
            case ELEMENT_CHECK_SUBHARMONICS:
                nCursorCount=nNumSubHarmonics;
                break;			
            case ELEMENT_CHECK_SIDEBAND:
                nCursorCount=nNumSideBands;
                break;
            case ELEMENT_CHECK_MAX10:
                nCursorCount=nNumMaxPeaks;
                break;
            }
        return(nCursorCount);
		}
		
    /*****************************************************************************************************************/
    /** Sets the text input fields for harmonics, subharmonics, side band, or max operation. This operation also 
	 *  simulate an action event (the diagram receives the same calls if the user changes the values in the PC software).
     *  @param nElement element constant (e.g. ELEMENT_CHECK_MAX10)
     *  @param nCount new value
     */
    /*****************************************************************************************************************/
    public void SetCursorCount(int nElement,int nCount) 
        {
        boolean bChanged=false; 
        JTextField ChangedField=null;
        String szAction=null;
        switch(nElement) // elements with numeric values
            {
            case ELEMENT_CHECK_HARMONICS:
                // A count is taken only while its operation is selected; otherwise nothing
                // changes. Any int is accepted here, while the 0..50 limit applies only to typed
                // input.
                if(!HarmCheck.isSelected()) break;
                if(nCount!=nNumHarmonics) bChanged=true; // check on change
                nNumHarmonics=nCount;
                ChangedField=NumHarmonicsInput;
                szAction=ACTION_CHANGE_HARMONICS;
                break;
            case ELEMENT_CHECK_SUBHARMONICS:
                if(!SubHarmCheck.isSelected()) break;
                if(nCount!=nNumSubHarmonics) bChanged=true;
                nNumSubHarmonics=nCount;
                ChangedField=NumSubHarmonicsInput;
                szAction=ACTION_CHANGE_SUBHARMONICS;
                break;
            case ELEMENT_CHECK_SIDEBAND:
                if(!SideCheck.isSelected()) break;
                if(nCount!=nNumSideBands) bChanged=true;
                nNumSideBands=nCount;
                ChangedField=NumSideBandsInput;
                szAction=ACTION_CHANGE_SIDEBAND;
                break;
            case ELEMENT_CHECK_MAX10:
                if(!MaxCheck.isSelected()) break;
                if(nCount!=nNumMaxPeaks) bChanged=true;
                nNumMaxPeaks=nCount;
                ChangedField=NumMaxPeaksInput;
                szAction=ACTION_CHANGE_MAX10;
            }
        // The field text and the notification follow only a real change with a handler present.
        // The event has the same source, id and command as one from typed input.
        if(ElementHandler!=null&&bChanged) 
            {
			ChangedField.setText(String.valueOf(nCount));
            ElementHandler.actionPerformed(new ActionEvent(ChangedField,
				nCount,szAction));
            }
		}
        
    /*****************************************************************************************************************/
    /** Checks if an operation checkbox is selected.<br>
     *  @param nElement element constant (e.g. ELEMENT_CHECK_SUBHARMONICS)
     *  @return true if the function is selected
     */
    /*****************************************************************************************************************/
    public boolean IsElementSelected(int nElement) 
        {     
        // The cursor checkboxes are not covered; their constants and unknown values return false.
        boolean bSelect=false;
        switch(nElement) // checkable elements
            {
            case ELEMENT_CHECK_HARMONICS:
                bSelect=HarmCheck.isSelected();
                break;
            case ELEMENT_CHECK_SUBHARMONICS:
                bSelect=SubHarmCheck.isSelected();
                break;
            case ELEMENT_CHECK_SIDEBAND:
                bSelect=SideCheck.isSelected();
                break;
            case ELEMENT_CHECK_MAX10:
                bSelect=MaxCheck.isSelected();
				}
		return(bSelect);
		}
		
    /*****************************************************************************************************************/
    /** Selects (or unselects) a cursor or operation checkbox. The operation checkboxes are clicked, so their
     *  actions are performed.<br>
     *  @param nElement element constant (e.g. ELEMENT_CHECK_SUBHARMONICS)
     *  @param bSelect true if the function is selected
     */
    /*****************************************************************************************************************/
    public void SetElementSelected(int nElement,boolean bSelect) 
        {     
        switch(nElement) // checkable elements
            {
            case ELEMENT_CHECK_MAINCURSOR:
                // setSelected fires item events, so itemStateChanged updates the other checkboxes.
                // No action event reaches the added listener.
                FrCheck.setSelected(bSelect);
                break;
            case ELEMENT_CHECK_DELTACURSOR:
                DeltaCheck.setSelected(bSelect);
                break;
            case ELEMENT_CHECK_HARMONICS:
				// doClick fires the same item and action events as a user click, so the listener
				// sees the change. It is called only when the state differs, since a click
				// toggles. Blocked operations are left as they are.
				if(!bBlockHarmonics) if(HarmCheck.isSelected()!=bSelect) HarmCheck.doClick();
				break;
			case ELEMENT_CHECK_SUBHARMONICS:
				if(!bBlockSubharmonics) if(SubHarmCheck.isSelected()!=bSelect) SubHarmCheck.doClick();
				break;
            case ELEMENT_CHECK_SIDEBAND:
                if(!bBlockSideBand) if(SideCheck.isSelected()!=bSelect) SideCheck.doClick();
                break;
            case ELEMENT_CHECK_MAX10:
                if(!bBlockMaxPeaks) if(MaxCheck.isSelected()!=bSelect) MaxCheck.doClick();
			}
		}
		
    /*****************************************************************************************************************/
    /** Blocks (or unblocks) the operation checkboxes. A blocked checkbox is no longer enabled or disabled by the
     *  other checkboxes and cannot be selected by SetElementSelected(). The max peaks checkbox is also disabled
     *  directly.<br> 
     *  @param nElement element constant (e.g. ELEMENT_CHECK_SUBHARMONICS)
     *  @param bBlock true if the function is blocked
     */
    /*****************************************************************************************************************/
    public void SetElementBlocked(int nElement,boolean bBlock)
        {     
        switch(nElement) // operations
            {
            case ELEMENT_CHECK_HARMONICS:
                // Blocking only stops later enable/disable changes and SetElementSelected. The
                // current enabled state of harmonics, subharmonics and side bands is kept; only
                // max peaks is switched directly.
                bBlockHarmonics=bBlock;
                break;
            case ELEMENT_CHECK_SUBHARMONICS:
                bBlockSubharmonics=bBlock;
                break;
            case ELEMENT_CHECK_SIDEBAND:
                bBlockSideBand=bBlock;
                break;
            case ELEMENT_CHECK_MAX10:
                bBlockMaxPeaks=bBlock;
                MaxCheck.setEnabled(!bBlock); // direct enable/disable
				}
		}
		
    /*****************************************************************************************************************/
    /** Sets value of the main cursor. This value is shown in the display tab at the next call of UpdateDisplay().
     *  @param ValueX x value
     *  @param ValueY y value
     */
    /*****************************************************************************************************************/
    public void SetMainCursorValue(Object ValueX,Object ValueY) throws NullPointerException,IllegalArgumentException
        {
        // Both values are checked for null before anything is stored, so a null leaves the stored
        // cursor unchanged.
        if(ValueX==null||ValueY==null) throw new NullPointerException(
			"InfoPanel.SetMainCursorValue(): parameter null."); // check values
        // X is stored before Y is checked, so an invalid Y leaves the new X paired with the
        // previous Y.
        if((ValueX instanceof TimeFormat)||(ValueX instanceof Float)) MainX=ValueX;
		else throw new IllegalArgumentException(
			"InfoPanel.SetMainCursorValue(): invalid x value.");
        if(ValueY instanceof Float) MainY=ValueY;
		else throw new IllegalArgumentException(
			"InfoPanel.SetMainCursorValue(): invalid y value.");
        }
  
    /*****************************************************************************************************************/
    /** Sets the value of the delta cursor. This value is shown in the display tab at the next call of UpdateDisplay().
     *  @param ValueX x value
     *  @param ValueY y value
     */
    /*****************************************************************************************************************/
    public void SetDeltaCursorValue(Object ValueX,Object ValueY) throws NullPointerException,IllegalArgumentException
        {
        if(ValueX==null||ValueY==null) throw new NullPointerException(
			"InfoPanel.SetDeltaCursorValue(): parameter null."); // check values
        // As for the main cursor, X is stored before Y is checked.
        if((ValueX instanceof TimeFormat)||(ValueX instanceof Float)) DeltaX=ValueX;
		else throw new IllegalArgumentException(
			"InfoPanel.SetDeltaCursorValue(): invalid x value.");
        if(ValueY instanceof Float) DeltaY=ValueY;
		else throw new IllegalArgumentException(
			"InfoPanel.SetDeltaCursorValue(): invalid y value.");
        }
    
    /*****************************************************************************************************************/
    /** Updates the display tab. All values of the cursors, the difference, and the frequency are updated.
     */
    /*****************************************************************************************************************/
    public void UpdateDisplay()
        {
        try {
            // Without the main cursor nothing is shown; this plain Exception lands in the last
            // catch, which clears every field.
            if(!FrCheck.isSelected()) throw new Exception(); // only if main cursor active
            float fMain_X=0.0f,fMain_Y=0.0f,fDelta_X=0.0f,fDelta_Y=0.0f; // cursor values
            TimeFormat MainTime=new TimeFormat(),DeltaTime=new TimeFormat(); // time only for the checks
            
            // NaN is the "no value" marker set by Init. The main y value alone decides whether the
            // main position is shown.
            fMain_Y=((Float)MainY).floatValue(); // main cursor y value
            if(Float.isNaN(fMain_Y)) throw new IllegalArgumentException("1");
            MainField_Y.setText(NumericFormatorY.GetFormattedString(fMain_Y)); // display
            
            if(MainX instanceof Float) // main cursor x value
                {
                fMain_X=((Float)MainX).floatValue(); 
                MainField_X.setText(NumericFormatorX.GetFormattedString(fMain_X));
                }
            else // time
                {
                MainTime.SetTime((TimeFormat)MainX);
                MainField_X.setText(GetTimeString(MainTime));
                }
                
            fDelta_Y=((Float)DeltaY).floatValue(); // delta cursor y value
            if(Float.isNaN(fDelta_Y)) throw new IllegalArgumentException("2");
            DeltaField_Y.setText(NumericFormatorY.GetFormattedString(fDelta_Y)); // display
            
            if(DeltaX instanceof Float) // delta cursor x value
                {
                fDelta_X=((Float)DeltaX).floatValue(); 
                DeltaField_X.setText(NumericFormatorX.GetFormattedString(fDelta_X));
                }
            else // time
                {
                DeltaTime.SetTime((TimeFormat)DeltaX);
                DeltaField_X.setText(GetTimeString(DeltaTime));
                }

            // Differences are absolute values; for example, main y 3.5 and delta y 1.25 give 2.25.
            DifField_Y.setText(NumericFormatorY.GetFormattedString(Math.abs(fDelta_Y-fMain_Y))); // difference y
            if(MainX instanceof Float) DifField_X.setText(NumericFormatorX.GetFormattedString(Math.abs(fDelta_X-fMain_X))); // difference x
            else  // time
                {
                double dTick=MainTime.GetHsTick()+MainTime.GetHsTickRest(); // for Ticks only
                // 8.64E06 hs is one day (24*3600*100). A main cursor time below this is treated as
                // a plain tick count and the difference is shown in ms. The choice depends only on
                // the main cursor time.
                if(dTick<8.64E06) // less than one day in hs
                    {
                    double dTickM=MainTime.GetHsTick()+MainTime.GetHsTickRest();
                    double dTickD=DeltaTime.GetHsTick()+DeltaTime.GetHsTickRest();                    
                    double dTickDiff=Math.abs(dTickD-dTickM);
                    // Converts hundredths of a second to ms; a tick difference of 37 hs shows as
                    // 370.
                    String szDiff=NumericFormatorX.GetFormattedString(dTickDiff*10);
                    DifField_X.setText(szDiff); // display in ms
                    }
                else
                    {
                    String szTimeString="";
                    double dHsDiff=Math.abs(MainTime.GetHsDiff(DeltaTime));
                    // Whole days of the difference. For example, 21,600,000 hs (2.5 days) gives 2
                    // and "2 Days ". Exactly 1 uses the singular label, and 0 adds no day text.
                    // The rest of the time comes from the subtraction below.
                    int nNumDays=(int)((long)dHsDiff/8640000L);
                    if(nNumDays>1) szTimeString+=nNumDays+" "+szManyDays+" ";
                    else if(nNumDays>0) szTimeString+=nNumDays+" "+szOneDay+" ";
                    // The earlier time is subtracted from the later one, so the subtraction always
                    // starts from the later time.
                    if(MainTime.SmallerAs(DeltaTime))
                        {
                        TimeFormat TempTime=new TimeFormat(DeltaTime);
                        TempTime.Substract(MainTime);
                        szTimeString+=TempTime.GetTimeString(5);
                        }
                    else
                        {
                        TimeFormat TempTime=new TimeFormat(MainTime);
                        TempTime.Substract(DeltaTime);
                        szTimeString+=TempTime.GetTimeString(5);
                        }
                    DifField_X.setText(szTimeString); // display 
                    }
                }
                
			// The frequency is written only for time x values. With Float x values the frequency
			// field keeps its previous text.
			if (MainX instanceof TimeFormat)
				{
				double dDiff=Math.abs(MainTime.GetHsDiff(DeltaTime)); //diff in hs!!
				// The time difference is in hundredths of a second, so 100/diff gives Hz. For
				// example, 50 hs (0.5 s) gives 2 Hz.
				double dFrequency=1e2/dDiff; // frequency 1/s -> no 1/ms
                String szOutput="";
                // Equal cursor times give a zero divisor and an infinite result, which is shown as
                // an empty field. Results above 1000 Hz are shown in kHz; for example, 0.05 hs
                // gives 2000 Hz, shown as 2 kHz.
                if(Double.isInfinite(dFrequency)) szOutput=""; // not a number
				else if(dFrequency>1e3)         // kHz values ?
					szOutput=NumericFormatorX.GetFormattedString(dFrequency/1e3)+" kHz";
				else 
                    szOutput=NumericFormatorX.GetFormattedString(dFrequency)+" Hz";
				FreqField.setText(szOutput);
				}
            }
        catch(IllegalArgumentException Exc) // error
            {
            // Each IllegalArgumentException thrown above carries its stop point as the message.
            // "1" means the main y value is NaN, so both the main and the delta fields are
            // cleared. "2" means only the delta y value is NaN, so the main values stay and the
            // delta, difference and frequency fields are cleared.
            int nBreakPosition=Integer.valueOf(Exc.getMessage()).intValue();
            if(nBreakPosition>=1) // need delta values
                {
                DeltaField_X.setText(""); DeltaField_Y.setText(""); DifField_X.setText(""); DifField_Y.setText("");
                FreqField.setText("");
                }
            if(nBreakPosition<2) { MainField_X.setText(""); MainField_Y.setText(""); } // need max. main value
            }
        catch(Exception Exc)
            {
            MainField_X.setText(""); MainField_Y.setText(""); DeltaField_X.setText(""); DeltaField_Y.setText(""); 
            DifField_X.setText(""); DifField_Y.setText(""); FreqField.setText("");
            }
        }

    public void SetDisplayFont(Font DisplayFont) {}

    /*****************************************************************************************************************/
    /** Sets the language of the user interface of the panel..<br>
     *  @param LangMan language manager class
	 */
    /*****************************************************************************************************************/
    public void SetLanguage(LanguageManager LangMan)
        {
        if(LangMan==null) throw new NullPointerException(); // invalid 
        // Index 0 and 1 are the control and display tabs, in constructor order. A marker tab added
        // earlier keeps its title; only the stored title for the next one changes.
        setTitleAt(0,LangMan.GetText("Tab Control","Control")); // control tab
        setTitleAt(1,LangMan.GetText("Tab Display","Display")); // display tab
        // The constructor does not set this title, so SetFrequencyMarkers uses whatever the last
        // call here stored.
        szFreqMarkerTabTitle=LangMan.GetText("Tab Freq Marker","Freq. Markers");
        FrCheck.setText(LangMan.GetText("Text Main Cursor","Main Cursor")); // operation checkboxes
        DeltaCheck.setText(LangMan.GetText("Text Delta Cursor","Delta Cursor"));
        HarmCheck.setText(LangMan.GetText("Text Harmonics","Harmonics"));
        SubHarmCheck.setText(LangMan.GetText("Text Subharmonics","Subharmonics"));
        SideCheck.setText(LangMan.GetText("Text Side Band","Side Bands"));
        MaxCheck.setText(LangMan.GetText("Text Max Peaks","Max Peaks"));
        CB_LongCursor.setText(LangMan.GetText("Text Cursor Long","Long"));
        CB_SmallCursor.setText(LangMan.GetText("Text Cursor Short","Short"));
		NextJButton.setText(LangMan.GetText("Text Switch Data Line","Switch Data Line")); // buttons
		SwitchButton.setText(LangMan.GetText("Text Switch Cursor","Switch Cursor"));
		MainCursorLabel.setText(LangMan.GetText("Text Main Cursor","Main Cursor")+":"); // header lables
		DeltaCursorLabel.setText(LangMan.GetText("Text Delta Cursor","Delta Cursor")+":");
		DiffCursorLabel.setText(LangMan.GetText("Text Difference","Difference:"));
		FrequencyLabel.setText(LangMan.GetText("Text Frequency","Frequency:")); 
        TitBorder.setTitle(LangMan.GetText("Text Cursor Style","Cursor Style"));

        szOneDay=LangMan.GetText("Text Day","Day");
        szManyDays=LangMan.GetText("Text Days","Days");

        }

    /*****************************************************************************************************************/
    /** Sets the cursor style. The default style is the long cursor.<br>
     *  @param nStyle 1 for the long cursor or 2 for the short cursor
	 */
    /*****************************************************************************************************************/
    public void SetCursorStyle(int nStyle)
        {
        switch(nStyle)
            {
			// Any other style value is ignored. setSelected on a radio button fires no action
			// event, so the listener is not told. The ButtonGroup deselects the other button.
			case DrawingArea.CURSOR_STYLE_LARGE: CB_LongCursor.setSelected(true); break;
			case DrawingArea.CURSOR_STYLE_SMALL: CB_SmallCursor.setSelected(true); break;
			}
        }
    
    /*****************************************************************************************************************/
    /** Sets the new number formator for the x values.
     *  @param NumForm new number formator
     */
    /*****************************************************************************************************************/
    public void SetNumberFormatorX(NumberFormator NumForm)
        {
        if(NumForm==null) throw new NullPointerException("x number formator null.");
        NumericFormatorX=NumForm;
        }

    /*****************************************************************************************************************/
    /** Sets the new number formator for the y values.
     *  @param NumForm new number formator
     */
    /*****************************************************************************************************************/
    public void SetNumberFormatorY(NumberFormator NumForm)
        {
        if(NumForm==null) throw new NullPointerException("y number formator null.");
        NumericFormatorY=NumForm;
        }

    /*****************************************************************************************************************/
    /** Sets the frequency marker list.
     *  @param aMarkers frequency marker list
     *  @param DiagObj display object (diagram)
     */
    /*****************************************************************************************************************/
    public void SetFrequencyMarkers(FrequencyMarkerNode[] aMarkers,Component DiagObj)
        {
        // A null array ends in a NullPointerException at this length check. Each call builds a new
        // tree in a new tab; earlier marker tabs remain.
        if(aMarkers.length<1) throw new IllegalArgumentException("empty marker list");

        DefaultMutableTreeNode RootNode=new RootMarkerNode("Frequency Markers");
        // DefaultMutableTreeNode.add first detaches a node from any previous parent, so passing
        // the same markers again moves them into the new tree.
        for(int nIndex=0;nIndex<aMarkers.length;nIndex++) RootNode.add(aMarkers[nIndex]);
        JTree MyTree=new JTree(RootNode);
        ExpandSelectedPath(MyTree,new TreePath(RootNode));
        // A fresh empty InputMap replaces the tree's default focused key bindings. Only the four
        // arrow keys below act while the tree has focus.
        InputMap KeyMap=new InputMap();
        MyTree.setInputMap(JComponent.WHEN_FOCUSED,KeyMap);
        KeyMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN,0),"CURSOR_DWN");
        // Codes 1 to 4 are paired with the down, up, left and right keys in that order.
        MyTree.getActionMap().put("CURSOR_DWN",new FreqMarkerAction(1,DiagObj));
        KeyMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_UP,0),"CURSOR_UP");
        MyTree.getActionMap().put("CURSOR_UP",new FreqMarkerAction(2,DiagObj));
        KeyMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_LEFT,0),"CURSOR_LEFT");
        MyTree.getActionMap().put("CURSOR_LEFT",new FreqMarkerAction(3,DiagObj));
        KeyMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT,0),"CURSOR_RIGHT");
        MyTree.getActionMap().put("CURSOR_RIGHT",new FreqMarkerAction(4,DiagObj));
        // One handler serves as both the mouse listener and the cell renderer. The diagram and the
        // tree are both passed to AddRepaintComponent.
        FreqMarkerHandler MyHandler=new FreqMarkerHandler();
        MyTree.addMouseListener(MyHandler);
        MyTree.setCellRenderer(MyHandler);
        ToolTipManager Manager=ToolTipManager.sharedInstance();
        // JTree shows tooltips only after it is registered with the shared ToolTipManager.
        Manager.registerComponent(MyTree);
        MyHandler.AddRepaintComponent(DiagObj);
        MyHandler.AddRepaintComponent(MyTree);
        JScrollPane TreeScroll=new JScrollPane(MyTree);
        // A tiny preferred size keeps the marker tree from widening the tabbed pane; the scroll
        // pane takes whatever space the layout gives it.
        TreeScroll.setPreferredSize(new Dimension(10,10));
        addTab(szFreqMarkerTabTitle,TreeScroll);
        // The scrolling tab layout keeps three or more tabs in one row instead of wrapping them.
        setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
        }
    
    /*****************************************************************************************************************/
    /** Inits the panel with the default values.<br>
     */
    /*****************************************************************************************************************/
    private void Init()
        {
        // NaN Float values mark "no cursor value yet". UpdateDisplay clears the fields for them
        // until the setters are called.
        MainX=new Float(Float.NaN); MainY=new Float(Float.NaN); DeltaX=new Float(Float.NaN); DeltaY=new Float(Float.NaN);
        // These counts also fill the input fields, so Init must run before CreateControlTab.
        bBlockHarmonics=false; bBlockSubharmonics=false; bBlockSideBand=false; nNumHarmonics=4; nNumSubHarmonics=4;
        nNumSideBands=2; nNumMaxPeaks=10; // default values
        }

    /*****************************************************************************************************************/
	/** Formats the time string for display in the infopanel.<br>
	 */
    /*****************************************************************************************************************/
	private String GetTimeString(TimeFormat TimeObj)
		{
        String szTime=null;
        double dTick=TimeObj.GetHsTick()+TimeObj.GetHsTickRest(); // for Ticks only
        // Times shorter than one day (8.64E06 hs) are shown as a millisecond count, for example
        // 250 hs as 2500. Longer times are shown as a time string.
        if(dTick<8.64E06) // less than one day in hs
            {
            szTime=NumericFormatorX.GetFormattedString(dTick*10);
            }
        else
            {
            szTime=TimeObj.GetTimeString(5);
            }
        return(szTime);            
        }
    
    /*****************************************************************************************************************/
    /** Creates the control tab with all checkboxes.<br>
	 */
    /*****************************************************************************************************************/
    private JPanel CreateControlTab()
        {
        java.awt.GridBagLayout MasterLayout=new java.awt.GridBagLayout();
        java.awt.GridBagConstraints GbConstraints=new java.awt.GridBagConstraints();
        
        JPanel ControlPanel=new JPanel(MasterLayout); // panel with the controls
        ControlPanel.setBorder(new EtchedBorder()); // create panel with border

		// GridBagLayout.setConstraints stores a copy, so this one constraints object is reused and
		// adjusted for each following row.
		GbConstraints.gridy=0; GbConstraints.gridx=0; 
        GbConstraints.gridwidth=2; GbConstraints.gridheight=1;
        GbConstraints.weightx=1.0; GbConstraints.weighty=0;
		GbConstraints.insets=new java.awt.Insets(5,5,0,5);
        GbConstraints.fill=java.awt.GridBagConstraints.BOTH;
        FrCheck=new JCheckBox(BasicApplet.GetInstance().GetText("Text Main Cursor","Main Cursor"));
        FrCheck.setActionCommand(ACTION_COMMAND_MAINCURSOR);
        FrCheck.addItemListener(this);
        MasterLayout.setConstraints(FrCheck,GbConstraints); ControlPanel.add(FrCheck);

        GbConstraints.gridy=1; GbConstraints.insets.top=0;
        DeltaCheck=new JCheckBox(BasicApplet.GetInstance().GetText("Text Delta Cursor","Delta Cursor"));
        DeltaCheck.setActionCommand(ACTION_COMMAND_DELTACURSOR);
        DeltaCheck.addItemListener(this);
        DeltaCheck.setSelected(false); DeltaCheck.setEnabled(false);
        MasterLayout.setConstraints(DeltaCheck,GbConstraints); ControlPanel.add(DeltaCheck);
 
        // Rows 2 and 3 stay empty, and GridBagLayout gives empty rows no height. Column 0 holds
        // the checkbox and column 1 its count field.
        GbConstraints.gridy=4; GbConstraints.gridwidth=1;
        GbConstraints.weightx=1.0; GbConstraints.insets.left=5;
        HarmCheck=new JCheckBox(BasicApplet.GetInstance().GetText("Text Harmonics","Harmonics"));
        HarmCheck.setActionCommand(ACTION_COMMAND_HARMONICS);
        HarmCheck.addItemListener(this);
        HarmCheck.setSelected(false); HarmCheck.setEnabled(false);
        MasterLayout.setConstraints(HarmCheck,GbConstraints); ControlPanel.add(HarmCheck);
        
		GbConstraints.gridx=1; GbConstraints.weightx=0.0; // input field for the harmonic number
        Dimension MinInputSize=new Dimension(20,5);
        NumHarmonicsInput=new JTextField(String.valueOf(nNumHarmonics),2);
        NumHarmonicsInput.setMinimumSize(MinInputSize);
        NumHarmonicsInput.addActionListener(this);
        NumHarmonicsInput.addFocusListener(this);
        // Count fields stay hidden until their checkbox is selected.
        NumHarmonicsInput.setVisible(false);
        NumHarmonicsInput.setHorizontalAlignment(JTextField.RIGHT);
        MasterLayout.setConstraints(NumHarmonicsInput,GbConstraints);
        ControlPanel.add(NumHarmonicsInput);

        GbConstraints.gridy=5; GbConstraints.gridx=0;
        GbConstraints.weightx=1.0;
        SubHarmCheck=new JCheckBox(BasicApplet.GetInstance().GetText("Text Subharmonics","Subharmonics"));
        SubHarmCheck.setActionCommand(ACTION_COMMAND_SUBHARMONICS);
        SubHarmCheck.addItemListener(this);
        SubHarmCheck.setSelected(false); SubHarmCheck.setEnabled(false);
        MasterLayout.setConstraints(SubHarmCheck,GbConstraints); ControlPanel.add(SubHarmCheck);

		GbConstraints.gridx=1; GbConstraints.weightx=0.0; // input field for the subharmonic number
        NumSubHarmonicsInput=new JTextField(String.valueOf(nNumSubHarmonics),2);
        NumSubHarmonicsInput.setMinimumSize(MinInputSize);
        NumSubHarmonicsInput.addActionListener(this);
        NumSubHarmonicsInput.addFocusListener(this);
        NumSubHarmonicsInput.setVisible(false);
        NumSubHarmonicsInput.setHorizontalAlignment(JTextField.RIGHT);
        MasterLayout.setConstraints(NumSubHarmonicsInput,GbConstraints);
        ControlPanel.add(NumSubHarmonicsInput);
 
        GbConstraints.gridy=6; GbConstraints.gridx=0;
        GbConstraints.weightx=1.0;
        SideCheck=new JCheckBox(BasicApplet.GetInstance().GetText("Text Side Band","Side Bands"));
        SideCheck.setActionCommand(ACTION_COMMAND_SIDEBAND);
        SideCheck.addItemListener(this);
        SideCheck.setSelected(false); SideCheck.setEnabled(false);
        MasterLayout.setConstraints(SideCheck,GbConstraints); ControlPanel.add(SideCheck);
        
		GbConstraints.gridx=1; GbConstraints.weightx=0.0; // input field for the side band number
        NumSideBandsInput=new JTextField(String.valueOf(nNumSideBands),2);
        NumSideBandsInput.setMinimumSize(MinInputSize);
        NumSideBandsInput.addActionListener(this);
        NumSideBandsInput.addFocusListener(this);
        NumSideBandsInput.setVisible(false);
        NumSideBandsInput.setHorizontalAlignment(JTextField.RIGHT);
        MasterLayout.setConstraints(NumSideBandsInput,GbConstraints);
        ControlPanel.add(NumSideBandsInput);

        GbConstraints.gridy=7; GbConstraints.gridx=0;
        GbConstraints.weightx=1.0;
        MaxCheck=new JCheckBox(BasicApplet.GetInstance().GetText("Text Max Peaks","Max Peaks"));
        MaxCheck.setActionCommand(ACTION_COMMAND_MAX10);
        MaxCheck.addItemListener(this);
        // Max peaks is the only operation left enabled at the start, since it is available while
        // the main cursor is off.
        MaxCheck.setSelected(false);
        MasterLayout.setConstraints(MaxCheck,GbConstraints); ControlPanel.add(MaxCheck);
        
		GbConstraints.gridx=1; GbConstraints.weightx=0.0; // input field for the max peak number
        NumMaxPeaksInput=new JTextField(String.valueOf(nNumMaxPeaks),2);
        NumMaxPeaksInput.setMinimumSize(MinInputSize);
        NumMaxPeaksInput.addActionListener(this);
        NumMaxPeaksInput.addFocusListener(this);
        NumMaxPeaksInput.setVisible(false);
        NumMaxPeaksInput.setHorizontalAlignment(JTextField.RIGHT);
        MasterLayout.setConstraints(NumMaxPeaksInput,GbConstraints);
        ControlPanel.add(NumMaxPeaksInput);

        GbConstraints.gridx=0; GbConstraints.gridy=8; GbConstraints.gridwidth=2;
        GbConstraints.weightx=1.0; GbConstraints.insets.top=10;
        TitBorder=new TitledBorder(new EtchedBorder(),
            BasicApplet.GetInstance().GetText("Text Cursor Style","Cursor Style"));
        TitBorder.setTitleColor(Color.black);
        JPanel CursorStylePanel=new JPanel(new GridLayout(1,2,0,0));
        CursorStylePanel.setBorder(TitBorder);
        CursorStylePanel.setForeground(Color.black);
            
        MasterLayout.setConstraints(CursorStylePanel,GbConstraints);
        ControlPanel.add(CursorStylePanel);
            
        CB_LongCursor=new JRadioButton(BasicApplet.GetInstance().GetText("Text Cursor Long","Long"),true);
		CB_LongCursor.setActionCommand(ACTION_COMMAND_CURSOR_LARGE);
        CB_LongCursor.setHorizontalAlignment(JRadioButton.CENTER);
        CursorStylePanel.add(CB_LongCursor);
            
        CB_SmallCursor=new JRadioButton(BasicApplet.GetInstance().GetText("Text Cursor Short","Short"),false);
		CB_SmallCursor.setActionCommand(ACTION_COMMAND_CURSOR_SMALL);
        CB_SmallCursor.setHorizontalAlignment(JRadioButton.CENTER);
        CursorStylePanel.add(CB_SmallCursor);
            
        ButtonGroup LongShortChoice=new ButtonGroup();
        LongShortChoice.add(CB_LongCursor);
        LongShortChoice.add(CB_SmallCursor);

        GbConstraints.gridy=9; GbConstraints.gridx=0; 
        NextJButton=new JButton(BasicApplet.GetInstance().GetText("Text Switch Data Line","Switch Data Line"));
		NextJButton.setActionCommand(ACTION_COMMAND_SWITCH_LINE);
        MasterLayout.setConstraints(NextJButton,GbConstraints); ControlPanel.add(NextJButton);

        GbConstraints.gridy=10; GbConstraints.insets.top=5;
        SwitchButton=new JButton(BasicApplet.GetInstance().GetText("Text Switch Cursor","Switch Cursor"));
		SwitchButton.setActionCommand(ACTION_COMMAND_SWITCH_CURSOR);
        MasterLayout.setConstraints(SwitchButton,GbConstraints); ControlPanel.add(SwitchButton);

        // The filler takes all extra height, which keeps the controls at the top.
        GbConstraints.gridy=11; GbConstraints.weighty=1.0;
        JPanel FillPanel=new JPanel();
        MasterLayout.setConstraints(FillPanel,GbConstraints); ControlPanel.add(FillPanel);

        return(ControlPanel); // return the created tab panel
        }
    
    /*****************************************************************************************************************/
    /** Creates the display tab for the cursor values.
     */
    /*****************************************************************************************************************/
    private JPanel CreateDisplayTab()
        {
        java.awt.GridBagLayout MasterLayout=new java.awt.GridBagLayout();
        java.awt.GridBagConstraints GbConstraints=new java.awt.GridBagConstraints();
        
        JPanel DisplayPanel=new JPanel(MasterLayout); // panel with values
        DisplayPanel.setBorder(new EtchedBorder()); // create panel with border

        // REMAINDER ends a row. Each header spans the full width, and each X/Y label sits in
        // column 0 with its value field filling the rest of the row.
        GbConstraints.gridwidth=java.awt.GridBagConstraints.REMAINDER;
        GbConstraints.gridheight=1;
        GbConstraints.weightx=1.0; GbConstraints.weighty=0;
		GbConstraints.insets=new java.awt.Insets(5,5,0,5);
        GbConstraints.fill=java.awt.GridBagConstraints.BOTH;
        MainCursorLabel=new JLabel(
            BasicApplet.GetInstance().GetText("Text Main Cursor","Main Cursor")+":");
        MainCursorLabel.setForeground(Color.black);
        MasterLayout.setConstraints(MainCursorLabel,GbConstraints); 
            DisplayPanel.add(MainCursorLabel);

        GbConstraints.gridwidth=1; GbConstraints.weightx=0; GbConstraints.insets.top=0;
        MainLabelX=new JLabel("X:"); MainLabelX.setForeground(Color.black); 
        MasterLayout.setConstraints(MainLabelX,GbConstraints); DisplayPanel.add(MainLabelX);
        
        GbConstraints.gridwidth=GridBagConstraints.REMAINDER; GbConstraints.weightx=1.0; GbConstraints.insets.left=0;
        // Value fields are read-only output.
        MainField_X=new JTextField(); MainField_X.setBackground(Color.white); MainField_X.setEditable(false);
        MasterLayout.setConstraints(MainField_X,GbConstraints); DisplayPanel.add(MainField_X);

        GbConstraints.gridwidth=1; GbConstraints.weightx=0; GbConstraints.insets.top=0; GbConstraints.insets.left=5;
        MainLabelY=new JLabel("Y:"); MainLabelY.setForeground(Color.black); 
        MasterLayout.setConstraints(MainLabelY,GbConstraints); DisplayPanel.add(MainLabelY);
        
        GbConstraints.gridwidth=GridBagConstraints.REMAINDER; GbConstraints.weightx=1.0; GbConstraints.insets.left=0;
        MainField_Y=new JTextField(); MainField_Y.setBackground(Color.white); MainField_Y.setEditable(false);
        MasterLayout.setConstraints(MainField_Y,GbConstraints); DisplayPanel.add(MainField_Y);
        
        GbConstraints.insets.left=5; GbConstraints.insets.top=5;
        DeltaCursorLabel=new JLabel(BasicApplet.GetInstance().GetText("Text Delta Cursor","Delta Cursor")+":"); 
        DeltaCursorLabel.setForeground(Color.black);
        MasterLayout.setConstraints(DeltaCursorLabel,GbConstraints); 
            DisplayPanel.add(DeltaCursorLabel);
    
        GbConstraints.gridwidth=1; GbConstraints.weightx=0; GbConstraints.insets.top=0; 
        DeltaLabelX=new JLabel("X:"); DeltaLabelX.setForeground(Color.black); 
        MasterLayout.setConstraints(DeltaLabelX,GbConstraints); DisplayPanel.add(DeltaLabelX);
    
        GbConstraints.gridwidth=GridBagConstraints.REMAINDER; GbConstraints.weightx=1.0; GbConstraints.insets.left=0;
        DeltaField_X=new JTextField(); DeltaField_X.setBackground(Color.white); DeltaField_X.setEditable(false);
        MasterLayout.setConstraints(DeltaField_X,GbConstraints); DisplayPanel.add(DeltaField_X);

        GbConstraints.gridwidth=1; GbConstraints.weightx=0; GbConstraints.insets.top=0; GbConstraints.insets.left=5;
        DeltaLabelY=new JLabel("Y:"); DeltaLabelY.setForeground(Color.black); 
        MasterLayout.setConstraints(DeltaLabelY,GbConstraints); DisplayPanel.add(DeltaLabelY);
        
        GbConstraints.gridwidth=GridBagConstraints.REMAINDER; GbConstraints.weightx=1.0; GbConstraints.insets.left=0;
        DeltaField_Y=new JTextField(); DeltaField_Y.setBackground(Color.white); DeltaField_Y.setEditable(false);
        MasterLayout.setConstraints(DeltaField_Y,GbConstraints); DisplayPanel.add(DeltaField_Y);

        GbConstraints.insets.left=5; GbConstraints.insets.top=5;
        DiffCursorLabel=new JLabel(BasicApplet.GetInstance().GetText("Text Difference","Difference:")); 
        DiffCursorLabel.setForeground(Color.black);
        MasterLayout.setConstraints(DiffCursorLabel,GbConstraints); DisplayPanel.add(DiffCursorLabel);
    
        GbConstraints.gridwidth=1; GbConstraints.weightx=0; GbConstraints.insets.top=0;
        DiffLabelX=new JLabel("X:"); DiffLabelX.setForeground(Color.black); 
        MasterLayout.setConstraints(DiffLabelX,GbConstraints); DisplayPanel.add(DiffLabelX);

        GbConstraints.gridwidth=GridBagConstraints.REMAINDER; GbConstraints.weightx=1.0; GbConstraints.insets.left=0;
        DifField_X=new JTextField(); DifField_X.setBackground(Color.white); DifField_X.setEditable(false);
        MasterLayout.setConstraints(DifField_X,GbConstraints); DisplayPanel.add(DifField_X);

        GbConstraints.gridwidth=1; GbConstraints.weightx=0; GbConstraints.insets.top=0;  GbConstraints.insets.left=5;
        DiffLabelY=new JLabel("Y:"); DiffLabelY.setForeground(Color.black); 
        MasterLayout.setConstraints(DiffLabelY,GbConstraints); DisplayPanel.add(DiffLabelY);
        
        GbConstraints.gridwidth=GridBagConstraints.REMAINDER; GbConstraints.weightx=1.0; GbConstraints.insets.left=0;
        DifField_Y=new JTextField(); DifField_Y.setBackground(Color.white); DifField_Y.setEditable(false);
        MasterLayout.setConstraints(DifField_Y,GbConstraints); DisplayPanel.add(DifField_Y);
        
        GbConstraints.insets.left=5; GbConstraints.insets.top=5;
        FrequencyLabel=new JLabel(BasicApplet.GetInstance().GetText("Text Frequency","Frequency:")); 
        FrequencyLabel.setForeground(Color.black);
        MasterLayout.setConstraints(FrequencyLabel,GbConstraints); 
            DisplayPanel.add(FrequencyLabel);
        
        GbConstraints.gridwidth=1; GbConstraints.weightx=0; GbConstraints.insets.top=0; 
        // The empty label fills column 0 so the frequency field lines up with the value fields
        // above.
        JLabel DummyLabel=new JLabel(); 
        MasterLayout.setConstraints(DummyLabel,GbConstraints); DisplayPanel.add(DummyLabel);

        GbConstraints.gridwidth=GridBagConstraints.REMAINDER; GbConstraints.weightx=1.0; GbConstraints.insets.left=0;
        FreqField=new JTextField(); FreqField.setBackground(Color.white); FreqField.setEditable(false);
        MasterLayout.setConstraints(FreqField,GbConstraints); DisplayPanel.add(FreqField);

        GbConstraints.weighty=1.0; GbConstraints.insets.top=5;
        JPanel FillPanel=new JPanel(); MasterLayout.setConstraints(FillPanel,GbConstraints); 
            DisplayPanel.add(FillPanel);
		
        return(DisplayPanel); // return the created tab panel
        }

    /*****************************************************************************************************************/
    /** Expands the given path and all paths below it.
     *  @param MainTree tree object
     *  @param SelectedPath node path
     */
    /*****************************************************************************************************************/
    private void ExpandSelectedPath(JTree MainTree,TreePath SelectedPath)
        {
        // Depth-first: all children are expanded before their parent. The recursion depth equals
        // the tree depth.
        TreeNode Node=(TreeNode)SelectedPath.getLastPathComponent();
        if(Node!=null&&Node.getChildCount()>0)
            {
            for(int nNodeIdx=0;nNodeIdx<Node.getChildCount();nNodeIdx++)
                {
                TreeNode ChildNode=Node.getChildAt(nNodeIdx);
                TreePath ChildPath=SelectedPath.pathByAddingChild(ChildNode);
                ExpandSelectedPath(MainTree,ChildPath);
                }
            }
        MainTree.expandPath(SelectedPath);
        }
        
    /*****************************************************************************************************************/
    /** The root marker node used in the marker tree.
     */
    /*****************************************************************************************************************/
    private static class RootMarkerNode extends DefaultMutableTreeNode implements FrequencyMarkerNode
        {
        public RootMarkerNode(String szText)
            {
            // The user object is a checkbox with the root text, and GetViewComponent returns it.
            super(new JCheckBox(szText));
            szName=szText;
            }

        public Component GetViewComponent()
            {
            return((JCheckBox)getUserObject());
            }

        public float GetNodeFrequency()
            {
            // The root is not a real marker: its frequency, speed and style are 0, and its colour
            // is black.
            return(0);
            }

        public float GetSpeed()
            {
            return(0);
            }

        public String GetNodeName()
            {
            return(szName);    
            }        

        public boolean IsMarkerVisible()
            {
            return(bVisible);
            }

        public Color GetNodeColor()
            {
            return(Color.black);
            }

        public int GetNodeStyle()
            {
            return(NODE_STYLE_LINE);
            }

        public void SetMarkerVisible(boolean bVisible)
            {
            this.bVisible=bVisible;
            }

        /**
         * Field initializers run before the constructor body, so the name is always replaced by
         * the constructor argument. The root starts with its marker hidden.
         */
        private String  szName="Default";
        private boolean bVisible=false;
        }        
    }
