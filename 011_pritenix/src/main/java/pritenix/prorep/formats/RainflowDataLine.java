package pritenix.prorep.formats;

import java.awt.Color;

/**
 * The <code>RainflowDataLine</code> class holds the data points, drawing attributes and options
 * for a rainflow curve.<br>
 *
 * @see   DataLine
 */
public class RainflowDataLine extends DataLine
   {
/**
 * Constructor.
 *
 * @param  afValues  array of level values
 * @param  NewOptions  rainflow options, must not be null
 * @throws  NullPointerException  if <i>NewOptions</i> is null
 * @throws  IllegalArgumentException  if no level values are specified
 */
public RainflowDataLine(float[] afValues, RainflowOptions NewOptions) throws NullPointerException,IllegalArgumentException
  {
  // The same array serves as both value arrays, and the base constructor runs before the options
  // check.
  super(afValues,afValues,Color.black,1);
  if (NewOptions != null)
    Options = NewOptions;
  else
    throw new NullPointerException("rainflow options null");
  }

public RainflowOptions GetOptions()
  {
  return Options;
  }

/**
 * A null argument is ignored, so the options set in the constructor are never replaced by null.
 */
public void SetOptions(RainflowOptions NewOptions)
  {
  if (NewOptions != null)
    Options = NewOptions;
  }

//============================================================================
//  Private Segment
//============================================================================
private RainflowOptions   Options;

   } // RainflowDataLine
