package pritenix.prorep.program.webomt;

import java.io.Serializable;

/**
 * Realizes an object that stores the diagram context information
 */

public class DiagramContext implements Serializable, ContextAccess {

    // diagram type and attributes for scaling of axis 1
    private int nDiagramType;
    private AxisScalingContext AxisXContext; 
    
    // attributes for scaling of axis 2
    private AxisScalingContext AxisY1Context;
    
    // attributes for scaling of axis 3
    private AxisScalingContext AxisY2Context;
    
    // main cursor visible flag
    private boolean bMainCursorVisible;
    
    // delta cursor visible flag
    private boolean bDeltaCursorVisible;
    
    private int nActiveCursor;
    
    // flags for maximum mode analysis
    private boolean bMax10PeaksVisible;
    
    // number of peaks to display
    private int nNumberOfMaxPeaks;
    
    // viewing angle for spectrum view
    private double dViewingAngle;
    
    // current viewing depth in velocity spectrum view
    private int nDisplayDepth;

    // flag that indicates if harmonics appear in the view
    private boolean bHarmonicsVisible;
    
    // number of displayed harmonics
    private int nNumberOfHarmonics;    

    // flag that indicates if sub harmonics appear in the view
    private boolean bSubHarmonicsVisible;
    
    // number of displayed sub harmonics
    private int nNumberOfSubHarmonics;    

    // flag that indicates if sidebands appear in the view
    private boolean bSidebandsVisible;
    
    // number of displayed sidebands
    private int nNumberOfSidebands;    

    // data line to display
    private int nDataLine;
    
    // main cursor index
    private int nMainCursorIndex;
    
    // delta cursor index
    private int nDeltaCursorIndex;
    
    // flag that indicates if cursor info window is minimized or not
    private boolean bIsCursorInfoMinimized;
    
    private int nAlarmbandList;
    private int nAlarmbandSet;
    
    
    /**
     * Only the diagram type is set here; the axis contexts stay null and all counts, indices and
     * angles stay 0 until their setters run.
     */
    public DiagramContext (int nDiagramType) {
        this.nDiagramType = nDiagramType;
    }

    public int GetDiagramType () {
        return nDiagramType;
    }
    
    public void SetAxisXContext (AxisScalingContext Axis) {
        AxisXContext = Axis;
    }

    public void SetAxisY1Context (AxisScalingContext Axis) {
        AxisY1Context = Axis;
    }

    public void SetAxisY2Context (AxisScalingContext Axis) {
        AxisY2Context = Axis;
    }

    public void SetMainCursorVisible(boolean bIsVisible) {
        bMainCursorVisible = bIsVisible;
    }
    
    public boolean IsMainCursorVisible() {
        return bMainCursorVisible;
    }

    public void SetDeltaCursorVisible(boolean bIsVisible) {
        bDeltaCursorVisible = bIsVisible;
    }
    
    public boolean IsDeltaCursorVisible() {
        return bDeltaCursorVisible;
    }
    
    /**
     * The value is stored without a range check.
     */
    public void SetActiveCursor(int nActiveCursor) {
        this.nActiveCursor = nActiveCursor;
    }
    
    public int GetActiveCursor() {
        return nActiveCursor;
    }
    
    /**
     * An out-of-range angle is ignored and the previous one kept, so SetViewingAngle(95) leaves 0
     * if no angle was set before. NaN fails both tests and is ignored too.
     */
    public void SetViewingAngle(double dAngle) {
        // viewing angle must be between 0 and 90 degrees
        if (dAngle >= 0 && dAngle <= 90)
            dViewingAngle = dAngle;
    }
    
    public double GetViewingAngle() {
        return dViewingAngle;
    }

    /**
     * The depth is accepted from 0 to 80 inclusive; any other value is dropped and the old depth
     * kept.
     */
    public void SetDisplayDepth(int nDepth) {
        if (nDepth >= 0 && nDepth <= 80)
            nDisplayDepth = nDepth;
    }
    
    public int GetDisplayDepth() {
        return nDisplayDepth;
    }
    
