package pritenix.eps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

public class ClientTest
{
    /**
     * Machine names: a SOAP login whose session cookie goes with the data call, then the machine
     * names parsed from the XML the data service returns.
     */
    @Test
    public void GetMachineNamesLogsInOverSoap() throws Exception
    {
        System.setProperty("winfolders.root", Files.createTempDirectory("winfolders").toString());
        final List<String> Requests = new ArrayList<String>();
        HttpServer Server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        Server.createContext("/", Exchange -> {
            String szAction = Exchange.getRequestHeaders().getFirst("SOAPAction").replaceAll(".*/|\"", "");
            Requests.add(Exchange.getRequestURI().getPath() + " " + szAction + " " + Exchange.getRequestHeaders().getFirst("Cookie") + " "
                    + new String(Exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            String szResult = szAction.equals("GetAttributes")
                    ? "&lt;r&gt;&lt;machine machineName=\"M1\"/&gt;&lt;machine machineName=\"M2\"/&gt;&lt;/r&gt;" : "true";
            byte[] aReply = ("<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><" + szAction
                    + "Response xmlns=\"http://tempuri.org/\"><" + szAction + "Result>" + szResult + "</" + szAction + "Result></"
                    + szAction + "Response></soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
            Exchange.getResponseHeaders().add("Content-Type", "text/xml; charset=utf-8");
            Exchange.getResponseHeaders().add("Set-Cookie", "session=s1; path=/");
            Exchange.sendResponseHeaders(200, aReply.length);
            Exchange.getResponseBody().write(aReply);
            Exchange.close();
        });
        Server.start();
        try
        {
            URL Url = new URL("http://127.0.0.1:" + Server.getAddress().getPort() + "/");
            Client EpsClient = new Client(Url, new Credentials("org1", "user1", "pass1"), null, 3, null);

            assertEquals(Arrays.asList("M1", "M2"), EpsClient.GetMachineNames());
        }
        finally
        {
            Server.stop(0);
        }
        assertEquals(3, Requests.size());
        String szLogin = Requests.get(0);
        assertTrue(szLogin, szLogin.startsWith("/Login/LoginService.asmx Login null <?xml") && szLogin.contains("<soapenv:Envelope")
                && szLogin.contains("<organisation>org1</organisation><user>user1</user><password>pass1</password>"));
        assertTrue(Requests.get(1), Requests.get(1).startsWith("/DataAccess/DataAccessService.asmx GetAttributes session=s1 ")
                && Requests.get(1).contains("machines/machine[not(@machineName=&quot;&quot;)]"));
        assertTrue(Requests.get(2), Requests.get(2).startsWith("/Login/LoginService.asmx Logout "));
    }
}
