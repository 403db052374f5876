/*
 * Holds the display settings of one graph diagram and maps them to and from XML through JiBX. The
 * settings are the diagram type, three axis scaling contexts, cursor visibility and positions,
 * peak, harmonic and side-band counts, and alarm band selectors. Scalar fields are plain values
 * behind getters and setters and become attributes of the element. The three axis contexts become
 * child elements. Reading runs newinstance, then unmarshalAttr for the attributes, then unmarshal
 * for the children. Writing runs marshalAttr, then marshal. A zero or false value is left out on
 * write and restored as the default on read.
 */
package pritenix.webomt.data.template;

import java.io.Serializable;

import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.Utility;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

/*
 *	class that holds and manages the information about the displayed recording in a graph
 */
public class GraphDiagrammContext implements Serializable, IUnmarshallable, IMarshallable
{

	//~--- fields -------------------------------------------------------------
	
	/*
	 *	graphic attributes (axes, cursors, peaks, harmonics, side bands, alarm bands)
	 */
	private int								DiagramType;					//diagram type
	/**
	 * Scaling of the X axis. It is null on a new instance until an axis-x-context child is read or
	 * a setter assigns it, and marshal writes the child element only when this is non-null.
	 */
	private GraphAxisScalingContext			AxisXContext;
	/**
	 * Scaling of the first Y axis; null handling is the same as for AxisXContext, using the
	 * axis-y1-context element.
	 */
	private GraphAxisScalingContext			AxisY1Context;
	/**
	 * Scaling of the second Y axis; null handling is the same as for AxisXContext, using the
	 * axis-y2-context element.
	 */
	private GraphAxisScalingContext			AxisY2Context;
	private boolean							MainCursorVisible;
	private boolean							DeltaCursorVisible;
	/**
	 * Selects the active cursor as a plain int; the class puts no range on it, and the XML default
	 * is 0.
	 */
	private int								ActiveCursor;
	private boolean							Max10PeaksVisible;
	/**
	 * Kept apart from Max10PeaksVisible, so the count survives while the peaks are hidden; neither
	 * value is checked against the other.
	 */
	private int								NumberOfMaxPeaks;
	private double							ViewingAngle;
	private int								DisplayDepth;
	private boolean							HarmonicsVisible;
	private int								NumberOfHarmonics;
	private boolean							SubHarmonicsVisible;
	private int								NumberOfSubHarmonics;
	private boolean							SideBandsVisible;
	private int								NumberOfSideBands;
	private int								DataLine;
	/**
	 * Cursor position as an int index; nothing here checks it against the data length, and an
	 * absent attribute reads as 0.
	 */
	private int								MainCursorIndex;
	private int								DeltaCursorIndex;
	private boolean							CursorInfoMinimized;
	/**
	 * Alarm band selector stored as a bare int. Together with AlarmbandSet it round-trips through
	 * the alarmband-list and alarmband-set attributes, with 0 as the default.
	 */
	private int								AlarmbandList;
	private int								AlarmbandSet;

	// JiBX table
	public static final String JiBX_bindingList =
	"|com.pritenix.data.editor.JiBX_conf_bindFactory|";

	//~--- methods ------------------------------------------------------------

	/**
	 * @param nDiagramType - the type of diagram
	 */
	public void setDiagramType(int nDiagramType)
	{
		// No validation: any int is stored and later written as the diagram-type attribute when
		// non-zero.
		DiagramType = nDiagramType;
		
	}


	/*
	 * @return DiagramType
	 */
	public int getDiagramType()
	{
		return DiagramType;
	}


	/**
	 * Setting the X-Axis scaling
	 * @param Axis
	 */
	public void setAxisXContext(GraphAxisScalingContext Axis)
	{
		// Stores the reference, not a copy, so later changes to the passed object show up here and
		// in the next marshal. Passing null drops the axis-x-context element from the output.
		AxisXContext = Axis;
	}


	/**
	 * Setting the Y1-Axis scaling 
	 * @param Axis
	 */
	public void setAxisY1Context(GraphAxisScalingContext Axis)
	{
		AxisY1Context = Axis;
	}


	/**
	 * Setting the Y2-Axis scaling
	 * @param Axis
	 */
	public void setAxisY2Context(GraphAxisScalingContext Axis)
	{
		AxisY2Context = Axis;
	}

