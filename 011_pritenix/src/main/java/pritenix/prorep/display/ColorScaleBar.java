/*
 * Draws the full color range of a ColorSpectrum as a bar laid over a parent container, with the
 * minimum and maximum values printed at its two ends, and keeps the panel pinned to one of the
 * parent's four corners. Each paint first moves the panel to its corner through UpdateToPosition,
 * then PaintHorizontal or PaintVertical draws the gradient and resizes the panel to fit bar plus
 * labels, repainting the parent whenever that size changes. A right-click popup sends action
 * command strings to actionPerformed, which changes distortion on the spectrum, swaps orientation
 * or moves the bar to another corner. The min and max label texts are read from the spectrum once,
 * in the constructor.
 */
package pritenix.prorep.display;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

import pritenix.prorep.tools.ColorSpectrum;

/********************************************************************

Description:

	Dieses Panel kann auf andere Komponenten um bestimmte Positionen
	plaziert werden.

	Diese Anzeige enthaelt lediglich den gesamten Farbbereich sowie die
	max. und min. Werte. Ein Klick mit der rechten Maustaste oeffnet
	ein Popup-Menue.

********************************************************************/
public class ColorScaleBar extends JPanel implements java.awt.event.MouseListener, java.awt.event.ActionListener {

	/**
	 * Values stored in bVerticalOrientation and accepted as the constructor's orientation
	 * argument.
	 */
	public static final boolean	HORIZONTAL					= false;
	public static final boolean	VERTICAL					= true;

	/**
	 * Corner anchors: TOP and BOTTOM are the only valid vertical values and LEFT and RIGHT the
	 * only valid horizontal ones, as SetAlignment enforces.
	 */
	public static final int		TOP							= 1;
	public static final int		BOTTOM						= 2;
	public static final int		LEFT						= 3;
	public static final int		RIGHT						= 4;

	/**
	 * Ids accepted by SetMenuItemText, running from 1 to 8; any other id makes it throw.
	 */
	public static final int		MI_DISTORTION				= 1,
								MI_DISTORTION_VALUE			= 2,
								MI_HORIZ_ORIENTATION		= 3,
								MI_VERTI_ORIENTATION		= 4,
								MI_MOVE_TOP_LEFT			= 5,
								MI_MOVE_TOP_RIGHT			= 6,
								MI_MOVE_BOTTOM_LEFT			= 7,
								MI_MOVE_BOTTOM_RIGHT		= 8;


	/**
	 * True when the gradient runs top to bottom, with the maximum at the top.
	 */
	private boolean			bVerticalOrientation;
	/**
	 * Thickness of the color strip across its run, in pixels; the constructor rejects values below
	 * 5.
	 */
	private int				nBarWidth;
	private ColorSpectrum	ColSpectrum;
	/**
	 * Text forms of the spectrum's limits, set in the constructor and not updated anywhere else in
	 * this class.
	 */
	private String			szMinValue,
							szMaxValue;


	/**
	 * nDistanceToBorder is the gap to the parent's edges used by UpdateToPosition;
	 * SetBorderDistance keeps it positive.
	 */
	private int				nVertAlign,
							nHorizAlign,
							nDistanceToBorder;
	/**
	 * When false, paint fills the background and draws the border.
	 */
	private boolean			bTransparent;
	/**
	 * Inner margin: subtracted from the drawing area and added back when the panel sizes itself to
	 * its content.
	 */
	private Insets			BarInsets;
	/**
	 * Title and prompt of the distortion depth dialog opened from the popup.
	 */
	private String			szColorDepthTitle;
	private String			szColorDepthText;


	private JPopupMenu		ContextMenu;

	/**
	 * Package-visible menu items; their texts can be replaced through SetMenuItemText.
	 */
	JCheckBoxMenuItem		MiColorDistortion;
	JMenuItem				MiDistortionValue,
							MiOrientHoriz, MiOrientVerti,
							MiAlignTopLeft, MiAlignTopRight, MiAlignBottomLeft, MiAlignBottomRight;

