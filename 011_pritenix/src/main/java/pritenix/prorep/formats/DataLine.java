package pritenix.prorep.formats;

import java.awt.Color;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * One chart curve: y values against either numeric x values or time values, plus display
 * attributes. Data arrays are kept by reference and min/max results are cached, so callers must
 * not change the arrays afterwards.
 */
public class DataLine implements Serializable
{
  /**
   * Creates new DataLine.
   * @param afDataY float[] values on y-axis
   * @param afDataX float[] values on x-axis
   * @param Col Drawing color
   * @param nAxis Axis (1 or 2)
   * @throws NullPointerException arrays or color object null
   * @throws IllegalArgumentException invalid axis or array-sizes not equal (or arrays too short)
   */
  public DataLine(float[] afDataY, float[] afDataX, Color Col, int nAxis)
    throws NullPointerException, IllegalArgumentException
  {
    if (afDataY == null)
      throw new NullPointerException("DataLine: y data null.");
    if (afDataX == null)
      throw new NullPointerException("DataLine: x data null.");
    if (Col == null)
      throw new NullPointerException("DataLine: color null.");
    // Set before the remaining checks. It also derives HilightColor, using the field default of
    // non-transparent highlighting.
    SetDrawingColor(Col);
    if (afDataY.length != afDataX.length)
      throw new IllegalArgumentException("DataLine: size of x- and y-data not equal.");
    // Numeric lines need at least one point. The time-based constructor below accepts zero.
    if (afDataY.length < 1)
      throw new IllegalArgumentException("DataLine: data-array too short.");
    if (nAxis != 1 && nAxis != 2)
      throw new IllegalArgumentException("DataLine: invalid axis.");

    // store data arrays
    this.afDataY = afDataY;
    this.afDataX = afDataX;

    // update additional data
    nAxisCode = nAxis;
    bVisible = true;
    bReference = false;
    InactiveColor = Color.lightGray;
    lTimeStamp = 0;
    // A non-null empty array, so GetAlarmRefs never returns null before SetAlarmRefs is called.
    anAlarmBandRefs = new int[0];
    // szDescription and szXUnit are not set here and stay null until their setters run.
    szName = szUnit = szLabel = "";
  }

  /**
   * Creates new dataline (with alternative start time if y-data empty).
   * @param afDataY Y-vector
   * @param aTimeData X-vector
   * @param Col Drawing-color
   * @param nAxis Axis (1 or 2)
   * @param AlternativeStartTime Alternative time data for empty y-vector
   * @throws NullPointerException null-pointer passed for color or any data vector, or referenced alternative time null
   * @throws IllegalArgumentException different vector sizes or invalid axis
   */
  public DataLine(float[] afDataY, TimeFormat[] aTimeData, Color Col, int nAxis, TimeFormat AlternativeStartTime)
    throws NullPointerException, IllegalArgumentException
  {
    // Time-based line. afDataX stays null, which is how the other methods tell time lines from
    // numeric ones.
    int nIndex;

    if (afDataY == null)
      throw new NullPointerException("DataLine: y data null.");
    if (aTimeData == null)
      throw new NullPointerException("DataLine: time data null.");
    if (Col == null)
      throw new NullPointerException("DataLine: color null.");
    SetDrawingColor(Col);
    if (afDataY.length != aTimeData.length)
      throw new IllegalArgumentException("DataLine: size of time- and y-data not equal.");
    if (nAxis != 1 && nAxis != 2)
      throw new IllegalArgumentException("DataLine: invalid axis.");
    // An empty y array is allowed here and only produces a warning.
    if (afDataY.length < 1)
      System.err.println("DataLine (warning): data-array size: 0");

    // store data arrays
    this.afDataY = afDataY;

    // update additional data
    nAxisCode = nAxis;
    // An empty line starts invisible, and SetVisible cannot change that.
    bVisible = (afDataY.length > 0) ? true : false;
    bReference = false;
    InactiveColor = Color.lightGray;
    lTimeStamp = 0;

    if (this.afDataY.length > 0)
    {
      // fill time data
      adTimeData = new double[this.afDataY.length];
      // Combines GetHsTick() and GetHsTickRest() into one double per point.
      for (nIndex = 0; nIndex < adTimeData.length; nIndex++)
        adTimeData[nIndex] = aTimeData[nIndex].GetHsTick() + aTimeData[nIndex].GetHsTickRest();
    } else
    {
      // use special case: empty array with alternative start time!
      if (AlternativeStartTime == null)
        throw new NullPointerException("DataLine: alternative time null, but needed.");

      // This single entry keeps adTimeData non-empty, so GetMinMaxValuesX still has a start time.
      // The y array stays empty, so the two lengths differ by one.
      adTimeData = new double[1];
      adTimeData[0] = AlternativeStartTime.GetHsTick() + AlternativeStartTime.GetHsTickRest();
    }

    anAlarmBandRefs = new int[0];
    szName = szUnit = szLabel = "";
  }