	/**
	 * Sets whether the Cursor is visible
	 * 
	 * @param bIsVisible true - visible
	 */
	public void setMainCursorVisible(boolean bIsVisible)
	{
		MainCursorVisible = bIsVisible;
	}


	/**
	 * Is the Cursor visible?
	 * 
	 * @return true - visible
	 */
	public boolean isMainCursorVisible()
	{
		return (MainCursorVisible);
	}

	/**
	 * Sets whether the Cursor is visible
	 * 
	 * @param bIsVisible true - visible
	 */
	public void setDeltaCursorVisible(boolean bIsVisible)
	{
		DeltaCursorVisible = bIsVisible;
	}


	/**
	 * Is the Cursor visible?
	 * 
	 * @return true - visible
	 */
	public boolean isDeltaCursorVisible()
	{
		return (DeltaCursorVisible);
	}

	/**
	 * Setting the currently active cursor(MC, DC)
	 * @param nActiveCursor
	 */
	public void setActiveCursor(int nActiveCursor)
	{
		// Stored unchecked; the int meaning of each cursor is not defined in this class.
		ActiveCursor = nActiveCursor;
	}


	/**
	 * Get the current active cursor
	 * @return active cursor
	 */
	public int getActiveCursor()
	{
		return (ActiveCursor);
	}


	/**
	 * Setting the viewing angle
	 * @param dAngle
	 */
	public void setViewingAngle(double dAngle)
	{
		// Any double is accepted, including values outside a full turn, since nothing normalises
		// it.
		ViewingAngle = dAngle;
	}


	/**
	 * Getting the currents viewing angle
	 * @return ViewingAngle
	 */
	public double getViewingAngle()
	{
		return (ViewingAngle);
	}


	/**
	 * Setting the currents display depth
	 * @param nDepth
	 */
	public void setDisplayDepth(int nDepth)
	{
		DisplayDepth = nDepth;
	}


	/**
	 * Gets the current display depth
	 * @return DisplayDepth
	 */
	public int getDisplayDepth()
	{
		return (DisplayDepth);
	}


	/**
	 * @param bIsVisible - true - the max peaks are visible
	 */
	public void setMax10PeaksVisible(boolean bIsVisible)
	{
		Max10PeaksVisible = bIsVisible;
	}


	/**
	 * @return Max10PeaksVisible - true - the max peaks are visible
	 */
	public boolean isMax10PeaksVisible()
	{
		return (Max10PeaksVisible);
	}



	/**
	 * @param nNumberOfPeaks - the number of highest peaks displayable in a graph
	 */
	public void setNumberOfMaxPeaks(int nNumberOfPeaks)
	{
		// Not bounded by the 10 in Max10PeaksVisible's name; any int, including negative, is
		// stored.
		this.NumberOfMaxPeaks = nNumberOfPeaks;
	}


	/**
	 * @return NumberOfMaxPeaks - the number of displayable peaks
	 */
	public int getNumberOfMaxPeaks()
	{
		return (NumberOfMaxPeaks);
	}


	/**
	 * @param bVisible
	 */
	public void setHarmonicsVisible(boolean bVisible)
	{
		HarmonicsVisible = bVisible;
	}


	/**
	 * @return HarmonicsVisible
	 */
	public boolean isHarmonicsVisible()
	{
		return (HarmonicsVisible);
	}


	/*
	 * @param nNumberOfHarmonics
	 */
	public void setNumberOfHarmonics(int nNumberOfHarmonics)
	{
		NumberOfHarmonics = nNumberOfHarmonics;
	}


	/*
	 * @return NumberOfHarmonics
	 */
	public int getNumberOfHarmonics()
	{
		return (NumberOfHarmonics);
	}


	/**
	 * @param bVisible
	 */
	public void setSubHarmonicsVisible(boolean bVisible)
	{
		SubHarmonicsVisible = bVisible;
	}


	/**
	 * @return SubHarmonicsVisible
	 */
	public boolean isSubHarmonicsVisible()
	{
		return (SubHarmonicsVisible);
	}


	/*
	 * @param nNumberOfSubHarmonics
	 */
	public void setNumberOfSubHarmonics(int nNumberOfSubHarmonics)
	{
		NumberOfSubHarmonics = nNumberOfSubHarmonics;
	}


