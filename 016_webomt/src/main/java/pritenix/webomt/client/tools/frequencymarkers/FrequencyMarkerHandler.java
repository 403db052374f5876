/*
 * Builds frequency marker nodes for a diagram from a FreqMarkerInfo, optionally loading the
 * markers from the server for the train, machine or measuring point that holds a tree node. Loaded
 * marker arrays are cached per segment id in a static map, which GetInstance creates and
 * ClearCache empties. GetFrequencyMarkerNodes fills the info, sets tooltips and visibility, and
 * builds a tree with FrequencyMarkerReader. It then rescales every node's frequency through
 * UpdateUnits and returns the root's direct children.
 */
package pritenix.webomt.client.tools.frequencymarkers;

import java.util.HashMap;

import javax.swing.tree.DefaultMutableTreeNode;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.prorep.diagram.FrequencyMarkerNode;
import pritenix.tools.general.ToolClass;
import pritenix.webomt.client.UserHandler;
import pritenix.webomt.client.gui.tree.OMTTreeProvider;
import pritenix.webomt.client.gui.tree.frequency.FrequencyData;
import pritenix.webomt.client.gui.tree.frequency.FrequencyMarkerTreeNode;
import pritenix.webomt.client.srvcom.AbstractSrvComFactory;
import pritenix.webomt.client.srvcom.ReportSrvCom;
import pritenix.webomt.client.srvcom.SrvComFactory;
import pritenix.webomt.client.tools.tree.TreeInfoProvider;
import pritenix.webomt.client.tools.unit.UnitConverter;
import pritenix.webomt.data.freqmarker.FreqMarker;
import pritenix.webomt.data.freqmarker.FreqMarkerInfo;
import pritenix.webomt.data.measurement.MeasType;
import pritenix.webomt.data.tools.UnitSettingsProcessor;
import pritenix.webomt.data.user.UserInfo;

public class FrequencyMarkerHandler
{

  /**
   * Creates the handler and an empty cache map on the first call, and later calls return the same
   * handler and keep the cache.
   */
  public static FrequencyMarkerHandler GetInstance()
  {

    if (FreqHandler == null)
    {
      FreqHandler = new FrequencyMarkerHandler();     
      FreqMarkerMap = new HashMap();
    }
    return (FreqHandler);

  }

  /**
   * Drops every cached marker array so the next request for any segment goes to the server again,
   * and does nothing while the map is still null.
   */
  public void ClearCache()
  {

    if (FreqMarkerMap != null)
    {
      FreqMarkerMap.clear();
    }

  }

