/*
 * Reads and writes project records in a database file reached through the JDBC-ODBC bridge, spread
 * over four tables. Project holds the general fields and the key ID, while Definition, Device and
 * Shipment each hold one section of a project and point back to it through Project_ID. The
 * constructor opens the one shared Connection, and deleteProject, getAllProjects, saveNewProject
 * and updateNewProject all create their Statements from it. getAllProjects builds one
 * ProjectGeneral with three attached sub-objects per Project row, and the two write methods turn
 * the same object back into four statements. SQL failures in these methods are printed and
 * returned as false or a shortened list, never thrown to the caller.
 */
package pritenix.project;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

/**
 * Diese Klasse steuert sämtliche Datenabankabfragen
 *
 */
public class ProjectDatabase {

    /**
     * Konstruktor
     *
     */
    public ProjectDatabase() {
        // The bridge driver is registered by loading its class by name. If the class is missing
        // from the runtime, the message is printed and the JVM ends with status 0, so no caller
        // ever receives a half-built instance.
        try {
            // Treiber laden
            Class.forName("sun.jdbc.odbc.JdbcOdbcDriver");
            System.out.println("Treiber erfolgreich geladen...");
        } catch (ClassNotFoundException e) {
            // The exception text is appended to the message and written to standard output only.
            System.out.println("Fehler beim Laden des Treibers" + e);
					/* Programmabbruch, Systemcode 0 */
            System.exit(0);
        }

        // The JVM's working directory decides where the first attempt looks. With user.dir set to
        // D:\app, the DBQ part becomes D:\app\ProjectDatabase.mdb, joined with a backslash.
        String szProperty = System.getProperty("user.dir");
        try {
            // First attempt: the ODBC connection string names the driver and passes the file
            // through DBQ. The resulting Connection is kept in dbVerbindung for the whole life of
            // this object.
            dbVerbindung = DriverManager
                    .getConnection("jdbc:odbc:Driver={Microsoft Access Driver (*.mdb)};"
                            + "DBQ=" + szProperty + "\\ProjectDatabase.mdb");
            System.out.println("Verbindung erfolgreich...");
        } catch (SQLException e) {
            // If the file in the working directory cannot be opened, a second attempt uses one
            // fixed absolute location. The dialog below appears only when both attempts fail.
            try {
                dbVerbindung = DriverManager
                        .getConnection("jdbc:odbc:Driver={Microsoft Access Driver (*.mdb)};"
                                + "DBQ=C:/Users/exampleuser/Desktop/projekt/ProjectDatabase.mdb");
                System.out.println("Verbindung erfolgreich...");
            } catch (SQLException exc) {
                // showMessageDialog is modal and blocks until the user dismisses it;
                // System.exit(0) then ends the program. Because both failure paths end the JVM,
                // every method may assume dbVerbindung is set once construction returns.
                JOptionPane.showMessageDialog(null, "Datenbank kann nicht geladen werden", "Fehler", JOptionPane.ERROR_MESSAGE);
                // Programmabbruch, Systemcode 0
                System.exit(0);
            }
        }
    }


    /**
     * Maskiert einfache Hochkommas für die Verwendung in einem SQL-String-Literal
     *
     * @param szValue Eingabewert (darf null sein)
     * @return Maskierter Wert, oder null
     */
    private static String escapeSql(String szValue) {
        // Doubles each single quote so the value can sit between the quotes the callers add around
        // it. For example, O'Neil becomes O''Neil. A value with no quote is returned unchanged,
        // and null is passed through as null.
        return szValue == null ? null : szValue.replace("'", "''");
    }


    /**
     * Löscht ein Projekt aus der Datenbank
     *
     * @param ID ID des Projekts
     * @return True, wenn Projekt erfolgreich gelöscht wurde
     */
    public boolean deleteProject(int ID) {
        // The flag starts as true and turns false only in the catch block. The result therefore
        // tells whether all four deletes ran without an SQLException, not how many rows they
        // removed. An ID with no rows at all still yields true.
        boolean bSuccess = true;
        try {
            Statement sqlStatement = dbVerbindung.createStatement();
            // The three section tables are cleared by Project_ID before the Project row is removed
            // by ID. The code never calls setAutoCommit, so the connection stays in JDBC's default
            // auto-commit mode and each delete is final as soon as it runs. If a later delete
            // throws, the earlier ones are not undone.
            sqlStatement.executeUpdate("delete from Definition where Project_ID = "
                    + ID);
            sqlStatement.executeUpdate("delete from Device where Project_ID = "
                    + ID);
            sqlStatement.executeUpdate("delete from Shipment where Project_ID = "
                    + ID);
            sqlStatement.executeUpdate("delete from Project where ID = "
                    + ID);
        } catch (SQLException e) {
            // Whichever of the four deletes fails, control comes here, the remaining deletes are
            // skipped, and the method reports false.
            bSuccess = false;
            System.out.println("Fehler beim DB-Zugriff!" + e);
        }
        return bSuccess;
    }


