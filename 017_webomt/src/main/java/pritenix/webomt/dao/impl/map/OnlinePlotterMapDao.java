/*
 * Stores plot diagrams with their channels and per-channel alarm infos through named SQL map
 * statements, and reports results as numeric codes instead of throwing. Reads load a diagram and,
 * on request, attach its channels via GetPlotChannels, which in turn attaches each channel's alarm
 * info. Saving a diagram checks and trims its name, inserts or updates its row, and can then
 * replace all its channels by deleting them and saving each one through SavePlotChannel. Deletion
 * is refused while the autostart DAO, fetched from the same DaoManager and context, reports a
 * reference. Failures are logged through a static logger taken from DaoAccessComponent.
 */
package pritenix.webomt.dao.impl.map;

import com.ibatis.dao.client.DaoException;
import com.ibatis.dao.client.DaoManager;
import com.ibatis.dao.engine.impl.DaoContext;

import java.util.HashMap;
import java.util.List;

import org.apache.avalon.framework.logger.Logger;

import pritenix.webomt.dao.DaoAccessComponent;
import pritenix.webomt.dao.ErrorCodes;
import pritenix.webomt.dao.iface.OnlineAutoStartDao;
import pritenix.webomt.dao.iface.OnlinePlotterDao;
import pritenix.webomt.data.plotter.PlotAlarmInfo;
import pritenix.webomt.data.plotter.PlotChannel;
import pritenix.webomt.data.plotter.PlotDiagram;

public class OnlinePlotterMapDao extends BaseSqlMapDao implements OnlinePlotterDao, ErrorCodes
{
	// ################################################################################
	// ################################# CONSTRUCTOR ##################################
	// ################################################################################
	
	/**
	* Constructs object
	*/
	public OnlinePlotterMapDao(DaoManager Manager, DaoContext Context)
	{
		super(Manager, Context);
	}


	//##########################################################################
	//#################################### DELETE ##############################
	//##########################################################################

	/**
	* Deletes a plot diagram and it's plot channels.
	* 
	* @param nId Id of plot diagram
	* @return 1 on success, -80203 if an autostart entry references the diagram, -101 on database error
	*/
	public int DeletePlotDiagram(int nId)
	{
		int nReturn = 1;
		try
		{
			// The reference check runs before any delete, so a referenced diagram keeps all its
			// rows.
			boolean bRef = GetOnlineAutoStartDao().CheckReference(nId, 2); 
			//delete only if no autostart entry related with the plot diagram is available
			if (bRef)
			{
				nReturn = ONLINE_PLOTTER_AUTO_START_REF; //diagram is referenced by an autostart entry
			}
			else
			{
				// All three statements are keyed by the diagram id: the diagram row first, then
				// its channels, then their alarm infos.
				update("deletePlotDiagram", new Integer(nId));
				update("deletePlotChannels", new Integer(nId));
				update("deletePlotAlarmInfos", new Integer(nId));
			}
		}
		catch (DaoException Exc)
		{
			// A DaoException from either the reference check or any of the deletes maps to
			// ERROR_DAO.
			nReturn = ERROR_DAO;
			if (ServerLogger != null && ServerLogger.isErrorEnabled())
			{
				ServerLogger.error(Exc.getMessage());
			}
		}
		return nReturn;
	}

	
	/**
	* Deletes a plot diagram and it's plot channels.
	* 
	* @param nRefId Reference Id which plot diagram should be referenced
	* @param nRefType Type of reference
	* @return 1 on success, -80203 if an autostart entry references the diagram, -101 on database error
	*/
	public int DeletePlotDiagram(int nRefId, int nRefType)
	{
		int nReturn = 1;
		try
		{
			// Only the id is needed, so channels are not loaded. When no diagram matches the
			// reference, nReturn stays 1 and the call counts as success.
			PlotDiagram Diagram = GetPlotDiagram(nRefId, nRefType, false);
			if (Diagram != null)
			{
				nReturn = DeletePlotDiagram(Diagram.getId());
			}
		}
		catch (DaoException Exc)
		{
			nReturn = ERROR_DAO;
			if (ServerLogger != null && ServerLogger.isErrorEnabled())
			{
				ServerLogger.error(Exc.getMessage());
			}
		}
		return nReturn;
	}


	//##########################################################################
	//##################################### GET #################################
	//##########################################################################