	/**
	 * Action command strings that tie each menu item in CreateContextMenu to its branch in
	 * actionPerformed; both places must use the same constant.
	 */
	private static final String	AC_DISTORTION			= "TOGGLE_DISTORTION";
	private static final String	AC_DISTORTION_VALUE		= "DISTORTION_VALUE";
	private static final String	AC_MOVE_TOP_LEFT		= "MV_TOP_LEFT";
	private static final String	AC_MOVE_TOP_RIGHT		= "MV_TOP_RIGHT";
	private static final String	AC_MOVE_BOTTOM_LEFT		= "MV_BOTTOM_LEFT";
	private static final String	AC_MOVE_BOTTOM_RIGHT	= "MV_BOTTOM_RIGHT";
	private static final String	AC_HORIZ_ORIENTATION	= "HORIZ_ORIENTATION";
	private static final String	AC_VERTI_ORIENTATION	= "VERTI_ORIENTATION";


/********************************************************************

Description:

	Creates instance with default values.

********************************************************************/
	public ColorScaleBar(ColorSpectrum ColSpec) {

		// Defaults to a 10 pixel bar in vertical orientation, since true equals VERTICAL.
		this(ColSpec, 10, true);
	}

/********************************************************************

Description:

	Creates instance with bar width.

********************************************************************/
	public ColorScaleBar(ColorSpectrum ColSpec, int nBarWidth) {

		this(ColSpec, nBarWidth, true);
	}

/********************************************************************

Description:

	Creates instance with bar width and bar orientation.

********************************************************************/
	public ColorScaleBar(ColorSpectrum ColSpec, int nBarWidth, boolean bOrientation) {

		bVerticalOrientation = bOrientation;
		// Width is checked before the spectrum, so a too-small width throws even when the spectrum
		// is also null.
		if (nBarWidth >= 5) {

			this.nBarWidth = nBarWidth;
		} else {

			throw new IllegalArgumentException("ColorScaleBar: bar width less than 5.");
		}
		if (ColSpec != null) {

			ColSpectrum = ColSpec;
		} else {

			throw new IllegalArgumentException("ColorScaleBar: color spectrum null.");
		}

		// CreateContextMenu reads the spectrum's distortion state, so it has to run after
		// ColSpectrum is assigned.
		addMouseListener(this);
		CreateContextMenu();

			// get max and min number
		szMinValue = String.valueOf(ColSpectrum.GetMinValue());
		szMaxValue = String.valueOf(ColSpectrum.GetMaxValue());
			// default alignments
		nHorizAlign = LEFT;
		// New bars start in the top-left corner.
		nVertAlign = TOP;
			// default distance to border parent container
		nDistanceToBorder = 10;
			// transparent by default
		bTransparent = true;
			// default insets
		BarInsets = new Insets(0, 0, 0, 0);
			// the text and title for the choose color depth dialog
		szColorDepthText = "Distortion Depth";
		szColorDepthTitle = "Choose distortion Depth";
	}

/********************************************************************

	Repaints bar.

********************************************************************/
	public void paint(Graphics Gra) {

		// The position is recomputed on every paint, so the bar follows the parent when it is
		// resized.
		UpdateToPosition();
		if (!bTransparent) {

			Gra.setColor(getBackground());
			Gra.fillRect(0, 0, getWidth(), getHeight());
		}
		Gra.setFont(getFont());
		if (bVerticalOrientation) {

			PaintVertical(Gra);
		} else {

			PaintHorizontal(Gra);
		}
		// The border is drawn last so it lies on top of the gradient.
		if (!bTransparent) {

			paintBorder(Gra);
		}
	}

/********************************************************************

Description:

	Set alignment relative to parent container.

********************************************************************/
	public void SetAlignment(int nHoriz, int nVert) {

		// Each axis is checked and stored on its own; an invalid vertical value throws after the
		// horizontal value has already been stored.
		switch (nHoriz) {

			case LEFT:
			case RIGHT:
				nHorizAlign = nHoriz;
				break;

			default:
				throw new IllegalArgumentException("ColorScaleBar.SetAlignment(): invalid horizontal alignment.");
		}
		switch (nVert) {

			case TOP:
			case BOTTOM:
				nVertAlign = nVert;
				break;

			default:
				throw new IllegalArgumentException("ColorScaleBar.SetAlignment(): invalid vertical alignment.");
		}
	}

/********************************************************************

Description:

	Set distance to border of parent container. Default=10

********************************************************************/
	public void SetBorderDistance(int nDist) {

		// Zero or negative distances are ignored and the previous value is kept.
		if (nDist > 0) {

			nDistanceToBorder = nDist;
		}
	}

/********************************************************************

Description:

	Set text corresponding to Menue item.

********************************************************************/
	public void SetMenuItemText(int nItem, String szText) {

		// A null text throws NullPointerException and an unknown id throws
		// IllegalArgumentException.
		if (szText != null) {

			switch (nItem) {

				case MI_DISTORTION:
					MiColorDistortion.setText(szText);
					break;

				case MI_DISTORTION_VALUE:
					MiDistortionValue.setText(szText);
					break;

				case MI_HORIZ_ORIENTATION:
					MiOrientHoriz.setText(szText);
					break;

				case MI_VERTI_ORIENTATION:
					MiOrientVerti.setText(szText);
					break;

				case MI_MOVE_TOP_LEFT:
					MiAlignTopLeft.setText(szText);
					break;

				case MI_MOVE_TOP_RIGHT:
					MiAlignTopRight.setText(szText);
					break;

				case MI_MOVE_BOTTOM_LEFT:
					MiAlignBottomLeft.setText(szText);
					break;

				case MI_MOVE_BOTTOM_RIGHT:
					MiAlignBottomRight.setText(szText);
					break;

				default:
					throw new IllegalArgumentException("ColorScaleBar.SetMenuItemText(): invalid menu item.");
			}
		} else {

			throw new NullPointerException("ColorScaleBar.SetMenuItemText(): menu item text is null.");
		}
	}

/********************************************************************

Description:

	Set transparency of bar. True=no background color.

********************************************************************/
	public void SetTransparent(boolean bTransparent) {

		// Only read in paint; no repaint is triggered here.
		this.bTransparent = bTransparent;
	}

/********************************************************************

Description:

	Set insets of bar.

********************************************************************/
	public void SetInsets(Insets Ins) {

		// A null argument is ignored and the current insets are kept.
		if (Ins != null) {

			BarInsets = Ins;
		}
	}

/********************************************************************

Description:

	Menue selected.

********************************************************************/
	public void actionPerformed(ActionEvent Evt) {

		String szCommand;

		szCommand = Evt.getActionCommand();
		if (szCommand.equals(AC_DISTORTION)) {

			// The current depth is passed back unchanged, so this branch only switches the mode on
			// or off, and the depth item is enabled only while the mode is on.
			ColSpectrum.SetColorDistortion(MiColorDistortion.isSelected(), ColSpectrum.GetCurrentDistQuant());
			MiDistortionValue.setEnabled(MiColorDistortion.isSelected());
			getParent().repaint();
		} else if (szCommand.equals(AC_DISTORTION_VALUE)) {

			JComboBox DepthChooser;
			Object aComponents[];
			int nX, nButton, nDepth;

			DepthChooser = new JComboBox();
			// Offers depths 2 to 10 as strings and preselects the current depth; if that depth is
			// outside the list, the non-editable combo keeps its first entry, 2, selected.
			for (nX = 2; nX <= 10; nX ++ ) {

				DepthChooser.addItem(String.valueOf(nX));
			}
			DepthChooser.setSelectedItem(String.valueOf(ColSpectrum.GetCurrentDistQuant()));
			aComponents = new Object[2];
			aComponents[0] = szColorDepthText;
			aComponents[1] = DepthChooser;
			// The message array stacks the prompt above the combo box; with no custom options the
			// dialog shows OK and Cancel, and closing it is handled like Cancel.
			nButton = JOptionPane.showOptionDialog(getParent(), aComponents, szColorDepthTitle, JOptionPane.OK_CANCEL_OPTION, JOptionPane.INFORMATION_MESSAGE, null, null, null);
			if (nButton == JOptionPane.OK_OPTION) {

				// The selected item is always one of the digit strings added above, so parsing it
				// succeeds.
				nDepth = Integer.valueOf((String)DepthChooser.getSelectedItem()).intValue();
				ColSpectrum.SetColorDistortion(true, nDepth);
				getParent().repaint();
			}
		} else if (szCommand.equals(AC_HORIZ_ORIENTATION)) {

			Rectangle PrevBounds;

			// Nothing happens if the bar is already horizontal; otherwise width and height are
			// swapped while the anchored corner stays in place.
			if (bVerticalOrientation) {

				PrevBounds = getBounds();
				if (nHorizAlign == LEFT) {

					if (nVertAlign == TOP) {

						setSize(PrevBounds.height, PrevBounds.width);
					} else {

						// Bottom-left keeps the bottom edge: a 40x200 bar at (10,10) becomes
						// 200x40 at y 10+200-40 = 170, still ending at 210.
						setBounds(PrevBounds.x, PrevBounds.y+PrevBounds.height - PrevBounds.width, PrevBounds.height, PrevBounds.width);
					}
				} else {

					if (nVertAlign == TOP) {

						// Right alignment keeps the right edge by shifting x by the old width
						// minus the new width.
						setBounds(PrevBounds.x + PrevBounds.width - PrevBounds.height, PrevBounds.y, PrevBounds.height, PrevBounds.width);
					} else {

						setBounds(PrevBounds.x + PrevBounds.width - PrevBounds.height, PrevBounds.y+PrevBounds.height - PrevBounds.width, PrevBounds.height, PrevBounds.width);
					}
				}
				// The next paint recomputes the bar height through PaintHorizontal.
				bVerticalOrientation = HORIZONTAL;
				repaint();
			}
		} else if (szCommand.equals(AC_VERTI_ORIENTATION)) {

			Rectangle PrevBounds;

			// Mirror of the horizontal branch: runs only when the bar is horizontal and swaps the
			// size around the anchored corner.
			if (!bVerticalOrientation) {

				PrevBounds = getBounds();
				if (nHorizAlign == LEFT) {

					if (nVertAlign == TOP) {

						setSize(PrevBounds.height, PrevBounds.width);
					} else {

						setBounds(PrevBounds.x, PrevBounds.y+PrevBounds.height - PrevBounds.width, PrevBounds.height, PrevBounds.width);
					}
				} else {

					if (nVertAlign == TOP) {

						setBounds(PrevBounds.x + PrevBounds.width - PrevBounds.height, PrevBounds.y, PrevBounds.height, PrevBounds.width);
					} else {

						setBounds(PrevBounds.x + PrevBounds.width - PrevBounds.height, PrevBounds.y+PrevBounds.height - PrevBounds.width, PrevBounds.height, PrevBounds.width);
					}
				}
				bVerticalOrientation = VERTICAL;
				repaint();
			}
		} else if (szCommand.equals(AC_MOVE_TOP_LEFT)) {

			// Stores the new corner and moves there at once; the parent is repainted so the old
			// location is cleared.
			SetAlignment(LEFT, TOP);
			UpdateToPosition();
			getParent().repaint();
		} else if (szCommand.equals(AC_MOVE_TOP_RIGHT)) {

			SetAlignment(RIGHT, TOP);
			UpdateToPosition();
			getParent().repaint();
		} else if (szCommand.equals(AC_MOVE_BOTTOM_LEFT)) {

			SetAlignment(LEFT, BOTTOM);
			UpdateToPosition();
			getParent().repaint();
		} else if (szCommand.equals(AC_MOVE_BOTTOM_RIGHT)) {

			SetAlignment(RIGHT, BOTTOM);
			UpdateToPosition();
			getParent().repaint();
		}
	}

/********************************************************************

Description:

	MouseListener interface.

********************************************************************/
	public void mouseClicked(MouseEvent Evt) {}

/********************************************************************

Description:

	Click with right mouse button handled here!

********************************************************************/
	public void mousePressed(MouseEvent Evt) {

		// The right button sets this old-style flag; since the test is equality, holding any extra
		// modifier key suppresses the menu.
		if (Evt.getModifiers() == MouseEvent.META_MASK) {

			Dimension ScreenSize, MenuSize;
			Point Offset;
			int nPosX, nPosY;

			ScreenSize = Toolkit.getDefaultToolkit().getScreenSize();
			MenuSize = ContextMenu.getPreferredSize();
			Offset = getLocationOnScreen();
			nPosX = Evt.getX();
			nPosY = Evt.getY();
			// The menu is flipped left or up when it would run off screen: with a 1280 wide
			// screen, the bar at screen x 1200, a click at x 20 and a 150 wide menu, 1370 exceeds
			// 1280, so it opens at x -130 relative to the bar.
			if ((Offset.x + nPosX + MenuSize.width) > ScreenSize.width) {

				nPosX -= MenuSize.width;
			}
			if ((Offset.y + nPosY + MenuSize.height) > ScreenSize.height) {

				nPosY -= MenuSize.height;
			}
			ContextMenu.show(this, nPosX, nPosY);
		}
	}

