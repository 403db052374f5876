package pritenix.prorep.diagram;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.math.BigInteger;
import java.util.Arrays;

import pritenix.numeric.LevelNumberFormator;
import pritenix.numeric.NumberFormator;
import pritenix.numeric.OctaveUtil;
import pritenix.prorep.formats.LevelAxisScaling;
import pritenix.prorep.formats.TimeFormat;

/**
 * Value display for level diagrams.
 * <p>
 * Values areas displayed differntly for x or y direction.
 * @see LevelKeyDrawing
 * @see LevelValueDrawing
 */

public class LevelAxisValuePanel extends AxisValuePanel implements OctaveUtil
{
  
  /**
   * Constructor.
   * @param nAxis orientation (0 horizontal, 1 vertical)
   * @param Partner ticks class
   * @see AxisTickPanel
   * @throws IllegalArgumentException (invalid orientation)
   */
  public LevelAxisValuePanel(int nAxis, AxisTickPanel Partner)
  {
    // The superclass needs a formator, and it is replaced per axis below. The super call is used
    // because this class's own SetNumberFormator ignores every call.
    super(nAxis, Partner, new NumberFormator());
    switch (nAxis)
    {
      case 0 :
        super.SetNumberFormator(new LevelNumberFormator());
        break;
      case 1 :
        super.SetNumberFormator(new NumberFormator(2,0)); // level count can be RPM or so
        break;
      default :
        // Only 0 (horizontal) and 1 (vertical) are accepted.
        throw new IllegalArgumentException("invalid level axis: " + nAxis);
    }    
  }

  /**
   * Set octave representation for frequencies (x-axis).
   * @param bEnable true to enable octave representation
   */
  public void SetOctaveMode(boolean bEnable)
  {
    bOctave = bEnable;
  }


  /**
   * Overrides inherited method to make the call inactive.
   * <p>
   * class still inherits the numberformator mechanisms but none must be used,
   * depending on axis value. 
   * @see NumericFormator
   */
  @Override
  public void SetNumberFormator(NumberFormator NumForm)
  {
  }  


  /**
   * Surrogate to clarify situation of inherited PaintTimeValues method among non-accessible inherited PaintValues method.
   * <p>
   * Does nothing.
   *  @see AxisValuePanel#paint
   */
  @Override
  protected void PaintTimeValues(Graphics Gra)
  {
  }


  /**
   * Surrogate to clarify unsuported case of inherited GetTimeAxisString method.
   * <p>
   * Throws exception.
   *  @see AxisValuePanel#paint
   *  @throws IllegalArgumentException always
   */  
  @Override
  protected String GetTimeAxisString(double dDiffTime, TimeFormat TimeValue)
  {
    throw new IllegalArgumentException("time axis not suported");
  }


  /**
   * Overrides superclass paint method for abstract status.
   * <p>
   * Differentiates x and y axis and latter paints scale values.
   * @param Gra Graphics to draw onto
   * @see paint
   */
  @Override
  protected void PaintValues(Graphics Gra)
  {
    Gra.setColor(Color.black);
    // Going through the Float's string keeps its short decimal form in the double, so 0.1f becomes
    // 0.1 rather than 0.10000000149.
    double dMinValue = (new Double(((Float) MinValue).toString())).doubleValue();
    double dMaxValue = (new Double(((Float) MaxValue).toString())).doubleValue();
    Gra.translate(Offset.x, Offset.y);
    if (nAxisType == 0)
      PaintAxisX(Gra, dMinValue, dMaxValue);
    else
      PaintAxisY(Gra, dMinValue, dMaxValue);
    // Undoes the offset translation so later painting on the same Graphics is not shifted.
    Gra.translate(-Offset.x, -Offset.y);
  }

