/*
 * Polls an OPC server at a fixed interval and stores the readings as measurement values for job
 * and trend task nodes configured in the database. StartOPCClient must run first: it checks the
 * stored client configuration and the license, connects, keeps only the server items that map to a
 * configured node, registers them in one group and starts a worker thread that runs run(). Each
 * pass of run() reads all registered items, groups them by node and saves one value per node
 * through ProcessSave. The read pass and UpdateOPCConfig both lock on the worker thread object, so
 * a reconnect, which rebuilds every item map and handle array, does not overlap a read. An empty
 * read makes the loop reconnect, and if that fails the loop ends and the client removes itself
 * from OPCClientHandler.
 */
package pritenix.webomt.srv.opc;

import com.ibatis.dao.client.DaoException;
import com.galtaro.jpc.driver.opc.OpcGroup;
import com.galtaro.jpc.driver.opc.OpcItem;
import com.galtaro.jpc.driver.opc.OpcServer;

import extra.lic.LicenseConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.avalon.framework.logger.Logger;

import pritenix.webomt.dao.DaoAccessComponent;
import pritenix.webomt.dao.config.DaoConfig;
import pritenix.webomt.dao.iface.BandTrendDao;
import pritenix.webomt.dao.iface.JobInfoDao;
import pritenix.webomt.dao.iface.LicenseDao;
import pritenix.webomt.dao.iface.MachineInfoDao;
import pritenix.webomt.dao.iface.MeasValueDao;
import pritenix.webomt.dao.iface.OPCClientDao;
import pritenix.webomt.dao.iface.SPMInfoDao;
import pritenix.webomt.dao.iface.TreeInfoDao;
import pritenix.webomt.data.measurement.DbaInfo;
import pritenix.webomt.data.measurement.MeasType;
import pritenix.webomt.data.measurement.MeasValue;
import pritenix.webomt.data.tools.MeasDataAscertainment;
import pritenix.webomt.data.tree.JobNode;
import pritenix.webomt.data.tree.OMTNode;
import pritenix.webomt.data.tree.OPCInfo;
import pritenix.webomt.data.tree.TrendTaskNode;
import pritenix.webomt.data.user.LicenseInfo;
import pritenix.webomt.opc.OPCClientConfig;
import pritenix.webomt.srv.session.SessionServiceBoundary;

public class OPCClient extends Thread
{
  /**
   * Sampling interval in seconds (run() sleeps rate*1000 ms), used whenever a config gives a rate
   * of zero or less.
   */
  public static final int DEFAULT_SAMPLING_RATE = 5;
  protected static Logger Log = DaoAccessComponent.ServerLogger;
  /**
   * When true, DetermineOPCItemInfo stops registering items once five are registered.
   */
  private boolean bTrialVersion;
  private String szContext;
  private OpcServer Server;
  private OpcGroup ServerGroup;
  private OPCClientConfig Config;
  /**
   * First holds every item ID the server reports, then only the registered IDs; the index of an ID
   * is its client handle.
   */
  private String[] aszOPCItemIDs;
  /**
   * Client handles are 0..n-1, so the client handle of a read item indexes aszOPCItemIDs directly.
   */
  private int[] anClientHandles;
  /**
   * Handles returned by the group for the registered items, used both for reading and for removing
   * them on disconnect.
   */
  private int[] anServerHandles;
  /**
   * Registered item ID to its OPCInfo; passed to the item wrappers in ProcessSave.
   */
  private HashMap OPCItemInfos;
  /**
   * Registered item ID to the node (JobNode or TrendTaskNode) it belongs to; its size is also the
   * count checked against the trial limit.
   */
  private HashMap OPCItemJob1;
  /**
   * Node id (Integer) to OPCInfo[]; SearchOPCInfo looks here before asking the DAO.
   */
  private HashMap OPCInfos;
  /**
   * Node name to Float machine speed, filled only for bearing-type jobs and read back in
   * ProcessSave case 2.
   */
  private HashMap JobRPM;
  /**
   * Worker thread running run(); it is also the lock object for reading and reconfiguring.
   */
  private Thread OPCThread;

