package pritenix.net.rpm.commands.settime;

import pritenix.net.rpm.RPMAsynchronousResponse;
import pritenix.net.rpm.commands.RPMBasicCommand;
import pritenix.net.rpm.commands.RPMException;

/**
 * Setzt die Zeit des Sigma.
 */
public class RPMSetTime extends RPMBasicCommand
{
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
    // No answer data is evaluated, which matches getData always returning null.
    return false;
  }

  /**
   * Es wird immer null zur?ckgegeben.
   */
  @Override
  public Object getData(RPMAsynchronousResponse Response)
      throws RPMException
  {
    return null;
  } // getData

  @Override
  public int[] getCheckTagRPMErrorCodes()
  {
    // Empty arrays rather than null keep the non-null rule the other getters state. No ISW error
    // codes are mapped for this command.
    return new int[0];
  } // getCheckTagRPMErrorCodes

  /**
   * Gibt die ISW-Fehlercodes f?r fehlerhafte Action End Tags (siehe
   * Dokumentation RPM) zur?ck. Darf nicht null sein.
   */
  @Override
  public int[] getActionEndTagRPMErrorCodes()
  {
    return new int[0];
  }

  @Override
  public int[] getEndTagRPMErrorCodes()
  {
    return new int[0];
  } // getEndTagRPMErrorCodes

  /**
   * Gibt den ISW-Fehlertexte f?r fehlerhafte Check Tags (siehe Dokumentation
   * RPM) zur?ck. Darf nicht null sein.
   */
  @Override
  public String[] getCheckTagRPMErrorText()
  {
    return new String[0];
  } // getCheckTagRPMErrorText

  @Override
  public String[] getActionEndTagRPMErrorText()
  {
    return new String[0];
  } // getActionEndTagRPMErrorText

  /**
   * Gibt den ISW-Fehlertexte f?r fehlerhafte End Tags (siehe
   * Dokumentation RPM) zur?ck. Darf nicht null sein.
   */
  @Override
  public String[] getEndTagRPMErrorText()
  {
    return new String[0];
  }

  private String szRpmName = "/ClockSet";
  /**
   * The order must match the parameter array built in RPMSetSigmaSystemTime.SetTime.
   */
  private final String[] aszParameters = new String[]
      {
      "day", "month", "year", "hour", "minute", "second"};
}
