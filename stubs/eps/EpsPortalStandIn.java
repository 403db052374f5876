// Stand-in for the ePS portal that 013's pritenix.eps.Client calls (ASP.NET services over HTTPS:
// Login/LoginService.asmx with Login and Logout, DataAccess/DataAccessService.asmx with
// GetAttributes, SOAP 1.1 document/literal, namespace http://tempuri.org/, a session cookie).
// It is reached as the clients reach the portal through an HTTPS proxy: it is that proxy on
// 127.0.0.1 (CONNECT), and answers the tunnelled TLS itself with a certificate of its own keystore
// (the programs trust it with -Djavax.net.ssl.trustStore). It answers from its data file: the
// organisations with their users and machines; GetAttributes evaluates the XPath on the file.
package eps;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

/**
 * Data file: root, then organisation elements (name=) holding user elements (name=, password=)
 * and machines/machine elements (machineName=) with information/events/event (controlMonitorName=,
 * dateValue=) and diagnosisData/files/file (fileName=)/content/textdata (base64). A session sees
 * only its organisation. The keystore (PKCS12, password "changeit", certificate for the portal's
 * hosts) is made with the JDK's keytool if it is missing.
 */
public class EpsPortalStandIn
{
  public static final String PASSWORD = "changeit";
  private static final String SOAP_NS = "http://schemas.xmlsoap.org/soap/envelope/";
  private static final String EPS_NS = "http://tempuri.org/";

  /** usage: EpsPortalStandIn <data file> [proxy port, 3128] [keystore, target/eps-portal.p12] */
  public static void main(String[] aszArgs) throws Exception
  {
    EpsPortalStandIn Portal = new EpsPortalStandIn(new File(aszArgs[0]), new File(aszArgs.length > 2 ? aszArgs[2] : "target/eps-portal.p12"));
    Portal.Start(aszArgs.length > 1 ? Integer.parseInt(aszArgs[1]) : 3128);
    System.out.println("ePS portal stand-in: proxy 127.0.0.1:" + Portal.GetProxyPort() + ", keystore " + Portal.KeyStoreFile);
  }

  private final File DataFile, KeyStoreFile;
  /** session cookie value -> organisation */
  private final Map<String, String> Sessions = new ConcurrentHashMap<>();
  private HttpsServer Server;
  private ServerSocket Proxy;

  public EpsPortalStandIn(File DataFile, File KeyStoreFile)
  {
    this.DataFile = DataFile;
    this.KeyStoreFile = KeyStoreFile;
  }

  public int GetProxyPort()
  {
    return Proxy.getLocalPort();
  }

