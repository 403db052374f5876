/*
 * Builds default display settings: three graph setups and one table setup, each made fresh on
 * every call with its own master filter holding a new time filter and data filter.
 * GetDefaultDisplaySettings assembles all four by calling the graph builder with types 1 to 3 and
 * then the table builder. The graph builder sets only type-specific fields inside its switch and
 * applies all shared defaults afterwards, so an unsupported type yields null. Both graph colour
 * palettes are static arrays of packed RGB ints handed to every graph setting.
 */
package pritenix.webomt.data.template;

import java.awt.Color;

/**
 * This class produces default settings for several user interface elements.
 *
 */
public class DisplaySettingsFactory
{
  /**
   * Provides a default set of all display settings.
   *
   * @return a default set of all display settings.
   */
  public static DisplaySettings[] GetDefaultDisplaySettings()
  {
    // Array order is fixed: slots 0 to 2 hold graph settings for types 1, 2 and 3, and slot 3
    // holds the table settings, so callers that index by position rely on this layout.
    DisplaySettings[] DSettings = new DisplaySettings[4];
    DSettings[0] = GetDefaultGraphDisplaySettings(1);
    DSettings[1] = GetDefaultGraphDisplaySettings(2);
    DSettings[2] = GetDefaultGraphDisplaySettings(3);
    DSettings[3] = GetDefaultTableDisplaySettings();

    return(DSettings);
  }

  /**
   * Provides a default set the table display settings.
   *
   * @return a set of settings
   */
  public static TableDisplaySettings GetDefaultTableDisplaySettings()
  {
    TableDisplaySettings TableSettings = new TableDisplaySettings();

    // Font colour is stored as a packed int from Color.getRGB, so black becomes 0xFF000000 with
    // the alpha byte set, not 0.
    TableSettings.setUseDefault(true);
	TableSettings.setFontType("SansSerif");
	TableSettings.setFontStyle(0);
	TableSettings.setFontSize(12);
	TableSettings.setFontColor(Color.black.getRGB());

    TableSettings.setGridwidth(1);
    TableSettings.setBorderwidth(2);
    TableSettings.setHeadingLineWidth(3);
    TableSettings.setLines(0);
    TableSettings.setColumn(0);
    TableSettings.setSecondHeading(51);
    TableSettings.setFreeSecondHeadingText(null);
    TableSettings.setShowFreeTextInFirstHeading(false);
    TableSettings.setShowDateAndTime(true);
    TableSettings.setShowFrequencyOrTimeOffset(true);
    TableSettings.setDateStyle(112);
    TableSettings.setTimeStyle(204);
    TableSettings.setDateTimeSeparator(null);
    TableSettings.setPageMakeup(true);

    // A new filter trio is built on each call, so table settings from different calls never share
    // filter objects.
    MasterFilter MFilter = new MasterFilter();
    TimeFilter TFilter = new TimeFilter();
    DataFilter DFilter = new DataFilter();

    DFilter.setOSFilter(-1);
    // The time filter gets the current mode with the latest-available type, the same time setting
    // each graph default gets.
    TFilter.setUseCurrent(true);
    TFilter.setCurrentType(TimeFilterTypes.CURRENT_TYPE_LATEST_AVAILABLE);
    MFilter.setTFilter(TFilter);
    MFilter.setDFilter(DFilter);
    TableSettings.setMFilter(MFilter);

    return(TableSettings);
  }

  /**
   * Provides a default set the graph display settings.
   *
   * @param nDisplaySettingsType Type of the display, for which the settings
   *                             are used (1, 2 or 3).
   * @return a set of settings or null, if there exists no default for the
   *         given parameter
   */
  public static GraphDisplaySettings GetDefaultGraphDisplaySettings(int nDisplaySettingsType)
  {
    // Settings stays null unless the switch matches 1, 2 or 3; the filters are built first in any
    // case and are simply dropped for other types.
    GraphDisplaySettings Settings = null;
    MasterFilter MFilter = new MasterFilter();
    TimeFilter TFilter = new TimeFilter();
    DataFilter DFilter = new DataFilter();

    DFilter.setOSFilter(-1);
    MFilter.setTFilter(TFilter);
    MFilter.setDFilter(DFilter);

    // The three cases differ only in the type number stored; their line-style and time-filter
    // values are identical.
    switch(nDisplaySettingsType)
    {
      case 1 :
        Settings = new GraphDisplaySettings();
        Settings.setDisplaySettingsTyp(1);
        Settings.setLinestyleTime(0);
        Settings.setLinestyleSpectrum(0);
        Settings.setLinestyle3D(0);
        TFilter.setUseCurrent(true);
        TFilter.setCurrentType(TimeFilterTypes.CURRENT_TYPE_LATEST_AVAILABLE);
        break;
      case 2 :
        Settings = new GraphDisplaySettings();
        Settings.setDisplaySettingsTyp(2);
        Settings.setLinestyleTime(0);
        Settings.setLinestyleSpectrum(0);
        Settings.setLinestyle3D(0);
        TFilter.setUseCurrent(true);
        TFilter.setCurrentType(TimeFilterTypes.CURRENT_TYPE_LATEST_AVAILABLE);
        break;
      case 3 :
        Settings = new GraphDisplaySettings();
        Settings.setDisplaySettingsTyp(3);
        Settings.setLinestyleTime(0);
        Settings.setLinestyleSpectrum(0);
        Settings.setLinestyle3D(0);
        TFilter.setUseCurrent(true);
        TFilter.setCurrentType(TimeFilterTypes.CURRENT_TYPE_LATEST_AVAILABLE);
        break;
    }

    // Shared defaults apply only when a type matched, so for type 4 this block is skipped and null
    // is returned. All three axes autoscale linearly with 10 steps.
    if(Settings != null)
    {
      Settings.setUseDefault(true);
      Settings.setActivateMainCursor(false);
      Settings.setShowAlarmInfo(false);
      Settings.setXAutoscale(true);
      Settings.setXLogscale(false);
      Settings.setXSteps(10);
      Settings.setYLeftAutoscale(true);
      Settings.setYLeftLogscale(false);
      Settings.setYLeftSteps(10);
      Settings.setYRightAutoscale(true);
      Settings.setYRightLogscale(false);
      Settings.setYRightSteps(10);
      Settings.setUseDefaultScaling(true);
      Settings.setShowHeaderText(false);
      Settings.setShowXAxisInscription(false);
      Settings.setShowLeftYAxisInscription(false);
      Settings.setShowRightYAxisInscription(false);
      // Both palettes are passed as the static arrays themselves, the same instances for every
      // settings object produced here.
      Settings.setCurveColorsLeftYAxis(CURVECOLORS_LEFT_Y_AXIS);
      Settings.setCurveColorsRightYAxis(CURVECOLORS_RIGHT_Y_AXIS);
      Settings.setViewingAngle(45.0d);
      Settings.setViewingDepth(30.0d);
      Settings.setMFilter(MFilter);
    }

    return(Settings);
  }