    public void SetMax10Visible (boolean bIsVisible) {
        bMax10PeaksVisible = bIsVisible;
    }
    
    public boolean IsMax10Visible() {
        return bMax10PeaksVisible;
    }
    
    /**
     * Zero is accepted here, while the harmonics, sub harmonics and sidebands setters need a
     * positive count.
     */
    public void SetNumberOfMaxPeaks(int nNumberOfPeaks) {
        if (nNumberOfPeaks >= 0)
            nNumberOfMaxPeaks = nNumberOfPeaks;
    }
    
    public int GetNumberOfMaxPeaks() {
        return nNumberOfMaxPeaks;
    }

    public void SetHarmonicsVisible (boolean bVisible) {
        bHarmonicsVisible = bVisible;
    }
    
    public boolean IsHarmonicsVisible() {
        return bHarmonicsVisible;
    }

    /**
     * Only positive counts are stored. The count starts at 0 but can never be set back to 0,
     * because 0 or a negative value leaves the old count.
     */
    public void SetNumberOfHarmonics (int nNumberOfHarmonics) {
        if (nNumberOfHarmonics > 0)
            this.nNumberOfHarmonics = nNumberOfHarmonics;
    }
    
    public int GetNumberOfHarmonics() {
        return nNumberOfHarmonics;
    }
    
    public void SetSubHarmonicsVisible (boolean bVisible) {
        bSubHarmonicsVisible = bVisible;
    }
    
    public boolean IsSubHarmonicsVisible() {
        return bSubHarmonicsVisible;
    }

    public void SetNumberOfSubHarmonics (int nNumberOfSubHarmonics) {
        if (nNumberOfSubHarmonics > 0)
            this.nNumberOfSubHarmonics = nNumberOfSubHarmonics;
    }
    
    public int GetNumberOfSubHarmonics() {
        return nNumberOfSubHarmonics;
    }
    
    public int GetNumberOfSideBands() {
        return  nNumberOfSidebands;
    }
    
    public void SetNumberOfSideBands(int nNumberOfSideBands) {
        if (nNumberOfSideBands > 0)
            nNumberOfSidebands = nNumberOfSideBands;        
    }
    
    public boolean IsSideBandsVisible() {
        return bSidebandsVisible;
    }
    
    public void SetSideBandsVisible(boolean bVisible) {
        bSidebandsVisible = bVisible;
    }

    /**
     * Lines start at 1 here. The field stays 0 until a positive line is set, and 0 or a negative
     * value is ignored.
     */
    public void SetDataLine(int nLine) {
        if (nLine > 0)
            nDataLine = nLine;
    }
    
    public int GetDataLine() {
        return nDataLine;
    }
    
    /**
     * Gets the 1st axis current scaling context
     * 
     * @return
     */
    public AxisScalingContext GetScalingX () {
        return AxisXContext;
    }
    
    /**
     * Gets the 2nd axis current scaling context
     * 
     * @return
     */
    public AxisScalingContext GetScalingY1 () {
        return AxisY1Context;
    }
    
    /**
     * This returns the same field as GetAxisY2Context; each GetScaling getter matches its GetAxis
     * getter.
     */
    public AxisScalingContext GetScalingY2 () {
        return AxisY2Context;
    }
    
    public AxisScalingContext GetAxisXContext () {
        return AxisXContext;
    }

    public AxisScalingContext GetAxisY1Context () {
        return AxisY1Context;
    }
    
    public AxisScalingContext GetAxisY2Context () {
        return AxisY2Context;
    }
    
    public boolean IsCursorInfoMinimized() {
        return bIsCursorInfoMinimized;
    }

    /**
     * This sets the main cursor index, the one GetCursorIndex returns.
     */
    public void SetCursorIndex(int nCursorIndex) {
        this.nMainCursorIndex = nCursorIndex;
    }

    public void SetCursorInfoMinimized(boolean bIsMinimized) {
        this.bIsCursorInfoMinimized = bIsMinimized;
    }
    
