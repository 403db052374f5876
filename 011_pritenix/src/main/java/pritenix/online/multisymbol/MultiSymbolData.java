package pritenix.online.multisymbol;

import java.awt.Color;
import java.awt.Font;

/**
 * A MultiSymbolData stores the display settings of a MultiSymbol: the caption, the group of FormSymbols
 * and the group of TextSymbols. A new MultiSymbolData holds the default values of all settings; getters
 * fall back to the defaults when a setting is null.<br>
 * A MultiSymbolData can be cloned into an independent copy.
 */
public class MultiSymbolData implements Cloneable {

    /**
     * These defaults are instance fields, so each MultiSymbolData creates its own default Color
     * and Font objects. The constructor hands those same objects to the public fields.
     */
    private final String szCAPTION_DEFAULT = "";
    private final Color CAPTION_FG_COLOR_DEFAULT = new Color(0, 0, 0);
    private final Font CAPTION_FONT_DEFAULT = new Font("SansSerif", Font.PLAIN, 12);

    private final String szSYMBOL_ARRANGEMENT_DEFAULT = "vertical";

    private final int nSYMBOL_GAP_DEFAULT = 8;

    private final String szSYMBOL_FORM_DEFAULT = "circle";

    private final Color NO_ALARM_COLOR_DEFAULT = new Color(0, 255, 0);
    private final Color ALARM_COLOR_DEFAULT = new Color(255, 0, 0);
    private final Color WARNING_COLOR_DEFAULT = new Color(255, 255, 0);
    private final Color ERROR_COLOR_DEFAULT = new Color(0, 0, 255);

    private final Color SYMBOL_BORDER_COLOR_DEFAULT = new Color(0, 0, 0);
    /**
     * Copies the RGB value of Color.orange into a separate Color object.
     */
    private final Color SYMBOL_SET_COLOR_DEFAULT = new Color(Color.orange.getRGB());

    private final Color SYMBOL_TEXT_COLOR_DEFAULT = new Color(0, 0, 0);
    /**
     * The null default means no text background is set. isSymbolTextBGColorAvailable() tells this
     * case apart.
     */
    private final Color SYMBOL_TEXT_BACKGR_COLOR_DEFAULT = null;
    private final Font SYMBOL_TEXT_FONT_DEFAULT = new Font("SansSerif", Font.PLAIN, 10);

    private final String szTEXT_ARRANGEMENT_DEFAULT = "vertical";

    private final int nTEXT_GAP_DEFAULT = 8;

    private final Color TEXT_COLOR_DEFAULT = new Color(0, 0, 0);
    private final Color TEXT_BACKGR_COLOR_DEFAULT = null;
    private final Font TEXT_FONT_DEFAULT = new Font("SansSerif", Font.PLAIN, 10);

    public static final String szFORM_CIRCLE = "circle";
    public static final String szFORM_SQUARE = "square";

    /**
     * Unlike szFORM_CIRCLE, these constants are instance fields, so they can only be reached
     * through an instance.
     */
    public final String szSYMBOL_ARRANGEMENT_COORDINATES = "coordinates";
    public final String szSYMBOL_ARRANGEMENT_VERTICAL = "vertical";

    public final String szTEXT_ARRANGEMENT_COORDINATES = "coordinates";
    public final String szTEXT_ARRANGEMENT_VERTICAL = "vertical";

    // ----------------------------------------------------------------------------------------------------

    public String szCaption;
    public Color CaptionColor;
    public Font CaptionFont;

    public String szSymbolArrangement;

    public int nSymbolGap;

    public String szSymbolForm;

    public Color NoAlarmColor;
    public Color AlarmColor;
    public Color WarningColor;
    public Color ErrorColor;
    /**
     * DisabledColor has no default, no getter and no reset in clone(). It is null in a new
     * instance.
     */
    public Color DisabledColor;
    public Color SymbolBorderColor;
    public Color SymbolSetColor;

    public Color SymbolTextColor;
    public Color SymbolTextBGColor;
    public Font SymbolTextFont;

