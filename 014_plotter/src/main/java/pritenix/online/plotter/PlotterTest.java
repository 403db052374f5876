/*
 * Demo program that opens a frame with one plotter panel and feeds it random values. The
 * constructor builds a diagram with its channels and a ring buffer per channel. It sets the start
 * of the time axis to the local time minus the history length, puts the panel in a frame, then
 * starts a Swing timer. On each tick, AddData stamps every channel with the current local time and
 * a random value and passes them to the panel.
 */
package pritenix.online.plotter;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Random;
import java.util.TimeZone;

import javax.swing.JFrame;
import javax.swing.Timer;
import javax.swing.UIManager;

import pritenix.online.islplotter.PlotData;
import pritenix.online.islplotter.PlotRingBuffer;
import pritenix.tools.date.TimeFormat;
import pritenix.webomt.data.plotter.PlotChannel;
import pritenix.webomt.data.plotter.PlotDiagram;

public class PlotterTest
{
  public static void main( String[] args)
  {
    new PlotterTest();
  }

  private PlotterTest()
  {
    // If the system look and feel cannot be set, the error is ignored and Swing's default stays in
    // place.
    try {UIManager.setLookAndFeel( UIManager.getSystemLookAndFeelClassName() ); } catch ( Exception Exc) {}

    /* Testdiagram erzeugen */
    PlotDiagram DiagrammObj = CreateDiagram();
    PlotData[] aData = InitData();

    long lCurrentTime = System.currentTimeMillis();

    TimeZone Zone = TimeZone.getDefault();
    // The zone offset for this instant is added to the epoch millis, so timestamps follow local
    // wall-clock time.
    int nOffset = Zone.getOffset( lCurrentTime);

    /* Zeitzonen-Offset auf die aktuelle Zeit addieren */
    long lCurrentTimeGMT0 = lCurrentTime+nOffset;
    // PLOTTER_HISTORY 30 gives 30*60*1000 = 1,800,000 ms, so the plot starts 30 minutes before
    // now.
    long lCurrentTimeGMT0History = lCurrentTimeGMT0 - (PLOTTER_HISTORY*60*1000);
    TimeFormat Offset = new TimeFormat();
    // setHsTick receives milliseconds divided by 10, the same conversion
    // PlotTimeUnit.toStringValue uses.
    Offset.setHsTick( lCurrentTimeGMT0History/10);

    int nX = 0;
    int nY = 0;
    int nWidth  = 500;
    int nHeight = 400;

    Plotter = new PlotDiagramPanel( DiagrammObj, true, true, true, Offset, nX, nY, nWidth, nHeight, aData);

    JFrame FrameObj = new JFrame();

    /* Plotter dem Frame hinzufuegen */
    FrameObj.getContentPane().add( Plotter);

    FrameObj.setDefaultCloseOperation( JFrame.EXIT_ON_CLOSE );
    FrameObj.pack();
    FrameObj.setLocation( 100, 100 );
    FrameObj.show();

    // Focus is requested only after the frame is shown.
    Plotter.setFocus();

    ActionListener TaskPerformer = new ActionListener()
    {
      @Override
      public void actionPerformed( ActionEvent Evt)
      {
        AddData();
      }
    };
    // A Swing timer fires on the event dispatch thread every 200 ms, so AddData runs five times a
    // second on the same thread as the panel.
    new Timer( PLOTTER_UPDATE_INTERVAL, TaskPerformer).start();
  }



  /** Erzeugt ein Dia mit einem Kanal. */
  private PlotDiagram CreateDiagram()
  {
    PlotDiagram Diagram = new PlotDiagram();
    Diagram.setShowCursorPos( true);
    Diagram.setCanvasColor( new Color( 255, 255, 255).getRGB());
    Diagram.setBGColor( new Color( 177, 177, 177).getRGB());
    Diagram.setAxisColor( new Color( 10, 30, 50).getRGB());
    Diagram.setShowBorder( true);
    Diagram.setShowGrid( true);
    Diagram.setShowZoomWindow( true);
    Diagram.setSmallTime( false);
    // 30 minutes of history times 60 gives 1800.
    Diagram.setBufferSize( PLOTTER_HISTORY*60);
    Diagram.setMoveBySteps( false);

    PlotChannel[] aChannels = CreateChannels();
    Diagram.setChannels( aChannels);

    return Diagram;
  }



