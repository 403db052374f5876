/*
 * Reads one alarm record: a float base level at +0, a byte at +4, a band count at +5, then three
 * floats per band. The record is 6 + 12 × bands bytes long, and getNextOffset exposes its end so
 * the caller can chain records.
 */
package pritenix.omnitrend.routefile;

import pritenix.numeric.ByteArray;

public class AlarmStruct
  {
       protected float fBaseAlarmLevel; 
       protected int nBaseLevelUsed; 
       protected float[][] afAlarmValues;
       
       public AlarmStruct(ByteArray Source, int nOffset) throws NullPointerException,
                                                                ArrayIndexOutOfBoundsException
         {
              if (Source == null)
                {
                     throw new NullPointerException("BasicNode.init(): byte array null.");
                }
              
              fBaseAlarmLevel  = Source.getFloat(nOffset + 0); 
              nBaseLevelUsed = Source.getUnsignedChar(nOffset + 4); 
              int nNumBands = Source.getUnsignedChar(nOffset + 5);

              nOffset += 6; // update offset pointer
              if (nNumBands > 0)
                {
                     // Each row holds the three floats of one band in file order; with 0 bands the
                     // array stays null.
                     this.afAlarmValues = new float[nNumBands][3];
                     for (int nIndex = 0; nIndex < nNumBands; nIndex++)
                       {
                            this.afAlarmValues[nIndex][0] = Source.getFloat(nOffset + 0);
                            this.afAlarmValues[nIndex][1] = Source.getFloat(nOffset + 4);
                            this.afAlarmValues[nIndex][2] = Source.getFloat(nOffset + 8);
                            nOffset += 12; // 12 Bytes per band  
                       }
                }
              // Example: 2 bands end 6 + 24 = 30 bytes after the start.
              this.nNextOffset = nOffset;
         }
       
       public int getNextOffset()
         {
              return this.nNextOffset;
         }
       
       private int nNextOffset;
  }
