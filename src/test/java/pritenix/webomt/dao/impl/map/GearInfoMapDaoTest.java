/*
 * Checks that GearInfoMapDao doesn't match a new gear with a stored gear that differs only in its
 * wheel links. The DAO's queries are answered from memory, so the stored gear is gear 1 with one
 * wheel and no links.
 */
package pritenix.webomt.dao.impl.map;

import static org.junit.Assert.assertNull;

import com.ibatis.dao.engine.impl.DaoContext;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import pritenix.webomt.data.freqmarker.GearInfo;
import pritenix.webomt.data.freqmarker.GearWheel;
import pritenix.webomt.data.freqmarker.WheelWheel;

public class GearInfoMapDaoTest
{
	/**
	 * A wheel with the given id and 20 as its teeth or diameter, so that wheels differ only by id.
	 */
	private static GearWheel Wheel(int nId)
	{
		GearWheel Wheel = new GearWheel();
		Wheel.setId(nId);
		Wheel.setNoOfTeethOrDiameter(20);
		return Wheel;
	}

	@Test
	public void GearWithWheelLinksDoesNotMatchTheStoredGearWithTheSameWheelsAndNoLinks()
	{
		// stored: gear 1 with wheel 10 and no wheel links
		GearInfoMapDao Dao = new GearInfoMapDao(null, new DaoContext()) {
			// Statement ids starting with getGearInfoByGearInfo return gear 1, getGearWheel
			// returns wheel 10, and any other id returns an empty list, which gives the stored
			// gear no wheel links.
			public List queryForList(String szId, Object Param)
			{
				List Rows = new ArrayList();
				if (szId.startsWith("getGearInfoByGearInfo"))
				{
					GearInfo Stored = new GearInfo();
					Stored.setId(1);
					Rows.add(Stored);
				}
				else if (szId.equals("getGearWheel"))
					Rows.add(Wheel(10));
				return Rows;
			}
		};
		GearInfo Gear = new GearInfo();
		Gear.setGearWheels(new GearWheel[] { Wheel(5) });
		// A link from wheel 5 to itself is enough to give the new gear one link that the stored
		// gear lacks.
		WheelWheel Link = new WheelWheel();
		Link.setGearWheelInID(5);
		Link.setGearWheelOutID(5);
		Gear.setWheelWheels(new WheelWheel[] { Link });

		// Null means no stored gear was found as a match.
		assertNull(Dao.GetGearInfoByGearInfo(Gear));
	}
}
