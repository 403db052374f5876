/*
 * Converts Swing labels and text areas into TextElement objects by copying their bounds, font and
 * line border, and builds each element's HTML text in a hidden JTextPane backed by an
 * HTMLDocument. Text is inserted at the pane's caret, styled, and then the pane's entire document
 * is read back as HTML. GetInstance returns one shared converter and drops its pane, so the next
 * conversion starts an empty document. Further labels can be appended to that document with
 * AddLabel: a label on the same Y continues the line after padding spaces, and a label on another
 * Y starts a new paragraph. AddLabel needs an earlier conversion on the same instance so that a
 * pane already exists for InsertSpace. The "body" rule of a stylesheet resource is loaded once,
 * and its margins are offset when paragraph indents are computed.
 */
package pritenix.webomt.client.report;

import com.pritenix.data.editor.EditorConstants;

import com.pritenix.data.editor.EditorText;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.JTextPane;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.html.CSS;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.StyleSheet;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.webomt.client.report.template.element.TextElement;

/**
 * Converts text labels and text areas into text elements whose editor text
 * holds the equivalent HTML code.
 *  
 */
public class TextElementConverter
{
// ----------------------------------------------------------------------------
// Public methods
// ----------------------------------------------------------------------------
	public static TextElementConverter GetInstance()
	{
	    // The converter is created on the first call, and every later call returns the same
	    // object.
	    if ( ConverterInstance == null )
	    {
	        ConverterInstance = new TextElementConverter();
	    }
	    
	    //throw out the old textpane so that it gets recreated
	    ConverterInstance.TextPane = null;
	    // The stylesheet is imported only once, because TextEditorStyle is static and is never
	    // reset.
	    if ( TextEditorStyle == null )
	    {
	        StyleSheet EditorStyle = new StyleSheet();
	        ClassLoader Loader = TextElementConverter.class.getClassLoader();
	        EditorStyle.importStyleSheet( Loader.getResource( "conf/styles/texteditor_wrap.css" ) );
	        // Only the "body" rule is kept, because GetParagraphAttributes reads just its
	        // margin-top and margin-left.
	        TextEditorStyle = EditorStyle.getStyle( "body" );
	    }
	    
	    return ConverterInstance;
	}


