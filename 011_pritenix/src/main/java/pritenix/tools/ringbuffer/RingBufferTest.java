/*
 * Applet init fills a 20-slot RingBuffer with the values 0 to 29, so the first ten are
 * overwritten, then prints a search result and every remaining pair.
 */
package pritenix.tools.ringbuffer;

import java.applet.Applet;
import java.util.Enumeration;

/**
 * runtime test of RingBuffer class
 */

public class RingBufferTest extends Applet
{
	RingBuffer Data;

	public void init()
	{
		Data = new RingBuffer(20);

		long lCounter = 0L;
		// fill buffer beyond its capacity
		for (int inCount = 0; inCount < 30; inCount++)
		{
			long[] alData = {lCounter, 0L};
			Data.addElement(alData);
			lCounter += 1L;
		}
		// search value
		try
		{
			// 2000 exceeds every stored value, so the search returns the newest slot, 9, which
			// holds 29.
			int inIndex = Data.getElementByValue(2000L, 0);
			System.out.println("Index: " + inIndex);
		}
		catch (RingBufferException DummyException)
		{
			System.out.println("RingBufferTest: init() " + DummyException);
		}
		// get all elements with iterator
		try
		{
			Enumeration EnumData = Data.elements();

			// The walk starts at the oldest slot, 10, and prints 10/0 through 29/0; the final
			// check then prints false.
			while (EnumData.hasMoreElements())
			{
				RingBufferObject DataObject = (RingBufferObject)EnumData.nextElement();
				System.out.println("DataObject: " + DataObject.lData0 + "/" + DataObject.lData1);
			}
			System.out.println("more elements: " + EnumData.hasMoreElements());
		}
		catch (Exception ErrorException)
		{
			System.out.println("RingBufferTest: init(): " + ErrorException);
		}
	}
}
