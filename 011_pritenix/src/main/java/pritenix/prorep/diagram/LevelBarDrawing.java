/*
 * Draws a bar diagram of per-band levels for up to three channels, followed by bars for overall
 * levels summed across all bands. Construction computes each channel's overall level for
 * unweighted and four weightings (InitOveralls) and widens the y scale to fit them. Two bit masks
 * drive the display: nOverallMask picks which overall levels get bars after the bands, and
 * nDisplayWeight (one bit) picks the weighting added to band bars, the cursor and the legend
 * postfix. The popup menus feed actionPerformed, which calls SetLevelEnabled or
 * SetDisplayWeighting; these sync the menus, axes and legends and refresh the root pane with
 * updateUI.
 */
package pritenix.prorep.diagram;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.math.BigInteger;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JRadioButtonMenuItem;

import pritenix.components.BasicApplet;
import pritenix.numeric.OctaveUtil;
import pritenix.prorep.display.LegendPanel;
import pritenix.prorep.formats.DataLine;
import pritenix.prorep.formats.LevelAxisScaling;

/**
 * This is the drawing area of the level bar diagram.
 * Bars per band and channel are drawn here, followed by the
 * enabled overall levels.
 *
 */

public class LevelBarDrawing extends XyDrawing implements OctaveUtil, ActionListener
{
  /**
   * Names of the overall levels, indexed by the bit position of the matching MASK_ constant, so
   * MaskToString and the columns of afSumLevels use the same order.
   */
  public static final String[] SUM_LEVELS = new String[] { "Lin", "A", "B", "C", "D" };

  /**
   * One bit per level; any combination can form nOverallMask, while nDisplayWeight holds exactly
   * one of them.
   */
  public static final int MASK_UNWEIGHTED = 0x01;
  public static final int MASK_WEIGHTING_A = 0x02;
  public static final int MASK_WEIGHTING_B = 0x04;
  public static final int MASK_WEIGHTING_C = 0x08;
  public static final int MASK_WEIGHTING_D = 0x10;
  /**
   * All five level bits; SetLevelEnabled clips its argument to these.
   */
  public static final int MASK_ALL = 0x1F;


  public LevelBarDrawing(LevelAxisTickPanel TicksX, AxisTickPanel TicksY,
  		LevelAxisScaling ScaleX, LevelAxisScaling ScaleY1,
  		DataLine[] DrawDat, int nStyle)
  {
	  super(TicksX, TicksY, ScaleX, ScaleY1, null, DrawDat, nStyle);

    // Fields are initialised once super returns, so nOverallMask already holds its default of Lin
    // plus A here, and the x-axis ticks and scaling learn which overall levels follow the bands.
    TicksX.SetLevelMask(nOverallMask);
    ScaleX.SetLevelMask(nOverallMask);

    // InitOveralls must run before the merge below because it sets fTotalMin and fTotalMax. With
    // no data line, or only NaN overall levels, these stay at plus and minus infinity and min/max
    // leave the original scale unchanged.
    InitOveralls();

    // XyDrawing calculates the auto-scaling of y-axis, we
    // combine it with the extremes for the overall levels
    float fOldMin = ((Float) ScaleY1.GetOriginalMin()).floatValue();
    float fOldMax = ((Float) ScaleY1.GetOriginalMax()).floatValue();
    // Example: bands span 20 to 80 and the largest overall level is 86.5, so the maximum grows to
    // 86.5 while the minimum stays 20.
    float fNewMin = Math.min(fTotalMin, fOldMin);
    float fNewMax = Math.max(fTotalMax, fOldMax);
    ScaleY1.SetMinValue(new Float(fNewMin));
    ScaleY1.SetMaxValue(new Float(fNewMax));

    ScaleY1.RefreshScaling();
  }

  /**
  * Select display 'net' or one of the weighting levels.
  */
  public void SetDisplayWeighting(int nLevel)
  {
    // Only a single-bit mask is accepted; a combination such as 0x03, or zero, falls to the
    // default branch and throws with the state unchanged.
    switch (nLevel)
    {
      case MASK_UNWEIGHTED: case MASK_WEIGHTING_A: case MASK_WEIGHTING_B:
      case MASK_WEIGHTING_C: case MASK_WEIGHTING_D:
        nDisplayWeight = nLevel;
        // The cursor values are reposted after nDisplayWeight changes, since GetOffsetY and the
        // cursor cross both read it.
        if (bCursorMode)
          PostCursorValue();
        if (bDeltaCursorMode)
          PostDeltaCursorValue();
        UpdateWeightPopup();
        UpdateLegend();
        JComponent RootPane = (JComponent) getRootPane();
        if (RootPane != null)
          RootPane.updateUI();
        break;

      default:
        throw new IllegalArgumentException("invalid display weighting: " + nLevel);
    }

  }

  /**
   * Adds or removes the overall levels in nLevelMask, several bits at once if given, then syncs
   * the check items, the x-axis ticks and scaling, and refreshes the UI.
   */
  public void SetLevelEnabled(int nLevelMask, boolean bEnable)
  {
    // Bits outside the five levels are dropped, so 0x21 acts as 0x01.
    nLevelMask &= MASK_ALL;

    if (bEnable)
      nOverallMask |= nLevelMask;
    else
    {
      // Example: mask 0x03 with A (0x02) disabled; ~0x02 keeps every other bit, leaving 0x01.
      int nReverseMask = ~nLevelMask;
      nOverallMask &= nReverseMask;
    }

    // Also runs when the change came from the menu; setSelected fires no ActionEvent, so this does
    // not loop back into actionPerformed.
    UpdateSumPopup();

    ((LevelAxisTickPanel)AxisTicksX).SetLevelMask(nOverallMask);
    ((LevelAxisScaling)AxisScalingX).SetLevelMask(nOverallMask);

    JComponent RootPane = (JComponent) getRootPane();
    if (RootPane != null)
      RootPane.updateUI();
  }

