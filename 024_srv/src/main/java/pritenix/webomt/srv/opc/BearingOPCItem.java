package pritenix.webomt.srv.opc;

import com.galtaro.jpc.driver.opc.OpcItem;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;

import org.apache.avalon.framework.logger.Logger;

import pritenix.webomt.data.measurement.DbaInfo;
import pritenix.webomt.data.measurement.MeasValue;
import pritenix.webomt.data.tree.OPCInfo;

/**
 * Collects the bearing values of one machine from a batch of read OPC items, derives DBi from them
 * and packs the results into a 24-byte blob.
 */
public class BearingOPCItem
{
  private static final int JOB_TYPE_RPM = 2;

  /**
   * Client handles of Items index aszOPCItemIDs, and OPCItemInfos maps those IDs to OPCInfo.
   * Accepted values are written back into their OPCInfo as the new last value and time.
   * fMachineSpeed is the RPM unless an RPM item is accepted.
   */
  public BearingOPCItem(DbaInfo SPMInfo, OpcItem[] Items, String[] aszOPCItemIDs, HashMap OPCItemInfos, float fMachineSpeed)
  {
    // Init measure time
    lMeasTime = 0;
    
    // Init bearing values for control if this blob has to be saved
    fDbMax = -10000.0f;
    fDbCarpet = -10000.0f;
    fRPM = fMachineSpeed;
    
    // Whole days since the epoch in UTC, from integer division. A value is saved at least once per
    // new day.
    int nCurrentDay = (int)(System.currentTimeMillis()/(1000*60*60*24));

    // Find the earliest measure time of all items of this machine
    for (int nItem = 0; nItem < Items.length; ++nItem)
    {
      // A client handle outside aszOPCItemIDs throws here, outside any try, so the whole
      // constructor fails.
      String szOPCItem = aszOPCItemIDs[Items[nItem].getClientHandle()];  
      if (OPCItemInfos.containsKey(szOPCItem))
      {
        // All measval, which have to be saved, must have the same measure time.
        if (lMeasTime == 0 || Items[nItem].getTimestamp().getTime() < lMeasTime)
        {
          // Get the earliest measurement time.
          lMeasTime = Items[nItem].getTimestamp().getTime();
        }
      }
    }

    // Read bearing values
    for (int nItem = 0; nItem < Items.length; ++nItem)
    {
      // Recognize the item from the client handle
      String szOPCItem = aszOPCItemIDs[Items[nItem].getClientHandle()];

      if (OPCItemInfos.containsKey(szOPCItem))
      {
        // Get the item info
        OPCInfo ItemInfo = (OPCInfo)OPCItemInfos.get(szOPCItem);

        // Error value until a value was read
        float fNewValue = -10000.0f;

        // An error occurred
        boolean bDoNotSave = false;
        String szMessage = "";

        // Get the measure value
        int nOPCType = Integer.MIN_VALUE;

        // Any exception while reading marks the item unsaved. szMessage then stays empty.
        try
        {
          nOPCType = Items[nItem].getType();
          if (Log != null) Log.debug("bearing opc item type:" + nOPCType);
          switch (nOPCType)
          {
          case 1: // double
            double dItem = Items[nItem].getDouble();
            if (Log != null) Log.debug("double="+dItem);
            fNewValue = new Float(dItem);
            break;
            
          case 2: // long
            long lItem = Items[nItem].getLong();
            if (Log != null) Log.debug("long="+lItem);
            
            /*
# Right byte 8 bits          
  BYTE          = 1
# Right word 2 byte -> 16 bits
  WORD          = 2
# Right dword 4 byte -> 32 bit
  DWORD         = 3
# Unsigned byte 8 bits          
  BYTE_LEFT     = 4
# Unsigned word -> 16 bits          
  WORD_LEFT     = 5
# Unsigned dword -> 32 bit         
  DWORD_LEFT    = 6
# Bit. The bit is zero if the value is zero                
  BIT           = 7
  */
            switch( ItemInfo.getDataType() )
            {
              case 1:
                if(ItemInfo.isHighByte())
                {
                  // Shift the high byte to the low position
                  lItem >>= 8;
                  // Keeps one byte as signed. From 0x12F0 the high byte gives 18, and the low byte
                  // 0xF0 gives -16.
                  lItem = ((byte) (lItem & 0xFFL));
                }else
                {
                  // Cut of the low byte
                  lItem = ((byte) (lItem & 0xFFL));
                }
                break;
              case 2:
                if(ItemInfo.isHighByte())
                {
                  // Shift the high word to the low position
                  lItem >>= 16;
                  // Keeps 16 bits as signed, so 0xFFFF gives -1.
                  lItem = ((short) (lItem & 0xFFFFL));
                }else
                {
                  // Cut of the low word
                  lItem = ((short) (lItem & 0xFFFFL));
                }
                break;
              case 3:
                if(ItemInfo.isHighByte())
                {
                  // Shift the high dword to the low position
                  lItem >>= 32;
                  // Masking with ~0L keeps every bit. The int cast alone keeps the low 32 bits,
                  // sign-extended.
                  lItem = ((int) (lItem & ~0L));
                }else
                {
                  // Cut of the low dword
                  lItem = ((int) (lItem & ~0L));
                }
                break;
              case 4:
                if(ItemInfo.isHighByte())
                {
                  // Shift the high byte to the low position
                  lItem >>= 8;
                  // Keeps one byte as unsigned, so 0xF0 gives 240.
                  lItem &= 0xFFL;
                }else
                {
                  // Cut of the low byte
                  lItem &= 0xFFL;
                }
                break;
              case 5:
                if(ItemInfo.isHighByte())
                {
                  // Shift the high word to the low position
                  lItem >>= 16;
                  lItem &= 0xFFFFL;
                }else
                {
                  // Cut of the low word
                  lItem &= 0xFFFFL;
                }
                break;
              case 6:
                if(ItemInfo.isHighByte())
                {
                  // Shift the high dword to the low position
                  lItem >>= 32;
                  lItem &= 0xFFFFFFFFL;
                }else
                {
                  // Cut of the low dword
                  lItem &= 0xFFFFFFFFL;
                }
                break;
              case 7:
                // The bit is zero if the value is zero
                if( lItem != 0 )
                  lItem = -1L;
                break;
              default:
                break;
            }
            
            // The bit index counts from 1 at the least significant bit. For 6 ("110"), index 1
            // gives 0 and index 2 gives 1. An index past the string length gives 0.
            if(ItemInfo.isTakeBit())
            {
              //create string representive of value, binary based
              String szBinaryString = Long.toBinaryString(lItem);
    
              try
              {
                // cut value to specific bit position
                if(ItemInfo.getBitIndex()<=0)
                  ItemInfo.setBitIndex(1);
                
                // set the bit
                int nBitPos = szBinaryString.length() - ItemInfo.getBitIndex();
                char cAt = nBitPos >= 0 ? szBinaryString.charAt(nBitPos) : '0';
                String szTmp = new String("" + cAt);
                // The picked character is "0" or "1", so the item becomes 0 or 1.
                lItem = new Long(szTmp);
              }
              catch (Exception Exc)
              {
                // can't take field per bit, don't use this measurement
                bDoNotSave = true;
                if (Log != null)
                {
                  Log.error("From the value: "+lItem+", binary: "+szBinaryString+" couldn't get the bit at the position: "+ItemInfo.getBitIndex(), Exc);
                }
              }
            }
            // Longs above 2^24 lose precision as float.
            fNewValue = new Float(lItem);
            break;
            
          case 3: // boolean
            szMessage = "UNSUPPORTED opc type: bool, value=" + Items[nItem].getBoolean();
            bDoNotSave = true;
            break;
            
          case 4: // string
            szMessage = "UNSUPPORTED opc type: string, value=" + Items[nItem].getString();
            bDoNotSave = true;
            break;
            
          case 5: // int array
            String szOpcValue = "empty";
            int[] anTemp = Items[nItem].getIntArray();
            for(int nCount=0; nCount<anTemp.length; nCount++)
            {
              szOpcValue += anTemp[nCount] + ",";
            }
            szMessage = "UNSUPPORTED opc type: int[], value=" + szOpcValue;
            bDoNotSave = true;
            break;

          default:
            szMessage = "UNKNOWN opc type:" + nOPCType;
            bDoNotSave = true;
            break;
          }
        } catch (Exception Exc)
        {
          bDoNotSave = true;
          if (Log != null)
            Log.error(Exc.getMessage());
        }

        // The last saved value date.
        long lLastMeasTime = ItemInfo.getMeasTime();

        if( bDoNotSave )
        {
          if (Log != null)
            Log.error(szMessage);
        } else
        {
          // Compares whole seconds, so 12345 ms and 12999 ms count as the same time and the item
          // is skipped.
          if(lLastMeasTime / 1000 - lMeasTime / 1000 != 0)
          {
          // don't write fast changing resolver values
          // Get the last measured value
          float fLastMeasValue = ItemInfo.getLastMeasValue();

          // Day of the last saved value
          int nDayOfLastSave = (int)(lLastMeasTime/(1000*60*60*24));

          // SPECIAL!!!! Extract Multiplier and Offset
          fNewValue = ValidateMeasValue(ItemInfo.getOPCItemName(), fNewValue);

          // Calculate real result value from OPCItem info
          float fMultiplier = 1.0f ;
          // A stored multiplier of zero counts as unset and becomes 1.
          if(ItemInfo.getMultiplier() != 0)
          {
            fMultiplier = ItemInfo.getMultiplier();
          }
          float fOffset = ItemInfo.getOffset();
          fNewValue = fNewValue * fMultiplier + fOffset;
          // Saved when the change reaches the adaptive level in either direction, on a new day, or
          // always for RPM. A level of zero saves every value.
          if (fNewValue >= fLastMeasValue + ItemInfo.getAdaptiveStorageLevel() ||
              fNewValue <= fLastMeasValue - ItemInfo.getAdaptiveStorageLevel() ||
              nCurrentDay > nDayOfLastSave ||
              ItemInfo.getJobType() == JOB_TYPE_RPM)
          {
            // Add the measured values into the result.
            switch( ItemInfo.getJobType() )
            {
              // Later items of the same job type overwrite earlier ones.
              case 0:
                fDbMax = fNewValue;
                break;
              case 1:
                fDbCarpet = fNewValue;
                break;
                
              // Falls through to default, which only breaks.
              case JOB_TYPE_RPM:
                // We have found a new RPM value.
                fRPM = fNewValue;
                
              default:
                break;
            } // End switch(...)
  
            // Set the last save value into the OPCItemInfo.
            ItemInfo.setLastMeasValue( fNewValue );
            ItemInfo.setMeasTime( lMeasTime );
          } // End if(fNewValue >= fLastMeasValue + ItemInfo.getAdaptiveStorageLevel() || ...
        } // End if(lLastMeasTime / 1000 - lMeasTime / 1000 != 0)
      } // End if( bDoNotSave )
    } } // End if and for-Loop

    // calculate DBnDBsv value
    fDBnDBsv = 1;

    // collect data for DBi computation
    fDiameter = 0;
    fDBa = 0;
    fDBi = 0;

    if (SPMInfo != null)
    {
      fDiameter = new Float(SPMInfo.getDiameter()).floatValue();
      fDBa = new Float(SPMInfo.getDBaValue()).floatValue();
      fDBi = 0;
      // Influence of the diameter
      double dTempResult  = 5*(Math.log(fDiameter)/Math.log(10)) - 27;

      if(Double.isInfinite(dTempResult) || Double.isNaN(dTempResult))
      {
        // no sense to continue
        return;
      }

      // Variable 3 takes the speed from SPMInfo instead of the measured RPM.
      if (SPMInfo.getVariable() == 3)
      {
        // measured RPM is not important, because it's fix
        // only speed (fixed) is important to calculate DBi
        double dFixRPMValue = SPMInfo.getSpeed();
        if (dFixRPMValue != 0)
        {
          // For a speed of 1000 and a diameter of 100: 2.5*(8*3-17) = 17.5. A speed of zero leaves
          // fDBi at 0.
          fDBi  = (float)(2.5 * (8 * (Math.log (dFixRPMValue) / Math.log(10)) + dTempResult));
        }
      }
      else
      {
        // measured RPM is important, because it can change, fixed is wrong
        // get recent measured RPM value (comming from measured)
        double dMeasureRPMValue = fRPM;
        // This is fMachineSpeed unless an RPM item was accepted above.
        if (dMeasureRPMValue != 0)
        {
          fDBi  = (float)(2.5 * (8 * (Math.log (dMeasureRPMValue) / Math.log(10)) + dTempResult));
        }
      }
    }
  }

