/*
 * Reads, replaces and deletes the online alarm signaling configuration for each device, plus the
 * user ids attached to it, through named SQL map statements. Before the insert, saving swaps empty
 * comments and sound files for placeholders. CheckAlarmSignaling turns those placeholders back
 * into empty values, both on the saved object and on each object read back. A save deletes the
 * device's rows and then inserts new ones, so it replaces rather than merges.
 */
package pritenix.webomt.dao.impl.map;

import com.ibatis.dao.client.DaoException;
import com.ibatis.dao.client.DaoManager;
import com.ibatis.dao.engine.impl.DaoContext;

import java.util.HashMap;
import java.util.List;

import org.apache.avalon.framework.logger.Logger;

import pritenix.webomt.client.online.alarm.AlarmSignaling;
import pritenix.webomt.dao.DaoAccessComponent;
import pritenix.webomt.dao.ErrorCodes;
import pritenix.webomt.dao.iface.OnlineAlarmSignalingDao;

public class OnlineAlarmSignalingMapDao extends BaseSqlMapDao implements OnlineAlarmSignalingDao, ErrorCodes
{
	public OnlineAlarmSignalingMapDao(DaoManager Manager, DaoContext Context)
	{
		super(Manager, Context);
	}

	/**
	 * Returns null when no rows exist or the query fails, never an empty array. Each row has its
	 * placeholders cleared. If user rows exist for its device id, those ids become its auto-start
	 * list; otherwise that list is left as the mapping set it.
	 */
	public AlarmSignaling[] GetOnlineAlarmSignalings()
	{
		AlarmSignaling[] Configurations = null;

		try
		{
			List Congigs = queryForList("getOnlineAlarmSignalings", null);

			if(Congigs.size() > 0)
			{
				Configurations = new AlarmSignaling[Congigs.size()];
				Congigs.toArray(Configurations);

				for(int nCount = 0; nCount < Configurations.length; nCount++)
				{
					if(Configurations[nCount] != null)
					{
						CheckAlarmSignaling(Configurations[nCount]);

						List Users = queryForList("getOnlineAlarmSignalingUsers", new Integer(Configurations[nCount].getDeviceId()));

						if(!Users.isEmpty())
						{
							int[] anUsers = new int[Users.size()];

							for(int nUser = 0; nUser < Users.size(); nUser++)
								anUsers[nUser] = ((Integer)Users.get(nUser)).intValue();

							Configurations[nCount].setAutoStart(anUsers);
						}
					}
				}
			}
		}
		catch(DaoException Exc)
		{
			if(ServerLogger != null && ServerLogger.isErrorEnabled())
				ServerLogger.error(Exc.getMessage());
		}

		return Configurations;
	}

	/**
	 * Returns 1 on success and ERROR_DAO when a statement fails. A null argument is caught by the
	 * empty IllegalStateException handler, so it returns 1 without touching the database. The
	 * argument is changed in place.
	 */
	public int SaveOnlineAlarmSignaling(AlarmSignaling Configuration)
	{
		int nReturn = 1;

		try
		{
			if(Configuration == null) throw new IllegalStateException("Online alarm signaling parameter is null!");

			// Empty values are stored as placeholders; CheckAlarmSignaling turns them back into empty values
			String szTemp = Configuration.getAlarmEventComment();
			if(szTemp == null || !(szTemp instanceof String) || szTemp.equals("")) Configuration.setAlarmEventComment(" ");

			szTemp = Configuration.getWarnEventComment();
			if(szTemp == null || !(szTemp instanceof String) || szTemp.equals("")) Configuration.setWarnEventComment(" ");

			szTemp = Configuration.getSensorBreakEventComment();
			if(szTemp == null || !(szTemp instanceof String) || szTemp.equals("")) Configuration.setSensorBreakEventComment(" ");

			szTemp = Configuration.getAlarmACKEventComment();
			if(szTemp == null || !(szTemp instanceof String) || szTemp.equals("")) Configuration.setAlarmACKEventComment(" ");

			szTemp = Configuration.getWarnACKEventComment();
			if(szTemp == null || !(szTemp instanceof String) || szTemp.equals("")) Configuration.setWarnACKEventComment(" ");

			szTemp = Configuration.getSensorBreakACKEventComment();
			if(szTemp == null || !(szTemp instanceof String) || szTemp.equals("")) Configuration.setSensorBreakACKEventComment(" ");

			// A missing or empty sound file is stored as the one-byte array {1}.
			// CheckAlarmSignaling nulls any array shorter than two bytes, so it reads back as
			// null.
			byte[] abSoundFile = Configuration.getAlarmSoundFile();
			if(abSoundFile == null || !(abSoundFile instanceof byte[]) || abSoundFile.length <= 0)
			{
				byte[] abTemp = {1};
				Configuration.setAlarmSoundFile(abTemp);
			}

			abSoundFile = Configuration.getWarnSoundFile();
			if(abSoundFile == null || !(abSoundFile instanceof byte[]) || abSoundFile.length <= 0)
			{
				byte[] abTemp = {1};
				Configuration.setWarnSoundFile(abTemp);
			}
			
			abSoundFile = Configuration.getSensorBreakSoundFile();
			if(abSoundFile == null || !(abSoundFile instanceof byte[]) || abSoundFile.length <= 0)
			{
				byte[] abTemp = {1};
				Configuration.setSensorBreakSoundFile(abTemp);
			}

			// Clearing the device's signaling and user rows first makes the insert below act as a
			// replace. Users from an earlier save are dropped rather than added to.
			DeleteOnlineAlarmSignaling(Configuration.getDeviceId());

			update("insertOnlineAlarmSignaling", Configuration);

			CheckAlarmSignaling(Configuration);

			if(Configuration.getAutoStart() != null)
			{
				// The one map keeps deviceId fixed, and userId is overwritten before each insert,
				// giving one row per array entry.
				HashMap ParameterMap = new HashMap();
				ParameterMap.put("deviceId", new Integer(Configuration.getDeviceId()));

				int[] anUsers = Configuration.getAutoStart();

				for(int nUser = 0; nUser < anUsers.length; nUser++)
				{
					ParameterMap.put("userId", new Integer(anUsers[nUser]));

					update("insertOnlineAlarmSignalingUsers", ParameterMap);
				}
			}
		}
		catch(DaoException Exc)
		{
			nReturn = ERROR_DAO;

			if(ServerLogger != null && ServerLogger.isErrorEnabled())
				ServerLogger.error(Exc.getMessage());
		}
		catch(IllegalStateException Exc) {}

		return nReturn;
	}