  /**
   * Gets values of vector on y axis. <b>Attention!</b> The returned reference to the array may not be changed! Any changes here may cause the chart representation to be corrupt. <b>Never</b> try to change this array!
   * @return Reference to the vector of the Y axis.
   */
  public float[] GetValuesY()
  {
    return afDataY;
  }

  /**
   * Gets minimum and maximum values of vector on x-axis. Time values, or numerical values of given x-values of the dataset respectively. The function returns an array of two entries of the type of the x-values. <b>Attention!</b> The returned reference to the array may not be changed!
   * @return Object array of length 2. double[] for time values, float[] for numerical values.
   */
  public Object GetMinMaxValuesX()
  {
    // Computed once and cached. Later changes to the data arrays are not reflected.
    float[] afMinMaxX;
    double[] adMinMaxX;
    int nIndex;

    // exists instance yet?
    if (MinMaxX == null)
    {
      // time or numerical values?
      if (adTimeData == null)
      {
        // x-values are numerical values, so find minimum and maximum!
        afMinMaxX = new float[2];
        // These start values make the first point become both the min and the max.
        afMinMaxX[0] = Float.POSITIVE_INFINITY;
        afMinMaxX[1] = Float.NEGATIVE_INFINITY;
        for (nIndex = 0; nIndex < afDataX.length; nIndex++)
        {
          afMinMaxX[0] = Math.min(afMinMaxX[0], afDataX[nIndex]);
          afMinMaxX[1] = Math.max(afMinMaxX[1], afDataX[nIndex]);
        }

        MinMaxX = afMinMaxX;

      } else
      {
        // x-values are time values!
        adMinMaxX = new double[2];

        // IMPORTANT!! time vector MUST be sorted!
        adMinMaxX[0] = adTimeData[0];
        // For an empty time line, both entries are the alternative start time.
        adMinMaxX[1] = adTimeData[adTimeData.length - 1];

        MinMaxX = adMinMaxX;
      }
    }

    return MinMaxX;
  }

  /**
   * Gets minimum and maximum values of vector on y-axis.<br>
   * Remember: <b>never</b> change the returned array!
   * @return float[] array of size 2 with min/max values
   */
  public Object GetMinMaxValuesY()
  {
    // Points before nStartOffsetY are skipped, and the result is cached on the first call. For an
    // empty y array it stays {+infinity, -infinity}.
    int nIndex;
    float[] afMinMaxY;

    // exists instance yet?
    if (MinMaxY == null)
    {
      afMinMaxY = new float[2];
      afMinMaxY[0] = Float.POSITIVE_INFINITY;
      afMinMaxY[1] = Float.NEGATIVE_INFINITY;

      for (nIndex = nStartOffsetY; nIndex < afDataY.length; nIndex++)
      {
        afMinMaxY[0] = Math.min(afMinMaxY[0], afDataY[nIndex]);
        afMinMaxY[1] = Math.max(afMinMaxY[1], afDataY[nIndex]);
      }

      MinMaxY = afMinMaxY;
    }

    return MinMaxY;
  }

