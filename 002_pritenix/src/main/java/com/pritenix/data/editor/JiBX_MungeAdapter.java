/*
 * Converts arrays of the domain objects between XML and Java for JiBX, with one static reader and
 * one static writer for each object type and no state of its own. A read starts from a 16-slot
 * buffer returned by a newinstance method. The matching unmarshal method fills that buffer while
 * the per-type unmarshaller reports that its element is present, grows it when full, and trims it
 * to the exact count at the end. Each marshal method walks an array in index order and passes
 * every element to the marshaller at the same index the reader uses. String and GenericCell tables
 * wrap each inner array in a row element. Every unmarshal and marshal method pushes its array onto
 * the context's object stack first and pops it last.
 */
package com.pritenix.data.editor;

import org.jibx.runtime.IAbstractMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.Utility;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

import pritenix.webomt.client.report.template.Template;
import pritenix.webomt.client.report.template.element.TemplateElement;
import pritenix.webomt.data.MeasPointInfo;
import pritenix.webomt.data.alarm.AlarmBand;
import pritenix.webomt.data.alarm.AlarmClass;
import pritenix.webomt.data.alarm.AlarmGroup;
import pritenix.webomt.data.alarm.AlarmInfo;
import pritenix.webomt.data.alarm.AlarmInfoBaseData;
import pritenix.webomt.data.alarm.AlarmLevelCalcItem;
import pritenix.webomt.data.device.DeviceSetupData;
import pritenix.webomt.data.event.Event;
import pritenix.webomt.data.event.Marker;
import pritenix.webomt.data.finding.Action;
import pritenix.webomt.data.finding.Finding;
import pritenix.webomt.data.freqmarker.FreqMarker;
import pritenix.webomt.data.freqmarker.Frequency;
import pritenix.webomt.data.freqmarker.GearWheel;
import pritenix.webomt.data.freqmarker.WheelWheel;
import pritenix.webomt.data.measurement.AlarmValue;
import pritenix.webomt.data.measurement.SpectrumValue;
import pritenix.webomt.data.measurement.TimeSignalValue;
import pritenix.webomt.data.ostates.MPServer;
import pritenix.webomt.data.ostates.OperatingState;
import pritenix.webomt.data.report.Report;
import pritenix.webomt.data.route.UploadReportHistory;
import pritenix.webomt.data.seq.SequenceElement;
import pritenix.webomt.data.template.DisplaySettings;
import pritenix.webomt.data.template.GenericCell;
import pritenix.webomt.data.template.GraphFreqMarker;
import pritenix.webomt.data.template.GraphZoomStep;
import pritenix.webomt.data.template.ReportColumn;
import pritenix.webomt.data.tree.MultiView;
import pritenix.webomt.data.tree.NodeBitmap;
import pritenix.webomt.data.tree.NodeFile;
import pritenix.webomt.data.tree.OMTNode;
import pritenix.webomt.data.tree.job.DataHistory;
import pritenix.webomt.data.tree.job.JobComments;
import pritenix.webomt.data.tree.job.JobDeviceInstructions;
import pritenix.webomt.data.tree.job.JobSensor;
import pritenix.webomt.data.tree.job.OfflineAdaptiveTaskInfo;
import pritenix.webomt.data.tree.job.OnlineOrbitTaskInfo;
import pritenix.webomt.data.tree.job.TrendingParameter;
import pritenix.webomt.data.user.GroupRights;
import pritenix.webomt.data.user.UserGroup;
import pritenix.webomt.data.user.UserInfo;
import pritenix.webomt.data.user.UserUnitSettings;

/**
 * All methods are static and the class is abstract, so it is never instantiated; callers use the
 * methods directly with a JiBX context. The numeric suffixes of a type's reader and writer do not
 * line up, so pair them by parameter type. For example, the TemplateElement reader is
 * unmarshal_1_0 and its writer is marshal_1_2.
 */
