/*
 * Answers whether an assembly file's dao-config block points at the dummy component.
 * IsEmailServerConfig parses the file with JDOM, walks the root's direct children and reads block
 * attributes through GetAttributeValue. No state is kept, so each call reads the file again.
 */
package pritenix.webomt.dao.config;

import java.io.File;
import java.util.List;

import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

/**
* <p>Reads settings from the assembly.xml.</p>
*/
public class AssemblyConfigFile
{
    /**
     * Relative path built with the platform separator, so on Unix it reads
     * apps/webomt/SAR-INF/assembly.xml; used as a File it resolves against the working directory.
     */
    public static final String WEBOMT_ASSEMBLY_CONFIG_FILE =
        /* Modul Webomt */ 
        "apps" + File.separator + "webomt" + 
        File.separator + "SAR-INF" + File.separator + "assembly.xml";
    
    private static final String ROOT_ELEMENT = "assembly";
    
    /**
     * Returns true only when the first block named dao-config has the class
     * pritenix.webomt.srv.DummyComponent. Both names are compared case-insensitively. A parse
     * or read error, another root element, or no such block gives false.
     */
    public static boolean IsEmailServerConfig(File AssemblyFile)
    {
        boolean IsEmailServerConfig = false;
        try
        {
            SAXBuilder Builder = new SAXBuilder();
            // External entities are looked up through AssemblyEntityResolver, and with expansion
            // off JDOM keeps entity references as reference nodes instead of inlining their
            // content.
            Builder.setEntityResolver(new AssemblyEntityResolver());
            Builder.setExpandEntities(false);
            Document Doc = Builder.build(AssemblyFile);
            Element Root = Doc.getRootElement();
            if ((!ROOT_ELEMENT.equals(Root.getName())) || 
                    (Root.getChildren() == null))
            {
                return IsEmailServerConfig;
            }
            // Only direct children of the root are examined; a block nested deeper is never seen.
            List<Element> BlockChilds = Root.getChildren();
            for (int nChild = 0; nChild < BlockChilds.size(); nChild++)
            {
                Element Block = BlockChilds.get(nChild);                
                if (Block != null && Block.getName().equalsIgnoreCase("block"))
                {
                    String szName = GetAttributeValue(Block, "name",
                            false);
                    // The first dao-config block decides the answer, since both branches below
                    // return; any later block with that name is ignored.
                    if (szName != null && 
                            szName.equalsIgnoreCase("dao-config"))
                    {
                        String szClass = GetAttributeValue(Block, "class",
                                false);
                        if (szClass != null && 
                                szClass.equalsIgnoreCase(
                                        "pritenix.webomt.srv.DummyComponent"))
                        { 
                            IsEmailServerConfig = true;
                            return IsEmailServerConfig;
                        } else return IsEmailServerConfig;
                    }
                }
            }
        } catch (Exception Exc)
        {
            
        }
        return IsEmailServerConfig;
    }
    

    /**
     * Returns the attribute's text, or null when it is absent; with bRequired true, a missing
     * attribute raises IllegalStateException naming the element and attribute. The calls above
     * pass false, so they get null and test for it.
     */
    private static String GetAttributeValue(Element Elem,
            String szAttributeName, boolean bRequired)
    {
        String szValue = null;
        Attribute Attrib = Elem.getAttribute(szAttributeName);
        if (Attrib != null)
        {
            szValue = Attrib.getValue();
        }
        if (bRequired && szValue == null)
        {
            throw new IllegalStateException(
                    "AssemblyFile.GetAttributeValue A '" + Elem.getName() + 
                    "' element requires a '" +
                    szAttributeName + "' attribute.");
        }
        return szValue;        
    }
    
    /**
     * Only changes an attribute the element already has and never adds one; a null value is
     * written as an empty string. When the attribute is missing, bRequired true throws
     * IllegalStateException and false leaves the element untouched.
     */
    private static void SetAttributeValue(Element Elem,
            String szAttributeName, String szValue, boolean bRequired)
    {
        Attribute Attrib = Elem.getAttribute(szAttributeName);
        if (Attrib != null)
        {            
            if (szValue == null) szValue = "";
            Attrib.setValue(szValue);
        }
        if (bRequired && Attrib == null)
        {
            throw new IllegalStateException(
                    "AssemblyFile.SetAttributeValue A '" + Elem.getName() + 
                    "' element requires a '" +
                    szAttributeName + "' attribute.");
        }
    }
    
    
    
}
