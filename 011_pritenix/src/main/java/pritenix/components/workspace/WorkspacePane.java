package pritenix.components.workspace;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.border.LineBorder;

public class WorkspacePane extends JPanel implements MouseListener, MouseMotionListener, ComponentListener {


	// -------------------------------------------------------------------------
	/**
	 * Standard constructor
	 */
	public WorkspacePane() {
		setLayout(null);
		setBackground(Color.white);
		// The GlassPanel is the first child. Panels go behind it and selection handles in front of
		// it, and this order decides which component receives mouse events.
		GlassPanel GlassPane = new GlassPanel();
		add(GlassPane);
		addMouseListener(this);
		addMouseMotionListener(this);
		WorkspaceListenerVector = new Vector();
		float afDash[] = { 3f, 6f };
		// The dash pattern is 3 pixels on, 6 off, used for the selection band.
		DashedLine = new BasicStroke(1f, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_ROUND, 2f, afDash, 0f);
		InitSelectionPanels();
		InitKeyActions();
	}


	// -------------------------------------------------------------------------
	// implementation of MouseListener
	public void mousePressed(MouseEvent Evt) {


		// take keyboard focus
		requestFocus();
		// no event processing if right mouse button is pressed
		if (Evt.getModifiers() != InputEvent.BUTTON3_MASK) {
			// the following events must not appear at the same time
			if (Evt.getSource() instanceof InternalPanel) {
				// Selection handling
				InternalPanel Comp = (InternalPanel) Evt.getSource();
				boolean bSelect = true;
				if (Evt.isControlDown()) {
					// With Ctrl the clicked panel toggles; without Ctrl it is always selected.
					bSelect = (Comp.IsSelcted() ? false : true);
				}
				Comp.SetSelected(bSelect, Evt.isControlDown());
				updateUI();
			} else if (Evt.getSource() instanceof ResizePanel) {
				// request to start resizing operation
				nMode = ((ResizePanel) Evt.getSource()).nMode;
				ResizeRoot.x = Evt.getX();
				ResizeRoot.y = Evt.getY();
				ResizeDiff.x = 0;
				ResizeDiff.y = 0;

				// SnappedComp is the unscaled union of the selected panels' original bounds, taken
				// at the start of the gesture. Snapping and LimitToBounds measure from it for the
				// whole drag.
				SnappedComp = GetEnclosingRect();
				// Drawing the outlines at zero offset lets the first mouseDragged erase them with
				// an identical XOR draw.
				DrawResizeRects(ResizeDiff, false);
			} else if (Evt.getSource() instanceof MovePanel) {
				// request to start move operation
				MoveRoot.x = Evt.getX();
				MoveRoot.y = Evt.getY();
				MoveDiff.x = 0;
				MoveDiff.y = 0;
				SnappedComp = GetEnclosingRect();
				DrawMoveRects(MoveDiff, false);
			} else if (nMode == MODE_INSERT) {
				// Draw new component (rubber band)
				UnselectOthers(null);
				DragRectangle.x = Evt.getX();
				DragRectangle.y = Evt.getY();
				DragRectangle.width = 0;
				DragRectangle.height = 0;

				// Snapping works in unscaled units: divide by the scaling, round to the nearest
				// grid multiple, then scale back. Example at scaling 2, grid 20: x 57 becomes
				// 28.5, rounds to 20, and returns as pixel 40.
				if (bSnapToGrid) {
					double dUnscaledX = (double) DragRectangle.x / dScaling;
					double dUnscaledY = (double) DragRectangle.y / dScaling;
					int nX = nGridSize * (int) Math.round(dUnscaledX / nGridSize);
					int nY = nGridSize * (int) Math.round(dUnscaledY / nGridSize);
					DragRectangle.x = (int) Math.round((double) nX * dScaling);
					DragRectangle.y = (int) Math.round((double) nY * dScaling);
				}
				boolean bDrawingArea = IsDrawingArea(DragRectangle.x, DragRectangle.y);
				if (bDrawingArea) {
					Graphics Gra = getGraphics();
					Gra.setXORMode(Color.white);
					Rectangle Rect = UnifyRect(DragRectangle);
					Gra.drawRect(Rect.x, Rect.y, Rect.width - 1, Rect.height - 1);
				} else {
					NormalMode();

					// A press outside the preferred size cancels insert mode and posts event 1000,
					// the same ID used for a band too small to insert.
					PostWorkspaceEvent(new WorkspaceEvent(Evt.getSource(), WorkspaceEvent.ERROR_ADD_COMPONENT));
				}
			} else if (nMode == MODE_NORMAL) {
				UnselectOthers(null);
				requestFocus();
				Graphics2D Gra = (Graphics2D) getGraphics();
				// Selection bands use the dashed stroke in blue. Drag and release must use the
				// same settings, or the XOR erase will not match.
				Gra.setStroke(DashedLine);
				Gra.setColor(Color.blue);
				Gra.setXORMode(Color.white);
				DragRectangle.x = Evt.getX();
				DragRectangle.y = Evt.getY();
				DragRectangle.width = 0;
				DragRectangle.height = 0;
				Rectangle Rect = UnifyRect(DragRectangle);
				Gra.drawRect(Rect.x, Rect.y, Rect.width - 1, Rect.height - 1);
			}
		}
	}


	// -------------------------------------------------------------------------
	/**
	 * Handles events from all objects where mouse button is pressed.
	 */
	public void mouseDragged(MouseEvent Evt) {
		// A drag that began on an InternalPanel only changes the selection; moving requires the
		// MovePanel handle.
		if ((Evt.getModifiers() != InputEvent.BUTTON3_MASK) && !(Evt.getSource() instanceof InternalPanel)) {
			// request to change size of selecion
			if (Evt.getSource() instanceof ResizePanel) {
				// new position of elements in message window will demanded
				// remove old
				DrawResizeRects(ResizeDiff, false);
				// new
				ResizeDiff.x = Evt.getX() - ResizeRoot.x;
				ResizeDiff.y = Evt.getY() - ResizeRoot.y;
				LimitToBounds(ResizeDiff, nMode, false);

				// Snapping rounds the dragged edge to the grid, not the offset; for east and south
				// handles that edge is x + width - 1. Example at scaling 1, grid 20, SnappedComp x
				// 40 and width 60, dragged 13 east: edge 99 would move to 112. That rounds to 120,
				// so ResizeDiff.x becomes 21.
				if (bSnapToGrid) {
					int nPointX = SnappedComp.x;
					int nPointY = SnappedComp.y;
					int nX1 = SnappedComp.x + (int) ((double) ResizeDiff.x / dScaling);
					int nY1 = SnappedComp.y + (int) ((double) ResizeDiff.y / dScaling);

					if ((nMode & EAST_MASK) != 0) {
						nX1 += SnappedComp.width - 1;
						nPointX += SnappedComp.width - 1;
					}
					if ((nMode & SOUTH_MASK) != 0) {
						nY1 += SnappedComp.height - 1;
						nPointY += SnappedComp.height - 1;
					}

					int nX2 = ((int) Math.round((double) nX1 / (double) nGridSize)) * nGridSize;
					int nY2 = ((int) Math.round((double) nY1 / (double) nGridSize)) * nGridSize;
					ResizeDiff.x = (int) Math.round((double) (nX2 - nPointX) * dScaling);
					ResizeDiff.y = (int) Math.round((double) (nY2 - nPointY) * dScaling);
				}

				DrawResizeRects(ResizeDiff, false);
			} else if (Evt.getSource() instanceof MovePanel) {
				// request to move elements in message window
				// remove old
				DrawMoveRects(MoveDiff, false);
				// set new
				MoveDiff.x = Evt.getX() - MoveRoot.x;
				MoveDiff.y = Evt.getY() - MoveRoot.y;

				// Snapping rounds the top-left corner of the group's unscaled enclosing rectangle.
				// Example at scaling 1, grid 20, SnappedComp.x 40, dragged 27: 67 rounds to 60, so
				// MoveDiff.x becomes 20. LimitToBounds then runs with all four direction bits, so
				// the whole group stays within the preferred size.
				if (bSnapToGrid) {
					int nX1 = SnappedComp.x + (int) ((double) MoveDiff.x / dScaling);
					int nX2 = ((int) Math.round((double) nX1 / (double) nGridSize)) * nGridSize;
					MoveDiff.x = (int) Math.round((double) (nX2 - SnappedComp.x) * dScaling);

					int nY1 = SnappedComp.y + (int) ((double) MoveDiff.y / dScaling);
					int nY2 = ((int) Math.round((double) nY1 / (double) nGridSize)) * nGridSize;
					MoveDiff.y = (int) Math.round((double) (nY2 - SnappedComp.y) * dScaling);
				}

				LimitToBounds(MoveDiff, 0xff, false);
				DrawMoveRects(MoveDiff, false);
			} else if (nMode == MODE_INSERT) {
				// Draw component (rubber band)
				Graphics Gra = getGraphics();
				// XOR drawing erases a rectangle when the same rectangle is drawn again with the
				// same color and stroke. The old outline must therefore be redrawn before
				// DragRectangle changes.
				Gra.setXORMode(Color.white);
				Rectangle Rect = UnifyRect(DragRectangle);
				// remove old drawn rect
				Gra.drawRect(Rect.x, Rect.y, Rect.width - 1, Rect.height - 1);
				int nX = Evt.getX();
				int nY = Evt.getY();

				if (nX < 0) {
					nX = 0;
				} else if (nX > getPreferredSize().width) {
					nX = getPreferredSize().width;
				}

				if (nY < 0) {
					nY = 0;
				} else if (nY > getPreferredSize().height) {
					nY = getPreferredSize().height;
				}

				if (bSnapToGrid) {
					double dUnscaledX = (double) nX / dScaling;
					double dUnscaledY = (double) nY / dScaling;
					int nScaledX = nGridSize * (int) Math.round(dUnscaledX / nGridSize);
					int nScaledY = nGridSize * (int) Math.round(dUnscaledY / nGridSize);
					nX = (int) Math.round((double) nScaledX * dScaling);
					nY = (int) Math.round((double) nScaledY * dScaling);
				}
				DragRectangle.width = nX - DragRectangle.x;
				DragRectangle.height = nY - DragRectangle.y;
				// The extra pixel makes the band include both the start pixel and the pixel under
				// the cursor. Example: start x 10 and cursor 14 give width 5 (pixels 10 to 14).
				// Cursor 6 gives width -5, which UnifyRect turns into x 6, width 5. A zero width
				// becomes -1 and still yields a one-pixel band.
				DragRectangle.width += (DragRectangle.width > 0 ? 1 : -1);
				DragRectangle.height += (DragRectangle.height > 0 ? 1 : -1);
				Rect = UnifyRect(DragRectangle);
				Gra.drawRect(Rect.x, Rect.y, Rect.width - 1, Rect.height - 1);
			} else if (nMode == MODE_NORMAL) {
				// request to select components by rubberband
				Graphics2D Gra = (Graphics2D) getGraphics();
				Gra.setStroke(DashedLine);
				Gra.setColor(Color.blue);
				Gra.setXORMode(Color.white);
				Rectangle Rect = UnifyRect(DragRectangle);
				Gra.drawRect(Rect.x, Rect.y, Rect.width - 1, Rect.height - 1);

				DragRectangle.width = Evt.getX() - DragRectangle.x;
				DragRectangle.height = Evt.getY() - DragRectangle.y;
				DragRectangle.width += (DragRectangle.width > 0 ? 1 : -1);
				DragRectangle.height += (DragRectangle.height > 0 ? 1 : -1);
				Rect = UnifyRect(DragRectangle);
				Gra.drawRect(Rect.x, Rect.y, Rect.width - 1, Rect.height - 1);
			}
		}
	}


