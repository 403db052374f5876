/*
 * Panel holding one component stretched to fill it, forming one status bar cell.
 */
package pritenix.components.status;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JPanel;

public class StatusField extends JPanel {
  public StatusField(Component Compo) {
    setLayout(new BorderLayout());
    add("Center", Compo);
  }
}
