/*
 * Serializable result bean of an int SampleFrequency and a float array ReducedData, which stays
 * null until set and is stored by reference, not copied.
 */
package pritenix.webomt.periodformfilter;

import java.io.Serializable;

public class ReduceDataResult implements Serializable
{
   private int SampleFrequency;
   private float[] ReducedData;

   public int getSampleFrequency() { return SampleFrequency; }
   public float[] getReducedData() { return ReducedData; }

   public void setSampleFrequency(int SampleFrequency) { this.SampleFrequency = SampleFrequency; }
   public void setReducedData(float[] ReducedData) { this.ReducedData = ReducedData; }
}