	/**
	 * Returns 1, or ERROR_DAO if either statement fails. If the first statement fails, the user
	 * rows are not deleted.
	 */
	public int DeleteOnlineAlarmSignaling(int nDeviceId)
	{
		int nReturn = 1;

		try
		{
			update("deleteOnlineAlarmSignaling", new Integer(nDeviceId));
			update("deleteOnlineAlarmSignalingUsers2", new Integer(nDeviceId));
		}
		catch(DaoException Exc)
		{
			nReturn = ERROR_DAO;

			if(ServerLogger != null && ServerLogger.isErrorEnabled())
				ServerLogger.error(Exc.getMessage());
		}

		return nReturn;
	}
	
	/**
	 * A comment that is exactly one space becomes the empty string. A sound file that is null or
	 * shorter than two bytes becomes null, e.g. the placeholder {1} of length 1 is cleared while a
	 * two-byte file is kept.
	 */
	private void CheckAlarmSignaling(AlarmSignaling Signaling)
	{
		String szTemp = Signaling.getAlarmEventComment();
		if (szTemp instanceof String) 
			if (szTemp.equals(" ")) Signaling.setAlarmEventComment(szTemp.trim());
			
		szTemp = Signaling.getWarnEventComment();
		if (szTemp instanceof String) 
			if (szTemp.equals(" ")) Signaling.setWarnEventComment(szTemp.trim());
				
		szTemp = Signaling.getSensorBreakEventComment();
		if (szTemp instanceof String) 
			if (szTemp.equals(" ")) Signaling.setSensorBreakEventComment(szTemp.trim());
		
		szTemp = Signaling.getAlarmACKEventComment();				
		if (szTemp instanceof String) 
			if (szTemp.equals(" ")) Signaling.setAlarmACKEventComment(szTemp.trim());

		szTemp = Signaling.getWarnACKEventComment();				
		if (szTemp instanceof String) 
			if (szTemp.equals(" ")) Signaling.setWarnACKEventComment(szTemp.trim());

		szTemp = Signaling.getSensorBreakACKEventComment();				
		if (szTemp instanceof String) 
			if (szTemp.equals(" ")) Signaling.setSensorBreakACKEventComment(szTemp.trim());

		byte[] abSoundFile = Signaling.getAlarmSoundFile();
		if (abSoundFile instanceof byte[]) {                    
			if (abSoundFile.length < 2) Signaling.setAlarmSoundFile(null);
		} else {      	
			Signaling.setAlarmSoundFile(null);
		}
			
		abSoundFile = Signaling.getWarnSoundFile();
		if (abSoundFile instanceof byte[]) {                    
			if (abSoundFile.length < 2) Signaling.setWarnSoundFile(null);
		} else {      	
			Signaling.setWarnSoundFile(null);
		}
		
		abSoundFile = Signaling.getSensorBreakSoundFile();
		if (abSoundFile instanceof byte[]) {                    
			if (abSoundFile.length < 2) Signaling.setSensorBreakSoundFile(null);
		} else {      	
			Signaling.setSensorBreakSoundFile(null);
		}	
	}

	/**
	 * Shared logger taken from DaoAccessComponent when the class loads; each use checks it for
	 * null.
	 */
	private static Logger ServerLogger = DaoAccessComponent.ServerLogger;
}
