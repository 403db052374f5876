package pritenix.prorep.diagram;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;

import pritenix.components.BasicApplet;
import pritenix.numeric.NumberFormator;
import pritenix.prorep.cursor.HarmonicsCursor;
import pritenix.prorep.cursor.MultiCursor;
import pritenix.prorep.cursor.SideBandCursor;
import pritenix.prorep.display.CursorValueFrame;
import pritenix.prorep.display.MaxPeakFrame;
import pritenix.prorep.display.MultiCursorFrame;
import pritenix.prorep.formats.AxisScaling;
import pritenix.prorep.formats.DataLine;
import pritenix.prorep.formats.TimeFormat;
import pritenix.prorep.tools.MaxPeaks;
import pritenix.tools.language.LanguageManager;

/**
 * Abstract diagram panel that keeps mouse, keyboard, zoom box and cursor state. Subclasses supply
 * the data geometry through the abstract methods and paint in PaintDrawing. It is its own Runnable
 * for the delayed context menu.
 */
abstract public class DrawingArea extends JPanel
                                  implements MouseListener,
                                             MouseMotionListener,
                                             KeyListener,
                                             Runnable
{
	// position and orientation identifiers for draw line method.

	public final static int	AXIS_X = 0;
	public final static int	AXIS_Y_LEFT = AXIS_X + 1;
	public final static int	AXIS_Y_RIGHT = AXIS_Y_LEFT + 1;

	/**
	 * These share the values 0 to 2 with AXIS_X, AXIS_Y_LEFT and AXIS_Y_RIGHT, and DrawLine
	 * handles all of them in one switch. SOLID_LINE_HORIZONTAL is 3, and other values draw nothing
	 * there.
	 */
	protected final int	DOTTED_LINE_VERTICAL = 0,
						DOTTED_LINE_HORIZONTAL = DOTTED_LINE_VERTICAL + 1,
						SOLID_LINE_VERTICAL = DOTTED_LINE_HORIZONTAL + 1,
						SOLID_LINE_HORIZONTAL = SOLID_LINE_VERTICAL + 1;

	// cursor instructions

	public final static int CURSOR_MOVE_STEP_LEFT = 1;
	public final static int CURSOR_MOVE_STEP_RIGHT = 2;
	public final static int CURSOR_MOVE_BLOCK_LEFT = 3;
	public final static int CURSOR_MOVE_BLOCK_RIGHT = 4;
	public final static int CURSOR_MOVE_TO_POINT = 5;

	// cursor styles

	public final static int CURSOR_STYLE_LARGE = 1;
	public final static int CURSOR_STYLE_SMALL = 2;

	// cursor state

	public final static int NO_CURSOR_ACTIVE = 0;
	public final static int MAIN_CURSOR_ACTIVE = 1;
	public final static int DELTA_CURSOR_ACTIVE = 2;

    static final long serialVersionUID = -421029165016181176L;

    /**
     * Transient, so it is null after deserialization until SetLanguage is called; text lookups
     * then fall back to the applet.
     */
    protected transient LanguageManager	LanguageResource;			// language resources

	protected DataLine				DrawingData[];				// array of diagram lines

	protected AxisTickPanel			AxisTicksX;					// horizontal ruler
	protected AxisTickPanel			AxisTicksY;					// vertical ruler

	protected AxisScaling			AxisScalingX;				// x/y axis scaling for diagram
	protected AxisScaling			AxisScalingY1;
	protected AxisScaling			AxisScalingY2;

	protected Vector				DiagrammListeners = new Vector(0,1);

	protected int					nActiveCursor = NO_CURSOR_ACTIVE;
	protected boolean				bCursorMode = false;		// turn memory cursor on/off
	protected int					nCursorPosition;			// actual cursor position
	protected int					nCursorDataLine;

	protected boolean				bDeltaCursorMode = false;	// turn delta memory cursor on/off
	protected int					nDeltaCursorPosition;		// actual delta cursor position
	protected int					nDeltaCursorDataLine;

	/**
	 * Also used as the XOR alternate color when the delta cursor is erased and redrawn.
	 */
	protected final static Color	DELTA_CURSOR_COLOR = new Color(153, 153, 55);

	protected float[]				afAlarmValues;				// alarm levels for diagram lines

	private boolean 				bShowMenu = false;
	private long					lThreadID = 0;
	private JPopupMenu				ControlMenu;
	private Point					MenuCoordinate = new Point();

	protected NumberFormator		NumericFormatorY;			// format strings of level lines

	protected MultiCursor			MultiLineCursor;
	protected MaxPeaks				MaxPeakList;				// max peaks for actual line at cursor

	protected DrawingDesktop		DrawDesk;					// drawing desktop for status frames
	private boolean					bDrawCursorInfo;
	private FrequencyMarkerNode[]	aFreqMarkers = new FrequencyMarkerNode[0];	// array for frequency markers
	private int						nCursorStyle = CURSOR_STYLE_LARGE;

	// members and objects for client zoom function

	protected boolean				bZoomMode;					// zoom mode enabled ?
	protected int					nZoomRectX1, nZoomRectY1;	// origin for zoom action
	protected int					nZoomRectX2, nZoomRectY2;	// actual coordinates for zoom action

	private Hashtable               FrequencyMarkerStrokes = new Hashtable();

	/**
	 * Milliseconds a right press must be held before the context menu opens.
	 */
	private static final int		MENU_DELAY = 400;

	// colors for alarm/warn level values

	private static final Color		BGCOLOR_ALARM_LABEL = new Color(255, 240, 240, 180);
	private static final Color		BGCOLOR_WARN_LABEL = new Color(255, 250, 230, 180);
	private static final Color		FGCOLOR_WARN_LABEL = new Color(255, 80,  0);

	private static final Color		COLOR_FREQ_MARKER_LINE  = new Color(0, 0, 40, 100);
	private static final Color      COLOR_FREQ_MARKER_LABEL = new Color(0, 0, 40);

	// strokes

	private static final BasicStroke	NORMAL_STROKE =
		new BasicStroke(1.0f);

	private static final BasicStroke	DASHED_STROKE =
		new BasicStroke(1.0f,
					    BasicStroke.CAP_BUTT,
			            BasicStroke.JOIN_MITER,
			            1.0f,
			            new float[]{ 4.0f,
		   		                     3.0f },
			            0.0f);

	private static final BasicStroke	DASHED_STROKE_PRE_WARN =
		new BasicStroke(1.0f,
					    BasicStroke.CAP_BUTT,
			            BasicStroke.JOIN_MITER,
			            1.0f,
			            new float[] {  8.0f,
			                           7.0f },
			            0.0f);

	// Runnable metods

	public void run()
	{
		// Delayed popup for the right mouse button. mousePressed raises lThreadID and starts this
		// thread. After MENU_DELAY ms the menu is shown only if no later press has raised the ID
		// again and the menu flag is still set. A release before the delay clears the flag and
		// posts a zoom out, so a short right click zooms out and a held one opens the menu.
		long lID = 0;

		synchronized(getClass())
		{
			lID = lThreadID;
		}

		try
		{
			// An interrupt only ends the wait early; the checks below still decide.
			Thread.sleep(MENU_DELAY);
		}
		catch(Exception Exc)
		{
			// ignore
		}

		if(lID == lThreadID)
		{
			// SecureShowMenu(false) clears the flag and returns its previous value, so for any one
			// press only this thread or mouseReleased acts, never both.
			if(SecureShowMenu(false))
			{
				if(ControlMenu != null)
				{
					ControlMenu.show(this, MenuCoordinate.x, MenuCoordinate.y);
					ControlMenu.repaint();
				}
			}
		}
	}

	// overridable

	public void paint(Graphics Gra)
	{
		// The border is clipped out before PaintDrawing, so subclasses can draw across the whole
		// component without covering it.
		super.paint(Gra);

		// make border transparent

		Border DrawingBorder = getBorder();

		if(DrawingBorder != null)
		{
			Rectangle originalClip = Gra.getClipBounds();
			Insets    borderInsets = DrawingBorder.getBorderInsets(this);

			if(DrawingBorder instanceof EtchedBorder)
			{
				// For an EtchedBorder the clip starts one pixel further left and up, into the
				// border. Width and height grow by that same pixel, so the right and bottom edges
				// stay at the inner edge.
				Rectangle borderClip = new Rectangle(
					/* x	 */ borderInsets.left-1,
					/* y     */ borderInsets.top-1,
					/* width */ getSize().width  - borderInsets.left - borderInsets.right + 1,
					/* height*/ getSize().height - borderInsets.top  - borderInsets.bottom + 1);

				// Intersecting with the existing clip keeps a partial repaint limited to the
				// damaged region.
				Rectangle clip = borderClip.intersection(originalClip);

				Gra.setClip(clip.x, clip.y, clip.width, clip.height);
			}
			else
			{
				Rectangle borderClip = new Rectangle(
					/* x	 */ borderInsets.left,
					/* y     */ borderInsets.top,
					/* width */ getSize().width  - borderInsets.left - borderInsets.right ,
					/* height*/ getSize().height - borderInsets.top  - borderInsets.bottom);

				Rectangle clip = borderClip.intersection(originalClip);

				Gra.setClip(clip.x, clip.y, clip.width, clip.height);
			}
		}

		PaintDrawing(Gra);
	}

	// implementation

	public void AddDiagramListener(DiagramListener DiagList)
	{
		// Null is ignored; a listener added twice is notified twice.
		if(DiagList != null)
		{
			DiagrammListeners.addElement(DiagList);
		}
	}

	public void SetContextMenu(JPopupMenu ContextMenu)
	{
		this.ControlMenu = ContextMenu;
	}

	/**
	 * While the delta cursor is shown this only posts values. When turned on, the cursor goes
	 * first to the first line that accepts index 0, then to the index under the component's
	 * center. If no line accepts a cursor, cursor mode stays off.
	 */
	public void SetCursorVisible(boolean bVisible)
	{
		requestFocus();

		if(!bDeltaCursorMode)
		{
			bCursorMode = bVisible;
			nActiveCursor = (bVisible ? MAIN_CURSOR_ACTIVE : NO_CURSOR_ACTIVE);

			// get center position of diagram

			int nPixelX = getSize().width / 2;
			int nPixelY = getSize().height / 2;

			if(bVisible)
			{
				// check wether cursor can be set into this line
				// otherwise iterate through all lines starting with this

    			int nCount = GetLineCount();
    			
				// Starts at -1 so that the first pass of the loop below lands on line 0.
				nCursorDataLine = -1;

				// active cursors are only allowed on lines without interruption mark

				do
				{
					// For non-negative values this expression equals nCursorDataLine + 1, so
					// starting from -1 the loop tries lines 0, 1, 2 and so on with index 0. With
					// GetLineCount() = 3 it tries 0, 1 and 2, and stops at the first line where
					// CheckIndexAtLine does not return -1, or after three tries.
					nCursorDataLine = (nCursorDataLine + 1) % GetLineCount() +
						              (nCursorDataLine + 1) / GetLineCount() * GetLineCount();
					nCursorPosition = CheckIndexAtLine(nCursorDataLine, 0);

				} while(--nCount > 0 && nCursorPosition == -1);
			
				if(nCursorPosition != -1)
				{
					// make data line to pixel x coordinate

					nCursorDataLine = GetLineAtPixelX(nCursorDataLine, nPixelX, 0);

					// make center index of found line

					nCursorPosition = GetIndexAtPixel(nCursorDataLine, nPixelX, nPixelY);
				}
				else // no cursor possible --> no data lines for showing at all
				{
					bCursorMode = false;
					nActiveCursor = NO_CURSOR_ACTIVE;
				}

				// update cursor window title

				DrawDesk.GetCursorInfo().setTitle(BasicApplet.GetInstance().GetText("Text Main Cursor", "Main Cursor"));
			}
		}

		// inform cursor window about switching between lines

		if(nCursorPosition != -1)
		{
			// Data line indexes beyond GetLineCount() address later blocks (see MoveCursor), so
			// the row in the cursor window is the index modulo the line count. With 3 lines per
			// block, line 7 is row 1.
			DrawDesk.GetCursorInfo().SetActiveRow(nCursorDataLine % GetLineCount());

			// turn on cursor coordinate view

			if(nActiveCursor == MAIN_CURSOR_ACTIVE)
			{
				PostCursorValue();
			}
			else
			{
				PostDeltaCursorValue();
			}
		}
	}

	public void SetNumberFormator(NumberFormator NumFormY)
	{
		NumericFormatorY = NumFormY;
	}

    /**
     * Returns the stored array itself, not a copy, and null until one of the setters has run.
     */
    public float[] GetAlarmLevels()
    {
        return afAlarmValues;
    }
    
	/**
	 * Needs exactly six values. A copy is stored, so later changes to the caller's array have no
	 * effect.
	 */
	public void SetAlarmLevels(float[] afAlarms) throws NullPointerException
	{
		if(afAlarms == null)
		{
			throw new NullPointerException("SetAlarmValue(): alarm values null.");
		}
		else if(afAlarms.length != 6)
		{
			throw new IllegalArgumentException("SetAlarmValue(): length alarm array not 6.");
		}

		afAlarmValues = afAlarms.clone();
	}

    /**
     * Same as SetAlarmLevels but needs exactly four values. Both replace the same array, so
     * GetAlarmLevels returns whichever was set last.
     */
    public void SetAlarmValue(float[] afAlarms) throws NullPointerException
	{
		if(afAlarms == null)
		{
			throw new NullPointerException("SetAlarmValue(): alarm values null.");
		}
		else if(afAlarms.length != 4)
		{
			throw new IllegalArgumentException("SetAlarmValue(): length alarm array not 4.");
		}

		afAlarmValues = afAlarms.clone();
	}

	/**
	 * Takes effect only while the main cursor is shown. The delta cursor starts on the main
	 * cursor's line and index.
	 */
	public void SetDeltaCursorVisible(boolean bVisible)
	{
		requestFocus();

		if(bCursorMode) // normal cursor is visible
		{
			// store all data and update frame titles

			bDeltaCursorMode = bVisible;
			nActiveCursor = (bVisible ? DELTA_CURSOR_ACTIVE : MAIN_CURSOR_ACTIVE);

			if(bVisible)
			{
				nDeltaCursorPosition = nCursorPosition;
				nDeltaCursorDataLine = nCursorDataLine;

				DrawDesk.GetCursorInfo().setTitle(BasicApplet.GetInstance().GetText("Text Delta Cursor", "Delta Cursor"));
			}
			else
			{
				DrawDesk.GetCursorInfo().setTitle(BasicApplet.GetInstance().GetText("Text Main Cursor", "Main Cursor"));
			}
		}

		// update text of delta cursor

		PostDeltaCursorValue();

		// update text of main cursor

		if(!bDeltaCursorMode)
		{
			PostCursorValue();
		}
	}

	/**
	 * Throws IllegalStateException if no cursor is shown. nPixelX and nPixelY are only used by
	 * CURSOR_MOVE_TO_POINT, and the key handler passes -1 for both.
	 */
	public void MoveCursor(int nAction, int nPixelX, int nPixelY) throws IllegalStateException
	{
		if(nActiveCursor == NO_CURSOR_ACTIVE)
		{
			throw new IllegalStateException("no cursor active");
		}

		// Works on whichever cursor is active. The saved line and index are the fallback for every
		// failed move below.
		int nLineSave = (nActiveCursor == MAIN_CURSOR_ACTIVE ? nCursorDataLine : nDeltaCursorDataLine);
		int nCursorSave	  = (nActiveCursor == MAIN_CURSOR_ACTIVE ? nCursorPosition : nDeltaCursorPosition);
		int	nCursorLin	  = nLineSave;
		int	nCursorPos	  = nCursorSave;
		Graphics Gra = getGraphics();

		if(Gra != null)
		{
			// set graphics context's XOR mode.

			if(nActiveCursor == MAIN_CURSOR_ACTIVE)
			{
				Gra.setXORMode(Color.white);
			}
			else
			{
				Gra.setXORMode(DELTA_CURSOR_COLOR);
			}

			// delete cursor

			if(MultiLineCursor == null) // only if no multicursor shown at same time
			{
				// Drawing the cursor in XOR mode at its current place erases it, and the same call
				// after the move draws it at the new place. While a multicursor is set, nothing is
				// drawn here.
				ProcessDrawCursor(Gra, nCursorPos, nCursorLin);
			}
		}

		switch(nAction)
		{
			case CURSOR_MOVE_STEP_RIGHT:
			{
				// used for array values --> increment by 1

				++nCursorPos;

				break;
			}

			case CURSOR_MOVE_STEP_LEFT:
			{
				// used for array values --> decrement by 1

				--nCursorPos;

				break;
			}

			case CURSOR_MOVE_BLOCK_RIGHT:
			{
				nCursorPos += GetBlockMoveSize(nCursorLin);

				break;
			}

			case CURSOR_MOVE_BLOCK_LEFT:
			{
				nCursorPos -= GetBlockMoveSize(nCursorLin);

				break;
			}

			case CURSOR_MOVE_TO_POINT:
			{
				// make data line to pixel x coordinate

				nCursorLin = GetLineAtPixelX(nCursorLin, nPixelX, 0);

				// make index from pixel coordinates

				nCursorPos = GetIndexAtPixel(nCursorLin, nPixelX, nPixelY);

				break;
			}

			default:

				// An unknown action leaves the position unchanged, but the rest of the method
				// still runs.
				System.err.println("DrawingArea.MoveCursor(): invalid action - " + nAction);
		}

		// check cursor position

		if(nCursorPos >= GetDataCount(nCursorLin))
		{
			// increment found index and line to point to valid data

			try
			{
				// Past the end of this line, the cursor moves to the same row in the next block
				// (index + GetLineCount()). It skips blocks whose value array is empty and starts
				// at index 0. Running past the last block throws, and the catch puts the cursor
				// back where it was.
				do
				{
					nCursorLin += GetLineCount();
				}
				while(DrawingData[nCursorLin].GetValuesY().length < 1);

				nCursorPos = 0;
			}
			catch(Exception Exc)
			{
				// invalid value array found --> ignore

				nCursorLin     = nLineSave;
				nCursorPos     = nCursorSave;
			}
		}
		else if(nCursorPos < 0)
		{
			// decrement found index and line to point to valid data

			try
			{
				// Mirror case: moves to the previous non-empty block, at its last index. Before
				// the first block the index goes negative, the array access throws, and the old
				// position is kept.
				do
				{
					nCursorLin -= GetLineCount();
				}
				while(DrawingData[nCursorLin].GetValuesY().length < 1);

				nCursorPos = GetDataCount(nCursorLin) - 1;
			}
			catch(Exception Exc)
			{
				// invalid value array found --> ignore

				nCursorLin     = nLineSave;
				nCursorPos     = nCursorSave;
			}
		}

		// update member array of cursor line

		if(nActiveCursor == MAIN_CURSOR_ACTIVE)
		{
			nCursorDataLine = nCursorLin;
			nCursorPosition = nCursorPos;
		}
		else
		{
			nDeltaCursorDataLine = nCursorLin;
			nDeltaCursorPosition = nCursorPos;
		}

		// update cursor drawing

		if(Gra != null && MultiLineCursor == null)
		{
			// A false result means the cursor could not be drawn completely at the new place. The
			// second call XORs the partial drawing away, the fields get the old position back, and
			// the cursor is drawn there again.
			if(!ProcessDrawCursor(Gra, nCursorPos, nCursorLin))
			{
				// whole cursor hasn't found --> remove them

				ProcessDrawCursor(Gra, nCursorPos, nCursorLin);

				// restore cursor data

				nCursorLin		  = nLineSave;
				nCursorPos		  = nCursorSave;

				// update member array of cursor line

				if(nActiveCursor == MAIN_CURSOR_ACTIVE)
				{
					nCursorDataLine = nCursorLin;
					nCursorPosition = nCursorPos;
				}
				else
				{
					nDeltaCursorDataLine = nCursorLin;
					nDeltaCursorPosition = nCursorPos;
				}

				// updating cursor position in drawing

				ProcessDrawCursor(Gra, nCursorPos, nCursorLin);
			}
		}

		// update cursor view --> write position parameters

		if(nActiveCursor == MAIN_CURSOR_ACTIVE)
		{
			PostCursorValue();
		}
		else
		{
			PostDeltaCursorValue();
		}

		if(Gra != null)
		{
			Gra.dispose();
		}
	}

	public int GetCenterIndex(int nLineIndex)
	{
		return GetIndexAtPixel(nLineIndex, getSize().width/2, getSize().height/2);
	}

	public MultiCursor GetMultiCursor()
	{
		return MultiLineCursor;
	}

	/**
	 * Null removes the multicursor and brings back the normal cursor info window. A non-null
	 * cursor is set to the current position or positions, and its window title is chosen by type:
	 * side band, harmonics, otherwise subharmonics. Its window then replaces the cursor info
	 * window.
	 */
	public void SetMultiCursor(MultiCursor MulCur)
	{
		MultiLineCursor = MulCur;

		if(MulCur != null)
		{
			if(MulCur instanceof SideBandCursor)
			{
				// order the intervall values...

				int nBaseCursor	= 0;
				int nStopCursor	= 0;

				boolean bSwitchActiveCursor = false; // used for testing active cursor in side band data

				// For a side band cursor, the smaller of the two positions becomes cursor 1 and
				// the larger becomes cursor 2. bSwitchActiveCursor is set when the multicursor's
				// active cursor is not the one that now holds this area's active position.
				if(nActiveCursor == MAIN_CURSOR_ACTIVE)
				{
					if(nCursorPosition < nDeltaCursorPosition)
					{
						nBaseCursor = nCursorPosition;
						nStopCursor	= nDeltaCursorPosition;

						// delta cursor must be activated in case of side band cursor

						if(MultiLineCursor.IsCursorActive(MultiCursor.CURSOR_STOP))
						{
							bSwitchActiveCursor = true;
						}
					}
					else
					{
						nBaseCursor = nDeltaCursorPosition;
						nStopCursor	= nCursorPosition;

						// main cursor must be activated in case of side band cursor

						if(MultiLineCursor.IsCursorActive(MultiCursor.CURSOR_BASE))
						{
							bSwitchActiveCursor = true;
						}
					}
				}
				else
				{
					if(nCursorPosition < nDeltaCursorPosition)
					{
						nBaseCursor = nCursorPosition;
						nStopCursor	= nDeltaCursorPosition;

						// main cursor must be activated in case of side band cursor

						if(MultiLineCursor.IsCursorActive(MultiCursor.CURSOR_BASE))
						{
							bSwitchActiveCursor = true;
						}
					}
					else
					{
						nBaseCursor = nDeltaCursorPosition;
						nStopCursor	= nCursorPosition;

						// delta cursor must be activated in case of side band cursor

						if(MultiLineCursor.IsCursorActive(MultiCursor.CURSOR_STOP))
						{
							bSwitchActiveCursor = true;
						}
					}
				}

				// always set delta cursor first

				MultiLineCursor.ChangeCursorValue(MultiCursor.CURSOR_STOP, GetCursorValueX(nStopCursor));
				MultiLineCursor.ChangeCursorValue(MultiCursor.CURSOR_BASE, GetCursorValueX(nBaseCursor));

				// check for active cursor of sideband, a second switch restores the previous one

				MultiLineCursor.ChangeActiveCursor();

				// ChangeActiveCursor is always called once, and the second call undoes it when no
				// switch is needed. So the active cursor changes only if bSwitchActiveCursor is
				// set.
				if(!bSwitchActiveCursor)
				{
					MultiLineCursor.ChangeActiveCursor();
				}

				String szTitle = BasicApplet.GetInstance().GetText("Text Side Band", "Side Bands");

				// LanguageResource is transient and may be null; the applet's text table is the
				// fallback.
				if(LanguageResource != null)
				{
					szTitle = LanguageResource.GetText("Text Side Band", "Side Bands");
				}

				DrawDesk.GetMultiCursorInfo().setTitle(szTitle);
			}
			else
			{
				MultiLineCursor.ChangeActiveCursorValue(GetCursorValueX(nCursorPosition));

				if(MulCur instanceof HarmonicsCursor)
				{
					String szTitle = BasicApplet.GetInstance().GetText("Text Harmonics", "Harmonics");

					if(LanguageResource != null)
					{
						szTitle = LanguageResource.GetText("Text Harmonics", "Harmonics");
					}

					DrawDesk.GetMultiCursorInfo().setTitle(szTitle);
				}
				else
				{
					String szTitle = BasicApplet.GetInstance().GetText("Text Subharmonics", "Subharmonics");

					if(LanguageResource != null)
					{
						szTitle = LanguageResource.GetText("Text Subharmonics", "Subharmonics");
					}

					DrawDesk.GetMultiCursorInfo().setTitle(szTitle);
				}
			}

			// disable memory cursor

			DrawDesk.GetCursorInfo().setVisible(false);

			// turn on MultiCursor memory TextPad

			DrawDesk.SetMultiCursorVisible(true);

			// setup all data of cursor

			DrawDesk.GetMultiCursorInfo().SetCursorData(MulCur);
			DrawDesk.GetMultiCursorInfo().UpdateGUI();

			// set size of frame

			DrawDesk.GetMultiCursorInfo().setSize(DrawDesk.GetMultiCursorInfo().getPreferredSize());
		}
		else
		{
			// turn off MultiCursor memory TextPad

			DrawDesk.SetMultiCursorVisible(false);

			// enable memory cursor

			DrawDesk.GetCursorInfo().setVisible(true);
		}

		// update drawing

		repaint();
		requestFocus();
	}

	/**
	 * Returns -1 while the cursor is hidden.
	 */
	public int GetCursorDataLine()
	{
		return (IsCursorVisisble() ? nCursorDataLine : -1);
	}

	public int GetActiveCursor()
	{
		return nActiveCursor;
	}

	/**
	 * Toggles between the main and delta cursor only while delta mode is on, and returns whether
	 * it switched. A side band multicursor switches its active cursor at the same time.
	 */
	public boolean SwitchActiveCursor()
	{
		boolean bSwitched = false;

		if(bDeltaCursorMode) // if delta cursor available
		{
			switch(nActiveCursor)
			{
				case MAIN_CURSOR_ACTIVE:

					nActiveCursor = DELTA_CURSOR_ACTIVE;

					// set min caption for delta values

					DrawDesk.GetCursorInfo().setTitle("Delta Cursor");

					// write values for currently active delta cursor

					PostDeltaCursorValue();

					// switch side band cursors

					if(MultiLineCursor != null && MultiLineCursor instanceof SideBandCursor)
					{
						MultiLineCursor.ChangeActiveCursor();
						repaint();
					}

					// update caller info flag

					bSwitched = true;

					break;

				case DELTA_CURSOR_ACTIVE:

					nActiveCursor = MAIN_CURSOR_ACTIVE;

					// set min caption for memory values

					DrawDesk.GetCursorInfo().setTitle("Main Cursor");

					// write values for currently active main cursor

					PostCursorValue();

					// switch side band cursors

					if(MultiLineCursor != null && MultiLineCursor instanceof SideBandCursor)
					{
						MultiLineCursor.ChangeActiveCursor();
						repaint();
					}

					// update caller info flag

					bSwitched = true;

					break;
			}
		}

		// set focus for enabling keyboard events...

		requestFocus();

		return bSwitched;
	}

    public void SwitchMultiCursor()
	{
		if(MultiLineCursor != null)
		{
			float fXvalue = MultiLineCursor.ChangeActiveCursor();

			double dRateX = AxisScalingX.GetRateAt(new Float(fXvalue));
			// Maps the x value to a pixel over width - 1: a rate of 0.5 in an 801-pixel-wide area
			// gives pixel 400.
			int nPixelX = Math.round((float) dRateX * (getWidth() - 1));
			MoveCursor(CURSOR_MOVE_TO_POINT, nPixelX, 0);	// set y = 0 to mark active cursor is not in y range
		}

		// update drawing

		repaint();
		requestFocus();
	}

	public DataLine[] getDataLines()
	{
		return DrawingData;
	}

//===========================================
// DrawingArea.UpdateMultiCursor
// Updates the actual cursor position by the
// rate of the multicursor zoom factor by
// calculating the corresponding index of the
// cursor. This method must be used before
// showing the cursor windows in case of
// changing x zoom factors.
//===========================================

	public boolean UpdateMultiCursor()
	{
		boolean bSuccess = true;

		if(MultiLineCursor != null)
		{
			// Scales the main index by the multicursor's last change rate. Example: index 100 at
			// rate 2.0 becomes 200; on a line of 150 values it is clamped to 149 and false is
			// returned. The delta index is left unchanged.
			nCursorPosition = (int) Math.round(nCursorPosition * MultiLineCursor.GetLastChangeRate());

			int nDataSize = DrawingData[nCursorDataLine].GetValuesY().length;

			if (nCursorPosition >= nDataSize)
			{
				nCursorPosition = nDataSize-1;
				bSuccess = false;
			}
		}

		// update drawing

		repaint();
		requestFocus();

		return bSuccess;
	}

	public CursorValueFrame GetCursorInfo()
	{
		return DrawDesk.GetCursorInfo();
	}

	public MultiCursorFrame GetMultiCursorInfo()
	{
		return DrawDesk.GetMultiCursorInfo();
	}

	public MaxPeakFrame GetMaxPeakInfo()
	{
		return DrawDesk.GetMaxPeakInfo();
	}

	public int GetMainCursorIndex()
	{
		return nCursorPosition;
	}

	public int GetDeltaCursorIndex()
	{
		return nDeltaCursorPosition;
	}

	public boolean IsCursorVisisble()
	{
		return bCursorMode;
	}

	public boolean IsDeltaCursorVisisble()
	{
		return bDeltaCursorMode;
	}

	/**
	 * Null is ignored, keeping the current desktop.
	 */
	public void SetDrawingDesktop(DrawingDesktop DrawDesk)
	{
		if(DrawDesk != null)
		{
			this.DrawDesk = DrawDesk;
		}
	}

	/**
	 * Throws for an index outside 0..GetLineCount()-1. It acts only when the main cursor is shown
	 * without the delta cursor. The index is kept if the new line accepts it; otherwise line and
	 * index stay unchanged. Listeners are told only of an actual change.
	 */
	public void SetDataLine(int nLineIndex)
	{
		if(!(nLineIndex >= 0 && nLineIndex < GetLineCount()))
		{
			throw new IndexOutOfBoundsException("invalid line index: " + nLineIndex);
		}

		// switching data line only if cursormode is active

		if(bCursorMode && !bDeltaCursorMode)
		{
			int nLineBefore = nCursorDataLine;

			// get graphics focus

			Graphics Gra = getGraphics();

			if(Gra != null)
			{
				// set graphics context's XOR mode.

				Gra.setXORMode(Color.white);

				// delete line cursor

				ProcessDrawCursor(Gra, nCursorPosition, nCursorDataLine);
			}

			// set pointer to next primary line

			int nDatLine = nCursorDataLine;
			int nCursPos = nCursorPosition;

			// set index to selected line with same index

			nCursorDataLine = nLineIndex;
			nCursorPosition = CheckIndexAtLine(nCursorDataLine, nCursorPosition);

			if(nCursorPosition == -1) // invalid index at new line found
			{
				// restore old values --> resets data unchanged

				nCursorDataLine = nDatLine;
				nCursorPosition = nCursPos;
			}
			else // valid data line found --> update info representation
			{
				// inform cursor window about switching lines

				DrawDesk.GetCursorInfo().SetActiveRow(nCursorDataLine % GetLineCount());
			}

			// draw line cursor

			if(Gra != null)
			{
				ProcessDrawCursor(Gra, nCursorPosition, nCursorDataLine);
				Gra.dispose();
			}

			// set focus for enabling keyboard events...

			requestFocus();

			// turn on cursor coordinate view

			PostCursorValue();

			// inform diagram listeners about switching line

			int nLineAfter = nCursorDataLine;

			if(nLineBefore != nLineAfter)
			{
				// call others

				for(int nIndex = 0; nIndex < DiagrammListeners.size(); nIndex++)
				{
					DiagramListener DiagList = (DiagramListener) DiagrammListeners.elementAt(nIndex);

					// post new data line...

					DiagList.DataLineHasChanged(nCursorDataLine);
				}
			}
		}
	}

//===========================================
// DrawingArea.SetCursorIndex()
// Sets the cursor at the given cursor
// position in the current set cursor line.
// Does nothing if no cursor is active.
// Throws exception if index is not in
// valid range.
//===========================================

	public void SetCursorIndex(int nCursorIndex)
	{
		if(nActiveCursor == NO_CURSOR_ACTIVE)
		{
			return;
		}

		// check for valid cursor position

		if(!(nCursorIndex >= 0 && nCursorIndex < GetDataCount(nCursorDataLine)))
		{
			// throw exception for invalid index

			throw new IndexOutOfBoundsException("invalid cursor pos: " + nCursorIndex);
		}

		int	nCursorSave	  = (nActiveCursor == MAIN_CURSOR_ACTIVE ? nCursorPosition : nDeltaCursorPosition);

		Graphics Gra = getGraphics();

		if(Gra != null)
		{
			// set graphics context's XOR mode.

			Color CursCol = (nActiveCursor == MAIN_CURSOR_ACTIVE ? Color.white : DELTA_CURSOR_COLOR);

			Gra.setXORMode(CursCol);

			// delete cursor

			if(MultiLineCursor == null) // only if no multicursor shown at same time
			{
				ProcessDrawCursor(Gra, nCursorSave, nCursorDataLine);
			}
		}

		// update member array of cursor line

		if(nActiveCursor == MAIN_CURSOR_ACTIVE)
		{
			nCursorPosition = nCursorIndex;
		}
		else
		{
			nDeltaCursorPosition = nCursorIndex;
		}

		// update cursor drawing

		if(Gra != null && MultiLineCursor == null) // only if no multicursor shown at same time
		{
			if(nActiveCursor == MAIN_CURSOR_ACTIVE)
			{
				ProcessDrawCursor(Gra, nCursorPosition, nCursorDataLine);
			}
			else
			{
				ProcessDrawCursor(Gra, nDeltaCursorPosition, nCursorDataLine);
			}
		}

		// update cursor view --> write position parameters

		if(nActiveCursor == MAIN_CURSOR_ACTIVE)
		{
			PostCursorValue();
		}
		else
		{
			PostDeltaCursorValue();
		}

		if(Gra != null)
		{
			Gra.dispose();
		}
	}

	/**
	 * Moves the main cursor to the next line in its block that accepts the current index. If no
	 * line does after a full round, the cursor stays where it was.
	 */
	public void SwitchDataLine()
	{
		// switching data line only if cursormode is active

		if(bCursorMode && !bDeltaCursorMode)
		{
			int nLineBefore = nCursorDataLine;

			// get graphics focus

			Graphics Gra = getGraphics();

			// set graphics context's XOR mode.

			Gra.setXORMode(Color.white);

			// delete line cursor

			ProcessDrawCursor(Gra, nCursorPosition, nCursorDataLine);

			// set pointer to next primary line

			int nDatLine = nCursorDataLine;
			int nCursPos = nCursorPosition;

			// check for lines of same index

			int nCount = GetLineCount();
			
			do
			{
				// Steps to the next line inside the current block of GetLineCount() lines and
				// wraps within that block. With GetLineCount() = 3, line 4 becomes 5 and line 5
				// becomes 3, so the cursor never leaves its block.
				nCursorDataLine = (nCursorDataLine + 1) % GetLineCount() +
					              nCursorDataLine / GetLineCount() * GetLineCount();
				nCursorPosition = CheckIndexAtLine(nCursorDataLine, nCursorPosition);

			} while(--nCount > 0 && nCursorPosition == -1);

			if(nCursorPosition == -1) // no correct data line at new index fpund
			{
				// restore old values --> resets data unchanged

				nCursorDataLine = nDatLine;
				nCursorPosition = nCursPos;
			}
			else // valid data line found --> update info representation
			{
				// inform cursor window about switching lines

				DrawDesk.GetCursorInfo().SetActiveRow(nCursorDataLine % GetLineCount());
			}

			// draw line cursor

			ProcessDrawCursor(Gra, nCursorPosition, nCursorDataLine);
			Gra.dispose();

			// set focus for enabling keyboard events...

			requestFocus();

			// turn on cursor coordinate view

			PostCursorValue();

			// inform diagram listeners about switching line

			int nLineAfter = nCursorDataLine;

			if(nLineBefore != nLineAfter)
			{
				// call others

				for(int nIndex = 0; nIndex < DiagrammListeners.size(); nIndex++)
				{
					DiagramListener DiagList = (DiagramListener) DiagrammListeners.elementAt(nIndex);

					// post new data line...

					DiagList.DataLineHasChanged(nCursorDataLine);
				}
			}
		}
	}

	// MouseListener implementation

	public void mousePressed(MouseEvent Evt)
	{
		int		nWidth	= getSize().width;
		int		nHeight	= getSize().height;
		int		nX		= Evt.getX();
		int		nY		= Evt.getY();

		// getModifiers must equal BUTTON1_MASK exactly, so a click with Shift or Ctrl held does
		// nothing here.
		if(Evt.getClickCount() == 2 && Evt.getModifiers() == InputEvent.BUTTON1_MASK)
		{
			// turn on cursor coordinate view and move to the event's position

			if(bCursorMode)
			{
				MoveCursor(CURSOR_MOVE_TO_POINT, nX, nY);

				// cursor switching by multi cursor

				if(MultiLineCursor != null)
				{
					// After the move, the multicursor's active value follows the new position. The
					// cursor then moves to the x value returned by the second ChangeActiveCursor
					// call, converted to a pixel as in SwitchMultiCursor.
					int nCursPos = (nActiveCursor == MAIN_CURSOR_ACTIVE ? nCursorPosition : nDeltaCursorPosition);
					MultiLineCursor.ChangeActiveCursorValue(GetCursorValueX(nCursPos));
					MultiLineCursor.ChangeActiveCursor();

					// update drawing and cursor position

					float fXvalue = MultiLineCursor.ChangeActiveCursor();
	    			double dRateX = AxisScalingX.GetRateAt(new Float(fXvalue));
	    			int nPixelX = Math.round((float) dRateX * (getWidth() - 1));
					MoveCursor(CURSOR_MOVE_TO_POINT, nPixelX, nY);

					// update drawing

					repaint();
				}
			}
		}
		else if(Evt.getClickCount() == 1 && Evt.getModifiers() == InputEvent.BUTTON1_MASK)
		{
			// may be zoom activated?

			if((nX >= 0) && (nX < nWidth) &&
			   (nY >= 0) && (nY < nHeight))
			{
				// zoom box out from this point

				bZoomMode = true;

				nZoomRectX2 = nX;
				nZoomRectX1 = nX;
				nZoomRectY2 = nY;
				nZoomRectY1 = nY;

				// get graphics context and draw first negativ zoom box

				Graphics Gra = getGraphics();

				// set graphics context's XOR mode.

				Gra.setXORMode(Color.white);

				// The first box has zero size but is drawn anyway, so the XOR erase in
				// mouseDragged and mouseReleased always has a matching draw.
				Gra.drawLine(nZoomRectX1, nZoomRectY1, nZoomRectX2, nZoomRectY1);
				Gra.drawLine(nZoomRectX2, nZoomRectY1, nZoomRectX2, nZoomRectY2);
				Gra.drawLine(nZoomRectX2, nZoomRectY2, nZoomRectX1, nZoomRectY2);
				Gra.drawLine(nZoomRectX1, nZoomRectY2, nZoomRectX1, nZoomRectY1);

				Gra.dispose();
			}
		}
		else if(Evt.getModifiers() == InputEvent.BUTTON3_MASK)
		{
			// mark menu as activated

			SecureShowMenu(true);

			// The coordinates are stored before the thread starts, so run() shows the menu at the
			// press position.
			MenuCoordinate.x = nX;
			MenuCoordinate.y = nY;

			// Each press gets a new ID, so a thread still waiting from an earlier press sees a
			// different value and does nothing.
			synchronized(getClass())
			{
				++lThreadID;
			}

			// start thread

			Thread WaitThread = new Thread(this);

			WaitThread.start();
		}
	}

	public void mouseReleased(MouseEvent Evt)
	{
		// True here means the button was released before the menu thread took the flag, i.e. a
		// short right click.
		if(SecureShowMenu(false))
		{
			// post zoom out...

			PostZoomOut();
		}

		if(bZoomMode)
		{
			// zoom box out from this point

			bZoomMode = false;

			// get graphics context and remove zoom box

			Graphics Gra = getGraphics();

			// set graphics context's XOR mode.

			Gra.setXORMode(Color.white);

			Gra.drawLine(nZoomRectX1, nZoomRectY1, nZoomRectX2, nZoomRectY1);
			Gra.drawLine(nZoomRectX2, nZoomRectY1, nZoomRectX2, nZoomRectY2);
			Gra.drawLine(nZoomRectX2, nZoomRectY2, nZoomRectX1, nZoomRectY2);
			Gra.drawLine(nZoomRectX1, nZoomRectY2, nZoomRectX1, nZoomRectY1);

			Gra.dispose();

			// check for selection of rectangle, otherwise never call diagram listeners

			if(nZoomRectX1 != nZoomRectX2 && nZoomRectY1 != nZoomRectY2)
			{
				// inform diagram listeners about zoom

				for(int nIndex = 0; nIndex < DiagrammListeners.size(); nIndex++)
				{
					DiagramListener DiagList = (DiagramListener) DiagrammListeners.elementAt(nIndex);

					// update scrollbar visibility...

					PostScrollbarVisible(true);

					// post zoom coordinates...

					PostZoomIn(nZoomRectX1, nZoomRectY1, nZoomRectX2, nZoomRectY2);
				}
			}
		}
	}

	public void mouseEntered(MouseEvent Evt)
	{
		// inform diagram listeners about mouse entered desktop...

		PostMouseCursorValue(Evt.getX(), Evt.getY());
	}

	public void mouseExited(MouseEvent Evt)
	{
		// inform diagram listeners about mouse exited desktop...

		PostMouseCursorValue(-1, -1);
	}

	public void mouseClicked(MouseEvent Evt)
	{
		// set request focus

		requestFocus();
	}

	// MouseMotionListener implementation

	public void mouseMoved(MouseEvent Evt)
	{
		// inform diagram listeners about mouse move

		PostMouseCursorValue(Evt.getX(), Evt.getY());
	}

	public void mouseDragged(MouseEvent Evt)
	{
		int		nWidth	= getSize().width;
		int		nHeight	= getSize().height;
		int		nX		= Evt.getX();
		int		nY		= Evt.getY();

		// mark rectangle if moving the mouse

		if(bZoomMode)
		{
			// get graphics context and remove previous zoom box

			Graphics Gra = getGraphics();

			// set graphics context's XOR mode.

			Gra.setXORMode(Color.white);

			// In XOR mode, drawing the old box again erases it before the new corner is drawn.
			Gra.drawLine(nZoomRectX1, nZoomRectY1, nZoomRectX2, nZoomRectY1);
			Gra.drawLine(nZoomRectX2, nZoomRectY1, nZoomRectX2, nZoomRectY2);
			Gra.drawLine(nZoomRectX2, nZoomRectY2, nZoomRectX1, nZoomRectY2);
			Gra.drawLine(nZoomRectX1, nZoomRectY2, nZoomRectX1, nZoomRectY1);

			nZoomRectX2 = nX;
			nZoomRectY2 = nY;

			// The moving corner is clamped to 0..size-1, so the box stays inside the component
			// even when the drag leaves it.
			if(nX < 0)
			{
				nZoomRectX2 = 0;
			}
			else if(nX >= nWidth)
			{
				nZoomRectX2 = nWidth - 1;
			}

			if(nY < 0)
			{
				nZoomRectY2 = 0;
			}
			else if(nY >= nHeight)
			{
				nZoomRectY2 = nHeight - 1;
			}

			Gra.drawLine(nZoomRectX1, nZoomRectY1, nZoomRectX2, nZoomRectY1);
			Gra.drawLine(nZoomRectX2, nZoomRectY1, nZoomRectX2, nZoomRectY2);
			Gra.drawLine(nZoomRectX2, nZoomRectY2, nZoomRectX1, nZoomRectY2);
			Gra.drawLine(nZoomRectX1, nZoomRectY2, nZoomRectX1, nZoomRectY1);

	    	// update layer screen coordinate text fields

	   		PostMouseCursorValue(nX, nY);

			Gra.dispose();
		}
	}

	// KeyListener implementation

	public void keyPressed(KeyEvent Evt)
	{
		// check wether cursormode is activated

		if(bCursorMode)
		{
			// store last cursor position to possibly restore it later

			int nTempPos = (nActiveCursor == MAIN_CURSOR_ACTIVE ? nCursorPosition : nDeltaCursorPosition);

			// select followig processing according to received key

			int nKey = Evt.getKeyCode();

			// Right and Left step by one index, or by GetBlockMoveSize with Ctrl held; N switches
			// the line. Other keys leave the cursor in place, but the multicursor is still updated
			// below.
			switch(nKey)
			{
				// only if cursor is shown --> process the event

				case KeyEvent.VK_RIGHT:

				    if(Evt.isControlDown())
				    {
						MoveCursor(CURSOR_MOVE_BLOCK_RIGHT, -1, -1);
					}
					else
					{
						MoveCursor(CURSOR_MOVE_STEP_RIGHT, -1, -1);
					}
					break;

				case KeyEvent.VK_LEFT:

				    if(Evt.isControlDown())
				    {
						MoveCursor(CURSOR_MOVE_BLOCK_LEFT, -1, -1);
					}
					else
					{
						MoveCursor(CURSOR_MOVE_STEP_LEFT, -1, -1);
					}
					break;

				case KeyEvent.VK_N:

					// switch data line to next available

					SwitchDataLine();

					break;
			}

			// cursor switching by multi cursor if position hasn't changed

			if(MultiLineCursor != null)
			{
				// update multicursor values

				int nCursPos = (nActiveCursor == MAIN_CURSOR_ACTIVE ? nCursorPosition : nDeltaCursorPosition);

				// If the multicursor refuses the new x value, only the stored index is put back;
				// the repaint below redraws the view.
				if(!MultiLineCursor.ChangeActiveCursorValue(GetCursorValueX(nCursPos)))
				{
					// cursor is out of multicursor range --> restore main cursor to old position

					if(nActiveCursor == MAIN_CURSOR_ACTIVE)
					{
						nCursorPosition = nTempPos;
					}
					else
					{
						nDeltaCursorPosition = nTempPos;
					}
				}

				// update drawing if moving cursor

				repaint();
			}
		}
	}

	public void keyTyped(KeyEvent Evt)
	{
		// this event getting fired if a char is processed...
	}

	public void keyReleased(KeyEvent Evt)
	{
		// ignore
	}

	// implementation

	public void drawAlarmLine(Graphics Gra, boolean bDotted, int nPos, java.awt.Color Col,
							  String szValue)
	{
		// get drawing width

		int nWidth = getSize().width;

		// select color for drawing the line

		Gra.setColor(Col);

		// draw alarm value

		Gra.drawString(szValue, 2, nPos - 2);

		// draw alarm line

		if(bDotted)
		{
			// Dotted form: segments from nX to nX+5 (drawLine includes both end points) every 8
			// pixels, starting at x = 1.
			for(int nX = 1; nX < (nWidth-5); nX += 8)
			{
				Gra.drawLine(nX, nPos, nX+5, nPos);
			}
		}
		else
		{
			Gra.drawLine(1, nPos, nWidth-2, nPos);
		}
	}

	// others implementation

	public void SetCursorInfoVisible(boolean bVisible)
	{
		bDrawCursorInfo = bVisible;

		// show info dialog

		DrawDesk.SetCursorInfoVisible(bVisible);

	    // set focus for enabling keyboard events...

	    if(bVisible)
	    {
			requestFocus();
	    }
	}

	/**
	 * A positive peak count hides the cursor info window; zero or less shows it.
	 */
	public void SetMaxCursor(int nPeaks)
	{
		if(nPeaks <= 0)
		{
			DrawDesk.GetCursorInfo().setVisible(true);
		}
		else
		{
			DrawDesk.GetCursorInfo().setVisible(false);
		}

	    // set focus for enabling keyboard events...

		requestFocus();
	}

	/**
	 * Unknown styles are reported and the current style is kept.
	 */
	public void SetCursorStyle(int nStyle)
	{
		switch(nStyle)
		{
			case CURSOR_STYLE_SMALL:

				// ok... just store it

				nCursorStyle = nStyle;

				break;

			case CURSOR_STYLE_LARGE:

				// ok... just store it

				nCursorStyle = nStyle;

				break;

			default:

				// invalid style found

				System.err.println("DrawingArea.SetCursorStyle(): invalid style (" + nStyle + ").");

		}
	}

	public int GetCursorStyle()
	{
		return nCursorStyle;
	}

	/**
	 * Null is ignored; the array is stored as given, not copied.
	 */
	public void SetFrequencyMarkers(FrequencyMarkerNode[] aMarkers)
	{
		if(aMarkers != null)
		{
			aFreqMarkers = aMarkers;
		}
	}

	public FrequencyMarkerNode[] GetFrequencyMarkers()
	{
		return aFreqMarkers;
	}

	/**
	 * When the preferred height exceeds nMaxHeight, it is capped and the width grows by 30 pixels.
	 * Otherwise the preferred size is used unchanged.
	 */
	public void setMaxCursorFrameHeight(int nMaxHeight)
	{
		CursorValueFrame cursorFrame = DrawDesk.GetCursorInfo();

		// adjust height

		Dimension prefSize = cursorFrame.getPreferredSize();

		if(prefSize.height > nMaxHeight)
		{
			prefSize.height = nMaxHeight;
			prefSize.width += 30;
		}

		// set calculated size

		cursorFrame.setSize(prefSize);
	}

	public void SetLanguage(LanguageManager LangMan)
	{
		LanguageResource = LangMan;
	}

	// helper methods

	protected void Init()
	{
		// Creates the DrawingDesktop that the cursor methods use without a null check, and fills
		// the marker stroke table. Dash arrays are on/off lengths in pixels: {18, 6} draws 18 and
		// skips 6.
		setLayout(null);

		// init members and resources

		bDrawCursorInfo = false;
		DrawDesk = new DrawingDesktop();

		// set frequency marker strokes

		BasicStroke StrokeObj = new BasicStroke(1.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER,
							                    1.0f, new float[] {18.0f, 6.0f}, 0.0f);
		Integer NodeID = new Integer(FrequencyMarkerNode.NODE_STYLE_DASHES_L);
		FrequencyMarkerStrokes.put(NodeID, StrokeObj);

		StrokeObj = new BasicStroke(1.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER,
							        1.0f, new float[] {3.0f, 3.0f}, 0.0f);
		NodeID = new Integer(FrequencyMarkerNode.NODE_STYLE_DASHES_S);
		FrequencyMarkerStrokes.put(NodeID, StrokeObj);

		StrokeObj = new BasicStroke(1.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER,
							        1.0f, new float[] {9.0f, 3.0f, 3.0f, 3.0f, 3.0f, 3.0f}, 0.0f);
		NodeID = new Integer(FrequencyMarkerNode.NODE_STYLE_DASHES_MSS);
		FrequencyMarkerStrokes.put(NodeID, StrokeObj);

		StrokeObj = new BasicStroke(1.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER,
							        1.0f, new float[] {9.0f, 6.0f, 3.0f, 6.0f}, 0.0f);
		NodeID = new Integer(FrequencyMarkerNode.NODE_STYLE_DASHES_MS);
		FrequencyMarkerStrokes.put(NodeID, StrokeObj);
	}

	protected void DrawLine(Graphics Gra, int nOrientation, int nPos)
	{
		int	nWidth  = getSize().width;
		int	nHeight = getSize().height;

		// select color black

		Gra.setColor(Color.black);

    	// iterate over lines

		switch(nOrientation)
		{
			case AXIS_X:

				// A drawLine with equal end points sets a single pixel, so this gives a dotted
				// vertical line with one pixel every 5, counted from the bottom.
				for(int i = 1; i < nHeight; i+=5)
				{
					Gra.drawLine(nPos, nHeight- i, nPos, nHeight-i-0);
				}

				break;

			case AXIS_Y_LEFT:

				for(int i = 1; i < nWidth; i+=5)
				{
					Gra.drawLine(i, nPos, i+0, nPos);
				}

				break;

			case AXIS_Y_RIGHT:

				Gra.drawLine(nPos, 0, nPos, nHeight-1);

				break;

			case SOLID_LINE_HORIZONTAL:

				Gra.drawLine(0, nPos, nWidth-1, nPos);

				break;
		}
	}

	protected void DrawMultiCursorLine(Graphics Gra, int nXpixel, String szText, Color FgColor, boolean bActive)
	{
		int nYpixel;
		int nTextWidth;
		int nTextHeight;
		int nHeight = getSize().height;

		// get background color

		Color BgColor = getBackground();

		// get text size

		FontMetrics TextMetrics = Gra.getFontMetrics();
		nTextWidth = TextMetrics.stringWidth(szText);
		nTextHeight = getFont().getSize();

		// draw background rectangle

		Gra.setColor(bActive ? FgColor : BgColor);

		// start pixel y below the top border

		nYpixel = getBorder().getBorderInsets(this).top;

		// An active marker gets a label filled with FgColor and text in the background color; an
		// inactive one is the reverse. The box starts below the top border inset, so getBorder()
		// must not be null here.
		Gra.fillRect(nXpixel-nTextWidth/2-2, nYpixel, nTextWidth+3, nTextHeight+2);

		// draw frame rectangle

		Gra.setColor(FgColor);

		Gra.drawRect(nXpixel-nTextWidth/2-2, nYpixel, nTextWidth+3, nTextHeight+2);

		// draw label caption for side band

		Gra.setColor(bActive ? BgColor : FgColor);
		nYpixel += nTextHeight;
		Gra.drawString(szText, nXpixel-nTextWidth/2, nYpixel);

		// draw line

		Gra.setColor(FgColor);
		// The vertical line starts 2 pixels below the text baseline and runs to the bottom edge.
		nYpixel += 2;
		Gra.drawLine(nXpixel, nYpixel, nXpixel, nHeight);
	}

	protected void DrawAlarmLine(Graphics Gra, String szValue, int nLevel, int nPixelY)
	{
		int    nWidth  = getSize().width;
		int    nHeight = getSize().height;
		String szText  = null;
		Color  LabelFgCol = null,
			   LabelBgCol = null;

		// nLevel selects style and label. 0 and 1 are hi and lo warning with a dashed line; 2 and
		// 3 are hi and lo alarm in red with a solid line. 4 and 5 are hi and lo pre warning in
		// green with a longer dash (8 on, 7 off). Other values draw no line.
		switch(nLevel)
		{
			case 0:	// hi warning

				LabelFgCol = FGCOLOR_WARN_LABEL;
				LabelBgCol = BGCOLOR_WARN_LABEL;

				szText = (LanguageResource != null ? LanguageResource.GetText("Text Hi Warn Level", "Hi Warn") :
							                 		 BasicApplet.GetInstance().GetText("Text Hi Warn Level", "Hi Warn"));

		    	Gra.setColor(LabelFgCol);

		    	((Graphics2D) Gra).setStroke(DASHED_STROKE);
				Gra.drawLine(0, nPixelY, nWidth-1, nPixelY);

				break;

			case 1:	// lo warning

				LabelFgCol = FGCOLOR_WARN_LABEL;
				LabelBgCol = BGCOLOR_WARN_LABEL;

				szText = (LanguageResource != null ? LanguageResource.GetText("Text Lo Warn Level", "Lo Warn") :
							                 		 BasicApplet.GetInstance().GetText("Text Lo Warn Level", "Lo Warn"));

		    	Gra.setColor(LabelFgCol);

		    	((Graphics2D) Gra).setStroke(DASHED_STROKE);
				Gra.drawLine(0, nPixelY, nWidth-1, nPixelY);

				break;

			case 2:	// hi alarm

				LabelFgCol = Color.red;
				LabelBgCol = BGCOLOR_ALARM_LABEL;

				szText = (LanguageResource != null ? LanguageResource.GetText("Text Hi Alarm Level", "Hi Alarm") :
							                 		 BasicApplet.GetInstance().GetText("Text Hi Alarm Level", "Hi Alarm"));

   		    	Gra.setColor(LabelFgCol);
   		    	((Graphics2D) Gra).setStroke(NORMAL_STROKE);
				Gra.drawLine(0, nPixelY, nWidth-1, nPixelY);

				break;

			case 3:	// lo alarm

				LabelFgCol = Color.red;
				LabelBgCol = BGCOLOR_ALARM_LABEL;

				szText = (LanguageResource != null ? LanguageResource.GetText("Text Lo Alarm Level", "Lo Alarm") :
							                 		 BasicApplet.GetInstance().GetText("Text Lo Alarm Level", "Lo Alarm"));

		    	Gra.setColor(LabelFgCol);
		    	((Graphics2D) Gra).setStroke(NORMAL_STROKE);
				Gra.drawLine(0, nPixelY, nWidth-1, nPixelY);

				break;

			case 4:	// hi pre warning

				LabelFgCol = Color.green;
				LabelBgCol = BGCOLOR_WARN_LABEL;

				szText = (LanguageResource != null ? LanguageResource.GetText("Text Hi PreWarn Level", "Hi Pre Warn") :
					BasicApplet.GetInstance().GetText("Text Hi PreWarn Level", "Hi Pre Warn"));

   		    	Gra.setColor(LabelFgCol);
   		    	((Graphics2D) Gra).setStroke(DASHED_STROKE_PRE_WARN);
				Gra.drawLine(0, nPixelY, nWidth-1, nPixelY);

				break;

			case 5:	// lo pre warning

				LabelFgCol = Color.green;
				LabelBgCol = BGCOLOR_WARN_LABEL;

				szText = (LanguageResource != null ? LanguageResource.GetText("Text Lo PreWarn Level", "Lo Pre Warn") :
					BasicApplet.GetInstance().GetText("Text Lo PreWarn Level", "Lo Pre Warn"));

			    Gra.setColor(LabelFgCol);
			    ((Graphics2D) Gra).setStroke(DASHED_STROKE_PRE_WARN);
				Gra.drawLine(0, nPixelY, nWidth-1, nPixelY);

				break;

			default:

				break;
		}

		// reset stroke to normal for drawing caption of levels...

		((Graphics2D) Gra).setStroke(NORMAL_STROKE);

		// format value of alarm level

		if(NumericFormatorY != null)
		{
			try
			{
				// szValue is parsed as a float and reformatted. If it does not parse, the text is
				// shown as passed in.
				szValue = NumericFormatorY.GetFormattedString(Float.valueOf(szValue).floatValue());
			}
			catch(Exception Exc)
			{
				// ignore format error
			}
		}

		szText += " = " + szValue;

		FontMetrics FontMet = Gra.getFontMetrics();
		int nStringHeight = FontMet.getHeight() + 1;	// add drawing space
		int	nStringWidth  = FontMet.stringWidth(szText) + 4;
		// The label box is right-aligned 5 pixels from the right edge and sits just above the
		// line. Example: width 600 and a text width of 80 (84 with padding) gives x = 511.
		int	nStartPosX = nWidth-nStringWidth-5;

		// draw background rectangle

		Gra.setColor(LabelBgCol);
		Gra.fillRect(nStartPosX, nPixelY - nStringHeight, nStringWidth, nStringHeight);

		// draw frame rectangle

		Gra.setColor(LabelFgCol);
		Gra.drawRect(nStartPosX, nPixelY - nStringHeight, nStringWidth, nStringHeight);

		// draw caption

		Gra.drawString(szText, nStartPosX + 3, nPixelY - 3);
	}

	protected void DrawFreqMarker(Graphics Gra, String szText, int nPosX)
	{
		DrawFreqMarker(Gra, szText, nPosX, COLOR_FREQ_MARKER_LINE, nPosX);
	}

	protected void DrawFreqMarker(Graphics Gra, String szText, int nPosX, Color Col, int nStyle)
	{
		Graphics2D		Gra2D = (Graphics2D) Gra;

		// get drawing parameter

		FontMetrics		CurFontMetrics = Gra.getFontMetrics(Gra.getFont());
		Rectangle2D		LabelRect = CurFontMetrics.getStringBounds(szText, Gra);
		int				nWidthText = (int) LabelRect.getWidth();

		// make transparent color for band

		int 			nTransparentCol = (Col.getRGB() & 0x00FFFFFF) | 0x80000000;

		// select an apropriate stroke for drawing the marker line

		Stroke LineStroke = (Stroke) FrequencyMarkerStrokes.get(new Integer(nStyle));

		// Styles 1 to 4 map to the dash patterns set up in Init. Any other style leaves the
		// current stroke in place.
		if(LineStroke != null)
		{
			Gra2D.setStroke(LineStroke);
		}

		// set color transparent and draw full complete line

		Gra.setColor(new Color(nTransparentCol, true));
		// The line uses Col with its alpha forced to 0x80 (128 of 255). Example: Color(0, 0, 40,
		// 100) becomes 0x80000028.
		Gra.drawLine(nPosX, 0, nPosX, getHeight());

		// shift label position

		Gra2D.translate(nPosX-2, 5);
		// Rotating by -90 degrees makes the text run bottom to top. It is drawn at negative x, so
		// it ends at the translated origin, 5 pixels below the top edge, just left of the line.
		Gra2D.rotate(-Math.PI/2.0);

		// draw label text

		Gra.setColor(getBackground());
		Gra.fillRect(-nWidthText, -((int)LabelRect.getHeight()-1), (int) LabelRect.getWidth(), (int) LabelRect.getHeight());
		Gra.setColor(Col);
		Gra.drawString(szText, -nWidthText, -1);

		// reset to default line settings again

		Gra2D.rotate(Math.PI/2.0);
		// Rotation and translation are undone in reverse order so that later drawing uses the
		// original transform. The stroke is reset even when no style stroke was set.
		Gra2D.translate(-nPosX+2, -5);
		Gra2D.setStroke(NORMAL_STROKE);
	}

	// abstract methods for implementation through derived classes

	abstract protected void PaintDrawing(Graphics Gra);

	/**
	 * The code above treats a data line index as block * GetLineCount() + row.
	 */
	abstract protected int GetLineCount();
	abstract protected int GetFileCount();
	abstract protected int GetDataCount(int nDataLine);
	abstract protected int GetBlockMoveSize(int nDataLine);
	abstract protected int GetIndexAtPixel(int nIndex, int nPixelX, int nPixelY);
	abstract protected int GetLineAtPixelX(int nDataLine, int nPixelX, int nPixelY);
	/**
	 * A return of -1 means the index is not allowed on that line.
	 */
	abstract protected int CheckIndexAtLine(int nDataLine, int nPosition);
	abstract protected float GetCursorValueX(int nCursPos);
	/**
	 * Callers rely on a second call with the same arguments removing the first drawing in XOR
	 * mode. A false result makes MoveCursor undo the move.
	 */
	abstract protected boolean ProcessDrawCursor(Graphics Gra, int nCursorPosition, int nDataLine);

	// common helper methods

	abstract protected void PostCursorValue();
	abstract protected void PostDeltaCursorValue();

	protected void PostMouseCursorValue(int nCoordX, int nCoordY)
	{
		// Outside the area both values are NaN and nDigits stays -1; mouseExited passes -1, -1 to
		// get this.
		Object ValueX = null;
		Object ValueY = null;
		int    nDigits = -1;

		// calculate data values for the dialogs lines

		if(nCoordX >= 0 && nCoordY >= 0 &&
		   nCoordX < getSize().width  &&
		   nCoordY < getSize().height)
		{
			// Calculate rates in respect to drawing margins

			double dRateX = (double) nCoordX / (getSize().width  - 1);
			// Dividing by size - 1 maps the last pixel to rate 1.0. y is inverted because screen y
			// grows downward: in a 101-pixel-high area, y = 0 is rate 1.0 and y = 100 is 0.0.
			double dRateY = 1.0 - (double) nCoordY / (getSize().height - 1);

			// calculate data values

			ValueX = AxisScalingX.GetValueAt(dRateX);
			ValueY = AxisScalingY1.GetValueAt(dRateY);

			// check time dependency --> make correct text

			if(ValueX instanceof TimeFormat)
			{
				TimeFormat MaxTime = (TimeFormat) AxisScalingX.GetValueAt(1.0);
				TimeFormat MinTime = (TimeFormat) AxisScalingX.GetValueAt(0.0);
				// dPrec is the time span per pixel after dividing GetHsDiff by 100. nDigits is
				// minus its base-10 exponent, truncated toward zero: dPrec = 0.01 gives 2 digits,
				// and dPrec = 0.05 gives 1.
				double  dPrec = MaxTime.GetHsDiff(MinTime)/100.0/(getSize().width-1);
				nDigits = (-1)*(int) (Math.log(dPrec) / Math.log(10));
			}
		}
		else
		{
			// invalidate coordinate values

			ValueX = new Float(Float.NaN);
			ValueY = new Float(Float.NaN);
		}

		// inform diagram listeners about mouse move

		for(int nIndex = 0; nIndex < DiagrammListeners.size(); nIndex++)
		{
			DiagramListener DiagList = (DiagramListener) DiagrammListeners.elementAt(nIndex);

			// post coordinates...

			DiagList.SetCoord(ValueX, ValueY, nDigits);
		}
	}

	/**
	 * The corners are reordered so that X1/Y1 is the lower left corner on screen and X2/Y2 the
	 * upper right. Example: press at (100, 50) and release at (20, 200) gives X1 = 20, Y1 = 200,
	 * X2 = 100, Y2 = 50.
	 */
	protected void PostZoomIn(int nCoordX1, int nCoordY1, int nCoordX2, int nCoordY2)
	{
		// exange mouse coordinates if mouse moved above origin

		if(nCoordX1 > nCoordX2)
		{
			int nHelp = nCoordX1;

			nCoordX1 = nCoordX2;
			nCoordX2 = nHelp;
		}

		if(nCoordY1 < nCoordY2)
		{
			int nHelp = nCoordY1;

			nCoordY1 = nCoordY2;
			nCoordY2 = nHelp;
		}

		// calculate data values for the dialogs lines

		// Calculate rates in respect to drawing margins

		double dRateX1 = (double) nCoordX1 / (getSize().width  - 1);
		double dRateY1 = 1.0 - (double) nCoordY1 / (getSize().height - 1);
		double dRateX2 = (double) nCoordX2 / (getSize().width  - 1);
		double dRateY2 = 1.0 - (double) nCoordY2 / (getSize().height - 1);

		// calculate data values

		Object ValueX1  = AxisScalingX.GetValueAt(dRateX1);
		Object ValueY1  = AxisScalingY1.GetValueAt(dRateY1);
		Object ValueX2  = AxisScalingX.GetValueAt(dRateX2);
		Object ValueY2  = AxisScalingY1.GetValueAt(dRateY2);
		Object ValueY3 = null;
		Object ValueY4 = null;

		// ValueY3 and ValueY4 use the second y scaling at the same rates, and stay null when there
		// is none.
		if(AxisScalingY2 != null)
		{
			ValueY3  = AxisScalingY2.GetValueAt(dRateY1);
			ValueY4  = AxisScalingY2.GetValueAt(dRateY2);
		}

		// inform diagram listeners about zoom

		for(int nIndex = 0; nIndex < DiagrammListeners.size(); nIndex++)
		{
			DiagramListener DiagList = (DiagramListener) DiagrammListeners.elementAt(nIndex);

			// post zoom coordinates...

			DiagList.ZoomIn(ValueX1, ValueY1, ValueX2, ValueY2, ValueY3, ValueY4);
		}
	}

	protected void DrawCursorCross(Graphics Gra, int nXpixel, int nYpixel)
	{
		Border DrawingBorder = getBorder();

		if(DrawingBorder != null)
		{
			Insets BordInsets = DrawingBorder.getBorderInsets(this);

			// Same clip as the EtchedBorder case in paint: one pixel into the border at left and
			// top. This replaces the caller's clip.
			Gra.setClip(0 + BordInsets.left - 1, 0 + BordInsets.top - 1,
						getSize().width - BordInsets.left - BordInsets.right  + 1,
						getSize().height - BordInsets.top - BordInsets.bottom + 1);
		}

		int nWidth  = getSize().width;
		int nHeight = getSize().height;

		// draw simple cursor set

		if(nCursorStyle == CURSOR_STYLE_LARGE)
		{
			Gra.drawLine(nXpixel, 0, nXpixel, nHeight-1);
			Gra.drawLine(0, nYpixel, nWidth-1, nYpixel);
		}
		else
		{
			// Small style: a cross 21 pixels long in each direction, centered on the point.
			Gra.drawLine(nXpixel, nYpixel - 10, nXpixel, nYpixel + 10);
			Gra.drawLine(nXpixel - 10, nYpixel, nXpixel + 10, nYpixel);
		}

		// redraw part hided under cursor data window

		CursorValueFrame CursorInfo = DrawDesk.GetCursorInfo();

		// The cross is drawn a second time, clipped to the cursor info frame's bounds, and then
		// the clip is restored. In XOR mode, as MoveCursor uses it, the two draws cancel where
		// both clips overlap.
		if(CursorInfo.isVisible())
		{
			Rectangle ClipRect  = Gra.getClipBounds();
			Rectangle FrameBounds = CursorInfo.getBounds();

			Gra.setClip(FrameBounds.x, FrameBounds.y, FrameBounds.width, FrameBounds.height);

			if(nCursorStyle == CURSOR_STYLE_LARGE)
			{
				Gra.drawLine(nXpixel, 0, nXpixel, nHeight-1);
				Gra.drawLine(0, nYpixel, nWidth-1, nYpixel);
			}
			else
			{
				Gra.drawLine(nXpixel, nYpixel - 10, nXpixel, nYpixel + 10);
				Gra.drawLine(nXpixel - 10, nYpixel, nXpixel + 10, nYpixel);
			}

			Gra.setClip(ClipRect.x, ClipRect.y, ClipRect.width, ClipRect.height);
		}
	}

	protected void PostZoomOut()
	{
		// inform diagram listeners about zoom out

		for(int nIndex = 0; nIndex < DiagrammListeners.size(); nIndex++)
		{
			DiagramListener DiagList = (DiagramListener) DiagrammListeners.elementAt(nIndex);

			// post zoom out...

			DiagList.ZoomOut();
		}
	}

	protected void PostScrollbarVisible(boolean bVisible)
	{
		// inform diagram listeners about scrollbar activation

		for(int nIndex = 0; nIndex < DiagrammListeners.size(); nIndex++)
		{
			DiagramListener DiagList = (DiagramListener) DiagrammListeners.elementAt(nIndex);

			// post scrollbar state...

			DiagList.SetScrollbarsVisible(bVisible);
		}
	}

//===========================================
// DrawingArea.ValidatePixelPosition()
// Method for validating line coordinates.
// Clips line coordinates to the 12 bit
// pixel range, returnes unchanged for valid,
// -1,-1 for invisible and recalculated for
// overlapping lines.
//===========================================

	protected void ValidatePixelPosition(Point PointA, Point PointB)
	{
		// marks all bits above the 12 bit pixel range

		final int nBitMask = 0x7FFFF000;

		// create absolute coordinates

		int nX1 = (PointA.x < 0 ? ~PointA.x : PointA.x);	// complement 1 used
		// The ones' complement ~n equals -n-1, so -1 becomes 0 and -4097 becomes 4096. Unlike
		// negation it cannot overflow, since ~Integer.MIN_VALUE is Integer.MAX_VALUE. This holds
		// for all four values here and for every recalculation below.
		int nY1 = (PointA.y < 0 ? ~PointA.y : PointA.y);	// complement 1 used
		int nX2 = (PointB.x < 0 ? ~PointB.x : PointB.x);	// complement 1 used
		int nY2 = (PointB.y < 0 ? ~PointB.y : PointB.y);	// complement 1 used

		// this test should be much faster than comparing split values

		int nTotalBits = ((nX1 & nBitMask) |
						  (nY1 & nBitMask) |
						  (nX2 & nBitMask) |
						  (nY2 & nBitMask));

		// Nonzero when any of the four magnitudes is 4096 or more. The mask leaves out the sign
		// bit, so the OR can never be negative and a plain > 0 test works. Coordinates from -4096
		// to 4095 pass through unchanged.
		if(nTotalBits > 0)
		{
			Line2D.Double ThisLine = new Line2D.Double(PointA, PointB);

			// check wether line intersects with drawing

			if(!ThisLine.intersects(0.0, 0.0, getWidth(), getHeight()))
			{
				// A line that misses the component entirely comes back as all four coordinates -1.
				PointA.x = -1;
				PointA.y = -1;
				PointB.x = -1;
				PointB.y = -1;

				return;
			}

			// get maximum difference of start coordinates

			long lDeltaX = PointB.x - (long) PointA.x;
			// The differences are taken in long because two int coordinates of opposite sign can
			// differ by more than Integer.MAX_VALUE, e.g. 2000000000 - (-2000000000).
			long lDeltaY = PointB.y - (long) PointA.y;

			// line is neither horizontal nor vertical

			if(lDeltaX != 0 && lDeltaY != 0)
			{
				// calculate translation values

				double dGradient = (double) lDeltaY / lDeltaX;

				// check wether x1 is out of range

				if((nX1 & nBitMask) > 0)
				{
					// Moves the endpoint along the line back to the edge of the range. Example:
					// PointA.x = 5000 gives nDiffX = 905, so x becomes 4095 and y shifts by 905
					// times the gradient. For PointA.x = -5000, nX1 = 4999 and nDiffX = -904, so x
					// becomes -4096, whose complement is 4095.
					int	nDiffX = (PointA.x < 0 ? 4095 - nX1 : nX1 - 4095);

					// calculate difference of y coordinate

					int nDiffY = (int) Math.round(nDiffX * dGradient);

					// adjust values

					PointA.x -= nDiffX;
					PointA.y -= nDiffY;

					// store range state to new active value

					nX1 = (PointA.x < 0 ? ~PointA.x : PointA.x);	// complement 1 used
					nY1 = (PointA.y < 0 ? ~PointA.y : PointA.y);	// complement 1 used
				}

				// check wether y1 is out of range

				if((nY1 & nBitMask) > 0)
				{
					// Same correction along y. Dividing by the gradient cannot divide by zero,
					// because this branch only runs when both deltas are nonzero.
					int	nDiffY = (PointA.y < 0 ? 4095 - nY1 : nY1 - 4095);

					// calculate difference of x coordinate

					int nDiffX = (int) Math.round(nDiffY / dGradient);

					// adjust values

					PointA.x -= nDiffX;
					PointA.y -= nDiffY;

					// store range state to new active value

					nX1 = (PointA.x < 0 ? ~PointA.x : PointA.x);	// complement 1 used
					nY1 = (PointA.y < 0 ? ~PointA.y : PointA.y);	// complement 1 used
				}

				// check wether x2 is out of range

				if((nX2 & nBitMask) > 0)
				{
					int	nDiffX = (PointB.x < 0 ? 4095 - nX2 : nX2 - 4095);

					// calculate difference of y coordinate

					int nDiffY = (int) Math.round(nDiffX * dGradient);

					// adjust values

					PointB.x -= nDiffX;
					PointB.y -= nDiffY;

					// store range state to new active value

					nX2 = (PointB.x < 0 ? ~PointB.x : PointB.x);	// complement 1 used
					nY2 = (PointB.y < 0 ? ~PointB.y : PointB.y);	// complement 1 used
				}

				// check wether y2 is out of range

				if((nY2 & nBitMask) > 0)
				{
					int	nDiffY = (PointB.y < 0 ? 4095 - nY2 : nY2 - 4095);

					// calculate difference of x coordinate

					int nDiffX = (int) Math.round(nDiffY / dGradient);

					// adjust values

					PointB.x -= nDiffX;
					PointB.y -= nDiffY;

					// store range state to new active value

					nX2 = (PointB.x < 0 ? ~PointB.x : PointB.x);	// complement 1 used
					nY2 = (PointB.y < 0 ? ~PointB.y : PointB.y);	// complement 1 used
				}
			}
			else
			{
				// simply adjust values --> difference of one parameter is 0
				// no gradient calculating needed

				if(lDeltaY == 0)
				{
					// A horizontal line has equal y values, so only x needs clamping. Its
					// magnitude is set to 4095 and the sign is restored in the final step.
					if((nX1 & nBitMask) > 0)
					{
						nX1 = 4095;							// must be extreme high!
					}

					if((nX2 & nBitMask) > 0)
					{
						nX2 = 4095;							// must be extreme high!
					}
				}

				if(lDeltaX == 0)
				{
					if((nY1 & nBitMask) > 0)
					{
						nY1 = 4095;							// must be extreme high!
					}

					if((nY2 & nBitMask) > 0)
					{
						nY2 = 4095;							// must be extreme high!
					}
				}
			}

			// eventual restore sign of values before returning

			PointA.x = (PointA.x < 0 ? ~nX1 : nX1);
			// Signs come from the current point values, and ~ turns a stored magnitude of 4095
			// back into -4096 for a negative coordinate.
			PointA.y = (PointA.y < 0 ? ~nY1 : nY1);
			PointB.x = (PointB.x < 0 ? ~nX2 : nX2);
			PointB.y = (PointB.y < 0 ? ~nY2 : nY2);
		}
	}

	// sets the menu flag and returns its previous state
	private synchronized boolean SecureShowMenu(boolean bState)
	{
		// Synchronized so that the read and the write cannot interleave between the event thread
		// and the menu thread.
		boolean bSafeState = bShowMenu;

		bShowMenu = bState;

		return bSafeState;
	}
}
