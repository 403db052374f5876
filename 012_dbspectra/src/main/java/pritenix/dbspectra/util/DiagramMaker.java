/*
 * Builds Swing viewers for spectral measurement data. Each ShowData variant first calls ScaleData
 * to find which channel holds frequencies and which holds levels. It then converts the level
 * channel in place to decibels relative to the runtime reference value, clamped at zero. It shows
 * a modal Save/Discard dialog with the raw spectrum on a logarithmic frequency axis above a
 * band-bar diagram built by OctaveData.MakeAndTrimData, and returns the OctaveData only on Save.
 * ShowOctaves lays out up to four data sets as band-bar diagrams in a new frame, with optional
 * fixed level-axis scaling.
 */
package pritenix.dbspectra.util;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Toolkit;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import pritenix.dbspectra.RuntimeProperties;
import pritenix.dbspectra.formats.OctaveData;
import pritenix.dbspectra.formats.Scaling;
import pritenix.numeric.LevelNumberFormator;
import pritenix.numeric.NumberFormator;
import pritenix.prorep.diagram.LevelBarDrawing;
import pritenix.prorep.formats.AxisScaling;
import pritenix.prorep.formats.Identity;
import pritenix.prorep.formats.InterMacFile;
import pritenix.prorep.formats.LevelAxisScaling;
import pritenix.prorep.formats.Profile;
import pritenix.prorep.formats.TimeFormat;
import pritenix.prorep.program.show.BasicDiagram;

/**
 * Holds only static methods and keeps no state between calls.
 */
public class DiagramMaker {

