/*
 * Creates an Access database through UCanAccess with the tables from the ProjectDatabase.sql
 * resource, then points user.dir at the working folder and drives ProjectDatabase. A project saved
 * with its definition, device and shipment parts must come back from getAllProjects with its
 * customer, flags and path intact. Two deletes by id must leave first one project and then none.
 * user.dir is restored afterwards.
 */
package pritenix.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** ProjectDocumentation's records in its Access database, through the JDBC-ODBC stand-in. */
public class ProjectDatabaseTest
{
	@Rule
	public TemporaryFolder Folder = new TemporaryFolder();

	@Test
	public void savesListsAndDeletesAProject() throws Exception
	{
		File Work = Folder.newFolder("projekt");
		// the program opens <working folder>\ProjectDatabase.mdb: on this OS a file of that name beside the folder
		File Database = new File(Folder.getRoot(), "projekt\\ProjectDatabase.mdb");
		String szSchema = new String(Files.readAllBytes(Paths.get(getClass().getResource("/project/ProjectDatabase.sql").toURI())));
		// newdatabaseversion=V2000 makes UCanAccess create the file in that Access format, because
		// it does not exist yet.
		try (Connection Access = DriverManager.getConnection("jdbc:ucanaccess://" + Database.getPath() + ";newdatabaseversion=V2000");
			 Statement Create = Access.createStatement())
		{
			// Everything before the first CREATE is skipped and the rest is split at semicolons;
			// empty pieces are dropped, since execute takes one statement at a time.
			for (String szTable : szSchema.substring(szSchema.indexOf("CREATE")).split(";"))
				if (!szTable.trim().isEmpty()) Create.execute(szTable.trim());
		}
		String szDir = System.getProperty("user.dir");
		// ProjectDatabase resolves its file against user.dir, so the property must be set before
		// the object is constructed.
		System.setProperty("user.dir", Work.getPath());
		try
		{
			ProjectDatabase Projects = new ProjectDatabase();
			ProjectGeneral Project = new ProjectGeneral();
			// All three parts are set before saving; the read-back checks fields of the definition
			// and the shipment.
			Project.setProjectDefinition(new ProjectDefinition());
			Project.setProjectDevice(new ProjectDevice());
			Project.setProjectShipment(new ProjectShipment());
			Project.setSzCustomer("Acme Energy");
			Project.setBCustomer(true);
			Project.getProjectDefinition().setSzProjectPath("/projects/north");
			Project.getProjectShipment().setBKey(true);
			assertTrue(Projects.saveNewProject(Project));
			List<ProjectGeneral> All = Projects.getAllProjects();
			assertEquals(1, All.size());
			assertEquals("Acme Energy", All.get(0).getSzCustomer());
			assertTrue(All.get(0).isBCustomer() && All.get(0).getProjectShipment().isBKey());
			assertEquals("/projects/north", All.get(0).getProjectDefinition().getSzProjectPath());
			// the main window deletes a project just saved through the id that the save gave it
			ProjectGeneral Second = new ProjectGeneral();
			Second.setProjectDefinition(new ProjectDefinition());
			Second.setProjectDevice(new ProjectDevice());
			Second.setProjectShipment(new ProjectShipment());
			Second.setSzCustomer("Beta Water");
			assertTrue(Projects.saveNewProject(Second));
			// Second.getId() is the id that saveNewProject wrote into the object, while the first
			// project's id is taken from its listed copy.
			assertTrue(Projects.deleteProject(Second.getId()));
			assertEquals("Acme Energy", Projects.getAllProjects().get(0).getSzCustomer());
			assertTrue(Projects.deleteProject(All.get(0).getId()));
			assertTrue(Projects.getAllProjects().isEmpty());
			Projects.closeConnection();
		}
		finally
		{
			// Restored in finally, because the property is JVM-wide.
			System.setProperty("user.dir", szDir);
		}
	}
}
