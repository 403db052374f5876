package pritenix.webomt.dao.tools.sapimport;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

import pritenix.webomt.data.tree.OMTNode;
import pritenix.webomt.data.tree.OMTNodeFactory;
import pritenix.webomt.sapimport.FreqMarkerRef;
import pritenix.webomt.sapimport.SAPImportTemplate;
import pritenix.webomt.sapimport.SAPOMTLink;
import pritenix.webomt.sapimport.TrendingSpecRef;

/**
 *  Analyse a given SAP import config XML file, allows
 * changing the config file.
 */
public class SAPImportConfigParser
{
	/**
	 * The SAP import config XML file
	 */
	private File SAPImportConfigFile;
	/**
	 * Element names, constants
	 */
    private static final String ROOT_ELEMENT = "sapimport";
    private static final String TEMPLATE_ELEMENT = "template";
    private static final String TEMPLATE_ELEMENT_ATT_NAME = "template";
    private static final String TEMPLATE_ELEMENT_ATT_EXPORTFILE = "exportfile";
    private static final String TEMPLATE_ELEMENT_ATT_ANALYSE_FILE = "analysefile";
    private static final String TEMPLATE_ELEMENT_ATT_ALARM_FILE = "alarmfile";
    private static final String TEMPLATE_ELEMENT_ATT_FREQ_FILE = "freqfile";
    private static final String OMT_ELEMENT = "omt";
    private static final String LOCATION_ELEMENT = "location";
    private static final String AGGREGAT_ELEMENT = "aggregat";
    private static final String MACHINE_ELEMENT = "machine";
    private static final String MP_ELEMENT = "measpoint";
    private static final String MMM_JOB_ELEMENT = "mmmjob";
    private static final String JOB_ELEMENT = "meastask";
    private static final String NODE_ELEMENT_ATT_ID = "id";
    private static final String NODE_ELEMENT_ATT_NAME = "name";
    private static final String NODE_ELEMENT_ATT_SUBTYPE = "subtype";
    private static final String LINK_ELEMENT = "omtsaplink";
    private static final String LINK_ELEMENT_ATT_NODE_ID = "nodeid";
    private static final String LINK_ELEMENT_ATT_OMT_FIELD = "omtfield";
    private static final String LINK_ELEMENT_ATT_SAP_FIELD = "sapfield";
    private static final String REF_ELEMENT = "reference";
    private static final String REF_ELEMENT_ATT_TEMPLATE_ID = "templateid";
    private static final String REF_ELEMENT_ATT_TEMPLATE_NAME = "templatename";
    private static final String REF_ELEMENT_ATT_ANALYSE_PARAM = "analyseparam";
    private static final String REF_ELEMENT_ATT_ALARM_PARAM = "alarmparam";
    private static final String FREQ_REF_ELEMENT = "freq_reference";
    private static final String FREQ_REF_ELEMENT_ATT_ID = "freq_id";
    private static final String FREQ_REF_ELEMENT_ATT_NAME = "freq_name";
    private static final String FREQ_REF_ELEMENT_ATT_SET = "freq_set";
	  
