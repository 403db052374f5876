/*
 * Orders Swing tree nodes by the Category held as their user object. One of five criteria applies:
 * type rank, case-insensitive name, last modify time, owner or parent path. It is set in the
 * constructor or later through SetCompareCriterion, which rejects any other value. SetCompareOrder
 * makes compare flip the sign of every result for descending order. Type and sub-type ranks come
 * from two fixed lists built in the constructor, where a value's position in the list is its rank.
 * Nodes whose user object is not a Category sort before category nodes.
 */
package pritenix.webomt.client.tools.tree;

import java.util.Comparator;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

import pritenix.tools.tree.Category;

/**
 * Class to compare two tree nodes holding Category objects.
 */
public class CategoryComparator implements Comparator {

  /**
   * Criterion codes accepted by SetCompareCriterion; any other int is rejected there with an
   * IllegalArgumentException.
   */
  public static final int SORT_CRITERION_TYPE   = 0;
  public static final int SORT_CRITERION_NAME   = 1;
  public static final int SORT_CRITERION_DATE   = 2;
  public static final int SORT_CRITERION_USER   = 3;
  public static final int SORT_CRITERION_PATH   = 4;

  /**
   * Active criterion; it only ever holds one of the five codes because SetCompareCriterion is its
   * only writer.
   */
  private int nCriterion;
 
  /**
   * When false, compare negates its result after the criterion has been applied.
   */
  private boolean bIsAscent;
  
  /**
   * Rank list for category types, where the index is the rank: type 5 at index 0 sorts before type
   * 0 at index 1, and type 6 at index 8 sorts last.
   */
  private Vector TypesMap;
  
  /**
   * Rank list for sub-types, used by CompareSubTypes as the tie breaker when two type ranks are
   * equal.
   */
  private Vector SubTypesMap;
  
  
  /**
   * Constructor.
   * The compare criterion is set to name by default.
   */
  public CategoryComparator() {
    this(SORT_CRITERION_NAME, true);
  } 
  

  /**
   * Constructor
   * @param nCriterion the compare criterion.
   * @param bIsAscent <code>true</code> for ascending order.
   */
  public CategoryComparator(int nCriterion, boolean bIsAscent) {
    // Validation runs first, so an unknown criterion throws before the rank lists are built.
    SetCompareCriterion(nCriterion);
    SetCompareOrder(bIsAscent);
    TypesMap = new Vector();

    // Sort order of the category types
    TypesMap.add(new Integer(5));
    TypesMap.add(new Integer(0));
    TypesMap.add(new Integer(1));
    TypesMap.add(new Integer(3));
    TypesMap.add(new Integer(2));
    TypesMap.add(new Integer(4));
    TypesMap.add(new Integer(7));
    TypesMap.add(new Integer(8));
    TypesMap.add(new Integer(6));
    
    // Sort order of the category sub types
    SubTypesMap = new Vector();
    SubTypesMap.add(new Integer(2));
    SubTypesMap.add(new Integer(5));
    SubTypesMap.add(new Integer(4));
    SubTypesMap.add(new Integer(3));
    SubTypesMap.add(new Integer(9));
    SubTypesMap.add(new Integer(6));
    SubTypesMap.add(new Integer(1));
    SubTypesMap.add(new Integer(8));
    SubTypesMap.add(new Integer(7));
    SubTypesMap.add(new Integer(10));
    SubTypesMap.add(new Integer(11));
    SubTypesMap.add(new Integer(0)); 
  }


