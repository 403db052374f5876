/*
 * Declares iBATIS Dao operations for users and their settings. It covers user lookups by id or
 * name, suspension, rights, login checks and saves. It also covers general, unit and page
 * settings, a per-user tree change flag, user templates and user filters. Settings are keyed by
 * user id or by an element id and type pair.
 */
package pritenix.webomt.dao.iface;

import com.ibatis.dao.client.Dao;
import com.ibatis.dao.client.DaoException;

import java.util.HashMap;

import pritenix.webomt.data.user.PageSettings;
import pritenix.webomt.data.user.UserGeneralSettings;
import pritenix.webomt.data.user.UserInfo;
import pritenix.webomt.data.user.UserTemplate;
import pritenix.webomt.data.user.UserUnitSettings;
import pritenix.webomt.srv.session.LoginException;

public interface UserInfoDao extends Dao {

    /**
     * Returns a map from Integer to String rather than UserInfo objects.
     */
    public abstract HashMap<Integer, String> GetUserInfos();

    public abstract UserInfo GetUsersInfos(int id);

    /**
     * Looks a user up by name, with a withGroups flag the id overload lacks.
     */
    public abstract UserInfo GetUsersInfos(String userName, boolean withGroups);

    /**
     * Suspends or unsuspends several users in one call, chosen by the suspended flag.
     */
    public abstract int SuspendUsers(int ids[], boolean suspended);

    public abstract int GetUserRights(int userId);

    public abstract UserInfo[] GetUsers(boolean withGroups);

    /**
     * Can throw DaoException or LoginException and returns a UserInfo.
     */
    public abstract UserInfo CheckUserLogin(UserInfo user)
            throws DaoException, LoginException;

    public abstract int CheckUser(UserInfo userinfo);

    public abstract int SaveUser(UserInfo userinfo);

    /**
     * This overload adds a replication flag to the plain save.
     */
    public abstract int SaveUser(UserInfo userinfo, boolean replication);

    public abstract int DeleteUser(int id);

    public abstract int SaveUserGeneralSettings(UserGeneralSettings settings);

    public abstract int SaveUserUnitSettings(int userId, UserUnitSettings settings[]);

    public abstract UserUnitSettings[] GetUserUnitSettings(int userId);

    public abstract UserUnitSettings[] GetUnitSettings(int elementId, int elementType);

    /**
     * Element-scoped unit settings are saved, read and deleted by element id and element type,
     * separately from the per-user settings above.
     */
    public abstract int SaveUnitSettings(int elementId, int elementType, UserUnitSettings settings[]);

    public abstract int DeleteUnitSettings(int elementId, int elementType);

    public abstract UserGeneralSettings GetUserGeneralSettings(int userId);

    /**
     * Returns a raw HashMap, so callers cast its keys and values.
     */
    public abstract HashMap GetGloblUnitSettings();

    public abstract int SavePageSettings(PageSettings settings);

    public abstract PageSettings GetPageSettings(int refId, int refType);

    /**
     * Page settings are saved with one object but read and deleted by refId and refType.
     */
    public abstract int DeletePageSettings(int refId, int refType);

    public abstract UserInfo[] GetUsersForGroup(int groupId);

    public abstract int GetTreeChangeFlag(int userId);

    /**
     * Paired with GetTreeChangeFlag; the flag is stored per user id as an int.
     */
    public abstract void SetTreeChangeFlag(int userId, int changeFlag);

    public abstract void RemoveDeletedUsers();

    public abstract UserTemplate GetUserTemplate(int userId, int templateType);

    public abstract UserTemplate[] GetUserTemplates(int userId);

    /**
     * The user flag is passed together with refId.
     */
    public abstract int DeleteUserTemplate(int refId, boolean user);

    public abstract int SaveUserTemplate(UserTemplate userTemplate);

    /**
     * Filters are saved and read by refId, refType and subType, but deleteUserFilter takes only
     * refId and refType.
     */
    public abstract int saveUserFilter(int refId, int refType, int userFilters[], int subType);

    public abstract int[] getUserFilter(int refId, int refType, int subType);

    public abstract int deleteUserFilter(int refId, int refType);
}
