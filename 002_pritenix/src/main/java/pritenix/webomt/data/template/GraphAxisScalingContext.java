/*
 * Holds the scaling state of one graph axis and reads and writes it as XML through JiBX hooks. The
 * state covers the value edges, the time range, the mode flags, the scale step count, the zoom
 * history, and the range before zooming. Reading runs in two passes: the attribute pass fills
 * every scalar field, then the content pass fills ZoomHistory. Writing mirrors this with its own
 * attribute pass and content pass. Absent attributes read back as the same zero or false values
 * that the writer skips, so a write followed by a read restores each scalar.
 */
package pritenix.webomt.data.template;

import com.pritenix.data.editor.JiBX_MungeAdapter;

import java.io.Serializable;

import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.Utility;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

public class GraphAxisScalingContext implements Serializable
{

	
	public boolean isAutoscale() {
		return Autoscale;
	}

	public void setAutoscale(boolean bAutoscale) {
		Autoscale = bAutoscale;
	}

	public boolean isModified() {
		return Modified;
	}

	public void setModified(boolean bIsModified) {
		Modified = bIsModified;
	}

	public boolean isLogMode() {
		return LogMode;
	}

	public void setLogMode(boolean bLogMode) {
		LogMode = bLogMode;
	}

	public float getLowerEdge() {
		return LowerEdge;
	}

	public void setLowerEdge(float fLowerEdge) {
		LowerEdge = fLowerEdge;
	}

	
	public float getUpperEdge() {
		return UpperEdge;
	}

	public void setUpperEdge(float fUpperEdge) {
		UpperEdge = fUpperEdge;
	}

	
	public long getMaxTime() {
		return MaxTime;
	}

	public void setMaxTime(long lMaxTime) {
		MaxTime = lMaxTime;
	}

	public long getMinTime() {
		return MinTime;
	}

	public void setMinTime(long lMinTime) {
		MinTime = lMinTime;
	}

	public int getAxisMode() {
		return AxisMode;
	}

	public void setAxisMode(int nAxisMode) {
		AxisMode = nAxisMode;
	}

	public int getNumScaleSteps() {
		return NumScaleSteps;
	}

	public void setNumScaleSteps(int nNumScaleSteps) {
		NumScaleSteps = nNumScaleSteps;
	}

	
	public GraphZoomStep[] getZoomHistory() {
		return ZoomHistory;
	}

	/**
	 * Stores the caller's array reference without copying it, so later changes to that array show
	 * up in this context and in the next marshal.
	 */
	public void setZoomHistory(GraphZoomStep[] ZoomHistory) {
		this.ZoomHistory = ZoomHistory;
	}

	private int NumScaleSteps;
	private float LowerEdge;
	private float UpperEdge;
	private long MinTime;
	private long MaxTime;
	private int AxisMode;
	private boolean LogMode;
	private boolean Autoscale;
	private boolean Modified;
	/**
	 * Null means no zoom history: marshalling then writes no content, and unmarshalling sets null
	 * again when the content is absent.
	 */
	private GraphZoomStep[] ZoomHistory;
	
	// original axis range before the first zoom step
	private float OriginalMinFloat; 
	private long OriginalMinTime;
	private double TickRestMinTime;
	private float OriginalMaxFloat; 
	private long OriginalMaxTime;
	private double TickRestMaxTime;

	public float getOriginalMaxFloat() {
		return OriginalMaxFloat;
	}

	public void setOriginalMaxFloat(float fOriginalMaxFloat) {
		OriginalMaxFloat = fOriginalMaxFloat;
	}

	public float getOriginalMinFloat() {
		return OriginalMinFloat;
	}

	public void setOriginalMinFloat(float fOriginalMinFloat) {
		OriginalMinFloat = fOriginalMinFloat;
	}

	public long getOriginalMaxTime() {
		return OriginalMaxTime;
	}

	public void setOriginalMaxTime(long lOriginalMaxTime) {
		OriginalMaxTime = lOriginalMaxTime;
	}

	public long getOriginalMinTime() {
		return OriginalMinTime;
	}

	public void setOriginalMinTime(long lOriginalMinTime) {
		OriginalMinTime = lOriginalMinTime;
	}

	public void setTickRestMinTime(double dTickRest) {
		TickRestMinTime = dTickRest;		
	}

	public double getTickRestMinTime() {
		return TickRestMinTime;
	}
	
	public void setTickRestMaxTime(double dTickRest) {
		TickRestMaxTime = dTickRest;		
	}

	public double getTickRestMaxTime() {
		return TickRestMaxTime;
	}

	// JiBX binding hooks; attributes equal to their default value are not written

	public static GraphAxisScalingContext JiBX_conf_bind_newinstance_1_0(UnmarshallingContext ctx) throws JiBXException {
		// The new instance starts with every field at zero, false or null, the same values the
		// attribute reads fall back to.
		return new GraphAxisScalingContext();
	}

