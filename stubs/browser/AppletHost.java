// Stand-in for the web browser that hosts the 011 applets in a station's pages: the browser's
// part only. It gives an applet its AppletStub and AppletContext (document base the page's
// address, code base the page's folder or the applet tag's codebase, the <param>s of the page's
// applet tag and of the command line), puts it in a frame and calls init and start.
package browser;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Image;
import java.awt.Toolkit;
import java.io.InputStream;
import java.net.Authenticator;
import java.net.PasswordAuthentication;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JFrame;

@SuppressWarnings("removal")
public class AppletHost implements AppletStub, AppletContext
{
  /**
   * usage: AppletHost <applet class> <page URL> [name=value ...]; the sign-in the browser asks for comes from
   * -Dbrowser.user and -Dbrowser.password
   */
  public static void main(String[] aszArgs) throws Exception
  {
    Map<String, String> Params = new LinkedHashMap<String, String>();
    for (int nArg = 2; nArg < aszArgs.length; nArg++)
    {
      int nSep = aszArgs[nArg].indexOf('=');
      Params.put(aszArgs[nArg].substring(0, nSep), aszArgs[nArg].substring(nSep + 1));
    }
    final String szUser = System.getProperty("browser.user"), szPwd = System.getProperty("browser.password", "");
    if (szUser != null)
      Authenticator.setDefault(new Authenticator()
      {
        protected PasswordAuthentication getPasswordAuthentication()
        {
          return new PasswordAuthentication(szUser, szPwd.toCharArray());
        }
      });
    AppletHost Host = Run((Applet) Class.forName(aszArgs[0]).getDeclaredConstructor().newInstance(), new URL(aszArgs[1]), Params);
    Host.Frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
  }

  /** every applet hosted in this VM, as the browser's page holds them */
  private static List<AppletHost> Hosts = Collections.synchronizedList(new ArrayList<AppletHost>());

  public final Applet HostedApplet;
  public final JFrame Frame;
  /** documents the applet asked to show, as "URL target" */
  public final List<String> Documents = Collections.synchronizedList(new ArrayList<String>());
  private URL DocumentBase, CodeBase;
  private Map<String, String> Params = new HashMap<String, String>();
  private Map<String, InputStream> Streams = new HashMap<String, InputStream>();
  private boolean bActive;

  /** the page's applet parameters, then those given, then init and start in a frame */
  public static AppletHost Run(Applet HostedApplet, URL Page, Map<String, String> Given)
  {
    AppletHost Host = new AppletHost(HostedApplet, Page, Given);
    HostedApplet.setStub(Host);
    Host.Frame.getContentPane().add(HostedApplet);
    Host.Frame.setVisible(true);
    Hosts.add(Host);
    HostedApplet.init();
    HostedApplet.start();
    Host.bActive = true;
    Host.Frame.validate();
    return Host;
  }

  private AppletHost(Applet HostedApplet, URL Page, Map<String, String> Given)
  {
    this.HostedApplet = HostedApplet;
    DocumentBase = Page;
    String szCodeBase = ".";
    String szClass = HostedApplet.getClass().getName();
    try (InputStream In = Page.openStream())
    {
      String szPage = new String(In.readAllBytes(), "ISO-8859-1");
      // The page is scanned with regular expressions, not an HTML parser: only the first applet
      // tag whose code matches the applet's class counts, and object or embed tags are never
      // looked at.
      Matcher Tag = Pattern.compile("(?is)<applet\\b([^>]*)>(.*?)</applet>").matcher(szPage);
      while (Tag.find())
      {
        Map<String, String> Attributes = Attributes(Tag.group(1));
        String szCode = Attributes.getOrDefault("code", "").replaceAll("\\.class$", "").replace('/', '.');
        if (!szClass.equals(szCode) && !szClass.endsWith("." + szCode)) continue;
        Params.putAll(Attributes);
        if (Attributes.containsKey("codebase")) szCodeBase = Attributes.get("codebase");
        Matcher Param = Pattern.compile("(?is)<param\\b([^>]*)>").matcher(Tag.group(2));
        while (Param.find())
        {
          Map<String, String> Pair = Attributes(Param.group(1));
          if (Pair.containsKey("name")) Params.put(Pair.get("name").toLowerCase(), Pair.getOrDefault("value", ""));
        }
        break;
      }
    }
    catch (Exception Exc)
    {
      System.err.println("AppletHost: page " + Page + " not read (" + Exc + "), the given parameters only");
    }
    for (Map.Entry<String, String> Pair : Given.entrySet())
      Params.put(Pair.getKey().toLowerCase(), Pair.getValue());
    try
    {
      CodeBase = new URL(Page, szCodeBase.endsWith("/") ? szCodeBase : szCodeBase + "/");
    }
    catch (Exception Exc)
    {
      CodeBase = Page;
    }
    Frame = new JFrame(szClass + " - " + Page);
    Frame.setSize(Size("width", 640), Size("height", 480) + 30);
  }

