package pritenix.webomt.dao.impl.map;

import com.ibatis.dao.client.DaoException;
import com.ibatis.dao.client.DaoManager;
import com.ibatis.dao.engine.impl.DaoContext;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.avalon.framework.logger.Logger;

import pritenix.webomt.config.Configuration;
import pritenix.webomt.dao.DaoAccessComponent;
import pritenix.webomt.dao.ErrorCodes;
import pritenix.webomt.dao.iface.GroupDao;
import pritenix.webomt.dao.iface.UserInfoDao;
import pritenix.webomt.data.user.GroupRights;
import pritenix.webomt.data.user.UserConstants;
import pritenix.webomt.data.user.UserGroup;
import pritenix.webomt.data.user.UserInfo;

/**
 * iBatis basierte DAO Klasse für den Gruppenbereich.
 */
public class GroupMapDao extends BaseSqlMapDao implements GroupDao, ErrorCodes
{


    /**
     * Konstruktor.
     *
     * @param Manager
     * @param Context
     */
    public GroupMapDao(DaoManager Manager, DaoContext Context)
    {
        super(Manager, Context);
    }

    /**
     * führt eine Überprüfung durch, ob alle Standardbenutzergruppen vorhanden sind.
     * Wenn nicht, so werden diese automatisch angelegt.
     */
    @Override
    public void CheckUserGroups()
    {
        // ist nur außerhalb des Client-Server-Modus zu tun!
        if (!Configuration.GetInstance().isClientServerMode())
        {
            try
            {
                List<UserGroup> AllGroups = queryForList("getUserGroups", null);
                boolean bSupervisor = false;
                boolean bSpecialist = false;
                boolean bTechnican = false;
                boolean bCustomer = false;
                if (!AllGroups.isEmpty())
                {
                    for (int nGroup = 0; nGroup < AllGroups.size(); nGroup++)
                    {
                        UserGroup TempGroup = AllGroups.get(nGroup);
                        // Only a group with a null or blank privilege list counts as the default
                        // group of its type. A type-2 group with its own privileges does not stop
                        // a new Supervisor Group from being created. Types other than -1 to 2 are
                        // ignored.
                        if (TempGroup.getPrivileges() == null || TempGroup.getPrivileges().trim().equals(""))
                            switch (TempGroup.getGroupType())
                            {
                                case -1:
                                    bCustomer = true;
                                    break;
                                case 0:
                                    bTechnican = true;
                                    break;
                                case 1:
                                    bSpecialist = true;
                                    break;
                                case 2:
                                    bSupervisor = true;
                                    break;
                            }

                    }
                }

                if (!Configuration.GetInstance().isClientServerMode())
                {
                    // One object is reused for every missing default group. CreateDefaultUserGroup
                    // sets the name before each save, and the id is reset inside it.
                    UserGroup Group = new UserGroup();
                    if (!bSupervisor)
                    {
                        Group.setUserGroupName("Supervisor Group");
                        Group.setGroupType(2);
                        CreateDefaultUserGroup(Group);
                    }
                    if (!bSpecialist)
                    {
                        Group.setUserGroupName("Specialist Group");
                        Group.setGroupType(1);
                        CreateDefaultUserGroup(Group);
                    }
                    if (!bTechnican)
                    {
                        Group.setUserGroupName("Technican Group");
                        Group.setGroupType(0);
                        CreateDefaultUserGroup(Group);
                    }
                    if (!bCustomer)
                    {
                        Group.setUserGroupName("Customer Group");
                        Group.setGroupType(-1);
                        CreateDefaultUserGroup(Group);
                    }
                }
            } catch (Exception Exc)
            {
                // SaveUserGroup catches its own errors, so a failure here comes from reading the
                // groups. It is only logged, and then no default group is created.
                if (GroupMapDao.ServerLogger != null && GroupMapDao.ServerLogger.isErrorEnabled())
                    GroupMapDao.ServerLogger.error(Exc.getMessage());
            }
        }
    }

    /**
     * gibt die Rechte eines Benutzers für ein Element zurück.
     * für jede Gruppe, die der Benutzer besitzt, wird geprüft, ob diese für das aktuelle Element Rechte besitzt.
     * Die Bits aller Rechte der berechtigten Gruppen werden verodert und dann zurückgegeben.
     *
     * @param nUserId der Benutzer für den die Rechte geprüft werden sollen.
     * @param nElementId die Id des Elementes, für das die Rechte geprüft werden sollen.
     * @param nElementType der Typ des Elementes, für das die Rechte geprüft werden sollen.
     * @return die veroderten Rechte aller berechtigten Gruppen des Benutzers für das Element.
     */
    @Override
    public int GetRightsForElement(int nUserId, int nElementId, int nElementType)
    {
        int nRights = 0;
        try
        {
            List<Integer> GroupsForUser = queryForList("getGroupsForUser", nUserId);
            // Aber immer noch kann der Benutzer als Mitglied der Vereinigung über Spezialrechte verfügen.
            GroupsForUser.add(0);
            GroupRights Temp = new GroupRights();
            Temp.setElementId(nElementId);
            Temp.setElementType(nElementType);
            List<GroupRights> ElementRights = queryForList("getRightsForElement", Temp);
            for (int nGroup = 0; nGroup < ElementRights.size(); nGroup++)
            {
                Temp = ElementRights.get(nGroup);
                // Rights of all matching groups are ORed. For example, group 5 granting 4 and
                // group 0 granting 1 yields 5. If a query throws, the bits gathered so far are
                // returned, which is 0 when the first query fails.
                if (GroupsForUser.contains(Temp.getUserGroupId()))
                    nRights |= Temp.getRights();
            }
        } catch (Exception Exc)
        {
            if (GroupMapDao.ServerLogger != null && GroupMapDao.ServerLogger.isErrorEnabled())
                GroupMapDao.ServerLogger.error(Exc.getMessage());
        }
        return nRights;
    }

