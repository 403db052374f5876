/*
 * Describes a template table element: a two-dimensional grid of cells plus column widths, row
 * heights and a grid width, mapped to and from XML through JiBX on top of the fields inherited
 * from TemplateElement. Column widths, row heights and grid width are attributes, handled before
 * the superclass attributes on the same start tag. The cells go inside a cells child element,
 * converted by JiBX_MungeAdapter, followed by the superclass content. marshal, unmarshal and
 * JiBX_getIndex all use one mapping index, which the context uses to find this class's binding.
 */
package pritenix.webomt.data.template;

import com.pritenix.data.editor.JiBX_MungeAdapter;

import java.io.Serializable;

import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IUnmarshallable;

import pritenix.webomt.client.report.template.element.TemplateElement;

public class GenericTable extends TemplateElement implements Serializable, IUnmarshallable, IMarshallable {
	public GenericCell[][] getCells() {
		return Cells;
	}

	public int[] getColumnWidths() {
		return ColumnWidths;
	}

	public int[] getRowHeights() {
		return RowHeights;
	}

	public int getGridwidth() {
		return Gridwidth;
	}

	public void setCells(GenericCell[][] cells) {
		Cells = cells;
	}

	public void setColumnWidths(int[] columnWidths) {
		ColumnWidths = columnWidths;
	}

	public void setRowHeights(int[] rowHeights) {
		RowHeights = rowHeights;
	}

	public void setGridwidth(int gridwidth) {
		Gridwidth = gridwidth;
	}

	/**
	 * The getters and setters hand these arrays over by reference, so a caller that edits a
	 * returned array changes this table directly.
	 */
	private GenericCell[][] Cells;
	private int[] ColumnWidths;
	private int[] RowHeights;
	private int Gridwidth;
	
	 /**
	  * No-argument constructor that JiBX_conf_bind_newinstance_3_0 calls when the unmarshaller
	  * needs a fresh table.
	  */
	 public GenericTable()
	 {
		 
	 }

	 public static GenericTable JiBX_conf_bind_newinstance_3_0(org.jibx.runtime.impl.UnmarshallingContext ctx) throws org.jibx.runtime.JiBXException {
			return new GenericTable();
			 }

	 /**
	  * Reads this table's own attributes and then lets the superclass read its attributes from the
	  * same start tag. An absent column-widths or row-heights attribute passes null into
	  * Conversion.DeserializeIntArray, and an absent gridwidth gives 0.
	  */
	 public final GenericTable JiBX_conf_bind_unmarshalAttr_3_0(org.jibx.runtime.impl.UnmarshallingContext ctx) throws org.jibx.runtime.JiBXException {
	  ctx.pushTrackedObject(this);
	  String a0 = ctx.attributeText((String)null, "column-widths", null);
	  ColumnWidths = com.pritenix.util.Conversion.DeserializeIntArray(a0);
	  a0 = ctx.attributeText((String)null, "row-heights", null);
	  RowHeights = com.pritenix.util.Conversion.DeserializeIntArray(a0);
	  Gridwidth = ctx.attributeInt((String)null, "gridwidth", 0);
	  super.JiBX_conf_bind_unmarshalAttr_2_0(ctx);
	  ctx.popObject();
	  return this;
	 }

