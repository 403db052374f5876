/*
 * Holds the display and placement settings of one table cell (position, colours, alignment, grid
 * widths, data type and font) and maps them to and from XML through the JiBX runtime. Every int
 * setting travels as an attribute of the cell's element, while the font type string travels as a
 * child font-type element, so each direction needs an attribute pass followed by a content pass.
 * Each pass comes in two forms: the _1_1 methods push this object onto the context's object stack
 * for their duration and pop it before returning, and the _1_0 methods leave the stack alone. A
 * zero int is never written, and a missing attribute reads back as zero, so zero round-trips
 * unchanged.
 */
package pritenix.webomt.data.template;

import java.io.Serializable;

/**
 * Abstract, so only subclasses are instantiated; the binding methods below read and write just the
 * fields declared here, whatever the subclass adds.
 */
public abstract class GenericCell implements Serializable 
{
	public int getFGColor() {
		return FGColor;
	}

	public int getBGColor() {
		return BGColor;
	}

	public int getAlignment() {
		return Alignment;
	}

	public int getGridwidth() {
		return Gridwidth;
	}

	public int getRightGridwidth() {
		return RightGridwidth;
	}

	public void setFGColor(int FGColor) {
		this.FGColor = FGColor;
	}

	public void setBGColor(int BGColor) {
		this.BGColor = BGColor;
	}

	public void setAlignment(int Alignment) {
		this.Alignment = Alignment;
	}

	public void setGridwidth(int Gridwidth) {
		this.Gridwidth = Gridwidth;
	}

	public void setRightGridwidth(int RightGridwidth) {
		this.RightGridwidth = RightGridwidth;
	}
	public int getCellDatatype() {
		return CellDatatype;
	}

	public void setCellDatatype(int cellDataType) {
		CellDatatype = cellDataType;
	}

	public int getFontSize() {
		return FontSize;
	}

	public void setFontSize(int fontSize) {
		FontSize = fontSize;
	}

	public int getFontStyle() {
		return FontStyle;
	}

	public void setFontStyle(int fontStyle) {
		FontStyle = fontStyle;
	}

	public String getFontType() {
		return FontType;
	}

	public void setFontType(String fontType) {
		FontType = fontType;
	}

	public int getElementId() {
		return ElementId;
	}

	public void setElementId(int elementId) {
		ElementId = elementId;
	}

	public int getElementType() {
		return ElementType;
	}

	public void setElementType(int elementType) {
		ElementType = elementType;
	}

	public int getCellType() {
		return CellType;
	}

	public void setCellType(int cellType) {
		CellType = cellType;
	}

	public int getRowIndex() {
		return RowIndex;
	}

	public void setRowIndex(int rowIndex) {
		RowIndex = rowIndex;
	}

	public int getColIndex() {
		return ColIndex;
	}

	public void setColIndex(int colIndex) {
		ColIndex = colIndex;
	}

	/**
	 * Every int setting starts at 0 on construction and is also set to 0 when its attribute is
	 * absent during unmarshalling.
	 */
	private int ElementId;
	private int ElementType;
	private int CellType;
	private int RowIndex;
	private int ColIndex;
	private int FGColor;
	private int BGColor;
	private int Alignment;
	private int Gridwidth;
	private int RightGridwidth;
	
	private int CellDatatype;
	
	/**
	 * FontType is the only reference field; it stays null unless set or read from a font-type
	 * child, and a null value means no font-type element is written.
	 */
	private String FontType;
	private int FontStyle;
	private int FontSize;

	 /**
	  * Reads the int settings from attributes of the current start tag, falling back to 0 for any
	  * absent attribute. FontType is not touched here because it lives in child content, read by
	  * JiBX_conf_bind_unmarshal_1_0. Returns this same instance.
	  */
	 public final GenericCell JiBX_conf_bind_unmarshalAttr_1_0(org.jibx.runtime.impl.UnmarshallingContext ctx) throws org.jibx.runtime.JiBXException {
	  ElementId = ctx.attributeInt((String)null, "element-id", 0);
	  ElementType = ctx.attributeInt((String)null, "element-type", 0);
	  CellType = ctx.attributeInt((String)null, "cell-type", 0);
	  RowIndex = ctx.attributeInt((String)null, "row-index", 0);
	  ColIndex = ctx.attributeInt((String)null, "col-index", 0);
	  FGColor = ctx.attributeInt((String)null, "fg-color", 0);
	  BGColor = ctx.attributeInt((String)null, "bg-color", 0);
	  Alignment = ctx.attributeInt((String)null, "alignment", 0);
	  Gridwidth = ctx.attributeInt((String)null, "gridwidth", 0);
	  RightGridwidth = ctx.attributeInt((String)null, "right-gridwidth", 0);
	  CellDatatype = ctx.attributeInt((String)null, "cell-datatype", 0);
	  FontStyle = ctx.attributeInt((String)null, "font-style", 0);
	  FontSize = ctx.attributeInt((String)null, "font-size", 0);
	  return this;
	 }