    public String szTextArrangement;

    public int nTextGap;

    public Color TextColor;
    public Color TextBGColor;
    public Font TextFont;

    /**
     * Creates a MultiSymbolData initialized with all default settings.
     */
    public MultiSymbolData() {

        // The public fields start out referring to the default objects themselves. The getters'
        // null fallbacks only apply once a field is set to null.
        szCaption = szCAPTION_DEFAULT;
        CaptionColor = CAPTION_FG_COLOR_DEFAULT;
        CaptionFont = CAPTION_FONT_DEFAULT;

        szSymbolArrangement = szSYMBOL_ARRANGEMENT_DEFAULT;

        nSymbolGap = nSYMBOL_GAP_DEFAULT;

        szSymbolForm = szSYMBOL_FORM_DEFAULT;

        NoAlarmColor = NO_ALARM_COLOR_DEFAULT;
        AlarmColor = ALARM_COLOR_DEFAULT;
        WarningColor = WARNING_COLOR_DEFAULT;
        ErrorColor = ERROR_COLOR_DEFAULT;
        SymbolBorderColor = SYMBOL_BORDER_COLOR_DEFAULT;
        SymbolSetColor = SYMBOL_SET_COLOR_DEFAULT;

        SymbolTextColor = SYMBOL_TEXT_COLOR_DEFAULT;
        SymbolTextBGColor = SYMBOL_TEXT_BACKGR_COLOR_DEFAULT;
        SymbolTextFont = SYMBOL_TEXT_FONT_DEFAULT;

        szTextArrangement = szTEXT_ARRANGEMENT_DEFAULT;

        nTextGap = nTEXT_GAP_DEFAULT;

        TextColor = TEXT_COLOR_DEFAULT;
        TextBGColor = TEXT_BACKGR_COLOR_DEFAULT;
        TextFont = TEXT_FONT_DEFAULT;

    }


    /**
     * Returns the caption text, or the default caption if none is set.
     */
    public String getCaption() {

        if (szCaption == null)
            return szCAPTION_DEFAULT;
        return szCaption;
    }


    /**
     * Returns the caption color, or the default caption color if none is set.
     */
    public Color getCaptionColor() {

        if (CaptionColor == null)
            return CAPTION_FG_COLOR_DEFAULT;
        return CaptionColor;
    }


    /**
     * Returns the caption font, or the default caption font if none is set.
     */
    public Font getCaptionFont() {

        if (CaptionFont == null)
            return CAPTION_FONT_DEFAULT;
        return CaptionFont;
    }


    /**
     * Returns the arrangement for the group of FormSymbols, i.e. "coordinates" or "vertical".
     */
    public String getSymbolArrangement() {

        if (szSymbolArrangement == null)
            return szSYMBOL_ARRANGEMENT_DEFAULT;
        return szSymbolArrangement;
    }


    /**
     * Returns the gap between the FormSymbols.
     */
    public int getSymbolGap() {

        // An int has no null state, so there is no fallback here. Any value, including zero or a
        // negative one, is returned as set.
        return nSymbolGap;
    }


    /**
     * Returns the form of the FormSymbols, i.e. "circle" or "square".
     */
    public String getSymbolForm() {

        // Falls back to szFORM_CIRCLE, which has the same text as szSYMBOL_FORM_DEFAULT.
        if (szSymbolForm == null)
            return szFORM_CIRCLE;
        return szSymbolForm;
    }


    /**
     * Returns the FormSymbol fill color for the no-alarm state.
     */
    public Color getNoAlarmColor() {

        if (NoAlarmColor == null)
            return NO_ALARM_COLOR_DEFAULT;
        return NoAlarmColor;
    }


    /**
     * Returns the FormSymbol fill color for the alarm state.
     */
    public Color getAlarmColor() {

        if (AlarmColor == null)
            return ALARM_COLOR_DEFAULT;
        return AlarmColor;
    }


