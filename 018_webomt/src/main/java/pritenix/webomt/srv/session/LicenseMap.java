package pritenix.webomt.srv.session;

/**
 * Structure to make one type and count of one license.
 */
public class LicenseMap
{
    /** Maximum count of concurrent users for the license (0: there is no license). */
    private int nMaxUserCount;
    /** Number of current users for this license. */
    private int nUserLoggedIn;
    /** Type of the license. */
    private int nLicType;

    /**
     * Constuctor. Creates an object for computing concurrent users at one license.
     * @param nMaxUserCount Maximum count of concurrent users for the license.
     * @param nUserLoggedIn Number of current concurrent users at the moment (can be > 0 if the count changes in the runtime).
     * @param nLicType Type of the license.
     */
    public LicenseMap(int nMaxUserCount,
                      int nUserLoggedIn,
                      int nLicType)
    {
        // A negative maximum is ignored and the maximum stays 0, the no-license value, so every
        // AddUserLoggedIn call then returns false.
        if (nMaxUserCount >= 0)
        {
            this.nMaxUserCount = nMaxUserCount;
        }
        // A negative start count is clamped to 0. A count above the maximum is kept, and adds then
        // fail until removals bring it below the maximum.
        if (nUserLoggedIn < 0)
        {
            nUserLoggedIn = 0;
        }
        this.nUserLoggedIn = nUserLoggedIn;
        this.nLicType = nLicType;
    }

    /**
     * Get the number of concurrent users at the moment.
     * @return  Number of concurrent users at the moment.
     */
    public int GetUserLoggedIn()
    {
        return this.nUserLoggedIn;
    }

    /**
     * Get the type of the license.
     * @return  Type of the license.
     */
    public int GetLicType()
    {
        return this.nLicType;
    }

    /**
     * Add a user to the concurrent user count.
     * @return  Return a value <code>true</code> if successful, or a value
     * <code>false</code> if there is no more place for this license.
     */
    public boolean AddUserLoggedIn()
    {
        boolean bAdd = true;

        // Test and increment share one lock so two logins cannot both take the last place: with
        // maximum 2 and count 1, one caller gets true, the other false.
        synchronized (this)
        {
            if (this.nUserLoggedIn >= this.nMaxUserCount)
            {
                bAdd = false;
            }
            else
            {
                this.nUserLoggedIn++;
            }
        }
        return bAdd;
    }

    /**
     * Remove a user logged in from the count.
     */
    public void RemoveUserLoggedIn()
    {
        synchronized (this)
        {
            // The count never drops below 0, so an extra removal does nothing.
            if (this.nUserLoggedIn > 0)
            {
                this.nUserLoggedIn--;
            }
        }
    }
}
