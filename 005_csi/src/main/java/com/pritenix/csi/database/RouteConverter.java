package com.pritenix.csi.database;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.webomt.data.route.CsiRouteEntry;
import pritenix.webomt.data.route.RouteEntry;
import pritenix.webomt.data.route.RouteInfo;

/**
 * parse route information from the CsiNet-DB
 *   - Routes with AreaID, EquipemntID, MeasPointID, Schedule
 *   - measurement points that are not involved in any route
 */
public class RouteConverter {

	/**
	 * The steps must run in this order. getRouteEntries needs routes and routeKeys from
	 * getRouteInfo, and getNoRoutePoints appends to the entries that getRouteEntries set on
	 * routes[0].
	 */
	public RouteConverter(String szSourceDB) {
		tempRoutes = new ArrayList();

		DBHandler handler = new DBHandler(szSourceDB);
		Statement stmt;
		try {
			stmt = handler.conn.createStatement();

			//get all routes from the CSI-Measurement-DB
			getRouteInfo(stmt);

			//get all schedule stuff for the routes
			getRouteEntries(stmt);

			//if there are measpoints that have no route, append them 
			// to the routes[0]-entry  
			getNoRoutePoints(stmt);

			handler.conn.close();
		} catch (NullPointerException e) {
			log.error("connection to DB doesn't work");
		} catch (SQLException ex) {
			log.error("SQL-exception: couldn't create statement");
			ex.printStackTrace();
		} finally {
			// Closes again for the paths that left the try early. Any exception here is ignored,
			// including one from a null conn.
			try {
				handler.conn.close();
			} catch (Exception e1) {
			}
		}
	}

	/**
	 * returns the route-information as list
	 * @return the parsed routes
	 */
	public RouteInfo[] GetRoutes() {
		// null if the route query or a date parse failed.
		return routes;
	}

	/**
	 * put the information about the routes into the java-structure 
	 * @param stmt: statement for the connection to the DB
	 */
	private void getRouteInfo(Statement stmt) {
		// routeKeys.get(i) belongs to routes[i], because both lists grow in the same loop pass.
		routeKeys = new ArrayList();

		try {
			//get name, creation time, description and key of the routes
			String szRouteInfoQuery =
				"select RouteName, CreationDateTime, Description, RouteKey from Route order by RouteName";
			ResultSet resRouteInfo = stmt.executeQuery(szRouteInfoQuery);

			while (resRouteInfo.next()) {
				RouteInfo routeInfo = new RouteInfo();
				routeInfo.setName(resRouteInfo.getString(1).trim());

				//convert the time-string into seconds since 1970
				String szDate = resRouteInfo.getString(2);
				// The DB text must match this pattern exactly. It is read in the JVM's default
				// time zone.
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				Date date = format.parse(szDate);
				// Milliseconds to seconds, for example 1000000000500 ms becomes 1000000000 s.
				routeInfo.setCreationTime((int) (date.getTime() / 1000));

				String szComment = resRouteInfo.getString(3);
				routeInfo.setComment(szComment != null ? szComment.trim() : "");

				tempRoutes.add(routeInfo);

				//keys needed for the RouteEntry-parsing
				routeKeys.add(new Integer(resRouteInfo.getInt(4)));
			}
			resRouteInfo.close();
			// Set only after every row is read, so any exception leaves routes null.
			routes = (RouteInfo[]) tempRoutes.toArray(new RouteInfo[0]);
		} catch (SQLException e) {
			log.error("SQL-exception: couldn't create statement");
			e.printStackTrace();
		} catch (ParseException e) {
			log.error("parsing of CreationDateTime didn't work");
			e.printStackTrace();
		}

	}