	/**
	 * Appends the label's text to an element that was converted earlier, in the same pane
	 * document, and overwrites the element's font and bounds with those of the label. If either
	 * argument is null, nothing changes.
	 */
	public void AddLabel( TextElement Elem, JLabel TextLabel, int nInsetLeft )
	{
		if ( Elem == null || TextLabel == null )
			return;
        
	    String szText = TextLabel.getText();        
	    boolean bNewLine = false;
	    int nInsetTop = 0;
	    
		Elem.setFontColor( TextLabel.getForeground().getRGB() );
		Elem.setFontSize( TextLabel.getFont().getSize() );
		Elem.setFontStyle( TextLabel.getFont().getStyle() );
		Elem.setFontType( TextLabel.getFont().getName() );
	    
        // A Y different from the element's Y means a new row: the text gets a leading newline and
        // a top inset of 4, and GetHTMLCode then applies paragraph attributes to it.
        if ( Elem.getPosY() != TextLabel.getY() )
	    {
	        szText = "\n" + szText;
	        bNewLine = true;
	        nInsetTop = 4;
	        Elem.setPosX( 0 );
		    Elem.setSizeX( 0 );
	    }
	    else //insert as many spaces into the text as necessary to move it to the new position
	    {
	        int nNewPosX = TextLabel.getX();
	        // The previous text ends at the element's right edge. Each padding space moves that
	        // edge on by the width of one space in the label's font, so the gap is rounded up.
	        // Example: edge 10+40=50, label X 62, space width 4: spaces go in at 50, 54 and 58,
	        // and the loop stops at 62, giving three spaces.
	        int nOldPosX = Elem.getPosX() + Elem.getSizeX();
	        if ( nNewPosX > nOldPosX )
	        {
	            FontMetrics FontMet = TextLabel.getFontMetrics( TextLabel.getFont() );
	            int nStringWidth = FontMet.stringWidth( " " );
	            while ( nNewPosX > nOldPosX )
	            {
	                InsertSpace( Elem );
	                nOldPosX += nStringWidth;
	            }
	        }
	    }
	    
	    // The element now carries this label's bounds, so the next AddLabel measures its gap from
	    // this label's right edge.
	    Elem.setPosX( TextLabel.getX() );
		Elem.setPosY( TextLabel.getY() );
		Elem.setSizeX( TextLabel.getSize().width );
		Elem.setSizeY( TextLabel.getSize().height );
		Border LabelBorder = TextLabel.getBorder();
		int nBorderColor = Color.black.getRGB();
		int nThickness = 0;
		// Only a LineBorder gives its colour and thickness. Any other border, or none, leaves
		// black with thickness 0, while the border type is still set to line border.
		if ( LabelBorder instanceof LineBorder )
		{
			nBorderColor = ( (LineBorder) LabelBorder ).getLineColor().getRGB();
			nThickness = ( (LineBorder) LabelBorder ).getThickness();
		}
		Elem.setBorderColor( nBorderColor );
		Elem.setBorderSize( nThickness );
		Elem.setBorderType( EditorConstants.BORDER_TYPE_LINE_BORDER );

		EditorText TextObj = Elem.getEditorTxt();
		TextObj.setLineBreak( true );
		// The returned HTML is the whole pane document, so it also holds the text of every earlier
		// conversion made since GetInstance.
		TextObj.setText( GetHTMLCode( Elem, szText,	new Insets( nInsetTop, nInsetLeft, 0, 0 ), bNewLine ) );		
	}
	
	
	/**
	 * Returns null for a null label. Otherwise it builds a new fixed-text element without line
	 * breaking, and always applies paragraph attributes with the given left inset.
	 */
	public TextElement ConvertLabel( JLabel TextLabel, int nInsetLeft )
	{
		TextElement Element = null;

		if ( TextLabel != null )
		{
			Element = new TextElement();
			Element.setElementType( EditorConstants.ELEMENT_TYPE_FIX_TEXT );
			Element.setPosX( TextLabel.getX() );
			Element.setPosY( TextLabel.getY() );
			Element.setSizeX( TextLabel.getSize().width );
			Element.setSizeY( TextLabel.getSize().height );
			Element.setFontColor( TextLabel.getForeground().getRGB() );
			Element.setFontSize( TextLabel.getFont().getSize() );
			Element.setFontStyle( TextLabel.getFont().getStyle() );
			Element.setFontType( TextLabel.getFont().getName() );
			Border LabelBorder = TextLabel.getBorder();
			int nBorderColor = Color.black.getRGB();
			int nThickness = 0;
			if ( LabelBorder instanceof LineBorder )
			{
				nBorderColor = ( (LineBorder) LabelBorder ).getLineColor().getRGB();
				nThickness = ( (LineBorder) LabelBorder ).getThickness();
			}
			Element.setBorderColor( nBorderColor );
			Element.setBorderSize( nThickness );
			Element.setBorderType( EditorConstants.BORDER_TYPE_LINE_BORDER );
			
			EditorText TextObj = new EditorText();
			TextObj.setLineBreak( false );
			TextObj.setText( GetHTMLCode( Element, TextLabel.getText(), new Insets( 0, nInsetLeft, 0, 0 ), true ) );		
			Element.setEditorTxt( TextObj );	        
		}
		
		return Element;
	}
	
	
	/**
	 * Same as ConvertLabel, except that line breaking is on and the text area's own margin
	 * supplies the paragraph insets.
	 */
	public TextElement ConvertTextArea( JTextArea TextArea )
	{
		TextElement Element = null;

		if ( TextArea != null )
		{
			Element = new TextElement();
			Element.setElementType( EditorConstants.ELEMENT_TYPE_FIX_TEXT );
			Element.setPosX( TextArea.getX() );
			Element.setPosY( TextArea.getY() );
			Element.setSizeX( TextArea.getSize().width );
			Element.setSizeY( TextArea.getSize().height );
			Element.setFontColor( TextArea.getForeground().getRGB() );
			Element.setFontSize( TextArea.getFont().getSize() );
			Element.setFontStyle( TextArea.getFont().getStyle() );
			Element.setFontType( TextArea.getFont().getName() );
			Border AreaBorder = TextArea.getBorder();
			int nBorderColor = Color.black.getRGB();
			int nThickness = 0;
			if ( AreaBorder instanceof LineBorder )
			{
				nBorderColor = ( (LineBorder) AreaBorder ).getLineColor().getRGB();
				nThickness = ( (LineBorder) AreaBorder ).getThickness();
			}
			Element.setBorderColor( nBorderColor );
			Element.setBorderSize( nThickness );
			Element.setBorderType( EditorConstants.BORDER_TYPE_LINE_BORDER );
			
			EditorText TextObj = new EditorText();
			TextObj.setLineBreak( true );
			TextObj.setText( GetHTMLCode( Element, TextArea.getText(),
					TextArea.getMargin(), true ) );
			Element.setEditorTxt( TextObj );
		}

		return Element;
	}
// ----------------------------------------------------------------------------
// Private methods
// ----------------------------------------------------------------------------
    private String GetHTMLCode( TextElement Element, String szText,
	        Insets Margin, boolean bNewLine )
	{
		HTMLEditorKit HtmlKit = null;
		HTMLDocument MyDoc = null;
		// A pane is created only when GetInstance has cleared it. Otherwise the existing document
		// is reused and the text is appended to it.
		if ( TextPane == null )
		{
			TextPane = new JTextPane();
			HtmlKit = new HTMLEditorKit();
			TextPane.setEditorKit( HtmlKit );
			MyDoc = (HTMLDocument) HtmlKit.createDefaultDocument();
			TextPane.setDocument( MyDoc );
		}
		else
		{
			HtmlKit = (HTMLEditorKit) TextPane.getEditorKit();
			MyDoc = (HTMLDocument) TextPane.getDocument();
		}

		// These are the kit's input attributes, which are changed in place. InsertSpace changes
		// the same set too, so every setting is written again on each call.
		MutableAttributeSet Attr = HtmlKit.getInputAttributes();
		StyleConstants.setFontFamily( Attr, Element.getFontType() );
		StyleConstants.setFontSize( Attr, Element.getFontSize() );
		StyleConstants.setForeground( Attr, new Color( Element.getFontColor() ) );
		SetFontStyle( Attr, Element.getFontStyle() );

		// The caret marks the end of earlier inserted text. Inserting there and then moving the
		// caret past the new text makes consecutive calls append in order.
		int nStartPos = TextPane.getCaretPosition();	
		try
		{
			// The text goes in without attributes and is styled over exactly its range afterwards.
			// A BadLocationException is ignored, and the styling still runs.
			MyDoc.insertString( nStartPos, szText, null );
		}
		catch ( BadLocationException Ble )
        {
          //intentionally empty
        }		

		MyDoc.setCharacterAttributes( nStartPos, szText.length(), Attr, false );
		if ( bNewLine )
		{
		    // The range starts one character later. When the text begins with the newline added by
		    // AddLabel, that newline ends the previous paragraph, so the indent falls only on the
		    // new one.
		    MyDoc.setParagraphAttributes( nStartPos + 1, szText.length(), 
		            GetParagraphAttributes( Margin ), false );
		}

		TextPane.setCaretPosition( nStartPos + szText.length() );
		
		// The result is the full document rendered as HTML, not just the inserted fragment.
		return TextPane.getText();
	}

    
    private void InsertSpace( TextElement Elem )
    {
        // The pane is expected to exist already. Only GetHTMLCode creates it.
        int nPos = TextPane.getCaretPosition();
        
        HTMLEditorKit HtmlKit = (HTMLEditorKit) TextPane.getEditorKit();
        HTMLDocument MyDoc = (HTMLDocument) TextPane.getDocument();        
        
        MutableAttributeSet Attr = HtmlKit.getInputAttributes();
        StyleConstants.setFontFamily( Attr, Elem.getFontType() );
        StyleConstants.setFontSize( Attr, Elem.getFontSize() );
		StyleConstants.setForeground( Attr, new Color( Elem.getFontColor() ) );
		SetFontStyle( Attr, Elem.getFontStyle() );

		//insert a non-breaking space at the caret and move the caret behind it
		try
		{
		    // A non-breaking space in the label's font is inserted, so its width matches the width
		    // AddLabel measured per step. Any exception is ignored and the caret does not move.
		    MyDoc.insertString( nPos, "\u00A0", HtmlKit.getInputAttributes() );
		    TextPane.setCaretPosition( nPos + 1 );
		}
		catch ( Exception Exc )
        {
		  //intentionally empty
        }
    }
    

