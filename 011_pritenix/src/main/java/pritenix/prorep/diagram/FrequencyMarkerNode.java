/*
 * Describes a tree node for one frequency marker, giving its name, frequency, speed and the colour
 * and line style it is drawn with, whether it is shown, and the component that displays it.
 */
package pritenix.prorep.diagram;

import java.awt.Color;
import java.awt.Component;

import javax.swing.tree.MutableTreeNode;

public interface FrequencyMarkerNode extends MutableTreeNode
{
  /**
   * Konstanten
   */
  public final static int NODE_STYLE_LINE         = 0;
  /**
   * Style codes returned by GetNodeStyle; 0 is a solid line and 1 to 4 select dash patterns.
   */
  public final static int NODE_STYLE_DASHES_L     = 1;
  public final static int NODE_STYLE_DASHES_S     = 2;
  public final static int NODE_STYLE_DASHES_MSS   = 3;
  public final static int NODE_STYLE_DASHES_MS    = 4;

  abstract public String GetNodeName();

  /**
   * Liefert die Frequenz des Knotens.
   */
  abstract public float GetNodeFrequency();

  abstract public float GetSpeed();

  abstract public Color GetNodeColor();

  abstract public int GetNodeStyle();

  abstract public void SetMarkerVisible( boolean bVisible );

  abstract public boolean IsMarkerVisible();

  /**
   * Liefert die Komponente zur Anzeige des Knotens.
   */
  abstract public Component GetViewComponent();

}
; // interface FrequencyMarkerNode