	public final GraphAxisScalingContext JiBX_conf_bind_unmarshalAttr_1_0(UnmarshallingContext ctx)
			throws JiBXException {
		// The tracked push must be balanced by the popObject after the reads, or the context's
		// object stack would be left one level too deep for the enclosing binding.
		ctx.pushTrackedObject(this);
		// Each read falls back to its default when the attribute is missing; for example, an
		// element without "axis-mode" leaves AxisMode at 0.
		NumScaleSteps = ctx.attributeInt(null, "num-scale-steps", 0);
		LowerEdge = ctx.attributeFloat(null, "lower-edge", 0.0F);
		UpperEdge = ctx.attributeFloat(null, "upper-edge", 0.0F);
		MinTime = ctx.attributeLong(null, "min-time", 0L);
		MaxTime = ctx.attributeLong(null, "max-time", 0L);
		AxisMode = ctx.attributeInt(null, "axis-mode", 0);
		LogMode = ctx.attributeBoolean(null, "log-mode", false);
		Autoscale = ctx.attributeBoolean(null, "autoscale", false);
		Modified = ctx.attributeBoolean(null, "modified", false);
		OriginalMinFloat = ctx.attributeFloat(null, "original-min-float", 0.0F);
		OriginalMinTime = ctx.attributeLong(null, "original-min-time", 0L);
		TickRestMinTime = ctx.attributeDouble(null, "tick-rest-min-time", 0.0);
		OriginalMaxFloat = ctx.attributeFloat(null, "original-max-float", 0.0F);
		OriginalMaxTime = ctx.attributeLong(null, "original-max-time", 0L);
		TickRestMaxTime = ctx.attributeDouble(null, "tick-rest-max-time", 0.0);
		ctx.popObject();
		return this;
	}

	public final GraphAxisScalingContext JiBX_conf_bind_unmarshal_1_0(UnmarshallingContext ctx) throws JiBXException {
		ctx.pushObject(this);
		GraphZoomStep[] steps;
		// Asks the unmarshaller registered under that index whether its element is present at the
		// current position; if it is not, ZoomHistory is overwritten with null even if an array
		// was set before.
		if (!((IUnmarshallingContext) ctx).getUnmarshaller(60).isPresent(ctx)) {
			steps = null;
		} else {
			// An existing array is handed to the adapter for reuse, and a fresh one is created
			// only when none is set; the adapter's return value is what gets stored, so it may be
			// a different array.
			GraphZoomStep[] existing = ZoomHistory;
			if (existing == null) {
				existing = JiBX_MungeAdapter.JiBX_conf_bind_newinstance_1_47(ctx);
			}
			steps = JiBX_MungeAdapter.JiBX_conf_bind_unmarshal_1_47(existing, ctx);
		}
		ZoomHistory = steps;
		ctx.popObject();
		return this;
	}

	/**
	 * Only non-default values are written. NaN compares unequal to zero and is written, while
	 * -0.0F compares equal to 0.0F, is skipped, and reads back as 0.0F.
	 */
	public final void JiBX_conf_bind_marshalAttr_1_1(MarshallingContext ctx) throws JiBXException {
		ctx.pushObject(this);
		MarshallingContext context = ctx;
		int numScaleSteps = NumScaleSteps;
		if (numScaleSteps != 0) {
			// The context is reassigned because attribute returns the context to continue with,
			// and each later attribute is written through that value.
			context = context.attribute(0, "num-scale-steps", Utility.serializeInt(numScaleSteps));
		}
		float lowerEdge = LowerEdge;
		if (lowerEdge != 0.0F) {
			context = context.attribute(0, "lower-edge", Utility.serializeFloat(lowerEdge));
		}
		float upperEdge = UpperEdge;
		if (upperEdge != 0.0F) {
			context = context.attribute(0, "upper-edge", Utility.serializeFloat(upperEdge));
		}
		long minTime = MinTime;
		if (minTime != 0L) {
			context = context.attribute(0, "min-time", Utility.serializeLong(minTime));
		}
		long maxTime = MaxTime;
		if (maxTime != 0L) {
			context = context.attribute(0, "max-time", Utility.serializeLong(maxTime));
		}
		int axisMode = AxisMode;
		if (axisMode != 0) {
			context = context.attribute(0, "axis-mode", Utility.serializeInt(axisMode));
		}
		boolean logMode = LogMode;
		if (logMode) {
			context = context.attribute(0, "log-mode", Utility.serializeBoolean(logMode));
		}
		boolean autoscale = Autoscale;
		if (autoscale) {
			context = context.attribute(0, "autoscale", Utility.serializeBoolean(autoscale));
		}
		boolean modified = Modified;
		if (modified) {
			context = context.attribute(0, "modified", Utility.serializeBoolean(modified));
		}
		float originalMinFloat = OriginalMinFloat;
		if (originalMinFloat != 0.0F) {
			context = context.attribute(0, "original-min-float", Utility.serializeFloat(originalMinFloat));
		}
		long originalMinTime = OriginalMinTime;
		if (originalMinTime != 0L) {
			context = context.attribute(0, "original-min-time", Utility.serializeLong(originalMinTime));
		}
		double tickRestMinTime = TickRestMinTime;
		if (tickRestMinTime != 0.0) {
			context = context.attribute(0, "tick-rest-min-time", Utility.serializeDouble(tickRestMinTime));
		}
		float originalMaxFloat = OriginalMaxFloat;
		if (originalMaxFloat != 0.0F) {
			context = context.attribute(0, "original-max-float", Utility.serializeFloat(originalMaxFloat));
		}
		long originalMaxTime = OriginalMaxTime;
		if (originalMaxTime != 0L) {
			context = context.attribute(0, "original-max-time", Utility.serializeLong(originalMaxTime));
		}
		double tickRestMaxTime = TickRestMaxTime;
		if (tickRestMaxTime != 0.0) {
			// The returned context is not kept here because no further attribute follows.
			context.attribute(0, "tick-rest-max-time", Utility.serializeDouble(tickRestMaxTime));
		}
		ctx.popObject();
	}

	/**
	 * A null ZoomHistory writes no content, which makes isPresent false on the next read and
	 * restores null.
	 */
	public final void JiBX_conf_bind_marshal_1_1(MarshallingContext ctx) throws JiBXException {
		ctx.pushObject(this);
		GraphZoomStep[] steps = ZoomHistory;
		if (steps != null) {
			JiBX_MungeAdapter.JiBX_conf_bind_marshal_1_48(steps, ctx);
		}
		ctx.popObject();
	}

}