	public PlotDiagram GetPlotDiagram(int nRefId, int nRefType, boolean bWithChannels)
	{
		PlotDiagram Diagram = null;
		try
		{
			HashMap ParamMap = new HashMap();
			ParamMap.put("refId", new Integer(nRefId));
			ParamMap.put("refType", new Integer(nRefType));

			// The getPlotDiagramByRef statement takes a map with the keys refId and refType.
			Diagram = (PlotDiagram) queryForObject("getPlotDiagramByRef", ParamMap);
			if (Diagram != null && bWithChannels)
			{
				Diagram.setChannels(GetPlotChannels(Diagram.getId()));
			}
		}
		catch (DaoException Exc)
		{
			// On failure the error is logged and null is returned, which callers cannot tell apart
			// from "no such diagram".
			if (ServerLogger != null && ServerLogger.isErrorEnabled())
			{
				ServerLogger.error(Exc.getMessage());
			}
		}
		return Diagram;
	}
	
	
	public PlotDiagram GetPlotDiagram(int nId, boolean bWithChannels)
	{
		PlotDiagram Diagram = null;
		try
		{
			Diagram = (PlotDiagram) queryForObject("getPlotDiagram", new Integer(nId));
			if (Diagram != null && bWithChannels)
			{
				Diagram.setChannels(GetPlotChannels(Diagram.getId()));
			}
		}
		catch (DaoException Exc)
		{
			if (ServerLogger != null && ServerLogger.isErrorEnabled())
			{
				ServerLogger.error(Exc.getMessage());
			}
		}
		return Diagram;
	}
	
	
	public PlotDiagram[] GetPlotDiagrams(int nRefType, boolean bWithChannels)
	{
		PlotDiagram[] Diags = null;
		try
		{
			// Returns null rather than an empty array when no rows match or a query fails.
			List DiagramList = queryForList("getPlotDiagramsByType", new Integer(nRefType));
			if (!DiagramList.isEmpty())
			{
				Diags = new PlotDiagram[DiagramList.size()];
				for (int nDiagram = 0; nDiagram < Diags.length; nDiagram++)
				{
					Diags[nDiagram] = (PlotDiagram) DiagramList.get(nDiagram);
					if (bWithChannels)
					{
						// Each diagram costs one channel query plus one alarm-info query per
						// channel.
						Diags[nDiagram].setChannels(GetPlotChannels(Diags[nDiagram].getId()));
					}
				}
			}
		}
		catch (DaoException Exc)
		{
			if (ServerLogger != null && ServerLogger.isErrorEnabled())
			{
				ServerLogger.error(Exc.getMessage());
			}
		}
		return Diags;
	}

	
	//##########################################################################
	//################################### SAVE #################################
	//##########################################################################
	
	
	public int SavePlotDiagram(PlotDiagram Diagram, boolean bSaveChannels)
	{
		int nReturn = 1;
		try
		{
			if (Diagram == null)
			{
				// IllegalStateException serves only as an early exit here. The empty catch at the
				// end swallows it, and the method returns whatever nReturn held when it was
				// thrown.
				throw new IllegalStateException("No plot diagram infos available!");
			}
			// The name must be non-blank and at most 255 characters after trimming. For example, "
			// Temp  " passes and is stored as "Temp".
			if (Diagram.getDiagramName() == null
				|| Diagram.getDiagramName().trim().equals("")
				|| Diagram.getDiagramName().trim().length() > 255)
			{
				nReturn = ONLINE_PLOTTER_NAME_INVALID;
				throw new IllegalStateException("Invalid online plotter name!");
			}
			Diagram.setDiagramName(Diagram.getDiagramName().trim());
			
			// The statement gets the whole diagram. A conflict counts only when the returned name
			// equals the trimmed name exactly.
			String szName = (String)queryForObject("checkPlotDiagramName", Diagram);
			if (szName != null && szName.equals(Diagram.getDiagramName()))
			{
				nReturn = ONLINE_PLOTTER_NAME_EXISTS;
				throw new IllegalStateException("Plot diagram name already exists!");
			}
			
			if (Diagram.getHeadline() != null && Diagram.getHeadline().trim().equals(""))
			{
				Diagram.setHeadline(null);
			}
			if (Diagram.getDescription() != null && Diagram.getDescription().trim().equals(""))
			{
				Diagram.setDescription(null);
			}
			if (Diagram.getDiagramName() != null && Diagram.getDiagramName().trim().equals(""))
			{
				Diagram.setDiagramName("undefined"); //default
			} 

			//##################### insert ########################
			if (Diagram.getId() == -1)
			{
				// An id of -1 marks an unsaved diagram. It receives the current maximum id plus
				// one, so a maximum of 41 gives 42.
				Integer MaxId = (Integer) queryForObject("getMaxPlotDiagramId", null);
				Diagram.setId(MaxId.intValue() + 1);
				update("insertPlotDiagram", Diagram);
			}
			//##################### update ##############################
			else
			{
				// The update path requires the row to exist already; otherwise the method returns
				// ONLINE_PLOTTER_NOT_EXIST.
				PlotDiagram DbPlot = GetPlotDiagram(Diagram.getId(), false);
				if (DbPlot == null)
				{
					nReturn = ONLINE_PLOTTER_NOT_EXIST;
					throw new IllegalStateException("To change plot diagram doesn't exist!");
				}
				update("updatePlotDiagram", Diagram);
			}
			
			//############# plot channels #####################
			if (bSaveChannels)
			{
				// Existing channels and alarm infos are wiped before rewriting, so afterwards the
				// stored set matches Diagram.getChannels(). A null array leaves the diagram with
				// no channels.
				update("deletePlotChannels", new Integer(Diagram.getId()));
				update("deletePlotAlarmInfos", new Integer(Diagram.getId()));
				
				if (Diagram.getChannels() != null)
				{
					PlotChannel[] Channels = Diagram.getChannels();
					for (int nChannel = 0; nChannel < Channels.length; nChannel++)
					{
						Channels[nChannel].setPlotDiagramId(Diagram.getId());
						// Indexes are renumbered from 1 in array order, so the third channel gets
						// 3. The loop stops at the first channel whose save does not return 1, and
						// channels saved before it stay stored.
						Channels[nChannel].setIndex(nChannel + 1);
						nReturn = SavePlotChannel(Channels[nChannel]);
						if (nReturn != 1)
						{
							break;
						}
					}	
				}
			}
			
			if (nReturn == 1)
			{
				// On success the diagram id is returned instead of 1, which gives callers the id
				// assigned on insert.
				nReturn = Diagram.getId();
			}
		}
		catch (DaoException Exc)
		{
			nReturn = ERROR_DAO;
			if (ServerLogger != null && ServerLogger.isErrorEnabled())
			{
				ServerLogger.error(Exc.getMessage());
			}
		}
		catch (IllegalStateException ISExc)
		{
		}
		return nReturn;
	}
	
	
	public int SavePlotChannel(PlotChannel Channel)
	{
		int nReturn = 1;
		try
		{
			if (Channel == null)
			{
				throw new IllegalStateException("No plot channel infos available!");
			}
			// Each channel needs an existing diagram. When called from SavePlotDiagram, this reads
			// the diagram row once more per channel.
			PlotDiagram Diagram = GetPlotDiagram(Channel.getPlotDiagramId(), false);
			if (Diagram == null)
			{
				nReturn = ONLINE_PLOTTER_NOT_EXIST;
				throw new IllegalStateException("Plot channel references no plot diagram!");
			}
			
			// Removing the channel's current row and alarm info before the insert makes the save
			// act as a replace.
			update("deletePlotChannel", Channel);
			update("deletePlotAlarmInfo", Channel);
		
			// Blank text fields are stored as null, the same normalisation applied to the
			// diagram's headline and description.
			if (Channel.getUserName() != null && Channel.getUserName().trim().equals(""))
			{
				Channel.setUserName(null);
			}
			if (Channel.getXAxisInscription() != null && Channel.getXAxisInscription().trim().equals(""))
			{
				Channel.setXAxisInscription(null);
			}
			if (Channel.getYAxisInscription() != null && Channel.getYAxisInscription().trim().equals(""))
			{
				Channel.setYAxisInscription(null);
			}
			update("insertPlotChannel", Channel);
			
			PlotAlarmInfo AInfo = Channel.getAlarmInfo();
			if (AInfo != null)
			{
				// The alarm info takes the job type, task id and diagram id from its channel, so
				// it is stored under the same keys the channel has.
				AInfo.setJobType(Channel.getJobType());
				AInfo.setTaskId(Channel.getTaskId());
				AInfo.setPlotDiagramId(Channel.getPlotDiagramId());
				update("insertPlotAlarmInfo", AInfo);
			}
		}
		catch (DaoException Exc)
		{
			nReturn = ERROR_DAO;
			if (ServerLogger != null && ServerLogger.isErrorEnabled())
			{
				ServerLogger.error(Exc.getMessage());
			}
		}
		catch (IllegalStateException ISExc)
		{
		}
		return nReturn;
	}
	
	
	// ###########################################################################
	// ############################## UTIL METHODES###############################
	// ###########################################################################

