/*
 * Reads or rewrites the export XML through JDOM. Both public entry points go through
 * ParseXMLContent. The getters parse text into a fresh XMLContentSettings. SaveXMLContentSettings
 * uses the given XML as a template: it writes the settings' type and version into it, replaces
 * every data element with ones built from the settings' DataBlocks, and writes the pretty-printed
 * result to the target file. ParseData and ParseChannel handle each data element and its channel
 * in the same read-or-write mode, selected by bChange, and missing required children raise
 * IllegalStateException.
 */
package pritenix.webomt.xmlimexport;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.StringBufferInputStream;
import java.util.ArrayList;
import java.util.List;

import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

public class XMLContentParser {

  private static final String ROOT_ELEMENT = "export";
  private static final String TYPE_ELEMENT = "type";
  private static final String VERSION_ELEMENT = "version";
  private static final String DATA_ELEMENT = "data";
  private static final String SERNO_ELEMENT = "serno";
  private static final String ID_ELEMENT = "id";
  private static final String TIMESTAMP_ELEMENT = "timestamp";
  private static final String SIZE_ELEMENT = "size";
  private static final String SAMPLERATE_ELEMENT = "samplerate";
  private static final String CHANNEL_ELEMENT = "channel";
  private static final String VALUES_ELEMENT = "values";

  /**
   * The target must already exist as a regular file; it is overwritten only after the template
   * parses and contains both type and version.
   */
  public static void SaveXMLContentSettings(String szXMLContent, File Target,
      XMLContentSettings NewSettings) {
    // Check the XML data parameter
    if (szXMLContent == null) {
      throw new IllegalArgumentException("XMLContentParser.SaveXMLContentSettings " +
        "Invalid XML content parameter!");
    }
    // Check the output file parameter
    if (Target == null || !Target.exists() || !Target.isFile()) {
      throw new IllegalArgumentException("XMLContentParser.SaveXMLContentSettings " +
        "Invalid target file parameter!");
    }
    // Check the XML settings parameter
    if (NewSettings == null) {
      throw new IllegalArgumentException("XMLContentParser.SaveXMLContentSettings " +
        "Invalid new XML content settings parameter!");
    }

    // Parse the files and save the data
    ParseXMLContent(szXMLContent, NewSettings, true, Target);
  }

  public static XMLContentSettings GetXMLContentSettings(String szXMLContent) {
    // Check the XML data parameter
    if (szXMLContent == null) {
      throw new IllegalArgumentException("XMLContentParser.GetXMLContentSettings " +
        "Invalid XML content parameter!");
    }

    XMLContentSettings Settings = new XMLContentSettings();
    // Get the XML content settings
    ParseXMLContent(szXMLContent, Settings, false, null);

    return Settings;
  }

  public static XMLContentSettings GetXMLContentSettings(File XMLContent) {
    // Check the file parameter
    if (XMLContent == null || !XMLContent.isFile() || !XMLContent.exists()) {
      throw new IllegalArgumentException("XMLContentParser.GetXMLContentSettings " +
        "Invalid XML content parameter!");
    }

    // Read the content of the file into a string
    String szXMLFile = null;
    try {
      FileInputStream InFile = new FileInputStream(XMLContent);
      // The buffer is sized from available() and filled by a single read; the bytes are decoded
      // with the platform default charset. Any failure here becomes IllegalArgumentException.
      byte[] abyData = new byte[InFile.available()];
      InFile.read(abyData);
      InFile.close();
      szXMLFile = new String(abyData);
    }
    catch (Exception Exc) {
      throw new IllegalArgumentException("XMLContentParser.GetXMLContentSettings " +
        "Invalid XML content parameter!");
    }

    XMLContentSettings Settings = new XMLContentSettings();
    // Get the XML content settings
    ParseXMLContent(szXMLFile, Settings, false, null);

    return Settings;
  }

