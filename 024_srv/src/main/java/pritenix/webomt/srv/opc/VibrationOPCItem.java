package pritenix.webomt.srv.opc;

import com.galtaro.jpc.driver.opc.OpcItem;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;

import org.apache.avalon.framework.logger.Logger;

import pritenix.webomt.data.measurement.MeasValue;
import pritenix.webomt.data.tree.OPCInfo;

/**
 * Collects one vibration sample from a batch of OPC items. Each item's job type chooses which of
 * the three values it fills.
 */
public class VibrationOPCItem
{

    private long lMeasTime=0; //time of the measurement
	private float fZeroPeak=-101; //measurement value of zero to peak
	private float fPeakPeak=-101; //measurement value of peak to peak
	private float fRMS=-101; //measurement value of RMS

	/**
	 * Reads the vibration values (zero to peak, peak to peak, RMS) from the given OPC items.
	 */
    public VibrationOPCItem(OpcItem[] Items,String[] aszOPCItemIDs,HashMap OPCItemInfos)
    {
        // days since the epoch (86400000 ms per day)
        int nCurrentDay=(int)(System.currentTimeMillis()/86400000L);

		//calculating the smallest measurement time
        for (int nItem=0;nItem<Items.length;nItem++)
        {
            // The client handle is used as an index into aszOPCItemIDs, so every handle must lie
            // within that array.
            String szOPCItem=aszOPCItemIDs[Items[nItem].getClientHandle()];

            // Items whose ID has no entry in OPCItemInfos are ignored here and in the second loop.
            if (OPCItemInfos.containsKey(szOPCItem))
            {
                // Zero means no time has been taken yet, so the first known item sets lMeasTime
                // and later items can only lower it. The result is the earliest timestamp of the
                // batch, and every saved value is stamped with it.
                if ((lMeasTime==0)||(Items[nItem].getTimestamp().getTime()<lMeasTime))
				{
                    lMeasTime=Items[nItem].getTimestamp().getTime();
				}
			}
		}

		//get the measurement value
		for (int nItem=0;nItem<Items.length;nItem++)
		{
            String szOPCItem=aszOPCItemIDs[Items[nItem].getClientHandle()];

            if(OPCItemInfos.containsKey(szOPCItem))
            {
				OPCInfo ItemInfo=(OPCInfo)OPCItemInfos.get(szOPCItem);
				int nOPCType=Integer.MIN_VALUE;
                float fNewValue=-101;
                boolean bDoNotSave=false;
                String szMessage="";

                try
                {
                    // calculate the value, and take the bit if it's need to
                    nOPCType=Items[nItem].getType();
                    if (Log!=null)
                        Log.debug("vibration opc item type:"+nOPCType);

                    switch(nOPCType)
                    {
                        case 1:
                            double dItem=Items[nItem].getDouble();
                            if (Log!=null)
                                Log.debug("double="+dItem);

                            fNewValue=new Float(dItem);
                            break;

                        case 2:
                            long lItem=Items[nItem].getLong();
                            if (Log!=null)
                                Log.debug("long="+lItem);

                            // calculate value
                            switch(ItemInfo.getDataType())
                            {
                                // Cases 1 to 3 cast to byte, short or int, which sign-extends,
                                // while cases 4 to 6 only mask and stay unsigned. For example,
                                // 0x12F0 gives -16 for case 1 and 240 for case 4. With isHighByte
                                // it gives 0x12 = 18 for both.
                                case 1:
                                    if(!ItemInfo.isHighByte())
                                        lItem=(byte)(lItem&0xFF);
                                    else
                                    {
                                        lItem=lItem>>8;
                                        lItem=(byte)(lItem&0xFF);
                                    }
                                    break;

                                case 2:
                                    if(!ItemInfo.isHighByte())
                                        lItem=(short)(lItem&0xFFFF);
                                    else
                                    {
                                        lItem=lItem>>16;
                                        lItem=(short)(lItem&0xFFFF);
                                    }
                                    break;

                                case 3:
                                    if(!ItemInfo.isHighByte())
                                        lItem=(int)(lItem&0xFFFFFFFF);
                                    else
                                    {
                                        lItem=lItem>>32;
                                        lItem=(int)(lItem&0xFFFFFFFF);
                                    }
                                    break;

                                case 4:
                                    if(!ItemInfo.isHighByte())
                                        lItem&=0xFF;
                                    else
                                    {
                                        lItem=lItem>>8;
                                        lItem&=0xFF;
                                    }
                                    break;
                                case 5:
                                    if(!ItemInfo.isHighByte())
                                        lItem&=0xFFFF;
                                    else
                                    {
                                        lItem=lItem>>16;
                                        lItem&=0xFFFF;
                                    }
                                    break;
                                case 6:
                                    if(!ItemInfo.isHighByte())
                                        lItem&=0xFFFFFFFFL;
                                    else
                                    {
                                        lItem=lItem>>32;
                                        lItem&=0xFFFFFFFFL;
                                    }
                                    break;
                                // Any nonzero value becomes all ones (-1), so any bit taken from
                                // it afterwards is 1.
                                case 7:
                                    if(lItem!=0)
                                        lItem=0xFFFFFFFFFFFFFFFFL;
                                    break;
                            }

                            // take a single bit if it's indicated
                            if(ItemInfo.isTakeBit())
                            {
                                // toBinaryString has no leading zeros. Bit index 1 is the lowest
                                // bit: 6 is "110", so index 1 gives 0 and index 2 gives 1. An
                                // index past the string length gives the missing leading zero.
                                String szBinaryString=Long.toBinaryString(lItem);
                                try
                                {
                                    if(ItemInfo.getBitIndex()<=0)
									{
                                        // An index of zero or less is stored back into ItemInfo as
                                        // 1, so the change persists for later batches.
                                        ItemInfo.setBitIndex(1);
									}
                                    int nBitPos=szBinaryString.length()-ItemInfo.getBitIndex();
                                    char cAt=nBitPos>=0?szBinaryString.charAt(nBitPos):'0';
                                    String szTmp=new String(""+cAt);
                                    lItem=new Long(szTmp);
                                }
                                catch(Exception Exc)
                                {
                                    // A failed bit extraction drops only this item. The other
                                    // items of the batch are still processed.
                                    bDoNotSave=true;
                                    if (Log!=null)
                                        Log.error("From the value: "+lItem+", binary: "+szBinaryString+" couldn't "+
                                                "get the bit at the position: "+ItemInfo.getBitIndex(),Exc);
                                }
                            }
                            fNewValue=new Float(lItem);
                            break;

                        case 3:
                            bDoNotSave=true;
                            szMessage="UNSUPPORTED opc type: bool, value="+Items[nItem].getBoolean();
                            break;

                        case 4:
                            bDoNotSave=true;
                            szMessage="UNSUPPORTED opc type: string, value="+Items[nItem].getString();
                            break;

                        case 5:
							{
								bDoNotSave = true;
								String szOpcValue = "empty";
								// The text starts with "empty" even when values follow, so {1,2}
								// gives "empty1,2,".
								int[] anTemp = Items[nItem].getIntArray();

								for (int nCount = 0; nCount < anTemp.length; nCount++)
								{
									szOpcValue += anTemp[nCount] + ",";
								}
								szMessage = "UNSUPPORTED opc type: int[], value=" + szOpcValue;
							}
                            break;
                            
                        default:
                            bDoNotSave=true;
                            szMessage="UNKNOWN opc type:"+nOPCType;
                            break;
                    }
                }
                catch(Exception Exc)
                {
                    // Any exception from reading the item drops only this item.
                    bDoNotSave=true;
                    if (Log!=null)
                        Log.error(Exc.getMessage());
                }

				// check if we have to save the value
				long lLastMeasTime=ItemInfo.getMeasTime();

				if(bDoNotSave)
				{
                    if (Log!=null)
                        Log.error(szMessage);
					// Skipping here leaves the last value and time in ItemInfo unchanged.
					continue;
                }

                // Only whole seconds are compared, so 1500 ms and 1999 ms count as the same time
                // and the value is ignored. The comparison uses the batch's earliest time, not
                // this item's own timestamp.
                if (lLastMeasTime/1000-lMeasTime/1000 != 0)
                {
					float fLastMeasValue=ItemInfo.getLastMeasValue();
					// Days are counted from the epoch in UTC, the same as nCurrentDay.
					int nDayOfLastSave=(int)(lLastMeasTime/86400000L);

					// Scaling taken from the item name is applied first, then the configured
					// multiplier and offset.
					fNewValue = ValidateMeasValue(ItemInfo.getOPCItemName(), fNewValue);

					// check multiplier
                    float fMultiplier=1.0f;
                    // A configured multiplier of zero counts as unset and is replaced by 1.
                    if(ItemInfo.getMultiplier()!=0.0f)
					{
                        fMultiplier=ItemInfo.getMultiplier();
					}

					// check offset
                    float fOffset=ItemInfo.getOffset();
                    fNewValue=(fNewValue*fMultiplier)+fOffset;

					// save if the value left the adaptive storage band or a new day has begun
                    if(fNewValue>=fLastMeasValue+ItemInfo.getAdaptiveStorageLevel()||
                                fNewValue<=fLastMeasValue-ItemInfo.getAdaptiveStorageLevel()||
                                nCurrentDay>nDayOfLastSave)
					{
						// Save value
                        switch(ItemInfo.getJobType())
                        {
                            // Other job types store nothing in the three fields, but they still
                            // update the last value and time below.
                            case 0:
                                fZeroPeak=fNewValue;
                                break;

                            case 1:
                                fPeakPeak=fNewValue;
                                break;

                            case 2:
                                fRMS=fNewValue;
                                break;
                            
                        }
                        // ItemInfo comes from the caller's map, so these updates decide the band
                        // and the day check for the next batch.
                        ItemInfo.setLastMeasValue(fNewValue);
                        ItemInfo.setMeasTime(lMeasTime);
                    }
                }
            }
        }
    }