	public void mouseReleased(MouseEvent Evt) {}
	public void mouseEntered(MouseEvent Evt)  {}
	public void mouseExited(MouseEvent Evt)   {}

/********************************************************************

Description:

	Move bar to its aligned position in the parent container.

********************************************************************/
	public void UpdateToPosition() {

		// Any failure, such as having no parent yet in the corners that need its size, is only
		// logged, and the bar stays where it is.
		try {

			if (nVertAlign == TOP) {

				if (nHorizAlign == LEFT) {

					setLocation(nDistanceToBorder, nDistanceToBorder);
				} else {

					Dimension ParentSize;

					ParentSize = getParent().getSize();
					// Right alignment puts the right edge at parent width minus the distance: a
					// 400 wide parent, a 60 wide bar and distance 10 give x 330.
					setLocation(ParentSize.width - nDistanceToBorder - getSize().width, nDistanceToBorder);
				}
			} else {

				if (nHorizAlign == LEFT) {

					Dimension ParentSize;

					ParentSize = getParent().getSize();
					setLocation(nDistanceToBorder, ParentSize.height - nDistanceToBorder - getSize().height);
				} else {

					Dimension ParentSize;

					ParentSize = getParent().getSize();
					setLocation(ParentSize.width-nDistanceToBorder-getSize().width, ParentSize.height-nDistanceToBorder-getSize().height);
				}
			}
		} catch (Exception Exc) {

			System.err.println("ColorScaleBar: " + Exc.getMessage());
		}
	}

/********************************************************************

Description:

	Define the text and title for the distortion depth dialog.

********************************************************************/
	public void SetColorDepthDialogTexts(String szTitle, String szText) {

		// Both texts are needed; if either is null neither is changed.
		if ((szTitle != null) && (szText != null)) {

			szColorDepthText = szText;
			szColorDepthTitle = szTitle;
		}
	}

/********************************************************************

Description:

	Paints the horizontal bar with min and max values and adjusts
	the bar height to its content.

********************************************************************/
	private void PaintHorizontal(Graphics Gra) {

		int nWidth, nHeight, nMaxWidth, nTextHeight, nTotalHeight,
			nIndex, nBarY;
		float fValue;
		FontMetrics FntMet;

		// Drawing uses the area inside the insets, with the origin shifted to its top-left corner;
		// the shift is undone before the panel resizes itself.
		nWidth = getWidth() - BarInsets.left - BarInsets.right;
		nHeight = getHeight() - BarInsets.top - BarInsets.bottom;
		Gra.translate(BarInsets.left, BarInsets.top);
		nBarY = 0;
		// A bottom-aligned bar puts the strip at the bottom of the inner area with labels above
		// it; otherwise the strip is at the top and the labels go below.
		if (nVertAlign == BOTTOM) {

			nBarY = nHeight - nBarWidth - 1;
		}
		// Columns 1 to nWidth-2 lie inside the black frame and map linearly from the minimum
		// upward: with nWidth 102, min 0 and max 100, column 1 gets 0 and column 100 gets
		// 99/100*100 = 99. With a width of 2 or less the loop does not run, so no division by zero
		// happens.
		for (nIndex = 1; nIndex < (nWidth - 1); nIndex ++ ) {

			fValue = (((float)(nIndex - 1) / (float)((nWidth - 2)) * ((ColSpectrum.GetMaxValue() - ColSpectrum.GetMinValue())))) + ColSpectrum.GetMinValue();
			Gra.setColor(ColSpectrum.GetColor(fValue));
			Gra.drawLine(nIndex, nBarY, nIndex, nBarY + nBarWidth);
		}
		Gra.setColor(Color.black);
		Gra.drawRect(0, nBarY, nWidth - 1, nBarWidth);
		FntMet = Gra.getFontMetrics();
		// Only the max label's width is needed, because the min label starts at x 0 and the max
		// label is right-aligned.
		nMaxWidth = FntMet.stringWidth(szMaxValue);
		nTextHeight = FntMet.getHeight();

		// Above the strip the baseline sits 2 pixels over it; below it the baseline is one full
		// font height under the strip.
		if (nVertAlign == BOTTOM) {

			Gra.drawString(szMinValue, 0, nBarY-2);
			Gra.drawString(szMaxValue, nWidth - nMaxWidth, nBarY-2);
		} else {

			Gra.drawString(szMinValue, 0, nBarY + nBarWidth + nTextHeight);
			Gra.drawString(szMaxValue, nWidth - nMaxWidth, nBarY + nBarWidth + nTextHeight);
		}

		Gra.translate(-BarInsets.left, -BarInsets.top);
		nWidth = getWidth();
		nHeight = getHeight();
		// Target height is the strip, one text line, 2 pixels and the insets: a 10 pixel bar with
		// a 15 pixel font gives 27. A change triggers another paint through the parent's repaint.
		nTotalHeight = nBarWidth + nTextHeight + 2 + BarInsets.top + BarInsets.bottom;
		if (nHeight != nTotalHeight) {

			if (nVertAlign == TOP) {

				setSize(nWidth, nTotalHeight);
			} else {

				// Bottom alignment moves y by the height difference so the bottom edge stays in
				// place.
				setBounds(getX(), getY()+nHeight-nTotalHeight, nWidth, nTotalHeight);
			}
			getParent().repaint();
		}
	}

/********************************************************************

Description:

	Paints the vertical bar with min and max values and adjusts
	the bar width to its content.

********************************************************************/
	private void PaintVertical(Graphics Gra) {

		int nWidth, nHeight, nMaxWidth, nMinWidth, nTextHeight, nTotalWidth,
			nIndex, nBarX;
		FontMetrics FntMet;
		float fValue;

		nWidth = getWidth() - BarInsets.left - BarInsets.right;
		nHeight = getHeight() - BarInsets.top - BarInsets.bottom;
		Gra.translate(BarInsets.left, BarInsets.top);
		nBarX =0;
		// Right alignment puts the strip at the right edge with the labels to its left.
		if (nHorizAlign == RIGHT) {

			nBarX = nWidth - nBarWidth - 1;
		}
		// Rows run from the maximum downward: with nHeight 102, min 0 and max 100, row 1 gets 100
		// and row 100 gets 100-99 = 1.
		for (nIndex = 1; nIndex < (nHeight - 1); nIndex ++ ) {

			fValue = ((((ColSpectrum.GetMaxValue() - (((float)(nIndex - 1) / (float)((nHeight - 2))) * ((ColSpectrum.GetMaxValue() - ColSpectrum.GetMinValue())))))));
			Gra.setColor(ColSpectrum.GetColor(fValue));
			Gra.drawLine(nBarX, nIndex, nBarX + nBarWidth, nIndex);
		}
		Gra.setColor(Color.black);
		Gra.drawRect(nBarX, 0, nBarWidth, nHeight - 1);
		FntMet = Gra.getFontMetrics();
		nMaxWidth = FntMet.stringWidth(szMaxValue);
		nMinWidth = FntMet.stringWidth(szMinValue);
		// The ascent is used so the max label's top lines up with the strip's top, while the min
		// label's baseline sits on the bottom row.
		nTextHeight = FntMet.getAscent();
		if (nHorizAlign == LEFT) {

			Gra.drawString(szMinValue, nBarX + nBarWidth + 4, nHeight - 1);
			Gra.drawString(szMaxValue, nBarX + nBarWidth + 4, nTextHeight);
		} else {

			Gra.drawString(szMinValue, nBarX - nMinWidth - 4, nHeight -1);
			Gra.drawString(szMaxValue, nBarX - nMaxWidth - 4, nTextHeight);
		}
		Gra.translate(-BarInsets.left, -BarInsets.top);
		nWidth = getWidth();
		nHeight = getHeight();
		// Target width is the strip, the wider of the two labels, the 4 pixel gap and the insets,
		// matching where the labels are drawn.
		nTotalWidth = nBarWidth + Math.max(nMaxWidth, nMinWidth) + 4 + BarInsets.left + BarInsets.right;

		if (nWidth != nTotalWidth) {

			if (nHorizAlign == LEFT) {

				setSize(nTotalWidth, nHeight);
			} else {

				// Right alignment moves x by the width difference so the right edge stays in
				// place.
				setBounds(getX()+nWidth-nTotalWidth, getY(), nTotalWidth, nHeight);
			}
			getParent().repaint();
		}
	}

/********************************************************************

Description:

	Builds the popup menu opened by the right mouse button.

********************************************************************/
	private void CreateContextMenu() {

		// Each item gets an action command and this panel as listener, so every choice arrives in
		// actionPerformed.
		ContextMenu = new JPopupMenu();

				// Color Distortion - Enabled / Disabled
		MiColorDistortion = new JCheckBoxMenuItem("Distorion Mode", ColSpectrum.IsColorDistortion());
		MiColorDistortion.setActionCommand(AC_DISTORTION);
		MiColorDistortion.addActionListener(this);
		ContextMenu.add(MiColorDistortion);

				// Choose color distortion depth
		MiDistortionValue = new JMenuItem("Distortion Factor");
		// The depth item starts enabled only when the spectrum already has distortion on, matching
		// the checkbox state.
		MiDistortionValue.setEnabled(ColSpectrum.IsColorDistortion());
		MiDistortionValue.setActionCommand(AC_DISTORTION_VALUE);
		MiDistortionValue.addActionListener(this);
		ContextMenu.add(MiDistortionValue);
		ContextMenu.addSeparator();

				// horizontal orientation
		MiOrientHoriz = new JMenuItem("Horizontal");
		MiOrientHoriz.setActionCommand(AC_HORIZ_ORIENTATION);
		MiOrientHoriz.addActionListener(this);
		ContextMenu.add(MiOrientHoriz);

				// vertical orientation
		MiOrientVerti = new JMenuItem("Vertical");
		MiOrientVerti.setActionCommand(AC_VERTI_ORIENTATION);
		MiOrientVerti.addActionListener(this);
		ContextMenu.add(MiOrientVerti);
		ContextMenu.addSeparator();

				// top/left
		MiAlignTopLeft = new JMenuItem("Top-Left");
		MiAlignTopLeft.setActionCommand(AC_MOVE_TOP_LEFT);
		MiAlignTopLeft.addActionListener(this);
		ContextMenu.add(MiAlignTopLeft);

				// top/right
		MiAlignTopRight = new JMenuItem("Top-Right");
		MiAlignTopRight.setActionCommand(AC_MOVE_TOP_RIGHT);
		MiAlignTopRight.addActionListener(this);
		ContextMenu.add(MiAlignTopRight);

				// bottom/left
		MiAlignBottomLeft = new JMenuItem("Bottom-Left");
		MiAlignBottomLeft.setActionCommand(AC_MOVE_BOTTOM_LEFT);
		MiAlignBottomLeft.addActionListener(this);
		ContextMenu.add(MiAlignBottomLeft);

				// bottom/right
		MiAlignBottomRight = new JMenuItem("Bottom-Right");
		MiAlignBottomRight.setActionCommand(AC_MOVE_BOTTOM_RIGHT);
		MiAlignBottomRight.addActionListener(this);
		ContextMenu.add(MiAlignBottomRight);
	}
}
