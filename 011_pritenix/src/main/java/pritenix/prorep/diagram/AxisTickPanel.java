package pritenix.prorep.diagram;

import java.awt.Graphics;

import javax.swing.JPanel;

import pritenix.prorep.formats.AxisScaling;

/**
 * This JPanel shows itself as a number of tick marks on the axes in a diagram.<br>
 * If an {@link AxisScaling} is set, its steps and logarithmic mode are used.
 */
public class AxisTickPanel extends JPanel {

	/** constant for horizontal layout */
	public static final int	HORIZONTAL = 1;
	/** constant for vertical layout */
	public static final int	VERTICAL = 2;
	/** Maximum divisions to be shown */
	public static final int	MAX_DIVISIONS = 50;

	/**
	 * Standard constructor.<br>
	 * Instantiates a new AxisTickPanel with horizontal orientation.
	 */
	public AxisTickPanel() {
		super(true);	// double buffered
		Init();
	}
	
	/**
	 * Creates a new AxisTickPanel by orientation.
	 * If the orientation is not a valid constant, a new IllegalArgumentException is thrown.
	 * @param nOrient the desired orientation
	 * @see #HORIZONTAL #VERTICAL
	 * @throws IllegalArgumentException
	 */
	public AxisTickPanel(int nOrient) throws IllegalArgumentException {
		// This() runs Init first, so all defaults exist before the orientation is checked.
		this();
		
		if ((nOrient == HORIZONTAL) || (nOrient == VERTICAL)) {
			nOrientation = nOrient;
		} else {
			throw new IllegalArgumentException("AxisTickPanel: invalid orientation");
		}
	}

	/**
	 * Creates a new AxisTickPanel by orientation and number of divisions.
	 * If the orientation or the division number is not valid, a new IllegalArgumentException is thrown.
	 * @param nOrient the desired orientation
	 * @param nDivi the number of major divisions
	 * @see #HORIZONTAL #VERTICAL
	 * @throws IllegalArgumentException
	 */
	public AxisTickPanel(int nOrient, int nDivi) throws IllegalArgumentException {
		this(nOrient);
		SetDivisions(nDivi);
	}


	/** Sets the number of major divisions to be shown */
	public void SetDivisions(int nDivi) throws IllegalArgumentException {
		
		// The upper bound matches anTickPositions, which holds MAX_DIVISIONS + 1 entries.
		if ((nDivi >= 1) && (nDivi <= MAX_DIVISIONS)) {
			nNumDivisions = nDivi;
		} else {
			throw new IllegalArgumentException("AxisTickPanel: invalid division number: " + nDivi);
		}
	}


	/** Sets an external instance of AxisScaling to be used for ticks */
	public void SetScaling(AxisScaling ExtScale) {
		// Null is allowed and returns the panel to its own division count and linear ticks.
		ExternalScaling = ExtScale; 
	}

	/**
	 * Returns the external scaling, if set
	 * @see #SetScaling(AxisScaling)
	 * @return the external scaling
	 */
	public AxisScaling GetScaling() {
		return ExternalScaling;
	}


	/** Returns the pixel coordinates of the resulting tick marks */
	public int[] GetTickPositions() {
		// Positions come from the last paint; before the first paint they are all zero.
		int[] anPos = new int[nNumDivisions + 1];
		
		for (int nIndex = 0; nIndex <= nNumDivisions; nIndex++) {
			anPos[nIndex] = anTickPositions[nIndex];
		}
		
		return anPos; 
	}
	

	@Override
	public void paint(Graphics Gra) {
		
		boolean bLogTicks = false;
		// Dividing by ln 10 turns Math.log into a base-10 logarithm.
		double dLogFactor = Math.log(10.0);
		int nLogIndex;
		int nPixels;
		int nCoordinate;
		// This starts at 0 to match the first major tick. Log ticks are drawn only from the second
		// major tick on, between each tick and its predecessor.
		int nLastCoodinate = 0;
		int nLogTick;
		
		// first check for any external settings
		if (ExternalScaling != null) {
			// While a scaling is set, its step count replaces nNumDivisions on every paint, so
			// SetDivisions has no lasting effect.
			nNumDivisions = ExternalScaling.GetSteps();
			bLogTicks = ExternalScaling.GetLogMode();
		}
		

		Gra.setColor(getForeground());
		switch (nOrientation) {
		case HORIZONTAL:
			nPixels = getSize().width - 1;
			for (int nIndex = 0; nIndex <= nNumDivisions; nIndex++) {
				// Using width - 1 keeps the last tick inside the panel. Width 501 with 10
				// divisions gives 0, 50, ..., 500.
				nCoordinate = Math.round((float)(nIndex * nPixels) / (float)nNumDivisions);
				anTickPositions[nIndex] = nCoordinate;
				Gra.drawLine(nCoordinate, 0, nCoordinate, getSize().height - 1);
				// logarithmic ticks
				if (bLogTicks && (nIndex > 0)) {
					for (nLogIndex = 2; nLogIndex <= 9; nLogIndex++) {
						nLogTick = nLastCoodinate;
						// Minor ticks are placed at log10(k) of each decade span. Over 50 px, k =
						// 2 lands 15 px and k = 5 lands 35 px to the right of the previous major
						// tick.
						nLogTick += (int)Math.round((Math.log(nLogIndex) / dLogFactor) * (nCoordinate - nLastCoodinate));
						Gra.drawLine(nLogTick, 0, nLogTick, getSize().height - 1);
					}
				}
				nLastCoodinate = nCoordinate;
			}
			break;
		case VERTICAL:
			nPixels = getSize().height - 1;
			for (int nIndex = 0; nIndex <= nNumDivisions; nIndex++) {
				nCoordinate = Math.round((float)(nIndex * nPixels) / (float)nNumDivisions);
				anTickPositions[nIndex] = nCoordinate;
				Gra.drawLine(0, nCoordinate, getWidth() - 1, nCoordinate);
				// logarithmic ticks
				if (bLogTicks && (nIndex > 0)) {
					for (nLogIndex = 2; nLogIndex <= 9; nLogIndex++) {
						nLogTick = nLastCoodinate;
						// Y grows downwards, so the fraction is mirrored. Over 50 px, k = 2 lands
						// 35 px below the upper major tick, which is 15 px above the lower one.
						nLogTick += (int)Math.round((1.0 - (Math.log(nLogIndex) / dLogFactor)) * (nCoordinate - nLastCoodinate));
						Gra.drawLine(0, nLogTick, getSize().width - 1, nLogTick);
					}
				}
				nLastCoodinate = nCoordinate;
			}
			break;
		}
	}

	/** Initialises class data */
	private void Init() {
		
		nOrientation = HORIZONTAL;
		nNumDivisions = 10;
		// The array is sized for the maximum once, so changing the division count needs no
		// reallocation.
		anTickPositions = new int[MAX_DIVISIONS + 1];
		ExternalScaling = null;
	}

	/** stores the orientation of this AxisTickPanel */
	protected int		nOrientation;
	/** stores the counted number of divisions */
	protected int		nNumDivisions;
	/** stores the pixel coordinates of the tick marks */
	protected int[]		anTickPositions;
	/** A link to an external scaling object, used to eliminate redundant calculation */ 
	protected AxisScaling	ExternalScaling;


	/** conform Java constant */
	static final long	serialVersionUID = 4969512334495347893L;

}
