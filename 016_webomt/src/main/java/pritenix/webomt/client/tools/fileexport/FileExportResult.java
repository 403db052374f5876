/*
 * Serializable result of an export holding an error flag and a message, which default to false and
 * null until set.
 */
package pritenix.webomt.client.tools.fileexport;

import java.io.Serializable;

public class FileExportResult implements Serializable
{
  private boolean Error;
  private String Message;

  public boolean isError()
  {
    return Error;
  }

  public String getMessage()
  {
    return Message;
  }

  public void setError(boolean Error)
  {
    this.Error = Error;
  }

  public void setMessage(String Message)
  {
    this.Message = Message;
  }
}
