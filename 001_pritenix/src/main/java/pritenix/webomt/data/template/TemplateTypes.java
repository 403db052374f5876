/*
 * Int codes for the kinds of template, numbered 0 to 11 with no gaps or repeats.
 */
package pritenix.webomt.data.template;

/**
 * Constants in an interface are implicitly public, static and final, so the modifiers written on
 * them add nothing.
 */
public interface TemplateTypes {
    public final int TEMPLATE_TYPE_NORMAL = 0;

    public final int TEMPLATE_TYPE_REGISTRATION = 1;

    public final int TEMPLATE_TYPE_ALARM_STATUS = 2;

    public final int TEMPLATE_TYPE_LAST_MEAS_SURVEY = 3;

    public final int TEMPLATE_TYPE_LAST_MEAS_DEVIATION = 4;

    public final int TEMPLATE_TYPE_EVENT = 5;

    public final int TEMPLATE_TYPE_PROBLEM = 6;

    public final int TEMPLATE_TYPE_USER = 7;

    public final int TEMPLATE_TYPE_ROUTE_COMPLIANCE = 8;

    public final int TEMPLATE_TYPE_MP_STATISTICS = 9;

    public final int TEMPLATE_TYPE_FIX = 10;

    public final int TEMPLATE_TYPE_FINDING = 11;
}
