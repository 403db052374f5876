/*
 * Converts diagram display state in both directions between the PROREP DiagramContext and the
 * GraphDiagrammContext bean. Cursor, visibility, count and alarm band properties are copied first,
 * then the three axis contexts go through the private axis helpers. On the PROREP side, original
 * bounds and zoom history edges are untyped objects. Axis mode 2 means Float values; mode 1 means
 * TimeFormat values, which the bean stores as a second tick plus a rest. A null input at any level
 * yields null, and a value whose type does not fit its mode is logged to the shared "omt" logger
 * while conversion goes on.
 */
package pritenix.webomt.client.tools.diagram;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.prorep.formats.TimeFormat;
import pritenix.prorep.program.webomt.AxisScalingContext;
import pritenix.prorep.program.webomt.DiagramContext;
import pritenix.prorep.program.webomt.ZoomStep;
import pritenix.webomt.data.template.GraphAxisScalingContext;
import pritenix.webomt.data.template.GraphDiagrammContext;
import pritenix.webomt.data.template.GraphZoomStep;

/**
 * Konverter von PROREP und bean Datenformaten fuer Diagramm-Kontexte
 */
public class DiagramContextConverter
{
     /**
      * The diagram type is fixed when the DiagramContext is constructed, and every other property
      * is copied through setters. Returns null when BeanContext is null.
      */
     public static DiagramContext BeanToProrep(GraphDiagrammContext BeanContext)
     {
         DiagramContext NewContext = null;
         
         if (BeanContext != null)
         {
             NewContext = new DiagramContext(BeanContext.getDiagramType());
             NewContext.SetActiveCursor(BeanContext.getActiveCursor());
             // The bean's main cursor index maps to the PROREP cursor index.
             NewContext.SetCursorIndex(BeanContext.getMainCursorIndex());
             NewContext.SetCursorInfoMinimized(BeanContext.isCursorInfoMinimized());
             NewContext.SetDataLine(BeanContext.getDataLine());
             NewContext.SetDeltaCursorIndex(BeanContext.getDeltaCursorIndex());
             NewContext.SetDeltaCursorVisible(BeanContext.isDeltaCursorVisible());
             NewContext.SetDisplayDepth(BeanContext.getDisplayDepth());
             NewContext.SetHarmonicsVisible(BeanContext.isHarmonicsVisible());
             NewContext.SetMainCursorVisible(BeanContext.isMainCursorVisible());
             // The bean calls this flag Max10PeaksVisible; the PROREP side calls it Max10Visible.
             NewContext.SetMax10Visible(BeanContext.isMax10PeaksVisible());
             NewContext.SetSideBandsVisible(BeanContext.isSideBandsVisible());
             NewContext.SetSubHarmonicsVisible(BeanContext.isSubHarmonicsVisible());
             NewContext.SetViewingAngle(BeanContext.getViewingAngle());
             NewContext.SetNumberOfHarmonics(BeanContext.getNumberOfHarmonics());
             NewContext.SetNumberOfMaxPeaks(BeanContext.getNumberOfMaxPeaks());
             NewContext.SetNumberOfSideBands(BeanContext.getNumberOfSideBands());
             NewContext.SetNumberOfSubHarmonics(BeanContext.getNumberOfSubHarmonics());
             NewContext.SetAlarmbandList(BeanContext.getAlarmbandList());
             NewContext.SetAlarmbandSet(BeanContext.getAlarmbandSet());
             
             // -- axis scaling
             NewContext.SetAxisXContext(BeanToProrepAxisScalingContext(BeanContext.getAxisXContext()));
             // Each axis is converted on its own, so a null axis context on the bean stays null
             // here.
             NewContext.SetAxisY1Context(BeanToProrepAxisScalingContext(BeanContext.getAxisY1Context()));
             NewContext.SetAxisY2Context(BeanToProrepAxisScalingContext(BeanContext.getAxisY2Context()));
         }

         return NewContext;
     }
     
