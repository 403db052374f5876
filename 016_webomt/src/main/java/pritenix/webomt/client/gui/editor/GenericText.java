package pritenix.webomt.client.gui.editor;

import com.pritenix.data.editor.EditorConstants;

import com.pritenix.data.editor.EditorText;

import java.awt.Insets;
import java.awt.Point;

import javax.swing.JEditorPane;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.StyleSheet;

import pritenix.webomt.client.gui.dialogs.AttributeDialogText;
import pritenix.webomt.client.gui.dialogs.panes.TextEditorPane;
import pritenix.webomt.client.gui.dialogs.panes.TextEditorPaneCommand;
import pritenix.webomt.client.gui.dialogs.panes.ViewPanel;
import pritenix.webomt.client.report.template.element.DbText;
import pritenix.webomt.client.tagview.ReportInfoProvider;
import pritenix.webomt.client.tagview.ReportInfoViewFactory;
import pritenix.webomt.client.tagview.SpecialTagParser;
import pritenix.webomt.data.tree.NodeFile;

/*
 * GenericText.java
 *
 * Common handling of a text element.
 */


public class GenericText
{
    // This is the data context of a text element.
    private EditorText Context;
    // The dialog for editing the content.
    private AttributeDialogText TextDlg;
    // The editor pane itself.
    private TextEditorPane TextPane;
    // The text as it is visible in the document itself.
    private JEditorPane TextDisplay;


    /**
     * Creates its own context and display, so the getters work before SetEditorText.
     * SetAttributeDialog must still be called before SetProperties, GetProperties or
     * SetReportTagButtonsEnabled, since they use the dialog's pane.
     */
    public GenericText()
    {
        // Initialize everything.
        Init();
    }


    // Set a new context for this element.
    public void SetEditorText( EditorText ETxt )
    {
        // A null context is ignored and the previous one stays, so Context is never null.
        if( ETxt != null )
        {
            Context = ETxt;
        }
    }

    // Get the current context.
    public EditorText GetEditorText()
    {
        return Context;
    }

    // Add a hyperlink listener. It is called every time an html link is clicked.
    public void AddHyperlinkListener( HyperlinkListener Lis )
    {
        TextDisplay.addHyperlinkListener( Lis );
    }

    // This is a special mode that parses the current text for special
    // report info tags to display dynamic data.
    private boolean bReplaceTagMode;


    /**
     * Affects only later calls of SetText, UpdateText and SetProperties; text already shown is not
     * parsed again.
     */
    public void SetReplaceTagMode( boolean bData )
    {
        bReplaceTagMode = bData;
    }


    public boolean IsReplaceTagMode()
    {
        return bReplaceTagMode;
    }



    /**
     * Shared by all instances and created only once, by the first instance's InitEditorKit.
     * UpdateText picks one of them from the context's line break flag.
     */
    private static HTMLEditorKit MyKitWordWrapON;
    private static HTMLEditorKit MyKitWordWrapOFF;


    // Reload the display. The type of the text is needed: 62 is a plain string,
    // 60 a database text and 68 an omt file.
    public boolean UpdateText( int nType )
    {
        // The kit is set before the text because installing a kit gives the pane a new, empty
        // document.
        if( Context.isLineBreak() )
        {
            TextDisplay.setEditorKit( MyKitWordWrapON );
        }
        else
        {
            TextDisplay.setEditorKit( MyKitWordWrapOFF );
        }

        // An unknown type, or content whose class does not match the type, leaves this empty, so
        // the display is cleared.
        String szText = "";

        if( nType == EditorConstants.ELEMENT_TYPE_FIX_TEXT )
        {
            if( Context.getText() instanceof String )
            {
                szText = ( String ) Context.getText();
            }
        }
        else if( nType == EditorConstants.ELEMENT_TYPE_DB_TEXT )
        {
            if( Context.getText() instanceof DbText )
            {
                DbText DatabaseText = ( DbText ) Context.getText();
                szText = DatabaseText.getText();
            }
        }
        else if( nType == EditorConstants.ELEMENT_TYPE_OMT_TEXT )
        {
            if( Context.getText() instanceof pritenix.webomt.data.tree.NodeFile )
            {
                NodeFile OMTText = ( NodeFile ) Context.getText();
                szText = new String( OMTText.getFileData() );
            }
        }

        // Returns true only if replace tag mode is on and the parser found a report info tag.
        return SetText( szText );
    }


