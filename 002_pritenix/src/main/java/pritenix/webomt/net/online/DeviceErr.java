/*
 * Describes a device error as a serializable record with three parts: a detail text, an exception
 * text and a linked cause that is itself a DeviceErr. toString walks the cause chain and nests
 * each cause's description inside the next, placing the root cause innermost. The walk is bounded
 * by a count and by an identity check, so a chain that loops back does not recurse forever. The
 * subclasses in this package differ only in how they override equals.
 */
package pritenix.webomt.net.online;

import java.io.Serializable;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Iterator;

public class DeviceErr implements Serializable
{
	private String Detail;
	private DeviceErr Cause;
	private String Exc;


	/**
	 * Builds the chain Err, 2222, 3333, 4444, 5555, where 5555 points back to Err. The LOST and
	 * root nodes are left detached because Cause3.Cause is overwritten. The printed text is the
	 * chain of four causes that toString stops at before reaching Err again.
	 */
	static public void main (String[] aszArgs)
	{
		DeviceErr Err, Cause1, Cause2, Cause3, Cause4, Cause5;

		Cause5 = new DeviceErr();
		Cause5.Detail = "LOST";

		Cause4 = new DeviceErr();
		Cause4.Detail = "root";
		Cause4.Cause = Cause5;

		Cause3 = new DeviceErr();
		Cause3.Detail = "5555";
		Cause3.Cause = Cause4;

		Cause2 = new DeviceErr();
		Cause2.Detail = "4444";
		Cause2.Cause = Cause3;

		Cause1 = new DeviceErr();
		Cause1.Detail = "3333";
		Cause1.Cause = Cause2;

		Cause2 = new DeviceErr();
		Cause2.Detail = "2222";
		Cause2.Cause = Cause1;

		String szExc = new String("exception");
		Cause2.Exc = szExc;

		Err = new DeviceErr();
		Err.Detail = "abnormal state";
		Err.Cause = Cause2;

		// close the chain into a cycle back to Err
		Cause3.Cause = Err;


		System.out.println("Testing object self description:");
		System.out.println(Err.toString());

		System.out.println();
	}

	public DeviceErr()
	{
	}

	public String getDetail()
	{
		return Detail;
	}

	public DeviceErr getCause()
	{
		return Cause;
	}

	public String getExc()
	{
		return Exc;
	}

	public void setDetail(String detail)
	{
		Detail = detail;
	}

	public void setCause(DeviceErr cause)
	{
		Cause = cause;
	}

	public void setExc(String exc)
	{
		Exc = exc;
	}

	/**
	 * Returns true for any DeviceErr, subclasses included, so equality here depends on type alone
	 * and ignores detail, cause and exception.
	 */
	@Override
	public boolean equals (Object OtherErr)
	{
		boolean bEqual;

		if (OtherErr instanceof DeviceErr)
		{
			bEqual = true;
		}
		else
		{
			bEqual = false;
		}

		return bEqual;
	}

	@Override
	public String toString()
	{
		String szRootCause = null;
		Deque<DeviceErr> CauseDeque = new ArrayDeque<DeviceErr>();
		DeviceErr Cause = getCause();
		final int STOP_CAUSE_ANALYSIS = 5;
		int nCauseCounter;
		nCauseCounter = 0;

		// collect at most STOP_CAUSE_ANALYSIS causes, stopping when the chain returns to this object
		while ((nCauseCounter < STOP_CAUSE_ANALYSIS) && (Cause != null) && !super.equals(Cause))
		{
			CauseDeque.add(Cause);

			Cause = Cause.getCause();
			++nCauseCounter;
		}

		// The loop runs from the deepest cause outward. Each step wraps the previous text, so the
		// last cause gathered gets "{cause=undefined}" and ends up nested innermost. For 5555 then
		// 4444, the result reads 4444[...,{cause=5555[...,{cause=undefined}]}].
		Iterator<DeviceErr> RootCauseIterator = CauseDeque.descendingIterator();

		while (RootCauseIterator.hasNext())
		{
			DeviceErr Next = RootCauseIterator.next();

			if (Next != null)
			{
				szRootCause = "\n\t{cause=" + Next.buildDescription(null, szRootCause) + "}";
			}
		}

		return buildDescription(null, szRootCause);
	}

	/**
	 * Both arguments may be null. A null name becomes "DeviceErr" and a null cause becomes
	 * "{cause=undefined}". toString always passes a null name, so every level prints as DeviceErr,
	 * whatever its subclass. Null detail and exception print as "undefined" and "none".
	 */
	protected String buildDescription(String szProblemName, String szCause)
	{
		if (szProblemName == null)
		{
			szProblemName = "DeviceErr";
		}

		if (szCause == null)
		{
			szCause = "{cause=undefined}";
		}

		String szDetail = getDetail();

		if (szDetail == null)
		{
			szDetail = "undefined";
		}

		String szExc = getExc();

		if (szExc == null)
		{
			szExc = "none";
		}

		// 50 is only the starting capacity. StringBuffer grows when the appended text is longer.
		StringBuffer Description = new StringBuffer(50);
		Description.append(szProblemName);
		Description.append("[{detail=");
		Description.append(szDetail);
		Description.append("}, {exception=");
		Description.append(szExc);
		Description.append("},");
		Description.append(szCause);
		Description.append("]");

		return new String(Description.toString());
	}
}
