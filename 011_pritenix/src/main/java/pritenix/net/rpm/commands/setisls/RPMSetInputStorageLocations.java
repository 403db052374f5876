package pritenix.net.rpm.commands.setisls;

import java.util.Enumeration;
import java.util.Vector;

import pritenix.net.rpm.RPMComfortHandler;
import pritenix.net.rpm.RPMCommand;
import pritenix.net.rpm.RPMHandler;
import pritenix.net.rpm.RPMProtocolException;
import pritenix.net.rpm.RPMRequestException;
import pritenix.net.rpm.commands.RPMException;
import pritenix.signalmaster.data.DataIsl;

/**
 * This implementation of RPMComfortHandler can be used to set one or more input storage locations
 * (isl).
 */
public class RPMSetInputStorageLocations implements RPMComfortHandler {

  /**
   * Creates a new instance. The parameter store will not be used.
   */
  public RPMSetInputStorageLocations() {
    this(false);
  }

  /**
   * Creates a new instance.
   *
   * @param bStore <code>true</code> means that the parameter store is sent with the request,
   *               <code>false</code> means that it is left out
   */
  public RPMSetInputStorageLocations(boolean bStore) {
    // Both result arrays start null, so the getters return null until setIsls() has evaluated a
    // response.
    Handler = new RPMHandler(Command);
    aoSetIsls = null;
    anNotSetIsls = null;

    this.bStore = bStore;
  }

  /**
   * Sets all input storage locations specified by the array of input storage locations (see
   * pritenix.signalmaster.data.DataIsl).
   *
   * @param szHost  device address
   * @param aoIsls  array with wanted input storage locations
   * @return <code>true</code> if all wanted isl were successfully set
   *
   * @throws NullPointerException     if parameter is <code>null</code>
   * @throws IllegalArgumentException if one of the parameters is invalid
   */
  public synchronized boolean setIsls(String szHost, DataIsl[] aoIsls)
      throws NullPointerException, IllegalArgumentException {

    /* Test parameters */
    if (szHost == null) throw new NullPointerException();
    if (szHost.equals("")) throw new IllegalArgumentException();
    if (aoIsls == null) throw new NullPointerException();
    // At least one isl is required. An empty array would produce an empty "i" parameter.
    if (aoIsls.length < 1) throw new IllegalArgumentException();

    // Cleared first so that a call aborted by an exception never exposes results from an earlier
    // call.
    aoSetIsls = null;
    anNotSetIsls = null;
    boolean bGeneralError = true;

    boolean bSuccess = false;
    // Set to the number requested and counted down once per returned result. It ends at 0 only if
    // the device answered for every isl.
    int nNrOfIsls = -1;
    try {

      /* Build parameter string */
      StringBuffer Parameter = new StringBuffer();
      for (int nIsl = 0; nIsl < aoIsls.length; nIsl++) {
        // Produces "nr:value" pairs joined by commas. Example: isl 3 = 1.5 and isl 7 = 2.0 give
        // "3:1.5,7:2.0".
        if (nIsl > 0) Parameter.append(szISLS_SEPARATOR);

        Parameter.append(aoIsls[nIsl].getNr());
        Parameter.append(szISL_NR_VALUE_SEPARATOR);
        Parameter.append(aoIsls[nIsl].getValue());
      }

      /* Build RPM command parameters */
      int nNumParams = bStore ? 2 : 1;
      String[] aszParameter = new String[nNumParams];
      aszParameter[0] = Parameter.toString();
      if (bStore) {
        aszParameter[1] = "1";
      }

      nNrOfIsls = aoIsls.length;

      /* Request data from device */
      Handler.send(szHost, aszParameter, false);

      /* Retrieve results */
      Boolean GeneralResult = Handler.isOkay();
      if ((GeneralResult != null) && (GeneralResult.booleanValue() == true)) {
        bGeneralError = false;
      }
    } catch (RPMRequestException ErrorException) {
      System.out.println("RPMSetInputStorageLocations: setIsls() " + ErrorException);
    } catch (RPMProtocolException ErrorException) {
    }

    try {
      Vector Data = (Vector) Handler.getResult();

      /* Pick out wanted data */
      Enumeration EnumData = Data.elements();
      boolean bError = false;
      int nIsl = 0;
      Vector IslsSet = new Vector();
      Vector IslsNotSet = new Vector();
      while (EnumData.hasMoreElements()) {
        // More results than isls requested is treated as a protocol error. In that case both
        // result arrays stay null.
        if (nIsl >= aoIsls.length) throw new RPMException("Fatal error 1 during isl modification");

        nNrOfIsls--;

        Object oElement = EnumData.nextElement();

        // A null entry means the device did not set this isl. Its number is taken from the request
        // at the same index.
        if (oElement == null) {
          IslsNotSet.addElement(new Integer(aoIsls[nIsl].getNr()));
          bError = true;
        } else {
          DataIsl CurrentIsl = (DataIsl) oElement;

          // Results must arrive in request order. A mismatched isl number aborts the whole
          // evaluation.
          if (aoIsls[nIsl].getNr() != CurrentIsl.getNr())
            throw new RPMException("Fatal error 2 during isl modification");
          IslsSet.addElement((DataIsl) oElement);
        }

        nIsl++;
      }

      // Fewer results than requested: the unanswered tail counts as not set. Example: 4 sent and 3
      // answered leaves nNrOfIsls at 1, and the isl at index 3 is added.
      if (nNrOfIsls > 0) {
        for (int nCount = nIsl; nCount < aoIsls.length; nCount++)
          IslsNotSet.addElement(new Integer(aoIsls[nCount].getNr()));
      }

      // Both arrays are filled even when false is returned, so partial results stay available
      // through the getters.
      int nSize = IslsNotSet.size();
      anNotSetIsls = new Integer[nSize];
      for (int nCount = 0; nCount < nSize; nCount++)
        anNotSetIsls[nCount] = (Integer) IslsNotSet.elementAt(nCount);

      nSize = IslsSet.size();
      aoSetIsls = new DataIsl[nSize];
      for (int nCount = 0; nCount < nSize; nCount++)
        aoSetIsls[nCount] = (DataIsl) IslsSet.elementAt(nCount);

      // Success needs every isl answered, none rejected, and an okay from the handler.
      if ((!bError) && (nNrOfIsls == 0)) {
        if (!bGeneralError) {
          bSuccess = true;
        }
      }
    } catch (RPMException ErrorException) {
      System.out.println("RPMSetInputStorageLocations: setIsls() " + ErrorException);
    }

    return bSuccess;
  }

