/*
 * A Swing label showing one ISL value, formatted from the settings of a DigitalMeterData. The
 * constructor applies colours, border, font and the start value; InitUnits then chooses source and
 * display units, and SetMeterValue converts each value, builds the text, picks the background from
 * the alarm and warning levels and updates the label. The remaining getters hand position and
 * text-label settings to the code that lays the meter out.
 */
package pritenix.online.digitalmeter;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.math.BigDecimal;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

import pritenix.tools.unit.PhysicalUnitConverter;

/**
 * Digital display of one ISL value as DigitalMeterData sets it up. The background turns to
 * the alarm or warning colour while the value passes a level. The text labels belong to the
 * meter but are placed by the applet.
 */
public class DigitalMeter extends JLabel
{
    private DigitalMeterData    Data;
    private String[]            aszTextLabelNames;
    private int[]               anTextLabelXPos;
    private int[]               anTextLabelYPos;
    private boolean             bDebug;
    private Color               TextLabelColor;
    private int                 nTextLabelStrength;
    private String              szTextLabelFont;
    /**
     * Both null until InitUnits runs; while szDisplayUnit is null no unit is appended to the text.
     */
    private String              szSourceUnit;
    private String              szDisplayUnit;

    public DigitalMeter(DigitalMeterData Data, String[] aszTextLabelNames, int[] anTextLabelXPos,
                        int[] anTextLabelYPos, boolean bDebug, Color TextLabelColor,
                        int nTextLabelStrength, String szTextLabelFont)
    {
        this.Data = Data;
        this.aszTextLabelNames = aszTextLabelNames;
        this.anTextLabelXPos = anTextLabelXPos;
        this.anTextLabelYPos = anTextLabelYPos;
        this.bDebug = bDebug;
        this.TextLabelColor = TextLabelColor;
        this.nTextLabelStrength = nTextLabelStrength;
        this.szTextLabelFont = szTextLabelFont;

        setOpaque(true);
        setHorizontalAlignment(RIGHT);
        setForeground(Data.MeterFGColor);
        setBackground(Data.MeterBGColor);
        if (Data.bMeterBorder)
            setBorder(BorderFactory.createLineBorder(Data.MeterBorderColor, Data.nMeterBorderStrength));

        // Any font name other than PLAIN or ITALIC, null included, gives bold.
        int nStyle = Font.BOLD;
        if ("PLAIN".equals(Data.szIslValueFont))
            nStyle = Font.PLAIN;
        else if ("ITALIC".equals(Data.szIslValueFont))
            nStyle = Font.ITALIC;
        setFont(new Font("SansSerif", nStyle, Data.nMeterTextStrength));

        // Shown before InitUnits, so the start value is neither converted nor followed by a unit.
        setText(FormatValue(Data.dStartErrorValue));
    }

    public DigitalMeterData GetMeterData() { return Data; }

    /**
     * Sets the unit of the ISL. Values are shown in the target unit of the settings, else in
     * the first unit of UnitsToConvert they can be converted to, else unchanged.
     */
    public void InitUnits(String szUnit, Vector UnitsToConvert)
    {
        szSourceUnit = szUnit;
        szDisplayUnit = szUnit;
        if (szUnit == null)
            return;

        if (!PhysicalUnitConverter.IsInitialized())
            PhysicalUnitConverter.Init();
        Vector EqualUnits = PhysicalUnitConverter.GetEqualUnits(szUnit, false);
        if (EqualUnits == null)
            return;

        // The target unit wins only if szUnit converts to it; otherwise the first convertible
        // entry of UnitsToConvert is taken, and with none the source unit stays. UnitsToConvert
        // must not be null unless the target unit matches.
        if ((Data.szTargetUnit != null) && EqualUnits.contains(Data.szTargetUnit))
            szDisplayUnit = Data.szTargetUnit;
        else
        {
            for (int nUnit = 0; nUnit < UnitsToConvert.size(); nUnit++)
            {
                if (EqualUnits.contains(UnitsToConvert.elementAt(nUnit)))
                {
                    szDisplayUnit = (String)UnitsToConvert.elementAt(nUnit);
                    break;
                }
            }
        }
    }