    /**
     * Liest alle Projekte aus der Datenbank aus
     *
     * @return ArrayList mit allen Projekt-Objekten
     */
    public List<ProjectGeneral> getAllProjects() {
        // The list is filled one project at a time. The catch block only prints, so an
        // SQLException midway returns the projects read so far. The last of them may lack part of
        // its section data, because it is added before its sections are queried.
        List<ProjectGeneral> allProjects = new ArrayList<>();
        try {
            Statement sqlProjectStatement = dbVerbindung.createStatement();
            // Every Project row is read, in whatever order the database returns them, since the
            // query has no ORDER BY.
            ResultSet set = sqlProjectStatement.executeQuery("select * from Project");
            while (set.next()) {
                ProjectGeneral projectGeneral = new ProjectGeneral();
                // Each sub-object is attached before the section queries run. A project with no
                // Definition, Device or Shipment row therefore still has non-null sub-objects,
                // left in whatever state their constructors give them.
                projectGeneral.setProjectDefinition(new ProjectDefinition());
                projectGeneral.setProjectDevice(new ProjectDevice());
                projectGeneral.setProjectShipment(new ProjectShipment());

                // The ID is read first because it is the key for the three section queries below.
                projectGeneral.setId(set.getInt("ID"));

                // Columns are read by name, so their position in the Project table does not matter
                // here, unlike the positional INSERT in saveNewProject. getString returns null for
                // an SQL NULL column.
                projectGeneral.setSzSalse(set.getString("GeneralSalse"));
                projectGeneral.setSzCustomer(set.getString("GeneralCustomer"));
                projectGeneral.setSzProject(set.getString("GeneralProject"));
                projectGeneral.setSzKommission(set.getString("GeneralKommission"));
                projectGeneral.setSzDate(set.getString("GeneralDate"));
                projectGeneral.setSzSapNumber(set.getString("GeneralSapNumber"));
                projectGeneral.setSzOrder(set.getString("GeneralOrder"));
                projectGeneral.setSzScheduler(set.getString("GeneralScheduler"));
                projectGeneral.setSzEditSalse(set.getString("GeneralEditSalse"));
                projectGeneral.setSzEditCustomer(set.getString("GeneralEditCustomer"));
                projectGeneral.setSzEditProject(set.getString("GeneralEditProject"));
                projectGeneral.setSzEditKommission(set.getString("GeneralEditKommission"));
                projectGeneral.setSzEditDate(set.getString("GeneralEditDate"));
                projectGeneral.setSzEditSapNumber(set.getString("GeneralEditSapNumber"));
                projectGeneral.setSzEditOrder(set.getString("GeneralEditOrder"));
                projectGeneral.setSzEditScheduler(set.getString("GeneralEditScheduler"));

                // getBoolean reports an SQL NULL flag as false.
                projectGeneral.setBSalse(set.getBoolean("GeneralbSalse"));
                projectGeneral.setBCustomer(set.getBoolean("GeneralbCustomer"));
                projectGeneral.setBProject(set.getBoolean("GeneralbProject"));
                projectGeneral.setBKommission(set.getBoolean("GeneralbKommission"));
                projectGeneral.setBDate(set.getBoolean("GeneralbDate"));
                projectGeneral.setBSapNumber(set.getBoolean("GeneralbSapNumber"));
                projectGeneral.setBOrder(set.getBoolean("GeneralbOrder"));
                projectGeneral.setBScheduler(set.getBoolean("GeneralbScheduler"));

                // The project is added to the list before its sections are loaded. The same object
                // is then filled in place, so the list entry ends up with those values too.
                allProjects.add(projectGeneral);

                // A second Statement is needed because a new query on sqlProjectStatement would
                // close the outer result set that is still being walked. This one Statement is
                // reused for all three section queries of the current project.
                Statement sqlStatement = dbVerbindung.createStatement();
                // The key is an int concatenated into the SQL text, so no quoting is needed. A
                // project with ID 8 gives "... where Project_ID = 8".
                ResultSet setDef = sqlStatement.executeQuery("select * from Definition where Project_ID = " + projectGeneral.getId());
                // If a project has several Definition rows, each row overwrites the same fields
                // and the last row read wins. With no matching row the loop body never runs and
                // the defaults stay.
                while (setDef.next()) {
                    projectGeneral.getProjectDefinition().setSzProjectPath(setDef.getString("DefinitionProjectPath"));
                    projectGeneral.getProjectDefinition().setBInsert(setDef.getBoolean("DefinitionInsert"));
                    projectGeneral.getProjectDefinition().setBDelivery(setDef.getBoolean("DefinitionDelivery"));
                    projectGeneral.getProjectDefinition().setBPayOff(setDef.getBoolean("DefinitionPayOff"));
                    projectGeneral.getProjectDefinition().setSzOnlineDevice(setDef.getString("DefinitionOnlineDevice"));
                    projectGeneral.getProjectDefinition().setSzStationPath(setDef.getString("DefinitionStationPath"));
                    projectGeneral.getProjectDefinition().setSzHttp(setDef.getString("DefinitionHttp"));
                    projectGeneral.getProjectDefinition().setBPowerRequirement(setDef.getBoolean("DefinitionPowerRequirement"));
                    projectGeneral.getProjectDefinition().setBVisual(setDef.getBoolean("DefinitionVisual"));
                    projectGeneral.getProjectDefinition().setBProjectPathSave(setDef.getBoolean("DefinitionProjectPathSave"));
                    projectGeneral.getProjectDefinition().setBPrintMap(setDef.getBoolean("DefinitionPrintMap"));
                    projectGeneral.getProjectDefinition().setBPrintDevice(setDef.getBoolean("DefinitionPrintDevice"));
                    projectGeneral.getProjectDefinition().setBProjectPathSave1(setDef.getBoolean("DefinitionProjectPathSave1"));
                    projectGeneral.getProjectDefinition().setBPrintMap1(setDef.getBoolean("DefinitionPrintMap1"));
                    projectGeneral.getProjectDefinition().setBPrintDevice1(setDef.getBoolean("DefinitionPrintDevice1"));
                    projectGeneral.getProjectDefinition().setBFolderState(setDef.getBoolean("DefinitionFolderState"));
                    projectGeneral.getProjectDefinition().setBOnlineSettings1(setDef.getBoolean("DefinitionOnlineSettings1"));
                    projectGeneral.getProjectDefinition().setSzEditProjectPath(setDef.getString("DefinitionEditProjectPath"));
                    projectGeneral.getProjectDefinition().setSzEditTodoList(setDef.getString("DefinitionEditTodoList"));
                    projectGeneral.getProjectDefinition().setSzEditOnlineDevice(setDef.getString("DefinitionEditOnlineDevice"));
                    projectGeneral.getProjectDefinition().setSzEditStationPath(setDef.getString("DefinitionEditStationPath"));
                    projectGeneral.getProjectDefinition().setSzEditHttp(setDef.getString("DefinitionEditHttp"));
                    projectGeneral.getProjectDefinition().setSzEditImplementing(setDef.getString("DefinitionEditImplementing"));
                    projectGeneral.getProjectDefinition().setSzEditOnlineSettings(setDef.getString("DefinitionEditOnlineSettings"));
                    projectGeneral.getProjectDefinition().setSzEditStatusPage(setDef.getString("DefinitionEditStatusPage"));
                    projectGeneral.getProjectDefinition().setBProjectPath(setDef.getBoolean("DefinitionbProjectPath"));
                    projectGeneral.getProjectDefinition().setBTodoList(setDef.getBoolean("DefinitionbTodoList"));
                    projectGeneral.getProjectDefinition().setBOnlineDevice(setDef.getBoolean("DefinitionbOnlineDevice"));
                    projectGeneral.getProjectDefinition().setBStationPath(setDef.getBoolean("DefinitionbStationPath"));
                    projectGeneral.getProjectDefinition().setBHttp(setDef.getBoolean("DefinitionbHttp"));
                    projectGeneral.getProjectDefinition().setBImplementing(setDef.getBoolean("DefinitionbImplementing"));
                    projectGeneral.getProjectDefinition().setBOnlineSettings(setDef.getBoolean("DefinitionbOnlineSettings"));
                    projectGeneral.getProjectDefinition().setBStatusPage(setDef.getBoolean("DefinitionbStatusPage"));
                }
                // The result set is closed before the next executeQuery on the same Statement,
                // which would otherwise close it implicitly.
                setDef.close();
                // Device and Shipment follow the Definition pattern: one query by Project_ID, the
                // last matching row wins, and the values are copied into the sub-object already
                // attached.
                ResultSet setDev = sqlStatement.executeQuery("select * from Device where Project_ID = " + projectGeneral.getId());
                while (setDev.next()) {
                    projectGeneral.getProjectDevice().setBRadioButtonSignalmaster(setDev.getBoolean("DeviceSignalmaster"));
                    projectGeneral.getProjectDevice().setBRadioButtonWintControl(setDev.getBoolean("DeviceWintcontrol"));
                    projectGeneral.getProjectDevice().setBRadioButtonVibrowebXpWin(setDev.getBoolean("DeviceVibrowebXpWind"));
                    projectGeneral.getProjectDevice().setBRadioButtonVibrowebXp(setDev.getBoolean("DeviceVibrowebXp"));
                    projectGeneral.getProjectDevice().setBRadioButtonVibroweb(setDev.getBoolean("DeviceVibroweb"));
                    projectGeneral.getProjectDevice().setBRadioButtonVibnode(setDev.getBoolean("DeviceVibnode"));
                    projectGeneral.getProjectDevice().setSzEditOnlineSystems(setDev.getString("DeviceEditOnlineSystems"));
                    projectGeneral.getProjectDevice().setBOnlineSystems(setDev.getBoolean("DevicebOnlineSystems"));
                }
                setDev.close();
                // This is the last of the three queries sharing sqlStatement. The next outer
                // iteration creates a fresh Statement for the following project.
                ResultSet setShip = sqlStatement.executeQuery("select * from Shipment where Project_ID = " + projectGeneral.getId());
                while (setShip.next()) {
                    projectGeneral.getProjectShipment().setBPackingList(setShip.getBoolean("ShipmentPackingList"));
                    projectGeneral.getProjectShipment().setBBlockDiagram(setShip.getBoolean("ShipmentBlockDiagram"));
                    projectGeneral.getProjectShipment().setBWiringDiagram(setShip.getBoolean("ShipmentWiringDiagram"));
                    projectGeneral.getProjectShipment().setBIpSettings(setShip.getBoolean("ShipmentIpSettings"));
                    projectGeneral.getProjectShipment().setBState(setShip.getBoolean("ShipmentState"));
                    projectGeneral.getProjectShipment().setBKey(setShip.getBoolean("ShipmentKey"));
                    projectGeneral.getProjectShipment().setSzShipment(setShip.getString("ShipmentShip"));
                    projectGeneral.getProjectShipment().setSzEditPicture(setShip.getString("ShipmentEditPicture"));
                    projectGeneral.getProjectShipment().setSzEditPacked(setShip.getString("ShipmentEditPacked"));
                    projectGeneral.getProjectShipment().setSzEditShipment(setShip.getString("ShipmentEditShipment"));
                    projectGeneral.getProjectShipment().setBPicture(setShip.getBoolean("ShipmentbPicture"));
                    projectGeneral.getProjectShipment().setBPacked(setShip.getBoolean("ShipmentbPacked"));
                    projectGeneral.getProjectShipment().setBShipment(setShip.getBoolean("ShipmentbShipment"));
                }
                setShip.close();
            }
            set.close();
        } catch (SQLException e) {
            System.out.println("Fehler beim DB-Zugriff!" + e);
        }
        // The result is never null: an empty Project table gives an empty list, and an early
        // failure gives the projects completed before it.
        return allProjects;
    }


