package pritenix.webomt.dao.config;

import com.ibatis.dao.client.DaoException;
import com.ibatis.dao.engine.builder.xml.DaoClasspathEntityResolver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

/**
 * Moves context elements whose id is "_DataWarehouse_" (any case) from an update DAO file into the
 * main DAO config file. Nothing else in the update file is transferred.
 */
public class DaoContextUpdate 
  {
  // The main for test
  public static void main(String[] aszArgs)
    {
    UpdateDaoConfig(new File("Z:/dao2.xml"), new File("Z:/dao2update.xml"));
    }

  /**
   *  This method updates the DAO config file. If additional SW component configurations are stored in
   *  a separate dao file (UpdateFile), this configurations will be transferred into the DAO config file.
   *  After the update process the update DAO file (UpdateFile) will be deleted.
   *
   *@param  DaoFile                The DAO config file
   *@param UpdateFile              The update Dao file
   *@exception  DaoException       If update errors occur
   */
  public static void UpdateDaoConfig(File DaoFile, File UpdateFile) throws DaoException 
    {
    Document                Doc;
    Element                 Root;
    Element                 Child;
    HashMap                 BasicContextMap;
    String                  szName;
    String                  szRootname;
    List                    Children;
    SAXBuilder              Builder;
    int                     nChild;
    BasicContextMap = new HashMap();

    // The main file must exist as a regular file. The update file may be null or missing; in that
    // case nothing is changed and no exception is thrown.
    if (DaoFile == null || !DaoFile.exists() || !DaoFile.isFile()) throw new DaoException("DaoContextUpdate.UpdateDaoConfig(): Dao file is not available!");

    if (UpdateFile != null)
      {
      // When the update file is not a regular file, the map stays empty. The main file is then
      // neither read nor written, and nothing is deleted.
      if(UpdateFile.isFile())
        {
        // Create JDOM document builder
        Builder = new SAXBuilder();

        // Validate attribute, must be true since the classpath entity resolver
        // makes use of the DTD
        Builder.setEntityResolver(new DaoClasspathEntityResolver());
        Builder.setValidation(true);

        // Do not expand entities (defined in header of XML-document)
        Builder.setExpandEntities(false);

        // Parse the dao update XML file and extract the needed data
        try 
          {
          // Any parse or validation failure, including an unreadable file, becomes a DaoException
          // that keeps only the message.
          Doc = Builder.build(UpdateFile);
          }
        catch (Exception Exc)
          {
          throw new DaoException("DaoContextUpdate.UpdateDaoConfig(): Error while parsing the dao update file. " + Exc.getMessage());
          }

        // Get root element of dao config xml-file and the name of the root element
        Root = Doc.getRootElement();
        szRootname = Root.getName();

        if (!("daoConfig".equalsIgnoreCase(szRootname))) throw new DaoException("DaoContextUpdate.UpdateDaoConfig(): Error while parsing dao update file. The root tag of the DAO update file XML document must be 'daoConfig'.");
      
        // Search the child nodes for configuration specific dao contexts
        Children = Root.getChildren();
      
        for (nChild = 0; nChild < Children.size(); nChild++)
          {
          Child = (Element) Children.get(nChild);
          if ("context".equalsIgnoreCase(Child.getName()))
            {
            // Every context needs an id. One without it aborts the whole update before the main
            // file is touched.
            szName = GetAttributeValue(Child, "id", true);
            // If the same id appears twice, the later element replaces the earlier one in the map,
            // so only the last is transferred.
            if (szName.equalsIgnoreCase("_DataWarehouse_")) BasicContextMap.put(szName, Child);            
            }
          }
        }
      }

    // Is there a dao context for DataWarehouse?
    if (!BasicContextMap.isEmpty())
      {
      // Create JDOM document builder
      Builder = new SAXBuilder();

      // Validate attribute, must be true since the classpath entity resolver
      // makes use of the DTD
      Builder.setEntityResolver(new DaoClasspathEntityResolver());
      Builder.setValidation(true);

      // Do not expand entities (defined in header of XML-document)
      Builder.setExpandEntities(false);

      // Parse the dao file XML file and extract the needed data
      try 
        {
        // The main file is parsed only when the update file supplied at least one such context.
        Doc = Builder.build(DaoFile);
        }
      catch (Exception Exc)
        {
        throw new DaoException("DaoContextUpdate.UpdateDaoConfig(): Error while parsing the dao config file. " + Exc.getMessage());
        }

      // Get root element of dao config xml-file and the name of the root element
      Root = Doc.getRootElement();
      szRootname = Root.getName();

      if (!("daoConfig".equalsIgnoreCase(szRootname))) throw new DaoException("DaoContextUpdate.UpdateDaoConfig(): Error while building dao contexts. The root tag of the DAO configuration XML document must be 'daoConfig'.");
    
      // Search the child nodes for user dao context DataWareHouse and remove this contexts from the branch
      Children = Root.getChildren();
    
      // A context already present in the main file takes precedence. Its key, in any case, is removed
      // here, so the update's copy is dropped instead of being added a second time.
      for (nChild = 0; nChild < Children.size(); nChild++)
        {
        Child = (Element) Children.get(nChild);
          
        if ("context".equalsIgnoreCase(Child.getName()))
          {
          String szContextName = GetAttributeValue(Child, "id", true);
          if (szContextName.equalsIgnoreCase("_DataWarehouse_")) BasicContextMap.clear();
          }
        }

      // The update file is deleted whenever it supplied a context, even if every one was dropped
      // above and the main file stays unchanged. The result of delete is ignored.
      if (!BasicContextMap.isEmpty())
        {
        // Add remaining basic component specific contexts to Doc
        Iterator It = BasicContextMap.keySet().iterator();
        while (It.hasNext())
          {
          szName = (String) It.next();
          Element BasicContext = (Element) BasicContextMap.get(szName);
          // A JDOM element can have only one parent. Without detaching it from the update
          // document, addContent would throw.
          BasicContext.detach();
          Root.addContent(BasicContext);
          }

        // The main file is overwritten in place with pretty formatting, so its original layout and
        // whitespace are lost.
        try
          {
          // Write the changed document
          OutputStream Stream = new FileOutputStream(DaoFile);
          XMLOutputter Outputter = new XMLOutputter();

          Outputter.setFormat(Format.getPrettyFormat());
          Outputter.output(Doc, Stream);
          Stream.close();
          }
        catch (IOException IOExc)
          {
          throw new DaoException("DaoContextUpdate.UpdateDaoConfig(): " + IOExc.getMessage());
          }
        }
      // Delete update Dao file
      UpdateFile.delete();
      }
    }

  /**
   *  Gets the value of the attribute '<code>szAttribute</code>' of the element given by '<code>Elem</code>'.
   *
   *@param  Elem                  The element containing the attribute
   *@param  szAttributeName       The name of the attribute
   *@param  bRequired             True if the attribute is mandatory 
   *@return                       Returns the value of the attribute
   *@exception  DaoException     Thrown if the attribute is missing, but mandatory
   */
  private static String GetAttributeValue(Element Elem, String szAttributeName, boolean bRequired) throws DaoException 
    {
    String          szValue;
    Attribute       Attrib;

    szValue = null;

    Attrib = Elem.getAttribute(szAttributeName);
    if (Attrib != null) szValue = Attrib.getValue();

    // An absent optional attribute yields null. Callers that pass true never receive null.
    if (bRequired && szValue == null) throw new DaoException("DaoContextUpdate.GetAttributeValue(): Error while building dao contexts. " + " A '" + Elem.getName() + "' element requires a '" + szAttributeName + "' attribute.");

    return szValue;
    }

  }
