/*
 * Runs a local JDK HttpServer on a free port whose /download context streams a short config body
 * with no Content-Length header. It then points a FileDownload at that port and checks that
 * ExecTransfer writes exactly those bytes into the temporary folder. The server is stopped in
 * finally, so a failed assertion does not leave it running.
 */
package pritenix.net.http;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.sun.net.httpserver.HttpServer;

/** Downloads from a station's /download page. */
public class FileDownloadTest
{
	@Rule
	public TemporaryFolder Folder = new TemporaryFolder();

	@Test
	public void ExecTransferSavesABodyWithoutContentLength() throws Exception
	{
		// Port 0 lets the system pick a free port, which getAddress() reads back when the
		// FileDownload is built. A backlog of 0 uses the system default.
		HttpServer Server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		Server.createContext("/download", Exchange -> {
			// length 0: the body is sent chunked, without a Content-Length header
			Exchange.sendResponseHeaders(200, 0);
			try (OutputStream Out = Exchange.getResponseBody())
			{
				Out.write("[user]\r\nname=admin\r\n".getBytes("ISO-8859-1"));
			}
		});
		Server.start();
		try
		{
			FileDownload Download = new FileDownload("127.0.0.1", Server.getAddress().getPort(), Folder.getRoot(), "user.cfg", null);
			Download.SetRemoteDir(FileDownload.REMOTE_DISK_FLASH, null);
			File Saved = Download.ExecTransfer();
			// ISO-8859-1 on both sides maps each byte to one char, so the comparison is
			// byte-exact, including both CR LF pairs.
			assertEquals("[user]\r\nname=admin\r\n", new String(Files.readAllBytes(Saved.toPath()), "ISO-8859-1"));
		}
		finally
		{
			Server.stop(0);
		}
	}
}