    /**
     * Schreibt das neue Projekt in die Datenbank
     *
     * @param project Projekt-Objekt mit allen Daten
     * @return True, wenn Projekt erfolgreich in DB geschrieben wurde
     */
    public boolean saveNewProject(ProjectGeneral project) {
        // As in deleteProject, only an SQLException turns the result false.
        boolean bSuccess = true;
        try {
            Statement sqlStatement = dbVerbindung.createStatement();
            System.out.println("SQL-Statement erzeugt...");
            // The new key is the current largest ID plus one. MAX over an empty table gives SQL
            // NULL, which getInt reports as 0, so the first project gets ID 1. With IDs 3, 7 and 5
            // present, maxid is 7 and the new project receives 8.
            ResultSet set = sqlStatement.executeQuery("select MAX(ID) as maxid from Project");
            // An aggregate without GROUP BY always returns exactly one row, so the result of
            // next() is not checked.
            set.next();
            int ID = set.getInt("maxid");
            // The ID is stored on the caller's object before any insert runs. The caller's project
            // carries the new key even if a later insert fails.
            project.setId(ID + 1);
            // The INSERT names no columns, so each value must match the Project table's column
            // order position by position. The order is ID, eight text fields, eight Edit text
            // fields, then eight flags. Text goes through escapeSql inside single quotes. Booleans
            // are concatenated bare, so Java writes them as true or false.
            String sqlString = "INSERT INTO Project VALUES ("
                    + (ID + 1) + ","
                    + "'" + escapeSql(project.getSzSalse()) + "', "
                    + "'" + escapeSql(project.getSzCustomer()) + "', "
                    + "'" + escapeSql(project.getSzProject()) + "', "
                    + "'" + escapeSql(project.getSzKommission()) + "', "
                    + "'" + escapeSql(project.getSzDate()) + "', "
                    + "'" + escapeSql(project.getSzSapNumber()) + "', "
                    + "'" + escapeSql(project.getSzOrder()) + "', "
                    + "'" + escapeSql(project.getSzScheduler()) + "', "
                    + "'" + escapeSql(project.getSzEditSalse()) + "', "
                    + "'" + escapeSql(project.getSzEditCustomer()) + "', "
                    + "'" + escapeSql(project.getSzEditProject()) + "', "
                    + "'" + escapeSql(project.getSzEditKommission()) + "', "
                    + "'" + escapeSql(project.getSzEditDate()) + "', "
                    + "'" + escapeSql(project.getSzEditSapNumber()) + "', "
                    + "'" + escapeSql(project.getSzEditOrder()) + "', "
                    + "'" + escapeSql(project.getSzEditScheduler()) + "', "
                    + project.isBSalse() + ", "
                    + project.isBCustomer() + ", "
                    + project.isBProject() + ", "
                    + project.isBKommission() + ", "
                    + project.isBDate() + ", "
                    + project.isBSapNumber() + ", "
                    + project.isBOrder() + ", "
                    + project.isBScheduler() + ")";
            // The four inserts run one after another in auto-commit mode. If one throws, the rows
            // already inserted stay and the method returns false.
            sqlStatement.executeUpdate(sqlString);
            // Definition rows use ID + 1 as their Project_ID, the value getAllProjects,
            // updateNewProject and deleteProject later match on. Text and flags are mixed here in
            // the table's column order, so a new column needs its value at exactly the same
            // position.
            sqlString = "INSERT INTO Definition VALUES ("
                    + (ID + 1) + ","
                    + "'" + escapeSql(project.getProjectDefinition().getSzProjectPath()) + "', "
                    + project.getProjectDefinition().isBInsert() + ", "
                    + project.getProjectDefinition().isBDelivery() + ", "
                    + project.getProjectDefinition().isBPayOff() + ", "
                    + "'" + escapeSql(project.getProjectDefinition().getSzOnlineDevice()) + "', "
                    + "'" + escapeSql(project.getProjectDefinition().getSzStationPath()) + "', "
                    + "'" + escapeSql(project.getProjectDefinition().getSzHttp()) + "', "
                    + project.getProjectDefinition().isBPowerRequirement() + ", "
                    + project.getProjectDefinition().isBVisual() + ", "
                    + project.getProjectDefinition().isBProjectPathSave() + ", "
                    + project.getProjectDefinition().isBPrintMap() + ", "
                    + project.getProjectDefinition().isBPrintDevice() + ", "
                    + project.getProjectDefinition().isBProjectPathSave1() + ", "
                    + project.getProjectDefinition().isBPrintMap1() + ", "
                    + project.getProjectDefinition().isBPrintDevice1() + ", "
                    + project.getProjectDefinition().isBFolderState() + ", "
                    + project.getProjectDefinition().isBOnlineSettings1() + ", "
                    + "'" + escapeSql(project.getProjectDefinition().getSzEditProjectPath()) + "', "
                    + "'" + escapeSql(project.getProjectDefinition().getSzEditTodoList()) + "', "
                    + "'" + escapeSql(project.getProjectDefinition().getSzEditOnlineDevice()) + "', "
                    + "'" + escapeSql(project.getProjectDefinition().getSzEditStationPath()) + "', "
                    + "'" + escapeSql(project.getProjectDefinition().getSzEditHttp()) + "', "
                    + "'" + escapeSql(project.getProjectDefinition().getSzEditImplementing()) + "', "
                    + "'" + escapeSql(project.getProjectDefinition().getSzEditOnlineSettings()) + "', "
                    + "'" + escapeSql(project.getProjectDefinition().getSzEditStatusPage()) + "', "
                    + project.getProjectDefinition().isBProjectPath() + ", "
                    + project.getProjectDefinition().isBTodoList() + ", "
                    + project.getProjectDefinition().isBOnlineDevice() + ", "
                    + project.getProjectDefinition().isBStationPath() + ", "
                    + project.getProjectDefinition().isBHttp() + ", "
                    + project.getProjectDefinition().isBImplementing() + ", "
                    + project.getProjectDefinition().isBOnlineSettings() + ", "
                    + project.getProjectDefinition().isBStatusPage() + ")";
            sqlStatement.executeUpdate(sqlString);
            // Device uses the same positional scheme with nine values: the shared key, six device
            // flags, one quoted text field and one more flag.
            sqlString = "INSERT INTO Device VALUES ("
                    + (ID + 1) + ","
                    + project.getProjectDevice().isBRadioButtonSignalmaster() + ", "
                    + project.getProjectDevice().isBRadioButtonWintControl() + ", "
                    + project.getProjectDevice().isBRadioButtonVibrowebXpWin() + ", "
                    + project.getProjectDevice().isBRadioButtonVibrowebXp() + ", "
                    + project.getProjectDevice().isBRadioButtonVibroweb() + ", "
                    + project.getProjectDevice().isBRadioButtonVibnode() + ", "
                    + "'" + escapeSql(project.getProjectDevice().getSzEditOnlineSystems()) + "', "
                    + project.getProjectDevice().isBOnlineSystems() + ")";
            sqlStatement.executeUpdate(sqlString);
            // Shipment takes fourteen values: the key, six flags, four quoted text fields, then
            // three more flags, again in table column order.
            sqlString = "INSERT INTO Shipment VALUES ("
                    + (ID + 1) + ","
                    + project.getProjectShipment().isBPackingList() + ", "
                    + project.getProjectShipment().isBBlockDiagram() + ", "
                    + project.getProjectShipment().isBWiringDiagram() + ", "
                    + project.getProjectShipment().isBIpSettings() + ", "
                    + project.getProjectShipment().isBState() + ", "
                    + project.getProjectShipment().isBKey() + ", "
                    + "'" + escapeSql(project.getProjectShipment().getSzShipment()) + "', "
                    + "'" + escapeSql(project.getProjectShipment().getSzEditPicture()) + "', "
                    + "'" + escapeSql(project.getProjectShipment().getSzEditPacked()) + "', "
                    + "'" + escapeSql(project.getProjectShipment().getSzEditShipment()) + "', "
                    + project.getProjectShipment().isBPicture() + ", "
                    + project.getProjectShipment().isBPacked() + ", "
                    + project.getProjectShipment().isBShipment() + ")";
            sqlStatement.executeUpdate(sqlString);
            sqlStatement.close();
            System.out.println("sqlStatement-Objekt geschlossen...");
        } catch (SQLException e) {
            // An SQLException from the MAX query or from any insert lands here. It turns the
            // result false, and the message goes only to standard output.
            bSuccess = false;
            System.out.println("Fehler beim DB-Zugriff!" + e);
        }
        return bSuccess;
    }