	// -------------------------------------------------------------------------
	/**
	 * Processes all events where the mouse button was released.
	 * Source may be InternalPanel, ResizePanel, MovePanel or WorkspacePane.
	 */
	public void mouseReleased(MouseEvent Evt) {
		// Only a right-button release with no other modifier opens the menu. mousePressed and
		// mouseDragged use the same exact test to skip right-button gestures.
		if (Evt.getModifiers() == InputEvent.BUTTON3_MASK) {
			// user requests a context menu
			if (ContextMenu != null) {
				// The menu appears only over empty workspace; a release forwarded from a panel or
				// handle has that component as source.
				if (Evt.getSource() == this) {
					ContextMenu.show(this, Evt.getX(), Evt.getY());
				}
			}
		} else if (!(Evt.getSource() instanceof InternalPanel)) {
			if (Evt.getSource() instanceof ResizePanel) {
				// Drawing the last outline once more erases it, and then the new bounds are
				// applied. The resized panels report through componentResized, which repositions
				// the handles.
				DrawResizeRects(ResizeDiff, true);
				nMode = MODE_NORMAL;
			} else if (Evt.getSource() instanceof MovePanel) {
				// This uses the same erase-then-apply order. A move fires no componentResized, so
				// UpdateSelection repositions the handles here.
				DrawMoveRects(MoveDiff, true);
				nMode = MODE_NORMAL;
				UpdateSelection();
			} else if (nMode == MODE_INSERT) {
				// finished draw component (rubber band)
				Graphics2D Gra = (Graphics2D) getGraphics();
				Gra.setXORMode(Color.white);
				Rectangle Rect = UnifyRect(DragRectangle);
				// remove old drawn rect
				Gra.drawRect(Rect.x, Rect.y, Rect.width - 1, Rect.height - 1);
				nMode = MODE_NORMAL;
				setCursor(CURSOR_NORMAL);
				// The size test uses the pixel size before unscaling. A band smaller than
				// MIN_COMPONENT_DIM (10) pixels in either direction inserts nothing and posts
				// event 1000 instead.
				int nMinSize = Math.min(Rect.width, Rect.height);
				if (nMinSize >= MIN_COMPONENT_DIM) {
					// convert to unscaled coordinates
					Rect.x = (int) Math.rint((double) Rect.x / dScaling);
					Rect.y = (int) Math.rint((double) Rect.y / dScaling);
					Rect.width = (int) Math.rint((double) Rect.width / dScaling);
					Rect.height = (int) Math.rint((double) Rect.height / dScaling);
					NewComponent.setBounds(Rect);
					NewComponent.addMouseListener(this);
					NewComponent.addComponentListener(this);
					// The panel goes directly behind the GlassPanel, in front of older panels, so
					// the GlassPanel forwards mouse events to it.
					add(NewComponent, GetIndexOfGlassPanel() + 1);
					NewComponent.SetSelected(true, false);

					PostWorkspaceEvent(new WorkspaceEvent(NewComponent, WorkspaceEvent.COMPONENT_ADDED));
					updateUI();
				} else {
					PostWorkspaceEvent(new WorkspaceEvent(NewComponent, WorkspaceEvent.ERROR_ADD_COMPONENT));
				}
			} else if (nMode == MODE_NORMAL) {
				// request to draw selection rubberband
				Graphics2D Gra = (Graphics2D) getGraphics();
				Gra.setStroke(DashedLine);
				Gra.setColor(Color.blue);
				Gra.setXORMode(Color.white);
				Rectangle Rect = UnifyRect(DragRectangle);
				// remove old
				Gra.drawRect(Rect.x, Rect.y, Rect.width - 1, Rect.height - 1);
				// select all enclosed components
				Vector Comps = GetComponents(Rect);
				for (int nIndex = 0; nIndex < Comps.size(); ++nIndex) {
					((InternalPanel) Comps.elementAt(nIndex)).SetSelected(true, true);
				}
				updateUI();
			}
		}

		// This runs on every release, including right clicks and presses on panels. The workspace
		// mode is rebuilt from the cursor, so it stays MODE_INSERT only while the crosshair set by
		// Insert() is still shown. Any resize direction left in nMode is cleared here.
		nMode = (getCursor() == CURSOR_INSERT ? MODE_INSERT : MODE_NORMAL);
	}


	// -------------------------------------------------------------------------
	/**
	 * implementation of MouseListener
	 */
	public void mouseClicked(MouseEvent Evt) {
	}


	// -------------------------------------------------------------------------
	/**
	 * implementation of MouseListener
	 */
	public void mouseEntered(MouseEvent Evt) {
	}


	// -------------------------------------------------------------------------
	/**
	 * implementation of MouseListener
	 */
	public void mouseExited(MouseEvent Evt) {
	}


	// -------------------------------------------------------------------------
	/**
	 * implementation of MouseMotionListener
	 */
	public void mouseMoved(MouseEvent Evt) {
	}


	// -------------------------------------------------------------------------
	/**
	 * implementation of ComponentListener Interface
	 */
	public void componentHidden(ComponentEvent Evt) {
	}


	// -------------------------------------------------------------------------
	/**
	 * implementation of ComponentListener Interface
	 */
	public void componentMoved(ComponentEvent Evt) {
	}


	// -------------------------------------------------------------------------
	/**
	 * implementation of ComponentListener Interface
	 */
	public void componentResized(ComponentEvent Evt) {

		Component Comp = Evt.getComponent();
		PostWorkspaceEvent(new WorkspaceEvent(Comp, WorkspaceEvent.COMPONENT_RESIZED));
		UpdateSelection();
		updateUI();
	}


	// -------------------------------------------------------------------------
	/**
	 * implementation of ComponentListener Interface
	 */
	public void componentShown(ComponentEvent Evt) {
	}


	// -------------------------------------------------------------------------
	/**
	 * Removes all message components from workspace with the exception of the special
	 * GlassPanelobject. Only for internal use.
	 */
	public void removeAll() {
		Component[] aComps = getComponents();
		for (int nComp = 0; nComp < aComps.length; ++nComp) {
			// The GlassPanel is kept because mouse forwarding and the insertion index of new
			// panels both depend on it.
			if (!(aComps[nComp] instanceof GlassPanel)) {
				remove(aComps[nComp]);
			}
		}
	}