  /**
   * Returns null when there are no markers or the built root has no children. Without
   * bRequestFreqMarkers, the markers and speed already in Info are used unchanged.
   */
  public FrequencyMarkerNode[] GetFrequencyMarkerNodes(int nNodeId,
                                                       FreqMarkerInfo Info,
                                                       boolean bShowAll,
                                                       boolean bRequestFreqMarkers,
                                                       MeasType MType)
  {

    FrequencyMarkerNode Nodes[] = null;

    if (FreqMarkerMap == null)
    {
      FreqMarkerMap = new HashMap();
    }

    FreqMarker FreqMarkers[] = Info.getFreqMarkers();

    if (bRequestFreqMarkers)
    {
      // Segment lookup falls back from train to machine to measuring point, and the first id above
      // 0 wins.
      DefaultMutableTreeNode FoundNode = OMTTreeProvider.SearchTreeNode(nNodeId);
      int nSegmentId = OMTTreeProvider.CheckForTrain(FoundNode);

      if (nSegmentId < 1)
      {
        nSegmentId = OMTTreeProvider.CheckForMachine(FoundNode);
      }

      if (nSegmentId < 1)
      {
        nSegmentId = OMTTreeProvider.CheckForMP(FoundNode);
      }

      if (nSegmentId > 0)
      {

        // Cached arrays are handed out as serialized copies, so the tooltip and visibility changes
        // below land on the copy and not on the cached array.
        if (FreqMarkerMap.containsKey(new Integer(nSegmentId)))
        {
          FreqMarkers = (FreqMarker[])FreqMarkerMap.get(new Integer(nSegmentId));
          if (FreqMarkers != null)
          {
            FreqMarkers = (FreqMarker[])ToolClass.CloneBySerialization(FreqMarkers);
          }
        }
        else
        {
          // A failed server call yields null, and that null is cached too, so the segment is not
          // requested again until ClearCache.
          FreqMarkers = GetFrequencyMarkers(nSegmentId);
          FreqMarkerMap.put(new Integer(nSegmentId),FreqMarkers);
        }

        Info.setFreqMarkers(FreqMarkers);

        // Machine speed from the tree is used only when Info has no speed (0 or less).
        if (Info.getSpeed() <= 0.0f)
        {
          double dMachineSpeed = OMTTreeProvider.CheckForMachineSpeed(FoundNode);
          Info.setSpeed(new Float(dMachineSpeed));
        }

      }

    }

    if (FreqMarkers != null && FreqMarkers.length > 0)
    {
      if (bRequestFreqMarkers)
      {
        for (int nCount = 0; nCount < FreqMarkers.length; nCount++)
        {
          if (FreqMarkers[nCount] != null)
          {
            int[] anNodeIds = FreqMarkers[nCount].getNodeIds();
            if (anNodeIds != null)
            {
              // The tooltip comes from the last node id, e.g. ids {4, 9, 12} use 12, and an empty
              // id array gives -1 and is skipped.
              int nIds = anNodeIds.length - 1;

              if (nIds >= 0)
              {
                FreqMarkers[nCount].setToolTip(TreeInfoProvider.CreateToolTipText(new Integer(anNodeIds[nIds]),null));
              }
            }
            FreqMarkers[nCount].setVisible(bShowAll);
            FreqMarkers[nCount].setChildsVisible(null);
          }
        }
      }

      FrequencyMarkerReader Reader = new FrequencyMarkerReader(Info,null);
      FrequencyMarkerTreeNode Root = Reader.GetRoot();

      // Needs a logged-in user, whose unit settings and default decimal places drive the
      // conversion in UpdateUnits.
      UserInfo User = UserHandler.GetHandler().GetUserLoggedIn();

      UnitSettingsProcessor Units = new UnitSettingsProcessor(User.getUnitSettings(),
                                                              User.getDefaultDecimalPlaces());

      float fFactor = 1.0f;

      // For order-based spectra the factor is speed divided by 60, e.g. 1500 gives 25. Otherwise
      // it stays 1 and is unused.
      if (Info.getSpeed() > 0 && MType.isOrderBasedSpectrum())
      {
        fFactor = new Float(Info.getSpeed() / 60);
        if (fFactor <= 0)
        {
          fFactor = 1;
        }
      }

      UpdateUnits(Root, MType, Units, fFactor);

      // Only the root's direct children are returned, and deeper nodes stay attached beneath them.
      if (Root != null && Root.getChildCount() > 0)
      {
        Nodes = new FrequencyMarkerNode[Root.getChildCount()];
        for (int nCount = 0; nCount < Nodes.length; nCount++)
        {
          Nodes[nCount] = (FrequencyMarkerNode)Root.getChildAt(nCount);
        }
      }

    }

    return (Nodes);

  }

  /**
   * Walks the tree depth-first, starting at the given node itself. It divides each frequency by
   * fFactor for order-based spectra and converts it through UnitConverter otherwise. Nodes without
   * FrequencyData are left alone, but their children are still visited, and a null root does
   * nothing.
   */
  private static void UpdateUnits(FrequencyMarkerTreeNode Parent,
                                  MeasType Type,
                                  UnitSettingsProcessor Units,
                                  float fFactor)
  {
    if (Parent != null)
    {
      FrequencyData Data = (FrequencyData)Parent.getUserObject();

      if (Data != null)
      {
        if (Type.isOrderBasedSpectrum())
        {
          Data.SetFrequency(Data.GetFrequency() / fFactor);
        }
        else
        {
          Data.SetFrequency(UnitConverter.ConvertXValue(Data.GetFrequency(),
                                                        Units,
                                                        Type));
        }
      }

      int nChilds = Parent.getChildCount();
      if (nChilds > 0)
      {
        for (int nCount = 0; nCount < nChilds; nCount++)
        {
          UpdateUnits((FrequencyMarkerTreeNode)Parent.getChildAt(nCount),
                      Type,
                      Units,
                      fFactor);
        }
      }
    }
  }

  /**
   * Fetches markers for one segment from the report service, logging any exception at error level
   * and returning null instead of throwing.
   */
  private static FreqMarker[] GetFrequencyMarkers(int nNodeId)
  {
    FreqMarker[] FreqMarkers = null;
    try
    {
      SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
      ReportSrvCom ReportCom = ComFactory.MakeReportSrvCom();

      FreqMarkers = ReportCom.GetFrequencyMarkers(nNodeId, true);
    }
    catch (Exception Exc)
    {
      if (Logger != null && Logger.isErrorEnabled())
      {
        Logger.error("Couldn't request frequency markers", Exc);
      }
    }

    return (FreqMarkers);
  }

  private static Log Logger = LogFactory.getLog("omt");

  private static FrequencyMarkerHandler FreqHandler;

  /**
   * Maps an Integer segment id to a FreqMarker[] or null, shared by every caller in the process
   * until ClearCache.
   */
  private static HashMap FreqMarkerMap;

}
