package pritenix.webomt.client.event;

import pritenix.webomt.data.tree.OMTNode;

/**
 * Lets a component ask for OMTNode data matching a DataSourceWantedEvent and be told when that
 * data changes.
 */
public interface DataSourceListener
{
    /**
     *returns a DataSource
     *
     *@param rEvent a DataSourceWantedEvent with params for querying the data
     */
    abstract public OMTNode GetDataSource(DataSourceWantedEvent rEvent);
    
    /**
     * returns the DataSources
     */
    abstract public OMTNode[] GetDataSources(DataSourceWantedEvent rEvent);

    /**
     * notifies that the data source has changed
     */
    abstract public void DataSourceChanged();
}