    /**
     * fügt einen Benutzergruppen-Element-Eintrag in die Datenbank ein.
     *
     * @param groupRight
     * @return der int-Wert der den Erfolg der Operation dokumentiert.
     */
    @Override
    public int InsertGroupRight(GroupRights groupRight)
    {
        int nReturn = 1;
        try
        {
            // update returns the number of rows affected, and exactly one is expected.
            if (update("insertGroupRights", groupRight) != 1)
                nReturn = ERR_INSERT_GROUP_RIGHTS;
        } catch (Exception Exc)
        {
            if (GroupMapDao.ServerLogger != null && GroupMapDao.ServerLogger.isErrorEnabled())
                GroupMapDao.ServerLogger.error(Exc.getMessage());
            // -101 marks an exception; -90028 marks an insert that affected a row count other than
            // one.
            nReturn = ERROR_DAO;
        }
        return nReturn;
    }

    /**
     * erzeugt für ein Element Einträge in der Benutzergruppenrechtstabelle mit den übergebenen Rechten.
     * Diese Methode dient zum Anlegen oder Editieren von Gruppenrechten.
     *
     * @param Groups eine Liste von Benutzergruppen und deren Rechten.
     * @param nElementId die Id des Elementes, für das die Rechte gelten.
     * @param nElementType der Typ des Elementes, für das die Rechte gelten.
     * @return der int-Wert der den Erfolg der Operation dokumentiert.
     */
    @Override
    public int CreateGroupRights(UserGroup[] Groups, int nElementId, int nElementType)
    {
        int nReturn = 1;
        try
        {
            // The old rights are removed before any insert, so afterwards the element carries
            // exactly the rights in Groups. A null Groups clears them all.
            GroupRights Rights = new GroupRights();
            Rights.setElementType(nElementType);
            Rights.setElementId(nElementId);
            // bisherige Rechte löschen
            update("deleteGroupRightsForDeletedElement", Rights);
            if (Groups != null)
                for (int nGroup = 0; nGroup < Groups.length; nGroup++)
                {
                    Rights = new GroupRights();
                    Rights.setUserGroupId(Groups[nGroup].getUserGroupId());
                    Rights.setElementType(nElementType);
                    Rights.setElementId(nElementId);
                    // Rechte übertragen
                    Rights.setRights(Groups[nGroup].getRights());
                    // A failed insert sets -90028 but the loop goes on with the remaining groups.
                    if (update("insertGroupRights", Rights) != 1)
                        nReturn = ERR_INSERT_GROUP_RIGHTS;
                }
        } catch (Exception Exc)
        {
            if (GroupMapDao.ServerLogger != null && GroupMapDao.ServerLogger.isErrorEnabled())
                GroupMapDao.ServerLogger.error(Exc.getMessage());
            nReturn = ERROR_DAO;
        }
        return nReturn;
    }

    /**
     * löscht die GroupRights für ein Element
     *
     * @param nElementId des zu löschenden Elementes.
     * @param nElementType des zu löschenden Elementes.
     * @return der int-Wert der den Erfolg der Operation dokumentiert.
     */
    @Override
    public int DeleteGroupRights(int nElementId, int nElementType)
    {
        int nReturn = 1;
        try
        {
            GroupRights Rights = new GroupRights();
            Rights.setElementType(nElementType);
            Rights.setElementId(nElementId);
            update("deleteGroupRightsForDeletedElement", Rights);
        } catch (Exception Exc)
        {
            nReturn = ERROR_DAO;
            if (GroupMapDao.ServerLogger != null && GroupMapDao.ServerLogger.isErrorEnabled())
                GroupMapDao.ServerLogger.error(Exc.getMessage());

        }
        return nReturn;
    }


    /**
     * gibt ein Array von Benutzergruppen die Rechte für das Element besitzen zurück.
     * die Rechte als Bitmaske sind in jeder Gruppe gesetzt.
     *
     * @param nElementId die Id des Elementes für das die Benutzergruppen gesucht werden sollen.
     * @param nElementType der Typ des Elementes für das die Benutzergruppen gesucht werden sollen.
     * @return Array von Benutzergruppen die Rechte für das Element besitzen.
     */
    @Override
    public UserGroup[] GetUserGroupsForElement(int nElementId, int nElementType)
    {
        UserGroup[] Groups = null;
        try
        {
            GroupRights Rights = new GroupRights();
            Rights.setElementId(nElementId);
            Rights.setElementType(nElementType);
            List<GroupRights> ElemGroups = queryForList("getRightsForElement", Rights);
            if (!ElemGroups.isEmpty())
            {
                Groups = new UserGroup[ElemGroups.size()];
                for (int nGroup = 0; nGroup < ElemGroups.size(); nGroup++)
                {
                    Rights = ElemGroups.get(nGroup);
                    // Id 0 has no group row, so its entry is built here under the name "All
                    // users".
                    if (Rights.getUserGroupId() == 0)
                    {
                        Groups[nGroup] = new UserGroup();
                        Groups[nGroup].setUserGroupId(0);
                        Groups[nGroup].setUserGroupName("All users");
                        Groups[nGroup].setRights(Rights.getRights());
                    }
                    else
                    {
                        // If a group row is missing, its slot stays null, so the array can contain
                        // null entries.
                        Groups[nGroup] = (UserGroup) queryForObject("getUserGroupById", Rights.getUserGroupId());
                        if (Groups[nGroup] != null)
                            Groups[nGroup].setRights(Rights.getRights());
                    }
                }
            }

        } catch (Exception Exc)
        {
            if (GroupMapDao.ServerLogger != null && GroupMapDao.ServerLogger.isErrorEnabled())
                GroupMapDao.ServerLogger.error(Exc.getMessage());
        }
        // null when the element has no rights entries or when a query failed.
        return Groups;
    }

    /**
     * SaveMethode, um eine Benutzergruppe in den persistenten Medium abzuspeichern
     *
     * @param Group ein Benutzergruppenobjekt, dass das Einfügen oder Aktualisieren bestimmt.
     * @return der int-Wert der den Erfolg der Operation dokumentiert.
     */
    @Override
    public int SaveUserGroup(UserGroup Group)
    {
        // This overload always runs the admin check.
        return SaveUserGroup(Group, true);
    }