	 /**
	  * Loops over child elements until no start tag remains. A cells element fills the grid,
	  * elements the superclass recognises are handed to its content method, and anything else is
	  * skipped.
	  */
	 public final GenericTable JiBX_conf_bind_unmarshal_3_0(org.jibx.runtime.impl.UnmarshallingContext ctx) throws org.jibx.runtime.JiBXException {
	  ctx.pushObject(this);
	  while (true) {
	   if (ctx.isAt("http://pritenix.com/soap2", "cells")) {
	    if (ctx.isAt("http://pritenix.com/soap2", "cells")) {
	     ctx.parsePastStartTag("http://pritenix.com/soap2", "cells");
	     // An existing Cells array is passed to the adapter for reuse, and a new one is requested
	     // only when Cells is null; the adapter's return value then replaces Cells.
	     GenericCell[][] u0 = Cells;
	     GenericCell[][] a0 = null;
	     if (u0 == null) {
	      a0 = JiBX_MungeAdapter.JiBX_conf_bind_newinstance_1_26(ctx);
	     } else {
	      a0 = u0;
	     }
	     u0 = com.pritenix.data.editor.JiBX_MungeAdapter.JiBX_conf_bind_unmarshal_1_28(a0, ctx);
	     Cells = u0;
	     // Consumes the cells end tag so the loop resumes at the next sibling element.
	     ctx.parsePastCurrentEndTag("http://pritenix.com/soap2", "cells");
	    } else {
	     Cells = (GenericCell[][])null;
	    }
	   } else if (ctx.isAt("http://pritenix.com/soap2", "element-name")
	       || ctx.isAt("http://pritenix.com/soap2", "font-type")
	       || ctx.getUnmarshaller(2).isPresent(ctx)) {
	    super.JiBX_conf_bind_unmarshal_2_0(ctx);
	   } else if (ctx.isStart()) {
	    ctx.skipElement();
	   } else {
	    break;
	   }
	  }
	  ctx.popObject();
	  return this;
	 }

	 /**
	  * Writes column-widths and row-heights only when their arrays are non-null, and gridwidth
	  * only when it is non-zero. The superclass attributes follow on the same start tag.
	  */
	 public final void JiBX_conf_bind_marshalAttr_3_0(org.jibx.runtime.impl.MarshallingContext ctx) throws org.jibx.runtime.JiBXException {
	  ctx.pushObject(this);
	  org.jibx.runtime.impl.MarshallingContext str = ctx;
	  if (ColumnWidths != null) {
	   String a0 = com.pritenix.util.Conversion.SerializeIntArray(ColumnWidths);
	   str = str.attribute(0, "column-widths", a0);
	  }
	  if (RowHeights != null) {
	   String a1 = com.pritenix.util.Conversion.SerializeIntArray(RowHeights);
	   str = str.attribute(0, "row-heights", a1);
	  }
	  int a2 = Gridwidth;
	  if (a2 != 0) {
	   str = str.attribute(0, "gridwidth", org.jibx.runtime.Utility.serializeInt(a2));
	  }
	  super.JiBX_conf_bind_marshalAttr_2_0(ctx);
	  ctx.popObject();
	 }

	 public final void JiBX_conf_bind_marshal_3_0(org.jibx.runtime.impl.MarshallingContext ctx) throws org.jibx.runtime.JiBXException {
	  ctx.pushObject(this);
	  int a0 = 3;
	  if (Cells != null) {
	   GenericCell[][] u0 = Cells;
	   // Opens cells in namespace index 3 and declares that namespace there with the empty prefix.
	   // closeStartContent follows at once because cells carries no attributes.
	   org.jibx.runtime.impl.MarshallingContext str2 = ctx.startTagNamespaces(a0, "cells", new int[] {3}, new String[] {""});
	   str2.closeStartContent();
	   com.pritenix.data.editor.JiBX_MungeAdapter.JiBX_conf_bind_marshal_1_31(u0, ctx);
	   ctx.endTag(a0, "cells");
	  }
	  // Superclass content is written after cells, and the unmarshal loop accepts the two in
	  // either order.
	  super.JiBX_conf_bind_marshal_2_0(ctx);
	  ctx.popObject();
	 }
	 
	 public static final String JiBX_bindingList = "|com.pritenix.data.editor.JiBX_conf_bindFactory|";
	 /**
	  * Looks up the marshaller registered under index 56 for this class name and delegates the
	  * whole element to it.
	  */
	 public void marshal(org.jibx.runtime.IMarshallingContext ctx) throws org.jibx.runtime.JiBXException {
		  ctx.getMarshaller(56,
		    "pritenix.webomt.data.template.GenericTable").marshal(this, ctx);
		 }

		 public void unmarshal(org.jibx.runtime.IUnmarshallingContext ctx) throws org.jibx.runtime.JiBXException {
		  ctx.getUnmarshaller(56).unmarshal(this, ctx);
		 }
		 
		 /**
		  * Must return the same index that marshal and unmarshal pass to the context.
		  */
		 @Override
		 public int JiBX_getIndex() {
			  return 56;
			 }

	
}