  /**
   * Number of enabled overall levels: 0x03 gives 2, 0x1F gives 5. It sets how many extra bar slots
   * share the width in DrawGraph and ProcessDrawCursor.
   */
  public int GetSumLevelCount()
  {
    return BigInteger.valueOf(nOverallMask).bitCount();
  }

  public int GetLevelMask()
  {
    return nOverallMask;
  }

  /**
   * Builds the radio menu once and returns the same instance afterwards. Items are added in bit
   * order (Lin, A, B, C, D), which UpdateWeightPopup relies on when mapping bit i to item i; Lin
   * starts selected to match the default nDisplayWeight.
   */
  public JMenu GetDisplayPopup()
  {
    if (PopupMenuWeighting == null)
    {
      BasicApplet App = BasicApplet.GetInstance();
      String szLabel = App.GetText("label.menuitem.level_display", "Display");
      PopupMenuWeighting = new JMenu(szLabel);

      szLabel = App.GetText("label.menuitem.level_unweighted", "Unweighted");
      JRadioButtonMenuItem MenuItemLin = new JRadioButtonMenuItem(szLabel, true);
      MenuItemLin.addActionListener(this);
      MenuItemLin.setActionCommand("DISPLAY_LIN");
      PopupMenuWeighting.add(MenuItemLin);

      szLabel = App.GetText("label.menuitem.level_a-weighted", "A-weighted");
      JRadioButtonMenuItem MenuItemA = new JRadioButtonMenuItem(szLabel);
      MenuItemA.addActionListener(this);
      MenuItemA.setActionCommand("DISPLAY_A");
      PopupMenuWeighting.add(MenuItemA);

      szLabel = App.GetText("label.menuitem.level_b-weighted", "B-weighted");
      JRadioButtonMenuItem MenuItemB = new JRadioButtonMenuItem(szLabel);
      MenuItemB.addActionListener(this);
      MenuItemB.setActionCommand("DISPLAY_B");
      PopupMenuWeighting.add(MenuItemB);

      szLabel = App.GetText("label.menuitem.level_c-weighted", "C-weighted");
      JRadioButtonMenuItem MenuItemC = new JRadioButtonMenuItem(szLabel);
      MenuItemC.addActionListener(this);
      MenuItemC.setActionCommand("DISPLAY_C");
      PopupMenuWeighting.add(MenuItemC);

      szLabel = App.GetText("label.menuitem.level_d-weighted", "D-weighted");
      JRadioButtonMenuItem MenuItemD = new JRadioButtonMenuItem(szLabel);
      MenuItemD.addActionListener(this);
      MenuItemD.setActionCommand("DISPLAY_D");
      PopupMenuWeighting.add(MenuItemD);

      // The group allows at most one weighting selected at a time, matching the single bit allowed
      // in nDisplayWeight.
      ButtonGroup CBGroup = new ButtonGroup();
      CBGroup.add(MenuItemLin);
      CBGroup.add(MenuItemA);
      CBGroup.add(MenuItemB);
      CBGroup.add(MenuItemC);
      CBGroup.add(MenuItemD);
    }
    return PopupMenuWeighting;
  }

  /**
   * Built lazily like GetDisplayPopup, with check items in bit order so UpdateSumPopup can map bit
   * i to item i; Lin and A start checked to match the default nOverallMask.
   */
  public JMenu GetSumPopup()
  {
    if (PopupMenuSumLevels == null)
    {
      BasicApplet App = BasicApplet.GetInstance();
      String szLabel = App.GetText("label.menuitem.level_overall", "Overall Levels");
      PopupMenuSumLevels = new JMenu(szLabel);

      szLabel = App.GetText("label.menuitem.level_linear", "Linear");
      JCheckBoxMenuItem MenuItemLin = new JCheckBoxMenuItem(szLabel, true);
      MenuItemLin.addActionListener(this);
      MenuItemLin.setActionCommand("CALC_LIN");
      PopupMenuSumLevels.add(MenuItemLin);

      szLabel = App.GetText("label.menuitem.level_a-weighted", "A-weighted");
      JCheckBoxMenuItem MenuItemA = new JCheckBoxMenuItem(szLabel, true);
      MenuItemA.addActionListener(this);
      MenuItemA.setActionCommand("CALC_A");
      PopupMenuSumLevels.add(MenuItemA);

      szLabel = App.GetText("label.menuitem.level_b-weighted", "B-weighted");
      JCheckBoxMenuItem MenuItemB = new JCheckBoxMenuItem(szLabel);
      MenuItemB.addActionListener(this);
      MenuItemB.setActionCommand("CALC_B");
      PopupMenuSumLevels.add(MenuItemB);

      szLabel = App.GetText("label.menuitem.level_c-weighted", "C-weighted");
      JCheckBoxMenuItem MenuItemC = new JCheckBoxMenuItem(szLabel);
      MenuItemC.addActionListener(this);
      MenuItemC.setActionCommand("CALC_C");
      PopupMenuSumLevels.add(MenuItemC);

      szLabel = App.GetText("label.menuitem.level_d-weighted", "D-weighted");
      JCheckBoxMenuItem MenuItemD = new JCheckBoxMenuItem(szLabel);
      MenuItemD.addActionListener(this);
      MenuItemD.setActionCommand("CALC_D");
      PopupMenuSumLevels.add(MenuItemD);
    }
    return PopupMenuSumLevels;
  }

