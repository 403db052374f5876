/*
 * Draws one data line as a step curve in pixel space and answers step-style value lookups at a
 * given time. DrawTimeSignal maps each sample's time to a fraction of the visible time range and
 * its value to a fraction of the chosen Y axis, linear or logarithmic, then joins successive
 * points with horizontal and vertical segments. When a line has no sample left of the window,
 * GetPriviousPixel supplies the last point of an earlier visible entry in DrawingData, found by
 * stepping back nLineCount entries at a time, so the curve continues from there.
 * GetInterpolateValueAt holds the value of the latest sample at or before the requested time
 * instead of interpolating between samples.
 */
package pritenix.prorep.diagram;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;

import pritenix.prorep.formats.AxisScaling;
import pritenix.prorep.formats.DataLine;
import pritenix.prorep.formats.Profile;
import pritenix.prorep.formats.TimeFormat;

public class StepCurveDrawing extends TimeSignalDrawing {

/*********************************************************************************************************************************
* Static Constants and local data
*********************************************************************************************************************************/

  static final long serialVersionUID = -6703380419005640933L;

/*********************************************************************************************************************************
* Constructor
*********************************************************************************************************************************/

  public StepCurveDrawing(AxisTickPanel TicksX, AxisTickPanel TicksY,
							 AxisScaling ScaleX, AxisScaling ScaleY1, AxisScaling ScaleY2,
							 DataLine[] DrawDat, int nFiles)
					throws NullPointerException, IllegalArgumentException
	{
	  super(TicksX, TicksY, ScaleX, ScaleY1, ScaleY2, DrawDat, nFiles, Profile.DRAWING_STYLE_STEPS);
	  nDrawingMode = Profile.DRAWING_STYLE_STEPS;		  
	} 

/*********************************************************************************************************************************
* Methods
*********************************************************************************************************************************/