    // Set a string into the html panel.
    public boolean SetText( String szText )
    {
        boolean bSpecialTagFound = false;

        if( szText != null )
        {
            if( !bReplaceTagMode )
            {
                TextDisplay.setText( szText );
            }
            else
            {
                // The design mode is switched off for the time of parsing
                // so that the report info tags get resolved.
                boolean bDesignMode = ReportInfoProvider.IsDesignMode();
                // The design mode is a static setting of ReportInfoProvider, so the value read
                // just above must be put back below for every other user.
                ReportInfoProvider.SetDesignMode( false );
                SpecialTagParser NewParser = new SpecialTagParser( szText );

                if( NewParser.Parse() )
                {
                    String szParsedText = NewParser.GetParsedString();
                    TextDisplay.setText( szParsedText );
                }
                //if it is not parsed, show source text.
                else
                {
                    TextDisplay.setText( szText );
                }

                // If it is true a report info tag pattern was found.
                if( NewParser.SpecialTagFound() )
                {
                    bSpecialTagFound = true;
                }

                // Restore design mode.
                ReportInfoProvider.SetDesignMode( bDesignMode );
            }
        }
        else
        {
            // A null text clears the display and counts as no tag found.
            TextDisplay.setText( "" );
        }

        return bSpecialTagFound;
    }


    // Returns the current text shown by the display panel.
    public String GetText()
    {
        return TextDisplay.getText();
    }


    // Set the properties of the text in the pane. Either set a string
    // or a database text or an entire omt file. The mode nType
    // defines the type of data.
    public void SetProperties( int nType )
    {
        // The content must match nType. For 60 and 68 a mismatch leaves the pane unchanged, and an
        // unknown nType fills nothing. Line break and tag mode are applied in every case.
        Object TxtData = Context.getText();

        switch( nType )
        {
            case EditorConstants.ELEMENT_TYPE_DB_TEXT:
                if( TxtData instanceof DbText )
                {
                    DbText Text = ( DbText ) TxtData;
                    TextPane.SetText( Text.getText() );
                    TextPane.SetSelectedText( Text );
                    TextPane.SetTextType( EditorConstants.ELEMENT_TYPE_DB_TEXT );
                    // Add the necessary listener to the document of the pane.
                    TextPane.AddTextEditorToDocumentListener( TextEditorListener );
                }

                break;


            case EditorConstants.ELEMENT_TYPE_FIX_TEXT:

                // A non-String or an empty string yields the minimal document below, so the pane
                // always gets HTML.
                if( TxtData instanceof String && !TxtData.equals( "" ) )
                {
                    TextPane.SetText( ( String ) TxtData );
                }
                else
                {
                    // Clear the pane with a valid html document instead of an empty string.
                    String szValidEmptyDoc = "<html>" +
                            "<body>" +
                            "<p>" +
                            "</body>" +
                            "</html>";
                    TextPane.SetText( szValidEmptyDoc );
                }

                break;


            case EditorConstants.ELEMENT_TYPE_OMT_TEXT:
                if( TxtData instanceof pritenix.webomt.data.tree.NodeFile )
                {
                    NodeFile Text = ( NodeFile ) TxtData;
                    TextPane.SetText( new String( Text.getFileData() ) );
                    TextPane.SetSelectedText( Text );
                    TextPane.SetTextType( EditorConstants.ELEMENT_TYPE_OMT_TEXT );
                    // Add the necessary listener to the document of the pane.
                    TextPane.AddTextEditorToDocumentListener( TextEditorListener );
                }

                break;
        }

        // Set line break.
        TextDlg.GetViewPanel().SetLineBreak( Context.isLineBreak() );

        // If the special report tag mode is set the data source button is disabled.
        if( IsReplaceTagMode() )
        {
            // This only disables; nothing here enables the button again when tag mode is off.
            TextPane.SetButtonDataSourceEnabled( false );
        }
    }


