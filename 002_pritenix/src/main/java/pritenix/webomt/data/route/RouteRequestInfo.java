package pritenix.webomt.data.route;

import java.io.Serializable;

import pritenix.webomt.data.template.MasterFilter;

/**
 * Serializable request that holds a MasterFilter and an int result style; serialization succeeds
 * only if the held filter is itself serializable or null.
 */
public class RouteRequestInfo implements Serializable
{
	private MasterFilter MFilter;
	private int ResultStyle;
	
	public MasterFilter getMFilter() {
		return MFilter;
	}
	public int getResultStyle() {
		return ResultStyle;
	}
	public void setMFilter(MasterFilter filter) {
		MFilter = filter;
	}
	public void setResultStyle(int resultStyle) {
		ResultStyle = resultStyle;
	}
}