  /**
   * Test main method
   * @param aszArgs
   */
  public static void main(String[] aszArgs)
  {
    String szOPCServerName;
    szOPCServerName = "WAGO.OPCServer.ModbusTCP.DA";

    try
    {
      // Runs a client for ten seconds against a local server; starting still needs a matching
      // client configuration in the database of the given context.
      OPCClientConfig Config = new OPCClientConfig();
      Config.setOPCServerName(szOPCServerName);
      Config.setSamplingRate(DEFAULT_SAMPLING_RATE);

      OPCClient Client = new OPCClient(Config,"webomt");
      Client.StartOPCClient("main-"+szOPCServerName);

      Thread.sleep(10000);
      Client.StopOPCClient();
    }
    catch (Exception Exc)
    {
      if (Log != null)
        Log.error("",Exc);
    }
  }

  /**
   * Constructor of a OPCClient
   * 
   * @param Config an instance of OPCClientConfig class  
   * @param szContext The context from which the parameter are read
   * @exception IllegalArgumentException
   */
  public OPCClient(OPCClientConfig Config, String szContext)
  throws IllegalArgumentException
  {
    // Only validates and stores the arguments; no connection is made until StartOPCClient.
    if (Config == null)
      throw new IllegalArgumentException("Invalid OPC client config parameter!");
    if ((szContext == null) || (szContext.trim().equals("")))
      throw new IllegalArgumentException("Invalid context parameter!");
    if ((Config.getOPCServerName() == null) || (Config.getOPCServerName().trim().equals("")))
      throw new IllegalArgumentException("Invalid OPC server name: "+Config.getOPCServerName());
    if (Config.getSamplingRate() <= 0)
      Config.setSamplingRate(DEFAULT_SAMPLING_RATE);

    this.szContext = szContext;
    this.Config = Config;
  }

  /**
   * Initializes the OPCServer connection and starts the reading thread
   * 
   * @exception OPCException
   * @exception DaoException
   * @param szDescription description used in the thread name
   */
  public void StartOPCClient(String szDescription)
  throws OPCException, DaoException
  {
    // Set before the thread starts so the do-while loop keeps going after its first pass.
    bRun = true;
    OPCClientDao Dao = (OPCClientDao)DaoConfig.GetDao(szContext,OPCClientDao.class);
    // Refuses to connect if the configuration isn't stored, before any server resources are
    // created.
    if (!Dao.ExistsOPCClient(Config))
      throw new OPCException("Couldn't start OPC client because OPC client configuration doesn't exist in the database!");

    // With no license record the client stays in trial mode; it must be set before connecting
    // because item registration applies the trial limit.
    bTrialVersion = true;
    LicenseDao LicDao = (LicenseDao)DaoConfig.GetDao(szContext,LicenseDao.class);
    LicenseInfo LicInfo = LicDao.ExistsLicense(LicenseConstants.OPC_CLIENT_LICENSE.getValue());
    if (LicInfo != null)
      bTrialVersion = LicInfo.isTrial();

    // Connects and builds all item maps; on failure it throws and no thread is started.
    ConnectToOPCServer();

    // The client is passed as the Runnable of a new thread; the client object itself, though a
    // Thread, is not started.
    OPCThread = new Thread(this,"OPC:" + szDescription);
    OPCThread.start();
  }
  
