/*
 * Orders AWT components from top to bottom by their y coordinate; components at the same y compare
 * as 0, since there is no second key.
 */
package pritenix.webomt.client.report;

import java.awt.Component;
import java.util.Comparator;

public class ComponentComparator implements Comparator {
    public ComponentComparator() { super(); }
    
    public int compare(Object Value1, Object Value2) {
        int nReturn = 0;
        Component Component1 = (Component)Value1;
        Component Component2 = (Component)Value2;
        if (Component1.getY() < Component2.getY()) { nReturn = -1;  } 
        else if ( Component1.getY() > Component2.getY()) { nReturn = 1;  }
        else { nReturn = 0; }

        return nReturn;
    }
}
