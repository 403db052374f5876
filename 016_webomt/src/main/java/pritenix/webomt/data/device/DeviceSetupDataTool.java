/*
 * Decodes the raw setup byte block of a DeviceSetupData at fixed offsets.
 * GetDeviceSetupDataStrings reads a counted list of length-prefixed, zero-terminated strings.
 * CalculateSamplingRate picks a parser by internal device type, fills a Vibxpert or Online object
 * field by field from the block and asks it for the sampling rate. Each parser keeps its read
 * position in a local counter that advances by the width just read, so the order and widths of the
 * reads fix the layout. All methods share one static commons-logging logger.
 */
package pritenix.webomt.data.device;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.numeric.ByteArray;
import pritenix.webomt.data.device.online.Online;
import pritenix.webomt.data.device.vibxpert.Vibxpert;
import pritenix.webomt.data.measurement.MeasType;

public class DeviceSetupDataTool
{
    /**
     * The block holds a 2-byte word, another 2-byte word, a 2-byte count n, then n 2-byte lengths,
     * then n strings. Example: count 2 with lengths 4 and 1 puts the first string's 3 chars at
     * offsets 10 to 12 and its terminator at 13; the second string is empty, with only its
     * terminator at 14.
     */
    public String[] GetDeviceSetupDataStrings(final DeviceSetupData Data)
    {
        String[] aszStrings = null;

        // Any failure is logged and swallowed, including a null Data. If it happens before the
        // array is created, null is returned; otherwise the array is returned with its unread
        // entries left null.
        try
        {
            int nPointer = 0;

            ByteArray Array = new ByteArray(Data.getSetupData());
            /* skip two leading header words */
            Array.getUnsignedShort(nPointer);
            nPointer += 2;
            Array.getUnsignedShort(nPointer);
            nPointer += 2;
            int nStringCount = Array.getUnsignedShort(nPointer);
            nPointer += 2;
            int[] anStringLength = new int[nStringCount];

            aszStrings = new String[nStringCount];
            for (int nCount = 0; nCount < nStringCount; ++nCount)
            {
                anStringLength[nCount] = Array.getUnsignedShort(nPointer);
                nPointer += 2;
            }
            for (int nCount = 0; nCount < nStringCount; ++nCount)
            {
                StringBuffer Buffer = new StringBuffer();
                // Each byte becomes the char with the same value, 0 to 255, one byte per
                // character. A length of 0 reads no chars but still skips one byte below, just
                // like a length of 1.
                for (int nLength = 0; nLength < anStringLength[nCount]-1; ++nLength)
                {
                    /* get unsigned data (bytes >= 0x80 would otherwise be sign-extended) */
                    char cTemp = (char)Array.getUnsignedChar(nPointer);
                    ++nPointer;
                    Buffer.append(cTemp);
                }
                /* skip the terminating 0-byte, which is included in the string length */
                ++nPointer;
                aszStrings[nCount] = Buffer.toString();
            }
        }
        catch (Exception Exc)
        {
            if ((Logger != null) && Logger.isErrorEnabled())
                Logger.error(getClass().getName() + ".GetDeviceSetupDataStrings()", Exc);
        }

        return aszStrings;
    }

    /**
     * method calculates the sampling rate from device setup data and meas type parameters
     *
     * @param nDeviceType internal type of the device
     * @param Data setup data of the device
     * @param MType meas type of the channel
     * @return sampling rate, 0 for unsupported device types
     */
    public static long CalculateSamplingRate(final int nDeviceType, final DeviceSetupData Data, final MeasType MType)
    {
        if (Data == null)
            throw new NullPointerException("Invalid device setup data parameter!");
        if (MType == null)
            throw new NullPointerException("Invalid meas type parameter!");

        long lSamplingRate = 0;

        // VIBXPERT goes to the Vibxpert parser, the four online types share the Online parser with
        // nDeviceType passed on, and UNDEF, VIBSCANNER or any other code give 0. Parser failures
        // surface as IllegalStateException and are not caught here.
        switch (nDeviceType)
        {
            case AbstractDevice.VIBXPERT:
                Vibxpert VibExpert = DetermineVibxpertSetupData(Data, MType);
                lSamplingRate = VibExpert.CalculateSamplingRate();
                break;
            case AbstractDevice.VIBROWEB_XP:
            case AbstractDevice.VIBROWEB:
            case AbstractDevice.SIGNALMASTER:
            case AbstractDevice.WINTCONTROL:
                Online OnlineDevice = DetermineOnlineDeviceSetupData(Data, MType, nDeviceType);
                lSamplingRate = OnlineDevice.CalculateSamplingRate();
                break;
            default:
                lSamplingRate = 0;
                break;
        }

        return lSamplingRate;
    }

