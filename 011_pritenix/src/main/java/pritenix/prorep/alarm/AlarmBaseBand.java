package pritenix.prorep.alarm;

import java.awt.Color;
import java.awt.Graphics;
import java.io.Serializable;
import java.util.Vector;

import pritenix.prorep.formats.AxisScaling;
import pritenix.prorep.formats.TimeFormat;
import pritenix.tools.unit.PhysicalUnitConverter;

/** Alarm band with warning and alarm lines and optional band stops. */
public class AlarmBaseBand extends AbstractAlarmBand
                           implements    Serializable
{
	/** Vector of band stops (float[]) */
	protected   Vector   BandStops;
	
	/**
	 * Constructor for class alarm band.
	 * @param nStyle		bar style (0 to 3)
	 * @param fWarnLevel	warning threshold
	 * @param fAlarmLevel	alarm threshold
	 */
	public AlarmBaseBand (int nStyle, float fWarnLevel, float fAlarmLevel)
	{
		// Only bar styles 0 to 3 are accepted. Any other value throws before any field is set.
		switch (nStyle)
		{
			case TYPE_NO_ALARM:  // fall through
			case TYPE_WARNING:  // fall through
			case TYPE_ALARM:  // fall through
			case TYPE_PRE_WARN:  
				nBarStyle = nStyle;
				this.fWarnLevel  = fWarnLevel;
				this.fAlarmLevel = fAlarmLevel;
				// Negative infinity means "no prewarning line", and Paint skips that line on this
				// value. Passing negative infinity to the other constructor has the same effect.
				fPreWarnLevel    = Float.NEGATIVE_INFINITY;
				BandStops        = new Vector (0, 1);
				break;
			default:
				throw new IllegalArgumentException 
					      ("AlarmBandBar.init(): invalid alarm bar style.");	
		}
	}
	
	/**
	 * Constructor for class alarm band with fixed prewarning threshold.
	 * @param nStyle   		bar style (0 to 3)
	 * @param fWarnLevel	warning threshold
	 * @param fAlarmLevel	alarm threshold
	 * @param fPreWarnLevel prewarning threshold
	 */
	public AlarmBaseBand (int nStyle, float fWarnLevel, float fAlarmLevel,
		                                              float fPreWarnLevel)
	{
		// The style is checked first, then the sentinel set there is overwritten.
		this (nStyle, fWarnLevel, fAlarmLevel);
		this.fPreWarnLevel = fPreWarnLevel;
	}
	
	/**
	 * Sets the band stops.
	 * @param NewBandStops	vector of float[2] containing the band stops.
	 */
	public void SetBandStops (Vector NewBandStops)
	{
		// The old stops are dropped at once. If a later element throws, only the stops accepted
		// before it remain. A null vector just clears all stops.
		BandStops = new Vector (0, 1);
		
		if (NewBandStops != null)
		{
			for (int nIndex = 0; nIndex < NewBandStops.size (); nIndex++)
			{
				if (!(NewBandStops.elementAt (nIndex) instanceof float[]))
					throw new IllegalArgumentException 
						   ("AlarmBaseBand.SetBandStops(): invalid band stop.");
				float[] afBandStop = (float[]) 
					                 NewBandStops.elementAt (nIndex);
				if (afBandStop.length < 2)
					throw new IllegalArgumentException
						   ("AlarmBaseBand.SetBandStops(): invalid band stop.");
				// Start must lie strictly below end, so a zero-width stop is rejected.
				if (afBandStop[0] >= afBandStop[1])
					throw new IllegalArgumentException
						   ("AlarmBaseBand.SetBandStops(): bounds mixed up.");
				if (afBandStop[0] < 0)
					throw new IllegalArgumentException
						   ("AlarmBaseBand.SetBandStops(): band stop negative.");
				// The caller's array itself is stored, so ConvertCutoffUnits later rewrites the
				// caller's values in place.
				BandStops.add (afBandStop);
			}
		}
	}
	
	/**
	 * Adds a band stop.
	 * @param fStart    start of band stop.
	 * @param fEnd      end of band stop.
	 */
	public void AddBandStop (float fStart, float fEnd)
	{
		// Same rules as SetBandStops: start strictly below end, and start not negative.
		if (fStart >= fEnd)
			throw new IllegalArgumentException
				  ("AlarmBaseBand.AddBandStop(): bounds mixed up.");
		if (fStart < 0)
			throw new IllegalArgumentException
				  ("AlarmBaseBand.AddBandStop(): band stop negative.");
		float[] afBandStop = new float[2];
		
		afBandStop[0] = fStart;
		afBandStop[1] = fEnd;
		BandStops.add (afBandStop);
	}
	
	/** Gets the lower threshold for the active range */
	public float GetLoCutoff ()
	{
		// This band has no cutoff, so its active range is unbounded on both sides.
		return Float.NEGATIVE_INFINITY;
	}
	
	/** Gets the upper threshold for the active range */
	public float GetHiCutoff ()
	{
		return Float.POSITIVE_INFINITY;
	}
	
	/**
	 * Paints the alarm bars.
	 * @param Gra       Graphics to paint into
	 * @param nWidth	width of Graphics
	 * @param nHeight   height of Graphics
	 * @param ScaleX    scaling for x axis
	 * @param ScaleY    scaling for y axis
	 */
	public void Paint (Graphics Gra, int nWidth, int nHeight, 
		                 AxisScaling ScaleX, AxisScaling ScaleY)
	{
		if ((ScaleX == null) || (ScaleY == null))
			throw new NullPointerException
				  ("AlarmBandBar.init(): axis scaling null.");
		// The values are cast to Float below, so time-formatted scalings are refused here.
		if (ScaleX.GetMinValue () instanceof TimeFormat)
			throw new IllegalArgumentException ("AlarmBandBar.init(): x scaling time format.");
		if (ScaleY.GetMinValue () instanceof TimeFormat)
			throw new IllegalArgumentException ("AlarmBandBar.init(): x scaling time format.");
		float fMinY = ((Float) ScaleY.GetMinValue ()).floatValue ();
		float fMaxY = ((Float) ScaleY.GetMaxValue ()).floatValue ();
		float fLogMinY = (float) Math.log (fMinY);
		float fLogMaxY = (float) Math.log (fMaxY);
		// This is the fraction of the y range. With min 0, max 10 and warning level 4, the result
		// is 0.4.
		float fYrate1  = (fWarnLevel  - fMinY) / (fMaxY - fMinY);
		float fYrate2  = (fAlarmLevel - fMinY) / (fMaxY - fMinY);
		boolean bDrawPreWarnLine = fPreWarnLevel != Float.NEGATIVE_INFINITY;
		float fYrate3 = 0;
		
		if (bDrawPreWarnLine)
			fYrate3 = (fPreWarnLevel - fMinY) / (fMaxY - fMinY);
		// In log mode the fractions are recomputed on the log scale. The levels and the axis
		// bounds must then be positive to get a finite row.
		if (ScaleY.GetLogMode ())
		{
			fYrate1 = ((float) Math.log (fWarnLevel)  - fLogMinY) / 
				      (fLogMaxY - fLogMinY);
			fYrate2 = ((float) Math.log (fAlarmLevel) - fLogMinY) / 
				      (fLogMaxY - fLogMinY);
			if (bDrawPreWarnLine)
				fYrate3 = ((float) Math.log (fPreWarnLevel) - fLogMinY) /
					       (fLogMaxY - fLogMinY);
		}
		// Screen rows grow downward, so the fraction is flipped. With nHeight 101 and rate 0.4:
		// 100 - 40 = 60.
		int nYpixel1     = nHeight - 1 - (int) Math.rint (fYrate1 * (nHeight - 1));
		int nYpixel2     = nHeight - 1 - (int) Math.rint (fYrate2 * (nHeight - 1));
		int nYpixel3     = 0;
		if (bDrawPreWarnLine) 
			nYpixel3 = nHeight - 1 - (int) Math.rint (fYrate3 * (nHeight - 1));
		// set color
		Color ColorBorder = null;
		// The constructor only admits styles 0 to 3, and each has a case here.
		switch (nBarStyle)
		{
			case TYPE_NO_ALARM:
				ColorBorder = ColorNoAlarmBorder;
				break;
			case TYPE_WARNING:
				ColorBorder = ColorWarnBorder;
				break;
			case TYPE_ALARM:
				ColorBorder = ColorAlarmBorder;
				break;
			case TYPE_PRE_WARN:
				ColorBorder = ColorPreWarnBorder;
				break;
		}
		Gra.setColor (ColorBorder);
		Gra.drawLine (0, nYpixel1, nWidth, nYpixel1);
		Gra.drawLine (0, nYpixel2, nWidth, nYpixel2);
		if (bDrawPreWarnLine)
			Gra.drawLine (0, nYpixel3, nWidth, nYpixel3);
		// Stops are painted after the lines. Their white fill covers any line between the alarm
		// row and the bottom edge within the stop.
		for (int nIndex = 0; nIndex < BandStops.size (); nIndex++)
		{
			float[] afBandStop = (float[]) BandStops.elementAt (nIndex);
			PaintBandStops (Gra, nWidth, nHeight, afBandStop[0], 
				               afBandStop[1], ScaleX, ScaleY);
		}
	}
	
	/**
	 * Converts the band stops to another physical unit.
	 * @param szOldUnit old unit
	 * @param szNewUnit new unit
	 */
	public void ConvertCutoffUnits (String szOldUnit, String szNewUnit)
	{
		// The converter is initialised lazily on first use.
		if (!PhysicalUnitConverter.IsInitialized ())
			PhysicalUnitConverter.Init ();
		PhysicalUnitConverter.SetUnits (szOldUnit, szNewUnit);
		// Only band stops are converted, and only when both units are given. Warning and alarm
		// levels keep their values.
		if ((szOldUnit != null) && (szNewUnit != null))
		{
			for (int nIndex = 0; nIndex < BandStops.size (); nIndex++)
			{
				float[] afBandStop = (float[])
					                 BandStops.elementAt (nIndex);
				afBandStop[0] = PhysicalUnitConverter.Convert (afBandStop[0]);
				afBandStop[1] = PhysicalUnitConverter.Convert (afBandStop[1]);
			}
		}
	}
	
	// Paints one single band stop.
	private void PaintBandStops (Graphics Gra, int nWidth, int nHeight,
		                         float fStart, float fEnd, AxisScaling ScaleX, 
		                                                  AxisScaling ScaleY)
	{
		float fMinX     = ((Float) ScaleX.GetMinValue ()).floatValue ();
		float fMaxX     = ((Float) ScaleX.GetMaxValue ()).floatValue ();
		float fMinY     = ((Float) ScaleY.GetMinValue ()).floatValue ();
		float fMaxY     = ((Float) ScaleY.GetMaxValue ()).floatValue ();
		float fLogMinX  = (float) Math.log (fMinX);
		float fLogMaxX  = (float) Math.log (fMaxX);
		float fLogMinY  = (float) Math.log (fMinY);
		float fLogMaxY  = (float) Math.log (fMaxY);
		// This is the fraction of the x range. With min 0, max 100, start 20 and nWidth 101, pixel
		// = 20.
		float fXrate1   = (fStart - fMinX) / (fMaxX - fMinX);
		float fXrate2   = (fEnd   - fMinX) / (fMaxX - fMinX);
		// Only the alarm level is needed, because a stop reaches from the alarm line down to the
		// bottom edge.
		float fYrate2   = (fAlarmLevel - fMinY) / (fMaxY - fMinY);
		if (ScaleX.GetLogMode ())
		{
			fXrate1 = ((float) Math.log (fStart) - fLogMinX) / 
				      (fLogMaxX - fLogMinX);
			fXrate2 = ((float) Math.log (fEnd)   - fLogMinX) / 
				      (fLogMaxX - fLogMinX);
		}
		if (ScaleY.GetLogMode ())
		{
			fYrate2 = ((float) Math.log (fAlarmLevel) - fLogMinY) / 
				      (fLogMaxY - fLogMinY);
		}
		int nXpixel1 = (int) Math.rint (fXrate1 * (nWidth - 1));
		int nXpixel2 = (int) Math.rint (fXrate2 * (nWidth - 1));
		int nYpixel2 = nHeight - 1 - (int) Math.rint (fYrate2 * (nHeight - 1));
		// set color
		Color ColorBorder = null;
		switch (nBarStyle)
		{
			case TYPE_NO_ALARM:
				ColorBorder = ColorNoAlarmBorder;
				break;
			case TYPE_WARNING:
				ColorBorder = ColorWarnBorder;
				break;
			case TYPE_ALARM:
				ColorBorder = ColorAlarmBorder;
				break;
			case TYPE_PRE_WARN:
				ColorBorder = ColorPreWarnBorder;
				break;
		}
		// The area is cleared in white, then only the two vertical edges are drawn in the style
		// colour.
		Gra.setColor (Color.white);
		Gra.fillRect (nXpixel1, nYpixel2, nXpixel2 - nXpixel1,
			                              nHeight - 1 - nYpixel2);
		Gra.setColor (ColorBorder);
		Gra.drawLine (nXpixel1, nYpixel2, nXpixel1, nHeight - 1);
		Gra.drawLine (nXpixel2, nYpixel2, nXpixel2, nHeight - 1);
	}
}