    /**
     * SaveMethode, um eine Benutzergruppe in den persistenten Medium abzuspeichern
     *
     * @param Group ein Benutzergruppenobjekt, dass das Einfügen oder Aktualisieren bestimmt.
     * @param bAdminCheck gibt an, ob das nichtvorhandensein von Admingruppen geprüft werden soll.
     * @return der int-Wert der den Erfolg der Operation dokumentiert.
     */
    @Override
    public int SaveUserGroup(UserGroup Group, boolean bAdminCheck)
    {
        int nReturn = 1;
        try
        {
            if (Group == null)
            {
                nReturn = SAVEUSERGROUP_GROUP_NAME_INVALID;
                // The IllegalStateException only carries control to the return with the code
                // already set; its handler below does nothing else.
                throw new IllegalStateException("User group is null and also the user group name!");
            }

            if (Group.getDescription() != null && Group.getDescription().equals(""))
                Group.setDescription(null);
            // wenn uneingeschränkte Rechte, die Liste der einzelnen Rechte aufheben
            if (Group.getGroupType() == 3)
                Group.setPrivileges(null);

            // A blank privilege list is stored as a single space rather than an empty string.
            // Readers in this class trim it back to "".
            if (Group.getPrivileges() == null || Group.getPrivileges().equals(""))
                Group.setPrivileges(" ");
            // Names must be 1 to 80 characters. Nothing is written when this fails.
            if (Group.getUserGroupName() == null || Group.getUserGroupName().equals("") || Group.getUserGroupName().length() > 80)
            {
                nReturn = SAVEUSERGROUP_GROUP_NAME_INVALID;
                throw new IllegalStateException("Error!");
            }

            // An id of -1 inserts a new group. Id 0 is the "All users" entry, which has no row of
            // its own, so only its rights are cleared here. Any other id updates an existing row.
            if (Group.getUserGroupId() == -1)
            {
                // neue Gruppe
                if (CheckName(Group.getUserGroupName()))
                {
                    nReturn = SAVEUSERGROUP_GROUP_NAME_ALREADY_EXISTS;
                    throw new IllegalStateException("Error!");
                }
                if (update("insertUserGroup", Group) != 1)
                {
                    nReturn = ERR_INSERT_USER_GROUP;
                    throw new IllegalStateException("Error!");
                }
                // The new id is taken as the largest group id, which relies on the row just
                // inserted having the highest id.
                Integer Id = (Integer) queryForObject("getMaxUserGroupId", null);
                Group.setUserGroupId(Id);
            }
            else if (Group.getUserGroupId() == 0)
                update("deleteGroupRightsForDeletedGroup", Group.getUserGroupId());
            else
            {
                // aktualisieren
                UserGroup GroupInDb = (UserGroup) queryForObject("getUserGroupById", Group.getUserGroupId());
                if (GroupInDb == null)
                {
                    nReturn = SAVEUSERGROUP_TO_CHANGE_USER_GROUP_NOT_EXIST;
                    throw new IllegalStateException("Error!");
                }
                // The duplicate check only runs when the name changes other than in case, so a
                // rename that only changes case is always accepted.
                if (!Group.getUserGroupName().equalsIgnoreCase(GroupInDb.getUserGroupName()))
                {
                    if (CheckName(Group.getUserGroupName()))
                    {
                        nReturn = SAVEUSERGROUP_GROUP_NAME_ALREADY_EXISTS;
                        throw new IllegalStateException("Error!");
                    }
                }
                // und Los ...
                if (update("updateUserGroup", Group) != 1)
                {
                    nReturn = ERR_INSERT_USER_GROUP;
                    throw new IllegalStateException("Error!");
                }
                // An update rewrites membership and rights from scratch. The Users and GroupRights
                // arrays must therefore be complete: if either is null, the group is left with no
                // members or no rights.
                update("deleteAllUsersInGroup", Group.getUserGroupId());
                // bei Änderungen der Benutzergruppe in jedem Fall die Chance nutzen
                // um Rechte mit zu aktualisieren
                update("deleteGroupRightsForDeletedGroup", Group.getUserGroupId());
            }

            // Benutzer ...
            if (Group.getUsers() != null)
            {
                UserInfo[] Users = Group.getUsers();
                int[] anUsers = new int[Users.length];
                for (int nUser = 0; nUser < Users.length; nUser++)
                    anUsers[nUser] = Users[nUser].getUserId();
                // The result of adding users replaces nReturn. A failed insert (-90035) is still
                // followed by the rights inserts and the admin check.
                nReturn = AddUsersToGroup(Group.getUserGroupId(), anUsers);
            }
            // ... und GroupRights
            if (Group.getGroupRights() != null)
            {
                GroupRights[] GroupRights = Group.getGroupRights();
                for (int nCount = 0; nCount < GroupRights.length; nCount++)
                {
                    // Null entries are skipped. The rows counts of these inserts are not checked.
                    if (GroupRights[nCount] != null)
                    {
                        GroupRights[nCount].setUserGroupId(Group.getUserGroupId());
                        update("insertGroupRights", GroupRights[nCount]);
                    }
                }
            }
            // wenn eine Gruppe von Admins geändert wird, so muss sichergestellt werden, dass dabei mindestens ein Admin vorhanden bleibt
            if (bAdminCheck)
                if (Group.getGroupType() == 3)
                {
                    // The admin count is taken after membership has been rewritten above, so it
                    // reflects the state this save produces.
                    Integer CountOfAdmins = (Integer) queryForObject("getUserCountForGroupType", 3);
                    if (CountOfAdmins <= 0)
                    {
                        nReturn = SAVEUSERGROUP_MIN_ADMINS_REACHED;
                        throw new IllegalStateException("Error");
                    }
                }
        } catch (SQLException Exc)
        {
            nReturn = ERROR_SQL;
            if (GroupMapDao.ServerLogger != null && GroupMapDao.ServerLogger.isErrorEnabled())
                GroupMapDao.ServerLogger.error(Exc.getMessage());
        } catch (IllegalStateException Exc)
        {
        } catch (Exception Exc)
        {
            nReturn = ERROR_DAO;
            if (GroupMapDao.ServerLogger != null && GroupMapDao.ServerLogger.isErrorEnabled())
                GroupMapDao.ServerLogger.error(Exc.getMessage());
        }
        // The nReturn == 1 test comes first, so a null Group (code -22002) never reaches the
        // getter. On success the caller gets the group id, which is the freshly read id after an
        // insert. Group 0 has no id to report, so it gets 1. All other results are the negative
        // codes set above: -22002 for a missing or invalid name, -22003 for a duplicate name,
        // -22001 for an unknown id, -90034 for a row count other than 1, -22004 when no admin is
        // left, -100 for SQLException and -101 for anything else.
        if (nReturn == 1 && Group.getUserGroupId() != 0)
            nReturn = Group.getUserGroupId();
        return nReturn;
    }