	// -------------------------------------------------------------------------
	/**
	 * Override to manipulate default preferred Size
	 */
	public Dimension getPreferredSize() {
		// Scales the stored preferred size. Example: 400 x 300 at scaling 1.5 reports 600 x 450.
		// All bounds checks use this scaled size; GetOriginalPreferredSize returns the unscaled
		// one.
		Dimension PrefSize = super.getPreferredSize();
		Dimension ScaledPrefSize = new Dimension();
		ScaledPrefSize.width = (int) Math.round((double) PrefSize.width * dScaling);
		ScaledPrefSize.height = (int) Math.round((double) PrefSize.height * dScaling);
		return ScaledPrefSize;
	}


	// -------------------------------------------------------------------------
	/**
	 * Paints the background and the grid.
	 */
	public void paintComponent(Graphics Gra) {
		super.paintComponent(Gra);

		if (bShowGrid) {
			Graphics2D Gra2D = (Graphics2D) Gra;
			// After this call, coordinates and clip bounds are in unscaled units. The scale is
			// undone at the end because the Graphics object continues to be used for later
			// painting.
			Gra2D.scale(dScaling, dScaling);
			Gra.setColor(GridColor);
			Rectangle ClipBounds = Gra.getClipBounds();
			// Starts at the first grid multiple at or after the clip edge. Example: clip x 45 with
			// grid 20 gives 60.
			int nStartX = nGridSize * (int) Math.ceil((double) ClipBounds.x / nGridSize);
			int nStartY = nGridSize * (int) Math.ceil((double) ClipBounds.y / nGridSize);
			int nEndX = ClipBounds.x + ClipBounds.width;
			int nEndY = ClipBounds.y + ClipBounds.height;
			for (int nRow = nStartX; nRow < nEndX; nRow += nGridSize) {
				// z.B. nRow 20 und nIndexRow 1
				int nIndexRow = nRow / nGridSize;
				for (int nLine = nStartY; nLine < nEndY; nLine += nGridSize) {
					// z.B. nLine 20 und nIndexLine 1
					int nIndexLine = nLine / nGridSize;
					// Every fifth grid point in both directions is drawn as a 5-pixel cross; the
					// others are single dots. At grid 20 the crosses fall on multiples of 100.
					if (((nIndexRow % 5) == 0) && ((nIndexLine % 5) == 0)) {
						Gra.drawLine(nRow - 2, nLine, nRow + 2, nLine);
						Gra.drawLine(nRow, nLine - 2, nRow, nLine + 2);
					} else {
						Gra.drawLine(nRow, nLine, nRow, nLine);
					}
				}
			}
			Gra2D.scale((1 / dScaling), (1 / dScaling));
		}
	}


	// -------------------------------------------------------------------------
	/**
	 *
	 * @return      Dimension
	 */
	public Dimension GetOriginalPreferredSize() {
		return super.getPreferredSize();
	}


	// -------------------------------------------------------------------------
	/**
	 *
	 * @return      InternalPanel[]
	 */
	public InternalPanel[] GetComponents() {

		Vector Components = new Vector();
		for (int nIndex = 0; nIndex < getComponentCount(); ++nIndex) {
			Component Comp = getComponent(nIndex);
			// Glassplane erhält man erst garnicht
			if (Comp instanceof InternalPanel) {
				// Prepending reverses container order. New panels are inserted directly behind the
				// GlassPanel, so panels added through Insert or AddInternalPanel are listed oldest
				// first.
				Components.insertElementAt(Comp, 0);
			}
		}

		InternalPanel[] aPanels = new InternalPanel[Components.size()];
		Components.toArray(aPanels);
		return aPanels;
	}


	// -------------------------------------------------------------------------
	/**
	 * Returns a array which contains references to all selected
	 * child components.
	 */
	public InternalPanel[] GetSelectedComponents() {

		Vector Components = new Vector();
		for (int nIndex = 0; nIndex < getComponentCount(); ++nIndex) {
			Component Comp = getComponent(nIndex);
			if (Comp instanceof InternalPanel) {
				if (((InternalPanel) Comp).IsSelcted()) {
					// Uses the same reversed order as GetComponents.
					Components.insertElementAt(Comp, 0);
				}
			}
		}

		InternalPanel[] aPanels = new InternalPanel[Components.size()];
		Components.toArray(aPanels);
		return aPanels;
	}


	// -------------------------------------------------------------------------
	/**
	 * Returns the current scaling factor. Default value is 1
	 * @return      double
	 */
	public double GetScaling() {
		return dScaling;
	}


	// -------------------------------------------------------------------------
	/**
	 * Sets a new scaling factor (greater than 0). Default value is 1
	 * @param       dScaling  The new scaling value
	 */
	public void SetScaling(double dScaling) {
		// Zero and negative factors are ignored, since every conversion between scaled and
		// unscaled units divides by this value.
		if (dScaling > 0) {
			this.dScaling = dScaling;
			updateUI();
			repaint();
			// Moves the handles to the panels' new scaled positions.
			UpdateSelection();
		}
	}


	// -------------------------------------------------------------------------
	/**
	 * Determines if the grid iv visible or not. Default is true.
	 * @param       bVisible  The new GridVisible value
	 */
	public void SetGridVisible(boolean bVisible) {
		bShowGrid = bVisible;
	}


	// -------------------------------------------------------------------------
	/**
	 * Sets new gridsize. A gridsize of 1 means that each pixel becomes a gridpoint.
	 * The default value is 20.
	 */
	public void SetGridSize(int nSize) {
		// The size must be positive: snapping divides by it, and paintComponent steps through the
		// grid by it.
		nGridSize = nSize;
	}


	// -------------------------------------------------------------------------
	/**
	 * Sets the grid color. Default is black.
	 * @param       GridCol The new GridColor value
	 */
	public void SetGridColor(Color GridCol) {
		if (GridCol != null) {
			GridColor = GridCol;
		}
	}


	// -------------------------------------------------------------------------
	/**
	 * Determines if components can only placed on multiple of the gridsize.
	 * Default is true.
	 */
	public void SetSnapToGrid(boolean bSnap) {
		bSnapToGrid = bSnap;
	}


	// -------------------------------------------------------------------------
	/**
	 * Align all selected components to one of the specified alignment.
	 */
	public void AlignSelectedComponents(int nAlign) {

		if (SelectedComponents.size() < 2) {
			return;
		}

		// Speichere Basiskomponente, nach dem alignieren die anderen getestet werden
		InternalPanel BaseComp = (InternalPanel) SelectedComponents.elementAt(0);
		// The base is element 0, which UpdateSelection keeps as the first-selected panel; all
		// other panels are aligned to it.
		Rectangle BaseBounds = BaseComp.GetOriginalBounds();

		for (int nIndex = 1; nIndex < SelectedComponents.size(); ++nIndex) {
			InternalPanel CurrentComp = (InternalPanel) SelectedComponents.elementAt(nIndex);
			Rectangle OldBounds = CurrentComp.GetOriginalBounds();
			Rectangle CurrentBounds = CurrentComp.GetOriginalBounds();
			// nAlign must be exactly one mask. A combined value reaches the default and throws,
			// but only when at least two panels are selected. Example for CENTER: base x 100 and
			// width 80 with a panel of width 40 gives x 120.
			switch (nAlign) {
				case RIGHT_MASK:
					CurrentBounds.x = BaseBounds.x + BaseBounds.width - CurrentBounds.width;
					break;
				case CENTER_MASK:
					CurrentBounds.x = BaseBounds.x + (BaseBounds.width - CurrentBounds.width) / 2;
					break;
				case LEFT_MASK:
					CurrentBounds.x = BaseBounds.x;
					break;
				case TOP_MASK:
					CurrentBounds.y = BaseBounds.y;
					break;
				case MIDDLE_MASK:
					CurrentBounds.y = BaseBounds.y + (BaseBounds.height - CurrentBounds.height) / 2;
					break;
				case BOTTOM_MASK:
					CurrentBounds.y = BaseBounds.y + (BaseBounds.height - CurrentBounds.height);
					break;
				default:
					throw new IllegalArgumentException("invalid align mode");
			}
			// Event 5 is posted only for panels whose bounds actually changed.
			if (!OldBounds.equals(CurrentBounds)) {
				CurrentComp.setBounds(CurrentBounds);

				PostWorkspaceEvent(new WorkspaceEvent(CurrentComp, WorkspaceEvent.COMPONENT_MOVED));
			}
		}
		RefreshSelectionPanel();
	}


	// -------------------------------------------------------------------------
	/**
	 * Makes selected panels equal to the first in the selection.
	 **/
	public void SizeEqually(int nSizeMode) {

		if (SelectedComponents.size() < 2) {
			return;
		}

		// Speichere Basiskomponente, nach dem alignieren die anderen getestet werden
		InternalPanel BaseComp = (InternalPanel) SelectedComponents.elementAt(0);
		Rectangle BaseBounds = BaseComp.GetOriginalBounds();

		for (int nIndex = 1; nIndex < SelectedComponents.size(); ++nIndex) {
			InternalPanel CurrentComp = (InternalPanel) SelectedComponents.elementAt(nIndex);
			Rectangle CurrentBounds = CurrentComp.GetOriginalBounds();

			if ((nSizeMode & EQUAL_WIDTH_MASK) != 0) {
				CurrentBounds.width = BaseBounds.width;
			}

			if ((nSizeMode & EQUAL_HEIGHT_MASK) != 0) {
				CurrentBounds.height = BaseBounds.height;
			}
			// Unlike alignment, no event is posted here. Width and height masks may be combined.
			CurrentComp.setBounds(CurrentBounds);
		}
		RefreshSelectionPanel();
	}


