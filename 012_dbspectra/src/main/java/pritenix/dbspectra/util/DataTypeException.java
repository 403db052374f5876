package pritenix.dbspectra.util;

// ---------------------------------------------------------------------------
// public class DataTypeException extends RuntimeException
//
// Die Instanzen dieser Exception-Klasse sollen nur dann geworfen werden,
// wenn versucht wurde, Datenobjekte unzulässig zu benutzen.
// ---------------------------------------------------------------------------
 
public class DataTypeException extends RuntimeException
{
    // DataTypeException -----------------------------------------------------
    public DataTypeException ()
    {
        // Passes an empty message instead of null, so getMessage does not return null for this
        // constructor.
        super ("");
    }


    // DataTypeException -----------------------------------------------------
    public DataTypeException (String szMsg)
    {
        super (szMsg);
    }

}
