/*
 * Serializable result holder carrying an error code, a category id and an array of ids, each
 * stored and returned as given.
 */
package pritenix.webomt.data.report;

import java.io.Serializable;

public class CopyReportItemResult implements Serializable {

	private int ErrorCode;
	private int CatId;
	/**
	 * Ids is kept by reference and is null until set.
	 */
	private int[] Ids;

	public int getErrorCode() {
		return ErrorCode;
	}

	public int getCatId() {
		return CatId;
	}

	public int[] getIds() {
		return Ids;
	}

	public void setErrorCode(int ErrorCode) {
		this.ErrorCode = ErrorCode;
	}

	public void setCatId(int CatId) {
		this.CatId = CatId;
	}

	public void setIds(int[] Ids) {
		this.Ids = Ids;
	}
}