  /**
   * Null panels are ignored; each registered panel gets its unit postfix from UpdateLegend when
   * the display weighting changes.
   */
  public void RegisterLegendField(LegendPanel LegendField)
  {
    if (LegendField != null)
    {
      LegendPanelVector.addElement(LegendField);
    }
  }


  // ActionListener interface
  public void actionPerformed(ActionEvent Evt)
  {
    // Commands carry a prefix naming which mask to change and a suffix naming the level; "CALC_"
    // is five characters and "DISPLAY_" eight, which the substring offsets skip. Unknown suffixes
    // do nothing.
    if (Evt.getActionCommand().startsWith("CALC_"))
    {
      String szType = Evt.getActionCommand().substring(5);
      // The new check state is read from the item itself, so unchecking an item disables that
      // overall level.
      boolean bSelected = ((JCheckBoxMenuItem) Evt.getSource()).isSelected();

      if (szType.equals("LIN"))
        SetLevelEnabled(MASK_UNWEIGHTED, bSelected);
      else if (szType.equals("A"))
        SetLevelEnabled(MASK_WEIGHTING_A, bSelected);
      else if (szType.equals("B"))
        SetLevelEnabled(MASK_WEIGHTING_B, bSelected);
      else if (szType.equals("C"))
        SetLevelEnabled(MASK_WEIGHTING_C, bSelected);
      else if (szType.equals("D"))
        SetLevelEnabled(MASK_WEIGHTING_D, bSelected);
    }
    else if (Evt.getActionCommand().startsWith("DISPLAY_"))
    {
      String szType = Evt.getActionCommand().substring(8);
      boolean bSelected = ((JRadioButtonMenuItem) Evt.getSource()).isSelected();

        if (szType.equals("LIN"))
          SetDisplayWeighting(MASK_UNWEIGHTED);
        else if (szType.equals("A"))
          SetDisplayWeighting(MASK_WEIGHTING_A);
        else if (szType.equals("B"))
          SetDisplayWeighting(MASK_WEIGHTING_B);
        else if (szType.equals("C"))
          SetDisplayWeighting(MASK_WEIGHTING_C);
        else if (szType.equals("D"))
          SetDisplayWeighting(MASK_WEIGHTING_D);
    }
  }


  /**
  * Special handling 'mouse pressed' for level displays.
  * A single click with only button 1 is not passed on
  * to the base class.
  */
  public void mousePressed(MouseEvent Evt)
  {
    // Anything else, such as a double click, another button, or button 1 with a modifier key, goes
    // to the base class; getModifiers must equal BUTTON1_MASK exactly for the press to be
    // swallowed.
    if (Evt.getClickCount() != 1 || Evt.getModifiers() != InputEvent.BUTTON1_MASK)
    {
        super.mousePressed(Evt);
    }
  }


  /**
  * Special handling 'move cursor' for level displays.
  * Action 3 is remapped to action 1, action 4 to action 2.
  */
  public void MoveCursor(int nAction, int nPixelX, int nPixelY)
    throws IllegalStateException
  {
    int nNewAction = nAction;
    switch (nAction)
    {
      case CURSOR_MOVE_BLOCK_LEFT:
        nNewAction = CURSOR_MOVE_STEP_LEFT;
        break;

      case CURSOR_MOVE_BLOCK_RIGHT:
        nNewAction = CURSOR_MOVE_STEP_RIGHT;
        break;

      default:
        break;
    }

    super.MoveCursor(nNewAction, nPixelX, nPixelY);
  }

 /**
  * Returns the name of the overall level at position nPos
  * among the levels enabled in nLevelMask.
  */
  public static String MaskToString(int nLevelMask, int nPos)
  {
    // Returned when nPos lies past the enabled levels or the mask has no level bits.
    String szValue = "";

    int nLevel = 0x01;
    // Walks set bits from the lowest up; each found bit uses one position, and once nPos drops
    // below zero nLevel stays on the wanted bit. Example: mask 0x0A (A and C), nPos 1: finds 0x02,
    // nPos becomes 0 and the search moves to 0x04, then finds 0x08; nPos becomes -1 and the result
    // is "C".
    while ((nPos >= 0) && (nLevel <= MASK_WEIGHTING_D))
    {
      while ((nLevel <= MASK_WEIGHTING_D) && ((nLevel & nLevelMask) == 0))
        nLevel <<= 1;

      // Running past D means fewer levels are enabled than nPos asks for; nLevel is then 0x20 and
      // the switch yields the empty string. A negative nPos skips the loop, leaving nLevel at 0x01
      // and giving "Lin" whatever the mask.
      if (nLevel > MASK_WEIGHTING_D)
        break;

      if (--nPos >= 0)
        nLevel <<= 1;
    }

    switch (nLevel)
    {
      case MASK_UNWEIGHTED:
        szValue = SUM_LEVELS[0];
        break;
      case MASK_WEIGHTING_A:
        szValue = SUM_LEVELS[1];
        break;
      case MASK_WEIGHTING_B:
        szValue = SUM_LEVELS[2];
        break;
      case MASK_WEIGHTING_C:
        szValue = SUM_LEVELS[3];
        break;
      case MASK_WEIGHTING_D:
        szValue = SUM_LEVELS[4];
        break;

      default:
        break;
    }

    return szValue;
  }