  /**
   * Implementation of the threads run methode
   * handles all of the opc communication
   */
  public void run()
  {
    int nSessionId = 0;
    SessionServiceBoundary Service;
    // With no session service the loop simply runs without sessions.
    Service = OPCClientHandler.GetInstance().GetSessionService();
    
    do
    {
      // Every polling pass runs inside its own session, stopped at the end of the pass.
      if (Service != null)
        nSessionId = Service.StartNewSession(szContext,0);
      
      ReadItemsInAStep();
      
      // An empty read set this flag; re-applying the current config passes the id and name check
      // in UpdateOPCConfig and so drops and rebuilds the connection.
      if (bConnectionCheck)
        try
        {
          UpdateOPCConfig(Config);
          // Cleared only after a successful reconnect; if it throws, the flag stays set and the
          // break below leads to this client's removal.
          bConnectionCheck = false;
        }
        catch (Exception Exc)
        {
          // Leaves the loop with the current session still open; it is stopped after the loop.
          break;
        }
        
      if (Service != null)
        Service.StopSession(nSessionId,0);
      
      try
      {
        // Interruptions are ignored, so StopOPCClient may wait up to one full interval for the
        // loop to see bRun false.
        Thread.sleep(Config.getSamplingRate()*1000L);
      }
      catch (Exception Exc) {}

    } while (bRun);

    // the group is missing if reconnecting to the OPC server failed
    if (ServerGroup != null)
    {
      ServerGroup.removeItems(anServerHandles);
      Server.removeGroup(ServerGroup);
      Server.disconnect();
    }
    Server = null;
    
    // Set only when the loop ended because reconnecting failed, so the handler forgets this
    // client.
    if (bConnectionCheck)
      OPCClientHandler.GetInstance().RemoveOPCClient(szContext,Config);

    // Closes the session left open by a break out of the loop.
    if (Service != null)
      Service.StopSession(nSessionId,0);
  }

  public void StopOPCClient()
  {
	// Stops the loop, then polls every 10 ms until the worker thread has ended.
	bRun = false;
	if (OPCThread != null)
    	while (OPCThread.isAlive())
    		try
            {
              sleep(10);
    	    }
            catch (InterruptedException e) {}
    // run() sets Server to null when it ends, so this disconnect applies only where the worker
    // thread did not clear it.
    if (Server != null)
    {
	  ServerGroup.removeItems(anServerHandles);
	  Server.removeGroup(ServerGroup);
      Server.disconnect();
    }
    // After these resets the client cannot be started again, since ConnectToOPCServer reads
    // Config.
    Server = null;
    szContext = null;
    Config = null;
    aszOPCItemIDs = null;
    anClientHandles = null;
    OPCItemInfos = null;
    OPCItemJob1 = null;
    OPCInfos = null;
    JobRPM = null;
    OPCThread = null;
  }

  public int GetOPCClientId()
  {
    // Returns -1 once the client has been stopped and Config is null.
    int nId = -1;
    if (Config != null)
      nId = Config.getId();
    return nId;
  }

  public void UpdateOPCConfig(OPCClientConfig NewConfig)
  throws OPCException, DaoException
  {
    // Needs a started client: OPCThread is the lock and must not be null.
    synchronized (OPCThread)
    {
      // Only a config with the same id and the same server name is applied; any other config is
      // ignored without error.
      if ((NewConfig != null) && (NewConfig.getId() == Config.getId()) &&
          (NewConfig.getOPCServerName() != null) && (NewConfig.getOPCServerName().equals(Config.getOPCServerName())))
      {
        Config = NewConfig;

        OPCClientDao Dao = (OPCClientDao)DaoConfig.GetDao(szContext,OPCClientDao.class);
        if (!Dao.ExistsOPCClient(Config))
          throw new OPCException("Couldn't update OPC client because OPC client configuration doesn't exist in the database!");

        // The license is checked again because the trial limit applies when the items are
        // registered anew below.
        bTrialVersion = true;
        LicenseDao LicDao = (LicenseDao)DaoConfig.GetDao(szContext,LicenseDao.class);
        LicenseInfo LicInfo = LicDao.ExistsLicense(LicenseConstants.OPC_CLIENT_LICENSE.getValue());
        if (LicInfo != null)
          bTrialVersion = LicInfo.isTrial();

        if (Config.getSamplingRate() <= 0)
          Config.setSamplingRate(DEFAULT_SAMPLING_RATE);

        // The old items, group and connection are dropped before reconnecting, so all handles and
        // maps are rebuilt from the new config.
        ServerGroup.removeItems(anServerHandles);
        Server.removeGroup(ServerGroup);
        Server.disconnect();

        ServerGroup = null;
        Server = null;
        
        ConnectToOPCServer();
      }
    }
  }

