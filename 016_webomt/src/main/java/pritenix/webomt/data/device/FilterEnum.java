/*
 * Int codes for filter settings, shared as interface constants. NOFILT is 0 and the others equal
 * the number in their name, except FE_1K1POL and FE_1K3POL, which use 1001 and 1003 to stay apart
 * from FE_1K (1000).
 */
package pritenix.webomt.data.device;

public interface FilterEnum
{
    public static final int NOFILT = 0;
    public static final int FE_1HZ = 1;
    public static final int FE_2HZ = 2;
    public static final int FE_10HZ = 10;
    public static final int FE_200HZ = 200;
    public static final int FE_400HZ = 400;
    public static final int FE_1K = 1000;
    public static final int FE_5K = 5000;
    public static final int FE_10K = 10000;
    public static final int FE_20K = 20000;
    public static final int FE_30K = 30000;
    public static final int FE_36K = 36000;
    public static final int FE_40K = 40000;
    public static final int FE_1K1POL = 1001;
    public static final int FE_1K3POL = 1003;
}
