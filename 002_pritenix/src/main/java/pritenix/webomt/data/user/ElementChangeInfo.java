/*
 * Serializable bean grouping a session id and the Sourse string with an array of ElementChange
 * entries.
 */
package pritenix.webomt.data.user;

import java.io.Serializable;

/**
 * Contains session info and data about changed elements
 */
public class ElementChangeInfo implements Serializable
{
  private String Sourse;
  private int SessionId;
  private ElementChange[] Changes;

  public ElementChangeInfo()
  {
  }

  public ElementChange[] getChanges()
  {
    return Changes;
  }

  /**
   * Stores the caller's array itself rather than a copy, so later edits to that array show through
   * getChanges.
   */
  public void setChanges(ElementChange[] changes)
  {
    this.Changes = changes;
  }

  public int getSessionId()
  {
    return SessionId;
  }

  public void setSessionId(int sessionId)
  {
    SessionId = sessionId;
  }

  public String getSourse()
  {
    return Sourse;
  }

  public void setSourse(String sourse)
  {
    Sourse = sourse;
  }
}
