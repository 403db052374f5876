/*
 * Orders OMTNode objects by their parent reference in ascending order, so sorting puts nodes with
 * the same parent next to each other.
 */
package pritenix.webomt.dao.tools.tree;

import java.util.Comparator;

import pritenix.webomt.data.tree.OMTNode;

/**
 * 
 * Ein OMTNode Comparator für die Sortierung
 * des OMT Baums.
 * 
 *
 * 
 */

public class TreeComparator implements Comparator
{

   public int compare(Object Object1, Object Object2)
   {
      int nReturn = 0;
      
      OMTNode Node1 = (OMTNode)Object1;
      OMTNode Node2 = (OMTNode)Object2;
      
      // Comparing with < and > instead of subtracting avoids int overflow for values that lie far
      // apart.
      if(Node1.getRefParent() < Node2.getRefParent())
      {
         nReturn = -1;   
      }
      else if(Node1.getRefParent() > Node2.getRefParent())
      {
         nReturn = 1;
      }
      
      else
      {
         nReturn = 0;
      }
      
      
      return nReturn;
   } 
}
