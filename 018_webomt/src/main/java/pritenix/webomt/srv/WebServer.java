package pritenix.webomt.srv;

/**
 * Web server
 */
public interface WebServer
{

  /** Role */
  String ROLE = WebServer.class.getName();

  /** Phoenix's service manager. */
  String SERVICE_MANAGER = "Phoenix.serviceManager";
  /** Phoenix's server logger. */
  String SERVER_LOGGER = "Phoenix.serverLogger";

  /**
   * Gets the port number of the server.
   * @return PortNumber - server port number
   */
  int GetPortNumber();
}
