/*
 * Orders table rows or Property beans by key, ignoring case; a row is a Vector whose first element
 * is the key string.
 */
package pritenix.webomt.data.finding;

import java.util.Comparator;
import java.util.Vector;

public class PropertyComparator implements Comparator
{

    @Override
    public int compare(Object Object1, Object Object2)
    {
        // Both keys start empty, so arguments of any other type compare as equal (0).
        String szKey1 = "";
        String szKey2 = "";

        // Only the first argument's type is tested, so both arguments must be of the same kind.
        if (Object1 instanceof Vector)
        {
            Vector Data1 = (Vector) Object1;
            Vector Data2 = (Vector) Object2;

            szKey1 = (String) Data1.get( 0 );
            szKey2 = (String) Data2.get( 0 );
        }
        else if (Object1 instanceof Property)
        {
            Property Data1 = (Property) Object1;
            Property Data2 = (Property) Object2;

            szKey1 = Data1.getPropName();
            szKey2 = Data2.getPropName();
        }

        return szKey1.compareToIgnoreCase( szKey2 );
    }
}
