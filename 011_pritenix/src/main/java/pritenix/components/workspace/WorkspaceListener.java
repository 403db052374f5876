package pritenix.components.workspace;

/** 
 * WorkspacListener is a interface for classes which 
 * want to receive Workspace events.
 * 
 * Classes which want to receive workspace events must 
 * implement this interface. After implementing call the 
 * <code>AddWorkspaceListener</code> method of a 
 * <code>WorkspacePane</code> with an object of the 
 * implementing class as parameter.
 * That way all occured <code>WorkspaceEvent</code>s of the
 * workspace pane are fowarded over the
 * <code>ProcessWorkspaceEvent</code> to the listener.
 *
 * @see WorkspacePane
 * @see InternalPanel
 */
public interface WorkspaceListener
{
/** 
 * Fowards a privous generated event.
 * Generates one of the following events:
 * <ul>
 * <li>A component was added to the workspace.
 * <li>A component was removed from the workspace.
 * <li>A component's size has changed.
 * <li>A component's position has changed.
 * </ul>
 * 
 * @param Evt    A workspace event.
 */
  public void ProcessWorkspaceEvent(WorkspaceEvent Evt);
}
