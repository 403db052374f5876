package pritenix.online.islplotter;

import java.awt.Color;

/**
 * Gathers all diagram options that may be saved.
 * This class is a normal data container for all diagram options.
 */
public class PlotDiagramOptions
{
	/** Color of diagram background. */
	public Color DiagramBGColor;

	/** Horizontal position of diagram. */
	public int nX;
	/** Vertical position of diagram. */
	public int nY;
	/** Width of diagram. */
	public int nDiagramWidth;
	/** Height of diagram. */	
	public int nDiagramHeight;
	/** Switch on/off border for diagram. */	
	public boolean bDiagramBorder;

	/** Color of canvas background. */
	public Color CanvasBGColor;
	/** Color of headline text. */
	public Color HeadlineColor;
	/** Headline text. */
	public String szHeadline;
	
	/** Color of axis. */
	public Color AxisColor;
	/** Display grid option. */
	public boolean bGrid;
	/** Display zoom window option. */
	public boolean bZoomWindow;
	/** Display mouse value option. */
	public boolean bMouseValue;
	/** Display small time format. */
	public boolean bSmallTime;
	/** Display channel data as steps. */
	public boolean bDrawModeSteps;

	/** Buffer size option. */
	public int nBufferSize;
	/** Maximum number of channels option. */
	public int nChannels;
}
