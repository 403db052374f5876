/*
 * Stores, loads and deletes the graph and table display settings that belong to one reference,
 * given by a reference id and a reference type, through iBATIS SQL map statements. Saving first
 * deletes what is stored for the reference. It then inserts each setting, reads back the row id,
 * and under that id saves the master filter and, for graphs, the left and right y-axis curve
 * colors. Loading merges graph and table rows, then attaches master filters (kind 1 for graph, 2
 * for table) and graph colors. The write methods report 1 or an error code, and the read methods
 * report null when nothing is found or a failure stops them early.
 */
package pritenix.webomt.dao.impl.map;

import com.ibatis.dao.client.DaoException;
import com.ibatis.dao.client.DaoManager;
import com.ibatis.dao.engine.impl.DaoContext;
import com.pritenix.data.editor.EditorConstants;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.avalon.framework.logger.Logger;

import pritenix.webomt.dao.DaoAccessComponent;
import pritenix.webomt.dao.ErrorCodes;
import pritenix.webomt.dao.beans.GraphColors;
import pritenix.webomt.dao.iface.DisplaySettingsDao;
import pritenix.webomt.dao.iface.MasterFilterDao;
import pritenix.webomt.data.template.DisplaySettings;
import pritenix.webomt.data.template.GraphDisplaySettings;
import pritenix.webomt.data.template.MasterFilter;
import pritenix.webomt.data.template.TableDisplaySettings;

/**
 * Implementing ErrorCodes lets error constants such as ERROR_DAO be used here without
 * qualification.
 */