    /**
     * gibt die Rechte der Gruppe für alle Elemente zurück
     *
     * @param nGroupId die Id der Gruppe.
     * @return die Rechte der Gruppe, oder null wenn keine vorhanden sind.
     */
    @Override
    public GroupRights[] GetGroupRights(int nGroupId)
    {
        GroupRights[] Rights = null;
        try
        {
            List<GroupRights> GroupRights = queryForList("getRightsForGroup", nGroupId);
            if (!GroupRights.isEmpty())
            {
                Rights = new GroupRights[GroupRights.size()];
                GroupRights.toArray(Rights);

            }
        } catch (Exception Exc)
        {
            if (GroupMapDao.ServerLogger != null && GroupMapDao.ServerLogger.isErrorEnabled())
                GroupMapDao.ServerLogger.error(Exc.getMessage());
        }
        return Rights;
    }

    /**
     * gibt alle Benutzergruppen zurück.
     *
     * @param bWithUsers gibt an, ob die Benutzergruppen mit ihren Benutzern zurückgeliefert werden sollen.
     * @return ein Array von Benutzergruppen, das <b>keine</b> Gruppenrechte besitzt.
     * Diese müssen separat hinzugefügt werden.
     */
    @Override
    public UserGroup[] GetUserGroups(boolean bWithUsers)
    {
        UserGroup[] Groups = null;
        List<UserGroup> AllGroups = null;
        try
        {
            AllGroups = queryForList("getUserGroups", null);
            if (bWithUsers)
            {
                // die DefaultGruppe für gruppenunabhängige Rechte wird nur angehängt, wenn die Benutzer mit ausgelesen werden sollen.
                UserGroup DefaultGroup = new UserGroup();
                // The appended group 0 has no name or type. It is only added when users are
                // loaded, and then receives the users returned for id 0.
                DefaultGroup.setUserGroupId(0);
                AllGroups.add(DefaultGroup);
            }
            boolean bSupervisor = false;
            boolean bSpecialist = false;
            boolean bTechnican = false;
            boolean bCustomer = false;
            if (AllGroups.size() > 0)
            {
                UserGroup TempGroup = null;
                // The array is created before the loop. If a user lookup throws part way, the
                // array is returned with its later slots null.
                Groups = new UserGroup[AllGroups.size()];
                for (int nGroup = 0; nGroup < AllGroups.size(); nGroup++)
                {
                    TempGroup = AllGroups.get(nGroup);
                    // Trimming turns the stored one-space placeholder back into "".
                    if (TempGroup.getPrivileges() != null)
                        TempGroup.setPrivileges(TempGroup.getPrivileges().trim());
                    if (bWithUsers)
                        TempGroup.setUsers(GetUserInfoDao().GetUsersForGroup(TempGroup.getUserGroupId()));
                    Groups[nGroup] = TempGroup;
                    if (TempGroup.getPrivileges() == null || TempGroup.getPrivileges().trim().equals(""))
                        switch (Groups[nGroup].getGroupType())
                        {
                            case -1:
                                bCustomer = true;
                                break;
                            case 0:
                                bTechnican = true;
                                break;
                            case 1:
                                bSpecialist = true;
                                break;
                            case 2:
                                bSupervisor = true;
                                break;
                        }

                }

            }
        } catch (Exception Exc)
        {
            if (GroupMapDao.ServerLogger != null && GroupMapDao.ServerLogger.isErrorEnabled())
                GroupMapDao.ServerLogger.error(Exc.getMessage());
        }
        // null when there are no groups or the first query failed.
        return Groups;
    }


    /**
     * Methode zum Löschen einer Benutzergruppe.
     *
     * @param nUserGroupId die Id der Benutzergruppe.
     * @return der int-Wert der den Erfolg der Operation dokumentiert.
     */
    @Override
    public int DeleteUserGroup(int nUserGroupId)
    {
        int nReturnValue = 1;
        try
        {
            // zu löschende Gruppe holen
            UserGroup Group = (UserGroup) queryForObject("getUserGroupById", nUserGroupId);
            // An unknown id deletes nothing and still returns 1.
            if (Group != null)
            {
                // wenn Gruppe vom Typ Admin ist, so muss sichergestellt werden, dass nach dem löschen noch mindestens ein Admin vorhanden ist.
                if (Group.getGroupType() == 3)
                {
                    // Liste aller AdministratorenGruppen holen
                    List CountOfAdminGroups = queryForList("getUserGroupsByGroupType", 3);
                    // Anzahl der Administratorengruppen muss grösser 1 sein, sonst Fehler
                    if (CountOfAdminGroups.size() <= 1)
                    {
                        nReturnValue = MIN_ADMIN_GROUPS_REACHED;
                        throw new IllegalStateException("Error");
                    }
                    Integer AllAdmins = (Integer) queryForObject("getUserCountForGroupType", 3);
                    Integer GroupAdmins = (Integer) queryForObject("getUserCountForGroup", nUserGroupId);
                    // ist Anzahl aller Benutzer vom Typ Admin gleich der Anzahl der Benutzer in der zulöschenden Gruppe, so müsste nach Löschung dieser Gruppe keine Gruppe von Administratoren vorhanden sein.
                    // Das ist nicht zulässig und führt zum Abbruch.
                    if (AllAdmins.intValue() == GroupAdmins.intValue())
                    {
                        nReturnValue = MIN_ADMIN_GROUPS_REACHED;
                        throw new IllegalStateException("Error");
                    }
                }
                // Memberships and rights go first, then the group row itself.
                update("deleteAllUsersInGroup", nUserGroupId);
                update("deleteGroupRightsForDeletedGroup", nUserGroupId);
                update("deleteUserGroup", nUserGroupId);
            }
        } catch (IllegalStateException ISExc)
        {
            // Fehler ohne gesonderte Behandlung, da nReturnValue schon gesetzt ist
        } catch (Exception Exc)
        {
            nReturnValue = ERROR_DAO;
            if (GroupMapDao.ServerLogger != null && GroupMapDao.ServerLogger.isErrorEnabled())
                GroupMapDao.ServerLogger.error(Exc.getMessage());
        }
        return nReturnValue;
    }

