/*
 * Reads a dao config XML with JDOM and builds one StandardDaoManager from it. For each context
 * element it makes a DaoContext and gives it a SqlMapDaoTransactionManager configured from the
 * transactionManager's property children. It then creates every dao of that context reflectively
 * and wraps each in a DaoImpl proxy. Each context is added to the manager only after all its daos,
 * and the manager is returned.
 */
package pritenix.webomt.dao.config;

import com.ibatis.common.resources.Resources;
import com.ibatis.dao.client.Dao;
import com.ibatis.dao.client.DaoManager;
import com.ibatis.dao.engine.builder.xml.DaoClasspathEntityResolver;
import com.ibatis.dao.engine.impl.DaoContext;
import com.ibatis.dao.engine.impl.DaoImpl;
import com.ibatis.dao.engine.impl.StandardDaoManager;
import com.ibatis.dao.engine.transaction.sqlmap.SqlMapDaoTransactionManager;

import java.io.File;
import java.util.Iterator;
import java.util.Properties;

import org.jdom.Element;
import org.jdom.input.SAXBuilder;

/**
 * Builds the DaoManager of a dao config file (SQLMAP transaction managers only). The MapDaos are made
 * through their (DaoManager, DaoContext) constructor, which ibatis' XmlDaoManagerBuilder never calls.
 * The file is read as a file, so its entity daos.xml is found next to it.
 */
public class MapDaoManagerBuilder {

	/**
	 * Parse, class-loading and reflection failures all propagate as exceptions, so a caller gets
	 * either a complete manager or nothing.
	 */
	public static DaoManager BuildDaoManager(File DaoConfigFile) throws Exception {
		SAXBuilder Builder = new SAXBuilder();
		// The parser hands external entities, such as the DTD named in the file's doctype, to
		// ibatis' DaoClasspathEntityResolver.
		Builder.setEntityResolver(new DaoClasspathEntityResolver());
		StandardDaoManager Manager = new StandardDaoManager();

		// Only direct context children of the root are read; a file without any yields a manager
		// with no contexts.
		for (Iterator It = Builder.build(DaoConfigFile).getRootElement().getChildren("context").iterator(); It.hasNext();) {
			Element ContextElem = (Element) It.next();
			DaoContext Context = new DaoContext();
			Context.setDaoManager(Manager);
			Context.setId(ContextElem.getAttributeValue("id"));

			Properties Props = new Properties();
			// getChild returns null when a context has no transactionManager element, and that
			// ends the build with a NullPointerException.
			for (Iterator Prop = ContextElem.getChild("transactionManager").getChildren("property").iterator(); Prop.hasNext();) {
				Element Property = (Element) Prop.next();
				// A property name given twice keeps the value of its last occurrence.
				Props.setProperty(Property.getAttributeValue("name"), Property.getAttributeValue("value"));
			}
			// The manager is always a SqlMapDaoTransactionManager; the element's type attribute is
			// never read.
			SqlMapDaoTransactionManager TransManager = new SqlMapDaoTransactionManager();
			TransManager.configure(Props);
			Context.setTransactionManager(TransManager);

			for (Iterator DaoIt = ContextElem.getChildren("dao").iterator(); DaoIt.hasNext();) {
				Element DaoElem = (Element) DaoIt.next();
				DaoImpl Impl = new DaoImpl();
				Impl.setDaoManager(Manager);
				Impl.setDaoContext(Context);
				Impl.setDaoInterface(Resources.classForName(DaoElem.getAttributeValue("interface")));
				Impl.setDaoImplementation(Resources.classForName(DaoElem.getAttributeValue("implementation")));
				// The implementation needs a public (DaoManager, DaoContext) constructor, else
				// getConstructor throws NoSuchMethodException; if the instance does not implement
				// Dao, the cast throws ClassCastException.
				Impl.setDaoInstance((Dao) Impl.getDaoImplementation().getConstructor(DaoManager.class, DaoContext.class).newInstance(Manager, Context));
				// initProxy comes after interface, implementation and instance are all set, since
				// the proxy is built from them.
				Impl.initProxy();
				Context.addDao(Impl);
			}
			Manager.addContext(Context);
		}
		return Manager;
	}
}
