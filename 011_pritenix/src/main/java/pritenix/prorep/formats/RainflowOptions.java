/*
 * Holds the settings of one rainflow diagram: start time, matrix size, lower and upper edge and
 * noise reduction, all set once in the constructor and only read afterwards through the getters.
 */
package pritenix.prorep.formats;

import java.awt.Dimension;

/**
 * The <code>RainflowOptions</code> class holds the entries and options
 * of a rainflow diagram.<br>
 *
 * @see   RainflowDataLine
 */
public class RainflowOptions
   {
   /**
   * Constructor.
   */
   public RainflowOptions(TimeFormat StartTime, Dimension MatrixSize, float fLowerEdge,
                          float fUpperEdge, float fNoiseReduction)
      {
      // Start time is checked before matrix size, so when both are null the exception names the
      // start time.
      if (StartTime != null)
         this.StartTime = StartTime;
      else
         throw new NullPointerException("start time null");
      if (MatrixSize != null)
         this.MatrixSize = MatrixSize;
      else
         throw new NullPointerException("matrix size null");
      // The edges and noise reduction are stored unchecked, so the lower edge may exceed the upper
      // one.
      this.fLowerEdge = fLowerEdge;
      this.fUpperEdge = fUpperEdge;
      this.fNoiseReduction = fNoiseReduction;
      }

   public float GetLowerEdge()
      {
      return fLowerEdge;
      }

   public float GetUpperEdge()
      {
      return fUpperEdge;
      }

   /**
    * For example, edges 10 and 50 give 40; swapped edges give a negative width.
    */
   public float GetEdgeToEdge()
      {
      return GetUpperEdge() - GetLowerEdge();
      }

   public float GetNoiseReduction()
      {
      return fNoiseReduction;
      }

   public Dimension GetMatrixSize()
      {
      return MatrixSize;
      }

   public TimeFormat GetStartTime()
      {
      return StartTime;
      }
   
//============================================================================
//  Private Segment
//============================================================================
   private TimeFormat   StartTime;
   private Dimension    MatrixSize;
   private float        fLowerEdge, fUpperEdge, fNoiseReduction;
   } // RainflowOptions
