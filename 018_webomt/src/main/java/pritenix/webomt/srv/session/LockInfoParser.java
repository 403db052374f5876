package pritenix.webomt.srv.session;

import java.io.StringBufferInputStream;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

/**
 * This class provides functions to generate and parse the XML lock infos for elements.
 */
public class LockInfoParser
{
    /** XML root element for the lock informations for the elements. */
    private static final String ROOT_ELEMENT = "lock_elements";
    /** element for one element lock information. */
    private static final String ELEMENT = "element";
    /** Attribute for ID of the element. */
    private static final String ATT_EID = "eid";
    /** Attribute for the type of the element. */
    private static final String ATT_TYPE = "type";
    /** Attribute for the lock state of the element. */
    private static final String ATT_STATE = "state";
    /** Attribute for the user who locked the element. */
    private static final String ATT_USERID = "userid";

    /**
    * Unit test function.
    * @param aszArgs   not used
    */
    public static void main(String[] aszArgs)
    {
        ElementLockInfo [] LockInfos = new ElementLockInfo [2];

        ElementLockInfo Inf1 = new ElementLockInfo();
        Inf1.setElementId(1);
        Inf1.setElementType(1);
        Inf1.setState(1);
        Inf1.setUserId(1);
        ElementLockInfo Inf2 = new ElementLockInfo();
        Inf2.setElementId(2);
        Inf2.setElementType(2);
        Inf2.setState(2);
        Inf2.setUserId(2);
        LockInfos[0] = Inf1;
        LockInfos[1] = Inf2;

        LockInfoParser.GetElementLockInfo(LockInfos);
    }

    /**
     * Parses an XML string with element lock information and returns the structured
     * data.
     * @param szElementLockInfo XML string with the element lock information.
     * @return  An array of element lock information.
     */
    public static ElementLockInfo [] GetElementLockInfo(String szElementLockInfo)
    {
        // Null is returned, never an empty array, for null input, for a root other than
        // lock_elements, or when no element entry could be read.
        ElementLockInfo [] LockInfos = null;

        if (szElementLockInfo != null)
        {
            SAXBuilder Builder = new SAXBuilder();
            // No document type declarations (and thus no external entities) in the input
            Builder.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            Document Doc;

            try
            {
                Doc = Builder.build(new java.io.StringBufferInputStream(szElementLockInfo));
            }
            catch(Exception Exc)
            {
                // Any parse failure, including a document type declaration, surfaces as an
                // unchecked IllegalStateException.
                throw new IllegalStateException("LockInfoParser.GetElementLockInfo "+
                      "Invalid basic config file.");
            }

            Element Root = Doc.getRootElement();

            String Rootname = Root.getName();
            // A different root name is not an error; the method just returns null.
            if (ROOT_ELEMENT.equals(Rootname))
            {
                List Children = Root.getChildren();
                List<ElementLockInfo> LockInfoList = new ArrayList<ElementLockInfo>();

                for(int nChild = 0; nChild < Children.size(); nChild++)
                {
                    Element Child = (Element)Children.get(nChild);
                    // Children with other names are skipped without notice.
                    if (ELEMENT.equals(Child.getName()))
                    {
                        try
                        {
                            // eid and type are required. A missing one throws here and a
                            // non-numeric one throws below; the outer catch then drops just this
                            // entry.
                            String szId = LockInfoParser.GetAttributeValue(Child, ATT_EID, true);
                            String szType = LockInfoParser.GetAttributeValue(Child, ATT_TYPE, true);
                            String szState = LockInfoParser.GetAttributeValue(Child, ATT_STATE, false);
                            String szUserId = LockInfoParser.GetAttributeValue(Child, ATT_USERID, false);

                            ElementLockInfo Info = new ElementLockInfo();
                            Info.setElementId(new Integer(szId));
                            Info.setElementType(new Integer(szType));
                            // state and userid are optional, and the entry is kept either way. The
                            // setters run in order, so a missing state also leaves the user at 0:
                            // eid="5" type="2" userid="7" gives state 0, user 0.
                            try
                            {
                                Info.setState(new Integer(szState));
                                Info.setUserId(new Integer(szUserId));
                            }
                            catch(Exception Exc)
                            {
                            }
                            LockInfoList.add(Info);
                        }
                        catch(Exception Exc2)
                        {
                        }
                    }
                }

                // Only entries that were read reach the array, in XML order.
                if (! LockInfoList.isEmpty())
                {
                    LockInfos = new ElementLockInfo[LockInfoList.size()];
                    LockInfoList.toArray(LockInfos);
                }
            }
        }

        return LockInfos;
    }

