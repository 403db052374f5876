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
import pritenix.webomt.dao.iface.GenericCellDao;
import pritenix.webomt.data.finding.FindingConstants;
import pritenix.webomt.data.template.GenericCell;

/// Ibatis SQL Map Dao implementation for Generic Cell.<br>
public class GenericCellMapDao extends BaseSqlMapDao implements GenericCellDao,
																ErrorCodes,
																FindingConstants
{
	/// Constructor
	///
	/// @param manager DAO manager
	/// @param context DAO context
	public GenericCellMapDao(DaoManager manager, DaoContext context)
	{
		// Class comment: callers pass rows as GenericCell[row][column]. Row and column indexes
		// come from array positions, not from the cells themselves.
		super(manager, context);
	}

	/// Returns all generic cells from database corresponding to element id, element type and cell type.
	/// The result array has the following structure:<br>
	/// Index 1 - row index,<br>
	/// Index 2 - Available cells for a row.<br>
	///
	/// @param nElementId ID for the given element.
	/// @param nElementType Element type.
	/// @param nCellType Generic cell type
	///
	/// @return Array of array of GenericCell elements or null.
	public GenericCell[][] getGenericCells(int nElementId, int nElementType, int nCellType)
	{
		GenericCell[][]	AllCells = null;
		try
		{
			HashMap<String, Integer> Param = new HashMap<String, Integer>();
			Param.put("elementId", nElementId);
			Param.put("elementType", nElementType);
			Param.put("cellType", nCellType);

			List<GenericCell>	Cells = queryForList("getGenericCells", Param);
			if(!Cells.isEmpty())
			{
				// The query must return cells ordered by row index. The last cell's row sets the
				// outer length, and rows without cells stay null. For example, cells in rows 0 and
				// 2 give length 3 with [1] == null.
				GenericCell LastCell = Cells.get(Cells.size() - 1);
				AllCells = new GenericCell[LastCell.getRowIndex() + 1][];
				List<GenericCell>	RowCells = new ArrayList<GenericCell>();

				//Transform data
				Iterator<GenericCell> It = Cells.iterator();
				int nLastRow = -1;
				while(It.hasNext())
				{
					GenericCell	Next = It.next();
					if(nLastRow == -1) nLastRow = Next.getRowIndex();
					// A new row starts only when the row index changes, so cells of one row must
					// be consecutive.
					if(nLastRow != Next.getRowIndex())
					{
						AllCells[nLastRow] = new GenericCell[RowCells.size()];
						RowCells.toArray(AllCells[nLastRow]);
						RowCells.clear();

						nLastRow = Next.getRowIndex();
					}
					RowCells.add(Next);
				}
				AllCells[nLastRow] = new GenericCell[RowCells.size()];
				RowCells.toArray(AllCells[nLastRow]);
				RowCells.clear();
			}
		}
		catch(Exception Exc)
		{
			// Any exception returns null, even if some rows were already filled.
			if(log != null && log.isErrorEnabled()) log.error(Exc.getMessage());
		}
		return AllCells;
	}

	/// Saves GenericCell data.<br>
	/// Row index, column index, element id, element type and cell type are set on each cell before saving.
	///
	/// @param nElementId Id as reference into the appropriate table.
	/// @param nElementType Element type.
	/// @param nCellType Generic cell type
	/// @param Cells Cells to be saved. If defined, all previous cells of the given type are deleted first.
	/// Null saves nothing and deletes nothing.
	///
	/// @return 1 on success or a negative error code otherwise.
	///
	/// @see ErrorCodes
	public int saveGenericCells(int nElementId, int nElementType, int nCellType, GenericCell[][] Cells)
	{
		int	nReturn = 1;
		try
		{
			// Null returns 1 without touching stored cells. An empty array, by contrast, deletes
			// all cells of this type.
			if(Cells == null) throw new IllegalStateException("No properties defined!");

			HashMap<String, Integer> Param = new HashMap<String, Integer>();
			Param.put("elementId", nElementId);
			Param.put("elementType", nElementType);
			Param.put("cellType", nCellType);
			// Delete-then-insert, so the given array fully replaces the stored cells of this cell
			// type.
			update("deleteGenericCellsByType", Param);

			for(int nRow = 0; nRow < Cells.length; nRow++)
			{
				if(Cells[nRow] != null)
				{
					for(int nCol = 0; nCol < Cells[nRow].length; nCol++)
					{
						if(Cells[nRow][nCol] != null)
						{
							String	szFT = Cells[nRow][nCol].getFontType();
							// A blank font type is stored as null.
							if(szFT != null && szFT.trim().equals("")) Cells[nRow][nCol].setFontType(null);

							// Indexes come from the array position and overwrite any values in the
							// cell. Null cells are skipped, so stored columns may have gaps.
							Cells[nRow][nCol].setColIndex(nCol);
							Cells[nRow][nCol].setRowIndex(nRow);
							Cells[nRow][nCol].setElementId(nElementId);
							Cells[nRow][nCol].setElementType(nElementType);
							Cells[nRow][nCol].setCellType(nCellType);

							update("insertGenericCell", Cells[nRow][nCol]);
						}
					}
				}
			}
		}
		catch(IllegalStateException	Exc)
		{
			//Nothing to save
		}
		catch(Exception Exc)
		{
			nReturn = ERROR_DAO;
			if(log != null && log.isErrorEnabled()) log.error(Exc.getMessage());
		}
		return nReturn;
	}

	/// Deletes all generic cells corresponding to given element.
	/// They are compared by element ID and element type.
	///
	/// @param nElementId Reference ID for a given element.
	/// @param nElementType Object reference type.
	///
	/// @return 1 on any action or negative error code as failure.
	///
	/// @see ErrorCodes
	public int deleteGenericCells(int nElementId, int nElementType)
	{
		int	nReturn = 1;
		try
		{
			HashMap<String, Integer> Param = new HashMap<String, Integer>();
			Param.put("elementId", nElementId);
			Param.put("elementType", nElementType);
			// Unlike saveGenericCells, this removes cells of every cell type for the element.
			update("deleteGenericCells", Param);
		}
		catch(Exception Exc)
		{
			nReturn = ERROR_DAO;
			if(log != null && log.isErrorEnabled()) log.error(Exc.getMessage());
		}
		return nReturn;
	}

	private static Logger log = DaoAccessComponent.ServerLogger;
}