    /**
     * gibt die Gruppen in der ein Benutzer Mitglied ist zurück.
     *
     * @param nUserId die Id des Benutzers für den die Gruppen gesucht werden sollen.
     * @return ein Array von Benutzergruppen.
     */
    @Override
    public UserGroup[] GetGroupsForUser(int nUserId)
    {
        return GetGroupsForUser(nUserId, false);
    }

    /**
     * gibt die Gruppen in der ein Benutzer Mitglied ist zurück.
     *
     * @param nUserId die Id des Benutzers für den die Gruppen gesucht werden sollen.
     * @param bWithGroupRights gibt an, ob die Gruppenrechte mit ausgelesen werden sollen.
     * @return ein Array von Benutzergruppen, die an deren Elementen die Gruppenrechte gesetzt haben.
     */
    @Override
    public UserGroup[] GetGroupsForUser(int nUserId, boolean bWithGroupRights)
    {
        UserGroup[] Groups = null;
        try
        {
            List<Integer> GroupsForUser = queryForList("getGroupsForUser", nUserId);
            if (!GroupsForUser.isEmpty())
            {
                UserGroup TempGroup;
                List TempList = new ArrayList();
                for (int nGroup = 0; nGroup < GroupsForUser.size(); nGroup++)
                {
                    // Group ids without a matching group row are skipped, so the result can be
                    // shorter than the membership list.
                    TempGroup = (UserGroup) queryForObject("getUserGroupById", GroupsForUser.get(nGroup));
                    if (TempGroup != null)
                    {
                        TempList.add(TempGroup);
                        if (TempGroup.getPrivileges() != null)
                            TempGroup.setPrivileges(TempGroup.getPrivileges().trim());
                        if (bWithGroupRights)
                        {
                            List GroupRights = queryForList("getRightsForGroup", TempGroup.getUserGroupId());
                            if (!GroupRights.isEmpty())
                            {
                                GroupRights[] Rights = new GroupRights[GroupRights.size()];
                                GroupRights.toArray(Rights);
                                TempGroup.setGroupRights(Rights);
                            }
                        }
                    }
                }

                if (TempList.size() > 0)
                {
                    Groups = new UserGroup[TempList.size()];
                    TempList.toArray(Groups);
                }

            }
        } catch (Exception Exc)
        {
            if (GroupMapDao.ServerLogger != null && GroupMapDao.ServerLogger.isErrorEnabled())
                GroupMapDao.ServerLogger.error(Exc.getMessage());
        }
        // null when the user is in no existing group or a query failed.
        return Groups;
    }


    /**
     * fügt einen Benutzer in angegebene Benutzergruppen hinzu.
     *
     * @param nUserId die Id des Benutzers.
     * @param anGroupIds Liste der Ids der Benutzergruppen.
     * @return der int-Wert der den Erfolg der Operation dokumentiert.
     */
    @Override
    public int AddUserToGroups(int nUserId, int[] anGroupIds)
    {
        int nReturn = 1;
        try
        {
            // A null or empty id array inserts nothing and returns 1.
            if (anGroupIds != null && anGroupIds.length > 0)
            {
                HashMap<String, Integer> ParameterMap = new HashMap<String, Integer>(2);
                ParameterMap.put("userId", nUserId);
                for (int nUser = 0; nUser < anGroupIds.length; nUser++)
                {
                    // The user id stays in the map and only the group id changes per row. The loop
                    // stops at the first insert that does not affect exactly one row, and rows
                    // inserted before it stay.
                    ParameterMap.put("groupId", anGroupIds[nUser]);
                    if (update("insertUserInGroup", ParameterMap) != 1)
                    {
                        nReturn = ERR_INSERT_USER_IN_GROUP;
                        break;
                    }
                    ParameterMap.remove("groupId");
                }
            }
        } catch (Exception Exc)
        {
            nReturn = ERROR_DAO;
            if (GroupMapDao.ServerLogger != null && GroupMapDao.ServerLogger.isErrorEnabled())
                GroupMapDao.ServerLogger.error(Exc.getMessage());
        }
        return nReturn;
    }

    /**
     * entfernt den Benutzer aus allen Gruppen.
     *
     * @param nUserId die Id des Benutzers.
     * @return der int-Wert der den Erfolg der Operation dokumentiert.
     */
    @Override
    public int RemoveUserFromGroups(int nUserId)
    {
        int nReturn = 1;
        try
        {
            update("deleteUserInGroups", nUserId);
        } catch (Exception Exc)
        {
            nReturn = ERROR_DAO;
            if (GroupMapDao.ServerLogger != null && GroupMapDao.ServerLogger.isErrorEnabled())
                GroupMapDao.ServerLogger.error(Exc.getMessage());
        }
        return nReturn;
    }

    /**
     * gibt die Benutzer in der Gruppe zurück.
     *
     * @param nGroupId die Id der Gruppe.
     * @return die Liste mit Benutzern.
     */
    @Override
    public List GetUsersInGroup(int nGroupId)
    {
        // On failure an empty list is returned, not null.
        List UsersInGroup = new ArrayList();

        try
        {
            UsersInGroup = queryForList("getUsersInGroup", nGroupId);
        } catch (Exception Exc)
        {
            if (GroupMapDao.ServerLogger != null && GroupMapDao.ServerLogger.isErrorEnabled())
                GroupMapDao.ServerLogger.error(Exc.getMessage());
        }
        return UsersInGroup;
    }

    /**
     * gibt den String mit dem Namen der Gruppe zurück.
     *
     * @param nGroupId die Id der Gruppe.
     * @return der Name, oder null wenn die Gruppe nicht existiert.
     */
    @Override
    public String GetGroupNameById(int nGroupId)
    {
        return (String) this.queryForObject("getGroupNameById", nGroupId);
    }

