/*
 * Resolves a DTD from the classpath by matching the end of the entity's system id. The default
 * constructor sets this up for the Phoenix assembly DTD, and subclasses can pass another pair.
 */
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
    private final String szSystemIdEnd;

    private final String szDtdPath;

    public AssemblyEntityResolver()
    {
        this("assembly_1_0.dtd", "org/apache/avalon/phoenix/tools/assembly.dtd");
    }

    /** A resolver that reads the DTD of the system ids ending in szSystemIdEnd from the classpath. */
    protected AssemblyEntityResolver(String szSystemIdEnd, String szDtdPath)
    {
        this.szSystemIdEnd = szSystemIdEnd;
        this.szDtdPath = szDtdPath;
    }

    /**
     * Returns the DTD for a system id ending as given (assembly_1_0.dtd), null for any other.
     */
    public InputSource resolveEntity(String szPublicId, String szSystemId) throws SAXException
    {
        try
        {
            InputSource Source = null;
            // A null or non-matching system id returns null, which makes the SAX parser resolve
            // the entity itself.
            if (szSystemId != null && szSystemId.endsWith(szSystemIdEnd))
            {
                Source = new InputSource(Resources.getResourceAsStream(szDtdPath));
            }
            return Source;
        }
        catch (Exception Exc)
        {
            // Any failure in opening the resource becomes a SAXException that carries only the
            // message.
            throw new SAXException(Exc.getMessage());
        }
    }
}