    /* read setup data for Vibxpert devices */
    private static Vibxpert DetermineVibxpertSetupData(final DeviceSetupData Data, final MeasType MType)
    {
        if (Data == null)
            throw new NullPointerException("Invalid device setup data parameter!");
        if (MType == null)
            throw new NullPointerException("Invalid meas type parameter!");

        Vibxpert VibExpert = new Vibxpert(MType);

        try
        {
            int nPointer = 0;

            // Packed layout with no padding: version at 0, kind of measurement at 2, measurand at
            // 6, duration float at 10, sample frequency at 14, samples at 18 and so on. The fields
            // span 98 bytes, ending with the reserved word at offset 96.
            ByteArray Array = new ByteArray(Data.getSetupData());
            VibExpert.SetVersion(Array.getUnsignedShort(nPointer));
            nPointer += 2;
            // Four bytes are read but only the low 16 bits of the value are kept, so 0x00010003
            // becomes 3. The other masked fields below work the same way.
            VibExpert.SetKindOfMeasurement((int)(Array.getUnsignedInt(nPointer)&0xFFFFl));
            nPointer += 4;
            VibExpert.SetMeasurand((int)(Array.getUnsignedInt(nPointer)&0xFFFFl));
            nPointer += 4;
            VibExpert.SetMeasDuration(Array.getFloat(nPointer));
            nPointer += 4;
            VibExpert.SetSampleFrequency(Array.getUnsignedInt(nPointer));
            nPointer += 4;
            VibExpert.SetSamples(Array.getUnsignedInt(nPointer));
            nPointer += 4;
            VibExpert.SetAverageType((int)(Array.getUnsignedInt(nPointer)&0xFFFFl));
            nPointer += 4;
            VibExpert.SetAverages(Array.getUnsignedShort(nPointer));
            nPointer += 2;
            VibExpert.SetAvgOverlapp(Array.getFloat(nPointer));
            nPointer += 4;
            VibExpert.SetMinFrequency(Array.getUnsignedShort(nPointer));
            nPointer += 2;
            VibExpert.SetMaxFrequency(Array.getUnsignedShort(nPointer));
            nPointer += 2;
            VibExpert.SetFFTLines(Array.getUnsignedInt(nPointer));
            nPointer += 4;
            VibExpert.SetWindowType((int)(Array.getUnsignedInt(nPointer)&0xFFFFl));
            nPointer += 4;
            VibExpert.SetPulsesPerRPM(Array.getUnsignedShort(nPointer));
            nPointer += 2;
            VibExpert.SetTriggerType((int)(Array.getUnsignedInt(nPointer)&0xFFFFl));
            nPointer += 4;
            VibExpert.SetTriggerLevel(Array.getUnsignedShort(nPointer));
            nPointer += 2;
            VibExpert.SetMeasRange(Array.getUnsignedShort(nPointer));
            nPointer += 2;
            VibExpert.SetTriggerStart(Array.getUnsignedInt(nPointer));
            nPointer += 4;
            VibExpert.SetLoPass(Array.getUnsignedInt(nPointer));
            nPointer += 4;
            VibExpert.SetHiPass(Array.getUnsignedInt(nPointer));
            nPointer += 4;
            VibExpert.SetMaxFreq(Array.getUnsignedInt(nPointer));
            nPointer += 4;
            // Single-byte fields move the pointer by one, which puts later fields at odd offsets,
            // such as 71 for EnvHPFreq.
            VibExpert.SetACCoupling(Array.getUnsignedChar(nPointer));
            ++nPointer;
            VibExpert.SetEnvHPFreq(Array.getUnsignedShort(nPointer));
            nPointer += 2;
            VibExpert.SetEnvLPFreq(Array.getUnsignedShort(nPointer));
            nPointer += 2;
            VibExpert.SetRevolutionProfile(Array.getUnsignedInt(nPointer));
            nPointer += 4;
            VibExpert.SetMaxManInputVal(Array.getFloat(nPointer));
            nPointer += 4;
            VibExpert.SetMinManInputVal(Array.getFloat(nPointer));
            nPointer += 4;
            VibExpert.SetSigHeadPhone(Array.getUnsignedChar(nPointer));
            ++nPointer;
            VibExpert.SetAmpVol(Array.getUnsignedChar(nPointer));
            ++nPointer;
            VibExpert.SetInputPath(Array.getUnsignedInt(nPointer));
            nPointer += 4;
            VibExpert.SetEnvDownSampleFactor(Array.getUnsignedShort(nPointer));
            nPointer += 2;
            VibExpert.SetEnvelopeOn(Array.getUnsignedChar(nPointer));
            ++nPointer;
            VibExpert.SetReserved(Array.getUnsignedShort(nPointer));
            nPointer += 2;
        }
        catch (Exception Exc)
        {
            // The cause is only logged. The IllegalStateException thrown in its place carries no
            // cause, and the partly filled object is dropped.
            if ((Logger != null) && Logger.isErrorEnabled())
                Logger.error("DeviceSetupDataTool.DetermineVibxpertSetupData()", Exc);
            throw new IllegalStateException("Invalid device setup data structure!");
        }

        return VibExpert;
    }

