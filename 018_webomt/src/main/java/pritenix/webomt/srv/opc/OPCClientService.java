package pritenix.webomt.srv.opc;

/**
 * Service for starting the OPC clients.
 *
 */
public interface OPCClientService {
    /** for Phoenix framework */
    String ROLE = OPCClientService.class.getName();

    /**
     * Start operation
     */
    void start();

    /**
     * Does the work kept out of start(); the web server calls it from its own follow-up thread.
     */
    void StartOPCClients();
}
