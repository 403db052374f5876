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
     * Returns a map from Integer to String, not full UserInfo objects.
     */
    public abstract HashMap<Integer, String> GetUserInfos();

    public abstract UserInfo GetUsersInfos(int id);

    /**
     * Account-name lookup leaves case sensitivity to the caller.
     */
    public abstract UserInfo GetUsersInfos(String accountName, boolean caseSensitive);

    public abstract int SuspendUsers(int ids[], boolean suspended);

    public abstract int GetUserRights(int accessLevel);

    public abstract UserInfo[] GetUsers(boolean withAdmins);

    /**
     * The only method here with a throws clause, declaring both DaoException and LoginException.
     */
    public abstract UserInfo CheckUserLogin(UserInfo user)
            throws DaoException, LoginException;

    public abstract int CheckUser(UserInfo userinfo);

    public abstract int SaveUser(UserInfo userinfo);

    public abstract int SaveUser(UserInfo userinfo, boolean acessChanged);

    public abstract int DeleteUser(int id);

    public abstract int SaveUserGeneralSettings(UserGeneralSettings ugs);

    public abstract int SaveUserUnitSettings(int userId, UserUnitSettings uus[]);

    public abstract UserUnitSettings[] GetUserUnitSettings(int userId);

    public abstract UserUnitSettings[] GetUnitSettings(int userId, int ugsId);

    public abstract int SaveUnitSettings(int userId, int unitId, UserUnitSettings uus[]);

    public abstract int DeleteUnitSettings(int userId, int sensorId);

    public abstract UserGeneralSettings GetUserGeneralSettings(int userId);

    /**
     * Returns a raw HashMap, so keys and values need casting.
     */
    public abstract HashMap GetGloblUnitSettings();

    public abstract int SavePageSettings(PageSettings pagesettings);

    public abstract PageSettings GetPageSettings(int userId, int pageId);

    public abstract int DeletePageSettings(int userId, int sensorId);

    public abstract UserInfo[] GetUsersForGroup(int groupId);

    public abstract int GetTreeChangeFlag(int userId);

    public abstract void SetTreeChangeFlag(int userId, int value);

    public abstract void RemoveDeletedUsers();

    public abstract UserTemplate GetUserTemplate(int userId, int templateId);

    public abstract UserTemplate[] GetUserTemplates(int userId);

    public abstract int DeleteUserTemplate(int userTemplateId, boolean removeLinks);

    public abstract int SaveUserTemplate(UserTemplate userTemplate);

    /**
     * The user filter methods start in lower case, unlike the rest of this interface, and calls
     * must match that case.
     */
    public abstract int saveUserFilter(int userID, int selectType, int selectIds[], int selectItem);

    public abstract int[] getUserFilter(int userID, int selectType, int selectItem);

    public abstract int deleteUserFilter(int userID, int selectType);
}