    /**
     * gibt die Id einer Gruppe zurück.
     *
     * @param szGroupName der Name der Gruppe.
     * @return die Id, oder 0 wenn die Gruppe nicht existiert.
     */
    @Override
    public int GetGroupIdByName(String szGroupName)
    {
        Integer groupIdResult = (Integer) this.queryForObject("getGroupIdByName", szGroupName);
        // A missing name gives 0, which is also the id used for the "All users" entry in this
        // class.
        if (groupIdResult == null)
            groupIdResult = 0;
        return groupIdResult;

    }

    /**
     * gibt eine Benutzergruppe zu einer Id zurück.
     *
     * @param nGroupId id der Gruppe.
     * @return gefundene Benutzergruppe oder null bei keinem Treffer.
     */
    @Override
    public UserGroup GetUserGroupById(int nGroupId)
    {
        return (UserGroup) queryForObject("getUserGroupById", nGroupId);
    }

    /**
     * liefert alle Ids zurück, die die Benutzergruppen für einen Elementtyp besitzen.
     * Die Liste der Ids ist mit den übergebenen Rechten zu überprüfen.
     * Das Ergebnis wird in eine HashMap (Key ID, Value Rights) zurück gegeben
     *
     * @param Groups eine Liste von Benutzergruppen, bestimmt den Berechtigungskreis.
     * @param nElementType der Elementtyp für den die Ids ermittelt werden sollen.
     * @param nReqestMode der Rechtsmodus, für den die Rechte zu überprüfen sind.
     */
    @Override
    public HashMap<Integer, Integer> GetValidElementIds(UserGroup[] Groups, int nElementType, int nReqestMode)
    {
        // A null group array gives null; otherwise a map is always returned, possibly empty.
        HashMap<Integer, Integer> ValidIds = null;
        if (Groups != null)
            ValidIds = GetValidIds(Groups, nElementType, nReqestMode);
        return ValidIds;
    }

    /**
     * liefert alle Ids zurück, die ein Benutzer mithilfe seiner Rechte besitzt.
     * Die Liste der Ids ist mit den übergebenen Rechten zu überprüfen.
     * Das Ergebnis wird in eine HashMap (Key ID, Value Rights) zurück gegeben
     *
     * @param nUserId der Benutzer für den die Element-Ids ermittelt werden sollen.
     * @param nElementType der Elementtyp für den die Ids ermittelt werden sollen.
     * @param nReqestMode der Rechtsmodus, für den die Rechte zu überprüfen sind.
     */
    @Override
    public HashMap<Integer, Integer> GetValidElementIds(int nUserId, int nElementType, int nReqestMode)
    {
        // null means no map was built, either because the id is not positive or because the user's
        // rights are 3. An empty map means the user may see nothing, so callers have to keep the
        // two apart.
        HashMap<Integer, Integer> ValidIds = null;
        // wenn der Benutzer absoluten Admin besitzt, so nicht!
        if (nUserId > 0 && GetUserInfoDao().GetUserRights(nUserId) != UserConstants.DBMANAGER)
            ValidIds = GetValidIds(nUserId, nElementType, nReqestMode);
        return ValidIds;
    }

    /**
     * legt eine Standardbenutzergruppe an.
     * Bei einem Namenskonflikt wird der Name um eine laufende Nummer ergänzt und erneut gespeichert,
     * bei anderen Ergebnissen wird abgebrochen.
     *
     * @param Group die zuspeichernde Gruppe.
     */
    private void CreateDefaultUserGroup(UserGroup Group)
    {
        // The id is reset to -1 on every call so that SaveUserGroup takes the insert path.
        // CheckUserGroups passes the same object again after a previous save has set its id.
        Group.setUserGroupId(-1);
        String szName = Group.getUserGroupName();
        int nCount = 1;
        while (true)
        {
            int nTmp = SaveUserGroup(Group);
            // Only a name clash retries, with a running suffix: "Supervisor Group" taken gives
            // "Supervisor Group 1", then "Supervisor Group 2". Any other result, success or error,
            // ends the loop.
            if (nTmp == SAVEUSERGROUP_GROUP_NAME_ALREADY_EXISTS)
                Group.setUserGroupName(szName + " " + nCount++);
            else
                break;
        }
    }

    /**
     * erzeugt die Liste der Ids der berechtigten Elemente für die gegebene Liste von Benutzergruppen.
     *
     * @param Groups Liste von Benutzergruppen, bestimmt den Berechtigungskreis
     * @param nElemType Elementtyp für den die Ids ermittelt werden sollen
     * @param nReqMode der Rechtetyp für den die Rechte zu überprüfen sind.
     * @return die HashMap (Key ID; Value Rights) mit Ids, leer wenn keine Ids gefunden wurden.
     */
    private HashMap<Integer, Integer> GetValidIds(UserGroup[] Groups, int nElemType, int nReqMode)
    {
        HashMap<Integer, Integer> ValidIds = new HashMap<Integer, Integer>();
        try
        {
            List<GroupRights> GRights = null;
            // Modes 1, 2 and 4 select execute, write and read rights, 7 all three, and 8 read or
            // write. Any other mode leaves GRights null and returns an empty map.
            switch (nReqMode)
            {
                case 1:
                    // suche Elemente mit Ausführrechten
                    GRights = queryForList("getElementsWithExecuteRights", nElemType);
                    break;
                case 2:
                    // suche Elemente mit Schreibrechten
                    GRights = queryForList("getElementsWithWriteRights", nElemType);
                    break;
                case 4:
                    // suche Elemente mit Leserechten
                    GRights = queryForList("getElementsWithReadRights", nElemType);
                    break;
                case 7:
                    // suche Elemente mit allen drei Rechten
                    GRights = queryForList("getElementsWithRWERights", nElemType);
                    break;
                case 8:
                    // suche Elemente die aktiv oder passiv geändert werden können
                    GRights = queryForList("getElementsWithROrWRights", nElemType);
                    break;
            }
            if (GRights != null && !GRights.isEmpty())
            {
                List<Integer> GroupList = new ArrayList<Integer>();
                for (int nGroup = 0; nGroup < Groups.length; nGroup++)
                    GroupList.add(Groups[nGroup].getUserGroupId());
                // Groups outside the given array are filtered out in CheckNoRights as well as in
                // the loop below.
                HashMap<Integer, List<Integer>> NoRightsInf = CheckNoRights(nElemType, GroupList);

                // alle Rechteinformationen durchgehen
                for (int nCount = 0; nCount < GRights.size(); nCount++)
                {
                    GroupRights Temp = GRights.get(nCount);
                    // wenn die Gruppe zum Berechtigungskreis gehört ...
                    if (GroupList.contains(Temp.getUserGroupId()))
                    {
                        if (!ValidIds.containsKey(Temp.getElementId()))
                            ValidIds.put(Temp.getElementId(), Temp.getRights());
                        else
                        {
                            // Several groups granting rights on one element are combined bitwise.
                            // For example, 4 from one group and 2 from another give 6.
                            int nRigths = ValidIds.get(Temp.getElementId()) | Temp.getRights();
                            ValidIds.put(Temp.getElementId(), nRigths);
                        }
                    }
                }
                // Elements that one of the given groups is explicitly denied are entered with 0,
                // but only if no group granted something. A grant from any group wins over a
                // denial.
                if (NoRightsInf != null)
                {
                    Iterator<Integer> It = NoRightsInf.keySet().iterator();
                    while (It.hasNext())
                    {
                        Integer Key = It.next();
                        if (ValidIds.containsKey(Key))
                            continue;
                        ValidIds.put(Key, 0);
                    }
                }
            }
        } catch (Exception Exc)
        {
            if (GroupMapDao.ServerLogger != null && GroupMapDao.ServerLogger.isErrorEnabled())
                GroupMapDao.ServerLogger.error(Exc.getMessage());
        }
        return ValidIds;
    }