  /**
   * Display horizontal axis.
   * <p>
   * If octaves are displayed skipped labels are treated implicitely.
   * @param Gra Graphics to draw to 
   * @param dMinValue minimum value
   * @param dMaxValue maximum value
   */
  private void PaintAxisX(Graphics Gra, double dMinValue, double dMaxValue)
  {
    int anLines[] = AxisPartner.GetTickPositions();
    // octave data for demaning case
    Float MinValue = (Float)AxisPartner.ExternalScaling.GetMinValue();
    // The first label is the position of the axis minimum in the sorted OCTAVES table.
    int nStartIndex = Arrays.binarySearch(OCTAVES, MinValue.floatValue());
    int nLevelCount = anLines.length;
    // remove ticks of implicitely passed levels
    if (AxisPartner instanceof LevelAxisTickPanel)
    {
    	int nMask = ((LevelAxisTickPanel)AxisPartner).GetLevelMask();
      // GetTickPositions appends the passed-level ticks after the regular ones, so they are
      // removed from the count of octave labels.
      nLevelCount -= BigInteger.valueOf(nMask).bitCount();
    }
        // omit labels placed over those already painted
    Rectangle PrevText = new Rectangle(-100, -100, 0, 0), TextPos;
    
    for (int nIndex = 0; nIndex < nLevelCount; nIndex++)
    {
      float fValue;
      String szValue;
      // In octave mode each label advances three table entries, e.g. start 10 gives entries 10,
      // 13, 16.
      int nOctave = nStartIndex + nIndex * (bOctave ? 3 : 1); // each third line 
      fValue = OCTAVES[nOctave]; // get octave value
      szValue = NumericFormator.GetFormattedString(fValue);
      TextPos = CalculateTextPoint(Gra, szValue, anLines[nIndex]);
      if (!TextPos.intersects(PrevText))
      {
        Gra.drawString(szValue, TextPos.x, TextPos.y);
        PrevText = TextPos;
        // The stored box is widened so the next label needs a 5 pixel gap.
        PrevText.width += 5;      /* small space before next text*/
      }
    }
    // The remaining ticks are the passed levels, numbered from 0. The loop only runs when the mask
    // is nonzero, which means the partner is a LevelAxisTickPanel, so the cast holds.
    for (int nIndex = nLevelCount; nIndex < anLines.length; nIndex++)
    { // just write string representation
    	int nMask = ((LevelAxisTickPanel)AxisPartner).GetLevelMask();
      String szValue = LevelBarDrawing.MaskToString(nMask,nIndex - nLevelCount);
      int nLinePosition = anLines[nIndex];
      TextPos = CalculateTextPoint(Gra, szValue, nLinePosition);
      // clear underlying text if necessary (clip leading characters)
      if ((nIndex == nLevelCount) && (TextPos.intersects(PrevText) ))
      {
        Gra.setColor(getBackground());
        // drawString places y at the baseline, so the erased box starts height - 1 above it. The
        // width includes the 5 pixel gap.
        int nPosY = PrevText.y-PrevText.height+1;
        Gra.fillRect(PrevText.x, nPosY,PrevText.width, PrevText.height);
        Gra.setColor(getForeground());
      }
      Gra.drawString(szValue, TextPos.x, TextPos.y);
    }
  }

  /**
   * Display vertical axis.
   * <p>
   * Values at positionsas specified.
   * @param Gra Graphics to draw to 
   * @param dMinValue minimum value
   * @param dMaxValue maximum value
   */
  private void PaintAxisY(Graphics Gra, double dMinValue, double dMaxValue)
  {
    int anLines[] = AxisPartner.GetTickPositions();
    int nStepCount = anLines.length - 1; /* number of steps */
    double dOrigin = dMinValue;
    // The external scaling must be a LevelAxisScaling, because the step size is read from it.
    double dStepSize = ((LevelAxisScaling)AxisPartner.ExternalScaling).nStepSize;

    if (dMinValue < 0) // center text, also use plus/minus sign
      dOrigin = (dMaxValue - dMinValue - (nStepCount * dStepSize)) / 2;
        // This is the tick carrying the origin. In the example above it is round(4 - 10 / 5) = 2.
        int nOriginIndex = (int) Math.round(((anLines.length - 1) - (dMaxValue - dOrigin) / dStepSize));

    for (int nIndex = 0; nIndex < anLines.length; nIndex++)
    {
      float fValue;
      String szValue = null;

      if (nIndex < nOriginIndex)
      {
        fValue = (float) (dMinValue + nIndex * dStepSize);
        szValue = NumericFormator.GetFormattedString(fValue); // get formatted value
      }
      else if (nIndex == nOriginIndex)
      {
        szValue = NumericFormator.GetFormattedString(dOrigin); // get formatted value
        if (dMinValue < 0)
          szValue = "\261" + szValue; // "pm" prefix
      }
      else if (nIndex > nOriginIndex)
      {
        fValue = (float) (dOrigin + (nIndex - nOriginIndex) * dStepSize);
        szValue = NumericFormator.GetFormattedString(fValue); // get formatted value
      }
      Rectangle TextPos = CalculateTextPoint(Gra, szValue, anLines[nIndex]);
      // calculate if numbers fit each next to other (otherwise gaps have to be left
      int nTextSize = TextPos.height; // use height here
      int nTextGap = 0; // extra space between texts
      int nDiagramSize = anLines[anLines.length - 1] - anLines[0]; // available plotsize
      // at least 1 to avoid division by zero
      int nDiff = nDiagramSize / (anLines.length - 1);
      if (nDiff < 1)
        nDiff = 1;
      // calculate displayed gaps
      int nGapFactor = (nTextSize + nTextGap) / nDiff + 1; // one more needed?
      // skip special case of log scaling: must print because of reduced space
      if (((((nIndex % nGapFactor) == 0) && (nIndex != (anLines.length - 2)) ) || (nGapFactor == 1) ))
        Gra.drawString(szValue, TextPos.x, TextPos.y);
      else if (nIndex == (anLines.length - 1)) // always draw end value
        Gra.drawString(szValue, TextPos.x, TextPos.y);
    }
  }

  /**
   * If frequencies are to be displayed in octaves (then uses table of octave values).
   */
  private boolean bOctave = false;
}