  /**
   * Works on channel set 0 of the file. Returns null on Discard, on a closed dialog or on any
   * exception in the try block.
   */
  public static  OctaveData ShowData(Component Parent, InterMacFile DataFile) {

    OctaveData[] aDataObj = new OctaveData[1];
    float[][][] afDataSet = DataFile.getDataSet( );
    Identity[][] aIdentities = DataFile.getIdentity( );
    float[][] afMin = DataFile.getMinData( );
    float[][] afMax = DataFile.getMaxData( );
    float[][] afData;
    boolean bSkipped;

    // Passing true multiplies the level channel by sqrt(2) before conversion, which adds about
    // 3.01 dB to every converted level. A true result means frequency sits in channel 1, so
    // channel 0 holds levels.
    bSkipped = ScaleData(afDataSet[0], aIdentities[0], true);

    try {
      double dRef = RuntimeProperties.GetInstance( ).GetRefValue( );

      aDataObj[0] = new OctaveData(DataFile, (float) dRef);

      // --[ convert level channel to dB ]-----------------------------

      int nChan = bSkipped == true ? 0 : 1;

      // Min and max are reset so the loop rebuilds them from the dB values alone; if every value
      // is <= 0 they stay at +/- infinity.
      afMin[0][nChan] = Float.POSITIVE_INFINITY;
      afMax[0][nChan] = Float.NEGATIVE_INFINITY;

      // shortcut
      double dLN_10 = Math.log( 10 );
      float[] afDataChan = afDataSet[0][nChan];

      for (int nIndex = 0; nIndex < afDataChan.length; nIndex++) {
        // Non-positive values have no logarithm, so they are skipped, left unchanged in the
        // channel and kept out of min and max.
        float val = afDataChan[nIndex];
        //values <= 0 are ignored!!
        if (val <= 0) continue;
        // Level is 20*log10(val/dRef): with dRef 1, a value of 100 gives 40 dB, and 0.5 gives
        // about -6 dB, which the next step clamps to 0.
        double dLevel = 20.0 * Math.log( (double) ( val ) / dRef ) / dLN_10;
        // values less zero will be set to zero
        if (dLevel < 0) {
          afDataChan[nIndex] = 0.0f;
        } else {
          afDataChan[nIndex] = (float) dLevel;
        }

        if (afDataChan[nIndex] < afMin[0][nChan] )
          afMin[0][nChan] = afDataChan[nIndex];

        if (afDataChan[nIndex] > afMax[0][nChan] )
          afMax[0][nChan] = afDataChan[nIndex];
      }

      // Row 0 of the returned table is read below as frequencies, and its last entry as the
      // highest frequency.
      afData = OctaveData.MakeAndTrimData(aDataObj);

      // getting screen dimensions. the diagram should fill 
      // even the largest screens
      Dimension ScreenSize = Toolkit.getDefaultToolkit( ).getScreenSize( );
      // Leaves a 200-pixel margin each way: a 1920x1080 screen gives a 1720x880 panel and diagrams
      // (880-10)/2 = 435 pixels high, the second starting at y = 445.
      ScreenSize.width -= 200;
      ScreenSize.height -= 200;

      // divide available height into two parts
      int nDiagHeight = (ScreenSize.height - 10) / 2;

      Profile DisplayProfile = new Profile( );
      DisplayProfile.AddFilename( DataFile.getSourceFile( ) );
      // Axis 0 takes the frequency channel (1 - nChan) and axis 1 the level channel nChan, so the
      // plot follows whichever order ScaleData detected.
      DisplayProfile.AddAssignment( 0, 0, 100, 1 - nChan, Color.blue );
      DisplayProfile.AddAssignment( 0, 1, 100, nChan, Color.blue );
      DisplayProfile.SetDrawingStyle( 0, Profile.DRAWING_STYLE_PEAK );
      DisplayProfile.GetScaling( 0, 0 ).SetMode( AxisScaling.AXIS_MODE_NUMBER );
      DisplayProfile.GetScaling( 0, 0 ).SetLogMode( true );
      DisplayProfile.GetScaling( 0, 0 ).SetAutoscale( false );
      // The frequency axis is logarithmic with fixed bounds: a minimum of 10 and a maximum rounded
      // up to a power of ten.
      DisplayProfile.GetScaling( 0, 0 ).SetMinValue( new Float (10) );

      float fMax = afData[0][afData[0].length-1];
      // With fMax = 20000, log10 is about 4.3 and rounds up to 5, so the axis ends at 100000; an
      // exact power such as 1000 stays 1000.
      float fLogMax = (float) Math.pow(10.0, Math.ceil(Math.log(fMax)/Math.log(10.0)));
      DisplayProfile.GetScaling( 0, 0 ).SetMaxValue( new Float (fLogMax) );

      // Counts decades from 10 up to fMax, rounded up: 20000 gives log10(2000) ≈ 3.3, so 4 steps.
      double dSteps = Math.log(fMax/10.0)/Math.log(10.0);
      DisplayProfile.GetScaling( 0, 0 ).SetSteps( (int) Math.ceil(dSteps));

      DisplayProfile.GetScaling( 0, 1 ).SetAutoscale( true );
      DisplayProfile.GetScaling( 0, 1 ).SetLogMode( false );

      BasicDiagram MyDiagram =
              new BasicDiagram(new NumberFormator( ), new NumberFormator( ), DisplayProfile, 1, DataFile, null, false);
      MyDiagram.SetPlainFont( new Font( "Arial", Font.PLAIN, 12 ) );
      MyDiagram.SetBoldFont( new Font( "Arial", Font.BOLD, 12 ) );
      MyDiagram.setBounds( 0, 0, ScreenSize.width, nDiagHeight );

      Identity[] aIdent = new Identity[2];
      aIdent[0] = new Identity( "Freq", "Hz" );
      aIdent[1] = new Identity( "Pegel", "dB" );

      // Wraps the band table as a two-channel file for the bottom diagram, stamped with the
      // current time rather than the measurement time.
      InterMacFile LevelDataFile =
              new InterMacFile(afData, aIdent, new TimeFormat( System.currentTimeMillis( ) ), "Autodata");

      Profile DisplayProfile1 = new Profile( );
      DisplayProfile1.AddFilename( "dummy" );
      DisplayProfile1.AddAssignment( 0, 0, 100, 0, Color.black );
      DisplayProfile1.AddAssignment( 0, 1, 100, 1, Color.blue );
      DisplayProfile1.SetDrawingStyle( 0, Profile.DRAWING_STYLE_OCTAVE );
      DisplayProfile1.GetScaling( 0, 0 ).SetMode( AxisScaling.AXIS_MODE_NUMBER );

      BasicDiagram MyDiagram1 =
              new BasicDiagram(new NumberFormator(2,2), new NumberFormator( ), DisplayProfile1, 1, LevelDataFile, null, false);
      
      // The cast assumes this diagram's drawing area is a LevelBarDrawing; otherwise
      // ClassCastException is caught below and null is returned.
      LevelBarDrawing Diag = (LevelBarDrawing) MyDiagram1.GetDrawingArea( );
      Diag.SetLevelEnabled( 31, false );
      MyDiagram1.SetPlainFont( new Font( "Arial", Font.PLAIN, 12 ) );
      MyDiagram1.SetBoldFont( new Font( "Arial", Font.BOLD, 12 ) );
      MyDiagram1.setBounds( 0, nDiagHeight + 10, ScreenSize.width, nDiagHeight );


      // With a null layout, the two diagrams are placed only by their setBounds calls, stacked
      // with a 10-pixel gap.
      JPanel ViewerPanel = new JPanel( null );
      ViewerPanel.setPreferredSize( ScreenSize );
      ViewerPanel.add( MyDiagram );
      ViewerPanel.add( MyDiagram1 );

      String[] szOptions = { "Save", "Discard" };

      // The custom options replace the OK/Cancel buttons, and the return value is the index of the
      // chosen option. Save (index 0) therefore equals OK_OPTION, while Discard (1) and a closed
      // dialog (CLOSED_OPTION, -1) both drop the result.
      int nOption =
              JOptionPane.showOptionDialog(Parent, ViewerPanel, "Viewer", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE, null, szOptions, szOptions[0]);

      if (nOption != JOptionPane.OK_OPTION)
        aDataObj[0] = null;
    } catch (Exception Exc) {
      // Any failure after ScaleData is only printed and turns the result into null.
      System.err.println( Exc );
      aDataObj[0] = null;
    }

    return aDataObj[0];
  }