  /**
   * Gets values of vector on x-axis. Time values, or numerical values of given x-values of the dataset respectively. The function returns an array of the type of the x-values. <br>
   * <b>Attention!</b> The returned reference to the array may not be changed! Any changes here may cause the chart representation to be corrupt. <b>Never</b> try to change this array!
   * @return double[] or float[] Reference to the vector of the x-axis. Type depends on whether we use time ticks or numerical values.
   */
  public Object GetValuesX()
  {
    Object ReturnValues = null;

    // A non-null adTimeData marks a time line; otherwise afDataX holds the numeric x values.
    if (adTimeData == null)
      ReturnValues = afDataX; else
      ReturnValues = adTimeData;

    return ReturnValues;
  }

  /**
   * Gets the index of the point closest to the passed coordinate. Important: The function throws an exception if time-values are used!
   * @param fValueX float X-value to compare
   * @param fValueY float Y-value to compare
   * @param bContinous If true , we assume that the function, specified by the point-vectors, is continuous on the x-axis. I.e., we exit the search when the distance between given and compare values begins rising.
   * @return int Index in case of success, or 0 if failed.
   * @throws NumberFormatException If time-values are used.
   */
  public int GetClosestIndex(float fValueX, float fValueY, boolean bContinous)
  {
    // The y distance is weighted 1:1 with the x distance.
    return GetClosestIndex(fValueX, fValueY, bContinous, 1.0);
  }

  /**
   * Gets the index of the point closest to the passed coordinate. Important: The function throws an exception if time-values are used!
   * @param fValueX float X-value to compare
   * @param fValueY float Y-value to compare
   * @param bContinous If true , we assume that the function, specified by the point-vectors, is continuous on the x-axis. I.e., we exit the search when the distance between given and compare values begins rising.
   * @param dFactorY Scaling factor for y-values relatively to x-values, or y-axis.
   * @return int Index in case of success, or 0 if failed.
   * @throws NumberFormatException If time-values are used.
   */
  public int GetClosestIndex(float fValueX, float fValueY, boolean bContinous, double dFactorY)
  {
    if (adTimeData != null)
      throw new NumberFormatException("non-numeric x values");

    int nCurrentIndex = 0;
    int nMinIndex = 0;
    double dDiffX;
    double dDiffY;
    double dMinDistance = Double.POSITIVE_INFINITY;
    double dSqrDist;

    try
    {
      // loop through points
      do
      {
        // compute current (squared) distance
        dDiffX = fValueX - (double) afDataX[nCurrentIndex];
        dDiffY = fValueY - (double) afDataY[nCurrentIndex];
        // The squared distance is enough for comparing, so no square root is taken. With dFactorY
        // 2, point (3,1) against (0,0) gives 9 + 4 = 13.
        dSqrDist = Math.pow(dDiffX, 2.0) + Math.pow(dFactorY * dDiffY, 2.0);

        // new minimum found?
        dMinDistance = Math.min(dSqrDist, dMinDistance);
        // Equal distances also match, so among ties the later index wins. In continuous mode the
        // search stops at the first point farther away than the best so far.
        if (dMinDistance == dSqrDist)
          nMinIndex = nCurrentIndex; else
        // if continuous point-vector, then exit here
        if (bContinous)
          return nMinIndex; // exit!!

        // next point
        nCurrentIndex++;
      } while (nCurrentIndex < afDataX.length);

    } catch (ArrayIndexOutOfBoundsException Exc)
    {
      // this may occur!!!
      nMinIndex = 0;
    }

    // return nearest point to given values
    return nMinIndex;
  }

  /**
   * Gets drawing color.
   * @return drawing color
   */
  public Color GetDrawingColor()
  {
    return DrawingColor;
  }

  /**
   * Sets drawing-color.
   * @param Col Drawing-color.
   */
  public void SetDrawingColor(Color Col)
  {
    if (Col != null)
    {
      DrawingColor = Col;
      // Re-derives HilightColor so it follows the new drawing color. A null color is ignored.
      SetHilightTransparent(bHilightTransparent);
    }
  }

  /**
   * Gets inactive color.
   * @return inactive color
   */
  public Color GetInactiveColor()
  {
    return InactiveColor;
  }

  /**
   * Sets inactive color.
   * @param Col Inactive color
   */
  public void SetInactiveColor(Color Col)
  {
    if (Col != null)
      InactiveColor = Col;
  }