  /**
   * With bChange false it fills Settings from the XML; with bChange true it copies Settings into
   * the document and saves it to Target, which is used only in that mode.
   */
  private static void ParseXMLContent(String szXMLContent, XMLContentSettings Settings,
      boolean bChange, File Target) {
    // Check the settings parameter
    if (Settings == null) {
      throw new IllegalArgumentException("XMLContentParser.ParseXMLContent " +
        "Invalid XML content settings parameter!");
    }

    // Initialize the XML builder and turn of the entity expansion
    SAXBuilder Builder = new SAXBuilder();
    // Entity expansion is off and the external entity and DTD features are cleared, so parsing
    // works on the given text alone without loading referenced resources.
    Builder.setExpandEntities(false);
    // Do not load external entities or DTDs
    Builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
    Builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    Builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
    // Build the document from the XML content
    Document Doc = null;
    try {
      Doc = Builder.build(new StringBufferInputStream(szXMLContent));
    }
    catch (Exception Exc) {
      // Any parse failure, including malformed text, is reported as IllegalStateException.
      throw new IllegalStateException("XMLContentParser.ParseXMLContent " +
        "Invalid XML content.");
    }

    // Get the root element
    Element Root = Doc.getRootElement();
    // Check the root element name
    String Rootname = Root.getName();
    if (!ROOT_ELEMENT.equals(Rootname)) {
      throw new IllegalStateException("XMLContentParser.ParseXMLContent " +
        "The root tag of the XML content must be '" + ROOT_ELEMENT + "'.");
    }
    // Get the children of the root element
    List Children = Root.getChildren();
    // Bit 1 marks a type element and bit 2 a version element, so 3 means both were seen; when
    // reading, a later duplicate overwrites the earlier value.
    int nState = 0;
    List ChildsForRemove = new ArrayList();
    List DataBlocks = new ArrayList();
    for (int nChild = 0; nChild < Children.size(); nChild++) {
      Element Child = (Element)Children.get(nChild);
      if (TYPE_ELEMENT.equals(Child.getName())) {
        nState |= 1;
        if (bChange) {
          Child.setText(Settings.getType());
        }
        else {
          Settings.setType(Child.getText());
        }
      }
      else if (VERSION_ELEMENT.equals(Child.getName())) {
        nState |= 2;
        if (bChange) {
          Child.setText(Settings.getVersion());
        }
        else {
          Settings.setVersion(Child.getText());
        }
      }
      else if (DATA_ELEMENT.equals(Child.getName())) {
        // Parse the content of the data element
        if (bChange) {
          // Old data elements are only collected here and removed after the loop, because
          // getChildren returns a live list and removing during the loop would shift the indexes.
          ChildsForRemove.add(Child);
        }
        else {
          // Create and fill the data block
          DataBlock Block = new DataBlock();
          ParseData(Child, Block, bChange);
          // Add the filled block into the list
          DataBlocks.add(Block);
        }
      }
    }

    // Remove the old content of the root child blocks
    if (ChildsForRemove.size() > 0) {
      for (int nCount = 0; nCount < ChildsForRemove.size(); nCount++) {
        Root.removeContent((Element)ChildsForRemove.get(nCount));
      }
    }

    // Add the new data blocks
    if (bChange) {
      DataBlock[] Temp = Settings.getDataBlocks();
      if (Temp != null) {
        for (int nCount = 0; nCount < Temp.length; nCount++) {
          // Create the main data element for the block
          Element DataElem = new Element(DATA_ELEMENT);
          // Create and add the necessary data block elements
          Element NewElem = new Element(SERNO_ELEMENT);
          DataElem.addContent(NewElem);
          NewElem = new Element(ID_ELEMENT);
          DataElem.addContent(NewElem);
          NewElem = new Element(TIMESTAMP_ELEMENT);
          DataElem.addContent(NewElem);
          NewElem = new Element(SIZE_ELEMENT);
          DataElem.addContent(NewElem);
          NewElem = new Element(SAMPLERATE_ELEMENT);
          DataElem.addContent(NewElem);
          NewElem = new Element(CHANNEL_ELEMENT);
          DataElem.addContent(NewElem);
          // Add the child blocks content
          ParseData(DataElem, Temp[nCount], true);
          // Add the block to the root
          Root.addContent(DataElem);
        }
      }
    }
    else {
      // When no data elements are read, the settings keep their earlier DataBlocks value, which is
      // null for a fresh object.
      if (DataBlocks.size() > 0) {
        DataBlock[] Temp = new DataBlock[DataBlocks.size()];
        DataBlocks.toArray(Temp);
        Settings.setDataBlocks(Temp);
      }
    }

    // Check the required elements
    if (nState != 3) {
      String szElement = "";
      if ((nState&1) == 0) szElement = TYPE_ELEMENT;
      if ((nState&2) == 0) szElement += ((szElement.equals("")) ?
        VERSION_ELEMENT : " and " + VERSION_ELEMENT);
      throw new IllegalStateException("XMLContentParser.ParseXMLContent " +
        "A '" + szElement + "' element required but not found.");
    }

    // Check whether the content must be saved
    if (bChange) {
      // Save content into file
      try {
        // Writes the whole document, pretty-printed, over the target file.
        OutputStream Stream = new FileOutputStream(Target);
        XMLOutputter Outputter = new XMLOutputter();
        Outputter.setFormat(Format.getPrettyFormat());
        Outputter.output(Doc, Stream);
        Stream.close();
      }
      catch (IOException IOExc) {
        throw new IllegalStateException("XMLContentParser.ParseXMLContent " +
          "Writing XML content failed.");
      }
    }
  }

