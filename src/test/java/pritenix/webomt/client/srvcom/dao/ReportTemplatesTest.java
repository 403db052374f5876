/*
 * Drives the report service's DB texts, DB images, templates, logo file and two database exports
 * against a live database, through one service made after a single admin login. Records get
 * System.nanoTime() names, so runs never collide on the case-insensitive name checks, and id -1,
 * so each save assigns an id. Each record is read back and deleted, templates first, since a text
 * or image cannot be deleted while a template uses it. The export tests create a database file by
 * shell command, read the exported rows through DAOs of a context built for that file, and drop
 * the file in a finally block.
 */
package pritenix.webomt.client.srvcom.dao;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pritenix.data.editor.EditorImage;
import com.pritenix.data.editor.EditorText;

import extra.crypto.PwdTool;

import java.io.File;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;

import pritenix.webomt.client.UserHandler;
import pritenix.webomt.client.report.template.Template;
import pritenix.webomt.client.report.template.element.DbImage;
import pritenix.webomt.client.report.template.element.DbText;
import pritenix.webomt.client.report.template.element.GraphElement;
import pritenix.webomt.client.report.template.element.ImageElement;
import pritenix.webomt.client.report.template.element.TableElement;
import pritenix.webomt.client.report.template.element.TemplateElement;
import pritenix.webomt.client.report.template.element.TextElement;
import pritenix.webomt.client.srvcom.ReportSrvCom;
import pritenix.webomt.client.srvcom.SrvComFactory;
import pritenix.webomt.dao.config.DaoConfig;
import pritenix.webomt.dao.config.DaoContextBuilder;
import pritenix.webomt.dao.iface.NodeBitmapsDao;
import pritenix.webomt.dao.iface.NodeFilesDao;
import pritenix.webomt.dao.iface.TemplateDao;
import pritenix.webomt.dao.iface.TreeInfoDao;
import pritenix.webomt.data.file.FileObject;
import pritenix.webomt.data.imexport.ExportInfo;
import pritenix.webomt.data.tree.AggregatNode;
import pritenix.webomt.data.tree.NodeBitmap;
import pritenix.webomt.data.tree.NodeFile;
import pritenix.webomt.data.tree.OMTNode;
import pritenix.webomt.data.tree.OMTTreeInfo;
import pritenix.webomt.data.user.DaoContext;
import pritenix.webomt.data.user.UserGroup;

/**
 * DB texts, DB images and report templates through the client's DaoReportSrvCom, logged in as admin to the database
 * WebReport of scripts/db-setup.sh. Without a licence the client's own template save (bBasic false) is refused
 * (-10011); the templates here are saved through the same call with bBasic true, the path behind that check.
 */
public class ReportTemplatesTest {

	private static ReportSrvCom Com;

	@BeforeClass
	public static void LogIn() throws Exception {
		// The factory comes from laying the config folder; the service is made only after the
		// login, so it is created while the admin session is in place.
		SrvComFactory ComFactory = DataLayerFixture.LayConfigFolderLikeMain();
		DataLayerFixture.LogInLikeMain("admin", "admin");
		Com = ComFactory.MakeReportSrvCom();
	}

	/**
	 * Id -1 makes SaveDbText insert a new record and return its id; the groups are an empty array
	 * rather than null.
	 */
	private static DbText NewText(String szName) {
		DbText Text = new DbText();
		Text.setId(-1);
		Text.setName(szName);
		Text.setText("Pump bearing, checked weekly");
		Text.setGroups(new UserGroup[0]);
		return Text;
	}

	private static DbImage NewImage(String szName) {
		DbImage Image = new DbImage();
		Image.setId(-1);
		Image.setName(szName);
		Image.setImage(new byte[] { 'G', 'I', 'F', '8', '9', 'a' });
		Image.setGroups(new UserGroup[0]);
		return Image;
	}

	/**
	 * Generic, so the caller keeps the concrete element type for its own setters; every element
	 * gets x 10 and a 200 by 40 size, and only y differs, stacking them 50 apart.
	 */
	private static <T extends TemplateElement> T Place(T Element, int nType, int nPosY) {
		Element.setId(-1);
		Element.setElementType(nType);
		Element.setPosX(10);
		Element.setPosY(nPosY);
		Element.setSizeX(200);
		Element.setSizeY(40);
		return Element;
	}

