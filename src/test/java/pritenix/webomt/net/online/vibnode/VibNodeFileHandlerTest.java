/*
 * Calls the private static HasMoreFinstorData through reflection on an empty temporary file and
 * expects false. The timeout fails the test if the method keeps reading instead of returning, and
 * the file is deleted in finally.
 */
package pritenix.webomt.net.online.vibnode;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.lang.reflect.Method;

import org.junit.Test;

public class VibNodeFileHandlerTest
{
	/** A finstor file that ends inside its section header (here an empty one) tells of no more data. */
	@Test(timeout = 10000)
	public void TruncatedFinstorFileHasNoMoreData() throws Exception
	{
		File Finstor = File.createTempFile("finstor", ".sdf");
		try
		{
			Method HasMore = VibNodeFileHandler.class.getDeclaredMethod("HasMoreFinstorData", File.class);
			HasMore.setAccessible(true);
			assertEquals(Boolean.FALSE, HasMore.invoke(null, Finstor));
		}
		finally
		{
			Finstor.delete();
		}
	}
}
