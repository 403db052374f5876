/*
 * Declares the iBATIS DAO contract for user groups, their members and their rights on elements,
 * where an element is always given as the pair elementId and elementType. Rights are read per
 * group or per user and element. GetValidElementIds builds an Integer-to-Integer map, starting
 * either from a group array or from a user id.
 */
package pritenix.webomt.dao.iface;

import com.ibatis.dao.client.Dao;

import java.util.HashMap;
import java.util.List;

import pritenix.webomt.data.user.GroupRights;
import pritenix.webomt.data.user.UserGroup;

public interface GroupDao extends Dao
{
    void CheckUserGroups();

    GroupRights[] GetGroupRights(int groupId);

    int DeleteGroupRights(int elementId, int elementType);

    int InsertGroupRight(GroupRights groupRight);

    int CreateGroupRights(UserGroup[] groups, int elementId, int elementType);

    UserGroup[] GetUserGroupsForElement(int elementId, int elementType);

    int GetRightsForElement(int userId, int elementId, int elementType);

    int SaveUserGroup(UserGroup userGroup);

    /**
     * Overload with an adminCheck flag. The one-argument form above leaves the flag to the
     * implementation.
     */
    int SaveUserGroup(UserGroup userGroup, boolean adminCheck);

    UserGroup[] GetUserGroups(boolean withUsers);

    int DeleteUserGroup(int groupId);

    UserGroup[] GetGroupsForUser(int userId);

    UserGroup[] GetGroupsForUser(int userId, boolean withGroupRights);

    int AddUserToGroups(int userId, int[] groupIds);

    int RemoveUserFromGroups(int userId);

    List GetUsersInGroup(int groupId);

    String GetGroupNameById(int groupId);

    int GetGroupIdByName(String groupName);

    UserGroup GetUserGroupById(int groupId);

    HashMap<Integer, Integer> GetValidElementIds(UserGroup[] userGroups, int elementType, int requestMode);

    /**
     * Has the same result type as the UserGroup[] overload above, but starts from a user id
     * instead of a group array.
     */
    HashMap<Integer, Integer> GetValidElementIds(int userId, int elementType, int requestMode);

}