	/*
	 * @return NumberOfSubHarmonics
	 */
	public int getNumberOfSubHarmonics()
	{
		return (NumberOfSubHarmonics);
	}

	/**
	 * @return NumberOfSideBands
	 */
	public int getNumberOfSideBands()
	{
		return (NumberOfSideBands);
	}
	
	/**
	 * @param nNumberOfSideBands
	 */
	public void setNumberOfSideBands(int nNumberOfSideBands)
	{
		this.NumberOfSideBands = nNumberOfSideBands;
	}

	/**
	 * @return the sideBandsVisible
	 */
	public boolean isSideBandsVisible()
	{
		return (SideBandsVisible);
	}

	/**
	 * @param bVisible the sideBandsVisible to set
	 */
	public void setSideBandsVisible(boolean bVisible)
	{
		this.SideBandsVisible = bVisible;
	}

	/**
	 * @param nLine
	 */
	public void setDataLine(int nLine)
	{
		DataLine = nLine;
	}


	/**
	 * @return DataLine
	 */
	public int getDataLine()
	{
		return (DataLine);
	}


	/**
	 * @return AxisXContext
	 */
	public GraphAxisScalingContext getAxisXContext()
	{
		// Returns the live reference, which may be null when no X axis was read or set.
		return (AxisXContext);
	}


	/**
	 * @return AxisY1Context
	 */
	public GraphAxisScalingContext getAxisY1Context()
	{
		return (AxisY1Context);
	}


	/**
	 * @return AxisY2Context
	 */
	public GraphAxisScalingContext getAxisY2Context()
	{
		return (AxisY2Context);
	}


	/**
	 * 
	 * @return true - CursorInfo is minimized
	 */
	public boolean isCursorInfoMinimized()
	{
		return (CursorInfoMinimized);
	}


	/**
	 * @param nCursorIndex - MainCursor position
	 */
	public void setMainCursorIndex(int nCursorIndex)
	{
		MainCursorIndex = nCursorIndex;
	}


	/**
	 * @param bIsMinimized - CursorInfo visibility
	 */
	public void setCursorInfoMinimized(boolean bIsMinimized)
	{
		CursorInfoMinimized = bIsMinimized;
	}


	/**
	 * @param nDeltaCursorIndex - position of the DeltaCursor
	 */
	public void setDeltaCursorIndex(int nDeltaCursorIndex)
	{
		DeltaCursorIndex = nDeltaCursorIndex;
	}


	/**
	 * @return MainCursorIndex - position of the MainCursor in graphDiagramm
	 */
	public int getMainCursorIndex()
	{
		return (MainCursorIndex);
	}

	/**
	 * @return DeltaCursorIndex - position of the DeltaCursor in graphDiagramm
	 */
	public int getDeltaCursorIndex()
	{
		return (DeltaCursorIndex);
	}


	/**
	 * @return the alarmbandList
	 */
	public int getAlarmbandList()
	{
		return (AlarmbandList);
	}


	/**
	 * @param nAlarmbandList the alarmbandList to set
	 */
	public void setAlarmbandList(int nAlarmbandList)
	{
		this.AlarmbandList = nAlarmbandList;
	}


	/**
	 * @return the AlarmbandSet
	 */
	public int getAlarmbandSet()
	{
		return (AlarmbandSet);
	}


	/**
	 * @param nAlarmbandSet the alarmbandSet to set
	 */
	public void setAlarmbandSet(int nAlarmbandSet)
	{
		this.AlarmbandSet = nAlarmbandSet;
	}


	// JiBX-Parser methods

	public static GraphDiagrammContext JiBX_conf_bind_newinstance_1_0(UnmarshallingContext ctx)
		throws JiBXException
	{
		// Returns a blank instance: ints 0, booleans false, the angle 0.0 and all axis contexts
		// null. The context argument is not used.
		return new GraphDiagrammContext();
	}

