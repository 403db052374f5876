/*
 * An AWT panel that edits one ProgalogInstruction: its number, names, descriptions, parameter list
 * and the modes of the source, target and unit fields, plus two menu paths in German and English.
 * Text fields and mode boxes are copied into the instruction only by actualize, which runs on SAVE
 * and END. Parameters are different: they are added to or removed from the instruction at once.
 * ADD PARAM overlays a ShowParameter panel, whose result is taken over in the MSG_END branch. END
 * tells the registered listeners through an event that also carries "MSG_END". Menu paths are not
 * stored in the instruction; callers read them through getPath.
 */
package pritenix.progalog;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

public class ShowInstruction extends Panel implements ActionListener
{
    /**
     * Never null after construction, because a fresh instruction is created when null is passed
     * in.
     */
    protected ProgalogInstruction ThisInstruction = null;
    
    /**
     * Listeners told when END is pressed; filled by addActionListener, which skips null.
     */
    protected Vector ActionListeners = new Vector( 0, 1 );
    
    // Elements of this panel
    private TextField TF_Number;
    private TextField TF_Name_de, TF_Name_en;
    private TextField TF_Menu1_de, TF_Menu1_en, TF_Menu2_de, TF_Menu2_en;
    private TextArea TA_Descr_de, TA_Descr_en;
    private List LI_Params;
    private Checkbox CB_Source_T, CB_Source_t, CB_Source_F;
    private Checkbox CB_Target_T, CB_Target_t, CB_Target_F;
    private Checkbox CB_Unit_T, CB_Unit_t, CB_Unit_F;
    
    /**
     * The parameter-entry overlay most recently opened by ADD PARAM; the MSG_END branch reads its
     * result.
     */
    private ShowParameter CreateParam;
    
