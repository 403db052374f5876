/*
 * Represents a leaf node for one measurement task. After the BasicNode header it reads four fixed
 * fields and a flag byte, then up to four optional blocks chosen by the flag bits. Fields for
 * absent blocks stay null. getNextOffset is BasicNode's, so it ends at the header, not after these
 * fields.
 */
package pritenix.omnitrend.routefile;

import pritenix.numeric.ByteArray;

public class MeasTaskNode extends BasicNode
  {
       public final static int TASK_TYPE_NORMAL = 1;
       public final static int TASK_TYPE_MAIN = 2;
       public final static int TASK_TYPE_ADAPTIVE = 4;
       
       protected long lOmniID;
       protected int nSetupID;
       protected int nSensorID;
       protected int nTaskKind;
       
       // optional data
       protected BearingData BearingInfo;
       protected XyData LastData;
       protected XyData ReferenceData;
       protected AlarmData[] aPresentAlarms;
       
       public MeasTaskNode(ByteArray Source, int nOffset) throws NullPointerException,
                                                                 ArrayIndexOutOfBoundsException
         {
              super(Source, nOffset);
              nOffset = super.getNextOffset();
              
              this.lOmniID = Source.getUnsignedInt(nOffset + 0);
              this.nSetupID = Source.getUnsignedShort(nOffset + 4);
              this.nSensorID = Source.getUnsignedShort(nOffset + 6);
              this.nTaskKind = Source.getUnsignedChar(nOffset + 8);

              // Bits 0 to 3 select bearing data, last data, reference data and alarms. They are
              // read in this order because each block starts where the previous present block
              // ended. Example: flags 9 put the bearing data at +10, the alarm count at +28 and
              // the first AlarmData at +29.
              int nDataFlags = Source.getUnsignedChar(nOffset + 9);
              int nActualOffset = nOffset + 10;
              if ((nDataFlags & 1) != 0)
                {
                  this.BearingInfo = new BearingData(Source, nActualOffset);
                  nActualOffset += BearingData.SIZE_IN_BYTE;
                }
              if ((nDataFlags & 2) != 0)
                {
                  this.LastData = new XyData(Source, nActualOffset);
                  // XyData reports its own length through getByteSize, which moves the offset to
                  // the next block.
                  nActualOffset += this.LastData.getByteSize();
                }
              if ((nDataFlags & 4) != 0)
                {
                  this.ReferenceData = new XyData(Source, nActualOffset);
                  nActualOffset += this.ReferenceData.getByteSize();
                }
              if ((nDataFlags & 8) != 0)
                {
                  int nAlarms = Source.getUnsignedChar(nActualOffset);
                  // A count of 0 gives an empty array here, unlike AlarmData, which leaves its
                  // array null when there are no records.
                  this.aPresentAlarms = new AlarmData[nAlarms];
                  
                  nActualOffset++;
                  for (int nIndex = 0; nIndex < nAlarms; nIndex++)
                    {
                         this.aPresentAlarms[nIndex] = new AlarmData(Source, nActualOffset);
                         nActualOffset = this.aPresentAlarms[nIndex].getNextOffset();
                    }
                }
         }            
  }