	public final GraphDiagrammContext JiBX_conf_bind_unmarshalAttr_1_0(UnmarshallingContext ctx)
		throws JiBXException
	{
		// Registers this object with the unmarshalling context while the attributes are read. The
		// popObject before the return must stay paired with it.
		ctx.pushTrackedObject(this);
		// Each attribute is optional, and a missing one yields the default given here. For
		// example, an element without viewing-angle leaves ViewingAngle at 0.0, which mirrors
		// marshalAttr skipping exactly those defaults.
		DiagramType = ctx.attributeInt(null, "diagram-type", 0);
		MainCursorVisible = ctx.attributeBoolean(null, "main-cursor-visible", false);
		DeltaCursorVisible = ctx.attributeBoolean(null, "delta-cursor-visible", false);
		ActiveCursor = ctx.attributeInt(null, "active-cursor", 0);
		Max10PeaksVisible = ctx.attributeBoolean(null, "max10-peaks-visible", false);
		NumberOfMaxPeaks = ctx.attributeInt(null, "number-of-max-peaks", 0);
		ViewingAngle = ctx.attributeDouble(null, "viewing-angle", 0.0);
		DisplayDepth = ctx.attributeInt(null, "display-depth", 0);
		HarmonicsVisible = ctx.attributeBoolean(null, "harmonics-visible", false);
		NumberOfHarmonics = ctx.attributeInt(null, "number-of-harmonics", 0);
		SubHarmonicsVisible = ctx.attributeBoolean(null, "sub-harmonics-visible", false);
		NumberOfSubHarmonics = ctx.attributeInt(null, "number-of-sub-harmonics", 0);
		SideBandsVisible = ctx.attributeBoolean(null, "side-bands-visible", false);
		NumberOfSideBands = ctx.attributeInt(null, "number-of-side-bands", 0);
		DataLine = ctx.attributeInt(null, "data-line", 0);
		MainCursorIndex = ctx.attributeInt(null, "main-cursor-index", 0);
		DeltaCursorIndex = ctx.attributeInt(null, "delta-cursor-index", 0);
		CursorInfoMinimized = ctx.attributeBoolean(null, "cursor-info-minimized", false);
		AlarmbandList = ctx.attributeInt(null, "alarmband-list", 0);
		AlarmbandSet = ctx.attributeInt(null, "alarmband-set", 0);
		// Unwinds the push at the top; without it the object stack of the context stays unbalanced
		// for the caller.
		ctx.popObject();
		return this;
	}

