package pritenix.prorep.program.webomt;

/**
 * Implementors receive events carrying ANALYSE_MODE_ENTERED or ANALYSE_MODE_LEAVED as their ID.
 */
public interface DiagramViewerListener {

    /**
     * Processes change events of the DiagramViewer object (like change of analyse mode)
     * 
     * @param Event : event object
     */
    public void ProcessDiagramViewerEvent (DiagramViewerEvent Event);
}