	private PlotChannel[] GetPlotChannels(int nDiagramId)
	{
		PlotChannel[] Channels = null;
		// There is no try block here, so a DaoException reaches the catch of the public method
		// that called this one.
		List ChannelList = queryForList("getPlotChannels", new Integer(nDiagramId));
		if (!ChannelList.isEmpty())
		{
			Channels = new PlotChannel[ChannelList.size()];
			ChannelList.toArray(Channels);
			
			for (int nChannel = 0; nChannel < Channels.length; nChannel++)
			{
				// The alarm info is looked up by the channel object itself and is set to null when
				// none exists.
				PlotAlarmInfo AInfo = (PlotAlarmInfo) queryForObject("getPlotAlarmInfo", Channels[nChannel]);
				Channels[nChannel].setAlarmInfo(AInfo);
				// An index of 0 is treated as unset and replaced by the channel's 1-based position
				// in the query result, e.g. the second row gets 2.
				if (Channels[nChannel].getIndex() == 0)
				{
					Channels[nChannel].setIndex(nChannel + 1);
				}
			}
		}
		return Channels;
	}
	
	private OnlineAutoStartDao GetOnlineAutoStartDao()
	{
		// The autostart DAO is fetched on each call from the shared DaoManager with this DAO's
		// context id, so both work in the same context.
		return (OnlineAutoStartDao)daoManager.getDao(OnlineAutoStartDao.class, Context.getId());
	}
	
	
	// ################################################################################
	// ################################# ATTRIBUTES ###################################
	// ################################################################################

	private static Logger ServerLogger = DaoAccessComponent.ServerLogger;
}
