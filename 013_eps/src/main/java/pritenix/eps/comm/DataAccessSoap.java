package pritenix.eps.comm;

import java.rmi.Remote;
import java.rmi.RemoteException;

/** ePS data access service (DataAccess/DataAccessService.asmx). */
public interface DataAccessSoap extends Remote
{
    /** Returns the XML of the portal's data selected by the XPath expression. */
    public String getAttributes(String xpath, boolean includeSchema) throws RemoteException;
}