 /**
  * Derived from XyDrawing: The area of the sum levels gets
  * its own background, separated by a gray line.
  */
  protected void PaintDrawing(Graphics Gra)
  {
    // The tick array is taken to hold the band positions followed by one per enabled overall
    // level, so nIndex is the first overall-level tick.
    int nSumLevels = GetSumLevelCount();
    int [] anTicks = AxisTicksX.GetTickPositions();
    int nIndex = anTicks.length - nSumLevels;

    // The shaded area is drawn only with at least one band tick and at least one overall level.
    if (nIndex > 0 && nIndex < anTicks.length)
    {
      Gra.setColor(COLOR_BACKGR_SUM);

      int nPixel = anTicks[nIndex - 1];
      // The divider sits halfway between the last band tick and the first overall-level tick:
      // ticks at 300 and 340 give a line at 320, and the gray fill runs from there to the right
      // edge.
      nPixel += (int)Math.round((anTicks[nIndex] - nPixel) / 2.0);
      Gra.fillRect(nPixel, 0, getWidth() - nPixel, getHeight());

      Gra.setColor(Color.gray);
      Gra.drawLine(nPixel, 0, nPixel, getHeight());
    }

    // The base painting comes after the fill so grid and bars show on top of the background.
    super.PaintDrawing(Gra);
  }


 /**
  * Derived from XyDrawing: Draw bars via Graphics.
  * We derive the channel from the Y data array.
  */
  protected void DrawGraph(Graphics Gra, float[] afDataY, float[] afDataX, Color Col, int nAxis)
  {
    // First step: derive channel, as we look up the channel data array
    //  and solely compare the y values arrays.
    int nChannel;
    // The channel is found by reference identity of its y array, not by comparing values.
    for (nChannel = 0; nChannel < DrawingData.length; nChannel++)
    {
      if (DrawingData[nChannel].GetValuesY() == afDataY)
        break;
    }

    // Only the first three channels are drawn; a y array matching no data line is also skipped.
    if (nChannel >= 3 || nChannel  == DrawingData.length)
      // Channels in excess - no drawing
      return;
    int nChanCnt = DrawingData.length;
    if (nChanCnt > 3)
      nChanCnt = 3;
    // Second step: draw the bars
    Gra.setColor(Col);

    int nWidth = getWidth();
    int nHeight = getHeight();
    float fAxisMinX = ((Float) AxisScalingX.GetMinValue()).floatValue();
    float fAxisMaxX = ((Float) AxisScalingX.GetMaxValue()).floatValue();
    float fAxisMinY = ((Float) AxisScalingY1.GetMinValue()).floatValue();
    float fAxisMaxY = ((Float) AxisScalingY1.GetMaxValue()).floatValue();

    // With an axis minimum at or above zero the origin is that minimum on the bottom pixel (fRate
    // 0). Otherwise, e.g. min -40, max 40, 8 steps of 10: fOrigin = (80 - 80)/2 = 0, fRate = 40/80
    // = 0.5, and with height 201 nOriginPixel is 100.
    float fOrigin = fAxisMinY;
    float fRate = 0;
    float fStepSize = ((LevelAxisScaling) AxisScalingY1).nStepSize;
    if (fOrigin < 0)
    {
      // this all due to the fact that the 0 exact placed at center position.
      fOrigin = (fAxisMaxY - fAxisMinY - AxisScalingY1.GetSteps() * fStepSize) / 2;
      fRate = (-fOrigin - fAxisMinY) / (AxisScalingY1.GetSteps() * fStepSize);
    }
    int nOriginPixel = Math.round((1 - fRate) * (nHeight - 1));

    // The width is split into one slot per band tick plus one per overall level, rounded down to
    // even and reduced by the spacing. Example: width 600, 9 divisions, 2 overall levels: 600/12 =
    // 50, then 50 - 4 = 46.
    int nBarWidth = nWidth / (AxisTicksX.nNumDivisions + 1 + GetSumLevelCount());
    nBarWidth = (nBarWidth / 2) * 2 - BAR_INTERSPACING;
    // Each channel's bar has odd width and channels shift by dStep so together they span the slot.
    // With 46 and two channels: width (46/3)*2+1 = 31, dStep = (47-31)/1 = 16, so the second bar
    // starts 16 pixels right and overlaps the first by 15. One channel gets width 47 and no shift.
    int nRealWidth = (nBarWidth / (nChanCnt + 1)) * 2 + 1;

    double dStep = 0;
    if (nChanCnt > 1)
    	dStep = (double) (nBarWidth + 1 - nRealWidth) / (nChanCnt - 1);
    double[] adWeighting = null;
    // Unweighted leaves adWeighting null, so band levels are drawn as stored.
    switch (nDisplayWeight)
    {
      case MASK_WEIGHTING_A:
        adWeighting = WEIGHTING_A;
        break;
      case MASK_WEIGHTING_B:
        adWeighting = WEIGHTING_B;
        break;
      case MASK_WEIGHTING_C:
        adWeighting = WEIGHTING_C;
        break;
      case MASK_WEIGHTING_D:
        adWeighting = WEIGHTING_D;
        break;
      default:
        break;
    }

    for (int nIndex = 0; nIndex < afDataY.length; nIndex++)
    {
      if (Float.isNaN(afDataY[nIndex])) continue;

      // Band i is drawn at tick i, the bar centered by starting half the slot width to the left.
      int nPos = AxisTicksX.anTickPositions[nIndex];
      int nStart = nPos - nBarWidth / 2;

      // The raw sign picks the direction; positive levels get the weighting added and negative
      // ones subtracted, so the magnitude changes the same way: 30 and -30 with weighting -5
      // become 25 and -25.
      if (afDataY[nIndex] >= 0) 
      {
	      float fLevel = afDataY[nIndex];
	      if (null != adWeighting)
	      {
	      	// The x value has to be found exactly in OCTAVES; its index picks the weighting entry
	      	// for that band.
	      	int nOctave = Arrays.binarySearch(OCTAVES, afDataX[nIndex]);
	        fLevel = (float) (fLevel + adWeighting[nOctave]); // log(a+b) != log(a)+log(b)
	      }

	      // Upward bars are drawn only at or above the origin, so a weighted level falling below
	      // it draws nothing. Height scales the distance to the axis maximum onto the origin
	      // pixel: origin 0, max 40, level 20 and origin pixel 100 give 50 pixels; the extra pixel
	      // covers the origin row.
	      if (fLevel >= fOrigin) 
	      {
	        double dRate = (fLevel - fOrigin)/(fAxisMaxY - fOrigin);
	        int nBarHeight = (int) Math.round(dRate * nOriginPixel);
	        int nOffset = (int) Math.round(nChannel * dStep);
	        Gra.fillRect(nStart + nOffset, nOriginPixel - nBarHeight, nRealWidth, nBarHeight + 1);
	      }
      }
      else   // draw bars downward
      {
	      float fLevel = afDataY[nIndex];
	      if (null != adWeighting)
	      {
	        int nOctave = Arrays.binarySearch(OCTAVES, afDataX[nIndex]);
	        fLevel = (float) (fLevel - adWeighting[nOctave]); // log(a+b) != log(a)+log(b)
	      }

	      if (fLevel <= fOrigin) 
	      {
	        // Downward height scales the distance below the origin against the span down to the
	        // axis minimum: origin 0, min -40, level -10 give 0.25 of the 100 pixels below an
	        // origin at 100, so 25.
	        double dRate = (-fOrigin - fLevel)/(-fOrigin - fAxisMinY);
	        int nNegHeight =  (nHeight - 1) - nOriginPixel;
	        int nBarHeight = (int) Math.round(dRate * nNegHeight);
	        int nOffset = (int) Math.round(nChannel * dStep);
	        Gra.fillRect(nStart + nOffset, nOriginPixel, nRealWidth, nBarHeight + 1);
	      }
      }
    }

    // Overall-level bars use the ticks after the bands. nIndex advances only for enabled levels,
    // while nSumLevel follows every bit so it stays the column in afSumLevels. Example: 10 bands
    // and mask 0x0A put column 1 (A) at tick 10 and column 3 (C) at tick 11.
    int nIndex = afDataY.length;
    int nSumLevel = 0;
    for (int nMask = MASK_UNWEIGHTED; nMask <= MASK_WEIGHTING_D; nMask <<= 1)
    {
      if ((nOverallMask & nMask) != 0)
      {
        int nPos = AxisTicksX.anTickPositions[nIndex];
        int nStart = nPos - nBarWidth / 2;

        // These values already hold their weighting from InitOveralls, so the display weighting is
        // not applied here.
        float fLevel = afSumLevels[nChannel][nSumLevel];
        if (fLevel >= 0)
        {
          double dRate = (fLevel - fOrigin)/(fAxisMaxY - fOrigin);
          int nBarHeight = (int) Math.round(dRate * nOriginPixel);
	        int nOffset = (int) Math.round(nChannel * dStep);
          Gra.fillRect(nStart + nOffset, nOriginPixel - nBarHeight, nRealWidth, nBarHeight + 1);
        }
        else
        {
          double dRate = (-fOrigin - fLevel)/(-fOrigin - fAxisMinY);
          int nNegHeight =  (nHeight - 1) - nOriginPixel;
          int nBarHeight = (int) Math.round(dRate * nNegHeight);
	        int nOffset = (int) Math.round(nChannel * dStep);
          Gra.fillRect(nStart + nOffset, nOriginPixel, nRealWidth, nBarHeight + 1);
        }

        nIndex++;
      }

      nSumLevel++;
    }
    return;
  }

