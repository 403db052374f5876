package pritenix.webomt.admin;

import com.ibatis.common.resources.Resources;

import java.io.InputStream;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Describes a entity resolver by the parsing strategies of the web descriptor file.
 * 
 */
public class WebDescriptorEntityResolver implements EntityResolver
{
    /**
     * Contains the system id of the web descriptor DTD.
     */
    private static final String SYSTEM_ID_WEB_DESCRIPTOR = "http://java.sun.com/j2ee/dtds/web-app_2_2.dtd";

    /**
     * Contains the dtd-path of the web descriptor DTD.
     */
    private static final String DTD_PATH_WEB_DESCRIPTOR = "conf/webomt/web-app_2_2.dtd";

    /**
     * Allows the application to resolve external entities. Returns a special input source for web
     * descriptor DTDs.
     * 
     * @param szPublicId The public identifier of the external entity being referenced, or null if
     *            none was supplied.
     * @param szSystemId The system identifier of the external entity being referenced.
     * @return An InputSource object describing the new input source, or null to request that the
     *         parser open a regular URI connection to the system identifier.
     * @throws SAXException Any SAX exception, possibly wrapping another exception.
     */
    public InputSource resolveEntity(String szPublicId, String szSystemId) throws SAXException
    {
        // Any failure, including a null system id or a missing resource, becomes a SAXException
        // that carries only the message text.
        try
        {
            InputSource Source = null; // input source

            // check for web descriptor DTD
            if (szSystemId.equals(SYSTEM_ID_WEB_DESCRIPTOR))
            {
                // make a input stream from the resource
                InputStream In = Resources.getResourceAsStream(DTD_PATH_WEB_DESCRIPTOR);

                // make the input source
                Source = new InputSource(In);
            }

            // Null is returned for every system id except the exact web-app 2.2 DTD id, so the
            // parser handles those references itself.
            return Source; // exit with input source instance
        }
        catch (Exception Exc)
        {
            // throw a sax exception
            throw new SAXException(Exc.getMessage());
        }
    }
}
