package pritenix.net.rpm;

/**
The protocol's interface for RPM values.
*/
public interface RPMValue
{

    /**
    Gets this value.
    */
    Object getValue();

    /**
    Gets the value's data type.
    */
    int getType();

    /**
    String representation of the value.
    */
    String toString();

    /** For unknown data types. */
    static final int nUNKNOWN = 0;

    /** For TEXT data type. */
    static final int nTEXT = 1;

    /** For NUMBER data type. */
    static final int nNUM = 2;

    /** For ID_NUMBER data type. */
    static final int nIDNUM = 3;

} // RPMValue
