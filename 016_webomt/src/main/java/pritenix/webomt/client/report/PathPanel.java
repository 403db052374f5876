/*
 * Plain Swing panel that adds nothing to JPanel's behavior.
 */
package pritenix.webomt.client.report;

import javax.swing.JPanel;

public class PathPanel extends JPanel
{
}