	public final GraphDiagrammContext JiBX_conf_bind_unmarshal_1_0(UnmarshallingContext ctx)
		throws JiBXException
	{
		// Pushed so that the axis contexts unmarshalled below run with this object on the context
		// stack; popped at the end.
		ctx.pushObject(this);
		// Reads child elements in any order until the parser is no longer at a start tag, which
		// happens at the enclosing end tag. Each axis element is handled when met, and anything
		// else is skipped.
		while(true)
		{
			if (ctx.isAt("http://pritenix.com/soap2", "axis-x-context"))
			{
				if (ctx.isAt("http://pritenix.com/soap2", "axis-x-context"))
				{
					ctx.parseToStartTag("http://pritenix.com/soap2", "axis-x-context");
					// Reuses an existing axis object, so unmarshalling into a populated instance
					// updates it in place. A repeated axis-x-context element reads into the same
					// object again, and later attributes overwrite earlier ones.
					GraphAxisScalingContext objAxisXContext = AxisXContext;
					if (objAxisXContext == null)
					{
						objAxisXContext = GraphAxisScalingContext.JiBX_conf_bind_newinstance_1_0(ctx);
					}
					// Attributes must be read while the parser sits on the start tag. Only
					// afterwards does parsePastStartTag move into the content, where the child
					// unmarshal reads, and parsePastCurrentEndTag then leaves the element.
					AxisXContext = objAxisXContext.JiBX_conf_bind_unmarshalAttr_1_0(ctx);
					ctx.parsePastStartTag("http://pritenix.com/soap2", "axis-x-context");
					AxisXContext.JiBX_conf_bind_unmarshal_1_0(ctx);
					ctx.parsePastCurrentEndTag("http://pritenix.com/soap2", "axis-x-context");
				}
				else
				{
					AxisXContext = (GraphAxisScalingContext)null;
				}
			}
			else if (ctx.isAt("http://pritenix.com/soap2", "axis-y1-context"))
			{
				if (ctx.isAt("http://pritenix.com/soap2", "axis-y1-context"))
				{
					ctx.parseToStartTag("http://pritenix.com/soap2", "axis-y1-context");
					// Same reuse-or-create rule as the X axis, applied to the first Y axis.
					GraphAxisScalingContext objAxisY1Context = AxisY1Context;
					if (objAxisY1Context == null)
					{
						objAxisY1Context = GraphAxisScalingContext.JiBX_conf_bind_newinstance_1_0(ctx);
					}
					AxisY1Context = objAxisY1Context.JiBX_conf_bind_unmarshalAttr_1_0(ctx);
					ctx.parsePastStartTag("http://pritenix.com/soap2", "axis-y1-context");
					AxisY1Context.JiBX_conf_bind_unmarshal_1_0(ctx);
					ctx.parsePastCurrentEndTag("http://pritenix.com/soap2", "axis-y1-context");
				}
				else
				{
					AxisY1Context = (GraphAxisScalingContext)null;
				}
			}
			else if (ctx.isAt("http://pritenix.com/soap2", "axis-y2-context"))
			{
				if (ctx.isAt("http://pritenix.com/soap2", "axis-y2-context"))
				{
					ctx.parseToStartTag("http://pritenix.com/soap2", "axis-y2-context");
					// Same reuse-or-create rule as the X axis, applied to the second Y axis.
					GraphAxisScalingContext objAxisY2Context = AxisY2Context;
					if (objAxisY2Context == null)
					{
						objAxisY2Context = GraphAxisScalingContext.JiBX_conf_bind_newinstance_1_0(ctx);
					}
					AxisY2Context = objAxisY2Context.JiBX_conf_bind_unmarshalAttr_1_0(ctx);
					ctx.parsePastStartTag("http://pritenix.com/soap2", "axis-y2-context");
					AxisY2Context.JiBX_conf_bind_unmarshal_1_0(ctx);
					ctx.parsePastCurrentEndTag("http://pritenix.com/soap2", "axis-y2-context");
				}
				else
				{
					AxisY2Context = (GraphAxisScalingContext)null;
				}
			}
			else
			{
				// Any non-start event here is the end of this element's content, so the loop stops
				// instead of consuming the parent's end tag.
				if (!ctx.isStart())
				{
					break;
				}
				// Discards an unrecognised child element with all its content, so extra elements
				// in the input do not stop parsing.
				ctx.skipElement();
			}
		}
		// Balances the pushObject at the start of the method.
		ctx.popObject();
		return this;
	}

	public void unmarshal(IUnmarshallingContext ctx)
		throws JiBXException
	{
		// Delegates to the unmarshaller registered under index 57. That index must match
		// JiBX_getIndex and the binding factory named in JiBX_bindingList.
		ctx.getUnmarshaller(57).unmarshal(this, ctx);
	}

