/*
 * Int codes that select a kind of display setting: default, spectrum, signal or trend.
 */
package pritenix.webomt.data.template;

public interface DisplaySettingConstants {

    public final int DISP_SET_TYPE_DEFAULT = 0;

    public final int DISP_SET_TYPE_SPECTRUM = 1;

    public final int DISP_SET_TYPE_SIGNAL = 2;

    public final int DISP_SET_TYPE_TREND = 3;
}
