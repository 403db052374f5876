package pritenix.tools.graphics;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JTextArea;
import javax.swing.border.Border;

import pritenix.components.border.LinesBorder;
import pritenix.webomt.data.template.TextCell;

/**
 * An AlignedArea is a <code>JTextArea</code> implementing the point-aligned
 * component behaviour.
 * 
 * @see PointAlignedComponent
 * @see PointAlignGroup
 */
public class AlignedArea extends JTextArea implements PointAlignedComponent
{

    /**
     * standard ctor
     * 
     * @param textCell
     *           the cell to associate this area with
     */
    public AlignedArea(TextCell textCell)
    {
	super();
	// With a null cell the area keeps its defaults, and no setter writes anything back.
	CellElement = textCell;
	if (CellElement != null)
	{
	    // Each Set* call below also writes its value back into the cell, so the cell ends up
	    // holding what it was read from.
	    SetAlignment(CellElement.getAlignment());
	    // new Color(int) ignores the alpha byte, so the background written back carries alpha
	    // 0xFF.
	    SetBackground(new Color(CellElement.getBGColor()));
	    SetDoAlign(CellElement.isDoAlign());
	    SetForeground(new Color(CellElement.getFGColor()));
	    SetOffsetSize(CellElement.getPrefOffset());
	    SetOffsetX(CellElement.getOffset());
	    SetText(CellElement.getValue());

	    // Insets order is top, left, bottom, right: only bottom and right lines get widths.
	    // SetBorder reads these two fields back into the cell, so both places must agree.
	    Insets BorderSize = new Insets(0, 0, CellElement.getGridwidth(), CellElement
		    .getRightGridwidth());
	    LinesBorder theBorder = new LinesBorder(Color.BLACK, BorderSize);
	    SetBorder(theBorder);

	    setOpaque(true);

	    SetFont(new java.awt.Font(CellElement.getFontType(),
		    CellElement.getFontStyle(), CellElement.getFontSize()));

	    // Line wrap and word wrap share one cell flag, so both are set from it and both write it
	    // back.
	    SetLineWrap(CellElement.isWrapEnabled());
	    SetWrapStyleWord(CellElement.isWrapEnabled());

	}

    }

    /**
     * Default ctor.
     */
    public AlignedArea()
    {
    }

    public TextCell GetTextCell()
    {
	return CellElement;
    }

    /*
     * @see javax.swing.JComponent#paintComponent(Graphics)
     */
    public void paintComponent(Graphics Gra)
    {
	// The text is painted shifted right by nOffs, and the origin is restored afterwards for the
	// rest of the paint.
	Gra.translate(nOffs, 0);
	super.paintComponent(Gra);
	Gra.translate(-nOffs, 0);

	// A positive shift leaves a strip nOffs pixels wide at the left unpainted by the superclass,
	// so it is filled with the background.
	if (nOffs > 0)
	{
	    Color OldColor = Gra.getColor();
	    Gra.setColor(getBackground());
	    Gra.fillRect(0, 0, nOffs, getPreferredSize().height);
	    Gra.setColor(OldColor);
	}
    }

    /**
     * Returns the x-position of the area's left edge in relation to the align
     * group bounds.
     * 
     * @return the offset of the area's left edge
     */
    public int getOffsetX()
    {
	return nOffs;
    }

    /**
     * Returns the preferred size of the area.
     * 
     * @see Component#getPreferredSize
     */
    public Dimension getPreferredSize()
    {
	Dimension Dim = super.getPreferredSize();
	// The width grows by the preferred offset so the shifted text still fits, e.g. text width 40
	// plus offset 10 gives 50.
	Dim.width += nPrefOffs;

	return Dim;
    }

    /**
     * Marks the component as part of an alignment group.
     */
    public void SetDoAlign(boolean bAlign)
    {
	bDoAlign = bAlign;
	if (CellElement != null)
	    CellElement.setDoAlign(bAlign);
    }

    /**
     * Returns whether the component is part of an alignment group.
     */
    public boolean DoAlign()
    {
	return bDoAlign;
    }

    /**
     * Returns the component's width from the alignment point (inclusive) to the
     * end of its text.
     */
    public int GetWidthFromPoint()
    {
	// Measures from the first '.' to the end, e.g. ".345" in "12.345". Text without a point gives
	// 0.
	int nIndex = getText().indexOf(".");
	String szTextPart = nIndex == -1 ? "" : getText().substring(nIndex);

	FontMetrics fm = getFontMetrics(getFont());

	return fm.stringWidth(szTextPart);
    }