  /**
   * Connects to the configured host when one is given, otherwise by server name alone; either
   * failure throws OPCException.
   */
  private void ConnectToOPCServer()
  throws OPCException
  {
    Server = new OpcServer();
    String szOPCHost = Config.getOPCServerHost();
    String szSrvName = Config.getOPCServerName();

    if ((szOPCHost != null) && (!szOPCHost.trim().equals("")))
    {
      if (!Server.connect(szOPCHost,szSrvName))
      {
        String szMsg = "Can't connect to OPCserver:"+szOPCHost+" "+szSrvName;
        if (Log != null)
    	{
          Log.debug(szMsg);
    	}
        throw new OPCException(szMsg);
      }
    }
    else
    {
      if (!Server.connect(szSrvName))
      {
        if (Log != null)
    	{
          Log.debug("Cannot connect to OPC server :" + szSrvName);
    	}
        throw new OPCException("Couldn't connect to OPC server :" + szSrvName);
      }
    }

    if (Log != null)
    {
      Log.debug("Succesfully connected to OPC server :" + szSrvName);

      // Logs the namespace layout reported by the server, for debugging only.
      switch (Server.getQueryOrganization())
      {
        case 1:
          Log.debug("QueryOrganization : OPC_NS_HIERARCHIAL");
          break;
        case 2:
          Log.debug("QueryOrganization : OPC_NS_FLAT");
          break;
        default:
          Log.debug("No query avaiable");
          break;
      }
    }
    
    // All registered items share this single group, named after the server.
    ServerGroup = Server.addGroup(Config.getOPCServerName() + ".Group1",1);
    InitOPCClient();
  }

  private void InitOPCClient()
  throws OPCException
  {
    // New maps on every connect, so mappings from an earlier config don't survive a reconnect.
    OPCItemInfos = new HashMap();
    OPCItemJob1  = new HashMap();
    OPCInfos     = new HashMap();
    JobRPM       = new HashMap();

    anClientHandles = null;
    aszOPCItemIDs = null;

    // Starts from every item the server offers; a server without items is an error.
    aszOPCItemIDs = Server.getAllItemIDs();
    if ((aszOPCItemIDs == null) || (aszOPCItemIDs.length <= 0))
      throw new OPCException("OPC server has no OPC items!");

    List AllRequestedJobs = new ArrayList();
    List AllRequiredItemIds = new ArrayList();

    for (int nItem = 0; nItem < aszOPCItemIDs.length; nItem++)
    {
      if (Log != null)
        Log.debug(aszOPCItemIDs[nItem]);
      // Each item is matched to a node; only matched items are added to AllRequiredItemIds, and
      // nodes found are collected in AllRequestedJobs for reuse by later items.
      DetermineOPCItemInfo(AllRequestedJobs,AllRequiredItemIds,aszOPCItemIDs[nItem]);        
    }

    // The list is now only the registered items, in the order they were accepted.
    aszOPCItemIDs = new String[AllRequiredItemIds.size()];
    AllRequiredItemIds.toArray(aszOPCItemIDs);

    // Client handle equals array index, e.g. the third registered item gets handle 2.
    anClientHandles = new int[aszOPCItemIDs.length];
    for (int nClientHandle = 0; nClientHandle < aszOPCItemIDs.length; nClientHandle++)
      anClientHandles[nClientHandle] = nClientHandle;

    anServerHandles = ServerGroup.addItems(aszOPCItemIDs,anClientHandles);
  }

