/*
 * Holds a tree filter together with the user session it belongs to, through plain getters and
 * setters that perform no checks; either may be null.
 */
package pritenix.webomt.data.jibx;

import pritenix.webomt.data.tree.TreeFilter;
import pritenix.webomt.data.user.Session;

public class TreeRequest {
    private TreeFilter Filter;
    private Session UserSession;

    public TreeFilter getFilter() {
        return Filter;
    }

    public void setFilter(TreeFilter TFilter) {
        Filter = TFilter;
    }

    public Session getSession() {
        return UserSession;
    }

    public void setSession(Session session) {
        UserSession = session;
    }
}