 /**
  * Horizontal lines at the origin pixel are drawn as zero line;
  * lines of orientation 0 are not drawn.
  */
  protected void DrawLine(Graphics Gra, int nOrientation, int nPos)
  {
    // Orientation 1 computes the same origin as DrawGraph; the denominator fMax - fAxisMinY equals
    // GetSteps() * nStepSize.
    if (nOrientation == 1)
    {
      float fAxisMinY = ((Float) AxisScalingY1.GetMinValue()).floatValue();
      float fAxisMaxY = ((Float) AxisScalingY1.GetMaxValue()).floatValue();
      int nHeight = getHeight();

      float fOrigin = fAxisMinY;
      float fRate = 0;
      float fStepSize = ((LevelAxisScaling) AxisScalingY1).nStepSize;
      if (fAxisMinY < 0)
      {
        // this all due to the fact that the 0 exact placed at center position.
        fOrigin = (fAxisMaxY - fAxisMinY - AxisScalingY1.GetSteps() * fStepSize) / 2;
        float fMax = fAxisMinY + AxisScalingY1.GetSteps() * fStepSize;
        fRate = (-fOrigin - fAxisMinY) / (fMax - fAxisMinY);
      }

      // A line within one pixel of the origin is switched to orientation 3 before the base draws
      // it; with height 201 and fRate 0.5 the origin pixel is 100, so lines at 99 to 101 become
      // zero lines.
      int nOriginPixel = nHeight - 1 - Math.round(fRate * (nHeight - 1));
      if (Math.abs(nOriginPixel - nPos) < 2)
        nOrientation = 3;
      super.DrawLine(Gra, nOrientation, nPos);
    }

    else if (nOrientation != 0)
      super.DrawLine(Gra, nOrientation, nPos);
  }


