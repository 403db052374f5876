package pritenix.prorep.diagram;

import java.awt.Graphics;

import pritenix.prorep.formats.AxisScaling;

/**
 * Derivation of the AxisTickPanel which draws each axis line
 * on the position of the real axis scaling when drawing, instead
 * of splitting the size into the number of divisions. This is
 * important for getting the position of each axis line covered
 * with the real values.
 */
public class SpectroAxisTickPanel 
  extends RainflowAxisTickPanel {

  static final long serialVersionUID = -6509870776257108073L;

  // variables containing the minimum and maximum distance (in pixels)
  // between the rainflow axislines related to an axis position.
  protected static final int MAX_TICK_SPACE = 25;
  /**
   * These bounds apply to the integer pixels-per-division computed in paint.
   */
  protected static final int MIN_TICK_SPACE = 4;

  // division count given by SetDivisions; paint may reduce nNumDivisions below it
  private int nSetDivisions;


  /**
   * Creates a new object with internal values.
   */
  public SpectroAxisTickPanel ()
    throws IllegalArgumentException {

    super(2);
    nSetDivisions = nNumDivisions;
  }


  /**
   * Sets the number of lines in the tick field.
   * @param nDivi The number of lines positioned
   *             equally in the field.
   */
  public void SetDivisions (int nDivi)
    throws IllegalArgumentException {

    // At least one division is required, since paint divides by this count.
    if (nDivi < 1) {
      throw new IllegalArgumentException("AxisTickPanel: invalid division number: "+nDivi);
    }
    nNumDivisions = nDivi;
    nSetDivisions = nDivi;
	// At 50 or fewer divisions, the current tick array is reused as it is.
	if (nDivi > 50) 
      anTickPositions = new int[nDivi]; // reinitialize the array for new number of divisions
  }
	
  /**
   * Sets the scaling for the axis.
   * Must be done to set the correct number of line ticks.
   * @param ExtScale The external scaling object.
   */
  public void SetScaling (AxisScaling ExtScale) {
    // Data set in DrawingArea anyway, so doesn't have to be taken here.
  }


  /**
   * Paints the axis lines with length dependant
   * on the number of divisions.
   * Overridden from JComponent.
   * @param Gra The graphics object to draw to.
   */
  public void paint (Graphics Gra) {
    Gra.setColor(getForeground());
    int nPixels = getHeight()-1;
    // Each paint starts from the count given by SetDivisions, so a reduced count applies to this
    // paint only and GetTickPositions returns the ticks of the last paint.
    nNumDivisions = nSetDivisions;

	// Integer division: 300 pixels with 4 divisions gives 75, which exceeds 25, so fixed spacing
	// is used.
	boolean bFixed = (nPixels/nNumDivisions) > MAX_TICK_SPACE;
	boolean bExtends = (nPixels/nNumDivisions) < MIN_TICK_SPACE;
	
	for (int nIndex=0; nIndex<nNumDivisions; nIndex++) {
		int nCoordinate = 0;
		if (bFixed) {
		  // Fixed spacing puts ticks 25 pixels apart, anchored half a step above the bottom. For
		  // example, 300 pixels with 4 divisions gives 288 for the last tick and 213 for the
		  // first.
		  nCoordinate = nPixels - MAX_TICK_SPACE/2-(nNumDivisions-1-nIndex)*MAX_TICK_SPACE;
		} else {
		  if (bExtends) {
			// The reduced count applies to this paint only, and at least one division remains. For
			// example, 100 pixels with 50 divisions becomes 25 divisions.
			nNumDivisions = Math.max(1, nPixels/MIN_TICK_SPACE);
		}
		// Centre of each slot: 100 pixels with 4 divisions gives 12 for index 0.
		nCoordinate = (2*nIndex*nPixels + nPixels) / (2*nNumDivisions);
		}
		// save calculated tick position for ValuePanel
		anTickPositions[nNumDivisions-1-nIndex] = nCoordinate;

      // draw the lines with according length
		if (nNumDivisions>20 && ((nIndex+1)%5) != 0) { // draw short line
		  // Above 20 divisions, every fifth tick is drawn full width. The others start at half
		  // width.
		  Gra.drawLine(getWidth()/2, nCoordinate, getWidth()-1, nCoordinate);
        }
        else {                 // draw long line
          Gra.drawLine(0, nCoordinate, getSize().width-1, nCoordinate);
        }
    } // end of for
  } // end of paint(Gra)

} // end of class SpectroAxisTickPanel