	/** A template with a DB text, a DB image, a table and a graph, as the template editor builds it. */
	private static Template NewTemplate(String szName, DbText Text, DbImage Image) {
		TextElement TextElem = Place(new TextElement(), 60, 10);
		TextElem.setEditorTxt(new EditorText());
		// The element holds the DbText object itself; reading the template back yields the text's
		// name through this link.
		TextElem.getEditorTxt().setText(Text);
		ImageElement ImageElem = Place(new ImageElement(), 61, 60);
		ImageElem.setEditorImg(new EditorImage());
		ImageElem.getEditorImg().setImage(Image);
		Template Templ = new Template();
		Templ.setId(-1);
		Templ.setName(szName);
		Templ.setGroups(new UserGroup[0]);
		Templ.setTemplateElements(new TemplateElement[] { TextElem, ImageElem, Place(new TableElement(), 65, 110),
				Place(new GraphElement(), 64, 160) });
		return Templ;
	}

	@Test
	public void TemplateWithTextImageTableAndGraphIsSavedOpenedAndDeleted() throws Exception {
		// Names unique per run, since a record of the same name left from an earlier run would be
		// refused as a duplicate.
		String szName = "Template " + System.nanoTime();
		DbText Text = NewText("Text " + System.nanoTime());
		// The returned ids are written back, so the template refers to stored records and the
		// deletes at the end can use them.
		Text.setId(Com.SaveDbText(Text));
		DbImage Image = NewImage("Image " + System.nanoTime());
		Image.setId(Com.SaveDbImage(Image));
		assertEquals(-10011, Com.SaveTemplate(NewTemplate(szName, Text, Image), false));

		int nId = Com.SaveTemplate(NewTemplate(szName, Text, Image), true);
		assertTrue(nId > 0);
		// Only letter case differs from the stored name and the save is refused with -10003, so
		// template names are compared without regard to case.
		assertEquals(-10003, Com.SaveTemplate(NewTemplate(szName.toUpperCase(), Text, Image), true));

		Template Opened = Com.GetTemplate(nId, false);
		assertEquals(szName, Opened.getName());
		TemplateElement[] Elems = Opened.getTemplateElements();
		assertEquals(4, Elems.length);
		// The casts go from the editor's generic text and image back to DbText and DbImage; the
		// matching name and bytes show both came back with the template.
		assertEquals(Text.getName(), ((DbText) ((TextElement) Elems[0]).getEditorTxt().getText()).getName());
		assertArrayEquals(Image.getImage(), ((DbImage) ((ImageElement) Elems[1]).getEditorImg().getImage()).getImage());
		assertEquals(65, Elems[2].getElementType());
		assertEquals(160, Elems[3].getPosY());

		// saved again as opened: the elements are updated, not added
		Opened.setGroups(new UserGroup[0]);
		// The opened template carries nId, so this save returns that id rather than a new one.
		assertEquals(nId, Com.SaveTemplate(Opened, true));
		assertEquals(4, Com.GetTemplate(nId, false).getTemplateElements().length);

		// The template is deleted first; the text and image deletes return 1 only because no
		// template uses them any more.
		assertEquals(1, Com.DeleteTemplate(nId, false));
		assertNull(Com.GetTemplate(nId, false));
		assertEquals(1, Com.DeleteDbText(Text.getId(), false));
		assertEquals(1, Com.DeleteDbImage(Image.getId(), false));
	}

	@Test
	public void DbTextIsRenamedAndNotDeletedWhileATemplateUsesIt() throws Exception {
		DbText Text = NewText("Text " + System.nanoTime());
		int nId = Com.SaveDbText(Text);
		assertTrue(nId > 0);
		// Only case differs from the stored name and -12103 comes back, so DB text names are
		// unique regardless of case.
		assertEquals(-12103, Com.SaveDbText(NewText(Text.getName().toLowerCase())));

		Text.setId(nId);
		Text.setName(Text.getName() + " renamed");
		assertEquals(nId, Com.SaveDbText(Text));
		assertEquals(Text.getName(), Com.GetDbText(nId).getName());

		int nTemplate = Com.SaveTemplate(NewTemplate("Template " + System.nanoTime(), Text, null), true);
		// While a template refers to the text its delete returns -12401; once the template is gone
		// the same call returns 1.
		assertEquals(-12401, Com.DeleteDbText(nId, false));
		assertEquals(1, Com.DeleteTemplate(nTemplate, true));
		assertEquals(1, Com.DeleteDbText(nId, false));
		assertNull(Com.GetDbText(nId));
	}

