/*
 * Remote interface of the login operations; both return the service's boolean answer.
 */
package pritenix.eps.comm;

import java.rmi.Remote;
import java.rmi.RemoteException;

/** ePS login service (Login/LoginService.asmx). */
public interface LoginServiceSoap extends Remote
{
    public boolean login(String organisation, String user, String password) throws RemoteException;

    public boolean logout() throws RemoteException;
}