  /**
   * Gets highlight color.
   * @return highlight color
   */
  public Color GetHilightColor()
  {
    return HilightColor;
  }

  /**
   * Gets transparent highlighting status.
   * @return true = transparent highlighting is done or else false
   */
  public boolean IsHilightTransparent()
  {
    return bHilightTransparent;
  }

  /**
   * Sets transparent highlighting.
   * @param bTransparent true = transparent highlighting is done or else false for non-transparent highlighting
   */
  public void SetHilightTransparent(boolean bTransparent)
  {
    bHilightTransparent = bTransparent;
    if (bHilightTransparent)
    {
      // build transparent highlight color
      int nColValue = DrawingColor.getRGB();
      // Keeps the RGB of the drawing color and sets alpha to 0x10, which is 16 out of 255.
      nColValue &= 0x00FFFFFF;
      nColValue |= 0x10000000;

      // generate color object
      HilightColor = new Color((nColValue >>> 16) & 0x000000FF,
        (nColValue >>> 8) & 0x000000FF, (nColValue >>> 0) & 0x000000FF,
        (nColValue >>> 24) & 0x000000FF);
    } else
    {
      // non-transparent highlighting
      Color Col = DrawingColor;
      // Moves each channel 94% of the way to white. For example, red 100 becomes 100 + (int)(155 *
      // 0.94) = 245.
      HilightColor = new Color(Col.getRed() + (int) ((255 - Col.getRed()) * 0.94f),
        Col.getGreen() + (int) ((255 - Col.getGreen()) * 0.94f),
        Col.getBlue() + (int) ((255 - Col.getBlue()) * 0.94f));
    }
  }

  /**
   * Determine if reference curve.
   * @return true = reference curve or else false
   */
  public boolean IsReference()
  {
    return bReference;
  }

  /**
   * Set reference curve.
   * @param bRef true = this is a reference curve
   */
  public void SetReference(boolean bRef)
  {
    bReference = bRef;
  }

  /**
   * Gets axis code.
   * @return axis code (1 or 2)
   */
  public int GetAxis()
  {
    return nAxisCode;
  }

  /**
   * Sets visibility flag.
   * @param bVisible Visibility flag.
   */
  public void SetVisible(boolean bVisible)
  {
    // only change visibility if non-empty dataset!!
    if (afDataY.length > 0)
      this.bVisible = bVisible;
  }

  /**
   * Query visibility flag.
   * @return true = visible or else false
   */
  public boolean IsVisible()
  {
    return bVisible;
  }

  /**
   * Gets timestamp value of data line.
   * @return time stamp value in timer ticks
   */
  public long GetTimeStamp()
  {
    return lTimeStamp;
  }

  /**
   * Sets time stamp value of data line.
   * @param lTimeTicks time stamp value in timer ticks
   * @throws IllegalArgumentException invalid (negative) time ticks
   */
  public void SetTimeStamp(long lTimeTicks)
  {
    // Zero is allowed; only negative ticks are rejected.
    if (lTimeTicks >= 0)
      lTimeStamp = lTimeTicks; else
      throw new IllegalArgumentException("invalid time ticks: " + lTimeTicks);
  }

  /**
   * Gets array of alarm band references. If no references are set, an empty array is returned.
   * @return array of integer values specifying the alarm band references.
   */
  public int[] GetAlarmRefs()
  {
    return anAlarmBandRefs;
  }

  /**
   * Sets array of alarm band references.
   * @param anRefs The array, whose elements specify the alarm band references.
   * @throws NullPointerException Null-pointer for array passed.
   */
  public void SetAlarmRefs(int[] anRefs)
  {
    if (anRefs == null)
      throw new NullPointerException("DataLine.SetAlarmRefs: reference arra null.");

    // The array is kept by reference, so later changes by the caller show through.
    anAlarmBandRefs = anRefs;
  }

  /**
   * Gets the description text of the dataset.
   * @return The string containing the description text.
   */
  public String GetDescription()
  {
    return szDescription;
  }