  /**
   * Follows the flow of the other ShowData but works on channel set nChanSet, and builds the top
   * diagram from just that set's two channels.
   */
  public static  OctaveData ShowData(Component Parent, VibExpertFile DataFile, int nChanSet) {

    OctaveData[] aDataObj = new OctaveData[1];
    float[][][] afDataSet = DataFile.getDataSet( );
    Identity[][] aIdentities = DataFile.getIdentity( );
    float[][] afMin = DataFile.getMinData( );
    float[][] afMax = DataFile.getMaxData( );
    float[][] afData;
    boolean bSkipped;

    // Passing false leaves the samples unscaled; instead the reference is enlarged by sqrt(2)
    // below, after OctaveData has received the unscaled reference.
    bSkipped = ScaleData(afDataSet[nChanSet], aIdentities[nChanSet], false);

    try {
      double dRef = RuntimeProperties.GetInstance( ).GetRefValue( );
      aDataObj[0] = new OctaveData(DataFile, nChanSet, (float) dRef);


      // --[ convert level channel to dB ]-----------------------------

      int nChan = bSkipped == true ? 0 : 1;

      // Min and max are reset only for the level channel of the chosen set.
      afMin[nChanSet][nChan] = Float.POSITIVE_INFINITY;
      afMax[nChanSet][nChan] = Float.NEGATIVE_INFINITY;

      // shortcut
      double dLN_10 = Math.log( 10 );
      // Dividing by dRef*sqrt(2) lowers each level by about 3.01 dB: a value of 10*sqrt(2)*ref
      // gives exactly 20 dB.
      dRef *= Math.sqrt(2);

      for (int nIndex = 0; nIndex < afDataSet[nChanSet][nChan].length; nIndex++) {
        float val = afDataSet[nChanSet][nChan][nIndex];

        //values <= 0 are ignored!!
        if (val <= 0) continue;

        double dLevel = 20.0 * Math.log( (double) ( val ) / dRef ) / dLN_10;

        // values less zero will be set to zero
        if (dLevel < 0) {
          afDataSet[nChanSet][nChan][nIndex] = 0.0f;
        } else {
          afDataSet[nChanSet][nChan][nIndex] = (float) dLevel;
        }

        if (afDataSet[nChanSet][nChan][nIndex] < afMin[nChanSet][nChan] )
          afMin[nChanSet][nChan] = afDataSet[nChanSet][nChan][nIndex];

        if (afDataSet[nChanSet][nChan][nIndex] > afMax[nChanSet][nChan] )
          afMax[nChanSet][nChan] = afDataSet[nChanSet][nChan][nIndex];
      }

      afData = OctaveData.MakeAndTrimData(aDataObj);

      // getting screen dimensions. the diagram should fill 
      // even the largest screens
      Dimension ScreenSize = Toolkit.getDefaultToolkit( ).getScreenSize( );
      ScreenSize.width -= 200;
      ScreenSize.height -= 200;

      // divide available height into two parts
      int nDiagHeight = (ScreenSize.height - 10) / 2;

      Profile DisplayProfile = new Profile( );
      DisplayProfile.AddFilename( DataFile.getSourceFile( ) );
      DisplayProfile.AddAssignment( 0, 0, 100, 0, Color.blue );
      DisplayProfile.AddAssignment( 0, 1, 100, 1, Color.blue );
      DisplayProfile.SetDrawingStyle( 0, Profile.DRAWING_STYLE_PEAK );
      DisplayProfile.GetScaling( 0, 0 ).SetMode( AxisScaling.AXIS_MODE_NUMBER );
      DisplayProfile.GetScaling( 0, 0 ).SetLogMode( true );
      DisplayProfile.GetScaling( 0, 0 ).SetAutoscale( false );
      DisplayProfile.GetScaling( 0, 0 ).SetMinValue( new Float (10) );
      
      float fMax = afData[0][afData[0].length-1];
      float fLogMax = (float) Math.pow(10.0, Math.ceil(Math.log(fMax)/Math.log(10.0)));
      DisplayProfile.GetScaling( 0, 0 ).SetMaxValue( new Float (fLogMax) );

      double dSteps = Math.log(fMax/10.0)/Math.log(10.0);
      DisplayProfile.GetScaling( 0, 0 ).SetSteps( (int) Math.ceil(dSteps));

      DisplayProfile.GetScaling( 0, 1 ).SetAutoscale( true );
      DisplayProfile.GetScaling( 0, 1 ).SetLogMode( false );

      // X takes the frequency channel and Y the level channel, so the profile above can use fixed
      // channels 0 and 1 instead of nChan.
      float[] afDataX = DataFile.getDataChannel(nChanSet, 1 - nChan);
      float[] afDataY = DataFile.getDataChannel(nChanSet, nChan);

      Identity[][] aID = DataFile.getIdentity();
      // Marks the converted level channel as dB by changing the Identity object in the array the
      // file returned, the same object then passed to DummyFile.
      aID[nChanSet][nChan].SetUnit("dB");
      InterMacFile DummyFile = new InterMacFile(afDataX,
                                     afDataY,
                                     aID[nChanSet][1 - nChan],
                                     aID[nChanSet][nChan],
                                     DataFile.GetTimeStamp(),
                                     DataFile.getSourceFile());

      BasicDiagram MyDiagram =
              new BasicDiagram(new NumberFormator( ), new NumberFormator( ), DisplayProfile, 1, DummyFile, null, false);
      MyDiagram.SetPlainFont( new Font( "Arial", Font.PLAIN, 12 ) );
      MyDiagram.SetBoldFont( new Font( "Arial", Font.BOLD, 12 ) );
      MyDiagram.setBounds( 0, 0, ScreenSize.width, nDiagHeight );

      Identity[] aIdent = new Identity[2];
      aIdent[0] = new Identity( "Freq", "Hz" );
      aIdent[1] = new Identity( "Level", "dB" );

      InterMacFile LevelDataFile =
              new InterMacFile(afData, aIdent, new TimeFormat( System.currentTimeMillis( ) ), "Third Octaves");

      Profile DisplayProfile1 = new Profile( );
      DisplayProfile1.AddFilename( "dummy" );
      DisplayProfile1.AddAssignment( 0, 0, 100, 0, Color.black );
      DisplayProfile1.AddAssignment( 0, 1, 100, 1, Color.blue );
      DisplayProfile1.SetDrawingStyle( 0, Profile.DRAWING_STYLE_OCTAVE );
      DisplayProfile1.GetScaling( 0, 0 ).SetMode( AxisScaling.AXIS_MODE_NUMBER );

      BasicDiagram MyDiagram1 =
              new BasicDiagram(new NumberFormator(2,2), new NumberFormator( ), DisplayProfile1, 1, LevelDataFile, null, false);
      
      // The same LevelBarDrawing cast as in the first variant; a mismatch ends in the catch block
      // with a null result.
      LevelBarDrawing Diag = (LevelBarDrawing) MyDiagram1.GetDrawingArea( );
      Diag.SetLevelEnabled( 31, false );
      MyDiagram1.SetPlainFont( new Font( "Arial", Font.PLAIN, 12 ) );
      MyDiagram1.SetBoldFont( new Font( "Arial", Font.BOLD, 12 ) );
      MyDiagram1.setBounds( 0, nDiagHeight + 10, ScreenSize.width, nDiagHeight );


      JPanel ViewerPanel = new JPanel( null );
      ViewerPanel.setPreferredSize( ScreenSize );
      ViewerPanel.add( MyDiagram );
      ViewerPanel.add( MyDiagram1 );

      String[] szOptions = { "Save", "Discard" };

      int nOption =
              JOptionPane.showOptionDialog(Parent, ViewerPanel, "Viewer", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE, null, szOptions, szOptions[0]);

      if (nOption != JOptionPane.OK_OPTION)
        aDataObj[0] = null;
      
    } catch (Exception Exc) {
      // Prints the stack trace as well as the message, then returns null.
      Exc.printStackTrace();
      System.err.println( Exc );
      aDataObj[0] = null;
    }

    return aDataObj[0];
  }

