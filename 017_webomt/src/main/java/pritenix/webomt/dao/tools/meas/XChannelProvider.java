/*
 * Aligns a Y channel to an X channel's time base. For each X sample, it finds the last Y sample
 * whose time is not later, then pairs the X sample's value with the Y value at that time. The Y
 * value is taken either stepwise or by linear interpolation. The paired arrays are then written
 * back into the Y channel as its new X data, values and times. Only SingleValue, BearingValue and
 * VibrationValue channels are handled; their times and values are read and written through the
 * GetXData, GetYData and SetNewData helpers.
 */
package pritenix.webomt.dao.tools.meas;

import java.util.ArrayList;
import java.util.List;

import pritenix.webomt.data.measurement.BearingValue;
import pritenix.webomt.data.measurement.SingleValue;
import pritenix.webomt.data.measurement.Value;
import pritenix.webomt.data.measurement.VibrationValue;

public class XChannelProvider
{

  /**
   * Returns false when either channel is of another type, has null time or value arrays, or no X
   * sample falls at or after the first Y time. Only YChannel is changed, and XChannel is only
   * read.
   */
  public static boolean CheckData(Value XChannel, Value YChannel,
      boolean bInterpolation)
  {
    boolean bXYDataFound = false;
    int[] anXDataXChannel = GetXData(XChannel);
    float[] afYDataXChannel = GetYData(XChannel);
    int[] anXDataYChannel = GetXData(YChannel);
    float[] afYDataYChannel = GetYData(YChannel);
    if (anXDataXChannel != null && afYDataXChannel != null
        && anXDataYChannel != null && afYDataYChannel != null)
    {
      List<Float> NewXValuesYChannel = new ArrayList<Float>();
      List<Float> NewYValuesYChannel = new ArrayList<Float>();
      List<Integer> NewTValuesYChannel = new ArrayList<Integer>();
      // The inner scan stops at the first later Y time, which relies on ascending Y times. It
      // indexes the Y time array by the length of the Y value array, so the time array must be at
      // least that long.
      for (int nCount = 0; nCount < afYDataXChannel.length; nCount++)
      {
        int nIndexYValueYChannel = -1;
        for (int nCount2 = 0; nCount2 < afYDataYChannel.length; nCount2++)
        {
          // For example, with Y times {0,10,20}, an X time of 15 picks index 1 and an X time of -5
          // leaves -1.
          if (anXDataYChannel[nCount2] > anXDataXChannel[nCount])
          {
            break;
          }
          nIndexYValueYChannel = nCount2;
        }
        // X samples earlier than every Y time are dropped, so the new arrays can be shorter than
        // the X channel.
        if (nIndexYValueYChannel > -1)
        {
          NewXValuesYChannel.add(afYDataXChannel[nCount]);
          NewTValuesYChannel.add(anXDataXChannel[nCount]);
          if (bInterpolation)
          {
            float fY2 = afYDataYChannel[nIndexYValueYChannel];
            // At the last Y sample both points fall back to that sample, so Interpolate returns
            // its value unchanged and later X times hold the last Y value.
            if ((nIndexYValueYChannel + 1) < afYDataYChannel.length)
            {
              fY2 = afYDataYChannel[nIndexYValueYChannel + 1];
            }
            int nX2 = anXDataYChannel[nIndexYValueYChannel];
            if ((nIndexYValueYChannel + 1) < anXDataYChannel.length)
            {
              nX2 = anXDataYChannel[nIndexYValueYChannel + 1];
            }
            // For example, Y values 1 and 3 at times 10 and 20 with an X time of 15 give 1 +
            // (2/10)*5 = 2.
            NewYValuesYChannel
                .add(Interpolate(afYDataYChannel[nIndexYValueYChannel],
                    fY2, anXDataYChannel[nIndexYValueYChannel], nX2,
                    anXDataXChannel[nCount]));
          }
          else
          {
            NewYValuesYChannel.add(afYDataYChannel[nIndexYValueYChannel]);
          }
        }
      }
      bXYDataFound = SetNewData(YChannel, NewXValuesYChannel,
          NewYValuesYChannel, NewTValuesYChannel);
    }
    return bXYDataFound;
  }