    /**
     * Returns the FormSymbol fill color for the warning state.
     */
    public Color getWarningColor() {

        if (WarningColor == null)
            return WARNING_COLOR_DEFAULT;
        return WarningColor;
    }


    /**
     * Returns the FormSymbol fill color for the error state.
     */
    public Color getErrorColor() {

        if (ErrorColor == null)
            return ERROR_COLOR_DEFAULT;
        return ErrorColor;
    }


    /**
     * Returns the border line color of the FormSymbols.
     */
    public Color getSymbolBorderColor() {

        if (SymbolBorderColor == null)
            return SYMBOL_BORDER_COLOR_DEFAULT;
        return SymbolBorderColor;
    }


    /**
     * Returns the color used for FormSymbols that have a set action (ISL, Port, Flag).
     */
    public Color getSymbolSetColor() {

        if (SymbolSetColor == null)
            return SYMBOL_SET_COLOR_DEFAULT;
        return SymbolSetColor;
    }


    /**
     * Returns the font color for the texts of the FormSymbols.
     */
    public Color getSymbolTextColor() {

        if (SymbolTextColor == null)
            return SYMBOL_TEXT_COLOR_DEFAULT;
        return SymbolTextColor;
    }


    /**
     * Returns the background color for the texts of the FormSymbols. The default is null.
     */
    public Color getSymbolTextBGColor() {

        // Because the default is null, this still returns null when unset. Callers must check
        // isSymbolTextBGColorAvailable() or handle null.
        if (SymbolTextBGColor == null)
            return SYMBOL_TEXT_BACKGR_COLOR_DEFAULT;
        return SymbolTextBGColor;
    }


    /**
     * Returns if a background color for the texts of the FormSymbols is set.
     */
    public boolean isSymbolTextBGColorAvailable() {

        if (SymbolTextBGColor == null)
            return false;
        return true;
    }


    /**
     * Returns the font for the texts of the FormSymbols.
     */
    public Font getSymbolTextFont() {

        if (SymbolTextFont == null)
            return SYMBOL_TEXT_FONT_DEFAULT;
        return SymbolTextFont;
    }


    /**
     * Returns the arrangement for the group of TextSymbols, i.e. "coordinates" or "vertical".
     */
    public String getTextArrangement() {

        if (szTextArrangement == null)
            return szTEXT_ARRANGEMENT_DEFAULT;
        return szTextArrangement;
    }


    /**
     * Returns the gap between the TextSymbols.
     */
    public int getTextGap() {

        return nTextGap;
    }


    /**
     * Returns the font color for the TextSymbols.
     */
    public Color getTextColor() {

        if (TextColor == null)
            return TEXT_COLOR_DEFAULT;
        return TextColor;
    }


    /**
     * Returns the background color for the TextSymbols. The default is null.
     */
    public Color getTextBGColor() {

        // Returns null when unset, as the default is null. See isTextBGColorAvailable().
        if (TextBGColor == null)
            return TEXT_BACKGR_COLOR_DEFAULT;
        return TextBGColor;
    }


    /**
     * Returns if a background color for the TextSymbols is set.
     */
    public boolean isTextBGColorAvailable() {

        if (TextBGColor == null)
            return false;
        return true;
    }


    /**
     * Returns the font for the TextSymbols.
     */
    public Font getTextFont() {

        if (TextFont == null)
            return TEXT_FONT_DEFAULT;
        return TextFont;
    }