    /**
     * Creates a SAPImportConfigParser instance.
     * @param SAPImportConfigFile The SAP import configuration file.
     * @throws SAPImportConfigException
     */
    public SAPImportConfigParser(File SAPImportConfigFile) throws SAPImportConfigException
    {
    	// Only an existing regular file is accepted; a missing path or a directory is rejected.
    	// The file is not read here but on every later call.
    	if(SAPImportConfigFile==null || !SAPImportConfigFile.isFile())
    	 throw new SAPImportConfigException("SAPImportConfigParser: Invalid SAP import config file!");
    	this.SAPImportConfigFile = SAPImportConfigFile;
    }
	  
    
    /**
     * Returns all analyse templates, which exist in the config file.
     * @throws SAPImportConfigException
     * @return The analyse templates.
     */
    public SAPImportTemplate[] GetSAPImportTemplates() throws SAPImportConfigException
    {
      SAPImportTemplate[] Templates = null;
      SAXBuilder Builder = new SAXBuilder();
      // Do not resolve external entities
      Builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
      Builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      Document Doc = null;
      // Every call re-reads the file from disk, so changes written by Add, Edit or Delete are seen
      // on the next read. Any parse or I/O failure is wrapped in SAPImportConfigException.
      try {Doc = Builder.build(this.SAPImportConfigFile);}catch(Exception Exc)
      {
    	  throw new SAPImportConfigException("SAPImportConfigParser.GetSAPImportTemplates(): Error while adding SAP import template. Cause: "+Exc.toString());   
      }
      Element Root = Doc.getRootElement();
      String Rootname = Root.getName();
      if(!ROOT_ELEMENT.equals(Rootname))
      {
    	throw new SAPImportConfigException("SAPImportConfigParser.GetSAPImportTemplates(): Error while parsing SAP import config file. The root tag of the SAP import configuration XML document must be '"+ROOT_ELEMENT+"'.");  
      }
      // Only direct children of the root named template are read; other children are ignored.
      List Children = Root.getChildren();
      List SAPTemplateList = new ArrayList();      
      for(int nChild = 0; nChild<Children.size(); nChild++)
      {      
        Element Child = (Element)Children.get(nChild);
        if(TEMPLATE_ELEMENT.equals(Child.getName()))
        {    	
      	  SAPImportTemplate Template = new SAPImportTemplate();  
          // Name and exportfile are required and throw when missing. The analyse, alarm and freq
          // file paths are optional and come back as null when absent.
          Template.setName(this.GetAttributeValue(Child, TEMPLATE_ELEMENT_ATT_NAME, true));
          Template.setExportFilePath(this.GetAttributeValue(Child, TEMPLATE_ELEMENT_ATT_EXPORTFILE, true));
          Template.setAnalyseParamSetFilePath(this.GetAttributeValue(Child, TEMPLATE_ELEMENT_ATT_ANALYSE_FILE, false));
          Template.setAlarmParamSetFilePath(this.GetAttributeValue(Child, TEMPLATE_ELEMENT_ATT_ALARM_FILE, false)); 
          Template.setFreqSetFilePath(this.GetAttributeValue(Child, TEMPLATE_ELEMENT_ATT_FREQ_FILE, false));
          this.ParseTemplateElement(Child, Template);
          SAPTemplateList.add(Template);
        }
      }
      // With no template elements this returns null rather than an empty array, so callers must
      // check for null.
      if(SAPTemplateList.size()>0)
      {
        Templates = new SAPImportTemplate[SAPTemplateList.size()]; 	  
        SAPTemplateList.toArray(Templates);
      }
      return Templates;
    }
	  
    
    /**
     * Add a new SAP import template to the config file.
     * @param Template The SAP import template to add.
     * @throws SAPImportConfigException
     */
    public void AddSAPImportTemplate(SAPImportTemplate Template) throws SAPImportConfigException
    {
      SAXBuilder Builder = new SAXBuilder();
      // Do not resolve external entities
      Builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
      Builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      if(Template==null)
    	  throw new SAPImportConfigException("SAPImportConfigParser.AddSAPImportTemplate(): 'SAP import template parameter is null!");
      Document Doc = null;
      try {Doc = Builder.build(this.SAPImportConfigFile);}catch(Exception Exc)
      {
    	  throw new SAPImportConfigException("SAPImportConfigParser.AddSAPImportTemplate(): Error while adding SAP import template. Cause: "+Exc.toString());
      }
  	  Element Root = Doc.getRootElement();
  	  String Rootname = Root.getName();
  	  if(!ROOT_ELEMENT.equals(Rootname))
      {
  	    throw new SAPImportConfigException("SAPImportConfigParser.AddSAPImportTemplate(): Error while adding SAP import template. The root tag of the SAP import configuration XML document must be '"+ROOT_ELEMENT+"'.");  
      }
      // The name is required and trimmed before writing, so Edit and Delete must match the trimmed
      // form.
      if(Template.getName()==null)
    	throw new SAPImportConfigException("SAP import template name invalid!");    
   
      Template.setName(Template.getName().trim());      
      // Null paths are turned into empty strings because JDOM attributes do not accept null
      // values. Every path is trimmed before it is written.
      if(Template.getExportFilePath()==null)
      	Template.setExportFilePath("");
      Template.setExportFilePath(Template.getExportFilePath().trim());    
      if(Template.getAnalyseParamSetFilePath()==null)
      	Template.setAnalyseParamSetFilePath("");
      Template.setAnalyseParamSetFilePath(Template.getAnalyseParamSetFilePath().trim());    
      if(Template.getAlarmParamSetFilePath()==null)
       	Template.setAlarmParamSetFilePath("");
      Template.setAlarmParamSetFilePath(Template.getAlarmParamSetFilePath().trim());    
    
      // Adding does not look for an existing template of the same name. Calling it twice with one
      // name leaves two template elements.
      Element NewTemplateElem = this.CreateSAPTemplateElement(Template);
  	  // Add the new element
      Root.addContent(NewTemplateElem);
      try
      {
        // FileOutputStream truncates the file on open, and the whole parsed document is then
        // written back in pretty-print format. Original whitespace layout in the file is not kept.
        OutputStream Stream = new FileOutputStream(this.SAPImportConfigFile);
  	    XMLOutputter Outputter = new XMLOutputter(); 
  	    Outputter.setFormat(Format.getPrettyFormat());
  	    Outputter.output(Doc, Stream);           
  	    Stream.close();
      }catch(IOException IOExc)
      {
    	throw new SAPImportConfigException("SAPImportConfigParser.AddSAPImportTemplate(): "+IOExc.getMessage());  
      }
      return;
    }
    
    
    /**
     * Edit a SAP import template and save the changes in the config file. 
     * The name of the template has to match with the element name, which shall be replaced.
     * @param Template The SAP import template to edit.
     * @throws SAPImportConfigException
     */
    public void EditSAPImportTemplate(SAPImportTemplate Template) throws SAPImportConfigException
    {
      SAXBuilder Builder = new SAXBuilder();
      // Do not resolve external entities
      Builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
      Builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      if(Template==null)
    	throw new SAPImportConfigException("SAPImportConfigParser.EditSAPImportTemplate(): 'SAP import template parameter is null!");
      Document Doc = null;
      try {Doc = Builder.build(this.SAPImportConfigFile);}catch(Exception Exc)
      {
    	throw new SAPImportConfigException("SAPImportConfigParser.EditSAPImportTemplate(): Error while adding SAP import template. Cause: "+Exc.toString());  
      }
  	  Element Root = Doc.getRootElement();
  	  String Rootname = Root.getName();
  	  if(!ROOT_ELEMENT.equals(Rootname))
      {
  	    throw new SAPImportConfigException("SAPImportConfigParser.EditSAPImportTemplate(): Error while editing SAP import template. The root tag of the SAP import configuration XML document must be '"+ROOT_ELEMENT+"'.");  
      }
      if(Template.getName()==null)
    	throw new SAPImportConfigException("SAP import template name invalid!");     
      Template.setName(Template.getName().trim());      
      if(Template.getExportFilePath()==null)
        Template.setExportFilePath("");
      Template.setExportFilePath(Template.getExportFilePath().trim());    
      if(Template.getAnalyseParamSetFilePath()==null)
      	Template.setAnalyseParamSetFilePath("");
      Template.setAnalyseParamSetFilePath(Template.getAnalyseParamSetFilePath().trim());    
      if(Template.getAlarmParamSetFilePath()==null)
      	Template.setAlarmParamSetFilePath("");
      Template.setAlarmParamSetFilePath(Template.getAlarmParamSetFilePath().trim());
    
      List Children = Root.getChildren();
      if(Children==null)
    	Children = new ArrayList();
      // Search for element to remove          
      for(int nChild = 0; nChild<Children.size(); nChild++)   
      {
        Element Child = (Element)Children.get(nChild);
        if(TEMPLATE_ELEMENT.equals(Child.getName()))
        {      
          // A template element without a name attribute throws here, before the file is reopened
          // for writing, so the file stays unchanged.
          String szName = this.GetAttributeValue(Child, TEMPLATE_ELEMENT_ATT_NAME, true);
          // The stored name is compared exactly and case-sensitively, without trimming, against
          // the trimmed name passed in. A stored name with surrounding spaces does not match.
          if(szName.equals(Template.getName()))
          {           
            Root.removeContent(Child);                        
          }          
        }       
      }
      // The replacement is appended after all remaining children. An edited template therefore
      // moves to the end of the order returned by GetSAPImportTemplates. If no name matched, this
      // behaves like an add.
      Element NewTemplateElem = this.CreateSAPTemplateElement(Template);
      // Add the new element
      Root.addContent(NewTemplateElem);      
      try
      {
  	    OutputStream Stream = new FileOutputStream(this.SAPImportConfigFile);
  	    XMLOutputter Outputter = new XMLOutputter(); 
  	    Outputter.setFormat(Format.getPrettyFormat());
  	    Outputter.output(Doc, Stream);      
  	    Stream.close();
      }catch(IOException IOExc)
      {
      	throw new SAPImportConfigException("SAPImportConfigParser.EditSAPImportTemplate(): "+IOExc.getMessage());  
      }
      return;
    }
    
    
    /**
     * Deletes a SAP import analyse template from the config file. 
     * The name of the template has to match with the element name, which shall be removed.
     * @param Template The SAP import template to delete.
     * @throws SAPImportConfigException
     */
  public void DeleteSAPImportTemplate(SAPImportTemplate Template) throws SAPImportConfigException
  {
    SAXBuilder Builder = new SAXBuilder();
    // Do not resolve external entities
    Builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
    Builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    if(Template==null)
  	    throw new SAPImportConfigException("SAPImportConfigParser.DeleteSAPImportTemplate(): 'SAP import template parameter is null!");
      Document Doc = null;
      try {Doc = Builder.build(this.SAPImportConfigFile);}catch(Exception Exc)
      {
        throw new SAPImportConfigException("SAPImportConfigParser.DeleteSAPImportTemplate(): Error while deleting SAP import template. Cause: "+Exc.toString());   
      }
  	  Element Root = Doc.getRootElement();
  	  String Rootname = Root.getName();
  	  if(!ROOT_ELEMENT.equals(Rootname))
      { 
  	    throw new SAPImportConfigException("SAPImportConfigParser.DeleteSAPImportTemplate(): Error while removing SAP import template. The root tag of the SAP import configuration XML document must be '"+ROOT_ELEMENT+"'.");  
      }
      if(Template.getName()==null)
    	throw new SAPImportConfigException("SAP import template name invalid!");      
      Template.setName(Template.getName().trim());      
    
      List Children = Root.getChildren();
      if(Children==null)
    	  Children = new ArrayList();
      // Search for element to remove          
      for(int nChild = 0; nChild<Children.size(); nChild++)   
      {
        Element Child = (Element)Children.get(nChild);
        if(TEMPLATE_ELEMENT.equals(Child.getName()))
        {       
          String szName = this.GetAttributeValue(Child, TEMPLATE_ELEMENT_ATT_NAME, true);
          if(szName.equals(Template.getName()))
          {           
            Root.removeContent(Child);                        
          }          
        }       
      }
      // The file is rewritten even when no template matched the name.
      try
      {
        OutputStream Stream = new FileOutputStream(this.SAPImportConfigFile);
  	    XMLOutputter Outputter = new XMLOutputter(); 
  	    Outputter.setFormat(Format.getPrettyFormat());
  	    Outputter.output(Doc, Stream);      
  	    Stream.close();
      }catch(IOException IOExc)
      {
      	throw new SAPImportConfigException("SAPImportConfigParser.DeleteSAPImportTemplate(): "+IOExc.getMessage());  
      }
      return;
  }
	
  
  /**
   * Returns the default XML document.
   * @return The default XML document.
   */
  public static Document CreateDefaultDocument()
  {
    // The default document holds only the root element. Reading it returns null from
    // GetSAPImportTemplates until a template is added.
    Element RootElement = new Element(ROOT_ELEMENT);   
    return new Document(RootElement);
  }
	  

