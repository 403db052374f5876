package pritenix.webomt.client.srvcom;

import java.util.List;

/**
 * Factory for creating client service communication classes for all webservices.
 *
 */
public interface SrvComFactory
{			
	/**
	 * Each Make method builds a communication object from the configs added to this factory.
	 */
	MainSrvCom MakeMainSrvCom() throws SrvComException;
	  
    ReportSrvCom MakeReportSrvCom() throws SrvComException;
	
	OnlineSrvCom MakeOnlineSrvCom() throws SrvComException;
	
	/**
	 * Configs are added, never removed. GetSrvComConfig selects among them by ComType.
	 */
	void AddSrvComConfig( SrvComConfig Config );
	
	SrvComConfig GetSrvComConfig( ComType CTyp );
	
	List GetSrvComConfigs();
	
	public void ResetProxySettings();
}
