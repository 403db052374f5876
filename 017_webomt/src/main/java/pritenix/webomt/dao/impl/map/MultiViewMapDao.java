package pritenix.webomt.dao.impl.map;

import com.ibatis.dao.client.DaoManager;
import com.ibatis.dao.engine.impl.DaoContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.avalon.framework.logger.Logger;

import pritenix.webomt.dao.DaoAccessComponent;
import pritenix.webomt.dao.ErrorCodes;
import pritenix.webomt.dao.iface.MultiViewDao;
import pritenix.webomt.data.tree.MultiView;

/**
 * DAO implementation for MultiView
 **/
public class MultiViewMapDao extends BaseSqlMapDao implements MultiViewDao {

    /**
     *	Constructor.
     *
     *	@param  Manager
     *          DaoManager object.
     *
     *	@param  Context
     *          DaoContext object.
     *
     **/
    public MultiViewMapDao(DaoManager Manager, DaoContext Context) {
	super(Manager, Context);
    }


    //##################################################################################################
    //			   MultiViewDao implementation

    
    /**
     * Gets all available multi view infos now from database.
     *
     * @return map with all configured (and available) multi view infos
     *
     **/
    @Override
    public HashMap<Integer, MultiView[] > GetMultiViews() {
	
	// Returns an empty map, never null, when there are no rows or the query fails.
	HashMap<Integer, MultiView[] > Views = new HashMap<Integer, MultiView[]>();

	try {

	    List<MultiView> MultiViews = queryForList("getMultiViews");

	    // -1 means no group has started yet. Rows are grouped by tree info id as they arrive.
	    int				nLast = -1;
	    
	    if (!MultiViews.isEmpty()) {

		Iterator<MultiView> It = MultiViews.iterator();
		
		List<MultiView> Tmp = new ArrayList<MultiView>();
		while(It.hasNext()) {
		    
		    MultiView Info = It.next();

		    if (nLast == -1) {
			nLast = Info.getTreeInfoId();
		    }
		    
		    // A group closes when the tree info id changes, so only consecutive rows are grouped.
		    // Example: ids 3,3,5 give {3:[a,b], 5:[c]}. If the ids come back unsorted, as in
		    // 3,5,3, the second run for 3 replaces the first.
		    if (nLast != -1 && nLast != Info.getTreeInfoId() && !Tmp.isEmpty()) {

			MultiView Cur[] = new MultiView[Tmp.size()];
			Tmp.toArray(Cur);

			Views.put(nLast, Cur);
			Tmp = new ArrayList<MultiView>();

			nLast = Info.getTreeInfoId();
		    }

		    Tmp.add(Info);
		}

		// The loop never closes the last group, so it is stored here.
		MultiView Cur[] = new MultiView[Tmp.size()];
		Tmp.toArray(Cur);

		Views.put(nLast, Cur);
	    }
	}
	catch(Exception Exc) {

	    if (ServerLogger != null && ServerLogger.isErrorEnabled()) {
		ServerLogger.error(Exc.getMessage());
	    }
	}

	return Views;
    }

    /**
     * Gets the configured multi view infos for element with 'nNodeId'
     * from database.
     *
     * @param nNodeId element id of multi view infos to get
     *
     * @return array with all configured (and available) multi view infos
     *
     **/
    @Override
    public MultiView[] GetMultiViews(int nNodeId) {
	MultiView		Infos[] = null;

	try {

	    // No rows gives null, not an empty array.
	    List MultiViews = queryForList("getMultiView", Integer.valueOf(nNodeId));

	    if (!MultiViews.isEmpty()) {
		Infos = new MultiView[MultiViews.size()];
		MultiViews.toArray(Infos);
	    }
	}
	catch(Exception Exc) {

	    if (ServerLogger != null && ServerLogger.isErrorEnabled()) {
		ServerLogger.error(Exc.getMessage());
	    }
	}

	return Infos;
    }

    /**
     * This method inserts the multi view infos given in array MultiViews.
     *
     * @return 1 (or error value (< 0)) for success.
     *
     **/
    @Override
    public int SaveMultiViews(MultiView MultiViews[]) {
	int			nReturn = 1;

	try {
	    	    
	    // A null array inserts nothing and returns 1; null elements are skipped.
	    if (MultiViews != null) {

		for(int nView=0;nView<MultiViews.length;nView++) {

		    MultiView Temp = MultiViews[nView];

		    if (Temp != null) {
			
			// A blank group name is stored as null.
			if (Temp.getGroupName() != null && Temp.getGroupName().trim().equals("")) {
			    Temp.setGroupName(null);
			}

			// Views are inserted one by one. An exception ends the loop with -101, and the inserts
			// already issued are not undone here.
			update("insertMultiView", Temp);
		    }
		}
	    }
	}
	catch(Exception Exc) {

	    nReturn = ErrorCodes.ERROR_DAO;

	    if (ServerLogger != null && ServerLogger.isErrorEnabled()) {
		ServerLogger.error(Exc.getMessage());
	    }
	}

	return nReturn;
    }

    private static Logger		ServerLogger = DaoAccessComponent.ServerLogger;
}