  /**
   * This method provides the default color definitions, which are used
   * for the curves of the left Y axis.
   *
   * @return an array of default color defintions
   */
  public static int[] GetDefaultGraphCurveColors()
  {
    // Returns the left-axis palette array itself, not a copy, so a caller that writes into it
    // changes the colours that later graph defaults receive.
    return(CURVECOLORS_LEFT_Y_AXIS);
  }

  /**
   * Twenty colours for curves on the left Y axis, each built from the RGB triple in its trailing
   * comment and stored as a packed int with full alpha.
   */
  private static final int[] CURVECOLORS_LEFT_Y_AXIS =
                             {
                             new Color(  0,   0, 255).getRGB(),  /*   0,   0, 255 */
                             new Color(255, 204,   0).getRGB(),  /* 255, 204,   0 */
                             new Color(255,   0, 255).getRGB(),  /* 255,   0, 255 */
                             new Color(  0, 255, 255).getRGB(),  /*   0, 255, 255 */
                             new Color(128, 128,   0).getRGB(),  /* 128, 128,   0 */
                             new Color(255, 153,   0).getRGB(),  /* 255, 153,   0 */
                             new Color(204, 153, 255).getRGB(),  /* 204, 153, 255 */
                             new Color(  0,   0, 128).getRGB(),  /*   0,   0, 128 */
                             new Color(153, 204,   0).getRGB(),  /* 153, 204,   0 */
                             new Color( 51,  51,  51).getRGB(),  /*  51,  51,  51 */
                             new Color(  0, 128, 128).getRGB(),  /*   0, 128, 128 */
                             new Color( 51,  51, 153).getRGB(),  /*  51,  51, 153 */
                             new Color(128, 128, 128).getRGB(),  /* 128, 128, 128 */
                             new Color(  0, 204, 255).getRGB(),  /*   0, 204, 255 */
                             new Color(153,  51,   0).getRGB(),  /* 153,  51,   0 */
                             new Color(153, 204, 255).getRGB(),  /* 153, 204, 255 */
                             new Color( 51,  51,   0).getRGB(),  /*  51,  51,   0 */
                             new Color(192, 192, 192).getRGB(),  /* 192, 192, 192 */
                             new Color(255, 153, 204).getRGB(),  /* 255, 153, 204 */
                             new Color(150, 150, 150).getRGB()   /* 150, 150, 150 */
                             };

  /**
   * Twenty right-axis colours in a different order from the left palette, so the first curve on
   * each axis gets a different colour.
   */
  private static final int[] CURVECOLORS_RIGHT_Y_AXIS = 
                             {
                             new Color(128, 128,   0).getRGB(),  /* 128, 128,   0 */
                             new Color(150, 150, 150).getRGB(),  /* 150, 150, 150 */
                             new Color( 51, 153, 102).getRGB(),  /*  51, 153, 102 */
                             new Color(153, 204,   0).getRGB(),  /* 153, 204,   0 */
                             new Color(255, 153, 204).getRGB(),  /* 255, 153, 204 */
                             new Color(204, 255, 204).getRGB(),  /* 204, 255, 204 */
                             new Color(255, 153,   0).getRGB(),  /* 255, 153,   0 */
                             new Color(  0, 204, 255).getRGB(),  /*   0, 204, 255 */
                             new Color(204, 153, 255).getRGB(),  /* 204, 153, 255 */
                             new Color(255, 255, 153).getRGB(),  /* 255, 255, 153 */
                             new Color(  0,   0, 128).getRGB(),  /*   0,   0, 128 */
                             new Color(128, 128, 128).getRGB(),  /* 128, 128, 128 */
                             new Color(153,  51,   0).getRGB(),  /* 153,  51,   0 */
                             new Color(  0, 128, 128).getRGB(),  /*   0, 128, 128 */
                             new Color(255,   0, 255).getRGB(),  /* 255,   0, 255 */
                             new Color(255, 255,   0).getRGB(),  /* 255, 255,   0 */
                             new Color(  0, 255, 255).getRGB(),  /*   0, 255, 255 */
                             new Color(255, 255, 153).getRGB(),  /* 255, 255, 153 */
                             new Color(255, 204,   0).getRGB(),  /* 255, 204,   0 */
                             new Color(  0,   0, 255).getRGB()   /*   0,   0, 255 */
                             };
}
