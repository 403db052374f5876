/*
 * Linked list whose membership test and bulk removal judge equality with a caller-supplied
 * Comparator, where a result of zero means equal, instead of with equals.
 */
package pritenix.tools.general;

import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;

public class ExtLinkedList
    extends LinkedList
{
    public ExtLinkedList()
    {
        super();
    }
    
    public ExtLinkedList(Collection Collect)
    {
        super(Collect);
    }
    
    public boolean Contains(Object Obj, Comparator Comparer)
    {
        Iterator    InstanceIterator = iterator();

        // A null target is matched by identity only, so the comparator is never called with null
        // as its first argument.
        if(Obj == null)
        {
            while(InstanceIterator.hasNext() == true)
            {
                if(InstanceIterator.next() == null)
                {
                    return true;
                }
            }
        }
        else
        {
            while(InstanceIterator.hasNext() == true)
            {
                if(Comparer.compare(Obj, InstanceIterator.next()) == 0)
                {
                    return true;
                }
            }
        }

        return false;
    }
 
    /**
     * Removes from this list every element that the other list contains under the comparator. It
     * uses the iterator's remove so that iteration stays valid. Each element scans the whole other
     * list, so the cost grows with the product of both lengths.
     */
    public boolean RemoveAll(ExtLinkedList OtherList, Comparator Comparer)
    {
        boolean     bModified = false;
        Iterator    InstanceIterator = iterator();

        while(InstanceIterator.hasNext() == true)
        {
            if(OtherList.Contains(InstanceIterator.next(), Comparer))
            {
                InstanceIterator.remove();
                bModified = true;
            }
        }

	    return bModified;
    }
}
