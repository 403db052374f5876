package pritenix.components.status;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.border.LineBorder;

/**
 * Panel laid out by StatusLayout, which accepts only StatusField children with a FieldConstraint,
 * so fields go in through AddField.
 */
public class StatusBar extends JPanel {

  public static void main(String[] aszArgs) {

    try {
      // The system look and feel is used only when no arguments are given; a failure is ignored
      // and the default stays.
      if (aszArgs.length == 0) {
        javax.swing.UIManager.setLookAndFeel(javax.swing.UIManager.getSystemLookAndFeelClassName());
      }
    }
    catch (Exception Exc) { }

    StatusBar Status = new StatusBar();

    // The int 3 widens to float, so this picks the (boolean, float) overload and gives relative
    // weight 3. Weights 3, 1 and 1 split the free width 3:1:1.
    Status.AddField(new StatusField(new JLabel("relative x3")), true, 3);
    Status.AddField(new StatusField(new JSeparator(SwingConstants.VERTICAL)));
    Status.AddField(new StatusField(new JLabel("relative x1")), true, 1);
    Status.AddField(new StatusField(new JSeparator(SwingConstants.VERTICAL)));
    // Fixed 1.0, so the label's preferred width is used.
    Status.AddField(new StatusField(new JLabel("preferred")));
    Status.AddField(new StatusField(new JSeparator(SwingConstants.VERTICAL)));
    // Fixed 40 pixels, independent of the text.
    Status.AddField(new StatusField(new JLabel("fixed")), false, 40);
    Status.AddField(new StatusField(new JSeparator(SwingConstants.VERTICAL)));
    // Relative with weight 1.0.
    Status.AddField(new StatusField(new JLabel("relative")), true);

    JProgressBar Progress = new JProgressBar();
    Progress.setBorder(new LineBorder(Color.black, 1));
    Progress.setPreferredSize(new Dimension(120, 10));
    Progress.setValue(50);
    // Added as fixed 1.0, so the preferred width of 120 is used.
    Status.AddField(new StatusField(Progress));

    JFrame TestFrame = new JFrame("StatusBar Test");
    TestFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    
    TestFrame.getContentPane().setLayout(new BorderLayout());
    TestFrame.getContentPane().add("South", Status);
    TestFrame.setSize(700, 150);
    TestFrame.show();
  }

  public StatusBar() {
    // Three pixels between neighbouring fields.
    setLayout(new StatusLayout(3,2));
    setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
  }

  /**
   * Fügt dem Statusbereich eine neue Komponente (Anzeige) hinzu.
   * Standardwert ist: feste Breite, 1.0
   * @param Field Komponente für diesen StatusField
   * @see pritenix.components.status.StatusField
   */
  public void AddField(StatusField Field) {
    // Fixed 1.0 is the marker for the preferred width, see FieldConstraint.
    add(Field, new FieldConstraint(FieldConstraint.WIDTH_FIXED, 1.0f));
  }

  /**
   * Fügt dem Statusbereich eine neue Komponente (Anzeige) hinzu.
   * @param Field Komponente für diesen StatusField
   * @param nWeight Breite in Teilen des Gesamtverfügbaren Anzeigenbereichs oder als Skalierungsfaktor
   * @see pritenix.components.status.StatusField
   */
  public void AddField(StatusField Field, int nWeight) {
    // Always relative; nWeight widens to float.
    add(Field, new FieldConstraint(FieldConstraint.WIDTH_RELATIVE, nWeight));
  }

  /**
   * Fügt dem Statusbereich eine neue Komponente (Anzeige) hinzu.
   * @param Field Komponente für diesen StatusField
   * @param bRelative true = relative Breite in Bezug auf Gesamtbreite
   *                  false = feste Breite
   * @see FieldConstraint#WIDTH_FIXED
   * @see pritenix.components.status.StatusField
   */
  public void AddField(StatusField Field, boolean bRelative) {
    // True gives weight 1; false gives the preferred width.
    add(Field, new FieldConstraint(bRelative, 1.0f));
  }

  /**
   * Fügt dem Statusbereich eine neue Komponente (Anzeige) hinzu.
   * @param Field Komponente für diesen StatusField
   * @param bRelative true = relative Breite in Bezug auf Gesamtbreite
   * @param nWidthOrWeight Breite für diesen Bereich bzw. relativer Skalierungsfaktor
   * @see pritenix.components.status.StatusField
   */
  public void AddField(StatusField Field, boolean bRelative, float nWidthOrWeight) {
    add(Field, new FieldConstraint(bRelative, nWidthOrWeight));
  }

  /**
   * Fügt dem Statusbereich eine neue Komponente (Anzeige) hinzu.
   * @param Field Komponente für diesen StatusField
   * @param bRelative true = relative Breite in Bezug auf Gesamtbreite
   * @param nWidthOrWeight Breite für diesen Bereich bzw. relativer Skalierungsfaktor
   * @param nIndex Index, an den die Anzeige in die Reihenfolge der Anzeigen eingefügt werden soll.
   * @see pritenix.components.status.StatusField
   */
  public void AddField(StatusField Field, boolean bRelative, float nWidthOrWeight, int nIndex) {
    // nIndex is the container position, and container order is left-to-right order in the bar.
    add(Field, new FieldConstraint(bRelative, nWidthOrWeight), nIndex);
  }
}
