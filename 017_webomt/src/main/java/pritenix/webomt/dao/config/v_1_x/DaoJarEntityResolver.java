/*
 * Fixes the two arguments of AssemblyEntityResolver for the dao DTD: the system id suffix to match
 * and the classpath resource conf/omt/dao/dao.dtd.
 */
package pritenix.webomt.dao.config.v_1_x;

import pritenix.webomt.dao.config.AssemblyEntityResolver;

/**
 * Entity resolver for the old style (v1.x) dao.xml, which is parsed with validation: its DTD, for a
 * system id ending in /dao.dtd, is read from the classpath instead of the web.
 */
public class DaoJarEntityResolver extends AssemblyEntityResolver
{
    public DaoJarEntityResolver()
    {
        super("/dao.dtd", "conf/omt/dao/dao.dtd");
    }
}
