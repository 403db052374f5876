/*
 * Callback for receivers asked to move to a URL command string.
 */
package pritenix.tools.general;

public interface AppletContextListener
{
    public void MoveToURL(String URLCommand);
}
