/*
 * Caches, per license type, whether the server reports that license, and keeps a static list of
 * LicenseListener objects that ChangeLicense notifies. GetInstance creates the single instance
 * together with the cache map that ExistsLicense reads and ClearCache empties. The listener list
 * is static and can be used without an instance.
 */
package pritenix.webomt.client.tools.license;

import java.util.HashMap;
import java.util.Vector;

import pritenix.webomt.client.srvcom.AbstractSrvComFactory;
import pritenix.webomt.client.srvcom.MainSrvCom;
import pritenix.webomt.client.srvcom.SrvComFactory;

/**
 * Handles the licenses of this client.
 *
 * @task Inform other objects if the data has changed.
 */
public class LicenseControl
    {
    /**
     * Returns the only instance of this class.
     */
    public static LicenseControl GetInstance()
        {
        if (Controler == null)
            {
            Controler = new LicenseControl();
            ControlerMap = new HashMap<Integer, Boolean>();
            }

        return Controler;
        }

    /**
     * Informs all registered objects that the license was changed.
     */
    public static void ChangeLicense()
        {
        // Listeners are called in the order they were added, on the caller's thread; a listener
        // added twice is called twice.
        for (int nIndex = 0; nIndex < LicenseListenerVector.size(); nIndex++)
            {
            Object LicenseListenerObj = LicenseListenerVector.elementAt(nIndex);


            ((LicenseListener) LicenseListenerObj).LicensesHaveChanged();
            }
        }


    public static void AddLicenseListener(LicenseListener LicListener)
        {
        if (LicListener != null)
            {
            LicenseListenerVector.addElement(LicListener);
            }
        }

    public static void RemoveLicenseListener(LicenseListener LicListener)
        {
        if (LicListener != null)
            {
            // Vector.removeElement removes only the first matching entry.
            LicenseListenerVector.removeElement(LicListener);
            }
        }

    public boolean ExistsLicense(int nLicType)
        {
        boolean bLicExists = false;

        // A type that was already asked for is answered from the map. For example, a second query
        // for type 5 makes no server call until ClearCache empties the map.
        if (ControlerMap.containsKey(nLicType))
            {
            bLicExists = ControlerMap.get(nLicType).booleanValue();
            }
        else
            {
            // If the factory or the server call throws, the exception is swallowed, false is
            // returned and nothing is cached, so the next call asks the server again.
            try
                {
                SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
                MainSrvCom Com = ComFactory.MakeMainSrvCom();

                // Any non-null server answer counts as an existing license; the result, false
                // included, is stored in the map.
                bLicExists = Com.ExistsLicense(nLicType) != null;
                ControlerMap.put(nLicType, bLicExists);
                }
            catch (Exception Exc)
                {}
            }

        return bLicExists;
        }

    public void ClearCache()
        {
        ControlerMap.clear();
        }

    private static LicenseControl Controler = null;
    private static HashMap<Integer, Boolean> ControlerMap;
    /**
     * Starts with capacity 0 and grows by 10 elements at a time.
     */
    private static Vector LicenseListenerVector = new Vector(0, 10);
    }
