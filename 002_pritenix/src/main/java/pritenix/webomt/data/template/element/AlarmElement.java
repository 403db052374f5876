/*
 * Holds the settings of one alarm report element and converts them to and from XML with the JiBX
 * runtime. Scalar settings travel as attributes and arrays or nested objects as child elements.
 * Reading starts with the static factory, then the attribute pass, then the child pass. Writing
 * uses the matching attribute and child passes. Each pass pushes this object on the context's
 * object stack, handles this class's own data, then calls the TemplateElement pass of the same
 * kind and pops the object, so base data always comes after this class's own data.
 */
package pritenix.webomt.data.template.element;

import com.pritenix.data.editor.JiBX_MungeAdapter;

import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.Utility;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

import pritenix.webomt.client.report.template.element.TemplateElement;
import pritenix.webomt.data.MeasPointInfo;
import pritenix.webomt.data.alarm.AlarmClass;
import pritenix.webomt.data.template.MasterFilter;
import pritenix.webomt.data.template.ReportColumn;

/**
 * Plain getters and setters sit beside the JiBX read and write methods; index 68, used by
 * unmarshal, marshal and JiBX_getIndex, ties them to one registered binding.
 */
public class AlarmElement extends TemplateElement implements IUnmarshallable, IMarshallable
{
	
	/**
	 * The int settings from here to Borderwidth are read with a default of 0 when the attribute is
	 * missing, and are written only when nonzero, so 0 and a missing attribute read back the same.
	 */
	private int ResultStyle;
	private int TimeStyle;
	private int DateStyle;
	private int HeadingLineWidth;
	private int Gridwidth;
	private int Borderwidth;
	/**
	 * Each boolean flag defaults to false when its attribute is missing and is written only when
	 * true, so a false flag leaves no attribute in the output.
	 */
	private boolean ShowFrequencyOrTimeOffset;
	private boolean ShowDateAndTime;
	private boolean ShowValueType;
	private boolean ShowAlarmLevel;
	private boolean ShowAlarmLabel;
	private boolean ShowFreqRange;
	private boolean ShowPercentLoad;
	private boolean ShowPercentAlarm;
	/**
	 * ListBreak and UseDefaultListBreak are stored and written independently; nothing in this
	 * class makes one depend on the other.
	 */
	private int ListBreak;
	private boolean UseDefaultListBreak;
	private int MinorHeaderColor;
	private int MajorHeaderColor;
	/**
	 * Null until set or read; a null array writes no element, and reading an absent list leaves
	 * the field as it was.
	 */
	private AlarmClass[] AlarmClasses;
	private MeasPointInfo[] MeasPointInfo;
	/**
	 * Read and written as one nested object through the marshaller and unmarshaller at index 62.
	 */
	private MasterFilter MFilter;
	/**
	 * The first column list is read whenever the unmarshaller at index 63 reports its content
	 * present, with no wrapper tag. The other four lists are told apart only by their own wrapper
	 * element names.
	 */
	private ReportColumn[] EquipStatusCols;
	private ReportColumn[] MeasSurveyCols;
	private ReportColumn[] MeasDeviationCols;
	private ReportColumn[] AlarmSpectrumCols;
	private ReportColumn[] AlarmStatisticCols;
	/**
	 * The int thresholds LevelRise, MaxDeltaAlarm and MaxValueAlarm follow the same 0-default,
	 * omit-when-zero rule as the style fields.
	 */
	private int LevelRise;
	private int MaxDeltaAlarm;
	private int MaxValueAlarm;
	private boolean ShowAlarmOff;
	private boolean ShowWarnOff;
	private boolean ShowPreWarnOff;
	private boolean MaxValueAlarmAsFilter;
	private boolean ShowNoAlarms;
	private boolean SortAlarmCode;
	private boolean SortOState;
	private boolean HideRPM;
	private boolean HideLoad;
	private boolean HideDate;
	/**
	 * This class keeps its own copy of show-statistics; the overridden accessors below read and
	 * write this field, not the TemplateElement one.
	 */
	private boolean ShowStatistics;
	private boolean ShowOSInfo;
	private int AveragingType;


	/**
	 * Leaves every field at its Java default (0, false or null), which matches the defaults the
	 * attribute reader applies.
	 */
	public AlarmElement()
	{
		super();
	}

	
	public int getResultStyle()
	{
		return ResultStyle;
	}
	
