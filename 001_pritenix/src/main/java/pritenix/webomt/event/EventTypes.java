package pritenix.webomt.event;

/**
 * Event types
 *
 */
public interface EventTypes
{
	/** Event type for OMT change events */
	public static final String OMT_CHANGE_EVENT = "OmtChangeEvent";
}