    /**
     * Shows a new value.
     * @param fValue value of the ISL in its own unit
     * @param adExt values of the two following ISLs in xyz mode, else null
     */
    public synchronized void SetMeterValue(float fValue, double[] adExt)
    {
        double dValue;
        String szText;

        // SetUnits and Convert work on static converter state shared by all meters, so the lock on
        // the class keeps another meter from switching units between the two calls.
        synchronized (PhysicalUnitConverter.class)
        {
            PhysicalUnitConverter.SetUnits(szSourceUnit, szDisplayUnit);
            dValue = PhysicalUnitConverter.Convert((double)fValue);
            szText = FormatValue(dValue);
            if ((Data.nMeterMode == DigitalMeterData.MODE_XYZ) && (adExt != null))
            {
                for (int nExt = 0; nExt < adExt.length; nExt++)
                    szText += " / " + FormatValue(PhysicalUnitConverter.Convert(adExt[nExt]));
            }
        }

        // The pair is looked up with the raw value before conversion and with exact Float
        // equality, so a key of 1.0 matches only 1.0f. In text mode a matching pair replaces the
        // whole text and no unit is added; without a match the number keeps its unit.
        String szPairText = (String)Data.TextModePairs.get(new Float(fValue));
        if ((Data.nMeterMode == DigitalMeterData.MODE_TEXT) && (szPairText != null))
            szText = szPairText;
        else if (szDisplayUnit != null)
            szText += " " + szDisplayUnit;

        Color BGColor = Data.MeterBGColor;
        // Levels are compared with the converted value, so they apply in the display unit, and in
        // xyz mode only the main value counts. Alarms come before warnings and high before low:
        // with high warning 5 and high alarm 8, a value of 9 shows the high alarm colour and 6 the
        // high warning colour.
        if (Data.bHiAlarm && (dValue >= Data.dHiAlarmLevel))
            BGColor = Data.HighAlarmColor;
        else if (Data.bLoAlarm && (dValue <= Data.dLoAlarmLevel))
            BGColor = Data.LowAlarmColor;
        else if (Data.bHiWarning && (dValue >= Data.dHiWarningLevel))
            BGColor = Data.HighWarningColor;
        else if (Data.bLoWarning && (dValue <= Data.dLoWarningLevel))
            BGColor = Data.LowWarningColor;

        if (bDebug)
            System.out.println("DigitalMeter.SetMeterValue() ISL " + Data.szIslNr + ": " + szText);

        setBackground(BGColor);
        setText(szText);
    }

    /** value with the set number of digits after the separator */
    private String FormatValue(double dValue)
    {
        // BigDecimal.valueOf throws NumberFormatException on NaN and infinities, so these are
        // written as Java prints them.
        if (Double.isNaN(dValue) || Double.isInfinite(dValue))
            return String.valueOf(dValue);
        // valueOf uses the shortest decimal form of the double, so 2.345 with two digits rounds
        // half up to 2.35, and with separator "," it reads "2,35"; toPlainString never writes an
        // exponent, so the only point replaced is the decimal one.
        return BigDecimal.valueOf(dValue).setScale(Data.nDigitsAfter, BigDecimal.ROUND_HALF_UP)
                         .toPlainString().replace(".", Data.szNumberSeparator);
    }

    /** at least the width and height of the settings */
    public Dimension getPreferredSize()
    {
        Dimension Size = super.getPreferredSize();
        // A width or height of 0 leaves the size the text needs.
        return new Dimension(Math.max(Size.width, Data.nMeterWidth), Math.max(Size.height, Data.nMeterHeight));
    }

    public int GetXPos() { return Data.nXPosition; }
    public int GetYPos() { return Data.nYPosition; }
    public String[] GetTextLabelNames() { return aszTextLabelNames; }
    public int[] GetTextLabelXPos() { return anTextLabelXPos; }
    public int[] GetTextLabelYPos() { return anTextLabelYPos; }
    public Color GetTextLabelColor() { return TextLabelColor; }
    public int GetTextLabelStrength() { return nTextLabelStrength; }
    public String GetTextLabelFont() { return szTextLabelFont; }
}