	public int getTimeStyle()
	{
		return TimeStyle;
	}
	
	public int getDateStyle()
	{
		return DateStyle;
	}
	
	public int getHeadingLineWidth()
	{
		return HeadingLineWidth;
	}
	
	public int getGridwidth()
	{
		return Gridwidth;
	}
	
	public int getBorderwidth()
	{
		return Borderwidth;
	}
	
	public boolean isShowFrequencyOrTimeOffset()
	{
		return ShowFrequencyOrTimeOffset;
	}

	public boolean isShowDateAndTime()
	{
		return ShowDateAndTime;
	}

	public boolean isShowValueType()
	{
		return ShowValueType;
	}
	
	public boolean isShowAlarmLevel()
	{
		return ShowAlarmLevel;
	}
	
	public boolean isShowAlarmLabel()
	{
		return ShowAlarmLabel;
	}
	
	public boolean isShowFreqRange()
	{
		return ShowFreqRange;
	}
	
	public boolean isShowPercentLoad()
	{
		return ShowPercentLoad;
	}
	
	public boolean isShowPercentAlarm()
	{
		return ShowPercentAlarm;
	}
	
	public int getListBreak()
	{
		return ListBreak;
	}
	
	public boolean isUseDefaultListBreak()
	{
		return UseDefaultListBreak;
	}
	
	public int getMinorHeaderColor()
	{
		return MinorHeaderColor;
	}
	
	public int getMajorHeaderColor()
	{
		return MajorHeaderColor;
	}
	
	/**
	 * Returns the stored array reference itself, so a caller that changes its entries changes this
	 * element too; the column and info getters below work the same way.
	 */
	public AlarmClass[] getAlarmClasses()
	{
		return AlarmClasses;
	}
	
	public MeasPointInfo[] getMeasPointInfo()
	{
		return MeasPointInfo;
	}
	
	public MasterFilter getMFilter()
	{
		return MFilter;
	}
	
	public ReportColumn[] getEquipStatusCols()
	{
		return EquipStatusCols;
	}
	
	public ReportColumn[] getMeasSurveyCols()
	{
		return MeasSurveyCols;
	}
	
	public ReportColumn[] getMeasDeviationCols()
	{
		return MeasDeviationCols;
	}
	
	public ReportColumn[] getAlarmSpectrumCols()
	{
		return AlarmSpectrumCols;
	}
	
	public ReportColumn[] getAlarmStatisticCols()
	{
		return AlarmStatisticCols;
	}
	
	public int getLevelRise()
	{
		return LevelRise;
	}
	
	public int getMaxDeltaAlarm()
	{
		return MaxDeltaAlarm;
	}
	
	public int getMaxValueAlarm()
	{
		return MaxValueAlarm;
	}
	
	public boolean isShowAlarmOff()
	{
		return ShowAlarmOff;
	}
	
	public boolean isShowWarnOff()
	{
		return ShowWarnOff;
	}
	
	public boolean isShowPreWarnOff()
	{
		return ShowPreWarnOff;
	}
	
	public boolean isMaxValueAlarmAsFilter()
	{
		return MaxValueAlarmAsFilter;
	}
	
	
	public boolean isShowNoAlarms()
	{
		return ShowNoAlarms;
	}
	
	public boolean isSortAlarmCode()
	{
		return SortAlarmCode;
	}
		
	public boolean isSortOState()
	{
		return SortOState;
	}
		
	public boolean isHideRPM()
	{
		return HideRPM;
	}
	
	public boolean isHideLoad()
	{
		return HideLoad;
	}
	
	public boolean isHideDate()
	{
		return HideDate;
	}
	
	/**
	 * Overrides the base accessor, so any caller that goes through isShowStatistics sees this
	 * class's field.
	 */
	@Override
	public boolean isShowStatistics()
	{
		return ShowStatistics;
	}
	
	public boolean isShowOSInfo()
	{
		return ShowOSInfo;
	}
	
	public int getAveragingType()
	{
		return AveragingType;
	}
	
	public void setResultStyle(int ResultStyle)
	{
		this.ResultStyle = ResultStyle; 
	}

	public void setTimeStyle(int TimeStyle)
	{
		this.TimeStyle = TimeStyle; 
	}

	public void setDateStyle(int DateStyle)
	{
		this.DateStyle = DateStyle; 
	}