  /**
   * Delivers data (an array of DataIsl) of successfully set input storage locations. Then the
   * result is set to <code>null</code>.
   *
   * @return an array of DataIsl which contains input storage locations successfully set by a
   * call of setIsls(). If there is no stored data <code>null</code> is returned.
   *
   * @see pritenix.net.rpm.commands.setisls.RPMSetInputStorageLocations#setIsls
   */
  public synchronized DataIsl[] getSetIslsData() {
    // One-shot read: a second call returns null until the next setIsls().
    if (aoSetIsls != null) {
      DataIsl[] Temp = aoSetIsls;
      aoSetIsls = null;

      return Temp;
    } else return null;
  }

  /**
   * Delivers data (an array of Integer) of input storage locations which they couldn't be set due
   * to an error. Then the result is set to <code>null</code>.
   *
   * @return an array of Integer which contains numbers of input storage locations an error occured
   * by setting with a call of setIsls(). If there is no stored data <code>null</code> is returned.
   *
   * @see pritenix.net.rpm.commands.setisls.RPMSetInputStorageLocations#setIsls
   */
  public synchronized Integer[] getNotSetIslNrsData() {
    // One-shot read, independent of getSetIslsData().
    if (anNotSetIsls != null) {
      Integer[] Temp = anNotSetIsls;
      anNotSetIsls = null;

      return Temp;
    } else return null;
  }

  /**
   * Returns used handler.
   *
   * @return used instance of RPMHandler
   */
  @Override
  public RPMHandler getUsedRPMHandler() {
    return Handler;
  }

  /**
   * Returns used command instance.
   *
   * @return used instance of RPMCommand
   */
  @Override
  public RPMCommand getUsedRPMCommand() {
    return Command;
  }

  /**
   * These separators must match the format the device expects in the "i" parameter.
   */
  private final String szISL_NR_VALUE_SEPARATOR = ":";
  private final String szISLS_SEPARATOR = ",";

  /* Used command and command generic */
  private RPMHandler Handler;
  private RPMSetIsls Command = new RPMSetIsls();

  /* Send options */
  private boolean bStore;

  /* Set input storage locations */
  private DataIsl[] aoSetIsls;

  /* Numbers of unset input storage locations */
  private Integer[] anNotSetIsls;
}
