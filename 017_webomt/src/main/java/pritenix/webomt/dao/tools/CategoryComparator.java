/*
 * Sorts Category objects by ascending parent id. Only one mode, COMPARE_PARENT_ID, exists, and any
 * other constructor argument falls back to it.
 */
package pritenix.webomt.dao.tools;

import java.util.Comparator;

import pritenix.tools.tree.Category;

public class CategoryComparator
	implements Comparator
{
	public static final int COMPARE_PARENT_ID = 0;
	/**
	 * The mode is static, so every comparator instance shares the value last set by any
	 * constructor.
	 */
	private static int nCompareMode;

	public CategoryComparator(int nMode)
	{
		nCompareMode = COMPARE_PARENT_ID;

		switch(nMode)
		{
		case COMPARE_PARENT_ID:
			nCompareMode = nMode; 
			break;
		default:
			break;
		}
	} 

	public int compare(Object Object1, Object Object2)
	{
		int nReturn = 0;
		Category CategoryA = (Category)Object1;
		Category CategoryB = (Category)Object2;
		switch(nCompareMode)
		{
		case COMPARE_PARENT_ID:
			if (CategoryA.getIdParent() < CategoryB.getIdParent()) 
				nReturn = -1;
			else if (CategoryA.getIdParent() > CategoryB.getIdParent()) 
				nReturn = 1;
			else 
				nReturn = 0;
			break;
		default:
			break;
		}
		return nReturn;
	}
}
