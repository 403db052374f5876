package pritenix.webomt.client.gui.dialogs;

import java.util.Comparator;

import pritenix.webomt.data.measurement.MeasSetup;

/**
 * Compares two MeasSetup objects in terms of their Setup Numbers.
 * 
 */
public class MeasSetupComparator implements Comparator
{
    
    /** Creates a new instance of MeasSetupComparator */
    public MeasSetupComparator()
    {
    }
    
    public int compare(Object Object1, Object Object2)
    {
        int nReturn = 0;
        MeasSetup MeasSetup1 = (MeasSetup)Object1;
        MeasSetup MeasSetup2 = (MeasSetup)Object2;
        
        // Orders by ascending setup number. Comparing instead of subtracting cannot overflow.
        // Non-MeasSetup arguments fail at the casts above.
        if (MeasSetup1.getSetupNumber() < MeasSetup2.getSetupNumber())
            nReturn = -1;
        else if (MeasSetup1.getSetupNumber() > MeasSetup2.getSetupNumber())
            nReturn = 1;
        else
            nReturn = 0;
        
        return nReturn;
    }
    
}
