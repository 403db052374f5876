/*
 * Converts change_info XML text to ElementChangeInfo objects and back, and merges change sets. The
 * string constructor cuts the input after each closing change_info tag, builds each piece into the
 * JDOM document XMLDoc, and ParseXML appends one ElementChangeInfo per piece to changeInfos. The
 * list constructor keeps the list and serializes each non-null entry through CreateChangeInfoDoc,
 * appending the pieces to XMLBuffer with nothing between them. Both MergeInfos variants gather
 * change elements from changeInfos and the new input under one root and replace XMLBuffer. XMLDoc
 * is shared scratch state that each build or CreateChangeInfoDoc call overwrites before the next
 * step reads it.
 */
package pritenix.webomt.data.tools;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;
import org.xml.sax.InputSource;

import pritenix.webomt.data.user.ElementChange;
import pritenix.webomt.data.user.ElementChangeInfo;

/**
 * Execute parsing and creation of XML-code for ElementChangeInfo object
 * (pritenix.webomt.data.user.ElementChangeInfo).
 */
public class ElementChangesParser
{

    /**
     * The main method (and sample)
     * 
     * @param args no paramaters
     */
    public static void main(String[] args)
    {

        // readLine strips line terminators, so lines are joined with nothing between them:
        // "<change_info>" and "<change .../>" on two lines become "<change_info><change .../>",
        // and text spread over lines loses its breaks.
        try {
            File XML = new File("ChangeInfo.xml");
            BufferedReader XMLReader = new BufferedReader(new FileReader(XML));
            String Str, szXML = "";
            while ((Str = XMLReader.readLine()) != null)
                szXML += Str;
            XMLReader.close();
            
            // Round trip: the file text is parsed into objects, then a second parser serializes
            // those objects back to XML.
            ElementChangesParser Parser = new ElementChangesParser(szXML);
            List<ElementChangeInfo> INfo = Parser.GetElementChangeInfos(); // HERE get the infos

            Parser = new ElementChangesParser(INfo);
            System.out.println(Parser.GetXMLCode());
        }
        catch (Exception Exc) {
            Exc.printStackTrace();
        }
    }

    /**
     * Parse XML code which can contain more than one ElementChangeInfo objects.
     * Throws a ParseException if the given xml code is not well-formed!
     * 
     * @param szXMLCode string with xmlcode
     */
    public ElementChangesParser(String szXMLCode) throws ParseException
    {
        // With null input both results stay empty: GetElementChangeInfos returns an empty list and
        // GetXMLCode returns "".
        if (szXMLCode != null){
            // GetXMLCode returns this input text verbatim, not a re-serialization of the parsed
            // objects.
            XMLBuffer.append(szXMLCode);
            
            // 1.2 in case of errors, fill in Offset...
            int nOffset = -1;
            SAXBuilder Builder = new SAXBuilder();
            // ignore external entities and DTDs
            Builder.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
            // 1.1  To parse more change_info's in one xml code we need to
            // split one xml code to list (one need because saxbuilder read only
            // the first changeinfo)
            try {
                // Only text up to the last closing tag is kept:
                // "<change_info>X</change_info><change_info>" yields one piece.
                List <String>changeSetList = getChangeSetList(szXMLCode);               
                Iterator<String> changeSetIterator = changeSetList.iterator();
                
                while (changeSetIterator.hasNext()){
                    String currentChangeSet = changeSetIterator.next();
                    // Each piece replaces XMLDoc before ParseXML reads it, so build and parse must
                    // stay paired in this order.
                    XMLDoc = Builder.build(new StringReader(currentChangeSet)); 
                    ParseXML();
                }
              
            }          
            catch (Exception Exc) {                
                // Only the root-name check in ParseXML throws a ParseException, with offset 0; SAX
                // errors, bad integers and missing required attributes arrive as other exceptions
                // and get offset -1.
                if (Exc instanceof ParseException)
                    nOffset = ((ParseException) Exc).getErrorOffset();
                // Any failure aborts construction, so infos already parsed from earlier pieces are
                // lost with the object.
                throw new ParseException(Exc.getMessage(), nOffset);
            }
        }
    }

