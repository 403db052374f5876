/*
 * Tag of type 4 that holds an ordered list of parameters. The list is filled from parsed tag
 * parameters through setParameters, after the base tag has taken its own share. Lookups scan that
 * list, matching IDs without regard to case, or with exact case for the action ID. toString lists
 * every parameter on one line before the base tag's text.
 */
package pritenix.net.rpm;

import java.util.Enumeration;
import java.util.Vector;


public class RPMInfoTag extends RPMTag
                        implements  RPMProtocol
{




    protected Vector Parameters = new Vector();

    public RPMInfoTag()
    {
        super(4);
    }

    /**
     * Returns the list itself, so changes made through it are seen by the tag.
     */
    public Vector getParameters()
    {
        return(Parameters);
    }

    /**
     * Returns the first parameter whose ID matches without regard to case, or null.
     */
    public RPMParameter getParameter(String szParameter)
    {
        if(szParameter == null)
            return(null);

        Enumeration EnumParameters = Parameters.elements();

        RPMParameter ReturnParameter = null;
        while(EnumParameters.hasMoreElements() && ReturnParameter == null)
        {
            RPMParameter CurrentParameter = (RPMParameter) EnumParameters.nextElement();
            if(CurrentParameter.getID().equalsIgnoreCase(szParameter))
                ReturnParameter = CurrentParameter;
        }
        return(ReturnParameter);
    }

    public String toString()
    {
        StringBuffer StringRep = new StringBuffer();
        StringRep.append("===================================\r\n");
        StringRep.append("RPMInfoTag data\r\n");
        StringRep.append("Parameters: ");
        Enumeration EnumParams = Parameters.elements();
        while(EnumParams.hasMoreElements())
        {
            RPMParameter Param = (RPMParameter) EnumParams.nextElement();
            StringRep.append(Param.toString());
            StringRep.append("  ");
        }
        StringRep.append("\r\n");
        StringRep.append(super.toString());
        return (StringRep.toString());
    }


    /**
     * Rejects null, so every list element is a real parameter that the lookups can dereference.
     */
    protected void addParameter(RPMParameter NewParameter)
    throws NullPointerException
    {
        if(NewParameter == null)
            throw new NullPointerException();
        Parameters.addElement(NewParameter);
    }

    /**
     * Returns the text of the last parameter whose ID equals "ACTIONID" exactly, or null if no
     * such parameter has a value. The value must be a text value, or the cast fails.
     */
    protected String isActionInfoTag()
    {
        String szResult = null;

        Enumeration EnumPara = Parameters.elements();
        while(EnumPara.hasMoreElements())
        {
            RPMParameter Para = (RPMParameter) EnumPara.nextElement();
            if(Para.getID().equals(szACTIONID_PARAM_ID))
            {
                RPMTextValue Value = (RPMTextValue) Para.getValue();
                if(Value != null)
                    szResult = (String) Value.getValue();
            }
        }
        return (szResult);
    }


    /**
     * Passes the tags to the base class first and returns its result unchanged, then appends every
     * parameter in order. A null argument returns true without changing anything.
     */
    protected boolean setParameters(RPMTagParameters Tags)
    {
        if(Tags == null)
            return (true);

        boolean bSuperError = super.setParameters(Tags);

        Vector       Params      = Tags.getParameters();
        Enumeration  EnumParams  = Params.elements();
        RPMParameter CurParam    = null;

        while(EnumParams.hasMoreElements())
        {
            CurParam = (RPMParameter) EnumParams.nextElement();
            addParameter(CurParam);
        }
        return (bSuperError);
    }

}
