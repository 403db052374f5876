/*
 * Axis service that creates login stubs, each bound to this service and to the given endpoint URL.
 */
package pritenix.eps.comm;

import java.net.URL;

import javax.xml.rpc.ServiceException;

import org.apache.axis.client.Service;

/** Axis service of the ePS login; getCall() gives the last call made through it. */
public class LoginServiceLocator extends Service
{
    public LoginServiceSoap getLoginServiceSoap(URL PortAddress) throws ServiceException
    {
        return new LoginServiceSoapStub(PortAddress, this);
    }
}