  /** Erzeugt einen Kanal. */
  private PlotChannel[] CreateChannels()
  {
    PlotChannel[] aChannels = new PlotChannel[CHANNELS_COUNT];

    for (int nChannelIndex = 0; nChannelIndex < CHANNELS_COUNT; nChannelIndex++)
    {
      PlotChannel Channel = new PlotChannel();
      Channel.setXAutoScale( true);
      /* gepacktes Intervall in Millisekunden */
      Channel.setXTo( TIMEWINDOW*60*1000);

      Channel.setXSteps( 5);
      Channel.setYAutoScale( true);
      Channel.setYFrom( 0.0F);
      Channel.setYTo( 200.0F);
      Channel.setYSteps( 5.0F);
      /* Namenstyp 2 = ISL-Name */
      Channel.setNameType( 2);
      Channel.setTreeName( "Tree: Channel" + (nChannelIndex + 1));
      Channel.setUserName( "User: Channel" + (nChannelIndex + 1));
      Channel.setIslName ( "Isl: " + (nChannelIndex + 1));
      Channel.setToolTipText( "Channel" + (nChannelIndex + 1));
      Channel.setUnit( "mm");
      Channel.setVisible( true);
      // Any random int is used as the RGB color.
      Channel.setChannelColor( Ran.nextInt());

      aChannels[nChannelIndex] = Channel;
    }
    return aChannels;
  }



  /** Erzeugt Testdaten. */
  private PlotData[] InitData()
  {

    PlotRingBuffer[] aBuffer = new PlotRingBuffer[CHANNELS_COUNT];
    for (int nChannel = 0; nChannel < CHANNELS_COUNT; nChannel++)
    {
      aBuffer[nChannel] = new PlotRingBuffer( RING_BUFFER_SIZE);
    }
    // The cast needs PlotRingBuffer to be a PlotData type; each buffer holds 800 entries.
    return (PlotData[]) aBuffer;
  }



  /** Erzeugt Wertechanges. */
  private void AddData()
  {
    int nChannel;

    long[] alDataT = new long[CHANNELS_COUNT];
    float[] afDataY = new float[CHANNELS_COUNT];

    long    lTime;

    lTime = System.currentTimeMillis();

    TimeZone Zone = TimeZone.getDefault();
    int nOffset = Zone.getOffset( System.currentTimeMillis());

    /* Zeitzonen-Offset auf die aktuelle Zeit addieren */
    lTime += nOffset;

    for (nChannel = 0; nChannel < CHANNELS_COUNT; nChannel++)
    {
      // All channels share the same timestamp in each call.
      alDataT[nChannel] = lTime;

      if (nChannel == 0)
      {
        // Channel 0 gets values in [100, 120) and channel 1 in [20, 30); with CHANNELS_COUNT 1
        // only the first branch runs, and any channel beyond index 1 would stay 0.0.
        afDataY[nChannel] = (GetRandomFloat( 20) + 100);
      }

      if (nChannel == 1)
      {
        afDataY[nChannel] = (GetRandomFloat( 10) + 20);
      }
    }
    Plotter.addOnlineData( alDataT, afDataY, true);
  }



  /** Liefert eine randomisierte Gleitkommazahl. */
  private float GetRandomFloat( int nMultiplier)
  {
    // nextFloat lies in [0, 1), so the result lies in [0, nMultiplier).
    return Ran.nextFloat() * nMultiplier;
  }



  private PlotDiagramPanel Plotter;
  /**
   * Seeded with the current time, so channel colors and values differ on each run.
   */
  private Random Ran = new Random( System.currentTimeMillis());

  private static final int PLOTTER_HISTORY = 30;
  private static final int TIMEWINDOW = 2;
  private static final int PLOTTER_UPDATE_INTERVAL = 200;
  /**
   * Sizes the channel, buffer and per-tick data arrays alike.
   */
  private static final int CHANNELS_COUNT = 1;
  private static final int RING_BUFFER_SIZE = 800;
}
