package pritenix.webomt.srv.opc;

import com.galtaro.jpc.driver.opc.OpcItem;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;

import org.apache.avalon.framework.logger.Logger;

import pritenix.webomt.data.measurement.MeasValue;
import pritenix.webomt.data.tree.OPCInfo;

/**
 * Turns the first item of an OPC update into one float measurement. On the way it applies the data
 * type cut, bit extraction, scaling and adaptive storage. fSingleValue stays negative infinity
 * when nothing is to be stored.
 */
public class SingleOPCItem
{

    /**
     * Needs at least one item, whose client handle indexes aszOPCItemIDs. Only Items[0] is read.
     * An item id missing from OPCItemInfos stores nothing. A stored value updates last value and
     * time in the shared OPCInfo.
     */
    public SingleOPCItem(OpcItem[] Items, String[] aszOPCItemIDs, HashMap OPCItemInfos) {
        int nClientHandle;
        OPCInfo ItemInfo;
        String szOPCItem, szMessage;
        int nOPCType;
        float fNewMeasValue;

        boolean bDoNotSave;
        long lLastMeasTime;

        this.lMeasTime = Items[0].getTimestamp().getTime();
        // Negative infinity marks "nothing to store" for GetMeasValue.
        this.fSingleValue = Float.NEGATIVE_INFINITY;

        // Get the client handle
        nClientHandle = Items[0].getClientHandle();
        // Get the OPC item id from the index
        szOPCItem = aszOPCItemIDs[nClientHandle];
        // Now get the OPC info from the OPC item name
        if (OPCItemInfos.containsKey(szOPCItem)) {
            ItemInfo = (OPCInfo)OPCItemInfos.get(szOPCItem);

            nOPCType = Integer.MIN_VALUE;
            fNewMeasValue = Float.NEGATIVE_INFINITY;
            bDoNotSave = false;
            szMessage = "";

            // Converts the value to a float if it is a numerical, processes
            // the bits and does some data type correction.
            try {
                // Get the items OPC type (1 double, 2 long, 3 bool,
                // 4 string, 5 int[], otherwise unknown)
                nOPCType = Items[0].getType();
                if (Log != null) {
                    Log.debug("single opc item type:" + nOPCType);
                }

                switch (nOPCType) {
                    case 2:{
                        long lItem = (long)0;

                        // Get the return data
                        lItem = Items[0].getLong();
                        // Data type codes not handled below leave the long unchanged.
                        if (Log != null) {
                            Log.debug("long=" + lItem);
                        }

                        // Cut the value to the configured data type and
                        // apply its sign.
                        switch (ItemInfo.getDataType()) {
                            // Byte
                            case 1:
                               // Get the low byte value.
                               if ( !ItemInfo.isHighByte() ) {
                                   // CAUTION: 0xff is not a byte value but an integer value.
                                   lItem &= 0xff;
                                   // This is 127 max.
                                   lItem = (byte)lItem;
                               }
                               // Get the high byte value.
                               else {
                                   // Bits 8 to 15 move down. Example: 0x12F0 gives 0x12 = 18, and
                                   // 0xF0 in those bits gives -16 after the byte cast.
                                   lItem &= 0xff00;
                                   lItem >>= 8;
                                   // This is 127 max.
                                   lItem = (byte)lItem;
                               }
                               break;
                            // Unsigned byte
                            case 4:
                               // Get the low byte value.
                               if ( !ItemInfo.isHighByte() ) {
                                    // CAUTION: 0xff is not a byte value but an integer value.
                                   lItem &= 0xff;
                               }
                               // Get the high byte value.
                               else  {
                                   // No cast here, so 0xF0 stays 240.
                                   lItem &= 0xff00;
                                   lItem >>= 8;
                               }
                               break;
                            // Any non-zero value counts as set.
                            case 7:
                                // Zero stays 0.
                                if ( lItem != 0 ) {
                                     lItem = -1;
                                }
                                break;
                            // Short
                            case 2:
                                // Get the low short value.
                                if ( !ItemInfo.isHighByte() ) {
                                    // Example: 0x1FFFF keeps 0xFFFF, which the short cast makes
                                    // -1.
                                    lItem &= 0xffff;
                                    // This is 32767 max.
                                    lItem = (short)lItem;
                                }
                                // Get the high short value.
                                else {
                                    // The L suffix keeps the mask a long. As an int literal it
                                    // would be negative and sign extend, keeping bits above 31.
                                    lItem &= 0xffff0000L;
                                    lItem >>= 16;
                                    // This is 32767 max.
                                    lItem = (short)lItem;
                                }
                                break;
                            // Unsigned short
                            case 5:
                                // Get the low short value.
                                if ( !ItemInfo.isHighByte() ) {
                                    // No cast, so 0xFFFF stays 65535.
                                    lItem &= 0xffff;
                                }
                                // Get the high short value.
                                else {
                                    lItem &= 0xffff0000L;
                                    lItem >>= 16;
                                }
                                break;
                            // Int
                            case 3:
                                // Get the low int value.
                                if ( !ItemInfo.isHighByte() ) {
                                    // Example: 0xFFFFFFFF becomes -1 after the int cast.
                                    lItem &= 0xffffffffL;
                                    // This is 2147483647 max.
                                    lItem = (int)lItem;
                                }
                                // Get the high Int value.
                                else {
                                    // The int cast keeps the shifted-down high word. Example:
                                    // 0x0000000500000000 gives 5.
                                    lItem &= 0xffffffff00000000L;
                                    lItem >>= 32;
                                    lItem = (int)lItem;
                                }
                                break;
                            // Unsigned int
                            case 6:
                                // Get the lower int value
                                if ( !ItemInfo.isHighByte() ) {
                                    lItem &= 0xffffffffL;
                                }
                                // Get the higher Int value.
                                else {
                                    lItem &= 0xffffffff00000000L;
                                    lItem >>= 32;
                                }
                                break;
                        }

                        // If only a part of the 32 bits should be taken
                        if ( ItemInfo.isTakeBit() ) {
                            // The bit index counts from 1 at the least significant bit. An index
                            // of 0 or below is set to 1 in the shared OPCInfo. Example: 6 is
                            // "110", bit 1 gives 0 and bit 2 gives 1. Bit 4 is past the string
                            // and gives 0. Negative values give 64 characters.
                            String szBinaryString = Long.toBinaryString(lItem);
                            try {
                                if (ItemInfo.getBitIndex() <= 0) ItemInfo.setBitIndex(1);
                                int nBitPos = szBinaryString.length() - ItemInfo.getBitIndex();
                                char cAt = nBitPos >= 0 ? szBinaryString.charAt(nBitPos) : '0';
                                String szTmp = new String("" + cAt);
                                lItem = new Long(szTmp);
                            } catch (Exception Exc) {
                                bDoNotSave = true;
                                if ((Log != null)) {
                                    Log.error(
                                              "From the value: " + lItem + ", binary: " + szBinaryString +
                                              " couldn't get the bit " + "at the position: " + ItemInfo.getBitIndex(),
                                              Exc
                                              );
                                }
                            }
                        }

                        // Floats hold 24 bits exactly. Example: 16777217 becomes 16777216.
                        fNewMeasValue =  new Float(lItem);
                        break;
                    }
                    case 1: {
                        double dItem = (double)0;

                        dItem = Items[0].getDouble();
                        if (Log != null) {
                            Log.debug("double=" + dItem);
                        }

                        // The double is narrowed to float.
                        fNewMeasValue = new Float(dItem);
                        break;
                    }
                    // Bool, string and int array values are read only for the log message and are
                    // never stored.
                    case 3:
                        bDoNotSave = true;
                        // Get the string value for error purposes
                        szMessage = "UNSUPPORTED opc type: bool, value=" + Items[0].getBoolean();
                        break;
                    case 4:
                        bDoNotSave = true;
                        // Get the string value for error purposes
                        szMessage = "UNSUPPORTED opc type: string, value=" + Items[0].getString();
                        break;
                    case 5:
                        bDoNotSave = true;
                        String szOpcValue = "empty";
                        int[] anTemp = Items[0].getIntArray();
                        for (int nCount = 0; nCount < anTemp.length; nCount++) {
                            szOpcValue += anTemp[nCount] + ",";
                        }
                        szMessage = "UNSUPPORTED opc type: int[], value=" + szOpcValue;
                        break;
                    default:
                        bDoNotSave = true;
                        // For code safety
                        szMessage = "UNKNOWN opc type:" + nOPCType;
                }
            } catch (Exception Exc) {
                bDoNotSave = true;
                if ((Log != null)) {
                    Log.error(Exc.getMessage());
                }
            }

            lLastMeasTime = ItemInfo.getMeasTime();
            if (bDoNotSave) {
                if ((Log != null)) {
                    Log.error(szMessage);
                }
            }
            // Maybe the OPC clients delivers the items too quickly?
            else if ((lLastMeasTime / 1000) - (this.lMeasTime / 1000) != 0) {
                float  fLastMeasValue = ItemInfo.getLastMeasValue();

                // Days since the epoch of the last save and of now.
                int nDayOfLastSave = (int)(lLastMeasTime / (1000 * 60 * 60 * 24));
                // UTC day numbers since the epoch. The day check uses the clock, not the item
                // timestamp.
                int nCurrentDay = (int)(System.currentTimeMillis() / (1000 * 60 * 60 * 24));

                // See if the multiplier was connected to the name.
                fNewMeasValue = ValidateMeasValue(ItemInfo.getOPCItemName(), fNewMeasValue);

                // The multiplier was not connected to the name.
                float fMultiplier = 1.0f;
                // A configured multiplier of 0 counts as unset. Name scaling applies first, then
                // configured scaling. Example: name "X_M10", multiplier 2, offset 5, raw 3 gives
                // 3*10 = 30, then 30*2+5 = 65.
                if (ItemInfo.getMultiplier() != 0.0f){
                    fMultiplier = ItemInfo.getMultiplier();
                }

                // The offset constant is set after validating a multiplier and an
                // offset in the OPC tag name.
                float fOffset = ItemInfo.getOffset();

                // Now set the multiplier and the offset to the new value.
                fNewMeasValue = fNewMeasValue * fMultiplier + fOffset;

                // Stores when the change reaches the level in either direction, or on a new day.
                // Level 0 stores every value. Example: last 50, level 2: 51.9 is skipped, 52 and
                // 48 are stored. Skipped values leave the last value as is, so drift is measured
                // from the last stored one.
                if ((fNewMeasValue >= fLastMeasValue + ItemInfo.getAdaptiveStorageLevel()) ||
                    (fNewMeasValue <= (fLastMeasValue - ItemInfo.getAdaptiveStorageLevel())) ||
                    (nCurrentDay > nDayOfLastSave))
                {
                    this.fSingleValue = fNewMeasValue;

                    // Remember the newly coming values.
                    ItemInfo.setLastMeasValue(fNewMeasValue);
                    // The next item compares against this value and time.
                    ItemInfo.setMeasTime(this.lMeasTime);
                }
            }
        }
    }


