package pritenix.webomt.dao.config;

import com.ibatis.common.resources.Resources;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Entity resolver for the Phoenix assembly.xml: its DTD is read from the Phoenix jar instead of
 * the web.
 */
public class AssemblyEntityResolver implements EntityResolver
{
    private static final String SYSTEM_ID_ASSEMBLY = "assembly_1_0.dtd";

    private static final String DTD_PATH_ASSEMBLY = "org/apache/avalon/phoenix/tools/assembly.dtd";

    /**
     * Returns the assembly DTD for a system id ending in assembly_1_0.dtd, null for any other.
     */
    public InputSource resolveEntity(String szPublicId, String szSystemId) throws SAXException
    {
        try
        {
            InputSource Source = null;
            if (szSystemId != null && szSystemId.endsWith(SYSTEM_ID_ASSEMBLY))
            {
                Source = new InputSource(Resources.getResourceAsStream(DTD_PATH_ASSEMBLY));
            }
            return Source;
        }
        catch (Exception Exc)
        {
            throw new SAXException(Exc.getMessage());
        }
    }
}
