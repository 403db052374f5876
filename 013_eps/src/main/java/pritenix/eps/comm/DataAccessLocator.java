/*
 * Axis service that hands out data access stubs, each bound to this service and to the given
 * endpoint URL.
 */
package pritenix.eps.comm;

import java.net.URL;

import javax.xml.rpc.ServiceException;

import org.apache.axis.client.Service;

/** Axis service of the ePS data access. */
public class DataAccessLocator extends Service
{
    public DataAccessSoap getDataAccessSoap(URL PortAddress) throws ServiceException
    {
        return new DataAccessSoapStub(PortAddress, this);
    }
}