  /**
   * Sets description text.
   * @param szText Description text
   * @throws NullPointerException string is null
   */
  public void SetDescription(String szText)
  {
    if (szText == null)
      throw new NullPointerException("DataLine.SetDescription: description null.");

    szDescription = szText;
  }

  /**
   * Gets name of a dataset.
   * @return name String containing name.
   */
  public String GetName()
  {
    return szName;
  }

  /**
   * Sets curve name.
   * @param szNewName new curve name
   */
  public void SetName(String szNewName)
  {
    // Unlike setUnit and SetLabel, a null name is stored as is.
    szName = szNewName;
  }

  /**
   * Gets unit of dataset.
   * @return unit string
   */
  public String getUnit()
  {
    return szUnit;
  }

  /**
   * Sets unit of dataset.
   * @param szNewUnit String with unit.
   */
  public void setUnit(String szNewUnit)
  {
    // Null becomes "", so getUnit never returns null after this call.
    szUnit = szNewUnit == null ? "" : szNewUnit;
  }

  /**
   * Gets dataset information text.
   * @return String with dataset information.
   */
  public String GetLabel()
  {
    return szLabel;
  }

  /**
   * Sets dataset information text.
   * @param szLabelText text to set
   */
  public void SetLabel(String szLabelText)
  {
    szLabel = szLabelText == null ? "" : szLabelText;
  }

  /**
   * Gets explicitly x axis unit.
   * @return string containing x axis unit
   */
  public String GetXUnit()
  {
    return this.szXUnit;
  }

  /**
   * Sets explicitly x axis unit.
   * @param szXUnit x axis unit
   */
  public void SetXUnit(String szXUnit)
  {
    this.szXUnit = szXUnit == null ? "" : szXUnit;
  }

  /**
   * Set starting point offset for min/max calculation (needed for setting
   *  lower limit for localizing min/max).
   *
   * @param nOffset int starting point offset
   */
  public void setMinMaxOffsetY(int nOffset)
  {
    // The valid range is 0 to length-1, so an empty y array rejects every offset. The offset only
    // takes effect if set before the first GetMinMaxValuesY call.
    if ((nOffset >= afDataY.length) || (nOffset < 0))
      throw new IllegalArgumentException("Invalid min/max offset " + nOffset);
    nStartOffsetY = nOffset;
  }

  /**
   * Writes dataline object to an object-stream.
   * @param OutStream ObjectOutputStream to use
   * @throws IOException I/O error occurred
   */
  private void writeObject(ObjectOutputStream OutStream)
    throws IOException
  {
    // Default serialization writes all non-transient fields, including the cached min/max arrays.
    OutStream.defaultWriteObject();
  }

  /**
   * Reads a dataline object from an object stream.
   * @param InStream ObjectInputStream to use
   * @throws IOException I/O error occurred
   * @throws ClassNotFoundException class version does not match stored object
   */
  private void readObject(ObjectInputStream InStream)
    throws IOException, ClassNotFoundException
  {
    InStream.defaultReadObject();
  }

  private boolean            bVisible = true; // is visible?
  private float[]            afDataY; // data values
  private float[]            afDataX; // data values
  private double[]           adTimeData; // time data (alternative)
  private Color              DrawingColor; // drawing color
  private Color              HilightColor; // hilight color
  private Color              InactiveColor; // "inactive" color
  private int                nAxisCode; // axis
  private boolean            bReference; // reference curve?
  private int[]              anAlarmBandRefs; // refs for alarming bands
  private String             szDescription; // description
  private String             szLabel; // dataset information
  private String             szXUnit; // x-axis unit
  private boolean            bHilightTransparent = false; // transparent highlighting?
  /**
   * Cache for GetMinMaxValuesX: a float[2] or double[2], null until first requested.
   */
  private Object             MinMaxX;
  private Object             MinMaxY;
  /**
   * First y index included in the min/max search.
   */
  private int                nStartOffsetY = 0;
  private String             szName;                   // dataset name
  private String             szUnit;                   // dataset unit
  private long               lTimeStamp;               // time in Ticks
  /** Class version uid for serialized objects. */
  static final long          serialVersionUID  = -1481672215998564101L;
}
