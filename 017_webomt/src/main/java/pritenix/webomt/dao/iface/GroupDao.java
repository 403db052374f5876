package pritenix.webomt.dao.iface;

import com.ibatis.dao.client.Dao;

import java.util.HashMap;
import java.util.List;

import pritenix.webomt.data.user.GroupRights;
import pritenix.webomt.data.user.UserGroup;

/**
 * User group and rights DAO.
 */
public interface GroupDao extends Dao
{
    void CheckUserGroups();

    GroupRights[] GetGroupRights(int groupId);

    int DeleteGroupRights(int groupId, int elementType);

    int InsertGroupRight(GroupRights groupRight);

    /**
     * Takes a whole array of groups for a single element and right type.
     */
    int CreateGroupRights(UserGroup[] groups, int elementId, int rightType);

    UserGroup[] GetUserGroupsForElement(int elementId, int rightType);

    int GetRightsForElement(int userId, int elementId, int rightType);

    int SaveUserGroup(UserGroup userGroup);

    /**
     * Overload with a replication flag. The one-argument form above leaves the flag to the
     * implementation.
     */
    int SaveUserGroup(UserGroup userGroup, boolean isReplication);

    UserGroup[] GetUserGroups(boolean isReplication);

    int DeleteUserGroup(int groupId);

    UserGroup[] GetGroupsForUser(int userId);

    UserGroup[] GetGroupsForUser(int userId, boolean isReplication);

    int AddUserToGroups(int userId, int[] groupIds);

    int RemoveUserFromGroups(int userId);

    /**
     * Returns a raw List, so element types are unchecked at compile time.
     */
    List GetUsersInGroup(int groupId);

    String GetGroupNameById(int groupId);

    int GetGroupIdByName(String groupName);

    UserGroup GetUserGroupById(int groupId);

    /**
     * Two overloads: one takes the user's groups directly, the other takes a user id. Both return
     * a concrete HashMap<Integer, Integer>.
     */
    HashMap<Integer, Integer> GetValidElementIds(UserGroup[] userGroups, int elementType, int rightType);

    HashMap<Integer, Integer> GetValidElementIds(int userId, int elementType, int rightType);

}