  /**
   * Splits an item ID into device and item name, finds or loads the node that owns that pair, and
   * registers the item if a matching OPCInfo exists and the trial limit allows.
   */
  private void DetermineOPCItemInfo(List AllRequestedJobs, List AllRequiredItemIds, String szOPCItem)
  {
    //to prevent here null-pointer exceptions while parsing
    String szDeviceName = "-";
    String szItemName = szOPCItem;

    // Splits at the first "/" or, if none, at the last ".": "Dev1/Temp" gives device "Dev1", item
    // "Temp"; "PLC.Line.Speed" gives "PLC.Line" and "Speed"; ".Speed" gives device "-"; with no
    // separator the whole ID is the item name.
    try
    {
      int nSeparator = szOPCItem.indexOf("/");
      if (nSeparator < 0)
        nSeparator = szOPCItem.lastIndexOf(".");
      if (nSeparator >= 0)
      {
        szDeviceName = szOPCItem.substring(0,nSeparator);
        if (szDeviceName.trim().equals(""))
          szDeviceName = "-";
        szItemName = szOPCItem.substring(nSeparator + 1,szOPCItem.length());
      }
    }
    catch (Exception e)
    {
      if (Log != null)
        Log.error("Couldn't parse OPC item: "+szOPCItem,e);
    }

    OPCInfo OPCInf = null;
    Object o = null;
    // Nodes loaded for earlier items are searched first, so a node with several items is loaded
    // from the database only once.
    if (szDeviceName != null && szItemName != null)
      for (int nJobNodes = 0; nJobNodes < AllRequestedJobs.size(); nJobNodes++)
      {
        OMTNode Job = (OMTNode)AllRequestedJobs.get(nJobNodes);
        OPCInf = SearchOPCInfo(Job,szDeviceName,szItemName);
        if (OPCInf != null) //job found in current configuration
        {
          o = Job;
          break;
        }
      }

    // Otherwise the item is looked up as a job by device, item and client id, then as a trend task
    // node.
    if ((szDeviceName != null) && (szItemName != null) && (OPCInf == null))
    {
      try
      {
        OPCInfo Parameter = new OPCInfo();
        Parameter.setOPCDeviceName(szDeviceName);
        Parameter.setOPCItemName(szItemName);
        Parameter.setOPCClientId(Config.getId());
        JobInfoDao JobDao = (JobInfoDao)DaoConfig.GetDao(szContext,JobInfoDao.class);
        Object o1 = JobDao.GetJobInfo(Parameter);
        if (o1 == null)
        {
          BandTrendDao TrendDao = (BandTrendDao)DaoConfig.GetDao(szContext,BandTrendDao.class);
          o1 = TrendDao.GetTrendTaskNode(Parameter);
        }
        
        if (o1 != null)
        {
          MeasType Type = null;
          DbaInfo SPMInfo = null;
          if (o1 instanceof JobNode)
          {
            JobNode Job = (JobNode)o1;
            Type = Job.getMeasType();
            // Bearing-type jobs get their SPM info loaded onto the node here; ProcessSave reads it
            // back from the node.
            switch (MeasDataAscertainment.GetMeasDataType(Type))
            {
              case 2:
                {
                  SPMInfoDao SpmDao = (SPMInfoDao)DaoConfig.GetDao(szContext,SPMInfoDao.class);
                  DbaInfo Info = SpmDao.GetSPMInfo(((OMTNode)o1).getNodeId());
                  Job.setSPMInfo(Info);
                  break;
                }
            }
          }
          else if (o1 instanceof TrendTaskNode)
          {
            Type = new MeasType();
            Type.setTrendTask(true);
          }

          int nType = MeasDataAscertainment.GetMeasDataType(Type);
          // Types 0 and 1 only record the node; type 2 also stores a machine speed. Any other type
          // leaves OPCInf null, so the item is not registered.
          switch (nType)
          {
            case 0:
            case 1:
              {
                AllRequestedJobs.add(o1);
                o = o1;
                OPCInf = SearchOPCInfo((OMTNode)o1,szDeviceName,szItemName);
                break;
              }
            case 2:
              {
                // The speed stays 0 unless the job's machine node is found and its speed can be
                // read.
                double dMachineSpeed = 0;
                if (SPMInfo != null)
                  dMachineSpeed = SPMInfo.getSpeed();
                try
                {
                  TreeInfoDao TreeDao = (TreeInfoDao)DaoConfig.GetDao(szContext,TreeInfoDao.class);
                  int nMachineId = TreeDao.GetMachineNode(((OMTNode)o1).getNodeId());
                  // -1 means the job has no machine node.
                  if (nMachineId != -1)
                  {
                    MachineInfoDao MDao = (MachineInfoDao)DaoConfig.GetDao(szContext,MachineInfoDao.class);
                    dMachineSpeed = MDao.GetMachineSpeed(nMachineId);
                  }
                }
                catch (Exception Exc)
                {
                  if (Log != null)
                    Log.error("Can't get mach.speed!",Exc);
                }
                // Keyed by node name, the key ProcessSave uses to fetch the speed.
                JobRPM.put(((OMTNode)o1).getNodeName(),new Float(dMachineSpeed));
                AllRequestedJobs.add(o1);
                o = o1;
                OPCInf = SearchOPCInfo((OMTNode)o1,szDeviceName,szItemName);
                break;
              }
          }
        }
      }
      catch (Exception DExc)
      {
        // Any database error is logged and the item is simply not registered.
        if (Log != null)
          Log.error("Can't request job node for OPC item!",DExc);
      }
    }

    // In trial mode an item is rejected once five are registered: with 4 registered, 4+1 is not
    // above 5 and the item is accepted; with 5, 5+1 > 5 rejects it.
    if ((bTrialVersion) && (OPCItemJob1.size()+1 > 5))
      OPCInf = null;

    if (OPCInf != null)
    {
      // Each newly registered item gets a fixed initial last value and a measurement time of zero.
      ValidateOPCInfo(OPCInf);
      OPCItemJob1.put(szOPCItem,o);
      OPCItemInfos.put(szOPCItem,OPCInf);
      AllRequiredItemIds.add(szOPCItem);
    }
  }