  @Override
  protected void DrawTimeSignal(Graphics Gra, float[] afYDaten, double[] adTimeData, Color Col, int nAxis, int nActualIndex)
  {
	  // Axengrenzen, Welt-Fensterbegrenzungen und Zeitdaten vom entsprechenden Signal holen
	  
	  int nWidth  = getSize().width;
      int nHeight = getSize().height;
      AxisScaling AxisScalingY = null;
      // Axis 1 uses the first Y scaling; any other value selects the second.
      if (nAxis == 1)
          AxisScalingY = AxisScalingY1;
      else
          AxisScalingY = AxisScalingY2;
      
      float fAxisMinY = ((Float)AxisScalingY.GetMinValue()).floatValue();
	  float fAxisMaxY =  ((Float)AxisScalingY.GetMaxValue()).floatValue();
      // Logarithms of the axis limits are needed only in log mode, but are computed once here for
      // all samples.
      float fLogMinY = (float)Math.log(fAxisMinY);
      float fLogMaxY =  (float)Math.log(fAxisMaxY);
            
      TimeFormat MinTime = (TimeFormat)AxisScalingX.GetMinValue();
      TimeFormat MaxTime = (TimeFormat)AxisScalingX.GetMaxValue();
			
      // Each sample's offset from dMinPoint is divided by this span, giving an X fraction of 0 at
      // the left edge and 1 at the right edge.
      double dFullRange = MaxTime.GetHsDiff(MinTime);
      Gra.setColor(Col);
			
	  // Welt-Koordinaten des aktuellen Datenpunktes
			
      int nXpixel = 0;
      int nYpixel = 0;
	
	  // Deklaration aller benötigter Variablen
		
      int nXpixel_old = 0;
      int nYpixel_old = 0;
	  // These collect the Y range of all samples that land in the same pixel column, so that range
	  // can be drawn as one vertical mark once X advances.
	  int nYpixel_min = Integer.MAX_VALUE;
	  int nYpixel_max = Integer.MIN_VALUE;
      // The rates start at -1 so the search loop below runs at least once; NaN in fXrate later
      // marks that the start pixel came from an earlier entry.
      float fXrate = -1.0f;
      float fYrate = -1.0f;
			
	  double dMinPoint = MinTime.GetHsTick() + MinTime.GetHsTickRest();
      double dMaxPoint = MaxTime.GetHsTick() + MaxTime.GetHsTickRest();
	  
	  int nIndex = GetFirstIndexLeftOutside(adTimeData, MinTime.GetHsTick() + MinTime.GetHsTickRest(), false); // linear index search for first useful data point
	  // Index 0 means this line has no sample left of the window, so the last point of the nearest
	  // earlier visible entry, if there is one, becomes the starting pixel.
	  if (nIndex==0)
	    {
		  Point PrevPixel = GetPriviousPixel(nActualIndex - nLineCount, AxisScalingY, dFullRange, dMinPoint, dMaxPoint);
		  if (PrevPixel!=null)
		    {
			  nXpixel = PrevPixel.x;
			  nYpixel = PrevPixel.y;
			  // NaN skips the search loop, because NaN < 0 is false, and forces one pass of the
			  // drawing loop without advancing nIndex, so sample 0 is joined to the borrowed
			  // pixel.
			  fXrate = Float.NaN;
			}
	    }
		
	  // Walks right past samples left of the window, computing each one's pixel, until a sample
	  // falls inside; a single-sample line takes one pass unless a borrowed start pixel exists.
	  while ( (fXrate<0.0f && nIndex<(afYDaten.length-1)) || (afYDaten.length==1 && !Float.isNaN(fXrate)) )
		{
          fXrate = (float)((adTimeData[nIndex]-dMinPoint) / dFullRange);
	      // The first sample right of the left edge ends the search one index back, so nIndex and
	      // the last computed pixel both belong to the last sample left of the window; at index 0
	      // there is nothing to step back to, and sample 0 itself is the start.
	      if (fXrate>0.0f && nIndex>0)
		    {
			  nIndex--;
			  break; // go back one step
			}
		  if (AxisScalingY.GetLogMode()==false)
		    {
              fYrate = (afYDaten[nIndex] - fAxisMinY) / (fAxisMaxY - fAxisMinY);
            }
          else
		    {
			  float fHelp = afYDaten[nIndex];
	          // Values at or below zero are lifted to 0.00001 so the logarithm stays finite.
	          if (fHelp<=0.0f) fHelp = 0.00001f; // logoffset
              float fHelpNum = (float)Math.log(fHelp);
              fYrate = (fHelpNum - fLogMinY) / (fLogMaxY - fLogMinY);
            }
          // Row 0 is the top, so the fraction is flipped: with a height of 101, rate 0.25 gives
          // row 100 - 25 = 75, rate 0 gives the bottom row and rate 1 the top.
          nYpixel = (nHeight - 1) - (int)Math.rint(fYrate * (nHeight - 1));
          nXpixel = (int)(fXrate * (nWidth - 1));
	      if (fXrate<0.0f) nIndex++;
		  if (afYDaten.length==1) break;
		}
			
		  // If the search ran out of samples while still left of the window, this steps back so
		  // that the drawing loop's increment lands on the last sample.
		  if (fXrate<0.0f) nIndex--;
	  nXpixel_old = nXpixel;
	  nYpixel_old = nYpixel;
      if (nYpixel<nYpixel_min) nYpixel_min = nYpixel;
	  if (nYpixel>nYpixel_max) nYpixel_max = nYpixel;
			
	  // Start graphics drawing (step curve)
	  boolean bForceExecution = false;
	  if (Float.isNaN(fXrate)) bForceExecution = true; // Ersatzpixel am linken Fensterrand bereits ermittelt
      // Precedence makes this (more samples remain and the current time is before the right edge)
      // or a forced first pass; the time test uses the index before the increment, so the first
      // sample past the right edge is still drawn.
      while(nIndex<(afYDaten.length -1) && adTimeData[nIndex]<dMaxPoint || bForceExecution)
        {
		  bForceExecution = false;
		  if (!Float.isNaN(fXrate)) nIndex++; // otherwise stay at current index to simulate progress
		/** Skaliert auf die Achsengrenzen vom T-Y-Diagramm "Echtzeitdaten" ********************/
          if (AxisScalingY.GetLogMode()==false)
		    {
              fYrate = (afYDaten[nIndex] - fAxisMinY) / (fAxisMaxY - fAxisMinY);
            }
          else
		    {
			  float fHelp = afYDaten[nIndex];
	          if (fHelp<=0.0f) fHelp = 0.00001f; // logoffset
              float fHelpNum = (float)Math.log(fHelp);
              fYrate = (fHelpNum - fLogMinY) / (fLogMaxY - fLogMinY);
            }
			
		  fXrate = (float)((adTimeData[nIndex] - dMinPoint) / dFullRange);

          // Entsprechende Fensterkoordinaten berechnen
		  
          nYpixel = (nHeight - 1) - (int)Math.rint(fYrate * (nHeight - 1));
          nXpixel = (int)(fXrate * (nWidth - 1));
			
		  // Gehört der aktuelle Datenpunkt weiter rechts ? dann entsprechendes Stufenelement malen und weiterrücken
		  // Oder der letzte Datenpunkt der Datentabelle ist noch zu sehen ?
			
          if (nXpixel>nXpixel_old || nIndex==afYDaten.length-1)
		    {
			  Gra.drawLine(nXpixel_old,nYpixel_min,nXpixel_old,nYpixel_max); // vertical marks
			  Gra.drawLine(nXpixel_old,nYpixel_old,nXpixel,nYpixel_old); // horizontal steps
              Gra.drawLine(nXpixel,nYpixel_old,nXpixel,nYpixel); // vertical changes
			  // The range is reset before the new point's Y is added below, so the next column's
			  // range starts with just this sample.
			  nYpixel_min = Integer.MAX_VALUE;
	          nYpixel_max = Integer.MIN_VALUE;
            }
          nYpixel_old = nYpixel;
		  nXpixel_old = nXpixel;			  
          if (nYpixel<nYpixel_min) nYpixel_min = nYpixel;
	      if (nYpixel>nYpixel_max) nYpixel_max = nYpixel;
	    } // while ...
	} // DrawTimeSignal
	