    /**
     * Returns a copy of this MultiSymbolData with its own string, color and font objects.
     */
    @Override
    public Object clone() {

        MultiSymbolData Other;
        String szHelp = null;
        Color ColorHelp = null;
        Font FontHelp = null;

        try {
            // super.clone() copies every field shallowly. The copy shares the private default
            // objects and DisabledColor, and takes over both int gaps.
            Other = (MultiSymbolData) super.clone();
        } catch (CloneNotSupportedException FatalException) {
            // This cannot happen, because this class implements Cloneable.
            throw new InternalError();
        }

        // Resetting first keeps a field that is null here null in the copy, so its getter still
        // falls back to the default.
        Other.szCaption = null;
        Other.CaptionColor = null;
        Other.CaptionFont = null;

        Other.szSymbolArrangement = null;

        Other.szSymbolForm = null;

        Other.NoAlarmColor = null;
        Other.AlarmColor = null;
        Other.WarningColor = null;
        Other.ErrorColor = null;

        Other.SymbolBorderColor = null;
        Other.SymbolSetColor = null;

        Other.SymbolTextColor = null;
        Other.SymbolTextBGColor = null;
        Other.SymbolTextFont = null;

        Other.szTextArrangement = null;

        Other.TextColor = null;
        Other.TextBGColor = null;
        Other.TextFont = null;

        if (szCaption != null) {
            // new String gives the copy a distinct String object with the same text.
            szHelp = szCaption.toString();
            Other.szCaption = new String(szHelp);
        }
        if (CaptionColor != null) {
            ColorHelp = CaptionColor;
            // Color(int) creates an opaque color from red, green and blue only. A color with alpha
            // below 255 becomes fully opaque in the copy.
            Other.CaptionColor = new Color(ColorHelp.getRGB());
        }
        if (CaptionFont != null) {
            FontHelp = CaptionFont;
            // Only the name, the style and the size rounded to an integer carry over. Other font
            // attributes are not copied.
            Other.CaptionFont = new Font(FontHelp.getName(), FontHelp.getStyle(), FontHelp.getSize());
        }

        if (szSymbolArrangement != null) {
            szHelp = szSymbolArrangement.toString();
            Other.szSymbolArrangement = new String(szHelp);
        }

        if (szSymbolForm != null) {
            szHelp = szSymbolForm.toString();
            Other.szSymbolForm = new String(szHelp);
        }

        if (NoAlarmColor != null) {
            ColorHelp = NoAlarmColor;
            Other.NoAlarmColor = new Color(ColorHelp.getRGB());
        }
        if (AlarmColor != null) {
            ColorHelp = AlarmColor;
            Other.AlarmColor = new Color(ColorHelp.getRGB());
        }
        if (WarningColor != null) {
            ColorHelp = WarningColor;
            Other.WarningColor = new Color(ColorHelp.getRGB());
        }
        if (ErrorColor != null) {
            ColorHelp = ErrorColor;
            Other.ErrorColor = new Color(ColorHelp.getRGB());
        }

        if (SymbolBorderColor != null) {
            ColorHelp = SymbolBorderColor;
            Other.SymbolBorderColor = new Color(ColorHelp.getRGB());
        }
        if (SymbolSetColor != null) {
            ColorHelp = SymbolSetColor;
            Other.SymbolSetColor = new Color(ColorHelp.getRGB());
        }

        if (SymbolTextColor != null) {
            ColorHelp = SymbolTextColor;
            Other.SymbolTextColor = new Color(ColorHelp.getRGB());
        }
        if (SymbolTextBGColor != null) {
            ColorHelp = SymbolTextBGColor;
            Other.SymbolTextBGColor = new Color(ColorHelp.getRGB());
        }

        if (SymbolTextFont != null) {
            FontHelp = SymbolTextFont;
            Other.SymbolTextFont = new Font(FontHelp.getName(), FontHelp.getStyle(), FontHelp.getSize());
        }

        if (szTextArrangement != null) {
            szHelp = szTextArrangement.toString();
            Other.szTextArrangement = new String(szHelp);
        }

        if (TextColor != null) {
            ColorHelp = TextColor;
            Other.TextColor = new Color(ColorHelp.getRGB());
        }
        if (TextBGColor != null) {
            ColorHelp = TextBGColor;
            Other.TextBGColor = new Color(ColorHelp.getRGB());
        }

        if (TextFont != null) {
            FontHelp = TextFont;
            Other.TextFont = new Font(FontHelp.getName(), FontHelp.getStyle(), FontHelp.getSize());
        }

        return Other;
    }

}
