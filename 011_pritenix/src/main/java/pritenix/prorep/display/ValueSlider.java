package pritenix.prorep.display;

import java.awt.BorderLayout;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.event.ChangeListener;

/**
 * Panel wrapping a single JSlider. Values, ticks and listeners all go straight to the inner
 * slider.
 */
public class ValueSlider extends JPanel
{
  /**
   * Creates new ValueSlider.
   */
  public ValueSlider()
  {
    // Defaults are a vertical slider from 20 to 70, starting at 30, with major ticks every 10 and
    // minor ticks every 5.
    this(JSlider.VERTICAL, 20, 70, 30);
  }

  /**
   * Creates new ValueSlider.
   * @param nOrientation Slider orientation
   * @param nMin minimum value of the slider
   * @param nMax maximum value of the slider
   * @param nValue current slider value
   */
  public ValueSlider(int nOrientation, int nMin, int nMax, int nValue)
  {
    this(nOrientation, nMin, nMax, nValue, 10, 5);
  }

  /**
   * Creates new ValueSlider.
   * @param nOrientation Slider orientation
   * @param nMin minimum value of the slider
   * @param nMax maximum value of the slider
   * @param nValue current slider value
   * @param nMajorTicks spacing for major ticks
   * @param nMinorTicks spacing for minor ticks
   */
  public ValueSlider(int nOrientation, int nMin, int nMax, int nValue,
                     int nMajorTicks, int nMinorTicks)
  {
    super();

    this.setLayout(new BorderLayout(5, 5));

    // create slider bar
    SliderBar = new JSlider(nOrientation, nMin, nMax, nValue);
    SliderBar.setMajorTickSpacing(nMajorTicks);
    SliderBar.setMinorTickSpacing(nMinorTicks);
    SliderBar.setPaintLabels(false);
    SliderBar.setPaintTicks(true);
    // Snapping moves a dragged value to the nearest tick. With minor spacing 5, 33 settles on 35.
    SliderBar.setSnapToTicks(true);

    // add slider to panel
    this.add(SliderBar);
  }

  /**
   * Gets the current slider value.
   * @return int slider value
   */
  public int GetValue()
  {
    return SliderBar.getValue();
  }

  /**
   * Sets the current slider value.
   * @param nValue int current slider value
   */
  public void SetValue(int nValue)
  {
    SliderBar.setValue(nValue);
  }

  /**
   * Adds a Slider change listener.
   * @param Listener ChangeListener to be added
   */
  public void AddChangeListener(ChangeListener Listener)
  {
    // Events fired to the listener carry the inner JSlider as their source, not this panel.
    SliderBar.addChangeListener(Listener);
  }

  /**
   * Paints the slider panel.
   * @param Gra Graphics object
   */
  @Override
  public void paint(Graphics Gra)
  {
    // Clears only the clip area to the background, then draws the border and the child slider. The
    // panel's own paintComponent is not called.
    Rectangle Clip = Gra.getClipBounds();

    Gra.setColor(getBackground());
    Gra.fillRect(Clip.x, Clip.y, Clip.width, Clip.height);

    super.paintBorder(Gra);
    super.paintComponents(Gra);
  }

  private JSlider SliderBar;
}
