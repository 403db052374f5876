package pritenix.webomt.data.device;

/**
 * All values are powers of two in Hz, from 2^13 = 8192 to 2^17 = 131072.
 */
public interface SampleFreq
{
    /** sample frequency of 131072 Hz */
    public static final int SF_131072 = 131072;
    /** sample frequency of 65536 Hz */
    public static final int SF_65536 = 65536;
    /** sample frequency of 32768 Hz */
    public static final int SF_32768 = 32768;
    /** sample frequency of 16384 Hz */
    public static final int SF_16384 = 16384;
    /** sample frequency of 8192 Hz */
    public static final int SF_8192 = 8192;
}
