/*
 * Client stub of the data access service. Its one operation sends the XPath text and the schema
 * flag through the shared call set-up of EpsSoapStub.
 */
package pritenix.eps.comm;

import java.net.URL;
import java.rmi.RemoteException;

import org.apache.axis.encoding.XMLType;

public class DataAccessSoapStub extends EpsSoapStub implements DataAccessSoap
{
    public DataAccessSoapStub(URL EndpointURL, javax.xml.rpc.Service EpsService)
    {
        super(EndpointURL, EpsService);
    }

    public String getAttributes(String xpath, boolean includeSchema) throws RemoteException
    {
        // The flag is boxed as a Boolean so that Invoke declares it as xsd:boolean, while the
        // xpath goes as xsd:string.
        return (String) Invoke("GetAttributes", new String[] {"xpath", "includeSchema"},
                new Object[] {xpath, Boolean.valueOf(includeSchema)}, XMLType.XSD_STRING);
    }
}
