/*
 * Reads one alarm block from a route file buffer: a 4-byte header followed by a variable number of
 * AlarmStruct records. Each record reports where it ends, so the constructor chains them.
 * getNextOffset then gives the position just past the whole block, which MeasTaskNode uses to
 * reach the next block.
 */
package pritenix.omnitrend.routefile;

import pritenix.numeric.ByteArray;

public class AlarmData
  {
       public final static int ALARM_TYPE_UPPER = +1;
       public final static int ALARM_TYPE_LOWER = -1;
       public final static int ALARM_TYPE_CARPET_UPPER = +2;
       public final static int ALARM_TYPE_CARPET_LOWER = -2;
       public final static int ALARM_TYPE_MAX_UPPER = +3;
       public final static int ALARM_TYPE_MAX_LOWER = -3;
       public final static int ALARM_TYPE_PEAK_PEAK_UPPER = +4;
       public final static int ALARM_TYPE_PEAK_PEAK_LOWER = -4;
       public final static int ALARM_TYPE_ZERO_PEAK_UPPER = +5;
       public final static int ALARM_TYPE_ZERO_PEAK_LOWER = -5;
       public final static int ALARM_TYPE_RMS_UPPER = +6;
       public final static int ALARM_TYPE_RMS_LOWER = -6;
       
       protected int nType;
       protected byte byTrigger;
       protected AlarmStruct[] Alarms;
       
       public AlarmData(ByteArray Source, int nOffset) throws NullPointerException,
                                                              ArrayIndexOutOfBoundsException
         {
              if (Source == null)
                {
                     throw new NullPointerException("BasicNode.init(): byte array null.");
                }
              
              // The header holds the type as a short at +0, the trigger byte at +2 and the record
              // count as an unsigned byte at +3, so there are at most 255 records.
              this.nType = Source.getShort(nOffset + 0);
              byte[] abSource = Source.getArray();
              this.byTrigger = abSource[nOffset + 2];
              int nAlarmStructs = Source.getUnsignedChar(nOffset + 3);

              nOffset += 4; // update offset pointer
              // With a count of 0, Alarms stays null rather than becoming an empty array.
              if (nAlarmStructs > 0)
                {
                     this.Alarms = new AlarmStruct[nAlarmStructs];
                     for (int nIndex = 0; nIndex < nAlarmStructs; nIndex++)
                       {
                            this.Alarms[nIndex] = new AlarmStruct(Source, nOffset);
                            nOffset = this.Alarms[nIndex].getNextOffset();
                       }
                }
              // Example: two records with one band and zero bands end 4 + 18 + 6 = 28 bytes after
              // the start.
              this.nNextOffset = nOffset;
         }
       
       public int getNextOffset()
         {
              return this.nNextOffset;
         }
       
       private int nNextOffset;
  }