  /**
   * Performs the same read-or-write walk for one data element. Bits 1 to 32 mark serno, id,
   * timestamp, size, samplerate and channel in that order, and 63 means all six were present.
   */
  private static void ParseData(Element DataElement, DataBlock Settings, boolean bChange) {
    // Get the children of the data element
    List Children = DataElement.getChildren();
    int nState = 0;
    for (int nChild = 0; nChild < Children.size(); nChild++) {
      Element Child = (Element)Children.get(nChild);
      if (SERNO_ELEMENT.equals(Child.getName())) {
        nState |= 1;
        if (bChange) {
          Child.setText(Settings.getSerNo());
        }
        else {
          Settings.setSerNo(Child.getText());
        }
      }
      else if (ID_ELEMENT.equals(Child.getName())) {
        nState |= 2;
        if (bChange) {
          Child.setText(Settings.getId());
        }
        else {
          Settings.setId(Child.getText());
        }
      }
      else if (TIMESTAMP_ELEMENT.equals(Child.getName())) {
        nState |= 4;
        if (bChange) {
          // Writes getTimeStamp(), which already has the time zone offset subtracted, rather than
          // the raw stored seconds.
          Child.setText("" + Settings.getTimeStamp());
        }
        else {
          // Unparseable numbers are swallowed: the element still counts as present, and the block
          // keeps its previous value, which is 0 for a new block. Negative numbers are dropped by
          // the setter.
          try {
            int nTimeStamp = new Integer(Child.getText());
            Settings.setTimeStamp(nTimeStamp);
          }
          catch (Exception Exc) {}
        }
      }
      else if (SIZE_ELEMENT.equals(Child.getName())) {
        nState |= 8;
        if (bChange) {
          Child.setText("" + Settings.getSize());
        }
        else {
          try {
            int nSize = new Integer(Child.getText());
            Settings.setSize(nSize);
          }
          catch (Exception Exc) {}
        }
      }
      else if (SAMPLERATE_ELEMENT.equals(Child.getName())) {
        nState |= 16;
        if (bChange) {
          Child.setText("" + Settings.getSampleRate());
        }
        else {
          try {
            float fSampleRate = new Float(Child.getText());
            Settings.setSampleRate(fSampleRate);
          }
          catch (Exception Exc) {}
        }
      }
      else if (CHANNEL_ELEMENT.equals(Child.getName())) {
        nState |= 32;
        // Parse the content of the channel element
        ParseChannel(Child, Settings, bChange);
      }
    }
    // Check the required elements
    if (nState != 63) {
      String szElement = "";
      if ((nState&1) == 0) szElement = SERNO_ELEMENT;
      if ((nState&2) == 0) szElement += ((szElement.equals("")) ?
        ID_ELEMENT : " and " + ID_ELEMENT);
      if ((nState&4) == 0) szElement += ((szElement.equals("")) ?
        TIMESTAMP_ELEMENT : " and " + TIMESTAMP_ELEMENT);
      if ((nState&8) == 0) szElement += ((szElement.equals("")) ?
        SIZE_ELEMENT : " and " + SIZE_ELEMENT);
      if ((nState&16) == 0) szElement += ((szElement.equals("")) ?
        SAMPLERATE_ELEMENT : " and " + SAMPLERATE_ELEMENT);
      if ((nState&32) == 0) szElement += ((szElement.equals("")) ?
        CHANNEL_ELEMENT : " and " + CHANNEL_ELEMENT);
      throw new IllegalStateException("XMLContentParser.ParseData " +
        "A '" + szElement + "' element required but not found.");
    }
  }

