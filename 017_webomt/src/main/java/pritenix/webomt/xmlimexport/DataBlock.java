/*
 * Holds one measurement block read from or written to the export XML: a serial number, an id, a
 * time stamp in seconds, a sample count, a sample rate and one semicolon-separated value string
 * per channel. The setters ignore negative numbers and a null serial number, so a bad value keeps
 * the earlier one. getMeasValue turns one channel string into a little-endian binary blob: a
 * 16-byte header followed by one scaled short per sample. getXValues gives the matching frequency
 * axis, and both methods derive the same doubled power-of-two point count from Size.
 */
package pritenix.webomt.xmlimexport;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.StringTokenizer;
import java.util.TimeZone;

import pritenix.webomt.data.measurement.MeasValue;

public class DataBlock {

  public int getInputType() {
    return 1;
  }

  public String getSerNo() { return SerNo; }
  public String getId() { return Id; }
  /**
   * Subtracts the default time zone's offset at that instant, in seconds, from the stored value;
   * with an offset of +3600000 ms, a stored 7200 comes back as 3600.
   */
  public int getTimeStamp() {
    // Get the time stamp GMT offset in millisconds
    int nTime = TimeStamp;
    TimeZone Def = TimeZone.getDefault();
    // The cast to long comes before the multiply, so the millisecond value does not overflow int
    // for large second counts.
    long lEnteredTime = (long)TimeStamp*1000;
    int nOffset = Def.getOffset(lEnteredTime);
    // Convert the UTC time to local time
    nTime -= nOffset/1000;

    return nTime;
  }
  public int getSize() { return Size; }
  public float getSampleRate() { return SampleRate; }
  public String[] getMeasValue() { return MeasValue; }
  public int getMeasValueLength() {
    int nLength = 0;
    if (MeasValue != null) {
      nLength = MeasValue.length;
    }
    return nLength;
  }
  /**
   * Returns null when there are no value strings, when the index is out of range or when the
   * selected string is null.
   */
  public MeasValue getMeasValue(int nCount) {
    MeasValue Value = null;
    if (MeasValue != null && nCount < MeasValue.length && MeasValue[nCount] != null) {
      String szMeasValue = MeasValue[nCount];
      // Convert the semicolon separated data into a float array
      float[] afMeasValue = new float[Size];
      StringTokenizer Token = new StringTokenizer(szMeasValue, ";");
      // nCount is reused as the token index once the channel string is picked. Tokens past Size
      // are dropped, unparseable ones stay 0, and missing ones leave trailing zeros.
      nCount = 0;
      while (Token.hasMoreTokens()) {
        String szValue = Token.nextToken();
        if (nCount >= Size) {
          break;
        }
        try {
          afMeasValue[nCount] = new Float(szValue);
        }
        catch (Exception Exc) {}
        nCount++;
      }

      // Create the BLOB data
      int nBlobSize = Size * 2 + 16;  // Size * sizeof(short) + 16
      byte[] abyData = new byte[nBlobSize];
      // Calculate the number of FFT points and the x increment value for them
      int nFFTPoints = Size;
      // Size 1000 gives log2 of about 9.97, which rounds up to 10, giving 1024 points, doubled to
      // 2048; a sample rate of 2048 then gives an x increment of 1.0.
      double dExp = Math.log(Size)/Math.log(2);
      int nExp = (int)Math.ceil(dExp);
      nFFTPoints = (int)Math.pow(2.0, (double)nExp);
      nFFTPoints *= 2;
      float fXIncrement = SampleRate/nFFTPoints;
      // Calculate the normalize factor for the conversion from floats to shorts
      float fYNormFactorToShort = Short.MAX_VALUE/GetMaxValue(afMeasValue);

      // Fill the blob data buffer
      ByteBuffer DataBuffer = ByteBuffer.wrap(abyData);
      DataBuffer.order(ByteOrder.LITTLE_ENDIAN);
      // The header takes 16 bytes: the size as an int, an x start of 0, the x increment, and the
      // factor that turns a stored short back into the sample value.
      DataBuffer.putInt(Size);
      DataBuffer.putFloat(0);
      DataBuffer.putFloat(fXIncrement);
      DataBuffer.putFloat(1/fYNormFactorToShort);
      // Convert data from float to short and add them
      for (int nValue = 0; nValue < Size; nValue++) {
        DataBuffer.putShort((short)Math.round(fYNormFactorToShort*
          afMeasValue[nValue]));
      }

      Value = new MeasValue();
      Value.setBlobValues(abyData);
    }
    return Value;
  }
  public float[] getXValues() {
    float[] afXValues = null;
    if (Size > 0) {
      // Calculate the number of FFT points
      int nFFTPoints = Size;
      double dExp = Math.log(Size)/Math.log(2);
      int nExp = (int)Math.ceil(dExp);
      nFFTPoints = (int)Math.pow(2.0, (double)nExp);
      nFFTPoints *= 2;

      afXValues = new float[Size];
      for (int nIndex = 0; nIndex < Size; nIndex++) {
        // Index i maps to SampleRate*i/nFFTPoints, the same step that getMeasValue stores; with
        // Size 1000 and a rate of 2048, index 3 gives 3.0.
        float fFreq = SampleRate*((float)nIndex/nFFTPoints);
        afXValues[nIndex] = fFreq;
      }
    }

    return afXValues;
  }

  public void setSerNo(String SerNo) {
    if (SerNo != null) {
      this.SerNo = SerNo;
    }
  }
  public void setId(String Id) {
    this.Id = Id;
  }
  public void setTimeStamp(int TimeStamp) {
    if (TimeStamp >= 0) {
      this.TimeStamp = TimeStamp;
    }
  }
  public void setSize(int Size) {
    if (Size >= 0) {
      this.Size = Size;
    }
  }
  public void setSampleRate(float SampleRate) {
    if (SampleRate >= 0) {
      this.SampleRate = SampleRate;
    }
  }
  public void setMeasValue(String[] MeasValue) {
    this.MeasValue = MeasValue;
  }

  /**
   * Returns the largest absolute value, or negative infinity for a null or empty array.
   */
  private float GetMaxValue(float[] afYData) {
    float fMax = Float.NEGATIVE_INFINITY;
    if (afYData != null) {
      for (int nData = 0; nData < afYData.length; nData++) {
        if (Math.abs(afYData[nData]) > fMax) {
          fMax = Math.abs(afYData[nData]);
        }
      }
    }
    return fMax;
  }

  /**
   * Starts empty rather than null, and setSerNo refuses null, so getSerNo never returns null.
   */
  private String SerNo = "";
  private String Id;
  private int TimeStamp;
  private int Size;
  private float SampleRate;
  private String[] MeasValue;
}
