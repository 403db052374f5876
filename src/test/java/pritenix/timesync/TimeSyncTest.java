/*
 * Starts a StationStandIn on a copy of the station resource folder, with its socket and HTTP ports
 * chosen through Start(0, 0), and reads the clock through the socket value of ISL 1. A set-time
 * request through RPMSetSigmaSystemTime with a wrong password must leave the station time within 5
 * s of the PC clock. With the right password the request must move the clock two hours ahead,
 * again within 5 s.
 */
package pritenix.timesync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.Authenticator;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import pritenix.autoimport.AutoImportTest;
import pritenix.net.SocketCommunication;
import pritenix.net.SocketTime;
import pritenix.net.rpm.commands.settime.RPMSetSigmaSystemTime;
import pritenix.tools.security.SigmaAuthenticator;
import station.StationStandIn;

/**
 * TimeSync's steps against the station stand-in on free ports (TimeSync itself uses the fixed
 * ports 80 and 6666): the clock is read over the socket as in GetSigmaTime and set through RPM as
 * in SetSigmaTime.
 */
public class TimeSyncTest
{
	@Rule
	public TemporaryFolder Folder = new TemporaryFolder();

	@Test
	public void readsAndSetsTheStationClock() throws Exception
	{
		File Station = Folder.newFolder("station");
		AutoImportTest.CopyTree(new File(getClass().getResource("/station").toURI()).toPath(), Station.toPath());
		StationStandIn StandIn = new StationStandIn(Station, Folder.newFolder("pc"));
		StandIn.Start(0, 0);
		try
		{
			SocketCommunication Socket = new SocketCommunication("127.0.0.1", StandIn.GetSocketPort(), false);
			// GMT+0 matches the zone in which StationTime turns the station's fields into
			// milliseconds, so both sides are compared in the same zone.
			GregorianCalendar Later = new GregorianCalendar(TimeZone.getTimeZone("GMT+0"));
			Later.add(Calendar.HOUR_OF_DAY, 2);
			// a wrong password leaves the clock as it is
			Authenticator.setDefault(new SigmaAuthenticator("user3", "wrong"));
			new RPMSetSigmaSystemTime(Later).SetTime("127.0.0.1:" + StandIn.GetHttpPort());
			// The 5 s margin covers the time between reading the PC clock and the socket round
			// trip.
			assertTrue(Math.abs(StationTime(Socket) - System.currentTimeMillis()) < 5000);

			// Authenticator.setDefault is JVM-wide, and the second request takes these credentials
			// from it.
			Authenticator.setDefault(new SigmaAuthenticator("user3", "user3"));
			new RPMSetSigmaSystemTime(Later).SetTime("127.0.0.1:" + StandIn.GetHttpPort());
			assertTrue(Math.abs(StationTime(Socket) - Later.getTimeInMillis()) < 5000);
		}
		finally
		{
			StandIn.Stop();
		}
	}

	/** the station time sent with the value of ISL 1, in the zone of TimeSync's time zone offset 0 */
	private static long StationTime(SocketCommunication Socket) throws Exception
	{
		// With "I" and "1" the reply holds the number, the value and the time, in that order.
		Vector Data = Socket.getSocketData("I", "1");
		assertEquals(1, Data.elementAt(0));
		assertEquals(21.5f, Data.elementAt(1));
		SocketTime Time = (SocketTime) Data.elementAt(2);
		GregorianCalendar SigmaTime = new GregorianCalendar(TimeZone.getTimeZone("GMT+0"));
		// set leaves the calendar's milliseconds from its creation, which the 5 s margin absorbs.
		SigmaTime.set(Time.getYear(), Time.getMonth(), Time.getDate(), Time.getHour(), Time.getMinute(), Time.getSecond());
		return SigmaTime.getTimeInMillis();
	}
}
