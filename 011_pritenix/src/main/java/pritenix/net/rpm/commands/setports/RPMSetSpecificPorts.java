/*
 * Sends every requested port number and value to a host in one request, through an RPMHandler
 * built around an RPMSetPorts command, then checks the per-port answers in order against the
 * request. Each answer is sorted into set ports (DataValue) or not-set port numbers (Integer), and
 * the two lists are stored in fields. Call setPorts first: each getter hands its array over once
 * and clears it. All three methods lock the same instance.
 */
package pritenix.net.rpm.commands.setports;

import java.util.Enumeration;
import java.util.Vector;

import pritenix.net.rpm.RPMComfortHandler;
import pritenix.net.rpm.RPMCommand;
import pritenix.net.rpm.RPMHandler;
import pritenix.net.rpm.RPMProtocolException;
import pritenix.net.rpm.RPMRequestException;
import pritenix.net.rpm.commands.RPMException;
import pritenix.signalmaster.data.DataValue;

public class RPMSetSpecificPorts implements RPMComfortHandler
{
  public RPMSetSpecificPorts()
  {
    // Command is already non-null here because field initializers run before the constructor body.
    Handler = new RPMHandler(Command);
    aoSetPorts = null;
    anNotSetPorts = null;
  }

  /**
   * Setzt die angegebenen Ports auf dem Host. Die gesetzten Ports und die
   * Nummern der nicht gesetzten Ports koennen danach mit getSetPortsData()
   * und getNotSetPortNrsData() abgefragt werden.
   *
   * @return true, wenn alle Ports gesetzt wurden
   */
  public synchronized boolean setPorts(String szHost, DataValue[] aoPorts)
      throws NullPointerException, IllegalArgumentException
  {
    if(szHost == null)
    {
      throw new NullPointerException();
    }
    else if(szHost.equals(""))
    {
      throw new IllegalArgumentException();
    }
    else if(aoPorts == null)
    {
      throw new NullPointerException();
    }
    else if(aoPorts.length < 1)
    {
      throw new IllegalArgumentException();
    }

    // Clearing first means an aborted evaluation below leaves both getters returning null.
    aoSetPorts = null;
    anNotSetPorts = null;

    // Only a Boolean.TRUE from Handler.isOkay() clears this flag; a null result or a caught
    // exception keeps it true.
    boolean bGeneralError = true; // Nur ein positives Gesamtergebnis hebt
                                  // den Fehler auf
    boolean bSuccess = false;
    int nNrOfPorts = -1;

    try
    {
      StringBuffer Parameter = new StringBuffer();

      // Ports 3 with value 1 and 5 with value 0 become the single parameter "3:1,5:0". Each value
      // must be an Integer, or the cast throws outside the try.
      for(int nPort = 0; nPort < aoPorts.length; nPort++)
      {
        if(nPort > 0)
        {
          Parameter.append(szPORTS_SEPARATOR);
        }

        Parameter.append(aoPorts[nPort].getNumber());

        Parameter.append(szPORT_NR_VALUE_SEPARATOR);
        Parameter.append(((Integer)aoPorts[nPort].getValue()).toString());
      }

      String[] aszParameter = new String[1]; // Alle Ports werden in einem
                                             // einzigen Parameter uebergeben
      aszParameter[0] = Parameter.toString();
      nNrOfPorts = aoPorts.length;
      // Exceptions from send are caught below, and whatever result the handler holds is still
      // evaluated.
      Handler.send(szHost, aszParameter, false);

      Boolean GeneralResult = Handler.isOkay();

      if(GeneralResult != null)
      {
        if(GeneralResult.booleanValue() == true)
        {
          bGeneralError = false;
        }
      }
    }
    catch(RPMRequestException ErrorException1)
    {
      System.out.println("RPMSetSpecificPorts: setPorts() " + ErrorException1);
    }
    catch(RPMProtocolException ErrorException2)
    {
      // Protokollfehler werden ignoriert, das Ergebnis wird unten ausgewertet
    }

    try
    {
      // Casts to the Vector built by RPMSetPorts.getData, which holds one entry per action tag,
      // with null for a port that was not set.
      Vector Data = (Vector)Handler.getResult();

      Enumeration EnumData = Data.elements();

      boolean bError = false;

      int nPort = 0;

      Vector PortsSet = new Vector();
      Vector PortsNotSet = new Vector();

      while(EnumData.hasMoreElements())
      {
        // More answers than requested ports is fatal and leaves both result arrays null.
        if(nPort >= aoPorts.length)
        {
          throw new RPMException("Fatal error 1 during port modification");
        }

        // Counts down to the number of requested ports still unanswered. With 3 ports and 2
        // answers it ends at 1, and the port at index 2 is added to the not-set list below.
        nNrOfPorts--;

        Object oElement = EnumData.nextElement();

        if(oElement == null)
        {
          PortsNotSet.addElement(new Integer(aoPorts[nPort].getNumber()));
          bError = true;
        }
        else
        {
          DataValue CurrentPort = (DataValue)oElement;

          // Answers are matched by position, so an answer for a different port number aborts the
          // whole evaluation.
          if(aoPorts[nPort].getNumber() != CurrentPort.getNumber())
          {
            throw new RPMException("Fatal error 2 during port modification");
          }

          PortsSet.addElement((DataValue)oElement);
        }

        nPort++;
      }

      // Ports ohne Antwort gelten als nicht gesetzt
      if(nNrOfPorts > 0)
      {
        for(int nCount = nPort; nCount < aoPorts.length; nCount++)
        {
          PortsNotSet.addElement(new Integer(aoPorts[nCount].getNumber()));
        }
      }

      int nSize = PortsNotSet.size();

      anNotSetPorts = new Integer[nSize];

      for(int nCount = 0; nCount < nSize; nCount++)
      {
        anNotSetPorts[nCount] = (Integer)PortsNotSet.elementAt(nCount);
      }

      nSize = PortsSet.size();

      aoSetPorts = new DataValue[nSize];

      for(int nCount = 0; nCount < nSize; nCount++)
      {
        aoSetPorts[nCount] = (DataValue)PortsSet.elementAt(nCount);
      }

      // Success needs every answer to be a set port, every requested port to be answered and the
      // general result to be okay.
      if((!bError) && (nNrOfPorts == 0) && (!bGeneralError))
      {
        bSuccess = true;
      }
    }
    catch(RPMException ErrorException3)
    {
      // Fatal mismatches are only logged, and setPorts returns false.
      System.out.println("RPMSetSpecificPorts: setPorts() " + ErrorException3);
    }

    return bSuccess;
  } // setPorts