	/**
	 * parse routeentries: mapping of measurepoint-ids to measurepoint-keys
	 * 				also: translate the scheduling information into single route-entries
	 * @param stmt: statement that corresponds with the source-DB
	 */
	private void getRouteEntries(Statement stmt) {
		// Not reset per route. If route 0 has 3 entries it gets indexes 0 to 2, and route 1 starts
		// at 3.
		int nPosition = 0;
		for (int i = 0; i < routes.length; i++) {
			//here we want to collect the measurepoint-entries temporarily
			ArrayList tempRouteEntries = new ArrayList();
			//list of AreaKey, EquipmentKey, MptKey of the route
			ArrayList listRouteEntry = new ArrayList();

			//get all keys (Area, Equipment, measpoint) of the route 
			String szRouteEntryQuery = "select AreaKey, EquipmentKey, MptKey from RouteEquipment where RouteKey = "
									   + ((Integer) routeKeys.get(i)).intValue();

			try {
				// All queries share one Statement, and running a new query closes its previous
				// ResultSet. Each result is therefore read fully before the next query.
				ResultSet resRouteEntry = stmt.executeQuery(szRouteEntryQuery);

				while (resRouteEntry.next()) {
					TempRouteData data = new TempRouteData();
					data.setAreaKey(resRouteEntry.getInt(1));
					data.setEquipmentKey(resRouteEntry.getInt(2));
					data.setMptKey(resRouteEntry.getInt(3));
					listRouteEntry.add(data);
				}
				resRouteEntry.close();
			} catch (SQLException ex) {
				log.error("error while getting the route-entry-information.");
				ex.printStackTrace();
			}

			// The keys are collected first because the per-entry queries below reuse stmt.
			Iterator iter = listRouteEntry.iterator();
			while (iter.hasNext()) {
				TempRouteData data = (TempRouteData) iter.next();

				//get all IDs (Area, Equipment) from the key that we got above 
				// to create a route-entry-bean
				String szRouteEntryQuery2 = "select A.AreaID, E.EquipmentID, VMP.MptID, VMP.SchedulingIntervalDays from Area as A, Equipment as E, Route as R, RouteEquipment as RE, VibMeasPt as VMP where A.AreaKey = "
											+ data.getAreaKey()
											+ " and RE.AreaKey = "
											+ data.getAreaKey()
											+ " and E.EquipmentKey = "
											+ data.getEquipmentKey()
											+ " and RE.EquipmentKey = "
											+ data.getEquipmentKey()
											+ " and VMP.MptKey = "
											+ data.getMptKey()
											+ " and RE.MptKey = "
											+ data.getMptKey()
											+ " and RE.RouteKey = "
											+ (Integer) routeKeys.get(i);
				try {
					ResultSet resRouteNames = stmt.executeQuery(szRouteEntryQuery2);

					// Only the first row is used. With no row, the point is skipped and takes no
					// index.
					if (resRouteNames.next()) {
						//the resultSet SHOULD have only 1 line -->(if)
						//otherwise correct DB wasn't chosen
						CsiRouteEntry routeEntry = new CsiRouteEntry();
						routeEntry.setAreaID(resRouteNames.getString(1).trim());
						routeEntry.setEquipmentId(resRouteNames.getString(2).trim());
						routeEntry.setMeasPointID(resRouteNames.getString(3).trim());
						routeEntry.setSchedule(resRouteNames.getInt(4));
						routeEntry.setMeasPointIndex(nPosition);
						//points of a CSiNet-route are visible
						routeEntry.setVisible(true);
						tempRouteEntries.add(routeEntry);
						nPosition++;
					}
					resRouteNames.close();
				} catch (SQLException ex) {
					log.error("error while getting the route-entry-information.");
					ex.printStackTrace();
				}
			}

			// The array is created as CsiRouteEntry[], and getNoRoutePoints depends on that when
			// it casts back.
			routes[i].setEntries(
				(RouteEntry[]) tempRouteEntries.toArray(new CsiRouteEntry[0]));
		}
	}

