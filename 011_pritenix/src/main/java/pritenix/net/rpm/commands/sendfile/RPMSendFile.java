package pritenix.net.rpm.commands.sendfile;

import java.util.Enumeration;

import pritenix.net.rpm.RPMActionEndTag;
import pritenix.net.rpm.RPMActionTag;
import pritenix.net.rpm.RPMAsynchronousResponse;
import pritenix.net.rpm.RPMSynchronousResponse;
import pritenix.net.rpm.commands.RPMBasicCommand;
import pritenix.net.rpm.commands.RPMException;

/**
 * This implementation of RPMCommand can be used to execute the RPM command sendfile.
 */
public class RPMSendFile extends RPMBasicCommand {

  /**
   * Creates a new instance.
   */
  public RPMSendFile() {
    // ActionTag stays null until getData() accepts a response.
    ActionTag = null;
  }

  /**
   * RPM function name of this command (may be empty (not null) is command shall not be called).
   *
   * @return the RPM function name
   */
  @Override
  public String getRPMName() {
    // This name is sent for both RPMSendAnyFile and RPMSendSingleFile.
    return szRpmName;
  }

  /**
   * Parameters of the command.
   *
   * @return parameters of the command (may be null is no parameters are necessary, a zero element
   * array is not allowed)
   */
  @Override
  public String[] getRequestParameters() {
    return aszParameters;
  }

  /**
   * Kind of command (synchronous or asynchronous).
   *
   * @return <code>true</code> means synchronous, <code>false</code> means asynchronous
   */
  @Override
  public boolean isSynchronous() {
    return true;
  }

  /**
   * Delivers for the first action tag out of the response the ActionCode and ActionEndcode and
   * translates them.
   *
   * @param Response recevied response (may be null (called internal) or an illegal instance)
   * @return data: <code>true</code> - the actionend error code is 0, <code>false</code> - the
   * error code is greater than 0
   * @throws RPMException if there is a protocol-error
   */
  @Override
  public Object getData(RPMAsynchronousResponse Response) throws RPMException {
    // A null response gives a null result, which callers treat as "not sent".
    if (Response == null) return null;

    /* Test response type */
    RPMSynchronousResponse SResponse;
    // A wrong response type is reported as an RPMException, not a ClassCastException.
    try {
      SResponse = (RPMSynchronousResponse) Response;
    } catch (ClassCastException ErrorException) {
      throw new RPMException("Response is not synchronous");
    }

    /* Analyse action tag */
    Enumeration EnumActions = SResponse.getActionTags();
    if (!EnumActions.hasMoreElements()) throw new RPMException("No RPM Action Tag found");
    // Only the first action tag is evaluated. Any further tags are ignored.
    RPMActionTag Tag = (RPMActionTag) EnumActions.nextElement();

    /* Error Code */
    Long ActionCode = Tag.getActionCode();
    if (ActionCode == null) throw new RPMException("No Action Code available");
    // The action code must be exactly lACTION_CODE (2). Any other value is a protocol error.
    if (!ActionCode.equals(new Long(lACTION_CODE)))
      throw new RPMException("Invalid Action Code");

    /* Action Tag completed */
    if (!Tag.isComplete()) throw new RPMException("Action tag is not complete");
    // Stored only after the code and completeness checks have passed, so a rejected tag is never
    // kept.
    ActionTag = Tag;

    /* Action Endtag */
    RPMActionEndTag ETag = Tag.getActionEndTag();
    if (ETag == null) throw new RPMException("Action end tag is not available");

    // Error 0 gives TRUE and any positive error gives FALSE. Only a negative error number is a
    // protocol error.
    int nErrorNr = ETag.getError();
    if (nErrorNr == 0) return new Boolean(true);
    else if (nErrorNr > 0) return new Boolean(false);
    else throw new RPMException("Illegal Error Number in Action End Tag");
  }

  /**
   * Returns valid CheckTag error codes.
   *
   * @return array with valid CheckTag error codes
   */
  @Override
  public int[] getCheckTagRPMErrorCodes() {
    return anCT_RPM_ERROR_CODES;
  }

  /**
   * Returns valid ActionEndTag error codes.
   *
   * @return array with valid ActionEndTag error codes
   */
  @Override
  public int[] getActionEndTagRPMErrorCodes() {
    return anAET_RPM_ERROR_CODES;
  }

  /**
   * Returns valid EndTag codes.
   *
   * @return array with valid EndTag error codes
   */
  @Override
  public int[] getEndTagRPMErrorCodes() {
    return anET_RPM_ERROR_CODES;
  }

  /**
   * Returns valid CheckTag error texts
   *
   * @return array with valid CheckTag error texts
   */
  @Override
  public String[] getCheckTagRPMErrorText() {
    return aszCT_RPM_ERROR_TEXT;
  }

  /**
   * Return valid ActionEndTag error texts
   *
   * @return array with valid ActionEndTag error texts
   */
  @Override
  public String[] getActionEndTagRPMErrorText() {
    return aszAET_RPM_ERROR_TEXT;
  }

  /**
   * Returns valid EndTag error texts.
   *
   * @return array with valid EndTag error texts
   */
  @Override
  public String[] getEndTagRPMErrorText() {
    return aszET_RPM_ERROR_TEXT;
  }

  /* Action Code */
  final long lACTION_CODE = 2;

  /* Check Tag */
  private final int[] anCT_RPM_ERROR_CODES = {
      0,
      1,
      2,
      3
  };
  /**
   * Each text sits at the same index as its code in anCT_RPM_ERROR_CODES. Keep both arrays the
   * same length and order.
   */
  private final String[] aszCT_RPM_ERROR_TEXT = {
      "No error",
      "Parameter filename missing",
      "Parameter filename invalid",
      "Invalid target path"
  };


  /* Action End Tag */
  private final int[] anAET_RPM_ERROR_CODES = {
      0,
      1,
      4
  };
  /**
   * The codes are not contiguous, so texts pair with codes by position: code 4 pairs with index 2,
   * "Unable to move file".
   */
  private final String[] aszAET_RPM_ERROR_TEXT = {
      "No error",
      "File not found",
      "Unable to move file"
  };

  /* Error Codes in End Tag */
  private final int[] anET_RPM_ERROR_CODES = {0};

  /* Error Texts in End Tag */
  private final String[] aszET_RPM_ERROR_TEXT = {"No error"};

  /* Action Tag */
  private RPMActionTag ActionTag;

  /* Members to return information about the command */
  private String szRpmName = "/upcfg/file";
  /**
   * Callers fill their parameter arrays in this order. RPMSendSingleFile leaves tpath and spath
   * null.
   */
  private String[] aszParameters = {"filename", "tpath", "spath"};
}