	public void setHeadingLineWidth(int HeadingLineWidth)
	{
		this.HeadingLineWidth = HeadingLineWidth; 
	}

	public void setGridwidth(int Gridwidth)
	{
		this.Gridwidth = Gridwidth; 
	}

	public void setBorderwidth(int Borderwidth)
	{
		this.Borderwidth = Borderwidth; 
	}

	public void setShowFrequencyOrTimeOffset(boolean ShowFrequencyOrTimeOffset)
	{
		this.ShowFrequencyOrTimeOffset = ShowFrequencyOrTimeOffset; 
	}

	public void setShowDateAndTime(boolean ShowDateAndTime)
	{
		this.ShowDateAndTime = ShowDateAndTime; 
	}

	public void setShowValueType(boolean ShowValueType)
	{
		this.ShowValueType = ShowValueType; 
	}
	
	public void setShowAlarmLevel(boolean ShowAlarmLevel)
	{
		this.ShowAlarmLevel = ShowAlarmLevel; 
	}
	
	public void setShowAlarmLabel(boolean ShowAlarmLabel)
	{
		this.ShowAlarmLabel = ShowAlarmLabel; 
	}
	
	public void setShowFreqRange(boolean ShowFreqRange)
	{
		this.ShowFreqRange = ShowFreqRange; 
	}
	
	public void setShowPercentLoad(boolean ShowPercentLoad)
	{
		this.ShowPercentLoad = ShowPercentLoad; 
	}
	
	public void setShowPercentAlarm(boolean ShowPercentAlarm)
	{
		this.ShowPercentAlarm = ShowPercentAlarm; 
	}
	
	public void setListBreak(int ListBreak)
	{
		this.ListBreak = ListBreak; 
	}
	
	public void setUseDefaultListBreak(boolean UseDefaultListBreak)
	{
		this.UseDefaultListBreak = UseDefaultListBreak; 
	}
	
	public void setMinorHeaderColor(int MinorHeaderColor)
	{
		this.MinorHeaderColor = MinorHeaderColor; 
	}
	
	public void setMajorHeaderColor(int MajorHeaderColor)
	{
		this.MajorHeaderColor = MajorHeaderColor; 
	}
	
	/**
	 * Stores the given reference without copying; passing null makes the marshaller skip the alarm
	 * class list.
	 */
	public void setAlarmClasses(AlarmClass[] AlarmClasses)
	{
		this.AlarmClasses = AlarmClasses; 
	}
	
	public void setMeasPointInfo(MeasPointInfo[] MeasPointInfo)
	{
		this.MeasPointInfo = MeasPointInfo; 
	}
	
	public void setMFilter(MasterFilter MFilter)
	{
		this.MFilter = MFilter; 
	}
	
	public void setEquipStatusCols(ReportColumn[] EquipStatusCols)
	{
		this.EquipStatusCols = EquipStatusCols; 
	}
	
	public void setMeasSurveyCols(ReportColumn[] MeasSurveyCols)
	{
		this.MeasSurveyCols = MeasSurveyCols; 
	}
	
	public void setMeasDeviationCols(ReportColumn[] MeasDeviationCols)
	{
		this.MeasDeviationCols = MeasDeviationCols; 
	}
	
	public void setAlarmSpectrumCols(ReportColumn[] AlarmSpectrumCols)
	{
		this.AlarmSpectrumCols = AlarmSpectrumCols; 
	}
	
	public void setAlarmStatisticCols(ReportColumn[] AlarmStatisticCols)
	{
		this.AlarmStatisticCols = AlarmStatisticCols; 
	}
	
	public void setLevelRise(int LevelRise)
	{
		this.LevelRise = LevelRise; 
	}
	
	public void setMaxDeltaAlarm(int MaxDeltaAlarm)
	{
		this.MaxDeltaAlarm = MaxDeltaAlarm; 
	}
	
	public void setMaxValueAlarm(int MaxValueAlarm)
	{
		this.MaxValueAlarm = MaxValueAlarm; 
	}
	
	public void setShowAlarmOff(boolean ShowAlarmOff)
	{
		this.ShowAlarmOff = ShowAlarmOff; 
	}
		
	public void setShowWarnOff(boolean ShowWarnOff)
	{
		this.ShowWarnOff = ShowWarnOff; 
	}
		
	public void setShowPreWarnOff(boolean ShowPreWarnOff)
	{
		this.ShowPreWarnOff = ShowPreWarnOff; 
	}
		
