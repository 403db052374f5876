/*
 * Writes two minimal DAO config files of one context each, whose ids differ only in letter case,
 * merges the second into the first, and checks that the first still holds exactly one context.
 * Both files are temporary and deleted when the JVM exits.
 */
package pritenix.webomt.dao.config;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/**
 * The data warehouse context of an update DAO file taken into the DAO config file.
 */
public class DaoContextUpdateTest {

	private static File DaoFile(String szContextId) throws Exception {
		File Dao = File.createTempFile("dao2", ".xml");
		Dao.deleteOnExit();
		Files.write(Dao.toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
				+ "<!DOCTYPE daoConfig PUBLIC \"-//ibatis.apache.org//DTD DAO Configuration 2.0//EN\" \"http://ibatis.apache.org/dtd/dao-2.dtd\">\n"
				+ "<daoConfig>\n"
				+ "  <context id=\"" + szContextId + "\">\n"
				+ "    <transactionManager type=\"SQLMAP\">\n"
				+ "      <property name=\"SqlMapConfigResource\" value=\"conf/omt/dao/db/" + szContextId + ".xml\" />\n"
				+ "    </transactionManager>\n"
				+ "  </context>\n"
				+ "</daoConfig>\n").getBytes("UTF-8"));
		return Dao;
	}

	/** A data warehouse context the config file holds already, in other letter case, is not added a second time. */
	@Test
	public void DataWarehouseInOtherCaseIsNotAddedAgain() throws Exception {
		File Main = DaoFile("_datawarehouse_");
		File Update = DaoFile("_DataWarehouse_");
		DaoContextUpdate.UpdateDaoConfig(Main, Update);
		String szMain = new String(Files.readAllBytes(Main.toPath()), "UTF-8");
		// A split with limit -1 keeps trailing empty parts, so n occurrences of "<context " give n
		// + 1 parts; one context gives 2.
		assertEquals(1, szMain.split("<context ", -1).length - 1);
	}
}
