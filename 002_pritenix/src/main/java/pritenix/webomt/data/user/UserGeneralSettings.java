/*
 * Holds one user's general display and report preferences as plain int and boolean fields, and
 * maps them to and from XML attributes for JiBX. Reading goes through
 * JiBX_conf_bind_unmarshalAttr_1_0, which fills every field from a same-named attribute and falls
 * back to 0 or false when that attribute is absent. Writing goes through
 * JiBX_conf_bind_marshalAttr_1_0, which emits an attribute only for a non-zero or true field.
 * Because the omitted values equal the defaults used on reading, a write followed by a read
 * restores every field. The public marshal and unmarshal entry points delegate to the context by
 * index 92, the value JiBX_getIndex also reports.
 */
package pritenix.webomt.data.user;

import java.io.Serializable;

import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.Utility;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * Class containning user's general settings.
 *
 */
public class UserGeneralSettings implements Serializable, IUnmarshallable, IMarshallable{

	private int						UserId;
	private int						DataLimit;
	private boolean					AskRoute;
	private boolean					LastSettings;
	private int						StartTitleType;
	private boolean					ShowReport;
	private boolean					ShowLiveDocument;
	private boolean					ShowPDFReport;
	private boolean					ShowTemplate;
	private boolean					ShowSequence;
	/**
	 * Marker color and style are plain ints with no range check here; any value set through the
	 * setters is written out as a decimal attribute if it is non-zero.
	 */
	private int						FreqMarkerColor;
	private int						FreqMarkerStyle;
	private boolean					ShowAllFreqMarkers;
	private boolean					EmbedImageLink;
	private int						SignalAcc;
	private int						SignalVel;
	private int						SignalDisp;