  /**
   * Returns the visible frame, or null for an empty array or any exception inside the try block.
   * Throws for a null scaling, and a null array throws when its length is read.
   */
  public static JFrame ShowOctaves(OctaveData[] aData, Scaling afAxisScaling, int nFrameIndex) {

    int nDiagIndex, nDiagCount, nRows, nColumns;
    Dimension ScreenSize;
    JPanel DiagramPanel;
    float[][] afData;
    JFrame DiagramDialog = null;
    Scaling ScalingSetup;

    if (afAxisScaling == null)
      throw new NullPointerException("scaling null");
    
    if (aData.length < 1)
      return null;

    ScalingSetup = afAxisScaling;

    nDiagCount = aData.length;
    // One set gives a 1x1 grid, two give 2 rows by 1 column, and three or four give 2x2, with
    // three leaving the last cell empty.
    if (nDiagCount > 4)
      nDiagCount = 4;
    nRows = nDiagCount > 1 ? 2 : 1;
    nColumns = nDiagCount > 2 ? 2 : 1;

    // getting screen dimensions. the diagram should fill 
    // even the largest screens
    ScreenSize = Toolkit.getDefaultToolkit( ).getScreenSize( );
    ScreenSize.width -= 200;
    ScreenSize.height -= 200;

    // panel holding the diagrams
    DiagramPanel = new JPanel( new GridLayout( nRows, nColumns, 0, 0 ) );
    DiagramPanel.setPreferredSize( ScreenSize );

    try {
      // Merges all sets into one table: row 0 holds the shared frequencies and row i the levels of
      // aData[i-1].
      afData = OctaveData.MakeAndTrimData(aData);

      // copy frequencies, they are common for all data sets
      float[][] afDataSet = new float[2][afData[0].length];
      System.arraycopy(afData[0], 0, afDataSet[0], 0, afData[0].length);

      // axis description
      Identity[] aIdent = new Identity[2];
      aIdent[0] = new Identity( "Freq", "Hz" );
      aIdent[1] = new Identity( "Level", "dB" );

      for (nDiagIndex = 1; nDiagIndex <= nDiagCount; nDiagIndex++) {

        // The header reads like "name [Ref: 2.0E-5]", with the float printed by Java's default
        // formatting.
        StringBuffer HeaderBuffer = new StringBuffer();
        HeaderBuffer.append(aData[nDiagIndex-1].GetName());
        HeaderBuffer.append(" [Ref: ");
        HeaderBuffer.append(aData[nDiagIndex-1].fRef);
        HeaderBuffer.append("]");

        // Row 1 of the scratch table is refilled with this set's levels on each pass, while row 0
        // keeps the frequencies.
        System.arraycopy(afData[nDiagIndex], 0, afDataSet[1], 0, afData[nDiagIndex].length);

        InterMacFile LevelDataFile =
                new InterMacFile(afDataSet, aIdent, aData[nDiagIndex - 1].GetMeasureTime( ), HeaderBuffer.toString());

        Profile ProfileObj = new Profile( );
        ProfileObj.AddFilename( "dummy" );
        ProfileObj.AddAssignment( 0, 0, 100, 0, Color.black );
        ProfileObj.AddAssignment( 0, 1, 100, 1, Color.blue );
        ProfileObj.SetDrawingStyle( 0, Profile.DRAWING_STYLE_OCTAVE );
        ProfileObj.GetScaling( 0, 0 ).SetMode( AxisScaling.AXIS_MODE_NUMBER );

        BasicDiagram MyDiagram =
                new BasicDiagram(new NumberFormator(2,2), new LevelNumberFormator(), ProfileObj, 1, LevelDataFile, null, false);
        
        MyDiagram.SetPlainFont( new Font( "Arial", Font.PLAIN, 12 ) );
        MyDiagram.SetBoldFont( new Font( "Arial", Font.BOLD, 12 ) );

        DiagramPanel.add( MyDiagram );

        if (!ScalingSetup.bAutoscaling) {
          // Fixed scaling replaces autoscale; the cast assumes the left Y scaling is a
          // LevelAxisScaling. The original minimum decides whether the axis starts at nOrigin or
          // reaches down to nMinEdge.
          LevelAxisScaling ScalingY = (LevelAxisScaling) MyDiagram.GetScalingLeftY( );
          float fOrigMin = (Float) ScalingY.GetOriginalMin();
          ScalingY.SetAutoscale(false);
          ScalingY.SetMaxValue(new Float(ScalingSetup.nMaxEdge));
          ScalingY.SetMinValueAbs(ScalingSetup.nOrigin);

          // The step is 5 when a span ends in 5, else 10: nMaxEdge 85 and nOrigin 0 give nDiff 85,
          // so 17 steps of 5.
          int nDiff = ScalingSetup.nMaxEdge - ScalingSetup.nOrigin;
          boolean bSteps5 = (nDiff % 10) == 5;

          if (fOrigMin >= 0) {
            ScalingY.SetMinValue(new Float(ScalingSetup.nOrigin));
          } else {
            ScalingY.SetMinValue(new Float(ScalingSetup.nMinEdge));
            // The negative part runs from nMinEdge to -nOrigin: nOrigin 0, nMinEdge -20 and
            // nMaxEdge 80 give nDiffNeg 20 and nDiff 100, so 10 steps of 10.
            int nDiffNeg = -ScalingSetup.nOrigin - ScalingSetup.nMinEdge;
            bSteps5 |= (nDiffNeg % 10) == 5;
            nDiff += nDiffNeg;
          }
          ScalingY.SetSteps(bSteps5?nDiff/5:nDiff/10);
          ScalingY.nStepSize = bSteps5?5:10;
        }
      }

      // Closing disposes only this frame, and pack sizes it to the panel's preferred size of
      // screen minus 200 pixels.
      DiagramDialog = new JFrame( new StringBuilder("Diagram ").append(nFrameIndex).toString() );
      DiagramDialog.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
      DiagramDialog.getContentPane( ).add( DiagramPanel );
      DiagramDialog.setLocation(100, 100);
      DiagramDialog.pack();
      DiagramDialog.setVisible(true);

    } catch (Exception Exc) {
      // Any failure is printed and null is returned, so the frame is never shown.
      Exc.printStackTrace();
      DiagramDialog = null;
    }

    return DiagramDialog;
  }

