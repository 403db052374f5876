package pritenix.prorep.program.webomt;

/**
 * Read and write access to the display state of one diagram: cursors, markers, data line, alarm
 * bands and axis scaling.
 */
public interface ContextAccess
{
    // ======================================================================
    // public interface

    /**
     * Type of the diagram shown.
     */
    public int GetDiagramType();

    /**
     * Show/hide main line cursor.
     */
    public void SetMainCursorVisible( boolean bFlag );
    public boolean IsMainCursorVisible();

    /**
     * Show/hide (second) delta cursor.
     */
    public void SetDeltaCursorVisible( boolean bFlag );
    public boolean IsDeltaCursorVisible();

    /**
     * Index of main datapoint addressed by mouse cursor.
     *
     * @see #SetActiveCursor(int)
     */
    public void SetCursorIndex( int nNewIndex );

    /**
     * Index of secondary datapoint not under mouse control unless it is
     * activated.
     *
     * @see #SetActiveCursor(int)
     */
    public void SetDeltaCursorIndex( int nNewIndex );

    /**
     * Getters for the indices set above. Which one follows the mouse depends on GetActiveCursor.
     */
    public int GetCursorIndex();
    public int GetDeltaCursorIndex();

    /**
     * Which of the cursors is currently activated.
     */
    public void SetActiveCursor( int nActive );
    public int GetActiveCursor();

    /**
     * 3D viewing angle.
     */
    public void SetViewingAngle( double dAngle );
    public double GetViewingAngle();

    /**
     * Offset from origin (line).
     */
    public void SetDisplayDepth( int nDepth );
    public int GetDisplayDepth();

    /**
     * Maximum value display.
     */
    public void SetMax10Visible( boolean bFlag );
    public boolean IsMax10Visible();
    /**
     * Peak, harmonic, subharmonic and sideband counts have no setter here. Only their visibility
     * can be switched through this interface.
     */
    public int GetNumberOfMaxPeaks();

    /**
     * Harmonics of the rpm.
     */
    public void SetHarmonicsVisible( boolean bFlag );
    public boolean IsHarmonicsVisible();
    public int GetNumberOfHarmonics();

    /**
     * Subharmonics of the rpm.
     */
    public void SetSubHarmonicsVisible( boolean bFlag );
    public boolean IsSubHarmonicsVisible();
    public int GetNumberOfSubHarmonics();

    /**
     * Sidebands of the rpm. Number and show/hide flag.
     */
    public int GetNumberOfSideBands();
    public boolean IsSideBandsVisible();
    public void SetSideBandsVisible( boolean bSideB );

    /**
     * Line in line views.
     */
    public void SetDataLine( int nNewIndex );
    public int GetDataLine();

    /**
     * Status of the panel part where cursor info is printed.
     */
    public void SetCursorInfoMinimized( boolean bFlag );
    public boolean IsCursorInfoMinimized();

    /**
     * Scaling information for axes.
     */
    public AxisScalingContext GetAxisXContext();
    /**
     * Y1 and Y2 have separate contexts, so two value axes can be scaled independently.
     */
    public AxisScalingContext GetAxisY1Context();
    public AxisScalingContext GetAxisY2Context();

    /**
     * Set the scaling information for axes.
     */
    public void SetAxisXContext( AxisScalingContext Context );
    public void SetAxisY1Context( AxisScalingContext Context );
    public void SetAxisY2Context( AxisScalingContext Context );

    /**
     * Control of alarm band set for display.
     */
    public void SetAlarmbandSet( int nSet );

    /**
     * Control of alarm band list for display.
     */
    public void SetAlarmbandList( int nList );

    /**
     * Value as set before.
     */
    public int GetAlarmbandSet();

    /**
     * Value as set before.
     */
    public int GetAlarmbandList();

} // interface ContextAccess
