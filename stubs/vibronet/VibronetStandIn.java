// Stand-in for the Vibronet server, the gateway of a Vibronet device network that 011's VibronetApplet
// relays a web page's requests to over TCP (port 2708), on 127.0.0.1 only. The network's messages are
// not in the code beyond their framing (text telegrams ending in "\n"), so it carries them as they are:
// the telegrams it is sent are appended to received.txt in its folder, and the lines of network.txt
// there are sent as the network's telegrams, each once and in order, lines added while it runs as
// they come.
package vibronet;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.List;

public class VibronetStandIn
{
  /** usage: VibronetStandIn <folder> [port, 2708] */
  public static void main(String[] aszArgs) throws IOException
  {
    VibronetStandIn Server = new VibronetStandIn(new File(aszArgs[0]));
    Server.Start(aszArgs.length > 1 ? Integer.parseInt(aszArgs[1]) : 2708);
    System.out.println("vibronet stand-in on 127.0.0.1:" + Server.GetPort() + ", folder " + aszArgs[0]);
  }

  private final File Received, Network;
  private ServerSocket Server;
  /** lines of network.txt sent so far */
  private int nSent;

  public VibronetStandIn(File Folder)
  {
    Received = new File(Folder, "received.txt");
    Network = new File(Folder, "network.txt");
  }

  /** listens on the loopback address; port 0 takes a free port */
  public void Start(int nPort) throws IOException
  {
    Server = new ServerSocket(nPort, 5, InetAddress.getLoopbackAddress());
    Thread Acceptor = new Thread(() -> {
      while (!Server.isClosed())
      {
        try
        {
          Socket Client = Server.accept();
          new Thread(() -> Serve(Client)).start();
        }
        catch (IOException Exc)
        {
        }
      }
    }, "vibronet stand-in");
    Acceptor.start();
  }

  public int GetPort() { return Server.getLocalPort(); }

  public void Stop() throws IOException { Server.close(); }

  /** the client's telegrams into received.txt while network.txt's new lines go to the client */
  private void Serve(Socket Client)
  {
    Thread Reader = new Thread(() -> {
      try (BufferedReader In = new BufferedReader(new InputStreamReader(Client.getInputStream())))
      {
        String szTelegram;
        while ((szTelegram = In.readLine()) != null)
          synchronized (Received)
          {
            try (Writer Out = new FileWriter(Received, true))
            {
              Out.write(szTelegram + "\n");
            }
          }
      }
      catch (IOException Exc)
      {
      }
    });
    Reader.start();
    try (Socket Closed = Client)
    {
      while (Reader.isAlive() && !Server.isClosed())
      {
        synchronized (this)
        {
          List<String> Lines = Network.exists() ? Files.readAllLines(Network.toPath()) : List.of();
          for (; nSent < Lines.size(); nSent++)
            Client.getOutputStream().write((Lines.get(nSent) + "\n").getBytes());
        }
        Thread.sleep(100);
      }
    }
    catch (Exception Exc)
    {
    }
  }
}