  /**
   * Returns the pixel of the last sample of DrawingData entry nActualIndex, scaled as in
   * DrawTimeSignal. Hidden entries are skipped by recursing nLineCount entries back, and an index
   * outside DrawingData ends the search with null. The point is taken wherever it falls in time,
   * so its X may lie left of the window.
   */
  protected Point GetPriviousPixel(int nActualIndex, AxisScaling AxisScalingY, double dFullRange, double dMinPoint, double dMaxPoint)
    {
	  // iteratives Aufsuchen der ersten Zeile bis zur Datenreihe
	  
	  Point PrevPixel = null;
	  if (nActualIndex<DrawingData.length && nActualIndex>=0)
	    {
		  if (DrawingData[nActualIndex].IsVisible() == true)
		    {
			  int nWidth  = getSize().width;
	          int nHeight = getSize().height;
            
			  float fAxisMinY = ((Float)AxisScalingY.GetMinValue()).floatValue();
	          float fAxisMaxY =  ((Float)AxisScalingY.GetMaxValue()).floatValue();
              float fLogMinY = (float)Math.log(fAxisMinY);
              float fLogMaxY =  (float)Math.log(fAxisMaxY);
            
			  double[] adTimeData = (double[])DrawingData[nActualIndex].GetValuesX();
			  float[] afDataY  = DrawingData[nActualIndex].GetValuesY();

			  int nIndex = adTimeData.length - 1; // letzter Zeitindex abholen innerhalb der Gültigkeit
			  float fRateY = 0.0f;
              if (AxisScalingY.GetLogMode()==false)
		        {
                  fRateY = (afDataY[nIndex] - fAxisMinY) / (fAxisMaxY - fAxisMinY);
                }
              else
		        {
			      float fHelp = afDataY[nIndex];
	              if (fHelp<=0.0f) fHelp = 0.00001f; // logoffset
                  float fHelpNum = (float)Math.log(fHelp);
                  fRateY = (fHelpNum - fLogMinY) / (fLogMaxY - fLogMinY);
                }
		      float fRateX = (float)((adTimeData[nIndex]-dMinPoint) / dFullRange);
			  PrevPixel = new Point((int)(fRateX * (nWidth - 1)), (nHeight - 1) - (int)Math.rint(fRateY * (nHeight - 1)));	
	        }
		  else
		    PrevPixel = GetPriviousPixel(nActualIndex-nLineCount,AxisScalingY,dFullRange,dMinPoint,dMaxPoint);		
        }
	  return PrevPixel;
	}

  /**
   * Step lookup: a time before the first sample, or an entry with no values, defers to the entry
   * GetLineCount() places earlier, and a time after the last sample returns the last value. Any
   * out-of-range array index, including that recursion going below zero, lands in the catch and
   * yields NaN.
   */
  @Override
  protected float GetInterpolateValueAt(int nDataLineIndex, double dTimeValue) // special version for step curve drawing
    {
	  float fValueY = Float.NaN;
	  try
	    {
		  float afDataY[] = DrawingData[nDataLineIndex].GetValuesY();
	      double adTimeData[] = (double[])DrawingData[nDataLineIndex].GetValuesX();
		  if (afDataY.length==0)
		    return GetInterpolateValueAt(nDataLineIndex - GetLineCount(),dTimeValue);
		  if (dTimeValue<adTimeData[0])
		    return GetInterpolateValueAt(nDataLineIndex - GetLineCount(),dTimeValue);
		  else if (dTimeValue>adTimeData[adTimeData.length-1])
		    return afDataY[afDataY.length-1];
		  else if (adTimeData.length>1) // curve mode
		    {
			  // linear search for lower index	
		      int nLower = 0; int nUpper = 1;
			  // Advances the pair until adTimeData[nLower] < dTimeValue <= adTimeData[nUpper], or
			  // until nUpper reaches the last sample.
			  for( ; nUpper<adTimeData.length-1; )
		        {
			      if (dTimeValue>adTimeData[nUpper]) nLower++;
				  else break;
				  nUpper++;
		        }
		      // nRate is 0 strictly between two samples and 1 only when the time equals the upper
		      // sample, so the earlier value is held. Example: with times 0, 10, 20, time 15 ends
		      // with nLower 1 and nUpper 2, and 5/10 truncates to 0, giving afDataY[1]; time 10
		      // gives rate 1 and also afDataY[1].
		      int nRate = (int)((dTimeValue - adTimeData[nLower]) / (adTimeData[nUpper] - adTimeData[nLower]));
		      return afDataY[nLower + nRate];
	        }
		  else if (adTimeData.length==1)
		    return afDataY[0];
        }
	  catch(ArrayIndexOutOfBoundsException Exc) {}
	  return fValueY;
	}


} // class StepCurveDrawing
