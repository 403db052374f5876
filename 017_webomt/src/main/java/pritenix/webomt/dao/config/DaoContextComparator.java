/*
 * Orders or matches DaoContext objects in one of two modes chosen when the comparator is built. By
 * default it sorts by alias name, ignoring case, with "_DataWarehouse_" placed ahead of every
 * other alias. In full mode it ignores the alias and only reports whether all connection fields
 * match, returning 0 for a match and -1 otherwise, so that mode gives no real ordering.
 */
package pritenix.webomt.dao.config;

import java.util.Comparator;

import pritenix.webomt.data.user.DaoContext;

/**
 * Compares two DaoContext objects.
 */

public class DaoContextComparator implements Comparator{

   /**
    * Fixed at construction and never changed afterwards. It selects full-field matching (true) or
    * alias ordering (false, the default).
    */
   private boolean bCompareAll = false;
   
   /**
    * Constructor.
    * @param bCompareAll true, if all values have to be checked, else false.
    */      
   public DaoContextComparator (boolean bCompareAll) {
      super ();   
      this.bCompareAll = bCompareAll;
   }

   /**
    * Constructor.
    */      
   public DaoContextComparator () {
      // Leaves bCompareAll false, so instances built here sort by alias.
      super ();   
   }
   
   /**
    * Compare two DaoContext instances.
    * @param Object1 context (object) number 1.
    * @param Object2 context (object) number 2.
    * @return < 0 --> Object1 is "less" than Object2
    *         = 0 --> both objects are equal
    *         > 0 --> Object1 is "greater" than Object2
    * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
    */
   public int compare (Object Object1, Object Object2) {
      
      // Both arguments must be DaoContext instances; any other object makes the cast throw
      // ClassCastException.
      DaoContext ContextOne = (DaoContext) Object1;
      DaoContext ContextTwo = (DaoContext) Object2;
      
      // A null alias counts as "", so it sorts before every non-empty alias and equals another
      // null or empty alias.
      String szAliasName1 = ContextOne.getAliasName ();
      if (szAliasName1 == null)
         szAliasName1 = "";
      
      String szAliasName2 = ContextTwo.getAliasName ();
      if (szAliasName2 == null)
         szAliasName2 = "";
      
      // Starts at -1 so that in full mode any mismatch falls through to -1, even when the second
      // context would logically come first.
      int nReturn = -1;
      
      // Sollen alle Parameter überprüft werden?
      if (bCompareAll) {

         // Each null string field is turned into "" below, so null and empty count as equal and
         // equalsIgnoreCase never receives null.
         String szDbName1 = ContextOne.getDatabaseName ();
         if (szDbName1 == null)
            szDbName1 = "";
         
         String szDriver1 = ContextOne.getDriver ();
         if (szDriver1 == null)
            szDriver1 = "";
         
         String szPwd1 = ContextOne.getPassword ();
         if (szPwd1 == null)
            szPwd1 = "";
         
         String szServerAddress1 = ContextOne.getServerAddress ();
         if (szServerAddress1 == null)
            szServerAddress1 = "";

         String szServerInstance1 = ContextOne.getServerInstance ();
         if (szServerInstance1 == null)
            szServerInstance1 = "";
         
         String szURL1 = ContextOne.getURL ();
         if (szURL1 == null)
            szURL1 = "";
         
         String szUsername1 = ContextOne.getUsername ();
         if (szUsername1 == null)
            szUsername1 = "";
         
         // Context type and port are ints, so they are compared exactly with ==.
         int nContextType1 = ContextOne.getContextType ();
         int nPort1 = ContextOne.getPort ();
         
         String szDbName2 = ContextTwo.getDatabaseName ();
         if (szDbName2 == null)
            szDbName2 = "";

         String szDriver2 = ContextTwo.getDriver ();
         if (szDriver2 == null)
            szDriver2 = "";
         
         String szPwd2 = ContextTwo.getPassword ();
         if (szPwd2 == null)
            szPwd2 = "";
         
         String szServerAddress2 = ContextTwo.getServerAddress ();
         if (szServerAddress2 == null)
            szServerAddress2 = "";

         String szServerInstance2 = ContextTwo.getServerInstance ();
         if (szServerInstance2 == null)
            szServerInstance2 = "";
         
         String szURL2 = ContextTwo.getURL ();
         if (szURL2 == null)
            szURL2 = "";
         
         String szUsername2 = ContextTwo.getUsername ();
         if (szUsername2 == null)
            szUsername2 = "";

         int nContextType2 = ContextTwo.getContextType ();
         int nPort2 = ContextTwo.getPort ();
         
         // All string fields, the password included, match ignoring case, so "Secret" and "secret"
         // count as equal here.
         if (szDbName1.equalsIgnoreCase (szDbName2) && 
             szServerAddress1.equalsIgnoreCase (szServerAddress2) &&
             szServerInstance1.equalsIgnoreCase (szServerInstance2) &&
             szURL1.equalsIgnoreCase (szURL2) &&
             szDriver1.equalsIgnoreCase (szDriver2) &&
             szPwd1.equalsIgnoreCase (szPwd2) &&
             szUsername1.equalsIgnoreCase (szUsername2) &&
             nContextType1 == nContextType2 &&
             nPort1 == nPort2)
         
         nReturn = 0;
      } else {
      
         // "_DataWarehouse_" always sorts first. When both aliases are that name, the result is
         // 0.
         if (szAliasName1.equalsIgnoreCase ("_DataWarehouse_")){
            nReturn = szAliasName2.equalsIgnoreCase ("_DataWarehouse_") ? 0 : -1;
         } else if (szAliasName2.equalsIgnoreCase ("_DataWarehouse_")) {
            nReturn = 1;
         } else {
            // Plain case-insensitive order, for example "abc" vs "ABD" gives a negative value
            // because 'c' < 'd'.
            nReturn = szAliasName1.compareToIgnoreCase (szAliasName2);
         }
      }
      return nReturn;
   }
}