public abstract class JiBX_MungeAdapter {
/**
 * Supplies the first buffer for unmarshal_1_0, with sixteen null slots. The size is only a
 * starting capacity: more elements are handled by growing and fewer by trimming, so the caller
 * never sees unused slots.
 */
public static TemplateElement[] JiBX_conf_bind_newinstance_1_0(UnmarshallingContext ctx) throws JiBXException {
    return new TemplateElement[16];
  }
/**
 * Reads TemplateElement entries one after another until the next element is not one the
 * unmarshaller at index 98 accepts. It returns an array whose length equals the number read. That
 * array may be a different object from the buffer passed in, so callers must use the return value.
 */
public static TemplateElement[] JiBX_conf_bind_unmarshal_1_0(TemplateElement[] items, UnmarshallingContext ctx) throws JiBXException {
      // Puts the buffer on the unmarshalling context's object stack for the whole read; the
      // popObject call at the end removes it, so the two calls must stay paired.
      ctx.pushTrackedObject(items);
      // Holds the index of the last filled slot rather than a count. It therefore starts one below
      // zero, and the final length is itemCount + 1.
      int itemCount = -1;
      // The same index, 98, is used for the presence test and for the read. isPresent only peeks,
      // so the loop ends at the first non-matching element and leaves that element for the caller
      // to parse.
      while (((IUnmarshallingContext)ctx).getUnmarshaller(98).isPresent(ctx)) {
        // Passing null as the first argument asks the unmarshaller to create a new object for this
        // element instead of filling an existing one.
        TemplateElement item1 = (TemplateElement)((IUnmarshallingContext)ctx).getUnmarshaller(98).unmarshal(null, ctx);
        ++itemCount;
        // Grows only when the next index equals the current length. With the 16-slot buffer, the
        // seventeenth item (itemCount 16) triggers growArray, which returns a larger array that
        // keeps the first sixteen items.
        if (itemCount - items.length >= 0) items=(TemplateElement[])Utility.growArray(items);
        items[itemCount]=item1;
      }
      // Trims to the exact count. Five items leave itemCount at 4 and give a length-5 array. No
      // matching element leaves itemCount at -1 and gives a zero-length array, not null.
      items=(TemplateElement[])Utility.resizeArray(itemCount+1,items);
      // Removes the buffer pushed at entry. If any element read throws JiBXException, the method
      // exits before this line and the exception goes to the caller.
      ctx.popObject();
      return items;
  }
/**
 * Starting buffer for unmarshal_1_1, sixteen empty DisplaySettings slots.
 */
public static DisplaySettings[] JiBX_conf_bind_newinstance_1_1(UnmarshallingContext ctx) throws JiBXException {
    return new DisplaySettings[16];
  }
/**
 * Uses the same read, grow and trim loop as the TemplateElement reader, driven by the unmarshaller
 * at index 97. Its writer is marshal_1_3.
 */
public static DisplaySettings[] JiBX_conf_bind_unmarshal_1_1(DisplaySettings[] items, UnmarshallingContext ctx) throws JiBXException {
      ctx.pushTrackedObject(items);
      int itemCount = -1;
      // Stops at the first element that index 97 does not claim. For example, after three
      // DisplaySettings entries, a sibling of another kind ends the loop with itemCount at 2.
      while (((IUnmarshallingContext)ctx).getUnmarshaller(97).isPresent(ctx)) {
        DisplaySettings item1 = (DisplaySettings)((IUnmarshallingContext)ctx).getUnmarshaller(97).unmarshal(null, ctx);
        ++itemCount;
        if (itemCount - items.length >= 0) items=(DisplaySettings[])Utility.growArray(items);
        items[itemCount]=item1;
      }
      // The length is itemCount + 1, so the three entries in the example above produce a length-3
      // array.
      items=(DisplaySettings[])Utility.resizeArray(itemCount+1,items);
      ctx.popObject();
      return items;
  }
/**
 * Starting buffer for unmarshal_1_2, sixteen null UserGroup slots.
 */
public static UserGroup[] JiBX_conf_bind_newinstance_1_2(UnmarshallingContext ctx) throws JiBXException {
    return new UserGroup[16];
  }
/**
 * Reads UserGroup entries through index 93. Despite the shared suffix, marshal_1_2 writes
 * TemplateElement arrays; the UserGroup writer is marshal_1_4.
 */
public static UserGroup[] JiBX_conf_bind_unmarshal_1_2(UserGroup[] items, UnmarshallingContext ctx) throws JiBXException {
      ctx.pushTrackedObject(items);
      int itemCount = -1;
      while (((IUnmarshallingContext)ctx).getUnmarshaller(93).isPresent(ctx)) {
        UserGroup item1 = (UserGroup)((IUnmarshallingContext)ctx).getUnmarshaller(93).unmarshal(null, ctx);
        ++itemCount;
        // The growth check compares the next index with the current capacity before the store, so
        // no slot is ever written past the end of the buffer.
        if (itemCount - items.length >= 0) items=(UserGroup[])Utility.growArray(items);
        items[itemCount]=item1;
      }
      // Cuts off the unused tail of the buffer. Twenty groups leave a grown buffer with spare
      // slots, and this call returns exactly twenty.
      items=(UserGroup[])Utility.resizeArray(itemCount+1,items);
      ctx.popObject();
      return items;
  }
/**
 * Writes every TemplateElement in index order and is the counterpart of unmarshal_1_0. The array
 * must not be null, because items.length is read without a check; an empty array writes no
 * elements.
 */
public static void JiBX_conf_bind_marshal_1_2(TemplateElement[] items, MarshallingContext ctx) throws JiBXException {
      // Starts one below zero because the increment comes before the bounds test, so the first
      // pass reads index 0.
      int itemCount = -1;
      // Keeps the array on the marshalling context's object stack while its elements are written;
      // the matching popObject is at the end.
      ctx.pushObject(items);
      while (true) {
        itemCount++;
        // Leaves as soon as the index reaches the length. For a length-2 array, the passes with
        // indices 0 and 1 write an element, and index 2 breaks the loop.
        if (itemCount - items.length >= 0) break;
        // The call after this line uses IAbstractMarshaller.baseMarshal instead of marshal. Under
        // that library interface, the handler for an extensible mapping selects the mapping for
        // the element's runtime class.
        TemplateElement item = items[itemCount];
        ((IAbstractMarshaller)((IMarshallingContext)ctx).getMarshaller(98,"pritenix.webomt.client.report.template.element.TemplateElement")).baseMarshal(item,ctx);
      }
      // Balances the pushObject above. A JiBXException raised by an element skips this line and
      // goes straight to the caller.
      ctx.popObject();
    }
/**
 * Writes DisplaySettings arrays for the reader unmarshal_1_1, also through baseMarshal at index
 * 97, so each element is written by the mapping for its runtime class.
 */
public static void JiBX_conf_bind_marshal_1_3(DisplaySettings[] items, MarshallingContext ctx) throws JiBXException {
      int itemCount = -1;
      ctx.pushObject(items);
      while (true) {
        itemCount++;
        // An empty array reaches this test with index 0 against length 0 and leaves at once, so
        // only the push and pop take place.
        if (itemCount - items.length >= 0) break;
        DisplaySettings item = items[itemCount];
        ((IAbstractMarshaller)((IMarshallingContext)ctx).getMarshaller(97,"pritenix.webomt.data.template.DisplaySettings")).baseMarshal(item,ctx);
      }
      ctx.popObject();
    }
/**
 * Writes UserGroup arrays and pairs with unmarshal_1_2. Unlike the two writers above, it calls
 * marshal directly on the handler at index 93.
 */
public static void JiBX_conf_bind_marshal_1_4(UserGroup[] items, MarshallingContext ctx) throws JiBXException {
      int itemCount = -1;
      ctx.pushObject(items);
      while (true) {
        itemCount++;
        // Same exit rule as the other writers: the index grows by one per pass, and the loop stops
        // when it equals items.length.
        if (itemCount - items.length >= 0) break;
        // Elements are written in index order, so a round trip through unmarshal_1_2 keeps the
        // same order.
        UserGroup item = items[itemCount];
        ((IMarshallingContext)ctx).getMarshaller(93,"pritenix.webomt.data.user.UserGroup").marshal(item,ctx);
      }
      ctx.popObject();
    }
/**
 * Starting buffer for unmarshal_1_5, sixteen null MeasPointInfo slots.
 */
public static MeasPointInfo[] JiBX_conf_bind_newinstance_1_5(UnmarshallingContext ctx) throws JiBXException {
    return new MeasPointInfo[16];
  }
/**
 * Reads MeasPointInfo entries through index 9; marshal_1_9 writes them back with the same index.
 */
public static MeasPointInfo[] JiBX_conf_bind_unmarshal_1_5(MeasPointInfo[] items, UnmarshallingContext ctx) throws JiBXException {
      ctx.pushTrackedObject(items);
      int itemCount = -1;
      // The loop ends at the first sibling that index 9 does not recognise, which the caller then
      // parses.
      while (((IUnmarshallingContext)ctx).getUnmarshaller(9).isPresent(ctx)) {
        MeasPointInfo item1 = (MeasPointInfo)((IUnmarshallingContext)ctx).getUnmarshaller(9).unmarshal(null, ctx);
        ++itemCount;
        // For a list of 40 entries, the buffer grows when itemCount reaches 16 and again whenever
        // the next index reaches the new capacity.
        if (itemCount - items.length >= 0) items=(MeasPointInfo[])Utility.growArray(items);
        items[itemCount]=item1;
      }
      // After those 40 entries, itemCount is 39, and this call returns an array of exactly 40.
      items=(MeasPointInfo[])Utility.resizeArray(itemCount+1,items);
      ctx.popObject();
      return items;
  }
/**
 * Starting buffer for unmarshal_1_6, sixteen null GraphFreqMarker slots.
 */
public static GraphFreqMarker[] JiBX_conf_bind_newinstance_1_6(UnmarshallingContext ctx) throws JiBXException {
    return new GraphFreqMarker[16];
  }
/**
 * Reads GraphFreqMarker entries through index 59. They are written back by marshal_1_10, not
 * marshal_1_6.
 */
public static GraphFreqMarker[] JiBX_conf_bind_unmarshal_1_6(GraphFreqMarker[] items, UnmarshallingContext ctx) throws JiBXException {
      ctx.pushTrackedObject(items);
      int itemCount = -1;
      while (((IUnmarshallingContext)ctx).getUnmarshaller(59).isPresent(ctx)) {
        GraphFreqMarker item1 = (GraphFreqMarker)((IUnmarshallingContext)ctx).getUnmarshaller(59).unmarshal(null, ctx);
        ++itemCount;
        // Growth replaces the local reference; the caller's original 16-slot buffer is left behind
        // once a seventeenth marker arrives.
        if (itemCount - items.length >= 0) items=(GraphFreqMarker[])Utility.growArray(items);
        items[itemCount]=item1;
      }
      // With one marker, itemCount is 0, so the result has length 1.
      items=(GraphFreqMarker[])Utility.resizeArray(itemCount+1,items);
      ctx.popObject();
      return items;
  }
/**
 * Outer buffer of sixteen null row references for a String table read by unmarshal_1_9. Each row's
 * own array is created separately.
 */
public static String[][] JiBX_conf_bind_newinstance_1_7(UnmarshallingContext ctx) throws JiBXException {
    return new String[16][];
  }
/**
 * Buffer for the strings of one row. unmarshal_1_9 calls this again for each row, so rows never
 * share storage.
 */
public static String[] JiBX_conf_bind_newinstance_1_8(UnmarshallingContext ctx) throws JiBXException {
    return new String[16];
  }
/**
 * Reads consecutive value elements in the namespace used throughout this file as plain text, with
 * no per-type unmarshaller. It returns them trimmed to the number read.
 */
public static String[] JiBX_conf_bind_unmarshal_1_8(String[] items, UnmarshallingContext ctx) throws JiBXException {
      ctx.pushTrackedObject(items);
      int itemCount = -1;
      // isAt checks the namespace and name of the current start tag without consuming it, so a row
      // end tag or any other element ends the loop.
      while (ctx.isAt("http://pritenix.com/soap2", "value")) {
        // parseElementText consumes the whole value element, from start tag to end tag, and
        // returns its text content.
        String item1 = ctx.parseElementText("http://pritenix.com/soap2", "value");
        ++itemCount;
        if (itemCount - items.length >= 0) items=(String[])Utility.growArray(items);
        items[itemCount]=item1;
      }
      // A row with no value elements becomes a zero-length array, so callers see empty rows rather
      // than null.
      items=(String[])Utility.resizeArray(itemCount+1,items);
      ctx.popObject();
      return items;
  }
/**
 * Reads a table of strings. Each row element yields one String array built from its value
 * children, and the rows come back in an outer array of exact size. marshal_1_12 writes this shape
 * back.
 */
public static String[][] JiBX_conf_bind_unmarshal_1_9(String[][] items, UnmarshallingContext ctx) throws JiBXException {
      ctx.pushTrackedObject(items);
      int itemCount = -1;
      // Loops only while the next element is a row in the same namespace; the first other element
      // ends the table.
      while (ctx.isAt("http://pritenix.com/soap2", "row")) {
        // Steps past the row start tag so the inner reader sees the value children directly.
        ctx.parsePastStartTag("http://pritenix.com/soap2", "row");
        // Uses a fresh 16-slot buffer for each row, and the inner reader returns its own trimmed
        // array. Rows can therefore differ in length; for example, rows with 3 and 0 values give
        // arrays of length 3 and 0.
        String[] item1 = JiBX_conf_bind_unmarshal_1_8(JiBX_conf_bind_newinstance_1_8(ctx),ctx);
        // Consumes the row end tag so the next isAt test looks at the following sibling.
        ctx.parsePastCurrentEndTag("http://pritenix.com/soap2", "row");
        ++itemCount;
        // The outer array grows like the others: the seventeenth row triggers growArray on the
        // array of row references.
        if (itemCount - items.length >= 0) items=(String[][])Utility.growArray(items);
        items[itemCount]=item1;
      }
      // Trims the outer array; a table of two rows returns an outer length of 2 whatever the row
      // lengths are.
      items=(String[][])Utility.resizeArray(itemCount+1,items);
      ctx.popObject();
      return items;
  }
/**
 * Writes MeasPointInfo arrays through index 9 and is the counterpart of unmarshal_1_5.
 */
public static void JiBX_conf_bind_marshal_1_9(MeasPointInfo[] items, MarshallingContext ctx) throws JiBXException {
      int itemCount = -1;
      ctx.pushObject(items);
      while (true) {
        itemCount++;
        if (itemCount - items.length >= 0) break;
        // Each element goes to the handler's marshal call, and the null-array precondition of the
        // other writers applies here too.
        MeasPointInfo item = items[itemCount];
        ((IMarshallingContext)ctx).getMarshaller(9,"pritenix.webomt.data.MeasPointInfo").marshal(item,ctx);
      }
      ctx.popObject();
    }
/**
 * Writes GraphFreqMarker arrays through index 59 and is the counterpart of unmarshal_1_6.
 */
public static void JiBX_conf_bind_marshal_1_10(GraphFreqMarker[] items, MarshallingContext ctx) throws JiBXException {
      int itemCount = -1;
      ctx.pushObject(items);
      while (true) {
        itemCount++;
        if (itemCount - items.length >= 0) break;
        // Index order is kept, so marker order survives a write followed by a read.
        GraphFreqMarker item = items[itemCount];
        ((IMarshallingContext)ctx).getMarshaller(59,"pritenix.webomt.data.template.GraphFreqMarker").marshal(item,ctx);
      }
      ctx.popObject();
    }
/**
 * Writes each string as a value element at namespace index 3, the same index the row tags use. It
 * is the inner half of marshal_1_12 and the mirror of unmarshal_1_8.
 */
public static void JiBX_conf_bind_marshal_1_11(String[] items, MarshallingContext ctx) throws JiBXException {
      int itemCount = -1;
      ctx.pushObject(items);
      while (true) {
        itemCount++;
        if (itemCount - items.length >= 0) break;
        String item = items[itemCount];
        // element writes the start tag, the text and the end tag in one call, which matches
        // parseElementText on the reading side.
        ctx.element(3,"value",item);
      }
      ctx.popObject();
    }
/**
 * Writes a String table as one row element per inner array, each holding that array's value
 * elements. It mirrors unmarshal_1_9.
 */
public static void JiBX_conf_bind_marshal_1_12(String[][] items, MarshallingContext ctx) throws JiBXException {
      int itemCount = -1;
      ctx.pushObject(items);
      while (true) {
        itemCount++;
        if (itemCount - items.length >= 0) break;
        String[] item = items[itemCount];
        // Opens the row tag and declares namespace index 3 with an empty prefix, making it the
        // default namespace inside the row. closeStartContent then ends the start tag so child
        // elements can follow.
        ctx.startTagNamespaces(3,"row",new int[] {3},new String[] {""}).closeStartContent();
        // A zero-length row still produces an empty row element, so the reader gets back a
        // zero-length array for it.
        JiBX_conf_bind_marshal_1_11(item,ctx);
        // Closes the row with the same namespace index and name used to open it, so the start and
        // end tags match.
        ctx.endTag(3,"row");
      }
      ctx.popObject();
    }
/**
 * Starting buffer for unmarshal_1_13, sixteen null AlarmValue slots.
 */
public static AlarmValue[] JiBX_conf_bind_newinstance_1_13(UnmarshallingContext ctx) throws JiBXException {
    return new AlarmValue[16];
  }
/**
 * Reads AlarmValue entries through index 31. Their writer is marshal_1_15, while unmarshal_1_15
 * reads AlarmInfo instead.
 */
public static AlarmValue[] JiBX_conf_bind_unmarshal_1_13(AlarmValue[] items, UnmarshallingContext ctx) throws JiBXException {
      ctx.pushTrackedObject(items);
      int itemCount = -1;
      while (((IUnmarshallingContext)ctx).getUnmarshaller(31).isPresent(ctx)) {
        AlarmValue item1 = (AlarmValue)((IUnmarshallingContext)ctx).getUnmarshaller(31).unmarshal(null, ctx);
        ++itemCount;
        // The buffer is replaced only when full; up to sixteen values fit in the starting buffer
        // with no copy.
        if (itemCount - items.length >= 0) items=(AlarmValue[])Utility.growArray(items);
        items[itemCount]=item1;
      }
      // A single AlarmValue comes back as a length-1 array; none comes back as a length-0 array.
      items=(AlarmValue[])Utility.resizeArray(itemCount+1,items);
      ctx.popObject();
      return items;
  }
/**
 * Starting buffer for unmarshal_1_14, sixteen null Marker slots.
 */
public static Marker[] JiBX_conf_bind_newinstance_1_14(UnmarshallingContext ctx) throws JiBXException {
    return new Marker[16];
  }
/**
 * Reads Marker entries through index 20; marshal_1_16 writes them back.
 */
public static Marker[] JiBX_conf_bind_unmarshal_1_14(Marker[] items, UnmarshallingContext ctx) throws JiBXException {
      ctx.pushTrackedObject(items);
      int itemCount = -1;
      // As in the other readers, the presence test does not consume input, so the element that
      // ends the loop stays available for the caller.
      while (((IUnmarshallingContext)ctx).getUnmarshaller(20).isPresent(ctx)) {
        Marker item1 = (Marker)((IUnmarshallingContext)ctx).getUnmarshaller(20).unmarshal(null, ctx);
        ++itemCount;
        if (itemCount - items.length >= 0) items=(Marker[])Utility.growArray(items);
        items[itemCount]=item1;
      }
      // For seventeen markers, itemCount ends at 16 and the grown buffer is cut to length 17.
      items=(Marker[])Utility.resizeArray(itemCount+1,items);
      ctx.popObject();
      return items;
  }
/**
 * Starting buffer for unmarshal_1_15, sixteen null AlarmInfo slots.
 */
public static AlarmInfo[] JiBX_conf_bind_newinstance_1_15(UnmarshallingContext ctx) throws JiBXException {
    return new AlarmInfo[16];
  }
/**
 * Reads AlarmInfo entries through index 13. Its writer is marshal_1_17, because marshal_1_15
 * handles AlarmValue.
 */
public static AlarmInfo[] JiBX_conf_bind_unmarshal_1_15(AlarmInfo[] items, UnmarshallingContext ctx) throws JiBXException {
      ctx.pushTrackedObject(items);
      int itemCount = -1;
      while (((IUnmarshallingContext)ctx).getUnmarshaller(13).isPresent(ctx)) {
        AlarmInfo item1 = (AlarmInfo)((IUnmarshallingContext)ctx).getUnmarshaller(13).unmarshal(null, ctx);
        ++itemCount;
        if (itemCount - items.length >= 0) items=(AlarmInfo[])Utility.growArray(items);
        items[itemCount]=item1;
      }
      // The exact-length result lets callers use the array length as the entry count.
      items=(AlarmInfo[])Utility.resizeArray(itemCount+1,items);
      ctx.popObject();
      return items;
  }
/**
 * Writes AlarmValue arrays through index 31 and is the counterpart of unmarshal_1_13.
 */
public static void JiBX_conf_bind_marshal_1_15(AlarmValue[] items, MarshallingContext ctx) throws JiBXException {
      int itemCount = -1;
      ctx.pushObject(items);
      while (true) {
        itemCount++;
        // With three values, indices 0 to 2 are written and index 3 ends the loop.
        if (itemCount - items.length >= 0) break;
        AlarmValue item = items[itemCount];
        ((IMarshallingContext)ctx).getMarshaller(31,"pritenix.webomt.data.measurement.AlarmValue").marshal(item,ctx);
      }
      ctx.popObject();
    }
/**
 * Writes Marker arrays through index 20 and pairs with unmarshal_1_14.
 */
public static void JiBX_conf_bind_marshal_1_16(Marker[] items, MarshallingContext ctx) throws JiBXException {
      int itemCount = -1;
      ctx.pushObject(items);
      while (true) {
        itemCount++;
        if (itemCount - items.length >= 0) break;
        Marker item = items[itemCount];
        ((IMarshallingContext)ctx).getMarshaller(20,"pritenix.webomt.data.event.Marker").marshal(item,ctx);
      }
      // The pop must follow the last element so that any enclosing writer finds its own object
      // back on top of the stack.
      ctx.popObject();
    }
/**
 * Writes AlarmInfo arrays through index 13. Its reader is unmarshal_1_15, while newinstance_1_17
 * and unmarshal_1_17 belong to AlarmBand.
 */
public static void JiBX_conf_bind_marshal_1_17(AlarmInfo[] items, MarshallingContext ctx) throws JiBXException {
      int itemCount = -1;
      ctx.pushObject(items);
      while (true) {
        itemCount++;
        if (itemCount - items.length >= 0) break;
        AlarmInfo item = items[itemCount];
        ((IMarshallingContext)ctx).getMarshaller(13,"pritenix.webomt.data.alarm.AlarmInfo").marshal(item,ctx);
      }
      ctx.popObject();
    }
/**
 * Starting buffer for unmarshal_1_17, sixteen null AlarmBand slots.
 */
public static AlarmBand[] JiBX_conf_bind_newinstance_1_17(UnmarshallingContext ctx) throws JiBXException {
    return new AlarmBand[16];
  }
/**
 * Reads AlarmBand entries through index 10, written back by marshal_1_18.
 */
public static AlarmBand[] JiBX_conf_bind_unmarshal_1_17(AlarmBand[] items, UnmarshallingContext ctx) throws JiBXException {
      ctx.pushTrackedObject(items);
      int itemCount = -1;
      while (((IUnmarshallingContext)ctx).getUnmarshaller(10).isPresent(ctx)) {
        AlarmBand item1 = (AlarmBand)((IUnmarshallingContext)ctx).getUnmarshaller(10).unmarshal(null, ctx);
        ++itemCount;
        // Once the sixteen slots are full, the next band forces growArray before the store.
        if (itemCount - items.length >= 0) items=(AlarmBand[])Utility.growArray(items);
        items[itemCount]=item1;
      }
      items=(AlarmBand[])Utility.resizeArray(itemCount+1,items);
      ctx.popObject();
      return items;
  }
/**
 * Writes AlarmBand arrays through index 10 in index order.
 */
public static void JiBX_conf_bind_marshal_1_18(AlarmBand[] items, MarshallingContext ctx) throws JiBXException {
      int itemCount = -1;
      ctx.pushObject(items);
      while (true) {
        itemCount++;
        if (itemCount - items.length >= 0) break;
        AlarmBand item = items[itemCount];
        ((IMarshallingContext)ctx).getMarshaller(10,"pritenix.webomt.data.alarm.AlarmBand").marshal(item,ctx);
      }
      ctx.popObject();
    }
/**
 * Starting buffer for unmarshal_1_19, sixteen null AlarmGroup slots.
 */
public static AlarmGroup[] JiBX_conf_bind_newinstance_1_19(UnmarshallingContext ctx) throws JiBXException {
    return new AlarmGroup[16];
  }
/**
 * Reads AlarmGroup entries through index 12; the writer is marshal_1_20.
 */
public static AlarmGroup[] JiBX_conf_bind_unmarshal_1_19(AlarmGroup[] items, UnmarshallingContext ctx) throws JiBXException {
      ctx.pushTrackedObject(items);
      int itemCount = -1;
      while (((IUnmarshallingContext)ctx).getUnmarshaller(12).isPresent(ctx)) {
        AlarmGroup item1 = (AlarmGroup)((IUnmarshallingContext)ctx).getUnmarshaller(12).unmarshal(null, ctx);
        ++itemCount;
        if (itemCount - items.length >= 0) items=(AlarmGroup[])Utility.growArray(items);
        items[itemCount]=item1;
      }
      // With no groups present, this returns a zero-length array, and the parser position is
      // unchanged apart from the push and pop on the object stack.
      items=(AlarmGroup[])Utility.resizeArray(itemCount+1,items);
      ctx.popObject();
      return items;
  }
/**
 * Starting buffer for unmarshal_1_20, sixteen null AlarmInfoBaseData slots.
 */
public static AlarmInfoBaseData[] JiBX_conf_bind_newinstance_1_20(UnmarshallingContext ctx) throws JiBXException {
    return new AlarmInfoBaseData[16];
  }
/**
 * Reads AlarmInfoBaseData entries through index 14. Its writer is marshal_1_21; marshal_1_20
 * writes AlarmGroup.
 */
public static AlarmInfoBaseData[] JiBX_conf_bind_unmarshal_1_20(AlarmInfoBaseData[] items, UnmarshallingContext ctx) throws JiBXException {
      ctx.pushTrackedObject(items);
      int itemCount = -1;
      while (((IUnmarshallingContext)ctx).getUnmarshaller(14).isPresent(ctx)) {
        AlarmInfoBaseData item1 = (AlarmInfoBaseData)((IUnmarshallingContext)ctx).getUnmarshaller(14).unmarshal(null, ctx);
        ++itemCount;
        if (itemCount - items.length >= 0) items=(AlarmInfoBaseData[])Utility.growArray(items);
        items[itemCount]=item1;
      }
      // The count is itemCount + 1; for example, eight entries return a length-8 array from the
      // 16-slot buffer.
      items=(AlarmInfoBaseData[])Utility.resizeArray(itemCount+1,items);
      ctx.popObject();
      return items;
  }
/**
 * Writes AlarmGroup arrays through index 12, counterpart of unmarshal_1_19.
 */
public static void JiBX_conf_bind_marshal_1_20(AlarmGroup[] items, MarshallingContext ctx) throws JiBXException {
      int itemCount = -1;
      ctx.pushObject(items);
      while (true) {
        itemCount++;
        if (itemCount - items.length >= 0) break;
        AlarmGroup item = items[itemCount];
        ((IMarshallingContext)ctx).getMarshaller(12,"pritenix.webomt.data.alarm.AlarmGroup").marshal(item,ctx);
      }
      ctx.popObject();
    }
/**
 * Writes AlarmInfoBaseData arrays through index 14, counterpart of unmarshal_1_20.
 */
public static void JiBX_conf_bind_marshal_1_21(AlarmInfoBaseData[] items, MarshallingContext ctx) throws JiBXException {
      int itemCount = -1;
      ctx.pushObject(items);
      while (true) {
        itemCount++;
        // The loop runs exactly items.length times and then stops; no element is skipped.
        if (itemCount - items.length >= 0) break;
        AlarmInfoBaseData item = items[itemCount];
        ((IMarshallingContext)ctx).getMarshaller(14,"pritenix.webomt.data.alarm.AlarmInfoBaseData").marshal(item,ctx);
      }
      ctx.popObject();
    }
/**
 * Starting buffer for unmarshal_1_21, sixteen null AlarmLevelCalcItem slots.
 */
public static AlarmLevelCalcItem[] JiBX_conf_bind_newinstance_1_21(UnmarshallingContext ctx) throws JiBXException {
    return new AlarmLevelCalcItem[16];
  }
/**
 * Reads AlarmLevelCalcItem entries through index 16; marshal_1_22 writes them back.
 */
public static AlarmLevelCalcItem[] JiBX_conf_bind_unmarshal_1_21(AlarmLevelCalcItem[] items, UnmarshallingContext ctx) throws JiBXException {
      ctx.pushTrackedObject(items);
      int itemCount = -1;
      while (((IUnmarshallingContext)ctx).getUnmarshaller(16).isPresent(ctx)) {
        AlarmLevelCalcItem item1 = (AlarmLevelCalcItem)((IUnmarshallingContext)ctx).getUnmarshaller(16).unmarshal(null, ctx);
        ++itemCount;
        if (itemCount - items.length >= 0) items=(AlarmLevelCalcItem[])Utility.growArray(items);
        items[itemCount]=item1;
      }
      // Trimming happens only after the loop, so growth may briefly leave null slots past the last
      // item; those slots never reach the caller.
      items=(AlarmLevelCalcItem[])Utility.resizeArray(itemCount+1,items);
      ctx.popObject();
      return items;
  }
/**
 * Writes AlarmLevelCalcItem arrays through index 16.
 */
public static void JiBX_conf_bind_marshal_1_22(AlarmLevelCalcItem[] items, MarshallingContext ctx) throws JiBXException {
      int itemCount = -1;
      ctx.pushObject(items);
      while (true) {
        itemCount++;
        if (itemCount - items.length >= 0) break;
        AlarmLevelCalcItem item = items[itemCount];
        ((IMarshallingContext)ctx).getMarshaller(16,"pritenix.webomt.data.alarm.AlarmLevelCalcItem").marshal(item,ctx);
      }
      ctx.popObject();
    }
/**
 * Starting buffer for unmarshal_1_22, sixteen null Event slots.
 */
public static Event[] JiBX_conf_bind_newinstance_1_22(UnmarshallingContext ctx) throws JiBXException {
    return new Event[16];
  }
/**
 * Reads Event entries through index 18, with marshal_1_23 as the writer.
 */
public static Event[] JiBX_conf_bind_unmarshal_1_22(Event[] items, UnmarshallingContext ctx) throws JiBXException {
      ctx.pushTrackedObject(items);
      int itemCount = -1;
      while (((IUnmarshallingContext)ctx).getUnmarshaller(18).isPresent(ctx)) {
        Event item1 = (Event)((IUnmarshallingContext)ctx).getUnmarshaller(18).unmarshal(null, ctx);
        ++itemCount;
        // For 33 events, growth happens when the seventeenth arrives and again whenever the next
        // index reaches the capacity; the exact copies are left to growArray.
        if (itemCount - items.length >= 0) items=(Event[])Utility.growArray(items);
        items[itemCount]=item1;
      }
      items=(Event[])Utility.resizeArray(itemCount+1,items);
      ctx.popObject();
      return items;
  }
/**
 * Writes Event arrays through index 18 in stored order.
 */
public static void JiBX_conf_bind_marshal_1_23(Event[] items, MarshallingContext ctx) throws JiBXException {
      int itemCount = -1;
      ctx.pushObject(items);
      while (true) {
        itemCount++;
        if (itemCount - items.length >= 0) break;
        Event item = items[itemCount];
        ((IMarshallingContext)ctx).getMarshaller(18,"pritenix.webomt.data.event.Event").marshal(item,ctx);
      }
      ctx.popObject();
    }
/**
 * Starting buffer for unmarshal_1_23, sixteen null OMTNode slots.
 */
public static OMTNode[] JiBX_conf_bind_newinstance_1_23(UnmarshallingContext ctx) throws JiBXException {
    return new OMTNode[16];
  }
/**
 * Reads OMTNode entries through index 102; marshal_1_24 writes them back.
 */
public static OMTNode[] JiBX_conf_bind_unmarshal_1_23(OMTNode[] items, UnmarshallingContext ctx) throws JiBXException {
      ctx.pushTrackedObject(items);
      int itemCount = -1;
      while (((IUnmarshallingContext)ctx).getUnmarshaller(102).isPresent(ctx)) {
        OMTNode item1 = (OMTNode)((IUnmarshallingContext)ctx).getUnmarshaller(102).unmarshal(null, ctx);
        ++itemCount;
        if (itemCount - items.length >= 0) items=(OMTNode[])Utility.growArray(items);
        items[itemCount]=item1;
      }
      // A subtree with no nodes at this level yields a zero-length array rather than null.
      items=(OMTNode[])Utility.resizeArray(itemCount+1,items);
      ctx.popObject();
      return items;
  }
/**
 * Writes OMTNode arrays through baseMarshal at index 102, so each node is written by the mapping
 * for its runtime class rather than always by one fixed OMTNode mapping.
 */
public static void JiBX_conf_bind_marshal_1_24(OMTNode[] items, MarshallingContext ctx) throws JiBXException {
      int itemCount = -1;
      ctx.pushObject(items);
      while (true) {
        itemCount++;
        if (itemCount - items.length >= 0) break;
        // The fetched node is passed on as it is; the handler, not this loop, decides how its
        // contents are written.
        OMTNode item = items[itemCount];
        ((IAbstractMarshaller)((IMarshallingContext)ctx).getMarshaller(102,"pritenix.webomt.data.tree.OMTNode")).baseMarshal(item,ctx);
      }
      ctx.popObject();
    }
/**
 * Starting buffer for unmarshal_1_25, sixteen null Action slots.
 */
public static Action[] JiBX_conf_bind_newinstance_1_25(UnmarshallingContext ctx) throws JiBXException {
    return new Action[16];
  }
/**
 * Reads Action entries through index 21, written back by marshal_1_29.
 */
public static Action[] JiBX_conf_bind_unmarshal_1_25(Action[] items, UnmarshallingContext ctx) throws JiBXException {
      ctx.pushTrackedObject(items);
      int itemCount = -1;
      while (((IUnmarshallingContext)ctx).getUnmarshaller(21).isPresent(ctx)) {
        Action item1 = (Action)((IUnmarshallingContext)ctx).getUnmarshaller(21).unmarshal(null, ctx);
        ++itemCount;
        if (itemCount - items.length >= 0) items=(Action[])Utility.growArray(items);
        items[itemCount]=item1;
      }
      // Ten actions leave itemCount at 9, giving a length-10 array.
      items=(Action[])Utility.resizeArray(itemCount+1,items);
      ctx.popObject();
      return items;
  }
/**
 * Outer buffer of sixteen null row references for the GenericCell table read by unmarshal_1_28.
 */
public static GenericCell[][] JiBX_conf_bind_newinstance_1_26(UnmarshallingContext ctx) throws JiBXException {
    return new GenericCell[16][];
  }
/**
 * Buffer for the cells of one row; unmarshal_1_28 requests a new one for each row.
 */
public static GenericCell[] JiBX_conf_bind_newinstance_1_27(UnmarshallingContext ctx) throws JiBXException {
    return new GenericCell[16];
  }
/**
 * Reads the GenericCell entries of one row through index 100 and returns them trimmed. The
 * row-level reader calls it, and marshal_1_30 is its writer.
 */
public static GenericCell[] JiBX_conf_bind_unmarshal_1_27(GenericCell[] items, UnmarshallingContext ctx) throws JiBXException {
      ctx.pushTrackedObject(items);
      int itemCount = -1;
      // The row end tag is not a cell, so it stops this loop and is then consumed by the row-level
      // reader.
      while (((IUnmarshallingContext)ctx).getUnmarshaller(100).isPresent(ctx)) {
        GenericCell item1 = (GenericCell)((IUnmarshallingContext)ctx).getUnmarshaller(100).unmarshal(null, ctx);
        ++itemCount;
        if (itemCount - items.length >= 0) items=(GenericCell[])Utility.growArray(items);
        items[itemCount]=item1;
      }
      items=(GenericCell[])Utility.resizeArray(itemCount+1,items);
      ctx.popObject();
      return items;
  }
/**
 * Reads a GenericCell table in the same shape as the String table: one row element per inner
 * array, rows of any length, and an outer array trimmed to the row count. marshal_1_31 writes it
 * back.
 */
public static GenericCell[][] JiBX_conf_bind_unmarshal_1_28(GenericCell[][] items, UnmarshallingContext ctx) throws JiBXException {
      ctx.pushTrackedObject(items);
      int itemCount = -1;
      while (ctx.isAt("http://pritenix.com/soap2", "row")) {
        // Consumes the row start tag so that the cell reader begins at the first cell.
        ctx.parsePastStartTag("http://pritenix.com/soap2", "row");
        // Gives each row its own 16-slot buffer, so for example a 20-cell row grows independently
        // of a 2-cell row.
        GenericCell[] item1 = JiBX_conf_bind_unmarshal_1_27(JiBX_conf_bind_newinstance_1_27(ctx),ctx);
        // Consumes the end tag of the current row before the presence test looks for the next one.
        ctx.parsePastCurrentEndTag("http://pritenix.com/soap2", "row");
        ++itemCount;
        if (itemCount - items.length >= 0) items=(GenericCell[][])Utility.growArray(items);
        items[itemCount]=item1;
      }
      // Two rows of any width return an outer array of length 2.
      items=(GenericCell[][])Utility.resizeArray(itemCount+1,items);
      ctx.popObject();
      return items;
  }
/**
 * Writes Action arrays through index 21, counterpart of unmarshal_1_25.
 */
public static void JiBX_conf_bind_marshal_1_29(Action[] items, MarshallingContext ctx) throws JiBXException {
      int itemCount = -1;
      ctx.pushObject(items);
      while (true) {
        itemCount++;
        if (itemCount - items.length >= 0) break;
        Action item = items[itemCount];
        ((IMarshallingContext)ctx).getMarshaller(21,"pritenix.webomt.data.finding.Action").marshal(item,ctx);
      }
      ctx.popObject();
    }
/**
 * Writes one row of cells through baseMarshal at index 100, so each cell is written by the mapping
 * for its runtime class. It is the inner step of marshal_1_31.
 */
public static void JiBX_conf_bind_marshal_1_30(GenericCell[] items, MarshallingContext ctx) throws JiBXException {
      int itemCount = -1;
      ctx.pushObject(items);
      while (true) {
        itemCount++;
        if (itemCount - items.length >= 0) break;
        GenericCell item = items[itemCount];
        ((IAbstractMarshaller)((IMarshallingContext)ctx).getMarshaller(100,"pritenix.webomt.data.template.GenericCell")).baseMarshal(item,ctx);
      }
      ctx.popObject();
    }
/**
 * Writes a GenericCell table as one row element per inner array. The row tag declares namespace
 * index 3 as the default namespace in the same way the String table writer does.
 */
public static void JiBX_conf_bind_marshal_1_31(GenericCell[][] items, MarshallingContext ctx) throws JiBXException {
      int itemCount = -1;
      ctx.pushObject(items);
      while (true) {
        itemCount++;
        if (itemCount - items.length >= 0) break;
        GenericCell[] item = items[itemCount];
        // Opens the row and closes its start tag so that cell elements can be nested inside.
        ctx.startTagNamespaces(3,"row",new int[] {3},new String[] {""}).closeStartContent();
        // An empty inner array writes an empty row, which reads back as a zero-length row.
        JiBX_conf_bind_marshal_1_30(item,ctx);
        // Ends the row using the same namespace index and name as the start tag.
        ctx.endTag(3,"row");
      }
      ctx.popObject();
    }
/**
 * Starting buffer for unmarshal_1_32, sixteen null FreqMarker slots.
 */
public static FreqMarker[] JiBX_conf_bind_newinstance_1_32(UnmarshallingContext ctx) throws JiBXException {
    return new FreqMarker[16];
  }
/**
 * Reads FreqMarker entries through index 103. marshal_1_32 writes them, this time with a matching
 * suffix.
 */
public static FreqMarker[] JiBX_conf_bind_unmarshal_1_32(FreqMarker[] items, UnmarshallingContext ctx) throws JiBXException {
      ctx.pushTrackedObject(items);
      int itemCount = -1;
      while (((IUnmarshallingContext)ctx).getUnmarshaller(103).isPresent(ctx)) {
        FreqMarker item1 = (FreqMarker)((IUnmarshallingContext)ctx).getUnmarshaller(103).unmarshal(null, ctx);
        ++itemCount;
        if (itemCount - items.length >= 0) items=(FreqMarker[])Utility.growArray(items);
        items[itemCount]=item1;
      }
      // One marker gives length 1, and sixteen fill the starting buffer and return length 16 with
      // no growth.
      items=(FreqMarker[])Utility.resizeArray(itemCount+1,items);
      ctx.popObject();
      return items;
  }
/**
 * Writes FreqMarker arrays through baseMarshal at index 103, so each marker's runtime class picks
 * its mapping.
 */
public static void JiBX_conf_bind_marshal_1_32(FreqMarker[] items, MarshallingContext ctx) throws JiBXException {
      int itemCount = -1;
      ctx.pushObject(items);
      while (true) {
        itemCount++;
        if (itemCount - items.length >= 0) break;
        FreqMarker item = items[itemCount];
        ((IAbstractMarshaller)((IMarshallingContext)ctx).getMarshaller(103,"pritenix.webomt.data.freqmarker.FreqMarker")).baseMarshal(item,ctx);
      }
      ctx.popObject();
    }
/**
 * Starting buffer for unmarshal_1_33, sixteen null Frequency slots.
 */
public static Frequency[] JiBX_conf_bind_newinstance_1_33(UnmarshallingContext ctx) throws JiBXException {
    return new Frequency[16];
  }
/**
 * Reads Frequency entries through index 27; marshal_1_33 writes them back.
 */
public static Frequency[] JiBX_conf_bind_unmarshal_1_33(Frequency[] items, UnmarshallingContext ctx) throws JiBXException {
      ctx.pushTrackedObject(items);
      int itemCount = -1;
      while (((IUnmarshallingContext)ctx).getUnmarshaller(27).isPresent(ctx)) {
        Frequency item1 = (Frequency)((IUnmarshallingContext)ctx).getUnmarshaller(27).unmarshal(null, ctx);
        ++itemCount;
        // The seventeenth frequency (itemCount 16) is the first one that forces a larger array.
        if (itemCount - items.length >= 0) items=(Frequency[])Utility.growArray(items);
        items[itemCount]=item1;
      }
      items=(Frequency[])Utility.resizeArray(itemCount+1,items);
      ctx.popObject();
      return items;
  }
/**
 * Writes Frequency arrays through index 27.
 */
public static void JiBX_conf_bind_marshal_1_33(Frequency[] items, MarshallingContext ctx) throws JiBXException {
      int itemCount = -1;
      ctx.pushObject(items);
      while (true) {
        itemCount++;
        if (itemCount - items.length >= 0) break;
        Frequency item = items[itemCount];
        ((IMarshallingContext)ctx).getMarshaller(27,"pritenix.webomt.data.freqmarker.Frequency").marshal(item,ctx);
      }
      ctx.popObject();
    }
/**
 * Starting buffer for unmarshal_1_34, sixteen null GearWheel slots.
 */
public static GearWheel[] JiBX_conf_bind_newinstance_1_34(UnmarshallingContext ctx) throws JiBXException {
    return new GearWheel[16];
  }
/**
 * Reads GearWheel entries through index 29. Their writer is marshal_1_35; the WheelWheel writer is
 * marshal_1_36.
 */
public static GearWheel[] JiBX_conf_bind_unmarshal_1_34(GearWheel[] items, UnmarshallingContext ctx) throws JiBXException {
      ctx.pushTrackedObject(items);
      int itemCount = -1;
      while (((IUnmarshallingContext)ctx).getUnmarshaller(29).isPresent(ctx)) {
        GearWheel item1 = (GearWheel)((IUnmarshallingContext)ctx).getUnmarshaller(29).unmarshal(null, ctx);
        ++itemCount;
        if (itemCount - items.length >= 0) items=(GearWheel[])Utility.growArray(items);
        items[itemCount]=item1;
      }
      // The result length equals the number of GearWheel elements read in sequence.
      items=(GearWheel[])Utility.resizeArray(itemCount+1,items);
      ctx.popObject();
      return items;
  }
/**
 * Starting buffer for unmarshal_1_35, sixteen null WheelWheel slots.
 */
public static WheelWheel[] JiBX_conf_bind_newinstance_1_35(UnmarshallingContext ctx) throws JiBXException {
    return new WheelWheel[16];
  }
/**
 * Reads WheelWheel entries through index 30, written back by marshal_1_36.
 */
public static WheelWheel[] JiBX_conf_bind_unmarshal_1_35(WheelWheel[] items, UnmarshallingContext ctx) throws JiBXException {
      ctx.pushTrackedObject(items);
      int itemCount = -1;
      while (((IUnmarshallingContext)ctx).getUnmarshaller(30).isPresent(ctx)) {
        WheelWheel item1 = (WheelWheel)((IUnmarshallingContext)ctx).getUnmarshaller(30).unmarshal(null, ctx);
        ++itemCount;
        if (itemCount - items.length >= 0) items=(WheelWheel[])Utility.growArray(items);
        items[itemCount]=item1;
      }
      // With no WheelWheel elements present, this returns a zero-length array.
      items=(WheelWheel[])Utility.resizeArray(itemCount+1,items);
      ctx.popObject();
      return items;
  }
/**
 * Writes GearWheel arrays through index 29, counterpart of unmarshal_1_34.
 */
public static void JiBX_conf_bind_marshal_1_35(GearWheel[] items, MarshallingContext ctx) throws JiBXException {
      int itemCount = -1;
      ctx.pushObject(items);
      while (true) {
        itemCount++;
        if (itemCount - items.length >= 0) break;
        GearWheel item = items[itemCount];
        ((IMarshallingContext)ctx).getMarshaller(29,"pritenix.webomt.data.freqmarker.GearWheel").marshal(item,ctx);
      }
      ctx.popObject();
    }
/**
 * Writes WheelWheel arrays through index 30, counterpart of unmarshal_1_35.
 */
public static void JiBX_conf_bind_marshal_1_36(WheelWheel[] items, MarshallingContext ctx) throws JiBXException {
      int itemCount = -1;
      ctx.pushObject(items);
      while (true) {
        itemCount++;
        if (itemCount - items.length >= 0) break;
        WheelWheel item = items[itemCount];
        ((IMarshallingContext)ctx).getMarshaller(30,"pritenix.webomt.data.freqmarker.WheelWheel").marshal(item,ctx);
      }
      ctx.popObject();
    }
/**
 * Starting buffer for unmarshal_1_36, sixteen null DeviceSetupData slots.
 */
public static DeviceSetupData[] JiBX_conf_bind_newinstance_1_36(UnmarshallingContext ctx) throws JiBXException {
    return new DeviceSetupData[16];
  }
/**
 * Reads DeviceSetupData entries through index 17; marshal_1_37 writes them back.
 */
public static DeviceSetupData[] JiBX_conf_bind_unmarshal_1_36(DeviceSetupData[] items, UnmarshallingContext ctx) throws JiBXException {
      ctx.pushTrackedObject(items);
      int itemCount = -1;
      while (((IUnmarshallingContext)ctx).getUnmarshaller(17).isPresent(ctx)) {
        DeviceSetupData item1 = (DeviceSetupData)((IUnmarshallingContext)ctx).getUnmarshaller(17).unmarshal(null, ctx);
        ++itemCount;
        if (itemCount - items.length >= 0) items=(DeviceSetupData[])Utility.growArray(items);
        items[itemCount]=item1;
      }
      // Trimming gives callers a compact array whose length is the device count.
      items=(DeviceSetupData[])Utility.resizeArray(itemCount+1,items);
      ctx.popObject();
      return items;
  }
/**
 * Writes DeviceSetupData arrays through index 17 in index order.
 */
public static void JiBX_conf_bind_marshal_1_37(DeviceSetupData[] items, MarshallingContext ctx) throws JiBXException {
      int itemCount = -1;
      ctx.pushObject(items);
      while (true) {
        itemCount++;
        if (itemCount - items.length >= 0) break;
        DeviceSetupData item = items[itemCount];
        ((IMarshallingContext)ctx).getMarshaller(17,"pritenix.webomt.data.device.DeviceSetupData").marshal(item,ctx);
      }
      ctx.popObject();
    }
/**
 * Starting buffer for unmarshal_1_37, sixteen null SpectrumValue slots.
 */
public static SpectrumValue[] JiBX_conf_bind_newinstance_1_37(UnmarshallingContext ctx) throws JiBXException {
    return new SpectrumValue[16];
  }
/**
 * Reads SpectrumValue entries through index 38, with marshal_1_38 as the writer.
 */
public static SpectrumValue[] JiBX_conf_bind_unmarshal_1_37(SpectrumValue[] items, UnmarshallingContext ctx) throws JiBXException {
      ctx.pushTrackedObject(items);
      int itemCount = -1;
      while (((IUnmarshallingContext)ctx).getUnmarshaller(38).isPresent(ctx)) {
        SpectrumValue item1 = (SpectrumValue)((IUnmarshallingContext)ctx).getUnmarshaller(38).unmarshal(null, ctx);
        ++itemCount;
        // Long spectra grow the buffer repeatedly; each growArray result keeps all entries read so
        // far.
        if (itemCount - items.length >= 0) items=(SpectrumValue[])Utility.growArray(items);
        items[itemCount]=item1;
      }
      items=(SpectrumValue[])Utility.resizeArray(itemCount+1,items);
      ctx.popObject();
      return items;
  }
/**
 * Writes SpectrumValue arrays through index 38.
 */
public static void JiBX_conf_bind_marshal_1_38(SpectrumValue[] items, MarshallingContext ctx) throws JiBXException {
      int itemCount = -1;
      ctx.pushObject(items);
      while (true) {
        itemCount++;
        if (itemCount - items.length >= 0) break;
        SpectrumValue item = items[itemCount];
        ((IMarshallingContext)ctx).getMarshaller(38,"pritenix.webomt.data.measurement.SpectrumValue").marshal(item,ctx);
      }
      ctx.popObject();
    }
/**
 * Starting buffer for unmarshal_1_38, sixteen null TimeSignalValue slots.
 */
public static TimeSignalValue[] JiBX_conf_bind_newinstance_1_38(UnmarshallingContext ctx) throws JiBXException {
    return new TimeSignalValue[16];
  }
/**
 * Reads TimeSignalValue entries through index 40; marshal_1_39 writes them back.
 */
public static TimeSignalValue[] JiBX_conf_bind_unmarshal_1_38(TimeSignalValue[] items, UnmarshallingContext ctx) throws JiBXException {
      ctx.pushTrackedObject(items);
      int itemCount = -1;
      while (((IUnmarshallingContext)ctx).getUnmarshaller(40).isPresent(ctx)) {
        TimeSignalValue item1 = (TimeSignalValue)((IUnmarshallingContext)ctx).getUnmarshaller(40).unmarshal(null, ctx);
        ++itemCount;
        if (itemCount - items.length >= 0) items=(TimeSignalValue[])Utility.growArray(items);
        items[itemCount]=item1;
      }
      // For 100 samples, itemCount ends at 99 and the result has length 100.
      items=(TimeSignalValue[])Utility.resizeArray(itemCount+1,items);
      ctx.popObject();
      return items;
  }
/**
 * Writes TimeSignalValue arrays through index 40.
 */
public static void JiBX_conf_bind_marshal_1_39(TimeSignalValue[] items, MarshallingContext ctx) throws JiBXException {
      int itemCount = -1;
      ctx.pushObject(items);
      while (true) {
        itemCount++;
        if (itemCount - items.length >= 0) break;
        TimeSignalValue item = items[itemCount];
        ((IMarshallingContext)ctx).getMarshaller(40,"pritenix.webomt.data.measurement.TimeSignalValue").marshal(item,ctx);
      }
      ctx.popObject();
    }
/**
 * Starting buffer for unmarshal_1_39, sixteen null Template slots.
 */
public static Template[] JiBX_conf_bind_newinstance_1_39(UnmarshallingContext ctx) throws JiBXException {
    return new Template[16];
  }
/**
 * Reads Template entries through index 2. Their writer is marshal_1_40; marshal_1_39 writes
 * TimeSignalValue.
 */
public static Template[] JiBX_conf_bind_unmarshal_1_39(Template[] items, UnmarshallingContext ctx) throws JiBXException {
      ctx.pushTrackedObject(items);
      int itemCount = -1;
      while (((IUnmarshallingContext)ctx).getUnmarshaller(2).isPresent(ctx)) {
        Template item1 = (Template)((IUnmarshallingContext)ctx).getUnmarshaller(2).unmarshal(null, ctx);
        ++itemCount;
        if (itemCount - items.length >= 0) items=(Template[])Utility.growArray(items);
        items[itemCount]=item1;
      }
      // Zero templates read gives a zero-length array.
      items=(Template[])Utility.resizeArray(itemCount+1,items);
      ctx.popObject();
      return items;
  }
/**
 * Starting buffer for unmarshal_1_40, sixteen null Finding slots.
 */
public static Finding[] JiBX_conf_bind_newinstance_1_40(UnmarshallingContext ctx) throws JiBXException {
    return new Finding[16];
  }
/**
 * Reads Finding entries through index 22. Their writer is marshal_1_41, because marshal_1_40
 * writes Template.
 */
public static Finding[] JiBX_conf_bind_unmarshal_1_40(Finding[] items, UnmarshallingContext ctx) throws JiBXException {
      ctx.pushTrackedObject(items);
      int itemCount = -1;
      while (((IUnmarshallingContext)ctx).getUnmarshaller(22).isPresent(ctx)) {
        Finding item1 = (Finding)((IUnmarshallingContext)ctx).getUnmarshaller(22).unmarshal(null, ctx);
        ++itemCount;
        if (itemCount - items.length >= 0) items=(Finding[])Utility.growArray(items);
        items[itemCount]=item1;
      }
      // The result length is the number of Finding elements read in sequence.
      items=(Finding[])Utility.resizeArray(itemCount+1,items);
      ctx.popObject();
      return items;
  }
/**
 * Writes Template arrays through index 2, counterpart of unmarshal_1_39.
 */
public static void JiBX_conf_bind_marshal_1_40(Template[] items, MarshallingContext ctx) throws JiBXException {
      int itemCount = -1;
      ctx.pushObject(items);
      while (true) {
        itemCount++;
        if (itemCount - items.length >= 0) break;
        Template item = items[itemCount];
        ((IMarshallingContext)ctx).getMarshaller(2,"pritenix.webomt.client.report.template.Template").marshal(item,ctx);
      }
      ctx.popObject();
    }
/**
 * Writes Finding arrays through index 22, counterpart of unmarshal_1_40.
 */
public static void JiBX_conf_bind_marshal_1_41(Finding[] items, MarshallingContext ctx) throws JiBXException {
      int itemCount = -1;
      ctx.pushObject(items);
      while (true) {
        itemCount++;
        if (itemCount - items.length >= 0) break;
        Finding item = items[itemCount];
        ((IMarshallingContext)ctx).getMarshaller(22,"pritenix.webomt.data.finding.Finding").marshal(item,ctx);
      }
      ctx.popObject();
    }
/**
 * Starting buffer for unmarshal_1_41, sixteen null SequenceElement slots.
 */
public static SequenceElement[] JiBX_conf_bind_newinstance_1_41(UnmarshallingContext ctx) throws JiBXException {
    return new SequenceElement[16];
  }
/**
 * Reads SequenceElement entries through index 48; marshal_1_42 writes them back.
 */
public static SequenceElement[] JiBX_conf_bind_unmarshal_1_41(SequenceElement[] items, UnmarshallingContext ctx) throws JiBXException {
      ctx.pushTrackedObject(items);
      int itemCount = -1;
      while (((IUnmarshallingContext)ctx).getUnmarshaller(48).isPresent(ctx)) {
        SequenceElement item1 = (SequenceElement)((IUnmarshallingContext)ctx).getUnmarshaller(48).unmarshal(null, ctx);
        ++itemCount;
        if (itemCount - items.length >= 0) items=(SequenceElement[])Utility.growArray(items);
        items[itemCount]=item1;
      }
      // Order is kept, so for example sequence steps read as A, B and C come back at indices 0, 1
      // and 2.
      items=(SequenceElement[])Utility.resizeArray(itemCount+1,items);
      ctx.popObject();
      return items;
  }
/**
 * Writes SequenceElement arrays through index 48 in index order.
 */
public static void JiBX_conf_bind_marshal_1_42(SequenceElement[] items, MarshallingContext ctx) throws JiBXException {
      int itemCount = -1;
      ctx.pushObject(items);
      while (true) {
        itemCount++;
        if (itemCount - items.length >= 0) break;
        SequenceElement item = items[itemCount];
        ((IMarshallingContext)ctx).getMarshaller(48,"pritenix.webomt.data.seq.SequenceElement").marshal(item,ctx);
      }
      ctx.popObject();
    }
/**
 * Starting buffer for unmarshal_1_42, sixteen null ReportColumn slots.
 */
public static ReportColumn[] JiBX_conf_bind_newinstance_1_42(UnmarshallingContext ctx) throws JiBXException {
    return new ReportColumn[16];
  }
/**
 * Reads ReportColumn entries through index 63, written back by marshal_1_43.
 */
public static ReportColumn[] JiBX_conf_bind_unmarshal_1_42(ReportColumn[] items, UnmarshallingContext ctx) throws JiBXException {
      ctx.pushTrackedObject(items);
      int itemCount = -1;
      while (((IUnmarshallingContext)ctx).getUnmarshaller(63).isPresent(ctx)) {
        ReportColumn item1 = (ReportColumn)((IUnmarshallingContext)ctx).getUnmarshaller(63).unmarshal(null, ctx);
        ++itemCount;
        if (itemCount - items.length >= 0) items=(ReportColumn[])Utility.growArray(items);
        items[itemCount]=item1;
      }
      // Four columns leave itemCount at 3 and give a length-4 array.
      items=(ReportColumn[])Utility.resizeArray(itemCount+1,items);
      ctx.popObject();
      return items;
  }
/**
 * Starting buffer for unmarshal_1_43, sixteen null UploadReportHistory slots.
 */
public static UploadReportHistory[] JiBX_conf_bind_newinstance_1_43(UnmarshallingContext ctx) throws JiBXException {
    return new UploadReportHistory[16];
  }
/**
 * Reads UploadReportHistory entries through index 45; their writer is marshal_1_44.
 */
public static UploadReportHistory[] JiBX_conf_bind_unmarshal_1_43(UploadReportHistory[] items, UnmarshallingContext ctx) throws JiBXException {
      ctx.pushTrackedObject(items);
      int itemCount = -1;
      while (((IUnmarshallingContext)ctx).getUnmarshaller(45).isPresent(ctx)) {
        UploadReportHistory item1 = (UploadReportHistory)((IUnmarshallingContext)ctx).getUnmarshaller(45).unmarshal(null, ctx);
        ++itemCount;
        if (itemCount - items.length >= 0) items=(UploadReportHistory[])Utility.growArray(items);
        items[itemCount]=item1;
      }
      // An empty history gives a zero-length array, not null.
      items=(UploadReportHistory[])Utility.resizeArray(itemCount+1,items);
      ctx.popObject();
      return items;
  }
/**
 * Writes ReportColumn arrays through index 63, counterpart of unmarshal_1_42.
 */
public static void JiBX_conf_bind_marshal_1_43(ReportColumn[] items, MarshallingContext ctx) throws JiBXException {
      int itemCount = -1;
      ctx.pushObject(items);
      while (true) {
        itemCount++;
        if (itemCount - items.length >= 0) break;
        ReportColumn item = items[itemCount];
        ((IMarshallingContext)ctx).getMarshaller(63,"pritenix.webomt.data.template.ReportColumn").marshal(item,ctx);
      }
      ctx.popObject();
    }
/**
 * Writes UploadReportHistory arrays through index 45, counterpart of unmarshal_1_43.
 */
public static void JiBX_conf_bind_marshal_1_44(UploadReportHistory[] items, MarshallingContext ctx) throws JiBXException {
      int itemCount = -1;
      ctx.pushObject(items);
      while (true) {
        itemCount++;
        if (itemCount - items.length >= 0) break;
        UploadReportHistory item = items[itemCount];
        ((IMarshallingContext)ctx).getMarshaller(45,"pritenix.webomt.data.route.UploadReportHistory").marshal(item,ctx);
      }
      ctx.popObject();
    }
/**
 * Starting buffer for unmarshal_1_45, sixteen null TrendingParameter slots.
 */
public static TrendingParameter[] JiBX_conf_bind_newinstance_1_45(UnmarshallingContext ctx) throws JiBXException {
    return new TrendingParameter[16];
  }
/**
 * Reads TrendingParameter entries through index 88, with marshal_1_45 as the writer.
 */
public static TrendingParameter[] JiBX_conf_bind_unmarshal_1_45(TrendingParameter[] items, UnmarshallingContext ctx) throws JiBXException {
      ctx.pushTrackedObject(items);
      int itemCount = -1;
      while (((IUnmarshallingContext)ctx).getUnmarshaller(88).isPresent(ctx)) {
        TrendingParameter item1 = (TrendingParameter)((IUnmarshallingContext)ctx).getUnmarshaller(88).unmarshal(null, ctx);
        ++itemCount;
        if (itemCount - items.length >= 0) items=(TrendingParameter[])Utility.growArray(items);
        items[itemCount]=item1;
      }
      // The result length equals the number of parameters read.
      items=(TrendingParameter[])Utility.resizeArray(itemCount+1,items);
      ctx.popObject();
      return items;
  }
/**
 * Writes TrendingParameter arrays through index 88.
 */
public static void JiBX_conf_bind_marshal_1_45(TrendingParameter[] items, MarshallingContext ctx) throws JiBXException {
      int itemCount = -1;
      ctx.pushObject(items);
      while (true) {
        itemCount++;
        if (itemCount - items.length >= 0) break;
        TrendingParameter item = items[itemCount];
        ((IMarshallingContext)ctx).getMarshaller(88,"pritenix.webomt.data.tree.job.TrendingParameter").marshal(item,ctx);
      }
      ctx.popObject();
    }
/**
 * Starting buffer for unmarshal_1_46, sixteen null Report slots.
 */
public static Report[] JiBX_conf_bind_newinstance_1_46(UnmarshallingContext ctx) throws JiBXException {
    return new Report[16];
  }
/**
 * Reads Report entries through index 44; marshal_1_46 writes them back.
 */
public static Report[] JiBX_conf_bind_unmarshal_1_46(Report[] items, UnmarshallingContext ctx) throws JiBXException {
      ctx.pushTrackedObject(items);
      int itemCount = -1;
      while (((IUnmarshallingContext)ctx).getUnmarshaller(44).isPresent(ctx)) {
        Report item1 = (Report)((IUnmarshallingContext)ctx).getUnmarshaller(44).unmarshal(null, ctx);
        ++itemCount;
        if (itemCount - items.length >= 0) items=(Report[])Utility.growArray(items);
        items[itemCount]=item1;
      }
      // Trims to the report count, for example 2 reports give length 2.
      items=(Report[])Utility.resizeArray(itemCount+1,items);
      ctx.popObject();
      return items;
  }
/**
 * Writes Report arrays through index 44 in index order.
 */
public static void JiBX_conf_bind_marshal_1_46(Report[] items, MarshallingContext ctx) throws JiBXException {
      int itemCount = -1;
      ctx.pushObject(items);
      while (true) {
        itemCount++;
        if (itemCount - items.length >= 0) break;
        Report item = items[itemCount];
        ((IMarshallingContext)ctx).getMarshaller(44,"pritenix.webomt.data.report.Report").marshal(item,ctx);
      }
      ctx.popObject();
    }
/**
 * Starting buffer for unmarshal_1_47, sixteen null GraphZoomStep slots.
 */
public static GraphZoomStep[] JiBX_conf_bind_newinstance_1_47(UnmarshallingContext ctx) throws JiBXException {
    return new GraphZoomStep[16];
  }
/**
 * Reads GraphZoomStep entries through index 60, written back by marshal_1_48.
 */
public static GraphZoomStep[] JiBX_conf_bind_unmarshal_1_47(GraphZoomStep[] items, UnmarshallingContext ctx) throws JiBXException {
      ctx.pushTrackedObject(items);
      int itemCount = -1;
      while (((IUnmarshallingContext)ctx).getUnmarshaller(60).isPresent(ctx)) {
        GraphZoomStep item1 = (GraphZoomStep)((IUnmarshallingContext)ctx).getUnmarshaller(60).unmarshal(null, ctx);
        ++itemCount;
        if (itemCount - items.length >= 0) items=(GraphZoomStep[])Utility.growArray(items);
        items[itemCount]=item1;
      }
      // Zoom steps keep their document order in the returned array.
      items=(GraphZoomStep[])Utility.resizeArray(itemCount+1,items);
      ctx.popObject();
      return items;
  }
/**
 * Writes GraphZoomStep arrays through index 60.
 */
public static void JiBX_conf_bind_marshal_1_48(GraphZoomStep[] items, MarshallingContext ctx) throws JiBXException {
      int itemCount = -1;
      ctx.pushObject(items);
      while (true) {
        itemCount++;
        if (itemCount - items.length >= 0) break;
        GraphZoomStep item = items[itemCount];
        ((IMarshallingContext)ctx).getMarshaller(60,"pritenix.webomt.data.template.GraphZoomStep").marshal(item,ctx);
      }
      ctx.popObject();
    }
/**
 * Starting buffer for unmarshal_1_49, sixteen null AlarmClass slots.
 */
public static AlarmClass[] JiBX_conf_bind_newinstance_1_49(UnmarshallingContext ctx) throws JiBXException {
    return new AlarmClass[16];
  }
/**
 * Reads AlarmClass entries through index 11; marshal_1_50 writes them back.
 */
public static AlarmClass[] JiBX_conf_bind_unmarshal_1_49(AlarmClass[] items, UnmarshallingContext ctx) throws JiBXException {
      ctx.pushTrackedObject(items);
      int itemCount = -1;
      while (((IUnmarshallingContext)ctx).getUnmarshaller(11).isPresent(ctx)) {
        AlarmClass item1 = (AlarmClass)((IUnmarshallingContext)ctx).getUnmarshaller(11).unmarshal(null, ctx);
        ++itemCount;
        if (itemCount - items.length >= 0) items=(AlarmClass[])Utility.growArray(items);
        items[itemCount]=item1;
      }
      // With no AlarmClass elements, itemCount stays at -1 and the result is a zero-length array.
      items=(AlarmClass[])Utility.resizeArray(itemCount+1,items);
      ctx.popObject();
      return items;
  }
/**
 * Writes AlarmClass arrays through index 11.
 */
public static void JiBX_conf_bind_marshal_1_50(AlarmClass[] items, MarshallingContext ctx) throws JiBXException {
      int itemCount = -1;
      ctx.pushObject(items);
      while (true) {
        itemCount++;
        if (itemCount - items.length >= 0) break;
        AlarmClass item = items[itemCount];
        ((IMarshallingContext)ctx).getMarshaller(11,"pritenix.webomt.data.alarm.AlarmClass").marshal(item,ctx);
      }
      ctx.popObject();
    }
/**
 * Starting buffer for unmarshal_1_51, sixteen null MultiView slots.
 */
public static MultiView[] JiBX_conf_bind_newinstance_1_51(UnmarshallingContext ctx) throws JiBXException {
    return new MultiView[16];
  }
/**
 * Reads MultiView entries through index 75; their writer is marshal_1_56.
 */
public static MultiView[] JiBX_conf_bind_unmarshal_1_51(MultiView[] items, UnmarshallingContext ctx) throws JiBXException {
      ctx.pushTrackedObject(items);
      int itemCount = -1;
      while (((IUnmarshallingContext)ctx).getUnmarshaller(75).isPresent(ctx)) {
        MultiView item1 = (MultiView)((IUnmarshallingContext)ctx).getUnmarshaller(75).unmarshal(null, ctx);
        ++itemCount;
        if (itemCount - items.length >= 0) items=(MultiView[])Utility.growArray(items);
        items[itemCount]=item1;
      }
      // The result length is the MultiView count read in sequence.
      items=(MultiView[])Utility.resizeArray(itemCount+1,items);
      ctx.popObject();
      return items;
  }
/**
 * Starting buffer for unmarshal_1_52, sixteen null OperatingState slots.
 */
public static OperatingState[] JiBX_conf_bind_newinstance_1_52(UnmarshallingContext ctx) throws JiBXException {
    return new OperatingState[16];
  }
/**
 * Reads OperatingState entries through index 43, written back by marshal_1_57.
 */
public static OperatingState[] JiBX_conf_bind_unmarshal_1_52(OperatingState[] items, UnmarshallingContext ctx) throws JiBXException {
      ctx.pushTrackedObject(items);
      int itemCount = -1;
      while (((IUnmarshallingContext)ctx).getUnmarshaller(43).isPresent(ctx)) {
        OperatingState item1 = (OperatingState)((IUnmarshallingContext)ctx).getUnmarshaller(43).unmarshal(null, ctx);
        ++itemCount;
        if (itemCount - items.length >= 0) items=(OperatingState[])Utility.growArray(items);
        items[itemCount]=item1;
      }
      // Three states return a length-3 array.
      items=(OperatingState[])Utility.resizeArray(itemCount+1,items);
      ctx.popObject();
      return items;
  }
/**
 * Starting buffer for unmarshal_1_53, sixteen null MPServer slots.
 */
public static MPServer[] JiBX_conf_bind_newinstance_1_53(UnmarshallingContext ctx) throws JiBXException {
    return new MPServer[16];
  }
/**
 * Reads MPServer entries through index 42; marshal_1_58 writes them back.
 */
public static MPServer[] JiBX_conf_bind_unmarshal_1_53(MPServer[] items, UnmarshallingContext ctx) throws JiBXException {
      ctx.pushTrackedObject(items);
      int itemCount = -1;
      while (((IUnmarshallingContext)ctx).getUnmarshaller(42).isPresent(ctx)) {
        MPServer item1 = (MPServer)((IUnmarshallingContext)ctx).getUnmarshaller(42).unmarshal(null, ctx);
        ++itemCount;
        if (itemCount - items.length >= 0) items=(MPServer[])Utility.growArray(items);
        items[itemCount]=item1;
      }
      // The trimmed array holds only the servers actually read.
      items=(MPServer[])Utility.resizeArray(itemCount+1,items);
      ctx.popObject();
      return items;
  }
/**
 * Starting buffer for unmarshal_1_54, sixteen null NodeFile slots.
 */
public static NodeFile[] JiBX_conf_bind_newinstance_1_54(UnmarshallingContext ctx) throws JiBXException {
    return new NodeFile[16];
  }
/**
 * Reads NodeFile entries through index 77, with marshal_1_59 as the writer.
 */
public static NodeFile[] JiBX_conf_bind_unmarshal_1_54(NodeFile[] items, UnmarshallingContext ctx) throws JiBXException {
      ctx.pushTrackedObject(items);
      int itemCount = -1;
      while (((IUnmarshallingContext)ctx).getUnmarshaller(77).isPresent(ctx)) {
        NodeFile item1 = (NodeFile)((IUnmarshallingContext)ctx).getUnmarshaller(77).unmarshal(null, ctx);
        ++itemCount;
        if (itemCount - items.length >= 0) items=(NodeFile[])Utility.growArray(items);
        items[itemCount]=item1;
      }
      // No files gives a zero-length array.
      items=(NodeFile[])Utility.resizeArray(itemCount+1,items);
      ctx.popObject();
      return items;
  }
/**
 * Starting buffer for unmarshal_1_55, sixteen null NodeBitmap slots.
 */
public static NodeBitmap[] JiBX_conf_bind_newinstance_1_55(UnmarshallingContext ctx) throws JiBXException {
    return new NodeBitmap[16];
  }
/**
 * Reads NodeBitmap entries through index 76; marshal_1_60 writes them back.
 */
public static NodeBitmap[] JiBX_conf_bind_unmarshal_1_55(NodeBitmap[] items, UnmarshallingContext ctx) throws JiBXException {
      ctx.pushTrackedObject(items);
      int itemCount = -1;
      while (((IUnmarshallingContext)ctx).getUnmarshaller(76).isPresent(ctx)) {
        NodeBitmap item1 = (NodeBitmap)((IUnmarshallingContext)ctx).getUnmarshaller(76).unmarshal(null, ctx);
        ++itemCount;
        if (itemCount - items.length >= 0) items=(NodeBitmap[])Utility.growArray(items);
        items[itemCount]=item1;
      }
      // The length is itemCount + 1, the number of bitmaps read.
      items=(NodeBitmap[])Utility.resizeArray(itemCount+1,items);
      ctx.popObject();
      return items;
  }
/**
 * Writes MultiView arrays through index 75, counterpart of unmarshal_1_51.
 */
public static void JiBX_conf_bind_marshal_1_56(MultiView[] items, MarshallingContext ctx) throws JiBXException {
      int itemCount = -1;
      ctx.pushObject(items);
      while (true) {
        itemCount++;
        if (itemCount - items.length >= 0) break;
        MultiView item = items[itemCount];
        ((IMarshallingContext)ctx).getMarshaller(75,"pritenix.webomt.data.tree.MultiView").marshal(item,ctx);
      }
      ctx.popObject();
    }
/**
 * Writes OperatingState arrays through index 43, counterpart of unmarshal_1_52.
 */
public static void JiBX_conf_bind_marshal_1_57(OperatingState[] items, MarshallingContext ctx) throws JiBXException {
      int itemCount = -1;
      ctx.pushObject(items);
      while (true) {
        itemCount++;
        if (itemCount - items.length >= 0) break;
        OperatingState item = items[itemCount];
        ((IMarshallingContext)ctx).getMarshaller(43,"pritenix.webomt.data.ostates.OperatingState").marshal(item,ctx);
      }
      ctx.popObject();
    }
/**
 * Writes MPServer arrays through index 42, counterpart of unmarshal_1_53.
 */
public static void JiBX_conf_bind_marshal_1_58(MPServer[] items, MarshallingContext ctx) throws JiBXException {
      int itemCount = -1;
      ctx.pushObject(items);
      while (true) {
        itemCount++;
        if (itemCount - items.length >= 0) break;
        MPServer item = items[itemCount];
        ((IMarshallingContext)ctx).getMarshaller(42,"pritenix.webomt.data.ostates.MPServer").marshal(item,ctx);
      }
      ctx.popObject();
    }
/**
 * Writes NodeFile arrays through index 77, counterpart of unmarshal_1_54.
 */
public static void JiBX_conf_bind_marshal_1_59(NodeFile[] items, MarshallingContext ctx) throws JiBXException {
      int itemCount = -1;
      ctx.pushObject(items);
      while (true) {
        itemCount++;
        if (itemCount - items.length >= 0) break;
        NodeFile item = items[itemCount];
        ((IMarshallingContext)ctx).getMarshaller(77,"pritenix.webomt.data.tree.NodeFile").marshal(item,ctx);
      }
      ctx.popObject();
    }
/**
 * Writes NodeBitmap arrays through index 76, counterpart of unmarshal_1_55.
 */
public static void JiBX_conf_bind_marshal_1_60(NodeBitmap[] items, MarshallingContext ctx) throws JiBXException {
      int itemCount = -1;
      ctx.pushObject(items);
      while (true) {
        itemCount++;
        if (itemCount - items.length >= 0) break;
        NodeBitmap item = items[itemCount];
        ((IMarshallingContext)ctx).getMarshaller(76,"pritenix.webomt.data.tree.NodeBitmap").marshal(item,ctx);
      }
      ctx.popObject();
    }
/**
 * Starting buffer for unmarshal_1_61, sixteen null JobDeviceInstructions slots.
 */
public static JobDeviceInstructions[] JiBX_conf_bind_newinstance_1_61(UnmarshallingContext ctx) throws JiBXException {
    return new JobDeviceInstructions[16];
  }
/**
 * Reads JobDeviceInstructions entries through index 84; their writer is marshal_1_64.
 */
public static JobDeviceInstructions[] JiBX_conf_bind_unmarshal_1_61(JobDeviceInstructions[] items, UnmarshallingContext ctx) throws JiBXException {
      ctx.pushTrackedObject(items);
      int itemCount = -1;
      while (((IUnmarshallingContext)ctx).getUnmarshaller(84).isPresent(ctx)) {
        JobDeviceInstructions item1 = (JobDeviceInstructions)((IUnmarshallingContext)ctx).getUnmarshaller(84).unmarshal(null, ctx);
        ++itemCount;
        if (itemCount - items.length >= 0) items=(JobDeviceInstructions[])Utility.growArray(items);
        items[itemCount]=item1;
      }
      // The result length equals the count of instruction elements read.
      items=(JobDeviceInstructions[])Utility.resizeArray(itemCount+1,items);
      ctx.popObject();
      return items;
  }
/**
 * Starting buffer for unmarshal_1_62, sixteen null JobComments slots.
 */
public static JobComments[] JiBX_conf_bind_newinstance_1_62(UnmarshallingContext ctx) throws JiBXException {
    return new JobComments[16];
  }
/**
 * Reads JobComments entries through index 83, written back by marshal_1_65.
 */
public static JobComments[] JiBX_conf_bind_unmarshal_1_62(JobComments[] items, UnmarshallingContext ctx) throws JiBXException {
      ctx.pushTrackedObject(items);
      int itemCount = -1;
      while (((IUnmarshallingContext)ctx).getUnmarshaller(83).isPresent(ctx)) {
        JobComments item1 = (JobComments)((IUnmarshallingContext)ctx).getUnmarshaller(83).unmarshal(null, ctx);
        ++itemCount;
        if (itemCount - items.length >= 0) items=(JobComments[])Utility.growArray(items);
        items[itemCount]=item1;
      }
      // One comment gives length 1, and none gives length 0.
      items=(JobComments[])Utility.resizeArray(itemCount+1,items);
      ctx.popObject();
      return items;
  }
/**
 * Starting buffer for unmarshal_1_63, sixteen null DataHistory slots.
 */
public static DataHistory[] JiBX_conf_bind_newinstance_1_63(UnmarshallingContext ctx) throws JiBXException {
    return new DataHistory[16];
  }
/**
 * Reads DataHistory entries through index 81; marshal_1_66 writes them back.
 */
public static DataHistory[] JiBX_conf_bind_unmarshal_1_63(DataHistory[] items, UnmarshallingContext ctx) throws JiBXException {
      ctx.pushTrackedObject(items);
      int itemCount = -1;
      while (((IUnmarshallingContext)ctx).getUnmarshaller(81).isPresent(ctx)) {
        DataHistory item1 = (DataHistory)((IUnmarshallingContext)ctx).getUnmarshaller(81).unmarshal(null, ctx);
        ++itemCount;
        // A history longer than sixteen entries passes through growArray before the later items
        // are stored.
        if (itemCount - items.length >= 0) items=(DataHistory[])Utility.growArray(items);
        items[itemCount]=item1;
      }
      items=(DataHistory[])Utility.resizeArray(itemCount+1,items);
      ctx.popObject();
      return items;
  }
/**
 * Starting buffer for unmarshal_1_64, sixteen null JobSensor slots.
 */
public static JobSensor[] JiBX_conf_bind_newinstance_1_64(UnmarshallingContext ctx) throws JiBXException {
    return new JobSensor[16];
  }
/**
 * Reads JobSensor entries through index 85. Their writer is marshal_1_67, because marshal_1_64
 * writes JobDeviceInstructions.
 */
public static JobSensor[] JiBX_conf_bind_unmarshal_1_64(JobSensor[] items, UnmarshallingContext ctx) throws JiBXException {
      ctx.pushTrackedObject(items);
      int itemCount = -1;
      while (((IUnmarshallingContext)ctx).getUnmarshaller(85).isPresent(ctx)) {
        JobSensor item1 = (JobSensor)((IUnmarshallingContext)ctx).getUnmarshaller(85).unmarshal(null, ctx);
        ++itemCount;
        if (itemCount - items.length >= 0) items=(JobSensor[])Utility.growArray(items);
        items[itemCount]=item1;
      }
      // The result length is the number of sensors read.
      items=(JobSensor[])Utility.resizeArray(itemCount+1,items);
      ctx.popObject();
      return items;
  }
/**
 * Writes JobDeviceInstructions arrays through index 84, counterpart of unmarshal_1_61.
 */
public static void JiBX_conf_bind_marshal_1_64(JobDeviceInstructions[] items, MarshallingContext ctx) throws JiBXException {
      int itemCount = -1;
      ctx.pushObject(items);
      while (true) {
        itemCount++;
        if (itemCount - items.length >= 0) break;
        JobDeviceInstructions item = items[itemCount];
        ((IMarshallingContext)ctx).getMarshaller(84,"pritenix.webomt.data.tree.job.JobDeviceInstructions").marshal(item,ctx);
      }
      ctx.popObject();
    }
/**
 * Writes JobComments arrays through index 83, counterpart of unmarshal_1_62.
 */
public static void JiBX_conf_bind_marshal_1_65(JobComments[] items, MarshallingContext ctx) throws JiBXException {
      int itemCount = -1;
      ctx.pushObject(items);
      while (true) {
        itemCount++;
        if (itemCount - items.length >= 0) break;
        JobComments item = items[itemCount];
        ((IMarshallingContext)ctx).getMarshaller(83,"pritenix.webomt.data.tree.job.JobComments").marshal(item,ctx);
      }
      ctx.popObject();
    }
/**
 * Writes DataHistory arrays through index 81, counterpart of unmarshal_1_63.
 */
public static void JiBX_conf_bind_marshal_1_66(DataHistory[] items, MarshallingContext ctx) throws JiBXException {
      int itemCount = -1;
      ctx.pushObject(items);
      while (true) {
        itemCount++;
        if (itemCount - items.length >= 0) break;
        DataHistory item = items[itemCount];
        ((IMarshallingContext)ctx).getMarshaller(81,"pritenix.webomt.data.tree.job.DataHistory").marshal(item,ctx);
      }
      ctx.popObject();
    }
/**
 * Writes JobSensor arrays through index 85, counterpart of unmarshal_1_64.
 */
public static void JiBX_conf_bind_marshal_1_67(JobSensor[] items, MarshallingContext ctx) throws JiBXException {
      int itemCount = -1;
      ctx.pushObject(items);
      while (true) {
        itemCount++;
        if (itemCount - items.length >= 0) break;
        JobSensor item = items[itemCount];
        ((IMarshallingContext)ctx).getMarshaller(85,"pritenix.webomt.data.tree.job.JobSensor").marshal(item,ctx);
      }
      ctx.popObject();
    }
/**
 * Starting buffer for unmarshal_1_68, sixteen null OnlineOrbitTaskInfo slots.
 */
public static OnlineOrbitTaskInfo[] JiBX_conf_bind_newinstance_1_68(UnmarshallingContext ctx) throws JiBXException {
    return new OnlineOrbitTaskInfo[16];
  }
/**
 * Reads OnlineOrbitTaskInfo entries through index 87; their writer is marshal_1_69.
 */
public static OnlineOrbitTaskInfo[] JiBX_conf_bind_unmarshal_1_68(OnlineOrbitTaskInfo[] items, UnmarshallingContext ctx) throws JiBXException {
      ctx.pushTrackedObject(items);
      int itemCount = -1;
      while (((IUnmarshallingContext)ctx).getUnmarshaller(87).isPresent(ctx)) {
        OnlineOrbitTaskInfo item1 = (OnlineOrbitTaskInfo)((IUnmarshallingContext)ctx).getUnmarshaller(87).unmarshal(null, ctx);
        ++itemCount;
        if (itemCount - items.length >= 0) items=(OnlineOrbitTaskInfo[])Utility.growArray(items);
        items[itemCount]=item1;
      }
      // The array is trimmed to the task count read.
      items=(OnlineOrbitTaskInfo[])Utility.resizeArray(itemCount+1,items);
      ctx.popObject();
      return items;
  }
/**
 * Starting buffer for unmarshal_1_69, sixteen null OfflineAdaptiveTaskInfo slots.
 */
public static OfflineAdaptiveTaskInfo[] JiBX_conf_bind_newinstance_1_69(UnmarshallingContext ctx) throws JiBXException {
    return new OfflineAdaptiveTaskInfo[16];
  }
/**
 * Reads OfflineAdaptiveTaskInfo entries through index 86. Their writer is marshal_1_70, because
 * marshal_1_69 writes the online tasks.
 */
public static OfflineAdaptiveTaskInfo[] JiBX_conf_bind_unmarshal_1_69(OfflineAdaptiveTaskInfo[] items, UnmarshallingContext ctx) throws JiBXException {
      ctx.pushTrackedObject(items);
      int itemCount = -1;
      while (((IUnmarshallingContext)ctx).getUnmarshaller(86).isPresent(ctx)) {
        OfflineAdaptiveTaskInfo item1 = (OfflineAdaptiveTaskInfo)((IUnmarshallingContext)ctx).getUnmarshaller(86).unmarshal(null, ctx);
        ++itemCount;
        if (itemCount - items.length >= 0) items=(OfflineAdaptiveTaskInfo[])Utility.growArray(items);
        items[itemCount]=item1;
      }
      // No tasks gives a zero-length array.
      items=(OfflineAdaptiveTaskInfo[])Utility.resizeArray(itemCount+1,items);
      ctx.popObject();
      return items;
  }
/**
 * Writes OnlineOrbitTaskInfo arrays through index 87, counterpart of unmarshal_1_68.
 */
public static void JiBX_conf_bind_marshal_1_69(OnlineOrbitTaskInfo[] items, MarshallingContext ctx) throws JiBXException {
      int itemCount = -1;
      ctx.pushObject(items);
      while (true) {
        itemCount++;
        if (itemCount - items.length >= 0) break;
        OnlineOrbitTaskInfo item = items[itemCount];
        ((IMarshallingContext)ctx).getMarshaller(87,"pritenix.webomt.data.tree.job.OnlineOrbitTaskInfo").marshal(item,ctx);
      }
      ctx.popObject();
    }
/**
 * Writes OfflineAdaptiveTaskInfo arrays through index 86, counterpart of unmarshal_1_69.
 */
public static void JiBX_conf_bind_marshal_1_70(OfflineAdaptiveTaskInfo[] items, MarshallingContext ctx) throws JiBXException {
      int itemCount = -1;
      ctx.pushObject(items);
      while (true) {
        itemCount++;
        if (itemCount - items.length >= 0) break;
        OfflineAdaptiveTaskInfo item = items[itemCount];
        ((IMarshallingContext)ctx).getMarshaller(86,"pritenix.webomt.data.tree.job.OfflineAdaptiveTaskInfo").marshal(item,ctx);
      }
      ctx.popObject();
    }
/**
 * Starting buffer for unmarshal_1_70, sixteen null UserInfo slots.
 */
public static UserInfo[] JiBX_conf_bind_newinstance_1_70(UnmarshallingContext ctx) throws JiBXException {
    return new UserInfo[16];
  }
/**
 * Reads UserInfo entries through index 94; marshal_1_71 writes them back.
 */
public static UserInfo[] JiBX_conf_bind_unmarshal_1_70(UserInfo[] items, UnmarshallingContext ctx) throws JiBXException {
      ctx.pushTrackedObject(items);
      int itemCount = -1;
      while (((IUnmarshallingContext)ctx).getUnmarshaller(94).isPresent(ctx)) {
        UserInfo item1 = (UserInfo)((IUnmarshallingContext)ctx).getUnmarshaller(94).unmarshal(null, ctx);
        ++itemCount;
        if (itemCount - items.length >= 0) items=(UserInfo[])Utility.growArray(items);
        items[itemCount]=item1;
      }
      // Trims to the number of users, for example 5 users give length 5.
      items=(UserInfo[])Utility.resizeArray(itemCount+1,items);
      ctx.popObject();
      return items;
  }
/**
 * Starting buffer for unmarshal_1_71, sixteen null GroupRights slots.
 */
public static GroupRights[] JiBX_conf_bind_newinstance_1_71(UnmarshallingContext ctx) throws JiBXException {
    return new GroupRights[16];
  }
/**
 * Reads GroupRights entries through index 89. Their writer is marshal_1_72, because marshal_1_71
 * writes UserInfo.
 */
public static GroupRights[] JiBX_conf_bind_unmarshal_1_71(GroupRights[] items, UnmarshallingContext ctx) throws JiBXException {
      ctx.pushTrackedObject(items);
      int itemCount = -1;
      while (((IUnmarshallingContext)ctx).getUnmarshaller(89).isPresent(ctx)) {
        GroupRights item1 = (GroupRights)((IUnmarshallingContext)ctx).getUnmarshaller(89).unmarshal(null, ctx);
        ++itemCount;
        if (itemCount - items.length >= 0) items=(GroupRights[])Utility.growArray(items);
        items[itemCount]=item1;
      }
      // The length is the count of rights entries read.
      items=(GroupRights[])Utility.resizeArray(itemCount+1,items);
      ctx.popObject();
      return items;
  }
/**
 * Writes UserInfo arrays through index 94, counterpart of unmarshal_1_70.
 */
public static void JiBX_conf_bind_marshal_1_71(UserInfo[] items, MarshallingContext ctx) throws JiBXException {
      int itemCount = -1;
      ctx.pushObject(items);
      while (true) {
        itemCount++;
        if (itemCount - items.length >= 0) break;
        UserInfo item = items[itemCount];
        ((IMarshallingContext)ctx).getMarshaller(94,"pritenix.webomt.data.user.UserInfo").marshal(item,ctx);
      }
      ctx.popObject();
    }
/**
 * Writes GroupRights arrays through index 89, counterpart of unmarshal_1_71.
 */
public static void JiBX_conf_bind_marshal_1_72(GroupRights[] items, MarshallingContext ctx) throws JiBXException {
      int itemCount = -1;
      ctx.pushObject(items);
      while (true) {
        itemCount++;
        if (itemCount - items.length >= 0) break;
        GroupRights item = items[itemCount];
        ((IMarshallingContext)ctx).getMarshaller(89,"pritenix.webomt.data.user.GroupRights").marshal(item,ctx);
      }
      ctx.popObject();
    }
/**
 * Starting buffer for unmarshal_1_72, sixteen null UserUnitSettings slots.
 */
public static UserUnitSettings[] JiBX_conf_bind_newinstance_1_72(UnmarshallingContext ctx) throws JiBXException {
    return new UserUnitSettings[16];
  }
/**
 * Reads UserUnitSettings entries through index 95; marshal_1_73 writes them back.
 */
public static UserUnitSettings[] JiBX_conf_bind_unmarshal_1_72(UserUnitSettings[] items, UnmarshallingContext ctx) throws JiBXException {
      ctx.pushTrackedObject(items);
      int itemCount = -1;
      while (((IUnmarshallingContext)ctx).getUnmarshaller(95).isPresent(ctx)) {
        UserUnitSettings item1 = (UserUnitSettings)((IUnmarshallingContext)ctx).getUnmarshaller(95).unmarshal(null, ctx);
        ++itemCount;
        if (itemCount - items.length >= 0) items=(UserUnitSettings[])Utility.growArray(items);
        items[itemCount]=item1;
      }
      // With no settings present, itemCount stays at -1 and the result is a zero-length array.
      items=(UserUnitSettings[])Utility.resizeArray(itemCount+1,items);
      ctx.popObject();
      return items;
  }
/**
 * Writes UserUnitSettings arrays through index 95. The array must not be null, and an empty array
 * writes nothing between the push and the pop.
 */
public static void JiBX_conf_bind_marshal_1_73(UserUnitSettings[] items, MarshallingContext ctx) throws JiBXException {
      int itemCount = -1;
      ctx.pushObject(items);
      while (true) {
        itemCount++;
        if (itemCount - items.length >= 0) break;
        UserUnitSettings item = items[itemCount];
        ((IMarshallingContext)ctx).getMarshaller(95,"pritenix.webomt.data.user.UserUnitSettings").marshal(item,ctx);
      }
      // Restores the object stack to its state on entry, as every writer here does.
      ctx.popObject();
    }
}