  /**
   * Searches in the set for a channel containing frequency.
   * If bRMS is set, the values of the level channel are multiplied by sqrt(2).
   *
   * @return true if the frequency channel is not the first channel
   */
  public static boolean ScaleData(float[][] afData, Identity[] aIdent, boolean bRMS) {
    int nCount, nIndexChanY;
    boolean bSkipped;
    bSkipped = false;
    try {
      // By default channel 0 is frequency and channel 1 is level; this also holds when no channel
      // is named Frequenz or Frequency.
      nIndexChanY = 1;
      for (nCount = 0; nCount < aIdent.length; nCount++) {
        String szChannelName = aIdent[nCount].GetName();
        // Names must match exactly, with case, and the first match ends the search: names
        // {"Pegel", "Frequency"} match at index 1, so level becomes channel 0 and true is
        // returned.
        if (szChannelName.equals("Frequenz") || szChannelName.equals("Frequency")) {
            // channel with frequency may be either the first or the second channel
            if (nCount != 0) {
              // frequency coordinate is not first channel
              nIndexChanY = 0;
              bSkipped = true;
            }
          break;
        }
      }

      // Scales the caller's array in place, so every call multiplies again: two calls raise the
      // channel by a factor of 2.
      if (bRMS) {
        double dSqrt2 = Math.sqrt(2);
        for (nCount = 0; nCount < afData[nIndexChanY].length; nCount++) {
          afData[nIndexChanY][nCount] *= dSqrt2;
        }
      }
    } catch (Exception Exc) {
      // Errors such as a null name or too few channels are only printed; the flag found so far is
      // returned, and the scaling may be only partly applied.
      Exc.printStackTrace();
    }
    return bSkipped;
  }
}
