package pritenix.tools.graphics;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;

import javax.swing.JLabel;
import javax.swing.border.Border;

import pritenix.components.border.LinesBorder;
import pritenix.webomt.data.template.TextCell;

/**
 * An AlignedLabel is a <code>JLabel</code> implementing the point-aligned
 * component behaviour.
 * 
 * @see PointAlignedComponent
 * @see PointAlignGroup
 */
public class AlignedLabel extends JLabel implements PointAlignedComponent
{

    /**
     * Standard ctor.
     */
    public AlignedLabel()
    {
	super();
	// Only this constructor sets the white background and top alignment. The cell constructor
	// takes its colors from the cell instead.
	setBackground(Color.WHITE);
	setVerticalAlignment(JLabel.TOP);
    }

    /**
     * Standard ctor with populated data.
     */
    public AlignedLabel(TextCell textcell)
    {
	super();
	CellElement = textcell;
	ComputeTextCellInformation();
    }

    /**
     * @see javax.swing.JComponent#paintComponent(Graphics)
     */
    public void paintComponent(Graphics Gra)
    {
	// The text is painted shifted by nOffs, and the origin is restored before the strip and the
	// lamp are drawn.
	Gra.translate(nOffs, 0);
	super.paintComponent(Gra);
	Gra.translate(-nOffs, 0);

	// A positive shift leaves a strip nOffs pixels wide at the left unpainted, so it is filled
	// with the background.
	if (nOffs > 0)
	{
	    Color OldColor = Gra.getColor();
	    Gra.setColor(getBackground());
	    Gra.fillRect(0, 0, nOffs, getPreferredSize().height);
	    Gra.setColor(OldColor);
	}

	// The lamp's diameter follows the smaller side minus a margin of 12. The margin drops to 6,
	// then to 2, when the lamp would get too small. E.g. 40x20: 20-12=8 is under 12, so the
	// diameter is 20-6=14, centred at (13, 3).
	if (bDrawSignalLamp)
	{
	    int nHeight = getSize().height;
	    int nWidth = getSize().width;
	    int nDiameter = nWidth - 12;

	    boolean bUseHeight = true;
	    // When width and height are equal, the height is used.
	    if (nHeight > nWidth)
		bUseHeight = false;

	    if (bUseHeight)
		nDiameter = nHeight - 12;
	    int nX = 6;
	    int nY = 6;

	    if (nDiameter < 12)
	    {
		if (bUseHeight)
		    nDiameter = nHeight - 6;
		if (bUseHeight == false)
		    nDiameter = nWidth - 6;
		nX = 3;
		nY = 3;
	    }
	    if (nDiameter < 6)
	    {
		if (bUseHeight)
		    nDiameter = nHeight - 2;
		if (bUseHeight == false)
		    nDiameter = nWidth - 2;
		nX = 1;
		nY = 1;
	    }
	    // The component is too small for any lamp, so nothing more is painted.
	    if (nDiameter < 1)
		return;

	    // The oval is always centred, whatever margin was chosen.
	    nX = (nWidth - nDiameter) / 2;
	    nY = (nHeight - nDiameter) / 2;

	    // enable antialiasing
	    ((Graphics2D) Gra).setRenderingHint(RenderingHints.KEY_ANTIALIASING,
		    RenderingHints.VALUE_ANTIALIAS_ON);
	    // The lamp is filled in the foreground color and outlined in black.
	    Gra.setColor(getForeground());
	    Gra.fillOval(nX, nY, nDiameter, nDiameter);
	    Gra.setColor(Color.BLACK);
	    Gra.drawOval(nX, nY, nDiameter, nDiameter);
	}
    }

    /**
     * Returns the x-position of the label's left edge in relation to the align
     * group bounds.
     * 
     * @return the offset of the label's left edge
     */
    public int getOffsetX()
    {
	return nOffs;
    }

    /**
     * Returns the preferred size of the label.
     * 
     * @see Component#getPreferredSize
     */
    public Dimension getPreferredSize()
    {
	Dimension Dim = super.getPreferredSize();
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
	// Each point-align constant maps to the matching JLabel alignment. Other values leave both the
	// stored alignment and the label unchanged.
	switch (nAlign)
	{
	case ALIGN_LEFT:
	    nAlignment = nAlign;
	    setHorizontalAlignment(JLabel.LEFT);
	    break;
	case ALIGN_CENTER:
	    nAlignment = nAlign;
	    setHorizontalAlignment(JLabel.CENTER);
	    break;
	case ALIGN_RIGHT:
	    nAlignment = nAlign;
	    setHorizontalAlignment(JLabel.RIGHT);
	    break;
	}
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
     * Sets line wrap. Not meaningfull for labels.
     */
    public void SetLineWrap(boolean bLineWrap)
    {
	// A label never wraps, so the value only goes to the cell.
	if (CellElement != null)
	    CellElement.setWrapEnabled(bLineWrap);
    }

    /**
     * Sets word wrap. Not meaningfull for labels.
     */
    public void SetWrapStyleWord(boolean bWrapStyleWord)
    {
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
     * Returns whether to draw a signal lamp.
     */
    public boolean isDrawSignalLamp()
    {
	return bDrawSignalLamp;
    }

    /**
     * Sets whether to draw a signal lamp.
     */
    public void setDrawSignalLamp(boolean drawSignalLamp)
    {
	bDrawSignalLamp = drawSignalLamp;
	if (CellElement != null)
	    CellElement.setDrawSignalLamp(bDrawSignalLamp);
    }

    /**
     * Reads every cell field through the setters, each of which writes its value back. Apart from
     * the colors gaining full alpha, the cell is left as it was read.
     */
    private void ComputeTextCellInformation()
    {
	if (CellElement != null)
	{
	    SetAlignment(CellElement.getAlignment());
	    SetBackground(new Color(CellElement.getBGColor()));
	    SetForeground(new Color(CellElement.getFGColor()));
	    SetFont(new Font(CellElement.getFontType(), CellElement.getFontStyle(),
		    CellElement.getFontSize()));
	    // The lamp flag is read here so paintComponent knows whether to draw it.
	    setDrawSignalLamp(CellElement.isDrawSignalLamp());

	    Insets BorderSize = new Insets(0, 0, CellElement.getGridwidth(), CellElement
		    .getRightGridwidth());
	    LinesBorder theBorder = new LinesBorder(Color.BLACK, BorderSize);
	    SetBorder(theBorder);

	    SetOffsetX(CellElement.getOffset());
	    SetOffsetSize(CellElement.getPrefOffset());
	    SetText(CellElement.getValue());

	    // set all obligatory fields:
	    setOpaque(true);
	    SetDoAlign(CellElement.isDoAlign());
	    // Both calls write the same cell flag with the same value.
	    SetWrapStyleWord(CellElement.isWrapEnabled());
	    SetLineWrap(CellElement.isWrapEnabled());
	}
    }

    private int nAlignment = ALIGN_CENTER;
    private boolean bDoAlign = true;
    private int nOffs = 0;
    private int nPrefOffs = 0;
    private TextCell CellElement;
    /**
     * The lamp is off unless a cell or setDrawSignalLamp turns it on.
     */
    private boolean bDrawSignalLamp;

}
