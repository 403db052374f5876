/*
 * Declares a DAO that reads and saves a 2-D cell grid by elementId, elementType and cellType,
 * while deletion takes only elementId and elementType.
 */
package pritenix.webomt.dao.iface;

import com.ibatis.dao.client.Dao;

import pritenix.webomt.data.template.GenericCell;

public interface GenericCellDao extends Dao
{
    GenericCell[][] getGenericCells(int elementId, int elementType, int cellType);
    int saveGenericCells(int elementId, int elementType, int cellType, GenericCell[][] cells);

    int deleteGenericCells(int elementId, int elementType);
}