  /**
   * Read mode gathers the text of every values element in document order. Write mode deletes the
   * existing values elements and appends one per string from getMeasValue. Other children of the
   * channel are left alone.
   */
  private static void ParseChannel(Element ChannelElement, DataBlock Settings, boolean bChange) {
    // Get the children of the channel element
    List Children = ChannelElement.getChildren();
    List Values = new ArrayList();
    List ChildsForRemove = new ArrayList();
    for (int nChild = 0; nChild < Children.size(); nChild++) {
      Element Child = (Element)Children.get(nChild);
      if (VALUES_ELEMENT.equals(Child.getName())) {
        if (bChange) {
          ChildsForRemove.add(Child);
        }
        else {
          Values.add(Child.getText());
        }
      }
    }

    // Remove the old content of the channel blocks
    if (ChildsForRemove.size() > 0) {
      for (int nCount = 0; nCount < ChildsForRemove.size(); nCount++) {
        ChannelElement.removeContent((Element)ChildsForRemove.get(nCount));
      }
    }

    // Add the new values elements
    if (bChange) {
      String[] Temp = Settings.getMeasValue();
      if (Temp != null) {
        for (int nCount = 0; nCount < Temp.length; nCount++) {
          // Create and add the values element
          Element NewElem = new Element(VALUES_ELEMENT);
          NewElem.setText(Temp[nCount]);
          ChannelElement.addContent(NewElem);
        }
      }
    }
    else {
      // A channel with no values elements leaves MeasValue unset, which is null on a new block,
      // and getMeasValueLength then reports 0.
      if (Values.size() > 0) {
        String[] Temp = new String[Values.size()];
        Values.toArray(Temp);
        Settings.setMeasValue(Temp);
      }
    }
  }

  /**
   * Returns the attribute's value, or null when it is absent; a missing required attribute raises
   * IllegalStateException.
   */
  private static String GetAttributeValue(Element Elem, String szAttributeName,
      boolean bRequired) {
    String szValue = null;
    Attribute Attrib = Elem.getAttribute(szAttributeName);
    if (Attrib != null) {
      szValue = Attrib.getValue();
    }
    if (bRequired && szValue == null) {
      throw new IllegalStateException("XMLContentParser.GetAttributeValue " +
        "A '" + Elem.getName() + "' element requires a '" + szAttributeName +
        "' attribute.");
    }

    return szValue;
  }

  /**
   * Only updates an existing attribute and never adds one; a null value is stored as an empty
   * string.
   */
  private static void SetAttributeValue(Element Elem, String szAttributeName, String szValue,
      boolean bRequired) {
    Attribute Attrib = Elem.getAttribute(szAttributeName);
    if (Attrib != null) {
      if (szValue == null) {
        szValue = "";
      }
      Attrib.setValue(szValue);
    }
    if (bRequired && Attrib == null) {
      throw new IllegalStateException("XMLContentParser.SetAttributeValue " +
        "A '" + Elem.getName() + "' element requires a '" + szAttributeName +
        "' attribute.");
    }
  }

}
