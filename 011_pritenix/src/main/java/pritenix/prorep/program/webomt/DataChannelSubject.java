package pritenix.prorep.program.webomt;

import java.util.Vector;

/**
 * Keeps a list of observers and forwards data line and active cursor changes to each, in
 * registration order.
 */
public class DataChannelSubject
{
    /**
     * Registered observers.
     */
    private Vector ObserverVector;

    public DataChannelSubject()
    {
        ObserverVector = new Vector();
    }

    /**
     * Add a target of notification.
     */
    public void RegisterObserver( Observer ObserverObj )
    {
        // null is ignored. The same observer may be registered twice and is then notified twice.
        if ( ObserverObj != null )
        {
            ObserverVector.addElement( ObserverObj );
        }
    }

    /**
     * Remove.
     */
    public boolean UnregisterObserver( Observer ObserverObj )
    {
        // Removes only the first occurrence; returns false if the observer was not registered.
        return ObserverVector.removeElement( ObserverObj );
    }

    /**
     * All of them.
     */
    public void UnregisterAllObservers()
    {
        ObserverVector.removeAllElements();
    }

    /**
     * Notify all observers about a new data line.
     */
    public void NotifyNewLine( int nDataLine )
    {
        for ( int nIndex = 0; nIndex < ObserverVector.size(); nIndex++ )
        {
            Observer ObserverObj = (Observer)ObserverVector.elementAt( nIndex );
            ObserverObj.DataLineChanged( nDataLine );
        }
    }

    /**
     * Notify all observers about the active cursor. Values other than
     * 0 to 2 are passed on as 2.
     */
    public void NotifyCursorSwitch( int nCursor )
    {
        int nActiveCursor = 0;
        // For example, -1 or 5 is passed on as 2.
        switch ( nCursor )
        {
        case 0:
        case 1:
        case 2:
            nActiveCursor = nCursor;
            break;
        default:
            nActiveCursor = 2;
            break;
        }
        for ( int nIndex = 0; nIndex < ObserverVector.size(); nIndex++ )
        {
            Observer ObserverObj = (Observer)ObserverVector.elementAt( nIndex );
            ObserverObj.ActiveCursorChanged( nActiveCursor );
        }
    }

} // class DataChannelSubject
