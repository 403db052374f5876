/*
 * Builds device errors of each concrete kind as anonymous subclasses whose buildDescription always
 * passes a fixed problem name, whatever name the caller gives. The typed Make methods map a
 * DETAIL_ID_ constant to a prefix text and set the detail to that prefix plus the caller's detail.
 * They attach the given cause and keep only the message of the given exception. An unsupported
 * detail id is logged, but the error is still built, with an empty prefix. The detail texts built
 * here are what AbnormalStates.ErrHasType searches when it matches I/O and ISL problems.
 */
package pritenix.webomt.net.online;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Produces Device Errors.
 **/
public class ErrFactory implements ErrConstants
  {
  /**error to produce further errors with all constants filled but type*/
  public static final ConnectErr ERR_CONNECTION = MakeConnectErr("", null, null, ErrConstants.DETAIL_ID_DUMMY);
  /**error to produce further errors with all constants filled but type*/
  public static final ChecksumErr ERR_CHKSUM_CHANGED = MakeChecksumErr(TYPE_TXT_DUMMY, null, null, ErrConstants.DETAIL_ID_CHANGED);
  /**error to produce further errors with all constants filled but type*/
  public static final AddressErr ERR_ADDRESS = MakeAddressErr("", null, null, ErrConstants.DETAIL_ID_DUMMY);


  /**
   * Exercises the factory by building an AddressErr with an unknown error as its cause and
   * printing it, then extending the cause chain and printing its end.
   */
  public static void main(String[] args)
    {
    AddressErr addr = MakeAddressErr("det", null, null, ErrConstants.DETAIL_ID_DUMMY);
    DeviceErr unk = MakeUnknownErr("un", null);
    addr.setCause(unk);
    addr.setExc("exci");
    unk.setExc("");
    System.out.println(addr);
    // addr is printed twice in a row with no change between the two calls.
    System.out.println(addr);
    DeviceErr unk2 = MakeUnknownErr("222", null);
    unk.setCause(unk2);
    unk2.setCause(addr);
    System.out.println(unk2);
    }

  //produces an AddressErr
  public static AddressErr MakeAddressErr(String szDetail, DeviceErr Cause, Exception Exc, int nProblemType)
    {
    // nProblemType is matched against DETAIL_ID_ constants, not the TYPE_ID_ ones, so passing a
    // TYPE_ID_ value falls into the default branch.
    AddressErr Err = null;
    String szType = "";

    // Example: detail "port" with DETAIL_ID_INVALID gives "INVALID:port", while DETAIL_ID_DUMMY
    // gives "DUMMY" followed by the detail.
    switch(nProblemType)
      {
      case ErrConstants.DETAIL_ID_DUMMY:
        szType = TYPE_TXT_DUMMY;
        break;
      case ErrConstants.DETAIL_ID_INVALID:
        szType = DETAIL_TXT_INVALID;
        break;
      case ErrConstants.DETAIL_ID_MISSING:
        szType = DETAIL_TXT_MISSING;
        break;
      // The default branch only logs, so with an id such as DETAIL_ID_ERROR, szType stays "" and
      // the detail becomes just szDetail.
      default:
        String szMessage = "unsupported problem type for addresses: ";
        // Logger is null while the static prototype constants above are being initialized, because
        // static fields initialize in text order and Logger is declared last; this check keeps
        // those early calls from failing.
        if (Logger != null)
          Logger.error(szMessage + nProblemType);
        break;
      }

    // The override drops szProblemName and hands the superclass "AddressErr", so every error from
    // this method is described under the same name.
    Err = new AddressErr()
      {
      protected String buildDescription(String szProblemName, String szCause)
        {
        return super.buildDescription("AddressErr", szCause);
        }
      };
    // With a null szDetail, string concatenation yields the prefix followed by "null".
    Err.setDetail(szType + szDetail);
    Err.setCause(Cause);
    // Only the message text of Exc is stored, not the exception; a null Exc leaves the stored
    // exception text unset.
    if (Exc != null)
      Err.setExc(Exc.getMessage());
    return Err;
    }

  //produces a ConnectErr
  public static ConnectErr MakeConnectErr(String szDetail, DeviceErr Cause, Exception Exc, int nProblemType)
    {
    ConnectErr Err = null;
    String szType = "";

    // Connection errors accept only the dummy and unavailable ids; the ERR_CONNECTION prototype
    // uses the dummy id with an empty detail, giving the detail "DUMMY".
    switch(nProblemType)
      {
      case ErrConstants.DETAIL_ID_DUMMY:
        szType = TYPE_TXT_DUMMY;
        break;
      case ErrConstants.DETAIL_ID_UNAVAILABLE:
        szType = DETAIL_TXT_UNAVAILABLE;
        break;
      default:
        String szMessage = "unsupported problem type for connections: ";
        if (Logger != null)
          Logger.error(szMessage + nProblemType);
        break;
      }

    Err = new ConnectErr()
      {
      protected String buildDescription(String szProblemName, String szCause)
        {
        return super.buildDescription("ConnectErr", szCause);
        }
      };
    Err.setDetail(szType + szDetail);
    Err.setCause(Cause);
    if (Exc != null)
      Err.setExc(Exc.getMessage());
    return Err;
    }

  //produces an ChecksumErr
  public static ChecksumErr MakeChecksumErr(String szDetail, DeviceErr Cause, Exception Exc, int nProblemType)
    {
    ChecksumErr Err = null;
    String szType = "";

    // This is the only factory here that accepts DETAIL_ID_CHANGED for checksums; the
    // ERR_CHKSUM_CHANGED prototype passes TYPE_TXT_DUMMY as its detail, so its detail is
    // "CHANGED:DUMMY".
    switch(nProblemType)
      {
      case ErrConstants.DETAIL_ID_CHANGED:
        szType = DETAIL_TXT_CHANGED;
        break;
      case ErrConstants.DETAIL_ID_DUMMY:
        szType = TYPE_TXT_DUMMY;
        break;
      case ErrConstants.DETAIL_ID_INVALID:
        szType = DETAIL_TXT_INVALID;
        break;
      case ErrConstants.DETAIL_ID_MISSING:
        szType = DETAIL_TXT_MISSING;
        break;
      default:
        String szMessage = "unsupported problem type for configuration checksums: ";
        if (Logger != null)
          Logger.error(szMessage + nProblemType);
        break;
      }

    Err = new ChecksumErr()
      {
      protected String buildDescription(String szProblemName, String szCause)
        {
        return super.buildDescription("ChecksumErr", szCause);
        }
      };
    Err.setDetail(szType + szDetail);
    Err.setCause(Cause);
    if (Exc != null)
      Err.setExc(Exc.getMessage());
    return Err;
    }

  //produces an SerialnumErr
  public static SerialnumErr MakeSerialnumErr(String szDetail, DeviceErr Cause, Exception Exc, int nProblemType)
    {
    SerialnumErr Err = null;
    String szType = "";

    // Serial number errors accept the same four ids as checksum errors: changed, dummy, invalid
    // and missing.
    switch(nProblemType)
      {
      case ErrConstants.DETAIL_ID_CHANGED:
        szType = DETAIL_TXT_CHANGED;
        break;
      case ErrConstants.DETAIL_ID_DUMMY:
        szType = TYPE_TXT_DUMMY;
        break;
      case ErrConstants.DETAIL_ID_INVALID:
        szType = DETAIL_TXT_INVALID;
        break;
      case ErrConstants.DETAIL_ID_MISSING:
        szType = DETAIL_TXT_MISSING;
        break;
      default:
        String szMessage = "unsupported problem type for serialnumbers: ";
        if (Logger != null)
          Logger.error(szMessage + nProblemType);
        break;
      }

    Err = new SerialnumErr()
      {
      protected String buildDescription(String szProblemName, String szCause)
        {
        return super.buildDescription("SerialnumErr", szCause);
        }
      };
    Err.setDetail(szType + szDetail);
    Err.setCause(Cause);
    if (Exc != null)
      Err.setExc(Exc.getMessage());
    return Err;
    }

  //produces an unspecific Error
  public static DeviceErr MakeUnknownErr(String szDetail, Exception Exc)
    {
    // Unlike the typed factories, this one takes no cause and adds no prefix, and its description
    // uses an empty problem name. AbnormalStates can only match such an error by type through its
    // detail text, so a caller wanting an I/O or ISL match must include "I/O " or "ISL " in
    // szDetail.
    DeviceErr Err = new DeviceErr()
      {
      protected String buildDescription(String szProblemName, String szCause)
        {
        return super.buildDescription("", szCause);
        }
      };
    Err.setDetail(szDetail);
    if (Exc != null)
      Err.setExc(Exc.getMessage());
    return Err;
    }

  public static HttpErr MakeHttpErr(String szDetail, DeviceErr Cause, Exception Exc, int nProblemType)
    {
    HttpErr Err = null;
    String szType = "";

    // HTTP errors accept the dummy, error and unauthorized ids; for example DETAIL_ID_UNAUTHORIZED
    // with "login" gives "UNAUTHORIZED:login".
    switch(nProblemType)
      {
      case ErrConstants.DETAIL_ID_DUMMY:
        szType = TYPE_TXT_DUMMY;
        break;
      case ErrConstants.DETAIL_ID_ERROR:
        szType = DETAIL_TXT_ERROR;
        break;
      case ErrConstants.DETAIL_ID_UNAUTHORIZED:
        szType = DETAIL_TXT_UNAUTHORIZED;
        break;
      default:
        String szMessage = "unsupported problem type for HTTP: ";
        if (Logger != null)
          Logger.error(szMessage + nProblemType);
        break;
      }

    Err = new HttpErr()
      {
      protected String buildDescription(String szProblemName, String szCause)
        {
        return super.buildDescription("HttpErr", szCause);
        }
      };
    Err.setDetail(szType + szDetail);
    Err.setCause(Cause);
    if (Exc != null)
      Err.setExc(Exc.getMessage());
    return Err;
    }

  public static ModbusErr MakeModbusErr(String szDetail, DeviceErr Cause, Exception Exc, int nProblemType)
    {
    ModbusErr Err = null;
    String szType = "";

    // ModbusTCP errors accept only the dummy and error ids.
    switch(nProblemType)
      {
      case ErrConstants.DETAIL_ID_DUMMY:
        szType = TYPE_TXT_DUMMY;
        break;
      case ErrConstants.DETAIL_ID_ERROR:
        szType = DETAIL_TXT_ERROR;
        break;
      default:
        String szMessage = "unsupported problem type for ModbusTCP: ";
        if (Logger != null)
          Logger.error(szMessage + nProblemType);
        break;
      }

    Err = new ModbusErr()
      {
      protected String buildDescription(String szProblemName, String szCause)
        {
        return super.buildDescription("ModbusErr", szCause);
        }
      };
    Err.setDetail(szType + szDetail);
    Err.setCause(Cause);
    if (Exc != null)
      Err.setExc(Exc.getMessage());
    return Err;
    }

  public static DeviceTypeErr MakeDeviceTypeErr(String szDetail, DeviceErr Cause, Exception Exc, int nProblemType)
    {
    DeviceTypeErr Err = null;
    String szType = "";

    // Device type errors accept dummy, invalid and unsupported, but not missing.
    switch(nProblemType)
      {
      case ErrConstants.DETAIL_ID_DUMMY:
        szType = TYPE_TXT_DUMMY;
        break;
      case ErrConstants.DETAIL_ID_INVALID:
        szType = DETAIL_TXT_INVALID;
        break;
      case ErrConstants.DETAIL_ID_UNSUPPORTED:
        szType = DETAIL_TXT_UNSUPPORTED;
        break;
      default:
        String szMessage = "unsupported problem type for device types: ";
        if (Logger != null)
          Logger.error(szMessage + nProblemType);
        break;
      }

    Err = new DeviceTypeErr()
      {
      protected String buildDescription(String szProblemName, String szCause)
        {
        return super.buildDescription("DeviceTypeErr", szCause);
        }
      };
    Err.setDetail(szType + szDetail);
    Err.setCause(Cause);
    if (Exc != null)
      Err.setExc(Exc.getMessage());
    return Err;
    }

  /**
   * AbnormalStates.ErrHasType treats an OutdatedSystemErr as TYPE_ID_INCOMPATIBLE, so errors built
   * here answer incompatible-system queries.
   */
  public static OutdatedSystemErr MakeOutdatedSystemErr(String szDetail, DeviceErr Cause, Exception Exc, int nProblemType)
    {
    OutdatedSystemErr Err = null;
    String szType = "";

    // This factory accepts the widest set of ids: dummy, invalid, missing and unsupported.
    switch(nProblemType)
      {
      case ErrConstants.DETAIL_ID_DUMMY:
        szType = TYPE_TXT_DUMMY;
        break;
      case ErrConstants.DETAIL_ID_INVALID:
        szType = DETAIL_TXT_INVALID;
        break;
      case ErrConstants.DETAIL_ID_MISSING:
        szType = DETAIL_TXT_MISSING;
        break;
      case ErrConstants.DETAIL_ID_UNSUPPORTED:
        szType = DETAIL_TXT_UNSUPPORTED;
        break;
      default:
        String szMessage = "unsupported problem type for outdated system: ";
        if (Logger != null)
          Logger.error(szMessage + nProblemType);
        break;
      }

    Err = new OutdatedSystemErr()
      {
      protected String buildDescription(String szProblemName, String szCause)
        {
        return super.buildDescription("OutdatedSystemErr", szCause);
        }
      };
    Err.setDetail(szType + szDetail);
    Err.setCause(Cause);
    if (Exc != null)
      Err.setExc(Exc.getMessage());
    return Err;
    }

  /**
   * Shares the "online" log category with AbnormalStates through Online.LOG_CATEGORY.
   */
  private static Log Logger = LogFactory.getLog(Online.LOG_CATEGORY);
  }