  public MeasValue GetMeasValue()
  {
    MeasValue NewValue = null;

    // Create new meas values, if a bearing value was read.
    if (fDbMax != -10000.0f || fDbCarpet != -10000.0f )
    {
      NewValue = new MeasValue();

      // Add the bearing values.
      NewValue.setBlobValues( GetBearingAsBlob() );

      // Set the measured time.
      NewValue.setMeasTime((int)(lMeasTime / 1000));

      // Initialize all values.
      NewValue.setChannel(0);
      NewValue.setMachLoad(0.0);
      NewValue.setRefValue(fRPM);
    }

    return NewValue;
  }

  /**
   * Extracts multiplier and offset from the item name and applies them to the value.
   * 
   * @param szOPCItemName The SMP OPC item name
   * @param fMeasValue The measured value
   * @return The measured value with multiplied multiplier and offset. 
   */
  private float ValidateMeasValue(String szOPCItemName, float fMeasValue)
  {
    float fValidatedValue = fMeasValue;

    if( szOPCItemName != null )
    {
      // USE BOTH THE MULTIPLER AND OFFSET IF BOTH ARE ENTERED
      // DO MULTIPLIER FIRST, THEN ADD OFFSET.
      // FORMAT IS XX_m10.2_o-30.1
      
      int nMultiplierIndex = szOPCItemName.indexOf("_M");
      // Only the first occurrence is used, and "_M" takes precedence over "_m".
      if (nMultiplierIndex < 0)
        nMultiplierIndex = szOPCItemName.indexOf("_m");
      
      float fMultiplier = 1f;
      if(nMultiplierIndex >= 0)
      {
        // Extract multiplier.
        String szMultiplier = szOPCItemName.substring(nMultiplierIndex+2);
        try
        {
        String szTemp = "";
        boolean bCommaFound = false;
        // Accepts one leading sign, digits, and one '.' or ',' read as '.'. From "XX_m10.2_o-30.1"
        // it reads 10.2, stopping at '_'. An empty result or a lone sign makes parseFloat throw,
        // and 1 is kept.
        for(int nCount=0; nCount<szMultiplier.length(); nCount++)
        {
          // Allow to read the sign of the value.
          if(nCount==0 && (szMultiplier.charAt(nCount) == '-' || szMultiplier.charAt(nCount) == '+'))
          {
            szTemp += szMultiplier.charAt(nCount);
          }
          else if (Character.isDigit(szMultiplier.charAt(nCount)))
          {
            szTemp += szMultiplier.charAt(nCount);
          }else if (   !bCommaFound // Allow only one separator.
                    && (   szMultiplier.charAt(nCount) == ','
                        || szMultiplier.charAt(nCount) == '.') )
          {
            bCommaFound = true;
            szTemp += '.';
          }
          else
          {
            // Exit the loop at the first character which doesn't belong to the number.
            break;
          }
        }
        fMultiplier = Float.parseFloat( szTemp );
        } catch(Exception Exc) {} // On parsing errors the default multiplier is used.
      }

      // Parsed the same way as the multiplier. The example name gives -30.1.
      int nOffsetIndex = szOPCItemName.indexOf("_O");
      if (nOffsetIndex < 0)
        nOffsetIndex = szOPCItemName.indexOf("_o");
      
      float fOffset = 0f;
      if(nOffsetIndex >= 0)
      {
        // Extract offset.
        String szOffset = szOPCItemName.substring(nOffsetIndex+2);
        try
        {
        String szTemp = "";
        boolean bCommaFound = false;
        for(int nCount=0; nCount<szOffset.length(); nCount++)
        {
          // Allow to read the sign of the value.
          if(nCount==0 && (szOffset.charAt(nCount) == '-' || szOffset.charAt(nCount) == '+') )
          {
            szTemp += szOffset.charAt(nCount);
          }
          else if (Character.isDigit(szOffset.charAt(nCount)))
          {
            szTemp += szOffset.charAt(nCount);
          }
          else if (   !bCommaFound // Allow only one separator.
                    && (   szOffset.charAt(nCount) == ','
                        || szOffset.charAt(nCount) == '.') )
          {
            bCommaFound = true;
            szTemp += '.';
          }
          else
          {
            // Exit the loop at the first character which doesn't belong to the number.
            break;
          }
        }
        fOffset = Float.parseFloat( szTemp );
        } catch(Exception Exc) {} // On parsing errors the default offset is used.
      }

      // Apply multiplier and offset to the measurement value.
      if( fMeasValue != -10000.0f )
        fValidatedValue = ((fValidatedValue * fMultiplier) + fOffset);

      if (Log != null && Log.isDebugEnabled())
        Log.debug("multiplier: "+fMultiplier+" offset: "+fOffset);
    }
    return fValidatedValue;
  }

  private byte[] GetBearingAsBlob()
  {
    // Six little-endian 4-byte floats in this order: max, carpet, diameter, DBa, DBnDBsv, DBi. The
    // order is the blob layout.
    byte [] abyData = new byte[24];

    // Write the bearing data into the blob.
    ByteBuffer DataBuffer = ByteBuffer.wrap(abyData);
    DataBuffer.order(ByteOrder.LITTLE_ENDIAN);
    DataBuffer.putFloat(fDbMax);
    DataBuffer.putFloat(fDbCarpet);
    DataBuffer.putFloat(fDiameter);
    DataBuffer.putFloat(fDBa);
    DataBuffer.putFloat(fDBnDBsv);
    DataBuffer.putFloat(fDBi);
    
    return abyData;
  }

  private long lMeasTime;
  private float fDbMax;
  private float fDbCarpet;
  private float fRPM;

  private float fDiameter = 0;
  private float fDBa = 0;
  private float fDBnDBsv = 0;
  private float fDBi = 0;

  /**
   * Taken from OPCClient when the class loads and may be null, hence the checks before every use.
   */
  private static Logger Log = OPCClient.Log;
}