    /* read setup data for Online devices */
    private static Online DetermineOnlineDeviceSetupData(final DeviceSetupData Data, final MeasType MType, final int nDeviceType)
    {
        if (Data == null)
            throw new NullPointerException("Invalid device setup data parameter!");
        if (MType == null)
            throw new NullPointerException("Invalid meas type parameter!");

        Online VibExpert = new Online(nDeviceType, MType);

        try
        {
            /* skip one leading 4-byte value */
            int nPointer = 1*4;

            // The version is read at offset 4, the filters at 8 and 12, and the flags at 28 and
            // 30. The reduction factor at 68 is last, so the fields span 72 bytes and bytes 0 to 3
            // are never read.
            ByteArray Array = new ByteArray(Data.getSetupData());
            // Only the low 16 bits of the 4-byte version are kept.
            VibExpert.SetVersion((int)(Array.getUnsignedInt(nPointer)&0xFFFFl));
            nPointer += 4;
            VibExpert.SetHiPassFilter(Array.getUnsignedInt(nPointer));
            nPointer += 4;
            VibExpert.SetLoPassFilter(Array.getUnsignedInt(nPointer));
            nPointer += 4;
            VibExpert.SetFreqMaxTime(Array.getUnsignedInt(nPointer));
            nPointer += 4;
            VibExpert.SetLines(Array.getUnsignedInt(nPointer));
            nPointer += 4;
            VibExpert.SetWindowOrderFilter(Array.getUnsignedInt(nPointer));
            nPointer += 4;
            /* the envelope and measure RPM flags each advance the pointer by 2 bytes only */
            VibExpert.SetEnvelope((Array.getUnsignedShort(nPointer) != 0));
            nPointer += 2;
            VibExpert.SetMeasureRPM((Array.getUnsignedShort(nPointer) != 0));
            nPointer += 2;
            VibExpert.SetAverages(Array.getUnsignedInt(nPointer));
            nPointer += 4;
            VibExpert.SetRecordTime(Array.getUnsignedInt(nPointer));
            nPointer += 4;
            VibExpert.SetDelay(Array.getUnsignedInt(nPointer));
            nPointer += 4;
            VibExpert.SetTrigger(Array.getUnsignedInt(nPointer));
            nPointer += 4;
            VibExpert.SetFMaxEnvelop(Array.getUnsignedInt(nPointer));
            nPointer += 4;
            VibExpert.SetFMaxTimeSignal(Array.getUnsignedInt(nPointer));
            nPointer += 4;
            VibExpert.SetFuEnvelop(Array.getUnsignedInt(nPointer));
            nPointer += 4;
            VibExpert.SetAverageType(Array.getUnsignedInt(nPointer));
            nPointer += 4;
            VibExpert.SetObject(Array.getUnsignedInt(nPointer));
            nPointer += 4;
            VibExpert.SetReductionFactor(Array.getUnsignedInt(nPointer));
            nPointer += 4;
        }
        catch (Exception Exc)
        {
            // Handled as in the Vibxpert parser: the cause is logged and replaced by an
            // IllegalStateException without it.
            if ((Logger != null) && Logger.isErrorEnabled())
                Logger.error("DeviceSetupDataTool.DetermineOnlineDeviceSetupData()", Exc);
            throw new IllegalStateException("Invalid device setup data structure!");
        }

        return VibExpert;
    }

    /**
     * One logger named "omt", shared by all instances and the static parsers; each use first
     * checks it for null.
     */
    private static Log Logger = LogFactory.getLog("omt");
}