	public void setMaxValueAlarmAsFilter(boolean MaxValueAlarmAsFilter)
	{
		this.MaxValueAlarmAsFilter = MaxValueAlarmAsFilter; 
	}
		
	public void setShowNoAlarms(boolean ShowNoAlarms)
	{
		this.ShowNoAlarms = ShowNoAlarms; 
	}
	
	public void setSortAlarmCode(boolean SortAlarmCode)
	{
		this.SortAlarmCode = SortAlarmCode; 
	}
		
	public void setSortOState(boolean SortOState)
	{
		this.SortOState = SortOState; 
	}
		
	public void setHideRPM(boolean HideRPM)
	{
		this.HideRPM = HideRPM; 
	}
		
	public void setHideLoad(boolean HideLoad)
	{
		this.HideLoad = HideLoad; 
	}
		
	public void setHideDate(boolean HideDate)
	{
		this.HideDate = HideDate; 
	}
		
	/**
	 * Only this class's field is set; the TemplateElement copy is reached only through super, as
	 * the attribute reader does when it clears it.
	 */
	@Override
	public void setShowStatistics(boolean ShowStatistics)
	{
		this.ShowStatistics = ShowStatistics; 
	}
		
	public void setShowOSInfo(boolean ShowOSInfo)
	{
		this.ShowOSInfo = ShowOSInfo; 
	}
		
	public void setAveragingType(int AveragingType)
	{
		this.AveragingType = AveragingType; 
	}
		
	
	/**
	 * Entry point for reading: supplies an empty instance, which the attribute pass and then the
	 * child pass fill.
	 */
	public static AlarmElement JiBX_conf_bind_newinstance_3_0(UnmarshallingContext ctx) throws org.jibx.runtime.JiBXException {
		AlarmElement target = new AlarmElement();
		return target;
	}