	public final void JiBX_conf_bind_marshalAttr_1_0(MarshallingContext ctx)
		throws JiBXException
	{
		// Each field below is compared with its default (the _ct local) and written only when it
		// differs. For example, DiagramType 3 gives diagram-type="3", while DiagramType 0 writes
		// nothing and reads back as 0.
		ctx.pushObject(this);
		// attribute returns the context, so the writes are chained through ctxa to keep each
		// attribute on the same open start tag.
		MarshallingContext ctxa = ctx;
		int objDiagramType_ct = 0;
		int objDiagramType_rt = DiagramType;
		if (objDiagramType_rt != objDiagramType_ct)
		{
			ctxa = ctxa.attribute(0, "diagram-type", Utility.serializeInt(objDiagramType_rt));
		}
		boolean objMainCursorVisible_ct = false;
		boolean objMainCursorVisible_rt = MainCursorVisible;
		if (objMainCursorVisible_rt != objMainCursorVisible_ct)
		{
			ctxa = ctxa.attribute(0, "main-cursor-visible", Utility.serializeBoolean(objMainCursorVisible_rt));
		}
		boolean objDeltaCursorVisible_ct = false;
		boolean objDeltaCursorVisible_rt = DeltaCursorVisible;
		if (objDeltaCursorVisible_rt != objDeltaCursorVisible_ct)
		{
			ctxa = ctxa.attribute(0, "delta-cursor-visible", Utility.serializeBoolean(objDeltaCursorVisible_rt));
		}
		int objActiveCursor_ct = 0;
		int objActiveCursor_rt = ActiveCursor;
		if (objActiveCursor_rt != objActiveCursor_ct)
		{
			ctxa = ctxa.attribute(0, "active-cursor", Utility.serializeInt(objActiveCursor_rt));
		}
		boolean objMax10PeaksVisible_ct = false;
		boolean objMax10PeaksVisible_rt = Max10PeaksVisible;
		if (objMax10PeaksVisible_rt != objMax10PeaksVisible_ct)
		{
			ctxa = ctxa.attribute(0, "max10-peaks-visible", Utility.serializeBoolean(objMax10PeaksVisible_rt));
		}
		int objNumberOfMaxPeaks_ct = 0;
		int objNumberOfMaxPeaks_rt = NumberOfMaxPeaks;
		if (objNumberOfMaxPeaks_rt != objNumberOfMaxPeaks_ct)
		{
			ctxa = ctxa.attribute(0, "number-of-max-peaks", Utility.serializeInt(objNumberOfMaxPeaks_rt));
		}
		// The comparison is numeric, so -0.0 equals 0 and is also omitted, reading back as 0.0.
		double objViewingAngle_ct = 0;
		double objViewingAngle_rt = ViewingAngle;
		if (objViewingAngle_rt != objViewingAngle_ct)
		{
			ctxa = ctxa.attribute(0, "viewing-angle", Utility.serializeDouble(objViewingAngle_rt));
		}
		int objDisplayDepth_ct = 0;
		int objDisplayDepth_rt = DisplayDepth;
		if (objDisplayDepth_rt != objDisplayDepth_ct)
		{
			ctxa = ctxa.attribute(0, "display-depth", Utility.serializeInt(objDisplayDepth_rt));
		}
		boolean objHarmonicsVisible_ct = false;
		boolean objHarmonicsVisible_rt = HarmonicsVisible;
		if (objHarmonicsVisible_rt != objHarmonicsVisible_ct)
		{
			ctxa = ctxa.attribute(0, "harmonics-visible", Utility.serializeBoolean(objHarmonicsVisible_rt));
		}
		int objNumberOfHarmonics_ct = 0;
		int objNumberOfHarmonics_rt = NumberOfHarmonics;
		if (objNumberOfHarmonics_rt != objNumberOfHarmonics_ct)
		{
			ctxa = ctxa.attribute(0, "number-of-harmonics", Utility.serializeInt(objNumberOfHarmonics_rt));
		}
		boolean objSubHarmonicsVisible_ct = false;
		boolean objSubHarmonicsVisible_rt = SubHarmonicsVisible;
		if (objSubHarmonicsVisible_rt != objSubHarmonicsVisible_ct)
		{
			ctxa = ctxa.attribute(0, "sub-harmonics-visible", Utility.serializeBoolean(objSubHarmonicsVisible_rt));
		}
		int objNumberOfSubHarmonics_ct = 0;
		int objNumberOfSubHarmonics_rt = NumberOfSubHarmonics;
		if (objNumberOfSubHarmonics_rt != objNumberOfSubHarmonics_ct)
		{
			ctxa = ctxa.attribute(0, "number-of-sub-harmonics", Utility.serializeInt(objNumberOfSubHarmonics_rt));
		}
		boolean objSideBandsVisible_ct = false;
		boolean objSideBandsVisible_rt = SideBandsVisible;
		if (objSideBandsVisible_rt != objSideBandsVisible_ct)
		{
			ctxa = ctxa.attribute(0, "side-bands-visible", Utility.serializeBoolean(objSideBandsVisible_rt));
		}
		int objNumberOfSideBands_ct = 0;
		int objNumberOfSideBands_rt = NumberOfSideBands;
		if (objNumberOfSideBands_rt != objNumberOfSideBands_ct)
		{
			ctxa = ctxa.attribute(0, "number-of-side-bands", Utility.serializeInt(objNumberOfSideBands_rt));
		}
		int objDataLine_ct = 0;
		int objDataLine_rt = DataLine;
		if (objDataLine_rt != objDataLine_ct)
		{
			ctxa = ctxa.attribute(0, "data-line", Utility.serializeInt(objDataLine_rt));
		}
		int objMainCursorIndex_ct = 0;
		int  objMainCursorIndex_rt = MainCursorIndex;
		if (objMainCursorIndex_rt != objMainCursorIndex_ct)
		{
			ctxa = ctxa.attribute(0, "main-cursor-index",  Utility.serializeInt(objMainCursorIndex_rt));
		}
		int objDeltaCursorIndex_ct = 0;
		int objDeltaCursorIndex_rt = DeltaCursorIndex;
		if (objDeltaCursorIndex_rt != objDeltaCursorIndex_ct)
		{
			ctxa = ctxa.attribute(0, "delta-cursor-index", Utility.serializeInt(objDeltaCursorIndex_rt));
		}
		boolean objCursorInfoMinimized_ct = false;
		boolean objCursorInfoMinimized_rt = CursorInfoMinimized;
		if (objCursorInfoMinimized_rt != objCursorInfoMinimized_ct)
		{
			ctxa = ctxa.attribute(0, "cursor-info-minimized", Utility.serializeBoolean(objCursorInfoMinimized_rt));
		}
		int objAlarmbandList_ct = 0;
		int objAlarmbandList_rt = AlarmbandList;
		if (objAlarmbandList_rt != objAlarmbandList_ct)
		{
			ctxa = ctxa.attribute(0, "alarmband-list", Utility.serializeInt(objAlarmbandList_rt));
		}
		int objAlarmbandSet_ct = 0;
		int objAlarmbandSet_rt = AlarmbandSet;
		if (objAlarmbandSet_rt != objAlarmbandSet_ct)
		{
			// Last attribute, so the returned context is not kept; the start tag itself is closed
			// by the caller, not here.
			ctxa.attribute(0, "alarmband-set", Utility.serializeInt(objAlarmbandSet_rt));
		}
		// Balances the pushObject at the start of the method.
		ctx.popObject();
	}