    /**
     * Returns the component's width from the start of its text to the alignment
     * point (exclusive).
     */
    public int GetWidthToPoint()
    {
	int nIndex = getText().indexOf(".");
	// Text without a point counts entirely as the part before it, e.g. "12" in "12.345", or all of
	// "123".
	String szTextPart = nIndex == -1 ? getText() : getText().substring(0, nIndex);

	FontMetrics fm = getFontMetrics(getFont());

	return fm.stringWidth(szTextPart);
    }

    /**
     * Sets the alignment.
     * 
     * @param nAlign
     *           the alignment
     */
    public void SetAlignment(int nAlign)
    {
	// Values other than the three constants are ignored and the previous alignment is kept. The
	// value is only stored, since the text area has no horizontal alignment to set.
	switch (nAlign)
	{
	case ALIGN_LEFT:
	    nAlignment = nAlign;
	    break;
	case ALIGN_CENTER:
	    nAlignment = nAlign;
	    break;
	case ALIGN_RIGHT:
	    nAlignment = nAlign;
	    break;
	}
	// The cell receives the alignment now in effect, which may be the old one.
	if (CellElement != null)
	    CellElement.setAlignment(nAlignment);
    }

    /**
     * Returns the alignment.
     */
    public int GetAlignment()
    {
	return nAlignment;
    }

    /**
     * Sets the component's preferred left (i.e. x) offset.
     * 
     * @param nOffs
     *           the preferred width to leave left of the component
     */
    public void SetOffsetSize(int nOffs)
    {
	nPrefOffs = nOffs;
	if (CellElement != null)
	    CellElement.setPrefOffset(nOffs);
    }

    /**
     * Sets the component's actual left (i.e. x) offset.
     */
    public void SetOffsetX(int nOffs)
    {
	this.nOffs = nOffs;
	if (CellElement != null)
	    CellElement.setOffset(nOffs);

    }

    /**
     * Sets the component's font.
     */
    public void SetFont(Font NewFont)
    {
	setFont(NewFont);
	if ((CellElement != null) && (NewFont != null))
	{
	    CellElement.setFontSize(NewFont.getSize());
	    CellElement.setFontStyle(NewFont.getStyle());
	    CellElement.setFontType(NewFont.getName());
	}
    }

    /**
     * Sets the component's text.
     */
    public void SetText(String szText)
    {
	setText(szText);
	if ((CellElement != null) && (szText != null))
	    CellElement.setValue(szText);
    }

    /**
     * Sets the component's preferred size.
     */
    public void SetPreferredSize(Dimension PreferredSize)
    {
	setPreferredSize(PreferredSize);
    }

    /**
     * Sets the component's foreground color.
     */
    public void SetForeground(Color Foreground)
    {
	setForeground(Foreground);
	if ((CellElement != null) && (Foreground != null))
	    CellElement.setFGColor(Foreground.getRGB());
    }

    /**
     * Sets the component's background color.
     */
    public void SetBackground(Color Background)
    {
	setBackground(Background);
	if ((CellElement != null) && (Background != null))
	    CellElement.setBGColor(Background.getRGB());
    }

    /**
     * Sets the component's border.
     */
    public void SetBorder(LinesBorder Border)
    {
	setBorder(Border);
	if ((CellElement != null) && (Border != null))
	{
	    CellElement.setGridwidth(Border.getBorderInsets(this).bottom);
	    CellElement.setRightGridwidth(Border.getBorderInsets(this).right);
	}
    }

    /**
     * Returns the component's border.
     * 
     * @see javax.swing.JComponent#getBorder
     */
    public Border GetBorder()
    {
	return getBorder();
    }

    /**
     * Sets line wrap.
     */
    public void SetLineWrap(boolean bLineWrap)
    {
	setLineWrap(bLineWrap);
	if (CellElement != null)
	    CellElement.setWrapEnabled(bLineWrap);
    }

    /**
     * Sets style:word wrap.
     */
    public void SetWrapStyleWord(boolean bWrapStyleWord)
    {
	setWrapStyleWord(bWrapStyleWord);
	if (CellElement != null)
	    CellElement.setWrapEnabled(bWrapStyleWord);
    }

    /**
     * Sets opaqueness.
     */
    public void SetOpaque(boolean bOpaque)
    {
	setOpaque(bOpaque);
    }

    /**
     * Defaults apply when no cell is given or until the cell's values are set.
     */
    private int nAlignment = ALIGN_CENTER;
    private boolean bDoAlign = true;
    private int nOffs = 0;
    private int nPrefOffs = 0;
    private TextCell CellElement;

}
