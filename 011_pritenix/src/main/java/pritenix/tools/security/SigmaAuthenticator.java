/*
 * Holds one username and password and hands them out as a PasswordAuthentication whenever the
 * java.net Authenticator machinery asks. setAuthentication swaps them, which is how subclasses
 * supply credentials for a particular host.
 */
package pritenix.tools.security;

import java.net.Authenticator;
import java.net.PasswordAuthentication;

/**
 *  Provides information for authorization requests.
 */

public class SigmaAuthenticator extends Authenticator
{
    /**
     * Supply information for password authentication.<br>
     */
    public SigmaAuthenticator(String szUsername, String szPassword)
    throws NullPointerException
    {
        // Null is rejected explicitly here and in setAuthentication, so the fields are never null.
        if (szUsername == null || szPassword == null)
            throw new NullPointerException();

        this.szUsername  = szUsername;
        // The password is kept as a char array, the form PasswordAuthentication takes.
        this.achPassword = szPassword.toCharArray();
    }

    //////////////////////////////////////////////////////////////////////
    public void setAuthentication(String szUsername, String szPassword)
    throws NullPointerException
    {
        if (szUsername == null || szPassword == null)
            throw new NullPointerException();

        this.szUsername  = szUsername;
        this.achPassword = szPassword.toCharArray();
    }

    //////////////////////////////////////////////////////////////////////
    protected PasswordAuthentication getPasswordAuthentication()
    {
        // A new PasswordAuthentication is built on each request from the current fields.
        return new PasswordAuthentication(szUsername, achPassword);
    }

    //////////////////////////////////////////////////////////////////////
    private String szUsername;
    private char   achPassword[];
}