    // Constructor
    public ShowInstruction( ProgalogInstruction Instr, int nWidth, int nHeight,
        String Menu1_de, String Menu1_en, String Menu2_de, String Menu2_en )
    {
        // With a null layout, every child is placed by setBounds, using coordinates derived from
        // nWidth and nHeight.
        setLayout( null );
        // The panel size is set before the clamp below, so a requested size under 200 keeps the
        // small panel while its children are laid out as if it were 200.
        setSize( nWidth, nHeight );
        setBackground( new Color( 198, 235, 255 ) );
        
        // Keeps derived sizes such as (nHeight - 195) / 2 positive; at exactly 200 the text areas
        // are 2 pixels high.
        if( nWidth < 200 ) nWidth = 200;
        if( nHeight < 200 ) nHeight = 200;
        
        // Check type of input for instruction
        if( Instr == null ) ThisInstruction = new ProgalogInstruction();
        else ThisInstruction = Instr;

        // TextField for instruction number
        int nY = 10;
        // Rows start at y = 10 and advance by 35: a 25-pixel field plus a 10-pixel gap.
        TF_Number = new TextField( String.valueOf( ThisInstruction.getNumber() ) );
        TF_Number.setBounds( 10, nY, 60, 25 );
        add( TF_Number );
        nY += 35;

        // TextField for instruction names (german and english)
        TF_Name_de = new TextField( ThisInstruction.getGermanName() );
        // Two columns, each (nWidth - 30) / 2 wide, with 10-pixel margins and gap. Width 430 gives
        // 200-pixel columns at x = 10 and x = 220.
        TF_Name_de.setBounds( 10, nY, ( nWidth - 30 ) / 2, 25 );
        add( TF_Name_de );
        TF_Name_en = new TextField( ThisInstruction.getEnglishName() );
        TF_Name_en.setBounds( 20 + ( nWidth - 30 ) / 2, nY, ( nWidth - 30 ) / 2, 25 );
        add( TF_Name_en );
        nY += 35;
        
        // TextFields for menu paths (german and english)
        TF_Menu1_de = new TextField( Menu1_de );
        TF_Menu1_de.setBounds( 10, nY, ( nWidth - 30 ) / 2, 25 );
        add( TF_Menu1_de );
        TF_Menu1_en = new TextField( Menu1_en );
        TF_Menu1_en.setBounds( 20 + ( nWidth - 30 ) / 2, nY, ( nWidth - 30 ) / 2, 25 );
        add( TF_Menu1_en );
        nY += 35;
        TF_Menu2_de = new TextField( Menu2_de );
        TF_Menu2_de.setBounds( 10, nY, ( nWidth - 30 ) / 2, 25 );
        add( TF_Menu2_de );
        TF_Menu2_en = new TextField( Menu2_en );
        TF_Menu2_en.setBounds( 20 + ( nWidth - 30 ) / 2, nY, ( nWidth - 30 ) / 2, 25 );
        add( TF_Menu2_en );
        nY += 35;
        
        // TextAreas for instruction description (german and english)
        TA_Descr_de = new TextArea( ThisInstruction.getDescr_de(), 0, 0, TextArea.SCROLLBARS_VERTICAL_ONLY );
        // 195 pixels are reserved for the four field rows, the button row and the margins. The
        // rest is split between the description areas and the parameter list; height 595 gives 200
        // pixels each.
        TA_Descr_de.setBounds( 10, nY, ( nWidth - 30 ) / 2, ( nHeight - 195 ) / 2 );
        add( TA_Descr_de );
        TA_Descr_en = new TextArea( ThisInstruction.getDescr_en(), 0, 0, TextArea.SCROLLBARS_VERTICAL_ONLY );
        TA_Descr_en.setBounds( 20 + ( nWidth - 30 ) / 2, nY, ( nWidth - 30 ) / 2, ( nHeight - 195 ) / 2 );
        add( TA_Descr_en );
        nY += 10 + ( nHeight - 195 ) / 2;

        // List for instruction parameters
        LI_Params = new List();
        LI_Params.setBounds( 10, nY, ( nWidth - 30 ) / 2, ( nHeight - 195 ) / 2 );
        add( LI_Params );
        // Add the known parameters of this instruction
        Vector Params = ThisInstruction.getParameters();
        for( int nIndex = 0; nIndex < Params.size(); nIndex++ )
        {
            ProgalogParameter Param = ( ProgalogParameter )Params.elementAt( nIndex );
            LI_Params.add( Param.getDescr_de() );
        }
        
        // Checkbox fields for instruction input modes (no = 0, var = 1, fix = 2)
        int nX = 20 + ( nWidth - 30 ) / 2;
        CheckboxGroup SourceGroup = new CheckboxGroup();
        Label SourceLabel = new Label( "Source" );
        SourceLabel.setBounds( nX, nY, 50, 20 );
        add( SourceLabel );
        CB_Source_T = new Checkbox( "Fix", false, SourceGroup );
        CB_Source_T.setBounds( nX + 50, nY, 40, 20 );
        // In each group, Fix, Var and No stand for mandatory, optional and disabled. If the stored
        // mode matches none of them, no box in that group is selected.
        if( ThisInstruction.getInputFieldMode( ProgalogInstruction.FIELD_SOURCE ) == ProgalogInstruction.FIELD_ENABLED_MANDATORY ) CB_Source_T.setState( true );
        add( CB_Source_T );
        CB_Source_t = new Checkbox( "Var", false, SourceGroup );
        CB_Source_t.setBounds( nX + 100, nY, 40, 20 );
        if( ThisInstruction.getInputFieldMode( ProgalogInstruction.FIELD_SOURCE ) == ProgalogInstruction.FIELD_ENABLED_OPTIONAL ) CB_Source_t.setState( true );
        add( CB_Source_t );
        CB_Source_F = new Checkbox( "No", false, SourceGroup );
        CB_Source_F.setBounds( nX + 150, nY, 40, 20 );
        if( ThisInstruction.getInputFieldMode( ProgalogInstruction.FIELD_SOURCE ) == ProgalogInstruction.FIELD_DISABLED ) CB_Source_F.setState( true );
        add( CB_Source_F );
        CheckboxGroup TargetGroup = new CheckboxGroup();
        Label TargetLabel = new Label( "Target" );
        TargetLabel.setBounds( nX, nY + 20, 50, 20 );
        add( TargetLabel );
        CB_Target_T = new Checkbox( "Fix", false, TargetGroup );
        CB_Target_T.setBounds( nX + 50, nY + 20, 40, 20 );
        if( ThisInstruction.getInputFieldMode( ProgalogInstruction.FIELD_TARGET ) == ProgalogInstruction.FIELD_ENABLED_MANDATORY ) CB_Target_T.setState( true );
        add( CB_Target_T );
        CB_Target_t = new Checkbox( "Var", false, TargetGroup );
        CB_Target_t.setBounds( nX + 100, nY + 20, 40, 20 );
        if( ThisInstruction.getInputFieldMode( ProgalogInstruction.FIELD_TARGET ) == ProgalogInstruction.FIELD_ENABLED_OPTIONAL ) CB_Target_t.setState( true );
        add( CB_Target_t );
        CB_Target_F = new Checkbox( "No", false, TargetGroup );
        CB_Target_F.setBounds( nX + 150, nY + 20, 40, 20 );
        if( ThisInstruction.getInputFieldMode( ProgalogInstruction.FIELD_TARGET ) == ProgalogInstruction.FIELD_DISABLED ) CB_Target_F.setState( true );
        add( CB_Target_F );
        CheckboxGroup UnitGroup = new CheckboxGroup();
        Label UnitLabel = new Label( "Unit" );
        UnitLabel.setBounds( nX, nY + 40, 50, 20 );
        add( UnitLabel );
        CB_Unit_T = new Checkbox( "Fix", false, UnitGroup );
        CB_Unit_T.setBounds( nX + 50, nY + 40, 40, 20 );
        if( ThisInstruction.getInputFieldMode( ProgalogInstruction.FIELD_UNIT ) == ProgalogInstruction.FIELD_ENABLED_MANDATORY ) CB_Unit_T.setState( true );
        add( CB_Unit_T );
        CB_Unit_t = new Checkbox( "Var", false, UnitGroup );
        CB_Unit_t.setBounds( nX + 100, nY + 40, 40, 20 );
        if( ThisInstruction.getInputFieldMode( ProgalogInstruction.FIELD_UNIT ) == ProgalogInstruction.FIELD_ENABLED_OPTIONAL ) CB_Unit_t.setState( true );
        add( CB_Unit_t );
        CB_Unit_F = new Checkbox( "No", false, UnitGroup );
        CB_Unit_F.setBounds( nX + 150, nY + 40, 40, 20 );
        if( ThisInstruction.getInputFieldMode( ProgalogInstruction.FIELD_UNIT ) == ProgalogInstruction.FIELD_DISABLED ) CB_Unit_F.setState( true );
        add( CB_Unit_F );
        // Skips past the list and mode boxes to the button row.
        nY += 10 + ( nHeight - 195 ) / 2;

        // Button for adding a new parameter
        nX = 10;
        // Button labels double as action commands, so renaming a label changes the string
        // actionPerformed must match.
        Button B_Add = new Button( "ADD PARAM" );
        // Four buttons, each (nWidth - 50) / 4 wide with 10-pixel gaps; width 430 gives 95 pixels
        // each.
        B_Add.setBounds( nX, nY, ( nWidth - 50 ) / 4, 25 );
        B_Add.addActionListener( this );
        add( B_Add );
        
        // Button for removing a parameter
        nX = nX + 10 + ( nWidth - 50 ) / 4;
        Button B_Remove = new Button( "REMOVE PARAM" );
        B_Remove.setBounds( nX, nY, ( nWidth - 50 ) / 4, 25 );
        B_Remove.addActionListener( this );
        add( B_Remove );
        
        // Save instruction
        nX = nX + 10 + ( nWidth - 50 ) / 4;
        Button B_Save = new Button( "SAVE" );
        B_Save.setBounds( nX, nY, ( nWidth - 50 ) / 4, 25 );
        B_Save.addActionListener( this );
        add( B_Save );
        
        // Close dialog
        nX = nX + 10 + ( nWidth - 50 ) / 4;
        Button B_End = new Button( "END" );
        B_End.setBounds( nX, nY, ( nWidth - 50 ) / 4, 25 );
        B_End.addActionListener( this );
        add( B_End );
    }
    