	// -------------------------------------------------------------------------
	/**
	 * The two most outer panels would not move. All other components are moved
	 * so that the space between them is identical.
	 */
	public void SpaceEvenly(int nOrientation) {

		if (SelectedComponents.size() < 3) {
			return;
		}

		// A copy is sorted so that the first-selected order of SelectedComponents, which alignment
		// uses as its base, is kept.
		Vector CompList = (Vector) SelectedComponents.clone();

		if ((nOrientation & HORIZONTAL_MASK) != 0) {
			Collections.sort(CompList, new PositionComperator(HORIZONTAL_MASK));
			InternalPanel LeftPanel = (InternalPanel) CompList.elementAt(0);
			InternalPanel RightPanel = (InternalPanel) CompList.lastElement();
			int nWidth = RightPanel.GetOriginalBounds().x - LeftPanel.GetOriginalBounds().x;

			for (int nIndex = 0; nIndex < CompList.size() - 1; ++nIndex) {
				InternalPanel CurPanel = (InternalPanel) CompList.elementAt(nIndex);
				// The outer panels stay fixed. The free width subtracts the widths of all panels
				// but the last, using width - 1 so gaps run from one panel's last pixel to the
				// next panel's first pixel. Example: panels at x 0 and 100, with a middle panel,
				// all of width 10: 100 - 9 - 9 = 82, so the spacing is 41. The middle panel lands
				// at x 50, and its last pixel 59 is 41 from 100.
				nWidth -= CurPanel.GetOriginalBounds().width - 1;
			}
			// Spacing stays a float and only positions are rounded, so rounding does not
			// accumulate across panels. Overlapping panels give a negative spacing.
			float fSpacing = (float) nWidth / (float) (CompList.size() - 1);
			float fCurrentX = LeftPanel.GetOriginalBounds().x + LeftPanel.GetOriginalBounds().width - 1;
			for (int nIndex = 1; nIndex < CompList.size() - 1; ++nIndex) {
				InternalPanel CurPanel = (InternalPanel) CompList.elementAt(nIndex);
				Rectangle CurrentBounds = CurPanel.GetOriginalBounds();
				CurrentBounds.x = Math.round(fCurrentX + fSpacing);
				CurPanel.setBounds(CurrentBounds);
				fCurrentX += fSpacing + (float) CurrentBounds.width - 1f;
			}
		}

		// With both masks set, the vertical pass sorts the same copy again by y, after the
		// horizontal moves are done.
		if ((nOrientation & VERTICAL_MASK) != 0) {
			Collections.sort(CompList, new PositionComperator(VERTICAL_MASK));
			InternalPanel TopPanel = (InternalPanel) CompList.elementAt(0);
			InternalPanel BottomPanel = (InternalPanel) CompList.lastElement();
			int nHeight = BottomPanel.GetOriginalBounds().y - TopPanel.GetOriginalBounds().y;

			for (int nIndex = 0; nIndex < CompList.size() - 1; ++nIndex) {
				InternalPanel CurPanel = (InternalPanel) CompList.elementAt(nIndex);
				nHeight -= CurPanel.GetOriginalBounds().height - 1;
			}
			float fSpacing = (float) nHeight / (float) (CompList.size() - 1);
			float fCurrentY = TopPanel.GetOriginalBounds().y + TopPanel.GetOriginalBounds().height - 1;

			for (int nIndex = 1; nIndex < CompList.size() - 1; ++nIndex) {
				InternalPanel CurPanel = (InternalPanel) CompList.elementAt(nIndex);
				Rectangle CurrentBounds = CurPanel.GetOriginalBounds();
				CurrentBounds.y = Math.round(fCurrentY + fSpacing);
				CurPanel.setBounds(CurrentBounds);
				fCurrentY += fSpacing + (float) CurrentBounds.height - 1f;
			}
		}
		RefreshSelectionPanel();
	}


	// -------------------------------------------------------------------------
	/**
	 * Sets a ContextMenu for the user. Each mouse click with the right mouse
	 * button will display this menu. In case of PopupMenu == null no menu will
	 * displayed.
	 */
	public void SetContextMenu(JPopupMenu Popup) {
		ContextMenu = Popup;
	}


	// -------------------------------------------------------------------------
	/**
	 * Starts modus to insert a new component. The component must not be NULL.
	 *
	 * @param NewComp the new component.
	 */
	public void Insert(InternalPanel NewComp) {
		// A null argument is ignored. The panel is only added on the next release whose band
		// reaches MIN_COMPONENT_DIM.
		if (NewComp != null) {
			nMode = MODE_INSERT;
			NewComponent = NewComp;
			setCursor(CURSOR_INSERT);
		}
	}


	// -------------------------------------------------------------------------
	/**
	 * Immediately inserts a component in the workspace.
	 *
	 * @param       NewComp The new InternalPanel value
	 */
	public void AddInternalPanel(InternalPanel NewComp) {
		if (NewComp != null) {
			// UpdateSelection already includes the new panel if it arrives selected.
			add(NewComp, GetIndexOfGlassPanel() + 1);
			UpdateSelection();
			NewComp.addMouseListener(this);
			NewComp.addComponentListener(this);

			PostWorkspaceEvent(new WorkspaceEvent(NewComp, WorkspaceEvent.COMPONENT_ADDED));
		}
	}


	// -------------------------------------------------------------------------
	/**
	 * Removes all selected components from message window
	 */
	public void RemoveComponents() {
		// remove does not change SelectedComponents, so iterating it here is stable.
		// RemoveSelection clears it afterwards.
		for (int nIndex = 0; nIndex < SelectedComponents.size(); ++nIndex) {
			InternalPanel Pane = (InternalPanel) SelectedComponents.elementAt(nIndex);
			Pane.removeMouseListener(this);
			Pane.removeComponentListener(this);
			remove(Pane);

			PostWorkspaceEvent(new WorkspaceEvent(Pane, WorkspaceEvent.COMPONENT_REMOVED));
			// Posts event 6, with this workspace as source, once per removed panel.
			SelectionChanged(this);
		}
		RemoveSelection();
		updateUI();
	}


	// -------------------------------------------------------------------------
	/**
	 * Selects all elements of messagepane.
	 *
	 */
	public void SelectAll() {
		for (int nIndex = 0; nIndex < getComponentCount(); ++nIndex) {
			Component Comp = getComponent(nIndex);
			if (Comp instanceof InternalPanel) {
				((InternalPanel) Comp).SetSelected(true, true);
			}
		}
		updateUI();
	}


	// -------------------------------------------------------------------------
	/**
	 * Sets cursor to normal (arrow) mode and leaves insert mode.
	 */
	public void NormalMode() {
		nMode = MODE_NORMAL;
		NewComponent = null;
		setCursor(CURSOR_NORMAL);
	}


	// -------------------------------------------------------------------------
	/**
	 * Adds a Listener which will informed of all workspace actions.
	 */
	public void AddWorkspaceListener(WorkspaceListener WkSpcList) {
		if (WkSpcList != null) {
			WorkspaceListenerVector.addElement(WkSpcList);
		}
	}


	// -------------------------------------------------------------------------
	/**
	 * Called from neighbored objects or child panels to inform this object that
	 * the selection has been changed.
	 **/
	public void SelectionChanged(Object SrcObj) {

		// A null source posts nothing, but focus is still taken so the key bindings stay active.
		if (SrcObj != null) {
			PostWorkspaceEvent(new WorkspaceEvent(SrcObj, WorkspaceEvent.SELECTION_CHANGED));
		}
		requestFocus();
	}


	// -------------------------------------------------------------------------
	/**
	 * Unselects all child components with the exception of a single object that
	 * must have been set as parameter. If SrcObj is NULL all child components
	 * will be unselected.
	 **/
	protected void UnselectOthers(InternalPanel SrcObj) {

		for (int nIndex = 0; nIndex < getComponentCount(); ++nIndex) {
			Component Comp = getComponent(nIndex);
			if (Comp instanceof InternalPanel) {
				if (Comp != SrcObj) {
					((InternalPanel) Comp).SetSelected(false, false);
				}
			}
		}
		UpdateSelection();
	}