    /**
    * Returns the MeasValue Object or a null if no vibration value has been set.
    * @return measurement value or null
    */
    public MeasValue GetMeasValue()
    {
		MeasValue NewValue=null;
        
        // -101 marks an unset field, so a real reading of exactly -101 cannot be told apart from
        // no reading.
        if (fZeroPeak!=-101||fPeakPeak!=-101||fRMS!=-101)
        {
            NewValue=new MeasValue();
            //the data fields of the measurement value consist of a 
            //byte array with the zero to peak, peak to peak, and rms informations
            NewValue.setBlobValues(GetVibrationAsBlob());
            //transfer the time from millisecond format to second format
            NewValue.setMeasTime((int)(lMeasTime/1000));
            NewValue.setChannel(0);
            //the machine load and reference value are set to zero
            NewValue.setMachLoad(0.0);
            NewValue.setRefValue(0.0);
        }

		return NewValue;
    }

    /**
     * Validate the measured value by getting the multiplier and offset from the 
     * itemName. The multiplier follows '_M' or '_m', the offset follows '_O' or '_o',
     * e.g.: item_M2_O-1.23 will be calculated by (measured_value*2+(-1.23)).
     *
     * @param szOPCItemName opc item name
     * @param fMeasValue value
     * @return fValidatedValue
     */
	private float ValidateMeasValue(String szOPCItemName,float fMeasValue)
	{
		float fValidatedValue=fMeasValue;

        if(szOPCItemName!=null)
        {

			// The first "_M" is preferred over "_m". A name like "x_Max" leaves no number to read,
			// so the multiplier stays 1.
			int nMultiplierIndex=szOPCItemName.indexOf("_M");

            if (nMultiplierIndex<0)
			{
                nMultiplierIndex=szOPCItemName.indexOf("_m");
			}

            float fMultiplier=1;

            if(nMultiplierIndex>=0)
            {
                String szMultiplier=szOPCItemName.substring(nMultiplierIndex+2);

				try
				{
					String szTemp="";
					boolean bCommaFound=false;

					// Accepted form: an optional leading sign, then digits with at most one ',' or
					// '.' as decimal point. Reading stops at the first other character, so
					// "2,5_O-1" gives 2.5.
					for(int nCount=0;nCount<szMultiplier.length();nCount++)
					{
						if(nCount==0&&(szMultiplier.charAt(nCount)=='-'||
										szMultiplier.charAt(nCount)=='+'))
						{
							szTemp+=szMultiplier.charAt(nCount);
						}
						else if(Character.isDigit(szMultiplier.charAt(nCount)))
						{
							szTemp+=szMultiplier.charAt(nCount);
						}
						else if(!bCommaFound)
						{
							if(szMultiplier.charAt(nCount)==','||
								szMultiplier.charAt(nCount)=='.')
							{
								bCommaFound=true;
								szTemp+='.';
							}
							else
							{
								//brake the cycle. bad character has been found
								break;
							}
						}
						else
						{
							//brake the cycle. bad character has been found
							break;
						}
					}

                    // An empty or sign-only text throws here, and the default is kept.
                    fMultiplier=Float.parseFloat(szTemp);
				}
                catch(Exception Exc)
				{
					// stay with the default value;
				}
			}

            // The offset is read the same way as the multiplier. With no "_O" or "_o" the offset
            // stays 0.
            int nOffsetIndex=szOPCItemName.indexOf("_O");
            
            if(nOffsetIndex<0)
			{
                nOffsetIndex=szOPCItemName.indexOf("_o");
			}

            float fOffset=0;
            
            if(nOffsetIndex>=0)
			{
                String szOffset=szOPCItemName.substring(nOffsetIndex+2);

				try
				{
					String szTemp="";
					boolean bCommaFound=false;

					for(int nCount=0;nCount<szOffset.length();nCount++)
					{
						if(nCount==0&&(szOffset.charAt(nCount)=='-'||
										szOffset.charAt(nCount)=='+'))
						{
							szTemp+=szOffset.charAt(nCount);
						}
						else if(Character.isDigit(szOffset.charAt(nCount)))
						{
							szTemp+=szOffset.charAt(nCount);
						}
						else if(!bCommaFound)
						{
							if(szOffset.charAt(nCount)==','||
								szOffset.charAt(nCount)=='.')
							{
								bCommaFound=true;
								szTemp+='.';
							}
							else
							{
								//brake the cycle. bad character has been found
								break;
							}
						}
						else
						{
							//brake the cycle. bad character has been found
							break;
						}
					}

                    fOffset=Float.parseFloat(szTemp);
				}
                catch(Exception Exc)
				{
					// stay with the default value;
				}
			}

			// apply multiplier and offset unless the value is the invalid marker
            if (fMeasValue!=-101)
			{
                fValidatedValue=(fValidatedValue*fMultiplier)+fOffset;
			}

            if ((Log!=null)&&(Log.isDebugEnabled()))
                Log.debug("multiplier: "+fMultiplier+" offset: "+fOffset);
		}

		return fValidatedValue;
	}

	/**
	 * Return the vibration data as a byte array of fZeroPeak,fPeakPeak,fRMS
	 * @return abyData
	 */
	private byte[] GetVibrationAsBlob()
	{
        // The blob is 12 bytes: three 4-byte floats in the order zero-peak, peak-peak, RMS. Unset
        // fields are written as -101.
        byte[] abyData=new byte[12];
        ByteBuffer DataBuffer=ByteBuffer.wrap(abyData);
        // ByteBuffer defaults to big-endian, so the little-endian order must be set before the
        // puts.
        DataBuffer.order(ByteOrder.LITTLE_ENDIAN);

        DataBuffer.putFloat(fZeroPeak);
        DataBuffer.putFloat(fPeakPeak);
        DataBuffer.putFloat(fRMS);

		return abyData;
	}

    ///////////////////////////////////////////////////////
    // Member variables
    ///////////////////////////////////////////////////////

    private static Logger Log=OPCClient.Log; // logger
}