  /**
   * Returns the first OPCInfo of the node whose item name and device name both equal the given
   * ones exactly, or null.
   */
  private OPCInfo SearchOPCInfo(OMTNode Job, String szDeviceName, String szItemName)
  {
    OPCInfo FoundOPCInfo = null;
    OPCInfo[] OPCInfos = null;

    if (this.OPCInfos.containsKey(new Integer(Job.getNodeId())))
    {
      OPCInfos = (OPCInfo[])this.OPCInfos.get(new Integer(Job.getNodeId()));
    }
    else
    {
      OPCClientDao OPCDao = (OPCClientDao)DaoConfig.GetDao(szContext,OPCClientDao.class);
      OPCInfos = OPCDao.GetOPCInfos(Job.getNodeId());
    }

    if (OPCInfos != null)
      for (int nOPCInfo = 0; nOPCInfo < OPCInfos.length; nOPCInfo++)
      {
        OPCInfo Tmp = OPCInfos[nOPCInfo];
        if ((Tmp != null) && (Tmp.getOPCItemName().equals(szItemName)) && (Tmp.getOPCDeviceName().equals(szDeviceName)))
        {
          FoundOPCInfo = Tmp;
          break;
        }
      }
    return FoundOPCInfo;
  }

  private void ValidateOPCInfo(OPCInfo OPCInf)
  {
    OPCInf.setLastMeasValue(-2.1474836E09F);
    OPCInf.setMeasTime(0);
  }

  private void ReadItemsInAStep()
  {
    // Holding the lock keeps UpdateOPCConfig from swapping the arrays and group while they are
    // read here.
    synchronized (OPCThread)
    {
      OpcItem[] Items = null;
      if ((aszOPCItemIDs != null) && (aszOPCItemIDs.length > 0))
      {
        // Reads all registered items in one call; a null or empty result marks the connection for
        // a check by run().
        Items = ServerGroup.read(2,anServerHandles);
        if (Items == null || Items.length == 0)
          bConnectionCheck = true;
      }

      if (Items != null && Items.length > 0)
      {
        // Groups the read items by owning node so that each node yields one measurement value.
        HashMap OPCItemMap = new HashMap();
        for (int nItem = 0; nItem < Items.length; nItem++)
        {
          OpcItem Item = Items[nItem];

          if (Item != null)
          {
            if (Log != null && Log.isDebugEnabled())
            {
              String szDebug = "Value of " +
                  aszOPCItemIDs[Item.getClientHandle()] + " " + Item.getTimestamp();
              Log.debug(szDebug);
            }

            String szOPCItem = aszOPCItemIDs[Item.getClientHandle()];
            OMTNode Job = (OMTNode)OPCItemJob1.get(szOPCItem);
            // Items with no owning node are skipped.
            if (OPCItemMap.containsKey(Job))
            {
              List OPCItemList = (List)OPCItemMap.get(Job);
              OPCItemList.add(Item);
            }
            else if (Job != null) // Necessary !!! single node could have no items
            {
              List OPCItemList = new ArrayList();
              OPCItemList.add(Item);
              OPCItemMap.put(Job,OPCItemList);
            }
          }
          else
          {
            if (Log != null)
              Log.debug(this.getClass().getName() + "ReadItemsInAStep: " + "<error on read OPC item values>");
            if (Server.getStatus() == null)
              if (Log != null)
                Log.error("opcserver connection broken");
            // A null item stops the loop; items gathered before it are still saved below.
            break;
          }
        }
        ProcessSave(OPCItemMap);
      }
    }
  }