  /**
   * Linear interpolation through (nX1,fY1) and (nX2,fY2) evaluated at nX3. Equal x values return
   * fY1, which avoids dividing by zero.
   */
  private static float Interpolate(float fY1, float fY2, int nX1, int nX2,
      int nX3)
  {
    float fY3 = fY1;
    if (nX1 != nX2)
    {
      fY3 = (((fY2 - fY1) / (nX2 - nX1)) * (nX3 - nX1)) + fY1;
    }
    return fY3;
  }

  /**
   * The three lists are built in step and have equal size. Channel has already passed GetXData in
   * CheckData, so it is one of the three handled types.
   */
  private static boolean SetNewData(Value Channel, List NewXValues,
      List NewYValues, List NewTValues)
  {
    boolean bXYDataFound = false;
    float[] afNewX = null;
    float[] afNewY = null;
    int[] anNewTime = null;
    // Empty lists return false and leave the channel unchanged.
    if (NewXValues.size() > 0)
    {
      bXYDataFound = true;
      afNewX = new float[NewXValues.size()];
      afNewY = new float[NewXValues.size()];
      anNewTime = new int[NewXValues.size()];
      for (int nCount = 0; nCount < NewXValues.size(); nCount++)
      {
        afNewX[nCount] = ((Float)NewXValues.get(nCount)).floatValue();
        afNewY[nCount] = ((Float)NewYValues.get(nCount)).floatValue();
        anNewTime[nCount] = ((Integer)NewTValues.get(nCount)).intValue();
      }
      // SingleValue keeps its values as a trend, while the other two types use measurement data.
      if (Channel instanceof SingleValue)
      {
        SingleValue Trend = (SingleValue)Channel;
        Trend.setXData(afNewX);
        Trend.setTrend(afNewY);
        Trend.setTime(anNewTime);
      }
      else if (Channel instanceof BearingValue)
      {
        BearingValue Bear = (BearingValue)Channel;
        Bear.setXData(afNewX);
        Bear.setMeasData(afNewY);
        Bear.setTime(anNewTime);
      }
      else if (Channel instanceof VibrationValue)
      {
        VibrationValue Vib = (VibrationValue)Channel;
        Vib.setXData(afNewX);
        Vib.setMeasData(afNewY);
        Vib.setTime(anNewTime);
      }
    }

    return bXYDataFound;
  }

  /**
   * Returns the channel's time array, or null for any other channel type.
   */
  private static int[] GetXData(Value Channel)
  {
    int[] anXDataXChannel = null;
    if (Channel instanceof SingleValue)
    {
      SingleValue Trend = (SingleValue)Channel;
      anXDataXChannel = Trend.getTime();
    }
    else if (Channel instanceof BearingValue)
    {
      BearingValue Bear = (BearingValue)Channel;
      anXDataXChannel = Bear.getTime();
    }
    else if (Channel instanceof VibrationValue)
    {
      VibrationValue Vib = (VibrationValue)Channel;
      anXDataXChannel = Vib.getTime();
    }
    return anXDataXChannel;
  }

  /**
   * Returns the trend for a SingleValue or the measurement data for the other two types, and null
   * for any other type.
   */
  private static float[] GetYData(Value Channel)
  {
    float[] afYDataXChannel = null;
    if (Channel instanceof SingleValue)
    {
      SingleValue Trend = (SingleValue)Channel;
      afYDataXChannel = Trend.getTrend();
    }
    else if (Channel instanceof BearingValue)
    {
      BearingValue Bear = (BearingValue)Channel;
      afYDataXChannel = Bear.getMeasData();
    }
    else if (Channel instanceof VibrationValue)
    {
      VibrationValue Vib = (VibrationValue)Channel;
      afYDataXChannel = Vib.getMeasData();
    }
    return afYDataXChannel;
  }

}