	public final void JiBX_conf_bind_marshal_1_0(MarshallingContext ctx)
		throws JiBXException
	{
		// Writes the child elements; it must follow marshalAttr and a closed start tag, because
		// attributes can no longer be added once content begins.
		ctx.pushObject(this);
		// A null axis writes no element at all. On read, a fresh instance then keeps that axis
		// null, so null round-trips as absence.
		if (AxisXContext != null )
		{
			GraphAxisScalingContext objAxisXContext0 = AxisXContext;
			// Opens the child element and declares its namespace with an empty prefix. The axis
			// attributes are then written before closeStartContent ends the start tag, followed by
			// the axis content and the end tag.
			ctx.startTagNamespaces(3, "axis-x-context", new int[]{3}, new String[]{""});
			objAxisXContext0.JiBX_conf_bind_marshalAttr_1_1(ctx);
			ctx.closeStartContent();
			objAxisXContext0.JiBX_conf_bind_marshal_1_1(ctx);
			ctx.endTag(3, "axis-x-context");
		}
		if (AxisY1Context != null )
		{
			GraphAxisScalingContext objAxisY1Context0 = AxisY1Context;
			ctx.startTagNamespaces(3, "axis-y1-context", new int[]{3}, new String[]{""});
			objAxisY1Context0.JiBX_conf_bind_marshalAttr_1_1(ctx);
			ctx.closeStartContent();
			objAxisY1Context0.JiBX_conf_bind_marshal_1_1(ctx);
			ctx.endTag(3, "axis-y1-context");
		}
		if (AxisY2Context != null )
		{
			GraphAxisScalingContext objAxisY2Context0 = AxisY2Context;
			ctx.startTagNamespaces(3, "axis-y2-context", new int[]{3}, new String[]{""});
			objAxisY2Context0.JiBX_conf_bind_marshalAttr_1_1(ctx);
			ctx.closeStartContent();
			objAxisY2Context0.JiBX_conf_bind_marshal_1_1(ctx);
			ctx.endTag(3, "axis-y2-context");
		}
		ctx.popObject();
	}

	public void marshal(IMarshallingContext ctx)
		throws JiBXException
	{
		// Looks up the marshaller by index 57 and this class name. Both must agree with
		// JiBX_getIndex and the binding for the output to use these methods.
		ctx.getMarshaller(57, "pritenix.webomt.data.template.GraphDiagrammContext").marshal(this, ctx);
	}

	/* (non-Javadoc)
	 * @see org.jibx.runtime.IMarshallable#JiBX_getIndex()
	 */
	@Override
	public int JiBX_getIndex()
	{
		// Binding index of this class; the same 57 is used in unmarshal and marshal, so all three
		// places must change together.
		return 57;
	}
}
