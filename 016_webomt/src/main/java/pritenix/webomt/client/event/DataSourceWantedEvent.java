/*
 * Carries the non-null object that asks for data, for a DataSourceListener's GetDataSource and
 * GetDataSources queries.
 */
package pritenix.webomt.client.event;

public class DataSourceWantedEvent
{
    private Object Source;

    public DataSourceWantedEvent(Object Src)
    {
        super();
        
        if (Src == null) throw new NullPointerException("DataSourceWantedEvent: source null");

        Source = Src;
    }

    public Object GetSource()
    {
        return Source;
    }
}
