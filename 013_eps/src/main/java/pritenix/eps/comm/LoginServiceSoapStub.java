/*
 * Client stub of the login service. Each method passes its operation name and parameters to Invoke
 * and unboxes the Boolean result.
 */
package pritenix.eps.comm;

import java.net.URL;
import java.rmi.RemoteException;

import org.apache.axis.encoding.XMLType;

public class LoginServiceSoapStub extends EpsSoapStub implements LoginServiceSoap
{
    public LoginServiceSoapStub(URL EndpointURL, javax.xml.rpc.Service EpsService)
    {
        super(EndpointURL, EpsService);
    }

    public boolean login(String organisation, String user, String password) throws RemoteException
    {
        return ((Boolean) Invoke("Login", new String[] {"organisation", "user", "password"},
                new Object[] {organisation, user, password}, XMLType.XSD_BOOLEAN)).booleanValue();
    }

    public boolean logout() throws RemoteException
    {
        // Logout sends no parameters, so Invoke adds none and the request element is empty.
        return ((Boolean) Invoke("Logout", new String[0], new Object[0], XMLType.XSD_BOOLEAN)).booleanValue();
    }
}
