/*
 * Keeps one logger for all DAO code in a static field; EnableLogging sets it only while it is
 * still null, so the first non-null logger passed wins and later ones are ignored.
 */
package pritenix.webomt.dao;

import org.apache.avalon.framework.logger.Logger;

//***************************************************************************
/**
 *
 * Holds the server logger shared by the DAO components.
 */
public class DaoAccessComponent
//***************************************************************************
{
    public static Logger ServerLogger;

    public static void EnableLogging(Logger SrvLogger)
    {
        if (DaoAccessComponent.ServerLogger == null)
        {
            DaoAccessComponent.ServerLogger = SrvLogger;
        }
    }
}