     /**
      * Reverse of BeanToProrep: the bean is created empty and the diagram type is copied with a
      * setter like every other property. Returns null for a null ProrepContext.
      */
     public static GraphDiagrammContext ProrepToBean(DiagramContext ProrepContext)
     {
         GraphDiagrammContext NewContext = null;
         
         if (ProrepContext != null)
         {             
             NewContext = new GraphDiagrammContext(); 
             NewContext.setActiveCursor(ProrepContext.GetActiveCursor());
             NewContext.setCursorInfoMinimized(ProrepContext.IsCursorInfoMinimized());
             NewContext.setDataLine(ProrepContext.GetDataLine());
             NewContext.setDeltaCursorIndex(ProrepContext.GetDeltaCursorIndex());
             NewContext.setDeltaCursorVisible(ProrepContext.IsDeltaCursorVisible());
             NewContext.setDiagramType(ProrepContext.GetDiagramType());
             NewContext.setDisplayDepth(ProrepContext.GetDisplayDepth());
             NewContext.setHarmonicsVisible(ProrepContext.IsHarmonicsVisible());
             NewContext.setMainCursorIndex(ProrepContext.GetCursorIndex());
             NewContext.setMainCursorVisible(ProrepContext.IsMainCursorVisible());
             NewContext.setMax10PeaksVisible(ProrepContext.IsMax10Visible());
             NewContext.setNumberOfHarmonics(ProrepContext.GetNumberOfHarmonics());
             NewContext.setNumberOfMaxPeaks(ProrepContext.GetNumberOfMaxPeaks());
             NewContext.setNumberOfSideBands(ProrepContext.GetNumberOfSideBands());
             NewContext.setNumberOfSubHarmonics(ProrepContext.GetNumberOfSubHarmonics());
             NewContext.setSideBandsVisible(ProrepContext.IsSideBandsVisible());
             NewContext.setSubHarmonicsVisible(ProrepContext.IsSubHarmonicsVisible());
             NewContext.setViewingAngle(ProrepContext.GetViewingAngle());
             NewContext.setAlarmbandList(ProrepContext.GetAlarmbandList());
             NewContext.setAlarmbandSet(ProrepContext.GetAlarmbandSet());
             
             // --- axis scaling
             NewContext.setAxisXContext(ProrepToBeanAxisScalingContext(ProrepContext.GetAxisXContext()));
             NewContext.setAxisY1Context(ProrepToBeanAxisScalingContext(ProrepContext.GetAxisY1Context()));
             NewContext.setAxisY2Context(ProrepToBeanAxisScalingContext(ProrepContext.GetAxisY2Context()));
         }
         
         return NewContext;
     }

     // axis mode 2: value scaling (Float), axis mode 1: time scaling (TimeFormat)
     private static GraphAxisScalingContext ProrepToBeanAxisScalingContext(AxisScalingContext AxisContext)
     {
        // Scalar flags and the step count are copied first, then the untyped original bounds, then
        // the zoom history.
        GraphAxisScalingContext NewContext = null;
        
        if(AxisContext != null)
        {
            NewContext = new GraphAxisScalingContext();
            NewContext.setAutoscale(AxisContext.IsAutoscale());
            NewContext.setAxisMode(AxisContext.GetAxisMode());
            NewContext.setLogMode(AxisContext.IsLogMode());
            NewContext.setModified(AxisContext.IsModified());
            NewContext.setNumScaleSteps(AxisContext.GetNumScaleSteps());
            
            // How the bounds are read depends on the axis mode. In a mode other than 1 or 2 they
            // are not copied, and the bean keeps its default values.
            Object MinValue = AxisContext.GetOriginalMin();
            Object MaxValue = AxisContext.GetOriginalMax();
            
            if(MinValue != null)
            {
                try
                {
                    if (AxisContext.GetAxisMode() == 2)
                    {
                        NewContext.setOriginalMinFloat(((Float)MinValue).floatValue());
                    }
                    else if(AxisContext.GetAxisMode() == 1)
                    {
                        // A TimeFormat is split into its second tick and its tick rest, which
                        // BeanToProrepAxisScalingContext later recombines.
                        NewContext.setOriginalMinTime(((TimeFormat)MinValue).GetSecondTick());
                        NewContext.setTickRestMinTime(((TimeFormat)MinValue).GetSecondTickRest());
                    }
                }
                catch(ClassCastException Cce)
                {
                    // A bound whose object does not match the axis mode is logged and skipped. The
                    // other bound and the zoom history are still converted.
                    Logger.warn("prorep to bean axis scaling context convertion: original min value", Cce);
                }
            }
            
            if(MaxValue != null)
            {
                try
                {
                    if (AxisContext.GetAxisMode() == 2)
                    {
                        NewContext.setOriginalMaxFloat(((Float)MaxValue).floatValue());
                    }
                    else if(AxisContext.GetAxisMode() == 1)
                    {
                        NewContext.setOriginalMaxTime(((TimeFormat)MaxValue).GetSecondTick());
                        NewContext.setTickRestMaxTime(((TimeFormat)MaxValue).GetSecondTickRest());
                    }
                }                
                catch(ClassCastException Cce)
                {
                    Logger.warn("prorep to bean axis scaling context convertion:  original max value", Cce);
                }
            }
        
            // The history stays null when the PROREP history is null or empty, so an empty history
            // comes back as null.
            GraphZoomStep[] aHistory = null;
            ZoomStep[] aZoomSteps = AxisContext.GetZoomHistory();
            
            if(aZoomSteps != null && aZoomSteps.length > 0)
            {
                aHistory = new GraphZoomStep[aZoomSteps.length];
                
                for(int nStep = 0; nStep < aZoomSteps.length; nStep++)
                {
                    // Each zoom step checks its own axis mode, not the axis context's, to decide
                    // whether its edges are Float values or TimeFormat values.
                    aHistory[nStep] = new GraphZoomStep();
                    aHistory[nStep].setAxisMode(aZoomSteps[nStep].GetAxisMode());
                    aHistory[nStep].setSteps(aZoomSteps[nStep].GetSteps());
                    
                    // The bound variables are reused for the current step's edges.
                    MinValue = aZoomSteps[nStep].GetMinValue();
                    MaxValue = aZoomSteps[nStep].GetMaxValue();
                    
                    if(MinValue != null)
                    {
                        try
                        {
                            if(aZoomSteps[nStep].GetAxisMode() == 2)
                            {
                                // Float edges go to the lower and upper edge properties, which are
                                // separate from the min and max time properties used in mode 1.
                                aHistory[nStep].setLowerEdge(((Float)MinValue).floatValue());
                            }
                            else if(aZoomSteps[nStep].GetAxisMode() == 1)
                            {
                                aHistory[nStep].setMinTime(((TimeFormat)MinValue).GetSecondTick());
                                aHistory[nStep].setTickRestMinTime(((TimeFormat)MinValue).GetSecondTickRest());
                            }
                        }
                        catch(ClassCastException Cce)
                        {
                            // As with the original bounds, a mismatched step edge is logged, and
                            // that edge keeps its default on the step.
                            Logger.warn("prorep to bean axis scaling context convertion:zoom step min value", Cce);
                        }
                    }
                    if(MaxValue != null)
                    {
                        try
                        {
                            if(aZoomSteps[nStep].GetAxisMode() == 2)
                            {
                                aHistory[nStep].setUpperEdge(((Float)MaxValue).floatValue());
                            }
                            else if(aZoomSteps[nStep].GetAxisMode() == 1)
                            {
                                aHistory[nStep].setMaxTime(((TimeFormat)MaxValue).GetSecondTick());
                                aHistory[nStep].setTickRestMaxTime(((TimeFormat)MaxValue).GetSecondTickRest());
                            }
                        }
                        catch(ClassCastException Cce)
                        {
                            Logger.warn("prorep to bean axis scaling context convertion:zoom step max value", Cce);
                        }
                        
                    }
                } 
            }

            // Called even when aHistory is null, so an empty source ends up as an explicitly null
            // history.
            NewContext.setZoomHistory(aHistory);
        }
         return NewContext;
     }    
     