  /**
   * Creates a new SAP template element.
   * @param Template The SAP template, of which a SAP template element shall be generated.
   * @throws SAPImportConfigException
   * @return The new generated SAP template element.
   */
  private Element CreateSAPTemplateElement(SAPImportTemplate Template) throws SAPImportConfigException
  {
    // Children are written in the order omt, links, references, freq references. The parser
    // matches children by tag name, so it does not depend on this order.
    Element NewTemplateElem = new Element(TEMPLATE_ELEMENT);
    Attribute Name = new Attribute(TEMPLATE_ELEMENT_ATT_NAME, Template.getName());
    Attribute FilePath = new Attribute(TEMPLATE_ELEMENT_ATT_EXPORTFILE, Template.getExportFilePath());  
    Attribute AnalyseFilePath = new Attribute(TEMPLATE_ELEMENT_ATT_ANALYSE_FILE, Template.getAnalyseParamSetFilePath());
    Attribute AlarmFilePath = new Attribute(TEMPLATE_ELEMENT_ATT_ALARM_FILE, Template.getAlarmParamSetFilePath());    
    Attribute FreqFilePath = new Attribute(TEMPLATE_ELEMENT_ATT_FREQ_FILE, Template.getFreqSetFilePath()==null ? "" : Template.getFreqSetFilePath());
    List Attributes = new ArrayList();
    Attributes.add(Name);
    Attributes.add(FilePath);
    Attributes.add(AnalyseFilePath);
    Attributes.add(AlarmFilePath);  
    Attributes.add(FreqFilePath);
    NewTemplateElem.setAttributes(Attributes);
  
    // Create the element for the OMT fields
    if(Template.getOMTFields()!=null)
    {
      Element OMTElem = new Element(OMT_ELEMENT);
      // The OMT fields node itself becomes the single child of the omt element. The parser reads
      // it back as the first child of its synthetic root, so writing and reading round-trip one
      // top node.
      this.CreateOMTNodeElementsRec(OMTElem, Template.getOMTFields()); 	  
      NewTemplateElem.addContent(OMTElem);
    }
    // Create the link elements
    if(Template.getSAPOMTLinks()!=null)
    {
      this.CreateLinkElements(NewTemplateElem, Template.getSAPOMTLinks());      
    }
    // Create the reference elements
    if(Template.getReferences()!=null)
    {
      this.CreateReferenceElements(NewTemplateElem, Template.getReferences());      
    }
    // Create the freq marker reference elements
    if(Template.getFreqSetReferences()!=null)
    {
      this.CreateFreqReferenceElements(NewTemplateElem, Template.getFreqSetReferences());      
    }
    return NewTemplateElem;
  }

  
	/**
	 * Parses the SAP template element for OMT nodes, links, templates references ant freq 
	 * set references.
	 * @param TemplateElement The SAP template element to parse.
	 * @param Template The SAP template, which belongs to the SAP template element.
	 * @throws SAPImportConfigException
	 */
  private void ParseTemplateElement(Element TemplateElement, SAPImportTemplate Template) throws SAPImportConfigException
  {
    List Children = TemplateElement.getChildren();	
    // A template element without children leaves all OMT fields, links and references unset.
    if(Children!=null && Children.size()>0)
    { 	
      List LinkList = new ArrayList();
      List RefList = new ArrayList();
      List FreqRefList = new ArrayList();
      for(int nChild = 0; nChild<Children.size(); nChild++)
      {      
        Element Child = (Element)Children.get(nChild);    	 
        if(OMT_ELEMENT.equals(Child.getName()))
        {    	
      	  // We have an OMT element
          OMTNode Root = OMTNodeFactory.CreateLocationNode("root", 0, null);      	  
          this.ParseOMTElementRec(Child, Root);
          // Add the children to the template
          if(Root.getChildren()!=null && Root.getChildren()[0]!=null)
          {
            Template.setOMTFields(Root.getChildren()[0]);
          }
        }else if(LINK_ELEMENT.equals(Child.getName()))
        {    	  
      	  // We have a link element
          SAPOMTLink Link = new SAPOMTLink();      
          // Parse the SAP field 
          String szSAPField = this.GetAttributeValue(Child, LINK_ELEMENT_ATT_SAP_FIELD, true);    
          Link.setSAPField(szSAPField);        
          // Parse the NODEID         
          String szNodeId = this.GetAttributeValue(Child, LINK_ELEMENT_ATT_NODE_ID, true);         
          // A link whose nodeid or omtfield is present but not an integer is silently skipped
          // through continue. A missing attribute throws instead. The link's node is a bare
          // OMTNode that carries only the id.
          try
          {            
          	int nNodeId = new Integer(szNodeId);	  
          	OMTNode Temp = new OMTNode();
          	Temp.setNodeId(nNodeId);     
          	Link.setNode(Temp);	          	
          }catch(Exception Exc){continue;}
          // Parse the OMT field type          
          String szOMTFieldType = this.GetAttributeValue(Child, LINK_ELEMENT_ATT_OMT_FIELD, true);         
          try
          {            
        	Link.setOMTFieldType(new Integer(szOMTFieldType));         	
          }catch(Exception Exc){continue;}
          LinkList.add(Link);   	  
        }else if(REF_ELEMENT.equals(Child.getName()))
        {
          // We have a template reference element
          TrendingSpecRef Ref = new TrendingSpecRef();
          String szId = this.GetAttributeValue(Child, REF_ELEMENT_ATT_TEMPLATE_ID, true);
          String szName = this.GetAttributeValue(Child, REF_ELEMENT_ATT_TEMPLATE_NAME, true);
          String szAnalyse = this.GetAttributeValue(Child, REF_ELEMENT_ATT_ANALYSE_PARAM, true);
          String szAlarm = this.GetAttributeValue(Child, REF_ELEMENT_ATT_ALARM_PARAM, true);          
          Ref.setTemplateName(szName);
          // Numeric reference attributes that do not parse leave that setter uncalled, so the
          // field keeps the TrendingSpecRef's initial value. The reference is still added. All
          // four attributes must be present, though.
          try
          {
            int nTmp = new Integer(szId);
            Ref.setTemplateId(nTmp);
          }catch(Exception Exc){}
          try
          {
        	int nTmp = new Integer(szAnalyse);
            Ref.setAnalyseParameterSet(nTmp);
          }catch(Exception Exc){}
          try
          {
        	int nTmp = new Integer(szAlarm);
        	Ref.setAlarmParameterSet(nTmp);
          }catch(Exception Exc){}
          RefList.add(Ref);
        }else if(FREQ_REF_ELEMENT.equals(Child.getName()))
        {
          // We have a freq marker reference element
          FreqMarkerRef Ref = new FreqMarkerRef();
          String szId = this.GetAttributeValue(Child, FREQ_REF_ELEMENT_ATT_ID, true);
          String szName = this.GetAttributeValue(Child, FREQ_REF_ELEMENT_ATT_NAME, true);
          String szSet = this.GetAttributeValue(Child, FREQ_REF_ELEMENT_ATT_SET, true);          
          Ref.setFreqMarkerName(szName);
          // Same rule as template references: unparsable numbers keep the FreqMarkerRef's initial
          // value, while missing attributes throw.
          try
          {
            int nTmp = new Integer(szId);
            Ref.setFreqMarkerId(nTmp);
          }catch(Exception Exc){}
          try
          {
        	int nTmp = new Integer(szSet);
            Ref.setFreqSetId(nTmp);
          }catch(Exception Exc){}          
          FreqRefList.add(Ref);
        }
      }
      // Arrays are set only when at least one entry was parsed. Otherwise the template's setters
      // are never called and its initial values remain.
      if(!LinkList.isEmpty())
      {
    	SAPOMTLink[] Links = new SAPOMTLink[LinkList.size()];
    	LinkList.toArray(Links);
    	Template.setSAPOMTLinks(Links);  	
      }
      if(!RefList.isEmpty())
      {
    	TrendingSpecRef[] Refs = new TrendingSpecRef[RefList.size()];
    	RefList.toArray(Refs);
    	Template.setReferences(Refs);
      }
      if(!FreqRefList.isEmpty())
      {
    	FreqMarkerRef[] Refs = new FreqMarkerRef[FreqRefList.size()];
    	FreqRefList.toArray(Refs);
        Template.setFreqSetReferences(Refs);
      }
    }
  }
	  
	  

