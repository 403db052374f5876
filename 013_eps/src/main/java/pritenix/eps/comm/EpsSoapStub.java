/*
 * Base of the portal's Axis client stubs. A subclass names an operation, its parameter names, its
 * arguments and the return type, and Invoke builds a new wrapped document/literal call for each
 * request. Endpoint and service are kept in the Axis Stub fields that the constructor sets, and
 * properties set on the stub are copied onto every call.
 */
package pritenix.eps.comm;

import java.net.URL;
import java.rmi.RemoteException;

import javax.xml.namespace.QName;
import javax.xml.rpc.ParameterMode;
import javax.xml.rpc.ServiceException;

import org.apache.axis.AxisFault;
import org.apache.axis.client.Call;
import org.apache.axis.client.Stub;
import org.apache.axis.constants.Style;
import org.apache.axis.encoding.XMLType;

/**
 * Axis client stub of an ePS portal service (ASP.NET .asmx: SOAP 1.1, document/literal wrapped).
 */
abstract class EpsSoapStub extends Stub
{
    /** message namespace of the ePS services (ASP.NET default) */
    static final String NAMESPACE = "http://tempuri.org/";

    EpsSoapStub(URL EndpointURL, javax.xml.rpc.Service EpsService)
    {
        super.cachedEndpoint = EndpointURL;
        super.service = EpsService;
    }

    /**
     * Calls an operation through a new Call of the service (its getCall() then returns it); the
     * properties set on this stub (e.g. the session cookie) go with the request.
     */
    Object Invoke(String szOperation, String[] aszParams, Object[] aArgs, QName ReturnType) throws RemoteException
    {
        Call SoapCall;
        try
        {
            SoapCall = _createCall();
        }
        catch(ServiceException SrvExc)
        {
            throw new AxisFault("Failure trying to get the Call object", SrvExc);
        }
        SoapCall.setTargetEndpointAddress(cachedEndpoint);
        for (Object Key : cachedProperties.keySet())
            SoapCall.setProperty((String) Key, cachedProperties.get(Key));

        SoapCall.setOperationStyle(Style.WRAPPED);
        // No xsi:type attributes are sent, because literal encoding expects bare elements.
        SoapCall.setProperty(Call.SEND_TYPE_ATTR, Boolean.FALSE);
        SoapCall.setUseSOAPAction(true);
        // The SOAPAction is the namespace with the operation name appended, for example the
        // namespace followed by Login.
        SoapCall.setSOAPActionURI(NAMESPACE + szOperation);
        SoapCall.setOperationName(new QName(NAMESPACE, szOperation));
        // Names and arguments are matched by index, so aArgs needs at least as many entries as
        // aszParams. Any argument that is not a Boolean is declared as xsd:string.
        for (int i = 0; i < aszParams.length; i++)
            SoapCall.addParameter(new QName(NAMESPACE, aszParams[i]),
                    aArgs[i] instanceof Boolean ? XMLType.XSD_BOOLEAN : XMLType.XSD_STRING, ParameterMode.IN);
        SoapCall.setReturnType(ReturnType);

        // AxisFault is a RemoteException, so callers only ever see RemoteException for a failed
        // call.
        return SoapCall.invoke(aArgs);
    }
}