    /**
     * erzeugt die HashMap der berechtigten Elemente für den übergebenen Benutzer.
     * Die Rechte der Elementinhaber werden mit den Gruppenrechten verodert.
     *
     * @param nUserId der Benutzer für den die Element-Ids ermittelt werden sollen.
     * @param nElemType der Elementtyp für den die Ids ermittelt werden sollen.
     * @param nReqMode der Rechtetyp für den die Rechte zu überprüfen sind.
     * @return die HashMap (Key ID, Value Rights) mit Ids, leer wenn keine Ids gefunden wurden.
     */
    private HashMap<Integer, Integer> GetValidIds(int nUserId, int nElemType, int nReqMode)
    {
        HashMap<Integer, Integer> ValidIds = new HashMap<Integer, Integer>();
        try
        {
            List<Integer> OwnerElements = null;
            List<Integer> AllElements = null;
            // Only element types 0 to 4 and 6 have owner queries. For other types only group
            // rights are counted.
            switch (nElemType)
            {
                case 0:
                {
                    // erst einmal alle Reports, für die der Benutzer Eigentümer ist
                    OwnerElements = queryForList("getReportIdsForOwner", nUserId);
                    if (nReqMode == 0)
                        AllElements = queryForList("getAllRepIds2");
                }
                break;
                case 1:
                {
                    // alle Templates, für die der Benutzer Eigentümer ist
                    OwnerElements = queryForList("getTemplateIdsForOwner", nUserId);
                    if (nReqMode == 0)
                        AllElements = queryForList("getAllTemplateIds");
                }
                break;
                case 2:
                {
                    // alle Sequenzen, für die der Benutzer Eigentümer ist
                    OwnerElements = queryForList("getSequenceIdsForOwner", nUserId);
                    if (nReqMode == 0)
                        AllElements = queryForList("getAllSeqIds");
                }
                break;
                case 3:
                {
                    // alle Textelemente, für die der Benutzer Eigentümer ist
                    OwnerElements = queryForList("getTextIdsForOwner", nUserId);
                    if (nReqMode == 0)
                        AllElements = queryForList("getAllDbTextIds");
                }
                break;
                case 4:
                {
                    // alle Imageelemente, für die der Benutzer Eigentümer ist
                    OwnerElements = queryForList("getImageIdsForOwner", nUserId);
                    if (nReqMode == 0)
                        AllElements = queryForList("getAllDbImageIds");
                }
                break;
                case 6:
                {
                    // alle Profile, für die der Benutzer Eigentümer ist
                    OwnerElements = queryForList("getProfileIdsForOwner", nUserId);
                    if (nReqMode == 0)
                        AllElements = queryForList("getAllProfileIds");
                }
                break;
            }
            // The user's own elements get 7 (all three bits 1, 2 and 4) before any group rights
            // are read. Group bits are then ORed onto that value and never lower it.
            if (OwnerElements != null)
                if (OwnerElements.size() > 0)
                    for (int nCount = 0; nCount < OwnerElements.size(); nCount++)
                    {
                        Integer ElementId = OwnerElements.get(nCount);
                        if (!ValidIds.containsKey(ElementId))
                            ValidIds.put(ElementId, 7);
                    }

            // Group 0 is added so that rights granted to all users are counted for this user as
            // well.
            List<Integer> GroupsForUser = queryForList("getGroupsForUser", nUserId);
            // Aber immer noch kann der Benutzer als Mitglied der Vereinigung über Spezialrechte verfügen.
            GroupsForUser.add(0);
            List<GroupRights> GRights = null;
            switch (nReqMode)
            {
                case 1:
                    // suche Elemente mit Ausführrechten
                    GRights = queryForList("getElementsWithExecuteRights", nElemType);
                    break;
                case 2:
                    // suche Elemente mit Schreibrechten
                    GRights = queryForList("getElementsWithWriteRights", nElemType);
                    break;
                case 3:
                    // suche Elemente mit Ausführ- und Schreibrechten
                    GRights = queryForList("getElementsWithWERights", nElemType);
                    break;
                case 4:
                    // suche Elemente mit Leserechten
                    GRights = queryForList("getElementsWithReadRights", nElemType);
                    break;
                // Modes 5 and 6 read no group rights, so the result holds only owned elements.
                case 5:
                case 6:
                    break;
                case 7:
                    // suche Elemente mit allen drei Rechten
                    GRights = queryForList("getElementsWithRWERights", nElemType);
                    break;
                case 8:
                    // suche Elemente die aktiv oder passiv geändert werden können
                    GRights = queryForList("getElementsWithROrWRights", nElemType);
                    break;
                // Mode 0 and every mode not listed above read all rights entries of the type
                // without filtering by bit.
                default:
                    GRights = queryForList("getRightsForElement2", nElemType);
            }
            if (GRights != null)
                if (!GRights.isEmpty())
                {
                    HashMap<Integer, List<Integer>> NoRightsInf = CheckNoRights(nElemType, GroupsForUser);

                    for (int nCount = 0; nCount < GRights.size(); nCount++)
                    {
                        GroupRights Temp = GRights.get(nCount);
                        if (GroupsForUser.contains(Temp.getUserGroupId()))
                            if (!ValidIds.containsKey(Temp.getElementId()))
                                ValidIds.put(Temp.getElementId(), Temp.getRights());
                            else
                            {
                                int nRigths = ValidIds.get(Temp.getElementId()) | Temp.getRights();
                                ValidIds.put(Temp.getElementId(), nRigths);
                            }
                    }
                    // As in the group-array version, explicit denials only fill gaps with 0 and
                    // never overwrite bits collected above.
                    if (NoRightsInf != null)
                    {
                        Iterator<Integer> It = NoRightsInf.keySet().iterator();
                        while (It.hasNext())
                        {
                            Integer Key = It.next();
                            if (ValidIds.containsKey(Key))
                                continue;
                            ValidIds.put(Key, 0);
                        }
                    }
                }

            // AllElements is only loaded for mode 0. Every element of the type then appears in the
            // result, with 0 for those the user has no rights on. Elements already holding rights
            // keep their value.
            if (AllElements != null)
                if (!AllElements.isEmpty())
                {
                    Iterator<Integer> It = AllElements.iterator();
                    while (It.hasNext())
                    {
                        Integer Next = It.next();
                        if (ValidIds.containsKey(Next))
                            continue;
                        ValidIds.put(Next, 0);
                    }
                }


        } catch (Exception Exc)
        {
            if (GroupMapDao.ServerLogger != null && GroupMapDao.ServerLogger.isErrorEnabled())
                GroupMapDao.ServerLogger.error(Exc.getMessage());
        }
        return ValidIds;
    }

