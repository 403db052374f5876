/*
 * Keeps one background panel and three info frames (cursor values, multi-cursor, maximum peaks) on
 * a desktop pane. The three frames are built once in the constructor and kept in fields, so
 * showing or hiding them only adds them to or removes them from the pane. setBounds keeps the
 * first JPanel child the same size as the pane, which is the job of the panel given to
 * SetBackgroundPanel.
 */
package pritenix.prorep.diagram;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JDesktopPane;
import javax.swing.JPanel;

import pritenix.prorep.display.CursorValueFrame;
import pritenix.prorep.display.MaxPeakFrame;
import pritenix.prorep.display.MultiCursorFrame;

public class DrawingDesktop extends JDesktopPane
{
	static final long serialVersionUID     = 747413653347622439L;
	private CursorValueFrame CursorInfoFrame;
	private MultiCursorFrame MultiInfoFrame;
    private MaxPeakFrame PeakInfoFrame;

  
  
  /**
   * Outline dragging redraws only a frame border while a frame is moved. The 200 by 100 size only
   * holds until a frame is shown, when it is resized to its preferred size.
   */
  public DrawingDesktop()
  {
    // Fenster nur als Umriss ziehen
    setDragMode( JDesktopPane.OUTLINE_DRAG_MODE );
    
    // Cursor-Infofenster erzeugen, werden manchmal gebraucht
    CursorInfoFrame = new CursorValueFrame();
    CursorInfoFrame.setTitle( null );
    CursorInfoFrame.setFrameIcon( null );
    CursorInfoFrame.setSize( 200, 100 );
    
    MultiInfoFrame = new MultiCursorFrame();
    MultiInfoFrame.setTitle( null );
    MultiInfoFrame.setFrameIcon( null );
    MultiInfoFrame.setSize( 200, 100 );
    
    PeakInfoFrame = new MaxPeakFrame();
    PeakInfoFrame.setTitle( null );
    PeakInfoFrame.setFrameIcon( null );
    PeakInfoFrame.setSize( 200, 100 );
  }

  /**
   * Passt das Hintergrundpanel (das erste <code>JPanel</code> unter den "Childs")
   * an die neue Größe an.
   */
  public void setBounds( int nX, int nY, int nWidth, int nHeight )
  {
    JPanel BackgroundPanel  = null;
    Dimension NewSize       = new Dimension( nWidth, nHeight );
    Component[] CompList    = getComponents();
    
    // Only the first JPanel is resized. The info frames are JInternalFrames, not JPanels, so they
    // are never matched here.
    for( int nIndex = 0; nIndex < CompList.length; nIndex++ )
    {
      if( CompList[ nIndex ] instanceof JPanel )
      {
        BackgroundPanel   = ( JPanel )CompList[ nIndex ];
        break;
      }
    }// for
    // The child's bounds are set only when its size differs, which avoids needless relayouts on
    // repeated calls with the same size.
    if( ( BackgroundPanel != null ) && ( !BackgroundPanel.getSize().equals( NewSize ) ) )
    {
      BackgroundPanel.setBounds( 0, 0, NewSize.width, NewSize.height );
    }
    super.setBounds( nX, nY, nWidth, nHeight );
  }
  
  /**
   * A null panel is ignored. Index 0 puts the panel at the front of its layer's child order.
   */
  public void SetBackgroundPanel( JPanel BackPanel )
  {
    if( BackPanel != null )
      add( BackPanel, 0 );
  }
  
	public void SetCursorInfoVisible( boolean bVisible )
	{
    if( bVisible )
    {
      // A frame is added again each time it is shown; it is sized after show() so its preferred
      // size is used.
      add( CursorInfoFrame );
      CursorInfoFrame.show();
      CursorInfoFrame.setSize( CursorInfoFrame.getPreferredSize() );
      // The palette layer keeps the frame above the default-layer background panel, and position 0
      // puts it first within that layer.
      setLayer( CursorInfoFrame, JDesktopPane.PALETTE_LAYER.intValue(), 0 );
    }
    else
    {
      // setIcon can throw PropertyVetoException; any exception is dropped, and the frame then
      // stays on the desktop.
      try
      {
        CursorInfoFrame.setIcon( false );
        remove( CursorInfoFrame );
      }
      catch( Exception Exc ){};
    }
	}
  
	public void SetMultiCursorVisible( boolean bVisible )
	{
    if( bVisible )
    {
      add( MultiInfoFrame );
      MultiInfoFrame.show();
      MultiInfoFrame.setSize( MultiInfoFrame.getPreferredSize() );
      setLayer( MultiInfoFrame, JDesktopPane.PALETTE_LAYER.intValue(), 0 );
    }
    else
    {
      try
      {
        MultiInfoFrame.setIcon( false );
        remove( MultiInfoFrame );
      }
      catch( Exception Exc ){};
    }
	}
  
	public void SetMaxPeakVisible( boolean bVisible )
	{
    if( bVisible )
    {
      add( PeakInfoFrame );
      PeakInfoFrame.show();
      PeakInfoFrame.setSize( PeakInfoFrame.getPreferredSize() );
      setLayer( PeakInfoFrame, JDesktopPane.PALETTE_LAYER.intValue(), 0 );
    }
    else
    {
      try
      {
        PeakInfoFrame.setIcon( false );
        remove( PeakInfoFrame );
      }
      catch( Exception Exc ){};
    }
	}
  
	public CursorValueFrame GetCursorInfo()
	{
    return CursorInfoFrame;
  }
  
    public MultiCursorFrame GetMultiCursorInfo()
    {
        return MultiInfoFrame;
    }
  
    public MaxPeakFrame GetMaxPeakInfo()
    {
        return PeakInfoFrame;
    }    
}
; // class DrawingDesktop