	 /**
	  * Scans child content until no start tag remains. A font-type child sets FontType, and any
	  * other child element is skipped whole, including its nested content. If font-type appears
	  * twice, the later text overwrites the earlier one.
	  */
	 public final GenericCell JiBX_conf_bind_unmarshal_1_0(org.jibx.runtime.impl.UnmarshallingContext ctx) throws org.jibx.runtime.JiBXException {
	  while (true) {
	   if (ctx.isAt("http://pritenix.com/soap2", "font-type")) {
	    FontType = ctx.parseElementText("http://pritenix.com/soap2", "font-type");
	   } else if (ctx.isStart()) {
	    ctx.skipElement();
	   } else {
	    // Reached when the current position is neither font-type nor any start tag, normally the
	    // cell's own end tag, which is left unconsumed for the caller.
	    break;
	   }
	  }
	  return this;
	 }

	 /**
	  * Writes each int setting as an attribute only when it is non-zero, in the same order the
	  * unmarshal side reads them. For example, a cell with RowIndex 2 and ColIndex 0 gets
	  * row-index="2" and no col-index attribute, and reading it back restores ColIndex as 0.
	  */
	 public final void JiBX_conf_bind_marshalAttr_1_0(org.jibx.runtime.impl.MarshallingContext ctx) throws org.jibx.runtime.JiBXException {
	  int a0 = ElementId;
	  org.jibx.runtime.impl.MarshallingContext str = ctx;
	  if (a0 != 0) {
	   str = str.attribute(0, "element-id", org.jibx.runtime.Utility.serializeInt(a0));
	  }
	  a0 = ElementType;
	  if (a0 != 0) {
	   str = str.attribute(0, "element-type", org.jibx.runtime.Utility.serializeInt(a0));
	  }
	  a0 = CellType;
	  if (a0 != 0) {
	   str = str.attribute(0, "cell-type", org.jibx.runtime.Utility.serializeInt(a0));
	  }
	  a0 = RowIndex;
	  if (a0 != 0) {
	   str = str.attribute(0, "row-index", org.jibx.runtime.Utility.serializeInt(a0));
	  }
	  a0 = ColIndex;
	  if (a0 != 0) {
	   str = str.attribute(0, "col-index", org.jibx.runtime.Utility.serializeInt(a0));
	  }
	  a0 = FGColor;
	  if (a0 != 0) {
	   str = str.attribute(0, "fg-color", org.jibx.runtime.Utility.serializeInt(a0));
	  }
	  a0 = BGColor;
	  if (a0 != 0) {
	   str = str.attribute(0, "bg-color", org.jibx.runtime.Utility.serializeInt(a0));
	  }
	  a0 = Alignment;
	  if (a0 != 0) {
	   str = str.attribute(0, "alignment", org.jibx.runtime.Utility.serializeInt(a0));
	  }
	  a0 = Gridwidth;
	  if (a0 != 0) {
	   str = str.attribute(0, "gridwidth", org.jibx.runtime.Utility.serializeInt(a0));
	  }
	  a0 = RightGridwidth;
	  if (a0 != 0) {
	   str = str.attribute(0, "right-gridwidth", org.jibx.runtime.Utility.serializeInt(a0));
	  }
	  a0 = CellDatatype;
	  if (a0 != 0) {
	   str = str.attribute(0, "cell-datatype", org.jibx.runtime.Utility.serializeInt(a0));
	  }
	  a0 = FontStyle;
	  if (a0 != 0) {
	   str = str.attribute(0, "font-style", org.jibx.runtime.Utility.serializeInt(a0));
	  }
	  a0 = FontSize;
	  if (a0 != 0) {
	   str = str.attribute(0, "font-size", org.jibx.runtime.Utility.serializeInt(a0));
	  }
	 }

	 /**
	  * Emits the font-type child in namespace index 3 only when FontType is non-null; with a null
	  * value no element is written, and a later read leaves FontType null.
	  */
	 public final void JiBX_conf_bind_marshal_1_0(org.jibx.runtime.impl.MarshallingContext ctx) throws org.jibx.runtime.JiBXException {
	  if (FontType != null) {
	   ctx.element(3, "font-type", FontType);
	  }
	 }

	 /**
	  * Performs the same attribute reads as JiBX_conf_bind_unmarshalAttr_1_0, but pushes this cell
	  * onto the context first, so it is the current object while its attributes are read.
	  */
	 public final GenericCell JiBX_conf_bind_unmarshalAttr_1_1(org.jibx.runtime.impl.UnmarshallingContext ctx) throws org.jibx.runtime.JiBXException {
	  ctx.pushTrackedObject(this);
	  ElementId = ctx.attributeInt((String)null, "element-id", 0);
	  ElementType = ctx.attributeInt((String)null, "element-type", 0);
	  CellType = ctx.attributeInt((String)null, "cell-type", 0);
	  RowIndex = ctx.attributeInt((String)null, "row-index", 0);
	  ColIndex = ctx.attributeInt((String)null, "col-index", 0);
	  FGColor = ctx.attributeInt((String)null, "fg-color", 0);
	  BGColor = ctx.attributeInt((String)null, "bg-color", 0);
	  Alignment = ctx.attributeInt((String)null, "alignment", 0);
	  Gridwidth = ctx.attributeInt((String)null, "gridwidth", 0);
	  RightGridwidth = ctx.attributeInt((String)null, "right-gridwidth", 0);
	  CellDatatype = ctx.attributeInt((String)null, "cell-datatype", 0);
	  FontStyle = ctx.attributeInt((String)null, "font-style", 0);
	  FontSize = ctx.attributeInt((String)null, "font-size", 0);
	  // This pop must pair with the push above; without it the caller would find this cell still
	  // on the context's object stack.
	  ctx.popObject();
	  return this;
	 }