    // Returns the instruction
    public ProgalogInstruction getInstruction()
    { return( ThisInstruction ); }
    
    // Returns the menu path of this instruction according to the given parameters
    public String getPath( int nLanguage, int nMenuNumber )
    {
        // Any language and menu combination not matched below returns "".
        String szMenu = "";
        if( ( nLanguage == ProgalogInstructionSet.GERMAN ) &&
            ( nMenuNumber == ProgalogInstructionSet.PRIMARY_MENU ) )
            szMenu = TF_Menu1_de.getText();
        else if( ( nLanguage == ProgalogInstructionSet.ENGLISH ) &&
            ( nMenuNumber == ProgalogInstructionSet.PRIMARY_MENU ) )
            szMenu = TF_Menu1_en.getText();
        else if( ( nLanguage == ProgalogInstructionSet.GERMAN ) &&
            ( nMenuNumber == ProgalogInstructionSet.SECONDARY_MENU ) )
            szMenu = TF_Menu2_de.getText();
        else if( ( nLanguage == ProgalogInstructionSet.ENGLISH ) &&
            ( nMenuNumber == ProgalogInstructionSet.SECONDARY_MENU ) )
            szMenu = TF_Menu2_en.getText();
        
        return( szMenu );
    }
    
    // Function for responding to the different intern messages
    public void actionPerformed( ActionEvent Evt )
    {
        String szCommand = Evt.getActionCommand();
        // Built up front for the END branch. Its source is this panel, and its command "MSG_END"
        // is the same command this panel handles when parameter input finishes.
        ActionEvent ActEvt = new ActionEvent( this, ActionEvent.ACTION_PERFORMED, "MSG_END" );
        
        // Add parameter button pressed
        if( szCommand.equals( "ADD PARAM" ) )
        {
            // The overlay is sized to fill this panel. Adding it at index 0 puts it in front of
            // the other fields. Each press creates a new overlay and replaces the CreateParam
            // reference.
            CreateParam = new ShowParameter( null,
                getSize().width, getSize().height );
            CreateParam.setLocation( 0, 0 );
            CreateParam.setVisible( true );
            
            // The new dialog sends his messages directly to this Instruction dialog
            CreateParam.addActionListener( this );
            
            // Put our dialog in front of the actual one
            add( CreateParam, 0 );
        }
        // Remove parameter button pressed
        else if( szCommand.equals( "REMOVE PARAM" ) )
        {
            // getSelectedIndex returns -1 when nothing is selected.
            int nIndex = LI_Params.getSelectedIndex();
            
            // Cancel if no entry is chosen in the list
            if( nIndex >= 0 )
            {
                // Removing at the same index from both keeps the list and the instruction's
                // parameters aligned.
                ThisInstruction.removeParameterAt( nIndex );
                LI_Params.remove( nIndex );
            }
        }
        // END-Message
        else if( szCommand.equals( "END" ) )
        {
            // Take the entries of this panel over to the instruction
            actualize();
            
            // Advise the listeners that editing is finished
            for( int nIndex = 0; nIndex < ActionListeners.size(); nIndex++ )
            {
                // Listeners are called in the order they registered.
                ActionListener ActList = ( ActionListener )ActionListeners.elementAt( nIndex );
                ActList.actionPerformed( ActEvt );
            }
        }
        // SAVE-Message
        else if( szCommand.equals( "SAVE" ) )
        {
            // actualize runs first so the written file contains the current field values; the
            // target path is fixed in the code.
            actualize();
            ThisInstruction.write( "C:\\imac_ip\\progalog\\instset" );
        }
                
        // Parameter definition can be completed
        else if( szCommand.equals( "MSG_END" ) )
        {
            // Take the newly defined parameter
            CreateParam.setVisible( false );
            // The overlay is only hidden, not removed, before its parameter is read.
            ProgalogParameter ActualParam = CreateParam.getParameter();
            
            // Add the parameter to the intruction list
            LI_Params.add( ActualParam.getDescr_de() );
            
            // The list entry is added before addParameter, and any exception from addParameter is
            // swallowed.
            try
            {
                ThisInstruction.addParameter( ActualParam );
            }
            catch( Exception Exc )
            {
            }
        }
    }
    
    
    // Adds a new ActionListener, informed when the edit process is completed
    public void addActionListener( ActionListener Act )
    {
        // Null listeners are ignored.
        if( Act != null ) ActionListeners.addElement( Act );
    }
    