	@Test
	public void DbImageIsRenamedAndNotDeletedWhileATemplateUsesIt() throws Exception {
		DbImage Image = NewImage("Image " + System.nanoTime());
		int nId = Com.SaveDbImage(Image);
		assertTrue(nId > 0);
		// An uppercase copy of the name gives -12203, so DB image names are compared without
		// regard to case.
		assertEquals(-12203, Com.SaveDbImage(NewImage(Image.getName().toUpperCase())));

		Image.setId(nId);
		Image.setName(Image.getName() + " renamed");
		// The rename goes through the two-argument save; reading back checks that the name changed
		// and the bytes stayed the same.
		assertEquals(nId, Com.SaveDbImage(Image, false));
		DbImage Read = Com.GetDbImage(nId);
		assertEquals(Image.getName(), Read.getName());
		assertArrayEquals(Image.getImage(), Read.getImage());

		int nTemplate = Com.SaveTemplate(NewTemplate("Template " + System.nanoTime(), NewText("Text " + System.nanoTime()), Image), true);
		// -12501 while the template refers to the image, 1 once the template is deleted.
		assertEquals(-12501, Com.DeleteDbImage(nId, false));
		assertEquals(1, Com.DeleteTemplate(nTemplate, true));
		assertEquals(1, Com.DeleteDbImage(nId, false));
	}
	@Test
	public void LogoSavedAsADbImageIsReadWithItsImage() throws Exception {
		DbImage Image = NewImage("Logo " + System.nanoTime());
		Image.setId(Com.SaveDbImage(Image));
		FileObject Logo = new FileObject();
		// The logo record has no file data of its own: it points at the DbImage through RefId, and
		// GetLogoFile returns that image's bytes. File type 2 is also the key DeleteFileObject
		// removes it by.
		Logo.setFileType(2);
		Logo.setRefId(Image.getId());
		Logo.setFileName(Image.getName());
		assertEquals(1, Com.SaveFileObject(Logo));
		assertArrayEquals(Image.getImage(), Com.GetLogoFile().getFileData());
		assertEquals(1, Com.DeleteFileObject(2));
		assertEquals(1, Com.DeleteDbImage(Image.getId(), false));
	}

	/** The DB export of the template dialog (export type 1) into a database file of the suite's schema, made here. */
	@Test
	public void TemplateIsExportedWithItsDbTextToAnotherDatabase() throws Exception {
		String szDb = NewDatabase();
		try {
			DbText Text = NewText("Text " + System.nanoTime());
			Text.setId(Com.SaveDbText(Text));
			String szName = "Template " + System.nanoTime();
			int nId = Com.SaveTemplate(NewTemplate(szName, Text, null), true);

			ExportInfo Info = new ExportInfo();
			Info.setExportType(1);
			Info.setIds(new int[] { nId });
			Info.setExternal(true);
			Info.setDbFile(szDb);
			Info.setUserName("admin");
			// The user name goes in plain, the password encrypted by PwdTool, and the id of the
			// current login is given as the source context.
			Info.setPasswd(PwdTool.EncryptPassword("admin"));
			Info.setUserIdSourceContext(UserHandler.GetHandler().GetUserLoggedIn().getUserId());
			assertEquals(1, Com.Export(Info).getErrorCode());

			// The target file is opened as its own DaoContext and registered with DaoConfig; its
			// alias then selects DAOs on that database rather than on WebReport.
			DaoContext Target = DaoContextBuilder.BuildDaoContext(new File(szDb));
			DaoConfig.ConfigureManager(Target, true);
			TemplateDao Dao = (TemplateDao) DaoConfig.GetDao(Target.getAliasName(), TemplateDao.class);
			// Looked up by its unique name, since the id it gets in the target need not equal nId.
			Template Exported = Dao.GetTemplate(1, Dao.GetTempalteIdByName(szName, 0, false));
			// The text element's DbText name in the target shows the DB text was exported along
			// with the template.
			assertEquals(Text.getName(), ((DbText) ((TextElement) Exported.getTemplateElements()[0]).getEditorTxt().getText()).getName());
			DaoConfig.RemoveDaoManager(Target);
			assertEquals(1, Com.DeleteTemplate(nId, true));
			assertEquals(1, Com.DeleteDbText(Text.getId(), true));
		} finally {
			// Runs whether the asserts passed or not; DropDatabase does not check the tools' exit
			// status.
			DropDatabase(szDb);
		}
	}

