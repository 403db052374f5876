package pritenix.webomt.data.table;

/**
 * Date/Time format for the table.
 *
 */
public class DateTimeStyle
{
    /**
     * @return Returns the DateStyle.
     */
    public int getDateStyle()
    {
        return DateStyle;
    }

    /**
     * @param DateStyle The DateStyle to set.
     */
    public void setDateStyle(int DateStyle)
    {
        this.DateStyle = DateStyle;
    }

    /**
     * @return Returns the DateTimeSeparator.
     */
    public String getDateTimeSeparator()
    {
        return DateTimeSeparator;
    }

    /**
     * @param DateTimeSeparator The DateTimeSeparator to set.
     */
    public void setDateTimeSeparator(String DateTimeSeparator)
    {
        this.DateTimeSeparator = DateTimeSeparator;
    }

    /**
     * @return Returns the Style.
     */
    public int getStyle()
    {
        return Style;
    }

    /**
     * @param Style The Style to set.
     */
    public void setStyle(int Style)
    {
        this.Style = Style;
    }

    /**
     * @return Returns the TimeStyle.
     */
    public int getTimeStyle()
    {
        return TimeStyle;
    }

    /**
     * @param TimeStyle The TimeStyle to set.
     */
    public void setTimeStyle(int TimeStyle)
    {
        this.TimeStyle = TimeStyle;
    }

    /**
     * @return Returns the TimeZone.
     */
    public String getTimeZone()
    {
        return TimeZone;
    }

    /**
     * @param TimeZone The TimeZone to set.
     */
    public void setTimeZone(String TimeZone)
    {
        this.TimeZone = TimeZone;
    }

    /**
     * The setters store any value without a range check. Until set, the int fields read 0 and the
     * two String fields read null.
     */
    private int Style;
    private int TimeStyle;
    private int DateStyle;
    /**
     * Any separator String is accepted as given, including null or an empty one.
     */
    private String DateTimeSeparator;
    private String TimeZone;

}
