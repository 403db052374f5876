package pritenix.webomt.dao.iface;

import com.ibatis.dao.client.Dao;

import pritenix.webomt.data.template.GenericCell;

/**
 * Cells are read and saved as a two-dimensional array per template, page and section.
 */
public interface GenericCellDao extends Dao
{
    GenericCell[][] getGenericCells(int templateId, int pageId, int sectionId);
    int saveGenericCells(int templateId, int pageId, int sectionId, GenericCell[][] cells);

    /**
     * Deletion takes no section id, unlike the get and save methods.
     */
    int deleteGenericCells(int templateId, int pageId);
}