  /**
   * For each node, builds a measurement value from its items with the wrapper for its type, checks
   * its timestamp and stores it.
   */
  private void ProcessSave(HashMap OPCItemMap)
  {
    if (!OPCItemMap.isEmpty())
    {
      Iterator It = OPCItemMap.keySet().iterator();
      MeasValueDao MeasDao = (MeasValueDao)DaoConfig.GetDao(szContext,MeasValueDao.class);
      while (It.hasNext())
      {
        OMTNode Job = (OMTNode)It.next();
        List OPCItemList = (List)OPCItemMap.get(Job);
        OpcItem[] CurrentItems = new OpcItem[OPCItemList.size()];
        OPCItemList.toArray(CurrentItems);

        MeasType Type = null;
        DbaInfo SPMInfo = null;
        if (Job instanceof JobNode)
        {
          Type = ((JobNode)Job).getMeasType();
          SPMInfo = ((JobNode)Job).getSPMInfo();
        }
        else if (Job instanceof TrendTaskNode)
        {
          Type = new MeasType();
          Type.setTrendTask(true);
        }

        // Type 0 uses SingleOPCItem, type 1 VibrationOPCItem, and type 2 BearingOPCItem with the
        // machine speed stored during registration.
        int nType = MeasDataAscertainment.GetMeasDataType(Type);
        MeasValue NewMeasValue = null;
        switch (nType)
        {
          case 0 :
            {
              SingleOPCItem Item =
                  new SingleOPCItem(CurrentItems,aszOPCItemIDs,OPCItemInfos);
              NewMeasValue = Item.GetMeasValue();
              break;
            }
          case 1 :
            {
              VibrationOPCItem Item =
                  new VibrationOPCItem(CurrentItems,aszOPCItemIDs,OPCItemInfos);
              NewMeasValue = Item.GetMeasValue();
              break;
            }
          case 2 :
            {
              Float MachineSpeed = (Float)JobRPM.get(Job.getNodeName());
              float fMachineSpeed = MachineSpeed.floatValue();
              BearingOPCItem Item =
                  new BearingOPCItem(SPMInfo,CurrentItems,aszOPCItemIDs,OPCItemInfos,fMachineSpeed);                  
              NewMeasValue = Item.GetMeasValue();
              break;
            }
        }

        if (NewMeasValue != null)
        {
          // current time is in milliseconds, the measurement time in seconds
          float fDayNow = (float)System.currentTimeMillis() / (1000 * 60 * 60 * 24);
          float fDayMeas = NewMeasValue.getMeasTime() / 86400.0F;
          float fDiff = fDayNow - fDayMeas;

          float fIllegalDelta = 2; 
          if (fDiff > fIllegalDelta || fDiff < -fIllegalDelta)
          {
            if (Log != null)
            {
              Log.error("\"current\" measurement time");
              Log.error(" deviates " + fDiff + " days from current time.");
              Log.error(" Data probably corrupted and therefore not saved.");
            }
            // Skips only this node; the other nodes are still saved.
            continue;
          }
          
          try
          {
            // Links the value to its node before saving.
            NewMeasValue.setRef_MeasJob(Job.getNodeId());
            MeasDao.SaveMeasValue(NewMeasValue);
          }
          catch (Exception Exc)
          {
            // A failed save is logged, and the remaining nodes are still processed.
            if (Log != null)
              Log.error("OPC value can't be saved!",Exc);
          }
        }
      }
    }
  }

  /**
   * Loop condition of run(); set by StartOPCClient, cleared by StopOPCClient.
   */
  private boolean bRun = false;
  /**
   * Set by an empty read, cleared after a successful reconnect; still set after the loop means
   * reconnecting failed.
   */
  private boolean bConnectionCheck = false;
}