	/**
	 * Reads every attribute of this class, falling back to 0 or false when one is missing. For
	 * example, an element carrying only list-break="5" yields ListBreak 5, with
	 * UseDefaultListBreak false and every other setting 0 or false.
	 */
	public final AlarmElement JiBX_conf_bind_unmarshalAttr_3_0(UnmarshallingContext ctx) throws org.jibx.runtime.JiBXException
	{
		// Makes this object current on the context's stack for the attribute reads below; the
		// matching pop comes just before the return.
		ctx.pushTrackedObject(this);
		ResultStyle = ctx.attributeInt(null, "result-style", 0);
		TimeStyle = ctx.attributeInt(null, "time-style", 0);
		DateStyle = ctx.attributeInt(null, "date-style", 0);
		HeadingLineWidth = ctx.attributeInt(null, "heading-line-width", 0);
		Gridwidth = ctx.attributeInt(null, "gridwidth", 0);
		Borderwidth = ctx.attributeInt(null, "borderwidth", 0);
		ShowFrequencyOrTimeOffset = ctx.attributeBoolean(null, "show-frequency-or-time-offset", false);
		ShowDateAndTime = ctx.attributeBoolean(null, "show-date-and-time", false);
		ShowValueType = ctx.attributeBoolean(null, "show-value-type", false);
		ShowAlarmLevel = ctx.attributeBoolean(null, "show-alarm-level", false);
		ShowAlarmLabel = ctx.attributeBoolean(null, "show-alarm-label", false);
		ShowFreqRange = ctx.attributeBoolean(null, "show-freq-range", false);
		ShowPercentLoad = ctx.attributeBoolean(null, "show-percent-load", false);
		ShowPercentAlarm = ctx.attributeBoolean(null, "show-percent-alarm", false);
		ListBreak = ctx.attributeInt(null, "list-break", 0);
		UseDefaultListBreak = ctx.attributeBoolean(null, "use-default-list-break", false);
		MinorHeaderColor = ctx.attributeInt(null, "minor-header-color", 0);
		MajorHeaderColor = ctx.attributeInt(null, "major-header-color", 0);
		LevelRise = ctx.attributeInt(null, "level-rise", 0);
		MaxDeltaAlarm = ctx.attributeInt(null, "max-delta-alarm", 0);
		MaxValueAlarm = ctx.attributeInt(null, "max-value-alarm", 0);
		ShowAlarmOff = ctx.attributeBoolean(null, "show-alarm-off", false);
		ShowWarnOff = ctx.attributeBoolean(null, "show-warn-off", false);
		ShowPreWarnOff = ctx.attributeBoolean(null, "show-pre-warn-off", false);
		MaxValueAlarmAsFilter = ctx.attributeBoolean(null, "max-value-alarm-as-filter", false);
		ShowNoAlarms = ctx.attributeBoolean(null, "show-no-alarms", false);
		SortAlarmCode = ctx.attributeBoolean(null, "sort-alarm-code", false);
		SortOState = ctx.attributeBoolean(null, "sort-o-state", false);
		HideRPM = ctx.attributeBoolean(null, "hide-rpm", false);
		HideLoad = ctx.attributeBoolean(null, "hide-load", false);
		HideDate = ctx.attributeBoolean(null, "hide-date", false);
		// The attribute value goes into this class's own field; the base copy is handled after the
		// base attributes are read.
		ShowStatistics = ctx.attributeBoolean(null, "show-statistics", false);
		ShowOSInfo = ctx.attributeBoolean(null, "show-os-info", false);
		AveragingType = ctx.attributeInt(null, "averaging-type", 0);
		// Base attributes are read last, after all of this class's own attributes, and inside the
		// same push and pop. show-statistics belongs to this class's own field, so the base copy
		// is cleared again, or both would write the attribute.
		super.JiBX_conf_bind_unmarshalAttr_2_0(ctx);
		super.setShowStatistics(false);
		// The pop must stay after the base call, so the base attribute reader works on this same
		// object.
		ctx.popObject();
		return this;
	}

	
	/**
	 * Loops over child elements in whatever order they appear, and each handled child restarts the
	 * checks from the top. A list seen twice is read again, with the current array handed back to
	 * the adapter and the result stored in the field.
	 */
	public final AlarmElement JiBX_conf_bind_unmarshal_3_0(UnmarshallingContext ctx) throws org.jibx.runtime.JiBXException
	{
		ctx.pushObject(this);

		while (true)
		{
			if (ctx.getUnmarshaller(11).isPresent(ctx))
			{
				// The existing array is reused if present; only when the field is null does the
				// adapter supply a new one before the contents are read.
				AlarmClass[] classes = AlarmClasses;
				if (classes == null)
				{
					classes = JiBX_MungeAdapter.JiBX_conf_bind_newinstance_1_49(ctx);
				}
				AlarmClasses = JiBX_MungeAdapter.JiBX_conf_bind_unmarshal_1_49(classes, ctx);
				continue;
			}

			if (ctx.getUnmarshaller(9).isPresent(ctx))
			{
				// Same reuse-or-create pattern as the alarm class list, using the meas point info
				// adapter methods.
				MeasPointInfo[] infos = MeasPointInfo;
				if (infos == null)
				{
					infos = JiBX_MungeAdapter.JiBX_conf_bind_newinstance_1_5(ctx);
				}
				MeasPointInfo = JiBX_MungeAdapter.JiBX_conf_bind_unmarshal_1_5(infos, ctx);
				continue;
			}

			if (ctx.getUnmarshaller(62).isPresent(ctx))
			{
				// The current filter is passed in, so the unmarshaller may fill an existing
				// object; the result is cast and stored back.
				MFilter = ((MasterFilter)ctx.getUnmarshaller(62).unmarshal(MFilter, ctx));
				continue;
			}

			// Checked before the wrapped lists, so bare column content at this point always goes
			// into EquipStatusCols.
			if (ctx.getUnmarshaller(63).isPresent(ctx))
			{
				ReportColumn[] columns = EquipStatusCols;
				if (columns == null)
				{
					columns = JiBX_MungeAdapter.JiBX_conf_bind_newinstance_1_42(ctx);
				}
				EquipStatusCols = JiBX_MungeAdapter.JiBX_conf_bind_unmarshal_1_42(columns, ctx);
				continue;
			}

			// A wrapped list: the reader steps past the start tag, reads the columns with the same
			// adapter methods as the bare list, then must step past the matching end tag or the
			// next loop pass would see the wrong position.
			if (ctx.isAt("http://pritenix.com/soap2", "meas-survey-cols"))
			{
				ctx.parsePastStartTag("http://pritenix.com/soap2", "meas-survey-cols");
				ReportColumn[] columns = MeasSurveyCols;
				if (columns == null)
				{
					columns = JiBX_MungeAdapter.JiBX_conf_bind_newinstance_1_42(ctx);
				}
				MeasSurveyCols = JiBX_MungeAdapter.JiBX_conf_bind_unmarshal_1_42(columns, ctx);
				ctx.parsePastCurrentEndTag("http://pritenix.com/soap2", "meas-survey-cols");
				continue;
			}

			// Same wrapper handling as meas-survey-cols, filling MeasDeviationCols.
			if (ctx.isAt("http://pritenix.com/soap2", "meas-deviation-cols"))
			{
				ctx.parsePastStartTag("http://pritenix.com/soap2", "meas-deviation-cols");
				ReportColumn[] columns = MeasDeviationCols;
				if (columns == null)
				{
					columns = JiBX_MungeAdapter.JiBX_conf_bind_newinstance_1_42(ctx);
				}
				MeasDeviationCols = JiBX_MungeAdapter.JiBX_conf_bind_unmarshal_1_42(columns, ctx);
				ctx.parsePastCurrentEndTag("http://pritenix.com/soap2", "meas-deviation-cols");
				continue;
			}

			// Same wrapper handling, filling AlarmSpectrumCols.
			if (ctx.isAt("http://pritenix.com/soap2", "alarm-spectrum-cols"))
			{
				ctx.parsePastStartTag("http://pritenix.com/soap2", "alarm-spectrum-cols");
				ReportColumn[] columns = AlarmSpectrumCols;
				if (columns == null)
				{
					columns = JiBX_MungeAdapter.JiBX_conf_bind_newinstance_1_42(ctx);
				}
				AlarmSpectrumCols = JiBX_MungeAdapter.JiBX_conf_bind_unmarshal_1_42(columns, ctx);
				ctx.parsePastCurrentEndTag("http://pritenix.com/soap2", "alarm-spectrum-cols");
				continue;
			}

			// Same wrapper handling, filling AlarmStatisticCols.
			if (ctx.isAt("http://pritenix.com/soap2", "alarm-statistic-cols"))
			{
				ctx.parsePastStartTag("http://pritenix.com/soap2", "alarm-statistic-cols");
				ReportColumn[] columns = AlarmStatisticCols;
				if (columns == null)
				{
					columns = JiBX_MungeAdapter.JiBX_conf_bind_newinstance_1_42(ctx);
				}
				AlarmStatisticCols = JiBX_MungeAdapter.JiBX_conf_bind_unmarshal_1_42(columns, ctx);
				ctx.parsePastCurrentEndTag("http://pritenix.com/soap2", "alarm-statistic-cols");
				continue;
			}

			// content belonging to the TemplateElement base binding, read one child at a time: the
			// base loop would skip the children of this class that follow it
			if (super.JiBX_conf_bind_unmarshalChild_2_0(ctx))
			{
				continue;
			}

			// Not being at a start tag means this element's children are used up, so the object is
			// popped and returned with whatever the loop filled.
			if(!(ctx.isStart()))
			{
				ctx.popObject();
				return this;
			}
			else
			{
				// A child that no branch and no base check claims is skipped whole, with its
				// subtree, so unknown elements are dropped on read instead of stopping the loop.
				ctx.skipElement();
			}
		}
	}

	
	/*===== Code to unmarshal this from an XML document. =====*/