	 /**
	  * Runs the same child loop as JiBX_conf_bind_unmarshal_1_0, with this cell pushed onto the
	  * context until the loop ends.
	  */
	 public final GenericCell JiBX_conf_bind_unmarshal_1_1(org.jibx.runtime.impl.UnmarshallingContext ctx) throws org.jibx.runtime.JiBXException {
	  ctx.pushObject(this);
	  while (true) {
	   if (ctx.isAt("http://pritenix.com/soap2", "font-type")) {
	    FontType = ctx.parseElementText("http://pritenix.com/soap2", "font-type");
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
	  * Produces the same conditional attribute output as JiBX_conf_bind_marshalAttr_1_0, with this
	  * cell pushed onto the marshalling context until all attributes are written.
	  */
	 public final void JiBX_conf_bind_marshalAttr_1_1(org.jibx.runtime.impl.MarshallingContext ctx) throws org.jibx.runtime.JiBXException {
	  ctx.pushObject(this);
	  int a0 = ElementId;
	  org.jibx.runtime.impl.MarshallingContext str = ctx;
	  if (a0 != 0) {
	   str = str.attribute(0, "element-id", org.jibx.runtime.Utility.serializeInt(a0));
	  }
	  a0 = ElementType;
	  if (a0 != 0) {
	   str = str.attribute(0, "element-type", org.jibx.runtime.Utility.serializeInt(a0));
	  }
	  a0 = CellType;
	  if (a0 != 0) {
	   str = str.attribute(0, "cell-type", org.jibx.runtime.Utility.serializeInt(a0));
	  }
	  a0 = RowIndex;
	  if (a0 != 0) {
	   str = str.attribute(0, "row-index", org.jibx.runtime.Utility.serializeInt(a0));
	  }
	  a0 = ColIndex;
	  if (a0 != 0) {
	   str = str.attribute(0, "col-index", org.jibx.runtime.Utility.serializeInt(a0));
	  }
	  a0 = FGColor;
	  if (a0 != 0) {
	   str = str.attribute(0, "fg-color", org.jibx.runtime.Utility.serializeInt(a0));
	  }
	  a0 = BGColor;
	  if (a0 != 0) {
	   str = str.attribute(0, "bg-color", org.jibx.runtime.Utility.serializeInt(a0));
	  }
	  a0 = Alignment;
	  if (a0 != 0) {
	   str = str.attribute(0, "alignment", org.jibx.runtime.Utility.serializeInt(a0));
	  }
	  a0 = Gridwidth;
	  if (a0 != 0) {
	   str = str.attribute(0, "gridwidth", org.jibx.runtime.Utility.serializeInt(a0));
	  }
	  a0 = RightGridwidth;
	  if (a0 != 0) {
	   str = str.attribute(0, "right-gridwidth", org.jibx.runtime.Utility.serializeInt(a0));
	  }
	  a0 = CellDatatype;
	  if (a0 != 0) {
	   str = str.attribute(0, "cell-datatype", org.jibx.runtime.Utility.serializeInt(a0));
	  }
	  a0 = FontStyle;
	  if (a0 != 0) {
	   str = str.attribute(0, "font-style", org.jibx.runtime.Utility.serializeInt(a0));
	  }
	  a0 = FontSize;
	  if (a0 != 0) {
	   str = str.attribute(0, "font-size", org.jibx.runtime.Utility.serializeInt(a0));
	  }
	  // Balances the pushObject at the top of this method.
	  ctx.popObject();
	 }

	 /**
	  * Writes font-type exactly as JiBX_conf_bind_marshal_1_0 does, bracketed by a push and pop of
	  * this cell.
	  */
	 public final void JiBX_conf_bind_marshal_1_1(org.jibx.runtime.impl.MarshallingContext ctx) throws org.jibx.runtime.JiBXException {
	  ctx.pushObject(this);
	  if (FontType != null) {
	   ctx.element(3, "font-type", FontType);
	  }
	  ctx.popObject();
	 }
	 
	 /**
	  * Holds the fully qualified name of the binding factory class tied to this class, set between
	  * bar separators.
	  */
	 public static final String JiBX_bindingList = "|com.pritenix.data.editor.JiBX_conf_bindFactory|";
}