	// -------------------------------------------------------------------------
	/**
	 * Fetches all selected panels from the parent's workspace and displays the
	 * appropriate move and resize panels.
	 */
	protected void UpdateSelection() {

		// Don't change order of elements!!!
		Component FirstComp = null;
		// Element 0 is the anchor for alignment and equal sizing, so the previous first panel is
		// kept there. If it was deselected, the first selected panel in container order takes its
		// place.
		if (SelectedComponents.size() > 0) {
			FirstComp = (Component) SelectedComponents.elementAt(0);
		}
		SelectedComponents.removeAllElements();
		Component[] aAllComps = getComponents();
		for (int nIndex = 0; nIndex < aAllComps.length; ++nIndex) {
			if (aAllComps[nIndex] instanceof InternalPanel) {
				boolean bSelected = ((InternalPanel) aAllComps[nIndex]).IsSelcted();
				if (bSelected) {
					if (aAllComps[nIndex] == FirstComp) {
						SelectedComponents.insertElementAt(aAllComps[nIndex], 0);
					} else {
						SelectedComponents.addElement(aAllComps[nIndex]);
					}
				}
			}
		}
		RefreshSelectionPanel();
	}


	// -------------------------------------------------------------------------
	/**
	 * Refresh graphical selection panels after change of bounds.
	 */
	protected void RefreshSelectionPanel() {

		EnclosingRect = null;
		// EnclosingRect berechnen
		for (int nIndex = 0; nIndex < SelectedComponents.size(); ++nIndex) {
			InternalPanel CurPanel = (InternalPanel) SelectedComponents.elementAt(nIndex);
			if (CurPanel.IsSelcted()) {
				if (EnclosingRect == null) {
					// EnclosingRect uses current getBounds, while GetEnclosingRect uses original
					// bounds. The handle layout and TranslateBounds work with this one.
					EnclosingRect = new Rectangle(CurPanel.getBounds());
				} else {
					Rectangle CompBounds = CurPanel.getBounds();
					EnclosingRect = EnclosingRect.union(CompBounds);
				}
			}
		}
		if (EnclosingRect != null) {
			int nWidth = ResizePanel_E.getWidth();
			int nHeight = ResizePanel_E.getHeight();
			// All resize handles use ResizePanel_E's size. This offset centres the 13-pixel move
			// handle on the 7-pixel handle slot: (7 - 13) / 2 = -3.
			int nMovePanelDiff = (nWidth - MovePanel_All.getWidth()) / 2;

			// Außerhalb des EnclosingRect
			int nLeftXO = EnclosingRect.x - nWidth - RESIZE_GAP;
			int nRightXO = EnclosingRect.x + EnclosingRect.width + RESIZE_GAP;
			int nCenterXO = nLeftXO + (nRightXO - nLeftXO) / 2;
			int nTopYO = EnclosingRect.y - nHeight - RESIZE_GAP;
			int nBottomYO = EnclosingRect.y + EnclosingRect.height + RESIZE_GAP;
			int nCenterYO = nTopYO + (nBottomYO - nTopYO) / 2;

			// Innerhalb des EnclosingRect (bei "Grenzfällen" verwendet
			int nLeftXI = EnclosingRect.x + RESIZE_GAP;
			int nRightXI = EnclosingRect.x + EnclosingRect.width - nWidth - RESIZE_GAP;
			int nCenterXI = nLeftXI + (nRightXI - nLeftXI) / 2;
			int nTopYI = EnclosingRect.y + RESIZE_GAP;
			int nBottomYI = EnclosingRect.y + EnclosingRect.height - nHeight - RESIZE_GAP;
			int nCenterYI = nTopYI + (nBottomYI - nTopYI) / 2;

			ResizePanel_N.setLocation(nCenterXO, nTopYO);
			ResizePanel_NE.setLocation(nRightXO, nTopYO);
			ResizePanel_E.setLocation(nRightXO, nCenterYO);
			ResizePanel_SE.setLocation(nRightXO, nBottomYO);
			ResizePanel_S.setLocation(nCenterXO, nBottomYO);
			ResizePanel_SW.setLocation(nLeftXO, nBottomYO);
			ResizePanel_W.setLocation(nLeftXO, nCenterYO);
			ResizePanel_NW.setLocation(nLeftXO, nTopYO);
			MovePanel_All.setLocation(nCenterXO + nMovePanelDiff, nCenterYO + nMovePanelDiff);

			// Where the group touches a workspace edge, the handles on that side move inside the
			// rectangle so they stay on the drawing area.
			if (EnclosingRect.x <= 0) {
				ResizePanel_SW.setLocation(nLeftXI, nBottomYI);
				ResizePanel_W.setLocation(nLeftXI, nCenterYI);
				ResizePanel_NW.setLocation(nLeftXI, nTopYI);
			}
			if (EnclosingRect.x + EnclosingRect.width >= getPreferredSize().width) {
				ResizePanel_NE.setLocation(nRightXI, nTopYI);
				ResizePanel_E.setLocation(nRightXI, nCenterYI);
				ResizePanel_SE.setLocation(nRightXI, nBottomYI);
			}
			if (EnclosingRect.y <= 0) {
				ResizePanel_N.setLocation(nCenterXI, nTopYI);
				ResizePanel_NE.setLocation(nRightXI, nTopYI);
				ResizePanel_NW.setLocation(nLeftXI, nTopYI);
			}
			if (EnclosingRect.y + EnclosingRect.height >= getPreferredSize().height) {
				ResizePanel_SE.setLocation(nRightXI, nBottomYI);
				ResizePanel_S.setLocation(nCenterXI, nBottomYI);
				ResizePanel_SW.setLocation(nLeftXI, nBottomYI);
			}

			// Objekte anzeigen
			add(ResizePanel_N, 0);
			add(ResizePanel_NE, 0);
			add(ResizePanel_E, 0);
			add(ResizePanel_SE, 0);
			add(ResizePanel_S, 0);
			add(ResizePanel_SW, 0);
			add(ResizePanel_W, 0);
			add(ResizePanel_NW, 0);
			add(MovePanel_All, 0);
		} else {
			RemoveSelection();
		}
	}


	// -------------------------------------------------------------------------
	/**
	 * Sends a Event to all registered listeners*
	 */
	protected void PostWorkspaceEvent(WorkspaceEvent Evt) {
		// Listeners are called synchronously in registration order; an exception from one stops
		// the remaining calls.
		for (int nIndex = 0; nIndex < WorkspaceListenerVector.size(); ++nIndex) {
			Object WkSpcObj = WorkspaceListenerVector.elementAt(nIndex);
			WorkspaceListener WkSpcList = (WorkspaceListener) WkSpcObj;
			WkSpcList.ProcessWorkspaceEvent(Evt);
		}
	}


	// -------------------------------------------------------------------------
	/**
	 * Only for internal use. Replaces the current GlassPanel of the container by
	 * pane.
	 */
	protected void SetGlassPanel(GlassPanel Pane) {
		if (Pane != null) {
			// Reinserting at the same index keeps panels behind the new GlassPanel.
			int nIndex = GetIndexOfGlassPanel();
			remove(nIndex);
			add(Pane, nIndex);
		}
	}


	// -------------------------------------------------------------------------
	/**
	 * Only for internal and debuging
	 */
	protected Rectangle GetEnclosingRect() {

		// Scans all children rather than SelectedComponents, works in unscaled units, and returns
		// null when nothing is selected.
		Rectangle EncRect = null;
		// EnclosingRect berechnen
		Component[] aAllComps = getComponents();
		for (int nIndex = 0; nIndex < aAllComps.length; ++nIndex) {
			if (aAllComps[nIndex] instanceof InternalPanel) {
				InternalPanel InternalComp = (InternalPanel) aAllComps[nIndex];
				if (InternalComp.IsSelcted()) {
					Rectangle Bounds = InternalComp.GetOriginalBounds();
					EncRect = (EncRect == null ? new Rectangle(Bounds) : EncRect.union(Bounds));
				}
			}
		}
		return EncRect;
	}


	// -------------------------------------------------------------------------
	/**
	 * Instanziates and initalizes resizing and moving Panels
	 */
	private void InitSelectionPanels() {
		// Resize niemals auf Null setzen
		ResizePanel_N = new ResizePanel(this);
		ResizePanel_N.setCursor(new Cursor(Cursor.N_RESIZE_CURSOR));
		ResizePanel_N.nMode = MODE_RESIZE_N;
		ResizePanel_E = new ResizePanel(this);
		ResizePanel_E.setCursor(new Cursor(Cursor.E_RESIZE_CURSOR));
		ResizePanel_E.nMode = MODE_RESIZE_E;
		ResizePanel_S = new ResizePanel(this);
		ResizePanel_S.setCursor(new Cursor(Cursor.S_RESIZE_CURSOR));
		ResizePanel_S.nMode = MODE_RESIZE_S;
		ResizePanel_W = new ResizePanel(this);
		ResizePanel_W.setCursor(new Cursor(Cursor.W_RESIZE_CURSOR));
		ResizePanel_W.nMode = MODE_RESIZE_W;
		ResizePanel_NE = new ResizePanel(this);
		ResizePanel_NE.setCursor(new Cursor(Cursor.NE_RESIZE_CURSOR));
		ResizePanel_NE.nMode = MODE_RESIZE_NE;
		ResizePanel_SE = new ResizePanel(this);
		ResizePanel_SE.setCursor(new Cursor(Cursor.SE_RESIZE_CURSOR));
		ResizePanel_SE.nMode = MODE_RESIZE_SE;
		ResizePanel_SW = new ResizePanel(this);
		ResizePanel_SW.setCursor(new Cursor(Cursor.SW_RESIZE_CURSOR));
		ResizePanel_SW.nMode = MODE_RESIZE_SW;
		ResizePanel_NW = new ResizePanel(this);
		ResizePanel_NW.setCursor(new Cursor(Cursor.NW_RESIZE_CURSOR));
		ResizePanel_NW.nMode = MODE_RESIZE_NW;

		MovePanel_All = new MovePanel(this);
		MovePanel_All.setCursor(new Cursor(Cursor.MOVE_CURSOR));
	}