  /**
   * Parses the OMT element and its children recursively for OMT nodes.
   * @param RootElement The OMT element to parse.
   * @param RootNode The OMT root node.
   * @throws SAPImportConfigException
   */
  private void ParseOMTElementRec(Element RootElement, OMTNode RootNode) throws SAPImportConfigException
  {
     // Format: <omt><location/><location><aggregat/><aggregat/></location></omt>
     List Children = RootElement.getChildren();
     if(Children!=null && Children.size()>0)
     { 
      List Childs = new ArrayList();
      int nRefPrev = 0;
      for(int nChild = 0; nChild<Children.size(); nChild++)
      {     	
    	// Parse the nodes
        Element Child = (Element)Children.get(nChild);
        String szId = this.GetAttributeValue(Child, NODE_ELEMENT_ATT_ID, true);
        String szName = this.GetAttributeValue(Child, NODE_ELEMENT_ATT_NAME, true);
        String szType = this.GetAttributeValue(Child, NODE_ELEMENT_ATT_SUBTYPE, true);
        // A non-numeric id or subtype throws NumberFormatException from the Integer constructor,
        // not SAPImportConfigException. It propagates out of GetSAPImportTemplates unchanged.
        int nId = new Integer(szId);
        int nSubType = new Integer(szType);
        int nTreeNodeType = -1;
        // Do the ids have to match?
        boolean bCheckSubTypeId = true;
        // Tree node types: 0 location, 1 aggregat, 2 machine, 3 measpoint, 5 meastask, 7 mmmjob
        if(LOCATION_ELEMENT.equals(Child.getName()))
        {
          // Parent rules, checked against the enclosing node. A location goes under a location. An
          // aggregat goes under a location. A machine goes under a location or aggregat. A
          // measpoint goes under a location, aggregat or machine. An mmmjob goes under a
          // measpoint. A meastask goes under a measpoint or mmmjob. Any other tag throws.
          nTreeNodeType = 0;
          // Should the parent node be a location node?
          // The node type of the root is set to 0 
          switch(RootNode.getTreeNodeType())
          {
    	    case 0: break;
    	    default: throw new SAPImportConfigException(getClass().getName()+"ParseOMTElementRec(): Invalid parent OMT node type!");	       
          }    	
        }
        else if(AGGREGAT_ELEMENT.equals(Child.getName()))
        {
          nTreeNodeType = 1;
          // Should the parent node be a location node?
          switch(RootNode.getTreeNodeType())
          {
    	    case 0: break;
    	    default: throw new SAPImportConfigException(getClass().getName()+"ParseOMTElementRec(): Invalid parent OMT node type!");	       
          }    	
        }
        else if(MACHINE_ELEMENT.equals(Child.getName()))
        {
          nTreeNodeType = 2;
          // Should the parent node be a location or aggregat node?
          switch(RootNode.getTreeNodeType())
          {
    	    case 0:
    	    case 1: break;
    	    default: throw new SAPImportConfigException(getClass().getName()+"ParseOMTElementRec(): Invalid parent OMT node type!");	       
          }    	
        }
        else if(MP_ELEMENT.equals(Child.getName()))
        {
          nTreeNodeType = 3;
          // Should the parent node be a location, aggregat or machine node?
          switch(RootNode.getTreeNodeType())
          {
    	    case 0:
    	    case 1:
    	    case 2: break;
    	    default: throw new SAPImportConfigException(getClass().getName()+"ParseOMTElementRec(): Invalid parent OMT node type!");	       
    	  }    	
        }
        else if(MMM_JOB_ELEMENT.equals(Child.getName()))
        {
          nTreeNodeType = 7;
          // Should the parent node be a measpoint node?
          switch(RootNode.getTreeNodeType())
          {
    	    case 3: break;  
    	    default: throw new SAPImportConfigException(getClass().getName()+"ParseOMTElementRec(): Invalid parent OMT node type!");	       
    	  }    	
        }
        else if(JOB_ELEMENT.equals(Child.getName()))
        {
          nTreeNodeType = 5;
          // Only meastask nodes pass false for the factory's check flag; every other node type
          // passes true.
          bCheckSubTypeId = false;
          // Should the parent node be a measpoint or mmmjob node?
          switch(RootNode.getTreeNodeType())
          {
    	    case 3: 
    	    case 7: break;  
    	    default: throw new SAPImportConfigException(getClass().getName()+"ParseOMTElementRec(): Invalid parent OMT node type!");	       
    	  }    	
        }else
        {
      	 throw new SAPImportConfigException(getClass().getName()+"ParseOMTElementRec(): Invalid OMT node type!");	  
        }
        OMTNode Temp = OMTNodeFactory.CreateOMTNode(szName, nSubType, null, nTreeNodeType, bCheckSubTypeId);
        Temp.setNodeId(nId);
        // Set the parent id
        Temp.setRefParent(RootNode.getNodeId());
        // Define the previous id
        if(nChild==0)
          Temp.setRefPrevious(nId);
        else
       	  Temp.setRefPrevious(nRefPrev);      
        Childs.add(Temp);
        // nRefPrev carries this id to the next sibling. For siblings with ids 10, 11 and 12, the
        // previous refs become 10, 10 and 11, so the first child points at itself.
        nRefPrev = nId;
        // Recursion is depth-first, and the nested elements are checked against this node as their
        // parent.
        this.ParseOMTElementRec(Child, Temp);  
      }
      if(Childs.size()>0)
      {
        // Set the root's children
        OMTNode[] OMTChilds = new OMTNode[Childs.size()];	 
        Childs.toArray(OMTChilds);
        // Children are assigned only when at least one child element exists, so leaf nodes keep
        // their initial children value.
        RootNode.setChildren(OMTChilds);	
      }
    }
  }
	  