  /** the keystore with the portal's certificate, made if missing; also the programs' trust store */
  public File GetKeyStore() throws IOException, InterruptedException
  {
    if (!KeyStoreFile.exists())
    {
      KeyStoreFile.getAbsoluteFile().getParentFile().mkdirs();
      Process Keytool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(), "-genkeypair",
          "-alias", "eps", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650", "-dname", "CN=api.service.example",
          "-ext", "SAN=dns:api.service.example,dns:service.example", "-storetype", "PKCS12", "-keystore", KeyStoreFile.getPath(),
          "-storepass", PASSWORD, "-keypass", PASSWORD).inheritIO().start();
      if (Keytool.waitFor() != 0)
        throw new IOException("keytool failed");
    }
    return KeyStoreFile;
  }

  public void Start(int nProxyPort) throws Exception
  {
    KeyStore Keys = KeyStore.getInstance("PKCS12");
    try (InputStream In = new FileInputStream(GetKeyStore()))
    {
      Keys.load(In, PASSWORD.toCharArray());
    }
    KeyManagerFactory KeyFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
    KeyFactory.init(Keys, PASSWORD.toCharArray());
    SSLContext Context = SSLContext.getInstance("TLS");
    Context.init(KeyFactory.getKeyManagers(), null, null);

    Server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
    Server.setHttpsConfigurator(new HttpsConfigurator(Context));
    Server.createContext("/", this::Handle);
    Server.start();

    Proxy = new ServerSocket(nProxyPort, 50, InetAddress.getByName("127.0.0.1"));
    Thread Acceptor = new Thread(() -> {
      while (!Proxy.isClosed())
      {
        try
        {
          Socket Conn = Proxy.accept();
          new Thread(() -> Tunnel(Conn), "eps-proxy").start();
        }
        catch (IOException Exc) { }
      }
    }, "eps-proxy-accept");
    Acceptor.setDaemon(true);
    Acceptor.start();
  }

  public void Stop() throws IOException
  {
    Proxy.close();
    Server.stop(0);
  }

  /** CONNECT host:port: the tunnel ends at the portal's HTTPS server, whatever host is asked for */
  private void Tunnel(Socket Conn)
  {
    try (Socket Client = Conn)
    {
      InputStream In = Client.getInputStream();
      String szHeader = ReadHeader(In);
      OutputStream Out = Client.getOutputStream();
      // A real HTTP proxy would also forward plain requests such as a GET with a full URL; this
      // one answers everything but CONNECT with 405.
      if (!szHeader.startsWith("CONNECT "))
      {
        Out.write("HTTP/1.0 405 Method Not Allowed\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
        return;
      }
      try (Socket Portal = new Socket(InetAddress.getByName("127.0.0.1"), Server.getAddress().getPort()))
      {
        Out.write("HTTP/1.0 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
        Out.flush();
        Thread Back = new Thread(() -> Pipe(Portal, Client), "eps-proxy-back");
        Back.start();
        Pipe(Client, Portal);
        Back.join();
      }
    }
    catch (Exception Exc) { }
  }

  private static String ReadHeader(InputStream In) throws IOException
  {
    ByteArrayOutputStream Header = new ByteArrayOutputStream();
    int nByte;
    while ((nByte = In.read()) != -1)
    {
      Header.write(nByte);
      if (Header.toString(StandardCharsets.ISO_8859_1).endsWith("\r\n\r\n"))
        break;
    }
    return Header.toString(StandardCharsets.ISO_8859_1);
  }

  private static void Pipe(Socket From, Socket To)
  {
    try
    {
      From.getInputStream().transferTo(To.getOutputStream());
      To.shutdownOutput();
    }
    catch (IOException Exc) { }
  }

  private void Handle(HttpExchange Exchange) throws IOException
  {
    String szPath = Exchange.getRequestURI().getPath();
    int nStatus = 200;
    String szReply;
    try
    {
      DocumentBuilderFactory Factory = DocumentBuilderFactory.newInstance();
      Factory.setNamespaceAware(true);
      Document Request = Factory.newDocumentBuilder().parse(Exchange.getRequestBody());
      Element Body = (Element) Request.getElementsByTagNameNS(SOAP_NS, "Body").item(0);
      Element Operation = FirstElement(Body.getFirstChild());
      String szOperation = Operation.getLocalName();
      String szSession = GetSession(Exchange.getRequestHeaders().getFirst("Cookie"));
      String szResult;

      if (szPath.endsWith("/Login/LoginService.asmx") && szOperation.equals("Login"))
      {
        String szOrg = Param(Operation, "organisation");
        boolean bValid = FindUser(szOrg, Param(Operation, "user"), Param(Operation, "password"));
        if (bValid)
        {
          String szCookie = UUID.randomUUID().toString();
          // Sessions stay until Logout here, with no expiry, whereas ASP.NET session state drops a
          // session after its idle timeout.
          Sessions.put(szCookie, szOrg);
          Exchange.getResponseHeaders().add("Set-Cookie", "ASP.NET_SessionId=" + szCookie + "; path=/");
        }
        szResult = String.valueOf(bValid);
      }
      else if (szPath.endsWith("/Login/LoginService.asmx") && szOperation.equals("Logout"))
      {
        szResult = String.valueOf(szSession != null && Sessions.remove(szSession) != null);
      }
      else if (szPath.endsWith("/DataAccess/DataAccessService.asmx") && szOperation.equals("GetAttributes"))
      {
        if (szSession == null || !Sessions.containsKey(szSession))
          throw new IllegalStateException("not logged in");
        szResult = Escape(GetAttributes(Sessions.get(szSession), Param(Operation, "xpath")));
      }
      else
      {
        throw new IllegalArgumentException("no operation " + szOperation + " at " + szPath);
      }
      szReply = "<" + szOperation + "Response xmlns=\"" + EPS_NS + "\"><" + szOperation + "Result>" + szResult + "</" + szOperation + "Result></"
          + szOperation + "Response>";
    }
    catch (Exception Exc)
    {
      nStatus = 500;
      // Every error is reported as soap:Client with the exception's message, whereas ASP.NET web
      // services report exceptions thrown inside the service as soap:Server.
      szReply = "<soap:Fault><faultcode>soap:Client</faultcode><faultstring>" + Escape(String.valueOf(Exc.getMessage())) + "</faultstring></soap:Fault>";
    }
    byte[] abyReply = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + SOAP_NS + "\"><soap:Body>" + szReply
        + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
    Exchange.getResponseHeaders().add("Content-Type", "text/xml; charset=utf-8");
    Exchange.sendResponseHeaders(nStatus, abyReply.length);
    Exchange.getResponseBody().write(abyReply);
    Exchange.close();
  }
  /** the organisation's user with that password, in the data file */
  private boolean FindUser(String szOrg, String szUser, String szPassword) throws Exception
  {
    NodeList Users = ReadData().getElementsByTagName("user");
    for (int i = 0; i < Users.getLength(); i++)
    {
      Element User = (Element) Users.item(i);
      Element Org = (Element) User.getParentNode();
      if (Org.getAttribute("name").equals(szOrg) && User.getAttribute("name").equals(szUser) && User.getAttribute("password").equals(szPassword))
        return true;
    }
    return false;
  }

  /** the nodes the XPath selects in the session's organisation, as children of a result element */
  private String GetAttributes(String szOrg, String szXPath) throws Exception
  {
    NodeList Nodes = (NodeList) XPathFactory.newInstance().newXPath().evaluate(szXPath, ReadData(), XPathConstants.NODESET);
    Transformer Copy = TransformerFactory.newInstance().newTransformer();
    Copy.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
    StringWriter Result = new StringWriter();
    Result.write("<result>");
    for (int i = 0; i < Nodes.getLength(); i++)
    {
      Node Org = Nodes.item(i);
      while (Org != null && !(Org instanceof Element && ((Element) Org).getTagName().equals("organisation")))
        Org = Org.getParentNode();
      if (Org != null && ((Element) Org).getAttribute("name").equals(szOrg))
        Copy.transform(new DOMSource(Nodes.item(i)), new StreamResult(Result));
    }
    Result.write("</result>");
    return Result.toString();
  }

  /** read anew at each call, so edits of the file show */
  private Document ReadData() throws Exception
  {
    return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(DataFile);
  }

  private static String GetSession(String szCookies)
  {
    if (szCookies != null)
      for (String szCookie : szCookies.split(";"))
        if (szCookie.trim().startsWith("ASP.NET_SessionId="))
          return szCookie.trim().substring("ASP.NET_SessionId=".length());
    return null;
  }

  private static Element FirstElement(Node Child)
  {
    while (Child != null && !(Child instanceof Element))
      Child = Child.getNextSibling();
    return (Element) Child;
  }

  private static String Param(Element Operation, String szName)
  {
    NodeList Params = Operation.getElementsByTagNameNS("*", szName);
    return Params.getLength() > 0 ? Params.item(0).getTextContent() : "";
  }

  private static String Escape(String szText)
  {
    return szText.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
  }
}