	// -------------------------------------------------------------------------
	/**
	 * Performs mapping for actions from keyboard.
	 */
	private void InitKeyActions() {
		// Delete key
		InputMap AncestorMap = getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		// WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes Delete and Ctrl-A work while the workspace or
		// any child has focus; mousePressed requests that focus. WorkspaceActionAdapter interprets
		// the action codes 2 and 1.
		AncestorMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0), "Key1");
		int nActionCode = 2;
		getActionMap().put("Key1", new WorkspaceActionAdapter(this, nActionCode));

		// Control-A
		KeyStroke KeyCtrlA = KeyStroke.getKeyStroke(KeyEvent.VK_A, InputEvent.CTRL_DOWN_MASK);
		AncestorMap.put(KeyCtrlA, "Key2");
		nActionCode = 1;
		getActionMap().put("Key2", new WorkspaceActionAdapter(this, nActionCode));
	}


	// -------------------------------------------------------------------------
	/**
	 * Returns all internal panels lying completely inside the given rectangle.
	 *
	 * @param  EnclosingRect  The rectangle to test against
	 * @return                The contained components
	 */
	private Vector GetComponents(Rectangle EnclosingRect) {

		Vector ContainedComps = new Vector();
		Component[] aAllComps = getComponents();
		for (int nIndex = 0; nIndex < aAllComps.length; ++nIndex) {
			boolean bContains = EnclosingRect.contains(aAllComps[nIndex].getBounds());
			boolean bSpecial = (aAllComps[nIndex] instanceof InternalPanel);
			if (bContains && bSpecial) {
				ContainedComps.add(aAllComps[nIndex]);
			}
		}
		return ContainedComps;
	}


	// -------------------------------------------------------------------------
	/**
	 * Removes all moving and resize objects.*
	 */
	private void RemoveSelection() {
		// Only the list and the handles are cleared; the panels keep their own selected state.
		SelectedComponents.removeAllElements();

		// alle Resizepanels entfernen
		remove(ResizePanel_N);
		remove(ResizePanel_NE);
		remove(ResizePanel_E);
		remove(ResizePanel_SE);
		remove(ResizePanel_S);
		remove(ResizePanel_SW);
		remove(ResizePanel_W);
		remove(ResizePanel_NW);

		// MovePanel entfernen
		remove(MovePanel_All);
	}


	// -------------------------------------------------------------------------
	/**
	 * Draws selection rectangles of all selected components.
	 */
	private void DrawMoveRects(Point Diff, boolean bFixSize) {
		Graphics2D Gra = (Graphics2D) getGraphics();
		Gra.setColor(Color.blue);
		Gra.setXORMode(Color.white);
		for (int nIndex = 0; nIndex < SelectedComponents.size(); ++nIndex) {
			Object Obj = SelectedComponents.elementAt(nIndex);
			Rectangle Bounds = ((Component) Obj).getBounds();
			// The outline is drawn at the pixel offset. On release the same draw erases the last
			// drag outline.
			Bounds.x += Diff.x;
			Bounds.y += Diff.y;
			Gra.drawRect(Bounds.x, Bounds.y, Bounds.width - 1, Bounds.height - 1);
			if (bFixSize) {
				if (Obj instanceof InternalPanel) {
					Bounds = ((InternalPanel) Obj).GetOriginalBounds();
				}
				Rectangle OldBounds = (Rectangle) Bounds.clone();
				// The pixel offset is unscaled before it is added to the original bounds. Example:
				// Diff.x 30 at scaling 1.5 moves the panel by 20.
				Bounds.x += (int) Math.rint((double) Diff.x / dScaling);
				Bounds.y += (int) Math.rint((double) Diff.y / dScaling);
				((Component) Obj).setLocation(Bounds.x, Bounds.y);
				if (!OldBounds.equals(Bounds)) {
					PostWorkspaceEvent(new WorkspaceEvent((Component) Obj, WorkspaceEvent.COMPONENT_MOVED));
				}
			}
		}
	}


	// -------------------------------------------------------------------------
	/**
	 * Draws selection rectangles during resizing of selection.*
	 */
	private void DrawResizeRects(Point Diff, boolean bFixSize) {
		Graphics2D Gra = (Graphics2D) getGraphics();
		Gra.setColor(Color.blue);
		Gra.setXORMode(Color.white);
		for (int nIndex = 0; nIndex < SelectedComponents.size(); ++nIndex) {
			Object Obj = SelectedComponents.elementAt(nIndex);
			Rectangle Bounds = ((Component) Obj).getBounds();
			// Corner handles always keep the aspect ratio; edge handles are unaffected by the
			// flag.
			TranslateBounds(Bounds, Diff, true);

			Gra.drawRect(Bounds.x, Bounds.y, Bounds.width - 1, Bounds.height - 1);
			// Bounds that collapse to zero or negative size are drawn but not applied, so the
			// panel keeps its previous size.
			if (bFixSize && (Bounds.height > 0) && (Bounds.width > 0)) {
				// Resizen
				if (Obj instanceof InternalPanel) {
					Bounds.x = (int) Math.rint((double) Bounds.x / dScaling);
					Bounds.y = (int) Math.rint((double) Bounds.y / dScaling);
					Bounds.width = (int) Math.rint((double) Bounds.width / dScaling);
					Bounds.height = (int) Math.rint((double) Bounds.height / dScaling);
				}
				((Component) Obj).setBounds(Bounds);
			}
		}
	}


	// -------------------------------------------------------------------------
	/**
	 * Used for resziing components
	 *
	 * @param Bounds The absolute bounds of the object.
	 * @param Diff The value that will be transposed to the bounds
	 * @param bKeepAspectRatio Keep the aspect ratio when resizing by a corner
	 */
	private void TranslateBounds(Rectangle Bounds, Point Diff, boolean bKeepAspectRatio) {

		int nX0 = EnclosingRect.x;
		int nY0 = EnclosingRect.y;
		int nW = EnclosingRect.width;
		int nH = EnclosingRect.height;

		// Rates are relative to the whole group, so every selected panel scales by the same factor
		// while the opposite side stays fixed.
		float fRateX = (float) Diff.x / (float) EnclosingRect.width;
		float fRateY = (float) Diff.y / (float) EnclosingRect.height;

		// Proportional vergrößern
		if (bKeepAspectRatio) {
			Point BorderDiff = new Point();
			// With bBorder set, LimitToBounds yields the offset that puts the dragged edges
			// exactly on the workspace border. The smaller of the two relative distances caps
			// corner growth.
			LimitToBounds(BorderDiff, nMode, true);
			float fBorderX = (float) BorderDiff.x / (float) EnclosingRect.width;
			float fBorderY = (float) BorderDiff.y / (float) EnclosingRect.height;
			float fBorderAbs = Math.min(Math.abs(fBorderX), Math.abs(fBorderY));

			switch (nMode) {
				case MODE_RESIZE_NE:
					// At corners both rates are tied to keep the aspect ratio: the larger growth
					// wins and is capped by fBorderAbs, while shrinking is not capped here. For NE
					// an upward drag (negative y) is growth, hence the sign flip.
					float fTemp = Math.max(fRateX, -fRateY);
					fRateX = Math.min(fTemp, fBorderAbs);
					fRateY = -fRateX;
					break;
				case MODE_RESIZE_SE:
					fTemp = Math.max(fRateX, fRateY);
					fRateX = Math.min(fTemp, fBorderAbs);
					fRateY = fRateX;
					break;
				case MODE_RESIZE_NW:
					fTemp = Math.min(fRateX, fRateY);
					fRateX = Math.max(fTemp, -fBorderAbs);
					fRateY = fRateX;
					break;
				case MODE_RESIZE_SW:
					fTemp = Math.min(fRateX, -fRateY);
					fRateX = Math.max(fTemp, -fBorderAbs);
					fRateY = -fRateX;
					break;
			}
		}

		switch (nMode) {
			case MODE_RESIZE_NW:
			case MODE_RESIZE_W:
			case MODE_RESIZE_SW:
				// The group's right edge stays fixed. Example: group x 0 width 100, panel x 50
				// width 50, dragged 20 right (rate 0.2): the panel becomes x 60, width 40, and its
				// right edge is still 100.
				Bounds.x += Math.round((float) (nW - Bounds.x + nX0) * fRateX);
				Bounds.width = Math.round((float) Bounds.width * (1 - fRateX));
				break;
			case MODE_RESIZE_NE:
			case MODE_RESIZE_E:
			case MODE_RESIZE_SE:
				// The group's left edge stays fixed and positions stretch away from it. Example:
				// the same panel dragged 20 right becomes x 60, width 60, with its right edge at
				// 120.
				Bounds.x = nX0 +
						Math.round((float) (Bounds.x - nX0) * (1 + fRateX));
				Bounds.width = Math.round((float) Bounds.width * (1 + fRateX));
				break;
		}

		switch (nMode) {
			case MODE_RESIZE_NW:
			case MODE_RESIZE_NE:
			case MODE_RESIZE_N:
				Bounds.y += Math.round((float) (nH - Bounds.y + nY0) * fRateY);
				Bounds.height = Math.round((float) Bounds.height * (1 - fRateY));
				break;
			case MODE_RESIZE_SW:
			case MODE_RESIZE_SE:
			case MODE_RESIZE_S:
				Bounds.y = nY0 +
						Math.round((float) (Bounds.y - nY0) * (1 + fRateY));
				Bounds.height = Math.round((float) Bounds.height * (1 + fRateY));
				break;
		}
	}


	// -------------------------------------------------------------------------
	/**
	 * Converts a rectangle with negative with and/or height.
	 *
	 * @param OriginalRect  The Rectangle that has to be converted.
	 * @return              Rectangle with positive width and height.
	 */
	private Rectangle UnifyRect(Rectangle OriginalRect) {
		UnifiedRect.setBounds(OriginalRect);
		// For a negative size the origin moves to the far end; mouseDragged has a worked example.
		UnifiedRect.x += OriginalRect.width < 0 ? OriginalRect.width + 1 : 0;
		UnifiedRect.y += OriginalRect.height < 0 ? OriginalRect.height + 1 : 0;
		UnifiedRect.width = Math.abs(OriginalRect.width);
		UnifiedRect.height = Math.abs(OriginalRect.height);
		return UnifiedRect;
	}


	// -------------------------------------------------------------------------
	/**
	 * Returns the index of the GlassPanel
	 **/
	private int GetIndexOfGlassPanel() {

		int nIndex;
		for (nIndex = 0; nIndex < getComponentCount(); ++nIndex) {
			if (getComponent(nIndex) instanceof GlassPanel) {
				break;
			}
		}
		// Returns -1 without a GlassPanel, so callers that add at index + 1 then insert at index
		// 0.
		if (nIndex == getComponentCount()) {
			nIndex = -1;
		}
		return nIndex;
	}


	// -------------------------------------------------------------------------
	/**
	 * Checks if drag-offset is in allowed bounds.
	 **/
	private void LimitToBounds(Point Position, int nMask, boolean bBorder) {

		if ((nMask & EAST_MASK) != 0) {
			// SnappedComp is unscaled, so its edges are scaled before the comparison. Example: x
			// 10, width 50 at scaling 2 gives a right-edge pixel of 118; with a preferred width of
			// 400, Diff.x is clamped to 282.
			int nRightEdge = Position.x + (int) Math.round((SnappedComp.x + SnappedComp.width - 1) * dScaling);
			// bBorder forces the offset onto the border even when it is within bounds;
			// TranslateBounds relies on that to find the growth limit.
			if ((nRightEdge >= getPreferredSize().width) || bBorder) {
				Position.x = getPreferredSize().width -
						(int) Math.round((SnappedComp.x + SnappedComp.width - 1) * dScaling);
			}
		}

		if ((nMask & WEST_MASK) != 0) {
			int nLeftEdge = Position.x + (int) Math.round(SnappedComp.x * dScaling);
			if ((nLeftEdge < 0) || bBorder) {
				Position.x = -(int) Math.round(SnappedComp.x * dScaling);
			}
		}

		if ((nMask & SOUTH_MASK) != 0) {
			int nLowerEdge = Position.y + (int) Math.round((SnappedComp.y + SnappedComp.height - 1) * dScaling);
			if ((nLowerEdge >= getPreferredSize().height) || bBorder) {
				Position.y = getPreferredSize().height -
						(int) Math.round((SnappedComp.y + SnappedComp.height - 1) * dScaling);
			}
		}

		if ((nMask & NORTH_MASK) != 0) {
			int nUpperEdge = Position.y + (int) Math.round(SnappedComp.y * dScaling);
			if ((nUpperEdge < 0) || bBorder) {
				Position.y = -(int) Math.round(SnappedComp.y * dScaling);
			}
		}
	}


	// -------------------------------------------------------------------------
	/**Returns true if drawing coordinates are in drawing area of workspace.**/
	private boolean IsDrawingArea(int nX, int nY) {
		Dimension PrefSize = getPreferredSize();
		// Both limits are inclusive, so a press exactly on the right or bottom edge still starts a
		// band.
		return (nX >= 0) && (nX <= PrefSize.width) && (nY >= 0) && (nY <= PrefSize.height);
	}
	// END Local Methods
	// -------------------------------------------------------------------------


	// -------------------------------------------------------------------------
	/**
	 * Transparent panel that forwards mouse events to the component below the
	 * mouse position.
	 */
	protected class GlassPanel extends JPanel implements MouseListener, MouseMotionListener {


		// -------------------------------------------------------------------------
		/**
		 * Standard Constructor
		 */
		public GlassPanel() {
			setOpaque(false);
			// Fixed at 4000 x 4000 from the origin; workspace areas beyond that are not covered.
			setBounds(0, 0, 4000, 4000);

			addMouseListener(this);
			addMouseMotionListener(this);
		}


		// --------------------------------------------------------------------------
		/**
		 * Calculates the Event Target and forwards X and Y Position to the
		 * MouseListener.mousePressed method of the Target.
		 */
		public void mousePressed(MouseEvent Evt) {
			// The target is chosen only on press and kept in TargetObj, so drags and the release
			// go to the component where the gesture began, even after the pointer leaves it.
			TargetObj = GetEventTarget(Evt.getX(), Evt.getY());
			Evt = ModifyMouseEvent(Evt);
			// Every mouse listener of the target is called, including this workspace, which
			// registers itself on panels and handles. That is how WorkspacePane receives events
			// whose source is an InternalPanel.
			MouseListener[] aListeners = TargetObj.getMouseListeners();
			for (int nIndex = 0; nIndex < aListeners.length; ++nIndex) {
				aListeners[nIndex].mousePressed(Evt);
			}
		}


		// --------------------------------------------------------------------------
		/**
		 * Forwards the event to the current target.
		 */
		public void mouseReleased(MouseEvent Evt) {
			Evt = ModifyMouseEvent(Evt);

			MouseListener[] aListeners = TargetObj.getMouseListeners();
			for (int nIndex = 0; nIndex < aListeners.length; ++nIndex) {
				aListeners[nIndex].mouseReleased(Evt);
			}
		}


		// --------------------------------------------------------------------------
		/**
		 * Forwards the event to the current target.
		 */
		public void mouseClicked(MouseEvent Evt) {
			Evt = ModifyMouseEvent(Evt);

			MouseListener[] aListeners = TargetObj.getMouseListeners();
			for (int nIndex = 0; nIndex < aListeners.length; ++nIndex) {
				aListeners[nIndex].mouseClicked(Evt);
			}
		}


		// --------------------------------------------------------------------------
		/**
		 * Forwards the event to the current target.
		 */
		public void mouseDragged(MouseEvent Evt) {
			Evt = ModifyMouseEvent(Evt);

			MouseMotionListener[] aListeners = TargetObj.getMouseMotionListeners();
			for (int nIndex = 0; nIndex < aListeners.length; ++nIndex) {
				aListeners[nIndex].mouseDragged(Evt);
			}
		}


		// --------------------------------------------------------------------------
		public void mouseEntered(MouseEvent Evt) {
		}


		// --------------------------------------------------------------------------
		public void mouseExited(MouseEvent Evt) {
		}


		// --------------------------------------------------------------------------
		public void mouseMoved(MouseEvent Evt) {
		}

		// --------------------------------------------------------------------------
		/**
		 * The object to which the events are forwarded.
		 */
		protected Component TargetObj;


		// --------------------------------------------------------------------------
		/**
		 * Calculates the target object by searching non grid objects and return
		 * the first object that is equal or less than the current mouse position.
		 * If no component will match all events will be sent to the parent
		 * container
		 *
		 * @return      The eventTarget value
		 */
		protected Component GetEventTarget(int nPosX, int nPosY) {

			Component TargetComponent = null;
			WorkspacePane Parent = (WorkspacePane) getParent();

			// Only components behind the GlassPanel are searched, in container order, so the
			// frontmost one under the pointer wins. Components without mouse listeners are
			// skipped, and with no match the workspace itself becomes the target.
			for (int nComp = Parent.GetIndexOfGlassPanel() + 1; nComp < Parent.getComponentCount(); ++nComp) {
				Component CompObj = Parent.getComponent(nComp);
				if (CompObj.getBounds().contains(nPosX, nPosY) && (CompObj.getMouseListeners().length > 0)) {
					TargetComponent = CompObj;
					break;
				}
			}

			if (TargetComponent == null) {
				TargetComponent = Parent;
			}
			return TargetComponent;
		}


		// --------------------------------------------------------------------------
		/**
		 * Handles the dynamic Translation the MouseEvents to different sources
		 * while the user is dragging the mouse pointer over different components.
		 * Another possibility would be the use of the GlassPanel as dragging source
		 * which would results in some other problems.
		 */
		protected MouseEvent ModifyMouseEvent(MouseEvent Evt) {
			// The new event's source is the target, because the workspace handlers branch on the
			// source type.
			Component EventSource = TargetObj;

			int nPosX = Evt.getX();
			int nPosY = Evt.getY();
			// No relative coordinates if target is Workspace
			if (!(TargetObj instanceof WorkspacePane)) {
				// Converts to target-relative coordinates. The workspace needs no conversion
				// because the GlassPanel sits at 0,0 within it.
				nPosX -= TargetObj.getX();
				nPosY -= TargetObj.getY();
			}

			return new MouseEvent(EventSource, Evt.getID(), Evt.getWhen(), Evt.getModifiers(),
					nPosX, nPosY, Evt.getClickCount(), Evt.isPopupTrigger(), Evt.getButton());
		}
	}


	// -------------------------------------------------------------------------
	/**
	 * This private class provides functionality that allows the user to resize
	 * the selected components. Notice that this object uses it's parent's
	 * variable to hold all information about resizing operations.
	 *
	 */
	private final class ResizePanel extends JPanel {


		// -------------------------------------------------------------------------
		public ResizePanel(WorkspacePane Parent) {
			// RefreshSelectionPanel reads this 7 x 7 size from ResizePanel_E to lay out all
			// handles.
			setSize(7, 7);
			setBackground(Color.black);
			addMouseListener(Parent);
			addMouseMotionListener(Parent);
		}

		/**
		 * These are the direction bits of this handle, copied into the workspace's nMode on press.
		 */
		public int nMode;
	}


	// -------------------------------------------------------------------------
	/**
	 * This private class provides functionality that allows the user to move
	 * selected components around within bounds of workspace. Notice that this
	 * object uses it's parent's variable to hold all information about move
	 * operations.
	 *
	 */
	private final class MovePanel extends JPanel {

		// -------------------------------------------------------------------------
		/**
		 * Constructor for the MovePanel object
		 */
		public MovePanel(WorkspacePane Parent) {
			setSize(13, 13);
			setForeground(Color.black);
			setBackground(Color.white);
			addMouseListener(Parent);
			addMouseMotionListener(Parent);
			setBorder(new LineBorder(Color.black, 2));
		}

		// -------------------------------------------------------------------------
		/**
		 * Paints the panel with a small square in its center.
		 */
		public void paint(Graphics Gra) {
			super.paint(Gra);
			int nCenterX = getWidth() / 2;
			int nCenterY = getHeight() / 2;

			Gra.setColor(getForeground());
			// Draws a 3 x 3 square at the centre; on a 13 x 13 panel it covers pixels 5 to 7.
			Gra.fillRect(nCenterX - 1, nCenterY - 1, 3, 3);
		}
	}


	// -------------------------------------------------------------------------
	/**
	 * Offers a comperator implementation to sort vectors of internal panels.
	 *
	 */
	private class PositionComperator implements Comparator {

		// -------------------------------------------------------------------------
		/**
		 * Constructor for the PositionComperator object
		 *
		 * @param nOrient horizontal or vertical sort
		 */
		public PositionComperator(int nOrient) {
			nOrientation = nOrient;
		}


		// -------------------------------------------------------------------------
		/**
		 * Standard order is x ascending (horizontal).
		 */
		public int compare(Object Panel1, Object Panel2) {
			if ((Panel1 instanceof InternalPanel) && (Panel2 instanceof InternalPanel)) {
				int nValue1 = 0;
				int nValue2 = 0;

				// Horizontal wins if both bits are set; with neither bit set all panels compare
				// equal.
				if ((nOrientation & HORIZONTAL_MASK) != 0) {
					nValue1 = ((InternalPanel) Panel1).GetOriginalBounds().x;
					nValue2 = ((InternalPanel) Panel2).GetOriginalBounds().x;
				} else if ((nOrientation & VERTICAL_MASK) != 0) {
					nValue1 = ((InternalPanel) Panel1).GetOriginalBounds().y;
					nValue2 = ((InternalPanel) Panel2).GetOriginalBounds().y;
				}

				int nCompare = 0;
				if (nValue1 > nValue2) {
					nCompare = 1;
				} else if (nValue1 < nValue2) {
					nCompare = -1;
				}
				return nCompare;
			} else {
				throw new ClassCastException("InternalPanel expected");
			}
		}

		private int nOrientation;
	}


	// -------------------------------------------------------------------------
	/**
	 * Scaling rate, default is 1
	 */
	private double dScaling = 1;

	/**
	 * Forbids the direct access to mode (user has to use setCursor(...) instead)
	 */
	private int nMode = MODE_NORMAL;

	/**
	 * Used for Rubberbands
	 */
	private Rectangle DragRectangle = new Rectangle();
	/**
	 * This is the shared result object of UnifyRect. Every call overwrites it, so a rectangle
	 * returned by UnifyRect is only valid until the next call.
	 */
	private Rectangle UnifiedRect = new Rectangle();
	private Stroke DashedLine;

	/**
	 * Contains the rectangle which is the sum of all selected rectangles
	 */
	private Rectangle EnclosingRect;

	/**
	 * The vecotr that holds all selected components. The oldes
	 * component is at position 0. This concept is used in the align routines.
	 */
	private Vector SelectedComponents = new Vector();

	/**
	 * Used as base vector during resize or move operations.
	 */
	private Point ResizeRoot = new Point();
	private Point ResizeDiff = new Point();
	private Point MoveRoot = new Point();
	private Point MoveDiff = new Point();

	// Acht Pänels für Größenänderungen
	private ResizePanel ResizePanel_N;
	private ResizePanel ResizePanel_NE;
	private ResizePanel ResizePanel_E;
	private ResizePanel ResizePanel_SE;
	private ResizePanel ResizePanel_S;
	private ResizePanel ResizePanel_SW;
	private ResizePanel ResizePanel_W;
	private ResizePanel ResizePanel_NW;
	// Panel für Verschiebearbeiten
	private MovePanel MovePanel_All;

	private boolean bShowGrid = true;
	/**
	 * Standard grid size is 20
	 */
	private int nGridSize = 20;
	private Color GridColor = Color.black;
	private boolean bSnapToGrid = true;
	private Rectangle SnappedComp;

	private JPopupMenu ContextMenu;

	private Vector WorkspaceListenerVector;

	/**
	 * The component that will become inserted by the next legal mouse clock
	 */
	private InternalPanel NewComponent;

	private static final Cursor CURSOR_NORMAL = new Cursor(Cursor.DEFAULT_CURSOR);
	private static final Cursor CURSOR_INSERT = new Cursor(Cursor.CROSSHAIR_CURSOR);
	// default selection mode
	public static final int MODE_NORMAL = 0x00;
	// In this mode a new component may become placed by mouse rubberband
	public static final int MODE_INSERT = 0x01;

	// handles simple resize modi
	private static final int MODE_RESIZE_N = 0x01;
	/**
	 * Each resize mode is the OR of the direction masks it drags, for example NE = NORTH|EAST =
	 * 0x03 and SW = SOUTH|WEST = 0x0c. The same value is passed to LimitToBounds and tested
	 * against EAST_MASK and SOUTH_MASK while snapping, so these constants must stay in step with
	 * the direction masks.
	 */
	private static final int MODE_RESIZE_NE = 0x03;
	private static final int MODE_RESIZE_E = 0x02;
	private static final int MODE_RESIZE_SE = 0x06;
	private static final int MODE_RESIZE_S = 0x04;
	private static final int MODE_RESIZE_SW = 0x0c;
	private static final int MODE_RESIZE_W = 0x08;
	private static final int MODE_RESIZE_NW = 0x09;

	/**
	 * A gap of 0 places the handles directly against the group's enclosing rectangle.
	 */
	private static final int RESIZE_GAP = 0;
	/**
	 * The minimum is measured in scaled pixels, on the band before unscaling.
	 */
	private static final int MIN_COMPONENT_DIM = 10;

	// Used by differnt fuctions and classes
	private static final int NORTH_MASK = 0x01;
	private static final int EAST_MASK = 0x02;
	private static final int SOUTH_MASK = 0x04;
	private static final int WEST_MASK = 0x08;
	public static final int LEFT_MASK = 0x01;
	public static final int CENTER_MASK = 0x02;
	public static final int RIGHT_MASK = 0x04;
	public static final int TOP_MASK = 0x08;
	public static final int MIDDLE_MASK = 0x10;
	public static final int BOTTOM_MASK = 0x20;
	public static final int EQUAL_WIDTH_MASK = 0x01;
	public static final int EQUAL_HEIGHT_MASK = 0x02;

	public static final int HORIZONTAL_MASK = 0x01;
	public static final int VERTICAL_MASK = 0x02;
}
