package pritenix.prorep.program.webomt;

public interface Observer {

    /**
     * Fields in an interface are implicitly public static final. These are the values
     * ActiveCursorChanged reports for the main and delta cursor.
     */
    static int CURSOR_MAIN      = 0; 
    static int CURSOR_DELTA     = 1; 
    static int CURSOR_UNKNOWN   = 2; 
    
    /**
     * Gives information about the current data line to the observer object
     * 
     * @param nDataLine : current data line
     */
    void DataLineChanged (int nDataLine);
    
    /**
     * Gives information about the currently selected cursor
     * 
     * @param nCursor : active cursor (main cursor or delta cursor)
     */
    void ActiveCursorChanged (int nCursor);
}
