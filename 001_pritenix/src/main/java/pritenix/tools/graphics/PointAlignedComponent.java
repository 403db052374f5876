/*
 * Defines what a component needs to join point alignment. It reports its text width before and
 * after the point, takes an x offset and extra preferred width, and has styling setters. An
 * alignment group reads these widths from all members, then writes offsets and alignment back to
 * each member whose DoAlign is true.
 */
package pritenix.tools.graphics;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.border.Border;

import pritenix.components.border.LinesBorder;

/**
 * A PointAlignedComponent is a component that can be aligned according to its
 * point, i.e. the first '.' in its text.
 * 
 * @see PointAlignGroup
 */
public interface PointAlignedComponent
{

    /**
     * The shown implementations ignore other values in SetAlignment and keep the previous
     * alignment.
     */
    final static int ALIGN_LEFT = -1;
    final static int ALIGN_CENTER = 0;
    final static int ALIGN_RIGHT = 1;

    public void SetDoAlign(boolean bAlign);

    public boolean DoAlign();

    public int GetWidthToPoint();

    public int GetWidthFromPoint();

    /**
     * The value may be negative, because right alignment passes the shift negated.
     */
    public void SetOffsetX(int nOffs);

    public void SetOffsetSize(int nOffs);

    public void SetAlignment(int nAlign);

    public int GetAlignment();

    public void SetFont(Font NewFont);

    public void SetText(String szText);

    public Dimension getPreferredSize();

    public void SetPreferredSize(Dimension PreferredSize);

    public void SetForeground(Color Foreground);

    public void SetBackground(Color Background);

    public void SetBorder(LinesBorder Border);

    public Border GetBorder();

    public void SetLineWrap(boolean bLineWrap);

    public void SetWrapStyleWord(boolean bWrapStyleWord);

    public void SetOpaque(boolean bOpaque);

}
