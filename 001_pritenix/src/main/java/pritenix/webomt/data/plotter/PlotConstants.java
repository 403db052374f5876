package pritenix.webomt.data.plotter;

import java.io.Serializable;

/** 
 * Interface to provide the constants for the plotter ui components and the reference lines.
 * <p>At the moment constants about the plotter type, definition of orientation 
 * for references, default value for alarm level,...
 */
public class PlotConstants implements Serializable
{

  /** marks, that the level of a reference line is set by user via GUI or import function*/
  public static final int REF_TYPE_USER  = 0;

  /** the level of the reference is set within a survey measurement from the online plotter*/
  public static final int REF_TYPE_ONLINE_PLOTTER = 1;

  /** horizontal orientation int the case of two alarm levels */
  public static final int HORIZONTAL_2 = 0;

  /** vertical orientation int the case of two alarm levels */
  public static final int VERTICAL_2 = 1;

  /** two levels with one upper level int the case of three alarm levels */
  public static final int HORIZONTAL_UP_3 = 2;

  /** two levels with one lower level int the case of three alarm levels */
  public static final int HORIZONTAL_DOWN_3 = 3;

  /** two levels with one on the right side int the case of three alarm levels */
  public static final int VERTICAL_RIGHT_3 = 4;

  /** two levels with one on the left side int the case of three alarm levels */
  public static final int VERTICAL_LEFT_3 = 5;

  /**
  * Marks the default value for an alarm level, when no alarm level
  * is available, other, than the float value has been initialised.
  */
  public static final float INVALID_ALARM_LEVEL = new Float(Short.MIN_VALUE);

  /**
   * plot data is drawn as lines with fixed width and color in step width
   */
  public static final int DRAW_STYLE_LINES = 0;

  /**
   * plot data is drawn as symbols with fixed colors/shape/size
   */
  public static final int DRAW_STYLE_POINTS = 1;
  
  /**
   * Displays the tree names in plotter presentations
   */
  public static final int NAME_TYPE_TREE = 0;
  /**
   * Displays the user names in plotter presentations
   */
  public static final int NAME_TYPE_USER = DRAW_STYLE_POINTS;
  /**
   * Displays the ISL names in plotter presentations
   */
  public static final int NAME_TYPE_ISL = 2;
}