  /*
   * (non-Javadoc)
   *
   * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
   */
  public int compare(Object Obj1, Object Obj2) {
    int nResult = 0;

    DefaultMutableTreeNode Node1 = null;
    DefaultMutableTreeNode Node2 = null;

    if (Obj1 instanceof DefaultMutableTreeNode) {
      Node1 = (DefaultMutableTreeNode) Obj1;
    }

    if (Obj2 instanceof DefaultMutableTreeNode) {
      Node2 = (DefaultMutableTreeNode) Obj2;
    }

    Category Cat1 = null;
    Category Cat2 = null;

    if (Node1.getUserObject() instanceof Category) {
      Cat1 = (Category) Node1.getUserObject();
    }

    if (Node2.getUserObject() instanceof Category) {
      Cat2 = (Category) Node2.getUserObject();
    }

    // Two non-category nodes are equal. A single non-category node ranks before a category, giving
    // -1 or 1 before the order flip.
    if ((Cat1 == null) && (Cat2 == null)) { /* Neither given as Category element */
      nResult = 0;
    }
    
    else {

      if (Cat1 == null) {  /* Category 1 not given as Category element */
        nResult = -1;
      }

      else {
        if (Cat2 == null) { /* Category 2 not given as Category element */
          nResult = 1;
        }

        else {

          switch (nCriterion) {
    
            // The type rank decides; equal ranks fall back to the sub-type rank.
            case SORT_CRITERION_TYPE:
              nResult = CompareTypes(Cat1.getType(), Cat2.getType());

              if (nResult == 0) {
                nResult = CompareSubTypes(Cat1.getSubType(), Cat2.getSubType());
              }
              break;

            case SORT_CRITERION_NAME:
              
              // Plain case-insensitive name order applies only when neither category is of type 5.
              if ((Cat1.getType() != 5) &&
                  (Cat2.getType() != 5)) {
               
                String szName1 = Cat1.getName().toLowerCase();
                String szName2 = Cat2.getName().toLowerCase();

                nResult = szName1.compareTo(szName2);
              }
              
              else { // One or both are of type 5
                
                // When a type 5 category is involved, names are compared only for an identical
                // type and sub-type. Otherwise the type and sub-type ranks decide, so type 5
                // entries stay in one block placed by rank instead of mixing in by name.
                if ((Cat1.getType() == Cat2.getType()) &&
                    (Cat1.getSubType() == Cat2.getSubType())) {
                  String szName1 = Cat1.getName().toLowerCase();
                  String szName2 = Cat2.getName().toLowerCase();

                  nResult = szName1.compareTo(szName2);
                }
                
                else {
                  nResult = CompareTypes(Cat1.getType(), Cat2.getType());

                  if (nResult == 0) {
                    nResult = CompareSubTypes(Cat1.getSubType(), Cat2.getSubType());
                  }
                }
              }
              break;
            
            /* in case of sort criterion date just the last modify time is compared */
            case SORT_CRITERION_DATE:
            {
              // Long.compareTo gives the sign directly and avoids the overflow that casting a
              // difference of two long times to int could cause.
              Long Date1 = new Long(Cat1.getLastModifyTime()); 
              Long Date2 = new Long(Cat2.getLastModifyTime());
  
              nResult = Date1.compareTo(Date2);
            }
            break;
            
            case SORT_CRITERION_USER:
              
              // Null owners sort first and two null owners are equal; otherwise owners compare
              // case-insensitively.
              if ((Cat1.getOwner() == null) && (Cat2.getOwner() == null)) {
                nResult = 0;
              }
              else {
                
                if (Cat1.getOwner() == null) {
                  nResult = -1;
                }
                else {
                  
                  if (Cat2.getOwner() == null) {
                    nResult = 1;
                  }
                  
                  else {
                    String szUser1 = Cat1.getOwner().toLowerCase();
                    String szUser2 = Cat2.getOwner().toLowerCase();
    
                    nResult = szUser1.compareTo(szUser2);
                  }
                }
              }
              break;
              
            case SORT_CRITERION_PATH:
            {
              // Each loop moves to the parent before adding its name and skips the ancestor
              // without a parent. This leaves out both the category's own name and the root: for
              // root A > B > C, C yields "B/", and the trailing slash is then cut to give "B".
              // Every parent is cast to Category.
              String szPath1 = "";
              String szPath2 = "";
              
              while (Cat1.getParent() != null) {
                Cat1 = (Category) Cat1.getParent();
                
                if (Cat1.getParent() != null) {
                  szPath1 = Cat1.getName() + "/" + szPath1;
                } 
              }
              
              // This guard keeps substring from failing when the path is empty, as it is for a
              // category at or directly below the root.
              if (szPath1.length() > 0) {
                szPath1 = szPath1.substring(0, szPath1.length() - 1);
              }
              
              while (Cat2.getParent() != null) {
                Cat2 = (Category) Cat2.getParent();
                
                if (Cat2.getParent() != null) {
                  szPath2 = Cat2.getName() + "/" + szPath2;
                }
              }
              
              if (szPath2.length() > 0) {
                szPath2 = szPath2.substring(0, szPath2.length() - 1);
              }

              nResult = szPath1.compareTo(szPath2);
            }
            break;
          }
        }
      }
    }
    
    // Descending order is applied last, so it also reverses the placement of non-category nodes.
    if (!bIsAscent) {
      nResult = -nResult;
    }
    
    return nResult;

  }


  /**
   * Sets the comparason criterion.
   * @param nCriterion a value of the comparason criterions:<br>
   * SORT_CRITERION_TYPE, SORT_CRITERION_NAME, SORT_CRITERION_DATE<br>
   * SORT_CRITERION_USER, SORT_CRITERION_PATH
   */
  public void SetCompareCriterion(int nCriterion) {

    switch (nCriterion) {
      case SORT_CRITERION_TYPE:
      case SORT_CRITERION_NAME:
      case SORT_CRITERION_DATE:
      case SORT_CRITERION_USER:
      case SORT_CRITERION_PATH:
        this.nCriterion = nCriterion;
        break;

      default:
        throw new IllegalArgumentException(
            "CategoryComparator.SetCompareCriterion(): invalid compare criterion");
    }

  }
  
  
  public void SetCompareOrder(boolean isAscent) {
    this.bIsAscent = isAscent;
  }
  
  
  /**
   * The result is the difference of list positions: types 0 (index 1) and 2 (index 4) give 1 - 4 =
   * -3. An unlisted first value yields -1 whatever the second is; otherwise an unlisted second
   * value yields 1.
   */
  private int CompareTypes(int nTypeFirst, int nTypeOther) {
    int nResult = 0;
    Integer First = new Integer(nTypeFirst);
    Integer Other = new Integer(nTypeOther);
    
    if (TypesMap.contains(First) && TypesMap.contains(Other)) {
      nResult = TypesMap.indexOf(First) - TypesMap.indexOf(Other); 
    }
    else {
      if (!TypesMap.contains(First)) {
        nResult = -1;
      }
      else {
        if (!TypesMap.contains(Other)) {
          nResult = 1;
        }
      } 
    }
    
    return nResult;
  }

  
  /**
   * Uses the same rule on SubTypesMap: sub-types 2 (index 0) and 0 (index 11) give 0 - 11 = -11.
   */
  private int CompareSubTypes(int nTypeFirst, int nTypeOther) {
    int nResult = 0;
    Integer First = new Integer(nTypeFirst);
    Integer Other = new Integer(nTypeOther);
    
    if (SubTypesMap.contains(First) && SubTypesMap.contains(Other)) {
      nResult = SubTypesMap.indexOf(First) - SubTypesMap.indexOf(Other); 
    }
    else {
      if (!SubTypesMap.contains(First)) {
        nResult = -1;
      }
      else {
        if (!SubTypesMap.contains(Other)) {
          nResult = 1;
        }
      } 
    }
    
    return nResult;
  }
  
}
