/*
 * Describes one RPM request: its name and parameters, whether it runs synchronously, how data is
 * taken from a response, and its check and end tag error codes and texts.
 */
package pritenix.net.rpm;

import pritenix.net.rpm.commands.RPMException;

public interface RPMCommand
{



String getRPMName();


String[] getRequestParameters();



boolean isSynchronous();



Object getData(RPMAsynchronousResponse Response) throws RPMException;



void setActionEndTagErrorCodes(int[] anRPMErrorCodes, String[] aszRPMErrorTexts);


int[] getCheckTagRPMErrorCodes();



int[] getEndTagRPMErrorCodes();



String[] getCheckTagRPMErrorText();


String[] getEndTagRPMErrorText();
}