	/** The tree export (export type 4) with the node files and node bitmaps, into a database file made here. */
	@Test
	public void NodeFilesAndBitmapsAreExportedWithTheirTreeNodes() throws Exception {
		// The tree node and its bitmaps are set up through WebReport's DAOs, the node file through
		// the service.
		TreeInfoDao Tree = (TreeInfoDao) DaoConfig.GetDao("WebReport", TreeInfoDao.class);
		AggregatNode Train = new AggregatNode();
		Train.setNodeId(-1);
		Train.setTreeNodeType(1);
		Train.setNodeName("Train " + System.nanoTime());
		Train.setRefParent(1);
		Train.setRefPrevious(-1);
		int nTrain = Tree.SaveOMTNode(Train, true, false);
		NodeFile Drawing = new NodeFile();
		Drawing.setFileName("drawing.png");
		Drawing.setFileData(new byte[] { 1, 2, 3 });
		// Marked as the node's image file, which is how GetNodeImageFile finds it by the node id.
		Drawing.setImageFile(1);
		assertEquals(1, Com.AddNodeFile(nTrain, Drawing, true));
		assertEquals("drawing.png", Com.GetNodeImageFile(nTrain).getFileName());
		NodeBitmap Lamp = new NodeBitmap();
		Lamp.setBmpId(4);
		Lamp.setXPos(120);
		Lamp.setYPos(80);
		NodeBitmapsDao Bitmaps = (NodeBitmapsDao) DaoConfig.GetDao("WebReport", NodeBitmapsDao.class);
		assertEquals(1, Bitmaps.SaveNodeBitmaps(nTrain, new NodeBitmap[] { Lamp }, true));

		String szDb = NewDatabase();
		try {
			OMTTreeInfo TreeInfo = new OMTTreeInfo();
			TreeInfo.setOMTTreeInfoType(0);
			TreeInfo.setNodeFiles(true);
			TreeInfo.setNodeBitmaps(true);
			TreeInfo.setTreeNodeIds(new int[] { nTrain });
			TreeInfo.setRefPreviousNode(-1);
			TreeInfo.setTargetNode(1);
			ExportInfo Info = new ExportInfo();
			Info.setExportType(4);
			Info.setExternal(true);
			Info.setDbFile(szDb);
			Info.setUserName("admin");
			Info.setPasswd(PwdTool.EncryptPassword("admin"));
			Info.setUserIdSourceContext(UserHandler.GetHandler().GetUserLoggedIn().getUserId());
			Info.setTreeInfo(TreeInfo);
			assertEquals(1, Com.Export(Info).getErrorCode());

			DaoContext Target = DaoContextBuilder.BuildDaoContext(new File(szDb));
			DaoConfig.ConfigureManager(Target, true);
			// Found by its nanoTime-unique name, since its id in the target is not known; Files[0]
			// and Placed[0] are the single file and bitmap saved above.
			OMTNode Exported = ((TreeInfoDao) DaoConfig.GetDao(Target.getAliasName(), TreeInfoDao.class)).GetOMTNodeByName(Train.getNodeName());
			NodeFile[] Files = ((NodeFilesDao) DaoConfig.GetDao(Target.getAliasName(), NodeFilesDao.class)).GetNodeFiles(Exported.getNodeId());
			assertArrayEquals(Drawing.getFileData(), Files[0].getFileData());
			NodeBitmap[] Placed = ((NodeBitmapsDao) DaoConfig.GetDao(Target.getAliasName(), NodeBitmapsDao.class))
					.GetNodeBitmaps(Exported.getNodeId());
			assertEquals(120, Placed[0].getXPos());
			DaoConfig.RemoveDaoManager(Target);
		} finally {
			DropDatabase(szDb);
		}
	}

	/** A database file of the suite's schema, of its own name, on the local Firebird server. */
	private static String NewDatabase() throws Exception {
		String szDb = "/var/lib/firebird/3.0/data/r1export" + System.nanoTime() + ".fdb";
		// Two isql-fb runs joined by &&: the first creates the empty UTF8 database, the second
		// loads the schema script into it only if the first succeeded. The whole command must exit
		// with 0, so a failed step fails the test before any export. The script path is relative
		// and resolves against the JVM's working directory.
		assertEquals(0, new ProcessBuilder("bash", "-c", "echo \"create database 'localhost:" + szDb
				+ "' user 'SYSDBA' password 'masterkey' default character set UTF8;\" | isql-fb -q && isql-fb -q -b -user SYSDBA"
				+ " -password masterkey -i 017_webomt/src/main/resources/conf/omt/dao/firebird.sql localhost:" + szDb)
				.inheritIO().start().waitFor());
		return szDb;
	}

	private static void DropDatabase(String szDb) throws Exception {
		// The exit status is awaited but not checked, so a failing drop does not change the test's
		// outcome.
		new ProcessBuilder("bash", "-c", "echo 'drop database;' | isql-fb -q -user SYSDBA -password masterkey localhost:" + szDb)
				.inheritIO().start().waitFor();
	}
}