	public void unmarshal(IUnmarshallingContext ctx) throws JiBXException {
		// Delegates to the unmarshaller registered at index 68, the same index that marshal and
		// JiBX_getIndex use for this class.
		ctx.getUnmarshaller(68).unmarshal(this, ctx);
	}

	/**
	 * Mirrors the attribute reader: each setting is written only when it differs from the default
	 * the reader applies. For example, ResultStyle 0 produces no result-style attribute and reads
	 * back as 0, while ResultStyle 2 produces result-style="2".
	 */
	public final void JiBX_conf_bind_marshalAttr_3_0(MarshallingContext ctx) throws org.jibx.runtime.JiBXException
	{
		ctx.pushObject(this);
		if (ResultStyle != 0)
		{
			ctx.attribute(0, "result-style", Utility.serializeInt(ResultStyle));
		}
		if (TimeStyle != 0)
		{
			ctx.attribute(0, "time-style", Utility.serializeInt(TimeStyle));
		}
		if (DateStyle != 0)
		{
			ctx.attribute(0, "date-style", Utility.serializeInt(DateStyle));
		}
		if (HeadingLineWidth != 0)
		{
			ctx.attribute(0, "heading-line-width", Utility.serializeInt(HeadingLineWidth));
		}
		if (Gridwidth != 0)
		{
			ctx.attribute(0, "gridwidth", Utility.serializeInt(Gridwidth));
		}
		if (Borderwidth != 0)
		{
			ctx.attribute(0, "borderwidth", Utility.serializeInt(Borderwidth));
		}
		if (ShowFrequencyOrTimeOffset != false)
		{
			ctx.attribute(0, "show-frequency-or-time-offset", Utility.serializeBoolean(ShowFrequencyOrTimeOffset));
		}
		if (ShowDateAndTime != false)
		{
			ctx.attribute(0, "show-date-and-time", Utility.serializeBoolean(ShowDateAndTime));
		}
		if (ShowValueType != false)
		{
			ctx.attribute(0, "show-value-type", Utility.serializeBoolean(ShowValueType));
		}
		if (ShowAlarmLevel != false)
		{
			ctx.attribute(0, "show-alarm-level", Utility.serializeBoolean(ShowAlarmLevel));
		}
		if (ShowAlarmLabel != false)
		{
			ctx.attribute(0, "show-alarm-label", Utility.serializeBoolean(ShowAlarmLabel));
		}
		if (ShowFreqRange != false)
		{
			ctx.attribute(0, "show-freq-range", Utility.serializeBoolean(ShowFreqRange));
		}
		if (ShowPercentLoad != false)
		{
			ctx.attribute(0, "show-percent-load", Utility.serializeBoolean(ShowPercentLoad));
		}
		if (ShowPercentAlarm != false)
		{
			ctx.attribute(0, "show-percent-alarm", Utility.serializeBoolean(ShowPercentAlarm));
		}
		if (ListBreak != 0)
		{
			ctx.attribute(0, "list-break", Utility.serializeInt(ListBreak));
		}
		if (UseDefaultListBreak != false)
		{
			ctx.attribute(0, "use-default-list-break", Utility.serializeBoolean(UseDefaultListBreak));
		}
		if (MinorHeaderColor != 0)
		{
			ctx.attribute(0, "minor-header-color", Utility.serializeInt(MinorHeaderColor));
		}
		if (MajorHeaderColor != 0)
		{
			ctx.attribute(0, "major-header-color", Utility.serializeInt(MajorHeaderColor));
		}
		if (LevelRise != 0)
		{
			ctx.attribute(0, "level-rise", Utility.serializeInt(LevelRise));
		}
		if (MaxDeltaAlarm != 0)
		{
			ctx.attribute(0, "max-delta-alarm", Utility.serializeInt(MaxDeltaAlarm));
		}
		if (MaxValueAlarm != 0)
		{
			ctx.attribute(0, "max-value-alarm", Utility.serializeInt(MaxValueAlarm));
		}
		if (ShowAlarmOff != false)
		{
			ctx.attribute(0, "show-alarm-off", Utility.serializeBoolean(ShowAlarmOff));
		}
		if (ShowWarnOff != false)
		{
			ctx.attribute(0, "show-warn-off", Utility.serializeBoolean(ShowWarnOff));
		}
		if (ShowPreWarnOff != false)
		{
			ctx.attribute(0, "show-pre-warn-off", Utility.serializeBoolean(ShowPreWarnOff));
		}
		if (MaxValueAlarmAsFilter != false)
		{
			ctx.attribute(0, "max-value-alarm-as-filter", Utility.serializeBoolean(MaxValueAlarmAsFilter));
		}
		if (ShowNoAlarms != false)
		{
			ctx.attribute(0, "show-no-alarms", Utility.serializeBoolean(ShowNoAlarms));
		}
		if (SortAlarmCode != false)
		{
			ctx.attribute(0, "sort-alarm-code", Utility.serializeBoolean(SortAlarmCode));
		}
		if (SortOState != false)
		{
			ctx.attribute(0, "sort-o-state", Utility.serializeBoolean(SortOState));
		}
		if (HideRPM != false)
		{
			ctx.attribute(0, "hide-rpm", Utility.serializeBoolean(HideRPM));
		}
		if (HideLoad != false)
		{
			ctx.attribute(0, "hide-load", Utility.serializeBoolean(HideLoad));
		}
		if (HideDate != false)
		{
			ctx.attribute(0, "hide-date", Utility.serializeBoolean(HideDate));
		}
		// Writes this class's field; the reader cleared the base copy, so the base pass below sees
		// false there unless something set it later.
		if (ShowStatistics != false)
		{
			ctx.attribute(0, "show-statistics", Utility.serializeBoolean(ShowStatistics));
		}
		if (ShowOSInfo != false)
		{
			ctx.attribute(0, "show-os-info", Utility.serializeBoolean(ShowOSInfo));
		}
		if (AveragingType != 0)
		{
			ctx.attribute(0, "averaging-type", Utility.serializeInt(AveragingType));
		}
		// Base attributes go out after this class's own, in the same order the reader uses.
		super.JiBX_conf_bind_marshalAttr_2_0(ctx);
		ctx.popObject();
	}