  private int Size(String szName, int nDefault)
  {
    try
    {
      return Integer.parseInt(Params.get(szName).trim());
    }
    catch (Exception Exc)
    {
      return nDefault;
    }
  }

  private static Map<String, String> Attributes(String szTag)
  {
    Map<String, String> Attributes = new HashMap<String, String>();
    Matcher Attribute = Pattern.compile("(\\w+)\\s*=\\s*(\"([^\"]*)\"|'([^']*)'|([^\\s>]+))").matcher(szTag);
    while (Attribute.find())
      Attributes.put(Attribute.group(1).toLowerCase(),
        Attribute.group(3) != null ? Attribute.group(3) : Attribute.group(4) != null ? Attribute.group(4) : Attribute.group(5));
    return Attributes;
  }

  /** stop and destroy, as the browser does when the page is left */
  public void Stop()
  {
    bActive = false;
    HostedApplet.stop();
    HostedApplet.destroy();
    Frame.dispose();
    Hosts.remove(this);
  }

  // ---------------------------------------------------------------- AppletStub

  public boolean isActive() { return bActive; }

  public URL getDocumentBase() { return DocumentBase; }

  public URL getCodeBase() { return CodeBase; }

  public String getParameter(String szName) { return Params.get(szName.toLowerCase()); }

  public AppletContext getAppletContext() { return this; }

  public void appletResize(int nWidth, int nHeight) { Frame.setSize(nWidth, nHeight + 30); }

  // ---------------------------------------------------------------- AppletContext

  public AudioClip getAudioClip(URL Url) { return Applet.newAudioClip(Url); }

  public Image getImage(URL Url) { return Toolkit.getDefaultToolkit().createImage(Url); }

  /**
   * Searches every applet hosted in this VM, not only those of one page, by its name parameter;
   * null when none matches.
   */
  public Applet getApplet(String szName)
  {
    synchronized (Hosts)
    {
      for (AppletHost Host : Hosts)
        if (szName.equals(Host.getParameter("name"))) return Host.HostedApplet;
    }
    return null;
  }

  public Enumeration<Applet> getApplets()
  {
    Vector<Applet> Applets = new Vector<Applet>();
    synchronized (Hosts)
    {
      for (AppletHost Host : Hosts) Applets.add(Host.HostedApplet);
    }
    return Applets.elements();
  }

  public void showDocument(URL Url) { showDocument(Url, "_self"); }

  /**
   * A browser would load the URL into the named frame or window; here it is only recorded in
   * Documents and printed, so tests can check what was asked for.
   */
  public void showDocument(URL Url, String szTarget)
  {
    Documents.add(Url + " " + szTarget);
    System.out.println("AppletHost: show document " + Url + " in " + szTarget);
  }

  /**
   * Status text goes to standard output instead of a browser's status bar.
   */
  public void showStatus(String szStatus) { System.out.println("AppletHost: status " + szStatus); }

  public void setStream(String szKey, InputStream Stream)
  {
    if (Stream == null) Streams.remove(szKey);
    else Streams.put(szKey, Stream);
  }

  public InputStream getStream(String szKey) { return Streams.get(szKey); }

  public Iterator<String> getStreamKeys() { return Streams.keySet().iterator(); }
}
