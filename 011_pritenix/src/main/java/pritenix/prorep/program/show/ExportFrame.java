/*
 * Shows a small window where the user picks a column separator and a decimal point character, then
 * writes each given InterMacFile out as text through its Export method. The constructor stores the
 * file array and builds the layout through Init. The Export button walks the array in order and
 * derives a ".txt" target name beside each source file. The save dialog appears for each file
 * until the user accepts the proposed name unchanged; after that the remaining files are written
 * next to their sources without asking. Item events link the two option groups so that comma is
 * not offered for both roles.
 */
package pritenix.prorep.program.show;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import pritenix.components.BasicApplet;
import pritenix.prorep.formats.InterMacFile;

public class ExportFrame extends JFrame
implements ActionListener, ItemListener
{

    // ======================================================================
    // instance properties

    /**
     * Filesystem access dialog.
     */
    private JFileChooser FileSelectDialog;

    /**
     * Data objects (at least one).
     */
    private InterMacFile[] aDataFiles;

    /**
     * Export options.
     */
    private JCheckBox SemicolonSeparator, CommaSeparator, BlankSeparator,
    TabSeparator;
    /**
     * Decimal point options.
     */
    private JCheckBox DecPointPoint, DecPointComma;


    // ======================================================================
    // public interface

    public ExportFrame( InterMacFile[] aDataFiles )
    {
        // The null check fails at construction rather than at the first export; an empty array is
        // accepted and makes Export only hide the window.
        if ( aDataFiles == null )
        {
            throw new NullPointerException( "ExportFrame: file array null" );
        }

        this.aDataFiles = aDataFiles;

        // Arguments are x, y, width and height in pixels.
        setBounds( 300, 230, 300, 175 );
        getContentPane().setBackground(new Color(204,204,204));
        Init();
    }


    public void actionPerformed( ActionEvent Evt )
    {
        // Cast generic event to specific type again.
        Object obj = Evt.getSource();

        // Only the Export button registers this listener in the code shown, so the source is a
        // JButton here.
        JButton But = (JButton)obj;

        String szAction = But.getActionCommand();
        // The command string is set separately from the localized button label, so this test holds
        // in every language.
        if ( "Export".equals( szAction ))
        {
            // Semicolon is the fallback, used when the semicolon box is selected and also when no
            // other separator box is.
            String szSeparator = ";";
            if ( CommaSeparator.isSelected() )
            {
                szSeparator = ",";
            }
            else if ( BlankSeparator.isSelected())
            {
                szSeparator = " ";
            }
            else if ( TabSeparator.isSelected() )
            {
                szSeparator = "\t";
            }

            char cPoint = '.';
            if ( DecPointComma.isSelected() )
            {
                cPoint = ',';
            }

            // The chooser is created on the first export and reused by later exports from this
            // frame.
            if ( FileSelectDialog == null )
            {
                FileSelectDialog = new JFileChooser();
                FileSelectDialog.setMultiSelectionEnabled( false );
            }

            // Once the default filename has been accepted, save the remaining
            // files next to their source files without asking again.
            boolean bFilenameConfirmed = false;
            // Holds the last dialog result; 0 is JFileChooser.APPROVE_OPTION.
            int nAction = 0;
            for ( int nIndex = 0; nIndex < aDataFiles.length; nIndex++ )
            {
                String szFilename = aDataFiles[nIndex].getSourceFile();
                // The source path must contain File.separator, or lastIndexOf returns -1 and
                // substring(0, -1) throws.
                String szPath = szFilename.substring( 0,
                        szFilename.lastIndexOf( File.separator ));
                // For example, "/data/pump.dat" splits into path "/data" and file "pump.dat" when
                // the separator is "/".
                String szFile = szFilename.substring(
                        szFilename.lastIndexOf( File.separator ) + 1 );
                String szSourceFile = szFile;
                // Just replace the old file extension with ".txt".
                if ( szFile.lastIndexOf( "." ) != -1 )
                {
                    // "pump.dat" becomes "pump.txt" and "a.b.dat" becomes "a.b.txt". A name
                    // without a dot gets ".txt" appended below.
                    szFile = szFile.substring( 0,
                            szFile.lastIndexOf( "." )) + ".txt";
                }
                // Never derive the source file's own name as the target.
                if ( szFile.equalsIgnoreCase( szSourceFile ))
                {
                    // For example, "pump" or "pump.TXT" would yield the source's own name, so
                    // ".txt" is appended, giving "pump.txt" and "pump.txt.txt".
                    szFile = szFile + ".txt";
                }

                if ( !bFilenameConfirmed )
                {
                    // The dialog opens in the source file's directory with the derived name
                    // preselected.
                    FileSelectDialog.setCurrentDirectory( new File( szPath ));
                    FileSelectDialog.setSelectedFile( new File( szFile ));
                    // This blocks until the modal dialog closes, and it returns 0 only when the
                    // user approves.
                    nAction = FileSelectDialog.showSaveDialog( this );
                }
                else
                {
                    // After confirmation the target is rebuilt from the source's own directory,
                    // whatever directory was chosen in the dialog.
                    szFilename = szPath + File.separator + szFile;
                }

                // After a cancel, this file is skipped and the loop moves on, showing the dialog
                // again for the next file. After confirmation nAction stays 0, so every remaining
                // file is exported.
                if ( nAction == 0 )
                {
                    if ( !bFilenameConfirmed )
                    {
                        // User didn't cancel the dialog. If the default
                        // filename was kept, use the default naming for
                        // the remaining files.
                        szFilename = FileSelectDialog.getSelectedFile().toString();
                        // Only the name part is compared. A kept name in a changed directory still
                        // counts as confirmation.
                        String szSelectedFile = szFilename.substring(
                                szFilename.lastIndexOf( File.separator ) + 1 );
                        if ( szSelectedFile.equals( szFile ))
                        {
                            bFilenameConfirmed = true;
                        }
                    }
                    // The full target path, the separator string and the decimal character all go
                    // to the data object, which writes the file.
                    aDataFiles[nIndex].Export( szFilename, szSeparator, cPoint );
                }
            }
            // The window is hidden after the loop, whether the files were exported or skipped.
            setVisible( false );
        }
    }

    /**
     * Enable/disable options checkboxes.
     */
    public void itemStateChanged( ItemEvent evt )
    {
        // Each source is one of the six checkboxes, since only they register this listener.
        JComponent Comp = (JComponent)evt.getItemSelectable();
        if ( Comp.equals( DecPointComma ))
        {
            // Selection and deselection events both reach these branches, because the event's
            // state change is not checked.
            CommaSeparator.setEnabled( false );
        }
        else if ( Comp.equals( DecPointPoint ))
        {
            CommaSeparator.setEnabled( true );
        }
        else if ( Comp.equals( CommaSeparator ))
        {
            DecPointComma.setEnabled( false );
        }
        else
        {
            // Events from the semicolon, blank and tab boxes land here and re-enable the decimal
            // comma.
            DecPointComma.setEnabled( true );
        }
    }


    // ======================================================================
    // private services

    private void Init()
    {
        // Set self title.
        setTitle( BasicApplet.GetInstance().GetText( "txt dlg title", "Export data" ));

        // Create layout manager.
        GridBagLayout MasterLayout = new GridBagLayout();
        // One GridBagLayout places the separator panel on the left and the point panel, a spacer
        // and the button on the right.
        getContentPane().setLayout( MasterLayout );

        // ------------------------------------------------------------------
        // Create GUI components:
        // ------------------------------------------------------------------
        // Create frame for separator.
        TitledBorder SeparatorBorder = new TitledBorder(
                BasicApplet.GetInstance().GetText( "txt dlg export seprator", "Separator" ));
        SeparatorBorder.setBorder( new EtchedBorder() );
        SeparatorBorder.setTitleColor( Color.black );

        // Create a vertical layout for separator type.
        JPanel SeparatorPanel = new JPanel( new GridLayout( 4, 1, 5, 5 ));
        // The etched, titled border groups the four separator choices visually.
        SeparatorPanel.setBorder( SeparatorBorder );

        SemicolonSeparator = new JCheckBox(
                BasicApplet.GetInstance().GetText( "txt dlg export semicolon", "Semicolon" ), true );
        SemicolonSeparator.addItemListener( this );
        SeparatorPanel.add( SemicolonSeparator );

        CommaSeparator = new JCheckBox(
                BasicApplet.GetInstance().GetText( "txt dlg export comma", "Comma" ), false );
        CommaSeparator.addItemListener( this );
        SeparatorPanel.add( CommaSeparator );

        BlankSeparator = new JCheckBox(
                BasicApplet.GetInstance().GetText( "txt dlg export space", "Blank" ), false );
        BlankSeparator.addItemListener( this );
        SeparatorPanel.add( BlankSeparator );

        TabSeparator = new JCheckBox(
                BasicApplet.GetInstance().GetText( "txt dlg export tab", "Tabulator" ), false );
        TabSeparator.addItemListener( this );
        SeparatorPanel.add( TabSeparator );

        // Create a frame for the decimal point options.
        TitledBorder PointBorder = new TitledBorder(
                BasicApplet.GetInstance().GetText( "txt dlg export decpoint", "Decimal Point" ));
        PointBorder.setBorder( new EtchedBorder() );
        PointBorder.setTitleColor( Color.black );

        // Create a vertical layout for decimal point options.
        JPanel PointPanel = new JPanel( new GridLayout( 2, 1, 5, 5 ));
        PointPanel.setBorder( PointBorder );

        DecPointPoint = new JCheckBox(
                BasicApplet.GetInstance().GetText( "txt dlg export point", "Point" ), true );
        DecPointPoint.addItemListener( this );
        PointPanel.add( DecPointPoint );

        // This uses the same text key as the comma separator, so both boxes show the same label.
        DecPointComma = new JCheckBox(
                BasicApplet.GetInstance().GetText( "txt dlg export comma", "Comma" ), false );
        DecPointComma.addItemListener( this );
        PointPanel.add( DecPointComma );

        // ------------------------------------------------------------------
        // Insert GUI components into dialog:
        // ------------------------------------------------------------------
        GridBagConstraints GbConstraints = new GridBagConstraints();
        // One constraints object is reused for every component; GridBagLayout.setConstraints
        // stores a copy, so later changes do not affect components already placed.
        GbConstraints.weightx    = 1.0;
        GbConstraints.weighty    = 1.0;
        GbConstraints.insets     = new Insets( 5, 5, 5, 5 );
        GbConstraints.fill       = GridBagConstraints.BOTH;

        // Column 1 in 3 rows (left).
        GbConstraints.gridx      = 0;
        GbConstraints.gridy      = 0;
        GbConstraints.gridwidth  = 1;
        // A height of three rows lets the separator panel span the whole right column.
        GbConstraints.gridheight = 3;
        MasterLayout.setConstraints( SeparatorPanel, GbConstraints );
        getContentPane().add( SeparatorPanel );

        // Column 2, Row 1 (right).
        GbConstraints.gridx      = 1;
        GbConstraints.gridy      = 0;
        GbConstraints.gridwidth  = 1;
        GbConstraints.gridheight = 1;
        // A weight of 0 keeps the point panel at its preferred height.
        GbConstraints.weighty    = 0;
        MasterLayout.setConstraints( PointPanel, GbConstraints );
        getContentPane().add( PointPanel );

        // Column 2, Row 2 (right).
        GbConstraints.gridx      = 1;
        GbConstraints.gridy      = 1;
        GbConstraints.gridwidth  = 1;
        GbConstraints.gridheight = 1;
        // The empty spacer takes all extra vertical space, which keeps the button at the bottom.
        GbConstraints.weighty    = 1.0;
        JPanel Dummy = new JPanel();
        MasterLayout.setConstraints( Dummy, GbConstraints );
        getContentPane().add( Dummy );

        // Column 2, Row 3 (right).
        GbConstraints.gridx      = 1;
        GbConstraints.gridy      = 2;
        GbConstraints.gridwidth  = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weighty    = 0;
        JButton ExportButton = new JButton(
                BasicApplet.GetInstance().GetText( "txt dlg export button", "Export" ));
        ExportButton.setActionCommand( "Export" );
        ExportButton.addActionListener( this );
        MasterLayout.setConstraints( ExportButton, GbConstraints );
        getContentPane().add( ExportButton );


        // Pressing Enter in the window triggers Export.
        getRootPane().setDefaultButton( ExportButton );

        // ------------------------------------------------------------------
        // Aggregation of Component groups (buttons).
        // ------------------------------------------------------------------
        ButtonGroup SeparatorGroup = new ButtonGroup();
        // Grouping makes the four separator checkboxes mutually exclusive, like radio buttons,
        // with semicolon preselected.
        SeparatorGroup.add( SemicolonSeparator );
        SeparatorGroup.add( CommaSeparator );
        SeparatorGroup.add( BlankSeparator );
        SeparatorGroup.add( TabSeparator );

        // The two decimal choices are likewise exclusive, with point preselected.
        ButtonGroup DecimalPoint = new ButtonGroup();
        DecimalPoint.add( DecPointPoint );
        DecimalPoint.add( DecPointComma );
    }
}