     /**
      * Inverse of ProrepToBeanAxisScalingContext: rebuilds typed bound objects from the bean's
      * flat fields. Returns null for a null BeanContext.
      */
     private static AxisScalingContext BeanToProrepAxisScalingContext(GraphAxisScalingContext BeanContext)
     {
         AxisScalingContext NewContext = null;
         
         if (BeanContext != null)
         {
            NewContext = new AxisScalingContext();
            NewContext.SetAutoscale(BeanContext.isAutoscale());
            NewContext.SetAxisMode(BeanContext.getAxisMode());
            NewContext.SetIsModified(BeanContext.isModified());
            NewContext.SetLogMode(BeanContext.isLogMode());
            NewContext.SetNumScaleSteps(BeanContext.getNumScaleSteps());
            
            // Only modes 2 and 1 set the original bounds; in any other mode they stay unset on the
            // new context.
            if(BeanContext.getAxisMode() == 2)
            {
                NewContext.SetOriginalMax(new Float(BeanContext.getOriginalMaxFloat()));
                NewContext.SetOriginalMin(new Float(BeanContext.getOriginalMinFloat()));   
            }
            else if(BeanContext.getAxisMode() == 1)
            {
                // The TimeFormat is rebuilt from the second tick and the tick rest that the
                // reverse conversion split it into.
                NewContext.SetOriginalMax(new TimeFormat(BeanContext.getOriginalMaxTime(), BeanContext.getTickRestMaxTime()));
                NewContext.SetOriginalMin(new TimeFormat(BeanContext.getOriginalMinTime(), BeanContext.getTickRestMinTime()));
            }
            
            ZoomStep[] aZoomSteps = null; 
            GraphZoomStep[] aHistory = BeanContext.getZoomHistory();
            
            // A null bean history and an empty one both become a null zoom history.
            if(aHistory != null && aHistory.length > 0)
            {
                aZoomSteps = new ZoomStep[aHistory.length];
                
                for(int nStep = 0; nStep < aHistory.length; nStep++)
                {
                    Object MinValue = null;
                    Object MaxValue = null;
                    int nAxisMode = aHistory[nStep].getAxisMode();
                    
                    if(nAxisMode == 2)
                    {
                        MinValue = new Float(aHistory[nStep].getLowerEdge());
                        MaxValue = new Float(aHistory[nStep].getUpperEdge());
                    }
                    else if(nAxisMode == 1)
                    {
                        MinValue = new TimeFormat(aHistory[nStep].getMinTime(), aHistory[nStep].getTickRestMinTime());
                        MaxValue = new TimeFormat(aHistory[nStep].getMaxTime(), aHistory[nStep].getTickRestMaxTime());
                    }
                    
                    // A step whose mode is neither 2 nor 1 still gets a ZoomStep, with null edges.
                    aZoomSteps[nStep] = new ZoomStep(MinValue, MaxValue, nAxisMode);
                    aZoomSteps[nStep].SetSteps(aHistory[nStep].getSteps());
                }
            }
            
            NewContext.SetZoomHistory(aZoomSteps);
         }
         return NewContext;
     }
    
    /**
     * Shared by both axis helpers to report values whose type does not fit the axis mode.
     */
    private static Log Logger = LogFactory.getLog("omt");
}
