package pritenix.net.rpm.commands.setports;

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
import pritenix.signalmaster.data.DataValue;

/**
 * Synchronous command "/islw" that sets ports on a host. getData turns every action tag of the
 * answer into one list element, in tag order.
 */
public class RPMSetPorts extends RPMBasicCommand
{
  /**
   * Every action tag in the answer must carry this code. One tag with a different code rejects the
   * whole answer.
   */
  final long lACTION_CODE_SETPORT = 11;

  @Override
  public String getRPMName()
  {
    return szRpmName;
  }

  @Override
  public String[] getRequestParameters()
  {
    return aszParameters;
  } // getRequestParameters

  /**
   * Gibt an ob das Kommando synchron funktioniert
   *
   * @return true, wenn synchron
   */
  @Override
  public boolean isSynchronous()
  {
    return true;
  }

  /**
   * null wird zur?ckgegeben, wenn keine Antwort vorliegt.
   */
  @Override
  public Object getData(RPMAsynchronousResponse Response)
      throws RPMException
  {
    // No answer yields null, not an empty list, so callers can tell "no answer" apart from "no
    // action tags".
    if(Response == null)
    {
      return null;
    }

    RPMSynchronousResponse SResponse = null;

    try
    {
      // Only synchronous responses carry action tags. Any other response type is reported as an
      // RPMException.
      SResponse = (RPMSynchronousResponse)Response;
    }
    catch(ClassCastException ErrorException)
    {
      throw new RPMException("Response is not synchronous");
    }

    // One element per action tag, in the order received. RPMSetSpecificPorts pairs these elements
    // with the requested ports by position.
    Vector Data = new Vector();

    Enumeration EnumActions = SResponse.getActionTags();

    while(EnumActions.hasMoreElements())
    {
      RPMActionTag Tag = (RPMActionTag)EnumActions.nextElement();

      if(!Tag.isComplete())
      {
        throw new RPMException("Action tag is not complete");
      }

      Long ActionCode = Tag.getActionCode();

      if(ActionCode == null)
      {
        throw new RPMException("No Action Code available");
      }

      if(!ActionCode.equals(new Long(lACTION_CODE_SETPORT)))
      {
        throw new RPMException("Invalid Action Code");
      }

      Vector InfoTags = Tag.getInfoTags();
      RPMInfoTag InfoTag = null;

      // Only the first info tag is read and any further ones are ignored. With no info tag, a port
      // answered with error 0 or 1 ends in "Port number is not available" inside determinePort.
      if(InfoTags.size() > 0)
      {
        InfoTag = (RPMInfoTag)InfoTags.elementAt(0);
      }

      if((InfoTag != null) && (!InfoTag.isComplete()))
      {
        throw new RPMException("Info tag is not complete");
      }

      RPMActionEndTag ETag = Tag.getActionEndTag();

      if(ETag == null)
      {
        throw new RPMException("Action end tag is not available");
      }

      // Nur die Fehler 0 und 1 bedeuten, dass der Port gesetzt wurde

      boolean bPortWasSet = false;

      int nErrorNr = ETag.getError();

      if((nErrorNr == 0) || (nErrorNr == 1))
      {
        bPortWasSet = true;
      }

      // Stays null for any error number other than 0 or 1, so the list keeps one slot per tag.
      DataValue FoundPort = null;

      if(bPortWasSet)
      {
        FoundPort = determinePort(InfoTag);
      }

      // Null wird geschrieben, wenn kein Port gesetzt wurde (Fehler aufgetreten
      // ist)

      Data.addElement(FoundPort);
    }

    return Data;
  } // getData

  /**
   * Gibt die ISW-Fehlercodes f?r fehlerhafte Check Tags (siehe Dokumentation
   * RPM) zur?ck. Darf nicht null sein.
   */
  @Override
  public int[] getCheckTagRPMErrorCodes()
  {
    return anCT_RPM_ERROR_CODES;
  } // getCheckTagRPMErrorCodes

  /**
   * Gibt die ISW-Fehlercodes f?r fehlerhafte Action End Tags (siehe
   * Dokumentation RPM) zur?ck. Darf nicht null sein.
   */
  @Override
  public int[] getActionEndTagRPMErrorCodes()
  {
    return anAET_RPM_ERROR_CODES;
  } // getActionEndTagRPMErrorCodes