 /**
  * Override of ProcessDrawCursor for sum level display.
  * Derived from XyDrawing: At the place of Cursor.
  */
  protected boolean ProcessDrawCursor(Graphics Gra,
    int nCursorPos, int nCursorLine)
  {
    int nWidth = getWidth();
    int nHeight = getHeight();

    double dMinX = ((Float) AxisScalingX.GetMinValue()).floatValue();
    double dMaxX = ((Float) AxisScalingX.GetMaxValue()).floatValue();
    double dMinY = ((Float) AxisScalingY1.GetMinValue()).floatValue();
    double dMaxY = ((Float) AxisScalingY1.GetMaxValue()).floatValue();

    // Calculate the y-pixel from value and axis dimensions
    float[] afYDaten = DrawingData[nCursorLine].GetValuesY();
    float[] afXDaten = (float[]) DrawingData[nCursorLine].GetValuesX();
    float fValueY = afYDaten[nCursorPos];
    float fValueX = afXDaten[nCursorPos];
    
    if (!Float.isNaN(fValueY)) 
    {
	    int nOctave = Arrays.binarySearch(OCTAVES, fValueX);
	    double[] adWeighting = null;
	    switch (nDisplayWeight)
	    {
	      case MASK_WEIGHTING_A:
	        adWeighting = WEIGHTING_A;
	        break;
	      case MASK_WEIGHTING_B:
	        adWeighting = WEIGHTING_B;
	        break;
	      case MASK_WEIGHTING_C:
	        adWeighting = WEIGHTING_C;
	        break;
	      case MASK_WEIGHTING_D:
	        adWeighting = WEIGHTING_D;
	        break;
	      default:
	        break;
	    }
	    // Same sign rule as DrawGraph, except that a value of exactly zero takes the subtracting
	    // branch here.
	    if (null != adWeighting) {
	    	if (fValueY > 0)
	    		fValueY = (float) (fValueY + adWeighting[nOctave]); 
	    	else
	    		fValueY = (float) (fValueY - adWeighting[nOctave]); 
	    }
    }

    // A NaN value leaves the cross on the top row, pixel 0.
    int nYpixel = 0;
    if (!Float.isNaN(fValueY)) 
    {
	    if (dMinY < 0) 
	    {
	      int nStepSize = ((LevelAxisScaling) AxisScalingY1).nStepSize;
	      int nSteps = AxisScalingY1.GetSteps();
	      double dOrigin = (dMaxY - dMinY - nSteps * nStepSize) / 2;
	      double dRateOrig = (-dOrigin - dMinY) / (nSteps * nStepSize);
	      int nOriginPixel = nHeight - 1 - (int) Math.round(dRateOrig * (nHeight - 1));
	      // The side is chosen by the unweighted value; if the weighting pushes it across the
	      // origin, the cross is clamped to the origin line.
	      if (afYDaten[nCursorPos] >= dOrigin) 
	      {
	        double dRateY = (fValueY - dOrigin) / (nSteps * nStepSize);
	        if (dRateY >= 0)
	          nYpixel = nOriginPixel - (int)Math.round( dRateY*(nHeight-1));
	        else
	          nYpixel = nOriginPixel;  // Value is below the origin => set nYPixel to the origin line
	      } 
	      else 
	      {
	        // Below the origin dRateY is zero or negative, so subtracting its pixels moves the
	        // cross down from the origin pixel.
	        double dRateY = (fValueY - -dOrigin) / (nSteps * nStepSize);
	        if (dRateY <= 0)
	          nYpixel = nOriginPixel - (int)Math.round( dRateY*(nHeight-1));
	        else
	          nYpixel = nOriginPixel;  // Value is above the origin => set nYPixel to the origin line
	      }
	    } 
	    else 
	    {
				// Without negative values the axis is linear over the full height: min 20, max 80,
				// value 50 and height 201 give row 100.
				double dRateY = (fValueY - dMinY) / (dMaxY - dMinY);
				nYpixel = nHeight - 1 - (int) Math.round(dRateY * (nHeight - 1));
	    }
    }

    // Calculate the x-pixel from x-axis dimensions
    int nXpixel = AxisTicksX.anTickPositions[nCursorPos];
    
    int nBarWidth = nWidth / (AxisTicksX.nNumDivisions + 1 + GetSumLevelCount());
    // Here the slot loses twice the spacing. dOffset spreads lines evenly around the tick: with
    // two lines it is -1/6 and +1/6, so with width 600, 9 divisions and 2 overall levels the slot
    // is 42 and the crosses sit 7 pixels left and right of the tick.
    nBarWidth = (nBarWidth / 2) * 2 - BAR_INTERSPACING * 2;
    double dOffset = ((double) (nCursorLine + 1) / (1 + DrawingData.length)) - 0.5;
    int nOffset = (int) Math.round(nBarWidth * dOffset);
    
    DrawCursorCross(Gra, nXpixel + nOffset, nYpixel );
    return true;
  }

  
 /**
  * Derived from XyDrawing: Override of GetIndexAtPixel for fitting the
  * positions of the bars to Cursor code. Calculate an X value and search
  * this position in the vector of the wanted channel.
  */
  protected int GetIndexAtPixel(int nLineIndex, int nPixelX, int nPixelY)
  {
    // Stays -1 for a line index out of range or when the axis returns something other than a
    // Float.
    int nIndex = -1;
    if (nLineIndex >= 0 && nLineIndex < DrawingData.length)
    {
      // The pixel maps to a fraction of the width, 0 at the left edge and 1 at width-1.
      double dRateX = ((double) nPixelX) / (getWidth() - 1);
      Object ValueX = AxisScalingX.GetValueAt(dRateX);

      if (ValueX instanceof Float)
      {
        float fValueX = ((Float) ValueX).floatValue();
        float[] afDataX = (float[]) DrawingData[nLineIndex].GetValuesX();
        // binarySearch gives the exact index only when the axis value matches a stored x value;
        // otherwise it returns minus the insertion point minus one, e.g. -3 for a value between
        // the second and third entries.
        nIndex = Arrays.binarySearch(afDataX, fValueX);
      }
    }

    return nIndex;
  }
  

