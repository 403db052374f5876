/*
 * Declares a Swing panel type whose body is empty, so it behaves exactly as a plain JPanel.
 */
package pritenix.webomt.client.report;

import javax.swing.JPanel;

public class StatisticPanel extends JPanel
{
}
