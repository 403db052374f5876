/*
 * Builds the right-click menu for the program table and routes its clicks to the ProgalogManager.
 * The four items are insert empty row, insert comment row, delete row and edit instruction. Their
 * labels come from the LanguageManager, while fixed action commands tie each one to a branch in
 * actionPerformed. The constructor first loads the instruction definition file and reads four keys
 * per instruction into a local table.
 */
package pritenix.progalog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import pritenix.tools.configfile.ConfigFile;
import pritenix.tools.configfile.ConfigFileTool;
import pritenix.tools.language.LanguageManager;

public class ProgalogTableMenu extends JPopupMenu implements ActionListener
{
    /**
     * Manager that performs every row operation chosen from this menu.
     */
    protected ProgalogManager pm;
    
    public ProgalogTableMenu( File DefinitionFile, ProgalogManager pm, LanguageManager lm )
    {
        this.pm = pm;
        
        // Hilfsvariablen
        JMenuItem Item = null;
        
        // Daten aus Datei einlesen
        ConfigFile InstructionSet = new ConfigFile( DefinitionFile );
        ConfigFileTool InstructionSetTool = new ConfigFileTool( InstructionSet );
        try
        {
            // Any exception from load is swallowed, so construction continues and the four menu
            // items are still added.
            InstructionSet.load();
        }
        catch( Exception Exc )
        {
        }
        
        // Daten auslesen und im Array speichern
        int nElements = InstructionSet.getNrOfElements() / 4;
        // Each instruction has four keys (group1, group2, number, name), hence the division by 4.
        // For example, 40 elements give 10 instructions, Instr_1_ to Instr_10_. Integer division
        // drops any remainder.
        String[][] aszData = new String[ nElements ][ 4 ];
        for( int nI = 1; nI <= nElements; nI++ )
        {
            // Keys are numbered from 1 and the array from 0, hence nI - 1. A missing key yields
            // "".
            aszData[ nI - 1 ][ 0 ] = InstructionSetTool.getStringsParameter( "Instr_" + String.valueOf( nI ) + "_group1", "" );
            aszData[ nI - 1 ][ 1 ] = InstructionSetTool.getStringsParameter( "Instr_" + String.valueOf( nI ) + "_group2", "" );
            aszData[ nI - 1 ][ 2 ] = InstructionSetTool.getStringsParameter( "Instr_" + String.valueOf( nI ) + "_number", "" );
            aszData[ nI - 1 ][ 3 ] = InstructionSetTool.getStringsParameter( "Instr_" + String.valueOf( nI ) + "_name", "" );
        }
        
        // Spezielle Punkte (Unterbefehl einfuegen etc.) hinzufuegen
        Item = new JMenuItem( lm.getText( "TablePopup_Empty" ) );
        // The command string, not the translated label, is what actionPerformed compares, so the
        // label can change with the language.
        Item.setActionCommand( "INSERT_ROW" );
        Item.addActionListener( this );
        add( Item );
        Item = new JMenuItem( lm.getText( "TablePopup_Comment" ) );
        Item.setActionCommand( "INSERT_COMMENT" );
        Item.addActionListener( this );
        add( Item );
        Item = new JMenuItem( lm.getText( "TablePopup_Clear" ) );
        Item.setActionCommand( "DELETE_ROW" );
        Item.addActionListener( this );
        add( Item );
        Item = new JMenuItem( lm.getText( "TablePopup_EditInstruction" ) );
        Item.setActionCommand( "EDIT_INSTRUCTION" );
        Item.addActionListener( this );
        add( Item );
    
    }
    
    
    public void actionPerformed( ActionEvent Evt )
    {
        String szCommand = Evt.getActionCommand();
        // Dispatches on the command string; any other command does nothing.
        if( szCommand.equals( "INSERT_ROW" ) )
        {
            pm.addRow( "" );
        }
        else if( szCommand.equals( "INSERT_COMMENT" ) )
        {
            // The inserted row starts with preset text instead of being empty.
            pm.addRow( "#Kommentar" );
        }
        else if( szCommand.equals( "DELETE_ROW" ) )
        {
            pm.deleteRow();
        }
        else if( szCommand.equals( "EDIT_INSTRUCTION" ) )
        {
            pm.editInstructionRow();
        }
    }
}