	/**
	 * Writes child content in a fixed order: alarm classes, meas point info, filter, then the five
	 * column lists and finally the base content. Null fields are skipped, and the reader accepts
	 * any order, so the output reads back the same.
	 */
	public final void JiBX_conf_bind_marshal_3_0(MarshallingContext ctx) throws org.jibx.runtime.JiBXException
	{
		ctx.pushObject(this);
		// The write adapter methods (1_50, 1_9, 1_43) differ in number from the read ones (1_49,
		// 1_5, 1_42); the two sets are paired by list type, not by number.
		if (AlarmClasses != null)
		{
			JiBX_MungeAdapter.JiBX_conf_bind_marshal_1_50(AlarmClasses, ctx);
		}
		if (MeasPointInfo != null)
		{
			JiBX_MungeAdapter.JiBX_conf_bind_marshal_1_9(MeasPointInfo, ctx);
		}
		if (MFilter != null)
		{
			// The class name passed with index 62 looks up the MasterFilter marshaller; the reader
			// uses the same index.
			ctx.getMarshaller(62, "pritenix.webomt.data.template.MasterFilter").marshal(MFilter, ctx);
		}
		// The first column list is written bare, the others each inside their own tag, so that
		// reading can tell the lists apart.
		if (EquipStatusCols != null)
		{
			JiBX_MungeAdapter.JiBX_conf_bind_marshal_1_43(EquipStatusCols, ctx);
		}
		if (MeasSurveyCols != null)
		{
			// Namespace index 3 is used for each wrapper tag; the reader checks these wrapper
			// names with isAt before anything else may take them.
			ctx.startTag(3, "meas-survey-cols");
			JiBX_MungeAdapter.JiBX_conf_bind_marshal_1_43(MeasSurveyCols, ctx);
			ctx.endTag(3, "meas-survey-cols");
		}
		if (MeasDeviationCols != null)
		{
			ctx.startTag(3, "meas-deviation-cols");
			JiBX_MungeAdapter.JiBX_conf_bind_marshal_1_43(MeasDeviationCols, ctx);
			ctx.endTag(3, "meas-deviation-cols");
		}
		if (AlarmSpectrumCols != null)
		{
			ctx.startTag(3, "alarm-spectrum-cols");
			JiBX_MungeAdapter.JiBX_conf_bind_marshal_1_43(AlarmSpectrumCols, ctx);
			ctx.endTag(3, "alarm-spectrum-cols");
		}
		if (AlarmStatisticCols != null)
		{
			ctx.startTag(3, "alarm-statistic-cols");
			JiBX_MungeAdapter.JiBX_conf_bind_marshal_1_43(AlarmStatisticCols, ctx);
			ctx.endTag(3, "alarm-statistic-cols");
		}
		// Base child content is written last, and the reader hands content to the base only after
		// all of this class's checks fail.
		super.JiBX_conf_bind_marshal_2_0(ctx);
		ctx.popObject();
	}

	
	/**
	 * Delegates to the marshaller registered at index 68 under this class's name, so the write
	 * goes through the same binding as the read.
	 */
	public void marshal(IMarshallingContext ctx) throws JiBXException {
		ctx.getMarshaller(68, "pritenix.webomt.data.template.element.AlarmElement").marshal(this, ctx);
	}

	@Override
	public int JiBX_getIndex()
	{
		// Must match the index used in unmarshal and marshal; changing one without the others
		// would look up a different binding.
		return 68;
	}
	
	/**
	 * Names the binding factory class, with bars at each end, that holds the bindings these
	 * methods refer to by index.
	 */
	public static final String JiBX_bindingList = "|com.pritenix.data.editor.JiBX_conf_bindFactory|";
}
