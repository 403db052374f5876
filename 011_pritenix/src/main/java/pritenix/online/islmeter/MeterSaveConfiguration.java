package pritenix.online.islmeter;

/**
 * Defines a interface for saving specified meter configuration options per default in files.
 */
public interface MeterSaveConfiguration
{
	/**
	 * Sets the data that is going to be saved.
	 * @param Meter MeterObject              The meter object that provides access to the preference nodes.
	 * @param MeterData MeterDataObject      The meter data that represents the data.
	 * @param MeterChannel ChannelObject     The meter channel that represents the channel (relationship to the node).
	 * @exception java.lang.NullPointerException One of the parameters is null.
	 */
	void setData(Meter MeterObject, MeterChannel ChannelObject, MeterData MeterDataObject) throws NullPointerException;

	/**
	 * Saves the data in a given manner.
	 * @return boolean True if successful.
	 */
	boolean save();
}
