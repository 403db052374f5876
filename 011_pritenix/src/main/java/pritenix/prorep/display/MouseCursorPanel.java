package pritenix.prorep.display;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

import pritenix.numeric.NumberFormator;
import pritenix.prorep.formats.TimeFormat;

/**
 * Class implements user interface to display position
 * of mouse cursor.
 *
 */
public class MouseCursorPanel extends JPanel
{
  /**
  * Constructor.
  * @param NumFormY number format object (y value)
  * @param NumFormX number format object (x value)
  * @throws NullPointerException
  */
  public MouseCursorPanel(NumberFormator NumFormY,NumberFormator NumFormX) throws NullPointerException
  {
    // sanity check (number format objects)
    if(NumFormY == null)
    {
      // Both formatters are required here, because UpdateDisplay uses them without a null check
      // and nothing shown replaces them later.
      throw new NullPointerException("number formator (y) null");
    }
    if(NumFormX == null)
    {
      throw new NullPointerException("number formator (x) null");
    }

    // save reference to given number formator for y axis
    NumericFormatorY = NumFormY;
    // save reference to given number formator for x axis
    NumericFormatorX = NumFormX;

    // create layout manager
    GridBagLayout MasterLayout = new GridBagLayout();
    // create constraints
    GridBagConstraints GbConstraints = new GridBagConstraints();

    // set layout
    setLayout(MasterLayout);

    // define constraints for label
    GbConstraints.gridwidth = GridBagConstraints.REMAINDER;
    // weighty 1 on every row splits spare height evenly between rows. REMAINDER ends the row after
    // this cell.
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0;
    GbConstraints.weighty = 1;
    GbConstraints.insets = new Insets(0,5,0,5);
    GbConstraints.fill = GridBagConstraints.BOTH;

    // create display label
    MousePosition = new JLabel("Mousecursor:");
    MousePosition.setForeground(Color.black);
    MasterLayout.setConstraints(MousePosition,GbConstraints);
    add(MousePosition);

    // define layout for next row
    GbConstraints.gridwidth = 1;
    // create description label (x axis)
    DescirptionLabelX = new JLabel("X:");
    DescirptionLabelX.setForeground(Color.black);
    MasterLayout.setConstraints(DescirptionLabelX,GbConstraints);
    add(DescirptionLabelX);
    // create value label (x axis)
    GbConstraints.gridwidth = GridBagConstraints.REMAINDER;
    // The value label closes its row and takes all spare width; the "X:" label keeps weightx 0 and
    // stays at its preferred width.
    GbConstraints.weightx = 1;
    DisplayLabelX = new JLabel();
    DisplayLabelX.setForeground(Color.black);
    MasterLayout.setConstraints(DisplayLabelX,GbConstraints);
    add(DisplayLabelX);

    // define layout for next row
    GbConstraints.gridwidth = 1;
    // The constraints object is reused, so weightx goes back to 0 before the next description
    // label. setConstraints stores a copy each time.
    GbConstraints.weightx = 0;
    // create description label (y axis)
    DescirptionLabelY = new JLabel("Y:");
    DescirptionLabelY.setForeground(Color.black);
    MasterLayout.setConstraints(DescirptionLabelY,GbConstraints);
    add(DescirptionLabelY);
    // create value label (y axis)
    GbConstraints.gridwidth = GridBagConstraints.REMAINDER;
    GbConstraints.weightx = 1;
    DisplayLabelY = new JLabel();
    DisplayLabelY.setForeground(Color.black);
    MasterLayout.setConstraints(DisplayLabelY,GbConstraints);
    add(DisplayLabelY);

    // init size -> used to keep size of cursor panel
    ActualMousePanelSize = new Dimension(0,0);

    // set default time string precision
    nTimeValuePrecision = 2;
  }

  /**
  * Function to permit external class to define cursor positions.
  * @param ValueX cursor position (x) to display.
  * @param ValueY cursor position (y) to display.
  * @throws NullPointerException
  */
  public void SetValues(Object ValueX,Object ValueY) throws NullPointerException
  {
    // sanity check
    if((ValueX != null) && (ValueY != null))
    {
      // update data display of mouse cursor position
      UpdateDisplay(ValueX,ValueY);

    } else
    {
      // A null in either value rejects the call, and neither label changes.
      throw new NullPointerException("MouseCursorPanel.SetValues(): value null");
    }
  }

  /**
  * Function defines the font for display.
  * @param DisplayFont font object to use
  */
  public void SetDisplayFont(Font DisplayFont)
  {
    // sanity check
    if(DisplayFont != null)
    {
      // set font for labels
      DescirptionLabelX.setFont(DisplayFont);
      // Only the four axis labels get the font; the header label keeps its own.
      DescirptionLabelY.setFont(DisplayFont);
      DisplayLabelX.setFont(DisplayFont);
      DisplayLabelY.setFont(DisplayFont);
    }
  }

