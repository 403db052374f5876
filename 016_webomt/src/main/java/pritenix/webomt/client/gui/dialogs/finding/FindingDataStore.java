/*
 * Loads and saves the Property array for a numeric identifier through one report service
 * communicator, which the constructor obtains from the global factory. Both load and store pass
 * the language code of the default locale with each service call. Service failures do not reach
 * the caller: they go to the shared exception handler with no parent component.
 */
package pritenix.webomt.client.gui.dialogs.finding;

import java.util.Locale;

import pritenix.webomt.client.SrvComExceptionHandler;
import pritenix.webomt.client.srvcom.AbstractSrvComFactory;
import pritenix.webomt.client.srvcom.ReportSrvCom;
import pritenix.webomt.client.srvcom.SrvComException;
import pritenix.webomt.client.srvcom.SrvComFactory;
import pritenix.webomt.data.DataStore;
import pritenix.webomt.data.finding.Property;

/**
 * Store for the findings in a specific report.
 */
public class FindingDataStore implements DataStore 
{
    /**
     * The service com. 
     */
    private ReportSrvCom com = null;
    
    /**
     * Creates the store for findings.
     */
    public FindingDataStore() 
    {
        // The communicator is created once here and reused by every later load and store call on
        // this instance.
        SrvComFactory comFactory = AbstractSrvComFactory.GetSrvComFactory();
        try 
        {
           this.com = comFactory.MakeReportSrvCom();
        } 
        catch (SrvComException exc) 
        {
            // If creation fails, com stays null, and the later service calls end up in their own
            // catch blocks.
            SrvComExceptionHandler.handleSrvComException(null, exc);
        }
    }
    
    /* (non-Javadoc)
     * @see pritenix.webomt.data.DataStore#load(int)
     */
    public Object load(int nDataIdentifier) 
    {
        // Starting from an empty array means load returns a non-null array even when the service
        // call below throws.
        Property[] beansArray = new Property[0];
        try 
        {
            // The language code comes from the default locale at call time, so a locale change
            // takes effect on the next load.
            beansArray = this.com.GetProperties(nDataIdentifier, Locale.getDefault().getLanguage());
        } 
        catch (Exception exc) 
        {
            SrvComExceptionHandler.handleSrvComException(null, exc);
        }
        return beansArray;
    }

    /* (non-Javadoc)
     * @see pritenix.webomt.data.DataStore#store(java.lang.Object, int)
     */
    public void store(Object storeable, int nDataIdentifier) {
        
        try 
        {
            // The storeable must be a Property[]; any other type throws ClassCastException, which
            // the catch below passes to the handler.
            this.com.SaveProperties((Property[])storeable, nDataIdentifier, Locale.getDefault().getLanguage());
        } 
        catch (Exception exc) 
        {
            SrvComExceptionHandler.handleSrvComException(null, exc);
        }
    }
}