  /**
   * Create an OMT field element and its children recursively.
   * @param RootElement The parent of the OMT field element.
   * @param RootNode The OMT field node, which shall be translated into an element.
   * @throws SAPImportConfigException
   */
  private void CreateOMTNodeElementsRec(Element RootElement, OMTNode RootNode) throws SAPImportConfigException
  {
    if(RootNode!=null)
    {
      // CreateOMTNodeElement returns null for tree node types other than 0, 1, 2, 3, 5 and 7. Such
      // a node and its whole subtree are left out of the written file.
      Element NewElement = this.CreateOMTNodeElement(RootNode);
      if(NewElement!=null)
      {    		
        RootElement.addContent(NewElement);      
        // Create the children elements
    	OMTNode[] Childs = RootNode.getChildren();
    	if(Childs!=null)
    	{
          for(int nChild = 0; nChild<Childs.length; nChild++)
          {
            this.CreateOMTNodeElementsRec(NewElement, Childs[nChild]);
          }
    	}
      } 
    }
  }
  

  /**
   * Crate an OMT field element, means an element with the tagnames location, aggregat...
   * @param Node The OMT field node, which shall be translated into an element..
   * @throws SAPImportConfigException
   * @return The OMT field element.
   */
  private Element CreateOMTNodeElement(OMTNode Node) throws SAPImportConfigException
  {
    Element NodeElem = null;
    if(Node!=null)
    {      
      switch(Node.getTreeNodeType())
      {
        case 0: NodeElem = new Element(LOCATION_ELEMENT); break;
        case 7: NodeElem = new Element(MMM_JOB_ELEMENT); break;
        case 3: NodeElem = new Element(MP_ELEMENT); break;
        case 1: NodeElem = new Element(AGGREGAT_ELEMENT); break;
        case 2: NodeElem = new Element(MACHINE_ELEMENT); break; 
        case 5: NodeElem = new Element(JOB_ELEMENT); break; 	
	      }       
	      // Set the attributes
	      if(NodeElem!=null)
	      {
            // Id and subtype are written as decimal strings, matching the Integer parsing used
            // when reading.
            Attribute Id = new Attribute(NODE_ELEMENT_ATT_ID, Node.getNodeId()+"");
            Attribute Name = new Attribute(NODE_ELEMENT_ATT_NAME, Node.getNodeName());
            Attribute Subtype = new Attribute(NODE_ELEMENT_ATT_SUBTYPE, Node.getSubTypeId()+"");
            List Attributes = new ArrayList();
            Attributes.add(Id);
            Attributes.add(Name);
            Attributes.add(Subtype);
            NodeElem.setAttributes(Attributes);
	      }
    }
    return NodeElem;
  }
	 
  
  /**
   * Create the SAP link elements.
   * @param RootElement The SAP template element, to which the link elements shall be added.
   * @param Links The SAP link elements.
   */
  private void CreateLinkElements(Element RootElement, SAPOMTLink[] Links)
  {
    if(Links!=null)
    {
      for(int nLink = 0; nLink<Links.length; nLink++)
      {
    	SAPOMTLink Link = Links[nLink];
    	// Null links, and links without a node, are skipped when writing. The written attributes
    	// are the ones the parser requires.
    	if(Link!=null && Link.getNode()!=null)
    	{
          Element LinkElem = new Element(LINK_ELEMENT);
    	  Attribute Id = new Attribute(LINK_ELEMENT_ATT_NODE_ID, Link.getNode().getNodeId()+"");
    	  Attribute OMTField = new Attribute(LINK_ELEMENT_ATT_OMT_FIELD, Link.getOMTFieldType()+"");
    	  Attribute SAPField = new Attribute(LINK_ELEMENT_ATT_SAP_FIELD, Link.getSAPField());
    	  List Attributes = new ArrayList();
    	  Attributes.add(Id);
    	  Attributes.add(OMTField);
    	  Attributes.add(SAPField);
    	  LinkElem.setAttributes(Attributes); 
    	  RootElement.addContent(LinkElem);
    	}
      }
    }
  }

	  
  /**
   * Create the reference elements.
   * @param RootElement The SAP template element.
   * @param References The reference element with the corresponding information.
   */
  private void CreateReferenceElements(Element RootElement, TrendingSpecRef[] References)
  {
    if(References!=null)
    {
      for(int nRef = 0; nRef<References.length; nRef++)
      {
    	// Each array entry must be non-null, since its name is read directly. A null name is
    	// written as an empty string; otherwise the name is trimmed.
    	TrendingSpecRef Ref = References[nRef];  
    	Element RefElem = new Element(REF_ELEMENT);
    	String szName = ""; 
    	if(Ref.getTemplateName()!=null)
    		szName = Ref.getTemplateName().trim();
    	Attribute Id = new Attribute(REF_ELEMENT_ATT_TEMPLATE_ID, Ref.getTemplateId()+"");
    	Attribute Name = new Attribute(REF_ELEMENT_ATT_TEMPLATE_NAME, szName);
    	Attribute Analyse = new Attribute(REF_ELEMENT_ATT_ANALYSE_PARAM, Ref.getAnalyseParameterSet()+"");
    	Attribute Alarm = new Attribute(REF_ELEMENT_ATT_ALARM_PARAM, Ref.getAlarmParameterSet()+"");
    	List Attributes = new ArrayList();
    	Attributes.add(Id);
    	Attributes.add(Name);
    	Attributes.add(Analyse);
    	Attributes.add(Alarm);
    	RefElem.setAttributes(Attributes);
    	RootElement.addContent(RefElem);
      }
    }
  }
	
  
  /**
   * Create the freq referenc elements.
   * @param RootElement The SAP template element.
   * @param References The reference element with the corresponding information.
   */
  private void CreateFreqReferenceElements(Element RootElement, FreqMarkerRef[] References)
  {
    if(References!=null)
    {
      for(int nRef = 0; nRef<References.length; nRef++)
      {
    	// Each array entry must be non-null. A null marker name is written as an empty string;
    	// otherwise the name is trimmed.
    	FreqMarkerRef Ref = References[nRef];  
    	Element RefElem = new Element(FREQ_REF_ELEMENT);
    	String szName = ""; 
    	if(Ref.getFreqMarkerName()!=null)
    		szName = Ref.getFreqMarkerName().trim();
    	Attribute Id = new Attribute(FREQ_REF_ELEMENT_ATT_ID, Ref.getFreqMarkerId()+"");
    	Attribute Name = new Attribute(FREQ_REF_ELEMENT_ATT_NAME, szName);
    	Attribute Set = new Attribute(FREQ_REF_ELEMENT_ATT_SET, Ref.getFreqSetId()+"");
    	List Attributes = new ArrayList();
    	Attributes.add(Id);
    	Attributes.add(Name);
    	Attributes.add(Set);
    	RefElem.setAttributes(Attributes);
    	RootElement.addContent(RefElem);
      }
    }
  }
	  

