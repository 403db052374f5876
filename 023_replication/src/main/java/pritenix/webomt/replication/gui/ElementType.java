/*
 * Lists fifteen constant kinds of element, such as users, groups, templates, setups and licenses.
 */
package pritenix.webomt.replication.gui;

public enum ElementType
{
    /**
     * Declaration order sets each constant's ordinal() and values() order, so reordering changes
     * both.
     */
    USER,
    GROUP,
    TEMPLATE,
    TEMPLATERIGHTS,
    SETUP,
    SETUPDEVICE,
    SLAVE,
    SEQUENCE,
    SEQUENCERIGHTS,
    SENSOR,
    FREQUENCYSET,
    BEARINFO,
    EVENT,
    MACHINETEMPLATE,
    LICENSE
}