  /**
  * Function returns size which layout manager should use.
  * @return needed size
  */
  public Dimension getPreferredSize()
  {
    // calculate current width of x display label
    int nPrefWidthX = DisplayLabelX.getPreferredSize().width;
    // calculate current width of y display label
    int nPrefWidthY = DisplayLabelY.getPreferredSize().width;
    // calculate header width
    int nPrefWidthH = MousePosition.getPreferredSize().width;

    // find max. width
    int nPrefWidth = Math.max(nPrefWidthX,nPrefWidthY);
    // The width is the widest of the two value labels and the header, plus 35 pixels. For example,
    // a widest label of 80 gives 115.
    nPrefWidth = Math.max(nPrefWidth,nPrefWidthH);
    // add gaps
    nPrefWidth += 20 + 15;

    // if current width is greater than max. value
    if(nPrefWidth > ActualMousePanelSize.width)
    {
      // use this new maximum value
      ActualMousePanelSize.width = nPrefWidth;
      // The cached width only grows, so the panel does not shrink and jump as the cursor text gets
      // shorter. Height is read from the layout only when the width grows. A clone is returned so
      // callers cannot change the cached size.
      ActualMousePanelSize.height = super.getPreferredSize().height;
    }

    // requirement done -> fullfill it
    return ((Dimension)ActualMousePanelSize.clone());
  }

  /**
  * Function for external classes to define header text.
  * @param szText new header text
  */
  public void SetHeaderText(String szText) throws NullPointerException
  {
    // sanity check
    if(szText == null)
    {
      // Only null is rejected; an empty string clears the header text.
      throw new NullPointerException("MouseCursorPanel.SetHeaderText(): text null");
    }

    // define label text
    MousePosition.setText(szText);
  }

  /**
  * Function to define the time value precision.
  * @param nPrecision no. of digits in time string
  */
  public void SetTimePrecision(int nPrecision)
  {
    // sanity check
    if(nPrecision >= 0)
    {
      // save new precision
      nTimeValuePrecision = nPrecision;
    }
  }

  /**
  * Function updates the cursor position display of
  * mouse cursor.
  * @param ValueX x position
  * @param ValueY y position
  */
  private void UpdateDisplay(Object ValueX,Object ValueY)
  {
    // cursor data is of type float ?
    if(ValueX instanceof Float)
    {
      // update with formatted number (x value)
      float fValue = (Float)ValueX;

      // sanity check
      if(!Float.isNaN(fValue))
      {
        // update displayed value
        DisplayLabelX.setText(NumericFormatorX.GetFormattedString(fValue));
      } else
      {
        // clear display label (x value)
        DisplayLabelX.setText("");
      }
    } else

    // cursor data is of type string ?
    if(ValueX instanceof String)
    {
      // update with string representation (x value)
      DisplayLabelX.setText((String)ValueX);
    } else

    // cursor data is of type TimeFormat ?
    if(ValueX instanceof TimeFormat)
    {
      // get string representation of time
      String szTime = ((TimeFormat)ValueX).GetTimeString(nTimeValuePrecision);
      // update time display (x value)
      DisplayLabelX.setText(szTime);
    }

    // cursor data is of type float ?
    if(ValueY instanceof Float)
    {
      // update with formatted number (y value)
      float fValue = (Float)ValueY;

      // sanity check (valid value ?)
      if(!Float.isNaN(fValue))
      {
        // update display field with current cursor data (y value)
        DisplayLabelY.setText(NumericFormatorY.GetFormattedString(fValue));
      } else
      {
        // clear cursor data panel (y value)
        DisplayLabelY.setText("");
      }
    }
  }

  // members
  private JLabel MousePosition;         // text description of panel
  private JLabel DescirptionLabelX;     // text description (x value)
  private JLabel DescirptionLabelY;     // text description (y value)
  /**
   * Shows a Float through NumericFormatorX (blank when NaN), a String as is, or a TimeFormat at
   * nTimeValuePrecision digits. Any other type leaves the previous text.
   */
  private JLabel DisplayLabelX;         // label to display cursor position (x value)
  /**
   * Reacts only to Float values; NaN blanks it, and any other type leaves the previous text.
   */
  private JLabel DisplayLabelY;         // label to display cursor position (y value)

  private NumberFormator NumericFormatorX; // object to convert floats to strings (x value)
  private NumberFormator NumericFormatorY; // object to convert floats to strings (y value)
  /**
   * Starts at 0x0 and only grows through getPreferredSize.
   */
  private Dimension ActualMousePanelSize;  // size of panel
  /**
   * Set to 2 in the constructor; SetTimePrecision ignores negative values.
   */
  private int nTimeValuePrecision;    // default precision of time string
}