  /**
   * Liefert das R?ckgabeergebnis aus setPorts()
   *
   * @see setPorts
   */
  public synchronized DataValue[] getSetPortsData()
  {
    // The first call hands the array over; later calls return null until setPorts runs again.
    if(aoSetPorts != null)
    {
      DataValue[] Temp = aoSetPorts;
      aoSetPorts = null;
      return Temp;
    }
    else
    {
      return null;
    }
  } // getSetPortsData

  /**
   * Liefert das R?ckgabeergebnis aus setPorts()
   *
   * @see setPorts
   */
  public synchronized Integer[] getNotSetPortNrsData()
  {
    if(anNotSetPorts != null)
    {
      Integer[] Temp = anNotSetPorts;
      anNotSetPorts = null;
      return Temp;
    }
    else
    {
      return null;
    }
  }

  /**
   * Liefert den verwendeten Handler.
   */
  @Override
  public RPMHandler getUsedRPMHandler()
  {
    return Handler;
  }

  /**
   * Liefert das verwendete Kommando
   */
  @Override
  public RPMCommand getUsedRPMCommand()
  {
    return Command;
  }

// Konstanten

private final String szPORT_NR_VALUE_SEPARATOR = ":";

/**
 * Separates the port:value pairs within the single request parameter.
 */
private final String szPORTS_SEPARATOR = ",";

  // Membervariablen

private RPMHandler Handler;
/**
 * The same command instance is passed to the handler and returned by getUsedRPMCommand.
 */
private RPMSetPorts Command = new RPMSetPorts();

private DataValue[] aoSetPorts;
private Integer[] anNotSetPorts;
}
