package pritenix.online.islplotter;

/**
 * Defines a interface for saving specified diagram configuration options per default in files.
 */
public interface PlotDiagramSaveConfiguration
{
	/**
	 * Sets the data that is going to be saved.
	 * @param ChartObject PlotDiagram The plotter object that provides access to the plot.
	 * @param aChannels PlotChannel[] Plot channels options that are going to be saved.
	 * @exception java.lang.NullPointerException ChartObject is null.
	 */
	void setData(PlotDiagram ChartObject, PlotChannel[] aChannels) throws NullPointerException;

	/**
	 * Saves the data in a given manner.
	 * @return boolean True if successful.
	 */
	boolean save();
}