    public void SetDeltaCursorIndex(int nDeltaCursorIndex) {
        this.nDeltaCursorIndex = nDeltaCursorIndex;
    }
    
    public int GetCursorIndex() {
        return nMainCursorIndex;
    }
    
    public int GetDeltaCursorIndex() {
        return nDeltaCursorIndex;
    }

    public void SetAlarmbandSet(int nSet) {
        this.nAlarmbandSet = nSet;
    }

    public void SetAlarmbandList(int nList) {
        this.nAlarmbandList = nList;
    }

    public int GetAlarmbandSet() {
        return nAlarmbandSet;
    }

    public int GetAlarmbandList() {
        return nAlarmbandList;
    }
    
    /**
     * As DiagramContext also is used for sync DataViews of a report, this method
     * gives a short comparison of the data using equals()
     * 
     * @param ToCompare : the DiagramContext to compare
     * @return : True if the given DiagramContext isn't the same as this
     */
    public boolean IsDifferent (DiagramContext ToCompare) {
        /*
         * CHECK:
         *  - all class variables
         *  - nDiagramType
         *  - AxisContext's
         *  - all booleans
         *  - viewing angle, number of peaks/harmonics etc
         */
        
        if (nDiagramType != ToCompare.GetDiagramType())
            return true;

            // Reached only when the diagram types match. An axis that is null here but set in
            // ToCompare counts as a difference.
            if (AxisXContext == null && ToCompare.AxisXContext != null)
                return true;
        if (AxisY1Context == null && ToCompare.AxisY1Context != null)
                return true;
        if (AxisY2Context == null && ToCompare.AxisY2Context != null)
            return true;
    
        // Non-null axis contexts are compared through AxisScalingContext.equals, so two contexts
        // that are both null count as the same.
        if (AxisXContext != null && !AxisXContext.equals(ToCompare.AxisXContext))
            return true;
        if (AxisY1Context != null && !AxisY1Context.equals (ToCompare.AxisY1Context))
            return true;
        if (AxisY2Context != null && !AxisY2Context.equals (ToCompare.AxisY2Context))
            return true;
        

        // Any visibility or minimized flag that differs is enough to report a difference.
        if (IsCursorInfoMinimized() != ToCompare.IsCursorInfoMinimized() ||
            IsDeltaCursorVisible() != ToCompare.IsDeltaCursorVisible() ||
            IsHarmonicsVisible() != ToCompare.IsHarmonicsVisible() ||
            IsMainCursorVisible() != ToCompare.IsMainCursorVisible() ||
            IsMax10Visible() != ToCompare.IsMax10Visible() ||
            IsSideBandsVisible() != ToCompare.IsSideBandsVisible() ||
            IsSubHarmonicsVisible() != ToCompare.IsSubHarmonicsVisible()) {
            return true;
        }
        
        // The viewing angle is a double compared exactly, so angles that differ only in the last
        // bits count as different.
        if (GetActiveCursor() != ToCompare.GetActiveCursor() ||
            GetCursorIndex() != ToCompare.GetCursorIndex() ||
            GetDataLine() != ToCompare.GetDataLine() ||
            GetDeltaCursorIndex() != ToCompare.GetDeltaCursorIndex() ||
            GetDisplayDepth() != ToCompare.GetDisplayDepth() ||
            GetNumberOfHarmonics() != ToCompare.GetNumberOfHarmonics() ||
            GetNumberOfMaxPeaks() != ToCompare.GetNumberOfMaxPeaks() ||
            GetNumberOfSideBands() != ToCompare.GetNumberOfSideBands() ||
            GetNumberOfSubHarmonics() != ToCompare.GetNumberOfSubHarmonics() ||
            GetViewingAngle() != ToCompare.GetViewingAngle() ||
            GetAlarmbandList() != ToCompare.GetAlarmbandList() ||
            GetAlarmbandSet() != ToCompare.GetAlarmbandSet()) {
            return true;
        }
        
        // Every field has matched, so the two contexts count as the same.
        return false;
    }
}
