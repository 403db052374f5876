/*
 * A modal, resizable dialog that hosts a TextEditorPane for editing HTML text; SetText and GetText
 * pass text straight through to the pane. On each caret move, the dialog copies the font, size,
 * colour, style and paragraph alignment at the caret into the pane's selection controls. The
 * constructor's mode chooses between two setups. SHOW_MODE gives a read-only view without toolbar,
 * help or cancel button. Any other mode gives an editable view with a help topic for adding or
 * editing.
 */
package pritenix.webomt.client.gui.dialogs;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.html.HTMLDocument;

import pritenix.webomt.client.gui.dialogs.panes.TextEditorPane;
import pritenix.webomt.client.help.HelpSupport;

public class EditTextDialog extends BasicDialog implements CaretListener
{
    /**
     * Mode values passed to the constructor: SHOW_MODE selects the read-only setup, and the others
     * select the help topic in AddHelpSupport.
     */
    public final static int ADD_MODE  = 0;   // dialog used for adding text (help support)
    public final static int EDIT_MODE = 1;   // dialog used for editing text (help support)
    public final static int SHOW_MODE = 2;   // dialog used for show only (help support)

    public EditTextDialog(JDialog ParentDialog, int nMode)  
    {
        super(ParentDialog);
        Init(nMode);
    }
    
    /** implementation of interface CaretListener */
    public void caretUpdate(CaretEvent Evt)
    {
        // Reads the character before the caret, whose attributes new typing would take on; e.g.
        // with the caret after the fifth character, the dot is 5 and position 4 is read.
        int nCaretLoc = Evt.getDot() - 1;
        JEditorPane EdPane = (JEditorPane)Evt.getSource();
        // The cast requires the pane to hold an HTMLDocument.
        HTMLDocument MyDoc = (HTMLDocument) EdPane.getDocument();
        AttributeSet AttrSet = MyDoc.getCharacterElement(nCaretLoc).getAttributes();

        String szFamily = (String)AttrSet.getAttribute(StyleConstants.FontFamily);
        // With no font family attribute on the character, Arial is shown.
        TextEditor.SetFontTypeSelected(szFamily != null ? szFamily : "Arial");
        TextEditor.SetFontSizeSelected(StyleConstants.getFontSize(AttrSet));
        TextEditor.SetForegroundSelected(StyleConstants.getForeground(AttrSet));
                        
        boolean bBold =  StyleConstants.isBold(AttrSet);
        boolean bItalic = StyleConstants.isItalic(AttrSet);
        boolean bUnderline = StyleConstants.isUnderline(AttrSet);
        TextEditor.SetFontStyleSelected(bBold, bItalic, bUnderline);
        
        // Alignment is a paragraph property, so the paragraph element is read. Translating its
        // HTML attributes to CSS lets an alignment given as an HTML attribute reach
        // StyleConstants.getAlignment.
        AttrSet = MyDoc.getParagraphElement(nCaretLoc).getAttributes();
        AttrSet = MyDoc.getStyleSheet().translateHTMLToCSS(AttrSet);
        TextEditor.SetAlignmentSelected(StyleConstants.getAlignment(AttrSet)); 
    }
    
    public void SetText(String szText)
    {   
        // A null text is ignored and the current content stays.
        if (szText != null)
        {
            TextEditor.SetText(szText);    
        }
    }    
    
    public String GetText()
    {
        return TextEditor.GetText();
    }
    
    /** overwritten from superclass BasicDialog */
    protected void AddComponentsToMainPanel(JPanel MainPanel)
    {
        GridBagLayout MainLayout = new GridBagLayout();
        GridBagConstraints GbConstraints = new GridBagConstraints();
        MainPanel.setLayout(MainLayout);
        
        // The editor fills the whole panel, inside 12-pixel margins, and takes all extra space
        // when the dialog is resized; the weights of 1.0 set further down replace the zeros set
        // here.
        GbConstraints.fill      = GridBagConstraints.BOTH;
        GbConstraints.weightx   = 0;
        GbConstraints.weighty   = 0;
        GbConstraints.gridx     = 0;
        GbConstraints.gridy     = 0;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx   = 1.0;
        GbConstraints.weighty   = 1.0;
        GbConstraints.insets.top = 12;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.right = 12;        
        TextEditor = new TextEditorPane();
        TextEditor.AddCaretListener(this);
        MainLayout.setConstraints(TextEditor, GbConstraints);
        MainPanel.add(TextEditor);
    }
    
    
    /**
     * TextEditor must exist here since it is used directly. The dialog is placed 50 pixels right
     * of and below its parent's corner, and focus goes to the editor after pack so typing can
     * start at once.
     */
    private void Init(int nMode)
    {
        SetHeaderVisible(false);                
        setLocation(getParent().getX() + 50, getParent().getY() + 50);
        setResizable(true);        
        setModal(true);
        if (nMode == SHOW_MODE)
        {
            SetHelpButtonVisible(false);
            SetCancelButtonVisible(false);
            TextEditor.SetToolBarVisible(false);
            TextEditor.SetEditorEditable(false);
        }
        else
        {
            AddHelpSupport(nMode);
        }

        pack();
        TextEditor.GetEditorInstance().requestFocus();
    }
    
    
    private void AddHelpSupport(int nDlgMode)
    {
        // Maps the mode to a help topic ID; any mode other than ADD_MODE or EDIT_MODE keeps the
        // intro topic.
        String szMapID = "intro";
        
        switch(nDlgMode) 
        {
        case ADD_MODE:
            szMapID = "new_db_text";
            break;
        case EDIT_MODE:
            szMapID = "edit_db_text";
        }
        
        JButton HelpButton = GetHelpButtonInstance();       
        HelpSupport.AddHelp(this, HelpButton, szMapID);
    }
    
    private TextEditorPane TextEditor;
}