    // Get the properties of the text in the pane back into the context.
    // Either a string or a database text or an entire omt file.
    // Returns the type of the text.
    public int GetProperties()
    {
        // An object selected in the pane wins over its typed text. The pane text is stored as a
        // plain string only when nothing is selected.
        int nType = EditorConstants.ELEMENT_TYPE_FIX_TEXT;

        // Get the selected text. If the Text is set there was an object
        // selected before. Otherwise just grab a string.
        Object SelectedText = TextPane.GetSelectedText();

        if( SelectedText instanceof DbText )
        {
            DbText Text = ( DbText ) SelectedText;
            // The id links the context to the chosen database text. A file uses its entry id, and
            // a plain string resets it to 0.
            Context.setDBTextId( Text.getId() );
            nType = EditorConstants.ELEMENT_TYPE_DB_TEXT;
            Context.setText( Text );
            TextDisplay.setText( Text.getText() );
        }
        else if( SelectedText instanceof NodeFile )
        {
            NodeFile Text = ( NodeFile ) SelectedText;
            Context.setDBTextId( Text.getEntryId() );
            nType = EditorConstants.ELEMENT_TYPE_OMT_TEXT;
            Context.setText( Text );
            TextDisplay.setText( new String( Text.getFileData() ) );
        }
        else
        {
            Context.setText( TextPane.GetText() );
            nType = EditorConstants.ELEMENT_TYPE_FIX_TEXT;
            Context.setDBTextId( 0 );
            TextDisplay.setText( TextPane.GetText() );
        }

        // Get the new line break settings from the panel.
        ViewPanel ViewAttributes = TextDlg.GetViewPanel();
        Context.setLineBreak( ViewAttributes.IsLineBreak() );
        // Reapplies the editor kit for the new line break setting and reloads the display. This
        // replaces the text set above, with tag replacement if that mode is on.
        UpdateText( nType );

        return nType;
    }


    // Set the dialog in order to access its controls.
    public void SetAttributeDialog( AttributeDialogText TextDlg )
    {
        if( TextDlg != null )
        {
            this.TextDlg = TextDlg;
            // SetProperties, GetProperties and SetReportTagButtonsEnabled work on this pane. A
            // null dialog leaves the previous one in place.
            TextPane = TextDlg.GetTextEditorPane();
            // We add the special listener in order to react on button events of the dialog.
            // The listener has to know the source of the events. Therefore this call is important.
            this.TextDlg.AddActionListener( TextEditorListener );
            TextEditorListener.SetGUISource( TextPane );
            // This defines the listener for caret moves in the document of the pane.
            TextPane.AddCaretListener( TextEditorListener );
        }
    }


    // Sometimes we need to access the panel itself to get sizes and location.
    public JEditorPane GetTextDisplay()
    {
        return TextDisplay;
    }


    // Enable or disable the report tag buttons on the text editor panel.
    public void SetReportTagButtonsEnabled( boolean bEnable )
    {
        TextPane.SetReportTagButtonsEnabled( bEnable );
    }


    private void Init()
    {
        // Starts with a single space and line break on, so UpdateText( 62 ) has a String to show
        // before any context is set.
        Context = new EditorText();
        Context.setText( " " );
        Context.setLineBreak( true );

        // The display uses the location of its parent, paints nothing immediately
        // and has no margin.
        TextDisplay = new JEditorPane( "text/html", null )
        {
            // Requires the pane to have a parent; without one this call throws.
            public Point getLocationOnScreen()
            {
                return getParent().getLocationOnScreen();
            }


            // Immediate painting is suppressed; changes reach the screen only through the normal
            // repaint path.
            public void paintImmediately( int x, int y, int w, int h )
            {
                return;
            }


            // Always zero, whatever setMargin was given.
            public Insets getMargin()
            {
                return new Insets( 0, 0, 0, 0 );
            }
        };

        TextDisplay.setFocusable( false );
        // Swing's HTML editor kit fires hyperlink events only while the pane is not editable, so
        // the listeners from AddHyperlinkListener depend on this.
        TextDisplay.setEditable( false );
        // Must run before UpdateText, which installs one of the two kits.
        InitEditorKit();
        bReplaceTagMode = false;
    }


    // Create the editor kits for displaying the documents with and without word wrap.
    private void InitEditorKit()
    {
        // The style sheets are looked up through this class's loader.
        ClassLoader Loader = getClass().getClassLoader();
        StyleSheet EditorStyle;

        if( MyKitWordWrapON == null )
        {
            EditorStyle = new StyleSheet();
            EditorStyle.importStyleSheet( Loader.getResource( "conf/styles/texteditor_wrap.css" ) );
            MyKitWordWrapON = new ReportInfoViewFactory.ExtendedEditorKit();
            MyKitWordWrapON.setStyleSheet( EditorStyle );
        }

        if( MyKitWordWrapOFF == null )
        {
            EditorStyle = new StyleSheet();
            EditorStyle.importStyleSheet( Loader.getResource( "conf/styles/texteditor_nowrap.css" ) );
            MyKitWordWrapOFF = new ReportInfoViewFactory.ExtendedEditorKit();
            MyKitWordWrapOFF.setStyleSheet( EditorStyle );
        }
    }


    // Listener for the document, the caret and the action buttons of the pane.
    private TextEditorPaneCommand TextEditorListener = new TextEditorPaneCommand();
}