    // Actualizes the main instruction with the single parameters of this panel
    private void actualize()
    {
        // Number
        try
        {
            // Non-numeric text, including surrounding spaces, makes Integer.valueOf throw, and the
            // number then becomes 999.
            ThisInstruction.setNumber( Integer.valueOf( TF_Number.getText() ) );
        }
        catch( Exception Exc )
        {
            ThisInstruction.setNumber( 999 );
        }

        // Name
        ThisInstruction.setNames( TF_Name_de.getText(), TF_Name_en.getText() );
        
        // Descriptions
		String szDescr_de = TA_Descr_de.getText();
		// Newlines are replaced by spaces so each stored description stays on a single line.
		szDescr_de = szDescr_de.replace( '\n', ' ' );
		String szDescr_en = TA_Descr_en.getText();
		szDescr_en = szDescr_en.replace( '\n', ' ' );
        ThisInstruction.setDescriptions( szDescr_de, szDescr_en );
        
        // A CheckboxGroup holds at most one selected box, so each field gets at most one call.
        // With none selected, that field's mode is left unchanged.
        if( CB_Source_T.getState() ) ThisInstruction.setInputFieldMode( ProgalogInstruction.FIELD_SOURCE, ProgalogInstruction.FIELD_ENABLED_MANDATORY ); 
        if( CB_Source_t.getState() ) ThisInstruction.setInputFieldMode( ProgalogInstruction.FIELD_SOURCE, ProgalogInstruction.FIELD_ENABLED_OPTIONAL ); 
        if( CB_Source_F.getState() ) ThisInstruction.setInputFieldMode( ProgalogInstruction.FIELD_SOURCE, ProgalogInstruction.FIELD_DISABLED ); 
        if( CB_Target_T.getState() ) ThisInstruction.setInputFieldMode( ProgalogInstruction.FIELD_TARGET, ProgalogInstruction.FIELD_ENABLED_MANDATORY ); 
        if( CB_Target_t.getState() ) ThisInstruction.setInputFieldMode( ProgalogInstruction.FIELD_TARGET, ProgalogInstruction.FIELD_ENABLED_OPTIONAL ); 
        if( CB_Target_F.getState() ) ThisInstruction.setInputFieldMode( ProgalogInstruction.FIELD_TARGET, ProgalogInstruction.FIELD_DISABLED ); 
        if( CB_Unit_T.getState() ) ThisInstruction.setInputFieldMode( ProgalogInstruction.FIELD_UNIT, ProgalogInstruction.FIELD_ENABLED_MANDATORY );
        if( CB_Unit_t.getState() ) ThisInstruction.setInputFieldMode( ProgalogInstruction.FIELD_UNIT, ProgalogInstruction.FIELD_ENABLED_OPTIONAL ); 
        if( CB_Unit_F.getState() ) ThisInstruction.setInputFieldMode( ProgalogInstruction.FIELD_UNIT, ProgalogInstruction.FIELD_DISABLED ); 
    }
}
