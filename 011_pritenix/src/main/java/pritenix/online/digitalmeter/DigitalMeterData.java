/*
 * A holder of one meter's settings, filled through its setters and read by DigitalMeter mostly
 * through the package-private fields rather than the getters. Defaults are value mode, "." as
 * separator and no text pairs, with zero, false or null elsewhere, so alarms and warnings stay off
 * and colours unset until set.
 */
package pritenix.online.digitalmeter;

import java.awt.Color;
import java.util.HashMap;

/**
 * Settings of one DigitalMeter: the ISL shown, display mode, position, size, colours, fonts,
 * number format and alarm levels.
 */
public class DigitalMeterData
{
    /** mode "value": the value with its unit */
    public static final int MODE_VALUE = 1;
    /** mode "text": the text paired with the value (AddTextModePair), else the value */
    public static final int MODE_TEXT  = 2;
    /** mode "xyz": the value and those of the two following ISLs */
    public static final int MODE_XYZ   = 5;

    /**
     * DigitalMeter in the same package reads these fields directly.
     */
    int         nMeterMode = MODE_VALUE;
    /**
     * Raw map from Float keys to texts; keys are compared exactly and never converted, so they
     * must equal the ISL values in the ISL's own unit.
     */
    HashMap     TextModePairs = new HashMap();
    String      szNumberSeparator = ".";
    int         nXPosition;
    int         nYPosition;
    int         nMeterWidth;
    int         nMeterHeight;
    boolean     bMeterBorder;
    Color       MeterBorderColor;
    int         nMeterBorderStrength;
    /**
     * Foreground, border, font and start value are applied once when DigitalMeter is built;
     * background, alarm and warning colours, levels, mode, pairs, digits and separator are read
     * again for every value, so only these follow later setter calls.
     */
    Color       MeterBGColor;
    Color       MeterFGColor;
    Color       HighAlarmColor;
    Color       LowAlarmColor;
    Color       HighWarningColor;
    Color       LowWarningColor;
    int         nMeterTextStrength;
    String      szIslValueFont;
    /**
     * Used as the BigDecimal scale; 0 shows whole numbers.
     */
    int         nDigitsAfter;
    String      szTargetUnit;
    double      dStartErrorValue;
    double      dHiWarningLevel;
    double      dLoWarningLevel;
    double      dHiAlarmLevel;
    double      dLoAlarmLevel;
    /**
     * Each level works only while its flag is true; all flags start false, so the 0.0 default
     * levels never colour the meter.
     */
    boolean     bHiWarning;
    boolean     bLoWarning;
    boolean     bHiAlarm;
    boolean     bLoAlarm;
    String      szName;
    String      szIslNr;

    /** "value", "text" or "xyz"; anything else is "value" */
    public void SetMeterMode(String szMode)
    {
        // A null mode throws NullPointerException; case is ignored, so "XYZ" selects xyz mode.
        if (szMode.equalsIgnoreCase("text"))
            nMeterMode = MODE_TEXT;
        else if (szMode.equalsIgnoreCase("xyz"))
            nMeterMode = MODE_XYZ;
        else
            nMeterMode = MODE_VALUE;
    }

    public int GetMeterMode() { return nMeterMode; }

    /** text shown in text mode while the value equals fKey */
    public void AddTextModePair(float fKey, String szText) { TextModePairs.put(new Float(fKey), szText); }

    /**
     * Only the decimal point of the formatted number is replaced, by this whole text.
     */
    public void SetNumberSeparator(String szSeparator) { szNumberSeparator = szSeparator; }

    public void SetXPosition(int nX) { nXPosition = nX; }
    public int GetXPosition() { return nXPosition; }
    public void SetYPosition(int nY) { nYPosition = nY; }
    public int GetYPosition() { return nYPosition; }
    public void SetMeterWidth(int nWidth) { nMeterWidth = nWidth; }
    public int GetMeterWidth() { return nMeterWidth; }
    public void SetMeterHeight(int nHeight) { nMeterHeight = nHeight; }
    public int GetMeterHeight() { return nMeterHeight; }

    public void SetMeterBorder(boolean bBorder) { bMeterBorder = bBorder; }
    public boolean IsMeterBorder() { return bMeterBorder; }
    public void SetMeterBorderColor(Color BorderColor) { MeterBorderColor = BorderColor; }
    public void SetMeterBorderStrength(int nStrength) { nMeterBorderStrength = nStrength; }
    public int GetMeterBorderStrength() { return nMeterBorderStrength; }

    public void SetMeterBGColor(Color BGColor) { MeterBGColor = BGColor; }
    public void SetMeterFGColor(Color FGColor) { MeterFGColor = FGColor; }
    public void SetHighAlarmColor(Color AlarmColor) { HighAlarmColor = AlarmColor; }
    public void SetLowAlarmColor(Color AlarmColor) { LowAlarmColor = AlarmColor; }
    public void SetHighWarningColor(Color WarningColor) { HighWarningColor = WarningColor; }
    public void SetLowWarningColor(Color WarningColor) { LowWarningColor = WarningColor; }

    public void SetMeterTextStrength(int nStrength) { nMeterTextStrength = nStrength; }
    /** "BOLD", "ITALIC" or "PLAIN" */
    public void SetIslValueFont(String szFont) { szIslValueFont = szFont; }
    public void SetDigitsAfter(int nDigits) { nDigitsAfter = nDigits; }
    public int GetDigitsAfter() { return nDigitsAfter; }
    /** unit to show the value in, if it can be converted to it */
    public void SetTargetUnit(String szUnit) { szTargetUnit = szUnit; }

    /** value shown until the first value is read */
    public void SetStartErrorValue(double dValue) { dStartErrorValue = dValue; }

    public void SetHiWarningLevel(double dLevel) { dHiWarningLevel = dLevel; }
    public double GetHiWarningLevel() { return dHiWarningLevel; }
    public void SetHiWarning(boolean bEnable) { bHiWarning = bEnable; }
    public void SetLoWarningLevel(double dLevel) { dLoWarningLevel = dLevel; }
    public double GetLoWarningLevel() { return dLoWarningLevel; }
    public void SetLoWarning(boolean bEnable) { bLoWarning = bEnable; }
    public void SetHiAlarmLevel(double dLevel) { dHiAlarmLevel = dLevel; }
    public double GetHiAlarmLevel() { return dHiAlarmLevel; }
    public void SetHiAlarm(boolean bEnable) { bHiAlarm = bEnable; }
    public void SetLoAlarmLevel(double dLevel) { dLoAlarmLevel = dLevel; }
    public double GetLoAlarmLevel() { return dLoAlarmLevel; }
    public void SetLoAlarm(boolean bEnable) { bLoAlarm = bEnable; }

    public void SetName(String szIslName) { szName = szIslName; }
    public void SetIslNr(String szNr) { szIslNr = szNr; }
    public String GetIslNr() { return szIslNr; }
}