    /**
     * Returns null when nothing is to be stored. The time is whole seconds.
     */
    public MeasValue GetMeasValue() {
        MeasValue NewValue = null;

        // Only a value that is to be stored yields a measured value.
        if (this.fSingleValue != Float.NEGATIVE_INFINITY) {
            NewValue = new MeasValue();
            NewValue.setBlobValues( GetSingleAsBlob() );
            NewValue.setMeasTime((int)(lMeasTime / 1000));
            NewValue.setChannel(0);
            NewValue.setMachLoad(0);
            NewValue.setRefValue(0);
        }

        return (NewValue);
    }


    /** This method validates the measured value for the OPC item. It takes the
        name of an OPC item and checks for a multiplier and an offset. Only the
        OPC item name is taken to get the constants (multiplier, offset) and the
        measured value is validated with the constants. Meaning of the
        symbols:  _ - underline; M - multiplier; O - offset.
        For example OPC0_RC_M1000_O30 means the measured value is multiplied
        with 1000 and then 30 is added. */
    private float ValidateMeasValue(String szOPCItemName, float fMeasValue) {
        // Takes the first "_M", else "_m", and reads an optional sign, digits and one '.' or ','
        // as the decimal point. It stops at the first other character. Example: "A_M0,5_O-2" gives
        // multiplier 0.5 and offset -2. With no digits, as in "_Max", parsing fails and the
        // default stays.
        float fValidatedValue = fMeasValue;

        // Now validate (at least the multiplier and the offset) the measured value.
        if (szOPCItemName != null) {
            // The multiplier
            int nMultiplierIndex = szOPCItemName.indexOf("_M");
            if (nMultiplierIndex < 0) nMultiplierIndex = szOPCItemName.indexOf("_m");

            float fMultiplier = 1;
            if (nMultiplierIndex >= 0) {
                String szMultiplier = szOPCItemName.substring(nMultiplierIndex + 2);
                try {
                    String szTemp = "";
                    boolean bCommaFound = false;
                    for (int nCount = 0; nCount < szMultiplier.length(); nCount++) {
                        if ((nCount == 0) && (szMultiplier.charAt( nCount ) == '-' || szMultiplier.charAt( nCount ) == '+')) {
                            szTemp += szMultiplier.charAt( nCount );
                        } else if (Character.isDigit(szMultiplier.charAt(nCount))) {
                            szTemp += szMultiplier.charAt(nCount);
                        } else if (!bCommaFound && (szMultiplier.charAt(nCount) == ',' || szMultiplier.charAt(nCount) == '.') ) {
                            bCommaFound = true;
                            szTemp += '.';
                        } else {
                            break;
                        }
                    }
                    fMultiplier = Float.parseFloat(szTemp);
                } catch (Exception Exc) {
                    // Has already been initialized with 1
                }
            }

            // The offset
            int nOffsetIndex = szOPCItemName.indexOf("_O");
            if (nOffsetIndex < 0) nOffsetIndex = szOPCItemName.indexOf("_o");

            float fOffset = 0;
            if (nOffsetIndex >= 0) {
                String szOffset = szOPCItemName.substring(nOffsetIndex + 2);
                try {
                    String szTemp = "";
                    boolean bCommaFound = false;
                    for (int nCount = 0; nCount < szOffset.length(); nCount++) {
                        if ((nCount == 0) && (szOffset.charAt(nCount) == '-' || szOffset.charAt(nCount) == '+')) {
                            szTemp += szOffset.charAt(nCount);
                        } else if (Character.isDigit(szOffset.charAt(nCount))) {
                            szTemp += szOffset.charAt(nCount);
                        } else if (!bCommaFound && (szOffset.charAt(nCount) == ',' || szOffset.charAt(nCount) == '.') ) {
                            bCommaFound = true;
                            szTemp += '.';
                        } else {
                            break;
                        }
                    }
                    fOffset = Float.parseFloat(szTemp);
                } catch (Exception Exc) {
                    // Has already been initialized with 0
                }
            }

            // Now calculate a new measured value.
            if (fMeasValue != Float.NEGATIVE_INFINITY) {
                // Negative infinity is passed through unscaled.
                fValidatedValue = fValidatedValue * fMultiplier + fOffset;
            }

            if ((Log != null) && Log.isDebugEnabled()) {
                Log.debug("multiplier: " + fMultiplier + " offset: " + fOffset);
            }
        }

        return (fValidatedValue);
    }


    private byte[] GetSingleAsBlob() {
        byte[] abyData = new byte[4];

        ByteBuffer DataBuffer = ByteBuffer.wrap(abyData);
        // Four bytes, little-endian IEEE 754. Example: 1.0f gives 00 00 80 3F.
        DataBuffer.order(ByteOrder.LITTLE_ENDIAN);

        DataBuffer.putFloat( fSingleValue );

        return ( abyData );
    }


    /**
     * Shares the logger of OPCClient.
     */
    private static Logger Log = OPCClient.Log;


    /**
     * Milliseconds, from the timestamp of the first item.
     */
    private long lMeasTime;
    private float fSingleValue;
}