public class DisplaySettingsMapDao extends BaseSqlMapDao implements DisplaySettingsDao, 
ErrorCodes, EditorConstants
{
    public DisplaySettingsMapDao(DaoManager Manager, DaoContext Context)
    {
        super(Manager, Context);
    }
	
	/**
	 * Saves all display settings for a given reference.
	 * @param Settings -	contains the display settings to save
	 * @param nRefId -		contains the reference id
	 * @param nRefTyp -		contains the reference type (10, 20, 64 or 65)
	 * @return	1 if successful, otherwise error code
	 */
    @Override
    public int SaveDisplaySettings(DisplaySettings[] Settings, int nRefId, int nRefTyp)
	{
		// The loop below runs only while this stays 1, so the first failure skips all later
		// settings; settings saved before it remain stored.
		int nReturn = 1;
		
		try
		{
			// The IllegalStateException is caught by the empty handler below, so a null array
			// returns 1 without deleting or saving anything.
			if (Settings == null)
				throw new IllegalStateException("Invalid parameter!");
	
			// A non-positive id or any type other than 10, 20, 64 or 65 skips all work and also
			// returns 1.
			if (nRefId > 0 && (nRefTyp == 10 || 
				nRefTyp == 20 || nRefTyp == 64 ||
				nRefTyp == 65) && Settings != null)
			{
				// First delete existing display settings
				DeleteDisplaySettings(nRefId, nRefTyp);
				// One master filter DAO instance, taken from the same DAO manager and context,
				// serves every setting in the loop.
				MasterFilterDao Dao = GetMasterFilterDao();
						
				for (int nSetting = 0; nReturn == 1 &&
					nSetting < Settings.length; nSetting++)
				{
					DisplaySettings Temp = Settings[nSetting];
					// Each setting is stamped with the reference before the insert, and the same
					// object is later the parameter of the id lookup.
					Temp.setRefId(nRefId);
					Temp.setRefTyp(nRefTyp);
					// The defaults fit a graph: filter kind 1 and the graph id query. The table
					// branch switches both to kind 2 and the table query, matching the kinds that
					// the read methods pass.
					int nRefTypeMFilter = 1;
					String szQuery = "getGraphDisplaySettingsId";
		
					// Any setting that is not a GraphDisplaySettings is cast to
					// TableDisplaySettings; a ClassCastException there reaches the generic catch
					// and yields ERROR_DAO.
					if (Temp instanceof GraphDisplaySettings)
					{
						GraphDisplaySettings GraphSettings = (GraphDisplaySettings)Temp;
						
						// An empty text is stored as null rather than as an empty string;
						// whitespace-only text is kept as is.
						if (GraphSettings.getHeaderText() != null &&
							GraphSettings.getHeaderText().equals(""))
							GraphSettings.setHeaderText(null);
						
						if (GraphSettings.getXAxisInscription() != null &&
							GraphSettings.getXAxisInscription().equals(""))
							GraphSettings.setXAxisInscription(null);
						
						if (GraphSettings.getLeftYAxisInscription() != null &&
							GraphSettings.getLeftYAxisInscription().equals(""))
							GraphSettings.setLeftYAxisInscription(null);
						
						if (GraphSettings.getRightYAxisInscription() != null &&
							GraphSettings.getRightYAxisInscription().equals(""))
							GraphSettings.setRightYAxisInscription(null);					
						
						// update returns the number of affected rows, and anything other than
						// exactly one row is reported as an insert failure.
						if (update("insertGraphDisplaySettings", Temp) != 1)
							nReturn = ERR_INSERT_GRAPH_SETTINGS;									
					}
					else
					{
						if (((TableDisplaySettings)Temp).getFreeHeadingText() != null &&
							((TableDisplaySettings)Temp).getFreeHeadingText().equals(""))
							((TableDisplaySettings)Temp).setFreeHeadingText(null);	
						
						if (((TableDisplaySettings)Temp).getFreeSecondHeadingText() != null &&
							((TableDisplaySettings)Temp).getFreeSecondHeadingText().equals(""))
							((TableDisplaySettings)Temp).setFreeSecondHeadingText(null);											
						
						nRefTypeMFilter = 2;
						szQuery = "getTableDisplaySettingsId";					
						
						if (update("insertTableDisplaySettings", Temp) != 1)
							nReturn = ERR_INSERT_TABLE_SETTINGS;
					}									
							
					if (nReturn == 1)
					{
						// The new row's id is read by a separate query after the insert; a null id
						// is treated as a failed insert of that kind of setting.
						Integer Id = 
							(Integer)queryForObject(szQuery, Temp);
						
						if (Id != null)
						{
							// The master filter result becomes the return value, so a failed
							// filter save skips the colors and ends the loop.
							nReturn = Dao.SaveMasterFilter(Id,	nRefTypeMFilter, 
								Temp.getMFilter());
							
							if (Temp instanceof GraphDisplaySettings && 
								nReturn == 1)
							{
								GraphDisplaySettings GraphSettings 
									= (GraphDisplaySettings)Temp;
								
								// Left-axis colors are saved with the flag false and right-axis
								// colors with true; the right side is saved only if the left
								// succeeded.
								nReturn = 
									SaveGraphColors(Id, GraphSettings.getCurveColorsLeftYAxis(), false);
								
								if (nReturn == 1)
									nReturn =
										SaveGraphColors(Id, GraphSettings.getCurveColorsRightYAxis(), true);
							}
						}
						else
						{
							if (Temp instanceof GraphDisplaySettings)
								nReturn = ERR_INSERT_GRAPH_SETTINGS;
							else
								nReturn = ERR_INSERT_TABLE_SETTINGS;
						}
					}
				}				
			}
		}
		catch(IllegalStateException Exc)
		{		
		}
		catch(Exception Exc)
		{
			if (ServerLogger != null && 
					ServerLogger.isErrorEnabled() == true)
				{
					ServerLogger.error(Exc.getMessage());
				}
			
			// Any other exception, including database errors and a failed cast, is logged and
			// reported as ERROR_DAO.
			nReturn = ERROR_DAO;
		}
		
		return nReturn;
    }
	
	/**
	 * Gets all display settings for a given reference.
	 * @param nRefId -		contains the reference id
	 * @param nRefTyp -		contains the reference type (10 or 20)
	 * @return	all display settings, otherwise null
	 */
    @Override
    public DisplaySettings[] GetDisplaySettings(int nRefId, int nRefTyp)
	{
    	DisplaySettings[] Settings = null;
		
		try
		{
			// Only types 10 and 20 are read here; types 64 and 65 are read singly by
			// GetDisplaySetting.
			if (nRefId > 0 &&
				(nRefTyp == 10 || 
				nRefTyp == 20))
			{
				DisplaySettings Parameter = new DisplaySettings();
				Parameter.setRefId(nRefId);
				Parameter.setRefTyp(nRefTyp);					
				// Table rows are appended to the graph rows, so the array holds all graph settings
				// before all table settings.
				List SettingList = queryForList("getGraphDisplaySettings", Parameter);
				SettingList.addAll(queryForList("getTableDisplaySettings", Parameter));
	
				// With no rows, null is returned rather than an empty array.
				if (SettingList.size() > 0)
				{						
					Settings = new DisplaySettings[SettingList.size()];
					SettingList.toArray(Settings);
					MasterFilterDao Dao = GetMasterFilterDao();				
					
					for (int nSetting = 0; nSetting < Settings.length;
						nSetting++)
					{
						MasterFilter MFilter = null;	
						
						if (Settings[nSetting] instanceof GraphDisplaySettings)
						{
							MFilter = Dao.GetMasterFilter(
								Settings[nSetting].getId(), 1);
							
							/* Query graph colors */
							GetGraphColors((GraphDisplaySettings)Settings[nSetting]);
						}
						else if (Settings[nSetting] instanceof TableDisplaySettings)
							MFilter = Dao.GetMasterFilter(
								Settings[nSetting].getId(), 2);
						
						// An element that is neither a graph nor a table setting gets a null
						// master filter.
						Settings[nSetting].setMFilter(MFilter);						
					}
				}
			}
		}
		catch(Exception Exc)
		{
			if (ServerLogger != null && 
					ServerLogger.isErrorEnabled() == true)
				{
					ServerLogger.error(Exc.getMessage());
				}
		}
		
		// If an exception occurs after the array is built, the array is still returned, with some
		// elements possibly lacking filters or colors.
		return Settings;
    }
	
	/**
	 * Gets the display setting for a given reference.
	 * @param nRefId -		contains the reference id
	 * @param nRefTyp -		contains the reference type (64 = graph, 65 = table)
	 * @return	the display setting, otherwise null
	 */
    @Override
    public DisplaySettings GetDisplaySetting(int nRefId, int nRefTyp)
	{
    	DisplaySettings Settings = null;

		try
		{
			if (nRefId > 0 &&
				(nRefTyp == 64 || 
				nRefTyp == 65))
			{
				DisplaySettings Parameter = new DisplaySettings();
				Parameter.setRefId(nRefId);
				Parameter.setRefTyp(nRefTyp);
				
				// Type 64 reads a graph setting and type 65 reads a table setting; a missing row
				// leaves Settings null, and null is returned.
				if (nRefTyp == 64)
					Settings = (GraphDisplaySettings)queryForObject("getGraphDisplaySettings", Parameter);
				else
					Settings = (TableDisplaySettings)queryForObject("getTableDisplaySettings", Parameter);
				
				if (Settings != null)
				{
					MasterFilterDao Dao = GetMasterFilterDao();
					MasterFilter MFilter = null;	
					
					if (Settings instanceof GraphDisplaySettings)
					{
						MFilter = Dao.GetMasterFilter(
							Settings.getId(), 1);
						
						/* Query graph colors */
						GetGraphColors((GraphDisplaySettings)Settings);
					}
					else if (Settings instanceof TableDisplaySettings)
						MFilter = Dao.GetMasterFilter(
							Settings.getId(), 2);
					
					Settings.setMFilter(MFilter);
				}
			}
		}
		catch(Exception Exc)
		{
			if (ServerLogger != null && 
					ServerLogger.isErrorEnabled() == true)
				{
					ServerLogger.error(Exc.getMessage());
				}
		}
		
		return Settings;
    }	
	
	/**
	 * Deletes all display settings for a given reference.
	 * @param nRefId -		contains the reference id
	 * @param nRefTyp -		contains the reference type (10, 20, 64 or 65)
	 * @return	1 if successful, otherwise error code
	 */
    @Override
    public int DeleteDisplaySettings(int nRefId, int nRefTyp)
	{
		int nReturn = 1;
		
		try
		{
			// The master filter DAO is fetched before the argument check, so it is looked up even
			// for arguments that are ignored.
			MasterFilterDao Dao = GetMasterFilterDao();
			
			if (nRefId > 0 && 
				(nRefTyp == 10 ||
				nRefTyp == 20 ||
				nRefTyp == 64 ||
				nRefTyp == 65))
			{
				DisplaySettings Parameter = new DisplaySettings();
				
				Parameter.setRefId(nRefId);
				Parameter.setRefTyp(nRefTyp);					
					
				// Table settings are removed for types 10, 20 and 65 and graph settings for 10, 20
				// and 64; for example, type 64 touches only graph rows, while type 10 touches
				// both.
				if (nRefTyp == 10 ||
					nRefTyp == 20 ||
					nRefTyp == 65)
				{
					List TableDSettings = 
						queryForList("getTableDisplaySettingsIds", Parameter);
					
					for (int nSetting = 0; 
						nSetting < TableDSettings.size(); nSetting++)
					{
						int nSettingId = 
							((Integer)TableDSettings.get(nSetting)).intValue();
						
						// A failed filter deletion stops the loop, but the table rows are still
						// deleted below and the graph block still runs; the value returned is the
						// result of the last filter deletion that ran.
						nReturn = Dao.DeleteMasterFilter(nSettingId, 2);
						
						if (nReturn != 1)
							break;
					}
					
					update("deleteTableDisplaySettings", Parameter);
				}
				
				if (nRefTyp == 10 ||
					nRefTyp == 20 ||
					nRefTyp == 64)
				{
					List GraphDSettings = 
						queryForList("getGraphDisplaySettingsIds", Parameter);
					
					for (int nSetting = 0; 
						nSetting < GraphDSettings.size(); nSetting++)
					{
						int nSettingId = 
							((Integer)GraphDSettings.get(nSetting)).intValue();
						
						/* Delete colors */
						DeleteGraphColors(nSettingId);
						// For each graph id, its colors are deleted first and then its kind 1
						// master filter.
						nReturn = Dao.DeleteMasterFilter(nSettingId, 1);
						
						if (nReturn != 1)
							break;
					}
					
					update("deleteGraphDisplaySettings", Parameter);
				}				
			}
		}
		catch(Exception Exc)
		{
			nReturn = ERROR_DAO;
			
			if (ServerLogger != null && 
				ServerLogger.isErrorEnabled() == true)
			{
				ServerLogger.error(Exc.getMessage());
			}
		}	
		
		return nReturn;
    }
	
	/**
	 * Gets an instance of the master filter dao class.
	 * @return	The instance of the dao
	 */
	private MasterFilterDao GetMasterFilterDao()
	{
		// The master filter DAO is looked up under this DAO's context id, so both DAOs use the
		// same context.
		return (MasterFilterDao) daoManager.getDao(MasterFilterDao.class, Context.getId());
	}
	
	/**
	 * Loads the graph colors of the given graph display settings, split by
	 * left and right y-axis.
	 * @param Settings -		Contains the graph display settings to fill
	 */
    private void GetGraphColors(GraphDisplaySettings Settings)
	{
    	try
		{
			// All color rows of this settings id come in one list and are split by the right-axis
			// flag, which SaveGraphColors stores as 0 or 1.
			List Colors = queryForList("getGraphColors", new Integer(Settings.getId()));
			
			if (!Colors.isEmpty())
			{
				List LeftY = new ArrayList();
				List RightY = new ArrayList();
				
				for (int nColor = 0; nColor < Colors.size(); nColor++)
				{
					GraphColors Tmp = (GraphColors)Colors.get(nColor);
					
					// A flag of 0 means left axis and any other value means right, with query
					// order kept; rows (0,a), (1,b), (0,c) give left [a,c] and right [b].
					if (Tmp.getColorRightYAxis() == 0)
						LeftY.add(Tmp);
					else
						RightY.add(Tmp);
				}
				
				// An axis with no colors leaves that array on the settings untouched instead of
				// setting it to an empty array.
				if (!LeftY.isEmpty())
				{
					int[] anLeftY = new int[LeftY.size()];
					
					for (int nColor = 0; nColor < LeftY.size(); nColor++)
					{
						GraphColors Tmp = (GraphColors)LeftY.get(nColor);
						anLeftY[nColor] = Tmp.getDataLineColor();
					}
					
					Settings.setCurveColorsLeftYAxis(anLeftY);
				}
				
				if (!RightY.isEmpty())
				{
					int[] anRightY = new int[RightY.size()];
					
					for (int nColor = 0; nColor < RightY.size(); nColor++)
					{
						GraphColors Tmp = (GraphColors)RightY.get(nColor);
						anRightY[nColor] = Tmp.getDataLineColor();
					}					
					
					Settings.setCurveColorsRightYAxis(anRightY);
				}				
			}
		}
		catch(Exception Exc)
		{
			if (ServerLogger != null && 
				ServerLogger.isErrorEnabled() == true)
			{
				ServerLogger.error(Exc.getMessage());
			}
		}		
	}
	
	/**
	 * Saves the graph colors for a given graph display settings.
	 * @param nId -						Contains the graph display settings id
	 * @param anGraphColors -			Contains the graph colors
	 * @param bRightYAxis -				Specifies if the colors belong to the 
	 * 									right y-axis
	 * @return nret -					1 if successful, otherwise error code
	 * @throws DaoException
	 * @throws SQLException
	 */
    private int SaveGraphColors(int nId, int[] anGraphColors, boolean bRightYAxis)
	throws DaoException, SQLException
	{
		int nReturn = 1;
		
		// A null or empty color array inserts nothing and returns 1.
		if (anGraphColors != null && anGraphColors.length > 0)
		{
			// One map is reused for every row; only dataLineColor changes between inserts.
			HashMap Param = new HashMap();
			Param.put("graphDisplaySettingsId", new Integer(nId));
			
			if (bRightYAxis)
				Param.put("colorRightYAxis", new Integer(1));
			else
				Param.put("colorRightYAxis", new Integer(0));
			
			for (int nColor = 0; nColor < anGraphColors.length; nColor++)
			{
				Param.put("dataLineColor", new Integer(anGraphColors[nColor]));
				
				// The first insert that does not affect exactly one row stops the remaining
				// colors; exceptions reach the caller's catch and give ERROR_DAO.
				if (update("insertGraphColors", Param) != 1)
					{
						nReturn = ERR_INSERT_GRAPH_COLORS;
						break;
					}
			}
		}	
		
		return nReturn;
	}
	
	/**
	 * Deletes the graph colors for a given graph display settings.
	 * @param nId -				Contains the graph display settings id
	 * @throws DaoException
	 */
    private void DeleteGraphColors(int nId) throws DaoException
	{
		// The colors of both axes for this settings id are removed with one statement.
		update("deleteGraphColors", new Integer(nId));	
	}
    
    /**
     * The logger reference is copied once when the class is initialized and may be null, so every
     * use checks it first.
     */
    private static Logger ServerLogger = DaoAccessComponent.ServerLogger;	
}