    /**
     * Create XML code from given list..
     * 
     * @param InfoList list of ElementChangeInfo objects
     */
    public ElementChangesParser(List<ElementChangeInfo> InfoList) throws IOException
    {
        if (InfoList != null){
            changeInfos = InfoList;
            Format CompactFormat = Format.getCompactFormat();
            CompactFormat.setOmitDeclaration(true);
            // Empty elements are written as an open and close tag pair instead of a self-closing
            // tag; MergeInfos does not set this.
            CompactFormat.setExpandEmptyElements(true);
            XMLOutputter XMLOut = new XMLOutputter(CompactFormat);
            if (InfoList != null)
                for (int nInfo = 0; nInfo < InfoList.size(); nInfo++) {
                    if (InfoList.get(nInfo) == null)
                        continue;
                    // Each info becomes its own change_info document, so two infos give
                    // "<change_info ...>...</change_info><change_info ...>...</change_info>",
                    // which the string constructor can split again.
                    CreateChangeInfoDoc(InfoList.get(nInfo));
                    StringWriter XMLWriter = new StringWriter();
                    XMLOut.output(XMLDoc, XMLWriter);
                    XMLBuffer.append(XMLWriter.getBuffer());
                }
        }
    }

    /**
     * Returns a list of the ElementChangeInfo objects.
     * 
     * @return InfoList list with ElementChangeInfo objects
     */
    public List<ElementChangeInfo> GetElementChangeInfos()
    {
        // Returns the live list; after the list constructor this is the caller's own list object.
        return changeInfos;
    }

    /**
     * Returns the xml code, created by this object.
     * 
     * @return szXMLCode string with xmlcode
     */
    public String GetXMLCode()
    {
        return XMLBuffer.toString();
    }

    /**
     * Merges the xml code of this object with given other xml code. Throws a
     * RuntimeException if a problem occurs.
     * 
     * @param szXMLCode xml code as string
     * @return string with merged xml code
     */
    public String MergeInfos(String szXMLCode) throws RuntimeException
    {

        // A null argument leaves XMLBuffer as it was.
        if (szXMLCode != null){
            List<Element> allChanges = new ArrayList<Element>();

            try {
                // add list changes of own xml
                for (int nChg = 0; nChg < changeInfos.size(); nChg++) {
                    if (changeInfos.get(nChg) == null)
                        continue;
                    // Each own info is rebuilt into XMLDoc and only its change children are kept;
                    // session_id and source are not carried over.
                    CreateChangeInfoDoc(changeInfos.get(nChg));
                    Element Root = XMLDoc.getRootElement();
                    allChanges.addAll(Root.getChildren(ELEMENT_CHANGE));
                }

                // split the given xml code into change sets for parsing...
                List<String> changeSetList = getChangeSetList(szXMLCode);            

                SAXBuilder Builder = new SAXBuilder();
                // ignore external entities and DTDs
                Builder.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
                for (int nChg = 0; nChg < changeSetList.size(); nChg++) {
                    // The root attributes of the given XML are dropped as well; only its change
                    // elements are collected.
                    XMLDoc = Builder.build(new StringReader(changeSetList.get(nChg)));
                    Element Root = XMLDoc.getRootElement();
                    allChanges.addAll(Root.getChildren(ELEMENT_CHANGE));
                }

                // The merged root carries no session_id or source attribute.
                Element Root = new Element(ELEMENT_ROOT);
                for (int nChg = 0; nChg < allChanges.size(); nChg++) {
                    // A JDOM element can have only one parent, so each change must be detached
                    // from its old root before addContent accepts it.
                    allChanges.get(nChg).detach();
                    Root.addContent(allChanges.get(nChg));
                }

                XMLDoc = new Document(Root);
                Format CompactFormat = Format.getCompactFormat();
                CompactFormat.setOmitDeclaration(true);
                XMLOutputter XMLOut = new XMLOutputter(CompactFormat);
                StringWriter XMLWriter = new StringWriter();
                XMLOut.output(XMLDoc, XMLWriter);

                // Only the buffer is replaced; changeInfos keeps its old entries, so
                // GetElementChangeInfos does not reflect the merge and a later merge starts again
                // from those entries, not from this result.
                XMLBuffer = XMLWriter.getBuffer();
            }
            catch (Exception exc) {
                throw new RuntimeException(exc);
            }
        }
        //does nothing if given string == null!
        return XMLBuffer.toString();
    }

