package pritenix.prorep.program.webomt;

/**
 * Interface to allow the DiagramViewer to communicate with other classes
 *
 */
public interface MainCursorObserver {

    /**
     * after a data line change the main cursor is set to the same index position
     * and this method is called
     */
    void mainCursorUpdate();
    
}