	/**
	 * check if a measurepoint is not involved 
	 * in any route 
	 * @param stmt: DB-Statement
	 */
	private void getNoRoutePoints(Statement stmt) {

		try {
			//holds the measpoints that HAVE a route, KEY=MptKey of the 
			// measurepoint and value is 1
			HashMap MeasInRoute = new HashMap();
			//holds all available measpoints from the DB
			ArrayList MeasPoints = new ArrayList();

			//get all measpoints that are in a route...
			String szMeasInRoute = "select MptKey from RouteEquipment";

			ResultSet resMeasInRoute = stmt.executeQuery(szMeasInRoute);
			while (resMeasInRoute.next()) {
				//add to list of known points in route.
				MeasInRoute.put(new Integer(resMeasInRoute.getInt(1)), new Integer(1));
			}
			resMeasInRoute.close();

			//get all measurepoints of CSiNet-DB...
			String szMeasPoints = "select MptKey from VibMeasPt";
			ResultSet resMeasPoints = stmt.executeQuery(szMeasPoints);
			while (resMeasPoints.next()) {
				MeasPoints.add(new Integer(resMeasPoints.getInt(1)));
			}
			resMeasPoints.close();

			log.debug("size before: " + MeasPoints.size());
			//...remove all MeasPoints from the list that ARE in the route
			Iterator iter = MeasPoints.iterator();
			while (iter.hasNext()) {
				Integer Nelement = (Integer) iter.next();
				// Any key found in RouteEquipment counts as routed, whatever route it is in.
				if (MeasInRoute.get(Nelement) != null) {
					log.debug("found: " + Nelement.toString() + " removing now.");
					iter.remove();
				} else {
					log.debug("Measpoint " + Nelement + " has no route");
				}
			}
			log.debug("size after: " + MeasPoints.size());

			//if there are still elements in the list, we need to
			// add the ones without route to routes[0].
			// Therefore we need the "schedule"-information
			if (MeasPoints.size() > 0 && routes.length > 0) {
				//here we want to collect the measurepoint-entries temporarily
				ArrayList tempRouteEntries = new ArrayList();

				// The extras go to routes[0], so this needs at least one route.
				Iterator iter1 = MeasPoints.iterator();
				while (iter1.hasNext()) {
					Integer element = (Integer) iter1.next();

					//get routeEntry-information for the measPoint
					String szGetTimeInfo = "select VMP.MptID, VMP.SchedulingIntervalDays, A.AreaID, E.EquipmentID from VibMeasPt as VMP, Area as A, Equipment as E where VMP.MptKey = "
										   + element.intValue()
										   + " and VMP.AreaKey = A.AreaKey and VMP.EquipmentKey"
										   + " = E.EquipmentKey";

					// These entries get no MeasPointIndex, unlike the route entries.
					ResultSet resRouteEntry = stmt.executeQuery(szGetTimeInfo);
					while (resRouteEntry.next()) {
						CsiRouteEntry routeEntry = new CsiRouteEntry();
						//measpoints without route are invisible
						routeEntry.setVisible(false);
						routeEntry.setMeasPointID(resRouteEntry.getString(1).trim());
						routeEntry.setSchedule(resRouteEntry.getInt(2));
						routeEntry.setAreaID(resRouteEntry.getString(3).trim());
						routeEntry.setEquipmentId(resRouteEntry.getString(4).trim());
						tempRouteEntries.add(routeEntry);
					}
					resRouteEntry.close();
				}

				//append the entries without route after the entries of routes[0]
				CsiRouteEntry normRouteEntries[] =
					(CsiRouteEntry[]) routes[0].getEntries();

				// For example, 4 route entries plus 2 extras give length 6, with the extras at
				// indexes 4 and 5.
				int length = normRouteEntries.length + tempRouteEntries.size();
				CsiRouteEntry newRouteEntries[] = new CsiRouteEntry[length];
				for (int i = 0; i < normRouteEntries.length; i++) {
					newRouteEntries[i] = normRouteEntries[i];
				}
				
				for (int i = normRouteEntries.length; i < newRouteEntries.length;
					 i++) {
					newRouteEntries[i] =
						(CsiRouteEntry) tempRouteEntries.get(
							i - normRouteEntries.length);
					log.debug(
						"added " + tempRouteEntries.get(i - normRouteEntries.length));
				}

				//and we have to set the newly created entry-data
				//to routes[0]
				routes[0].setEntries(newRouteEntries);
			}
		} catch (SQLException ex) {
			log.error("error while reading the Measpoint-Keys");
			ex.printStackTrace();
		}

	}

	/**
	 * null until getRouteInfo has read all rows.
	 */
	private RouteInfo[] routes = null;
	private ArrayList tempRoutes = null;
	private static Log log = LogFactory.getLog("csi");

	//saves the keys that are needed to parse the route-Entry stuff
	private ArrayList routeKeys = null;
}
