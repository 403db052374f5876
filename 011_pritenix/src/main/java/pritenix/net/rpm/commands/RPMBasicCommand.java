package pritenix.net.rpm.commands;

import pritenix.net.rpm.RPMCommand;
import pritenix.net.rpm.RPMErrorHashtable;

/**
Abstract class for basic commands.
Basic commands use only the standard tags, so only the parameters for the
standard tags are necessary.
*/
public abstract class RPMBasicCommand
    implements RPMCommand
{

    /**
    Gets the the RPM error codes for the check tag.
    This method has to return null if no RPM errors are possible for the check tag.
    @return The RPM error codes for the check tag, or null if no RPM errors are
    possible for the check tag.
    */
    public abstract int[] getCheckTagRPMErrorCodes();

    /**
    Gets the the RPM error codes for the action end tag.
    This method has to return null if no RPM errors are possible for the
    action end tag.
    @return The RPM error codes for the action end tag, or null if no RPM errors
    are possible for the action end tag.
    */
    public abstract int[] getActionEndTagRPMErrorCodes();

    /**
    Gets the the RPM error codes for the end tag.
    This method has to return null if no RPM errors are possible for the
    end tag.
    @return The RPM error codes for the end tag, or null if no RPM errors
    are possible for the end tag.
    */
    public abstract int[] getEndTagRPMErrorCodes();

    /**
    Gets the the RPM error text for the check tag.
    This method has to return null if there is no text for THIS COMMAND SPECIFIC
    check tag error code.
    This can    happen because the set of external error codes has grown while
    the set of internal error codes is still the same.
    @return The RPM error text for the check tag, or null if there is no text
    for THIS COMMAND SPECIFIC check tag error code.
    */
    public abstract String[] getCheckTagRPMErrorText();

    /**
    Gets the the RPM error text for the action end tag.
    This method has to return null if there is no text for THIS COMMAND SPECIFIC
    action end tag error code.
    This can    happen because the set of external error codes has grown while
    the set of internal error codes is still the same.
    @return The RPM error text for the action end tag, or null if there is no text
    for THIS COMMAND SPECIFIC action end tag error code.
    */
    public abstract String[] getActionEndTagRPMErrorText();

    /**
    Gets the the RPM error text for the end tag.
    This method has to return null if the end tag error code vector has the same
    count as the end tag text vector.
    @return The RPM error text for the end tag, or null.
    */
    public abstract String[] getEndTagRPMErrorText();

    /**
    Defines the relation between and Action End Tag Error Codes and its text.
    */
    public final void setActionEndTagErrorCodes
        (int[] anERROR_CODES, String[] aszERROR_TEXT)
    {
        // Only the first call has any effect. Once ActionEndTagErrorTable exists, later code and
        // text arrays are ignored. This table is separate from ActionEndTagRPMErrorTable, which is
        // built from getActionEndTagRPMErrorCodes() and getActionEndTagRPMErrorText() when the
        // object is created. The null check is not synchronized, so two threads calling this at
        // the same time can each build a table.
        if (ActionEndTagErrorTable == null)
            ActionEndTagErrorTable = new RPMErrorHashtable(anERROR_CODES, aszERROR_TEXT);
    }

    /**
    RPM error table for ActionEndTag errors
    */
    protected RPMErrorHashtable ActionEndTagRPMErrorTable =
                                        new RPMErrorHashtable(getActionEndTagRPMErrorCodes()
                                                           , getActionEndTagRPMErrorText());

    /**
    Predefined RPM error table for ActionEndTag errors
    */
    protected RPMErrorHashtable ActionEndTagErrorTable;

} // RPMBasicCommand