    /**
     * Schreibt ein geändertes Projekt in die Datenbank
     *
     * @param project Projekt-Objekt mit allen Daten
     * @return True, wenn Projekt erfolgreich in DB geschrieben wurde
     */
    public boolean updateNewProject(ProjectGeneral project) {
        // The result is true unless an SQLException occurs. An UPDATE that matches no row raises
        // none, so a project whose ID is absent from the database still returns true while nothing
        // changes.
        boolean bSuccess = true;
        try {
            Statement sqlStatement = dbVerbindung.createStatement();
            System.out.println("SQL-Statement erzeugt...");
            // Unlike the INSERT, the UPDATE names every column, so table column order does not
            // matter here. All Project columns except ID are overwritten from the object. The row
            // is found by project.getId(), which must hold an ID assigned by saveNewProject or
            // read by getAllProjects.
            String sqlString = "UPDATE Project "
                    + "set GeneralSalse = '" + escapeSql(project.getSzSalse()) + "', "
                    + "GeneralCustomer = '" + escapeSql(project.getSzCustomer()) + "', "
                    + "GeneralProject = '" + escapeSql(project.getSzProject()) + "', "
                    + "GeneralKommission = '" + escapeSql(project.getSzKommission()) + "', "
                    + "GeneralDate = '" + escapeSql(project.getSzDate()) + "', "
                    + "GeneralSapNumber = '" + escapeSql(project.getSzSapNumber()) + "', "
                    + "GeneralOrder = '" + escapeSql(project.getSzOrder()) + "', "
                    + "GeneralScheduler = '" + escapeSql(project.getSzScheduler()) + "', "
                    + "GeneralEditSalse = '" + escapeSql(project.getSzEditSalse()) + "', "
                    + "GeneralEditCustomer = '" + escapeSql(project.getSzEditCustomer()) + "', "
                    + "GeneralEditProject = '" + escapeSql(project.getSzEditProject()) + "', "
                    + "GeneralEditKommission = '" + escapeSql(project.getSzEditKommission()) + "', "
                    + "GeneralEditDate = '" + escapeSql(project.getSzEditDate()) + "', "
                    + "GeneralEditSapNumber = '" + escapeSql(project.getSzEditSapNumber()) + "', "
                    + "GeneralEditOrder = '" + escapeSql(project.getSzEditOrder()) + "', "
                    + "GeneralEditScheduler = '" + escapeSql(project.getSzEditScheduler()) + "', "
                    + "GeneralbSalse = " + project.isBSalse() + ", "
                    + "GeneralbCustomer = " + project.isBCustomer() + ", "
                    + "GeneralbProject = " + project.isBProject() + ", "
                    + "GeneralbKommission = " + project.isBKommission() + ", "
                    + "GeneralbDate = " + project.isBDate() + ", "
                    + "GeneralbSapNumber = " + project.isBSapNumber() + ", "
                    + "GeneralbOrder = " + project.isBOrder() + ", "
                    + "GeneralbScheduler = " + project.isBScheduler() + " "
                    + "where ID = " + project.getId();
            // The Project row is written first and the three section tables after it. A failure
            // between them leaves the earlier updates in place, just as with the inserts.
            sqlStatement.executeUpdate(sqlString);
            // Section tables are matched by Project_ID rather than ID. Every row of that project
            // in the table receives the same values.
            sqlString = "UPDATE Definition "
                    + "set DefinitionProjectPath = '" + escapeSql(project.getProjectDefinition().getSzProjectPath()) + "', "
                    + "DefinitionInsert = " + project.getProjectDefinition().isBInsert() + ", "
                    + "DefinitionDelivery = " + project.getProjectDefinition().isBDelivery() + ", "
                    + "DefinitionPayOff = " + project.getProjectDefinition().isBPayOff() + ", "
                    + "DefinitionOnlineDevice = '" + escapeSql(project.getProjectDefinition().getSzOnlineDevice()) + "', "
                    + "DefinitionStationPath = '" + escapeSql(project.getProjectDefinition().getSzStationPath()) + "', "
                    + "DefinitionHttp = '" + escapeSql(project.getProjectDefinition().getSzHttp()) + "', "
                    + "DefinitionPowerRequirement = " + project.getProjectDefinition().isBPowerRequirement() + ", "
                    + "DefinitionVisual = " + project.getProjectDefinition().isBVisual() + ", "
                    + "DefinitionProjectPathSave = " + project.getProjectDefinition().isBProjectPathSave() + ", "
                    + "DefinitionPrintMap = " + project.getProjectDefinition().isBPrintMap() + ", "
                    + "DefinitionPrintDevice = " + project.getProjectDefinition().isBPrintDevice() + ", "
                    + "DefinitionProjectPathSave1 = " + project.getProjectDefinition().isBProjectPathSave1() + ", "
                    + "DefinitionPrintMap1 = " + project.getProjectDefinition().isBPrintMap1() + ", "
                    + "DefinitionPrintDevice1 = " + project.getProjectDefinition().isBPrintDevice1() + ", "
                    + "DefinitionFolderState = " + project.getProjectDefinition().isBFolderState() + ", "
                    + "DefinitionOnlineSettings1 = " + project.getProjectDefinition().isBOnlineSettings1() + ", "
                    + "DefinitionEditProjectPath = '" + escapeSql(project.getProjectDefinition().getSzEditProjectPath()) + "', "
                    + "DefinitionEditTodoList = '" + escapeSql(project.getProjectDefinition().getSzEditTodoList()) + "', "
                    + "DefinitionEditOnlineDevice = '" + escapeSql(project.getProjectDefinition().getSzEditOnlineDevice()) + "', "
                    + "DefinitionEditStationPath = '" + escapeSql(project.getProjectDefinition().getSzEditStationPath()) + "', "
                    + "DefinitionEditHttp = '" + escapeSql(project.getProjectDefinition().getSzEditHttp()) + "', "
                    + "DefinitionEditImplementing = '" + escapeSql(project.getProjectDefinition().getSzEditImplementing()) + "', "
                    + "DefinitionEditOnlineSettings = '" + escapeSql(project.getProjectDefinition().getSzEditOnlineSettings()) + "', "
                    + "DefinitionEditStatusPage = '" + escapeSql(project.getProjectDefinition().getSzEditStatusPage()) + "', "
                    + "DefinitionbProjectPath = " + project.getProjectDefinition().isBProjectPath() + ", "
                    + "DefinitionbTodoList = " + project.getProjectDefinition().isBTodoList() + ", "
                    + "DefinitionbOnlineDevice = " + project.getProjectDefinition().isBOnlineDevice() + ", "
                    + "DefinitionbStationPath = " + project.getProjectDefinition().isBStationPath() + ", "
                    + "DefinitionbHttp = " + project.getProjectDefinition().isBHttp() + ", "
                    + "DefinitionbImplementing = " + project.getProjectDefinition().isBImplementing() + ", "
                    + "DefinitionbOnlineSettings = " + project.getProjectDefinition().isBOnlineSettings() + ", "
                    + "DefinitionbStatusPage = " + project.getProjectDefinition().isBStatusPage() + " "
                    + "where Project_ID = " + project.getId();
            sqlStatement.executeUpdate(sqlString);
            // Device columns are set from the attached ProjectDevice. A project with no Device row
            // is left without one, since UPDATE never creates rows.
            sqlString = "UPDATE Device "
                    + "set DeviceSignalmaster = " + project.getProjectDevice().isBRadioButtonSignalmaster() + ", "
                    + "DeviceWintcontrol = " + project.getProjectDevice().isBRadioButtonWintControl() + ", "
                    + "DeviceVibrowebXpWind = " + project.getProjectDevice().isBRadioButtonVibrowebXpWin() + ", "
                    + "DeviceVibrowebXp = " + project.getProjectDevice().isBRadioButtonVibrowebXp() + ", "
                    + "DeviceVibroweb = " + project.getProjectDevice().isBRadioButtonVibroweb() + ", "
                    + "DeviceVibnode = " + project.getProjectDevice().isBRadioButtonVibnode() + ", "
                    + "DeviceEditOnlineSystems = '" + escapeSql(project.getProjectDevice().getSzEditOnlineSystems()) + "', "
                    + "DevicebOnlineSystems = " + project.getProjectDevice().isBOnlineSystems() + " "
                    + "where Project_ID = " + project.getId();
            sqlStatement.executeUpdate(sqlString);
            // Shipment is updated last. Its thirteen columns come from the attached
            // ProjectShipment, keyed by the same Project_ID.
            sqlString = "UPDATE Shipment "
                    + "set ShipmentPackingList = " + project.getProjectShipment().isBPackingList() + ", "
                    + "ShipmentBlockDiagram = " + project.getProjectShipment().isBBlockDiagram() + ", "
                    + "ShipmentWiringDiagram = " + project.getProjectShipment().isBWiringDiagram() + ", "
                    + "ShipmentIpSettings = " + project.getProjectShipment().isBIpSettings() + ", "
                    + "ShipmentState = " + project.getProjectShipment().isBState() + ", "
                    + "ShipmentKey = " + project.getProjectShipment().isBKey() + ", "
                    + "ShipmentShip = '" + escapeSql(project.getProjectShipment().getSzShipment()) + "', "
                    + "ShipmentEditPicture = '" + escapeSql(project.getProjectShipment().getSzEditPicture()) + "', "
                    + "ShipmentEditPacked = '" + escapeSql(project.getProjectShipment().getSzEditPacked()) + "', "
                    + "ShipmentEditShipment = '" + escapeSql(project.getProjectShipment().getSzEditShipment()) + "', "
                    + "ShipmentbPicture = " + project.getProjectShipment().isBPicture() + ", "
                    + "ShipmentbPacked = " + project.getProjectShipment().isBPacked() + ", "
                    + "ShipmentbShipment = " + project.getProjectShipment().isBShipment() + " "
                    + "where Project_ID = " + project.getId();
            sqlStatement.executeUpdate(sqlString);
            sqlStatement.close();
            System.out.println("sqlStatement-Objekt geschlossen...");
        } catch (SQLException e) {
            // Any of the four updates can fail here. Only the statements before the failing one
            // have taken effect.
            bSuccess = false;
            System.out.println("Fehler beim DB-Zugriff!" + e);
        }
        return bSuccess;
    }


    /**
     * Verbindung zur DB schließen
     *
     */
    public void closeConnection() {
        // Closes the shared Connection. Afterwards, createStatement in the other methods throws an
        // SQLException, which they catch and report as false or an empty list. Under JDBC, closing
        // an already closed Connection does nothing.
        try {
            dbVerbindung.close();
            System.out.println("Verbindung geschlossen...");
        } catch (SQLException e) {
            System.out.println("Fehler beim schliessen der DB Connection!"
                    + e);
        }
    }

    /**
     * The single Connection shared by all methods. Its initializer runs before the constructor
     * body, so the value assigned there is the one that stays. It is never null after
     * construction, because both failure paths end the JVM.
     */
    private Connection dbVerbindung = null;
}