	public int getUserId() { return UserId; }
	public int getDataLimit() { return DataLimit; }
	public boolean isAskRoute() { return AskRoute; }
	public boolean isLastSettings() { return LastSettings; }
	public int getStartTitleType() { return StartTitleType; }
	public boolean isShowReport() { return ShowReport; }
	public boolean isShowLiveDocument() { return ShowLiveDocument; }
	public boolean isShowPDFReport() { return ShowPDFReport; }
	public boolean isShowTemplate() { return ShowTemplate; }
	public boolean isShowSequence() { return ShowSequence; }
	public int getFreqMarkerStyle() { return FreqMarkerStyle; }
	public int getFreqMarkerColor() { return FreqMarkerColor; }
	public boolean isShowAllFreqMarkers() { return ShowAllFreqMarkers; }
	public boolean isEmbedImageLink() { return EmbedImageLink; }
	public int getSignalAcc() { return SignalAcc; }
	public int getSignalVel() { return SignalVel; }
	public int getSignalDisp() { return SignalDisp; }
	public void setUserId(int userId) { this.UserId = userId; }
	public void setDataLimit(int dataLimit) { this.DataLimit = dataLimit; }
	public void setAskRoute(boolean askRoute) { this.AskRoute = askRoute; }
	public void setLastSettings(boolean lastSettings) { this.LastSettings = lastSettings; }
	public void setStartTitleType(int startTitleType) { this.StartTitleType = startTitleType; }
	public void setShowReport(boolean showReport) { this.ShowReport = showReport; }
	public void setShowLiveDocument(boolean showLiveDocument) { this.ShowLiveDocument = showLiveDocument; }
	public void setShowPDFReport(boolean showPDFReport) { this.ShowPDFReport = showPDFReport; }
	public void setShowTemplate(boolean showTemplate) { this.ShowTemplate = showTemplate; }
	public void setShowSequence(boolean showSequence) { this.ShowSequence = showSequence; }
	public void setFreqMarkerStyle(int style) { this.FreqMarkerStyle = style; }
	public void setFreqMarkerColor(int color) { this.FreqMarkerColor = color; }
	public void setShowAllFreqMarkers(boolean showAllFreqMarkers) { this.ShowAllFreqMarkers = showAllFreqMarkers; }
	public void setEmbedImageLink(boolean embedImageLink) { this.EmbedImageLink = embedImageLink; }
	public void setSignalAcc(int signalAcc) { this.SignalAcc = signalAcc; }
	public void setSignalVel(int signalVel) { this.SignalVel = signalVel; }
	public void setSignalDisp(int signalDisp) { this.SignalDisp = signalDisp; }
	
/**
 * Names the binding factory class through which JiBX locates the binding code for this class.
 */
public static final String JiBX_bindingList = "|com.pritenix.data.editor.JiBX_conf_bindFactory|";

/**
 * The no-argument constructor lets the factory method below create an empty instance before
 * attributes are applied; every field starts at 0 or false.
 */
public UserGeneralSettings()
{
   super();
}


/**
 * Creation hook used before unmarshalling; it ignores the context and returns a fresh instance
 * with default field values on every call.
 */
public static UserGeneralSettings JiBX_conf_bind_newinstance_1_0(UnmarshallingContext ctx)
	    throws JiBXException {
	UserGeneralSettings obj = null;
	obj = new UserGeneralSettings();
	return obj;

}

/**
 * Reads all seventeen settings from the current element's attributes, with no namespace, into this
 * object and returns it. Example: an element carrying only data-limit="500" and show-report="true"
 * yields DataLimit 500, ShowReport true, and 0 or false for every other field, since each missing
 * attribute takes the default given in its call.
 */
public final UserGeneralSettings JiBX_conf_bind_unmarshalAttr_1_0(UnmarshallingContext ctx)
	throws JiBXException {

	// The object is pushed before the reads and popped after them, so the context's object stack
	// is back at its starting depth when this returns normally.
	ctx.pushTrackedObject(this);
	
    // A value that does not parse as an int or boolean makes the context throw JiBXException,
    // which ends the reads at that attribute.
    UserId = ctx.attributeInt(null, "user-id", 0);
    DataLimit = ctx.attributeInt(null, "data-limit", 0);
    AskRoute = ctx.attributeBoolean(null, "ask-route", false);
    LastSettings = ctx.attributeBoolean(null, "last-settings", false);
    StartTitleType = ctx.attributeInt(null, "start-title-type", 0);
    ShowReport = ctx.attributeBoolean(null, "show-report", false);
    ShowLiveDocument = ctx.attributeBoolean(null, "show-live-document", false);
    ShowPDFReport = ctx.attributeBoolean(null, "show-pdf-report", false);
    ShowTemplate = ctx.attributeBoolean(null, "show-template", false);
    ShowSequence = ctx.attributeBoolean(null, "show-sequence", false);
    FreqMarkerColor = ctx.attributeInt(null, "freq-marker-color", 0);
    FreqMarkerStyle = ctx.attributeInt(null, "freq-marker-style", 0);
    ShowAllFreqMarkers = ctx.attributeBoolean(null, "show-all-freq-markers", false);
    EmbedImageLink = ctx.attributeBoolean(null, "embed-image-link", false);
    SignalAcc = ctx.attributeInt(null, "signal-acc", 0);
    SignalVel = ctx.attributeInt(null, "signal-vel", 0);
    SignalDisp = ctx.attributeInt(null, "signal-disp", 0);

	ctx.popObject();
	
	return this;
}

/**
 * Delegates to the unmarshaller the context holds at index 92, the same index JiBX_getIndex
 * returns.
 */
public void unmarshal(IUnmarshallingContext ctx) throws JiBXException {
	  ctx.getUnmarshaller(92).unmarshal(this, ctx);
}



/**
 * Writes the settings as attributes on the element being written, skipping each int equal to 0 and
 * each false boolean. Example: with UserId 7 and every other field at its default, only
 * user-id="7" is written, and reading that element back restores all seventeen fields exactly.
 */
public final void JiBX_conf_bind_marshalAttr_1_0(MarshallingContext ctx)
	throws JiBXException {

	ctx.pushObject(this);
	
    if (UserId != 0) ctx.attribute(0, "user-id", Utility.serializeInt(UserId));
    if (DataLimit != 0) ctx.attribute(0, "data-limit", Utility.serializeInt(DataLimit));
    if (AskRoute) ctx.attribute(0, "ask-route", Utility.serializeBoolean(AskRoute));
    if (LastSettings) ctx.attribute(0, "last-settings", Utility.serializeBoolean(LastSettings));
    if (StartTitleType != 0) ctx.attribute(0, "start-title-type", Utility.serializeInt(StartTitleType));
    if (ShowReport) ctx.attribute(0, "show-report", Utility.serializeBoolean(ShowReport));
    if (ShowLiveDocument) ctx.attribute(0, "show-live-document", Utility.serializeBoolean(ShowLiveDocument));
    if (ShowPDFReport) {
        ctx.attribute(0, "show-pdf-report", Utility.serializeBoolean(ShowPDFReport));

    }
    if (ShowTemplate) ctx.attribute(0, "show-template", Utility.serializeBoolean(ShowTemplate));
    if (ShowSequence) ctx.attribute(0, "show-sequence", Utility.serializeBoolean(ShowSequence));
    if (FreqMarkerColor != 0) {
        ctx.attribute(0, "freq-marker-color",Utility.serializeInt(FreqMarkerColor));

    }
    if (FreqMarkerStyle != 0) {
        ctx.attribute(0, "freq-marker-style",Utility.serializeInt(FreqMarkerStyle));

    }
    if (ShowAllFreqMarkers) {
        ctx.attribute(0, "show-all-freq-markers", Utility.serializeBoolean(ShowAllFreqMarkers));

    }
    if (EmbedImageLink) {
        ctx.attribute(0, "embed-image-link", Utility.serializeBoolean(EmbedImageLink));

    }
    if (SignalAcc != 0) {
        ctx.attribute(0, "signal-acc",Utility.serializeInt(SignalAcc));

    }
    if (SignalVel != 0) {
        ctx.attribute(0, "signal-vel",Utility.serializeInt(SignalVel));

    }
    if (SignalDisp != 0) {
        ctx.attribute(0, "signal-disp",Utility.serializeInt(SignalDisp));

    }

	ctx.popObject();
}

/**
 * Looks up the marshaller by index 92 together with this class's fully qualified name, then hands
 * this object to it.
 */
public void marshal(IMarshallingContext ctx) throws JiBXException {
	ctx.getMarshaller(92, "pritenix.webomt.data.user.UserGeneralSettings").marshal(this, ctx);
}

  /**
   * Must match the index 92 used in marshal and unmarshal above.
   */
  @Override
  public int JiBX_getIndex() { return 92; }
  

}
