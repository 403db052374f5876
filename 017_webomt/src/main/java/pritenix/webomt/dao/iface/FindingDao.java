package pritenix.webomt.dao.iface;

import com.ibatis.dao.client.Dao;
import com.pritenix.rcm.db.data.manrep.Action;
import com.pritenix.rcm.db.data.manrep.Finding;
import com.pritenix.rcm.db.data.manrep.Images;

import java.util.List;

/**
 * Finding DAO contract for the iBATIS DAO framework. Finding, Action, Images and Properties come
 * from the manrep package, not from pritenix.webomt.data.finding. Ids here are double.
 */
public interface FindingDao extends Dao {

    List<Finding> getFindings();

    Finding getFinding(double findingKey);

    int addFinding(Finding finding);

    int deleteFinding(double findingKey);

    int addActions(Finding finding);

    int addImages(Finding finding);

    int deleteImages(double findingKey);

    int deleteActions(double findingKey);

    int updateFinding(Finding finding);

    int updateAction(Action action);

    int updateImage(Images image);

    int addAction(Action action);

    int deleteAction(double primaryKey);

    /**
     * Returns a boxed Integer. Unboxing it into an int throws NullPointerException if an
     * implementation returns null.
     */
    Integer addImage(Images image);

    /**
     * Same boxed return type as addImage.
     */
    Integer deleteImage(Images image);

    int startOfTransaction();

    int endOfTransaction();

}
