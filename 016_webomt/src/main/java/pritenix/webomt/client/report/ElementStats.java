/*
 * Holds five running counters: machine, MeasLoc, MeasJob, CMS-alive and CMS-not-alive. Values come
 * from a constructor or accumulate through the Inc methods.
 */
package pritenix.webomt.client.report;

public class ElementStats
{
// data members

	private int nMachineCount;
	/**
	 * The three-argument constructor sets only the first three counters; the CMS counters keep
	 * Java's default 0.
	 */
	private int nMeasLocCount;
	private int nMeasJobCount;

	private int nCMSAliveCount;
	private int nCMSNotAliveCount;


// *** METHODS ***


	//
	//   Constructors
	//

	public ElementStats( int nMachineCount, int nMeasLocCount, int nMeasJobCount )
	{
		this.nMachineCount = nMachineCount;
		this.nMeasLocCount = nMeasLocCount;
		this.nMeasJobCount = nMeasJobCount;
	}
	public ElementStats()
	{
		this.nMachineCount = 0;
		this.nMeasLocCount = 0;
		this.nMeasJobCount = 0;

		this.nCMSAliveCount = 0;
		this.nCMSNotAliveCount = 0;
	}


	//
	//   Access / Modify
	//

	public int GetMachineCount() { return nMachineCount; }
	public int GetMeasLocCount() { return nMeasLocCount; }
	public int GetMeasJobCount() { return nMeasJobCount; }

    public int GetCMSAliveCount() { return nCMSAliveCount; }
    public int GetCMSNotAliveCount() { return nCMSNotAliveCount; }

	/**
	 * Each Inc method adds its argument without checks, so a negative value lowers the count and
	 * large sums can overflow int.
	 */
	public void IncMachineCount( int nMachines ) { nMachineCount += nMachines; }
	public void IncMeasLocCount( int nMeasLocs ) { nMeasLocCount += nMeasLocs; }
	public void IncMeasJobCount( int nMeasJobs ) { nMeasJobCount += nMeasJobs; }

	public void IncCMSAliveCount( int nCount ) { nCMSAliveCount += nCount; }
	public void IncCMSNotAliveCount( int nCount ) { nCMSNotAliveCount += nCount; }

}
