/*
 * Builds XPath strings that select machine entries, control-monitor events or diagnosis file text
 * from an XML document that lists machines two levels below its root. The constructor fixes a
 * query type, which GetQueryType returns, while GetQueryByType chooses its builder from its own
 * argument. The 'since' query reads lLastQuery, which stays zero until SetLastQuery is called.
 */
package pritenix.eps;

import pritenix.webomt.data.scheduler.EPSMachineInfo;

public class XpathQuery {

	public static final int QUERY_TYPE_LAST = 1;
	public static final int QUERY_TYPE_SINCE = 2;
	public static final int QUERY_TYPE_MACHINE_NAMES = 3;
	public static final int QUERY_TYPE_FILE = 4;

	private int nQueryType;
	
	// time stamp used for the 'since' query
	private long lLastQuery;
	
	/**
	 * Only LAST, SINCE and MACHINE_NAMES are accepted here; QUERY_TYPE_FILE and any other value
	 * throw IllegalArgumentException.
	 */
	public XpathQuery(int nQueryType) {
		switch (nQueryType) {
		case QUERY_TYPE_LAST:
		case QUERY_TYPE_SINCE:
		case QUERY_TYPE_MACHINE_NAMES:
			this.nQueryType = nQueryType;
			break;
			
		default:
			throw new IllegalArgumentException("Invalid Xpath base query type!");
		}
	}
	
	/**
	 * The builder is chosen by the nQueryType argument, not the stored field; lFileTStamp is used
	 * only for QUERY_TYPE_FILE, and Machine is not used for QUERY_TYPE_MACHINE_NAMES.
	 */
	public String GetQueryByType(int nQueryType, EPSMachineInfo Machine, long lFileTStamp) {
		String szXPath;
		
		switch (nQueryType) {
		case QUERY_TYPE_LAST:
			szXPath = CreateQueryForLastEvent(Machine);
			break;
		case QUERY_TYPE_SINCE:
			szXPath = CreateQueryForEventsSinceLastQuery(Machine);
			break;
		case QUERY_TYPE_MACHINE_NAMES:
			// Matches every machine whose machineName attribute is not empty.
			szXPath = "/*/*/machines/machine[not(@machineName=\"\")]";
			break;
		case QUERY_TYPE_FILE:
			szXPath = CreateQueryForDatafile(Machine, lFileTStamp);
			break;
		default:
			throw new IllegalArgumentException("invalid query type");
		}
		
        return szXPath;
	}
	
	public int GetQueryType() {
		return nQueryType;
	}

	public void SetLastQuery(long lLastQuery) {
		this.lLastQuery = lLastQuery;
	}

    private String CreateQueryForLastEvent(EPSMachineInfo Machine) {
		String szMachine = Machine.getName();
        String szCtrlMon = Machine.getControlMonitor();
        // XPath Condition. Only the last event of the control monitor is fetched
        StringBuffer XpathBuffer = new StringBuffer(300);
		XpathBuffer.append("/*/*/machines/machine[@machineName=\"");
		XpathBuffer.append(szMachine);
		XpathBuffer.append("\"]/information/events/event[@controlMonitorName=\"");
		XpathBuffer.append(szCtrlMon);
		// last() applies after the monitor-name filter, so only the final matching event in
		// document order is returned.
		XpathBuffer.append("\"][last()]");

		String xPathOnly = XpathBuffer.toString();

		return xPathOnly;
	}

	private String CreateQueryForEventsSinceLastQuery(EPSMachineInfo Machine) {
		String szMachine = Machine.getName();
        String szCtrlMon = Machine.getControlMonitor();
        // XPath Condition. Only events that are new since the last query are fetched
        StringBuffer XpathBuffer = new StringBuffer(300);
		XpathBuffer.append("/*/*/machines/machine[@machineName=\"");
		XpathBuffer.append(szMachine);
		XpathBuffer.append("\"]/information/events/event[@controlMonitorName=\"");
		XpathBuffer.append(szCtrlMon);
		// The bound is strict: with lLastQuery 1000 the condition is @dateValue>"1000", so an
		// event stamped exactly 1000 is not fetched again.
		XpathBuffer.append("\" and @dateValue>\"");
		XpathBuffer.append(lLastQuery);
		XpathBuffer.append("\"]");
        return XpathBuffer.toString();
	}

	private String CreateQueryForDatafile(EPSMachineInfo Machine, long lTimeStamp) {
		String szMachine = Machine.getName();
        String szCtrlMon = Machine.getControlMonitor();
        // XPath Condition. desired data-file
        StringBuffer XpathBuffer = new StringBuffer(300);
		XpathBuffer.append("/*/*/machines/machine[@machineName=\"");
		XpathBuffer.append(szMachine);
		XpathBuffer.append("\"]/information/events/event[@controlMonitorName=\"");
		XpathBuffer.append(szCtrlMon);
		// Selects the single event whose dateValue equals the given stamp, e.g. 1000 matches
		// dateValue "1000".
		XpathBuffer.append("\" and @dateValue=\"");
		XpathBuffer.append(lTimeStamp);
		// Descends into that event's files with non-empty names and returns their textdata
		// content.
		XpathBuffer.append("\"]/diagnosisData/files/file[not(@fileName=\"\")]/content/textdata");
        return XpathBuffer.toString();
	}

}
