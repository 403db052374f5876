/*
 * Holds one account's organisation, user and password, plus the session cookie that Client's login
 * stores and its data calls send.
 */
package pritenix.eps;

public class Credentials
{
    public Credentials(String szGroup, String szUser, String szPass)
    {
        szOrganisation = szGroup;
        szUsername = szUser;
        szPassword = szPass;
    }
    
    public String GetOrganisation() { return szOrganisation; }
    public String GetUser() { return szUsername; }
    public String GetPassword() { return szPassword; }
    
    public void SetCookieCache(String szCookieCache) { this.szCookieCache = szCookieCache; }
    public String GetCookieCache() { return szCookieCache; }

    private String szOrganisation = "";
    private String szUsername = "";
    private String szPassword = "";
    
    /**
     * Null until a successful login sets it; Client treats null or empty as not logged in.
     */
    private String szCookieCache;
}