 /**
  * Derived from XyDrawing: Returns the y offset of the selected
  * weighting at the cursor position.
  */
  protected float GetOffsetY(int nLine, int nCursorPos)
  {
    // Stays 0 when no weighting is displayed or the value is NaN.
    float fFactor = 0;

    float[] afYDaten = DrawingData[nLine].GetValuesY();
    float[] afXDaten = (float[]) DrawingData[nLine].GetValuesX();
    float fValueY = afYDaten[nCursorPos];
    float fValueX = afXDaten[nCursorPos];

    if (!Float.isNaN(fValueY)) 
    {
	    int nOctave = Arrays.binarySearch(OCTAVES, fValueX);
	    double[] adWeighting = null;
	    switch (nDisplayWeight)
	    {
	      case MASK_WEIGHTING_A:
	        adWeighting = WEIGHTING_A;
	        break;
	      case MASK_WEIGHTING_B:
	        adWeighting = WEIGHTING_B;
	        break;
	      case MASK_WEIGHTING_C:
	        adWeighting = WEIGHTING_C;
	        break;
	      case MASK_WEIGHTING_D:
	        adWeighting = WEIGHTING_D;
	        break;
	      default:
	        break;
	    }
	    
	    // Matches the shift ProcessDrawCursor applies: the weighting for positive values, its
	    // negation for zero or negative ones.
	    if (null != adWeighting) {
	    	if (fValueY > 0)
	    		fFactor = (float) adWeighting[nOctave]; 
	    	else
	    		fFactor = (float) - adWeighting[nOctave]; 
	    }
    }
    
    return fFactor;
  }
  

 /**
  * Derived from XyDrawing: Not needed.
  */
  protected void PostZoomIn(int nCoordX1, int nCoordY1, int nCoordX2, int nCoordY2)
  {
  }


 /**
  * Derived from XyDrawing: Not needed.
  */
  protected void PostZoomOut()
  {
  }


 /**
  * Derived from XyDrawing: Not needed.
  */
  protected void PostScrollbarVisible(boolean bVisible)
  {
  }


  ////////////////////////////////////////////////////////////////////////////

  private void InitOveralls()
  {
    // One row per data line, columns in SUM_LEVELS order; bands are summed as linear power, then
    // converted back to levels.
    afSumLevels = new float[DrawingData.length][5];
    fTotalMax = Float.NEGATIVE_INFINITY;
    fTotalMin = Float.POSITIVE_INFINITY;

    for (int nDataLine = 0; nDataLine < afSumLevels.length; nDataLine++)
    {
      Arrays.fill(afSumLevels[nDataLine], 0);

      float[] afDataX = (float[]) DrawingData[nDataLine].GetValuesX();
	    float[] afDataY = DrawingData[nDataLine].GetValuesY();
      // The first x value locates the band in OCTAVES and later bands step from there; each data
      // line needs at least one value.
      int nStart = Arrays.binarySearch(OCTAVES, afDataX[0]);
      int nWeightIndexRaise = 1;
      // An x ratio rounding to 2 means octave bands, which step three entries in the weighting
      // tables per band; other spacings, such as 125/100 rounding to 1, step one entry. Example:
      // 125 then 250 use entries nStart, nStart+3, nStart+6.
      if (afDataX.length > 1)
      {
        int nDiv = Math.round(afDataX[1] / afDataX[0]);
        if (nDiv == 2)
          nWeightIndexRaise = 3;
      }

      for (int nCount = 0; nCount < afDataX.length; nCount++)
      {
        if (!Float.isNaN(afDataY[nCount])) {
          // Each band adds its signed power; two bands of 90 dB give 2e9, which converts back to
          // about 93.0 dB.
          afSumLevels[nDataLine][0] += MakeValue(afDataY[nCount], 0);   // no weighting

          int nWeightIndex = nStart + nCount * nWeightIndexRaise;
          afSumLevels[nDataLine][1] += MakeValue(afDataY[nCount], WEIGHTING_A[nWeightIndex]);
          afSumLevels[nDataLine][2] += MakeValue(afDataY[nCount], WEIGHTING_B[nWeightIndex]);
          afSumLevels[nDataLine][3] += MakeValue(afDataY[nCount], WEIGHTING_C[nWeightIndex]);
          afSumLevels[nDataLine][4] += MakeValue(afDataY[nCount], WEIGHTING_D[nWeightIndex]);
        }
      }

      // Level calculation from value
      for (int nLevel = 0; nLevel < afSumLevels[nDataLine].length; nLevel++)
      {
        float fLevel = afSumLevels[nDataLine][nLevel];
        // A sum of zero, when every band is NaN or weighted to nothing, becomes NaN; NaN fails
        // both comparisons, so it never moves the totals.
        afSumLevels[nDataLine][nLevel] = MakeLevel(fLevel);
        if (afSumLevels[nDataLine][nLevel] > fTotalMax)
          fTotalMax = afSumLevels[nDataLine][nLevel];
        if (afSumLevels[nDataLine][nLevel]  < fTotalMin)
          fTotalMin =  afSumLevels[nDataLine][nLevel];
      }
    }
  }