  /**
   * Gibt die ISW-Fehlercodes f?r fehlerhafte End Tags (siehe Dokumentation
   * RPM) zur?ck. Darf nicht null sein.
   */
  @Override
  public int[] getEndTagRPMErrorCodes()
  {
    return anET_RPM_ERROR_CODES;
  } // getEndTagRPMErrorCodes

  /**
   * Gibt den ISW-Fehlertexte f?r fehlerhafte Check Tags (siehe Dokumentation
   * RPM) zur?ck. Darf nicht null sein.
   */
  @Override
  public String[] getCheckTagRPMErrorText()
  {
    return aszCT_RPM_ERROR_TEXT;
  } // getCheckTagRPMErrorText

  /**
   * Gibt den ISW-Fehlertexte f?r fehlerhafte Action End Tags (siehe
   * Dokumentation RPM) zur?ck. Darf nicht null sein.
   */
  @Override
  public String[] getActionEndTagRPMErrorText()
  {
    return aszAET_RPM_ERROR_TEXT;
  } // getActionEndTagRPMErrorText

  /**
   * Gibt den ISW-Fehlertexte f?r fehlerhafte End Tags (siehe Dokumentation
   * RPM) zur?ck. Darf nicht null sein.
   */
  @Override
  public String[] getEndTagRPMErrorText()
  {
    return aszET_RPM_ERROR_TEXT;
  } // getEndTagRPMErrorText

// Liest Portnummer und Portzustand aus dem Info Tag
private DataValue determinePort(RPMInfoTag InfoTag)
    throws RPMException
{
  int nPortNr = -1;
  boolean bPortValue = false;

  try
  {
    // A missing parameter or value raises a NullPointerException here, which is reported below as
    // "not available".
    RPMParameter PortNr = InfoTag.getParameter(szPORT_NR_PARAM);
    RPMValue Value = PortNr.getValue();

    String szValue = (String)Value.getValue();

    nPortNr = Integer.valueOf(szValue).intValue();

    // Port numbers start at 1. Values such as "0" or "-3" parse, but are reported as "not a
    // number" like unparsable text.
    if(nPortNr < 1)
    {
      throw new NumberFormatException();
    }
  }
  catch(NullPointerException ErrorException1)
  {
    throw new RPMException("Port number is not available");
  }
  catch(NumberFormatException ErrorException2)
  {
    throw new RPMException("Port number is not a number");
  }

  try
  {
    RPMParameter PortValue = InfoTag.getParameter(szPORT_STATE_PARAM);
    RPMValue Value = PortValue.getValue();

    String szValue = (String)Value.getValue();

    // Only the exact strings "0" and "1" are accepted. Text such as "true" or " 1" is rejected.
    if(szValue.equals("0"))
    {
      bPortValue = false;
    }
    else if(szValue.equals("1"))
    {
      bPortValue = true;
    }
    else
    {
      throw new RPMException("Illegal port value");
    }
  }
  catch(NullPointerException ErrorException1)
  {
    throw new RPMException("Port value is not available");
  }

  // The result holds the port number plus its state as a Boolean.
  return new DataValue(nPortNr, new Boolean(bPortValue));
} // determinePort

  // Konstanten

private final String szPORT_NR_PARAM = "PORT";
private final String szPORT_STATE_PARAM = "STATE";

/**
 * The code and text arrays run in parallel by index: code 2 pairs with "Invalid parameter". Both
 * arrays must keep the same length.
 */
private final int[] anCT_RPM_ERROR_CODES = new int[]{0, 1, 2};

private final String[] aszCT_RPM_ERROR_TEXT = new String[]
    {
    "No error", "Parameter is missing", "Invalid parameter"
};

private final int[] anAET_RPM_ERROR_CODES = new int[]
                                                 {0, 4};

private final String[] aszAET_RPM_ERROR_TEXT = new String[]
    {
    "No error", "Port can't be set or invalid port"
};

private final int[] anET_RPM_ERROR_CODES = new int[] {0};

private final String[] aszET_RPM_ERROR_TEXT = new String[]
    {
    "No error"
};

private String szRpmName = "/islw";

/**
 * All ports travel in this one parameter, in the form built by RPMSetSpecificPorts.
 */
private final String[] aszParameters = new String[]
    {
    "p"
};
}
