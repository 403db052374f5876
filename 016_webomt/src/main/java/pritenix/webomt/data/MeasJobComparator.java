package pritenix.webomt.data;

import java.util.Comparator;

/**
 * The <code>MeasJobComparator</code> sorts the 
 * meas jobs according to their node id's
 */
public class MeasJobComparator implements Comparator
{
	private static final int HASH_CODE = 1296929;
	
	/* (non-Javadoc)
	 * @see java.util.Comparator#compare(T, T)
	 */
	@Override
	public int compare(Object First, Object Other)
	{
		MeasPointInfo FirstJob = (MeasPointInfo) First;
		MeasPointInfo OtherJob = (MeasPointInfo) Other;
		
		// Orders ascending by node id; the result is negative when the first job's id is smaller.
		return FirstJob.getNodeId() - OtherJob.getNodeId();
	}
	
	/**
	 * Any two instances are equal because all order the same way, and the constant hash code
	 * matches that.
	 */
	@Override
	public boolean equals(Object That)
	{
		boolean bEqual = false;
		
		if(That != null && this.getClass() == That.getClass())
			bEqual = true;
		
		return bEqual;
	}
	
	@Override
	public int hashCode()
	{
		return HASH_CODE;
	}
}
