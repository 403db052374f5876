/*
 * Declares starting a session for a user and client kind, and stopping one by id with a reason
 * code.
 */
package pritenix.webomt.srv.session;

public interface SessionServiceBoundary {

    int StartNewSession(String userName, int clientKind);

    void StopSession(int sessionId, int reason);

}