    /**
     * gibt alle Ids von Elementen zurück für die der Benutzer keine Rechte besitzt.
     * Bedingung ist, das der Benutzer die jeweilige Benutzergruppe besitzt.
     *
     * @param nElemType Elementtyp für den die Ids ermittelt werden sollen
     * @param GroupsForUser Liste der Benutzergruppen, bestimmt den Berechtigungskreis.
     * @return die HashMap (Key ID; Value Liste der betroffenen Gruppen-Ids) mit Ids.
     */
    private HashMap<Integer, List<Integer>> CheckNoRights(int nElemType, List<Integer> GroupsForUser)
    {
        HashMap<Integer, List<Integer>> NoRightsInf = new HashMap<Integer, List<Integer>>();
        switch (nElemType)
        {
            // Only type 108 has explicit denials. For all other types the map stays empty.
            case 108:
            {
                List<GroupRights> Tmp = queryForList("getElementsWithNoRights", nElemType);
                if (Tmp != null && !Tmp.isEmpty())
                {
                    Iterator<GroupRights> It = Tmp.iterator();
                    while (It.hasNext())
                    {
                        GroupRights Next = It.next();
                        // Denials for groups outside the given list are ignored.
                        if (!GroupsForUser.contains(Next.getUserGroupId()))
                            continue;
                        // The value collects every group that denies the element. The callers here
                        // only use the keys.
                        List<Integer> IDList = NoRightsInf.get(Next.getElementId());
                        if (IDList == null)
                        {
                            IDList = new ArrayList<Integer>();
                            IDList.add(Next.getUserGroupId());
                            NoRightsInf.put(Next.getElementId(), IDList);
                        }
                        else
                            IDList.add(Next.getUserGroupId());
                    }
                }
            }
            break;
        }
        return NoRightsInf;
    }


    /**
     * überprüft, ob ein Benutzergruppenname schon vorhanden ist.
     *
     * @param szName der zu überprüfende Name.
     * @return <b>true</b>, wenn der Name schon vorhanden ist, <b>false</b> wenn nicht.
     */
    private boolean CheckName(String szName) throws DaoException, SQLException
    {
        boolean bReturn = false;
        String szNameInDb = null;
        // A null name is reported as free without a query.
        if (szName != null)
        {
            szNameInDb = (String) queryForObject("getUserGroupName", szName);
            if (szNameInDb != null)
                bReturn = true;
        }
        return bReturn;
    }

    /**
     * fügt Benutzer in eine Benutzergruppe ein.
     *
     * @param nUserGroupId die Id der Benutzergruppe.
     * @param anUserIds Liste der Id der Benutzer.
     * @return der int-Wert der den Erfolg der Operation dokumentiert.
     */
    private int AddUsersToGroup(int nUserGroupId, int[] anUserIds) throws DaoException, SQLException
    {
        int nReturn = 1;
        if (anUserIds != null && anUserIds.length > 0)
        {

            HashMap<String, Integer> ParameterMap = new HashMap<String, Integer>(2);
            ParameterMap.put("groupId", nUserGroupId);
            for (int nUser = 0; nUser < anUserIds.length; nUser++)
            {
                ParameterMap.put("userId", anUserIds[nUser]);
                // As in AddUserToGroups, the first failed insert stops the loop with -90035, and
                // earlier rows remain.
                if (update("insertUserInGroup", ParameterMap) != 1)
                {
                    nReturn = ERR_INSERT_USER_IN_GROUP;
                    break;
                }
                ParameterMap.remove("userId");
            }
        }
        return nReturn;
    }

    /**
     * liefert die Instanz der UserInfoDao zurück.
     *
     * @return die UserInfoDao.
     */
    private UserInfoDao GetUserInfoDao()
    {
        // The UserInfoDao is fetched on every call, through this DAO's own context id.
        return (UserInfoDao) daoManager.getDao(UserInfoDao.class, Context.getId());
    }


    /**
     * This is read once, when the class is initialised, which is why every use checks for null. A
     * logger assigned to DaoAccessComponent later is not seen here.
     */
    private static Logger ServerLogger = DaoAccessComponent.ServerLogger;
}
