package pritenix.webomt.dao.config.v_1_x;

import com.ibatis.common.resources.Resources;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Entity resolver for the old style (v1.x) dao.xml, which is parsed with validation: its DTD is
 * read from the classpath instead of the web.
 */
public class DaoJarEntityResolver implements EntityResolver
{
    private static final String SYSTEM_ID_DAO = "/dao.dtd";

    private static final String DTD_PATH_DAO = "conf/omt/dao/dao.dtd";

    /**
     * Returns the v1.x DAO DTD for a system id ending in /dao.dtd, null for any other.
     */
    public InputSource resolveEntity(String szPublicId, String szSystemId) throws SAXException
    {
        try
        {
            InputSource Source = null;
            if (szSystemId != null && szSystemId.endsWith(SYSTEM_ID_DAO))
            {
                Source = new InputSource(Resources.getResourceAsStream(DTD_PATH_DAO));
            }
            return Source;
        }
        catch (Exception Exc)
        {
            throw new SAXException(Exc.getMessage());
        }
    }
}
