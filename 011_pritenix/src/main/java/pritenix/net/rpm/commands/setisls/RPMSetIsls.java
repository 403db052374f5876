package pritenix.net.rpm.commands.setisls;

import java.util.Enumeration;
import java.util.Vector;

import pritenix.net.rpm.RPMActionEndTag;
import pritenix.net.rpm.RPMActionTag;
import pritenix.net.rpm.RPMAsynchronousResponse;
import pritenix.net.rpm.RPMInfoTag;
import pritenix.net.rpm.RPMParameter;
import pritenix.net.rpm.RPMSynchronousResponse;
import pritenix.net.rpm.RPMValue;
import pritenix.net.rpm.commands.RPMBasicCommand;
import pritenix.net.rpm.commands.RPMException;
import pritenix.signalmaster.data.DataIsl;

/**
 * This Implementation of RPMCommand can be used to execute the RPM command islw which sets input
 * storage locations.
 */
public class RPMSetIsls extends RPMBasicCommand {

  /**
   * Creates a new instance.
   */
  public RPMSetIsls() {
  }

  /**
   * RPM function name of this command (may be empty (not null) is command shall not be called).
   *
   * @return the RPM function name
   */
  @Override
  public String getRPMName() {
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
   * Delivers for all action tags out of the response the ActionCode and ActionEndcode and
   * translates them.
   *
   * @param Response received set isl response (may be null (called internal) or an illegal
   *                 instance)
   * @return data: a <code>Vector</code> with one entry for each action tag (vector may have no
   * elements); the entry is a <code>DataIsl</code> if the action end error code is 0,
   * otherwise <code>null</code>
   * @throws RPMException if there is a protocol-error and the command doesn't react on an error
   *                      (e.g. string to integer conversion errors)
   */
  @Override
  public Object getData(RPMAsynchronousResponse Response) throws RPMException {
    if (Response == null) return null;

    /* Test response type */
    RPMSynchronousResponse SResponse;
    try {
      SResponse = (RPMSynchronousResponse) Response;
    } catch (ClassCastException ErrorException) {
      throw new RPMException("Response is not synchronous");
    }

    /* Analyse action tags for all ISL data */
    Vector Data = new Vector();

    // Each action tag adds exactly one entry, in response order. RPMSetInputStorageLocations
    // matches entries to the request by index, so no tag may be skipped.
    Enumeration EnumActions = SResponse.getActionTags();
    while (EnumActions.hasMoreElements()) {
      RPMActionTag Tag = (RPMActionTag) EnumActions.nextElement();

      /* Complete */
      if (!Tag.isComplete()) throw new RPMException("Action tag is not complete");

      /* Error Code */
      Long ActionCode = Tag.getActionCode();
      if (ActionCode == null) throw new RPMException("No Action Code available");

      // Every tag must carry lACTION_CODE_SETISL (5). A single wrong tag rejects the whole
      // response.
      if (!ActionCode.equals(new Long(lACTION_CODE_SETISL)))
        throw new RPMException("Invalid Action Code");

      Vector InfoTags = Tag.getInfoTags();

      RPMInfoTag InfoTag = null;
      // Only the first info tag is used. If there is none, InfoTag stays null.
      if (InfoTags.size() > 0) InfoTag = (RPMInfoTag) InfoTags.elementAt(0);

      if ((InfoTag != null) && (!InfoTag.isComplete())) throw new RPMException(
          "Info tag is not complete");

      RPMActionEndTag ETag = Tag.getActionEndTag();
      if (ETag == null) throw new RPMException("Action end tag is not available");

      boolean bIslWasSet = false;
      int nErrorNr = ETag.getError();
      // Only error 0 counts as set. Any other error adds a null entry instead of throwing.
      if (nErrorNr == 0) bIslWasSet = true;

      /* Determine which isl has been set */
      DataIsl FoundIsl = null;
      // A set isl without an info tag reaches determineIsl() with null and fails with "Isl number
      // is not available", aborting the whole response.
      if (bIslWasSet) FoundIsl = determineIsl(InfoTag);

      Data.addElement(FoundIsl);
    }

    return Data;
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

  /**
   * Analyses the given info tag for an isl tag and returns the information as an instance of
   * DataIsl.
   *
   * @param InfoTag info tag which was received for an isl (maybe <code>null</code>)
   *
   * @return an instance of DataIsl built due to the given data
   * @throws RPMException if there are missing parameters in the info tag
   */
  private DataIsl determineIsl(RPMInfoTag InfoTag) throws RPMException {
    int nIslNr = -1;

    /* Determine isl number */
    try {
      // A missing parameter or value anywhere in this chain surfaces as a NullPointerException and
      // is mapped to "not available".
      RPMParameter IslNr = InfoTag.getParameter(szISL_NR_PARAM);
      RPMValue Value = IslNr.getValue();
      String szValue = (String) Value.getValue();
      nIslNr = Integer.valueOf(szValue).intValue();
      // Numbers below 1 are rejected the same way as non-numeric text. Example: "0" gives "Isl
      // number is not a number".
      if (nIslNr < 1) throw new NumberFormatException();
    } catch (NullPointerException ErrorException) {
      throw new RPMException("Isl number is not available");
    } catch (NumberFormatException ErrorException) {
      throw new RPMException("Isl number is not a number");
    }

    /* Determine isl value */
    float fIslValue;
    try {
      RPMParameter IslValue = InfoTag.getParameter(szISL_VALUE_PARAM);
      RPMValue Value = IslValue.getValue();
      String szValue = (String) Value.getValue();
      // Float.valueOf() does not accept "INF" or "NAN", so these spellings are mapped by hand. The
      // comparison ignores case, and the leading-space forms are listed explicitly.
      if ((szValue.equalsIgnoreCase("+INF")) || (szValue.equalsIgnoreCase("INF"))
          || (szValue.equalsIgnoreCase(" INF"))) fIslValue = Float.POSITIVE_INFINITY;
      else if (szValue.equalsIgnoreCase("-INF")) fIslValue = Float.NEGATIVE_INFINITY;
      else //
      if ((szValue.equalsIgnoreCase("+NAN")) || (szValue.equalsIgnoreCase("-NAN"))
          || (szValue.equalsIgnoreCase("NAN"))
          || (szValue.equalsIgnoreCase(" NAN"))) fIslValue = Float.NaN;
      else fIslValue = Float.valueOf(szValue).floatValue();
    } catch (NullPointerException ErrorException) {
      throw new RPMException("Isl value is not available");
    } catch (NumberFormatException ErrorException) {
      throw new RPMException("Isl value is not a valid number");
    }

    return new DataIsl(nIslNr, fIslValue);
  }

  /* Action Code */
  final long lACTION_CODE_SETISL = 5;

  /* Info tag parameter names */
  private final String szISL_NR_PARAM = "ISL";
  /**
   * Info tag parameter names as they appear in the response. determineIsl() needs both.
   */
  private final String szISL_VALUE_PARAM = "VALUE";

  /* Check Tag */
  private final int[] anCT_RPM_ERROR_CODES = {
      0,
      1,
      2
  };
  private final String[] aszCT_RPM_ERROR_TEXT = {
      "No error",
      "Parameter is missing",
      "Invalid parameter"
  };

  /* Action End Tag */
  private final int[] anAET_RPM_ERROR_CODES = {
      0,
      3
  };
  /**
   * Texts pair with codes by position: code 3 pairs with index 1.
   */
  private final String[] aszAET_RPM_ERROR_TEXT = {
      "No error",
      "Isl can't be set or invalid isl"
  };

  /* Error Codes in End Tag */
  private final int[] anET_RPM_ERROR_CODES = {0};

  /* Error Texts in End Tag */
  private final String[] aszET_RPM_ERROR_TEXT = {"No error"};

  /* Members to return information about the command */
  private String szRpmName = "/islw";
  /**
   * "i" carries the "nr:value" list. "store" is sent only when RPMSetInputStorageLocations was
   * created with bStore true.
   */
  private final String[] aszParameters = {"i", "store"};
}