    /**
     * Creates an XML string from the structured element lock information.
     * @param LockInfos Element lock informations.
     * @return  XML string with the element lock information.
     */
    public static String GetElementLockInfo(ElementLockInfo [] LockInfos)
    {
        // Null input returns this literal unchanged. An array holding only nulls yields the empty
        // root as formatted by XMLOutputter instead.
        String szElementLockInfo = "<" + ROOT_ELEMENT + "></" + ROOT_ELEMENT + ">";

        if (LockInfos != null)
        {
            SAXBuilder Builder = new SAXBuilder();
            Document Doc;

            try
            {
                // Parsing the fixed literal gives a Document to add children to; the catch covers
                // the checked exceptions of build.
                Doc = Builder.build(new java.io.StringBufferInputStream(szElementLockInfo));
            }
            catch(Exception Exc)
            {
                throw new IllegalStateException("LockInfoParser.GetElementLockInfo "+
                      "Invalid basic config file.");
            }

            Element Root = Doc.getRootElement();

            String Rootname = Root.getName();
            if (ROOT_ELEMENT.equals(Rootname))
            {
                for(int nChild = 0; nChild < LockInfos.length; nChild++)
                {
                    // Null slots are skipped. All four attributes are always written, so unset
                    // fields appear as "0".
                    if (LockInfos[nChild] != null)
                    {
                        // Create element
                        Element NewLockElement = new Element(ELEMENT);

                        // Create attributes and assigns values.
                        Attribute Id = new Attribute(ATT_EID, LockInfos[nChild].getElementId() + "");
                        Attribute Tp = new Attribute(ATT_TYPE, LockInfos[nChild].getElementType() + "");
                        Attribute State = new Attribute(ATT_STATE, LockInfos[nChild].getState() + "");
                        Attribute User = new Attribute(ATT_USERID, LockInfos[nChild].getUserId() + "");

                        // Set attributes in the element
                        List Attributes = new ArrayList();
                        Attributes.add(Id);
                        Attributes.add(Tp);
                        Attributes.add(State);
                        Attributes.add(User);
                        NewLockElement.setAttributes(Attributes);

                        // Set namespace
                        NewLockElement.setNamespace(Root.getNamespace());

                        // Add content to root
                        Root.addContent(NewLockElement);
                    }
                }

                try
                {
                    Writer StringWriter = new StringWriter();
                    XMLOutputter Outputter = new XMLOutputter();
                    // Pretty format without XML declaration: the output starts at the root element
                    // and includes indentation and line breaks, which GetElementLockInfo(String)
                    // reads back.
                    Format customFormat = Format.getPrettyFormat();
                    customFormat.setOmitDeclaration(true);
                    Outputter.setFormat(customFormat);
                    Outputter.output(Doc, StringWriter);
                    szElementLockInfo = StringWriter.toString();
                    StringWriter.close();
                }
                catch(Exception Exc)
                {
                    throw new IllegalStateException("LockInfoParser.GetElementLockInfo "+
                          "Writing basic config file failed.");
                }
            }
        }
        return szElementLockInfo;
    }

    /**
     * Get attribute value from an XML element.
     * @param Elem element with the attribute
     * @param szAttributeName name of the attribute
     * @param bRequired exception will be thrown if this value <code>true</code> and
     *                  the attribute is not set.
     */
    private static String GetAttributeValue(Element Elem, String szAttributeName,
                                            boolean bRequired)
    {
        // An absent attribute gives null, and an error only when required; a present but empty
        // attribute gives "".
        String szValue = null;

        Attribute Attrib = Elem.getAttribute(szAttributeName);
        if (Attrib != null)
        {
            szValue = Attrib.getValue();
        }

        if (bRequired && szValue == null)
        {
            throw new IllegalStateException("LockInfoParser.GetAttributeValue "+
                                            "A '" + Elem.getName() + "' element "+
                                            "requires a '" + szAttributeName +
                                            "' attribute.");

        }
        return szValue;
    }

    /**
     * Set attribute value in an XML element.
     * @param Elem element with the attribute
     * @param szAttributeName attribute name
     * @param szValue value (or null to set an empty string)
     * @param bRequired exception will be thrown if this value <code>true</code> and
     *                  the attribute is not set.
     */
    private static void SetAttributeValue(Element Elem, String szAttributeName,
                                     String szValue, boolean bRequired)
    {
        // Only an existing attribute is changed; none is ever created. Null becomes "". A required
        // attribute that is absent throws.
        Attribute Attrib = Elem.getAttribute(szAttributeName);
        if (Attrib != null)
        {
            if (szValue == null)
            {
                szValue = "";
            }
            Attrib.setValue(szValue);
        }

        if(bRequired && Attrib == null)
        {
            throw new IllegalStateException("LockInfoParser.SetAttributeValue "+
                                            "A '" + Elem.getName() + "' element "+
                                            "requires a '" + szAttributeName +
                                            "' attribute.");
        }
    }
}