    /**
     * Merges the xml code of this object with given ElementChange objects.
     * Throws a RuntimeException if a problem occurs.
     * 
     * @param Changes list of ElementChange objects
     * @return string with merged xml code
     */
    public String MergeInfos(List<ElementChange> Changes) throws RuntimeException
    {

        // An empty list is treated like null and leaves XMLBuffer unchanged.
        if (Changes != null && !Changes.isEmpty()) {

            List<Element> allChanges = new ArrayList<Element>();

            try {

                for (int nChg = 0; nChg < changeInfos.size(); nChg++) {
                    if (changeInfos.get(nChg) == null)
                        continue;
                    CreateChangeInfoDoc(changeInfos.get(nChg));
                    Element Root = XMLDoc.getRootElement();
                    allChanges.addAll(Root.getChildren(ELEMENT_CHANGE));
                }

                // The new changes are wrapped in a temporary info so CreateChangeInfoDoc builds
                // them in the same element format; its root attributes are discarded.
                ElementChangeInfo Tmp = new ElementChangeInfo();
                ElementChange[] TmpChanges = new ElementChange[Changes.size()];
                Changes.toArray(TmpChanges);
                Tmp.setChanges(TmpChanges);
                CreateChangeInfoDoc(Tmp);
                Element Root = XMLDoc.getRootElement();
                allChanges.addAll(Root.getChildren(ELEMENT_CHANGE));
                
                Root = new Element(ELEMENT_ROOT);
                for (int nChg = 0; nChg < allChanges.size(); nChg++) {
                    allChanges.get(nChg).detach();
                    Root.addContent(allChanges.get(nChg));
                }

                XMLDoc = new Document(Root);
                Format CompactFormat = Format.getCompactFormat();
                CompactFormat.setOmitDeclaration(true);
                XMLOutputter XMLOut = new XMLOutputter(CompactFormat);
                StringWriter XMLWriter = new StringWriter();
                XMLOut.output(XMLDoc, XMLWriter);

                XMLBuffer = XMLWriter.getBuffer();
            }
            catch (Exception exc) {
                throw new RuntimeException(exc);
            }

        }
        //does nothing if given list is null or empty!
        return XMLBuffer.toString();
    }

    /*****************************************************************************************
     * Parses this objects XML code.
     * 
     ******************************************************************************************/
    private void ParseXML() throws Exception
    {
        
        // Reads whatever document the caller last stored in XMLDoc.
        Element Root = XMLDoc.getRootElement();

        // Any other root name is rejected with offset 0, which the constructor passes on.
        if (!Root.getName().equals(ELEMENT_ROOT)){            
            throw new ParseException("root element 'change_info' not found", 0);
            
        }

        Attribute sessionAttribute = Root.getAttribute(ATTRIBUTE_SESSION_ID);
        String szSource = Root.getAttributeValue(ATTRIBUTE_SOURCE);
        List<Element> ChangeList = Root.getChildren(ELEMENT_CHANGE);
        ElementChange[] Changes = new ElementChange[ChangeList.size()];

        // Iterate through body elements...
        for (int nChangeIdx = 0; nChangeIdx < ChangeList.size(); nChangeIdx++) {
            Element ChangeElem = ChangeList.get(nChangeIdx);
            
            // elem_type, cmd_type and elem_id are required: getAttribute returns null when one is
            // missing and getIntValue then fails, aborting the whole parse.
            int nElemType = ChangeElem.getAttribute(ATTRIBUTE_ELEM_TYPE).getIntValue();
            int nCmdType = ChangeElem.getAttribute(ATTRIBUTE_CMD_TYPE).getIntValue();
            int nElemId = ChangeElem.getAttribute(ATTRIBUTE_ELEM_ID).getIntValue();
            
            // parent_id and time_range are optional; when absent the setters are not called.
            Attribute parentIdAttr = ChangeElem.getAttribute(ATTRIBUTE_PARENT_ID);
            Attribute timeRangeAttr= ChangeElem.getAttribute(ATTRIBUTE_TIME_RANGE);


            ElementChange ChangeObj = new ElementChange();
            ChangeObj.setCmdType(nCmdType);
            ChangeObj.setElemId(nElemId);
            ChangeObj.setElemType(nElemType);
            // getText yields the element's own text, "" when it has none, so the comment is never
            // null here.
            ChangeObj.setComment(ChangeElem.getText());
            if (parentIdAttr != null) ChangeObj.setParentId(parentIdAttr.getIntValue());
            if (timeRangeAttr != null) ChangeObj.setTimeRange(timeRangeAttr.getIntValue());
            Changes[nChangeIdx] = ChangeObj;
        }

        ElementChangeInfo changeInfo = new ElementChangeInfo();
        changeInfo.setChanges(Changes);
       
        // session_id is optional; without it setSessionId is not called.
        if(sessionAttribute != null){
            changeInfo.setSessionId(sessionAttribute.getIntValue());
        }
        // An empty source attribute is treated as absent.
        if (szSource != null && !szSource.equals("")){
            changeInfo.setSourse(szSource);
        }
        // Appending keeps one info per piece, in input order.
        changeInfos.add(changeInfo);
  
    }