    /**
     * Reads margin-top and margin-left from the body style. The last two characters, the "px"
     * unit, are cut off before parsing. If either value is missing or cannot be parsed, a warning
     * is logged and both margins that were not yet parsed stay 0.
     */
    private AttributeSet GetParagraphAttributes( Insets Margin )
    {
        float fTop = 0.0f, fLeft = 0.0f;
        try
        {
	        Object TopMargin = TextEditorStyle.getAttribute( CSS.Attribute.MARGIN_TOP );
	        String szTop = TopMargin.toString();
	        szTop = szTop.substring( 0, szTop.length() - 2 ); //we do receive "x.xpx" which needs to be cleaned up
	        fTop = Float.parseFloat( szTop );
	        Object LeftMargin = TextEditorStyle.getAttribute( CSS.Attribute.MARGIN_LEFT );
	        String szLeft = LeftMargin.toString();
	        szLeft = szLeft.substring( 0, szLeft.length() - 2 ); //we do receive "x.xpx" which needs to be cleaned up
	        fLeft = Float.parseFloat( szLeft );
        }
        catch ( Exception Exc )
        {
            Logger.warn( "failed to parse editor style sheet: conf/styles/texteditor_wrap.css", Exc );
        }
        
        SimpleAttributeSet ParagraphAttrSet = new SimpleAttributeSet();
        // The stylesheet margin is subtracted, a fixed 2 (top) or 1 (left) more is subtracted, and
        // then the component inset is added. Example: margin-top 2.0 and inset top 4 give -2-2+4 =
        // 0; margin-left 3.0 and inset left 5 give -3-1+5 = 1.
        StyleConstants.setSpaceAbove( ParagraphAttrSet, -fTop - 2.0f + Margin.top );
        StyleConstants.setLeftIndent( ParagraphAttrSet, -fLeft - 1.0f + Margin.left );
        
        return ParagraphAttrSet;    
    }
    
    
    /**
     * Maps an AWT style value to bold and italic. Every case sets both flags, so a style left from
     * an earlier call on the shared input attributes does not linger. A value of 3 (BOLD+ITALIC)
     * sets both flags, and any unmatched value clears both.
     */
    private void SetFontStyle( MutableAttributeSet Attr, int nAWTStyle )
    {
        switch ( nAWTStyle )
	    {
	    	case Font.BOLD :
	    	    StyleConstants.setBold( Attr, true );
	    	    StyleConstants.setItalic( Attr, false );
	    		break;
	    	case Font.ITALIC :
	    		StyleConstants.setBold( Attr, false );
	    		StyleConstants.setItalic( Attr, true );
	    		break;
	    	case Font.BOLD + Font.ITALIC :
	        	StyleConstants.setBold( Attr, true );	
	    		StyleConstants.setItalic( Attr, true );
	    		break;
	    	default :
	    		StyleConstants.setBold( Attr, false );
	    		StyleConstants.setItalic( Attr, false );
	    		break; 
	    }    
    }
// ----------------------------------------------------------------------------
// Attributes
// ----------------------------------------------------------------------------
    private static Log Logger = LogFactory.getLog( "omt" );
    /**
     * This is the shared converter that GetInstance returns.
     */
    private static TextElementConverter ConverterInstance = null;
	/**
	 * The hidden pane whose document gathers all text since the last GetInstance. It is null until
	 * the first GetHTMLCode.
	 */
	private JTextPane TextPane = null;
	/**
	 * The body rule is shared by all instances and loaded at most once.
	 */
	private static Style TextEditorStyle = null;
}