  /**
   * Returns the value of an attribute of a specified element.
   * @param Elem The element, whose attribute value shall be return.
   * @param szAttributeName The attribute name.
   * @param bRequired Is this attribute always required?.
   * @throws SAPImportConfigException
   * @return The attribute value.
   */
  private String GetAttributeValue(Element Elem, String szAttributeName, boolean bRequired) throws SAPImportConfigException
  {
	// This returns null only for an optional attribute that is absent. An attribute present with
	// an empty value counts as present.
	String szValue = null;  
	Attribute Attrib = Elem.getAttribute(szAttributeName); 
    if(Attrib!=null)
    	szValue = Attrib.getValue();
    if(bRequired && szValue==null)
      throw new SAPImportConfigException("SAPImportConfigParser.GetAttributeValue A '"+Elem.getName()+"' element requires a '"+szAttributeName+"' attribute.");
    return szValue;
  }

  
  /**
   * Set the value of an attribute of a specified element.
   * @param Elem The element, whose attribute value shall be set.
   * @param szAttributeName The attribute name.
   * @param szValue The new value of the attribute.
   * @param bRequired Is the attribute required?
   * @throws SAPImportConfigException
   */
  private void SetAttributeValue(Element Elem, String szAttributeName, String szValue, boolean bRequired) throws SAPImportConfigException
  {
    Attribute Attrib = Elem.getAttribute(szAttributeName); 
    if(Attrib!=null)
    {
      if(szValue==null)
    	szValue = "";
      Attrib.setValue(szValue);
    }
    if(bRequired && Attrib==null)
      throw new SAPImportConfigException("SAPImportConfigParser.SetAttributeValue A '"+Elem.getName()+"' element requires a '"+szAttributeName+"' attribute.");
  }
}