    private void CreateChangeInfoDoc(ElementChangeInfo Info)
    {

        int nSessionId = Info.getSessionId();
        String szSource = Info.getSourse();
        ElementChange[] Changes = Info.getChanges();
        Element Root = new Element(ELEMENT_ROOT);
        // session_id, parent_id and time_range are written for every change even when never set,
        // so reparsing the output always calls their setters.
        Root.setAttribute(ATTRIBUTE_SESSION_ID, Integer.toString(nSessionId));
        // source is written only when non-null; an empty string is written as source="" and
        // ParseXML ignores it on the way back.
        if(szSource != null){
            Root.setAttribute(ATTRIBUTE_SOURCE, szSource);
        }
        if (Changes != null) {

            for (int nChg = 0; nChg < Changes.length; nChg++) {
                if (Changes[nChg] == null)
                    continue;
                Element ChangeElm = new Element(ELEMENT_CHANGE);
                ChangeElm.setAttribute(ATTRIBUTE_ELEM_TYPE, Integer.toString((Changes[nChg].getElemType())));
                ChangeElm.setAttribute(ATTRIBUTE_CMD_TYPE, Integer.toString((Changes[nChg].getCmdType())));
                ChangeElm.setAttribute(ATTRIBUTE_ELEM_ID, Integer.toString((Changes[nChg].getElemId())));
                ChangeElm.setAttribute(ATTRIBUTE_PARENT_ID, Integer.toString((Changes[nChg].getParentId())));
                ChangeElm.setAttribute(ATTRIBUTE_TIME_RANGE, Integer.toString((Changes[nChg].getTimeRange())));
                if (Changes[nChg].getComment() != null){
                    ChangeElm.setText(Changes[nChg].getComment());
                }
                Root.addContent(ChangeElm);
            }
        }
        // The result is left in XMLDoc for the caller to serialize or read.
        XMLDoc = new Document(Root);
    }

    /*****************************************************************************************
     * To parse more change_info's in one xml code we need to split one xml
     * code to list (one need because saxbuilder read only the first changeinfo)
     * 
     *****************************************************************************************/
    private List<String> getChangeSetList(String szXMLCode)
    {
        int changeSetEndTagPos;
        int changeSetEndPos;
        List<String> changeSetList = new ArrayList<String>();
        if (szXMLCode!= null){
            // The split is textual, not XML-aware:
            // "<change_info>X</change_info><change_info>Y</change_info>" finds the end tag at 14,
            // cuts at 14 + 14 = 28, and the remaining half gives the second piece. A self-closing
            // "<change_info/>" has no end tag and is dropped.
            while (szXMLCode.length() > 0) {
                changeSetEndTagPos = szXMLCode.indexOf(ELEMENT_ROOT_ENDTAG);
                if (changeSetEndTagPos <0){
                    return changeSetList;
                }
                changeSetEndPos = changeSetEndTagPos + ELEMENT_ROOT_ENDTAG.length();
                changeSetList.add(szXMLCode.substring(0,changeSetEndPos));
                szXMLCode = szXMLCode.substring(changeSetEndPos);                
            }
        }
        return changeSetList;
    }




    /**
     * Filled by ParseXML or taken from the list constructor; the merge methods read it but never
     * change it.
     */
    private List<ElementChangeInfo> changeInfos = new ArrayList<ElementChangeInfo>();

    private Document XMLDoc;

    /**
     * Holds raw input, concatenated serializations, or the latest merge result, depending on the
     * constructor and the merge calls made.
     */
    private StringBuffer XMLBuffer = new StringBuffer();
    
    private static final String ELEMENT_ROOT = "change_info";
    /**
     * Must stay equal to the closing tag of ELEMENT_ROOT, since getChangeSetList splits on this
     * literal text.
     */
    private static final String ELEMENT_ROOT_ENDTAG = "</change_info>";
    private static final String ELEMENT_CHANGE = "change";
    private static final String ATTRIBUTE_SESSION_ID = "session_id"; 
    private static final String ATTRIBUTE_SOURCE = "source"; 
    private static final String ATTRIBUTE_ELEM_TYPE = "elem_type";
    private static final String ATTRIBUTE_CMD_TYPE = "cmd_type";
    private static final String ATTRIBUTE_ELEM_ID = "elem_id";
    private static final String ATTRIBUTE_PARENT_ID = "parent_id";
    private static final String ATTRIBUTE_TIME_RANGE = "time_range";    
}