  /**
   * Converts a signed linear power to dB, keeping the sign: 1000 gives 30, -1000 gives -30, and 0
   * gives NaN.
   */
  private float MakeLevel(float fValue)
  {
    float fResultLevel = Float.NaN;
    if (fValue < 0)
      fResultLevel = -(float) ((10.0 * Math.log(-fValue)) / LN_10);
    else if (fValue > 0)
      fResultLevel = (float) ((10.0 * Math.log(fValue)) / LN_10);

    return fResultLevel;
  }


  /**
   * Inverse of MakeLevel with the weighting added to the magnitude: 60 dB with -10 gives 1e5, -30
   * dB with -3 gives about -501. A weighted magnitude of zero or below adds nothing.
   */
  private float MakeValue(float fLevel, double dWeighting)
  {
    float fValue = 0;
    
    if (fLevel < 0)
    {
      double dDiff = -fLevel + dWeighting;
      if (dDiff > 0)
	      fValue = - (float) Math.pow(10.0, (dDiff/10.0));
    } 
	else 
	{
      double dDiff = fLevel + dWeighting;
      if (dDiff > 0)
        fValue = (float) Math.pow(10.0, dDiff/10.0);
    }

    return fValue;
  }


  /**
   * Item i gets bit i of nOverallMask: 0x05 checks Lin and B and unchecks A, and the second loop
   * clears C and D once the mask runs out. Nothing happens until GetSumPopup has built the menu.
   */
  private void UpdateSumPopup()
  {
    if (PopupMenuSumLevels != null)
    {
      boolean bSet;
      int nMask = nOverallMask;
      int nIndex = 0;

      while (nMask > 0)
      {
        bSet = (nMask & 0x01) != 0;
        ((JCheckBoxMenuItem) PopupMenuSumLevels.getItem(nIndex)).setSelected(bSet);
        nMask >>= 1;
        nIndex++;
      }

      while (nIndex < PopupMenuSumLevels.getItemCount())
      {
        ((JCheckBoxMenuItem) 
          PopupMenuSumLevels.getItem(nIndex)).setSelected(false);
        nIndex++;
      }
    }
  }


  /**
   * Same walk for nDisplayWeight over the radio items; 0x04 selects the B item.
   */
  private void UpdateWeightPopup()
  {
    if (PopupMenuWeighting != null)
    {
      boolean bSet;
      int nMask = nDisplayWeight;
      int nIndex = 0;

      while (nMask > 0)
      {
        bSet = ((nMask & 0x01) != 0);
        ((JRadioButtonMenuItem) PopupMenuWeighting.getItem(nIndex)).setSelected(bSet);
        nMask >>= 1;
        nIndex++;
      }

      while (nIndex < PopupMenuWeighting.getItemCount())
      {
        ((JRadioButtonMenuItem) 
          PopupMenuWeighting.getItem(nIndex)).setSelected(false);
        nIndex++;
      }
    }
  }


  /**
   * Every registered legend gets the same postfix, "(A)" to "(D)", or empty for unweighted.
   */
  private void UpdateLegend()
  {
    for (int nMask = nDisplayWeight, nIndex = 0; nIndex < LegendPanelVector.size(); nIndex++)
    {
      String szPostfix = "";

      switch (nDisplayWeight)
      {
        case MASK_WEIGHTING_A:
          szPostfix = "(A)";
          break;
        case MASK_WEIGHTING_B:
          szPostfix = "(B)";
          break;
        case MASK_WEIGHTING_C:
          szPostfix = "(C)";
          break;
        case MASK_WEIGHTING_D:
          szPostfix = "(D)";
          break;
        default:
          break;
      }

      ((LegendPanel) LegendPanelVector.elementAt(nIndex)).SetUnitPostfix(szPostfix);
    }
  }


  /**
   * Exactly one level bit, changed only through SetDisplayWeighting.
   */
  private int nDisplayWeight = MASK_UNWEIGHTED;
  /**
   * Any combination of level bits; the default of Lin and A matches the initially checked menu
   * items.
   */
  private int nOverallMask = MASK_UNWEIGHTED | MASK_WEIGHTING_A;
  /**
   * Overall levels in dB per data line and level bit, NaN where the sum was zero; filled once at
   * construction.
   */
  private float[][] afSumLevels;
  /**
   * Extremes over all overall levels, used once to widen the y scale.
   */
  private float fTotalMax;
  private float fTotalMin;
  /**
   * Null until first requested; the Update methods skip a menu while it is null.
   */
  private JMenu PopupMenuWeighting;
  private JMenu PopupMenuSumLevels;
  private Vector LegendPanelVector = new Vector();

  /**
   * Natural log of 10, so log(x)/LN_10 gives the base-10 logarithm.
   */
  private static final double LN_10 = Math.log(10);
  private static final Color COLOR_BACKGR_SUM = new Color(0xE6,0xE6,0xE6);
  /**
   * Subtracted once from the slot width for bars and twice for cursor offsets.
   */
  private static final int BAR_INTERSPACING = 4;
}
